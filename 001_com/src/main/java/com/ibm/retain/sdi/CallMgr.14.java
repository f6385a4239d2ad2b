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
import java.util.Vector;

public class CallMgr extends SDITransactionBase {
	
	/**
	 * Decodes one tagged record of a call reply into call_data. The record starts at
	 * record_size+current_position in t. Its data begins 6 bytes past that, and length counts
	 * those 6 header bytes, so a length of 14 gives 8 data bytes. Tags not listed fall to default
	 * and leave call_data unchanged.
	 */
	private void parseCallData(byte[] t,
			CallData call_data,
			int tag,
			int record_size,
			int current_position,
			int length) throws java.io.UnsupportedEncodingException {
		
		int ccsid = 0;
		String charsetName = null;
		// Each date tag replaces this calendar with DateUtil.getRetainDate's result before reading
		// any field.
		Calendar calendar = new GregorianCalendar();
 		switch (tag) {
 			case 2 :
	 			// Several tags fill the same PmrId, so it is created by whichever of them arrives
	 			// first and reused by the rest.
	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
			   	call_data.pmrId.setBranch(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
     	  		break;
     		case 3 :
     			String cntryName = null;
 	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
		   		call_data.pmrId.setCountry(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
				cntryName = CountryHelper.getCountry(call_data.pmrId.getCountry());
				// countryFull is set only when CountryHelper knows the code, and then reads as
				// "code - name". Otherwise it keeps its previous value.
				if (cntryName != null) {
					call_data.pmrId.setCountryFull(call_data.pmrId.getCountry() + " - " + cntryName);
				}
		   		break;
			case 4 :
				if (call_data.pmrId == null) {
					call_data.pmrId = new PmrId();
				}
		   		call_data.pmrId.setPmrNo(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
			case 11 :
		   		call_data.customerNo = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
		   		break;
 			case 14 :
	 			call_data.customerName = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
			case 19 :
	 			call_data.contactName = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 27 :
	 			// Several tags fill the same CallId, so it is created by whichever of them arrives
	 			// first and reused by the rest.
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
		   		call_data.callId.setQueue(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
			case 39 :
	 			call_data.cpuSerial = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
			case 40 :
	 			call_data.componentID = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
            case 41 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
		   		call_data.callId.setCenter(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
            case 42 : // comments
                     	int indx = 0;
                    	byte[] buf = new byte[length-6];
                       for (indx=0; indx<length-6; indx++)
                     	{
                     	 buf[indx] = t[6+record_size+current_position+indx];
                      	}
                       call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position -2, length-6));
                       call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
			break;
			case 54 :
				// Only the first data byte is read, whatever length says.
				call_data.queueLevel =(char) AsciiToEbcdic.ebc2asc(t[6+record_size+current_position]);
                break;
			case 77 :
	 			call_data.routingId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
			case 101 : // NLS customer name: two CCSID bytes, then the text
							// The text follows the two CCSID bytes, so it is length-8 bytes long.
							// The copy loops run from 2 to length-6 to fill exactly that many.
							byte[] nlscnm = new byte[length-8];
							call_data.nlsCustomerNameHex = new byte[length-8];
							call_data.nlsCustomerNameCCSID = new byte[2];
							call_data.nlsCustomerNameCCSID[0] = t[6+current_position+record_size];
							call_data.nlsCustomerNameCCSID[1] = t[6+current_position+record_size+1];
							ccsid = ByteHelper.IntFromBytes(call_data.nlsCustomerNameCCSID[0], call_data.nlsCustomerNameCCSID[1]);
							// pick the Java charset for the CCSID
							if (ccsid != 0 && ccsid != 8229 && ccsid != 16448)
							{
								// CCSIDs 0, 8229 and 16448 decode as Cp37. 5031, 5033 and 5035 map
								// to Cp935, Cp937 and Cp939, while 41460 and 45556 map to Cp500.
								// Any other value becomes "Cp" plus its number, so 1047 gives
								// "Cp1047".
								if (ccsid == 5031)   charsetName ="Cp935";
								else if (ccsid == 5033) charsetName ="Cp937";
								else if (ccsid == 5035) charsetName ="Cp939";
								else if ((ccsid != 41460) && (ccsid != 45556))
									 charsetName ="Cp" + Integer.toString(ccsid);
								else charsetName ="Cp500";
							}
							else charsetName ="Cp37";
							for (int indx3=2; indx3<length-6; indx3++)
							{
								call_data.nlsCustomerNameHex[indx3-2] = t[6+current_position+record_size+indx3];
							}
							// The plain EBCDIC conversion runs only for these CCSIDs. For any
							// other CCSID, nlsCustomerName keeps its previous value.
							if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
								call_data.nlsCustomerName = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size+2, length-8));
							}
			   				for (int indx3=2; indx3<length-6; indx3++)
			   				{
				      	       		nlscnm[indx3-2] = t[6+current_position+record_size+indx3];
			   				}
							// If the JVM has no charset named charsetName, this throws
							// UnsupportedEncodingException out of the method. Tag 128 catches the
							// same case, but this tag does not.
							StringBuffer nlsctext = new StringBuffer(new String (nlscnm,charsetName));
							// NUL characters become spaces, so the decoded text keeps its length.
							for (int indx3=0;indx3<nlsctext.length();indx3++)
								if (nlsctext.charAt(indx3) == '\0') nlsctext.setCharAt(indx3,' ');
							call_data.customerNameNLS = nlsctext.toString();
          	 		break;
			case 102 : // NLS contact name: two CCSID bytes, then the text
					byte[] nlscctnm = new byte[length-8];
					call_data.nlsContactNameHex = new byte[length-8];
					call_data.nlsContactNameCCSID = new byte[2];
					call_data.nlsContactNameCCSID[0] = t[6+current_position+record_size];
					call_data.nlsContactNameCCSID[1] = t[6+current_position+record_size+1];
					ccsid = ByteHelper.IntFromBytes(call_data.nlsContactNameCCSID[0], call_data.nlsContactNameCCSID[1]);
					for (int indx4=2; indx4<length-6; indx4++)
						call_data.nlsContactNameHex[indx4-2] = t[6+current_position+record_size+indx4];
					// The CCSID-to-charset mapping is the same as for tag 101.
					if (ccsid != 0 && ccsid != 8229 && ccsid != 16448)
					{
	                                            if (ccsid == 5031)   charsetName ="Cp935";
	                                            else if (ccsid == 5033) charsetName ="Cp937";
	                                            else if (ccsid == 5035) charsetName ="Cp939";
	                                            else if ((ccsid != 41460) && (ccsid != 45556)) charsetName ="Cp" + Integer.toString(ccsid);
	                                            else charsetName ="Cp500";
					}
					else charsetName ="Cp37";
					if (ccsid == 0 || ccsid == 37 || ccsid == 500 || ccsid == 16448) {
						call_data.nlsContactName = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size+2, length-8));
					}
					for (int indx4=2; indx4<length-6; indx4++)
						nlscctnm[indx4-2] = t[6+current_position+record_size+indx4];
                                   	 StringBuffer NLS_ContactName = new StringBuffer(new String (nlscctnm,charsetName));
					for (int indx4=0;indx4<NLS_ContactName.length();indx4++)
						if (NLS_ContactName.charAt(indx4) == '\0') NLS_ContactName.setCharAt(indx4,' ');
					call_data.contactNameNLS = NLS_ContactName.toString();
			                     	break;
                 case 119 :
	 			call_data.assignee = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
				case 128 : // NLS abstract: two CCSID bytes, then the text
							byte[] nlsabstracth = new byte[length-8];
							call_data.nlsAbstractHex = new byte[length-8];
							call_data.nlsAbstractCCSID = new byte[2];
							call_data.nlsAbstractCCSID[0] = t[6+current_position+record_size];
							call_data.nlsAbstractCCSID[1] = t[6+current_position+record_size+1];
                                    int abstractccsid = ByteHelper.IntFromBytes(call_data.nlsAbstractCCSID[0], call_data.nlsAbstractCCSID[1]);
			   			for (int iabndx=2; iabndx<length-6; iabndx++)
							call_data.nlsAbstractHex[iabndx-2] = t[6+current_position+record_size+iabndx];
							// The CCSID-to-charset mapping is the same as for tag 101.
							if (abstractccsid != 0 && abstractccsid != 8229 && abstractccsid != 16448)
							{
								if (abstractccsid == 5031) charsetName ="Cp935";
								else if (abstractccsid == 5033) charsetName ="Cp937";
								else if (abstractccsid == 5035) charsetName ="Cp939";
								else if ((abstractccsid != 41460) && (abstractccsid != 45556))
									charsetName ="Cp" + Integer.toString(abstractccsid);
								else charsetName ="Cp500";
							}
							else charsetName ="Cp37";
						if (abstractccsid == 0 || abstractccsid == 37 || abstractccsid == 500 || abstractccsid == 16448) {
							call_data.commentLine = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
						}
					   	for (int iabndx=2; iabndx<length-6; iabndx++)
					  	nlsabstracth[iabndx - 2] = t[6+current_position+record_size+iabndx];
						StringBuffer nnlsabstractt;
               	 		try {
							nnlsabstractt = new StringBuffer (new String (nlsabstracth,charsetName));
						}
                      	catch(UnsupportedEncodingException f)
                       	{
                       		// An unknown charset for the abstract falls back to Cp037 instead of
                       		// leaving the method.
                       		nnlsabstractt = new StringBuffer(new String(nlsabstracth, "Cp037"));
						}
						for (int iabndx=0;iabndx<nnlsabstractt.length();iabndx++)
							if (nnlsabstractt.charAt(iabndx) == '\0') nnlsabstractt.setCharAt(iabndx,' ');
						call_data.commentLineNLS = nnlsabstractt.toString();
						call_data.nlsAbstract = nnlsabstractt.toString();
					break;
		         case 132 :
	 			call_data.callPOC = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
            case 258 :
	 			call_data.release = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
		         case 262 :
	 			call_data.keyword1 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
  			case 274 :
	 			call_data.softwareServiceTerritory = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		                case 275 : // Previous WAD
	 			call_data.previousCenter = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
		                case 276 : // Previous WAQ
	 			call_data.previousQueue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 284 :
	 			call_data.criticalSituation = (char)AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
	   	   		break;
		                case 306 : // Serial Last Requeue
	 			call_data.serialLastRequeue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 333 :
	 			call_data.infoNetworkUserId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
	   	   		case 334 :
	 			call_data.infoNetworkNode = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		         case 525 :
	 			call_data.serialDispatched = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
		   		break;
            case 537 :
	 			call_data.contactPhone1 = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 538 :
	 			call_data.contactPhone2 = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
            case 543 : // alarm and dispatch flag bits
                int flag1 = 0;
                flag1 = t[6+current_position+record_size];
                // Three independent bits set three Y/N flags: 0x40 marks has-been-alarmed, 0x04
                // alarmed and 0x02 dispatched. Every flag is always written, as either "Y" or "N".
                if((flag1&0x40) != 0)
                   call_data.callHasBeenAlarmed = "Y";
                else
                   call_data.callHasBeenAlarmed = "N";

