/*
 * Builds an AWT dialog where the user sets up an APAR filter from names, states, severities,
 * retain components, reviewer and defect details, and a failed-transaction option, then hands that
 * filter to the owning AparPanel. The constructor calls displayGui once. It creates and lays out
 * the controls, starts the reviewer and defect controls disabled, and loads the retain component
 * and defect originator lists from the server. Button presses and checkbox changes run on the
 * thread pool behind a busy cursor; checkbox changes enable or disable the controls that depend on
 * them and load reviewers, families or originators when needed. OK and Apply both clear and refill
 * the panel's filter; OK then stores it and closes the dialog, while Apply redisplays the APAR
 * list and keeps the dialog open.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The dialog keeps its state in the component fields; the filter itself belongs to aparPanel_ and
 * changes only when OK or Apply is pressed.
 */
public class DialogAparFilter extends PW implements ActionListener, ItemListener {

    protected Label nameLabel_ = new Label("Names"); // $NON-NLS-N$
    /**
     * Holds space-separated APAR names; OK and Apply upper-case the text before splitting it, so "
     * ab12  cd34 " becomes the set {AB12, CD34}.
     */
    protected BpsTextField nameTextField_ = new BpsTextField(25);

    protected Label stateLabel_ = new Label("States"); // $NON-NLS-N$
    /**
     * Created in displayGui with every string from AparState.getAllStrings(); its selected text is
     * split on spaces into the set of states.
     */
    protected ComboBox stateComboBox_;

    protected Label severityLabel_ = new Label("Severities"); // $NON-NLS-N$
    /**
     * Offers 1 to 4, but its selected text is parsed token by token with Integer.valueOf, so any
     * text that is not whole numbers separated by spaces brings up the severity warning in
     * actionPerformed.
     */
    protected ComboBox severityComboBox_;

    protected Label retainCompLabel_ = new Label("Retain Components"); // $NON-NLS-N$
    /**
     * Filled by displayRetainComboBoxData with trimmed, sorted component names; it stays empty if
     * the server call fails.
     */
    protected ComboBox retainCompComboBox_;

    protected GroupBox reviewGroupBox_ = new GroupBox("Reviewer Information"); // $NON-NLS-N$
    protected Checkbox reviewCheckbox_ = new Checkbox("Ready for Review"); // $NON-NLS-N$

    protected Label reviewerLabel_ = new Label("Reviewers"); // $NON-NLS-N$
    /**
     * Filled by getReviewersData the first time Ready for Review is checked, not when the dialog
     * is built.
     */
    protected ComboBox reviewerComboBox_;

    protected GroupBox defectGroupBox_ = new GroupBox("Defect Information"); // $NON-NLS-N$
    protected Checkbox defectCheckbox_ = new Checkbox("Has Defect"); // $NON-NLS-N$

    protected Label familyLabel_ = new Label("Family"); // $NON-NLS-N$
    /**
     * Starts with a single blank entry; displayFamilyComboBoxData replaces it with the names of
     * active families, and the selected item is the family whose users fill defectOrigComboBox_.
     */
    protected Choice familyChoice_;

    protected Label defectNameLabel_ = new Label("Defect Names"); // $NON-NLS-N$
    protected BpsTextField defectNameTextField_ = new BpsTextField(15);

    protected Label defectOwnerLabel_ = new Label("Defect Owners"); // $NON-NLS-N$
    protected BpsTextField defectOwnerTextField_ = new BpsTextField(15);

    protected Label defectOriginatorLabel_ = new Label("Defect Originators"); // $NON-NLS-N$
    /**
     * Rebuilt from scratch by getDefectOrigData at startup, after families load and on each family
     * change.
     */
    protected ComboBox defectOrigComboBox_;

    /**
     * Holds the whole filter form and is handed to PW through setInfoPanel.
     */
    protected Panel filterPanel_ = new Panel(new GridBagLayout());

    /**
     * The panel whose filter is read, refilled and redisplayed; getReviewersData also uses it to
     * find the selected APAR.
     */
    protected AparPanel aparPanel_;

    /**
     * Null until the first reviewer load; once it is non-null, getReviewersData returns without
     * loading again.
     */
    protected Array reviewersArray_ = null;

    /**
     * Works against Ready for Review: itemStateChanged disables each of the two while the other is
     * checked.
     */
    protected Checkbox aparFailedCheckbox_ = new Checkbox("Show APARs with Failed Transactions"); // $NON-NLS-N$

