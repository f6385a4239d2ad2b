package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.TaskEnvGeneral;
import com.ibm.sdwb.bps.persistence.TaskType;
import com.ibm.sdwb.bps.persistence.TaskVariableEnvironment;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Static helpers that store, read and delete the per-task parts of a build (return codes, time
 * limit, task variables and task environment). Rows are keyed by build id and the data's name.
 */
class BuildDataPH {

	/**
	 * Steps run as return codes, time limit, variables, then the task environment. The return code
	 * and time limit steps delete existing rows for this build and name first, so repeating the
	 * call replaces those rows instead of adding duplicates.
	 */
	protected static void insertCommonBuildData( int buildId, BuildDataBaseClass data )
		throws SQLException {
		// Insert the return code data
		insertReturnCodeEntries( buildId, data );

		// Insert the time limit data
		insertTimeLimitData( buildId, data );

		// Insert the variable data
		insertTaskVariables( buildId, data );

		// Insert the task environment data only if it is not an Activity
		if( !"Activity".equals( data.getType() ) )
		{
			writeTaskEnvVarData( data );
		}
	}

	/**
	 * Same sequence as insertCommonBuildData. Updating works because the return code and time
	 * limit writers delete before they insert.
	 */
	protected static void updateCommonBuildData( int buildId, BuildDataBaseClass data )
		throws SQLException {
		// Update the return code data
		insertReturnCodeEntries( buildId, data );

		// Update the time limit data
		insertTimeLimitData( buildId, data );

		// Update the variable data
		insertTaskVariables( buildId, data );

		// Update the task environment data only if it is not an Activity
		if( !"Activity".equals( data.getType() ) )
		{
			writeTaskEnvVarData( data );
		}
	}

	/**
	 * Fills data from rows stored under buildId and data's name. Parts with no stored rows leave
	 * data's current values in place.
	 */
	protected static void retrieveCommonBuildData( int buildId, BuildDataBaseClass data )
		throws SQLException {
		// Retrieve the return code data
		retrieveReturnCodeEntries( buildId, data );

		// Retrieve the time limit data
		retrieveTimeLimitData( buildId, data );

		// Retrieve the variable data
		retrieveTaskVariables( buildId, data );

		// Retrieve the task environment data only if it is not an Activity
		if( !"Activity".equals( data.getType() ) )
		{
			retrieveTaskEnvVarData( data );
		}
	}

	/**
	 * Only buildId and the name select rows, so the entries currently held in data play no part in
	 * what is removed.
	 */
	protected static void deleteCommonBuildData( int buildId, BuildDataBaseClass data )
		throws SQLException {
		// Delete the return code data
		deleteReturnCodeEntries( buildId, data.getName() );

		// Delete the time limit data
		deleteTimeLimitData( buildId, data.getName() );

		// Delete the variable data
		deleteTaskVariables( buildId, data.getName() );

		// Delete the task environment data only if it is not an Activity
		if( !"Activity".equals( data.getType() ) )
		{
			deleteTaskEnvVarData( data );
		}
	}

	/**
	 * Replaces every return code row for this build and task name with one row per entry. An empty
	 * vector leaves no rows.
	 */
	protected static void insertReturnCodeEntries( int buildId, BuildDataBaseClass data )
		throws SQLException {
		Trace.println( "Inserting return code data for Data: " + data.getName() + " of buildId=" + buildId, 0, 6 );

		// first delete any existing return code entries
		deleteReturnCodeEntries( buildId, data.getName() );

		// Gather up the ReturnCodeEntries vector
		ReturnCodeData rcd = data.getReturnCodeData();
		Vector entries = rcd.getEntries();
		Trace.println( "# of entries for Data: " + data.getName() + " of buildId=" + buildId + " is " + entries.size(), 0, 6 );

		// Build the prepare statement
		final String insRetCode = "INSERT INTO " + "spadba."
			+ "TaskReturnCodeDat"
			+ "( BUILDINFOKEY, PATTERNINDEX, TASKNAME, SOURCETASK, RETCODECONDITION, RETCODEVALUES )"
			+ " VALUES( ?, ?, ?, ?, ?, ? ) ";

		PreparedStatement insRetCodeStatement = null;
		try
		{
			// create the prepareStatement
			insRetCodeStatement = Database.createPrepareStatement( insRetCode );

			// Iterate through all the entries
			int pIndex;
			String taskName = null;
			String sourceTask = null;
			String condition = null;
			String values = null;

			int i = 0;
			for( i = 0; i < entries.size(); i++ )
			{
				// Every element must be a ReturnCodeEntry; any other type throws
				// ClassCastException.
				ReturnCodeEntry rce = (ReturnCodeEntry)entries.elementAt( i );
				pIndex = rce.getPattern();
				// TASKNAME is always the owning data's name. The entry's own task name goes to
				// SOURCETASK, which holds the task whose return code is tested.
				taskName = data.getName();
				sourceTask = rce.getTaskName();
				condition = rce.getCondition();
				values = rce.getValues();
				Trace.println( "Entry " + i + ":" + pIndex + "," + taskName + "," + sourceTask + "," + condition + "," + values, 0, 6 );

				// set the values in the prepareStatement
				insRetCodeStatement.setInt( 1, buildId );
				insRetCodeStatement.setInt( 2, pIndex );
				insRetCodeStatement.setString( 3, taskName );
				insRetCodeStatement.setString( 4, sourceTask );
				insRetCodeStatement.setString( 5, condition );
				insRetCodeStatement.setString( 6, values );

				Trace.println( "Executing ReturnCodeEntries insert statement", 0, 6 );

				// execute the statement
				insRetCodeStatement.executeUpdate();
			}
		} finally
		{
			// close the statement
			if( insRetCodeStatement != null )
			{
				insRetCodeStatement.close();
			}
		}
	}

