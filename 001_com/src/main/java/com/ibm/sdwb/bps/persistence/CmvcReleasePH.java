/*
 * Maps a CmvcRelease object to rows of spadba.CmvcRelease, whose columns run key, name,
 * cmvcFamilyKey, inService, autoSysroute. The instance methods create, read, update, delete and
 * verifyIsInDB all work on the one container given through setContainer, so setContainer must be
 * called before any of them. A database key of -1 on the container means the key is unknown, and
 * read then finds the row by release name and family name instead of by key. Static helpers list
 * releases, and the defects and tracks of a release found by name, building result objects from
 * column positions.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class CmvcReleasePH extends PersistenceHandler {

  /**
   * The release whose fields are written and read; every instance method dereferences it, so it
   * must be set before they run.
   */
  private CmvcRelease container_;

  public CmvcReleasePH() {
  }

  public void create() throws SQLException {
    PreparedStatement pstmt = null;
    Statement stmt = null;

    // get family key, construct and insert release object
    try {
      // The row is inserted with key 0; the key stored in the table is fetched afterwards by name
      // and family key and copied back into the container.
      container_.setDatabaseKey(0);
      // The family name is turned into that family's key, which goes into the cmvcFamilyKey
      // column.
      int cmvcFamilyKey = getKeyForFamily(container_.getFamilyName());
      String insert = "INSERT INTO spadba.CmvcRelease VALUES (?, ?, ?, ? , ?)";

      pstmt = Database.createPrepareStatement(insert);
      pstmt.setInt(1, container_.getDatabaseKey());
      pstmt.setString(2, container_.getName());
      pstmt.setInt(3, cmvcFamilyKey);
      // Booleans are stored as the single characters "y" or "n"; read turns them back with
      // yesNoFromDB.
      pstmt.setString(4, container_.isInService() ? "y" : "n");
      pstmt.setString(5, container_.autoSysroute() ? "y" : "n");

      int insertResult = pstmt.executeUpdate();

      // The key is looked up only when a row was inserted; if the lookup finds nothing, the
      // container keeps key 0.
      if(insertResult > 0){
        // Get the primary key when object is written to the database.
        StringBuffer query = new StringBuffer();
        query.append(" SELECT key FROM spadba.CmvcRelease ");
        query.append(" WHERE name = ?");
        // The family key is an int, so it is concatenated; the name stays a parameter, which is
        // why only index 1 is bound below.
        query.append(" AND cmvcFamilyKey = " + cmvcFamilyKey);
  
        PreparedStatement qstmt = Database.createPrepareStatement(query.toString());
        // Kept in stmt so the finally block closes this second statement as well as the insert.
        stmt = qstmt;
        qstmt.setString(1, container_.getName());
        ResultSet rs = qstmt.executeQuery();
  
        // Only the first matching row is used.
        if(rs.next()) 
          container_.setDatabaseKey( rs.getInt("key") );
      }
      
    }
    finally {
      if (pstmt != null)
        pstmt.close();
      if (stmt != null)
        stmt.close();
    }

  }

  public void update() throws SQLException {
    PreparedStatement pstmt = null;

    try {
      StringBuffer update = new StringBuffer();


      update.append("UPDATE spadba.CmvcRelease SET ");
      update.append("name=?, ");
      update.append("inService=?, ");
      update.append("autoSysroute=? ");

      // The family key column is changed only when the container reports a key change; it is
      // appended as a literal, so the placeholders number four either way.
      if (container_.keyHasBeenUpdated()) {
        int cmvcFamilyKey = getKeyForFamily(container_.getFamilyName());
        update.append(", cmvcFamilyKey= " + cmvcFamilyKey);
      }

      update.append("  WHERE key=?");

      int count = 0;


      pstmt = Database.createPrepareStatement(update.toString());


      // count walks the placeholders in the order they appear in the SQL: name 1, inService 2,
      // autoSysroute 3, key 4.
      count++;
      pstmt.setString(count, container_.getName());
      count++;
      pstmt.setString(count, container_.isInService() ? "y" : "n");
      count++;
      pstmt.setString(count, container_.autoSysroute() ? "y" : "n");

      count++;
      pstmt.setInt(count, container_.getDatabaseKey());

      int noOfUpdated = pstmt.executeUpdate();

      // An update that touches no rows means no row has the container's key; this is reported as
      // an SQLException carrying the container's text.
      if (noOfUpdated == 0) {
        StringBuffer msg = new StringBuffer();

        msg.append("The CmvcRelease being updated does not exist in the ");
        msg.append("BPS database.\n");
        msg.append(container_.toString());
        throw new SQLException(msg.toString());
      }
    }
    finally {
      if (pstmt != null)
        pstmt.close();
    }
  }

  public void read() throws SQLException {
    Statement stmt = null;
    // Captured before the query so a family name already on the container is kept; an empty one is
    // filled from the row's family key.
    String familyName = container_.getFamilyName();

    try {
      StringBuffer select = new StringBuffer();

      // Key -1 means not yet known, so the row is found by release name within the family of that
      // name; otherwise by key alone.
      if(container_.getDatabaseKey()==-1) {
        select.append("SELECT  * FROM spadba.CmvcRelease ");
        select.append("WHERE name = ?");
        select.append(" AND cmvcFamilyKey in (");
        select.append("  SELECT key FROM spadba.CmvcFamily");
        select.append("  WHERE name=?");
        select.append(")");
      }
      else {
        select.append("SELECT  * FROM spadba.CmvcRelease ");
        select.append("WHERE key = " + container_.getDatabaseKey());
      }

      PreparedStatement pstmt = Database.createPrepareStatement(select.toString());
      stmt = pstmt;
      // Only the name lookup has placeholders; the key query has the key concatenated into its
      // text.
      if(container_.getDatabaseKey()==-1) {
        pstmt.setString(1, container_.getName());
        pstmt.setString(2, container_.getFamilyName());
      }
      ResultSet rs = pstmt.executeQuery();

      // With no matching row the container is left untouched and existsInDB is not set.
      if (rs.next()) {
        container_.setExistsInDB(true);

        // Columns are read by position in the table's order: key, name, family key, inService,
        // autoSysroute.
        container_.setDatabaseKey(rs.getInt(1));
        container_.setName(rs.getString(2));

        if (familyName.equals(""))
          familyName = getNameFromKey(rs.getInt(3), "CmvcFamily");
        container_.setFamilyName(familyName);

        container_.setInService(yesNoFromDB(rs.getString(4)));
        container_.setAutoSysroute(yesNoFromDB(rs.getString(5)));
        // Loads the linked component and release name pairs now that the key is known.
        setCompRelNames();
      }
      rs.close();
    }
    finally {
      if (stmt != null)
        stmt.close();
    }
  }

  public void delete() throws SQLException {
    Statement stmt = null;

    try {
      StringBuffer delete = new StringBuffer();

      delete.append("DELETE FROM spadba.CmvcRelease ");
      // intToDB gives the key's SQL text form before it is concatenated into the statement.
      delete.append("WHERE key=" + intToDB(container_.getDatabaseKey()));
      stmt = Database.createStatement();
      stmt.executeUpdate(delete.toString());
  
    }
    finally {
      if (stmt != null)
        stmt.close();
    }
  }

  public boolean verifyIsInDB() throws SQLException {
    // getKeyForCmvcRelease yields -1 when no release has that name in that family; the result is
    // stored on the container either way.
    int key = getKeyForCmvcRelease(container_.getName(), container_.getFamilyName());

    container_.setDatabaseKey(key);
    return (key != -1);
  }
  
  public void setContainer(CmvcRelease relObj) {
    container_ = relObj;
  }



  /**
    Set the component-release names for this cmvcRelease object. 
    */

  public void setCompRelNames() throws SQLException {
    Statement stmt = null;

    try {
      StringBuffer query = new StringBuffer();

      query.append("SELECT RC.name, RR.name ");
      query.append("FROM spadba.RetainComponent AS RC, ");
      query.append("     spadba.RetainRelease AS RR ");
      query.append("WHERE RR.retCompKey = RC.key AND ");
      // Joins each retain release to its component and keeps those linked to this release's key;
      // each row adds a pair of component name and release name to the container's list, which is
      // not cleared here.
      query.append("  RR.cmvcRelKey=" + intToDB(container_.getDatabaseKey()));

      // Get the persistent data
      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());

      while (rs.next()) {
        Pair    p  = new Pair(rs.getString(1), rs.getString(2));

        container_.addCompRelNameToList(p);
      }
      rs.close();
 
   }
    finally {
      stmt.close();
    }
  }



  static boolean getAllCmvcReleases(HashSet resultSet)
      throws SQLException {

    Statement stmt = null;
    // Becomes true on the first row, so the return value tells whether the table holds any release
    // at all.
    boolean cmvcReleaseFound = false;

    try {
      stmt = Database.createStatement();
      String select = "SELECT key FROM spadba.CmvcRelease";
      ResultSet rs = stmt.executeQuery(select);

      while (rs.next()) {
        cmvcReleaseFound = true;
        // Each row adds a CmvcRelease built from its key alone to the set the caller passed in.
        resultSet.add(new CmvcRelease(rs.getInt(1)));
      }
      rs.close();
    }
    finally {
      if (stmt != null)
        stmt.close();
    }
    return cmvcReleaseFound;
  }




