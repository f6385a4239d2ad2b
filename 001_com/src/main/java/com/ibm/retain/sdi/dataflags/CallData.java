package com.ibm.retain.sdi.dataflags;

import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Flat holder for call fields. Every setter stores the value as given, with no checks, and every
 * getter returns it unchanged.
 */
public class CallData extends PmrCallCommon implements Serializable
{
	/**
	 * String fields start null, so null means the value was never set. Test for null before using
	 * any of them.
	 */
	public String					callAlarmed					= null;	
	public String					callClass						= null;	
	/**
	 * char fields start as a blank. A blank means "not set" unless the field's own codes give it a
	 * meaning, as notification does.
	 */
	public char						callCompleteCode				= ' ';
	/**
	 * callCompleteDate and callCompleteDateHex are set separately, as are the other Date/DateHex
	 * pairs. No setter keeps a pair in step, so the two can disagree.
	 */
	public String					callCompleteDate				= null;
	/**
	 * byte[] fields are kept by reference. The setters store the caller's array and the getters
	 * return that same array, so a write through either side changes this object.
	 */
	public byte[]						callCompleteDateHex			= null;
	public String					callCreateDate					= null;
	public String					callDispatched					= null;
	public byte[]						callDispatchTimeHex			= null;
	public String					callDisposition				= null;
	public String					callEnterDate					= null;
	public byte[]						callEnterDateHex				= null;
	/**
	 * Kept apart from callAlarmed. Setting or clearing either one leaves the other unchanged, so
	 * this can read Y while callAlarmed is null.
	 */
	public String					callHasBeenAlarmed			= null;
	public String					callerTimeZoneCorrection	= null;
	public String					callOnAdminQueue			= null;
	public String					callPOC							= null;
	public String					callPrimarySecondary			= null;
	public String					callRequeueDate				= null;
	public byte[]					callRequeueDateHex			= null;
	/**
	 * Separate from surveyCode, though both carry the same Y/N comment. Setting one does not
	 * update the other.
	 */
	public String					callSurveyCode				= null;	
	public String					category						= null;	
	/**
	 * getDateOfContactDefTime reads bytes 0 to 3 of this array, so the array must hold at least
	 * four bytes.
	 */
	public byte[]					contactDefTimeHex				= null;	
	public String					createSecondaryPmrNumber	= null;
	public String					creatorSerial					= null;	
	public String					cStatus							= null;	
	public char					cuprimd							= ' ';	
	public String					dataBankUseCode			= null;	
	public String					dataLinkUseCode		= null;	
	public String					iinAccountCode				= null;
	public String					infoNetworkNode			= null;
	public String					infoNetworkUserId			= null;
	public String					lastRequeueCode			= null;	
	public String					logComments				= null;
	public String					nextDispatchDate			= null;
	public byte[]					nextDispatchDateHex		= null;
	public char					notification				= ' ';	
	public String					operand							= null;	
	public String					preassignedEmployeeNumber	= null;
	public String					premium								= null;	
	public String					problemStatus					= null;
	public char					psarDataCollect			= ' ';	
	public String					psarFesnNumber				= null;
	public String					psarEmployeeNumber		= null;	
	public char					questionDefect				= ' ';
	public String					serialDispatched			= null;
	public String					serialLastRequeue			= null;
	public String					serviceCode					= null;	
	/**
	 * Separate from solutionGiven. Nothing here keeps the two flags consistent.
	 */
	public char					solutionCode				= ' ';		
	public char					solutionGiven				= ' ';	
	public String					surveyCode					= null;	
	public char					surveyCodeFlag				= ' ';	
	public String					targetCenter				= null;	
	public String					targetQueue					= null;
	public byte[]					timeBeforeContact			= null;
	public String					timePutOnQueue				= null;
	/**
	 * Filled only by its setter. Nothing derives it from timePutOnQueue, so the two can differ.
	 */
	public String					timePutOnQueueFormatted	= null;
	public byte[]					timePutOnQueueHex			= null;
	public byte[]					ursfCADText					= null;
	public char					voiceResponseRequired	= ' ';

	// callAlarmed
	public void setCallAlarmed(String callAlarmed)
	{
		this.callAlarmed = callAlarmed ;
	}


