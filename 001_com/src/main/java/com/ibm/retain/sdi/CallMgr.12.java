package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.CountryHelper;
import com.ibm.retain.sdi.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CallMgr extends SDITransactionBase {

	// ----------------------------------------------------------------
	// PRIVATE:  buildCallData
	// Walks the tagged records of callBuf, starting at offset, and fills
	// a CallData object with the values each tag describes.
	// ----------------------------------------------------------------
	private final CallData buildCallData( byte[] callBuf, int offset, int callSize )
	   throws NoHitsException, UnsupportedEncodingException, RETAINSDIException {

		int i=0;
		int dtag=0, dsize=0;
		int cni=0, cni2=0;

	 // get ready to build the return object

		CallData cData = new CallData();

		Calendar rdCal = new GregorianCalendar();

		do  {
			if (offset+i+4 > callBuf.length) {
				break;
			}
			dtag = ByteHelper.IntFromBytes( callBuf[offset+i+2], callBuf[offset+i+3] );
			dsize = ByteHelper.IntFromBytes( callBuf[offset+i], callBuf[offset+i+1] );
			if (dsize<4 || offset+i+dsize > callBuf.length) {
				break;
			}
			switch (dtag) {

				case 2:	   // branch
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setBranch( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 3:	   // country
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setCountry( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					String country = CountryHelper.getCountry( cData.pmrId.getCountry() );
					if (country!=null) {
						cData.pmrId.setCountryFull( cData.pmrId.getCountry() + " - " + country );
					}
					break;

				case 4:	   // sdiTcCallPmrNo
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					cData.pmrId.setPmrNo( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 11:	   // customer number
					cData.customerNo = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 14:	   // customer name
					cData.customerName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 19:		// sdiTcCallContactName
					cData.contactName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 22:	    // sdiTcCallCpuModel
					cData.cpuType = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 23:		// sdiTcCallPriority
					cData.priority = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 27:		// sdiTcCallQueue
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.queue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					cData.callId.queue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 39:		// sdiTcCallCpuSerialNo
					cData.cpuSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 40:		// sdiTcCallComponentID
					cData.componentID = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 41:		// sdiTcCallCenter
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.center = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					cData.callId.center = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 42:		// sdiTcCallCommentLine
					byte[] partArray=null;
					partArray = new byte[(dsize-4)];

					for (cni=0;cni<(dsize-4);cni++) {
						partArray[cni] = callBuf[(offset+i+4+cni)];
					}
					cData.commentLine = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 63:		// sdiTcCallSearch - SEARCH-FIELD
					// blank or N means no hits, E means a bad queue/center
					char did = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					if (did==' '||did=='N') {
						throw new NoHitsException();
					} else if (did=='E') {
						throw new RETAINSDIException( -1, "Invalid Queue/Center - be sure you have correctly specified Hardware/Software", "-1", "-1" );
					}
					// any other value falls through to the 1190 handling

				case 1190:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP1 = ByteHelper.IntFromBytes( callBuf[offset+i+6], callBuf[(offset+i+4)+1] );
					break;

				case 101:	   // sdiTcCallNlsCustomerName
					byte[] cbArray=null;
					String ccsidStr="", scTemp="";

					cbArray = new byte[(dsize-4)];
					cData.nlsCustomerNameHex = new byte[(dsize-4)];
					cData.nlsCustomerNameCCSID = new byte[2];
					cData.nlsCustomerNameCCSID[0] = callBuf[offset+i+4];
					cData.nlsCustomerNameCCSID[1] = callBuf[(offset+i+4)+1];
					int num = ByteHelper.IntFromBytes( cData.nlsCustomerNameCCSID[0], cData.nlsCustomerNameCCSID[1] );
					switch (num) {
						case 0:
						case 37:
							ccsidStr = "Cp037";
							break;
						case 8229: ccsidStr = "Cp037";
							break;
						case 16448: ccsidStr = "Cp037";
							break;
						case 500: ccsidStr = "Cp500";
							break;
						case 41460: ccsidStr = "Cp500";
							break;
						case 45556: ccsidStr = "Cp500";
							break;
						case 5031: ccsidStr = "Cp935";
							break;
						case 5033: ccsidStr = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr = "Cp939";
							break;    // ja
						default:
							scTemp = "Cp0";
							if (num<100) {
								ccsidStr = scTemp + Integer.toString( num );
							} else {
								ccsidStr = "Cp" + Integer.toString( num );
							}
							break;
					}
					for (cni=2; cni<(dsize-2); cni++) {
						cData.nlsCustomerNameHex[cni-2] = callBuf[offset+i+4+cni];
					}
					if ((num==0 ||  num==37 ||  num==500 || num==16448) )  {
						cData.nlsCustomerName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4 + 2, dsize-4 ) );
					}

					for (cni=2; cni<(dsize-2); cni++) {
						cbArray[cni-2] = callBuf[offset+i+4+cni];
					}
					StringBuffer scBuf = new StringBuffer( new String( cbArray, ccsidStr ) );
					for (cni=0; cni<scBuf.length(); cni++) {
						if (scBuf.charAt( cni )=='\u0000') {
							scBuf.setCharAt( cni, ' ' );
						}
					}
					cData.customerNameNLS = scBuf.toString();
					break;

				case 102:	   // sdiTcCallNlsContactName
					byte[] cbArray2=null;
					String ccsidStr2="", scTemp2="";

					cbArray2 = new byte[(dsize-4)];
					cData.nlsContactNameHex = new byte[(dsize-4)];
					cData.nlsContactNameCCSID = new byte[2];
					cData.nlsContactNameCCSID[0] = callBuf[offset+i+4];
					cData.nlsContactNameCCSID[1] = callBuf[(offset+i+4)+1];
					int num2 = ByteHelper.IntFromBytes( cData.nlsContactNameCCSID[0], cData.nlsContactNameCCSID[1] );

					for (cni2=2; cni2<(dsize-2); cni2++) {
						cData.nlsContactNameHex[cni2-2] = callBuf[offset+i+4+cni2];
					}
					switch (num2) {
						case 0:
						case 37:
							ccsidStr2 = "Cp037";
							break;
						case 8229: ccsidStr2 = "Cp037";
							break;
						case 16448: ccsidStr2 = "Cp037";
							break;
						case 500: ccsidStr2 = "Cp500";
							break;
						case 41460: ccsidStr2 = "Cp500";
							break;
						case 45556: ccsidStr2 = "Cp500";
							break;
						case 5031: ccsidStr2 = "Cp935";
							break;
						case 5033: ccsidStr2 = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr2 = "Cp939";
							break;    // ja
						default:
							scTemp2 = "Cp0";
							if (num2<100) {
								ccsidStr2 = scTemp2 + Integer.toString( num2 );
							} else {
								ccsidStr2 = "Cp" + Integer.toString( num2 );
							}
							break;
					}
					if ((num2==0 ||  num2==37 ||  num2==500 || num2==16448) )  {
						cData.nlsContactName = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4 + 2, dsize-4 ) );
					}

					for (cni2=2; cni2<(dsize-4); cni2++) {
						cbArray2[cni2-2] = callBuf[offset+i+4+cni2];
					}
					StringBuffer scBuf2 = new StringBuffer( new String( cbArray2, ccsidStr2 ) );
					for (cni2=0; cni2<scBuf2.length(); cni2++) {
						if (scBuf2.charAt( cni2 )=='\u0000') {
							scBuf2.setCharAt( cni2, ' ' );
						}
					}
					cData.contactNameNLS = scBuf2.toString();
					break;

				case 119:		// sdiTcCallAssignee
					cData.assignee = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 132:		// sdiTcCallPOC
					cData.callPOC = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 128:	   // sdiTcCallNlsAbstract
					byte[] cbArray128=null;
					String ccsidStr128="", scTemp128="";

					cbArray128 = new byte[(dsize-4)];
					cData.nlsAbstractHex = new byte[(dsize-4)];
					cData.nlsAbstractCCSID = new byte[2];
					cData.nlsAbstractCCSID[0] = callBuf[offset+i+4];
					cData.nlsAbstractCCSID[1] = callBuf[(offset+i+4)+1];
					int num128 = ByteHelper.IntFromBytes( cData.nlsAbstractCCSID[0], cData.nlsAbstractCCSID[1] );
					for (cni=2; cni<(dsize-2); cni++) {
						cData.nlsAbstractHex[cni-2] = callBuf[offset+i+4+cni];
					}
					switch (num128) {
						case 0:
						case 37:
							ccsidStr128 = "Cp037";
							break;
						case 8229: ccsidStr128 = "Cp037";
							break;
						case 16448: ccsidStr128 = "Cp037";
							break;
						case 500: ccsidStr128 = "Cp500";
							break;
						case 41460: ccsidStr128 = "Cp500";
							break;
						case 45556: ccsidStr128 = "Cp500";
							break;
						case 5031: ccsidStr128 = "Cp935";
							break;
						case 5033: ccsidStr128 = "Cp937";
							break;    // zh-tw
						case 5035: ccsidStr128 = "Cp939";
							break;    // ja
						default:
							scTemp128 = "Cp0";
							if (num128<100) {
								ccsidStr128 = scTemp128 + Integer.toString( num128 );
							} else {
								ccsidStr128 = "Cp" + Integer.toString( num128 );
							}
							break;
					}
					if ((num128==0 ||  num128==37 ||  num128==500 || num128==16448) )  {
						cData.commentLine = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4+ 2, dsize-4 ) );
					}
					for (cni=2; cni<(dsize-4); cni++) {
						cbArray128[cni-2] = callBuf[offset+i+4+cni];
					}
					StringBuffer scBuf128=null;
					try {
						scBuf128 = new StringBuffer( new String( cbArray128, ccsidStr128 ) );
					} catch (UnsupportedEncodingException uee2){
						// unknown code page, fall back to Cp037
						scBuf128 = new StringBuffer( new String( cbArray128, "Cp037" ) );
					}
					for (cni=0; cni<scBuf128.length(); cni++) {
						if (scBuf128.charAt( cni )=='\u0000') {
							scBuf128.setCharAt( cni, ' ' );
						}
					}
					cData.commentLineNLS = scBuf128.toString();
					cData.nlsAbstract = scBuf128.toString();
					break;
				case 135:		// sdiTcCallOwnerId
					cData.ownerEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 258:		// sdiTcCallRelease
					cData.release = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 259:		// sdiTcCallCategory
					cData.category = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 262:		// sdiTcCallKeyword
					cData.keyword1 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 275:		// sdiTcCallPreviousCenter
					cData.previousCenter = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 276:		// sdiTcCallPreviousQueue
					cData.previousQueue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 284:		// sdiTcCallCriticalSituation
					cData.criticalSituation = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 293:		// sdiTcCallCreatorSerialNo
					cData.creatorSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 306:		// sdiTcCallSerialNumLastRequeue
					cData.serialLastRequeue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 333:		// sdiTcCallIntAlarmSourceUsrID
					cData.infoNetworkUserId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 334:		// sdiTcCallInternAlarmSourceNode
					cData.infoNetworkNode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 339:		// voice response required flag
					cData.voiceResponseRequired = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 525:		// SDI_TC_CALL_SERIAL_DISPATCHED
					cData.serialDispatched = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 526:		// SDI_TC_CALL_PREASSIGNED_EMP_NO
					cData.preassignedEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 537:		// SDI_TC_CALL_CONTACT_PHONE_1
					cData.contactPhone1 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 538:
					cData.contactPhone2 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 543:		// SDI_TC_CALL_STATUS_INDICATORS
					if (((int)callBuf[offset+i+4] & 0x40) != 0) {
						 cData.callHasBeenAlarmed = "Y";
					} else {
						 cData.callHasBeenAlarmed = "N";
					}
					if (((int)callBuf[offset+i+4] & 0x04) != 0) {
						 cData.callAlarmed = "Y";
					} else {
						 cData.callAlarmed = "N";
					}
					if (((int)callBuf[offset+i+4] & 0x02) != 0) {
						cData.callDispatched = "Y";
					} else {
						cData.callDispatched = "N";
					}
					break;

				case 544:		// SDI_TC_CALL_STATUS_INDICATORS2
					int csi2 = (int) callBuf[offset+i+4];
					if ((csi2 & 0x80)==0 && (csi2 & 0x40)==0 && (csi2 & 0x20)==0) {
						cData.callOnAdminQueue = "N";
					} else {
						cData.callOnAdminQueue = "Y";
					}
					break;

				case 550:		// PPG of the call id
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.setPPG( callBuf[offset+i+4], callBuf[offset+i+5] );
					break;

				case 551:		// SDI_TC_CALL_ALIAS_C_ID
					cData.aliasCompId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 553:	   // sdiTcCallEnterDate
					int intHrs=0, intMin=0;
					String sHrs="", sMin="", sDay="";
					byte cb553[] = new byte[4];

					cb553[0] = callBuf[offset+i+4];
					cb553[1] = callBuf[(offset+i+4)+1];
					cb553[2] = callBuf[(offset+i+4)+2];
					cb553[3] = callBuf[(offset+i+4)+3];

					int ed553 = ByteHelper.IntFromBytes( cb553[0], cb553[1], cb553[2], cb553[3] );

					if (ed553>0) {
						cData.callEnterDateHex = cb553;

						rdCal = DateUtil.getRetainDate( cb553 );

						int dover553 = rdCal.get( Calendar.DAY_OF_MONTH );
						sDay = (dover553<10?"0" + Integer.toString( dover553 ):Integer.toString( dover553 ));

						intHrs = rdCal.get( Calendar.HOUR_OF_DAY );

						sHrs = (intHrs<10?"0" + Integer.toString( intHrs ):Integer.toString( intHrs ));

						intMin = rdCal.get( Calendar.MINUTE );

						sMin = (intMin<10?"0" + Integer.toString( intMin ):Integer.toString( intMin ));

						cData.callEnterDate = sHrs + ":" + sMin + "/" + sDay;
					}
					break;

				case 556:	   // sdiTcCallNextDispatchDate
					int intHrs2=0, intMin2=0;
					String sHrs2="", sMin2="", sDay2="";
					byte cb556[] = new byte[4];

					cb556[0] = callBuf[offset+i+4];
					cb556[1] = callBuf[(offset+i+4)+1];
					cb556[2] = callBuf[(offset+i+4)+2];
					cb556[3] = callBuf[(offset+i+4)+3];

					int ed556 = ByteHelper.IntFromBytes( cb556[0], cb556[1], cb556[2], cb556[3] );
					if (ed556>0) {
						cData.nextDispatchDateHex = cb556;

						rdCal = DateUtil.getRetainDate( cb556 );

						int dover556 = rdCal.get( Calendar.DAY_OF_MONTH );
						sDay2 = (dover556<10?"0" + Integer.toString( dover556 ):Integer.toString( dover556 ));

						intHrs2 = rdCal.get( Calendar.HOUR_OF_DAY );
						sHrs2 = (intHrs2<10?"0" + Integer.toString( intHrs2 ):Integer.toString( intHrs2 ));

						intMin2 = rdCal.get( Calendar.MINUTE );
						sMin2 = (intMin2<10?"0" + Integer.toString( intMin2 ):Integer.toString( intMin2 ));

						cData.nextDispatchDate = sHrs2 + ":" + sMin2 + "/" + sDay2;
					}
					break;

				case 561:		// primary/secondary indicator
					int spriceInt=0;

					spriceInt = (int) callBuf[(offset+i+4)];

					if ((spriceInt&0x80)==0) { // P - Primary
						if ((spriceInt&0x40)==0) {
							cData.callPrimarySecondary = "P";
						} else {
							cData.callPrimarySecondary = "B";
						}
					} else {
						// S - Secondary
						cData.callPrimarySecondary = "S";
					}
					break;

				case 563:		// sdiTcCallTimeBeforeContact
					byte cb563[] = new byte[2];

					cb563[0] = (byte) callBuf[offset+i+4];
					cb563[1] = (byte) callBuf[(offset+i+4)+1];

					cData.timeBeforeContact = cb563;
					break;

				case 570:	   // sdiTcCallCompleteDate and sdiTcCallRequeueDate
					int yr570=0, mo570=0, da570=0, hrs570=0, min570=0;
					byte[] cb570 = new byte[4];

					cb570[0] = callBuf[offset+i+4];
					cb570[1] = callBuf[(offset+i+4)+1];
					cb570[2] = callBuf[(offset+i+4)+2];
					cb570[3] = callBuf[(offset+i+4)+3];

					cData.setCallCompleteDateHex( cb570 );
					cData.setCallRequeueDateHex( cb570 );

					rdCal = DateUtil.getRetainDate( cb570 );
					yr570 = rdCal.get( Calendar.YEAR );
					mo570 = (rdCal.get( Calendar.MONTH )) + 1;
					da570 = rdCal.get( Calendar.DAY_OF_MONTH );

					hrs570 = rdCal.get( Calendar.HOUR_OF_DAY );
					min570 = rdCal.get( Calendar.MINUTE );

					cData.callCompleteDate = yr570 + "/" + mo570 + "/" + da570 + "/" + hrs570 + ":" + min570;
					cData.callRequeueDate = yr570 + "/" + mo570 + "/" + da570 + "/" + hrs570 + ":" + min570;
					break;

				case 574:	   // sdiTcCallLastRequeueCode
					cData.lastRequeueCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 576:	   // sdiTcCallDispatchTime
					byte cb576[] = new byte[4];

					cb576[0] = callBuf[offset+i+4];
					cb576[1] = callBuf[(offset+i+4)+1];
					cb576[2] = callBuf[(offset+i+4)+2];
					cb576[3] = callBuf[(offset+i+4)+3];

					cData.callDispatchTimeHex = cb576;
					break;

				case 577:	   // sdiTcCallLogComments
					cData.logComments = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 589:	   // sdiTcCallContactTime
					byte[] cb589 = new byte[4];

					cb589[0] = callBuf[offset+i+4];
					cb589[1] = callBuf[(offset+i+4)+1];
					cb589[2] = callBuf[(offset+i+4)+2];
					cb589[3] = callBuf[(offset+i+4)+3];

					cData.contactDefTimeHex = cb589;
					break;

				case 606:	   // sdiTcCallTimePutOnQueueLocale
					byte cb606[] = new byte[4];

					cb606[0] = callBuf[offset+i+4];
					cb606[1] = callBuf[(offset+i+4)+1];
					cb606[2] = callBuf[(offset+i+4)+2];
					cb606[3] = callBuf[(offset+i+4)+3];

					cData.setTimePutOnQueueHex( cb606 );
					rdCal = DateUtil.getRetainDate( cb606 );

					yr570 = rdCal.get( Calendar.YEAR );
					mo570 = rdCal.get( Calendar.MONTH ) + 1;
					da570 = rdCal.get( Calendar.DAY_OF_MONTH );
					hrs570 = rdCal.get( Calendar.HOUR_OF_DAY );
					min570 = rdCal.get( Calendar.MINUTE );
					cData.timePutOnQueueFormatted = yr570 + "/" + mo570 + "/" + da570 + "-" + hrs570 + ":" + min570;
					break;

				case 610:	   // sdiTcCallProblemStatus
					cData.problemStatus = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 615:	   // sdiTcCallDeviceTypeCode
					cData.deviceType = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 616:	   // sdiTcCallDeviceModelCode
					cData.deviceModel = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 617:	   // sdiTcCallDeviceSerialCode
					cData.deviceSerial = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 646:	   // sdiTcCallCreateDate
					cData.callCreateDate = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 657:		// sdiTcCallSeverity
					cData.severity = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 668:		// sdiTcCallKeyword
					cData.keyword2 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 707:		// sdiTcCallRunId
					byte[] cb707 = new byte[12];
					cb707[0] = callBuf[offset+i+4];
					cb707[1] = callBuf[(offset+i+4)+1];
					cb707[2] = callBuf[(offset+i+4)+2];
					cb707[3] = callBuf[(offset+i+4)+3];
					cb707[4] = callBuf[(offset+i+4)+4];
					cb707[5] = callBuf[(offset+i+4)+5];
					cb707[6] = callBuf[(offset+i+4)+6];
					cb707[7] = callBuf[(offset+i+4)+7];
					cb707[8] = callBuf[(offset+i+4)+8];
					cb707[9] = callBuf[(offset+i+4)+9];
					cb707[10] = callBuf[(offset+i+4)+10];
					cb707[11] = callBuf[(offset+i+4)+11];

					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callRecordSymbol = cb707;
					break;

				case 738:		// PSAR employee number
					cData.psarEmployeeNumber = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1092:	   // piiTcCallSvcOrgCode
					cData.serviceCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1135:	   // software/hardware indicator
					if (cData.pmrId==null) {
						cData.pmrId = new PmrId();
					}
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.pmrId.setSoftwareHardware( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					cData.callId.swhd = callBuf[offset+i+4];
					break;

				case 1182:	   // SDI_TC_CALL_NBR_OF_CALLS
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.numOfCalls = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1191:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP1 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1192:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP1 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1200:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+6], callBuf[(offset+i+4)+1] );
					break;

				case 1201:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+4], callBuf[(offset+i+4)+1] );
					break;

				case 1202:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP2 = ByteHelper.IntFromBytes( callBuf[offset+i+4], callBuf[(offset+i+4)+1] );
					break;

				case 1210:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1211:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1212:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP3 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1235:
					cData.psarDataCollect = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					break;

				case 1248:
					cData.surveyCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1257:		// survey flag
					char sf = (char) AsciiToEbcdic.ebc2asc( callBuf[offset+i+4] );
					cData.surveyCodeFlag = sf;
					break;

				case 1272:   // SDI_TC_CALL_AGENT_IIN_CODE
					cData.iinAccountCode = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1274:   // SDI_TC_CALL_AGENT_PREMIUM_CODE
					cData.premium = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1280:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsQueuedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1281:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsDispatchedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1282:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.callsAlarmedP4 = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1285:
					if (cData.callId==null) {
						cData.callId = new CallId();
					}
					cData.callId.numOfAlarmCalls = ByteHelper.IntFromBytes( callBuf[(offset+i+4)], callBuf[(offset+i+4)+1] );
					break;

				case 1384:		// sdiTcCallErrorMessageIMB
					cData.errorMessage = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1633:
					cData.cStatus = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1636:		// sdiTcCallerTimeZoneCorrection
					cData.callerTimeZoneCorrection = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 1638:		// sdiTcCallTimerPutOnQueue
					cData.timePutOnQueue = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2208:		// sdiTcCallISOCountry
					cData.setISOCountry( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2221:
					cData.probServiceRequestId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2424:		// sdiTcCallKeyWord
					cData.keyword3 = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2509:		// sdiTcCallResolverID
					cData.resolverId = new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) );
					break;

				case 2910:
					cData.setAdditionalResolver1Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2911:
					cData.setAdditionalResolver2Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2912:
					cData.setAdditionalResolver3Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2913:
					cData.setAdditionalResolver4Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				case 2914:
					cData.setAdditionalResolver5Id( new String( AsciiToEbcdic.ebc2asc( callBuf, offset + i + 4, dsize-4 ) ) );
					break;

				default:
					break;

			}   // ** end switch
			i = i + dsize;
		} while (i<callSize && dsize>0);

	 // return the built value object
		return cData;
	}

}
