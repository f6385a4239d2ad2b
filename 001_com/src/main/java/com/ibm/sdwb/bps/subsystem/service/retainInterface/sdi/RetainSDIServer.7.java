package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.FeedbackResult;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.ModMac;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends UnicastRemoteObject so RetainSDIInterface calls arrive over RMI.
 */
public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {

	private RetainInfo retainInfo_ = null;

	public AparPtfMgr aparPtfsMgr_ = null;

	public AparData getAparData(String aparName) throws RemoteException, RetainSDIException, InvalidAPARException {
		// Fails fast before any Retain call when the connection info has not been set up.
		if (retainInfo_ == null)
			throw new RetainSDIException(
					"Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

		AparFlags af = getBrowseAparFlags();
		new AparPtfMgr();

		// get the most reliable APAR node and set it in the retainInfo_;
		// BPS would rather keep trying rather than give up just because it
		// couldn't get the best possible path
		try {
			// A failure picking the node is ignored, and the browse runs on whatever node
			// retainInfo_ already holds.
			retainInfo_.setNode(getMostReliableAparNode().getNode());
		}
		catch (Exception exc) {
		}

		// now attempt to get data.
		AparData data = null;
		try {
			// aparPtfsMgr_ must be assigned before this call.
			data = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
		}
		catch (Exception exc) {
			try {
				// Browse failures are mapped by handleException. If it returns without throwing,
				// or throws InvalidPMRException, null is returned.
				handleException(exc, 0);
			}
			catch (InvalidPMRException e) {
			};
		}

		return data;
	}

	/**
	 * Converts the AparData structure from Retain to the local model of an APAR. No checking is done on the state transitions, so we
	 * populate all fields which don't depend on the previous state.
	 * 
	 * @param data
	 *            the APAR data structure from Retain.
	 * @return a new apar object, representing the one fetched from Retain.
	 * @throws SQLException
	 *             if a database access fails
	 */
	private Apar convertToApar(AparData data) throws SQLException {
		String aparName = data.getAparNum();
		Apar apar = new Apar(aparName);
		apar.setTransOwner(data.getProgrammerName());
		apar.setSubmitter(data.getSubmitter().trim());
		apar.setSubmitterPhoneNumber(data.getContactPhone().trim());
		// Severity must be a decimal number, otherwise NumberFormatException propagates to the
		// caller.
		int severity = Integer.parseInt(data.getSeverity() + "");
		apar.setSeverity(severity);
		apar.setAbstract(data.getAbstractText().trim());
		apar.setSymptomCode(data.getExternalSymptomCode().trim());
		apar.setSymptomKeyword(data.getSymptomKeyword().trim());
		String hiper = data.getHIPERY() ? "Y" : "N";
		apar.setHiperFlag(hiper);

		String errorDesc = convertLinesToString(data.getErrorDescription(), "ERROR DESCRIPTION:");
		apar.setErrorDescription(errorDesc.trim());

		apar.setSysroutedParentInRetain(data.getSysRouteOf().trim());
		// this is to avoid the necessity of set later by the BPS interface.
		apar.setSysroutedParentInBps(data.getSysRouteOf().trim());

		apar.setChangeTeam(data.getCurrentChangeTeam().trim());

		apar.setIntegrity(data.getSecInt().trim().equals("Y"));

		apar.setPE(data.getPEY());

		apar.setAE(data.getSpecAct().trim().equals("AE"));

		char ZE;

		// C takes precedence over Z when both flags are set.
		if (data.getZEC())
			ZE = 'C';
		else if (data.getZEZ())
			ZE = 'Z';
		else
			ZE = 'N';

		apar.setZE(ZE);

		String origString = data.getOriginalTargetDate().trim();
		java.util.Date origDate = convertToDate(origString);
		apar.setOriginalTargetDate(origDate);

		String curString = data.getCurrentTargetDate().trim();
		java.util.Date curDate = convertToDate(curString);
		apar.setCurrentTargetDate(curDate);

		String fixString = data.getFixRequiredDate().trim();
		java.util.Date fixDate = convertToDate(fixString);
		apar.setRequiredDate(fixDate);

		String testString = data.getPTFTestDate().trim();
		java.util.Date testDate = convertToDate(testString);
		apar.setTestTargetDate(testDate);

		apar.setSolutionType(data.getTypeOfSolution() + "");
		apar.setProjectedCloseCode(data.getProjCloseCode().trim());
		// Status detail is stored lowercase, as is the state text below.
		apar.setStatusDetail(data.getStatusDetail().toLowerCase().trim());
		apar.setReliefType(data.getReliefAvailable().trim());
		apar.setAparType(data.getAparType());

		String localFix = convertLinesToString(data.getLocalFix(), "LOCAL FIX:");
		apar.setLocalFix(localFix.trim());

		String scratchPad = convertLines(data.getScratchpad());
		// Retain appends PDSYM-START data to the scratchpad;
		// cut it off before setting the scratchpad
		int junkIndex = scratchPad.indexOf("PDSYM-START");
		if (junkIndex != -1)
			scratchPad = scratchPad.substring(0, junkIndex - 7);
		apar.setScratchpad(scratchPad);

		AparState aparState = new AparState(data.getStatus().toLowerCase().trim());
		apar.setState(aparState);

		// State 5 fills only the temporary fix and comments. State 4 below fills all closing
		// fields.
		if (aparState.getInt() == 5) {
			// temp. fix
			apar.setTemporaryFix(convertLinesToString(data.getTemporaryFix(), "TEMPORARY FIX:"));

			// comments
			apar.setComments(convertLinesToString(data.getComments(), "COMMENTS:"));
		}

		if (aparState.getInt() == 4) {
			// closing type
			String closeCode = data.getCloseCode().toLowerCase();
			apar.setClosingType(new ClosingType(closeCode));

			// fix release
			if (closeCode.equals("per"))
				apar.setFixRelease(data.getPFREL());
			else
				apar.setFixRelease(data.getTREL());

			// SRLS
			apar.setSrls(convertLinesToString(data.getSrls(), "SRLS:"));

			apar.setProbConclusion(convertLinesToString(data.getProblemConclusion(), "PROBLEM CONCLUSION:"));

			// failing level
			apar.setFailingLevelSu(data.getFailingLvl());

			// failing module/internal owner
			apar.setFailingModule(data.getFailingModule());

			// circumvention
			apar.setCircumvention(convertLinesToString(data.getCircumvention(), "CIRCUMVENTION:"));

			// temp. fix
			apar.setTemporaryFix(convertLinesToString(data.getTemporaryFix(), "TEMPORARY FIX:"));

			// reason code
			apar.setReasonCode(data.getReasonCode());

			// support code
			apar.setSupportCode(data.getSupportCode());

			// problem summary
			String[] probSummaryArray = parseProbSummaryAndSet(data.getProblemSummary());
			// #1 split into its parts:
			apar.setUsersAffected(probSummaryArray[0]);
			apar.setProbDescription(probSummaryArray[1]);
			apar.setRecommendation(probSummaryArray[2]);
			apar.setProbSummary(probSummaryArray[3]);

			// #2 comments
			apar.setComments(convertLinesToString(data.getComments(), "COMMENTS:"));

			// #3 return code
			apar.setReturnCode(convertLinesToString(data.getReturnCodes(), "RTN CODES:"));

			// applicable component.
			String[] app = data.getApplicableComponentLvls();
			StringBuffer applicableRelString = new StringBuffer("");
			// The first entry is skipped. Each later entry contributes characters 1-3 plus
			// character 7 and a space, e.g. "A1234567" gives "1237 ". The rels are set only when
			// at least two entries exist.
			for (int u = 1; u < app.length; u++) {
				String applicableComp = app[u];
				String applicableRel = applicableComp.substring(1, 4) + applicableComp.substring(7, 8);

				// now add this rel level into applicableRelString
				applicableRelString.append(applicableRel);
				applicableRelString.append(" ");
			}

			if (!applicableRelString.toString().equals(""))
				apar.setApplicableRels(applicableRelString.toString());

			// MessageToSubmitter
			apar.setMessageToSubmitter(convertLinesToString(data.getMessageToSubmitter(), "MESSAGE TO SUBMITTER:"));
		}

		// the Re-route stuff
		String retainComponentName = new String(data.getFixCompChar()).trim();
		// The fix component wins; the reported component is used only when it is blank.
		if (retainComponentName.trim().equals(""))
			retainComponentName = new String(data.getReportedCompChar()).trim();
		String retainReleaseName = data.getRelease().trim();
		// A stored APAR whose component or release differs from Retain is marked rerouted and
		// takes the new names. An APAR not yet stored simply takes Retain's names.
		if (apar.isInDB()) {
			String retainCompName = apar.getRetainCompName();
			String retainRelName = apar.getRetainRelName();
			if (!retainCompName.equals(retainComponentName) || !retainRelName.equals(retainReleaseName)) {
				apar.setRerouted(true);
				apar.setRetainCompName(retainComponentName);
				apar.setRetainRelName(retainReleaseName);
			}
		}
		else {
			apar.setRetainCompName(retainComponentName);
			apar.setRetainRelName(retainReleaseName);
		}

		// Modmac
		// When the component's closing criteria is 3, modmacs are only fetched
		// for a closed APAR that is not yet in the database.
		RetainComponent retainComponent = new RetainComponent(apar.getRetainCompName());
		if (retainComponent.getAparClosingCriteria().getInt() != 3
			|| (retainComponent.getAparClosingCriteria().getInt() == 3
				&& apar.getState().equals(4)
				&& !apar.isInDB())) {
			Vector modmaclist = new Vector();
			// All module/macro lines go into a single string, so the list always holds exactly one
			// entry.
			modmaclist.add(convertLinesToString(data.getModulesMacros(), "MODULES/MACROS:"));
			ModMac modmac = new ModMac(apar.getName(), modmaclist, "", "");
			Hashtable modmacs = new Hashtable();
			modmacs.put(modmac.getUniqueKey(), modmac);
			apar.setModMacs(modmacs);
		}
		// the customer number may be combined with the customer name,
		// so only its first seven characters are kept

		apar.setCustomerID(data.getCustomerNumber().substring(0, 7));

		apar.setCustomerName(data.getCustomerName().trim());

		// the PMR number is the first five characters of the problem number
		String pmr = data.getProblemNumber().trim();
		// Shorter problem numbers are kept whole.
		if (pmr.length() >= 5) {
			pmr = pmr.substring(0, 5);
		}
		apar.setPmrNumber(pmr);
		apar.setArea(data.getArea().trim());
		apar.setBranch(data.getBranch().trim());
		apar.setCountry(data.getCountry().trim());

		// IP Page fetching
		String[] arr = data.getIPList();
		if (arr != null) {
			// The count is taken before the IP page list is replaced. A new APAR starts from 0, so
			// any IP customer on it fires the change event.
			int oldIPCustomerCount = 0;
			if (apar.isInDB()) {
				oldIPCustomerCount = apar.getIPCustomerCount();
			}
			
			apar.setAparIPPage(new Array());
			for (int i = 0; i < arr.length; i++) {
				String addnPmrNumber = "";
				String addnBranchOffice = "";
				String addnCountry = "";
				String addnCustomerId = "";
				String addnCustomerName = "";
				String addnArea = "";
				boolean addnCustomerRep = false;
				String unformattedData = "";

				String wholeIP = arr[i];
				// Each IP entry is fixed-column: customer text in 0-29, branch in 32-34, area in
				// 41-42, country in 47-49 and the customer rep flag at 51. It must be at least 52
				// characters long.
				String customerString = wholeIP.substring(0, 30);

				if (customerString.equals(""))
					break;
				StringTokenizer st = new StringTokenizer(customerString, "/");
				// Text with fewer than two slash-separated parts cannot be split, so it is kept
				// only as unformatted data.
				if (st.countTokens() < 2) {
					unformattedData = customerString;
				}
				else if (st.countTokens() == 2 && customerString.substring(23, 25).equals("/ ")) {
					// customer name / PMR number
					addnCustomerName = st.nextToken().trim();
					addnPmrNumber = st.nextToken().trim();
					if (addnPmrNumber.length() != 5) {
						addnPmrNumber = "";
						addnCustomerName = "";
						unformattedData = customerString;
					}
				}
				else {
					addnCustomerId = st.nextToken();
					addnPmrNumber = st.nextToken();
					if (st.hasMoreTokens()) {
						addnCustomerName = st.nextToken();
						addnCustomerName = addnCustomerName.trim();
					}
					// validate the customer id (7 chars) and pmr (5 chars)
					if (addnCustomerId.length() != 7 || addnPmrNumber.length() != 5) {
						addnCustomerName = "";
						addnCustomerId = "";
						addnPmrNumber = "";
						unformattedData = customerString;
					}
				}
				addnBranchOffice = wholeIP.substring(32, 35);
				addnArea = wholeIP.substring(41, 43);
				addnCountry = wholeIP.substring(47, 50);
				String custRep = wholeIP.substring(51, 52);
				addnCustomerRep = custRep.equals("Y");

				AparIPPage aparIpPage = new AparIPPage();
				PmrView pmrView = new PmrView();
				pmrView.setPmrNo(addnPmrNumber);
				pmrView.setBranch(addnBranchOffice);
				pmrView.setCountry(addnCountry);
				aparIpPage.setPmrView(pmrView);
				aparIpPage.setCustomerID(addnCustomerId);
				aparIpPage.setContactUserID(addnCustomerName);
				aparIpPage.setCustomerRep(addnCustomerRep);
				aparIpPage.setArea(addnArea);
				aparIpPage.setUnformattedData(unformattedData);

				apar.addAparIPPage(aparIpPage);
			}
			
			int newIPCustomerCount = apar.getIPCustomerCount();
			if( oldIPCustomerCount != newIPCustomerCount ) {
				Apar.publishAparIPChangeEvent(apar);
			}
		}

		// Feedback Fix
		String[] fbResultArray = data.getFeedbackResult();
		// #1. Customer Rep array
		String[] fbCustRepArray = data.getFeedbackCustomerRep();
		// #2. Branch Office array
		String[] fbBranchArray = data.getFeedbackBranch();
		// #3. Phone Number array
		String[] fbPhoneArray = data.getFeedbackPhone();
		// #4. Country array
		String[] fbCountryArray = data.getFeedbackCountry();
		// #5. Date Applied array
		String[] fbDateArray = data.getFeedbackAppliedDate();
		// #6. FeedbackDetail array
		String[] fbDetailArray = data.getFeedbackDetails();

		String[] fbTrackResultArray = convertFbLines(data.getTrackingList());

		apar.setFeedback(new Array());

		// The feedback count comes from the country array, so every other feedback array and the
		// tracking list must be at least this long.
		int feedbackCount = fbCountryArray.length;

		for (int i = 0; i < feedbackCount; i++) {
			// Constructe the Feedback Model object
			Feedback fb = new Feedback();
			fb.setFeedbackResultText(fbResultArray[i].trim());
			fb.setIbmRepName(fbCustRepArray[i].trim());
			fb.setBranchOffice(fbBranchArray[i].trim());

			String phone = fbPhoneArray[i].trim();
			String phoneno = "";

			// Slashes are stripped and at most ten characters kept, e.g. "507/253/1234" becomes
			// "5072531234".
			for (int j = 0; j < phone.length(); j++)
				if (phone.charAt(j) != '/')
					phoneno = phoneno + phone.charAt(j);

			if (phoneno.length() > 10)
				phoneno = phoneno.substring(0, 10);

			fb.setPhoneNumber(phoneno);
			fb.setCountry(fbCountryArray[i].trim());

			String entryDate = fbDateArray[i].trim();

			java.util.Date date = new java.util.Date();
			try {
				SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
				df.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				// The two-digit year must match exactly. parse with a ParsePosition returns null
				// instead of throwing when the text does not match, so an unparsable date is
				// stored as null.
				date = df.parse(entryDate, pos);
			}
			catch (Exception e) {
			};

			fb.setDateApplied(date);
			fb.setDetails(fbDetailArray[i].trim());

			FeedbackResult fbr = new FeedbackResult(fbTrackResultArray[i].trim().toLowerCase());

			fb.setResult(fbr);

			apar.getFeedback().add(fb);
		}

		// getHiperRelief() may throw; hiperRelief then stays null
		String hiperRelief = null;
		try {
			hiperRelief = data.getHiperRelief().trim();
		}
		catch (Exception exc) {
		};

		boolean specAttn = false;
		if (data.getSpecAttn() != null) {
			specAttn = data.getSpecAttn().equals("Y");
		}

		String dataLoss = trimString(data.getDataLoss());
		String systemOutage = trimString(data.getSystemOutage());
		String functionLoss = trimString(data.getFunctionLoss());
		String performance = trimString(data.getPerformance());
		String pervasive = trimString(data.getPervasive());
		String xSystem = trimString(data.getXSystem());
		String msysplex = trimString(data.getMSYSPLEX());
		String productSpecific = trimString(data.getProductSpecific());
		String newfunction = trimString(data.getNewFunction());
		String installability = trimString(data.getInstallability());
		String serviceability = trimString(data.getServiceability());
		String specAttnPervasive = trimString(data.getSpecAttnPervasive());
		trimString(data.getProductSpecific());

		apar.setSpecAttnFlag(specAttn);

		// first, if the APAR is a hiper
		if (hiper.equals("Y")) {

			HashSet hiperSymptomSet = new HashSet();
			if (dataLoss.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(1));
			if (systemOutage.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(2));
			if (functionLoss.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(3));
			if (performance.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(4));
			if (pervasive.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(5));
			if (msysplex.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(7));
			if (xSystem.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(6));

			apar.setHiperSymptomSet(hiperSymptomSet);

			// With no relief text, no HiperRelief is set on a HIPER APAR.
			if (hiperRelief != null) {

				String hiperReliefInLowerCase = hiperRelief.toLowerCase();
				String retainReleaseToMatch = apar.getRetainRelName().toLowerCase();

				String firstTokenIsRelease = null;
				String secondTokenIsRelief = null;
				StringTokenizer tokenizer = new StringTokenizer(hiperReliefInLowerCase);

				boolean matchFound = false;

				// The relief text is read as release/relief pairs. The first release ending with
				// the APAR's Retain release wins, and its relief keyword suffix picks the
				// HiperRelief value.
				while (tokenizer.hasMoreTokens()) {
					firstTokenIsRelease = tokenizer.nextToken();
					secondTokenIsRelief = tokenizer.nextToken();
					if (firstTokenIsRelease.endsWith(retainReleaseToMatch)) {
						matchFound = true;
						break;
					}
				}

				if (matchFound) {
					if (secondTokenIsRelief.endsWith("fix"))
						apar.setHiperRelief(new HiperRelief(3));
					else if (secondTokenIsRelief.endsWith("circumve"))
						apar.setHiperRelief(new HiperRelief(2));
					else if (secondTokenIsRelief.endsWith("bypass"))
						apar.setHiperRelief(new HiperRelief(1));
					else
						apar.setHiperRelief(new HiperRelief());
				}
				else
					apar.setHiperRelief(new HiperRelief());
			}
		} // only sets HIPER symptoms and relief if the hiper flag is set
		else if (specAttn) {
			apar.setHiperSymptomSet(new HashSet());
			apar.setHiperRelief(new HiperRelief());
			// handle the types
			Array specAttnTypeArray = new Array();
			// Any non-blank flag value counts here, not only "Y".
			if (newfunction != null && !newfunction.trim().equals("")) {
				specAttnTypeArray.add(new SpecAttnType(1));
			}
			if (installability != null && !installability.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(2));
			if (serviceability != null && !serviceability.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(3));
			if (specAttnPervasive != null && !specAttnPervasive.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(4));
			if (xSystem != null && !xSystem.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(5));
			apar.setSpecAttnType(specAttnTypeArray);
		}
		else {
			apar.setHiperSymptomSet(new HashSet());
			apar.setHiperRelief(new HiperRelief());
			apar.setSpecAttnType(new Array());
		} // if we are neither HIPER nor special attention, then there can be no
		// HIPER symptoms, relief or special attention types attached
		if (productSpecific != null && !productSpecific.equals("")) {
			// productSpeficicKeywords has "YR2000/" this format.
			// So we must retrive valid information such as "YR2000" now.
			int index = productSpecific.indexOf("/");
			if (index != -1)
				productSpecific = productSpecific.substring(0, index);
			if (productSpecific.equalsIgnoreCase("YR2000")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(1));
			}
			else if (productSpecific.equalsIgnoreCase("SYSPLXDS")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(2));
			}
			else if (productSpecific.equalsIgnoreCase("EURO99")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(2));
			}
			else {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(0));
			}
		}
		return apar;
	}

	/**
	 * Trims a Retain data flag, treating null as an empty string.
	 */
	private String trimString(String str) {
		if (str == null)
			return "";

		return str.trim();
	}

	/**
	 * Converts a Retain date to a Date, or null when the text is blank after underscores and
	 * slashes become spaces. Year, month and day are read from fixed columns 0-1, 3-4 and 6-7,
	 * e.g. "05/03/17" gives 17 March 2005. Anything else there throws NumberFormatException.
	 */
	private java.util.Date convertToDate(String dateFromRetain) {
		java.util.Date date = null;

		dateFromRetain = dateFromRetain.replace('_', ' ');
		dateFromRetain = dateFromRetain.replace('/', ' ');
		if (!whiteSpace(dateFromRetain)) {
			String year = dateFromRetain.substring(0, 2);
			String month = dateFromRetain.substring(3, 5);
			String day = dateFromRetain.substring(6, 8);
			int yr = Integer.parseInt(year);
			int m = Integer.parseInt(month);
			int d = Integer.parseInt(day);
			// Two-digit years up to 75 fall in 2000-2075 and 76-99 in 1976-1999.
			if (yr <= 75) {
				yr = yr + 2000;
			}
			else {
				yr = yr + 1900;
			}

			// Only year, month and day are set, so the result keeps the current time of day.
			// Calendar months are zero-based, hence m - 1.
			Calendar calendar = Calendar.getInstance();
			calendar.set(yr, m - 1, d);
			date = calendar.getTime();
		}
		return date;
	}

}
