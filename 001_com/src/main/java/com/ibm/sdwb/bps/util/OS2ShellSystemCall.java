package com.ibm.sdwb.bps.util;

import java.io.IOException;

/**
 * Class to handle executing systemcall over a OS2 Shell.
 */
public class OS2ShellSystemCall extends ShellSystemCall
{
    /**
     * Constructor used with defaults.
     * 
     */
    public OS2ShellSystemCall()
    {
        super();
        // cmd.exe with /C runs the one command string passed after it and then exits, so each call
        // gets a fresh shell.
        this.setShell("cmd.exe");
        this.setShellOption("/C");
        this.setDefaultDirectory("C:\\bps");
    }

    /** 
     * For use on OS/2. Allows running command as privileged user
     * under DCE.
     *
     *@param command The command to be executed
     *@param id The id
     *@param password The id password
     *@param envp Environment variables
     *@param dcelogin The name of the dcelogin binary
     *@param interleave Indicates whether control characters should be interleaved throughout the command
     *@return The return code of the command
     */
    public int dceExec(String command, String id,
                            String password, String[] envp, String dcelogin, boolean interleave)
                    throws IOException, InterruptedException
    {
        String updatedCmd = command;
        // Interleaving is applied to the command before it is embedded, so dcelogin receives the
        // already converted text.
        if (interleave == true)
            updatedCmd = SystemCall.getCommandWithInterleaving(command);

        // Order matters: dcelogin takes the id and password, and everything after "-e" is the
        // program it runs. The shell and its option wrap the command so cmd.exe parses it, and the
        // whole command stays one final argument.
        String[] commandArray = {dcelogin, id, password, "-e", this.getShell(),
                this.getShellOption(), updatedCmd};
        return dceLoginExecNoPrompt(commandArray, envp);
    }

    /** 
     * For use on OS/2. Allows running command as privileged user
     * under DCE.
     *
     *@param command The command to be executed
     *@param id The id
     *@param password The id password
     *@param envp Environment variables
     *@param dcelogin The name of the dcelogin binary
     *@return The return code of the command
     */
    public int dceExec(String command, String id,
                            String password, String[] envp, String dcelogin)
                    throws IOException, InterruptedException
    {
        // Same as the full form with interleaving off.
        return this.dceExec(command, id, password, envp, dcelogin, false);
    }

    /** 
     * For use on OS/2. Allows running command as privileged user
     * under DCE.  Assumes the dcelogin exe is named 'dcelogin'.
     *
     *@param command The command to be executed
     *@param id The id
     *@param password The id password
     *@param envp Environment variables
     *@return The return code of the command
     */
    public int dceExec(String command, String id,
                            String password, String[] envp)
                    throws IOException, InterruptedException
    {
        // Uses "dcelogin" as the binary name, resolved by the usual program search.
        return this.dceExec(command, id, password, envp, "dcelogin");
    }

    /** 
     * For use on OS/2. Allows running command as privileged user
     * under DCE.  Assumes the dcelogin exe is named 'dcelogin'.
     *
     *@param command The command to be executed
     *@param id The id
     *@param password The id password
     *@param envp Environment variables
     *@param interleave Indicates whether control characters should be interleaved throughout the command
     *@return The return code of the command
     */
    public int dceExec(String command, String id,
                            String password, String[] envp, boolean interleave)
                    throws IOException, InterruptedException
    {
        // Same as the full form with the binary name fixed to "dcelogin".
        return this.dceExec(command, id, password, envp, "dcelogin", interleave);
    }

    /**
     * Execs a command for the purpose of killing descendent processes at the same time.
     * The command is converted as necessary, then the method does the Runtime.exec().
     */
    protected Process execForKillingDescendentProcesses(String command, String[] envp)
            throws IOException
    {
        // A null envp stays null, so the child inherits this process's environment.
        envp = adjustEnvironment(envp);

        // The perl script expects exactly these five arguments in this order: perl, its options,
        // the script, the quoted pid-data command, then the quoted user command.
        String[] commandArray = new String[5];
        commandArray[0] = BpsProperty.getValue("bps.perl.command");
        commandArray[1] = BpsProperty.getValue("bps.perl.options");
        commandArray[2] = BpsProperty.getValue("bps.systemCall.script");
        // Quoted so the pid-data command reaches the script as one argument even if it has spaces.
        commandArray[3] = "\"" + BpsProperty.getValue("bps.pidData.command") + "\"";
        commandArray[4] = quoteForKillingDescendentProcesses(command);
                
        return(Runtime.getRuntime().exec(commandArray, envp));
    }
 
