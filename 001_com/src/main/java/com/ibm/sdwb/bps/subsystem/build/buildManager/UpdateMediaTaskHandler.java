package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.InstallableItem;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.subsystem.rms.OfficialPackageRequest;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Semaphore;
import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: UpdateMediaTaskHandler</p>
 * <p>Description: This task handler performs the Update Media Phase.</p>
 *
 */
public class UpdateMediaTaskHandler extends GeneralTaskHandler implements Serializable, java.lang.Cloneable, UpdateMediaTaskHandlerInterface
{
	static final long serialVersionUID = 7120944111291809558L;

	private String emailAddress_ = null;
	private String values_ = "";	
	private String msg_ = "";		
	private String errorMsg_ = "";	
	private Array installableItems_ = new Array(); 

	private Semaphore updateMediaInfoEntry_ = null;
	private UpdateMediaData updateMediaData_ = null;
	private String dataName = "";

	/**
	 * Constructs the task handler by calling super class constructor and setting
	 * UpdateMedia phase data.
	 *
	 * @param doc is the associated build document.
	 * @param parent is the associated build level task handler.
	 *
	 */
	public UpdateMediaTaskHandler(Document doc, Task parent)
	{
		super(doc, parent);
		updateMediaData_ = (UpdateMediaData)myData_;
	}
	
	/**
	 * retreive UpdateMedia phase data from buildDocument
	 *
	 * @return BuildDataBaseClass
	 */
	public BuildDataBaseClass getData()
	{
		return ((BuildDocument)getTheDoc()).getData("UpdateMedia" ,
													getParentTask().getDataName());
	}

	/**
	 * get UpdateMedia data type
	 * @return String
	 *
	 */
	public String getDataType()
	{
		return( "UpdateMedia" );
	}
	
	/**
	 * Performs the Update Media phase task. Registers this handler with the
	 * phase data, runs doAction() and sets the task mode from its result.
	 *
	 * @return int for situation (0 = success, 1 = failure)
	 * @exception InterruptedException
	 *
	 */
	public int doTaskAction()
	throws InterruptedException {
		try {			
			checkInterrupted();
			errorMsg_ = "";
			msg_ = "";
	
			updateMediaData_ = (UpdateMediaData)myData_;
			Trace.println("START UPDATEMEDIA TASK HANDLER", 0, 1);
			// Exported before the handler is published to the phase data, so remote clients that
			// find it there can call it.
			UnicastRemoteObject.exportObject(this, 0);
			checkInterrupted();
	
			// Set information of itself.
			updateMediaData_.setUpdateMediaTaskHandler(this); 
			// The supported media list is stored on the phase data, so a failed property lookup
			// stops the phase before any email is sent.
			updateMediaData_.setValues(BpsProperty.getString("bps.bms.supported.media"));
			Trace.println("After setUpdateMediaTaskHandler", 0, 1);
	
			// Get email address and send notice email to it.
			emailAddress_ = updateMediaData_.getEmailAddress();
			checkInterrupted();
			Trace.println("UpdateMedia: " + emailAddress_, 0, 1);	
			
			returnCode_ = doAction();
	
			checkInterrupted();
		} 
		catch (RemoteException re) {
			taskMode_ = 7; //MODE_COMPLETEDERRED;
			returnCode_ = 1;
			Trace.println("RemoteException Message " + re.getMessage() + " Exception Class " + 
					re.getClass().getName() + RuntimeStack.getStackFrames(re), 0, 1);
			logBuildHistory("RemoteException Message " + re.getMessage() + " Exception Class " + 
					re.getClass().getName() + RuntimeStack.getStackFrames(re));			
		} 
		catch (PropertyLookupException pe) {
			returnCode_ = 1;
			errorMsg_ = errorMsg_ + pe.getMessage();
		}
		finally {
			// Final mode: 6 if interrupted, 7 if returnCode_ is 1, otherwise 8. Only returnCode_
			// of exactly 1 counts as an error.
			if(isInterrupted()) {
				beginInterrupt();
				taskMode_ = 6; //MODE_INTERRUPTED;
				Trace.println("UpdateMediaTask was interrupted.", 0, 1);
			}
			else {
				if(returnCode_ == 1) {
					taskMode_ = 7; //MODE_COMPLETEDERROR;
					logBuildHistory(errorMsg_);
					Trace.println ("UpdateMediaTask completed with error. TaskMode_ = " + taskMode_ + 
								   " and Returncode = " + returnCode_ + ". " + errorMsg_, 0, 1);						
				}
				else {
					taskMode_ = 8; //MODE_COMPLETEDNORMAL;
					logBuildHistory("");
					Trace.println("UpdateMediaTask completed with NO Error. TaskMode_ = " + taskMode_ + 
								" and Returncode = " + returnCode_, 0, 1);
				}
			}
		}

		return returnCode_;
	}


