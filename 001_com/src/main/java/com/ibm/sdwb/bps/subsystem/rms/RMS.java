package com.ibm.sdwb.bps.subsystem.rms;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Deque;
import COM.objectspace.jgl.InvalidOperationException;
import COM.objectspace.jgl.Queue;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.rms.UserGroupInfoAPI;
import com.ibm.sdwb.bps.persistence.RMSPersistence;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsProviderPollingEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsRequestCompleteEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsRequestErrorEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsRequestStartEvent;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The RMS server: registers Service Providers, schedules Requests on them
 * and passes their results back to the requesters.
 *
 * @see com.ibm.sdwb.bps.subsystem.rms.RMSInterface
 * @see java.rmi.server.UnicastRemoteObject
 */

public class RMS extends UnicastRemoteObject implements RMSInterface
{

   static final long serialVersionUID = 1844495443480197174L;

   /**
    * An Hashtable of the Service Providers that are registered with the RMS.
    *
    * @see #providerTable_
    */
   private transient Hashtable providerTable_ = new Hashtable();
   /**
    * A Deque of the Service Providers that will be used to find a suitable Service Provider for a Request.
    *
    * @see #providerQueue_
    */
   private transient Deque providerQueue_ = new Deque();
   /**
    * A Hashtable of all the Requests in the RMS.
    *
    * @see #requestTable_
    */
   private transient Hashtable requestTable_ = new Hashtable();
   /**
    * The Requester ID.
    *
    * @see #requesterId_
    */
   private int requesterId_ = 0;
   /**
    * The Request ID.
    *
    * @see #requestId_
    */
   private int requestId_ = 0;

   /**
    * The Registry of Requests that have not yet been scheduled.
    *
    * @see #registry_
    */
   private transient RequestRegistry registry_ = new RequestRegistry();
   /**
    * The number of Request objects currently in the Registry.
    *
    * @see #requestCount_
    */
   private transient int requestCount_ = 0;


   // Java related variables


   /**
    * The name of the rmi Server.
    *
    * @see #serverName_
    */
   private transient String serverName_ = null;
   /**
    * The name of the host that this Server is executing on.
    *
    * @see #hostname_
    */
   private transient String hostname_ = null;
   /**
    * The port number the server listens on.
    *
    * @see #port_
    */
   private transient int port_ = 0;
   /**
    * The formal name that is used to identify this RMS in the Registry
    *
    * @see #boundName_
    */
   private transient String boundName_ = null;
   /**
    * The RMS Polling Mechanism
    *
    * @see #polling_
    */
   private transient RMSPolling polling_ = null;


   // Persistence related variables


   /**
    * The persistence layer of the RMS.
    *
    * @see #rmsPersistence_
    */
   protected transient RMSPersistence rmsPersistence_;
   /**
    * The id to get a database connection for the RMS to store itself.
    *
    * @see #dbId_
    */
   private transient String dbId_ = null;
   /**
    * The user's password to get a database connection.
    *
    * @see #dbPasswd_
    */
   private transient String dbPasswd_ = null;

   /**
    * EMS Publisher
    */
   private transient Publisher emsPublisher_ = null;

   /**
    * The groups of requesters
    */
   private transient Hashtable requesters_ = new Hashtable();

   /**
    * The RMS Provider Implementation for local Requests
    */
   private transient Provider localProvider_;

   /**
    * Queue of removed providers
    */
   private transient Queue removeProviders_ = new Queue();

   /**
    * Queue of removed requests from request table
    */
   private transient Queue removeRequests_ = new Queue();

   /**
    * Queue of removed requests from request registry
    */
   private transient Queue removeRegistryRequests_ = new Queue();

   /**
    * Reference to the saving thread
    */
   private transient DBSaveThread saveMe_;

   private transient Properties rmsProperties_ = new Properties();


