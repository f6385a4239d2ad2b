package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

// Description: Represents information on a single family.
//

/**
 * Represents information on a single family.
 *
 */
public class FamilyInfo implements Serializable
{
  /**
   * This holds until retrieveServerVersion succeeds, and isFullySpecified treats it as incomplete.
   */
  public final static int UNKNOWN_VERSION = -1;

  private String familyName_;
  private String hostName_;
  private int    portNumber_;
  private int    serverVersion_ = UNKNOWN_VERSION;
  
  public FamilyInfo()
  {
  }

  /**
   * Constructs a family info object with the specified family name.
   */
  public FamilyInfo(String familyShortName)
  {
    familyName_ = familyShortName;
  }

  /**
   * Constructs a family info object with the specified family name, host, and port.
   */
  public FamilyInfo(String familyShortName, String hostName, int portNumber)
  {
    familyName_ = familyShortName;
    hostName_ = hostName;
    portNumber_ = portNumber;
  }

  /**
   * Constructs a family info object with the specified family name and port.
   */
  public FamilyInfo(String familyShortName, int portNumber)
  {
    familyName_ = familyShortName;
    portNumber_ = portNumber;
  }

  /**
   * Sets the family name, host, and port info from the fully qualified name.
   */
  public void setFullyQualifiedName(String fqName)
  {
    // Splits at the first and last @, so "fam@srv@5000" gives family "fam", host "srv", port 5000.
    // Any extra @ stays in the host. Fields stay unchanged unless at least one character lies
    // between the two @ signs. A non-numeric port throws NumberFormatException.
    int index1 = fqName.indexOf('@');
    int index2 = fqName.lastIndexOf('@');
    if(index1 != -1 && index2 != -1 && index2 - index1 > 1) {
      familyName_ = fqName.substring(0, index1);
      hostName_ = fqName.substring(index1 + 1, index2);
      portNumber_ = Integer.parseInt(fqName.substring(index2 + 1));
    }
  }

  /**
   * Returns the fully qualified name (family@host@port).
   */
  public String getFullyQualifiedName()
  {
    // Unset names print as "null", e.g. "null@null@0" for a default instance.
    return new StringBuffer().append("").append(familyName_).append("@").append(hostName_).append("@").append(portNumber_).toString();
  }

  /**
   * Returns the family name.
   */
  public String getFamilyName()
  {
    return familyName_;
  }

  public void setFamilyName(String familyName) {
    familyName_ = familyName;
  }

  public String getHostName()
  {
    return hostName_;
  }

  public void setHostName(String hostName) {
    hostName_ = hostName;
  }

  public int getPortNumber()
  {
    return portNumber_;
  }
  
  public void setPortNumber(int portNumber) {
    portNumber_ = portNumber;
  }
  
  public int getServerVersion()
  {
    return serverVersion_;
  }

  public void setServerVersion(int serverVersion) {
    serverVersion_ = serverVersion;
  }

  /**
   * Returns true if all fields are populated.
   */
  public boolean isFullySpecified()
  {
    // Also needs a retrieved server version, so a host and port alone are not enough.
    return (hostName_ != null && hostName_.length() != 0 && portNumber_ > 0 && serverVersion_ != UNKNOWN_VERSION);
  }

  /**
   * Retrieves the server version of this family.
   * @return the version, as an int.
   * @throws java.io.IOException
   * @throws TransportException
   * @throws CMVCTimeOutException if the server response does not arrive before the timeout period expires.
   */
  public int retrieveServerVersion()
  throws IOException,
         UnknownHostException,
         TransportException,
         CMVCTimeOutException
  {
    // serverVersion_ is overwritten only when the call returns. A PacketException is rethrown as
    // TransportException.
    TransactionExecutor trans = new TransactionExecutor();
    try
    {
      serverVersion_ = trans.retrieveServerVersion(hostName_, portNumber_);
    }
    catch(PacketException e)
    {
      throw new TransportException(e);
    }
    return serverVersion_;
  }

  /**
   * Returns a string which represents information on the family.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("host/port ").append(hostName_).append(":").append(portNumber_).append(PlatformInfo.NEWLINE);
    sb.append("server version: ").append(serverVersion_).append(PlatformInfo.NEWLINE);
    sb.append("fully specified? ").append(isFullySpecified());
    return sb.toString();
  }
}
