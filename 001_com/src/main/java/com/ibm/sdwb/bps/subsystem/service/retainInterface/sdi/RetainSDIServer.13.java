package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.PsarIparMgr;
import com.ibm.retain.sdi.QueueMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.QueueData;
import com.ibm.retain.sdi.dataflags.QueueFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.sdwb.bps.client.serviceGui.CallData;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.client.serviceGui.PsarData;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Constructing an instance exports it for RMI through the UnicastRemoteObject constructor, which
 * can throw RemoteException.
 */
public class RetainSDIServer extends UnicastRemoteObject
	implements RetainSDIInterface
{

/*************************Class Variables********************************************/	
	public	CallMgrExt		callMgr_					= null;
	/**
	 * Both managers start null and must be assigned before any call or PMR operation runs.
	 * Otherwise the NullPointerException goes to handleException.
	 */
	public	PmrMgr			pmrMgr_						= null;
	
	/**
	 * The last two characters are the page and the rest is the priority, so "312" gives priority 3
	 * and page 12, stored as {3, 12}. Each number keeps only its low byte. A string of two
	 * characters makes the priority part empty, so parseInt throws NumberFormatException, and a
	 * shorter string makes substring throw.
	 */
	public byte[] convertPPGToBytes(String ppg) {
	    // extract the priority
	    int priority = Integer.parseInt(ppg.substring(0,ppg.length()-2));
	    int page     = Integer.parseInt(ppg.substring(ppg.length()-2));
	    byte[] ppgs  = new byte[2];
	    ppgs[0] = ByteHelper.ByteFromIntLow(priority);
	    ppgs[1] = ByteHelper.ByteFromIntLow(page);
	    return ppgs;
	}
	/**
	 * The first byte is printed as is and the second is padded to two digits, so the string splits
	 * the same way convertPPGToBytes reads it. The array needs at least two elements.
	 */
	public String convertPPGToString(byte[] ppg) {
	    String tmp = "";
	    String page = ""+ByteHelper.IntFromByte(ppg[0]);
	    String priority = ""+ByteHelper.IntFromByte(ppg[1]);
	    // pad the second part to two digits
	    if (priority.length() == 1) {
	        priority = "0"+priority;
	    }
	    tmp = page+priority;
	    return tmp;
	}
	//////////////////////////////////////////////////////
	// get the queue details, numcalls and numAlarmedCalls 
	////////////////////////////////////////////////////// 	
	public QueueView getQueueDetails(BpsUser userData, QueueView queue)
		throws RemoteException,RetainSDIException,InvalidPMRException,
			   SQLException{
		QueueData qd = null;
		try {
			Trace.println("getQueueDetails() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			QueueFlags qf = new QueueFlags();
			// Ask for queued, dispatched and alarmed counts for each priority 1 to 4, plus the two
			// totals.
			qf.CallsQueuedP1Flag   = true; qf.CallsDispatchedP1Flag = true; qf.CallsAlarmedP1Flag = true;
			qf.CallsQueuedP2Flag   = true; qf.CallsDispatchedP2Flag = true; qf.CallsAlarmedP2Flag = true; 
			qf.CallsQueuedP3Flag   = true; qf.CallsDispatchedP3Flag = true; qf.CallsAlarmedP3Flag = true;
			qf.CallsQueuedP4Flag   = true; qf.CallsDispatchedP4Flag = true; qf.CallsAlarmedP4Flag = true;
			qf.NumOfCallsFlag = true; qf.NumOfAlarmCallsFlag = true;
			QueueMgr qm = new QueueMgr();
			qd = qm.getQueueDetails(queue.getName(),queue.getCenter(),(byte)-95,qf,retainInfo);
			// The caller's queue is updated in place and the same object is returned.
			queue.setNumCalls(qd.queueId.getAllCallsQueued());
			queue.setNumAlarmedCalls(qd.queueId.getAllCallsAlarmed());
			queue.setCenter(qd.queueId.getCenter());
			Trace.println("getQueueDetails() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae) {/* we should never get this so do nothing */ }
		}
		return queue;
	}

	/////////////////////////////////////////////
	// sets up a PsarData object for a Pmr 
	// so that the getter methods will work
	/////////////////////////////////////////////
	public PsarData getPsarData(BpsUser userData, PmrView pmrView, char callIndicator)
		throws RemoteException,RetainSDIException,InvalidPMRException{

		PsarData pData = new PsarData();
		try {
			Trace.println("getPsarData() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			// Failures in the browse or FESN lookup go to handleException. Fields not reached by
			// then stay at their PsarData defaults.
			PmrData pmData = browsePmrData(userData, pmrView.getPmrNo(), pmrView.getBranch(),pmrView.getCountry());
			PsarIparMgr psIpMgr = new PsarIparMgr();
			String fesn = "";
			String compId = pmData.componentID;
			// With no component ID the FESN lookup is skipped and the FESN stays empty.
			if((compId != null) && (compId.trim().length() > 0)){
				fesn  = psIpMgr.getFESN(compId,pmData.problemStatus,""+callIndicator,retainInfo);
			}//end if
			pData.setStatus(pmData.problemStatus);
			pData.setCia(""+getCIACode(pmData.problemStatus));
			pData.setEmployeeSerial(pmData.theOwner.getEmployeeNo());
			// Stop time and date come from the server's local clock at the moment of this call.
			pData.setStopTime(getCurrentTimeInHHT());
			pData.setStopDate(getCurrentDate());
			pData.setFesn(fesn);
			pData.setCpuSerial(pmData.cpuSerial);
			pData.setCpuType(pmData.cpuType);
			pData.setProjectNumber(pmrView.getPmrNo());
			pData.setServiceCode(pmData.lastServiceCode);
			Trace.println("getPsarData() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ) { /* should never get */}
		}
		return pData;
	}

	/**
	 * Month and day are not padded and only the last two digits of the year are kept. Month 1 and
	 * day 3 give "13" followed by the year digits, so the result is 4 to 6 characters long.
	 */
	private String getCurrentDate() {
		Calendar cal  = new GregorianCalendar();
		int mm = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int yy = cal.get(Calendar.YEAR);
		String year = ""+yy;
		if(year.length() > 2) year = year.substring(2);
		String date = ""+mm + dd + year;
		return date;
	}
	
	/**
	 * Calendar.HOUR is the 12-hour field (0 to 11), and minutes become truncated tenths of an
	 * hour: 45 minutes gives 45*10/60 = 7, so hour 3 gives "37". The hour is not padded, so hour
	 * 10 at 30 minutes gives "105".
	 */
	private String getCurrentTimeInHHT() {
		Calendar cal  = new GregorianCalendar();
		int hh = cal.get(Calendar.HOUR);
		//because calendar gets time in hours minutes and seconds calculate from minutes
		int m  = cal.get(Calendar.MINUTE);
		int min = (m*10)/60;
		String date = ""+hh+min;
		return date;
	}

	/**
	 * The check ignores case. Null or one-character status gives '2', a CL, CP or CQ prefix gives
	 * '1', OP gives '2', and anything else gives '3'.
	 */
	private char getCIACode(String status) {
		char ciaCode = '3';
		if(status == null || status.length() <= 1) return '2';	
		if(	status.substring(0,2).equalsIgnoreCase("CL") ||
			status.substring(0,2).equalsIgnoreCase("CP") ||
			status.substring(0,2).equalsIgnoreCase("CQ") ) ciaCode = '1';
		else if(status.substring(0,2).equalsIgnoreCase("OP")) ciaCode = '2';
		else ciaCode= '3';	
		return ciaCode;	
	}

	/**
	 * True only when the string has a character other than whitespace.
	 */
	private boolean checkString(String str){
		if(str == null || str.trim().length() == 0){
			return false;
		} else {
			return true;
		}
	}

	//////////////////////////////////////////////////////////
	//submits psar details for the call
	//////////////////////////////////////////////////////////	
	public void setPsarData(BpsUser userData, PmrView pmrView, PsarData ps) 
		throws RemoteException,RetainSDIException, InvalidPMRException {
		try {
			Trace.println("setPsarData() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			PsarIparMgr pim       =new PsarIparMgr();
			PsarIparFlags pf      = new PsarIparFlags();
			PsarIparData piData   =new PsarIparData();

			pf.BranchFlag         = true;
			pf.InBranchFlag       = true;
			piData.branch         =pmrView.getBranch();

			pf.CountryFlag        = true;
			pf.InCountryFlag      = true;
			piData.country        =pmrView.getCountry();

			pf.PmrNumberFlag      = true;
			pf.InPmrNumberFlag    = true;
			piData.pmrNumber      =pmrView.getPmrNo();

			// Every field below sets its flag and matching In flag to the same value, so a field
			// is sent only when it has content. String fields use checkString, and
			// single-character fields are flagged only when non-empty and take the first
			// character.
			piData.actionCode     =ps.getAction();
			pf.ActionCodeFlag	  = checkString(ps.getAction());
			pf.InActionCodeFlag   = pf.ActionCodeFlag;

			piData.causeActivityCode =ps.getCause();
			pf.CauseActivityCodeFlag =checkString(ps.getCause());
			pf.InCauseActivityCodeFlag = pf.CauseActivityCodeFlag;

			// These getters must not return null, because length() is called on the result
			// directly.
			if(ps.getImpact().length() > 0){
				piData.impactCode     = ps.getImpact().charAt(0);
				pf.ImpactCodeFlag     = true;
				pf.InImpactCodeFlag   = true;
			}

			if(ps.getReliefIndicator().length() > 0){
				piData.solutionCode    = ps.getReliefIndicator().charAt(0);
				pf.SolutionCodeFlag    = true;
				pf.InSolutionCodeFlag  = true;
			}		

			piData.callSurveyCode     = ps.getSurvey2();
			pf.CallSurveyCodeFlag     = checkString(ps.getSurvey2());
			pf.InCallSurveyCodeFlag   = pf.CallSurveyCodeFlag;

			if(ps.getCallClass().length() > 0){
				piData.callClass      =ps.getCallClass().trim().charAt(0);
				pf.CallClassFlag      =true;
				pf.InCallClassFlag    =true;
			}

			if(ps.getCallDisposition().length() > 0){
				piData.callDisposition    = ps.getCallDisposition().charAt(0);
				pf.CallDispositionFlag    = true;
				pf.InCallDispositionFlag  = true;
			}

			piData.callReceivedTime = ensureLengthForInt(ps.getCallRecvdTime(),3);
			pf.CallReceivedTimeFlag = checkString(ps.getCallRecvdTime());
			pf.InCallReceivedTimeFlag = pf.CallReceivedTimeFlag;

			// For actual, PSI and travel time the flag is tested on the value after
			// ensureLengthForInt. The other time fields test the raw input.
			String actualTime = ps.getActualHours().trim();
			actualTime        = ensureLengthForInt(actualTime,3);
			pf.ActualTimeSpentFlag = checkString(actualTime);
			pf.InActualTimeSpentFlag = pf.ActualTimeSpentFlag;
			piData.actualTimeSpentHours = actualTime;
			
			String psiTime = ps.getPsi().trim();
			psiTime        = ensureLengthForInt(psiTime,2);
			pf.ProblemSourceIdFlag  = checkString(psiTime);
			pf.InProblemSourceIdTimeFlag = pf.ProblemSourceIdFlag;
			piData.problemSourceIdTime   = psiTime;
	
			String travelTime = ps.getTravelTime().trim();
			travelTime = ensureLengthForInt(travelTime,2);
			pf.TravelTimeFlag          = checkString(travelTime);
			pf.InTravelTimeFlag        = pf.TravelTimeFlag;
			piData.travelTime          = travelTime;

			piData.chargeableTimeMinutesHex = getShortValue(ps.getChargeableTime());
			pf.ChargeableTimeMinutesHexFlag = checkString(ps.getChargeableTime());
			pf.InChargeableTimeMinutesHexFlag =pf.ChargeableTimeMinutesHexFlag; 

			piData.overTimeMinutesHex= getShortValue(ps.getOvertime());
			pf.OverTimeMinutesHexFlag = checkString(ps.getOvertime());
			pf.InOverTimeMinutesHexFlag =pf.OverTimeMinutesHexFlag; 

			piData.travelOvertime    = ensureLengthForInt(ps.getTravelOverTime(),2);
			pf.TravelOverTimeFlag    = checkString(ps.getTravelOverTime());
			pf.InTravelOverTimeFlag  = pf.TravelOverTimeFlag;

			piData.afterHoursTimeHHMMHex = getShortValue(ps.getAfterHoursTime());
			pf.AfterHoursTimeHHMMHexFlag = checkString(ps.getAfterHoursTime());
			pf.InAfterHoursTimeHHMMHexFlag= pf.AfterHoursTimeHHMMHexFlag;

			piData.fesnNumber = ps.getFesn();
			pf.FesnNumberFlag = checkString(ps.getFesn());
			pf.InFesnNumberFlag = pf.FesnNumberFlag;

			piData.fesnReleaseNumber = ps.getRelease();
			pf.FesnReleaseNumberFlag = checkString(ps.getRelease());
			pf.InFesnReleaseNumberFlag = pf.FesnReleaseNumberFlag;
			
			piData.aparNumber = ps.getAparTape();
			pf.AparNumberFlag = checkString(ps.getAparTape());
			pf.InAparPtfNumberFlag = pf.AparNumberFlag;

			if(ps.getCia().length() > 0){
				piData.caiStatus = ps.getCia().charAt(0);
				pf.CaiStatusFlag = true;
				pf.InCaiStatusFlag = true;
			}

			piData.optionalData = ps.getOptionalData();
			pf.OptionalDataFlag = checkString(ps.getOptionalData());
			pf.InOptionalDataFlag = pf.OptionalDataFlag;

			if(ps.getSpecialActivity().length() > 0){
				piData.specialActivity = ps.getSpecialActivity().charAt(0);
				pf.SpecialActivityFlag = true;
				pf.InSpecialActivityFlag = true;
			}

			piData.otherOffice = ps.getOtherOffice();
			pf.OtherOfficeFlag = checkString(ps.getOtherOffice());
			pf.InOtherOfficeFlag =pf.OtherOfficeFlag;

			piData.mileage = ps.getMiles();
			pf.MileageFlag = checkString(ps.getMiles());
			pf.InMileageFlag = pf.MileageFlag;

			piData.expense = ps.getExpense();
			pf.ExpenseFlag = checkString(ps.getExpense());
			pf.InExpenseFlag = pf.ExpenseFlag;

			// The flag is taken from the untrimmed value and the trimmed value is stored.
			pf.CPUTypeFlag = checkString(ps.getCpuType());
			pf.InCPUTypeFlag = pf.CPUTypeFlag;
			piData.CPUType = ps.getCpuType().trim(); 

			pf.CPUSerialFlag = checkString(ps.getCpuSerial());
			pf.InCPUSerialFlag = pf.CPUSerialFlag;
			piData.CPUSerial = ps.getCpuSerial().trim(); 

			piData.courseNumber = ps.getProjectNumber();

			if(ps.getSurvey1().length() > 0){
				piData.survey         = ps.getSurvey1().charAt(0);
				pf.SurveyFlag         = true;
				pf.InSurveyFlag       = true;
			}

			// A 208 return code from RETAIN is treated as success. The RETAINSDIException catch
			// must stay ahead of the general Exception catch, or 208 would reach handleException.
			pim.createPsarIpar(ps.getServiceCode(), piData, pf ,retainInfo);
			Trace.println("setPsarData() done.",13,1);
		} catch(RETAINSDIException rse){
		    	// return code 208 is a warning and is ignored
		    	if(rse.getRC()!= 208){
				try {	
				    handleException(rse, 1);
				}catch(InvalidAPARException ae){}
			}
		} catch(Exception e){
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae){}
		}
	}

	public byte[] convertStrTo4HexBytes(String str){
		// Null or blank input gives null, not an array. Non-numeric input throws
		// NumberFormatException.
		if(str == null || str.trim().equals("")) return null;
		str=str.trim();
		byte[] resArr = new byte[4];
		int value = Integer.parseInt(str);
		ByteHolder b1 = new ByteHolder();
		ByteHolder b2 = new ByteHolder();
		ByteHolder b3 = new ByteHolder();
		ByteHolder b4 = new ByteHolder();
		// The byte order in the result is the order ByteHelper.BytesFromInt fills b1 to b4.
		ByteHelper.BytesFromInt(value,b1,b2,b3,b4);
		resArr[0] = b1.value;		
		resArr[1] = b2.value;		
		resArr[2] = b3.value;		
		resArr[3] = b4.value;		
		return resArr;
	}

	////////////////////////////////////////////////////
	//a no data change requeue of a dispatched call 
	////////////////////////////////////////////////////
	public void reQueueCallNoChange(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("reQueueCallNoChange()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			// The same byte value is passed to every QueueId and PmrId in this class; keep them in
			// step.
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			CallFlags cf = new CallFlags();
			callMgr_.requeueNoChange(cId,cd,cf,retainInfo);
			Trace.println("reQueueCallNoChange() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}
	
	////////////////////////////////////////////////////
	//an update indicating customer contacted has been 
	//		performed for a dispatched call
	////////////////////////////////////////////////////
	public void customerContactedForCall(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("customerContactedForCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			callMgr_.customerContactForCall(cId,1,retainInfo);
			Trace.println("customerContactedForCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}

	public void connectPmrToLostCall(BpsUser userData, PmrView pmr)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("connectPmrToLostCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			PmrId id = new PmrId(
				pmr.getPmrNo(), pmr.getBranch(), pmr.getCountry(),"A",(byte)-95);
			
			// set(false) clears every flag first, so the browse returns only text and the IRIS
			// file symbol. If the browse fails, the call is never connected.
			PmrFlags pf = new PmrFlags();
			pf.set(false);
			pf.TextFlag        = true;
			pf.IrisFileSymFlag = true;
			PmrData pmrData = pmrMgr_.browse(id,"ABC",0,pf,retainInfo); 
			pmrData.pmrId.getIrisFileSym();
			CallFlags cf = new CallFlags();
			callMgr_.connectPmrToLostCall(cd,cf,cId,id,retainInfo,"ABC",0);
			Trace.println("connectPmrToLostCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}

	///////////////////////////////////////////////////////
	//a convert call operation is called on a 
	//		dispatched call
	///////////////////////////////////////////////////////
	public void convertCall(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("convertCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			CallFlags cf = new CallFlags();
			callMgr_.callConvert(cId,cd,cf,retainInfo);
			Trace.println("convertCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}
	
	/*
	 * Add call to the users dispatched calls list
	 */
	public void dispatchCall(BpsUser userData, CallView call)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("dispatchCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			QueueId qId = new QueueId(call.getQueueName(),call.getCenter(),(byte)-95);
			String ppg  = call.getPpg();
			byte[] ppgs = new byte[2];
			// A malformed PPG string throws here and is routed to handleException like any RETAIN
			// failure.
			ppgs = convertPPGToBytes(ppg);
			CallId cId  = new CallId(qId,ppgs);
			callMgr_.callUpdateRequest(cId,"CD",new com.ibm.retain.sdi.dataflags.CallData(),new CallFlags(),retainInfo);
			Trace.println("dispatchCall() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}
}
