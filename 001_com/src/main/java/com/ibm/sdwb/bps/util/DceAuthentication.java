package com.ibm.sdwb.bps.util;

/**
 * The native methods need their native implementation bound at run time. Without it, calling them
 * throws UnsatisfiedLinkError.
 */
public class DceAuthentication {
  public static final String SEC_ID_DELEG_TYPE_NONE = "sec_id_type_deleg_none";         // no delegation, no impersonation
  public static final String SEC_ID_DELEG_TYPE_TRACED = "sec_id_type_deleg_traced";     // traceable
  public static final String SEC_ID_DELEG_TYPE_IMPERPSONATION = "sec_id_type_deleg_impersonation"; // no traceable

  public native boolean setupIdentity(String username, String password);
  public native String getLoginContext(String username, String password);

  public native boolean dceAuthenticate(String userid);

  /**
   * Delegates to setupIdentity(), not to the native one-argument dceAuthenticate().
   */
  public boolean dceAuthenticate(String username, String password) {
    return setupIdentity(username, password);
  }

  /*
	 Runs the command 'echo' through dceExec using the passed in username and
	 password to authenticate the user and return true or false based on the
	 authentication.
  */
  public static boolean authenticate(String username, String password) {
	 SystemCall systemCall = SystemCallFactory.createSystemCall();
	 // Only a zero return code gives true. Any exception from the call is treated as a failed
	 // authentication.
	 try {
		// Run a harmless command only to check the credentials
	   String cmdString = "\"echo\" ";
		// Run the command and let dceExec decide which dce script to write
		int returnCode = systemCall.dceExec(cmdString, username, password);
		// A non-zero return code means the authentication failed
	   if (returnCode != 0) {
			return false;
	   }

   } catch (Exception e) {
		return false;
   }

   return true;
  }


  /*
	 Not implemented; always throws a RuntimeException.
  */
  public boolean dceLogin(String username, String passwd) {
    throw new RuntimeException("This method is not implemented due to DCE problems");
  }

  /**
   * Manual check that prints the result of authenticate() for a fixed test user.
   */
  public static void main(String args[]) {
    boolean code;
    code = authenticate("testuser", "PASSWORD_PLACEHOLDER");
    System.out.println("\n\n*****************************");
    System.out.println("authentication=" + code);

    System.out.println("DONE.");
  }
}
