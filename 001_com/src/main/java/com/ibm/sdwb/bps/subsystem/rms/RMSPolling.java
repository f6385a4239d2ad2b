package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.PropertyLookupException;

import java.io.Serializable;

public class RMSPolling extends Thread
  implements Serializable
{
   private int frequency_ = 0;
   private transient RMS rms_;
   static final long serialVersionUID = 182950516027401596L;

   public RMSPolling(RMS inRMS)
   {
      setName("RMSPolling");
      rms_ = inRMS;

      /**
       * The frequency should be retrieved from a system property.  If the
       * property cannot be retrieved for any reason or is not set, the
       * frequency should be set to 0 indicating that polling should not be
       * done.
       */

      try
      {
         frequency_ = BpsProperty.getInteger("bps.rms.polling.frequency");
      }
      catch (PropertyLookupException x)
      {
         frequency_ = 0;
      }
      catch (NumberFormatException x)
      {
         frequency_ = 0;
      }
   }

   public void setFrequency(int inFreq)
   {
      frequency_ = inFreq;
      // Interrupting the sleeping thread makes a new frequency take effect at once instead of
      // after the old sleep; the interrupt also causes one immediate poll.
      interrupt();
   }

   public int getFrequency()
   {
      return frequency_;
   }

   public void run()
   {
      while (true)
      {
         try
         {
            // If no frequency exists then sleep for one hour.  It will
            // be interrupted by someone changing the frequency or it
            // will wake up in one hour.

            if (frequency_ != 0)
            {
               // The frequency is in seconds, so 30 gives a 30000 ms sleep before each poll.
               sleep(frequency_ * 1000);
               rms_.timeToPoll();
            }
            else
               sleep(60 * 60 * 1000);
         }
         catch (InterruptedException x)
         {
            // Any interrupt, such as one from setFrequency, polls at once before the loop resumes.
            rms_.timeToPoll();
         }
      }
   }
}
