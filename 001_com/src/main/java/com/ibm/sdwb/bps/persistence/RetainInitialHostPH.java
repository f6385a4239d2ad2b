package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/*
* This class acts as the Persistence Handler for RetainInitialHost.
* It handles the writing, deleting and retrieving of InitialHost Entity.
*
*/
class RetainInitialHostPH extends PersistenceHandler {

    /**
    * Fields
    */
	private RetainInitialHost container_;

    /**
    * Set the container for the PersistenceHandler...
    */
    public void setContainer(RetainInitialHost retainInitialHost) {
      // Only the first container is kept; later calls are ignored.
      if(container_ == null) {
          container_ = retainInitialHost;
      }
    }

    /**
    * verifyIsInDB function
    * returns true if the information pertaining to the InitialHost Entity is in DB
    * returns false if the information pertaining to the InitialHost Entity is not in DB
    */
    public boolean verifyIsInDB() throws SQLException {

            // Check if a retainInitialHost with the same sessionID exists in the database
         boolean ret = false;

        Statement stmt = Database.createStatement();

        // The match is by session ID only, so if several hosts share one logon data, the key of
        // the first returned row is taken.
        String query = "SELECT key FROM spadba.RtnInitialHost "
            + "WHERE rtnLogonDataKey IN ( "
                + " SELECT key FROM spadba.RtnLogonData "
            + " WHERE sessionID " + " = "
            + PersistenceHandler.stringToDB(container_.getRtnLgnDataSessionID()) + " )";

        ResultSet rs = stmt.executeQuery(query);

        if (rs.next()) {
            container_.setDatabaseKey(rs.getInt(1));
            ret = true;
        }
        else {
            // -1 marks the container as having no matching row.
            container_.setDatabaseKey(-1);
            ret = false;
        }

        rs.close();
        stmt.close();

        return ret;

    }

    /**
    * Creates entry in the DB for a given InitialHost Entity
    */
    public void create() throws SQLException {
        Statement stmt = Database.createStatement();

        container_.setDatabaseKey(0);
        String insert = "INSERT INTO spadba.RtnInitialHost VALUES (";
        insert += intToDB(container_.getDatabaseKey()) + ", ";
        insert += stringToDB(container_.getInitialHost()) + ", ";
        // The logon data row for the session must already exist; its key is looked up and stored
        // as this host's reference.
        insert += intToDB(getRtnLogonDataKey()) + ", ";
        insert += intToDB(container_.getConnectPos());
        insert += ")";

        stmt.executeUpdate(insert);

        stmt.close();
    }

    /**
    * Updates the DB with the information for a given InitialHost Entity
    */
    public void update() throws SQLException {
        Statement stmt = Database.createStatement();

        String update = "UPDATE spadba.RtnInitialHost SET ";
        update += "initialHost = " + stringToDB(container_.getInitialHost()) + ", ";
        update += "rtnLogonDataKey " + " = " + intToDB(getRtnLogonDataKey());
        update += " where key = " + intToDB(container_.getDatabaseKey());



        int updated = stmt.executeUpdate(update);

        // A count of zero means no row has this key, which is reported as an SQLException.
        if (updated == 0)
            throw new SQLException("The object being updated does not exist in the database");

        stmt.close();

    }

    /**
    * Retrieves the InitialHost Entity from DB and stores in the container variable
    */
    public void read() throws SQLException {

        // local variables to be retrieved from DB
        int rtnInitialHostKey = 0;
        String initialHost = "";
        int rtnLogonDataKey = 0;

        Statement stmt = Database.createStatement();
        String select = "SELECT * FROM spadba.RtnInitialHost ";
        select += "WHERE key = "
               + intToDB(container_.getDatabaseKey());

        ResultSet rs = stmt.executeQuery(select);


        // Only retrieve the first one...

        boolean more = rs.next();
        // With no row, the container's fields keep their current values and only the exists flag
        // is cleared.
        if(!more) {
            container_.setExistsInDB(false);
        }
        else {
            rtnInitialHostKey  = rs.getInt("key");
            initialHost = rs.getString("initialHost");
            rtnLogonDataKey = rs.getInt("rtnLogonDataKey");
            container_.setExistsInDB(true);

        }

        if(container_.isInDB()) {
            container_.setDatabaseKey(rtnInitialHostKey );
            container_.setInitialHost(initialHost);
            // These setters also raise the container's update flags.
            container_.setRtnLgnDataSessionID(getRtnLgnDataSessionID(rtnLogonDataKey));
        }

        rs.close();
        stmt.close();

        // Get the logon searches of this initial host, in order....
        String query = "SELECT key FROM spadba.RtnLogonSearch "
            + "WHERE rtnInitialHostKey = " + intToDB(container_.getDatabaseKey()) + " "
            + "ORDER BY position ";

        // Searches are loaded in order of their stored position, which writes number from 1, so
        // list order survives a round trip. This query runs even when the host row was not found,
        // using the key as it stands.
        stmt = Database.createStatement();
        rs = stmt.executeQuery(query);


        Array os = new Array();

        while (rs.next()) {
            os.add(new RetainLogonSearch(rs.getInt(1)));
        }

        rs.close();
        stmt.close();

        container_.setRtnLgnSearchList(os);
    }