/**
  This method gets all the cmvcRelease that 
  have been mapped or un-mapped depending on the
  input boolean.  Retain releases which actually are
  mapped are stored in RetainRelease.cmvcRelKey, not in
  CmvcRelease.  A cmvcRelease that is not mapped to a 
  cmvcRelease key does not appear in RetainRelease at all.
  @return Array of CmvcRelease objects
  @param mapped   if true, return only those cmvcRelease that
                  are mapped in RetainRelease.  If false,
                  return only those cmvcRelease that are not
                  mapped in RetainRelease.
  */

  public static Array getLibraryReleases( boolean mapped )
      throws SQLException {

    Statement stmt = null;
    Array     array = new Array();

    try {
      StringBuffer query = new StringBuffer();

      query.append( "SELECT key ");
      query.append( "FROM spadba.CmvcRelease " );
      query.append( "WHERE key " );

      // With mapped true the keys found in RetainRelease.cmvcRelKey are kept (IN); with false the
      // rest are kept (NOT IN).
      if( !mapped )
        query.append("NOT ");

      query.append("IN ( SELECT DISTINCT cmvcRelKey ");
      query.append("     FROM spadba.RetainRelease ");
      // Nulls are filtered out of the subquery because in SQL a NOT IN list holding a NULL matches
      // no row, which would empty the unmapped result.
      query.append("     WHERE cmvcRelKey IS NOT NULL ) ");

      // Get the persistent data
      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());

      // Add a CmvcRelease for each key found.
      while (rs.next()) {
        // The returned objects hold only their keys.
        array.add( new CmvcRelease( rs.getInt("key") ) );
      }
      rs.close();
    }
    finally {
      if (stmt != null)
        stmt.close();
    }
    return array;
  }

  /**
   * Retrieve all defects that have an associated APAR for a library release
   * @param defectArray - A JGL Array to hold all defects found (this function only)
   * @param cmvcRelName - A TMRC release name
   * @return boolean - True if at least one record was found in the database
   */
  public static boolean getAllDefectsHavingApar(Array defectArray, String cmvcRelName)
                                     throws SQLException {
    Statement stmt = null;
    boolean dataExists = false;

    try { 
      StringBuffer select = new StringBuffer();
      select.append("SELECT * from spadba.Defect ");
      // The release is matched by name alone, so defects of same-named releases in different
      // families are all returned.
      select.append("WHERE cmvcRelKey IN ( ");
      select.append(" SELECT key from spadba.CmvcRelease ");
      select.append(" WHERE name = ?");
      select.append(")");
      select.append(" AND hasApar = 'y'");
         
      PreparedStatement pstmt = Database.createPrepareStatement(select.toString());
      stmt = pstmt;
      pstmt.setString(1, cmvcRelName);
      ResultSet rs = pstmt.executeQuery();
    
      while (rs.next()) {
        dataExists = true;
      
        Defect     defect = new Defect();
        // Columns 1 to 11 are read by position in the Defect table's order, so a change to that
        // order shifts every field set here.
        defect.setDatabaseKey(rs.getInt(1));
        // Column 2 is the release key; it is turned back into a release name with one further
        // query per row.
        int relKey = rs.getInt(2);
        defect.setCmvcRelName(getNameFromKey(relKey, "CmvcRelease"));
        defect.setName(rs.getString(3));
        defect.setHasApar(yesNoFromDB(rs.getString(4)));
        defect.setCmvcCompName(rs.getString(5));
        defect.setOriginator(rs.getString(6));
        defect.setRemarks(rs.getString(7));
        defect.setRetryCount(rs.getInt(8));
        defect.setOwner(rs.getString(9));
        defect.setSeverity(rs.getInt(10));
        defect.setState(new DefectState(rs.getString(11)));
      
        defectArray.add(defect);
      }
    }
    finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return dataExists;
  }


  /**
   * Retrieve all tracks that are defined for a given cmvc release
   * @param trackArray - A JGL Array to hold all tracks found (this function only)
   * @param cmvcRelName - A TMRC release name
   * @return boolean - True if at least one record was found in the database
   */
  public static boolean getAllTracksForRelease(Array trackArray, String cmvcRelName)
                                        throws SQLException {
    Statement stmt = null;
    boolean dataExists = false;

    try { 
      StringBuffer select = new StringBuffer();
      select.append("SELECT * from spadba.Track ");
      // As in the defect query, the release is matched by name only, across all families.
      select.append("WHERE cmvcRelKey IN ( ");
      select.append(" SELECT key from spadba.CmvcRelease ");
      select.append(" WHERE name = ?");
      select.append(")");

      // Get the persistent data
      PreparedStatement pstmt = Database.createPrepareStatement(select.toString());
      stmt = pstmt;
      pstmt.setString(1, cmvcRelName);
      ResultSet rs = pstmt.executeQuery();

      while (rs.next()) {
        dataExists = true;
      
        Track      track = new Track();
        track.setDatabaseKey(rs.getInt(1));
        // Columns 2 and 3 hold the release and defect keys; each is resolved to a name with its
        // own query, and the release key is used again to find the family name.
        int cmvcRelKey = rs.getInt(2);
        int defectKey = rs.getInt(3);
        track.setName(rs.getString(4));
        track.setAparMode(new AparMode(rs.getString(5)));
        track.setCmvcReleaseName(getNameFromKey(cmvcRelKey, "CmvcRelease"));
        track.setFamilyName(getCmvcFamilyNameFromCmvcReleaseKey(cmvcRelKey));
        track.setDefectName(getNameFromKey(defectKey, "Defect"));
      
        trackArray.add(track);
      }
    }
    finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return dataExists;
  }
}
