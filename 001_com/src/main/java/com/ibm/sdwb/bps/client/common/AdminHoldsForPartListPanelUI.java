/*
 * Shows one row per non-null hold text entry of each APAR hold, adding a Key column and an APAR
 * Name column to the version hold list it extends. The inherited populateData loop calls the
 * three-argument addItemToMultiList for every hold text index, and that override builds the seven
 * cells and hands them to the inherited list adder.
 */
package com.ibm.sdwb.bps.client.common;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.awt.Button;
import java.awt.Frame;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public abstract class AdminHoldsForPartListPanelUI extends AdminVersionHoldListPanelUI {

    public AdminHoldsForPartListPanelUI(Frame aFrame) {
        super(aFrame);
    }

	/**
	 * Replaces the parent's five-column layout; the parent constructor calls displayGui, so this
	 * version already runs during construction, which is why list_ is created only when missing.
	 */
	protected void displayGui() {
		String[] columnLabels = {"Key", "Type", "Function Affected", "Description", "Timing", "Comments", "APAR Name"};
		int[] headerAlignments = {3, 3, 3,
				3, 3, 3, 3};
		int[] listAlignments = {0, 0, 0,
			0, 0, 0, 0};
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
	 * add data to the multicolumn list
	 */
	protected void addItemToMultiList(AparHoldData item, int element, int row){
		JCVector cells = new JCVector();
		HoldText[] holdText = item.getHoldText();
		// A null entry gets no row, yet the caller still advances its row counter past it.
		if (holdText[element]==null) return;
		else{
			// The key joins hold type and entry index, so type X at index 2 gives X2, keeping
			// several entries of one hold apart.
			cells.addElement(new String(item.getHoldType()+element));
			cells.addElement(item.getHoldType());
			cells.addElement(holdText[element].getFunctionAffected());
			cells.addElement(holdText[element].getDescription());
			cells.addElement(holdText[element].getTiming());
			cells.addElement(holdText[element].getComments());			
			cells.addElement(holdText[element].getAparName());			
			super.addItemToMultiList(item, cells, row);
		}
	}
}
