package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds the PTF request packets for the SSAT, SSPD and SSPR transactions, sends them and turns a
 * non-zero return code into a RETAINSDIException.
 */
public class PtfMgr extends SDITransactionBase {

  String mySignon   = null;
  String myPassword = null;
  /**
   * These arrays and the two string fields above are instance state that every transaction method
   * overwrites, so one PtfMgr shared by concurrent calls would mix one caller's signon and
   * password with another's.
   */
  byte[] signonArray   = new byte[6];
  byte[] passwordArray = new byte[8];
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;
  int initdest = 0;

/**
  * transAT
  * <p>
  * Add APARs fixed, applicable releases and/or environment for a cover letter on a specified PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or
  *               contains invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void transAT(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    if (dataflags.CoverLetterAparsListFlag == true && data.getCoverLetterAparsList() == null)
      throw new IllegalArgumentException("Invalid APARs fixed for PTF transAT");
    else if (dataflags.CoverLetterAparsListFlag == true)
    {
       Object tempViewInput = null;
       String[] tempViewLines = null;
       int startValue = 0;
       int endValue = 0;
       int len=0;
       int ptr = 0;
       boolean validData = true;
       tempViewLines = data.getCoverLetterAparsList();
       // The list must hold at least one line, because line 0 is read before any other check.
       if (tempViewLines[0].toUpperCase().length() > 48)
          throw new IllegalArgumentException("Invalid APARs fixed format for PTF transAT.  The first line cannot contain more than 48 characters.");
       for (int i = 0; i < tempViewLines.length; i++)
       {
         startValue = 0;
         String tempString = null;
         tempString = tempViewLines[i];  // Each line of the request
         len = tempString.length();
         // Each APAR is 7 characters plus a one-character separator, so a valid line has length
         // 8n+7 or 8n. For example, "AB12345 CD67890" has length 15, and 15 % 8 is 7.
         if (len%8 != 7 && len%8 != 0)
            validData = false;
         for (ptr = 0; ptr < len; ptr += 8, ptr++)
         {
           if (tempString.length()>(startValue+8))
              if (tempString.charAt(startValue + 7) != 32 && tempString.charAt(startValue + 7) != 0)
                   validData = false;
           startValue = startValue + 8;
         }
       }
       if (validData == false)
         throw new IllegalArgumentException("Invalid coverLetterAparsList for PTF transAT.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
    }

    if (dataflags.CoverLetterApplicableReleaseFlag == true && data.getCoverLetterApplicableReleaseList() == null)
      throw new IllegalArgumentException("Invalid applicable release for PTF transAT");
    else if (dataflags.CoverLetterApplicableReleaseFlag == true)
    {
       String[] tempViewLines = null;
       int startValue = 0;
       int endValue = 0;
       int len=0;
       int ptr = 0;
       Object tempViewInput = null;
       tempViewLines = data.getCoverLetterApplicableReleaseList();
       if (tempViewLines[0].toUpperCase().length() > 40)
          throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for PTF transAT.  The first line cannot contain more than 40 characters.");
       for (int numLine = 0; numLine < tempViewLines.length; numLine++)
       {
          String tempString = null;
          tempString = tempViewLines[numLine];  // Each line of the request
          len = tempString.length();
          // Each release takes 6 characters: the "AR" prefix and 3 more characters, then a
          // separator. For example, "AR123 AR456" has length 11, giving splitEntites 1 and
          // fullEntities 5, and its prefixes are checked at offsets 0 and 6.
          int splitEntites = len/6;
          int fullEntities = len%6;
          ptr = 0;
          // The loop runs splitEntites+1 times, so the prefix check also covers the trailing entry
          // that has no separator after it.
          for (int i = 0; i<= splitEntites; i++)  // Quantity of entites within each line of the request
          {
            String obj = tempString.substring(ptr, ptr+2);
            if (!obj.equals("AR"))
               throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF transAT.  Each release must start with the prefix 'AR'.");
            ptr = ptr + 6;
           }
           // The remainder must be 5, for a last entry without a separator, or 0.
           if (fullEntities != 5 && fullEntities != 0)
             throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF transAT.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");
           ptr = 0;
           for (int i = 0; i < splitEntites; i++)
           {
             // The separator at offset 5 of every full 6-character group must be a blank (32) or
             // NUL (0).
             if (tempString.charAt(ptr+5) != 32 && tempString.charAt(ptr+5) != 0)
               throw new IllegalArgumentException("Invalid PTFs applicable release format for PTF transAT");
             ptr = ptr + 6;
           }
       }
    }

    // The environment list is only checked for null; its lines are not checked for format here.
    if (dataflags.CoverLetterEnvListFlag == true && data.coverLetterEnvironmentList == null)
      throw new IllegalArgumentException("Invalid PTFs coverletter environment for PTF transAT");

    SdiHeader head = new SdiHeader();

    int listElements = 4;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 6;

     if (dataflags.CoverLetterAparsListFlag == true)       // Quantity of APARs lines
     {
       for(int count=0; count<data.getCoverLetterAparsList().length; count++)
       {
         // Each list line is a 6-byte element header plus a 64-byte line, so it adds 70 bytes and
         // one element. packetMinLen and listElements must match exactly what is appended below,
         // because outbuf is allocated and the header is built from them before any element is
         // written.
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }
     if (dataflags.CoverLetterApplicableReleaseFlag == true)    // Quantity of Applicable Release lines
     {
       for(int count=0; count<data.getCoverLetterApplicableReleaseList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }
     if (dataflags.CoverLetterEnvListFlag == true)    // Quantity of environment lines plus the first line
     {
       // The <= bound counts one element more than the list holds, to cover the title line written
       // before the list.
       for(int count=0; count<=data.getCoverLetterEnvList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
     }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSAT");

    int offset=0;

    // The first 256 bytes are the header built for this exact length and element count. The
    // elements follow in a fixed order: signon, password, PTF number, last alter time.
    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

     offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime()); // Last alter time

     initdest = offset;
     int templen = 0;

    // Applicable releases are appended before APARs fixed, although they are validated in the
    // opposite order. The byte layout follows this order of addElement calls.
    if (dataflags.CoverLetterApplicableReleaseFlag == true)
    {
      String tempString = null;
      for( int index=0; index<data.coverLetterApplicableReleaseList.length; index++)
      {
        tempString = data.coverLetterApplicableReleaseList[index];
        templen = tempString.length();
        byte[] buffer = new byte[templen];
        byte buffer1[] = new byte[64];
        byte buffer2[] = new byte[64];
        byte[] tempArray = ByteHelper.StringToBytes(data.coverLetterApplicableReleaseList[index], templen);
        byte[] tempBuff = AsciiToEbcdic.asc2ebc(tempArray);

        // tempBuff has the same length as the string, so it is indexed only below that length.
        for (int counter=0; counter < 64; counter++)
           {
             int temp2 = counter + 1;
             // Positions 5, 11, 17 and so on, where (counter+1) is a multiple of 6, are the
             // separators between releases; they are set to 0 whatever the input held there, and
             // the tail past the text is also 0-filled.
             int temp1 = temp2 % 6;
             if (counter>2 && temp1 == 0)
             buffer2[counter] = 0;
             else if (counter<data.coverLetterApplicableReleaseList[index].length())
             buffer2[counter] = tempBuff[counter];
             else
             buffer2[counter] = 0;
           }

        if( index==0 )
        {
          // The first line starts with the applicable release title
          for (int count=0; count < 64; count++)
          {
             // The title takes bytes 0 to 23, so only buffer2[0..39] fits after it; this is why
             // the first release line is limited to 40 characters.
             if (count<24)
                buffer1[count] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[count];
             else
                buffer1[count] = buffer2[count-24];
          }
          offset = addElement(outbuf, offset, 1479, 64, buffer1);
        }
        else
        {
          offset = addElement(outbuf, offset, 1479, 64, buffer2);
        }
      }
    }

    if (dataflags.CoverLetterAparsListFlag == true)
    {
       String tempString = null;
       for( int index=0; index<data.coverLetterAparsList.length; index++)
       {
         tempString = data.coverLetterAparsList[index];
         templen = tempString.length();
         byte[] tempByteArray = new byte[templen];
         byte buffer1[] = new byte[64];
         byte buffer2[] = new byte[64];
         byte[] tempArray = ByteHelper.StringToBytes(data.coverLetterAparsList[index], templen);
         byte[] tempBuff = AsciiToEbcdic.asc2ebc(tempArray);

         for (int counter=0; counter<64; counter++)
         {
           int temp2 = counter + 1;
           // Only counter 63 satisfies this test, so the last byte of every APARs line is always
           // forced to 64, the EBCDIC blank, and every position past the end of the text is padded
           // with the same blank.
           int temp1 = temp2 % 64;
           if (counter>6 && temp1 == 0)
             buffer2[counter] = 64;
           else if (counter<data.coverLetterAparsList[index].length())
             buffer2[counter] = tempBuff[counter];
           else
             buffer2[counter] = 64;
         }

         if( index==0 )
          {
            // The first line starts with the APARs fixed title
            for (int count=0; count < 64; count++)
            {
              // The title takes bytes 0 to 15, so only buffer2[0..47] fits after it; this is why
              // the first APARs line is limited to 48 characters.
              if (count<16)
                buffer1[count] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[count];
              else
                buffer1[count] = buffer2[count-16];
            }

            offset = addElement(outbuf, offset, 1481, 64, buffer1);
          }
        else
          {
          offset = addElement(outbuf, offset, 1481, 64, buffer2);
          }
        }
     }

     if (dataflags.CoverLetterEnvListFlag == true)
     {
        // This overwrites the caller's data object with the environment title line before it is
        // sent.
        data.setCoverLetterEnvLine1( SDI_CONSTANTS.CONST_ENVIRONMENTLINE1 );
        offset = addElement( outbuf, offset, 1480, 64, data.getCoverLetterEnvLine1() );

        offset = addElement( outbuf, offset, 1480, 64, data.getCoverLetterEnvList() );
     }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  // The seven blanks make sure a password shorter than 8 characters still supplies 8 characters to
  // the 8-byte conversion below.
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for ( int i=0; i<8; i++ )
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    // The byte is adjusted after the EBCDIC conversion, so these two steps must stay in this
    // order.
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  // The two calls differ only in the extra false argument, which is passed when getUseIPName() is
  // set.
  if (info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    // The return code is read from info after checkForError has handled the reply. Any non-zero
    // value always ends in a RETAINSDIException; the variants below differ only in message text
    // and detail.
    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode!=0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         // The reply is parsed for error text only when the caller asked for it. An empty array or
         // a blank first message still throws, with a "Not Returned" detail.
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                                 "transAT 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               // Browser requests get the server message without the numeric return code. Other
               // callers get both.
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.transAT SSAT";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.transAT SSAT";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "transAT 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                          "transAT 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.transAT SSAT",
                                          "transAT 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

/**
  * closeDup
  * <p>
  * Close a specified Duplicate PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or
  *               contains invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void closeDup(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    SdiHeader head = new SdiHeader();

    int listElements = 5;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number, original PTF and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 7 + 6;


    if (dataflags.CommentsListFlag == true)
    {
       // The <= bound adds one element more than the comment count, for the comments title line
       // written before the list.
       for(int count=0; count<=data.getCommentsList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
    }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSPD");

    int offset=0;

    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

    // The original PTF is written between the PTF number and the last alter time. It is counted in
    // the 5 fixed elements above.
    offset = addElement(outbuf, offset, 1702, 7, data.getOriginalIfDup());  // Original PTF

    offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime());  // Last alter time

    if (dataflags.CommentsListFlag == true)
    {
        offset = addElement( outbuf, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1 );

        offset = addElement( outbuf, offset, 414, 64, data.getCommentsList() );
    }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for (int i=0; i<8; i++)
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  if ( info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode != 0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                                 "closeDup 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.closeDup SSPD";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.closeDup SSPD";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "closeDup 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                          "closeDup 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeDup SSPD",
                                          "closeDup 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

/**
  * closeReject
  * <p>
  * Close a specified Reject PTF.
  * <p>
  * @see        com.ibm.retain.sdi.dataflags.PtfData
  * @see        com.ibm.retain.sdi.dataflags.PtfFlags
  * @see        com.ibm.retain.sdi.RETAINSDIException
  * @param  data       - The PtfData object corresponding to the PTF Trasaction
  * @param  dataflags  - The PtfFlags object corresponding to the PTF number the applicable field is set to.
  * @param  info       - The RetainInfo object corresponding to the PTF number the applicable field is set to.
  * @exception  IllegalArgumentException
  *               Thrown if an applicable field within data is not set or contains
  *               invalid data.
  * @exception  com.ibm.retain.sdi.RETAINSDIException
  */
  public void closeReject(PtfData data, PtfFlags dataflags, RetainInfo info)
                                  throws IllegalArgumentException, RETAINSDIException
  {
    SdiHeader head = new SdiHeader();

    int listElements = 4;   // Counts # of elements in the request packet

    // Header, element headers, signon, password, PTF number and last alter time
    int packetMinLen = 256 + 6 * listElements + 6 + 8 + 7 + 6;

    if (dataflags.CommentsListFlag == true)
    {
       // As in closeDup, one extra 70-byte element is reserved for the comments title line.
       for(int count=0; count<=data.getCommentsList().length; count++)
       {
         packetMinLen = packetMinLen + 70;
         listElements = listElements + 1;
       }
    }

    byte[] outbuf = new byte[packetMinLen];

    byte[] data1 = head.getHeader(info, packetMinLen, listElements, "SSPR");

    int offset=0;

    java.lang.System.arraycopy(data1, 0, outbuf, offset, 256 );

    offset = offset + 256;

    offset = addElement(outbuf, offset, 1236, 6, info.getID());             // Signon

    offset = addElement(outbuf, offset, 1237, 8, info.getPW());             // Password

    offset = addElement(outbuf, offset, 650, 7, data.getPtfNum());          // PTF number

    offset = addElement(outbuf, offset, 1273, 6, data.getLastAlterTime());  // Last alter time

    if (dataflags.CommentsListFlag == true)
    {
        offset = addElement( outbuf, offset, 414, 64, SDI_CONSTANTS.CONST_COMMENTSLINE1 );

        offset = addElement( outbuf, offset, 414, 64, data.getCommentsList() );
    }

 int socketTimeout = info.getSocketTimeout();

 byte[] outbuf1;

  mySignon       = info.getID();
  myPassword     = info.getPW()+"       ";   // Push to max length 8 chars
  signonArray    = ByteHelper.StringToBytes( mySignon, 6 );  // Signon/Password to EBCDIC
  signonArray    = AsciiToEbcdic.asc2ebc( signonArray );
  passwordArray  = ByteHelper.StringToBytes( myPassword, 8 );
  for (int i=0; i<8; i++)
  {
    passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );   // Convert to EBCDIC
    passwordArray[i] = ByteHelper.ByteFromIntLow( ByteHelper.IntFromByte( passwordArray[i])-63 );
  }

