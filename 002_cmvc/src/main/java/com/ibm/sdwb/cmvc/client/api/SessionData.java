package com.ibm.sdwb.cmvc.client.api;

/**
 * Information about the family session that a user is likely
 * to use more than one time.
 */
public class SessionData {
  /**
   * Constraint checks and max-length checks default to on. Remote call listening defaults to off.
   */
  private ClientDefaults defaults_;
  private Authentication authentication_;
  private boolean checkingConstraints_ = true;
  private boolean checkingMaxLengths_ = true;
  private boolean remoteCallListeningActive_ = false;

  /**
   * The defaults for a client.
   *
   * @return ClientDefaults the defaults for a given client
   */
  public final ClientDefaults getClientDefaults() {
    return this.defaults_;
  }

  /**
   * Associate a ClientDefaults with a client.
   *
   * @param  defaults        the defaults to set up.
   */
  public final void setClientDefaults(ClientDefaults defaults) {
    // Stores the reference as given. SampleExec sets it before authentication so that CMVC_ROOT is
    // already in place.
    this.defaults_ = defaults;
  }

  /**
   * Return the authentication for this session.
   *
   * @return Authentication   the authentication information
   */
  public final Authentication getAuthentication() {
    return this.authentication_;
  }

  /**
   * Specifies the session logon (authentication) information
   * for a client.
   *
   * @param  authentication   authentication
   */
  public final void setAuthentication(Authentication authentication) {
    // Replaces any earlier authentication. With password authentication, SampleExec.go() casts
    // this back to PasswordAuthentication for logout, so it must hold that type in that case.
    this.authentication_ = authentication;
  }

  /**
   * Returns a flag indicating whether the maximum length of data
   * allowed by the family is enforced on command parameter values.
   */
  public final boolean isCheckingMaxLengths() {
    return this.checkingMaxLengths_;
  }

  /**
   * Specifies whether the maximum length of data allowed by the family
   * is enforced on command parameter values.
   *
   * @param  checkingMaxLengths   true to enforce max length constraints
   */
  public final void setCheckingMaxLengths(boolean checkingMaxLengths) {
    this.checkingMaxLengths_ = checkingMaxLengths;
  }

  /**
   * Returns a flag indicating whether the constraints of commands are
   * enforced prior to command execution
   */
  public final boolean isCheckingConstraints() {
    return this.checkingConstraints_;
  }

  /**
   * Specifies whether the constraints of commands are enforced prior to
   * command execution
   *
   * @param  checkingConstraints   true to enforce command constraints
   */
  public final void setCheckingConstraints(boolean checkingConstraints) {
    this.checkingConstraints_ = checkingConstraints;
  }

  /**
   * Returns a flag indicating whether the callback feature for a session
   * is turned on or not. The default is false.
   */
  public boolean isRemoteCallListeningActive() {
    return this.remoteCallListeningActive_;
  }

  /**
   * Specifies whether the callback feature should be turned on
   * or off for a session. The default is false (e.g., turned off).
   */
  public void setRemoteCallListeningActive(boolean active) {
    this.remoteCallListeningActive_ = active;
  }
}
