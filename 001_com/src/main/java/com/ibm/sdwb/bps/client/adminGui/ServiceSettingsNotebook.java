/*
 * Admin window that gathers the service subsystem settings pages into one tabbed notebook, loads
 * RETAIN logon data from the database when the window opens, and writes edited logon data back.
 * The constructor builds every page and adds it to a JCTabManager in a fixed order, and
 * tabManagerChangeBegin refreshes a page just before it is shown. Opening the window registers
 * this notebook as an observer of last-poll-date events, and close, reached from the Close button
 * or the window's close box, removes it again before handing the window back to the applet.
 * logonDataObj_ is shared state: getRetainLogonData replaces it, and updateRetainLogonData and
 * getSessionID use it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.RetainInitialHost;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

public class ServiceSettingsNotebook extends NotebookHolder implements Observer, RetainLogonInterface, JCTabManagerListener {
	/**
	 * Tab indices for setEnabledSubPanel; they match the order in which the constructor adds
	 * pages, so 0 is Retain Logon and 6 is Properties, while the Retain Nodes page at index 7 has
	 * no constant.
	 */
	public static final int	RETAIN_LOGIN	= 0;
	public static final int	FAMILY	= 1;
	public static final int	CMVC_RELEASE	= 2;
	public static final int	RETAIN_COMP	= 3;
	public static final int	RETAIN_REL	= 4;
	public static final int	QUEUE	= 5;
	public static final int PROPERTIES	=6;

	/**
	 * Each label is both the tab text and the key tabManagerChangeBegin matches to pick the page
	 * to refresh, so changing a label changes both at once.
	 */
	private String	RETAIN_LOG_LABEL	= "Retain Logon";
	private String	FAMILY_LABEL	= "Family";
	private String	LIB_REL_LABEL	= "Library Releases";
	private String	RET_COMP_LABEL	= "Retain Components";
	private String	RET_REL_LABEL	= "Retain Releases";
	private String	QUEUE_LABEL	= "Queues";
	private String	PROP_LABEL	= "Properties";
	private String	NODE_LABEL	= "Retain Nodes";

	private ServFamilyPanel	familyPanel_	;
	private ServCmvcRelPanel	cmvcRelPanel_	;
	private RetainComponentPanel	compPanel_	;
	private ServRetainReleasePanel	releasePanel_	;
	private ServQueuePanel	queuePanel_	;

	RetainLogonPanel	rtnLogonPanel_	;
	private ServPropertiesTab propPanel_;
	private ServRetainNodesTab nodePanel_;

	private JCTabManager	settingsNotebook_	;

	/**
	 * Stays an empty default object until the window opens and getRetainLogonData replaces it with
	 * the stored record.
	 */
	RetainLogonData	logonDataObj_	= new RetainLogonData(); 

	public ServiceSettingsNotebook(BpsAdminApplet app, String title) {
		super(app, title);
		familyPanel_	= new ServFamilyPanel(this);
		cmvcRelPanel_	= new ServCmvcRelPanel(this);
		compPanel_	= new RetainComponentPanel(this);
		releasePanel_	= new ServRetainReleasePanel(this);
		queuePanel_	= new ServQueuePanel(this);
		rtnLogonPanel_	= new RetainLogonPanel(this);
		propPanel_	=new ServPropertiesTab(this);
		nodePanel_	= new ServRetainNodesTab(this);
		
		// The order of these addPage calls fixes the tab indices used by the constants above.
		settingsNotebook_	= new JCTabManager();
		settingsNotebook_.addPage(RETAIN_LOG_LABEL, rtnLogonPanel_);
		settingsNotebook_.addPage(FAMILY_LABEL, familyPanel_);
		settingsNotebook_.addPage(LIB_REL_LABEL, cmvcRelPanel_);
		settingsNotebook_.addPage(RET_COMP_LABEL, compPanel_);
		settingsNotebook_.addPage(RET_REL_LABEL, releasePanel_);
		settingsNotebook_.addPage(QUEUE_LABEL, queuePanel_);
		settingsNotebook_.addPage(PROP_LABEL, propPanel_);
		settingsNotebook_.addPage(NODE_LABEL, nodePanel_);

		settingsNotebook_.addTabManagerListener(this);
		// Library Releases and Retain Releases start disabled; setEnabledSubPanel can turn them on
		// later.
		setEnabledSubPanel(CMVC_RELEASE, false);
		setEnabledSubPanel(RETAIN_REL, false);
		// The dialog has no Cancel; the OK button is relabelled Close and runs close.
		setCancelButtonReq(false);
		okButton_.setLabel("Close");

		setNotebook(settingsNotebook_);
		okButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				close();
			}
		});

		helpButton_.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			app_.showHelp("Configuring Service Subsystem");
		}
		});
		
		addWindowListener(new ServiceSettingsWindowListener(this) );
	}
	/**
	 * Runs once when the window opens, loading logon data and properties before subscribing, and
	 * the finally block restores the cursor even if a load throws. The observer added here is
	 * removed in unsubScribeLasPollDateEvent.
	 */
	void handleWindowOpened(WindowEvent event)  {
		try{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getRetainLogonData();
			propPanel_.displayData();
			if (app_.eventHandler_ != null) {
				app_.eventHandler_.addEventObserver(this); 
				app_.eventHandler_.subscribeLastPollDateUpdateEvent();
			}
		}finally{
			setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/** 
	* @param - Integer representing panel Id to be disabled
	* @param - boolean to specify if enabled or disabled
	* @return - none
	*/ 
	public void setEnabledSubPanel(int num, boolean flag) {
		settingsNotebook_.getTab(num).setEnabled(flag);
	}

	/**
	 * @return - int representing the service state, or 4 if
	 * none was received from server.
	 */
	public int getServiceState() {
		// Looks up the entry stored under Integer key 4 in the applet's status map. If there is no
		// entry it returns 4 itself, otherwise the int form of that entry's state.
		HashMap	status	= app_.getStatus();
		SubsystemStatus state = (SubsystemStatus)status.get(new Integer(4));
		if(state == null) return 4;
		else return state.getState().getInt();
	}
	/**
	 * Connects, reads the logon record, commits, copies the values into the logon page, and
	 * disconnects in finally. If connect fails it shows an error and returns at once, so no
	 * disconnect is attempted and the page fields keep their old text.
	 */
	public void getRetainLogonData() {

		// establish database connection
		try {
			Database.connect();
		} catch (SQLException connEx) {
			StringBuffer message =new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
			message.append("\n");
			message.append("if this problem persists.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), connEx);
			return;
		}
	
		try {
			// The field is only reassigned when the read succeeds, so after an SQLException the
			// previous logonDataObj_ is kept.
			logonDataObj_ = new RetainLogonData("A");

			Database.commit();

			rtnLogonPanel_.clientIdEntry_.setText(logonDataObj_.getClientID());
			rtnLogonPanel_.countryCodeEntry_.setText(logonDataObj_.getCountryCode());
			rtnLogonPanel_.userIdEntry_.setText(logonDataObj_.getRetainUserID());
			rtnLogonPanel_.passwordEntry_.setText(logonDataObj_.getRetainPassword());
			rtnLogonPanel_.searchList_ = logonDataObj_.getRtnInitialHostList();

			String tmp;
			// When the property is missing, 100 is both stored and shown, so the next read finds a
			// value.
			try {
				tmp = BpsProperty.getString("bps.mrs.max.search.hits");
				rtnLogonPanel_.setRetainMaxSearchHits(tmp);
			} catch (PropertyLookupException pe) {
				BpsProperty.setValue("bps.mrs.max.search.hits", "100");
				rtnLogonPanel_.setRetainMaxSearchHits("100");
			}

			rtnLogonPanel_.updateInitialHostListbox();
		} catch (SQLException e) {
			StringBuffer message =new StringBuffer("An exception occurred due to a database");
			message.append("error while reading Retain Logon Data");
			message.append("\n");
			message.append("from the database. Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), e);

			try {
				// Rollback runs only after a read error; if the rollback fails too, that failure
				// is only printed.
				Database.rollback(true);
			} catch (SQLException fe) {
				fe.printStackTrace();
			}
		} finally {
			try {
				Database.disconnect();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing unless the logon page reports valid data. It then tells the user the change
	 * applies at the next RETAIN logon, copies the fields into logonDataObj_ (user ID and password
	 * upper-cased, client ID and country code as typed), writes the record and saves the max
	 * search hits property. If writeToDB throws, the property is not saved.
	 */
	public void updateRetainLogonData() {
		MessageBox info;
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if (rtnLogonPanel_.isDataValid()) {
				
				StringBuffer message =new StringBuffer("This change will not take effect until BPS");
				message.append(" logs on to RETAIN again.");

				info = new MessageBox(this, "Information");
				info.show(message.toString(), 5, 12);
				info = null;

				logonDataObj_.setRetainUserID(rtnLogonPanel_.userIdEntry_.getText().toUpperCase());
				logonDataObj_.setRetainPassword(rtnLogonPanel_.passwordEntry_.getText().toUpperCase());
				logonDataObj_.setClientID(rtnLogonPanel_.clientIdEntry_.getText());
				logonDataObj_.setCountryCode(rtnLogonPanel_.countryCodeEntry_.getText());
				logonDataObj_.setRtnInitialHostList(rtnLogonPanel_.searchList_);
				logonDataObj_.writeToDB();
				BpsProperty.setValue("bps.mrs.max.search.hits", 
						     rtnLogonPanel_.getRetainMaxSearchHits(),
						     true);
			}
		} catch (SQLException e) {
			StringBuffer message =new StringBuffer("An exception occurred due to a database error");
			message.append(" while writing the Retain Logon Data to the");
			message.append("database. Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString() , e);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}
	//
	// Unsubscribes from the poll date events and lets the BpsAdminApplet
	// clean up this notebook.
	//

	public final void close(){
	  // Unsubscribing comes first so the event handler stops notifying this notebook before the
	  // applet closes it.
	  unsubScribeLasPollDateEvent();
	  app_.closeServiceSettingsNotebook();
	}

	public final void unsubScribeLasPollDateEvent() {
		// The same null check as handleWindowOpened, so with no event handler neither subscribing
		// nor unsubscribing happens.
		if (app_.eventHandler_ != null) {
		  app_.eventHandler_.deleteEventObserver(this); 
		  app_.eventHandler_.unSubscribeLastPollDateUpdateEvent();
		}
	}

	public void update(Observable ob, Object e){
	  
	}

	/** 
	* @param - RetainInitialHost object
	* @return - none
	*/
	public void setSelectedInitialHost(RetainInitialHost obj) {
		rtnLogonPanel_.setSelectedInitialHost(obj);
	}

	/** 
	* @param - RetainInitialHost object
	* @param - Integer representing action
	* @return - none
	*/
	public void addInitialHost(RetainInitialHost obj, int mode) {
		rtnLogonPanel_.addInitialHost(obj, mode);
	}

	/** 
	* @param - String representing help tag
	* @return - none
	*/
	public void showHelp(String str) {
		app_.showHelp(str);
	}
	
	/** 
	* @param - none
	* @return - String representing Retain session ID
	*/
	public String getSessionID() {
		return logonDataObj_.getSessionID();
	}
	
	/**
	 * Always lets the tab change go ahead and calls displayData on the page whose label matches
	 * the tab about to be shown. Properties has no branch here, so its data is loaded only in
	 * handleWindowOpened.
	 */
	public void tabManagerChangeBegin(JCTabManagerEvent je){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		String tabLabel = je.getNextTab().getText();
		
		je.setChangePage(true);
		if(tabLabel.equals(RETAIN_LOG_LABEL)) rtnLogonPanel_.displayData();
		else if(tabLabel.equals(FAMILY_LABEL)) familyPanel_.displayData();
		else if(tabLabel.equals(LIB_REL_LABEL)) cmvcRelPanel_.displayData();
		else if(tabLabel.equals(RET_COMP_LABEL)) compPanel_.displayData();
		else if(tabLabel.equals(RET_REL_LABEL)) releasePanel_.displayData();
		else if(tabLabel.equals(QUEUE_LABEL)) queuePanel_.displayData();
		else if(tabLabel.equals(NODE_LABEL)) nodePanel_.displayData();
				
		setCursor(Cursor.getDefaultCursor());
	}
	
	public void tabManagerChangeEnd(JCTabManagerEvent e){}
	
	public ServRetainReleasePanel getServRetainReleasePanel() {
		return releasePanel_;
	}
		
	public ServCmvcRelPanel getServCmvcReleasePanel() {
		return cmvcRelPanel_;
	}

	/**
	 * Builds a bare applet and shows the notebook on its own, so actions that go through app_ use
	 * that applet's default state.
	 */
	public static void main(String[] args) {

		BpsAdminApplet ap = new BpsAdminApplet();
		ServiceSettingsNotebook sBook = new ServiceSettingsNotebook(ap, "Test");
		sBook.setVisible(true);
	}
}