  if (info.getUseIPName() )
    {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info, false);
     }
     else
     {
       outbuf1 = makeTheCall(info.getNode(),
                    outbuf,
                    head,
                    socketTimeout,
                    info);
     }

    checkForError(outbuf1);

    int tempReturnCode = info.getReturnCode();

    if(tempReturnCode!=0)
    {
      String returnMessage;
      String returnDetail;
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage == true)
      {
         PtfData[]  err = getErrorMessage(outbuf1);
         if (err.length > 0)
         {
            if (err[0].errorMessage.trim().length () == 0)
            {
               throw new RETAINSDIException(     tempReturnCode,
                                                 "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                                 "closeReject 1",
                                                 "Error Message Not Returned 1",
                                                 info.getNodeName());
            }
            else
            {
               if (fromBrowser)
               {
                  returnMessage = "Message "+ err[0].errorMessage.trim() + " from PtfMgr.closeReject SSPR";
                  returnDetail = "Error Message Returned 1";
               }
               else
               {
                  returnMessage = "Return Code ("+tempReturnCode+") - Error message - ("+err[0].errorMessage.trim() + ") from PtfMgr.closeReject SSPR";
                  returnDetail = "Error Message Returned 2";
               }

               throw new RETAINSDIException(     tempReturnCode,
                                                 returnMessage,
                                                 "closeReject 1",
                                                 returnDetail,
                                                 info.getNodeName());
            }
         }
       else
       {
        throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                          "closeReject 1",
                                          "Error Message Not Returned 2",
                                          info.getNodeName());
       }
     }
     else
     {
         throw new RETAINSDIException(     tempReturnCode,
                                          "Return Code ("+tempReturnCode+") from PtfMgr.closeReject SSPR",
                                          "closeReject 1",
                                          "Error Message Not Requested",
                                          info.getNodeName());
     }
    }
  }

}
