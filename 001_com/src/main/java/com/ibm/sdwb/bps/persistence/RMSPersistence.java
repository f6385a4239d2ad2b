/*
 * Holds the name, host and byte array that identify and carry one MASONRECOVERY record, and hands
 * every table operation to the RMSPH handler it creates. Callers set the host and name before
 * writing or reading that record. The synchronized connect and disconnect methods guard the
 * Database connection.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Vector;

public class RMSPersistence extends MasonPersistence
{
  private String host_;
  private String name_;
  private byte[] rmsInByteArray_;

  public RMSPersistence()
  {
    // The handler is passed to the superclass and then pointed back at this object through ph_, so
    // its MASONRECOVERY methods read host, name and bytes from here.
    super(new RMSPH());
    ((RMSPH)ph_).setContainer(this);
  }

  public void setRMSName(String inName)
  {
    name_ = inName;
  }
  
  public String getRMSName()
  {
    return name_;
  }

  public void setByteArray(byte[] byteArray)
  {
    // Keeps the array reference as given; RMSPH.read delivers loaded bytes through here and
    // writeRMSToDB reads them back via getRMSInByteArray.
    rmsInByteArray_ = byteArray;
  }
  
  public byte[] getRMSInByteArray()
  {
    return rmsInByteArray_;
  }
  
  public void writeRMSToDB() throws SQLException
  {
    ((RMSPH)ph_).writeRMSToDB();
  }

  public void writeProviderToDB(String provname, byte[] provbytes)
                     throws SQLException
  {
    ((RMSPH)ph_).writeProviderToDB(provname, provbytes);
  }

  public void writeRequestToDB(int reqid, byte[] reqbytes)
                     throws SQLException
  {
    ((RMSPH)ph_).writeRequestToDB(reqid, reqbytes);
  }

  public void writeRegistryRequestToDB(int reqid, byte[] reqbytes)
                     throws SQLException
  {
    ((RMSPH)ph_).writeRegistryRequestToDB(reqid, reqbytes);
  }

  public void deleteProviderFromDB(String provname)
                                     throws SQLException
  {
    ((RMSPH)ph_).deleteProviderFromDB(provname);
  }

  public void deleteProviderFromDB(InetAddress provinet)
                                     throws SQLException
  {
    // getHostName may do a reverse lookup; the provider row is then deleted under that resolved
    // name.
    String provname = provinet.getHostName();
    ((RMSPH)ph_).deleteProviderFromDB(provname);
  }

  public void deleteRequestFromDB(int reqid) throws SQLException
  {
    ((RMSPH)ph_).deleteRequestFromDB(reqid);
  }

  public void deleteRegistryRequestFromDB(int reqid) throws SQLException
  {
    ((RMSPH)ph_).deleteRegistryRequestFromDB(reqid);
  }

  public Vector readProviderTable() throws SQLException
  {
    return ((RMSPH)ph_).readAllProviderTable();
  }

  public Vector readRequestTable() throws SQLException
  {
    return ((RMSPH)ph_).readAllRequests();
  }

  public Vector readRegistryRequestTable() throws SQLException
  {
    return ((RMSPH)ph_).readAllRegistryRequests();
  }

  public synchronized void connectToDB(String dbId, String dbPasswd)
                                          throws SQLException
  {
    // Connects only when no connection is open, so a repeated call keeps the existing connection
    // and ignores the new credentials.
    if (!Database.isConnected())
    {
        Database.connect(dbId, dbPasswd);
    }
  }
  
  public synchronized void disconnectFromDB() throws SQLException
  {
    // Disconnects only while connected, so a second call does nothing.
    if (Database.isConnected())
    {
        Database.disconnect();
    }
  }
 
  public void setHost(String host)
  {
    host_ = host;
  }
  
  public String getHost()
  {
    return host_;
  }
}
