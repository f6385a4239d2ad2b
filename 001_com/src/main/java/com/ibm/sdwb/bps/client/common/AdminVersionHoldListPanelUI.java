/*
 * Lists version hold data as one row per hold text entry and drives Add, Edit and Delete through
 * DialogAdminHoldData. populateData pulls holds from the subclass's getAllHoldData, adds a row for
 * each entry and records each hold type in excludedTypes_. That array goes to the define dialog so
 * a type already listed can be kept out of its choices, and deleting a row takes its type back
 * out. clearData and refresh empty excludedTypes_ first, so it follows only the current rows.
 */
package com.ibm.sdwb.bps.client.common;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * 
 * Use addItemToMultiList(AparHoldData, element, row) for real entries,
 * and use the original, addItemToMultiList(Object, cells, row) for internal
 * entries.
 */

public abstract class AdminVersionHoldListPanelUI extends ActionMultiColumnListAdapter implements ActionListener {
	Button addButton_;
	Button editButton_;
	Button deleteButton_;
	/**
	 * Hold types currently shown; the same Array object is handed to the Add dialog, so later
	 * changes here are seen through that reference.
	 */
	protected Array excludedTypes_ = new Array();

	public AdminVersionHoldListPanelUI(Frame aFrame) {
		super(aFrame);
		displayGui();
	}

	protected void displayGui() {
		String[] columnLabels = {"Type", "Function Affected", "Description", "Timing", "Comments"};
		int[] headerAlignments = {3, 3, 3,
				3, 3};
		int[] listAlignments = {0, 0, 0,
			0, 0};
		if (list_ == null)
			list_ = new JCMultiColumnList();
		setHeaderLabels(columnLabels);
		list_.setColumnAlignments(listAlignments);

		list_.getHeader().setColumnAlignments(headerAlignments);
		
		// Action Panel
		
		setupActionPanel(true);
		addButton_ = new Button("Add");
		editButton_ = new Button("Edit");
		editButton_.setEnabled(false);
		deleteButton_ = new Button("Delete");
		deleteButton_.setEnabled(false);

		addButton_.addActionListener(this);
		editButton_.addActionListener(this);
		deleteButton_.addActionListener(this);
		actionPanel_.add(addButton_);
		actionPanel_.add(editButton_);
		actionPanel_.add(deleteButton_);
		
		
		// Title Panel
		setupTitlePanel(false);
		
		setupLayout();
		setAllowMultipleSelections(false);
		
		setSortedColumnIndex(0);
	}
	/**
	 * Keeps the prior selection key, rebuilds the rows, then reads the key again to learn whether
	 * that selection survived; a null or empty result returns right after clearData, leaving the
	 * list and excludedTypes_ empty.
	 */
	protected void populateData() {
		selectedKey_ = getSelectedKey();	// Remember what was selected
		clearData();
		Array holdDataArray = getAllHoldData(); 
		if (holdDataArray==null || (holdDataArray.size()==0)) return;
		
		setBatched(true);
		int row = 0;
		AparHoldData tmp=null;
		for (Enumeration iter = holdDataArray.elements(); iter.hasMoreElements();) {
			tmp = (AparHoldData)iter.nextElement();
			// Row numbers run across all holds: a first hold with two entries takes rows 0 and 1,
			// so the next hold starts at row 2.
			for (int i=0; i < tmp.getHoldText().length; i++){
				addItemToMultiList(tmp, i, row);
				row++;
			}
			// Each hold type is recorded once per hold, not once per entry.
			excludedTypes_.add(tmp.getHoldType());
		}
		setBatched(false);
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);

		selectedKey_ = getSelectedKey();	// See if the old selection still exists
		// If it doesn't, disable.
		if (selectedKey_ == null) {
			deleteButton_.setEnabled(false);
			editButton_.setEnabled(false);
        }
      // Sort the multicolumn list again
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);
	}
	/**
	 * The cells must follow displayGui's column order: the hold type, then the four text fields of
	 * the chosen entry.
	 */
	protected void addItemToMultiList(AparHoldData item, int element, int row){
		JCVector cells = new JCVector();
		HoldText[] holdText = item.getHoldText();
		cells.addElement(item.getHoldType());
		cells.addElement(holdText[element].getFunctionAffected());
		cells.addElement(holdText[element].getDescription());
		cells.addElement(holdText[element].getTiming());
		cells.addElement(holdText[element].getComments());
		super.addItemToMultiList(item, cells, row);
	}
		public void actionPerformed(ActionEvent ae){
		Object obj = ae.getSource();
		if (obj == addButton_){
			// Category 1 with the excluded type list opens the define-mode dialog, which reports
			// back through this panel's performDefineAction.
			DialogAdminHoldData adhd = new DialogAdminHoldData((Frame)parent_, this, DialogAdminHoldData.DEFINE, 1, "Version ++HOLD Data", getDialogHoldDataTopLabel(), excludedTypes_);
			adhd.setVisible(true);
		}
		else if (obj == editButton_){
			if (getSelectedObject() == null) {
				MessageBox.showMessage((Frame)parent_, "No Selection", 1, 11, "No object is selected.");
				return;
			}
			// Edit passes the whole selected AparHoldData without an entry index, so the dialog's
			// holdTextElement_ stays at 0.
			DialogAdminHoldData adhd = new DialogAdminHoldData((Frame)parent_, this, DialogAdminHoldData.EDIT, 1, "Version ++HOLD Data", getDialogHoldDataTopLabel(), (AparHoldData)getSelectedObject());
			adhd.setVisible(true);
		}
		else if (obj == deleteButton_){
			AparHoldData ahd = (AparHoldData)getSelectedObject();
			if (ahd == null) {
				MessageBox.showMessage((Frame)parent_, "No Selection", 1, 11, "No object is selected.");
				return;
			}
			removeSelectedObject();
			// Dropping the type from excludedTypes_ lets the Add dialog offer it again.
			excludedTypes_.remove(ahd.getHoldType());	// Let them add it back in
			// With no rows left nothing can be selected, so both buttons are switched off.
			if (hashtable_.size() == 0) {
				editButton_.setEnabled(false);
				deleteButton_.setEnabled(false);				
			}
		}
    }
	public void setEditable(boolean value) {
		deleteButton_.setEnabled(value);
   		editButton_.setEnabled(value);
	}
	/**
	 * Selection on an entry change 
	 */	
	public void itemSelectedAction() {
		setEditable(true);
	}
	/**
	 * Deselection on an entry changes 
	 */
	public void itemDeselectedAction() {
		setEditable(false);
	}
	/**
	 * Clear out excludedTypes_ when we refresh
	 */
	public void refresh() {
		// Cleared before super.refresh so types from the old rows don't carry over into the
		// rebuilt list.
		excludedTypes_.clear();
		super.refresh();
	}

	public void clearData() {
		excludedTypes_.clear();
		super.clearData();
	}
	
	protected abstract Array getAllHoldData();
	protected abstract MultiLineLabel getDialogHoldDataTopLabel();
}
