package com.ibm.sdwb.cmvc.client.api;

/**
 * Thrown in cases where user is trying to use the client library against server
 * releases that are not supported due to advanced commands
 */
public class CommandVersionException extends RuntimeException {
  int cmdVersion;
  public CommandVersionException() {
  }

  public CommandVersionException(int commandVersion) {
    cmdVersion = commandVersion;
  }
  /**
   * getMessage returns the same text as toString. With the no-argument constructor, the release
   * shown is 0.
   */
  public String getMessage() {
    return toString();
  }
  public String toString() {
    StringBuffer sb = new StringBuffer("The action cannot be completed.  The command is only available \nbeginning with CMVC release ")
      .append(cmdVersion).append(" servers.\n");
    return sb.toString();
  }


}
