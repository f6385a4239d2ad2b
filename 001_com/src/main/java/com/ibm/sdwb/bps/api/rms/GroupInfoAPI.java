/*
 * Wraps each group-table operation from GroupInfoPH in the same steps: trim the argument, call
 * GroupInfoPH.connect, run the matching GroupInfoPH call, log any SQLException under
 * DATABASE_ACCESS_ERR_0, and call GroupInfoPH.disconnect in a finally block. The add and delete
 * methods rethrow the SQLException after logging it. The read methods swallow it and return a
 * default, either false or an empty Vector. deleteGroup also clears the group's member entries
 * through UserGroupInfoPH in a second connect/disconnect round. All methods are static and no
 * state is kept between calls.
 */
package com.ibm.sdwb.bps.api.rms;

import com.ibm.sdwb.bps.persistence.GroupInfoPH;
import com.ibm.sdwb.bps.persistence.UserGroupInfoPH;
import com.ibm.sdwb.bps.util.Log;

import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Static class to call the GroupInfoPH methods
 *
 */

public class GroupInfoAPI
{
	public static void addGroup(String groupid) throws SQLException {
		// Trimming happens before connect, so a null groupid throws NullPointerException without
		// any connect or disconnect call.
		String group = groupid.trim();

		try {
			GroupInfoPH.connect();	
			
			GroupInfoPH.addGroup(group);
		} catch (SQLException x) {
			Log.createEntry("In GroupInfoAPI, trying to add Group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			// Rethrown so the caller learns the group was not added; the finally block still runs
			// disconnect before the exception leaves the method.
			throw x; 
		} finally {
			try {
				// A disconnect failure is only logged, so it never replaces the original
				// SQLException or the normal return.
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			}
		}
	}

	public static void addGroup(String groupid , String groupDesc) throws SQLException {
		String group = groupid.trim();
		// Both arguments are trimmed, so a null description fails here in the same way as a null
		// id.
		String desc = groupDesc.trim();
		
		try {
			GroupInfoPH.connect();	
			
			GroupInfoPH.addGroup(group, desc);
		} catch (SQLException x) {
			Log.createEntry("In GroupInfoAPI, trying to add Group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			throw x; 
		} finally {
			try {
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			}
		}
	}

	public static void deleteGroup(String groupid) throws SQLException {
		
		String group = groupid.trim();
		
		try {
			GroupInfoPH.connect();	
			GroupInfoPH.deleteGroup(group);
		} catch (SQLException x) {
			Log.createEntry("In GroupInfoAPI, trying to delete Group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			// Because this rethrows, the member cleanup below runs only after the group delete
			// succeeded.
			throw x; 
		} finally {
			try {
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			}
		}
		
		// In this second phase errors are logged but not rethrown, so deleteGroup returns normally
		// even when removing the member entries failed.
		try {
			/*
			 * Deleting a group in the group db requires deleting all users from the 
			 * users/groups db.
			 */
			GroupInfoPH.connect();
			UserGroupInfoPH.deleteUser(groupid);
		} catch (SQLException x) {
			Log.createEntry("In GroupInfoAPI, trying to delete Group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
		} finally {
			try {
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
			}
		}
	}

	public static boolean verifyInDB(String groupid) {
		boolean inDB = false;
		String group = groupid.trim();
		
		try {
			GroupInfoPH.connect();	
			// Stays false when the lookup throws, so a database error looks the same to the caller
			// as a group that is not present.
			inDB = GroupInfoPH.verifyInDB(group);
		} catch (SQLException x) {
			Log.createEntry("In GroupInfoAPI, trying to verify if a group is in the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
		} finally {
			try {
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			}
			// returning here also discards any unchecked exception
			return inDB;
		}
	}

	public static Vector getGroups() 
	{
    		// Preset so that a failed query yields an empty Vector rather than null.
    		Vector groups = new Vector();

		try {
			GroupInfoPH.connect();	
			groups = GroupInfoPH.getGroups();
		} catch (SQLException x1) {
			Log.createEntry("In GroupInfoAPI, trying to get Groups", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x1); 
		} finally {
			try {
				GroupInfoPH.disconnect();
			} catch (SQLException x) {
				Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
			}
			// returning here also discards any unchecked exception
			return groups;
		}
	}
    
    public static Vector getGroupIdsAndDescriptions()
    {
        Vector groups = new Vector();
        
        try
        {
            GroupInfoPH.connect();	
            // This follows the same pattern as getGroups: a SQLException leaves the empty Vector
            // created above as the result.
            groups = GroupInfoPH.getGroupIdsAndDescriptions();
        }
        catch (SQLException x1)
        {
            Log.createEntry("In GroupInfoAPI, trying to get Groups", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x1); 
        }
        finally
        {
            try
            {
                GroupInfoPH.disconnect();
            }
            catch (SQLException x)
            {
                Log.createEntry("In GroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
            // returning here also discards any unchecked exception
            return groups;
        }
    }
}
