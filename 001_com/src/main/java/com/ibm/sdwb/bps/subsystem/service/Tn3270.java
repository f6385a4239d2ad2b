package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainConstants;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;

import java.util.Properties;

/**
 * Static facade over one Tn3270Session. Every caller in the JVM drives the same session, so the
 * screen, cursor and search state one caller leaves behind is what the next caller sees.
 */
public class Tn3270 implements RetainConstants {
	/**
	 * Created once when the class loads and never reassigned. Disconnecting and reconnecting reuse
	 * this same object.
	 */
	private static Tn3270Session session_ = new Tn3270Session();
	
	/**
	 * Set only by the searchStr1OrStr2OnHost methods, which copy it from the session after each
	 * search. All callers share it and the next such search overwrites it, so read it straight
	 * after the call that set it.
	 */
	public static int whichFound;

	/**
	 * Connect to a session using the supplied set of parameters.
	 *
	 * @param p A set of parameters.
	 * @param hostName The Host identifier.
	 *
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void connectToSession(Properties p, String hostName) throws RetainException, InterruptedException {
		session_.connectToSession(p, hostName);
	}

	/**
	 * This method connects to a session using the supplied host Id.
	 *
	 * @param hostName The Host identifier.
	 *
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void connectToSession (String hostName) throws RetainException, InterruptedException{
		// With only a host name, the session fills in "1" as the session identifier before
		// connecting.
		session_.connectToSession(hostName);
	} 
	/**
	 * This method connects the given session to the supplied host Id.
 	 *
	 * @param sessionId An identifier for the session to communicate over.
	 * @param hostName The Host identifier.
	 *
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void connectToSession (String sessionId, String hostName) throws RetainException, InterruptedException{
		session_.connectToSession(sessionId, hostName);
	}

	/**
	 * This method connects the given session to the supplied host Id.
 	 *
	 * @param debugWindow whether to show the debug window.
	 * @param sessionID An identifier for the session to communicate over.
	 * @param hostName The Host identifier.
	 *
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void connectToSession (boolean debugWindow, String sessionID, String hostName) throws RetainException, InterruptedException{
		// debugWindow reaches the session as its visible flag.
		session_.connectToSession(debugWindow, sessionID, hostName);
	}
	
	/**
	 * Wait for the host to update its displat, so that the most 
	 * recent host data is in the local host window.<p>
	 *
	 * @throws InterruptedException
	 * @throws RetainException
	 */
	public static void waitForHost() throws InterruptedException, RetainException {
		session_.waitForHost();
	} 

	/**
	 * This method is used to read a specified number of characters from a particular position.
	 * 
	 * @param startPos where to start reading.
	 * @param nChars how many characters to read.
	 * @param seeInvisible whether to see invisible characters.
	 * @return the characters read.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static String readScreen(int startPos, int nChars, boolean seeInvisible) throws RetainException, InterruptedException {
		// With two ints before the flag, this reads from a single screen position. Adding a third
		// int switches to the row and column form, so the argument count alone decides how the
		// leading numbers are read.
		return (session_.readScreen(startPos, nChars, seeInvisible));	
	}
	
	/**
	 * This method is used to read a specified number of characters from a particular position.
	 * 
	 * @param startPos where to start reading.
	 * @param nChars how many characters to read.
	 * @return the characters read.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static String readScreen(int startPos, int nChars) throws RetainException, InterruptedException	{
		// Two ints mean startPos and nChars. readScreen(row, column, nChars) takes three, so
		// dropping an argument silently changes the meaning of the first one.
		return (session_.readScreen(startPos, nChars));
	}
	
	/**
	 * Searches the screen to see if the desired string is present.
	 *
	 * @param searchString 
	 *                  String to be searched for on the host.
	 * @param loopFlag 
	 *                  The loop flag.
	 * @param seeInvisible 
	 *                  Whether or not to take account of the invisible fields.
	 *
	 * @return int  position where the string starts.
	 * @throws RetainException
	 * @throws InterruptedException 
	 */
	public static int searchStrOnHost(String searchString,  boolean loopFlag, boolean seeInvisible) throws RetainException, InterruptedException {
		return(session_.searchStrOnHost (searchString, loopFlag, seeInvisible));
	}
	
	/**
	 * Searches the screen to see if the desired string is present.
	 *
	 * @param searchString 
	 *                  String to be searched for on the host.
	 * @param loopFlag 
	 *                  The loop flag.
	 *
	 * @return int position where the string starts.
	 * @throws RetainException 
	 * @throws InterruptedException 
	 */
	public static int searchStrOnHost (String searchString, boolean loopFlag) throws RetainException, InterruptedException {
		return(session_.searchStrOnHost (searchString, loopFlag));
	}
	
