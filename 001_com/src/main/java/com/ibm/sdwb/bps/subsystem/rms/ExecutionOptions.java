package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

/**
 * The set of options for the execution of an activity. These are things like the
 * platform on which the activity should be run, restrictions on the group of providers,
 * priority for job scheduling, logging characteristics, etc.
 */
public class ExecutionOptions implements Serializable {
	private int 	  executionPriority_ = 50;
  private boolean useSpecificHostname_ = false;
	private String	  executionPlatform_ = "Any platform";
	private String	  executionGroup_ = "";
	private String	  executionHostname_ = "";
	private String	  executionCommandQualifier_ = "NO_QUALIFIER";
  /**
   * Has no initializer and no constructor sets it, so it stays false until
   * setRequestDedicatedProviderFlag is called.
   */
  protected boolean requestDedicatedProviderFlag_;
	private	boolean	  dceAuthenticationRequired_ = false;
	private	String	  dceLoginPassword_ = "";
	private	String	  dceLoginId_ = "";
	private boolean   monitorOn_ = false;
	private RmsLoggingOptions loggingOptions_ = new RmsLoggingOptions();

  /**
   * Fixed so that serialized options stay readable. Changing it breaks deserializing stored
   * instances.
   */
  static final long serialVersionUID = -2903062154966340641L;
/**
 * ExecutionOptions constructor.
 */
public ExecutionOptions() {
	// Repeats the field initializers, so both must change together if a default changes.
	executionPriority_ = 50;
  useSpecificHostname_ = false;
	executionPlatform_ = "Any platform";
	executionHostname_ = "";
	executionGroup_ = "";
	executionCommandQualifier_ = "NO_QUALIFIER";
	monitorOn_ = false;
	loggingOptions_ = new RmsLoggingOptions();
}
/**
 * ExecutionOptions constructor.
 */
public ExecutionOptions(int priority, String platform, String hostname, String commandQualifier, String group, boolean platformInfo, boolean dceRequired, String dceLoginId, String dceLoginPassword, boolean monitorOn) {
	// Strings are trimmed, so null arguments throw NullPointerException. Fields not assigned here
	// keep their initializer values.
	executionPriority_ = priority;
	executionPlatform_ = platform.trim();
	executionHostname_ = hostname.trim();
	executionCommandQualifier_ = commandQualifier.trim();
	executionGroup_ = group.trim();
	dceAuthenticationRequired_ = dceRequired;
	dceLoginId_ = dceLoginId.trim();
	dceLoginPassword_ = dceLoginPassword.trim();
	monitorOn_ = monitorOn;
	loggingOptions_.logProviderEnvironment(platformInfo);
}
/**
 * ExecutionOptions constructor.
 */
public ExecutionOptions(int priority, String platform, String hostname, String commandQualifier) {
	// Group, DCE settings, monitor flag and logging options keep their defaults.
	executionPriority_ = priority;
	executionPlatform_ = platform.trim();
	executionHostname_ = hostname.trim();
	executionCommandQualifier_ = commandQualifier.trim();
}
/**
 * Set the scheduling priority of an activity. It defaults to 50.
 * @param pri int
 */
public void setExecutionPriority(int pri) {
	 executionPriority_ = pri;
}
/**
 * returns the scheduling priority of an activity
 * @return int
 */
public int getExecutionPriority() {
	return executionPriority_;
}
/**
 * returns whether a description of the environement of the machine on
 * which the subject activity ran should be returned
 * @return boolean for PlatformInfo
 */
public boolean getExecutionPlatformInfo()
{
	// Platform info lives in the logging options, so replacing them through setLoggingOptions also
	// changes this value.
	return loggingOptions_.logProviderEnvironment();
}

/**
 * sets whether a description of the environement of the machine on
 * which the subject activity ran should be returned
 * @param platformInfo boolean
 */
public void setExecutionPlatformInfo(boolean platformInfo)
{
	loggingOptions_.logProviderEnvironment(platformInfo);
}

/**
 * Set the platform of the activity. The default is "Any platform".
 *
 * @param platform java.lang.String
 */
public void setExecutionPlatform(String platform) {
	executionPlatform_ = platform.trim();
}
/**
 * Getter platform.
 * @return java.lang.String
 */
public String getExecutionPlatform() {
	return executionPlatform_;
}


/**
 * Set the hostname of the activity.
 *
 * @param hostname java.lang.String
 */
public void setExecutionHostname(String hostname) {
	executionHostname_ = hostname.trim();
}
/**
 * Getter hostname.
 * @return java.lang.String
 */
public String getExecutionHostname() {
	return executionHostname_;
}
/**
 * Set the group ID of the activity.
 *
 * @param group java.lang.String
 */
public void setExecutionGroup(String group) {
	executionGroup_ = group.trim();
}
/**
 * Getter group.
 * @return java.lang.String
 */
public String getExecutionGroup() {
	return executionGroup_;
}
/**
 * Set a command qualifer used to identify the provider.
 *
 * @param qualifier java.lang.String
 */
public void setExecutionCommandQualifier(String qualifier) {
	executionCommandQualifier_ = qualifier.trim();
}
/**
 * Getter commandQualifier.
 * @return java.lang.String
 */
public String getExecutionCommandQualifier() {
	return executionCommandQualifier_;
}
public boolean getRequestDedicatedProviderFlag() { return requestDedicatedProviderFlag_; }

/*
 * Set the requestDedicatedProviderFlag.
 * Value true: assign this service only to a provider that was dedicated (started with -dedicated)
 * Value false : assign this service to a provider that was started with our without -dedicated
 */

public void setRequestDedicatedProviderFlag( boolean wantFlag ) {
    requestDedicatedProviderFlag_ = wantFlag;
}

/**
 * isDceAuthenticationRequired method.
 * Returns True if data connections must be restricted to authenticated entities.
 * @return boolean
 */
public boolean isDceAuthenticationRequired () {
	return dceAuthenticationRequired_;
}
/**
 * setDceAuthenticationRequired method.
 * Sets flag for DCE authentication required for data connections.
 * @param dceAuthenticationRequired DCE login id and password required for data connections on the activity.
 */
public void setDceAuthenticationRequired (boolean dceAuthenticationRequired) {
	dceAuthenticationRequired_=dceAuthenticationRequired;
}
/**
 * getDceLoginPassword method.
 * Returns the password for the DCE authentication for data connection by owner of the activity.
 * @return DceLoginPassword the password for DCE login.
 *
 */
public String getDceLoginPassword () {
	return dceLoginPassword_;
}
/**
 * setDceLoginPassword method.
 * Sets password for DCE authentication for data connection by owner of the activity.
 * @param dceLoginPassword password for DCE login.
 */
public void setDceLoginPassword (String dceLoginPassword) {
	// Trimmed like the other strings, so leading and trailing spaces in a password are dropped.
	dceLoginPassword_=dceLoginPassword.trim();
}
/**
 * getDceLoginId method.
 * Returns the userId for the DCE authentication for data connection by owner of the activity.
 * @return DceLoginId the userId for DCE login.
 *
 */
public String getDceLoginId () {
	return dceLoginId_;
}
/**
 * setDceLoginId method.
 * Sets the userId for the DCE authentication for data connection by owner
 * of the activity.
 * @param dceLoginId userId for DCE login.
 */
public void setDceLoginId (String dceLoginId ) {
	dceLoginId_=dceLoginId.trim();
}
/**
 * Activity monitoring flag. Default is monitoring off.
 */
public boolean isMonitorOn() {  return monitorOn_; }
public void setMonitorOn(boolean flag) {  monitorOn_ = flag; }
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
	public RmsLoggingOptions getLoggingOptions() {
		return loggingOptions_;
	}
	public void setLoggingOptions(RmsLoggingOptions loggingOptions) {
		loggingOptions_ = loggingOptions;
	}

