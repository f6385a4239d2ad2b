package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.client.serviceGui.ComponentData;
import com.ibm.sdwb.bps.client.serviceGui.SaDialogRetComp;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * The admin GUI's retain component dialog: the service GUI's form, written straight to the
 * database through the RetainComponent persistence class, after which the admin
 * RetainComponentPanel is refreshed.
 */
public class DialogRetComp extends SaDialogRetComp {

    private RetainComponentPanel panel_;

    /**
     * A null obj defines a new component.
     */
    public DialogRetComp(Frame aFrame, String title, int mode, RetainComponent obj, RetainComponentPanel panel) {
        super(aFrame, title, mode, obj == null ? null : obj.toComponentData());
        panel_ = panel;
    }

    /**
     * Runs on the event thread, so the panel is refreshed after the write has finished.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("OK") || cmd.equals("Apply")) {
            doTask(cmd);
            if (panel_ != null) {
                panel_.refresh();
            }
        } else if (cmd.equals("Cancel")) {
            closeHelp();
            dispose();
        } else if (cmd.equals("Help") && parent_ instanceof BpsFrame) {
            ((BpsFrame) parent_).app_.showHelp("Defining/Editing a Retain Component");
        }
    }

    /**
     * writeToDB updates the component when it exists and creates it otherwise, so an Apply
     * followed by OK writes the same row twice rather than failing.
     */
    public void doTask(String taskType) {
        if (!isDataValid()) {
            return;
        }
        try {
            ComponentData data = new ComponentData();
            data.setName(nameEntry_.getText().trim().toUpperCase());
            data.setRefName(refNameEntry_.getText().trim());
            data.setRetainLibrary(retainLibEntry_.getText().trim());
            data.setSubmitter(submitterNameEntry_.getText().trim());
            data.setPhoneNumber(submitterPhoneEntry_.getText().trim());
            data.setCountryCode(countryCodeEntry_.getText().trim());
            data.setReviewEnabled(reviewEnabledCheckbox_.getState());
            data.setDfltReviewerType(new DfltReviewerType(whenReviewAssndChoice_.getSelectedItem()));
            data.setReviewer(reviewerComboBox_.getSelectedItem());
            data.setAparClosingCriteria(new AparClosingCriteria(aparClosingCriteriaChoice_.getSelectedItem()));
            data.setPDTProcessingEnabled(pdtCheckbox_.getState());
            data.setChangeTeam(changeTeamEntry_.getText().trim());
            data.setReviewerModifiable(reviewerModifyCheckbox_.getState());
            new RetainComponent(data).writeToDB();
            if (taskType.equals("OK")) {
                disposePW();
            }
        } catch (Exception ex) {
            MessageBox.showErrorMessage(parent_, "Exception", "Action Failed. Please see details.", ex);
        }
    }

    /**
     * Every empty required field is named in one message; a reviewer is required only while
     * review is enabled.
     */
    protected boolean isDataValid() {
        TextField[] fields = { nameEntry_, refNameEntry_, retainLibEntry_, countryCodeEntry_,
                               changeTeamEntry_, submitterNameEntry_, submitterPhoneEntry_ };
        String[] names = { "Retain Component ID", "Reference name", "Retain Library", "Country Code",
                           "Change Team", "Submitter name", "Submitter phone number" };
        StringBuffer message = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().trim().length() == 0) {
                message.append(names[i]).append(" is required\n");
            }
        }
        if (whenReviewAssndChoice_.getSelectedItem().length() == 0) {
            message.append("When Review Assigned is required\n");
        }
        if (reviewEnabledCheckbox_.getState() && reviewerComboBox_.getSelectedItem().trim().length() == 0) {
            message.append("Reviewer is required\n");
        }
        if (aparClosingCriteriaChoice_.getSelectedItem().length() == 0) {
            message.append("Apar Closing Criteria is required\n");
        }
        if (message.length() > 0) {
            MessageBox.showErrorMessage(parent_, "Missing Data", message.toString(), null);
        }
        return message.length() == 0;
    }
}
