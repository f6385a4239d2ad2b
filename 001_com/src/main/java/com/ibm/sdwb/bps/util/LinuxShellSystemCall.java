package com.ibm.sdwb.bps.util;

public class LinuxShellSystemCall extends ShellSystemCall {
   // The shell to run the system call in
   private String shell_ = "/bin/ksh";
   // The option to use when running with this shell
   private String shellOption_ = "-c";

   /**
    * The field initializers run before this body, so the parent is configured with "/bin/ksh" and
    * "-c".
    */
   public LinuxShellSystemCall() {
      setShell(shell_);
      setShellOption(shellOption_);
   }
}
