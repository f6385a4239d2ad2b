package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;

import java.rmi.RemoteException;

//******************************************************************************
/**
 * The remote call-back object that the Build Controller registers with the
 * BPS server.
 */

public class BuildControllerClient implements EditorInterface {

  //****************************************************************************
  // Public methods
  //****************************************************************************

  //*****************************************************************************
  /**
   * This is the only method we are required to implement so that we can be a
   * valid remote reference.
   *
   * @return true
   */

  public boolean isAlive () throws RemoteException {

    // A call that reaches this object always gets true. An unreachable client shows up as a
    // RemoteException on the caller's side.
    return true;
  }
}
