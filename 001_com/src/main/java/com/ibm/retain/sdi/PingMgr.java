package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;

/**
 * Sends a PING transaction and reports whether the server answered with the expected return code.
 */
public class PingMgr extends SDITransactionBase {
  private ByteHolder pingHolder1 = new ByteHolder();

  private ByteHolder pingHolder2 = new ByteHolder();

  String mySignon = null;

  String myPassword = null;

  byte[] signonArray = new byte[6];

  byte[] passwordArray = new byte[8];
  
  
	
	
	/********************************************************************
	 *	ping
	 ********************************************************************/
	
public boolean ping( RetainInfo retainInfo )
	throws com.ibm.retain.sdi.RETAINSDIException 
{		
	// make an object to hold the header stuff 
	SdiHeader hdr = new SdiHeader();

	//Create request data length 
	int sdi_reqDataTotalLength = 256 * 3 + 6 + 8 + 4;

	//create a request data structure 
	byte[] requestData = new byte[sdi_reqDataTotalLength];

	// where in the data buffer to place data elements 
	int cur_pos = 0;

	// place the header in the byte buffer
	System.arraycopy(hdr.getHeader(retainInfo,sdi_reqDataTotalLength, 0, "PING"), 
		0, requestData, cur_pos, 256);
	// The header takes the first 256 bytes of the 786-byte request (256 * 3 + 6 + 8 + 4).
	cur_pos += 256;


	// add  elements to data string: signon, password and transaction type
	cur_pos = addElement(requestData, cur_pos, 1236,
		6, retainInfo.getID());
	// The id is written as a 6-byte element and the password as an 8-byte element.
	cur_pos = addElement(requestData, cur_pos, 1237,
		8, retainInfo.getPW());

	cur_pos = addElement(requestData, cur_pos, 585,
		4, "PING");
	
	
		// get the time out if there is one user set
	int time_out = retainInfo.getSocketTimeout();
	
		
// keep EBCDIC forms of the signon and password in the fields
	
		   mySignon = retainInfo.getID(); //get signon as java string
		   // Seven spaces are appended so a short password still fills eight characters.
		   myPassword = retainInfo.getPW() + "       ";  // password length might be small if it is cropped
		   
		   // set the sign on in the byte array, must be 6 bytes in length
	      signonArray = ByteHelper.StringToBytes( mySignon, 6 );  
	      signonArray = AsciiToEbcdic.asc2ebc( signonArray );
	         	         	         	      
	      passwordArray = ByteHelper.StringToBytes( myPassword, 8 );  
	      for ( int i = 0; i < 8; i++ ) {
	      	passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i] );
	      	
	      	int temp_password = ByteHelper.IntFromByte( passwordArray[i] );
	      	// Each EBCDIC password byte is shifted down by 63 and kept as a single low byte.
	      	passwordArray[i] = ByteHelper.ByteFromIntLow( temp_password - 63 );
	      }
	            
	      
		// call the server, set the values and test the return code
        // Extract useIPName and socketTimeout from retainInfo and
        // call makeTheCall
        if (retainInfo.getUseIPName()) {
        	// The IP-name path uses the overload with an extra false argument.
        	makeTheCall(retainInfo.getNode(), requestData, hdr, time_out,
                    retainInfo, false);
        } else {
        	makeTheCall(retainInfo.getNode(), requestData, hdr, time_out,
                    retainInfo);
        }

        // Only return code 23 counts as a good ping; every other code returns false.
        if (retainInfo.getReturnCode() == 23)
    	{
    		return true;
    	} else {
    		return false;
    	}
	}
}
