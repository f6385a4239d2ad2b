package com.ibm.sdwb.bps.client.buildEditor.gui;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
   Remotely accessible methods of APP.
*/

public interface EditorInterface
  extends Remote
{
  /**
     Checks to see if the APP is running.

     @return True if it is.
  */
  public boolean isAlive ()
    throws RemoteException;
}