                if((flag1&0x04) != 0)
                   call_data.callAlarmed = "Y";
                else
                   call_data.callAlarmed = "N";
                
                if((flag1&0x02) != 0)
                   call_data.callDispatched = "Y";
                else
                   call_data.callDispatched = "N";
                break;
		         case 544 : // any of the top three bits marks the call as on an admin queue
		        	 int flag2 = 0;
		        	 flag2 = t[6+current_position+record_size];
		        	 // The byte sign-extends to int, but bit 0x80 stays set in the result, so the
		        	 // test also holds for negative bytes.
		        	 if (
		        			 ((flag2 &  0x80) != 0) ||
		        			 ((flag2 & 0x40) != 0) || 
		        			 ((flag2 & 0x20) != 0)
		        			 )
		        		 call_data.callOnAdminQueue = "Y";
		        	 else
		        		 call_data.callOnAdminQueue = "N";
		        	 break;
            case 550 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.setPPG(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
 	            case 551 :
	 			call_data.aliasCompId = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
	               case 553 : // call enter date
				int cday = 0;
				int cmin = 0;
				int icall_enter_date = 0;
				byte[] sdate = new byte[4];
				sdate[0] = t[6+current_position+record_size];
				sdate[1] = t[6+current_position+record_size + 1];
				sdate[2] = t[6+current_position+record_size + 2];
				sdate[3] = t[6+current_position+record_size + 3];
				icall_enter_date = ByteHelper.IntFromBytes(sdate[0], sdate[1], sdate[2], sdate[3]);
				// A zero or negative value leaves callEnterDate and callEnterDateHex unchanged.
				// Only positive values are decoded and saved.
				if (icall_enter_date > 0) {
					//
					// Save call_enter_date as a byte array
					//
					call_data.callEnterDateHex = sdate;
					calendar = DateUtil.getRetainDate(sdate);
					cday = calendar.get(Calendar.DAY_OF_MONTH);
					String marker1 = null;
					if (cday < 10)
						marker1 = "0" + Integer.toString(cday);
					else
						marker1 = Integer.toString(cday);
					int chr = calendar.get(Calendar.HOUR_OF_DAY);
					String marker2 = null;
					if (chr < 10)
						marker2 = "0" + Integer.toString(chr);
					else
						marker2 = Integer.toString(chr);
					cmin = calendar.get(Calendar.MINUTE);
					String marker3 = null;
					if (cmin < 10)
						marker3 = "0" + Integer.toString(cmin);
					else
						marker3 = Integer.toString(cmin);
					// The format is HH:MM/DD, zero-padded, so 9:05 on day 3 gives "09:05/03".
					// Month and year are not kept.
					call_data.callEnterDate = marker2 + ":" + marker3 + "/" + marker1;
				}
				break;
                case 556 : // next dispatch date
		int dispday = 0;
		int dispmin = 0;
                	long inextdispatchdate = 0;
                	byte[] mmddhhyynd = new byte[4];
                	mmddhhyynd[0] = t[6+current_position+record_size];
			mmddhhyynd[1] = t[6+current_position+record_size +1];
			mmddhhyynd[2] = t[6+current_position+record_size +2];
			mmddhhyynd[3] = t[6+current_position+record_size +3];
			inextdispatchdate = ByteHelper.IntFromBytes(mmddhhyynd[0], mmddhhyynd[1], mmddhhyynd[2], mmddhhyynd[3]);
			// A zero or negative value leaves nextDispatchDate and nextDispatchDateHex unchanged.
			if (inextdispatchdate > 0) {
				//
				// Save next_dispatch_date as a byte array
				//
				call_data.nextDispatchDateHex = mmddhhyynd;
				calendar = DateUtil.getRetainDate(mmddhhyynd);
				dispday = calendar.get(Calendar.DAY_OF_MONTH);
				String marker4 = null;
				if (dispday < 10)
					marker4 = "0" + Integer.toString(dispday);
				else
					marker4 = Integer.toString(dispday);
				int disphr = calendar.get(Calendar.HOUR_OF_DAY);
				String marker5 = null;
				if (disphr < 10)
					marker5 = "0" + Integer.toString(disphr);
				else
					marker5 = Integer.toString(disphr);
				dispmin = calendar.get(Calendar.MINUTE);
				String marker6 = null;
				if (dispmin < 10)
					marker6 = "0" + Integer.toString(dispmin);
				else
					marker6 = Integer.toString(dispmin);
				// The format matches callEnterDate: HH:MM/DD, zero-padded.
				call_data.nextDispatchDate = marker5 + ":" + marker6 + "/" + marker4;
			}
	   	   		break;
		         case 561 :
		        	 int flag3 = 0;
		        	 flag3 = t[6+current_position+record_size];
		        	 // Bit 0x80 takes precedence and gives "S". Otherwise 0x40 gives "B", and
		        	 // neither bit gives "P".
		        	 if ((flag3 & 0x80) == 0) {
		        		 if ((flag3 & 0x40) == 0) {
		        			 call_data.callPrimarySecondary = "P";
		        		 }
				         else {
				        	 call_data.callPrimarySecondary = "B";
				        }
		        	 } else {
		        		 call_data.callPrimarySecondary = "S";
		        	 }
		        	 break;
		         case 563 :
		        	 byte[] tbc = new byte[2];
		        	 tbc[0] = t[6+current_position+record_size];
		        	 tbc[1] = t[6+current_position+record_size +1];
		        	 call_data.timeBeforeContact = tbc;
		        	 break;
	               case 570 : // call complete date
	            	   byte[] t5_sdate = new byte[4];

				int day = 0;
				int mn = 0;
				int yr = 0;
				int hr = 0;
				int min = 0;
				t5_sdate[0] = t[6+current_position+record_size];
				t5_sdate[1] = t[6+current_position+record_size + 1];
				t5_sdate[2] = t[6+current_position+record_size + 2];
				t5_sdate[3] = t[6+current_position+record_size + 3];
				// The same four bytes are stored as both the complete date and the requeue date.
				// Unlike tags 553 and 556, a zero value is still decoded.
				call_data.setCallCompleteDateHex(t5_sdate);
				call_data.setCallRequeueDateHex(t5_sdate);
				calendar = DateUtil.getRetainDate(t5_sdate);

				yr = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, hence the +1.
				mn = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				hr = calendar.get(Calendar.HOUR_OF_DAY);
				min = calendar.get(Calendar.MINUTE);
				// The fields are not padded, so month 3, day 7 at 9:05 gives year/3/7/9:5. The
				// requeue date gets the identical string.
				call_data.callCompleteDate = yr + "/" + mn + "/" + day + "/" + hr + ":" + min;
				call_data.callRequeueDate = yr + "/" + mn + "/" + day + "/" + hr + ":" + min;
	                   break;
              case 576 : // call dispatch time
                    	byte[] mmyr = new byte[6];
	                    mmyr[0] = t[6+current_position+record_size];
			    mmyr[1] = t[6+current_position+record_size +1];
			    mmyr[2] = t[6+current_position+record_size +2];
                            mmyr[3] = t[6+current_position+record_size +3];
	   	   		call_data.callDispatchTimeHex = mmyr;
	   	   		break;
        case 589 : // contact deferred time
                byte[] mmyr2 = new byte[4];
	        mmyr2[0] = t[6+current_position+record_size];
			mmyr2[1] = t[6+current_position+record_size +1];
			mmyr2[2] = t[6+current_position+record_size +2];
			mmyr2[3] = t[6+current_position+record_size +3];
	   	   		call_data.contactDefTimeHex = mmyr2;
	   	   		break;
                    case 606 :  // timePutOnQueue
	                    byte[] t6_t = new byte[4];
	                    int ttmin1 = 0;
	                    int ttmonth = 0;
	                    int ttyear = 0;
	                    int ttday = 0;
	                    int tthr = 0;
                			t6_t[0] = t[6+current_position+record_size];
			        	t6_t[1] = t[6+current_position+record_size +1];
			        	t6_t[2] = t[6+current_position+record_size +2];
			        	t6_t[3] = t[6+current_position+record_size +3];
					call_data.setTimePutOnQueueHex(t6_t);
	                calendar = DateUtil.getRetainDate(t6_t);

	                    ttyear = calendar.get(Calendar.YEAR);
	                    ttmonth = calendar.get(Calendar.MONTH) + 1;
	                    ttday = calendar.get(Calendar.DAY_OF_MONTH);
	                    tthr = calendar.get(Calendar.HOUR_OF_DAY);
	                    ttmin1 = calendar.get(Calendar.MINUTE);
	                    // The fields are not padded, and a hyphen rather than a slash separates
	                    // date from time, for example year/3/7-9:5.
	                    call_data.timePutOnQueueFormatted = ttyear + "/" + ttmonth + "/" + ttday + "-" + tthr + ":" + ttmin1;
	   	   		break;
	   	   		case 610 :
	 			call_data.problemStatus = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
 	            case 646 :
	 			call_data.callCreateDate = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
		case 650 :  // APAR NUMBER
	 			call_data.aparNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	    	   		break;
			case 657 :
				call_data.severity =(char) AsciiToEbcdic.ebc2asc(t[6+record_size+current_position]);
                break;
		         case 668 :
	 			call_data.keyword2 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
 	            case 707 : // call record symbol
                    // The 12 bytes are kept raw, without EBCDIC conversion.
                    byte[] ts = new byte[12];
                    ts[0] = t[6+current_position+record_size + 0];
                    ts[1] = t[6+current_position+record_size + 1];
                    ts[2] = t[6+current_position+record_size + 2];
                    ts[3] = t[6+current_position+record_size + 3];
                    ts[4] = t[6+current_position+record_size + 4];
                    ts[5] = t[6+current_position+record_size + 5];
                    ts[6] = t[6+current_position+record_size + 6];
                    ts[7] = t[6+current_position+record_size + 7];
                    ts[8] = t[6+current_position+record_size + 8];
                    ts[9] = t[6+current_position+record_size + 9];
                    ts[10] = t[6+current_position+record_size + 10];
                    ts[11] = t[6+current_position+record_size + 11];
                    if (call_data.callId == null) {
                      call_data.callId = new CallId();
                    }
                    call_data.callId.callRecordSymbol = ts;
	  	        	 break;
                case 930 : // software / hardware indicator
                	char x2 = (char)AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
                	// pmrId and callId are not created here. Earlier tags must already have set
                	// them, or a NullPointerException follows. Any value other than 'P' or 'C'
                	// leaves both unchanged.
                	if (x2 == 'P') {
                		call_data.pmrId.setSwHd((byte) 0xA1);
                		call_data.callId.setSwHd((byte) 0xA1);
                		call_data.pmrId.setSoftwareHardware("S");
                	} else if (x2 == 'C') {
				call_data.pmrId.setSwHd((byte) 0x1B);
				call_data.callId.setSwHd((byte) 0x1B);
                		call_data.pmrId.setSoftwareHardware("H");
                	}
                    break;
                 case 1091 :
	 			call_data.psarFesnNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                case 1135 :
	 			if (call_data.pmrId == null) {
	 				call_data.pmrId = new PmrId();
	 			}
	 			call_data.pmrId.setSoftwareHardware(new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6)));
	   	   		break;
                case 1182 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			// The count is two data bytes combined by ByteHelper.IntFromBytes. The other
	 			// per-priority count tags below read their values the same way.
	 			call_data.callId.numOfCalls = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1190 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1191 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1192 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP1 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1200 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1201 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1202 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP2 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1210 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1211 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1212 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP3 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                 case 1235 :
				call_data.psarDataCollect=(char) AsciiToEbcdic.ebc2asc(t[6+current_position+record_size]);
                break;
                 case 1274 :
	 			call_data.premium = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
                case 1280 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsQueuedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1281 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsDispatchedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1282 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.callsAlarmedP4 = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1285 :
	 			if (call_data.callId == null) {
	 				call_data.callId = new CallId();
	 			}
	 			call_data.callId.numOfAlarmCalls = ByteHelper.IntFromBytes(t[6+current_position+record_size], t[6+current_position+record_size +1]);
	 			break;
                case 1633 :
	 			call_data.cStatus = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
	   	   		break;
                   case 1638 :  // timePutOnQueue
	 			call_data.timePutOnQueue = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	                     break;
 	            case 2166 :
	 			call_data.customerProblemNumber = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
			 break;
 	            case 2221 :
	 			call_data.probServiceRequestId = new String(AsciiToEbcdic.ebc2asc(t, 6+record_size+current_position, length-6));
                       break;
		         case 2424 :
	 			call_data.keyword3 = new String(AsciiToEbcdic.ebc2asc(t, 6+current_position+record_size, length-6));
	   	   		break;
                     default:
                                        break;
		}
	}
	
	/**
	 * Collects the error texts of a reply. The result holds one CallData per non-blank message, in
	 * reply order, and is an empty array when there are none.
	 */
	private final CallData[]  getErrorMessage(byte[] t) throws RETAINSDIException
	{
		int TAG_VAL = 0;
		int REC_LEN;
		int i = 0;
		int m = 0;
		String m2 = "";
		int m3 = 256;
		// The record count is 8 EBCDIC characters at offset 40, read as decimal. Integer.parseInt
		// throws NumberFormatException if they are not all digits.
		m2 = new String(AsciiToEbcdic.ebc2asc(t, 40, 8));
		m = Integer.parseInt(m2);
		Vector messageList = new Vector();
		CallData cd = null;
		for(i = 0; i < m; i++) {
			// Records start at offset 256. Each begins with a 2-byte length and a 2-byte tag, read
			// through ByteHelper.IntFromBytes.
			TAG_VAL = ByteHelper.IntFromBytes(t[m3 + 2], t[m3 + 3]);
			REC_LEN = ByteHelper.IntFromBytes(t[m3 + 0], t[m3 + 1]);
			// Only tag 1384 carries message text. Every other tag is stepped over.
			if(TAG_VAL == 1384) {
				cd = new CallData();
				String errMessage = new String(AsciiToEbcdic.ebc2asc(t, m3 + 4, REC_LEN - 6)).trim();
				if(errMessage.length() > 0) {
					cd.errorMessage = errMessage;
					messageList.addElement(cd);
				}
			}
			// REC_LEN includes the header. A REC_LEN of 0 leaves m3 unchanged, so each remaining
			// pass reads the same record again.
			m3 += REC_LEN;
		}
		CallData[] cdArray = new CallData[messageList.size()];
		messageList.copyInto(cdArray);
		return cdArray;
	}
}
