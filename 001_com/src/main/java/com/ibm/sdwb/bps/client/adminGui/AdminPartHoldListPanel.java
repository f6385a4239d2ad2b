package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.AdminPartHoldListPanelUI;
import com.ibm.sdwb.bps.client.common.DialogAdminHoldData;
import com.ibm.sdwb.bps.client.common.DialogAdminPartHoldEdit;
import com.ibm.sdwb.bps.client.common.HoldDataCategory;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.HoldData;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.PartHold;
import com.ibm.sdwb.bps.persistence.RetainRelease;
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
 * The part hold data page of the admin GUI's retain release dialog: lists the parts of the
 * library release mapped to the RetainRelease in rr_, and reads and writes their hold data
 * straight through the persistence classes.
 */
public class AdminPartHoldListPanel extends AdminPartHoldListPanelUI {

    RetainRelease rr_;

    public AdminPartHoldListPanel(Frame f) {
        super(f);
    }

    /**
     * Clears the list when no release is set, otherwise repopulates it if a refresh was requested.
     */
    public void displayData() {
        if (rr_ == null) {
            clearData();
        } else if (getRefreshRequest()) {
            caption_.setText("Family Name=" + rr_.getFamilyName() + " ;  Library Release Name=" + rr_.getCmvcRelName());
            populateData();
        }
    }

    /**
     * Writes the hold data of every listed part through the library release mapped to rr.
     * Nothing is written when rr is not mapped to a library release or no parts are loaded.
     */
    public void updateData(RetainRelease rr) throws Exception {
        String cmvcRel = rr.getCmvcRelName();
        if (cmvcRel == null || cmvcRel.trim().length() == 0 || hashtable_ == null) {
            return;
        }
        Array partsArray = new Array();
        for (Enumeration iter = hashtable_.elements(); iter.hasMoreElements();) {
            partsArray.add(iter.nextElement());
        }
        CmvcRelease rel = new CmvcRelease(cmvcRel, rr.getFamilyName());
        rel.setPartData(partsArray);
        rel.updateInDBAndCmvc();
    }

    /**
     * Returns null, after showing the error, when loading fails.
     */
    protected Array getAllPartHoldData() {
        if (rr_ == null) return null;
        try {
            return Part.getAllPartsForCmvcRelease(rr_.getFamilyName(), rr_.getCmvcRelName());
        } catch (Exception ex) {
            MessageBox.showErrorMessage((Frame) parent_, "Exception is caught", ex);
            return null;
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if (obj != addButton_ && obj != editButton_) {
            return;
        }
        PartData data = (PartData) getSelectedObject();
        if (data == null) {
            MessageBox.showMessage((Frame) parent_, "No Selection", 1, 11, "No object is selected.");
            return;
        }
        // Temp and mark-deleted parts take no hold data.
        if (data.isTemp() || data.isMarkDeleted()) {
            MessageBox.showMessage((Frame) parent_, "Invalid Action", 1, 11,
                "This Part is marked as Temp or Deleted. \nYou can't add, edit or delete any associated hold data.");
            return;
        }
        Array holdDataArray = data.getAparHoldDataArray();
        if (holdDataArray == null || holdDataArray.size() == 0) {
            try {
                Array holds = PartHold.getAllHoldDataForPart(data.getFamilyName(), data.getCmvcRelName(), data.getName(), data.getClassName());
                holdDataArray = new Array();
                for (Enumeration e = holds.elements(); e.hasMoreElements();) {
                    holdDataArray.add(((HoldData) e.nextElement()).toAparHoldData());
                }
            } catch (Exception e) {
                MessageBox.showErrorMessage((Frame) parent_, "Error", e);
                return;
            }
        }
        data.setAparHoldDataArray(holdDataArray);

        if (obj == addButton_) {
            String s = "Family Name = " + data.getFamilyName() + "\n" +
                       "Library Release Name = " + data.getCmvcRelName() + "\n" +
                       "Part Name = " + data.getName() + "\n" +
                       "Class Name = " + data.getClassName();
            new DialogAdminHoldData((Frame) parent_, this, 1, 4, "Part ++HOLD Data",
                new MultiLineLabel(s, Label.LEFT), data.getHoldTypes()).setVisible(true);
        } else if (holdDataArray.size() == 0) {
            MessageBox.showMessage((Frame) parent_, "Warning Message ", 1, 11,
                "There is no HoldData to be edited or deleted for this Part.");
        } else {
            new DialogAdminPartHoldEdit((Frame) parent_, this, "Edit Part Data",
                HoldDataCategory.ADMIN_SRC, data).setVisible(true);
        }
    }

    public void performDefineAction(Object updatedObject) {
        addItemToMultiList((AparHoldData) updatedObject, null, -1);
    }

    public void performEditAction(Object updatedObject) {
        PartData pData = (PartData) updatedObject;
        JCVector cells = new JCVector();
        cells.addElement(pData.getName());
        cells.addElement(pData.getClassName());
        cells.addElement(pData.getHoldTypesString());
        cells.addElement(pData.isMarkDeleted() ? Boolean.TRUE : Boolean.FALSE);
        cells.addElement(pData.isTemp() ? Boolean.TRUE : Boolean.FALSE);
        updateSelectedItem(cells, pData);
    }

    public RetainRelease getRetainRelease() {
        return rr_;
    }

    /**
     * Only flags a refresh; the list changes on the next displayData() call.
     */
    public void setRetainRelease(RetainRelease rr) {
        rr_ = rr;
        setRefreshRequest(true);
    }
}