	/**
	 * We think that two instances that have the same content are equal. If not the same
	 * class, they are not equal.
	 */
	public boolean equals(Object obj) {
		// Uses getClass rather than instanceof, so a subclass instance never equals a base-class
		// instance.
		if ((obj == null) || (!obj.getClass().equals(this.getClass()))) return false;
		ExecutionOptions exec = (ExecutionOptions)obj;
		if (getExecutionPriority() != exec.getExecutionPriority()) return false;

		if (getExecutionPriority() != exec.getExecutionPriority()) return false;
		// Both objects must have the same specific-hostname flag; it decides whether hostname or
		// platform is compared.
		if (selectProviderBySpecificHostname() != exec.selectProviderBySpecificHostname()) return false;
		if ( selectProviderBySpecificHostname() && !getExecutionHostname().equals(exec.getExecutionHostname())) return false;
		if ( !selectProviderBySpecificHostname()&& !getExecutionPlatform().equals(exec.getExecutionPlatform()) ) return false;
		if (!getExecutionGroup().equals(exec.getExecutionGroup())) return false;
		if (!getExecutionCommandQualifier().equals(exec.getExecutionCommandQualifier())) return false;
		// The login id counts only when authentication is required. The password is never
		// compared.
		if (isDceAuthenticationRequired() != exec.isDceAuthenticationRequired()) return false;
		if (isDceAuthenticationRequired() && (!getDceLoginId().equals(exec.getDceLoginId()))) return false;
		if (getRequestDedicatedProviderFlag() != exec.getRequestDedicatedProviderFlag() ) return false;
		// Relies on RmsLoggingOptions.equals. monitorOn_ takes no part in equality.
		if (!getLoggingOptions().equals(exec.getLoggingOptions())) return false;
		return true;
	}

	/**
	 * Hash code over the fields compared in equals, except the DCE and logging options.
	 */
	public int hashCode() {
		int h = getExecutionPriority();
		h = 31 * h + (selectProviderBySpecificHostname() ? getExecutionHostname().hashCode() : getExecutionPlatform().hashCode());
		h = 31 * h + getExecutionGroup().hashCode();
		h = 31 * h + getExecutionCommandQualifier().hashCode();
		h = 31 * h + (getRequestDedicatedProviderFlag() ? 1 : 0);
		return h;
	}
}
