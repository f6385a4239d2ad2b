/*
 * Wraps one remote service provider for the RMS. It caches the provider's ProviderInfo, forwards
 * transactions and configuration changes to the remote ProviderInterface, and keeps in jobTable_
 * the request ids the provider is running. When a remote call fails, most public methods mark the
 * provider offline and start a RetryRMSToProvider, giving it a reflective Method that names one of
 * the boolean retry methods further down. Failed transactions instead add to failedPolls_, or send
 * the request back to the RMS to be rerouted or rejected. A transaction delivered successfully
 * brings the provider back online and clears failedPolls_.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RMSProvider
  implements Serializable
{
   /**
    * Null until a getInfo call succeeds; methods that read it, such as getInetAddress and the
    * job-table methods, expect it to be set.
    */
   private ProviderInfo theProviderInfo_ = null;
   private ProviderInterface theProvider_;
   /**
    * Maps each Integer request id to itself, so keys() and elements() give the same ids.
    */
   private Hashtable jobTable_ = new Hashtable();
   /**
    * Transient, so a deserialized RMSProvider has no RMS until updateRMS supplies one.
    */
   private transient RMS rms_;
   /**
    * Failed polls since the last forceOnline, which resets it to 0; it is read and changed under
    * this object's monitor by the synchronized accessors.
    */
   private int failedPolls_ = 0;
   /**
    * Set by forceOffline and cleared by forceOnline, so forceOnline writes status 1 only when
    * forceOffline had written status 0.
    */
   private boolean forcedOffline_ = false;

   /**
    * If the first getInfo fails, the provider starts offline with null info, and a retry of
    * getRemoteProviderInfo is started.
    */
   public RMSProvider(ProviderInterface p, RMS inRMS)
   {
      Trace.println("Inside RMSProvider constructor", 3, 6);
      theProvider_ = p;
      rms_ = inRMS;
      try
      {
         theProviderInfo_ = theProvider_.getInfo();
         forceOnline();
      }
      catch (RemoteException e)
      {
         forceOffline();
         try
         {
            // The nulls match getRemoteProviderInfo's empty parameter list; if getMethod cannot
            // find the name, the empty catch means no retry is started.
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("getRemoteProviderInfo", null), null, null, null);
            retry.start();
         }
         catch (NoSuchMethodException x)
         {}
      }
   }

   /**
    * A request whose criteria type is not empty is entered in jobTable_ before the send, so its
    * job count is already raised; only the generic failure branch below takes the id out again.
    */
   public void receiveTransaction(ProviderTransaction provTrans)
   {
      Trace.println("Inside RMSProvider receiveTransaction", 3, 6);
      Request transRequest = provTrans.getRequest();
      if (!transRequest.getCriteria().getType().equals(""))
         addRequestToTable(transRequest.getRequestId());
      try
      {
         theProvider_.receiveTransaction(provTrans);
         forceOnline();
      }
      catch (RemoteException e)
      {
         // Failure handling depends on the kind of transaction: a poll adds one failed poll, a
         // removal notice sets the count straight to 3, and any other transaction is rerouted or
         // rejected depending on whether its requester still answers.
         if (provTrans instanceof PollingTransaction)
         {
            forceOffline();
            increaseFailedPolls();
         }
         else if (provTrans instanceof RemovalNotificationTransaction)
         {
            //If RemovalNotification failed, force offline and set the failed polls to 3.
            forceOffline();
            synchronized (this)
            {
               failedPolls_ = 3;
            }
         }
         else
         {
            // isAlive is called only to probe the requester; a null requester or a RemoteException
            // means there is no one to give the request back to.
            boolean requesterOk = false;
            try
            {
               if (transRequest.getRequester() != null)
               {
                  transRequest.getRequester().isAlive();
                  requesterOk = true;
               }
               else
                  requesterOk = false;
            }
            catch (RemoteException x)
            {
               requesterOk = false;
            }

            // The requester answers, so the fault is laid on this provider, which goes offline
            // while the RMS looks for another provider for the same request.
            if (requesterOk)
            {
               removeRequestFromTable(transRequest.getRequestId());
               forceOffline();
               rms_.findNewProvider(transRequest);
            }
            else
            {
               removeRequestFromTable(transRequest.getRequestId());
               RMSDebug.println("Problem with Requester");
               Trace.println("Problem with Requester", 3, 6);
               rms_.requestNotProcessed(transRequest, "RemoteException occurred when trying to reach the Requester", "REJECTED");
            }
         }
      }
   }

   public InetAddress getInetAddress()
   {
      return theProviderInfo_.getInetAddr();
   }

   public void updateRemoteProvider(ProviderInterface prov)
   {
      theProvider_ = prov;
   }

   /**
    * Status 0 is written only when cached info exists, but forcedOffline_ is set either way.
    */
   public void forceOffline()
   {
      if (theProviderInfo_ != null)
         theProviderInfo_.setStatus(0);
      forcedOffline_ = true;
   }

   /**
    * Calling this on a provider that was never forced offline leaves its status alone, but it
    * still resets the failed-poll count to 0.
    */
   public void forceOnline()
   {
      if (forcedOffline_)
      {
         if (theProviderInfo_ != null)
            theProviderInfo_.setStatus(1);
         forcedOffline_ = false;
      }
      resetFailedPolls();
   }

   public synchronized int getFailedPolls()
   {
      return failedPolls_;
   }

   public synchronized void resetFailedPolls()
   {
      failedPolls_ = 0;
   }

   private synchronized void increaseFailedPolls()
   {
      failedPolls_++;
   }

   /**
    * Refreshes the cached info; unlike the constructor, a successful fetch here does not call
    * forceOnline.
    */
   public void reconfigure()
   {
      try
      {
         theProviderInfo_ = theProvider_.getInfo();
      }
      catch (RemoteException e)
      {
         forceOffline();
         try
         {
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("getRemoteProviderInfo", null), null, null, null);
            retry.start();
         }
         catch (NoSuchMethodException x)
         {}
      }
   }

   /**
    * Refreshes the info, then asks the RMS to reject each request id still in jobTable_ with a
    * message saying the provider stopped first; RegisterTransaction calls this when a known
    * provider registers again.
    */
   public void update()
   {
      reconfigure();
      Enumeration enumeration = jobTable_.keys();
      while (enumeration.hasMoreElements())
      {
         String sep = System.getProperty("line.separator");
         rms_.rejectRequest((Integer)enumeration.nextElement(), "The Service Provider that was executing this request was" + sep + "stopped (either intentionally or unintentionally) before" + sep + "the request could complete.", "REJECTED");
      }
   }

   public ProviderInfo getProvInfo()
   {
      return theProviderInfo_;
   }

   /**
    * The remote provider is told first, and the cached platform changes only if that call returns,
    * so a failed call leaves the cache as it was until the retry through updateRemotePlatform
    * succeeds.
    */
   public void updatePlatform(String plat)
   {
      try
      {
         theProvider_.updateMyPlatform(plat);
         theProviderInfo_.setPlatform(plat);
      }
      catch (RemoteException x)
      {
         forceOffline();
         try
         {
            // getMethod needs the exact parameter types, so this array must match the signature
            // updateRemotePlatform(String).
            Class types[] = new Class[1];
            types[0] = plat.getClass();
            java.lang.Object params[] = new java.lang.Object[1];
            params[0] = plat;
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("updateRemotePlatform", types), params, null, null);
            retry.start();
         }
         catch (NoSuchMethodException e)
         {}
      }
   }

   public void updateProvStatus(int status)
   {
      try
      {
         theProvider_.updateMyStatus(status);
         theProviderInfo_.setStatus(status);
      }
      catch (RemoteException x)
      {
         forceOffline();
         try
         {
            Class types[] = new Class[1];
            // Reflection passes arguments as objects, so the int is boxed, and the lookup finds
            // updateRemoteStatus only because it declares an Integer parameter rather than an int.
            Integer statusInt = new Integer(status);
            types[0] = statusInt.getClass();
            java.lang.Object params[] = new java.lang.Object[1];
            params[0] = statusInt;
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("updateRemoteStatus", types), params, null, null);
            retry.start();
         }
         catch (NoSuchMethodException e)
         {}
      }
   }

   /**
    * Same order as updatePlatform: tell the remote side, then update the cache; a failed add is
    * retried through updateRemoteRequestType.
    */
   public void addRequestType(String requestType)
   {
      try
      {
         theProvider_.addRequestType(requestType);
         theProviderInfo_.addRequest(requestType);
      }
      catch (RemoteException x)
      {
         forceOffline();
         try
         {
            Class types[] = new Class[1];
            types[0] = requestType.getClass();
            java.lang.Object params[] = new java.lang.Object[1];
            params[0] = requestType;
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("updateRemoteRequestType", types), params, null, null);
            retry.start();
         }
         catch (NoSuchMethodException e)
         {}

      }
   }

   /**
    * Mirror of addRequestType, retried through deleteRemoteRequestType.
    */
   public void deleteRequestType(String requestType)
   {
      try
      {
         theProvider_.deleteRequestType(requestType);
         theProviderInfo_.deleteRequest(requestType);
      }
      catch (RemoteException x)
      {
         forceOffline();
         try
         {
            Class types[] = new Class[1];
            types[0] = requestType.getClass();
            java.lang.Object params[] = new java.lang.Object[1];
            params[0] = requestType;
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("deleteRemoteRequestType", types), params, null, null);
            retry.start();
         }
         catch (NoSuchMethodException e)
         {}
      }
   }

   /**
    * The RMS reference is switched before the remote lookup, so if that lookup fails, the provider
    * is deleted by its address from the new RMS rather than retried.
    */
   public void updateRMS(RMS newRMS, String rmsname)
   {
      rms_ = newRMS;
      try
      {
         theProvider_.lookupNewRMS(rmsname);
      }
      catch (RemoteException x)
      {
         rms_.deleteAProvider(getInetAddress());
         RMSDebug.println("Remote exception in updateRMS...provider is being deleted");
         Trace.println("Remote exception in updateRMS...provider is being deleted", 3, 6);
      }
   }

   public ProviderAbility getProviderScore(Criteria inCriteria, boolean dceFlag)
   {
      return theProviderInfo_.determineScore(inCriteria, dceFlag);
   }

   /**
    * Each call raises the provider's job count by one and marks the provider dedicated when the
    * request asks for one; the request is read back from the RMS, so the id must already be
    * registered there.
    */
   public synchronized void addRequestToTable(int inId)
   {
      Integer key = new Integer(inId);
      jobTable_.put(key, key);
      theProviderInfo_.incrementJobCount();
      Request request = rms_.getRequest(inId);
      if (request.getCriteria().getRequestDedicatedProviderFlag())
         theProviderInfo_.setDedicated(true);
   }

   /**
    * Only an id still in the table is processed, so removing the same id twice changes the job
    * count and the dedicated flag only once.
    */
   public synchronized void removeRequestFromTable(int inId)
   {
      Integer key = new Integer(inId);
      if (jobTable_.containsKey(key))
      {
         jobTable_.remove(key);
         theProviderInfo_.decrementJobCount();
         Request request = rms_.getRequest(inId);
         if (request.getCriteria().getRequestDedicatedProviderFlag())
            theProviderInfo_.setDedicated(false);
      }
   }

   /**
    * The retry targets from here down repeat the failed remote call, plus the matching cache
    * change on success, and report the result as a boolean instead of throwing.
    */
   public boolean getRemoteProviderInfo()
   {
      boolean updateOk = false;
      try
      {
         theProviderInfo_ = theProvider_.getInfo();
         updateOk = true;
      }
      catch (RemoteException x)
      {
         updateOk = false;
      }
      return updateOk;
   }

   public boolean updateRemotePlatform(String plat)
   {
      boolean updateOk = false;
      try
      {
         theProvider_.updateMyPlatform(plat);
         theProviderInfo_.setPlatform(plat);
         updateOk = true;
      }
      catch (RemoteException x)
      {
         updateOk = false;
      }
      return updateOk;
   }

   public boolean updateRemoteStatus(Integer status)
   {
      boolean updateOk = false;
      try
      {
         int statusVal = status.intValue();
         theProvider_.updateMyStatus(statusVal);
         theProviderInfo_.setStatus(statusVal);
         updateOk = true;
      }
      catch (RemoteException x)
      {
         updateOk = false;
      }
      return updateOk;
   }

   public boolean updateRemoteRequestType(String requestType)
   {
      boolean updateOk = false;
      try
      {
         theProvider_.addRequestType(requestType);
         theProviderInfo_.addRequest(requestType);
         updateOk = true;
      }
      catch (RemoteException x)
      {
         updateOk = false;
      }
      return updateOk;
   }

   public boolean deleteRemoteRequestType(String requestType)
   {
      boolean updateOk = false;
      try
      {
         theProvider_.deleteRequestType(requestType);
         theProviderInfo_.deleteRequest(requestType);
         updateOk = true;
      }
      catch (RemoteException x)
      {

         updateOk = false;
      }
      return updateOk;
   }

   /**
    * Builds a new Vector of the ids, so callers can change it without touching jobTable_.
    */
   public Vector getUnfinishedRequests()
   {
      Vector requests = new Vector();

      Enumeration enumeration = jobTable_.elements();
      while (enumeration.hasMoreElements())
      {
         Integer id = (Integer)enumeration.nextElement();
         requests.addElement(id);
      }

      return requests;
   }

   public String toString()
   {
      return new String("RMSProvider( " + theProviderInfo_ + " )");
   }

   /**
    * A missing remote stub is reported as a RemoteException, so callers handle it the same way as
    * a network failure.
    */
   public String getBaseEnvironment() throws RemoteException
   {
      if (theProvider_ != null)
         return theProvider_.getBaseEnvironment();
      else
         throw new RemoteException("The Service Provider is null.");
   }

   public synchronized void sendMoreResults(int id)
   {
      Trace.println("Inside RMSProvider sendMoreResults", 3, 6);
      try
      {
         theProvider_.sendMoreResults(id);
      }
      catch (RemoteException e)
      {
         forceOffline();
         try
         {
            Class types[] = new Class[1];
            // The Integer parameter type is looked up by name; if either reflection step fails, no
            // retry is started.
            types[0] = Class.forName("java.lang.Integer");
            java.lang.Object params[] = new java.lang.Object[1];
            params[0] = new Integer(id);
            RetryRMSToProvider retry = new RetryRMSToProvider(this, 3, 180, getClass().getMethod("retrySendMoreResults", types), params, null, null);
            retry.start();
         }
         catch (NoSuchMethodException x)
         {}
         catch (ClassNotFoundException x)
         {}
      }
   }

   /**
    * Synchronized like sendMoreResults, so a retry and a fresh send on the same provider never
    * overlap.
    */
   public synchronized boolean retrySendMoreResults(Integer id)
   {
      boolean retryOk = false;
      try
      {
         theProvider_.sendMoreResults(id);
         retryOk = true;
      }
      catch (RemoteException x)
      {
         retryOk = false;
      }
      return retryOk;
   }

   /**
    * Delivers a removal notice like receiveTransaction, but reports failure to the caller: the
    * provider goes offline, failedPolls_ becomes 3, and the exception carries the provider's
    * hostname and the remote message.
    */
   public void receiveRemovalTransaction(RemovalNotificationTransaction removalTrans)
      throws ServiceProviderRemovalException
   {
      Trace.println("Inside RMSProvider receiveRemovalTransaction", 3, 6);
      try
      {
         theProvider_.receiveTransaction(removalTrans);
         forceOnline();
      }
      catch (RemoteException e)
      {
         forceOffline();
         //If RemovalNotification failed, force offline and set the failed polls to 3.
         failedPolls_ = 3;
         String hn = getProvInfo().getHostname();
         throw new ServiceProviderRemovalException(hn, e.getMessage());
      }
   }
}
