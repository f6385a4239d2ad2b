package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A Persistence handler for Build Environment.
 */
public class BuildEnvironmentPH extends PersistenceHandler
{
  private final static String BUILD_ENVIRONMENT_TABLE = "spadba.BuildEnvironment";

  private BuildEnvironment container;

  /**
   * Generic Contructor
   */
  public BuildEnvironmentPH() {
    // The container must be set before any database method is called; each one dereferences it.
    container = null;
  }

  /**
   * Constructor
   * @param BuildEnvironment Build environment to persist using this ph
   */
  public BuildEnvironmentPH(BuildEnvironment inContainer)  {
    container = inContainer;
  }

  /**
   * Return the Build Environment that this ph persists
   * @return BuildEnvironment
   */
  public BuildEnvironment getContainer() {
    return(container);
  }
  
  /**
   * Set the BuildEnvironment that this ph persists
   * @param BuildEnvironment Container for this ph
   */
  public void setContainer(BuildEnvironment inContainer) {
    container = inContainer;
  }

  /**
   * @throws SQLException
   */
  public void create() throws SQLException {
    // True only when this method opened the connection itself; only then does it commit and
    // disconnect, and a caller's own connection is left open and uncommitted.
    boolean isConnected = false;
    PreparedStatement preparedStatement = null;
    Statement statement = null;
    try {
      // Verify and connect if necessary
      if (Database.isConnected() == false) {
       Database.connect();
       isConnected = true;
      }
      // Build the insert SQL statement for preparation.
      String insertSqlCommand = 
      new StringBuffer()
        .append("INSERT INTO ")                  //Part 1: Table name
        .append(BUILD_ENVIRONMENT_TABLE)
        .append(" VALUES ( ")
        .append(intToDB(container.getDatabaseKey())).append(", ")  //Part 2: Database Key
        .append(intToDB(container.getBuildId())).append(", ")      //Part 3: Build ID
        .append(intToDB(container.getPid())).append(", ")          //Part 4: PID
        .append(" ? )")                          //Part 5: Place holder for Description
        .toString();
      // Get the prepared statement and fill in the place holders
      preparedStatement = Database.createPrepareStatement(insertSqlCommand);
      // Description is bound as a parameter; the other values are integers written inline by
      // intToDB.
      preparedStatement.setString(1, container.getDescription());
      // Execute
      preparedStatement.executeUpdate();
      if (isConnected == true) {
        Database.commit();
      }
      // Retrieve the key for the next update
      String querySqlCommand =
         new StringBuffer()
        .append("SELECT Key FROM ")
        .append(BUILD_ENVIRONMENT_TABLE)
        .append(" WHERE PID = ").append(intToDB(container.getPid()))
        .toString();
      //Get the statement, run the query and store the result
      statement = Database.createStatement();
      ResultSet resultSet = statement.executeQuery(querySqlCommand);
      // With no matching row, the container's key is left unchanged.
      if (resultSet.next()) {
        container.setDatabaseKey(resultSet.getInt("Key"));
      }
    }
    finally {
      // The statements are closed before disconnecting, and this runs even when an exception is
      // thrown.
      if (preparedStatement != null) {
        preparedStatement.close();
      }
      if (statement != null) {
        statement.close();
      }
      if (isConnected == true) {
        Database.disconnect();
      }
    }
  }

  /**
   * Read a Build Environment from the database
   * @throws SQLException
   */
  public void read() throws SQLException {
    // Looks up by PID rather than Key; PID itself is not read back, and only the first matching
    // row is used.
    boolean isConnected = false;
    Statement statement = null;
    try {
      if (Database.isConnected() == false) {
        Database.connect();
        isConnected = true;
      }
      //Get query
      String sqlCommand =
      new StringBuffer()
      .append("SELECT Key, BuildId, Description FROM ")
      .append(BUILD_ENVIRONMENT_TABLE)
      .append(" WHERE PID = ").append(intToDB(container.getPid()))
      .toString();
      //Get the statement, run the query and store the result
      statement = Database.createStatement();
      ResultSet resultSet = statement.executeQuery(sqlCommand);
      // Return only one matching record
      if (resultSet.next()) {
        container.setExistsInDB(true);
        container.setDatabaseKey(resultSet.getInt("Key"));
        container.setBuildId(resultSet.getInt("BuildId"));
        container.setDescription(resultSet.getString("Description"));
      }
    }
    finally {
      if (statement != null) {
        statement.close();
      }
      if (isConnected == true) {
        Database.disconnect();
      }
    }
  }
    
