package com.ibm.sdwb.bps.api.systemManager;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStartedException;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStoppedException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the system manager. It doesn't provide
 * a wrapper to the lookup for the RMI Remote reference.
*/

public interface SystemManagerInterface extends Remote {
	/**
	 * Starts all RMI subsystems.
	 * @throws AlreadyStartedException
	 * @throws PrecheckException
	 * @throws RemoteException
	*/
	public void startAllSubsystems() throws AlreadyStartedException, PrecheckException, RemoteException;
		
	/**
	 * Tells all RMI subsystems to shutdown softly.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void softStopAllSubsystems() throws AlreadyStoppedException, RemoteException;

	/**
	 * Tells all RMI subsystems to shutdown.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void hardStopAllSubsystems() throws AlreadyStoppedException, RemoteException;

	/**
	 * Tells all RMI subsystems to shutdown.
	 * @param timeToKill The amount of time to wait before killing the RMI subsystems.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void hardStopAllSubsystems( long timeToKill ) 
		throws AlreadyStoppedException, RemoteException;

	/**
	 * Starts an RMI subsystem.
	 * @param subsystem The subsystem to be started.
	 * @throws AlreadyStartedException
	 * @throws PrecheckException
	 * @throws RemoteException
	*/	
 	public void startSubsystem( int subsystem ) 
 		throws AlreadyStartedException, PrecheckException, RemoteException;
	
	/**
	 * Tells an individual RMI subsystem to shutdown softly.
	 * @param subsystem The subsystem to tell to shutdown.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void softStopSubsystem( int subsystem ) throws AlreadyStoppedException, RemoteException;

	/**
	 * Tells an individual RMI subsystem to shutdown.
	 * @param subsystem The subsystem to tell to shutdown.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void hardStopSubsystem( int subsystem ) throws AlreadyStoppedException, RemoteException;
	
	/**
	 * Tells an individual RMI subsystem to shutdown.
	 * @param subsystem The subsystem to tell to shutdown.
	 * @param timeToKill The amount of time to wait before killing the RMI subsystem.
	 * @throws AlreadyStoppedException
	 * @throws RemoteException
	*/
	public void hardStopSubsystem( int subsystem, long timeToKill ) 
		throws AlreadyStoppedException, RemoteException;

	/**
	 * Resets the Log Manager.
	 * @throws RemoteException
	*/
	public void resetLogManager() throws RemoteException;

	/**
	 * Pulls back a Hashmap identifying the status of each subsystem.
	 * @throws RemoteException
	*/
	public HashMap getAllSubsystemsStatus() throws RemoteException;


	/**
	 * Shuts down the server.
	 * @param timeToKillInSeconds Means hard kill of subsystems after x amount of seconds.
	 * @throws RemoteException.
	*/
	public void shutdown( long timeToKillInSeconds ) throws RemoteException;
	
    /**
     * Checks the login of a user trying to login from the client.
     * @param userID is the userId of the user trying to login
     * @param password is the Password Entered by the User trying to login.
     */	
	public boolean authenticate(String userID, String password) throws RemoteException;
	
	/**
	 * True if the server accepts hostName as a valid host. The check runs in the remote
	 * implementation, not on the caller's machine.
	 */
	public boolean isValidHost( String hostName ) throws RemoteException;
		
	/**
	 * True if the script named by fileAndPathName is accessible. The path is evaluated by the
	 * remote implementation.
	 */
	public boolean isValidScript(String fileAndPathName) throws RemoteException;
	
	/**
	 * True if id is a valid DCE id, as decided by the remote implementation.
	 */
	public boolean isValidDceID(String id) throws RemoteException;

	/**
	 * The database credentials below are returned to the client as plain Strings over RMI.
	 */
	public String getDBID() throws RemoteException;
	public String getDBPassword() throws RemoteException;
	/**
	 * The path is checked by the remote implementation, not on the caller's host.
	 */
	public boolean pathExists(String path) throws RemoteException;
	/**
	 * Returns an int code instead of a boolean. Unlike the other checks, it also declares
	 * InterruptedException and IOException, so every caller must handle both.
	 */
	public int isValidDisplay(String display) throws RemoteException, InterruptedException, IOException;

	// ==================================================================
	// An interface to get the default value of the server's display name
	// ==================================================================
	public String getServerDisplayName() throws RemoteException, UnknownHostException;

	// ==================================================================
	// A method to get BPS information
	// ==================================================================
	public String getBpsInfo() throws RemoteException;


} // End of SystemManagerInterface interface
