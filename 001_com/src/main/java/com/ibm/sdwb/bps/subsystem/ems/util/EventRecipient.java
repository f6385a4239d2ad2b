/*
 * Callback that EventGrabber's thread invokes once for each event taken from its Subscriber.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;

public interface EventRecipient {

    

    public void receiveEvent(Subscriber s, Event e) ;
}
