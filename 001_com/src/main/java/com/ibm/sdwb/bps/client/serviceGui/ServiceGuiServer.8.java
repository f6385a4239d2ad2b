package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface {

	/**
	 * Validates the closing data for the APAR and then either closes it or queues it for review.
	 * With close false, the data is saved or queued without closing. The outcome is returned as a
	 * message string.
	 */
	public String closeAparWocc(BpsUserData bud, AparData ad, boolean close)
		throws
			ServiceGuiException,
			ServiceGuiWarning,
			RetainSDIException,
			InvalidAPARException,
			RemoteException,
			MalformedURLException,
			NotBoundException,
			InterruptedException,
			CmvcException,
			DatabaseException {
			String 		returnMsg = "";
			String		heading = "";
			String 		notCloseableMsg = "";

			boolean 	iConnected          = false;
			boolean 	aparSetToClose      = false;
			boolean 	aparIsReadyForRev   = false;
			boolean 	isFlag              = false;
			boolean 	isPmrUpdate         = false;
			boolean		b390Apar			= false;
			boolean		b400Apar			= false;

			Apar 			apar             = null;
			TransactionPending 	transaction      = null;
			BPSAuthority		rev = null;
			BPSAuthority		usr = null;

			AparState aparState = null;

			int          pagelines          = 0;
			int          index              = 0;
			int          stateInt           = 0;
			int          dbKey              = -1;

			// Integer is immutable, so the check methods get this value but cannot change what
			// pagelength holds here. It changes only where this method reassigns it, as in the
			// closing-code 17 case.
			Integer pagelength = new Integer(pagelines);

			String 		reviewerId        = "";
			String 		userId            = "";
			String 		aparName          = "";
			String 		familyName        = "";
			String 		retCompName       = "";
			String 		currentFixRelease = "";
			String 		userAffected      = "";
			String 		probDescription   = "";
			String 		probSummary       = "";
	    	String 		temporaryFix      = "";
			String 		circumvention     = "";
			String 		hiperFlag         = "";
			String 		recommendation    = "";
			String 		comments          = "";
	    	String 		modMacs           = "";
	    	String 		srls              = "";
	    	String 		problemConclu     = "";
	    	Array     	reviewArrayData   = null;

			StringBuffer errorText    = new StringBuffer("");
			StringBuffer returnText   = new StringBuffer("");

	    	boolean checkStatus         = true;

			RetainComponent retComp = null;

	  		try {
	    		// The connection is opened only if none exists. iConnected records that this call
	    		// owns it, so the finally block closes only a connection opened here.
	    		if (!Database.isConnected()) {
	      			Database.connect();
	      			iConnected = true;
	    		}
		// Check that the user ID is allowed to close this apar
				if (!checkUsersAparAuth(ad.toAparView())) {
					// This is caught by the handler at the end of the method and returned as a
					// message.
					throw new NoAuthorityException();
				}
				aparName = ad.getName();
				apar = new Apar(aparName);
				dbKey = apar.getDatabaseKey();
				familyName 					= apar.getFamilyName();
		  	    userId = bud.getUserID();
				retComp = new RetainComponent(apar.getRetainCompName());
				currentFixRelease = ad.getFixRelease();
				// The certificate check for the closing type runs before any closing data is
				// validated.
				checkAparCertificate(apar, ad.getClosingType());
				// Check data validity

				checkStatus = true;

				errorText = new StringBuffer("");

    			int closingCode;

				// The closing type name is lowercased before lookup. A null name throws, and the
				// handler at the end of the method returns that as a message.
				closingCode = ClosingType.getInt(ad.getClosingType().toLowerCase());
    			userAffected 				= ad.getUsersAffected();
				probDescription 			= ad.getProbDescription();
    			probSummary 				= ad.getProbSummary();
    			temporaryFix 				= ad.getTemporaryFix();
    			circumvention 				= ad.getCircumvention();
    			hiperFlag 					= ad.getHiperFlag();
    			recommendation 				= ad.getRecommendation();
    			comments 					= ad.getComments();
    			modMacs 					= ad.getModMac();
    			srls 						= ad.getSrls();
    			problemConclu				= ad.getProbConclusion();

    			// The closing code picks both which fields are copied onto the APAR and which
    			// checks run. The setters change only the in-memory APAR. Nothing is stored unless
    			// every check passes and the update below is reached.
    			switch (closingCode) {
    			case 1:
    			case 14:
    			case 5:
    						checkStatus = checkComments(errorText, apar, ad, pagelength);
    						pagelines = pagelength.intValue();

    						break;

    			case 2:
	      					apar.setCircumvention(circumvention);
	      					apar.setReasonCode(ad.getReasonCode());
	      					apar.setRecommendation(recommendation);
	      					apar.setComments(comments);
							apar.setSrls(srls);

	      					apar.setProbConclusion(ad.getProbConclusion());

	      					checkStatus = checkFailingLevel(errorText, ad, apar);
      						// Breaking here leaves the switch, so later checks for this code are
      						// skipped and errorText keeps only the first failure. The page limit
      						// and reviewer checks below still run.
      						if (!checkStatus) {
	    						break;
      						}

	      					checkStatus = checkSrls(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						pagelines = pagelength.intValue();

      						checkStatus = checkHiperSymptomsAndRelief(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkHoldData(ad);
		  					break;

    			case 17:
		      				apar.setTemporaryFix(temporaryFix);
		      				apar.setCircumvention(ad.getCircumvention());
		      				apar.setReasonCode(ad.getReasonCode());
		      				apar.setRecommendation(recommendation);
		      				apar.setComments(comments);
		      				apar.setProbConclusion(problemConclu);

		      				checkStatus = checkFixReleaseForClosingTypeUR3(errorText, ad, apar);
	      					if (!checkStatus) {
			    				break;
	      					}

		      				checkStatus = validateCommonDataForClosingType(ad, errorText, apar, pagelength);
	      					if (!checkStatus) {
			    				break;
	      					}

		      				pagelines = pagelength.intValue();
		      				// The raw lengths of temporary fix, circumvention and comments are
		      				// added to the count. For lengths 100, 50 and 30 that adds 180, and
		      				// pagelength is rebuilt so the checks after it see the total.
		      				pagelines += temporaryFix.length();
		      				pagelines += circumvention.length();
		      				pagelines += comments.length();
		      				pagelength  = new Integer(pagelines);

							checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkFailingLevel(errorText, ad, apar);
  	              			break;


    			case 18: {
      						String modMac = ad.getModMac();
      						apar.setTemporaryFix(temporaryFix);
      						apar.setCircumvention(ad.getCircumvention());
      						apar.setRecommendation(ad.getRecommendation());
      						apar.setComments(comments);
      						apar.setModMacs(getHashtableOfModMacObjects(apar, modMac));

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						pagelines = pagelength.intValue();

      						break;
    			}

    			case 16:
    			case  4:
      						apar.setTemporaryFix(temporaryFix);
      						apar.setCircumvention(circumvention);
      						apar.setReasonCode(ad.getReasonCode());
      						apar.setRecommendation(recommendation);
      						apar.setComments(comments);
							apar.setSrls(srls);

	      					apar.setProbConclusion(ad.getProbConclusion());

      						checkStatus = checkSupportCode(errorText, apar, ad);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkFailingLevel(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkFailingModule(errorText, apar, ad);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkModMac(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkApplicableReleases(errorText, ad, apar, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
	    						break;
      						}

      						pagelines = pagelength.intValue();

      						checkStatus = checkHiperSymptomsAndRelief(errorText, ad, apar);
      						if (!checkStatus) {
	    						break;
      						}

      						checkStatus = checkHoldData(ad);

      						break;

    			case  3: 	// duplicate APAR
      						apar.setComments(comments);

      						checkStatus = checkDuplicateAparName(errorText, apar, ad);
      						// The duplicate name is set even when the check fails, but it is
      						// stored only if validation passes overall.
      						apar.setDuplicateAparName(ad.getDupName());
    					    break;

    			case 12:
    			case 11:
    			case  6:
    			case 15:
							apar.setReasonCode(ad.getReasonCode());

    						checkStatus = checkComments(errorText, apar, ad, pagelength);
    						pagelines = pagelength.intValue();

							break;

    			case 19:
							checkStatus = checkComments(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
    							break;
      						}

      						checkStatus = checkSrls(errorText, apar, ad, pagelength);
      						pagelines = pagelength.intValue();

							break;

				case 13:
							checkStatus = checkComments(errorText, apar, ad, pagelength);
      						if (!checkStatus) {
    							break;
      						}

      						pagelines = pagelength.intValue();

							checkStatus = checkReturnCode(errorText, apar, ad);
							break;

    			case 10:
		      				apar.setSupportCode(ad.getSupportCode());
		      				apar.setTemporaryFix(temporaryFix);
		      				apar.setCircumvention(ad.getCircumvention());
		      				apar.setReasonCode(ad.getReasonCode());
		      				apar.setRecommendation(ad.getRecommendation());

      						checkStatus = checkFailingLevel(errorText, ad, apar);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkModMac(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkSrls(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

      						checkStatus = checkUsersAffected(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemDescription(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemSummary(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				checkStatus = checkProblemConclusion(errorText, apar, ad, pagelength);
		      				if (!checkStatus) {
      							break;
		      				}

		      				pagelines = pagelength.intValue();

		      				// 44 characters per line, 20 extra per wrapped line
		      				int recommendLineCnt = recommendation.length();
      						if (recommendLineCnt % 44 > 0) {
								// Each started block of 44 characters counts 20 extra. For 100
								// characters, 100 % 44 = 12, so 100 + 2 * 20 + 20 = 160. For
								// exactly 88 characters it is 88 + 40 = 128, with no extra block.
								pagelines += recommendLineCnt + (recommendLineCnt / 44 * 20) + 20;
      						} else {
								pagelines += recommendLineCnt + (recommendLineCnt / 44 * 20);
      						}
  	              			break;

    			// An unlisted closing code runs no checks and sets no fields, so checkStatus stays
    			// true.
    			default: ;
    			}

    			// The limit applies to the combined count from the switch, whatever the closing
    			// code. It adds its message even when a case has already failed.
    			if (pagelines > 35840) {
	    			errorText.append("Total length of the text you entered \n");
	    			errorText.append("exceeds maximum Responder page limit.");
	    			errorText.append("\n");
	    			checkStatus = false;
    			}


				// Check reviewer if necessary
				reviewerId     = ad.getReviewer();
				transaction    = new TransactionPending(2);
				// A reviewer is required only when the component has review enabled and a type 2
				// transaction is already pending. indexOf finds it through TransactionPending
				// equality.
				if  ((retComp.isReviewEnabled()) && (apar.getTransactionPending().indexOf(transaction) != -1)) {
					if (reviewerId.trim().equals("")) {
	    				errorText.append("Reviewer ID required");
	    				errorText.append("\n");
						checkStatus = false;
					} else if (!Cmvc.isCmvcUserIdValidAtHost(familyName,reviewerId,reviewerId,BpsEnvironment.getRMIURLHost(BpsProperty.getString(5)))) {
	    				errorText.append("Reviewer " + reviewerId + " is unknown." + "\n");
	    				errorText.append("Please enter a valid Cmvc User ID.");
						checkStatus = false;
					} else {
				    	Array array1 = Cmvc.getUsersAuthorities(familyName, reviewerId);
						// Element 1 of the authorities array is taken as the user's BPSAuthority.
						// The same position is used for the reviewer and the requesting user.
						rev = (BPSAuthority)(array1.at(1));
				    	Array array2 = Cmvc.getUsersAuthorities(familyName, bud.getUserID());
						usr = (BPSAuthority)(array2.at(1));

						// The reviewer's authority value must be at least the requesting user's.
						if ( rev.getInt() < usr.getInt()) {
	    					errorText.append(reviewerId +
	    					" is not a valid reviewer. " + "\n" +
	    					" Either the user is not a developer, or the user "
	    							+ "\n" + " does not have the required authority");
							checkStatus = false;
						}
					}
				}

				// On any validation failure only the error text is returned, and the APAR is not
				// written to the database.
				if (!checkStatus) {
				returnText = new StringBuffer("ERROR: Closing Information Was Invalid");
	      		returnText.append("\n");
	      		returnText.append(errorText.toString());
				returnMsg = returnText.toString();
				} else {
	      			apar.setClosingType(new ClosingType(closingCode));
	      			apar.setReturnAnswerCode(ad.getReturnAnswerCode());
	  				apar.setClosedMode(ad.getClosedMode());
	      			aparState = apar.getState();
	      			stateInt = aparState.getInt();

	      			// From here, transaction holds type 6. The pending-list search below and the
	      			// lone-entry test before the review event both compare against it.
	      			transaction = new TransactionPending(6);

					// Set closing criteria flags
						if (retComp.getAparClosingCriteria().getInt() == 3) {
							b390Apar = true;
						} else if (retComp.getAparClosingCriteria().getInt() == 5) {
							b400Apar = true;
						}


				  	// If a review transaction is already pending the APAR is ready
				  	// to close; otherwise it is queued for review.

	      			if (retComp.isReviewEnabled()) {

						// isFlag is set when a type 6 transaction is already pending, matched by
						// its string form. It decides between closing now and queueing for review.
						for (index =0; index < apar.getTransactionPending().size(); index++) {

	  						TransactionPending newTrans = (TransactionPending) apar.getTransactionPending().at(index);

							if (newTrans.getString().equals(transaction.getString())) {
								isFlag = true;
								break;
							}
						}

				    	if ((reviewerId != null) && (!reviewerId.equals(""))) {
			                apar.setReviewer(reviewerId);
				    	}

	    				if (isFlag) {
		      				if(close) {

								if (!apar.getDefectName().equals("")) {
		      						isPmrUpdate = updatePmrFlag(ad);
								}

			  					aparSetToClose = true;

			  	  				// For a duplicate close, the duplicate name is kept only when no
			  	  				// defect is linked. Otherwise it is cleared here.
			  	  				if (closingCode == 3) {
			      					if (apar.getDefectName().equals("")) {
				      					apar.setDuplicateAparName(ad.getDupName());
			      					} else {
				      					apar.setDuplicateAparName("");
			      					}
								}

								// The pending list is emptied and left with type 2, plus type 15
								// when the PMR flag was updated.
								apar.setTransactionPending(new Array());
			                    apar.addTransactionPendingToList(new TransactionPending(2));


								if (isPmrUpdate) {
	          						apar.addTransactionPendingToList(new TransactionPending(15));
								}

			                    reviewArrayData = ad.getReviewerRemarks();
								ArrayIterator iter = reviewArrayData.begin();
								while (iter.hasMoreElements()) {
									String rem = (String)iter.nextElement();

									// Empty reviewer remarks are skipped. Each one kept is
									// recorded against the requesting user.
									if (!(rem.equals(""))) {

			      						apar.addReviewerRemarkToList(rem, userId);
									}
								}
		      				}

	  					} else {

	  						// Not yet queued for review, so add it now.

		      				if (!apar.getDefectName().equals("")) {
	      						updateDefectRemarks(ad, apar);
		      				}

							if (closingCode == 3){
                            	apar.setDuplicateAparName(ad.getDupName());
		      				}

		      				// Status detail, the S2update 5 entry and transaction 12 are added
		      				// only on the first move into review. Transaction 6 is added on every
		      				// pass.
		      				if (!apar.getStatusDetail().equals("review")) {
				      			apar.setStatusDetail("review");
				      			apar.addS2updateToList( new S2updateEnum(5));
	          					apar.addTransactionPendingToList(new TransactionPending(12));

		      					}

	          					apar.addTransactionPendingToList(new TransactionPending(6));
	          					aparIsReadyForRev = true;
			  					}

	      			} else  if(close) {

							//To check if defect is present or not
			      			if (!apar.getDefectName().equals("")) {
	      						isPmrUpdate = updatePmrFlag(ad);
		      				}

			  				aparSetToClose = true;

			  				if (closingCode == 3) {
			      				if (apar.getDefectName().equals("")) {
				      				apar.setDuplicateAparName(ad.getDupName());
			      				} else {
				      				apar.setDuplicateAparName("");
			      				}
							}

			                apar.addTransactionPendingToList(new TransactionPending(2));

							if (isPmrUpdate) {
	          					apar.addTransactionPendingToList(new TransactionPending(15));
							}

	      				}

	  				// The state and target date are settled before the single database update that
	  				// follows.
	  				apar.checkStateAndSetTargetDate();
	      			apar.updateInDB();

	      			if ((!aparSetToClose) && (!aparIsReadyForRev) && (close)) {
			  			if (!apar.getDefectName().equals("")) {
	  						updateDefectRemarks(ad, apar);
		      			}

			  			Database.commit();

	      				notCloseableMsg = "APAR is not closeable, but closing text has been saved.";
	      				// The finally block still runs on this early return, so a connection
	      				// opened here is closed.
	      				return notCloseableMsg;
	      			}

	      			if ((aparSetToClose) && (close)) {

	  					try {

			      			if (!apar.getDefectName().equals("")) {
			      				// The pending list is emptied again before the defect-return path
			      				// rebuilds it.
			      				apar.setTransactionPending(new Array());
	      						String rem = ad.getDefectRemarks().trim();
		      					DefectState dState = null;
		      					DefectState canceledState = new DefectState(3);
		      					DefectState returnedState = new DefectState(2);

								// The canceled defect state is used only for closing type 1 when
								// the return answer code matches the canceled state's string.
								// Every other case returns the defect.
								if ((apar.getClosingType().getInt()==1) &&
					 			(ad.getReturnAnswerCode().equals(canceledState.getString()))) {
			      					dState = canceledState;
			      				} else {
				      				dState = returnedState;
			      				}
				    			retCompName = apar.getRetainCompName();
		  		    			String retRelName = apar.getRetainRelName();
				    			RetainRelease retRel = new RetainRelease(retRelName, retCompName);
				    			if(retRel.isDefReturnOnAparClose()) {
				    		    	RetainComponent rc = new RetainComponent(apar.getRetainCompName());
				    		    	boolean isReviewEnabled = rc.isReviewEnabled();
						      		if (isReviewEnabled) {
								    	apar.addTransactionPendingToList(new TransactionPending(7));
			                        }
				      				// The APAR is committed before the CMVC defect state is
				      				// changed. If setDefectState then fails, the APAR changes are
				      				// already stored.
				      				apar.writeToDB();
                                    Database.commit();
				      				Cmvc.setDefectState(familyName, apar.getDefectName(), apar.getName(), ad.getDupName(), dState, ad.getReturnAnswerCode(), rem);
								} else {
                                    try {
					      				apar.addTransactionPendingToList(new TransactionPending(2));
							    	    apar.setClosingType(new ClosingType(closingCode));
						      			// This restores the duplicate name for closing code 3,
						      			// including the case where it was cleared earlier because
						      			// a defect is linked.
						      			if (closingCode == 3) {
					      					apar.setDuplicateAparName(ad.getDupName());
								    	}
					      				apar.writeToDB();
					      				iterateCloseTransactionArray(apar);
                                    } catch (Exception e) {
							    		// Any failure on this path is rethrown as a
							    		// ServiceGuiException that carries the stack frames and
							    		// the message.
							    		throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
					        		}

                  				}

		      				} else {
			      				iterateCloseTransactionArray(apar);
		      				}

                            // The change event is published before the commit that makes the
                            // closing data permanent.
                            Apar.publishAparChangeEvent(null, apar);
                            Database.commit();

                      		returnMsg = "Apar closing information has been submitted";

	  					} catch (CmvcException ce) {
							// Restore the pending review transaction.
                            if (isFlag) {
		  						// When the APAR came from a pending review, the type 6 transaction
		  						// is put back and written before the error goes on to the outer
		  						// handler.
		  						apar.addTransactionPendingToList(new TransactionPending(6));
	          					apar.writeToDB();
			  				}

	  						throw new ServiceGuiException(RuntimeStack.getStackFrames(ce) + "\n" + ce.getMessage());
        				}

	      			} else {
	      				if (aparIsReadyForRev) {
                            returnText = new StringBuffer("");

		      				String defectName = apar.getDefectName();
	      					heading = "From BPS Server : " + BpsProperty.getString("bps.hostName") + ".\n\n";
                            boolean sendAparEventToServiceFlag = false;
                            int tpArraySize = apar.getTransactionPending().size();
                            // The review event is sent only when the pending list holds something
                            // other than a single type 6 transaction. An empty list sends nothing.
                            if (tpArraySize == 1) {
                                TransactionPending tp = (TransactionPending) apar.getTransactionPending().at(0);
                                if (!tp.getString().equals(transaction.getString())) {
                                    sendAparEventToServiceFlag = true;
                                }
                            } else if (tpArraySize > 1) {
                                sendAparEventToServiceFlag = true;
                            }
                            if (sendAparEventToServiceFlag) {
			      				try {

				      				// A failure here does not stop the owner and reviewer
				      				// notifications or the commit below.
				      				iterateCloseTransactionArray(apar);

                                  } catch (Exception ee) {
                                	// failure is ignored here
			      				}
                                returnText.append("Apar s2update information has been submitted for review");
                                returnText.append("\n");
                            }

	      					if (!familyName.equals("")) {
			      				try {
					      			String defectOwner = Cmvc.getDefectOwner(defectName, familyName);
				      				// The defect owner is mailed only when the owner is not the
				      				// requesting user.
				      				if (!defectOwner.equals(userId)) {
			    			  			String emailAddr = Cmvc.getUsersEmailAddress(defectOwner, familyName);
						      			StringBuffer messageText = new StringBuffer("Apar '" + ad.getName());
						      			messageText.append("' was submitted for review/closure by '");
						      			messageText.append(userId);
						      			messageText.append("' who has Apar Lead authority ");
						      			messageText.append("and the Apar is ready for review.");
					        			Mailer.send(userId, "From the BPS ServiceSubsystem",emailAddr, "", "Apar " + ad.getName() + " is ready for review", heading + messageText.toString());
                                    }

					        	} catch (CmvcException ce) {
	          						returnText.append("A Cmvc exception has occurred while trying to obtain ");
			          				returnText.append("\n");
			          				returnText.append("defect owner's e-mail address and hence the owner will ");
			          				returnText.append("\n");
			          				returnText.append("not be notified. ");
			          				returnText.append("\n");
                                } catch (com.ibm.sdwb.bps.util.MailerException le ) {
                                    returnText.append("BPS failed to send mail to Apar Owner.");
                                    returnText.append("\n");
                                    returnText.append(le.toString());
			              			returnText.append("\n");
			              		}
		      				}

					      	try {
					      		reviewerId = apar.getReviewer();
					   			BpsUser bis = new BpsUser(reviewerId);
	   				   			String mailAddress = bis.getEmailAddr();
	  				   			// With no stored address the reviewer is not mailed, and the user
	  				   			// is told so.
	  				   			if (mailAddress.length() == 0) {
                                      returnText.append("The Apar has been submitted for review, ");
                                      returnText.append("\n");
                                      returnText.append("However, BPS is unable to determine the ");
                                      returnText.append("\n");
                                      returnText.append("email address of the APAR reviewer ");
                                      returnText.append("\n");
			          			} else {
					              returnText.append("Apar is now ready for review.  ");
					              returnText.append("\n");
					              returnText.append("Awaiting review by '");
					              returnText.append("\n");
					              returnText.append(reviewerId + " [" + mailAddress);
					              returnText.append("]'.  ");
					              returnText.append("\n");

						          StringBuffer mailText = new StringBuffer("Apar '" + aparName);
						          mailText.append("' is awaiting your review.");
						          mailText.append(" This Apar was submitted for review/closure by '");
						          mailText.append(userId);
						          mailText.append("'.");
			        			  Mailer.send(userId, "From the BPS ServiceSubsystem", mailAddress, "", "Apar " + ad.getName() + " is ready for review", heading + mailText.toString());
					   			}
		  					} catch (MailerException le) {
		          				returnText.append("BPS failed to send mail to the reviewer. ");
				          		returnText.append("\n");
				          		returnText.append("The Apar has been submitted for review ");
				          		returnText.append("\n");
				          		returnText.append("but the reviewer will not be notified that ");
				          		returnText.append("\n");
				          		returnText.append("they have a pending review.  ");
				          		returnText.append("\n");
                                returnText.append(le.toString());
				          		returnText.append("\n");
				    		}

	      					Apar.publishAparChangeEvent(null, apar);
	  						Database.commit();
						}

						// This fallback message is used only when no notification or event text
						// was gathered.
						if (returnText.toString().equals("")) {
	          				returnMsg = "Apar closing information has been submitted.  ";
				  		} else {
	          				returnMsg = returnText.toString();
			      		}
	      			}
  				}

	  		} catch (Exception e) {

		  		// Every exception from the try block ends here, including the authority failure,
		  		// so the caller gets a message string instead of the declared exceptions.
		  		handleException(e, 1, dbKey, 2);
		  		returnMsg = "Exception caught while processing request : \n" + e.getMessage();

	  		} finally {

        		if (iConnected) {

					try {
	  					Database.disconnect();
        			} catch (Exception dbe) {
		  				// Should maybe report this.
            		}

        		}
	  		}

	  		return returnMsg;

	  	}

}
