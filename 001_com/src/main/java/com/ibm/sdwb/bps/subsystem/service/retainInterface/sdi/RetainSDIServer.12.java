package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.QueueMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.QueueData;
import com.ibm.retain.sdi.dataflags.QueueFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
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
import java.util.ArrayList;

/**
 * Serves retain call, queue and PMR data to the BPS client: converts retain call
 * and PSAR data to and from BPS objects, requeues and completes calls, and lists
 * calls per queue.
 */
public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {

	public CallMgrExt callMgr_=null;

	/********************************************************************************************
	Method: convertRetainCallDataToBPS
	Description:	converts to local BPS callData Objects from retain objects.
	*********************************************************************************************/

	public CallData convertRetainCallDataToBPS(com.ibm.retain.sdi.dataflags.CallData callData) {
		CallData bpsData = new CallData();
		bpsData.setContactPhone1(callData.contactPhone1);
		bpsData.setContactPhone2(callData.contactPhone2);
		bpsData.setCustomerNumber(callData.customerNo);
		bpsData.setQueueLevel("" + callData.queueLevel);
		bpsData.setCustomerName(callData.customerName);
		// callPrimarySecondary must be non-empty, because only its first character is kept as the
		// type.
		bpsData.setType(callData.callPrimarySecondary.charAt(0));
		bpsData.setCpuType(callData.cpuType);
		bpsData.setCpuSerial(callData.cpuSerial);
		bpsData.setPriority("" + callData.priority);
		bpsData.setContactName(callData.contactName);
		bpsData.setComments(callData.commentLine);
		bpsData.setStatus(callData.cStatus);
		bpsData.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsData.setQueueName(callData.queue);
		bpsData.setCenter(callData.callId.getCenter());
		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), "");
		bpsData.setPmrView(tempPmr);
		// The PMR detail and scratch pad lines are copied only when the PMR view yields PMR data.
		// The scratch pad may be absent.
		if (bpsData.getPmrData()!=null) {
        			bpsData.getPmrData().setArea(callData.area);
        	   		bpsData.getPmrData().setCompID(callData.componentID);
        	   		bpsData.getPmrData().setSeverity("" + callData.severity);
        	   		bpsData.getPmrData().setText(formatPmrText(callData.text));
		}
  		ScratchPad sp = callData.scratchPad;
		if (sp!=null) {
			String scratchPad_sig = sp.signatureLine;
			String scratchPad1 = sp.line1;
			String scratchPad2 = sp.line2;
			String scratchPad3 = sp.line3;
			if (bpsData.getPmrData()!=null) {
				bpsData.getPmrData().setScratchSignature(scratchPad_sig);
				bpsData.getPmrData().setScratch1(scratchPad1);
				bpsData.getPmrData().setScratch2(scratchPad2);
				bpsData.getPmrData().setScratch3(scratchPad3);
			}
		}
		return bpsData;
	}

	/********************************************************************************************
	Method: reQueueCall
	Description: requeues the call currently dispatched to the user to the queue and center
	given in the call view
	*********************************************************************************************/
	public void  reQueueCall(BpsUser userData, CallView callView, PsarData psarData, String text) throws RemoteException, RetainSDIException, InvalidPMRException {
		Trace.println("reQueueCall()", 13, 1);
		String previousQueue="";
		String previousCenter="";
		//first get previous Queue and Center so that  we can dispatch the right call
		CallData prCall = viewDispatchedCall(userData);
		String queue = callView.getQueueName();
		String center = callView.getCenter();
		String ppg = callView.getPpg();

		previousQueue=queue;
		previousCenter=center;

		// The dispatched call gives the queue and center the call is on now. The call view's queue
		// and center are only the requeue target.
		previousQueue=prCall.getQueueName();
		previousCenter=prCall.getCenter();

		try {
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			retainInfo.setReturnErrorMessage(true);

			byte softhard = (byte)161;

			// The last two characters of the ppg are the page and the rest is the priority, so
			// "1203" gives priority 12 and page 3. A ppg shorter than three characters fails to
			// parse here and goes to the generic handler below.
			int priority= Integer.parseInt(ppg.substring(0,ppg.length()-2));
			int page=Integer.parseInt(ppg.substring(ppg.length()-2));
			byte[] ppgs = new byte[2];
			ppgs[0] = ByteHelper.ByteFromIntLow(priority);
			ppgs[1] = ByteHelper.ByteFromIntLow(page);
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			CallFlags  cf = new CallFlags();
			cd.targetQueue = queue;
			cf.InTargetQueueFlag = true;
			cd.targetCenter = center;
			cf.InTargetCenterFlag = true;
			QueueMgr qm = new QueueMgr();
			QueueFlags qf = new QueueFlags();
			QueueData qd = new QueueData();
			QueueId queueId = new QueueId();
			qd.queueId = queueId;
			qf.PsarDataCollectFlag = true;
			qf.InQueueIdFlag = true;
			qd.queueId.setQueue(previousQueue) ;
			qd.queueId.setCenter(previousCenter) ;
			qd.queueId.setSwHd(softhard);
			// Asks the current queue whether it collects PSAR data. PSAR fields are converted and
			// sent only when it answers 'Y'. Otherwise empty PSAR data and flags go with getPsar
			// false.
			qm.queueQuery(qd,qf,null,retainInfo);
			char psarDataCollect = qd.psarDataCollect;

			// Text is sent only when it is non-blank, and its flag marks the field as present.
			// Blank text leaves the call text untouched.
			if(text!=null && !text.trim().equals("")) {
				cd.text = getPmrTextLinesFromText(text);
				cf.TextFlag=true;
			}

			PsarIparFlags pf = new PsarIparFlags();
			PsarIparData pd = new PsarIparData();
			boolean getPsar=false;
			if(psarDataCollect=='Y') {
				getPsar = true;
				pd = convertToPsarIparData(psarData, pf);
			}
			callMgr_.callRequeue(previousQueue, previousCenter, softhard, ppgs, null, getPsar, cd, cf, pd, pf, retainInfo);
		} catch (RETAINSDIException esi) {
			// A RETAINSDIException with RC 602 is swallowed and the method returns normally. Any
			// other RC is rethrown with only its message kept.
			if (esi.getRC()!=602)
				throw new RetainSDIException(esi.getMessage());
		} catch (Exception e) {
			// Other exceptions go to handleException. An InvalidAPARException it raises is
			// dropped, and anything else it throws propagates.
			try {
				handleException(e, 1);
			} catch (InvalidAPARException iapare) {
			}

		}
		Trace.println("requeueCall() done.", 13, 1);
	}
	/********************************************************************************************
	Method: completeCall
	Description:	completes the call currently dispatched to the user
	*********************************************************************************************/
	public void  completeCall(BpsUser userData, PsarData psarData, String text) throws RemoteException, RetainSDIException, InvalidPMRException {
		Trace.println("completeCall()", 13, 1);
		// Queue, center and ppg all come from the call currently dispatched to the user. The call
		// is completed where it sits.
		CallData callView = viewDispatchedCall(userData);
		String queue = callView.getQueueName();
		String center = callView.getCenter();
		String ppg = callView.getPpg();

		try {
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			retainInfo.setReturnErrorMessage(true);

			byte softhard = (byte)161;
			int priority= Integer.parseInt(ppg.substring(0,ppg.length()-2));
			int page=Integer.parseInt(ppg.substring(ppg.length()-2));
			byte[] ppgs = new byte[2];
			ppgs[0] = ByteHelper.ByteFromIntLow(priority);
			ppgs[1] = ByteHelper.ByteFromIntLow(page);
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			CallFlags  cf = new CallFlags();

			QueueMgr qm = new QueueMgr();
			QueueFlags qf = new QueueFlags();
			QueueData qd = new QueueData();
			QueueId queueId = new QueueId();
			qd.queueId = queueId;
			qf.PsarDataCollectFlag = true;
			qf.InQueueIdFlag = true;
			qd.queueId.setQueue(queue) ;
			qd.queueId.setCenter(center) ;
			qd.queueId.setSwHd(softhard);
			qm.queueQuery(qd,qf,null,retainInfo);
			char psarDataCollect = qd.psarDataCollect;

			// In completion the text goes to the comment line, not to the PMR text as in requeue.
			if(text!=null && !text.trim().equals("")) {
				cd.commentLine=text;
				cf.CommentLineFlag=true;
			}
			PsarIparFlags pf = new PsarIparFlags();
			PsarIparData pd = new PsarIparData();
			boolean getPsar=false;
			if(psarDataCollect=='Y') {
				getPsar = true;
				pd = convertToPsarIparData(psarData, pf);
			}
			String[] dummyText = {""};
			callMgr_.callComplete(cd, cf, pd, pf, queue, center, ppgs, softhard, retainInfo);

		} catch (RETAINSDIException esi) {
			if (esi.getRC()!=602)
				throw new RetainSDIException(esi.getMessage());
		} catch (Exception e) {
			try {
				handleException(e, 1);
			} catch (InvalidAPARException iapare) {
			}
		}
		Trace.println("completeCall() done.", 13, 1);
	}

	// converts retain PSAR/IPAR data to the BPS PSAR object
	private PsarData convertToPsarData(PsarIparData piData) {
		PsarData ps = new PsarData();
		ps.setServiceCode(piData.serviceCode);
		ps.setAction(piData.actionCode);
		ps.setCause(piData.causeActivityCode);
		ps.setImpact("" + piData.impactCode);
		ps.setReliefIndicator("" + piData.solutionCode);
		ps.setStopTime(new String(piData.psarIparStopTimeMinutesHex));
		ps.setStopDate(new String(piData.stopTimeGMTMinutesOfCentryHex));
		ps.setCallRecvdTime(piData.callReceivedTime);
		ps.setActualHours(piData.actualTimeSpentHours);
		ps.setTravelTime(piData.travelTime);
		ps.setOvertime(new String(piData.overTimeMinutesHex));
		ps.setTravelOverTime(piData.travelOvertime);
		ps.setFesn(piData.fesnNumber);
		ps.setRelease(piData.fesnReleaseNumber);
		ps.setAparTape(piData.aparNumber);
		ps.setCia("" + piData.caiStatus);
		ps.setOptionalData(piData.optionalData);
		ps.setSpecialActivity("" + piData.specialActivity);
		ps.setOtherOffice(piData.otherOffice);
		ps.setMiles(piData.mileage);
		ps.setExpense(piData.expense);
		ps.setEmployeeSerial(piData.otherEmployee);
		ps.setProjectNumber(piData.courseNumber);
		ps.setSurvey1("" + piData.survey);
		ps.setSurvey2(piData.callSurveyCode);
		ps.setCallClass("" + piData.callClass);
		ps.setCallDisposition("" + piData.callDisposition);
		ps.setPsi(piData.problemSourceIdTime);
		ps.setChargeableTime(new String(piData.chargeableTimeMinutesHex));
		ps.setAfterHoursTime(new String(piData.afterHoursTimeHHMMHex));
		ps.setCpuType(piData.CPUType);
		ps.setCpuSerial(piData.CPUSerial);
		return ps;
	}

	// parses a decimal string and returns its value as two bytes; null for empty input
	public byte[] convertStrToHexBytes(String str) {
		// Blank input returns null rather than zero bytes. Non-numeric input throws
		// NumberFormatException.
		if (str==null || str.trim().equals("")) 
			return null;
		str = str.trim();
		byte[] ppgs = new byte[2];
		int value = Integer.parseInt(str);
		Integer.toHexString(value);
		ByteHolder bh1 = new ByteHolder();
		ByteHolder bh2 = new ByteHolder();
		ByteHelper.BytesFromInt(value, bh1, bh2);
		ppgs[0] = bh1.value;
		ppgs[1] = bh2.value;
		return ppgs;
	}

	private String getHexString(String str) {
		int value = Integer.parseInt(str);
		String hexStr = Integer.toHexString(value);
		return hexStr.trim();
	}

	private byte[] getShortValue(String str) {
		byte[] result = new byte[2];
		if (str==null || str.equals("")) {
			result[0]=0x00;
			result[1]=0x00;
		}
		else {
			str = str.trim();
			short s= (short)Integer.parseInt(str);
			result[0] = 0x00;
			// Only the low eight bits of the value reach the second byte, and the first byte is
			// always zero, so "200" gives 0x00 0xC8. Null or empty input gives two zero bytes.
			result[1] = new Short(str).byteValue();
		}
		return result;
	}

	/**
	 * Left-pads with zeros to len, so ("7", 3) gives "007". Blank input gives "00" or "000" for
	 * len 2 or 3, and "0" for any other len. Input already at or over len is returned trimmed but
	 * otherwise unchanged. The result is never null.
	 */
	private String ensureLengthForInt(String str, int len) {
		if (str==null || str.trim().equals("")) {
			if (len==2)
				return "00";
			else if (len==3)
				return "000";
			else
				return "0";
		}
		else {
			str=str.trim();
			int strLen = str.length();
			if (strLen<len) {
				for (int i=0; i<(len - strLen); i++) {
					str = "0" + str;
				}
				return str;
			}
			else {
				return str;
			}
		}
	}

	private PsarIparData convertToPsarIparData(PsarData ps, PsarIparFlags pf) {
		PsarIparData piData = new PsarIparData();
		piData.serviceCode = ps.getServiceCode();
		piData.actionCode = ps.getAction();
		piData.causeActivityCode = ps.getCause();
		// Impact, relief indicator and CIA must be non-empty, and actual hours, travel time, PSI,
		// CPU type and CPU serial must be non-null. Otherwise this conversion throws.
		piData.impactCode = ps.getImpact().charAt(0);
		piData.solutionCode = ps.getReliefIndicator().charAt(0);
		piData.psarIparStopTimeMinutesHex = getShortValue(ps.getStopTime());
		piData.stopTimeGMTMinutesOfCentryHex =  convertStrTo4HexBytes(ps.getStopDate());
		// Numeric text fields are zero-padded to the width the retain record takes. Call received
		// time and actual hours get three digits and travel time two.
		piData.callReceivedTime = ensureLengthForInt(ps.getCallRecvdTime(), 3);
		String actualTime = ps.getActualHours().trim();
		String travelTime = ps.getTravelTime().trim();
		actualTime = ensureLengthForInt(actualTime, 3);
		travelTime = ensureLengthForInt(travelTime, 2);
		piData.actualTimeSpentHours = actualTime;
		piData.travelTime = travelTime;
		piData.overTimeMinutesHex = getShortValue(ps.getOvertime());
		piData.travelOvertime =	ensureLengthForInt(ps.getTravelOverTime(), 2);
		piData.fesnNumber = ps.getFesn();
		piData.fesnReleaseNumber = ps.getRelease();
		piData.aparNumber = ps.getAparTape();
		piData.caiStatus = ps.getCia().charAt(0);
		piData.optionalData = ps.getOptionalData();
		// Special activity, survey, call class and call disposition take only their first
		// character. Call class and call disposition are trimmed first.
		if (!(ps.getSpecialActivity()==null) && !ps.getSpecialActivity().equals(""))
			piData.specialActivity = ps.getSpecialActivity().charAt(0);
		piData.otherOffice = ps.getOtherOffice();
		piData.mileage = ps.getMiles();
		piData.expense = ps.getExpense();
		piData.otherEmployee = ps.getEmployeeSerial();
		piData.courseNumber = ps.getProjectNumber();
		if (!(ps.getSurvey1()==null) && !ps.getSurvey1().equals(""))
			piData.survey = ps.getSurvey1().charAt(0);
		if (!(ps.getSurvey2()==null) && !ps.getSurvey2().trim().equals(""))
			piData.callSurveyCode = ps.getSurvey2();
		if (!(ps.getCallClass()==null) && !ps.getCallClass().trim().equals(""))
			piData.callClass = ps.getCallClass().trim().charAt(0);
		if (!(ps.getCallDisposition()==null) && !ps.getCallDisposition().trim().equals(""))
			piData.callDisposition = ps.getCallDisposition().trim().charAt(0);
		piData.problemSourceIdTime = ps.getPsi().trim();
		if (!(ps.getChargeableTime()==null) && !ps.getChargeableTime().trim().equals(""))
			piData.chargeableTimeMinutesHex = getShortValue(ps.getChargeableTime());
		if (!(ps.getAfterHoursTime()==null) && !ps.getAfterHoursTime().trim().equals(""))
			piData.afterHoursTimeHHMMHex = getShortValue(ps.getAfterHoursTime());
		piData.CPUType=ps.getCpuType().trim();
		piData.CPUSerial=ps.getCpuSerial().trim();

		// Optional fields are flagged only when their source is non-blank, so unflagged fields
		// keep the PsarIparData defaults. Travel time and travel overtime have just been padded,
		// so they are never empty and their flags are always set.
		if (pf!=null) {
			pf.ServiceCodeFlag=true;
			pf.ActionCodeFlag=true;
			if(piData.actualTimeSpentHours!=null)
				pf.ActualTimeSpentFlag=true;
			pf.CauseActivityCodeFlag=true;
			pf.CaiStatusFlag=true;
			pf.ExpenseFlag=true;
			pf.MileageFlag=true;
			pf.OtherOfficeFlag=true;
			pf.SolutionCodeFlag=true;
			if (!(ps.getSpecialActivity()==null) && !ps.getSpecialActivity().equals(""))
				pf.SpecialActivityFlag=true;
			if (!(piData.travelOvertime==null) && !piData.travelOvertime.equals("") )
				pf.TravelOverTimeFlag=true;
			if (!(piData.travelTime==null) && !piData.travelTime.equals(""))
				pf.TravelTimeFlag=true;
			pf.AparNumberFlag=true;
			pf.CallReceivedTimeFlag=true;
			if (!(ps.getChargeableTime()==null) && !ps.getChargeableTime().trim().equals(""))
				pf.ChargeableTimeMinutesHexFlag=true;
			if (!(ps.getAfterHoursTime()==null) && !ps.getAfterHoursTime().trim().equals(""))
				pf.AfterHoursTimeHHMMHexFlag=true;
			pf.FesnNumberFlag=true;
			pf.FesnReleaseNumberFlag=true;
			pf.ImpactCodeFlag=true;
			pf.OptionalDataFlag=true;
			if (!(ps.getSurvey1()==null) && !ps.getSurvey1().equals(""))
				pf.SurveyFlag=true;
			pf.CPUSerialFlag=true;
			pf.CallClassFlag=true;
			if (!(ps.getSurvey2()==null) && !ps.getSurvey2().trim().equals(""))
				pf.CallSurveyCodeFlag=true;
			pf.ProblemSourceIdFlag=true;
			pf.CPUTypeFlag=true;
		}
		return piData;
	}

	/********************************************************************************************
	Method: listCalls
	Description:	returns the list of calls for the given queues, or null if there are none
	*********************************************************************************************/
	public CallView[] listCalls(BpsUser userData, QueueView[] queues) throws RemoteException, RetainSDIException, InvalidPMRException {
		ArrayList cvArrayList = new ArrayList();
		int cvNextAvailable=0;
		// Each queue is searched with its own RetainInfo and the same set of requested fields. Any
		// failure from the search aborts the whole listing, and only its message is kept.
		for (int k=0; k<queues.length; k++) {
			QueueId qid = convertQueueViewToQueueId(queues[k]);
			String queue = qid.getQueue();
			String center = qid.getCenter();

			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
            CallFlags  cf = new CallFlags();
			setCallViewFlags(cf);

			try {
				com.ibm.retain.sdi.dataflags.CallData[] cdArray = callMgr_.search(qid, cf, retainInfo);
				for (int i=0; i<cdArray.length; i++) {
					CallView cv = convertRetainCallDataToBpsCallView(cdArray[i]);
					cvArrayList.add(cv);
					cvNextAvailable++;
				}
			} catch(Exception rse) {
				throw new RetainSDIException(rse.getMessage());
			}
		}
		int count = cvArrayList.size();
		// With no calls in any queue this returns null, not an empty array, so callers must check
		// for null.
		if (count!=0) {
			CallView[] cvArray = new CallView[count];
			for (int i=0; i<count; i++)
				cvArray[i] = (CallView)cvArrayList.get(i);
			return cvArray;
		}
		else {
			return null;
		}
	}

	private QueueId convertQueueViewToQueueId(QueueView qv) {
		// Every listed queue is queried with the same fixed SwHd byte used by requeue and
		// completion.
		QueueId qid = new QueueId(qv.getName(), qv.getCenter(), (byte)161);
		return qid;
	}

	// sets the flags CallView need like pmrNo, branch and country
	private void setCallViewFlags(CallFlags cf) {
		cf.CenterFlag = true;
		cf.PPGFlag = true;
		cf.CommentLineFlag = true;
		cf.ContactNameFlag = true;
		cf.QueueFlag = true;
		cf.PrimarySecondaryFlag = true;
		cf.CStatusFlag = true;
		cf.PmrNoFlag = true;
		cf.BranchFlag = true;
		cf.CountryFlag = true;
	}

	public CallView convertRetainCallDataToBpsCallView(com.ibm.retain.sdi.dataflags.CallData callData) {
		CallView bpsView = new CallView();
		bpsView.setContactName(callData.contactName);
		bpsView.setComments(callData.commentLine);
		bpsView.setStatus(callData.cStatus);
		bpsView.setCenter(callData.center);
		bpsView.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsView.setQueueName(callData.queue);
		// callPrimarySecondary must be non-empty here as well.
		bpsView.setType(callData.callPrimarySecondary.charAt(0));
		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), "");
		bpsView.setPmrView(tempPmr);
		return bpsView;
	}
}
