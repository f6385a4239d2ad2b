package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.AdminVersionHoldListPanelUI;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.util.JCVector;

/**
 * Shows and edits the APAR hold data of one ReleaseData, held in rr_.
 */
public class SaVersionHoldListPanel
    extends AdminVersionHoldListPanelUI {

    ReleaseData rr_;

    public SaVersionHoldListPanel(Frame aFrame) {
        super(aFrame);
    }

    /*
     * Set the retain release to display, and refresh the panel.
     * @param data
     */
    public void displayData(ReleaseData data) {
        rr_ = data;
        setRefreshRequest(true);
        displayData();
    }

    /*
     * Do nothing if refresh request is false, otherwise
     * populate the data for the retain release
     */
    public void displayData() {
        // A null release clears the list whatever the refresh flag says.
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
     * Override the getAllHoldData
     *
     * @return Array APAR hold data of the retain release, or null if none is set.
     */
    public Array getAllHoldData() {
        if (rr_
            == null) {
            return null;
        }
        // null signals that no release is set.
        return rr_.getAparHoldData();
    }

    /*
     * Set the retain release to update, and perform the
     * data update with the hash table contents.
     * @param data
     */
    public ReleaseData updateData(ReleaseData data) throws SQLException {
        rr_ = data;
        return updateData();
    }

    /*
     * Perform the update with the hash table contents.
     */
    public ReleaseData updateData() throws SQLException {

        if (hashtable_ == null || rr_ == null) {
            // null means nothing was written, not an empty hold list.
            return null;
        }

        // Replaces the release's hold data with every entry in hashtable_, so removed rows drop
        // out. The order follows hashtable_ enumeration, not the list.
        Array dataArray = new Array();

        Enumeration iter = hashtable_.elements();
        while (iter.hasMoreElements()) {
            dataArray.add((AparHoldData) iter.nextElement());
        }

        rr_.setAparHoldData(dataArray);

        return rr_;
    }

    public void performDefineAction(Object updatedObject) {

        AparHoldData holdData = (AparHoldData) updatedObject;

        HoldText[] holdtext = holdData.getHoldText();

        // Adds one row per HoldText, each repeating the hold type and mapped to the same
        // AparHoldData. Empty hold text adds no row.
        for (int i = 0; i < holdData.getHoldText().length; i++) {
            JCVector cells = new JCVector();

            cells.addElement(holdData.getHoldType());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());

            addItemToMultiList(holdData, cells, -1);
        }
        // The hold type is recorded even when no row was added.
        excludedTypes_.add(holdData.getHoldType());
        return;
    }

    /*
     * This method will update the rows of the updatedObject in the
     * multiList with its data.
     * @param updatedObject
     */
    public void performEditAction(Object updatedObject) {

        AparHoldData holdData = (AparHoldData) updatedObject;

        HoldText[] holdtext = holdData.getHoldText();

        // Each HoldText replaces, in list order, the next row that shows this hold data.
        int row = 0;
        for (int i = 0; i < holdData.getHoldText().length; i++) {
            JCVector cells = new JCVector();

            cells.addElement(holdData.getHoldType());
            cells.addElement(holdtext[i].getFunctionAffected());
            cells.addElement(holdtext[i].getDescription());
            cells.addElement(holdtext[i].getTiming());
            cells.addElement(holdtext[i].getComments());

            row = updateNextItemOfKey(holdData.getHoldType(), row, cells, holdData);
        }
        return;
    }

    /**
     *
     * @return a label naming the retain component and retain release.
     */
    protected MultiLineLabel getDialogHoldDataTopLabel() {
        // Requires rr_ to be set.
        String s =
            new StringBuffer().
            append("Retain Component Name = ").
            append(rr_.getRetainCompName()).
            append("\n").
            append("Retain Release=").
            append(rr_.getName()).
            toString();
        return new MultiLineLabel(s, 0);
    }

    /*
     * @return The retain release used by this panel.
     */
    public ReleaseData getRetainRelease() {
        return rr_;
    }

    public void setRetainRelease(ReleaseData data) {
        rr_ = data;
    }
}
