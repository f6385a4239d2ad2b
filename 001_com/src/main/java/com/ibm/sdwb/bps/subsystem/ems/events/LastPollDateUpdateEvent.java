package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.serviceGui.RetainInfoInterface;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;
import java.rmi.RemoteException;

public class LastPollDateUpdateEvent extends Event {

     /**
      * Static, so it is shared by all instances and is not serialized with an event. It must be
      * set in each JVM before the name lookups below run, or they fail with NullPointerException.
      */
     private static RetainInfoInterface _retainInfo_ = null;

     /**
      * The body's release key stays 0 until setReleaseKey is called.
      */
     public LastPollDateUpdateEvent() {
         addNVP(1,14);
         body = new Body();
     }

     public LastPollDateUpdateEvent(int releaseKey) {
         addNVP(1,14);
         body = new Body(releaseKey);
     }

     public static void setRetainInfoSource(RetainInfoInterface source) {
         _retainInfo_ = source;
     }

     class Body implements Serializable {

         int releaseKey_;

         public Body(){}

         public Body(int releaseKey) {
             releaseKey_ = releaseKey;
         }

         public int getReleaseKey(){
             return releaseKey_;
         }

         public void setReleaseKey(int releaseKey){
             releaseKey_ = releaseKey;
         }
     }

     /**
      * Assumes body still holds this class's Body, as both constructors set it.
      */
     public int getReleaseKey(){
         return ((Body)body).getReleaseKey();
     }

     public void setReleaseKey(int releaseKey){
        ((Body)body).setReleaseKey(releaseKey);
     }

    /**
     * This method returns the name of the Retain Release associated
     * with the Retain Release key in the event body.
     */
    public String getRetainReleaseName() throws RemoteException {
        // Resolves the key through the shared source on every call; nothing is cached in the
        // event.
        return _retainInfo_.findRetainReleaseName(getReleaseKey());
    }

    /**
     * This method returns the name of the Retain Component associated
     * with the Retain Release key in the event body.
     */
    public String getRetainCompName() throws RemoteException {
        return _retainInfo_.findRetainCompName(getReleaseKey());
    }
}
