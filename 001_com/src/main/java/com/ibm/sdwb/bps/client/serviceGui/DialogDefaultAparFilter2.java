/*
 * A dialog that edits the APAR filter held by the parent FiltersPanel: a checkbox chooses whether
 * only defected APARs count and, when it is checked, a Choice picks a family. At construction it
 * reads the parent's existing filter and restores the checkbox and family when that filter has
 * this dialog's filter type and the defected flag set. Checkbox changes and button presses run on
 * ThreadPool workers with a wait cursor that is put back in a finally block. OK and Apply validate
 * the input, then write a cleared and refilled filter back to the parent; OK and Cancel also
 * dispose the window.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

/**
 * This class implements the Apar Filter window.
 */
public class DialogDefaultAparFilter2 extends PW implements ActionListener, ItemListener {

    //---------------------------------------------------------------------
    // instance variables
    //---------------------------------------------------------------------
    protected Panel centrePanel_ = new Panel(new GridBagLayout());

    /**
     * Checking this box enables the family label and Choice and reloads the family list;
     * unchecking it only disables them.
     */
    protected Checkbox hasDefectCheckBox_ = new Checkbox("Has Defect");
    protected Label familyLabel_ = new Label("Family");
    /**
     * Created in displayGui, not here; it holds dummyFamily_ whenever no usable family list is
     * loaded.
     */
    protected Choice familyChoice_;

    /**
     * Written into the filter with setInt on OK or Apply, and compared with getInt to decide
     * whether an existing filter belongs to this dialog.
     */
    protected int filterType_;

    /**
     * Placeholder entry that keeps the Choice non-empty while it is disabled; a disabled Choice is
     * never checked by isDataValid.
     */
    private String dummyFamily_ = "     ";
    protected FiltersPanel parent_;
    protected DialogUserInformation grandParent_;
    protected Frame greatGrandParent_;

    //---------------------------------------------------------------------
    // constructor
    //---------------------------------------------------------------------
    public DialogDefaultAparFilter2(Frame greatGrandParent, Dialog grandParent, Panel parent, String title, int filterType) {

        super(greatGrandParent, title);

        // The casts require a FiltersPanel and a DialogUserInformation; any other Panel or Dialog
        // throws ClassCastException here.
        this.parent_ = (FiltersPanel) parent;
        this.grandParent_ = (DialogUserInformation) grandParent;
        this.greatGrandParent_ = greatGrandParent;

        this.filterType_ = filterType;

        displayGui();
    }

    //---------------------------------------------------------------------
    /**
     * Display the GUI for the Apar Filter
     */
    public void displayGui() {

        // intialize the size of the window
        setSize(240, 180);

        familyLabel_.setEnabled(false);
        // The Choice starts with only the placeholder and stays disabled until the checkbox is
        // checked or an existing defected filter is restored.
        familyChoice_ = new Choice();
        familyChoice_.add(dummyFamily_);
        familyChoice_.setEnabled(false);

        Layout.constrain(centrePanel_, hasDefectCheckBox_, 0, 0, 2, 1, 10, 10, 6, 10);
        Layout.constrain(centrePanel_, familyLabel_, 0, 1, 1, 1, 6, 10, 6, 6);
        Layout.constrain(centrePanel_, familyChoice_, 1, 1, 1, 1, 6, 6, 6, 10);

        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);

        setInfoPanel(centrePanel_);

        hasDefectCheckBox_.addItemListener(this);

        // set up ActionListeners
        okButton_.addActionListener(this);
        applyButton_.addActionListener(this);
        cancelButton_.addActionListener(this);
        helpButton_.addActionListener(this);

        // GET EXISTING FILTER OBJECT FROM PARENT

        AparFilter aparFilter = parent_.getAparFilter();

        // If there is an aparFilter, then it exists as the given filterType, and contains defected apar data.

        if (aparFilter != null && aparFilter.getInt() == filterType_ && aparFilter.defectedApars()) {
            // The family list is reloaded before the stored family name is selected, so the name
            // can only be matched against entries from the current load.
            hasDefectCheckBox_.setState(true);
            familyLabel_.setEnabled(true);
            familyChoice_.setEnabled(true);
            displayFamilyData();
            familyChoice_.select(aparFilter.getFamilyName());
        }

