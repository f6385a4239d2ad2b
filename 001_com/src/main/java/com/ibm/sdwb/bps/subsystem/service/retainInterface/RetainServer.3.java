package com.ibm.sdwb.bps.subsystem.service.retainInterface;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;

public class RetainServer implements RetainConstants {

	public static void enterSupportCode(String code)
		throws RetainException, InterruptedException {

		// Pad code to length of 8 for the support code.
		String code8 = padWithBlanks(code, 8);
		// A code longer than 8 characters is sent whole, because padWithBlanks never shortens its
		// input.
		Tn3270.writeStringToHost(code8);
	}
	//--------------------------------------------------------------
	public static String padWithBlanks(String str, int length) {
		StringBuffer sb = new StringBuffer(str);
		// Padding never truncates: when str is already at or over the length, padSize is zero or
		// negative and the loop does not run, so str comes back unchanged. "AB" padded to 8 gets
		// six blanks. A null str throws NullPointerException.
		int padSize = length - str.length();
		for (int i = padSize; i > 0; i--) {
			sb.append(" ");
		}
		return sb.toString();
	}
	//--------------------------------------------------------------

//------------------------------------------------------------------
//	 ***** This method submits a Hardware Apar *****
	public static void hardwareApar (Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String comments = apar.getComments();
		String reasonCode = apar.getReasonCode();
		String symptomCode = apar.getSymptomCode();

		// Close the APAR record before beginning the closing process.

        try {
            // issueClose must succeed before any closing code is issued. Error 14 is rethrown with
            // the same ID and a message naming this APAR. Any other RetainException propagates
            // unchanged. The other submit methods handle the close the same way.
            issueClose ();
        }
        catch (RetainException re1)
        {
            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

//------------------------------------------------------------------
		// Issuing closing code C/MCH
		issueClosingCode("C/MCH", "ENTER FIELDS AS INDICATED");

		// Entering reason code
		Tn3270.writeStringToHost(reasonCode);

		// writing Comments
		issueEnterVerify("COMMENTS:");
		enterComments(comments);

		// Both comparisons are always evaluated because | does not short-circuit, so a null
		// symptom code throws here. NF and AI finish on the comments panel. Any other code goes
		// through the extra panels, ending with option 6.
		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			issueCompleteVerify("CLOSE IS COMPLETE");
		}
		else {
			issueCompleteVerify("BLG1B456");
			enterMenuOption("0000000", "BLG1B461");
			enterMenuOption("CPU", "BLG1B104");
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}

//------------------------------------------------------------------
//	 ***** This method submits a DuplicateApar *****
	public static void duplicateApar (Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String comments = apar.getComments();
		String duplicateName = apar.getDuplicateAparName();

		// First do the direct record reads to get to the screen where we close Apars.

		directRecordRead(duplicateName);
		// The duplicate is read first and this APAR last, so the record left current for
		// issueClose is the one being closed.
		directRecordRead(name);

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }
        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

		// Now create a String that represents the code of the duplicate Apar.
		String code = "A/" + duplicateName;
		// The closing code is "A/" followed by the duplicate's name. This screen leads straight to
		// COMMENTS:, with no other fields filled.
		issueClosingCode(code, "COMMENTS:");

		// Enter the comments in the field on this screen.
		enterComments(comments);
		issueCompleteVerify("CLOSE IS COMPLETE");
	}

	//--------------------------------------------------------------
	// ***** Utility to take enter the Abstract field *****
	// The abstract is written as at most two lines of 64 characters;
	// the last line is padded with blanks.

	public static void enterAbstract(String abstract2)
		throws RetainException, InterruptedException {
		String data = "";
		int offset = 0;
		// Sends at most two 64-character chunks, so text past 128 characters is never sent. A
		// 100-character abstract goes out as characters 0-63, then the last 36 followed by 28
		// blanks. An empty abstract writes nothing.
		for (int i = 0; i < 2 && abstract2.length() > offset; i++, offset +=64) {
			if (abstract2.length() - offset >= 64)
				data = abstract2.substring(offset, offset + 64);
			else
				data = padWithBlanks(abstract2.substring(offset), 64);
			replace(data);
			Tn3270.writeStringToHost(data);
		}
	}

