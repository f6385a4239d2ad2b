package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.ForwardIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentPH;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManager;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerPH;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessorInfo;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionEvent;
import com.ibm.sdwb.bps.util.EnumBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class VersionPH extends PersistenceHandler 
{
    private Version container_;

    public void setContainer(Version v)
    {
        // Only the first container is kept. Later calls are ignored, so a handler stays tied to
        // one Version.
        if(container_ == null)
        {
            container_ = v;
        }
    }

    /**
     * Loads the container from its VersionInfo row, matched by key, or by name when the key is -1.
     * If the row is missing, the key is set back to -1.
     */
    public void read() throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = null;
            // A key of -1 means the version has no key yet, so the lookup is done by name instead.
            // If several rows share the name, only the first one returned is used.
            if(container_.getKey()==-1)
            {
                sql = new StringBuffer().append(
                    "SELECT * FROM spadba.VersionInfo ")
                    .append("WHERE Name = ")
                    .append(stringToDB(container_.getName()))
                    .toString();
            }
            else
            {		
                sql = new StringBuffer().append(
                    "SELECT * FROM spadba.VersionInfo ")
                    .append("WHERE Key = ")
                    .append(intToDB(container_.getKey()))
                    .toString();
            }

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // SELECT * is read by position, so these indexes must match the column order used by
            // create().
            if(rs.next())
            {
                container_.setKey(rs.getInt(1));

                int key = rs.getInt(2);
                // Column 2 holds the document key and column 3 the processor key. Only one of them
                // is non-null, so a NULL in column 2 means the row belongs to a processor.
                if(rs.wasNull()) // if the first key is null use the second
                    key = rs.getInt(3);
                container_.setObjectID(key);

                // type 1 is a build processor, type 0 a build document
                String objType = rs.getString(4);
                // If the stored type string matches neither enum value, the container's object
                // type is left as it was.
                if(objType.equals(EnumBase.getString(1,
                    "BuildObjectType")))
                {
                    container_.setObjectType(new BuildObjectType(BuildObjectType.PROCESSOR));
                }
                else if(objType.equals(EnumBase.getString(
                    0, "BuildObjectType")))
                {
                    container_.setObjectType(new BuildObjectType(BuildObjectType.DOCUMENT));
                }
                container_.setCreatedBy(rs.getString(5));
                container_.setCreatedOn(dateFromDBTimestamp(rs.getTimestamp(6).toString()));
                container_.setName(rs.getString(7));
                container_.setNote(rs.getString(8));
            }
            else
            {
                // When no row matches, the key goes back to -1 so callers can tell the version was
                // not found.
                container_.setKey(-1);
            }
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            // The connection is released only by the call that opened it, so a caller's open
            // connection stays open.
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
     * Inserts the container as a new VersionInfo row and then stores the database's key for that
     * row in the container. Nothing is written when the object type is neither processor nor
     * document.
     */
    public void create() throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }
            String objType = container_.getObjectType().getString();
            String objKeySubstring = "";

            int originalObjectID = container_.getObjectID();
            // A processor (type 1) fills the third column and leaves the second NULL. A document
            // (type 0) does the reverse. read() relies on exactly one of the two being set.
            if(objType.equals(EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType")))
            {
                objKeySubstring = new StringBuffer().append("NULL, ")
                    .append(originalObjectID).append(", ")
                    .toString();
            }
            else if(objType.equals(EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType")))
            {
                objKeySubstring = new StringBuffer().append(originalObjectID).append(", NULL, ").toString();
            }
            else
            {
                return; // unknown BuildObjectType, nothing is written
            }

            // The INSERT has no column list, so values must follow the table's column order: Key,
            // BuildInfoKey, BuildProcInfoKey, BuildObjectType, CreatedBy, CreatedOn, Name, Note.
            String sql = new StringBuffer().append(
                "INSERT INTO spadba.VersionInfo VALUES( ")
                .append(container_.getKey()).append(", ")
                .append(objKeySubstring)
                .append(stringToDB(objType)).append(", ")
                .append(stringToDB(container_.getCreatedBy())).append(", ")
                .append(dateToDBTimestamp(container_.getCreatedOn())).append(", ")
                .append(stringToDB(container_.getName())).append(", ")
                .append(stringToDB(container_.getNote()))
                .append(" )")
                .toString();

            stmt = Database.createStatement();
            stmt.executeUpdate(sql);

            // The commit happens only when this method opened the connection. Otherwise the insert
            // stays part of the caller's transaction.
            if(iConnected)
                Database.commit();
            
            // populate the key object now that it is written to database, using existing connection:	
            String triggerRecovery = null;

            // The key is read back by name, type and object id, so the container ends up with
            // whatever key the database stored for the new row. If no row matches, the key keeps
            // the value that was inserted.
            if(objType.equals(EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType")))
            {
                triggerRecovery = new StringBuffer().append("SELECT Key from spadba.VersionInfo WHERE Name = ")
                    .append(stringToDB(container_.getName()))
                    .append(" AND BuildObjectType = ")
                    .append(stringToDB(objType))
                    .append(" AND BuildProcInfoKey = ")
                    .append(container_.getObjectID())
                    .toString();
            }
            else if(objType.equals(EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType")))
            {
                triggerRecovery = new StringBuffer().append("SELECT Key from spadba.VersionInfo WHERE Name = ")
                    .append(stringToDB(container_.getName()))
                    .append(" AND BuildObjectType = ")
                    .append(stringToDB(objType))
                    .append(" AND BuildInfoKey = ")
                    .append(container_.getObjectID())
                    .toString();
            }

            // The insert statement is closed and a new one is made for the read-back, on the same
            // connection. The uncommitted row is visible here when the caller owns the
            // transaction.
            stmt.close();
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(triggerRecovery);
            if (rs.next())
                container_.setKey(rs.getInt(1));
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
     * Rewrites every column of the row whose Key equals the container's key.
     */
    public void update() throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }
            String objType = container_.getObjectType().getString();
            String objKeySubstring = "";

            if(objType.equals(
                EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType")))
            {
                objKeySubstring = new StringBuffer().append(
                    "BuildInfoKey = ")
                    .append("NULL").append(", BuildProcInfoKey = ")
                    .append(container_.getObjectID())
                    .append(", ")
                    .toString();
            }
            else if(objType.equals(
                EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType")))
            {
                objKeySubstring = new StringBuffer().append(
                    "BuildInfoKey = ")
                    .append(container_.getObjectID())
                    .append(", BuildProcInfoKey = ")
                    .append("NULL").append(", ")
                    .toString();
            }
            else
                return; // unknown BuildObjectType, nothing is written

            String sql = new StringBuffer().append(
                "UPDATE spadba.VersionInfo SET ")
                .append(objKeySubstring)
                .append("BuildObjectType = ")
                    .append(stringToDB(objType)).append(", ")
                .append("CreatedBy = ")
                    .append(stringToDB(container_.getCreatedBy())).append(", ")
                .append("CreatedOn = ")
                    .append(dateToDBTimestamp(container_.getCreatedOn())).append(", ")
                .append("Name = ")
                    .append(stringToDB(container_.getName())).append(", ")
                .append("Note = ")
                    .append(stringToDB(container_.getNote()))
                .append(" WHERE Key = ")
                    .append(container_.getKey())
                .toString();

            stmt = Database.createStatement();
            stmt.executeUpdate(sql);

            if(iConnected)
                Database.commit();
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
     * Removes only the VersionInfo row. Association rows are handled by deleteAssociations, which
     * deleteVersions calls first.
     */
    public void delete() throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = new StringBuffer().append(
                "DELETE FROM spadba.VersionInfo WHERE Key = ")
                .append(container_.getKey())
                .toString();

            // The row is chosen by Key alone. A key with no row deletes nothing, and no error is
            // raised.
            stmt = Database.createStatement();
            stmt.executeUpdate(sql);

            if(iConnected)
                Database.commit();
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
     * Looks the version up by name only. It stores the first matching key, or -1 when there is no
     * row, as the database key.
     */
    public boolean verifyIsInDB() throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }
            String sql = null;

            sql = new StringBuffer().append(
                "SELECT key FROM spadba.VersionInfo WHERE Name = ")
                .append(stringToDB(container_.getName()))
                .toString();
            stmt = Database.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            if(rs.next())
            {
                container_.setDatabaseKey(rs.getInt(1));
            }
            else
                container_.setDatabaseKey(-1);
            return container_.getKey()!=-1;
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    ////////////////////////////////////////////////////////////////
    //                    STATIC METHODS                          //
    ////////////////////////////////////////////////////////////////

    /**
        Util method which returns a collection of all of the versions created from
        the Build Document with buildId. The Vector is empty if no versions have
        been created, or if the buildId is invalid. Errors during the lookup are
        swallowed and whatever was collected so far is returned.

        @param buildId  the buildId of the Build Document whose versions to look up
        @return the vector of versions (IS NEVER NULL)
    */
    public static Vector getAllBDVersions(int buildId) throws SQLException
    {
        Vector returnVector = new Vector();
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // The build name is resolved from buildId, so versions from every Build Document
            // sharing that name are returned, not only the given buildId.
            String sql = new StringBuffer().append(
                "SELECT VersionInfoKey ")
                .append("FROM spadba.BuildInfo WHERE BuildName = ")
                .append("( SELECT BuildName FROM spadba.BuildInfo WHERE BuildId = ")
                .append(buildId).append(" ) ")
                .append("AND VersionInfoKey IS NOT NULL")
                .toString();

            stmt = Database.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                // Each version runs its own read while this result set is still open on the same
                // connection.
                Version curVersion = new Version(rs.getInt(1));
                curVersion.readFromDB();
                returnVector.addElement(curVersion);
            }

        }
        catch(Throwable e)
        {
            // failures leave the versions collected so far
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(returnVector);
    }

    /**
        Util method which returns a collection of all of the versions created from
        the Build Document with bdName. The Vector is empty if no versions have
        been created, or if the bdName is invalid. Errors during the lookup are
        swallowed and whatever was collected so far is returned.

        @param bdName  the name of the Build Document whose versions to look up
        @return the vector of versions (IS NEVER NULL)
    */
    public static Vector getAllBDVersions(String bdName) throws SQLException
    {
        Vector returnVector = new Vector();
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = new StringBuffer().append(
                "SELECT VersionInfoKey ")
                .append("FROM spadba.BuildInfo WHERE BuildName = ")
                .append(stringToDB(bdName))
                .append( " AND VersionInfoKey IS NOT NULL")
                .toString();

            stmt = Database.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                Version curVersion = new Version(rs.getInt(1));
                curVersion.readFromDB();
                returnVector.addElement(curVersion);
            }

        }
        catch(Throwable e)
        {
            // failures leave the versions collected so far
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(returnVector);
    }

    /**
        Util method which returns a collection of all of the versions created from
        the BuildProcessor with bpName. The Vector is empty if no versions have
        been created, or if the bpName is invalid. Errors during the lookup are
        swallowed and whatever was collected so far is returned.

        @param bpName  the name of the BuildProcessor whose versions to look up
        @return the vector of versions (IS NEVER NULL)
    */
    public static Vector getAllBPVersions(String bpName) throws SQLException
    {
        Vector returnVector = new Vector();
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = new StringBuffer().append(
                "SELECT VersionInfoKey ")
                .append("FROM spadba.BuildProcessorInfo WHERE Name = ")
                .append(stringToDB(bpName))
                .append(" AND VersionInfoKey IS NOT NULL")
                .toString();

            stmt = Database.createStatement();

            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next())
            {
                Version curVersion = new Version(rs.getInt(1));
                curVersion.readFromDB();
                returnVector.addElement(curVersion);
            }

        }
        catch(Throwable e)
        {
            // failures leave the versions collected so far
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(returnVector);
    }

    /**
        Method that handles the deletion of Version objects from the system.<br>
        <br>
        This methods takes an array of version keys which represent versions to be
        deleted.  It first removes the Build Document and Build Processor
        associations of those Versions, then reads and deletes each Version from
        the database and publishes a VersionDeletionEvent for it.

        @param versionKeys  the collection of Version database keys to delete
        @param userID  the user performing the deletion
    */
    public static void deleteVersions(int versionKeys[], String userID) throws SQLException
    {
        // Associations have to be removed first. Their delete statements find the parent objects
        // through the VersionInfo rows, and those rows are gone once the versions below are
        // deleted.
        deleteAssociations(versionKeys);
        for(int i = 0; i < versionKeys.length; i++)
        {
            Version curVersion = new Version(versionKeys[i]);
            // Each version is read before it is deleted so that the event published below carries
            // its fields, not just its key.
            curVersion.readFromDB();
            curVersion.deleteFromDB();

            VersionDeletionEvent curEvent = new VersionDeletionEvent(
                curVersion, userID);
            BuildManager.getInstance().emsPublish(curEvent);
        }
    }

    /**
        Method which is used to clean up outstanding Build Document or Build
        Processor associations to objects being deleted.  This method should
        never be called directly, unless only the associations are to be deleted
        and the Version entries themselves are unaffected!

        @param versionKeys  the Version database keys which have entries in the
                            association tables to delete
    */
    public static void deleteAssociations(int versionKeys[]) throws SQLException
    {
        // An empty array returns early, so no empty IN list is ever built and nothing is
        // committed.
        if(versionKeys.length == 0)
            return;

        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // first, create the string for which the database keys must be queried
            StringBuffer keyClause = new StringBuffer(" ( ");
            // Builds an IN list; for example, keys 4, 7, 9 give " ( 4, 7, 9 ) ".
            for(int i = 0; i < versionKeys.length; i++)
            {
                keyClause.append(new StringBuffer().append("").append(versionKeys[i]).toString());

                if(i != (versionKeys.length - 1))
                    keyClause.append(", ");
            }
            keyClause.append(" ) ");

            // for buildProcessors
            String bpSql = new StringBuffer().append(
                " ( SELECT BuildProcInfoKey FROM spadba.VersionInfo WHERE ")
                .append("Key IN ")
                .append(keyClause)
                .append( "AND BuildProcInfoKey IS NOT NULL ) ")
                .toString();

            // for buildDocuments
            String bdSql = new StringBuffer().append(
                " ( SELECT BuildInfoKey FROM spadba.VersionInfo WHERE ")
                .append("Key IN ")
                .append(keyClause)
                .append( "AND BuildInfoKey IS NOT NULL ) ")
                .toString();

            // for buildProcessor deletions
            String bpDelete = new StringBuffer().append(
                "DELETE FROM spadba.BuildProcessorAssc WHERE ParentID IN ")
                .append(bpSql)
              .toString();

            // for buildDocument deletion
            String bdDelete = new StringBuffer().append(
                "DELETE FROM spadba.BuildDocumentAssc WHERE ParentID IN ")
                .append(bdSql)
              .toString();

            stmt = Database.createStatement();

            stmt.executeUpdate(bpDelete);
            stmt.executeUpdate(bdDelete);

            // This commits every time, even when the connection was opened by the caller. Any
            // pending work on that connection is committed as well. One commit covers both
            // deletes.
            Database.commit();

        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        Returns the most recent version created from a given BuildObject.  The
        BuildObjectType needs to be specified so we know which table to look
        through.

        @param objectType  the BuildObjectType referencing either a BuildDocument
                           or a BuildProcessor
        @param objectID  the buildId of a BuildDocument or the key of a
                         BuildProcessor, depending on what BuildObjectType is
                         specified
        @return the most recent Version, or null if there is none
    */
    public static Version getMostRecentVersionOf(BuildObjectType objectType, int objectID)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String subSelect = "";
            // The key is first turned into a name, so the search covers every processor or
            // document with that name. Type PROCESSOR reads BuildProcessorInfo and type DOCUMENT reads BuildInfo.
            if(objectType.getInt() == BuildObjectType.PROCESSOR)
            {
                subSelect = new StringBuffer().append(
                    "( SELECT VersionInfoKey FROM spadba.BuildProcessorInfo WHERE ")
                    .append("Name = ( SELECT Name FROM spadba.BuildProcessorInfo WHERE Key = ")
                    .append(objectID).append(" ) ")
                    .append("AND VersionInfoKey IS NOT NULL )")
                    .toString();
            }
            else if(objectType.getInt() == BuildObjectType.DOCUMENT)
            {
                subSelect = new StringBuffer().append(
                    "( SELECT VersionInfoKey FROM spadba.BuildInfo WHERE ")
                    .append("BuildName = ( SELECT BuildName FROM spadba.BuildInfo WHERE BuildId = ")
                    .append(objectID).append(" ) ")
                    .append("AND VersionInfoKey IS NOT NULL )")
                    .toString();
            }

            stmt = Database.createStatement();
            // The same subselect is used twice: once to limit the keys and once to find the latest
            // CreatedOn among them.
            String sql = new StringBuffer().append(
                "SELECT Key FROM spadba.VersionInfo WHERE Key IN ")
                .append(subSelect)
                .append(" AND CreatedOn = ( SELECT max(CreatedOn) FROM spadba.VersionInfo WHERE Key IN ")
                .append(subSelect)
                .append(" )")
                .toString();

            ResultSet rs = stmt.executeQuery(sql);
            int versionKey = -1;
            // Versions that share the latest CreatedOn all match. The last row returned wins, and
            // the query does not fix that order.
            while(rs.next())
                versionKey = rs.getInt(1);

            if(versionKey == -1)
                return(null);

            Version v = new Version(versionKey);
            v.readFromDB();
            return(v);
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        Returns the most recent version created from a given BuildObject.  The
        BuildObjectType needs to be specified so we know which table to look
        through.

        @param objectType  the BuildObjectType referencing either a BuildDocument
                           or a BuildProcessor
        @param objectName  the name of either a BuildDocument or a BuildProcessor
                           depending on what BuildObjectType is specified
        @return the most recent Version, or null if there is none
    */
    public static Version getMostRecentVersionOf(BuildObjectType objectType, String objectName)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String subSelect = "";
            // Same rule as the overload that takes a key, but the name is given directly.
            if(objectType.getInt() == BuildObjectType.PROCESSOR)
            {
                subSelect = new StringBuffer().append(
                    "( SELECT VersionInfoKey FROM spadba.BuildProcessorInfo WHERE ")
                    .append("Name = ").append(stringToDB(objectName))
                    .append("AND VersionInfoKey IS NOT NULL )")
                    .toString();
            }
            else if(objectType.getInt() == BuildObjectType.DOCUMENT)
            {
                subSelect = new StringBuffer().append(
                    "( SELECT VersionInfoKey FROM spadba.BuildInfo WHERE ")
                    .append("BuildName = ").append(stringToDB(objectName))
                    .append("AND VersionInfoKey IS NOT NULL )")
                    .toString();
            }

            stmt = Database.createStatement();
            String sql = new StringBuffer().append(
                "SELECT Key FROM spadba.VersionInfo WHERE Key IN ")
                .append(subSelect)
                .append(" AND CreatedOn = ( SELECT max(CreatedOn) FROM spadba.VersionInfo WHERE Key IN ")
                .append(subSelect)
                .append(" )")
                .toString();

            ResultSet rs = stmt.executeQuery(sql);
            int versionKey = -1;
            // Versions that share the latest CreatedOn all match. The last row returned wins, and
            // the query does not fix that order.
            while(rs.next())
                versionKey = rs.getInt(1);

            if(versionKey == -1)
                return(null);
            Version v = new Version(versionKey);
            v.readFromDB();

            return(v);
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        This method accepts the key of a Version in the database and records that
        that Version has been created from that BuildDocument.

        @param buildId  the buildId of the Build Document to associate with version
        @param versionKey  the key of the version to associate with the
                           BuildDocument buildId
    */
    public static void updateBDVersionInfoKey(int buildId, int versionKey)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // Setting VersionInfoKey is what makes a Build Document count as versioned. The
            // lookups here filter on VersionInfoKey IS NOT NULL.
            String updateBdVersionKey = new StringBuffer().append(
                "UPDATE spadba.BuildInfo ")
                .append("SET VersionInfoKey = ").append(versionKey)
                .append(" WHERE BuildId = ").append(buildId)
                .toString();

            stmt = Database.createStatement();
            stmt.executeUpdate(updateBdVersionKey);

            // This commits every time, including work pending on a connection opened by the
            // caller.
            Database.commit();
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        This method accepts the key of a Version in the database and records that
        that Version has been created from that BuildProcessor.

        @param bpKey  the key of the Build Processor to associate with version
        @param versionKey  the key of the version to associate with the
                           BuildProcessor bpKey
    */
    public static void updateBPVersionInfoKey(int bpKey, int versionKey)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String updateBpVersionKey = new StringBuffer().append(
                "UPDATE spadba.BuildProcessorInfo ")
                .append("SET VersionInfoKey = ").append(versionKey)
                .append(" WHERE key = ").append(bpKey)
                .toString();

            stmt = Database.createStatement();
            stmt.executeUpdate(updateBpVersionKey);

            // This commits every time, including work pending on a connection opened by the
            // caller.
            Database.commit();
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        Puts a reference to the BuildProcessor key in the BuildDocument table,
        which allows a lookup of the BuildProcessor associated with that Build
        Document.

        @param buildId  the buildId of the Build Document to associate with the
                        BuildProcessor bpKey
        @param bpKey  the key of the BuildProcessor to associate with the
                      BuildDocument buildId
    */
    public static void updateBdBpAssociation(int buildId, int bpKey)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // This overwrites any processor already recorded for this buildId.
            // getBdVersionsAssociatedWithBpVersion finds document versions through this column.
            String update = new StringBuffer().append(
                "UPDATE spadba.BuildInfo ")
                .append("SET BuildProcessorKey = ").append(bpKey)
                .append(" WHERE BuildId = ").append(buildId)
                .toString();

            stmt = Database.createStatement();
            stmt.executeUpdate(update);

            // This commits every time, including work pending on a connection opened by the
            // caller.
            Database.commit();
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        This method accepts the key of a Build Processor Version in the database
        and returns the identification information of all Build Document versions
        associated with that BuildProcessor, formatted as "Build Document Name
        [Version: Version Name]".
        <br><br>
        If there are no associations, the returned <CODE>Vector</CODE> will be
        of size 0.  This should <EM>NEVER</EM> return <CODE>null</CODE>.

        @param bpVersionKey  the key of the Build Processor Version to test
        @return the vector of Build Document Version Names (never null)
    */
    public static Vector getBdVersionsAssociatedWithBpVersion(int bpVersionKey)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;

        Vector versions = new Vector();

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // get the version keys of the build documents that reference this BuildProcessor
            String sql = new StringBuffer().append(
                "SELECT VersionInfoKey FROM spadba.BuildInfo ")
                .append("WHERE BuildProcessorKey = ( SELECT BuildProcInfoKey ")
                .append("FROM spadba.VersionInfo WHERE Key = ")
                .append(bpVersionKey).append(" )")
                .append(" AND VersionInfoKey IS NOT NULL")
                .toString();

            Vector docVersionKeys = new Vector();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // collect the version keys
            while(rs.next())
                docVersionKeys.addElement(new Integer(rs.getInt(1)));

            int numKeys = docVersionKeys.size();
            // With no keys there would be an empty IN list, so the empty vector is returned here.
            if(numKeys == 0)
                return(versions);

            // Closing the statement also closes its result set, which has been fully read by this
            // point.
            stmt.close();

            // next, create the string for which the database keys must be queried
            StringBuffer keyClause = new StringBuffer(" ( ");
            for(int i = 0; i < numKeys; i++)
            {
                keyClause.append((Integer)docVersionKeys.elementAt(i));
                if(i != (numKeys - 1))
                    keyClause.append(", ");
            }
            keyClause.append(" ) ");

            stmt = Database.createStatement();

            // for buildDocument versions
            sql = new StringBuffer().append(
                "SELECT BuildName FROM spadba.BuildInfo WHERE VersionInfoKey IN ")
                .append(keyClause)
                .append(" ORDER BY VersionInfoKey")
                .toString();

            rs = stmt.executeQuery(sql);

            Vector docNames = new Vector();
            while(rs.next())
                docNames.addElement(rs.getString(1));

            stmt.close();

            sql = new StringBuffer().append(
                "SELECT Name FROM spadba.VersionInfo WHERE Key IN ")
                .append(keyClause)
                .append(" ORDER BY Key")
                .toString();

            stmt = Database.createStatement();

            rs = stmt.executeQuery(sql);

            Vector versionNames = new Vector();
            while(rs.next())
                versionNames.addElement(rs.getString(1));

            // docNames is sorted by VersionInfoKey and versionNames by Key, and both hold the same
            // key values, so index i pairs a document name with a version name for the same key.
            // For example, keys 12 and 5 give both lists in the order 5, 12. The loop stops at the
            // shorter list.
            for(int i = 0; i < docNames.size() && i < versionNames.size(); i++)
            {
                String s = new StringBuffer().append(
                    (String)docNames.elementAt(i))
                    .append(" [Version: ")
                    .append((String)versionNames.elementAt(i))
                    .append("]")
                    .toString();

                versions.addElement(s);
            }
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(versions);
    }

    /**
        For a given BuildObject type (BuildDocument or BuildProcessor) the
        embeddedObjectNames vector represents a collection of BuildObject names
        which are children of a new Build Object.  This method checks all the
        names of these embedded objects and returns a formatted error message
        including the BuildObject names of all children of the new BuildObject
        which have NOT been versioned.<br>
        <br>
        If there are no un-versioned input Objects, an empty <CODE>String</CODE>
        will be returned from this method.  Otherwise, the formatted error message
        (described above) will be returned.

        @param objectType the type of the BuildObjects in the Vector - they must
                          be the same!!
        @param embeddedObjectNames the collection of names of BuildObjects which
                                   are children of a new or to be revised
                                   BuildObject
     */
    public static String checkEmbeddedVersions(BuildObjectType objectType, Vector embeddedObjectNames)
        throws SQLException
    {
        String msg = "";

        // Types other than PROCESSOR and DOCUMENT give an empty message.
        if(objectType.getInt() == BuildObjectType.PROCESSOR)
            msg = checkEmbeddedProcessorVersions(embeddedObjectNames);
        else if(objectType.getInt() == BuildObjectType.DOCUMENT)
            msg = checkEmbeddedDocumentVersions(embeddedObjectNames);

        return(msg);
    }

    /**
        Checks the names of embedded BuildProcessors and returns a formatted
        message listing those which have NOT been versioned, one per line.<br>
        <br>
        If there are no un-versioned input Objects, an empty <CODE>String</CODE>
        will be returned from this method.

        @param embeddedObjectNames the collection of names of BuildProcessors
                                   which are children of a new or to be revised
                                   BuildObject
     */
    public static String checkEmbeddedProcessorVersions(Vector embeddedObjectNames)
        throws SQLException
    {
        // An empty input returns early, so no empty IN list is ever sent.
        if(embeddedObjectNames.size() == 0)
            return("");

        StringBuffer msg = new StringBuffer();

        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // The set removes duplicate names, so each missing name is listed once. For example,
            // names x, y, x give two entries.
            HashSet bpsIn = new HashSet();

            for(int i = 0; i < embeddedObjectNames.size(); i++)
                bpsIn.add(embeddedObjectNames.elementAt(i));

            // The result of this call is not used.
            bpsIn.size();

            // next, create the string for which the database keys must be queried
            StringBuffer nameClause = new StringBuffer(" ( ");
            // A cloned iterator looks one step ahead, so a comma is added after every name except
            // the last. For example, two names give " ( n1, n2 ) ".
            ForwardIterator it = bpsIn.begin();
            while(!it.equals(bpsIn.end()))
            {
                nameClause.append(stringToDB((String)it.get()));
                // go to next spot to see if its the last item
                ForwardIterator nextIt = (ForwardIterator)it.clone();
                nextIt.advance();
                if(!nextIt.equals(bpsIn.end()))
                    nameClause.append(", ");
                it.advance();
            }

            nameClause.append(" ) ");

            String sql = new StringBuffer().append(
                "SELECT Name FROM ")
                .append("spadba.BuildProcessorInfo WHERE Name IN ")
                .append(nameClause)
                .append(" AND VersionInfoKey IS NOT NULL")
                .toString();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            HashSet bpsWithVersions = new HashSet();

            // collect the names that have versions
            while(rs.next())
                bpsWithVersions.add(rs.getString(1));
    
            // These are the input names with no versioned row in the table. They are listed in the
            // set's own order, not in input order.
            HashSet bpsWithoutVersions = bpsIn.difference(bpsWithVersions);

            for(it = bpsWithoutVersions.begin(); !it.equals(bpsWithoutVersions.end()); it.advance())
                msg.append(new StringBuffer().append("    ").append(it.get()).append("\n").toString());
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(msg.toString());
    }
    /**
        Checks the names of embedded BuildDocuments and returns a formatted
        message listing those which have NOT been versioned, one per line.<br>
        <br>
        If there are no un-versioned input Objects, an empty <CODE>String</CODE>
        will be returned from this method.

        @param embeddedObjectNames the collection of names of BuildDocuments
                                   which are children of a new or to be revised
                                   BuildObject
     */
    public static String checkEmbeddedDocumentVersions(Vector embeddedObjectNames)
        throws SQLException
    {
        // An empty input returns early, so no empty IN list is ever sent.
        if(embeddedObjectNames.size() == 0)
            return("");

        StringBuffer msg = new StringBuffer();

        boolean iConnected = false;
        Statement stmt = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // The set removes duplicate names, so each missing name is listed once.
            HashSet bdsIn = new HashSet();

            for(int i = 0; i < embeddedObjectNames.size(); i++)
                bdsIn.add(embeddedObjectNames.elementAt(i));

            bdsIn.size();

            // next, create the string for which the database keys must be queried
            StringBuffer nameClause = new StringBuffer(" ( ");
            // A cloned iterator looks one step ahead, so a comma is added after every name except
            // the last.
            ForwardIterator it = bdsIn.begin();
            while(!it.equals(bdsIn.end()))
            {
                nameClause.append(stringToDB((String)it.get()));
                // go to next spot to see if its the last item
                ForwardIterator nextIt = (ForwardIterator)it.clone();
                nextIt.advance();
                if(!nextIt.equals(bdsIn.end()))
                    nameClause.append(", ");
                it.advance();
            }

            nameClause.append(" ) ");

            String sql = new StringBuffer().append(
                "SELECT BuildName FROM ")
                .append("spadba.BuildInfo WHERE BuildName IN ")
                .append(nameClause)
                .append(" AND VersionInfoKey IS NOT NULL")
                .toString();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            HashSet bdsWithVersions = new HashSet();

            // collect the names that have versions
            while(rs.next())
                bdsWithVersions.add(rs.getString(1));
    
            // These are the input names with no versioned row in BuildInfo. They are listed in the
            // set's own order.
            HashSet bdsWithoutVersions = bdsIn.difference(bdsWithVersions);

            for(it = bdsWithoutVersions.begin(); !it.equals(bdsWithoutVersions.end()); it.advance())
                msg.append(new StringBuffer().append("    ").append(it.get()).append("\n").toString());
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(msg.toString());
    }

    /**
        This method accepts an array of Build Processor or Build Document Version
        keys, depending on the BuildObjectType supplied as a parameter to the
        method.  The method then looks up the parent objects (Build Processors or
        Build Documents) which hold references to the input Objects.<br>
        Version strings are of the format "Name [Version: Version Name]".  No
        unique indication of BuildObjectType is inserted into the String.
        <br><br>
        The returned Vector is empty if no references exist.

        @param objectType the BuildObjectType specifying we are concerned with
                          Versions of either Build Processors or Build Documents
        @param versionKeys the array of database keys which we wish to search for
                           associations
        @return a Vector of Strings containing the formatted Version String
                indicating any parent associations and corresponding Version name
    */
    public static Vector getParentVersionNames(BuildObjectType objectType, int versionKeys[])
        throws SQLException
    {
        Vector returnVector = new Vector();

        // Types other than PROCESSOR and DOCUMENT give an empty Vector.
        if(objectType.getInt() == BuildObjectType.PROCESSOR)
            returnVector = getParentProcessorVersionNames(versionKeys);
        else if(objectType.getInt() == BuildObjectType.DOCUMENT)
            returnVector = getParentDocumentVersionNames(versionKeys);

        return(returnVector);
    }

    /**
        @param versionKeys the array of database keys which we wish to search for
                           associations
        @return a Vector of Strings containing the formatted Version String
                indicating any parent associations and corresponding Version name
    */
    private static Vector getParentProcessorVersionNames(int versionKeys[])
        throws SQLException
    {
        Vector returnVector = new Vector();

        boolean iConnected = false;
        Statement stmt = null;
        Statement stmt2 = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // first, create the string for which the database keys must be queried
            StringBuffer keyClause = new StringBuffer(" ( ");
            for(int i = 0; i < versionKeys.length; i++)
            {
                keyClause.append(new StringBuffer().append("").append(versionKeys[i]).toString());

                if(i != (versionKeys.length - 1))
                    keyClause.append(", ");
            }
            keyClause.append(" ) ");

            // This maps version keys to the processors they were made from.
            String subSubSelect = new StringBuffer().append(
                " ( SELECT BuildProcInfoKey FROM spadba.VersionInfo ")
                .append("WHERE Key IN ")
                .append(keyClause)
                .append(" AND BuildProcInfoKey IS NOT NULL ) ")
                .toString();

            // These are the parents whose associations name one of those processors as a child.
            String subSelect = new StringBuffer().append(
                " ( SELECT ParentID FROM spadba.BuildProcessorAssc ")
                .append("WHERE ChildID IN ")
                .append(subSubSelect)
                .append( " ) ")
                .toString();

            // Only parents that have been versioned themselves are listed.
            String sql = new StringBuffer().append(
                "SELECT Name from ")
                .append("spadba.BuildProcessorInfo ")
                .append("WHERE Key IN ")
                .append(subSelect)
                .append(" AND VersionInfoKey IS NOT NULL")
                .append( " ORDER BY VersionInfoKey")
                .toString();

            stmt = Database.createStatement();

            ResultSet bpNames = stmt.executeQuery(sql);

            sql = new StringBuffer().append(
                "SELECT Name from ")
                .append("spadba.VersionInfo ")
                .append("WHERE BuildProcInfoKey IN ")
                .append(subSelect)
                .append( "ORDER BY Key")
                .toString();

            stmt2 = Database.createStatement();

            ResultSet versionNames = stmt2.executeQuery(sql);

            // The two result sets are read together: the i-th processor name, sorted by
            // VersionInfoKey, is paired with the i-th version name, sorted by Key. Output stops
            // when either set runs out. Because both sets stay open at the same time, two
            // statements are needed.
            while(bpNames.next() && versionNames.next())
            {
                String bpName = bpNames.getString(1);
                String versionName = versionNames.getString(1);
                returnVector.addElement(new StringBuffer().append(bpName)
                    .append(" [Version: ")
                    .append(versionName)
                    .append("]")
                    .toString());
            }
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (stmt2 != null)
                stmt2.close();
            if (iConnected)
                Database.disconnect();
        }

        return(returnVector);
    }

    /**
        @param versionKeys the array of database keys which we wish to search for
                           associations
        @return a Vector of Strings containing the formatted Version String
                indicating any parent associations and corresponding Version name
    */
    private static Vector getParentDocumentVersionNames(int versionKeys[])
        throws SQLException
    {
        Vector returnVector = new Vector();

        boolean iConnected = false;
        Statement stmt = null;
        Statement stmt2 = null;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // first, create the string for which the database keys must be queried
            StringBuffer keyClause = new StringBuffer(" ( ");
            for(int i = 0; i < versionKeys.length; i++)
            {
                keyClause.append(new StringBuffer().append("").append(versionKeys[i]).toString());

                if(i != (versionKeys.length - 1))
                    keyClause.append(", ");
            }
            keyClause.append(" ) ");

            // This maps version keys to the build documents they were made from.
            String subSubSelect = new StringBuffer().append(
                " ( SELECT BuildInfoKey FROM spadba.VersionInfo ")
                .append("WHERE Key IN ")
                .append(keyClause)
                .append(" AND BuildInfoKey IS NOT NULL ) ")
                .toString();

            // These are the parent documents whose associations name one of those documents as a
            // child.
            String subSelect = new StringBuffer().append(
                " ( SELECT ParentID FROM spadba.BuildDocumentAssc ")
                .append("WHERE ChildID IN ")
                .append(subSubSelect)
                .append( " ) ")
                .toString();

            String sql = new StringBuffer().append(
                "SELECT BuildName from ")
                .append("spadba.BuildInfo ")
                .append("WHERE BuildId IN ")
                .append(subSelect)
                .append(" AND VersionInfoKey IS NOT NULL")
                .append( " ORDER BY VersionInfoKey")
                .toString();

            stmt = Database.createStatement();

            ResultSet bdNames = stmt.executeQuery(sql);

            sql = new StringBuffer().append(
                "SELECT Name from ")
                .append("spadba.VersionInfo ")
                .append("WHERE BuildInfoKey IN ")
                .append(subSelect)
                .append( "ORDER BY Key")
                .toString();

            stmt2 = Database.createStatement();

            ResultSet versionNames = stmt2.executeQuery(sql);

            // The i-th document name is paired with the i-th version name. Output stops when
            // either set runs out.
            while(bdNames.next() && versionNames.next())
            {
                String bdName = bdNames.getString(1);
                String versionName = versionNames.getString(1);
                returnVector.addElement(new StringBuffer().append(bdName)
                    .append(" [Version: ")
                    .append(versionName)
                    .append("]")
                    .toString());
            }
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (stmt2 != null)
                stmt2.close();
            if (iConnected)
                Database.disconnect();
        }

        return(returnVector);
    }

    /**
        This method accepts a BuildDocument version as a parameter, and searches
        the VersionInfo table for the Version of the BuildProcessor associated
        with that Build Document.  This returns <CODE>null</CODE> if the input
        is not a Build Document Version or no BuildProcessor Version is found.

        @param version the Build Document Version which allows lookup of a
                       BuildProcessor Version
        @return the Build Processor Version associated with the Build Document
                version
     */
    public static Version getProcessorVersionForDocumentVersion(Version version)
            throws SQLException
    {
        // Only document versions (type DOCUMENT) have a processor to look up. Anything else gives null.
        if(version.getObjectType().getInt() != BuildObjectType.DOCUMENT)
            return(null);

        int versionedBPKey = BuildDocumentPH.getBpKeyForBd(version.getObjectID());

        Statement stmt = null;
        boolean iConnected = false;
        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = new StringBuffer().append(
                "SELECT Key from spadba.VersionInfo WHERE BuildProcInfoKey = ")
                .append(versionedBPKey)
                .toString();

            stmt = Database.createStatement();
            ResultSet bpVersionKeyResult = stmt.executeQuery(sql);
            int bpVersionKey = -1;

            // If the processor has several versions, only the first row returned is used.
            if(bpVersionKeyResult.next())
            {
                bpVersionKey = bpVersionKeyResult.getInt(1);
                Version bpVersion = new Version(bpVersionKey);
                bpVersion.readFromDB();
                return(bpVersion);
            }

            return(null);
        }
        finally
        {
            // Close the Statement, and then disconnect from the database if we had
            // to connect above.
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }
    }

    /**
        Reads the Build Document Version with the given key and returns the
        associated BuildProcessor Version, or <CODE>null</CODE> if there is none.

        @param bdVersionKey the key of the Build Document Version which allows
                            lookup of a BuildProcessor Version
        @return the Build Processor Version associated with the Build Document
                version
     */
    public static Version getProcessorVersionForDocumentVersion(int bdVersionKey)
            throws SQLException
    {
        // The version is read before the type check, so a key with no row goes on to be checked
        // with whatever type the Version holds.
        Version v = new Version(bdVersionKey);
        v.readFromDB();

        if(v != null)
            return(getProcessorVersionForDocumentVersion(v));
        else
            return(null);
    }

    /**
        This method accepts a BuildDocument version as a parameter and returns
        the info of the BuildProcessor associated with that Build Document.
        This returns <CODE>null</CODE> if the input is not a Build Document
        Version.

        @param bdVersion the Build Document Version which allows lookup of a
                         BuildProcessor
        @return the Build Processor info associated with the Build Document
                version
     */
    public static BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(Version bdVersion)
            throws SQLException
    {
        // Only document versions (type DOCUMENT) are resolved. Anything else gives null.
        if(bdVersion.getObjectType().getInt() != BuildObjectType.DOCUMENT)
            return(null);

        int versionedBPKey = BuildDocumentPH.getBpKeyForBd(bdVersion.getObjectID());

        return(BuildManagerPH.getBuildProcessorInfo(versionedBPKey));
    }

    /**
        Reads the Build Document Version with the given key and returns the info
        of the associated BuildProcessor.

        @param bdVersionKey the key of the Build Document Version which allows
                            lookup of a BuildProcessor
        @return the Build Processor info associated with the Build Document
                version
    */
    public static BuildProcessorInfo getBuildProcessorInfoForDocumentVersion(int bdVersionKey)
            throws SQLException
    {
        Version v = new Version(bdVersionKey);
        v.readFromDB();

        if(v != null)
            return(getBuildProcessorInfoForDocumentVersion(v));
        else
            return(null);
    }

    /**
        Obtains the int buildId or bpKey of a given database object depending on
        the objType.  If there are multiple database objects with the same name,
        the versionName of the Version is the component on which the match is
        made.<br>
        <br>
        The method returns <CODE>-1</CODE> if no match can be made.

        @param objType  either PROCESSOR or DOCUMENT, indicating which database
                        object type to test
        @param objName the name of the database object to match
        @param versionName the version name of the database object to match
        @return the buildId or bpKey of the database object, or -1 to indicate
                that no database object was found with such criteria
    */
    public static int getObjectId(BuildObjectType objType, String objName,
        String versionName) throws SQLException
    {
        int id = -1;

        // Types other than DOCUMENT and PROCESSOR return -1 without touching the database.
        switch(objType.getInt())
        {
            case BuildObjectType.DOCUMENT:
                id = getBuildId(objName, versionName);
                break;
            case BuildObjectType.PROCESSOR:
                id = getBpKey(objName, versionName);
                break;
        }

        return(id);
    }

    /**
        Obtains the buildId of the Build Document with the given name that has a
        Version with the given version name.

        @param bdName  the buildname of the Build Document
        @param versionName the version name of the database object to match
        @return the buildId, or -1 if no match was made
    */
    private static int getBuildId(String bdName, String versionName)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;
        int id = -1;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // The document must have the given name and also a version with the given version
            // name. If several match, the first row returned is used.
            String sql = new StringBuffer().append(
                "SELECT BuildId FROM spadba.BuildInfo ")
                .append("WHERE BuildId In ")
                .append("( SELECT BuildInfoKey FROM spadba.VersionInfo ")
                .append("WHERE NAME = ").append(stringToDB(versionName))
                .append(" AND BuildInfoKey IS NOT NULL ) ")
                .append("AND BuildName = ").append(stringToDB(bdName))
                .toString();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            if(rs.next())
                id = rs.getInt(1);
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(id);
    }

    /**
        Obtains the key of the Build Processor with the given name that has a
        Version with the given version name.

        @param bpName  the name of the Build Processor
        @param versionName the version name of the database object to match
        @return the bpKey, or -1 if no match was made
    */
    private static int getBpKey(String bpName, String versionName)
        throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;
        int id = -1;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            // The processor must have the given name and also a version with the given version
            // name. If several match, the first row returned is used.
            String sql = new StringBuffer().append(
                "SELECT Key FROM spadba.BuildProcessorInfo ")
                .append("WHERE Key In ")
                .append("( SELECT BuildProcInfoKey FROM spadba.VersionInfo ")
                .append("WHERE NAME = ").append(stringToDB(versionName))
                .append(" AND BuildProcInfoKey IS NOT NULL ) ")
                .append("AND Name = ").append(stringToDB(bpName))
                .toString();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            if(rs.next())
                id = rs.getInt(1);
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(id);
    }

    /**
        Returns the key of the Version created from the Build Document with
        buildId, or -1 if there is none.
    */
    public static int getVersionKeyForBuildId(int buildId) throws SQLException
    {
        boolean iConnected = false;
        Statement stmt = null;
        int id = -1;

        try
        {
            if(!Database.isConnected())
            {
                Database.connect();
                iConnected = true;
            }

            String sql = new StringBuffer().append(
                "SELECT Key FROM spadba.VersionInfo ")
                .append("WHERE BuildInfoKey = ")
                .append(intToDB(buildId))
                .toString();

            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // If several versions point at this buildId, only the first row returned is used.
            if (rs.next())
                id = rs.getInt(1);
        }
        finally
        {
            if (stmt != null)
                stmt.close();
            if (iConnected)
                Database.disconnect();
        }

        return(id);
    }

}