	// A record for the PMR number exists in the alarm file
	public String getCallAlarmed()
	{
		return this.callAlarmed ;
	}


	// callClass
	public void setCallClass(String callClass)
	{
		this.callClass = callClass ;
	}


	public String getCallClass()
	{
		return this.callClass ;
	}


	// callCompleteCode
	public void setCallCompleteCode(char callCompleteCode)
	{
		this.callCompleteCode = callCompleteCode ;
	}


	public char getCallCompleteCode()
	{
		return this.callCompleteCode ;
	}


	// callCompleteDate
	public void setCallCompleteDate(String callCompleteDate)
	{
		this.callCompleteDate = callCompleteDate ;
	}


	public String getCallCompleteDate()
	{
		return this.callCompleteDate ;
	}


	// callCompleteDateHex
	public void setCallCompleteDateHex(byte[] callCompleteDateHex)
	{
		this.callCompleteDateHex = callCompleteDateHex;
	}


	public byte[] getCallCompleteDateHex()
	{
		return this.callCompleteDateHex ;
	}


	// callCreateDate
	public void setCallCreateDate(String callCreateDate)
	{
		this.callCreateDate = callCreateDate ;
	}


	public String getCallCreateDate()
	{
		return this.callCreateDate ;
	}


	// callDispatchTimeHex
	public void setCallDispatchTimeHex(byte[] callDispatchTimeHex)
	{
		this.callDispatchTimeHex = callDispatchTimeHex;
	}


	public byte[] getCallDispatchTimeHex()
	{
		return this.callDispatchTimeHex ;
	}


	// Call disposition code
	public void setCallDisposition(String callDisposition)
	{
		this.callDisposition = callDisposition ;
	}


	public String getCallDisposition()
	{
		return this.callDisposition ;
	}


	// callEnterDate
	public void setCallEnterDate(String callEnterDate)
	{
		this.callEnterDate = callEnterDate ;
	}


	public String getCallEnterDate()
	{
		return this.callEnterDate ;
	}


	// callEnterDateHex
	public void setCallEnterDateHex(byte[] callEnterDateHex)
	{
		this.callEnterDateHex = callEnterDateHex ;
	}


	public byte[] getCallEnterDateHex()
	{
		return this.callEnterDateHex ;
	}


	// Y if the call has ever been flagged as Alarmed
	public void setCallHasBeenAlarmed(String callHasBeenAlarmed)
	{
		this.callHasBeenAlarmed = callHasBeenAlarmed ;
	}


	public String getCallHasBeenAlarmed()
	{
		return this.callHasBeenAlarmed ;
	}


	// callerTimeZoneCorrection
	public void setCallerTimeZoneCorrection(String callerTimeZoneCorrection)
	{
		this.callerTimeZoneCorrection = callerTimeZoneCorrection ;
	}


	public String getCallerTimeZoneCorrection()
	{
		return this.callerTimeZoneCorrection ;
	}


	// Indicates if the call is on the admin queue
	// (calls currently being transferred from queue-to-queue)
	public void setCallOnAdminQueue(String callOnAdminQueue)
	{
		this.callOnAdminQueue = callOnAdminQueue ;
	}


	public String getCallOnAdminQueue()
	{
		return this.callOnAdminQueue ;
	}


	// callPOC
	public void setCallPOC(String callPOC)
	{
		this.callPOC = callPOC ;
	}


	public String getCallPOC()
	{
		return this.callPOC ;
	}


	// callPrimarySecondary
	public void setCallPrimarySecondary(String callPrimarySecondary)
	{
		this.callPrimarySecondary = callPrimarySecondary ;
	}


	public String getCallPrimarySecondary()
	{
		return this.callPrimarySecondary ;
	}


	// First date/time the call was put on the pdcisptb (LSF)
	public void setCallRequeueDate(String callRequeueDate)
	{
		this.callRequeueDate = callRequeueDate ;
	}


	public String getCallRequeueDate()
	{
		return this.callRequeueDate ;
	}


	// callRequeueDateHex
	public void setCallRequeueDateHex(byte[] callRequeueDateHex)
	{
		this.callRequeueDateHex = callRequeueDateHex ;
	}


	public byte[] getCallRequeueDateHex()
	{
		return this.callRequeueDateHex ;
	}