    /**
    * Delete the information for a given InitialHost Entity from DB
    */
    public void delete() throws SQLException {
        Statement stmt = Database.createStatement();
        String delet = "DELETE FROM spadba.RtnInitialHost ";
        delet += "where key =" + intToDB(container_.getDatabaseKey());

        stmt.executeUpdate(delet);
        stmt.close();
    }

    /**
    * Delete all the data in the DB for a given SessionID
    */
    public static void deleteAllForSessionID(String sessionID) throws SQLException {
        // Searches are deleted before hosts because this delete finds its rows through the host
        // table; reversing the two would leave the searches behind.
        String query1 = "DELETE FROM spadba.RtnLogonSearch "
            + "WHERE rtnInitialHostKey IN ( "
            + "  SELECT key from spadba.RtnInitialHost "
            + "  WHERE rtnLogonDataKey IN ( "
            + "    SELECT key FROM spadba.RtnLogonData "
            + "    WHERE sessionID = " + stringToDB(sessionID) + " " + " )"
            + ")";

        String query2 = "DELETE FROM spadba.RtnInitialHost "
            + "WHERE rtnLogonDataKey IN ( "
                + "  SELECT key FROM spadba.RtnLogonData "
            + "  WHERE sessionID = " + stringToDB(sessionID) + ")";


        // Both deletes run on one statement, in this order.
        Statement stmt = Database.createStatement();
        stmt.executeUpdate(query1);
        stmt.executeUpdate(query2);
        stmt.close();
    }

    /**
    * Retrieve the set of all the Initial Hosts for a given RetainLogonData key
    */
	public boolean getRetainInitialHostSetList(int rtnLogonDataKey,
		Array retainInitialHostList) throws SQLException {
        String initialHost = null;
        int rtnInitialHostKey = 0;
        boolean dataExists = false;
        RetainInitialHost retainInitialHost = null;
        String select =null;

        new RetainLogonSearchPH();
        Statement stmt =Database.createStatement();
        select = "select * from spadba.rtnInitialHost ";
        select+=("where rtnLogonDataKey = " + intToDB(rtnLogonDataKey));
        ResultSet rs =stmt.executeQuery(select);
        // Rows are appended to the caller's list, which is not cleared first. Each host is reread
        // in full through its key constructor. The method returns true when at least one row
        // matched.
        while(rs.next()){
            dataExists =true;
            rtnInitialHostKey = rs.getInt("key");
            initialHost = rs.getString("initialHost");
            rtnLogonDataKey = rs.getInt("rtnLogonDataKey");
            retainInitialHost =new RetainInitialHost(rtnInitialHostKey);
            retainInitialHostList.add(retainInitialHost);
        }
        rs.close();
        stmt.close();
        return dataExists;

    }

    /**
    * Get the RetainLogonDataKey for a given sessionID
    */
    private int getRtnLogonDataKey() throws SQLException {

        // Get the key of the RetainLogonData associated with this Initial Host
        Statement stmt = Database.createStatement();

        String query = "SELECT key FROM spadba.RtnLogonData "
            + "WHERE sessionID = "
            + stringToDB(container_.getRtnLgnDataSessionID());

        ResultSet rs = stmt.executeQuery(query);
        // The session is expected to have a logon data row; the key from the first row is used.
        rs.next();

        int key = rs.getInt(1);
        rs.close();
        stmt.close();
        return key;
    }


    /**
    * Get the RetainLogonDataSessionID for a given Retain Login DataKey
    */
    private String getRtnLgnDataSessionID(int rtnLgnDataKey) throws SQLException {

        // Get the sessionID of the RetainLogonData associated with this Initial Host
        Statement stmt = Database.createStatement();

        String query = "SELECT sessionID FROM spadba.RtnLogonData "
            + "WHERE key = "
            + intToDB(rtnLgnDataKey);

        ResultSet rs = stmt.executeQuery(query);
        // The key is expected to match a logon data row; the session ID from the first row is
        // used.
        rs.next();

        String sessionID = rs.getString(1);
        rs.close();
        stmt.close();
        return sessionID;
    }

    /**
    * Retrieve all of the Retain Initial Hosts and return whether any were found
    */
    static boolean getAllRetainInitialHost(HashSet resultSet) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = Database.createStatement();
            String select = "SELECT key FROM spadba.rtnInitialHost";
            rs = stmt.executeQuery(select);
            boolean retainInitialHostFound = false;
            while (rs.next()) {
                retainInitialHostFound = true; // flag to check if at least 1 record is present
                // Hosts are added to the caller's set; the result only says whether this query
                // returned any rows.
                resultSet.add(new RetainInitialHost(rs.getInt(1)));
            }
            return retainInitialHostFound;
        }
        finally {
            // The result set and statement are closed even when reading a host throws.
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
        }
    }
}
