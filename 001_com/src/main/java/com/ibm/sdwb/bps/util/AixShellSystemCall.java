package com.ibm.sdwb.bps.util;

/**
 * ShellSystemCall specialization for Aix
 */
public class AixShellSystemCall extends ShellSystemCall {
  // The shell to run the system call in
  private String shell_ = "/bin/ksh";
  // The option to use when running with this shell
  private String shellOption_ = "-c";

  public AixShellSystemCall() {
    setShell(shell_);
    setShellOption(shellOption_);
  }
}
