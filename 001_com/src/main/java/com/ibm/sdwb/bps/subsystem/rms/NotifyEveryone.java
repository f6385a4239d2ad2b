package com.ibm.sdwb.bps.subsystem.rms;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* NotifyEveryone class is used by the ResourceManagementServer to sequentially
* notify the Providers and all of the Request Makers lingering in
* RequestMakerListener space that the RMS is alive and a new Resource
* Management Server is in operation.  This invokes the "updateRMS" method
* of the ProviderInterface and the "lookupNewRMS" method of the
* Listener.
*/
public class NotifyEveryone extends Thread
{
  //Member Variable of NotifyEveryone
  private RMS rms_ = null;

  /** NotifyEveryone Constructor
    * @param rms a Reference to this running instance of RMS
    */
  public NotifyEveryone(RMS rms)
  {
    // The name identifies this thread in thread listings.
    this.setName("NotifyEveryone");
    rms_ = rms;
  }//End NotifyEveryone constructor

  /** Public method as part of the Thread.  First it obtains the full
    * name of the RMS.  Second all
    * Providers stored in the RMS object have "updateRMS" invoked
    * on them, telling them of this new location.  Third, the
    * RequesterInterface stored in each Request in the RMS is
    * updated with the new location.  If that invocation throws
    * and exception, it is assumed the Maker has died and thus the
    * Request is removed from this table.  Finally the
    * current Status' of all the remaining Requests are checked and
    * those not yet submitted are registered.
    */
  public void run()
  {
    // The name is fetched once and sent unchanged to every provider and requester.
    String fullName = rms_.getFullName();

    // First update all providers with the new location of the RMS
    try
    {
      // updateRMS catches a provider's RemoteException itself, so every provider is updated; only
      // getRMSProviders can end this block.
      Hashtable rmsProviders_ = rms_.getRMSProviders();
      Enumeration enumeration = rmsProviders_.elements();
      while( enumeration.hasMoreElements() )
      {
        RMSProvider prov =
          (RMSProvider)enumeration.nextElement();
        if( prov != null )
        {
          prov.updateRMS(rms_, fullName);
        }//End if
      }//End outer while
    }
    catch( RemoteException x )
    {
      // Expected problem if stopping the server
    }

    // Now update all of the Makers with the new location of the RMS
    Hashtable requests = rms_.getRequestTable();
    RequesterInterface requester = null;
    Request req;
    Enumeration enumeration = requests.elements();
    while( enumeration.hasMoreElements() )
    {
      req = (Request)enumeration.nextElement();
      if( req != null )
      {
        requester = req.getRequester();
        if( requester != null )
        {
          try
          {
            requester.lookupNewRMS( fullName );
          } //Try to tell all the MultiMakers and Waiters the new location RMS
          catch( RemoteException x )
          {
            // The Maker is dead, remove the Request
            rms_.deleteRequest( req.getRequestId() );
          } //Annihilate the Maker and Waiter if they don't respond
        } //It is possible the Maker has not yet registered its requester
        else
        {
          // A request whose requester is not yet set is kept for the registration pass below.
        } //No reason to needless send messages to dead requesters
      } //Do nothing about null Requests
    } //End outer while

    // Now that all the providers and Requesters(if applicable) are updated
    // check those requests with NOT_SUBMITTED and see if they are
    // registered yet.
    enumeration = requests.elements();
    // This second pass runs over the same table after the deletions above. Only requests that
    // survived and are still NOT_SUBMITTED get registered.
    Request reqFromList;
    while( enumeration.hasMoreElements() )
    {
      reqFromList = (Request)enumeration.nextElement();
      if( reqFromList.getStatus().equals("NOT_SUBMITTED") )
      {
        rms_.registerRequest(reqFromList);
      }
    }
  } //End run method

} //End NotifyEveryone
