package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

public class RetainSDIServer extends UnicastRemoteObject
						 implements RetainSDIInterface {
	// when set, no Retain calls are made
	public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);
	private RetainInfo retainInfo_ = null;

	public AparPtfMgr aparPtfsMgr_ = null;

	/**
	 * Puts an APAR into fixtest in Retain
	 *
	 */
	public void fixtest(Apar apar) throws RemoteException, RetainSDIException, SQLException, InvalidAPARException
	{
		if (retainNoOp_)
			return;

		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("fixtest -(" + aparName +")", 13, 1);

		// An empty temporary fix is rejected here, before any Retain data is fetched or the node
		// is chosen.
		if (apar.getTemporaryFix().length() == 0)
			throw new RetainSDIException("Fixtest Apar  Apar " + apar.getName() +
						     " failed  due to Invalid TemporaryFix Data ");

		AparFlags af = new AparFlags();
		AparData aData = getAparData(aparName);
		af.AparNumFlag = true;

		// only states 2, 3 and 6 can go into fixtest
		String status = aData.getStatus();
		// The state comes from Retain's status, lowercased and trimmed, not from the local record.
		AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());
		if (aparState.getInt() != 2 && aparState.getInt() != 6 && aparState.getInt() != 3)
		{
			// When the Retain state is not 2, 3 or 6, the local record is overwritten with
			// Retain's status and committed before the exception. The database then matches Retain
			// even though fixtest fails.
			apar.setState(new AparState(status));
			apar.writeToDB();
			Database.commit();
			throw new RetainSDIException("Fixtest Apar  " + apar.getName() +
						     " failed  due to Invalid Apar State'" + status + "' \n");
		}

		// An unreceipted APAR is receipted before the owner is assigned. The owner is assigned in
		// both branches.
		if(!checkIfAparReceipted(aData))
		{
			receiptApar(aparName);
			assignOwner(apar);
		}
		else
			assignOwner(apar);

		// Set the node to be used for processing
		try
		{
			// If no node can be chosen, the exception is dropped and retainInfo_ keeps whatever
			// node it already had.
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		String tempFix = apar.getTemporaryFix();
		aData.setTemporaryFix(this.convertStringToArray(tempFix));

		if(!apar.getComments().equals(""))
		{
			af.CommentsFlag = true;
			String comments = apar.getComments();
			aData.setComments(this.convertStringToArray(comments));
		}

		aData.setLastAlterTime(getLastAlterTime(aparName));

		try
		{
			aparPtfsMgr_.fixTestApar(aData, af, retainInfo_);
		}
		catch(Exception e){
			try{
				// Only InvalidPMRException from handleException is dropped here. Any other
				// exception it throws reaches the caller.
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}

		Trace.println("fixtest - (" + aparName +") done",13,1);
	}

	/**
	 * function to check if an APAR in Retain is receipted
	 */
	public boolean checkIfAparReceipted(AparData aData) throws RetainSDIException
	{
		// initialize variables
		boolean isReceiptDone = false;

		// ckeck if Apar is receipted or not
		String receiptDate = aData.getReceiptDate();
		// A non-blank receipt date is enough. Otherwise the APAR counts as receipted if any
		// tracking line starts with RECEIPT.
		if(whiteSpace(receiptDate))
		{
			// no receipt date, look for a RECEIPT entry in the tracking information
			String[] lines = aData.getTrackingList();

			for(int i=0;i<lines.length;i++)
			{
				// The first seven characters are compared, which is the length of "RECEIPT".
				String fb = lines[i].substring(0,7);
				// check if receipt date has been entered
				if(fb.equals("RECEIPT"))
					isReceiptDone = true;
			}
		}
		else
			isReceiptDone = true;
			
		return isReceiptDone;
	}

	/**
	 * Closes an APAR
	 *
	 */
	public void closeApar(Apar apar) throws RetainSDIException, SQLException, InvalidAPARException, RemoteException
	{
		if (retainNoOp_)
			return;

		// initialize variables
		String aparName = apar.getName();
		Trace.println("closeApar -(" + aparName +")", 13, 1);

		// Prepare Apar in Retain for close
		prepareAparInRetainForClose(apar);

		// in state 4 the closing type is taken from the close code in Retain
		if (apar.getState().getInt() == 4)
		{
			// In state 4 no close call is made. Only the closing type is rebuilt from Retain's
			// close code, lowercased.
			AparData aData = getAparData(aparName);

			String closeCode = aData.getCloseCode().toLowerCase();
			apar.setClosingType(new ClosingType(closeCode));

		}
		else
		{
			// get the closing type
			ClosingType closingType = apar.getClosingType();

			// Closing Apar depends on the type of closing type
			switch (closingType.getInt())
			{
				// Closing type 0 is an error. Any type with no case here, such as 7, makes no
				// Retain call and returns normally.
				case 0:
					throw new RetainSDIException("case stmt in closeApar failed");
				case 1:
				case 5:
				case 14:
					cancelApar(apar);
					break;

				case 2:
					documentationApar(apar);
					break;

				case 3:
					duplicateApar(apar);
					break;

				case 4:
				case 16:
				case 17:
					unrecreatableInFutureRel(apar);
					break;

				case 6:
					hardwareApar(apar);
					break;

				case 8:
				case 9:
					programmingErrorApar(apar);
					break;
                            
				case 10:
					permanentRestrictionApar(apar);
					break;

				case 11:
				case 12:
				case 15:
					suggestionApar(apar);
					break;

				case 13:
					returnApar(apar);
					break;

				case 18:
					unrecreatableInReportedRel(apar);
					break;

				case 19:
					userApar(apar);
					break;
			}
		}
		Trace.println("closeApar - (" + aparName +") done",13,1);
	}

	/**
	 * initial setup for closing an APAR
	 *
	 */
	public void prepareAparInRetainForClose(Apar apar) throws RetainSDIException,
		   SQLException, RemoteException, InvalidAPARException
	{
		// initialize variables
		String aparName = apar.getName();
		AparData aData = getAparData(aparName);
		// get the current state
		String status = aData.getStatus().toLowerCase().trim();
		AparState currentState = new AparState(status);
	     
		// Check apar status depending on the current status
		switch (currentState.getInt())
		{
		// An APAR in state 1 is opened in Retain and recorded locally as state 2, with a commit,
		// so the close path sees it as open.
		case 1:
			openApar(apar,status);
			// update APAR state in the Apar database table to reflect open Apar
			apar.setState(new AparState(2));
			apar.writeToDB();
			Database.commit();
			break;
		case 2:
			// behavior depends on whether Apar is receipted
			if(!checkIfAparReceipted(aData))
				receiptApar(aparName);
			break;
		// State 4 is copied onto apar but not written to the database here.
		case 4:
			apar.setState(currentState);
			break;
		// A state 5 APAR is reactivated and recorded locally as state 6, with a commit.
		case 5:
			reactivateApar(apar);
			// update Apar state 
			apar.setState(new AparState(6));
			apar.writeToDB();
			Database.commit();
			break;
		// For any other state, nothing is changed in Retain or locally.
		default:	
		}
	}
    
	/**
	 * Cancels an APAR
	 *
	 */
	public void cancelApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if (retainNoOp_)
			return;
	
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");
		// initialize variables
		String aparName = apar.getName();
		Trace.println("cancelApar -(" + aparName +")", 13, 1);

		AparData aData = getAparData(aparName);
		String comment = apar.getComments();
		// Comments are set even when empty, and no AparFlags object is passed to the cancel calls.
		aData.setComments(this.convertStringToArray(comment));

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		// Closing Apar depends on the type of closing type
		ClosingType closingType = apar.getClosingType();

		// Only types 1, 5 and 14 reach Retain, matching the cases that closeApar routes here. Any
		// other type only logs.
		switch (closingType.getInt())
		{
		case 1:		
			try
			{
				aparPtfsMgr_.closeCANApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			}
			break;

		case 5:
			try
			{
				aparPtfsMgr_.closeISVApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			} 
			break;

		case 14:
			try
			{
				aparPtfsMgr_.closeSTDApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			}
			break;
		}

		Trace.println("cancelApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as a documentation problem
	 *
	 */
	public void documentationApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("documentationApar -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		String problemConclusion = apar.getProbConclusion();
		String failingLevel = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		apar.getSymptomCode();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		aData.setReasonCode(reasonCode);

		// The four text fields are merged into one problem summary before it is split into lines.
		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));
		aData.setProblemConclusion(this.convertStringToArray(problemConclusion));
		aData.setSrls(srlsConvertStringToArrayOfWords(srlData));
		aData.setFailingLvl(failingLevel);

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeDOCApar(aData, af, retainInfo_);

		}
		catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("documentationApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as duplicate problem
	 *
	 */
	public void duplicateApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("duplicateApar -(" + aparName +")", 13, 1);

		String aparComments = apar.getComments();
		String duplicateAparName = apar.getDuplicateAparName();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;
		af.CommentsFlag = true;
		af.OriginalIfDupFlag = true;

		aData.setComments(this.convertStringToArray(aparComments));
		aData.setOriginalIfDup(duplicateAparName);
		// The duplicates list has exactly one entry, the same APAR named as the original.
		String[] dup = new String[1];
		dup[0] = duplicateAparName;
		aData.setDuplicates(dup);

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeDUPApar(aData, af, retainInfo_);
		}
		catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("duplicateApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as an Unrecreatable in Future Release problem
	 *
	 */
	public void unrecreatableInFutureRel(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("unrecreatableInFutureRel -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		apar.getProbConclusion();
		String failingLevel = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String failingModule = apar.getFailingModule();
		String testRelease = apar.getFixRelease();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();
		String hiperFlag = apar.getHiperFlag();
		apar.getSymptomCode();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		ClosingType closingType = apar.getClosingType();
		boolean fin = false;
		// Only closing type 4 is a final close. Spec attn data is sent only then.
		if(closingType.getInt() == 4)
			fin = true;

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		aData.setSupportCode(supportCode);
		af.SupportCodeFlag = true;

		aData.setFailingModule(failingModule);
		af.FailingModuleFlag = true;

		aData.setReasonCode(reasonCode);
		af.ReasonCodeFlag =true;

		if(hiperFlag.trim().equals("Y"))
		{
			aData.setHiperSwitches("Y");
			af.HiperSwitchesFlag = true;
		}

		aData.setFailingLvl(failingLevel);
		af.FailingLvlFlag = true;

		// set the spec attn flag if problem is a final close
		if(fin){
			aData.setSpecAttn(specAttnFlag);
			af.SpecAttnFlag = true;
		}

		// enter symptom code
		if(hiperFlag.equals("Y")){
			// The hiper symptom code step returns the temporary fix text to use. The fix is
			// therefore set on aData only after this call.
			temporaryFix = enterHiperSymptomCode(apar,aData,af,temporaryFix);
		}
		else if (specAttnFlag.equals("Y") && fin)
		{
			// A spec attn symptom code is entered only when the APAR is not hiper and the close is
			// final.
			enterSpecAttnSymptomCode(apar,aData,af);
		}


		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

		if(!temporaryFix.equals(""))
		{
			aData.setTemporaryFix(this.convertStringToArray(temporaryFix));
			af.TemporaryFixFlag = true;
		}

		if(!comments.equals(""))
		{
			aData.setComments(this.convertStringToArray(comments));
			af.CommentsFlag = true;
		}

		// check the closing type
		if(closingType.getInt() != 16 ){
			aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
			af.ModulesMacrosFlag = true;
		}
		else if (modulesMacros.equals("")){
			if(srlData.equals(""))
				srlData = "NONE";
			aData.setSrls(this.srlsConvertStringToArrayOfWords(srlData));
		}
		else{
			aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
			af.ModulesMacrosFlag = true;
			if(srlData.equals(""))
				srlData = "NONE";
			aData.setSrls(this.srlsConvertStringToArrayOfWords(srlData));
		}
		// Applicable releases default to the failing level with "N" appended. For example, failing
		// level "610" becomes "610N".
		if(applicableReleases.equals(""))
			applicableReleases = failingLevel+"N";

		if(hiperFlag.equals("Y"))
			convertRelsToComps(applicableReleases);

		if(!circumvention.equals(""))
		{
			aData.setCircumvention(convertStringToArray(circumvention));
			af.CircumventionFlag = true;
		}

		switch (closingType.getInt())
		{
		case 4:
			// Types 4 and 16 always send test release "999". Type 17 sends the APAR's fix release.
			testRelease = "999";
			aData.setTREL(testRelease);
			// Applicable component levels are sent only for the final close.
			String[] applicableCompArray = convertRelsToComps(applicableReleases);
			aData.setApplicableComponentLvls(applicableCompArray);

			try
			{
				aparPtfsMgr_.closeFINApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;

		case 16:
			testRelease = "999";
			aData.setTREL(testRelease);
	
			try
			{
				aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;

		case 17:
			aData.setTREL(testRelease);
	
			try
			{
				aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;
		}
        
		Trace.println("unrecreatableInFutureRel - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as an Unrecreatable in Reported Release problem
	 *
	 */
	public void unrecreatableInReportedRel(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("unrecreatableInReportedRel -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		String modulesMacros = apar.getModMacsAsString();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String rel = apar.getRetainRelName();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		// The test release here is the APAR's Retain release name, not a fixed value.
		aData.setTREL(rel);

		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

		if(!temporaryFix.equals(""))
		{
			aData.setTemporaryFix(this.convertStringToArray(temporaryFix));
			af.TemporaryFixFlag = true;
		}

		if(!comments.equals(""))
		{
			aData.setComments(this.convertStringToArray(comments));
			af.CommentsFlag = true;
		}

		// Modules and macros are always sent for this close, even when the string is empty.
		aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
		af.ModulesMacrosFlag = true;

		if(!circumvention.equals(""))
		{
			aData.setCircumvention(convertStringToArray(circumvention));
			af.CircumventionFlag = true;
		}

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}	
		try
		{
			aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);

		}catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("unrecreatableInReportedRel - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as a hardware problem
	 *
	 */
	public void hardwareApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");
		// initialize variables
		String aparName = apar.getName();
		Trace.println("hardwareApar -(" + aparName +")", 13, 1);

		String aparComments =  apar.getComments();
            
		String reasonCode = apar.getReasonCode();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		// NOTE: Need to leave a Reason code
		af.ReasonCodeFlag = true;
		// The reason code is sent together with its flag on a hardware close.
		aData.setReasonCode(reasonCode);

		af.ReasonCodeFlag = true;
	    
		aData.setComments(this.convertStringToArray(aparComments));

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeMCHApar(aData, af, retainInfo_);

		}
		catch(Exception e){
			try{
				handleException(e,0);
			 } catch (InvalidPMRException ee){}
		}

		Trace.println("hardwareApar - (" + aparName +") done",13,1);
	}

}
