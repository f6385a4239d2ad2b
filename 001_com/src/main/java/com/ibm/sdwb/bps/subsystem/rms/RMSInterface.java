package com.ibm.sdwb.bps.subsystem.rms;

import COM.objectspace.jgl.Array;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface defines all the methods that a Requester
 * can call when communicating with an RMS.
 */
public interface RMSInterface
		extends Remote
{

	/**
	 * This method is called when submitting requests or when
	 * the Requester needs to download files.
	 * @exception RemoteException is an rmi exception
	 */
	public void receiveTransaction (RMSTransaction trans)
		throws RemoteException;
	/**
	 * This method is called when the Requester wants
	 * to have a new id.
	 * @return int representing RequesterID
	 * @exception RemoteException is an rmi exception
	 */
	public int setRequesterId() throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to have a new id.
	 * @return int representing RequestID
	 * @exception RemoteException is an rmi exception
	 */
	public int setRequestId() throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to get the status of the request.
	 * @param requestId is an int representing the request id
	 * @return String representing the queue status (Pending, proccessed, etc)
	 * @exception RemoteException is an rmi exception
	 */
	public String queryStatus (int requestId)
		throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to get all of the results for a particular request.
	 * @param requestId is an int representing the request id
	 * @return Results representing the results of a particular request
	 * @exception RemoteException is an rmi exception
	 */
	public Results queryRequest (int requestId)
		throws RemoteException;


	/**
	 * This method returns a list of all providers configured to this rms.
	 * @return Hashtable w/providers
	 * @exception RemoteException is an rmi exception
	 */
	public Hashtable getRMSProviders()
		throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to remove a provider from the configured providers table
	 * using the local host name of the provider.
	 * @param hostname is a String representing the hostname of the provider
	 * @exception RemoteException is an rmi exception
	 * @exception ServiceProviderRemovalException when failing to remove provider!
	 */
	public void removeProvider (String hostname)
		throws RemoteException, ServiceProviderRemovalException;

    /**
	 * this is used when the hostname of the service provider
     * is not known.
	 * @param providerAddress is a InetAddress representing a providers internet address
	 * @exception RemoteException is an rmi exception
	 * @exception ServiceProviderRemovalException when failing to remove provider
	 */
	public void removeProvider (InetAddress providerAddress)
		throws RemoteException, ServiceProviderRemovalException;

	/**
	 * This method is called when the Requester wants
	 * a reference to the class that does the actual polling.
	 * @return RMSPolling which is the rmi interface to the Polling class in the RMS
	 * @exception RemoteException is an rmi exception
	 */
	public RMSPolling getPolling() throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to change the polling frequency.
	 * @param pollingFrequency is an int representing the new polling frequency
	 * @exception RemoteException is an rmi exception
	 */
	public void setPollingFrequency (int pollingFrequency)
		throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to update the platform for a given service provider.
	 * @param hostname is a String representing the hostname of the provider
	 * @param platform is a String representing the new platform
	 * @exception RemoteException is an rmi exception
	 */
	public void updateProviderPlatform (String hostname, String platform)
		throws RemoteException;


	/**
	 * This method is called when the Requester wants
	 * to update the status for a given service provider.
	 * @param hostname is a String representing the hostname of the provider
	 * @param status is an int representing the new status
	 * @exception RemoteException is an rmi exception
	 */
	public void updateProviderStatus (String hostname, int status)
		throws RemoteException;


	/**
	 * This method is called by the requester to add a new Request information
	 */
	public void addRequestType(String inProcessor, String inTask)
		throws RemoteException;


	/**
	 * This method is called by the requester to delete a request
	 */
	public void deleteRequestType(String inProcessor, String inTask)
		throws RemoteException;


	/**
	 * This method is used to tell RMS to get an update on providers
	 * from all users.
	 */
	public void pollNow() throws RemoteException;


	/**
	 * This method is used by the requester to reconnect any pending and executing
	 * requests to a new callback.
	 */
	public void reconnectRequester(int requesterID, RequesterInterface stub) throws RemoteException;


	/**
	 * This method recovers all of the request ids for a user thats
	 * pending an execution.
	 */
	public Vector restoreRequesterRequests(int requesterID) throws RemoteException;


	/**
	 * This method returns a new Requester
	 * @param requesterID is the original requesterID
	 * @return the most recent requester
	 * @exception RemoteException is an rmi exception
	 */
	public RequesterInterface getRecentRequester(int requesterID) throws RemoteException;

	/**
	 * This method returns whether a user has groups.
	 * @return true if user is allowed to use groups, false if no connections to group servies
	 *         and default tables were used.
	 * @exception RemoteException s an rmi exception
	 */
	public boolean useGroups() throws RemoteException;
	/**
	 * This method is called when the Requester wants
	 * to get the list of all configured providers.
	 * @return Vector representing the providers
	 * @exception RemoteException is an rmi exception
	 */
	public Vector getRMSProvidersVector() throws RemoteException;


	/**
	 * This method gets the full set of configured providers,
	 * regardless of whether they have been used or not
	 * @return Vector representing the providers
	 * @exception RemoteException is an rmi exception
	 */
	public Vector getConfiguredProviders() throws RemoteException;


  /**
   * Used to support the getTaskStatus command.  We have to be
   * able to get the Request object given the requestID.
   * @param requestID is an int representing the request id
   */
  public Request getFromRequestTable(int requestID) throws RemoteException;

    /**
	  * This method determines what the environment will look like for a given task.
	  *
	  * @param inputString is the input string that will be passed to the provider
    * @exception RemoteException is an rmi exception
	  */
	public String getBaseEnvironment(String inputString) throws RemoteException;
    /**
	  * This method allows the RequesterInterface to remove a request from the Request table.
	  * the purpose is to give the client the abilty to remove requests from the RMS's table
	  * which were stopped or appeared to hang on the provider without restarting the RMS.
	  *
	  * @param requestId is an Integer representing the request.
	  * @param removeTempDirs is a flag which will remove the
	  * temp dir and all its contents if true and if the status is failed.
	  *
	  * @exception RemoteException is an rmi exception
	  */
	public void removeFailedRequest(Integer requestId, Boolean removeTempDirs) throws RemoteException;

    /**
     * This method allows the RequesterInterface to get the ProviderInfo object
     * by providing the service provider hostname.
     *
     * @param hostname is the provider's hostname.
     *
     * @exception RemoteException is an rmi exception
     */
  public ProviderInfo getProviderCapabilities(String hostname) throws RemoteException;



    /**
     * This method allows the RequesterInterface to get the Provider name.
     *
     * @param inKeys represents the criteria for choosing a provider.
     *
     * @return String  where the string is the name of the service provider.
     *         On error returns null.
     * @exception RemoteException is an rmi exception.
     */
    public String findProvider(Array inKeys) throws RemoteException;

    /**
     * This method returns the version of the RMSInterface enabling remote
     * users of the interface to determine whether their code will work with the
     * RMS level they are connecting to.
     *
     * @return String  where the string is the version of the RMS interface;
     *         On error returns null.
     * @exception RemoteException is an rmi exception.
     */
    public String getVersion() throws RemoteException;

}
