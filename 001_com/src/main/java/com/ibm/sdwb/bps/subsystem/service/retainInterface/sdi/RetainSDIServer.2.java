package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * RMI server that creates APARs in RETAIN through the SDI and stores the assigned APAR data back
 * in BPS.
 */
public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface
{
   // When set, RETAIN calls are skipped
   public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

   // Using RETAIN SDI
   private RetainInfo retainInfo_ = null;
   public AparPtfMgr aparPtfsMgr_ = null;

   /**
    * Create an APAR in RETAIN.
    */
   public void createApar(Apar apar) throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
   {
      // The no-op check comes first, so it works even when the connection was never initialized.
      if (retainNoOp_)
         return;

      if (retainInfo_ == null)
         throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n"
               + "Start Service Subsystem and try again.");

      Trace.println("createApar()", 13, 1);
      try {
         // Failure to pick a node is ignored; retainInfo_ keeps whatever node it already has.
         retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
         // no problem, ignore
      }
      String customerRep = "N";
      String componentId = apar.getRetainCompName();
      String releaseLevel = apar.getRetainRelName();
      String abstract1 = apar.getAbstract();
      String errorDescription = apar.getErrorDescription();
      String problemNumber = apar.getPmrNumber();
      String branchOffice = apar.getBranch();
      String countryCode = apar.getCountry();
      String submitter = apar.getSubmitter();
      String phoneNumber = apar.getSubmitterPhoneNumber();
      int severity = apar.getSeverity();
      String systemLevel = apar.getSystemLevel();
      String customerId = apar.getCustomerID();
      String symptomCode = apar.getSymptomCode();
      String symptomKeyword = apar.getSymptomKeyword();
      String localFix = apar.getLocalFix();
      String reliefType = apar.getReliefType();
      String statusDetail = apar.getStatusDetail();
      String projectedCloseCode = apar.getProjectedCloseCode();
      String solutionType = apar.getSolutionType().toUpperCase();
      apar.getOriginalTargetDate();
      apar.getCurrentTargetDate();
      apar.getRequiredDate();
      apar.getTestTargetDate();

      String aparCurrentTargetDateStr;
      String aparRequiredDateStr;
      String aparTestTargetDateStr;

      SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");

      AparData ad = new AparData();
      AparFlags af = new AparFlags();

      // Set branch and country
      ad.setBranch(branchOffice);
      ad.setCountry(countryCode);
      ad.setAparCreateCountry(countryCode);

      // Component name is sent as EBCDIC bytes
      byte[] compArr = getEbcdicBytes(componentId);
      ad.setReportedComp(compArr);

      ad.setComponentRelease(releaseLevel);
      ad.setRelease(releaseLevel);
      ad.setPtfRequired("N");
      ad.setFinCandidate("N");
      // Only the first digit of the severity is sent, e.g. 12 becomes '1'.
      String sev = new Integer(severity).toString();
      ad.setISeverity(sev.charAt(0));
      ad.setSystemReleaseLevel(systemLevel);
      ad.setCustomerNumber(customerId);
      ad.setExternalSymptomCode(symptomCode);
      ad.setSymptomKeyword(symptomKeyword);
      ad.setProblemNumber(problemNumber);
      ad.setAbstractText(abstract1);
      String[] scratchpad = new String[1];
      scratchpad[0] = "N/A";
      ad.setScratchpad(scratchpad);
      // RETAIN expects fixed width fields: submitter 30 characters, phone 19.
      String fieldText = RetainServer.padWithBlanks(submitter, 30);
      ad.setSubmitter(fieldText);
      fieldText = RetainServer.padWithBlanks(phoneNumber, 19);
      ad.setContactPhone(fieldText);
      ad.setAbstractText(abstract1);

      // Set Big data
      if (!errorDescription.equals("")) {
         // Text is split into an array of lines of width 64 and flagged so RETAIN stores it.
         ad.setErrorDescription(convertStringToArrayWithoutNL(apar.getErrorDescription(), 64));
         af.ErrorDescriptionFlag = true;
      }
      if (!localFix.equals("")) {
         ad.setLocalFix(convertStringToArrayWithoutNL(apar.getLocalFix(), 64));
         af.LocalFixFlag = true;
      }

      try {
         Trace.println(" Creating APAR in RETAIN ... ", 13, 2);
         if (apar.isIntegrity()) {
            ad.setSecInt("Y");
            af.SecIntFlag = true;
         }
         // No serial number is pre-assigned, so the APAR number is read from ad after create.
         af.PreAssignedSerialNumberFlag = false;
         ad.setPreAssignedSerialNumber("");

         // Execute call
         aparPtfsMgr_.create(ad, af, retainInfo_);
         String aparName = ad.getAparNum();
         Trace.println(" Created APAR in RETAIN : " + aparName, 13, 2);

         Trace.println(" Updating APAR in RETAIN ... ", 13, 2);
         // Update BPS
         af = new AparFlags();
         af.BranchFlag = true;
         af.ProblemNumberFlag = true;
         af.CountryFlag = true;
         af.ScratchpadFlag = true;

         // Only branch, problem number, country and scratchpad are flagged, so only those fields
         // are read back from RETAIN.
         AparData tmp = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

         apar.setName(aparName);

         apar.setPmrNumber(tmp.getProblemNumber().trim());
         apar.setBranch(tmp.getBranch().trim());
         apar.setCountry(tmp.getCountry().trim());
         apar.setScratchpad(convertLines(tmp.getScratchpad()));
         // BPS is written and committed before the RETAIN updates below, so a later failure still
         // leaves the APAR name stored in the database.
         apar.writeToDB();
         Database.commit();
         // Update Retain
         aparCurrentTargetDateStr =
            (apar.getCurrentTargetDate() == null ? "__/__/__" : formatter.format(apar
                  .getCurrentTargetDate()));
         aparRequiredDateStr =
            (apar.getRequiredDate() == null ? "__/__/__" : formatter.format(apar
                  .getRequiredDate()));
         aparTestTargetDateStr =
            (apar.getTestTargetDate() == null ? "__/__/__" : formatter.format(apar
                  .getTestTargetDate()));

         AparData aData = new AparData();
         AparFlags aFlags = new AparFlags();

         // Update required fields based on current state on APAR
         if (apar.getCurrentTargetDate() != null) {
            aFlags.CurrentTargetDateFlag = true;
            aData.setCurrentTargetDate(aparCurrentTargetDateStr);
         }
         // Comparing against the placeholder is the same as a null check on the date.
         if (!aparRequiredDateStr.equals("__/__/__")) {
            aFlags.FixRequiredDateFlag = true;
            aData.setFixRequiredDate(aparRequiredDateStr);
         }
         if (!aparTestTargetDateStr.equals("__/__/__")) {
            aFlags.PTFTestDateFlag = true;
            aData.setPTFTestDate(aparTestTargetDateStr);
         }
         String reliefValues = "BCPZN";
         // indexOf matches any substring of "BCPZN", including the empty string, not just a single
         // letter.
         if (reliefValues.indexOf(reliefType) >= 0) {
            aFlags.ReliefAvailableFlag = true;
            aData.setReliefAvailable(reliefType.toUpperCase());
         }
         if (!statusDetail.equals("")) {
            aFlags.StatusDetailFlag = true;
            aData.setStatusDetail(statusDetail.toUpperCase());
         }
         if (!projectedCloseCode.equals("")) {
            aFlags.ProjCloseCodeFlag = true;
            aData.setProjCloseCode(projectedCloseCode.toUpperCase());
         }
         String solutionValues = "BCPZN";
         if (solutionValues.indexOf(solutionType) >= 0) {
            aFlags.TypeOfSolutionFlag = true;
            // Only the first character of the solution type is sent.
            aData.setTypeOfSolution(solutionType.charAt(0));
         }

         // Always send APAR number
         aFlags.AparNumFlag = true;
         aData.setAparNum(aparName);

         // Send LAST ALTER
         aFlags.LastAlterFlag = true;
         // The last alter time is fetched for the newly created APAR and sent with the update.
         aData.setLastAlterTime(getLastAlterTime(aparName));

         // Retry while the record is locked (RC 300)
         boolean lockedRecordFlag = true;
         // Retries without limit while RETAIN returns RC 300, waiting 25 seconds each time. Any
         // other return code ends the loop without rethrowing.
         while (lockedRecordFlag) {
            lockedRecordFlag = false;
            try {
               // S2update is sent only if at least one optional field was flagged; the APAR number
               // and last alter flags alone never trigger it.
               if (aFlags.CurrentTargetDateFlag || aFlags.FixRequiredDateFlag
                  || aFlags.PTFTestDateFlag || aFlags.ReliefAvailableFlag
                  || aFlags.StatusDetailFlag || aFlags.ProjCloseCodeFlag
                  || aFlags.TypeOfSolutionFlag) {
                  aparPtfsMgr_.S2update(aData, aFlags, retainInfo_);
               }
            } catch (RETAINSDIException rse) {
               if ((rse.getRC() == 300)) {
                  try {
                     Thread.sleep(25000); //25 sec
                  } catch (Exception ie) {
                  }
                  lockedRecordFlag = true;
               }
            }
         }
         Trace.println("  Completed S2Update for the APAR in RETAIN,", 13, 2);

         // Call flagset to set the PE PTFs
         // If no PE PTFs are given, operand B is used instead
         if (apar.isPE()) {
            // af still carries the flags set for the browse above; support and reason code are
            // turned off before flagset.
            ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
            String operand = "A";
            af.SupportCodeFlag = false;
            af.ReasonCodeFlag = false;
            af.PEPTFFlag = true;
            Array ptfArray = new Array(apar.getPePtfs());
            String pePtfNums = "";
            int arraySize = ptfArray.size();
            for (int i = 0; i < arraySize; i++) {
               // Numbers are joined with a trailing blank each, e.g. P1 and P2 give "P1 P2 ".
               pePtfNums = pePtfNums + (String) ptfArray.at(i) + " ";
            }
            // With no PE PTFs, operand B is sent and the PE PTF flag is cleared.
            if (pePtfNums.equals("")) {
               operand = "B";
               af.PEPTFFlag = false;
            }
            ad.setOperand(operand);
            ad.setPEPTF(pePtfNums);

            aparPtfsMgr_.flagset(ad, af, retainInfo_);
            Trace.println("  Completed Flagset for the APAR in RETAIN,", 13, 2);
         } else if (apar.isAE())
         // Call editFixedFields to set the Is AE
         {
            String operand = "B";
            ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

            ad.setOperand(operand);
            ad.setAparNum(aparName);
            af.AparNumFlag = true;
            ad.setSpecAct("AE");
            af.SpecActFlag = true;

            // Component name is sent as EBCDIC bytes
            byte[] reportedComp = getEbcdicBytes(apar.getRetainCompName());
            ad.setReportedComp(reportedComp);

            aparPtfsMgr_.editFixedFields(ad, af, retainInfo_);
            Trace.println("  Completed Flagset for the APAR in RETAIN,", 13, 2);
         }

         // Call FlagsetForZap to set the Z/E#C
         char currentZE;
         char newZE;
         String ze = "" + apar.getZE();
         // Browsed again so the Z/E state reflects the updates made above.
         ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
         ad.setAparNum(aparName);
         af.AparNumFlag = true;

         // C is checked before Z, so if both flags are set the APAR counts as C; neither set
         // counts as N.
         if (ad.getZEC()) {
            currentZE = 'C';
         } else {
            if (ad.getZEZ())
               currentZE = 'Z';
            else
               currentZE = 'N';
         }
         // Only a differing Z/E value triggers flagsetForZAP. Operand mapping: from N, a target of
         // C gives C and anything else gives D; a target of N gives E; otherwise F from C and G
         // from Z.
         if (apar.getZE() != currentZE) {
            if (currentZE == 'N') {
               if (apar.getZE() == 'C')
                  newZE = 'C';
               else
                  newZE = 'D';
            } else {
               if (apar.getZE() == 'N')
                  newZE = 'E';
               else {
                  if (currentZE == 'C')
                     newZE = 'F';
                  else
                     newZE = 'G';
               }
            }
            ad.setOperand("" + newZE);
            aparPtfsMgr_.flagsetForZAP(ad, af, retainInfo_);
            Trace.println("  Completed flagsetForZAP for the APAR in RETAIN,", 13, 2);
         }
         Trace.println(" Finished Updating APAR in RETAIN.", 13, 2);
      } catch (RETAINSDIException esi) {
         // Both paths rethrow as RetainSDIException with the stack frames prepended to the
         // message.
         throw new RetainSDIException(RuntimeStack.getStackFrames(esi) + esi.getMessage());
      } catch (Exception e) {
         throw new RetainSDIException(RuntimeStack.getStackFrames(e) + e.getMessage());
      }
      Trace.println("createApar(" + apar.getName() + ") done", 13, 1);
   } // end create Apar
}
