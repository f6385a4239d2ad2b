package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Maps RetainLogonSearch to spadba.RtnLogonSearch. The object holds a host ID string while the
 * table stores the RtnInitialHost key, and the two private queries below translate between them.
 */
class RetainLogonSearchPH extends PersistenceHandler
{
  private RetainLogonSearch container_;

  public RetainLogonSearchPH()
  {
    super();
  }

  /**
   * Only the first container is kept and later calls are ignored.
   */
  public void setContainer(RetainLogonSearch retainLogonSearch)
  {
    if (container_ == null)
      container_ = retainLogonSearch;
  }

  public void create() throws SQLException
  {
    String insert = null;

    // create statement on the specific database
    Statement stmt = Database.createStatement();
    // the key of this object is always stored as 0
    container_.setDatabaseKey(0);
    // build the INSERT Search Strings statement
    insert = "INSERT INTO spadba.RtnLogonSearch VALUES ( ";
    // The INSERT names no columns, so values must follow the table order: key, name,
    // commandString, position, rtnInitialHostKey, searchString.
    insert += intToDB(container_.getDatabaseKey()) + ", ";
    insert += stringToDB(container_.getName()) + ", ";
    insert += stringToDB(container_.getCommandString()) + ", ";
    insert += intToDB(container_.getPosition()) + ", ";
    // The host key is resolved from the container's host ID and session ID, so both must be set
    // before create() or update().
    insert += intToDB(getRtnInitialHostKey()) + ", ";
    insert += stringToDB(container_.getSearchString());
    insert += " )";
    // execute the INSERT statement
    stmt.executeUpdate(insert);
    stmt.close();
  }

  public void update() throws SQLException
  {
    // create an SQL statement on the specific database
    Statement stmt = Database.createStatement();
    // build the update RTN Search Strings statement
    String update = "UPDATE spadba.RtnLogonSearch SET ";
    update += "name = " + stringToDB(container_.getName()) + ", ";
    update += "commandString = " +
      stringToDB(container_.getCommandString()) + ", ";
    update += "position =" +
      intToDB(container_.getPosition()) + ", ";
    // The host key is resolved again from the current host ID, so a changed host ID moves the
    // entry to that host.
    update += "rtnInitialHostKey = " +
      intToDB(getRtnInitialHostKey()) + ", ";
    update += "searchString = " +
      stringToDB(container_.getSearchString());
    update += " where key = " + intToDB(container_.getDatabaseKey());
    // execute statement for update rtnLogonSearch object
    int updated = stmt.executeUpdate(update);
    stmt.close();
    // Zero rows updated means the key matched no row, which is reported as an SQLException.
    if (updated == 0)
      throw new SQLException("The object being updated does not " +
          "exist in the database");
  }

  public void read() throws SQLException
  {
    int rtnLgnSearchKey = 0;
    String name = null;
    String commandString = null;
    int position = 0;
    int rtnInitialHostKey = 0;
    String searchString = null;
    String select = null;

    Statement stmt = Database.createStatement();
    select = "SELECT * FROM spadba.RtnLogonSearch ";
    select +=
      "WHERE key = " + intToDB(container_.getDatabaseKey());
    ResultSet rs = stmt.executeQuery(select);
    boolean more = rs.next();
    if (more == false)
      container_.setExistsInDB(false);
    else
    {
      rtnLgnSearchKey  = rs.getInt("key");
      name = rs.getString("name");
      commandString = rs.getString("commandString");
      position = rs.getInt("position");
      rtnInitialHostKey = rs.getInt("rtnInitialHostKey");
      searchString = rs.getString("searchString");
      container_.setExistsInDB(true);
    }
    // Field values are copied into the container only when a row was found.
    if (container_.isInDB())
    {
      container_.setDatabaseKey(rtnLgnSearchKey);
      container_.setName(name);
      container_.setCommandString(commandString);
      container_.setPosition(position);
      // The stored RtnInitialHost key is turned back into the host ID string with a separate
      // query.
      container_.setRtnInitialHostID(getRtnInitialHostID(rtnInitialHostKey));
      container_.setSearchString(searchString);
    }
    rs.close();
    stmt.close();
  }

  public void delete() throws SQLException
  {
    // create an SQL statement on the specific database
    Statement stmt = Database.createStatement();
    // build the DELETE statement
    String delet = "DELETE FROM spadba.RtnLogonSearch ";
    delet += "where key = " + intToDB(container_.getDatabaseKey());
    // execute the DELETE statement
    stmt.executeUpdate(delet);
    stmt.close();
  }

  /**
   * Identity lookup by position under any RtnInitialHost row with the given host ID, whatever
   * logon data owns it. The first match's key is kept, or -1 when nothing matches.
   */
  public boolean verifyIsInDB() throws SQLException
  {
    boolean ret = false;
    Statement stmt = Database.createStatement();
    // build the select statement to verify whether the object
    // already exists in the database or not.
    String query = "SELECT key FROM spadba.RtnLogonSearch" +
        " WHERE position = " + intToDB(container_.getPosition()) +
        " AND rtnInitialHostKey IN ( " +
        " SELECT key FROM spadba.RtnInitialHost " +
        " WHERE initialHost  = " + stringToDB(container_.getRtnInitialHostID()) +
        " )";
    ResultSet rs = stmt.executeQuery(query);
    if (rs.next())
    {
      container_.setDatabaseKey(rs.getInt(1));
      ret = true;
    }
    else
    {
      container_.setDatabaseKey(-1);
      ret = false;
    }
    rs.close();
    stmt.close();
    return ret;
  }

