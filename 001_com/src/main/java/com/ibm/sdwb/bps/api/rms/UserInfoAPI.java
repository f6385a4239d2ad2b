/*
 * Exposes user maintenance as static methods that each trim their input, open a database
 * connection with UserInfoPH.connect, make one persistence call and disconnect in a finally block.
 * Disconnect failures are only logged. Adding a user takes two separate connect cycles: the first
 * stores the user row, the second puts the user into the "world" group. Deleting also takes two
 * cycles: it removes the user, then calls UserGroupInfoPH.deleteGroup with the user id. Write
 * methods log and rethrow SQL errors, while read methods log them and return an empty result.
 */
package com.ibm.sdwb.bps.api.rms;

import com.ibm.sdwb.bps.persistence.UserGroupInfoPH;
import com.ibm.sdwb.bps.persistence.UserInfoPH;
import com.ibm.sdwb.bps.util.Log;

import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import java.sql.SQLException;
import java.util.Vector;

public class UserInfoAPI
{
	/**
	 * A null userid throws NullPointerException at trim before any connection opens. If the user
	 * insert fails, the exception is rethrown after disconnect, so the group step never runs. If
	 * the group step fails, the user row stays added.
	 */
	public static void addUser (String userid) throws SQLException
	{
		String user = userid.trim();
		try
		{
			UserInfoPH.connect(); 
			UserInfoPH.addUser (user);
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to add User " + user, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			throw x;
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		};	
		
		// The group insert runs in its own UserInfoPH connect and disconnect cycle, separate from
		// the user insert above.
		try
		{
			UserInfoPH.connect(); 
			UserGroupInfoPH.addUser (user, "world");
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to add User "+ user + " to group " + "world",
			 LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			throw x;			
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		}		
	}

	/**
	 * Works like the one-argument addUser but also stores the trimmed name. A null name fails at
	 * trim before any database work.
	 */
	public static void addUser (String userid, String name) throws SQLException
	{
		String user = userid.trim();
		String userName = name.trim();
		try
		{
			UserInfoPH.connect(); 
			UserInfoPH.addUser (user, userName);
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to add User " + user, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			throw x;
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		};	
		
		try
		{
			UserInfoPH.connect(); 
			UserGroupInfoPH.addUser (user, "world");
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to add User "+ user + " to group " + "world",
			 LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			throw x;			
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		}		
	}
	
	/**
	 * A failure deleting the user is rethrown, so the group cleanup below is skipped.
	 */
	public static void deleteUser (String userid) throws SQLException
	{
		String user = userid.trim();
		try
		{
			UserInfoPH.connect(); 
			UserInfoPH.deleteUser (user);
			}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to delete User " + user, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			throw x;
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		};
				
		
		// Unlike the step above, a failure here is logged but not rethrown, so deleteUser returns
		// normally even when group cleanup fails.
		try
		{
			UserInfoPH.connect(); 
			UserGroupInfoPH.deleteGroup (user);
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to delete User " + user, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x) {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		}
		
		return;
	}
	
	/**
	 * Returning from the finally block means a failed fetch yields the empty Vector made above,
	 * not an exception.
	 */
	public static Vector getUsers ()
	{
		Vector users = new Vector ();
		try
		{
			UserInfoPH.connect(); 
			users = UserInfoPH.getUsers ();
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to get Users", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		} 
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x)
		    {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		    return (users);
		}
		
	}

	/**
	 * Uses the same pattern as getUsers: it returns an empty Vector when the query throws.
	 */
	public static Vector getUserIdsAndNames ()
	{
		Vector users = new Vector ();
		try
		{
			UserInfoPH.connect(); 
			users = UserInfoPH.getUserIdsAndNames ();
		}
		catch (SQLException x)
		{
			Log.createEntry ("In UserInfoAPI, trying to get Users", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		}
		finally 
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x)
		    {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		    return (users);
		}		
		
	}


	/**
	 * Returns false both when the user is absent and when the query fails, so callers cannot tell
	 * the two apart.
	 */
	public static boolean verifyInDB (String userid)
	{
		boolean inDB = false;
		String user = userid.trim();
		try
		{
			UserInfoPH.connect(); 
			inDB  = UserInfoPH.verifyInDB (user);
		}
		catch (SQLException x)
		{
			Log.createEntry ("In GroupInfoAPI, trying to verify if a user is in the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		}
		finally
		{
		    try
		    {
		    	UserInfoPH.disconnect();
		    }
		    catch (SQLException x)
		    {
		    	Log.createEntry ("In UserInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
		    }
		    return (inDB);
		 }
	}

}
