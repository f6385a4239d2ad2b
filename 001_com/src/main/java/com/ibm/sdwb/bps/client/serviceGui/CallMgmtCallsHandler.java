/*
 * Runs the call actions of the service GUI: it lists the calls on chosen queues, asks the server
 * to generate a call and dispatches a call, reporting each outcome in a message box on the parent
 * frame. It works through one CallMgmtCallsPanel, which the first constructor links in both
 * directions. After the empty constructor, the generate and dispatch actions print an error and
 * stop until setGui is called. Dispatch state is shared through DispatchedCallHandler's flag and
 * stored call data, which decide whether a new dispatch is sent.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.StatusBar;

import java.rmi.RemoteException;

public class CallMgmtCallsHandler {
  private CallView[] calls;
  private CallMgmtCallsPanel guiPanel;
  private boolean dispatchBoolean = false ;

    /**
     * Registers this handler with the panel as well, so the panel can call back into it.
     */
    public CallMgmtCallsHandler(CallMgmtCallsPanel gui) {
	setGui(gui);
        gui.setHandler(this);
  }

/**
  * Create an empty call management handler object.
  */
    public CallMgmtCallsHandler() {
   }

/**
  * Lists the calls on the given queues and shows them in the panel.
  */
  public void populateData(Array qList) throws ServiceGuiException, RemoteException, RetainSDIException {
    // Each element of the queue array is cast to QueueView before the try block, so an element of
    // another type throws a ClassCastException out to the caller instead of showing a message box.
    QueueView[] qv = new QueueView[qList.size()];
    GeneralUtil.println(this, "QueueView #="+qv.length);
    for (int i=0; i<qv.length; i++) {
      qv[i] = (QueueView)qList.at(i);
    }

    try {
      CallView[] callsListed = ServerHandler.getServiceGuiServer().listCalls(ServerHandler.getBpsUserData(), qv);
      // The GUI check runs only after the server has answered, so without a panel the listing is
      // still requested but its result is dropped.
      if (!isGuiSetup()) {
          GeneralUtil.println(this, "ERROR, No GUI is configured.");
      }
      else if (guiPanel != null) {
         // A null result shows a warning and leaves the panel's calls as they were, while an empty
         // array is still passed on to the panel.
         if (callsListed == null) {
            MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                   "WARNING",
                                   5,
                                   11,
                                   "No Calls on Queue."
                                  );
             return;
         }
         this.guiPanel.setCallViews(callsListed);
      }
    }  catch (Exception e) {
	// A RetainSDIException whose message contains "(251)" is reported as a queue that RETAIN
	// cannot find; every other failure gets the generic message.
	if (e instanceof RetainSDIException && e.getMessage().indexOf("(251)") != -1) {
          MessageBox.showErrorMessage(
				      this.guiPanel.getParentPanel().getServiceGuiFrame(),
				      "Error",
				      "Exception occurred while populating list of CALLs.\nPlease check the Queue definition. The Queue is not found in RETAIN, please see details:",
				      e
				      );
	} else {
          MessageBox.showErrorMessage(
				      this.guiPanel.getParentPanel().getServiceGuiFrame(),
				      "Error",
				      "Exception occurred while populating list of CALLs, please see details:",
				      e
				      );
	}
    }
  }

