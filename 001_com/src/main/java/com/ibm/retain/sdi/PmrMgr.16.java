package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.IntHolder;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * <p>
 * The <strong>PmrMgr</strong> class handles SDI PMR transactions.<br>
 * 
 * 
 * </p>
 *
 */
public class PmrMgr extends SDITransactionBase {
	
	/**
	 * These fields hold the count from the most recent parse. Each parse method overwrites them.
	 */
	String sNumberOfElements="";
	int numberOfElements=0;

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
	

}