	//-------------------------------------------------------------
	public static void enterFailingModule(String name)
		throws RetainException, InterruptedException {
		String name8 = padWithBlanks(name, 8);
		// A name longer than 8 characters is sent whole, because padding never shortens it.
		Tn3270.writeStringToHost(name8);
	}

//------------------------------------------------------------------
//	 ***** This method submits a PermanentRestrictionApar *****
	public static void permanentRestrictionApar(Apar apar)
			throws RetainException, InterruptedException {
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();

		String rel = apar.getRetainRelName();
		String symptomCode = apar.getSymptomCode();
		String temporaryFix = apar.getTemporaryFix();
		String circumvention = apar.getCircumvention();

		// The reported release read from the host replaces the value taken from the APAR.
		rel = readReportedRelease();

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }
        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }
//------------------------------------------------------------------
		// Issuing closing code C/PRS
		issueClosingCode("C/PRS", "ENTER FIELDS AS INDICATED");

		// Tab past two fields.
		sendTabs(2);

		// Entering reason code and Current SU
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(currentSU);

		// Entering Problem Summary
		issueEnterVerify("PROBLEM SUMMARY:");
		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				problemDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("PROBLEM CONCLUSION:");
		enterComments(problemConclusion);

		// Checking if temporary fix is present or not
		issueCompleteVerify("TEMPORARY FIX:");

		// An empty temporary fix bypasses the panel, while a null one throws here.
		if (temporaryFix.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("MODULES/MACROS:");
		}

		// Entering Modules/Macros
		enterMultipleFields(modulesMacros, 8, 68, 60);

		// Entering SRLS
		issueCompleteVerify("SRLS:");
		enterMultipleFields(srlData, 10, 49, 50);

		// Entering circumvention
		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				// The check is case-insensitive, so "none" or "None" also skips the extra option-6
				// panels.
				if (!srlData.toUpperCase().equals("NONE")) {
					issueBypassPanel("BLG1B153");
					enterMenuOption("6", "BLG1B15A");
					issueBypassStructurePanel("BLG1B150");

				}
				else
					issueBypassPanel("BLG1B150");
			}
			else {
				enterComments(circumvention);
				if (!srlData.toUpperCase().equals("NONE")) {
					issueCompleteVerify("BLG1B153");
					enterMenuOption("6", "BLG1B15A");
					issueBypassStructurePanel("BLG1B150");
				}
				else {
					issueCompleteVerify("BLG1B150");
				}
			}
			issueBypassStructurePanel("BLG1B151");
			enterMenuOption("2", "BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");

		}
	}

