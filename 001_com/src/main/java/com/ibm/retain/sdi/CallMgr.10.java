package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Builds one PMR update request as a 256-byte header followed by tagged elements, sends it, and
 * turns a nonzero return code into a RETAINSDIException. updatePMR overwrites these fields on
 * every call, so they hold the state of the last request.
 */
public class CallMgr extends SDITransactionBase
{
  String mySignon= null;
  String myPassword = null;
  byte[] signonArray = new byte[6];
  byte[] passwordArray = new byte[8];
  /**
   * Set from oInfo only when a call returns a nonzero code; they choose how the error text is
   * worded.
   */
  boolean fromBrowser = false;
  boolean returnErrorMessage = false;


  /**
   * Runs in four phases: validate the input, size the buffer, fill it, then send and check the
   * reply. Every IllegalArgumentException below is thrown before any bytes are built or sent. pmr
   * and cf must be non-null, or the first dereference fails with a NullPointerException.
   */
  public void updatePMR(CallData pmr,
                        CallFlags cf,
                        RetainInfo oInfo) throws IllegalArgumentException, RETAINSDIException {

    // check the validity of all data going into this routine
    if (pmr.pmrId == null) {
      throw new IllegalArgumentException("Invalid PmrID specified for pmr update.");
    }

    // The PMR number, branch and country are always written, so they are required whatever the
    // flags say.
    if (pmr.pmrId.getPmrNo() == null) {
      throw new IllegalArgumentException("Invalid Pmr Number specified for pmr update.");
    }
    if (pmr.pmrId.getBranch() == null) {
      throw new IllegalArgumentException("Invalid Branch specified for pmr update.");
    }
    if (pmr.pmrId.getCountry() == null) {
      throw new IllegalArgumentException("Invalid Country specified for pmr update.");
    }

    // Call data is checked only when it will be sent. A queue of 1 to 6 characters fits the
    // six-byte queue element, and the center must be exactly three characters to fill its element.
    if (cf.UpdateCallDataFlag) {
      if ((pmr.callId.queue == null) ||
          (pmr.callId.queue.length() <= 0) ||
          (pmr.callId.queue.length() > 6)) {
        throw new IllegalArgumentException("Invalid Queue specified for pmr update.");
      }
      if ((pmr.callId.center == null) ||
          (pmr.callId.center.length() != 3)) {
        throw new IllegalArgumentException("Invalid Center specified for pmr update.");
      }
      // PPG must be a non-empty array; it is written as a two-byte element.
      if ((pmr.callId.PPG == null) ||
          (pmr.callId.PPG.length <= 0)) {
        throw new IllegalArgumentException("Invalid PPG specified for pmr update.");
      }

      // A blank flag is treated as not set.
      if (pmr.softwareHardwareFlag == ' ') {
        throw new IllegalArgumentException("Invalid softwareHardwareFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }      // end if Updating CallData (can also update without it)

    // Each optional field is checked only when its flag requests it, and only for null. Lengths
    // are not checked here; each value is written into a fixed-length element below.
    if (cf.InAdditionalResolver1Flag) {
      if (pmr.additionalResolver1ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver2Flag) {
      if (pmr.additionalResolver2ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver3Flag) {
      if (pmr.additionalResolver3ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver3 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver4Flag) {
      if (pmr.additionalResolver4ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver4 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAdditionalResolver5Flag) {
      if (pmr.additionalResolver5ID == null) {
        throw new IllegalArgumentException("Invalid additionalResolver5 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAPARNumberFlag) {
      if (pmr.aparNumber == null) {
        throw new IllegalArgumentException("Invalid aparNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InAssigneeFlag) {
      if (pmr.assignee == null) {
        throw new IllegalArgumentException("Invalid assignee specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCityFlag) {
      if (pmr.city == null) {
        throw new IllegalArgumentException("Invalid city specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCommentLineFlag) {
      if (pmr.commentLine == null) {
        throw new IllegalArgumentException("Invalid commentLine specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InComponentIDFlag) {
      if (pmr.componentID == null) {
        throw new IllegalArgumentException("Invalid componentID specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactNameFlag) {
      if (pmr.contactName == null) {
        throw new IllegalArgumentException("Invalid contactName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactPhone1Flag) {
      if (pmr.contactPhone1 == null) {
        throw new IllegalArgumentException("Invalid contactPhone1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InContactPhone2Flag) {
      if (pmr.contactPhone2 == null) {
        throw new IllegalArgumentException("Invalid contactPhone2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCPUSerialFlag) {
      if (pmr.cpuSerial == null) {
        throw new IllegalArgumentException("Invalid cpuSerial specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCPUTypeFlag) {
      if (pmr.cpuType == null) {
        throw new IllegalArgumentException("Invalid cpuType specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InCustomerNameFlag) {
      if (pmr.customerName == null) {
        throw new IllegalArgumentException("Invalid customer name specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InEmailAddressFlag) {
      if (pmr.emailAddress == null) {
        throw new IllegalArgumentException("Invalid emailAddress specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InEngineeringChangeTrackingFlag) {
      if (pmr.engineeringchangeTrackingInfo == null) {
        throw new IllegalArgumentException("Invalid engineeringchangeTrackingInfo specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InFollowupInfoFlag) {
      if (pmr.followupInfo == null) {
        throw new IllegalArgumentException("Invalid followupInfo specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InInstalledComponentLevelFlag) {
      if (pmr.componentInstalledLevel == null) {
        throw new IllegalArgumentException("Invalid componentInstalledLevel specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InInstalledSystemLevelFlag) {
     if (pmr.systemInstalledLevel == null) {
        throw new IllegalArgumentException("Invalid systemInstalledLevel specified for "
         + "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword1Flag) {
      if (pmr.keyword1 == null) {
        throw new IllegalArgumentException("Invalid keyword1 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword2Flag) {
      if (pmr.keyword2 == null) {
        throw new IllegalArgumentException("Invalid keyword2 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InKeyword3Flag) {
      if (pmr.keyword3 == null) {
        throw new IllegalArgumentException("Invalid keyword3 specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNextCenterFlag) {
      if (pmr.nextCenter == null) {
        throw new IllegalArgumentException("Invalid nextCenter specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNextQueueFlag) {
      if (pmr.nextQueue == null) {
        throw new IllegalArgumentException("Invalid nextQueue specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSAuthorizedNameFlag) {
      if (pmr.authorizedName == null) {
        throw new IllegalArgumentException("Invalid authorizedName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSAuthorizedPhoneNumberFlag) {
      if (pmr.authorizedPhoneNumber == null) {
        throw new IllegalArgumentException("Invalid authorizedPhoneNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSBidNumberFlag) {
      if (pmr.bidNumber == null) {
        throw new IllegalArgumentException("Invalid bidNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSMSBranchOfficeFlag) {
      if (pmr.getNSSMsBranchOffice() == null) {
        throw new IllegalArgumentException("Invalid Nss Ms branch specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractFlag) {
      if (pmr.nssContract == null) {
        throw new IllegalArgumentException("Invalid nssContract specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractHoursFlag) {
      if (pmr.nssContractHours == null) {
        throw new IllegalArgumentException("Invalid nssContractHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSContractTypeFlag) {
      if (pmr.nssContractType == null) {
        throw new IllegalArgumentException("Invalid nssContractHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerClaimedContractNumberFlag) {
      if (pmr.customerClaimedContractNumber == null) {
        throw new IllegalArgumentException("Invalid customerClaimedContractNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerNumberFlag) {
      if (pmr.customerNo == null) {
        throw new IllegalArgumentException("Invalid customerNo specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSCustomerProblemNumberFlag) {
      if (pmr.customerProblemNumber == null) {
        throw new IllegalArgumentException("Invalid customerProblemNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSOrderReferenceNumberFlag) {
      if (pmr.nssOrderReferenceNumber == null) {
        throw new IllegalArgumentException("Invalid nssOrderReferenceNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSOriginIdFlag) {
      if (pmr.originId == null)  {
        throw new IllegalArgumentException("Invalid originId specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSPartNumberFlag) {
      if (pmr.partNumber == null) {
        throw new IllegalArgumentException("Invalid partNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSServiceContractNumberFlag) {
      if (pmr.serviceContractNumber == null) {
        throw new IllegalArgumentException("Invalid serviceContractNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSServiceHoursFlag) {
      if (pmr.serviceHours == null) {
        throw new IllegalArgumentException("Invalid serviceHours specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InNSSSpecialMessageFlag) {
      if (pmr.specialMessage == null) {
        throw new IllegalArgumentException("Invalid specialMessage specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerEmployeeNumberFlag) {
      if (pmr.ownerEmployeeNumber == null) {
        throw new IllegalArgumentException("Invalid ownerEmployeeNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerPhoneNumberFlag) {
      if (pmr.ownerPhoneNumber == null) {
        throw new IllegalArgumentException("Invalid ownerPhoneNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InOwnerTerritoryFlag) {
      if (pmr.ownerTerritory == null) {
        throw new IllegalArgumentException("Invalid ownerTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // Only the follow-up's user ID is checked. The personalizedFup object itself must exist, or
    // this line throws a NullPointerException.
    if (cf.InPersonalizedFup1Flag) {
      if (pmr.personalizedFup1.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup1.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup2Flag) {
      if (pmr.personalizedFup2.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup2.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup4Flag) {
      if (pmr.personalizedFup4.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup4.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup5Flag) {
      if (pmr.personalizedFup5.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup5.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup6Flag) {
      if (pmr.personalizedFup6.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup6.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup7Flag) {
      if (pmr.personalizedFup7.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup7.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup8Flag) {
      if (pmr.personalizedFup8.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup8.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup9Flag) {
      if (pmr.personalizedFup9.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup9.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPersonalizedFup10Flag) {
      if (pmr.personalizedFup10.getUserId() == null) {
        throw new IllegalArgumentException("Invalid personalizedFup10.userId for CallMgr.updatePMR");
      }
    }

    if (cf.InPrimaryFupCenterFlag) {
      if (pmr.primaryFupCenter == null) {
        throw new IllegalArgumentException("Invalid PrimaryFupCenter for CallMgr.updatePMR");
      }
    }

    if (cf.InPrimaryFupQueueFlag) {
      if (pmr.primaryFupQueue == null) {
        throw new IllegalArgumentException("Invalid PrimaryFupQueue for CallMgr.updatePMR");
      }
    }

    if (cf.InProbSubRequestTypeFlag) {
      if (pmr.probSubRequestType == null) {
        throw new IllegalArgumentException("Invalid problem SubRequest Type specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // For single-character fields, a blank space counts as missing.
    if (cf.InPurgeControlFlag) {
      if (pmr.purgeControlFlag == ' ') {
        throw new IllegalArgumentException("Invalid purgeControlFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InRegionFlag) {
      if (pmr.region == null) {
        throw new IllegalArgumentException("Invalid region specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InReleaseFlag) {
      if (pmr.release == null) {
        throw new IllegalArgumentException("Invalid release specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InResolverIdFlag) {
      if (pmr.resolverId == null) {
        throw new IllegalArgumentException("Invalid resolverId specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InResponderNotificationFlag) {
      if (pmr.responderNotificationFlag == ' ') {
        throw new IllegalArgumentException("Invalid responderNotificationFlag specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if ((cf.InSeverityFlag) &&
        (pmr.severity == ' ')) {
      throw new IllegalArgumentException("Invalid severity specified for " +
        "CallMgr.updatePMR.");
    }

    if ((cf.InSeverityHWFlag) &&
        (pmr.severityHW == ' ')) {
      throw new IllegalArgumentException("Invalid severityHW specified for " +
        "CallMgr.updatePMR.");
    }

    if (cf.InSoftwareServiceBranchAndCountryFlag) {
      if (pmr.softwareServiceBranchAndCountry == null) {
        throw new IllegalArgumentException("Invalid softwareServiceBranchAndCountry specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
      if (pmr.softwareServiceTerritory == null) {
        throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
      if (pmr.softwareServiceTerritory == null) {
        throw new IllegalArgumentException("Invalid softwareServiceTerritory specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InStateFlag) {
      if (pmr.state == null) {
        throw new IllegalArgumentException("Invalid state specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InStreetAddressFlag) {
      if (pmr.streetAddress == null) {
        throw new IllegalArgumentException("Invalid streetAddress specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InTerritoryNumberFlag) {
      if (pmr.territoryNumber == null) {
        throw new IllegalArgumentException("Invalid territoryNumber specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // targetDate is not checked

    if (cf.InUsersNameFlag) {
      if (pmr.usersName == null) {
        throw new IllegalArgumentException("Invalid usersName specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InVantiveCustomerIdFlag) {
      if (pmr.customerID == null) {
        throw new IllegalArgumentException("Invalid customerID specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InVantiveEMailSelectorFlag) {
      if (pmr.emailSelector == null) {
        throw new IllegalArgumentException("Invalid emailSelector specified for " +
        "CallMgr.updatePMR.");
      }
    }

    if (cf.InZIPCodeFlag) {
      if (pmr.zipCode == null) {
        throw new IllegalArgumentException("Invalid zipCode specified for " +
        "CallMgr.updatePMR.");
      }
    }

    // build the header
    SdiHeader sHeader = new SdiHeader();
    // Counts the seven fixed elements always written at the start of the body. Each requested flag
    // adds to this count.
    int numberOfFields = 7;

    // 256 byte header plus the data of the seven identifying elements
    int startingValue = 366;
    // if we are changing the callData record
    if (cf.UpdateCallDataFlag) {
      // These match the queue (6), center (3), PPG (2) and software/hardware flag (1) elements
      // written after all the optional fields.
      startingValue += 6 +
                      3 +
                      2 +
                      1;
      numberOfFields += 4;
    }

    // Each byte count in this sizing block must equal the length that addElement is given below
    // for the same flag. Otherwise outArray is sized differently from the bytes actually written.
    if (cf.InAdditionalResolver1Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver2Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver3Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver4Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAdditionalResolver5Flag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InAPARNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.InAssigneeFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InCityFlag) {
      startingValue += 10;
      numberOfFields++;
    }

    if (cf.InCommentLineFlag) {
      startingValue += 54;
      numberOfFields++;
    }

    if (cf.InComponentIDFlag) {
      startingValue += 12;
      numberOfFields++;
    }

    if (cf.InContactNameFlag) {
      startingValue += 28;
      numberOfFields++;
    }

    if (cf.InContactPhone1Flag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InContactPhone2Flag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InCPUSerialFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.InCPUTypeFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InCustomerNameFlag) {
      startingValue += 28;
      numberOfFields++;
    }

    if (cf.InEmailAddressFlag) {
      startingValue += 64;
      numberOfFields++;
    }

    if (cf.InEngineeringChangeTrackingFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InKeyword1Flag) {
      startingValue += 18;
      numberOfFields++;
    }

    if (cf.InKeyword2Flag) {
      startingValue += 9;
      numberOfFields++;
    }

    if (cf.InKeyword3Flag) {
      startingValue += 15;
      numberOfFields++;
    }

    if (cf.InFollowupInfoFlag) {
      startingValue += 12;
      numberOfFields++;
    }

    if (cf.InHardwareServiceTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InInstalledComponentLevelFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InInstalledSystemLevelFlag) {
      startingValue += 4;
      numberOfFields++;
    }

    if (cf.InNextCenterFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.InNextQueueFlag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.NSSAuthorizedNameFlag) {
      startingValue += 25;
      numberOfFields++;
    }

    if (cf.NSSAuthorizedPhoneNumberFlag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.NSSBidNumberFlag) {
      startingValue += 8;
      numberOfFields++;
    }

    if (cf.NSSContractFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSContractHoursFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSContractTypeFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.NSSCustomerClaimedContractNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSCustomerNumberFlag) {
      startingValue += 7;
      numberOfFields++;
    }

    if (cf.NSSCustomerProblemNumberFlag) {
      startingValue += 10;
      numberOfFields++;
    }

    if (cf.NSSMSBranchOfficeFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.NSSOrderReferenceNumberFlag) {
      startingValue += 13;
      numberOfFields++;
    }

    if (cf.NSSOriginIdFlag) {
      startingValue += 1;
      numberOfFields++;
    }

    if (cf.NSSPartNumberFlag) {
      startingValue += 8;
      numberOfFields++;
    }

    if (cf.NSSServiceContractNumberFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSServiceHoursFlag) {
      startingValue += 24;
      numberOfFields++;
    }

    if (cf.NSSSpecialMessageFlag) {
      startingValue += 70;
      numberOfFields++;
    }

    if (cf.InOwnerEmployeeNumberFlag) {
      startingValue += 6;
      numberOfFields++;
    }

    if (cf.InOwnerPhoneNumberFlag) {
      startingValue += 19;
      numberOfFields++;
    }

    if (cf.InOwnerTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup1Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup2Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup3Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup4Flag) {
      startingValue += 66;
      numberOfFields++;
    }

    if (cf.InPersonalizedFup5Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup6Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup7Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup8Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup9Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPersonalizedFup10Flag) {
      startingValue += 66;
      numberOfFields++;
    }
    if (cf.InPrimaryFupCenterFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InPrimaryFupQueueFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InProbSubRequestTypeFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InPurgeControlFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InRegionFlag) {
      startingValue += 2;
      numberOfFields++;
    }
    if (cf.InReleaseFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InResolverIdFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InResponderNotificationFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    // Three scratch-pad lines of 72 bytes each add 216 bytes and three elements.
    if (cf.InScratchPadFlag) {
      startingValue += 3 * 72;
      numberOfFields += 3;
    }
    if (cf.InSeverityFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InSeverityHWFlag) {
      startingValue += 1;
      numberOfFields++;
    }
    if (cf.InSoftwareServiceBranchAndCountryFlag) {
      startingValue += 6;
      numberOfFields++;
    }
    if (cf.InSoftwareServiceTerritoryFlag) {
      startingValue += 3;
      numberOfFields++;
    }
    if (cf.InStateFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InStreetAddressFlag) {
      startingValue += 19;
      numberOfFields++;
    }
    if (cf.InTargetDateFlag) {
      startingValue += 8;
      numberOfFields++;
    }
    if (cf.InUsersNameFlag) {
      startingValue += 22;
      numberOfFields++;
    }
    if (cf.InVantiveCustomerIdFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InVantiveEMailSelectorFlag) {
      startingValue += 4;
      numberOfFields++;
    }
    if (cf.InZIPCodeFlag) {
      startingValue += 9;
      numberOfFields++;
    }

    // A count still at 7 means only the fixed identifying elements would be sent, so the request
    // is refused before anything is built.
    if (numberOfFields == 7) {
      throw new IllegalArgumentException("PmrMgr update - no data updates requested");
    }
    // each element takes six bytes besides its data
    int totalSize = startingValue + (6 * numberOfFields);
    byte[] outArray = new byte[totalSize];
    int offset = 0;

    // The header takes the final size and element count, so it can only be built after all the
    // sizing above. Exactly 256 bytes of it are copied.
    System.arraycopy(sHeader.getHeader(oInfo,
                                  totalSize,
                                  numberOfFields,
                                  "PMPU"),
                      0,
                      outArray,
                      offset,
                      256);

    // Each addElement call returns the offset just past the element it wrote, and the next call
    // continues from there.
    offset += 256;
    // The order of these seven fixed elements is fixed, and their lengths make up the 110 bytes
    // counted in startingValue.
    offset = addElement(outArray, offset,
            1236, 6, oInfo.getID());
    offset = addElement(outArray, offset,
            1237, 8, oInfo.getPW());
    offset = addElement(outArray, offset,
            1384, 79, "");
    offset = addElement(outArray, offset,
            4,
            5,
            pmr.pmrId.getPmrNo());
    offset = addElement(outArray, offset,
            2,
            3,
            pmr.pmrId.getBranch());
    offset = addElement(outArray, offset,
            3,
            3,
            pmr.pmrId.getCountry());
    // The six-character literal exactly fills its six-byte element.
    offset = addElement(outArray, offset, 1273, 6, "NOTMCK");

    // add all the data before we do any sending to systems
    if (cf.InAdditionalResolver1Flag) {
        offset = addElement(outArray,offset,
                          2910,
                          6,
                          pmr.additionalResolver1ID);
    }

    if (cf.InAdditionalResolver2Flag) {
        offset = addElement(outArray,offset,
                          2911,
                          6,
                          pmr.additionalResolver2ID);
    }

    if (cf.InAdditionalResolver3Flag) {
        offset = addElement(outArray,offset,
                          2912,
                          6,
                          pmr.additionalResolver3ID);
    }

    if (cf.InAdditionalResolver4Flag) {
        offset = addElement(outArray,offset,
                          2913,
                          6,
                          pmr.additionalResolver4ID);
    }

    if (cf.InAdditionalResolver5Flag) {
        offset = addElement(outArray,offset,
                          2914,
                          6,
                          pmr.additionalResolver5ID);
    }

    if (cf.InAPARNumberFlag) {
        offset = addElement(outArray,offset,
                          650,
                          7,
                          pmr.aparNumber);
    }

    if (cf.InAssigneeFlag) {
        offset = addElement(outArray,offset,
                          119,
                          9,
                          pmr.assignee);
    }

    if (cf.InCityFlag) {
        offset = addElement(outArray,offset,
                          1265,
                          10,
                          pmr.cityHex);
    }

    if (cf.InCommentLineFlag) {
        offset = addElement(outArray,offset,
                          42,
                          54,
                          pmr.commentLine);
    }

    if (cf.InComponentIDFlag) {
        offset = addElement(outArray,offset,
                          40,
                          12,
                          pmr.componentID);
    }

    if (cf.InContactNameFlag) {
        offset = addElement(outArray,offset,
                          19,
                          28,
                          pmr.contactName);
    }

    if (cf.InContactPhone1Flag) {
        offset = addElement(outArray,offset,
                          537,
                          19,
                          pmr.contactPhone1);
    }

    if (cf.InContactPhone2Flag) {
        offset = addElement(outArray,offset,
                          538,
                          19,
                          pmr.contactPhone2);
    }

    if (cf.InCPUSerialFlag) {
        offset = addElement(outArray,offset,
                          39,
                          7,
                          pmr.cpuSerial);
    }

    if (cf.InCPUTypeFlag) {
        offset = addElement(outArray,offset,
                          22,
                          4,
                          pmr.cpuType);
    }

    if (cf.InCustomerNameFlag) {
        offset = addElement(outArray,offset,
                          14,
                          28,
                          pmr.customerName);
    }

    if (cf.InEngineeringChangeTrackingFlag) {
        offset = addElement(outArray,offset,
                          619,
                          9,
                          pmr.engineeringchangeTrackingInfo);
    }

    if (cf.InEmailAddressFlag) {
        offset = addElement(outArray, offset,
            2497,
            64,
            pmr.emailAddress);
    }

   if (cf.InFollowupInfoFlag) {
        String temp = null;
        // a five character value gets the default prefix
        if (pmr.followupInfo.length() == 5) {
            // "AANNNN/" is seven characters, so a five-character value grows to exactly 12, the
            // element length. Any other length is passed unchanged.
            temp = "AANNNN/" + pmr.followupInfo;
        }
        else {
            temp = pmr.followupInfo;
        }
        offset = addElement(outArray,offset,
                          652,
                          12,
                          temp);
    }

    if (cf.InHardwareServiceTerritoryFlag) {
        offset = addElement(outArray,offset,
                          542,
                          3,
                          pmr.hardwareServiceTerritory);
    }

   if (cf.InInstalledComponentLevelFlag) {
        offset = addElement(outArray,offset,
                          261,
                          4,
                          pmr.componentInstalledLevel);
    }

    if (cf.InInstalledSystemLevelFlag) {
        offset = addElement(outArray,offset,
                          260,
                          4,
                          pmr.systemInstalledLevel);
    }

    if (cf.InKeyword1Flag) {
        offset = addElement(outArray,offset,
                          262,
                          18,
                          pmr.keyword1);
    }

    if (cf.InKeyword2Flag) {
        offset = addElement(outArray,offset,
                          668,
                          9,
                          pmr.keyword2);
    }

    if (cf.InKeyword3Flag) {
        offset = addElement(outArray,offset,
                          2424,
                          15,
                          pmr.keyword3);
    }

    if (cf.InNextCenterFlag) {
        offset = addElement(outArray,offset,
                          693,
                          3,
                          pmr.nextCenter);
    }

    if (cf.InNextQueueFlag) {
        offset = addElement(outArray,offset,
                          692,
                          6,
                          pmr.nextQueue);
    }

    if (cf.NSSAuthorizedNameFlag) {
        offset = addElement(outArray,offset,
                          2169,
                          25,
                          pmr.authorizedName);
    }

    if (cf.NSSAuthorizedPhoneNumberFlag) {
        offset = addElement(outArray,offset,
                          2170,
                          19,
                          pmr.authorizedPhoneNumber);
    }

    if (cf.NSSBidNumberFlag) {
        offset = addElement(outArray,offset,
                          2161,
                          8,
                          pmr.bidNumber);
    }

    if (cf.NSSContractFlag) {
        offset = addElement(outArray,offset,
                          2160,
                          7,
                          pmr.nssContract);
    }

    if (cf.NSSContractHoursFlag) {
        offset = addElement(outArray,offset,
                          2167,
                          24,
                          pmr.nssContractHours);
    }

    if (cf.NSSContractTypeFlag) {
        offset = addElement(outArray,offset,
                          2164,
                          3,
                          pmr.nssContractType);
    }

    if (cf.NSSCustomerClaimedContractNumberFlag) {
        offset = addElement(outArray,offset,
                          2163,
                          7,
                          pmr.customerClaimedContractNumber);
    }

    if (cf.NSSCustomerNumberFlag) {
        offset = addElement(outArray,offset,
                          2171,
                          7,
                          pmr.customerNumber);
    }

    if (cf.NSSCustomerProblemNumberFlag) {
        offset = addElement(outArray,offset,
                          2166,
                          10,
                          pmr.customerProblemNumber);
    }

    if (cf.NSSMSBranchOfficeFlag) {
        offset = addElement(outArray,offset,
                          2156,
                          3,
                          pmr.nssMsBranchOffice);
    }

    if (cf.NSSOrderReferenceNumberFlag) {
        offset = addElement(outArray,offset,
                          2211,
                          13,
                          pmr.nssOrderReferenceNumber);
    }

    if (cf.NSSOriginIdFlag) {
        offset = addElement(outArray,offset,
                          2165,
                          1,
                          pmr.originId);
    }

    if (cf.NSSPartNumberFlag) {
        offset = addElement(outArray,offset,
                          2157,
                          8,
                          pmr.partNumber);
    }

    if (cf.NSSServiceContractNumberFlag) {
        offset = addElement(outArray,offset,
                          2162,
                          24,
                          pmr.serviceContractNumber);
    }

    if (cf.NSSServiceHoursFlag) {
        offset = addElement(outArray,offset,
                          2168,
                          24,
                          pmr.serviceHours);
    }

    if (cf.NSSSpecialMessageFlag) {
        offset = addElement(outArray,offset,
                          2159,
                          70,
                          pmr.specialMessage);
    }

    if (cf.InOwnerEmployeeNumberFlag) {
        offset = addElement(outArray,offset,
                          135,
                          6,
                          pmr.ownerEmployeeNumber);
    }

    if (cf.InOwnerPhoneNumberFlag) {
        offset = addElement(outArray,offset,
                          134,
                          19,
                          pmr.ownerPhoneNumber);
    }

    if (cf.InOwnerTerritoryFlag) {
        offset = addElement(outArray,offset,
                          136,
                          3,
                          pmr.ownerTerritory);
    }

    if (cf.InPersonalizedFup1Flag) {
        // The six parts are joined in this order into one 66-byte element.
        offset = addElement(outArray,offset,
                          1661,
                          66,
                          pmr.personalizedFup1.getUserId() +
                          pmr.personalizedFup1.getMonth() +
                          pmr.personalizedFup1.getDayOfMonth() +
                          pmr.personalizedFup1.getQueue() +
                          pmr.personalizedFup1.getCenter() +
                          pmr.personalizedFup1.getComments());
    }

    if (cf.InPersonalizedFup2Flag) {
        offset = addElement(outArray,offset,
                          1662,
                          66,
                          pmr.personalizedFup2.getUserId() +
                          pmr.personalizedFup2.getMonth() +
                          pmr.personalizedFup2.getDayOfMonth() +
                          pmr.personalizedFup2.getQueue() +
                          pmr.personalizedFup2.getCenter() +
                          pmr.personalizedFup2.getComments());
    }

    if (cf.InPersonalizedFup3Flag) {
        offset = addElement(outArray,offset,
                          1663,
                          66,
                          pmr.personalizedFup3.getUserId() +
                          pmr.personalizedFup3.getMonth() +
                          pmr.personalizedFup3.getDayOfMonth() +
                          pmr.personalizedFup3.getQueue() +
                          pmr.personalizedFup3.getCenter() +
                          pmr.personalizedFup3.getComments());
    }

    if (cf.InPersonalizedFup4Flag) {
        offset = addElement(outArray,offset,
                          1664,
                          66,
                          pmr.personalizedFup4.getUserId() +
                          pmr.personalizedFup4.getMonth() +
                          pmr.personalizedFup4.getDayOfMonth() +
                          pmr.personalizedFup4.getQueue() +
                          pmr.personalizedFup4.getCenter() +
                          pmr.personalizedFup4.getComments());
    }

    if (cf.InPersonalizedFup5Flag) {
        offset = addElement(outArray,offset,
                          1665,
                          66,
                          pmr.personalizedFup5.getUserId() +
                          pmr.personalizedFup5.getMonth() +
                          pmr.personalizedFup5.getDayOfMonth() +
                          pmr.personalizedFup5.getQueue() +
                          pmr.personalizedFup5.getCenter() +
                          pmr.personalizedFup5.getComments());
    }

    if (cf.InPersonalizedFup6Flag) {
        offset = addElement(outArray,offset,
                          1666,
                          66,
                          pmr.personalizedFup6.getUserId() +
                          pmr.personalizedFup6.getMonth() +
                          pmr.personalizedFup6.getDayOfMonth() +
                          pmr.personalizedFup6.getQueue() +
                          pmr.personalizedFup6.getCenter() +
                          pmr.personalizedFup6.getComments());
    }

    if (cf.InPersonalizedFup7Flag) {
        offset = addElement(outArray,offset,
                          1667,
                          66,
                          pmr.personalizedFup7.getUserId() +
                          pmr.personalizedFup7.getMonth() +
                          pmr.personalizedFup7.getDayOfMonth() +
                          pmr.personalizedFup7.getQueue() +
                          pmr.personalizedFup7.getCenter() +
                          pmr.personalizedFup7.getComments());
    }

    if (cf.InPersonalizedFup8Flag) {
        offset = addElement(outArray,offset,
                          1668,
                          66,
                          pmr.personalizedFup8.getUserId() +
                          pmr.personalizedFup8.getMonth() +
                          pmr.personalizedFup8.getDayOfMonth() +
                          pmr.personalizedFup8.getQueue() +
                          pmr.personalizedFup8.getCenter() +
                          pmr.personalizedFup8.getComments());
    }

    if (cf.InPersonalizedFup9Flag) {
        offset = addElement(outArray,offset,
                          1669,
                          66,
                          pmr.personalizedFup9.getUserId() +
                          pmr.personalizedFup9.getMonth() +
                          pmr.personalizedFup9.getDayOfMonth() +
                          pmr.personalizedFup9.getQueue() +
                          pmr.personalizedFup9.getCenter() +
                          pmr.personalizedFup9.getComments());
    }

    if (cf.InPersonalizedFup10Flag) {
        offset = addElement(outArray,offset,
                          1670,
                          66,
                          pmr.personalizedFup10.getUserId() +
                          pmr.personalizedFup10.getMonth() +
                          pmr.personalizedFup10.getDayOfMonth() +
                          pmr.personalizedFup10.getQueue() +
                          pmr.personalizedFup10.getCenter() +
                          pmr.personalizedFup10.getComments());
    }

    if (cf.InPrimaryFupCenterFlag) {
        offset = addElement(outArray,offset,
                          1660,
                          3,
                          pmr.primaryFupCenter);
    }

    if (cf.InPrimaryFupQueueFlag) {
        offset = addElement(outArray,offset,
                          1659,
                          6,
                          pmr.primaryFupQueue);
    }

    if (cf.InProbSubRequestTypeFlag) {
        offset = addElement(outArray,offset,
                          2419,
                          3,
                          pmr.probSubRequestType);
    }

    if (cf.InPurgeControlFlag) {
        // The char is wrapped in a one-character String because addElement takes text. The same is
        // done for the responder, severity and hardware severity flags.
        String temp = "" + pmr.purgeControlFlag;
        offset = addElement(outArray,offset,
                          708,
                          1,
                          temp);
    }

    if (cf.InRegionFlag) {
        offset = addElement(outArray,offset,
                          621,
                          2,
                          pmr.region);
    }

    if (cf.InReleaseFlag) {
        offset = addElement(outArray,offset,
                          258,
                          3,
                          pmr.release);
    }

    if (cf.InResolverIdFlag) {
        offset = addElement(outArray,offset,
                          2509,
                          6,
                          pmr.resolverId);
    }

    if (cf.InResponderNotificationFlag) {
        String temp = "" + pmr.responderNotificationFlag;
        offset = addElement(outArray,offset,
                          108,
                          1,
                          temp);
    }

    if (cf.InScratchPadFlag) {
        // A null or empty line becomes one blank before it is written. This changes the caller's
        // scratchPad object, not a copy.
        if (pmr.scratchPad.line1 == null || pmr.scratchPad.line1.length() == 0) {
                pmr.scratchPad.line1 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1239,
                          72,
                          pmr.scratchPad.line1);
    }

    // All three scratch-pad lines are always written together, matching the three elements counted
    // in sizing.
    if (cf.InScratchPadFlag) {
        if (pmr.scratchPad.line2 == null || pmr.scratchPad.line2.length() == 0) {
                pmr.scratchPad.line2 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1240,
                          72,
                          pmr.scratchPad.line2);
    }

    if (cf.InScratchPadFlag) {
        if (pmr.scratchPad.line3 == null || pmr.scratchPad.line3.length() == 0) {
                pmr.scratchPad.line3 = new String(" ");
        }
        offset = addElement(outArray,offset,
                          1241,
                          72,
                          pmr.scratchPad.line3);
    }

    if (cf.InSeverityFlag) {
        String temp = "" + pmr.severity;
        offset = addElement(outArray,offset,
                          657,
                          1,
                          temp);
    }

    if (cf.InSeverityHWFlag) {
        String temp = "" + pmr.severityHW;
        offset = addElement(outArray,offset,
                          677,
                          1,
                          temp);
    }

    if (cf.InSoftwareServiceBranchAndCountryFlag) {
        offset = addElement(outArray,offset,
                          273,
                          6,
                          pmr.softwareServiceBranchAndCountry);
    }

    if (cf.InSoftwareServiceTerritoryFlag) {
        offset = addElement(outArray,offset,
                          274,
                          3,
                          pmr.softwareServiceTerritory);
    }

    if (cf.InStateFlag) {
        offset = addElement(outArray,offset,
                          1267,
                          4,
                          pmr.state);
    }

    if (cf.InStreetAddressFlag) {
        offset = addElement(outArray,offset,
                          1263,
                          19,
                          pmr.streetAddress);
    }

    if (cf.InTargetDateFlag) {
        offset = addElement(outArray,offset,
                          618,
                          8,
                          pmr.targetDate);
    }

    if (cf.InUsersNameFlag) {
        offset = addElement(outArray,offset,
                          713,
                          22,
                          pmr.usersName);
    }

    if (cf.InVantiveCustomerIdFlag) {
        offset = addElement(outArray,offset,
                          2209,
                          4,
                          pmr.customerID);
    }

    if (cf.InVantiveEMailSelectorFlag) {
        offset = addElement(outArray,offset,
                          2210,
                          4,
                          pmr.emailSelector);
    }

    if (cf.InZIPCodeFlag) {
        offset = addElement(outArray,offset,
                          1268,
                          9,
                          pmr.zipCode);
    }

// Now add the "callData"
    if (cf.UpdateCallDataFlag) {

      // Call data goes after every optional field. Writing order differs from sizing order, but
      // only the totals must agree.
      offset = addElement(outArray,offset,
                          27,
                          6,
                          pmr.callId.getQueue());
      offset = addElement(outArray,offset,
                          41,
                          3,
                          pmr.callId.getCenter());
      offset = addElement(outArray,offset,
                          550,
                          2,
                          pmr.callId.getPPG());
      // One byte, H or S, is the single byte counted for this in the call-data sizing.
      boolean isHWCall =
              SoftHard.isHardware(pmr.pmrId.getSwHd());
      String isHwFlag = "S";
      if (isHWCall) {
        isHwFlag = "H";
      }
      offset = addElement(outArray,offset,
                          1135,
                          1,
                          isHwFlag);

    }
    // end of add all the data before we do any sending to systems


    // send the request
    int timeOut = oInfo.getSocketTimeout();

    // Stays 0 until it is read back from oInfo after the call.
    int returnCode = 0;

    byte[] inArray = null;

    // Both values are read from oInfo again on every call, replacing whatever the fields held
    // before.
    mySignon = oInfo.getID();
    myPassword = oInfo.getPW();
    // pad the password so it fills eight bytes
    myPassword = myPassword + "       ";
    // The sign-on ID is fitted to six bytes, then converted to EBCDIC.
    signonArray = ByteHelper.StringToBytes(mySignon ,6);
    signonArray = AsciiToEbcdic.asc2ebc( signonArray);
    // After the seven-space padding, even a one-character password reaches eight characters before
    // it is fitted to eight bytes.
    passwordArray = ByteHelper.StringToBytes(myPassword ,8);
    byte signan;
    // each password byte is converted to EBCDIC and shifted down by 63
    for (int s = 0; s <8; s++) {
        passwordArray[s] = AsciiToEbcdic.asc2ebc(passwordArray[s]);
        signan = ByteHelper.ByteFromIntLow( (ByteHelper.IntFromByte(passwordArray[s])) - 63);
        passwordArray[s] =signan ;
    }
    // The five-argument makeTheCall is used only when the IP name is off and IPSource is nonzero.
    // Every other case passes false to the six-argument form.
    if (!oInfo.getUseIPName() ){
        if (oInfo.getIPSource() != 0) {
         inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo);
        }
        else {
         inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo,false);
        }
    }else{
     inArray = makeTheCall(oInfo.getNode(), outArray,sHeader , timeOut, oInfo,false);
    }

  // The result is judged by the return code stored in oInfo during the call, not by the contents
  // of inArray.
  returnCode = oInfo.getReturnCode();

    // Any nonzero code always ends in a RETAINSDIException, and nothing after this block runs.
    if (returnCode != 0) {
      returnErrorMessage = oInfo.getReturnErrorMessage();
      fromBrowser = oInfo.getReqFromBrowser();
      if (returnErrorMessage) {
        // Only the first returned entry's message is used. An empty result or blank text gives a
        // "not returned" error instead.
        CallData[]  tempArray = getErrorMessage(inArray);
        if (tempArray.length > 0) {
          String tempLong = tempArray[0].errorMessage.trim();
          if ((tempLong == null) ||
              (tempLong.length() == 0)) {
            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
              ") from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Not Returned 1",
              oInfo.getNodeName());
          }
          // Browser requests get the message text without the numeric code. Other callers get
          // both.
          if (fromBrowser) {
            throw new RETAINSDIException(returnCode, "Message " +
              tempLong +
              " from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Returned 1",
              oInfo.getNodeName());
          }
          else {
            throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
              ") - Error message - (" + tempLong + ") from CallMgr.updatePmr PMCU",
              "updatePmr 1",
              "Error Message Returned 2",
              oInfo.getNodeName());
          }
        }
        else {
          throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
            ") from CallMgr.updatePmr PMCU",
            "updatePmr 1",
            "Error Message Not Returned 2",
            oInfo.getNodeName());
        }
      } // end if returnErrorMessage
      else {
        // When error messages were not requested, the reply is not parsed, and only the code is
        // reported.
        throw new RETAINSDIException(returnCode, "Return Code (" + returnCode +
          ") from CallMgr.updatePmr PMCU",
          "updatePmr 2",
          "Error Message Not Requested",
          oInfo.getNodeName());
      }
    }     // end if returnCode not 0

    // Reached only with return code 0; the reply is still scanned for an error.
    checkForError(inArray);

}   // end of updatePMR

}
