package com.ibm.sdwb.bps.util;

import java.io.File;
import java.io.IOException;

/**
 * Runs each command through a shell, as <code>shell option command</code>. The defaults are those
 * of a POSIX shell: "/bin/sh -c".
 */
public class ShellSystemCall extends SystemCall {
  // The shell that runs the commands
  private String shell_ = "/bin/sh";
  // The option that makes the shell run the command string that follows it
  private String shellOption_ = "-c";
  // The directory the commands run in; null for the current one
  private String defaultDirectory_ = null;

  public void setShell(String shell) {
    shell_ = shell;
  }

  public String getShell() {
    return shell_;
  }

  public void setShellOption(String shellOption) {
    shellOption_ = shellOption;
  }

  public String getShellOption() {
    return shellOption_;
  }

  public void setDefaultDirectory(String defaultDirectory) {
    defaultDirectory_ = defaultDirectory;
  }

  public int exec(String command, String[] envp, boolean interleave) throws IOException,
          InterruptedException {
    String updatedCmd = command;
    if (interleave)
      updatedCmd = SystemCall.getCommandWithInterleaving(command);
    if (killAllDescendentProcesses_)
      return waitFor(execForKillingDescendentProcesses(updatedCmd, envp));
    String[] commandArray = {shell_, shellOption_, updatedCmd};
    return waitFor(start(commandArray, envp, defaultDirectory_ == null ? null : new File(defaultDirectory_)));
  }

  /**
   * Starts the command through the shell for the purpose of killing descendent processes at the
   * same time: destroy ends them.
   */
  protected Process execForKillingDescendentProcesses(String command, String[] envp)
          throws IOException {
    String[] commandArray = {shell_, shellOption_, command};
    return start(commandArray, envp, defaultDirectory_ == null ? null : new File(defaultDirectory_));
  }

  /**
   * Runs command as the DCE user id, through "dcelogin id password -exec shell option command".
   */
  public int dceExec(String command, String id, String password, String[] envp, String dcelogin,
          boolean interleave) throws IOException, InterruptedException {
    String updatedCmd = command;
    if (interleave)
      updatedCmd = SystemCall.getCommandWithInterleaving(command);
    String[] commandArray = {dcelogin, id, password, "-exec", shell_, shellOption_, updatedCmd};
    return dceLoginExecNoPrompt(commandArray, envp);
  }

  public int dceExec(String command, String id, String password, String[] envp, String dcelogin)
          throws IOException, InterruptedException {
    return dceExec(command, id, password, envp, dcelogin, false);
  }

  /**
   * Uses the login program "dce_login".
   */
  public int dceExec(String command, String id, String password, String[] envp) throws IOException,
          InterruptedException {
    return dceExec(command, id, password, envp, "dce_login");
  }

  /**
   * Runs command as the DCE user id, through "dcelogin -k keyfile id -exec shell option command".
   */
  public int dceKeyfileExec(String command, String id, String keyfile, String[] envp,
          String dcelogin, boolean interleave) throws IOException, InterruptedException {
    String updatedCmd = command;
    if (interleave)
      updatedCmd = SystemCall.getCommandWithInterleaving(command);
    String[] commandArray = {dcelogin, "-k", keyfile, id, "-exec", shell_, shellOption_, updatedCmd};
    return dceLoginExecNoPrompt(commandArray, envp);
  }

  /**
   * Runs a login command; it gets no input, so it can't prompt.
   */
  protected int dceLoginExecNoPrompt(String[] commandArray, String[] envp) throws IOException,
          InterruptedException {
    return exec(commandArray, envp);
  }

  /**
   * Returns the environment variables in effect, as listed by "env".
   */
  public EnvironmentVariables getEnvironmentVariables() throws IOException, InterruptedException {
    int rc = exec("env");
    return new EnvironmentVariables(rc, getOutput().toString());
  }

  /**
   * Quotes the string in single quotes; a single quote inside it ends the quoting, is escaped and
   * starts it again.
   */
  public String quoteString(String string) {
    return "'" + string.replace("'", "'\\''") + "'";
  }

  /**
   * Returns env with name=value added, unless it already sets name.
   */
  protected String[] ensureSingleEnvExists(String[] env, String name, String value) {
    for (int i = 0; i < env.length; i++) {
      if (env[i].startsWith(name + "="))
        return env;
    }
    String[] newEnv = new String[env.length + 1];
    System.arraycopy(env, 0, newEnv, 0, env.length);
    newEnv[env.length] = name + "=" + value;
    return newEnv;
  }
}
