/*
 * Asks the RMS to remove the given provider, on the thread that execute starts.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class RemovalTransaction
  extends RMSTransaction
{
   private ProviderInterface providerToRemove_;

   public RemovalTransaction(ProviderInterface removeProvider)
   {
      providerToRemove_ = removeProvider;
   }

   public void run()
   {
      rms_.removeProvider(providerToRemove_);
   }
}
