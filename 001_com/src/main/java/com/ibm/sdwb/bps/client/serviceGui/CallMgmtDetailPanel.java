/*
 * Shows one selected call's details in a six-tab panel: header, text, scratch pad, requeue data,
 * PSAR and associate calls. Call data comes from CallMgmtDetailHandler, using the call selected in
 * the parent's call panel, and is cached in callData_. PSAR data is fetched from the server and
 * cached in psarData_. Two flags mark these caches stale; any new call data also marks PSAR stale.
 * displayGui must run first, since setCallData and each displayData route use the tab panels it
 * creates. Tab-change events load what a tab needs before it shows, and push edits back when the
 * tab is left during some commands.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs.RetainMrsException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.ScrollPane;
import java.sql.SQLException;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

public class CallMgmtDetailPanel extends DetailTabPanel
                                 implements JCTabManagerListener
{

    public static final String HEADER_LABEL = "Header";
    public static final String TEXT_LABEL = "Text";
    public static final String SCRATCH_PAD_LABEL = "Scratch Pad";
    public static final String PSAR_LABEL = "PSAR";
    public static final String ASSOCIATE_CALLS_LABEL = "Associate Calls";
    public static final String REQUEUE_LABEL = "Requeue Data";
    /**
     * These indices must match the order in which displayGui adds the pages, because refresh
     * passes the tab manager's current index straight to displayData(int).
     */
    public static final int HEADER_INDEX = 0;
    public static final int TEXT_INDEX = 1;
    public static final int SCRATCH_PAD_INDEX = 2;
    public static final int REQUEUE_INDEX = 3;
    public static final int PSAR_INDEX = 4;
    public static final int ASSOCIATE_CALLS_INDEX = 5;
    public static final int MAX_PANEL_INDEX = 5;

    protected CallData callData_ = null;
    protected PsarData psarData_ = null;
    protected CallMgmtPanel parentPanel_;
    /**
     * When set, the next getCallData refetches from the handler instead of using callData_.
     */
    protected boolean refreshRequest_;
    /**
     * When set, the next getPsarData asks the server again; every call to setCallData sets it.
     */
    protected boolean psarRefreshRequest_;
    CallMgmtHeaderPanel headerPanel_;
    CallMgmtTextPanel textPanel_;
    CallMgmtScratchPadPanel scratchPadPanel_;
    CallMgmtRequeuePanel requeuePanel_;
    PsarPanel psarPanel_;
    CallMgmtAsPanel associateCallPanel_;
    CallMgmtDetailHandler handler_;


    public CallMgmtDetailPanel(CallMgmtPanel panel)
    {
        parentPanel_ = panel;
    }


    public CallMgmtDetailPanel(CallMgmtDetailHandler aHandler)
    {
        handler_ = aHandler;
    }


    public void setHandler(CallMgmtDetailHandler aHandler)
    {
        handler_ = aHandler;
    }

    public CallMgmtDetailHandler getHandler()
    {
        return handler_;
    }



    public void displayGui()
    {
        // Built only once; later calls return early.
        if (isGuiLoaded())
            return;

        setupStatusBar(false);
        setupProgressBar(false);
        setupButtomPanel(false);

        ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        // Scrolling steps are 20 times the scroll pane's default unit increment, so a default step
        // of 1 becomes 20.
        int vSpeed = 20 * sp.getVAdjustable().getUnitIncrement();
        int hSpeed = 20 * sp.getHAdjustable().getUnitIncrement();


        if( centreTabManager_ == null )
            centreTabManager_ = new JCTabManager();


        // The first scroll pane holds the header panel; the requeue, PSAR and associate-call
        // panels each get their own pane.
        if( headerPanel_ == null )
        {
            sp.getVAdjustable().setUnitIncrement(vSpeed);
            sp.getHAdjustable().setUnitIncrement(hSpeed);
            headerPanel_ = new CallMgmtHeaderPanel(parentPanel_.getServiceGuiFrame());
            sp.add(headerPanel_);
        }
        centreTabManager_.addPage(HEADER_LABEL, sp);


        if( textPanel_ == null )
        {
            textPanel_ = new CallMgmtTextPanel(parentPanel_.getServiceGuiFrame(), this);
        }
        centreTabManager_.addPage(TEXT_LABEL, textPanel_);


        if( scratchPadPanel_ == null )
        {
            scratchPadPanel_ = new CallMgmtScratchPadPanel(parentPanel_.getServiceGuiFrame(), this);
        }
        centreTabManager_.addPage(SCRATCH_PAD_LABEL, scratchPadPanel_);


        if( requeuePanel_ == null )
        {
            sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
            sp.getVAdjustable().setUnitIncrement(vSpeed);
            sp.getHAdjustable().setUnitIncrement(hSpeed);
            requeuePanel_ = new CallMgmtRequeuePanel(parentPanel_.getServiceGuiFrame(), this);
            sp.add(requeuePanel_);
        }
        centreTabManager_.addPage(REQUEUE_LABEL, sp);


        if( psarPanel_ == null )
        {
            sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
            sp.getVAdjustable().setUnitIncrement(vSpeed);
            sp.getHAdjustable().setUnitIncrement(hSpeed);
            psarPanel_ = new PsarPanel(parentPanel_.getServiceGuiFrame(), this);
            sp.add(psarPanel_);
        }
        centreTabManager_.addPage(PSAR_LABEL, sp);


        if( associateCallPanel_ == null )
        {
            sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
            sp.getVAdjustable().setUnitIncrement(vSpeed);
            sp.getHAdjustable().setUnitIncrement(hSpeed);
            associateCallPanel_ = new CallMgmtAsPanel(parentPanel_.getServiceGuiFrame());
            sp.add(associateCallPanel_);
        }
        centreTabManager_.addPage(ASSOCIATE_CALLS_LABEL, sp);


        // The listener is added after all pages exist, so tab events only arrive for a complete
        // set of tabs.
        centreTabManager_.addTabManagerListener(this);

        setupLayout();

        showTab(HEADER_INDEX);
        GeneralUtil.println(this,"CallMgmtDetail Panel gui is done.");
        invalidate();
        validate();
    }


    public void notifyParent()
    {
    }



    public CallData getCallData() throws ServiceGuiException,
    java.rmi.RemoteException, RetainSDIException, InvalidPMRException
    {
        // Refetches when nothing is cached or a refresh is pending, using the call currently
        // selected in the parent's call panel. Without a handler or parent panel, the cache stays
        // as it is, but the flag is still cleared.
        if ((callData_ == null) || refreshRequest_)
        {
            if(handler_ != null)
            {
                if(parentPanel_ != null)
                {
                    callData_ = handler_.getCallData((CallView)parentPanel_.getCallPanel().getSelectedObject());
                    // Going through setCallData marks PSAR data stale and resets the text panel's
                    // added area for the new call.
                    if(callData_ != null)
                        setCallData( callData_ );
                }
            }

            if (refreshRequest_)
            {
                refreshRequest_ = false;
            }
        }
        return callData_;
    }

    public void setCallData(CallData data)
    {
        // textPanel_ is created in displayGui, so this needs the GUI to be built first.
        callData_ = data;
        setPsarRefreshRequest(true);
        textPanel_.resetAddedTextArea();
    }


    public void displayData(CallData data)
    {
        callData_ = data;
        setCallData(callData_);
        displayData(HEADER_INDEX);
    }

    public void displayData()
    {
        // Does nothing with no cached call; otherwise it shows the header tab and draws its
        // contents.
        if (callData_ == null)
            return;
        displayData(HEADER_INDEX);
        showTab(HEADER_INDEX);
    }


    /**
     * A null argument shows an error and leaves the cached call data unchanged.
     */
    public void displayData(CallData data, int idx) throws IndexOutOfBoundsException
    {
        if (data == null)
        {
            MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
                                   "ERROR", 1, 13,
                                   "callData_ is null");
            return;
        }
        callData_ = data;
        setCallData(callData_);
        displayData(idx);
    }


    public void displayData(int idx) throws IndexOutOfBoundsException
    {
        // Each index draws only its own tab from the cached data. The requeue tab gets both call
        // and PSAR data, while the PSAR tab uses psarData_ as cached, so callers fetch PSAR first.
        if (callData_ == null)
            return;
        switch (idx)
        {
        case HEADER_INDEX:
            headerPanel_.displayData(callData_);
            break;
        case TEXT_INDEX:
            textPanel_.displayData(callData_);
            break;
        case SCRATCH_PAD_INDEX:
            scratchPadPanel_.displayData(callData_);
            break;
        case REQUEUE_INDEX:
            requeuePanel_.displayData(callData_);
            requeuePanel_.displayData(psarData_);
            break;
        case PSAR_INDEX:
            psarPanel_.displayData(psarData_);
            break;
        case ASSOCIATE_CALLS_INDEX:
            associateCallPanel_.displayData(callData_);
            break;
        default:
            new IndexOutOfBoundsException("Index not within Tab index's range.");
        }
    }


    public void displayData(CallView callView)
    {
        displayData(callView, HEADER_INDEX);
    }


    public void displayData(CallView callView, int idx)
    {
        if (callView == null)
        {
            MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
                                   "ERROR", 1, 13,
                                   "callView data is null");
            return;
        }

        // When the cached call equals the given view, it is not fetched again, and the header tab
        // is redrawn rather than tab idx.
        if (callData_ != null && callData_.equals(callView))
        {
            displayData(HEADER_INDEX);
        }
        else
        {
            if (handler_ == null)
            {
                MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
                                       "ERROR", 1, 13,
                                       "handler_ data is not set up");
                return;
            }
            try
            {
                // Assigned directly rather than through setCallData, so only the PSAR flag is set
                // here before the requested tab is drawn.
                callData_ = handler_.getCallData(callView);
                setPsarRefreshRequest(true);
                displayData(idx);
            }
            catch (Exception e)
            {
                MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(),
                                            "Error", "Failed to get Call Data, please see details:", e);
            }
        }
    }



    // shows the data of the tab being switched to; PSAR data is fetched first for the requeue and PSAR tabs
    public void tabManagerChangeBegin( JCTabManagerEvent jte )
    {
        // With no call loaded, the event is left as it is and no tab content is drawn.
        if(callData_ == null)
            return;
        String nextTabLabel = jte.getNextTab().getText();
        int curIndex = -1;
        // The change is allowed by default; only a failed PSAR fetch below cancels it, so the
        // requeue and PSAR tabs are never shown without their data.
        jte.setChangePage(true);
        if (nextTabLabel.equals(HEADER_LABEL))
        {
            curIndex = HEADER_INDEX;
            displayData(curIndex);
        }
        else if (nextTabLabel.equals(TEXT_LABEL))
        {
            curIndex = TEXT_INDEX;
            displayData(curIndex);
        }
        else if (nextTabLabel.equals(SCRATCH_PAD_LABEL))
        {
            curIndex = SCRATCH_PAD_INDEX;
            displayData(SCRATCH_PAD_INDEX);
        }
        else if (nextTabLabel.equals(REQUEUE_LABEL))
        {
            try
            {
                getPsarData();
            }
            catch (Exception e)
            {
                // Setting this to false keeps the user on the current tab after a failed fetch.
                jte.setChangePage(false);
                MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(),
                                            "ERROR", "Exception is caught, please see details", e);
                return;
            }
            curIndex = REQUEUE_INDEX;
            displayData(curIndex);
        }
        else if (nextTabLabel.equals(PSAR_LABEL))
        {
            try
            {
                getPsarData();
            }
            catch (Exception pe)
            {
                jte.setChangePage(false);
                MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(),
                                            "ERROR", "Exception is caught, please see details", pe);
                return;
            }
            curIndex = PSAR_INDEX;
            displayData(curIndex);
        }
        else if (nextTabLabel.equals(ASSOCIATE_CALLS_LABEL))
        {
            curIndex = ASSOCIATE_CALLS_INDEX;
            displayData(curIndex);
        }
    }

    // while an edit command is active, pushes the edited tab's data back when leaving it
    public void tabManagerChangeEnd( JCTabManagerEvent jte )
    {
        // Command types 113 and 112 save the requeue or PSAR tab, 106 saves only the PSAR tab, and
        // 119 saves only the scratch pad. Leaving any other tab saves nothing.
        if (parentPanel_ != null &&
            ((parentPanel_.getCurrentCommandType() == 113) ||
            (parentPanel_.getCurrentCommandType() == 112)))
        {
            String currentTabLabel = jte.getCurrentTab().getText();
            if (currentTabLabel.equals(REQUEUE_LABEL))
                requeuePanel_.updateData();
            else if (currentTabLabel.equals(PSAR_LABEL))
                psarPanel_.updateData();
        }
        else if (parentPanel_ != null && parentPanel_.getCurrentCommandType() == 106)
        {
            String currentTabLabel = jte.getCurrentTab().getText();
            if (currentTabLabel.equals(PSAR_LABEL))
                psarPanel_.updateData();
        }
        else if (parentPanel_ != null && parentPanel_.getCurrentCommandType() == 119)
        {
            String currentTabLabel = jte.getCurrentTab().getText();
            if (currentTabLabel.equals(SCRATCH_PAD_LABEL))
                scratchPadPanel_.updateData();
        }
    }



    public void setRefreshRequest(boolean value)
    {
        refreshRequest_ = value;
    }


    public boolean getRefreshRequest()
    {
        return refreshRequest_;
    }


    public void setTitle(String titleString)
    {
    }


    public String getTitle()
    {
        return (new String(""));
    }


    public void refresh()
    {
        // Setting the flag makes getCallData refetch the selected call, and the tab index read
        // next lets the same tab be redrawn with the new data.
        refreshRequest_ = true;
        try
        {
            int idx = centreTabManager_.getCurrentTab();
            setCallData(getCallData());
            displayData(idx);
        }
        catch (Exception e)
        {
            MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(),
                                        "Error", "Failed to refresh, please see details:", e);
        }
        // The flag is cleared even when the refresh failed, so a later getCallData doesn't retry
        // by itself.
        if(refreshRequest_)
            refreshRequest_ = false;
    }

    public void setParentPanel(CallMgmtPanel aPanel)
    {
        parentPanel_ = aPanel;
    }

    public CallMgmtPanel getParentPanel()
    {
        return parentPanel_;
    }

    public CallMgmtHeaderPanel getHeaderPanel()
    {
        return headerPanel_;
    }

    public CallMgmtTextPanel getTextPanel()
    {
        return textPanel_;
    }

    public CallMgmtScratchPadPanel getScratchPadPanel()
    {
        return scratchPadPanel_;
    }

    public CallMgmtRequeuePanel getRequeuePanel()
    {
        return requeuePanel_;
    }

    public PsarPanel getPsarPanel()
    {
        return psarPanel_;
    }

    public CallMgmtAsPanel getAssociatePanel()
    {
        return associateCallPanel_;
    }

    public boolean getPsarRefreshRequest()
    {
        return psarRefreshRequest_;
    }

    public void setPsarRefreshRequest(boolean v)
    {
        psarRefreshRequest_ = v;
    }

    public void setPsarData(PsarData pd)
    {
        psarData_ = pd;
    }

    public PsarData getPsarData() throws ServiceGuiException,
    java.rmi.RemoteException, RetainMrsException, RetainSDIException, SQLException, InvalidPMRException
    {
        // The cached PSAR data is reused unless it is missing or marked stale, and a successful
        // fetch clears the stale mark.
        if(psarData_ == null || psarRefreshRequest_)
        {
            psarData_ = getPsarDataFromServer();
            if(psarRefreshRequest_ )
                psarRefreshRequest_ = false;
        }
        return psarData_;
    }


    public PsarData getPsarDataFromServer() throws ServiceGuiException,
        java.rmi.RemoteException, RetainMrsException, RetainSDIException,
        SQLException, InvalidPMRException
    {
        // The indicator defaults to 'P' and otherwise is the uppercased first character of the
        // call type: a type of "secondary" gives 'S', and a null type becomes "null" and gives
        // 'N'.
        char cIndicator = 'P';
        // Called first so that a pending call refresh is applied before the PMR data is read.
        getCallData();
        if(callData_ != null && callData_.getPmrData() != null)
        {
             String callInd = ""+callData_.getType();
             if(callInd.length() > 0)
                cIndicator = callInd.toUpperCase().charAt(0);
        }
        else
        {
            MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
                                   "ERROR", 1,
                                   13, "Current call data doesn't have PmrData, cannot \nget PSAR data.");
            // With no PMR data, a message is shown and null is returned, so the PSAR cache becomes
            // null.
            return null;
        }

        return ServerHandler.getServiceGuiServer().
            getPsarData( ServerHandler.getBpsUserData(),
                callData_.getPmrData(),
                cIndicator
                );
    }



    public String getCurrentHelpTopic()
    {
        return "Call Details Panel";
    }


    public String getDispatchedCallPpg() {
        // Needs call data to be loaded, since callData_ is read without a null check.
        return callData_.getPpg();
    }


}
