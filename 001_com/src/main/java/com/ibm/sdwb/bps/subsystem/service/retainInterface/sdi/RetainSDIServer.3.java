package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

/**
 * RMI server for RETAIN APAR updates. Each update returns without acting when retainNoOp_ is set,
 * and fails when retainInfo_ has not been initialized.
 */
public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {
	/** If true, does not update the RETAIN system. */
	public static boolean		retainNoOp_		=
	BpsProperty.getBoolean("bps.retain.noop",false);

	/** The RETAIN connection information. */
	private RetainInfo			retainInfo_		=
	null;	

	/** This string is used to activate AE on an APAR */
	public final static String	AE				=
	"AE";

	/**
	 * The manager used for the APAR operations in RETAIN.
	 */
	public AparPtfMgr			aparPtfsMgr_	=
	null;

	/**
	 * Pushes the changes made to the given APAR to RETAIN.
	 */
	public void updateApar(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {

		// With no-op set, this returns before the connection check, so an uninitialized connection
		// goes unreported.
		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
		}

		Trace.println(
		"updateApar(" + apar.getName() + ")", 
		13, 
		1);

		// A failure to pick a node is ignored, and retainInfo_ keeps its previous node.
		try {
			retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch(Exception e) {
		}

		try {
			// Only the following column are allowed to be updated in RETAIN.
			String  aparName = apar.getName();
			String  abstractText = apar.getAbstract();
			String  errorDescription = apar.getErrorDescription();
			// Null texts become "" so the emptiness checks before editSubmitterText skip them.
			if (errorDescription == null) errorDescription = "";
			String  localFix = apar.getLocalFix();
			if (localFix == null) localFix = "";
			String  scratchpad = apar.getScratchpad();
			scratchpad = scratchpad.trim();
			String  severityNew = "" + apar.getSeverity();
			String  owner = apar.getTransOwner();
			String  fixComp = apar.getRetainCompName();
			byte[] reportedComp = getEbcdicBytes(fixComp);
			String  pmrNumber = apar.getPmrNumber();
			String  branch = apar.getBranch();
			String  country = apar.getCountry();
			String  supportCode = apar.getSupportCode();
			String  reasonCode = apar.getReasonCode();
			String pePtfNums = "";
			// Each PTF is followed by a blank, for example {"A","B"} gives "A B ".
			Array peArray = new Array(apar.getPePtfs());
			int nPe = peArray.size();
			for (int npe = 0; npe < nPe; npe++) {
				pePtfNums = pePtfNums + (String)peArray.at(npe) + " ";
			}
			apar.getZE();
			String hiperRelief = apar.getHiperRelief().getString();
			apar.getProductSpecificKeyword().getString();

			AparFlags af = new AparFlags();
			af.AparNumFlag = true;
			af.LastAlterFlag = true;
			AparData ad = new AparData();
			String updateAE = "";
			boolean updateAEFlag = false;

			// Get the latest APAR data from RETAIN
			String aparNumber = apar.getName();
			// All later flag and field decisions compare against this one RETAIN snapshot; it is
			// not re-read after the edits below change the record.
			Apar aparRetain = convertToApar(getAparData(aparNumber));
			String severity = "" + aparRetain.getSeverity();
			boolean pe = aparRetain.isPE();
			char currentZE = aparRetain.getZE();
			boolean ae = aparRetain.isAE();
			// On each rejection below, the local object is reset to the RETAIN values and written
			// to the DB, so the DB again matches RETAIN.
			if ( apar.isAE() != ae) {
				// AE can only be set when severity is 1 or 2
				if (!(severity.equals("1") || severity.equals("2"))) {
					// Reset values in Java object to DB values
					apar.setSeverity(Integer.parseInt("" + severity)); //$NON-NLS-1$
					apar.setAE(ae);
					apar.writeToDB();
					throw new RetainException("AE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is " +
							severity, new ErrorID(16));
				}
	
				if (apar.isAE() && ae) {
					updateAEFlag = false;
				} else if (pe || (currentZE != 'N')) {
					apar.setPE(pe);
					apar.setZE(currentZE);
					apar.setAE(ae);
					apar.writeToDB();
					throw new RetainException("Flag mismatch, cannot set ae \nApar is already flagged PE or ZE.\nAE,PE,ZE are mutually exclusive.\n", 
					new ErrorID(16));
				}

				if (apar.isAE()) {
					updateAEFlag = true;
					updateAE = AE;
				} else {
					updateAEFlag = true;
					//                          	   '--------'
					updateAE = "        ";
				}
			}

			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

			boolean callEditFixedFields = false;
			// This is set explicitly so SpecActFlag is false whenever AE is unchanged.
			af.SpecActFlag = updateAEFlag;
			if (updateAEFlag) {
				ad.setSpecAct(updateAE);
				callEditFixedFields = true;
			}
			// The abstract is sent only when it is non-blank and differs from RETAIN after
			// trimming.
			if (!abstractText.trim().equals("") && !abstractText.trim().equals(aparRetain.getAbstract().trim())) {							                   
				af.AbstractTextFlag = true;
				ad.setAbstractText(abstractText);
				callEditFixedFields = true;
			}

			if (scratchpad != null && !scratchpad.equals("")) {
				// Pad the scratchpad with trailing blanks to the fixed length
				String[] strScratchpad = new String[] {BpsTextArea.formatStringAsFixedLength(scratchpad, 64)};
				ad.setScratchpad(strScratchpad);
				af.ScratchpadFlag = true;
				callEditFixedFields = true;
			}

			if(!owner.trim().equals("") && !owner.equals(aparRetain.getTransOwner())){
				af.ProgrammerNameFlag = true;
				ad.setProgrammerName(owner);
				callEditFixedFields = true;
			}

			if (!pmrNumber.equals(aparRetain.getPmrNumber())) {
				af.ProblemNumberFlag = true;
				ad.setProblemNumber(pmrNumber);
				callEditFixedFields = true;
			}
			if (!branch.equals(aparRetain.getBranch())) {
				af.BranchFlag = true;
				ad.setBranch(branch);
				callEditFixedFields = true;
			}
			if (!country.equals(aparRetain.getCountry())) {
				af.CountryFlag = true;
				ad.setCountry(country);
				callEditFixedFields = true;
			}
			// The call to 'editFixedFields' also passes the reported component.
			if (callEditFixedFields) {
				// The reported component goes with every fixed-field edit, changed or not.
				ad.setReportedComp(reportedComp);
				aparPtfsMgr_.editFixedFields(ad, af, retainInfo_);
				Trace.println(" Completed editFixedFields for APAR in RETAIN,", 
				13,   2);
			}

			// The record is browsed again because editFixedFields changed it in RETAIN.
			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

			// SUBMITTER-TEXT, editSubmitterText();
			// Only set the texts that are not empty
			if (!errorDescription.equals("")) {
				String [] eDesc = convertStringToArrayWithoutNL(apar.getErrorDescription(), 64);
				ad.setErrorDescription(eDesc); 
				af.ErrorDescriptionFlag = true;
			}
			if (!localFix.equals("")) {
				String [] lFix = convertStringToArrayWithoutNL(apar.getLocalFix(), 64);
				ad.setLocalFix(lFix);
				af.LocalFixFlag = true;
			}
			
			// The same AparFlags object is reused for every call, so flags set for earlier edits
			// stay set here and in each later call. This call is made even when neither text flag
			// is set.
			aparPtfsMgr_.editSubmitterText(ad, af, retainInfo_);
			Trace.println(" Completed editSubmitterText for APAR in RETAIN,", 
			13,   2);

			if (!severityNew.equalsIgnoreCase("" + aparRetain.getSeverity())) {
				// SEVERITY-CHANGE,
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				// Only the first character is sent, so severity is expected to be one digit.
				ad.setSeverity(severityNew.charAt(0));
				aparPtfsMgr_.severityChange(ad, af, retainInfo_);
				Trace.println(" Completed severityChange for APAR in RETAIN,",
				13,   2);
			}

			// ============================ FLAGSET ================================= //
			// *** PE Update
			// Check with Retain if we can set PE
			String updatePE = "";
			boolean updatePEFlag = false;
			boolean peFlag = false;
			boolean currentPE = aparRetain.isPE();
			String operand = "A";
			
			if ( apar.isPE() != currentPE) {
					String currentState = aparRetain.getState().getString();
					ClosingType currentclosingType = new ClosingType(aparRetain.getClosingType());
					currentZE = aparRetain.getZE();
					ae = aparRetain.isAE();
					// Clearing PE is rejected when RETAIN shows AE or a ZE other than 'N'. Setting
					// PE is checked only against the state and closing type.
					if (apar.isPE() || !(ae || (currentZE != 'N'))) {

						// Setting PE is sent only when RETAIN shows CLOSED with an allowed closing
						// type. In any other state nothing is sent and no error is raised.
						if (apar.isPE()){
							if (currentState.equalsIgnoreCase("CLOSED")) {
								// check closing type
								if (!((currentclosingType.getInt() == 4)
										|| (currentclosingType.getInt() == 9)
										|| (currentclosingType.getInt() == 16)
										|| (currentclosingType.getInt() == 17)
										|| (currentclosingType.getInt() == 17)
										|| (currentclosingType.getInt() == 18))) {
									apar.setPE(currentPE);
									apar.setClosingType(currentclosingType);
									apar.writeToDB();
									throw new RetainException("Invalid Closing type in Retain,\ncannot set PE, Apar must be closed\nas fin, per,ur1, ur2, ur3, ur4\n", 
									new ErrorID(17));
								} else {
									updatePEFlag = true;
									operand = "A";
									peFlag = false;
								}
							}
						} else {
							// PE -> UNPE
							updatePEFlag = true;
							// Operand A sets PE and operand B removes it.
							operand = "B";
							peFlag = false;
						}
					} else {
						apar.setAE(ae);
						apar.setPE(currentPE);
						apar.setZE(currentZE);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set PE,\nApar is already flagged ZE or AE.\nAE,PE,ZE are mutually exclusive\n", 
						new ErrorID(16));
					}
			}

			if (updatePEFlag) {
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				ad.setOperand(operand);
				af.SupportCodeFlag = true;
				ad.setSupportCode(supportCode);
				af.ReasonCodeFlag = true;
				ad.setReasonCode(reasonCode);
				af.PEPTFFlag = peFlag;
				ad.setPEPTF(pePtfNums);
				aparPtfsMgr_.flagset(ad, af, retainInfo_); 
				Trace.println(" Completed flagset for APAR in RETAIN,", 
				13,    2);
			}	// END Update PE Flag

			// *** ZE flag
			boolean updateZEflag = false;
			operand = "";
			currentZE = aparRetain.getZE();
			ae = aparRetain.isAE();
			if (currentZE != apar.getZE()) {
				updateZEflag = true;
				
			}

			if (updateZEflag) {
				// The check uses the RETAIN severity from the snapshot, so a severity change sent
				// earlier in this call does not allow ZE.
				if (!(severity.equals("1") || severity.equals("2"))) {
					apar.setSeverity(Integer.parseInt(""+severity)); 
					apar.setZE(currentZE);
					apar.writeToDB();
					throw new RetainException("ZE can only be set for APAR's with either\nseverity 1 or severity 2\nApar severity is "
							+ severity, new ErrorID(16));
				} else {
					if (apar.getZE() != 'N' && (ae || pe)) {
						apar.setPE(currentPE);
						apar.setZE(currentZE);
						apar.setAE(ae);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set ze \nApar is already flagged PE or AE.\nAE,PE,ZE are mutually exclusive.\n", 
						new ErrorID(16));
					}
					// ZE operands: N to C gives C, N to any other value gives D, any value to N
					// gives E, C to another non-N value gives F, and any other change gives G.
					if (currentZE == 'N') { 
						if (apar.getZE() == 'C')
							operand = "C";
						else
							operand = "D";
					} else {
						if (apar.getZE() == 'N')
							operand = "E";
						else {
							if (currentZE == 'C')
								operand = "F";
							else
								operand = "G";
						}
					}
				}
			}

			if (updateZEflag) {
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForZAP(ad,af, retainInfo_);
				Trace.println(" Completed flagsetForZAP for APAR in RETAIN,",	
				13,   2);		
			}	// END Update ZE flag		

			// *** Hiper flag
			// Set to false below if the HIPER flag is unchanged
			boolean updateHiperFlag = true;
			String currentState = aparRetain.getState().getString();		
			operand = "";
			apar.getRetainRelName();
			String hiperReleif = "";
			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
			String currentHiper = aparRetain.getHiperFlag();
				// Check the state is the same in the DB as it is in RETAIN, that is, someone didn't change the Apar state
				// in RETAIN since the last merge.

				if (!(currentState.equalsIgnoreCase(apar.getState().getString()))) {
					apar.setHiperFlag(currentHiper);
					apar.setState(new AparState(currentState));
					apar.writeToDB();
					throw new RetainException("FlagSet Hiper falied Apar  " + apar.getName() + " failed "
							+ " due to Invalid Apar State'" + currentState + "' \n", new ErrorID(14));
				}

			boolean closed = false;
			if (currentState.equalsIgnoreCase("CLOSED")) {
				closed = true;
			} else if (currentState.equals(AparState.getString(2))) {
				// Receipt the APAR automatically in this state
				try {
					receiptApar(aparName);
				} catch (Exception sqe) {
				}
			}

			if (currentHiper.equalsIgnoreCase(apar.getHiperFlag())) {
				// No difference in the HIPER flag, nothing to set in RETAIN
				updateHiperFlag = false;
			} 

			boolean currentSpecAttn = aparRetain.getSpecAttnFlag();
			// HIPER Y is rejected whenever RETAIN has special attention, even if RETAIN already
			// shows HIPER Y and nothing would be sent.
			if (!(currentSpecAttn && apar.getHiperFlag().equalsIgnoreCase("Y"))) {
				if (apar.getHiperFlag().equalsIgnoreCase("Y")) {
					// Set HIPER
					operand = "H";
					enterHiperSymptomCode(apar,ad, af,"");
					if (!closed) {			
						
							hiperReleif = apar.getHiperRelief().getString();
							if (!hiperReleif.equalsIgnoreCase("CIRCUMVENTION")) {
								hiperReleif = RetainServer.padWithBlanks(hiperReleif, 8);
							} else {			
								hiperReleif = hiperReleif.substring(0,8);
							}
							// Example: release "R1" with relief "FIX" gives "LVLS/R10FIX     0".
							// CIRCUMVENTION is cut to "CIRCUMVE".
							hiperReleif = "LVLS/" + apar.getRetainRelName()+ "0" + hiperReleif + "0";
							ad.setHiperRelief(hiperReleif);
							af.HiperReliefFlag = true;
						
					}
				} 
			} else {
				// RETAIN doesn't allow a hiper along with special attention:
				// reset the values in the DB and fail
				apar.setSpecAttnFlag(currentSpecAttn);
				apar.setHiperFlag(currentHiper);
				apar.writeToDB();
				throw new RetainException("Flag mismatch, cannot set hiper\nbecause special attention is flagged.\nexclusive.\n", 
				new ErrorID(16));
			}	// END not (currentSpecAttn && apar.getHiperFlag().equalsIgnoreCase("Y")

			if (!apar.getHiperFlag().equalsIgnoreCase("Y"))
			{
				operand = "I";
				apar.getHiperSymptoms().clear();
				apar.writeToDB();
			}

			if (updateHiperFlag) {
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForHiper(ad,af, retainInfo_);
				Trace.println(" Completed flagsetForHiper for APAR in RETAIN,", 13,   2);
			}
	// Special Attention Flag
			boolean updateSpecAttnFlag = false;
			operand = "";
			boolean currentSpecAttn1 = aparRetain.getSpecAttnFlag();
			if (currentSpecAttn1 != apar.getSpecAttnFlag()) {
				updateSpecAttnFlag = true;

			}

			if (updateSpecAttnFlag) {			
				// Check if the APAR is closed, else fail
				if (!(new AparState(currentState).getInt() == 4)) {
					// Reset values in Java object to DB values
					apar.setState(new AparState(currentState));
					apar.setSpecAttnFlag(currentSpecAttn1);
					apar.writeToDB();
					throw new RetainException("Incorrect APAR state, cannot set special\n attention because Apar is not CLOSED.", 
					new ErrorID(14));
				} else {
					// If hiper was set we can't set special attention
					String currentHiper1 = aparRetain.getHiperFlag();
					if (apar.getSpecAttnFlag() && currentHiper1.equalsIgnoreCase("Y")) {
						apar.setSpecAttnFlag(currentSpecAttn1);
						apar.setHiperFlag(currentHiper1);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set special\nattention because hiper is flagged. \nHiper and Special Attention are mutually\nexclusive.", 
						new ErrorID(16));
					}

					if (apar.getSpecAttnFlag()) {
						operand = "J";
						enterSpecAttnSymptomCode(apar,ad, af);
					} else {
						operand = "K";
						apar.getSpecAttnType().clear();
						apar.writeToDB();
					}
				} 
			} 
			if (updateSpecAttnFlag) {
				// The last-alter time is fetched again because earlier flagsets in this call
				// changed the record.
				ad.setLastAlterTime(getLastAlterTime(aparName));
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForSpecialAttention(ad, af, retainInfo_);
				Trace.println(" Completed flagsetForSpecialAttention for APAR in RETAIN,", 13,   2);
			}
	// END Special Attention Flag

			} catch (Exception e) {

				// Every failure, including the flag-rule RetainExceptions thrown above, is
				// rethrown as a RetainSDIException carrying only the message, so the ErrorID is
				// lost to callers.
				e.printStackTrace();

				throw new RetainSDIException(e.getMessage());
			}
		Trace.println(
			"updateApar(" + apar.getName() + ") done",
			13,
			1);
	}

	/**
	 * Reroutes the given APAR in RETAIN.
	 */
	public void rerouteApar(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {

		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
		}

		try {
			Trace.println(
				" rerouteApar(" + apar.getName() + ")",
				13,
				1);

			try {
				retainInfo_.setNode(getMostReliableAparNode().getNode());
			} catch(Exception e) {
			}

			String  aparName = apar.getName();
			String  rerouteToComp = apar.getRerouteToComp();
			String  rerouteToRel = apar.getRerouteToRel();
			String  rerouteUser = apar.getRerouteUser();
			String  cid = apar.getRerouteCTID();
			byte[] compArr = null;
			AparData aparInRetain = null;
			aparInRetain = getAparData(aparName);
			String status = aparInRetain.getStatus().toLowerCase().trim();
			
			// Reroute is allowed only when the lowercased, trimmed RETAIN status matches state 2,
			// 6 or 3.
			if (status.equals(AparState.getString(2)) ||
				status.equals(AparState.getString(6)) ||
				status.equals(AparState.getString(3))) {
				AparFlags af = new AparFlags();
				af.AparNumFlag = true;
				af.LastAlterFlag = true;
				AparPtfMgr am = new AparPtfMgr();
				AparData ad = new AparData();
				ad = am.browseApar(aparName,af, retainInfo_);
				ad.setAparNum(aparName);
				ad.setAparName(rerouteUser);
				ad.setCurrentChangeTeam(cid);
				compArr = getEbcdicBytes(rerouteToComp);
				ad.setFixComp(compArr);
				af.ReleaseFlag = true;
				ad.setRelease(rerouteToRel);
				Trace.println(
					" calling rerouteApar for APAR, user : " + rerouteUser + ", reroute comp : " + rerouteToComp + ", reroute rel : " + rerouteToRel,
					13,
					2);

				aparPtfsMgr_.rerouteApar(ad, af, retainInfo_);
				Trace.println(
					" rerouteApar(" + aparName + ") done",
				13,
				1);
			} else {
				// The RETAIN state is written and committed before throwing, so the DB keeps it
				// after handleException deals with the failure.
				apar.setState(new AparState(status));
				apar.writeToDB();
				Database.commit();
				throw new RetainException("Reroute Apar  " + aparName + " failed "
						+ " due to Invalid Apar State'" + status + "' \n", new ErrorID(14));
			}
		} catch (Exception re) {
			// All failures go to handleException, and an InvalidPMRException from it is discarded.
			try {
				handleException(re, 0);
			} catch (InvalidPMRException ex) {
			}

		}
	}

	/**
	 * Changes the severity of the given APAR in RETAIN.
	 */
	public void severityChange(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {
	
		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			String excString = "Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.";
			throw new RetainSDIException(excString);
		}

		try {
			Trace.println(
				"severityChange(" + apar.getName() + "," + apar.getSeverity() + ")",
				13,
				1);

			try {
				retainInfo_.setNode(getMostReliableAparNode().getNode());
			} catch(Exception e) {
			}
			String  aparName = apar.getName();
			String  severity = "" + apar.getSeverity();
			AparFlags af = new AparFlags();
			af.AparNumFlag = true;
			af.LastAlterFlag = true;
			AparPtfMgr am = new AparPtfMgr();
			AparData ad = new AparData();
			ad = am.browseApar(aparName,af, retainInfo_);
			ad.setAparNum(aparName);
			// Only the first character of the severity is sent to RETAIN.
			ad.setSeverity(severity.charAt(0));
			Trace.println(
				" setting Severity for APAR to : " + severity.charAt(0),
				13,   
				2);

			aparPtfsMgr_.severityChange(ad, af, retainInfo_);
			Trace.println(
				"severityChange(" + aparName + ") done",
				13,
				1);
		} catch (Exception re) {
			try {
				handleException(re, 0);
			} catch (InvalidPMRException ex) {
			}

		}
	}
}