//------------------------------------------------------------------
//	 ***** This method submits UnrecreatableInFutureRelease Apar *****

	public static void unrecreatableInFutureRel(Apar apar)
			throws RetainException, InterruptedException {
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String probDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String failingModule = apar.getFailingModule();
		String fixRelease = apar.getFixRelease();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();
		String hiperFlag = apar.getHiperFlag();
		String symptomCode = apar.getSymptomCode();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		// Close the APAR record before beginning the closing process.
        try {
            issueClose ();
        }

        catch (RetainException re1)
        {
            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }

		// The closing type is read only after the close has succeeded.
		int closingType = apar.getClosingType().getInt();

		switch (closingType) {
		case 17 : // C/UR3
//------------------------------------------------------------------
			issueClosingCode("C/UR3", "ENTER FIELDS AS INDICATED");
			break;

		case 16 : // C/UR1
//------------------------------------------------------------------
			fixRelease = "999";
			issueClosingCode("C/UR1", "ENTER FIELDS AS INDICATED");
			break;

		case 4 : // C/FIN
//------------------------------------------------------------------
			fixRelease = "999";
			issueClosingCode("C/FIN", "ENTER FIELDS AS INDICATED");
			break;

		// Any other closing type throws here. By this point issueClose has already run on the
		// host.
		default :
			// Defensive error handling.
			throw new RetainException("case statement failed");
		}

		// Write order: support code, failing module, reason code, HIPER flag, fix release, current
		// SU, special attention flag. Support code and failing module are padded to 8 characters.
		enterSupportCode(supportCode);
		enterFailingModule(failingModule);
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(hiperFlag);
		Tn3270.writeStringToHost(fixRelease);
		Tn3270.writeStringToHost(currentSU);
		Tn3270.writeStringToHost(specAttnFlag);

		// If HIPER, need to specify reason for HIPER
		if ( hiperFlag.equals("Y")) {
			// SYMPTOM Flags Panel, enter Symptom code, etc.
			issueEnterVerify("symptom flags");
			// enterHiperSymptomCode can return a different temporary fix. The reassigned value is
			// what the TEMPORARY FIX panel receives later.
			temporaryFix = enterHiperSymptomCode(apar, temporaryFix);

			issueEnter("PROBLEM SUMMARY:");
		} else if (specAttnFlag.equals("Y"))  // Special attention Apar
			{
			// Select one or more REASONS Panel
			issueEnterVerify("Select one or more REASONS");
			// Reached only when the HIPER flag is not "Y", so HIPER takes precedence over special
			// attention.
			enterSpecAttnSymptomCode (apar);
			issueEnter("PROBLEM SUMMARY:");
			}
			else issueEnterVerify("PROBLEM SUMMARY:");

		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				probDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals("")) {
			issueBypassPanel("COMMENTS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("COMMENTS:");
		}

		if (comments.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(comments);
			issueCompleteVerify("MODULES/MACROS:");
		}
		// Only C/UR1 (type 16) goes through the SRLS panel. The other closing types go from
		// MODULES/MACROS straight to APPLICABLE COMPONENT LEVEL/SU.
		if (closingType != 16) {
			if (modulesMacros.equals("")) {
				issueBypassPanel("APPLICABLE COMPONENT LEVEL/SU:");
			}
			else {
				enterMultipleFields(modulesMacros, 8, 68, 60);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
		}
		else {
			if (modulesMacros.equals("")) {
				issueBypassPanel("SRLS:");
				// An empty SRL list is sent as "NONE".
				if (srlData.equals("")) {
					srlData = "NONE";
				}

				enterMultipleFields(srlData, 10, 49, 50);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
			else {
				enterMultipleFields(modulesMacros, 8, 68, 60);
				issueCompleteVerify("SRLS:");
				if (srlData.equals("")) {
					srlData = "NONE";
				}

				enterMultipleFields(srlData, 10, 49, 50);
				issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");
			}
		}

		if (applicableReleases.equals("")) {
			// With no applicable releases given, "N" is appended to the current SU, so a current
			// SU of "A1" becomes "A1N".
			applicableReleases = currentSU + "N";
		}

		// For HIPER, the HIPER relief value is passed along with the releases.
		if (hiperFlag.equals("Y")) {
			enterApplicableReleases(applicableReleases,
				apar.getHiperRelief().getString());
		}
		else {
			enterApplicableReleases(applicableReleases);
		}

		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				issueBypassPanel("BLG1B104");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}

//-----------------------------------------------------------------
	// ***** This method submits Unrecreatable in Reported Release APAR *****

	public static void unrecreatableInReportedRel(Apar apar)
			throws RetainException, InterruptedException {

		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String modulesMacros = apar.getModMacsAsString();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String rel = apar.getRetainRelName();
		String symptomCode = apar.getSymptomCode();

		// The release is read before issueClose, and this value is what gets written after the
		// five tabs below.
		rel = readReportedRelease();

		// Close the APAR record before beginning the closing process.

        try {
            issueClose ();
        }

        catch (RetainException re1) {
            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
        }
//------------------------------------------------------------------
		// Issuing closing code C/UR5
		issueClosingCode("C/UR5", "ENTER FIELDS AS INDICATED");

		// Sending tabs to the Reported release field.
		sendTabs(5);

		Tn3270.writeStringToHost(rel);

		// Entering Problem Summary
		issueEnterVerify("PROBLEM SUMMARY:");
		String summaryInfo =
			formatProblemSummary(
				usersAffected,
				problemDescription,
				recommendation,
				problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals("")) {
			issueBypassPanel("COMMENTS:");
		}
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("COMMENTS:");
		}

		if (comments.equals("")) {
			issueBypassPanel("MODULES/MACROS:");
		}
		else {
			enterComments(comments);
			issueCompleteVerify("MODULES/MACROS:");
		}

		if (modulesMacros.equals("")) {
			issueBypassPanel("CIRCUMVENTION:");
		}
		else {
			enterMultipleFields(modulesMacros, 8, 68, 60);
			issueCompleteVerify("CIRCUMVENTION:");

		}

		if (symptomCode.equals("NF") | symptomCode.equals("AI")) {
			if (circumvention.equals("")) {
				issueBypassPanel("CLOSE IS COMPLETE");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("CLOSE IS COMPLETE");
			}
		}
		else {
			if (circumvention.equals("")) {
				issueBypassPanel("BLG1B104");
			}
			else {
				enterComments(circumvention);
				issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			enterMenuOption("6", "CLOSE IS COMPLETE");
		}
	}
//------------------------------------------------------------------
//	 ***** This method submits a PROGRAMMING ERROR APAR *****
	public static void programmingErrorApar (Apar apar)
			throws RetainException, InterruptedException {

		/*-----------------------------------------------------------------------------------*/
		/* Variable declarations and instantiations.*/
		/*-----------------------------------------------------------------------------------*/
		String name = apar.getName();
		String usersAffected = apar.getUsersAffected();
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary();
		String problemConclusion = apar.getProbConclusion();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String currentSU = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String fixRelease = apar.getFixRelease();
		String failingModule = apar.getFailingModule();
		String hiperFlag = apar.getHiperFlag();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();

		String symptomCode = apar.getSymptomCode();

		// Close the APAR record before beginning the closing process.

        try {
            issueClose ();
        }

        catch (RetainException re1) {

            if ( re1.getErrorID().getInt() == 14 ) // Apar has pending certificate
            {
                String message = "Close Apar failed for Apar " + apar.getName() + " This Apar has pending certificate process";
                ErrorID errorID = new ErrorID (14);
                throw new RetainException (message, errorID);

            } else
            {
                throw re1;
            }
		}

		int closingType = apar.getClosingType().getInt();

		//-------------------------------------------------------------------------------------
		// Continue as usual here.
		// The closing type tells whether it is "Programming Error" or "OEM Code"

		switch (closingType) {
			// This close type is for "Programming Error"
			case 9 :
//-------------------------------------------------------------------------------------
				issueClosingCode("C/PER", "ENTER FIELDS AS INDICATED");
				break;
				//-------------------------------------------------------------------------------------
				// This close type is for "OEM Code"

			case 8:
				issueClosingCode("C/OEM", "ENTER FIELDS AS INDICATED");
				break;

			default:
				// defensive code
				throw new RetainException("case statement failed");
		}
		//-------------------------------------------------------------------------------------
		// Entering the data on the screen.

		// Enter the fix Release.
		Tn3270.writeStringToHost(fixRelease);
		// Here the fix release is written before the support code, unlike the order in
		// unrecreatableInFutureRel.
		enterSupportCode(supportCode);
		enterFailingModule(failingModule);
		Tn3270.writeStringToHost(reasonCode);
		Tn3270.writeStringToHost(hiperFlag);
		Tn3270.writeStringToHost(currentSU);
		Tn3270.writeStringToHost(specAttnFlag);

		// If HIPER, need to specify reason for HIPER
		int code;
		String closingMessage;
		if ( hiperFlag.equals("Y")) {
			// A non-PE HIPER APAR goes straight to the symptom flags panel. A PE APAR first sends
			// PA2 and then verifies the panel that follows. The special attention flag decides
			// whether that is the reasons panel or the symptom flags panel.
			if (!apar.isPE())
			{
			    issueEnterVerify("symptom flags");
			    temporaryFix = enterHiperSymptomCode (apar, temporaryFix);
			    issueEnter ("PROBLEM SUMMARY:");
			} else if (specAttnFlag.equals("Y"))
			{  // Special attention Apar
			    if (!apar.isPE())
			    {
			        // Select one or more REASONS Panel
			        issueEnterVerify("Select one or more REASONS");
			        enterSpecAttnSymptomCode (apar);
			        issueEnter("PROBLEM SUMMARY:");
    			} else
    			{
		                try {
                            issueEnter ("PA2");
                        }

                        // Report the error line below the missing-field message
                        catch (RetainException re) {
                            // When PA2 is refused, 160 characters are read starting 160 past the
                            // position of the missing-field message. They are thrown as the
                            // message with ErrorID 3, and nothing more is entered for this APAR.
                            code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
                            code = code + 160;
                            closingMessage = Tn3270.readScreen (code, 160);
                            RetainException retainException = new RetainException (closingMessage, new ErrorID (3) );
                            throw retainException;

                        }

                        issueVerify("Select one or more REASONS");
                        enterSpecAttnSymptomCode (apar);
                        issueEnter ("PROBLEM SUMMARY:");
        			} // end else
			} // end if specAttnFlag

			else
			{
			    if (!apar.isPE())
			    {
			        issueEnterVerify("symptom flags");
			   		temporaryFix=enterHiperSymptomCode (apar, temporaryFix);
				    issueEnter ("PROBLEM SUMMARY:");

			    } else
			    {
                    try {
                          issueEnter ("PA2");
                    }

                    // Report the error line below the missing-field message
                    catch (RetainException re) {
                            // Same PA2 failure handling as the special attention path above.
                            code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
                            code = code + 160;
                            closingMessage = Tn3270.readScreen (code, 160);
                            RetainException retainException1 = new RetainException (closingMessage, new ErrorID (3) );
                            throw retainException1;

                    }

                    issueVerify("symptom flags");
                    temporaryFix = enterHiperSymptomCode (apar, temporaryFix);
					issueEnter ("PROBLEM SUMMARY:");
             } // end if-else !apar.isPE()
		} // end if-else HIPER

        } else // If not HIPER
        {
           // Without HIPER, a non-PE APAR goes straight to PROBLEM SUMMARY, while a PE APAR needs
           // PA2 first.
           if (apar.isPE() == false)
           {
               issueEnterVerify("PROBLEM SUMMARY:");
           } else
           {
    			try {
    			    issueEnter ("PA2");
    			}

    			// Report the error line below the missing-field message
    			catch (RetainException re) {
    				// Same PA2 failure handling as the HIPER paths above.
    				code = Tn3270.searchStrOnHost (" FIELDS MISSING OR INCORRECT :  SUPPORT CODE", false);
    				code = code + 160;
    				closingMessage = Tn3270.readScreen (code, 160);
    				RetainException retainException = new RetainException (closingMessage, new ErrorID (3) );
    				throw retainException;

    			}

			    issueVerify("PROBLEM SUMMARY:");
           }
		}

		// Entering Problem Summary
		String summaryInfo = formatProblemSummary( usersAffected, problemDescription, recommendation, problemSummary);
		enterComments(summaryInfo);

		issueCompleteVerify("PROBLEM CONCLUSION:");
		enterComments(problemConclusion);

		// Checking if temporary fix is present or not
		issueCompleteVerify("TEMPORARY FIX:");

		if (temporaryFix.equals(""))
			issueBypassPanel("MODULES/MACROS:");
		else {
			enterComments(temporaryFix);
			issueCompleteVerify("MODULES/MACROS:");
		}

		// Entering Modules/Macros
		enterMultipleFields(modulesMacros, 8, 68, 60);

		// Entering SRLS
		issueCompleteVerify("SRLS:");
		enterMultipleFields(srlData, 10, 49, 50);

		// Entering Applicable Component level/SU
		issueCompleteVerify("APPLICABLE COMPONENT LEVEL/SU:");

		// Entering applicable releases
		if (hiperFlag.equals("Y"))
			enterApplicableReleases(applicableReleases,
					apar.getHiperRelief().getString());
		else
			enterApplicableReleases(applicableReleases);

		// Entering circumvention
		issueCompleteVerify("CIRCUMVENTION:");

		if (symptomCode.equals("NF") | symptomCode.equals("AI"))
		{
		    if (circumvention.equals(""))
		    {
		        // check PE ind. for PTF NUMBER field
		        if (apar.isPE())
		        {
		            // A PE APAR gets a PTF NUMBER panel before the close completes, and Enter
		            // passes it.
		            issueBypassPanel ("PTF NUMBER");
		            issueEnterVerify ("CLOSE IS COMPLETE");
		        } else
		        issueBypassPanel ("CLOSE IS COMPLETE");
		    } else
		    {
		        if (apar.isPE())
		        {
		            enterComments(circumvention); // Enter nonblank field
			        issueCompleteVerify("PTF NUMBER");
			        issueEnterVerify ("CLOSE IS COMPLETE");
		        } else
		        {
        			enterComments(circumvention);
        			issueCompleteVerify("CLOSE IS COMPLETE");
			    }

		    } // end if

		} else // If not No Fix/Authorization Issue
		{
			if (circumvention.equals(""))
			{
			    // Any SRLs value other than NONE, in any case, routes through BLG1B107 and option
			    // 3 before BLG1B104.
			    if (!srlData.toUpperCase().equals("NONE"))
			    {
					issueBypassPanel("BLG1B107");
					enterMenuOption("6", "BLG1B18A");
					issueBypassStructurePanel("BLG1B731");
					enterMenuOption("3", "BLG1B104");

				} else issueBypassPanel("BLG1B104");

			} else
			{
				enterComments(circumvention);
				if (!srlData.toUpperCase().equals("NONE"))
				{
					issueCompleteVerify("BLG1B107");
					enterMenuOption("6", "BLG1B18A");
					issueBypassStructurePanel("BLG1B731");
					enterMenuOption("3", "BLG1B104");
				}
				else issueCompleteVerify("BLG1B104");
			}
			issueBypassStructurePanel("BLG1B900");
			if (apar.isPE()) // PE ind. adds the PTF NUMBER step
			{
			    enterMenuOption ("6", "PTF NUMBER");
			    issueEnterVerify ("CLOSE IS COMPLETE");
			} else
			{
			    enterMenuOption("6", "CLOSE IS COMPLETE");
			}
		}

	}// end method "programmingErrorApar" definition
//----------------------------------------------------------------------------
}
