/*
 * Refreshes the cached information of a provider the RMS already knows, running on the thread that
 * execute starts. The provider is found by its InetAddress and reconfigured, and an address that
 * is not in the table is ignored. Each refresh is logged to both RMSDebug and Trace.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.net.InetAddress;

public class ReconfigureTransaction
  extends RMSTransaction
{
   private ProviderInterface providerToReconfigure_;
   private InetAddress inetAddr_;

   public ReconfigureTransaction(ProviderInterface reconfigureProvider,InetAddress inet)
   {
      providerToReconfigure_ = reconfigureProvider;
      inetAddr_ = inet;
   }

   public void run()
   {
     if (rms_.isInTable (inetAddr_))
     {
       RMSProvider tempProvider = rms_.getProvider (inetAddr_);
       tempProvider.reconfigure();
       RMSDebug.println("Inside ReconfigureTransaction : run");
       Trace.println("Inside ReconfigureTransaction : run", 3, 6);
       RMSDebug.println("RMS Reconfigured Provider Information");
       Trace.println("RMS ReconfiguredUpdated Provider Information", 3, 6);
     }
   }
}
