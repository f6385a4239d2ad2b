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

/**This method implements the RETAIN SDI End Test PTF function
* through the SSET function. The SSET function sets specific, pre-defined
* System Status Parameters. In this case a PTF Log Entry is updated
* to reflect a successful/unsuccessful test by the system with respect
* to the PTF indicated by the PtfData plus a PTF number or IRIS File Symbol. Note that
* this method will not initiate any action with respect to a PTF other than
* updating a RETAIN PTF Log Entry.
* <br><br>
* REQUIRED INPUT FOR THIS METHOD:<br>
* In the PtfData object:<br>
* setFeedbackCustomerRep()<br>
* setFeedbackBranch()<br>
* setFeedbackPhone()<br>
* setFeedbackCountry()<br>
* setLastAlterTime()<br>
* setFeedbackInput()<br>
* Either PtfNum or IrisFileSym must be set<br><br>
*
* In the RetainInfo object:<br>
* setID()<br>
* setPW()<br>
* setNode()<br><br>
*
* ALL AVAILABLE OPTIONS FOR THIS METHOD:<br><br>
*
* In the PtfData object:<br>
* setFeedbackCustomerRep()<br>
* setFeedbackBranch()<br>
* setFeedbackPhone()<br>
* setFeedbackCountry()<br>
* setLastAlterTime()<br>
* setFeedbackInput()<br>
* setFeedbackAppliedDate()<br>
* setFeedbackResult()<br>
* setFeedbackResultText()<br>
* Either PtfNum or IrisFileSym must be set<br><br>
*
* In the RetainInfo object:<br>
* setID()<br>
* setPW()<br>
* setAltSignon<br>
* setNodeName()<br>
* setUseIPName<br>
* setSocketTimeout<br>
* setReqFromBrowser<br>
* setReturnErrorMessage<br>
*
* <br><br><b>End Test PTF Call Requirements</b>
* <table border="1">
* 	<tr>
* 		<td rowspan="2" width="117">PTF Status</td>
* 		<td colspan="5" width="469">SSET Call Parameter</td>
* 	</tr>
* 	<tr>
* 		<td width="84">Customer information</td>
* 		<td width="93">Update status</td>
* 		<td width="96">Update Applied-status date</td>
* 		<td width="100">Update result</td>
* 		<td width="93">Update result text</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="9" width="117" >Unknown</td>
* 		<td align="center" valign="middle" width="84" height="334">R</td>
* 		<td align="center" valign="middle" width="93" height="334">X</td>
* 		<td align="center" valign="middle" width="96" height="334">M</td>
* 		<td align="center" valign="middle" width="100" height="334">M</td>
* 		<td align="center" valign="middle" width="93" height="334">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X2</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X2</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">X</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="2" width="117">Good</td>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td rowspan="2" width="117">Bad</td>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A</td>
* 		<td align="center" valign="middle" width="96">M</td>
* 		<td align="center" valign="middle" width="100">M</td>
* 		<td align="center" valign="middle" width="93">M</td>
* 	</tr>
* 	<tr>
* 		<td align="center" valign="middle" width="84">R</td>
* 		<td align="center" valign="middle" width="93">A1</td>
* 		<td align="center" valign="middle" width="96">D</td>
* 		<td align="center" valign="middle" width="100">D</td>
* 		<td align="center" valign="middle" width="93">D</td>
* 	</tr>
* 	<tr>
* 		<td colspan="6" width="483">*** Legend *** R=Required, X=Must Not use, D=Do not Use, A=Acknowledged,<br>
* 		A1=Bypass PTF Apply Retry Capability, X2=Required - but must be left blank. </td>
* 	</tr>
* </table>
*
*	@param ptfData	a class containing information concerning the PTF to be tested
*	@param ptfFlags	information to guide processing
*	@param info	information needed by method to do its job
*
*	@throws	java.lang.IllegalArgumentException if null input parameter
*  @throws RETAINSDIException on an error condition from RETAIN
*/
public void endTestPTF(PtfData ptfData, PtfFlags ptfFlags, RetainInfo info) throws IllegalArgumentException, RETAINSDIException{
	
	String secData = null;

	if ( ptfData == null){
		throw new IllegalArgumentException("Null PtfData parameter for endTestPTF");
	}
	if ( ptfFlags.PtfNumFlag == false && ptfFlags.IRISFileSymFlag == false){
		throw new IllegalArgumentException("endTestPTF must contain a PTF number or the records IRIS file and symbol");
	}

	if ( ptfFlags.PtfNumFlag && ptfData.getPtfNum() == null ) {
		throw new IllegalArgumentException("Invalid ptf number for endTestPTF");
	}
	if ( ptfFlags.IRISFileSymFlag && ptfData.getIrisFileSym() == null ) {
		throw new IllegalArgumentException("Invalid IrisFileSym for endTestPTF");
	}
	if ( ptfData.getLastAlterTime() == null) {
		throw new IllegalArgumentException("Invalid last alter time for endTestPTF");
	}
	if ( ptfData.getFeedbackCustomerRep() == null) {
		throw new IllegalArgumentException("Invalid feedbackCustomerRep for endTestPTF");
	}
	if ( ptfData.getFeedbackBranch() == null) {
		throw new IllegalArgumentException("Invalid feedbackBranch for endTestPTF");
	}
	if ( ptfData.getFeedbackPhone() == null) {
		throw new IllegalArgumentException("Invalid feedbackPhone for endTestPTF");
	}
	if ( ptfData.getFeedbackCountry() == null) {
		throw new IllegalArgumentException("Invalid feedbackCountry for endTestPTF");
	}
	if ( ptfData.getFeedbackInput() == null) {
		throw new IllegalArgumentException("Invalid feedbackInput for endTestPTF");
	}else{
		secData = ptfData.getFeedbackInput().toUpperCase();
		if ( !secData.equals( "GOOD") && !secData.equals( "BAD") && !secData.equals( "OTHER") ){
			throw new IllegalArgumentException("Invalid feedback input for endTestPTF - Must be GOOD, BAD, or OTHER");
		}
	}
	if ( ptfFlags.FeedbackAppliedDateFlag  == true && ptfData.getFeedbackAppliedDate() == null){
		throw new IllegalArgumentException("Invalid feedbackApplDate for endTestPTF");
	}
	if ( ptfFlags.FeedbackResultFlag == true && ptfData.getFeedbackResult() == null){
		throw new IllegalArgumentException("Invalid feedbackfeedbackResult for endTestPTF");
	}
	if ( ptfFlags.FeedbackTextFlag == true &&  ptfData.getFeedbackResultText() == null){
		throw new IllegalArgumentException("Invalid feedbackResultText for endTestPTF");
	}
	if ( ptfFlags.AltSignonFlag == true &&  info.getAltSignon() == null){
		throw new IllegalArgumentException("Invalid altSignon for endTestPTF");
	}
	SdiHeader header = new SdiHeader();

	final int ELEMENT_HEADER_SIZE = 6;
			
	// Element count - we know at least 4 will be present
	int elementCount = 4;   // id, pw, input, lastalter
	int dataLen = 256;
	
	//User ID - required (element headers of the 4 required elements included here)
	dataLen = dataLen + (ELEMENT_HEADER_SIZE * elementCount) + 6;
	//Password - required
	dataLen = dataLen + 8;
	// PTF Last Alter Date and Time - required
	dataLen = dataLen + 6;
	// Feedback Input  - required
	dataLen = dataLen + 5;
    
	// PTF Number - conditionally required
	if (ptfFlags.PtfNumFlag){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 7;
		elementCount++;
	} 

	// PTF FileSym symbol - conditionally required
	if (ptfFlags.IRISFileSymFlag){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 12;
		elementCount++;
	} 

    // Customer feedback
	for (int i =0; i < ptfData.feedbackCustomerRep.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 30;
		elementCount++;
	}
	for (int i =0; i < ptfData.feedbackPhone.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 12;
		elementCount++;
	}
	for (int i =0; i < ptfData.feedbackBranch.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}
	for (int i =0; i < ptfData.feedbackCountry.length; i++){
		dataLen = dataLen + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}
	if (ptfFlags.FeedbackAppliedDateFlag){
		for (int i =0; i < ptfData.feedbackAppliedDate.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 8;
			elementCount++;
		}
	}
	if (ptfFlags.FeedbackResultFlag){
		for (int i =0; i < ptfData.feedbackResult.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 5;
			elementCount++;
		}
	}
	if (ptfFlags.FeedbackTextFlag){
		for (int i =0; i < ptfData.feedbackResultText.length; i++){
			dataLen = dataLen + ELEMENT_HEADER_SIZE + 512;
			elementCount++;
		}
	}

	// Alternate signon
	if ( ptfFlags.AltSignonFlag){
		dataLen = dataLen + + ELEMENT_HEADER_SIZE + 3;
		elementCount++;
	}

	// We now know size of buffer needed
	byte[] reqBuffer = new byte[dataLen];
	int startPos = 0;
	
	byte[] headerWork = header.getHeader(info, dataLen, elementCount, "SSET");
    
	// copy header into buffer 
	System.arraycopy(headerWork, 0, reqBuffer,startPos, 256);
	startPos = startPos + 256;
    
	//User ID - required
	startPos = addElement(reqBuffer, startPos, 1236, 6, info.getID());
	
	//Password - required
	startPos = addElement(reqBuffer, startPos, 1237, 8, info.getPW());
	
	// Either PTF number or File/Symbol information - required
	if (ptfData.getPtfNum() != null ){
		//Ptf Number
		startPos = addElement(reqBuffer, startPos, 650, 7, ptfData.getPtfNum());
	}else{
		startPos=addElement(reqBuffer,startPos,930,12, ptfData.getIrisFileSym());
	}
	//PTF last alter date/time - required
	startPos = addElement(reqBuffer, startPos,1273, 6, ptfData.getLastAlterTime());
    
	//PTF Feedback Input - required
	startPos = addElement(reqBuffer, startPos,2378, 5, ptfData.getFeedbackInput());
	
 	// Customer feedback - conditionally required
	if (ptfFlags.FeedbackCustomerRepFlag){
		for (int i =0; i < ptfData.feedbackCustomerRep.length; i++){
			startPos = addElement(reqBuffer, startPos,1973, 30, ptfData.feedbackCustomerRep[i]);
		}
	}
	if (ptfFlags.FeedbackPhoneFlag){
		for (int i =0; i < ptfData.feedbackPhone.length; i++){
			startPos = addElement(reqBuffer, startPos,1975, 12, ptfData.feedbackPhone[i]);
		}
	}
	if (ptfFlags.FeedbackBranchFlag){
		for (int i =0; i < ptfData.feedbackBranch.length; i++){
			startPos = addElement(reqBuffer, startPos,1974, 3, ptfData.feedbackBranch[i]);
		}
	}
	if (ptfFlags.FeedbackCountryFlag){
		for (int i =0; i < ptfData.feedbackCountry.length; i++){
			startPos = addElement(reqBuffer, startPos,1976, 3, ptfData.feedbackCountry[i]);
		}
	}
	if (ptfFlags.FeedbackAppliedDateFlag){
		for (int i =0; i < ptfData.feedbackAppliedDate.length; i++){
			startPos = addElement(reqBuffer, startPos,1970, 8, ptfData.feedbackAppliedDate[i]);
		}
	}
	if (ptfFlags.FeedbackResultFlag){
		for (int i =0; i < ptfData.feedbackResult.length; i++){
			startPos = addElement(reqBuffer, startPos,1972, 5, ptfData.feedbackResult[i]);
		}
	}
	if (ptfFlags.FeedbackTextFlag){
		for (int i =0; i < ptfData.feedbackResultText.length; i++){
			startPos = addElement(reqBuffer, startPos,1977, 512,ptfData.feedbackResultText[i]);
		}
	}
	// Alternate signon - conditionally required 
	if (ptfFlags.AltSignonFlag == true){
		startPos = addElement(reqBuffer, startPos,2398, 3,info.getAltSignon());
	}


	// Make the call 
	int callTimeout = info.getSocketTimeout();
	
	mySignon = info.getID();
	myPassword = info.getPW();
	myPassword = myPassword + "       ";
	signonArray = ByteHelper.StringToBytes(mySignon,6);
	signonArray = AsciiToEbcdic.asc2ebc(signonArray);
	passwordArray = ByteHelper.StringToBytes(myPassword, 8);
	for ( int i = 0; i < 8; i++){
		passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
		int j = (ByteHelper.IntFromByte(passwordArray[i])) - 63;
		passwordArray[i] = ByteHelper.ByteFromIntLow(j);
	}
	
	byte[] responseBuffer = null;

	//-----------------------------------------------------------------//
	// now make the call and verify the response 
	if (info.getUseIPName() == true) { 
		responseBuffer = makeTheCall(info.getNode(), reqBuffer, header, callTimeout, info, false);
	}
	else  { 
		responseBuffer = makeTheCall(info.getNode(), reqBuffer, header, callTimeout, info);
	}
	checkForError(responseBuffer);
	int returnCode = info.getReturnCode();
	if (returnCode != 0){
		this.returnErrorMessage = info.getReturnErrorMessage();
		this.fromBrowser = info.getReqFromBrowser();
		String errorMessage;

		if (this.returnErrorMessage == true){
			PtfData[] errorData = getErrorMessage(responseBuffer); 
			if ( errorData.length > 0){
				errorMessage = errorData[0].errorMessage.trim();
				if (errorMessage != null && errorMessage.length() !=0){
					if (this.fromBrowser == true){
						throw new RETAINSDIException(returnCode,"Message " + errorMessage + " from PtfMgr.endTestPTF SSET",
								"endTestPTF 1", "Error Message Returned 1", info.getNodeName());
					}else{
						throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") - Error message - (" + errorMessage + ") from PtfMgr.endTestPTF SSET",
						   "toTestPTF 1", "Error Message Returned 2", info.getNodeName());
					}
			
				}else{
					throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
							"endTestPTF 1", "Error Message Not Returned 1", info.getNodeName());
				}
			}else{
				throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
						"endTestPTF 1", "Error Message Not Returned 2", info.getNodeName());
			}
		}
		else{
			// Not requesting error message in info
			throw new RETAINSDIException(returnCode,"Return Code (" + returnCode + ") from PtfMgr.endTestPTF SSET",
					"endTestPTF 1", "Error Message Not Requested", info.getNodeName());
		}
	}
	// If we get through to here, then we have no errors

}	
	/**
	 * Gets a block of Ebcdic text from a string
	 * @param inBuff: input string to translate
	 * @param len: length of text to return
	 *
	 * @return Translated text
	 */
	protected final byte[] getEbcElementData(String inBuff, int len)
	{
		byte[] outStr = new byte[len];

		StringBuffer inString = new StringBuffer(inBuff);

		inString.setLength(len);
		String workString = inString.toString();

		//----------------------------//
		// Remove all the null chars 
		//
		workString = workString.replace('\u0000', ' ');

		byte[] inArray = workString.getBytes();
		byte[] EbcArray = AsciiToEbcdic.asc2ebc(inArray);
		return EbcArray;
	}
}
