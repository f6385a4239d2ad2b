package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 *   The PmrMgr is managing PMR information.
 */

public class PmrMgr extends SDITransactionBase {

    /**
     * This is set from RetainInfo only when a call returns a nonzero code, and it is false until
     * then.
     */
    boolean fromBrowser        = false;

    /**
     * This is set from RetainInfo only when a call returns a nonzero code. When true, the reply is
     * parsed for an error message.
     */
    boolean returnErrorMessage = false;


    /**
     * Updates the data for an existing PMR.
     * 
     * @param aPmrData -
     *                   a PmrData object containing the values to be updated
     * @param aFlags -
     *                   a PmrFlags object indicating which fields within the
     *                   PmrData object are to be updated
     * @param aRetainInfo -
     *                   connection and signon information for the call
     * @throws IllegalArgumentException
     * @throws RETAINSDIException
     */

    public void updatePMR(PmrData aPmrData, PmrFlags aFlags, RetainInfo aRetainInfo) throws IllegalArgumentException, RETAINSDIException {

       // This holds the reply from makeTheCall. It is used for error-message parsing and for the
       // final checkForError.
       byte[] aCodedMsg;

       /* PRECONDITION: aPmrData.pmrId must not be null */
       /* PRECONDITION: aPmrData.pmrId.pmrNo must not be null */
       /* PRECONDITION: aPmrData.pmrId.branch must not be null */
       /* PRECONDITION: aPmrData.pmrId.country must not be null */

       if (aPmrData.pmrId == null)
           throw new IllegalArgumentException("Invalid PmrID specified for pmr update.");
       // The identity checks come first and throw before any buffer work is done.
       if (aPmrData.pmrId.getPmrNo() == null)
           throw new IllegalArgumentException("Invalid Pmr Number specified for pmr update.");
       if (aPmrData.pmrId.getBranch() == null)
           throw new IllegalArgumentException("Invalid Branch specified for pmr update.");
       if (aPmrData.pmrId.getCountry() == null)
           throw new IllegalArgumentException("Invalid Country specified for pmr update.");

       // Queue, center, PPG and the S/H flag are checked only when call data is being updated. The
       // queue must be 1 to 6 characters and the center exactly 3.
       if (aFlags.UpdateCallDataFlag) {
           if ((aPmrData.callId.queue == null) || (aPmrData.callId.queue.length() <= 0) || (aPmrData.callId.queue.length() > 6))
               throw new IllegalArgumentException("Invalid Queue specified for pmr update.");
           if ((aPmrData.callId.center == null) || (aPmrData.callId.center.length() != 3))
               throw new IllegalArgumentException("Invalid Center specified for pmr update.");
           // PPG is tested by its array length, so an empty array is rejected just like null.
           if ((aPmrData.callId.PPG == null) || (aPmrData.callId.PPG.length <= 0))
               throw new IllegalArgumentException("Invalid PPG specified for pmr update.");

           // Char fields cannot be null, so a space stands for "not set" and is rejected.
           if (aPmrData.softwareHardwareFlag == ' ')
               throw new IllegalArgumentException("Invalid softwareHardwareFlag specified for pmr update.");
           // A critical situation value is required only when both call data and this flag are
           // set.
           if (aFlags.InCriticalSituationFlag && aPmrData.criticalSituation == ' ')
               throw new IllegalArgumentException("Invalid criticalSituation specified for pmr update.");
       } // if aFlags UpdateCallData

       // Each optional field is checked only when its flag is set. An unflagged field may be null,
       // because nothing below reads it unless its flag is set.
       if (aFlags.InAdditionalResolver1Flag && aPmrData.additionalResolver1ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver1 specified for pmr update.");
       if (aFlags.InAdditionalResolver2Flag && aPmrData.additionalResolver2ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver2 specified for pmr update.");
       if (aFlags.InAdditionalResolver3Flag && aPmrData.additionalResolver3ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver3 specified for pmr update.");
       if (aFlags.InAdditionalResolver4Flag && aPmrData.additionalResolver4ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver4 specified for pmr update.");
       if (aFlags.InAdditionalResolver5Flag && aPmrData.additionalResolver5ID == null)
           throw new IllegalArgumentException("Invalid additionalResolver5 specified for pmr update.");
       if (aFlags.InAPARNumberFlag && aPmrData.aparNumber == null)
           throw new IllegalArgumentException("Invalid aparNumber specified for pmr update.");
       if (aFlags.InAssigneeFlag && aPmrData.assignee == null)
           throw new IllegalArgumentException("Invalid assignee specified for pmr update.");
       if (aFlags.InCallCategoryFlag && aPmrData.callCategory == null)
           throw new IllegalArgumentException("Invalid callCategory specified for pmr update.");
       if (aFlags.InCommentLineFlag && aPmrData.commentLine == null)
           throw new IllegalArgumentException("Invalid commentLine specified for pmr update.");
       if (aFlags.InComponentIDFlag && aPmrData.componentID == null)
           throw new IllegalArgumentException("Invalid componentID specified for pmr update.");
       if (aFlags.InContactNameFlag && aPmrData.contactName == null)
           throw new IllegalArgumentException("Invalid contactName specified for pmr update.");
       if (aFlags.InContactPhone1Flag && aPmrData.contactPhone1 == null)
           throw new IllegalArgumentException("Invalid contactPhone1 specified for pmr update.");
       if (aFlags.InContactPhone2Flag && aPmrData.contactPhone2 == null)
           throw new IllegalArgumentException("Invalid contactPhone2 specified for pmr update.");
       if (aFlags.InCPUSerialFlag && aPmrData.cpuSerial == null)
           throw new IllegalArgumentException("Invalid cpuSerial specified for pmr update.");
       if (aFlags.InCPUTypeFlag && aPmrData.cpuType == null)
           throw new IllegalArgumentException("Invalid cpuType specified for pmr update.");
       if (aFlags.InCriticalSituationDescriptionFlag && aPmrData.criticalSituationDescription == null)
           throw new IllegalArgumentException("Invalid criticalSituationDescription specified for pmr update.");
       if (aFlags.InCustomerNameFlag && aPmrData.customerName == null)
           throw new IllegalArgumentException("Invalid customer name specified for pmr update.");
       if (aFlags.InCustomerNoFlag && aPmrData.customerNumber == null)
           throw new IllegalArgumentException("Invalid customer number specified for pmr update.");
       if (aFlags.InEngineeringChangeTrackingFlag && aPmrData.engineeringchangeTrackingInfo == null)
           throw new IllegalArgumentException("Invalid engineeringchangeTrackingInfo specified for pmr update.");
       if (aFlags.InEmailAddressFlag && aPmrData.emailAddress == null)
           throw new IllegalArgumentException("Invalid emailAddress specified for pmr update.");
       if (aFlags.InFollowupInfoFlag && aPmrData.followupInfo == null)
           throw new IllegalArgumentException("Invalid followupInfo specified for pmr update.");
       if (aFlags.InInstalledComponentLevelFlag && aPmrData.componentInstalledLevel == null)
           throw new IllegalArgumentException("Invalid componentInstalledLevel specified for pmr update.");
       if (aFlags.InInstalledSystemLevelFlag && aPmrData.systemInstalledLevel == null)
           throw new IllegalArgumentException("Invalid systemInstalledLevel specified for pmr update.");
       if (aFlags.InKeyword1Flag && aPmrData.keyword1 == null)
           throw new IllegalArgumentException("Invalid keyword1 specified for pmr update.");
       if (aFlags.InKeyword2Flag && aPmrData.keyword2 == null)
           throw new IllegalArgumentException("Invalid keyword2 specified for pmr update.");
       if (aFlags.InKeyword3Flag && aPmrData.keyword3 == null)
           throw new IllegalArgumentException("Invalid keyword3 specified for pmr update.");
       if (aFlags.InNextCenterFlag && aPmrData.nextCenter == null)
           throw new IllegalArgumentException("Invalid nextCenter specified for pmr update.");
       if (aFlags.InNextQueueFlag && aPmrData.nextQueue == null)
           throw new IllegalArgumentException("Invalid nextQueue specified for pmr update.");
       if (aFlags.InNSSAuthorizedNameFlag && aPmrData.authorizedName == null)
           throw new IllegalArgumentException("Invalid authorizedName specified for pmr update.");
       if (aFlags.InNSSAuthorizedPhoneNumberFlag && aPmrData.authorizedPhoneNumber == null)
           throw new IllegalArgumentException("Invalid authorizedPhoneNumber specified for pmr update.");
       if (aFlags.InNSSBidNumberFlag && aPmrData.bidNumber == null)
           throw new IllegalArgumentException("Invalid bidNumber specified for pmr update.");
       if (aFlags.NSSMSBranchOfficeFlag && aPmrData.pmrId.getBranch() == null)
           throw new IllegalArgumentException("Invalid Nss Ms branch specified for pmr update.");
       if (aFlags.InNSSContractFlag && aPmrData.nssContract == null)
           throw new IllegalArgumentException("Invalid nssContract specified for pmr update.");
       if (aFlags.InNSSContractHoursFlag && aPmrData.nssContractHours == null)
           throw new IllegalArgumentException("Invalid nssContractHours specified for pmr update.");
       if (aFlags.InNSSContractTypeFlag && aPmrData.nssContractType == null)
           throw new IllegalArgumentException("Invalid nssContractHours specified for pmr update.");
       if (aFlags.InNSSCustomerClaimedContractNumberFlag && aPmrData.customerClaimedContractNumber == null)
           throw new IllegalArgumentException("Invalid customerClaimedContractNumber specified for pmr update.");
       if (aFlags.InNSSCustomerNumberFlag && aPmrData.customerNo == null)
           throw new IllegalArgumentException("Invalid customerNo specified for pmr update.");
       if (aFlags.InNSSCustomerProblemNumberFlag && aPmrData.customerProblemNumber == null)
           throw new IllegalArgumentException("Invalid customerProblemNumber specified for pmr update.");
       if (aFlags.InNSSOrderReferenceNumberFlag && aPmrData.nssOrderReferenceNumber == null)
           throw new IllegalArgumentException("Invalid nssOrderReferenceNumber specified for pmr update.");
       if (aFlags.InNSSOriginIdFlag && aPmrData.originId == null)
           throw new IllegalArgumentException("Invalid originId specified for pmr update.");
       if (aFlags.InNSSPartNumberFlag && aPmrData.partNumber == null)
           throw new IllegalArgumentException("Invalid partNumber specified for pmr update.");
       if (aFlags.InNSSServiceContractNumberFlag && aPmrData.serviceContractNumber == null)
           throw new IllegalArgumentException("Invalid servicecontractNumber specified for pmr update.");
       if (aFlags.InNSSServiceHoursFlag && aPmrData.serviceHours == null)
           throw new IllegalArgumentException("Invalid serviceHours specified for pmr update.");
       if (aFlags.InNSSSpecialMessageFlag && aPmrData.specialMessage == null)
           throw new IllegalArgumentException("Invalid specialMessage specified for pmr update.");
       if (aFlags.InOwnerEmployeeNumberFlag && aPmrData.ownerEmployeeNumber == null)
           throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for pmr update.");
       if (aFlags.InOwnerPhoneNumberFlag && aPmrData.ownerPhoneNumber == null)
           throw new IllegalArgumentException("Invalid ownerPhoneNumber specified for pmr update.");
       if (aFlags.InOwnerTerritoryFlag && aPmrData.ownerTerritory == null)
           throw new IllegalArgumentException("Invalid ownerTerritory specified for pmr update.");
       if (aFlags.InOrthogonalProbClassFlag && aPmrData.orthogonalProbClass == null)
           throw new IllegalArgumentException("Invalid orthogontalProbClass specified for pmr update.");
       // A priority of ' ' counts as not set.
       if (aFlags.InPriorityFlag && aPmrData.priority == ' ')
           throw new IllegalArgumentException("Invalid call priority specified for pmr update.");
       if (aFlags.InProblemOwnerNameFlag && aPmrData.ownerName == null)
           throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for pmr update.");
       if (aFlags.InProbPIDNumberFlag && aPmrData.probPIDNumber == null)
           throw new IllegalArgumentException("Invalid probPIDNumber specified for pmr update.");
       if (aFlags.InProbPIDVRMNumberFlag && aPmrData.probPIDVRMNumber == null)
           throw new IllegalArgumentException("Invalid probPIDVRMNumber specified for pmr update.");
       if (aFlags.InProbSubRequestTypeFlag && aPmrData.probSubRequestType == null)
           throw new IllegalArgumentException("Invalid problem SubRequest Type specified for pmr update.");
       if (aFlags.InPurgeControlFlag && aPmrData.purgeControlFlag == ' ')
           throw new IllegalArgumentException("Invalid purgeControlFlag specified for pmr update.");
       if (aFlags.InRegionFlag && aPmrData.region == null)
           throw new IllegalArgumentException("Invalid region specified for pmr update.");
       if (aFlags.InReleaseFlag && aPmrData.release == null)
           throw new IllegalArgumentException("Invalid release specified for pmr update.");
       if (aFlags.InResolverIdFlag && aPmrData.resolverId == null)
           throw new IllegalArgumentException("Invalid resolverId specified for pmr update.");
       if (aFlags.InResponderNotificationFlag && aPmrData.responderNotificationFlag == ' ')
           throw new IllegalArgumentException("Invalid responderNotificationFlag specified for pmr update.");
       if (aFlags.InSeverityHWFlag && aPmrData.severityHW == ' ')
           throw new IllegalArgumentException("Invalid severityHW specified for pmr update.");
       if (aFlags.InSoftwareServiceBranchAndCountryFlag && aPmrData.softwareServiceBranchAndCountry == null)
           throw new IllegalArgumentException("Invalid softwareServiceBranchAndCountry specified for pmr update.");
       if (aFlags.InSoftwareServiceTerritoryFlag && aPmrData.softwareServiceTerritory == null)
           throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for pmr update.");
       if (aFlags.InSoftwareServiceTerritoryFlag && aPmrData.softwareServiceTerritory == null)
           throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for pmr update.");
       if (aFlags.InTerritoryNumberFlag && aPmrData.territoryNumber == null)
           throw new IllegalArgumentException("Invalid territoryNumber specified for pmr update.");
       // The URSF update value must be exactly 'U'. Any other char, including ' ', is rejected.
       if (aFlags.InURSFUpdateFlag && aPmrData.ursfUpdate != 'U')
           throw new IllegalArgumentException("Invalid URSFUpdate specified for pmr update.");
       if (aFlags.InUsersNameFlag && aPmrData.usersName == null)
           throw new IllegalArgumentException("Invalid usersName specified for pmr update.");

       if (aFlags.InVantiveCustomerIdFlag && aPmrData.customerID == null)
           throw new IllegalArgumentException("Invalid customerID specified for pmr update.");
       if (aFlags.InVantiveEMailSelectorFlag && aPmrData.emailSelector == null)
           throw new IllegalArgumentException("Invalid emailSelector specified for pmr update.");
       if (aFlags.InZIPCodeFlag && aPmrData.zipCode == null)
           throw new IllegalArgumentException("Invalid zipCode specified for pmr update.");

       // The header is filled in later, once length and numrecords are final.
       SdiHeader sdiHeader = new SdiHeader();

       // 256 header bytes plus the data of the seven fixed records
       // (signon, password, session, pmr number, branch, country, source)
       int length = 366;
       int numrecords = 7;

       // The call data adds four records, queue 6, center 3, PPG 2 and the one-byte S/H flag, for
       // 12 bytes in all. These match the four writes done under the same flag further down.
       if (aFlags.UpdateCallDataFlag) {
           length += 6;
           numrecords++;
           length += 3;
           numrecords++;
           length += 2;
           numrecords++;
           length += 1;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver1Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver2Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver3Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver4Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAdditionalResolver5Flag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InAPARNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InAssigneeFlag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InCallCategoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InCityFlag) {
           length += 10;
           numrecords++;
       }
       if (aFlags.InCommentLineFlag) {
           length += 54;
           numrecords++;
       }
       if (aFlags.InComponentIDFlag) {
           length += 12;
           numrecords++;
       }
       if (aFlags.InContactNameFlag) {
           length += 28;
           numrecords++;
       }
       if (aFlags.InContactPhone1Flag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InContactPhone2Flag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InCPUSerialFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InCPUTypeFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InCriticalSituationFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InCriticalSituationDescriptionFlag) {
           length += 14;
           numrecords++;
       }
       if (aFlags.InCustomerNameFlag) {
           length += 28;
           numrecords++;
       }
       if (aFlags.InCustomerNoFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InEmailAddressFlag) {
           length += 64;
           numrecords++;
       }
       if (aFlags.InEngineeringChangeTrackingFlag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InFollowupInfoFlag) {
           length += 12;
           numrecords++;
       }
       if (aFlags.InHardwareServiceTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InInstalledComponentLevelFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InInstalledSystemLevelFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InKeyword1Flag) {
           length += 18;
           numrecords++;
       }
       if (aFlags.InKeyword2Flag) {
           length += 9;
           numrecords++;
       }
       if (aFlags.InKeyword3Flag) {
           length += 15;
           numrecords++;
       }
       if (aFlags.InNextCenterFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNextQueueFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InNSSAuthorizedNameFlag) {
           length += 25;
           numrecords++;
       }
       if (aFlags.InNSSAuthorizedPhoneNumberFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InNSSBidNumberFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InNSSContractFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSContractHoursFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSContractTypeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNSSCustomerClaimedContractNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSCustomerNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InNSSCustomerProblemNumberFlag) {
           length += 10;
           numrecords++;
       }
       if (aFlags.InNSSMSBranchOfficeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InNSSOrderReferenceNumberFlag) {
           length += 13;
           numrecords++;
       }
       if (aFlags.InNSSOriginIdFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InNSSPartNumberFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InNSSServiceContractNumberFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSServiceHoursFlag) {
           length += 24;
           numrecords++;
       }
       if (aFlags.InNSSSpecialMessageFlag) {
           length += 70;
           numrecords++;
       }
       if (aFlags.InOrthogonalProbClassFlag) {
           // The orthogonal problem class is by far the largest record at 1152 bytes.
           length += 1152;
           numrecords++;
       }
       if (aFlags.InOwnerEmployeeNumberFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InOwnerPhoneNumberFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InOwnerTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InPriorityFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InProbSubRequestTypeFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InProbPIDNumberFlag) {
           length += 7;
           numrecords++;
       }
       if (aFlags.InProbPIDVRMNumberFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InPurgeControlFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InRegionFlag) {
           length += 2;
           numrecords++;
       }
       if (aFlags.InReleaseFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InResolverIdFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InResponderNotificationFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InScratchPadFlag) {
           // The scratch pad is always three records of 72 bytes each, 216 bytes of data plus 18
           // bytes of record overhead. So all three lines must be written even when some are
           // empty.
           length += 72 * 3;
           numrecords += 3;
       }
       if (aFlags.InSeverityFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InSeverityHWFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InSoftwareServiceBranchAndCountryFlag) {
           length += 6;
           numrecords++;
       }
       if (aFlags.InSoftwareServiceTerritoryFlag) {
           length += 3;
           numrecords++;
       }
       if (aFlags.InStateFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InStreetAddressFlag) {
           length += 19;
           numrecords++;
       }
       if (aFlags.InTargetDateFlag) {
           length += 8;
           numrecords++;
       }
       if (aFlags.InURSFUpdateFlag) {
           length += 1;
           numrecords++;
       }
       if (aFlags.InUsersNameFlag) {
           length += 22;
           numrecords++;
       }
       if (aFlags.InVantiveCustomerIdFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InVantiveEMailSelectorFlag) {
           length += 4;
           numrecords++;
       }
       if (aFlags.InZIPCodeFlag) {
           length += 9;
           numrecords++;
       }
       // This check runs before the buffer is allocated or the call is made, so a request with no
       // optional field flagged never goes out.
       if (numrecords == 7) // only the fixed records
           throw new IllegalArgumentException("PmrMgr update - no data updates requested");

       // 6 more bytes per record
       length = length + (6 * numrecords);

       // pos moves forward by whatever each addElement returns. Once the last record is written it
       // should equal length, given that the sizing section and the writing section agree.
       int pos = 0;
       int fieldLen = 0;

       // The size is fixed before any data is written. The header gets the same length and
       // numrecords, so neither value may change after this point.
       byte[] retBuffer = new byte[length];

       // prepare the DataStream Header

       System.arraycopy(sdiHeader.getHeader(aRetainInfo, length, numrecords, "PMPU"), 0, retBuffer, pos, 256);

       // The header always takes the first 256 bytes, and records start right after it.
       pos = pos + 256;

       // move signon
       fieldLen = 6;
       // Records go into the buffer in the order of these calls. The seven fixed records come
       // first and must stay first, because the 366 base length counts exactly these seven.
       pos = addElement(retBuffer, pos, 1236, fieldLen, aRetainInfo.getID());
       
       // move password
       fieldLen = 8;
       pos = addElement(retBuffer, pos, 1237, fieldLen,  aRetainInfo.getPW());
       
       // move session           
       fieldLen = 79;
       // The session record is always sent empty, but it still takes its full 79 bytes in the
       // length.
       pos = addElement(retBuffer, pos, 1384, fieldLen, "");

       // move pmrId
       fieldLen = 5;
       // PMR number, branch and country take 5, 3 and 3 bytes. All three were checked for null at
       // the top of the method.
       pos = addElement(retBuffer, pos, 4, fieldLen,  aPmrData.pmrId.getPmrNo());

       fieldLen = 3;
       pos = addElement(retBuffer, pos, 2, fieldLen,  aPmrData.pmrId.getBranch());

       fieldLen = 3;
       pos = addElement(retBuffer, pos, 3, fieldLen,  aPmrData.pmrId.getCountry());

       fieldLen = 6;
       // This is a fixed 6-character value and the seventh fixed record. Its 6 bytes are part of
       // the 366 base.
       pos = addElement(retBuffer, pos, 1273, fieldLen,  "NOTMCK");

       if (aFlags.UpdateCallDataFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 27, fieldLen,  aPmrData.callId.queue);

           fieldLen = 3;
           pos = addElement(retBuffer, pos, 41, fieldLen,  aPmrData.callId.center);

           fieldLen = 2;
           pos = addElement(retBuffer, pos, 550, fieldLen,  aPmrData.callId.getPPG());

           fieldLen = 1;
           // One byte, "H" or "S", decided by SoftHard.isHardware on the swHd value of pmrId.
           pos = addElement(retBuffer, pos, 1135, fieldLen, SoftHard.isHardware(aPmrData.pmrId.getSwHd()) ? "H" : "S");
       } // UpdateCallData Flag

       if (aFlags.InAdditionalResolver1Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2910, fieldLen,  aPmrData.additionalResolver1ID);
       }
       if (aFlags.InAdditionalResolver2Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2911, fieldLen,  aPmrData.additionalResolver2ID);
       }
       if (aFlags.InAdditionalResolver3Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2912, fieldLen,  aPmrData.additionalResolver3ID);
       }
       if (aFlags.InAdditionalResolver4Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2913, fieldLen,  aPmrData.additionalResolver4ID);
       }
       if (aFlags.InAdditionalResolver5Flag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2914, fieldLen,  aPmrData.additionalResolver5ID);
       }
       if (aFlags.InAPARNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 650, fieldLen,  aPmrData.aparNumber);
       }
       if (aFlags.InAssigneeFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 119, fieldLen,  aPmrData.assignee);
       }
       if (aFlags.InCallCategoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 259, fieldLen,  aPmrData.callCategory);
       }
       if (aFlags.InCityFlag) {
           fieldLen = 10;
           pos = addElement(retBuffer, pos, 1265, fieldLen,  aPmrData.cityHex);
       }
       if (aFlags.InCommentLineFlag) {
           fieldLen = 54;
           pos = addElement(retBuffer, pos, 42, fieldLen,  aPmrData.commentLine);
       }
       if (aFlags.InComponentIDFlag) {
           fieldLen = 12;
           pos = addElement(retBuffer, pos, 40, fieldLen,  aPmrData.componentID);
       }
       if (aFlags.InContactNameFlag) {
           fieldLen = 28;
           pos = addElement(retBuffer, pos, 19, fieldLen,  aPmrData.contactName);
       }
       if (aFlags.InContactPhone1Flag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 537, fieldLen,  aPmrData.contactPhone1);
       }
       if (aFlags.InContactPhone2Flag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 538, fieldLen,  aPmrData.contactPhone2);
       }
       if (aFlags.InCPUSerialFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 39, fieldLen,  aPmrData.cpuSerial);
       }
       if (aFlags.InCPUTypeFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 22, fieldLen,  aPmrData.cpuType);
       }
       if (aFlags.InCriticalSituationFlag) {
           fieldLen = 1;
           // Concatenating with "" turns the char into a one-character string for the 1-byte
           // field. The same pattern is used for every char-typed field below.
           pos = addElement(retBuffer, pos, 284, fieldLen,  ""+aPmrData.criticalSituation);
       }
       if (aFlags.InCriticalSituationDescriptionFlag) {
           fieldLen = 14;
           pos = addElement(retBuffer, pos, 2494, fieldLen,  ""+aPmrData.criticalSituationDescription);
       }
       if (aFlags.InCustomerNameFlag) {
           fieldLen = 28;
           pos = addElement(retBuffer, pos, 14, fieldLen,  aPmrData.customerName );
       }
       if (aFlags.InCustomerNoFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 11, fieldLen,  aPmrData.customerNumber );
       }
       if (aFlags.InEmailAddressFlag) {
           fieldLen = 64;
           pos = addElement(retBuffer, pos, 2497, fieldLen,  aPmrData.emailAddress );
       }
       if (aFlags.InEngineeringChangeTrackingFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 619, fieldLen,  aPmrData.engineeringchangeTrackingInfo);
       }
       if (aFlags.InFollowupInfoFlag) {
           // a 5 character value gets the "AANNNN/" prefix
           String yearMonthStr = null;
           // Only a 5-character value gets the 7-character prefix, which gives exactly the 12-byte
           // field width (7 + 5 = 12). Other lengths are passed on unchanged. A null value cannot
           // reach this point, because it is rejected during validation when this flag is set.
           if (aPmrData.followupInfo.length() == 5) {
               yearMonthStr = "AANNNN/"+ aPmrData.followupInfo;
           } else {
               yearMonthStr = aPmrData.followupInfo;
           }
           fieldLen = 12;
           pos = addElement(retBuffer, pos, 652, fieldLen,  yearMonthStr);
       }
       if (aFlags.InHardwareServiceTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 542, fieldLen,  aPmrData.hardwareServiceTerritory);
       }
       if (aFlags.InInstalledComponentLevelFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 261, fieldLen,  aPmrData.componentInstalledLevel);
       }
       if (aFlags.InInstalledSystemLevelFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 260, fieldLen,  aPmrData.systemInstalledLevel);
       }
       if (aFlags.InKeyword1Flag) {
           fieldLen = 18;
           pos = addElement(retBuffer, pos, 262, fieldLen,  aPmrData.keyword1);
       }
       if (aFlags.InKeyword2Flag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 668, fieldLen,  aPmrData.keyword2);
       }
       if (aFlags.InKeyword3Flag) {
           fieldLen = 15;
           pos = addElement(retBuffer, pos, 2424, fieldLen,  aPmrData.keyword3);
       }
       if (aFlags.InNextCenterFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 693, fieldLen,  aPmrData.nextCenter);
       }
       if (aFlags.InNextQueueFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 692, fieldLen,  aPmrData.nextQueue);
       }
       if (aFlags.InNSSAuthorizedNameFlag) {
           fieldLen = 25;
           pos = addElement(retBuffer, pos, 2169, fieldLen,  aPmrData.authorizedName);
       }
       if (aFlags.InNSSAuthorizedPhoneNumberFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 2170, fieldLen, aPmrData.authorizedPhoneNumber );
       }
       if (aFlags.InNSSBidNumberFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 2161, fieldLen,  aPmrData.bidNumber);
       }
       if (aFlags.InNSSContractFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2160, fieldLen,  aPmrData.nssContract);
       }
       if (aFlags.InNSSContractHoursFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2167, fieldLen,  aPmrData.nssContractHours);
       }
       if (aFlags.InNSSContractTypeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2164, fieldLen,  aPmrData.nssContractType);
       }
       if (aFlags.InNSSCustomerClaimedContractNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2163, fieldLen,  aPmrData.customerClaimedContractNumber);
       }
       if (aFlags.InNSSCustomerNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2171, fieldLen,  aPmrData.customerNumber);
       }
       if (aFlags.InNSSCustomerProblemNumberFlag) {
           fieldLen = 10;
           pos = addElement(retBuffer, pos, 2166, fieldLen,  aPmrData.customerProblemNumber);
       }
       if (aFlags.InNSSMSBranchOfficeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2156, fieldLen,  aPmrData.nssMsBranchOffice);
       }
       if (aFlags.InNSSOrderReferenceNumberFlag) {
           fieldLen = 13;
           pos = addElement(retBuffer, pos, 2211, fieldLen,  aPmrData.nssOrderReferenceNumber);
       }
       if (aFlags.InNSSOriginIdFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 2165, fieldLen,  aPmrData.originId);
       }
       if (aFlags.InNSSPartNumberFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 2157, fieldLen,  aPmrData.partNumber);
       }
       if (aFlags.InNSSServiceContractNumberFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2162, fieldLen,  aPmrData.serviceContractNumber );
       }
       if (aFlags.InNSSServiceHoursFlag) {
           fieldLen = 24;
           pos = addElement(retBuffer, pos, 2168, fieldLen,  aPmrData.serviceHours);
       }
       if (aFlags.InNSSSpecialMessageFlag) {
           fieldLen = 70;
           pos = addElement(retBuffer, pos, 2159, fieldLen,  aPmrData.specialMessage);
       }
       if (aFlags.InOrthogonalProbClassFlag) {
           fieldLen = 1152;
           // This call uses the addElement overload that takes an extra boolean before the value.
           pos = addElement(retBuffer, pos, 592, fieldLen, true, aPmrData.orthogonalProbClass);
       }
       if (aFlags.InOwnerEmployeeNumberFlag) {
           fieldLen = 6;
           // This call uses the overload with the boolean placed before the element id, and it
           // passes the width directly instead of fieldLen.
           pos = addElement(retBuffer, pos, true, 135, 6,  aPmrData.ownerEmployeeNumber);
       }
       if (aFlags.InOwnerPhoneNumberFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 134, 19, aPmrData.ownerPhoneNumber);
       }
       if (aFlags.InOwnerTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 136, fieldLen,  aPmrData.ownerTerritory);
       }

       if (aFlags.InPriorityFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 23, fieldLen, ""+aPmrData.priority);
       }
       if (aFlags.InProbPIDNumberFlag) {
           fieldLen = 7;
           pos = addElement(retBuffer, pos, 2423, fieldLen, aPmrData.probPIDNumber);
       }
       if (aFlags.InProbPIDVRMNumberFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2425, fieldLen, aPmrData.probPIDVRMNumber);
       }
       if (aFlags.InProbSubRequestTypeFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 2419, fieldLen,  aPmrData.probSubRequestType );
       }
       if (aFlags.InPurgeControlFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 708, fieldLen, ""+aPmrData.purgeControlFlag);
       }
       if (aFlags.InRegionFlag) {
           fieldLen = 2;
           pos = addElement(retBuffer, pos, 621, fieldLen,  aPmrData.region);
       }
       if (aFlags.InReleaseFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 258, fieldLen,  aPmrData.release);
       }
       if (aFlags.InResolverIdFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 2509, fieldLen,  aPmrData.resolverId);
       }
       if (aFlags.InResponderNotificationFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 108, fieldLen, ""+aPmrData.responderNotificationFlag);
       }
       if (aFlags.InScratchPadFlag) {
           // A null or empty line is replaced by a single space, so all three counted records are
           // still written. This writes back into the caller's PmrData, so the caller sees " " in
           // place of null afterwards.
           if ((aPmrData.scratchPad.line1 == null) || (aPmrData.scratchPad.line1.length() == 0)) {
               aPmrData.scratchPad.line1 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1239, fieldLen, aPmrData.scratchPad.line1 );
       }
       
       // This is the second of the three scratch pad records, with the same space substitution as
       // the first.
       if (aFlags.InScratchPadFlag) {
           if ((aPmrData.scratchPad.line2 == null) || (aPmrData.scratchPad.line2.length() == 0)) {
               aPmrData.scratchPad.line2 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1240, fieldLen, aPmrData.scratchPad.line2);
       }
       
       // This is the third scratch pad record, with the same space substitution as the first.
       if (aFlags.InScratchPadFlag) {
           if ((aPmrData.scratchPad.line3 == null) || (aPmrData.scratchPad.line3.length() == 0)) {
               aPmrData.scratchPad.line3 = new String(" ");
           }
           fieldLen = 72;
           pos = addElement(retBuffer, pos, 1241, fieldLen, aPmrData.scratchPad.line3);
       }
       if (aFlags.InSeverityFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 657, fieldLen, ""+aPmrData.severity);
       }
       if (aFlags.InSeverityHWFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 677, fieldLen, ""+aPmrData.severityHW);
       }
       if (aFlags.InSoftwareServiceBranchAndCountryFlag) {
           fieldLen = 6;
           pos = addElement(retBuffer, pos, 273, fieldLen,  aPmrData.softwareServiceBranchAndCountry);
       }

       if (aFlags.InSoftwareServiceTerritoryFlag) {
           fieldLen = 3;
           pos = addElement(retBuffer, pos, 274, fieldLen,  aPmrData.softwareServiceTerritory);
       }

       if (aFlags.InStateFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 1267, fieldLen,  aPmrData.stateHex);
       }

       if (aFlags.InStreetAddressFlag) {
           fieldLen = 19;
           pos = addElement(retBuffer, pos, 1263, fieldLen,  aPmrData.streetAddressHex);
       }

       if (aFlags.InTargetDateFlag) {
           fieldLen = 8;
           pos = addElement(retBuffer, pos, 618, fieldLen,  aPmrData.targetDate);
       }
       if (aFlags.InURSFUpdateFlag) {
           fieldLen = 1;
           pos = addElement(retBuffer, pos, 1999, fieldLen, ""+aPmrData.ursfUpdate);
       }
       if (aFlags.InUsersNameFlag) {
           fieldLen = 22;
           pos = addElement(retBuffer, pos, 713, fieldLen,  aPmrData.usersName);
       }

       if (aFlags.InVantiveCustomerIdFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 2209, fieldLen, aPmrData.customerID );
       }
       if (aFlags.InVantiveEMailSelectorFlag) {
           fieldLen = 4;
           pos = addElement(retBuffer, pos, 2210, fieldLen, aPmrData.emailSelector);
       }
       if (aFlags.InZIPCodeFlag) {
           fieldLen = 9;
           pos = addElement(retBuffer, pos, 1268, fieldLen,  aPmrData.zipCode);
       }

       // The timeout is read once here and handed to makeTheCall.
       int localTimeout = aRetainInfo.getSocketTimeout();
       // insert the signon and password into the call
       this.mySignon = aRetainInfo.getID();
       // Seven spaces are appended so that a password shorter than eight characters still has
       // eight characters for the 8-byte conversion below. For example, a 1-character password
       // becomes 8 characters.
       this.myPassword = aRetainInfo.getPW() +"       ";
   
       signonArray  = ByteHelper.StringToBytes(mySignon, 6); // bytes of real signon
       // The signon is converted to EBCDIC as a whole array. The password is converted one byte at
       // a time in the loop below.
       signonArray  =  AsciiToEbcdic.asc2ebc(signonArray); 
       passwordArray = ByteHelper.StringToBytes(myPassword, 8); // bytes of real pw
   
       // each password byte goes to EBCDIC, then is shifted down by 63
       for (int pli = 0; pli < 8; pli++) {
	     // The loop bound is fixed at 8 and matches the 8-byte passwordArray built just above.
	     passwordArray[pli] = AsciiToEbcdic.asc2ebc(passwordArray[pli]);
	     int plitest = ByteHelper.IntFromByte(passwordArray[pli])-63;
   	     passwordArray[pli] = ByteHelper.ByteFromIntLow(plitest);
       }
   
       // The IP-name setting only selects which makeTheCall overload is used. The overload taking
       // the extra false argument is used when it is set.
       if (aRetainInfo.getUseIPName()) {
          aCodedMsg = makeTheCall(aRetainInfo.getNode(), retBuffer, sdiHeader,  localTimeout, aRetainInfo, false);
       } else {
          aCodedMsg = makeTheCall(aRetainInfo.getNode(), retBuffer, sdiHeader,  localTimeout, aRetainInfo);
       }

       // check error code here.

       int returnCode = aRetainInfo.getReturnCode();
       // Every nonzero return code ends in a RETAINSDIException. The fourth text argument tells
       // apart which branch threw it.
       if (returnCode != 0) {
           // These values are stored in instance fields and stay on this object after the call.
           returnErrorMessage = aRetainInfo.getReturnErrorMessage();
           fromBrowser = aRetainInfo.getReqFromBrowser();
           if (returnErrorMessage) { /* use error message */
               /* parse rtnmsg */

               PmrData[] rData = getErrorMessage(aCodedMsg);

               // An empty result from getErrorMessage falls through to the "Not Returned 2"
               // exception.
               if (rData.length > 0) {
                   String errmsg = rData[0].errorMessage.trim();

                   if (errmsg == null || errmsg.length() == 0)
                       throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
                           "updatePMR 1", "Error Message Not Returned 1", aRetainInfo.getNodeName());
                   else {
                       // A browser request gets the message text without the return code. Other
                       // callers get both.
                       if (fromBrowser)
                           throw new RETAINSDIException(returnCode, "Message "+errmsg+" from PmrMgr.updatePMR PMPU",
                           "updatePMR 1", "Error Message Returned 1", aRetainInfo.getNodeName());
                       else
                           throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") - Error message - ("
                               + errmsg + ") from PmrMgr.updatePMR PMPU", "updatePMR 1", "Error Message Returned 2",
                           aRetainInfo.getNodeName());
                   }
               } else
                   throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
                       "updatePMR 1", "Error Message Not Returned 2", aRetainInfo.getNodeName());
           } // return error msg was set
           // This is reached only when returnErrorMessage is false, since every path inside the
           // block above throws.
           throw new RETAINSDIException(returnCode, "Return Code (" + returnCode + ") from PmrMgr.updatePMR PMPU",
               "updatePMR 1", "Error Message Not Requested", aRetainInfo.getNodeName());
       } // return code not 0

       // This is reached only when the return code is 0. The reply is still checked for errors.
       checkForError(aCodedMsg); // check the reply for errors

   } // updatePMR
}
