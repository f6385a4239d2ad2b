/*
 * Stores and loads the runtime variables of one RuntimeVariableEnvironment in the
 * ArchivedVariables table, with rows tied to the container's Pid. read and delete act on every row
 * for that Pid, while the protected per-variable methods act on one row at a time, matched by its
 * Key. Each method opens its own statement and closes it in a finally block, so no statement
 * outlives a call. Every method casts getContainer() to RuntimeVariableEnvironment and reads its
 * Pid, so a container must be in place before any of them runs.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class RuntimeVariableEnvironmentPH extends VariableEnvironmentPH
{
  /**
   * Table holding one row per archived variable; every query here names it with its schema prefix.
   */
  private static final String ARCHIVED_VARIABLES_TABLE  = "spadba.ArchivedVariables";

  /**
   * Builds a handler with no container; the other methods need a RuntimeVariableEnvironment
   * container in place before they run.
   */
  public RuntimeVariableEnvironmentPH()
  {
  }

  public RuntimeVariableEnvironmentPH(RuntimeVariableEnvironment container)
  {
    super(container);
  }

  /**
   * Borrows the connection of a fresh Database statement to prepare sql with placeholders, then
   * closes that statement in finally whether or not preparation succeeded; the caller owns and
   * must close the returned PreparedStatement.
   */
  private static PreparedStatement prepareStatement(String sql) throws SQLException
  {
    Statement stmt = Database.createStatement();
    try
    {
      return stmt.getConnection().prepareStatement(sql);
    }
    finally
    {
      stmt.close();
    }
  }

  public void read() throws SQLException
  {
    RuntimeVariableEnvironment container = (RuntimeVariableEnvironment) getContainer();
    String query;
    Statement stmt = null;
    ResultSet result;
    RuntimeVariable var;
    RuntimeVariableList list;

    // Selects every column of all rows whose Pid equals the container's Pid.
    query = "SELECT * from "
            +ARCHIVED_VARIABLES_TABLE
            +" WHERE Pid = "
            +PersistenceHandler.intToDB(container.getPid());

    try
    {
      stmt = Database.createStatement();
      result = stmt.executeQuery(query);
      // The list is filled completely before being handed to the container, so a failure partway
      // through leaves the container's previous list in place.
      list = new RuntimeVariableList();
      while (result.next())
      {
        var = new RuntimeVariable();
        var.setDatabaseKey(result.getInt("Key"));
        var.setOverridesBuildVariableValue(PersistenceHandler.yesNoFromDB(result.getString("OverridingVar")));
        var.setAssociatedDocumentName(result.getString("AssocDocument"));
        var.setName(result.getString("Name"));
        var.setValue(result.getString("Value"));
        var.setDescription(result.getString("Description"));
        // Entries are keyed by associated document name, the same column createVariable uses
        // together with Name to find a row again.
        list.put(var.getAssociatedDocumentName(), var);
      }
      container.setVariableList(list);
    }
    finally
    {
      if (stmt!=null)
      {
        stmt.close();
      }
    }
  }

  public void delete() throws SQLException
  {
    RuntimeVariableEnvironment container = (RuntimeVariableEnvironment) getContainer();
    String query;
    Statement stmt = null;

    // Removes all archived variables of the container's Pid in one statement rather than one row
    // per variable.
    query = "DELETE from " +
            ARCHIVED_VARIABLES_TABLE +
            " WHERE Pid = "  +
            PersistenceHandler.intToDB(container.getPid());

    try
    {
      stmt = Database.createStatement();
      stmt.executeUpdate(query);
    }
    finally
    {
      if (stmt!=null)
      {
        stmt.close();
      }
    }
  }

  public boolean verifyIsInDB() throws SQLException
  {
    RuntimeVariableEnvironment container = (RuntimeVariableEnvironment) getContainer();
    int pid = container.getPid();
    Statement stmt = null;
    String query;
    ResultSet result;
    boolean returnVal;

    // A Pid of -1 is answered false without touching the database.
    if (pid==-1)
    {
      return false;
    }

    query = "SELECT Key from "
            +ARCHIVED_VARIABLES_TABLE
            +" WHERE  Pid = "
            +PersistenceHandler.intToDB(pid);

    try
    {
      stmt = Database.createStatement();
      result = stmt.executeQuery(query);
      // True when at least one row exists for the Pid; how many rows match does not matter.
      returnVal = result.next();
    }
    finally
    {
      if (stmt!=null)
      {
        stmt.close();
      }
    }
    return returnVal;
  }

  protected void createVariable(Variable v)
    throws SQLException
  {
    RuntimeVariable var = (RuntimeVariable) v;
    RuntimeVariableEnvironment container = (RuntimeVariableEnvironment) getContainer();


    PreparedStatement createVarStmt = null;
    PreparedStatement getVarKeyStmt = null;
    String sqlCommand;
    ResultSet varKey;

    // Numeric and yes/no columns are written into the text, while the four string columns
    // (associated document, name, value, description) are bound as parameters; no column list is
    // given, so the VALUES order must match the table's column order.
    sqlCommand =
      "INSERT INTO "
      +ARCHIVED_VARIABLES_TABLE + " VALUES ( "
      + PersistenceHandler.intToDB(var.getDatabaseKey()) + ", "
      + PersistenceHandler.intToDB(container.getBuildInfoKey()) + ", "
      + PersistenceHandler.intToDB(container.getPid()) + ", " 
      + PersistenceHandler.yesNoToDB(var.isOverridingBuildVariableValue()) +  ", "
      +	"?, ?, ?, ?" +
      " )";
      try
      {
        createVarStmt = prepareStatement(sqlCommand);
        createVarStmt.setString(1, var.getAssociatedDocumentName());
        createVarStmt.setString(2, var.getName());
        createVarStmt.setString(3, var.getValue());
        createVarStmt.setString(4, var.getDescription());
        createVarStmt.executeUpdate();
        // obtain the new key for the inserted variable
        sqlCommand =
          "SELECT Key FROM " +  ARCHIVED_VARIABLES_TABLE +
          " WHERE PID = " + PersistenceHandler.intToDB(container.getPid()) + " AND" +
          " Name = ? AND" +
          " AssocDocument = ?";
        // The row is found again by Pid, Name and AssocDocument; if several rows match, the first
        // returned supplies the key, and if none match, the variable keeps the key it had before
        // the insert.
        getVarKeyStmt = prepareStatement(sqlCommand);
        getVarKeyStmt.setString(1, var.getName());
        getVarKeyStmt.setString(2, var.getAssociatedDocumentName());
        varKey = getVarKeyStmt.executeQuery();
        if (varKey.next())
        {
          var.setDatabaseKey(varKey.getInt(1));
        }
      }
      finally
      {
        // The second statement is still null when the insert fails before it is prepared, so each
        // close is guarded separately.
        if (createVarStmt!=null)
        {
          createVarStmt.close();
        }
        if (getVarKeyStmt!=null)
        {
          getVarKeyStmt.close();
        }
      }
  }

  protected void updateVariable(Variable v) throws SQLException
  {
    RuntimeVariable var = (RuntimeVariable) v;

    PreparedStatement stmt = null;
    // Rewrites the flag and the four text columns of the row with the variable's Key; Pid and
    // build info key are left as they were.
    String sqlCommand = "UPDATE " + ARCHIVED_VARIABLES_TABLE + 
    " SET OverridingVar = "      + PersistenceHandler.yesNoToDB(var.isOverridingBuildVariableValue())
    + ", AssocDocument = ?"
    + ", Name = ?"
    + ", Value = ?"
    + ", Description = ?"
    + " WHERE Key = "             + PersistenceHandler.intToDB(var.getDatabaseKey());
    try
    {
      stmt = prepareStatement(sqlCommand);
      stmt.setString(1, var.getAssociatedDocumentName());
      stmt.setString(2, var.getName());
      stmt.setString(3, var.getValue());
      stmt.setString(4, var.getDescription());
      stmt.executeUpdate();
    }
    finally
    {
      if (stmt!=null)
      {
        stmt.close();
      }
    }
  }

  protected void deleteVariable(Variable v)
    throws SQLException  
  {
    Statement stmt = null;
    String sqlCommand;
    
    // Variables reporting isNew are skipped, so no DELETE is issued for them.
    if (!v.isNew())
    {

    // Deletes only the single row whose Key matches the variable's database key.
    sqlCommand = "DELETE from " +
                 ARCHIVED_VARIABLES_TABLE +
                 " WHERE Key = "  +
                 PersistenceHandler.intToDB(v.getDatabaseKey());

    try
    {
      stmt = Database.createStatement();
      stmt.executeUpdate(sqlCommand);
    }
    finally
    {
      if (stmt!=null)
      {
        stmt.close();
      }
    }
    }
  }
}
