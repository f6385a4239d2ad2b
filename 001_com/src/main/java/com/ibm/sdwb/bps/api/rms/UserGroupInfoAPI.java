/*
 * Wraps the user-to-group membership calls of UserGroupInfoPH, each one placed between
 * UserGroupInfoPH.connect and a finally-block disconnect whose own failure is only logged. The
 * single-pair add and delete methods trim both names and rethrow a logged SQLException. The Vector
 * variants use one connect for every group and swallow failures. The readers return empty Vectors
 * on null or empty input or on database errors. getUsersNotInGroup combines a membership query
 * with the full user list from UserInfoPH to compute a set difference. No state is kept between
 * calls.
 */
package com.ibm.sdwb.bps.api.rms;

import com.ibm.sdwb.bps.persistence.UserGroupInfoPH;
import com.ibm.sdwb.bps.persistence.UserInfoPH;
import com.ibm.sdwb.bps.util.Log;

import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static class to call the UserGroupInfoPH methods
 *
 * @see UserGroupInfoPH
 */

public class UserGroupInfoAPI
{
    public static void addUser(String userid, String groupname) throws SQLException 
    {
		// Both names are trimmed before connecting, so a null argument throws NullPointerException
		// with no connect or disconnect.
		String user = userid.trim();
		String group = groupname.trim();
		
		try
        {
            UserGroupInfoPH.connect();	
            UserGroupInfoPH.addUser(user, group);
        } catch (SQLException x) {
            Log.createEntry("In UserGroupInfoAPI, trying to add User " + user + " to group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            // Rethrown after logging so the caller sees the failure; disconnect still runs first
            // in the finally block.
            throw x; 
        } finally {
            try {
                UserGroupInfoPH.disconnect();
            } catch (SQLException x) {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
    }

    public static void addUser(String userid , Vector groups)
    {
        String user = userid.trim();
        String group = "";
                
        try 
        {
            // One connect covers the whole loop; an empty Vector still connects and disconnects
            // but adds nothing.
            UserGroupInfoPH.connect();	
            Enumeration enumeration = groups.elements();
            while (enumeration.hasMoreElements()) 
            {
                // Each element must be a String, otherwise ClassCastException; it is trimmed like
                // the single-group overload, so " dev " is passed as "dev".
                group = ((String) enumeration.nextElement()).trim();
                UserGroupInfoPH.addUser(user, group);
            }
        } 
        catch (SQLException x) 
        {
            // The first failing group ends the loop: later groups are not attempted, the earlier
            // addUser calls have already been made, and the caller gets no exception.
            Log.createEntry("In UserGroupInfoAPI, trying to add User  to multiple groups ", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
        } 
        finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
    }

    public static void deleteUser(String userid , String groupname) throws SQLException 
    {
        String user = userid.trim();
        String group = groupname.trim();

        try
        {
            UserGroupInfoPH.connect();	
            UserGroupInfoPH.deleteUser(user, group);
        } 
        catch (SQLException x) 
        {
            Log.createEntry("In UserGroupInfoAPI, trying to delete User " + user + " from group " + group, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            // Unlike the Vector overload, this failure reaches the caller.
            throw x; 
        } 
        finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
    }

    public static void deleteUser(String userid , Vector groups)
    {
        String user = userid.trim();
        String group = "";
        
        try 
        {
            UserGroupInfoPH.connect();	
            Enumeration enumeration = groups.elements();
            while (enumeration.hasMoreElements()) 
            {
                group = ((String) enumeration.nextElement()).trim();
                // As in addUser, the first SQLException stops the loop, so groups after the
                // failing one are not attempted and nothing is rethrown.
                UserGroupInfoPH.deleteUser(user, group);
            }
        } 
        catch (SQLException x) 
        {
            Log.createEntry("In UserGroupInfoAPI, trying to delete User " + user
             + " from multiple groups ", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
        } 
        finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
    }

    public static Vector getUsers(String groupid) 
    {
        Vector users = new Vector();

        // Null and empty ids return an empty Vector without touching the database; a blank id such
        // as "  " passes this check and is queried as "" after trimming.
        if(groupid == null || groupid.equals(""))
        {
            return users;
        }
        
        String group = groupid.trim();

        try 
        {
            UserGroupInfoPH.connect();	
            users = UserGroupInfoPH.getUsers(group);
        } 
        catch (SQLException x) 
        {
            Log.createEntry("In UserGroupInfoAPI, trying to get Users", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
        } 
        finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
        // Returned after the finally block, so unchecked exceptions from the query propagate
        // instead of being discarded as in getGroups.
        return users;

    }
    
    public static Vector getUsersInGroup(String groupid)
    {
        return getUsers(groupid);
    }
	
	public static Vector getUsersNotInGroup(String groupid)
	{
		Vector users = new Vector();
        Vector allUsers = new Vector();

        if(groupid == null || groupid.equals(""))
        {
            // Returns the still-empty allUsers, so null or empty input gives an empty list rather
            // than every user.
            return allUsers;
        }
        
        String group = groupid.trim();

        try 
        {
            UserGroupInfoPH.connect();	
            // Both lists are read between the UserGroupInfoPH connect and disconnect calls; if
            // either read throws, allUsers is still the empty Vector and that is what is returned.
            users = UserGroupInfoPH.getUsers(group);
            allUsers = UserInfoPH.getUsers();
            Enumeration enumeration = users.elements();
            
            // Remove the group's users from the list of all users
            String aUser;
            // Set difference example: all users [a, b, c] and group members [b, d] leave [a, c]; d
            // is skipped because contains is false. removeElement drops only the first match, so a
            // name listed twice in allUsers would remain once.
            while(enumeration.hasMoreElements())
            {
            	aUser = (String)enumeration.nextElement();
            	if(allUsers.contains(aUser))
            	{
            		allUsers.removeElement(aUser);
            	}
            }
        } 
        catch (SQLException x) 
        {
            Log.createEntry("In UserGroupInfoAPI, trying to get Users", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
        } 
        finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
        }
        return allUsers;
	}
	
	public static Vector getGroups(String userid) 
    {
        Vector groups = new Vector();
        // A null userid throws here, outside the try, so no connect or disconnect happens.
        String user = userid.trim();

        try 
        {
            UserGroupInfoPH.connect();	
            // A SQLException leaves the empty Vector created above as the result.
            groups = UserGroupInfoPH.getGroups(user);
        } 
		catch (SQLException x) 
        {
            Log.createEntry("In UserGroupInfoAPI, trying to get Groups", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
        } 
		finally 
        {
            try 
            {
                UserGroupInfoPH.disconnect();
            } 
            catch (SQLException x) 
            {
                Log.createEntry("In UserGroupInfoAPI, trying to disconnect from database", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x); 
            }
            // returning here also discards any unchecked exception
            return groups;
        }
    }
}