	// Contains Y or N, depending upon whether explicitly requested
	public void setCallSurveyCode(String callSurveyCode)
	{
		this.callSurveyCode = callSurveyCode ;
	}


	// Contains Y or N, depending upon whether explicitly requested
	public String getCallSurveyCode()
	{
		return this.callSurveyCode ;
	}


	// "S" - Software
	// "HF" - Field HW,
	// "H" - Factory HW,
	public void setCategory(String category)
	{
		this.category = category ;
	}


	// "S" - Software
	// "HF" - Field HW,
	// "H" - Factory HW,
	public String getCategory()
	{
		return this.category ;
	}


	// Time before next contact contactDefTime value in seconds
	// represented in hex "FFFFFFFF" is not defined
	public void setContactDefTimeHex(byte[] contactDefTimeHex)
	{
		this.contactDefTimeHex = contactDefTimeHex ;
	}


	public byte[] getContactDefTimeHex()
	{
		return this.contactDefTimeHex ;
	}


	// Creator Secondary PMR Number
	public void setCreateSecondaryPmrNumber(String 	createSecondaryPmrNumber)
	{
		this.createSecondaryPmrNumber = createSecondaryPmrNumber ;
	}


	public String getCreateSecondaryPmrNumber()
	{
		return this.createSecondaryPmrNumber ;
	}


	// creatorSerial
	public void setCreatorSerial(String creatorSerial)
	{
		this.creatorSerial = creatorSerial ;
	}


	public String getCreatorSerial()
	{
		return this.creatorSerial ;
	}


	// Indicates call status at next dispatch
	// (null, H-HOLD,P-PRINTS,C-COMPLETE,S-SPPL, D-DISP W/ADR)
	public void setCStatus(String cStatus)
	{
		// Null is itself one of the listed statuses. A cStatus that was never set cannot be told
		// apart from an explicit null status.
		this.cStatus = cStatus ;
	}


	// Indicates call status at next dispatch
	// (null, H-HOLD,P-PRINTS,C-COMPLETE,S-SPPL, D-DISP W/ADR)
	public String getCStatus()
	{
		return this.cStatus ;
	}


	// Critial,Urgent,Priority,Routine,Defect
	public void setCuprimd(char cuprimd)
	{
		this.cuprimd = cuprimd ;
	}


	// Critial,Urgent,Priority,Routine,Defect
	public char getCuprimd()
	{
		return this.cuprimd ;
	}


	// Data Bank Use Code
	public void setDataBankUseCode(String dataBankUseCode)
	{
		this.dataBankUseCode = dataBankUseCode ;
	}


	public String getDataBankUseCode()
	{
		return this.dataBankUseCode ;
	}


	// IIN Account Code
	public void setIINAccountCode(String iinAccountCode)
	{
		this.iinAccountCode = iinAccountCode ;
	}


	public String getIINAccountCode()
	{
		return this.iinAccountCode ;
	}


	// Info Network Node
	public void setInfoNetworkNode(String infoNetworkNode)
	{
		this.infoNetworkNode = infoNetworkNode ;
	}


	public String getInfoNetworkNode()
	{
		return this.infoNetworkNode ;
	}


	// Info Network User Id
	public void setInfoNetworkUserId(String infoNetworkUserId)
	{
		this.infoNetworkUserId = infoNetworkUserId ;
	}


	public String getInfoNetworkUserId()
	{
		return this.infoNetworkUserId ;
	}


	// Data Link Use Code
	public void setDataLinkUseCode(String dataLinkUseCode)
	{
		this.dataLinkUseCode = dataLinkUseCode ;
	}


	// Data Link Use Code
	public String getDataLinkUseCode()
	{
		return this.dataLinkUseCode ;
	}


	// Last requeue code
	public void setLastRequeueCode(String lastRequeueCode)
	{
		this.lastRequeueCode = lastRequeueCode ;
	}


	// Last requeue code
	public String getLastRequeueCode()
	{
		return this.lastRequeueCode ;
	}


	// logComments
	public void setLogComments(String logComments)
	{
		this.logComments = logComments ;
	}


	public String getLogComments()
	{
		return this.logComments ;
	}


	// Next dispatch date (LF8)
	public void setNextDispatchDate(String nextDispatchDate)
	{
		this.nextDispatchDate = nextDispatchDate ;
	}


