package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Manager object for all problem tracking functionality. It provides methods
 * for creating, getting (and updating) Problem Tracking Records (PMRs).
 */
public class PmrMgr extends SDITransactionBase {

	// This values gets set if the Java Applet/Application is called from Java
	// Script.
	// Setting ReturnErrorMessage to true will return a detail error back to
	// client.
	boolean fromBrowser = false;
	// Set when a detailed error message is to be returned for a non-zero
	// return code.
	boolean returnErrorMessage = false;

	/**
	 * This method is responsible for the creation of a RETAIN problem.
	 * @param pmrData The object that contains all the data required to create a RETAIN problem/request.
	 * @param pmrFlags The object that contains the specific data items that are to be used in this transaction.
	 * @param retainInfo The object that identifies the RETAIN host and destination information.
	 * @throws IllegalArgumentException If there are any inconsistencies between the data in the pmrData object and the pmrFlags object. 
	 * For example the pmrFlags object indicates that an attribute is to be used but the pmrData object does not contain any value for that attribute or if any required information is not present.
	 * @throws RETAINSDIException   Indicates a logical problem with the call to Retain or any of it's components.
	 */
	public void createPMR(PmrData pmrData, PmrFlags pmrFlags,
			RetainInfo retainInfo) throws IllegalArgumentException,
			RETAINSDIException {

		// altSignon is filled only when InAltSignonFlag is set, and it is written later under the
		// same flag.
		String altSignon = null;		
		
		// Check flags that must be set. Password is not verified
		if (pmrData == null) {
			// Every check below runs before any buffer is allocated or any byte is sent, so an
			// IllegalArgumentException leaves nothing sent to the host.
			throw new IllegalArgumentException(
					"Invalid PmrData specified for PmrMgr.createPMR.");
		}
		if (pmrFlags == null) {
			throw new IllegalArgumentException(
					"Invalid PmrFlags specified for PmrMgr.createPMR.");
		}
		if (retainInfo == null) {
			throw new IllegalArgumentException(
					"Invalid RetainInfo specified for PmrMgr.createPMR.");
		}
		// pmrId must be present because country, branch and the soft/hard byte are all read from
		// it further down.
		if (pmrData.pmrId == null) {
			throw new IllegalArgumentException(
					"Invalid PmrData/PmrId specified for PmrMgr.createPMR.");
		}
				
		// Then check the optional fields if they are marked to send; this can't be null
		
		if (pmrFlags.InAltSignonFlag == true) {
			// The alternate sign-on comes from retainInfo, not from pmrData, and it must be
			// non-null once its flag is set.
			altSignon =  retainInfo.getAltSignon(); 
			if (altSignon == null) {
				throw new IllegalArgumentException(
						"Invalid altSignon for PmrMgr.createPMR.");
			}
		}
		
		// From here on, each optional field is checked only when its flag is set. An unflagged
		// field may be left null.
		if (pmrFlags.InAPARNumberFlag == true && pmrData.aparNumber == null) {
			throw new IllegalArgumentException(
					"Invalid aparNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InAssigneeFlag == true && pmrData.assignee == null) {
			throw new IllegalArgumentException(
					"Invalid assignee specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCallerTypeFlag == true && pmrData.callerType == null) {
			throw new IllegalArgumentException(
					"Invalid callerType specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCommentLineFlag == true && pmrData.commentLine == null) {
			throw new IllegalArgumentException(
					"Invalid commentLine specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InComponentIDFlag == true && pmrData.componentID == null) {
			throw new IllegalArgumentException(
					"Invalid componentID specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactNameFlag == true && pmrData.contactName == null) {
			throw new IllegalArgumentException(
					"Invalid contactName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactPhone1Flag == true && pmrData.contactPhone1 == null) {
			throw new IllegalArgumentException(
					"Invalid contactPhone1 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InContactPhone2Flag == true && pmrData.contactPhone2 == null) {
			throw new IllegalArgumentException(
					"Invalid contactPhone2 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCPUSerialFlag == true && pmrData.cpuSerial == null) {
			throw new IllegalArgumentException(
					"Invalid cpuSerial specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCPUTypeFlag == true && pmrData.cpuType == null) {
			throw new IllegalArgumentException(
					"Invalid cpuType specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InCustomerNameFlag == true
				&& pmrData.customerName == null) {
			throw new IllegalArgumentException(
					"Invalid customer name specified for PmrMgr.createPMR.");
		}		
		if (pmrFlags.InCustomerProbNumFlag == true
				&& pmrData.customerProbNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customer problem number specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDeviceModelFlag == true && pmrData.deviceModel == null) {
			throw new IllegalArgumentException(
					"Invalid Device Model for PmrMgr.createPMR");
		}
		if (pmrFlags.InDeviceTypeFlag == true && pmrData.deviceType == null) {
			throw new IllegalArgumentException(
					"Invalid Device Type for PmrMgr.createPMR");
		}
		if (pmrFlags.InDeviceSerialFlag == true && pmrData.deviceSerial == null) {
			throw new IllegalArgumentException(
					"Invalid Device Serial for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDLLog1Flag == true && pmrData.dlLog1 == null) {
			throw new IllegalArgumentException(
					"Invalid DLLog1 for PmrMgr.createPMR.");
		}
		if (pmrFlags.InDLLog2Flag == true && pmrData.dlLog2 == null) {
			throw new IllegalArgumentException(
					"Invalid DLLog2 for PmrMgr.createPMR.");
		}
		if (pmrFlags.InEmailAddressFlag == true && pmrData.emailAddress == null) {
			throw new IllegalArgumentException(
					"Invalid emailAddress specified for pmr PmrMgr.createPMR.");
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true
				&& pmrData.engineeringchangeTrackingInfo == null) {
			throw new IllegalArgumentException(
					"Invalid engineeringchangeTrackingInfo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InFollowupInfoFlag == true && pmrData.followupInfo == null) {
			throw new IllegalArgumentException(
					"Invalid followupInfo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true
				&& pmrData.componentInstalledLevel == null) {
			throw new IllegalArgumentException(
					"Invalid componentInstalledLevel specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true
				&& pmrData.systemInstalledLevel == null) {
			throw new IllegalArgumentException(
					"Invalid systemInstalledLevel specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InKeyword1Flag == true && pmrData.keyword1 == null) {
			throw new IllegalArgumentException(
					"Invalid keyword1 specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNextCenterFlag == true && pmrData.nextCenter == null) {
			throw new IllegalArgumentException(
					"Invalid nextCenter specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNextQueueFlag == true && pmrData.nextQueue == null) {
			throw new IllegalArgumentException(
					"Invalid nextQueue specified for PmrMgr.createPMR.");
		}
		// Flagged NLS text must contain at least one line, because each line becomes one field.
		if (pmrFlags.InNLSPmrTextFlag == true && pmrData.nlsTextHex.length == 0) {
			throw new IllegalArgumentException(
					"Invalid NLS Text specified for PmrMgr.createPMR");
		}
		if (pmrFlags.InNSSAuthorizedNameFlag == true
				&& pmrData.authorizedName == null) {
			throw new IllegalArgumentException(
					"Invalid authorizedName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSAuthorizedPhoneNumberFlag == true
				&& pmrData.authorizedPhoneNumber == null) {
			throw new IllegalArgumentException(
					"Invalid authorizedPhoneNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSBidNumberFlag == true
				&& pmrData.bidNumber == null) {
			throw new IllegalArgumentException(
					"Invalid bidNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.NSSMSBranchOfficeFlag == true
				&& pmrData.getNSSMsBranchOffice() == null) {
			throw new IllegalArgumentException(
					"Invalid Nss Ms branch specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractFlag == true
				&& pmrData.nssContract == null) {
			throw new IllegalArgumentException(
					"Invalid nssContract specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractHoursFlag == true
				&& pmrData.nssContractHours == null) {
			throw new IllegalArgumentException(
					"Invalid nssContractHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSContractTypeFlag == true
				&& pmrData.nssContractType == null) {
			throw new IllegalArgumentException(
					"Invalid nssContractHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerClaimedContractNumberFlag == true
				&& pmrData.customerClaimedContractNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customerClaimedContractNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerNumberFlag == true
				&& pmrData.customerNo == null) {
			throw new IllegalArgumentException(
					"Invalid customerNo specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSCustomerProblemNumberFlag == true
				&& pmrData.customerProblemNumber == null) {
			throw new IllegalArgumentException(
					"Invalid customerProblemNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSOrderReferenceNumberFlag == true
				&& pmrData.nssOrderReferenceNumber == null) {
			throw new IllegalArgumentException(
					"Invalid nssOrderReferenceNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSOriginIdFlag == true
				&& pmrData.originId == null) {
			throw new IllegalArgumentException(
					"Invalid originId specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSPartNumberFlag == true
				&& pmrData.partNumber == null) {
			throw new IllegalArgumentException(
					"Invalid partNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSServiceContractNumberFlag == true
				&& pmrData.serviceContractNumber == null) {
			throw new IllegalArgumentException(
					"Invalid serviceContractNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSServiceHoursFlag == true
				&& pmrData.serviceHours == null) {
			throw new IllegalArgumentException(
					"Invalid serviceHours specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InNSSSpecialMessageFlag == true
				&& pmrData.specialMessage == null) {
			throw new IllegalArgumentException(
					"Invalid specialMessage specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerEmployeeNumberFlag == true
				&& pmrData.ownerEmployeeNumber == null) {
			throw new IllegalArgumentException(
					"Invalid ownerEmployeeNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true
				&& pmrData.ownerPhoneNumber == null) {
			throw new IllegalArgumentException(
					"Invalid ownerPhoneNumber specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InOwnerTerritoryFlag == true
				&& pmrData.ownerTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid ownerTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true
				&& pmrData.probSubRequestType == null) {
			throw new IllegalArgumentException(
					"Invalid problem SubRequest Type specified for PmrMgr.createPMR.");
		}
		// A char field cannot be null, so a space counts as "not supplied" for purgeControlFlag,
		// responderNotificationFlag, severity and severityHW.
		if (pmrFlags.InPurgeControlFlag == true
				&& pmrData.purgeControlFlag == ' ') {
			throw new IllegalArgumentException(
					"Invalid purgeControlFlag specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InRegionFlag == true
				&& pmrData.region == null) {
			throw new IllegalArgumentException(
					"Invalid region specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InReleaseFlag == true
				&& pmrData.release == null) {
			throw new IllegalArgumentException(
					"Invalid release specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InResolverIdFlag == true
				&& pmrData.resolverId == null) {
			throw new IllegalArgumentException(
					"Invalid resolverId specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InResolverNameFlag == true
				&& pmrData.resolverName == null) {
			throw new IllegalArgumentException(
					"Invalid resolverName specified for PmrMgr.createPMR.");
		}						
		if (pmrFlags.InResponderNotificationFlag == true
				&& pmrData.responderNotificationFlag == ' ') {
			throw new IllegalArgumentException(
					"Invalid responderNotificationFlag specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSeverityFlag == true && pmrData.severity == ' ') {
			throw new IllegalArgumentException(
					"Invalid severity specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSeverityHWFlag == true && pmrData.severityHW == ' ') {
			throw new IllegalArgumentException(
					"Invalid severityHW specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true
				&& pmrData.softwareServiceBranchAndCountry == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceBranchAndCountry specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true
				&& pmrData.softwareServiceTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true
				&& pmrData.softwareServiceTerritory == null) {
			throw new IllegalArgumentException(
					"Invalid softwareServiceTerritory specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InTerritoryNumberFlag == true
				&& pmrData.territoryNumber == null) {
			throw new IllegalArgumentException(
					"Invalid territoryNumber specified for PmrMgr.createPMR.");
		}
		// When the URSF update field is flagged, only the value 'U' is accepted.
		if (pmrFlags.InURSFUpdateFlag == true && pmrData.ursfUpdate != 'U') {
			throw new IllegalArgumentException(
					"Invalid URSFUpdate specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InUsersNameFlag == true && pmrData.usersName == null) {
			throw new IllegalArgumentException(
					"Invalid usersName specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true
				&& pmrData.customerID == null) {
			throw new IllegalArgumentException(
					"Invalid customerID specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true
				&& pmrData.emailSelector == null) {
			throw new IllegalArgumentException(
					"Invalid emailSelector specified for PmrMgr.createPMR.");
		}
		if (pmrFlags.InZIPCodeFlag == true && pmrData.zipCode == null) {
			throw new IllegalArgumentException(
					"Invalid zipCode specified for PmrMgr.createPMR.");
		}
		
		// A null inputText array and an empty one are both rejected, because each line is sent as
		// its own field and a flagged text field with no lines would add nothing.
		if (pmrFlags.InTextFlag == true && (pmrData.inputText == null || pmrData.inputText.length == 0)) {
			throw new IllegalArgumentException("Invalid text specified for PmrMgr.createPMR");
		}
		
		// Plain text and NLS text cannot both be sent in one transaction. This runs after the text
		// content check, so a flagged but empty text list is reported first.
		if (pmrFlags.InTextFlag == true && pmrFlags.InNLSPmrTextFlag == true) {
			throw new IllegalArgumentException("PmrMgr.createPMR cannot contain both text and NLS text in the same transaction.");
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true && pmrData.nlsTextHex.length == 0) {
			throw new IllegalArgumentException(
					"Invalid NLS Text specified for PmrMgr.createPMR");
		}
		
		
		// now check the required fields
		String country = pmrData.pmrId.getCountry();
		String branch = pmrData.pmrId.getBranch();
		String customerNo = pmrData.customerNo;
		byte softHard = pmrData.pmrId.getSoftHard();

		// Country must be exactly 3 characters. It is upper-cased only after this check and is
		// sent in a 3-byte field.
		if (country == null || country.length() != 3) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - country must be 3"
							+ "characters.");
		}

		String countryUpper = country.toUpperCase();

		// Branch follows the same rule as country: exactly 3 characters, upper-cased after the
		// check, sent in a 3-byte field.
		if (branch == null || branch.length() != 3) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - branch must be 3"
							+ " characters.");
		}

		String branchUpper = branch.toUpperCase();

		// The customer number may be 1 to 7 characters long, and it is always sent in a 7-byte
		// field.
		if (customerNo == null || customerNo.length() <= 0
				|| customerNo.length() > 7) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - customer number must be 7"
							+ " characters.");
		}

		String customerNoUpper = customerNo.toUpperCase();

		// A soft/hard byte of 0 means it was not set. Any other value is sent as "H" when
		// SoftHard.isHardware accepts it and as "S" otherwise.
		if (softHard == 0) {
			throw new IllegalArgumentException(
					"PmrMgr.createPMR - s/h must be specified.");
		}

		// Set the initial number of fields that will be sent
		int fieldCount = 8;

		// Set the initial length of data: the 256 byte header plus the data
		// of the eight fields that are always sent
		int dataLength = 364;
				
		// Do the easy fields first ----------------------------------------------------
		if (pmrFlags.InTextFlag == true) {
			// From here on, every flag that adds to dataLength and fieldCount must be matched by a
			// write further down that uses the same flag and the same length. This pass only
			// reserves room, while currentIndex advances by what is actually written. Text lines
			// take 72 bytes and one field each, so 3 lines add 216 bytes and 3 fields, which the
			// buffer size turns into 216 + 18 bytes.
			dataLength = dataLength + 72*pmrData.inputText.length;
			fieldCount = fieldCount + pmrData.inputText.length;
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true) {
			// NLS lines take 74 bytes each and one field per line, matching the 74-byte writes of
			// getNLSTextBytesHex below.
			dataLength = dataLength + 74 * pmrData.nlsTextHex.length;
			fieldCount = fieldCount + pmrData.nlsTextHex.length;
		}
		
		if (pmrFlags.InAltSignonFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InAPARNumberFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InAssigneeFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCallerTypeFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InCityFlag == true) {
			dataLength = dataLength + 4 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCommentLineFlag == true) {
			dataLength = dataLength + 48 + 6;
			fieldCount++;
		}
		if (pmrFlags.InComponentIDFlag == true) {
			dataLength = dataLength + 6 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactNameFlag == true) {
			dataLength = dataLength + 22 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactPhone1Flag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InContactPhone2Flag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCPUSerialFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InCPUTypeFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InCustomerNameFlag == true) {
			dataLength = dataLength + 22 + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InCustomerProbNumFlag == true) {
			dataLength = dataLength + 10;
			fieldCount++;
		}
		if (pmrFlags.InDeviceModelFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InDeviceTypeFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InDeviceSerialFlag == true) {
			dataLength = dataLength + 1 + 6;
			fieldCount++;
		}
		if (pmrFlags.InDLLog1Flag == true) {
			dataLength = dataLength + 5;
			fieldCount++;
		}
		if (pmrFlags.InDLLog2Flag == true) {
			dataLength = dataLength + 5;
			fieldCount++;
		}
		if (pmrFlags.InEmailAddressFlag == true) {
			dataLength = dataLength + 58 + 6;
			fieldCount++;
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}
		if (pmrFlags.InFollowupInfoFlag == true) {
			dataLength = dataLength + 6 + 6;
			fieldCount++;
		}
		if (pmrFlags.InHardwareServiceTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		if (pmrFlags.InKeyword1Flag == true) {
			dataLength = dataLength + 12 + 6;
			fieldCount++;
		}
		if (pmrFlags.InNextCenterFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InNextQueueFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		
		if (pmrFlags.NSSAuthorizedNameFlag == true) {
			dataLength = dataLength + 25;
			fieldCount++;
		}
		
		if (pmrFlags.NSSAuthorizedPhoneNumberFlag == true) {
			dataLength = dataLength + 19;
			fieldCount++;
		}
		
		if (pmrFlags.NSSBidNumberFlag == true) {
			dataLength = dataLength + 8;
			fieldCount++;
		}
		
		if (pmrFlags.NSSContractFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.NSSContractHoursFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.NSSContractTypeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.NSSCustomerClaimedContractNumberFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.NSSCustomerNumberFlag == true) {
			dataLength = dataLength + 7;
			fieldCount++;
		}
		
		if (pmrFlags.NSSCustomerProblemNumberFlag == true) {
			dataLength = dataLength + 10;
			fieldCount++;
		}
		
		if (pmrFlags.NSSMSBranchOfficeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.NSSOrderReferenceNumberFlag == true) {
			dataLength = dataLength + 13;
			fieldCount++;
		}
		
		if (pmrFlags.NSSOriginIdFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		
		if (pmrFlags.NSSPartNumberFlag == true) {
			dataLength = dataLength + 8;
			fieldCount++;
		}
		
		if (pmrFlags.NSSServiceContractNumberFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.NSSServiceHoursFlag == true) {
			dataLength = dataLength + 24;
			fieldCount++;
		}
		
		if (pmrFlags.NSSSpecialMessageFlag == true) {
			dataLength = dataLength + 70;
			fieldCount++;
		}
		
		if (pmrFlags.InOwnerEmployeeNumberFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		if (pmrFlags.InOwnerTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		if (pmrFlags.InPurgeControlFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InRegionFlag == true) {
			dataLength = dataLength + 2;
			fieldCount++;
		}
		if (pmrFlags.InReleaseFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}
		
		if (pmrFlags.InResolverIdFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InResolverNameFlag == true) {
			dataLength = dataLength + 22;
			fieldCount++;
		}			
		if (pmrFlags.InResponderNotificationFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InScratchPadFlag == true) {
			// The scratch pad always reserves three 72-byte fields, even when lines are empty,
			// because blank lines are replaced with a single space before they are written below.
			dataLength = dataLength + 72 + 72 + 72;
			fieldCount = fieldCount + 3;
		}
		if (pmrFlags.InSeverityFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InSeverityHWFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true) {
			dataLength = dataLength + 6;
			fieldCount++;
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true) {
			dataLength = dataLength + 3;
			fieldCount++;
		}		
		if (pmrFlags.InStateFlag == true) {
			dataLength = dataLength + 4;
			fieldCount++;
		}
		
		if (pmrFlags.InStreetAddressFlag == true) {
			dataLength = dataLength + 13 + 6;
			fieldCount++;
		}
		
		if (pmrFlags.InTargetDateFlag == true) {
			dataLength = dataLength + 6 + 2;
			fieldCount++;
		}	
				
		if (pmrFlags.InURSFUpdateFlag == true) {
			dataLength = dataLength + 1;
			fieldCount++;
		}
		if (pmrFlags.InUsersNameFlag == true) {
			dataLength = dataLength + 16 + 6;
			fieldCount++;
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true) {
			dataLength = dataLength + 1 + 3;
			fieldCount++;
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true) {
			dataLength = dataLength + 1 + 3;
			fieldCount++;
		}
		if (pmrFlags.InZIPCodeFlag == true) {
			dataLength = dataLength + 3 + 6;
			fieldCount++;
		}

		// Each field takes 6 more bytes besides its data
		byte[] fieldData = new byte[dataLength + 6 * fieldCount];

		// Create and format the header in the field data area
		int currentIndex = 0;		
		// The buffer size is the summed data length plus 6 bytes per field. With no optional
		// fields this is 364 + 6 * 8 = 412 bytes. The header is built only after sizing, because
		// it is given the total length and the field count.
		SdiHeader sdiHeader = new SdiHeader();
		byte[] sdiHeaderBytes = sdiHeader.getHeader(retainInfo, fieldData.length,
				fieldCount, "PMCE");
		// Exactly 256 bytes of the header are copied, so the first data field starts at index 256.
		System.arraycopy(sdiHeaderBytes, 0, fieldData, currentIndex,
				256);
		currentIndex = currentIndex + 256;

		// These eight fields are the ones counted by the initial fieldCount of 8. Their lengths 6
		// + 8 + 79 + 7 + 3 + 3 + 1 + 1 add up to 108 bytes, which with the 256-byte header gives
		// the starting dataLength of 364. Changing any of these lengths, or adding a fixed field,
		// means changing both starting values.
		currentIndex = addElement(fieldData, currentIndex, 1236, 6,
				retainInfo.getID());
		currentIndex = addElement(fieldData, currentIndex, 1237, 8,
				retainInfo.getPW());
		// This 79-byte field is always sent with an empty value, and its bytes still count toward
		// the 108 fixed bytes.
		currentIndex = addElement(fieldData, currentIndex, 1384,
				79, "");
		currentIndex = addElement(fieldData, currentIndex, 11,
				7, customerNoUpper);
		currentIndex = addElement(fieldData, currentIndex, 2,
				3, branchUpper);
		currentIndex = addElement(fieldData, currentIndex, 3,
				3, countryUpper);
		// A hardware soft/hard byte is sent as "H"; every other non-zero value is sent as "S".
		currentIndex = addElement(fieldData, currentIndex, 1135,
				1, (SoftHard.isHardware(softHard) ? "H"
						: "S"));
		currentIndex = addElement(fieldData, currentIndex, 1290,
				1, "Y");

		// This writes the altSignon value captured during validation, under the same flag.
		if (pmrFlags.InAltSignonFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2398,
					3, altSignon);
		}

		if (pmrFlags.InAPARNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 650,
					7, pmrData.aparNumber);
		}
		if (pmrFlags.InAssigneeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 119,
					9, pmrData.assignee);
		}
		if (pmrFlags.InCallerTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 605, 1,
					pmrData.callerType);
		}
		if (pmrFlags.InCityFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1265,
					10, pmrData.cityHex);
		}
		if (pmrFlags.InCommentLineFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 42, 48 + 6,
					pmrData.commentLine);
		}
		if (pmrFlags.InComponentIDFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 40, 6 + 6,
					pmrData.componentID);
		}
		if (pmrFlags.InContactNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 19, 22 + 6,
					pmrData.contactName);
		}
		if (pmrFlags.InContactPhone1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 537,
					19, pmrData.contactPhone1);
		}
		if (pmrFlags.InContactPhone2Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 538,
					19, pmrData.contactPhone2);
		}
		if (pmrFlags.InCPUSerialFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 39,
					7, pmrData.cpuSerial);
		}
		if (pmrFlags.InCPUTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 22,
					4, pmrData.cpuType);
		}
		if (pmrFlags.InCustomerNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 14, 22 + 6,
					pmrData.customerName);
		}
		if (pmrFlags.InCustomerProbNumFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 336,
					10, pmrData.customerProbNumber);
		}
		if (pmrFlags.InDeviceModelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 616, 3,
					pmrData.deviceModel);
		}
		if (pmrFlags.InDeviceTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 615,
					4, pmrData.deviceType);
		}
		if (pmrFlags.InDeviceSerialFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 617,
					7, pmrData.deviceSerial);
		}
		if (pmrFlags.InDLLog1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 678,
					5, pmrData.dlLog1);
		}
		if (pmrFlags.InDLLog2Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 679,
					5, pmrData.dlLog2);
		}
		if (pmrFlags.InEmailAddressFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2497,
					64, pmrData.emailAddress);
		}
		if (pmrFlags.InEngineeringChangeTrackingFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 619,
					9, pmrData.engineeringchangeTrackingInfo);
		}		
		if (pmrFlags.InFollowupInfoFlag == true) {
			String followupText = null;
			// A five-character follow-up value gets the "AANNNN/" prefix, so "12345" becomes
			// "AANNNN/12345". That is 12 characters, filling the 6 + 6 length reserved for this
			// field. Values of any other length are sent as given.
			if (pmrData.followupInfo.length() == 5) {
				followupText = "AANNNN/" + pmrData.followupInfo;								
				
			} else {
				followupText = pmrData.followupInfo;				
			}
			currentIndex = addElement(fieldData, currentIndex, 652, 6 + 6,
					followupText);
		}
		if (pmrFlags.InHardwareServiceTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 542, 3,
					pmrData.hardwareServiceTerritory);
		}
		if (pmrFlags.InInstalledComponentLevelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 261, 4,
					pmrData.componentInstalledLevel);
		}
		if (pmrFlags.InInstalledSystemLevelFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 260, 4,
					pmrData.systemInstalledLevel);
		}
		if (pmrFlags.InKeyword1Flag == true) {
			currentIndex = addElement(fieldData, currentIndex, 262, 12 + 6,
					pmrData.keyword1);
		}
		if (pmrFlags.InNextCenterFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 693, 3,
					pmrData.nextCenter);
		}
		if (pmrFlags.InNextQueueFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 692,
					6, pmrData.nextQueue);
		}
		
        if (pmrFlags.InNLSPmrTextFlag == true) {
					
			NlsTextLineHex[] nlsArray = new NlsTextLineHex[pmrData.nlsTextHex.length];
			byte[] nlsText = new byte[74];
			nlsArray = pmrData.getNlsTextHex();
			
			for (int j = 0; j < pmrData.nlsTextHex.length; j++) {
				nlsText = nlsArray[j].getNLSTextBytesHex();
				
				currentIndex = addElement(fieldData, currentIndex, 107, 74, nlsText);
				
			}
		}	
		if (pmrFlags.InNSSAuthorizedNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2169,
					25, pmrData.authorizedName);
		}
		if (pmrFlags.InNSSAuthorizedPhoneNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2170,
					19, pmrData.authorizedPhoneNumber);
		}
		if (pmrFlags.InNSSBidNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2161, 8,
					pmrData.bidNumber);
		}
		if (pmrFlags.InNSSContractFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2160,
					7, pmrData.nssContract);
		}
		if (pmrFlags.InNSSContractHoursFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2167, 24,
					 pmrData.nssContractHours);
		}
		if (pmrFlags.InNSSContractTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2164,
					3, pmrData.nssContractType);
		}
		if (pmrFlags.InNSSCustomerClaimedContractNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2163,
					7, pmrData.customerClaimedContractNumber);
		}
		if (pmrFlags.InNSSCustomerNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2171,
					7, pmrData.customerNumber);
		}
		if (pmrFlags.InNSSCustomerProblemNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2166, 10,
					pmrData.customerProblemNumber);
		}
		if (pmrFlags.InNSSMSBranchOfficeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2156,
					3, pmrData.nssMsBranchOffice);
		}
		if (pmrFlags.InNSSOrderReferenceNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2211,
					13, pmrData.nssOrderReferenceNumber);
		}
		if (pmrFlags.InNSSOriginIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2165,
					1, pmrData.originId);
		}
		if (pmrFlags.InNSSPartNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2157,
					8, pmrData.partNumber);
		}
		if (pmrFlags.InNSSServiceContractNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2162,
					24, pmrData.serviceContractNumber);
		}
		if (pmrFlags.InNSSServiceHoursFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2168,
					24, pmrData.serviceHours);
		}
		if (pmrFlags.InNSSSpecialMessageFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2159,
					70, pmrData.specialMessage);
		}
		if (pmrFlags.InOwnerEmployeeNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 135, 6,
					pmrData.ownerEmployeeNumber);
		}
		if (pmrFlags.InOwnerPhoneNumberFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 134, 13 + 6,
					pmrData.ownerPhoneNumber);
		}
		if (pmrFlags.InOwnerTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 136, 3,
					pmrData.ownerTerritory);
		}
		if (pmrFlags.InProbSubRequestTypeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2419,
					3, pmrData.probSubRequestType);
		}
		if (pmrFlags.InPurgeControlFlag == true) {
			// The char is turned into a one-character string so it can be passed to addElement as
			// a String.
			String input = "" + pmrData.purgeControlFlag;
			currentIndex = addElement(fieldData, currentIndex, 708, 1, input);
		}
		if (pmrFlags.InRegionFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 621,
					2, pmrData.region);
		}
		if (pmrFlags.InReleaseFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 258, 3,
					pmrData.release);
		}
		if (pmrFlags.InResolverIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2509, 6,
					pmrData.resolverId);
		}
		if (pmrFlags.InResolverNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2496, 22,
					pmrData.resolverName);
		}
		if (pmrFlags.InResponderNotificationFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 108, 1,
					"" + pmrData.responderNotificationFlag);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			// A null or empty line is replaced with a single space so that all three scratch pad
			// fields are always sent, matching the three fields counted during sizing. This writes
			// back into the caller's pmrData.scratchPad.
			if (pmrData.scratchPad.line1 == null
					|| pmrData.scratchPad.line1.length() == 0) {
				pmrData.scratchPad.line1 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1239,
					72, pmrData.scratchPad.line1);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			if (pmrData.scratchPad.line2 == null
					|| pmrData.scratchPad.line2.length() == 0) {
				pmrData.scratchPad.line2 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1240,
					72, pmrData.scratchPad.line2);
		}
		if (pmrFlags.InScratchPadFlag == true) {
			if (pmrData.scratchPad.line3 == null
					|| pmrData.scratchPad.line3.length() == 0) {
				pmrData.scratchPad.line3 = new String(" ");
			}
			currentIndex = addElement(fieldData, currentIndex, 1241,
					72, pmrData.scratchPad.line3);
		}
		if (pmrFlags.InSeverityFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 657, 1, ""
					+ pmrData.severity);
		}
		if (pmrFlags.InSeverityHWFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 677, 1, ""
					+ pmrData.severityHW);
		}
		if (pmrFlags.InSoftwareServiceBranchAndCountryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 273, 6,
					pmrData.softwareServiceBranchAndCountry);
		}
		if (pmrFlags.InSoftwareServiceTerritoryFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 274, 3,
					pmrData.softwareServiceTerritory);
		}		
		if (pmrFlags.InStateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1267, 4,
					pmrData.stateHex);
		}
		if (pmrFlags.InStreetAddressFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1263, 13 + 6,
					pmrData.streetAddressHex);
		}
		// The target date takes 6 + 2 = 8 bytes, the same amount reserved for it during sizing.
		if (pmrFlags.InTargetDateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 618, 6 + 2,
					pmrData.targetDate);
		}
		if (pmrFlags.InTextFlag == true) {	
			if (pmrData.inputText != null && pmrData.inputText.length > 0) {		
			
				for (int i = 0; i < pmrData.inputText.length; i++) {
					currentIndex = addElement(fieldData, currentIndex, 331, 72, pmrData.inputText[i]);
				}				
			}
		}
		
		if (pmrFlags.InNLSPmrTextFlag == true) {
					
			NlsTextLineHex[] nlsArray = new NlsTextLineHex[pmrData.nlsTextHex.length];
			byte[] nlsText = new byte[74];
			nlsArray = pmrData.getNlsTextHex();
			
			for (int j = 0; j < pmrData.nlsTextHex.length; j++) {
				nlsText = nlsArray[j].getNLSTextBytesHex();
				currentIndex = addElement(fieldData, currentIndex, 107, 74, nlsText);
				
			}
		}
		
		if (pmrFlags.InURSFUpdateFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1999, 1,
					"" + pmrData.ursfUpdate);
		}
		if (pmrFlags.InUsersNameFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 713, 22,
					pmrData.usersName);
		}
		if (pmrFlags.InVantiveCustomerIdFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2209, 1 + 3,
					pmrData.customerID);
		}
		if (pmrFlags.InVantiveEMailSelectorFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 2210, 1 + 3,
					pmrData.emailSelector);
		}
		if (pmrFlags.InZIPCodeFlag == true) {
			currentIndex = addElement(fieldData, currentIndex, 1268, 3 + 6,
					pmrData.zipCode);
		}

		// The socket timeout comes from retainInfo and is passed unchanged to the call below.
		int timeOut = retainInfo.getSocketTimeout();
		byte[] returnData;
        
        // The sign-on is taken as 6 bytes and the password as 8, the same widths used for fields
        // 1236 and 1237 at the start of the data.
        mySignon = retainInfo.getID();
        myPassword = retainInfo.getPW();
        // Seven spaces are appended so that even a one-character password has at least eight
        // characters before it is cut to 8 bytes.
        myPassword = myPassword + "       ";
        signonArray = ByteHelper.StringToBytes(mySignon, 6);
        
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword, 8);
        // Each of the 8 password bytes is converted with AsciiToEbcdic, then shifted by a fixed
        // offset through an int, and the low byte of the result replaces the original byte in
        // place.
        for (int j = 0; j < 8; j++) {
        	passwordArray[j] = AsciiToEbcdic.asc2ebc(passwordArray[j]);
        	byte pad = ByteHelper.ByteFromIntLow (ByteHelper.IntFromByte(passwordArray[j]) - 63);       	
        	
        	passwordArray[j] = pad;
        }
		
		// Make the call to the host
        if (retainInfo.getUseIPName() == true) {
        										
			  returnData = makeTheCall(retainInfo.getNode(), fieldData,
					sdiHeader, timeOut, retainInfo, false);
			
			 }
			 else {
			   returnData = makeTheCall(retainInfo.getNode(), fieldData,
			 sdiHeader, timeOut, retainInfo);
			 }
		 
		// The outcome is read from retainInfo after the call, not from returnData.
		int returnCode = retainInfo.getReturnCode();

		if (returnCode != 0) {
								
			// These two fields are overwritten from retainInfo on every failing call, so they hold
			// the settings of the most recent failure.
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
			// When no detailed message is requested, any non-zero return code raises an exception
			// that carries only the code.
			if (returnErrorMessage == true) 
			{				
				PmrData[] pmrDataArray = getErrorMessage(returnData);					
				// A reply with no entries, or with a blank message, still raises an exception with
				// the return code. Such exceptions are tagged "Error Message Not Returned".
				if (pmrDataArray.length > 0) {					
					String errorMessage = pmrDataArray[0].errorMessage.trim();
					if (errorMessage == null || errorMessage.length() == 0) 
					{
						throw new RETAINSDIException(returnCode,
								"Return Code (" + returnCode + ") from "
										+ "PmrMgr.createPMR PMCE",
								"createPMR 1", "Error Message Not Returned 1", retainInfo.getNodeName());
					}
					else
					{
						// Browser callers get the message text without the return code in the
						// exception text. Other callers get both the code and the message.
						if (fromBrowser == true) {
							throw new RETAINSDIException(returnCode, "Message " + errorMessage + " from " + "PmrMgr.createPMR PMCE", "createPMR 1", "Error Message Returned 1", retainInfo.getNodeName());
						}
						else {
							throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - ("
									+ errorMessage + ") from " + "PmrMgr.createPMR PMCE", "createPMR 1", "Error Message Returned 2", retainInfo.getNodeName());
						}
					}
				}
				else
				{
					throw new RETAINSDIException(returnCode,
							"Return Code (" + returnCode + ") from "
									+ "PmrMgr.createPMR PMCE",
							"createPMR 1", "Error Message Not Returned 2", retainInfo.getNodeName());
				}
			} 
			
			else
			{
				throw new RETAINSDIException(returnCode,
						"Return Code (" + returnCode + ") from "
								+ "PmrMgr.createPMR PMCE",
						"createPMR 1", "Error Message Not Requested", retainInfo.getNodeName());
			}
			
		} else {

			// A zero return code still hands the reply to checkForError before the method returns.
			checkForError(returnData);			

		}
	} 
	
	
}