	/**
	 * Performs the real Update Media Phase task.  The doAction() method sends an
	 * email message to where it was specified, gathers the predecessor information,
	 * blocks and waits for a reStartPhase() to finish before returning.
	 *
	 * @return int for situation (0 = success, 1 = failure)
	 * @exception InterruptedException
	 *
	 */
	protected int doAction()
	throws InterruptedException {
		int rc;

		//*** send an email
		try {
			// Any failure here, including an empty administrator list, is caught below. It is only
			// logged and the phase goes on without the notice.
			String from = getFirstBpsAdminsEmailAddress();

			//to EmailAddress
			Mailer.send(from, emailAddress_ , 
				    "Update Media Phase is ready",
				    "The Update Media Phase information can be entered from the Build Browser status dialog");
			Trace.println("UpdateMedia: Email is sent", 0, 1);
		}
		catch (Throwable mailex) {
			Log.createEntry("Exception during Mailer.send", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, mailex);
		}

		checkInterrupted();

		// waits for update media information to be entered
		updateMediaInfoEntry_ = new Semaphore("UpdateMediaTaskHandler");
		checkInterrupted();

		try {
			// Phase data stays open for edits only while waiting for user input. It is locked
			// again once the wait ends.
			updateMediaData_.setDataLock(false);
			taskMode_ = 3;  //MODE_STARTED;
			logBuildHistory("Getting predecessor info ...");			
			rc = getPredecessorsInfo();
		}
		catch (RemoteException rx) {
			errorMsg_ = errorMsg_ + "Remote Exception in getPredecessors method \n";
			Trace.println("Remote Exception in getPredecessors method"+ rx.toString(), 0, 6);
			taskMode_ = 7; //MODE_COMPLETEDERROR;
			// Returns before block(), so a remote failure never waits for user input.
			updateMediaData_.setDataLock(true);
			return 1;
		}

		checkInterrupted();
		
		logBuildHistory("Waiting for update media information to be entered ...");			
		// Released by reStartPhase(), by interrupt(), or beforehand by a failing
		// getPredecessorsInfo(). On failure this returns at once and rc 1 is passed back.
		updateMediaInfoEntry_.block();
		checkInterrupted();
		
		taskMode_ = 2;  //MODE_READY;
		updateMediaData_.setDataLock(true);
		logBuildHistory("Finished getting predecessor info");			
		Trace.println("UpdateMedia: Finished getting predecessorinfo.", 0, 6);

		return rc;
	}

	String getFirstBpsAdminsEmailAddress()
	throws SQLException
	{
		Array admins = BpsUser.getAllAdministrators();
		// Throws if there are no administrators. The caller catches that.
		BpsUserData firstAdmin = (BpsUserData )admins.at(0);
		return(firstAdmin.getEmailAddress());
	}


	/**
	 * This method gathers the predecessors information
	 * and assign it to the corresponding attributes
	 * return int for situation 0 = successful, 1 = no ready
	 * @exception RemoteException
	 * @exception InterruptedException
	 * */

