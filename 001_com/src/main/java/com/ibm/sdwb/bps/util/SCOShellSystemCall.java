/*
 * Configures the inherited shell call to run commands through /bin/ksh with the -c option.
 */
package com.ibm.sdwb.bps.util;

  /**
   * ShellSystemCall specialization for SCO
   */
public class SCOShellSystemCall extends ShellSystemCall {
  
  private String shell_ = "/bin/ksh";
  private String shellOption_ = "-c";

  public SCOShellSystemCall(){
  	setShell(shell_);
  	setShellOption(shellOption_);
  }
}