    /**
     * Execs a command for the purpose of killing descendent processes at the same time. 
     * The array is converted to one string as necessary, then the method does the Runtime.exec().
     */
    protected Process execForKillingDescendentProcesses(String[] command, String[] envp)
            throws IOException
    {
        envp = adjustEnvironment(envp);

        String[] commandArray = new String[5];  
        commandArray[0] = BpsProperty.getValue("bps.perl.command");
        commandArray[1] = BpsProperty.getValue("bps.perl.options");
        commandArray[2] = BpsProperty.getValue("bps.systemCall.script");
        commandArray[3] = "\"" + BpsProperty.getValue("bps.pidData.command") + "\"";

        // convert the String array to one String
        StringBuffer commandBuffer = new StringBuffer();
        // Elements are joined with single spaces and no extra quoting. An empty array gives "",
        // which is still passed as the quoted argument "".
        for (int i = 0; i < command.length; i++)
        {
            if (i != 0)
                commandBuffer.append(' ');
            commandBuffer.append(command[i]);
        }
        commandArray[4] =  quoteForKillingDescendentProcesses(commandBuffer.toString());

        return(Runtime.getRuntime().exec(commandArray, envp));
    }

    /**
     * Returns the environment variables in effect.
     */
    public EnvironmentVariables getEnvironmentVariables()
            throws IOException, InterruptedException
    {
        int rc = 0;
        // On cmd.exe "set" with no arguments lists the environment. The return code and captured
        // output are passed on together.
        rc = this.exec("set");
        String output = this.getOutput().toString();
        return new EnvironmentVariables(rc, output);
    }

    /**
     * Returns a command prefixed with a change in working directory.
     */
    public String getCommandWithWorkingDir(String command, String workingDir)
    {
        String updatedCmd = command;

        // A null or empty working directory leaves the command unchanged.
        if (workingDir != null && !workingDir.equals(""))
        {
            // A colon at index 1 means a drive letter, for example "D:\work". The result is "D: &&
            // cd D:\work && cmd", because cd by itself does not switch the current drive in
            // cmd.exe.
            if (workingDir.indexOf(":") == 1)
            {
                // handle drive: syntax for working directory
                updatedCmd =
                    new StringBuffer().append(workingDir.substring(0, 2)).append(" && ").append("cd ").append(workingDir)
                                    .append(" && ").append(command).toString();
            }
            else
            {
                // Example: "build" and "make" give "cd build && make". The cd is relative to the
                // shell's current directory.
                updatedCmd =
                    new StringBuffer().append("cd ").append(workingDir).append(" && ")
                                    .append(command).toString();
            }
        }
        return updatedCmd;
    }

   /**
     * Examines the input command and escapes the double quotes and backslashes
     * that are not already escaped.  Then the string is surrounded in double quotes.
     */
    private String quoteForKillingDescendentProcesses(String command)
    {
        // The result is always wrapped in one outer pair of double quotes, so the script sees the
        // command as a single argument.
        return("\"" +
               StringUtilities.changeExceptWhenPreceding(command, "\\", "\\\\", "\"'")
                   .replaceAll("(?<!\\\\)\"", "\\\\\"") +
               "\"");
    }
  /*
   * Verify that both needed Perl environment variables and their values exist.  If absent add
   * them to the env array.  A null env is returned unchanged.
   **/
  public String[] adjustEnvironment(String[] env)
  {
    if (env == null)
      return null;

    // If the property is unset, StringBuffer appends "null" and the paths below start with "null".
    String perlInstallDir = System.getProperty("bps.perl.installDir");
    // Example: install dir "C:\perl" gives PERLLIB_PREFIX "f:/perllib/lib;C:\perl\lib" and
    // PERL_SH_DIR "C:\perl\bin".
    String perlLib = new StringBuffer().append("f:/perllib/lib;").append(perlInstallDir).append("\\lib").toString();
    String perlBin = new StringBuffer().append(perlInstallDir).append("\\bin").toString();

    // The result is reassigned because adding a variable can mean a new, longer array.
    env = ensureSingleEnvExists(env, "PERLLIB_PREFIX", perlLib);
    env = ensureSingleEnvExists(env, "PERL_SH_DIR", perlBin);
    return env;
  }
}
