package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class PtfMgr extends SDITransactionBase {

  String mySignon = null;
  String myPassword = null;
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];

  boolean fromBrowser = false;
  boolean returnErrorMessage = false;

  int initdest = 0;

  /**
    * Allows pass-through interface to send a PSPP pending order
    * request to RETAIN.
    * Parameter: PtfData - Need only the PSPP PMR(s)
    * RetainInfo - Need ID and PW
    */
  public void transferPsppPendingOrder(PtfData ptfData,
                          RetainInfo retainInfo)
                          throws IllegalArgumentException,
                          RETAINSDIException
  {
        SdiHeader baseHeader = new SdiHeader();
        int numElements = (4); // signon, password and two PSPP PMRs
        int messageLength = (256 + (6 * numElements) + 6 + 8 + 7 + 7);

     // Get a buffer
     byte[] PNDXbuffer = new byte[messageLength];
     int pos = 0;   // Where you are in the buffer

     // Copy the header from the SdiHeader
     System.arraycopy(baseHeader.getHeader(retainInfo,
                          messageLength, numElements, "PNDX"),
                              0, PNDXbuffer, pos, 256);
     pos = pos + 256;

     // Signon and password ----------------------------------------------------
     pos = addElement(PNDXbuffer, pos, 1236, 6,
                                     retainInfo.getID());
     pos = addElement(PNDXbuffer, pos, 1237, 8,
                                     retainInfo.getPW());

     // PSPP PMR Numbers --------------------------------------------------
     pos = addElement(PNDXbuffer, pos, 2360, 7,
                                            ptfData.getPsppPmrNumber1());
     pos = addElement(PNDXbuffer, pos, 2366, 7,
                                            ptfData.getPsppPmrNumber2());

     int connectTimeout = retainInfo.getSocketTimeout();
     mySignon = retainInfo.getID();
     myPassword = retainInfo.getPW() + "       ";

     signonArray =  ByteHelper.StringToBytes(mySignon, 6);
     signonArray = AsciiToEbcdic.asc2ebc(signonArray);

     passwordArray =  ByteHelper.StringToBytes(myPassword, 8);
 // Scramble the password
     for (int i = 0; i < 8; i++ )
     {
       passwordArray[i] =  AsciiToEbcdic.asc2ebc(passwordArray[i]);
       int iSignChar = ByteHelper.IntFromByte(passwordArray[i]);
       iSignChar = iSignChar - 63;
       passwordArray[i] = ByteHelper.ByteFromIntLow(iSignChar);
     }

     byte[] PNDXReturnBuffer;

     if (retainInfo.getUseIPName())
     {
          PNDXReturnBuffer = makeTheCall(retainInfo.getNode(), PNDXbuffer,
                                       baseHeader, connectTimeout, retainInfo,
                                       false);
     }
     else {
          PNDXReturnBuffer = makeTheCall(retainInfo.getNode(), PNDXbuffer,
                                       baseHeader, connectTimeout, retainInfo);
     }

     checkForError(PNDXReturnBuffer);

     int nRC = retainInfo.getReturnCode();
     if ( nRC != 0 )
     {
        returnErrorMessage = retainInfo.getReturnErrorMessage();
        fromBrowser = retainInfo.getReqFromBrowser();

        if (returnErrorMessage)
        {
          PtfData[] ptfRetnData = getErrorMessage(PNDXReturnBuffer);

          if (ptfRetnData.length > 0)
          {
            String sMessage = ptfRetnData[0].errorMessage.trim();

            if (sMessage != null && sMessage.length() != 0 )
            {
              if (fromBrowser)
              {
                throw new RETAINSDIException (nRC, "Message " + sMessage +
                                            " from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Returned 1",
                                            retainInfo.getNodeName());
              }
              else {
                  throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") - Error message - (" + sMessage + ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Returned 2",
                                            retainInfo.getNodeName());
              }
            }
            else {
              throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Not Returned 1",
                                            retainInfo.getNodeName());
            }
          }
          else {
            throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.transferPsppPendingOrder PNDX",
                                            "transferPsppPendingOrder 1",
                                            "Error Message Not Returned 2",
                                            retainInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                      ") from PtfMgr.transferPsppPendingOrder PNDX",
                                      "transferPsppPendingOrder 1",
                                      "Error Message Not Requested",
                                      retainInfo.getNodeName());
        }
      } // end nRC != 0
    }

  /**
    * Performs the TestPTF function for test or production interface.
    * -----------------------------------------------------------
    * Parameters:PtfData - Need the PtfNumber or IrisFileSym, the last
    *                      alter time and the cover letter levels
    *            PtfFlags - Any non-null element should have a flag
    *                       set.
    *            RetainInfo - retainInfo class with signon, password
    *                         and node location.
    */
  public void toTestPTF(PtfData ptfData, PtfFlags ptfDataFlags,
                          RetainInfo retainInfo)
                          throws IllegalArgumentException,
                          RETAINSDIException
  {
   // Check for PTF number or IRIS entry, environment, levels data
     if (ptfData == null)
     {
       throw new IllegalArgumentException("Null PtfData parameter for toTestPTF");
     }

     if (!ptfDataFlags.PtfNumFlag)
     {
       if (!ptfDataFlags.IRISFileSymFlag) {
          throw new IllegalArgumentException
           ("toTestPTF must contain a PTF number or the records " + "IRIS file and symbol");
        }
     }

     if (ptfDataFlags.PtfNumFlag)
     {
       if (ptfData.getPtfNum() == null) {
          throw new IllegalArgumentException
           ("Invalid ptf number for toTestPTF");
        }
     }

     if (ptfDataFlags.IRISFileSymFlag)
     {
       if (ptfData.getIrisFileSym() == null) {
          throw new IllegalArgumentException
           ("Invalid IrisFileSym for toTestPTF");
        }
     }

     if (ptfData.lastAlterTime == null) {
          throw new IllegalArgumentException
           ("Invalid last alter time for toTestPTF");
      }

     if (ptfData.getCoverLetterLevelList() == null) {
          throw new IllegalArgumentException
           ("Invalid cover letter level list for toTestPTF");
      }

     for (int i=0; i< ptfData.coverLetterLevelList.length; i++)
     {
          if (ptfData.coverLetterLevelList[i].trim().length() > 3)
          {
            throw new IllegalArgumentException("Invalid cover letter level list for " +
                                                "toTestPTF. Each release must have 3 characters");
          }
      }

     if (ptfDataFlags.CoverLetterEnvListFlag)
     {
          if (ptfData.getCoverLetterEnvList() == null) {
          throw new IllegalArgumentException
           ("Invalid environment list for toTestPTF");
         }
      }

     if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
        if (ptfData.getCoverLetterApplicableReleaseList() == null) {
          throw new IllegalArgumentException
           ("Invalid applicable release for toTestPTF");
        }
     }

    if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
        int iLineCount = 0;
        int iLineLen = 0;
        int iCount = 0;
        int iModCount = 0;
        int iStart = 0;
        String strCompare = null;

        // Line 1 cannot hold more than 40 characters

        String[] aReleaseData =      ptfData.getCoverLetterApplicableReleaseList();
        String[] aReleaseData2 = null;
        {
          if (aReleaseData[0].toUpperCase().length() > 40)
          {
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList format for "
                                                 + "toTestPTF.  The first line cannot contain more than 40 "
                                                 + "characters.");
          }
        }

        for (int i = 0; i < aReleaseData.length;  i++)
        {
          strCompare = aReleaseData[i];
          iCount = strCompare.length()/6;
          iModCount = strCompare.length()%6;

          for (int j =0; j <= iCount; j++)
          {
            if ((!strCompare.substring(iStart,iStart+2).equals("AR")))
            {
              throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for "
                                                 + "toTestPTF.  Each release must start with the prefix 'AR'.");
            }
            else
            {
              iStart = iStart + 6;
            }
          }

        if (iModCount != 5 && iModCount != 0)
        {
            throw new IllegalArgumentException("Invalid coverLetterApplicableReleaseList for "
                                                 + "toTestPTF.  Must be multiples of 5 characters each followed "
                                                 + "by a space except for the last entry in each line.");
        }

        iStart = 0;

        for (int j =0; j < iCount; j++)
         {
            if ((strCompare.charAt(iStart+5) != ' ') && (strCompare.charAt(iStart+5) != '\u0000'))
            {
              throw new IllegalArgumentException("Invalid PTFs applicable release format for toTestPTF");
            }

            else
            {
              iStart = iStart + 6;
            }
          }
       }
    }

    if (ptfDataFlags.CoverLetterAparsListFlag)
    {
        if (ptfData.getCoverLetterAparsList() == null) {
          throw new IllegalArgumentException
           ("Invalid apars list for toTestPTF");
        }
    }

    if (ptfDataFlags.CoverLetterAparsListFlag)
    {
        int iLineCount = 0;
        int iModCount = 0;
        String strCompare = null;

        // Line 1 cannot hold more than 48 characters
        String[] aAparsData =      ptfData.getCoverLetterAparsList();
        {
          if (aAparsData[0].toUpperCase().length() > 48)
          {
            throw new IllegalArgumentException("Invalid APARs fixed format for toTestPTF.  The first "
                                               + "line cannot contain more than 48 characters.");
          }
        }

        for (int i = 0; i < aAparsData.length;  i++)
        {
           strCompare = aAparsData[i];
           iModCount = strCompare.length()%8;

           if (iModCount != 7 && iModCount != 0)
           {
              throw new IllegalArgumentException("Invalid coverLetterAparsList for toTestPTF.  "
                                                  + "Must be multiples of 7 characters each followed by a space "
                                                  + "except for the last entry in each line.");
            }
       }
     }

     // -----------------------------------------------------------
     // START --- Build the message ---
     // -----------------------------------------------------------
     SdiHeader baseHeader = new SdiHeader();
     int numElements = (3);
     int messageLength = (256 + (6 * numElements) +
                          6 + 8 + 6 );

     // If entering on PtfNumFlag
     if (ptfDataFlags.PtfNumFlag)
     {
          messageLength = messageLength + 7 + 6;
          numElements = numElements + 1;
      }

     // If entering on IRISFileSymFlag
     if (ptfDataFlags.IRISFileSymFlag)
     {
          messageLength = messageLength + 12 + 6;
          numElements = numElements + 1;
      }

     // PTF cover letter level, single or multiple ------------------------
     // Each level counts as a 64 byte line plus its element header
       numElements = numElements + ptfData.getCoverLetterLevelList().length;
       messageLength = messageLength +
               (ptfData.getCoverLetterLevelList().length * 64) +
               (ptfData.getCoverLetterLevelList().length * 6);

       //PTF cover letter apars list
       if (ptfDataFlags.CoverLetterAparsListFlag)
       {
           messageLength = messageLength +
           (ptfData.getCoverLetterAparsList().length * 64)
           + (ptfData.getCoverLetterAparsList().length * 6);
           numElements = numElements + ptfData.getCoverLetterAparsList().length;
        }

       if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
       {
          messageLength = messageLength +
           (ptfData.getCoverLetterApplicableReleaseList().length * 64)
           + (ptfData.getCoverLetterApplicableReleaseList().length * 6);
          numElements = numElements + ptfData.getCoverLetterApplicableReleaseList().length;
       }

       //PTF cover letter environment list always on second or succeeding line(s),
       //one extra line for the environment header line
       if (ptfDataFlags.CoverLetterEnvListFlag)
       {
       messageLength = messageLength +
            ((ptfData.getCoverLetterEnvList().length + 1) * 64)
            + ((ptfData.getCoverLetterEnvList().length + 1) * 6);
       numElements = numElements + (ptfData.getCoverLetterEnvList().length + 1);
     }

     // Get a buffer
     byte[] PTFbuffer = new byte[messageLength];
     int pos = 0;   // Where you are in the buffer

     // Copy the header from the SdiHeader
     System.arraycopy(baseHeader.getHeader(retainInfo,
                          messageLength, numElements, "SSTT"),
                              0, PTFbuffer, pos, 256);
     pos = pos + 256;

     // Signon and password ----------------------------------------------------
     pos = addElement(PTFbuffer, pos, 1236, 6,
                                     retainInfo.getID());
     pos = addElement(PTFbuffer, pos, 1237, 8,
                                     retainInfo.getPW());

     // PTF Number if present--------------------------------------------------
     if (ptfData.getPtfNum() != null)
     {
       pos = addElement(PTFbuffer, pos, 650, 7,
                                            ptfData.getPtfNum());
     }

     // IRIS File and Symbol if present-----------------------------------------
     else
     {
         pos = addElement(PTFbuffer, pos, 930, 12,
                                             ptfData.getIrisFileSym());
     }
    // Alter time ------------------------------------------------
     pos = addElement(PTFbuffer, pos, 1273, 6, ptfData.
                                              getLastAlterTime());

    // PTF Applicable Levels ------------------------------------------------
     byte[] ApplicableLine1 = new byte[64];
     // Work on a copy so the shared template is not changed between calls
     byte[] TranslateData = (byte[]) SDI_CONSTANTS.CONST_APPLICABLELVLLINE1.clone();
     int nIndex = 20;
     for (int i=0; i< ptfData.coverLetterLevelList.length; i++)
     {
         byte[] tempData =  ByteHelper.StringToBytes(ptfData.coverLetterLevelList[i],
                                                  ptfData.coverLetterLevelList[i].length());
         tempData = AsciiToEbcdic.asc2ebc(tempData);

          for (int j=0; j<tempData.length; j++)
          {
             TranslateData[nIndex] =  tempData[j];
             nIndex = nIndex + 1;
          }
      }
       // Concatenate data string
     pos = addElement(PTFbuffer, pos, 1484, 64, TranslateData);
     initdest = pos;

    // PTF Applicable Release --------------------------------------------
    if (ptfDataFlags.CoverLetterApplicableReleaseFlag)
     {
         int nStart = 0;
         int nStartIndex = 0;

       {
         for (int i = 0; i < ptfData.coverLetterApplicableReleaseList.length; i++)
         {
          // Need to assemble the 64 byte fixed length for sending and find out if its the first line
           byte[] AppRelInputData = new byte[ptfData.coverLetterApplicableReleaseList[i].length()];
           byte[] AppRelLine1 = new byte[64];
           byte[] AppRelLineNext = new byte[64];
           byte[] TranslateAppRelData = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterApplicableReleaseList[i],
                                                  ptfData.coverLetterApplicableReleaseList[i].length()));

            for (int j = 0; j < 64; j++)
            {
              int nEnd = (j + 1) % 6;

             if ((j > 2) && (nEnd == 0))
             {
                  AppRelLineNext[j] = 0;
              }
              else if (j < ptfData.coverLetterApplicableReleaseList[i].length())
              {
                  AppRelLineNext[j] = TranslateAppRelData[j];
              }
              else
              {
                  AppRelLineNext[j] = 0;
             }
            }
           if (i==0)
           {
                // First line starts with the applicable release prefix
                for (int j = 0; j < 64; j++)
                {
                   if (j < 24)
                   {
                      AppRelLine1[j] = SDI_CONSTANTS.CONST_PTFAPPLICABLERELEASELINE1[j];
                  }
                  else
                  {
                      nStartIndex = j - 24;
                      AppRelLine1[j] = AppRelLineNext[nStartIndex];
                  }
                 }
                  pos = addElement(PTFbuffer, pos, 1479, 64, AppRelLine1);
            }
            else
            {
               pos = addElement(PTFbuffer, pos, 1479, 64, AppRelLineNext);
            }
        }
    }
  }

    // PTF Apars fixed format ------------------------------------------------
     if (ptfDataFlags.CoverLetterAparsListFlag)
     {
         int nStart = 0;
         int nStartIndex = 0;

         {
           for (int i = 0; i < ptfData.coverLetterAparsList.length; i++)
            {
               byte[] AparsInputData = new byte[ptfData.coverLetterAparsList[i].length()];
               byte[] AparsLine1 = new byte[64];
               byte[] AparsLineNext = new byte[64];
               byte[] TranslateAparsData = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(ptfData.coverLetterAparsList[i],
                                                  ptfData.coverLetterAparsList[i].length()));

               for (int j = 0; j < 64; j++)
               {
                  int nEnd = (j + 1) % 64;

                  if ((j > 6) && (nEnd == 0))
                  {
                      AparsLineNext[j] = 0x40;       // Put in blanks instead of nulls
                  }
                  else if (j < ptfData.coverLetterAparsList[i].length())
                  {
                      AparsLineNext[j] = TranslateAparsData[j];
                  }
                  else
                  {
                      AparsLineNext[j] = 0x40;
                  }
              }

       if (i==0)
       {
                for (int j = 0; j < 64; j++)
                {
                    if (j < 16)
                    {
                      AparsLine1[j] = SDI_CONSTANTS.CONST_APARSFIXEDLINE1[j];
                    }
                    else
                    {
                      nStartIndex = j - 16;
                      AparsLine1[j] = AparsLineNext[nStartIndex];
                    }
                }

                 pos = addElement(PTFbuffer, pos, 1481, 64, AparsLine1);
              }
              else
              {
                   pos = addElement(PTFbuffer, pos, 1481, 64, AparsLineNext);
               }
           }
        }
      }

    // PTF Environment ------------------------------------------------
     if (ptfDataFlags.CoverLetterEnvListFlag)
     {
           // set up the element flag for environment list
           ptfData.setCoverLetterEnvLine1(SDI_CONSTANTS.CONST_ENVIRONMENTLINE1);

          // Now same scenario as apars but environments are line 2 and succeeding lines
           {
              pos = addElement(PTFbuffer, pos, 1480, 64, ptfData.getCoverLetterEnvLine1());
              pos = addElement(PTFbuffer, pos, 1480, 64, ptfData.getCoverLetterEnvList());
          }
      }

     // END --- Build the message ---

    int connectTimeout = retainInfo.getSocketTimeout();
    mySignon = retainInfo.getID();
    myPassword = retainInfo.getPW() + "       ";

    signonArray =  ByteHelper.StringToBytes(mySignon, 6);
    signonArray = AsciiToEbcdic.asc2ebc(signonArray);

    passwordArray =  ByteHelper.StringToBytes(myPassword, 8);
