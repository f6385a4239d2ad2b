/*
 * Shows the calls for the queues selected in the parent call-management panel as a seven-column
 * list, one row per call, keyed by its PPG value. getCallViews and refresh hand the queue
 * selection to a CallMgmtCallsHandler, and the list itself is rebuilt from calls_ by displayData.
 * The inherited refresh-request flag decides whether displayData redraws; populateData clears it
 * once a redraw is done. Each row's CallView is kept in hashtable_ under its key, which is how a
 * selection survives a rebuild.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class CallMgmtCallsPanel extends KeyedMultiColumnListPanel
{
    private static final int CENTER = 0;
    private static final int QUEUE_NAME = 1;
    private static final int PPG = 7;

    protected Array calls_ = null;
    protected CallMgmtCallsHandler handler_;

    CallMgmtCallsPanel(CallMgmtPanel panel)
    {
        super(panel);
        displayGui();
    }

    public void displayGui()
    {

        String columnLabels[] = {"Center", "Queue", "PMR", "Contact",
                                 "Comments", "Type", "PPG"};
        int headAlignments[] ={3, 3, 3, 3, 3, 3, 3};
        int listAlignments[] =  {0, 0, 0, 0, 0, 0, 0};
        if (list_ == null)
            list_ = new JCMultiColumnList();

        setHeaderLabels(columnLabels);
        list_.setColumnAlignments(listAlignments);
        list_.getHeader().setColumnAlignments(headAlignments);
        setupActionPanel(false);
        setupTitlePanel(false);
        setupLayout();
        setAllowMultipleSelections(false);

        // rows are keyed by the PPG column
        int k[] = {6};
        setKeyIndex(k);
    }


    /**
     * Fetches only when nothing is cached or a refresh is pending, and returns null without
     * calling the handler when the queue panel has no selection. After the handler call, whatever
     * calls_ holds is returned, and the flag is left set so the next displayData redraws.
     */
    public Array getCallViews() throws ServiceGuiException,
                                       RemoteException, RetainSDIException
    {
        if ((calls_ == null) || getRefreshRequest())
        {
            GeneralUtil.println(this, "calls are null");
            if (((CallMgmtPanel)parent_).getQueuePanel().getSelectedObjects()
                  == null)
                return null;

            if (handler_ != null)
            {
                handler_.populateData(((CallMgmtPanel)parent_).getQueuePanel()
                                        .getSelectedObjects());
            }
            if (!getRefreshRequest())
                setRefreshRequest(true);
        }
        return calls_;
    }


    public void setCallViews(Array cList)
    {
        calls_ = cList;
    }

    public void setCallViews(CallView[] cList)
    {
        if (cList != null)
            calls_ = new Array(cList);
        else
            calls_ = null;

    }

    public void setHandler(CallMgmtCallsHandler aHandler)
    {
        handler_ = aHandler;
    }


    public CallMgmtCallsHandler getHandler()
    {
        return handler_;
    }


    public void displayData(Array data)
    {
        calls_ = data;
        setRefreshRequest(true);
        displayData();
    }


    public void displayData()
    {
        GeneralUtil.println(this, "display Data");
        // A null list clears the rows at once; otherwise nothing happens unless a refresh was
        // requested.
        if (calls_ == null)
        {
            clearData();
            return;
        }
        else if (!getRefreshRequest())
            return;

        populateData();
    }


    private void populateData()
    {
        // The current key is captured before clearData so the same call can be reselected as rows
        // are re-added.
        selectedKey_ = getSelectedKey();
        clearData();
        // Null entries are skipped without using a row number, so row indices match list rows: for
        // calls [a, null, b], a goes to row 0 and b to row 1.
        int row = -1;
        if ( calls_ != null )
        {
            setBatched(true);

            for (int i=0; i<calls_.size(); i++)
            {
                if (calls_.at(i) != null)
                {
                    row++;
                    addItemToMultiList((CallView)calls_.at(i), row);
                }
            }
            setBatched(false);
        }
        // Sorting is done after all rows are added, so the list keeps the user's chosen column
        // order.
        sortByColumn(getSortedColumnIndex());
        setRefreshRequest(false);
    }


    public void addItemToMultiList(CallView item, int row)
    {
        // Cells are added in header order, and the seventh (index 6) is the key column; string
        // concatenation turns a null field into the text "null".
        JCVector cells = new JCVector();

        if (item.getPmrView() != null)
        {
            cells.addElement(""+item.getCenter());
            cells.addElement(""+item.getQueueName());
            cells.addElement(""+item.getPmrView().getPmrNo());
            cells.addElement(""+item.getContactName());
            cells.addElement(""+item.getComments());
            cells.addElement(""+item.getType());
            cells.addElement(""+item.getPpg());
        }
        else
        {
            cells.addElement(""+item.getCenter());
            cells.addElement(""+item.getQueueName());
            // A call without a PMR view gets a blank PMR cell so the later columns stay aligned.
            cells.addElement(" ");
            cells.addElement(""+item.getContactName());
            cells.addElement(""+item.getComments());
            cells.addElement(""+item.getType());
            cells.addElement(""+item.getPpg());
        }

        list_.addItem(cells);
        // The key is rebuilt from the same cells, so the lookup entry and the reselection check
        // agree with what the list shows.
        hashtable_.put(getKey(cells), item);
        if (selectedKey_ != null && selectedKey_.equals(getKey(cells)))
        {
            select(row);
        }
    }


    public void itemDeselectedAction()
    {
        // Tab 2 of the parent is disabled while no call is selected.
        if (((CallMgmtPanel)parent_) != null)
        {
            ((CallMgmtPanel)parent_).setTabEnabled(2,false);
        }
    }


    public void itemSelectedAction()
    {

        // Resets the parent's command type to -1 and marks the detail panel stale, so its next
        // getCallData fetches the newly selected call.
        if (((CallMgmtPanel)parent_) != null)
        {
            ((CallMgmtPanel)parent_).setCurrentCommandType(-1);
            ((CallMgmtPanel)parent_).setTabEnabled(2, true);
            ((CallMgmtPanel)parent_).getDetailPanel().setRefreshRequest(true);
        }
    }


    public void refresh()
    {
        setRefreshRequest(true);
        try
        {
            if ((handler_ != null) && ((CallMgmtPanel)parent_) != null &&
                    ((CallMgmtPanel)parent_).getQueuePanel() != null)
            {
                // With no queue selected the cached calls are dropped, and the displayData below
                // then clears the list.
                if (((CallMgmtPanel)parent_).getQueuePanel().getSelectedObjects() == null)
                    calls_ = null;
                else
                    handler_.populateData(((CallMgmtPanel)parent_).getQueuePanel()
                                            .getSelectedObjects());
                displayData();
            }
        }
        catch (Exception e)
        {
            MessageBox.showErrorMessage(((CallMgmtPanel)parent_).getServiceGuiFrame(),
                            "Refresh failed, please see details:", e);
            // On failure the flag is cleared so a later displayData won't redraw the old rows.
            setRefreshRequest(false);
        }
    }

    public void setParentPanel(CallMgmtPanel panel)
    {
        parent_ = panel;
    }

    public CallMgmtPanel getParentPanel()
    {
        return (CallMgmtPanel) parent_;
    }


}
