/*
 * Declares the remote operations of the user server. Callers reach it over RMI, so every method
 * can throw RemoteException as well as its own failures. Writes and password changes report
 * failures as UserException or its subclasses, while lookups pass SQLException through and return
 * lists as JGL Arrays.
 */
package com.ibm.sdwb.bps.api.user;

import COM.objectspace.jgl.Array;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * The remote interface of the user server (UserServer), bound under RMIServerName 3.
 */
public interface UserInterface extends Remote
{
	void createUser(BpsUserData data) throws UserException, RemoteException;

	void deleteUser(String userID) throws UserException, RemoteException;

	void updateUser(BpsUserData data) throws UserException, RemoteException;

	void setUserPreference(UserPreferenceData userPreferenceData)
			throws UserException, RemoteException;

	BpsUserData changePassword(String userID, String passwd)
			throws UserException, RemoteException;

	void resetPassword(String userID, String passwd) throws UserException, RemoteException;

	void adminExpirationNotification() throws Exception;

	/**
	 * A failed login is told apart by exception type: an unknown user, a wrong password, or a
	 * right password whose expiry date has passed.
	 */
	BpsUserData authenticate(String userID, String passwd)
			throws UserNotFoundException, WrongPasswordException, PasswordExpiredException,
			RemoteException;

	BpsUserData getBpsUserData(String userID) throws SQLException, RemoteException;

	UserPreferenceData getUserPreferenceData(String userID)
			throws SQLException, RemoteException;

	Array getAllUsers() throws SQLException, RemoteException;

	Array getAllUsersHavingAuthority(int auth) throws SQLException, RemoteException;

	Array getAllUsersHavingAuthorityAmong(Array auths) throws SQLException, RemoteException;

	Array getAllReviewers() throws SQLException, RemoteException;

	boolean isDceEnabled() throws RemoteException;

	void validatePassword(String userID, String newPasswd)
			throws RemoteException, InvalidPasswordException;

	/**
	 * Unlike validatePassword, this one can also fail with UserNotFoundException. Like it, it
	 * reports every broken rule in one InvalidPasswordException.
	 */
	void validatePasswordForUser(String userID, String newPasswd)
			throws RemoteException, UserNotFoundException, InvalidPasswordException;
}
