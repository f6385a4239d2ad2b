/*
 * Serves BPS user accounts over RMI: it creates, updates and deletes users, authenticates logins,
 * changes and checks passwords, and lists users. Each call turns BpsUserData or a user ID into a
 * BpsUser, which reads and writes the database. Delete and update run between explicit Database
 * connect, commit or rollback, and disconnect calls, so the last-administrator check can undo the
 * change. Passwords are stored and compared only in PasswordCipher-encrypted form. After a
 * committed update, an event with old and new values goes to an EMS publisher that is kept in one
 * shared field and created on first use.
 */
package com.ibm.sdwb.bps.api.user;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.UserModificationEvent;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.DceAuthentication;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RMISSLClientSocketFactory;
import com.ibm.sdwb.bps.util.RMISSLServerSocketFactory;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class UserServer extends UnicastRemoteObject 
                        implements UserInterface, ServerAPIInterface
{
    private Publisher emsPublisher_ = null;

	/**
	 * Exports this object on port 0, which lets RMI choose a free port, and uses the SSL socket
	 * factories for both client and server connections.
	 */
	public UserServer() throws RemoteException
	{
		super(0, new RMISSLClientSocketFactory(),
				 new RMISSLServerSocketFactory()
			  );
	}

    public UserServer(boolean sslEnabled) throws RemoteException
    {
    }


	public void createUser(BpsUserData data) throws UserException, RemoteException
	{
		try
		{
			BpsUser user = new BpsUser(data);
			String passwd = user.getPassword();

			// encrypt the password
			if (passwd != null && !passwd.equals(""))
			{
				user.setPassword(new String(PasswordCipher.encrypt(passwd.
																getBytes())));
			}

			user.createInDB();

		}
		catch (SQLException e)
		{
			throw new UserException(e);
		}
	}

	
	public void deleteUser(String userID)
			throws UserException, RemoteException
	{
		try
		{
			try
			{
				// The BpsUser is built before Database.connect, so only the delete and the
				// administrator check below run inside the transaction that may be rolled back.
				BpsUser user = new BpsUser(userID);
				Database.connect();

				user.deleteFromDB();
				
				// The administrator list is read after the delete so that it shows the state the
				// commit would produce; if it is empty, the rollback restores the deleted user.
				Array adminArray = BpsUser.getAllAdministrators();
				if (adminArray.isEmpty())
				{
					Database.rollback(false);
					throw new UserException("The last BPS Administrator cannot be deleted!");
				}
				else
				{
					Database.commit(); 
				} 
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
		finally
		{
			try
			{
				Database.disconnect();
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
	}

	
	public void updateUser(BpsUserData data)
			throws UserException, RemoteException
	{
		try
		{
			try
			{
				Database.connect();

				BpsUser user = new BpsUser(data);
				// The stored state is loaded before updateInDB so that the event below can report
				// the old name, email address, groups and highest authority next to the new ones.
				BpsUser oldUser = new BpsUser(BpsUserManager.getBpsUserData(user.getUserID()));

				user.updateInDB();
				
				// Read after the update and before commit, so that taking away the last
				// administrator's authority can still be rolled back.
				Array adminArray = BpsUser.getAllAdministrators();
				if (adminArray.isEmpty())
				{
					Database.rollback(false);
					throw new UserException("The last BPS Administrator needs to keep the 'sysadmin' authority!");
				}
				else
				{
					Database.commit(); 
				} 
				
				// ems
				UserModificationEvent ume = new UserModificationEvent(user.getUserID(),
						oldUser.getName(),
						user.getName(),
						oldUser.getEmailAddr(),
						user.getEmailAddr(),
						oldUser.getGroups(),
						user.getGroups(),
						oldUser.getHighestAuthority().getInt(),
						user.getHighestAuthority().getInt());

				// Runs only after a successful commit; if no EMS server is reachable, emsPublish
				// returns without publishing and the update still succeeds.
				emsPublish(ume);
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
		finally
		{
			try
			{
				Database.disconnect();
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
	}

	
	public void setUserPreference(UserPreferenceData userPreferenceData)
			throws UserException, RemoteException
	{
		try
		{
			try
			{
				Database.connect();
				Database.commit();
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
		finally
		{
			try
			{
				Database.disconnect();
			}
			catch (SQLException e)
			{
				throw new UserException(e);
			}
		}
	}

	
	public BpsUserData changePassword(String userID, String passwd)
                                    throws UserException, RemoteException
	{
		BpsUser user = null;

		int days = BpsProperty.getInteger("bps.login.passwdLife", 90);
		// The 24L literal makes the product a long; the 90-day default gives 7,776,000,000 ms,
		// which is larger than the int maximum of 2,147,483,647.
		long expiryTime =  days * 24L * 60L * 60L * 1000L;

		Date   todaysDate = new Date();
		Date   newDate = new Date(todaysDate.getTime() + expiryTime);

		try
		{
			user = new BpsUser(userID);
			user.setPassword(new String(PasswordCipher.encrypt(passwd.getBytes())));
			user.setPasswordExpiryDate(newDate);
			user.updatePasswdInDB();
		}
		catch (SQLException e)
		{
			// Unlike the other methods, this one wraps only the SQLException message, not the
			// exception itself.
			throw new UserException(e.getMessage());
		}
		return user.toBpsUserData();
	}


	public void resetPassword(String userID, String passwd)
                                    throws UserException, RemoteException
	{
		BpsUser user = null;

		try
		{
			user = new BpsUser(userID);
			user.setPassword(new String(PasswordCipher.encrypt(passwd.getBytes())));
			// Sets the expiry to the current moment, so the next local authenticate finds the date
			// before its own new Date() and throws PasswordExpiredException, which makes the user
			// choose a new password.
			user.setPasswordExpiryDate(new Date());
			user.updatePasswdInDB();
		}
		catch (SQLException e)
		{
			throw new UserException(e);
		}
	}


	public void adminExpirationNotification() 
                throws UserNotFoundException,
                       RemoteException,
                       MailerException,
                       SQLException,
                       Exception, 
                       DatabaseException,
	                   UserNotFoundException
	{
		BpsUser firstAdmin = new BpsUser();
		BpsUser user = new BpsUser(); 
		String rawUserid = "";
		String userid = "";
		String email = "";
		String expiryDate = "";
		String year   = "";
		String month  = "";
		String day    = "";
		String adminMsg = "";
		
		int msgDaysUntilExpire = 999;  
		int daysUntilExpire = 999;

		int  iyear = 9999;
		int  imonth = 12;
		int  iday = 12;
		
		int  DOY = 364;
		int  YR = 9999;
		int restYR = 999;

        Calendar todayDate = Calendar.getInstance();

		DOY = todayDate.get(Calendar.DAY_OF_YEAR);
		YR = todayDate.get(Calendar.YEAR);
		
		// getInstallAdmin is expected to return a single string of three whitespace-separated
		// tokens; a string with fewer tokens makes nextToken throw NoSuchElementException.
		rawUserid = firstAdmin.getInstallAdmin();

		// expected tokens: userid, e-mail address, expiry date (yyyy-mm-dd)
		StringTokenizer st = new StringTokenizer(rawUserid);

		userid = st.nextToken(); 
		email = st.nextToken(); 
		expiryDate = st.nextToken(); 

		// The fixed substring positions assume the yyyy-mm-dd layout, for example year from 0 to
		// 4, month from 5 to 7 and day from 8 to 10.
		year  = expiryDate.substring(0, 4); 
		month = expiryDate.substring(5, 7); 
		day   = expiryDate.substring(8, 10); 

		iyear = Integer.parseInt(year.trim()); 
		imonth = Integer.parseInt(month.trim()); 
		iday = Integer.parseInt(day.trim()); 

		Calendar cX = Calendar.getInstance(); 
		// Calendar months count from zero, so the parsed month has one subtracted.
		cX.set (iyear, (imonth - 1), iday);
		  
		int cXpire = cX.get(Calendar.DAY_OF_YEAR); 
    
   // to compensate for the year end cycle, add the number of days
   // of the current year to the expiry day, via cXpire, when the
   // expiry date is in a later year.
		if (iyear > YR)
		{
			// For example, today is day 364 of a 365-day year and the expiry is 3 January of the
			// next year: cXpire becomes 365 + 3 = 368, and daysUntilExpire is 368 - 364 = 4, so a
			// mail is sent.
			restYR = todayDate.getActualMaximum(todayDate.DAY_OF_YEAR);
			cXpire = restYR + cXpire;
		}

		daysUntilExpire = cXpire - DOY; 		

		// An expiry date that is already past gives a negative count, which also meets this test
		// and sends the mail.
		if (daysUntilExpire <= 7)
		{
			adminMsg = 
			  "The Original sysadmin userid " + userid + " is due to expire \n" +
			  "in " + daysUntilExpire + " day(s) on " + expiryDate +  ".  Failure to change this password \n" +
			  "can result in the inconsistency of data of between CMVC and BPS.   \n" +
			  "    If the userid listed is not the current primary admin userid that \n" +
			  "was entered at (re)installation, please contact BPS Support. \n" +
			  "Note to BPS Support: \n" +
			  "Adjust the proper userid with sysadmin authority to be the lowest \n" +
			  "key value in spadba.bpsuserauth table. \n";
			  	
			try 
			{
				Mailer.send ("Bps_Server", email,  
				 	"Please change password for sysadmin userid " + userid, adminMsg);

			} 
			catch (MailerException me)
			{
				GeneralUtil.println("A Mailer Exception was caught");
				me.printStackTrace();
			}		


		} 

	}

	public BpsUserData authenticate(String userID, String passwd)
                throws   UserNotFoundException,
                         WrongPasswordException,
                         PasswordExpiredException,
                         RemoteException
	{
		BpsUser user = null;

		try
		{
			GeneralUtil.println(this, "try to initialize the BpsUser.");
			user = new BpsUser(userID);
			GeneralUtil.println(this, "user initialization done.");
		}
		catch (SQLException e)
		{
			GeneralUtil.println(this, "user intialization failed.");
			throw new RemoteException("Database error.", new DatabaseException(e));
		}

		// Existence is checked before any password check, so an unknown ID gives
		// UserNotFoundException whatever the password is.
		if (!user.isInDB())
			throw new UserNotFoundException("'" + userID + "'" + 
			" has not been defined to BPS !");

		boolean valid = true;

		if (isDceEnabled())
		{
			valid = DceAuthentication.authenticate(userID, passwd);
		}
		else
		{
			int failCount = user.getNumOfLoginFails();
			int maxLoginFailureLimit = user.getLoginFailLimit(); 

			// Once the stored failure count has reached the limit, the login is refused before the
			// password is compared, and the count is not changed.
			if (failCount == maxLoginFailureLimit)
				throw new WrongPasswordException("Too many unsuccessful login attempts.\nPlease, contact the BPS adminstrator.");

			// The entered password is encrypted and compared with the stored encrypted value; the
			// stored password is never decrypted here.
			valid = new String(PasswordCipher.encrypt(passwd.getBytes())).equals(user.getPassword());
			if (valid)
			{
				// reset the failed number
				user.setNumOfLoginFails(0);
				// When the password has expired, the exception is thrown before updateInDB, so the
				// reset failure count is not written.
				if (user.getPasswordExpiryDate().before(new Date()))
					throw new PasswordExpiredException("Password for user "+ userID +" expired on "+user.getPasswordExpiryDate()+"\n" +
			        "Please change the password.");
			}
			else
			{
				// increase the failed number
				user.setNumOfLoginFails(user.getNumOfLoginFails() + 1);
			}
			// Writes the changed failure count for both a good and a bad password; the
			// WrongPasswordException for a bad password is thrown only after this write.
			try
			{
				user.updateInDB();
			}
			catch (SQLException e)
			{
				throw new RemoteException(" Database Error..", new DatabaseException(e));
			}
		}

		// On the DCE path, valid comes only from DceAuthentication, and the local failure count is
		// neither read nor changed.
		if (!valid)
		{
			throw new WrongPasswordException("Incorrect password for '" +
			userID + "'");
		}

		GeneralUtil.println(this, "preparet to BpsUserData.");
		return user.toBpsUserData();
	}


	public BpsUserData getBpsUserData(String userID) throws SQLException, RemoteException
	{
		return new BpsUser(userID).toBpsUserData();
	}


	public UserPreferenceData getUserPreferenceData(String userID)
			throws SQLException, RemoteException
    {
        // Returns a new object with the constructor defaults; nothing is read from the database.
        return new UserPreferenceData(userID);
    }

	public Array getAllUsers() throws SQLException, RemoteException
	{
		return BpsUser.getAllUsers();
	}


	public Array getAllUsersHavingAuthority(int auth)
			throws SQLException, RemoteException
	{
		return BpsUser.getAllUsersHavingAuthority(auth);
	}


	public Array getAllUsersHavingAuthorityAmong(Array auths)
			throws SQLException, RemoteException
	{
		return BpsUser.getAllUsersHavingAuthorityAmong(auths);
	}


	public void bindToRegistry () throws MalformedURLException,
	UnknownHostException,
		   RemoteException
	{
		String  url_ = RMIServerName.getURL(3);
		// rebind replaces any object already bound at this URL instead of failing.
		Naming.rebind(url_, this);
	}




	public void unbindFromRegistry () throws NotBoundException,
	MalformedURLException,
		   UnknownHostException,
		   RemoteException
	{
		String  url_ = RMIServerName.getURL(3);
		Naming.unbind(url_);
	}


	public Array getAllReviewers() throws SQLException, RemoteException
	{
		// Collects user ID strings, not BpsUserData objects, in the order that getAllUsers returns
		// them.
		Array allReviewers = new Array();
		Array allUsers = BpsUser.getAllUsers();
		for (int i = 0; i < allUsers.size(); i++)
		{
			BpsUserData userData = (BpsUserData)allUsers.at(i);
			if (userData.isReviewer())
				allReviewers.add(userData.getUserID());
		}
		return allReviewers;
	}


	public boolean isDceEnabled() throws RemoteException
	{
		return BpsProperty.getBoolean("bps.dce.enabled");
	}

	
	public void validatePassword(String userID, String newPasswd)
			throws RemoteException, InvalidPasswordException
	{
		// Each rule that fails adds its own message index to one exception, so the caller receives
		// every failed rule together instead of only the first.
		boolean isValid = true;
		InvalidPasswordException e = new InvalidPasswordException();

		if (newPasswd.length() < 8)
		{
			e.addMessage(0);
			isValid = false;
		}

		int index = 0;
		boolean hasAlphabeticChar = false;
		boolean hasNonAlphabeticChar = false;
		for (index = 0; index < newPasswd.length(); index++)
		{
			if (Character.isLetter(newPasswd.charAt(index)))
			{
				hasAlphabeticChar = true;
			}
			else
			{
				hasNonAlphabeticChar = true;
			}
		}
		// Any character that is not a letter, digit or symbol, counts as non-alphabetic; for
		// example "password" fails this rule and "pass-word" passes it.
		if (!hasAlphabeticChar || !hasNonAlphabeticChar)
		{
			e.addMessage(1);
			isValid = false;
		}

		// The length test protects charAt(0) on an empty password, which has already failed the
		// length rule above.
		if (newPasswd.length() > 0 &&
		(Character.isDigit(newPasswd.charAt(0)) ||
		Character.isDigit(newPasswd.charAt(newPasswd.length()-1))))
		{
			e.addMessage(2);
			isValid = false;
		}

		// look for three identical characters in a row
		if (newPasswd.length() > 2)
		{
			// The loop has an empty body and stops at the first index that ends three equal
			// characters. For "pass111word" it stops at index 6, because positions 4, 5 and 6 are
			// all '1'; 6 is less than the length of 11, so message 3 is added.
			for (index = 2;
			index < newPasswd.length() &&
				   (newPasswd.charAt(index) != newPasswd.charAt(index -1) ||
				newPasswd.charAt(index) != newPasswd.charAt(index -2)
				   )
			;
			index++);

			if (index < newPasswd.length())
			{
				e.addMessage(3);
				isValid = false;
			}
		}

		// Rejects the password when it contains the user ID anywhere, with case taken into
		// account.
		if (newPasswd.indexOf(userID) > -1)
		{
			e.addMessage(4);
			isValid = false;
		}

		if (!isValid)
		{
			throw e;
		}

	}


	public void validatePasswordForUser(String userID, String newPasswd)
			throws RemoteException, UserNotFoundException,
			InvalidPasswordException
	{
		InvalidPasswordException exception = null;

		boolean isValid = true;
		try
		{
			// The messages from the basic rules are kept and added to below, so the final
			// exception lists both kinds of failure.
			validatePassword(userID, newPasswd);
		}
		catch (InvalidPasswordException e)
		{
			isValid = false;
			exception = e;
		}

		if (exception == null)
			exception = new InvalidPasswordException();

		BpsUser user = null;
		try
		{
			user = new BpsUser(userID);
		}
		catch (SQLException e)
		{
			throw new RemoteException("Database Error ..", new DatabaseException(e));
		}

		if (!user.isInDB())
			throw new UserNotFoundException("'" + userID + "'" + " has not been defined to BPS !");

		String encryptedNewPasswd = new String(PasswordCipher.encrypt(newPasswd.getBytes()));
		HashMap prevPasswds = user.getPrevPasswords();
		int passwdCount = BpsProperty.getInteger("bps.login.passwdCount", 3);
		boolean reused = false;
		String prevPasswd = null;

		// The check compares encrypted forms, first with the current password and then with up to
		// passwdCount earlier ones.
		if (encryptedNewPasswd.equals(user.getPassword()))
			reused = true;

		for (int i = 1; i <= passwdCount && !reused; i++)
		{
			// Earlier passwords are read by Integer keys starting at 1; the loop stops at the
			// first missing key, so a gap hides any entries with higher keys.
			prevPasswd = (String)prevPasswds.get(new Integer(i));
			if (prevPasswd == null)
			{

				break;
			}

			if (encryptedNewPasswd.equals(prevPasswd))
				reused = true;
		}

		if (reused)
		{
			exception.addMessage(5);
			isValid = false;
		}

		int newPasswdLength = newPasswd.length();
		boolean matchFound = false;

		// reject any four-character run of the current password
		if (newPasswdLength > 3)
		{
			String curPasswdString = new String(PasswordCipher.decrypt(
					user.getPassword().getBytes()));
			// Checks every four-character run of the new password against the decrypted current
			// password; for a new password of length 9, the start indices 0 to 5 are checked.
			for (int index = 0; index < newPasswdLength - 3; index++)
			{
				if (curPasswdString.indexOf(
						newPasswd.substring(index, index + 4)) > -1)
				{
					matchFound = true;
					break;
				}
			}
		}

		if (matchFound)
		{
			exception.addMessage(6);
			isValid = false;
		}

		if (!isValid)
		{
			throw exception;
		}
	}
    
    
    public synchronized void emsPublish(Event pE)
    {
        // The publisher is created on first use and created again after a failure; synchronized
        // keeps concurrent calls from racing on this shared field.
        if(emsPublisher_ == null)
            emsPublisher_ = createEMSPublisher();

        // no EMS server reachable
        if(emsPublisher_ == null)
            return;
            
        try
        {
            emsPublisher_.publish(pE);
        }
        catch(RemoteException x)
        {
            // Clearing the field after a RemoteException makes the next call try a new lookup
            // instead of using the broken publisher again.
            emsPublisher_ = null;
            x.printStackTrace();
        }
    }


    private Publisher createEMSPublisher()
    {
        Publisher publisher = null;

        try
        {
            // The lookup result is not used; the lookup only checks that the EMS server is bound
            // before the Publisher is built.
            java.rmi.Naming.lookup(RMIServerName.getURL(8));
            publisher = new Publisher(false, true, "UserServer");
        }
        catch ( RemoteException x )
        {
            // Each lookup failure gives a null return, which emsPublish treats as no server being
            // reachable.
            publisher = null;
        }
        catch ( NotBoundException x )
        {
            publisher = null;
        }
        catch ( MalformedURLException x )
        {
            publisher = null;
        }

        return publisher;
    }
}
