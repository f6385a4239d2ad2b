package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class AparMgr extends SDITransactionBase {
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;

public void routeB(AparData data, AparFlags flags, RetainInfo retainInfo) throws 
	IllegalArgumentException, 
	RETAINSDIException{

	if (data == null)
		throw new IllegalArgumentException("Null AparData parameter for APAR RouteB");
	if ( (! flags.AparNumFlag) && ( ! flags.IRISFileSymFlag ) )
		throw new IllegalArgumentException("APAR RouteB must contain an Apar number or the records IRIS file and symbol");
	if (flags.AparNumFlag && (data.getAparNum() == null))
		throw new IllegalArgumentException("Invalid apar number for APAR RouteB");
	if (flags.IRISFileSymFlag && (data.getIrisFileSym() == null))
		throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR RouteB");
	if (data.getLastAlterTime() == null)
		throw new IllegalArgumentException("Invalid last alter time for APAR RouteB");
	if (data.getProgrammerName() == null)
		throw new IllegalArgumentException("Invalid programmerName for APAR RouteB");
	if (data.getScpRelease() == null)
		throw new IllegalArgumentException("Invalid scp release for APAR RouteB");
	if (data.getExternalSymptomCode() == null)
		throw new IllegalArgumentException("Invalid symptomCode for APAR RouteB");
	if (data.getFailingLvl() == null)
		throw new IllegalArgumentException("Invalid failingLevel for APAR RouteB");
	if (data.getReportedComp() == null)
		throw new IllegalArgumentException("Invalid reportedComp for APAR RouteB");
	if (data.getRelease() == null)
		throw new IllegalArgumentException("Invalid release for APAR RouteB");
	if ((data.getISeverity() + "").equals(""))
		throw new IllegalArgumentException("Invalid severity for APAR RouteB");
	if (data.getFixRelease() == null)
		throw new IllegalArgumentException("Invalid fixRelease for APAR RouteB");
	if (flags.ApplicableComponentLvlsFlag && data.getApplicableComponentLvls() == null )
		throw new IllegalArgumentException("Invalid applicableComponentLevel for APAR RouteB");
	if (flags.CurrentChangeTeamFlag && data.getCurrentChangeTeam() == null )
		throw new IllegalArgumentException("Invalid currentChangeTeam for APAR RouteB");
	SdiHeader myHeaderObj = new SdiHeader();

	int componentCount = 12; 
	int myParamsLength = 340;
	if(flags.ApplicableComponentLvlsFlag){
		// header line plus one element per component level
		componentCount += data.getApplicableComponentLvls().length + 1;
		myParamsLength += (64 * (data.getApplicableComponentLvls().length + 1));
	}
	if (flags.CurrentChangeTeamFlag) {
		componentCount ++;
		myParamsLength += 6;
	}

	byte[] myParams = new byte[myParamsLength + (componentCount * 6)];
	
	int offset = 0;
	
	byte[]result = myHeaderObj.getHeader(retainInfo, myParams.length, componentCount,"SSR2");
	
	System.arraycopy(result, 0, myParams, offset, 256);
	
	offset += 256;
	offset = addElement(myParams, offset, 1236, 6, retainInfo.getID());  //Retain SignonID
	offset = addElement(myParams, offset, 1237, 8, retainInfo.getPW());  //Retain password
	offset = addElement(myParams, offset, 650, 7, data.getAparNum().toUpperCase()); //Apar/Authorization number 
	offset = addElement(myParams, offset, 1273, 6, data.getLastAlterTime()); //last alter time	
	offset = addElement(myParams, offset, 1458, 30, data.getProgrammerName()); //Programmer Name	
	offset = addElement(myParams, offset, 1404, 3, data.getScpRelease()); //Scp release	
	offset = addElement(myParams, offset, 1407, 2, data.getExternalSymptomCode()); //Symptom Code	
	offset = addElement(myParams, offset, 1737, 3, data.getFailingLvl()); //Failing Level	
	offset = addElement(myParams, offset, 21, 12, data.getReportedComp()); //Reported Component	
	offset = addElement(myParams, offset, 258, 3, data.getRelease());  //Release/VM
	offset = addElement(myParams, offset, 657, 1,  data.getISeverity() + "") ;//Severity	
	offset = addElement(myParams, offset, 218, 3, data.getFixRelease());  //Fix Delivery Release/VM	
	if(flags.ApplicableComponentLvlsFlag){
		offset = addElement(myParams, offset, 1475, 64, SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1);  //ApplicableCompLevel 1	
		offset = addElement(myParams, offset, 1475, 64, data.getApplicableComponentLvls());  //ApplicableCompLevels
	}
	if (flags.CurrentChangeTeamFlag) {
		offset = addElement(myParams, offset, 1701, 6, data.getCurrentChangeTeam().trim());
	}
	int socketTimeout = retainInfo.getSocketTimeout();
	mySignon = retainInfo.getID();
	myPassword = retainInfo.getPW() + "       "; //extend password length if needed

	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	
	// encode password: EBCDIC, each byte shifted down by 63
	for (int i = 0; i < 8; i++) {
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		byte c = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		passwordArray[i] = c;
	}
	byte[] mrPackedBytes = null;
	if (retainInfo.getUseIPName()) {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo, false);
	} else {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo);
	}
	//	if there's a return code of non zero, check for an error message
	
	int toErrorCode = retainInfo.getReturnCode();

	if (toErrorCode != 0) {

		returnErrorMessage = retainInfo.getReturnErrorMessage();
		fromBrowser = retainInfo.getReqFromBrowser();

		if (returnErrorMessage) { //Hey I wanna see it
			
			AparData[] results = getErrorMessage(mrPackedBytes);
			
			if (results.length > 0) {
				String msg = results[0].errorMessage.trim();	
				if (msg == null || msg.length() == 0)
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Returned 1", retainInfo.getNodeName());
				
				if (fromBrowser) {
					throw new RETAINSDIException(toErrorCode, "Message " + msg + " from AparMgr.routeB SSR2", "routeB 1", "Error Message Returned 1", retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") - Error message - (" + msg + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Returned 2", retainInfo.getNodeName());
				}
			} else {
				//	Just wanting an exception and the return code
				throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Returned 2", retainInfo.getNodeName());
			}
		} else {
			//	Just wanting an exception and the return code
			throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeB SSR2", "routeB 1", "Error Message Not Requested", retainInfo.getNodeName());
		}
	}
	//	didnt take exception so go on to the rest of the program & unpack the response

	checkForError(mrPackedBytes);

	parseResults(data, mrPackedBytes, retainInfo);
}
public void routeC(AparData data, AparFlags flags, RetainInfo retainInfo) throws 
		IllegalArgumentException, 
		RETAINSDIException{

	if (data == null)
		throw new IllegalArgumentException("Null AparData parameter for APAR RouteC");
	if ( (! flags.AparNumFlag) && ( ! flags.IRISFileSymFlag ) )
		throw new IllegalArgumentException("APAR RouteC must contain an Apar number or the records IRIS file and symbol");
	if (flags.AparNumFlag && (data.getAparNum() == null))
		throw new IllegalArgumentException("Invalid apar number for APAR RouteC");
	if (flags.IRISFileSymFlag && (data.getIrisFileSym() == null))
		throw new IllegalArgumentException("Invalid IRIS file and symbol for APAR RouteC");
	if (data.getLastAlterTime() == null)
		throw new IllegalArgumentException("Invalid last alter time for APAR RouteC");
	if (data.getProgrammerName() == null)
		throw new IllegalArgumentException("Invalid programmerName for APAR RouteC");
	if (data.getScpRelease() == null)
		throw new IllegalArgumentException("Invalid scp release for APAR RouteC");
	if (data.getExternalSymptomCode() == null)
		throw new IllegalArgumentException("Invalid symptomCode for APAR RouteC");
	if (data.getReportedComp() == null)
		throw new IllegalArgumentException("Invalid reportedComp for APAR RouteC");
	if (data.getRelease() == null)
		throw new IllegalArgumentException("Invalid release for APAR RouteC");
	if ((data.getISeverity() + "").equals(""))
		throw new IllegalArgumentException("Invalid severity for APAR RouteC");
	if (data.getAparRouteCancelFlag() == null)
		throw new IllegalArgumentException("Invalid routeCancelFlag for APAR RouteC");
	if (flags.PtfErrorFlag && data.getPtfError() == null )
		throw new IllegalArgumentException("Invalid PtfError for APAR RouteC");
	if (flags.AparZECFlag && !((data.aparZEC == 'C') || (data.aparZEC == 'N') || (data.aparZEC == 'Z')) )
		throw new IllegalArgumentException("Invalid aparZEC for APAR RouteC");
	if (flags.CurrentChangeTeamFlag && data.getCurrentChangeTeam() == null )
		throw new IllegalArgumentException("Invalid currentChangeTeam for APAR RouteC");
	
	SdiHeader myHeaderObj = new SdiHeader();

	int componentCount = 11; 
	int myParamsLength = 335;
	
	if (flags.PtfErrorFlag) {
		componentCount++;
		myParamsLength++;
	}
	if (flags.AparZECFlag) {
		componentCount++;
		myParamsLength++;
	}
	if (flags.CurrentChangeTeamFlag) {
		componentCount ++;
		myParamsLength += 6;
	}

	byte[] myParams = new byte[myParamsLength + (componentCount * 6)];
	
	int offset = 0;
	
	byte[]result = myHeaderObj.getHeader(retainInfo, myParams.length, componentCount,"SSR3");
	
	System.arraycopy(result, 0, myParams, offset, 256);
	
	offset += 256;
	offset = addElement(myParams, offset, 1236, 6, retainInfo.getID());  //Retain SignonID
	offset = addElement(myParams, offset, 1237, 8, retainInfo.getPW());  //Retain password
	offset = addElement(myParams, offset, 650, 7, data.getAparNum().toUpperCase()); 
	offset = addElement(myParams, offset, 1273, 6, data.getLastAlterTime()); //last alter time	
	offset = addElement(myParams, offset, 1458, 30, data.getProgrammerName()); //Programmer Name	
	offset = addElement(myParams, offset, 1404, 3, data.getScpRelease()); //Scp release	
	offset = addElement(myParams, offset, 1407, 2, data.getExternalSymptomCode()); //Symptom Code	
	offset = addElement(myParams, offset, 21, 12, data.getReportedComp()); //Reported Component	
	offset = addElement(myParams, offset, 258, 3, data.getRelease());  //Release/VM
	offset = addElement(myParams, offset, 657, 1,  data.getISeverity() + "") ;//Severity	
	offset = addElement(myParams, offset, 2138, 1, data.getAparRouteCancelFlag() );  //Route cancel flag
	if (flags.PtfErrorFlag) {
		offset = addElement(myParams, offset, 1401, 1, data.getPtfError().trim());  //PTF error
	}
	if (flags.AparZECFlag) {
		offset = addElement(myParams, offset, 1403, 1,  data.getAparZEC() + "");  //APAR ZEC
	}
	if (flags.CurrentChangeTeamFlag) {
		offset = addElement(myParams, offset, 1701, 6, data.getCurrentChangeTeam().trim());
	}
	int socketTimeout = retainInfo.getSocketTimeout();
	mySignon = retainInfo.getID();
	myPassword = retainInfo.getPW() + "       "; //extend password length if needed

	signonArray = ByteHelper.StringToBytes(mySignon, 6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	
	// encode password: EBCDIC, each byte shifted down by 63
	for (int i = 0; i < 8; i++) {
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		byte c = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
		passwordArray[i] = c;
	}
	int toErrorCode = 0;
	byte[] mrPackedBytes = null;
	if (retainInfo.getUseIPName()) {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo, false);
	} else {
		mrPackedBytes = makeTheCall(retainInfo.getNode(), myParams, myHeaderObj, socketTimeout, retainInfo);
	}
	//	if there's a return code of non zero, check for an error message
	toErrorCode = retainInfo.getReturnCode();

	if (toErrorCode != 0) {

		returnErrorMessage = retainInfo.getReturnErrorMessage();
		fromBrowser = retainInfo.getReqFromBrowser();

		if (returnErrorMessage) { //Hey I wanna see it
			
			AparData[] results = getErrorMessage(mrPackedBytes);
			
			if (results.length > 0) {
				String msg = results[0].errorMessage.trim();	
				if (msg == null || msg.length() == 0)
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Returned 1", retainInfo.getNodeName());
				
				if (fromBrowser) {
					throw new RETAINSDIException(toErrorCode, "Message " + msg + " from AparMgr.routeC SSR3", "routeC 1", "Error Message Returned 1", retainInfo.getNodeName());
				} else {
					throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") - Error message - (" + msg + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Returned 2", retainInfo.getNodeName());
				}
			} else {
				//	Just wanting an exception and the return code
				throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Returned 2", retainInfo.getNodeName());
			}
		} else {
			//	Just wanting an exception and the return code
			throw new RETAINSDIException(toErrorCode, "Return Code (" + toErrorCode + ") from AparMgr.routeC SSR3", "routeC 1", "Error Message Not Requested", retainInfo.getNodeName());
		}
	}
	//	didnt take exception so go on to the rest of the program & unpack the response

	checkForError(mrPackedBytes);

	parseResults(data, mrPackedBytes, retainInfo);
}
} // End APARMgr
