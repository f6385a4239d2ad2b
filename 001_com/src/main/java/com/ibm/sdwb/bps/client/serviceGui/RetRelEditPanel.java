/*
 * Lets the user define a new RETAIN release or edit an existing one, moving one ReleaseData
 * between the form widgets and the service administration back end. displayData(rr, mode) stores
 * the release and mode, then fills the widgets, using fixed defaults in DEFINE mode and the
 * release's values otherwise; list lookups that fail are collected in errMsg_ and shown together
 * in one notification. updateData validates the form, copies the widgets back into the same
 * ReleaseData, warns about poll-date and mapping changes, rebuilds the APAR target durations and
 * saves through the hold-data panels and ServiceAdminManager. The protected propagate and fill
 * methods supply list contents, and the tab methods keep the part-hold page in step with the
 * mapping. displayData(rr, mode) must run before updateData or the name and tab hooks, because
 * they all work on rr_ and mode_.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.adminGui.RetRelTabUI;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.Date;
import java.util.Enumeration;

/**
 * This panel allows the user to define a new retain release or modify an
 * existing one. It uses RetRelTabUI.
 */
public class RetRelEditPanel extends RetRelTabUI {
    /**
     * Set only by displayData(rr, mode) and compared with DialogRetainRelease.DEFINE and EDIT:
     * DEFINE picks the default widget values and the duplicate-name check, and EDIT picks the
     * poll-date warnings.
     */
    private int mode_;

    /**
     * The release being shown and edited; it stays null until displayData(rr, mode) runs.
     * updateData writes the widget values into this same object before saving it, so the caller's
     * object changes too.
     */
    private ReleaseData rr_;

    /**
     * Reused buffer that is cleared at the start of each display and update; a non-empty buffer at
     * the end means a notification is shown.
     */
    private StringBuffer errMsg_ = new StringBuffer();

    private SaVersionHoldListPanel versionHoldPanel_;

    private SaPartHoldListPanel partHoldPanel_;

    /**
     * Fixed at construction; it decides whether the hold panels are loaded at all and caps whether
     * the part-hold tab may be enabled.
     */
    private boolean enableHoldDataTabs_;

    /**
     * Starts equal to the constructor flag and is turned off for unmapped releases;
     * enableTabsForMap keeps it as the AND of the mapping state and enableHoldDataTabs_.
     */
    private boolean enablePartHoldDataTabs_;

    /**
     * Both hold-data pages are always created and added, and only their tabs follow the flag, so
     * versionHoldPanel_ and partHoldPanel_ are non-null after construction even when their tabs
     * are disabled.
     */
    public RetRelEditPanel(Frame f, boolean enableHoldDataTabs) {
        super(f);
        enableHoldDataTabs_ = enableHoldDataTabs;
        enablePartHoldDataTabs_ = enableHoldDataTabs;

        versionHoldPanel_ = new SaVersionHoldListPanel(f);
        addPage("VersionHoldData", versionHoldPanel_);
        getTab(RetRelTabUI.VERSION_HOLD_DATA).setEnabled(enableHoldDataTabs);

        partHoldPanel_ = new SaPartHoldListPanel(f);
        addPage("PartHoldData", partHoldPanel_);
        getTab(RetRelTabUI.PART_HOLD_DATA).setEnabled(enableHoldDataTabs);
    }

    /**
     * Public entry point: rr_ and mode_ must be stored before the private displayData reads them.
     */
    public void displayData(ReleaseData rr, int mode) {
        rr_ = rr;
        mode_ = mode;
        //Disable partlist for unmapped retain.
        if (!rr_.isMapped()) {
            // An unmapped release has its part-hold tab disabled regardless of the constructor
            // flag. This method never turns the tab back on for a mapped release; that happens
            // only through enableTabsForMap.
            enablePartHoldDataTabs_ = false;
            getTab(RetRelTabUI.PART_HOLD_DATA).setEnabled(enablePartHoldDataTabs_);
        }
        displayData();
    }

