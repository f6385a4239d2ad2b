/*
 * Event holding a request id and a return code in a serializable inner Body, which every accessor
 * reaches through a cast of the inherited body field. Both constructors call addNVP(1, 28); only
 * the two-argument one also calls addNVP(21, requestId).
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class RmsRequestErrorEvent extends Event {

    public RmsRequestErrorEvent() {
        addNVP(1,28);
        body = new Body();
    }

    public RmsRequestErrorEvent(int requestId, int rc) {

        // The no-argument form leaves both values at zero and makes no addNVP(21, ...) call.
        body = new Body(requestId, rc);
        addNVP(1,28);
        addNVP(21, requestId);
    }

    class Body implements Serializable {

       int requestId_;
       int returnCode_;

       public Body() {}

       public Body(int requestId, int returnCode) {
           requestId_   = requestId;
           returnCode_ = returnCode;
       }

       public int getRequestId() {
           return requestId_;
       }

       public int getReturnCode() {
           return returnCode_;
       }

       public void setRequestId(int requestId) {
           requestId_ = requestId;
       }

       public void setReturnCode(int returnCode) {
           returnCode_ = returnCode;
       }
    }

    public int getRequestId() {
        return ((Body)body).getRequestId();
    }

    public int getReturnCode() {
        return ((Body)body).getReturnCode();
    }

    /**
     * Changes only the Body; the id given to addNVP(21, ...) in the constructor is left as it was.
     */
    public void setRequestId(int requestId) {
        ((Body)body).setRequestId(requestId);
    }

    public void setReturnCode(int returnCode) {
        ((Body)body).setReturnCode(returnCode);
    }
}
