/*
 * Starts a user server in this JVM and checks, through BpsUserManager's static calls, the
 * administrator that BpsUserPH.main creates, password expiry, lockout after failed logins, the
 * password rules, and creating, updating and deleting users. One database and one server are set
 * up once for the whole class and shared by every test. Each test that makes a user gives it its
 * own ID, so tuser stays the only administrator.
 */
package com.ibm.sdwb.bps.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.InvalidPasswordException;
import com.ibm.sdwb.bps.api.user.PasswordExpiredException;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.api.user.UserNotFoundException;
import com.ibm.sdwb.bps.api.user.UserServer;
import com.ibm.sdwb.bps.api.user.WrongPasswordException;
import com.ibm.sdwb.bps.util.BpsProperty;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user jobs (BpsUserPH.main's bootstrap included) through BpsUserManager against a
 * UserServer bound in an RMI registry on this machine, on a local H2 database (through the DB2
 * stand-in driver) holding the schema that ships in the main resources.
 */
public class UserServerTest
{
	@BeforeClass
	public static void startUserServer() throws Exception
	{
		// Port 0 lets the system pick a free port; the socket closes when the try ends, so the
		// registry created below can take that same port.
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		TestDatabase.create("usertest").close();
		BpsProperty.setValue("bps.hostName", "localhost");
		BpsProperty.setValue("bps.portNo", port);
		BpsProperty.setValue("bps.dce.enabled", false);
		LocateRegistry.createRegistry(port);
		new UserServer(false).bindToRegistry();
		BpsUserManager.resetToNull();

		// Runs the bootstrap once for the class; bootstrapCreatesTheFirstAdministrator checks the
		// user tuser it leaves, and later tests rely on that user.
		BpsUserPH.main(new String[0]);
	}

	/**
	 * Gives a user with GENERAL authority only and a login fail limit of 2, so two wrong passwords
	 * are enough to lock it out.
	 */
	private static BpsUserData newUser(String userID, String passwd)
	{
		BpsUserData data = new BpsUserData();
		data.setUserID(userID);
		data.setName("User " + userID);
		data.setPassword(passwd);
		data.setLoginFailLimit(2);
		Array auths = new Array();
		auths.add(new Authority(Authority.GENERAL));
		data.setAuthorities(auths);
		return data;
	}

	@Test
	public void bootstrapCreatesTheFirstAdministrator() throws Exception
	{
		BpsUserData data = BpsUserManager.getBpsUserData("tuser");
		assertEquals("Test User", data.getName());
		assertTrue(data.getGroups().contains("service") && data.getGroups().contains("build"));
		assertTrue(data.hasAuthority(Authority.SYSADMIN));
	}

	@Test
	public void resetPasswordExpiresAndChangePasswordLogsIn() throws Exception
	{
		// A reset password counts as expired: authenticating with it must throw
		// PasswordExpiredException, and only after changePassword, here to the same text, does the
		// login succeed.
		BpsUserManager.resetPassword("tuser", "start#pw");
		try
		{
			BpsUserManager.authenticate("tuser", "start#pw");
			fail("a reset password must be expired");
		}
		catch (PasswordExpiredException e) {}

		BpsUserManager.changePassword("tuser", "start#pw");
		assertEquals("tuser", BpsUserManager.authenticate("tuser", "start#pw").getUserID());
	}

	@Test
	public void wrongPasswordsLockTheUserOut() throws Exception
	{
		BpsUserManager.createUser(newUser("lockusr", "right#pw"));
		// Two wrong tries match the limit of 2 set in newUser; each one is refused as incorrect.
		for (int i = 0; i < 2; i++)
		{
			try
			{
				BpsUserManager.authenticate("lockusr", "wrong#pw");
				fail("a wrong password must be refused");
			}
			catch (WrongPasswordException e)
			{
				assertTrue(e.getMessage().startsWith("Incorrect password"));
			}
		}
		// The third try uses the right password and is still refused, now with the too-many
		// message, so the lockout holds even against a correct password.
		try
		{
			BpsUserManager.authenticate("lockusr", "right#pw");
			fail("the user must be locked out after the limit");
		}
		catch (WrongPasswordException e)
		{
			assertTrue(e.getMessage().startsWith("Too many"));
		}

		// a limit of -1 is the admin GUI's "unlimited": failures never lock the user out
		BpsUserData data = newUser("freeusr", "free#pw1");
		data.setLoginFailLimit(-1);
		BpsUserManager.createUser(data);
		BpsUserManager.changePassword("freeusr", "free#pw1");
		try
		{
			BpsUserManager.authenticate("freeusr", "wrong#pw");
			fail("a wrong password must be refused");
		}
		catch (WrongPasswordException e)
		{
			assertTrue(e.getMessage().startsWith("Incorrect password"));
		}
		assertEquals("freeusr", BpsUserManager.authenticate("freeusr", "free#pw1").getUserID());
	}

	@Test(expected = UserNotFoundException.class)
	public void unknownUserIsNotAuthenticated() throws Exception
	{
		BpsUserManager.authenticate("nosuchusr", "any#pw");
	}

	@Test
	public void passwordRulesReportEachBrokenRule() throws Exception
	{
		// Each row pairs a password with part of the message it must trigger: "ab#1" has 4
		// characters, "abcdefghij" only letters, "1abcdefg#" starts with a digit, "abcccdef#"
		// holds ccc, and "xtuser#pw" holds the user ID tuser.
		String[][] cases = {
			{ "ab#1", "at least 8" },
			{ "abcdefghij", "alphabetic and non-alphabetic" },
			{ "1abcdefg#", "begin or end with a digit" },
			{ "abcccdef#", "three identical" },
			{ "xtuser#pw", "user ID" } };
		for (int i = 0; i < cases.length; i++)
		{
			try
			{
				BpsUserManager.validatePassword("tuser", cases[i][0]);
				fail(cases[i][0] + " must be refused");
			}
			catch (InvalidPasswordException e)
			{
				// The message doubles as the failure text, so a mismatch shows which rule was
				// actually reported.
				assertTrue(e.getMessage(), e.getMessage().indexOf(cases[i][1]) > -1);
			}
		}
		BpsUserManager.validatePassword("tuser", "good#pass");
	}

	@Test
	public void newPasswordMustDifferFromTheCurrentOne() throws Exception
	{
		BpsUserManager.createUser(newUser("histusr", "first#pw"));
		// "first#pw" equals the current password; "xirst#pwq" changes only its first letter and
		// adds q, so it fails the four-character rule.
		String[][] cases = { { "first#pw", "recent password" }, { "xirst#pwq", "four characters" } };
		for (int i = 0; i < cases.length; i++)
		{
			try
			{
				BpsUserManager.validatePasswordForUser("histusr", cases[i][0]);
				fail(cases[i][0] + " must be refused");
			}
			catch (InvalidPasswordException e)
			{
				assertTrue(e.getMessage(), e.getMessage().indexOf(cases[i][1]) > -1);
			}
		}
		BpsUserManager.validatePasswordForUser("histusr", "other%pass");
	}

	@Test
	public void createUpdateAndDeleteAUser() throws Exception
	{
		BpsUserManager.createUser(newUser("crudusr", "crud#pw1"));
		BpsUserData data = BpsUserManager.getBpsUserData("crudusr");
		data.setName("Renamed User");
		BpsUserManager.updateUser(data);
		assertEquals("Renamed User", BpsUserManager.getBpsUserData("crudusr").getName());

		// Once deleted, the user is unknown: authentication throws UserNotFoundException rather
		// than a wrong-password error.
		BpsUserManager.deleteUser("crudusr");
		try
		{
			BpsUserManager.authenticate("crudusr", "crud#pw1");
			fail("a deleted user must be unknown");
		}
		catch (UserNotFoundException e) {}
	}

	@Test
	public void lastAdministratorCannotBeDeleted() throws Exception
	{
		try
		{
			// tuser is the only user with SYSADMIN, since users from newUser get GENERAL only, so
			// its delete must be refused with a message naming the last administrator.
			BpsUserManager.deleteUser("tuser");
			fail("the last administrator must not be deleted");
		}
		catch (UserException e)
		{
			assertTrue(e.getMessage().indexOf("last BPS Administrator") > -1);
		}
		assertEquals("tuser", BpsUserManager.getBpsUserData("tuser").getUserID());
	}
}
