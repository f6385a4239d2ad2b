/*
 * Shows version ++HOLD records for the current APAR's retain component, one table row per hold
 * text entry, and opens a detail dialog for the selected record. displayData(AparData) stores the
 * APAR and forces a refresh. populateData then fetches records through getAllHoldData. That lookup
 * uses the release list set by setRetCompRels or, when that list is empty, one parsed from the
 * APAR's applicable releases string. The View button follows the selection callbacks. updateData
 * merges the records held in the inherited hashtable_ back into an APAR.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class AparVersionHoldListPanel extends ActionMultiColumnListAdapter implements ActionListener
{
    Button viewButton_;
    AparData aparData_;
    /**
     * One "component-release" string per release passed to setRetCompRels, built as the APAR's
     * retain component name, a dash and the release; it is handed to the detail dialog.
     */
    private String[] retCompRels_;
    /**
     * Release names used for the hold lookup. setRetCompRels fills it, and getAllHoldData refills
     * it from the APAR only when it is null or empty.
     */
    private Array selectedApplicableRetRels_;
    private Array holdDataArray_;

    public AparVersionHoldListPanel(Frame aFrame)
    {
        super(aFrame);
        displayGui();
    }

    protected void displayGui()
    {
        String[] columnLabels =
            { "Type", "Function Affected", "Description", "Timing", "Comments" };
        int[] headerAlignments =
            { 3, 3, 3, 3, 3 };
        int[] listAlignments =
            { 0, 0, 0, 0, 0 };

        // A list that already exists is reused, so only a missing one is created.
        if (list_ == null)
            list_ = new JCMultiColumnList();

        setHeaderLabels(columnLabels);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headerAlignments);

        setupActionPanel(true);

        viewButton_ = new Button("View");
        viewButton_.addActionListener(this);
        // Starts disabled because nothing can be selected yet; itemSelectedAction turns it on.
        viewButton_.setEnabled(false);
        actionPanel_.add(viewButton_);

        setupTitlePanel(false);

        setupLayout();
        setAllowMultipleSelections(false);
        setSortedColumnIndex(0);

    }

    public void displayData(AparData data)
    {
        aparData_ = data;
        // The refresh flag is forced on so a newly supplied APAR is always repopulated, even if an
        // earlier refresh had cleared the flag.
        setRefreshRequest(true);
        displayData();
    }

    public void displayData()
    {
        // With no APAR the table is emptied. With an APAR but no pending refresh, the call leaves
        // the table unchanged.
        if (aparData_ == null)
        {
            clearData();
            return;
        }

        if (getRefreshRequest())
        {
            populateData();
            return;
        }
    }

    protected void populateData()
    {
        selectedKey_ = getSelectedKey();

        clearData();

        holdDataArray_ = getAllHoldData();

        // Returning here leaves the refresh flag set, so the next displayData() tries the fetch
        // again.
        if ((holdDataArray_ == null) || (holdDataArray_.size() == 0))
        {
            return;
        }

        setBatched(true);

        int row = 0;
        AparHoldData tmp = null;
        Enumeration iter = holdDataArray_.elements();

        // one row per hold text entry
        while (iter.hasMoreElements())
        {
            tmp = (AparHoldData) iter.nextElement();

            // A record with three hold texts gives three rows. Each row is added with the same
            // record object, so any of them opens the same record in the dialog.
            for (int i = 0; i < tmp.getHoldText().length; i++)
            {
                addItemToMultiList(tmp, i, row);
                row++;
            }
        }

        setBatched(false);
        sortByColumn(getSortedColumnIndex());
        setRefreshRequest(false);

        selectedKey_ = getSelectedKey();
        // If the rebuilt table has nothing selected, View is disabled so it cannot act on a stale
        // row.
        if (selectedKey_ == null)
        {
            viewButton_.setEnabled(false);
        }

        sortByColumn(getSortedColumnIndex());

        setRefreshRequest(false);

    }

    /**
     * Builds the five cells in column order: the record's hold type, then four fields of the hold
     * text at index element. element must be below getHoldText().length.
     */
    protected void addItemToMultiList(AparHoldData item, int element, int row)
    {
        JCVector cells = new JCVector();
        HoldText[] holdtext = item.getHoldText();

        cells.addElement(item.getHoldType());
        cells.addElement(holdtext[element].getFunctionAffected());
        cells.addElement(holdtext[element].getDescription());
        cells.addElement(holdtext[element].getTiming());
        cells.addElement(holdtext[element].getComments());

        super.addItemToMultiList(item, cells, row);

    }

    public void actionPerformed(ActionEvent ae)
    {
        Object obj = ae.getSource();

        if (obj == viewButton_)
        {
            if (getSelectedObject() == null)
            {
                MessageBox.showMessage((Frame) parent_, "No Selection",
                    1, 11,
                    "No object is selected.");
                return;
            }

            AparHoldData tempData =
                (AparHoldData) getSelectedObject();

            // Two-line heading for the dialog, naming the selected record's retain component and
            // release.
            String s =
                new StringBuffer().append("Retain Component = ").append(
                    tempData.getRetCompName()).append("\n").append(
                    "Retain Release = ").append(tempData.getRetRelName())
                    .toString();
            MultiLineLabel topLabel = new MultiLineLabel(s, 0);

            (new DialogAparVersionHoldData((Frame) parent_, this,
                3, "Version ++HOLD Data", topLabel, tempData,
                retCompRels_)).setVisible(true);
        }

    }

    public void itemSelectedAction()
    {
        viewButton_.setEnabled(true);
    }

    public void itemDeselectedAction()
    {
        viewButton_.setEnabled(false);
    }

    /**
     * Returns null when no releases can be found, and also when the lookup throws, after showing
     * the error.
     */
    protected Array getAllHoldData()
    {
        if ((selectedApplicableRetRels_ == null)
            || (selectedApplicableRetRels_.size() == 0))
        {
            getApplicableRels();

            if ((selectedApplicableRetRels_ == null)
                || (selectedApplicableRetRels_.size() == 0))
            {
                return (Array) null;
            }
        }

        try
        {
            return ServiceAdminManager.getAllVersionHoldsForRetCompRels(
                aparData_.getRetCompName(), selectedApplicableRetRels_);
        }
        catch (Exception ex)
        {
            MessageBox.showErrorMessage((Frame) parent_,
                "Exception is caught", ex);
        }

        return (Array) null;
    }

    /**
     * Appends every object in hashtable_ to the APAR's hold list, creating the list when absent,
     * without checking for entries already in it. It also sets the check-hold flag. A null
     * hashtable_ or a null argument returns the argument untouched.
     */
    public AparData updateData(AparData aparData)
    {
        if ((hashtable_ == null) || (aparData == null))
        {
            return aparData;
        }

        Array holdDataArray = aparData.getAparHoldData();

        if (holdDataArray == null)
        {
            holdDataArray = new Array();
        }

        AparHoldData temp = null;
        Enumeration iter = hashtable_.elements();

        while (iter.hasMoreElements())
        {
            temp = (AparHoldData) iter.nextElement();
            holdDataArray.add(temp);
        }

        aparData.setCheckHoldData(true);
        aparData.setAparHoldData(holdDataArray);

        return aparData;
    }

    /**
     * Only clears state. The table itself is emptied on the next displayData() call, which then
     * sees no APAR.
     */
    public void reset()
    {
        aparData_ = null;
        setRefreshRequest(true);
    }

    public void setRetCompRels(String[] retRels)
    {
        // With no APAR or a null array, the release list is emptied but retCompRels_ keeps its old
        // contents.
        if ((aparData_ == null) || (retRels == null))
        {
            if (selectedApplicableRetRels_ != null)
            {
                selectedApplicableRetRels_.clear();
            }

            return;
        }

        String retCompName = aparData_.getRetCompName();

        retCompRels_ = new String[retRels.length];

        if (selectedApplicableRetRels_ == null)
        {
            selectedApplicableRetRels_ = new Array();
        }
        else
        {
            selectedApplicableRetRels_.clear();
        }

        for (int i = 0; i < retRels.length; i++)
        {
            retCompRels_[i] =
                new StringBuffer().append(retCompName).append("-").append(
                    retRels[i]).toString();
            selectedApplicableRetRels_.add(retRels[i]);
        }
    }

    /**
     * Rebuilds the release list from the APAR's applicable releases string. A null APAR or a blank
     * string leaves the list empty.
     */
    private void getApplicableRels()
    {
        if (selectedApplicableRetRels_ != null)
        {
            selectedApplicableRetRels_.clear();
        }

        if (aparData_ == null)
            return;

        String relsString = aparData_.getApplicableRels();

        if ((relsString == null) || (relsString.trim().length() == 0))
            return;

        // Tokens are split on whitespace. Each must be at least three characters long, because
        // substring(0, 3) throws on shorter ones; "abcd efg" yields "abc" and "efg".
        StringTokenizer st = new StringTokenizer(relsString);

        if (selectedApplicableRetRels_ == null)
            selectedApplicableRetRels_ = new Array();

        // keep the first three characters of each release token
        while (st.hasMoreTokens())
        {
            String next = st.nextToken();
            selectedApplicableRetRels_.add(next.substring(0, 3));
        }
    }

    /**
     * After this, the next getAllHoldData call derives the releases from the APAR again.
     */
    public void clearApplicableRetRels()
    {
        if (selectedApplicableRetRels_ != null)
            selectedApplicableRetRels_.clear();
    }

}
