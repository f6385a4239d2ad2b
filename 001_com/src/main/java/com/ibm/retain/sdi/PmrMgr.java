package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This class encapsulates the SDI transactions done against the PMR master.
 */
public class PmrMgr  extends SDITransactionBase {

    private ByteHolder   b1 = new ByteHolder();
    private ByteHolder   b2 = new ByteHolder();

    boolean fromBrowser = false;
    boolean returnErrorMessage = false;
    
    
    int myCounter = 0;
    String sNumberOfElements = "";
    int numberOfElements = 0;

  /**
   * Searches the PMR data with the search string argument, using the default
   * request number 173.
   * @param searchString  The string to be used for the search.
   * @param type          Hardware or software indicator.
   * @param fileName      "A" selects PMP, anything else PMR.
   * @param len           The total length of the returned responses from the request.
   * @param data          Which IBM defined fields are to be returned
   * @param retainInfo    RetainInfo
   * @exception IOException Thrown if the call to Retain fails.
   * @exception IllegalArgumentException Thrown if no data is requested or the search string is empty or too long.
   * @exception RETAINSDIException Thrown if an error occurred from the SDI call to Retain
   */
		
   public PmrData[] search(String searchString,
														byte type,
														String  fileName,
												    IntHolder len,
												    PmrFlags data,
												    RetainInfo retainInfo)
			throws IOException,
						 IllegalArgumentException,
						 UnsupportedEncodingException,
						 FileNotFoundException,
             RETAINSDIException                  {
       IntHolder requestNumber = new IntHolder(0);
       requestNumber.value = Integer.parseInt("173");
        return search(searchString,
								type,
                fileName,
                requestNumber,
								len,
								data,
								retainInfo);
		}
		
   public PmrData[] search(String searchString,
														byte type,
														String  fileName,
                            IntHolder requestNumberHolder,
												    IntHolder len,
												    PmrFlags data,
												    RetainInfo retainInfo)
			throws IOException,
						 IllegalArgumentException,
						 UnsupportedEncodingException,
						 FileNotFoundException,
             RETAINSDIException                  {
			
			String search = searchString.toUpperCase();
			String fileTypePMR = fileName.toUpperCase();
			PmrData[] myData = null;

    int requestNumber = requestNumberHolder.value;
    
    boolean useIPName = retainInfo.getReqFromBrowser();

    byte outSDIIDll[] = new byte[6];
    byte outSDIPWll[] = new byte[8];

    ByteHolder groupLength = new ByteHolder();
    ByteHolder adylength = new ByteHolder();
    ByteHolder specialCode = new ByteHolder();
    ByteHolder fixedFields = new ByteHolder();

    byte byteArray[] = new byte[4];

    ByteHelper.BytesFromInt(requestNumber,groupLength,adylength,specialCode,fixedFields);
    byteArray[0] = groupLength.value;
    byteArray[1] = adylength.value;
    byteArray[2] = specialCode.value;
    byteArray[3] = fixedFields.value;

    int arrayLength = getLength(data);
     
    if(arrayLength == 0)
      throw new IllegalArgumentException("PmrMgr search - no data requested");
    if((search.length() == 0) || (search.length() > 126))
      throw new IllegalArgumentException("PmrMgr search - search argument must be between 1 and 126characters");
					
      int numberOfElements = 8;
			SdiHeader sdiHeader = new SdiHeader();

      int callLength = 256+6*numberOfElements+6+8+79+126+4+1+4+2*arrayLength;

      byte[] lapData = new byte[callLength];
     
			int offset 										= 0;
			byte[] index;

	index = sdiHeader.getHeader(retainInfo,callLength,numberOfElements,"PMSU");

	System.arraycopy(index,0,lapData,offset,256);

	offset+=256;

	offset = addElement(lapData,
			offset,
			1236,
			6,
			retainInfo.getID());
			offset = addElement(lapData,
			offset,
			1237,
			8,
			retainInfo.getPW());
     offset = addElement(lapData,
           offset,
           1384,
           79,
           "");
         offset = addElement(lapData,
           offset,
           9,
           126,
           search);
      
      offset = addElement(lapData,
                          offset,
                          1135,
                          1,
                          SoftHard.isHardware(type) ? "H" : "S");

      if(fileTypePMR.equals("A")) 
        offset = addElement(lapData,
                            offset,
                            585,
                            4,
                            "PMP ");
      else
        offset = addElement(lapData,
                            offset,
                            585,
                            4,
                            "PMR ");
              
						 offset	= addElement(lapData,
                              offset,
                                   591,
                                   4,
                                   byteArray);

                      index = addElementHeader(1253,(2*arrayLength));

                      System.arraycopy(index,0,lapData,offset,6);

                      offset += 6;

                      index = fillGroupData(lapData,data,offset,type);

						 int timeOutValue = retainInfo.getSocketTimeout();

 	mySignon = retainInfo.getID();
        myPassword = retainInfo.getPW()+"       ";

    byte[] sdiID = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(mySignon,6));
    byte[] sdiPW = ByteHelper.StringToBytes(myPassword,8);

