package com.ibm.sdwb.bps.util;

/**
 * ShellSystemCall specialization for Solaris
 */
public class SolarisShellSystemCall extends ShellSystemCall {
  // The shell to run the system call in
  private String shell_ = "/bin/ksh";
  // The option to use when running with this shell
  private String shellOption_ = "-c";

  public SolarisShellSystemCall() {
    setShell(shell_);
    setShellOption(shellOption_);
  }
}
