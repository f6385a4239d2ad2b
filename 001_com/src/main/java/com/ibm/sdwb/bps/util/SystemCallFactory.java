package com.ibm.sdwb.bps.util;

import java.io.IOException;

/**
 * Exposes static methods for performing system calls, creates the correct system call for the current platform.
 * 
 * 
 */
public class SystemCallFactory {
  /**
   * The system call interface
   */
  SystemCall system_ = null;

  /**
   * Creates a system call that corresponds to the current platform. <br>
   * Only one system call should be used in the scope of an application to constitute a thread safe application.
   * 
   * @see SystemCallFactory#createSystemCall()
   */
  public SystemCallFactory() {
    // The platform is taken from the "os.name" system property when the factory is built; later
    // calls on this factory reuse that one system call.
    system_ = createSystemCall();
  }

  /**
   * Creates a system call object that corresponds to the platform specified
   * 
   * @param osname Specifies the platform on which the system call should be performed.
   * @see SystemCallFactory#createSystemCall(OSName)
   */
  public SystemCallFactory(OSName osname) {
    // Lets a caller pick a platform other than the one the JVM runs on.
    system_ = createSystemCall(osname);
  }
  
  /**
   * Creates a system call of the class given as a parameter
   * 
   * @param systemClass System call class to be instantiated
   */
  public SystemCallFactory(Class<?> systemClass) throws InstantiationException {
    // The class needs an accessible no-argument constructor; if it cannot be built, an
    // InstantiationException is thrown.
    system_ = createSystemCall(systemClass);
  }

  /**
   * See the exec method in SystemCall class for a detailed description
   * 
   * @see SystemCall#exec(String, String[], StringBuffer, StringBuffer)
   */
  public static int exec(String command, String[] envp, StringBuffer stdout, StringBuffer stderr) throws IOException,
          InterruptedException {
    // Each static call builds a new platform system call, so static callers share no state; output
    // goes only to the buffers passed in.
    return SystemCall.exec(SystemCallFactory.createSystemCall(), command, envp, stdout, stderr);
  }

  /**
   * See the exec method in SystemCall class for a detailed description
   * 
   * @see SystemCall#exec(String, String[], StringBuffer, StringBuffer, boolean)
   */
  public static int exec(String command, String[] envp, StringBuffer stdout, StringBuffer stderr, boolean interleave)
          throws IOException, InterruptedException {
    // Same as the four-buffer variant, with a fresh system call per call.
    return SystemCall.exec(SystemCallFactory.createSystemCall(), command, envp, stdout, stderr, interleave);
  }

  /**
   * See the exec method in SystemCall class for a detailed description
   * 
   * @see SystemCall#exec(SystemCall, String, String[], StringBuffer, StringBuffer)
   */
  public static int exec(SystemCall system, String command, String envp[], StringBuffer stdout, StringBuffer stderr)
          throws IOException, InterruptedException {
    // The caller supplies the system call, so one instance can be reused across several commands.
    return SystemCall.exec(system, command, envp, stdout, stderr);
  }

  /**
   * Executes a command using an underlying system call.
   * 
   * @param command Command to be executed on the underlying OS
   * @param envp Array of strings specifying the changes for the environment that the process should perform. Null will
   *          be interpreted to mean no change, any other value will add or replace environment variables. Format for
   *          each string should be <code>&lt;name&gt;=&lt;value&gt;</code>.
   * @return The return code of the process.
   * @throws IOException Cannot perform the call.
   * @see SystemCall#getOutput()
   * @see SystemCall#getError()
   * @see SystemCallFactory#exec(String, String[], StringBuffer, StringBuffer)
   */
  public int exec(String command, String[] envp) throws IOException, InterruptedException {
    // All instance methods share system_, so getOutput and getError reflect the most recent
    // command run through this factory.
    return system_.exec(command, envp);
  }

  /**
   * Executes a command using an underlying system call. No environment changes are passed.
   * 
   * @param command Command to be executed on the underlying OS
   * @return The return code of the process.
   * @throws IOException Cannot perform the call.
   * @see SystemCall#getOutput()
   * @see SystemCall#getError()
   * @see SystemCallFactory#exec(String, String[], StringBuffer, StringBuffer)
   */
  public int exec(String command) throws IOException, InterruptedException {
    // A null environment means the process inherits the current environment unchanged.
    return system_.exec(command, null);
  }

  /**
   * Executes a command using the system call of this factory under the credentials provided.
   * 
   * @param command Command to be executed
   * @param id Username on DCE cell
   * @param password Password for the user
   * @param envp Addition environment variables for the envinroment
   * @param dcelogin Indicate if a DCE cell sign on should be done
   * @return exit code
   * @throws IOException
   * @see SystemCallFactory#dceExec(String, String, String)
   * @see SystemCall#dceExec(String, String, String, String[], String)
   */
  public int dceExec(String command, String id, String password, String[] envp, String dcelogin) throws IOException,
          InterruptedException {
    // The credentials are passed through unchanged; dcelogin controls whether a DCE sign-on is
    // done first.
    return system_.dceExec(command, id, password, envp, dcelogin);
  }

