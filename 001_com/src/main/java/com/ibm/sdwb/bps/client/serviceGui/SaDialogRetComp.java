/*
 * Runs a dialog for defining or editing a retain component. displayGui builds and lays out the
 * widgets, and displayData fills them from a ComponentData, so the widgets must exist before
 * displayData runs. On OK or Apply, doTask checks the required fields with isDataValid and builds
 * a fresh ComponentData from the widgets. It passes that object to
 * ServiceAdminManager.createRetainComponent, and actionPerformed then asks the parent panel to
 * refresh. Button and checkbox events are handed to ThreadPool work with a wait cursor, and
 * turning review on loads the reviewer list from BpsUserManager.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.GreaterCollationKey;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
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
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * SaDialogRetComp is used to 
 * display, define and  edit retain component information
 */
public class SaDialogRetComp extends DialogPW
                             implements ActionListener, ItemListener {

    /**
     * Modes of this dialog:
     * Editing and Defining.
     */
    public static final int EDIT = 1;
    public static final int DEFINE = 2;

    /**
     * Text inputs created in displayGui; doTask reads each one trimmed, and isDataValid rejects
     * each one when it is blank after trimming.
     */
    protected BpsTextField nameEntry_;
    protected BpsTextField countryCodeEntry_;
    protected BpsTextField retainLibEntry_;
    protected BpsTextField refNameEntry_;
    protected BpsTextField submitterNameEntry_;
    protected BpsTextField submitterPhoneEntry_;
    /**
     * State changes here reach itemStateChanged, which calls enableReview with the box's current
     * state.
     */
    protected Checkbox reviewEnabledCheckbox_;
    protected Checkbox reviewerModifyCheckbox_;
    /**
     * Filled with the DfltReviewerType strings, leaving out the blank and "none" entries.
     */
    protected Choice whenReviewAssndChoice_;
    protected ComboBox reviewerComboBox_;
    /**
     * Anonymous Choice subclass that stores display labels for two criteria but hands back their
     * plain strings, so callers deal only in AparClosingCriteria values.
     */
    protected Choice aparClosingCriteriaChoice_;
    /**
     * Only the closing criteria listener enables this box; doTask saves its state whether or not
     * it is enabled.
     */
    protected Checkbox pdtCheckbox_;
    protected BpsTextField changeTeamEntry_;

    /**
     * Either the object passed in or a new empty one; doTask replaces it with a newly built object
     * on each save, so the passed object's fields are never set by doTask.
     */
    protected ComponentData componentData_ = null;
    /**
     * Optional; when null, OK and Apply skip the refresh.
     */
    protected SaRetainComponentPanel parentPanel_;
    protected int mode_ = DEFINE;

    /**
     * Any mode other than EDIT or DEFINE is forced to DEFINE, e.g. a mode of 0 gives DEFINE.
     */
    public SaDialogRetComp(Frame aFrame, String title, int mode) {
        super(aFrame, title);
        mode_ = mode;

        // check the bounds of the mode
        if (mode_ != EDIT && mode_ != DEFINE) {
            mode_ = DEFINE;
        }
    }

    /**
     * A null obj becomes an empty ComponentData, so displayData always has data to copy into the
     * widgets.
     */
    public SaDialogRetComp(Frame aFrame, String title, int mode, ComponentData obj) {
        this(aFrame, title, mode);
        if (obj == null) {
            componentData_ = new ComponentData();
        } else {
            componentData_ = obj;
        }

        displayData(); 
    }

    /**
     * The panel is stored after displayData has already run in the chained constructor.
     */
    public SaDialogRetComp(Frame aFrame, String title, int mode, ComponentData obj, SaRetainComponentPanel panel) {
        this(aFrame, title, mode, obj);
        parentPanel_ = panel;
    }

    /**
     * Creates every widget, wires listeners and builds the nested panels; the field, checkbox and
     * Choice references it sets are later read by displayData, doTask and isDataValid.
     */
    public void displayGui() {
        nameEntry_ = new BpsTextField(10, 1);
        // Each field gets both a column width and a separate setLimit value, e.g. the RETAIN
        // library field is 10 wide with a limit of 2.
        nameEntry_.setLimit(9);
        countryCodeEntry_ = new BpsTextField(3, 2);
        countryCodeEntry_.setLimit(3);
        retainLibEntry_ = new BpsTextField(10);
        retainLibEntry_.setLimit(2);
        refNameEntry_ = new BpsTextField(31);
        refNameEntry_.setLimit(31);
        submitterNameEntry_ = new BpsTextField(10);
        submitterNameEntry_.setLimit(30);
        submitterPhoneEntry_ = new BpsTextField(15);
        submitterPhoneEntry_.setLimit(19);

        reviewEnabledCheckbox_ = new Checkbox("   Review Enabled");
        reviewEnabledCheckbox_.setState(false);

        reviewerModifyCheckbox_ = new Checkbox("  Reviewer Modifiable at close ");
        reviewerModifyCheckbox_.setState(false);

        whenReviewAssndChoice_ = new Choice();
        String str = "";
        Array array = new Array();
        // Gathers every DfltReviewerType string and sorts them with LessString before the Choice
        // is filled.
        for (Enumeration e = DfltReviewerType.getAllStrings(); e.hasMoreElements(); ){
            array.add((String)e.nextElement());
        }

        Sorting.sort(array, new LessString());
        // Index i runs from 0 to the number of strings gathered above, and each label comes from
        // DfltReviewerType.getString(i); blank and "none" never become choices.
        for (int i=0; i<array.size(); i++){
            str = DfltReviewerType.getString(i);
            // The following is to remove the cases
            //  which are not required to be displayed
            if (str.equals("") || str.equals("none")) continue;
            whenReviewAssndChoice_.add(str);
        }

        // Starts empty; displayReviewersData fills it only when review is turned on.
        reviewerComboBox_ = new ComboBox("Reviewers", 15,
                                   parent_, false);

        // shows platform hints for two of the criteria while keeping the plain values underneath
        aparClosingCriteriaChoice_ = new Choice() {
            // This maps the two labelled entries back to
            // AparClosingCriteria.getString(ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES) and
            // getString(TRACK_FOR_APAR_INTEGRATED), so the criterion built in doTask comes from the
            // underlying value, not the display text.
            public String getSelectedItem() {
                String item = super.getSelectedItem();
                if (item.equals("allTracksForAparReviewedForAllReleases (Service390)")) {
                    return AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES);
                } else if (item.equals("trackForAparIntegrated (AS400)")) {
                    return AparClosingCriteria.getString(AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED);
                }
                return item;
            }
           
            // Adding either plain criterion stores its labelled form, e.g. the
            // TRACK_FOR_APAR_INTEGRATED string is stored as "trackForAparIntegrated (AS400)".
            public void add(String data) {
                if (data.equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES))){
                    super.add("allTracksForAparReviewedForAllReleases (Service390)");
                } else if (data.equals(AparClosingCriteria.getString(AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED))){ 
                    super.add("trackForAparIntegrated (AS400)");
                } else {
                    super.add(data);
                }
            }
           
            // Must translate the same way as add, since the Choice holds the labels and a plain
            // value would match no stored item.
            public void select(String str) {
                if (str.equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES))){
                    super.select("allTracksForAparReviewedForAllReleases (Service390)");
                } else if (str.equals(AparClosingCriteria.getString(AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED))) { 
                    super.select("trackForAparIntegrated (AS400)");
                } else {
                    super.select(str);
                }
            }
        };

        pdtCheckbox_ = new Checkbox("PDT processing enabled.");
        // Starts disabled until the criteria listener decides otherwise.
        pdtCheckbox_.setEnabled(false);

        // if "allTracksForAparReviewedForAllReleases"
        // changes to selected, pdtCheckbox status will be changed
        aparClosingCriteriaChoice_.addItemListener(new ItemListener(){
            // When the selection is not the matching criterion, the box is unchecked as well as
            // disabled, so doTask cannot save a PDT flag the user can no longer change.
            public void itemStateChanged(ItemEvent ie) {
                if (aparClosingCriteriaChoice_.getSelectedItem().equals("allTracksForAparReviewedForAllReleases")){
                    pdtCheckbox_.setEnabled(true);
                } else { 
                    pdtCheckbox_.setState(false);
                    pdtCheckbox_.setEnabled(false);
                }
            }    
        });

        // The array is reused for the closing criteria, this time sorted with GreaterCollationKey
        // instead of LessString.
        array = new Array();
        for (Enumeration e = AparClosingCriteria.getAllStrings(); e.hasMoreElements(); ){
            array.add((String) e.nextElement());
        }

        Sorting.sort(array, new GreaterCollationKey());
        for (Enumeration e = array.elements(); e.hasMoreElements(); ){
            str = (String) e.nextElement();
            // Blank criteria are dropped; the rest go through the overridden add, so the two
            // labelled entries appear with their labels.
            if (str.equals("")) continue;
            aparClosingCriteriaChoice_.add(str);
        }
        // This preselects the NONE value of AparClosingCriteria, routed through the
        // overridden select.
        aparClosingCriteriaChoice_.select(AparClosingCriteria.getString(AparClosingCriteria.NONE));

        // Change team entry, required like the text fields above and limited to 6.
        changeTeamEntry_ = new BpsTextField(6);
        changeTeamEntry_.setLimit(6);

        // Register button listeners
        okButton_.addActionListener(this);
        applyButton_.addActionListener(this);
        helpButton_.addActionListener(this);
        cancelButton_.addActionListener(this);

        // Both checkboxes report to itemStateChanged, which ignores the reviewer-modifiable one.
        reviewEnabledCheckbox_.addItemListener(this);
        reviewerModifyCheckbox_.addItemListener(this);

        GridBagLayout gridbag = new GridBagLayout();
        int row = 0;

        // row 0
        Panel panel1 = new Panel();
        panel1.setLayout(gridbag);

        Label label = new Label("Retain Component ID");
        Layout.constrain(panel1, label, 0, row, 1, 1, 5, 0, 0, 0);
        // The component returned by markRequired is the one placed in the grid.
        Layout.constrain(panel1, AwtGuiFactory.markRequired(nameEntry_), 1, row, 1, 1,
                         2, 18, 1.0, 0.0, 5, 0, 0, 0);

        label = new Label("RETAIN Library");

        Layout.constrain(panel1, label, 2, row, 1, 1, 5, 10, 0, 0);
        Layout.constrain(panel1, AwtGuiFactory.markRequired(retainLibEntry_), 3, row, 1, 1,
                         2, 18, 1.0, 0.0, 5, 0, 0, 0);
        row++; 

        // row 1
        label = new Label("Country Code");
        Layout.constrain(panel1, label, 0, row, 1, 1, 5, 0, 0, 0);

        Layout.constrain(panel1, AwtGuiFactory.markRequired(countryCodeEntry_), 1, row, 1, 1, 
                         5, 0, 0, 0);
        Layout.constrain(panel1, new Label("Change Team"), 2, row, 1, 1, 5, 10, 0, 0);
        Layout.constrain(panel1, AwtGuiFactory.markRequired(changeTeamEntry_), 3, row, 1, 1, 5, 0, 0, 0);
        row++;

        // row 2
        Layout.constrain(panel1, new Label("Reference Name"), 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(panel1, AwtGuiFactory.markRequired(refNameEntry_), 1, row, 1, 1, 2, 18, 1.0, 0.0, 5, 0, 0, 0);

        // Row numbering restarts because each panel has its own grid coordinates.
        row = 0;
        Panel panel2 = new Panel();
        panel2.setLayout(gridbag);

        label = new Label("Submitter Name");
        Layout.constrain(panel2, label, 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(panel2, AwtGuiFactory.markRequired(submitterNameEntry_), 1, row, 1, 1, 5, 0, 0, 0);

        row++;
        label = new Label("Submitter Phone Number");
        Layout.constrain(panel2, label, 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(panel2, AwtGuiFactory.markRequired(submitterPhoneEntry_), 1, row, 1, 1, 5, 0, 0, 0);

        // row 2
        row++;
        Layout.constrain(panel2, new Label("Apar Closing Criteria"), 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(panel2, AwtGuiFactory.markRequired(aparClosingCriteriaChoice_), 1, row, 1, 1, 5, 0, 0, 0);

        // row 3
        row++;
        Layout.constrain(panel2, pdtCheckbox_, 0, row, 1, 1, 5, 0, 0, 0);

        // Review widgets go in their own titled group box, again starting at row 0.
        row = 0;
        GroupBox reviewPanel = new GroupBox("Review Information");
        reviewPanel.setLayout(gridbag);

        // row 0
        Layout.constrain(reviewPanel, reviewEnabledCheckbox_, 0, row, 1, 1);
        row++;

        // row 1
        Layout.constrain(reviewPanel, reviewerModifyCheckbox_, 0, row, 1, 1);
        row++;

        // row 2
        Layout.constrain(reviewPanel, new Label("Default reviewer type"), 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(reviewPanel, AwtGuiFactory.markNotRequired(whenReviewAssndChoice_), 1, row, 1, 1, 5, 0, 0, 0);
        row++;

        // row 3
        Layout.constrain(reviewPanel, new Label("Reviewer"), 0, row, 1, 1, 5, 0, 0, 0);
        Layout.constrain(reviewPanel, AwtGuiFactory.markNotRequired(reviewerComboBox_), 1, row, 2, 1, 5, 0, 0, 0);
        row++;

        row++;

        row = 0;

        // Stacks panel1, a separator, panel2 and the review box in column 0; row goes 0 for
        // panel1, is bumped twice to 2 for the separator, then 3 for panel2 and 4 for the review
        // box.
        Panel infopanel = new Panel();
        infopanel.setLayout(gridbag);

        infopanel.setLayout(gridbag);
        Layout.constrain(infopanel, panel1, 0, row, 1, 1, 1, 18, 1.0, 1.0, 5, 5, 5, 5);
        row++;

        // The separator's width is taken from the dialog's current bounds minus one.
        Separator sep = new Separator(getBounds().width-1, 4);
        row++;
        Layout.constrain(infopanel, sep, 0, row, 1, 1, 2, 18, 1.0, 0.0, 5, 0, 5, 0);
        row++;

        Layout.constrain(infopanel, panel2, 0, row, 1, 1, 1, 18, 1.0, 1.0, 5, 5, 5, 5);
        row++;
        Layout.constrain(infopanel, reviewPanel, 0, row, 1, 1, 1, 18, 1.0, 1.0, 5, 5, 5, 5);

        // Turns on the OK, Apply and Help buttons and installs the assembled panel as the dialog
        // body.
        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);
        setInfoPanel(infopanel);

        // On activation the name field gets focus only when nothing else has it, so returning to
        // the dialog keeps focus where the user left it.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent event) {
		if (getFocusOwner()==null){
		    nameEntry_.requestFocus();
		}
            }
            public void windowClosing(WindowEvent e) {
               dispose(); 
            }
        });
    }

    /**
     * Copies componentData_ into the widgets and does nothing if it is null; in EDIT mode the
     * component ID becomes read-only.
     */
    protected void displayData() {
        if (componentData_ == null){
            return;
        }
        nameEntry_.setText(componentData_.getName());
        nameEntry_.setBackground(Color.white);
        if (mode_ == EDIT) {
            nameEntry_.setEditable(false);
        }
        countryCodeEntry_.setText(componentData_.getCountryCode());
        retainLibEntry_.setText(componentData_.getRetainLibrary());
        refNameEntry_.setText(componentData_.getRefName());
        submitterNameEntry_.setText(componentData_.getSubmitter());
        submitterPhoneEntry_.setText(componentData_.getPhoneNumber());

        reviewEnabledCheckbox_.setState(componentData_.isReviewEnabled());
        // enableReview runs before the reviewer select below because, with review on, it fills the
        // combo box; selecting first would find no entries.
        enableReview(reviewEnabledCheckbox_.getState());

        whenReviewAssndChoice_.select(componentData_.getDfltReviewerType().getString());
        GeneralUtil.println(this, "reviewer=" + componentData_.getReviewer());
        reviewerComboBox_.select(componentData_.getReviewer());
        // Goes through the overridden select, so a plain criterion string picks its labelled
        // entry.
        aparClosingCriteriaChoice_.select(componentData_.getAparClosingCriteria().getString());

        // This will set pdtCheckbox
        aparClosingCriteriaChoice_.dispatchEvent(new ItemEvent(aparClosingCriteriaChoice_, ItemEvent.ITEM_STATE_CHANGED, aparClosingCriteriaChoice_, 1));
        // Set after the dispatched event, which may uncheck the box, so the stored PDT flag is the
        // state that remains.
        pdtCheckbox_.setState(componentData_.isPDTProcessingEnabled());

        changeTeamEntry_.setText(componentData_.getChangeTeam());
        reviewerModifyCheckbox_.setState(componentData_.isReviewerModifiable());
    }

    /**
     * With flag true it first loads the reviewers. If that fails it shows the error, unchecks the
     * box and dispatches a DESELECTED event so itemStateChanged runs enableReview(false). It then
     * returns without touching the review widgets here.
     */
    public void enableReview(boolean flag) {
        if (flag){ 
            try {
                displayReviewersData();
            } catch (Exception e) {
                MessageBox.showErrorMessage(parent_, "Unable to set reviewers", e);
                reviewEnabledCheckbox_.setState(false);
                reviewEnabledCheckbox_.dispatchEvent(new ItemEvent(reviewEnabledCheckbox_,ItemEvent.ITEM_STATE_CHANGED, reviewEnabledCheckbox_, ItemEvent.DESELECTED));
                return;
            }
        }
        // Enabled state and the required marking of the review widgets both follow flag.
        whenReviewAssndChoice_.setEnabled(flag);
        reviewerComboBox_.setEnabled(flag);
        reviewerModifyCheckbox_.setEnabled(flag);
        if (flag) {
            AwtGuiFactory.markRequired(whenReviewAssndChoice_);
            AwtGuiFactory.markRequired(reviewerComboBox_);
        } else {
            AwtGuiFactory.markNotRequired(whenReviewAssndChoice_);
            AwtGuiFactory.markNotRequired(reviewerComboBox_);
        }
    }

    /**
     * Ignores the reviewer-modifiable box and runs the review toggle on a ThreadPool thread; the
     * finally block restores the cursor even if enableReview throws.
     */
    public void itemStateChanged(final ItemEvent ie) {
        if (ie.getSource() == reviewerModifyCheckbox_) {
            return;
        }
        ThreadPool.performWork(new Runnable() { public void run() {
            getCursorControl().set(CursorControl.WAIT);
            try {
                // Branches on the checkbox's current state rather than the event's, so real clicks
                // and the synthetic DESELECTED event from enableReview are handled alike.
                if (!reviewEnabledCheckbox_.getState()) {
                    enableReview(false);
                } else { 
                    enableReview(true);
                }
            } finally {
                getCursorControl().set(CursorControl.READY);
            }
        } } );
    }

    /**
     * Dispatches on the action command strings "OK", "Apply", "Cancel" and "Help" on a pool thread
     * with a wait cursor; the parent refresh follows doTask even when validation failed, because
     * doTask catches its own errors.
     */
    public void actionPerformed(final ActionEvent e) {
        ThreadPool.performWork(new Runnable() { public void run() {
            getCursorControl().set(CursorControl.WAIT);
            try {
                String cmdString = e.getActionCommand();

                if (cmdString.equals("OK")) {
                    GeneralUtil.println(this, "OK is pushed");
                    doTask("OK");
                    // tell the parent panel to refresh
                    if (parentPanel_ != null) {
                        parentPanel_.refresh();
                    }
                } else if (cmdString.equals("Apply")) {
                    GeneralUtil.println(this, "APPLY is pushed");
                    doTask("Apply");
                    // tell the parent panel to refresh
                    if (parentPanel_ != null) {
                        parentPanel_.refresh();
                    }
                } else if (cmdString.equals("Cancel")) {
                    GeneralUtil.println(this, "CANCEL is pushed");
                    // The help window is closed before the dialog is disposed.
                    closeHelp();
                    dispose();
                } else if (cmdString.equals("Help")) {
                    if (mode_ == DEFINE || mode_ == EDIT) {
                        ServiceGuiFrame.showHelp("Defining/Editing a Retain Component");
                    }
                }
            } finally {
                getCursorControl().set(CursorControl.READY);
            }
        } } );
    }

    // Validates the input and writes the retain component
    public void doTask(String taskType) {
        // Test if all info not empty
        // If not then go
        try {

            // When validation fails nothing is written; isDataValid has already shown its message.
            if (isDataValid()) {
                String name = nameEntry_.getText().trim();

                // A fresh object is built, so any ComponentData field not set below keeps the
                // value given by new ComponentData().
                componentData_ = new ComponentData();

                // Only the ID is upper-cased, e.g. " abc12 " is saved as "ABC12"; the other fields
                // are only trimmed.
                componentData_.setName(name.toUpperCase());
                componentData_.setRefName(refNameEntry_.getText().trim());
                componentData_.setRetainLibrary(retainLibEntry_.getText().trim());
                componentData_.setSubmitter(submitterNameEntry_.getText().trim());
                componentData_.setPhoneNumber(submitterPhoneEntry_.getText().trim());
                componentData_.setCountryCode(countryCodeEntry_.getText().trim());
                componentData_.setReviewEnabled(reviewEnabledCheckbox_.getState());
                componentData_.setDfltReviewerType(new DfltReviewerType(whenReviewAssndChoice_.getSelectedItem()));
                componentData_.setReviewer(reviewerComboBox_.getSelectedItem());
                // Relies on the overridden getSelectedItem returning the plain criterion string
                // rather than its label.
                componentData_.setAparClosingCriteria(new AparClosingCriteria(aparClosingCriteriaChoice_.getSelectedItem()));
                componentData_.setPDTProcessingEnabled(pdtCheckbox_.getState());
                componentData_.setChangeTeam(changeTeamEntry_.getText().trim());
                componentData_.setReviewerModifiable(reviewerModifyCheckbox_.getState()); 

                GeneralUtil.println(this, "preparing to write to DB...");
                // The same create call is used in both EDIT and DEFINE mode.
                ServiceAdminManager.createRetainComponent(componentData_);
                GeneralUtil.print(this, "Done");

                // Only OK closes the dialog; Apply leaves it open for more edits.
                if (taskType.equals("OK")){
                    disposePW();
                }
            }
        } catch (Exception ex) {
            // Any exception from building or writing the data is shown in a message box and not
            // rethrown, so actionPerformed carries on to the refresh.
            StringBuffer message = new StringBuffer();
            message.append("Action Failed. Please see details.");
            MessageBox.showErrorMessage(parent_, 
                      "Exception", message.toString(), ex);
        }
    }

    /**
     * Checks every field rather than stopping at the first gap, adds one line per missing item,
     * and shows them in a single box. For example, a blank ID and phone produce two lines. A
     * reviewer is required only while review is enabled, and the two Choice values are checked
     * without trimming.
     */
    protected boolean isDataValid() {
        boolean isValid = true;
        StringBuffer message = new StringBuffer("");

        if (nameEntry_.getText().trim().length() == 0) {
            message.append("Retain Component ID is required");
            message.append("\n");
            isValid = false;
        }

        if (refNameEntry_.getText().trim().length() == 0) {
            message.append("Reference name is required");
            message.append("\n");
            isValid = false;
        }

        if (retainLibEntry_.getText().trim().length() == 0) {
            message.append("Retain Library is required");
            message.append("\n");
            isValid = false;
        }

        if (countryCodeEntry_.getText().trim().length() == 0) {
            message.append("Country Code is required");
            message.append("\n");
            isValid = false;
        }

        if (changeTeamEntry_.getText().trim().length() == 0) {
            message.append("Change Team is required");
            message.append("\n");
            isValid = false;
        }

        if (submitterNameEntry_.getText().trim().length() == 0) {
            message.append("Submitter name is required");
            message.append("\n");
            isValid = false;
        }

        if (submitterPhoneEntry_.getText().trim().length() == 0) {
            message.append("Submitter phone number is required");
            message.append("\n");
            isValid = false;
        }

        if (whenReviewAssndChoice_.getSelectedItem().length() == 0) {
            message.append("When Review Assigned is required");
            message.append("\n");
            isValid = false;
        }

        if (reviewerComboBox_.getSelectedItem().trim().length() == 0 &&
            reviewEnabledCheckbox_.getState()) {
            message.append("Reviewer is required");
            message.append("\n");
            isValid = false;
        }

        if (aparClosingCriteriaChoice_.getSelectedItem().length() == 0) {
            message.append("Apar Closing Criteria is required");
            message.append("\n");
            isValid = false;
        }

        if (!isValid) {
            MessageBox.showErrorMessage(parent_, 
                "Missing Data", message.toString(), null);
        }
        GeneralUtil.println(this, "isValid=" + isValid);
        return isValid;
    }

    /**
     * Clears the combo box and refills it with trimmed names from BpsUserManager.getAllReviewers,
     * then sorts them; a null result leaves it empty, and SQL or remote exceptions go up to
     * enableReview.
     */
    private void displayReviewersData() throws SQLException, RemoteException {
        reviewerComboBox_.removeAllElements();
        Array array = BpsUserManager.getAllReviewers();
        if (array != null) {
            for (int i=0; i<array.size(); i++){
                reviewerComboBox_.add(((String)array.at(i)).trim());
            }
            reviewerComboBox_.sortElements();
        }
    }

    public static void main(String[] args) {
    }

}
