package com.ibm.sdwb.bps.util;

/**
 * ShellSystemCall specialization for HP
 */
public class HPShellSystemCall extends ShellSystemCall {
  // The shell to run the system call in
  private String shell_ = "/bin/ksh";
  // The option to use when running with this shell
  private String shellOption_ = "-c";

  public HPShellSystemCall() {
    setShell(shell_);
    setShellOption(shellOption_);
  }
}
