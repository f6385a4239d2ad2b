/*
 * Stores the variables of one TaskVariableEnvironment as rows of spadba.TaskLevelVariable, each
 * row tied to the environment's build info key and task name. read, delete and verifyIsInDB act on
 * all rows for that pair. createVariable, updateVariable and deleteVariable act on single rows
 * found by their own Key. Every method prepares a statement through Database and binds values by
 * position. The statement is closed in a finally block, so a failed query still releases it.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TaskVariableEnvironmentPH extends VariableEnvironmentPH
{

    public TaskVariableEnvironmentPH()
    {
    }

    public TaskVariableEnvironmentPH(TaskVariableEnvironment container)
    {
        super(container);
    }

    public void read()
        throws SQLException
    {
        // The cast requires the container to be a TaskVariableEnvironment, as that class's
        // constructors set up; any other container raises ClassCastException.
        TaskVariableEnvironment environment = (TaskVariableEnvironment) getContainer();
        String readVariables = "SELECT * from spadba.TaskLevelVariable WHERE BuildInfoKey = ? AND TaskName = ? ORDER BY Key";
        PreparedStatement statement = null;
        try
        {
            statement = Database.createPrepareStatement(readVariables);
            statement.setInt(1, environment.getBuildInfoKey());
            statement.setString(2, environment.getTaskName());
            ResultSet resultSet = statement.executeQuery();
            // A fresh list is built from the rows alone and handed to setVariableList, rather than
            // adding to the list the container already holds.
            TaskVariableList variables = new TaskVariableList();
            while(resultSet.next()) 
            {
                // Columns are read by position from SELECT *, so this depends on the table's
                // column order. In the order of the INSERT list in createVariable, 4, 5, 6 and 1
                // are name, value, description and Key.
                Variable variable = new Variable(resultSet.getString(4), resultSet.getString(5), resultSet.getString(6), resultSet.getInt(1));
                variables.put(variable);
            }
            getContainer().setVariableList(variables);
        }
        finally
        {
            if(statement != null)
                statement.close();
        }
    }

    public void delete()
        throws SQLException
    {
        TaskVariableEnvironment environment = (TaskVariableEnvironment) getContainer();
        // Removes every variable row for this build and task in one statement; the container's
        // in-memory list is not touched.
        String deleteAllVariables = "DELETE from spadba.TaskLevelVariable WHERE BuildInfoKey = ? AND TaskName = ?";
        PreparedStatement statement = null;
        try
        {
            statement = Database.createPrepareStatement(deleteAllVariables);
            statement.setInt(1, environment.getBuildInfoKey());
            statement.setString(2, environment.getTaskName());
            statement.executeUpdate();
        }
        finally
        {
            if(statement != null)
                statement.close();
        }
    }

    public boolean verifyIsInDB()
        throws SQLException
    {
        TaskVariableEnvironment environment = (TaskVariableEnvironment) getContainer();
        int buildInfoKey = environment.getBuildInfoKey();
        String taskName = environment.getTaskName();
        boolean found;
        // A key of -1 skips the query and reports absent.
        if(buildInfoKey == -1)
        {
            found = false;
        } else
        {
            String query = "SELECT * from spadba.TaskLevelVariable WHERE BuildInfoKey = ? AND TaskName = ?";
            PreparedStatement statement = null;
            try
            {
                statement = Database.createPrepareStatement(query);
                statement.setInt(1, buildInfoKey);
                statement.setString(2, taskName);
                ResultSet resultSet = statement.executeQuery();
                // True as soon as one row exists for the pair; the number of rows is not checked.
                found = resultSet.next();
            }
            finally
            {
                if(statement != null)
                    statement.close();
            }
        }
        return found;
    }

    protected void createVariable(Variable variable)
        throws SQLException
    {
        TaskVariableEnvironment environment = (TaskVariableEnvironment) getContainer();
        String createVariable = "INSERT INTO spadba.TaskLevelVariable( Key, BuildInfoKey, TaskName, VariableName, VariableValue, VariableDesc ) VALUES( ?, ?, ?, ?, ?, ? )";
        // The new key is taken before the insert and stored on the variable only after
        // executeUpdate returns, so a failed insert leaves the variable's key as it was.
        int key = PersistenceHandler.getNewDatabaseKey("TaskLevelVariable");
        PreparedStatement statement = null;
        try
        {
            statement = Database.createPrepareStatement(createVariable);
            statement.setInt(1, key);
            statement.setInt(2, environment.getBuildInfoKey());
            statement.setString(3, environment.getTaskName());
            statement.setString(4, variable.getName());
            statement.setString(5, variable.getValue());
            statement.setString(6, variable.getDescription());
            statement.executeUpdate();
            variable.setDatabaseKey(key);
        }
        finally
        {
            if(statement != null)
                statement.close();
        }
    }

    protected void updateVariable(Variable variable)
        throws SQLException
    {
        // Matches on Key alone, so the variable must already carry its row key from createVariable
        // or read; build and task are not rechecked.
        String updateVariable = "UPDATE spadba.TaskLevelVariable SET VariableName = ?, VariableValue = ?, VariableDesc = ? WHERE Key = ?";
        PreparedStatement statement = null;
        try
        {
            statement = Database.createPrepareStatement(updateVariable);
            statement.setString(1, variable.getName());
            statement.setString(2, variable.getValue());
            statement.setString(3, variable.getDescription());
            statement.setInt(4, variable.getDatabaseKey());
            statement.executeUpdate();
        }
        finally
        {
            if(statement != null)
                statement.close();
        }
    }

    protected void deleteVariable(Variable variable)
        throws SQLException
    {
        // Variables reporting isNew are skipped without preparing any statement.
        if(!variable.isNew())
        {
            String deleteVariable = "DELETE from spadba.TaskLevelVariable WHERE Key = ?";
            PreparedStatement statement = null;
            try
            {
                statement = Database.createPrepareStatement(deleteVariable);
                statement.setInt(1, variable.getDatabaseKey());
                statement.executeUpdate();
            }
            finally
            {
                if(statement != null)
                    statement.close();
            }
        }
    }
}