	private int getPredecessorsInfo()
	throws RemoteException, InterruptedException {
		
		try {
			Trace.println("", 0, 1);
	
			//Buildarea
			Vector buildAreas = new java.util.Vector();
			//Platform
			Vector platforms = new java.util.Vector();
			Platform platform = null;
			// InstallableItems.
			installableItems_ = new Array();
			// get Package data name list
			Vector pkgPredecessors = updateMediaData_.getOfficialPackageDataNameList();
			int predecessorCount = 0; // count all OfficialPackage predecessors
	
			Trace.println("found " + pkgPredecessors.size() + " OfficialPackage phases", 0, 6);     
			Trace.println("UpdateMedia: There are " + pkgPredecessors.size() + " OfficialPackage predecessors", 0, 6);     
			// Stops at the first predecessor that is missing, not in mode 8, or has a nonzero
			// return code. Later predecessors are not checked.
			for(Enumeration e = pkgPredecessors.elements(); e.hasMoreElements();) {
				predecessorCount++;
				String pkgDataName = (String)e.nextElement();
				OfficialPackageData p = (OfficialPackageData) 
										(((BuildDocument)getTheDoc()).getData("OfficialPackage", pkgDataName));
	
				if(p == null) {
					errorMsg_ =	"Predecessor OfficialPackage not found in BuildDocument for dataname = " + 
								 pkgDataName; 
	
					// Unblocked before returning so that doAction's block() does not wait for
					// reStartPhase().
					updateMediaInfoEntry_.unblock();
					taskMode_ = 7; //MODE_COMPLETEDERROR;
					return 1;
				}
				Trace.println("Found OfficialPackage for data name = " + pkgDataName, 0, 6);     
					
				int mode = p.getMode();
				if(mode != 8) {
					Trace.println("phase " + p.getName() + ": mode = " + mode, 0, 6);
					errorMsg_ = errorMsg_ +
								"A predecessor packaging phase has not completed -\n" +
								"phase \"" + p.getName() + 
								"\" has mode " + mode + ".";
	
					updateMediaInfoEntry_.unblock();
					taskMode_ = 7; //MODE_COMPLETEDERROR;
					return 1;
				}
	
				int rc = p.getReturnCode();
				if(rc != 0) {
					Trace.println("phase " + p.getName() + ": rc = " + rc, 0, 6);
					errorMsg_ = errorMsg_ +
								"A predecessor packaging phase has completed with errors -\n" +
								"phase \"" + p.getName() + 
								"\" has return code " + rc +
								".";
					
					updateMediaInfoEntry_.unblock();
					taskMode_ = 7; //MODE_COMPLETEDERROR;					
					return 1;
				}
				OfficialPackageRequest req = (OfficialPackageRequest) p.getRequest();
				// Build areas and platforms are filled in step at the same index, so element ba of
				// one belongs to element ba of the other.
				String context = req.getContext().trim().toUpperCase();
				String buildArea = req.getBuildAreaName().trim();
	
				// Set Build Area into Vector
				buildAreas.addElement(buildArea);
	
				// Set Platform into vector
				platforms.addElement(context);
	
				checkInterrupted();
			}
	
			// An empty predecessor list is an error, not an empty success.
			if (predecessorCount == 0) {
				errorMsg_ = errorMsg_ + "No predecessor OfficialPackage or phases found";
				updateMediaInfoEntry_.unblock();
				taskMode_ = 7; //MODE_COMPLETEDERROR;
				return 1;
			}
	
			try {
				Trace.println("retreiving media creation input from the database", 0, 6);
				for (int ba=0; ba < buildAreas.size(); ba++) {
					String thisBuildArea = (String) buildAreas.elementAt(ba);
					platform = new Platform((String) platforms.elementAt(ba));
					Trace.println("buildarea: " + thisBuildArea + ",\n"+
								  "Platform: " + (String) platforms.elementAt(ba), 0, 6);
	
					Array IIArray = InstallableItem.getInstallableItemsByBuildAreaAndPlatform
									(thisBuildArea, platform);
	
					// One build area with no items fails the whole phase. Items already collected
					// from earlier areas stay in installableItems_.
					if (IIArray.size() == 0) {
						errorMsg_ = errorMsg_ + 
									"No InstallableItems found for BuildArea " + thisBuildArea;
						Trace.println("Error Message is " + errorMsg_, 0, 6);
						updateMediaInfoEntry_.unblock();
						taskMode_ = 7; //MODE_COMPLETEDERROR;					
						return 1;
					}
					else
						for (int i = 0; i < IIArray.size(); i++)
							installableItems_.add((InstallableItem) IIArray.at(i));

					IIArray.clear();
					checkInterrupted();
				}
			}
			catch (SQLException x) {
				Trace.println(x.toString(), 0, 6);
				errorMsg_ = errorMsg_ + "Error reading the database:\n" + x.getMessage();
				Trace.println("SQLException " + errorMsg_, 0, 6);
				updateMediaInfoEntry_.unblock();
				taskMode_ =7; //MODE_COMPLETEDERROR;
				return 1;
			}
			Trace.println("End of getPredecessorInfo", 0, 6);
		
		} catch (InterruptedException x){
			Trace.println("getPredecessorInfo interrupted", 0, 6);
			beginInterrupt();
			taskMode_ = 6; // MODE_INTERRUPTED;
			updateMediaInfoEntry_.unblock();
			throw x;
		}
		return 0;
	}

