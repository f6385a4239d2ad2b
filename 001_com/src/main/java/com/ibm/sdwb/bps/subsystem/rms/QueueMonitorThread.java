/*
 * Runs a named thread that loops without end, taking each next request from the registry and
 * handing it to the RMS to choose a provider.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class QueueMonitorThread extends Thread
{
  private RMS rms_;
  private RequestRegistry theRegistry_;


  public QueueMonitorThread(RMS theRMS, RequestRegistry registry)
  {
    setName("QueueMonitorThread");
    rms_ = theRMS;
    theRegistry_ = registry;
  }


   public void run()
  {
      while (true)
      {
        // Get the next request from the Queue
        Request nextReq = theRegistry_.getRequest();

        rms_.chooseProvider(nextReq);
      }

  }


}
