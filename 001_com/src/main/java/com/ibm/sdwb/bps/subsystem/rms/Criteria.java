package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

/**
 * RMSCriteria.
 */
public class Criteria implements Serializable {
  /**
   * These defaults apply to any field a constructor leaves unset. The two-argument constructor
   * keeps hostname, qualifier and group at these values.
   */
  private boolean useSpecificHostname_ = false;
	private String   requestType_                 = "";
	private String   platform_                    = "Any platform";
	private String   hostname_                    = "";
	private String   commandQualifier_            = "NO_QUALIFIER";
	private String   group_                       = "";
  private boolean  requestDedicatedProviderFlag_ = false;

  /**
   * Fixed so that already serialized Criteria objects still deserialize. Changing it makes stored
   * instances unreadable.
   */
  static final long serialVersionUID = -75582862817053262L;

/**
 * Criteria constructor.
 */
public Criteria() {
}
  /**
   * Every string argument is trimmed, so a null argument throws NullPointerException.
   */
  public Criteria(String requestType, boolean useSpecificHostname, String platform, String hostname, String commandQualifier, String group, boolean wantFlag ) {
    requestType_                 = requestType.trim();
    useSpecificHostname_         = useSpecificHostname;
    platform_                    = platform.trim();
    hostname_                    = hostname.trim();
    commandQualifier_            = commandQualifier.trim();
    group_                       = group.trim();
    requestDedicatedProviderFlag_ = wantFlag;
  }
  /**
   * Same as the full constructor, except that group stays empty.
   */
  public Criteria(String requestType, boolean useSpecificHostname, String platform, String hostname, String commandQualifier, boolean wantFlag ) {
    requestType_                 = requestType.trim();
    useSpecificHostname_         = useSpecificHostname;
    platform_                    = platform.trim();
    hostname_                    = hostname.trim();
    commandQualifier_            = commandQualifier.trim();
    requestDedicatedProviderFlag_ = wantFlag;
  }

  /**
   * Command qualifier stays NO_QUALIFIER and group stays empty.
   */
  public Criteria(String requestType, boolean useSpecificHostname, String platform, String hostname, boolean wantFlag ) {
    requestType_                 = requestType.trim();
    useSpecificHostname_         = useSpecificHostname;
    platform_                    = platform.trim();
    hostname_                    = hostname.trim();
    requestDedicatedProviderFlag_ = wantFlag;
  }
/**
 * Restricted constructor. Doesn't use the specific hostname
 * field.
 */
  public Criteria(String requestType, String platform ) {
    requestType_ = requestType.trim();
    useSpecificHostname_ = false;
    platform_    = platform.trim();
  }
/**
 * set rms request type ensemble, reservation, report
 * @param requestType String
 */
  public void setType(String requestType) {
    // setType and setRequestType write the same field, so either name has the same effect.
    requestType_ = requestType.trim();
  }
/**
 * Getter rms request type
 * @return String
 */
  public String getType() {
    return requestType_;
  }
/**
 * set rms request type ensemble, reservation, report
 * @param requestType String
 */
  public void setRequestType(String requestType) {
    requestType_ = requestType.trim();
  }
/**
 * Getter rms request type
 * @return String
 */
  public String getRequestType() {
    return requestType_;
  }
/**
 * Find a provider using a container/client that matches the specific
 * hostname identifier.
 * @param useSpecificHostname boolean
 */
  public void selectProviderBySpecificHostname( boolean useSpecificHostname ) {
    useSpecificHostname_ = useSpecificHostname;
  }
/**
 * should we use specific hostname
 */
  public boolean selectProviderBySpecificHostname( ) {
    return useSpecificHostname_;
  }
/**
 * Use the command qualifier to identify the provider.
 * @param commandQualifier java.lang.String
 */
  public void setCommandQualifier(String commandQualifier) {
    // The setters trim their input, so a null value throws NullPointerException.
    commandQualifier_ = commandQualifier.trim();
  }
/**
 * Getter command qualifier.
 * @return java.lang.String
 */
  public String getCommandQualifier() {
    return commandQualifier_;
  }
/**
 * Set the platform used to identify a PSP provider.
 * @param platform java.lang.String
 */
  public void setPlatform(String platform) {
    platform_ = platform.trim();
  }
/**
 * Getter platform.
 * @return java.lang.String
 */
  public String getPlatform() {
    return platform_;
  }

/**
 * Set the container/client hostname used to identify a provider.
 * @param hostname java.lang.String
 */
  public void setHostname(String hostname) {
    hostname_ = hostname.trim();
  }
/**
 * Getter container/client hostname.
 * @return java.lang.String
 */
  public String getHostname() {
    // Falls back to an empty string if the field is null, so callers never receive null.
    if( hostname_ == null )hostname_ = "";
    return hostname_;
  }
/**
 * Set the container/client group used to identify a provider.
 * @param group java.lang.String
 */
  public void setGroup(String group) {
    group_ = group.trim();
  }
/**
 * Getter container/client group.
 * @return java.lang.String
 */
  public String getGroup() {
    if( group_ == null )group_ = "";
    return group_;
  }
/*
 * Set the requestDedicatedProviderFlag.
 * Value true : assign this service only to a provider that was dedicated (started with -dedicated)
 * Value false : assign this service to a provider that was started with or without -dedicated
 */
  public void setRequestDedicatedProviderFlag( boolean wantFlag ) {
    requestDedicatedProviderFlag_ = wantFlag;
  }
  public boolean getRequestDedicatedProviderFlag() {
    return requestDedicatedProviderFlag_;
  }
/**
 * toString method: creates a String representation of this class
 * @return the String representation
 */
public String toString() {
    // One field per line, using the platform line separator.
    String lineSep = System.getProperty("line.separator");
    String cri;
  cri = new String(" Criteria( request type : " + requestType_+ lineSep
      + "            use specific hostname : " + useSpecificHostname_+ lineSep
                   + "            platform : " + platform_+ lineSep
                   + "            hostname : " + hostname_+ lineSep
                   + "            dedicate provider : " + requestDedicatedProviderFlag_+ lineSep
                   + "            group : " + group_+ lineSep
                   + "            qualifier : " + commandQualifier_+ " )");
    return cri;
}
}
