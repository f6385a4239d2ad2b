/*
 * Runs a background loop that takes each event from a Subscriber and passes it, with that
 * Subscriber, to an EventRecipient, yielding between events. The volatile ok_ flag is checked
 * before and after each delivery and ends the loop once finish clears it from another thread.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;

import java.rmi.RemoteException;

public class EventGrabber extends Thread {

    Subscriber sub_;
    EventRecipient who_;
    volatile boolean ok_ = true;

    

    public EventGrabber(Subscriber sub,
                        EventRecipient who) {
        super();
        init(sub,who);
    }

    

    public EventGrabber(String name,
                        Subscriber sub,
                        EventRecipient who) {
        super(name);
        init(sub,who);
    }

    

    public EventGrabber(ThreadGroup parent,
                        String name,
                        Subscriber sub,
                        EventRecipient who) {
        super(parent,name);
        init(sub, who);
    }

    

    private void init(Subscriber sub,
                      EventRecipient who) {
        sub_ = sub;
        who_ = who;
    }

    

    public void run() { // Thread notification method
        while (ok_) {
            Event e = sub_.handOverEvent();
            if (!ok_) break;
            who_.receiveEvent(sub_, e);
            if (!ok_) break;
            Thread.yield();
        }
    }

    

    /**
     * Clears the flag first, then publishes an empty Event so handOverEvent can return. The check
     * after it keeps that event from the recipient. If publishing fails, the thread is stopped
     * instead.
     */
    public void finish() {
        ok_ = false;
        try {
            sub_.publish(new Event());
        }
        catch (RemoteException x) {
            stop();
        }
    }
}
