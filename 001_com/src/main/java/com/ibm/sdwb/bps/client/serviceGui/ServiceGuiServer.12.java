package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparHold;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.HoldDataType;
import com.ibm.sdwb.bps.persistence.PartHold;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.VersionHold;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServiceGuiServer extends UnicastRemoteObject 
    implements ServiceGuiInterface, ServerAPIInterface 
{
    /**
     * Runs only when the hiper flag is "Y" in any case; otherwise returns true and leaves aparObj
     * untouched. Symptoms and relief are both checked even when one fails, so errorText can gather
     * both messages.
     */
    private boolean checkHiperSymptomsAndRelief(StringBuffer errorText, AparData aparData, Apar aparObj) {
        boolean dataIsValid = true;

	String hiperFlag = aparData.getHiperFlag();
	if (hiperFlag.equalsIgnoreCase("Y")) {
	    String hiperSymptoms = aparData.getHiperSymptoms();
	    HashSet hiperSymptomSet = new HashSet();
	    StringTokenizer st = new StringTokenizer(hiperSymptoms);
	    int num = st.countTokens();
	    // A blank or whitespace-only symptom list gives zero tokens.
	    if (num == 0) {
		errorText.append("At least one hiper symptom must be selected");
		errorText.append("\n");
		dataIsValid = false;
	    } else {
		int count = 0;
		while (st.hasMoreTokens()) {
		    String symptom = st.nextToken();
		    // A single symptom is rejected if it is the one at index 5 ('Pervasive') or index 7
		    // ('MSYSPLEX').
		    if ((symptom.equals(HiperSymptom.getString(5))) && (num == 1)) {
			errorText.append("The 'Pervasive' HIPER symptom cannot be selected alone.\n");
			errorText.append(" You must select at least one other HIPER symptom.");
			errorText.append("\n");
			dataIsValid = false;
			break;
		    } else if ((symptom.equals(HiperSymptom.getString(7))) && (num == 1)) {
			errorText.append("The 'MSYSPLEX' HIPER symptom cannot be selected alone.\n");
			errorText.append(" You must select at least one other HIPER symptom.");
			errorText.append("\n");
			dataIsValid = false;
			break;
		    } else if (((symptom.equals(HiperSymptom.getString(7))) ||
				(symptom.equals(HiperSymptom.getString(5)))) && (num == 2)) {
			++count;
			if (count == 2) {
			    errorText.append("The 'PERVASIVE' 'MSYSPLEX' HIPER symptom cannot be selected alone.\n");
			    errorText.append(" You must select at least one other HIPER symptom.");
			    errorText.append("\n");
			    dataIsValid = false;
			    break;
			}
		    } else {
			hiperSymptomSet.add(new HiperSymptom(symptom));
		    }
		}
		// The symptom set is stored only if every check passed.
		if (dataIsValid)
		    aparObj.setHiperSymptomSet(hiperSymptomSet);
	    }
	    String hiperRelief = aparData.getHiperRelief();
	    if ((hiperRelief.trim()).length() == 0) {
		errorText.append("Hiper Relief information is required.");
		errorText.append("\n");
		dataIsValid = false;
	    } else {
		aparObj.setHiperRelief(new HiperRelief(hiperRelief));
		// The flag is stored only together with a non-blank relief text.
		aparObj.setHiperFlag(hiperFlag);
	    }
	}

	return dataIsValid;
    }

    /**
     * Replaces the stored apar holds and temporary part holds for this apar with the submitted
     * hold data. Only SQLException is caught; it is printed and the method still returns.
     */
    private boolean checkHoldData(AparData aparData) {
	boolean dataIsValid = true;
	try {

	    if (aparData.isCheckHoldData()) {
		String applRels =  aparData.getApplicableRels();
		String relName = "";
		Array applRelsArray = new Array();
		StringTokenizer st = new StringTokenizer(applRels);
		while (st.hasMoreElements()){
		    relName = (String)st.nextToken();
		    // Each applicable release token must be at least 3 characters, or substring throws.
		    relName = relName.substring(0,3);
		    applRelsArray.add(relName);
	}

		// Existing holds are deleted before anything is written, so rewriting replaces the old
		// data rather than adding to it.
		AparHold.deleteHoldDataForApar(aparData.getName());
		Array partHolds = PartHold.getAllPartHoldsForApar(aparData.getName());
		ArrayIterator partHoldIter = partHolds.begin();
		PartData partData;
		while (partHoldIter.hasMoreElements())
		    {
			partData = (PartData)partHoldIter.nextElement();
			PartHold.deleteTempHoldDataForPartAndApar(partData.getName(), partData.getClassName(), 
								  partData.getFamilyName(), partData.getCmvcRelName(), 
								  aparData.getName());
		    }

		Array aparDataArray = aparData.getAparHoldData();
		ArrayIterator iter = aparDataArray.begin();
		AparHoldData data;
		Vector partholdsTable = new Vector();
		Vector holdsToDelete = new Vector();
		Enumeration enumeration;
		/* merge part holds of the same type and part into one entry with all their hold texts */
		while (iter.hasMoreElements())
		    {
			data = (AparHoldData)iter.nextElement();
			if (data.getHoldCategory().equals("Part")) 
			    {
				boolean found = false;
				AparHoldData aparHoldData = new AparHoldData();
				for (enumeration = partholdsTable.elements();enumeration.hasMoreElements();) 
				    {
					aparHoldData = (AparHoldData)enumeration.nextElement();
					if (aparHoldData.getHoldType().equals(data.getHoldType()) && 
					    aparHoldData.getPartName().equals(data.getPartName()) &&
					    aparHoldData.getClassName().equals(data.getClassName()) &&
					    aparHoldData.getFamilyName().equals(data.getFamilyName()) &&
					    aparHoldData.getCmvcRelName().equals(data.getCmvcRelName()))
					    {
						found = true; 
						break;
					    }
				    }
				if (found) 
				    {	
					HoldText[] ht = aparHoldData.getHoldText();
					HoldText[] ht2 = new HoldText[ht.length+1];
					int i = ht2.length-1;
					for (int j=0;j<ht.length;j++)
					    {
						ht2[j] = ht[j];
					    }
					ht2[i] = data.getHoldTextFirstEntry();
					aparHoldData.setHoldText(ht2);
					holdsToDelete.add(data);
				    }
				else 
				    {
					partholdsTable.add(data);
					holdsToDelete.add(data);
				    }
			    }
		    }
		// Every part entry is removed and only the merged ones are added back, so part holds end
		// up after the apar and version holds.
		for (enumeration = holdsToDelete.elements();enumeration.hasMoreElements();) 
		    {
			aparDataArray.remove((AparHoldData)enumeration.nextElement());
		    }
		for (enumeration = partholdsTable.elements();enumeration.hasMoreElements();) 
		    {
			aparDataArray.add((AparHoldData)enumeration.nextElement());
		    }
		iter = aparDataArray.begin();
		while (iter.hasMoreElements())
		    {
			data = (AparHoldData)iter.nextElement();
			HoldDataType holdType;
			holdType = new HoldDataType(data.getHoldType());
			if (data.getHoldCategory().equals("Apar")) 
			    {
				/* write aparholds to database */
				AparHold aparHold = new AparHold(aparData.getName(), holdType);
				aparHold.setRetCompName(aparData.getRetainCompName());
				aparHold.setHoldText(data.getHoldText());
				aparHold.setHoldSelection(data.getHoldSelection());
				HoldText[] aparholdtext = aparHold.getHoldText();
				HoldText[] dataholdtext = data.getHoldText();
				// Temp flags are copied index by index from the submitted texts, so the hold's
				// text array must be at least as long as data's.
				for (int i=0;i<data.getHoldText().length;i++) 
				    {
					aparholdtext[i].setTemp(dataholdtext[i].isTemp());
				    }
				// Only selection 1 carries an explicit list of retain releases; a null list gives
				// an empty selection.
				if (data.getHoldSelection() == 1) 
				    {
					Array retRels = new Array();
					String [] retRelList = data.getRetRelSelection();
					if (retRelList != null) 
					    {
						for (int i=0;i<retRelList.length;i++)
						    {
							retRels.add(retRelList[i]);
						    }
                    }
					aparHold.setRetRelSelection(retRels);
				    }
				aparHold.writeToDB();
			    }
			if (data.getHoldCategory().equals("Version"))
			    {
				/* write version holds to database */
				VersionHold versionHold = new VersionHold(data.getRetCompName(), data.getRetRelName(), holdType);
				versionHold.setHoldText(data.getHoldText());
				Array retRels = new Array();
				// A version hold always applies to just its own retain release.
				retRels.add(data.getRetRelName());
				versionHold.setRetRelSelection(retRels);
				versionHold.writeToDB();
			    }
			if (data.getHoldCategory().equals("Part")) 
			    {
				/* write part holds to database */
				PartHold partHold = new PartHold(data.getFamilyName(), data.getCmvcRelName(), 
								 data.getPartName(), data.getClassName(), holdType);
				partHold.setRetCompName(aparData.getRetainCompName());
				partHold.setHoldText(data.getHoldText());
				partHold.setHoldSelection(data.getHoldSelection());
				HoldText[] partholdtext = partHold.getHoldText();
				HoldText[] dataholdtext = data.getHoldText();
				for (int i=0;i<data.getHoldText().length;i++) 
				    {
					partholdtext[i].setTemp(dataholdtext[i].isTemp());
				    }
				// Part holds are written as temporary holds tied to this apar, matching the
				// temporary delete earlier.
				partHold.writeTempHoldsForPartAndAparToDB(aparData.getName());
			    }
		    }
	    }
	} 
	catch (SQLException sqle) {
	    sqle.printStackTrace();
	}
	return dataIsValid;
    }
	    
    private boolean checkFailingLevel(StringBuffer errorText, AparData aparData, Apar aparObj) throws ServiceGuiException {
	boolean dataIsValid = true;

	String failingLevel = aparData.getFailingLevel();

	try {
	    // The release object is built before the blank check, so a lookup failure is reported as a
	    // ServiceGuiException even for blank input.
	    RetainRelease relObj = new RetainRelease(failingLevel, aparObj.getRetainCompName());
	    if ((failingLevel.trim()).length() == 0) {
		errorText.append("Failing Level information is required");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (!relObj.isInDB()) {
		errorText.append("Failing Level is a Retain Release not known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +
				      e.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFailingLevelSu(failingLevel);
	}

	return dataIsValid;
    }

    private boolean checkSrls(StringBuffer errorText, Apar aparObj, AparData aparData,
			      Integer responderPageLengthObj) {
	boolean dataIsValid = true;
	int responderPageLength = responderPageLengthObj.intValue();

	String srls = aparData.getSrls();
	if ((srls.trim ()).length() == 0) {
	    errorText.append("SRL information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	} else {
	    StringTokenizer st = new StringTokenizer(srls);
	    if (!srls.equalsIgnoreCase("NONE"))
            {
		while (st.hasMoreTokens())
                {
		    String tok = st.nextToken();
		    // "0" is accepted in place of a 10-character SRL, as the DOC-closing message says.
		    if ( (!tok.equals("0") && tok.length() != 10) ) {
			errorText.append("'" + tok);
			errorText.append("' is an invalid SRL number");
			errorText.append("\n");
			errorText.append("'SRLs must be 10 characters in length'");
			errorText.append("\n");
			dataIsValid = false;
		    }
		}
            }
	    else if (aparObj.getClosingType().getInt() == 2)
            {
		errorText.append("SRL information of NONE is not valid for DOC closing");
		errorText.append("\n");
		errorText.append("If the SRL does not have a formal 10 character name,");
		errorText.append("you may enter a 0 (zero) and Retain will accept this");
		errorText.append("as a valid value.");
		errorText.append("\n");
		dataIsValid = false;
            }
	    int numOfSrls = st.countTokens();
	    if (numOfSrls > 4) 
            {
		if ((numOfSrls - 4) % 5 > 0)
		    responderPageLength += (((numOfSrls - 4)/5)*64) + 64;
		else
		    responderPageLength += (((numOfSrls - 4)/5)*64);
            }
	}
	responderPageLengthObj = new Integer(responderPageLength);
	if (dataIsValid) {
	    aparObj.setSrls(srls);
	}

	return dataIsValid;
    }

    private boolean checkProblemConclusion(StringBuffer errorText, Apar aparObj, AparData aparData,
					   Integer responderPageLengthObj) {
	boolean dataIsValid = true;
	int responderPageLength = responderPageLengthObj.intValue();
	int templength = 0;

	aparData.getRecommendation();	
	String problemConclusion = aparData.getProbConclusion();
	if ((problemConclusion.trim()).length() == 0) {
	    errorText.append("Problem Conclusion information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	}
	int problemConclusionLength = problemConclusion.length();
	// Integer division lets through up to 64*560 + 559 = 36399 characters; 36400 or more is
	// rejected.
	if (( (problemConclusionLength / 560) > 64)) {
	    errorText.append("Problem Conclusion information exceeds the limit of maximum lines");
	    errorText.append("\n");
	    dataIsValid = false;
	}
	else 
	{
	    responderPageLength += problemConclusion.length();
	}
	responderPageLengthObj = new Integer(responderPageLength);
	if (dataIsValid) {
	    aparObj.setProbConclusion(problemConclusion);
	}

	return dataIsValid;
    }

    private boolean checkFixReleaseForClosingTypePER(StringBuffer errorText, AparData aparData, Apar aparObj) throws ServiceGuiException {
	boolean dataIsValid = true;

	RetainRelease relObj;

	String fixRelease = aparData.getFixRelease();
	try {
	    relObj = new RetainRelease(fixRelease, aparObj.getRetainCompName());
	    // "999" passes without a database match; any other value must be a known retain release.
	    if ((!fixRelease.equals("999")) && (!relObj.isInDB())) {
		errorText.append("Fix Release is neither 999 nor a Retain \n");
		errorText.append("Release known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (SQLException se) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(se) + "\n" + se.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean checkFixReleaseForClosingTypeUR3(StringBuffer errorText, AparData aparData, Apar aparObj) 
	throws ServiceGuiException {
	boolean dataIsValid = true;

	RetainRelease relObj;

	String fixRelease = aparData.getFixRelease();

	try {
	    relObj = new RetainRelease(fixRelease, aparObj.getRetainCompName());
	    if (fixRelease.trim().length() == 0) {
		errorText.append("Fix Release information is required");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (fixRelease.equals("999") || fixRelease.equals(aparObj.getRetainRelName())) {
		errorText.append("When Closing Type is UR3, Fix Release ");
		errorText.append("cannot be '999' or same as the Reported Release");
		errorText.append("\n");
		dataIsValid = false;
	    } else if (!relObj.isInDB()) {
		errorText.append("Fix Release not a Retain Release known to BPS");
		errorText.append("\n");
		dataIsValid = false;
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException (RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean checkFixRelease(StringBuffer errorText, Apar aparObj, AparData aparData) {
	boolean dataIsValid = true;

	String fixRelease = aparData.getFixRelease();
	if ((fixRelease.trim()).length() == 0) {
	    errorText.append("Fix Release information is required");
	    errorText.append("\n");
	    dataIsValid = false;
	}

	if (dataIsValid) {
	    aparObj.setFixRelease(fixRelease);
	}

	return dataIsValid;
    }

    private boolean updatePmrFlag(AparData aparData) {
	boolean updatePmrs = false;
	String defectRemarks = aparData.getDefectRemarks().trim();
	if ((defectRemarks != null) && !defectRemarks.equals("")) {
	    // The test ignores case and leading or trailing whitespace; remarks must begin with
	    // "<UPDATEPMR>".
	    if (defectRemarks.toUpperCase().startsWith("<UPDATEPMR>")) {
		updatePmrs = true;
	    } else {
		updatePmrs = false;
	    }
	}
	return updatePmrs;
    }

    private void updateDefectRemarks(AparData aparData, Apar aparObj) 
	throws ServiceGuiException {

	try {
	    String familyName = aparObj.getFamilyName();
	    
	    Defect defectObj = null;
	    String defectRemarks = aparData.getDefectRemarks().trim();
	    // Blank remarks leave the defect unchanged in both the database and CMVC.
	    if (defectRemarks != null && !defectRemarks.equals("")) {
		defectObj = new Defect(aparObj.getDefectName(), familyName);
		defectObj.setRemarks(defectRemarks);
		defectObj.setUpdateRemarks(false);
		defectObj.updateInDBAndCmvc();
	    }
	} catch (Exception e) {
	    throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
	}
    }

    // Reads the remarks of a defect from CMVC
    public String getDefectRemarks(String defectName, String familyName)
	throws CmvcException 
    {
	return Cmvc.getDefectRemarks(defectName, familyName);
    }

    public Array getAparDataForDefect(String defectName, String familyName)
	throws DatabaseException, RemoteException
    {

	try {
	    Array aparDataArray = new Array();

	    Defect d = new Defect(defectName, familyName);
	    HashSet aparNames = d.getListOfAparNames();

	    // Apar order follows the hash set's iteration, so callers should not rely on any ordering.
	    HashSetIterator iter = aparNames.begin();
	    while (iter.hasMoreElements()) {
		String aparName = (String)iter.nextElement();
		AparData data = new Apar(aparName).toAparData();
		aparDataArray.add(data);
	    }

	    return aparDataArray;
	} catch (SQLException e) {
	    throw new DatabaseException(e);
	}
    }
}
