/*
 * Shows and edits the hold records of one RetainRelease as rows in the multi-column list inherited
 * from AdminVersionHoldListPanelUI, with one row per hold text entry. The release is kept in rr_,
 * and every other method reads it. The display methods clear the list or rebuild it from rr_. The
 * define and edit actions add or rewrite rows from an AparHoldData. updateData goes the other way:
 * it turns every value in the inherited hashtable_ back into persistence hold data and stores the
 * result on rr_.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.AdminVersionHoldListPanelUI;
import com.ibm.sdwb.bps.persistence.HoldData;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.VersionHold;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.util.JCVector;

public class AdminVersionHoldListPanel extends AdminVersionHoldListPanelUI {

    /**
     * The release being shown; it is null until displayData, updateData or setRetainRelease
     * supplies one, and getDialogHoldDataTopLabel needs it to be set.
     */
    RetainRelease rr_;

    public AdminVersionHoldListPanel(Frame aFrame) {
        super(aFrame);
    }

    /**
     * Raises the refresh flag before delegating, so the no-argument displayData always repopulates
     * for a newly supplied release.
     */
    public void displayData(RetainRelease data) {
        rr_ = data;
        setRefreshRequest(true);
        displayData();
    }

    /**
     * With no release the list is cleared; otherwise it is rebuilt only while the refresh flag is
     * set, and in every other case the current rows are left untouched.
     */
    public void displayData() {
        if (rr_ == null) {
            clearData();
            return;
        }
        if (getRefreshRequest()) {
            populateData();
            return;
        }
    }

    /**
     * Returns null when no release is held; otherwise it converts each stored HoldData to an
     * AparHoldData in the same order, so an empty release gives an empty Array.
     */
    public Array getAllHoldData()
    {
        if(rr_ == null)
            return null;
        Array holdDataArray = rr_.getHoldData();
        Array aparHoldDataArrary = new Array();
        for(int i=0;i<holdDataArray.size();i++)
        {
            aparHoldDataArrary.add(((HoldData)holdDataArray.at(i)).toAparHoldData());
        }

        return aparHoldDataArrary;
    }

    public RetainRelease updateData(RetainRelease data) throws SQLException
    {
        rr_ = data;
        return updateData();
    }

    /**
     * Returns null when either the inherited hashtable_ or the release is missing; otherwise it
     * replaces the release's hold data wholesale with one converted entry per value in hashtable_
     * and returns the same release object.
     */
    public RetainRelease updateData() throws SQLException {
        if (hashtable_ == null || rr_ == null) return null;

        Array dataArray = new Array();
        for(Enumeration iter = hashtable_.elements();iter.hasMoreElements();)
            dataArray.add(VersionHold.getHoldData((AparHoldData)iter.nextElement()));

        rr_.setHoldData(dataArray);
        return rr_;
    }

    /**
     * Adds one row for each hold text entry, each row starting with the shared hold type, so a
     * hold with three texts adds three rows and one with none adds nothing.
     */
    public void performDefineAction(Object updatedObject) {
        AparHoldData holdData = (AparHoldData) updatedObject;
        HoldText[] holdtext = holdData.getHoldText();
        for(int i=0;i<holdData.getHoldText().length;i++)
        {
            JCVector cells = new JCVector();
            cells.addElement(holdData.getHoldType());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());
            addItemToMultiList(holdData,cells,-1);
        }
        // The hold type is recorded as excluded even when the hold has no text entries and no row
        // was added.
        excludedTypes_.add(holdData.getHoldType());
    }

    /**
     * Replaces, in list order, each row that shows this hold data with the cells of its hold text
     * entry.
     */
    public void performEditAction(Object updatedObject) {
        AparHoldData holdData = (AparHoldData) updatedObject;
        HoldText[] holdtext = holdData.getHoldText();
        int row = 0;
        for(int i=0;i<holdData.getHoldText().length;i++)
        {
            JCVector cells = new JCVector();
            cells.addElement(holdData.getHoldType());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());
            // The position returned by each call is passed into the next call, so each hold text
            // entry goes to the next matching row after the one just updated.
            row = updateNextItemOfKey(holdData.getHoldType(),row,cells,holdData);
        }
    }

    /**
     * Builds two text lines from the component name and release name; rr_ must be non-null here.
     */
    protected MultiLineLabel getDialogHoldDataTopLabel() {
        String s = "Retain Component Name = " + rr_.getRetainCompName() + "\n" +
                   "Retain Release Name = " + rr_.getName();
        return new MultiLineLabel(s, 0);
    }

    public RetainRelease getRetainRelease() {
        return rr_;
    }
    public void setRetainRelease(RetainRelease data) {
        rr_ = data;
    }
}
