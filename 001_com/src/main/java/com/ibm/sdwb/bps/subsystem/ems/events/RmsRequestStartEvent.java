/*
 * Event holding a single request id in a serializable inner Body, reached through a cast of the
 * inherited body field. Both constructors call addNVP(1, 26), and the int constructor also calls
 * addNVP(21, requestId).
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class RmsRequestStartEvent extends Event {

    public RmsRequestStartEvent() {
        addNVP(1,26);
        body = new Body();
    }

    public RmsRequestStartEvent(int requestId) {
        body = new Body(requestId);
        addNVP(1,26);
        addNVP(21, requestId);
    }

    class Body implements Serializable {

       int requestId_;

       public Body() {}

       public Body(int requestId) {
           requestId_   = requestId;
       }

       public int getRequestId() {
           return requestId_;
       }

       public void setRequestId(int requestId) {
           requestId_ = requestId;
       }
    }

    public int getRequestId() {
        return ((Body)body).getRequestId();
    }

    /**
     * Updates only the Body, not the value already passed to addNVP(21, ...).
     */
    public void setRequestId(int requestId) {
        ((Body)body).setRequestId(requestId);
    }
}