	// Next dispatch date (LF8)
	public String getNextDispatchDate()
	{
		return this.nextDispatchDate ;
	}


	// nextDispatchDateHex
	public void setNextDispatchDateHex(byte[] nextDispatchDateHex)
	{
		this.nextDispatchDateHex = nextDispatchDateHex ;
	}


	// nextDispatchDateHex
	public byte[] getNextDispatchDateHex()
	{
		return this.nextDispatchDateHex ;
	}


	// " "="Notification Not Required",
	// "N"="Notification Required"
	public void setNotification(char notification)
	{
		// The field starts as ' ', which by these codes reads as notification not required. A
		// fresh object therefore requests no notification.
		this.notification = notification ;
	}


	public char getNotification()
	{
		return this.notification ;
	}


	// Customer operand
	public void setOperand(String operand)
	{
		this.operand = operand ;
	}


	public String getOperand()
	{
		return this.operand ;
	}


	// Employee number this call is required to be dispatched to
	public void setPreassignedEmployeeNumber(String preassignedEmployeeNumber)
	{
		this.preassignedEmployeeNumber = preassignedEmployeeNumber ;
	}


	public String getPreassignedEmployeeNumber()
	{
		return this.preassignedEmployeeNumber ;
	}


	public void setPremium(String premium) 
	{
		this.premium = premium ;
	}

	
	public String getPremium() 
	{
		return this.premium ;
	}

	
	public void setProblemStatus(String problemStatus) 
	{
		this.problemStatus = problemStatus ;
	}
	
	
	public String getProblemStatus() 
	{
		return this.problemStatus ;
	}

	
	// Call Contains PSA Data to be Collected
	public void setPsarDataCollect(char psarDataCollect)
	{
		this.psarDataCollect = psarDataCollect ;
	}


	// Call Contains PSA Data to be Collected
	public char getPsarDataCollect()
	{
		return this.psarDataCollect ;
	}


	// Employee SERIAL that completed PSAR
	public void setPsarEmployeeNumber(String  psarEmployeeNumber)
	{
		this.psarEmployeeNumber = psarEmployeeNumber ;
	}


	// Employee SERIAL that completed PSAR
	public String getPsarEmployeeNumber()
	{
		return this.psarEmployeeNumber ;
	}


	// FESN number of the FESN that completed PSAR
	public void setPsarFesnNumber(String psarFesnNumber)
	{
		this.psarFesnNumber = psarFesnNumber ;
	}


	// FESN number of the FESN that completed PSAR
	public String getPsarFesnNumber()
	{
		return this.psarFesnNumber ;
	}


	// Call is for a question or a defect
	public void setQuestionDefect(char questionDefect)
	{
		this.questionDefect = questionDefect ;
	}


	// Call is for a question or a defect
	public char getQuestionDefect()
	{
		return this.questionDefect ;
	}


	// Serial the call has ever been dispatched to (LSF)
	public void setSerialDispatched(String serialDispatched)
	{
		this.serialDispatched = serialDispatched ;
	}


	// Serial the call has ever been dispatched to (LSF)
	public String getSerialDispatched()
	{
		return this.serialDispatched ;
	}


	// serialLastRequeue
	public void setSerialLastRequeue(String serialLastRequeue)
	{
		this.serialLastRequeue = serialLastRequeue ;
	}


	//serialLastRequeue
	public String getSerialLastRequeue()
	{
		return this.serialLastRequeue ;
	}

