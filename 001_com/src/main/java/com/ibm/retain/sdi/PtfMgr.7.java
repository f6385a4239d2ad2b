package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 *<p><b>Purpose:</b></p>
 *
 * This class handles all interactions with R-SDI to retrieve information about PTFs.
 *
 *
 */

public class PtfMgr extends SDITransactionBase
{
  String mySignon = null;
  String myPassword = null;

  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];

  boolean fromBrowser = false;
  boolean returnErrorMessage = false;


	/**
	 * Transmit information to RETAIN to modify a PTF coverletter.
   * This will attempt to connect to RETAIN using the SSCE
   * transaction.  Some of the data inserted in the coverletter will consist
   * of a default header line, followed by additional lines of text as required.
   *
   * @param  theRetainInfo The Retain information class with the server CodePage
   */

  public final void editCoverletter(PtfData myPtfData, PtfFlags myPtfFlags, RetainInfo theRetainInfo) throws
  IllegalArgumentException, RETAINSDIException
  {
    // Confirm that the needed parameters have been provided
    if(myPtfData == null)
      throw new IllegalArgumentException("Null PtfData parameter for PTF EditCoverletter");
    else
    {
      if ((myPtfFlags.PtfNumFlag == false) && (myPtfFlags.IRISFileSymFlag == false))
        throw new IllegalArgumentException("PTF EditCoverletter must contain a PTF number or the records IRIS file and symbol");

      if (myPtfFlags.PtfNumFlag)
      {
        if (myPtfData.getPtfNum() == null)
          throw new IllegalArgumentException("Invalid ptf number for PTF EditCoverletter");
      }
      if (myPtfFlags.IRISFileSymFlag)
      {
        if(myPtfData.getIrisFileSym() == null)
          throw new IllegalArgumentException("Invalid IrisFileSym for PTF EditCoverletter");
      }
      if(myPtfData.lastAlterTime == null)
      {
        throw new IllegalArgumentException("Invalid last alter time for PTF EditCoverletter");
      }
      if (myPtfFlags.CoverLetterLevelListFlag)
      {
        if (myPtfData.getCoverLetterLevelList() == null)
          throw new IllegalArgumentException("Invalid applicable level for PTF EditCoverletter");
        else
        {
          //
          // Each level is 3 characters followed by a space, except for the last entry in each line.
          //

          String[]     levelList = myPtfData.getCoverLetterLevelList();
          String       curElement = null;
          int          incrDataTemp = 0;

          for (int iter=0 ; iter < levelList.length; iter++)
          {
            curElement = levelList[iter];
            incrDataTemp = curElement.length() % 4;
            if(!((incrDataTemp == 3) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterLevelList for PTF EditCoverletter.  Must be multiples of 3 characters each followed by a space except for the last entry in each line.");
          }
        }
      }
      if (myPtfFlags.CommentsListFlag)
      {
        if (myPtfData.commentsList == null)
          throw new IllegalArgumentException("Invalid commentsList for PTF EditCoverletter");
      }
      if (myPtfFlags.CoverLetterAparsListFlag)
      {
        if(myPtfData.getCoverLetterAparsList() == null)
          throw new IllegalArgumentException("Invalid APARs fixed for PTF EditCoverletter");
        else
        {
          //
          // The first line of APARs fixed can contain 48 characters.
          //

          String[]     aparsList = myPtfData.getCoverLetterAparsList();
          String       curElement = null;
          int          incrDataTemp = 0;

          if (aparsList[0].toUpperCase().length() > 48)
            throw new IllegalArgumentException("Invalid APARs fixed format for PTF EditCoverletter.  The first line cannot contain more than 48 characters.");
          else
          {

            //
            // Each Apar fixed must be 7 characters abbreviated IR number plus a space
            //
            for (int iter=0 ; iter < aparsList.length; iter++)
            {
              curElement = aparsList[iter];
              incrDataTemp = curElement.length() % 8;
              if(!((incrDataTemp == 7) || (incrDataTemp == 0)))
                throw new IllegalArgumentException("Invalid coverLetterAparsList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
            }
          }
        }
      }
      if (myPtfFlags.CoverLetterApplicableReleaseFlag)
      {
        if (myPtfData.getCoverLetterApplicableReleaseList() == null)
          throw new IllegalArgumentException("Invalid applicable release for PTF EditCoverletter");
        else
        {
          String[]       releaseList = myPtfData.getCoverLetterApplicableReleaseList();
          String         curElement = null;

          int          iter1 = 0;
          int          incrDataTemp = 0;

          int     startPos = 0;


          //
          // The first line can contain at most 40 characters.
          //
          curElement =  releaseList[0].toUpperCase();

          if (curElement.length() > 40)
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for PTF EditCoverletter.  The first line cannot contain more than 40 characters.");
          else
          {
            //
            // Each release starts with 'AR' and takes 6 positions including the separating space.
            //
            for (int iter=0 ; iter < releaseList.length; iter++)
            {
              curElement = releaseList[iter];
              iter1 = curElement.length() / 6;
              incrDataTemp = curElement.length() % 6;
              startPos = 0;
              for (int iter2 = 0 ; iter2 <= iter1; iter2++)
              {

                if (!(curElement.substring(startPos, startPos+2).equals("AR")))
                  throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF EditCoverletter.  Each release must start with the prefix 'AR'.");

                startPos = startPos + 6;

              }
            }

            //
            // The length and separator checks apply to the last line.
            //
            if(!((incrDataTemp == 5) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for PTF EditCoverletter.  Must be multiples of 5 characters each followed by a space except for the last entry in each line.");

            startPos = 0;

            for (int j = 0; j < iter1; j++)
            {
              if (!((curElement.charAt(startPos+5) == ' ') || (curElement.charAt(startPos+5) == 0x00)))
                throw new IllegalArgumentException("Invalid PTFs applicable release format for PTF EditCoverletter");

              startPos = startPos + 6;

            }

          }
        }
      }
      if(myPtfFlags.CoverLetterEnvListFlag && myPtfData.coverLetterEnvironmentList == null)
      {
        throw new IllegalArgumentException("Invalid PTFs coverletter environment for PTF EditCoverletter");

      }
      if(myPtfFlags.CoverLetterCoReqListFlag)
      {

        if(myPtfData.coverLetterCoReqList == null)
          throw new IllegalArgumentException("Invalid PTFs PreReq/CoReq for PTF EditCoverletter");
        else
        {
          //
          // Verify prereqs/coreqs contain 7 alphanumeric characters plus 1 trailing space.
          //
          String[]     coReqList = myPtfData.getCoverLetterCoReqList();
          String       curElement = null;
          int          incrDataTemp = 0;
          int          startPos = 0;
          boolean      isInvalid = false;

          for (int iter=0 ; iter < coReqList.length; iter++)
          {
            curElement = coReqList[iter];
            if (((incrDataTemp=(curElement.length() % 8)) != 7) && (incrDataTemp != 0))
              isInvalid = true;

            for (int iter2=0 ; iter2 < curElement.length(); iter2 += 8, iter2++)
            {
              //
              // Every entry but the last on the line must be followed by a space or a null.
              //
              if ((curElement.length() > 8+startPos) && (curElement.charAt(startPos+7) != ' ') && (curElement.charAt(startPos+7) != 0x00))
              {
                isInvalid = true;
              }
              startPos += 8;
            }

            if(isInvalid)
              throw new IllegalArgumentException("Invalid coverLetterCoReqList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");
          }
        }
      }
      if(myPtfFlags.CoverLetterSuperListFlag && myPtfData.coverLetterSuperList == null)
      {
        throw new IllegalArgumentException("Invalid PTFs supercedes for PTF EditCoverletter");
      }
      else
      {
        //
        // PTF supercedes must be in same format as prerequisites.
        // Verify supers contain 7 alphanumeric characters plus 1 trailing space.
        //
        if (myPtfFlags.CoverLetterSuperListFlag)
        {
          String[]     superList = myPtfData.getCoverLetterSuperList();
          String       curElement = null;
          int          incrDataTemp = 0;

          for (int iter=0 ; iter < superList.length; iter++)
          {
            curElement = superList[iter];
            incrDataTemp = curElement.length() % 8;
            if(!((incrDataTemp == 7) || (incrDataTemp == 0)))
              throw new IllegalArgumentException("Invalid coverLetterSuperList for PTF EditCoverletter.  Must be multiples of 7 characters each followed by a space except for the last entry in each line.");

          }
        }

      }
      if(myPtfFlags.ModulesMacrosListFlag)
      {
        if (myPtfData.getModulesMacrosList() == null)
          throw new IllegalArgumentException("Invalid PTF modules macros for PTF EditCoverletter");
        else
        {
          //
          // Individual name is limited to a maximum of 8 characters.
          //
          String[]     modulesList = myPtfData.getModulesMacrosList();
          String       curElement = null;

          if (!(modulesList[0].equals("NONE")))
          {
            for (int iter=0 ; iter < modulesList.length; iter++)
            {
              curElement = modulesList[iter];
              StringTokenizer st = new StringTokenizer(curElement);
              while (st.hasMoreTokens())
              {
                if (st.nextToken().length() > 8)
                  throw new IllegalArgumentException("Invalid modulesMacros for PTF EditCoverletter.");
              }
            }
          }
        }
      }
      if(myPtfFlags.ModulesMacrosListFlag)
      {
        //
        // Verify modules or macros or NONE specified contain 8 alphanumeric characters plus 1 trailing space.
        //
        String[]     modulesList = myPtfData.getModulesMacrosList();
        String       curElement = null;
        int          startPos = 0;
        boolean      isInvalid = false;

        if (!(modulesList[0].equals("NONE")))
        {
          for (int iter=0 ; iter < modulesList.length; iter++)
          {
            curElement = modulesList[iter].toUpperCase();

            startPos = 0;

            for (int iter2=0 ; iter2 < curElement.length(); iter2 += 9, iter2++)
            {
              //
              // Every name but the last on the line must be followed by a space or a null.
              //
              if ((curElement.length() > 9+startPos) && (curElement.charAt(startPos+8) != ' ') && (curElement.charAt(startPos+8) != 0x00))
              {
                isInvalid = true;
              }

              startPos += 9;
            }
          }

          if(isInvalid)
            throw new IllegalArgumentException("Invalid modulesMacros format for PTF EditCoverletter.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
        }
      }
    }

    int ptf_const_cover_letter_elements;
    byte[] buffer;
    int offset;
    int maximumLength = 0;

    ptf_const_cover_letter_elements = 3;

    //
    // Add header size to the buffer length
    //
    maximumLength = 256;

    //
    // Then the fixed elements: user ID, password and last alter time
    //
    maximumLength += 6*ptf_const_cover_letter_elements + 6 + 8 + 6;

    if (myPtfFlags.PtfNumFlag)
    {
      maximumLength += 13;
      ptf_const_cover_letter_elements++;
    }
    if (myPtfFlags.CoverLetterLevelListFlag)
    {
      for (int iter=0; iter <= myPtfData.getCoverLetterLevelList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterApplicableReleaseFlag)
    {
      for(int iter=0; iter < myPtfData.getCoverLetterApplicableReleaseList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if (myPtfFlags.IRISFileSymFlag)
    {
      maximumLength += 18;
      ptf_const_cover_letter_elements++;
    }
    if (myPtfFlags.CommentsListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCommentsList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterAparsListFlag)
    {
      for(int iter=0; iter < myPtfData.getCoverLetterAparsList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterEnvListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterEnvList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterCoReqListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterCoReqList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.CoverLetterSuperListFlag)
    {
      for(int iter=0; iter <= myPtfData.getCoverLetterSuperList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }
    if(myPtfFlags.ModulesMacrosListFlag)
    {
      for(int iter=0; iter <= myPtfData.getModulesMacrosList().length; iter++)
      {
        maximumLength += 70;
        ptf_const_cover_letter_elements++;
      }
    }

    // Allocate the buffer

    buffer = new byte[maximumLength];

    // Build the header / length fields.
    offset = 256;


    SdiHeader theHeader = new SdiHeader();

    System.arraycopy(theHeader.getHeader(theRetainInfo, maximumLength, ptf_const_cover_letter_elements, "SSCE"), 0, buffer, 0, 256);

    offset = addElement(buffer, offset, 1236, 6, theRetainInfo.getID());
    offset = addElement(buffer, offset, 1237, 8, theRetainInfo.getPW());

    if (myPtfFlags.PtfNumFlag)
      offset = addElement(buffer, offset, 650, 7, myPtfData.getPtfNum());

    if (myPtfFlags.IRISFileSymFlag)
      offset = addElement(buffer, offset, 930, 12, myPtfData.getIrisFileSym());

    offset = addElement(buffer, offset, 1273, 6, myPtfData.getLastAlterTime());

    if (myPtfFlags.CoverLetterLevelListFlag)
    {
      myPtfData.setCoverLetterLevelLine1(SDI_CONSTANTS.CONST_APPLICABLELVLLINE1);
      offset = addElement(buffer, offset, 1484, 64, myPtfData.getCoverLetterLevelLine1());
      offset = addElement(buffer, offset, 1484, 64, myPtfData.getCoverLetterLevelList());
    }

    if (myPtfFlags.CoverLetterApplicableReleaseFlag)
    {
      //
      // Convert each release line to EBCDIC, padding with nulls; the first line
      // is preceded by the header text.
      //
      for (int iter = 0; iter < myPtfData.coverLetterApplicableReleaseList.length; iter++)
      {
        byte[] newValue = new byte[myPtfData.coverLetterApplicableReleaseList[iter].length()];
        byte[] firstLineValue = new byte[64];
        byte[] bReleaseValue = new byte[64];
        byte[] bConvertedReleaseValue = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(myPtfData.coverLetterApplicableReleaseList[iter],
            myPtfData.coverLetterApplicableReleaseList[iter].length()));

        for (int j = 0; j < 64; j++)
        {
          int position = (j + 1) % 6;
          if (j > 2 && position == 0)
            bReleaseValue[j] = 0;
          else if (j < myPtfData.coverLetterApplicableReleaseList[iter].length())
            bReleaseValue[j] = bConvertedReleaseValue[j];
          else
            bReleaseValue[j] = 0;
        }

        if (iter == 0)
        {
          for (int j = 0; j < 64; j++)
          {
            if (j < 24)
              firstLineValue[j] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[j];
            else
              firstLineValue[j] = bReleaseValue[j - 24];
          }
          offset = addElement(buffer, offset, 1479, 64, firstLineValue);
        }
        else
        {
          offset = addElement(buffer, offset, 1479, 64, bReleaseValue);
        }
      }
    }


    if (myPtfFlags.CommentsListFlag)
    {
      myPtfData.setCommentsLine1(SDI_CONSTANTS.CONST_COMMENTSLINE1);
      offset = addElement(buffer, offset, 414, 64, myPtfData.getCommentsLine1());
      offset = addElement(buffer, offset, 414, 64, myPtfData.getCommentsList());
    }

    if (myPtfFlags.CoverLetterAparsListFlag)
    {

      //
      // Convert each APAR line to EBCDIC, padding with EBCDIC spaces; the first
      // line is preceded by the header text.
      //
      for (int iter = 0; iter < myPtfData.coverLetterAparsList.length; iter++)
      {
        byte[] newValue = new byte[myPtfData.coverLetterAparsList[iter].length()];
        byte[] firstLineValue = new byte[64];
        byte[] bAparsValue = new byte[64];
        byte[] bConvertedAparsValue = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(myPtfData.coverLetterAparsList[iter],
            myPtfData.coverLetterAparsList[iter].length()));

        for (int j = 0; j < 64; j++)
        {
          int position = (j + 1) % 64;
          if (j > 6 && position == 0)
            bAparsValue[j] = 64;
          else if (j < myPtfData.coverLetterAparsList[iter].length())
            bAparsValue[j] = bConvertedAparsValue[j];
          else
            bAparsValue[j] = 64;
        }

        if (iter == 0)
        {
          for (int j = 0; j < 64; j++)
          {
            if (j < 16)
              firstLineValue[j] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[j];
            else
              firstLineValue[j] = bAparsValue[j - 16];
          }
          offset = addElement(buffer, offset, 1481, 64, firstLineValue);
        }
        else
        {
          offset = addElement(buffer, offset, 1481, 64, bAparsValue);
        }
      }
    }

    if (myPtfFlags.CoverLetterEnvListFlag)
    {
      myPtfData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);
      offset = addElement(buffer, offset, 1480, 64, myPtfData.getCoverLetterEnvLine1());
      offset = addElement(buffer, offset, 1480, 64, myPtfData.getCoverLetterEnvList());
    }

    if (myPtfFlags.CoverLetterCoReqListFlag)
    {
      myPtfData.setCoverLetterCoReqLine1(SDI_CONSTANTS.CONST_PREREQSCOREQSLINE1);
      offset = addElement(buffer, offset, 1483, 64, myPtfData.getCoverLetterCoReqLine1());
      offset = addElement(buffer, offset, 1483, 64, myPtfData.getCoverLetterCoReqList());
    }

    if (myPtfFlags.CoverLetterSuperListFlag)
    {
      myPtfData.setCoverLetterSuperLine1(SDI_CONSTANTS.CONST_PTFSUPERCEDESLINE1);
      offset = addElement(buffer, offset, 1482, 64, myPtfData.getCoverLetterSuperLine1());
      offset = addElement(buffer, offset, 1482, 64, myPtfData.getCoverLetterSuperList());
    }

    if (myPtfFlags.ModulesMacrosListFlag)
    {
      myPtfData.setModulesMacrosLine1(SDI_CONSTANTS.CONST_MODULESMACROSLINE1);
      offset = addElement(buffer, offset, 1472, 64, myPtfData.getModulesMacrosLine1());
      offset = addElement(buffer, offset, 1472, 64, myPtfData.getModulesMacrosList());
    }

    byte[] returnBuffer;

		int timeoutValue = theRetainInfo.getSocketTimeout();

		mySignon = theRetainInfo.getID();
		myPassword = theRetainInfo.getPW() + "       ";

		signonArray = ByteHelper.StringToBytes (mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc (signonArray);

		passwordArray = ByteHelper.StringToBytes (myPassword, 8);

		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc (passwordArray[i]);
	 		passwordArray[i] = ByteHelper.ByteFromIntLow (ByteHelper.IntFromByte (passwordArray[i]) - 63);
		}

    if (theRetainInfo.getUseIPName())
      returnBuffer = makeTheCall(theRetainInfo.getNode(), buffer, theHeader, timeoutValue, theRetainInfo, false);
    else
		  returnBuffer = makeTheCall(theRetainInfo.getNode(), buffer, theHeader, timeoutValue, theRetainInfo);

		// Check for error Return code
		int returnCode = theRetainInfo.getReturnCode();
		if (returnCode != 0)
		{
			// Check to see if they are expecting an error Message
		  returnErrorMessage = theRetainInfo.getReturnErrorMessage();
      fromBrowser = theRetainInfo.getReqFromBrowser();

		  if (returnErrorMessage)
		  {
			  PtfData[] errorDataRecords = getErrorMessage(returnBuffer);

			  if (errorDataRecords.length > 0)
				  if (errorDataRecords[0].errorMessage.trim() != null && errorDataRecords[0].errorMessage.trim().length() != 0)
          {
            if (fromBrowser)
              throw new RETAINSDIException(returnCode, "Message " + errorDataRecords[0].errorMessage.trim() +  " from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Returned 1", theRetainInfo.getNodeName());
            else
				      throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - (" + errorDataRecords[0].errorMessage.trim() + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Returned 2", theRetainInfo.getNodeName());
          }
				  else
					  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Returned 1", theRetainInfo.getNodeName());
				else
				  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Returned 2", theRetainInfo.getNodeName());
		  }
		  else
			  throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PtfMgr.editCoverLetter SSCE", "editCoverLetter 1", "Error Message Not Requested", theRetainInfo.getNodeName());
		}
    else
      checkForError(returnBuffer);

    parseResults(returnBuffer);
  }
}