    private void displayData() {
        // Cleared first so messages from an earlier display are not shown again.
        errMsg_.setLength(0);

        // A new release starts with APAR opening on defect assign off, the three defect reactions
        // and S2 update on, and pre-GA polling off. The name field is left as it is, and
        // showChangeForNameEntry later copies the typed name into rr_.
        if (mode_ == DialogRetainRelease.DEFINE) {
            _compNameEntry_.setText(rr_.getRetainCompName());
            _inServiceDateEntry_.setValue(rr_.getLastPollDate());
            openAparOnDefectAssignCheckbox_.setEnabled(true);
            openAparOnDefectAssignCheckbox_.setState(false);
            defectAcceptOnAparReceiptCheckbox_.setEnabled(true);
            defectAcceptOnAparReceiptCheckbox_.setState(true);
            defectOpenOnAparReopenCheckbox_.setEnabled(true);
            defectOpenOnAparReopenCheckbox_.setState(true);
            defectReturnOnAparCloseCheckbox_.setEnabled(true);
            defectReturnOnAparCloseCheckbox_.setState(true);
            s2updateAparsOnDefectUpdateCheckbox_.setEnabled(true);
            s2updateAparsOnDefectUpdateCheckbox_.setState(true);
            pollPreGALibrary_.setEnabled(true);
            pollPreGALibrary_.setState(false);

        } else {
            _compNameEntry_.setText(rr_.getRetainCompName());
            // The name is shown read-only because a release cannot be renamed after it is defined.
            _nameEntry_.setText(rr_.getName());
            _nameEntry_.setEditable(false);
            _refNameEntry_.setText(rr_.getRefName());

            // select throws when the value is not in the list; the failure is recorded and display
            // continues, so every lookup problem is reported together at the end.
            try {
                _aparOwner_.select(rr_.getAparOwner());
            } catch (Exception e) {
                errMsg_.append("Unable to find the aparOwner from selectable list." + '\n');
            }
            _inServiceDateEntry_.setValue(rr_.getLastPollDate());

            // The Certify tab and its closing codes follow the release's certify flag, and the
            // codes are selected only when that tab is enabled.
            _certifyCheckbox_.setState(rr_.isCertifyApar());
            if (rr_.isCertifyApar())
                // enable the Certify tab
                {
                getTab(RetRelTabUI.CERTIFY).setEnabled(true);
                selectCertifyClosingTypes(rr_.getCertifyClosingCodes());
            } else {
                // disable the Certify tab
                getTab(RetRelTabUI.CERTIFY).setEnabled(false);
            }

            // setState on an AWT Checkbox does not fire item events, so each event is dispatched
            // by hand to make the listeners react as if the user had clicked. The release,
            // component and originator choices are selected only after the family's event has run.
            _map2Lib_.setState(rr_.isMapped());
            if (rr_.isMapped()) {//mapped
                _map2Lib_.dispatchEvent(new ItemEvent(_map2Lib_, ItemEvent.ITEM_STATE_CHANGED, _map2Lib_, ItemEvent.SELECTED));
                _familyName_.select(rr_.getFamilyName());
                //invoke the family listener;
                _familyName_.dispatchEvent(new ItemEvent(_familyName_, ItemEvent.ITEM_STATE_CHANGED, _familyName_, ItemEvent.SELECTED));

                try {
                    _cmvcRel_.select(rr_.getCmvcRelName());
                } catch (Exception e) {
                    errMsg_.append("Unable to find cmvc release from selectable list." + '\n');
                }

                try {
                    _cmvcComp_.select(rr_.getCmvcCompName());
                } catch (Exception e) {
                    errMsg_.append("Unable to find cmvc component from selectable list." + '\n');
                }

                try {
                    _defOrig_.select(rr_.getDefectOriginator());
                } catch (Exception e) {
                    errMsg_.append("Unable to find defect originator from selectable list." + '\n');
                }

                _auto_.setState(rr_.autoCreateDefects());
            } else {
                // An unmapped release has its MAP tab disabled.
                getTab(RetRelTabUI.MAP).setEnabled(false);
            }

            // Stays null if the getter throws, so the check below then treats the durations as not
            // set up.
            Array aparDur = null;
            boolean dChecked, fChecked, iChecked;
            //display the targetduration tab;
            try {
                aparDur = rr_.getAparTargetDuration();
            } catch (Exception e) {
                errMsg_.append("Unable to show APAR target duration, because of exception:");
                errMsg_.append(e.getMessage());
            }

            // The tab is enabled only when at least one entry has a duration of 0 or more. For
            // example, twelve entries all holding -1 make isAparDurSetup false, which leaves the
            // tab off.
            if (aparDur == null || aparDur.size() == 0 || !isAparDurSetup(aparDur)) {
                // disable "Apar Target Duration" tab
                _aparDuration_.setState(false);
                getTab(RetRelTabUI.DURATION).setEnabled(false);

            } else {
                // enable "Apar Target Duration" tab
                _aparDuration_.setState(true);
                getTab(RetRelTabUI.DURATION).setEnabled(true);

                // display each severities, check box according to whether
                // they're disabled (-1)
                AparCurTargetDurationData item = null;
                // Each flag records whether any severity of its type (I, F or D) is active, and it
                // later decides whether that type's group checkbox is turned on.
                dChecked = fChecked = iChecked = false;
                // Types match either case, and entries of any other type are skipped because there
                // is no default branch. Severity is 1-based and maps to slot severity-1, so it
                // must be 1 to 4 to match the four slots updateData writes. For example, type 'F',
                // severity 2 and duration 5 check _fs_[1], put 5 in _fb_[1] and enable it; a
                // negative duration clears the slot, shows 0 and disables the box.
                for (int i = 0; i < aparDur.size(); i++) {
                    item = (AparCurTargetDurationData) aparDur.at(i);
                    switch (item.getType()) {
                        case 'I' :
                        case 'i' :
                            if (item.getDuration() < 0) {
                                _is_[item.getSeverity() - 1].setState(false);
                                _ib_[item.getSeverity() - 1].setIntValue(0);
                                _ib_[item.getSeverity() - 1].setEnabled(false);
                            } else {
                                _is_[item.getSeverity() - 1].setState(true);
                                _ib_[item.getSeverity() - 1].setIntValue(item.getDuration());
                                _ib_[item.getSeverity() - 1].setEnabled(true);
                                iChecked = true;
                            }
                            break;
                        case 'F' :
                        case 'f' :
                            if (item.getDuration() < 0) {
                                _fs_[item.getSeverity() - 1].setState(false);
                                _fb_[item.getSeverity() - 1].setIntValue(0);
                                _fb_[item.getSeverity() - 1].setEnabled(false);
                            } else {
                                _fs_[item.getSeverity() - 1].setState(true);
                                _fb_[item.getSeverity() - 1].setIntValue(item.getDuration());
                                _fb_[item.getSeverity() - 1].setEnabled(true);
                                fChecked = true;
                            }
                            break;
                        case 'D' :
                        case 'd' :
                            if (item.getDuration() < 0) {
                                _ds_[item.getSeverity() - 1].setState(false);
                                _db_[item.getSeverity() - 1].setIntValue(0);
                                _db_[item.getSeverity() - 1].setEnabled(false);
                            } else {
                                _ds_[item.getSeverity() - 1].setState(true);
                                _db_[item.getSeverity() - 1].setIntValue(item.getDuration());
                                _db_[item.getSeverity() - 1].setEnabled(true);
                                dChecked = true;
                            }
                            break;
                    }
                }

                // A group checkbox is set, and its listeners fired, only when at least one of its
                // severities is active; otherwise it is left as it was.
                if (iChecked) {
                    _i_.setState(true);
                    _i_.dispatchEvent(new ItemEvent(_i_, ItemEvent.ITEM_STATE_CHANGED, _i_, ItemEvent.SELECTED));
                }
                if (fChecked) {
                    _f_.setState(true);
                    _f_.dispatchEvent(new ItemEvent(_f_, ItemEvent.ITEM_STATE_CHANGED, _f_, ItemEvent.SELECTED));
                }
                if (dChecked) {
                    _d_.setState(true);
                    _d_.dispatchEvent(new ItemEvent(_d_, ItemEvent.ITEM_STATE_CHANGED, _d_, ItemEvent.SELECTED));
                }
            }

            defectAcceptOnAparReceiptCheckbox_.setState(rr_.isDefAcceptOnAparRcpt());

            defectOpenOnAparReopenCheckbox_.setState(rr_.isDefOpenOnAparReopen());

            defectReturnOnAparCloseCheckbox_.setState(rr_.isDefReturnOnAparClose());

            openAparOnDefectAssignCheckbox_.setState(rr_.openAparOnDefectAssign());
            // In EDIT mode only this checkbox is explicitly re-enabled; the others keep whatever
            // enabled state they already have.
            openAparOnDefectAssignCheckbox_.setEnabled(true);

            s2updateAparsOnDefectUpdateCheckbox_.setState(rr_.isS2UpdateOnCMVCActions());

            pollPreGALibrary_.setState(rr_.isPollPreGALibrary());
        }

        // The hold panels are loaded only when the constructor flag allows it. The part panel
        // receives a clone rather than rr_ itself, and that clone is what refreshTabsForMap later
        // adjusts.
        if (enableHoldDataTabs_) {
            versionHoldPanel_.displayData(rr_);
            partHoldPanel_.setRetainRelease((ReleaseData) rr_.clone());
        }

        // All lookup failures gathered above are shown in a single notification.
        if (errMsg_.length() != 0) {
            MessageBox.showNotificationMessage(parentFrame_, errMsg_.toString());
        }
    }

