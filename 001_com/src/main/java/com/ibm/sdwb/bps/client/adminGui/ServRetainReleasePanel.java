/*
 * Shows the RETAIN releases of one RetainComponent in a keyed multi-column list and lets an
 * administrator define, edit, delete, activate, poll or pull APARs for the selected release.
 * displayGui builds the list, the buttons and a matching popup menu, all reporting to
 * actionPerformed, which dispatches on the action command string. populateData reloads the rows
 * from the component, keeps the previous selection by key and re-sorts. The selection callbacks
 * switch buttons and menu items on or off by whether the release is active. Deleting can also take
 * a mapped CMVC release out of service and refresh the CMVC release panel of the same notebook.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.TeamConnectionException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * This panel is used to specify Retain Release
 */
public class ServRetainReleasePanel extends KeyedMultiColumnListPanel
        implements ActionListener{

	static final String YES = "yes";
	static final String NO = "No";

	/**
	 * Column positions in each row's cell vector; addItemToMultiList adds cells in this order and
	 * displayGui builds the key from the first two.
	 */
	static final int NUM_OF_COLUMNS = 5;
	static final int RELEASEID_C_INDEX = 0;
	static final int REFERENCENAME_C_INDEX = 1;
	static final int LASTPOLLDATE_C_INDEX = 2;
	static final int ACTIVATED_C_INDEX = 3;
	static final int REVIEWERID_C_INDEX = 4;

	/**
	 * actionPerformed compares action commands against these labels, so the button and menu item
	 * captions built in displayGui and addPopupItems must be the same strings.
	 */
	private String DEFINE_ACTION_LABEL = "Define...";
	private String EDIT_ACTION_LABEL = "Edit...";
	private String DELETE_ACTION_LABEL = "Delete";
	private String POLL_ACTION_LABEL = "Poll settings...";
	private String PULL_ACTION_LABEL = "Pull Apars...";
	private String ACTIVATE_ACTION_LABEL = "Activate...";
	private String REFRESH_ACTION_LABEL = "Refresh";

	/**
	 * Source of the listed releases; while it is null populateData shows nothing and Define only
	 * shows an information message.
	 */
	private RetainComponent retainComponent_;

	//Container for buttons
	ActionButton defineButton_;
	ActionButton editButton_;
	ActionButton deleteButton_;
	ActionButton pollButton_;
	ActionButton pullButton_;
	ActionButton activateButton_;
	ActionButton refreshButton_;

	//	Pop up menu items
	MenuItem defineP_;
	MenuItem deleteP_;
	MenuItem editP_;
	MenuItem pollSP_;
	MenuItem pullAP_;
	MenuItem activateP_;

private Label titleLabel_;  

public ServRetainReleasePanel(ServiceSettingsNotebook notebook){super(notebook);
	displayGui();}

public ServRetainReleasePanel(ServiceSettingsNotebook notebook, RetainComponent rc)
{
    super(notebook);
	displayGui();
	// The component is set after displayGui, which does not read it, so nothing is listed until
	// displayData is called.
	retainComponent_= rc;		
}

/**
 * Panel constructor:
 */
public ServRetainReleasePanel(ServiceSettingsNotebook notebook, String retainComponentName)
{
	super(notebook);
	displayGui();
	try{
		// On an SQLException the component stays null, so this panel behaves as if no component
		// were loaded.
		retainComponent_ =new RetainComponent(retainComponentName);	
	    }catch(SQLException se){
	    	GeneralUtil.println(this,"SQL Exception is caught.");
	    	retainComponent_ = null;
	    }
            
}

public ServRetainReleasePanel ()
{
	displayGui();
}

public void displayGui ()
{
    
    // The label is replaced with the component's name each time populateData finds a component.
    titleLabel_ = new Label("Componnet Name");
        
    if (titlePanel_ == null) {
        titlePanel_ = new Panel();
    }
    titlePanel_.add(titleLabel_);
        
	String[] titles = {"Retain Release ID", "Reference Name", "Last Poll Date", "Activated"};
	int headAlignments[] = {3, 3, 3, 3};

	int listAlignments[] = {0, 0, 0, 0};


	if(list_ == null) {
	    list_ = new JCMultiColumnList();
	}


	setHeaderLabels(titles);
	list_.setColumnAlignments(listAlignments);
	list_.getHeader().setColumnAlignments(headAlignments);
	// The buttons are added to actionPanel_ after this call, so the action panel must already
	// exist here.
	setupActionPanel(true);

	defineButton_ = new ActionButton("Define...");
	editButton_ = new ActionButton("Edit...");
	deleteButton_ = new ActionButton("Delete");
	pollButton_ = new ActionButton("Poll settings...");
	pullButton_ = new ActionButton("Pull Apars...");
	activateButton_ = new ActionButton("Activate...");
	// This button is created and given a listener, but it is not added to actionPanel_ below.
	refreshButton_ = new ActionButton(REFRESH_ACTION_LABEL);

	editButton_.addActionListener(this);
	defineButton_.addActionListener(this);
	deleteButton_.addActionListener(this);
	activateButton_.addActionListener(this);
	pollButton_.addActionListener(this);
	pullButton_.addActionListener(this);
	refreshButton_.addActionListener(this);

	actionPanel_.add(defineButton_);
	actionPanel_.add(editButton_);
	actionPanel_.add(deleteButton_);
	actionPanel_.add(activateButton_);
	actionPanel_.add(pollButton_);
	actionPanel_.add(pullButton_);

	setupLayout();
	addPopupItems();
	list_.add(popupMenu_);
	// Only one row can be selected, so getSelectedObject always refers to a single release.
	setAllowMultipleSelections(false);
	setSortedColumnIndex(0);
	// Every selection-dependent item starts disabled and stays so until itemSelectedAction runs;
	// Define is never disabled.
	disableAllMenuItems();

	// Rows are identified by release ID plus reference name, and populateData uses that key to
	// select the same release again after a reload.
	int keyIndex[]={RELEASEID_C_INDEX, REFERENCENAME_C_INDEX};
	setKeyIndex(keyIndex);		
}

private final void addPopupItems ()
{
    // The same labels as the buttons give each menu item the same action command, so both routes
    // reach the same branch of actionPerformed.
    popupMenu_.add(defineP_ = new MenuItem("Define..."));
    popupMenu_.add(editP_ = new MenuItem("Edit..."));
    popupMenu_.add(deleteP_ = new MenuItem("Delete"));
    popupMenu_.addSeparator();
    popupMenu_.add(activateP_ = new MenuItem("Activate...")); 
    popupMenu_.add(pollSP_ = new MenuItem("Poll settings..."));
    popupMenu_.add(pullAP_ = new MenuItem("Pull Apars..."));

    editP_.addActionListener(this);
    defineP_.addActionListener(this);
    deleteP_.addActionListener(this);
    activateP_.addActionListener(this);
    pollSP_.addActionListener(this);
    pullAP_.addActionListener(this);
}

/**
 * populate the data based on the retainComponent_
 */
public void displayData(){
	// The only public entry point for loading rows; the panel stays empty until a caller invokes
	// it.
	populateData();	 	 
}

private void populateData()
{
    ((ServiceSettingsNotebook) parent_).setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Without a component there is nothing to load, so only the wait cursor is undone and the old
    // rows are kept.
    if(retainComponent_ == null) {
    	((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
    	return;
    }
    titleLabel_.setText("Component Name:" + retainComponent_.getName());

	//getting the key of the currently selected item, if there is one:
	selectedKey_ = getSelectedKey();

	// The selected key is read before the rows are cleared, since clearing drops the selection
	// that is being restored.
	clearData();
	HashSet rels_ = null;
	try{
		//retrieve informaton:
		rels_ = new HashSet();
		// The component fills the supplied set; any failure shows the error, disables the
		// selection items and leaves the list empty.
		retainComponent_.getAllRetainReleases(rels_);
		GeneralUtil.println(this,"retain releases=" + rels_.size());

	}catch(Exception oe){
		MessageBox.showErrorMessage((parent_ == null ? new Frame() : (ServiceSettingsNotebook) parent_), "Error", "Action Failed. Please see details.", oe);		
		disableMenuItems();
		((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
		return;
	}

	// populate the components in the MultiColumnList:
	RetainRelease rr = null;
	int row = 0;
    // Batching spans all additions, so the list is redrawn once rather than once per release.
    setBatched(true);
	for (HashSetIterator iter = rels_.begin(); iter.hasMoreElements();){
		rr = (RetainRelease)iter.nextElement();
		// The running row counter is the index this release gets in the list, which
		// addItemToMultiList needs in order to select it.
		addItemToMultiList(rr, row);
		row++;
	}
    setBatched(false);
	//perform sort:
	if(rels_ == null || rels_.size() == 0) {
	    disableMenuItems();
	    ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
	    return;
	}
	sortByColumn(getSortedColumnIndex());
	// If the previously selected release was not found again, no row is selected and the items it
	// enabled are switched off.
	if (getSelectedObject() == null) {
	    disableMenuItems();
	}
    ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
}

/**
 * Disables everything that needs a selection, but leaves Define enabled.
 */
public void disableMenuItems ()
{
    deleteButton_.setEnabled(false);
    editButton_.setEnabled(false);
    pollButton_.setEnabled(false);
    pullButton_.setEnabled(false);
    activateButton_.setEnabled(false);
    editP_.setEnabled(false);
    deleteP_.setEnabled(false);
    pollSP_.setEnabled(false);
    pullAP_.setEnabled(false);
    activateP_.setEnabled(false);
}

public void disableAllMenuItems ()
{
    disableMenuItems();
}

public void enabMItemsIfRelIsActive ()
{
    // Requires a selected release, because the selected object is cast and dereferenced without a
    // null check. Active releases can be polled or pulled but not activated again; inactive ones
    // only allow Activate.
    if (((RetainRelease)getSelectedObject()).isActive()) {
        pollButton_.setEnabled(true);
        pullButton_.setEnabled(true);
        activateButton_.setEnabled(false);
        pollSP_.setEnabled(true);
        pullAP_.setEnabled(true);
        activateP_.setEnabled(false);
    } else {
        pollButton_.setEnabled(false);
        pullButton_.setEnabled(false);
        activateButton_.setEnabled(true);
        pollSP_.setEnabled(false);
        pullAP_.setEnabled(false);
        activateP_.setEnabled(true);
    }
}

public void itemDeselectedAction ()
{
    disableMenuItems();
}

/**
 * Delete and Edit work for any release, while the other three items depend on whether the release
 * is active.
 */
public void itemSelectedAction ()
{
    deleteButton_.setEnabled(true);
    editButton_.setEnabled(true);
    editP_.setEnabled(true);
    deleteP_.setEnabled(true);
    enabMItemsIfRelIsActive();
}

protected void addItemToMultiList(RetainRelease item, int row)
{
	JCVector cells = new JCVector();
	cells.addElement(item.getName());
	cells.addElement(item.getRefName());
	// The last poll date must be non-null, since toString is called on it directly.
	cells.addElement(item.getLastPollDate().toString());
	// The Activated column shows "true" or "false".
	cells.addElement(new Boolean(item.isActive()).toString()); 

	list_.addItem(cells);
	// hashtable_ maps each row key to its release object, which getSelectedObject returns for the
	// selected row.
	hashtable_.put(getKey(cells), item);	
	// When the row matches the key saved before the reload, it is selected again; for example, if
	// release ID and reference name match the old selection and this is the third release added,
	// row 2 is selected.
	if(selectedKey_ != null && selectedKey_.equals(getKey(cells))) {
	    select(row);
	}
}

public void actionPerformed(ActionEvent e)
{
    ((ServiceSettingsNotebook) parent_).setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String cmd = e.getActionCommand();
    if(cmd.equals(DEFINE_ACTION_LABEL)){
	GeneralUtil.println(this,"Define pushed.");
	if (getRetainComponent() == null) {
	    MessageBox.showMessage(new Frame(),"Information",5,12,"No Retain Component is loaded, please try again.");
	    ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
	    return;
	}
	RetainRelease rr = new RetainRelease();
	// The new release carries the component name in upper case, and the dialog gets this panel so
	// it can report back to it.
	rr.setRetainCompName((getRetainComponent().getName()).toUpperCase());
	DialogRetainRelease dr = new DialogRetainRelease((parent_ == null ? new Frame() :  (ServiceSettingsNotebook) parent_), "BPS - Define Retain Release",rr,this,DialogRetainRelease.DEFINE);
	dr.setVisible(true);
    } else if(cmd.equals(EDIT_ACTION_LABEL)){
        GeneralUtil.println(this,"Edit is pushed.");

        if (getSelectedObject() == null) {
            MessageBox.showMessage(new Frame(),"Information",5,12,"No Item is selected, please try again.");
            ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
            return;
        }
        DialogRetainRelease dr = new DialogRetainRelease((parent_ == null ? new Frame() :  (ServiceSettingsNotebook) parent_), "BPS - Edit Retain Release",(RetainRelease)getSelectedObject(),this,DialogRetainRelease.EDIT);
        dr.setVisible(true);
    } else if(cmd.equals(POLL_ACTION_LABEL)){
        GeneralUtil.println(this,"Poll Action is pushed.");
        RetainRelease rr =(RetainRelease)getSelectedObject(); 
        if (rr==null) {
        	((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
        	return;
        }
        // A last poll date later than today means polling is blocked until that date. For example,
        // if the last poll date is tomorrow, only the warning is shown and no settings dialog
        // opens.
        if (BpsDateTextField.getCoreDate(rr.getLastPollDate()).after(BpsDateTextField.getCoreDate(new Date()))) {
            MessageBox.showMessage((ServiceSettingsNotebook)parent_,"Warning Message",1,11,"Polling has been disabled on this RETAIN release until "+rr.getLastPollDate()+".\n"+"Please contact your BPS administrator.\n" );
            ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
            return;
        }
        PollingSettings pSetting = new PollingSettings(this, "BPS - Polling Settings",rr);
        pSetting.setVisible(true);
		} else if(cmd.equals(PULL_ACTION_LABEL)){
			RetainRelease rr =(RetainRelease)getSelectedObject(); 
			if (rr==null) {
				((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
				return;
			}
			// This uses the same future-date check as Poll, so pulling APARs is blocked for the
			// same releases.
			if (BpsDateTextField.getCoreDate(rr.getLastPollDate()).after(BpsDateTextField.getCoreDate(new Date()))) {
				MessageBox.showMessage((ServiceSettingsNotebook)parent_,"Warning Message",1,11,"Polling has been disabled on this RETAIN release until "+rr.getLastPollDate()+".\n"+"Please contact your BPS administrator.\n" );
				((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
				return;
			}
			PullApars myPullPanel = new PullApars(this, "BPS - Pull Apars",rr);
			myPullPanel.setVisible(true);
        } else if(cmd.equals(ACTIVATE_ACTION_LABEL)){
            GeneralUtil.println(this,"Activate is pushed.");
            // The list is refreshed after every Activate, even when doActivate returned early for
            // a release that was already active.
            doActivate();
            refresh();
        } else if(cmd.equals(DELETE_ACTION_LABEL)){
            MessageBox messageBox = new MessageBox((ServiceSettingsNotebook) parent_, "Delete");
            StringBuffer message = new StringBuffer();
	    message.append("Do you want to delete this Retain Release?");
	    // question dialog with yes/no buttons; 1 means yes
	    int res = messageBox.show(message.toString(), 6, 10);
	    if (res == 1) {
                deleteRetainRelease();
	    }
        }
        else if (cmd.equals(REFRESH_ACTION_LABEL)) {
            GeneralUtil.println(this, "Refresh is pushed.");
            refresh();
        }
        ((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
    }

	/**
	 * Works on the selected release, and the database row is deleted first. If the release was
	 * mapped to a CMVC release that now has no component releases left, that CMVC release is
	 * marked not in service in the database and in CMVC. The list row is removed only when every
	 * step succeeds; any exception leaves the row in place and shows an error.
	 */
	public void deleteRetainRelease()
	{
	    RetainRelease obj = (RetainRelease)getSelectedObject();
	    try {
	        obj.deleteFromDB();
	        if (obj.isMapped()) {
	            String cmvcRelName = obj.getCmvcRelName();
	            CmvcRelease cmvcRel = new CmvcRelease(cmvcRelName, obj.getFamilyName());
	            // Other RETAIN component releases still mapped to the CMVC release keep it in
	            // service.
	            if (cmvcRel.getCompRelNames().isEmpty()) {
	                cmvcRel.setInService(false);
	                cmvcRel.updateInDBAndCmvc();
	                ServiceSettingsNotebook p = (ServiceSettingsNotebook)parent_;
	                ServCmvcRelPanel crP = p.getServCmvcReleasePanel();
	                CmvcFamily f = crP.getCmvcFamily();
	                // The CMVC release panel is refreshed only if it has a family loaded.
	                if (f != null) {
	                    crP.refresh();
	                }
	            }
	        }
	        removeSelectedObject();
	    } catch (SQLException e) {
			StringBuffer message = new StringBuffer();
			// SQLSTATE 23504 blocks the delete because of dependent rows. When the message also
			// names SPADBA.APAR, the user is told that APARs still reference the release.
			if ((e.getSQLState().equals("23504")) && (e.toString().indexOf("SPADBA.APAR")>0)) {
		        message.append("The RETAIN Release could not be deleted\n" +
		                "because it has APARs associated with it.\n" +
			        "This deletion is intentionally restricted\n" +
			        "to preserve product service history\n"); 
			}
			else {
		        message.append("An exception occurred due to an SQL Exception. Please see detail.");
			}
	        MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "SQL Exception", message.toString(), e);
	        return;
	    } catch (Exception oe) {
			StringBuffer message = new StringBuffer();
	        message.append("An exception occurred  when deleting the RetainRelease. Please see detail.");
	        MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Exception", message.toString(), oe);
	    }
	}

    public void setRetainComponent(RetainComponent rc) {
		retainComponent_ = rc;
    }
        
    public RetainComponent getRetainComponent() {
		return retainComponent_;
    }
		
    /**
     * An active release is left alone without any message. Otherwise the text of the final
     * notification is set by the outcome, so after a failure the error dialog is followed by a
     * notification that repeats the same error text.
     */
    public void doActivate() {
        StringBuffer message = new StringBuffer("");
		RetainRelease rr = (RetainRelease)getSelectedObject();
		if (rr.isActive()) {
			return;
		}
		((ServiceSettingsNotebook) parent_).setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			rr.activate();
			message.append("Retain Release Successfully Activated.");
		} catch (SQLException se) {
			message.append("This action could not be completed due to a database error. Please see details.");
			if ((ServiceSettingsNotebook) parent_ != null) {
				MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Database Error", message.toString(), se);
			} else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", message.toString(), se);
			}
		} catch (TeamConnectionException te) {
			message.append("This action could not be completed due to a Team Connection error. Please see details.");
			if ((ServiceSettingsNotebook) parent_ != null) {
				MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Database Error", message.toString(), te);
			} else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", message.toString(), te);
			}
		} catch (CmvcException ce) {
			message.append("This action could not be completed due to CMVC error. Please see details.");
			if ((ServiceSettingsNotebook) parent_ != null) {
				MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Database Error", message.toString(), ce);
			} else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", message.toString(), ce);
			}
		} catch (Exception oe) {
			message.append("This action could not be completed due to Exception. Please see details.");
			if ((ServiceSettingsNotebook) parent_ != null) {
				MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Database Error", message.toString(), oe);
			} else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", message.toString(), oe);
			}
		} finally {
			((ServiceSettingsNotebook) parent_).setCursor(Cursor.getDefaultCursor());
		}

		if ((ServiceSettingsNotebook) parent_ != null) {
			MessageBox.showNotificationMessage((ServiceSettingsNotebook) parent_, message.toString());
		} else {
			MessageBox.showNotificationMessage(
				new Frame(),
				message.toString());
		}
    }

/**
 * @param args String[]
 */
	public static void main(String[] args)
	{
	    // Uses the no-argument constructor, so no component is loaded and the list stays empty.
	    Frame frame = new Frame();
	    ServRetainReleasePanel rr =new ServRetainReleasePanel();
	    frame.add(rr);
	    frame.setVisible(true);
	}
}
