/*
 * Shows the RETAIN releases of one component in a sortable single-selection list and drives the
 * define, edit, delete, activate, poll-settings and pull-APAR actions on them. Construction builds
 * the list and buttons through displayGui. Rows appear only once componentData_ is set and a
 * refresh is requested; populateData then fetches the releases from ServiceAdminManager and adds
 * one row per release. Selection callbacks enable buttons according to whether the selected
 * release is active. Button presses run in actionPerformed on a ThreadPool worker, which opens
 * dialogs or calls the server with this panel as owner and holds the wait cursor for the length of
 * each action.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 *  This panel is used to display information for Retain Release for a particular ReleasePanel
 */
public class SaRetainReleasePanel
    extends KeyedMultiColumnListPanel
    implements ActionListener {

    final static String YES = "yes";
    final static String NO = "No";

    final static int NUM_OF_COLUMNS = 5;

    /**
     * Column positions of the row cells built in addItemToMultiList; RELEASEID_C_INDEX is also the
     * default sort column.
     */
    final static int RELEASEID_C_INDEX = 0;
    final static int REFERENCENAME_C_INDEX = 1;
    final static int LASTPOLLDATE_C_INDEX = 2;
    final static int ACTIVATED_C_INDEX = 3;
    final static int REVIEWERID_C_INDEX = 4;

    /**
     * The labels double as action commands: actionPerformed compares the event's command string
     * against them, so changing a label's text changes which branch runs.
     */
    final static String DEFINE_ACTION_LABEL = "Define...";
    final static String EDIT_ACTION_LABEL = "Edit...";
    final static String DELETE_ACTION_LABEL = "Delete";
    final static String POLL_ACTION_LABEL = "Poll settings...";
    final static String PULL_ACTION_LABEL = "Pull Apars...";
    final static String ACTIVATE_ACTION_LABEL = "Activate...";
    final static String REFRESH_ACTION_LABEL = "Refresh";

    ActionButton defineButton_ = new ActionButton(DEFINE_ACTION_LABEL);
    ActionButton editButton_ = new ActionButton(EDIT_ACTION_LABEL);
    ActionButton deleteButton_ = new ActionButton(DELETE_ACTION_LABEL);
    ActionButton activateButton_ = new ActionButton(ACTIVATE_ACTION_LABEL);
    ActionButton pollSettingsButton_ =
        new ActionButton(POLL_ACTION_LABEL);
    ActionButton pullAparsButton_ = new ActionButton(PULL_ACTION_LABEL);

    /**
     * Component whose releases are listed; while it is null, displayData shows nothing.
     */
    private ComponentData componentData_;
    /**
     * Owner frame for dialogs and message boxes. It is null under the no-argument constructor, in
     * which case most dialogs get a new Frame and the cursor is not changed.
     */
    Frame parentFrame_;

    /**
     * Set of ReleaseData fetched by the latest populateData; its iteration order fixes the row
     * index passed to addItemToMultiList, before any sorting.
     */
    private HashSet rels_;

    /**
     * Create a SaRetainReleasePanel
     */
    public SaRetainReleasePanel() {
        // Without a SaPanel there is no parent frame and no component, so the panel stays empty
        // until setComponentData is called.
        displayGui();
    }

    public SaRetainReleasePanel(SaPanel saPanel) {
        super(saPanel);
        parentFrame_ = saPanel.getServiceGuiFrame();
        displayGui();
    }

    /**
     * Create a SaRetainReleasePanel with a RetainComponent object
     * associated with it.
     */
    public SaRetainReleasePanel(SaPanel saPanel,
                                ComponentData rc) {
        super(saPanel);
        parentFrame_ = saPanel.getServiceGuiFrame();
        displayGui();
        // componentData_ is assigned after displayGui so that the list exists before displayData
        // fills it.
        componentData_ = rc;
        displayData();
    }

    public SaRetainReleasePanel(SaPanel saPanel,
                                String retainComponentName) {
        super(saPanel);
        parentFrame_ = saPanel.getServiceGuiFrame();
        displayGui();
        // If building the component data fails, the panel keeps a null component and shows no
        // rows.
        try {
            componentData_ = new ComponentData();
            componentData_.setName(retainComponentName);
        } catch (Exception e) {
            GeneralUtil.println(this, "Other Exception is caught.");
            componentData_ = null;
            return;
        }
        displayData();
    }

    /**
     * Builds the four-column list and adds the six action buttons with this panel as their
     * listener. It ends with every button except Define disabled. An existing list_ is reused
     * rather than replaced.
     */
    public void displayGui() {
        String[] columnLabels =
            { "Retain Release ID", "Reference Name", "Last Poll Date", "Activated"
        };
        int[] headAlignments =
            { 3, 3, 3, 3
        };
        int[] listAlignments = { 0, 0, 0, 0 };

        //create JMultiColumnList instance and set alignments
        if (list_ == null)
            list_ = new JCMultiColumnList();
        setHeaderLabels(columnLabels);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);

        // set the action panel
        setupActionPanel(true);

        // Define needs no selection, so it is never disabled by the methods below.
        actionPanel_.add(defineButton_);

        actionPanel_.add(editButton_);
        actionPanel_.add(deleteButton_);
        actionPanel_.add(activateButton_);
        actionPanel_.add(pollSettingsButton_);
        actionPanel_.add(pullAparsButton_);

        defineButton_.addActionListener(this);
        editButton_.addActionListener(this);
        deleteButton_.addActionListener(this);
        activateButton_.addActionListener(this);
        pollSettingsButton_.addActionListener(this);
        pullAparsButton_.addActionListener(this);

        //now, let's set up the titlePanel
        setupTitlePanel(false);

        setupLayout();
        setAllowMultipleSelections(false);

        //set default sortColumn
        setSortedColumnIndex(RELEASEID_C_INDEX);

        disableMenuItems();
    }

    /**
     * Refetches only when a component is set and a refresh has been requested; otherwise the
     * current rows are left as they are.
     */
    public void displayData() {
        //it is possible that the componentData is not set yet, if that happens,
        //we should return quietly
        if (componentData_ == null)
            return;

        //if we don't need to refresh, we display quietly
        if (!getRefreshRequest())
            return;

        populateData();
    }

    private void populateData() {

        // The selected key is saved before clearData so that addItemToMultiList can reselect the
        // same release after the rows are rebuilt.
        selectedKey_ = getSelectedKey();
        clearData();

        //get the data from BPS
        try {
            // On failure an error box is shown and the list is left cleared with the buttons
            // disabled. The refresh request is still set, so the next displayData retries.
            rels_ = ServiceAdminManager.getAllRetainReleases(componentData_);
        } catch (Exception oe) {
            MessageBox.showErrorMessage((parentFrame_
                == null) ?
                new Frame() : parentFrame_,
                "Error",
                "Action Failed. Please see details.",
                oe);
            disableMenuItems();
            return;
        }

        // A null or empty result also leaves the list cleared and the refresh request set.
        if ((rels_ == null) || (rels_.size() == 0)) {
            disableMenuItems();
            return;
        }

        ReleaseData rr = null;
        int row = 0;

        // Rows are added between setBatched(true) and setBatched(false), and are sorted by the
        // current sort column only afterwards.
        setBatched(true);

        HashSetIterator iter = rels_.begin();
        while (iter.hasMoreElements()) {
            rr = (ReleaseData) iter.nextElement();
            addItemToMultiList(rr, row);
            row++;
        } //while

        setBatched(false);
        sortByColumn(getSortedColumnIndex());

        //set refresh as false
        setRefreshRequest(false);

        //if nothing is selected, we need to disable all
        //menu items. If a row is selected, we will enable it later.
        if (getSelectedObject() == null) {
            disableMenuItems();
        }
    }

    /**
     * Disables every button except Define; disableAllMenuItems and itemDeselectedAction both
     * delegate here.
     */
    public void disableMenuItems() {
        deleteButton_.setEnabled(false);
        editButton_.setEnabled(false);
        pollSettingsButton_.setEnabled(false);
        pullAparsButton_.setEnabled(false);
        activateButton_.setEnabled(false);
    }

    public void disableAllMenuItems() {
        disableMenuItems();
    }

    /**
     * Casts getSelectedObject directly, so a release must be selected; itemSelectedAction calls it
     * only after a selection. For an active release, poll and pull are enabled and activate is
     * disabled; an inactive release gets the reverse.
     */
    public void enabMItemsIfRelIsActive() {
        if (((ReleaseData) getSelectedObject()).isActive()) {
            pollSettingsButton_.setEnabled(true);
            pullAparsButton_.setEnabled(true);
            activateButton_.setEnabled(false);
        } else {
            pollSettingsButton_.setEnabled(false);
            pullAparsButton_.setEnabled(false);
            activateButton_.setEnabled(true);
        }
    }

    public void itemDeselectedAction() {
        disableMenuItems();
    }

    /**
     * Delete and Edit need only a selection; the other buttons depend on the release's active
     * state.
     */
    public void itemSelectedAction() {
        deleteButton_.setEnabled(true);
        editButton_.setEnabled(true);
        enabMItemsIfRelIsActive();
    }

    /**
     * Cells follow the column indexes: name, reference name, last poll date text, and the active
     * flag as "true" or "false". hashtable_ maps the key computed from these cells back to the
     * ReleaseData. getLastPollDate must not return null, or toString throws.
     */
    protected void addItemToMultiList(final ReleaseData item, int row) {

        JCVector cells = new JCVector();

        //put the data in the jcmultilist
        cells.addElement(item.getName());
        cells.addElement(item.getRefName());
        cells.addElement(item.getLastPollDate().toString());
        cells.addElement(new Boolean(item.isActive()).toString());

        //put the row into the correct place in the multilist.
        list_.addItem(cells);
        hashtable_.put(getKey(cells), item);

        //if this is the selected row, then select it now.
        if ((selectedKey_ != null) && selectedKey_.equals(getKey(cells))) {
            // row is the insertion count from populateData, and this selection happens before the
            // later sort.
            select(row);
        }
    }

    /*
     * Delete retain release process
     */
    public void deleteRetainRelease() {

        // Relies on a selected release. If the server delete succeeds and the release was mapped
        // to a library release whose component release list is now empty, that library release is
        // marked out of service and updated. The library release panel is then refreshed if it has
        // a family. Any exception shows an error box and skips removeSelectedObject, so the row
        // stays in the list.
        ReleaseData obj = (ReleaseData) getSelectedObject();

        try {

            ServiceAdminManager.deleteRetainRelease(obj);

            /*
             * If this Retain Release was mapped to a CMVC release that has no component
             * releases left, take that library release out of service */
            if (obj.isMapped()) {
                String cmvcRelName = obj.getCmvcRelName();
                LibraryReleaseData relData = ServiceAdminManager.getLibraryRelease(cmvcRelName, obj.getFamilyName());
                relData.setName(cmvcRelName);
                relData.setFamilyName(obj.getFamilyName());
                if (relData.getCompRelNames().isEmpty()) {
                    relData.setInService(false);
                    ServiceAdminManager.updateLibraryRelease(relData);

                    // Updating GUI of Library Release
                    SaPanel p = (SaPanel) parent_;
                    SaLibraryReleasePanel crP =
                        p.getLibraryReleasePanel();

                    FamilyData f = crP.getFamilyData();
                    if (f != null)
                        crP.refresh();
                }
            }

            // The row is removed only after every server call above has succeeded.
            removeSelectedObject();

        } catch (Exception e) {
            StringBuffer message = new StringBuffer();
            message.append(
                "An exception occurred  when deleting RetainRelease. Please see detail.");

            MessageBox.showErrorMessage(parentFrame_,
                "Exception",
                message.toString(),
                e);
        }
    }

    /*
     * Sets the componentData associated with this panel
     * @param rc
     */
    public void setComponentData(ComponentData rc) {
        // Replaces the component and then calls refresh, so the rows follow the new component.
        GeneralUtil.println(this, "Set Retain Component");
        componentData_ = rc;
        refresh();
    }

    /*
     * Returns the componentData associated with this panel
     */
    public ComponentData getComponentData() {
        return componentData_;
    }

    /**
     * Does nothing for a release that is already active. The outcome text is built up in message.
     * On failure an error box is shown first, and in both cases a notification with the message
     * follows. actionPerformed refreshes afterwards so the Activated column and buttons match the
     * new state.
     */
    public void doActivate() {
        ReleaseData rr = null;

        StringBuffer message = new StringBuffer("");
        rr = (ReleaseData) getSelectedObject();

        if (rr.isActive())
            return;

        try {
            ServiceAdminManager.activateRetainRelease(rr);
            message.append("Retain Release Successfully Activated.");
        }

        catch (Exception oe) {
            message.append(
                "This action could not be completed due to Exception. Please see details.");

            if (parentFrame_ != null)
                MessageBox.showErrorMessage(parentFrame_,
                    "Database Error",
                    message.toString(),
                    oe);
            else
                MessageBox.showErrorMessage(new Frame(),
                    "Database Error",
                    message.toString(),
                    oe);
        }
        if (parentFrame_ != null)
            MessageBox.showNotificationMessage(parentFrame_,
                message.toString());
        else
            MessageBox.showNotificationMessage(new Frame(),
                message.toString());
    }

    public static void main(String[] args) {

    }

    /**
     * Button work runs on a ThreadPool worker, off the AWT event thread, with e captured as final
     * for the Runnable. parentFrame_ is cast to ServiceGuiFrame to reach its cursor control, so a
     * non-null parent frame must be of that type.
     */
    public void actionPerformed(final ActionEvent e) {
        ThreadPool.performWork(new Runnable() {
            public void run() {
                String cmd = e.getActionCommand();

                if (parentFrame_ != null)
                    ((ServiceGuiFrame) parentFrame_).
                        getCursorControl().set(CursorControl.WAIT);
                try {
                    if (cmd.equals(DEFINE_ACTION_LABEL)) {
                        ReleaseData rd = new ReleaseData();
                        // The new release gets the current component's name, so getComponentData
                        // must be non-null when Define is pressed.
                        rd.setRetainCompName(getComponentData().getName()); // 	associates it with the parent

                        new DialogRetainRelease(parentFrame_ == null ?
                            new Frame() :
                            parentFrame_,
                            "BPS - Define Retain Release",
                            rd,
                            SaRetainReleasePanel.this,
                            DialogRetainRelease.DEFINE).setVisible(true);
                    } else if (cmd.equals(EDIT_ACTION_LABEL)) {
                        GeneralUtil.println(SaRetainReleasePanel.this, "Edit is pushed.");

                        // Pressing Edit with no selection shows an information box instead of
                        // opening the dialog.
                        if (getSelectedObject() == null) {
                            MessageBox.showMessage(new Frame(),
                                "Information",
                                5,
                                12,
                                "No Item is selected, please try again.");
                        } else {
                            new DialogRetainRelease(parentFrame_ == null ?
                                new Frame() :
                                parentFrame_,
                                "BPS - Edit Retain Release",
                                (ReleaseData) getSelectedObject(),
                                SaRetainReleasePanel.this,
                                DialogRetainRelease.EDIT).setVisible(true);
                        }
                    } else if (cmd.equals(POLL_ACTION_LABEL)) {
                        GeneralUtil.println(SaRetainReleasePanel.this, "Poll Action is pushed.");
                        ReleaseData rr =
                            (ReleaseData) getSelectedObject();
                        // Returning here still runs the finally block, which restores the cursor.
                        if (rr == null)
                            return;
                        // Polling is blocked while the last poll date, compared via getCoreDate,
                        // is later than today. For example, a last poll date set to tomorrow makes
                        // after() true, so the warning is shown and the settings dialog is not
                        // opened.
                        if (BpsDateTextField.getCoreDate(
                            rr.getLastPollDate()).after(BpsDateTextField.getCoreDate(new Date()))) {
                            MessageBox.showMessage(parentFrame_,
                                "Warning Message",
                                1,
                                11,
                                new StringBuffer().
                                append("Polling has been disabled on this RETAIN release until ").
                                append(rr.getLastPollDate()).append(".\n").
                                append("Please contact your BPS administrator.\n").
                                toString());
                            return;
                        }
                        new SaPollingSettings(SaRetainReleasePanel.this,
                            "BPS - Polling Settings",
                            rr).setVisible(true);
                    } else if (cmd.equals(PULL_ACTION_LABEL)) {
                        ReleaseData rr = (ReleaseData) getSelectedObject();
                        if (rr == null)
                            return;
                        // Uses the same date test as Poll with the branches reversed: the pull
                        // dialog opens only when the last poll date is not after today.
                        if (!BpsDateTextField.getCoreDate(rr.getLastPollDate()).after(BpsDateTextField.getCoreDate(new Date()))) {
                            GeneralUtil.println(SaRetainReleasePanel.this, "Pull Action is pushed.");
                            new SaPullApars(SaRetainReleasePanel.this,
                                "BPS - Pull Apars",
                                rr).setVisible(true);
                        } else {
                            MessageBox.showMessage(parentFrame_,
                                "Warning Message",
                                1,
                                11,
                                new StringBuffer().
                                append("Polling has been disabled on this RETAIN release until ").
                                append(rr.getLastPollDate()).append(".\n").
                                append("Please contact your BPS administrator.\n").
                                toString());
                        }
                    } else if (cmd.equals(ACTIVATE_ACTION_LABEL)) {
                        GeneralUtil.println(SaRetainReleasePanel.this,
                            "Activate is pushed.");
                        doActivate();
                        // Refreshes after activation so that the list and buttons show the new
                        // state.
                        refresh();
                    } else if (cmd.equals(DELETE_ACTION_LABEL)) {
                        MessageBox messageBox = new MessageBox(parentFrame_,
                            "Delete");
                        String message =
                            "Do you want to delete this Retain Release?";

                        int res =
                            messageBox.show(message, 6, 10);
                        // Only a result of 1 from the confirmation box leads to deletion.
                        if (res == 1) {
                            deleteRetainRelease();
                        }
                    } else if (cmd.equals(REFRESH_ACTION_LABEL)) {
                        if (parentFrame_ != null)
                            parentFrame_.setCursor(GuiConstants.WAIT_CURSOR);
                        GeneralUtil.println(SaRetainReleasePanel.this, "Refresh is pushed.");
                        refresh();
                    }
                } finally {
                    // Restores the ready cursor even when an action returns early or throws.
                    if (parentFrame_ != null)
                        ((ServiceGuiFrame) parentFrame_).
                            getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }
}
