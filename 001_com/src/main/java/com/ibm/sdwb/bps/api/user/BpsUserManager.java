/*
 * Routes each static call through getServer, which returns the cached remote reference or, when it
 * is null, looks it up first. The arguments are then forwarded and the server's answer returned
 * unchanged. The reference is one static field shared by every caller in the JVM, and no
 * synchronization guards it. Two threads that find it null may each do a lookup, and the later one
 * replaces the earlier reference.
 */
package com.ibm.sdwb.bps.api.user;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.RMIServerName;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.SQLException;

/**
 * Static client API to the user server (UserInterface, RMIServerName 3). The reference is
 * looked up by lookupInRegistry(), or on the first call made without it, and cleared by
 * resetToNull().
 */
public class BpsUserManager
{
	/**
	 * Stays set after a remote call fails; only resetToNull or a new lookupInRegistry changes it.
	 * A reference to a server that is gone keeps being used until one of them runs.
	 */
	private static UserInterface _userServer_ = null;


	/**
	 * Called to obtain an RMI reference to the user server.
	 * If the lookup fails, it throws an exception to the caller.
	 */
	public static void lookupInRegistry() throws NotBoundException, MalformedURLException,
		UnknownHostException, RemoteException
	{
		// If the lookup throws, the field keeps its previous value; when called from getServer,
		// that value is null.
		_userServer_ = (UserInterface)Naming.lookup(RMIServerName.getURL(3));
	}


	/**
	 * Cleans the reference, so the next call looks the server up again.
	 */
	public static void resetToNull()
	{
		_userServer_ = null;
	}


	private static UserInterface getServer() throws RemoteException
	{
		if (_userServer_ == null)
		{
			try
			{
				lookupInRegistry();
			}
			catch (NotBoundException e)
			{
				// Bind and URL failures are rewrapped as RemoteException, so every forwarding
				// method declares only RemoteException for the lookup. UnknownHostException is
				// already a RemoteException and passes through as it is.
				throw new RemoteException("The user server is not bound.", e);
			}
			catch (MalformedURLException e)
			{
				throw new RemoteException("Wrong user server URL.", e);
			}
		}
		return _userServer_;
	}


	public static BpsUserData authenticate(String userID, String passwd)
		throws UserNotFoundException, WrongPasswordException, PasswordExpiredException,
		RemoteException
	{
		return getServer().authenticate(userID, passwd);
	}

	public static BpsUserData changePassword(String userID, String passwd)
		throws UserException, RemoteException
	{
		return getServer().changePassword(userID, passwd);
	}

	public static void resetPassword(String userID, String passwd)
		throws UserException, RemoteException
	{
		getServer().resetPassword(userID, passwd);
	}

	public static void createUser(BpsUserData data) throws UserException, RemoteException
	{
		getServer().createUser(data);
	}

	public static void updateUser(BpsUserData data) throws UserException, RemoteException
	{
		getServer().updateUser(data);
	}

	public static void deleteUser(String userID) throws UserException, RemoteException
	{
		getServer().deleteUser(userID);
	}

	public static BpsUserData getBpsUserData(String userID) throws SQLException, RemoteException
	{
		return getServer().getBpsUserData(userID);
	}

	public static Array getAllUsers() throws SQLException, RemoteException
	{
		return getServer().getAllUsers();
	}

	public static Array getAllReviewers() throws SQLException, RemoteException
	{
		return getServer().getAllReviewers();
	}

	public static Array getAllUsersHavingAuthorityAmong(Array auths)
		throws SQLException, RemoteException
	{
		return getServer().getAllUsersHavingAuthorityAmong(auths);
	}

	public static boolean isDceEnabled() throws RemoteException
	{
		return getServer().isDceEnabled();
	}

	public static void validatePassword(String userID, String newPasswd)
		throws RemoteException, InvalidPasswordException
	{
		getServer().validatePassword(userID, newPasswd);
	}

	public static void validatePasswordForUser(String userID, String newPasswd)
		throws RemoteException, UserNotFoundException, InvalidPasswordException
	{
		getServer().validatePasswordForUser(userID, newPasswd);
	}
}