    /**
     * Because displayGui runs here, the server calls for retain components and defect originators
     * happen while the dialog is being constructed, on the caller's thread.
     */
    public DialogAparFilter(Frame parent, String title, AparPanel panel) {
        super(parent, title);
        aparPanel_ = panel;
        displayGui();
    }

    /**
     * Creates the combo boxes and the family choice that the listeners and data loaders use, so it
     * has to run before any event arrives; calling it again would register this object as listener
     * on the same checkboxes a second time.
     */
    public void displayGui() {
        stateComboBox_ = new ComboBox("State", 15, parent_); // $NON-NLS-N$
        // States are added in the order the enumeration gives them; no sort is applied.
        Enumeration iter = AparState.getAllStrings();
        while (iter.hasMoreElements()) {
            stateComboBox_.add((String) iter.nextElement());
        }

        severityComboBox_ = new ComboBox("Severity", 15, parent_); // $NON-NLS-N$
        // These fixed choices are strings; they become Integer values only when OK or Apply parses
        // them.
        severityComboBox_.add("1"); // $NON-NLS-N$
        severityComboBox_.add("2"); // $NON-NLS-N$
        severityComboBox_.add("3"); // $NON-NLS-N$
        severityComboBox_.add("4"); // $NON-NLS-N$

        retainCompComboBox_ = new ComboBox("RetainComp", 15, parent_); // $NON-NLS-N$

        reviewerComboBox_ = new ComboBox("Reviewer", 15, parent_); // $NON-NLS-N$

        // Disable all of the reviewer components
        reviewerLabel_.setEnabled(false);
        // The reviewer controls become enabled only when Ready for Review is checked and Show
        // APARs with Failed Transactions is not.
        reviewerComboBox_.setEnabled(false);

        // The difect components
        familyLabel_.setEnabled(false);
        familyChoice_ = new Choice();
        // The blank entry gives the Choice a selectable item before any family is loaded; the
        // getDefectOrigData call at the end of this method runs with this blank entry as the
        // selected family.
        familyChoice_.add("     "); // $NON-NLS-N$
        familyChoice_.setEnabled(false);

        defectNameLabel_.setEnabled(false);
        defectNameTextField_.setEnabled(false);

        defectOwnerLabel_.setEnabled(false);
        defectOwnerTextField_.setEnabled(false);

        defectOriginatorLabel_.setEnabled(false);
        defectOrigComboBox_ = new ComboBox("Defect Originator", 15, parent_); // $NON-NLS-N$
        defectOrigComboBox_.setEnabled(false);

        // Add item listeners to a few GUI components
        reviewCheckbox_.addItemListener(this);
        defectCheckbox_.addItemListener(this);
        // Every checkbox and the family choice report to itemStateChanged, which tells them apart
        // by event source; a family change reloads the originator list.
        familyChoice_.addItemListener(this);

        aparFailedCheckbox_.addItemListener(this);

        // Create a panel that holds the choices
        Panel choicePanel = new Panel();
        choicePanel.setLayout(new GridBagLayout());
        // Labels and their inputs share a row value and differ in the column value, giving a
        // two-column form with names, states, severities and retain components on successive rows.
        Layout.constrain(choicePanel, nameLabel_, 0, 0, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, nameTextField_, 1, 0, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, stateLabel_, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, stateComboBox_, 1, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, severityLabel_, 0, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, severityComboBox_, 1, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, retainCompLabel_, 0, 3, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(choicePanel, retainCompComboBox_, 1, 3, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        // Place the reviewer checkpoxes in a group box.
        reviewGroupBox_.setLayout(new GridBagLayout());
        Layout.constrain(reviewGroupBox_, reviewCheckbox_, 0, 0, 2, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(reviewGroupBox_, reviewerLabel_, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(reviewGroupBox_, reviewerComboBox_, 1, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        // Place the defected APAR checkpoxes in a group box.
        defectGroupBox_.setLayout(new GridBagLayout());

        // The defect group repeats the two-column pattern below a checkbox that spans the full
        // width.
        Layout.constrain(defectGroupBox_, defectCheckbox_, 0, 0, 2, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(defectGroupBox_, familyLabel_, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(defectGroupBox_, familyChoice_, 1, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);
        Layout.constrain(defectGroupBox_, defectNameLabel_, 0, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(defectGroupBox_, defectNameTextField_, 1, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);
        Layout.constrain(defectGroupBox_, defectOriginatorLabel_, 0, 3, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(defectGroupBox_, defectOrigComboBox_, 1, 3, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);

        // put everything into one panel
        Layout.constrain(filterPanel_, choicePanel, 0, 0, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        // The choice panel, the two group boxes and the failed-transaction checkbox are stacked
        // vertically in filterPanel_.
        Layout.constrain(filterPanel_, reviewGroupBox_, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(filterPanel_, defectGroupBox_, 0, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(filterPanel_, aparFailedCheckbox_, 0, 3, 1, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);

        setInfoPanel(filterPanel_);
        // All four buttons report to actionPerformed, which compares the event source with each
        // button to decide what to do.
        okButton_.addActionListener(this);
        applyButton_.addActionListener(this);
        cancelButton_.addActionListener(this);
        helpButton_.addActionListener(this);

        // Both loads call the server synchronously; the originator list is filled for the blank
        // family entry that is selected at this point.
        displayRetainComboBoxData();
        getDefectOrigData();

        repaint();

    }

    /**
	 * Invoked when the user selects one of the buttons
	 */
    public void actionPerformed(final ActionEvent ae) {
        // The work runs on the thread pool rather than the AWT event thread. The busy cursor (WAIT)
        // is reset to READY in the finally block, so every path restores it.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {
                    // The command string is only logged; the buttons are told apart by event
                    // source.
                    String cmdString = ae.getActionCommand();
                    GeneralUtil.println(this, cmdString);

                    // OK and Apply build the filter in the same way and differ only in what
                    // happens to it afterwards.
                    if (ae.getSource() == getOKButton()) {
                        // Severities are read before the filter is touched, so a token such as
                        // "1,3" leaves it as it was.
                        HashSet severities = severityComboBox_.getSelectedItem() == null ? null
                                : getIntegerTokens(severityComboBox_.getSelectedItem().trim());
                        // The panel's current filter object is reused and refilled, not replaced,
                        // so any other holder of the same reference sees the new criteria.
                        AparFilter filter = aparPanel_.getAparFilter();
                        // Create a new filter if one is not there.
                        if (filter == null) {
                            filter = aparPanel_.setupAparFilter(true);
                        }
                        // Every setter below is conditional, so whatever clear resets is what a
                        // blank or unchecked section leaves in the filter.
                        filter.clear();
                        // get user inputs

                        if (nameTextField_.getText().trim().length() != 0) {
                            // For example, " ab12  cd34 " becomes {AB12, CD34}; duplicate names
                            // collapse into one entry of the set.
                            filter.setNames(getStringTokens(nameTextField_
                                    .getText().trim().toUpperCase()));

                        }
                        if (stateComboBox_.getSelectedItem() != null) {
                            filter.setStates(getStringTokens(stateComboBox_
                                    .getSelectedItem().trim()));

                        }
                        if (severities != null) {
                            filter.setSeverities(severities);

                        }
                        if (retainCompComboBox_.getSelectedItem() != null) {
                            // Unlike the other combo texts, this one is not trimmed;
                            // getStringTokens still drops leading and trailing spaces because it
                            // splits on them.
                            filter.setRetComps(getStringTokens(retainCompComboBox_
                                    .getSelectedItem()));

                        }
                        // Reviewer criteria count only while the checkbox is enabled, which means
                        // Show APARs with Failed Transactions is unchecked, and only while it is
                        // checked.
                        if (reviewCheckbox_.isEnabled()) {
                            if (reviewCheckbox_.getState()) {
                                filter.setReadyForReview(true);
                                filter.setReviewers(getStringTokens(reviewerComboBox_
                                        .getSelectedItem().trim()));
                            }
                        }
                        // Defect criteria are read whenever Has Defect is checked; the selected
                        // family is passed exactly as shown, without trimming.
                        if (defectCheckbox_.getState()) {
                            filter.setDefectedApars(true);
                            filter
                                    .setFamilyName(familyChoice_
                                            .getSelectedItem());

                            filter.setDefectNames(getStringTokens(defectNameTextField_
                                            .getText().trim()));

                            filter.setOriginators(getStringTokens(defectOrigComboBox_
                                            .getSelectedItem().trim()));
                        }

                        // The failed-transaction option counts only while its checkbox is enabled;
                        // itemStateChanged disables it while Ready for Review is checked.
                        if (aparFailedCheckbox_.isEnabled()
                                && aparFailedCheckbox_.getState()) {
                            filter.setShowFailedApars(true);
                        }

                        if (aparPanel_ != null) {
                            aparPanel_.setAparFilter(filter);
                            aparPanel_.getAparPanel().setFilterChanged(true);
                            aparPanel_.showTab(0);
                            // dispose runs only in this branch; the MessageBox branch leaves the
                            // dialog open.
                            dispose();
                        } else {
                            MessageBox
                                    .showMessage(
                                            getParentFrame(),
                                            "Apar Panel is not setup correctly",
                                            1,
                                            13,
                                            "Dialog Search Apar cannot complete because of" + "apar_ is null. "); //$NON-NLS-1$ //$NON-NLS-2$
                        }

                    } else if (ae.getSource() == getApplyButton()) {

                        // Severities are read before the filter is touched, so a token such as
                        // "1,3" leaves it as it was.
                        HashSet severities = severityComboBox_.getSelectedItem() == null ? null
                                : getIntegerTokens(severityComboBox_.getSelectedItem().trim());
                        // Apply repeats OK's filter-building steps one for one, so any change to
                        // either path has to be mirrored in the other.
                        AparFilter filter = aparPanel_.getAparFilter();
                        // Create a new filter if one is not there.
                        if (filter == null) {
                            filter = aparPanel_.setupAparFilter(true);
                        }
                        filter.clear();

                        // get user inputs

                        if (nameTextField_.getText().trim().length() != 0) {
                            filter.setNames(getStringTokens(nameTextField_
                                    .getText().trim().toUpperCase()));

                        }
                        if (stateComboBox_.getSelectedItem() != null) {
                            filter.setStates(getStringTokens(stateComboBox_
                                    .getSelectedItem().trim()));

                        }
                        if (severities != null) {
                            filter.setSeverities(severities);

                        }
                        if (retainCompComboBox_.getSelectedItem() != null) {
                            filter.setRetComps(getStringTokens(retainCompComboBox_
                                    .getSelectedItem()));

                        }
                        if (reviewCheckbox_.isEnabled()) {
                            if (reviewCheckbox_.getState()) {
                                filter.setReadyForReview(true);
                                filter.setReviewers(getStringTokens(reviewerComboBox_
                                        .getSelectedItem().trim()));
                            }
                        }
                        if (defectCheckbox_.getState()) {
                            filter.setDefectedApars(true);
                            filter
                                    .setFamilyName(familyChoice_
                                            .getSelectedItem());

                            filter.setDefectNames(getStringTokens(defectNameTextField_
                                            .getText().trim()));

                            filter.setOriginators(getStringTokens(defectOrigComboBox_
                                            .getSelectedItem().trim()));
                        }

                        if (aparFailedCheckbox_.isEnabled()
                                && aparFailedCheckbox_.getState()) {
                            filter.setShowFailedApars(true);
                        }

                        // Apply does not call setAparFilter; it passes the filter straight to
                        // displayData and leaves the dialog open for further edits.
                        if (aparPanel_ != null) {
                            aparPanel_.getAparPanel().setFilterChanged(true);
                            GeneralUtil.println(this,
                                    "submit filter to AparSubPanel"); // $NON-NLS-0$
                            aparPanel_.getAparPanel().displayData(filter);
                        } else {
                            MessageBox
                                    .showMessage(
                                            getParentFrame(),
                                            "Apar Panel is not setup correctly",
                                            1,
                                            13,
                                            "Dialog Search Apar cannot complete because of" + "apar_ is null. "); //$NON-NLS-1$ //$NON-NLS-2$
                        }

                    } else if (ae.getSource() == getCancelButton()) {
                        // Cancel closes the dialog without touching the panel's filter.
                        dispose();
                    } else if (ae.getSource() == getHelpButton()) {
                        // The topic string is passed to the help viewer as it stands.
                        ServiceGuiFrame.showHelp("Filtering APARs"); // $NON-NLS-N$
                    }

                } catch (NumberFormatException nfe) {
                    // Only the severity parse in getIntegerTokens throws this here; the dialog
                    // stays open so the user can correct the text.
                    MessageBox.showMessage(getParentFrame(), "WARNING", 1, 11,
                            "Severities must be whole numbers separated\nby spaces.\n");
                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }

    /**
	 * Build the list of tokens from a string
	 * 
	 * @param txt
	 *            The textual string to be tokenized
	 */
    HashSet getStringTokens(String txt) {
        // StringTokenizer treats a run of spaces as one separator and produces no empty tokens, so
        // "A  B A" gives {A, B}, and an empty or all-space string gives an empty set, not null.
        HashSet set = new HashSet();

        StringTokenizer st = new StringTokenizer(txt, " "); // $NON-NLS-N$
        while (st.hasMoreTokens()) {
            set.add(st.nextToken());
        }
        return set;

    }

    /**
	 * Build the list of tokens from a string, for integer
	 * 
	 * @param txt
	 *            The textual string to be tokenized
	 */
    HashSet getIntegerTokens(String txt) {
        // Each token goes through Integer.valueOf, so "1 3" yields {1, 3}, while "1,3" or "x"
        // throws NumberFormatException up to actionPerformed; a string of only spaces yields an
        // empty set.
        HashSet set = new HashSet();

        StringTokenizer st = new StringTokenizer(txt, " "); // $NON-NLS-N$
        while (st.hasMoreTokens()) {
            set.add(Integer.valueOf(st.nextToken()));
        }
        return set;

    }

    /**
	 * Handles each of the check boxes
	 */
    public void itemStateChanged(final ItemEvent itemEvent) {
        // Runs on the thread pool like actionPerformed; whether the event carries SELECTED or
        // DESELECTED decides whether the dependent controls are enabled or disabled.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {
                    Object src = itemEvent.getSource();
                    int state = itemEvent.getStateChange();

                    if (src == reviewCheckbox_) {
                        // Handles when the reviewCheckbox is changed
                        if (state == ItemEvent.SELECTED) {
                            reviewerLabel_.setEnabled(true);
                            reviewerComboBox_.setEnabled(true);

                            // Checking Ready for Review disables the failed-transaction checkbox,
                            // and unchecking it enables that checkbox again.
                            aparFailedCheckbox_.setEnabled(false);

                            // Only the first check loads anything; after that, getReviewersData
                            // returns at once because reviewersArray_ is already set.
                            getReviewersData();
                        } else {
                            reviewerLabel_.setEnabled(false);
                            reviewerComboBox_.setEnabled(false);

                            aparFailedCheckbox_.setEnabled(true);
                        }

                    } else if (src == defectCheckbox_) {
                        // Handles when the defectCheckbox is changed
                        if (state == ItemEvent.SELECTED) {
                            familyLabel_.setEnabled(true);
                            familyChoice_.setEnabled(true);
                            defectNameLabel_.setEnabled(true);
                            defectNameTextField_.setEnabled(true);
                            defectOwnerLabel_.setEnabled(true);
                            defectOwnerTextField_.setEnabled(true);
                            defectOriginatorLabel_.setEnabled(true);
                            defectOrigComboBox_.setEnabled(true);
                            // Families are loaded again on every check, which also rebuilds the
                            // originator list; if no family is active, displayFamilyComboBoxData
                            // unchecks this box.
                            displayFamilyComboBoxData();
                        } else {
                            familyLabel_.setEnabled(false);
                            familyChoice_.setEnabled(false);
                            defectNameLabel_.setEnabled(false);
                            defectNameTextField_.setEnabled(false);
                            defectOwnerLabel_.setEnabled(false);
                            defectOwnerTextField_.setEnabled(false);
                            defectOriginatorLabel_.setEnabled(false);
                            defectOrigComboBox_.setEnabled(false);
                        }
                    } else if (src == familyChoice_) {
                        // Picking a family replaces the originator list with that family's users.
                        getDefectOrigData();
                    } else if (src == aparFailedCheckbox_) {
                        // Handles when the aparFailedCheckbox is changed
                        if (state == ItemEvent.SELECTED) {
                            // Checking the failed-transaction box disables the whole reviewer
                            // block; unchecking it enables the reviewer label, the combo and the
                            // Ready for Review checkbox together.
                            reviewerLabel_.setEnabled(false);
                            reviewerComboBox_.setEnabled(false);

                            reviewCheckbox_.setEnabled(false);
                        } else {
                            reviewerLabel_.setEnabled(true);
                            reviewerComboBox_.setEnabled(true);

                            reviewCheckbox_.setEnabled(true);
                        }
                    }

                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }

    /**
     * Fill the combo box with all of the Retain components from BPS.
     */
    public void displayRetainComboBoxData() {
        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();

        Array retainComps = null;
        // Each failure shows an error and returns before the loop, leaving the combo empty;
        // RemoteException and ServiceGuiException get their own titles, and any other exception is
        // reported as "Action failed!".
        try {
            retainComps = guiServer.listRetainComponents();
        } catch (RemoteException re) {
            MessageBox.showErrorMessage(parent_,
                    "RemoteException is caught", re); //$NON-NLS-1$

            return;
        } catch (ServiceGuiException sge) {
            MessageBox.showErrorMessage(parent_,
                    "ServiceGuiException is caught", sge); //$NON-NLS-1$

            return;
        } catch (Exception e) {
            MessageBox.showErrorMessage(parent_, "Action failed!", e); //$NON-NLS-1$

            return;
        }
        Enumeration iter = retainComps.elements();
        while (iter.hasMoreElements()) {
            // Names are trimmed as they are added, and the list is sorted once after all of them
            // are in.
            retainCompComboBox_
                    .add(((ComponentData) iter.nextElement()).getName().trim());
        }
        retainCompComboBox_.sortElements();
    }

    /**
     * Fill the combo box with all the active families from the BPS server.
     */
    public void displayFamilyComboBoxData() {

        try {
            // Clearing first means each check of Has Defect rebuilds the list instead of adding to
            // it.
            familyChoice_.removeAll();

            Array families = new Array();
            FamilyData cfm = null;
            families = ServiceAdminManager.getAllFamilies();

            // A null or empty result shows a warning, puts back the blank entry and unchecks Has
            // Defect.
            if (families == null || families.size() == 0) {
                MessageBox.showMessage(
                        parent_,
                        "No Active Family Warning", 1, //$NON-NLS-1$
                        11, "No active family is found. Please check" //$NON-NLS-1$
                                + "\nfamily configuration in BPS.\n"); //$NON-NLS-1$

                familyChoice_.add("     "); // $NON-NLS-N$
                defectCheckbox_.setState(false);

                // AWT's setState does not fire an ItemEvent, so a DESELECTED event is dispatched
                // by hand; itemStateChanged then disables the defect controls.
                defectCheckbox_.dispatchEvent(new ItemEvent(defectCheckbox_,
                        ItemEvent.ITEM_STATE_CHANGED, defectCheckbox_,
                        ItemEvent.DESELECTED));
                // Replacing a null result with an empty Array keeps the loop below from
                // dereferencing null.
                families = new Array();
            }

            Enumeration iter = families.elements();
            while (iter.hasMoreElements()) {
                cfm = (FamilyData) iter.nextElement();
                // Inactive families are left out of the choice.
                if (cfm.isActive()) {
                    familyChoice_.add(cfm.getName());
                }
            }
            if (parent_ != null) {
                parent_.validate();
            }
            // The list can be empty here only when families existed but none was active, because
            // the null or empty case has already added the blank entry; the same warning, blank
            // entry and unchecking follow.
            if (familyChoice_.getItemCount() == 0) {
                MessageBox.showMessage(
                        parent_,
                        "No Active Family Warning", 1, //$NON-NLS-1$
                        11, "No active family is found. Please check" //$NON-NLS-1$
                                + "\nfamily configuration in BPS.\n"); //$NON-NLS-1$

                familyChoice_.add("     "); // $NON-NLS-N$
                defectCheckbox_.setState(false);

                defectCheckbox_.dispatchEvent(new ItemEvent(defectCheckbox_,
                        ItemEvent.ITEM_STATE_CHANGED, defectCheckbox_,
                        ItemEvent.DESELECTED));
            }

            // The originator list follows whatever is now selected: the first active family or the
            // blank entry.
            getDefectOrigData();
            repaint();
        } catch (SQLException se) {
            // Without a parent frame, a new Frame is created only to own the error box.
            if (parent_ != null) {
                MessageBox.showErrorMessage(parent_, "Sql Exception ", //$NON-NLS-1$
                        "SQL Exception. Please see details.", se); //$NON-NLS-1$
            } else {
                MessageBox.showErrorMessage(new Frame(), "Sql Exception ", //$NON-NLS-1$
                        "SQL Exception. Please see details.", se); //$NON-NLS-1$
            }
        } catch (Exception e) {
            if (parent_ != null) {
                MessageBox.showErrorMessage(parent_, "Exception ", //$NON-NLS-1$
                        "Exception. Please see details.", e); //$NON-NLS-1$
            } else {
                MessageBox.showErrorMessage(new Frame(), "Exception ", //$NON-NLS-1$
                        "Exception. Please see details.", e); //$NON-NLS-1$
            }
        }
        // keep the placeholder when the families could not be loaded
        if (familyChoice_.getItemCount() == 0)
            familyChoice_.add("     "); // $NON-NLS-N$
    }

    /**
     * Get the list of reviewers
     */
    public void getReviewersData() {
        // A non-null reviewersArray_ means the combo was already filled, so later checks of Ready
        // for Review do not add the reviewers again.
        if (reviewersArray_ != null) {
            return;
        }

        // The field is set before the try, so even a failed load leaves it non-null, and the early
        // return above then applies to every later call.
        reviewersArray_ = new Array();
        ComponentData rc = null;
        DefectData defectData = null;

        try {
            // get the list of reviewers
            reviewersArray_ = BpsUserManager.getAllReviewers();

            // fill the combo box with the reviewers
            for (int i = 0; i < reviewersArray_.size(); i++) {
                // Each entry is cast to String, so getAllReviewers has to return an Array of
                // Strings.
                reviewerComboBox_.add((String) reviewersArray_.at(i));
            }
            // The defect owner, if one is added further down, is added after this sort.
            reviewerComboBox_.sortElements();

            // for the selected APAR, look up its retain component and defect
            AparData aparData = null;
            // The retain component and defect are looked up only when an APAR is selected in the
            // list; the APAR data itself comes from the detail panel.
            if (aparPanel_.getAparPanel().getSelectedObject() != null) {
                aparData = aparPanel_.getDetailPanel().getAparData();
                rc = ServiceAdminManager.getRetainComponent(aparData
                        .getRetCompName());

                ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();
                defectData = guiServer.getDefectDetails(aparData.toAparView());
            }

        } catch (Exception e) {
            MessageBox.showErrorMessage(parent_, "Failed to get reviewers", //$NON-NLS-1$
                    e);
            // After a failure the array is emptied but stays non-null, so no later call tries
            // again; the combo keeps any reviewers added before the failure.
            if (reviewersArray_ != null) {
                reviewersArray_ = new Array();
            }
            return;
        }

        // the dflt_reviewer_type field of the retain component is set to DEFECT_OWNER
        // the retain component is marked for review
        // add the defect owner to reviewer list
        if (rc != null
                && rc.getDfltReviewerType().getString().equals(
                        DfltReviewerType.getString(DfltReviewerType.DEFECTORIGINATOR))
                && rc.isReviewEnabled()) {
            // Reached only when an APAR was selected and its retain component has review enabled
            // with a default reviewer type string equal to that of DEFECTORIGINATOR; the defect's
            // owner is then added as one more reviewer.
            if (defectData != null) {
                String defectOrig = defectData.getOwner();
                reviewerComboBox_.add(defectOrig);
            }
        }

    }

    /**
     *	Populate the defect originator combo box with all of the users associated
     * with the given family.
     */
    public void
            getDefectOrigData() {
        // The combo is cleared first, so it stays empty if the lookup fails; the users come back
        // as a HashSet whose elements are turned into strings with toString and trimmed before
        // sorting.
        HashSet defectOriginatorsHashSet_ = new HashSet();
        defectOrigComboBox_.removeAllElements();
        try {
            // At startup the selected family is the blank entry, so this call is made with that
            // string.
            defectOriginatorsHashSet_ = ServiceAdminManager.getListOfUsersForFamily(familyChoice_.getSelectedItem());
            Enumeration iter = defectOriginatorsHashSet_.elements();
            while (iter.hasMoreElements()) {
                defectOrigComboBox_.add(iter.nextElement().toString().trim());
            }
            defectOrigComboBox_.sortElements();

        } catch (Exception e) {
            // The error is shown and the method returns, leaving the combo empty.
            MessageBox.showErrorMessage(parent_,
                    "Failed to get Defect Originators", e);
            if (defectOriginatorsHashSet_ != null) {
                defectOriginatorsHashSet_ = new HashSet();
            }
            return;
        }

    }

    /**
     * Its body is empty, so running this class directly does nothing.
     */
    public static void main(String[] argv) {
    }
}