// Scramble the password
    for (int i = 0; i < 8; i++ )
    {
      passwordArray[i] =  AsciiToEbcdic.asc2ebc(passwordArray[i]);
      int iSignChar = ByteHelper.IntFromByte(passwordArray[i]);
      iSignChar = iSignChar - 63;
      passwordArray[i] = ByteHelper.ByteFromIntLow(iSignChar);
    }

      byte[] PTFReturnBuffer;

     if (retainInfo.getUseIPName())
     {
          PTFReturnBuffer = makeTheCall(retainInfo.getNode(), PTFbuffer,
                                       baseHeader, connectTimeout, retainInfo,
                                       false);
     }
     else {
          PTFReturnBuffer = makeTheCall(retainInfo.getNode(), PTFbuffer,
                                       baseHeader, connectTimeout, retainInfo);
     }

     checkForError(PTFReturnBuffer);

     int nRC = retainInfo.getReturnCode();
     if ( nRC != 0 )
     {
        returnErrorMessage = retainInfo.getReturnErrorMessage();
        fromBrowser = retainInfo.getReqFromBrowser();
        if (returnErrorMessage)
        {
          PtfData[] ptfRetnData = getErrorMessage(PTFReturnBuffer);
          if (ptfRetnData.length > 0)
          {
            String sMessage = ptfRetnData[0].errorMessage.trim();
            if (sMessage != null && sMessage.length() != 0 )
            {
              if (fromBrowser)
              {
                throw new RETAINSDIException (nRC, "Message " + sMessage +
                                            " from PtfMgr.toTestPTF SSST",
                                            "toTestPTF 1",
                                            "Error Message Returned 1",
                                            retainInfo.getNodeName());
              }
              else {
                  throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") - Error message - (" + sMessage + ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Returned 2",
                                            retainInfo.getNodeName());
              }
            }
            else {
              throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Not Returned 1",
                                            retainInfo.getNodeName());
            }
          }
          else {
            throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                            ") from PtfMgr.toTestPTF SSTT",
                                            "toTestPTF 1",
                                            "Error Message Not Returned 2",
                                            retainInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException (nRC, "Return Code (" + nRC +
                                      ") from PtfMgr.toTestPTF SSTT",
                                      "toTestPTF 1",
                                      "Error Message Not Requested",
                                      retainInfo.getNodeName());
        }
      } // end nRC != 0
    }

}
