package com.ibm.sdwb.bps.util;

import java.io.IOException;

/**
 * ShellSystemCall specialization for Windows NT: commands run through cmd.exe.
 */
public class NTShellSystemCall extends ShellSystemCall {
  public NTShellSystemCall() {
    // cmd.exe with /C runs the one command string passed after it and then exits.
    setShell("cmd.exe");
    setShellOption("/C");
  }

  /**
   * Returns the environment variables in effect, as listed by "set".
   */
  public EnvironmentVariables getEnvironmentVariables() throws IOException, InterruptedException {
    int rc = exec("set");
    return new EnvironmentVariables(rc, getOutput().toString());
  }

  /**
   * Quotes the string in double quotes, escaping the double quotes inside it.
   */
  public String quoteString(String string) {
    return "\"" + string.replace("\"", "\\\"") + "\"";
  }
}
