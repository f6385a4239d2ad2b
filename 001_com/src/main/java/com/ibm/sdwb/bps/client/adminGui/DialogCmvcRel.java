/*
 * A dialog that shows one CMVC release and saves its in-service and auto-sysroute flags.
 * DialogPW's constructor calls displayGui before this class's constructor body runs, so the
 * widgets already exist when the constructor then calls displayData to copy the release and the
 * panel's family name into them. OK and Apply go through actionPerformed to doTask, which copies
 * widget state back into the release, creating one if none was given, and writes it to the
 * database and CMVC. The owning panel is refreshed afterwards. Of the data controls, only the
 * auto-sysroute checkbox accepts input.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

public class DialogCmvcRel extends DialogPW implements ActionListener {
	public static final int EDIT = 1;
	public static final int DEFINE = 2;
	/**
	 * The widget fields are assigned by displayGui while the super constructor runs, so they must
	 * keep no initializers: an initializer would run after super() returns and replace the built
	 * widget with its own value.
	 */
	BpsTextField nameEntry_;
	BpsTextField familyNameEntry_;
	Checkbox inServiceCheckbox_;
	Checkbox autoSysRouteCheckbox_;
	ServCmvcRelPanel cmvcReleasePanel_;
	CmvcRelease cmvcRelease_;
	int mode_= EDIT;

	/**
	 * The release may be null; displayData then leaves the name and checkboxes at displayGui's
	 * defaults, and doTask creates a new CmvcRelease on save.
	 */
	public DialogCmvcRel(Frame pf, String title, CmvcRelease obj, ServCmvcRelPanel panel, int mode) {
		super(pf, title);
		cmvcReleasePanel_ = panel;
		cmvcRelease_ = obj;
		mode_ = mode;
		displayData();
	}
	/**
	 * Builds the widgets only: with no release and no panel, OK or Apply saves a new CmvcRelease
	 * from the blank fields and refreshes nothing.
	 */
	public DialogCmvcRel(Frame pf, String title) {
		super(pf, title);
	}


	/**
	 * Runs from DialogPW's constructor. setLimit caps the name at 31 characters and the family
	 * name at 8, and both fields are read-only here.
	 */
	public void displayGui() {
		nameEntry_ = new BpsTextField(15);
		nameEntry_.setEditable(false);
		nameEntry_.setLimit(31);
		familyNameEntry_ = new BpsTextField(10);
		familyNameEntry_.setEditable(false);
		familyNameEntry_.setLimit(8);
		inServiceCheckbox_ = new Checkbox("In Service");
		inServiceCheckbox_.setState(false);
		inServiceCheckbox_.setEnabled(false);

		autoSysRouteCheckbox_ = new Checkbox("Auto SysRoute");
		autoSysRouteCheckbox_.setState(false);
		autoSysRouteCheckbox_.setEnabled(true);

        GridBagLayout gridbag = new GridBagLayout();
        int row = 0, col = 0;
        Panel panel1 = new Panel();
        panel1.setLayout(gridbag);

        Label label = new Label("CMVC Release Name");
        Layout.constrain(panel1, label, col, row, 1, 1);
        col++;
        Layout.constrain(panel1, nameEntry_, col, row, 1, 1,2,18,1.0,0.0,0,0,0,0);
        row++;
        col = 0;
        label = new Label("Family Name");
        Layout.constrain(panel1, label, col, row, 1, 1);
        col++;
        Layout.constrain(panel1, familyNameEntry_, col, row, 1,1,2,18,1.0,0.0,0,0,0,0);

		col = 0; row++;
		Layout.constrain(panel1, inServiceCheckbox_, col, row, 1, 1,2,18,1.0,0.0,5,0,5,0);
		col = 0; row++;
		Layout.constrain(panel1, autoSysRouteCheckbox_, col, row, 1, 1,2,18,1.0,0.0,5,0,5,0);

        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);
        setInfoPanel(panel1);

		okButton_.addActionListener(this);
		applyButton_.addActionListener(this);
		helpButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		// When the window gains focus and no component holds it, the name field takes it, so the
		// keyboard always has a target.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				if (getFocusOwner() == null) {
					nameEntry_.requestFocus();
				}
			}			
		});

	}

	/**
	 * Each value is copied only when its source exists: with no release the name and checkboxes
	 * keep their defaults, and the family name needs both a panel and a family from that panel.
	 */
	public void displayData( )  {
		
		if(cmvcRelease_==null)
		GeneralUtil.println(this, "cmvcRelease is null");
		else {
		GeneralUtil.println(this, "cmvcRelease isnot null");
		GeneralUtil.println(this, cmvcRelease_.getName());		
		}
		if (cmvcRelease_ != null ) {
			nameEntry_.setText(cmvcRelease_.getName());
			GeneralUtil.println(this, cmvcRelease_.getName());		
			inServiceCheckbox_.setState(cmvcRelease_.isInService());
			autoSysRouteCheckbox_.setState(cmvcRelease_.autoSysroute());
		}	
		if (cmvcReleasePanel_ != null && cmvcReleasePanel_.getCmvcFamily() !=null )
		familyNameEntry_.setText(cmvcReleasePanel_.getCmvcFamily().getName());
	}


	/**
	 * Buttons are told apart by action command, so their commands must be exactly "OK", "Apply",
	 * "Cancel" or "Help". The panel is refreshed after OK or Apply whether or not the write
	 * succeeded, and Help requires the parent frame to be a ServiceSettingsNotebook.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmdString = e.getActionCommand();
		if (cmdString.equals("OK")) {
			GeneralUtil.println(this, "OK is pushed");
			doTask("OK");
			if (cmvcReleasePanel_ != null) {
				cmvcReleasePanel_.refresh();
			}
				
		} else if (cmdString.equals("Apply")) {
			GeneralUtil.println(this, "APPLY is pushed");
			doTask("Apply");	
			if (cmvcReleasePanel_ != null) {
				cmvcReleasePanel_.refresh();
			}
		} else if (cmdString.equals("Cancel")) {
			GeneralUtil.println(this, "CANCEL is pushed");
			disposePW();
		} else if (cmdString.equals("Help")) {
			((ServiceSettingsNotebook)parent_).app_.showHelp("Editing a Library Release");
		}
	}

	/**
	 * Runs only when isDataValid passes, which in this class always returns true.
	 */
	public void doTask(String taskType) {
		if (isDataValid()) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if(cmvcRelease_== null)
				cmvcRelease_= new CmvcRelease();
			
			if (cmvcReleasePanel_ != null) {
				cmvcRelease_.setFamilyName(cmvcReleasePanel_.getCmvcFamily().getName());
				
			}
			cmvcRelease_.setName(nameEntry_.getText().trim());
			// This replaces the family name just taken from the panel. displayData filled this
			// field from that same panel family, so the two normally agree; with no panel, only
			// the field text counts.
			cmvcRelease_.setFamilyName(familyNameEntry_.getText().trim());			
			cmvcRelease_.setInService(inServiceCheckbox_.getState());
			cmvcRelease_.setAutoSysroute(autoSysRouteCheckbox_.getState());			
			// Becomes true only once writeToDBAndCmvc returns without throwing; the finally block
			// reads it to decide whether OK may close the dialog.
			boolean written = false;
			try {
				GeneralUtil.println(this, "preparing to write to DB...");
				cmvcRelease_.writeToDBAndCmvc();
				written = true;
				GeneralUtil.print(this, "Done");
			} catch (SQLException se) {
				System.out.println("SQL Exception is caught"+ se.getMessage());
				se.printStackTrace();
				MessageBox.showErrorMessage(parent_, "Database Error", "The release could not be saved. Please see details.", se);
			} catch (CmvcException ce) {
				System.out.println("Cmvc Exception is caught"+ ce.getMessage());
				ce.printStackTrace();
				MessageBox.showErrorMessage(parent_, "Cmvc Error", "The release could not be saved. Please see details.", ce);
			} finally {
				// OK closes the dialog only when the write succeeded; Apply keeps it open
				if (taskType.equals("OK") && written) {
					disposePW();
				}else if (taskType.equals("Apply")) {
					// Apply puts focus back on the name and selects its text whether the save
					// worked or not.
					nameEntry_.requestFocus();
					nameEntry_.selectAll();
				}
				
				// Restored in finally so the wait cursor never outlasts a failed write.
				setCursor(Cursor.getDefaultCursor());
			}
		}
	}


	public boolean isDataValid() {
		return true;
	}


	/**
	 * Opens the dialog on a fresh Frame with no release or panel, so every field starts blank.
	 */
	public static void main(String[] args) {
		DialogCmvcRel cr = new DialogCmvcRel(new Frame(), "Cmvc Release");

		cr.setVisible(true);
	}

}