	protected static void writeTaskEnvVarData( BuildDataBaseClass data )
		throws SQLException {
		// The task environment is keyed by the RMS database key, not by buildId. Retrieve and
		// delete must use the same task type and key to reach the same record.
		TaskEnvGeneral taskEnv = new TaskEnvGeneral( data.getTaskEnvironment(), new TaskType(TaskType.RMS_INFO), data.getRmsData().getDatabaseKey() );
		taskEnv.setIHaveBeenUpdated( true );
		taskEnv.writeToDB();
	}

	protected static void retrieveTaskEnvVarData( BuildDataBaseClass data )
		throws SQLException {

		TaskEnvGeneral taskEnv = new TaskEnvGeneral( new TaskType(TaskType.RMS_INFO), data.getRmsData().getDatabaseKey() );

		taskEnv.readFromDB();
		data.setTaskEnvironment( taskEnv.getData() );
	}

	protected static void deleteTaskEnvVarData( BuildDataBaseClass data )
		throws SQLException {
		TaskEnvGeneral taskEnv = new TaskEnvGeneral( data.getTaskEnvironment(), new TaskType(TaskType.RMS_INFO), data.getRmsData().getDatabaseKey() );
		taskEnv.deleteFromDB();
	}

	protected static void insertTaskVariables( int buildId, BuildDataBaseClass data )
		throws SQLException {

		TaskVariableEnvironment variableEnvironment = new TaskVariableEnvironment( buildId, data.getName(), data.getTaskVariables() );
		variableEnvironment.writeToDB();
	}

	protected static void deleteTaskVariables( int buildId, String dataName )
		throws SQLException {

		TaskVariableEnvironment variableEnvironment = new TaskVariableEnvironment( buildId, dataName );
		variableEnvironment.deleteFromDB();
	}

	protected static void retrieveTaskVariables( int buildId, BuildDataBaseClass data )
		throws SQLException {

		TaskVariableEnvironment variableEnvironment = new TaskVariableEnvironment( buildId, data.getName() );
		variableEnvironment.readFromDB();
		// The variable list read back must be a TaskVariableList, or the cast fails.
		data.setTaskVariables( (TaskVariableList)variableEnvironment.getVariableList() );

	}

	/**
	 * Removes all rows for this build and task name. Finding no rows is not an error.
	 */
	protected static void deleteReturnCodeEntries( int buildId, String dataName )
		throws SQLException {
		Trace.println( "Deleting return code entries for data=" + dataName + " of buildId=" + buildId, 0, 6 );

		// Build the prepare statement
		final String delRetCode = "DELETE FROM " + "spadba."
			+ "TaskReturnCodeDat"
			+ " where BUILDINFOKEY = ? AND TASKNAME = ?";

		PreparedStatement delRetCodeStatement = null;
		try
		{
			// create the prepareStatement
			delRetCodeStatement = Database.createPrepareStatement( delRetCode );

			// set the values in the prepareStatement
			delRetCodeStatement.setInt( 1, buildId );
			delRetCodeStatement.setString( 2, dataName );

			Trace.println( "Executing ReturnCodeEntries delete statement", 0, 6 );

			// execute the statement
			delRetCodeStatement.executeUpdate();
		} finally
		{
			// close the statement
			if( delRetCodeStatement != null )
			{
				delRetCodeStatement.close();
			}
		}
	}

	protected static void retrieveReturnCodeEntries( int buildId, BuildDataBaseClass data )
		throws SQLException {
		Trace.println( "Retrieving return code entries for Data: " + data.getName() + " of BuildId=" + buildId, 0, 6 );

		// Build the prepare statement
		final String retrieveSql = "SELECT PATTERNINDEX, SOURCETASK, RETCODECONDITION, RETCODEVALUES "
			+ "FROM " + "spadba." + "TaskReturnCodeDat "
			+ "WHERE buildInfoKey = ? AND TASKNAME = ?";

		PreparedStatement retrieveRetCodeStatement = null;
		ResultSet resultSet = null;
		try
		{
			// create the prepareStatement
			retrieveRetCodeStatement = Database.createPrepareStatement( retrieveSql );

			// set the values in the prepareStatement
			retrieveRetCodeStatement.setInt( 1, buildId );
			retrieveRetCodeStatement.setString( 2, data.getName() );

			// execute the statement
			resultSet = retrieveRetCodeStatement.executeQuery();
			// Each row is added through setReturnCodeEntry. Existing entries in data are not
			// cleared first.
			while( resultSet.next() )
			{
				int patternIndex = resultSet.getInt( 1 );
				String sourceName = resultSet.getString( 2 );
				String condition = resultSet.getString( 3 );
				String values = resultSet.getString( 4 );
				Trace.println( "Retrieved ReturnCodeEntry: " + patternIndex + "," + sourceName + "," + condition + "," + values, 0, 6 );
				data.setReturnCodeEntry( patternIndex, sourceName, condition, values );
			}
		} finally
		{
			// close the statement
			if( retrieveRetCodeStatement != null )
			{
				retrieveRetCodeStatement.close();
			}
		}
	}