    int jx;
    for(jx=0; jx<8; ++jx) {
      sdiPW[jx] = AsciiToEbcdic.asc2ebc(sdiPW[jx]);
      sdiPW[jx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(sdiPW[jx])-0x3f); // scramble
    }

    byte[] returnData;
						if (retainInfo.getUseIPName()) {
              returnData= makeTheCall(retainInfo.getNode(),
																																						index,
																																						sdiHeader,
																																          timeOutValue,
                                                                          retainInfo,
                                                                          false);
								} else {
            returnData = makeTheCall(retainInfo.getNode(),
																																						index,
																																						sdiHeader,
																																						timeOutValue,
																																    				retainInfo);
								}

     int intReturnCode = retainInfo.getReturnCode();
            /**
       * Check the return code and throw an exception if it is not zero
       */
        if (intReturnCode != 0) {

           returnErrorMessage = retainInfo.getReturnErrorMessage();
           boolean isBrowser = retainInfo.getReqFromBrowser();

          if (returnErrorMessage) {
             /**
                   * Return code is non-zero, determine if the request was initiated from
                   * a Browser and throw RETAINSDIException with the appropriate error
                   * message text 
                   */
            
            PmrData[] errorMessage = getErrorMessage(returnData);
            if (errorMessage.length > 0) {
               String reason = errorMessage[0].errorMessage.trim();
               
              if (reason != null && reason.length() != 0)
                 if (isBrowser) {
                    
                    throw new RETAINSDIException(intReturnCode,"Message "+reason+" from PmrMgr.search PMSU","search 1","Error Message Returned 1",retainInfo.getNodeName());
                 } else {
                   
                    throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") - Error message - ("+reason+") from PmrMgr.search PMSU","search 1","Error Message Returned 2" ,retainInfo.getNodeName());
                 }
              else {
                  throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.search PMSU","search 1","Error Message Not Returned 1" ,retainInfo.getNodeName());
              }
            } else {
                  throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.search PMSU","search 1","Error Message Not Returned 2" ,retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.search PMSU","search 1","Error Message Not Requested" ,retainInfo.getNodeName());
          }
        } else {
          
          /**
       * Return code is zero, check for LAP/RETAIN error condition and throw
       * appropriate exception
       */
          checkForError(returnData);
        }

								myData = parseGroupData(returnData,len);

			return myData;
		} // end of search
		
   public PmrData[] nlsSearch(byte[] searchIn,
														byte type,
														String  fileName,
												    IntHolder len,
												    PmrFlags data,
												    RetainInfo retainInfo)
			throws IOException,
						 IllegalArgumentException,
						 UnsupportedEncodingException,
						 FileNotFoundException,
             RETAINSDIException                  {
       IntHolder requestNumber = new IntHolder(0);
       requestNumber.value = Integer.parseInt("173");
        return nlsSearch(searchIn,
								type,
						    fileName,
                            requestNumber,
								len,
								data,
								retainInfo);
		}
		
   public PmrData[] nlsSearch(byte[] searchIn,
														byte type,
														String  fileName,
                            IntHolder requestNumberHolder,
												    IntHolder len,
												    PmrFlags data,
												    RetainInfo retainInfo)
			throws IOException,
						 IllegalArgumentException,
						 UnsupportedEncodingException,
						 FileNotFoundException,
             RETAINSDIException                  {
			
			String fileTypePMR = fileName.toUpperCase();
			PmrData[] myData = null;

    int requestNumber = requestNumberHolder.value;
    
    boolean useIPName = retainInfo.getReqFromBrowser();

    byte outSDIIDll[] = new byte[6];
    byte outSDIPWll[] = new byte[8];

    ByteHolder groupLength = new ByteHolder();
    ByteHolder adylength = new ByteHolder();
    ByteHolder specialCode = new ByteHolder();
    ByteHolder fixedFields = new ByteHolder();

    byte byteArray[] = new byte[4];

    ByteHelper.BytesFromInt(requestNumber,groupLength,adylength,specialCode,fixedFields);
    byteArray[0] = groupLength.value;
    byteArray[1] = adylength.value;
    byteArray[2] = specialCode.value;
    byteArray[3] = fixedFields.value;

    int arrayLength = getLength(data);
     
    if(arrayLength == 0)
      throw new IllegalArgumentException("PmrMgr search - no data requested");
    if((searchIn.length == 0) || (searchIn.length > 128))
      throw new IllegalArgumentException("PmrMgr search - search argument must be between 1 and 126characters");
					
      int numberOfElements = 8;
			SdiHeader sdiHeader = new SdiHeader();

      int callLength = 256+6*numberOfElements+6+8+79+128+4+1+4+2*arrayLength;

      byte[] lapData = new byte[callLength];
     
			int offset 										= 0;
			byte[] index;

	index = sdiHeader.getHeader(retainInfo,callLength,numberOfElements,"PMSU");

	System.arraycopy(index,0,lapData,offset,256);

	offset+=256;

	offset = addElement(lapData,
			offset,
			1236,
			6,
			retainInfo.getID());
			offset = addElement(lapData,
			offset,
			1237,
			8,
			retainInfo.getPW());
     offset = addElement(lapData,
           offset,
           1384,
           79,
           "");
     
     byte[] newBytes = new byte[128];
     
     for(int i=0; i<searchIn.length; ++i) {
       newBytes[i] = searchIn[i];
     }
     for(int i=searchIn.length; i<128; ++i) {
       newBytes[i] = 0x40;
     }
     
         offset = addElement(lapData,
           offset,
           3866,
           128,
           newBytes);
     // EBCDIC
      
      offset = addElement(lapData,
                          offset,
                          1135,
                          1,
                          SoftHard.isHardware(type) ? "H" : "S");

      if(fileTypePMR.equals("A")) 
        offset = addElement(lapData,
                            offset,
                            585,
                            4,
                            "PMP ");
      else
        offset = addElement(lapData,
                            offset,
                            585,
                            4,
                            "PMR ");
              
						 offset	= addElement(lapData,
                              offset,
                                   591,
                                   4,
                                   byteArray);

                      index = addElementHeader(1253,(2*arrayLength));

                      System.arraycopy(index,0,lapData,offset,6);

                      offset += 6;

                      index = fillGroupData(lapData,data,offset,type);

						 int timeOutValue = retainInfo.getSocketTimeout();

 	mySignon = retainInfo.getID();
        myPassword = retainInfo.getPW()+"       ";

    byte[] sdiID = AsciiToEbcdic.asc2ebc(ByteHelper.StringToBytes(mySignon,6));
    byte[] sdiPW = ByteHelper.StringToBytes(myPassword,8);

    int jx;
    for(jx=0; jx<8; ++jx) {
      sdiPW[jx] = AsciiToEbcdic.asc2ebc(sdiPW[jx]);
      sdiPW[jx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(sdiPW[jx])-0x3f); // scramble
    }

    byte[] returnData;
						if (retainInfo.getUseIPName()) {
              returnData= makeTheCall(retainInfo.getNode(),
																																						index,
																																						sdiHeader,
																																          timeOutValue,
                                                                          retainInfo,
                                                                          false);
								} else {
            returnData = makeTheCall(retainInfo.getNode(),
																																						index,
																																						sdiHeader,
																																						timeOutValue,
																																    				retainInfo);
								}

     int intReturnCode = retainInfo.getReturnCode();
            /**
       * Check the return code and throw an exception if it is not zero
       */
        if (intReturnCode != 0) {

           returnErrorMessage = retainInfo.getReturnErrorMessage();
           boolean isBrowser = retainInfo.getReqFromBrowser();

          if (returnErrorMessage) {
             /**
                   * Return code is non-zero, determine if the request was initiated from
                   * a Browser and throw RETAINSDIException with the appropriate error
                   * message text 
                   */
            
            PmrData[] errorMessage = getErrorMessage(returnData);
            if (errorMessage.length > 0) {
               String reason = errorMessage[0].errorMessage.trim();
               
              if (reason != null && reason.length() != 0)
                 if (isBrowser) {
                    
                    throw new RETAINSDIException(intReturnCode,"Message "+reason+" from PmrMgr.nlsSearch PMSU","nlsSearch 1","Error Message Returned 1",retainInfo.getNodeName());
                 } else {
                   
                    throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") - Error message - ("+reason+") from PmrMgr.search PMSU","nlsSearch 1","Error Message Returned 2" ,retainInfo.getNodeName());
                 }
              else {
                  throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.nlsSearch PMSU","nlsSearch 1","Error Message Not Returned 1" ,retainInfo.getNodeName());
              }
            } else {
                  throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.nlsSearch PMSU","nlsSearch 1","Error Message Not Returned 2" ,retainInfo.getNodeName());
            }
          } else {
            throw new RETAINSDIException(intReturnCode,"Return Code ("+intReturnCode+") from PmrMgr.nlsSearch PMSU","nlsSearch 1","Error Message Not Requested" ,retainInfo.getNodeName());
          }
        } else {
          
          /**
       * Return code is zero, check for LAP/RETAIN error condition and throw
       * appropriate exception
       */
          checkForError(returnData);
        }

								myData = parseGroupData(returnData,len);

			return myData;
		} // end of nlsSearch

    
}
