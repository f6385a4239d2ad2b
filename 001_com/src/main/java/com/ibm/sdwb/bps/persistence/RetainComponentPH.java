package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs the SQL for one RetainComponent, the container given to setContainer. Columns of
 * spadba.RetainComponent are used by position: key, name, refName, retainLibrary, countryCode,
 * submitter, phoneNumber, reviewEnabled, reviewer, dfltReviewerType, closeCriteria, changeTeam,
 * reviewerModifiable, PDTEnabled.
 */
class RetainComponentPH extends PersistenceHandler
{
  private RetainComponent container_;



  public RetainComponentPH()
  {
    super();
  }



  /**
   * Inserts the container with key 0, then reads the stored key back by name. The name must
   * therefore identify one row. If the insert affects no row or nothing is found, the container
   * keeps key 0.
   */
  public void create()
  throws
  SQLException
  {
    PreparedStatement pstmt = null;
    Statement stmt = null;

    try
    {
      // reset the database key in the container to 0 before inserting
      container_.setDatabaseKey(0);

      StringBuffer insert = new StringBuffer();
      insert.append("INSERT INTO spadba.RetainComponent VALUES ");
      // Fourteen values go in table column order. Reviewer (9) comes before dfltReviewerType (10),
      // unlike the field order, and read() depends on this same order.
      insert.append("(?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?) ");
      pstmt = Database.createPrepareStatement(insert.toString());
      pstmt.setInt(1, container_.getDatabaseKey());
      pstmt.setString(2, container_.getName());
      pstmt.setString(3, container_.getRefName());
      pstmt.setString(4, container_.getRetainLibrary());
      pstmt.setString(5, container_.getCountryCode());
      pstmt.setString(6, container_.getSubmitter());
      pstmt.setString(7, container_.getPhoneNumber());
      // Booleans are stored as "y" or "n" and are turned back by yesNoFromDB when read.
      pstmt.setString(8, container_.isReviewEnabled()?"y":"n");
      pstmt.setString(9,container_.getReviewer());
      pstmt.setString(10, container_.getDfltReviewerType().getString());
      pstmt.setString(11,container_.getAparClosingCriteria().getString());
      pstmt.setString(12, container_.getChangeTeam());
      pstmt.setString(13, container_.isReviewerModifiable()?"y":"n");
      pstmt.setString(14, container_.isPDTProcessingEnabled()?"y":"n");
      int insertResult = pstmt.executeUpdate();
      if (insertResult>0)
      {
        // Reset the database key in the container to be the key of the
        // inserted row.
        StringBuffer query = new StringBuffer();
        query.append(" SELECT key FROM spadba.RetainComponent");
        query.append(" WHERE name = "
                     + PersistenceHandler.stringToDB(container_.getName()));

        stmt = Database.createStatement();
        ResultSet rs = stmt.executeQuery(query.toString());
        if(rs.next())
        {
          container_.setDatabaseKey(rs.getInt("key"));
        }
      }
    }

    finally
    {
      // must close the PreparedStatement according to JDBC specification
      if (pstmt != null)
        pstmt.close();

      if (stmt!=null)
        stmt.close();
    }
  }



  /**
   * The row is matched by key, so the name itself can be changed through this update.
   */
  public void update()
  throws
  SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      StringBuffer update = new StringBuffer();

      update.append("UPDATE spadba.RetainComponent SET ");
      update.append("name=?, ");
      update.append("refName=?, ");
      update.append("retainLibrary=?, ");
      update.append("countryCode=?, ");
      update.append("submitter=?, ");
      update.append("phoneNumber=?, ");
      update.append("reviewEnabled=?, ");
      update.append("reviewer=?, ");
      update.append("dfltReviewerType=?, ");
      update.append("closeCriteria=?, ");
      update.append("changeTeam=?, ");
      update.append("reviewerModifiable=?, ");
      update.append("PDTEnabled=? ");
      update.append("WHERE key=? ");