	protected static void insertTimeLimitData( int buildId, BuildDataBaseClass data )
		throws SQLException {

		Trace.println( "Inserting time limit data for " + data.getName() + " of buildId=" + buildId, 0, 6 );

		// first delete any existing time limit info
		deleteTimeLimitData( buildId, data.getName() );

		// Build the prepare statement
		final String insertTimeLimitData = "INSERT INTO " + "spadba."
			+ "TaskTimeLimit "
			+ "VALUES( ?, ?, ?, ?, ?, ? ) ";
		PreparedStatement insertStatement = null;
		try
		{
			insertStatement = Database.createPrepareStatement( insertTimeLimitData );

			// get the time limit data
			TimeLimitData tld = data.getTimeLimitData();

			// set the values in the prepareStatement
			insertStatement.setInt( 1, buildId );
			insertStatement.setString( 2, data.getName() );
			insertStatement.setInt( 3, tld.getTimeLimit() );
			insertStatement.setInt( 4, tld.getTimeUnit().getInt() );
			// Booleans are stored as "y" or "n". booleanFromDB reads them back.
			insertStatement.setString( 5, booleanToDB( tld.getKillTask() ) );
			insertStatement.setString( 6, booleanToDB( tld.getPublishEvent() ) );

			Trace.println( "Executing TimeLimitData insert statement", 0, 6 );

			// execute the statement
			insertStatement.executeUpdate();
		} finally
		{
			if( insertStatement != null )
			{
				insertStatement.close();
			}
		}
	}

	protected static void deleteTimeLimitData( int buildId, String dataName )
		throws SQLException {

		Trace.println( "Deleting time limit data for " + dataName + " of buildId=" + buildId, 0, 6 );

		// Build the prepare statement
		final String deleteTimeLimitData = "DELETE FROM " + "spadba."
			+ "TaskTimeLimit "
			+ " WHERE buildinfokey = ? AND taskname = ?";

		PreparedStatement deleteStatement = null;
		try
		{
			deleteStatement = Database.createPrepareStatement( deleteTimeLimitData );

			// set the values in the prepareStatement
			deleteStatement.setInt( 1, buildId );
			deleteStatement.setString( 2, dataName );

			Trace.println( "Executing TimeLimitData delete statement", 0, 6 );

			// execute the statement
			deleteStatement.executeUpdate();
		} finally
		{
			if( deleteStatement != null )
			{
				deleteStatement.close();
			}
		}
	}

	protected static void retrieveTimeLimitData( int buildId, BuildDataBaseClass data )
		throws SQLException {
		Trace.println( "Retrieving time limit data for " + data.getName() + " of BuildId=" + buildId, 0, 6 );

		// Build the prepare statement
		final String getTimeLimitData = "SELECT * "
			+ "FROM " + "spadba." + "TaskTimeLimit WHERE buildInfoKey = ? AND TASKNAME = ?";

		PreparedStatement retrieveStatement = null;
		ResultSet resultSet = null;
		try
		{
			retrieveStatement = Database.createPrepareStatement( getTimeLimitData );

			// set the values in the prepareStatement
			retrieveStatement.setInt( 1, buildId );
			retrieveStatement.setString( 2, data.getName() );

			// execute the statement
			resultSet = retrieveStatement.executeQuery();

			// Only the first row is used. Because insert deletes first, there is at most one row
			// per build and task. With no row, data keeps its current time limit.
			if( resultSet.next() )
			{
				// SELECT * is read by position, so this depends on the same column order the
				// insert assumes.
				int buildInfoKey = resultSet.getInt( 1 );
				String taskName = resultSet.getString( 2 );
				int limit = resultSet.getInt( 3 );
				int unit = resultSet.getInt( 4 );
				boolean kill = booleanFromDB( resultSet.getString( 5 ) );
				boolean publish = booleanFromDB( resultSet.getString( 6 ) );

				Trace.println( "Retrieved TimeLimitData: " + limit + "," + unit + "," + kill + "," + publish, 0, 6 );
				data.setTimeLimitData( new TimeLimitData( limit, unit, kill, publish ) );
			}
		} finally
		{
			if( retrieveStatement != null )
			{
				retrieveStatement.close();
			}
		}
	}

	private static boolean booleanFromDB( String db )
	{
		// Only an exact lowercase "y" gives true. A null column value throws NullPointerException.
		return db.equals( "y" );
	}
	private static String booleanToDB( boolean b )
	{
		return ( b ? "y" : "n" );
	}
}
