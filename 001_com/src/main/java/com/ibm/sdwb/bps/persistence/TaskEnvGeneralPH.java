/*
 * Runs the SQL for a TaskEnvGeneral against the spadba.TaskEnvGeneral table, reading every value
 * from the container set through setContainer. Rows are found by the pair of TaskType int and
 * TaskTypeKey. create, update, read and delete each start with verifyIsInDB, which runs its own
 * SELECT and, on a hit, copies the row's Key into the container. Statements are closed in finally
 * blocks even when a query throws. create does nothing if the row exists, and update and delete do
 * nothing if it is missing, without raising an error.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TaskEnvGeneralPH extends PersistenceHandler {

  private TaskEnvGeneral container_;

  public TaskEnvGeneralPH() {
    // do nothing
  }

  /**
   * Only the first call takes effect; later calls leave the original container in place.
   */
  public void setContainer ( TaskEnvGeneral container) {
    if (container_ == null) {
      container_ = container;
    }
  }

  /**
   * @exception SQLException
   */
  public void create() throws SQLException {
    Statement stmt = null;
    String str = "";
    try {
      // If the row already exists, nothing is inserted, but verifyIsInDB has already set the
      // container's key to that row's Key.
      if (verifyIsInDB() == false) { // make sure not already in database
        stmt = Database.createStatement();
        // The new key is stored in the container first, because the VALUES list reads it back
        // through getDatabaseKey.
        container_.setDatabaseKey( PersistenceHandler.getNewDatabaseKey( "TaskEnvGeneral"));
        // read fetches SELECT * columns by position 1 to 8, so the table's columns are expected in
        // this same order.
        str  = "INSERT INTO spadba.TaskEnvGeneral( ";
        str += "Key, ";
        str += "TaskType, ";
        str += "TaskTypeKey, ";
        str += "WorkingDir,   ";
        str += "BaseSet, ";
        str += "BuildSet, ";
        str += "TaskSet,";
        str += "DynamicSet) ";
        str += "VALUES( ";
        str += intToDB( container_.getDatabaseKey()) + ", ";
        str += intToDB( container_.getType().getInt()) + ", ";
        str += intToDB( container_.getTaskTypeKey())  + ", ";
        str += stringToDB( container_.getData().getWorkingDir()) + ", ";
        str += yesNoToDB( container_.getData().getBaseSet()) + ", ";
        str += yesNoToDB( container_.getData().getBuildSet()) + ", ";
        str += yesNoToDB( container_.getData().getTaskSet()) + ", ";
        str += yesNoToDB( container_.getData().getDynamicSet()) + ")";
        stmt.executeUpdate( str);
      }
    }
    finally {
      if( stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * @exception SQLException
   */
  public void update() throws SQLException {
    Statement stmt = null;
    String str = "";
    try {
      if (verifyIsInDB()) {
        stmt = Database.createStatement();
        str  = "UPDATE spadba.TaskEnvGeneral SET ";
        str += "WorkingDir = " + stringToDB( container_.getData().getWorkingDir()) + ", ";
        str += "BaseSet = " + yesNoToDB( container_.getData().getBaseSet()) + ", ";
        str += "BuildSet = " + yesNoToDB( container_.getData().getBuildSet()) + ", ";
        str += "TaskSet =  " + yesNoToDB( container_.getData().getTaskSet()) + ", ";
        str += "DynamicSet =  " + yesNoToDB( container_.getData().getDynamicSet());
        // The row is matched by TaskType and TaskTypeKey, not by Key. Those two columns are never
        // changed here; only the five data columns are rewritten.
        str += " WHERE TaskType = " + intToDB( container_.getType().getInt());
        str += " AND TaskTypeKey = " + intToDB( container_.getTaskTypeKey());
        stmt.executeUpdate( str);
      }
    }
    finally {
      if( stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * @exception SQLException
   */
  public void read() throws SQLException {
    Statement stmt = null;
    ResultSet rs = null;
    boolean b = false;
    String str = "";
    try {
      if (verifyIsInDB()) {
        stmt = Database.createStatement();
        // A key of -1 selects by the TaskType and TaskTypeKey pair; any other key selects by the
        // Key column alone.
        if ( container_.getDatabaseKey() == -1) {
          int type = container_.getType().getInt();
          int typeKey = container_.getTaskTypeKey();
          str  = "SELECT * from spadba.TaskEnvGeneral WHERE ";
          str += "TaskType = " + intToDB( type);
          str += " AND TaskTypeKey = " + intToDB( typeKey);
        }
        else {
          str  = "SELECT * from spadba.TaskEnvGeneral WHERE ";
          str += "Key = " + intToDB( container_.getDatabaseKey());
        }
        rs = stmt.executeQuery( str);
        b = rs.next();  // should be only 1 out at most
        if (b) {
          // Only the first row is loaded. The positions are 1 Key, 3 TaskTypeKey, 4 WorkingDir,
          // and 5 to 8 the four yes/no flags; column 2, TaskType, is not read back.
          container_.setDatabaseKey( rs.getInt(1));
          container_.setTaskTypeKey( rs.getInt(3));
          container_.getData().setWorkingDir( rs.getString(4));
          container_.getData().setBaseSet( yesNoFromDB( rs.getString(5)));
          container_.getData().setBuildSet( yesNoFromDB( rs.getString(6)));
          container_.getData().setTaskSet( yesNoFromDB( rs.getString(7)));
          container_.getData().setDynamicSet( yesNoFromDB( rs.getString(8)));
          container_.setExistsInDB( true);
        }
        else {
          container_.setExistsInDB( false);
        }
      }
      else {
        container_.setExistsInDB( false);
      }
    }
    catch (SQLException x) {
      throw x;
    }
    finally {
      if( rs != null) {
        rs.close();
      }
      if( stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * @exception SQLException
   */
  public void delete() throws SQLException {
    Statement stmt = null;
    String str = "";
    try {
      if( verifyIsInDB()) { // make sure exists in the database
        stmt = Database.createStatement();
        // Removes every row matching the pair, not only the one whose Key the container holds.
        str  = "DELETE FROM spadba.TaskEnvGeneral WHERE ";
        str += "TaskType = " + intToDB( container_.getType().getInt());
        str += " AND TaskTypeKey = " + intToDB( container_.getTaskTypeKey());
        stmt.executeUpdate( str);
      }
    }
    finally {
      if( stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * @exception SQLException
   */
  public boolean verifyIsInDB() throws SQLException {
    boolean b = false;
    ResultSet rs = null;
    Statement stmt = null;
    int taskKey = -1;
    String str = "";
    try {
      stmt = Database.createStatement();
      str  = "SELECT * from spadba.TaskEnvGeneral WHERE ";
      str += "TaskType = " + intToDB( container_.getType().getInt());
      str += " AND TaskTypeKey = " + intToDB( container_.getTaskTypeKey());
      rs = stmt.executeQuery( str);
      // Only the first matching row is checked, and its Key becomes the container's database key
      // as a side effect. With no row, the container's key is left as it was.
      if (rs.next() )  {
        taskKey = rs.getInt(1);
        container_.setDatabaseKey(taskKey);
      }
      // -1 marks "not found". With a row holding Key 42, taskKey becomes 42 and true is returned;
      // with no row, it stays -1 and false is returned.
      if (taskKey == -1) {
        b = false;
      }
      else {
        b = true;
      }
    }
    finally {
      if( rs != null) {
        rs.close();
      }
      if( stmt != null) {
        stmt.close();
      }
    }
    return b;
  }
}
