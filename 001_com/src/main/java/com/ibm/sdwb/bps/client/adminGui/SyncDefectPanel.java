/*
 * Builds a four-column report of defects whose records differ between the BPS persistence store
 * and CMVC for one selected family. populateData hands a Worker to the thread pool. The worker
 * reads the family's persisted releases into relHash, fetches the CMVC releases into relArray,
 * then calls checkAndReportDifferences. That method pairs releases by name and passes each matched
 * pair's defect lists to checkAndWrite; it also reports releases found on only one side. Matched
 * entries are removed from the CMVC arrays, so whatever remains afterwards exists only in CMVC,
 * and the fields cf, relArray, relHash and cmvcDefectArray carry data between these steps.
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
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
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

public class SyncDefectPanel
        extends KeyedMultiColumnListPanel
        implements ActionListener
{
    Label titleLabel_;

    /**
     * Also the action command compared in actionPerformed, so changing this text changes what
     * triggers a refresh.
     */
    public static String REFRESH_ACTION_LABEL = "Refresh...";

    ActionButton refreshButton_;
    MessageBox messageBox_;
    private Array families_;
    /**
     * Shared buffers rebuilt for each report row and handed to addItemToMultiList as strings.
     */
    private StringBuffer userAction;
    private StringBuffer userStatus;
    /**
     * Family name used in every CMVC query and as the first cell of each row.
     */
    private String selFamily_;
    /**
     * Set by the worker before getAllReleasesInCmvc, which reads it to ask CMVC for the family's
     * releases.
     */
    private CmvcFamily cf;
    /**
     * CMVC releases as Pair entries whose first element is the release name;
     * checkAndReportDifferences removes matched releases so the remainder are the CMVC-only ones.
     */
    private Array relArray;
    /**
     * Defect names for one release, filled by getAllDefectsForRelease and then consumed and pruned
     * by checkAndWrite; callers assign a new empty Array first so a failed fetch leaves no names.
     */
    private Array cmvcDefectArray;
    /**
     * Persisted CmvcRelease objects for the selected family, filled by the worker.
     */
    private HashSet relHash;
    /**
     * True while a worker is running so populateData starts no second one; cleared when the worker
     * finishes or when the persistence read fails.
     */
    private boolean working_;
    /**
     * Status text shown on the parent notebook while a report is being built.
     */
    private String prepareDefect_ = "Preparing the Sync Report for Defect...";

    /**
     * Builds the GUI only; no data loads until displayData is called.
     */
    public SyncDefectPanel(SyncReportNotebook notebook, String selFamily)
    {
        super(notebook);
        selFamily_ = selFamily;
        displayGui();
    }

    /**
     * Builds the GUI and starts loading at once, with no parent notebook and no family given.
     */
    public SyncDefectPanel()
    {
        displayGui();
        displayData();
    }

    public void displayGui()
    {
        String [] titles = {"Family Name", "Defect Number", "Status",
                "User Action"};
        int [] headAlignments = {3, 3, 3, 3};
        int [] listAlignments = {0, 0, 0, 0};
        // Reuses a list the base class may already have created.
        if(list_ == null)
            list_ = new JCMultiColumnList();

        setHeaderLabels(titles);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);

        // Creates actionPanel_, which must exist before the refresh button is added to it;
        // setupLayout then arranges the panel with the button already in place.
        setupActionPanel(true);

        refreshButton_ = new ActionButton(REFRESH_ACTION_LABEL);
        actionPanel_.add(refreshButton_);
        setupLayout();
        refreshButton_.addActionListener(this);

        // No support for multiple selections
        setAllowMultipleSelections(false);
        // Rows are sorted on the first column, the family name.
        setSortedColumnIndex(0);

    }

    public void displayData()
    {
        GeneralUtil.println(this, "displayData is called");

        // relArray is null until the first worker runs, so the first call always loads; after that
        // a reload happens only when a refresh request is pending, and the worker clears that
        // request when it finishes.
        if (relArray != null && !getRefreshRequest())
        {
            setRefreshRequest(false);
        }
        else
        {
            setRefreshRequest(true);
        }
        if (!getRefreshRequest())
            return;

        populateData();
    }

    public void populateData()
    {
        // Ignores the call while an earlier load is still running.
        if (working_)
        {
            return;
        }
        working_ = true;
        // Runs on a pool thread; it reports progress through the parent notebook's status text and
        // clears working_ on both of its exit paths.
        class Worker
                implements Runnable
        {
            public void run()
            {
                if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareDefect_, true);
                // Old rows are cleared and both collections start empty, so a failed CMVC read
                // below leaves relArray empty.
                clearData();
                relArray = new Array();
                relHash = new HashSet();
                try
                {
                    cf = new CmvcFamily(selFamily_);
                    cf.getAllCmvcReleases(relHash);
                }
                catch (SQLException ex)
                {
                    // On a database error the report stops here, without querying CMVC.
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_, "Error ", ex);
                    if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareDefect_, false);
                    working_ = false;
                    return;
                }

                // Must follow the assignment of cf above, because getAllReleasesInCmvc reads it.
                getAllReleasesInCmvc();
                checkAndReportDifferences(relArray, relHash);

                if (parent_ != null) ((SyncReportNotebook)parent_).updateStatusText(prepareDefect_, false);
                setRefreshRequest(false);
                working_ = false;
            }
        }
        Worker worker_ = new Worker();
        ThreadPool.performWork(worker_);
    }

    protected void getAllReleasesInCmvc()
    {
        try
        {

            // On any failure the assignment never happens and relArray stays the empty Array the
            // worker created, so every persisted release is then treated as absent from CMVC. Each
            // catch shows its own error message and restores the default cursor.
            relArray = Cmvc.getCmvcReleasesFromCmvc(cf);
            return;

        }
        catch (RemoteException re)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the releases.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Remote Host Error", msg.toString(), re);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (IOException ie)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the releases.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Error",
                    msg.toString(),
                    ie);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (CmvcException ce)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the ");
            msg.append("releases from Cmvc.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Cmvc Error",
                    msg.toString(),
                    ce);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (CmvcPathException cpe)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the ");
            msg.append("releases from CMVC.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Cmvc Error",
                    msg.toString(),
                    cpe);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        catch (Exception oe)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the releases.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Error",
                    msg.toString(),
                    oe);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
    }

    /**
     * Example: persisted releases {R1, R2} and CMVC releases [R1, R3]. R1 matches, so its defects
     * go to checkAndWrite and R1 is removed, leaving [R3]. R2 has no match, so its BPS defects are
     * listed as belonging to a release present only in BPS. The final loop then lists R3's CMVC
     * defects that have the apar flag set. The relArray argument is the field itself, so the
     * removals change the field.
     */
    protected void checkAndReportDifferences(Array relArray, HashSet relHash)
    {
        CmvcRelease cr = null;
        Pair aPair = new Pair();
        HashSetIterator iter = relHash.begin(); // from persistence
        String cmvcRelName;

        while (iter.hasMoreElements()) // from persistence
        {
            cr = (CmvcRelease)iter.nextElement();
            String crName = cr.getName();
            boolean foundInCmvc = false;
            // deleteRowHolder counts the positions visited; deleteRow keeps the index of the
            // matching release so it can be removed once the search ends.
            int deleteRow=0;
            int deleteRowHolder=0;
            Array bpsDefectArray= new Array(); // equivalent of the array from cmvc
            ArrayIterator it = relArray.begin(); // from cmvc

            // Stops at the first release whose name matches; any later entry with the same name
            // stays in relArray.
            while (it.hasMoreElements() && !foundInCmvc)
            {
                aPair= (Pair) it.nextElement();
                cmvcRelName = aPair.first.toString();
                if(cmvcRelName.equals(crName))
                {
                    // Reset before the fetch so a CMVC error leaves an empty list instead of the
                    // previous release's names.
                    cmvcDefectArray = new Array();
                    foundInCmvc=true;
                    // deleteRowHolder has not yet been incremented for this element, so deleteRow
                    // is its index; a match on the third pair gives 2.
                    deleteRow=deleteRowHolder ; // this is the row that can be removed
                    getAllDefectsHavingApar(bpsDefectArray,crName);
                    getAllDefectsForRelease(cmvcRelName,selFamily_);
                    checkAndWrite(bpsDefectArray,cmvcDefectArray);
                }
                deleteRowHolder++;
      }
            if( ! foundInCmvc)
            {
                // Only BPS defects are listed for such a release, each advising that the release
                // and defect be created in CMVC.
                getAllDefectsHavingApar(bpsDefectArray,crName); // this has only defect that have apar
                Defect bpsDefect;
                for(int i=0;i<bpsDefectArray.size();i++)
                {
                    bpsDefect = (Defect)bpsDefectArray.at(i);
                    String bpsDefectName= bpsDefect.getName();
                    userStatus = new StringBuffer("This defect is in BPS for a ");
                    userStatus.append("release present only in BPS.    ");
                    userStatus.append("In BPS the owner is  " + bpsDefect.getOwner());
                    userStatus.append("  . The originator is  " + bpsDefect.getOriginator());
                    userStatus.append("  . The severity is "+ bpsDefect.getSeverity());
                    userStatus.append("  . The state is "+ bpsDefect.getState().getString());
                    userAction = new StringBuffer ("Create the release and Defect ");
                    userAction.append("in Cmvc using these values.");
                    addItemToMultiList(bpsDefectName,userStatus.toString(),userAction.toString());
                }

            }
            else
            {
               // Removal happens after the iterator is done, leaving only unmatched CMVC releases
               // for the loop below.
               relArray.remove(deleteRow) ;
            }
        }

        // Releases left here exist only in CMVC; their defects are listed only when CMVC reports
        // the apar flag on.
        for(int i=0;i<relArray.size();i++)
        {
            aPair= (Pair) relArray.at(i);
            cmvcRelName = aPair.first.toString();
            cmvcDefectArray = new Array();
            getAllDefectsForRelease(cmvcRelName, selFamily_); // all defects from cmvc

            for(int j=0;j<cmvcDefectArray.size();j++)
            {
                String cmvcDefectName = cmvcDefectArray.at(j).toString();
                boolean hasApar=false;
                try
                {
                    // If this query fails, hasApar stays false and the defect is left out of the
                    // report.
                    hasApar = Cmvc.defectHasApar (cmvcDefectName,selFamily_);
                }
                catch (CmvcException ce)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("An error occured while trying to retrieve the defects");
                    msg.append(" from Cmvc.");
                    msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
                    msg.append("Please see details.");
                    MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                            "Cmvc Error",
                            msg.toString(),
                            ce);
                    setCursor(Cursor.getDefaultCursor());
                }
                if(hasApar)
                {
                    userStatus = new StringBuffer("This defect is in CMVC for a ") ;
                    userStatus.append(" release which is present only in CMVC.");
                    userAction = new StringBuffer ("Since its hasApar flag is ON, investigation is required.");
                    addItemToMultiList (cmvcDefectName,userStatus.toString(),userAction.toString());
                }

            }

        }
    }

    /**
     * Fills the caller's bpsDefectArray through CmvcRelease and returns true. On a database error
     * it shows the message and returns false, and the caller goes on with the array as it stands.
     */
    protected boolean getAllDefectsHavingApar (Array bpsDefectArray, String crName)
    {
        try
        {
            CmvcRelease.getAllDefectsHavingApar(bpsDefectArray,crName);
            return true;
        }
        catch(SQLException ex)
        {
            MessageBox.showErrorMessage((SyncReportNotebook)parent_, "Error ", ex);
            setCursor(Cursor.getDefaultCursor());
            return false;
        }
    }

    /**
     * The selFamily_ parameter hides the field of the same name. On success the cmvcDefectArray
     * field is replaced; on a CmvcException the field keeps what the caller set, which is why
     * callers assign a fresh empty Array first.
     */
    protected void getAllDefectsForRelease(String cmvcRelName, String selFamily_)
    {
        try
        {
            cmvcDefectArray = Cmvc.getDefectNamesForRelease(cmvcRelName,selFamily_);
            return;

        }
        catch (CmvcException ce)
        {
            StringBuffer msg = new StringBuffer();
            msg.append("An error occured while trying to retrieve the defects");
            msg.append(" from Cmvc.");
            msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
            msg.append("Please see details.");
            MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                    "Cmvc Error",
                    msg.toString(),
                    ce);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
    }

    /**
     * Matches each BPS defect to a CMVC defect name of the same release and compares state,
     * originator, owner and severity. The cmvcDefectArray argument is the field, and matched names
     * are removed from it, so the names left at the end exist only in CMVC.
     */
    protected void checkAndWrite(Array bpsDefectArray,Array cmvcDefectArray)// bps and cmvc arrays
    {
        Defect bpsDefect;
        String cmvcDefectName;

        for(int i=0;i<bpsDefectArray.size();i++)
        {
            bpsDefect = (Defect)bpsDefectArray.at(i);
            String bpsDefectName = bpsDefect.getName();
            boolean foundInCmvc = false;
            ArrayIterator it = cmvcDefectArray.begin();
            int deleteRow=0;
            int deleteRowHolder=0;

            // deleteRow works as in checkAndReportDifferences: it ends as the index of the first
            // matching name.
            while(it.hasMoreElements() && !foundInCmvc)
            {
                cmvcDefectName=it.nextElement().toString();
                if(bpsDefectName.equals(cmvcDefectName))
                {
                    foundInCmvc=true;
                    deleteRow=deleteRowHolder;
                    String bpsDefectOriginator = bpsDefect.getOriginator();
                    String bpsDefectState = bpsDefect.getState().getString();
                    // BPS holds the severity as an int; it is turned into a string to compare with
                    // CMVC's severity string, so 3 becomes "3".
                    String bpsDefectSeverity = (new Integer (bpsDefect.getSeverity())).toString();
                    String bpsDefectOwner= bpsDefect.getOwner();
                    String cmvcDefectOwner , cmvcDefectOriginator;
                    Pair bPair;
                    // A CMVC error in any of these three lookups returns from the whole method
                    // after the message, so the remaining BPS defects and the CMVC-only loop for
                    // this release are skipped.
                    try
                    {
                        bPair = Cmvc.getDefectOwnerAndOriginator(selFamily_,cmvcDefectName);
                    }
                    catch (CmvcException ce)
                    {
                        StringBuffer msg = new StringBuffer();
                        msg.append("An error occured while trying to retrieve");
                        msg.append(" the releases from Cmvc.");
                        msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
                        msg.append("Please see details.");
                        MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                                "Cmvc Error",
                                msg.toString(),
                                ce);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    cmvcDefectOwner = bPair.first.toString();
                    cmvcDefectOriginator = bPair.second.toString();
                    String  cmvcDefectState;
                    try
                    {
                        cmvcDefectState = Cmvc.getDefectState(cmvcDefectName,selFamily_).getString();
                    }
                    catch (CmvcException ce)
                    {
                        StringBuffer msg = new StringBuffer();
                        msg.append("An error occured while trying to retrieve");
                        msg.append(" the releases from Cmvc.");
                        msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
                        msg.append("Please see details.");
                        MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                                "Cmvc Error",
                                msg.toString(),
                                ce);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    String  cmvcDefectSeverity;
                    try
                    {
                        cmvcDefectSeverity = Cmvc.getDefectSeverity(cmvcDefectName,selFamily_);
                    }
                    catch (CmvcException ce)
                    {
                        StringBuffer msg = new StringBuffer();
                        msg.append("An error occured while trying to retrieve");
                        msg.append(" the releases from Cmvc.");
                        msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
                        msg.append("Please see details.");
                        MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                                "Cmvc Error",
                                msg.toString(),
                                ce);
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }

                    // The status starts with a mismatch header and each differing field appends
                    // its two values; a row is added only if at least one field differs.
                    boolean differenceFound=false;
                    userStatus = new StringBuffer("Mismatch between BPS and CMVC.  ");
                    userAction = new StringBuffer ("Please contact BPS Support to ");
                    userAction.append("reconcile the mismatch");

                    // The state comparison tolerates a null BPS state; the originator, owner and
                    // severity comparisons call equals on the BPS values directly.
                    if(bpsDefectState == null ? cmvcDefectState != null : !bpsDefectState.equals(cmvcDefectState))  // all the comparisons of the states
                    {
                        differenceFound=true;
                        userStatus.append("In Bps the defect State is " + bpsDefectState);
                        userStatus.append(" .  In Cmvc it is  " + cmvcDefectState + ".  ");
                    }
                    if(! bpsDefectOriginator.equals(cmvcDefectOriginator))
                    {
                        differenceFound=true;
                        userStatus.append("In Bps the defect Originator is " + bpsDefectOriginator);
                        userStatus.append("  .   In Cmvc it is   " + cmvcDefectOriginator+".  ");
                    }
                    if(! bpsDefectOwner.equals(cmvcDefectOwner))
                    {
                        differenceFound=true;
                        userStatus.append("In Bps the defect Owner is  " + bpsDefectOwner);
                        userStatus.append(" .  In Cmvc it is  " + cmvcDefectOwner +". ");
                    }
                    if(! bpsDefectSeverity.equals (cmvcDefectSeverity))
                    {
                        differenceFound=true;
                        userStatus.append(" In Bps the defect Severity is " + bpsDefectSeverity) ;// do the comparisons
                        userStatus.append(" .  In Cmvc it is  " + cmvcDefectSeverity + ". ");
                    }
                    if(differenceFound)
                    {
                        // For a defect flagged with apars, each apar's name and state is appended;
                        // an apar that fails to load is skipped silently.
                        if( bpsDefect.isHasApar() ) // get the aparName
                        {
                            HashSet aparNameSet = bpsDefect.getListOfAparNames();
                            HashSetIterator iter = aparNameSet.begin();
                            while(iter.hasMoreElements())
                            {
                                try
                                {
                                    Apar ap = new Apar((String)iter.nextElement());
                                    userStatus.append (" The aparName is : " + ap.getName());
                                    userStatus.append(" and its state is : " + ap.getState().getString() + ". ");
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        }
                        // The row uses the CMVC name, which equals the BPS name on this path.
                        addItemToMultiList (cmvcDefectName,userStatus.toString(),userAction.toString());

                    } // end of difference found
                } // end of if statement that compares
                deleteRowHolder++;
            } // end of the while loop of Cmvc
            // No CMVC defect of this name exists in the release, so the row advises creating it in
            // CMVC.
            if(!foundInCmvc)
            {
                userStatus = new StringBuffer("This defect is present only in BPS.  ");
                userStatus.append("In BPS the owner is  " + bpsDefect.getOwner());
                userStatus.append(" .  The originator is  " + bpsDefect.getOriginator());
                userStatus.append(" .  The severity is  " + bpsDefect.getSeverity());
                userStatus.append(" .  The state is  "+ bpsDefect.getState().getString());

                userAction = new StringBuffer ("Create the Defect in Cmvc. ");
                addItemToMultiList(bpsDefectName,userStatus.toString(),userAction.toString());
            }
            else
            {
                // Removed after the search so the loop below sees only names that no BPS defect
                // matched.
                cmvcDefectArray.remove(deleteRow);
            }
        }//End of For loop

        // Names left here have no BPS counterpart and are listed only when CMVC reports the apar
        // flag on; a failed lookup leaves hasApar false and the defect out.
        for(int i=0;i<cmvcDefectArray.size();i++)
        {
           cmvcDefectName= cmvcDefectArray.at(i).toString();
           boolean hasApar=false;
           try
           {
            hasApar = Cmvc.defectHasApar (cmvcDefectName,selFamily_);
           }
           catch (CmvcException ce)
           {
             StringBuffer msg = new StringBuffer();
             msg.append("An error occured while trying to retrieve the defects");
             msg.append(" from Cmvc.");
             msg.append(com.ibm.sdwb.bps.util.gui.MultiColumnListPanel.NL);
             msg.append("Please see details.");
             MessageBox.showErrorMessage((SyncReportNotebook)parent_,
                   "Cmvc Error",
                   msg.toString(),
                   ce);
              setCursor(Cursor.getDefaultCursor());
          }
           if(hasApar)
           {
               userStatus= new StringBuffer("This defect is found only in CMVC.") ;
               userAction = new StringBuffer("Since hasApar flag is ON, investigation is required.");
               addItemToMultiList(cmvcDefectName,userStatus.toString(),userAction.toString());
           }
        }// End of hasApar flag comparison
    }

    /**
     * Shows a wait cursor around the inherited refresh call, then restores the default cursor.
     */
    public void actionPerformed (ActionEvent e)
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String cmd = e.getActionCommand();
        if (cmd.equals(REFRESH_ACTION_LABEL))
        {
            refresh();
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Cell order matches the column titles set in displayGui: family, defect, status, user action.
     */
    protected void addItemToMultiList(String defectName,String userStatus,String userAction)
    {
        JCVector cells = new JCVector();
        cells.addElement(selFamily_);
        cells.addElement(defectName);
        cells.addElement(userStatus);
        cells.addElement(userAction);
        list_.addItem(cells);
    }

}
