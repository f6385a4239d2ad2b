package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Track;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Cursor;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * SyncTrackPanel class displays different statuses of tracks between CMVC
 *  and BPS.
 */

public class SyncTrackPanel extends KeyedMultiColumnListPanel implements ActionListener {

	Label              titleLabel_;
	public static String   REFRESH_ACTION_LABEL = "Refresh...";
    ActionButton       refreshButton_;
	MessageBox      messageBox_;
	
	private Array 			 families_;
	
    private StringBuffer userAction;
    private StringBuffer userStatus;
    
    /**
     * The selected Family name from BPS admin notebook
     */
    private String selFamily_;
    
    CmvcFamily cf;
    private Array relArray; 
    private Array cmvcTrackArray;
    private HashSet relHash;
    /**
     * Set while a worker is building the report; populateData returns at once while it is true, so
     * two workers never fill the list at the same time.
     */
    private boolean working_;
	private String  prepareTrack_ = "Preparing the Sync Report for Track...";
/** 
 *  SyncTrackPanel constructor.
 *
 *  @param notebook SyncReportNotebook
 *  @param selFamily String
 */
public SyncTrackPanel(SyncReportNotebook notebook, String selFamily) {
	super(notebook);
	
	selFamily_ = selFamily;
	displayGui();
	
}
/** 
 *  SyncTrackPanel constructor without a notebook; loads the data at once.
 */
public SyncTrackPanel() {
	displayGui();
	displayData();
}
/**
 * Put all GUI elements on this panel.  It sets up the headers, lists,
 * and action button panel.
 *
 */
public void displayGui() {
	   
	String [] titles = new String[5];
	titles[0]= "Family Name";
	titles[1]= "Release";
	titles[2]= "Track";    
	titles[3]= "Status"; 
	titles[4]= "User Action";
	
	int [] headAlignments = new int[5];
	headAlignments[0] = 3;
	headAlignments[1] = 3;
	headAlignments[2] = 3;
	headAlignments[3] = 3;
	headAlignments[4] = 3;
	
	int [] listAlignments = new int[5];
	listAlignments[0] = 0;
	listAlignments[1] = 0;
	listAlignments[2] = 0;
	listAlignments[3] = 0;
	listAlignments[4] = 0;

	// The list is created only if the superclass has not already made one.
	if (this.list_ == null){
		this.list_ = new JCMultiColumnList();
	}
		
	// Set up the headers for the MultiColumnList 
	this.setHeaderLabels(titles);
	this.list_.setColumnAlignments(listAlignments);
	this.list_.getHeader().setColumnAlignments(headAlignments);

	// The action panel must exist before the refresh button is added to actionPanel_.
	setupActionPanel(true);
	refreshButton_ = new ActionButton(REFRESH_ACTION_LABEL);
	actionPanel_.add(refreshButton_);

	setupLayout();

	refreshButton_.addActionListener(this);

	this.setAllowMultipleSelections(false);
	this.setSortedColumnIndex(0);

}
	
/**
 * Every BPS release in relHash is looked up by name in relArray, whose entries are Pairs with the
 * CMVC release name in first. Each match is removed from relArray, so after the main loop relArray
 * holds only releases that exist in CMVC alone.
 */
protected void checkAndReportDifferences(Array relArray,  
	HashSet relHash) {
	
	CmvcRelease cr = null;
	Pair aPair = new Pair();
	HashSetIterator iter = relHash.begin();
	String  crName , cmvcRelName  ;
	Array bpsTrackArray;
	while(iter.hasMoreElements()){
		cr = (CmvcRelease)iter.nextElement();
		crName = cr.getName();
		
		 boolean foundInCmvc = false;
		 int deleteRow = 0;
		 int deleteRowHolder = 0; 
		 // A new array for each release, so tracks from an earlier release never carry over.
		 bpsTrackArray = new Array();

		 //see if this release displays in Cmvc
		ArrayIterator it = relArray.begin();
		while((it.hasMoreElements())&&(!foundInCmvc) ) {
			aPair = (Pair)it.nextElement();
			cmvcRelName = aPair.first.toString();
			
			if(cmvcRelName.equals(crName))	{
			//this release is found in both Cmvc and BPS
			 cmvcTrackArray = new Array();
			// set foundInCmvc to end the iterator loop
			 foundInCmvc = true;
			 // Taken before deleteRowHolder is incremented, so it is the index of the matching
			 // pair.
			 deleteRow = deleteRowHolder;
			 //get all Bps tracks for this release
			 getAllBpsTracksForRelease ( bpsTrackArray, crName);
			 //get all Cmvc tracks for this release			
			 getAllCmvcTracksForRelease( cmvcRelName, selFamily_);
			 //check for differences in the two track lists
			 checkAndWrite(bpsTrackArray, cmvcTrackArray, crName);
			}//endif
			
		deleteRowHolder++;
		} // end while	
		
			
		if (!foundInCmvc) {
			// The Bps Release and all its Tracks will be printed
			// in the track Table
			getAllBpsTracksForRelease( bpsTrackArray, crName);
			// These tracks belong to a release that is not in CMVC, so every one is reported.
			for(int i2 =0; i2 <bpsTrackArray.size(); i2++){
				Track bpsTrack = (Track)bpsTrackArray.at(i2);
				String bpsTrackName =  bpsTrack.getName();
			
				userStatus  = new StringBuffer("This track is in BPS for a release");
				userStatus.append(" present only in BPS.   ");
				userStatus.append(new StringBuffer("In BPS the aparMode is  ")
					.append( bpsTrack.getAparMode().getString() ).toString());
				userAction =  new StringBuffer("Create the release and track in Cmvc");
				addItemToMultiList( crName, bpsTrackName,userStatus.toString(), userAction.toString());
			}
		}
		else {	// the releases are similar in both cmvc and bps
			// Remove it from the relArray
				relArray.remove(deleteRow);
		} //end else
		
	}//end while
	
	//check the released remaining in Cmvc
	for (int i = 0; i < relArray.size(); i++) {
	
	aPair = (Pair)relArray.at(i); 
	cmvcRelName = aPair.first.toString() ;
	//no need to check bps as those are checked previously.
	cmvcTrackArray = new Array();
	getAllCmvcTracksForRelease( cmvcRelName, selFamily_);
	String cmvcMode;
	String cmvcTrackName; 
	for (int j= 0; j < cmvcTrackArray.size() ; j++ ) {
		cmvcTrackName = cmvcTrackArray.at(j).toString();
		try{
			cmvcMode = 		
				(Cmvc.getAparModeForTrack( cmvcTrackName, cmvcRelName, selFamily_)).getString();
		}
		catch( CmvcException  ce ){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the");
			msg.append(" releases from Cmvc.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook) parent_,"Cmvc Error", msg.toString(), ce );
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		// For releases that exist only in CMVC, only tracks whose CMVC aparMode is "bpsHasApar"
		// are reported; the rest are left out of the table.
		if(cmvcMode.equals("bpsHasApar")) {
			//a release is missing here prepare report
			userStatus = 	
							new StringBuffer("This track is in CMVC for a release");
			userStatus.append(" present only in CMVC.  ");
			userStatus.append(new StringBuffer("The aparMode in CMVC is  ")
						.append( cmvcMode).toString());
			userAction = new StringBuffer("Create the track in BPS.");
			addItemToMultiList(cmvcRelName, cmvcTrackName, userStatus.toString(), userAction.toString());
		}//end if differences found
    }//end for j
	}
}
/**
 * The method displays the data in the table area.
 */
public void displayData() {
	GeneralUtil.println(this, "displayData is called");

	// Data is loaded on the first display (relArray still null) or when a refresh was asked for.
	// Otherwise switching back to this tab does no work. relArray is set when a worker starts, so
	// later tab switches do not reload.
	if ((relArray == null)||(getRefreshRequest())) {
		setRefreshRequest(true);
	}	
	else
	{
		setRefreshRequest(false);
	}
	
	if (!getRefreshRequest())
		return;
	//compute the new data
	populateData();

	
	
}
/**
 * The report is built on a thread-pool worker, not on the calling thread. The status text is added
 * at the start and removed on both the SQL-error exit and the normal exit.
 */
public void populateData() {
	if (working_){
		return;
	}
	working_ = true;
		class Worker implements Runnable{
		public void run(){
			if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText( prepareTrack_, true);

			GeneralUtil.println(this, "populateData is called");
			// The old rows are cleared before rebuilding, so a refresh does not add rows twice.
			clearData();
		
			relArray = new Array();
			relHash =  new HashSet();

		try{
			cf = new CmvcFamily(selFamily_);
			cf.getAllCmvcReleases (relHash);
		}
		catch(SQLException ex){
			MessageBox.showErrorMessage((SyncReportNotebook)parent_, "Error ", ex);
			if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText( prepareTrack_, false);
			working_ = false;
			return;
		}

		// If this fetch fails, relArray stays the empty array made above, and every BPS release is
		// then reported as present only in BPS.
		getAllReleasesInCmvc();
		checkAndReportDifferences(relArray, relHash);
			
		if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText( prepareTrack_, false);

		System.out.println("the track is down.");
		//set refresh to false
		setRefreshRequest(false);
		//set working_ to false
		working_ = false;

		}//end run
	} // end worker
	Worker worker_ = new Worker();
	ThreadPool.performWork(worker_);
}

/**
 * On any error the message is shown and relArray is left as it was; nothing is thrown to the
 * caller.
 */
protected void getAllReleasesInCmvc() {
	try{	
		
		relArray =  Cmvc.getCmvcReleasesFromCmvc(cf);
				
	} catch ( RemoteException re){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the releases.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Remote Host Error",
					msg.toString(), re);
			this.setCursor(Cursor.getDefaultCursor());
			return;
	} catch ( IOException ie){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the releases.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Error",
					msg.toString(), ie );
			this.setCursor(Cursor.getDefaultCursor());
			return;
	} catch( CmvcException  ce ){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the releases from Cmvc.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Cmvc Error", msg.toString(), ce );
			this.setCursor(Cursor.getDefaultCursor());
			return;
	} catch( CmvcPathException cpe  ){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the releases from CMVC.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Cmvc Error", msg.toString(), cpe );
			this.setCursor(Cursor.getDefaultCursor());
			return;
	}catch ( Exception oe){
			StringBuffer  msg = new StringBuffer();
			msg.append("An error occured while trying to retrieve the releases.");
			msg.append(MultiColumnListPanel.NL);
			msg.append("Please see details.");
			MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Error",
					msg.toString(), oe);
			this.setCursor(Cursor.getDefaultCursor());
			return;
	}
		
}
/**
 * The result is stored in the cmvcTrackArray field, not returned. The parameter hides the field of
 * the same name; callers pass the field's value.
 */