    /**
     * @return true if the data is fully proccessed, and false if update data has failed for some
     * reason and the user needs to fix the information in the ui
     */
    public boolean updateData() {
        // Returns false for invalid input, a duplicate name, a cancelled poll-date warning or an
        // Exception, and true otherwise.
        boolean succeed = true;

        errMsg_.setLength(0);
        // isDataValid yields the error text, and an empty result means the form is valid. Nothing
        // is written into rr_ before this check passes.
        errMsg_.append(isDataValid());
        if (errMsg_.length() != 0) {
            MessageBox.showNotificationMessage(parentFrame_, errMsg_.toString());
            succeed = false;
            return succeed;
        }

        boolean showNotification = false;
        StringBuffer message = new StringBuffer();
        Date oldLastPullDate = null;

        //give the name to upper case anyway.
        rr_.setName(_nameEntry_.getText().toUpperCase());

        try {
            if (mode_ == DialogRetainRelease.DEFINE) {
                //check whether name and comp already exist.
                if (ServiceAdminManager.retainReleaseExists(rr_.getName(), rr_.getRetainCompName())) {
                    MessageBox.showErrorMessage(parentFrame_ == null ? new Frame() : parentFrame_,
                                                "Invalid Data",
                                                "This RetainRelease already exists.",
                                                null);
                    succeed = false;
                    return succeed;
                }
            } else {// EDIT mode - keep the current poll date
                // Captures the old poll date before setLastPollDate overwrites it below; the
                // poll-date warnings compare against this value.
                oldLastPullDate = BpsDateTextField.getCoreDate(rr_.getLastPollDate());
                //After define, name can no longer be changed;
            }

            // set all other parts
            rr_.setRefName(_refNameEntry_.getText().trim());
            // From here on rr_ is changed in place, so a later cancel or failure leaves these
            // values in the object.
            rr_.setAparOwner(_aparOwner_.getSelectedItems());

            rr_.setLastPollDate(_inServiceDateEntry_.getDateValue());

            rr_.setCertifyApar(_certifyCheckbox_.getState());

            // Defect
            rr_.setDefAcceptOnAparRcpt(defectAcceptOnAparReceiptCheckbox_.getState());
            rr_.setDefOpenOnAparReopen(defectOpenOnAparReopenCheckbox_.getState());
            rr_.setDefReturnOnAparClose(defectReturnOnAparCloseCheckbox_.getState());
            rr_.setOpenAparOnDefectAssign(openAparOnDefectAssignCheckbox_.getState());
            rr_.setS2UpdateOnCMVCActions(s2updateAparsOnDefectUpdateCheckbox_.getState());
            rr_.setPollPreGALibrary(pollPreGALibrary_.getState());

            // Poll-date warnings run only in EDIT mode and only when the date changed. With old =
            // day 1 and today = day 10: new = day 12 gives the future warning, new = day 0 the
            // earlier-date warning, new = day 5 the gap warning, and new = day 1 gives none.
            if (mode_ == DialogRetainRelease.EDIT) { // check to see if date has been modified or not
                Date newPullDate = rr_.getLastPollDate();
                // Today is passed through getCoreDate, the same normalisation applied to the old
                // date, before the future check.
                Date currentDate = BpsDateTextField.getCoreDate(new Date());
                if (!oldLastPullDate.equals(newPullDate)) { // date has been modified
                    if (newPullDate.after(currentDate)) { // moved to a future date
                        showNotification = true;
                        message.append("You have modified the Poll Since date to a date in the future." + '\n');
                        message.append("Auto polling will not occur until this date becomes current." + '\n');
                        message.append("Manual polling also will be disabled during this time." + '\n' + '\n');
                        message.append("Once auto-polling starts, APARs that were modified between the old" + '\n');
                        message.append("and new Poll Since dates will not be polled into BPS." + '\n');
                    } else {
                        if (newPullDate.before(oldLastPullDate)) { // set before old date
                            showNotification = true;
                            message.append("You have modified the Poll Since date to a date earlier than the" + '\n');
                            message.append("current Poll Since date. This may increase the time taken by the" + '\n');
                            message.append("next poll, since BPS will attempt to poll APARs that have already" + '\n');
                            message.append("been updated in the BPS database as a result of prior polls." + '\n');
                        } else {
                            if (newPullDate.after(oldLastPullDate) && !newPullDate.after(currentDate)) { // moved after old date and not a future date
                                showNotification = true;
                                message.append("You have modified the Poll Since date to a date later than the" + '\n');
                                message.append("existing Poll Since date. This may cause 'gaps' in the polling" + '\n');
                                message.append("cycle, i.e. APARs modified in the time frame between the existing" + '\n');
                                message.append("Poll Since Date and the modified Poll Since Date - may not be" + '\n');
                                message.append("polled by BPS." + '\n');
                            }
                        }
                    }
                }
                // A dialog result of 2 aborts the save and returns false. Any other result clears
                // the flag and the buffer so that the mapping notice below starts fresh.
                if (showNotification == true) {
                    int res = MessageBox.showMessage(parentFrame_,
                                                     "Warning Message",
                                                     6,
                                                     11,
                                                     message.toString());
                    if (res == 2) {
                        succeed = false;
                        return succeed;
                    } else {
                        showNotification = false;
                        message.setLength(0);
                    }
                }
            }

            // The CERTIFY page
            if (_certifyCheckbox_.getState()) {
                // Closing codes are written only while Certify is checked; otherwise the codes
                // already in rr_ are kept.
                rr_.setCertifyClosingCodes(getSelectedCertifyClosingTypes());
            }
            // The MAP tab.
            boolean familyOrCmvcRel = false;
            boolean mapped = false;
            boolean deactivate = false;
            String prev_inService_rel = "";
            boolean has_prev_inService_rel = false;

            // The MAP tab is checked, so the release is mapped to the selected family and library
            // release.
            if (_map2Lib_.getState()) {
                String fm = "";
                String rel = "";
                fm = _familyName_.getSelectedItem().trim();
                rel = _cmvcRel_.getSelectedItems().trim();

                // True only when a previous non-empty family or library release differs from the
                // new selection. For example, old family "A" and new "B" gives true, while an old
                // "" falls through to the unmapped-to-mapped case below.
                if ((!rr_.getFamilyName().equals(fm) && !rr_.getFamilyName().equals("")) || (!rr_.getCmvcRelName().equals(rel) && !rr_.getCmvcRelName().equals(""))) {
                    // prev mapped, now mapping to different family, rel
                    familyOrCmvcRel = true;//family or relname changed.
                    if (rr_.isActive()) {
                        deactivate = true;
                    }

                    showNotification = true;
                    // When the reset reports true, the old library release is named in the notice;
                    // when it reports false for an inactive release, no notice is shown.
                    if (ServiceAdminManager.resetLibraryRelService(rr_.getCmvcRelName(), rr_.getFamilyName())) {
                        // prev. inService rel has changed to prev. family, rel due to mapping
                        has_prev_inService_rel = true;
                        prev_inService_rel = rr_.getCmvcRelName();
                    } else {
                        if (!rr_.isActive()) { // prev Retain Rel; unmapped and deactivated
                            showNotification = false;
                        }
                    }

                } else if (rr_.getFamilyName().equals("") && rr_.getCmvcRelName().equals("")) {
                    // prev unmapped, now mapped (so an active release is deactivated)
                    if (rr_.isActive()) {
                        deactivate = true;
                        showNotification = true;
                    }
                }

                // Called on every save while mapped, whether or not the mapping changed.
                ServiceAdminManager.defineLibraryRelease(rel, fm);

                rr_.setCmvcRelName(rel);
                rr_.setCmvcCompName(_cmvcComp_.getSelectedItems().trim());
                rr_.setFamilyName(fm);
                rr_.setAutoCreateDefects(_auto_.getState());
                rr_.setDefectOriginator(_defOrig_.getSelectedItems().trim());

                // Deactivation is applied only while the notice is still on, so it is reported
                // whenever it happens.
                if (deactivate == true && showNotification == true) {
                    rr_.setIsActive(false);
                }
            } else { // not mapped to a library release
                // Unmapping a previously mapped release: the notice is shown unless the reset
                // reports false for an already inactive release.
                if (rr_.isMapped()) {
                    mapped = true;
                    showNotification = true;
                    if (rr_.isActive()) {
                        deactivate = true;
                    }
                    if (ServiceAdminManager.resetLibraryRelService(rr_.getCmvcRelName(), rr_.getFamilyName())) {
                        // prev. inService rel has changed to prev. family, rel due to mapping
                        has_prev_inService_rel = true;
                        prev_inService_rel = rr_.getCmvcRelName();
                    } else {
                        if (!rr_.isActive()) { // prev Retain Rel; unmapped and deactivated
                            showNotification = false;
                        }
                    }
                }

                // Every save while unmapped clears all mapping fields and turns automatic defect
                // creation off.
                rr_.setCmvcRelName("");
                rr_.setCmvcCompName("");
                rr_.setFamilyName("");
                rr_.setAutoCreateDefects(false);
                rr_.setDefectOriginator("");

                if (deactivate == true) {
                    rr_.setIsActive(false);
                }
            }
            // The notice is assembled from the flags; each applicable sentence appears once,
            // followed by the closing information line.
            if (showNotification == true) {
                if (familyOrCmvcRel == true) {
                    message.append("You have changed the mapping for the family or" + '\n');
                    message.append("Libray release associated with the RETAIN Release." + '\n');
                }

                if (mapped == true) {
                    message.append("You have unmapped the RETAIN release." + '\n');
                }

                if (deactivate == true) {
                    message.append("This RETAIN Release will be deactivated." + '\n' + '\n');
                }

                if (has_prev_inService_rel == true) {
                    message.append("The Library Release " + prev_inService_rel + " previously mapped " + '\n');
                    message.append("to this RETAIN release will go out of service." + '\n'+'\n');
                }
                
                message.append("This is an information message, no action is required." + '\n');

                MessageBox.showNotificationMessage(parentFrame_, message.toString());
            }
            // Always builds twelve entries, four severities for each of I, F and D, whatever the
            // tab state. -1 marks a disabled slot. For example, a checked slot with text "3"
            // becomes ('I', 1, 3), an unchecked slot -1, and unparsable text 0.
            Array aparDurArray = new Array();
            AparCurTargetDurationData item = null;
            //the data on entry is always newly created, so, no need to compare
            //with the rr_.
            int spinValue = -1;

            if (_aparDuration_.getState()) {
                //APAR target duration is enabled
                for (int i = 0; i < 4; i++) {
                    if (_is_[i].getState()) {
                        try {
                            spinValue = Integer.parseInt(_ib_[i].getText());
                        } catch (NumberFormatException ne) {
                            spinValue = 0;
                        }
                    } else {
                        spinValue = -1;
                    }
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'I', i + 1, spinValue);
                    aparDurArray.add(item);
                }

                for (int i = 0; i < 4; i++) {
                    if (_fs_[i].getState()) {
                        try {
                            spinValue = Integer.parseInt(_fb_[i].getText());
                        } catch (NumberFormatException ne) {
                            spinValue = 0;
                        }
                    } else {
                        spinValue = -1;
                    }
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'F', i + 1, spinValue);
                    aparDurArray.add(item);
                }

                for (int i = 0; i < 4; i++) {
                    if (_ds_[i].getState()) {
                        try {
                            spinValue = Integer.parseInt(_db_[i].getText());
                        } catch (NumberFormatException ne) {
                            spinValue = 0;
                        }
                    } else {
                        spinValue = -1;
                    }
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'D', i + 1, spinValue);
                    aparDurArray.add(item);
                }

            } else {
                // APAR target duration is disabled
                //Set everything to -1
                spinValue = -1;

                for (int i = 0; i < 4; i++) {
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'I', i + 1, spinValue);
                    aparDurArray.add(item);
                }

                for (int i = 0; i < 4; i++) {
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'F', i + 1, spinValue);
                    aparDurArray.add(item);
                }

                for (int i = 0; i < 4; i++) {
                    item = new AparCurTargetDurationData(rr_.getRetainCompName(), rr_.getName(), 'D', i + 1, spinValue);
                    aparDurArray.add(item);
                }
            }

            rr_.setAparTargetDuration(aparDurArray);
            GeneralUtil.println(this, "aparDurArray size=" + aparDurArray.size());

            //rr_ is ready, save it.
            if (getTab(VERSION_HOLD_DATA).isEnabled()) {
                versionHoldPanel_.updateData(rr_);
            }

            ServiceAdminManager.createRetainRelease(rr_);

            if (getTab(PART_HOLD_DATA).isEnabled()) {
                partHoldPanel_.updateData(rr_);
            }

        } catch (Exception e) {
            // Any Exception from validation lookups, saving or the panels shows an error dialog
            // and returns false.
            MessageBox.showErrorMessage(parentFrame_ == null ? new Frame() : parentFrame_, "Error ",
                    "Action Failed. Please see details.", e);
            succeed = false;
            return succeed;
        } catch (Throwable e) {
            // errors other than exceptions return the current state without a message
            return succeed;
        }
        succeed = true;
        return succeed;
    }

    /**
     * get all aparOwners.
     */
    public Array propagateAparOwners() throws Exception {
        // Supplies the APAR owner list with every user known to ServiceAdminManager.
        return ServiceAdminManager.getAllUsers();
    }

    /**
     * get all families
     */
    protected Array propagateFamilies() throws Exception {
        return ServiceAdminManager.getAllFamilies();
    }

    /**
     * Adds a blank first entry meaning "no family", then only the active families; items are
     * appended to whatever the choice already holds.
     */
    protected void fillFamilies() throws Exception {
        Array f = propagateFamilies();
        FamilyData cfm = null;
        //blank entry for no family.
        _familyName_.add("           ");
        for (Enumeration iter = f.elements(); iter.hasMoreElements(); ) {
            cfm = (FamilyData) iter.nextElement();
            GeneralUtil.println(this, "family Name=" + cfm.getName());
            if (cfm.isActive()) {
                _familyName_.add(cfm.getName());
                GeneralUtil.println(this, "family is active.");
            } else {
                GeneralUtil.println(this, "family is not active");
            }
        }
    }

    /**
     * get library components for a family name.
     */
    protected Array propagateLibComponents(String familyName) throws Exception {
        return ServiceAdminManager.getLibraryComponents(familyName);
    }

    /**
     * get library releases for a family name
     */
    protected Array propagateLibReleases(String familyName) throws Exception {
        // The family name is wrapped in a new FamilyData because the release lookup takes that
        // type rather than a plain string.
        FamilyData cf = new FamilyData();
        cf.setName(familyName);
        return ServiceAdminManager.getAllLibraryReleases(cf);
    }

    /**
     * Appends each library release name in array order; the choice is not cleared first.
     */
    protected void fillLibReleases(Array rels) {
        for (int i = 0; i < rels.size(); i++) {
            _cmvcRel_.addItem(((LibraryReleaseData) rels.at(i)).getName());
        }
    }

    /**
     * getDefectOriginator for family and retain component.
     * only reviewable BpsUsers on first level components.
     */
    protected HashSet propagateDefectOrigs(String familyName) throws Exception {
        // Narrows the candidates only when the component named in _compNameEntry_ has review
        // enabled and its default reviewer type is DEFECTORIGINATOR. In that case each family user
        // id is looked up one at a time and kept only if that user is a reviewer; otherwise the
        // family's full set is returned as obtained.
        HashSet libIDs; // user ids of the family
        BpsUserData userData; // bpsUserData
        String id = null; // userid
        HashSet libIDsWithReviewAuthority = new HashSet(); // user ids with review authority
        ComponentData compData; // bpsCompData

        libIDs = ServiceAdminManager.getListOfUsersForFamily(familyName);
        compData = ServiceAdminManager.getRetainComponent(_compNameEntry_.getText().trim());

        if ((compData.isReviewEnabled()) && (compData.getDfltReviewerType().getInt() == DfltReviewerType.DEFECTORIGINATOR)) {
            //filter out ids with no APAR review rights
            for (Enumeration iter = libIDs.elements(); iter.hasMoreElements();) {
                id = (String) iter.nextElement();
                userData = ServiceAdminManager.getBpsUser(id);
                if (userData.isReviewer()) {
                    libIDsWithReviewAuthority.add(id);
                }
            }
            return libIDsWithReviewAuthority;

        } else {
            return libIDs;
        }

    }

    /**
     * return whether the ApartDuration array member has at least one turned on.
     */
    private boolean isAparDurSetup(Array aparDurArray) {
        // Returns true at the first non-null entry with a duration of 0 or more; an empty array or
        // one holding only -1 values returns false.
        boolean value = false;
        AparCurTargetDurationData item = null;
        for (int i = 0; i < aparDurArray.size(); i++) {
            item = (AparCurTargetDurationData) aparDurArray.at(i);
            if (item != null && item.getDuration() >= 0) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * The part-hold tab is enabled only when both the mapping state and the constructor flag allow
     * it. For example, v = true with the flag false still leaves the tab disabled.
     */
    protected void enableTabsForMap(boolean v) {
        enablePartHoldDataTabs_ = v && enableHoldDataTabs_;
        getTab(RetRelTabUI.PART_HOLD_DATA).setEnabled(enablePartHoldDataTabs_);
    }

    protected boolean isTabsForMapEnabled() {
        return getTab(RetRelTabUI.PART_HOLD_DATA).isEnabled();
    }

    /**
     * Does nothing while the part-hold tab is disabled or before the part panel has a release.
     * Otherwise it updates the part panel's clone with the new family and library release and asks
     * that panel to refresh.
     */
    protected void refreshTabsForMap(boolean v, String familyName, String cmvcRelName) {
        if (isTabsForMapEnabled()) {
            ReleaseData tempRR = partHoldPanel_.getRetainRelease();
            if (tempRR != null) {
                tempRR.setFamilyName(familyName);
                tempRR.setCmvcRelName(cmvcRelName);
                partHoldPanel_.setRefreshRequest(true);
            }
        }
    }

    protected void displayPartList() {
        partHoldPanel_.displayData();
    }

    /**
     * Acts only in DEFINE mode with hold data allowed. It enables the version-hold tab, then
     * returns early if there is no name or the version panel has no release loaded yet. When the
     * typed name differs from the panel's release name, the name is copied into rr_ and both
     * panels are reloaded.
     */
    protected void showChangeForNameEntry(String retRelId) {
        if (mode_ == DialogRetainRelease.DEFINE && enableHoldDataTabs_) {
            getTab(RetRelTabUI.VERSION_HOLD_DATA).setEnabled(true);
            if (retRelId == null || versionHoldPanel_ == null || versionHoldPanel_.getRetainRelease() == null) {
                return;
            }
            if (!retRelId.equals(versionHoldPanel_.getRetainRelease().getName())) {
                rr_.setName(retRelId); //displayData does not set rr_name for new retain.
                versionHoldPanel_.displayData(rr_);
                partHoldPanel_.setRetainRelease((ReleaseData) rr_.clone());
            }

        }
    }

}
