/*
 * Moves AparCurTargetDuration records between objects and the database. Reads select from the view
 * AparTargetDaysView by release name and component name. Writes go to the table AparCurTargetDays,
 * addressed by a retain-release key that PersistenceHandler.getKeyForRetainRelease resolves from
 * the two names, together with type and severity. The instance methods work on the one container
 * set through setContainer, which must be called before any of them. The static methods act on all
 * rows for a release and component. None of these methods connects, commits or rolls back; they
 * run on whatever connection Database currently holds.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class AparCurTargetDurationPH extends PersistenceHandler
{

    //
    // This is the AparCurTargetDuration object that this persistent
    // handler is working on.
    //
    private AparCurTargetDuration container_;


    //
    // This method should only be called when this PersistenceHandler
    // has just been created.
    //
    public void setContainer(AparCurTargetDuration obj)
    {
        // Only the first call takes effect, so later calls cannot redirect the handler to another
        // object.
        if (container_ == null)
        {
            container_ = obj;
        }
    } // setContainer


    //
    // Check to see if the actual object represented by this
    // PersistenceHandler object exists in the database.
    //
    // NOTE: The object counts as being in the database once its
    //       database key has been set.
    //
    public boolean verifyIsInDB() throws SQLException
    {

       int thisAparDurationDatabaseKey = container_.getDatabaseKey();


        // Existence is decided from the key alone, with no query. A key of -1 means not stored,
        // and any other value counts as stored.
        if (thisAparDurationDatabaseKey == -1)
        {
            return false;
        }
        else
        {
            return true;
        }

    } // verifyIsInDB


    //
    // Read this object from the database if it actually exists there.
    //
    public void read() throws SQLException
    {
        Statement stmt = null;
        try
        {
            StringBuffer query = new StringBuffer();

            stmt = Database.createStatement();

            query.append("SELECT retRelName, retCompName, ");
			query.append(" type, severity, duration ");
			query.append(" FROM spadba.AparTargetDaysView ");
			// The names go through stringToDB and the severity through intToDB. The type is
			// wrapped in single quotes here, since it is a single char.
			query.append("WHERE retRelName = ");
            query.append(stringToDB(container_.getRetainReleaseName()));
            query.append(" AND retCompName = ");
			query.append(stringToDB(container_.getRetainCompName()));
			query.append(" AND type= '");
            query.append(container_.getType());
            query.append("'");
			query.append(" AND severity= ");
            query.append(intToDB(container_.getSeverity()));

            ResultSet rs = stmt.executeQuery(query.toString());

            // Only the first matching row is used. With no match the fields keep their current
            // values and the object is marked as not in the database.
            if (rs.next())
            {
                container_.setRetainReleaseName(rs.getString(1));
                container_.setRetainCompName(rs.getString(2));
				// The type column is read as a string, and only its first character is kept.
				container_.setType(rs.getString(3).charAt(0));
				container_.setSeverity(rs.getInt(4));
				container_.setDuration(rs.getInt(5));
                container_.setExistsInDB(true);
            }
            else
            {
                container_.setExistsInDB(false);
            }

            rs.close();
        }
        finally
        {
             if (stmt != null)
            {
                stmt.close();
            }
        }

    } // read


    //
    // Create the object represented by this PersistentHandlerObject
    // in the database.
    //
    public void create() throws SQLException
    {
       PreparedStatement pstmt = null;
       Statement stmt = null;
       try
       {
           StringBuffer insert = new StringBuffer();
           // The values are positional, so the order of the five parameters below must match the
           // table's column order.
           insert.append("INSERT INTO spadba.AparCurTargetDays VALUES ");
           insert.append("(?, ?, ?, ?, ?)");

           // The release and component names are turned into the numeric key stored in the table
           // before the statement is prepared.
           int retRelKey =
			  PersistenceHandler.getKeyForRetainRelease(container_.getRetainReleaseName(),
				                                        container_.getRetainCompName()
									                   );


           pstmt = Database.createPrepareStatement(insert.toString());

           pstmt.setInt(1, container_.getDatabaseKey());
           pstmt.setInt(2, retRelKey);
           pstmt.setString(3, String.valueOf(container_.getType()));
          pstmt.setInt(4, container_.getSeverity());
		   pstmt.setInt(5, container_.getDuration());

          pstmt.executeUpdate();
       }
       finally
       {
            if (pstmt != null)
            {
                pstmt.close();
            }

            if (stmt != null)
            {
                stmt.close();
            }
       }
    } // create


    //
    // Update the object represented by this AparCurTargetDurationPH in the Database.
    //
    public void update() throws SQLException
    {
        PreparedStatement pstmt = null;
        try
        {
            StringBuffer update = new StringBuffer();
            update.append("UPDATE spadba.AparCurTargetDays SET ");
            // Only the duration changes. The row is found by release key, type and severity, the
            // same fields that equals compares.
            update.append("duration=? ");
			update.append("WHERE retRelKey=? ");
			update.append(" AND type=? ");
            update.append(" AND severity=? ");


            pstmt = Database.createPrepareStatement(update.toString());

            int retRelKey=
				  PersistenceHandler.getKeyForRetainRelease(container_.getRetainReleaseName(),
					                                        container_.getRetainCompName()
										                   );


            pstmt.setInt(1, container_.getDuration());
            pstmt.setInt(2, retRelKey);
            pstmt.setString(3, String.valueOf(container_.getType()));
            pstmt.setInt(4, container_.getSeverity());

            pstmt.executeUpdate();
        }
        finally
        {
            if (pstmt != null)
            {
                pstmt.close();
            }
        }
    } // update


    public void delete() throws SQLException
    {
        PreparedStatement pstmt = null;
        try
        {
            StringBuffer delet = new StringBuffer();
            delet.append("DELETE FROM spadba.AparCurTargetDays ");
            delet.append("WHERE retRelKey =? ");
            delet.append(" AND type =? ");
            delet.append(" AND severity=? ");

            pstmt = Database.createPrepareStatement(delet.toString());
            // Deletes at most the row for this record's key, type and severity, whatever its
            // duration.
            int retRelKey =
				  PersistenceHandler.getKeyForRetainRelease(container_.getRetainReleaseName(),
					                      					container_.getRetainCompName()
										                   );
            pstmt.setInt(1,retRelKey);
            pstmt.setString(2,String.valueOf(container_.getType()));
            pstmt.setInt(3, container_.getSeverity());


            pstmt.executeUpdate();
        }
        finally
        {
            if (pstmt != null)
            {
                pstmt.close();
            }
        }
    } // delete

	 //
    // Used for reading all durations for a ret rel.
    //
    public static Array getAllDurationsForRetRel(String retRelName, String retCompName)
			                       throws SQLException
    {

		 Statement stmt = null;

        try
        {
            StringBuffer query = new StringBuffer();

            stmt = Database.createStatement();

            query.append("SELECT retRelName, retCompName, ");
			query.append(" type, severity, duration ");
			query.append(" FROM spadba.AparTargetDaysView ");
            query.append(" WHERE retRelName = ");
            query.append(stringToDB(retRelName));
            query.append(" AND retCompName = ");
			query.append(stringToDB(retCompName));

           ResultSet rs = stmt.executeQuery(query.toString());

			// Each row becomes a new object. The setters mark it as updated, and
			// setExistsInDB(true) then records that it came from the database.
			Array result = new Array();
           while (rs.next())
            {
                AparCurTargetDuration aparCurTargetDuration =
                    new AparCurTargetDuration();

                aparCurTargetDuration.setRetainReleaseName(rs.getString(1));
                aparCurTargetDuration.setRetainCompName(rs.getString(2));
				aparCurTargetDuration.setType(rs.getString(3).charAt(0));
				aparCurTargetDuration.setSeverity(rs.getInt(4));
				aparCurTargetDuration.setDuration(rs.getInt(5));
                aparCurTargetDuration.setExistsInDB(true);
				result.add(aparCurTargetDuration);
            }

			return result;
        }
        finally
        {
             if (stmt != null)
            {
                stmt.close();
            }
        }
    } // getAllDurationsForRetRel


    public static void setDurationsForRetRel(Array aparDuration)
			                       throws SQLException
    {
       PreparedStatement pstmt = null;
        try
        {
            String insert = "INSERT INTO spadba.AparCurTargetDays VALUES (?, ?, ?, ?, ?)";

            pstmt = Database.createPrepareStatement(insert);
			// One prepared statement is reused, and all five parameters are reset for each
			// element. An empty array inserts nothing.
			ArrayIterator aparDurationIterator = aparDuration.begin();
			while (aparDurationIterator.hasMoreElements())
			{
				AparCurTargetDuration aparTargetDuration =
					(AparCurTargetDuration)aparDurationIterator.nextElement();
				String retRelName = aparTargetDuration.getRetainReleaseName();
				String retCompName = aparTargetDuration.getRetainCompName();
				char type = aparTargetDuration.getType();
				int severity = aparTargetDuration.getSeverity();
				int duration = aparTargetDuration.getDuration();
				// The key is looked up again for each element, using that element's own names
				// rather than any shared release.
				int retRelKey =
					PersistenceHandler.getKeyForRetainRelease(retRelName, retCompName);

				 // The first column is always set to 0 here, whereas create uses the container's
				 // database key.
				 pstmt.setInt(1,0);
				 pstmt.setInt(2,retRelKey);
				 pstmt.setString(3,String.valueOf(type));
				 pstmt.setInt(4,severity );
				 pstmt.setInt(5,duration);
				 pstmt.executeUpdate();
			} // while
        }
        finally
        {
            if (pstmt != null)
            {
                pstmt.close();
            }
        }
	} // setDurationsForRetRel

	 public static void updateDurationsForRetRel(Array aparDuration,
												String retRelName,
												String retCompName
												)
			                       throws SQLException
	{

		// Order matters: the delete runs first, so the array replaces every existing row. The
		// inserts use each element's own names, not retRelName and retCompName. For example, three
		// elements for release R and component C delete all R/C rows and leave exactly those
		// three.
		deleteDurationsForRetRel(retRelName,retCompName);
		setDurationsForRetRel(aparDuration);


	} // updateDurationsForRetRel

	public static void deleteDurationsForRetRel(String retRelName, String retCompName
												)
			                       throws SQLException
    {

        PreparedStatement pstmt = null;
		 try
			{
				StringBuffer delet = new StringBuffer();
				// The numeric key is resolved from the two names before the statement is built.
				int retRelKey =
					PersistenceHandler.getKeyForRetainRelease(retRelName,retCompName);

					delet.append("DELETE FROM spadba.AparCurTargetDays ");
					delet.append("WHERE retRelKey =? ");

					pstmt = Database.createPrepareStatement(delet.toString());

					pstmt.setInt(1,retRelKey);

					// Removes every type and severity for the release key in a single statement.
					pstmt.executeUpdate();

			} // try
		finally
			{
				if (pstmt != null)
				{
					pstmt.close();
				}
			}  // finally
		} // deleteDurationsForRetRel

} // CLASS AparCurTargetDurationPH
