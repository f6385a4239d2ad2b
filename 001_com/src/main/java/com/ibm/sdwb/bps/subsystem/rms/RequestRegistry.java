/*
 * Hands requests between threads through a RequestPriority-ordered queue, with the available flag
 * acting as a one-slot handoff: putRequest blocks until the last pushed request has been taken,
 * and getRequest blocks until one has been pushed.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import COM.objectspace.jgl.PriorityQueue;

import java.io.Serializable;

public class RequestRegistry implements Serializable
{

  private PriorityQueue queue_;
  private boolean available_ = false;

  public RequestRegistry()
  {
    queue_ = new PriorityQueue (new RequestPriority());
  }

  public PriorityQueue getQueue()
  {
    return queue_;
  }

  public final synchronized void putRequest (Request inRequest)
  {
    // An interrupt is swallowed and the loop waits again, so only a getRequest call frees a
    // blocked putRequest.
    while (available_ == true)
    {
      try
      {
        wait();
      }
      catch (InterruptedException x) {}
    }

    queue_.push (inRequest);
    available_ = true;
    notifyAll(); // notify servers that this arrived.

  }

  public final synchronized Request getRequest()
  {
    while (available_ == false)
    {
      try
      {
        wait();
      }
      catch (InterruptedException x) {}
    }

    Request poppedRequest = (Request) queue_.pop ();
    available_ = false;
    // Wakes any putRequest waiting for the slot to clear.
    notifyAll(); // notify registry that this gone
    return poppedRequest;
  }

  public String toString()
  {
    String q = new String ( queue_.toString() );
    String flag = new String();
    String separator = System.getProperty ("line.separator");
    if (available_ == false)
      flag = "false";
    else
      flag = "true";

    String reg = new String
    (
      "Queue = " + q + separator +
      "available flag = " + flag
    );

    return reg;

  }
}
