package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.ni.VersionInfo;
import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * Interactive command line sample that connects to a CMVC family,
 * authenticates and executes commands entered by the user.
 */
public class SampleExec {
  /**
   * Shared by go() and every prompt helper, so all console input goes through one buffered reader
   * over System.in. A second reader on System.in could swallow lines that this one has already
   * buffered.
   */
  private static BufferedReader consoleReader_ = new BufferedReader(
      new InputStreamReader(System.in));

  private String userName_;
  private String password_;
  private String sessionID_;
  private boolean usingPasswordAuthentication_;
  private String host_;
  private int port_;
  private String localDir_;

  private FamilyInfo familyInfo_ = new FamilyInfo();
  private SessionData sessionData_ = new SessionData();

  /**
   * Copies the entered host and port into familyInfo_ and then contacts the family. main calls
   * this again after an IOException once the user has corrected the host or port.
   */
  public void setupFamilyInfo() throws TransportException,
      IOException, CMVCTimeOutException {
    familyInfo_.setHostName(host_);
    familyInfo_.setPortNumber(port_);
    familyInfo_.retrieveServerVersion();
  }

  /**
   * Sets up the client defaults and the authentication for the session.
   *
   * @return the login return code for password authentication, -1 otherwise
   */
  public int setupAuthentication() throws CommandConstraintException,
      FamilyNotFoundException, IOException,
      UnknownHostException, TransportException,
      MaxLengthExceededException, DataSourceException,
      ConfigurableParameterException, CMVCTimeOutException {
    // CMVC_ROOT comes from the local directory entered in main. The defaults are attached to
    // sessionData_ before authentication, so every later command sees them.
    ClientDefaults defaults = new ClientDefaults();
    defaults.setProperty("CMVC_ROOT", this.localDir_);
    this.sessionData_.setClientDefaults(defaults);

    if (usingPasswordAuthentication_) {
      // For password authentication a session id
      // must be created: We provide a pseudo-one
		sessionID_ = "" + new SecureRandom().nextInt();

      // Returns the login return code, and main treats -1 as success.
      return setupSessionDataPW();
    } else
    {
      // Host authentication has no login step here. It returns -1, the same value main accepts as
      // a successful password login.
      setupSessionDataHost();
      return -1;
    }
  }

