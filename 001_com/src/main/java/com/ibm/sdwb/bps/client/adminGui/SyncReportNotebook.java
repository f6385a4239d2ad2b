/*
 * Builds a report window with three tabs, one each for CMVC releases, defects and tracks, all for
 * one selected family. Each panel gets this notebook, so it can post progress messages through
 * updateStatusText. Switching to a tab asks that panel to load its data, with a wait cursor shown
 * meanwhile. The Close button and the window's close box both end in the applet's
 * closeSyncReportNotebook.
 */
package com.ibm.sdwb.bps.client.adminGui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/**
 * The main component containing the Report Results for the
 * Synchronization among CMVC and BPS.
 * Report shows the CMVC Release and Track discrepancy.  
 */
public class SyncReportNotebook extends SyncNotebookHolder implements JCTabManagerListener {
	public static final int CMVC_RELEASE = 0;
	public static final int DEFECT = 1;
	public static final int TRACK = 2;

	/**
	 * tabManagerChangeBegin compares the text of the next tab with these fields, so the padding
	 * must stay identical or no panel loads.
	 */
	private String  CMVC_RELEASE_LABEL = "             CMVC Release          ";
	private String  DEFECT_LABEL    = "             Defect          ";
	private String  TRACK_LABEL     = "             Track          ";
	
	private SyncDefectPanel	defectPanel_;
	private SyncTrackPanel    trackPanel_;
    SyncCmvcRelPanel    cmvcRelPanel_;	
	private JCTabManager reportNotebook_;

/**
 * SyncReportNotebook constructor.
 * @param app BpsAdminApplet
 * @param title String
 * @param selFamily String
 */
public SyncReportNotebook(BpsAdminApplet app, String title, String selFamily) {
	super(app,title);

    // Panels are built before the tab manager, because addPage needs each one.
    defectPanel_ = new SyncDefectPanel(this, selFamily);
    trackPanel_  = new SyncTrackPanel(this, selFamily);
    cmvcRelPanel_  = new SyncCmvcRelPanel(this, selFamily);
    
	reportNotebook_ = new JCTabManager();
	reportNotebook_.addPage(CMVC_RELEASE_LABEL, cmvcRelPanel_);
	reportNotebook_.addPage(DEFECT_LABEL, defectPanel_);
	reportNotebook_.addPage(TRACK_LABEL, trackPanel_);
	reportNotebook_.addTabManagerListener(this);
	
	//By default we will not have a cancel button
	this.setCancelButtonReq(false);
	// The OK button is reused as Close and wired to close() below.
	okButton_.setLabel("Close");
	this.setNotebook(reportNotebook_);
	
	okButton_.addActionListener(
		//anonymous inner class
		new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    close();
            }
        }
		//end inner class
	);

	helpButton_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			app_.showHelp("BPS CMVC Synchronization");
		}
	});	
	
	/**
	  * addWindowListener - listen to the window events
	  */
	this.addWindowListener(
		new WindowAdapter(){
			public void windowOpened(WindowEvent event){
				handleWindowOpened(event);
			}
			public void windowClosing(WindowEvent event){
			    close();
			}
		});
	
}

void handleWindowOpened(WindowEvent event){
	try {
		this.setCursor( new Cursor(Cursor.WAIT_CURSOR));
	} finally {
		// The finally block restores the default cursor even if setting the wait cursor throws.
		this.setCursor(Cursor.getDefaultCursor());
	}
}
public final void close(){
	app_.closeSyncReportNotebook();
}
public void showHelp(String text){
	app_.showHelp(text);
}
public void tabManagerChangeBegin(JCTabManagerEvent event) {
	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String tabLabel = event.getNextTab().getText();
    // The page change is allowed before loading. For the track panel, displayData recomputes only
    // when it has no data or a refresh is requested, and it does the work on a pool thread.
    event.setChangePage(true);        

	if (tabLabel.equals(CMVC_RELEASE_LABEL)) {
        cmvcRelPanel_.displayData();
	} else if (tabLabel.equals(DEFECT_LABEL)) {
        defectPanel_.displayData();
	} else if (tabLabel.equals(TRACK_LABEL)) {
		trackPanel_.displayData();
	} 	
	this.setCursor(Cursor.getDefaultCursor());

}
/**
 * Nothing to do when a tab change ends.
 *
 * @param e jclass.bwt.JCTabManagerEvent
 */
public void tabManagerChangeEnd(JCTabManagerEvent e) {
}
public void updateStatusText( String text, boolean add ){
					
		String txt = getStatusText();
		int idx = -1;
		idx = txt.indexOf( text );
		if ( add ){
			// A text already present is not appended again, so one removal clears it.
			if( idx >= 0 ){
				return;
			}	
			
			// Texts are joined with no separator, e.g. status "A" plus "Preparing..." gives
			// "APreparing...".
			setStatusText( txt + text );
		} else {
			StringBuffer buf = new StringBuffer( txt );
			if( idx < 0 ){
				return;
			}
			
			// Only the first occurrence is deleted, which restores "A" in the example above.
			buf.delete(idx, idx + text.length());
			setStatusText( buf.toString() );
		}

}
}
