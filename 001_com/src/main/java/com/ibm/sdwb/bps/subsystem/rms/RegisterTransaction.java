/*
 * Handles a provider registration on the thread that execute starts, keyed by InetAddress. An
 * unknown address is registered as a new provider. A known address gets the new remote stub and an
 * update, which refreshes its info and rejects each request still assigned to it.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.net.InetAddress;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RegisterTransaction
  extends RMSTransaction
{
   private ProviderInterface providerToRegister_;
   private InetAddress inetAddr_;

   public RegisterTransaction(ProviderInterface registerProvider,InetAddress inet)
   {
      providerToRegister_ = registerProvider;
      inetAddr_ = inet;
   }

   public void run()
   {
     if (! rms_.isInTable( inetAddr_))
     {
       rms_.register(providerToRegister_);
       RMSDebug.println("Provider is being added to the table");
       Trace.println("Provider is being added to the table", 3, 6);
     }
     else
     {
       RMSProvider tempProvider = rms_.getProvider(inetAddr_);
       tempProvider.updateRemoteProvider(providerToRegister_);
       tempProvider.update();
       // The timestamp is set only when the provider info has none, formatted as a short date and
       // long time in the JVM's default time zone, so an existing timestamp survives
       // re-registration.
       if (tempProvider.getProvInfo().getTimeStamp().equals(""))
       {
         Date dt= new Date();
         TimeZone tz = TimeZone.getDefault();
         DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT , DateFormat.LONG);
         df.setTimeZone(tz);
         tempProvider.getProvInfo().setTimeStamp(df.format(dt));
       }
       RMSDebug.println("Inside RegisterTransaction : run");
       Trace.println("Inside RegisterTransaction : run", 3, 6);
       RMSDebug.println("Provider was found in table");
       Trace.println("Provider was found in table", 3, 6);
       RMSDebug.println("RMS Updated Provider Information");
       Trace.println("RMS Updated Provider Information", 3, 6);
     }
   }
}
