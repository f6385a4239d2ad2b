/*
 * Wraps a user's password-based session with the CMVC server. Each argument constructor stores the
 * password already encrypted. Each login, logout or reset method gets a command from
 * CommandFactory, points it at the given family and session, and sets the user name as the object
 * spec. It then records the command line in a field and executes the command. A
 * FileOverWriteException from execution is swallowed, so in that case these methods return null. A
 * reset whose return code is -1 also replaces the stored encrypted password, so later logins send
 * the new one.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.crypt.Crypt;
import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.ParseException;

import java.io.IOException;
import java.net.UnknownHostException;

/** Subclass of Authentication implementing the password scheme. */
public class PasswordAuthentication extends Authentication {

	// Login return codes.
	public static final int PASSWORD_EXPIRED		 = 666;
	public static final int PASSWORD_BAD			 = 2773;
	public static final int USERNAME_BAD			 = 155;
	public static final int USER_PASSWORD_UNDEFINED	 = 2763;
	public static final int SERVER_NOT_IN_PASSWORD_MODE = 2764;

	/**
	 * Holds only the encrypted form; it is sent as the -noprompt value at login and is replaced
	 * after a reset that returns -1.
	 */
	private String password_;
	private String sessionID_;

	/**
	 * Each command-line field starts empty in the argument constructors. The last call of its
	 * method overwrites it before execution, so it holds the line even if execution then fails.
	 */
	private String loginCmd_;
	private String logoutCmd_;
	private String resetCmd_;

	/**
	 * With this constructor every field stays null, including the command-line fields that the
	 * other constructors set to empty strings.
	 */
	public PasswordAuthentication() {}

	/**
	 * Create a PasswordAuthentication object.
	 * @param userName username of valid CMVC account
	 * @param becomeName username being become. Specify null for none
	 * @param password password for user. this will be encrypted.
	 * @param sessionID String representing sessionID of user. 
	 */
	public PasswordAuthentication (String userName, String becomeName,
								   String password, String sessionID) {
		super (userName, becomeName);
		password_  = Crypt.encryptPassword(userName, password);
		sessionID_ = sessionID;
		loginCmd_  = "";
		logoutCmd_ = "";
		resetCmd_  = "";
	}

	public PasswordAuthentication (String userName, String becomeName,
								   String password, String sessionID, int pwIiptype) {
		super (userName, becomeName);
		// Any nonzero type selects intranet encryption, which does not take the user name; zero
		// uses the same user-keyed encryption as the four-argument constructor.
		if (pwIiptype != 0) {
		       password_  = Crypt.encryptIntranetPassword(password);
		} else {
		       password_  = Crypt.encryptPassword(userName, password);
		}
		sessionID_ = sessionID;
		loginCmd_  = "";
		logoutCmd_ = "";
		resetCmd_  = "";
	}

	/**
	 * Get the encrypted password
	 * @return Encrypted password.
	 */
	public String getPassword() {
		return password_;
	}

	/**
	 * Get the sessionID.
	 * @return sessionID.
	 */
	public String getSessionID() {
		return sessionID_;
	}

	/**
	 * Get the -noprompt command used for the login call.
	 */
	public String getLoginCmd() {
		return loginCmd_;
	}

	/**
	 * Get the -noprompt command used for the logout call.
	 */
	public String getLogoutCmd() {
		return logoutCmd_;
	}

	/**
	 * Get the -noprompt command used for the reset call.
	 */
	public String getResetCmd() {
		return resetCmd_;
	}

	/* example
	 % CmvclogIn -noprompt password
	 */
	public CommandResults login(FamilyInfo famInfo, SessionData sessionData) 
        throws CommandConstraintException,
               FamilyNotFoundException,
			   java.io.IOException,
			   java.net.UnknownHostException,
			   TransportException,
			   MaxLengthExceededException,
			   DataSourceException,
               ConfigurableParameterException,
               ParseException,
               CMVCTimeOutException {

		Command cmd = CommandFactory.getInstance().getCommand("CmvclogIn");
        cmd.setFamilyInfo(famInfo);
        cmd.setSessionData(sessionData);
        cmd.getObjectSpec().setValue(getUserName());

        cmd.addParameterValue("-noprompt", password_ );
        cmd.addParameterValue("-sessionID", sessionID_ );

		// Captured before exec, so the getter reflects the attempted line even when exec throws.
		loginCmd_ = cmd.getCmdLine(true);

		CommandResults results = null;
		try {
			// Exec failures other than FileOverWriteException propagate; that one leaves results
			// null.
			results = cmd.exec();
        } 
        catch (FileOverWriteException foe) {
			// ignored
		}

		return results;
	}

