package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The purpose of this class is to read, create, save and delete
 * Hold data from the database.
 */

class PartHoldPH extends PersistenceHandler
{

    
    // Instance Variables
    private PartHold container_;

    /**
     * This method sets the container that
     * the methods in this class use. Only the
     * first container set is kept. The method
     * must be called before any queries
     * are performed.
     */
    public void setContainer(PartHold holdData) {
        if (container_==null) {
            container_ = holdData;
        }
    }

   public boolean verifyIsInDB() throws SQLException {
      return false;
   }

    /**
     * Looks up a single Hold row. When the container has a key other than -1, the key is used;
     * otherwise the row is found by part name and hold type. Only the first matching row is read.
     */
    public void read() throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        StringBuffer query = new StringBuffer();
        String holdType = ""; 
        HoldText[] holdText = null;
        int holdSelection = 0;
        int holdDataKey = 0;
        int partKeyInDB = 0;
        
        try {
            stmt = Database.createStatement();
    
            // Query the Hold table on the key if available, else on the partName
            if (container_.getDatabaseKey() != -1) {
                // First query the Hold Table
                query.append("SELECT * FROM spadba.Hold ");
                query.append("WHERE key = ");
                query.append(intToDB(container_.getDatabaseKey()));
            } else if (!container_.getPartName().equals("")) {
                // Get the key from the Part table
                int partKey;
                partKey = getKeyForPart(container_.getPartName(),
                    container_.getClassName(),
                    container_.getFamilyName(),
                    container_.getCmvcRelName());
                query.append("SELECT * FROM spadba.Hold ");
                query.append("WHERE partKey = ");
                query.append(intToDB(partKey));
                query.append(" AND holdType=");
                query.append(stringToDB(
                    container_.getHoldType().getString()));
            }
            
            rs = stmt.executeQuery(query.toString());
        
            // get data from the query
            boolean more = rs.next();
            if (!more) {
                container_.setExistsInDB(false);
            } else {
                // The Hold columns are read by position: 1 key, 4 partKey, 5 holdType, 6
                // holdSelection. Changing the table's column order breaks these reads and the
                // INSERT statements below.
                holdDataKey         = rs.getInt(1);
                partKeyInDB         = rs.getInt(4);
                holdType            = rs.getString(5);
            
                // Now get all the HoldText for the Hold Data
                HoldTextPer htp = new HoldTextPer();
                // The text is fetched by the row's partKey and the holdType just read from column 5.
                holdText = htp.getAllHoldTextForPartAndHoldType(
                    partKeyInDB,new HoldDataType(holdType));
                
                // Lastly the Hold Selection
                holdSelection = rs.getInt(6);
                
                container_.setExistsInDB(true);
            }
            
            // Pass all the info the container now
            if (container_.isInDB()) {
                container_.setDatabaseKey(holdDataKey);
                // The part name is re-read from the Part table by key, so it replaces whatever
                // name the container held.
                String partName = getNameFromKey(partKeyInDB,"Part");
                container_.setPartName(partName);
                container_.setHoldType(new HoldDataType(holdType));
                container_.setHoldText(holdText);
                container_.setHoldSelection(holdSelection);            
            } 

            query = null;

            if (rs != null) {
                rs.close();
            }
        
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Inserts one Hold row and then one HoldText row per entry. There is no check for an existing
     * row, so calling this twice for the same part and type inserts it twice.
     */
    public void create() throws SQLException {
        StringBuffer insert = null;
        PreparedStatement stmt = null;
        
        try {
            // Set the key
            container_.setDatabaseKey(0);
            

            // Get part information
            int partKey = -1;
            // An empty part name leaves partKey at -1. That becomes SQL NULL in column 4 below,
            // but -1 is still what the hold text receives.
            if (!container_.getPartName().equals("")) {
                partKey  = getKeyForPart(container_.getPartName(),
                    container_.getClassName(),
                    container_.getFamilyName(),
                    container_.getCmvcRelName());
            }
        
            // Save Hold Data
            insert = new StringBuffer("INSERT INTO spadba.Hold VALUES ( ");
            // The value order is key, two integer columns always written as NULL, partKey,
            // holdType, holdSelection, the yes/no flag at its default. It must match the Hold
            // table's column order because no column list is given.
            insert.append("?, ?, ?, ?, ");
            insert.append(stringToDB(
                container_.getHoldType().getString()));
            insert.append(", "); 
            insert.append(intToDB(container_.getHoldSelection()));
            insert.append(", DEFAULT )");       
            
            stmt = Database.createPrepareStatement(insert.toString());
            // The key was set to 0 just above, so every inserted row carries key 0 from this
            // method.
            stmt.setInt(1,container_.getDatabaseKey());
            stmt.setNull(2,java.sql.Types.INTEGER);
            stmt.setNull(3,java.sql.Types.INTEGER);
            if (partKey != -1) {
                stmt.setInt(4,partKey);
            } else {
                stmt.setNull(4,java.sql.Types.INTEGER);
            }
            stmt.executeUpdate();
            insert = null;

            // Save Hold Text
            HoldText[] holdTextArray = container_.getHoldText();
            // A null or empty text array writes only the Hold row.
            if (holdTextArray != null && holdTextArray.length > 0 ) {
                for (int i=0 ; i < holdTextArray.length ; i++) {
                    HoldTextPer holdTextPer = new HoldTextPer(
                        holdTextArray[i],partKey,
                        container_.getHoldType()); 
                    holdTextPer.createInDB();
                }
            }
        
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Updates holdType and holdSelection, matched by key when the key is not -1, otherwise by
     * part. The extra holdType condition means only a row that already has the container's type is
     * touched.
     */
    public void update() throws SQLException {
        StringBuffer update = null;
        PreparedStatement stmt = null;
        int partKey = -1;
        
        try {
            update = new StringBuffer("UPDATE spadba.Hold SET ");
            update.append("holdType = ");
            update.append(stringToDB(
                container_.getHoldType().getString()));
            update.append(", holdSelection = ");
            update.append(intToDB(container_.getHoldSelection()));
            // partKey is looked up only in the part-name branch. When the key branch is taken it
            // stays -1, and -1 is passed to each HoldTextPer below.
            if (container_.getDatabaseKey() != -1) {
                update.append(" WHERE key = ");
                update.append(intToDB(container_.getDatabaseKey()));
            } else if (!container_.getPartName().equals("")) {
                partKey = getKeyForPart(container_.getPartName(),
                    container_.getClassName(),
                    container_.getFamilyName(),
                    container_.getCmvcRelName());
                update.append(" WHERE partKey = ");
                update.append(intToDB(partKey));
            }
            update.append(" AND ");
            update.append("holdType=");
            update.append(stringToDB(
                container_.getHoldType().getString()));
        
            // All values are already embedded in the SQL text, so no parameters are bound before
            // executing.
            stmt = Database.createPrepareStatement(update.toString());
                    stmt.executeUpdate();
            update = null;

            // Save Hold Text
            HoldText[] holdTextArray = container_.getHoldText();
            if (holdTextArray != null  && holdTextArray.length > 0 ) {
                for (int i=0 ; i < holdTextArray.length ; i++) {
                    HoldTextPer holdTextPer = new HoldTextPer(
                        holdTextArray[i],partKey,
                        container_.getHoldType()); 
                    holdTextPer.updateInDB();
                }
            }
            
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

   /**
    * Removes at most the row whose key and hold type both match the container. A row with the same
    * key but another type is left in place.
    */
   public void delete() throws SQLException {
      Statement stmt = null;

      try {
         stmt = Database.createStatement();
         
         // Delete the hold data.
         StringBuffer delete = new StringBuffer("DELETE FROM spadba.Hold ");
         delete.append("WHERE key = ");
         delete.append(intToDB(container_.getDatabaseKey()));
         delete.append(" AND holdType = ");
         delete.append(stringToDB(container_.getHoldType().getString()));
         stmt.executeUpdate(delete.toString());
         delete = null;
      } finally {
         if (stmt != null) {
            stmt.close();
         }
      }
   }

    /**
     * This method takes the name of a part, along with the
     * familyName and the cmvRelName and deletes all Hold data 
     * associated with this part.
     * 
     * @param   partName      String The name of the part.
     * @param   className      String The name of the class.
     * @param   familyName      String The name of the family.
     * @param   cmvcRelName      String The name of the cmvc Release.
     * @throws   SQLException
    */
    public static void deleteHoldDataForPart(
        String partName,String className,
        String familyName,String cmvcRelName) throws SQLException 
    {
        // The Hold rows are deleted before their hold text. The two statements run one after the
        // other with no transaction handling of their own.
        Statement stmt = null;
        
        try {
            int partKey = getKeyForPart(partName,className,
                familyName,cmvcRelName);
            StringBuffer query = new StringBuffer();
            query.append("DELETE ");
            query.append("FROM spadba.Hold ");
            query.append("WHERE partKey = ");
            query.append(partKey);
            
            stmt = Database.createStatement();
            stmt.executeUpdate(query.toString());

            HoldTextPer htp = new HoldTextPer();
            htp.deleteHoldTextForPart(partKey);
        
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * This method takes the name of an familyName, along
     * with a partName and a cmvcRelName, and returns all
     * of the Hold Data concerning that full path. If no Hold
     * data exists, a zero length array will be returned. This
     * method returns an array of PartHold objects.
     * 
     * @param   familyName      String The name of the family.
     * @param   cmvcRelName      String The name of the cmvc Release.
     * @param   partName      String The name of the part.
     * @param   className      String The name of the class.
     * @throws   SQLException
    */ 
    public static Array getAllHoldDataForPart(
        String familyName, String cmvcRelName, 
        String partName,String className) throws SQLException 
    {
        // Part, class, release and family names are copied from the arguments rather than read
        // back. Each row's text is fetched by partKey and that row's own hold type.
        Array array = new Array();
        Statement stmt = null;
        
        try {
            int partKey = getKeyForPart(partName,className,
                familyName,cmvcRelName);
            StringBuffer query = new StringBuffer();
            query.append("SELECT * ");
            query.append("FROM spadba.Hold ");
            query.append("WHERE partKey = ");
            query.append(partKey);
        
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query.toString());
            
            // Produces one PartHold per Hold row. The array stays empty when the part has no rows.
            while (rs.next()) {
               PartHold data = new PartHold();
                data.setDatabaseKey(rs.getInt(1));
                data.setPartName(partName);
                data.setClassName(className);
                data.setCmvcRelName(cmvcRelName);
                data.setFamilyName(familyName);
                HoldDataType holdDataType = new HoldDataType(rs.getString(5));
                data.setHoldType(holdDataType);
                
                HoldTextPer htp = new HoldTextPer();
                HoldText[] holdText = htp.getAllHoldTextForPartAndHoldType(
                    partKey,holdDataType);
                data.setHoldText(holdText);        
                
                data.setHoldSelection(rs.getInt(6));

                // Objects built here are marked as stored, so callers can tell them from new
                // holds.
                data.setExistsInDB(true);
                
                array.add(data);
            }

            return array;
        
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

   /**
     * This method takes the name of an apar
     * and returns an Array of PartData
     * objects representing all of the parts
     * associated with this apar, each with
     * its hold types. If no parts exist for
     * this apar then a zero-length array
     * is returned.
     */
   public static Array getAllPartHoldsForApar(String aparName)  throws SQLException {

      // Returns one PartData per part that is not marked deleted and is mapped to the apar, with
      // hold types taken from spadba.Hold.
      Array partDataArray = new Array();
      Statement stmt = null;
      Statement stmt2 = null;
      ResultSet rs = null;
      ResultSet rs2 = null;

      try {
         
         int aparKey = getKeyForApar(aparName);
         
         StringBuffer query = new StringBuffer();
         query.append("SELECT * from spadba.Part  ");
         query.append("WHERE  markDeleted = 'n' ");
         query.append(" AND key IN ( ");
         query.append("    SELECT partKey from spadba.PartsMapApar ");
         query.append(new StringBuffer()
            .append("    WHERE aparKey =").append(intToDB(aparKey)).toString());
         query.append("    )");

         stmt = Database.createStatement();
         rs = stmt.executeQuery(query.toString());

         while (rs.next()) {

            // The Part columns are read by position: 1 key, 2 release key, 3 name, 4 class, 5
            // markDeleted, 6 temp.
            int partKey = rs.getInt(1);
            int cmvcRelKey = rs.getInt(2);
            // The family and release names come from the release key, not from the Part row
            // itself.
            CmvcRelease cmvcRel = new CmvcRelease(cmvcRelKey);

            PartData data = new PartData();
            data.setName(rs.getString(3)); 
            data.setClassName(rs.getString(4));
            data.setMarkDeleted(yesNoFromDB(rs.getString(5)));
            data.setTemp(yesNoFromDB(rs.getString(6)));
            data.setFamilyName(cmvcRel.getFamilyName());
            data.setCmvcRelName(cmvcRel.getName());
            
            query = new StringBuffer();
            query.append("SELECT holdType ");
            query.append("FROM spadba.Hold ");
            query.append("WHERE partKey = ");
            query.append(intToDB(partKey));
                
            // A new second statement is created for each part, so the inner query does not disturb
            // the open outer result set.
            if (stmt2 != null) {
                stmt2.close();
            }
            stmt2 = Database.createStatement();
            rs2 = stmt2.executeQuery(query.toString());
            
            // One hold type is added per Hold row. Two rows with the same type add it twice, and a
            // part with no holds gets none.
            while (rs2.next()) {
                data.addHoldType(rs2.getString(1));
            }
         
            partDataArray.add(data);
         }

         if (rs != null) {
            rs.close();
         }
        
        if (rs2 != null) {
            rs2.close();
        }
        
         return partDataArray;
         
      } finally {
         if (stmt != null) {
               stmt.close();
         }    
         if (stmt2 != null) {
               stmt2.close();
         }    
      }
   }


   /**
     * This method takes a partKey and a holdDataType and
     * deletes all Hold Data with that part and type.
     * 
    * @param   partKey      The key of the part where hold data lies.
    * @param holdType      The type of hold we should remove.
    * @throws   SQLException
     */
   public void deleteHoldDataForPartAndHoldType(int partKey,HoldDataType holdType)
    throws SQLException
    {
        String query = "";
        Statement stmt = null;
        ResultSet rs = null;

        try {
            // The keys are collected on this statement while delete() runs on its own statement,
            // so the result set here stays open during the loop.
            stmt = Database.createStatement();
                   
            // First retrieve the keys of all matching holds in the DB
            query = new StringBuffer()
                .append("SELECT key FROM spadba.Hold WHERE PartKey = ")
                .append(intToDB(partKey))
                .append(" AND ")
                .append("HoldType = ")
                .append(stringToDB(holdType.getString())).toString();
                rs = stmt.executeQuery(query);

                // Loop over every key and remove the associated Hold
                boolean moreRows = rs.next();
                while (moreRows) {
                    // Point the container at this key and delete it
                    container_.setDatabaseKey(rs.getInt(1));
                    // delete() filters on the container's hold type, not on the holdType argument.
                    // A row is removed only when the two are equal.
                    delete();
                    moreRows = rs.next();
                }
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (stmt != null) {
                stmt.close();
            }
        }
    }
        
    
    /**
     * This methods writes all perm. holds to the DB. It 
     * checks first to see if the hold for the part and hold type
     * exists in the DB, and if not, it creates it. It then
     * iterates over the HoldData and attempts to write each perm.
     * HoldText out to the DB. 
     * 
     * @throws   SQLException
    */
    public void writePermHoldsToDB() throws SQLException {
        Statement querystmt = null;
        ResultSet rs = null;
        StringBuffer query = new StringBuffer();
        
        StringBuffer insert = null;
        PreparedStatement stmt = null;
        
        try {
            int partKey = -1;

            // Get the key for the part.
            if (!container_.getPartName().equals("")) {
                // An empty part name leaves partKey at -1, and the existence query is then left
                // empty.
                partKey  = getKeyForPart(container_.getPartName(),
                    container_.getClassName(),
                    container_.getFamilyName(),
                    container_.getCmvcRelName());
            }

            if (partKey != -1) {
                // First query the Hold Table
                query.append("SELECT * FROM spadba.Hold ");
                query.append("WHERE partKey = ");
                query.append(intToDB(partKey));
                query.append(" AND holdType=");
                query.append(stringToDB(
                    container_.getHoldType().getString()));
            }
            
            querystmt = Database.createStatement();
            // This query runs on its own statement, separate from the prepared insert, and both
            // are closed in the finally block.
            rs = querystmt.executeQuery(query.toString());
        
            // get data from the query
            boolean more = rs.next();
            if (!more)   {
                // Set the key
                container_.setDatabaseKey(0);
        
                // Save Hold Data
                insert = new StringBuffer("INSERT INTO spadba.Hold VALUES ( ");
                insert.append("?, ?, ?, ?, ");
                insert.append(stringToDB(
                    container_.getHoldType().getString()));
                insert.append(", "); 
                insert.append(intToDB(container_.getHoldSelection()));
                insert.append(", DEFAULT )");       
            
                stmt = Database.createPrepareStatement(insert.toString());
                // This uses the same value layout as create(): key, two NULL integers, partKey,
                // holdType, holdSelection.
                stmt.setInt(1,container_.getDatabaseKey());
                stmt.setNull(2,java.sql.Types.INTEGER);
                stmt.setNull(3,java.sql.Types.INTEGER);
                if (partKey != -1) {
                    stmt.setInt(4,partKey);
                } else {
                    stmt.setNull(4,java.sql.Types.INTEGER);
                }
                stmt.executeUpdate();
                insert = null;
            }

            // Save Hold Text that is perm.
            HoldText[] holdTextArray = container_.getHoldText();
            if (holdTextArray != null && holdTextArray.length > 0 ) {
                for (int i=0 ; i < holdTextArray.length ; i++) {
                    // Only permanent text is written here. Temp text is written by
                    // writeTempHoldsForPartAndAparToDB.
                    if (holdTextArray[i].isTemp() == false) {
                        HoldTextPer holdTextPer = new HoldTextPer(
                            holdTextArray[i],partKey,
                            container_.getHoldType()); 
                        holdTextPer.createInDB();
                    }
                }
            }
        
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }

            if (querystmt != null) {
                querystmt.close();
            }

        }
    }

    /**
     * This method takes the name of a part, along with the
     * familyName and the cmvRelName and deletes all perm Hold data 
     * associated with this part.
     * 
     * @param   partName      String The name of the part.
     * @param   className      String The name of the class.
     * @param   familyName      String The name of the family.
     * @param   cmvcRelName      String The name of the cmvc Release.
     * @throws   SQLException
    */
    public static void deletePermHoldDataForPart(
        String partName,String className,
        String familyName,String cmvcRelName) throws SQLException {
        // The steps run in a fixed order. First the permanent text goes, then the Hold rows are
        // cleared if no text of any kind is left, and finally each remaining type that lost all
        // its text is removed.
        Statement stmt = null;
        ResultSet rs = null;
        
        try {
            int partKey = getKeyForPart(partName,className,
                familyName,cmvcRelName);
            // Delete the perm hold text.
            HoldTextPer htp = new HoldTextPer();
            // This must run first so that the following checks see the text that survives.
            htp.deletePermHoldTextForPart(partKey);

            StringBuffer query = new StringBuffer();
            // The check covers every kind of text left for the part, temp or permanent, across all
            // hold types.
            query.append("SELECT * from spadba.HoldText ");
            query.append("WHERE partKey = ");
            query.append(partKey);
            
            stmt = Database.createStatement();
            rs = stmt.executeQuery(query.toString());

            // get data from the query
            boolean more = rs.next();
            if (!more) {
                // No hold text is left, so delete the hold from the hold table
                StringBuffer query2 = new StringBuffer();
                query2.append("DELETE ");
                query2.append("FROM spadba.Hold ");
                query2.append("WHERE partKey = ");
                // This deletes every Hold row for the part, whatever its hold type.
                query2.append(partKey);
                
                stmt.close();
                stmt = Database.createStatement();
                stmt.executeUpdate(query2.toString());            
            }

            // There may be no more hold text for a particular hold type.
            // In such a case we should delete that hold type.
            Array holdsForPart = getAllHoldDataForPart(
                familyName,cmvcRelName,partName,className);
            ArrayIterator holdsIterator = holdsForPart.begin();
            
            while (holdsIterator.hasMoreElements()) {
                PartHold pHold = (PartHold)holdsIterator.nextElement();
                
                // If the hold has no associated text, remove it.
                if (pHold.getHoldText().length == 0) {
                    StringBuffer query3 = new StringBuffer();
                    query3.append("DELETE ");
                    query3.append("FROM spadba.Hold ");
                    query3.append("WHERE partKey = ");
                    query3.append(partKey);
                    query3.append(" AND holdType = ");
                    query3.append(stringToDB(
                        pHold.getHoldType().getString()));

                    
                    stmt.close();
                    stmt = Database.createStatement();
                    stmt.executeUpdate(query3.toString());            
                }
            }
           
        } finally {
            if (rs != null) {
                rs.close();
            }
            
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    /**
     * This method takes the name of a part, along with the
     * familyName, cmvcRelName and aparName and deletes all temp Hold data 
     * associated with this part for this apar.
     * 
     * @param   partName      String The name of the part.
     * @param   className      String The name of the class.
     * @param   familyName      String The name of the family.
     * @param   cmvcRelName      String The name of the cmvc Release.
     * @param   aparName      String The name of the apar being referenced.
     * @throws   SQLException
    */
    public static void deleteTempHoldDataForPartAndApar(
        String partName,String className,
        String familyName,String cmvcRelName,
        String aparName) throws SQLException {
        // Mirrors deletePermHoldDataForPart, but only removes temp text that belongs to the named
        // apar. Permanent text and other apars' temp text keep their Hold rows.
        Statement stmt = null;
        ResultSet rs = null;
        
        try {
            int partKey = getKeyForPart(partName,className,
                familyName,cmvcRelName);
            // Delete the temp hold text for this apar.
            HoldTextPer htp = new HoldTextPer();
            // This must run first so that the following checks see the text that survives.
            htp.deleteTempHoldTextForPartAndApar(partKey,aparName);

            // If there is no hold text left, we should delete the hold line as well.
            StringBuffer query = new StringBuffer();
            // The check covers every kind of text left for the part, temp or permanent, for any
            // apar.
            query.append("SELECT * from spadba.HoldText ");
            query.append("WHERE partKey = ");
            query.append(partKey);
            
            stmt = Database.createStatement();
            rs = stmt.executeQuery(query.toString());

            // get data from the query
            boolean more = rs.next();
            if (!more) {
                // Now delete the hold from the hold table
                StringBuffer query2 = new StringBuffer();
                query2.append("DELETE ");
                query2.append("FROM spadba.Hold ");
                query2.append("WHERE partKey = ");
                query2.append(partKey);
                
                stmt.close();
                stmt = Database.createStatement();
                stmt.executeUpdate(query2.toString());            
            }

            // There may be no more hold text for a particular hold type.
            // In such a case we should delete that hold type.
            Array holdsForPart = getAllHoldDataForPart(
                familyName,cmvcRelName,partName,className);
            ArrayIterator holdsIterator = holdsForPart.begin();
            
            while (holdsIterator.hasMoreElements()) {
                PartHold pHold = (PartHold)holdsIterator.nextElement();
                
                // If the hold has no associated text, remove it.
                if (pHold.getHoldText().length == 0) {
                    StringBuffer query3 = new StringBuffer();
                    query3.append("DELETE ");
                    query3.append("FROM spadba.Hold ");
                    query3.append("WHERE partKey = ");
                    query3.append(partKey);
                    query3.append(" AND holdType = ");
                    query3.append(stringToDB(
                        pHold.getHoldType().getString()));

                    
                    stmt.close();
                    stmt = Database.createStatement();
                    stmt.executeUpdate(query3.toString());            
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    
    /**
     * This methods writes temp holds for a particular apar to the DB.
     * It checks first to see if the hold for the part and hold type
     * exists in the DB, and if not, it creates it. It can only write
     * temp holds for a single apar. It then iterates over the HoldData
     * and attempts to write each matching HoldText to the DB. 
     * 
     * @throws   SQLException
    */
    public void writeTempHoldsForPartAndAparToDB(String aparName) throws SQLException {
        Statement querystmt = null;
        ResultSet rs = null;
        StringBuffer query = new StringBuffer();
        
        StringBuffer insert = null;
        PreparedStatement stmt = null;
        
        try {
            int partKey = -1;

            // Get the key for the part.
            if (!container_.getPartName().equals("")) {
                partKey  = getKeyForPart(container_.getPartName(),
                    container_.getClassName(),
                    container_.getFamilyName(),
                    container_.getCmvcRelName());
            }

            if (partKey != -1) {
                // First query the Hold Table
                query.append("SELECT * FROM spadba.Hold ");
                query.append("WHERE partKey = ");
                query.append(intToDB(partKey));
                query.append(" AND holdType=");
                query.append(stringToDB(
                    container_.getHoldType().getString()));
            }
            
            querystmt = Database.createStatement();
            rs = querystmt.executeQuery(query.toString());
        
            // get data from the query
            boolean more = rs.next();
            if (!more)   {
                // Set the key
                container_.setDatabaseKey(0);
        
                // Save Hold Data
                insert = new StringBuffer("INSERT INTO spadba.Hold VALUES ( ");
                insert.append("?, ?, ?, ?, ");
                insert.append(stringToDB(
                    container_.getHoldType().getString()));
                insert.append(", "); 
                insert.append(intToDB(container_.getHoldSelection()));
                insert.append(", DEFAULT )");       
            
                stmt = Database.createPrepareStatement(insert.toString());
                stmt.setInt(1,container_.getDatabaseKey());
                stmt.setNull(2,java.sql.Types.INTEGER);
                stmt.setNull(3,java.sql.Types.INTEGER);
                if (partKey != -1) {
                    stmt.setInt(4,partKey);
                } else {
                    stmt.setNull(4,java.sql.Types.INTEGER);
                }
                stmt.executeUpdate();
                insert = null;
            }

            // Save Hold Text that is temp and relevant to aparName
            HoldText[] holdTextArray = container_.getHoldText();
            if (holdTextArray != null && holdTextArray.length > 0 ) {
                for (int i=0 ; i < holdTextArray.length ; i++) {
                    // Permanent text and temp text of other apars are skipped. Every temp entry
                    // must return a non-null apar name, and a null aparName argument matches
                    // nothing.
                    if (holdTextArray[i].isTemp() == true &&
                        holdTextArray[i].getAparName().equals(aparName)) {
                        HoldTextPer holdTextPer = new HoldTextPer(
                            holdTextArray[i],partKey,
                            container_.getHoldType()); 
                        holdTextPer.createInDB();
                    }
                }
            }
        
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }

            if (querystmt != null) {
                querystmt.close();
            }

        }
    }

}
