/*
 * Fetches the full CallData for a CallView from the remote service server and keeps the last
 * result. When built with a detail panel, it registers itself as that panel's handler, so the
 * panel's loads go through it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

public class CallMgmtDetailHandler
{
    private CallMgmtDetailPanel guiPanel;
    private CallData callData;

    public CallMgmtDetailHandler()
    {
    }

    public CallMgmtDetailHandler(CallMgmtDetailPanel gui)
    {
        setGui (gui);
        guiPanel.setHandler(this);
    }

    public CallData getCallData() { return callData; }
    public void setCallData(CallData data) { callData = data; }
    public void setGui(CallMgmtDetailPanel gui) { guiPanel = gui; }
    public CallMgmtDetailPanel getGui() { return guiPanel; }

    public CallData getCallData(CallView callView) throws
        ServiceGuiException, java.rmi.RemoteException, RetainSDIException,
        InvalidPMRException
    {
        // A null view shows a message and returns null, leaving the cached callData untouched.
        if (callView == null)
        {
            MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                "NULL Message", 5, 13,
                                "ERROR, CallView is null in getCallData().");
            return (CallData)null;
        }
        // The server call runs with the current user's data, and its result replaces the cached
        // value, even when that result is null.
        callData = ServerHandler.getServiceGuiServer().
                    viewCall_Pmr(ServerHandler.getBpsUserData(), callView);
        return callData;
    }


    public boolean isGuiSetup()
    {
        if(guiPanel == null)
            return false;
        else
            return true;
    }


}
