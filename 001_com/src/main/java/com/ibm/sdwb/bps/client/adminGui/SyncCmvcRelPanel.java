/*
 * A list panel reports, for one selected family, how the releases recorded in BPS differ from
 * those in CMVC. populateData runs a Worker on the thread pool, and a working_ flag stops a second
 * load from starting while one is running. The worker clears the list and loads the BPS releases
 * through CmvcFamily into relHash. It then loads the CMVC releases into relArray as
 * name/in-service Pairs and hands both to checkAndReportDifferences. That method adds one
 * four-column row per difference through addItemToMultiList. displayData starts a load only when
 * no data has been loaded yet or a refresh has been requested, and the Refresh button calls
 * refresh.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Cursor;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
   The Panel for the CMVC Reports tab
*/

public class SyncCmvcRelPanel extends KeyedMultiColumnListPanel
implements ActionListener
{
    Label titleLabel_;
    
    /**
     * actionPerformed matches the button's action command against this exact text, so changing the
     * label here also changes what it listens for.
     */
    public static String REFRESH_ACTION_LABEL = "Refresh...";
    ActionButton refreshButton_;
    MessageBox messageBox_;
    private Array families_;
    /**
     * userAction and userStatus are rebuilt for each reported row and passed on as strings; they
     * hold no state between rows.
     */
    private StringBuffer userAction;
    private StringBuffer userStatus;
    private String selFamily_;
    /**
     * Set by the worker on each load, for the family named by selFamily_.
     */
    CmvcFamily cf;
    /**
     * CMVC releases as Pairs of name and Boolean in-service flag. It is null before the first
     * load, which displayData treats as a reason to load, and checkAndReportDifferences removes
     * entries from it.
     */
    private Array relArray;
    /**
     * The BPS releases of the selected family, filled by CmvcFamily.getAllCmvcReleases.
     */
    private HashSet  relHash;

    /**
     * This constructor builds only the GUI. Data is loaded later, through displayData.
     */
    public SyncCmvcRelPanel(SyncReportNotebook notebook, String selFamily)
    {
        super(notebook);
        selFamily_ = selFamily;
        displayGui();
    }
    /**
     * True while a worker is loading. Every exit from the worker's run method sets it back to
     * false; otherwise no later load could start.
     */
    private boolean working_;

    private String prepareCmvcRel_ = "Preparing the Sync Report for Release...";
    
    /**
     * This constructor loads data at once. selFamily_ stays null here, so the worker builds its
     * CmvcFamily from null and every row shows null as the family.
     */
    public SyncCmvcRelPanel()
    {
        displayGui();
        displayData();
    }
    
    public void displayGui()
    {
        // The column order must match the cell order in addItemToMultiList.
        String[] titles = {"Family Name", 
                           "Cmvc Release", 
                           "Status", 
                           "User Action"};
        int headAlignments[] = {3,
                                3,
                                3,
                                3};
        int listAlignments[] = {0,
                                0,
                                0,
                                0};
        // A list is created here only if none exists yet.
        if( list_ == null )
            list_ = new JCMultiColumnList();
        setHeaderLabels(titles);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);
        // The action panel must be set up before the Refresh button is added to actionPanel_, and
        // the layout is built after both.
        setupActionPanel(true);
        refreshButton_ = new ActionButton(REFRESH_ACTION_LABEL);
        actionPanel_.add(refreshButton_);
        setupLayout();
        refreshButton_.addActionListener(this);
        setAllowMultipleSelections(false);
        setSortedColumnIndex(0);
    }

    public void displayData()
    {
        GeneralUtil.println(this,"displayData is called");
        // The first call, with relArray still null, forces a refresh and loads. Later calls load
        // only if a refresh was already requested; otherwise the request is cleared and the method
        // returns.
        if ((relArray == null) || (getRefreshRequest())) {
            setRefreshRequest(true);
        }
        else {
            setRefreshRequest(false);
        }
        if (!getRefreshRequest()) return;
        populateData();
    }
    
    public void populateData()
    {
        // If a load is already running, this call returns at once and the request is dropped, not
        // queued.
        if (working_) return;
        working_ = true;
        class Worker implements Runnable
        {
            public void run()
            {
                GeneralUtil.println(this,"populateData is called");
                // The status text is switched on here, and every exit below switches it off with
                // false.
                if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, true);
                // Old rows are cleared before the new collections are built, so a failed load
                // leaves the list empty.
                clearData();
                relArray = new Array();
                relHash   = new HashSet();
                try {
                    // The BPS side is loaded first. A database error stops the load before CMVC is
                    // contacted.
                    cf = new CmvcFamily(selFamily_);
                    cf.getAllCmvcReleases(relHash);
                }
                catch (SQLException ex)
                {
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_,"Error ",ex);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }
                try
                {
                    // The CMVC list replaces the empty array created above. Each handler below
                    // shows a dialog, switches the status text off and resets working_ before it
                    // returns.
                    relArray = Cmvc.getCmvcReleasesFromCmvc(cf);
                }
                catch (RemoteException re)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the releases.");
                    msg.append(NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                       "Remote Host Error", msg.toString(), re);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }
                catch (IOException ie)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the releases.");
                    msg.append(NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                                "Error",msg.toString(), ie);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }
                catch (CmvcException ce)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the releases from Cmvc.");
                    msg.append(NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_, 
                                "Cmvc Error",msg.toString(), ce);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }
                catch (CmvcPathException cpe){
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the releases from CMVC.");
                    msg.append(NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                                "Cmvc Error", msg.toString(), cpe);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }
                catch (Exception oe)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the releases.");
                    msg.append(NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_, "Error", msg.toString(), oe);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                    working_ = false;
                    return;
                }        
                // Only a load that got both lists reaches the comparison.
                checkAndReportDifferences(relArray, relHash);
                if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareCmvcRel_, false);
                // The refresh request is cleared only after a successful load, so a failed load
                // leaves it set for the next displayData.
                setRefreshRequest(false);
                working_ = false;
            }

        }
        Worker worker_ = new Worker();
        // The load runs on a pool thread, so the caller returns before any data is fetched or rows
        // are added.
        ThreadPool.performWork(worker_);
    } 

    /**
     * For each BPS release, the CMVC list is scanned by name. A differing InService flag is
     * reported, and a release missing from CMVC is reported as BPS-only. Each matched entry is
     * removed from the caller's relArray. Afterwards relArray holds only CMVC releases that have
     * no BPS match, and each of them is reported as CMVC-only. For example, with relArray
     * [A,B,C], BPS release B gives deleteRow 1 and relArray becomes [A,C].
     */
    protected void checkAndReportDifferences(Array relArray, HashSet relHash) {
        CmvcRelease cr = null;
        Pair aPair = new Pair();
        String cmvcRelName;
        boolean cmvcInService;
        String crName;
        boolean crInService;
        int deleteRow=0, deleteRowHolder=0;
        boolean foundInCmvc;
        // The outer loop walks the BPS releases; the inner loop scans the whole CMVC array for
        // each of them.
        HashSetIterator iter = relHash.begin();
        while (iter.hasMoreElements()){
            cr = (CmvcRelease)iter.nextElement();
            crName = cr.getName();
            crInService = cr.isInService();
            foundInCmvc = false;
            // The match state and the index counter are reset for each BPS release.
            deleteRow = 0;
            deleteRowHolder = 0;
            ArrayIterator it = relArray.begin();
            while (it.hasMoreElements()) {
                aPair = (Pair) it.nextElement();            
                cmvcRelName = aPair.first.toString();
                cmvcInService = ((Boolean) aPair.second).booleanValue();
                // The scan does not stop at a match. If CMVC has two entries with the same name,
                // each one is compared, and deleteRow keeps the index of the last one.
                if (cmvcRelName.equals(crName))
                {
                    foundInCmvc = true;
                    deleteRow   = deleteRowHolder;
                    // A matched release whose flags agree gets no row.
                    if ( cmvcInService != crInService ){
                        userStatus = new StringBuffer("The InService flag differs. ");
                        userStatus.append(new StringBuffer().append(" It is  ").append(crInService).append("  in BPS.  ").toString());
                        userAction = new StringBuffer(" Use BPS to start/stop servicing releases.");
                        addItemToMultiList(crName,userStatus.toString(),userAction.toString());
                    } 
                }
                deleteRowHolder++;
            }
            if (foundInCmvc == false){
                userStatus = new StringBuffer("This Release is found only in BPS. ");
                userStatus.append(new StringBuffer().append("In BPS the InService flag is  ").append(crInService).toString());
                // autoSysroute is shown only for BPS-only releases, since it is a value needed to
                // create the release in CMVC.
                userStatus.append(new StringBuffer().append(" and the autoSysRoute flag is  ").append(cr.autoSysroute()).toString());
                userAction = new StringBuffer(" Use these values to create the release in CMVC.");
                addItemToMultiList(crName, userStatus.toString(), userAction.toString());
            }
            else {
                // The removal happens after the inner iteration has finished, so the iterator is
                // never used on an array that has changed under it.
                relArray.remove(deleteRow);
            }
        } //outer while, release hashset of bps
        ArrayIterator it = relArray.begin();
        while (it.hasMoreElements()) {
            aPair = (Pair) it.nextElement();
            userStatus = new StringBuffer("This Release is found only in CMVC. ");
            // The in-service value is appended as its Boolean, which shows as true or false.
            userStatus.append(new StringBuffer().append("In CMVC the InService flag is  ").append(aPair.second).toString());
            userAction = new StringBuffer(" Use BPS to create the release.");
            addItemToMultiList(aPair.first.toString(), userStatus.toString(), userAction.toString());
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // The wait cursor is restored as soon as refresh returns.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String cmd = e.getActionCommand();

        if (cmd.equals(REFRESH_ACTION_LABEL)) {
            refresh();
        }
        setCursor(Cursor.getDefaultCursor());
    }

    protected void addItemToMultiList(String crName,
                                      String userStatus,
                                      String userAction) {
        JCVector cells = new JCVector();
        // The family column always shows selFamily_, because this panel covers one family only.
        cells.addElement(selFamily_);
        cells.addElement(crName);
        cells.addElement(userStatus);
        cells.addElement(userAction);
        list_.addItem(cells);
    }
}
