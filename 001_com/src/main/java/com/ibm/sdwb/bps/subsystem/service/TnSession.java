/*
 * Drives a host terminal session through the ECL emulator API. One of the connectToSession
 * overloads opens an ECLSession and, once communication starts, stores its presentation space (ps)
 * and operator information area (oia) in public fields that every other method uses. Reads, writes
 * and searches all call waitForHost first, and it polls oia, so a successful connect must come
 * before any of them. Searches poll the screen once a second and, unless asked to read invisible
 * text, skip matches that lie in non-display fields. Failures become RetainException with an
 * ErrorID, and search and write failures include a 24-row dump of the current screen.
 */
package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainConstants;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Trace;

import java.util.Properties;

public class TnSession implements RetainConstants {

  /**
   * Null until a connectToSession overload creates it, and set back to null by
   * disconnectFromSession; ps and oia are assigned only once communication has started.
   */
  public ECLSession session=null;
  public  ECLPS ps;
  public  ECLOIA oia;
  /**
   * Set to 1 or 2 by searchStr1OrStr2OnHost to tell the caller which of its two strings matched; a
   * failed search does not reset it, so it is meaningful only after a successful call.
   */
  public int whichFound;
  public static final int MAX_NO = 10;

  /**
   * Adds SESSION_TYPE and SESSION_HOST to the caller's own Properties object, so entries already
   * in it, such as the SESSION_NAME or debugger key set by the four-argument overload, also reach
   * ECLSession.
   */
  public void connectToSession(Properties p,
                               String sessionType,
                               String host)
            throws RetainException, InterruptedException {

    p.put("SESSION_TYPE",sessionType);
    p.put("SESSION_HOST",host);

    try {
      session = new ECLSession(p);
      ((ECLConnection) session).StartCommunication();

      // Polls up to 10 times with a 3-second sleep before each check, giving the host roughly 30
      // seconds to start; ps and oia are fetched on the first check that succeeds.
      for (int i=0; i < 10; i++) {
        Thread.sleep(3000);
        if (((ECLConnection) session).IsCommStarted()) {
          ps = session.GetPS();
          oia = session.GetOIA();
          break;
        }
      }

      // Checked again after the loop because the loop ends silently when all 10 checks fail; this
      // check turns the timeout into a RetainException.
      if (!((ECLConnection) session).IsCommStarted()) {
        String msg = "Service Subsystem" + "session can't connect to host " +
            "from connectToSession because of timeout.";
        throw new RetainException(msg,new ErrorID(ErrorID.ECL_ERROR));
      }

    } catch (ECLErr er) {
      // Any ECLErr from creating or starting the session gets this fixed message and
      // ErrorID.ECL_ERROR; the ECLErr's own text is not carried over.
      String text = "Service Subsystem received an " +
                    "unexpected result: URL is malformed from connectToSession.";

      throw new RetainException(text,new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * Same connect-and-poll sequence, but with a new Properties holding only type and host, so no
   * session name or debugger is requested.
   */
  public void connectToSession(String sessionType,String host)
            throws RetainException, InterruptedException {

    Properties p = new Properties();
    if (BpsProperty.getBoolean("bps.ecl.debug",false)) {
    }

    p.put("SESSION_TYPE",sessionType);
    p.put("SESSION_HOST",host);

    try {
      session = new ECLSession(p);
      ((ECLConnection) session).StartCommunication();

      for (int i=0; i < 10; i++) {
        Thread.sleep(3000);
        if (((ECLConnection) session).IsCommStarted()) {
          ps = session.GetPS();
          oia = session.GetOIA();
          break;
        }
      }

      if (!((ECLConnection) session).IsCommStarted()) {
        String msg = "Service Subsystem" + "session can't connect to host " +
            "from connectToSession because of timeout.";
        throw new RetainException(msg,new ErrorID(ErrorID.ECL_ERROR));
      }

    } catch (ECLErr er) {
      String text = "Service Subsystem received an " +
                    "unexpected result: URL is malformed from connectToSession.";

      throw new RetainException(text,new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * Same sequence again, adding SESSION_NAME and, when the bps.ecl.debug property is true (default
   * false), the SESSION_PS_DEBUGGER key.
   */
  public void connectToSession(
    String sessionType,
    String sessionID,
    String host)
            throws RetainException, InterruptedException {

    Properties p = new Properties();
    if (BpsProperty.getBoolean("bps.ecl.debug",false)) {
      p.put(ECLSession.SESSION_PS_DEBUGGER, "");
    }

    p.put("SESSION_NAME",sessionID);
    p.put("SESSION_TYPE",sessionType);
    p.put("SESSION_HOST",host);

    try {
      session = new ECLSession(p);
      ((ECLConnection) session).StartCommunication();

      for (int i=0; i < 10; i++) {
        Thread.sleep(3000);
        if (((ECLConnection) session).IsCommStarted()) {
          ps = session.GetPS();
          oia = session.GetOIA();
          break;
        }
      }

      if (!((ECLConnection) session).IsCommStarted()) {
        String msg = "Service Subsystem" + "session can't connect to host " +
            "from connectToSession because of timeout.";
        throw new RetainException(msg,new ErrorID(ErrorID.ECL_ERROR));
      }

    } catch (ECLErr er) {
      String text = "Service Subsystem received an " +
                    "unexpected result: URL is malformed from connectToSession.";

      throw new RetainException(text,new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * Lets the caller choose the debugger directly instead of reading bps.ecl.debug, then passes the
   * partly filled Properties to the Properties overload, which adds type and host.
   */
  public void connectToSession(
    boolean debugwindow,
    String sessionType,
    String sessionID,
    String host)
      throws RetainException, InterruptedException {

    Properties p = new Properties();
    if (debugwindow) {
      p.put(ECLSession.SESSION_PS_DEBUGGER, "");
    }

    p.put("SESSION_NAME",sessionID);

    connectToSession(p, sessionType, host);
  }

  /**
   * Blocks until oia reports no inhibited input, checking once a second; it needs oia from a
   * successful connect.
   */
  public void waitForHost() throws InterruptedException, RetainException {
    // Make sure we are waiting 60 seconds
    // Otherwise this could run for ever
    int count = 0;
    while (oia.InputInhibited() != 0  && count < 60) {
      count++;
      Thread.sleep(1000);
    }
    // Throws whenever the counter has reached 60, that is after 60 one-second waits.
    if (count >= 60)
      throw new RetainException("Wait for host exceeded timeout period",
                                new ErrorID(ErrorID.ECL_ERROR));
  }

  public String readScreen(int startPos,int noOfChars)
            throws RetainException, InterruptedException {
    return readScreen(startPos, noOfChars, false);
  }

  /**
   * Reads noOfChars characters from linear screen position startPos into a buffer one slot longer
   * than the result; the String built at the end leaves out the extra slot.
   */
  public String readScreen(int startPos,int noOfChars, boolean readInvisible)
            throws RetainException, InterruptedException {
    char [] datastr = new char [noOfChars+1];
    int rc = 0;

    // Make sure Host isnt busy

    waitForHost();

    try {
      rc = ps.GetScreen(datastr, datastr.length, startPos,
                        noOfChars, 1);

      // Unless readInvisible is set, characters in non-display fields are overwritten with blanks,
      // so hidden text never reaches the caller.
      if (!readInvisible) {
        removeInvisibleChars(datastr, startPos, noOfChars);
      }

      // NUL characters in the returned range become spaces, so comparisons such as the one in
      // searchText see blanks rather than NULs.
      for (int i = 0; i < noOfChars; i++) {
        if (datastr[i] == (char)0) {
          datastr[i] = (char)32;
        }
      }

    } catch (Exception e) {
      // Exceptions from GetScreen or the field lookup are wrapped as ECL_ERROR; a RetainException
      // from waitForHost is thrown before the try and passes through unchanged.
      String messageText = "Service Subsystem received an ECLErr from " +
                           " GetScreen. ";

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }

    return new String(datastr, 0, noOfChars);
  }

  public int searchStrOnHost(String searchStr,boolean loopFlag)
            throws RetainException, InterruptedException {
      return searchStrOnHost(searchStr, loopFlag, false);
  }

  public int searchStrOnHost(String searchStr,boolean loopFlag,
                             boolean readInvisible)
            throws RetainException, InterruptedException {
    // searchTimes starts at 60, so the loop makes one pass: one search, then a 1-second sleep on a
    // miss. With loopFlag true it starts at 0, and passes are entered with values 0 through 60,
    // giving 61 searches about a second apart before failing.
    int searchTimes = 60;
    if (loopFlag == true)
      searchTimes = 0;

    // Make sure Host isnt busy

    waitForHost();

    int rc = 0;

    while ((rc == 0) && (searchTimes <= 60)) {
      searchTimes++;
      // Always searches the whole screen from position 1 in direction 1. searchText drops matches
      // hidden in non-display fields unless readInvisible is true.
      rc = searchText(searchStr,1,1, readInvisible);
      if (rc == 0)
        Thread.sleep(1000);
    }
    // ErrorID(ECL_STRING_NOT_FOUND) marks "text not found". ErrorID(ECL_ERROR) is used for
    // connection and SendKeys failures.
    if (rc == 0)
      throw new RetainException("searchStrOnHost(): failed searching for string '"+
                                        searchStr+"'" +
                                        " on screen " +
                                        captureFailingScreen(),
                                new ErrorID(ErrorID.ECL_STRING_NOT_FOUND));
    // Return some possitive value
    return rc;
  }

  /**
   * Runs the text through convertEscapeChars before SendKeys, so any brackets in it are sent
   * doubled; writeCommandToHost is the variant that sends the string unchanged.
   */
  public void writeStringToHost(String hostCmd)
            throws RetainException, InterruptedException {

    // Make sure Host isnt busy

    waitForHost();

    try {
      Trace.println( "string to host = " + hostCmd,4,5);
      String newString = convertEscapeChars(hostCmd);
      Trace.println( "HOD string to host = " + newString,4,5);
      ps.SendKeys(newString);

    } catch (Exception e) {
      // The message carries the unconverted command and a dump from captureFailingScreen, which
      // itself waits for the host and reads the screen, so reporting can take up to another
      // minute.
      String messageText = "Service Subsystem received an " +
                           "unexpected result: SendKeys failed\n from " +
                           "Write string to host:  ` " +
                           hostCmd+
                           "' on screen " +
                           captureFailingScreen();

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * Same as the one-argument form, but SendKeys places the converted text at the given row and
   * column.
   */
  public void writeStringToHost(String hostCmd, int row, int col)
            throws RetainException, InterruptedException {

    // Make sure Host isnt busy

    waitForHost();

    try {
      Trace.println( "string to host = " + hostCmd,4,5);
      String newString = convertEscapeChars(hostCmd);
      Trace.println( "HOD string to host = " + newString,4,5);
      ps.SendKeys(newString, row, col);

    } catch (Exception e) {
      String messageText = "Service Subsystem received an " +
                           "unexpected result: SendKeys failed\n from " +
                           "Write string to host:  ` " +
                           hostCmd+
                           "' on screen " +
                           captureFailingScreen();

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }
  }

  /**
   * Sends hostCmd without convertEscapeChars, so bracketed key names such as the "[home]" sent by
   * positionCursorAtCommand reach SendKeys as written.
   */
  public void writeCommandToHost(String hostCmd)
            throws RetainException, InterruptedException {

    // Make sure Host isnt busy

    waitForHost();

    try {
      ps.SendKeys(hostCmd);

    } catch (Exception e) {
      String messageText = "Service Subsystem received an " +
                           "unexpected result: SendKeys failed\n from " +
                           "Write string to host:  ` " +
                           hostCmd+
                           "' on screen " +
                           captureFailingScreen();

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }
 }

  /**
   * Row-and-column form of writeCommandToHost, also without bracket conversion.
   */
  public void writeCommandToHost(String hostCmd, int row, int col)
            throws RetainException, InterruptedException {

    // Make sure Host isnt busy

    waitForHost();

    try {
      ps.SendKeys(hostCmd, row, col);

    } catch (Exception e) {
      String messageText = "Service Subsystem received an " +
                           "unexpected result: SendKeys failed\n from " +
                           "Write string to host:  ` " +
                           hostCmd+
                           "' on screen " +
                           captureFailingScreen();

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }
 }

  /**
   * Sends the home key unconverted and returns the cursor position read right after the send,
   * without another waitForHost.
   */
  public int positionCursorAtCommand() throws RetainException, InterruptedException {

    int pos;

    // Make sure Host isnt busy

    waitForHost();

    try {
      ps.SendKeys("[home]");

    } catch (Exception e) {
      String messageText = "Service Subsystem received an " +
                           "unexpected result:  from SendKeys\n" +
                           "Send HOME key to host at command: ";

      throw new RetainException(messageText,new ErrorID(ErrorID.ECL_ERROR));
    }

    pos = ps.GetCursorPos(); // Get the cursor position

    return pos;
  }

  public int searchStr1OrStr2OnHost(String searchStr1,String searchStr2,boolean loopFlag)
                         throws RetainException, InterruptedException {
    return searchStr1OrStr2OnHost(searchStr1, searchStr2, loopFlag, false);
  }

  public int searchStr1OrStr2OnHost(String searchStr1,String searchStr2,boolean loopFlag, boolean readInvisible)
                         throws RetainException, InterruptedException {

    // Uses the same retry scheme as searchStrOnHost: one pass by default, or 61 passes about a
    // second apart with loopFlag true.
    int searchTimes = 60;
    int rc = 0;
    if (loopFlag == true)
      searchTimes = 0;

    // Make sure Host isnt busy

    waitForHost();

    while ((rc == 0) && (searchTimes <= 60)) {
      searchTimes++;
      // searchStr1 is tried first in each pass, so when both strings are on screen it wins and
      // whichFound becomes 1; searchStr2 is searched only when searchStr1 is missing.
      rc = searchText(searchStr1,1,1, readInvisible);
      if (rc == 0) {
          rc = searchText(searchStr2,1,1, readInvisible);
          if (rc == 0)
              Thread.sleep(1000);
          else whichFound = 2;
      }
      else whichFound = 1;
    }
    if (rc == 0)
      throw new RetainException("searchStr1OrStr2OnHost(): " +
                                "failed searching for strings '"+
                                        searchStr1+"' or '" + searchStr2 + "'" +
                                        " on screen " +
                                        captureFailingScreen(),
                                new ErrorID(ErrorID.ECL_STRING_NOT_FOUND));

    // The result is the matched string's screen position, not which string matched; callers read
    // whichFound for that.
    return rc;
  }

  public String searchForMultipleStringsOnHost(Array arrayOfStrings,boolean loopFlag) throws
                      RetainException, InterruptedException {
      return searchForMultipleStringsOnHost(arrayOfStrings, loopFlag, false);
  }

  /**
   * Returns the matching string itself, not its position. In each pass the candidates are tried in
   * array order, and the first one present wins, wherever it sits on the screen.
   */
  public String searchForMultipleStringsOnHost(Array arrayOfStrings,boolean loopFlag, boolean readInvisible) throws
                      RetainException, InterruptedException {

    int searchTimes = 60;
    int position = 0;
    int index = 0;
    String stringFound=null;

    if (loopFlag == true)
      searchTimes = 0;

    // Make sure Host isnt busy

    waitForHost();

    while ((position == 0) && (searchTimes <= 60)) {
      searchTimes++;
      // A new iterator in each pass restarts the candidate list from its beginning.
      ArrayIterator arrayIterator =arrayOfStrings.begin();

      while (!arrayIterator.atEnd()) {
        stringFound = (String) arrayIterator.get();
        position = searchText(stringFound,1,1, readInvisible);
        if (position != 0) {
          break;
        }
        arrayIterator.advance();
      }

      if (position == 0)
          Thread.sleep(1000);
    }
    // An empty array never sets position, so it always ends here with a RetainException;
    // stringFound is returned only when position is nonzero.
    if (position == 0)
      throw new RetainException("searchForMultipleStringsOnHost() failed searching for strings: " +
                                arrayOfStrings.toString() +
                                         " on screen " +
                                         captureFailingScreen(),
                                new ErrorID(ErrorID.ECL_STRING_NOT_FOUND));

    return stringFound;
  }

  /**
   * Stops communication and clears session, so a second call does nothing; ps and oia keep their
   * references until the next successful connect replaces them.
   */
  public void disconnectFromSession() {
    if (session != null) {
       ((ECLConnection) session).StopCommunication();
       session = null;
    }
  }

  public String readScreen(int row, int column, int noOfChars)
            throws RetainException, InterruptedException {
    return readScreen(row, column, noOfChars, false);
  }

  /**
   * Same as the linear readScreen but addresses the screen by row and column.
   */
  public String readScreen(int row, int column,int noOfChars, boolean readInvisible)
            throws RetainException, InterruptedException {
    char [] datastr = new char [noOfChars+1];
    // Make sure Host isnt busy

    waitForHost();

    try {
        ps.GetScreen(datastr, noOfChars+1, row,
                     column, noOfChars, 1);

        if (!readInvisible) {
            // removeInvisibleChars looks up fields by linear position, so the row and column are
            // converted first; GetScreen takes them directly.
            int startPos = ps.ConvertRowColToPos(row, column);
            removeInvisibleChars(datastr, startPos, noOfChars);
        }

        for (int i = 0; i < noOfChars; i++) {
            if (datastr[i] == (char)0) {
                datastr[i] = (char)32;
            }
        }
    } catch (Exception e) {
      String msg = "Service Subsystem" + "received an ECLErr error. from " +
                      "GetScreen. ";
      throw new RetainException(msg,new ErrorID(ErrorID.ECL_ERROR));
    }

    return new String(datastr, 0, noOfChars);
  }

  /**
   * Parse a screen buffer of all characters for occurances of invisible
   * fields and set all characters with an invisible field to have a ' ' (blank)
   * character instead. This is part of the "search with invisible field"
   * method for checking invisible field characters.
   *
   * @param buffer A char array containing screen data from the emulator
   * @param startPos The position representing the first character
   *                 in buffer on the entire screen
   * @param noOfChars The number of characters in buffer to check
   */
protected void removeInvisibleChars(char[] buffer, int startPos,
                                    int noOfChars) throws ECLErr {
        // Fetches the field list once, then finds the field holding each position startPos+i. A
        // position with no field keeps its character, and only fields whose IsDisplay is false are
        // blanked.
        ECLFieldList fieldList =
            ps.GetFieldList(16);
        ECLField tempField = null;

        for (int i = 0; i < noOfChars; i++) {
            tempField = fieldList.FindField(startPos + i);
            if (tempField != null && !tempField.IsDisplay()) {
                buffer[i] = (char)32;
            }
        }
    }

    /**
     * Search the emulator's provided text search function for occurances of a
     * string AND filter out any potential matches that are invisible
     *
     * @param string    the string to search for
     * @param position  the starting position to search from
     * @param direction the direction to search (whether direction is going left,
     *                  right, up, or down)
     * @returns         the position of a valid string search or 0 if non-match
     */
    protected int searchText(String string, int position, int direction,
                             boolean readInvisible)
        throws RetainException, InterruptedException {
        String tempString;
        // Starts one before position so that the first SearchText call below begins exactly at
        // position.
        int foundPosition = position - 1;

        if (readInvisible) {
            // With readInvisible, the emulator's first match is returned as it is, hidden or not.
            return ps.SearchText(string, position, direction);
        }

        do {
            // Each later search starts one past the last rejected match, so overlapping matches
            // are still tried.
            foundPosition = ps.SearchText(string, foundPosition + 1, direction);

            if (foundPosition > 0) {
                // Re-reads the match with invisible characters blanked and accepts it only if the
                // text is unchanged. For example, "OK" found at 100 with position 101 in a hidden
                // field reads back "O " and is skipped. This resolves to the linear readScreen
                // because the third argument is a boolean.
                tempString = readScreen(foundPosition, string.length(), readInvisible);
                if (tempString.equals(string)) {
                    return foundPosition;
                }

            } else {
              // A SearchText result of zero or less means there is no further match, which this
              // method reports as 0.
              break;
            }
        } while (true);

        return 0;
    }

  public String captureFailingScreen() throws RetainException, InterruptedException {
    // Builds a dump of the screen as two newlines followed by 24 lines of 80 characters, for use
    // in error messages.
    int screenOffset=0;
    StringBuffer tmpString = new StringBuffer(1945);
    tmpString.append("\n\n");
    try {
      // Resolves to the linear readScreen: 1920 characters (24 x 80) from position 1, with
      // invisible fields blanked.
      String wholeScreen = readScreen(1, 1920, false);
      for (int i=1; i <= 24; i++) {
      tmpString.append(wholeScreen.substring(screenOffset, screenOffset+80)+"\n");
      screenOffset = i*80;
      }
    }
    catch (RetainException e) {
     // A RetainException, including a waitForHost timeout, becomes a note in the dump instead of
     // being thrown, so the caller still reports its own error; InterruptedException still
     // propagates.
     tmpString.append(new StringBuffer(" Unable to capture Failing Screen due to following exception: \n").append(e.getMessage()).toString());
    }

    return tmpString.toString();
  }

  /**
   * Doubles every square bracket: a complete "[text]" becomes "[[text]]", a '[' with no ']' before
   * the next '[' or the end becomes "[[", and a lone ']' becomes "]]". All other characters are
   * copied, so "ab]c[d]" becomes "ab]]c[[d]]".
   */
  public String convertEscapeChars(String theString)
  {
    char escChar1='[';
    char escChar2=']';
    int start=0;
    int curPosition=0;
    int maxPosition=0;
    StringBuffer eclCommand = new StringBuffer();
    String rawString = theString;
    maxPosition=rawString.length();

    while (curPosition<maxPosition)
    {
      if (escChar1==rawString.charAt(curPosition))//found an opening '['
      {

        start=curPosition;
        curPosition++;
        // Scans forward to whichever comes first: the next ']', the next '[', or the end.
        while (curPosition<maxPosition &&
               rawString.charAt(curPosition)!=escChar2 &&
               rawString.charAt(curPosition)!=escChar1)
        {
          curPosition++;
        }
        if (curPosition==maxPosition ||
            rawString.charAt(curPosition)==escChar1)
        {
          // For an unclosed '[' this emits "[[" plus the text up to curPosition, without stepping
          // past a '[' found there, so the outer loop treats that '[' as a new opening.
          eclCommand.append("[" + rawString.charAt(start));
          eclCommand.append(rawString.substring(start+1,curPosition));
        }
        else if (rawString.charAt(curPosition)==escChar2)
        {
          // For a closed pair, getValidECLString wraps the whole "[...]" in one more pair of
          // brackets, and curPosition then steps past the ']'.
          eclCommand.append(
            getValidECLString(rawString.substring(start,curPosition+1)));
          curPosition++;
        }
      }
      else if (escChar2==rawString.charAt(curPosition))//found a lone ']'
      {
          eclCommand.append(rawString.charAt(curPosition)+"]");
          curPosition++;
      }
      else
      {
          eclCommand.append(rawString.charAt(curPosition));
          curPosition++;
      }
    }
    return eclCommand.toString();
  }

  private String getValidECLString(String theString)
  {
      // Adds one bracket on each side, so "[enter]" becomes "[[enter]]".
      return new String("["+theString+"]");
  }
}