	/* example
	 % CmvclogIn -noprompt password
	 */
	 public CommandResults login(FamilyInfo famInfo, SessionData sessionData, boolean verbose,
			 			 			    int pwIiptype, int maxServerVersion)
    	throws CommandConstraintException,
            FamilyNotFoundException,
		    java.io.IOException,
		    java.net.UnknownHostException,
		    TransportException,
		    MaxLengthExceededException,
		    DataSourceException,
            ConfigurableParameterException,
            ParseException,
            CMVCTimeOutException {

   		Command cmd = CommandFactory.getInstance().getCommand("CmvclogIn");

        cmd.setFamilyInfo(famInfo);
        cmd.setSessionData(sessionData);
        cmd.getObjectSpec().setValue(getUserName());

        cmd.addParameterValue("-noprompt", password_ );
        cmd.addParameterValue("-sessionID", sessionID_ );
        // The auth-type parameter is added only when the caller's maximum server version is at
        // least 55288; below that, the command matches the three-argument verbose login.
        if (maxServerVersion >= 55288) {
        	// The int is turned into its decimal string, e.g. 1 becomes "1".
        	cmd.addParameterValue("-pwIipAuthType", ""+pwIiptype);
        }
        // -verbose is added as a flag with no value.
        if (verbose) {
        	cmd.addParameterValue("-verbose");
        }

    	loginCmd_ = cmd.getCmdLine(true);

    	CommandResults results = null;
	    try {
	    	results = cmd.exec();
        } 
        catch (FileOverWriteException foe) {
			// ignored
    	}

    	return results;
	 }

    /**
     * Same as the five-argument login, but it never sends the auth-type parameter, whatever the
     * server version.
     */
    public CommandResults login(FamilyInfo famInfo, SessionData sessionData, boolean verbose)
        throws CommandConstraintException,
               FamilyNotFoundException,
               java.io.IOException,
               java.net.UnknownHostException,
               TransportException,
               MaxLengthExceededException,
               DataSourceException,
               ConfigurableParameterException,
               ParseException,
               CMVCTimeOutException {

        Command cmd = CommandFactory.getInstance().getCommand("CmvclogIn");

        cmd.setFamilyInfo(famInfo);
        cmd.setSessionData(sessionData);
        cmd.getObjectSpec().setValue(getUserName());

        cmd.addParameterValue("-noprompt", password_ );
        cmd.addParameterValue("-sessionID", sessionID_ );
        if (verbose) {
            cmd.addParameterValue("-verbose");
        }

        loginCmd_ = cmd.getCmdLine(true);

        CommandResults results = null;
        try {
            results = cmd.exec();
        }
        catch (FileOverWriteException foe) {
            // ignored
        }

        return results;
    }

	/* example
	 % CmvclogOut -sessionID id
	 */
	public CommandResults logout(FamilyInfo famInfo, SessionData sessionData) 
        throws CommandConstraintException,
               FamilyNotFoundException,
			   java.io.IOException,
			   java.net.UnknownHostException,
			   TransportException,
			   MaxLengthExceededException,
			   DataSourceException,
               ConfigurableParameterException,
               ParseException,
               CMVCTimeOutException {

		Command cmd = CommandFactory.getInstance().getCommand("CmvclogOut");
        cmd.setFamilyInfo(famInfo);
        cmd.setSessionData(sessionData);
        cmd.getObjectSpec().setValue(getUserName());

        // Only the session ID is sent; logout passes no password.
        cmd.addParameterValue("-sessionID", sessionID_ ); 

		logoutCmd_ = cmd.getCmdLine(true);

		CommandResults results = null;
		try {
			results = cmd.exec();
        } 
        catch (FileOverWriteException foe) {
			// ignored
		}

		return results;
	}

	/* example - password is clear text
	 % CmvclogResetPassword -noprompt foo
	 */
	public CommandResults resetPassword(FamilyInfo famInfo, SessionData sessionData, String password) 
        throws CommandConstraintException,
               FamilyNotFoundException,
			   java.io.IOException,
			   java.net.UnknownHostException,
			   TransportException,
			   MaxLengthExceededException,
			   DataSourceException,
               ConfigurableParameterException,
               ParseException,
               CMVCTimeOutException {

		Command cmd = CommandFactory.getInstance().getCommand("CmvclogResetPassword");

        cmd.setFamilyInfo(famInfo);
        cmd.setSessionData(sessionData);
        cmd.getObjectSpec().setValue(getUserName());

        // Unlike login, the new password goes out as given, not encrypted.
        cmd.addParameterValue("-noprompt", password); 

		resetCmd_ = cmd.getCmdLine(true);

		CommandResults results = null;
		try {
			results = cmd.exec();
        } 
        catch (FileOverWriteException foe) {
			// ignored
		}

		// Only a return code of -1 updates the stored password; a null result or any other code
		// keeps the old encrypted value. The user-keyed encryption is used here even if the object
		// was built with intranet encryption.
		if (results != null && results.getReturnCode() == -1) {
			// store the encrypted password
			String newPassword = Crypt.encryptPassword(getUserName(), password);
			password_ = newPassword;
		}

		return results;
	}

}