protected void getAllCmvcTracksForRelease( String cmvcRelName, String selFamily_) {

	try{
		cmvcTrackArray = Cmvc.getTrackNamesForRelease ( cmvcRelName, selFamily_);
		
	}	
	catch( CmvcException  ce ){
		StringBuffer  msg = new StringBuffer();
		msg.append("An error occured while trying to retrieve the tracks");
		msg.append(" from Cmvc.");
		msg.append(MultiColumnListPanel.NL);
		msg.append("Please see details.");
		MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Cmvc Error", msg.toString(), ce );
		this.setCursor(Cursor.getDefaultCursor());
		return;
	}
	
}

/**
 * Adds the release's BPS tracks to the caller's array. Returns false after showing the error if
 * the database read fails.
 */
protected boolean getAllBpsTracksForRelease ( Array bpsTrackArray, String crName) {
//get the list of bps tracks for this release

	try{
		CmvcRelease.getAllTracksForRelease(bpsTrackArray, crName);
	}
	catch(SQLException ex){
		MessageBox.showErrorMessage((SyncReportNotebook)parent_, "Error ", ex);
		this.setCursor(Cursor.getDefaultCursor());
		return false;
	}
	return true;
}

/**
 * This method compares the Tracks of a release in BPS and CMVC
 * and reports the discrepancy. 
 * 
 * @param crName - CmvcRelease Name in Cmvc as found there
 * @param bpsTrackArray - Array of Tracks for Release in BPS
 * @param cmvcTrackArray - Array of Track Names for Release in CMVC
 */