        // Closing the window disposes it without writing anything back, the same as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

    }

    /**
     * Method public void itemStateChanged(final ItemEvent ie) to respond to ItemEvent events generated when the
     * hasDefectCheckBox_ is changed
     */
    public void itemStateChanged(final ItemEvent ie) {
        // Runs off the AWT event thread because checking the box calls displayFamilyData, which
        // fetches families from ServiceAdminManager.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {

                    ie.getSource();

                    // Each SELECTED event reloads the list from scratch; DESELECTED keeps the
                    // loaded entries but disables them.
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        familyLabel_.setEnabled(true);
                        familyChoice_.setEnabled(true);
                        displayFamilyData();
                    } else {
                        familyLabel_.setEnabled(false);
                        familyChoice_.setEnabled(false);
                    }
                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }

    /**
     * Responds to the OK, Apply, Cancel and Help buttons.
     */
    public void actionPerformed(final ActionEvent e) {
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {

                    // If the parent has no filter yet, setupAparFilter creates one. The filter is
                    // then cleared and refilled with the type and defect flag, plus the family
                    // name only when the box is checked, and handed back through setAparFilter.
                    if (e.getSource() == getOKButton()) {

                        AparFilter aparFilter = parent_.getAparFilter();

                        if (isDataValid()) {
                            if (aparFilter == null) {
                                parent_.setupAparFilter();
                                aparFilter = parent_.getAparFilter();
                            }

                            aparFilter.clear();

                            aparFilter.setInt(filterType_);
                            aparFilter.setDefectedApars(hasDefectCheckBox_.getState());
                            if (hasDefectCheckBox_.getState()) {
                                aparFilter.setFamilyName(familyChoice_.getSelectedItem());
                            }

                            parent_.setAparFilter(aparFilter);

                        } else {
                            MessageBox.showMessage(
                                greatGrandParent_, "Data Invalid",
                                1, 13,
                                    "Family Name is blank or invalid. Please select\n" + "a valid family.\n");
                            setCursor(GuiConstants.DEFAULT_CURSOR);
                            // Returning here skips dispose, so the dialog stays open and the user
                            // can pick a family.
                            return;
                        }

                        setCursor(GuiConstants.DEFAULT_CURSOR);

                        dispose();

                    }

                    else if (e.getSource() == getApplyButton()) {

                        // Same update as OK, but the dialog stays open whether or not the data is
                        // valid.
                        AparFilter aparFilter = parent_.getAparFilter();

                        if (isDataValid()) {
                            if (aparFilter == null) {
                                parent_.setupAparFilter();
                                aparFilter = parent_.getAparFilter();
                            }

                            aparFilter.clear();

                            aparFilter.setInt(filterType_);
                            aparFilter.setDefectedApars(hasDefectCheckBox_.getState());
                            if (hasDefectCheckBox_.getState()) {
                                aparFilter.setFamilyName(familyChoice_.getSelectedItem());
                            }

                            parent_.setAparFilter(aparFilter);

                        } else {
                            MessageBox.showMessage(
                                greatGrandParent_, "Data Invalid",
                                1, 13,
                                    "Family Name is blank or invalid. Please select\n" + "a valid family.\n");
                            setCursor(GuiConstants.DEFAULT_CURSOR);
                        }

                    } else if (e.getSource() == getCancelButton()) {

                        setCursor(GuiConstants.DEFAULT_CURSOR);

                        dispose();

                    } else if (e.getSource() == getHelpButton()) {
                        ServiceGuiFrame.showHelp("Filtering APARs");
                    }

                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }

    public void displayFamilyData() {

        // Emptying the Choice first keeps repeated checks of the box from listing families twice.
        familyChoice_.removeAll();

        Array families = new Array();

        FamilyData cfm = null;

        try {
            // If this throws, families keeps the empty Array created above. The user then sees the
            // error box and the empty-list warning below.
            families = ServiceAdminManager.getAllFamilies();
        } catch (Exception e) {
            MessageBox.showErrorMessage(greatGrandParent_, "Exception ", "Exception. Please see details." ,e);
        }

        // CHECK IF FAMILIES DATA IS EMPTY

        if (families == null || families.size() == 0) { // no families data found
            GeneralUtil.println(this, "families is null or empty");
            MessageBox.showMessage(
                                   greatGrandParent_, "No Active Family Warning",
                                   1, 11,
                                   "No family is found. Please check\n" + "family configuration in BPS.\n");

            // The box is unchecked and the Choice gets the placeholder and is disabled, so
            // isDataValid will accept it and no family name is saved.
            hasDefectCheckBox_.setState(false);

            familyChoice_.add(dummyFamily_);
            familyChoice_.setEnabled(false);

            repaint();
            return;
        }

        // PROCESS FAMLIES DATA
        else { // families data found

            GeneralUtil.println(this, "families not null or not empty");

            Enumeration iter = families.elements();
            while (iter.hasMoreElements()) {
                cfm = ((FamilyData)iter.nextElement());
                // Only active families are listed; for example, three families with one active
                // give a one-entry Choice.
                if (cfm.isActive()) {
                    familyChoice_.add(cfm.getName());
                }
            }

            // The list can be non-empty yet hold no active family, which leaves zero items here;
            // that case gets the same placeholder fallback as an empty list.
            if (familyChoice_.getItemCount() == 0) { // no active families found
                MessageBox.showMessage(
                                       greatGrandParent_, "No Active Family Warning",
                                       1, 11,
                                       "No active family is found. Please check\n" + "family configuration in BPS.\n");
                hasDefectCheckBox_.setState(false);
                familyChoice_.add(dummyFamily_);
                familyChoice_.setEnabled(false);
            } else { // active families found

                // Lays the dialog out again after the Choice contents change.
                invalidate();

                validate();

                return;
            }
        }
    }

    /**
     * Returns false only when the Choice is enabled and its selected item is blank. An unchecked
     * box disables the Choice, so that state always passes.
     */
    public boolean isDataValid() {

        boolean value = true;

        // check if the familyName if not blank
        if (familyChoice_.isEnabled() && GeneralUtil.isBlank(familyChoice_.getSelectedItem())) {
            value = false;
        }

        return value;
    }

}