	/**
	 * Sends input <i>hostString</i> to the host.
	 *
	 * @param hostString The string to send to the host.
	 *
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void writeStringToHost(String hostString) throws RetainException, InterruptedException {
		session_.writeStringToHost(hostString);
	}

	/**
	 * Sends input <i>hostString</i> to a specified location.
	 *
	 * @param hostString  the string to send to the host.
	 * @param row  the row to write at.
	 * @param column the column to write at.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void writeStringToHost(java.lang.String hostString, int row, int column) throws RetainException, InterruptedException {
		session_.writeStringToHost (hostString, row, column);
	}

	/**
	 * Sends a predetermined command to the host (e.g. "[enter]").
	 *
	 * @param hostCommand command to send to the host.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void writeCommandToHost(String hostCommand) throws RetainException, InterruptedException {
		session_.writeCommandToHost(hostCommand);
	}

	/**
	 * Sends a predetermined command to the host (e.g. "[enter]") at a specified location.
	 *
	 * @param hostCommand the command to send to the host.
	 * @param row the row to write at.
	 * @param column the column to write at.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static void writeCommandToHost(java.lang.String hostCommand, int row, int column) throws RetainException, InterruptedException {
		session_.writeCommandToHost (hostCommand, row, column);
	}

	/**
	 * Puts the cursor at the first input field on the "command" line if possible.
	 *
	 * @return the result code of the session.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static int positionCursorAtCommand() throws RetainException, InterruptedException {
		return (session_.positionCursorAtCommand());
	}

	/**
	 * This method allows the client to search for two possible strings on
	 * the host screen. Which one was found is stored in <i>whichFound</i>.
	 * <p>
	 * @param 	firstStringToFind 
	 *        		The first string to search for.
	 * @param 	secondStrToFind 
	 *        		The second string to search for.
	 * @param 	loopFlag
	 *        		The loop flag.
	 * @param	invisible
	 *              A flag to test with invisible strings. 
	 * @return	int
	 *        	int starting position, if found.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static int searchStr1OrStr2OnHost (String firstStringToFind, String secondStrToFind, boolean loopFlag,  boolean invisible) throws RetainException, InterruptedException {
		// whichFound is copied only after the search returns. If the search throws, whichFound
		// keeps the value from the earlier search.
		int posFound = session_.searchStr1OrStr2OnHost(firstStringToFind, secondStrToFind, loopFlag, invisible);
		whichFound = session_.whichFound;
		return posFound;
	}

	/**
	 * This method allows the client to search for two possible strings on
	 * the host screen. Which one was found is stored in <i>whichFound</i>.
	 * <p>
	 * @param 	firstStringToFind 
	 *        		The first string to search for.
	 * @param 	secondStrToFind 
	 *        		The second string to search for.
	 * @param 	loopFlag
	 *        		The loop flag.
	 * @return	int
	 *        	int starting position, if found.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static int searchStr1OrStr2OnHost (java.lang.String firstStringToFind, java.lang.String secondStrToFind, boolean loopFlag) throws RetainException, InterruptedException {
		// Same copy rule as the four-argument form: a thrown exception leaves whichFound
		// unchanged.
		int posFound = session_.searchStr1OrStr2OnHost(firstStringToFind, secondStrToFind, loopFlag);
		whichFound = session_.whichFound;
		return posFound;
	}
	
	/**
	 * The searchForMultipleStringsOnHost method loops through a list of
	 * strings and checks for them on the host screen.
	 *<p>
	 * @param 	arrStringsToFind 
	 *        		The strings to search for.
	 * @param 	loopFlag
	 *        		The loop flag.
	 * @return	String
	 *        	The matching string.
	 *              
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static java.lang.String searchForMultipleStringsOnHost (Array arrStringsToFind, boolean loopFlag) throws RetainException, InterruptedException {
		// The match is reported as the matching string itself, not a position, and whichFound is
		// not updated here.
		return session_.searchForMultipleStringsOnHost(arrStringsToFind, loopFlag);
	}

	/**
	 * The searchForMultipleStringsOnHost method loops through a list of
	 * strings and checks for them on the host screen.
	 *<p>
	 * @param 	arrStringsToFind 
	 *        		The strings to search for.
	 * @param 	loopFlag
	 *        		The loop flag.
	 * @param 	invisible
	 *        		The invisible flag.
	 * @return	String
	 *        	The matching string.
	 *              
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static java.lang.String searchForMultipleStringsOnHost (Array arrStringsToFind, boolean loopFlag, boolean invisible) throws RetainException, InterruptedException {
		return session_.searchForMultipleStringsOnHost(arrStringsToFind, loopFlag, invisible);
	}

	/**
	 * Disconnects from the current host session.
	 */
	public static void disconnectFromSession() {
		// The shared session object stays in place after disconnecting, and a later
		// connectToSession uses it again.
		session_.disconnectFromSession();
	} 
	
	/**
	 * This method is used to read a specified number of characters from a particular position.
	 * 
	 * @param row
	 * @param column
	 * @param nChars
	 * @param seeInvisible
	 * @return the characters read.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static String readScreen(
		int row,
		int column,
		int nChars,
		boolean seeInvisible)
		throws RetainException, InterruptedException {
		return (session_.readScreen(row, column, nChars, seeInvisible));
	}

	/**
	 * This method is used to read a specified number of characters from a particular position.
	 * 
	 * @param row
	 * @param column
	 * @param nChars
	 * @return the characters read.
	 * @throws RetainException
	 * @throws InterruptedException
	 */
	public static String readScreen(int row, int column, int nChars)
		throws RetainException, InterruptedException {
		// Three ints are row, column and nChars. Compare readScreen(startPos, nChars), which takes
		// one linear position instead.
		return (session_.readScreen(row, column, nChars));
	}
	
	/**
	 * @return The shared Tn3270 session.
	 */
	public static Tn3270Session getSession(){
		// Returns the shared instance itself, so calls made on it directly change the state every
		// static method here works on. Direct searches update the session's whichFound but not
		// this class's copy.
		return session_;
	}
}
