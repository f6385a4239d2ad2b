/*
 * Notice sent to a provider that it is being removed; when run, it sends the provider's failed
 * transactions, waits one second, and then ends the JVM with exit status 0.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class RemovalNotificationTransaction
   extends ProviderTransaction
{
   public RemovalNotificationTransaction()
   {
      theRequest_ = new Request();
   }

   public void run()
   {
     theProvider_.sendFailedTransactions();
     try
     {
       Thread.sleep(1000);
     }
     catch (InterruptedException x){}
     java.lang.System.exit(0);
   }

   public Message getSocketMessage()
   {
      Contents contents = new Contents();
      Header hdr = new Header(0, "1.0", 5);
      return new Message(hdr, contents);
   }
}
