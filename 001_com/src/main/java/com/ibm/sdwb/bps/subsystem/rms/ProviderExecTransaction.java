package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.VariableList;
import com.ibm.sdwb.bps.util.Monitor;
import com.ibm.sdwb.bps.util.OSName;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.SystemCall;
import com.ibm.sdwb.bps.util.SystemCallFactory;
import com.ibm.sdwb.bps.util.Trace;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class ProviderExecTransaction extends ProviderTransaction implements
              Observer {

   protected SystemCall sysCall_ = null;

   protected String workingDir_ = "";
   protected Hashtable envVariables_ = new Hashtable();

   // Special variable used to indicate pathname conversion required at a specific
   // time.  Pathname identified by surrounding "%"'s on Windows/NT.
   public final static String PC_IDENTIFIER = "%";

   // Pathname identified by prefixed "$" on UNIX systems.
   public final static String UNIX_IDENTIFIER = "$";

   // Get the program name of the java exe and class path
   public final static String JAVA_COMMAND =
      System.getProperty("java.home", "") + File.separator +
        "bin" + File.separator + "java";
   public final static String JAVA_CLASSPATH =
         System.getProperty("java.class.path", ".");

   protected Vector logFileProcessors_ = new Vector();

   public void saveSystemCall(SystemCall call) {
      sysCall_ = call;
   }

   /**
    * Sets the field to null so that a second call, or a call before exec, does nothing.
    */
   public void destroyProcess() {
      if (sysCall_ != null) {
         sysCall_.destroy();
         sysCall_ = null;
      }
   }

   public int exec(String cmd, String[] envp) {

      int rc = 0;

      String osName = System.getProperty("os.name");
      String sep = "\n";
      try {
          boolean interleave = theRequest_.isInterleaveOn();

          // Use SystemCallFactory to create the appropriate SystemCall objects
          sysCall_ = SystemCallFactory.createSystemCall();

          // Have the system call kill all descendent processes as well.
          sysCall_.setKillAllDescendentProcesses(true);
          try {
             addSystemCallObservers();
          }
          catch (IOException iox) {
             errorPrintln("Error opening log file: " + iox.getMessage());
             errorPrintln(RuntimeStack.getStackFrames(iox));
             errorPrintln("Make sure the directory exists and you have write permission for the file.");
             rc = -1;
             // The finally block still runs on this return. It records -1 and closes any log file
             // that was opened before the failure.
             return rc;
          }

          addStartupTrace();

          // Returns -1 when DCE authentication is required but not supported. In that case the
          // command is not run.
          if (theRequest_.isDceAuthenticationRequired()) {
             if (!isDCESupported()) {
                rc = -1;
             }
             else {
                String id = theRequest_.getOwnerId();
                String pw = theRequest_.getDceLoginPassword();
                createKeytab(id, pw);
                try {
                   rc = sysCall_.dceKeyfileExec(cmd,
                         id, keytab_, envp,
                         theProvider_.getInfo().getDceLoginExecutable(),
                         interleave);
                }
                finally {
                   // Get rid of the keytab.
                   File keytabFile = new File(keytab_);
                   // The keytab file is removed once the login-wrapped command returns or fails.
                   keytabFile.delete();
                }
             }
          }
          else {
             // Call sysCall.exec

             rc = sysCall_.exec(cmd, envp, interleave);
          }
      }
      catch (InterruptedException ix) {
         errorPrintln("InterruptedException : " + ix.getMessage());
         errorPrintln(RuntimeStack.getStackFrames(ix));
         // Every exception path reports -997, so the cause is only visible in the error output.
         rc = -997;
      }
      catch (IOException iox) {
         errorPrintln("IOException : " + iox.getMessage());
         errorPrintln(RuntimeStack.getStackFrames(iox));
         rc = -997;
      }
      catch (DCEException dcex) {
         errorPrintln("DCEException : " + dcex.getMessage());
         errorPrintln(RuntimeStack.getStackFrames(dcex));
         rc = -997;
      }
      finally {
         // cleanup and return
         closeLogFiles();
         // Runs on every path, so the return code is always recorded and the log files closed.
         setReturnCode(rc);
      }

      return rc;
   }

   public int exec(String cmd) {
      int rc = this.exec(cmd, this.getEnvironmentVariables());

      return rc;
   }

   //
   // Executes a program to perform work by spawning a
   // Java process that runs the specified class.
   //   helperClass - The package and class name of the class to execute
   //                 in the spawned process
   //   args        - The arguments are passed to the helper as the "args"
   //                 array of the main method.
   //
   public int execHelperProcess(String helperClass, String[] args) {
      return( execHelperProcess(helperClass, args, getEnvironmentVariables() ));
   }

   public int execHelperProcess(String helperClass, String[] args, String[] environment) {
      // Builds: \"<java>\" -classpath \"<classpath>\" <helperClass> <args...>. The arguments are
      // not quoted, so one holding a space reaches the helper as separate words.
      StringBuffer command = new StringBuffer();
      command.append(quoteArgument(JAVA_COMMAND));
      command.append(" -classpath ");
      command.append(quoteArgument(JAVA_CLASSPATH));
      command.append(" ");
      command.append(helperClass);

      // Append the arguments, separated by spaces, as they are.
      for (int i=0; i<args.length; i++) {
         command.append(' ');
         command.append(args[i]);
      }

      outputPrintln("Spawning separate Java process to do work.");
      outputPrintln("Quoted command to pass to shell: \"" + command.toString() + "\"");
      outputPrintln(System.getProperty("line.separator"));
      outputPrintln("Command output:");

      int rc = exec(command.toString(), environment);

      return rc;
   }

   // Places qoutes around the passed in argument and returns the
   // new string.
   public String quoteArgument(String argument) {
      // Produces a backslash-escaped quote on each side, with the argument inserted unchanged. For
      // example "/j/bin/java" becomes \"/j/bin/java\".
      StringBuffer quotedArg = new StringBuffer( "\\\"" );
      quotedArg.append( argument );
      quotedArg.append( "\\\"" );
      return quotedArg.toString();
   }

   public void addStartupTrace() {
      String requestType = "";

      try {
         // A missing criteria object is tolerated, and the trace then shows an empty request type.
         requestType = theRequest_.getCriteria().getRequestType();
      }
      catch (NullPointerException e) {
         // Do Nothing
      }
      finally {
         RMSDebug.println("Executing a " + requestType + " request!");
         Trace.println("Executing a " + requestType + " request!", 3, 6);
      }
   }

   /**
    * Callback for observed objects.  Handles monitorable objects
    */
   public void update(Observable o, Object arg) {
      if (o instanceof Monitor) {
         Monitor m = (Monitor) o;
         // Type 0 goes to output, type 1 goes to error, and any other type is ignored. The
         // argument must be a String.
         if (m.getMonitorType() == 0) {
            outputPrintln((String) arg);
         }
         else if (m.getMonitorType() == 1) {
            errorPrintln((String) arg);
         }
      }
   }

   /**
    * Add observers to the system call to route output and error to the
    * history and log files.
    */
   protected void addSystemCallObservers() throws IOException {
      RmsLoggingOptions loggingOptions = theRequest_.getLoggingOptions();

      // Only add a stream observer if observation through the history
      // is on.
      if (loggingOptions.sendStdoutToHistory()) {
         // Routing to the history is independent of routing to files. A stream can go to both.
         sysCall_.addOutputObserver((Observer)this);
      }
      if (loggingOptions.sendStderrToHistory()) {
         sysCall_.addErrorObserver((Observer)this);
      }

      boolean stdoutToFile = loggingOptions.sendStdoutToFile();
      boolean stderrToFile = loggingOptions.sendStderrToFile();

      // Common means stdout and stderr going to one file
      if (stdoutToFile && stderrToFile &&
            loggingOptions.useCommonOutputFile()) {
         TransactionLogFileProcessor commonLogFileProcessor = null;
         if (resolveNames(loggingOptions.getCommonOutputFile()) == null) {
            commonLogFileProcessor = new TransactionLogFileProcessor(
               loggingOptions.getCommonOutputFile(),
                     this);
         }
         else {
            commonLogFileProcessor = new TransactionLogFileProcessor(
               resolveNames(loggingOptions.getCommonOutputFile()), this);
         }

         sysCall_.addOutputObserver((Observer)
               commonLogFileProcessor);
         sysCall_.addErrorObserver((Observer)
               commonLogFileProcessor);
         // Each processor is registered here so that closeLogFiles stops it once the command ends.
         logFileProcessors_.addElement(commonLogFileProcessor);
      }
      else {

         if (stdoutToFile) {
            TransactionLogFileProcessor stdoutFileProcessor = null;

            if (resolveNames(loggingOptions.getStdoutFile()) == null) {
               stdoutFileProcessor = new TransactionLogFileProcessor(
                     loggingOptions.getStdoutFile(),
                        this);
            }
            else {
               stdoutFileProcessor = new TransactionLogFileProcessor(
                  resolveNames(loggingOptions.getStdoutFile()), this);
            }

            sysCall_.addOutputObserver((Observer)
                                         stdoutFileProcessor);
            logFileProcessors_.addElement(stdoutFileProcessor);
         }
         if (stderrToFile) {
            TransactionLogFileProcessor stderrFileProcessor = null;

            if (resolveNames(loggingOptions.getStderrFile()) == null) {
               stderrFileProcessor = new TransactionLogFileProcessor(
                     loggingOptions.getStderrFile(),
                        this);
            }
            else {
               stderrFileProcessor = new TransactionLogFileProcessor(
                  resolveNames(loggingOptions.getStderrFile()), this);
            }

            sysCall_.addErrorObserver((Observer)
                                        stderrFileProcessor);
            logFileProcessors_.addElement(stderrFileProcessor);
         }
      }
   }

   protected void closeLogFiles() {
      // A failure to close one file is reported and the remaining files are still stopped.
      for (int i = 0; i < logFileProcessors_.size(); i++) {
         try {
            ((TransactionLogFileProcessor) logFileProcessors_.
                  elementAt(i)).stop();
         }
         catch (IOException x) {
            errorPrint("Error closing log file:\n" + x.toString());
         }
      }
   }

   /**
    * This method first uses the environment of the provider, if requested.
    * Then the BPS_BUILD_WORKING_DIR variable is set and the build, runtime,
    * task and dynamic environment variables of the request are combined.
    */
   public void setEnvironment(Request inRequest) throws IOException {
      //-- Get the environment characteristics from the provider info.

      // Only use the environment of the provider if the copyBase is set.
      if (inRequest.getBaseSet()) {
         // Replaces the whole table with a copy, so later puts do not alter the provider's own
         // table. Without the base flag the table keeps its current contents.
         envVariables_ = (Hashtable) theProvider_.getEnvVarTable().clone();
      }

      // Set before the other sources so that their values can refer to BPS_BUILD_WORKING_DIR. Each
      // later source overrides earlier entries of the same name, with dynamic variables winning.
      combineEnvironmentVariables("BPS_BUILD_WORKING_DIR",
                                  inRequest.getBuildWorkingDir());

      // Only add the build's environment if the copyBuild is set.
      if (inRequest.getBuildSet()) {
         combineEnvironmentVariables(inRequest.getBuildEnvVariables());
      }

      combineEnvironmentVariables(inRequest.getRuntimeEnvVariables());

      // Only use the task's environment if the copyTaskEnv is set.
      if (inRequest.getTaskSet()) {
         combineEnvironmentVariables(inRequest.getTaskEnvVariables());
      }

      // Only use the dynamic environment if the dynamicEntries is set.
      if (inRequest.getDynamicSet()){
         combineEnvironmentVariables(inRequest.getDynamicEnvVariables());
      }

      workingDir_ = inRequest.getWorkingDir();
   }

   /**
    * Combines the variables of the runtime variable list, as resolved for
    * the task's document, into the environment.
    */
   public void combineEnvironmentVariables(RuntimeVariableList env) {
      // The runtime list is resolved for the document of the task before its variables are
      // combined.
      combineEnvironmentVariables(env.getVariableList(theRequest_.getTaskInfo().getDocument()));
   }

   public void combineEnvironmentVariables(VariableList env) {

      // Pull the environment variables from the list and add them to the
      // environment list.

      Enumeration enumeration = env.elements();

      while (enumeration.hasMoreElements()) {
         Variable someVariable = (Variable)enumeration.nextElement();

         String variable = someVariable.getName();
         String value = someVariable.getValue();
         String resolvedValue = resolveNames(value);

         // Values are resolved against the variables combined so far. Duplicate names overwrite
         // earlier values.
         envVariables_.put(variable, resolvedValue);
      }
   }

   /**
    * This method takes a vector filled with all the environment variables to
    * be set and makes a hashtable of them.  If there is a match, then old values
    * will be over written.
    */
   public void combineEnvironmentVariables(Vector env) throws IOException {
      Enumeration enumeration = env.elements();
      while (enumeration.hasMoreElements()) {
         String varLine = (String) enumeration.nextElement();
         // Splits at the first "=", so "A=b=c" gives name "A" and value "b=c". Both parts are
         // trimmed.
         int equalIndex = varLine.indexOf("=");
         // Make sure the variables Name and Value are separated by an equal sign.
         if (equalIndex == -1) {
            // Entries earlier in the vector have already been stored when this is thrown.
            throw new IOException("The specification of " + varLine + "\n" +
                                  "is in the wrong format.  Environment variables must" + "\n" +
                                  "be in the format of VARIABLE=VALUE.");
         }

         String variable = varLine.substring(0, equalIndex).trim();
         String value = varLine.substring(equalIndex + 1).trim();
         String resolvedValue = resolveNames(value);
         envVariables_.put(variable, resolvedValue);
      }
   }

   public void combineEnvironmentVariables(String variable, String value) {
      String resolvedValue = resolveNames(value);
      envVariables_.put(variable, resolvedValue);
   }

   /**
    * Replaces references to environment variables in the value ("$NAME" on
    * UNIX, "%NAME%" otherwise) with their current values.
    */
   public String resolveNames(String value) {

      String identifier = UNIX_IDENTIFIER;
      String pathsep = System.getProperty("path.separator");
      // On UNIX a "$NAME" reference ends at the path separator or at the end of the value.
      // Elsewhere it is written "%NAME%". For example, "$HOME:/bin" with HOME=/u gives "/u:/bin".
      String endIdentifier = pathsep;
      String resolved = "";
      String unresolved = "";

      StringBuffer newValue = new StringBuffer("");
      // Platform Check
      if (! OSName.isUnixFlavor()) {
         identifier = PC_IDENTIFIER;
         endIdentifier = PC_IDENTIFIER;
      }

      int ident = value.indexOf(identifier);
      if (ident == -1) {
         // No identifier found, just return the value
         newValue.append(value);
         return newValue.toString();
      }
      else {
         int startIndex = 0;
         while (startIndex < value.length()) {
            String datapiece = value.substring(startIndex, ident);
            newValue.append(datapiece);

            int endIdent = value.indexOf(endIdentifier, ident + 1);
            if (endIdent != -1) {
               unresolved = value.substring(ident + 1, endIdent);
               resolved = (String) envVariables_.get(unresolved);
               if (resolved == null) {
                  resolved = "";
               }
            }
            else {
                if (! endIdentifier.equals(PC_IDENTIFIER)) {
                  // Do ate it up (even though we are missing a : this time to ate up)
                  unresolved = value.substring(ident + 1);
                  resolved = (String) envVariables_.get(unresolved);
                  if (resolved == null) {
                     resolved = "";
                  }
                  // Past the end on purpose, so the separator is not re-added and startIndex lands
                  // beyond the length, which ends the loop.
                  endIdent = value.length() + 1;
               }
               else {
                  // Unmatched "%": keep the rest of the value as it is
                  newValue.append(value.substring(ident));
                  break;
               }
            }

            newValue.append(resolved);

            // If the variable was ended by the path separator, put the separator back.
            if (endIdentifier.equals(pathsep) &&
                endIdent < value.length()) {
              newValue.append(pathsep);
            }

            startIndex = endIdent + 1;
            ident = value.indexOf(identifier, startIndex);
            if (ident == -1) {
               // Copies the text after the last reference. It is skipped when startIndex is
               // already past the end.
               if (startIndex <= value.length()) {
                  // If this is the last delimiter, then ate up the piece and move
                  // on
                  newValue.append(value.substring(startIndex));
                  startIndex = value.length();
               }
            }
         }
      }
      return newValue.toString();
   }


   public void setWorkingDir(String workingDir) {
      workingDir_ = workingDir;
   }

   public String getWorkingDir() {
      return workingDir_;
   }

   public void setEnvVariables(Hashtable envVar) {
      envVariables_ = envVar;
   }

   public Hashtable getEnvVariables() {
      return envVariables_;
   }

   public String[] getEnvironmentVariables() {
      String envp[] = new String[envVariables_.size()];
      String variable;
      String value;
      String env;
      int i = 0;
      // The keys and values are walked in step, which relies on both enumerations yielding the
      // same order while the table is unchanged.
      Enumeration enumeration = envVariables_.elements();
      Enumeration keys = envVariables_.keys();
      while (enumeration.hasMoreElements()) {
         variable = (String) keys.nextElement();
         value = (String) enumeration.nextElement();
         env = variable + "=" + value;
         envp[i] = env;
         i++;
      }
      // An empty table yields a one-element array holding "" rather than an empty array.
      if (envVariables_.size() == 0) {
         envp = new String[1];
         envp[0] = "";
      }
      return envp;
   }

   /**
    * This method returns a single string containing all of the environment
    * variables in NAME=VALUE format delimited by newline characters.
    */
   public String getEnvironmentVariablesString() {
      // Because an empty environment becomes one "" entry, this then returns a single "\n".
      StringBuffer envVars = new StringBuffer();
      String[] varArray = getEnvironmentVariables();
      for (int i = 0; i < varArray.length; i++) {
         envVars.append(varArray[i]);
         envVars.append('\n');
      }
      return envVars.toString();
   }

   /**
    * This method prints out the environment variables used for exec'ing a command.
    * This method outputs the array of environment variables with a "=" sign 
    * between the variable's name and value.
    */
   public void echoEnvironmentInLog() {
      String lineEnd = System.getProperty("line.separator");
      outputPrint(lineEnd);
      outputPrintln("Service Provider's Environment Variables for Task: ");
      outputPrintln("--------------------------------------------------");
      String variable;
      String value;
      String env;
      Enumeration enumeration = envVariables_.elements();
      Enumeration keys = envVariables_.keys();
      while (enumeration.hasMoreElements()) {
         variable = (String) keys.nextElement();
         value = (String) enumeration.nextElement();
         env = variable + "=" + value;
         outputPrintln(env);
      }
      outputPrintln("--------------------------------------------------");
      outputPrint(lineEnd);
   }

   public int preprocess() {
      int rc = 0;

      try {
         setEnvironment(theRequest_);
      }
      catch (IOException x) {
         // The failure is recorded, but the method goes on to the working-directory fallback
         // below. The working directory from the request is only applied when setEnvironment
         // completes.
         errorPrintln("An IOException occurred while trying to set the environment variables.");
         errorPrintln(RuntimeStack.getStackFrames(x));
         rc = -997;
         setReturnCode(rc);
      }

      // If the task working directory is not set, then use the buildWorkind dir
      
      String taskwd = this.getWorkingDir();
      
      // Falls back to BPS_BUILD_WORKING_DIR as resolved into the environment. The fallback is also
      // written back to the request.
      if ((taskwd == null) || (taskwd.equals("")))
      {
          String wd = (String)this.envVariables_.get("BPS_BUILD_WORKING_DIR");
          
          theRequest_.setWorkingDir(wd);
          this.setWorkingDir(wd);
      }
      
      return rc;

   }
}