  /**
   * Update an existing Build Environment
   * @throws SQLException
   */
  public void update() throws SQLException {
    // Only Description changes, matched on Key, so the key must already be set by a constructor,
    // create, read or verifyIsInDB.
    boolean isConnected = false;
    Statement statement = null;
    try {
      // Connect and get a statement
      if (Database.isConnected() == false) {
        Database.connect();
        isConnected = true;
      }
      // Fill in the sql command, execute and commit
      String sqlCommand =
        new StringBuffer()
        .append("UPDATE ").append(BUILD_ENVIRONMENT_TABLE)
        .append(" SET Description = ").append(stringToDB(container.getDescription()))
        .append(" WHERE Key = ").append(intToDB(container.getDatabaseKey()))
        .toString();
      statement = Database.createStatement();
      statement.executeUpdate(sqlCommand);
      if (isConnected == true) {
        Database.commit();
      }
    }
    finally {
      if (statement != null) {
        statement.close();
      }
      if (isConnected == true) {
        Database.disconnect();
      } 
    }
  }

  /**
   * Delete a Build Environment from the database
   * @throws SQLException
   */
  public void delete() throws SQLException {
    boolean isConnected = false;
    Statement statement = null;
    try {
      // Verify and connect if necessary
      if (Database.isConnected() == false) {
        Database.connect();
        isConnected = true;
      }
      // Build the delete SQL statement 
      String sqlCommand =
        new StringBuffer()
        .append("DELETE FROM ")         //Part 1: Delete from command + Table name
        .append(BUILD_ENVIRONMENT_TABLE)
        .append(" WHERE Key = ")        //Part 2: Primary key field
        .append(intToDB(container.getDatabaseKey()))  //Part 3: Primary Key value
        .toString();
      //Get the statement
      statement = Database.createStatement();
      //Execute and commit
      statement.executeUpdate(sqlCommand);
      if (isConnected == true) {
        Database.commit();
      }
      // Reset only after the delete succeeds, so later updates or deletes no longer target the
      // removed row; if the delete throws, the key is kept.
      container.setDatabaseKey(-1);
    }
    finally {
      if (statement != null) {
        statement.close();
      }
      if (isConnected == true) {
        Database.disconnect();
      }
    }
  }

  /**
   * Verify if the container already exists in the table
   * @return boolean true if it is in the db, false otherwise
   * @throws SQLException
   */
  public boolean verifyIsInDB() throws SQLException {
    // When a row is found, its Key is stored on the container as a side effect.
    boolean isInDB = false;
    boolean isConnected = false;
    Statement statement = null;
    try {
      // Connect and get a statement
      if (Database.isConnected() == false) {
        Database.connect();
        isConnected = true;
      }
      // Verify with query
      String sqlCommand =
        new StringBuffer()
        .append("SELECT Key FROM ")    //Part 1: get records from table
        .append(BUILD_ENVIRONMENT_TABLE)
        .append(" WHERE PID = ")        //Part 2: Build environment pid
        .append(intToDB(container.getPid()))
        .toString();
      //Get the statement, run the query and store the result
      statement = Database.createStatement();
      ResultSet resultSet = statement.executeQuery(sqlCommand);
      // Check if we got any matching records
      while (resultSet.next()) {
        //Found a match
        isInDB = true;
        container.setDatabaseKey(resultSet.getInt("Key"));
        // Returning inside the try still runs the finally, which closes the statement and
        // disconnects.
        return isInDB;
      }
    }
    finally {                   
      if (statement != null) {
        statement.close();
      }
      if (isConnected == true) {
        Database.disconnect();
      }
    }
    return isInDB;
  }


}
