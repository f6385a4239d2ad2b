package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.AparId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.IntHolder;
import java.util.Vector;

/**
 * APAR Manager. This provides a number of methods to manage APARs on
 * behalf of a RETAIN client.
 */

public class AparMgr extends SDITransactionBase {
  String mySignon = null;
  String myPassword = null;  
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;
  
  private final void processIPList(AparData Apar, byte response[], int offset, int len)
  {
    Vector ipList = new Vector();
    int endingPoint = offset + len;

    for ( int ii = offset; ii < endingPoint; ii+=64 )
    {
      if ( response[ ii ] == 0 )
        break;
      
      String ipAddress = new String( AsciiToEbcdic.ebc2asc( response, ii, 64 ) );
      ipList.addElement(ipAddress);
    }
    String[] ipArray = null;
    String[] tempArray=null;
    
    if (Apar.getIPList() != null)
    {
      ipArray = new String[Apar.getIPList().length + ipList.size()];
      System.arraycopy(Apar.getIPList(), 0, ipArray, 0, Apar.getIPList().length);
    }

    tempArray = new String[ipList.size()];
    ipList.copyInto(tempArray);

    if (ipArray != null)
    {
      System.arraycopy(tempArray, 0, ipArray, Apar.getIPList().length, ipList.size());    
      Apar.setIPList(ipArray);
    }
    else
    {
      Apar.setIPList(tempArray);
    }
    
    return;
  }

  private final void processTrackingList(AparData Apar, byte response[], int offset, int len)
  {
    Vector tracking = new Vector();
    int endingPoint = offset + len;

    for ( int ii = offset; ii < endingPoint; ii+=64 )
    {
      if ( response[ ii ] == 0 )
        break;
      
      String trackInfo = new String( AsciiToEbcdic.ebc2asc( response, ii, 64 ) );
      tracking.addElement( trackInfo );
    }

    String[] trackArray = null;
    String[] tempArray=null;
    if (Apar.getTrackingList() != null)
    {
      trackArray = new String[ Apar.getTrackingList().length + tracking.size() ];
      System.arraycopy(Apar.getTrackingList(), 0, trackArray, 0, Apar.getTrackingList().length);
    }

    tempArray = new String[tracking.size()];
    tracking.copyInto(tempArray);
    if (trackArray != null)
    {
      System.arraycopy(tempArray, 0, trackArray, Apar.getTrackingList().length, tracking.size());
      Apar.setTrackingList(trackArray);
    }
    else
    {
      Apar.setTrackingList(tempArray);
    }
    return;
  }

  private final void processLastAlter(AparData Apar, byte[] response, int offset, int len)
  {
    int endingPoint = offset + len;
    byte[] lastAlterTime = new byte[len];
    int jj = 0;
    for (int ii = offset; ii < endingPoint; ii++, jj++)
    {
      lastAlterTime[jj] = response[ii];
    }
    Apar.setLastAlterTime(lastAlterTime);
    return;
  }
  
  private final AparData[] parseGroupData( byte response[], AparFlags Flags, IntHolder Count )
  throws RETAINSDIException
    {

    AparData Apar=null;
    Vector vApars = new Vector();
    int offset=0;
    int initialOffset=0;
    int actionInfoLen=0;
    int info=0;
    int infoKey=0;
    int infoLength=0;
    boolean tempBoolean = false;

    // elements start after the 256-byte header
    initialOffset = 256;

    sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(response,
    offset += 40, 8));
    numberOfElements = Integer.parseInt(sNumberOfElements);
    for (int ii = 0; ii < numberOfElements; ii++) {
      int key = ByteHelper.IntFromBytes(response[initialOffset + 2],
      response[initialOffset + 3]);

      int len = ByteHelper.IntFromBytes(response[initialOffset],
      response[initialOffset + 1]);

      switch (key) {

        case 0x000b:
      Count.value = ByteHelper.IntFromBytes(response[initialOffset + 6],
      response[initialOffset + 7],
      response[initialOffset + 8],
      response[initialOffset + 9]);

      break;
        case 0x0020: /* Component State key */
      tempBoolean = false;
      /* Check to make sure this is an Apar - skip ptf"s */
      info = 0;
      infoKey = 0;
      infoLength = 0;
      actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
      response[initialOffset + 1]);

      for (info = 6; info < actionInfoLen; info += infoLength) {
        infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
        response[initialOffset + 1 + info]);
        infoKey = ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
        response[initialOffset + 3 + info]);
        /* Is this a Apar */
        if (infoKey == 0x0000028A)
          tempBoolean = true;
      }

      /* an APAR: build the data from all sub-elements */
      if (tempBoolean == true)
      {
        Apar = new AparData();
      
        actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
        response[initialOffset + 1]);
        for (info = 6; info < actionInfoLen; info += infoLength)
        {
          infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
          response[initialOffset + 1 + info]);
    
          buildAparData(Apar, response,
          ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
          response[initialOffset + 3 + info]),
          infoLength - 4, initialOffset + 4 + info);
        }
        vApars.addElement(Apar);
      }
      else
      {
        Apar = new AparData();
      
        actionInfoLen = ByteHelper.IntFromBytes(response[initialOffset],
        response[initialOffset + 1]);

        for (info = 6; info < actionInfoLen; info += infoLength)
        {
          infoLength = ByteHelper.IntFromBytes(response[initialOffset + info],
          response[initialOffset + 1 + info]);
          infoKey = ByteHelper.IntFromBytes(response[initialOffset + 2 + info],
          response[initialOffset + 3 + info]);

          if (infoKey == 0x00000568)
          {
            /* Fill placeholder values and keep the text as abstract */
            if (Apar.aparId == null)
              Apar.aparId = new AparId();
            Apar.aparId.setAparNo("N/A    ");
            Apar.setAparPtf("N/A");
            Apar.setCommonTracking("N/A");
            Apar.setAparNum("N/A");
            Apar.setStatus("N/A");
            Apar.setSymptomKeyword("N/A");
            Apar.setReportedCompName("N/A");
            Apar.setAbstractText(new String(AsciiToEbcdic.ebc2asc(response,
          initialOffset + 4 + info,
          infoLength - 4)));
          }
        }
        vApars.addElement(Apar);
      }
    break;
  }
  initialOffset += len;
}
  /* copy Apars into return buffer */
