/*
 * Loads, replaces and edits the variables stored for one build in the spadba.BuildLevelVariable
 * table, where every row is tied to a build through the container's build info key. read turns the
 * rows into a BuildVariableList and hands it to the container, while delete and verifyIsInDB act
 * on all rows for that key at once. The per-variable methods work one row at a time and are linked
 * by the Variable's database key: createVariable assigns it, and updateVariable and deleteVariable
 * match on it. Every method closes its prepared statement in a finally block, so the statement is
 * released even when the SQL throws.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BuildVariableEnvironmentPH extends VariableEnvironmentPH
{
	public BuildVariableEnvironmentPH() {}

	public BuildVariableEnvironmentPH( BuildVariableEnvironment container )
	{
		super(container);
	}

	public void read()
		throws SQLException
	{
		// Ordering by Key returns the variables in the order their keys were issued, which is the
		// order they reach varList.put.
		String readVariables = "SELECT * from spadba.BuildLevelVariable " +
								"WHERE BuildInfoKey = ? " +
								"ORDER BY Key";
	
		PreparedStatement ps = null;
		
		try
		{
			ps = Database.createPrepareStatement(readVariables);
			ps.setInt(1, this.getContainer().getBuildInfoKey());
	
			ResultSet rs = ps.executeQuery();
	
			BuildVariableList varList = new BuildVariableList();
			
			// These positions assume SELECT * yields the columns in the order createVariable
			// inserts them: Key is 1, BuildInfoKey is 2 (not read here), VariableName is 3,
			// VariableValue is 4 and VariableDesc is 5.
			int database_key = 1;
			int name = 3;
			int value = 4;
			int description = 5;
			
			while(rs.next())
			{
				Variable aVar = new Variable(rs.getString(name), rs.getString(value), rs.getString(description), rs.getInt(database_key));

				varList.put(aVar);
			}
		
			// The container's list is replaced even when no row matched, so a build with no stored
			// variables ends up with an empty list.
			this.getContainer().setVariableList(varList);

		} finally {

			// Under JDBC, closing the statement also closes the ResultSet it produced.
			if(ps != null)
				ps.close();
		}                                
	}

	public void delete()
		throws SQLException
	{
		String deleteAllVariables = "DELETE from spadba.BuildLevelVariable " +
									"WHERE BuildInfoKey = ?";
	
		PreparedStatement ps = null;
		
		try
		{
			ps = Database.createPrepareStatement(deleteAllVariables);
			ps.setInt(1, this.getContainer().getBuildInfoKey());
			ps.executeUpdate();

		} finally {

			if(ps != null)
				ps.close();
		}                                
	}							

	public boolean verifyIsInDB()
		throws SQLException
	{
		int key = this.getContainer().getBuildInfoKey();
		// A key of -1 is taken to mean the build has no key yet, so no query is run.
		if (key == -1)
			return false;

		String sqlString = "SELECT * from spadba.BuildLevelVariable WHERE BuildInfoKey = ?";

		PreparedStatement ps = null;
		try
		{
			ps = Database.createPrepareStatement(sqlString);
			ps.setInt(1, key);
			ResultSet rs = ps.executeQuery();

			// This is true only when at least one variable row exists, so a build with zero
			// variables reports false.
			return rs.next();
		} finally {

			if(ps != null)
				ps.close();
		}                                
	}

	protected void createVariable( Variable v )
		throws SQLException
	{
		String createVariable = "INSERT INTO spadba.BuildLevelVariable( " +
								"Key, " +
								"BuildInfoKey, " +
								"VariableName, " +
								"VariableValue, " +
								"VariableDesc ) " +
								"VALUES( ?, ?, ?, ?, ? )";
	
		// The key is reserved before the insert runs, so a failed insert still uses up a key.
		int database_key = PersistenceHandler.getNewDatabaseKey("BuildLevelVariable");

		PreparedStatement ps = null;
		
		try
		{
			ps = Database.createPrepareStatement(createVariable);
			ps.setInt(1, database_key);
			ps.setInt(2, this.getContainer().getBuildInfoKey());
			ps.setString(3, v.getName());
			ps.setString(4, v.getValue());
			ps.setString(5, v.getDescription());
			
			ps.executeUpdate();
			
			// The key is stored on the Variable only after executeUpdate returns; if the insert
			// throws, v keeps its earlier key.
			v.setDatabaseKey(database_key);
			
		} finally {

			if(ps != null)
				ps.close();
		}                                
	}

	protected void updateVariable( Variable v )
		throws SQLException
	{
		// Rows are matched by Key alone and BuildInfoKey is left unchanged; if no row has that
		// key, nothing is updated and no error is raised.
		String updateVariable = "UPDATE spadba.BuildLevelVariable " +
								"SET VariableName = ?, " +
								"VariableValue = ?, " +
								"VariableDesc = ? " +						
								"WHERE Key = ?";
	
		PreparedStatement ps = null;
		
		try
		{	
			ps = Database.createPrepareStatement(updateVariable);
			ps.setString(1, v.getName());
			ps.setString(2, v.getValue());
			ps.setString(3, v.getDescription());
			ps.setInt(4, v.getDatabaseKey());
			ps.executeUpdate();

		} finally {

			if(ps != null)
				ps.close();
		}                                
	}

	protected void deleteVariable( Variable v )
		throws SQLException
	{
		// Variables that report isNew() are skipped and no SQL is issued for them.
		if(!v.isNew())
		{
			String deleteVariable = "DELETE from spadba.BuildLevelVariable " +
										"WHERE Key = ?";
		
			PreparedStatement ps = null;
			
			try
			{
				ps = Database.createPrepareStatement(deleteVariable);
				ps.setInt(1, v.getDatabaseKey());
				ps.executeUpdate();

			} finally {

				if(ps != null)
					ps.close();
			}                                
		}
	}							
}
