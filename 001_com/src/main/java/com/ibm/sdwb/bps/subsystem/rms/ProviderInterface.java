package com.ibm.sdwb.bps.subsystem.rms;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * ProviderInterface
 *
 *
 */

public interface ProviderInterface extends Remote
{

  /**
   * Gets the Provider Info
   *
   * @returns ProviderInfo
   */

  public ProviderInfo getInfo() throws RemoteException;


  /**
   * Sets the Provider Info
   *
   */

  public void setProviderInfo(ProviderInfo pi) throws RemoteException;


  /**
   * Receives the transaction
   *
   */

  public void receiveTransaction( ProviderTransaction ptrans ) throws RemoteException;

  /**
   * updateMyPlatform
   *
   */

  public void updateMyPlatform(String plat) throws RemoteException;

  /**
   * updateMyStatus
   *
   */

  public void updateMyStatus(int status) throws RemoteException;



  /**
   * addRequestType
   *
   */

  public void addRequestType(String type) throws RemoteException;

  /**
   * deleteRequestType
   *
   */

   public void deleteRequestType(String type) throws RemoteException;

  /**
   * lookupNewRMS
   *
   */

  public void lookupNewRMS(String rms) throws RemoteException;

  /**
   * getBaseEnvironment
   *
   */

  public String getBaseEnvironment() throws RemoteException;

  /*
   * sendMoreResults
   *
   */

  public void sendMoreResults(int id) throws RemoteException;

}