AparData[] ApArray = new AparData[vApars.size()];
vApars.copyInto(ApArray);
  return ApArray;
}
  
  private final String removePaddedCharacters( String input, int inputLength )
  throws RETAINSDIException
  	{
	int ii;
	char nextChar;

	// scrub the input string, replace any carriage return or line feed
      // characters with spaces up to inputLength.
	String tempString = "";
	for ( ii = 0; ii < input.length(); ii++ )
	{
	  nextChar = input.charAt(ii);
	  if ( (nextChar == '\r' ) ||  // we have hit a 'carriage return'
	  		 (nextChar == '\n'))// we have hit the 'line feed'
	  {
	    for (int jj = ii; jj < inputLength; jj++)
	    	tempString = tempString + " ";
	  }
	  else
	  {
        tempString = tempString + nextChar;
	  }
	}
	return tempString;
	}

  public final boolean isPtf(String aparNo, RetainInfo SDIInfo)
  throws IllegalArgumentException, RETAINSDIException
  {
    return !isApar(aparNo, SDIInfo);
  }
  
  public final boolean isApar(String aparNo,RetainInfo SDIInfo)
  		throws IllegalArgumentException, RETAINSDIException
  {
    int offset = 0;
    byte[] response;
    byte[] myArray;
    SdiHeader myHeader = new SdiHeader();
    
    /* Allocate request buffer: header, element headers, signon,
       password, APAR number and action data */
    int elementCount = 4;
    int myLength = 256 + 6 * elementCount + 6 + 8 + 7 + 2;
    byte[] myRequest = new byte[myLength];
	
    offset = 0;
    /* Add header */
    byte[] aHeader = myHeader.getHeader( SDIInfo, myLength, elementCount, "SSBR" );
    System.arraycopy( aHeader, 0, myRequest, offset, 256 );

    offset += 256;
    /* Add Signon */
    offset = addElement( myRequest, offset, 1236, 6, SDIInfo.getID() );

    /* Add Password */
    offset = addElement( myRequest, offset, 1237, 8, SDIInfo.getPW() );

    offset = addElement( myRequest, offset, 650, 7, aparNo.toUpperCase() );

    /* Build the action element header */
    myArray = addElementHeader( 1253, 2 );
    System.arraycopy( myArray, 0, myRequest, offset, 6 );
    offset += 6;

    // Request data element 419 (APAR/PTF type)
    myRequest[offset + 0] = ByteHelper.ByteFromIntHigh(0x01A3);
    myRequest[offset + 1] = ByteHelper.ByteFromIntLow(0x01A3);

    int socketTimeout = SDIInfo.getSocketTimeout();
    mySignon = SDIInfo.getID();
    // Pad the password with spaces
    myPassword = SDIInfo.getPW() + "       ";
    // now we need to change the sign on to EBCDIC
	signonArray = ByteHelper.StringToBytes( mySignon, 6 );
	signonArray = AsciiToEbcdic.asc2ebc( signonArray );		
    // data in password needs to be in EBCDIC and encrypted	
    passwordArray =  ByteHelper.StringToBytes( myPassword, 8 );
    for (int ii = 0; ii < 8; ii++) {
    	passwordArray[ii] = AsciiToEbcdic.asc2ebc(passwordArray[ii]);
    	int temp = ByteHelper.IntFromByte( passwordArray[ii] ) - 0x3F;
    	passwordArray[ii] = ByteHelper.ByteFromIntLow(temp);
    }

	/* Send the request to the server, choosing the call by whether
	   an IP name is used */
    if (SDIInfo.getUseIPName()) {
      response =
      makeTheCall(SDIInfo.getNode(), myRequest, myHeader, socketTimeout, SDIInfo, false);
    } else {
      response =
      makeTheCall(SDIInfo.getNode(), myRequest, myHeader,  socketTimeout, SDIInfo);
    }
		
  int etCode = SDIInfo.getReturnCode();
  if ( etCode != 0 )
    {
  	  returnErrorMessage = SDIInfo.getReturnErrorMessage();
      fromBrowser = SDIInfo.getReqFromBrowser();
      
      if (returnErrorMessage == false)
      {
        throw new RETAINSDIException( etCode,
          "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Requested", SDIInfo.getNodeName() );
      }
      /* we have to do this processing to get the error message from the element in the response buffer. */
      AparData[] err = getErrorMessage(response);
      if (err.length > 0)
      {
        String errMess = err[0].errorMessage.trim();
        if (errMess == null || errMess.length() == 0)
        {
          throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Returned 1", SDIInfo.getNodeName() );
      }
      else
      {
        if (fromBrowser == true)
          throw new RETAINSDIException( etCode,
            "Message "+ errMess +" from AparMgr.browse SSBR", "browse 1", "Error Message Returned 1", SDIInfo.getNodeName() );
        else
        throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") - Error message - ("+errMess+") from AparMgr.browse SSBR", "browse 1", "Error Message Returned 2", SDIInfo.getNodeName() );
        }
      }
      else
      { 
          throw new RETAINSDIException( etCode,
            "Return Code ("+ etCode +") from AparMgr.browse SSBR", "browse 1", "Error Message Not Returned 2", SDIInfo.getNodeName() );
      }
    }
	checkForError( response );
  if (isApar(response))
    return true;
    else
      return false;
  }

  private final boolean isApar( byte response[] )
  throws RETAINSDIException
  {
    int initialOffset = 256;
    int offset = 0;
    int ret_code = 0;

    offset += 40;
    sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(response, offset, 8));
    numberOfElements = Integer.parseInt( sNumberOfElements );
    for (int ii = 0; ii < numberOfElements; ii++)
    {
      int key = ByteHelper.IntFromBytes(response[initialOffset + 2],
                                        response[initialOffset + 3]);

      int len = ByteHelper.IntFromBytes(response[initialOffset],
                                        response[initialOffset + 1]);

      switch (key) {
        case 0x01a3: /* This key will tell us what type of data */
          char data = (char) AsciiToEbcdic.ebc2asc(
                      response[initialOffset + 6 + 5 ]);
          if (data == 'A')
            return true;
          else if (data == 'P')
            return false;
          else
            throw new RETAINSDIException( ret_code,
                                      "Unknown error on data element 419.",
                                      "AparMgr.isApar",
                                      "browse" );
      } /* switch */
      initialOffset += len;
    } /* for */
    return false;
  } /* isApar */

  private final AparData[] getErrorMessage( byte response[] )
  throws RETAINSDIException
  {
    String errorMsg = "";
    int offset = 256;

    int ElementCount = Integer.parseInt( new String(AsciiToEbcdic.ebc2asc(response, 40, 8)));
    Vector vApars = new Vector();

    AparData Apar = null;
    
    /* Handle all errors */
    for (int ii = 0; ii < ElementCount; ii++)
    {
      int key = ByteHelper.IntFromBytes(response[offset + 2],
                                        response[offset + 3]);

      int len = ByteHelper.IntFromBytes(response[offset],
                                        response[offset + 1]);

      switch (key) {
        case 0x0568:
          /* Error message element */
          Apar = new AparData();
          errorMsg = new String(AsciiToEbcdic.ebc2asc(response, offset + 4, len - 6));
          errorMsg = errorMsg.trim();
          if ( errorMsg.length() > 0 )
          {
            Apar.errorMessage = errorMsg;
            vApars.addElement(Apar);
          }
          break;
      } /* switch */
      offset += len;
    } /* for */
    AparData[] ApArray = new AparData[vApars.size()];
	vApars.copyInto(ApArray);
	return ApArray;
  } /* getErrorMessage */


    public static byte [] getEbcdicRelief( String reliefFixes )
    {
      byte[] relief = new byte[720];
      byte curChar[] = reliefFixes.getBytes();
      byte new_char[] = AsciiToEbcdic.asc2ebc( curChar );
      int curLength = reliefFixes.length();

      for ( int i = 0; i < relief.length; i++ )
      {
        if ( i < curLength )
        {
          if ( i == 8 || i == 17 )
          {
            // positions 8 and 17 are cleared to 0
            relief[i] = 0;
          }
          else
          {
            // else, copy the byte over.
            relief[i] = new_char[i];
          }
        }
        else
        {
          relief[ i ] = 0;
        }
      }

      return relief;
    }

}