   /**
    * This main construction instantiates and prepares the RMS for action.
    *
    * @param inName The rmi url name of the service that this main will start.
    * @exception RemoteException The remote exception
    */
   public RMS(String inName) throws RemoteException
   {
      super();


      try
      {
         port_ = getPort(inName);
         serverName_ = getServerName(inName);
         InetAddress addr = InetAddress.getLocalHost();
         hostname_ = addr.getHostName();
         // todo - what happens if there are multiple interfaces?
         boundName_ = "rmi://" + hostname_ + ":" + port_ + "/" + serverName_;

         dbId_ = BpsProperty.getString("bps.db.userID");
         dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         emsPublisher_ = null;

         Properties defaultProperties = new Properties();
         Boolean groupFlag = Boolean.valueOf(false);
         String flag = groupFlag.toString();
         defaultProperties.put("useGroups", flag);
         rmsProperties_ = new Properties(defaultProperties);
         try
         {
            String propDir = BpsProperty.getString("bps.script.dir");
            String fileSep = System.getProperty("file.separator");
            String propertiesFile = propDir + fileSep + "rms.properties";
            FileInputStream fis = new FileInputStream(propertiesFile);
            try
            {
               rmsProperties_.load(fis);
            }
            finally
            {
               fis.close();
            }
         }
         catch(FileNotFoundException x)
         {
            //ignore
         }

         RMSDebug.println("boundName_ is : " + boundName_);
         Trace.println("boundName_ is : " + boundName_, 3, 6);
         Trace.println("Inside RMS constructor", 3, 6);

      }
      catch(UnknownHostException x)
      {
         RMSDebug.println("UnknownHostException in RMS constructor : " + x + " " + x.getMessage());
         Trace.println("UnknownHostException in RMS constructor : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS constructor, UnknownHostException occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      }
      catch(Exception x)
      {
         RMSDebug.println("RMSserver exception : " + x.getMessage());
         Trace.println("RMSServer exception : " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS constructor, Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

   } // end constructor



   /**
    *  <p>
    * The service name is bound to the RMI Registry.
    *  <p>
    *
    * @see #boundName_
    * @exception MalformedURLException  Thrown if the boundName_ is malformed.
    * @exception RemoteException  Thrown if there is an RMI Registry Problem.
    */
   public void bindRMSInRegistry() throws MalformedURLException, RemoteException
   {
      try
      {
         // bind name, Remote objects
         Naming.rebind(boundName_, this);
      }
      catch(MalformedURLException x)
      {
         RMSDebug.println("RemoteException in bindRMSInRegistry : " + x + " " + x.getMessage());
         Trace.println("RemoteException in bindRMSInRegistry : " + x + " " + x.getMessage(), 3, 6);
         throw x;
      }
      catch(RemoteException x)
      {
         RMSDebug.println("RemoteException in bindRMSInRegistry : " + x + " " + x.getMessage());
         Trace.println("RemoteException in bindRMSInRegistry : " + x + " " + x.getMessage(), 3, 6);
         throw x;
      } // end catch

   } // end bindRMSInRegistry


   /**
    * Returns the fullname of the RMS.
    *
    * @return The full name (hostname:port/servername)
    */
   public String getFullName()
   {
      String fullname = hostname_ + ":" + port_ + "/" + serverName_;
      return fullname;
   }


   /**
    * Sets the host, rms name on the RMSPersistence object,
    *
    * @param persistence  The persistence mechanism of the RMS.
    */
   public void setRMSPersistence(RMSPersistence persistence)
   {
      rmsPersistence_ = persistence;
      rmsPersistence_.setHost(hostname_);
      rmsPersistence_.setRMSName(serverName_);
   } // end setRMSPersistence
   /**
    * Receives a transaction and executes it against this RMS.
    *
    * @param rmsTrans  An RMSTransaction being transmitted to the Server
    */
   public void receiveTransaction(RMSTransaction rmsTrans) throws RemoteException
   {
      RMSDebug.println("Inside RMS : receiveTransaction");
      Trace.println("Inside RMS : receiveTransaction", 3, 6);
      rmsTrans.execute(this);
   } // end receiveTransaction




   /**
    * Checkes the hash table of the RMS to see if a certain provider exists in the table.
    *
    * @param inAddr  The InetAddress of the providerInfo in question.
    * @return TRUE if the provider is in the table
    */
   public boolean isInTable(InetAddress inAddr)
   {
      return inAddr != null && providerTable_.containsKey(inAddr);
   } // end isInTable

   /**
    * Get the Request Hash Table
    *
    * @see #requestTable_
    *
    */
   public Hashtable getRequestTable()
   {
      return requestTable_;
   } // end getRequestTable


   /**
    *
    * Get the RMS Providers Hash Table
    *
    * @see #providerTable_
    *
    */
   public Hashtable getRMSProviders() throws RemoteException
   {
      return providerTable_;
   } // end getRMSProviders


   /**
    * Get a Provider from the Hash Table
    *
    * @see #providerTable_
    *
    * @param inAddr The Internet address
    */
   public RMSProvider getProvider(InetAddress inAddr)
   {
      RMSProvider prov;

      if(isInTable(inAddr))
         prov = (RMSProvider)providerTable_.get(inAddr);
      else
         prov = null;

      return prov;
   } // end getProvider

   /**
    * The provider registered at inAddr; a RemoteException when there is none.
    */
   private RMSProvider getRegisteredProvider(InetAddress inAddr) throws RemoteException
   {
      RMSProvider prov = getProvider(inAddr);
      if(prov == null)
         throw new RemoteException("The RMSProvider is null.");
      return prov;
   } // end getRegisteredProvider

   /**
    * Add a Provider
    *
    * @param providerToRegister The Service Provider to add
    */

   public void register(ProviderInterface providerToRegister)
   {

      Date dt = new Date();
      TimeZone tz = TimeZone.getDefault();
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
      df.setTimeZone(tz);
      String timestamp = df.format(dt);

      RMSProvider anRMSProvider = new RMSProvider(providerToRegister, this);
      anRMSProvider.getProvInfo().setTimeStamp(timestamp);
      tableInsert(anRMSProvider);

   } // end register

   /**
    * Remove a provider with the specified name
    *
    *
    * @see #removeProvider( InetAddress )
    * @exception RemoteException  Remote exception
    * @exception ServiceProviderRemovalException  Service Provider removal exception
    *
    * @param addr The name of the provider
    */
   public void removeProvider(String addr) throws RemoteException, ServiceProviderRemovalException
   {

      InetAddress inet = getInetAddressFromString(addr);
      removeProvider(inet);

   }


   /**
    * Remove a provider with the specified InetAddress, notify it of the
    * removal and reject the requests it had not finished.
    *
    *
    * @exception ServiceProviderRemovalException  Service Provider removal exception
    *
    * @param addr The Internet address of the provider
    */
   public void removeProvider(InetAddress addr) throws ServiceProviderRemovalException
   {
      String sep = System.getProperty("line.separator");
      RemovalNotificationTransaction rnTrans = new RemovalNotificationTransaction();

      if(isInTable(addr))
      {
         RMSProvider discardProv = (RMSProvider)providerTable_.remove(addr);
         removeProviders_.push(addr);
         providerQueue_.remove(addr);

         try
         {
            discardProv.receiveRemovalTransaction(rnTrans);
         }
         finally
         {
            Vector requests = discardProv.getUnfinishedRequests();
            for(int i = 0; i < requests.size(); i++)
            {
               rejectRequest((Integer)requests.elementAt(i),
                  "The Service Provider that was executing this request was" + sep
                  + "stopped (either intentionally or unintentionally) before" + sep
                  + "the request could complete.", "REJECTED");
            } // end for

         } // end finally

      } // end if is in table


   }

   public void deleteAProvider(InetAddress addr)
   {
      if(isInTable(addr))
      {
         RMSProvider discardProv = (RMSProvider)providerTable_.remove(addr);
         removeProviders_.push(addr);
         providerQueue_.remove(addr);
      }

   }


   /**
    * Remove a provider from the RMS
    *
    * @param providerToRemove The Service Provider to remove
    */
   public synchronized void removeProvider(ProviderInterface providerToRemove)
   {

      RemovalNotificationTransaction rnTrans = new RemovalNotificationTransaction();
      try
      {

         InetAddress addr = providerToRemove.getInfo().getInetAddr();
         if(isInTable(addr))
         {
            // remove the provider
            RMSProvider discardProv = (RMSProvider)providerTable_.remove(addr);
            removeProviders_.push(addr);
            providerQueue_.remove(addr);
         } // end if

         providerToRemove.receiveTransaction(rnTrans);
      }
      catch(RemoteException x)
      {
         Log.createEntry("In RMS#removeProvider(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch
   } // end removeProvider


   /**
    * This inserts a provider's information into the RMS hash table.
    *
    * @see #providerTable_
    *
    * @param infoToInsert  The provider info object to insert.
    */
   public synchronized void tableInsert(RMSProvider infoToInsert)
   {
      InetAddress addr = infoToInsert.getProvInfo().getInetAddr();
      providerTable_.put(addr, infoToInsert);
      providerQueue_.pushBack(addr);
   } // end tableInsert


   /**
    * method for recovering requester records from a crashed requestor
    *
    * @param inId  The id of the old requestor
    * @param inRequester  The new requestor
    */
   public void reconnectRequester(int inId, RequesterInterface inRequester) throws RemoteException
   {

      // get the requests from the old
      Vector requests = getRequests(inId);
      if(requests == null)
         return;
      // reset the requester so that we will send callbacks to the new requester
      Enumeration enumeration = requests.elements();
      while(enumeration.hasMoreElements())
      {
         int reqId = ((Integer)enumeration.nextElement()).intValue();
         Request req = getRequest(reqId);
         if(req != null)
            req.setRequester(inRequester);

      } // end while

   } // end reconnectRequester

   /**
    * method for restoring requester records from a crashed requestor
    *
    * @param inId  The id of the old requestor
    */
   public Vector restoreRequesterRequests(int inId) throws RemoteException
   {
      // get the requests from the old
      Vector savedRequests = new Vector();
      Vector requests = getRequests(inId);
      if(requests == null)
         return savedRequests;
      Enumeration enumeration = requests.elements();
      while(enumeration.hasMoreElements())
      {
         int reqId = ((Integer)enumeration.nextElement()).intValue();
         Request req = getRequest(reqId);
         savedRequests.addElement(req);
      } // end while

      return savedRequests;

   } // end restoreRequesterRequests

   /**
    * Set the Requester ID
    *
    * @see <a href=#requesterId_><code>requesterId_</code></a>
    */
   synchronized public int setRequesterId() throws RemoteException
   {
      return requesterId_++;
   } // end setRequesterId

   /**
    * Set the Request ID
    *
    * @see <a href=#requestId_><code>requestId_</code></a>
    */
   synchronized public int setRequestId() throws RemoteException
   {
      return requestId_++;

   } // end setRequestId

   /**
    * Register the request.
    */
   public void registerRequest(Request requestToRegister)
   {
      addToRequestTable(requestToRegister);

      if(requestToRegister instanceof StopRequest)
      {
         stopRequest(requestToRegister);
      }
      else
      {
         registry_.putRequest(requestToRegister);
      }
      requestToRegister.setStatus("SUBMITTED_TO_RMS");

   } // end register

   /**
    * Stop a request that is already executing or waiting to be
    * executed.
    */
   public void stopRequest(Request inRequest)
   {
      StopRequest stopReq = (StopRequest)inRequest;

      // check to see if the request exists
      Request request = getRequest(stopReq.getStopRequestId());

      if(request == null)
      {
         rejectRequest(stopReq, "Request to stop not found", "REJECTED");
      }
      else
      {
         try
         {
            Trace.println("RMS is attempting to stop a request", 3, 6);
            // make sure the requester has authority to stop this request
            if(stopReq.getRequester().getMyId() != request.getRequester().getMyId())
            {
               rejectRequest(stopReq, "Requester does not have authority to stop request " + request.getRequestId(), "REJECTED");
            }
            else
            {
               // check to see if the provider still exists
               RMSProvider rmsProvider = request.getRMSProvider();
               if(rmsProvider == null)
               {
                  rejectRequest(stopReq, "Provider executing request " + request.getRequestId() + " cannot be found", "REJECTED");
               }
               else
               {
                  // send the remote provider the stop request
                  stopReq.setRMSProvider(rmsProvider);
                  ProvStopTransaction stopTrans = new ProvStopTransaction(stopReq);
                  rmsProvider.receiveTransaction(stopTrans);
               }
            }

         }
         catch(RemoteException x)
         {
            rejectRequest(stopReq, "RemoteException : " + x.getMessage(), "REJECTED");
         } // end catch

      }

   }

   /**
    * Get the requester of a request or null if the request does not exist
    *
    * @param reqId The Request ID
    */
   public RequesterInterface getRecentRequester(int reqId) throws RemoteException
   {
      // find the request
      Request req = getRequest(reqId);
      if(req != null)
         return req.getRequester();
      else
         return (RequesterInterface)null;

   } // end getRecentRequester

   /**
    * Add the new request id associated with the originating requester and the associated request ID.
    *
    * @see <a href=#requesters_><code>Requesters_</code></a>
    *
    */
   synchronized public void addRequesterId(int requesterId, int requestId)
   {
      Integer key = new Integer(requesterId);
      if(requesters_.containsKey(key))
      {
         Vector origids = (Vector)requesters_.remove(key);
         origids.addElement(new Integer(requestId));
         requesters_.put(key, origids);
      }
      else
      {
         Vector ids = new Vector();
         ids.addElement(new Integer(requestId));
         requesters_.put(key, ids);
      } // end if else

   } // end addRequestId


   /**
    * Get the Request IDs of a requester.
    *
    * @param requesterId  The original requester ID
    * @return Returns a collection of all request IDs of the originating requester, null if none
    */
   synchronized public Vector getRequests(int requesterId)
   {
      Integer key = new Integer(requesterId);
      if(requesters_.containsKey(key))
         return (Vector)requesters_.get(key);
      else
         return (Vector)null;


   } // end getRequests



   /**
    * Add the requester request to the request table
    *
    * @see <a href=#requestTable_><code>requestTable_</code></a>
    *
    * @param requestToAdd The Request to add
    */
   synchronized public void addToRequestTable(Request requestToAdd)
   {
      Integer key = new Integer(requestToAdd.getRequestId());
      requestTable_.put(key, requestToAdd);

   } // end addToRequestTable

   /**
    * Get Request from Request Table
    *
    * @see <a href=#requestTable_><code>requestTable_</code></a>
    *
    * @param id The request id
    * @return The Request associated with the request id, null if not found
    * @exception RemoteException Remote exception
    */
   public Request getFromRequestTable(int id) throws RemoteException
   {
      return getRequest(id);
   } // end getFromRequestTable

   /**
    * Get the Request from the Request Table
    *
    * @see <a href=#requestTable_><code>requestTable_</code></a>
    *
    * @param id The request id
    * @return The Request associated with the request id, null if not found
    *
    */
   public Request getRequest(int id)
   {
      Integer key = new Integer(id);
      if(requestTable_.containsKey(key))
         return (Request)requestTable_.get(key);
      else
         return (Request)null;

   } // end getRequest

   /**
    * Delete the request from the Request Table and queue it for removal from the DB
    *
    * @see <a href=#requestTable_><code>requestTable_</code></a>
    *
    * @param id The request id
    */
   synchronized public void deleteRequest(int id)
   {

      Integer key = new Integer(id);

      if(requestTable_.containsKey(key))
      {
         Request r = (Request)requestTable_.remove(key);
      } // end if

      removeRequests_.push(key);

   } // end deleteRequest


   public void setPolling(RMSPolling inPolling)
   {
      polling_ = inPolling;
   }


   public void setPollingFrequency(int freq) throws RemoteException
   {
      if(polling_ != null)
         polling_.setFrequency(freq);
   } // end setPollingFrequency

   public RMSPolling getPolling() throws RemoteException
   {
      return polling_;
   } // end getPolling

   public void pollNow() throws RemoteException
   {
      timeToPoll();
   } // end pollNow


   public void timeToPoll()
   {

      // poll each provider.
      if(providerTable_ != null)
      {

         for(Enumeration enumeration = providerTable_.elements(); enumeration.hasMoreElements();)
         {
            RMSProvider prov = (RMSProvider)enumeration.nextElement();
            PollingTransaction trans = new PollingTransaction();
            prov.receiveTransaction(trans);
            if(prov.getFailedPolls() >= 20)
            {
               // remove provider from the RMSProviders table
               try
               {
                  removeProvider(prov.getInetAddress());
               }
               catch(ServiceProviderRemovalException x)
               {
                  String hn = prov.getProvInfo().getHostname();
                  String msg1 = "Failure removing a service provider.";
                  Log.createEntry(msg1, LogEntryCatalogNumbers.RMS_REMOVE_PROVIDER_WARN_1, hn, x);
               }
            } // end if
         } // end for
      } // end if

      // publish an event for provider info polling
      publishProviderPolling();

   } // end timeToPoll


   /**
    * Quit.
    */
   public void quit()
   {

      Trace.println("", 3, 1);
      unbindFromRegistry();
      Trace.println("Exit called in  RMS", 3, 1);
      System.exit(0);

   } // end quit

   /**
    * Find a Service Provider to Service the Request
    *
    * @param requestToService The Request to service
    */
   public void chooseProvider(Request requestToService)
   {
      RMSProvider chosenProv = null; // best provider for the request

      boolean runlocal = false;
      boolean keepgoing = false;
      String sep = System.getProperty("line.separator");
      ProviderAbility ability;
      SpecificProviderAbility spa;

      StringBuffer errors = new StringBuffer("Provider not found to service request" + sep);

      RMSDebug.println("Inside chooseProvider");
      Trace.println("Inside chooseProvider", 3, 6);


      Integer key = new Integer(requestToService.getRequestId());

      removeRegistryRequests_.push(key);

      if(!requestToService.selectProviderBySpecificHostname())
      {

         for(Enumeration enumeration = providerQueue_.elements(); enumeration.hasMoreElements();)
         {
            InetAddress addr = (InetAddress)enumeration.nextElement();
            RMSProvider prov = getProvider(addr);

            if(useGroups())
            {
               Vector grps = UserGroupInfoAPI.getGroups(requestToService.getOwnerId());
               if(prov.getProvInfo().isInGroup(grps))
               {
                  keepgoing = true;
                  // get the group on the criteria
                  String grp = requestToService.getCriteria().getGroup();
                  // get the info from the provider
                  ProviderInfo pi = prov.getProvInfo();
                  String owner = requestToService.getOwnerId();
                  if(!grp.equals(""))
                  {
                     String ok = checkSpecificGroup(grp, grps, pi, owner);
                     if(ok.equals(""))
                        keepgoing = true;
                     else
                     {
                        keepgoing = false;
                        errors.append(ok);
                     } // end if
                  } // end if
               }
               else
               {
                  keepgoing = false;
                  errors.append("[The owner id of " + requestToService.getOwnerId() + " does not have group access " + sep + " to the groups that Provider " + prov.getProvInfo().getHostname() + " belongs to.]" + sep);
               } // end if - else
            } // end if
            else
            {
               keepgoing = true;
            } // end if - else

            if(keepgoing)
               ability = prov.getProviderScore(requestToService.getCriteria(), requestToService.isDceAuthenticationRequired());
            else
            {
               ability = new ProviderAbility();
               ability.setAbility(0);
            } // end if - else

            if(ability.getAbility() > 0)
            {
               chosenProv = prov;

               // move the Provider to the tail of the queue
               providerQueue_.remove(addr);
               providerQueue_.pushBack(addr);
               break;
            }
            else
            {
               errors.append(ability.getReasons());
            } // end if - else
         } // end for
      }
      else
      {
         if(requestToService.getHostname().equalsIgnoreCase("localhost"))
         {
            createProviderTransaction(requestToService);
            runlocal = true;
         } // end if
         else
         {
            spa = selectSpecifiedProvider(requestToService);
            chosenProv = spa.getProv();
            if(chosenProv == null)
               errors.append(spa.getReasons());
         } // end if - else
      } // end if - else


      if(!runlocal)
      {
         if(chosenProv == null)
         {
            RMSDebug.println("Could not find a provider");
            Trace.println("Could not find a provider", 3, 6);
            rejectRequest(requestToService, errors.toString(), "REJECTED_NO_PROVIDER");
         }
         else
         {
            RMSDebug.println("creating a provider transaction");
            Trace.println("creating a provider transaction", 3, 6);
            createProviderTransaction(chosenProv, requestToService);
         } // end if - else
      } // end if

   } // end chooseProvider

   private SpecificProviderAbility selectSpecifiedProvider(Request request)
   {
      StringBuffer reasonlog = new StringBuffer("");
      String sep = System.getProperty("line.separator");
      boolean keepgoing = false;
      String owner = request.getOwnerId();
      RMSProvider chosenProvider = null;

      Trace.println("Inside selectSpecifiedProvider", 3, 6);

      try
      {
         InetAddress addr = InetAddress.getByName(request.getHostname());
         RMSProvider provider = getProvider(addr);
         if(provider != null)
         {
            if(useGroups())
            {
               Vector grps = UserGroupInfoAPI.getGroups(request.getOwnerId());
               if(provider.getProvInfo().isInGroup(grps))
               {
                  keepgoing = true;
                  // get the group on the criteria
                  String grp = request.getCriteria().getGroup();
                  // get the info from the provider
                  ProviderInfo pi = provider.getProvInfo();
                  if( !grp.equals( "" ) )
                  {
                     String ok = checkSpecificGroup(grp, grps, pi, owner);
                     if( ok.equals( "" ) )
                        keepgoing = true;
                     else
                     {
                        keepgoing = false; reasonlog.append(ok);
                     } // end if
                  } // end if
               } // end if
               else
               {
                  keepgoing = false;
                  reasonlog.append("[The owner id of " + request.getOwnerId() + " does not have group access " + sep + " to the groups that Provider " + request.getHostname() + " belongs to]" + sep);
               } // end if - else
            } // end if
            else
            {
               keepgoing = true;
            } // end if - else
            if(keepgoing)
            {
               ProviderAbility ability = provider.getProviderScore(request.getCriteria(), request.isDceAuthenticationRequired());
               if( ability.getAbility() > 0 )
               {
                  chosenProvider = provider;

                  //
                  // move the Provider from the head of the queue to the tail
                  // of the queue
                  //
                  providerQueue_.remove(addr);
                  providerQueue_.pushBack(addr);
               }
               else
               {
                  reasonlog.append( ability.getReasons() );
               } // end if - else
            } // end if
         } // end if
         else
         {
            reasonlog.append("[There is no Provider by the name of " + request.getHostname() + " that is registered with the RMS]" + sep);
         } // end if - else
      }
      catch(UnknownHostException x)
      {
         reasonlog.append("[The hostname " + request.getHostname() + " is invalid.]" + sep);
      } // end try - catch

      return new SpecificProviderAbility(chosenProvider, reasonlog.toString());
   } // end selectSpecifiedProvider


   /**
    * Create a transaction capable of executing the specified Request on the appropriate Provider.
    *
    * @param prov The provider
    * @param request The Request
    */
   public void createProviderTransaction(RMSProvider prov, Request request)
   {
      RMSDebug.println("Found a provider");
      Trace.println("Found a provider", 3, 6);
      Trace.println("Inside createProviderTransaction", 3, 6);

      request.setRMSProvider(prov);

      // create an appropriate tranaction based on the request type
      try
      {
         String classname = request.getClass().toString();
         String pkgname = getPackageName(classname);
         Class c = Class.forName(pkgname + "Prov" + request.getCriteria().getType() + "Transaction");
         ProviderTransaction trans = (ProviderTransaction)c.newInstance();
         trans.setRequest(request);
         prov.receiveTransaction(trans);
         if(!(request instanceof EnsRequest))
         {
            publishRequestStarted(request.getRequestId());
         }
      }
      catch(IllegalAccessException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      }
      catch(InstantiationException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      }
      catch(ClassNotFoundException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      } // end try - catch

   } // end createProviderTransaction


   /**
    * Create a transaction capable of executing the specified Request on the local Provider.
    *
    * @param request The Request
    */
   public void createProviderTransaction(Request request)
   {
      RMSDebug.println("Found a provider");
      Trace.println("Found a provider", 3, 6);
      Trace.println("Inside createProviderTransaction", 3, 6);

      // create an appropriate tranaction based on the request type
      try
      {
         String classname = request.getClass().toString();
         String pkgname = getPackageName(classname);

         Class c = Class.forName(pkgname + "Prov" + request.getCriteria().getType() + "Transaction");
         ProviderTransaction trans = (ProviderTransaction)c.newInstance();
         trans.setRequest(request);
         sendToLocalProvider(trans);
         if(!(request instanceof EnsRequest))
         {
            publishRequestStarted(request.getRequestId());
         }
      }
      catch(IllegalAccessException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      }
      catch(InstantiationException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      }
      catch(ClassNotFoundException x)
      {
         rejectRequest(request, x + " " + x.getMessage(), "REJECTED_EXCEPTION_OCCURRED");
      } // end try - catch

   } // end createProviderTransaction

   /**
    * Query the status of the Request
    *
    * @param requestId The Request to query
    * @return The status of the Request
    * @exception RemoteException  Remote exception
    */
   public String queryStatus(int requestId) throws RemoteException
   {
      Request theRequest = getRequest(requestId);

      if(theRequest != null)
      {
         String status = new String(theRequest.getStatus());
         return status;
      }
      else
         return "REQUEST_NOT_SUBMITTED";

   } // end queryStatus


   /**
    *  <p>
    * This is the RMS query for the RMS.
    *  <p>
    *
    * @param requestId  The requests's id.
    * @return the Results of the currently run request.
    */
   public Results queryRequest(int requestId)
   throws RemoteException
   {

      Results testRes = null;
      Request theRequest = getRequest(requestId);
      if(theRequest != null)
      {
         testRes = theRequest.getResults();

         RMSDebug.println("Inside queryRequest");
         Trace.println("Inside queryRequest", 3, 6);
         RMSDebug.println("  request id from request : " + theRequest.getRequestId());
         Trace.println("  request id from request : " + theRequest.getRequestId(), 3, 6);
         RMSDebug.println("  request results : " + testRes);
         Trace.println("  request results : " + testRes, 3, 6);
         RMSDebug.println("  status : " + theRequest.getStatus());
         Trace.println("  status : " + theRequest.getStatus(), 3, 6);
      } // end if
      return testRes;

   } // end queryRequest




   /**
    * Update the request.
    *
    * @param id The request ID
    * @param inResults The Results
    * @param inStatus The update status
    * @param inSummary The summary stats of the run
    */
   public void updateRequest(int id, Results inResults, String inStatus, ExecutionSummary inSummary)
   {
      Request theRequest = getRequest(id);

      boolean publishEvent = true;
      boolean receivedAllBlocks = false;

      if(theRequest != null)
      {
         theRequest.incrementBlocksReceived();

         theRequest.setLastBlockNum(inResults.getBlockNumber());

         theRequest.setStatus(inStatus);
         if(inSummary != null)
         {
            theRequest.setExecutionSummary(inSummary);
         } // end if


         theRequest.setReturnCode(inResults.getReturnCode());

      } // end if

   } // end updateRequest

   /**
    * Reject a Request. The RMS can not complete or successfully
    * execute the request.
    *
    * @param inId The request ID
    * @param inError The error message
    * @param inStatus The status to report
    */
   public void rejectRequest(Integer inId, String inError, String inStatus)
   {
      // drop this request
      int id = inId.intValue();
      Request r = getRequest(id);
      rejectRequest(r, inError, inStatus);

   } // end rejectRequest


   /**
    * Reject a full request
    *
    * @param inRequest The complete request that the RMS can not process
    * @param inError The error message
    * @param inStatus The status to report
    */
   public void rejectRequest(Request inRequest, String inError, String inStatus)
   {
      if(inRequest != null)
      {
         Trace.println("Inside rejectRequest", 3, 6);

         boolean blockTransSuccessful = false;

         Results rejectedResults = inRequest.getResults();

         if(rejectedResults == null)
         {
            rejectedResults = new Results();
         } // end if

         rejectedResults.setRequestId(inRequest.getRequestId());
         rejectedResults.setReturnCode(-999);
         rejectedResults.addErrorStream(inError);
         rejectedResults.setDoneFlag(true);


         inRequest.incrementBlocksReceived();
         ResultsBlock block = new ResultsBlock(rejectedResults.getRequestId(),
            rejectedResults.getBlockNumber(),
            rejectedResults.getOutputStreamBuffer(),
            rejectedResults.getErrorStreamBuffer(),
            rejectedResults.getNumOutputLines(),
            rejectedResults.getNumErrorLines());

         rejectedResults.setBlockNumber(rejectedResults.getBlockNumber() + 1);
         inRequest.setLastBlockNum(rejectedResults.getBlockNumber());
         ReqUpdateTransaction updtTrans = new ReqUpdateTransaction(rejectedResults, inStatus, new ExecutionSummary(), inRequest.getLastBlockNum());

         RequesterInterface requester = inRequest.getRequester();

         try
         {
            try
            {
               if(requester != null)
                  requester.receiveBlock(block);
            }
            catch(RemoteException x)
            {
               Log.createEntry("In RMS#rejectRequest(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
            }
            finally
            {
               inRequest.incrementBlocksSent();
            } // end try - catch - finally

            updateRequest(inRequest.getRequestId(), rejectedResults, inStatus, new ExecutionSummary());

            if(requester != null)
            {

               requester.receiveTransaction(updtTrans);

               inRequest.incrementBlocksSent();
               handleRequestComplete(inRequest);
            } // end if

         }
         catch(RemoteException x)
         {
            // retry the transmission in a separate thread
            try
            {
               Class[] types = new Class[2];
               types[0] = Class.forName("java.lang.Integer");
               types[1] = Class.forName("java.lang.Boolean");
               Object[] params = new Object[2];
               params[0] = new Integer(rejectedResults.getRequestId());
               params[1] = new Boolean(rejectedResults.getDoneFlag());

               RequesterTransaction trans = updtTrans;

               RetryRMSToRequester retryThread = new RetryRMSToRequester(inRequest.getRequester(), trans, 3, 180, inRequest.getRequestId(), this,
                  this.getClass().getMethod("removeFailedRequest", types), params);

               retryThread.start();

            }
            catch(ClassNotFoundException e)
            {
               Log.createEntry("In RMS#rejectRequest(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
            }
            catch(NoSuchMethodException e)
            {
               Log.createEntry("In RMS#rejectRequest(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
            } // end try - catch

         } // end try - catch

      } // end if

   } // end rejectRequest

   // RMS Management Console API


   /**
    * Update the platform of the Service Provider
    *
    * @param addr The name of the Service Provider that the platform is being updated on
    * @param plat The new platform
    * @exception RemoteException  Remote exception
    */
   public void updateProviderPlatform(String addr, String plat) throws RemoteException
   {

      InetAddress inet = getInetAddressFromString(addr);

      updateProviderPlatform(inet, plat);

   } // end updateProviderPlatform


   /**
    * Update the platform of the Service Provider
    *
    * @param addr The Internet address of the Service Provider that the platform is being updated on
    * @param plat The new platform
    * @exception RemoteException  Remote exception
    */
   public void updateProviderPlatform(InetAddress addr, String plat) throws RemoteException
   {
      getRegisteredProvider(addr).updatePlatform(plat);

   } // end updateProviderPlatform




   /**
    * Update the status of the Service Provider.
    * @param addr The name of the Service Provider that
    * the status is being updated on
    * @param status The new status.
    * @exception RemoteException  Remote exception
    */
   public void updateProviderStatus(String addr, int status) throws RemoteException
   {

      InetAddress inet = getInetAddressFromString(addr);

      updateProviderStatus(inet, status);

   } // end updateProviderStatus


   /**
    * Update the status of the Service Provider.
    * @param addr The Internet address of the Service Provider that
    * the status is being updated on
    * @param status The new status.
    * @exception RemoteException  Remote exception
    */
   public void updateProviderStatus(InetAddress addr, int status) throws RemoteException
   {
      getRegisteredProvider(addr).updateProvStatus(status);

   } // end updateProviderStatus


   /**
    * Add a new request type.
    * @param addr The name of the Service Provider that
    * the request type is being added on
    * @param requestType The new request type.
    * @exception RemoteException  Remote exception
    */
   public void addRequestType(String addr, String requestType) throws RemoteException
   {


      InetAddress inet = getInetAddressFromString(addr);

      addRequestType(inet, requestType);

   } // end addRequestType


   /**
    * Add a new request type.
    * @param addr The Internet address of the Service Provider that
    * the request type is being added on
    * @param requestType The new request type.
    * @exception RemoteException  Remote exception
    */
   public void addRequestType(InetAddress addr, String requestType) throws RemoteException
   {
      getRegisteredProvider(addr).addRequestType(requestType);

   } // end addRequestType

   /**
    * Delete a request type.
    * @param addr The name of the Service Provider that
    * the type is being deleted on
    * @param requestType The deleted request type.
    * @exception RemoteException  Remote exception
    */
   public void deleteRequestType(String addr, String requestType) throws RemoteException
   {

      InetAddress inet = getInetAddressFromString(addr);

      deleteRequestType(inet, requestType);

   } // end deleteRequestType


   /**
    * Delete a request type.
    * @param addr The Internet address of the Service Provider that
    * the type is being deleted on
    * @param requestType The deleted request type.
    * @exception RemoteException  Remote exception
    */
   public void deleteRequestType(InetAddress addr, String requestType) throws RemoteException
   {
      getRegisteredProvider(addr).deleteRequestType(requestType);

   } // end deleteRequestType



   // Java related methods




   /**
    * Main driver for the RMS. Creates and starts the RMS using the
    * URL from the bps.rms.url property.
    *
    * @param args The command-line arguments (unused).
    */
   public static void main(String[] args)
   {
      String serverName = null;
      try
      {
         Trace.parseOptions();
      }
      catch(NoClassDefFoundError x)
      {
         RMSDebug.println("Error occurred trying to run Trace.parseOptions...Trace"
            + " facility will not be active");
      } // end try - catch
      try
      {
         try
         {
            serverName = BpsProperty.getString("bps.rms.url");
         }
         catch(PropertyLookupException x)
         {
            serverName = "";
         } // end try - catch


         RMS theRMS = new RMS(serverName);

         RMSPersistence persistence = new RMSPersistence();
         theRMS.setRMSPersistence(persistence);

         new QueueMonitorThread(theRMS, theRMS.registry_).start();
         theRMS.localProvider_ = new Provider(theRMS);

         theRMS.saveMe_ = new DBSaveThread(theRMS);

         theRMS.saveMe_.start();

         theRMS.polling_ = new RMSPolling(theRMS);
         theRMS.polling_.start();


         theRMS.bindRMSInRegistry();
      } // end try
      catch(Exception e)
      {
         RMSDebug.println("Exception in RMS main : " + e.getMessage());
         Trace.println("Exception in RMS main : " + e.getMessage(), 3, 6);
         Log.createEntry("In RMS main, Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
      } // end catch

      RMSDebug.println("RMS is ready");
      Trace.println("RMS is ready", 3, 6);

   } // end main

   public void start()
   {
      try
      {
         new QueueMonitorThread(this, registry_).start();

         localProvider_ = new Provider(this);

         saveMe_ = new DBSaveThread(this);
         saveMe_.start();

         polling_ = new RMSPolling(this);
         polling_.start();


      } // end try
      catch(Exception e)
      {
         RMSDebug.println("Exception in RMS start : " + e.getMessage());
         Trace.println("Exception in RMS start : " + e.getMessage(), 3, 6);
         Log.createEntry("In RMS start, Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
      } // end catch

      RMSDebug.println("RMS is ready");
      Trace.println("RMS is ready", 3, 6);


   } // end start


   public void restart()
   {
      try
      {
         new QueueMonitorThread(this, registry_).start();
         localProvider_ = new Provider(this);
         saveMe_ = new DBSaveThread(this);
         saveMe_.start();

         polling_ = new RMSPolling(this);
         polling_.start();

         NotifyEveryone notifyEveryone = new NotifyEveryone(this);
         notifyEveryone.run();

         RMSDebug.println("RMS is ready");
         Trace.println("RMS is ready", 3, 6);

      } // end try
      catch(Exception x)
      {
         RMSDebug.println("Exception in RMS restart : " + x.getMessage());
         Trace.println("Exception in RMS restart : " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS restart, Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

   } // end restart

   /**
    * Rejects a request that could not be processed.
    */
   public void requestNotProcessed(Request inRequest, String inError, String inStatus)
   {
      rejectRequest(inRequest, inError, inStatus);
   } // end requestNotProcessed


   public void findNewProvider(Request inRequest)
   {

      RMSDebug.println("Inside findNewProvider");
      Trace.println("Inside findNewProvider", 3, 6);

      chooseProvider(inRequest);

   } // end findNewProvider


   /**
    * Returns the port of the target registry given in an RMI URL, 1099 if none is given.
    *
    * @param inName  The target RMI URL name
    */
   public static int getPort(String inName)
   {
      int colon;
      int slash;

      String newName = inName;

      if(inName.startsWith("rmi://"))
         newName = inName.substring(6);
      else if(inName.startsWith("//"))
         newName = inName.substring(2);

      colon = newName.indexOf(":");
      if(colon == -1)
         return 1099;
      else
      {
         String portAndServer = newName.substring(colon);
         slash = portAndServer.indexOf("/");
         colon = portAndServer.indexOf(":");
         String port;

         if(slash == -1)
         {
            port = portAndServer.substring(colon + 1);
         }
         else
         {
            port = portAndServer.substring(colon + 1, slash);
         } // end if - else

         return Integer.parseInt(port);

      } // end if - else


   } // end getPort


   /**
    * Returns the server name given in an RMI URL, RMSServer if none is given.
    *
    */
   public static String getServerName(String inName)
   {

      String server = null;
      String remainder = null;
      int singleSlash;
      int doubleSlash;
      String newName = BpsEnvironment.getRMIURLHost(inName);

      try
      {

         doubleSlash = newName.indexOf("//");
         if(doubleSlash == -1)
         {
            remainder = newName;
         }
         else
         {
            remainder = newName.substring(doubleSlash + 2);
         } // end if

         singleSlash = remainder.indexOf("/");
         if(singleSlash == -1)
         {
            server = "RMSServer";
         }
         else
         {
            server = remainder.substring(singleSlash + 1);
         } // end if - else

      } // end try
      catch(StringIndexOutOfBoundsException x)
      {
         server = "RMSServer";
      } // end try - catch

      return server;

   } // end getServerName


   /**
    * Get the host name of the server that populates the inName parameter
    *
    * @param inName The name of the node
    */
   public static String getHostname(String inName)
   {
      return BpsEnvironment.getRMIURLHost(inName);
   } // end getHostname


   /**
    * Unbind from the RMI Registry
    */
   public void unbindFromRegistry()
   {
      try
      {
         Trace.println("Trying to unbind from registry", 3, 6);
         Naming.unbind(boundName_);
      }
      catch(RemoteException x)
      {
         Log.createEntry("In RMS#unbindFromRegistry(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      }
      catch(NotBoundException x)
      {
         Log.createEntry("In RMS#unbindFromRegistry(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      }
      catch(MalformedURLException x)
      {
         Log.createEntry("In RMS#unbindFromRegistry(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

   } // end unbind


   private byte[] serialize()
   {
      ByteArrayOutputStream byteOut;
      ObjectOutputStream objectOut;

      byte[] byteArray = null;

      byteOut = new ByteArrayOutputStream();

      try
      {
         objectOut = new ObjectOutputStream(byteOut);

         objectOut.writeObject(this);
         objectOut.flush();

      }
      catch(IOException x)
      {
         RMSDebug.println("IOException in RMS serialize : " + x + " " + x.getMessage());
         Trace.println("IOException in RMS serialize : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS serialize(), IOException occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

      byteArray = byteOut.toByteArray();
      return byteArray;

   } // end serialize

   private byte[] serializeProvider(RMSProvider rmsprov)
   {
      ByteArrayOutputStream byteOut;
      ObjectOutputStream objectOut;

      byte[] byteArray = null;

      byteOut = new ByteArrayOutputStream();

      try
      {
         objectOut = new ObjectOutputStream(byteOut);
         if(rmsprov != null)
            objectOut.writeObject(rmsprov);
         objectOut.flush();
      }
      catch(IOException x)
      {
         RMSDebug.println("IOException in serializeProvider : " + x + " " + x.getMessage());
         Trace.println("IOException in serializeProvider : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS serializeProvider, IOException occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

      byteArray = byteOut.toByteArray();
      return byteArray;

   } // end serializeProvider

   private byte[] serializeRequest(Request req)
   {
      ByteArrayOutputStream byteOut;
      ObjectOutputStream objectOut;

      byte[] byteArray = null;

      byteOut = new ByteArrayOutputStream();

      try
      {
         objectOut = new ObjectOutputStream(byteOut);
         if(req != null)
            objectOut.writeObject(req);
         objectOut.flush();
      }
      catch(IOException x)
      {
         RMSDebug.println("IOException in serializeRequest : " + x + " " + x.getMessage());
         Trace.println("IOException in serializeRequest : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS serializeRequest, IOException", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch

      byteArray = byteOut.toByteArray();
      return byteArray;

   }

   //
   // Persistence related RMS methods
   //
   public void store()
   {
      // need to connect to the DB, get the serialized version
      // and call the writeRMSToDB method on the RMSPersistence object
      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         }

         rmsPersistence_.connectToDB(dbId_, dbPasswd_);

         rmsPersistence_.setByteArray(serialize());
         rmsPersistence_.writeRMSToDB();

         Enumeration enumeration = providerTable_.elements();
         while(enumeration.hasMoreElements())
         {
            RMSProvider prov = (RMSProvider)enumeration.nextElement();
            String hn = prov.getProvInfo().getHostname();
            byte[] provarray = serializeProvider(prov);
            rmsPersistence_.writeProviderToDB(hn, provarray);
         } // end while

         enumeration = requestTable_.elements();
         while(enumeration.hasMoreElements())
         {
            Request req = (Request)enumeration.nextElement();
            int reqid = req.getRequestId();
            byte[] reqarray = serializeRequest(req);
            rmsPersistence_.writeRequestToDB(reqid, reqarray);
         } // end while

         enumeration = registry_.getQueue().elements();
         while(enumeration.hasMoreElements())
         {
            Request req = (Request)enumeration.nextElement();
            int reqid = req.getRequestId();
            byte[] reqarray = serializeRequest(req);
            rmsPersistence_.writeRegistryRequestToDB(reqid, reqarray);
         } // end while
      }
      catch(SQLException x)
      {
         RMSDebug.println("SQLException in RMS store : " + x + " " + x.getMessage());
         Trace.println("SQLException in RMS store : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS store, trying to store current state", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
      } // end try - catch

      finally
      {
         try
         {
            rmsPersistence_.disconnectFromDB();
         } // end try
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in RMS store : " + x + " " + x.getMessage());
            Trace.println("SQLException in RMS store : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("In RMS store, trying to store current state", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try-catch
      } // end finally
   } // end store


   /**
    * Determines whether the RMSPersistence object is already in the database by calling
    * the verifyIsInDB method on the rmsPersistence_ object.
    *
    * @return TRUE if it is in the database
    */
   public boolean isInDB()
   {
      boolean inDB = false;
      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         }

         rmsPersistence_.connectToDB(dbId_, dbPasswd_);

         inDB = rmsPersistence_.verifyIsInDB();
      }
      catch(SQLException x)
      {
         RMSDebug.println("SQLException in RMS isInDB : " + x + " " + x.getMessage());
         Trace.println("SQLException in RMS isInDB : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS isInDB, trying to verify that the RMS is stored in the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
      } // end try - catch

      finally
      {
         try
         {
            rmsPersistence_.disconnectFromDB();
         } // end try
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in RMS isInDB : " + x + " " + x.getMessage());
            Trace.println("SQLException in RMS isInDB : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("In RMS isInDB, trying to verify that the RMS is stored in the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try-catch
      }  // end finally

      return inDB;
   } // end isInDB


   /**
    * Reads the stored RMS from the database together with its provider table,
    * provider queue, request table and request registry.
    *
    * @return The stored RMS, or null if it could not be read
    */
   public RMS retrieve()
   {
      RMS dbRMS = null;

      byte[] byteArray = null;
      RMSDebug.println("Inside RMS( retrieve )");
      Trace.println("Inside RMS( retrieve )", 3, 6);
      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         }

         rmsPersistence_.connectToDB(dbId_, dbPasswd_);
         rmsPersistence_.read();

         byteArray = rmsPersistence_.getRMSInByteArray();
         ByteArrayInputStream inStream = new ByteArrayInputStream(byteArray);
         ObjectInputStream objStream = new ObjectInputStream(inStream);

         dbRMS = (RMS)objStream.readObject();
      }
      catch(IOException x)
      {
         RMSDebug.println("IOException in RMS retrieve : " + x + " " + x.getMessage());
         Trace.println("IOException in RMS retrieve : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS retrieve, trying to retrieve the state of the RMS from the DB", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch
      catch(ClassNotFoundException x)
      {
         RMSDebug.println("ClassNotFoundException in RMS retrieve : " + x + " " + x.getMessage());
         Trace.println("ClassNotFoundException in RMS retrieve : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS retrieve, trying to retrieve the state of the RMS from the DB", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end catch
      catch(SQLException x)
      {
         RMSDebug.println("SQLException in RMS retrieve : " + x + " " + x.getMessage());
         Trace.println("SQLException in RMS retrieve : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS retrieve, trying to retrieve the state of the RMS from the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
      } // end catch
      finally
      {
         try
         {
            rmsPersistence_.disconnectFromDB();
         }
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in RMS retrieve : " + x + " " + x.getMessage());
            Trace.println("SQLException in RMS retrieve : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("In RMS retrieve, trying to retrieve the state of the RMS from the DB", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try-catch
      } // end finally


      if(dbRMS != null)
      {
         RMSDebug.println("dbRMS not null...retrieving provider table");
         Trace.println("dbRMS not null...retrieving provider table", 3, 6);

         dbRMS.providerTable_ = retrieveProviderTable();

         RMSDebug.println("dbRMS not null...populating provider queue");
         Trace.println("dbRMS not null...populating provider queue", 3, 6);

         dbRMS.providerQueue_ = retrieveProviderQueue(dbRMS.providerTable_);

         RMSDebug.println("dbRMS not null...retrieving request table");
         Trace.println("dbRMS not null...retrieving request table", 3, 6);

         dbRMS.requestTable_ = retrieveRequestTable();

         RMSDebug.println("dbRMS not null...retrieving request registry");
         Trace.println("dbRMS not null...retrieving request registry", 3, 6);

         dbRMS.registry_ = retrieveRequestRegistry();

      } // end if

      return dbRMS;

   } // end retrieve


   public Deque retrieveProviderQueue(Hashtable providerTable)
   {
      Deque providerQueue = new Deque();

      if(providerTable != null)
      {
         Enumeration enumeration = providerTable.elements();
         while(enumeration.hasMoreElements())
         {
            RMSProvider prov = (RMSProvider)enumeration.nextElement();
            providerQueue.pushBack(prov.getInetAddress());
         } // end while

      } // end if

      return providerQueue;

   } // end retrieveProviderQueue

   public Hashtable retrieveProviderTable()
   {
      Hashtable provtable = new Hashtable();

      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         } // end if

         try
         {
            RMSDebug.println("connecting to DB...");
            Trace.println("connecting to DB...", 3, 6);

            rmsPersistence_.connectToDB(dbId_, dbPasswd_);

            RMSDebug.println("reading provider table...");
            Trace.println("reading provider table...", 3, 6);

            Vector providers = rmsPersistence_.readProviderTable();

            for(int i = 0; i < providers.size(); i++)
            {
               RMSProvider p = (RMSProvider)providers.elementAt(i);
               InetAddress inet = p.getProvInfo().getInetAddr();
               provtable.put(inet, p);
            } // end for

         } // end try
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in retrieveProviderTable : " + x + " " + x.getMessage());
            Trace.println("SQLException in retrieveProviderTable : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("Inside RMS retrieveProviderTable, trying to retrieve the provider table", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try - catch
         finally
         {
            try
            {
               rmsPersistence_.disconnectFromDB();
            } // end try
            catch(SQLException x)
            {
               RMSDebug.println("SQLException in retrieveProviderTable : " + x + " " + x.getMessage());
               Trace.println("SQLException in retrieveProviderTable : " + x + " " + x.getMessage(), 3, 6);
               Log.createEntry("Inside RMS retrieveProviderTable, trying to retrieve the provider table", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
            } // end try - catch
         } // end finally
      }
      catch(PropertyLookupException x)
      {
         RMSDebug.println("Property lookup exception");
         Trace.println("Property lookup exception", 3, 6);
         Log.createEntry("In RMS retrieveProviderTable, PropertyLookupExeception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try - catch

      return provtable;

   } // end retrieveProviderTable


   public Hashtable retrieveRequestTable()
   {
      Hashtable reqtable = new Hashtable();
      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         } // end if

         try
         {
            RMSDebug.println("connecting to DB...");
            Trace.println("connecting to DB...", 3, 6);
            rmsPersistence_.connectToDB(dbId_, dbPasswd_);

            RMSDebug.println("reading request table...");
            Trace.println("reading request table...", 3, 6);

            Vector requests = rmsPersistence_.readRequestTable();

            for(int i = 0; i < requests.size(); i++)
            {
               Request r = (Request)requests.elementAt(i);
               int id = r.getRequestId();
               Integer key = new Integer(id);
               reqtable.put(key, r);
            } // end for

         }
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in retrieveRequestTable : " + x + " " + x.getMessage());
            Trace.println("SQLException in retrieveRequestTable : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("In RMS retrieveRequestTable, trying to retrieve the request table", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try - catch
         finally
         {
            try
            {
               rmsPersistence_.disconnectFromDB();
            } // end try
            catch(SQLException x)
            {
               RMSDebug.println("SQLException in retrieveRequestTable : " + x + " " + x.getMessage());
               Trace.println("SQLException in retrieveRequestTable : " + x + " " + x.getMessage(), 3, 6);
               Log.createEntry("In RMS retrieveRequestTable, trying to retrieve the request table", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
            } // end try - catch
         } // end finally
      }
      catch(PropertyLookupException x)
      {
         RMSDebug.println("Property lookup exception");
         Trace.println("Property lookup exception", 3, 6);
         Log.createEntry("In RMS retrieveRequestTable, PropertyLookupException occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try - catch

      return reqtable;
   } // end retrieveRequestTable

   public RequestRegistry retrieveRequestRegistry()
   {
      RequestRegistry theRegistry = new RequestRegistry();
      try
      {
         if(dbId_ == null)
         {
            dbId_ = BpsProperty.getString("bps.db.userID");
         }
         if(dbPasswd_ == null)
         {
            dbPasswd_ = BpsProperty.getString("bps.db.passwd");
         } // end if

         try
         {
            RMSDebug.println("connecting to DB...");
            Trace.println("connecting to DB...", 3, 6);
            rmsPersistence_.connectToDB(dbId_, dbPasswd_);

            RMSDebug.println("reading request registry...");
            Trace.println("reading request registry...", 3, 6);
            Vector requests = rmsPersistence_.readRegistryRequestTable();

            for(int i = 0; i < requests.size(); i++)
            {
               Request r = (Request)requests.elementAt(i);
               theRegistry.putRequest(r);
            } // end for
         }
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in retrieveRequestRegistry : " + x + " " + x.getMessage());
            Trace.println("SQLException in retrieveRequestRegistry : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("Inside RMS retrieveRequestRegistry, trying to retrieve the request registry", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try - catch
         finally
         {
            try
            {
               rmsPersistence_.disconnectFromDB();
            } // end try
            catch(SQLException x)
            {
               RMSDebug.println("SQLException in retrieveRequestRegistry : " + x + " " + x.getMessage());
               Trace.println("SQLException in retrieveRequestRegistry : " + x + " " + x.getMessage(), 3, 6);
               Log.createEntry("Inside RMS retrieveRequestRegistry, trying to retrieve the request registry", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
            } // end try - catch
         } // end finally
      }
      catch(PropertyLookupException x)
      {
         RMSDebug.println("Property lookup exception");
         Trace.println("Property lookup exception", 3, 6);
         Log.createEntry("In RMS retrieveRequestRegistry, PropertyLookupException occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try - catch

      return theRegistry;

   } // end retrieveRequestRegistry

   /*
    * Publishes a ProviderPolling event
    */
   public void publishProviderPolling()
   {
      RmsProviderPollingEvent ppEvent;

      boolean ok = false;

      if(emsPublisher_ == null)
      {
         ok = createPublisher();
      }
      else
      {
         ok = true;
      } // end if - else

      if(ok)
      {
         try
         {
            Trace.println("Trying to publish RmsProviderPollingEvent", 3, 6);
            ppEvent = new RmsProviderPollingEvent();
            emsPublisher_.publish(ppEvent);
         }
         catch(RemoteException x)
         {
            Log.createEntry(
               "Trying to publish RmsProviderPollingEvent{DO_NOT_PUBLISH}",
               LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
               "RmsProviderPollingEvent",
               emsPublisher_.getName(),
               x);
         } // end try - catch

      } // end if

   } // end publishProviderPolling


   /*
    * Publishes a RequestStarted event
    */
   public void publishRequestStarted(int id)
   {
      RmsRequestStartEvent startEvent;
      boolean ok = false;

      if(emsPublisher_ == null)
      {
         ok = createPublisher();
      }
      else
      {
         ok = true;
      } // end if - else

      if(ok)
      {
         try
         {
            Trace.println("Trying to publish RmsRequestStartEvent", 3, 6);
            startEvent = new RmsRequestStartEvent(id);
            emsPublisher_.publish(startEvent);
         }
         catch(RemoteException x)
         {
            Log.createEntry(
               "Trying to publish RmsRequestStartEvent{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "RmsRequestStartEvent", emsPublisher_.getName(), x);
         } // end try - catch
      } // end if

   } // end publishRequestStarted


   /*
    * Publishes a RequestComplete event
    */
   public void publishRequestCompleted(int id, int rc)
   {
      RmsRequestCompleteEvent completeEvent;
      boolean ok = false;

      if(emsPublisher_ == null)
      {
         ok = createPublisher();
      }
      else
      {
         ok = true;
      } // end if - else

      if(ok)
      {
         try
         {
            Trace.println("Trying to publish RmsRequestCompleteEvent", 3, 6);
            completeEvent = new RmsRequestCompleteEvent(id, rc);
            emsPublisher_.publish(completeEvent);
         }
         catch(RemoteException x)
         {
            Log.createEntry(
               "Trying to publish RmsRequestCompleteEvent{DO_NOT_PUBLISH}",
               LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
               "RmsRequestCompleteEvent",
               emsPublisher_.getName(),
               x);
         } // end try - catch
      } // end if

   } // end publishRequestCompleted

   /*
    * Publishes a RequestError event
    */
   public void publishRequestError(int id, int rc)
   {
      RmsRequestErrorEvent errorEvent;
      boolean ok = false;

      if(emsPublisher_ == null)
      {
         ok = createPublisher();
      }
      else
      {
         ok = true;
      } // end if - else

      if(ok)
      {
         try
         {
            Trace.println("Trying to publish RmsRequestErrorEvent", 3, 6);
            errorEvent = new RmsRequestErrorEvent(id, rc);
            emsPublisher_.publish(errorEvent);
         }
         catch(RemoteException x)
         {
            Log.createEntry(
               "Trying to publish RmsRequestErrorEvent{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "RmsRequestErrorEvent", emsPublisher_.getName(), x);
         } // end try - catch
      } // end if

   } // end publishRequestError


   public boolean createPublisher()
   {
      try
      {
         emsPublisher_ = new Publisher(false, true, boundName_);
         return true;
      }
      catch(RemoteException x)
      {
         emsPublisher_ = null;
         Trace.println("RemoteException trying to create an EMS Publisher : " + x + " " + x.getMessage(), 3, 6);
         return false;
      } // end catch

   } // end createPublisher


   public void doCleanup()
   {
      if(emsPublisher_ != null)
      {
         try
         {
            emsPublisher_.finish();
         }
         catch(RemoteException x)
         {
            Trace.println("Inside doCleanup...EMS publisher did not finish : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("In RMS#doCleanup(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
         }
      } // end if

      saveMe_.quit();

      removeDeletedEntries();
      store();

   } // end doCleanup

   public synchronized void crashRecovery(RMS inRMS)
   {

      providerTable_ = inRMS.providerTable_;

      providerQueue_ = inRMS.providerQueue_;

      requestTable_ = inRMS.requestTable_;

      requesterId_ = inRMS.requesterId_;

      requestId_ = inRMS.requestId_;

      registry_ = inRMS.registry_;

      // need rebuild requesters vector.
      requesters_ = new Hashtable();

      // need remove from queue providers that are not in table

      Vector deadrefs = new Vector();

      Enumeration enumeration = providerQueue_.elements();
      while(enumeration.hasMoreElements())
      {
         InetAddress inet = (InetAddress)enumeration.nextElement();
         if(!isInTable(inet))
         {
            RMSDebug.println("provider not in table");
            Trace.println("provider not in table", 3, 6);
            deadrefs.addElement(inet);
         }
      }

      enumeration = deadrefs.elements();

      while(enumeration.hasMoreElements())
      {
         InetAddress addr = (InetAddress)enumeration.nextElement();
         providerQueue_.remove(addr);
      }

      enumeration = requestTable_.elements();

      while(enumeration.hasMoreElements())
      {
         Request req = (Request)enumeration.nextElement();
         try
         {
            int requesterid = req.getRequester().getMyId();
            addRequesterId(requesterid, req.getRequestId());
         }
         catch(NullPointerException x)
         {
            RMSDebug.println("NullPointerException rebuilding requesters");
            Trace.println("NullPointerException rebuilding requesters", 3, 6);
            Log.createEntry("In RMS#creashRecovery(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
         }
         catch(RemoteException x)
         {
            RMSDebug.println("RemoteException rebuilding requesters");
            Trace.println("RemoteException rebuilding requesters", 3, 6);
            Log.createEntry("In RMS#creashRecovery(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
         } // end try - catch
      } // end while

   } // end crashRecovery

   /**
    * returns the package name ( if any ) with the trailing "." on
    * the end if a package name is found, otherwise it returns an
    * empty string.
    *
    * @param classname  The name of a class.
    * @return  The package name with a trailing "."
    */
   public String getPackageName(String classname)
   {
      // need to parse classname
      // looks something like : class some.package.ClassName

      StringTokenizer tokens1 = new StringTokenizer(classname);
      StringBuffer pkg = new StringBuffer();

      try
      {
         tokens1.nextToken();
         String pkgAndName = tokens1.nextToken();

         StringTokenizer tokens2 = new StringTokenizer(pkgAndName, ".");
         int count = tokens2.countTokens();
         for(int i = 0; i < count - 1; i++)
            pkg.append(tokens2.nextToken() + ".");
         return pkg.toString();
      } // end try
      catch(NoSuchElementException x)
      {
         return "";
      } // end try - catch

   } // end getPackageName

   /*
    * Updates results for a request.
    */
   public synchronized void sendUpdates(Results jobResults, String jobStatus, ExecutionSummary summary)
   {

      updateRequest(jobResults.getRequestId(), jobResults, jobStatus, summary);

      Request r = getRequest(jobResults.getRequestId());

      if(r != null)
      {
         ReqUpdateTransaction updateTrans = new ReqUpdateTransaction(jobResults, jobStatus, summary, r.getLastBlockNum());

         RequesterInterface requester = r.getRequester();

         if(requester != null)
         {
            try
            {
               requester.receiveTransaction(updateTrans);

               r.incrementBlocksSent();

            }
            catch(RemoteException x)
            {
               // retry the transmission in a separate thread
               try
               {
                  Class[] types = new Class[2];
                  types[0] = Class.forName("java.lang.Integer");
                  types[1] = Class.forName("java.lang.Boolean");

                  Object[] params = new Object[2];

                  params[0] = new Integer(jobResults.getRequestId());
                  params[1] = new Boolean(jobResults.getDoneFlag());

                  RetryRMSToRequester retryThread = new RetryRMSToRequester(r.getRequester(), updateTrans, 3, 180, r.getRequestId(), this,
                     this.getClass().getMethod("removeFailedRequest", types), params);

                  retryThread.start();

               }
               catch(ClassNotFoundException e)
               {
                  Log.createEntry("In RMS#sendUpdates(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
               }
               catch(NoSuchMethodException e)
               {
                  Log.createEntry("In RMS#sendUpdates(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
               } // end try - catch

            } // end try - catch
         } // end if

         handleRequestComplete(r);

      } // end if

   } // end sendUpdates

   /**
    * Deletes the removed providers, requests and registry requests from the DB.
    */
   public void removeDeletedEntries()
   {
      try
      {
         rmsPersistence_.connectToDB(dbId_, dbPasswd_);

         while(!removeProviders_.isEmpty())
         {
            InetAddress addr = (InetAddress)removeProviders_.pop();
            rmsPersistence_.deleteProviderFromDB(addr);
         } // end while

         while(!removeRequests_.isEmpty())
         {
            Integer id = (Integer)removeRequests_.pop();
            rmsPersistence_.deleteRequestFromDB(id);
         } // end while

         while(!removeRegistryRequests_.isEmpty())
         {
            Integer id2 = (Integer)removeRegistryRequests_.pop();
            rmsPersistence_.deleteRegistryRequestFromDB(id2);
         } // end while

      }
      catch(InvalidOperationException x) // means that the queue is now empty
      {}
      catch(SQLException x)
      {
         RMSDebug.println("SQLException in removeDeletedEntries : " + x + " " + x.getMessage());
         Trace.println("SQLException in removeDeletedEntries : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("Removing deleted RMS entries", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
      } // end try - catch
      finally
      {
         try
         {
            rmsPersistence_.disconnectFromDB();
         } // end try
         catch(SQLException x)
         {
            RMSDebug.println("SQLException in removeDeletedEntries : " + x + " " + x.getMessage());
            Trace.println("SQLException in removeDeletedEntries : " + x + " " + x.getMessage(), 3, 6);
            Log.createEntry("Removing deleted RMS entries", LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, x);
         } // end try - catch
      } // end finally

   } // end removeDeletedEntries



   public String toString()
   {
      String sep = System.getProperty("line.separator");

      String providers = new String("Providers from providerTable_ : " + sep);
      for(Enumeration e1 = providerTable_.elements(); e1.hasMoreElements();)
      {

         providers = providers.concat(((RMSProvider)e1.nextElement()).getProvInfo().getHostname() + sep);

      } // end for

      String provQ = new String("Providers from providerQueue_ : " + sep);

      for(Enumeration e2 = providerQueue_.elements(); e2.hasMoreElements();)
      {
         provQ = provQ.concat((InetAddress)e2.nextElement() + sep);
      } // end for


      String requests = new String("Requests from requestTable_ : " + sep);
      for(Enumeration e3 = requestTable_.keys(); e3.hasMoreElements();)
      {
         requests = requests.concat(((Integer)e3.nextElement()) + sep);
      } // end for


      String rmsString =
      new String(providers + provQ + requests + "requesterId_ is : " + requesterId_ + sep +
      "requestId_ is : " + requestId_ + sep +
      "serverName_ is : " + serverName_ + sep +
      "hostname_ is : " + hostname_ + sep);

      return rmsString;

   } // end toString


   public boolean useGroups()
   {
      boolean useGroups = false;
      String groups = rmsProperties_.getProperty("useGroups");
      if(groups != null && !groups.equals(""))
         useGroups = Boolean.valueOf(groups).booleanValue();
      return useGroups;

   } // end usesGroups


   public boolean isUserInGroup( String group, Vector groups )
   {
      if( groups.contains( group.trim() ) )
         return true;
      else
         return false;
   } // end isUserInGroup


   public String checkSpecificGroup( String group, Vector groups, ProviderInfo info, String owner )
   {
      String sep = System.getProperty( "line.separator" );
      String ok = "";
      if( isUserInGroup( group, groups ) )
      {
         if( info.matchGroup( group ) )
            ok = "";
         else
            ok = "[The Service Provider " + info.getHostname() + " does not have group access " + sep + " to the group " + group +"]" + sep;
      }
      else
         ok = "[The user " + owner + " does not have group access " + sep + " to the group " + group + "]" + sep;
      return ok;

   } // end checkSpecificGroup


   public Vector getConfiguredProviders() throws RemoteException
   {
      Vector providerVector = new Vector();
      Hashtable providerList = null;

      try
      {

         providerList = getRMSProviders();
         if( providerList != null )
         {
            for( Enumeration enumeration = providerList.elements(); enumeration.hasMoreElements(); )
            {
               RMSProvider prov = (RMSProvider)enumeration.nextElement();
               ProviderInfo info = prov.getProvInfo();
               providerVector.addElement( info );
            } // end for
            return providerVector;
         } // end if

      }
      catch(RemoteException x)
      {
         RMSDebug.println("RemoteException in RMS getConfiguredProviders : " + x + " " + x.getMessage());
         Trace.println("RemoteException in RMS getConfiguredProviders : " + x + " " + x.getMessage(), 3, 6);
         Log.createEntry("In RMS getConfiguredProviders", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try catch

      return providerVector;

   } // end getConfiguredProviders

   public Vector getRMSProvidersVector() throws RemoteException
   {
      Vector providerVector = new Vector();
      Hashtable providerList = null;

      try
      {

         // Hashtable of the RMSProviders keyed by InetAddress
         providerList = getRMSProviders();
         if( providerList != null )
         {
            for( Enumeration enumeration = providerList.elements(); enumeration.hasMoreElements(); )
            {
               RMSProvider prov = (RMSProvider)enumeration.nextElement();
               ProviderInfo info = prov.getProvInfo();
               InetAddress addr = info.getInetAddr();
               String version = info.getVersion();
               String timestamp = info.getTimeStamp();
               ProviderVersion pv = new ProviderVersion(addr,version,timestamp);
               providerVector.addElement( pv );
            } // end for

            return providerVector;
         } // end if

      }
      catch(RemoteException x)
      {
         Trace.println("RemoteException in getRMSProviders", 3, 6);
         Log.createEntry("In RMS#getRMSProvidersVector(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try catch

      return providerVector;

   } // end getRMSProvidersVector

   /** Sends a transaction to the local provider.
    *
    */
   public void sendToLocalProvider(ProviderTransaction trans)
   {
      try
      {
         localProvider_.receiveTransaction(trans);
      }
      catch(RemoteException x)
      {
         Log.createEntry("In RMS sendToLocalProvider", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
      } // end try - catch
   } // end sendToLocalProvider

   public String getBaseEnvironment(String addr) throws RemoteException
   {
      InetAddress inet = getInetAddressFromString(addr);
      return getBaseEnvironment(inet);
   } // end getBaseEnvironment

   public String getBaseEnvironment(InetAddress addr) throws RemoteException
   {
      return getRegisteredProvider(addr).getBaseEnvironment();

   } // end getBaseEnvironment

   /**
    * called by the retry thread, deletes the request for good if it is done
    *
    * @param requestID
    * @param doneFlag
    */

  public void removeFailedRequest( Integer requestID, Boolean doneFlag )
  {
     String sep = System.getProperty( "line.separator" );
     boolean df = doneFlag.booleanValue();
     int id = requestID.intValue();

     if(df)
     {
        deleteRequest(id);
        Log.createEntry("Unable to transmit results for request " + id + "." + sep + "Please re-submit the request or contact BPS support.", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0);
     }
     else
     {
        Log.createEntry("Unable to transmit results for request " + id + "." + sep + "If the problem persists, please re-submit the request" + sep + "or contact BPS support.", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0);
     }


  } // end removeFailedRequest



  public void updateResultsBlock(ResultsBlock block)
  {
     Request r = getRequest(block.getRequestId());

     if(r != null)
     {
        r.incrementBlocksReceived();


        RequesterInterface requester = r.getRequester();
        if(requester != null)
        {
           try
           {
              requester.receiveBlock(block);
              r.incrementBlocksSent();
           }
           catch(RemoteException x)
           {
              Log.createEntry("In RMS#updateResultsBlock(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);
           } // end catch
        } // end if
        handleRequestComplete(r);
     }
  } // end updateResultsBlock

  public void logProviderEnvironment( int requestId, String environment )
  {
      Request r = getRequest(requestId);
      if(r != null)
      {
         RequesterInterface requester = r.getRequester();
         if(requester != null)
         {
            try
            {
               requester.receiveProviderEnvironment(requestId, environment);
            }
            catch(RemoteException e)
            {
              Log.createEntry("In RMS#logProviderEnvironment(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
            } // end catch
         } // end if
      } // end if
  } // end logProviderEnvironment



  public void handleRequestComplete(Request req)
  {
     int id;
     id = req.getRequestId();
     boolean sentAllBlocks = false;
     boolean receivedAllBlocks = false;
     if(req.getNumBlocksSent() == req.getNumBlocksReceived() && req.getNumBlocksSent() > 0 && req.getNumBlocksReceived() > 0)
        sentAllBlocks = true;
     if(req.getNumBlocksReceived() > req.getLastBlockNum()-req.getStartingBlockNumber() && req.getLastBlockNum() != -1 && req.getNumBlocksReceived() > 0)
        receivedAllBlocks = true;

     if(sentAllBlocks && receivedAllBlocks)
     {
        if(!(req instanceof EnsRequest))
        {
           publishRequestCompleted(id, req.getReturnCode());
           if(req.getReturnCode() != 0)
           {
              publishRequestError(id, req.getReturnCode());
           } // end if
        }

        // Deregister the provider as having results to return
        RMSProvider prov = req.getRMSProvider();
        if(prov != null)
           prov.removeRequestFromTable(id);
        //delete the request from the DB and the table
        deleteRequest(id);

     }

  } // end handleRequestComplete

  /**
   * converts the inString into an InetAddress Object.
   *
   */

  public static InetAddress getInetAddressFromString(String inString)
  {
     String hn = null;

     StringTokenizer tokenizer = new StringTokenizer(inString, "/");

     try
     {
        hn = (String)tokenizer.nextElement();
     }
     catch(NoSuchElementException x)
     {
        hn = inString;
     } // end try - catch

     try
     {
        return InetAddress.getByName(hn);
     }
     catch(UnknownHostException x)
     {
        Trace.println("UnknownHostException in getInetAddressFromString : " + hn, 3, 6);
     }

     return (InetAddress)null;

  } // end getInetAddressFromString


  /**
   * Returns the ProviderInfo object associated with the specified address.
   *
   */
  public ProviderInfo getProviderCapabilities(String addr)
  {
     ProviderInfo info = null;

     InetAddress inet = getInetAddressFromString(addr);

     RMSProvider prov = getProvider(inet);
     if(prov != null)
        info = prov.getProvInfo();
     return info;

  } // end getProviderCapabilities


  public String findProvider( Array requests )
  {
     String chosenProvider = "";
     Enumeration providers = providerTable_.elements();
     while(providers.hasMoreElements())
     {
        RMSProvider provider = (RMSProvider)providers.nextElement();
        String providerName = provider.getProvInfo().getHostname();
        boolean providerGood = true;
        for(int i = 0; i < requests.size(); i++)
        {
           Request request = (Request)requests.at(i);
           request.setHostname(providerName);
           SpecificProviderAbility spa = selectSpecifiedProvider(request);
           if(spa.getProv() == null)
           {
              // this is not the provider
              providerGood = false;
              break;
           } // end if

        } // end for
        // if the provider can run all the requests, use it
        if(providerGood)
        {
           chosenProvider = providerName;
           break;
        } // end if

     } // end while

     return chosenProvider;

  } // end findProvider


  public synchronized void notifyProviderToSendResults(int id)
  {
     Request request = getRequest(id);
     if(request != null)
     {
        RMSProvider provider = request.getRMSProvider();
        if(provider != null)
        {
           provider.sendMoreResults(id);
        } // end if
        else
        {
           if(request.getHostname().equals("localhost"))
           {
              try
              {
                 localProvider_.sendMoreResults(id);
              }
              catch(RemoteException x)
              {Log.createEntry("In RMS#notifyProviderToSendResults(), Exception occurred", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x);}
           } // end if
        }
     } // end if

  } // end notifyProviderToSendResults



  public String getVersion()
  {
      return Version.getBpsVersion();
  } // end getVersion

} // end RMS
