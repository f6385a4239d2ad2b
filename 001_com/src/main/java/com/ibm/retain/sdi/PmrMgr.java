package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.ControlArea;
import com.ibm.retain.sdi.dataflags.ControlAreaData;
import com.ibm.retain.sdi.dataflags.DispAttr;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordElement;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.FmtRecordLine;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PersonalizedFUPData;
import com.ibm.retain.sdi.dataflags.PmrAttachmentTextElement;
import com.ibm.retain.sdi.dataflags.PmrAttachmentTextLine;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrFormat;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrRawElement;
import com.ibm.retain.sdi.dataflags.PmrTextElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.ProblemOwner;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.CountryHelper;
import com.ibm.retain.sdi.helpers.IntHolder;
import com.ibm.retain.sdi.util.DateUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Vector;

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

	/*
	 * Manager object for all problem tracking functionality. It provides methods
	 * for creating, getting (and updating) Problem Tracking Records (PMRs).
	 */
	/**
	 * This method is responsible for the creation of a RETAIN problem.
	 * @param pmrData The object that contains all the data required to create a RETAIN problem/request.
	 * @param pmrFlags The object that contains the specific data items that are to be used in this transaction.
	 * @param retainInfo The object that identifies the RETAIN host and destination information.
	 * @throws IllegalArgumentException If there are any inconsistencies between the data in the pmrData object and the pmrFlags object. 
	 * For example the pmrFlags object indicates that an attribute is to be used but the pmrData object does not contain any value for that attribute or if any required information is not present.
	 * @throws RETAINSDIException   Indicates a logical problem with the call to Retain or any of it's components.
	 */
	public void createPMR(PmrData pmrData, PmrFlags pmrFlags,
			RetainInfo retainInfo) throws IllegalArgumentException,
			RETAINSDIException {

		// altSignon is filled only when InAltSignonFlag is set, and it is written later under the
		// same flag.
		String altSignon = null;		
		
		// Check flags that must be set. Password is not verified
		if (pmrData == null) {
			// Every check below runs before any buffer is allocated or any byte is sent, so an
			// IllegalArgumentException leaves nothing sent to the host.
			throw new IllegalArgumentException(
					"Invalid PmrData specified for PmrMgr.createPMR.");
		}
		if (pmrFlags == null) {
			throw new IllegalArgumentException(
					"Invalid PmrFlags specified for PmrMgr.createPMR.");
		}
		if (retainInfo == null) {
			throw new IllegalArgumentException(
					"Invalid RetainInfo specified for PmrMgr.createPMR.");
		}
		// pmrId must be present because country, branch and the soft/hard byte are all read from
		// it further down.
		if (pmrData.pmrId == null) {
			throw new IllegalArgumentException(
					"Invalid PmrData/PmrId specified for PmrMgr.createPMR.");
		}
				
		// Then check the optional fields if they are marked to send; this can't be null
		
		if (pmrFlags.InAltSignonFlag == true) {
			// The alternate sign-on comes from retainInfo, not from pmrData, and it must be
			// non-null once its flag is set.
			altSignon =  retainInfo.getAltSignon(); 
			if (altSignon == null) {
				throw new IllegalArgumentException(
						"Invalid altSignon for PmrMgr.createPMR.");
			}
		}
		
		// From here on, each optional field is checked only when its flag is set. An unflagged
		// field may be left null.
		if (pmrFlags.InAPARNumberFlag == true && pmrData.aparNumber == null) {
			throw new IllegalArgumentException(
					"Invalid aparNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InAssigneeFlag == true && pmrData.assignee == null) {
			throw new IllegalArgumentException(
					"Invalid assignee specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCallerTypeFlag == true && pmrData.callerType == null) {
			throw new IllegalArgumentException(
					"Invalid callerType specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCommentLineFlag == true && pmrData.commentLine == null) {
			throw new IllegalArgumentException(
					"Invalid commentLine specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InComponentIDFlag == true && pmrData.componentID == null) {
			throw new IllegalArgumentException(
					"Invalid componentID specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactNameFlag == true && pmrData.contactName == null) {
			throw new IllegalArgumentException(
					"Invalid contactName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactPhone1Flag == true && pmrData.contactPhone1 == null) {
			throw new IllegalArgumentException(
					"Invalid contactPhone1 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactPhone2Flag == true && pmrData.contactPhone2 == null) {
			throw new IllegalArgumentException(
					"Invalid contactPhone2 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCPUSerialFlag == true && pmrData.cpuSerial == null) {
			throw new IllegalArgumentException(
					"Invalid cpuSerial specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCPUTypeFlag == true && pmrData.cpuType == null) {
			throw new IllegalArgumentException(
					"Invalid cpuType specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCustomerNameFlag == true
				&& pmrData.customerName == null) {
			throw new IllegalArgumentException(
					"Invalid customer name specified for PmrMgr.createPMR.");
		}		
		if (pmrFlags.InCustomerProbNumFlag == true
				&& pmrData.customerProbNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customer problem number specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDeviceModelFlag == true && pmrData.deviceModel == null) {
			throw new IllegalArgumentException(
					"Invalid Device Model for PmrMgr.createPMR");
		}
		if (pmrFlags.InDeviceTypeFlag == true && pmrData.deviceType == null) {
			throw new IllegalArgumentException(
					"Invalid Device Type for PmrMgr.createPMR");
		}
		if (pmrFlags.InDeviceSerialFlag == true && pmrData.deviceSerial == null) {
			throw new IllegalArgumentException(
					"Invalid Device Serial for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDLLog1Flag == true && pmrData.dlLog1 == null) {
			throw new IllegalArgumentException(
					"Invalid DLLog1 for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDLLog2Flag == true && pmrData.dlLog2 == null) {
			throw new IllegalArgumentException(
					"Invalid DLLog2 for PmrMgr.createPMR.");
		}
		if (pmrFlags.InEmailAddressFlag == true && pmrData.emailAddress == null) {
			throw new IllegalArgumentException(
					"Invalid emailAddress specified for pmr PmrMgr.createPMR.");
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true
				&& pmrData.engineeringchangeTrackingInfo == null) {
			throw new IllegalArgumentException(
					"Invalid engineeringchangeTrackingInfo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InFollowupInfoFlag == true && pmrData.followupInfo == null) {
			throw new IllegalArgumentException(
					"Invalid followupInfo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true
				&& pmrData.componentInstalledLevel == null) {
			throw new IllegalArgumentException(
					"Invalid componentInstalledLevel specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true
				&& pmrData.systemInstalledLevel == null) {
			throw new IllegalArgumentException(
					"Invalid systemInstalledLevel specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InKeyword1Flag == true && pmrData.keyword1 == null) {
			throw new IllegalArgumentException(
					"Invalid keyword1 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNextCenterFlag == true && pmrData.nextCenter == null) {
			throw new IllegalArgumentException(
					"Invalid nextCenter specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNextQueueFlag == true && pmrData.nextQueue == null) {
			throw new IllegalArgumentException(
					"Invalid nextQueue specified for PmrMgr.createPMR.");
		}
		// Flagged NLS text must contain at least one line, because each line becomes one field.
		if (pmrFlags.InNLSPmrTextFlag == true && pmrData.nlsTextHex.length == 0) {
			throw new IllegalArgumentException(
					"Invalid NLS Text specified for PmrMgr.createPMR");
		}
		if (pmrFlags.InNSSAuthorizedNameFlag == true
				&& pmrData.authorizedName == null) {
			throw new IllegalArgumentException(
					"Invalid authorizedName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSAuthorizedPhoneNumberFlag == true
				&& pmrData.authorizedPhoneNumber == null) {
			throw new IllegalArgumentException(
					"Invalid authorizedPhoneNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSBidNumberFlag == true
				&& pmrData.bidNumber == null) {
			throw new IllegalArgumentException(
					"Invalid bidNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.NSSMSBranchOfficeFlag == true
				&& pmrData.getNSSMsBranchOffice() == null) {
			throw new IllegalArgumentException(
					"Invalid Nss Ms branch specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractFlag == true
				&& pmrData.nssContract == null) {
			throw new IllegalArgumentException(
					"Invalid nssContract specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractHoursFlag == true
				&& pmrData.nssContractHours == null) {
			throw new IllegalArgumentException(
					"Invalid nssContractHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractTypeFlag == true
				&& pmrData.nssContractType == null) {
			throw new IllegalArgumentException(
					"Invalid nssContractHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerClaimedContractNumberFlag == true
				&& pmrData.customerClaimedContractNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customerClaimedContractNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerNumberFlag == true
				&& pmrData.customerNo == null) {
			throw new IllegalArgumentException(
					"Invalid customerNo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerProblemNumberFlag == true
				&& pmrData.customerProblemNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customerProblemNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSOrderReferenceNumberFlag == true
				&& pmrData.nssOrderReferenceNumber == null) {
			throw new IllegalArgumentException(
					"Invalid nssOrderReferenceNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSOriginIdFlag == true
				&& pmrData.originId == null) {
			throw new IllegalArgumentException(
					"Invalid originId specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSPartNumberFlag == true
				&& pmrData.partNumber == null) {
			throw new IllegalArgumentException(
					"Invalid partNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSServiceContractNumberFlag == true
				&& pmrData.serviceContractNumber == null) {
			throw new IllegalArgumentException(
					"Invalid serviceContractNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSServiceHoursFlag == true
				&& pmrData.serviceHours == null) {
			throw new IllegalArgumentException(
					"Invalid serviceHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSSpecialMessageFlag == true
				&& pmrData.specialMessage == null) {
			throw new IllegalArgumentException(
					"Invalid specialMessage specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerEmployeeNumberFlag == true
				&& pmrData.ownerEmployeeNumber == null) {
			throw new IllegalArgumentException(
					"Invalid ownerEmployeeNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true
				&& pmrData.ownerPhoneNumber == null) {
			throw new IllegalArgumentException(
					"Invalid ownerPhoneNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerTerritoryFlag == true
				&& pmrData.ownerTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid ownerTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true
				&& pmrData.probSubRequestType == null) {
			throw new IllegalArgumentException(
					"Invalid problem SubRequest Type specified for PmrMgr.createPMR.");
		}
		// A char field cannot be null, so a space counts as "not supplied" for purgeControlFlag,
		// responderNotificationFlag, severity and severityHW.
		if (pmrFlags.InPurgeControlFlag == true
				&& pmrData.purgeControlFlag == ' ') {
			throw new IllegalArgumentException(
					"Invalid purgeControlFlag specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InRegionFlag == true
				&& pmrData.region == null) {
			throw new IllegalArgumentException(
					"Invalid region specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InReleaseFlag == true
				&& pmrData.release == null) {
			throw new IllegalArgumentException(
					"Invalid release specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InResolverIdFlag == true
				&& pmrData.resolverId == null) {
			throw new IllegalArgumentException(
					"Invalid resolverId specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InResolverNameFlag == true
				&& pmrData.resolverName == null) {
			throw new IllegalArgumentException(
					"Invalid resolverName specified for PmrMgr.createPMR.");
		}						
		if (pmrFlags.InResponderNotificationFlag == true
				&& pmrData.responderNotificationFlag == ' ') {
			throw new IllegalArgumentException(
					"Invalid responderNotificationFlag specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSeverityFlag == true && pmrData.severity == ' ') {
			throw new IllegalArgumentException(
					"Invalid severity specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSeverityHWFlag == true && pmrData.severityHW == ' ') {
			throw new IllegalArgumentException(
					"Invalid severityHW specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true
				&& pmrData.softwareServiceBranchAndCountry == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceBranchAndCountry specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true
				&& pmrData.softwareServiceTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true
				&& pmrData.softwareServiceTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InTerritoryNumberFlag == true
				&& pmrData.territoryNumber == null) {
			throw new IllegalArgumentException(
					"Invalid territoryNumber specified for PmrMgr.createPMR.");
		}
		// When the URSF update field is flagged, only the value 'U' is accepted.
		if (pmrFlags.InURSFUpdateFlag == true && pmrData.ursfUpdate != 'U') {
			throw new IllegalArgumentException(
					"Invalid URSFUpdate specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InUsersNameFlag == true && pmrData.usersName == null) {
			throw new IllegalArgumentException(
					"Invalid usersName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true
				&& pmrData.customerID == null) {
			throw new IllegalArgumentException(
					"Invalid customerID specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true
				&& pmrData.emailSelector == null) {
			throw new IllegalArgumentException(
					"Invalid emailSelector specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InZIPCodeFlag == true && pmrData.zipCode == null) {
			throw new IllegalArgumentException(
					"Invalid zipCode specified for PmrMgr.createPMR.");
		}
		
		// A null inputText array and an empty one are both rejected, because each line is sent as
		// its own field and a flagged text field with no lines would add nothing.
		if (pmrFlags.InTextFlag == true && (pmrData.inputText == null || pmrData.inputText.length == 0)) {
			throw new IllegalArgumentException("Invalid text specified for PmrMgr.createPMR");
		}
		
		// Plain text and NLS text cannot both be sent in one transaction. This runs after the text
		// content check, so a flagged but empty text list is reported first.
		if (pmrFlags.InTextFlag == true && pmrFlags.InNLSPmrTextFlag == true) {
			throw new IllegalArgumentException("PmrMgr.createPMR cannot contain both text and NLS text in the same transaction.");
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true && pmrData.nlsTextHex.length == 0) {
			throw new IllegalArgumentException(
					"Invalid NLS Text specified for PmrMgr.createPMR");
		}
		
		
		// now check the required fields
		String country = pmrData.pmrId.getCountry();
		String branch = pmrData.pmrId.getBranch();
		String customerNo = pmrData.customerNo;
		byte softHard = pmrData.pmrId.getSoftHard();

		// Country must be exactly 3 characters. It is upper-cased only after this check and is
		// sent in a 3-byte field.
		if (country == null || country.length() != 3) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - country must be 3"
							+ "characters.");
		}

		String countryUpper = country.toUpperCase();

		// Branch follows the same rule as country: exactly 3 characters, upper-cased after the
		// check, sent in a 3-byte field.
		if (branch == null || branch.length() != 3) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - branch must be 3"
							+ " characters.");
		}

		String branchUpper = branch.toUpperCase();

		// The customer number may be 1 to 7 characters long, and it is always sent in a 7-byte
		// field.
		if (customerNo == null || customerNo.length() <= 0
				|| customerNo.length() > 7) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - customer number must be 7"
							+ " characters.");
		}

		String customerNoUpper = customerNo.toUpperCase();

		// A soft/hard byte of 0 means it was not set. Any other value is sent as "H" when
		// SoftHard.isHardware accepts it and as "S" otherwise.
		if (softHard == 0) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - s/h must be specified.");
		}

		// Set the initial number of fields that will be sent
		int fieldCount = 8;

		// Set the initial length of data: the 256 byte header plus the data
		// of the eight fields that are always sent
		int dataLength = 364;
				
		// Do the easy fields first ----------------------------------------------------
		if (pmrFlags.InTextFlag == true) {
			// From here on, every flag that adds to dataLength and fieldCount must be matched by a
			// write further down that uses the same flag and the same length. This pass only
			// reserves room, while currentIndex advances by what is actually written. Text lines
			// take 72 bytes and one field each, so 3 lines add 216 bytes and 3 fields, which the
			// buffer size turns into 216 + 18 bytes.
			dataLength = dataLength + 72*pmrData.inputText.length;
			fieldCount = fieldCount + pmrData.inputText.length;
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true) {
			// NLS lines take 74 bytes each and one field per line, matching the 74-byte writes of
			// getNLSTextBytesHex below.
			dataLength = dataLength + 74 * pmrData.nlsTextHex.length;
			fieldCount = fieldCount + pmrData.nlsTextHex.length;
		}
		
		if (pmrFlags.InAltSignonFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.InAPARNumberFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InAssigneeFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCallerTypeFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InCityFlag == true) {
			dataLength = dataLength + 4 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCommentLineFlag == true) {
			dataLength = dataLength + 48 + 6;
			fieldCount++;
		}
		if (pmrFlags.InComponentIDFlag == true) {
			dataLength = dataLength + 6 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactNameFlag == true) {
			dataLength = dataLength + 22 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactPhone1Flag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactPhone2Flag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCPUSerialFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCPUTypeFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InCustomerNameFlag == true) {
			dataLength = dataLength + 22 + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InCustomerProbNumFlag == true) {
			dataLength = dataLength + 10;
			fieldCount++;
		}
		if (pmrFlags.InDeviceModelFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InDeviceTypeFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InDeviceSerialFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InDLLog1Flag == true) {
			dataLength = dataLength + 5;
			fieldCount++;
		}
		if (pmrFlags.InDLLog2Flag == true) {
			dataLength = dataLength + 5;
			fieldCount++;
		}
		if (pmrFlags.InEmailAddressFlag == true) {
			dataLength = dataLength + 58 + 6;
			fieldCount++;
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}
		if (pmrFlags.InFollowupInfoFlag == true) {
			dataLength = dataLength + 6 + 6;
			fieldCount++;
		}
		if (pmrFlags.InHardwareServiceTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InKeyword1Flag == true) {
			dataLength = dataLength + 12 + 6;
			fieldCount++;
		}
		if (pmrFlags.InNextCenterFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InNextQueueFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSAuthorizedNameFlag == true) {
			dataLength = dataLength + 25;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSAuthorizedPhoneNumberFlag == true) {
			dataLength = dataLength + 19;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSBidNumberFlag == true) {
			dataLength = dataLength + 8;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSContractFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSContractHoursFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSContractTypeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSCustomerClaimedContractNumberFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSCustomerNumberFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSCustomerProblemNumberFlag == true) {
			dataLength = dataLength + 10;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSMSBranchOfficeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSOrderReferenceNumberFlag == true) {
			dataLength = dataLength + 13;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSOriginIdFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSPartNumberFlag == true) {
			dataLength = dataLength + 8;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSServiceContractNumberFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSServiceHoursFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.InNSSSpecialMessageFlag == true) {
			dataLength = dataLength + 70;
			fieldCount++;
		}
		
		if (pmrFlags.InOwnerEmployeeNumberFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InOwnerTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InPurgeControlFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InRegionFlag == true) {
			dataLength = dataLength + 2;
			fieldCount++;
		}
		if (pmrFlags.InReleaseFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.InResolverIdFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InResolverNameFlag == true) {
			dataLength = dataLength + 22;
			fieldCount++;
		}			
		if (pmrFlags.InResponderNotificationFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InScratchPadFlag == true) {
			// The scratch pad always reserves three 72-byte fields, even when lines are empty,
			// because blank lines are replaced with a single space before they are written below.
			dataLength = dataLength + 72 + 72 + 72;
			fieldCount = fieldCount + 3;
		}
		if (pmrFlags.InSeverityFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InSeverityHWFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}		
		if (pmrFlags.InStateFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		
		if (pmrFlags.InStreetAddressFlag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InTargetDateFlag == true) {
			dataLength = dataLength + 6 + 2;
			fieldCount++;
		}	
				
		if (pmrFlags.InURSFUpdateFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InUsersNameFlag == true) {
			dataLength = dataLength + 16 + 6;
			fieldCount++;
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true) {
			dataLength = dataLength + 1 + 3;
			fieldCount++;
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true) {
			dataLength = dataLength + 1 + 3;
			fieldCount++;
		}
		if (pmrFlags.InZIPCodeFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}

		// Each field takes 6 more bytes besides its data
		byte[] fieldData = new byte[dataLength + 6 * fieldCount];

		// Create and format the header in the field data area
		int currentIndex = 0;		
		// The buffer size is the summed data length plus 6 bytes per field. With no optional
		// fields this is 364 + 6 * 8 = 412 bytes. The header is built only after sizing, because
		// it is given the total length and the field count.
		SdiHeader sdiHeader = new SdiHeader();
		byte[] sdiHeaderBytes = sdiHeader.getHeader(retainInfo, fieldData.length,
				fieldCount, "PMCE");
		// Exactly 256 bytes of the header are copied, so the first data field starts at index 256.
		System.arraycopy(sdiHeaderBytes, 0, fieldData, currentIndex,
				256);
		currentIndex = currentIndex + 256;

		// These eight fields are the ones counted by the initial fieldCount of 8. Their lengths 6
		// + 8 + 79 + 7 + 3 + 3 + 1 + 1 add up to 108 bytes, which with the 256-byte header gives
		// the starting dataLength of 364. Changing any of these lengths, or adding a fixed field,
		// means changing both starting values.
		currentIndex = addElement(fieldData, currentIndex, 1236, 6,
				retainInfo.getID());
		currentIndex = addElement(fieldData, currentIndex, 1237, 8,
				retainInfo.getPW());
		// This 79-byte field is always sent with an empty value, and its bytes still count toward
		// the 108 fixed bytes.
		currentIndex = addElement(fieldData, currentIndex, 1384,
				79, "");
		currentIndex = addElement(fieldData, currentIndex, 11,
				7, customerNoUpper);
		currentIndex = addElement(fieldData, currentIndex, 2,
				3, branchUpper);
		currentIndex = addElement(fieldData, currentIndex, 3,
				3, countryUpper);
		// A hardware soft/hard byte is sent as "H"; every other non-zero value is sent as "S".
		currentIndex = addElement(fieldData, currentIndex, 1135,
				1, (SoftHard.isHardware(softHard) ? "H"
						: "S"));
		currentIndex = addElement(fieldData, currentIndex, 1290,
				1, "Y");

		// This writes the altSignon value captured during validation, under the same flag.
		if (pmrFlags.InAltSignonFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2398,
					3, altSignon);
		}

		if (pmrFlags.InAPARNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 650,
					7, pmrData.aparNumber);
		}
		if (pmrFlags.InAssigneeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 119,
					9, pmrData.assignee);
		}
		if (pmrFlags.InCallerTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 605, 1,
					pmrData.callerType);
		}
		if (pmrFlags.InCityFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1265,
					10, pmrData.cityHex);
		}
		if (pmrFlags.InCommentLineFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 42, 48 + 6,
					pmrData.commentLine);
		}
		if (pmrFlags.InComponentIDFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 40, 6 + 6,
					pmrData.componentID);
		}
		if (pmrFlags.InContactNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 19, 22 + 6,
					pmrData.contactName);
		}
		if (pmrFlags.InContactPhone1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 537,
					19, pmrData.contactPhone1);
		}
		if (pmrFlags.InContactPhone2Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 538,
					19, pmrData.contactPhone2);
		}
		if (pmrFlags.InCPUSerialFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 39,
					7, pmrData.cpuSerial);
		}
		if (pmrFlags.InCPUTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 22,
					4, pmrData.cpuType);
		}
		if (pmrFlags.InCustomerNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 14, 22 + 6,
					pmrData.customerName);
		}
		if (pmrFlags.InCustomerProbNumFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 336,
					10, pmrData.customerProbNumber);
		}
		if (pmrFlags.InDeviceModelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 616, 3,
					pmrData.deviceModel);
		}
		if (pmrFlags.InDeviceTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 615,
					4, pmrData.deviceType);
		}
		if (pmrFlags.InDeviceSerialFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 617,
					7, pmrData.deviceSerial);
		}
		if (pmrFlags.InDLLog1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 678,
					5, pmrData.dlLog1);
		}
		if (pmrFlags.InDLLog2Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 679,
					5, pmrData.dlLog2);
		}
		if (pmrFlags.InEmailAddressFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2497,
					64, pmrData.emailAddress);
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 619,
					9, pmrData.engineeringchangeTrackingInfo);
		}		
		if (pmrFlags.InFollowupInfoFlag == true) {
			String followupText = null;
			// A five-character follow-up value gets the "AANNNN/" prefix, so "12345" becomes
			// "AANNNN/12345". That is 12 characters, filling the 6 + 6 length reserved for this
			// field. Values of any other length are sent as given.
			if (pmrData.followupInfo.length() == 5) {
				followupText = "AANNNN/" + pmrData.followupInfo;								
				
			} else {
				followupText = pmrData.followupInfo;				
			}
			currentIndex = addElement(fieldData, currentIndex, 652, 6 + 6,
					followupText);
		}
		if (pmrFlags.InHardwareServiceTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 542, 3,
					pmrData.hardwareServiceTerritory);
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 261, 4,
					pmrData.componentInstalledLevel);
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 260, 4,
					pmrData.systemInstalledLevel);
		}
		if (pmrFlags.InKeyword1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 262, 12 + 6,
					pmrData.keyword1);
		}
		if (pmrFlags.InNextCenterFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 693, 3,
					pmrData.nextCenter);
		}
		if (pmrFlags.InNextQueueFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 692,
					6, pmrData.nextQueue);
		}
		if (pmrFlags.InNSSAuthorizedNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2169,
					25, pmrData.authorizedName);
		}
		if (pmrFlags.InNSSAuthorizedPhoneNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2170,
					19, pmrData.authorizedPhoneNumber);
		}
		if (pmrFlags.InNSSBidNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2161, 8,
					pmrData.bidNumber);
		}
		if (pmrFlags.InNSSContractFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2160,
					7, pmrData.nssContract);
		}
		if (pmrFlags.InNSSContractHoursFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2167, 24,
					 pmrData.nssContractHours);
		}
		if (pmrFlags.InNSSContractTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2164,
					3, pmrData.nssContractType);
		}
		if (pmrFlags.InNSSCustomerClaimedContractNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2163,
					7, pmrData.customerClaimedContractNumber);
		}
		if (pmrFlags.InNSSCustomerNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2171,
					7, pmrData.customerNumber);
		}
		if (pmrFlags.InNSSCustomerProblemNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2166, 10,
					pmrData.customerProblemNumber);
		}
		if (pmrFlags.InNSSMSBranchOfficeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2156,
					3, pmrData.nssMsBranchOffice);
		}
		if (pmrFlags.InNSSOrderReferenceNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2211,
					13, pmrData.nssOrderReferenceNumber);
		}
		if (pmrFlags.InNSSOriginIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2165,
					1, pmrData.originId);
		}
		if (pmrFlags.InNSSPartNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2157,
					8, pmrData.partNumber);
		}
		if (pmrFlags.InNSSServiceContractNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2162,
					24, pmrData.serviceContractNumber);
		}
		if (pmrFlags.InNSSServiceHoursFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2168,
					24, pmrData.serviceHours);
		}
		if (pmrFlags.InNSSSpecialMessageFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2159,
					70, pmrData.specialMessage);
		}
		if (pmrFlags.InOwnerEmployeeNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 135, 6,
					pmrData.ownerEmployeeNumber);
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 134, 13 + 6,
					pmrData.ownerPhoneNumber);
		}
		if (pmrFlags.InOwnerTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 136, 3,
					pmrData.ownerTerritory);
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2419,
					3, pmrData.probSubRequestType);
		}
		if (pmrFlags.InPurgeControlFlag == true) {
			// The char is turned into a one-character string so it can be passed to addElement as
			// a String.
			String input = "" + pmrData.purgeControlFlag;
			currentIndex = addElement(fieldData, currentIndex, 708, 1, input);
		}
		if (pmrFlags.InRegionFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 621,
					2, pmrData.region);
		}
		if (pmrFlags.InReleaseFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 258, 3,
					pmrData.release);
		}
		if (pmrFlags.InResolverIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2509, 6,
					pmrData.resolverId);
		}
		if (pmrFlags.InResolverNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2496, 22,
					pmrData.resolverName);
		}
		if (pmrFlags.InResponderNotificationFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 108, 1,
					"" + pmrData.responderNotificationFlag);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			// A null or empty line is replaced with a single space so that all three scratch pad
			// fields are always sent, matching the three fields counted during sizing. This writes
			// back into the caller's pmrData.scratchPad.
			if (pmrData.scratchPad.line1 == null
					|| pmrData.scratchPad.line1.length() == 0) {
				pmrData.scratchPad.line1 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1239,
					72, pmrData.scratchPad.line1);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			if (pmrData.scratchPad.line2 == null
					|| pmrData.scratchPad.line2.length() == 0) {
				pmrData.scratchPad.line2 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1240,
					72, pmrData.scratchPad.line2);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			if (pmrData.scratchPad.line3 == null
					|| pmrData.scratchPad.line3.length() == 0) {
				pmrData.scratchPad.line3 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1241,
					72, pmrData.scratchPad.line3);
		}
		if (pmrFlags.InSeverityFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 657, 1, ""
					+ pmrData.severity);
		}
		if (pmrFlags.InSeverityHWFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 677, 1, ""
					+ pmrData.severityHW);
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 273, 6,
					pmrData.softwareServiceBranchAndCountry);
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 274, 3,
					pmrData.softwareServiceTerritory);
		}		
		if (pmrFlags.InStateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1267, 4,
					pmrData.stateHex);
		}
		if (pmrFlags.InStreetAddressFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1263, 13 + 6,
					pmrData.streetAddressHex);
		}
		// The target date takes 6 + 2 = 8 bytes, the same amount reserved for it during sizing.
		if (pmrFlags.InTargetDateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 618, 6 + 2,
					pmrData.targetDate);
		}
		if (pmrFlags.InTextFlag == true) {	
			if (pmrData.inputText != null && pmrData.inputText.length > 0) {		
			
				for (int i = 0; i < pmrData.inputText.length; i++) {
					currentIndex = addElement(fieldData, currentIndex, 331, 72, pmrData.inputText[i]);
				}				
			}
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true) {
					
			NlsTextLineHex[] nlsArray = new NlsTextLineHex[pmrData.nlsTextHex.length];
			byte[] nlsText = new byte[74];
			nlsArray = pmrData.getNlsTextHex();
			
			for (int j = 0; j < pmrData.nlsTextHex.length; j++) {
				nlsText = nlsArray[j].getNLSTextBytesHex();
				currentIndex = addElement(fieldData, currentIndex, 107, 74, nlsText);
				
			}
		}
		
		if (pmrFlags.InURSFUpdateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1999, 1,
					"" + pmrData.ursfUpdate);
		}
		if (pmrFlags.InUsersNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 713, 22,
					pmrData.usersName);
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2209, 1 + 3,
					pmrData.customerID);
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2210, 1 + 3,
					pmrData.emailSelector);
		}
		if (pmrFlags.InZIPCodeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1268, 3 + 6,
					pmrData.zipCode);
		}

		// The socket timeout comes from retainInfo and is passed unchanged to the call below.
		int timeOut = retainInfo.getSocketTimeout();
		byte[] returnData;
        
        // The sign-on is taken as 6 bytes and the password as 8, the same widths used for fields
        // 1236 and 1237 at the start of the data.
        mySignon = retainInfo.getID();
        myPassword = retainInfo.getPW();
        // Seven spaces are appended so that even a one-character password has at least eight
        // characters before it is cut to 8 bytes.
        myPassword = myPassword + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        // Each of the 8 password bytes is converted with AsciiToEbcdic, then shifted by a fixed
        // offset through an int, and the low byte of the result replaces the original byte in
        // place.
        for (int j = 0; j < 8; j++) {
        	passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
        	byte pad = ByteHelper.ByteFromIntLow (ByteHelper.IntFromByte(passwordArray[j]) - 63);       	
        	
        	passwordArray[j] = pad;
        }
		
		// Make the call to the host
        if (retainInfo.getUseIPName() == true) {
        										
			  returnData = makeTheCall(retainInfo.getNode(), fieldData,
					sdiHeader, timeOut, retainInfo, false);
			
			 }
			 else {
			   returnData = makeTheCall(retainInfo.getNode(), fieldData,
			 sdiHeader, timeOut, retainInfo);
			 }
		 
		// The outcome is read from retainInfo after the call, not from returnData.
		int returnCode = retainInfo.getReturnCode();

		if (returnCode != 0) {
								
			// These two fields are overwritten from retainInfo on every failing call, so they hold
			// the settings of the most recent failure.
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
			// When no detailed message is requested, any non-zero return code raises an exception
			// that carries only the code.
			if (returnErrorMessage == true) 
			{				
				PmrData[] pmrDataArray = getErrorMessage(returnData);					
				// A reply with no entries, or with a blank message, still raises an exception with
				// the return code. Such exceptions are tagged "Error Message Not Returned".
				if (pmrDataArray.length > 0) {					
					String errorMessage = pmrDataArray[0].errorMessage.trim();
					if (errorMessage == null || errorMessage.length() == 0) 
					{
						throw new RETAINSDIException(returnCode,
								"Return Code (" + returnCode + ") from "
										+ "PmrMgr.createPMR PMCE",
								"createPMR 1", "Error Message Not Returned 1", retainInfo.getNodeName());
					}
					else
					{
						// Browser callers get the message text without the return code in the
						// exception text. Other callers get both the code and the message.
						if (fromBrowser == true) {
							throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from " + "PmrMgr.createPMR PMCE", "createPMR 1", "Error Message Returned 1", retainInfo.getNodeName());
						}
						else {
							throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - ("
									+ errorMessage + ") from " + "PmrMgr.createPMR PMCE", "createPMR 1", "Error Message Returned 2", retainInfo.getNodeName());
						}
					}
				}
				else
				{
					throw new RETAINSDIException(returnCode,
							"Return Code (" + returnCode + ") from "
									+ "PmrMgr.createPMR PMCE",
							"createPMR 1", "Error Message Not Returned 2", retainInfo.getNodeName());
				}
			} 
			
			else
			{
				throw new RETAINSDIException(returnCode,
						"Return Code (" + returnCode + ") from "
								+ "PmrMgr.createPMR PMCE",
						"createPMR 1", "Error Message Not Requested", retainInfo.getNodeName());
			}
			
		} else {

			// A zero return code still hands the reply to checkForError before the method returns.
			checkForError(returnData);			

		}
	}

	/*
	 * Signon to the SDI service and process PMR transactions, such as
	 * <b>PmrMgr.createPMROnly</b> - create a PMR without assigning a ticket number to the PMR.
	 * A PmrMgr instance can be created and these API tranactions can be processed.
	 *
	 * @see com.ibm.retain.sdi.dataflags.PmrData
	 * @see com.ibm.retain.sdi.dataflags.PmrFlags
	 */
	/**
	 * Create a PMR without assigning a Problem Ticket Number to it.  No ticket
	 * or PRIS/Problem number must be passed in PmrData to be a valid request.
	 * @param pmrData - contains all of the relevent/valid keyword values used to update the PMR.
	 * @param requestInfo - defines the target system, signon, and password that
	 * requesting application's has been pre-authorized for.
	 * @return PmrData object, with PMR Data information to retrieve the PMR 
	 * reference number.
	 * @throws IOException - TCP/IP error connecting or writing data.
	 * @throws IllegalArgumentException - expect data does not exist on pmrData.
	 * @throws FileNotFoundException, UnsupportedEncodingException, RETAINSDIException
	 * @see PmrData
	 * @see PmrData.inputText
	 * @see SoftHard
	 */
	public  PmrData createPMROnly( PmrData pmrData,PmrFlags pmrFlags,RetainInfo requestInfo )throws IOException,IllegalArgumentException,FileNotFoundException, UnsupportedEncodingException, RETAINSDIException
	{
		// Stays null unless InAltSignonFlag is set. It is only written to the buffer under that
		// same flag, so the null value is never sent.
		String altSignon = null;
		PmrData retPmrData;
		int delta;
		String country;
		String branch;
		String customerNo;
		byte softHard;
		// The nine base parameters are the eight fixed elements written after the header, plus the
		// group header (element 1253) inserted at the end. Each optional field adds to this count,
		// and so does each text line.
		int numberOfParms = 9;
		
		// The buffer size starts at 364 bytes, which is the 256-byte SDI header plus the fixed
		// elements written first (6+8+79+7+3+3+1+1 = 108). The group data at the end takes
		// flagLength*2 bytes. For example, a flagLength of 5 gives 364 + 10 = 374 before any
		// optional field is counted.
		int flagLength = getLength(pmrFlags);
		delta = 364 + flagLength*2;
		
		/*
		 * check null arguments
		 */
		if ( pmrData == null ) throw new IllegalArgumentException("Invalid PmrData specified for PmrMgr.createPMROnly." );
		if ( pmrFlags == null ) throw new IllegalArgumentException("Invalid PmrFlags specified for PmrMgr.createPMROnly." );
		if ( requestInfo == null ) throw new IllegalArgumentException("Invalid RetainInfo specified for PmrMgr.createPMROnly." );
		
		// pmrId is dereferenced below for country, branch, soft/hard and the group data, so it
		// must be present whatever flags are set.
		if ( pmrData.pmrId == null ) throw new IllegalArgumentException("Invalid PmrData/PmrId specified for PmrMgr.createPMROnly." );
		
		/*
		 * check on flagged variables
		 */
		if( pmrFlags.InAltSignonFlag )
		{
			// When the flag asks for an alternate signon, the value comes from requestInfo rather
			// than pmrData, and it must not be null.
			altSignon = requestInfo.getAltSignon();
			if ( altSignon == null )throw new IllegalArgumentException("Invalid altSignon for PmrMgr.for PmrMgr.createPMROnly." );
		}
		
		// Each flagged field must be non-null here. addElement writes it later under the same
		// flag, so a missing value is rejected before any buffer is built.
		if( pmrFlags.InAPARNumberFlag       && pmrData.aparNumber               == null )throw new IllegalArgumentException("Invalid aparNumber specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InAssigneeFlag         && pmrData.assignee                 == null )throw new IllegalArgumentException("Invalid assignee specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InCommentLineFlag      && pmrData.commentLine              == null )throw new IllegalArgumentException("Invalid commentLine specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InComponentIDFlag      && pmrData.componentID              == null )throw new IllegalArgumentException("Invalid componentID specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InContactNameFlag      && pmrData.contactName              == null )throw new IllegalArgumentException("Invalid contactName specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InContactPhone1Flag    && pmrData.contactPhone1            == null )throw new IllegalArgumentException("Invalid contactPhone1 specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InContactPhone2Flag    && pmrData.contactPhone2            == null )throw new IllegalArgumentException("Invalid contactPhone2 specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InCPUSerialFlag        && pmrData.cpuSerial                == null )throw new IllegalArgumentException("Invalid cpuSerial specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InCPUTypeFlag          && pmrData.cpuType                  == null )throw new IllegalArgumentException("Invalid cpuType specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InCustomerNameFlag     && pmrData.customerName             == null )throw new IllegalArgumentException("Invalid customer name specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InCustomerProbNumFlag  && pmrData.customerProbNumber       == null )throw new IllegalArgumentException("Invalid customer problem number specified for PmrMgr.createPMROnly." );
		if( pmrFlags.InDLLog1Flag   		&& pmrData.dlLog1                   == null )throw new IllegalArgumentException("Invalid DLLog1 for PmrMgr.createPMR.");
		if( pmrFlags.InDLLog2Flag   		&& pmrData.dlLog2                   == null )throw new IllegalArgumentException("Invalid DLLog2 for PmrMgr.createPMR.");
		if( pmrFlags.InDeviceModelFlag   	&& pmrData.deviceModel              == null )throw new IllegalArgumentException("Invalid Device Model for PmrMgr.createPMROnly.");
		if( pmrFlags.InDeviceTypeFlag   	&& pmrData.deviceType               == null )throw new IllegalArgumentException("Invalid Device Type for PmrMgr.createPMROnly.");
		if( pmrFlags.InDeviceSerialFlag     && pmrData.deviceSerial             == null )throw new IllegalArgumentException("Invalid Device Serial for PmrMgr.createPMROnlyR");
		if( pmrFlags.InDLLog2Flag   		&& pmrData.dlLog2                   == null )throw new IllegalArgumentException("Invalid DLLLog2 for PmrMgr.createPMR.");
		if( pmrFlags.InDeviceModelFlag   	&& pmrData.deviceModel              == null )throw new IllegalArgumentException("Invalid Device Model for PmrMgr.createPMROnly.");
		if( pmrFlags.InEmailAddressFlag     && pmrData.emailAddress             == null)throw new IllegalArgumentException("Invalid emailAddress specified for PmrMgr.createPMROnly");
		if( pmrFlags.InEngineeringChangeTrackingFlag&& pmrData.engineeringchangeTrackingInfo== null)throw new IllegalArgumentException("Invalid engineeringchangeTrackingInfo specified for PmrMgr.createPMROnly");
		if( pmrFlags.InFollowupInfoFlag     && pmrData.followupInfo             == null)throw new IllegalArgumentException("Invalid followupInfo specified for PmrMgr.createPMROnly");
		if( pmrFlags.InInstalledComponentLevelFlag &&  pmrData.componentInstalledLevel  == null)throw new IllegalArgumentException("Invalid componentInstalledLevel specified for PmrMgr.createPMROnly");
		if( pmrFlags.InInstalledSystemLevelFlag    &&  pmrData.systemInstalledLevel     == null)throw new IllegalArgumentException("Invalid systemInstalledLevel specified for PmrMgr.createPMROnly");
		if( pmrFlags.InKeyword1Flag 			   &&  pmrData.keyword1                 == null)throw new IllegalArgumentException("Invalid keyword1 specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNextCenterFlag      		    &&   pmrData.nextCenter               == null)throw new IllegalArgumentException("Invalid nextCenter specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNextQueueFlag       		&&   pmrData.nextQueue                == null)throw new IllegalArgumentException("Invalid nextQueue specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSAuthorizedNameFlag    &&   pmrData.authorizedName           == null)throw new IllegalArgumentException("Invalid authorizedName specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSAuthorizedPhoneNumberFlag&&pmrData.authorizedPhoneNumber   == null)throw new IllegalArgumentException("Invalid authorizedPhoneNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSBidNumberFlag    		&& pmrData.bidNumber                  == null)throw new IllegalArgumentException("Invalid bidNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.NSSMSBranchOfficeFlag      &&   pmrData.pmrId.getBranch()  == null)throw new IllegalArgumentException("Invalid Nss Ms branch specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSContractFlag    		&& 	 pmrData.nssContract             == null)throw new IllegalArgumentException("Invalid nssContract specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSContractHoursFlag    	&&   pmrData.nssContractHours        == null)throw new IllegalArgumentException("Invalid nssContractHours specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSContractTypeFlag      && 	 pmrData.nssContractType         == null)throw new IllegalArgumentException("Invalid nssContractHours specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSCustomerClaimedContractNumberFlag&&pmrData.customerClaimedContractNumber== null)throw new IllegalArgumentException("Invalid customerClaimedContractNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSCustomerNumberFlag     && pmrData.customerNo               == null)throw new IllegalArgumentException("Invalid customerNo specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSCustomerProblemNumberFlag&&pmrData.customerProblemNumber   == null)throw new IllegalArgumentException("Invalid customerProblemNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSOrderReferenceNumberFlag&&pmrData.nssOrderReferenceNumber  == null)throw new IllegalArgumentException("Invalid nssOrderReferenceNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSOriginIdFlag         && pmrData.originId                   == null)throw new IllegalArgumentException("Invalid originId specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSPartNumberFlag       && pmrData.partNumber                 == null)throw new IllegalArgumentException("Invalid partNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSServiceContractNumberFlag&&pmrData.serviceContractNumber   == null)throw new IllegalArgumentException("Invalid serviceContractNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSServiceHoursFlag        &&pmrData.serviceHours             == null)throw new IllegalArgumentException("Invalid serviceHours specified for PmrMgr.createPMROnly");
		if( pmrFlags.InNSSSpecialMessageFlag      &&pmrData.specialMessage           == null)throw new IllegalArgumentException("Invalid specialMessage specified for PmrMgr.createPMROnly");
		if( pmrFlags.InOwnerEmployeeNumberFlag    &&pmrData.ownerEmployeeNumber      == null)throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InOwnerPhoneNumberFlag       &&pmrData.ownerPhoneNumber         == null)throw new IllegalArgumentException("Invalid ownerPhoneNumber specified for PmrMgr.createPMROnly");
		if( pmrFlags.InOwnerTerritoryFlag         &&pmrData.ownerTerritory           == null)throw new IllegalArgumentException("Invalid ownerTerritory specified for PmrMgr.createPMROnly");
		if( pmrFlags.InProbSubRequestTypeFlag     &&pmrData.probSubRequestType       == null)throw new IllegalArgumentException("Invalid problem SubRequest Type specified for PmrMgr.createPMROnly");
		// Character fields have no null state, so a blank ' ' counts as "not supplied" for the
		// purge, responder notification and severity flags.
		if( pmrFlags.InPurgeControlFlag           &&pmrData.purgeControlFlag         == ' ') throw new IllegalArgumentException("Invalid purgeControlFlag specified for PmrMgr.createPMROnly");
		if( pmrFlags.InRegionFlag                 &&pmrData.region                   == null)throw new IllegalArgumentException("Invalid region specified for PmrMgr.createPMROnly");
		if( pmrFlags.InReleaseFlag                &&pmrData.release                  == null)throw new IllegalArgumentException("Invalid release specified for PmrMgr.createPMROnly");
		if( pmrFlags.InResolverIdFlag             &&pmrData.resolverId               == null)throw new IllegalArgumentException("Invalid resolverId specified for PmrMgr.createPMROnly");
		if( pmrFlags.InResolverNameFlag           &&pmrData.resolverName             == null)throw new IllegalArgumentException("Invalid resolverName specified for PmrMgr.createPMROnly");
		if( pmrFlags.InResponderNotificationFlag  &&pmrData.responderNotificationFlag== ' ')throw new IllegalArgumentException("Invalid responderNotificationFlag specified for PmrMgr.createPMROnly");
		if( pmrFlags.InSeverityFlag	              &&pmrData.severity                 == ' ')throw new IllegalArgumentException("Invalid severity specified for PmrMgr.createPMROnly");
		if( pmrFlags.InSeverityHWFlag             &&pmrData.severityHW               == ' ')throw new IllegalArgumentException("Invalid severityHW specified for PmrMgr.createPMROnly");
        if( pmrFlags.InSoftwareServiceBranchAndCountryFlag &&pmrData.softwareServiceBranchAndCountry==null)throw new IllegalArgumentException("Invalid softwareServiceBranchAndCountry specified for PmrMgr.createPMROnly");
		if( pmrFlags.InSoftwareServiceTerritoryFlag &&pmrData.softwareServiceTerritory      == null)throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for PmrMgr.createPMROnly");
		if( pmrFlags.InSoftwareServiceTerritoryFlag && pmrData.softwareServiceTerritory    == null)throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for PmrMgr.createPMROnly");
		if( pmrFlags.InTerritoryNumberFlag      && pmrData.territoryNumber              == null)throw new IllegalArgumentException("Invalid territoryNumber specified for PmrMgr.createPMROnly");
		// Plain text needs at least one line. A zero-length array is rejected as well as a null
		// one.
		if( pmrFlags.InTextFlag 		            && (pmrData.inputText == null || pmrData.inputText.length == 0))  throw new IllegalArgumentException("Invalid text specified for PmrMgr.createPMROnly");
		// Plain text and NLS text are mutually exclusive. Each adds its own line elements and its
		// own parameter count below.
		if(pmrFlags.InTextFlag && pmrFlags.InNLSPmrTextFlag)throw new IllegalArgumentException("PmrMgr.createPMROnly cannot contain both text and NLS text in the same transaction.");                 
		if(pmrFlags.InNLSPmrTextFlag            && pmrData.nlsTextHex.length            == 0)throw new IllegalArgumentException("Invalid NLS Text specified for PmrMgr.createPMROnly");
		// URSF update is only accepted as the letter 'U'. Any other character, including a blank,
		// is rejected.
		if( pmrFlags.InURSFUpdateFlag             && pmrData.ursfUpdate              != 'U')throw new IllegalArgumentException("Invalid URSFUpdate specified for PmrMgr.createPMROnly");
		if( pmrFlags.InUsersNameFlag              && pmrData.usersName               == null)throw new IllegalArgumentException("Invalid usersName specified for PmrMgr.createPMROnly");
		if( pmrFlags.InVantiveCustomerIdFlag      && pmrData.customerID              == null)throw new IllegalArgumentException("Invalid customerID specified for PmrMgr.createPMROnly");
		if( pmrFlags.InVantiveEMailSelectorFlag   && pmrData.emailSelector           == null)throw new IllegalArgumentException("Invalid emailSelector specified for PmrMgr.createPMROnly");
		if( pmrFlags.InZIPCodeFlag                && pmrData.zipCode                 == null)throw new IllegalArgumentException("Invalid zipCode specified for PmrMgr.createPMROnly");
		
		
		// Country, branch and soft/hard come from pmrId, but the customer number comes from
		// pmrData itself.
		country = pmrData.pmrId.getCountry();
		branch = pmrData.pmrId.getBranch();
		customerNo = pmrData.customerNo;
		softHard = pmrData.pmrId.getSoftHard();
		
		// Country must be exactly 3 characters. It is upper-cased only after the length check, so
		// the length is measured on the caller's value.
		if ((country == null) || (country.length() != 3))
		{
			throw new IllegalArgumentException("PmrMgr.createPMROnly - country must be 3"
									+ "characters.");
		}
		country = country.toUpperCase();

		if ((branch == null) || (branch.length() != 3))
		{
			throw new IllegalArgumentException("PmrMgr.createPMROnly - branch must be "
									+ "3 characters.");
		}
		branch = branch.toUpperCase();

		// The check accepts any length from 1 to 7 characters. The value is written into a 7-byte
		// element below.
		if ((customerNo == null) || (customerNo.length()<=0) || (customerNo.length() > 7))
		{
			throw new IllegalArgumentException("PmrMgr.createPMROnly - customer number "
									+ "must be 7 characters.");
		}
		customerNo = customerNo.toUpperCase();
		
		// A soft/hard byte of 0 means the caller never set it. Any non-zero value is later mapped
		// to "H" or "S" by SoftHard.isHardware.
		if (softHard == 0)
		{
			throw new IllegalArgumentException("Create PMR - s/h must be specified.");
		}
		
		if(pmrFlags.InTextFlag)
		{
			// Each plain text line takes a 72-byte element and counts as one parameter. For
			// example, 3 lines add 216 bytes and 3 parameters.
			delta = delta + 72*pmrData.inputText.length;
			numberOfParms = numberOfParms + pmrData.inputText.length;
		}
		
		if(pmrFlags.InNLSPmrTextFlag)
		{
			// NLS text lines are 74 bytes each, one parameter per line, and match the 74-byte
			// elements written later.
			delta = delta + 74*pmrData.nlsTextHex.length;
			numberOfParms = numberOfParms + pmrData.nlsTextHex.length;
		}
	
		if(pmrFlags.InAltSignonFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		// From here on, every optional flag adds the data length of its element and one parameter.
		// inputBuffer is allocated once from these totals, so the sizes added here must cover what
		// addElement writes for the same flags below.
		if(pmrFlags.InAPARNumberFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}
		
		if(pmrFlags.InAssigneeFlag)
		{
			delta = delta+9;
			numberOfParms++;
		}
		
		if(pmrFlags.InCityFlag)
		{
			delta = delta+10;
			numberOfParms++;
		}
		
		if(pmrFlags.InCommentLineFlag)
		{
			delta = delta+54;
			numberOfParms++;
		}
		
		if(pmrFlags.InComponentIDFlag)
		{
			delta = delta+12;
			numberOfParms++;
		}
		
		if(pmrFlags.InContactNameFlag)
		{
			delta = delta+28;
			numberOfParms++;
		}
		
		if(pmrFlags.InContactPhone1Flag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.InContactPhone2Flag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.InCPUSerialFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}
		
		if(pmrFlags.InCPUTypeFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
		
		if(pmrFlags.InCustomerNameFlag)
		{
			delta = delta+28;
			numberOfParms++;
		}
		
		if(pmrFlags.InCustomerProbNumFlag)
		{
			delta = delta+10;
			numberOfParms++;
		}
		
		if(pmrFlags.InDeviceModelFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InDeviceTypeFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
	
		if(pmrFlags.InDLLog1Flag)
		{
			delta = delta+5;
			numberOfParms++;
		}
		
		if(pmrFlags.InDLLog2Flag)
		{
			delta = delta+5;
			numberOfParms++;
		}
			
		if(pmrFlags.InDeviceSerialFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}
		
		if(pmrFlags.InEmailAddressFlag)
		{
			delta = delta+64;
			numberOfParms++;
		}
		
		if(pmrFlags.InEngineeringChangeTrackingFlag)
		{
			delta = delta+9;
			numberOfParms++;
		}
		
		if(pmrFlags.InFollowupInfoFlag)
		{
			delta = delta+12;
			numberOfParms++;
		}
		
		if(pmrFlags.InHardwareServiceTerritoryFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InInstalledComponentLevelFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
		
		if(pmrFlags.InInstalledSystemLevelFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
		
		if(pmrFlags.InKeyword1Flag)
		{
			delta = delta+18;
			numberOfParms++;
		}
		
		if(pmrFlags.InNextCenterFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InNextQueueFlag)
		{
			delta = delta+6;
			numberOfParms++;
		}
		if(pmrFlags.InNSSAuthorizedNameFlag)
		{
			delta = delta+25;
			numberOfParms++;
		}
		if(pmrFlags.InNSSAuthorizedPhoneNumberFlag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.InNSSBidNumberFlag)
		{
			delta = delta+8;
			numberOfParms++;
		}
		
		if(pmrFlags.InNSSContractFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}
	
		if(pmrFlags.InNSSContractHoursFlag)
		{
			delta = delta+24;
		    numberOfParms++;
		}
			
		if(pmrFlags.InNSSContractTypeFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}	
		
		if(pmrFlags.InNSSCustomerClaimedContractNumberFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}	
		if(pmrFlags.InNSSCustomerNumberFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}	
		
		if(pmrFlags.InNSSCustomerProblemNumberFlag)
		{
			delta = delta+10;
			numberOfParms++;
		}
		
		if(pmrFlags.InNSSMSBranchOfficeFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		if(pmrFlags.InNSSOrderReferenceNumberFlag)
		{
			delta = delta+13;
			numberOfParms++;
		}	
		if(pmrFlags.InNSSOriginIdFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}	
		if(pmrFlags.InNSSPartNumberFlag)
		{
			delta = delta+8;
			numberOfParms++;
		}	
		if(pmrFlags.InNSSServiceContractNumberFlag)
		{
			delta = delta+24;
			numberOfParms++;
		}
		
		if(pmrFlags.InNSSServiceHoursFlag)
		{
			delta = delta+24;
			numberOfParms++;
		}
		
		if(pmrFlags.InNSSSpecialMessageFlag)
		{
			delta = delta+70;
			numberOfParms++;
		}
		
		if(pmrFlags.InOwnerEmployeeNumberFlag)
		{
			delta = delta+6;
			numberOfParms++;
		}
		
		if(pmrFlags.InOwnerPhoneNumberFlag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.InOwnerTerritoryFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InProbSubRequestTypeFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InPurgeControlFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}
		
		if(pmrFlags.InRegionFlag)
		{
			delta = delta+2;
			numberOfParms++;
		}
		
		if(pmrFlags.InReleaseFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		
		if(pmrFlags.InResolverIdFlag)
		{
			delta = delta+6;
			numberOfParms++;
		}	
		
		if(pmrFlags.InResolverNameFlag)
		{
			delta = delta+22;
			numberOfParms++;
		}	
		
		if(pmrFlags.InResponderNotificationFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}	
		
		// The scratch pad is three 72-byte lines, each sent as its own element: 3*72 = 216 bytes
		// and 3 parameters.
		if(pmrFlags.InScratchPadFlag)
		{
			delta = delta+216;
			numberOfParms=numberOfParms+3;
		}
		
		if(pmrFlags.InSeverityFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}	
		
		if(pmrFlags.InSeverityHWFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}	
	
		if(pmrFlags.InSoftwareServiceBranchAndCountryFlag)
		{
			delta = delta+6;
			numberOfParms++;
		}
		
		if(pmrFlags.InSoftwareServiceTerritoryFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}	
		
		if(pmrFlags.InStateFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
		
		
		if(pmrFlags.InStreetAddressFlag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.InTargetDateFlag)
		{
			delta = delta+8;
			numberOfParms++;
		}	
		
		if(pmrFlags.InURSFUpdateFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}
		
		if(pmrFlags.InUsersNameFlag)
		{
			delta = delta+22;
			numberOfParms++;
		}
		
		if(pmrFlags.InVantiveCustomerIdFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
		
		if(pmrFlags.InVantiveEMailSelectorFlag)
		{
			delta = delta+4;
			numberOfParms++;
		}
	
		if(pmrFlags.InZIPCodeFlag)
		{
			delta = delta+9;
			numberOfParms++;
		}
		
		// Every parameter, including the group header, carries a 6-byte element header. With no
		// optional flags and flagLength 5 the total is 374 + 6*9 = 428 bytes.
		delta = delta + 6*numberOfParms;
		
		byte inputBuffer[] = new byte[delta];
		int offset = 0;
		
		SdiHeader sdiHeader = new SdiHeader();
		// The header is built with the final total length and parameter count, so it can only be
		// made after all sizing above is done. Only its first 256 bytes are copied.
		byte hdr[] = sdiHeader.getHeader( requestInfo, delta, numberOfParms, "PMCE");
		System.arraycopy( hdr, 0, inputBuffer, offset, 256 );
		offset +=256;
		
		// The fixed elements always go first, in this order, and are counted in the base 364 bytes
		// and 9 parameters.
		offset = addElement( inputBuffer, offset, 1236,  6, requestInfo.getID() ); /* PM0003-SIGNON */
		offset = addElement( inputBuffer, offset, 1237,  8, requestInfo.getPW() ); /* PM0003-PW*/
		// An empty value is still sent as a 79-byte element, and this is counted in the base size.
		offset = addElement( inputBuffer, offset, 1384, 79, "" );
		offset = addElement( inputBuffer, offset,   11,  7, customerNo );
		offset = addElement( inputBuffer, offset,    2,  3, branch );
		offset = addElement( inputBuffer, offset,    3,  3, country );
		// softHard is reduced to a single letter: "H" when SoftHard.isHardware says so, otherwise
		// "S".
		offset = addElement( inputBuffer, offset, 1135,  1, ((SoftHard.isHardware( softHard )) ? "H" : "S"));
		offset = addElement( inputBuffer, offset, 1290,  1, "Y" );
		
		if(pmrFlags.InAltSignonFlag)
			offset = addElement( inputBuffer, offset, 2398, 3, altSignon);
		if(pmrFlags.InAPARNumberFlag)
			offset = addElement( inputBuffer, offset, 650, 7, pmrData.aparNumber);
		if(pmrFlags.InAssigneeFlag)
			offset = addElement( inputBuffer, offset, 119, 9, pmrData.assignee);
		if(pmrFlags.InCityFlag)
			offset = addElement( inputBuffer, offset, 1265, 10, pmrData.cityHex);
		if(pmrFlags.InCommentLineFlag)
			offset = addElement( inputBuffer, offset, 42, 54, pmrData.commentLine);
		if(pmrFlags.InComponentIDFlag)
			offset = addElement( inputBuffer, offset, 40, 12, pmrData.componentID);
		if(pmrFlags.InContactNameFlag)
			offset = addElement( inputBuffer, offset, 19, 28, pmrData.contactName);
		if(pmrFlags.InContactPhone1Flag)
			offset = addElement( inputBuffer, offset, 537, 19, pmrData.contactPhone1);
		if(pmrFlags.InContactPhone2Flag)
			offset = addElement( inputBuffer, offset, 538, 19, pmrData.contactPhone2);
		if(pmrFlags.InCPUSerialFlag)
			offset = addElement( inputBuffer, offset, 39, 7, pmrData.cpuSerial);
		if(pmrFlags.InCPUTypeFlag)
			offset = addElement( inputBuffer, offset, 22, 4, pmrData.cpuType);
		if(pmrFlags.InCustomerNameFlag)
			offset = addElement( inputBuffer, offset, 14, 28, pmrData.customerName);
		if(pmrFlags.InCustomerProbNumFlag)
			offset = addElement( inputBuffer, offset, 336, 10, pmrData.customerProbNumber);
		if(pmrFlags.InDeviceModelFlag)
			offset = addElement( inputBuffer, offset, 616, 3, pmrData.deviceModel);
		if(pmrFlags.InDeviceTypeFlag)
			offset = addElement( inputBuffer, offset, 615, 4, pmrData.deviceType);
		if(pmrFlags.InDeviceSerialFlag)
			offset = addElement( inputBuffer, offset, 617, 7, pmrData.deviceSerial);
		if(pmrFlags.InDLLog1Flag)
			offset = addElement( inputBuffer, offset, 678, 5, pmrData.dlLog1);
		if(pmrFlags.InDLLog2Flag)
			offset = addElement( inputBuffer, offset, 679, 5, pmrData.dlLog2);
		if(pmrFlags.InEmailAddressFlag)
			offset = addElement( inputBuffer, offset, 2497, 64, pmrData.emailAddress);
		if(pmrFlags.InEngineeringChangeTrackingFlag)
			offset = addElement( inputBuffer, offset, 619, 9, pmrData.engineeringchangeTrackingInfo);
		if(pmrFlags.InFollowupInfoFlag)
		{
			/*
			 * A five-character follow-up value gets the "AANNNN/" prefix;
			 * any other value is sent as it is.
			 */
			String followupInfoConverted = null;
			
			// Only a value of exactly 5 characters is prefixed. The result, 12 characters in
			// total, fills the 12-byte element. Longer or shorter values are passed through
			// unchanged.
			if ( pmrData.followupInfo.length() == 5 ) 
			{
					followupInfoConverted = "AANNNN/" + pmrData.followupInfo;
			} 
			else 
			{
				followupInfoConverted = pmrData.followupInfo;
			}
			
			offset = addElement( inputBuffer, offset, 652, 12, followupInfoConverted );
		}
		
		
		if(pmrFlags.InHardwareServiceTerritoryFlag)
			offset = addElement( inputBuffer, offset, 542, 3, pmrData.hardwareServiceTerritory);
		if(pmrFlags.InInstalledComponentLevelFlag)
			offset = addElement( inputBuffer, offset, 261, 4, pmrData.componentInstalledLevel);
		if(pmrFlags.InInstalledSystemLevelFlag)
			offset = addElement( inputBuffer, offset, 260, 4, pmrData.systemInstalledLevel);
		if(pmrFlags.InKeyword1Flag)
			offset = addElement( inputBuffer, offset, 262, 18, pmrData.keyword1);
		if(pmrFlags.InNextCenterFlag)
			offset = addElement( inputBuffer, offset, 693, 3, pmrData.nextCenter);
		if(pmrFlags.InNextQueueFlag)
			offset = addElement( inputBuffer, offset, 692, 6, pmrData.nextQueue);
		if(pmrFlags.InNSSAuthorizedNameFlag)
			offset = addElement( inputBuffer, offset, 2169, 25, pmrData.authorizedName);
		if(pmrFlags.InNSSAuthorizedPhoneNumberFlag)
			offset = addElement( inputBuffer, offset, 2170, 19, pmrData.authorizedPhoneNumber);
		if(pmrFlags.InNSSBidNumberFlag)
			offset = addElement( inputBuffer, offset, 2161, 8, pmrData.bidNumber);
		if(pmrFlags.InNSSContractFlag)
			offset = addElement( inputBuffer, offset, 2160, 7, pmrData.nssContract);
		if(pmrFlags.InNSSContractHoursFlag)
			offset = addElement( inputBuffer, offset, 2167, 24, pmrData.nssContractHours);
		if(pmrFlags.InNSSContractTypeFlag)
			offset = addElement( inputBuffer, offset, 2164, 3, pmrData.nssContractType);
		if(pmrFlags.InNSSCustomerClaimedContractNumberFlag)
			offset = addElement( inputBuffer, offset, 2163, 7, pmrData.customerClaimedContractNumber);
		if(pmrFlags.InNSSCustomerNumberFlag)
			offset = addElement( inputBuffer, offset, 2171, 7, pmrData.customerNumber);
		if(pmrFlags.InNSSCustomerProblemNumberFlag)
			offset = addElement( inputBuffer, offset, 2166, 10, pmrData.customerProblemNumber);
		if(pmrFlags.InNSSMSBranchOfficeFlag)
			offset = addElement( inputBuffer, offset, 2156, 3, pmrData.nssMsBranchOffice);
		if(pmrFlags.InNSSOrderReferenceNumberFlag)
			offset = addElement( inputBuffer, offset, 2211, 13, pmrData.nssOrderReferenceNumber);
		if(pmrFlags.InNSSOriginIdFlag)
			offset = addElement( inputBuffer, offset, 2165, 1, pmrData.originId);
		if(pmrFlags.InNSSPartNumberFlag)
			offset = addElement( inputBuffer, offset, 2157, 8, pmrData.partNumber);
		if(pmrFlags.InNSSServiceContractNumberFlag)
			offset = addElement( inputBuffer, offset, 2162, 24, pmrData.serviceContractNumber);
		if(pmrFlags.InNSSServiceHoursFlag)
			offset = addElement( inputBuffer, offset, 2168, 24, pmrData.serviceHours);
		if(pmrFlags.InNSSSpecialMessageFlag)
			offset = addElement( inputBuffer, offset, 2159, 70, pmrData.specialMessage);
		if(pmrFlags.InOwnerEmployeeNumberFlag)
			offset = addElement( inputBuffer, offset, 135, 6, pmrData.ownerEmployeeNumber);
		if(pmrFlags.InOwnerPhoneNumberFlag)
			offset = addElement( inputBuffer, offset, 134, 19, pmrData.ownerPhoneNumber);
		if(pmrFlags.InOwnerTerritoryFlag)
			offset = addElement( inputBuffer, offset, 136, 3, pmrData.ownerTerritory);
		if(pmrFlags.InProbSubRequestTypeFlag)
			offset = addElement( inputBuffer, offset, 2419, 3, pmrData.probSubRequestType);
		// Single-character fields are turned into one-character strings for addElement.
		if(pmrFlags.InPurgeControlFlag)
			offset = addElement( inputBuffer, offset, 708, 1, ""+pmrData.purgeControlFlag);
		if(pmrFlags.InRegionFlag)
			offset = addElement( inputBuffer, offset, 621, 2, pmrData.region);
		if(pmrFlags.InReleaseFlag)
			offset = addElement( inputBuffer, offset, 258, 3, pmrData.release);
		if(pmrFlags.InResolverIdFlag)
			offset = addElement( inputBuffer, offset, 2509, 6, pmrData.resolverId);
		if(pmrFlags.InResolverNameFlag)
			offset = addElement( inputBuffer, offset, 2496, 22, pmrData.resolverName);
		if(pmrFlags.InResponderNotificationFlag)
			offset = addElement( inputBuffer, offset, 108, 1, ""+pmrData.responderNotificationFlag);
		if(pmrFlags.InScratchPadFlag)
		{
			// A missing or empty scratch pad line is replaced by a single space, so each of the
			// three elements is always written. This replacement changes the caller's
			// pmrData.scratchPad.
			if ( pmrData.scratchPad.line1 == null || pmrData.scratchPad.line1.length() == 0)
			pmrData.scratchPad.line1 = new String( " " );
			offset = addElement( inputBuffer, offset, 1239, 72, pmrData.scratchPad.line1);
		}
		if(pmrFlags.InScratchPadFlag)
		{
			if ( pmrData.scratchPad.line2 == null || pmrData.scratchPad.line2.length() == 0)
			pmrData.scratchPad.line2 = new String( " " );
			offset = addElement( inputBuffer, offset, 1240, 72, pmrData.scratchPad.line2);
		}
		if(pmrFlags.InScratchPadFlag)
		{
			if ( pmrData.scratchPad.line3 == null || pmrData.scratchPad.line3.length() == 0)
			pmrData.scratchPad.line3 = new String( " " );
			offset = addElement( inputBuffer, offset, 1241, 72, pmrData.scratchPad.line3);
		}
		if(pmrFlags.InSeverityFlag)
			offset = addElement( inputBuffer, offset, 657, 1, ""+pmrData.severity);
		if(pmrFlags.InSeverityHWFlag)
			offset = addElement( inputBuffer, offset, 677, 1, ""+pmrData.severityHW);
		if(pmrFlags.InSoftwareServiceBranchAndCountryFlag)
			offset = addElement( inputBuffer, offset, 273, 6, pmrData.softwareServiceBranchAndCountry);
		if(pmrFlags.InSoftwareServiceTerritoryFlag)
			offset = addElement( inputBuffer, offset, 274, 3, pmrData.softwareServiceTerritory);
		if(pmrFlags.InStateFlag)
			offset = addElement( inputBuffer, offset, 1267, 4, pmrData.stateHex);
		if(pmrFlags.InStreetAddressFlag)
			offset = addElement( inputBuffer, offset, 1263, 19, pmrData.streetAddressHex);
		if(pmrFlags.InTargetDateFlag)
			offset = addElement( inputBuffer, offset, 618, 8, pmrData.targetDate);
	
		// Each text line becomes its own 72-byte element 331, in array order. The number written
		// matches the count added to numberOfParms earlier.
		if(pmrFlags.InTextFlag && pmrData.inputText != null && pmrData.inputText.length > 0) 
			for (int j = 0; j < pmrData.inputText.length; j++)
			{
				offset = addElement( inputBuffer, offset, 331, 72, pmrData.inputText[j] );
			}
	
		if(pmrFlags.InNLSPmrTextFlag)
		{
			NlsTextLineHex [] nlstext = new NlsTextLineHex[pmrData.nlsTextHex.length];
			nlstext = pmrData.getNlsTextHex();
			
			for (int i=0;i<pmrData.nlsTextHex.length;i++)
			{
				byte[] mydata = new byte[74];
			
			
				// Each NLS line is written from its hex byte form as a 74-byte element 107, one
				// per entry of pmrData.nlsTextHex.
				offset = addElement( inputBuffer,
										offset,
										107,
										74,
										nlstext[i].getNLSTextBytesHex());
			}
			
		}
		
		
		if(pmrFlags.InURSFUpdateFlag)
			offset = addElement( inputBuffer, offset, 1999, 1, ""+pmrData.ursfUpdate);
		if(pmrFlags.InUsersNameFlag)
			offset = addElement( inputBuffer, offset, 713, 22, pmrData.usersName);
		if(pmrFlags.InVantiveCustomerIdFlag)
			offset = addElement( inputBuffer, offset, 2209, 4, pmrData.customerID);
		if(pmrFlags.InVantiveEMailSelectorFlag)
			offset = addElement( inputBuffer, offset, 2210, 4, pmrData.emailSelector);
		if(pmrFlags.InZIPCodeFlag)
			offset = addElement( inputBuffer, offset, 1268, 9, pmrData.zipCode);
		
		/**
		 * Insert the group header.
		 **/
		byte[] groupBuf = addElementHeader(1253,flagLength*2);
		// The group header is placed after all single elements. It declares flagLength*2 bytes of
		// group data, which is the amount reserved in the initial size.
		System.arraycopy( groupBuf, 0, inputBuffer, offset, 6 );
		offset +=6;
		// fillGroupData appends the flag data after the group header and returns the buffer that
		// is actually sent. inputBuffer is reused later for the reply.
		byte[] finalRequestBuffer = fillGroupData(inputBuffer, pmrFlags, offset,pmrData.pmrId.getSwHd() );
		

		/*
		 * The socket timeout comes from the RetainInfo object that is
		 * passed in to this method.
		 */
		
		int timeoutProcessing = requestInfo.getSocketTimeout();
		// The signon and password are kept in fields of this instance, set from the current
		// request each time this method runs.
		mySignon = requestInfo.getID();	
		// The seven trailing spaces let a short password still supply all 8 bytes taken below.
		myPassword = requestInfo.getPW()+"       ";


		// The signon is sent as 6 EBCDIC bytes.
		signonArray = ByteHelper.StringToBytes(mySignon,6);
		signonArray = AsciiToEbcdic.asc2ebc (signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword,8);
		// Each of the 8 password bytes is converted to EBCDIC, then 0x3F is subtracted and the low
		// byte kept. For example, 0x40 becomes 0x01.
		for (int i=0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			int octet = ByteHelper.IntFromByte(passwordArray[i]);

			/* subtract 0x3F */
			octet -= 0x3F;

			/* MOVE PASSWORD */
			passwordArray[i] = ByteHelper.ByteFromIntLow(octet);
		}
		/**
		 * Go get the data.
		 **/

			if ( requestInfo.getUseIPName() ) {
				// The two calls are identical except that this one adds a trailing false argument,
				// chosen by requestInfo.getUseIPName().
				inputBuffer = makeTheCall(requestInfo.getNode(),finalRequestBuffer,sdiHeader,timeoutProcessing,requestInfo,false);
				
			}else
				inputBuffer = makeTheCall(requestInfo.getNode(),finalRequestBuffer,sdiHeader,timeoutProcessing,requestInfo);
			
		// The return code is read from requestInfo after the call, not from the reply buffer.
		int rc = requestInfo.getReturnCode();
		/**
		 * If there was an error.
		 **/
		if (rc != 0)
		{
			String rawErrorText = null;
			PmrData[] messageRet = null;
			// These fields are only refreshed on this error path. After a successful call they
			// keep whatever the last failing call on this instance set.
			returnErrorMessage = requestInfo.getReturnErrorMessage();
			fromBrowser = requestInfo.getReqFromBrowser();
			
			if (returnErrorMessage)
			{
				// Every branch of this error path throws. Only the message text and the detail
				// string differ, so callers can tell which case occurred.
				messageRet = getErrorMessage(inputBuffer);
				// An empty message list and a blank message each throw with a different detail
				// text, "Not Returned 2" and "Not Returned 1".
				if (messageRet.length > 0 )
					rawErrorText = messageRet[0].errorMessage.trim();
				else
				{
						throw new RETAINSDIException( rc, "Return Code (" + rc + ") from PmrMgr.createPMROnly PMCE",
						"createPMROnly 1"  , "Error Message Not Returned 2",requestInfo.getNodeName());
				}
				if ( rawErrorText == null || rawErrorText.length() == 0 )
				{
						throw new RETAINSDIException( rc, "Return Code (" + rc + ") from PmrMgr.createPMROnly PMCE",
						"createPMROnly 1"  , "Error Message Not Returned 1", requestInfo.getNodeName() );
				}
				if (fromBrowser)
				{				
						// Browser requests get the message text without the return code in the
						// string. The code is still carried in the exception.
						throw new RETAINSDIException( rc, "Message "+ rawErrorText+" from PmrMgr.createPMROnly PMCE",
														"createPMROnly 1" , "Error Message Returned 1",requestInfo.getNodeName() );
				} 
				else
				{
					throw new RETAINSDIException( rc, "Return Code (" + rc + ") - Error message - (" + rawErrorText + ") from PmrMgr.createPMROnly PMCE",
						"createPMROnly 1"  , "Error Message Returned 2", requestInfo.getNodeName() );
				}
			}
			else
			{
				throw new RETAINSDIException( rc, "Return Code (" + rc + ") from PmrMgr.createPMROnly PMCE",
					"createPMROnly 1" , "Error Message Not Requested", requestInfo.getNodeName() );
			}
			
		} 
		else
						
			/**
			 * Go check for errors from the SDI routines - catches SDI errors.
			 **/
			checkForError(inputBuffer);
			
			/*
			 *  If we get this far, we have valid data.
			 */
			retPmrData = parseResults( inputBuffer, requestInfo );
		
			// This line is only reached when rc is 0, because the non-zero branch always throws.
			// checkForError runs first, so parseResults sees only replies that passed it.
			return retPmrData;
		
	}

    /**
     * Adds and updates KCS information attachment items.
     * @param myPMR
     * @param myPMRFlags
     * @param myRetain
     */
    public void kcsAattachmentUpdate(PmrData myPMR,PmrFlags myPMRFlags,RetainInfo myRetain)
    throws IllegalArgumentException, RETAINSDIException {
        if(myRetain == null)
            throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.kcsAattachmentUpdate.");
        if(myPMR.getAttachmentSymbol() == null)
            throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.kcsAattachmentUpdate.");
        if(myPMR.getAttachmentType() == ' ')
            throw new IllegalArgumentException("Invalid KCS Attachment Type for PmrMgr.kcsAattachmentUpdate.");
        if((!(myPMR.getKcsAttachmentAction()=='U')) && (!(myPMR.getKcsAttachmentAction()=='F')) && (!(myPMR.getKcsAttachmentAction()=='M')) && (!(myPMR.getKcsAttachmentAction()=='C')))
            throw new IllegalArgumentException("Invalid KCS Attachment Action for PmrMgr.kcsAattachmentUpdate.  Must contain U, F, M, or C.");
        // Contribution is validated only when its flag is set, but element 145 is always written.
        if(myPMRFlags.InKcsAttachmentContributionFlag && !((myPMR.getKcsAttachmentContribution()=='Y')||(myPMR.getKcsAttachmentContribution()=='N')))
            throw new IllegalArgumentException("Invalid KCS Attachment Action for PmrMgr.kcsAattachmentUpdate. Must contain Y, or N.");
        if(myPMRFlags.InKcsAttachmentDataFlag && myPMR.getKcsAttachmentData() == null)
            throw new IllegalArgumentException("Invalid KCS Attachment Data specified for PmrMgr.kcsAattachmentUpdate.");
        SdiHeader header = new SdiHeader();
        getLength(myPMRFlags);
        // header + 7 element prefixes + fixed element sizes
        int myLen = 256 + 7 * 6 + 6 + 8 + 16 + 3 + 79;
        int numberOfFlags = 7;
        // The optional description adds one more element: a 6-byte prefix plus 22 data bytes, so
        // 28 bytes, and the element count passed to the header becomes 8.
        if(myPMRFlags.InAttachmentDescriptionFlag){
            myLen = myLen + 28;
            numberOfFlags++;
        }
        if(myPMRFlags.InKcsAttachmentDataFlag){
            myLen = myLen + 6 + 2000;
            numberOfFlags++;
        }
        byte[] myArray = new byte[myLen];
        byte[] ret;
        int x = 0;
        byte[] tempReturn = header.getHeader(myRetain,myLen,numberOfFlags,"PMDU");
        // The header fills exactly the first 256 bytes, so element writing starts at offset 256.
        System.arraycopy(tempReturn,0,myArray,0,256);
        x = x + 256;
        x = addElement(myArray,x, 1236, 6,myRetain.getID());
        x = addElement(myArray,x, 1237, 8, myRetain.getPW());        
        x = addElement(myArray,x, 2052, 16, myPMR.getAttachmentSymbol());
        x = addElement(myArray,x, 2053, 1, myPMR.getAttachmentType()+"");
        x = addElement(myArray,x, 144, 1, myPMR.getKcsAttachmentAction()+"");
        x = addElement(myArray,x, 145, 1, myPMR.getKcsAttachmentContribution()+"");
        if(myPMRFlags.InAttachmentDescriptionFlag)
            x = addElement(myArray, x, 2051, 22, myPMR.getAttachmentDesc());
        if(myPMRFlags.InKcsAttachmentDataFlag)
            x = addElement(myArray, x, 129, 2000, myPMR.getKcsAttachmentData());
        x = addElement(myArray, x, 1384, 79, "");

        int myTimeOut = myRetain.getSocketTimeout();
        mySignon = myRetain.getID();
        // Seven trailing spaces make sure at least 8 characters exist, so a short password is
        // blank-padded to the 8-byte field.
        myPassword = myRetain.getPW()+"       ";
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        int k ;
        // Each password byte is converted to EBCDIC and then lowered by 63 (minus 64, plus 1).
        for (k = 0; k < 8; ++k) {
            passwordArray[k] = AsciiToEbcdic.asc2ebc(passwordArray[k]);
            passwordArray[k] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[k] ) - 64 + 1);
        }

        if(myRetain.getUseIPName())
            ret = makeTheCall(myRetain.getNode(),myArray,header,myTimeOut,myRetain,false);
        else
            ret = makeTheCall(myRetain.getNode(),myArray,header,myTimeOut,myRetain);
        int retrnCde = myRetain.getReturnCode();
        // Any non-zero return code ends in a RETAINSDIException. Its text depends on whether error
        // messages were requested, whether one came back, and whether the request came from a
        // browser.
        if(retrnCde != 0){
            returnErrorMessage = myRetain.getReturnErrorMessage();
            fromBrowser = myRetain.getReqFromBrowser();
            if(returnErrorMessage){
                PmrData[] myPMRData = getErrorMessage(ret);
                if(myPMRData.length > 0){
                    String errorMessage = myPMRData[0].errorMessage.trim();
                    if((errorMessage != null)&&(errorMessage.length() != 0)){
                        if(fromBrowser)
                            throw new RETAINSDIException(retrnCde,"Message "+errorMessage
                                            +" from PmrMgr.kcsAattachmentUpdate PMDU","kcsAattachmentUpdate 1","Error Message Returned 1",
                                            myRetain.getNodeName());
                        else
                            throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") - Error message - ("
                                    +errorMessage+") from PmrMgr.kcsAattachmentUpdate PMDU","kcsAattachmentUpdate 1",
                                    "Error Message Returned 2",myRetain.getNodeName());
                    }
                    else
                        throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAattachmentUpdate PMDU",
                                "kcsAattachmentUpdate 1","Error Message Not Returned 1",myRetain.getNodeName());
                }
                else
                    throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAattachmentUpdate PMDU"
                                    ,"kcsAattachmentUpdate 1","Error Message Not Returned 2",myRetain.getNodeName());
            }
            else
                throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAlterAttachment PMDU"
                                ,"kcsAattachmentUpdate 1","Error Message Not Requested",myRetain.getNodeName());
        }
        // Reached only when the return code is zero; the reply is still checked for errors.
        checkForError(ret);
    }

    /*
     *   The PmrMgr is managing PMR information.
     */
    /**
     * Updates the data for an existing PMR.
     * 
     * @param aPmrData -
     *                   a PmrData object containing the values to be updated
     * @param aFlags -
     *                   a PmrFlags object indicating which fields within the
     *                   PmrData object are to be updated
     * @param aRetainInfo -
     *                   connection and signon information for the call
     * @throws IllegalArgumentException
     * @throws RETAINSDIException
     */

    public void updatePMR(PmrData aPmrData, PmrFlags aFlags, RetainInfo aRetainInfo) throws IllegalArgumentException, RETAINSDIException {

       // This holds the reply from makeTheCall. It is used for error-message parsing and for the
       // final checkForError.
       byte[] aCodedMsg;

       /* PRECONDITION: aPmrData.pmrId must not be null */
       /* PRECONDITION: aPmrData.pmrId.pmrNo must not be null */
       /* PRECONDITION: aPmrData.pmrId.branch must not be null */
       /* PRECONDITION: aPmrData.pmrId.country must not be null */

       if (aPmrData.pmrId == null)
           throw new IllegalArgumentException("Invalid PmrID specified for pmr update.");
       // The identity checks come first and throw before any buffer work is done.
       if (aPmrData.pmrId.getPmrNo() == null)
           throw new IllegalArgumentException("Invalid Pmr Number specified for pmr update.");
       if (aPmrData.pmrId.getBranch() == null)
           throw new IllegalArgumentException("Invalid Branch specified for pmr update.");
       if (aPmrData.pmrId.getCountry() == null)
           throw new IllegalArgumentException("Invalid Country specified for pmr update.");

       // Queue, center, PPG and the S/H flag are checked only when call data is being updated. The
       // queue must be 1 to 6 characters and the center exactly 3.
       if (aFlags.UpdateCallDataFlag) {
           if ((aPmrData.callId.queue == null) || (aPmrData.callId.queue.length() <= 0) || (aPmrData.callId.queue.length() > 6))
               throw new IllegalArgumentException("Invalid Queue specified for pmr update.");
           if ((aPmrData.callId.center == null) || (aPmrData.callId.center.length() != 3))
               throw new IllegalArgumentException("Invalid Center specified for pmr update.");
           // PPG is tested by its array length, so an empty array is rejected just like null.
           if ((aPmrData.callId.PPG == null) || (aPmrData.callId.PPG.length <= 0))
               throw new IllegalArgumentException("Invalid PPG specified for pmr update.");

           // Char fields cannot be null, so a space stands for "not set" and is rejected.
           if (aPmrData.softwareHardwareFlag == ' ')
               throw new IllegalArgumentException("Invalid softwareHardwareFlag specified for pmr update.");
           // A critical situation value is required only when both call data and this flag are
           // set.
           if (aFlags.InCriticalSituationFlag && aPmrData.criticalSituation == ' ')
               throw new IllegalArgumentException("Invalid criticalSituation specified for pmr update.");
       } // if aFlags UpdateCallData

       // Each optional field is checked only when its flag is set. An unflagged field may be null,
       // because nothing below reads it unless its flag is set.
       if (aFlags.InAdditionalResolver1Flag && aPmrData.additionalResolver1ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver1 specified for pmr update.");
       if (aFlags.InAdditionalResolver2Flag && aPmrData.additionalResolver2ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver2 specified for pmr update.");
       if (aFlags.InAdditionalResolver3Flag && aPmrData.additionalResolver3ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver3 specified for pmr update.");
       if (aFlags.InAdditionalResolver4Flag && aPmrData.additionalResolver4ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver4 specified for pmr update.");
       if (aFlags.InAdditionalResolver5Flag && aPmrData.additionalResolver5ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver5 specified for pmr update.");
       if (aFlags.InAPARNumberFlag && aPmrData.aparNumber == null)
           throw new IllegalArgumentException("Invalid aparNumber specified for pmr update.");
       if (aFlags.InAssigneeFlag && aPmrData.assignee == null)
           throw new IllegalArgumentException("Invalid assignee specified for pmr update.");
       if (aFlags.InCallCategoryFlag && aPmrData.callCategory == null)
           throw new IllegalArgumentException("Invalid callCategory specified for pmr update.");
       if (aFlags.InCommentLineFlag && aPmrData.commentLine == null)
           throw new IllegalArgumentException("Invalid commentLine specified for pmr update.");
       if (aFlags.InComponentIDFlag && aPmrData.componentID == null)
           throw new IllegalArgumentException("Invalid componentID specified for pmr update.");
       if (aFlags.InContactNameFlag && aPmrData.contactName == null)
           throw new IllegalArgumentException("Invalid contactName specified for pmr update.");
       if (aFlags.InContactPhone1Flag && aPmrData.contactPhone1 == null)
           throw new IllegalArgumentException("Invalid contactPhone1 specified for pmr update.");
       if (aFlags.InContactPhone2Flag && aPmrData.contactPhone2 == null)
           throw new IllegalArgumentException("Invalid contactPhone2 specified for pmr update.");
       if (aFlags.InCPUSerialFlag && aPmrData.cpuSerial == null)
           throw new IllegalArgumentException("Invalid cpuSerial specified for pmr update.");
       if (aFlags.InCPUTypeFlag && aPmrData.cpuType == null)
           throw new IllegalArgumentException("Invalid cpuType specified for pmr update.");
       if (aFlags.InCriticalSituationDescriptionFlag && aPmrData.criticalSituationDescription == null)
           throw new IllegalArgumentException("Invalid criticalSituationDescription specified for pmr update.");
       if (aFlags.InCustomerNameFlag && aPmrData.customerName == null)
           throw new IllegalArgumentException("Invalid customer name specified for pmr update.");
       if (aFlags.InCustomerNoFlag && aPmrData.customerNumber == null)
           throw new IllegalArgumentException("Invalid customer number specified for pmr update.");
       if (aFlags.InEngineeringChangeTrackingFlag && aPmrData.engineeringchangeTrackingInfo == null)
           throw new IllegalArgumentException("Invalid engineeringchangeTrackingInfo specified for pmr update.");
       if (aFlags.InEmailAddressFlag && aPmrData.emailAddress == null)
           throw new IllegalArgumentException("Invalid emailAddress specified for pmr update.");
       if (aFlags.InFollowupInfoFlag && aPmrData.followupInfo == null)
           throw new IllegalArgumentException("Invalid followupInfo specified for pmr update.");
       if (aFlags.InInstalledComponentLevelFlag && aPmrData.componentInstalledLevel == null)
           throw new IllegalArgumentException("Invalid componentInstalledLevel specified for pmr update.");
       if (aFlags.InInstalledSystemLevelFlag && aPmrData.systemInstalledLevel == null)
           throw new IllegalArgumentException("Invalid systemInstalledLevel specified for pmr update.");
       if (aFlags.InKeyword1Flag && aPmrData.keyword1 == null)
           throw new IllegalArgumentException("Invalid keyword1 specified for pmr update.");
       if (aFlags.InKeyword2Flag && aPmrData.keyword2 == null)
           throw new IllegalArgumentException("Invalid keyword2 specified for pmr update.");
       if (aFlags.InKeyword3Flag && aPmrData.keyword3 == null)
           throw new IllegalArgumentException("Invalid keyword3 specified for pmr update.");
       if (aFlags.InNextCenterFlag && aPmrData.nextCenter == null)
           throw new IllegalArgumentException("Invalid nextCenter specified for pmr update.");
       if (aFlags.InNextQueueFlag && aPmrData.nextQueue == null)
           throw new IllegalArgumentException("Invalid nextQueue specified for pmr update.");
       if (aFlags.InNSSAuthorizedNameFlag && aPmrData.authorizedName == null)
           throw new IllegalArgumentException("Invalid authorizedName specified for pmr update.");
       if (aFlags.InNSSAuthorizedPhoneNumberFlag && aPmrData.authorizedPhoneNumber == null)
           throw new IllegalArgumentException("Invalid authorizedPhoneNumber specified for pmr update.");
       if (aFlags.InNSSBidNumberFlag && aPmrData.bidNumber == null)
           throw new IllegalArgumentException("Invalid bidNumber specified for pmr update.");
       if (aFlags.NSSMSBranchOfficeFlag && aPmrData.pmrId.getBranch() == null)
           throw new IllegalArgumentException("Invalid Nss Ms branch specified for pmr update.");
       if (aFlags.InNSSContractFlag && aPmrData.nssContract == null)
           throw new IllegalArgumentException("Invalid nssContract specified for pmr update.");
       if (aFlags.InNSSContractHoursFlag && aPmrData.nssContractHours == null)
           throw new IllegalArgumentException("Invalid nssContractHours specified for pmr update.");
       if (aFlags.InNSSContractTypeFlag && aPmrData.nssContractType == null)
           throw new IllegalArgumentException("Invalid nssContractHours specified for pmr update.");
       if (aFlags.InNSSCustomerClaimedContractNumberFlag && aPmrData.customerClaimedContractNumber == null)
           throw new IllegalArgumentException("Invalid customerClaimedContractNumber specified for pmr update.");
       if (aFlags.InNSSCustomerNumberFlag && aPmrData.customerNo == null)
           throw new IllegalArgumentException("Invalid customerNo specified for pmr update.");
       if (aFlags.InNSSCustomerProblemNumberFlag && aPmrData.customerProblemNumber == null)
           throw new IllegalArgumentException("Invalid customerProblemNumber specified for pmr update.");
       if (aFlags.InNSSOrderReferenceNumberFlag && aPmrData.nssOrderReferenceNumber == null)
           throw new IllegalArgumentException("Invalid nssOrderReferenceNumber specified for pmr update.");
       if (aFlags.InNSSOriginIdFlag && aPmrData.originId == null)
           throw new IllegalArgumentException("Invalid originId specified for pmr update.");
       if (aFlags.InNSSPartNumberFlag && aPmrData.partNumber == null)
           throw new IllegalArgumentException("Invalid partNumber specified for pmr update.");
       if (aFlags.InNSSServiceContractNumberFlag && aPmrData.serviceContractNumber == null)
           throw new IllegalArgumentException("Invalid servicecontractNumber specified for pmr update.");
       if (aFlags.InNSSServiceHoursFlag && aPmrData.serviceHours == null)
           throw new IllegalArgumentException("Invalid serviceHours specified for pmr update.");
       if (aFlags.InNSSSpecialMessageFlag && aPmrData.specialMessage == null)
           throw new IllegalArgumentException("Invalid specialMessage specified for pmr update.");
       if (aFlags.InOwnerEmployeeNumberFlag && aPmrData.ownerEmployeeNumber == null)
           throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for pmr update.");
       if (aFlags.InOwnerPhoneNumberFlag && aPmrData.ownerPhoneNumber == null)
           throw new IllegalArgumentException("Invalid ownerPhoneNumber specified for pmr update.");
       if (aFlags.InOwnerTerritoryFlag && aPmrData.ownerTerritory == null)
           throw new IllegalArgumentException("Invalid ownerTerritory specified for pmr update.");
       if (aFlags.InOrthogonalProbClassFlag && aPmrData.orthogonalProbClass == null)
           throw new IllegalArgumentException("Invalid orthogontalProbClass specified for pmr update.");
       // A priority of ' ' counts as not set.
       if (aFlags.InPriorityFlag && aPmrData.priority == ' ')
           throw new IllegalArgumentException("Invalid call priority specified for pmr update.");
       if (aFlags.InProblemOwnerNameFlag && aPmrData.ownerName == null)
           throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for pmr update.");
       if (aFlags.InProbPIDNumberFlag && aPmrData.probPIDNumber == null)
           throw new IllegalArgumentException("Invalid probPIDNumber specified for pmr update.");
       if (aFlags.InProbPIDVRMNumberFlag && aPmrData.probPIDVRMNumber == null)
           throw new IllegalArgumentException("Invalid probPIDVRMNumber specified for pmr update.");
       if (aFlags.InProbSubRequestTypeFlag && aPmrData.probSubRequestType == null)
           throw new IllegalArgumentException("Invalid problem SubRequest Type specified for pmr update.");
       if (aFlags.InPurgeControlFlag && aPmrData.purgeControlFlag == ' ')
           throw new IllegalArgumentException("Invalid purgeControlFlag specified for pmr update.");
       if (aFlags.InRegionFlag && aPmrData.region == null)
           throw new IllegalArgumentException("Invalid region specified for pmr update.");
       if (aFlags.InReleaseFlag && aPmrData.release == null)
           throw new IllegalArgumentException("Invalid release specified for pmr update.");
       if (aFlags.InResolverIdFlag && aPmrData.resolverId == null)
           throw new IllegalArgumentException("Invalid resolverId specified for pmr update.");
       if (aFlags.InResponderNotificationFlag && aPmrData.responderNotificationFlag == ' ')
           throw new IllegalArgumentException("Invalid responderNotificationFlag specified for pmr update.");
       if (aFlags.InSeverityHWFlag && aPmrData.severityHW == ' ')
           throw new IllegalArgumentException("Invalid severityHW specified for pmr update.");
       if (aFlags.InSoftwareServiceBranchAndCountryFlag && aPmrData.softwareServiceBranchAndCountry == null)
           throw new IllegalArgumentException("Invalid softwareServiceBranchAndCountry specified for pmr update.");
       if (aFlags.InSoftwareServiceTerritoryFlag && aPmrData.softwareServiceTerritory == null)
           throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for pmr update.");
       if (aFlags.InSoftwareServiceTerritoryFlag && aPmrData.softwareServiceTerritory == null)
           throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for pmr update.");
       if (aFlags.InTerritoryNumberFlag && aPmrData.territoryNumber == null)
           throw new IllegalArgumentException("Invalid territoryNumber specified for pmr update.");
       // The URSF update value must be exactly 'U'. Any other char, including ' ', is rejected.
       if (aFlags.InURSFUpdateFlag && aPmrData.ursfUpdate != 'U')
           throw new IllegalArgumentException("Invalid URSFUpdate specified for pmr update.");
       if (aFlags.InUsersNameFlag && aPmrData.usersName == null)
           throw new IllegalArgumentException("Invalid usersName specified for pmr update.");

       if (aFlags.InVantiveCustomerIdFlag && aPmrData.customerID == null)
           throw new IllegalArgumentException("Invalid customerID specified for pmr update.");
       if (aFlags.InVantiveEMailSelectorFlag && aPmrData.emailSelector == null)
           throw new IllegalArgumentException("Invalid emailSelector specified for pmr update.");
       if (aFlags.InZIPCodeFlag && aPmrData.zipCode == null)
           throw new IllegalArgumentException("Invalid zipCode specified for pmr update.");

       // The header is filled in later, once length and numrecords are final.
       SdiHeader sdiHeader = new SdiHeader();

       // 256 header bytes plus the data of the seven fixed records
       // (signon, password, session, pmr number, branch, country, source)
       int length = 366;
       int numrecords = 7;

       // The call data adds four records, queue 6, center 3, PPG 2 and the one-byte S/H flag, for
       // 12 bytes in all. These match the four writes done under the same flag further down.
       if (aFlags.UpdateCallDataFlag) {
           length += 6;
           numrecords++;
           length += 3;
           numrecords++;
           length += 2;
           numrecords++;
           length += 1;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver1Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver2Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver3Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver4Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver5Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAPARNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InAssigneeFlag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InCallCategoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InCityFlag) {
           length += 10;
           numrecords++;
       }
       if (aFlags.InCommentLineFlag) {
           length += 54;
           numrecords++;
       }
       if (aFlags.InComponentIDFlag) {
           length += 12;
           numrecords++;
       }
       if (aFlags.InContactNameFlag) {
           length += 28;
           numrecords++;
       }
       if (aFlags.InContactPhone1Flag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InContactPhone2Flag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InCPUSerialFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InCPUTypeFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InCriticalSituationFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InCriticalSituationDescriptionFlag) {
           length += 14;
           numrecords++;
       }
       if (aFlags.InCustomerNameFlag) {
           length += 28;
           numrecords++;
       }
       if (aFlags.InCustomerNoFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InEmailAddressFlag) {
           length += 64;
           numrecords++;
       }
       if (aFlags.InEngineeringChangeTrackingFlag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InFollowupInfoFlag) {
           length += 12;
           numrecords++;
       }
       if (aFlags.InHardwareServiceTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InInstalledComponentLevelFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InInstalledSystemLevelFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InKeyword1Flag) {
           length += 18;
           numrecords++;
       }
       if (aFlags.InKeyword2Flag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InKeyword3Flag) {
           length += 15;
           numrecords++;
       }
       if (aFlags.InNextCenterFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNextQueueFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InNSSAuthorizedNameFlag) {
           length += 25;
           numrecords++;
       }
       if (aFlags.InNSSAuthorizedPhoneNumberFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InNSSBidNumberFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InNSSContractFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSContractHoursFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSContractTypeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNSSCustomerClaimedContractNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSCustomerNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSCustomerProblemNumberFlag) {
           length += 10;
           numrecords++;
       }
       if (aFlags.InNSSMSBranchOfficeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNSSOrderReferenceNumberFlag) {
           length += 13;
           numrecords++;
       }
       if (aFlags.InNSSOriginIdFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InNSSPartNumberFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InNSSServiceContractNumberFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSServiceHoursFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSSpecialMessageFlag) {
           length += 70;
           numrecords++;
       }
       if (aFlags.InOrthogonalProbClassFlag) {
           // The orthogonal problem class is by far the largest record at 1152 bytes.
           length += 1152;
           numrecords++;
       }
       if (aFlags.InOwnerEmployeeNumberFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InOwnerPhoneNumberFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InOwnerTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InPriorityFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InProbSubRequestTypeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InProbPIDNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InProbPIDVRMNumberFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InPurgeControlFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InRegionFlag) {
           length += 2;
           numrecords++;
       }
       if (aFlags.InReleaseFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InResolverIdFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InResponderNotificationFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InScratchPadFlag) {
           // The scratch pad is always three records of 72 bytes each, 216 bytes of data plus 18
           // bytes of record overhead. So all three lines must be written even when some are
           // empty.
           length += 72 * 3;
           numrecords += 3;
       }
       if (aFlags.InSeverityFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InSeverityHWFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InSoftwareServiceBranchAndCountryFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InSoftwareServiceTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InStateFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InStreetAddressFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InTargetDateFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InURSFUpdateFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InUsersNameFlag) {
           length += 22;
           numrecords++;
       }
       if (aFlags.InVantiveCustomerIdFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InVantiveEMailSelectorFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InZIPCodeFlag) {
           length += 9;
           numrecords++;
       }
       // This check runs before the buffer is allocated or the call is made, so a request with no
       // optional field flagged never goes out.
       if (numrecords == 7) // only the fixed records
           throw new IllegalArgumentException("PmrMgr update - no data updates requested");

       // 6 more bytes per record
       length = length + (6 * numrecords);

       // pos moves forward by whatever each addElement returns. Once the last record is written it
       // should equal length, given that the sizing section and the writing section agree.
       int pos = 0;
       int fieldLen = 0;

       // The size is fixed before any data is written. The header gets the same length and
       // numrecords, so neither value may change after this point.
       byte[] retBuffer = new byte[length];

       // prepare the DataStream Header

       System.arraycopy(sdiHeader.getHeader(aRetainInfo, length, numrecords, "PMPU"), 0, retBuffer, pos, 256);

       // The header always takes the first 256 bytes, and records start right after it.
       pos = pos + 256;

       // move signon
       fieldLen = 6;
       // Records go into the buffer in the order of these calls. The seven fixed records come
       // first and must stay first, because the 366 base length counts exactly these seven.
       pos = addElement(retBuffer, pos, 1236, fieldLen, aRetainInfo.getID());
       
       // move password
       fieldLen = 8;
       pos = addElement(retBuffer, pos, 1237, fieldLen,  aRetainInfo.getPW());
       
       // move session           
       fieldLen = 79;
       // The session record is always sent empty, but it still takes its full 79 bytes in the
       // length.
       pos = addElement(retBuffer, pos, 1384, fieldLen, "");

       // move pmrId
       fieldLen = 5;
       // PMR number, branch and country take 5, 3 and 3 bytes. All three were checked for null at
       // the top of the method.
       pos = addElement(retBuffer, pos, 4, fieldLen,  aPmrData.pmrId.getPmrNo());

       fieldLen = 3;
       pos = addElement(retBuffer, pos, 2, fieldLen,  aPmrData.pmrId.getBranch());

       fieldLen = 3;
       pos = addElement(retBuffer, pos, 3, fieldLen,  aPmrData.pmrId.getCountry());

       fieldLen = 6;
       // This is a fixed 6-character value and the seventh fixed record. Its 6 bytes are part of
       // the 366 base.
       pos = addElement(retBuffer, pos, 1273, fieldLen,  "NOTMCK");

       if (aFlags.UpdateCallDataFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 27, fieldLen,  aPmrData.callId.queue);

           fieldLen = 3;
           pos = addElement(retBuffer, pos, 41, fieldLen,  aPmrData.callId.center);

           fieldLen = 2;
           pos = addElement(retBuffer, pos, 550, fieldLen,  aPmrData.callId.getPPG());

           fieldLen = 1;
           // One byte, "H" or "S", decided by SoftHard.isHardware on the swHd value of pmrId.
           pos = addElement(retBuffer, pos, 1135, fieldLen, SoftHard.isHardware(aPmrData.pmrId.getSwHd()) ? "H" : "S");
       } // UpdateCallData Flag

       if (aFlags.InAdditionalResolver1Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2910, fieldLen,  aPmrData.additionalResolver1ID);
       }
       if (aFlags.InAdditionalResolver2Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2911, fieldLen,  aPmrData.additionalResolver2ID);
       }
       if (aFlags.InAdditionalResolver3Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2912, fieldLen,  aPmrData.additionalResolver3ID);
       }
       if (aFlags.InAdditionalResolver4Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2913, fieldLen,  aPmrData.additionalResolver4ID);
       }
       if (aFlags.InAdditionalResolver5Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2914, fieldLen,  aPmrData.additionalResolver5ID);
       }
       if (aFlags.InAPARNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 650, fieldLen,  aPmrData.aparNumber);
       }
       if (aFlags.InAssigneeFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 119, fieldLen,  aPmrData.assignee);
       }
       if (aFlags.InCallCategoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 259, fieldLen,  aPmrData.callCategory);
       }
       if (aFlags.InCityFlag) {
           fieldLen = 10;
           pos = addElement(retBuffer, pos, 1265, fieldLen,  aPmrData.cityHex);
       }
       if (aFlags.InCommentLineFlag) {
           fieldLen = 54;
           pos = addElement(retBuffer, pos, 42, fieldLen,  aPmrData.commentLine);
       }
       if (aFlags.InComponentIDFlag) {
           fieldLen = 12;
           pos = addElement(retBuffer, pos, 40, fieldLen,  aPmrData.componentID);
       }
       if (aFlags.InContactNameFlag) {
           fieldLen = 28;
           pos = addElement(retBuffer, pos, 19, fieldLen,  aPmrData.contactName);
       }
       if (aFlags.InContactPhone1Flag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 537, fieldLen,  aPmrData.contactPhone1);
       }
       if (aFlags.InContactPhone2Flag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 538, fieldLen,  aPmrData.contactPhone2);
       }
       if (aFlags.InCPUSerialFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 39, fieldLen,  aPmrData.cpuSerial);
       }
       if (aFlags.InCPUTypeFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 22, fieldLen,  aPmrData.cpuType);
       }
       if (aFlags.InCriticalSituationFlag) {
           fieldLen = 1;
           // Concatenating with "" turns the char into a one-character string for the 1-byte
           // field. The same pattern is used for every char-typed field below.
           pos = addElement(retBuffer, pos, 284, fieldLen,  ""+aPmrData.criticalSituation);
       }
       if (aFlags.InCriticalSituationDescriptionFlag) {
           fieldLen = 14;
           pos = addElement(retBuffer, pos, 2494, fieldLen,  ""+aPmrData.criticalSituationDescription);
       }
       if (aFlags.InCustomerNameFlag) {
           fieldLen = 28;
           pos = addElement(retBuffer, pos, 14, fieldLen,  aPmrData.customerName );
       }
       if (aFlags.InCustomerNoFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 11, fieldLen,  aPmrData.customerNumber );
       }
       if (aFlags.InEmailAddressFlag) {
           fieldLen = 64;
           pos = addElement(retBuffer, pos, 2497, fieldLen,  aPmrData.emailAddress );
       }
       if (aFlags.InEngineeringChangeTrackingFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 619, fieldLen,  aPmrData.engineeringchangeTrackingInfo);
       }
       if (aFlags.InFollowupInfoFlag) {
           // a 5 character value gets the "AANNNN/" prefix
           String yearMonthStr = null;
           // Only a 5-character value gets the 7-character prefix, which gives exactly the 12-byte
           // field width (7 + 5 = 12). Other lengths are passed on unchanged. A null value cannot
           // reach this point, because it is rejected during validation when this flag is set.
           if (aPmrData.followupInfo.length() == 5) {
               yearMonthStr = "AANNNN/"+ aPmrData.followupInfo;
           } else {
               yearMonthStr = aPmrData.followupInfo;
           }
           fieldLen = 12;
           pos = addElement(retBuffer, pos, 652, fieldLen,  yearMonthStr);
       }
       if (aFlags.InHardwareServiceTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 542, fieldLen,  aPmrData.hardwareServiceTerritory);
       }
       if (aFlags.InInstalledComponentLevelFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 261, fieldLen,  aPmrData.componentInstalledLevel);
       }
       if (aFlags.InInstalledSystemLevelFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 260, fieldLen,  aPmrData.systemInstalledLevel);
       }
       if (aFlags.InKeyword1Flag) {
           fieldLen = 18;
           pos = addElement(retBuffer, pos, 262, fieldLen,  aPmrData.keyword1);
       }
       if (aFlags.InKeyword2Flag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 668, fieldLen,  aPmrData.keyword2);
       }
       if (aFlags.InKeyword3Flag) {
           fieldLen = 15;
           pos = addElement(retBuffer, pos, 2424, fieldLen,  aPmrData.keyword3);
       }
       if (aFlags.InNextCenterFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 693, fieldLen,  aPmrData.nextCenter);
       }
       if (aFlags.InNextQueueFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 692, fieldLen,  aPmrData.nextQueue);
       }
       if (aFlags.InNSSAuthorizedNameFlag) {
           fieldLen = 25;
           pos = addElement(retBuffer, pos, 2169, fieldLen,  aPmrData.authorizedName);
       }
       if (aFlags.InNSSAuthorizedPhoneNumberFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 2170, fieldLen, aPmrData.authorizedPhoneNumber );
       }
       if (aFlags.InNSSBidNumberFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 2161, fieldLen,  aPmrData.bidNumber);
       }
       if (aFlags.InNSSContractFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2160, fieldLen,  aPmrData.nssContract);
       }
       if (aFlags.InNSSContractHoursFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2167, fieldLen,  aPmrData.nssContractHours);
       }
       if (aFlags.InNSSContractTypeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2164, fieldLen,  aPmrData.nssContractType);
       }
       if (aFlags.InNSSCustomerClaimedContractNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2163, fieldLen,  aPmrData.customerClaimedContractNumber);
       }
       if (aFlags.InNSSCustomerNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2171, fieldLen,  aPmrData.customerNumber);
       }
       if (aFlags.InNSSCustomerProblemNumberFlag) {
           fieldLen = 10;
           pos = addElement(retBuffer, pos, 2166, fieldLen,  aPmrData.customerProblemNumber);
       }
       if (aFlags.InNSSMSBranchOfficeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2156, fieldLen,  aPmrData.nssMsBranchOffice);
       }
       if (aFlags.InNSSOrderReferenceNumberFlag) {
           fieldLen = 13;
           pos = addElement(retBuffer, pos, 2211, fieldLen,  aPmrData.nssOrderReferenceNumber);
       }
       if (aFlags.InNSSOriginIdFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 2165, fieldLen,  aPmrData.originId);
       }
       if (aFlags.InNSSPartNumberFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 2157, fieldLen,  aPmrData.partNumber);
       }
       if (aFlags.InNSSServiceContractNumberFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2162, fieldLen,  aPmrData.serviceContractNumber );
       }
       if (aFlags.InNSSServiceHoursFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2168, fieldLen,  aPmrData.serviceHours);
       }
       if (aFlags.InNSSSpecialMessageFlag) {
           fieldLen = 70;
           pos = addElement(retBuffer, pos, 2159, fieldLen,  aPmrData.specialMessage);
       }
       if (aFlags.InOrthogonalProbClassFlag) {
           fieldLen = 1152;
           // This call uses the addElement overload that takes an extra boolean before the value.
           pos = addElement(retBuffer, pos, 592, fieldLen, true, aPmrData.orthogonalProbClass);
       }
       if (aFlags.InOwnerEmployeeNumberFlag) {
           fieldLen = 6;
           // This call uses the overload with the boolean placed before the element id, and it
           // passes the width directly instead of fieldLen.
           pos = addElement(retBuffer, pos, true, 135, 6,  aPmrData.ownerEmployeeNumber);
       }
       if (aFlags.InOwnerPhoneNumberFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 134, 19, aPmrData.ownerPhoneNumber);
       }
       if (aFlags.InOwnerTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 136, fieldLen,  aPmrData.ownerTerritory);
       }

       if (aFlags.InPriorityFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 23, fieldLen, ""+aPmrData.priority);
       }
       if (aFlags.InProbPIDNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2423, fieldLen, aPmrData.probPIDNumber);
       }
       if (aFlags.InProbPIDVRMNumberFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2425, fieldLen, aPmrData.probPIDVRMNumber);
       }
       if (aFlags.InProbSubRequestTypeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2419, fieldLen,  aPmrData.probSubRequestType );
       }
       if (aFlags.InPurgeControlFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 708, fieldLen, ""+aPmrData.purgeControlFlag);
       }
       if (aFlags.InRegionFlag) {
           fieldLen = 2;
           pos = addElement(retBuffer, pos, 621, fieldLen,  aPmrData.region);
       }
       if (aFlags.InReleaseFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 258, fieldLen,  aPmrData.release);
       }
       if (aFlags.InResolverIdFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2509, fieldLen,  aPmrData.resolverId);
       }
       if (aFlags.InResponderNotificationFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 108, fieldLen, ""+aPmrData.responderNotificationFlag);
       }
       if (aFlags.InScratchPadFlag) {
           // A null or empty line is replaced by a single space, so all three counted records are
           // still written. This writes back into the caller's PmrData, so the caller sees " " in
           // place of null afterwards.
           if ((aPmrData.scratchPad.line1 == null) || (aPmrData.scratchPad.line1.length() == 0)) {
               aPmrData.scratchPad.line1 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1239, fieldLen, aPmrData.scratchPad.line1 );
       }
       
       // This is the second of the three scratch pad records, with the same space substitution as
       // the first.
       if (aFlags.InScratchPadFlag) {
           if ((aPmrData.scratchPad.line2 == null) || (aPmrData.scratchPad.line2.length() == 0)) {
               aPmrData.scratchPad.line2 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1240, fieldLen, aPmrData.scratchPad.line2);
       }
       
       // This is the third scratch pad record, with the same space substitution as the first.
       if (aFlags.InScratchPadFlag) {
           if ((aPmrData.scratchPad.line3 == null) || (aPmrData.scratchPad.line3.length() == 0)) {
               aPmrData.scratchPad.line3 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1241, fieldLen, aPmrData.scratchPad.line3);
       }
       if (aFlags.InSeverityFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 657, fieldLen, ""+aPmrData.severity);
       }
       if (aFlags.InSeverityHWFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 677, fieldLen, ""+aPmrData.severityHW);
       }
       if (aFlags.InSoftwareServiceBranchAndCountryFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 273, fieldLen,  aPmrData.softwareServiceBranchAndCountry);
       }

       if (aFlags.InSoftwareServiceTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 274, fieldLen,  aPmrData.softwareServiceTerritory);
       }

       if (aFlags.InStateFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 1267, fieldLen,  aPmrData.stateHex);
       }

       if (aFlags.InStreetAddressFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 1263, fieldLen,  aPmrData.streetAddressHex);
       }

       if (aFlags.InTargetDateFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 618, fieldLen,  aPmrData.targetDate);
       }
       if (aFlags.InURSFUpdateFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 1999, fieldLen, ""+aPmrData.ursfUpdate);
       }
       if (aFlags.InUsersNameFlag) {
           fieldLen = 22;
           pos = addElement(retBuffer, pos, 713, fieldLen,  aPmrData.usersName);
       }

       if (aFlags.InVantiveCustomerIdFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 2209, fieldLen, aPmrData.customerID );
       }
       if (aFlags.InVantiveEMailSelectorFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 2210, fieldLen, aPmrData.emailSelector);
       }
       if (aFlags.InZIPCodeFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 1268, fieldLen,  aPmrData.zipCode);
       }

       // The timeout is read once here and handed to makeTheCall.
       int localTimeout = aRetainInfo.getSocketTimeout();
       // insert the signon and password into the call
       this.mySignon = aRetainInfo.getID();
       // Seven spaces are appended so that a password shorter than eight characters still has
       // eight characters for the 8-byte conversion below. For example, a 1-character password
       // becomes 8 characters.
       this.myPassword = aRetainInfo.getPW() +"       ";
   
       signonArray  = ByteHelper.StringToBytes(mySignon, 6); // bytes of real signon
       // The signon is converted to EBCDIC as a whole array. The password is converted one byte at
       // a time in the loop below.
       signonArray  =  AsciiToEbcdic.asc2ebc(signonArray); 
       passwordArray = ByteHelper.StringToBytes(myPassword, 8); // bytes of real pw
   
       // each password byte goes to EBCDIC, then is shifted down by 63
       for (int pli = 0; pli < 8; pli++) {
	     // The loop bound is fixed at 8 and matches the 8-byte passwordArray built just above.
	     passwordArray[pli] = AsciiToEbcdic.asc2ebc(passwordArray[pli]);
	     int plitest = ByteHelper.IntFromByte(passwordArray[pli])-63;
   	     passwordArray[pli] = ByteHelper.ByteFromIntLow(plitest);
       }
   
       // The IP-name setting only selects which makeTheCall overload is used. The overload taking
       // the extra false argument is used when it is set.
       if (aRetainInfo.getUseIPName()) {
          aCodedMsg = makeTheCall(aRetainInfo.getNode(), retBuffer, sdiHeader,  localTimeout, aRetainInfo, false);
       } else {
          aCodedMsg = makeTheCall(aRetainInfo.getNode(), retBuffer, sdiHeader,  localTimeout, aRetainInfo);
       }

       // check error code here.

       int returnCode = aRetainInfo.getReturnCode();
       // Every nonzero return code ends in a RETAINSDIException. The fourth text argument tells
       // apart which branch threw it.
       if (returnCode != 0) {
           // These values are stored in instance fields and stay on this object after the call.
           returnErrorMessage = aRetainInfo.getReturnErrorMessage();
           fromBrowser = aRetainInfo.getReqFromBrowser();
           if (returnErrorMessage) { /* use error message */
               /* parse rtnmsg */

               PmrData[] rData = getErrorMessage(aCodedMsg);

               // An empty result from getErrorMessage falls through to the "Not Returned 2"
               // exception.
               if (rData.length > 0) {
                   String errmsg = rData[0].errorMessage.trim();

                   if (errmsg == null || errmsg.length() == 0)
                       throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
                           "updatePMR 1", "Error Message Not Returned 1", aRetainInfo.getNodeName());
                   else {
                       // A browser request gets the message text without the return code. Other
                       // callers get both.
                       if (fromBrowser)
                           throw new RETAINSDIException(returnCode, "Message "+errmsg+" from PmrMgr.updatePMR PMPU",
                           "updatePMR 1", "Error Message Returned 1", aRetainInfo.getNodeName());
                       else
                           throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - ("
                               + errmsg + ") from PmrMgr.updatePMR PMPU", "updatePMR 1", "Error Message Returned 2",
                           aRetainInfo.getNodeName());
                   }
               } else
                   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
                       "updatePMR 1", "Error Message Not Returned 2", aRetainInfo.getNodeName());
           } // return error msg was set
           // This is reached only when returnErrorMessage is false, since every path inside the
           // block above throws.
           throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
               "updatePMR 1", "Error Message Not Requested", aRetainInfo.getNodeName());
       } // return code not 0

       // This is reached only when the return code is 0. The reply is still checked for errors.
       checkForError(aCodedMsg); // check the reply for errors

   } // updatePMR

	/*
	 * @brief  This is the PMR Manager class for the RETAINSDI client.
	 * It contains methods for PMR transactions such as PMPC and <br>
	 * PMPB.
	*/
	//Methods
	/**
	 * @brief This method closes a PMR with the given close code
	 * (PMPC transaction).
	 *
	 * @param pmrId   - PMR to be closed.
	 * @param checkGeoOrApar  - Whether to request the "CK" or "NOCK"
	 * checks.
	 * @param closeCode - The code to close the PMR with.
	 * @param info    - Information about how to connect to the system.
	 *
	 * @exception RETAINSDIException   - Communication or SDI transaction error.
	 * @exception IllegalArgumentException    - Required argument is missing or invalid.
	 */
	public void close( PmrId pmrId, boolean checkGeoOrApar, 
	                   String closeCode, RetainInfo info) throws 
	      IllegalArgumentException, RETAINSDIException
	{
	   /// check closeCode
	  closeCode = closeCode.toUpperCase();
	  char secondChar = closeCode.charAt(1);
	  // A valid code has 5 characters: C first, then L, Q, V or W, any third character, L fourth
	  // and any fifth. The code is upper-cased first, so lower-case input passes.
	  if (closeCode.length() != 5 ||
	      closeCode.charAt(0) != 'C' ||
	      !(secondChar == 'L' || secondChar == 'Q' ||
	        secondChar == 'V' || secondChar == 'W') ||
	      closeCode.charAt(3) != 'L' )
	    throw(new IllegalArgumentException ("PmrMgr close - invalid Close Code"));

	  //Check required data
     if (pmrId.getPmrNo().length() != 5)
     {
       throw(new IllegalArgumentException("PmrMgr close - pmr number must be 5"+
       "characters"));
     }
     if (pmrId.getBranch().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - branch must be 3" +
       "characters"));
     }
     if (pmrId.getCountry().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - country must be 3" +
       "characters"));
     }

     //Create a SDI buffer and the header information
     SdiHeader hdr = new SdiHeader();
 
     //Save a place in the buffer for the header.
     int offSet = 256;
     int totalFields = 8;
     // The size must match the bytes the addElement calls below write. That is the 256-byte
     // header, a 6-byte element header for each of the 8 fields, and the data widths 6, 8, 79, 5,
     // 3, 3, 4 and 6. Together: 256 + 48 + 114 = 418 bytes. A field added below needs its width
     // added here and one more in totalFields, or the writes run past the end of the array.
     int totalMsg = offSet + (totalFields * 6);
     totalMsg += 6;
     totalMsg += 8;
     totalMsg += 79;
     totalMsg += 5;
     totalMsg += 3;
     totalMsg += 3;
     totalMsg += 4;  
     totalMsg += 6;  
     byte []buffer = new byte[totalMsg];

     //Set the sdi Header in the buffer.
	  System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPC"), 
        0, buffer, 0, 256);
     // The first 256 bytes hold the header, so elements start after it.
     offSet = 256;
       
     //Add the Userid and password for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            1236, 6,
                            info.getID());

     offSet = addElement( buffer,
                            offSet,
                            1237, 8,
                            info.getPW());

     //Add PMR number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            4, 
                            5,
                            pmrId.getPmrNo());

     //Add PMR Branch number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            2, 
                            3,
                            pmrId.getBranch());

     //Add PMR country number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            3, 
                            3,
                            pmrId.getCountry());

     offSet = addElement( buffer,
                            offSet,
                            1384, 79,  
                            "");
   
     // "CK" takes 2 of the 4 bytes of field 585; "NOCK" takes all 4.
     offSet = addElement( buffer,
                            offSet,
                            585, 4,                       
                            (checkGeoOrApar ? "CK" : "NOCK"));

     // The code goes into a 6-byte field although the code checked above has 5 characters. The 6
     // must match the width counted in totalMsg.
     offSet = addElement( buffer,
                            offSet,
                            610, 6,                       
                            (closeCode.toUpperCase()));
	
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		// Seven spaces pad the password so that any password of at least one character fills the 8
		// bytes taken next.
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		// Each password byte is converted to EBCDIC and then lowered by 63, the result kept as a
		// byte; the signon is only converted. These arrays, like mySignon and myPassword, are not
		// declared in this class and are set anew before every call.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		
		byte []frame;
		// getUseIPName chooses the makeTheCall overload that takes the extra false argument.
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info, false);
		else
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info);
		// The return code is read from info after the call, not parsed from frame.
		int rc = info.getReturnCode();
		if(rc !=0)
		{	
			// These instance fields are written only on a failing call, so they keep the values
			// from the last failure.
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				if(pmrdata.length>0)
				{	
	            // Only the first returned entry's message is used.
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      // Browser requests get the message text alone; other callers get the return
				      // code with it. All failure paths carry the same "close 1" tag and differ
				      // only in their last text.
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.close PMPC", "close 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.close PMPC", "close 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   // Reached when error messages are requested but getErrorMessage returns an empty
			   // array.
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			// Reached when info does not ask for the error message text.
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.close PMPC", "close 1", "Error Message Not Requested", info.getNodeName());  
		}
		// Runs only when the return code is zero; a nonzero code has already thrown above.
		checkForError(frame);
	}

	/**
	 * @brief This method closes a PMR with the given close code
	 * (PMPC transaction), optionally sending the URSF update flag.
	 *
	 * @param pmrDataObj - PmrData object holding the PMR id and
	 *     the URSF update value.
	 * @param pmrFlagsObj - PmrFlags object that identifies the
	 *     optional data fields to be sent.
	 *
	 * @param checkGeoOrApar  - Whether to request the "CK" or "NOCK"
	 * checks.
	 * @param closeCode - The code to close the PMR with.
	 * @param info    - Information about how to connect to the system.
	 *
	 * @exception RETAINSDIException   - Communication or SDI transaction error.
	 * @exception IllegalArgumentException    - Required argument is missing or invalid.
	 *  
	 */
	public void closePMR( PmrData pmrDataObj, PmrFlags pmrFlagsObj, 
	                       boolean checkGeoOrApar,
	                       String closeCode, 
	                       RetainInfo info)
	   throws IllegalArgumentException, RETAINSDIException
	{
	  //check closeCode
	  closeCode = closeCode.toUpperCase();
	  char secondChar = closeCode.charAt(1);
	  // Same close-code rule as close.
	  if (closeCode.length() != 5 ||
	      closeCode.charAt(0) != 'C' ||
	      !(secondChar == 'L' || secondChar == 'Q' ||
	        secondChar == 'V' || secondChar == 'W') ||
	      closeCode.charAt(3) != 'L' )
	    throw(new IllegalArgumentException ("PmrMgr close - invalid Close Code"));
 
	  //Check required data
     if (pmrDataObj.pmrId.getPmrNo().length() != 5)
     {
       throw(new IllegalArgumentException("PmrMgr close - pmr number must be 5"+
       "characters"));
     }
     if (pmrDataObj.pmrId.getBranch().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - branch must be 3" +
       "characters"));
     }
     if (pmrDataObj.pmrId.getCountry().length() != 3)
     {
       throw(new IllegalArgumentException("PmrMgr close - country must be 3" +
       "characters"));
     }

     // ursfUpdate is checked only when the flag is set; otherwise it is neither validated nor
     // sent.
     if (pmrFlagsObj.InURSFUpdateFlag)
     {
       // check that the update is U=update
       if (pmrDataObj.ursfUpdate != 'U')
       {
         throw new IllegalArgumentException(
         "Invalid URSFUpdate specified for close PMR.");
       }
     }

     //Create a SDI buffer and the header information
     SdiHeader hdr = new SdiHeader();
 
     //Save a place in the buffer for the header.
     int offSet = 256;
     int totalFields = 8;
     // Same sizing as close, giving 418 bytes for the 8 fixed fields. The optional URSF field adds
     // 7 more, for 425.
     int totalMsg = offSet + (totalFields * 6);
     totalMsg += 6;
     totalMsg += 8;
     totalMsg += 79;
     totalMsg += 5;
     totalMsg += 3;
     totalMsg += 3;
     totalMsg += 4; 
     totalMsg += 6;    
     
     if (pmrFlagsObj.InURSFUpdateFlag)
     {
     	 // The 7 bytes are a 6-byte element header plus 1 byte of data for field 1999. The field
     	 // count rises to 9 so that getHeader reports the extra field.
     	 totalMsg += 7;
       totalFields += 1;
     }
        
     byte []buffer = new byte[totalMsg];

     //Set the sdi Header in the buffer.
	  System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPC"), 
        0, buffer, 0, 256);
     offSet = 256;
       
     //Add the Userid and password for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            1236, 6,
                            info.getID());

     offSet = addElement( buffer,
                            offSet,
                            1237, 8,
                            info.getPW());

     //Add PMR number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            4, 
                            5,
                            pmrDataObj.pmrId.getPmrNo());

     //Add PMR Branch number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            2, 
                            3,
                            pmrDataObj.pmrId.getBranch());

     //Add PMR country number for PMPC transaction
     offSet = addElement( buffer,
                            offSet,
                            3, 
                            3,
                            pmrDataObj.pmrId.getCountry());

     offSet = addElement( buffer,
                            offSet,
                            1384, 79,  
                            "");
   
     offSet = addElement( buffer,
                            offSet,
                            585, 4,                       
                            (checkGeoOrApar == true ? "CK" : "NOCK"));

     offSet = addElement( buffer,
                            offSet,
                            610, 6,                       
                            (closeCode.toUpperCase()));

     // This must test the same flag as the sizing step above, so the buffer holds exactly the
     // fields written.
     if (pmrFlagsObj.InURSFUpdateFlag)
     offSet = addElement( buffer,
                            offSet,
                            1999, 1,                       
                            pmrDataObj.ursfUpdate + "");
	
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc( passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		
		byte []frame;
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info, false);
		else
		   frame = makeTheCall(info.getNode(), buffer, hdr, socketTimeout, info);
		int rc = info.getReturnCode();
		if(rc !=0)
		{	
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				// An empty array from getErrorMessage falls through to the "Not Returned 2"
				// exception below.
				if(pmrdata.length>0)
				{	
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.closePMR PMPC", "closePMR 1", "Error Message Not Requested", info.getNodeName());  
		}
		checkForError(frame);
	}	


	/** 
	 * @brief This method is used to return PMR fields (PMPB transaction).
	 * There are two ways to specify the PMR that should be returned:
	 * by the 12 byte IRIS file symbol, or by the PMR number,
	 * branch and country.
	 *
	 * @param pmrId - The PMR identification information.
	 * @param infoSelector - The information selector sent with
	 * the browse request.
	 * @param numberPmrs - The number of PMRs requested.
	 * @param pmrFlags - The flags determining which 
	 * fields shall be returned from the Browse request.
	 * @param info - Information about how to connect to the system.    
	 *
	 * @exception java.io.IOException  - IO error
	 * @exception java.lang.IllegalArgumentException   - Required data is missing.
	 * @exception java.io.FileNotFoundException,<br> 
	 * java.io.UnsupportedEncodingException,<br> 
	 * com.ibm.retain.sdi.RETAINSDIException
	 *               
	 * @return PmrData
	 *
	 */
	public PmrData browse( PmrId pmrId,
	                       String infoSelector,
 	                       int numberPmrs,
	                       PmrFlags pmrFlags,
	                       RetainInfo info)
	throws IOException,
	       IllegalArgumentException,
	       FileNotFoundException,
	       UnsupportedEncodingException,
      RETAINSDIException
  {
 	 //set the software/hardware request flag
 	 pmrFlags.SoftwareHardwareFlagFlag = true;
    
    //Test to make sure pmrFlags has at least one field selected.
    int totalPmrFlags = this.getBrowseLength(pmrFlags);

    String pmrStartPageNumber = null;
    String pmrStopPageNumber = null;
    
    // getBrowseLength counts after SoftwareHardwareFlagFlag has been forced on above. That flag is
    // set on the caller's PmrFlags object and stays set after the call.
    if (totalPmrFlags == 0) 
    { // / no data.
      throw new IllegalArgumentException("PmrMgr browse - no data" +
      " requested");
    }

    //determine the size of the buffer by checking the pmr id first.
    int pmrDataOffset = 256;
    byte[] buffer = null;
    SdiHeader hdr = null;
    // A zero first byte of the IRIS file symbol selects lookup by PMR number, branch and country.
    // Any other value selects the symbol path, where those three values are not checked.
    boolean noSymFile = pmrId.getIrisFileSym()[0]==0;
    if (noSymFile)
    { // / Did PmrId contain a SymFile
        // There was no sym file.
      //do validation on pmr number, branch and country
      if (pmrId.getPmrNo().length() != 5)
      {
          throw(new IllegalArgumentException("PmrMgr browse - pmr number" +
          " must be 5 characters"));
      }
      
      if (pmrId.getBranch().length() != 3)
      {
          throw(new IllegalArgumentException("PmrMgr browse - branch must be " +
          "3 characters"));
      }
     
      if (pmrId.getCountry().length() != 3)
      {
          throw(new IllegalArgumentException("PmrMgr browse - country must be " +
          "3 characters"));
      }

      //Save a place in the buffer for the header.
      int totalFields = 9;
      // Nine fields here: id, password, PMR number, branch, country, blank, information selector,
      // number of PMRs and the field bitmap. With 3 flags selected the size is 256 + 54 + 107 + 6
      // = 423 bytes, before any page-number fields.
      int totalMsg = 
      256 + 
      (totalFields * 6) +
      5 + // pmr number
      3 + // branch
      3 + // country
      6 + // user id
      8 + // password
      79 + // blank field
      1 + // - Information selector
      2 + //- Number of PMRs desired 
      (totalPmrFlags*2); // / PMR Data - a bitmap of returned fields.

      //check to see if we need to add space for the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrStartPageNumber = pmrId.getPmrStartPageNum();

        // A page number must be exactly 4 characters. The 10 bytes added below are a 6-byte
        // element header plus these 4.
        if ((pmrStartPageNumber == null) ||
            (pmrStartPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Start Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      //check to see if we need to add space for the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrStopPageNumber = pmrId.getPmrStopPageNum();

        if ((pmrStopPageNumber == null) ||
            (pmrStopPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Stop Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10; 
        // add one field
        totalFields += 1;
      }

      hdr = new SdiHeader();
      // The array is allocated only after the optional page-number fields have been counted, so
      // its size includes them.
      buffer = new byte[totalMsg];

      //Set the sdi Header in the buffer.
      System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPB"), 
        0, buffer, 0, 256);
      pmrDataOffset = 256;

      //Userid and password for PMPB
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1236, 6,
                                  info.getID());

      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1237, 8,
                                  info.getPW());

      //Add PMR number for PMPB transaction
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  4, 
                                  5,
                                  pmrId.getPmrNo());

     //Add PMR Branch number for PMPB transaction
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            2, 3,
                            pmrId.getBranch());

     //Add PMR country number for PMPB transaction
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            3, 3,
                            pmrId.getCountry());

     //Add the blank field
     pmrDataOffset = addElement( buffer,
                            pmrDataOffset,
                            1384, 79,  
                            "");

      //All browse transactions by PMR number have an information Selector.
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  723,
                                  1,         
                                  infoSelector);

      //find the number of pmrs
      // Build the element header.
      System.arraycopy( addElementHeader(725, 2), 0, buffer, pmrDataOffset, 6);
      // The PMR count is binary, so its element header is copied in directly and the offset is
      // advanced by hand rather than through addElement.
      pmrDataOffset += 6;

      //set the binary data field..
      ByteHelper.BytesFromInt( numberPmrs, b1, b2);
      // The two count bytes go in the order BytesFromInt fills b1 and b2.
      buffer[pmrDataOffset] = b1.value;
      buffer[pmrDataOffset+1] = b2.value;
      pmrDataOffset += 2;

      //check to see if we need to add the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1671,
                                    4,         
                                    pmrStartPageNumber);
      }

      //check to see if we need to add the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1672,
                                    4,         
                                    pmrStopPageNumber);
      }

      // Only the 6-byte header of the bitmap field is written here. Its totalPmrFlags*2 data bytes
      // are already counted in totalMsg and are left for fillBrowseGroupData, starting at the
      // offset this leaves.
      System.arraycopy( addElementHeader(1253, totalPmrFlags*2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;
    }	
    else    
    { 
      // Build a hdr and use SYM File.
      hdr = new SdiHeader();
      //Save a place in the buffer for the header.
      int totalFields = 6;
      // Six fields on this path: id, password, IRIS file symbol, blank, number of PMRs and the
      // field bitmap. No information selector, PMR number, branch or country is sent, so
      // infoSelector goes unused here. With 3 flags the size is 256 + 36 + 107 + 6 = 405 bytes.
      int totalMsg = 
          256 + 
          (totalFields * 6) + 
          6 + // user id
          8 + // password
          79+ // blank field
          12 +
          2 + //- Number of PMRs desired
          (totalPmrFlags*2); // PMR Data - a bitmap of returned fields.

      //check to see if we need to add space for the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrStartPageNumber = pmrId.getPmrStartPageNum();

        if ((pmrStartPageNumber == null) ||
            (pmrStartPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Start Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      //check to see if we need to add space for the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrStopPageNumber = pmrId.getPmrStopPageNum();

        if ((pmrStopPageNumber == null) ||
            (pmrStopPageNumber.length() != 4))
        {
          throw(new IllegalArgumentException
            ("Invalid PMR Stop Page Number specified for PMR browse."));
        }

        // add 10 for the element header and data
        totalMsg += 10;
        // add one field
        totalFields += 1;
      }

      buffer = new byte[totalMsg];

      //Set the sdi Header in the buffer.
      System.arraycopy(hdr.getHeader( info, totalMsg, 
        totalFields, "PMPB"), 
        0, buffer, 0, 256);
      pmrDataOffset = 256;

      //Userid and password for PMPB
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1236, 6,
                                  info.getID());

      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1237, 8,
                                  info.getPW());

      //Add the IRIS file symbol
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  930, 12,
                                  pmrId.getIrisFileSym());

      //add blank field.
      pmrDataOffset = addElement( buffer,
                                  pmrDataOffset,
                                  1384, 79,  
                                  "");

      //find the number of pmrs
      // Build the element header.
      System.arraycopy( addElementHeader(725, 2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;

      //set the binary data field..
      ByteHelper.BytesFromInt( numberPmrs, b1, b2);
      buffer[pmrDataOffset] = b1.value;
      buffer[pmrDataOffset+1] = b2.value;
      pmrDataOffset += 2;

      //check to see if we need to add the PMR start page number
      if (pmrFlags.PmrStartPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1671,
                                    4,         
                                    pmrStartPageNumber);
      }

      //check to see if we need to add the PMR stop page number
      if (pmrFlags.PmrStopPageNumFlag )
      {
        pmrDataOffset = addElement( buffer,
                                    pmrDataOffset,
                                    1672,
                                    4,         
                                    pmrStopPageNumber);
      }

      // As in the other branch, the bitmap data after this header is left for fillBrowseGroupData
      // to write.
      System.arraycopy( addElementHeader(1253, totalPmrFlags*2), 0, buffer, pmrDataOffset, 6);
      pmrDataOffset += 6;
    }// end of SYMPhrase hdr creation
 
    //Add the PMR data fields into the message
    byte[] pmrData = fillBrowseGroupData( buffer, pmrFlags, 
                      pmrDataOffset, pmrId.getSwHd());

      //make the call
		int socketTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes( mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			passwordArray[i] = 
				ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i])-63);
		}
		 
		byte []frame;
		// This sends pmrData, the array returned by fillBrowseGroupData, rather than buffer.
		if(info.getUseIPName())
		   frame = makeTheCall(info.getNode(), pmrData, hdr, socketTimeout,info, false);
		else
		   frame = makeTheCall(info.getNode(), pmrData, hdr, socketTimeout,info);

		//get iris return code
		int rc = info.getReturnCode();
		
		//get system time of pmr
		if (noSymFile)
		{
			info.getSystemTime();
		}
		
		if(rc !=0)
		{	
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();
			if(returnErrorMessage) 				  
			{
				PmrData [] pmrdata = getErrorMessage(frame);						
				if(pmrdata.length>0)
				{	
	            String errMessage = pmrdata[0].errorMessage.trim();	
					if( errMessage == null || errMessage.length()==0) 
					{
						throw new RETAINSDIException(rc, "Return Code (" +
						   rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Returned 1", info.getNodeName());		 	
					}
					else
					{	
				      if( fromBrowser)
					   {	
				          throw new RETAINSDIException(rc, "Message " + errMessage +
		                        " from PmrMgr.browse PMPB", "browse 1", "Error Message Returned 1", info.getNodeName());				
					   }	
					   else
					   {
						   throw new RETAINSDIException(rc, "Return Code (" +
					            rc +") - Error message - (" + errMessage +") from PmrMgr.browse PMPB", "browse 1", "Error Message Returned 2", info.getNodeName());	
					   }
					}	
			   }
			   throw new RETAINSDIException(rc, "Return Code (" +
			      rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Returned 2", info.getNodeName());  
			}
			throw new RETAINSDIException(rc, "Return Code (" +
			   rc +") from PmrMgr.browse PMPB", "browse 1", "Error Message Not Requested", info.getNodeName());  
		}     
		checkForError(frame);
		// Results are parsed only after a zero return code and checkForError.
		return(parseResults(frame, info));
  }

	/*
	 * Builds RETAIN SDI requests as a 256-byte header followed by data elements, each a 6-byte element
	 * header plus a fixed-width value. The length and element count given to the header must match
	 * exactly what is written after it.
	 */
	/** Gets PMR data from RETAIN based on the criteria provided.
	@param modData Holds the search criteria.
	@param pmrFlags Flags that identify which criteria are sent.
	@param retInfo Contains information about how to contact RETAIN.
	@return PmrData data returned based on the input criteria.
	@exception RETAINSDIException thrown when RETAIN catches an exception or this class has a problem.
	 */
	public PmrData browsePmrTracking(PmrData modData, PmrFlags pmrFlags, RetainInfo retInfo) 
		throws IOException, 
			IllegalArgumentException, 
			FileNotFoundException, 
			UnsupportedEncodingException, 
			RETAINSDIException {
		
		// This sets the flag on the caller's PmrFlags object for every browse, whatever the caller
		// passed in.
		pmrFlags.SoftwareHardwareFlagFlag = true;
		
		/*************************************************************
		*	Check input before dealing with the processing thread
		*************************************************************/
		if (pmrFlags.InCountryFlag && !pmrFlags.InCustomerNoFlag) {
			// Country needs customer number, but customer number alone is not rejected here.
			throw new IllegalArgumentException("Customer number and country must be specified together for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCPUTypeFlag && !pmrFlags.InCPUSerialFlag) {
			throw new IllegalArgumentException("CPU Type and CPU serial must be specified together for PmrMgr.browsePmrTracking");
		}
		
		// These checks make the search keys mutually exclusive: customer number with country, CPU
		// type with serial, IRIS file symbol, and problem service request id.
		if (pmrFlags.InCountryFlag && pmrFlags.InCustomerNoFlag 
			&& (pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InIrisFileSymFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("Customer number and country must not be specified with any other input for PmrMgr.browsePmrTracking");			
		}
		
		if (pmrFlags.InIrisFileSymFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("IRIS File and Symbol must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InProbServiceRequestIdFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InCPUTypeFlag || pmrFlags.InCPUSerialFlag || pmrFlags.InIrisFileSymFlag)) {
			throw new IllegalArgumentException("Problem Service Request Id must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCPUTypeFlag && pmrFlags.InCPUSerialFlag && (pmrFlags.InCountryFlag || pmrFlags.InCustomerNoFlag || pmrFlags.InIrisFileSymFlag || pmrFlags.InProbServiceRequestIdFlag)) {
			throw new IllegalArgumentException("CPU Type and CPU serial must not be specified with any other input for PmrMgr.browsePmrTracking");
		}
		
		if (pmrFlags.InCountryFlag) {
			if (modData.pmrId.getCountry() == null) {
				throw new IllegalArgumentException("Invalid country specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCustomerNoFlag) {
			if (modData.customerNo == null) {
				throw new IllegalArgumentException("Invalid customerNo specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCPUTypeFlag) {
			if (modData.cpuType == null) {
				throw new IllegalArgumentException("Invalid cpuType specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InCPUSerialFlag) {
			if (modData.cpuSerial == null) {
				throw new IllegalArgumentException("Invalid cpuSerial specified for PmrMgr.browsePmrTracking");
			}
		}
		
		// The match is case-sensitive, so only upper-case "Y" or "N" passes. A null value fails in
		// equals rather than reaching this exception.
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			if (!modData.daylightSavingsAdjust.equals("Y") &&
					!modData.daylightSavingsAdjust.equals("N")) {
				throw new IllegalArgumentException("Invalid daylightSavingsAdjust must be Y, N specified for PmrMgr.browsePmrTracking");
			}
		}
		if (pmrFlags.InIrisFileSymFlag) {
			if (modData.pmrId.getIrisFileSym() == null) {
				throw new IllegalArgumentException("Invalid irisFileSym specified for PmrMgr.browsePmrTracking");
			}
		}
		
		if (pmrFlags.InProbServiceRequestIdFlag) {
			if (modData.probServiceRequestId == null) {
				throw new IllegalArgumentException("Invalid probServiceRequestId specified for PmrMgr.browsePmrTracking");
			}
		}
		
		/*******************************
		*	Parameter checking complete
		*******************************/
		
		SdiHeader head = new SdiHeader();

		int offset = 0;
		// This counts the elements sent. It starts at 3 for signon, password and element 1384.
		// Each optional element below adds one, plus 6 header bytes and its data width to reqLen.
		// With no options the length is 256 + 18 + 6 + 8 + 79 = 367. Adding country and customer
		// number gives 367 + 9 + 13 = 389 and 5 elements.
		int monthly = 3;
		int numElements = 0;
		
		//req data starts at offset 256 after the header
		int reqLen = 256 + 6 * monthly +
			6 + 8 + 79;

		// Each width added here must equal the width passed to addElement below under the same
		// flag. Otherwise repos is sized wrongly for the length written into the header.
		if (pmrFlags.InCountryFlag)	{
			reqLen += ( 3 + 6);			
			monthly++;
		}
		
		if (pmrFlags.InCustomerNoFlag) {			
			reqLen += (7 + 6);
			monthly++;
		}
		if (pmrFlags.InCPUTypeFlag) {			
			reqLen += (4 + 6);
			monthly++;
		}
		if (pmrFlags.InCPUSerialFlag) {
			reqLen += (7 + 6);
			monthly++;
		}
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			reqLen += (1 + 6);			
			monthly++;
		}
		if (pmrFlags.InIrisFileSymFlag) {
			reqLen += (12 + 6);			
			monthly++;
		}
		if (pmrFlags.InProbServiceRequestIdFlag) {
			reqLen += (11 + 6);			
			monthly++;
		}
		if (pmrFlags.InTimeZoneAdjustFlag) {
			reqLen += (2 + 6);			
			monthly++;
		}

		numElements = monthly;
		byte repos[] = new byte[reqLen];
		int nextOffset = 0;
		// The header carries reqLen and numElements, so both must be final before this call.
		System.arraycopy(head.getHeader(retInfo, reqLen, numElements, "PMTK"), 0, repos, offset, 256);
		/*****************************************
		*	Add the request data.
		*
		*	The 256 used below is the repos header size.
		*****************************************/
		nextOffset = offset + 256;
		nextOffset = addElement(repos, nextOffset, 1236, 6, retInfo.getID());
		nextOffset = addElement(repos, nextOffset, 1237, 8, retInfo.getPW());
		// Element 1384 is sent with an empty value, yet it still takes 79 bytes, as counted in
		// reqLen.
		nextOffset = addElement(repos, nextOffset, 1384, 79, "");
		
		if (pmrFlags.InCountryFlag) {
			nextOffset = addElement(repos, nextOffset, 3, 3,
					modData.pmrId.getCountry());
		}
		if (pmrFlags.InCustomerNoFlag) {
			nextOffset = addElement(repos, nextOffset, 11, 7,
						modData.customerNo);
		}
		if (pmrFlags.InCPUTypeFlag) {
			nextOffset = addElement(repos, nextOffset, 22, 4,
						modData.cpuType);
		}
		if (pmrFlags.InCPUSerialFlag) {
			nextOffset = addElement(repos, nextOffset, 39, 7,
						modData.cpuSerial);
		}
		if (pmrFlags.InDaylightSavingsAdjustFlag) {
			nextOffset = addElement(repos, nextOffset, 723, 1, modData.daylightSavingsAdjust);
		}
		if (pmrFlags.InIrisFileSymFlag) {
			nextOffset = addElement(repos, nextOffset, 930, 12,
						modData.pmrId.getIrisFileSym());
		}
		if (pmrFlags.InProbServiceRequestIdFlag) {
			nextOffset = addElement(repos, nextOffset, 2221, 11,
						modData.probServiceRequestId);
		}
		// The time zone adjustment is written as two raw bytes split from an int, not as text, so
		// its element header is built separately. b1 and b2 are instance fields shared by every
		// call on this object.
		if (pmrFlags.InTimeZoneAdjustFlag) {			
			System.arraycopy(addElementHeader(725, 2), 0, repos, nextOffset, 6);
			nextOffset += 6;
			ByteHelper.BytesFromInt(modData.timeZoneAdjust, this.b1, this.b2);
			repos[nextOffset] = this.b1.value;
			repos[nextOffset + 1] = this.b2.value;
			nextOffset += 2;
		}
				
		/****************************************************
		*	Call RETAIN
		****************************************************/
		int timeoutValue = retInfo.getSocketTimeout();
		mySignon = retInfo.getID();
		myPassword = retInfo.getPW();
		// Appending 7 spaces makes any password of 1 to 7 characters reach the 8 bytes taken
		// below.
		myPassword += "       ";
		
		// Encode userid and password		
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);		
		// Each byte is converted to EBCDIC before 63 is subtracted. The two steps must stay in
		// this order.
		for (int idx = 0; idx < 8; idx++) {
			passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
			passwordArray[idx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[idx]) - 63);
		}
		
		byte callBackData[] = null;
		// When getUseIPName is true the call goes by node name through the six-argument overload.
		// Otherwise it uses the five-argument overload.
		if (retInfo.getUseIPName())	{
			callBackData = makeTheCall(retInfo.getNode(),
						repos, 
						head, 
						timeoutValue, 
						retInfo,
						false);
		} else {
			// Communicate using IP Address
			callBackData = makeTheCall(retInfo.getNode(), 
						repos, 
						head, 
						timeoutValue, 
						retInfo);
		}

		/****************************************************
		*	Process the response
		*
		*	If zero is returned a successful run occurred.  Otherwise the 
		*	error flags that are in the RetainInfo object will determine 
		*	what happens next.
		*****************************************************/
		int rc = retInfo.getReturnCode();
		// Any nonzero return code ends in a RETAINSDIException. The flags only choose which
		// message text is built. Both flags are kept in instance fields.
		if (rc != 0) {
			returnErrorMessage = retInfo.getReturnErrorMessage();
			fromBrowser = retInfo.getReqFromBrowser();
			if (returnErrorMessage) {
				PmrData errorData[] = getErrorMessage(callBackData);
				if (errorData.length > 0) {
					String errorMsg = errorData[0].errorMessage.trim();
					if (errorMsg == null || errorMsg.length() == 0) {
						 throw new RETAINSDIException(rc, "Return Code (" + rc + 
						 ") from " + "PmrMgr.browsePmrTracking" + " " + "PMTK",
								 "browse 1", "Error Message Not Returned 1", 
								 retInfo.getNodeName());			
					} else {				
						// Browser requests get the RETAIN message alone. Other callers also get
						// the return code.
						if (fromBrowser) {
							 throw new RETAINSDIException(rc, "Message " + errorMsg + 
								" from " + "PmrMgr.browsePmrTracking" + " " + "PMTK", 
								"browse 1",	"Error Message Returned 1", 
								retInfo.getNodeName());
						} else {
							 throw new RETAINSDIException(rc, "Return Code (" + rc +
							") - Error message - (" + errorMsg + ") from PmrMgr.browsePmrTracking " + "PMTK",
							"browse 1",	"Error Message Returned 2",
							retInfo.getNodeName());
						}
					}
				} else {
					 throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
					 						"PmrMgr.browse" + " " + "PMTK",
											"browsePmrTracking 1",
											"Error Message Not Returned 2",
											retInfo.getNodeName());
				}
			} else {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
                							"PmrMgr.browse" + " " + "PMTK",
                							"browsePmrTracking 1",
                							"Error Message Not Requested",
                							retInfo.getNodeName());
			}			
		}
		// A zero return code still passes through checkForError before the reply is parsed.
		checkForError(callBackData);
		return parseResults(callBackData, retInfo);
	}
	
	/** Adds a complete NLS or non-NLS text record.
	@param data The problem record to be appended to a problem.
	@param flags Flags that identify what data elements are to be sent.
	@param retInfo Contains information about how to contact RETAIN.
	*/
	public void addText(PmrData data, PmrFlags flags, RetainInfo retInfo) 
		throws IllegalArgumentException, RETAINSDIException {

		// The PMR number, branch and country must have exactly the widths of their elements below:
		// 5, 3 and 3.
		if (data.pmrId == null) {
			throw new IllegalArgumentException("PmrMgr addtext - invalid Pmr Id");
		} 
		
		if (data.pmrId.getPmrNo().length() != 5) {
			throw new IllegalArgumentException("PmrMgr addNlsText - pmr number must be 5" + 
													"characters");
		}

		if (data.pmrId.getBranch().length() != 3) {
			throw new IllegalArgumentException("PmrMgr addNlsText - branch must be 3" +
													"characters");
		}

		if (data.pmrId.getCountry().length() != 3) {
			throw new IllegalArgumentException("PmrMgr addNlsText - country must be 3" + 
													"characters");
		}


		// Either case is accepted here. The value is upper-cased before sending.
		if (flags.InAuthorSurveyFlagFlag) {
			if (data.authorSurveyFlag != 'Y' && data.authorSurveyFlag != 'N' 
				&& data.authorSurveyFlag != 'y' && data.authorSurveyFlag != 'n') {
				throw new IllegalArgumentException("Invalid authorSurveyFlag specified" + 
						" for PmrMgr.addText.  AuthorSurveyFlag must be 'Y' or 'N'.");
			}
		}

		if (flags.InInfoNetworkNodeFlag) {
			if (data.infoNetworkNode == null) {
				throw new IllegalArgumentException("Invalid infoNetworkNode specified for"+ 
					" PmrMgr.addText.");
			}
		}

		if (flags.InInfoNetworkUserIdFlag) {
			if (data.infoNetworkUserId == null) {
				throw new IllegalArgumentException("Invalid infoNetworkUserId specified " + 
												"for PmrMgr.addText.");
			}
		}
		
		if (flags.InSurveyCodeFlag) {
			if (data.surveyCode == null) {
				throw new IllegalArgumentException("Invalid survey code specified for PmrMgr.addText.");
			}
		}
		
		// Either case of H or S is accepted. It is mapped to a code before sending.
		if (flags.InSwHdFlag) {
			if (data.getHardwareSoftwareInd() != 'H' && data.getHardwareSoftwareInd() != 'S' &&
				data.getHardwareSoftwareInd() != 'h' && data.getHardwareSoftwareInd() != 's') {
				throw new IllegalArgumentException("PmrMgr.addText HardwareSoftwareInd must contain an 'H' or 'S'.");
			}
		}

		if (flags.InTextFlag) {
			if (data.inputText == null || data.inputText.length == 0) {
				throw new IllegalArgumentException("Invalid text specified for PmrMgr.addText");
			}
		}
		
		// Exactly one of plain text or NLS text must be sent.
		if (flags.InTextFlag && flags.InNLSPmrTextFlag) {
			throw new IllegalArgumentException("PmrMgr.addText cannot contain both text and NLS text in the same transaction.");
		}

		if (!flags.InTextFlag && !flags.InNLSPmrTextFlag) {
			throw new IllegalArgumentException("PmrMgr.addText requires that either Text or NLS Text be sent to RETAIN.");
		}

		if (flags.InNLSPmrTextFlag) {
			if (data.nlsTextHex.length == 0) {
				throw new IllegalArgumentException("Invalid NLS Text specified for PmrMgr.addText");
			}
		}
		
		if (flags.InURSFUpdateFlag) {
			// Only 'U' is accepted for this element.
			if (data.ursfUpdate != 'U') {
				throw new IllegalArgumentException("Invalid URSFUpdate specified for PmrMgr.addText.");
			}
		}
								

		/*******************************
		*	Parameter checking complete
		*******************************/
		
		SdiHeader head = new SdiHeader();

		int offset = 0;
		// This starts at 6 for signon, password, PMR number, branch, country and element 1384.
		// With no options the length is 256 + 36 + 6 + 8 + 5 + 3 + 3 + 79 = 396. Two text lines
		// add 2 * 78, giving 552 and 8 elements.
		int fixed = 6;
		int numElements = 0;
		
		//add data starts at offset 256 here
		int reqLen = 256 + 6 * fixed +
			6 + 8 + 5 +	3 + 3 + 79;

		if (flags.InAuthorSurveyFlagFlag) {
			reqLen += (1 + 6);			
			fixed++;
		}
		
		// The CAD, text and NLS arrays each send one element per entry, so both the length and the
		// count scale with array size.
		if (flags.InCADActionFlag) {			
			reqLen += (data.cadAction.length * (27 + 6));
			fixed = fixed + data.cadAction.length;
		} 

		if (flags.InCADTextFlag) {			
			reqLen += (data.cadText.length * (27 + 6));
			fixed = fixed + data.cadText.length;
		} 

		if (flags.InCADPartsFlag) {			
			reqLen += (data.cadParts.length * (74 + 6));
			fixed = fixed + data.cadParts.length;
		} 
		
		if (flags.InInfoNetworkNodeFlag) {
			reqLen += (8 + 6);			
			fixed++;
		}

		if (flags.InInfoNetworkUserIdFlag) {
			reqLen += (8 + 6);			
			fixed++;
		}

		if (flags.InSurveyCodeFlag) {			
			reqLen += (2 + 6);			
			fixed++;
		}
		
		if (flags.InURSFUpdateFlag) {
			reqLen += (1 + 6);			
			fixed++;
		}		
		
		if (flags.InSwHdFlag) {			
			reqLen += (1 + 6);			
			fixed++;
		}

		if (flags.InTextFlag) {			
			reqLen += (data.inputText.length * (72 + 6));	
			fixed = fixed + data.inputText.length;
		} 
		
		if (flags.InNLSPmrTextFlag) {			
			reqLen += (data.nlsTextHex.length * (74 + 6));	
			fixed = fixed + data.nlsTextHex.length;

		}
		

		numElements = fixed;
		byte repos[] = new byte[reqLen];
		int nextOffset = 0;
		System.arraycopy(head.getHeader(retInfo, reqLen, numElements, "PMAT"), 0, repos, offset, 256);
		/*****************************************
		*	Add the request data.
		*
		*	The 256 used below is the repos header size.
		*****************************************/
		nextOffset = offset + 256;
		nextOffset = addElement(repos, nextOffset, 1236, 6, retInfo.getID());
		nextOffset = addElement(repos, nextOffset, 1237, 8, retInfo.getPW());
		nextOffset = addElement(repos, nextOffset, 4, 5, 
						data.pmrId.getPmrNo());
		nextOffset = addElement(repos, nextOffset, 2, 3,
						data.pmrId.getBranch());
		nextOffset = addElement(repos, nextOffset, 3, 3,
						data.pmrId.getCountry());
		nextOffset = addElement(repos, nextOffset, 1384, 79, "");
		
		if (flags.InAuthorSurveyFlagFlag) {
			char authorSurveyFlag = Character.toUpperCase(data.authorSurveyFlag);
			nextOffset = addElement(repos, nextOffset, 1257, 1,
					authorSurveyFlag + "");							
		}		
		
		if (flags.InCADActionFlag) {
			for (int idx = 0; idx < data.cadAction.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1821, 27, data.cadAction[idx]);
			}
		} 
		
		if (flags.InCADTextFlag) {
			for (int idx = 0; idx < data.cadText.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1820, 27, data.cadText[idx]);
			}
		} 

		if (flags.InCADPartsFlag) {
			for (int idx = 0; idx < data.cadParts.length; idx++) {
				nextOffset = addElement(repos, nextOffset, 1822, 74, data.cadParts[idx]);
			}
		} 

		if (flags.InInfoNetworkNodeFlag) {
			nextOffset = addElement(repos, nextOffset, 334, 8, data.infoNetworkNode);
		}

		if (flags.InInfoNetworkUserIdFlag) {
			nextOffset = addElement(repos, nextOffset, 333, 8, data.infoNetworkUserId);
		}

		if (flags.InSurveyCodeFlag) {
			nextOffset = addElement(repos, nextOffset, 1248, 2,
							data.surveyCode);
									
		}
		
		if (flags.InURSFUpdateFlag) {
			nextOffset = addElement(repos, nextOffset, 1999, 1,
					data.ursfUpdate + "");							
		}	

		if (flags.InSwHdFlag) {
			char hd = data.getHardwareSoftwareInd();
			byte swhd = 0;
			
			// Map the indicator to the code that SoftHard tests
			switch(hd) {
				case 'h':
				case 'H':
					swhd = 27;
					break;
				case 's':
				case 'S':
					swhd = -95;
					break;
			}	
			
			nextOffset = addElement(repos, nextOffset, 1135, 1,
					SoftHard.isHardware(swhd) ? "H" : "S" );							
		}	
		
		
		if (flags.InTextFlag) {
			// These checks repeat the text validation above, so the loop runs only for a non-empty
			// array.
			if (data.inputText != null) {
				if (data.inputText.length > 0) {
					for (int idx = 0; idx < data.inputText.length; idx++)	{
						nextOffset = addElement(repos, nextOffset, 331, 72, data.inputText[idx]);
					}
				}
			}
		}
		
		
		if (flags.InNLSPmrTextFlag) {	
			
			/* Create NlsTextLineHex array. */
			
			byte[] nlsText = null;
			// The array is replaced by getNlsTextHex. The loop bound comes from data.nlsTextHex,
			// so that result must hold at least as many lines.
			NlsTextLineHex[] nlsTextLineHex = new NlsTextLineHex[data.nlsTextHex.length];
			nlsTextLineHex = data.getNlsTextHex();			
			
			for (int idx = 0; idx < data.nlsTextHex.length; idx++) {
				nlsText = new byte[74];
				nextOffset = addElement(repos, nextOffset, 107, 74,
						nlsTextLineHex[idx].getNLSTextBytesHex());	
			}
		}

		
		
		/****************************************************
		*	Call RETAIN
		****************************************************/
		int timeoutValue = retInfo.getSocketTimeout();
		mySignon = retInfo.getID();
		myPassword = retInfo.getPW();
		myPassword += "       ";
		
		// Use getUseIPName method to decide what type of transaction
		
		// Encode userid and password		
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		
		for (int idx = 0; idx < 8; idx++) {
			passwordArray[idx] = AsciiToEbcdic.asc2ebc(passwordArray[idx]);
			passwordArray[idx] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[idx]) - 63);
		}
		
		byte callBackData[] = null;
		if (retInfo.getUseIPName())	{
			callBackData = makeTheCall(retInfo.getNode(),
						repos, 
						head, 
						timeoutValue, 
						retInfo,
						false);
		} else {
			// Communicate using IP Address
			callBackData = makeTheCall(retInfo.getNode(), 
					repos, 
					head, 
					timeoutValue, 
					retInfo);
		}


		/****************************************************
		*	Process the response
		*
		*	If zero is returned a successful run occurred.  Otherwise the 
		*	error flags that are in the RetainInfo object will determine 
		*	what happens next.
		*****************************************************/
		int rc = retInfo.getReturnCode();
		if (rc != 0) {
			returnErrorMessage = retInfo.getReturnErrorMessage();
			fromBrowser = retInfo.getReqFromBrowser();
			if (returnErrorMessage) {
				PmrData errorData[] = getErrorMessage(callBackData);
				if (errorData.length > 0) {
					String errorMsg = errorData[0].errorMessage.trim();
					if (errorMsg == null || errorMsg.length() == 0) {
						 throw new RETAINSDIException(rc, "Return Code (" + rc + 
						 ") from " + "PmrMgr.addText" + " " + "PMAT",
								 "PmrMgr.addText 1", "Error Message Not Returned 1", 
								 retInfo.getNodeName());			
					} else {				
						if (fromBrowser) {
							 throw new RETAINSDIException(rc, "Message " + errorMsg + 
								" from " + "PmrMgr.addText" + " " + "PMAT", 
								"PmrMgr.addText 1",	"Error Message Returned 1", 
								retInfo.getNodeName());
						} else {
							 throw new RETAINSDIException(rc, "Return Code (" + rc +
							") - Error message - (" + errorMsg + ") from PmrMgr.addText " + "PMAT",
							"PmrMgr.addText 1",	"Error Message Returned 2",
							retInfo.getNodeName());
						}
					}
				} else {
					 throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
					 						"PmrMgr.addText" + " " + "PMAT",
											"PmrMgr.addText 1",
											"Error Message Not Returned 2",
											retInfo.getNodeName());
				}
			} else {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from " + 
                							"PmrMgr.addText" + " " + "PMAT",
                							"PmrMgr.addText 1",
                							"Error Message Not Requested",
                							retInfo.getNodeName());
			}			
		}
		// There is no result to return. Success is only the absence of an exception.
		checkForError(callBackData);
	}
	
	/**
	 * This overload passes a new FmtRecordFlags, so the format flags stay at their defaults.
	 */
	public void formatPanel(PmrId pmrId, 
			String irisFileSym, 
			FmtRecordData modData, 
			String serviceOptions,
			RetainInfo retInfo) 
	throws IllegalArgumentException, RETAINSDIException {
		formatPanel(pmrId, irisFileSym, modData, new FmtRecordFlags(), serviceOptions, retInfo);
	}

    /**
     *	Call the panel formatter service.
     *
     *	@param pmrid   This is the pmr id.
     *	@param fileType   This will be either an FA or FI panel.
     *	@param myRecord   This is the content of the panel to be formatted. 
     * @param fmtRecordFlags   This data flags for the panel.
     * @param documentName   Sent with the request when the panel number is below 100.
     * @param myReq   This is the request parameters to be sent to RETAIN.
     * @throws RETAINSDIException
     */
    public void formatPanel(PmrId pmrid,String fileType, FmtRecordData myRecord,FmtRecordFlags fmtRecordFlags,String documentName, RetainInfo myReq)
        throws IllegalArgumentException, RETAINSDIException
    {
        byte[] pdfBytes = null;
        
        // check parms
        if ( pmrid == null)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - invalid Pmr Id" );
        }
        if ( pmrid.getPmrNo().length() != 5)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - pmr number must be 5characters" );
        }
        if ( pmrid.getBranch().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - branch must be 3characters" );
        }
        if ( pmrid.getCountry().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr addFormatPanel - country must be 3characters" );
        }
        // fileType must not be null. Only "FA" gets the format checks below, and any other value
        // skips them.
        String str = fileType.toUpperCase();
        if (str.equals("FA"))
        {
            // For FA, node and position must be given together or not at all; either one alone is
            // rejected.
            if (fmtRecordFlags.InFmtNodeFlag && !fmtRecordFlags.InFmtPositionFlag)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - Format Node and Format Position must be set together.");
            }
            if (fmtRecordFlags.InFmtPositionFlag && !fmtRecordFlags.InFmtNodeFlag)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - Format Node and Format Position must be set together.");
            }
        }        
        
        if (str.equals("FA"))
        {
            if (fmtRecordFlags.InFmtBusinessUnitFlag && myRecord.formatBusinessUnit==null)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit" );
            }
            if (fmtRecordFlags.InFmtBusinessUnitFlag && (!myRecord.formatBusinessUnit.equals("DOM") && !myRecord.formatBusinessUnit.equals("USA") && !myRecord.formatBusinessUnit.equals("EMA") && !myRecord.formatBusinessUnit.equals("AFE") ))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be DOM, USA, EMA or AFE." );
            }
            if (fmtRecordFlags.InFmtNodeFlag && myRecord.formatNode==null)
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatNode" );
            }
            if (fmtRecordFlags.InFmtNodeFlag && (!myRecord.formatNode.equals("BDC") && !myRecord.formatNode.equals("SF2") && !myRecord.formatNode.equals("RAL") && !myRecord.formatNode.equals("RTA") && !myRecord.formatNode.equals("UTS") && !myRecord.formatNode.equals("UTR") && !myRecord.formatNode.equals("RS3") && !myRecord.formatNode.equals("RS4") && !myRecord.formatNode.equals("BDD") && !myRecord.formatNode.equals("BOL")))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be BDC, SF2, RAL, RTA, UTS, UTR, RS3, RS4, BDD, or BOL." );
            }
            // A blank position gets its own message. Any other value outside '1' to '4' is
            // rejected by the next check.
            if (fmtRecordFlags.InFmtPositionFlag && myRecord.formatPosition == ' ')
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatPosition" );
            }
            if (fmtRecordFlags.InFmtPositionFlag && (myRecord.formatPosition != '1' && myRecord.formatPosition != '2' && myRecord.formatPosition != '3' && myRecord.formatPosition != '4' ))
            {
                throw new IllegalArgumentException( "PmrMgr formatBrowse - invalid formatBusinessUnit.  Must be 1, 2, 3, or 4." );
            }

        }         
        
        //======================================================
        // Set up the PMAT request and perform it.
        String tempData = null;
        byte[] tempArray = null;
        int j = 0;
        int totlen = 0;
        int cnt = 0;

        // formattedPanelNumber must be numeric, or parseInt throws NumberFormatException before
        // anything is sent. It is parsed again below, so both length counting and element writing
        // see the same value.
        int fileno = Integer.parseInt(myRecord.formattedPanelNumber);  
        // The panel number goes out as a 4-digit zero-padded field; for example 7 becomes "0007"
        // and 123 becomes "0123".
        String panelNumber = new DecimalFormat("0000").format(fileno);
        
        
        // Build header
        SdiHeader header = new SdiHeader();
        
        // count the groups: signon, password, pmr number, branch, country, user text, file type and panel number.
        cnt = 8;
        
        // Base plus the data of the signon, password, pmr number, branch, country, user text, file type and panel number groups.
        totlen = 256 + 6 + 8 + 5 + 3 + 3 + 79 + 2 + 4;
            
        // Panel lines plus the one byte 632 group.
    if (str.equals("FA") || str.equals("FI"))
    {
        // Each panel line takes 80 bytes in the 631 group, and the 632 group takes 1 byte. For
        // example 3 lines add 241 bytes and two groups.
        totlen += (myRecord.formatRecordLine.length *80) + 1;  
        cnt = cnt + 2;
    }
    
    //number <100 length
    if (Integer.parseInt(myRecord.formattedPanelNumber) < 100)
    {
        // The 3-byte document name group is only added for panels below 100. This check must stay
        // in step with the one that writes group 41 below, or the buffer size and group count will
        // not match.
        totlen = totlen + 3;
        cnt = cnt + 1;
    }
    
    // These are yes/no flag lengths
    if (str.equals("FA")) 
    {
        if (fmtRecordFlags.InFmtBusinessUnitFlag)
        {
            totlen = totlen + (6 + 3);
            cnt = cnt + 1;
        }
        if (fmtRecordFlags.InFmtNodeFlag)
        {
            totlen = totlen + (6 + 3);
            cnt = cnt + 1;
        }
        if (fmtRecordFlags.InFmtPositionFlag)
        {
            totlen = totlen + (6 + 1);
            cnt = cnt + 1;
        }
    }       
    
        // Now add group header lengths.
        totlen = totlen + (cnt * 6);
        
        // Get the stuff that goes in the header.
        tempArray = header.getHeader(myReq, totlen, cnt, "PMAT");
        // Only the 256-byte base is copied from the header; the groups are written after it.
        byte[] hdrArray = new byte[totlen];
        System.arraycopy(tempArray,0,hdrArray,0,256);
        
        // Get the base stuff and setup return/to's.
        int returnbufferoffset = 256;
        
        // Insert the new stuff

        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1236, 6, myReq.getID() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1237, 8, myReq.getPW() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 4, 5, pmrid.getPmrNo() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 2, 3, pmrid.getBranch() );
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 3, 3, pmrid.getCountry() );
        // The user text group is always sent empty, but its 79 bytes are still counted in totlen.
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1384, 79, "" );

        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 629, 2,fileType);
        returnbufferoffset = addElement( hdrArray, returnbufferoffset, 630, 4,panelNumber );
        
        // This branch compares fileType as passed, while the length branch above compares the
        // upper-cased str.
        if (fileType.equals("FA") || fileType.equals("FI"))
        {
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 631, 80,myRecord );
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 632, 1,"X" );
        }
        
        //number <100 
        if (Integer.parseInt(myRecord.formattedPanelNumber) < 100)
        {
            // documentName is written as a 3-byte field; the length branch above reserved 3 bytes
            // and one group for it.
            returnbufferoffset = addElement( hdrArray, returnbufferoffset, 41, 3,documentName );
        }
        
        // The format flags were checked above to be consistent and to hold allowed values, and the
        // same flags sized the buffer, so what is written here matches totlen and cnt.
        if (str.equals("FA")) 
        {
            if (fmtRecordFlags.InFmtBusinessUnitFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1656, 3, myRecord.formatBusinessUnit);
            }
            if (fmtRecordFlags.InFmtNodeFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1657, 3, myRecord.formatNode);
            }
            if (fmtRecordFlags.InFmtPositionFlag)
            {
                returnbufferoffset = addElement( hdrArray, returnbufferoffset, 1658, 1, "" + myRecord.formatPosition);
            }
        }
        
        // Call the service.
        // middleware timout interval. 
        int timeout = myReq.getSocketTimeout();
        
        // set up info for call
        mySignon = myReq.getID();
        // Seven spaces are appended so the password fills all 8 bytes even when it is short.
        myPassword = myReq.getPW() + "       ";

        // Fill array with signon to send.
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        // Each of the 8 password bytes is converted to EBCDIC and then lowered by 63, keeping only
        // the low byte. The same transform is used by every request in this class.
        for (int i=0;i<8;i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnBytes;
        // When IP names are in use, the overload taking the extra false argument is called.
        if (myReq.getUseIPName()) 
        {
            returnBytes = makeTheCall(myReq.getNode(), hdrArray, header, timeout, myReq,false);
        } 
        else 
        {
            returnBytes = makeTheCall(myReq.getNode(), hdrArray, header, timeout, myReq);
        }
        
        // get return code then double test the base.
        int rc = myReq.getReturnCode();
        // Any nonzero return code ends in a RETAINSDIException. The error text is only parsed out
        // of the reply when the request asked for it. Browser requests get the message alone, and
        // other callers also get the return code.
        if(rc != 0)
        {
            // These fields are overwritten from myReq on each failed call, so they reflect only
            // the most recent failure on this instance.
            returnErrorMessage = myReq.getReturnErrorMessage();
            fromBrowser = myReq.getReqFromBrowser();
            if(returnErrorMessage)
            {
                PmrData myData[] = getErrorMessage(returnBytes);
                if(myData.length > 0)
                {
                    String errorMsg = myData[0].errorMessage.trim();
                    if(errorMsg == null || errorMsg.length() == 0)
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Returned 1",myReq.getNodeName());
                    }
                    else
                    {
                        if(fromBrowser)
                        {
                            throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Returned 2",myReq.getNodeName());
                        }
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Returned 2",myReq.getNodeName());
                }
            }
            else
            {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.formatPanel PMAT", "formatPanel 1", "Error Message Not Requested",myReq.getNodeName());
            }    
        } 
        
        // check for error
        checkForError(returnBytes);
    }    

    /**
     * Get the list of attachments of a pmr from RETAIN.
     * @param pmrData   This holds the pmr id.
     * @param recCntHld   Holder for the record count.
     * @param myReq   This is the request parameters to be sent to RETAIN.
     * @return A PmrData array that has the attachments.
     */
    public PmrData[] attachList(PmrData pmrData, IntHolder recCntHld, RetainInfo myReq)
    throws IOException, IllegalArgumentException, UnsupportedEncodingException, com.ibm.retain.sdi.RETAINSDIException
        {
        PmrData[] pmrDataAry = null;
        // Passed to the list parser as the data type for every returned attachment.
        String dType = "C";
    
        // Check parms,
        if ( pmrData == null)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - invalid Pmr Id" );
        }
        if ( pmrData.pmrId.getPmrNo().length() != 5)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - pmr number must be 5characters" );
        }
        if ( pmrData.pmrId.getBranch().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - branch must be 3characters" );
        }
        if ( pmrData.pmrId.getCountry().length() != 3)
        {
            throw new IllegalArgumentException( "PmrMgr attachment list - country must be 3characters" );
        }
        
        // Set up to request attachment list
        String brnc = pmrData.pmrId.getBranch();
        String ctry = pmrData.pmrId.getCountry();
        String pmrn = pmrData.pmrId.getPmrNo();
        
        // Build header
        SdiHeader header = new SdiHeader();
        
        // create flags
        PmrFlags pmrFlags = new PmrFlags();
        
        // The flag length is not part of the request length.
        getLength(pmrFlags);
        
        // Six groups: signon, password, user text, pmr number, branch and country.
        int cnt = 6;        // Number of groups.
        
        // Add in base length
        int totallength = 256;    // char byte[256] base;
        
        // Add in other fixed regions.
        totallength = totallength + (cnt*6) +   // Header
                                    6 +         // 1236 = signon
                                    8 +         // 1237 = password
                                    79 +        // 1384 = user text
                                    5 +         // 04 = pmr number
                                    3 +         // 02 = branch
                                    3;          // 03 = country code
        
        // Get the stuff that goes in the header.
        byte[] temparray = header.getHeader(myReq, totallength, cnt, "PMAL");
        byte[] callarray = new byte[totallength];
        System.arraycopy(temparray,0,callarray,0,256);
        
        // Get the base stuff and setup return/to's.
        int returnbufferoffset = 256;
        
        // Insert the new stuff
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1236, 6, myReq.getID() ); 
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1237, 8, myReq.getPW() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 4, 5, pmrData.pmrId.getPmrNo());
        returnbufferoffset = addElement( callarray, returnbufferoffset, 2, 3, pmrData.pmrId.getBranch() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 3, 3, pmrData.pmrId.getCountry() );
        returnbufferoffset = addElement( callarray, returnbufferoffset, 1384, 79, "" );
        
        // Call the service.
        // middleware timout interval. 
        int timeout = myReq.getSocketTimeout();
        
        // set up info for call
        mySignon = myReq.getID();
        myPassword = myReq.getPW() + "       ";

        // Fill array with signon to send.
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        for (int i=0;i<8;i++)
        {
            passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
            passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnbytes;
        if (myReq.getUseIPName()) 
            {
            returnbytes = makeTheCall(myReq.getNode(), callarray, header, timeout, myReq,false);
            } 
            else 
            {
            returnbytes = makeTheCall(myReq.getNode(), callarray, header, timeout, myReq);
            }
            
            // get return code then double test the base.
            int rc = myReq.getReturnCode();
            if(rc != 0)
            {
                returnErrorMessage = myReq.getReturnErrorMessage();
                fromBrowser = myReq.getReqFromBrowser();
                if(returnErrorMessage)
                {
                    PmrData myData[] = getErrorMessage(returnbytes);
                    if(myData.length > 0)
                    {
                        String errorMsg = myData[0].errorMessage.trim();
                        if(errorMsg == null || errorMsg.length() == 0)
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            if(fromBrowser)
                            {
                                throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.attachList PMAL", "attachList 1", "Error Message Returned 1",myReq.getNodeName());
                            }
                            else
                            {
                                throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Returned 2",myReq.getNodeName());
                            }
                        }
                    }
                    else
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Returned 2",myReq.getNodeName());
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachList PMAL", "attachList 1", "Error Message Not Requested",myReq.getNodeName());
                }    
            } 
            
            // check for error
            checkForError(returnbytes);
            // The branch, country and pmr number are handed to the parser along with the reply.
            pmrDataAry = this.parseAttachmentListData(returnbytes,pmrFlags,
                    recCntHld,dType,brnc,ctry,pmrn);
            return pmrDataAry;
        }
        
        
        /**
         * 
         * Get attachments from RETAIN.
         * @param pmrData   This is the pmr id and the attachment you want 
         * @param myFlags   The flags for the results.
         * @param myReq   This is the request parameters to be sent to RETAIN.
         * @return A PmrData that has the results.
         * @throws IOException
         */     
        public PmrData attachmentRetrieve(PmrData pmrData, PmrFlags myFlags, RetainInfo myReq)
        throws IOException, IllegalArgumentException, FileNotFoundException, UnsupportedEncodingException, com.ibm.retain.sdi.RETAINSDIException
            {
            // check parms
            if ( pmrData == null)
            {
                // Only a null pmrData is rejected here; the attachment type and symbol are sent as
                // they are.
                throw new IllegalArgumentException( "PmrMgr attachment retrieve - invalid Pmr attachment Id" );
            }
            
            // Build header
            SdiHeader header = new SdiHeader();
            
            // Length of the flag group data
            int length = getLength(myFlags);
            
            // Six groups: signon, password, attachment type, attachment symbol, user text and the
            // 1253 flag group.
            int cnt = 6;        // Number of groups.
            
            // Add in base length
            int totallength = 256;    // char byte[256] base;
            
            // Add in other fixed regions.
            totallength = totallength + (cnt*6) +   // Header
                                        6 +         // 1236 = signon
                                        8 +         // 1237 = password
                                        79 +        // 1384 = user text
                                        1 +         // 2053 = Attachment type
                                        16 +        // 2052 = Attachment symbol
                                        (length*2)
                                        ;   // 1253 = flag group data
            
            // Get the stuff that goes in the header.
            byte[] temparray = header.getHeader(myReq, totallength, cnt, "PMAR");
            byte[] callarray = new byte[totallength];
            System.arraycopy(temparray,0,callarray,0,256);
            
            // Get the base stuff and setup return/to's.
            int returnbufferoffset = 256;
            
            // Insert the new stuff
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1236, 6, myReq.getID() );   
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1237, 8, myReq.getPW() );
            // The attachment type is sent as a single character.
            returnbufferoffset = addElement( callarray, returnbufferoffset, 2053, 1, "" + pmrData.getAttachmentType());       
            returnbufferoffset = addElement( callarray, returnbufferoffset, 2052, 16, pmrData.getAttachmentSymbol() );        
            returnbufferoffset = addElement( callarray, returnbufferoffset, 1384, 79, "" );            
            
            
            // Insert length group. header  
            temparray = addElementHeader(1253, (length * 2));
            System.arraycopy(temparray,0,callarray,returnbufferoffset,6);
            returnbufferoffset = returnbufferoffset + 6;            
            
            // Fill in the flag group data.
            byte[] messageblock = fillAttachmentRetrieveGroupData(callarray, myFlags, returnbufferoffset);    
            
            // Call the service.
            // middleware timout interval. 
            int timeout = myReq.getSocketTimeout();
            
            // set up info for call
            mySignon = myReq.getID();
            myPassword = myReq.getPW() + "       ";
            
            // Fill array with signon to send.
            signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        
        // Fill array with password to send.
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        for (int i=0;i<8;i++)
        {
        passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
        passwordArray[i] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
        }
        
        // Make the call.
        byte[] returnbytes;
        if (myReq.getUseIPName()) 
        {
        returnbytes = makeTheCall(myReq.getNode(), messageblock, header, timeout, myReq,false);
        } 
        else 
        {
        returnbytes = makeTheCall(myReq.getNode(), messageblock, header, timeout, myReq);
        }
        
        // get return code then double test the base.
        int rc = myReq.getReturnCode();
        if(rc != 0)
        {
            returnErrorMessage = myReq.getReturnErrorMessage();
            fromBrowser = myReq.getReqFromBrowser();
            if(returnErrorMessage)
            {
                PmrData myData[] = getErrorMessage(returnbytes);
                if(myData.length > 0)
                {
                    String errorMsg = myData[0].errorMessage.trim();
                    if(errorMsg == null || errorMsg.length() == 0)
                    {
                        throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Returned 1",myReq.getNodeName());
                    }
                    else
                    {
                        if(fromBrowser)
                        {
                            throw new RETAINSDIException(rc, "Message " + errorMsg + " from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Returned 1",myReq.getNodeName());
                        }
                        else
                        {
                            throw new RETAINSDIException(rc, "Return Code (" + rc + ") - Error message - (" + errorMsg + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Returned 2",myReq.getNodeName());
                        }
                    }
                }
                else
                {
                    throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Returned 2",myReq.getNodeName());
                }
            }
            else
            {
                throw new RETAINSDIException(rc, "Return Code (" + rc + ") from PmrMgr.attachRetrieve PMAR", "attachRetrieve 1", "Error Message Not Requested",myReq.getNodeName());
            }    
        } 
        
        // check for error
        checkForError(returnbytes);
        // Get and return the results
        return  parseResults(returnbytes, myReq);
        
    }

   /*
    * Builds RETAIN/SDI PMR requests: a 256 byte header, then elements that each take a 6 byte element
    * header plus their fixed data length. A nonzero return code from the call always ends in a
    * RETAINSDIException.
    */
/**----------------------------------------------------------------------------*/
/**This API will retrieve a KCS attachment from a PMR (PMAR request).          */
/**The attachment is identified either by its attachment symbol or by the      */
/**branch, country and PMR number of the PMR it belongs to.                    */
/**The method takes the following parameters:                                  */
/**   myData      - PMR id, attachment type, symbol and description. (input)   */
/**   flags       - which elements are sent and which data is requested.       */
/**   retainInfo  - RetainInfo object capturing signon and connect information */
/**----------------------------------------------------------------------------*/
   public PmrData kcsAttachmentRetrieve(PmrData myData, PmrFlags flags, RetainInfo retainInfo)
     throws IOException, IllegalArgumentException,
     FileNotFoundException, UnsupportedEncodingException, RETAINSDIException {

      /* If no connection profile set in */
      if (retainInfo == null) {
         throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.kcsAttachRetrieve.");
      }

      // With the symbol flag on, only the attachment symbol is required. Without it, the PMR id is
      // required instead.
      if (flags.InAttachmentSymbolFlag) {
         if (myData.attachmentSymbol == null) {
            throw new IllegalArgumentException("Invalid attachmentSymbol specified for PmrMgr.kcsAttachRetrieve.");
         }
      } else {
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid branch specified for ranch.kcsAttachRetrieve.");
         }
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid country specified for ranch.kcsAttachRetrieve.");
         }
         if (myData.pmrId.getBranch() == null) {
            throw new IllegalArgumentException("Invalid PMR specified for ranch.kcsAttachRetrieve.");
         }
      }

      PmrData results;
      SdiHeader  sdiHeader           = new SdiHeader();
      // Size of the requested-data group. Zero means no output flag was set, and that is rejected
      // below.
      int groupLength                = getKcsAttachmentLength(flags);
      int elementCount     = 0;

      if (groupLength == 0) {
         throw new IllegalArgumentException("No flags were turned on so no data was requested.");
      }

      // Next calculate message size for elements being send by caller
      int signonLength                  = 6;
      int passwordLength                = 8;
      int pmrNoLength                   = 5;
      int branchLength                  = 3;
      int countryLength                 = 3;
      int typeLength                    = 1;
      int symbolLength                  = 16;
      int descLength                    = 22;
      int dataLength                    = 79;

      // The group header counts as an element here, so the count starts at 5.
      elementCount                      = elementCount + 5; // Signon, Password, Type, Data and group header
      // 256 byte header, each element has a 6 byte element header
      int bufLength                     = 256 +
                                          ((6 + signonLength) +
                                          (6 + passwordLength) +
                                          (6 + typeLength) +
                                          (6 + dataLength) +
                                          (6 + groupLength * 2));
      // A symbol, when sent, replaces the branch, country and PMR number elements. For example,
      // with a groupLength of 3 the base size is 256 + 12 + 14 + 7 + 85 + 12 = 386. Sending the
      // symbol gives 408, and sending branch, country and PMR number gives 415.
      if (flags.AttachmentSymbolFlag) {
         bufLength                   += 6 + symbolLength;
         elementCount += 1;
      } else {
        bufLength += 6 + pmrNoLength;
        elementCount += 1;
        bufLength += 6 + branchLength;
        elementCount += 1;
        bufLength += 6 + countryLength;
        elementCount += 1;
      }
      if (flags.InAttachmentDescriptionFlag) {
        bufLength += 6 + descLength;
        elementCount += 1;
      }

      // The buffer is sized exactly from the sums above, so any element written below must be
      // counted there first.
      byte[] group = new byte[bufLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, bufLength, elementCount, "PMAR");
      // The header must be at least 256 bytes, or System.arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark += 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      // Add the AttachmentType
      bufMark = addElement(group, bufMark, 2053, typeLength, myData.getAttachmentType() + "");

      if (flags.AttachmentSymbolFlag) {
         bufMark = addElement(group, bufMark, 2052, symbolLength, myData.getAttachmentSymbol());
      } else {
         // Add the pmr Branch element
         bufMark = addElement(group, bufMark, 2, branchLength, myData.pmrId.getBranch());

         // Add the pmr Country element
         bufMark = addElement(group, bufMark, 3, countryLength, myData.pmrId.getCountry());

         // Add the pmr PmrNo element
         bufMark = addElement(group, bufMark, 4, pmrNoLength, myData.pmrId.getPmrNo());
      }

      if (flags.InAttachmentDescriptionFlag) {
        bufMark = addElement(group, bufMark, 2051, descLength, myData.getAttachmentDesc());
      }

      // The data element is sent empty, but it still takes its full 79 bytes in the buffer.
      bufMark = addElement(group, bufMark, 1384, dataLength, "");

      // Add the group element header
      System.arraycopy(addElementHeader(1253, groupLength * 2), 0, group, bufMark, 6);
      bufMark += 6;

      /* Add the group of requested data to the group buffer */
      group = fillKcsAttachmentRetrieveGroupData(group, flags, bufMark);

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();

      // Signon and password for the connection
      mySignon     = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray  = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }
      byte[] resByte;
      // Whether the node is reached by IP name decides which makeTheCall overload is used.
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal,
                                    retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }
      
      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         // When detailed messages are turned off, the plain return code is reported at once,
         // without asking the server again.
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());
                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachRetrieve PMAR",
                          "attachRetrieve 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachRetrieve PMAR",
                    "attachRetrieve 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachRetrieve PMAR",
                    "attachRetrieve 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

      // Parse the results and send them back to caller
      results = parseResults(resByte, retainInfo);
      return results;
   }

/***************************************************************************/
/* This method will attach data to a PMR (PMDA request)                     */
/***************************************************************************/
   public void attachData(PmrData myData, PmrFlags flags, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {

      /* If no connection profile set in */
      if (retainInfo == null) {
         throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.attachData.");
      }

      // Must check to see if PmrId was passed in.
      if (flags.InPmrNoFlag) {
         // Make sure pmr id object was set.  If not raise exception
         if ( myData.pmrId == null) {
            throw new IllegalArgumentException("Invalid PmrID specified for PmrMgr.attachData.");
         }
      }

      // Check PmrId for missing PmrNo, Branch or Country.  Means it was not set
      // if one or more is missing.
      if ( myData.pmrId.getPmrNo() == null) {
         throw new IllegalArgumentException("Invalid Pmr Number specified for PmrMgr.attachData.");
      }
      if ( myData.pmrId.getBranch() == null) {
         throw new IllegalArgumentException("Invalid Branch specified for PmrMgr.attachData.");
      }
      if ( myData.pmrId.getCountry() == null) {
         throw new IllegalArgumentException("Invalid Country specified for PmrMgr.attachData.");
      }
      if ( myData.getAttachmentDesc() == null) {
         throw new IllegalArgumentException("Invalid Attachment Description specified for PmrMgr.attachData.");
      }
      // When a type is sent it must be T, D or K. Any other char is rejected before anything is
      // built.
      if (flags.InAttachmentTypeFlag) {
         if ((myData.getAttachmentType() != 'T') &&
            (myData.getAttachmentType() != 'D') &&
            (myData.getAttachmentType() != 'K')) {
            throw new IllegalArgumentException("Invalid Attachment Type must contain T, D, or K.");
         }
      }

      if (flags.InAttachmentSymbolFlag) {
         if ( myData.getAttachmentSymbol() == null) {
            throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.attachData.");
         }
      }

      if (flags.InKcsAttachmentDataFlag) {
        if ( myData.getKcsAttachmentData() == null) {
           throw new IllegalArgumentException("Invalid KCS Attachment Data specified for PmrMgr.attachData.");
        }
      }

      // The action is checked whenever KCS attachment data is sent. It must be U, F, M or C.
      if (flags.InKcsAttachmentDataFlag) {
        if ( (myData.getKcsAttachmentAction() != 'U') &&
             (myData.getKcsAttachmentAction() != 'F') &&
             (myData.getKcsAttachmentAction() != 'M') &&
             (myData.getKcsAttachmentAction() != 'C')) {
           throw new IllegalArgumentException("Invalid KCS Attachment Action must contain U, F, M, or C.");
        }
      }

      // When a contribution is sent it must be Y or N.
      if (flags.InKcsAttachmentContributionFlag) {
        if ( (myData.getKcsAttachmentContribution() != 'Y') &&
             (myData.getKcsAttachmentContribution() != 'N')) {
           throw new IllegalArgumentException("Invalid KCS Attachment Action must contain Y, or N.");
        }
      }

      int dataLength;

      SdiHeader sdiHeader      = new SdiHeader();

      getLength(flags);

      // First calculate header length needed
      dataLength = 256;

      // Next calculate message size for elements being send by caller
      int attBufferSize                 = 2048;
      int signonLength                  = 6;
      int passwordLength                = 8;
      int pmrNoLength                   = 5;
      int branchLength                  = 3;
      int countryLength                 = 3;
      int attachmentLength              = 1;
      int attachmentSymbolLength        = 16;
      int attachmentDescriptionLength   = 22;
      // KCS attachment data always takes a 2000 byte element.
      int kcsAttachmentDataLength       = 2000;
      int kcsAttachmentActionLength     = 1;
      int kcsAttachmentContributionLength = 1;
      int dataLen                       = 79;

      // Each element has a 6 byte element header
      int elementCount     = 0;
      elementCount         = elementCount + 3; // Signon, Password and Data
      // The base size is 256 + 12 + 14 + 85 = 367 bytes, before any optional element.
      dataLength           = dataLength +
                             ((6 + signonLength) +
                             (6 + passwordLength) +
                             (6 + dataLen));
      if (flags.InBranchFlag) {
         elementCount      = elementCount + 1;
         dataLength        = dataLength + 6 + branchLength;
      }
      if (flags.InCountryFlag) {
         elementCount       = elementCount + 1;
         dataLength         = dataLength + 6 + countryLength;
      }

      // Add attachment data
      if (flags.InAttachmentDataFlag) {
        // Every chunk of attachmentData is one element of 6 + 2048 bytes. For example, one chunk
        // gives 367 + 2054 = 2421 bytes before other options. An empty array adds nothing.
        elementCount     = elementCount + myData.attachmentData.length;
        dataLength       = dataLength + ((6 +
                                attBufferSize) * myData.attachmentData.length);
      }

      // Add attachment description
      if (flags.InAttachmentDescriptionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentDescriptionLength;
      }
      // Add attachment symbol
      if (flags.InAttachmentSymbolFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentSymbolLength;
      }
      // Add attachment type
      if (flags.InAttachmentTypeFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + attachmentLength;
      }
      // Add kcs attachment data
      if (flags.InKcsAttachmentDataFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentDataLength;
      }
      // Add kcs attachment action
      if (flags.InKcsAttachmentActionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentActionLength;
      }
      // Add kcs attachment contribution
      if (flags.InKcsAttachmentContributionFlag) {
        elementCount             = elementCount + 1;
        dataLength               = dataLength + 6 + kcsAttachmentContributionLength;
      }
      if (flags.InPmrNoFlag) {
         elementCount        = elementCount + 1;
         dataLength                      = dataLength + 6 + pmrNoLength;
      }

      // The buffer is sized from the totals above, so every element written below must have been
      // counted first.
      byte[] group = new byte[dataLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, dataLength, elementCount, "PMDA");
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark = 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      if (flags.InAttachmentSymbolFlag) {
        bufMark = addElement(group, bufMark, 2052, attachmentSymbolLength, myData.getAttachmentSymbol());
      }

      if (flags.InPmrNoFlag) {
         bufMark                     = addElement(group, bufMark, 4, pmrNoLength, myData.pmrId.getPmrNo());
      }
      if (flags.InBranchFlag) {
          bufMark                        = addElement(group, bufMark, 2, branchLength, myData.pmrId.getBranch());
      }
      if (flags.InCountryFlag) {
          bufMark                        = addElement(group, bufMark, 3, countryLength, myData.pmrId.getCountry());
      }

      if (flags.InAttachmentTypeFlag) {
          bufMark                        = addElement(group, bufMark, 2053, attachmentLength, myData.getAttachmentType() + "");
      }

      if (flags.InAttachmentDescriptionFlag) {
          bufMark                        = addElement(group, bufMark, 2051, attachmentDescriptionLength, myData.getAttachmentDesc());
      }

      // Add attachment data, each chunk padded with zeros to the buffer size
      if (flags.InAttachmentDataFlag) {
        // Each chunk is copied into a new buffer of exactly 2048 bytes. Shorter chunks are padded
        // with 0x00, and only the first 2048 bytes of a longer chunk are sent.
        byte[][] attMonster = new byte[myData.attachmentData.length][attBufferSize];
        byte[][] att = myData.getAttachmentData();
        for (int i = 0; i < myData.attachmentData.length; i++) {
          byte[] attFull  = new byte[attBufferSize];
          for (int k = 0; k < attBufferSize; k++) {
            if (k < att[i].length) {
              attFull[k] = att[i][k];
            } else {
              attFull[k] = 0x00;
            }
          }
          bufMark    = addElement(group, bufMark, 2050, attBufferSize, attFull);
        }
      }

      // Add the kcs attachment data
      if (flags.InKcsAttachmentDataFlag) {
          bufMark                        = addElement(group, bufMark, 129, kcsAttachmentDataLength, myData.getKcsAttachmentData());
      }

      if (flags.InKcsAttachmentActionFlag) {
          bufMark                        = addElement(group, bufMark, 144, kcsAttachmentActionLength, myData.getKcsAttachmentAction() + "");
      }

      if (flags.InKcsAttachmentContributionFlag) {
          bufMark                        = addElement(group, bufMark, 145, kcsAttachmentContributionLength, myData.getKcsAttachmentContribution() + "");
      }

      // The data element is sent empty, but it still takes its full 79 bytes.
      bufMark                        = addElement(group, bufMark, 1384, dataLen, "");

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();
      // Signon and password for the connection
      mySignon = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }

      byte[] resByte;
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }

      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();

      // Any nonzero code ends in a RETAINSDIException. Only the message text differs, depending on
      // the retainInfo settings.
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 // For browser callers the message text stands alone. Other callers also get the
                 // return code in the text.
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());

                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachData PMDA",
                          "attachData 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachData 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachData 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

   }

/***************************************************************************/
/* This method will delete an attachment, identified by its attachment     */
/* symbol, from a PMR                                                      */
/***************************************************************************/
  public void attachmentDelete(PmrData myData, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {

      SdiHeader sdiHeader = new SdiHeader();
      if (retainInfo == null) {
        throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.attachmentDelete.");
     }

     // The attachment symbol is the only PMR data this request sends, so it is required.
     if (myData.getAttachmentSymbol() == null) {
        throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.attachmentDelete.");
     }

     int dataLength;

     // First calculate header length needed
     dataLength = 256;

     int signonLength                  = 6;
     int passwordLength                = 8;
     int attachmentSymbolLength        = 16;
     int dataLen                       = 79;

      // Each element has a 6 byte element header
      int elementCount     = 0;
      // The element count and the size are fixed: 256 + 12 + 14 + 22 + 85 = 389 bytes.
      elementCount         = elementCount + 4; // Signon, Password, Symbol and Data
      dataLength           = dataLength +
                             ((6 + signonLength) +
                             (6 + passwordLength) +
                             (6 + attachmentSymbolLength) +
                             (6 + dataLen));

      byte[] group = new byte[dataLength];
      int    bufMark                    = 0;

      // Add the header information to the group buffer
      byte[] workHeader = sdiHeader.getHeader(retainInfo, dataLength, elementCount, "PMDA");
      System.arraycopy(workHeader, 0, group, bufMark, 256);
      bufMark = 256;

      // Add the sign on length element
      bufMark = addElement(group, bufMark, 1236, signonLength, retainInfo.getID());

      // Add the password length element
      bufMark = addElement(group, bufMark, 1237, passwordLength, retainInfo.getPW());

      // The symbol takes a full 16 bytes, whatever its length.
      bufMark = addElement(group, bufMark, 2052, attachmentSymbolLength, myData.getAttachmentSymbol());

      bufMark = addElement(group, bufMark, 1384, dataLen, "");

      // Get timeout
      int timeoutVal = retainInfo.getSocketTimeout();

      StringBuffer temp = new StringBuffer();
      // Signon and password for the connection
      mySignon = retainInfo.getID();
      // Seven spaces are appended so a password of 1 to 7 characters still has the 8 characters
      // that are taken below.
      temp.append(retainInfo.getPW());
      temp.append("       ");
      myPassword = temp.toString();
      // Use Signon specified in retainInfo if present
      signonArray = ByteHelper.StringToBytes(mySignon, 6);
      signonArray = AsciiToEbcdic.asc2ebc(signonArray);

      passwordArray = ByteHelper.StringToBytes(myPassword, 8);

      // Put password in string of 8 characters long
      // Translate to EBCDIC
      // Then shift each byte down by 63
      for (int i = 0; i < 8; i++) {
         passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
         // Each EBCDIC byte is lowered by 63. For example, a byte value of 200 is sent as 137.
         byte b = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
         passwordArray[i] = b;
      }

      byte[] resByte;
      if (retainInfo.getUseIPName()) {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo, false);
      } else {
         resByte = makeTheCall(retainInfo.getNode(), group, sdiHeader, timeoutVal, retainInfo);
      }

      // Come back here when the call is back from the SB/Server
      int retCode = retainInfo.getReturnCode();

      // Any nonzero code ends in a RETAINSDIException. Only the message text differs, depending on
      // the retainInfo settings.
      if (retCode != 0) {
         returnErrorMessage = retainInfo.getReturnErrorMessage();
         fromBrowser = retainInfo.getReqFromBrowser();
         if (returnErrorMessage) {
            // Call server to get detailed error message from RETAIN
            PmrData[] myErrors = getErrorMessage(resByte);
            if (myErrors.length > 0) {
                 String  errorMessage = myErrors[0].errorMessage.trim();
                 if (errorMessage!= null && errorMessage.length() != 0) {
                    // Browser callers get the plain message
                    if (fromBrowser) {
                        throw new RETAINSDIException(retCode,
                          "Message " +errorMessage+
                          " from PmrMgr.attachData PMDA",
                          "attachDelete 1",
                          "Error Message Returned 1",
                          retainInfo.getNodeName());

                    } else {
                        throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " - Error message - ("+errorMessage+")"+
                          " from PmrMgr.attachDelete PMDA",
                          "attachDelete 1",
                          "Error Message Returned 2",
                          retainInfo.getNodeName());

                    }

                 } else {
                    throw new RETAINSDIException(retCode,
                          "Return Code ("+retCode+")"+
                          " from PmrMgr.attachDelete PMDA",
                          "attachDelete 1",
                          "Error Message Not Returned 1",
                          retainInfo.getNodeName());

                 }
            } else {
               throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachDelete 1",
                    "Error Message Not Returned 2",
                    retainInfo.getNodeName());

            }
         } else {
           throw new RETAINSDIException(retCode,
                    "Return Code ("+retCode+")"+
                    " from PmrMgr.attachData PMDA",
                    "attachDelete 1",
                    "Error Message Not Requested",
                    retainInfo.getNodeName());

         }

      } else {
         // Check for RETAIN/SDI error message return
         // Raise RETAINSDIException if one was found
         checkForError(resByte);
      }

   }

/***************************************************************************/
/**Formats a browse record into a new FmtRecordData object                   */
/***************************************************************************/
   public FmtRecordData formatBrowse(String html, String format, FmtRecordFlags flags, RetainInfo retainInfo)
     throws IllegalArgumentException, RETAINSDIException {
      // A new FmtRecordData is passed in each time, so the result never shares state with an
      // earlier call.
      return formatBrowse(html, format, new FmtRecordData(), flags, retainInfo);
   }

	/**
	 * This method formats data which can be used in the creation and updates of PMRs
	 * @param supportCenter - support center receiving the issue, sent as 3 characters
	 * @param panelNumber - numeric RETAIN panel number, formatted to 4 digits
	 * @param fmtRecordData - object containing FmtRecordData values
	 * @param flags - contains boolean variables indicating which variables where actually set
	 * @param info - connection and signon information
	 * @return FmtRecordData -  object containing formatted values returned from the server
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public FmtRecordData formatBrowse(String supportCenter, String panelNumber, FmtRecordData fmtRecordData, FmtRecordFlags flags, RetainInfo info) throws IllegalArgumentException, RETAINSDIException
	{
		// The desired RETAIN panel number
		int panelInt = 0;

		// The desired alternate signon
		int iPosition = 0;

		// The desired alternate signon
		String sAltSignon = "000";

		panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		// Is the request an alternate signon.
		if (flags.InAltSignonFlag)
		{
			// Format the sAltSignon type.
			iPosition = Integer.parseInt(info.getAltSignon());
			sAltSignon = new DecimalFormat("000").format(iPosition);
		}

		//  Validate the input
		if (supportCenter == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support center");
		if (panelNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid panel number");
		if (flags.InFmtBusinessUnitFlag && fmtRecordData.formatBusinessUnit == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatBusinessUnit");
		if (flags.InFmtBusinessUnitFlag && (!"DOM".equals(fmtRecordData.formatBusinessUnit) && !"USA".equals(fmtRecordData.formatBusinessUnit) && !"EMA".equals(fmtRecordData.formatBusinessUnit) && !"AFE".equals(fmtRecordData.formatBusinessUnit))) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatBusinessUnit.  Must be DOM, USA, EMA or AFE.");
		if (flags.InFmtNodeFlag && fmtRecordData.formatNode == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatNode");
		if (flags.InFmtNodeFlag && (!"BDC".equals(fmtRecordData.formatNode) && !"SF2".equals(fmtRecordData.formatNode) && !"RAL".equals(fmtRecordData.formatNode) && !"RTA".equals(fmtRecordData.formatNode) && !"UTS".equals(fmtRecordData.formatNode) && !"UTR".equals(fmtRecordData.formatNode) && !"RS3".equals(fmtRecordData.formatNode) && !"RS4".equals(fmtRecordData.formatNode) && !"BDD".equals(fmtRecordData.formatNode) && !"BOL".equals(fmtRecordData.formatNode))) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatNode.  Must be BDC, SF2, RAL, RTA, UTS, UTR, RS3, RS4, BDD, or BOL.");

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nSignon = 4;
		int nFMT_ACTION = 1;
		int nFMT_RCMSFMTP = 79;
		int nFMT_LENGTH = 3;
		int nFmtCount = getFormatLength(flags);	// calculates correct length
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword + nFMT_RCMSFMTP + nSignon;
		nLength += nFMT_ACTION + nFMT_LENGTH + (nFmtCount * 2);
		if (flags.InAltSignonFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtBusinessUnitFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtNodeFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMFB");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add support center
		offset = addElement(request, offset, 41, 3, supportCenter);	

		// Add panel
		offset = addElement(request, offset, 630, 4, sPanelNumber);	

		// Add Format action
		offset = addElement(request, offset, 632, nFMT_ACTION, "X");	
		offset = addElement(request, offset, 1384, nFMT_RCMSFMTP, "");	

		// Check Alternate Signon.
		if (flags.InAltSignonFlag)
		{
			offset = addElement(request, offset, 2398, 3, sAltSignon);	
		}


		// Check Business unit.
		if (flags.InFmtBusinessUnitFlag)
		{
			offset = addElement(request, offset, 1656, 3, fmtRecordData.formatBusinessUnit);
		}

		// Check Node.
		if (flags.InFmtNodeFlag)
		{
			offset = addElement(request, offset, 1657, 3, fmtRecordData.formatNode);
		}

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0, request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillFormatGroupData(request, flags, offset);

		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       "; // use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}
		
		//Get the results from the server
		byte[] response;

		// Use the IP name variant of the call when requested
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);		
		}

		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFB", "formatBrowse 1", "Error Message Not Requested", info.getNodeName());
			}
		}

		//Check the response for any error codes
		checkForError(response);

		return parseFormatResults(response, info);
	}

	/**
	 * This method formats data taken from a PMR, to be used with updating that PMR.
	 * @param pmrNumber - 5-character PMR Number
	 * @param supportBranch - PMR Branch 3-chars
	 * @param supportCountry - PMR Country 3-chars
	 * @param panelNumber - numeric RETAIN panel number, formatted to 4 digits
	 * @param fmtRecordData - object containing FmtRecordData values
	 * @param flags - contains boolean variables indicating which variables where actually set
	 * @param info - connection and signon information
	 * @return PmrData - object containing formatted values replied by server
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 * @throws RETAINSDIException
	 */
	public PmrData pmrFormatBrowse(String pmrNumber, String supportBranch, String supportCountry, String panelNumber, FmtRecordData fmtRecordData, FmtRecordFlags flags, RetainInfo info) throws IOException, IllegalArgumentException, FileNotFoundException, UnsupportedEncodingException, RETAINSDIException
	{
		// The desired alternate signon
		int iPosition = 0;

		// The desired RETAIN panel number
		int panelInt = 0;

		// The desired alternate signon
		String sAltSignon = "000";

		panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		// Is the request an alternate signon.
		if (flags.InAltSignonFlag)
		{
			// Format the sAltSignon type.
			iPosition = Integer.parseInt(info.getAltSignon());
			sAltSignon = new DecimalFormat("000").format(iPosition);
		}

		//  Validate the input
		if (supportBranch == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support branch");
		if (supportCountry  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid support country");
		if (panelNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid panel number");
		if (pmrNumber  == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid pmrNumber");
		if (flags.InFmtOperandFlag && fmtRecordData.formatOperand == null) throw new IllegalArgumentException("PmrMgr " + "formatBrowse" + " - invalid formatOperand");

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nSignon = 4;
		int nPMRbranch = 3;
		int nPMRcountry = 3;
		int nPMRnumber = 5;
		int nFmtCount = getFormatLength(flags);
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword + nSignon + nPMRbranch + nPMRcountry + nPMRnumber;
		nLength += nFmtCount * 2;
		if (flags.InAltSignonFlag)
		{
			nLength += 6;
			nLength += 3;
			nElements++;
		}
		if (flags.InFmtOperandFlag)
		{
			nLength += 6;
			nLength += 1;
			nElements++;
		}

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMFA");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add PMR branch, country and number
		offset = addElement(request, offset, 2, 3, supportBranch);	
		offset = addElement(request, offset, 3, 3, supportCountry);	
		offset = addElement(request, offset, 4, 5, pmrNumber);	

		// Add panel
		offset = addElement(request, offset, 630, 4, sPanelNumber);	

		// Check Alternate Signon.
		if (flags.InAltSignonFlag)
		{
			offset = addElement(request, offset, 2398, 3, sAltSignon);	
		}

		// Check FMT-OPERAND
		if (flags.InFmtOperandFlag)
		{
			offset = addElement(request, offset, 632, 1, fmtRecordData.formatOperand);
		}

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0,request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillFormatGroupData(request, flags, offset);


		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";	// use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}

		byte[] response;

		// Use the IP name variant of the call when requested
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);	
		}


		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.formatBrowse PMFA", "formatBrowse 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		//Check the response for any error codes
		checkForError(response);
		
		return parseResults(response, info);
	}

	/**
	 * This method formats data taken from a PMR, to be used with updating that PMR.
	 * @param pmrId - contains branch, country and pmr number of the desired PMR
	 * @param pmrFlags - contains boolean variables indicating which variables where actually set
	 * @param panelNumber - numeric RETAIN panel number
	 * @param info - connection and signon information
	 * @return FmtRecordData - object containing formatted values replied by server
	 * @throws IllegalArgumentException
	 * @throws RETAINSDIException
	 */
	public FmtRecordData browsePmrFormatData(PmrId pmrId, PmrFlags pmrFlags, String panelNumber, RetainInfo info) throws IllegalArgumentException, RETAINSDIException
	{
		// Length of the format record filler
		int nPmrLength  = 79;

		int panelInt = Integer.parseInt(panelNumber);

		// Format the panel number
		String sPanelNumber = new DecimalFormat("0000").format(panelInt);

		//Create a new SdiHeader object
		SdiHeader header = new SdiHeader();

		// Set the length and number of elements.
		int nElements = 7;
		int nUserId = 6;
		int nPassword = 8;
		int nPMRbranch = 3;
		int nPMRcountry = 3;
		int nPMRnumber = 5;
		int nFmtCount = getLength(pmrFlags);
		int nLength = 256 + (nElements * 6);
		nLength += nUserId + nPassword;
		nLength += nPMRbranch + nPMRcountry + nPMRnumber;
		nLength += (nFmtCount * 2) + nPmrLength;

		//Get a new BYTE array which will be streamed to the server
		byte[] request = new byte[nLength];

		// Set the sdiHeader.
		int offset = 0;
		byte[] header2 = header.getHeader(info, nLength, nElements, "PMPB");
		System.arraycopy(header2,0,request, offset, 256);
		offset += 256;

		// Add user id and password.
		offset = addElement(request, offset, 1236,6, info.getID());	
		offset = addElement(request, offset, 1237,8, info.getPW());	
	
		// Add PMR number, branch and country
		offset = addElement(request, offset, 4, 5, pmrId.getPmrNo());	
		offset = addElement(request, offset, 2, 3, pmrId.getBranch());	
		offset = addElement(request, offset, 3, 3, pmrId.getCountry());	

		// Add filler
		offset = addElement(request, offset, 1384, nPmrLength, "");

		// Add Format Length
		byte[] lenByte;
		lenByte = addElementHeader(1253, nFmtCount * 2);
		System.arraycopy(lenByte,0,request, offset, 6);
		offset += 6;

		// Build all of the formatting flags to be submitted to server.

		request = fillPmrFormatGroupData(request, pmrFlags, offset, pmrId.getSwHd());

		//Configure the connection
		int sTimeout = info.getSocketTimeout();
		mySignon = info.getID();
		myPassword = info.getPW() + "       ";// use trailing spaces, not null

		// Convert Userid and pw to encrypted EBCDIC
		signonArray = ByteHelper.StringToBytes(mySignon, 6);

		// Convert Signon to EBCDIC
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// Convert Password to encrypted EBCDIC
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// Convert all of the bytes of the password.
		for (int i = 0; i < 8; i++)
		{
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);

			// Convert EBCDIC to encrypted EBCDIC
			int iLetter = ByteHelper.IntFromByte(passwordArray[i]);
			iLetter = iLetter - 63;
			passwordArray[i] = ByteHelper.ByteFromIntLow(iLetter);
		}

		byte[] response;
		
		if (info.getUseIPName())
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info, false);	
		}
		else
		{
			response = makeTheCall(info.getNode(), request, header,  sTimeout, info);	
		}

		//
		// Now see if data was returned.
		//

		// If the return code is not zero we indicate an error and throw a RETAINSDIException,
		// including the actual return code, and set the reason string based on whether
		// an error message was requested and returned.
		int rtnCode = info.getReturnCode();

		if (rtnCode != 0)
		{
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage )
			{
				PmrData[] errorMessagePmrData = getErrorMessage(response);

				if (errorMessagePmrData.length > 0)
				{
					String msg = errorMessagePmrData[0].errorMessage.trim();

					if (msg != null && msg.length() != 0)
					{
						if (fromBrowser)
						{
							throw new RETAINSDIException(rtnCode, 	"Message "+msg+" from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Returned 1", info.getNodeName());
						}
						else
						{
							throw new RETAINSDIException(rtnCode, 	"Return Code ("+rtnCode+") - Error message - (" + msg + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Returned 2", info.getNodeName());
						}

					}
					else
					{
						throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Returned 1", info.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Returned 2", info.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(rtnCode, 	"Return Code (" + rtnCode + ") from PmrMgr.browsePmrFormatData PMPB", "browsePmrFormatData 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		//Check the response for any error codes
		checkForError(response);

		return parsePmrFormatResults(response, panelInt, info);
	}

	/*
	 * This class contains the various item related request commands
	 * This class provides access to PMRs.
	 */
	/**
	* Working byte holder
	*/
	private ByteHolder byteHolder = new ByteHolder();


	/**
	* Subscribe to a PMR 
	*
	* @param pmrData The PmrData to subscribe to
	* @param retainInfo The log on information
	*/
	public void subscribe(PmrData pmrData,
                         RetainInfo retainInfo) throws IllegalArgumentException,
                                                   RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;
		int socketTimeout;

		// check for valid PmrData
		if (pmrData == null)
		{
			throw new IllegalArgumentException("Invalid PmrData specified for PmrMgr.subscribe.");
		}
		if (pmrData.pmrId == null)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - invalid Pmr Id");
		}
		if (pmrData.pmrId.getPmrNo().length() != 5)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - pmr number must be 5"
				                               + "characters");
		}
		if (pmrData.pmrId.getBranch().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - branch must be 3"
				                               + "characters");
		}
		if (pmrData.pmrId.getCountry().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - country must be 3"
				                               + "characters");
		}
		if (pmrData.aparNumber.length() != 7)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - APAR Number must be 7"
				                               + "characters");
		}
		if (pmrData.center.length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.subscribe - Support center must be 3"
				                               + "characters");
		}
		if (pmrData.queue == null || pmrData.queue.length() <= 0 || pmrData.queue.length() > 6)
		{
			throw new IllegalArgumentException("PmrMgr subscribe - Invalid Queue specified for subscribe.");
		}

		// set up the data
		String myPmrNo   = pmrData.pmrId.getPmrNo();
		String myBranch  = pmrData.pmrId.getBranch();
		String myCountry = pmrData.pmrId.getCountry();
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String queue   = pmrData.queue;
		String requestCenter = pmrData.center;
		String aparNumber    = pmrData.aparNumber;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 8 entry headers + entry data )
		int sdiLength = 256 + 6 * 8 + 6
		                + 8 + 5 + 3 + 3 + 6 + 3 + 7;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 8, "PMSB"), 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 4, 5, myPmrNo);

		startPos = addElement(request, startPos, 2, 3, myBranch);

		startPos = addElement(request, startPos, 3, 3, myCountry);

		startPos = addElement(request, startPos, 41, 3, requestCenter);

		startPos = addElement(request, startPos, 27, 6, queue);

		startPos = addElement(request, startPos, 650, 7, aparNumber);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (int loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();
		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.subscribe PMSB").toString(),
							"subscribe 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.subscribe PMSB").toString(),
		                                     "subscribe 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.subscribe PMSB").toString(),
		                                     "subscribe 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.subscribe PMSB").toString(),
		                                 "subscribe 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.subscribe PMSB").toString(),
		                             "subscribe 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
	}

	/**
	* Unsubscribe from a PMR 
	*
	* @param pmrData The PmrData to unsubscribe from
	* @param retainInfo The log on information
	*/
	public void unSubscribe(PmrData pmrData,
                         RetainInfo retainInfo) throws IllegalArgumentException,
                                                   RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;
		int socketTimeout;

		// check for valid PmrData
		if (pmrData == null)
		{
			throw new IllegalArgumentException("Invalid PmrData specified for PmrMgr.unSubscribe.");
		}
		if (pmrData.pmrId == null)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - invalid Pmr Id");
		}
		if (pmrData.pmrId.getPmrNo().length() != 5)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - pmr number must be 5"
				                               + "characters");
		}
		if (pmrData.pmrId.getBranch().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - branch must be 3"
				                               + "characters");
		}
		if (pmrData.pmrId.getCountry().length() != 3)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - country must be 3"
				                               + "characters");
		}
		if (pmrData.aparNumber.length() != 7)
		{
			throw new IllegalArgumentException("PmrMgr.unSubscribe - APAR Number must be 7"
				                               + "characters");
		}

		// set up the data
		String myPmrNo   = pmrData.pmrId.getPmrNo();
		String myBranch  = pmrData.pmrId.getBranch();
		String myCountry = pmrData.pmrId.getCountry();
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String aparNumber    = pmrData.aparNumber;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 6 entry headers + entry data )
		int sdiLength = 256 + 6 * 6 + 6
		                + 8 + 5 + 3 + 3 + 7;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 6, "PMUS"), 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 4, 5, myPmrNo);

		startPos = addElement(request, startPos, 2, 3, myBranch);

		startPos = addElement(request, startPos, 3, 3, myCountry);

		startPos = addElement(request, startPos, 650, 7, aparNumber);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (int loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();

		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.subscribe PMUS").toString(),
							"unSubscribe 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.unSubscribe PMUS").toString(),
		                                     "unSubscribe 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.subscribe PMUS").toString(),
		                                     "unSubscribe 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.subscribe PMUS").toString(),
		                                 "unSubscribe 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.subscribe PMUS").toString(),
		                             "unSubscribe 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
	}

    /**
	* Search for records for a given key word string
	*
	* @param textToSearchFor The search string (can contain the plus & minus signs for logic)
	* @param searchType The type of record to search for ("A" for PMP, otherwise PMR)
	* @param softWare The title format id, padded with leading zeros to 4 characters
	* @param retainSoftHard Hardware/software flag (see SoftHard)
	* @param openTi        Open record value sent with the request
	* @param retainSystemId Holder passed on to the parser of the returned records
	* @param retainInfo The log on information
	* @return The parsed data
	*/
	public PmrData searchAllRecords(String textToSearchFor,
	                                    String searchType,
	                                    String softWare,
	                                    byte retainSoftHard,
	                                    IntHolder openTi,
	                                    IntHolder retainSystemId,
	                                    RetainInfo retainInfo) throws IOException,
	                                                                  IllegalArgumentException,
	                                                                  UnsupportedEncodingException,
	                                                                  RETAINSDIException
	{

		int signonLength = 6;
		int passwordLength = 8;

		int textLength = 126;
		int socketTimeout;
		
		String newId     = "0000";
		int loop = 0;
		int noZeros = 4 - softWare.length();

		// convert to upper case
		String myString = textToSearchFor.toUpperCase();
		String mySearchType = searchType.toUpperCase();
		int myOpenTi = openTi.value;

		// check validity
		if (myString.length() == 0 || myString.length() > textLength)
		{
			throw new IllegalArgumentException("PmrMgr search - "
			                                   + "search argument must be between 1 and "
			                                   + textLength + "characters");
		}
		
		ByteHolder openHpoC  = new ByteHolder();
		ByteHolder openLpoC  = new ByteHolder();
		ByteHolder openHpoD  = new ByteHolder();
		ByteHolder openLpoD  = new ByteHolder();
		byte[] openTiData = new byte[4];
		ByteHelper.BytesFromInt(myOpenTi, openHpoC, openLpoC, openHpoD, openLpoD);
		openTiData[0] = openHpoC.value;
		openTiData[1] = openLpoC.value;
		openTiData[2] = openHpoD.value;
		openTiData[3] = openLpoD.value;

		// check validity
		if (softWare.length() == 0)
		{
			throw new IllegalArgumentException("PmrMgr search - "
			                                   + "Title Format Id invalid");
		}
		for ( loop=0;loop<4;loop++)
		{
			if (4 > softWare.length())
			{			
				if ( loop == 0 )
				{
					newId = "0"; 
				}
				else if (loop <= noZeros - 1)
				{
					newId = newId + "0"; 
				}
				else
				{
					newId = newId + softWare.substring(loop - noZeros,loop - noZeros + 1); 
				}
			}
			else
			{
				newId = softWare;	
			}		
		}
		
		// set up the data
		String logonId = retainInfo.getID();
		String logonPw = retainInfo.getPW();
		String hardware;

		// Build the request header
		SdiHeader sdiHeader = new SdiHeader();

		// Calculate length of data ( header + 8 entry headers + entry data )
		int sdiLength = 256 + 6 * 8 + 6
		                + 8 + 79 + 126 + 1 + 4 + 4 + 4;

		// Create the data for the request
		byte[] request = new byte[sdiLength];

		// Set up position of data
		int position = 0;

		// move in the header
		System.arraycopy(sdiHeader.getHeader(retainInfo, sdiLength, 8, "PMSR"),
		                 0, request, 0, 256);

		position += 256;

		// move in the data
		int startPos = addElement(request, position, 1236, 6, logonId);

		startPos = addElement(request, startPos, 1237, 8, logonPw);

		startPos = addElement(request, startPos, 1384, 79, "");

		startPos = addElement(request, startPos, 9, 126, myString);

		if (SoftHard.isHardware(retainSoftHard))
		{
			hardware = "H";
		}
		else
		{
			hardware = "S";
		}
		startPos = addElement(request, startPos, 1135, 1, hardware);

		startPos = addElement(request, startPos, 10, 4, newId);

		if (mySearchType.equals("A"))
		{
			startPos = addElement(request, startPos, 585, 4, "PMP ");
		}
		else
		{
			startPos = addElement(request, startPos, 585, 4, "PMR ");		
		}
		
		startPos = addElement(request, startPos, 591, 4, openTiData);

		socketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();

		// make sure password is of sufficient length
		myPassword = retainInfo.getPW() + "       ";

		// set up the arrays
		signonArray = ByteHelper.StringToBytes(mySignon, signonLength);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		passwordArray = ByteHelper.StringToBytes(myPassword, passwordLength);
		for (loop = 0; loop < passwordLength; loop++)
		{
			passwordArray[loop] = AsciiToEbcdic.asc2ebc(passwordArray[loop]);
			int highValue = ByteHelper.IntFromByte(passwordArray[loop]);
			byte signonByte = ByteHelper.ByteFromIntLow(highValue - 63);
			passwordArray[loop] = signonByte;
		}

		byte[] buffer;
		if (retainInfo.getUseIPName())
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo, false);
		}
		else
		{
			buffer = makeTheCall(retainInfo.getNode(), request, sdiHeader,
			                                                  socketTimeout, retainInfo);
		}

		int rc = 0;
		rc = retainInfo.getReturnCode();

		if (rc != 0)
		{
			PmrData errorMessages[];
			String errmess = "";
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser  = retainInfo.getReqFromBrowser();
			if(returnErrorMessage == true)
			{
				errorMessages = getErrorMessage(buffer);
				if(errorMessages.length > 0) 
				{
					errmess = errorMessages[0].errorMessage.trim();
					if(errmess != null && errmess.length() != 0) 
					{
						if (fromBrowser == true)
						{
							// Put out data for browser user
							throw (new RETAINSDIException(rc,
							(new StringBuffer()).append("Message ")
							.append(errmess).
							append(" from PmrMgr.searchAllRecords PMSR").toString(),
							"searchAllRecords 1",
							"Error Message Returned 1",
							retainInfo.getNodeName()));
						}
						else
						{
							// Put out data for command line use
		 					throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") - Error message - (")
		                                     .append(errmess).append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                     "searchAllRecords 1",
		                                     "Error Message Returned 2",
		                                     retainInfo.getNodeName()));
						}
					}
					else
					{
		 				throw(new RETAINSDIException(rc,
		                                     (new StringBuffer()).append("Return Code (")
		                                     .append(rc)
		                                     .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                     "searchAllRecords 1",
		                                     "Error Message Not Returned 1",
		                                     retainInfo.getNodeName()));
					}
				}
				else
				{
					throw(new RETAINSDIException(rc,
		                                 (new StringBuffer()).append("Return Code (")
		                                 .append(rc)
		                                 .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                                 "searchAllRecords 1",
		                                 "Error Message Not Returned 2",
		                                 retainInfo.getNodeName()));
				}	
			}
			else
			{
				throw(new RETAINSDIException(rc,
		                             (new StringBuffer()).append("Return Code (")
		                             .append(rc)
		                             .append(") from PmrMgr.searchAllRecords PMSR").toString(),
		                             "searchAllRecords 1",
		                             "Error Message Not Requested",
		                             retainInfo.getNodeName()));
			}

		}
		else
		{
			checkForError(buffer);
		}

		return parseSearchAllRecordData(buffer, retainSystemId, retainInfo);
	}

	/* Problem record (PMR) transactions against RETAIN through the SDI interface.
	*/
	/** Performs a PMSR search for the given search criteria and returns the parsed search results.
*/
	public PmrData nlsSearchAllRecords(byte[] searchCriteria, String menuno,
									   String rtnorig, byte option, IntHolder searchID, IntHolder noRecs, RetainInfo info)
	throws IOException, IllegalArgumentException,
		   UnsupportedEncodingException, RETAINSDIException {

		String searchType = "0000";

		int fourLen = 4 - rtnorig.length();

		byte[] myCriteria = searchCriteria;

		menuno = menuno.toUpperCase();

		int nextSearch = searchID.value;

		if (myCriteria.length == 0 || myCriteria.length > 128) {

			throw new IllegalArgumentException("PmrMgr search - search argument must be between 1 and 126"
											   + "characters");
		}

		ByteHolder nextSearch0 = new ByteHolder(),
				   nextSearch1 = new ByteHolder(),
				   nextSearch2 = new ByteHolder(),
				   nextSearch3 = new ByteHolder();

		byte[] nextSearch4 = new byte[4];

		ByteHelper.BytesFromInt(nextSearch, nextSearch0, nextSearch1, nextSearch2,
								nextSearch3);

		nextSearch4[0] = nextSearch0.value;
		nextSearch4[1] = nextSearch1.value;
		nextSearch4[2] = nextSearch2.value;
		nextSearch4[3] = nextSearch3.value;

		// Rtn org must be 4 char. If not then pad it out - add
		// '0' in front

		if (rtnorig.length() == 0) {

			throw new IllegalArgumentException("PmrMgr search - Title Format Id invalid");
		} else {
			for (int ii = 0; ii < 4; ii++) {

				if (4 > rtnorig.length()) {
					// Need to Add a zero to the front of the string
					if (ii == 0) {
						searchType = "0";
					} else if (ii <= fourLen - 1) {
						searchType += "0";
					} else {
						searchType += rtnorig.substring(ii - fourLen, (ii - fourLen) + 1);
					}
				} else {
					searchType = rtnorig;
				}
			}
		}

		SdiHeader h = new SdiHeader();

		int noOfElements = 8;

		int msgLen =
			256 // the header
			+ 6 * noOfElements // each element has a six byte. fixed length portion
			+ 6 // userID
			+ 8 // password
			+ 79
			+ 128 // search criteria
			+ 1 // Hardware or Software
			+ 4 // menu,func or attachments
			+ 4 // 4 byte rtn org
			+ 4; // next search pointer

		byte[] makeMsg = new byte[msgLen];

		int pos = 0;

		byte[] bTemp = h.getHeader(info, msgLen, noOfElements, "PMSR");

		System.arraycopy(bTemp, 0, makeMsg, pos, 256);
		pos += 256;

		// add the first elements to the message
		pos = addElement(makeMsg, pos, 1236, 6, info.getID());
		pos = addElement(makeMsg, pos, 1237, 8, info.getPW());
		pos = addElement(makeMsg, pos, 1384, 79, "");

		// do search data arg
		byte[] bKey = new byte[128];

		for (int i = 0; i < myCriteria.length; i++) {
			bKey[i] = myCriteria[i];
		}

		for (int i = myCriteria.length; i < 128; i++) {
			bKey[i] = 0x40;
		}

		pos = addElement(makeMsg, pos, 3866, 128, bKey); // key

		//search type (name, all, etc)
		pos = addElement(makeMsg, pos, 1135, 1,
						 (SoftHard.isHardware(option) ? "H" : "S"));

		pos = addElement(makeMsg, pos, 10, 4, searchType);

		if (menuno.equals("A")) {
			pos = addElement(makeMsg, pos, 585, 4, "PMP ");
		} else {
			pos = addElement(makeMsg, pos, 585, 4, "PMR ");
		}

		pos = addElement(makeMsg, pos, 591, 4, nextSearch4); // searchID

		int timeout = info.getSocketTimeout();

		mySignon = info.getID();
		myPassword = info.getPW() + "       "; // a little buffer

		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);

		// get the 8 bytes for the password array
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);

		// translate password
		for (int h1 = 0; h1 < 8; h1++) {
			passwordArray[h1] = AsciiToEbcdic.asc2ebc(passwordArray[h1]);

			int temp = ByteHelper.IntFromByte(passwordArray[h1]);

			temp -= 0x3F;
			byte b = ByteHelper.ByteFromIntLow(temp);

			passwordArray[h1] = b;
		}

		byte[] b2;

		if ( info.getUseIPName() ) {
			b2 = makeTheCall(info.getNode(), makeMsg, h, timeout, info, false);
			} else {
			b2 = makeTheCall(info.getNode(), makeMsg, h, timeout, info);
		}
		int ReturnCode = info.getReturnCode();

		if (ReturnCode != 0) {
			returnErrorMessage = info.getReturnErrorMessage();
			fromBrowser = info.getReqFromBrowser();

			if (returnErrorMessage) {
				PmrData[] myErrorMsg = getErrorMessage(b2);

				if (myErrorMsg.length > 0) {
					String stemp = myErrorMsg[0].errorMessage.trim();

					if (stemp != null && stemp.length() != 0) {
						if (fromBrowser) {
							throw new RETAINSDIException(ReturnCode,
														 ("Message "
														  + stemp
														  + " from PmrMgr.nlsSearchAllRecords PMSR"),
														 "nlsSearchAllRecords 1", "Error Message Returned 1", info.getNodeName());
						} else {

							throw new RETAINSDIException(ReturnCode,
														 ("Return Code ("
														  + ReturnCode
														  + ") - Error message - ("
														  + stemp
														  + ") from PmrMgr.nlsSearchAllRecords PMSR"),
														 "nlsSearchAllRecords 1", "Error Message Returned 2", info.getNodeName());
						}
					} else {

						throw new RETAINSDIException(ReturnCode,
													 "Return Code ("
													 + ReturnCode
													 + ") from PmrMgr.nlsSearchAllRecords PMSR",
													 "nlsSearchAllRecords 1", "Error Message Not Returned 1", info.getNodeName());

					}

				} else {
					throw new RETAINSDIException(ReturnCode,
												 "Return Code ("
												 + ReturnCode
												 + ") from PmrMgr.nlsSearchAllRecords PMSR",
												 "nlsSearchAllRecords 1", "Error Message Not Returned 2", info.getNodeName());
				}

			} else {
				throw new RETAINSDIException(ReturnCode,
											 "Return Code ("
											 + ReturnCode
											 + ") from PmrMgr.nlsSearchAllRecords PMSR",
											 "nlsSearchAllRecords 1", "Error Message Not Requested", info.getNodeName());
			}

		}

		// no return code, hopefully got what we wanted

		// check the message to see if it was an error message
		checkForError(b2);

		return this.parseSearchAllRecordData(b2, noRecs, info);
	}

	/******************************************************************************************
	*Parses the returned record data; the result holds the basic PMR info.
	*******************************************************************************************/
	private final PmrData parseResults(byte[] b, RetainInfo info)
	throws IOException, FileNotFoundException,
		   UnsupportedEncodingException {

		int baseloc = 256;
		//---- Get the number of elements in the data
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(b, 40, 8));
		numberOfElements = Integer.parseInt(sNumberOfElements);

		PmrData result = null;
		Vector text = new Vector();
		Vector attachText = new Vector();
		Vector attachData = new Vector();
		Vector entitlements = new Vector();
		Vector FamilyOfferings = new Vector();
		Vector nlsFamilyOfferingsAbs = new Vector();
		Vector nlsFamilyOfferingsCCS = new Vector();
		Vector nlsFamilyOfferingsHex = new Vector();
		Vector rawformat = new Vector();
		Vector textformat = new Vector();
		Vector attachkcs = new Vector();

		Vector pmrformat = new Vector();
		Vector nlstext = new Vector();
		Vector nlsccsid = new Vector();
		Vector nlshex = new Vector();
		Vector nlspmrtldata = new Vector();

		int attflag = 0;
		int datflag = 0;
		int entitlementFlag = 0;
		int FamilyFlag = 0;
		int nlsFamilyFlag = 0;
		int formatFlag = 0;
		int nlsFlag = 0;

		ControlArea c = null;

		int k;

		int eltype, ellen;
		byte[] b3 = null;

		result = new PmrData();

		for (int i = 0; i < numberOfElements; i++) {

			eltype = ByteHelper.IntFromBytes(b[baseloc + 2], b[baseloc + 3]);

			ellen = ByteHelper.IntFromBytes(b[baseloc], b[baseloc + 1]);

			ellen = ellen - 6;

			if (ellen < 0 || baseloc + 6 + ellen > b.length) {
				throw new IOException("PmrMgr - element length exceeds returned data");
			}

			if (eltype == 331) {
				// text long line - add it to the vector
				processTextLine(text, b, baseloc + 6, ellen, info);

			} else if (eltype == 340) {

				processTextLine(rawformat, b, baseloc + 6, ellen, info, false);

				processTextLine(textformat, b, baseloc + 6, ellen, info);

			} else if (eltype == 631) {

				processPMRFormatAlter(pmrformat, b, baseloc + 6, ellen, info);

				formatFlag = 1;
			}

			else if (eltype == 2055) {
				processAttachmentTextLine(attachText, b, baseloc + 6, ellen, info);
				attflag = 1;
			} else if (eltype == 1390) { // Entitlements

				entitlements.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6, ellen)));

				entitlementFlag = 1;
			} else if (eltype == 226) { // Family Offering

				FamilyOfferings.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6, ellen)));

				FamilyFlag = 1;

			} else if (eltype == 1312) { // NLS Family Offering Abstract

				byte[] TempNLSAbs = new byte[ellen - 2];

				byte[] TemCcsid = new byte[2];

				String Temp = null;

				TemCcsid[0] = b[baseloc + 6];
				TemCcsid[1] = b[baseloc + 6 + 1];

				for (k = 0; k < ellen - 2; k++) {

					TempNLSAbs[k] = b[baseloc + 6 + k + 2];
				}

				// If the CCSID is 0x0025 or 0x4025
				if ((TemCcsid[0] == 0x00 || TemCcsid[0] == 0x40)
					&& TemCcsid[1] == 0x25) {

					Temp = new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6,
															(ellen - 2)));
				}

				nlsFamilyOfferingsAbs.addElement(Temp);
				nlsFamilyOfferingsCCS.addElement(TemCcsid);
				nlsFamilyOfferingsHex.addElement(TempNLSAbs);

				nlsFamilyFlag = 1;
			}

			else if (eltype == 341) { // Control area records

				c = processControlArea(b, baseloc + 6, ellen);
			} else if (eltype == 2050) {

				b3 = new byte[2048];

				byte[] b5 = null;
				int copyLen = Math.min(ellen - 6, b3.length);
				for (k = 0; k < copyLen; k++) {
					b3[k] = b[baseloc + 6 + k];
				}

				attachData.addElement(b3);

				attachkcs.addElement(new String(AsciiToEbcdic.ebc2asc(b, baseloc + 6,
																	  ellen - 6)));

				datflag = 1;
			}

			if (eltype == 107) {

				byte[] TempCCSID = new byte[2];

				byte[] TempHex = new byte[ellen - 2];

				NlsTextLineHex nlsTLH = new NlsTextLineHex();

				String temp = null;

				TempCCSID[0] = b[baseloc + 6];
				TempCCSID[1] = b[baseloc + 6 + 1];

				int CCSID = ByteHelper.IntFromBytes(TempCCSID[0], TempCCSID[1]);

				nlsFlag = 1;

				for (k = 2; k < ellen; k++) {
					TempHex[k - 2] = b[baseloc + 6 + k];
				}

				if ((CCSID == 0) || (CCSID == 37) || (CCSID == 500)) { // EBCDIC

					temp = new String(AsciiToEbcdic.ebc2asc(b,
															baseloc + 6 + 2, (ellen - 2)));
				}

				nlsTLH.setNLSTextBytesHex(TempHex);
				//set the Hex value of the NLS data

				nlshex.addElement(nlsTLH);
				nlstext.addElement(temp);
				nlsccsid.addElement(TempCCSID);

				processNLSTextLine(nlspmrtldata, b, baseloc + 6, ellen, info);
			} else {
				buildPmrData(result, eltype, b, baseloc + 6, ellen);
			}

			baseloc = baseloc + ellen + 6;
		}

		if (c != null) {
			addFormatsToPmrData(result, c, rawformat); // adding formatted records
		}

		if (attflag != 0) {
			result.attachmentText = new PmrAttachmentTextLine[attachText.size()];
			attachText.copyInto(result.attachmentText);
		}

		if (datflag != 0) {

			result.attachmentData = new byte[attachData.size()][2048];

			result.kcsAttachmentData = new String[attachkcs.size()];

			attachData.copyInto(result.attachmentData);
			attachkcs.copyInto(result.kcsAttachmentData);
		}

		if (FamilyFlag != 0) {
			String[] tt = new String[FamilyOfferings.size()];
			FamilyOfferings.copyInto(tt);
			result.familyOffering = tt;

		}

		if (nlsFamilyFlag != 0) {
			String[] abs = new String[nlsFamilyOfferingsAbs.size()];
			byte[][] TempHex = new byte[nlsFamilyOfferingsHex.size()][];
			byte[][] TempCCSID = new byte[nlsFamilyOfferingsCCS.size()][];

			nlsFamilyOfferingsAbs.copyInto(abs);
			nlsFamilyOfferingsCCS.copyInto(TempCCSID);
			nlsFamilyOfferingsHex.copyInto(TempHex);

			result.nlsFamilyOfferingAbstract = abs;

			result.setNLSFamilyOfferingAbstractCCSID(TempCCSID);

			result.setNLSFamilyOfferingAbstractHex(TempHex);
		}

		if (nlsFlag != 0) {
			String[] nlset = new String[nlstext.size()];
			nlstext.copyInto(nlset);

			byte[][] NLSCCSID = new byte[nlsccsid.size()][];
			NlsTextLineHex[] NLS_HEX = new NlsTextLineHex[nlshex.size()];
			nlshex.copyInto(NLS_HEX);

			nlstext.copyInto(nlset);
			nlsccsid.copyInto(NLSCCSID);

			result.setNlsText(nlset);
			result.setNlsTextCCSID(NLSCCSID);
			result.setNlsTextHex(NLS_HEX);
			result.textNLS = new PmrTextLine[nlspmrtldata.size()];
			nlspmrtldata.copyInto(result.textNLS);

		}

		if (formatFlag != 0) {
			result.formatText = new PmrTextLine[pmrformat.size()];
			pmrformat.copyInto(result.formatText);
		} else {
			if (c != null && c.getControlArea(0) != null) {
				result.formatText = new PmrTextLine[textformat.size()];
				textformat.copyInto(result.formatText);
			}

			result.text = new PmrTextLine[text.size()];
			text.copyInto(result.text);
		}

		if (entitlementFlag != 0) {

			String[] ent = new String[entitlements.size()];
			entitlements.copyInto(ent);
			result.entitlementData = ent;
		}

		return result;
	}

	private final void addFormatsToPmrData(PmrData pmrData, ControlArea c,
										   Vector textLines) {

		Vector formatTextLines = new Vector();

		try {

			for (int i = 0; i < 4; i++) {

				PmrFormat pmrFormat = new PmrFormat();
				FmtRecordData fmtRecordData = new FmtRecordData();

				ControlAreaData controlAreaData = c.getControlArea(i);

				if (controlAreaData != null) {

					pmrFormat.setFormatNo(controlAreaData.getFormatNo());
					pmrFormat.setCenter(controlAreaData.getCenter());
					pmrFormat.setIsGlobal(controlAreaData.getIsGlobal());

					fmtRecordData.center = controlAreaData.getCenter();
					fmtRecordData.formattedPanelNumber = Integer.toString(controlAreaData.getFormatNo());
					fmtRecordData.formatLineCount = Integer.toString(controlAreaData.getNumLines());
					fmtRecordData.formatRecordLine = new com.ibm.retain.sdi.dataflags.FmtRecordLine[controlAreaData.getNumLines()];

					DecimalFormat df = new DecimalFormat("00");

					PmrRawElement rawElement = (PmrRawElement) textLines.firstElement();
					PmrTextLine[] lines = null;

					pmrFormat.setSigLine(rawElement.getTextLine());

					textLines.removeElementAt(0);

					if (controlAreaData.getNumLines() > 0) {

						lines = new PmrTextLine[controlAreaData.getNumLines()];

						for (int count = 0; count < controlAreaData.getNumLines();
							 count++) {
							rawElement = (PmrRawElement) textLines.firstElement();

							lines[count] = rawElement.getTextLine();

							byte[] rl = rawElement.getRawLine();

							char[] lineCount = df.format(count + 1).toCharArray();
							rl[78] = (byte) (lineCount[0] == '0' ? 0x2D : lineCount[0]); // '-'
							rl[79] = (byte) lineCount[1];

							fmtRecordData.formatRecordLine[count] = buildRecordLine(rawElement);

							textLines.removeElementAt(0);
						}

						pmrFormat.setLines(lines);
						pmrFormat.setFmtRecordData(fmtRecordData);

						formatTextLines.addElement(pmrFormat);
					}

				}
			}

			pmrData.formatAlter = new PmrFormat[formatTextLines.size()];
			formatTextLines.copyInto(pmrData.formatAlter);
		} catch (NoSuchElementException nsee) {
			// do nothing
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			// do nothing
		}
	}

	FmtRecordLine buildRecordLine(PmrRawElement pre) {
		FmtRecordLine frl = new FmtRecordLine();
		FmtRecordElement fre = new FmtRecordElement(pre.getRawLine());
		FmtRecordElement[] fretemp = new FmtRecordElement[1];
		fretemp[0] = fre;

		frl.setFmtRecordElement(fretemp);

		return frl;
	}

	private final ControlArea processControlArea(byte[] b, int startPos, int totalLength) {

		int count = 0;

		ControlArea controlAreas = new ControlArea();

		for (int cal = 4; cal > 0; cal--) {

			int startloc = startPos + (((cal - 1) * 5));

			// see if the flags part is blank
			// if it is, then this one is not here
			//

			if (b[startloc + 4] == 0) {
				//CA flag not here
				continue;
			}

			int ca = 0;
			ControlAreaData controlAreaData = null;

			if ((b[startloc + 4] & 0x80) > 0) {
				// we are dealing with a global area control
				// the center is in bytes 0 and 1
				// the format no in bytes 2 and 3

				String center = createCenter(b[startloc], b[startloc + 1]);
				int formatNo = ByteHelper.IntFromBytes(b[startloc + 2],
													   b[startloc + 3]);
				controlAreaData = new ControlAreaData(center,
													  formatNo,
													  b[startloc + 4] & 0x7F, true);

				// the global bit makes the flag byte negative; adding 128 strips it

				ca = 128 + b[startloc + 4];

			} else {
				// the format no is in bytes 0 and 1
				// the center is in bytes 2 and 3
				// then comes the control area flags

				String center = createCenter(b[startloc + 2], b[startloc + 3]);

				int formatNo =
					ByteHelper.IntFromBytes(b[startloc], b[startloc + 1]);

				controlAreaData = new ControlAreaData(center, formatNo,
													  b[startloc + 4], false);

				ca = b[startloc + 4];
			}

			controlAreas.addCAD(controlAreaData, (4 - cal));

			if (ca >= 8) {
				cal--;
			}
		}
		return controlAreas;
	} // end procedure for control area

	/*
* This method parses the returned format record data
*/
	private final FmtRecordData parseFormatResults(byte[] b, RetainInfo info) {

		int baseloc = 256;
		//---- Get the number of elements in the data
		sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(b, 40, 8));
		numberOfElements = Integer.parseInt(sNumberOfElements);

		FmtRecordData fmtdata = null;

		Vector fmtData = new Vector();

		int fmtFlag = 0;

		fmtdata = new FmtRecordData();

		int eltype;
		int ellen;

		for (int i = 0; i < numberOfElements; i++) {
			eltype = ByteHelper.IntFromBytes(b[baseloc + 2], b[baseloc + 3]);
			ellen = ByteHelper.IntFromBytes(b[baseloc], b[baseloc + 1]);
			ellen = ellen - 6;
			if (eltype == 631) {
				processFormatLine(fmtData, b, baseloc + 6, ellen, info);
				fmtFlag = 1;
			} else {
				buildFormatData(fmtdata, eltype, b, baseloc + 6, ellen);
			}
			baseloc = baseloc + ellen + 6;
		}

		if (fmtFlag != 0) {
			fmtdata.formatRecordLine = new FmtRecordLine[fmtData.size()];
			fmtData.copyInto(fmtdata.formatRecordLine);
		}

		return fmtdata;
	}

	private final FmtRecordData parsePmrFormatResults( byte[] pmr, int fmt_no, RetainInfo ri ){
		
		int recordTypeOffset = 2;
		int i = 256; // start after header data
		int TYPE_FORMAT = 340;
		int TYPE_CONTROL = 341;
		// The element count is the 8 characters at bytes 40..47, converted and then parsed.
		// Anything other than digits makes parseInt throw. Records start at byte 256.
		sNumberOfElements= new String(AsciiToEbcdic.ebc2asc(pmr, 40,8));

		numberOfElements = Integer.parseInt(sNumberOfElements);
		int size = numberOfElements;
						
		ControlArea controlArea = null; 
		boolean data = false;
		boolean control = false;		
		
		int type = 0;
		int len = 0;
		int line_count = 0;	
		int control_index = 0;
		String formatted = new DecimalFormat( "0000" ).format( fmt_no );
		
		FmtRecordData pmrData = new FmtRecordData();
		boolean getNextFormat = false;
		Vector localFormat = new Vector();
		for( int j=0;j<size;j++) {
			
			type = ByteHelper.IntFromBytes(pmr[i+recordTypeOffset], pmr[i+recordTypeOffset+1]);
			len = ByteHelper.IntFromBytes( pmr[i], pmr[i+1] ) - 6;
			// look at the first element, it determines if it is a format record or a data record
			if ( type == TYPE_FORMAT ) {
				
				// data becomes true at the first format record with any nonzero payload byte and
				// never resets.
				if ( data == false ) {
					for( int is = i+6; is < i+len; is++ ){
						if( pmr[is] != (byte)0 ){
							data = true;
							break;
						}
					}
				}
			
				// Format lines are collected only after a control record naming fmt_no has been
				// seen, so a control record must come before the lines it governs.
				if ( data == true && control == true ) {
					// verify that this is the right format to save here
					if ( pmr[ i + 6 ] == 0x3F ) {
						String sformatted = new String( AsciiToEbcdic.ebc2asc( pmr, i+6+32, 4 ) );
						if ( sformatted.equals( formatted ) ) {
							getNextFormat = true;
						} else {
							getNextFormat = false;
						}
					}
					if ( getNextFormat == true ) {
							line_count++;
							processPmrFormatLine( localFormat, pmr, i+6, len, line_count, formatted, ri );
					}
				} 
			} else {
				if ( type == TYPE_CONTROL ) { 
					controlArea = processControlArea( pmr, i+6, len );
					// verify that this is the right format to save here
					for ( int k=0;k<4;k++ ) {
						if ( (controlArea.getControlArea( k )) != null ) {
							if ( controlArea.getControlArea( k ).getFormatNo() == fmt_no ) {
								control_index = k;
								control = true;
								
							}
						}
					}
				} else {
					buildFormatData( pmrData, type, pmr, i+6, len );
				}
			}
			// Each record is a 6-byte header followed by its payload. The header's first two bytes
			// give the total length including the header, and bytes 2..3 give the type. For a
			// length field of 86, len is 80 and the next record starts 86 bytes later.
			i += len+6;
		}
		
		// The format header fields and lines are filled only when both flags were set. Otherwise
		// the result holds only what buildFormatData added.
		if ( (data == true) &&  ( control == true ) ){
			
			
			pmrData.center = controlArea.getControlArea( control_index ).getCenter();
			pmrData.formattedPanelNumber = Integer.toString( controlArea.getControlArea( control_index ).getFormatNo() );
			pmrData.formatLineCount = Integer.toString( controlArea.getControlArea( control_index ).getNumLines() );
			pmrData.formatTitle = "  ";
			pmrData.formatRecordLine = new FmtRecordLine[localFormat.size()];
			localFormat.copyInto( pmrData.formatRecordLine );
			
		}
		
		return pmrData;

	}
	
	
	
	private final void processTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {

		// Defaults to create mode: zero bytes become spaces and only a PmrTextLine is produced,
		// with no raw image.
		processTextLine( sbLine, pmrLine, start,len, retainInfo, true );
		
	}
	private final void processTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo , boolean create) {
		
					
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		java.lang.StringBuffer line = new java.lang.StringBuffer();
		PmrTextElement pmrTextElement= null;
		PmrRawElement pmrRawElement = null;
		byte[] rawLine = null;
		
		if (!create) {
			// Raw mode builds a fixed 80-byte image with a lead byte at 0 and a trailer at 73..79.
			// Payload byte i goes to i+1, so a payload of up to 72 bytes fits before the trailer.
			rawLine = new byte[80];
			rawLine[0]= 0x14;
			rawLine[73]= 0x03;
			rawLine[74]= 0x3c;
			rawLine[75]= 0x2d;
			rawLine[76]= 0x2d;
			rawLine[77]= 0x2d;
			rawLine[78]= 0x2d;
			rawLine[79]= 0x2d;	
			
			pmrRawElement = new PmrRawElement();
			

		}
		
		pmrTextElement= new PmrTextElement();

		Vector pmrModelElements = new Vector();
			
		int i = 0;
		byte b = 0;			
			while ( i < len ) {
				
				b = pmrLine[ start+i ];
				
				if ( b == 0x00 && create ) {
					
					line.append( ' ' );
					
				} else if ( PmrTextElement.isAnyAttribute( b ) ) {
	

					
					if (!create) {
						// In the raw image these four attribute bytes become 1..4, and any other
						// attribute byte is converted.
						if (b ==  (byte)0x22) {
							rawLine[i+1] = (byte)0x01;
						} else if (b ==  (byte)0x32) {
							rawLine[i+1] = (byte)0x02;
						} else if (b ==  (byte)0x3a) {
							rawLine[i+1] = (byte)0x03;
						} else if (b ==  (byte)0x2a) {
							rawLine[i+1] = (byte)0x04;
						} else {
							rawLine[i+1] = AsciiToEbcdic.ebc2asc( b );
						}
					}

					// An attribute closes the current element only if it has text. An empty
					// element, with any attribute it carried, is dropped.
					if ( line.length() > 0 ) {
						
						pmrTextElement.setText( line.toString() );
						pmrModelElements.addElement( pmrTextElement );
						
					}
					line.setLength(0);
					
					// this is an attribute, start a new "model" element
					if (create) {
						// The space keeps the attribute's screen column, so text after it stays
						// aligned.
						line.append( ' ' );	
					}
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b );
					
				} else {	
					// its just text
					
					if ( requestFromBrowser ) {
						
						if ( b == 0x7f ) {
							line.append( "&quot;" );
						} else if ( b == 0x50 ) {
							line.append( "&amp;" );
						} else if ( b == 0x4C ) {
							line.append( "&lt;" );
						} else if ( b == 0x6E ) {
							line.append( "&gt;" );
						} else if ( b == 0x7c ) {
							line.append( "&#064;" );
						} else if ( b == 0x7d ) {
							line.append( "&acute;" );
						} else {
							line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
						}
						
					} else {					
						line.append( (char)AsciiToEbcdic.ebc2asc( b ) );				
						if (!create) {
							rawLine[i+1] = AsciiToEbcdic.ebc2asc( b );
						}
					}
					
				}
				++i;
			}
			// The last element is always added, even when empty, so every line has at least one
			// element.
			pmrTextElement.setText( line.toString() );
			pmrModelElements.addElement( pmrTextElement );
			
			PmrTextLine pmrTextLine = new PmrTextLine();
			PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
			pmrModelElements.copyInto( elements );
			pmrTextLine.setPmrTextElements( elements );
			
			if (create) {
				sbLine.addElement(pmrTextLine);
			} else {
				pmrRawElement.setTextLine(pmrTextLine);
				pmrRawElement.setRawLine(rawLine);
				sbLine.addElement(pmrRawElement);
			}
			
		  
	}
	
	private final void processPMRFormatAlter( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {
		
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		PmrTextElement pmrTextElement= null;
		
		int n=0;
		int lines;
		
		//There may be multiple rows in this format section
		lines=len/80;

		//There are many lines so lets process them all
		
		for ( n=0;n<lines;n++ ) {
			pmrTextElement= new PmrTextElement();
			Vector pmrModelElements = new Vector();
			
			int i2=0;
			byte b2 = 0;
			java.lang.StringBuffer line2 = new java.lang.StringBuffer();
	
			while ( i2 < 80 ) {
				
				b2 = pmrLine[ start+i2+(n*80) ]; //look at the next bytes (80 characters per row)
				
				if ( b2 == 0x00 ) {
					
					line2.append( ' ' );
					
				} else if ( PmrTextElement.isAnyAttribute( b2 ) ) {
					//We have an attribute so put the last group of characters into the Vector
					//Then setup the attribute bytes.
					
					if ( line2.length() > 0 ) {
						
						pmrTextElement.setText( line2.toString() );
						pmrModelElements.addElement( pmrTextElement );
						
					}
					line2.setLength(0);
					
					line2.append( ' ' );
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b2 );	
					
				} else {	
										
					if ( requestFromBrowser ) {
						
						if ( b2 == 0x7f ) {
							line2.append( "&quot;" );
						} else if ( b2 == 0x50 ) {
							line2.append( "&amp;" );
						} else if ( b2 == 0x4C ) {
							line2.append( "&lt;" );
						} else if ( b2 == 0x6E ) {
							line2.append( "&gt;" );
						} else if ( b2 == 0x7c ) {
							line2.append( "&#064;" );
						} else if ( b2 == 0x7d ) {
							line2.append( "&acute;" );
						} else {
							line2.append( (char)AsciiToEbcdic.ebc2asc( b2 ) );
						}
						
					} else {					
						line2.append( (char)AsciiToEbcdic.ebc2asc( b2 ) );				
					}
					
				}
				++i2;
			}
			pmrTextElement.setText( line2.toString() );
			pmrModelElements.addElement( pmrTextElement );
			
			PmrTextLine pmrTextLine = new PmrTextLine();
			PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
			pmrModelElements.copyInto( elements );
			pmrTextLine.setPmrTextElements( elements );
			sbLine.addElement( pmrTextLine );
			
		}//for loop end

	}
	
	
	
	private final void processNLSTextLine(java.util.Vector sbLine, byte[] pmrLine,
	int start, int len, RetainInfo retainInfo) throws IOException, FileNotFoundException,
	UnsupportedEncodingException {

		StringBuffer line = new StringBuffer();
		StringBuffer line2 = null;
		int end = 0;
		byte[] rawLine3 =  new byte[len - 2];
		PmrTextElement pmrTextElement = new PmrTextElement();
		Vector pmrModelElements = new Vector();
		int i = 0;
		byte b = 0;
		
		byte[] codePage = new byte[2];
		// The first two payload bytes are the code page number, and the text starts at offset 2. A
		// len below 2 makes the array size negative and throws.
		codePage[0] = pmrLine[start];
		codePage[1] = pmrLine[start+1];
		int codePgVal = ByteHelper.IntFromBytes( codePage[0], codePage[1]);
		String myCodePgStr = "";		
		
			myCounter++;
			if (myCounter ==278) {
			end++;
			}

		for (i = 2; i < len; i++){	
					
			b = pmrLine[ start + i ];
			
			if ( b == 0x00 ) {				
				line.append( ' ' );				
			} else if ( PmrTextElement.isAnyAttribute( b ) ) {
				//We have an attribute so put the last group of characters into the Vector
				//Then setup the attribute bytes.					
				if ( i < 3 ){
					if ( line.length() > 0 ) {						
						pmrTextElement.setText( line.toString() );
						pmrModelElements.addElement( pmrTextElement );						
					}
					line.setLength(0);
					
					line.append( ' ' );					
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b );						
				} else {
					line.append( ' ' );
				}
			} else if (  (codePgVal ==0) || (codePgVal ==37) || (codePgVal == 0x2025)|| (codePgVal == 0x4040) ){
					    line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
			} else {					
						line.append( (char)b );
			}
		}//end of for loop
		
		String myStr = line.toString();
		
		String codePgStr = "";
		
		if ( (codePgVal ==0) || (codePgVal ==8229) || (codePgVal ==16448)){
		    codePgStr = "Cp037";
		    	
		} else if ( codePgVal == 5031){
			codePgStr = "Cp935";
			
		} else if ( codePgVal == 5033){
			codePgStr = "Cp937";
			
		} else if ( codePgVal == 5035){
			codePgStr = "Cp939";
			
		} else if ( codePgVal == 41460 || codePgVal == 45556){
			codePgStr = "Cp500";
			
		} else{		
				// Unlisted values are used as the number itself, with one zero added below 100. So
				// 37 gives "Cp037" and 850 gives "Cp850".
				if (codePgVal <100){
		    		myCodePgStr = "0" + Integer.toString(codePgVal);
				}
				else{
					myCodePgStr = Integer.toString(codePgVal);
				}
			codePgStr = "Cp" + myCodePgStr;
		}
		
		//copy PMR bytes to another array
		for (int h = 2; h < len; h++) {
			rawLine3[h-2] = pmrLine[ start + h ];
		}
		
		// fall back to Cp037 when the code page is not supported
		try{
			line2 = new StringBuffer(new String(rawLine3,codePgStr));
		} catch (UnsupportedEncodingException uee)	{
			codePgStr = "Cp037";	
		}

		// For any charset other than Cp037, the decoded string replaces the whole line, attribute
		// bytes included, with NUL chars turned into spaces.
		if (!codePgStr.equals("Cp037")){
			line2 = new StringBuffer(new String(rawLine3,codePgStr));
			myStr = line2.toString();
			
			char[] charArray=new char[line2.length()];
			for (int s=0;s<line2.length();s++) {
				
				charArray[s] = line2.charAt(s);
				if (charArray[s] == (char) 0) {
					line2.setCharAt(s, ' ');
				}			
			}
			line=line2;
		}
		
		myStr = line.toString();
	
		pmrTextElement.setText( line.toString() );
		pmrModelElements.addElement( pmrTextElement );

		PmrTextLine pmrTextLine = new PmrTextLine();
		PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
		pmrModelElements.copyInto( elements );
		pmrTextLine.setPmrTextElements( elements );
		sbLine.addElement( pmrTextLine );
	  
	}
	
	private final void processFormatLine( java.util.Vector sbLine, byte[] pmrFormat, int start, int len, RetainInfo retainInfo ) {
		
		// A record whose first byte is zero adds no line.
		if (pmrFormat[start] == 0) return;
		
		int i =0;
		int lines = len/80; //There may be multiple rows in this format section
		
		//There are many lines so lets process them all
		for ( i=0;i<lines;i++ ) {
			
			byte[] formatLine = new byte[80];
			FmtRecordElement fmtEl= new FmtRecordElement();
			Vector<FmtRecordElement> fmtModelElements = new Vector<FmtRecordElement>();
			
			int i2=0;
			byte b = 0;
			
			while ( i2 < 80 ) {
				
				b = pmrFormat[ start+(i*80)+i2 ]; //look at the next bytes (80 characters per row)
			
				// Bytes 10 and 20 pass through unchanged, the four attribute bytes become 1..4,
				// and everything else is converted.
				if(b==10){
				formatLine[i2]=b;
				}
				else if(b==20){
				formatLine[i2]=b;
				}
				else if (b ==  (byte)0x22) {
				formatLine[i2] = (byte)0x01;
				}else if (b ==  (byte)0x32) {
				formatLine[i2] = (byte)0x02;
				} else if (b ==  (byte)0x3a) {
				formatLine[i2] = (byte)0x03;
				} else if (b ==  (byte)0x2a) {
				formatLine[i2] = (byte)0x04;
				} else {
				formatLine[i2] = AsciiToEbcdic.ebc2asc( b );
				}
				
				
				i2++;
			}
			// A row that does not start with an attribute gets 0x02 prepended and is shifted
			// right, which drops its last byte.
			if(!DispAttr.isAttr(formatLine[0])){
				byte[] fmtLine=new byte[80];
				fmtLine[0]=(byte)0x02;
				for (int h=1; h<80; h++){
					fmtLine[h]= formatLine[h-1];
				}
				for(int s=0; s<80; s++){
					formatLine[s]=fmtLine[s];
				}
			}
			
			fmtEl.setFmtRecordElement(formatLine);
			fmtModelElements.addElement( fmtEl );
			FmtRecordLine fmtRecLine = new FmtRecordLine();
			FmtRecordElement[] elements = new FmtRecordElement[fmtModelElements.size()];
			fmtModelElements.copyInto( elements );
			fmtRecLine.setFmtRecordElement( elements );
			sbLine.addElement( fmtRecLine );
			
		}//for loop end

	}
	private final void processPmrFormatLine( java.util.Vector sbLine, byte[] pmrFormat, int start, int len, int count, String formatted, RetainInfo retainInfo ) {
		if (pmrFormat[start] == 0) return;

		// These rows are 72 bytes of text, padded into an 80-byte line.
		int lines = len/72; //There may be multiple rows in this format section
		int z=0;
		int i =0;
				
		//There are many lines so lets process them all
		for ( i=0;i<lines;i++ ) {
			
			byte[] formatLine = new byte[80];
			z=0;
			FmtRecordElement fmtEl= new FmtRecordElement();
			Vector<FmtRecordElement> fmtModelElements = new Vector<FmtRecordElement>();
			
			// A row starting with 0x3F is a marker and adds no line.
			if(pmrFormat[start+(i*80)] == 0x3f){
			z=z+80;
			}
			else{
			int i2=0;
			byte b = 0;
			if(!DispAttr.isAttr(pmrFormat[0])){
				formatLine[z]=(byte)0x01;
				z=z+1;
			}
			while ( i2 < 72 ) {
				
				b = pmrFormat[ start+(i*72)+i2 ]; //look at the next bytes (72 characters per row)
			
				if(b==10){
				formatLine[z]=(byte)0x03;
				}
				else if(b==20){
				formatLine[z]=(byte)0x03;
				}
				else if (b ==  (byte)0x22) {
				formatLine[z] = (byte)0x01;
				}else if (b ==  (byte)0x32) {
				formatLine[z] = (byte)0x02;
				} else if (b ==  (byte)0x3a) {
				formatLine[z] = (byte)0x03;
				} else if (b ==  (byte)0x2a) {
				formatLine[z] = (byte)0x04;
				} else {
				formatLine[z] = AsciiToEbcdic.ebc2asc( b );
				}
				z++;
				i2++;
			}
			
			// After the text comes 0x03, then "<---", then count-1 in two characters. A count of 5
			// gives "<----4" and a count of 12 gives "<---11".
			formatLine[z]=(byte)0x03;
			z++;
			String myLine = "<---";
			
			for(int h=0;h<4;h++){
				formatLine[z]=(byte) myLine.charAt(h);
				z++;
			}
			
			String myCount = Integer.toString((count-1));
			if((count)>10){
				formatLine[z]=(byte) myCount.charAt(0);
				z++;
				formatLine[z]=(byte) myCount.charAt(1);
				z++;
			}
			else{
				formatLine[z]=(byte) myLine.charAt(1);
				z++;
				formatLine[z]=(byte) myCount.charAt(0);
				z++;
			}
			
			fmtEl.setFmtRecordElement(formatLine);
			fmtModelElements.addElement( fmtEl );
			FmtRecordLine fmtRecLine = new FmtRecordLine();
			FmtRecordElement[] elements = new FmtRecordElement[fmtModelElements.size()];
			fmtModelElements.copyInto( elements );
			fmtRecLine.setFmtRecordElement( elements );
			sbLine.addElement( fmtRecLine );
			}
		}//for loop end
		
	
	}
	private final void processAttachmentTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {
		
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		// do not process lines that are empty
		if (pmrLine[ start ] == 0 ) {
			return;
		}
		
		java.lang.StringBuffer line = new java.lang.StringBuffer();
		PmrAttachmentTextElement pmrAttachmentTextElement = new PmrAttachmentTextElement();
		Vector attachmentModelElements = new Vector();


		int offset = start + 10;  // get rid of control bytes for attachments
		int i = 0;
		byte b = 0;			
		// The 10 leading control bytes and 16 trailer bytes total 26, so a len of 106 yields 80
		// characters. A len of 26 or less still adds one line with empty text.
		int myLen = len - 26;  // get rid of the trailer bytes for attachments


		while ( i < myLen ) {

			b = pmrLine[ offset + i ];
			
			// only text is valid for an attachment
			if ( requestFromBrowser ) {

				// Escaping here compares the converted character, not the raw byte.
				if ( (char) AsciiToEbcdic.ebc2asc( b ) == '<' ) {
					line.append( "&lt;" );
				} else if ( (char) AsciiToEbcdic.ebc2asc( b ) == '>' ) {
					line.append( "&gt;" );
				} else if (  (char) AsciiToEbcdic.ebc2asc( b ) == '|'  ) {
					line.append( "&#064;" );
				} else {
					line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
				}
			} else {					
				line.append( (char)AsciiToEbcdic.ebc2asc( b ) );				
			}

			++i;
		}

		pmrAttachmentTextElement.setAttachmentText( line.toString() );
		attachmentModelElements.addElement( pmrAttachmentTextElement );

		PmrAttachmentTextLine pmrAttachmentTextLine = new PmrAttachmentTextLine();
		PmrAttachmentTextElement[] elements = new PmrAttachmentTextElement[attachmentModelElements.size()];
		attachmentModelElements.copyInto( elements );
		pmrAttachmentTextLine.setPmrAttachmentElements( elements );
		sbLine.addElement( pmrAttachmentTextLine );

	}

    /*
     * Decodes tagged PMR data into PmrData. Each tag value is converted with AsciiToEbcdic, split into
     * bit flags, or kept as raw bytes, according to the tag number.
     */
    /**
     * Populates the PmrData from the value bytes of one tag.
     */
    private final void buildPmrData(PmrData pmrData, int length, byte symbol[],
                                    int typeValue, int valueArea) throws IOException, UnsupportedEncodingException
    {

        String theString = null;
        String checkCountry = null;
        char swhd;
        char library;

        StringBuffer tagData = new StringBuffer();

        // Case labels mix decimal and hex literals, for example 101 and 0x65 are the same tag and
        // 108 is 0x6C. Check both forms before adding a case, since a duplicate label does not
        // compile.
        switch (length) {

            case 1: /* Proc Area */
                pmrData.area = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 2: /* PMR Branch */
                // pmrId is created on first use, so the branch, country, number and other PmrId
                // tags can arrive in any order and still build up one PmrId. Replacing it here
                // would drop the fields set by earlier tags.
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setBranch(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 3: /* PMR Country */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setCountry(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));

                // Look up the country's full name
                checkCountry = pmrData.pmrId.getCountry();
                // When the lookup gives null, countryFull is left unchanged. On a hit it becomes
                // the code, " - ", then the looked-up name. For example, a code "ABC" yields "ABC
                // - " followed by that name.
                checkCountry = CountryHelper.getCountry(checkCountry);
                if (checkCountry != null) {
                    pmrData.pmrId.setCountryFull(pmrData.pmrId.getCountry() + " - " + checkCountry);
                }

                break;

            case 4: /* PMR Number */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.pmrId.setPmrNo(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 11: /* Customer Number */
                pmrData.customerNo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 14: /* Customer Name */

				byte nlsCustomerName[];
				nlsCustomerName = new byte[valueArea];

				for(int i=0; i < valueArea; i++)
				{
					nlsCustomerName[i] = symbol[typeValue + i];
				}

                pmrData.customerName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 19: /* Contact Name */
                byte nlsContactName[];
                nlsContactName = new byte[valueArea];

                for(int i=0; i < valueArea; i++)
                {
                    nlsContactName[i] = symbol[typeValue + i];
                }

                pmrData.contactName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 22: /* System type */
                pmrData.cpuType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 23: /* Call Priority */
                // Single-character tags read only the first value byte and ignore valueArea. The
                // value must hold at least one byte; with none, the byte read belongs to whatever
                // follows in symbol.
                pmrData.priority = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 27: /* Current Reference Queue */
                pmrData.queue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 39: /* System Serial Number */
                pmrData.cpuSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 40: /* component Id */
                pmrData.componentID = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 41: /* Call Center */
                pmrData.center = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 42: /* Product Area comment line */

				byte commentsArray[];
				commentsArray = new byte [valueArea];
				// Copy the value bytes to the comments array
				for(int i=0; i < valueArea; i++)
				{
					commentsArray[i] = symbol[typeValue + i];
				}

                pmrData.commentLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 54: /* METHOD OF SUPPORT AND TECHNICAL LEVEL */
                pmrData.supportLevel = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                // Both fields come from the same byte, so they always hold the same character
                // after this tag.
                pmrData.queueLevel = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 77: /* Call routing ID */
                pmrData.routingId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 87: /* First CRS ID */
                pmrData.creatorResponderSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 89: /* Question/Defect flag */
                pmrData.questionDefect = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x65: // NLS Customer Name
            {

                int ccsid = 0, i = 0;
                // NLS tags start with two CCSID bytes, followed by the text. valueArea must be at
                // least 2. Below that the array size is negative, and NegativeArraySizeException
                // is thrown before any field is stored. A valueArea of exactly 2 gives empty byte
                // arrays and empty strings.
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsCustomerNameHex = new byte[valueArea - 2];
                pmrData.nlsCustomerNameCCSID = new byte[2];
                pmrData.nlsCustomerNameCCSID[0] = symbol[typeValue];
                pmrData.nlsCustomerNameCCSID[1] = symbol[typeValue + 1];

                // The CCSID selects a Java charset name. The listed values map explicitly. Any
                // other value becomes "Cp" plus the number, zero-padded when it is below 100. For
                // example, 37 gives "Cp037", 500 gives "Cp500" and 1047 gives "Cp1047".
                ccsid = ByteHelper.IntFromBytes(pmrData.nlsCustomerNameCCSID[0], pmrData.nlsCustomerNameCCSID[1]);
                String enc;
                switch (ccsid) {
                case 0:
                case 8229:
                case 16448:
                    enc = "Cp037";
                    break;
                case 5035:
                    enc = "Cp939";
                    break;
                case 5033:
                    enc = "Cp937";
                    break;
                case 5031:
                    enc = "Cp935";
                    break;
                case 41460:
                case 45556:
                    enc = "Cp500";
                    break;
                default:
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }
                

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsCustomerNameHex[i - 2] = symbol[typeValue + i];                    	
                }

                // Only CCSIDs 0, 37, 500 and 16448 also fill the plain nlsCustomerName through
                // ebc2asc. For any other CCSID that field keeps whatever value it had before this
                // tag.
                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {                  
                    pmrData.nlsCustomerName = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }

                StringBuffer sb = new StringBuffer();
                try {
                    // new String(bytes, name) throws UnsupportedEncodingException for a charset
                    // name the JVM does not know. The same bytes are then decoded as Cp037, so
                    // customerNameNLS is always set. The fallback call sits outside the try, so an
                    // exception from it propagates to the caller.
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }


                // Any U+0000 in the decoded text is replaced by a space, so zero-byte padding ends
                // up as blanks rather than NUL characters. For example, six name characters
                // followed by four padding bytes that decode to U+0000 are stored as the six
                // characters plus four spaces.
                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.customerNameNLS = sb.toString();

                break;
            }
            case 0x66: // contact name
            {

                // Same layout and rules as tag 0x65: two CCSID bytes then text, a valueArea of at
                // least 2, a Cp037 fallback when the charset is unknown, and NULs turned into
                // spaces.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsContactNameHex = new byte[valueArea - 2];
                pmrData.nlsContactNameCCSID = new byte[2];
                pmrData.nlsContactNameCCSID[0] = symbol[typeValue];
                pmrData.nlsContactNameCCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsContactNameCCSID[0], pmrData.nlsContactNameCCSID[1]);
                String enc;
                // This chain and the switches for tags 0x65 and 0x80 must map CCSIDs the same way.
                // A CCSID added to only one of them would decode identical bytes differently
                // depending on the field.
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp037";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsContactNameHex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsContactName = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.contactNameNLS = sb.toString();

                break;
            }

            case 0x67: // scratchPad1
            {
                // This case does not create pmrData.scratchPad, so it must already be non-null
                // when the tag is handled. The 0x4D6 to 0x4D9 cases create it on demand.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad1Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad1CCSID = new byte[2];
                pmrData.nlsScratchPad1CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad1CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad1CCSID[0], pmrData.nlsScratchPad1CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    // In the scratch pad cases a CCSID outside the list becomes "Cp" plus the
                    // number with no zero padding, so 37 gives "Cp37". Any name the JVM rejects is
                    // decoded as Cp037 by the catch.
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad1Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine1 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                // Both fields end up with the charset-decoded text, whatever the CCSID. A later
                // 0x4D7 tag overwrites scratchPad.line1 again, so the tag that comes last sets the
                // line.
                pmrData.nlsScratchPadLine1 = sb.toString();
                pmrData.scratchPad.line1 = sb.toString();

                break;
            }

            case 0x68: // scratchpad2
            {
                // Same rules as scratch pad line 1, for line 2. scratchPad must already exist
                // here.
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad2Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad2CCSID = new byte[2];
                pmrData.nlsScratchPad2CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad2CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad2CCSID[0], pmrData.nlsScratchPad2CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad2Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine2 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.nlsScratchPadLine2 = sb.toString();
                pmrData.scratchPad.line2 = sb.toString();

                break;

            }

            case 0x69: // scratchPad3
            {
                // Same rules as scratch pad line 1, for line 3. scratchPad must already exist
                // here.
                byte tmp[];
                int ccsid = 0, i = 0;
                tmp = new byte[valueArea - 2];
                pmrData.nlsScratchPad3Hex = new byte[valueArea - 2];
                pmrData.nlsScratchPad3CCSID = new byte[2];
                pmrData.nlsScratchPad3CCSID[0] = symbol[typeValue];
                pmrData.nlsScratchPad3CCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsScratchPad3CCSID[0], pmrData.nlsScratchPad3CCSID[1]);

                String enc;
                if (ccsid == 0 || ccsid == 8229 || ccsid == 16448) {
                    enc = "Cp37";
                } else if (ccsid == 5035) {
                    enc = "Cp939";
                } else if (ccsid == 5033) {
                    enc = "Cp937";
                } else if (ccsid == 5031) {
                    enc = "Cp935";
                } else if (ccsid == 41460 || ccsid == 45556) {
                    enc = "Cp500";
                } else {
                    enc = "Cp" + Integer.toString(ccsid);
                }

                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsScratchPad3Hex[i - 2] = symbol[typeValue + i];
                }

                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
                    pmrData.nlsScratchPadLine3 = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                pmrData.nlsScratchPadLine3 = sb.toString();
                pmrData.scratchPad.line3 = sb.toString();

                break;
            }

            case 108: /* Responder notification flag */
                pmrData.responderNotificationFlag = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x76: { // NLS user keyword
                // Exactly 16 bytes are copied whatever valueArea says, so at least 16 bytes must
                // be available from typeValue.
                byte[] tmp = new byte[16];

                tmp[0] = symbol[typeValue];
                tmp[1] = symbol[typeValue + 1];
                tmp[2] = symbol[typeValue + 2];
                tmp[3] = symbol[typeValue + 3];
                tmp[4] = symbol[typeValue + 4];
                tmp[5] = symbol[typeValue + 5];
                tmp[6] = symbol[typeValue + 6];
                tmp[7] = symbol[typeValue + 7];
                tmp[8] = symbol[typeValue + 8];
                tmp[9] = symbol[typeValue + 9];
                tmp[10] = symbol[typeValue + 10];
                tmp[11] = symbol[typeValue + 11];
                tmp[12] = symbol[typeValue + 12];
                tmp[13] = symbol[typeValue + 13];
                tmp[14] = symbol[typeValue + 14];
                tmp[15] = symbol[typeValue + 15];

                pmrData.setNLSUserKeyword(tmp);

                break;
            }

            case 119: /* Call assignee user Id */
                pmrData.assignee = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x80: // NlsAbstract
            {
                int ccsid = 0, i = 0;
                byte[] tmp = new byte[valueArea - 2];
                pmrData.nlsAbstractHex = new byte[valueArea - 2];
                pmrData.nlsAbstractCCSID = new byte[2];
                pmrData.nlsAbstractCCSID[0] = symbol[typeValue];
                pmrData.nlsAbstractCCSID[1] = symbol[typeValue + 1];

                ccsid = ByteHelper.IntFromBytes(pmrData.nlsAbstractCCSID[0], pmrData.nlsAbstractCCSID[1]);
                String enc;
                switch (ccsid) {
                case 0:
                case 8229:
                case 16448:
                    enc = "Cp037";
                    break;
                case 5035:
                    enc = "Cp939";
                    break;
                case 5033:
                    enc = "Cp937";
                    break;
                case 5031:
                    enc = "Cp935";
                    break;
                case 41460:
                case 45556:
                    enc = "Cp500";
                    break;
                default:
                    if (ccsid < 100) {
                        enc = "Cp0" + Integer.toString(ccsid);
                    } else {
                        enc = "Cp" + Integer.toString(ccsid);
                    }
                }
                for (i = 2; i < valueArea; i++) {
                    pmrData.nlsAbstractHex[i - 2] = symbol[typeValue + i];                    	
                }

                // For CCSIDs 0, 37, 500 and 16448 the abstract fills commentLine, the same field
                // tag 42 sets. Whichever of the two tags comes later decides its value.
                if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {                  
                    pmrData.commentLine = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }

                for (i = 2; i < valueArea; i++) {
                    tmp[i - 2] = symbol[typeValue + i]; // Copy the value bytes
                                                 // after the CCSID
                }// end for

                StringBuffer sb = new StringBuffer();
                try {
                    sb = new StringBuffer(new String(tmp, enc));
                } catch (UnsupportedEncodingException e) {
                    sb = new StringBuffer(new String(tmp, "Cp037"));
                }

                for (int m = 0; m < sb.length(); m++) {
                    if (sb.charAt(m) == 0) {
                        sb.setCharAt(m, ' ');
                    }
                }

                // The charset-decoded abstract is stored in both commentLineNLS and nlsAbstract,
                // so the two always match after this tag.
                pmrData.commentLineNLS = sb.toString();
                pmrData.nlsAbstract = pmrData.commentLineNLS;

                break;
            }

            case 0x83: /* Author Type */
                pmrData.authorType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x84: /* Problem Point Of Contact */
                pmrData.PMRPOC = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86: /* Problem owner Phone */
                // theOwner is created on first use, so the phone, employee number and name tags
                // build one ProblemOwner in any order.
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                pmrData.theOwner.setPhone(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x87: /* Problem Owner Employee Number */
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                // The employee number is stored twice, on theOwner and in ownerEmployeeNumber,
                // both from the same bytes.
                pmrData.theOwner.setEmployeeNo(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                pmrData.ownerEmployeeNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x88: /* Problem owner territory */
                pmrData.ownerTerritory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8d: /* Problem owner name */
                if (pmrData.theOwner == null) {
                    pmrData.theOwner = new ProblemOwner();
                }
                pmrData.theOwner.setName(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                pmrData.ownerName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x90: /* KCS attachment action */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setKcsAttachmentAction((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]));
                break;

            case 0x91: /* KCS attachment contribution */
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setKcsAttachmentContribution((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]));
                break;
            case 0xba:
            case 0xbb:
            case 0xbc:
            case 0xbd:
            case 0x294:
                // Every tag in a group targets the same call-ID slot. The tag number is passed
                // through unchanged together with the slot number 1, 2 or 3.
                populateCallIdSeq(length, 1, symbol, typeValue, valueArea, pmrData);
                break;
            case 0xbe:
            case 0xbf:
            case 0xc0:
            case 0xc1:
            case 0x295:
                populateCallIdSeq(length, 2, symbol, typeValue, valueArea, pmrData);
                break;
            case 0xc2:
            case 0xc3:
            case 0xc4:
            case 0xc5:
            case 0x296:
                populateCallIdSeq(length, 3, symbol, typeValue, valueArea, pmrData);
                break;

            case 0xF9: // premium response
                pmrData.premiumResponse = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x100: /* Support Center Country */
                pmrData.supportCenterCountry = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x102: /* Service Release */
                pmrData.release = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x103: /* Call Category */
                pmrData.callCategory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x104: /* System Installed Level */
                pmrData.systemInstalledLevel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x105: /* Component Installed Level */
                pmrData.componentInstalledLevel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x106: /* Keyword */
                pmrData.keyword1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x111:
                pmrData.softwareServiceBranchAndCountry = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x112:
                pmrData.softwareServiceTerritory = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x113:
                pmrData.previousCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x114:
                pmrData.previousQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x115:
                pmrData.previousPriority = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x14D:
                pmrData.infoNetworkUserId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x14E:
                pmrData.infoNetworkNode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x150:
                pmrData.customerProbNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x153:
                // Only an uppercase 'Y' sets true. Any other byte, including 'y' or a blank, sets
                // false rather than leaving the flag as it was.
                if ((char) AsciiToEbcdic.ebc2asc(symbol[typeValue]) == 'Y') {
                    pmrData.voiceResponseRequired = true;
                } else {
                    pmrData.voiceResponseRequired = false;
                }
                break;

            case 0x219:
                pmrData.contactPhone1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x21A:
                pmrData.contactPhone2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x21B:
                pmrData.fupControlCount = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x21D:
                /* CONTACT TYPE: CUSTOMER OR DISTRIBUTOR */
                pmrData.specialAppl = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                // setCallerType takes no argument, so it must run after specialAppl is assigned
                // for this tag's value to reach it.
                pmrData.setCallerType();
                break;

            case 0x227: /* Alias component ID */
                pmrData.aliasCompId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x250:
                pmrData.orthogonalProbClass = new String(AsciiToEbcdic.ebc2ascOPC(symbol, typeValue, valueArea));
                break;

            case 0x25D: /* Caller type */
                pmrData.callerTypeValue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x262: // Problem status
                pmrData.problemStatus = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x267: // machine type
                pmrData.deviceType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x268: /* machine model */
                pmrData.deviceModel = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x269: // machine serial number
                pmrData.deviceSerial = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x26A: /* APAR ORIGINAL TARGET date */
                pmrData.aparOrigTargetDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                // The same value is stored as both aparOrigTargetDate and targetDate.
                pmrData.targetDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x26B: /* Engineering Change Tracking Info */
                pmrData.engineeringchangeTrackingInfo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x26D: // Region
                pmrData.region = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x27A: // nominated PMR
            {
                int bitHex = 0;

                // symbol bytes are signed, so bitHex is sign-extended for bytes 0x80 and above.
                // Masks below 0x80 still test the same bit. For example, 0x82 becomes -126 and
                // still passes the 0x02 test.
                bitHex = symbol[typeValue];
                if ((bitHex & 0x02) != 0) {
                    pmrData.nominated = "Yes";
                } else {
                    pmrData.nominated = "No";
                }
            }

                break;

            case 0x283: // Business Unit
                pmrData.businessUnit = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x286: /* PMR Create Date */
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				// The create date goes both onto PmrId and into createDate. The create time from
				// tag 0x287 is stored only in createTime.
				pmrData.pmrId.setCreatedDate (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				pmrData.createDate = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x287: /* PMR Create Time */
                pmrData.createTime = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x288: /* PMR Last Alter Date */
				pmrData.alterDate = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;
            case 0x289: /* PMR Last Alter Time */
                pmrData.alterTime = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x28A: /* APAR Number */
                pmrData.aparNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x28C: /* Follow Up Info */
                pmrData.followupInfo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x291: /* severity */
                pmrData.severity = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x293: /* search TitleLine */
                pmrData.searchTitleLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x297:
                pmrData.specialOption1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x298:
                pmrData.specialOption2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x299:
                pmrData.specialOption3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29A:
                pmrData.specialOption4 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29B:
                pmrData.specialOption5 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
            	break;
            case 0x29C:
                pmrData.keyword2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29D:
                pmrData.specialOption6 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x29E:
                pmrData.specialOption7 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2A0:
                pmrData.controlledRestricted = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x2A5:
                pmrData.severityHW = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;
            case 0x2A6:
                pmrData.dlLog1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));

                break;
            case 0x2A7:
                pmrData.dlLog2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2A8: // ccms entitled flag
            {
                int bitHex = 0;

                bitHex = symbol[typeValue];

                // Only bit 0x01 is tested; the other bits of the byte do not affect ccmsEntitled.
                if ((bitHex & 0x01) == 0) {
                    pmrData.ccmsEntitled = false;
                } else {
                    pmrData.ccmsEntitled = true;
                }
            }
                break;
            case 0x2A9: /*
						 * special offering code including parent/child bits
						 */
            {
                int bitHex = 0;

                pmrData.specialOffering = symbol[typeValue];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Bit 0x04 marks parent and bit 0x02 marks child, independently. A byte of 0x06
                // sets both flags and 0x00 clears both. specialOffering keeps the whole byte,
                // including bits not tested here.
                if ((bitHex & 0x04) == 0) {
                    pmrData.probParentFlag = false;
                } else {
                    pmrData.probParentFlag = true;
                }

                if ((bitHex & 0x02) == 0) {
                    pmrData.probChildFlag = false;
                } else {
                    pmrData.probChildFlag = true;
                }

            }
                break;
            case 0x2AA: { // scratch pad and attachment flags

                int bitHex = 0;

                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Bit 0x01 drives hasScratchPad and bit 0x08 drives attachment. For example, 0x09
                // sets both, and 0x08 sets only attachment.
                if ((bitHex & 0x01) == 0) {
                    pmrData.hasScratchPad = false;
                } else {
                    pmrData.hasScratchPad = true;
                }
                if ((bitHex & 0x08) == 0) {
                    pmrData.attachment = false;
                } else {
                    pmrData.attachment = true;
                }
            }

                break;
            case 0x2b4:
                pmrData.nextQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x2b5:
                pmrData.nextCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x2b6: { /* PMR entitlement flag */
                int bitHex = 0;
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                bitHex = symbol[typeValue];

                // Only bit 0x02 is tested; the other bits of the byte do not affect
                // pmrEntitledFlag.
                if ((bitHex & 0x02) == 0) {
                    pmrData.pmrEntitledFlag = false;
                } else {
                    pmrData.pmrEntitledFlag = true;
                }

            }
                break;
            case 0x2c2: /* Call ID Count */
                // callCount is built from the first two value bytes and is independent of how many
                // callIdSeq slots get filled.
                pmrData.callCount = ByteHelper.IntFromBytes(symbol[typeValue], symbol[typeValue + 1]);
                break;

            case 0x2c3: /* first call ID */
            	if (pmrData.callIdSeq == null) {
                    // callIdSeq holds four slots. This tag fills slot 0, and the grouped tags
                    // passed to populateCallIdSeq use slots 1 to 3.
                    pmrData.callIdSeq = new CallId[4];
                }
                if (pmrData.callIdSeq[0] == null) {
                    pmrData.callIdSeq[0] = new CallId();
                }

                // The first call ID has a fixed 12-byte layout. Bytes 0 and 1 go to createCenter,
                // bytes 2 to 7 are the queue, byte 9 selects the type, bytes 10 and 11 go to
                // setPPG, and all 12 bytes are kept as the call record symbol. valueArea is not
                // consulted, so at least 12 bytes must be present.
                theString = (new String(AsciiToEbcdic.ebc2asc(symbol, typeValue + 2, (6)))).trim();
                // A blank queue means there is no first call ID. The slot is set back to null,
                // even if it was only created for this tag, and the center and other bytes are not
                // read.
                if (theString.length() > 0) {
                    pmrData.callIdSeq[0].setQueue(theString);

                    // The center is only stored when it is non-blank after trimming. Otherwise the
                    // CallId keeps its previous center.
                    theString = (createCenter(symbol[typeValue], symbol[typeValue + 1])).trim();
                    if (theString.length() > 0) {
                        pmrData.callIdSeq[0].setCenter(theString);
                    }

                    // A zero in byte 9 maps to 0xA1 and any other value to 0x1B. These are the
                    // same two codes the PMR ID tag stores for 'P' and 'C'.
                    if (symbol[typeValue + 9] == 0) {
                        pmrData.callIdSeq[0].setSwHd((byte) 0xA1);
                    } else {
                        pmrData.callIdSeq[0].setSwHd((byte) 0x1B);
                    }
                    pmrData.callIdSeq[0].setPPG(symbol[typeValue + 10], symbol[typeValue + 11]);
                    
                    byte[] tmp = new byte[12];                    
                	tmp[0] = symbol[typeValue];
                	tmp[1] = symbol[typeValue+1];
                	tmp[2] = symbol[typeValue+2];
					tmp[3] = symbol[typeValue+3];
					tmp[4] = symbol[typeValue+4];
					tmp[5] = symbol[typeValue+5];
					tmp[6] = symbol[typeValue+6];
					tmp[7] = symbol[typeValue+7];					
					tmp[8] = symbol[typeValue+8];
					tmp[9] = symbol[typeValue+9];
					tmp[10] = symbol[typeValue+10];
					tmp[11] = symbol[typeValue+11];

					pmrData.callIdSeq[0].setCallRecordSymbol(tmp);
                } else {
                    pmrData.callIdSeq[0] = null;
                }
                break;
            case 0x2c5: // 709 tag for lastservicecode
                pmrData.lastServiceCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x3A2: /* PMR ID */
            {
                byte tmp[] = new byte[12];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                // Byte 0 gives the software or hardware kind: 'P' maps to 0xA1 and "S", 'C' to
                // 0x1B and "H". Any other byte leaves both settings as they were. Byte 1 equal to
                // '4' sets library "A", and anything else sets "C".
                swhd = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue + 0]);
                library = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue + 1]);

                if (swhd == 'P') {
                    pmrData.pmrId.setSwHd((byte) 0xA1);
                    pmrData.pmrId.setSoftwareHardware("S");
                } else if (swhd == 'C') {
                    pmrData.pmrId.setSwHd((byte) 0x1B);
                    pmrData.pmrId.setSoftwareHardware("H");
                }

                if (library == '4') {
                    pmrData.pmrId.setLibrary("A");
                } else {
                    pmrData.pmrId.setLibrary("C");
                }
                // The first 12 bytes are kept whole as the file symbol whatever valueArea says, so
                // the value must be at least 12 bytes long.
                tmp[0] = symbol[typeValue];
                tmp[1] = symbol[typeValue+1];
                tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];					
				tmp[8] = symbol[typeValue+8];
				tmp[9] = symbol[typeValue+9];
				tmp[10] = symbol[typeValue+10];
				tmp[11] = symbol[typeValue+11];

				pmrData.pmrId.setIrisFileSym(tmp);
				break;
            }
            case 0x46F: /* old / new PMR flag */
                pmrData.softwareHardwareFlag = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x4D6: // scratch pad signature line
                // scratchPad is created on demand by the 0x4D6 to 0x4D9 cases only; the NLS
                // scratch pad tags expect it to exist already.
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.signatureLine = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x4D7:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                // Lines 1 to 3 are also written by the NLS scratch pad tags 0x67 to 0x69.
                // Whichever of those tags comes last sets the line.
                pmrData.scratchPad.line1 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x4D8:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.line2 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4D9:
                if (pmrData.scratchPad == null) {
                    pmrData.scratchPad = new ScratchPad();
                }
                pmrData.scratchPad.line3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4DE:
                pmrData.askQ = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x4E0:
                pmrData.surveyCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

			case 0x4E2: // Division
					pmrData.division = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x4E6: // Subfunction Control
                pmrData.subfunctionControl = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
                
            case 0x4ED: // Global enterprise
                pmrData.globalEnterprise = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;            

            case 0x4EE: // Country options
                // loc1 stays 0, so the slots start at typeValue, typeValue + 4 and so on up to
                // typeValue + 24. All 28 bytes are read whatever valueArea says. The fourth byte
                // of each slot is never read.
                int loc1 = 0;
                int item;
                String option;
                Vector vector = new Vector();

                // there are 7 country options with 4 bytes each
                for (item = 0; item < 7 * 4; item += 4) {
                    // skip any that are zero
                    if (symbol[typeValue + loc1 + item] == 0) {
                        continue;
                    }

                    // found an option, use the 3 bytes
                    option = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue + loc1 + item, 3));
                    vector.addElement(option);
                }

                // options is replaced on every 0x4EE tag. Empty slots are dropped, so options in
                // slots 1 and 4 give a two-entry array in slot order. When every slot is empty the
                // result is a zero-length array, not null.
                pmrData.options = new String[vector.size()];
                vector.copyInto(pmrData.options);

                break;       

            case 0x4EF: // Street Address
                
                // Street address uses the same two-byte CCSID prefix as the NLS tags, so valueArea
                // must be at least 2. The raw bytes after the CCSID are always kept. Readable text
                // is only set for CCSIDs 0, 37 and 500; unlike the NLS tags this list leaves out
                // 16448. For any other CCSID streetAddress keeps its earlier value.
                pmrData.streetAddressHex = new byte[valueArea - 2];                
                pmrData.streetAddressCCSID = new byte[2];
                pmrData.streetAddressCCSID[0] = symbol[typeValue];
                pmrData.streetAddressCCSID[1] = symbol[typeValue + 1];

                int[] ccsidStreetAddress = {ByteHelper.IntFromBytes(pmrData.streetAddressCCSID[0], pmrData.streetAddressCCSID[1])};
                int j = 0;
                for (j = 2; j < valueArea; j++) {
                    pmrData.streetAddressHex[j- 2] = symbol[typeValue + j];
                }
                                
                if ((ccsidStreetAddress[0] == 0) || (ccsidStreetAddress[0] == 37) || (ccsidStreetAddress[0] == 500)) {                
                     pmrData.streetAddress = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));                     
                } 
                                
                break;

            case 0x4F1: // City

                // City follows the street address rules: raw bytes are always kept, and readable
                // text is set only for CCSIDs 0, 37 and 500.
                pmrData.cityHex = new byte[valueArea - 2];                
                pmrData.cityCCSID = new byte[2];
                pmrData.cityCCSID[0] = symbol[typeValue];
                pmrData.cityCCSID[1] = symbol[typeValue + 1];

                int[] ccsidCity = {ByteHelper.IntFromBytes(pmrData.cityCCSID[0], pmrData.cityCCSID[1])};
                int k = 0;
                for (k = 2; k < valueArea; k++) {
                    pmrData.cityHex[k - 2] = symbol[typeValue + k];
                }

                if ((ccsidCity[0] == 0) || (ccsidCity[0] == 37) || (ccsidCity[0] == 500) ) {                
                 pmrData.city = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                 
                } 
                break;

            case 0x4F3: // State
                // State follows the street address rules: raw bytes are always kept, and readable
                // text is set only for CCSIDs 0, 37 and 500.
                pmrData.stateHex = new byte[valueArea - 2];                
                pmrData.stateCCSID = new byte[2];
                pmrData.stateCCSID[0] = symbol[typeValue];
                pmrData.stateCCSID[1] = symbol[typeValue + 1];

                int[] ccsidState = {ByteHelper.IntFromBytes(pmrData.stateCCSID[0], pmrData.stateCCSID[1])};
                int l = 0;
                for (l = 2; l < valueArea; l++) {
                    pmrData.stateHex[l - 2] = symbol[typeValue + l];
                }

                if ((ccsidState[0] == 0) || (ccsidState[0] == 37) || (ccsidState[0] == 500)) {                
                	  pmrData.state = new String(AsciiToEbcdic.ebc2asc(symbol,typeValue + 2, valueArea - 2));
                }
                break;

            case 0x4F4: // Zip Code
				pmrData.zipCode = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

            case 0x4F9: // last alter time
				processLastAlterTime (pmrData, symbol, typeValue, valueArea);
				break;

			case 0x60E: // External System PMR Number
					pmrData.externalSystemPMRNum = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

			case 0x571: // New Pmr page count
					pmrData.pmrPageCount = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				break;

			case 0x66E: // attachment file creation date
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentDateGMT (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				break;

			case 0x66F: // attachment file creation time
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentTimeGMT (new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea)));
				break;

			case 0x677: // Tag Format Table
				{
				// Exactly 8 bytes are copied for the format table whatever valueArea says, so at
				// least 8 bytes must be available.
				byte[] tmp = new byte[8];
				tmp[0] = symbol[typeValue];
				tmp[1] = symbol[typeValue+1];
				tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];
				
				pmrData.setFormatTable(tmp);

				}

				break;

			case 0x67B: // primary fup queue
				pmrData.primaryFupQueue = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
				break;
			case 0x67C: // primary fup center
				pmrData.primaryFupCenter = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
				break;
			case 0x67D: // personalized FUP 1
				// A new PersonalizedFUPData replaces the previous one before the value is
				// examined. An empty value therefore leaves slot 1 as an object with no fields
				// set.
				pmrData.personalizedFup1 = new PersonalizedFUPData();
				PersonalizedFUPData p1 = null;
				String tagValueStr = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue = null;

				if(!tagValueStr.equals(null) && tagValueStr.length() > 0){


					// The decoded value has a fixed layout: characters 0 to 5 are the user ID, 6
					// and 7 the month, 8 and 9 the day of month, 10 to 15 the queue, 16 to 18 the
					// center, and 19 onward the comments. For example, a 25-character value gives
					// 6 characters of comments. A non-empty value shorter than 19 characters
					// throws StringIndexOutOfBoundsException after the segments that fit have been
					// set.
					substringValue = tagValueStr.substring(0,6);		   	
					// Blank segments are skipped. Stored segments keep their padding, because trim
					// is only used for the blank test.
					if(substringValue.trim().length()>0) pmrData.personalizedFup1.setUserId(substringValue);

					substringValue = tagValueStr.substring(6,8);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setMonth(substringValue);

					substringValue = tagValueStr.substring(8,10);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setDayOfMonth(substringValue);

					substringValue = tagValueStr.substring(10,16);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setQueue(substringValue);

					substringValue = tagValueStr.substring(16,19);
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setCenter(substringValue);

					substringValue = tagValueStr.substring(19,tagValueStr.length());
					if(substringValue.trim().length()>0)pmrData.personalizedFup1.setComments(tagValueStr.substring(19,tagValueStr.length()));
				}

				break;
			case 0x67E: // personalized FUP 2
				// FUP 2 to 10 repeat the FUP 1 layout and rules for their own field. A new object
				// is created each time, and a value shorter than 19 characters throws.
				pmrData.personalizedFup2 = new PersonalizedFUPData();
				PersonalizedFUPData p2 = null;
				String tagValueStr2 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue2 = null;

				if(!tagValueStr2.equals(null) && tagValueStr2.length() > 0){

					substringValue2 = tagValueStr2.substring(0,6);      
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setUserId(substringValue2);

					substringValue2 = tagValueStr2.substring(6,8);
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setMonth(substringValue2);

					substringValue2 = tagValueStr2.substring(8,10);
					if(substringValue2.trim().length()>0) pmrData.personalizedFup2.setDayOfMonth(substringValue2);

					substringValue2 = tagValueStr2.substring(10,16);
					if(substringValue2.trim().length()>0) pmrData.personalizedFup2.setQueue(substringValue2);

					substringValue2 = tagValueStr2.substring(16,19);
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setCenter(substringValue2);

					substringValue2 = tagValueStr2.substring(19,tagValueStr2.length());
					if(substringValue2.trim().length()>0)pmrData.personalizedFup2.setComments(tagValueStr2.substring(19,tagValueStr2.length()));
				}

				break;

			case 0x67F: // personalized FUP 3
				pmrData.personalizedFup3 = new PersonalizedFUPData();
				PersonalizedFUPData p3 = null;
				String tagValueStr3 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue3 = null;

				if(!tagValueStr3.equals(null) && tagValueStr3.length() > 0){

					substringValue3 = tagValueStr3.substring(0,6);      
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setUserId(substringValue3);

					substringValue3 = tagValueStr3.substring(6,8);
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setMonth(substringValue3);

					substringValue3 = tagValueStr3.substring(8,10);
					if(substringValue3.trim().length()>0) pmrData.personalizedFup3.setDayOfMonth(substringValue3);

					substringValue3 = tagValueStr3.substring(10,16);
					if(substringValue3.trim().length()>0) pmrData.personalizedFup3.setQueue(substringValue3);

					substringValue3 = tagValueStr3.substring(16,19);
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setCenter(substringValue3);

					substringValue3 = tagValueStr3.substring(19,tagValueStr3.length());
					if(substringValue3.trim().length()>0)pmrData.personalizedFup3.setComments(tagValueStr3.substring(19,tagValueStr3.length()));
				}

				break;

			case 0x680: // personalized FUP 4
				pmrData.personalizedFup4 = new PersonalizedFUPData();
				PersonalizedFUPData p4 = null;
				String tagValueStr4 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue4 = null;

				if(!tagValueStr4.equals(null) && tagValueStr4.length() > 0){

					substringValue4 = tagValueStr4.substring(0,6);      
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setUserId(substringValue4);

					substringValue4 = tagValueStr4.substring(6,8);
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setMonth(substringValue4);

					substringValue4 = tagValueStr4.substring(8,10);
					if(substringValue4.trim().length()>0) pmrData.personalizedFup4.setDayOfMonth(substringValue4);

					substringValue4 = tagValueStr4.substring(10,16);
					if(substringValue4.trim().length()>0) pmrData.personalizedFup4.setQueue(substringValue4);

					substringValue4 = tagValueStr4.substring(16,19);
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setCenter(substringValue4);

					substringValue4 = tagValueStr4.substring(19,tagValueStr4.length());
					if(substringValue4.trim().length()>0)pmrData.personalizedFup4.setComments(tagValueStr4.substring(19,tagValueStr4.length()));
				}

				break;

			case 0x681: // personalized FUP 5
				pmrData.personalizedFup5 = new PersonalizedFUPData();
				PersonalizedFUPData p5 = null;
				String tagValueStr5 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue5 = null;

				if(!tagValueStr5.equals(null) && tagValueStr5.length() > 0){

					substringValue5 = tagValueStr5.substring(0,6);      
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setUserId(substringValue5);

					substringValue5 = tagValueStr5.substring(6,8);
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setMonth(substringValue5);

					substringValue5 = tagValueStr5.substring(8,10);
					if(substringValue5.trim().length()>0) pmrData.personalizedFup5.setDayOfMonth(substringValue5);

					substringValue5 = tagValueStr5.substring(10,16);
					if(substringValue5.trim().length()>0) pmrData.personalizedFup5.setQueue(substringValue5);

					substringValue5 = tagValueStr5.substring(16,19);
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setCenter(substringValue5);

					substringValue5 = tagValueStr5.substring(19,tagValueStr5.length());
					if(substringValue5.trim().length()>0)pmrData.personalizedFup5.setComments(tagValueStr5.substring(19,tagValueStr5.length()));
				}

				break;

			case 0x682: // personalized FUP 6
				pmrData.personalizedFup6 = new PersonalizedFUPData();
				PersonalizedFUPData p6 = null;
				String tagValueStr6 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue6 = null;

				if(!tagValueStr6 .equals(null) && tagValueStr6.length() > 0){

					substringValue6 = tagValueStr6.substring(0,6);      
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setUserId(substringValue6);

					substringValue6 = tagValueStr6.substring(6,8);
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setMonth(substringValue6);

					substringValue6 = tagValueStr6.substring(8,10);
					if(substringValue6.trim().length()>0) pmrData.personalizedFup6.setDayOfMonth(substringValue6);

					substringValue6 = tagValueStr6.substring(10,16);
					if(substringValue6.trim().length()>0) pmrData.personalizedFup6.setQueue(substringValue6);

					substringValue6 = tagValueStr6.substring(16,19);
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setCenter(substringValue6);

					substringValue6 = tagValueStr6.substring(19,tagValueStr6.length());
					if(substringValue6.trim().length()>0)pmrData.personalizedFup6.setComments(tagValueStr6.substring(19,tagValueStr6.length()));
				}

				break;

			case 0x683: // personalized FUP 7
				pmrData.personalizedFup7 = new PersonalizedFUPData();
				PersonalizedFUPData p7 = null;
				String tagValueStr7 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue7 = null;

				if(!tagValueStr7 .equals(null) && tagValueStr7.length() > 0){

					substringValue7 = tagValueStr7.substring(0,6);      
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setUserId(substringValue7);

					substringValue7 = tagValueStr7.substring(6,8);
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setMonth(substringValue7);

					substringValue7 = tagValueStr7.substring(8,10);
					if(substringValue7.trim().length()>0) pmrData.personalizedFup7.setDayOfMonth(substringValue7);

					substringValue7 = tagValueStr7.substring(10,16);
					if(substringValue7.trim().length()>0) pmrData.personalizedFup7.setQueue(substringValue7);

					substringValue7 = tagValueStr7.substring(16,19);
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setCenter(substringValue7);

					substringValue7 = tagValueStr7.substring(19,tagValueStr7.length());
					if(substringValue7.trim().length()>0)pmrData.personalizedFup7.setComments(tagValueStr7.substring(19,tagValueStr7.length()));
				}

				break;
			case 0x684: // personalized FUP 8
				pmrData.personalizedFup8 = new PersonalizedFUPData();
				PersonalizedFUPData p8 = null;
				String tagValueStr8 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue8 = null;

				if(!tagValueStr8 .equals(null) && tagValueStr8.length() > 0){

					substringValue8 = tagValueStr8.substring(0,6);      
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setUserId(substringValue8);

					substringValue8 = tagValueStr8.substring(6,8);
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setMonth(substringValue8);

					substringValue8 = tagValueStr8.substring(8,10);
					if(substringValue8.trim().length()>0) pmrData.personalizedFup8.setDayOfMonth(substringValue8);

					substringValue8 = tagValueStr8.substring(10,16);
					if(substringValue8.trim().length()>0) pmrData.personalizedFup8.setQueue(substringValue8);

					substringValue8 = tagValueStr8.substring(16,19);
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setCenter(substringValue8);

					substringValue8 = tagValueStr8.substring(19,tagValueStr8.length());
					if(substringValue8.trim().length()>0)pmrData.personalizedFup8.setComments(tagValueStr8.substring(19,tagValueStr8.length()));
				}

				break;

			case 0x685: // personalized FUP 9
				pmrData.personalizedFup9 = new PersonalizedFUPData();
				PersonalizedFUPData p9 = null;
				String tagValueStr9 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue9 = null;

				if(!tagValueStr9 .equals(null) && tagValueStr9.length() > 0){

					substringValue9 = tagValueStr9.substring(0,6);      
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setUserId(substringValue9);

					substringValue9 = tagValueStr9.substring(6,8);
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setMonth(substringValue9);

					substringValue9 = tagValueStr9.substring(8,10);
					if(substringValue9.trim().length()>0) pmrData.personalizedFup9.setDayOfMonth(substringValue9);

					substringValue9 = tagValueStr9.substring(10,16);
					if(substringValue9.trim().length()>0) pmrData.personalizedFup9.setQueue(substringValue9);

					substringValue9 = tagValueStr9.substring(16,19);
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setCenter(substringValue9);

					substringValue9 = tagValueStr9.substring(19,tagValueStr9.length());
					if(substringValue9.trim().length()>0)pmrData.personalizedFup9.setComments(tagValueStr9.substring(19,tagValueStr9.length()));
				}

				break;

			case 0x686: // personalized FUP 10
				pmrData.personalizedFup10 = new PersonalizedFUPData();
				PersonalizedFUPData p10 = null;
				String tagValueStr10 = new String (AsciiToEbcdic.ebc2asc (symbol, typeValue, valueArea));
				String substringValue10 = null;

				if(!tagValueStr10 .equals(null) && tagValueStr10.length() > 0){

					substringValue10 = tagValueStr10.substring(0,6);      
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setUserId(substringValue10);

					substringValue10 = tagValueStr10.substring(6,8);
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setMonth(substringValue10);

					substringValue10 = tagValueStr10.substring(8,10);
					if(substringValue10.trim().length()>0) pmrData.personalizedFup10.setDayOfMonth(substringValue10);

					substringValue10 = tagValueStr10.substring(10,16);
					if(substringValue10.trim().length()>0) pmrData.personalizedFup10.setQueue(substringValue10);

					substringValue10 = tagValueStr10.substring(16,19);
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setCenter(substringValue10);

					substringValue10 = tagValueStr10.substring(19,tagValueStr10.length());
					if(substringValue10.trim().length()>0)pmrData.personalizedFup10.setComments(tagValueStr10.substring(19,tagValueStr10.length()));
				}

				break;            

            case 0x6BA:
                pmrData.fesnNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x803: /* PMR ATTACHMENT DESC */
            	if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                pmrData.setAttachmentDesc(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x804: { // attachment symbol

                // Exactly 16 bytes are copied for the attachment symbol whatever valueArea says,
                // so at least 16 bytes must be available.
                byte tmp[] = new byte[16];
                if (pmrData.pmrId == null) {
                    pmrData.pmrId = new PmrId();
                }
                tmp[0] = symbol[typeValue+0];
                tmp[1] = symbol[typeValue+1];
                tmp[2] = symbol[typeValue+2];
				tmp[3] = symbol[typeValue+3];
				tmp[4] = symbol[typeValue+4];
				tmp[5] = symbol[typeValue+5];
				tmp[6] = symbol[typeValue+6];
				tmp[7] = symbol[typeValue+7];					
				tmp[8] = symbol[typeValue+8];
				tmp[9] = symbol[typeValue+9];
				tmp[10] = symbol[typeValue+10];
				tmp[11] = symbol[typeValue+11];
				tmp[12] = symbol[typeValue+12];
				tmp[13] = symbol[typeValue+13];
				tmp[14] = symbol[typeValue+14];
				tmp[15] = symbol[typeValue+15];					

				pmrData.setAttachmentSymbol(tmp);
                break;
            }

            case 0x805: /* ATTACHMENT TYPE */
				if (pmrData.pmrId == null) {
					pmrData.pmrId = new PmrId();
				}
				pmrData.setAttachmentType ((char) AsciiToEbcdic.ebc2asc (symbol[typeValue]));
				break;

            case 0x869: /* ON-SITE PD REQUIRED */
                pmrData.onsitePDRequired = (char) AsciiToEbcdic.ebc2asc(symbol[typeValue]);
                break;

            case 0x86A: /* ON-SITE DURATION */
                pmrData.onsiteDuration = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86C:
                pmrData.nssMsBranchOffice = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x86D:
                pmrData.partNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x86F:
                pmrData.specialMessage = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x870:
                pmrData.nssContract = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x871:
                pmrData.bidNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x872:
                pmrData.serviceContractNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x873:
                pmrData.customerClaimedContractNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x874:
                pmrData.nssContractType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x875:
                pmrData.originId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x876:
                pmrData.customerProblemNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x877:
                pmrData.contractHours = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x878:
                pmrData.serviceHours = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x879:
                pmrData.authorizedName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x87A:
                pmrData.authorizedPhoneNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x87B: /* Customer Number */
                // 0x87B writes customerNo, the same field as tag 11, so the later of the two tags
                // wins.
                pmrData.customerNo = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x8A0: /* ISO country */
                pmrData.setISOCountry(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;

            case 0x8A1: /* Vantive Customer Number */
                pmrData.vantivecustomerNum = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x8A2: /* Vantive Email Selector */
                pmrData.vantiveEmailSelector = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8A3: /* NSS Order Reference Number */
                pmrData.nssOrderReferenceNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x8AD: /* PROB_SERVICE_REQUEST_ID */
                pmrData.probServiceRequestId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x94B: /* product release */
                pmrData.productRelease = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x94D:
                pmrData.endOfServiceDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x950:
                pmrData.startOfServiceDate = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x971: /* TAG_PROB_REQUEST_TYPE_CODE  */
                pmrData.probRequestType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;

            case 0x972: /* TAG_PROB_REQUEST_TYPE_DESCR  */
                pmrData.probRequestTypeDesc = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x973: /* TAG_PROB_SUB_REQUEST_TYPE_CODE  */
                pmrData.probSubRequestType = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x974: /* TAG_PROB_SUB_REQUEST_TYPE_DESCR  */
                pmrData.probSubRequestTypeDesc = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x975: /* ENTITLEMENT CODE  */
                pmrData.entitlementCode = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x976: /* ER_CONTRACT_NUM  */
                pmrData.erContractNum = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x977: /* ProbPIDNumber  */
                pmrData.probPIDNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x978:
                pmrData.keyword3 = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x979: /* TAG_PROB_PID_VRM  */
                pmrData.probPIDVRMNumber = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9BE: /* CRITICAL SITUATION DESCRIPTION */
                pmrData.criticalSituationDescription = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9C0: /* RESOLVER NAME  */
                pmrData.resolverName = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9C1: /* EMAIL ADDRESS */
                pmrData.emailAddress = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0x9CD: /* ResolverID  */
                pmrData.resolverId = new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea));
                break;
            case 0xB5E:
                pmrData.setAdditionalResolver1(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB5F:
                pmrData.setAdditionalResolver2(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB60:
                pmrData.setAdditionalResolver3(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB61:
                pmrData.setAdditionalResolver4(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;
            case 0xB62:
                pmrData.setAdditionalResolver5(new String(AsciiToEbcdic.ebc2asc(symbol, typeValue, valueArea)));
                break;                
            default:
                break;
        }
    }

    /*
     * Decodes raw reply fields, selected by numeric codes, into PmrData and FmtRecordData, and counts
     * the entries implied by a set of PmrFlags.
     */
    /**
     * Stores one format-record field chosen by code type. Any other code leaves fmtRecordData
     * unchanged.
     */
    private final void buildFormatData(FmtRecordData fmtRecordData, int type, byte[] inData, int offset, int dataLength)
    {
        byte[] formatTable = null;

        switch (type)
        {
        case 41: // center
          fmtRecordData.center = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          break;

        case 630: // original panel
          String formatPanel = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formattedPanelNumber = formatPanel;
          break;

        case 1319:
          String formatTitle = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formatTitle = formatTitle;
          break;

        case 1320:
          String formatSum  = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formatLineCount = formatSum;
          break;

        case 1655:
          // Exactly 8 bytes are copied from offset whatever dataLength says, so inData needs at
          // least offset + 8 bytes. A new array is built on every call.
          formatTable = new byte[8];
          formatTable[0]        = inData[offset];
          formatTable[1]        = inData[offset + 1];
          formatTable[2]        = inData[offset + 2];
          formatTable[3]        = inData[offset + 3];
          formatTable[4]        = inData[offset + 4];
          formatTable[5]        = inData[offset + 5];
          formatTable[6]        = inData[offset + 6];
          formatTable[7]        = inData[offset + 7];
          fmtRecordData.setFormatTable(formatTable);
          break;

        default:
            return;
        }
        return;
    }

    private final String createCenter(byte b1, byte b2)
    {
        StringBuffer centerAndSA = new StringBuffer();
        StringBuffer center = new StringBuffer();

        // Two zero bytes mean no center and give an empty string.
        if ((b1 == 0) && (b2 == 0))
        {
          return "";
        }
        else
        {
          // Values 1000..3599 give a letter from 'A' to 'Z'. For example, 1205 gives a = 12 - 9 =
          // 3, 'C', remainder 5, and the result "05C"; 2347 gives "47N".
          int center_int = ByteHelper.IntFromBytes(b1, b2);
          // the hundreds part, less 9, selects a letter 'A'..'Z'
          int a = center_int / 100 - 9;

          if ((a >= 1) && (a <= 26))
          {
            // This buffer only measures the length of digits plus letter; the returned text is
            // built in center.
            centerAndSA.append(String.valueOf(center_int %100));
            centerAndSA.append((char)(a  + 64));          // 64 + 1 = 65 or 'A' - 26 is 'Z'

            // A one-digit remainder gives just 2 characters, so a leading 0 keeps the result at
            // three characters.
            if (centerAndSA.length() < 3)
            {
              center.append("0");
              center.append(String.valueOf(center_int %100));
              center.append((char)(a  + 64));
            }
            else
            {
              center.append(String.valueOf(center_int %100));
              center.append((char)(a  + 64));
            }
          }
          else
          {
            // pad the number to three digits
            if (center_int < 10)
            {
                center.append("0");
            }
            if (center_int < 100)
            {
                center.append("0");
            }
            // Both ifs fire below 10, so 7 gives "007" and 42 gives "042", while 850 stays "850".
            // Values of 3600 and above land here too and are written in full, with no letter.
            center.append(String.valueOf(center_int ));
          }
          return center.toString();
        }
    }


    /**
     * Stores one call-ID field, chosen by code i, into slot j of data.callIdSeq. The array has
     * four slots, so j must be 0..3. Codes 186-189, 190-193 and 194-197 repeat the same four
     * fields (queue, center, PPG, software/hardware flag), and 660-662 carry the call record
     * symbol. Any other code leaves slot j as a new empty CallId.
     */
    private final void populateCallIdSeq(int i, int j, byte inData[], int offset, int dataLength, PmrData data)
    {
      String value = null;
      byte[] dataA = new byte[12];

      // The array is created on the first call and reused by later calls.
      if (data.callIdSeq == null) {data.callIdSeq = new CallId[4];}
      if (data.callIdSeq[j] == null)
      {
        data.callIdSeq[j] = new CallId();
      }

      // A value that is empty after trim(), a zero PPG, an unknown flag character or an all-zero
      // symbol sets the whole slot j to null. Any queue, center or other field already stored in
      // that slot is lost, and the next field for j starts a fresh CallId, so the result depends
      // on the order fields arrive in.
      switch (i)
      {
      case 186:
        // QueueNum
      case 190:
      case 194:
        value = new String(AsciiToEbcdic.ebc2asc(inData, offset , dataLength)).trim();
        if (value.length() > 0)
        {
          data.callIdSeq[j].setQueue(value);
        }
        else
        { data.callIdSeq[j] = null; }
        break;
      case 187:
      case 191:
      case 195:
        value = new String(AsciiToEbcdic.ebc2asc(inData, offset , dataLength)).trim();
          if (value.length() > 0)
          {
            data.callIdSeq[j].setCenter(value);
          }
      else
      {
        data.callIdSeq[j] = null;
      }
        break;
      case 188: // PPG code
      case 192:
      case 196:
        // Only two zero bytes mean "no code"; a code with a single zero byte is still stored.
        // inData must hold offset + 2 bytes.
        if  ((inData[offset] == 0) && (inData[offset + 1] == 0))
        {
          data.callIdSeq[j] = null;
        }
        else
        {
          data.callIdSeq[j].setPPG(inData[offset],inData[offset + 1]);
        }
        break;
      case 189:
      case 193:
      case 197:
        // software / hardware flag
        char flag  = (char) AsciiToEbcdic.ebc2asc(inData[offset]);

        // Only 'S' and 'H' are kept, stored as 0xA1 and 0x1B; any other character clears the slot.
        if (flag == 'S')
        {
          data.callIdSeq[j].setSwHd((byte)0xA1);
        }
        else if (flag == 'H')
        {
          data.callIdSeq[j].setSwHd((byte)0x1B);
        }
        else
        {
          data.callIdSeq[j] = null;
        }
        break;

      case 660:
      case 661:
      case 662:
        // reorder the raw call record symbol bytes
        dataA[0] = inData[offset];
        // Twelve bytes are read from offset whatever dataLength says. Positions 0-1 stay in place,
        // source 3-8 move to 2-7, source 2 goes to 8, source 11 to 9, and source 9-10 to 10-11.
        dataA[1] = inData[offset + 1];

        dataA[2] = inData[offset + 3];
        dataA[3] = inData[offset + 4];
        dataA[4] = inData[offset + 5];
        dataA[5] = inData[offset + 6];

        dataA[6] = inData[offset + 7];
        dataA[7] = inData[offset + 8];
        dataA[8] = inData[offset + 2];
        dataA[9] = inData[offset + 11];

        dataA[10] = inData[offset + 9];
        dataA[11] = inData[offset + 10];

        data.callIdSeq[j].setCallRecordSymbol(dataA);
        // A symbol whose 12 bytes are all zero clears the slot.
        if (callRecordSymbolValid(dataA))
        {
          data.callIdSeq[j].setCallRecordSymbol(dataA);
        }
        else
        {
          data.callIdSeq[j] = null;
        }
        break;
      default:
            break;
      }

    }

    /**
     * Reads 6 bytes from offset. The first 4 go to DateUtil.getRetainDate and the last 2 give the
     * seconds. time must hold at least offset + 6 bytes, and dataLength does not limit the read.
     * The text is both stored in data and returned.
     */
    private final String processLastAlterTime(PmrData data, byte[] time, int offset, int dataLength)
    {
        int timeIndex = 0;
        int hoursLastAlterMisc = 0;
        int minutesLastAlterMisc = 0;
        int secondsLastAlterMisc = 0;
        int millisLastAlter = 0;
        int seconds = 0;

        int lastAlterLength = offset + dataLength;
        byte[] lastAlterBytes = new byte[4];
        byte[] secLastAlterBytes = new byte[2];
        GregorianCalendar calendar = new GregorianCalendar();
        Calendar calLastAlter = null;

        int year = 0;
        int month = 0;
        int day = 0;
        int hours = 0;
        int minutes = 0;

        lastAlterBytes[0] = time[offset];
        lastAlterBytes[1] = time[offset + 1];
        lastAlterBytes[2] = time[offset + 2];
        lastAlterBytes[3] = time[offset + 3];
        secLastAlterBytes[0] = time[offset + 4];
        secLastAlterBytes[1] = time[offset + 5];

            ByteHelper.IntFromBytes(lastAlterBytes[0], lastAlterBytes[1], lastAlterBytes[2], lastAlterBytes[3]);
            // Integer division by 300 drops the remainder: 900 and 1199 both give 3.
            seconds = (ByteHelper.IntFromBytes(secLastAlterBytes[0],secLastAlterBytes[1])) / 300;

            calLastAlter = DateUtil.getRetainDate(lastAlterBytes);
            year = calLastAlter.get(Calendar.YEAR);
            month  = calLastAlter.get(Calendar.MONTH);
            day  = calLastAlter.get(Calendar.DAY_OF_MONTH);
            hours  = calLastAlter.get(Calendar.HOUR_OF_DAY);
            minutes = calLastAlter.get(Calendar.MINUTE);

            // Fields are appended without zero padding, with two spaces between date and time.
            // Hours 9, minutes 5 and seconds 3 come out as "9:5:3".
            StringBuffer timeStr = new StringBuffer();
            timeStr.append(month);
            timeStr.append("/");
            timeStr.append(day);
            timeStr.append("/");
            timeStr.append(year);
            timeStr.append("  ");
            timeStr.append(hours);
            timeStr.append(":");
            timeStr.append(minutes);
            timeStr.append(":");
            timeStr.append(seconds);

            String timetest = timeStr.toString();
            data.setLastAlterTime(timetest);
            return timetest;
    }


    /**
     * True as soon as any of the first 12 bytes is nonzero. The array must hold at least 12 bytes.
     */
    private boolean callRecordSymbolValid(byte dataA[])
    {
      boolean detected = false;
      for (int i = 0; i < 12; i++)
      {
        if (dataA[i] != 0 )
        {
          detected = true;
          break;
        }
      }
      return detected;
    }

    // Flags to lengths
    private final int getLength(PmrFlags flags)
    {
        // Each set flag adds 1, except AlterableFormat and NextQC (2), CallerType and ProblemOwner
        // (3), ScratchPad (4), PersonalizedFup (10) and CallIdSeq (16). With no flags set the
        // result is 0. For example, Center, CallIdSeq and ScratchPad give 1 + 16 + 4 = 21. A flag
        // added to PmrFlags is counted only if a check for it is added here.
        int length = 0;
        if (flags.AliasCompIdFlag)
        {
            ++length;
        }
        if (flags.APARNumberFlag)
        {
            ++length;
        }
        if (flags.APAROrigTargetDateFlag)
        {
            ++length;
        }
        if (flags.AlterDateFlag)
        {
            ++length;
        }
        if (flags.AlterTimeFlag)
        {
            ++length;
        }
        if (flags.AlterableFormatFlag)
        {
            ++length;
            ++length;
        }
        if (flags.AreaFlag)
        {
            ++length;
        }
        if (flags.AssigneeFlag)
        {
            ++length;
        }
        if (flags.AskQFlag)
        {
            ++length;
        }
        if (flags.AuthorTypeFlag)
        {
            ++length;
        }
        if (flags.BranchFlag)
        {
            ++length;
        }
        if (flags.BusinessUnitFlag)
        {
            ++length;
        }
        if (flags.CallCategoryFlag)
        {
            ++length;
        }
        if (flags.CallCountFlag)
        {
            ++length;
        }
        if (flags.CallIdSeqFlag)
        {
            length += 16;
        }
        if (flags.CallRecordSymbolFlag)
        {
            ++length;
        }
        if (flags.CallerTypeFlag)
        {
            length += 3;
        }
        if (flags.CcmsEntitledFlag)
        {
            ++length;
        }
        if (flags.CenterFlag)
        {
            ++length;
        }
        if (flags.CityFlag)
        {
            ++length;
        }
        if (flags.CommentLineFlag)
        {
            ++length;
        }
        if (flags.ComponentIDFlag)
        {
            ++length;
        }
        if (flags.ContactNameFlag)
        {
            ++length;
        }
        if (flags.ContactPhone1Flag)
        {
            ++length;
        }
        if (flags.ContactPhone2Flag)
        {
            ++length;
        }
        if (flags.ControlledRestrictedFlag)
        {
            ++length;
        }
        if (flags.CountryFlag)
        {
            ++length;
        }
        if (flags.CPUSerialFlag)
        {
            ++length;
        }
        if (flags.CPUTypeFlag)
        {
            ++length;
        }
        if (flags.CreateDateFlag)
        {
            ++length;
        }
        if (flags.CreateTimeFlag)
        {
            ++length;
        }
        if (flags.CreatorResponderSerialFlag)
        {
            ++length;
        }
        if (flags.CriticalSituationDescriptionFlag)
        {
            ++length;
        }
        if (flags.CustomerNameFlag)
        {
            ++length;
        }
        if (flags.CustomerNoFlag)
        {
            ++length;
        }
        if (flags.CustomerProbNumFlag)
        {
            ++length;
        }
        if (flags.DLLog1Flag)
        {
            ++length;
        }
        if (flags.DLLog2Flag)
        {
            ++length;
        }
        if (flags.DeviceModelFlag)
        {
            ++length;
        }
        if (flags.DeviceSerialFlag)
        {
            ++length;
        }
        if (flags.DeviceTypeFlag)
        {
            ++length;
        }
        if (flags.DivisionFlag)
        {
            ++length;
        }
        if (flags.EmailAddressFlag)
        {
            ++length;
        }
        if (flags.EngineeringChangeTrackingFlag)
        {
            ++length;
        }
        if (flags.ExternalSystemPMRNumFlag)
        {
            ++length;
        }
        if (flags.ExtraFlagFlag)
        {
            ++length;
        }
        if (flags.FamilyOfferingFlag)
        {
            ++length;
        }
        if (flags.FollowupInfoFlag)
        {
            ++length;
        }
        if (flags.FormatTableFlag)
        {
            ++length;
        }
        if (flags.FupControlCountFlag)
        {
            ++length;
        }
        if (flags.GlobalEnterpriseFlag)
        {
            ++length;
        }
        if (flags.InstalledComponentLevelFlag)
        {
            ++length;
        }
        if (flags.InstalledSystemLevelFlag)
        {
            ++length;
        }
        if (flags.IrisFileSymFlag)
        {
            ++length;
        }
        if (flags.ISOCountryFlag)
        {
            ++length;
        }
        if (flags.Keyword1Flag)
        {
            ++length;
        }
        if (flags.Keyword2Flag)
        {
            ++length;
        }
        if (flags.Keyword3Flag)
        {
            ++length;
        }
        if (flags.LastAlterFlag)
        {
            ++length;
        }
        if (flags.LastServiceCodeFlag)
        {
            ++length;
        }
        if (flags.NextCenterFlag)
        {
            ++length;
        }
        if (flags.NextQCFlag)
        {
            ++length;
            ++length;
        }
        if (flags.NextQueueFlag)
        {
            ++length;
        }
        if (flags.NLSAbstractFlag)
        {
            ++length;
        }
        if (flags.NLSContactNameFlag)
        {
            ++length;
        }
        if (flags.NLSCustomerNameFlag)
        {
            ++length;
        }
        if (flags.NLSPmrTextFlag)
        {
            ++length;
        }
        if (flags.NLSFamilyOfferingAbstractFlag)
        {
            ++length;
        }
        if (flags.NLSUserKeywordFlag)
        {
            ++length;
        }
        if (flags.NSSAuthorizedNameFlag)
        {
            ++length;
        }
        if (flags.NSSAuthorizedPhoneNumberFlag)
        {
            ++length;
        }
        if (flags.NSSBidNumberFlag)
        {
            ++length;
        }
        if (flags.NSSContractFlag)
        {
            ++length;
        }
        if (flags.NSSContractHoursFlag)
        {
            ++length;
        }
        if (flags.NSSContractTypeFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerClaimedContractNumberFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerNumberFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerProblemNumberFlag)
        {
            ++length;
        }
        if (flags.NSSMSBranchOfficeFlag)
        {
            ++length;
        }
        if (flags.NSSOrderReferenceNumberFlag)
        {
            ++length;
        }
        if (flags.NSSOriginIdFlag)
        {
            ++length;
        }
        if (flags.NSSPartNumberFlag)
        {
            ++length;
        }
        if (flags.NSSServiceContractNumberFlag)
        {
            ++length;
        }
        if (flags.NSSServiceHoursFlag)
        {
            ++length;
        }
        if (flags.NSSSpecialMessageFlag)
        {
            ++length;
        }
        if (flags.OnsiteDurationFlag)
        {
            ++length;
        }
        if (flags.OnsiteProbDetFlag)
        {
            ++length;
        }
        if (flags.OptionsFlag)
        {
            ++length;
        }
        if (flags.OrthogonalProbClassFlag)
        {
            ++length;
        }
        if (flags.OwnerEmployeeNumberFlag)
        {
            ++length;
        }
        if (flags.OwnerPhoneNumberFlag)
        {
            ++length;
        }
        if (flags.OwnerTerritoryFlag)
        {
            ++length;
        }
        if (flags.PersonalizedFupFlag)
        {
            length += 10;
        }
        if (flags.PmrFlagsFlag)
        {
            ++length;
        }
        if (flags.PmrNoFlag)
        {
            ++length;
        }
        if (flags.PMRPOCFlag)
        {
            ++length;
        }
        if (flags.PmrPageCountFlag)
        {
            ++length;
        }
        if (flags.PremiumResponseFlag)
        {
            ++length;
        }
        if (flags.PreviousCenterFlag)
        {
            ++length;
        }
        if (flags.PreviousPriorityFlag)
        {
            ++length;
        }
        if (flags.PreviousQueueFlag)
        {
            ++length;
        }
        if (flags.PrimaryFupQueueFlag)
        {
            ++length;
        }
        if (flags.PrimaryFupCenterFlag)
        {
            ++length;
        }
        if (flags.PriorityFlag)
        {
            ++length;
        }
        if (flags.ProbExtrasFlag)
        {
            ++length;
        }
        if (flags.ProbPIDNumberFlag)
        {
            ++length;
        }
        if (flags.ProbRequestTypeFlag)
        {
            ++length;
        }
        if (flags.ProbRequestTypeDescFlag)
        {
            ++length;
        }
        if (flags.ProbServiceRequestIdFlag)
        {
            ++length;
        }
        if (flags.ProbSubRequestTypeFlag)
        {
            ++length;
        }
        if (flags.ProbSubRequestTypeDescFlag)
        {
            ++length;
        }
        if (flags.ProbPIDVRMNumberFlag)
        {
            ++length;
        }
        if (flags.ProblemOwnerFlag)
        {
            length += 3;
        }
        if (flags.ProblemOwnerNameFlag)
        {
            ++length;
        }
        if (flags.ProblemStatusFlag)
        {
            ++length;
        }
        if (flags.PurgeControlFlag)
        {
            ++length;
        }
        if (flags.QuestionDefectFlag)
        {
            ++length;
        }
        if (flags.QueueFlag)
        {
            ++length;
        }
        if (flags.QueueLevelFlag)
        {
            ++length;
        }
        if (flags.RegionFlag)
        {
            ++length;
        }
        if (flags.ReleaseFlag)
        {
            ++length;
        }
        if (flags.ResolverIdFlag)
        {
            ++length;
        }
        if (flags.ResolverNameFlag)
        {
            ++length;
        }
        if (flags.ResponderNotificationFlag)
        {
            ++length;
        }
        if (flags.RoutingIdFlag)
        {
            ++length;
        }
        if (flags.ScratchPadFlag)
        {
            length += 4;
        }
        if (flags.SeverityFlag)
        {
            ++length;
        }
        if (flags.SeverityHWFlag)
        {
            ++length;
        }
        if (flags.SoftwareHardwareFlagFlag)
        {
            ++length;
        }
        if (flags.SoftwareServiceBranchAndCountryFlag)
        {
            ++length;
        }
        if (flags.SoftwareServiceTerritoryFlag)
        {
            ++length;
        }
        if (flags.SpecialOption1Flag)
        {
            ++length;
        }
        if (flags.SpecialOption2Flag)
        {
            ++length;
        }
        if (flags.SpecialOption3Flag)
        {
            ++length;
        }
        if (flags.SpecialOption4Flag)
        {
            ++length;
        }
        if (flags.SpecialOption5Flag)
        {
            ++length;
        }
        if (flags.SpecialOption6Flag)
        {
            ++length;
        }
        if (flags.SpecialOption7Flag)
        {
            ++length;
        }
        if (flags.StateFlag)
        {
            ++length;
        }
        if (flags.StreetAddressFlag)
        {
            ++length;
        }
        if (flags.SubfunctionControlFlag)
        {
            ++length;
        }
        if (flags.SupportCenterCountryFlag)
        {
            ++length;
        }
        if (flags.SupportLevelFlag)
        {
            ++length;
        }
        if (flags.SurveyCodeFlag)
        {
            ++length;
        }
        if (flags.SwHdFlag)
        {
            ++length;
        }
        if (flags.TargetArrivalTimeFlag)
        {
            ++length;
        }
        if (flags.TargetDateFlag)
        {
            ++length;
        }
        if (flags.TerritoryNumberFlag)
        {
            ++length;
        }
        if (flags.TextFlag)
        {
            ++length;
        }
        if (flags.UsersNameFlag)
        {
            ++length;
        }
        if (flags.VantiveCustomerIdFlag)
        {
            ++length;
        }
        if (flags.VantiveEMailSelectorFlag)
        {
            ++length;
        }
        if (flags.VoiceResponseRequiredFlag)
        {
            ++length;
        }
        if (flags.ZIPCodeFlag)
        {
            ++length;
        }
        return length;
    }

	/*
	 * <p>
	 * The <strong>PmrMgr</strong> class handles SDI PMR transactions.<br>
	 *
	 *
	 * </p>
	 *
	 */
	/**
	 * Sums a weight for each flag that is set. Most flags count 1, but some count more:
	 * AlterableFormat 2, NextQC 2, CallerType 3, ProblemOwner 3, ScratchPad 4, NLSScratchPad 4,
	 * PersonalizedFup 10 and CallIdSeq 16. Example: only ScratchPadFlag and CallIdSeqFlag set
	 * gives 20. No flags set gives 0.
	 */
	private final int getBrowseLength(PmrFlags inPmrFlags) {

		int length = 0;
		if (inPmrFlags.AdditionalResolver1Flag) {
		      length+=1;
		}
		if (inPmrFlags.AdditionalResolver2Flag) {
		      length+=1;
		}
		if (inPmrFlags.AdditionalResolver3Flag) {
		      length+=1;
		}
		if (inPmrFlags.AdditionalResolver4Flag) {
		      length+=1;
		}
		if (inPmrFlags.AdditionalResolver5Flag) {
		      length+=1;
		}
		if (inPmrFlags.AliasCompIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.APARNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.APAROrigTargetDateFlag) {
		      length+=1;
		}
		if (inPmrFlags.AlterDateFlag) {
		      length+=1;
		}
		if (inPmrFlags.AlterTimeFlag) {
		      length+=1;
		}
		if (inPmrFlags.AlterableFormatFlag) {
		      length+=2;
		}
		if (inPmrFlags.AreaFlag) {
		      length+=1;
		}
		if (inPmrFlags.AskQFlag) {
		      length+=1;
		}
		if (inPmrFlags.AuthorTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.BranchFlag) {
		      length+=1;
		}
		if (inPmrFlags.BusinessUnitFlag) {
		      length+=1;
		}
		if (inPmrFlags.CallCategoryFlag) {
		      length+=1;
		}
		if (inPmrFlags.CallCountFlag) {
		      length+=1;
		}
		if (inPmrFlags.CallIdSeqFlag) {
		      length+=16;
		}
		if (inPmrFlags.CallRecordSymbolFlag) {
		      length+=1;
		}
		if (inPmrFlags.CallerTypeFlag) {
		      length+=3;
		}
		if (inPmrFlags.CcmsEntitledFlag) {
		      length+=1;
		}
		if (inPmrFlags.CenterFlag) {
		      length+=1;
		}
		if (inPmrFlags.CityFlag) {
		      length+=1;
		}
		if (inPmrFlags.CommentLineFlag) {
		      length+=1;
		}
		if (inPmrFlags.ComponentIDFlag) {
		      length+=1;
		}
		if (inPmrFlags.ContactNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.ContactPhone1Flag) {
		      length+=1;
		}
		if (inPmrFlags.ContactPhone2Flag) {
		      length+=1;
		}
		if (inPmrFlags.ControlledRestrictedFlag) {
		      length+=1;
		}
		if (inPmrFlags.CountryFlag) {
		      length+=1;
		}
		if (inPmrFlags.CPUSerialFlag) {
		      length+=1;
		}
		if (inPmrFlags.CPUTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.CreateDateFlag) {
		      length+=1;
		}
		if (inPmrFlags.CreateTimeFlag) {
		      length+=1;
		}
		if (inPmrFlags.CreatorResponderSerialFlag) {
		      length+=1;
		}
		if (inPmrFlags.CriticalSituationDescriptionFlag) {
		      length+=1;
		}
		if (inPmrFlags.CustomerNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.CustomerNoFlag) {
		      length+=1;
		}
		if (inPmrFlags.CustomerProbNumFlag) {
		      length+=1;
		}
		if (inPmrFlags.DLLog1Flag) {
		      length+=1;
		}
		if (inPmrFlags.DLLog2Flag) {
		      length+=1;
		}
		if (inPmrFlags.DeviceModelFlag) {
		      length+=1;
		}
		if (inPmrFlags.DeviceSerialFlag) {
		      length+=1;
		}
		if (inPmrFlags.DeviceTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.DivisionFlag) {
		      length+=1;
		}
		if (inPmrFlags.EmailAddressFlag) {
		      length+=1;
		}
		if (inPmrFlags.EntitlementDataFlag) {
		      length+=1;
		}
		if (inPmrFlags.EngineeringChangeTrackingFlag) {
		      length+=1;
		}
		if (inPmrFlags.ExternalSystemPMRNumFlag) {
		      length+=1;
		}
		if (inPmrFlags.ExtraFlagFlag) {
		      length+=1;
		}
		if (inPmrFlags.FamilyOfferingFlag) {
		      length+=1;
		}
		if (inPmrFlags.FollowupInfoFlag) {
		      length+=1;
		}
		if (inPmrFlags.FormatTableFlag) {
		      length+=1;
		}
		if (inPmrFlags.FupControlCountFlag) {
		      length+=1;
		}
		if (inPmrFlags.GlobalEnterpriseFlag) {
		      length+=1;
		}
		if (inPmrFlags.InfoNetworkNodeFlag) {
		      length+=1;
		}
		if (inPmrFlags.InfoNetworkUserIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.InstalledComponentLevelFlag) {
		      length+=1;
		}
		if (inPmrFlags.InstalledSystemLevelFlag) {
		      length+=1;
		}
		if (inPmrFlags.IrisFileSymFlag) {
		      length+=1;
		}
		if (inPmrFlags.ISOCountryFlag) {
		      length+=1;
		}
		if (inPmrFlags.Keyword1Flag) {
		      length+=1;
		}
		if (inPmrFlags.Keyword2Flag) {
		      length+=1;
		}
		if (inPmrFlags.Keyword3Flag) {
		      length+=1;
		}
		if (inPmrFlags.LastAlterFlag) {
		      length+=1;
		}
		if (inPmrFlags.LastServiceCodeFlag) {
		      length+=1;
		}
		if (inPmrFlags.NextCenterFlag) {
		      length+=1;
		}
		if (inPmrFlags.NextQCFlag) {
		      length+=2;
		}
		if (inPmrFlags.NextQueueFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSAbstractFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSContactNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSCustomerNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSPmrTextFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSScratchPadFlag) {
		      length+=4;
		}
		if (inPmrFlags.NLSFamilyOfferingAbstractFlag) {
		      length+=1;
		}
		if (inPmrFlags.NLSUserKeywordFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSAuthorizedNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSAuthorizedPhoneNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSBidNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSContractFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSContractHoursFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSContractTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSCustomerClaimedContractNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSCustomerNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSCustomerProblemNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSMSBranchOfficeFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSOrderReferenceNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSOriginIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSPartNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSServiceContractNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSServiceHoursFlag) {
		      length+=1;
		}
		if (inPmrFlags.NSSSpecialMessageFlag) {
		      length+=1;
		}
		if (inPmrFlags.OnsiteDurationFlag) {
		      length+=1;
		}
		if (inPmrFlags.OnsiteProbDetFlag) {
		      length+=1;
		}
		if (inPmrFlags.OptionsFlag) {
		      length+=1;
		}
		if (inPmrFlags.OrthogonalProbClassFlag) {
		      length+=1;
		}
		if (inPmrFlags.OwnerEmployeeNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.OwnerPhoneNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.OwnerTerritoryFlag) {
		      length+=1;
		}
		if (inPmrFlags.PersonalizedFupFlag) {
		      length+=10;
		}
		if (inPmrFlags.PmrFlagsFlag) {
		      length+=1;
		}
		if (inPmrFlags.PmrNoFlag) {
		      length+=1;
		}
		if (inPmrFlags.PMRPOCFlag) {
		      length+=1;
		}
		if (inPmrFlags.PmrPageCountFlag) {
		      length+=1;
		}
		if (inPmrFlags.PremiumResponseFlag) {
		      length+=1;
		}
		if (inPmrFlags.PreviousCenterFlag) {
		      length+=1;
		}
		if (inPmrFlags.PreviousPriorityFlag) {
		      length+=1;
		}
		if (inPmrFlags.PreviousQueueFlag) {
		      length+=1;
		}
		if (inPmrFlags.PrimaryFupQueueFlag) {
		      length+=1;
		}
		if (inPmrFlags.PrimaryFupCenterFlag) {
		      length+=1;
		}
		if (inPmrFlags.PriorityFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbExtrasFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbPIDNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbRequestTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbRequestTypeDescFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbServiceRequestIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbSubRequestTypeFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbSubRequestTypeDescFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProbPIDVRMNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProblemOwnerFlag) {
		      length+=3;
		}
		if (inPmrFlags.ProblemOwnerNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.ProblemStatusFlag) {
		      length+=1;
		}
		if (inPmrFlags.PurgeControlFlag) {
		      length+=1;
		}
		if (inPmrFlags.QuestionDefectFlag) {
		      length+=1;
		}
		if (inPmrFlags.QueueFlag) {
		      length+=1;
		}
		if (inPmrFlags.QueueLevelFlag) {
		      length+=1;
		}
		if (inPmrFlags.RegionFlag) {
		      length+=1;
		}
		if (inPmrFlags.ReleaseFlag) {
		      length+=1;
		}
		if (inPmrFlags.ResolverIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.ResolverNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.ResponderNotificationFlag) {
		      length+=1;
		}
		if (inPmrFlags.RoutingIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.ScratchPadFlag) {
		      length+=4;
		}
		if (inPmrFlags.SeverityFlag) {
		      length+=1;
		}
		if (inPmrFlags.SeverityHWFlag) {
		      length+=1;
		}
		if (inPmrFlags.SoftwareHardwareFlagFlag) {
		      length+=1;
		}
		if (inPmrFlags.SoftwareServiceBranchAndCountryFlag) {
		      length+=1;
		}
		if (inPmrFlags.SoftwareServiceTerritoryFlag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption1Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption2Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption3Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption4Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption5Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption6Flag) {
		      length+=1;
		}
		if (inPmrFlags.SpecialOption7Flag) {
		      length+=1;
		}
		if (inPmrFlags.StateFlag) {
		      length+=1;
		}
		if (inPmrFlags.StreetAddressFlag) {
		      length+=1;
		}
		if (inPmrFlags.SubfunctionControlFlag) {
		      length+=1;
		}
		if (inPmrFlags.SupportCenterCountryFlag) {
		      length+=1;
		}
		if (inPmrFlags.SupportLevelFlag) {
		      length+=1;
		}
		if (inPmrFlags.SurveyCodeFlag) {
		      length+=1;
		}
		if (inPmrFlags.SwHdFlag) {
		      length+=1;
		}
		if (inPmrFlags.TargetArrivalTimeFlag) {
		      length+=1;
		}
		if (inPmrFlags.TargetDateFlag) {
		      length+=1;
		}
		if (inPmrFlags.TerritoryNumberFlag) {
		      length+=1;
		}
		if (inPmrFlags.TextFlag) {
		      length+=1;
		}
		if (inPmrFlags.UsersNameFlag) {
		      length+=1;
		}
		if (inPmrFlags.VantiveCustomerIdFlag) {
		      length+=1;
		}
		if (inPmrFlags.VantiveEMailSelectorFlag) {
		      length+=1;
		}
		if (inPmrFlags.VoiceResponseRequiredFlag) {
		      length+=1;
		}
		if (inPmrFlags.ZIPCodeFlag) {
		      length+=1;
		}

		return length;
	}

	/**
	 * Counts one for each format-record flag that is set, so the result is 0 to 5.
	 */
	private final int getFormatLength(FmtRecordFlags inFmtRecordFlags)
	{
		int length = 0;
	
		if (inFmtRecordFlags.CenterFlag) {
			length+=1;
		}
		if (inFmtRecordFlags.FmtLineCountFlag) {
			length+=1;
		}
		if (inFmtRecordFlags.FmtPanelFlag) {
			length+=1;
		}
		if (inFmtRecordFlags.FmtPanelNumberFlag) {
			length+=1;
		}
		if (inFmtRecordFlags.FmtTitleFlag) {
			length+=1;
		}

		return length;
	}

	/**
	 * Returns 1 when the attachment description is requested and 0 otherwise.
	 */
	private final int getAttachmentLength(PmrFlags inPmrFlags)
	{
		int length = 0;

		if(inPmrFlags.AttachmentDescriptionFlag) {
			length+=1;
		}

		return length;
	}

	/**
	 * Counts the attachment description plus the three KCS attachment flags, so the result is 0 to
	 * 4.
	 */
	private final int getKcsAttachmentLength(PmrFlags inPmrFlags)
	{
		int length = 0;

		if(inPmrFlags.AttachmentDescriptionFlag) {
			length+=1;
		}

		if (inPmrFlags.KcsAttachmentActionFlag) {
			length+=1;
		} 

		if (inPmrFlags.KcsAttachmentContributionFlag) {
			length+=1;
		} 

		if (inPmrFlags.KcsAttachmentDataFlag) {
			length+=1;
		} 

		return length;
	}

	/**
	 * Rejects an element whose length is below minLength, whose start is negative, or whose end
	 * passes limit. The end test is written as start > limit - length rather than start + length >
	 * limit so a large length cannot overflow int and slip through. Example: start 250, length 10,
	 * limit 256 gives 250 > 246, so it throws.
	 */
	private static void checkBounds(int start, int length, int minLength, int limit) throws IOException
	{
		if (length < minLength || start < 0 || start > limit - length) {
			throw new IOException("Malformed RETAIN response element at offset " + start);
		}
	}
	
	private final PmrData[] parseGroupData(byte[] retainData,IntHolder pRc) throws IOException, UnsupportedEncodingException, RETAINSDIException
	{
		// The fixed 256-byte header is skipped, so elements start at byte 256. The element count
		// is 8 EBCDIC characters at bytes 40-47. A count that is not numeric makes
		// Integer.parseInt throw NumberFormatException.
		int offset=256; /* length of SDS_HEADER_STR */

		// Bytes 41-48 of the header indicate the number of elements in data 
		sNumberOfElements=new String(AsciiToEbcdic.ebc2asc(retainData,40,8));
		numberOfElements= Integer.parseInt(sNumberOfElements);
		
		int tempLen=0;
		Vector pmrData = new Vector();
        for (int i = 0; i < numberOfElements; i++) {
        	// Every element starts with a 6-byte header: a 2-byte length that counts the header
        	// itself, then a 2-byte flag. The header is checked before it is read, and the full
        	// length after, so a truncated buffer raises IOException rather than
        	// ArrayIndexOutOfBoundsException.
        	checkBounds(offset, 6, 6, retainData.length);
        	int flagLen= ByteHelper.IntFromBytes(retainData[offset+2],retainData[offset+3]);
        	int dataLen= ByteHelper.IntFromBytes(retainData[offset],retainData[offset+1]);
        	// A minimum of 6 also guarantees that offset advances on each pass, so a zero length
        	// cannot stall the loop on one element.
        	checkBounds(offset, dataLen, 6, retainData.length);

        	// return code element
        	if (flagLen==11) {
        		int subOffset=offset+6;
        		checkBounds(subOffset, 4, 4, offset+dataLen);
        		pRc.value=ByteHelper.IntFromBytes(retainData[subOffset],retainData[subOffset+1],retainData[subOffset+2],retainData[subOffset+3]);
        	}

        	if (flagLen==32) {
        		boolean STextOnly=false;
        		boolean STextWithPmrNo=false;
        		tempLen=ByteHelper.IntFromBytes(retainData[offset],retainData[offset+1]);
        		// First pass over the sub-elements of a flag-32 element. Each sub-element has a
        		// 4-byte header (2-byte length including the header, then a 2-byte flag), and j is
        		// relative to the element start. Every sub-element is validated here, so the
        		// building passes below can read without checks of their own.
        		for(int j=6;j<tempLen;) {
        			checkBounds(j, 4, 4, tempLen);
        			int l=ByteHelper.IntFromBytes(retainData[offset+j],retainData[offset+1+j]);
        			// The minimum of 4 keeps j moving forward, and tempLen as the limit keeps
        			// sub-elements inside their parent element.
        			checkBounds(j, l, 4, tempLen);
        			int f=ByteHelper.IntFromBytes(retainData[offset+2+j],retainData[offset+3+j]);
        			if (f==4)
        				STextOnly=true;
        			if (f==1384)
        				STextWithPmrNo=true;
        			j+=l;
        		}
        		// With sub-flag 4 present, every sub-element is handed to buildPmrData. Otherwise
        		// only sub-flag 1384 is used: it fills the identifying fields with "N/A" and
        		// stores its text as commentLine. Each flag-32 element always adds one PmrData,
        		// even when neither flag is present.
        		if (STextOnly) {
        			PmrData thisPmr= new PmrData();
        			for (int j=6; j < tempLen; ) {
        				int iLval=ByteHelper.IntFromBytes(retainData[offset+j],retainData[offset+1+j]);
        				int dataFlag=ByteHelper.IntFromBytes(retainData[offset+2+j],retainData[offset+3+j]);
        				buildPmrData(thisPmr,dataFlag,retainData,offset+4+j,iLval-4);
        				j+=iLval;
        			}
        			pmrData.addElement(thisPmr);
        		} else {
        			PmrData thisPmr= new PmrData();
        			for (int j=6; j < tempLen; ) {
        				int iLval=ByteHelper.IntFromBytes(retainData[offset+j],retainData[offset+1+j]);
        				int dataFlag=ByteHelper.IntFromBytes(retainData[offset+2+j],retainData[offset+3+j]);
        				if(dataFlag == 1384) {
        					if (thisPmr.pmrId== null)
        						thisPmr.pmrId = new PmrId();
        					thisPmr.pmrId.setPmrNo(new String("N/A"));
            				thisPmr.problemStatus= new String("N/A");
        					thisPmr.customerNo=new String("N/A");
        					thisPmr.customerName=new String("N/A");
        					thisPmr.contactName=new String("N/A");
        					thisPmr.commentLine= new String (AsciiToEbcdic.ebc2asc(retainData,offset+4+j,iLval-4));
            				
        				}
        				j+=iLval;
        			}
        			pmrData.addElement(thisPmr);
        		}
            		
        	}
        	// dataLen already includes the 6-byte header, so this lands on the next element.
        	offset=offset+dataLen;
        
        } // for i
        PmrData returnPmrData[]=new PmrData[pmrData.size()];
        pmrData.copyInto(returnPmrData);
        return (returnPmrData);
	}
	
	/**
	 * Uses the same element layout as parseGroupData, but here sub-flag 2053 selects the flag-32
	 * elements to keep. Flag-32 elements without it are dropped rather than returned empty.
	 */
	private final PmrData[] parseAttachmentListData(byte[] retainData,PmrFlags pmrFlags,IntHolder pRc, String unused, String branch, String country, String pmrNo) throws IOException, UnsupportedEncodingException, RETAINSDIException
	{
		int offset=256; /* length of SDS_HEADER_STR */

		// Bytes 41-48 of the header indicate the number of elements in data 
		sNumberOfElements=new String(AsciiToEbcdic.ebc2asc(retainData,40,8));
		numberOfElements= Integer.parseInt(sNumberOfElements);

		Vector pmrData = new Vector();
		for (int i = 0; i < numberOfElements; i++) {
			checkBounds(offset, 6, 6, retainData.length);
			int flagLen= ByteHelper.IntFromBytes(retainData[offset+2],retainData[offset+3]);
			int dataLen= ByteHelper.IntFromBytes(retainData[offset],retainData[offset+1]);
			checkBounds(offset, dataLen, 6, retainData.length);
			// return code element
			if (flagLen==11) {
				int subOffset=offset+6;
				checkBounds(subOffset, 4, 4, offset+dataLen);
				pRc.value=ByteHelper.IntFromBytes(retainData[subOffset],retainData[subOffset+1],retainData[subOffset+2],retainData[subOffset+3]);
			}
			if (flagLen==32) {
				boolean STextOnly=false;
				boolean STextWithPmrNo=false;
				int tempLen=ByteHelper.IntFromBytes(retainData[offset],retainData[offset+1]);
				for (int j=6; j < tempLen; ) {
					checkBounds(j, 4, 4, tempLen);
					int l=ByteHelper.IntFromBytes(retainData[offset+j],retainData[offset+1+j]);
					checkBounds(j, l, 4, tempLen);
					int f=ByteHelper.IntFromBytes(retainData[offset+2+j],retainData[offset+3+j]);
					if (f==2053) 
						STextOnly=true;
					if (f==1384)
						STextWithPmrNo=true;
					j+=l;
				}
				if (STextOnly) {
					PmrData thisPmr= new PmrData();
					for (int j=6; j < tempLen; ) {
						int iLval=ByteHelper.IntFromBytes(retainData[offset+j],retainData[offset+1+j]);
						int dataFlag=ByteHelper.IntFromBytes(retainData[offset+2+j],retainData[offset+3+j]);
						buildPmrData(thisPmr,dataFlag,retainData,offset+4+j,iLval-4);
						j+=iLval;
					}
					// The branch, country and PMR number passed in replace whatever buildPmrData
					// stored in pmrId.
					thisPmr.pmrId.setBranch(branch);
					thisPmr.pmrId.setCountry(country);
					thisPmr.pmrId.setPmrNo(pmrNo);
					pmrData.addElement(thisPmr);
				}
			}
			offset=offset+dataLen;
		}
		PmrData returnPmrData[]=new PmrData[pmrData.size()];
		pmrData.copyInto(returnPmrData);
		return (returnPmrData);
	}
	
	/**
	 * Unlike the other parsers, dataLen here excludes the 6-byte element header. That is why the
	 * bounds checks and the advance add 6 back. All non-search elements are merged into the single
	 * returned PmrData.
	 */
	private final PmrData parseSearchAllRecordData(byte[] retainData, IntHolder pRc, RetainInfo retainInfo) throws IOException, UnsupportedEncodingException, RETAINSDIException
	{
		int offset=256; /* length of SDS_HEADER_STR */

		// Bytes 41-48 of the header indicate the number of elements in data 
		sNumberOfElements=new String(AsciiToEbcdic.ebc2asc(retainData,40,8));
		numberOfElements= Integer.parseInt(sNumberOfElements);
		
		boolean searchTextFound= false;
		PmrData pmrData = new PmrData();
		Vector  pmrIds= new Vector();
		Vector  pmrTextLine=new Vector();
		for (int i = 0; i < numberOfElements; i++) {
        	checkBounds(offset, 6, 6, retainData.length);
        	int flagLen= ByteHelper.IntFromBytes(retainData[offset+2],retainData[offset+3]);
        	// element length without its 6-byte element header
        	int dataLen= ByteHelper.IntFromBytes(retainData[offset],retainData[offset+1]) - 6;
        	checkBounds(offset, dataLen+6, 6, retainData.length);
			
        	// return code element
        	if (flagLen==11) {
        		int subOffset=offset+6;
        		checkBounds(subOffset, 4, 4, offset+6+dataLen);
        		pRc.value=ByteHelper.IntFromBytes(retainData[subOffset],retainData[subOffset+1],retainData[subOffset+2],retainData[subOffset+3]);
        	}
        	
        	// The data of a flag-658 search-hit element begins with a 12-byte IRIS file symbol and
        	// continues with the result text. The check below demands at least those 12 bytes, so
        	// dataLen-12 is never negative.
        	if (flagLen==658) {
        		checkBounds(offset+6, dataLen, 12, retainData.length);
        		PmrId tempPmrId= new PmrId();
        		byte [] iFS= new byte [12];
        		iFS[0]= retainData[offset + 6];
        		iFS[1]= retainData[offset + 6 + 1];
        		iFS[2]= retainData[offset + 6 + 2];
        		iFS[3]= retainData[offset + 6 + 3];
        		iFS[4]= retainData[offset + 6 + 4];
        		iFS[5]= retainData[offset + 6 + 5];
        		iFS[6]= retainData[offset + 6 + 6];
        		iFS[7]= retainData[offset + 6 + 7];
        		iFS[8]= retainData[offset + 6 + 8];
        		iFS[9]= retainData[offset + 6 + 9];
        		iFS[10]= retainData[offset + 6 + 10];
        		iFS[11]= retainData[offset + 6 + 11];
        		tempPmrId.setIrisFileSym(iFS);
        		pmrIds.addElement(tempPmrId);
        		processTextLine(pmrTextLine, retainData, offset+6+12, dataLen-12,retainInfo);
        		searchTextFound= true;
        	} else {
        		buildPmrData(pmrData,flagLen,retainData,offset+6,dataLen);
        	}
        	// This adds back the header excluded from dataLen. Example: a stored length of 40
        	// gives dataLen 34 and an advance of 40.
        	offset=offset+dataLen+6;
		}
		// searchPmrId and searchResultLine are set only when at least one flag-658 element was
		// seen. Otherwise they keep whatever PmrData starts with.
		if (searchTextFound) {
			pmrData.searchPmrId= new PmrId [pmrIds.size()] ;
			pmrIds.copyInto(pmrData.searchPmrId);
			pmrData.searchResultLine = new PmrTextLine [pmrTextLine.size()];
			pmrTextLine.copyInto(pmrData.searchResultLine);
		} 
		return pmrData;
	}

	/*
	 * Turns the fields selected in a PmrFlags message into element codes in group data. No state is
	 * kept between calls.
	 */
	/** This method takes flags and returns a byte array of group data. For
	 *  every flag that is set, the matching element code(s) are added to the
	 *  group data.
	 * 
	 * @param groupData		the (previously allocated) buffer to hold the
	 * 						new group data
	 * @param flags			the PmrFlags message providing the control
	 * 						information
	 * @param dataOffset	the offset to which to add data in the group
	 * 						data message
	 * @param deliminator	not used by this method
	 * 
	 * @return the passed-in group data with the selected fields appended
	 */
	private final byte[] fillGroupData(byte[] groupData, PmrFlags flags, int dataOffset, byte deliminator)
	{
		// The index counts from 0 relative to dataOffset, which is passed unchanged to every call.
		// Each call takes the current index and returns the one to use next, so every call must
		// feed its result forward or the next code overwrites it. If no flag is set, no call is
		// made and groupData is returned without this method writing to it. This method never
		// allocates or grows the buffer, so the caller must size groupData for the flags it sets.
		int bufferIndex = 0;
		// Codes go out in the order of these checks, not in numeric order. Moving a check changes
		// the layout of the group data. In a nested call the innermost one runs first, so this
		// adds 341 and then 340. For example, with only AreaFlag and BranchFlag set, the result
		// holds code 1 followed by code 2.
		if (flags.AlterableFormatFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 341), 340);
		if (flags.AliasCompIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 551);
		if (flags.APARNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 650);
		if (flags.APAROrigTargetDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 618);
		if (flags.AlterDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 648);
		if (flags.AlterTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 649);
		if (flags.AreaFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1);
		if (flags.AskQFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1246);
		if (flags.AssigneeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 119);
		if (flags.AuthorTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 131);
		if (flags.BusinessUnitFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 643);
		if (flags.BranchFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2);
		if (flags.CPUSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 39);
		if (flags.CPUTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 22);
		if (flags.CallCategoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 259);
		if (flags.CallCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 706);
		// 707 is also the first code of the CallIdSeqFlag group below. If both flags are set, 707
		// appears twice.
		if (flags.CallRecordSymbolFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 707);
		if (flags.CcmsEntitledFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 680);
		if (flags.CenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 41);
		if (flags.CityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1265);
		if (flags.CommentLineFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 42);
		if (flags.ComponentIDFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 40);
		if (flags.ContactNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 19);
		if (flags.ContactPhone1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 537);
		if (flags.ContactPhone2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 538);
		if (flags.ControlledRestrictedFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 672);
		if (flags.CountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 3);
		if (flags.CreateDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 646);
		if (flags.CreateTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 647);
		if (flags.CreatorResponderSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 87);
		if (flags.CriticalSituationDescriptionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2494);
		if (flags.CustomerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 14);
		if (flags.CustomerNoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 11);
		if (flags.CustomerProbNumFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 336);
		if (flags.DeviceModelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 616);
		if (flags.DeviceSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 617);
		if (flags.DeviceTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 615);
		if (flags.DivisionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1250);
		if (flags.DLLog1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 678);
		if (flags.DLLog2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 679);
		if (flags.EmailAddressFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2497);
		if (flags.EngineeringChangeTrackingFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 619);
		if (flags.ExternalSystemPMRNumFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1550);
		if (flags.ExtraFlagFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 634);
		if (flags.FamilyOfferingFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 226);
		if (flags.FollowupInfoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 652);
		if (flags.FormatTableFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1655);
		if (flags.FupControlCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 539);
		if (flags.GlobalEnterpriseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1261);
		if (flags.InstalledComponentLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 261);
		if (flags.InstalledSystemLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 260);
		if (flags.ISOCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2208);
		if (flags.IrisFileSymFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 930);
		if (flags.Keyword1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 262);
		if (flags.Keyword2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 668);
		if (flags.Keyword3Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2424);
		if (flags.LastAlterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1273);
		if (flags.LastServiceCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 709);
		if (flags.NLSAbstractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 128);
		if (flags.NLSContactNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 102);
		if (flags.NLSCustomerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 101);
		if (flags.NLSPmrTextFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 107);
		if (flags.NLSUserKeywordFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 118);
		if (flags.NLSFamilyOfferingAbstractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1312);
		if (flags.NSSAuthorizedNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2169);
		if (flags.NSSAuthorizedPhoneNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2170);
		if (flags.NSSBidNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2161);
		if (flags.NSSContractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2160);
		if (flags.NSSContractHoursFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2167);
		if (flags.NSSContractTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2164);
		if (flags.NSSCustomerClaimedContractNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2163);
		if (flags.NSSCustomerNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2171);
		if (flags.NSSCustomerProblemNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2166);
		if (flags.NSSMSBranchOfficeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2156);
		if (flags.NSSOrderReferenceNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2211);
		if (flags.NSSOriginIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2165);
		if (flags.NSSPartNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2157);
		if (flags.NSSServiceContractNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2162);
		if (flags.NSSServiceHoursFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2168);
		if (flags.NSSSpecialMessageFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2159);
		// 693 and 692 are also added by NextQCFlag below, in the opposite order. If both flags are
		// set, each code appears twice.
		if (flags.NextCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 693);
		if (flags.NextQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 692);
		if (flags.OnsiteDurationFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2154);
		if (flags.OnsiteProbDetFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2153);
		if (flags.OptionsFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1262);
		if (flags.OrthogonalProbClassFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 592);
		// 135, 134 and 141 are also added together by ProblemOwnerFlag. Nothing here removes
		// repeats when the single flags and the group flag are both set.
		if (flags.OwnerEmployeeNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 135);
		if (flags.OwnerPhoneNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 134);
		if (flags.OwnerTerritoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 136);
		if (flags.PmrFlagsFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 682);
		if (flags.PmrNoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 4);
		if (flags.PMRPOCFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 132);
		if (flags.PmrPageCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1393);
		if (flags.PremiumResponseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 249);
		if (flags.PreviousCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 275);
		if (flags.PreviousPriorityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 277);
		if (flags.PreviousQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 276);
		if (flags.PrimaryFupQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1659);
		if (flags.PrimaryFupCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1660);
		if (flags.PriorityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 23);
		if (flags.ProblemOwnerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 141);
		if (flags.ProbExtrasFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 694);
		if (flags.ProbPIDNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2423);
		if (flags.ProbPIDVRMNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2425);
		if (flags.ProbRequestTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2417);
		if (flags.ProbRequestTypeDescFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2418);
		if (flags.ProbServiceRequestIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2221);
		if (flags.ProblemStatusFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 610);
		if (flags.ProbSubRequestTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2419);
		if (flags.ProbSubRequestTypeDescFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2420);
		if (flags.PurgeControlFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 708);
		if (flags.QuestionDefectFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 89);
		if (flags.QueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 27);
		if (flags.QueueLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 54);
		if (flags.RegionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 621);
		if (flags.ReleaseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 258);
		if (flags.ResolverIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2509);
		if (flags.ResolverNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2496);
		if (flags.ResponderNotificationFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 108);
		if (flags.RoutingIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 77);
		if (flags.SeverityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 657);
		if (flags.SeverityHWFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 677);
		if (flags.SoftwareHardwareFlagFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1135);
		if (flags.SoftwareServiceBranchAndCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 273);
		if (flags.SoftwareServiceTerritoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 274);
		if (flags.SpecialOption1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 663);
		if (flags.SpecialOption2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 664);
		if (flags.SpecialOption3Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 665);
		if (flags.SpecialOption4Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 666);
		if (flags.SpecialOption5Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 667);
		if (flags.SpecialOption6Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 669);
		if (flags.SpecialOption7Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 670);
		if (flags.StateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1267);
		if (flags.StreetAddressFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1263);
		if (flags.SubfunctionControlFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1254);
		if (flags.SupportCenterCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 256);
		// Same code as QueueLevelFlag. Each flag adds it separately, so with both set, 54 is
		// written twice.
		if (flags.SupportLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 54);
		if (flags.SurveyCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1248);
		// Same code as IrisFileSymFlag. With both flags set, 930 is written twice.
		if (flags.SwHdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 930);
		if (flags.TargetArrivalTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2155);
		// Same code as APAROrigTargetDateFlag. With both flags set, 618 is written twice.
		if (flags.TargetDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 618);
		if (flags.TerritoryNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 542);
		if (flags.TextFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 331);
		if (flags.UsersNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 713);
		if (flags.VantiveCustomerIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2209);
		if (flags.VantiveEMailSelectorFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2210);
		if (flags.VoiceResponseRequiredFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 339);
		if (flags.ZIPCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1268);
		// Flags from here on add several codes each. Reading from the innermost call outward, this
		// one adds 605, then 681, then 541.
		if (flags.CallerTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 605), 681), 541);

		// Adds sixteen codes in this order: 707, 186, 187, 188, 189, 660, 190, 191, 192, 193, 661,
		// 194, 195, 196, 197, 662. The numeric runs are broken by 660, 661 and 662 after every
		// fourth code, so the order cannot be rebuilt by sorting. Any edit has to keep the nesting
		// exactly as it is.
		if (flags.CallIdSeqFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 707), 186), 187), 188), 189), 660), 190), 191), 192), 193), 661), 194), 195), 196), 197), 662);

		// Adds 692 and then 693. The single flags NextQueueFlag and NextCenterFlag add the same
		// codes in the opposite order.
		if (flags.NextQCFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 692), 693);

		// Adds the ten consecutive codes 1661 through 1670, lowest first.
		if (flags.PersonalizedFupFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 1661), 1662), 1663), 1664), 1665), 1666), 1667), 1668), 1669), 1670);

		// Adds 134, 135 and 141 in that order. This differs from the order used by the single
		// flags above, which is 135, 134 and 141 when all three are set.
		if (flags.ProblemOwnerFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 134), 135), 141);

		// Adds 1238, 1239, 1240 and 1241 in that order. This is the last group, so no later step
		// reads the index.
		if (flags.ScratchPadFlag)
			addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 1238), 1239), 1240), 1241);


		// The array returned is the same one the caller passed in, not a new one.
		return groupData;
	}

	// Each set flag adds the element id(s) it stands for; dataLen carries the running value between calls.
	private final byte[] fillBrowseGroupData(byte[] pmrData, PmrFlags flags, int minGroupSize, byte groupType)
	{
		// dataLen starts at 0 on every call, so nothing carries over from an earlier fill. If no
		// flag below is set, no call is made and pmrData comes back exactly as it was passed in.
		int dataLen = 0;

		// Blocks run top to bottom, and element ids are passed in that order, not in numeric
		// order, so moving a block changes the order of the calls. flags must not be null, because
		// reading this first field throws NullPointerException. Example: with only
		// AlterableFormatFlag and PmrNoFlag set there are three calls, with 341, 340 and then 4.
		if(flags.AlterableFormatFlag)
		{
			// minGroupSize is handed unchanged to every call in this method, and nothing here
			// reads or alters it. Within this block 341 always goes before 340.
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 341);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 340);
		}

		if(flags.AdditionalResolver1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2910);
		}

		if(flags.AdditionalResolver2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2911);
		}

		if(flags.AdditionalResolver3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2912);
		}

		if(flags.AdditionalResolver4Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2913);
		}

		if(flags.AdditionalResolver5Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2914);
		}

		if(flags.AliasCompIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 551);
		}

		if(flags.APARNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 650);
		}

		// TargetDateFlag further down adds the same id 618. Nothing here drops repeats, so with
		// both flags set 618 is passed twice.
		if(flags.APAROrigTargetDateFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 618);
		}

		if(flags.AlterDateFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 648);
		}

		if(flags.AlterTimeFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 649);
		}

		if(flags.AreaFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1);
		}

		if(flags.AskQFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1246);
		}

		if(flags.AuthorTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 131);
		}

		if(flags.BusinessUnitFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 643);
		}

		if(flags.BranchFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2);
		}

		if(flags.CPUSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 39);
		}

		if(flags.CPUTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 22);
		}

		if(flags.CallCategoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 259);
		}

		if(flags.CallCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 706);
		}

		// CallIdSeqFlag also adds 707 as its first id, so with both flags set 707 is passed twice.
		if(flags.CallRecordSymbolFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 707);
		}

		if(flags.CcmsEntitledFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 680);
		}

		if(flags.CenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 41);
		}

		if(flags.CityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1265);
		}

		if(flags.CommentLineFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 42);
		}

		if(flags.ComponentIDFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 40);
		}

		if(flags.ContactNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 19);
		}

		if(flags.ContactPhone1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 537);
		}

		if(flags.ContactPhone2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 538);
		}

		if(flags.ControlledRestrictedFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 672);
		}

		if(flags.CountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 3);
		}

		if(flags.CreateDateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 646);
		}

		if(flags.CreateTimeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 647);
		}

		if(flags.CreatorResponderSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 87);
		}

		if(flags.CriticalSituationDescriptionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2494);
		}

		if(flags.CustomerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 14);
		}

		if(flags.CustomerNoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 11);
		}

		if(flags.CustomerProbNumFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 336);
		}

		if(flags.DeviceModelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 616);
		}

		if(flags.DeviceSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 617);
		}

		if(flags.DeviceTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 615);
		}

		if(flags.DivisionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1250);
		}

		if(flags.DLLog1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 678);
		}

		if(flags.DLLog2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 679);
		}

		if(flags.EmailAddressFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2497);
		}

		if(flags.EngineeringChangeTrackingFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 619);
		}

		if(flags.EntitlementDataFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1390);
		}

		if(flags.ExternalSystemPMRNumFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1550);
		}

		if(flags.ExtraFlagFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 634);
		}

		if(flags.FamilyOfferingFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 226);
		}

		if(flags.FollowupInfoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 652);
		}

		if(flags.FormatTableFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1655);
		}

		if(flags.FupControlCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 539);
		}

		if(flags.GlobalEnterpriseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1261);
		}

		if(flags.InstalledComponentLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 261);
		}

		if(flags.InstalledSystemLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 260);
		}

		if(flags.ISOCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2208);
		}

		if(flags.InfoNetworkNodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 334);
		}

		if(flags.InfoNetworkUserIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 333);
		}

		// SwHdFlag adds the same id 930, so with both flags set 930 is passed twice.
		if(flags.IrisFileSymFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 930);
		}

		if(flags.Keyword1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 262);
		}

		if(flags.Keyword2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 668);
		}

		if(flags.Keyword3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2424);
		}

		if(flags.LastAlterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1273);
		}

		if(flags.LastServiceCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 709);
		}

		if(flags.NLSAbstractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 128);
		}

		if(flags.NLSContactNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 102);
		}

		if(flags.NLSCustomerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 101);
		}

		if(flags.NLSPmrTextFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 107);
		}

		if(flags.NLSUserKeywordFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 118);
		}

		if(flags.NLSFamilyOfferingAbstractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1312);
		}

		if(flags.NSSAuthorizedNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2169);
		}

		if(flags.NSSAuthorizedPhoneNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2170);
		}

		if(flags.NSSBidNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2161);
		}

		if(flags.NSSContractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2160);
		}

		if(flags.NSSContractHoursFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2167);
		}

		if(flags.NSSContractTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2164);
		}

		if(flags.NSSCustomerClaimedContractNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2163);
		}

		if(flags.NSSCustomerNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2171);
		}

		if(flags.NSSCustomerProblemNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2166);
		}

		if(flags.NSSMSBranchOfficeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2156);
		}

		if(flags.NSSOrderReferenceNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2211);
		}

		if(flags.NSSOriginIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2165);
		}

		if(flags.NSSPartNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2157);
		}

		if(flags.NSSServiceContractNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2162);
		}

		if(flags.NSSServiceHoursFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2168);
		}

		if(flags.NSSSpecialMessageFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2159);
		}

		// NextCenterFlag (693) comes before NextQueueFlag (692). NextQCFlag adds the same two ids
		// in the opposite order, 692 then 693, so with all three flags set each id is passed
		// twice.
		if(flags.NextCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 693);
		}

		if(flags.NextQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 692);
		}

		if(flags.OnsiteDurationFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2154);
		}

		if(flags.OnsiteProbDetFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2153);
		}

		if(flags.OptionsFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1262);
		}

		if(flags.OrthogonalProbClassFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 592);
		}

		// 135 here, 134 from OwnerPhoneNumberFlag and 141 from ProblemOwnerNameFlag are all added
		// again by ProblemOwnerFlag. That flag adds them in the order 134, 135, 141, while the
		// single flags give 135, 134, then 141.
		if(flags.OwnerEmployeeNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 135);
		}

		if(flags.OwnerPhoneNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 134);
		}

		if(flags.OwnerTerritoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 136);
		}

		if(flags.PmrFlagsFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 682);
		}

		if(flags.PmrNoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 4);
		}

		if(flags.PMRPOCFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 132);
		}

		if(flags.PmrPageCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1393);
		}

		if(flags.PremiumResponseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 249);
		}

		if(flags.PreviousCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 275);
		}

		if(flags.PreviousPriorityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 277);
		}

		if(flags.PreviousQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 276);
		}

		if(flags.PrimaryFupQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1659);
		}

		if(flags.PrimaryFupCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1660);
		}

		if(flags.PriorityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 23);
		}

		if(flags.ProblemOwnerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 141);
		}

		if(flags.ProbExtrasFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 694);
		}

		if(flags.ProbPIDNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2423);
		}

		if(flags.ProbPIDVRMNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2425);
		}

		if(flags.ProbRequestTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2417);
		}

		if(flags.ProbRequestTypeDescFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2418);
		}

		if(flags.ProbServiceRequestIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2221);
		}

		if(flags.ProblemStatusFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 610);
		}

		if(flags.ProbSubRequestTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2419);
		}

		if(flags.ProbSubRequestTypeDescFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2420);
		}

		if(flags.PurgeControlFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 708);
		}

		if(flags.QuestionDefectFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 89);
		}

		if(flags.QueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 27);
		}

		// SupportLevelFlag adds the same id 54, so with both flags set 54 is passed twice.
		if(flags.QueueLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 54);
		}

		if(flags.RegionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 621);
		}

		if(flags.ReleaseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 258);
		}

		if(flags.ResolverIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2509);
		}

		if(flags.ResolverNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2496);
		}

		if(flags.ResponderNotificationFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 108);
		}

		if(flags.RoutingIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 77);
		}

		if(flags.SeverityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 657);
		}

		if(flags.SeverityHWFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 677);
		}

		if(flags.SoftwareHardwareFlagFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1135);
		}

		if(flags.SoftwareServiceBranchAndCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 273);
		}

		if(flags.SoftwareServiceTerritoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 274);
		}

		if(flags.SpecialOption1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 663);
		}

		if(flags.SpecialOption2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 664);
		}

		if(flags.SpecialOption3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 665);
		}

		if(flags.SpecialOption4Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 666);
		}

		if(flags.SpecialOption5Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 667);
		}

		if(flags.SpecialOption6Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 669);
		}

		if(flags.SpecialOption7Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 670);
		}

		if(flags.StateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1267);
		}

		if(flags.StreetAddressFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1263);
		}

		if(flags.SubfunctionControlFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1254);
		}

		if(flags.SupportCenterCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 256);
		}

		// This is the same id as QueueLevelFlag. Both flags set means two calls with 54.
		if(flags.SupportLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 54);
		}

		if(flags.SurveyCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1248);
		}

		// This is the same id as IrisFileSymFlag. Both flags set means two calls with 930.
		if(flags.SwHdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 930);
		}

		if(flags.TargetArrivalTimeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2155);
		}

		// This is the same id as APAROrigTargetDateFlag. Both flags set means two calls with 618.
		if(flags.TargetDateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 618);
		}

		if(flags.TerritoryNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 542);
		}

		if(flags.TextFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 331);
		}

		if(flags.UsersNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 713);
		}

		if(flags.VantiveCustomerIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2209);
		}

		if(flags.VantiveEMailSelectorFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2210);
		}

		if(flags.VoiceResponseRequiredFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 339);
		}

		if(flags.ZIPCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1268);
		}

		// From here on each flag adds several ids. These blocks come after every single-id block,
		// so their ids always follow the single ones. Example: with only CallerTypeFlag set there
		// are three calls, with 605, 681 and 541.
		if(flags.CallerTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 605);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 681);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 541);
		}

		// This block makes 16 calls: 707, then 186 to 189, 660, 190 to 193, 661, 194 to 197, 662.
		// Each run of four is followed by one id from 660 to 662. The leading 707 repeats
		// CallRecordSymbolFlag's id.
		if(flags.CallIdSeqFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 707);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 186);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 187);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 188);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 189);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 660);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 190);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 191);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 192);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 193);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 661);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 194);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 195);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 196);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 197);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 662);
		}

		// These are the same two ids as NextQueueFlag and NextCenterFlag, here with 692 first.
		if(flags.NextQCFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 692);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 693);
		}

		// This block makes ten calls, with the consecutive ids 1661 to 1670 in ascending order.
		if(flags.PersonalizedFupFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1661);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1662);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1663);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1664);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1665);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1666);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1667);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1668);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1669);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1670);
		}

		// Every id here is also added by a single flag above: 134 by OwnerPhoneNumberFlag, 135 by
		// OwnerEmployeeNumberFlag and 141 by ProblemOwnerNameFlag.
		if(flags.ProblemOwnerFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 134);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 135);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 141);
		}
		// The ids 1238 to 1241 are added in ascending order. NLSScratchPadFlag also starts with
		// 1238.
		if(flags.ScratchPadFlag)
		{
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1238);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1239);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1240);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1241);
		}
		// This block shares 1238 with ScratchPadFlag and then adds 103 to 105. With both flags
		// set, 1238 is passed once from each block, six ids apart at the least.
		if(flags.NLSScratchPadFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1238);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 103);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 104);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 105);
		}

		// The result is the same array reference that came in. The final dataLen stays local to
		// this method.
		return pmrData;
	}

    /*
     * Builds group data for format and attachment elements and extracts error messages
     * from a response buffer.
     */
    /**
     * Build the group of 'flag' fields describing the format elements to return on a fetch.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param fmtFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte[] fillFormatGroupData (byte[] buffer, FmtRecordFlags fmtFlags, int transStart) {

        // Each call is passed the previous result, so the fields are placed one after another in
        // the order of these checks, and reordering them changes the layout.
        int lastFieldEnd = 0;
        if (fmtFlags.CenterFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 41); // centering
        if (fmtFlags.FmtLineCountFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x528); // line count
        if (fmtFlags.FmtPanelFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x277); // panel
        if (fmtFlags.FmtPanelNumberFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x276); // panel number
        if (fmtFlags.FmtTitleFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x527); // title

        // The fields are written into the caller's array, and that same array is returned.
        return (buffer);
    }

    /**
     * Build the group of 'flag' fields describing the PMR format elements to return on a fetch.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @param fieldBlockByte not used
     * @return the buffer containing the return flag data
     */
    private final byte[] fillPmrFormatGroupData (byte[] buffer, PmrFlags pmrFlags, int transStart, byte fieldBlockByte) {

        // The offset starts at 0 for every group, so groups never carry offsets over from earlier
        // builds.
        int lastFieldEnd = 0;
        if (pmrFlags.AlterableFormatFlag) {
            // Both elements are requested together whenever alterable format is asked for.
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x155);
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x154);
        }
        if (pmrFlags.FormatTableFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x677); // format table
        }

        return (buffer);
    }

    /**
     * Build the group of fields to be returned when retrieving attachment data.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte [] fillAttachmentRetrieveGroupData(byte[] buffer, PmrFlags pmrFlags, int transStart) 
    {
        int lastFieldEnd = 0;

        if (pmrFlags.AttachmentDescriptionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment description
        }

        return (buffer);
    }

    /**
     * Build the group of fields to be returned when retrieving KCS attachment data.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte [] fillKcsAttachmentRetrieveGroupData(byte[] buffer, PmrFlags pmrFlags, int transStart) 
    {
        int lastFieldEnd = 0;

        if (pmrFlags.KcsAttachmentActionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x090); // attachment action
        }

        if (pmrFlags.KcsAttachmentContributionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment contribution
        }

        if (pmrFlags.AttachmentDescriptionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment description
        }

        if (pmrFlags.KcsAttachmentDataFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x802); // attachment data
        }

        return (buffer);
    }

    /**
     * Get a PmrData[] holding the non-empty error messages found in the buffer.
     *
     * @param buf is the response buffer
     * @return a PmrData[] with one PmrData per error message
     */    
    private final PmrData[] getErrorMessage(byte[] buf) throws RETAINSDIException {
        // The element count is held as 8 EBCDIC characters at offset 40 and parsed as decimal.
        // Anything other than digits, including blanks, makes parseInt throw
        // NumberFormatException.
        sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(buf, 40, 8));

        numberOfElements = Integer.parseInt(sNumberOfElements);

        int retValIndx = 0;
        // Elements start at offset 256. Each one begins with a 2-byte length, then a 2-byte
        // element number.
        int ind = 256;
        Vector retVal = new Vector();
        for (retValIndx = 0; retValIndx < numberOfElements; retValIndx++) {
            int elemNum = ByteHelper.IntFromBytes(buf[ind + 2], buf[ind + 3]);
            int elemLength = ByteHelper.IntFromBytes(buf[ind], buf[ind + 1]);
            if (elemNum == 0x568)
    {
                PmrData aRecord = new PmrData();
                // The text starts after the 6-byte header. For example, an elemLength of 26 yields
                // 20 bytes, from ind+6 through ind+25.
                String msgStg = new String(AsciiToEbcdic.ebc2asc(buf, ind + 6, elemLength - 6)).trim();

                // Messages that are blank after trimming are dropped, so the result can hold fewer
                // entries than the count and may be empty.
                if (msgStg.length() >0) {
                  aRecord.errorMessage = msgStg;
                  retVal.addElement(aRecord);
                }
               }
           // The length covers the whole element, header included, and elements with other numbers
           // are skipped by the same step.
           ind += elemLength;
        }

        PmrData pd[] = new PmrData[retVal.size()];
        retVal.copyInto(pd);
        return pd;
    }
}
