package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface
{

	// close the APAR described by 'aparData' using a WCC Apar closing approach
	public String closeAparWcc(BpsUserData bpsUserData, AparData aparData, boolean close) 
	throws ServiceGuiException, ServiceGuiWarning, RetainSDIException, InvalidAPARException, RemoteException, NotBoundException, InterruptedException, MalformedURLException, DatabaseException
	{
		// Set only when this call opens the connection, so the finally block disconnects only what
		// it opened and a connection the caller already holds stays open.
		boolean iConnected = false;
		// Stays -1 if the failure happens before the Apar is loaded, and handleException then
		// receives -1.
		int databaseKey = -1;
		try
		{
			if (!Database.isConnected())
			{
				// not already connected to the database, connect now
				Database.connect();
				iConnected = true;
			}
			// check that userId has the authority to close or modify the APAR in aparData
			if (checkUsersAparAuth(aparData.toAparView()))
			{
				StringBuffer returnText = new StringBuffer("");
				boolean updatePmrs = false;
				String selectedApar = aparData.getName();
				Apar aparObj = new Apar(selectedApar);
				databaseKey = aparObj.getDatabaseKey(); // in case an exception occurs
				String userId = bpsUserData.getUserID();
				String familyName = aparObj.getFamilyName();
				aparData.getComments();
				String retainCompName = aparObj.getRetainCompName();
				RetainComponent retCompObj = new RetainComponent(retainCompName);
				CmvcFamily famObj = new CmvcFamily(familyName);
				aparData.getFixRelease();
				checkAparCertificate(aparObj, aparData.getClosingType());
				StringBuffer errorText = new StringBuffer("");
				boolean dataIsValid = true; // used to keep track of data validity
				int responderPageLength = 0;
				// Lower-cased first so the closing type name maps the same regardless of the
				// caller's case.
				int closingType = ClosingType.getInt(aparData.getClosingType().toLowerCase());
				Integer responderPageLengthObj = new Integer(responderPageLength);
				dataIsValid = validateCommonDataForWcc(aparData, bpsUserData, errorText, aparObj, responderPageLengthObj);
				responderPageLength = responderPageLengthObj.intValue();
				if (!dataIsValid)
				{
					returnText = new StringBuffer("ERROR: Closing Information Was Invalid");
					returnText.append("\n");
					returnText.append(errorText.toString());
					String returnMsg = returnText.toString();
					return returnMsg;
				}
				else
				{
					aparObj.setClosingType(new ClosingType(closingType));
					aparObj.setClosedMode(aparData.getClosedMode());
				}
				
				AparState aparStateEnum = aparObj.getState();
				aparStateEnum.getInt();
				// Never stored; used only as a template whose string is compared against the
				// APAR's pending transactions.
				TransactionPending reviewTransaction = new TransactionPending(5);
				boolean aparShouldBeClosed = false;
				boolean aparIsReadyForReview = false;
				boolean b390Apar = false;
				boolean b400Apar = false;				
				// Criteria other than 3 or 5 set neither flag and take the generic close path.
				if (retCompObj.getAparClosingCriteria().getInt() == 3)
					b390Apar = true;   // retain/390
				else if (retCompObj.getAparClosingCriteria().getInt() == 5)
					b400Apar = true;   // retain/400
				if (retCompObj.isReviewEnabled())
				{
					// this component has review enabled
					boolean reviewFlag = false;
					// Pending transactions are matched by getString, not identity; any match means
					// the APAR has already been through review.
					for (int i = 0; i < aparObj.getTransactionPending().size(); i++)
					{
						TransactionPending newTp = (TransactionPending)aparObj.getTransactionPending().at(i);
						if (newTp.getString().equals(reviewTransaction.getString()))
							reviewFlag = true;
					}
					String reviewerID = aparData.getReviewer();
					// A blank or null reviewer keeps the stored one, and the stored one is the
					// reviewer mailed below.
					if ((reviewerID != null) && (!reviewerID.equals("")))
						aparObj.setReviewer(reviewerID);					
					if (reviewFlag)
					{
						// apar has been through Apar Review before, do regular closing actions
						if (close)
						{
							if (!aparObj.getDefectName().equals(""))
								updatePmrs = updatePmrFlag(aparData);
							aparShouldBeClosed = true;
							// Clearing the pending list drops the review transaction; both catch
							// blocks add it back so a failed close leaves the APAR still marked
							// for review.
							aparObj.setTransactionPending(new Array());
							if (b390Apar)
							{
								aparObj.setTransactionPending(new Array());
								aparObj.setTestComments(aparData.getTestComments());
								aparObj.updateInDB();
								try
								{
									String retCompName = aparObj.getRetainCompName();
									String retRelName = aparObj.getRetainRelName();
									new RetainRelease(retRelName, retCompName);
									// Commits the cleared list and test comments before the Cmvc
									// track update, so a Cmvc failure is handled by the catch on
									// already committed data.
									Database.commit();
									if (!aparObj.getDefectName().equals(""))
										Cmvc.updateTrackStateForDefect(aparObj.getDefectName(), famObj.getName(), 3);
									aparObj.setStatusDetail("certify");
									aparObj.addS2updateToList(new S2updateEnum(5));
									aparObj.addTransactionPendingToList(new TransactionPending(12));
									aparObj.addTransactionPendingToList(new TransactionPending(2));
									if (updatePmrs)	
										aparObj.addTransactionPendingToList(new TransactionPending(15));
								}
								catch (Exception e)
								{
									// put the review transaction back before reporting the failure
									aparObj.addTransactionPendingToList(new TransactionPending(5));
									aparObj.updateInDB();
									throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
								}
							}
							else if (b400Apar)
							{
								aparObj.setTransactionPending(new Array());
								aparObj.updateInDB();
								try
								{
									aparObj.setStatusDetail("certify");
									aparObj.addS2updateToList(new S2updateEnum(5));
									aparObj.addTransactionPendingToList(new TransactionPending(12));
									aparObj.addTransactionPendingToList(new TransactionPending(7));
									aparObj.updateInDB();
									if (updatePmrs)	
										aparObj.addTransactionPendingToList(new TransactionPending(15));
								}
								catch (Exception e)
								{
									// put the review transaction back before reporting the failure
									aparObj.addTransactionPendingToList(new TransactionPending(5));
									aparObj.updateInDB();
									throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
								}
							}
							else
							{
								aparObj.addTransactionPendingToList(new TransactionPending(2));
								if (updatePmrs)	
									aparObj.addTransactionPendingToList(new TransactionPending(15));
							}
							// Empty remarks are skipped; each remaining remark is recorded under
							// the submitting user, not the reviewer.
							Array array = aparData.getReviewerRemarks();
							ArrayIterator iter = array.begin();
							while (iter.hasMoreElements())
							{
								String rem = (String)iter.nextElement();
								if (!rem.equals(""))
									aparObj.addReviewerRemarkToList(rem, userId);
							}
						}
					}
					else 
					{
						// apar is not being closed, but is moving into Pending Review
						if (!aparObj.getDefectName().equals(""))
							updateDefectRemarks(aparData, aparObj);
						// check apar criteria before moving it into Review
						if (!aparObj.getStatusDetail().equals("review") && aparObj.isCloseableWC(false, null))
						{
							aparObj.setStatusDetail("review");
							aparObj.addS2updateToList(new S2updateEnum(5));
							aparObj.addTransactionPendingToList(new TransactionPending(12));
						}
						aparObj.addTransactionPendingToList(new TransactionPending(5));
						aparIsReadyForReview = true;
					}
				}
				else 
				{
					// component does not have review set
					if (close)
					{
						if (!aparObj.getDefectName().equals(""))
						{
							// Without review, an APAR that has a defect on a retain/400 component
							// returns here without the closeability check below.
							if (b400Apar)
							{
								aparObj.setStatusDetail("certify");
								aparObj.addS2updateToList(new S2updateEnum(5));
								aparObj.addTransactionPendingToList(new TransactionPending(12));
								aparObj.addTransactionPendingToList(new TransactionPending(7));
								aparObj.updateInDB();
								iterateCloseTransactionArray(aparObj);
								Database.commit();
								return "Apar closing text has been saved, and when a Track for this APAR\nis integrated, the APAR will automatically be closed.";
							}
							else
							{
								updatePmrs = updatePmrFlag(aparData);	
							}
						}
						aparShouldBeClosed = true;
						aparObj.addTransactionPendingToList(new TransactionPending(2));
						if (updatePmrs)	
							aparObj.addTransactionPendingToList(new TransactionPending(15));
					}
				} // end of if-else construct indicating whether review is enabled
				// This check decides whether anything queued above is sent; when it fails, the
				// else branch clears every pending transaction and keeps only the saved closing
				// text.
				if (aparObj.isCloseableWC(false, null))
				{
					aparObj.checkStateAndSetTargetDate();
					aparObj.updateInDB();
					// When close is false and the APAR is neither closing nor going to review,
					// nothing is committed here and the generic message below is returned.
					if (!aparShouldBeClosed && !aparIsReadyForReview)
					{
						if (close)
						{
							if (!aparObj.getDefectName().equals(""))
								updateDefectRemarks(aparData, aparObj);
							Database.commit();
							return "APAR is not closeable, but closing text has been saved.";
						}
					}
					else if (aparShouldBeClosed && close)
					{
						if (!aparObj.getDefectName().equals(""))
							updateDefectRemarks(aparData, aparObj);
						iterateCloseTransactionArray(aparObj);
						aparObj.updateInDB();
						Database.commit();
						Apar.publishAparChangeEvent(null, aparObj);
						return "Apar closing information has been submitted";
					}
					else if (aparIsReadyForReview)
					{
						returnText = new StringBuffer("");
						String defectName = aparObj.getDefectName();
						boolean sendAparEventToServiceFlag = false;
						boolean commitFlag = false;
						int tpArraySize = aparObj.getTransactionPending().size();
						// With no pending transactions nothing is sent or written here; a single
						// non-review transaction is sent without writeToDB or commit, which happen
						// only when more than one is pending.
						if (tpArraySize == 1)
						{
							// a lone review transaction is only saved; any other single
							// transaction is submitted to the service
							TransactionPending tp = (TransactionPending)aparObj.getTransactionPending().at(0);
							if (!tp.getString().equals(reviewTransaction.getString()))
								sendAparEventToServiceFlag = true;					
							else 
							{
								aparObj.writeToDB();
								Database.commit();
							}
						}
						else if (tpArraySize > 1)
						{
							sendAparEventToServiceFlag = true;
							commitFlag = true;
						}
						if (sendAparEventToServiceFlag)
						{
							// submits the transaction
							iterateCloseTransactionArray(aparObj);
							if (commitFlag)
							{
								aparObj.writeToDB();
								Database.commit();
							}
							returnText.append("Apar s2update information has been submitted for review");
							returnText.append("\n");
						}
						String heading = "From BPS Server : " + BpsProperty.getString("bps.hostName") + ".\n\n";
						if (!familyName.equals(""))
						{
							try
							{
								String defectOwner = Cmvc.getDefectOwner(defectName, familyName);
								// The defect owner is not mailed when the owner is the submitter;
								// a Cmvc or mail failure only adds a note to the returned text and
								// does not stop the review.
								if (!defectOwner.equals(userId))
								{
									String emailAddr = Cmvc.getUsersEmailAddress(defectOwner, familyName);
									StringBuffer messageText = new StringBuffer("Apar '" + aparData.getName());
									messageText.append("' was submitted for review/closure by '");
									messageText.append(userId);
									messageText.append("' who has Apar Lead authority ");
									messageText.append("and the Apar is ready for review.");
									Mailer.send(userId, "From the BPS ServiceSubsystem", emailAddr, "", "Apar " + aparData.getName() + " is ready for review", heading + messageText.toString());
								}
							}
							catch (CmvcException c)
							{
								returnText.append("A Cmvc exception has occurred while trying to obtain ");
								returnText.append("\n");
								returnText.append("defect owner's e-mail address and hence the owner will ");
								returnText.append("\n");
								returnText.append("not be notified. ");
								returnText.append("\n");
							}
							catch (MailerException e)
							{
								returnText.append("BPS failed to send mail to Apar Owner.");
								returnText.append("\n");
								returnText.append(e.toString());
								returnText.append("\n");
							}
						}
						// Mail the reviewers
						try
						{
							String reviewersId = aparObj.getReviewer();
							BpsUser bpsUser = new BpsUser(reviewersId);
							String reviewersMailAddress = bpsUser.getEmailAddr();
							// With no reviewer address the review stays in place and only the
							// returned text reports it; no mail is attempted.
							if (reviewersMailAddress.length() == 0)
							{
								returnText.append("The APAR has been submitted for review. ");
								returnText.append("\n");									
								returnText.append("However, BPS is unable to determine the ");
								returnText.append("\n");
								returnText.append("email address of the APAR reviewer ");
								returnText.append("\n");
							}
							else
							{
								returnText.append("Apar is now ready for review.  ");
								returnText.append("\n");
								returnText.append("Awaiting review by '");
								returnText.append("\n");
								returnText.append(reviewersId + " [" + reviewersMailAddress);
								returnText.append("]'.  ");
								returnText.append("\n");									
								StringBuffer mailText = new StringBuffer("Apar '" + selectedApar);
								mailText.append("' is awaiting your review.");
								mailText.append(" This Apar was submitted for review/closure by '");
								mailText.append(userId);
								mailText.append("'.");									
								// send mail to the reviewer to let them know that they are next in line for a closing review
								Mailer.send(userId, "From the BPS ServiceSubsystem", reviewersMailAddress, "", "Apar " + aparData.getName() + " is ready for review", heading + mailText.toString());
							} // end of "else" statement -- (reviewersMailAddress > 0)
						}
						catch (MailerException e)
						{
							returnText.append("BPS failed to send mail to the reviewer. ");
							returnText.append("\n");
							returnText.append("The Apar has been submitted for review ");
							returnText.append("\n");									
							returnText.append("but the reviewer will not be notified that ");
							returnText.append("\n");
							returnText.append("they have a pending review.  ");
							returnText.append("\n");
							returnText.append(e.toString());
							returnText.append("\n");
						}
						Apar.publishAparChangeEvent(null, aparObj);
					} // end of "else if (aparIsReadyForReview)" construct
					// Empty only when none of the branches above added text, so the caller always
					// gets a non-empty message.
					if (returnText.toString().equals(""))
						return "Apar closing information has been submitted.  ";
					else
						return returnText.toString();
				} // end of "if (aparObj.isCloseableWC(false, null))" construct
				else
				{
					aparObj.setTransactionPending(new Array());
					aparObj.updateInDB();
					Database.commit();
					return "Apar closing text has been saved, but the Apar is not closed \nsince the Apar Closing Criteria has not been met";
				}
			}
			else
				// raise NoAuthorityException, you do not have authority to modify Info or close
				throw new NoAuthorityException();
		}
		catch (Exception e)
		{
			// Every failure is passed here, including NoAuthorityException, with whatever
			// databaseKey was reached; if handleException returns, the caller gets the message as
			// text instead of an exception.
			handleException(e, 1, databaseKey, 2);
			return new StringBuffer("Exception caught while processing request : \n" + e.getMessage()).toString();
		}
		finally
		{
			if (iConnected)
			{
				try
				{
					Database.disconnect();
				}
				catch (Exception e){}
			}
		}	
	}

}
