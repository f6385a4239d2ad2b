package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds and sends the SDI close transactions for an APAR: SSC8, SSCQ, SSCJ and SSCC. The fields
 * below hold per-call state that every close method overwrites, so one instance should not serve
 * concurrent calls.
 */
public class AparMgr extends SDITransactionBase
{

  String mySignon = null;
  String myPassword = null;
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;

  /**
  This method provides close APAR standard support.<p>

  SSC8 - closes the requested APAR.<p>

  @param aparData the AparData object which will provide data
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeSTDApar(AparData aparData, RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeSTDApar");
    }
    if ((aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null))
    {
      throw new IllegalArgumentException("Invalid apar number or IRIS file sym for APAR closeSTDApar");
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeSTDApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeSTDApar");
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Each fixed element costs 6 bytes plus its data. That gives 256 + 4*6 + 6 + 8 + 7 + 6 = 307
    // bytes for the header, user name, password, APAR number and alter time.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // The loop runs comments.length + 1 times, adding one extra row for the CONST_COMMENTSLINE1
      // line written ahead of the comments. Each row is 6 bytes plus a 64-byte line, hence 70.
      // With 3 comment lines there are 4 rows, so rowsOfData is 8 and msg_Len is 307 + 280 = 587.
      rowsOfData += 1;
      msg_Len += 70;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    // The buffer is exactly msg_Len bytes. The elements counted above and the elements added below
    // must stay in step.
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSC8"),0,sdiMessage,0,
            256);
    // The header fills the first 256 bytes and already carries msg_Len and rowsOfData, so both
    // must be final before getHeader is called.
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      // One call writes all comment lines, and the sizing loop reserves 70 bytes for each of them.
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64, aparData.getComments());

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    // Seven blanks are appended so that any non-empty password gives at least eight characters for
    // StringToBytes(myPassword, 8).
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    // The signon is converted to EBCDIC as a whole array. The password is converted byte by byte
    // because each byte is also shifted afterwards.
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        // The order matters here: the byte is converted to EBCDIC first and only then reduced by
        // 0x3f.
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    // Both branches send the same message and differ only in which makeTheCall overload runs.
    if (retainInfo.getUseIPName())
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // This block is reached only on a non-zero return code and every path in it throws. So
      // checkForError runs only after a zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();

      if (returnErrorMessage)
      {
        // The response is parsed for error text only when the caller asked for it through
        // getReturnErrorMessage.
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // The text is trimmed before the length test, so a blank message counts as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // Browser requests get only the message text, while other callers get the return code
          // and the message together. The last two label strings tell apart which branch threw.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeSTDApar SSC8","closeSTDApar 1","Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // A zero return code still leaves the response itself to be checked.
    checkForError(responseBuffer);

  }  // end of closeSTDApar method

  /**
  This method provides close APAR request.<p>

  SSCQ - sends a request to close the requested APAR, with an optional
  reason code.<p>

  @param aparData the AparData object which will provide data
  @param aparFlag  the flag object indicating what data was set
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeREQApar(AparData aparData, AparFlags aparFlag,
                           RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeREQApar");
    }
    // At least one identifier flag must be set. Each flag that is set then requires its value to
    // be non-null.
    if ((!aparFlag.AparNumFlag) && (!aparFlag.IRISFileSymFlag))
    {
      throw new IllegalArgumentException (
        "APAR closeREQApar must contain an Apar number or the records IRIS file and symbol");
    }
    if (aparFlag.AparNumFlag)
    {
      if (aparData.getAparNum() == null)
      {
        throw new IllegalArgumentException("Invalid apar number for APAR closeREQApar");
      }
    }
    if (aparFlag.IRISFileSymFlag)
    {
      if (aparData.getIrisFileSym() == null)
      {
        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeREQApar");
      }
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeREQApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeREQApar");
    }
    // The reason code is validated and sent only when ReasonCodeFlag is set. A reason code present
    // without the flag is ignored.
    if (aparFlag.ReasonCodeFlag)
    {
      if (aparData.getReasonCode() == null)
      {
        throw new IllegalArgumentException ("Invalid reason code for APAR closeREQApar");
      }
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // The sizing is the same as in closeSTDApar: 307 bytes before the comments.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // Again comments.length + 1 rows of 70 bytes each, the extra row being the
      // CONST_COMMENTSLINE1 line.
      rowsOfData += 1;
      msg_Len += 70;
    }
    // The reason code adds one row of 6 + 1 = 7 bytes. With 3 comment lines plus a reason code,
    // rowsOfData is 9 and msg_Len is 594. This must use the same flag test as the addElement that
    // writes it.
    if (aparFlag.ReasonCodeFlag)
    {
      rowsOfData += 1;
      msg_Len += 7;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCQ"),0,sdiMessage,0,
            256);
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// add optional element reason code if set
		if (aparFlag.ReasonCodeFlag)
		{
			// This element is written only under the same flag that reserved its 7 bytes above.
			buffPosition = addElement (sdiMessage, buffPosition,
            1465,1,aparData.getReasonCode());
		}

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code. The branches are the same as in
      // closeSTDApar.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
                "Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
              "Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREQApar SSCQ","closeREQApar 1",
            "Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeREQApar method

  /**
  This method provides close APAR as rejected.<p>

  SSCJ - closes the requested APAR as rejected, with an optional
  reason code.<p>

  @param aparData the AparData object which will provide data
  @param aparFlag   the flag object indicating what data was set
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeREJApar(AparData aparData, AparFlags aparFlag,
                           RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeREJApar");
    }
    // Either the APAR number flag or the IRIS file and symbol flag must be set. Each flag that is
    // set requires its value.
    if ((!aparFlag.AparNumFlag) && (!aparFlag.IRISFileSymFlag))
    {
      throw new IllegalArgumentException (
        "APAR closeREJApar must contain an Apar number or the records IRIS file and symbol");
    }
    if (aparFlag.AparNumFlag)
    {
      if (aparData.getAparNum() == null)
      {
        throw new IllegalArgumentException("Invalid apar number for APAR closeREJApar");
      }
    }
    if (aparFlag.IRISFileSymFlag)
    {
      if (aparData.getIrisFileSym() == null)
      {
        throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closeREJApar");
      }
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeREJApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeREJApar");
    }
    // A reason code is required only when ReasonCodeFlag is set.
    if (aparFlag.ReasonCodeFlag)
    {
      if (aparData.getReasonCode() == null)
      {
        throw new IllegalArgumentException ("Invalid reason code for APAR closeREQApar");
      }
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Same fixed sizing as the other close methods: 307 bytes.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // This adds comments.length + 1 rows of 70 bytes, one of them for the CONST_COMMENTSLINE1
      // line.
      rowsOfData += 1;
      msg_Len += 70;
    }
    // The reason code adds one 7-byte row. It must match the flag test guarding its addElement
    // below.
    if (aparFlag.ReasonCodeFlag)
    {
      rowsOfData += 1;
      msg_Len += 7;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCJ"),0,sdiMessage,0,
            256);
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// add optional element reason code if set
		if (aparFlag.ReasonCodeFlag)
		{
			// This is written only when ReasonCodeFlag is set, matching the bytes reserved above.
			buffPosition = addElement (sdiMessage, buffPosition,
            1465,1,aparData.getReasonCode());
		}

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();
      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
                "Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
              "Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeREJApar SSCJ","closeREJApar 1",
            "Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeREJApar method

  /**
  This method provides cancel close APAR standard support.<p>

SSCC - closes the requested APAR as canceled.<p>

  @param aparData the AparData object which will provide data
  @param retainInfo the RetainInfo object which will provide parms values
  @exception RETAINSDIException when data issues occurs
  @exception IllegalArgumentException for invalid argument
  */
  public void closeCANApar(AparData aparData, RetainInfo retainInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    if (aparData == null)
    {
      throw new IllegalArgumentException("Null AparData parameter for APAR closeCANApar");
    }
    // The check accepts either identifier, but the APAR number is the value written into the
    // message below.
    if ((aparData.getAparNum() == null) && (aparData.getIrisFileSym() == null))
    {
      throw new IllegalArgumentException("Invalid apar number or IRIS file sym for APAR closeCANApar");
    }
    if (aparData.getLastAlterTime() == null)
    {
      throw new IllegalArgumentException("Invalid last alter time for APAR closeCANApar");
    }
    if (aparData.getComments() == null)
    {
      throw new IllegalArgumentException("Invalid comments for APAR closeCANApar");
    }

// now create headers
    SdiHeader sdi = new SdiHeader();
    int rowsOfData = 4;  // mandatory field APAR #, user name, password, alter time
    // Same fixed sizing as closeSTDApar: 307 bytes before the comments.
    int msg_Len = (256 + (rowsOfData * 6) + 6 + 8 + 7 + 6);   // 256 header plus 4 elements

// comments is a mandatory field
    for (int i=0; i <= aparData.getComments().length; i++)
    {
      // This adds comments.length + 1 rows of 70 bytes, one of them for the CONST_COMMENTSLINE1
      // line. An empty comments array still reserves that one row.
      rowsOfData += 1;
      msg_Len += 70;
    }

// create message of proper length
    byte[] sdiMessage = new byte[msg_Len];
    int buffPosition = 0;

// create SDI header
    System.arraycopy (sdi.getHeader(retainInfo,msg_Len,rowsOfData,"SSCC"),0,sdiMessage,0,
            256);
    // The header takes the first 256 bytes, and the elements follow from this offset.
    buffPosition = buffPosition + 256;

// add mandatory element user name
    buffPosition = addElement (sdiMessage, buffPosition,
            1236,6,retainInfo.getID());

// add mandatory element password
    buffPosition = addElement (sdiMessage, buffPosition,
            1237,8,retainInfo.getPW());

// add mandatory element APAR number
    buffPosition = addElement (sdiMessage, buffPosition,
            650,7,aparData.getAparNum().toUpperCase());

// add mandatory element last_alter_time
    buffPosition = addElement (sdiMessage, buffPosition,
            1273,6,aparData.getLastAlterTime());

// add the comments header line and the comments lines
      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,
            SDI_CONSTANTS.CONST_COMMENTSLINE1);

