package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Signon to the SDI service and process PMR transactions, such as
 * <b>PmrMgr.createPMROnly</b> - create a PMR without assigning a ticket number to the PMR.
 * A PmrMgr instance can be created and these API tranactions can be processed.
 * 
 * @see com.ibm.retain.sdi.dataflags.PmrData
 * @see com.ibm.retain.sdi.dataflags.PmrFlags 
 */
public class PmrMgr extends SDITransactionBase
{
	/*
	 * Copied from the RetainInfo of the current request.
	 */
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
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
			delta = delta+9;
			numberOfParms++;
		}
		
		if(pmrFlags.InAltSignonFlag)
		{
			delta = delta+9;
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
		if(pmrFlags.NSSAuthorizedNameFlag)
		{
			delta = delta+25;
			numberOfParms++;
		}
		if(pmrFlags.NSSAuthorizedPhoneNumberFlag)
		{
			delta = delta+19;
			numberOfParms++;
		}
		
		if(pmrFlags.NSSBidNumberFlag)
		{
			delta = delta+8;
			numberOfParms++;
		}
		
		if(pmrFlags.NSSContractFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}
	
		if(pmrFlags.NSSContractHoursFlag)
		{
			delta = delta+24;
		    numberOfParms++;
		}
			
		if(pmrFlags.NSSContractTypeFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}	
		
		if(pmrFlags.NSSCustomerClaimedContractNumberFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}	
		if(pmrFlags.NSSCustomerNumberFlag)
		{
			delta = delta+7;
			numberOfParms++;
		}	
		
		if(pmrFlags.NSSCustomerProblemNumberFlag)
		{
			delta = delta+10;
			numberOfParms++;
		}
		
		if(pmrFlags.NSSMSBranchOfficeFlag)
		{
			delta = delta+3;
			numberOfParms++;
		}
		if(pmrFlags.NSSOrderReferenceNumberFlag)
		{
			delta = delta+13;
			numberOfParms++;
		}	
		if(pmrFlags.NSSOriginIdFlag)
		{
			delta = delta+1;
			numberOfParms++;
		}	
		if(pmrFlags.NSSPartNumberFlag)
		{
			delta = delta+8;
			numberOfParms++;
		}	
		if(pmrFlags.NSSServiceContractNumberFlag)
		{
			delta = delta+24;
			numberOfParms++;
		}
		
		if(pmrFlags.NSSServiceHoursFlag)
		{
			delta = delta+24;
			numberOfParms++;
		}
		
		if(pmrFlags.NSSSpecialMessageFlag)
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

}
