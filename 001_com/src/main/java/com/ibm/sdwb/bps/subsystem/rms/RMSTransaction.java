/*
 * Base for RMS work run in the background: execute stores the RMS and then starts this object on a
 * new thread, and subclasses supply run.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

public class RMSTransaction
  implements Runnable, Serializable
{
   protected RMS rms_;
   protected Thread transactionThread_;
   public RMSTransaction()
   {
   }

   public void execute(RMS theRMS)
   {
      rms_ = theRMS;
      transactionThread_ = new Thread(this, "RMSTransaction");
      transactionThread_.start();
   }

   public void run()
   {
   }
}
