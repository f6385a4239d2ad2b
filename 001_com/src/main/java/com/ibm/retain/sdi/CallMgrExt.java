/*
 * Adds argument checks and defaults in front of call operations inherited from CallMgr, then hands
 * each request to the inherited updateCall, createCall, callRequeue, browse or
 * connectPmrToLostCall. The dispatch, convert, undispatch, requeue-no-change and customer-contact
 * requests all go through callUpdateRequest, which differs only in the operand string it is given.
 * The four create methods differ in how they check, default or reject the PMR number before
 * calling createCall. getDispatchedCall first reads the user's queue, center and PPG through
 * RegMgr and browses only when both queue and center are known. The PMR-based connect looks up an
 * iris file symbol through a PmrMgr that is built on first use and kept in pmrMgr_.
 */
package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.RegData;
import com.ibm.retain.sdi.dataflags.RegFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.util.DateUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CallMgrExt extends CallMgr {
	/**
	 * Null until the first PmrId-based connectPmrToLostCall creates it; later calls on the same
	 * instance reuse that manager.
	 */
	private PmrMgr pmrMgr_; // used for looking up the PMR's iris file symbol

	/*
	 * ********************************************************************
	 * callUpdateRequest ******************************************************
	 * Validates the input and passes the update request with the given
	 * operand to updateCall.
	 *********************************************************************
	 */

	public void callUpdateRequest(CallId callId, String operand, CallData callData, CallFlags callFlags, RetainInfo retainInfo)

	throws IllegalArgumentException, RETAINSDIException {

		// All three checks run before any server work, but callData and callFlags are passed to
		// updateCall as given, including null.
		if (callId == null) {
			throw new IllegalArgumentException("Invalid call id informatSDI_ELMLENGTHS for call update request.");
		}

		// A blank operand such as "  " is rejected because it is trimmed before its length is
		// checked.
		if (operand == null || operand.trim().length() == 0) {
			throw new IllegalArgumentException("Invalid input operand informatSDI_ELMLENGTHS for call update request.");
		}

		if (retainInfo == null) {
			throw new IllegalArgumentException("Invalid retain info specified for call update request.");
		}

		// The call id is split into the separate queue, center, PPG and swhd arguments that
		// updateCall expects.
		super.updateCall(callData, callFlags, callId.getQueue(), callId.getCenter(), operand, callId.getPPG(), callId.getSwHd(), retainInfo);
	}

	/*
	 * ********************************************************************
	 * callConvert ************************************************************
	 *********************************************************************
	 */

	public void callConvert(CallId id, CallData callData, CallFlags callFlags, RetainInfo retainInfo)

	throws IllegalArgumentException, RETAINSDIException {
		// Each of these wrappers fixes the operand string and inherits all validation from
		// callUpdateRequest.
		callUpdateRequest(id, "CV", callData, callFlags, retainInfo);
	}

	/*
	 * ********************************************************************
	 * callDispatch ***********************************************************
	 *********************************************************************
	 */

	public void callDispatch(CallId id, CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException,
			RETAINSDIException {
		callUpdateRequest(id, "CD", callData, callFlags, retainInfo);
	}

	/*
	 * ********************************************************************
	 * callUndispatch *********************************************************
	 *********************************************************************
	 */

	public void callUndispatch(CallId id, CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException,
			RETAINSDIException {
		callUpdateRequest(id, "CU", callData, callFlags, retainInfo);
	}

	/*
	 * ********************************************************************
	 * requeueNoChange ********************************************************
	 *********************************************************************
	 */

	public void requeueNoChange(CallId id, CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException,
			RETAINSDIException {
		callUpdateRequest(id, "NOCH", callData, callFlags, retainInfo);
	}

	/*
	 * ********************************************************************
	 * customerContactForCall *************************************************
	 *********************************************************************
	 */

	public void customerContactForCall(CallId callId, int contactDeferredTime, RetainInfo retainInfo)

	throws IllegalArgumentException, RETAINSDIException {

		// Zero and negative deferrals are rejected before any conversion takes place.
		if (contactDeferredTime <= 0) {
			throw new IllegalArgumentException("Contact Deferred Time must be greater than 0.");
		}

		// Larger values are clamped rather than rejected, so a request for 20000 minutes is sent
		// as 9999.
		if (contactDeferredTime > 9999) // max value allowed in mins
			contactDeferredTime = 9999;

		// The clamped deferral is turned by DateUtil into an absolute minute value, and that value
		// is what gets encoded.
		int absMins = DateUtil.getAbsoluteTimeInMins(contactDeferredTime);

		// split the int into 4 byte holders

		ByteHolder byte1Holder, byte2Holder, byte3Holder, byte4Holder;

		byte1Holder = new ByteHolder();
		byte2Holder = new ByteHolder();
		byte3Holder = new ByteHolder();
		byte4Holder = new ByteHolder();

		// BytesFromInt splits the int across four holders, which are copied into the array in
		// holder order, so the byte order it chooses is the order that is sent.
		ByteHelper.BytesFromInt(absMins, byte1Holder, byte2Holder, byte3Holder, byte4Holder);

		// form 4 byte array for data setting

		byte[] contactBytes = new byte[4];

		contactBytes[0] = byte1Holder.value;
		contactBytes[1] = byte2Holder.value;
		contactBytes[2] = byte3Holder.value;
		contactBytes[3] = byte4Holder.value;

		// A fresh CallData carries only the contact bytes, and a fresh CallFlags object is passed
		// instead of any caller-supplied flags.
		CallData callData = new CallData();
		callData.contactDefTimeHex = contactBytes;

		// use the updatecall method

		callUpdateRequest(callId, "CT", callData, new CallFlags(), retainInfo);
	}

	/*
	 * ********************************************************************
	 * connectPmrToLostCall ***************************************************
	 * This version accepts a PmrId and looks up its iris file symbol
	 * behind the scenes.
	 *********************************************************************
	 */

	public void connectPmrToLostCall(CallData callData, CallFlags callFlags, CallId callId, PmrId pmrId, RetainInfo retainInfo, String groupId,
			int numPagesFileToStage) throws IOException, IllegalArgumentException, RETAINSDIException {

		// Both ids are checked before the PMR browse so that no server call is made for bad input.
		if (callId == null) {
			throw new IllegalArgumentException("Invalid call id informatSDI_ELMLENGTHS for connect PMR to lost call.");
		}

		if (pmrId == null) {
			throw new IllegalArgumentException("Invalid PMR informatSDI_ELMLENGTHS to connect to the lost call.");
		}

		// browse the PMR to get its iris file sym no.

		PmrFlags pmrFlags = new PmrFlags();
		// Only the iris file symbol is requested from the PMR browse.
		pmrFlags.IrisFileSymFlag = true;

		if (pmrMgr_ == null)
			pmrMgr_ = new PmrMgr();

		// groupId and numPagesFileToStage are used only for this browse and are not passed on to
		// the connect.
		PmrData pmrData = pmrMgr_.browse(pmrId, groupId, numPagesFileToStage, pmrFlags, retainInfo);

		// A missing PMR is reported as an argument error rather than as a RETAINSDIException.
		if (pmrData == null) {
			throw new IllegalArgumentException("Cannot find PMR informatSDI_ELMLENGTHS.");
		}

		// Delegates to the five-argument overload, using the symbol from the browsed PMR's id
		// rather than from the caller's pmrId.
		connectPmrToLostCall(callData, callFlags, callId, pmrData.pmrId.getIrisFileSym(), retainInfo);
	}

	/*
	 * *******************************************************************
	 * getDispatchedCall *****************************************************
	 * Gets the dispatched call in the user's queue. A target starting with
	 * 'h' or 'H' selects a hardware call, anything else a software call.
	 * If the user's queue or center is not known, a CallData holding only
	 * the call id is returned.
	 *********************************************************************
	 */

	public CallData getDispatchedCall(RetainInfo retainInfo, CallFlags callFlags, String target) throws IllegalArgumentException,
			UnsupportedEncodingException, RETAINSDIException {

		RegData regData = new RegData();
		// retainInfo is used without a null check, so a null value fails here.
		regData.setRetainUserId(new String(retainInfo.getID()));

		RegFlags regFlags = new RegFlags();
		// Queue, center and PPG are the three values needed to build the dispatched call's id.
		regFlags.QueueFlag = true;
		regFlags.CenterFlag = true;
		regFlags.PPGFlag = true;

		RegMgr regMgr = new RegMgr();

		try {
			// Any failure of the registration browse is swallowed, and the fields are reset to
			// empty strings and a zeroed 4-byte PPG, so the method then returns an id-only
			// CallData instead of throwing.
			regMgr.browse(regData, regFlags, retainInfo);
		} catch (Exception e) {
			regData.setQueue("");
			regData.setCenter("");
			regData.setPPG(new byte[4]);
		}

		byte[] ppgByteArray = regData.getPPG();
		// Only the first character of target is tested, so an empty target throws
		// StringIndexOutOfBoundsException and a null one throws NullPointerException.
		int swhd = 0;

		// set getType
		if (target.charAt(0) == 'h' || target.charAt(0) == 'H')
			swhd = 0x1b; // hardware
		else
			swhd = 0xa1; // software

		// initialize calldata values

		CallData callData = new CallData();

		// initialize call id values

		callData.callId = new CallId();
		// Trimming makes a whitespace-only queue or center count as unknown in the check below.
		callData.callId.queue = regData.getQueue().trim();
		callData.callId.center = regData.getCenter().trim();
		// The cast keeps the low 8 bits, so 0xa1 is stored as -95 and 0x1b as 27.
		callData.callId.swhd = (byte) swhd;
		callData.callId.PPG = regData.getPPG();

		// only browse when queue and center are known

		if (!callData.callId.queue.equals("") && !callData.callId.center.equals("")) {
			// The browse result replaces the locally built CallData entirely, so the id-only
			// object is returned only when the browse is skipped.
			callData = browse(callData.callId, callFlags, retainInfo);
		}

		return callData;
	}

	/*
	 * ********************************************************************
	 * createLostCall *********************************************************
	 * Makes sure the Pmr no is empty (then defaulted to LOST#) or LOST#.
	 * @throws IllegalArgumentException if the PmrNo is not specified as "LOST#"
	 *********************************************************************
	 */

	public void createLostCall(CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {

		if (callData == null) {
			throw new IllegalArgumentException("Invalid CallData specified for create call.");
		}

		if (retainInfo == null) {
			throw new IllegalArgumentException("Invalid RetainInfo specified for create call.");
		}

		if (callData.pmrId == null) {
			throw new IllegalArgumentException("Invalid PmrData/PmrId specified for create call.");
		}

		String checkNoPmrId = callData.pmrId.getPmrNo();

		// A blank number is set to "LOST#", while " lost# " passes the case-insensitive, trimmed
		// comparison and is kept exactly as given.
		if (checkNoPmrId == null || checkNoPmrId.trim().length() == 0)
			callData.pmrId.setPmrNo("LOST#");
		else if (!checkNoPmrId.toUpperCase().trim().equals("LOST#"))
			throw new IllegalArgumentException("PmrNo must be specified as 'LOST#' to create a lost call.");

		// default the callflags object if necessary

		if (callFlags == null) {
			callFlags = new CallFlags();
		}

		// make sure pmrno Flag is set :)

		if (!callFlags.PmrNoFlag) {
			// The PMR number flag is forced on, including on a caller-supplied flags object, which
			// is changed in place.
			callFlags.PmrNoFlag = true;
		}

		// The create methods that fix the PMR number pass true here; createCallOnly passes false.
		super.createCall(callData, callFlags, retainInfo, true);
	}

	/*
	 * ********************************************************************
	 * createCallAndPmr********************************************************
	 * Makes sure a Pmr no is not specified.
	 * @throws IllegalArgumentException if a PmrNo is specified
	 *********************************************************************
	 */

	public void createCallAndPmr(CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {

		if (callData == null) {
			throw new IllegalArgumentException("Invalid CallData specified for create call.");
		}

		if (retainInfo == null) {
			throw new IllegalArgumentException("Invalid RetainInfo specified for create call.");
		}

		// Unlike the lost-call and from-PMR variants, a null pmrId is accepted here, and callFlags
		// is passed on without defaulting, even when it is null.
		if (callData.pmrId != null) {
			String checkNoPmrId = callData.pmrId.getPmrNo();

			if (checkNoPmrId != null && checkNoPmrId.trim().length() != 0)
				throw new IllegalArgumentException("PmrNo shouldn't be specified to create a call and pmr.");
		}
		super.createCall(callData, callFlags, retainInfo, true);
	}

	/*
	 * ********************************************************************
	 * createCallFromPmr ******************************************************
	 * Makes sure a Pmr no is specified.
	 *********************************************************************
	 */

	public void createCallFromPmr(CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {

		if (callData == null) {
			throw new IllegalArgumentException("Invalid CallData specified for create call.");
		}

		if (retainInfo == null) {
			throw new IllegalArgumentException("Invalid RetainInfo specified for create call.");
		}

		if (callData.pmrId == null) {
			throw new IllegalArgumentException("Invalid PmrData/PmrId specified for create call.");
		}

		String checkNoPmrId = callData.pmrId.getPmrNo();

		// A null or blank PMR number is rejected here, whereas createLostCall would have defaulted
		// it.
		if (checkNoPmrId == null || checkNoPmrId.trim().length() == 0)
			throw new IllegalArgumentException("PmrNo must be specified create a call from pmr.");

		// default the callflags object if necessary

		if (callFlags == null) {
			callFlags = new CallFlags();
		}

		// make sure pmrno Flag is set :)

		if (!callFlags.PmrNoFlag) {
			callFlags.PmrNoFlag = true;
		}

		super.createCall(callData, callFlags, retainInfo, true);
	}

	/*
	 * ********************************************************************
	 * createCallOnly *********************************************************
	 * This version only checks callData and retainInfo for null and leaves it
	 * up to the user to populate callData and callFlags properly
	 *********************************************************************
	 */

	public void createCallOnly(CallData callData, CallFlags callFlags, RetainInfo retainInfo) throws IllegalArgumentException, RETAINSDIException {

		if (callData == null) {
			throw new IllegalArgumentException("Invalid CallData specified for create call.");
		}

		if (retainInfo == null) {
			throw new IllegalArgumentException("Invalid RetainInfo specified for create call.");
		}

		// Neither callFlags nor the PMR fields are checked or defaulted, and false is passed where
		// the other create methods pass true.
		super.createCall(callData, callFlags, retainInfo, false);
	}

	/*
	 * ********************************************************************
	 * Overloaded requeue request that validates the input first.
	 *********************************************************************
	 */

	public void callRequeue(String queue, String center, byte swhd, byte[] ppg, String reasonCode, boolean requestonly, CallData callData,
			CallFlags flags, PsarIparData psarData, PsarIparFlags serviceFlags, RetainInfo retain) throws IllegalArgumentException,
			RETAINSDIException {

		// No registration data is ever built, so the superclass always receives null here.
		String[] regdata = null;

		// only SW->SW requeue is supported

		if (!(reasonCode == null || reasonCode.trim().length() == 0))
			throw new IllegalArgumentException("callRequeue only supports SW->SW.");

		// The target queue must trim to 1 through 6 characters, so "ABCDEFG" is rejected, and a
		// null callData is reported with the same wording.
		if (callData == null)
			throw new IllegalArgumentException("Target Queue  is required.");
		else if (callData.targetQueue == null || callData.targetQueue.trim().length() == 0 || callData.targetQueue.trim().length() > 6 ) {
			throw new IllegalArgumentException("Target Queue  is required. The queue length should be within ( 0 - 6 )." );
		}

		// The arguments are reordered to match the superclass signature, and reasonCode can only
		// be null or blank by this point.
		super.callRequeue(callData, flags, psarData, serviceFlags, 
				regdata, queue, center, reasonCode, ppg, swhd, retain);
	}
 
}