	// Service code:
	// "C"=Customer service,
	// "3"=3927 automated call,
    // "T"=Telephone help desktop service
	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode ;
	}


	// "C"=Customer service,
	// "3"=3927 automated call,
    // "T"=Telephone help desktop service
	public String getServiceCode()
	{
		return this.serviceCode ;
	}

	// "Y"=Solution given for problem
	public void setSolutionCode(char solutionCode)
	{
		this.solutionCode = solutionCode ;
	}


	// "Y"=Solution given for problem
	public char getSolutionCode()
	{
		return this.solutionCode ;
	}


	// Call had a solution given
	public void setSolutionGiven(char solutionGiven)
	{
		this.solutionGiven = solutionGiven ;
	}


	// Call had a solution given
	public char getSolutionGiven()
	{
		return this.solutionGiven ;
	}


	// Contains Y or N, depending upon whether explicitly requested
	public void setSurveyCode(String surveyCode)
	{
		this.surveyCode = surveyCode ;
	}


	// Contains Y or N, depending upon whether explicitly requested
	public String getSurveyCode()
	{
		return this.surveyCode ;
	}


	// "Y"=YES call is survey called
	public void setSurveyCodeFlag(char surveyCodeFlag)
	{
		this.surveyCodeFlag = surveyCodeFlag ;
	}


	// "Y"=YES call is survey called
	public char getSurveyCodeFlag()
	{
		return this.surveyCodeFlag ;
	}


	// Target center the call was put on the pdcisptb (LF8)
	public void setTargetCenter(String targetCenter)
	{
		this.targetCenter = targetCenter  ;
	}


	// Target center the call was put on the pdcisptb (LF8)
	public String getTargetCenter()
	{
		return this.targetCenter  ;
	}


	// Target queue the call was put on the pdcisptb (LF8)
	public void setTargetQueue(String targetQueue)
	{
		this.targetQueue = targetQueue ;
	}


	// Target queue the call was put on the pdcisptb (LF8)
	public String getTargetQueue()
	{
		return this.targetQueue ;
	}


	// Time before next contact
	public void setTimeBeforeContact(byte[] timeBeforeContact)
	{
		this.timeBeforeContact = timeBeforeContact ;
	}


	// Time before next contact
	public byte[] getTimeBeforeContact()
	{
		return this.timeBeforeContact ;
	}


	// Time call was put on the queue pdcisptb (LF8)
	public void setTimePutOnQueue(String timePutOnQueue)
	{
		this.timePutOnQueue = timePutOnQueue ;
	}


	// Time call was put on the queue pdcisptb (LF8)
	public String getTimePutOnQueue()
	{
		return this.timePutOnQueue ;
	}

	
	// Time call was put on the queue pdcisptb IN FORMAT  MM/DD/YY HH:AA:SS
	public void setTimePutOnQueueFormatted(String timePutOnQueueFormatted)
	{
		this.timePutOnQueueFormatted = timePutOnQueueFormatted ;
	}


	// Time call was put on the queue pdcisptb, formatted
	public String getTimePutOnQueueFormatted()
	{
		return this.timePutOnQueueFormatted ;
	}
	

	// timePutOnQueueHex
	public void setTimePutOnQueueHex(byte[] timePutOnQueueHex)
	{
		this.timePutOnQueueHex = timePutOnQueueHex ;
	}


	// timePutOnQueueHex
	public byte[] getTimePutOnQueueHex()
	{
		return this.timePutOnQueueHex ;
	}


	public void setUrsfCADText(byte[] ursfCADText)
	{
		this.ursfCADText = ursfCADText ;
	}


	// Control area data for the CA value for U.S. RSF
	public byte[] getUrsfCADText()
	{
		return this.ursfCADText ;
	}


	// Voice response required (LF8)
	public void setVoiceResponseRequired(char voiceResponseRequired)
	{
		this.voiceResponseRequired = voiceResponseRequired ;
	}


	// voiceResponseRequired
	public char getVoiceResponseRequired()
	{
		return this.voiceResponseRequired ;
	}


	//  Assist in getting the contact to date
	public Date getDateOfContactDefTime()
	{
		
		// Packs bytes 0 to 3 of contactDefTimeHex into one int and hands it to DateUtil.getTime;
		// bytes after the fourth are ignored. Throws NullPointerException when the array was never
		// set, and ArrayIndexOutOfBoundsException when it is shorter than four bytes. The "not
		// defined" marker goes through the same conversion as any other value.
		return DateUtil.getTime((ByteHelper.IntFromBytes(
				contactDefTimeHex[0], contactDefTimeHex[1],
				contactDefTimeHex[2], contactDefTimeHex[3])));		
	}	// EO getDateOfContactDefTime
		
	
	// contactDefTime
	public int getContactDefTimeHexCount()
	{
		// Throws NullPointerException when contactDefTimeHex is unset. Check that the count is at
		// least four before calling getDateOfContactDefTime.
		return this.contactDefTimeHex.length ;
	}
					
	
}	// EO Class
