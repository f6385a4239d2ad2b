/*
 * Remote RMI contract for the subscription service. Clients use it to list, add, alter, delete and
 * test subscriptions carried as EnsEntryData, and to fetch the FieldDescr descriptions of
 * filterable fields. It also covers access checks, per-subscription-type script argument names,
 * and log entries. Every method declares RemoteException, as Remote interfaces require. The
 * methods that change existing data also declare LockException, and explicit lock and unlock
 * methods are provided both for subscriptions and for script argument names.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.DuplicateKeyException;
import com.ibm.sdwb.bps.client.ens.EditMap;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.util.LockException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public interface EnsServerInterface extends Remote {


  // simple test method
  public String hello(String name)
    throws RemoteException;

  public void registerInEMS()
    throws RemoteException;

  public Vector getEntries (String userId)
    throws RemoteException;

  public void addSubscription(EnsEntryData ensEntryData)
    throws RemoteException, SQLException, DuplicateKeyException;

  /**
   * Takes the prior entry alongside its replacement, and, like addSubscription, declares
   * DuplicateKeyException.
   */
  public void alterSubscription(String userId, EnsEntryData oldData, EnsEntryData newData)
    throws RemoteException, LockException, SQLException, DuplicateKeyException;

  public void deleteSubscription(String userId, EnsEntryData entryData)
    throws RemoteException, LockException, SQLException;

  /**
   * test whether a sub would be triggered by an event
   */
  public String testSubscription(String userId, EnsEntryData entryData, Event ev)
    throws RemoteException, LockException;

  public String lockSubscription(String userId, EnsEntryData entryData)
    throws RemoteException, LockException;

  public void unlockSubscription(String userId, EnsEntryData entryData)
    throws RemoteException, LockException;

  /**
   * The class is named by a String, and the result is an array of Serializable FieldDescr objects,
   * so it can cross the remote boundary.
   */
  public FieldDescr[] getFieldDescriptions(String className)
    throws RemoteException;

  public String[] getSubclassNames(String className)
    throws RemoteException;

  // can the specified userId create service subscriptions?
  public boolean checkServiceAccess(String userId)
    throws RemoteException;

   // may subscriptions be created for builds of the specified issuer?
  public boolean checkBuildAccess(String buildIssuer)
    throws RemoteException;

  // may subscriptions be created for the specified project of the specified build issuer?
  public boolean checkBuildAccess(String buildIssuer,String projectName)
    throws RemoteException;

  public boolean checkAdminAccess(String userId)
    throws RemoteException;

  public void setArgNames(String userId, String subType, Vector argNames)
      throws RemoteException, LockException, SQLException;

  public Vector getArgNames(String subType)
      throws RemoteException, SQLException;

  /**
   * Unlike setArgNames, this one also receives an EditMap along with the new names.
   */
  public void editArgNames(String userId, String subType, EditMap editMap, Vector argNames)
      throws RemoteException, LockException, SQLException;

  public void lockScriptArgNames(String userId, String subType)
      throws RemoteException, LockException;

  public void unlockScriptArgNames(String userId, String subType)
      throws RemoteException, LockException;

  public int getCurrentLogID()
      throws RemoteException, SQLException;

  /**
   * Returns a JGL Array rather than a Vector, and takes four separate limits: maxCount,
   * maxEntries, minID and since.
   */
  public Array getLogEntryData(int maxCount, String userId, int maxEntries, int minID, Timestamp since)
      throws RemoteException, SQLException;

}
