package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.Cryptographer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Maps one RetainLogonData to a row of spadba.RtnLogonData. A database key of -1 means no row is
 * known yet, and read() then looks the row up by session ID.
 */
class RetainLogonDataPH extends PersistenceHandler
{
  private RetainLogonData container_;

  public RetainLogonDataPH()
  {
    super();
  }

  /**
   * Only the first container is kept and later calls are ignored, so the handler stays bound to
   * the first container it was given.
   */
  public void setContainer(RetainLogonData retainLogonData)
  {
    if (container_ == null)
      container_ = retainLogonData;
  }

  /**
   * The lookup is by session ID, not by key. The matched key is stored in the container, or -1
   * when nothing matches, which later makes read() search by session ID.
   */
  public boolean verifyIsInDB() throws SQLException
  {
    boolean ret = false;
    Statement stmt = Database.createStatement();
    // build the select statement to verify whether the object
    // already exists in the database or not.
    String query = "SELECT key from spadba.RtnLogonData" +
        " WHERE sessionID = " + stringToDB(container_.getSessionID());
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

  public void create() throws SQLException
  {
    // create statement on the specific database
    Statement stmt = Database.createStatement();
    // get the next available key from the database
    // and set it to this object
    container_.setDatabaseKey(getNewDatabaseKey("RtnLogonData"));
    // build the INSERT statement
    String insert = "INSERT INTO spadba.RtnLogonData VALUES (";
    // The INSERT names no columns, so values must follow the table order: key, debugWindow,
    // retainPassword, retainUserID, sessionID, clientID, countryCode.
    insert += intToDB(container_.getDatabaseKey()) + ", ";
    insert += yesNoToDB(container_.isDebugWindowEnabled()) + ", ";
    // Only a non-empty password is encrypted. Null and "" are stored as they are, and read()
    // passes them back unchanged in the same way.
    String rpswd = container_.getRetainPassword();
    if (rpswd != null && ! rpswd.equals(""))
      insert += stringToDB(Cryptographer.encrypt(rpswd)) + ", ";
    else
      insert += stringToDB(rpswd) + ", ";
    insert += stringToDB(container_.getRetainUserID()) + ", ";
    insert += stringToDB(container_.getSessionID()) + ", ";
    insert += stringToDB(container_.getClientID()) + ", ";
    insert += stringToDB(container_.getCountryCode());
    insert += ")";
    // execute the INSERT statement
    stmt.executeUpdate(insert);
    stmt.close();
  }

  public void update() throws SQLException
  {
    // create an SQL statement on the specific database
    Statement stmt = Database.createStatement();
    // build the update statement
    String update = "UPDATE spadba.RtnLogonData SET ";
    update += "debugWindow = " +
        yesNoToDB(container_.isDebugWindowEnabled()) + ", ";
    String rpswd = container_.getRetainPassword();
    if (rpswd != null && ! rpswd.equals(""))
      update += "retainPassword = " +
          stringToDB(Cryptographer.encrypt(rpswd)) + ", ";
    else
      update += "retainPassword = " + stringToDB(rpswd) + ", ";
    update += "retainUserID = " +
        stringToDB(container_.getRetainUserID()) + ", ";
    update += "sessionID = " +
        stringToDB(container_.getSessionID()) + ", ";
    update += "clientID = " +
        stringToDB(container_.getClientID()) + ", ";
    update += "countryCode = " +
        stringToDB(container_.getCountryCode());
    update += " where key = " +
        intToDB(container_.getDatabaseKey());
    // execute the UPDATE statement
    int updated = stmt.executeUpdate(update);
    // Zero rows updated means the key matched no row, which is reported as an SQLException.
    if (updated == 0)
      throw new SQLException("The object being updated does not exist in " +
          "the database");
    stmt.close();
  }

  public void read() throws SQLException
  {
    int rtnLogonDataKey = 0;
    boolean debugWindow = false;
    String retainPassword = "";
    String retainUserID = "";
    String sessionID = "";
    String clientID = "";
    String countryCode = "";
    String select;
    Statement stmt;

    // Obtain the main data for this object. If no database key is set,
    // get the data based on the session ID; otherwise use the database key.
    stmt = Database.createStatement();
    // A key of -1 comes from verifyIsInDB finding no match. In that case the row is searched by
    // session ID, and the key read from it replaces -1.
    if (container_.getDatabaseKey() == -1)
    {
      select = "SELECT * FROM spadba.RtnLogonData ";
      select += "WHERE sessionID = " +
                stringToDB(container_.getSessionID());
    }
    else
    {
      select = "SELECT * FROM spadba.RtnLogonData ";
      select += "WHERE key = " +
          intToDB(container_.getDatabaseKey());
    }
    ResultSet rs = stmt.executeQuery(select);
    boolean more = rs.next();
    if (more == false)
      container_.setExistsInDB(false);
    else
    {
      rtnLogonDataKey = rs.getInt("key");
      debugWindow = yesNoFromDB(rs.getString("debugWindow"));
      retainPassword = rs.getString("retainPassword");
      retainUserID = rs.getString("retainUserID");
      sessionID = rs.getString("sessionID");
      clientID = rs.getString("clientID");
      countryCode = rs.getString("countryCode");
      container_.setExistsInDB(true);
    }
    // Field values are copied into the container only when a row was found. Otherwise the
    // container keeps its current values.
    if (container_.isInDB())
    {
      container_.setDatabaseKey(rtnLogonDataKey);
      container_.setDebugWindowEnabled(debugWindow);
      // This mirrors create() and update(): only a non-empty stored password is decrypted.
      if (retainPassword != null && ! retainPassword.equals(""))
        container_.setRetainPassword(Cryptographer.decrypt(retainPassword));
      else
        container_.setRetainPassword(retainPassword);
      container_.setRetainUserID(retainUserID);
      container_.setSessionID(sessionID);
      container_.setClientID(clientID);
      container_.setCountryCode(countryCode);
    }
    rs.close();
    stmt.close();
    // build the set of RtnLogonData related objects
    String query = "SELECT key FROM spadba.RtnInitialHost WHERE rtnLogonDataKey = " +
        intToDB(container_.getDatabaseKey()) + " ORDER BY connectPosition ";
    stmt = Database.createStatement();
    rs = stmt.executeQuery(query);
    // Hosts are added in connectPosition order, so the list order is the connection order. Each
    // RetainInitialHost is built from its key alone.
    Array os = new Array();
    while (rs.next() == true)
    {
      os.add(new RetainInitialHost(rs.getInt(1)));
    }
    rs.close();
    stmt.close();
    container_.setRtnInitialHostList(os);
  }

  /**
   * Only the RtnLogonData row with this key is deleted. Rows in spadba.RtnInitialHost are not
   * touched here.
   */
  public void delete() throws SQLException
  {
    Statement stmt = Database.createStatement();
    // build the DELETE statement
    String delet = "DELETE FROM spadba.RtnLogonData " ;
    delet += "where key =" + intToDB(container_.getDatabaseKey());
    // execute the DELETE statement
    stmt.executeUpdate(delet);
    stmt.close();
  }

  /**
   * This method retrieves the retainLogonData objects from the database
   * that have the database key of this object.
   *
   * @param retainLogonDataSet HashSet that will contain the retainLogonData
   *          objects that were found.
   * @return boolean has true if retainLogonData objects have been found
   *          false otherwise
   * @exception   SQLException
   */
  public boolean getRetainLogonDataSet(HashSet retainLogonDataSet)
    throws SQLException
  {
    boolean debugWindow = false;
    int rtnLogonDataKey = 0;
    String retainPassword = null;
    String retainUserID = null;
    String sessionID = null;
    String clientID = null;
    String countryCode = null;
    String select = null;
    boolean dataExists = false;
    RetainLogonData retainLogonData = null;
    RetainInitialHostPH retainInitialHostPH = new RetainInitialHostPH();

    // Each row with this object's key adds a RetainLogonData built from that key. The method
    // returns true when at least one row matched.
    Statement stmt = Database.createStatement();
    select = "select * from spadba.rtnLogonData ";
    select +=
      "WHERE key = " + intToDB(container_.getDatabaseKey());
    ResultSet rs = stmt.executeQuery(select);
    while (rs.next())
    {
      dataExists = true;
      rtnLogonDataKey  = rs.getInt("key");
      debugWindow = yesNoFromDB(rs.getString("debugWindow"));
      String rpswd = rs.getString("retainPassword");
      if (rpswd != null && ! rpswd.equals(""))
        retainPassword = Cryptographer.decrypt(rpswd);
      else
        retainPassword = rpswd;
      retainUserID = rs.getString("retainUserID");
      sessionID = rs.getString("sessionID");
      clientID = rs.getString("clientID");
      countryCode = rs.getString("countryCode");
      retainLogonData = new RetainLogonData(rtnLogonDataKey);
      retainLogonDataSet.add(retainLogonData);
    }
    rs.close();
    stmt.close();
    return dataExists;
  }

  /**
   * This method retrieves all RetainLogonData objects in the database.
   *
   * @param resultSet HashSet to be filled with the
   *        RetainLogonData objects from the database.
   * @return boolean has true if RetainLogonData objects have been found,
   *                 false otherwise.
   * @exception SQLException
   */
  static boolean getAllRetainLogonData(HashSet resultSet) throws SQLException
  {
    // The result set and statement are closed in finally, so they are released even when the query
    // or a RetainLogonData constructor throws.
    Statement stmt = null;
    ResultSet rs = null;
    boolean retainLogonDataFound = false;

    try
    {
      stmt = Database.createStatement();
      // create the SELECT statement to get the keys of all the
      // RetainLogonData persistent objects.
      String select = "SELECT key FROM spadba.rtnLogonData";
      // execute and process the SELECT statement
      rs = stmt.executeQuery(select);
      // for every entry in the ResultSet create one RetainLogonData object
      while (rs.next() == true)
      {
        retainLogonDataFound = true;
        resultSet.add(new RetainLogonData(rs.getInt(1)));
      }
    }
    finally
    {
      if (rs != null)
        rs.close();
      if (stmt != null)
        stmt.close();
    }
    return retainLogonDataFound;
  }

}
