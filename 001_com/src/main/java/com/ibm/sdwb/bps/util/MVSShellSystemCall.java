package com.ibm.sdwb.bps.util;

/**
 * ShellSystemCall specialization for MVS
 */
public class MVSShellSystemCall extends ShellSystemCall {
  // The shell to run the system call in
  private String shell_ = "/bin/sh";
  // The option to use when running with this shell
  private String shellOption_ = "-c";

  public MVSShellSystemCall() {
    setShell(shell_);
    setShellOption(shellOption_);
  }
}
