/*
 * Shows and edits the parts of one release and the ++HOLD data attached to each part.
 * displayData(ReleaseData) stores the release in rr_ and flags a refresh, and displayData() then
 * either clears the panel when no release is set or redraws the caption and the list. A click on
 * add or edit for a selected part loads that part's hold data from ServiceAdminManager when the
 * part has none, stores it on the part and opens a dialog. The dialog's results come back through
 * performDefineAction and performEditAction. updateData writes every part held in the base class's
 * hashtable_ back for the given release.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.AdminPartHoldListPanelUI;
import com.ibm.sdwb.bps.client.common.DialogAdminHoldData;
import com.ibm.sdwb.bps.client.common.DialogAdminPartHoldEdit;
import com.ibm.sdwb.bps.client.common.HoldDataCategory;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import jclass.util.JCVector;

/**
 * SaPartHoldListPanel extends AdminPartHoldListPanelUI and implements updateData()
 * and getAllPartHoldData() methods to provide functionality for all
 * Parts data administration.
 *
 */

public class SaPartHoldListPanel extends AdminPartHoldListPanelUI {


	/**
	 * Release whose parts are shown; displayData, getAllPartHoldData and displayCaption treat null
	 * as no release.
	 */
	ReleaseData rr_;

	public SaPartHoldListPanel(Frame f){
		super(f);
	}

	/**
	 * Sets the release to show and refreshes the displayed data.
	 */
	public void displayData(ReleaseData rd){

		rr_ = rd;
		// Forces a reload even if the same release is passed again, since displayData() only
		// repopulates when the refresh flag is set.
		this.setRefreshRequest(true);
		displayData();
	}


	/**
	 * Clears the list when no release is set, otherwise repopulates it if a refresh was requested.
	 */
	public void displayData(){

		if (rr_ == null){
			clearData();
			return;
		}else if (this.getRefreshRequest()){
			displayCaption();
			populateData();
		}

	}


	/**
	 * To get the updated data from GUI component and write to the database
	 */
	public void updateData(ReleaseData rr) throws Exception{
		// This code lets the parent container call updatedata and part data will be saved in DB.
		String fam = rr.getFamilyName();
		// Uses the release passed in rather than rr_, so the caller decides which release the
		// parts are saved under.
		String cmvcRel = rr.getCmvcRelName();

		// A blank release name or no loaded table ends the call without saving anything.
		if (cmvcRel == null || cmvcRel.trim().length() == 0 || hashtable_ == null){
			return;
		}

		PartData pd = null;
		Array partsArray = new Array();

		// Every value in the table is cast to PartData; the parts are sent in the table's
		// enumeration order.
		Enumeration iter = hashtable_.elements();

	    while (iter.hasMoreElements()){
			pd = (PartData)iter.nextElement();
			partsArray.add(pd);
		}

		ServiceAdminManager.setPartsForCmvcRelease(fam, cmvcRel, partsArray);
		return;
	}


	/**
	 * To provide specific data collection
	 */
	protected Array getAllPartHoldData(){
		// Returns null both when no release is set and when the fetch fails; in the second case
		// the error is shown to the user first.
		if (rr_ == null) return (Array)null;
		try{
			return ServiceAdminManager.getAllPartsForCmvcRelease(rr_.getFamilyName(), rr_.getCmvcRelName());
		}catch(Exception ex){
			MessageBox.showErrorMessage((Frame)parent_, "Exception is caught", ex);
			return (Array)null;
		}
	}


