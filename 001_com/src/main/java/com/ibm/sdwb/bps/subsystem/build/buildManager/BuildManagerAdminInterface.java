/*
 * A remote RMI interface for asking a build manager to update and for checking that it is alive.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BuildManagerAdminInterface extends Remote {

  public void update() throws RemoteException;
  public boolean isAlive() throws RemoteException;
}