/**
  * Generates a call for the selected queue or the selected call.
  */
  public void generateCall(StatusBar status) {

    if (!isGuiSetup()) {
       GeneralUtil.println(this, "ERROR, No GUI is configured.");
       return;
    }
    // Tab 0 is the queue tab and tab 1 is the call tab; any other tab only shows a warning.
    int curIdx = guiPanel.getParentPanel().getCurrentTab();
    if (curIdx == 0) {
       Array qList = guiPanel.getParentPanel().getQueuePanel().getSelectedObjects();
       // Exactly one queue must be selected: none and several are each refused with their own
       // warning.
       if (qList == null || qList.size() == 0) {
           MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                  "WARNING",
                                  5,
                                  11,
                                  "No Queue is selected.Please select a queue."
                                 );
           return;
       }
       if (qList.size() > 1) {
           MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                  "WARNING",
                                  5,
                                  11,
                                  "More than one Queue are selected.Please select \nonly one queue."
                                 );
           return;
       }
       // For a queue, generation goes through a dialog built with the selected queue rather than a
       // direct server call.
       DialogQuery dialog = new DialogQuery(guiPanel.getParentPanel().getServiceGuiFrame(),
                                              "Generate Call for Queue",
                                              107,
                                              (QueueView)qList.at(0));
       dialog.setVisible(true);
    }
    else if (curIdx == 1) {    // Call panel
       if (guiPanel.getSelectedObject() == null) {
           MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                  "WARNING",
                                  5,
                                  11,
                                  "No Call is selected.Please select a call."
                                 );
           return;
       }
       try {
           // For a call, the server is asked directly, and the success message appears only if
           // this call throws nothing.
           ServerHandler.getServiceGuiServer().generateCallForPmr(ServerHandler.getBpsUserData(), (CallView)guiPanel.getSelectedObject());
           MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                   "Information",
                                   1,
                                   12,
                                   "Generate call is successfully submitted."
                                 );
       }
       catch (Exception e) {
          MessageBox.showErrorMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                      "Error",
                                      "Exception is thrown, please see details:",
				      e
                                     );
          return;
       }
    }
    else {
       MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                              "WARNING",
                              5,
                              11,
                              "The current tab must be either the queue tab \nor the call tab and a queue/call must be selected.\n"
                             );
    }
  }

/**
  * Dispatches the selected call.
  */
  public void dispatchCall(StatusBar status) {

    if (!isGuiSetup()) {
        GeneralUtil.println(this, "ERROR, No GUI is configured.");
        return;
    }
    if (guiPanel.getSelectedObject() == null) {
        MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                               "No Call is selected",
                               5,
                               11,
                               "No Call is selected.Please select a call."
                              );
    }
    else {
       try {
	  CallView cv = (CallView)guiPanel.getSelectedObject();
          // When a dispatch is already flagged, no new dispatch is sent. The user is told either
          // that this call was already dispatched or that another one was, and the method returns.
          if (DispatchedCallHandler.getDispatchFlag(false) == true) {
             try {
                 // Calls are matched on PPG. Both the stored and the selected PPG are trimmed.
                 // With no stored call data, the flagged call counts as another call.
                 if (DispatchedCallHandler.getCallData() != null &&
                     DispatchedCallHandler.getCallData().getPpg().trim().equals(cv.getPpg().trim()) ) { // dispatch the same call
                    MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                           "Information",
                                           1,
                                           11,
                                           "You already dispatched this call. Please use \n" +
                                           "Task --> DispatchedCall -->View to view data."
                                          );
                 }
                 else {
                    MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                           "ERROR",
                                           1,
                                           13,
                                           "Dispatch Call action failed.\nYou already dispatched another call. Please use \n" +
                                           "Task --> DispatchedCall -->View to view data."
                                          );
                 }
                 return ;
             }
             catch (Exception e) { /* do bypass exception */ }
          }
	  ServerHandler.getServiceGuiServer().dispatchCall(ServerHandler.getBpsUserData(), cv);
          MessageBox.showMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                  "Information",
                                  1,
                                  12,
                                  "Dispatch call PPG = "+cv.getPpg()+"\n"+
                                  "is successfully submitted."
                                );
          // The flag is set only after the server call returned without error, so a failed
          // dispatch leaves the next attempt unchecked.
          DispatchedCallHandler.setDispatchFlag(true);
          // For a PMR number that reads "LOST" after trimming, in any case (for example " lost "),
          // the stored call data is cleared, so a later dispatch check treats every selection as
          // another call. Any other PMR fetches the dispatched call from the server.
          if (cv.getPmrView().getPmrNo().trim().equalsIgnoreCase("LOST")) {
             DispatchedCallHandler.setCallData(null);
          }
          else {
             DispatchedCallHandler.getDispatchedCallFromServer(status);
          }
	}
	catch (Exception e) {
          MessageBox.showErrorMessage(guiPanel.getParentPanel().getServiceGuiFrame(),
                                      "Error",
                                      "Exception is thrown, please see details:",
				      e
                                     );
	}
     }
  }

  public void setGui(CallMgmtCallsPanel aGuiPanel) {
      guiPanel = aGuiPanel;
  }

  public CallMgmtCallsPanel getGui() {
     return guiPanel;
  }

  /**
   * True once a panel has been set, either by the first constructor or by setGui.
   */
  public boolean isGuiSetup() {
     if (guiPanel == null) {
        return false;
     }
     else {
        return true;
     }
  }
}