  /**
   * Executes a command using the system call of this factory under the credentials provided.
   * 
   * @param command Command to be executed
   * @param id Username on DCE cell
   * @param password Password for the user
   * @param envp Addition environment variables for the envinroment
   * @return exit code
   * @throws IOException
   * @see SystemCallFactory#dceExec(String, String, String)
   * @see SystemCall#dceExec(String, String, String, String[], String)
   */
  public int dceExec(String command, String id, String password, String[] envp) throws IOException,
          InterruptedException {
    return system_.dceExec(command, id, password, envp);
  }

  /**
   * Executes a command using the system call of this factory under the credentials provided.
   * 
   * @param command Command to be executed
   * @param id Username on DCE cell
   * @param password Password for the user
   * @return exit code
   * @throws IOException
   * @see SystemCallFactory#dceExec(String, String, String, String[], String)
   * @see SystemCall#dceExec(String, String, String, String[], String)
   */
  public int dceExec(String command, String id, String password) throws IOException, InterruptedException {
    // Null envp means no environment changes, as in exec(String).
    return system_.dceExec(command, id, password, null);
  }

  /**
   * Returns the <code>StringBuffer</code> containing the output of the program executed.
   * 
   * @return <code>StringBuffer</code> containing the program's standard output.
   */
  public StringBuffer getOutput() {
    return system_.getOutput();
  }

  /**
   * Returns the <code>StringBuffer</code> containing the error output of the program executed.
   * 
   * @return <code>StringBuffer</code> containing the program's standard error.
   */
  public StringBuffer getError() {
    return system_.getError();
  }

  /**
   * See SystemCall.exec(String[] command, String[] envp)
   * 
   * @see SystemCall#exec(String[], String[])
   */
  public int exec(String[] commandArray, String[] envp) throws IOException, InterruptedException {
    return system_.exec(commandArray, envp);
  }

  /**
   * Creates a system call that corresponds to the current platform.
   * 
   * @see SystemCallFactory#createSystemCall(OSName)
   * @see com.ibm.sdwb.bps.util.OSName
   */
  public static SystemCall createSystemCall() {
    // The property is read on every call, so each static exec detects the platform again.
    OSName osName = new OSName(System.getProperty("os.name"));
    return createSystemCall(osName);
  }

  /**
   * Creates a system call based on the operating system name specified as a parameter
   * 
   * @see com.ibm.sdwb.bps.util.OSName
   */
  public static SystemCall createSystemCall(OSName osName) {
    SystemCall system = null;
    // The codes come from OSName.getInt(). Codes SOLARIS and SUNOS both map to Solaris. Any unknown code
    // falls through to the generic ShellSystemCall, so this method never returns null.
    switch (osName.getInt()) {
    case OSName.AIX:
      system = new AixShellSystemCall();
      break;
    case OSName.HPUX:
      system = new HPShellSystemCall();
      break;
    case OSName.SOLARIS:
    case OSName.SUNOS:
      system = new SolarisShellSystemCall();
      break;
    case OSName.WINDOWS_NT:
      system = new NTShellSystemCall();
      break;
    case OSName.LINUX:
      system = new LinuxShellSystemCall();
      break;
    case OSName.OS2:
      system = new OS2ShellSystemCall();
      break;
    case OSName.OS390:
      system = new MVSShellSystemCall();
      break;
    case OSName.SCO:
      system = new SCOShellSystemCall();
      break;
    case OSName.WINDOWS_2000:
      system = new Windows2000ShellSystemCall();
      break;
    default:
      system = new ShellSystemCall();
    }
    return system;
  }
  
  /**
   * Creates a system call of the class specified
   * @param systemClass Class of the system call class to create
   * @return The created system call
   * @throws InstantiationException
   */
  public static SystemCall createSystemCall(Class<?> systemClass) throws InstantiationException {
    Object o = null;
    try {
      // Class.newInstance needs a no-argument constructor the caller can access. Any exception
      // here is reported below as an InstantiationException.
      o = systemClass.newInstance();
      if(!(o instanceof SystemCall))
        throw new InstantiationException(systemClass.getName());
    } catch(InstantiationException x) {
      throw x;
    } catch(Exception x) {
      InstantiationException ie = new InstantiationException(systemClass.getName());
      ie.initCause(x);
      throw ie;
    }
      
    // Only an instantiated SystemCall reaches this point.
    return ((SystemCall)o);
  }

  /**
   * Releases the resources held by the underlying system call.
   */
  public void destroy() {
    // After this call the factory should not run further commands, because the underlying system
    // call has released its resources.
    system_.destroy();
  }

}
