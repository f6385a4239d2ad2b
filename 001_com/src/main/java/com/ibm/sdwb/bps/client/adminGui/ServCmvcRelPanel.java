/*
 * Shows the releases of one CMVC family in a two-column list (name and in-service flag) and lets
 * an administrator edit a release, start or stop servicing it, or refresh the list. Loading goes
 * displayData(CmvcFamily) → displayData() → populateData(): the family is stored, a refresh is
 * requested, and the rows are rebuilt from the database plus CMVC. Selection callbacks switch the
 * buttons and popup items on or off by the selected release's service state, and actionPerformed
 * dispatches on the action command string. The panel keeps the current family, the loaded release
 * array and the previously selected key, so it can restore the selection after a reload.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.LibraryReleaseData;
import com.ibm.sdwb.bps.client.serviceGui.ServiceAdminManager;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class ServCmvcRelPanel
    extends KeyedMultiColumnListPanel implements ActionListener
{

    // constants
    public static String EDIT_ACTION_LABEL = "Edit...";
    /**
     * These labels double as the action commands that actionPerformed compares against; AWT menu
     * items report their label as the command when none is set, so renaming a label changes which
     * branch a click reaches.
     */
    public static String START_SERV_ACTION_LABEL = "Start Servicing...";
    public static String STOP_SERV_ACTION_LABEL = "Stop Servicing...";
    public static String REFRESH_ACTION_LABEL = "Refresh...";

    // components
    // buttons
    ActionButton editButton_;
    ActionButton startServButton_;
    ActionButton stopServButton_;
    ActionButton refreshButton_;

    // menus
    MenuItem editMenuItem_;
    MenuItem startServMenuItem_;
    MenuItem stopServMenuItem_;

    Label titleLabel_;

    /**
     * Family whose releases are listed; while it is null, displayData() shows a message instead of
     * loading anything.
     */
    private CmvcFamily cmvcFamily_ ;

    // data
    private Array libRels_ ;
    /**
     * The notebook passed here becomes the parent that the error dialogs and the edit dialog cast
     * to ServiceSettingsNotebook.
     */
    public ServCmvcRelPanel(ServiceSettingsNotebook notebook)
    {
        super(notebook);
        this.displayGui();
    }

    /**
     * Builds the GUI through the no-argument constructor, then stores the family and loads its
     * releases straight away.
     */
    public ServCmvcRelPanel(CmvcFamily familyName)
    {
        this();
        this.cmvcFamily_ = familyName;
        this.displayData();
    }

    public ServCmvcRelPanel()
    {
        this.displayGui();
    }

    /**
     * Builds the title, list, buttons and popup; the list and title label are created only when
     * absent, so an existing list is reused. Every action except refresh starts disabled and is
     * enabled only by itemSelectedAction once a row is selected.
     */
    public void displayGui()
    {

        if (titleLabel_ == null)
        {
            titleLabel_ = new Label("Family Name");
        }

        titlePanel_ = new Panel();
        titlePanel_.add(titleLabel_);

        String[] titles =
            {
            "Name",
            "In Service"};

        // headers alinements
        int[] headAlignments =
            {
            3,
            3};

        // List values alignments
        int[] listAlignments =
            {
            0,
            0};

        // Only created when the superclass has not already supplied a list, so the header and
        // alignment setup below apply to whichever list is in use.
        if (list_ == null)
        {
            list_ = new JCMultiColumnList();
        }

        this.setHeaderLabels(titles);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);

        // actionPanel_ is used immediately after this call, so it must run before the buttons are
        // added.
        setupActionPanel(true);
        // buttons
        editButton_ = new ActionButton(EDIT_ACTION_LABEL);
        editButton_.setEnabled(false);
        startServButton_ = new ActionButton(START_SERV_ACTION_LABEL);
        startServButton_.setEnabled(false);
        stopServButton_ = new ActionButton(STOP_SERV_ACTION_LABEL);
        stopServButton_.setEnabled(false);
        refreshButton_ = new ActionButton(REFRESH_ACTION_LABEL);

        // add buttons to the actioon panel
        actionPanel_.add(editButton_);
        actionPanel_.add(startServButton_);
        actionPanel_.add(stopServButton_);

        setupLayout();

        // add actions listeners
        editButton_.addActionListener(this);
        startServButton_.addActionListener(this);
        stopServButton_.addActionListener(this);
        refreshButton_.addActionListener(this);

        // add menu items to popup menu
        PopupMenu popup = new PopupMenu("Actions");
        editMenuItem_ = new MenuItem(EDIT_ACTION_LABEL);
        editMenuItem_.setEnabled(false);
        startServMenuItem_ = new MenuItem(START_SERV_ACTION_LABEL);
        startServMenuItem_.setEnabled(false);
        stopServMenuItem_ = new MenuItem(STOP_SERV_ACTION_LABEL);
        stopServMenuItem_.setEnabled(false);
        popup.add(editMenuItem_);
        popup.add(startServMenuItem_);
        popup.add(stopServMenuItem_);

        // Attaching the popup to the list gives the same Edit/Start/Stop actions through the menu,
        // all handled by actionPerformed.
        list_.add(popup);

        // add listener to menu items
        editMenuItem_.addActionListener(this);
        startServMenuItem_.addActionListener(this);
        stopServMenuItem_.addActionListener(this);

        // Single selection is required because itemSelectedAction and actionPerformed work on
        // exactly one selected release.
        setAllowMultipleSelections(false);

        // sort by release name by default
        setSortedColumnIndex(0);

    }

    /**
     * Always requests a refresh, so calling this with the family already shown still reloads it
     * from the database and CMVC.
     */
    public void displayData(CmvcFamily cf)
    {
        // The wait cursor set here is reset by displayData() on the null-family path or by
        // populateData() when it finishes or fails.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Whichever branch applies, cmvcFamily_ ends up equal to cf.
        if (this.cmvcFamily_ == null || this.cmvcFamily_ != cf)
        {
            this.cmvcFamily_ = cf;
        }

        this.setRefreshRequest(true);

        this.displayData();

    }

    /**
     * Loads only when a family is set and a refresh is pending; otherwise the current rows stay as
     * they are.
     */
    public void displayData()
    {
        if (this.cmvcFamily_ == null)
        {
            GeneralUtil.println(this, "cmvcFamily_ is null");
            MessageBox.showMessage(new Frame(), "Information", 
            5, 12, 
            "CmvcFamily is null.");

            this.setCursor(Cursor.getDefaultCursor());
            return;
        }

        // No data loaded yet, so a first call reloads even without an explicit refresh request.
        if (libRels_ == null)
        {
            this.setRefreshRequest(true);
        }

        // check if we need to populate the list again
        if (!this.getRefreshRequest())
        {
            // Nothing pending: the list is left unchanged and the cursor is not reset here.
            return ;
        }
        this.populateData();

    }

    /**
     * Rebuilds every row from scratch. The selected key is captured before clearData() so
     * addItemToMultiList can reselect the same release after the reload.
     */
    private void populateData()
    {
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // populate the panel with the releases of the selected Cmvc family
        this.setTitleLabel(this.cmvcFamily_.getName());
        selectedKey_ = this.getSelectedKey();

        // Rows are cleared before the fetch, so on any failure below the list stays empty after
        // the error dialog.
        this.clearData();

        // Each failure shows an error dialog owned by the notebook, restores the default cursor
        // and returns without adding rows; the specific exceptions are caught before the general
        // Exception so each gets its own title.
        try
        {
            // releases found in Cmvc but not in the database are included too
            libRels_ = CmvcRelease.getAllReleasesFromDBAndCmvc(cmvcFamily_);

        }
        catch (RemoteException re)
        {
            StringBuffer msg =
                            new StringBuffer(
                                            "An error occured while trying to retrieve the releases.");
            msg.append(
                            MultiColumnListPanel.NL).append(
                            "Please see details.");
            MessageBox.showErrorMessage(
                            ((ServiceSettingsNotebook) parent_),
                                            "Remote Host Error", msg.toString(),
                                            re);
            this.setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (IOException ie)
        {
            StringBuffer msg =
                            new StringBuffer(
                                            "An error occured while trying to retrieve the releases.");
            msg.append(
                            MultiColumnListPanel.NL).append(
                            "Please see details.");
            MessageBox.showErrorMessage(
                            ((ServiceSettingsNotebook) parent_),
                            "Error", msg.toString(), ie);
            this.setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (CmvcException ce)
        {
            StringBuffer msg = new StringBuffer(
                            "An error occured while trying to retrieve the releases from Cmvc.");
            msg.append(
                            MultiColumnListPanel.NL).append(
                            "Please see details.");
            MessageBox.showErrorMessage(
                            ((ServiceSettingsNotebook) parent_),
                                            "Cmvc Error", msg.toString(), ce);
            this.setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (CmvcPathException cpe)
        {
            StringBuffer msg = new StringBuffer(
                            "An error occured while trying to retrieve the releases from CMVC.");
            msg.append(
                            MultiColumnListPanel.NL).append("Please see details.");
            MessageBox.showErrorMessage(
                            ((ServiceSettingsNotebook) parent_),
                            "Cmvc Error", msg.toString(), cpe);
            this.setCursor(Cursor.getDefaultCursor());
            return;

        }
        catch (Exception oe)
        {
            StringBuffer msg = new StringBuffer(
                            "An error occured while trying to retrieve the releases.");
            msg.append(
                            MultiColumnListPanel.NL).append("Please see details.");
            MessageBox.showErrorMessage(
                            ((ServiceSettingsNotebook) parent_),
                            "Error", msg.toString(), oe);
            this.setCursor(Cursor.getDefaultCursor());
            return;

        }
        // row tracks the insertion index, which equals i here; it is the index used for
        // reselection before the list is re-sorted.
        CmvcRelease cl = null;
        int row = 0;
        // Batching defers list updates while the rows are added one by one, and must be switched
        // off again before sorting.
        list_.setBatched(true);

        for (int i = 0; i < libRels_.size(); i++)
        {
            cl = (CmvcRelease) libRels_.at(i);
            this.addItemToMultiList(cl, row);
            row++;
        }
        list_.setBatched(false);
        // Re-sorting after each reload keeps the user's chosen column order, column 0 (name) by
        // default.
        this.sortByColumn(this.getSortedColumnIndex());
        this.setCursor(Cursor.getDefaultCursor());

    }

    /**
     * add one relesae item to the list
     * 
     * @param item
     *            release
     * @param row
     *            row index of the added item
     */
    protected void addItemToMultiList(CmvcRelease item, int row)
    {

        // Create the vector and add the column cells to it.

        JCVector cells = new JCVector();

        // The second cell is the text "true" or "false" from the release's in-service flag.
        cells.addElement(item.getName());
        cells.addElement(new Boolean(item.isInService()).toString());
        list_.addItem(cells);

        // Add release object to the hash table...

        hashtable_.put(getKey(cells), item);

        // If the item is the selected item, select
        // the row that was just added...

        if (selectedKey_ != null)
        {
            // Matching the key saved before the reload reselects the same release, such as one
            // just started or stopped, after a refresh.
            if (selectedKey_.equals(getKey(cells)))
            {
                select(row);
            }
        }
    }

    /**
     * Enables/disables the buttons and menu items according to the
     * service state of the selected release.
     */
    public void itemSelectedAction()
    {
        // A release in service can be stopped or edited; one out of service can only be started,
        // so Edit is enabled only for in-service releases.
        CmvcRelease cr = (CmvcRelease) getSelectedObject();
        if (cr.isInService())
        {
            startServButton_.setEnabled(false);
            startServMenuItem_.setEnabled(false);
            stopServButton_.setEnabled(true);
            stopServMenuItem_.setEnabled(true);
            editButton_.setEnabled(true);
            editMenuItem_.setEnabled(true);
        }
        else
        {
            startServButton_.setEnabled(true);
            startServMenuItem_.setEnabled(true);
            stopServButton_.setEnabled(false);
            stopServMenuItem_.setEnabled(false);
            editButton_.setEnabled(false);
            editMenuItem_.setEnabled(false);
        }
    }

    /**
     * Disables all buttons and menu items when nothing is selected.
     */
    public void itemDeselectedAction()
    {
        // Leaves only Refresh usable, since every other action needs a selected release.
        editButton_.setEnabled(false);
        editMenuItem_.setEnabled(false);
        startServButton_.setEnabled(false);
        startServMenuItem_.setEnabled(false);
        stopServButton_.setEnabled(false);
        stopServMenuItem_.setEnabled(false);
    }

    /**
     * Handles the edit, start servicing, stop servicing and refresh actions.
     */

    public void actionPerformed(ActionEvent e)
    {
        // Every branch restores the default cursor before returning, either in its error handler
        // or at the end of the method.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String cmd = e.getActionCommand();
        CmvcRelease selectedObject = (CmvcRelease) this.getSelectedObject();
        if (cmd.equals(EDIT_ACTION_LABEL))
        {
            GeneralUtil.println(this, "Edit button is clicked");

            // The check is here because edit is also reachable from the popup menu.
            if (selectedObject == null)
            {
                MessageBox.showMessage(new Frame(), "Information", 
                5, 12, 
                "No Item is selected, please try again.");

                this.setCursor(Cursor.getDefaultCursor());
                return;
            }

            if ((ServiceSettingsNotebook) parent_ != null)
            {
                try {
                    // Rereads the release from the database by name and family so the dialog shows
                    // the stored auto-sysroute setting rather than the value held in the list; if
                    // the read fails the dialog is not opened.
                    CmvcRelease cmvcRelFromDB = new CmvcRelease(selectedObject.getName(),selectedObject.getFamilyName());
                    selectedObject.setAutoSysroute(cmvcRelFromDB.autoSysroute());
                } catch(SQLException se) {
                    StringBuffer msg = new StringBuffer("An error occured while trying to retrieve the releases.");
                    msg.append(MultiColumnListPanel.NL).append("Please see details.");
                    MessageBox.showErrorMessage((ServiceSettingsNotebook) parent_, "Error", msg.toString(), se);
                    this.setCursor(Cursor.getDefaultCursor());
                    return;
                }
                // With no notebook parent the dialog is owned by a new Frame instead.
                new DialogCmvcRel((ServiceSettingsNotebook) parent_, 
                "BPS - Edit CMVC Release", selectedObject, this, 
                1).setVisible(true);
            }
            else
            {
                new DialogCmvcRel(new Frame(),
                "BPS - Edit CMVC Release", selectedObject, this, 
                1).setVisible(true);
            }

        }
        else if (cmd.equals(START_SERV_ACTION_LABEL))
        {
            GeneralUtil.println(this, "START_SERV_ACTION_LABEL button is clicked");
            // The flag is set on the listed object before writing, so if the write fails that
            // object keeps the new value until the next reload; on success refresh() rebuilds the
            // rows and itemSelectedAction swaps the enabled actions.
            selectedObject.setInService(true);
            try
            {
                selectedObject.writeToDBAndCmvc();
                // refresh the list
                this.refresh();
            }
            catch (SQLException se)
            {
                StringBuffer msg =
                                new StringBuffer(
                                                "An error occured while trying to update the database.");
                msg.append(
                                MultiColumnListPanel.NL).append(
                                "Please see details.");
                MessageBox.showErrorMessage(
                                ((ServiceSettingsNotebook) parent_),
                                "Database Error", msg.toString(), se);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            catch (CmvcException ce)
            {
                StringBuffer msg =
                                new StringBuffer(
                                                "An error occurred while trying to update Cmvc.");
                msg.append(
                                MultiColumnListPanel.NL).append(
                                "Please see details.");
                MessageBox.showErrorMessage(
                                ((ServiceSettingsNotebook) parent_),
                                "Cmvc Error", msg.toString(), ce);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
        }
        else if (cmd.equals(STOP_SERV_ACTION_LABEL))
        {
            GeneralUtil.println(this, "STOP_SERV_ACTION_LABEL button is clicked");
            try 
            {
                // Browse existing CompRel maps for this LibRel
                LibraryReleaseData libRelData = 
                    ServiceAdminManager.getLibraryRelease(selectedObject.getName(),
                                                          selectedObject.getFamilyName());
                Array compRelNames = libRelData.getCompRelNames(); 
                if (!compRelNames.isEmpty())
                {
                    StringBuffer message = new StringBuffer("You have stopped servicing on the Library Release ");
                    message.append(selectedObject.getName());
                    message.append("\n");
                    message.append("The following Retain Release(s) that are mapped to this \n");
                    message.append("Library Release will be deactivated:\n\n"); 
                    StringBuffer sb = new StringBuffer();
                    // Each element is a Pair whose first value is the Retain component name and
                    // whose second is the Retain release name, giving one line per mapping in the
                    // message.
                    ArrayIterator compRelIter = compRelNames.begin();
                    while(compRelIter.hasMoreElements())
                    {
                        Pair pair = (Pair)compRelIter.nextElement();
                        String compName = (String)pair.first;
                        String relName = (String)pair.second;
                        sb.append("Retain Component: ");
                        sb.append(compName);
                        sb.append("    Retain Release: ");
                        sb.append(relName);
                        sb.append("\n");
                    }
                    message.append(sb.toString());
                    message.append("\n");
                    message.append("This is an information message, no action is required.\n");
                    // Only informational: the stop proceeds after this message whatever the user
                    // does with it.
                    MessageBox.showNotificationMessage(((ServiceSettingsNotebook) parent_), message.toString());
                }
                
                // Stopping goes through ServiceAdminManager with the release converted to
                // LibraryReleaseData, unlike starting, which writes the release object directly.
                ServiceAdminManager.stopServicing(selectedObject.toLibraryReleaseData());

                this.refresh();
            }
            catch (SQLException se)
            {
                StringBuffer msg =
                                new StringBuffer(
                                                "An error occured while trying to update the database.");
                msg.append(
                                MultiColumnListPanel.NL).append(
                                "Please see details.");
                MessageBox.showErrorMessage(
                                ((ServiceSettingsNotebook) parent_),
                                "Database Error", msg.toString(), se);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            catch (CmvcException ce)
            {
                StringBuffer msg =
                                new StringBuffer(
                                                "An error occurred while trying to update Cmvc.");
                msg.append(
                                MultiColumnListPanel.NL).append(
                                "Please see details.");
                MessageBox.showErrorMessage(
                                ((ServiceSettingsNotebook) parent_),
                                "Cmvc Error", msg.toString(), ce);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            catch (RemoteException re)
            {
                StringBuffer msg =
                                new StringBuffer(
                                                "A remote error occured. ");
                msg.append(
                                MultiColumnListPanel.NL).append(
                                "Please see details.");
                MessageBox.showErrorMessage(
                                ((ServiceSettingsNotebook) parent_),
                                "Remote Error", msg.toString(), re);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
        }
        else if (cmd.equals(REFRESH_ACTION_LABEL))
        {
            // Reloads the list; the selection is restored by key as in populateData.
            this.refresh();
        }

        // Reached by the refresh branch and by the successful edit, start and stop paths.
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Sets the title label text to the family name.
     */
    public void setTitleLabel(String familyName)
    {
        // Guarded so it does nothing if the label is absent; displayGui normally creates it first.
        if (titleLabel_ != null)
        {
            titleLabel_.setText(familyName);
        }
    }

    /**
     * Returns the text last set by setTitleLabel, or "Family Name" before any family has been
     * loaded.
     */
    public String getTitleLable()
    {
        return titleLabel_.getText();
    }

    /**
     * Only stores the family and does not request a refresh; a later displayData() reloads only if
     * a refresh is pending or nothing was loaded yet.
     */
    public void setCmvcFamily(CmvcFamily cf)
    {
        GeneralUtil.println(this, "set cmvcFamily");
        this.cmvcFamily_ = cf;
    }

    public CmvcFamily getCmvcFamily()
    {
        return this.cmvcFamily_;
    }
}
