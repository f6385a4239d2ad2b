/*
 * Stores ConfigField objects in spadba.ConfigField, whose rows are identified by family key and
 * field name. In this handler the container's database key holds the key of its family: create,
 * update, read, delete and verifyIsInDB each fill it from the family name when it is -1, then bind
 * it together with the field name. The container must be given through setContainer before those
 * instance calls. Two static helpers list or delete every field of one family, resolving the
 * family name to its key first. Booleans are stored as "y" or "n" and read back through
 * yesNoFromDB.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class ConfigFieldPH extends PersistenceHandler {

    /**
     * The config field acted on; its database key is used as the family key in every query.
     */
    private ConfigField container_;
    
    public ConfigFieldPH() {
    }

    public void create() throws SQLException {
      PreparedStatement pstmt = null;

      try {
        // Only a key of -1 triggers the family lookup; any other value is used as it stands.
        if(container_.getDatabaseKey()==-1) {
          container_.setDatabaseKey(getKeyForFamily(container_.getFamilyName()));
          }
  
  
        StringBuffer insert = new StringBuffer();
  
        insert.append("INSERT INTO spadba.ConfigField VALUES ");
        insert.append(" (?, ?, ?, ?, ?, ?)");
  
        pstmt = Database.createPrepareStatement(insert.toString());
        // Columns in table order: family key, name, type, default value, required, required on
        // accept.
        pstmt.setInt(1, container_.getDatabaseKey());
        // Name, type and default value are trimmed on insert, so " a " is stored as "a"; update,
        // read, delete and verifyIsInDB bind the name untrimmed, so they match the stored row only
        // when the container's name has no surrounding spaces.
        pstmt.setString(2, container_.getName().trim());
        pstmt.setString(3, container_.getType().trim());
        pstmt.setString(4, container_.getDefaultValue().trim());
        pstmt.setString(5, (container_.isRequired() ? "y" : "n"));
        pstmt.setString(6, (container_.isRequiredOnAccept() ? "y" : "n"));
        pstmt.executeUpdate();

      } // end try to create prepared statement
      finally { if (pstmt != null) pstmt.close(); }

    } // end create


    public void update() throws SQLException {
      PreparedStatement pstmt = null;
  
      try {
        // query key if I don't already have it
        if (container_.getDatabaseKey() == -1) {
          container_.setDatabaseKey(getKeyForFamily(container_.getFamilyName()));
        }
   
        // construct the update string
        StringBuffer update = new StringBuffer();
  
        // Only the default value and the two flags are written; name and family key select the
        // row, and type is left as stored.
        update.append("UPDATE spadba.ConfigField SET ");
        update.append("defaultValue=?, ");
        update.append("required=?, ");
        update.append("reqdOnAccept=? ");
        update.append("WHERE familykey=?");
        update.append(" AND name=?");
        pstmt = Database.createPrepareStatement(update.toString());
        
        pstmt.setString(1, container_.getDefaultValue());
        pstmt.setString(2, (container_.isRequired() ? "y" : "n"));
        pstmt.setString(3, (container_.isRequiredOnAccept() ? "y" : "n"));
        pstmt.setInt(4, container_.getDatabaseKey());
        pstmt.setString(5, container_.getName());
        pstmt.executeUpdate();
  
      } // end try to create prepared statement
      finally { if (pstmt != null) pstmt.close(); }
  
    } // end update


    public void read() throws SQLException {
      PreparedStatement pstmt = null;
  
      try {
        // query key if I don't already have it
        if (container_.getDatabaseKey() == -1) {
          container_.setDatabaseKey(getKeyForFamily(container_.getFamilyName()));
        }
  
        StringBuffer read = new StringBuffer();
  
        read.append("SELECT type, defaultValue, required, reqdOnAccept ");
        read.append("FROM spadba.ConfigField ");
        read.append("WHERE Familykey=? ");
        read.append("AND name=? ");
  
        pstmt = Database.createPrepareStatement(read.toString());
        pstmt.setInt(1, container_.getDatabaseKey());
        pstmt.setString(2, container_.getName());
  
        // Get the persistent data
        ResultSet rs = pstmt.executeQuery();
        // Only the first matching row is used; with no match the container keeps its current type,
        // default value and flags.
        if (rs.next()) {
          container_.setExistsInDB(true);
          container_.setType(rs.getString(1));
          container_.setDefaultValue(rs.getString(2));
          container_.setIsRequired(yesNoFromDB(rs.getString(3)));
          container_.setIsRequiredOnAccept(yesNoFromDB(rs.getString(4)));
        }

  
        rs.close();
      } // end try to create prepared statement
      finally { if (pstmt != null) pstmt.close(); }
    } // end read


    public void delete() throws SQLException {
      PreparedStatement pstmt = null;
  
      try {
        // query key if I don't already have it
        if (container_.getDatabaseKey() == -1) {
          container_.setDatabaseKey( getKeyForFamily(container_.getFamilyName()) );
        }
  
        StringBuffer delete = new StringBuffer();
  
        delete.append("DELETE FROM spadba.ConfigField ");
        delete.append("WHERE familyKey=? ");
        delete.append("AND name=?");
        pstmt = Database.createPrepareStatement(delete.toString());
        pstmt.setInt(1, container_.getDatabaseKey());
        pstmt.setString(2, container_.getName());

        pstmt.executeUpdate();
      
      }
      finally { if (pstmt != null) pstmt.close(); }
    }


    public boolean verifyIsInDB() throws SQLException {
      PreparedStatement pstmt = null;
      boolean ret;

      try {
        // query key if I don't already have it
        if (container_.getDatabaseKey() == -1) {
          container_.setDatabaseKey(getKeyForFamily(container_.getFamilyName()));
        }
  
        StringBuffer find = new StringBuffer();
  
        find.append("SELECT defaultValue FROM spadba.ConfigField ");
        find.append("WHERE familyKey=? ");
        find.append("AND name=?");
  
        pstmt = Database.createPrepareStatement(find.toString());
        pstmt.setInt(1, container_.getDatabaseKey());
        pstmt.setString(2, container_.getName());
        ResultSet rs = pstmt.executeQuery();
        // True when at least one row has this family key and name; the selected value itself is
        // not read.
        ret = rs.next();

      }// end try to create prepared statement
      finally { if (pstmt != null) pstmt.close(); }
      return ret;
    }


    public void setContainer(ConfigField obj) {
      container_ = obj;
    }


    static Array getAllConfigFields(String familyName) throws SQLException {
      PreparedStatement pstmt = null;
      Array cfArray = new Array();
      
      try {
        // The family name is resolved once and every field of that family is selected.
        int familyKey = getKeyForFamily(familyName);
        StringBuffer find = new StringBuffer();
  
        find.append("SELECT * FROM spadba.ConfigField ");
        find.append("WHERE familyKey=? ");
  
        pstmt = Database.createPrepareStatement(find.toString());
        pstmt.setInt(1, familyKey);
  
        ResultSet rs = pstmt.executeQuery();
        while(rs.next()) {
          // Each row becomes a new ConfigField filled through its setters, which also mark it as
          // updated.
          ConfigField cf = new ConfigField();
          cf.setFamilyName(familyName);
          // Column 1 is the family key, kept as each field's database key in line with the
          // instance methods.
          cf.setDatabaseKey(rs.getInt(1));
          cf.setName(rs.getString(2));
          cf.setType(rs.getString(3));
          cf.setDefaultValue(rs.getString(4));
          cf.setIsRequired(yesNoFromDB(rs.getString(5)));
          cf.setIsRequiredOnAccept(yesNoFromDB(rs.getString(6)));
          cfArray.add(cf);
        }
      }
      finally { 
        if(pstmt != null) pstmt.close();
      }
      return cfArray;
    }
    
    static void deleteAllConfigFields(String familyName) throws SQLException {
      PreparedStatement pstmt = null;
  
      try {
        // Removes every config field of the family in one statement.
        int familyKey = getKeyForFamily(familyName);
        StringBuffer delete = new StringBuffer();
  
        delete.append("DELETE FROM spadba.ConfigField ");
        delete.append("WHERE familyKey=? ");
        pstmt = Database.createPrepareStatement(delete.toString());
        pstmt.setInt(1, familyKey);
        pstmt.executeUpdate();        
      }
      finally { if (pstmt != null) pstmt.close(); }
      
    }
}
