package com.ibm.sdwb.bps.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Runs a command as a process of the underlying system, capturing its standard output and error.
 * The output and error of the last command run stay available through getOutput and getError, and
 * observers added with addOutputObserver and addErrorObserver receive each line as it comes.
 * 
 * @see SystemCallFactory
 */
public abstract class SystemCall {
  private StringBuffer output_ = new StringBuffer();
  private StringBuffer error_ = new StringBuffer();
  private Vector outputObservers_ = new Vector();
  private Vector errorObservers_ = new Vector();
  private Process process_ = null;
  // Whether destroy also ends the processes that the command started
  protected boolean killAllDescendentProcesses_ = false;

  /**
   * Executes a command on the underlying system.
   * 
   * @param command Command to be executed
   * @param envp Changes to the environment, each <code>&lt;name&gt;=&lt;value&gt;</code>; null for none
   * @param interleave Whether the error output is interleaved with the standard output
   * @return The return code of the process.
   */
  public abstract int exec(String command, String[] envp, boolean interleave) throws IOException,
          InterruptedException;

  public int exec(String command, String[] envp) throws IOException, InterruptedException {
    return exec(command, envp, false);
  }

  public int exec(String command, boolean interleave) throws IOException, InterruptedException {
    return exec(command, null, interleave);
  }

  public int exec(String command) throws IOException, InterruptedException {
    return exec(command, null, false);
  }

  /**
   * Executes a program with its arguments, without a shell.
   */
  public int exec(String[] commandArray, String[] envp) throws IOException, InterruptedException {
    if (killAllDescendentProcesses_)
      return waitFor(execForKillingDescendentProcesses(commandArray, envp));
    return waitFor(start(commandArray, envp, null));
  }

  /**
   * Executes a command through the system call given and appends its output and error output to
   * the buffers given.
   */
  public static int exec(SystemCall system, String command, String[] envp, StringBuffer stdout,
          StringBuffer stderr, boolean interleave) throws IOException, InterruptedException {
    int rc = system.exec(command, envp, interleave);
    stdout.append(system.getOutput());
    stderr.append(system.getError());
    return rc;
  }

  public static int exec(SystemCall system, String command, String[] envp, StringBuffer stdout,
          StringBuffer stderr) throws IOException, InterruptedException {
    return exec(system, command, envp, stdout, stderr, false);
  }

  /**
   * Executes a command through the system call of the current platform.
   */
  public static int exec(String command, String[] envp, StringBuffer stdout, StringBuffer stderr,
          boolean interleave) throws IOException, InterruptedException {
    return exec(SystemCallFactory.createSystemCall(), command, envp, stdout, stderr, interleave);
  }

  /**
   * Returns the command with its error output sent to its standard output, so that both come
   * interleaved in the order written.
   */
  public static String getCommandWithInterleaving(String command) {
    return "(" + command + ") 2>&1";
  }

  /**
   * Executes a command as the DCE user given.
   */
  public int dceExec(String command, String id, String password) throws IOException,
          InterruptedException {
    return dceExec(command, id, password, null);
  }

  public abstract int dceExec(String command, String id, String password, String[] envp)
          throws IOException, InterruptedException;

  public abstract int dceExec(String command, String id, String password, String[] envp,
          String dcelogin) throws IOException, InterruptedException;

  /**
   * Executes a command as the DCE user given, logged in through the key file given.
   */
  public abstract int dceKeyfileExec(String command, String id, String keyfile, String[] envp,
          String dcelogin, boolean interleave) throws IOException, InterruptedException;

  /**
   * Returns the environment variables in effect.
   */
  public abstract EnvironmentVariables getEnvironmentVariables() throws IOException,
          InterruptedException;

  /**
   * Returns the string quoted so that the underlying system passes it as one argument.
   */
  public abstract String quoteString(String string);

  public StringBuffer getOutput() {
    return output_;
  }

  public StringBuffer getError() {
    return error_;
  }

  public void addOutputObserver(Observer observer) {
    outputObservers_.addElement(observer);
  }

  public void addErrorObserver(Observer observer) {
    errorObservers_.addElement(observer);
  }

  /**
   * When set, destroy also ends every process that the command started.
   */
  public void setKillAllDescendentProcesses(boolean kill) {
    killAllDescendentProcesses_ = kill;
  }

  /**
   * Ends the running command.
   */
  public void destroy() {
    Process process = process_;
    if (process != null) {
      if (killAllDescendentProcesses_)
        process.descendants().forEach(ProcessHandle::destroyForcibly);
      process.destroy();
    }
  }

  /**
   * Starts a process for the purpose of killing descendent processes at the same time.
   */
  protected Process execForKillingDescendentProcesses(String[] command, String[] envp)
          throws IOException {
    return start(command, envp, null);
  }

  /**
   * Starts a process in the directory given (null for the current one), with the environment
   * changes given.
   */
  protected Process start(String[] commandArray, String[] envp, File dir) throws IOException {
    ProcessBuilder builder = new ProcessBuilder(commandArray);
    builder.directory(dir);
    if (envp != null) {
      Map environment = builder.environment();
      for (int i = 0; i < envp.length; i++) {
        int eq = envp[i].indexOf('=');
        if (eq > 0)
          environment.put(envp[i].substring(0, eq), envp[i].substring(eq + 1));
      }
    }
    return builder.start();
  }

  /**
   * Captures the output and error output of the process until it ends, and returns its exit
   * code. The process gets no input.
   */
  protected int waitFor(Process process) throws InterruptedException {
    final StringBuffer output = new StringBuffer();
    final StringBuffer error = new StringBuffer();
    output_ = output;
    error_ = error;
    process_ = process;
    try {
      process.getOutputStream().close();
    } catch (IOException x) {
    }
    OutputProcessMonitor outMonitor = new OutputProcessMonitor("SystemCall output", process);
    ErrorProcessMonitor errMonitor = new ErrorProcessMonitor("SystemCall error", process);
    outMonitor.addObserver(new Observer() {
      public void update(Observable o, Object line) {
        output.append(line);
      }
    });
    errMonitor.addObserver(new Observer() {
      public void update(Observable o, Object line) {
        error.append(line);
      }
    });
    for (int i = 0; i < outputObservers_.size(); i++)
      outMonitor.addObserver((Observer) outputObservers_.elementAt(i));
    for (int i = 0; i < errorObservers_.size(); i++)
      errMonitor.addObserver((Observer) errorObservers_.elementAt(i));
    outMonitor.start();
    errMonitor.start();
    try {
      int rc = process.waitFor();
      outMonitor.join();
      errMonitor.join();
      return rc;
    } catch (InterruptedException x) {
      destroy();
      throw x;
    } finally {
      process_ = null;
    }
  }
}