  /**
   * Executes Commands in CMVC server.
   */
  public void go() {
    // Loops until the user enters exactly "Q", which is case-sensitive, or the input ends. Every
    // failure inside one pass is printed, and the loop carries on with the next prompt.
    while (true) {
      System.out
          .print(PlatformInfo.NEWLINE + PlatformInfo.NEWLINE + "Command Name "
              + "(or Q to quit) >> ");

      String name = null;
      try {
        String line = consoleReader_.readLine();
        if (line == null)
          break;
        name = line.trim();
        if (name.equals("Q"))
          break;

        // Get the command - we do this by capitalizing
        // the first letter in the second word of the command name

        // First, figure out index of the second word
        int dashIndex = name.indexOf("-");
        // Only the first dash is handled, e.g. "abc-def" becomes "abcDef" and "a-b-c" becomes
        // "aB-c". Text after the dash is not trimmed. A trailing dash makes charAt(0) throw, which
        // the generic catch below prints. A name without a dash is passed on unchanged.
        if (dashIndex != -1) {
          // Split the command
          String partOne = name.substring(0, dashIndex).trim();
          String partTwo = name.substring(dashIndex + 1);

          // Build the new name with capitalized second word
          char uc = Character.toUpperCase(partTwo.charAt(0));

          name = partOne + uc + partTwo.substring(1);
        }

        // A failed lookup surfaces as a DataSourceException and is reported below as an unknown
        // command.
        Command cmd = CommandFactory.getInstance().getCommand(name);

        // Every command shares the single family and session that main set up.
        cmd.setFamilyInfo(this.familyInfo_);
        cmd.setSessionData(this.sessionData_);

        addParameters(cmd);

        // Turn off the "Stop At First Failure" (SAFF) feature
        // for this demo.
        cmd.setStopAtFirstFailure(false);

        // Give the user the option to execute the command
        boolean entryOK = false;
        boolean proceed = false;
        // Repeats until the user answers Y or N, in either case; any other entry prompts again.
        while (!entryOK) {
          System.out.print(PlatformInfo.NEWLINE + PlatformInfo.NEWLINE
              + "Execute command? (Y/N) >> ");

          String yn = consoleReader_.readLine().trim();
          if (yn.equalsIgnoreCase("Y")) {
            entryOK = true;
            proceed = true;
          } else if (yn.equalsIgnoreCase("N")) {
            entryOK = true;
          } else {
            System.out.println("***WARNING*** '" + yn + "' not recognized. "
                + "Please enter 'Y' or 'N'.");
          }
        }

        System.out.println();

        if (proceed) {
          // Output goes straight to System.out. Only a return code of -1 prints the success line,
          // matching the login check in main. Other codes print nothing extra.
          CommandResults res = cmd.exec(System.out);
          int rc = res.getReturnCode();
          if (rc == -1) {
            System.out.println("The command completed successfully.");
          }
        } else // Skipping command execution!
          System.out.println("Command execution skipped at user's request.");
      } catch (DataSourceException e) {
        // WE ASSUME THAT ANY DATA SOURCE EXCEPTION INDICATES
        // THAT THE COMMAND WAS NOT FOUND
        Throwable emb = e.getDetail();
        // Prints the most specific cause available: for a SAXException its wrapped exception when
        // present, otherwise the detail, otherwise the DataSourceException itself.
        if (emb instanceof SAXException
            && ((SAXException) emb).getException() != null)// GENERIC XML PROCESSING
          // ERROR
          ((SAXException) emb).getException().printStackTrace();
        else if (emb == null)
          e.printStackTrace();
        else
          emb.printStackTrace();

        // Assume that exceptions mean that the command was not found
        System.out.println("Command '" + name + "' not found");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Only password sessions have a login on the family to end. The cast holds because
    // setupSessionDataPW stored a PasswordAuthentication whenever this flag is set.
    if (usingPasswordAuthentication_) {
      // CLEANUP SESSION ON FAMILY
      try {
        System.out.println("LOGGING OUT ===========");
        CommandResults res = ((PasswordAuthentication) (this.sessionData_
            .getAuthentication())).logout(this.familyInfo_, this.sessionData_);

        String[] msgs = res.getMessages();
        for (int i = 0; i < msgs.length; i++) {
          System.out.println(msgs[i]);
        }
      } catch (DataSourceException e) {
        System.out.println("Problem logging out...");
        dealWithDataSourceException(e);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    System.out.println(PlatformInfo.NEWLINE + "goodbye" + PlatformInfo.NEWLINE);
  }

  /**
   * Prints the detail of e. When that detail is a SAXException, its wrapped exception is printed
   * as well.
   */
  private void dealWithDataSourceException(DataSourceException e) {
    System.out.println("DATA SOURCE EXCEPTION:");
    Throwable detail = e.getDetail();
    if (detail == null)
        e.printStackTrace();
    else
        detail.printStackTrace();
    if (detail instanceof SAXException
        && ((SAXException) detail).getException() != null)
        ((SAXException) detail).getException().printStackTrace();
}

  /**
   * Prompts the user for the object spec and the values of the visible
   * parameters of the command.
   */
  private void addParameters(Command cmd) throws IOException {
    if (cmd.isObjectSpecNeeded()) {
      CommandParameter oSpec = cmd.getObjectSpec();

      // Get the object name
      String cmdName = cmd.getName();
      String objName = null;
      // objName becomes the prefix before the last uppercase letter after index 0, e.g. "abcDef"
      // gives "abc". Without such a letter it stays null.
      for (int i = 1; i < cmdName.length(); i++) {
        if (Character.isUpperCase(cmdName.charAt(i))) {
          objName = cmdName.substring(0, i).trim();
        }
      }

      System.out.print("  Specify " + objName + "(s) >> ");
      String val = consoleReader_.readLine().trim();
      oSpec.setValue(val);
    }

    // Invisible parameters are never prompted for. The object spec is skipped here because it was
    // handled above.
    Iterator i = cmd.getValidParameters().iterator();
    while (i.hasNext()) {
      CommandParameter param = (CommandParameter) i.next();
      if (!param.isInvisible()) {
        if (!param.isObjectSpec()) {
          // Boolean flags are handled separately below

          HashMap valueMappings = param.getValueMappings();
          // A parameter becomes a Y/N flag only when its mapping has one or two entries and one
          // key equals "true" or "false", ignoring case. Every other parameter takes a free-text
          // value.
          boolean isTFmapping = false;
          if (valueMappings != null && valueMappings.size() != 0
              && valueMappings.size() <= 2) // Other cases do NOT
          // represent booleans
          {
            // A parameter is treated as a flag when its value
            // mapping has a "true" or "false" key
            Iterator keys = valueMappings.keySet().iterator();
            while (keys.hasNext()) {
              String val = (String) keys.next();
              if (val.equalsIgnoreCase("true")
                  || val.equalsIgnoreCase("false")) {
                isTFmapping = true;
                break; // We're done
              }
            }
          }

          if (!isTFmapping) {
            System.out.print("  Enter a value for '" + param.getName() + "' >> ");
            String val = consoleReader_.readLine().trim();
            // An empty entry skips the parameter, so no value is added to the command.
            if (val == null || val.length() == 0) {
              // Skip this param - just using enter to skip...
              continue;
            }

            cmd.addParameterValue(param.getName(), val);
          } else {
            // *** Have a true/false parameter check if it
            // should be turned on
            boolean entryOK = false;
            while (!entryOK) {
              System.out.print("  Turn on '" + param.getName()
                  + "' flag? (Y/N) >> ");
              String val = consoleReader_.readLine().trim();
              if (val.equalsIgnoreCase("Y")) {
                // A flag is added by name only, with no value.
                cmd.addParameterValue(param.getName());
                entryOK = true;
              } else if (val.equalsIgnoreCase("N")) {
                entryOK = true;
              } else {
                System.out.println("***WARNING*** '" + val
                    + "' not recognized. " + "Please enter 'Y' or 'N'.");
              }
            }
          }
        }
      }
    }
  }

  /**
   * The user name is passed as both of the first two arguments. The authentication is stored on
   * the session whatever login returns, so logout in go() can reach it. If login throws, nothing
   * is stored.
   */
  private int setupSessionDataPW() throws CommandConstraintException,
      FamilyNotFoundException, IOException,
      UnknownHostException, TransportException,
      MaxLengthExceededException, DataSourceException,
      ConfigurableParameterException, CMVCTimeOutException {
    Authentication auth = new PasswordAuthentication(this.userName_,
        this.userName_, this.password_, this.sessionID_);

    // Attempt to login
    CommandResults res = ((PasswordAuthentication) auth).login(this.familyInfo_,
        this.sessionData_);

    // Display messages generated during login
    String[] msgs = res.getMessages();
    for (int i = 0; i < msgs.length; i++) {
      System.out.println(msgs[i]);
    }

    this.sessionData_.setAuthentication(auth);
    return res.getReturnCode();
  }

  /**
   * Makes no server call and only records the user name, which is passed twice as in the password
   * case.
   */
  private void setupSessionDataHost() {
    Authentication auth = new HostAuthentication(userName_, userName_);
    this.sessionData_.setAuthentication(auth);
  }

  /**
   * Loops until the input equals trueVal or falseVal, ignoring case. An IOException ends the loop
   * and returns false.
   */
  private static boolean getBooleanFromUser(String prompt, String trueVal,
      String falseVal) {
    boolean returnVal = false;

    try {
      boolean entryOK = false;
      while (!entryOK) {
        System.out.print(prompt);
        String str = consoleReader_.readLine().trim();
        if (str.equalsIgnoreCase(trueVal)) {
          returnVal = true;
          entryOK = true;
        } else if (str.equalsIgnoreCase(falseVal)) {
          entryOK = true;
        } else {
          System.out.println("***WARNING*** Entry '" + str
              + "' not recognized. Enter either " + "'" + trueVal + "' or '"
              + falseVal + "'.");
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return returnVal;
  }

  /**
   * Loops until a non-empty trimmed line is read. An IOException ends the loop and returns the
   * last value read, which may be null or empty.
   */
  private static String getStringFromUser(String prompt) {
    String returnVal = null;

    try {
      boolean entryOK = false;
      while (!entryOK) {
        System.out.print(prompt);
        returnVal = consoleReader_.readLine().trim();
        if (returnVal == null || returnVal.length() == 0) {
          System.out.println("***WARNING*** You MUST enter a value.");
        } else {
          entryOK = true;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return returnVal;
  }

  /**
   * Used for port numbers. Non-integers and values below 1, including 0 and negatives, cause a new
   * prompt.
   */
  private static int getIntFromUser(String prompt) {
    boolean entryOK = false;
    int returnValue = -1;
    while (!entryOK) {
      String val = getStringFromUser(prompt);

      try {
        returnValue = Integer.parseInt(val);
      } catch (NumberFormatException nfe) {
        System.out.println("***WARNING*** You MUST enter an integer.");
        continue;
      }

      if (returnValue < 1) {
        System.out
            .println("***WARNING*** The port number must be greater than zero.");
      } else {
        entryOK = true;
      }
    }

    return returnValue;
  }

  /**
   * Gathers the session data, contacts the family, authenticates and then hands over to go(). Each
   * fatal setup failure exits with status 1.
   */
  public static void main(String[] args) {
    // Validate cmdline args.
    VersionInfo.checkArgs(args);
    
    SampleExec sample = new SampleExec();

    System.out.println();
    System.out.println("*************************************************");
    System.out.println("********** CMVC Java Client API Demo ************");
    System.out.println("*************************************************");

    boolean proceed = false;
    // Repeats all prompts until the user confirms with P. The password is asked for only when PW
    // is chosen.
    while (!proceed) {
      System.out.println();
      System.out.println("************** Enter Session Data ***************");
      sample.host_ = getStringFromUser("Enter family host name >> ");
      sample.port_ = getIntFromUser("Enter family port number >> ");
      sample.userName_ = getStringFromUser("Enter user name >> ");
      sample.usingPasswordAuthentication_ = getBooleanFromUser(
          "Enter authentication " + "method (HOST/PW) >> ", "PW", "HOST");
      if (sample.usingPasswordAuthentication_) {
        sample.password_ = getStringFromUser("Enter password >> ");
      }
      sample.localDir_ = getStringFromUser("Enter local source/destination "
          + "directory >> ");

      System.out.println();
      System.out.println("************* Setup Information *****************");
      System.out.println("Family host: " + sample.host_);
      System.out.println("Family port: " + sample.port_);
      System.out.println("User name:   " + sample.userName_);
      if (sample.usingPasswordAuthentication_) {
        System.out.println("Auth method: PW");
        System.out.println("Password:    " + sample.password_);
      } else {
        System.out.println("Auth method: HOST");
      }
      System.out.println("Local dir:     " + sample.localDir_);
      System.out.println("*************************************************");
      System.out.println();

      proceed = getBooleanFromUser("Proceed with these values (P) or "
          + "re-enter (R)? >> ", "P", "R");
    }

    proceed = false;
    // Loops only after an IOException for which the user corrected the host or the port. Transport
    // and timeout errors exit at once. An IOException with both values confirmed as correct also
    // exits.
    while (!proceed) {
      try {
        // Attempt to connect to the family at the specified hostname
        // and port number and determine the server version.
        System.out.println();
        System.out.println("*************************************************");
        System.out.println("Attempting to contact the family...");
        sample.setupFamilyInfo();
        proceed = true;
      } catch (TransportException e) {
        System.out.println("*** FATAL ERROR *** An internal error occurred"
            + PlatformInfo.NEWLINE + " while attempting to " + "contact the "
            + "family.");
        System.exit(1);
      } catch (CMVCTimeOutException cte) {
        System.out.println("*** FATAL ERROR *** CMVC Server Timed Out.");
        System.exit(1);
      } catch (IOException e) {
        System.out.println("*** ERROR *** No CMVC family was found at port "
            + sample.port_ + " on host " + sample.host_ + ".");

        // In error - display stack trace?
        boolean badHost = false;
        boolean badPort = false;
        if (getBooleanFromUser("Do you wish to view the error details "
            + "(Y/N) ? >> ", "Y", "N")) {
          e.printStackTrace();
        }

        if (!getBooleanFromUser("Is " + sample.host_
            + " the correct host name? (Y/N) >> ", "Y", "N")) {
          sample.host_ = getStringFromUser("Re-enter family host name >> ");
          badHost = true;
        }
        if (!getBooleanFromUser("Is " + sample.port_
            + " the correct port number? (Y/N) >> ", "Y", "N")) {
          sample.port_ = getIntFromUser("Re-enter family port number >> ");
          badPort = true;
        }

        if (!badHost && !badPort) {
          // Could not find the family at the specified port on the
          // specified host, but both entries that were made are
          // believed to be correct
          System.out
              .println(PlatformInfo.NEWLINE + "Please check to be sure a CMVC "
                  + "family " + "is running" + " at the host and port you "
                  + "have indicated.");
          System.out.println(PlatformInfo.NEWLINE + "goodbye"
              + PlatformInfo.NEWLINE);

          // Exit the demo
          System.exit(1);
        }
      }
    }

    System.out.println("********* Family Contacted Successfully *********");
    System.out.println("Host:           " + sample.host_);
    System.out.println("Port:           " + sample.port_);
    System.out.println("Server Version: " + sample.familyInfo_.getServerVersion());
    System.out.println("*************************************************");

    // Login is retried after the user corrects the user name or the password. Any exception, or a
    // failure with both values confirmed, exits with status 1.
    if (sample.usingPasswordAuthentication_) {
      proceed = false;
      while (!proceed) {
        System.out.println("*************************************************");
        System.out.print("Attempting to log in...");
        try {
          int rc = sample.setupAuthentication();

          // -1 is the success code that setupSessionDataPW passes on from login.
          if (rc == -1) {
            proceed = true;
            System.out.println(" login SUCCEEDED!!!");
            System.out.println("*************************************************");
          } else {
            System.out
                .println("*** ERROR *** Could not authenticate "
                    + sample.userName_ + " at port " + sample.port_
                    + " on host " + sample.host_ + ".");

            boolean badUser = false;
            boolean badPW = false;
            if (!getBooleanFromUser("Is " + sample.userName_
                + " the correct user name? (Y/N) >> ", "Y", "N")) {
              sample.userName_ = getStringFromUser("Re-enter user name >> ");
              badUser = true;
            }
            if (!getBooleanFromUser("Is " + sample.password_
                + " the correct password? (Y/N) >> ", "Y", "N")) {
              sample.password_ = getStringFromUser("Re-enter password >> ");
              badPW = true;
            }

            if (!badUser && !badPW) {
              // User name/pw entry is fine, so it must be
              // a password authentication problem in the
              // family.
              System.out.println(PlatformInfo.NEWLINE
                  + "Please check the CMVC family to ensure " + "that "
                  + "password authorization is properly " + "set up "
                  + "for your user ID.");

              System.out.println(PlatformInfo.NEWLINE + "goodbye"
                  + PlatformInfo.NEWLINE);
              System.exit(1);
            }
          }
        } catch (Exception e) {
          System.out.println("*** FATAL ERROR *** An internal error occurred"
              + PlatformInfo.NEWLINE + " while attempting to log in.");
          e.printStackTrace();
          System.exit(1);
        }
      }
    } else {
      System.out.println();
      System.out.println("*************************************************");
      System.out.println("*********** Using HOST Authentication ***********");
      System.out.println("*************************************************");

      // Complete authentication setup
      try {
        // The return value is ignored because the host branch always returns -1. A failure here
        // only prints the stack trace, and go() still runs.
        sample.setupAuthentication();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // At this point, can do CMVC Queries
    sample.go();
  }
}