	/**
	 * get type name of it
	 * @return string
	 * 
	 * */
	public String getTypeName() {
		return "UpdateMedia";
	}
	
	/**
	 * get all media data from the task handler to create a dialog
	 * @return all InstalledItem and DistributionItem data <br>
	 * @throws RemoteException
	 * */
	public Array getMediaData() 
	throws RemoteException {
		Trace.println("", 0, 1);
		try{
			// Reloads each item's distribution list from the database on every call. A SQL error
			// ends the loop but the items are still returned, and the message is appended to
			// errorMsg_.
			for(int i=0; i<installableItems_.size(); i++) {
				InstallableItem ii = (InstallableItem)installableItems_.at(i);
				ii.setDistributionList(ii.getDistributionItemsByInstallableItem(ii.getDatabaseKey()));

				Array tempDis = ii.getDistributionList();
				for (int j=0; j<tempDis.size(); j++){
					DistributionItem dij = (DistributionItem)tempDis.at(j);
					dij.getDistributionItemFileNames();
				}
			}
		}
		catch(SQLException e) {
				Trace.println("SQLException: " + e.getMessage() + "\n" +RuntimeStack.getStackFrames(e), 0, 5);
				errorMsg_ = errorMsg_ + e.getMessage();
		}
		      	                                 
		try {
			values_ = BpsProperty.getString("bps.bms.supported.media");
		}
		catch (PropertyLookupException pe) {
				errorMsg_ = errorMsg_ + pe.getMessage();
		} 
		return installableItems_;      	
	}

	/**
	 * set all media data in the server
	 * @param data
	 * @throws RemoteException 
	 */
	public void setMediaData(Array data)
	throws RemoteException {
		Trace.println("", 0, 1);		
		DistributionItem di;

		// Each item is written on its own. A failed write is recorded and the loop goes on, so one
		// bad item does not stop the rest.
		for(int i=0;i<data.size();i++) {
			try {				
				di = (DistributionItem)data.at(i);
				di.writeToDB();
			}
			catch(SQLException se) {
				Trace.println("SQLException: " + se.getMessage() +"\n" +RuntimeStack.getStackFrames(se), 0, 5);
				errorMsg_ = errorMsg_ + se.getMessage();
			}
		}
	}


