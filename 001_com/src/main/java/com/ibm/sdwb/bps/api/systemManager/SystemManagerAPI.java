package com.ibm.sdwb.bps.api.systemManager;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStartedException;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStoppedException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

/** This class provides a convenient API to the SystemManagerInterface RMI interface.
 * 
 */

public class SystemManagerAPI
{
	/**
	 * Null until lookupInRegistry() succeeds, and set back to null by resetToNull(). Every wrapper
	 * below dereferences it without a check, so calling one before lookup or after a reset throws
	 * NullPointerException. The field is static and unsynchronized, so all threads share one
	 * reference.
	 */
	private static SystemManagerInterface _systemManager_ = null;
	
	public static void startAllSubsystems() throws AlreadyStartedException, PrecheckException, RemoteException
	{
		_systemManager_.startAllSubsystems();
	}

	public static void softStopAllSubsystems() throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.softStopAllSubsystems();
	}

	public static void hardStopAllSubsystems() throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.hardStopAllSubsystems();
	}

	public static void hardStopAllSubsystems( long timeToKillInSeconds ) 
		throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.hardStopAllSubsystems( timeToKillInSeconds );
	}

	public static void startSubsystem( int subsystemId ) 
		throws AlreadyStartedException, PrecheckException, RemoteException
	{
		_systemManager_.startSubsystem( subsystemId );
	}

	public static void softStopSubsystem( int subsystemId ) 
		throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.softStopSubsystem( subsystemId );
	}

	public static void hardStopSubsystem( int subsystemId ) 
		throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.hardStopSubsystem( subsystemId );
	}

	public static void hardStopSubsystem( int subsystemId, long timeToKillInSeconds ) 
		throws AlreadyStoppedException, RemoteException
	{
		_systemManager_.hardStopSubsystem( subsystemId, timeToKillInSeconds );
	}

	public static void resetLogManager() throws RemoteException
	{
		_systemManager_.resetLogManager();
	}

	public static HashMap getAllSubsystemsStatus() throws RemoteException
	{
		return ( _systemManager_.getAllSubsystemsStatus() );
	}


	/**
	 * Called to obtain an RMI reference to the system manager.
	 * If the lookup fails, it throws an exception to the caller.
	*/

	public static void lookupInRegistry() throws NotBoundException, MalformedURLException, 
		UnknownHostException, RemoteException
	{
		// RMIServerName builds the lookup URL from the fixed id 11. The object bound there must
		// implement SystemManagerInterface, or the cast below throws ClassCastException.
		String url = RMIServerName.getURL( 11 );
		// The field is assigned only after lookup and cast both succeed. A failed lookup leaves
		// the previous reference in place.
		_systemManager_ = (SystemManagerInterface)Naming.lookup( url );
	}

	/**
	 * Get the host name from the BPS properties
	 */
	public static String getHostName()
	{
		return ( BpsProperty.getString( "bps.hostName" ) );
	}
	
	/**
	 * Get the port no from the BPS properties
	 */
	public static int getPortNumber()
	{
		// Throws NumberFormatException if "bps.portNo" is missing or not a decimal integer.
		return (Integer.parseInt(BpsProperty.getString( "bps.portNo")));
	}

	/**
	 * Cleans the Caches the client maintains.
	 * e.g. _systemManager_ is set to null.
	*/
	public static void resetToNull()
	{
		_systemManager_ = null;
	}
	
	
	/**
	 * Invokes the shutdown command on the server.
	 * @param timeToKillInSeconds Means hard kill of subsystems after x amount of seconds.
	 * @throws RemoteException
	 */
	public static void shutdown( long timeToKillInSeconds ) throws RemoteException
	{
		_systemManager_.shutdown( timeToKillInSeconds );
	}
	
	/**
	 * The password is sent as a plain argument of the remote call. The result is whatever the
	 * server returns, and the initial false value is always overwritten.
	 */
	public  static boolean authenticate(String userID, String password) throws RemoteException
	{
		boolean status = false;
		status = _systemManager_.authenticate(userID,password);
		return status;
	}
	
	/**	This method will check to see if the host is valid
	
		@param hostName The host to check

		@return True if the host is valid, False otherwise
	**/
	public static boolean isValidHost( String hostName ) throws RemoteException
	{	
		return ( _systemManager_.isValidHost( hostName ) );
	}

	/**	This method will check to see if the script is accesible
	
		@param fileAndPathName The file name we want to check

		@return True if the script is valid, False otherwise
	**/
	public static boolean isValidScript( String fileAndPathName ) throws RemoteException
	{
		
		boolean isValid = true;
		isValid = _systemManager_.isValidScript(fileAndPathName);
		return isValid;
	}

	/**	This method will check to see if the id is a valid dce id
	
		@param id The id we want to check

		@return True if the id is valid, False otherwise
	**/
	public static boolean isValidDceID(String id) throws RemoteException
	{
		boolean isValid = true;
		isValid = _systemManager_.isValidDceID(id);
		return isValid;
	}

	/**
	 * Passes the server's database id through without caching it.
	 */
	public static String getDBID() throws RemoteException
	{
		return _systemManager_.getDBID();
	}

	/**
	 * Passes the database password through as a String, without caching it.
	 */
	public static String getDBPassword() throws RemoteException
	{
		return _systemManager_.getDBPassword();
	}

	public static boolean pathExists(String path) throws RemoteException
	{
		return _systemManager_.pathExists( path );
	}

	/**
	 * Returns an int code rather than a boolean, passed through unchanged. The checked exceptions
	 * declared by the remote method are re-declared here, so callers must handle them.
	 */
	public static int isValidDisplay(String display) throws RemoteException, InterruptedException, IOException
	{
		return _systemManager_.isValidDisplay( display );
	}




	// ==================================================================
	// An interface to get the default value of the server's display name
	// ==================================================================
	public static String getServerDisplayName() throws RemoteException, java.net.UnknownHostException
	{
		return _systemManager_.getServerDisplayName();
	}

	// ==================================================================
	// An interface to get BPS information from the server
	// ==================================================================
	public static String getBpsInfo() throws RemoteException
	{
		return _systemManager_.getBpsInfo();
	}


}