	/**
	 * Only the add and edit buttons are handled here, and both need a selected part that is
	 * neither temp nor marked deleted.
	 */
	public void actionPerformed(ActionEvent ae){
		Object obj = ae.getSource();

		if (obj != addButton_ && obj != editButton_){
			 return;
		}

		PartData data = (PartData)this.getSelectedObject();

		if (data == null){
			MessageBox.showMessage((Frame)parent_, "No Selection", 1,
					11, "No object is selected.");
			return;
		}

		// Temp or deleted parts cannot have hold data added or edited, and each button gets its
		// own message.
		if (data.isTemp() || data.isMarkDeleted()){
		   	if (obj == addButton_){
		   		MessageBox.showMessage((Frame)parent_, "Invalid Action", 1,
					11, "This Part is marked as Temp or Deleted. \nYou can't add any associated hold data.");
				return;
			}else if (obj == editButton_){
				MessageBox.showMessage((Frame)parent_, "Invalid Action", 1,
					11, "This Part is marked as Temp or Deleted. You can't \nedit or delete any associated hold data.");
				return;
			}
		}
		Array holdDataArray = data.getAparHoldDataArray();
		// Hold data is fetched from the server only when the part has none cached, so a part whose
		// fetch returned nothing is fetched again on the next click.
		if (holdDataArray == null || holdDataArray.size() == 0){
			try{
					// get HoldData for the selected part....
				holdDataArray = ServiceAdminManager.getAllHoldDataForPart(rr_.getFamilyName(), rr_.getCmvcRelName(), data.getName(), data.getClassName());
			}catch(Exception e){
				MessageBox.showErrorMessage((Frame)parent_, "Error", e);
				return;
			}
		}
		// Stores the array back on the part whether or not it was just fetched; the edit dialog
		// receives the part itself.
		data.setAparHoldDataArray(holdDataArray);

		if (obj == addButton_){
			// Header for the add dialog with one field per line, e.g. Family Name = F, Library
			// Release Name = R, Part Name = P, Class Name = C.
			String s = "Family Name = " + data.getFamilyName() + "\n"
			         + "Library Release Name = " +  data.getCmvcRelName() + "\n" +
			           "Part Name = " + data.getName() + "\n" +
			           "Class Name = " + data.getClassName();
			MultiLineLabel topLabel = new MultiLineLabel(s, Label.LEFT);
			DialogAdminHoldData lig = new DialogAdminHoldData((Frame)parent_,
				                        this, 1,
				                        4,
				                        "Part ++HOLD Data", topLabel, data.getHoldTypes());
			lig.setVisible(true);

		}

		else if (obj == editButton_){

			// Edit needs at least one hold entry, and this is checked after the server fetch, so a
			// part whose data exists only on the server still qualifies.
			if (holdDataArray == null || holdDataArray.size() == 0){
				MessageBox.showMessage((Frame)parent_, "Warning Message ", 1,
					11, "There is no HoldData to be edited or deleted for this Part.");
				return;
			}
			DialogAdminPartHoldEdit dl = new DialogAdminPartHoldEdit((Frame)parent_,
												this, "Edit Part Data", HoldDataCategory.ADMIN_SRC, data);
			dl.setVisible(true);
		}


	}


	/**
	 * Receives the new hold entry from the add dialog and appends it to the list through the base
	 * class.
	 */
	public void performDefineAction(Object updatedObject){
		AparHoldData holdData = (AparHoldData)updatedObject;
		addItemToMultiList(holdData, null, -1);
	}

	public void performEditAction(Object updatedObject){
		PartData pData = (PartData)updatedObject;

		// Rebuilds the selected row's cells in this order: name, class, hold types text, deleted
		// flag, temp flag; the row keeps pData as its object.
		JCVector cells = new JCVector();
		cells.addElement(pData.getName());
		cells.addElement(pData.getClassName());
		cells.addElement(pData.getHoldTypesString());
		cells.addElement(pData.isMarkDeleted() ? Boolean.TRUE : Boolean.FALSE);
		cells.addElement(pData.isTemp() ? Boolean.TRUE : Boolean.FALSE);

		updateSelectedItem(cells, pData);
	}


	private void displayCaption(){
		if (rr_ == null) return;

		StringBuffer sb = new StringBuffer();
		// Produces text such as "Family Name=F ;  Library Release Name=R".
		sb.append("Family Name=" + rr_.getFamilyName());
		sb.append(" ;  ");
		sb.append("Library Release Name=" + rr_.getCmvcRelName());
		caption_.setText(sb.toString());
	}


	public ReleaseData getRetainRelease() {
		return rr_;
	}

	public void setRetainRelease(ReleaseData rr) {
		// Unlike displayData(ReleaseData), this only flags the refresh; nothing is redrawn until
		// displayData() is called.
		rr_ = rr;
		this.setRefreshRequest(true);
	}

}
