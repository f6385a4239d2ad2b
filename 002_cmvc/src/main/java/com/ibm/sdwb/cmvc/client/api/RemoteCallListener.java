package com.ibm.sdwb.cmvc.client.api;

//
//DESCRIPTION:
//      Receives notifications about remote calls made by a command.
//
//================================================================
public interface RemoteCallListener {

    /**
     * Every method takes a RemoteCallEvent; for exception and done events its parameters are null.
     */
    public void remoteCallReady(RemoteCallEvent event);
    public void remoteCallSucceeded(RemoteCallEvent event);
    public void remoteCallFailed(RemoteCallEvent event);
    public void remoteCallDone(RemoteCallEvent event);
    public void remoteCallException(RemoteCallEvent event);
}
