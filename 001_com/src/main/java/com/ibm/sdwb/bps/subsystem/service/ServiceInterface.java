/*
 * Defines the RMI contract of the service subsystem. Each method takes a key or name for an APAR,
 * PMR, retain release, fix or family and returns a boolean status. Because the interface extends
 * Remote, every method declares RemoteException. Most also declare ServiceApiException and
 * SQLException; pollPtfsNow declares RetainException and InterruptedException instead.
 */
package com.ibm.sdwb.bps.subsystem.service;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;

/**
 * RMI passes arguments and results between processes, so each type here must be primitive or
 * serializable; int, boolean, String and Date all are.
 */
public interface ServiceInterface extends Remote{  
  public boolean pullApars( int retain_ref_num, Date datePostedAfter) throws ServiceApiException, RemoteException, SQLException;
  public boolean sendAparEventToService(int retain_ref_num) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean openApar( int aparId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean assignOwner( int aparId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean reopenApar( int aparId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean closeApar( int retain_ref_num) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean sysrouteApar(int retain_ref_num) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean createApar(int retain_ref_num) throws ServiceApiException, RemoteException, SQLException;
  public boolean setPtfIdInDiItem( String phase, int fname) throws ServiceApiException, RemoteException, SQLException;
  public boolean copySentFix( String fnum, int fname) throws ServiceApiException, RemoteException, SQLException;
  public boolean s2updateApar( int PmrId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean changePollingSettings(int retain_ref_num) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  /**
   * This method declares only RemoteException, so an implementation cannot throw checked database
   * or service exceptions from it.
   */
  public boolean stopServicingFamily(String familyName) throws java.rmi.RemoteException;
  public boolean pullSpecificApar(String aparName, String notifier, boolean pullClosedApars) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean pmrUpdate(int PmrId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  /**
   * This is the one method that declares InterruptedException, so a caller must handle an
   * interrupt even across the remote call.
   */
  public boolean pollPtfsNow() throws RetainException, SQLException, RemoteException, InterruptedException;
  public boolean rerouteApar(int aparId) throws com.ibm.sdwb.bps.subsystem.service.ServiceApiException, java.rmi.RemoteException, java.sql.SQLException;
  public boolean addPmrToAparsIpPage (int pmrId) throws ServiceApiException,SQLException, java.rmi.RemoteException;
  public boolean updateApar(int pmrId) throws ServiceApiException,SQLException, java.rmi.RemoteException;

}
