/*
 * Shows defects in a ten-column sortable list with three action buttons, which are enabled only
 * while a row is selected. Data comes either from an array passed to displayData(Array) or from a
 * filter stored in the parent DefectsPanel and fetched by getDefectsArray. getDefectsArray asks
 * the service server only when the cache is empty, the filter has changed or a refresh was
 * requested. populateData rebuilds the rows, reselects the row whose key was selected before and
 * clears the refresh and filter-changed flags. Button clicks hand work back to the parent on pool
 * threads, and selection changes switch the parent's tabs on or off.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class DefectPanel1 extends KeyedMultiColumnListPanel {
    ActionButton addRemarksButton_;

    ActionButton createAparButton_;

    ActionButton attachAparButton_;

    /**
     * Cached result of the last server fetch or displayData(Array) call; null means nothing is
     * loaded, and getDefectsArray reuses it while no refresh is pending.
     */
    Array defectsArray_;

    /**
     * Set when a new filter arrives and cleared by populateData after a non-empty fill; while it
     * is true, the next getDefectsArray call goes to the server.
     */
    boolean filterChanged_;

    public DefectPanel1() {

        displayGui();
    }

    public DefectPanel1(DefectsPanel panel) {
        super(panel);
        displayGui();
    }

    public void displayGui() {
        // The ten labels, the two alignment arrays below and the ten cells built in
        // addItemToMultiList must keep the same count and order, so adding a column means changing
        // all four.
        String[] columnLabels = {"Name", "Family", "Component", "Release",
          "Owner", "Severity", "State", "APAR Pending", "Abstract", "Apar Names"};

        int[] headAlignments = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
        int[] listAlignments = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // The superclass may already have created the list; a new one is made only if it has not.
        if (list_ == null) {
            list_ = new JCMultiColumnList();
        }

        setHeaderLabels(columnLabels);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);

        setupActionPanel(true);

        //create the three action buttons
        addRemarksButton_ = new ActionButton("Add Remarks");
        createAparButton_ = new ActionButton("Create APARs");
        attachAparButton_ = new ActionButton("Attach APAR");

        // Each button runs its task on a pool thread so the AWT event thread is not blocked. The
        // cursor is set to WAIT before the task and back to READY in finally, so it is restored even if
        // doTask throws.
        addRemarksButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                //run the task on a worker thread
                ThreadPool.performWork(new Runnable() {
                    public void run() {

                        ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);
                        // Each button passes its own number to the parent's doTask: 2 for Add
                        // Remarks, 6 for Create APARs and 5 for Attach APAR.
                        try {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).doTask(2);
                        } finally {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
                        }
                    }
                });

            }
        });

        createAparButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                //run the task on a worker thread
                ThreadPool.performWork(new Runnable() {
                    public void run() {

                        ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);
                        try {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).doTask(6);
                        } finally {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
                        }
                    }
                });

            }
        });

        attachAparButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                //run the task on a worker thread
                ThreadPool.performWork(new Runnable() {
                    public void run() {

                        ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);
                        try {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).doTask(5);
                        } finally {
                            ((DefectsPanel) DefectPanel1.this.getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
                        }
                    }
                });

            }
        });
        actionPanel_.add(addRemarksButton_);
        actionPanel_.add(createAparButton_);
        actionPanel_.add(attachAparButton_);

        setupTitlePanel(false);
        setupLayout();

        //only one defect may be selected in the list
        setAllowMultipleSelections(false);

        // set the sort indicator to certain column
        setSortedColumnIndex(0);

        // The buttons must exist before this call; they stay off until itemSelectedAction turns
        // them on.
        setButtonsEnabled(false);
    }

    /**
     * Bypasses the server: the given array becomes the cache and is shown at once, and a null
     * array only clears the list.
     */
    public void displayData(Array defects) {

        defectsArray_ = defects;
        setRefreshRequest(true);
        populateData();

    }

    /**
     * Stores the filter in the parent first, because getDefectsArray reads it back from there; the
     * two flags force a fresh server fetch.
     */
    public void displayData(DefectFilter filter) {
        ((DefectsPanel) parent_).setDefectFilter(filter);
        filterChanged_ = true;
        setRefreshRequest(true);
        displayData();
    }

    /**
     * Decides whether to fetch and redraw. For example, with a cached array, no filter change and
     * no refresh request, both tests fail and the list is left as it is. With a new filter,
     * getDefectsArray queries the server, and a null answer clears the list.
     */
    public void displayData() {
        //first check if the data is in the cache and if we need to refresh the
        // list

        if (defectsArray_ == null || filterChanged_ || getRefreshRequest() == true) {
            // test to see if data exists whithout displaying anything
            if (getDefectsArray() == null) {
                clearData();
                return;
            }
            // Reaching here with the flag off means the cache was empty or the filter changed, so
            // the flag is raised to get past the check below.
            if (getRefreshRequest() == false) {
                setRefreshRequest(true);
            }
        }

        if (getRefreshRequest() == false) {
            return;
        }
        populateData();
    }

    private void populateData() {
        //store the previously selected item's key if possible
        selectedKey_ = getSelectedKey();
        // The selected key is saved before clearData empties the list, so addItemToMultiList can
        // select the same defect again after the rebuild.
        clearData();
        setButtonsEnabled(false);
        if (defectsArray_ == null) {
            selectedKey_ = null;
            return;
        }
        if (defectsArray_.size() == 0)
            ;
        else {
            // row counts only the rows actually added, so it matches the list position when null
            // entries are skipped: with [a, null, b], b goes to row 1.
            int row = 0;
            //setup batching on by using this call
            setBatched(true);
            for (int i = 0; i < defectsArray_.size(); i++) {
                DefectData data = (DefectData) defectsArray_.at(i);
                if (data != null) {
                    addItemToMultiList(data, row);
                    row++;
                }
            }
            //turn off batching and set the new count of records
            setBatched(false);

            // Rows are added in array order, so the current sort is applied again once batching
            // ends.
            sortByColumn(getSortedColumnIndex());
            // The flags are cleared only after a non-empty fill; an empty array leaves them set,
            // so the next displayData call asks the server again.
            setRefreshRequest(false);
            setFilterChanged(false);

            return;
        }

        if (defectsArray_ == null) {
            GeneralUtil.println(this, "DefectsArray is null");

            MessageBox.showMessage(((DefectsPanel) parent_).getServiceGuiFrame(),
              "No Defect Data", 1,
              11,
              "Null return from server,No DEFECT Data can be shown.");

        } else if (defectsArray_.size() == 0) {
            // An empty array reaches here after the list has been cleared, and the user is told
            // there is nothing to show.
            MessageBox.showMessage(((DefectsPanel) parent_).getServiceGuiFrame(),
              "No Defect Data", 1,
              11, "No DEFECT Data can be shown.");

        }
    }

    public void addItemToMultiList(DefectData item, int row) {
        JCVector cells = new JCVector();
        // Name, family, release and owner are trimmed, so they must be non-null; component, state
        // and abstract are joined to "" and show "null" when missing.
        cells.addElement("" + item.getName().trim()); // defect  name

        cells.addElement("" + item.getFamilyName().trim()); //Family 
        cells.addElement("" + item.getCmvcCompName()); //Component
        cells.addElement("" + item.getCmvcRelName().trim()); //Release
        cells.addElement("" + item.getOwner().trim()); //Owner
        cells.addElement("" + item.getSeverity()); //Severity
        cells.addElement("" + item.getState());
        // The APAR-pending cell holds a Boolean object, unlike the string cells around it.
        cells.addElement(new Boolean(item.isCreatePending())); //APAR pending
        cells.addElement("" + item.getAbstract()); //Abstract

        //add apar names
        String aparList = "";
        HashSet list = item.getListOfAparNames();
        if (list != null) {
            HashSetIterator iter = list.begin();
            int counter = 0;
            // A separator goes before every name except the first, so {"A1", "A2"} becomes "A1,
            // A2" in the set's iteration order; an empty or null set leaves the cell blank.
            while (iter.hasMoreElements()) {
                //need to add a character to separate the string list
                if (counter != 0) {
                    aparList += ", ";
                }
                String aparName = (String) iter.nextElement();
                aparList += aparName;
                counter++;
            }
        }
        cells.addElement("" + aparList);

        list_.addItem(cells);
        // Maps the row's key to its DefectData so the defect behind a row can be found by that
        // key.
        hashtable_.put(getKey(cells), item);
        //reselect the previously selected item
        if (selectedKey_ != null && selectedKey_.equals(getKey(cells))) {
            // Only the row whose key equals the key saved in populateData is selected again.
            select(row);
        }
    }

    public Array getDefectsArray() {
        // Uses the same staleness test as displayData; when it fails, the cached array is returned
        // without contacting the server.
        if (defectsArray_ == null || filterChanged_ || getRefreshRequest() == true) {
            GeneralUtil.println(this, "Invoke getDefectsArray()");
            // A null filter or a family name that is empty or all spaces skips the server: null is
            // returned and the cache is not touched. The family name itself must be non-null for
            // trim.
            DefectFilter filter = ((DefectsPanel) parent_).getDefectFilter();

            //if filter is null, do not invoke service Server.
            if (filter == null || filter.getFamilyName().trim().length() == 0) {

                if (filter == null)
                    GeneralUtil.println(this, "filter is null");
                else if (filter.getFamilyName().trim().length() == 0)
                    GeneralUtil.println(this, "filter's familyName is null");

                return (Array) null;
            } else {

                try {
                    ServiceGuiInterface sgs = ServerHandler.getServiceGuiServer();

                    GeneralUtil.println(this, "preparing to get data...");

                    // listDefects may return null or an empty array, and either one is stored as
                    // the new cache.
                    defectsArray_ = sgs.listDefects(filter);

                    GeneralUtil.println(this,
                            "Done. size=" + (defectsArray_ == null ? "null" : String.valueOf(defectsArray_.size())));

                    if (defectsArray_ == null) {
                        GeneralUtil.println(this, "DefectsArray is null");
                    } else if (defectsArray_.size() == 0) {
                        GeneralUtil.println(this,
                          "DefectsArray size is:" + defectsArray_.size());

                    }

                    //reset the status bar text
                    ((DefectsPanel) parent_).resetStatusText();

                } catch (SQLException sqle) {
                    // Each failure shows an error dialog and leaves defectsArray_ at its previous
                    // value, which is then returned; the specific exception types are caught
                    // before the general Exception.
                    MessageBox.showErrorMessage(
                      ((DefectsPanel) parent_).getServiceGuiFrame(),
                      "SQL Exception is caught", sqle);
                } catch (CmvcException ce) {
                    MessageBox.showErrorMessage(
                      ((DefectsPanel) parent_).getServiceGuiFrame(),
                      "Cmvc Exception is caught", ce);
                } catch (RemoteException re) {
                    MessageBox.showErrorMessage(
                      ((DefectsPanel) parent_).getServiceGuiFrame(),
                      "Remote Exception is caught", re);
                } catch (ServiceGuiException se) {
                    MessageBox.showErrorMessage(
                      ((DefectsPanel) parent_).getServiceGuiFrame(),
                      "ServiceGuiException is caught", se);
                } catch (Exception oe) {
                    MessageBox.showErrorMessage(
                      ((DefectsPanel) parent_).getServiceGuiFrame(),
                      "OtherException is caught", oe);
                }
            }
        }
        return defectsArray_;
    }

    public void setDefectsArray(Array array) {
        defectsArray_ = array;
    }

    /**
     * Deselection turns off the buttons and the parent's tabs 1 and 2; parent_ is null when the
     * panel is built with the no-argument constructor, as in main.
     */
    public void itemDeselectedAction() {
        setButtonsEnabled(false);
        if (parent_ != null) {
            ((DefectsPanel) parent_).setTabEnabled(1, false);
            ((DefectsPanel) parent_).setTabEnabled(2, false);

        }
    }

    /**
     * This method is called whenever the user selects an item in the list
     */
    public void itemSelectedAction() {
        // Tabs 1 and 2 are enabled, and the track panel is only flagged for refresh here, not
        // reloaded.
        if (parent_ != null) {
            ((DefectsPanel) parent_).setCurrentCommandType(-1);

            ((DefectsPanel) parent_).setTabEnabled(1, true);
            ((DefectsPanel) parent_).getTrackPanel().setRefreshRequest(true);
            ((DefectsPanel) parent_).setTabEnabled(2, true);

            setButtonsEnabled(true);

        }

    }

    /**
     * Needs the buttons created by displayGui; the three buttons are always switched together.
     */
    public void setButtonsEnabled(boolean v) {
        addRemarksButton_.setEnabled(v);
        createAparButton_.setEnabled(v);
        attachAparButton_.setEnabled(v);
    }

    public void setFilterChanged(boolean value) {
        filterChanged_ = value;
    }

    public boolean getFilterChanged() {
        return filterChanged_;
    }

    /**
     * Shows the panel in a bare 540 by 420 frame with no parent DefectsPanel.
     */
    public static void main(String[] args) {

        Frame frame = new Frame();
        frame.setSize(540, 420);

        DefectPanel1 panel = new DefectPanel1();
        frame.add(panel);

        frame.setVisible(true);
    }
}