      buffPosition = addElement (sdiMessage, buffPosition,
            414,64,aparData.getComments());

// prepare the EBCDIC signon and the encoded password
    int timeOut = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    // Seven blanks are appended so any non-empty password fills the eight bytes.
    myPassword = retainInfo.getPW()+"       ";
    signonArray = ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);
    passwordArray = ByteHelper.StringToBytes(myPassword, 8);
    for (int i= 0; i< 8; i++) {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-0x3f);
    }
// **************************************************************
// make the call to the api
// **************************************************************
     byte[] responseBuffer;

    if (retainInfo.getUseIPName())
    {
     // The trailing false is the only difference between the two calls.
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo,false);
    }
    else
    {
     responseBuffer = makeTheCall(retainInfo.getNode(),sdiMessage,sdi,
          timeOut,retainInfo);
    }

// ********************************************************************
// get returnCode from makeTheCall
// ********************************************************************
    int returnCode = retainInfo.getReturnCode();

//  if abnormal return check for a return error message
    if (returnCode != 0)
    {
      // Every path below throws on a non-zero return code.
      returnErrorMessage = retainInfo.getReturnErrorMessage();
      fromBrowser = retainInfo.getReqFromBrowser();

      if (returnErrorMessage)
      {
        AparData[] aparError = getErrorMessage(responseBuffer);
        if (aparError.length >0)
        {
          // A blank message after trim is treated as no message.
          String errMsg = aparError[0].errorMessage.trim();
          if ((errMsg == null) || (errMsg.length() == 0))
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Returned 1",retainInfo.getNodeName());
          }
          // The browser gets the message alone, and other callers get the return code as well.
          if(fromBrowser)
          {
            throw new RETAINSDIException(returnCode,"Message "+errMsg+" from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Returned 1",retainInfo.getNodeName());
          }
          else
          {
            throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") - Error message - ("+errMsg+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Returned 2",retainInfo.getNodeName());
          }
        }
        else
        {
          throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Returned 2",retainInfo.getNodeName());
        }
      }
      else
      {
        throw new RETAINSDIException(returnCode,"Return Code ("+returnCode+") from AparMgr.closeCANApar SSCC","closeCANApar 1","Error Message Not Requested",retainInfo.getNodeName());
      }
    }  // end of if

    // This is reached only after a zero return code.
    checkForError(responseBuffer);

  }  // end of closeCANApar method

}
