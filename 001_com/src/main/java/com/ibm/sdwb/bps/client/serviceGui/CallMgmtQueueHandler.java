/*
 * Connects the queue panel to the service GUI server. It fetches the user's monitored queue list,
 * the full queue list, queue details and all users, and sends monitor-list and queue-owner changes
 * back. Server failures are shown in an error box on the panel's frame, except in getQueueDetails,
 * which lets exceptions reach its caller. After a successful add or remove it flags the panel for
 * refresh and redraws it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.gui.MessageBox;

public class CallMgmtQueueHandler
{

    /**
     * Last monitored-queue list fetched by populateData; it is returned again when a later fetch
     * throws.
     */
    private Array queues;
    private CallMgmtQueuePanel guiPanel_;


    /**
     * Links the handler and the panel both ways, so the panel's handler_ points back here and its
     * buttons can reach the monitor-list methods.
     */
    public CallMgmtQueueHandler( CallMgmtQueuePanel gui ) {
        setGui( gui );
        gui.setHandler( this );
    }

    public CallMgmtQueueHandler()
    {
    }

    /**
     *  Used by queue panel, get the latest monitored queue data from server
     *  and return it.
     */
    public Array populateData() {

        try {
            GeneralUtil.println( this, "try to get Queue Data...");
            // The fetch runs before the GUI check, so queues is updated even when the method then
            // returns null.
            queues = ServerHandler.getServiceGuiServer().getMonitoredQueues( ServerHandler.getBpsUserData() );
            GeneralUtil.println( this, "Done");

            if( !isGuiSetup() ) {
                GeneralUtil.println( this, "ERROR, No GUI is configured." );
                return null;
            }
        }
        catch(Exception e) {
            // After a failure the method falls through and returns the previous list, or null if
            // no fetch ever succeeded.
            MessageBox.showErrorMessage(guiPanel_.getParentPanel().getServiceGuiFrame(),"Error",e);
        }
        return queues;
    }



    /**
     *  Use  to setup the GUI to work with (i.e. change, update, etc.) as a queue panel
     */
    public void setGui( CallMgmtQueuePanel aGuiPanel ) {
        guiPanel_ = aGuiPanel;
    }

    public CallMgmtQueuePanel getGui() {
        return guiPanel_;
    }

    public boolean isGuiSetup() {
        if (guiPanel_ == null) {
            return false;
        }
        return true;
    }

    public Array getAllQueues()
    {
        try {
            // A null argument is passed to listQueues; on error an empty Array is returned instead
            // of null.
            return ServerHandler.getServiceGuiServer().listQueues(null);
        } catch(Exception e) {
            MessageBox.showErrorMessage(guiPanel_.getParentPanel().getServiceGuiFrame() , "Error", e );
        }
        return new Array();
    }

    public void addMonitorQueues( Array qList ) {
        try {
            GeneralUtil.println( this, "add monitorQueues");
            ServerHandler.getServiceGuiServer().addQueuesToMonitorList( ServerHandler.getBpsUserData(), qList );
        } catch( Exception e ) {
            MessageBox.showErrorMessage( guiPanel_.getParentPanel().getServiceGuiFrame() , "Error", e );
            return;
        }
        // Reached only when the server call succeeded. The flag is set first because the panel's
        // displayData returns early unless a refresh is requested.
        guiPanel_.setRefreshRequest( true );
        guiPanel_.refresh();
    }

    public void removeMonitorQueues( Array qList )
    {
        GeneralUtil.println( this, "list length="+ qList.size() );
        try {
            ServerHandler.getServiceGuiServer().removeQueuesFromMonitorList( ServerHandler.getBpsUserData(),qList );
            GeneralUtil.println( this, "remove from server done");
        } catch( Exception e ) {
            MessageBox.showErrorMessage( guiPanel_.getParentPanel().getServiceGuiFrame() , "Error", e );
            return;
        }
        guiPanel_.setRefreshRequest( true );
         guiPanel_.refresh();
    }

    public QueueData getQueueDetails( QueueView aQueue, boolean retrievedFromRetain ) throws Exception {
        // The new QueueData is replaced by the server result; any exception from the server goes
        // to the caller instead of a message box.
        QueueData data = new QueueData();
        data = ServerHandler.getServiceGuiServer().getQueueDetails( ServerHandler.getBpsUserData(),aQueue, retrievedFromRetain );
        return data;
    }

    /**
     *  used by the Queue Owner Dialog
     *  retrieve all the users
     */
    public Array getAllUsers() {
        // Starts empty so that a failed lookup returns an empty list rather than null.
        Array users = new Array();
        try{
            users = BpsUserManager.getAllUsers();
        }catch (Exception e) {
            MessageBox.showErrorMessage( guiPanel_.getParentPanel().getServiceGuiFrame(), "Error", e );
        }
        return users;
    }

    /**
     * Used by the Queue Owner Dialog
     * save the changes regards to the users and queue, send it to server side.
     */
    public void updateQueue( QueueData data ) {
        try {
            ServerHandler.getServiceGuiServer().updateQueue( data );
        } catch( Exception e ) {
            MessageBox.showErrorMessage( guiPanel_.getParentPanel().getServiceGuiFrame() , "Error", e );
            return;
        }
    }


}