  /**
   * Static bulk delete of every search under any RtnInitialHost row with this host ID, across all
   * logon data.
   */
  public static void deleteAllForHostID(String hostID) throws SQLException
  {
    String query =
      "DELETE FROM spadba.RtnLogonSearch " +
      "WHERE rtnInitialHostKey IN ( " +
      "  SELECT key FROM spadba.RtnInitialHost " +
      "  WHERE initialHost = " + stringToDB(hostID) +
      ")";
     Statement stmt = Database.createStatement();
     stmt.executeUpdate(query);
     stmt.close();
  }

  /**
   * This method retrieves the retainLogonSearchs objects from the database
   * that belong to the given RtnInitialHost, ordered by position.
   *
   * @param rtnInitialHostKey int with the RtnInitialHost key
   * @param rtnLgnSearchList Array that will contain the RetainLogonSearch
   *          objects that were found.
   * @return boolean has true if retainLogonSearchs objects have been found
   *          false otherwise
   * @exception   SQLException
   */
  public boolean getRetainLogonSearchList(int rtnInitialHostKey,
          Array rtnLgnSearchList) throws SQLException
  {
    int rtnLgnSearchKey = 0;
    String commandString = null;
    String name = null;
    int position = 0;
    String searchString = null;
    String select = null;
    Statement stmt = Database.createStatement();
    select = "select * from spadba.rtnLogonSearch ";
    select +=
      "where rtnInitialHostKey = " + intToDB(rtnInitialHostKey) + " ";
    select += "order by position";
    ResultSet rs = stmt.executeQuery(select);
    boolean dataExists = false;
    while (rs.next())
    {
      dataExists = true;
      rtnLgnSearchKey  = rs.getInt("key");
      commandString = rs.getString("commandString");
      name = rs.getString("name");
      position = rs.getInt("position");
      rtnInitialHostKey = rs.getInt("rtnInitialHostKey");
      searchString = rs.getString("searchString");
      // Each row is loaded again through the RetainLogonSearch(int) constructor, one query per
      // row. The list order follows position.
      RetainLogonSearch retainLogonSearch =
        new RetainLogonSearch(rtnLgnSearchKey);
      rtnLgnSearchList.add(retainLogonSearch);
    }
    rs.close();
    stmt.close();
    return dataExists;
  }

  /**
   * Returns the key of the host with the container's host ID whose rtnLogonDataKey is the
   * RtnLogonData row with the container's session ID.
   */
  private int getRtnInitialHostKey() throws SQLException
  {
    Statement stmt = Database.createStatement();
    String query =
      "SELECT key FROM spadba.RtnInitialHost " +
      "WHERE initialHost = " +
      stringToDB(container_.getRtnInitialHostID()) +
      " AND rtnLogonDataKey = " +
      "     ( SELECT key from spadba.RtnLogonData " +
      "       WHERE sessionID = " +
      stringToDB(container_.getSessionID()) +
      "     )";
    ResultSet rs = stmt.executeQuery(query);
    if (!rs.next())
    {
      rs.close();
      stmt.close();
      throw new SQLException("The host for this search does not " +
          "exist in the database");
    }
    int key = rs.getInt(1);
    rs.close();
    stmt.close();
    return key;
  }

  /**
   * The reverse of getRtnInitialHostKey: gives the host ID string for a stored RtnInitialHost key.
   */
  private String getRtnInitialHostID(int rtnInitialHostKey) throws SQLException
  {
    Statement stmt = Database.createStatement();
    String query =
      "SELECT initialHost FROM spadba.RtnInitialHost " +
      "WHERE key = " +
      intToDB(rtnInitialHostKey);
    ResultSet rs = stmt.executeQuery(query);
    rs.next();
    String hostID = rs.getString(1);
    rs.close();
    stmt.close();
    return hostID;
  }

  /**
   * This method retrieves all RetainLogonSearch objects in the database.
   *
   * @param resultSet HashSet to be filled with the
   *        RetainLogonSearch objects from the database.
   * @return boolean has true if RetainLogonSearch objects have been found,
   *                 false otherwise.
   * @exception SQLException
   */
  static boolean getAllRetainLogonSearches(HashSet resultSet) throws SQLException
  {
    // The result set and statement are closed in finally, so they are released even when a
    // RetainLogonSearch constructor throws.
    Statement stmt = null;
    ResultSet rs = null;
    boolean retainLogonSearchFound = false;

    try
    {
      stmt = Database.createStatement();
      // create the SELECT statement to get the keys of all the
      // RetainLogonSearch persistent objects.
      String select = "SELECT key FROM spadba.rtnLogonSearch";
      // execute and process the SELECT statement
      rs = stmt.executeQuery(select);
      // For every entry in the ResultSet create one RetainLogonSearch objects.
      while (rs.next() == true)
      {
        retainLogonSearchFound = true;
        resultSet.add(new RetainLogonSearch(rs.getInt(1)));
      }
    }
    finally
    {
      if (rs != null)
        rs.close();
      if (stmt != null)
        stmt.close();
    }
    return retainLogonSearchFound;
  }

}