	/**
	 * create one new DistributionItem and associate with corresponding InstallableItem <br>
	 * @param name: DistributionItem name <br>
	 * @param fileList DistributionItemFileName list
	 * @param ii InstallableItem
	 * @throws RemoteException
	 * @return the distributionItem created
	 * */
	public DistributionItem createDistributionItem(String name, Array fileList, InstallableItem ii)
	throws RemoteException {
		Trace.println("", 0, 1);		
		DistributionItem di =null;
		
		di = new DistributionItem();
		di.setName(name);
		
		// installableItem as its primary key.
		di.setInstallableItemName(ii.getName());
		di.setInstallableItemBuildAreaName(ii.getBuildAreaName());
		di.setInstallableItemRelease(ii.getRelease());
		di.setInstallableItemVersion(ii.getVersion());
		di.setInstallableItemModificationfix(ii.getModificationfix());
		di.setInstallableItemPlatform(ii.getPlatform().getString());
		
		// A file name that fails to add is recorded in errorMsg_ and skipped. The item is still
		// returned.
		for (int i=0; i<fileList.size(); i++) {
			try {
				di.addDistributionItemFileNames((String)fileList.at(i)); 
			}	catch(SQLException se) {
					Trace.println("SQLException: " + se.getMessage() +"\n" + RuntimeStack.getStackFrames(se), 0, 5);
					errorMsg_ = errorMsg_ + se.getMessage();
			}
		}
		return new DistributionItem(di);
		
	}

	/**
	 * delete DistributionItem in database<br>
	 * @param name DistributionItemName <br>
	 * @param ii InstallableItem
	 * @return boolean
	 * @throws RemoteException
	 */
	public boolean deleteDistributionItem(String name, InstallableItem ii)
	throws RemoteException {
		Trace.println("", 0, 1);
		DistributionItem di =null;
		
		// Only the name and the InstallableItem key fields are set, which is what deleteFromDB()
		// is given to identify the row.
		di = new DistributionItem();
		di.setName(name);
	
		// installableItem as its primary key.
		di.setInstallableItemName(ii.getName());
		di.setInstallableItemBuildAreaName(ii.getBuildAreaName());
		di.setInstallableItemRelease(ii.getRelease());
		di.setInstallableItemVersion(ii.getVersion());
		di.setInstallableItemModificationfix(ii.getModificationfix());
		di.setInstallableItemPlatform(ii.getPlatform().getString());
		
		try {
			di.deleteFromDB();
			return true;
		}
		catch(SQLException se) {
			Trace.println("SQLException: " + se.getMessage() +"\n" + RuntimeStack.getStackFrames(se), 0, 5);
			errorMsg_ = errorMsg_ + se.getMessage(); 
			// The SQL error is returned as false and appended to errorMsg_, not thrown to the
			// remote caller.
			return false;
		}
	}

	/**
	 * indicate that this phase has been finished <br>
	 * @throws RemoteException
	 * */
	public void reStartPhase()
	throws RemoteException {
		Trace.println("", 0, 1);
		// Ends doAction's wait so the phase can complete.
		updateMediaInfoEntry_.unblock();
	}

	/**
	 * override interrupt method
	 *
	 */
	public void interrupt() {
		super.interrupt();
	
		// this should wake up the UpdateMediaTaskHandler
		if( updateMediaInfoEntry_ != null)
			updateMediaInfoEntry_.unblock();
	}

	/**
	 * get all stand values
	 *
	 */
	public String getValues()
	throws RemoteException {
		Trace.println("", 0, 1);
		return values_;
	}

	/**
	 * get error message<br>
	 * @return error message and status message
	 * @throws RemoteException
	 * */
	public Array getError()
	throws RemoteException {
		Trace.println("", 0, 1);
		// Index 0 holds errorMsg_ and index 1 holds msg_. Callers read the entries by position.
		Array stds = new Array();
		stds.add(errorMsg_);
		stds.add(msg_);
	
		return stds;
	}
	
	/**
	 * get the Email Address<br>
	 *
	 */
	public String getEmailAddress() {
		return emailAddress_;
	}

	/**
	 * set the Email Address <br>
	 * @param emailAddr
	 */
	public void setEmailAddress(String emailAddr){
		 emailAddress_ = emailAddr;
	}

	public java.lang.Object clone() {
		return this;
	}
}
