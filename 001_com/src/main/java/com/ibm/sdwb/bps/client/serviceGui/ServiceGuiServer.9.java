package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

public class ServiceGuiServer extends UnicastRemoteObject
    implements ServiceGuiInterface, ServerAPIInterface{

	/**
	 * This method will be called when a developer
	 * Rejects a Review
	 */
	public String rejectReview(AparData aparData, BpsUserData bpsUserData) throws ServiceGuiException, DatabaseException, CmvcException{
		String selectedApar = aparData.getName();
		String userId = bpsUserData.getUserID();
		boolean b390Apar = false;
		boolean b400Apar = false;
		try{
			Apar aparObj = new Apar(selectedApar);
			RetainComponent retCompObj = new RetainComponent(aparObj.getRetainCompName());
			String familyName = "";
			CmvcFamily famObj = null;
			familyName = aparObj.getFamilyName();
			if(!familyName.equals("")){
				famObj =  new CmvcFamily(familyName);
			}
  		int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
			if(retCompObj.getAparClosingCriteria().getInt() == 3){
				b390Apar = true;
			}
			else if(retCompObj.getAparClosingCriteria().getInt() == 5){
				b400Apar = true;
			}
			if(b390Apar){
				if(!familyName.equals("")){
					Cmvc.updateTrackStateForDefect(aparObj.getDefectName(),famObj.getName(),2);
				}
				aparObj.setStatusDetail("design/code");
				aparObj.setTransactionPending(new Array());
				aparObj.addS2updateToList(new S2updateEnum(5));
				aparObj.addTransactionPendingToList(new TransactionPending(12));
			}
			else if(b400Apar){
				aparObj.setStatusDetail("design/code");
				aparObj.setTransactionPending(new Array());
				aparObj.addS2updateToList(new S2updateEnum(5));
				aparObj.addTransactionPendingToList(new TransactionPending(12));
			}
			else{
				aparObj.setTransactionPending(new Array());
			}
			if(closingType == 3){
				if(aparObj.getDefectName().equals("")){
					aparObj.setDuplicateAparName(aparData.getDupName());
				}
				else{
					aparObj.setDuplicateAparName("");
				}
			}
			String heading = new StringBuffer("From BPS Server : ").
							 append(BpsProperty.getString("bps.hostName")).
							 append(".\n\n").toString();
			StringBuffer returnText = new StringBuffer();
			try{
				String defectOwner = "";
				if(!familyName.equals("")){
					defectOwner = Cmvc.getDefectOwner(aparObj.getDefectName(), aparObj.getFamilyName());
				}
				if(!defectOwner.equals(userId)){
					String emailAddr = aparObj.getAparOwnersEmailAddress();
					if(emailAddr != null && !emailAddr.equals("")){
						StringBuffer messageText = new StringBuffer(new StringBuffer("Review of Apar '").
						append(aparData.getName()).toString());
						messageText.append("' was rejected by '");
						messageText.append(userId);
						messageText.append(", the Apar is ready to be re-closed.");
						messageText.append("The reject review remarks are : \n");
						Array array = aparData.getReviewerRemarks();
						ArrayIterator iter = array.begin();
						while (iter.hasMoreElements()) {
							String rem = (String)(iter.nextElement());
							if(!rem.equals("")){
								messageText.append(rem);
							}
						}
						Mailer.send(userId,
													"From the BPS ServiceSubsystem",
													emailAddr,"",
													new StringBuffer("Review of ").append(aparData.getName()).append(" Rejected").toString(),
													new StringBuffer(heading).append(messageText.toString()).toString());
						returnText.append("The Apar owner will be notified that this Apar \n");
						returnText.append("needs to be reclosed.");
					}
					else{
						returnText.append(new StringBuffer("Review of Apar '").
							append(aparData.getName()).toString());
						returnText.append("' was rejected by '");
						returnText.append(userId);
						returnText.append("\n");
						returnText.append("However, BPS is unable to determine the ");
						returnText.append("\n");
						returnText.append("email address of the APAR owner ");
						returnText.append("\n");
					}
				}
			}
			catch(CmvcException e){
				returnText.append("A Cmvc exception has occurred while trying to obtain ");
				returnText.append("\n");
				returnText.append("defect owner's e-mail address and hence the owner will ");
				returnText.append("\n");
				returnText.append("not be notified. ");
				returnText.append("\n");
			}
			catch(MailerException e){
				returnText.append("BPS failed to send mail to Apar Owner.");
				returnText.append("\n");
				returnText.append(e.toString());
				returnText.append("\n");
			}
			Array array = aparData.getReviewerRemarks();
			ArrayIterator iter = array.begin();
			while (iter.hasMoreElements()) {
				String rem = (String)(iter.nextElement());
				if(!rem.equals("")){
					aparObj.addReviewerRemarkToList(rem,userId);
				}
			}
			aparObj.setRecommendation(aparData.getRecommendation());
			aparObj.setTemporaryFix(aparData.getTemporaryFix());
			aparObj.setCircumvention(aparData.getCircumvention());
			aparObj.setComments(aparData.getComments());
			aparObj.setProbConclusion(aparData.getProbConclusion());
			aparObj.setUsersAffected(aparData.getUsersAffected());
			aparObj.setProbSummary(aparData.getProbSummary());
			aparObj.setProbDescription(aparData.getProbDescription());
			aparObj.setDefectComments( aparData.getDefectRemarks());
			aparObj.updateInDB();
			if((b390Apar || b400Apar) && aparObj.getTransactionPending().size() !=0){
			try{
					Service.lookupInRegistry();
					Service.sendAparEventToService(aparObj.getDatabaseKey());
			}catch(Exception e){}
			}
			 Apar.publishAparChangeEvent(null, aparObj);
			return new StringBuffer("Reject information has been submitted.\n").
			       append(returnText.toString()).toString();
		}
		catch(SQLException e){
			throw new DatabaseException(e);
		}
	}
	
	public boolean validateCommonDataForClosingType(AparData aparData,StringBuffer errorText,Apar aparObj, Integer responderPageLengthObj)throws ServiceGuiException{
		try{
			boolean dataIsValid=true;
			responderPageLengthObj.intValue();
			aparData.getFixRelease();
	
			dataIsValid = checkSupportCode(errorText,aparObj,aparData);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkFailingModule(errorText,aparObj,aparData);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkModMac(errorText,aparObj,aparData,responderPageLengthObj);
			if (!dataIsValid) return dataIsValid;
	
			dataIsValid = checkApplicableReleases(errorText,aparData, aparObj, responderPageLengthObj);
	
			return dataIsValid;
		}catch(Exception e){
			throw new ServiceGuiException(new StringBuffer().append(RuntimeStack.getStackFrames(e)).append("\n"). append(e.getMessage()).toString());
		}
	}
	
	
	
	public boolean validateCommonDataForWcc(AparData aparData,BpsUserData bpsUserData,StringBuffer errorText, Apar aparObj, Integer responderPageLengthObj)throws ServiceGuiException, ServiceGuiWarning{
		boolean dataIsValid=true;
		try{
			int responderPageLength = responderPageLengthObj.intValue();
			String familyName = aparObj.getFamilyName();
			RetainComponent retCompObj = new RetainComponent(aparObj.getRetainCompName());
			int templength = 0;
			aparData.getFixRelease();
			String temporaryFix = aparData.getTemporaryFix();
			String circumvention = aparData.getCircumvention();
			String comments = aparData.getComments();
			String recommendation = aparData.getRecommendation();
			aparData.getSrls();
	
			String problemConclusion = aparData.getProbConclusion();
			aparObj.setTestComments(aparData.getTestComments());
			int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
			TransactionPending closeTransaction;
			switch(closingType){
				case 2  :
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					aparObj.setCircumvention(circumvention);
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
	
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					if (!dataIsValid) return false;
					break;
				case 5:
					aparObj.setComments(comments);
					dataIsValid = checkComments(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					if (!dataIsValid) return false;
					break;
				case 4    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(aparData.getRecommendation());
					aparObj.setComments(comments);
					aparObj.setProbConclusion(problemConclusion);
					dataIsValid = checkFixRelease(errorText,aparObj,aparData);
					if (!dataIsValid) return false;
	
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
				case 8:
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					dataIsValid = checkFixRelease(errorText,aparObj,aparData);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
	
				case 9    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					dataIsValid = checkFixReleaseForClosingTypePER(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemConclusion(errorText,aparObj,aparData,responderPageLengthObj);
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					if (!dataIsValid) return false;
					break;
				case 16    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(aparData.getRecommendation());
					aparObj.setComments(comments);
					aparObj.setProbConclusion(aparData.getProbConclusion());
					dataIsValid = checkSrls(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
					 case 17    :
					aparObj.setTemporaryFix(temporaryFix);
					aparObj.setCircumvention(aparData.getCircumvention());
					aparObj.setReasonCode(aparData.getReasonCode());
					aparObj.setRecommendation(recommendation);
					aparObj.setComments(comments);
					aparObj.setProbConclusion(problemConclusion);
					dataIsValid = checkFixReleaseForClosingTypeUR3(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = validateCommonDataForClosingType(aparData,errorText,aparObj,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					responderPageLength = responderPageLength+temporaryFix.length();
					responderPageLength = responderPageLength+circumvention.length();
					responderPageLength = responderPageLength+comments.length();
					break;
			}
	
			if (ClosingType.getInt(aparData.getClosingType().toLowerCase())!=5){
					dataIsValid = checkFailingLevel(errorText,aparData,aparObj);
	
					if (!dataIsValid) return false;
	
					aparData.getUsersAffected();
	
					aparData.getProbDescription();
					aparData.getProbSummary();
	
					aparData.getHiperFlag();
	
					responderPageLengthObj = new Integer(responderPageLength);
					dataIsValid = checkUsersAffected(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemDescription(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					dataIsValid = checkProblemSummary(errorText,aparObj,aparData,responderPageLengthObj);
					if (!dataIsValid) return false;
					responderPageLength = responderPageLengthObj.intValue();
					templength= recommendation.length();
		    // count 20 extra bytes for every started line of 44 characters
		    if(templength%44 >0){
		      responderPageLength=responderPageLength+templength+(templength/44)*20+20;
		    }else{
		      responderPageLength=responderPageLength+templength+(templength/44)*20;
				}
	
					dataIsValid = checkHiperSymptomsAndRelief(errorText,aparData,aparObj);
					if (!dataIsValid) return false;
					dataIsValid = checkHoldData(aparData);
					if (!dataIsValid) return false;
			}
			if (responderPageLength>35840){
				errorText.append("Total length of the text you entered \n");
				errorText.append("exceeds maximum Responder page limit.");
				errorText.append("\n");
				return false;
			}
			responderPageLengthObj = new Integer(responderPageLength);
			String reviewerID = aparData.getReviewer();
			closeTransaction = new TransactionPending(2);
			if(retCompObj.isReviewEnabled() && aparObj.getTransactionPending().indexOf(closeTransaction) != -1){
				/**
				*	Check if required reviewerID field is specified
				*/
				if(reviewerID.trim().equals("")){
					errorText.append("Reviewer ID required");
					errorText.append("\n");
					return false;
				}
				/**
				*	Check if reviewer id is known to cmvc
				*/
				if(!Cmvc.isCmvcUserIdValidAtHost(familyName,reviewerID,reviewerID,BpsEnvironment.getRMIURLHost(BpsProperty.getString(5)))){
					errorText.append(new StringBuffer("Reviewer ").append(reviewerID).append(" is unknown.").append("\n").append("Please enter a valid Cmvc User ID.").toString());
					return false;
				}
				/**
				*	Check if the userID specified has the authority to become the reviewer
				*/
				Array array = null;
				array = Cmvc.getUsersAuthorities(familyName, reviewerID);
				BPSAuthority reviewersAuth = (BPSAuthority)(array.at(1));
				array = Cmvc.getUsersAuthorities(familyName, bpsUserData.getUserID());
				BPSAuthority usersAuth = (BPSAuthority)(array.at(1));
				if (reviewersAuth.getInt() < usersAuth.getInt()) {
					errorText.append(new StringBuffer(reviewerID).append(" is not a valid reviewer. ").append("\n").
													 append(" Either the user is not a developer, or the user ").append("\n").
												 	 append(" does not have the required authority").toString());
					return false;
				}
			}
		}catch (Exception e){
			if (e instanceof ServiceGuiWarning)	throw (ServiceGuiWarning)e;
			else throw new ServiceGuiException(new StringBuffer().append(RuntimeStack.getStackFrames(e)).append("\n"). append(e.getMessage()).toString());
		}
		return dataIsValid;
	}

}