protected void checkAndWrite(Array bpsTrackArray, Array cmvcTrackArray, String crName) {
	
	String cmvcTrackName;
	String bpsTrackName;
	String bpsAparMode, cmvcAparMode;
	Track bpsTrack;
	 
// check bps synched with cmvc
		for (int i=0; i<bpsTrackArray.size(); i++){
			bpsTrack = (Track)bpsTrackArray.at(i);
			bpsTrackName = bpsTrack.getName();
			
			boolean foundInCmvc = false;
			int deleteRow = 0;
			int deleteRowHolder = 0; 
				
			ArrayIterator it = cmvcTrackArray.begin();
				//For each track in bps, do cmvc exist for this track + release
			while(it.hasMoreElements() && !foundInCmvc) {
				cmvcTrackName = it.nextElement().toString();
				if( bpsTrackName.equals(cmvcTrackName) ) {
					//this track is found in both Cmvc and BPS
					 // set foundInCmvc to end the iterator loop
					 foundInCmvc = true;
					 // Index of the matching name, captured before the counter moves on.
					 deleteRow = deleteRowHolder;
					 
					// the releases and tracks are similar in both cmvc and bps
					//check for aparMode match
					bpsAparMode = bpsTrack.getAparMode().getString();
					try{	
						cmvcAparMode =
							(Cmvc.getAparModeForTrack( cmvcTrackName, crName, selFamily_)).getString();			
					}
					catch( CmvcException  ce ){
						StringBuffer  msg = new StringBuffer();
						msg.append("An error occured while trying to retrieve the");
						msg.append(" releases from Cmvc.");
						msg.append(MultiColumnListPanel.NL);
						msg.append("Please see details.");
						MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Cmvc Error", msg.toString(), ce );
						this.setCursor(Cursor.getDefaultCursor());
						return;
					}
   					// A null mode matches only another null mode.
					if(bpsAparMode == null ? cmvcAparMode != null : !bpsAparMode.equals(cmvcAparMode)){
						userStatus = new StringBuffer("Mismatch in BPS and CMVC.  ");
						userStatus.append(new StringBuffer("In Bps the track aparMode is  ")
							.append( bpsAparMode).toString());
						userStatus.append(new StringBuffer(" .   In Cmvc it is  ")
							.append( cmvcAparMode).toString());
						userAction = new StringBuffer(" Modify the aparMode in Cmvc");	
						addItemToMultiList ( crName, cmvcTrackName, userStatus.toString(), userAction.toString());
					}
				}//endif track found
				deleteRowHolder++;
			}// end while	
												
			if (!foundInCmvc) {
				// Bps Track is not present in CMVC
				userStatus = new StringBuffer("This Track is present only in BPS.  ");
				userStatus.append(new StringBuffer("In BPS the aparMode is   ")
						.append( bpsTrack.getAparMode().getString()).toString());
				userAction = new StringBuffer("Create the track in Cmvc");	
				addItemToMultiList(crName, bpsTrackName, userStatus.toString(), userAction.toString());
			}
			else {	// the releases and tracks are similar in both cmvc and bps
				// Remove it from the cmvcTrackArray
				cmvcTrackArray.remove(deleteRow);
			} //end else
		}// end for BPS
		
// check cmvc synched with bps
		for (int i=0; i <cmvcTrackArray.size(); i++){
			cmvcTrackName = cmvcTrackArray.at(i).toString();
			String cmvcMode;
			try{
				cmvcMode = 		
					(Cmvc.getAparModeForTrack( cmvcTrackName, crName, selFamily_)).getString();
			}
			catch( CmvcException  ce ){
				StringBuffer  msg = new StringBuffer();
				msg.append("An error occured while trying to retrieve the");
				msg.append(" releases from Cmvc.");
				msg.append(MultiColumnListPanel.NL);
				msg.append("Please see details.");
				MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Cmvc Error", msg.toString(), ce );
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
			// As for CMVC-only releases, only tracks in "bpsHasApar" mode are reported.
			if(cmvcMode.equals("bpsHasApar")) {
				//a track is missing here prepare report
				userStatus = new StringBuffer("This track is found only in CMVC.   ");
				userStatus.append(new StringBuffer("The aparMode in CMVC is   ")
					.append( cmvcMode).toString());
				userAction = new StringBuffer("Create the track in BPS.");
			 	addItemToMultiList(crName, cmvcTrackName, userStatus.toString(), userAction.toString());				
			}//end if differences found
		}//end for
	}//end checkAndWrite

/**
 * actionPerformed - handles events from the REFRESH button
 * @param e java.awt.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));

	String cmd = e.getActionCommand();
	// Only an action command equal to REFRESH_ACTION_LABEL triggers a refresh.
	if (cmd.equals(REFRESH_ACTION_LABEL)) {
		refresh();
	}
	
	setCursor(Cursor.getDefaultCursor());
}
/**
 * Add item to multi list
 * 
 * @param crName String
 * @param trackName String
 * @param userStatus String
 * @param userAction String
 */
 protected void addItemToMultiList( 
 	String crName, String trackName, 
 	String userStatus,String userAction) {
 
 	// The cell order must match the column titles set in displayGui: family, release, track,
 	// status, user action.
 	JCVector cells = new JCVector();
 	cells.addElement(selFamily_);
 	cells.addElement(crName);
 	cells.addElement(trackName);
 	cells.addElement(userStatus);
 	cells.addElement(userAction);
 	
 	list_.addItem(cells);
 
 }
}