      pstmt = Database.createPrepareStatement(update.toString());
      pstmt.setString(1, container_.getName());
      pstmt.setString(2, container_.getRefName());
      pstmt.setString(3, container_.getRetainLibrary());
      pstmt.setString(4, container_.getCountryCode());
      pstmt.setString(5, container_.getSubmitter());
      pstmt.setString(6, container_.getPhoneNumber());
      pstmt.setString(7, container_.isReviewEnabled()?"y":"n");
      pstmt.setString(8, container_.getReviewer());
      pstmt.setString(9, container_.getDfltReviewerType().getString());
      pstmt.setString(10, container_.getAparClosingCriteria().getString());
      pstmt.setString(11, container_.getChangeTeam());
      pstmt.setString(12, container_.isReviewerModifiable()?"y":"n");
      pstmt.setString(13, container_.isPDTProcessingEnabled()?"y":"n");
      pstmt.setInt(14, container_.getDatabaseKey());

      int noOfUpdated = pstmt.executeUpdate();

      // No row has this key. The message carries the container's full toString.
      if (noOfUpdated == 0)
      {
        // pstmt didn't modify any rows
        StringBuffer msg = new StringBuffer();
        msg.append("The RetainComponent being updated does not exist ");
        msg.append("in the BPS database.\n");
        msg.append(container_.toString());

        throw new SQLException(msg.toString());
      }
    }

    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }



  /**
   * A key of -1 means the key is unknown, so the row is looked up by name; otherwise it is looked
   * up by key. If no row matches, the container is left unchanged and setExistsInDB is not called.
   */
  public void read()
  throws
  SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      StringBuffer query = new StringBuffer();

      query.append("SELECT * FROM spadba.RetainComponent WHERE ");
      if (container_.getDatabaseKey() == -1) // if the database key is not set
        query.append("name = " + PersistenceHandler.stringToDB(container_.getName()));
      else
        query.append("key = " + PersistenceHandler.intToDB(container_.getDatabaseKey()));

      pstmt = Database.createPrepareStatement(query.toString());
      ResultSet rs = pstmt.executeQuery();

      if (rs.next())
      {
        // should only be one matching component
        container_.setExistsInDB(true);

        // Column positions follow the insert order in create. Taking the key from the row fills it
        // in after a by-name lookup. Every setter used here also sets iHaveBeenUpdated_.
        container_.setDatabaseKey(rs.getInt(1));
        container_.setName(rs.getString(2));
        container_.setRefName(rs.getString(3));
        container_.setRetainLibrary(rs.getString(4));
        container_.setCountryCode(rs.getString(5));
        container_.setSubmitter(rs.getString(6));
        container_.setPhoneNumber(rs.getString(7));
        container_.setReviewEnabled(PersistenceHandler.yesNoFromDB(rs.getString(8)));
        container_.setReviewer(rs.getString(9));
        container_.setDfltReviewerType(new DfltReviewerType(rs.getString(10)));
        container_.setAparClosingCriteria(new AparClosingCriteria(rs.getString(11)));
        container_.setChangeTeam(rs.getString(12));
        container_.setReviewerModifiable(PersistenceHandler.yesNoFromDB(rs.getString(13)));
        container_.setPDTProcessingEnabled(PersistenceHandler.yesNoFromDB(rs.getString(14)));

      }

      rs.close();
    }

    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }



  /**
   * Deletes by key only, and no check is made on how many rows went away.
   */
  public void delete()
  throws
  SQLException
  {
    Statement stmt = null;

    try
    {
      StringBuffer delete = new StringBuffer();
      delete.append("DELETE FROM spadba.RetainComponent WHERE ");
      delete.append("key=" + PersistenceHandler.intToDB(container_.getDatabaseKey()));

      stmt = Database.createStatement();
      stmt.executeUpdate(delete.toString());
    }

    finally
    {
      // must close the Statement according to JDBC specification
      if (stmt != null)
        stmt.close();
    }
  }



  /**
   * The key is overwritten with the lookup result, including -1 when the name is absent, which
   * makes a later read() search by name.
   */
  public boolean verifyIsInDB()
  throws
  SQLException
  {
    // set the key in the container if it is in the db
    int key = PersistenceHandler.getKeyForRetainComponent(
      container_.getName());
    container_.setDatabaseKey(key);

    return ( (key != -1) ? true : false);
  }



  public void setContainer(RetainComponent compObj)
  {
    this.container_ = compObj;
  }



  /**
   * Get ALL of the RetainComponent objects in the database and store them in
   * the HashSet set.
   *
   * @set HashSet to place RetainComponent objects into
   *
   * @exception SQLException A database error occurred.
   *
   * @return boolean True if retain components exist, false otherwise
   */
  public static boolean getAllRetainComponents(HashSet set)
  throws
  SQLException
  {
    // Adds to the given set without clearing it. Each row builds a RetainComponent by key, which
    // runs its own read while this result set is still open. Returns true if at least one row
    // existed.
    Statement stmt = null;
    boolean dataExists = false;

    try
    {
      String query = "SELECT * FROM spadba.RetainComponent ";

      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query);

      while (rs.next())
      {
        dataExists = true;
        set.add(new RetainComponent(rs.getInt(1)));
      }

      rs.close();
      return dataExists;
    }

    finally
    {
      // must close the Statement according to JDBC specification
      if (stmt != null)
        stmt.close();
    }
  }



  /**
   * Get ALL of the RetainRelease objects associated with this Retain
   * component
   * objects in the database and store them in
   * the HashSet set.
   *
   * @set HashSet to place RetainRelease objects into
   *
   * @exception SQLException A database error occurred.
   *
   * @return boolean True if retain releases for retCompName exist, false
   * otherwise.
   */
  public static boolean getAllRetainReleases(HashSet set, String retCompName)
  throws
  SQLException
  {
    Statement stmt = null;
    boolean dataExists = false;

    try
    {
      StringBuffer query = new StringBuffer();

      // The subquery must yield at most one key, so component names must be unique. An unknown
      // name yields no releases and a false result.
      query.append("SELECT key FROM spadba.RetainRelease ");
      query.append("WHERE retCompKey=(");
      query.append("  SELECT key FROM spadba.RetainComponent ");
      query.append("  WHERE name="
                   + PersistenceHandler.stringToDB(retCompName));
      query.append(")");

      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());

      while (rs.next())
      {
        dataExists = true;
        set.add(new RetainRelease(rs.getInt(1)));
      }

      rs.close();
      return dataExists;
    }

    finally
    {
      // must close the Statement according to JDBC specification
      if (stmt != null)
        stmt.close();
    }
  }



  public static Array getRetainComponents(boolean mapped) throws SQLException
  {
    Statement stmt = null;
    Array rcArray = new Array();

    try {
      // form the query
      StringBuffer query = new StringBuffer();
      // DISTINCT ensures a component with several matching releases is added only once.
      query.append("SELECT DISTINCT retCompKey FROM spadba.RetainRelease ");
      if (mapped) {
        query.append("WHERE cmvcRelKey is not NULL ");
      }
      else { // want UNmapped
        query.append("WHERE cmvcRelKey is NULL ");
      }

      // execute the query
      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());

      // add the RetainComponents to the array
      while (rs.next()) {
        rcArray.add(new RetainComponent(rs.getInt("retCompKey")));
      }

      rs.close();
      return rcArray;
    }
    finally {
      // must close the Statement according to JDBC specification
      if (stmt != null) {
        stmt.close();
      }
    }
  }



  /**
   * Get the mapped or unmapped RetainReleases in the database for the named
   * component and return them in an Array.
   *
   * @exception SQLException A database error occurred.
   */
  public static Array getRetainReleases(String retCompName, boolean mapped)
  throws
  SQLException
  {
    // Mapped selects releases whose cmvcRelKey is set (true) or NULL (false). An unknown component
    // name yields an empty Array.
    PreparedStatement pstmt = null;
    Array rrArray = new Array();

    try {
      // form the query
      StringBuffer query = new StringBuffer();
      query.append("SELECT key ");
      query.append("FROM spadba.RetainRelease ");
      query.append("WHERE retCompKey=( SELECT key ");
      query.append("                   FROM spadba.RetainComponent ");
      query.append("                   WHERE name=?) ");
      query.append(" AND ");
      if (mapped) {
        query.append("cmvcRelKey is not NULL ");
      }
      else { // want UNmapped
        query.append("cmvcRelKey is NULL ");
      }

      // execute the query
      pstmt = Database.createPrepareStatement(query.toString());
      pstmt.setString(1, retCompName);
      ResultSet rs = pstmt.executeQuery();

      // fill the Array with the RetainReleases
      while (rs.next()) {
        rrArray.add(new RetainRelease(rs.getInt("key")));
      }

      rs.close();
    }

    finally {
      // must close the Statement according to JDBC specification
      if (pstmt != null) {
        pstmt.close();
      }
    }

    return rrArray;
  }



}
