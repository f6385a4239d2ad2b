/*
 * Drives the call management screen of the service GUI. It builds four tabs (queues, calls, call
 * details and search results) with their panels and handlers, adds Search, Task, Action and Filter
 * menus, and vets every tab switch. Each task menu item runs its work on the thread pool under a
 * wait cursor and first stores a numeric command type through setCurrentCommandType. doTask and
 * performSubmit then branch on that shared value, so the task picked last decides what Submit
 * sends. Tab switches need a selection in the queue or call panel, unless a skip flag lets a
 * dispatched call open the Calls or Details tab directly. displayGui must run before tab changes
 * and refreshes are handled, and the menus must be built before setActionMenuEnabled or
 * setDispatchCallMenu is called.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import COM.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/**
 *  Call Management Panel in Call Management
 *  used by the service Gui client
 */
public class CallMgmtPanel  extends MainPanel implements JCTabManagerListener {
   /**
    * Tab captions. tabManagerChangeBegin picks its branch by comparing the target tab's text with
    * these, so changing a caption changes both the visible tab and the routing.
    */
   public static final String QUEUE_LABEL="Queues";
   public static final String CALL_LABEL="Calls";
   public static final String DETAIL_LABEL="Details";
   public static final String SEARCH_LABEL="Search Result";

   /**
    * Tab positions. They must match the order of the labels and components arrays in displayGui,
    * because showTab, setTabEnabled, refresh, displayData, selectAll and deselectAll all address
    * tabs by these numbers.
    */
   public static final int QUEUE_INDEX=0;
   public static final int CALL_INDEX=1;
   public static final int DETAIL_INDEX=2;
   public static final int SEARCH_INDEX=3;

   public static final String VIEW_APAR_COMMAND_STRING="CallManagementViewApar";

   private Menu taskMenu_;
   private Menu actionMenu_;
   /**
    * Created only in setupTaskMenu, so setDispatchCallMenu needs that method to have run first.
    */
   private Menu dispatchedCallMenu_;

   /**
    * Panels and handlers are created lazily in displayGui, where each handler is built around its
    * panel and handed back to it through setHandler.
    */
   CallMgmtQueuePanel queuePanel_;
   CallMgmtCallsPanel callPanel_;
   CallMgmtDetailPanel detailPanel_;
   private CallMgmtSearchPanel searchPanel_;
   private CallMgmtCallsHandler callHandler_;
   CallMgmtQueueHandler queueHandler_;
   private CallMgmtDetailHandler detailHandler_;
   // current and next tab index
   private int currentTabIndex;
   private int nextTabIndex;

   /**
    * When set, these flags let a switch to the Calls or Details tab go ahead without a queue or
    * call selection. tabManagerChangeBegin clears them once the user leaves that path.
    */
   private boolean skipInCallSelection_;
   private boolean skipInDetailSelection_;
   /**
    * Code of the task last picked from the Task menu. For example, Requeue stores 113, so a later
    * Submit runs the requeue branch of performSubmit.
    */
   private int	currentCommandType_;

   /**
    * The Action menu's Submit item. It stays disabled until a task has prepared a form that can be
    * submitted.
    */
   private MenuItem submitItem_;

   /**
    * constructor
    *
    * @param aFrame ServiceGuiFrame
    */
   public CallMgmtPanel(ServiceGuiFrame aFrame) {
      super(aFrame);
      // The caption is kept in the inherited title_ field through setTitle and read back by
      // getTitle.
      setTitle("BPS-CALL MANAGEMENT");
   }
   /**
    * display service data management gui
    */
   public void displayGui() {
      // Once the GUI is loaded, later calls return at once, so the panels below are built only
      // once.
      if (isGuiLoaded())
	 return;

      setupStatusBar(true);
      statusBar_.setStatusText("");

      setupProgressBar(true);
      setupButtomPanel(true);
      if (queuePanel_ == null)
	 queuePanel_ = new CallMgmtQueuePanel(this);

      // A handler is created only when it is missing, and it is wired to the panel that was just
      // made. The calls and detail panels below follow the same pattern.
      if (queueHandler_ == null) {
	 queueHandler_ = new CallMgmtQueueHandler(queuePanel_);
	 queuePanel_.setHandler(queueHandler_);
      }
      if (callPanel_ == null)
	 callPanel_ = new CallMgmtCallsPanel(this);

      if (callHandler_ == null) {
	 callHandler_ = new CallMgmtCallsHandler(callPanel_);
	 callPanel_.setHandler(callHandler_);
      }

      if (detailPanel_ == null) {
         // The detail panel is a Runnable, and its run method starts on a separate thread. It may
         // still be running after this method has laid out the tabs.
         detailPanel_ = new CallMgmtDetailPanel(this);
         // asynchronously initiate rest of the detail panel
         new Thread(detailPanel_).start();
      }

      if (detailHandler_ == null) {
	 detailHandler_ = new CallMgmtDetailHandler(detailPanel_);
	 detailPanel_.setHandler(detailHandler_);
      }
      // The search panel gets no handler in this class.
      if (searchPanel_ == null)
	 searchPanel_ = new CallMgmtSearchPanel(this);

      // This order sets the tab positions: Queues at 0, Calls at 1, Details at 2 and Search Result
      // at 3, matching the *_INDEX constants.
      String[] labels = { QUEUE_LABEL, CALL_LABEL, DETAIL_LABEL, SEARCH_LABEL};
      Component[] items = { queuePanel_, callPanel_, detailPanel_, searchPanel_ };
      setupCentreTabPanel(labels, items);
      // With this listener registered, every tab change passes through tabManagerChangeBegin.
      centreTabManager_.addTabManagerListener(this);

      setupLayout();

      //display the queue tab by default
      showTab(QUEUE_INDEX);
      // The edit menu follows the queue panel's multiple-selection setting, because the Queues tab
      // is shown first.
      enableEditIfAllowMultiSel(queuePanel_.isAllowMultipleSelections());

      //calls and detail tabs are disabled until a selection is made
      setTabEnabled(CALL_INDEX,false);
      setTabEnabled(DETAIL_INDEX,false);

      // retrieve queue data
      queuePanel_.refresh();
      // The tab panel and bars were added after the container was laid out, so it is invalidated
      // and validated again.
      invalidate();
      validate();
   }
   protected void setTitle(String titleString) {
      title_ = titleString;
   }
   protected  String getTitle() {
      return title_;
   }
   /**
    * return menu bar for the panel
    *
    * @param parentFrame Frame
    * @return MenuBar
    */
   protected MenuBar getMenuBar(Frame parentFrame) {
      // Returns the inherited menu bar. parentFrame is not used.
      return menuBar_;
   }

   /**
    * Context Search Menu
    *
    * @return Menu
    */
   protected Menu setupSearchMenu() {
      // Adds a PMRs item to the inherited search menu. The item opens the PMR search dialog.
      Menu searchMenu = super.setupSearchMenu();
      MenuItem pmrsItem = new MenuItem("PMRs");
      // The listener only schedules a Runnable on the thread pool, so the AWT event thread returns
      // while the dialog is built and shown.
      pmrsItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            class Pmrs implements Runnable {
               public void run() {
                  GeneralUtil.println("APARs item invoked.");
                  // The wait cursor is set before the try, so the finally block resets it to READY
                  // even if building the dialog throws.
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     if (serviceGuiFrame_ != null) { //show PMR search dialog
                        DialogSearchPmr searchDialog = new DialogSearchPmr(serviceGuiFrame_, "Search PMR in RETAIN", CallMgmtPanel.this);
                           searchDialog.setVisible(true);
                     }
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }
            Pmrs pmrsRun = new Pmrs();
            ThreadPool.performWork(pmrsRun);
         }
      });
      searchMenu.add(pmrsItem);
      return searchMenu;
   }

   /**
    * Context sensitive Task Menu
    *
    * @return Menu
    */
   protected Menu setupTaskMenu() {
      // Extends the inherited task menu. Every item below records its command code and does its
      // work on a pool thread between the WAIT and READY cursor states. Most of them reset the
      // cursor in a finally block.
      taskMenu_ = super.setupTaskMenu();
      MenuItem monitorQueueListItem = new MenuItem("Monitor Queue List");
      monitorQueueListItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable monitorQueueListRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 99: selects the Queues tab and has the queue handler fetch the queue
                     // data again.
                     setCurrentCommandType(99);
                     centreTabManager_.setCurrentTab(QUEUE_INDEX);
                     queueHandler_.populateData();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(monitorQueueListRun);
         }
      });

      MenuItem showQueueDetailItem = new MenuItem("Show Queue Detail");
      showQueueDetailItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable showQueueDetailRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 100. When no queue is selected, qList is null and the dialog is opened
                     // with a null queue instead.
                     setCurrentCommandType(100);
                     Array qList = queuePanel_.getSelectedObjects();
                     //only pass in the first selected queue
                     if (qList != null) {
                        DialogCmQuery chosedCallDialog = new DialogCmQuery(serviceGuiFrame_, "Show Queue Details", 1,CallMgmtPanel.this,
                             (QueueView)qList.at(0));
                        chosedCallDialog.setVisible(true);
                     } else { //pass in null
                        DialogCmQuery chosedCallDialog = new DialogCmQuery(serviceGuiFrame_, "Show Queue Details", 1,CallMgmtPanel.this,(QueueView)null);
                        chosedCallDialog.setVisible(true);
                     }
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(showQueueDetailRun);
         }
      });

      MenuItem listCallItem = new MenuItem("List Calls");
      listCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable listCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     GeneralUtil.println(this, "List Calls item invoked.");
                     // Code 101. Switching to the Calls tab passes through tabManagerChangeBegin,
                     // which refuses the switch when no queue is selected.
                     setCurrentCommandType(101);
                     centreTabManager_.setCurrentTab(CALL_INDEX);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(listCallRun);
         }
      });

      MenuItem viewCallItem = new MenuItem("View Call");
      viewCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable viewCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 102. tabManagerChangeBegin may refuse the showTab call, so the detail
                     // panel's tab 0 is opened only when the Details tab is enabled.
                     setCurrentCommandType(102);
                     showTab(DETAIL_INDEX);
	             if (isTabEnabled(DETAIL_INDEX)) {
	                detailPanel_.showTab(0);
                     }
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(viewCallRun);
         }
      });

      MenuItem addPmrTextItem = new MenuItem("View/Add PMR Text");
      addPmrTextItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable addPmrTextRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     GeneralUtil.println(this,"Add PMR Text item invoked.");
                     // Code 104. performSubmit later forwards the Submit event to the detail text
                     // panel. Submit is enabled only when the Details tab is enabled and detail
                     // tab 1 has been opened.
                     setCurrentCommandType(104);
                     showTab(DETAIL_INDEX);
	             if (isTabEnabled(DETAIL_INDEX)) {
	                detailPanel_.showTab(1);
			setActionMenuEnabled(true);
                     }
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(addPmrTextRun);
         }
      });

      MenuItem viewUpdateScratchPadItem = new MenuItem("View/Update ScratchPad");
      viewUpdateScratchPadItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable viewUpdateScratchPadRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 119. performSubmit forwards Submit to the scratch pad panel, and
                     // detail tab 2 is opened only when Details is enabled.
                     setCurrentCommandType(119);
                     showTab(DETAIL_INDEX);
                     GeneralUtil.println(this, "isTabEnabled" + isTabEnabled(DETAIL_INDEX));
	             if (isTabEnabled(DETAIL_INDEX)) {
	                detailPanel_.showTab(2);
			setActionMenuEnabled(true);
                     }
		  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(viewUpdateScratchPadRun);
         }
      });

      MenuItem workOnAparItem = new MenuItem("Work On APAR");
      workOnAparItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable workOnAparRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  // The selection is checked before the try block, so this early return resets the
                  // cursor itself.
                  if (callPanel_.getSelectedObject() == null){
                      MessageBox.showMessage(serviceGuiFrame_,
                     "WARNING.",
                     5,
                     11,
                     "No Call is selected, please select a call.");
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                     return;
                  }
                  try {
                     // Code 105. doTask sends it to doWorkOnAparTask, which opens the matching
                     // APAR on the APAR screen.
                     setCurrentCommandType(105);
                     doTask();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(workOnAparRun);
         }
      });

      MenuItem psarItem = new MenuItem("PSAR");
      psarItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable psarRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     GeneralUtil.println(this,"PSAR Item invoked.");
                     // Code 106. doTask sends it to prepareViewUpdatePsarTask, which opens the
                     // PSAR form and enables Submit.
                     setCurrentCommandType(106);
                     doTask();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(psarRun);
         }
      });

      MenuItem generateCallItem = new MenuItem("Generate Call");
      generateCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable generateCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 107. The call is generated through the calls panel handler, which gets
                     // the status bar; without a handler an error box is shown instead.
                     setCurrentCommandType(107);
                     if(callPanel_.getHandler() == null) {
                        MessageBox.showMessage(serviceGuiFrame_,
			  "No Handler is setup",
			  5,
			  13,
                          "ERROR, No Handler.");
                     }
                     else
                        callPanel_.getHandler().generateCall(statusBar_);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(generateCallRun);
         }
      });

      MenuItem dispatchToCallItem = new MenuItem("Dispatch to Call");
      dispatchToCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable dispatchToCallRun = new Runnable() {
               public void run() {
                  // This check runs before the wait cursor is set, so the early return needs no
                  // cursor reset.
                  if (getCurrentTab() != CALL_INDEX){ // only allow in Calls tab
                     MessageBox.showMessage(serviceGuiFrame_,
			  "Error",
			  5,
			  13,
                          "Please invoke 'dispatch to call' task in Calls tab.");
                     return;
                  }
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                        // Code 108. It is reached only from the Calls tab and goes through the
                        // calls panel handler.
                        setCurrentCommandType(108);
                        if(callPanel_.getHandler() == null) {
                           MessageBox.showMessage(serviceGuiFrame_,
			  	"No Handler is setup",
			  	5,
			  	13,
                          	"ERROR, No Handler.");
                        }
                        else
                           callPanel_.getHandler().dispatchCall(statusBar_);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(dispatchToCallRun);
         }
      });

      MenuItem attachPmrToAparItem = new MenuItem("Attach PMR to APAR");
      attachPmrToAparItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable attachPmrToAparRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  // Code 109 is stored before the selection check. A refused attempt still
                  // replaces the earlier command code and disables Submit.
                  setCurrentCommandType(109);
                  if (callPanel_.getSelectedObject() == null){ // no call is selected
                     MessageBox.showMessage(serviceGuiFrame_,
                     "WARNING.",
                     5,
                     11,
                     "No Call is selected, please select a call.");
                  }
	          else {
                     // get callData of the selected call from the server
                     CallData cdata = new CallData();
                     try {
                        cdata = ServerHandler.getServiceGuiServer().
                                viewCall_Pmr(ServerHandler.getBpsUserData(),
                                    (CallView) callPanel_.getSelectedObject());
                     }
                     catch (Exception ex) {
                        MessageBox.showErrorMessage(serviceGuiFrame_, "Error Message",
                                    "Failed to get callData, please see details:", ex);
                        serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        return;
                     }
                     // The query dialog is opened in mode 4 with the call data just fetched.
                     DialogPmrQuery queryDialog = new DialogPmrQuery(serviceGuiFrame_,
                          "Attach PMR to APAR", 4, cdata);
                          queryDialog.setVisible(true);
                  }
                  // There is no finally block here. The catch path resets the cursor before
                  // returning, and this line covers the warning and dialog paths.
                  serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
               }
            }; 
            ThreadPool.performWork(attachPmrToAparRun);
         }
      });

      MenuItem viewDispatchedCallItem = new MenuItem("View");
      viewDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable viewDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  // Code 110. The call comes from DispatchedCallHandler, and nothing is shown when
                  // it holds no call.
                  setCurrentCommandType(110);
                  CallData cdata = DispatchedCallHandler.getCallData();
                  if (cdata == null) {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                     return;
                  }
                  try {
                        // The refresh request is turned off before the dispatched call is
                        // displayed. The skip flag is set before showTab so that
                        // tabManagerChangeBegin lets Details open without a call selected in the
                        // Calls tab.
                        detailPanel_.setRefreshRequest(false);
		        //copy the only current dispatched selected call here
		        detailPanel_.displayData(cdata);
	                setSkipInDetailSelection(true);
                        // show the Details tab
                        showTab(DETAIL_INDEX);
                  }
                  finally {
                      serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(viewDispatchedCallRun);
         }
      });

      MenuItem contactDispatchedCallItem = new MenuItem("Contact");
      contactDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable contactDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                        // Code 111. The guard tests the calls panel handler, but the customer
                        // contact itself goes through DispatchedCallHandler with the status bar.
                        setCurrentCommandType(111);
                        if(callPanel_.getHandler() == null) {
                           MessageBox.showMessage(serviceGuiFrame_,
			  	"No Handler is setup",
			  	5,
			  	13,
                          	"ERROR, No Handler.");
                        }
                        // contact the customer of the dispatched call
                        else
                           DispatchedCallHandler.customerContactForCall(statusBar_);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(contactDispatchedCallRun);
         }
      });

      MenuItem completeDispatchedCallItem = new MenuItem("Complete");
      completeDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable completeDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 112. doTask sends it to prepareRequeueTask, the same form Requeue
                     // uses; the two codes differ only when Submit is pressed.
                     setCurrentCommandType(112);
                     doTask();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(completeDispatchedCallRun);
         }
      });

      MenuItem requeueDispatchedCallItem = new MenuItem("Requeue");
      requeueDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable requeueDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // Code 113. It opens the same requeue form as Complete, and performSubmit
                     // later sends it through reQueueDispatchedCall.
                     setCurrentCommandType(113);
                     doTask();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(requeueDispatchedCallRun);
         }
      });

      MenuItem requeueNoChangeDispatchedCallItem = new MenuItem("Requeue No Change");
      requeueNoChangeDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable noChangeDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try{
		     // Code 114. The call is requeued at once through DispatchedCallHandler, with no form
		     // and no Submit step.
		     setCurrentCommandType(114);
                     DispatchedCallHandler.reQueueDispatchedCallNoChange(statusBar_);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(noChangeDispatchedCallRun);
         }
      });

      MenuItem convertDispatchedCallItem = new MenuItem("Convert");
      convertDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable convertDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try{
		     // Code 115. The conversion is done immediately by DispatchedCallHandler.
		     setCurrentCommandType(115);
                     DispatchedCallHandler.convertCall(statusBar_);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(convertDispatchedCallRun);
         }
      });

      MenuItem connectToPmrDispatchedCallItem = new MenuItem("Connect To PMR");
      connectToPmrDispatchedCallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable conPmrDispatchedCallRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
		     // Code 116. The PMR query dialog is opened in mode 5 and given the status bar instead
		     // of call data.
		     setCurrentCommandType(116);
                     DialogPmrQuery pmrDialog = new DialogPmrQuery(serviceGuiFrame_,
                          "Connect Pmr to Lost Call Information Query", 5,
                                   statusBar_);
                     pmrDialog.setVisible(true);
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(conPmrDispatchedCallRun);
         }
      });

      MenuItem createAparItem = new MenuItem("Create APAR");
      createAparItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable createAparRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     GeneralUtil.println(this, "Create APAR Item invoked.");
                     // Code 117. doTask sends it to doCreateAparByDispatchedCallTask, which moves
                     // to the APAR screen.
                     setCurrentCommandType(117);
                     doTask();
                  }
                  finally {
                     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            };
            ThreadPool.performWork(createAparRun);
         }
      });


      // Items are added in menu order, which differs from the order they were created in. The "-"
      // entries are separators.
      taskMenu_.add(listCallItem);
      taskMenu_.add(monitorQueueListItem);
      taskMenu_.add(showQueueDetailItem);
      taskMenu_.add(viewCallItem);
      taskMenu_.add("-");
      taskMenu_.add(addPmrTextItem);
      taskMenu_.add(viewUpdateScratchPadItem);
      taskMenu_.add("-");
      taskMenu_.add(attachPmrToAparItem);
      taskMenu_.add(dispatchToCallItem);
      taskMenu_.add(generateCallItem);
      taskMenu_.add(psarItem);
      taskMenu_.add(workOnAparItem);
      taskMenu_.add("-");
      // The dispatched-call submenu is kept in a field so that setDispatchCallMenu can enable or
      // disable all of its items with one call.
      dispatchedCallMenu_ = new Menu("Dispatched Call");
      taskMenu_.add(dispatchedCallMenu_);
      dispatchedCallMenu_.add(completeDispatchedCallItem);
      dispatchedCallMenu_.add(connectToPmrDispatchedCallItem);
      dispatchedCallMenu_.add(contactDispatchedCallItem);
      dispatchedCallMenu_.add(convertDispatchedCallItem);
      dispatchedCallMenu_.add(requeueDispatchedCallItem);
      dispatchedCallMenu_.add(requeueNoChangeDispatchedCallItem);
      dispatchedCallMenu_.add(viewDispatchedCallItem);
      dispatchedCallMenu_.add("-");
      dispatchedCallMenu_.add(createAparItem);

      return taskMenu_;
   }

   /**
    * setup action menu with the Submit item
    *
    * @return Menu  action menu
    */
   protected Menu setupActionMenu() {
      // Adds the Submit item to the inherited action menu.
      actionMenu_ = super.setupActionMenu();
      submitItem_ = new MenuItem("Submit");
      submitItem_.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e){
            Runnable submitRun = new Runnable() {
               public void run() {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                  try {
                     // The event received by the enclosing listener is passed on, so the text and
                     // scratch pad panels receive the original Submit event.
                     performSubmit(e);
                  }
                  finally {
                      serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  };
               }
            }; 
            ThreadPool.performWork(submitRun);
         }
      });

      actionMenu_.add(submitItem_);
      // Submit starts disabled. Within this class it is turned on only by the PMR text, scratch
      // pad, PSAR and requeue flows. setCurrentCommandType turns it off again at the start of
      // every task.
      setActionMenuEnabled(false);
      return actionMenu_;
   }

   protected Menu setupFilterMenu() {
      Menu menu = super.setupFilterMenu();
      // Filtering is not offered on this screen, so the inherited filter menu is returned
      // disabled.
      menu.setEnabled(false);
      return menu;
   }

   public void populateData() {
      // Before displayGui has created the queue handler, this shows an error box instead of
      // loading data.
      if(queueHandler_ == null) {
         MessageBox.showMessage(serviceGuiFrame_,
			  "No Handler is setup",
			  5,
			  13,
                          "ERROR, No Handler.");
      }
      else
         queueHandler_.populateData();
   }

   /*
    * JCTabManagerListener methods
    */
   /**
    * provides opportunity to fill in data for the next tab
    * and decide if honoring the tab change or not
    *
    * @param e JCTabManagerEvent
    */
   public void tabManagerChangeBegin(JCTabManagerEvent e) {
      // Tab changes are ignored until displayGui has run. After this the cursor is WAIT, and every
      // exit must set it back to READY; the early returns below do that themselves.
      if(!isGuiLoaded())
         return;
      serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      String tabLabel=e.getNextTab().getText();  //tabLabel of next page
      GeneralUtil.println(this,"tabLabel="+tabLabel);
      // The switch is allowed by default. Each branch below refuses it by calling
      // setChangePage(false).
      e.setChangePage(true);  //change page almost always, to be over ridden
      if(tabLabel.equals(QUEUE_LABEL)) {  //Queue Panel tab
          // Arriving at Queues always disables Submit and Details. If either skip path was active,
          // its flag is cleared, the queue selection is dropped and Calls is disabled as well.
          setActionMenuEnabled(false);
          enableEditMenu();
          if(skipInCallSelection_) { //user already selected calls tab, reset skip flag
	     skipInCallSelection_=false;
	     queuePanel_.deselectAll();
	     //disable Calls Tab and Detail Tab
	     setTabEnabled(CALL_INDEX,false);
	     setTabEnabled(DETAIL_INDEX,false);
          }
	  if(skipInDetailSelection_) { //user already selected Detail tab, reset skip flag
	     skipInDetailSelection_=false;
	     queuePanel_.deselectAll();
	     //disable Calls Tab and Detail Tab
	     setTabEnabled(CALL_INDEX,false);
	     setTabEnabled(DETAIL_INDEX,false);
          }
          // With no queue selected, Calls is disabled and the call selection is dropped, so Calls
          // cannot later open with calls left from an earlier queue.
          if(queuePanel_.getSelectedObjects() == null) {//reset call panel, disable calls tab
             setTabEnabled(CALL_INDEX,false);
             callPanel_.deselectAll();
          }
	  setTabEnabled(DETAIL_INDEX,false);
          displayData(QUEUE_INDEX);
      }
      else if(tabLabel.equals(CALL_LABEL)) {  //Calls tab
          // disableEditMenu returns the edit menu's earlier state. Each refusal below restores it
          // with setEditToOrig, so a refused switch leaves the menu as it was.
          boolean orig = disableEditMenu();
          // Details is enabled only when calls are selected in the Calls tab. With none selected,
          // Submit is also turned off.
          if(callPanel_.getSelectedObjects() == null) { //disable Detail panel
	     setTabEnabled(DETAIL_INDEX,false);
             setActionMenuEnabled(false);
          }
          else
	     setTabEnabled(DETAIL_INDEX,true);
          // Entering Calls ends a Details skip path, so that flag is cleared and Details is
          // disabled, overriding the enable just above.
          if(skipInDetailSelection_) {
	     skipInDetailSelection_=false;
             //disable Detail Tab
	     setTabEnabled(DETAIL_INDEX,false);
          }
	  // When skipInCallSelection_ is set, Calls opens without a queue. Otherwise, with no queue
	  // selected, the change is cancelled, Calls is disabled and a message is shown.
	  if(skipInCallSelection_) { //enable Calls tab
	     setTabEnabled(CALL_INDEX,true);
	  }
	  else if(queuePanel_.getSelectedObjects() == null) { //no queue is selected, can not reach Calls
	     e.setChangePage(false);
	     setTabEnabled(CALL_INDEX,false);
	     setEditToOrig(orig);
             MessageBox.showMessage(serviceGuiFrame_,
			  	"No Queue is selected",
			  	1,
			  	11,
                          	"No Queue is selected, please selected a Queue first. ");
             serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
	     return;
          }
          try {
	     // If no call list is loaded, or reading it throws, the switch is refused; otherwise the
	     // calls panel displays its data. The finally block resets the cursor on every path.
	     if(callPanel_.getCallViews() == null) {
                // no calls loaded, stay on the current tab
	        e.setChangePage(false);
	        setEditToOrig(orig);
	     }
	     else {
	        // display loaded data
                displayData(CALL_INDEX);
	     }
          }
          catch (Exception ex) {
             e.setChangePage(false);
             setEditToOrig(orig);
             MessageBox.showErrorMessage(serviceGuiFrame_, "Error",
                    "Unable to get Calls, please see details:", ex);
          }
	  finally {
             serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
          }
      }
      else if(tabLabel.equals(DETAIL_LABEL)) { //Details Tab
          // This branch mirrors the Calls branch: the edit menu state is saved so that any refusal
          // can restore it.
          boolean orig = disableEditMenu();
	  // Reaching Details ends a Calls skip path, so that flag is cleared and Calls is disabled.
	  if(skipInCallSelection_) { //reset skip flag, disable Calls Tab
	     skipInCallSelection_=false;
	     setTabEnabled(CALL_INDEX,false);
	  }
	  // On a skip path Details is enabled without a call selection. Otherwise it needs a selected
	  // call, or the switch is cancelled with a message.
	  if(skipInDetailSelection_) { //enable Detail Tab
	     setTabEnabled(DETAIL_INDEX,true);
	  }
	  else if(callPanel_.getSelectedObject() == null) { //not reach Call detail from wrong start
	     e.setChangePage(false);
	     setEditToOrig(orig);
	     setTabEnabled(DETAIL_INDEX,false);
             MessageBox.showMessage(serviceGuiFrame_,
			  	"No Call is selected",
			  	1,
			  	11,
                          	"No Call is selected, please selected a Call first. ");
             serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
	     return;
	  }
          try {
             // The detail GUI is loaded on the first visit. The cursor is then set to WAIT again
             // so that it stays busy through the data check below.
             if (!detailPanel_.isGuiLoaded()){
                detailPanel_.loadGui(serviceGuiFrame_);
                serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
             }
             // If the detail panel has no call data, or getting it throws, the tab does not
             // change. Otherwise the loaded call is displayed.
             if(detailPanel_.getCallData() == null) {
                // no call data loaded, stay on the current tab
	        e.setChangePage(false);
		setEditToOrig(orig);
	     }
	     else {//refresh GUI
	        // display loaded data
                displayData(DETAIL_INDEX);
	     }
          }
          catch (Exception ex) {
             e.setChangePage(false);
             setEditToOrig(orig);
             MessageBox.showErrorMessage(serviceGuiFrame_, "Error",
                    "Unable to get Call Data, please see details:", ex);
          }
	  finally {
             serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
          }
      }
     else if(tabLabel.equals(SEARCH_LABEL)) { //Search tab
         // Search resets the same state as Queues but keeps the queue selection. Submit is
         // disabled and any active skip path is ended, with Calls and Details disabled.
         setActionMenuEnabled(false);
         enableEditMenu();
         if(skipInCallSelection_) { //user already selected Calls tab, reset skip flag
	     skipInCallSelection_=false;
	     //disable Calls Tab and Detail Tab
	     setTabEnabled(CALL_INDEX,false);
	     setTabEnabled(DETAIL_INDEX,false);
         }
	 if(skipInDetailSelection_) { //user already selected Detail tab, reset skip flag
	     skipInDetailSelection_=false;
	     //disable Calls Tab and Detail Tab
	     setTabEnabled(CALL_INDEX,false);
	     setTabEnabled(DETAIL_INDEX,false);
         }
	 displayData(SEARCH_INDEX);
     }
     // This sets READY for the Queues and Search branches. For Calls and Details it repeats the
     // reset already done in their finally blocks.
     serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
   }
   
   public void displayData(int idx) {
      // Asks the panel at the given tab index to display its data. An index outside 0 to 3 is
      // ignored.
      switch(idx) {
         case QUEUE_INDEX:
	    queuePanel_.displayData();
	    break;
         case CALL_INDEX:
	    callPanel_.displayData();
	    break;
         case DETAIL_INDEX:
	    detailPanel_.displayData();
	    break;
         case SEARCH_INDEX:
	    searchPanel_.displayData();
	    break;
        default:
	    break;
      }
   }
   /**
    * provides opportunity to enable/disable components and menu items
    *
    * @param e JCTabManagerEvent
    */
   public void tabManagerChangeEnd(JCTabManagerEvent e) {
   }

   /**
    *enable or disable the Dispatch Call Menu item
    */
   public void setDispatchCallMenu(boolean value) {
      // Relies on setupTaskMenu having created the submenu.
      dispatchedCallMenu_.setEnabled(value);
}
   /**
    * Utility methods
    */

   public CallMgmtQueuePanel getQueuePanel() {
      return queuePanel_;
   }
   public CallMgmtCallsPanel getCallPanel() {
      return callPanel_;
   }
   public CallMgmtDetailPanel getDetailPanel() {
      return detailPanel_;
   }
   public CallMgmtSearchPanel getSearchPanel() {
      return searchPanel_;
   }

   protected void refresh() {
      // Only the panel on the current tab is refreshed, and then the status text is reset. The
      // finally block restores the cursor even when a refresh throws.
      serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      try {
         int ctIndex=centreTabManager_.getCurrentTab();
         switch(ctIndex) {
            case QUEUE_INDEX:
	        queuePanel_.refresh();
                break;
            case CALL_INDEX:
                callPanel_.refresh();
		break;
	    case DETAIL_INDEX:
                GeneralUtil.println(this,"call DETAIL_INDEX");
		detailPanel_.refresh();
  		break;
            case SEARCH_INDEX:
                searchPanel_.refresh();
                break;
            default:
                break;
         }
         resetStatusText();
      }
      finally {
         serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
      }
   }

   public void setSkipInCallSelection(boolean value) {
	// Within this class the flag is only read and cleared, by tabManagerChangeBegin. Setting it to
	// true is left to callers of this public method.
	skipInCallSelection_=value;
   }

   public boolean getSkipInCallSelection() {
	return skipInCallSelection_;
   }

   public void setSkipInDetailSelection(boolean value) {
	// Within this class it is set to true by the View dispatched-call item and by
	// prepareRequeueTask, and cleared by tabManagerChangeBegin.
	skipInDetailSelection_=value;
   }

   public boolean getSkipInDetailSelection() {
	return skipInDetailSelection_;
   }

   public void setCurrentCommandType(int task) {
	// Starting a task also disables Submit and clears the detail panel's marks. Submit then stays
	// off until the new task's prepare step turns it back on.
	currentCommandType_=task;
	setActionMenuEnabled(false);
        // Skips clearing the marks if displayGui has not yet created the detail panel.
        if(detailPanel_ != null) {
	   detailPanel_.unmarkAll();
        }
   }

   public int getCurrentCommandType() {
	return currentCommandType_;
   }	
   public void doTask() {
      // Only codes 105, 106, 112, 113 and 117 do work here. Complete (112) and Requeue (113) share
      // prepareRequeueTask because both fill the same form and differ only when Submit is pressed.
      switch(currentCommandType_) {
         case 106:
           prepareViewUpdatePsarTask();
	   break;		
         case 105:
           doWorkOnAparTask();
	   break;
	 case 113:
	 case 112:
           prepareRequeueTask();
	   break;
         case 117:
           doCreateAparByDispatchedCallTask();
	   break;
         default:
           break;
      }
   }
   public void prepareViewUpdatePsarTask() {
      // The PSAR panel is made editable before the switch. The tab change can still be refused,
      // for example when no call is selected, so tab 4, the mark and Submit follow only when
      // getCurrentTab shows Details was reached.
      detailPanel_.getPsarPanel().setEditableBoolean(true);
      showTab(DETAIL_INDEX);
      //check if the tab is shown
      if(getCurrentTab() == DETAIL_INDEX) {
	//get the detailTab view it first
        detailPanel_.showTab(4);  
	//mark the PSAR panel
	detailPanel_.markObject(detailPanel_.getPsarPanel());
        //check if the tab is shown
        if(detailPanel_.getCurrentTab() ==
			 4){
           setActionMenuEnabled(true);
	   MessageBox.showMessage(serviceGuiFrame_,
			  "View/Update PSAR",
			  1,
			  12,
			  "Please enter all required data for all tabs and then " +
			  "select\n'Action --> Submit' for this transaction to " +
			  "be processed.\n" +
			  "This action must be done or entered data will be " + 
			  "lost!");
        }
      }
   }
   public void prepareRequeueTask() {
      // Returns without any message unless a call is dispatched and DispatchedCallHandler holds
      // its data.
      if(!DispatchedCallHandler.getDispatchFlag()) return;
      CallData cdata =  DispatchedCallHandler.getCallData();
      if (cdata == null) return;
      boolean b = false;
      try {
          // The server decides whether PSAR data may be edited for this call. If the query fails,
          // an error is shown and the detail panel is left as it was.
          b = ServiceAdminManager.isPsarEnabled(cdata);
      }
      catch(Exception e) {
         MessageBox.showErrorMessage(serviceGuiFrame_,"Error",
                        "Exception is thrown,please read details", e);
         return;
      }
      if (b)
	 detailPanel_.getPsarPanel().setEditableBoolean(true);
      else
	 detailPanel_.getPsarPanel().setEditableBoolean(false);
      //copy the only current dispatched selected call here
      detailPanel_.setRefreshRequest(false);
      detailPanel_.displayData(cdata);
      // The skip flag and the explicit enable let Details open for the dispatched call even though
      // it is not selected in the Calls tab.
      setSkipInDetailSelection(true);
      setTabEnabled(DETAIL_INDEX,true);
      showTab(DETAIL_INDEX);

      // The PSAR panel is marked only when it is editable, while the requeue panel is always
      // marked. performSubmit likewise checks PSAR data only when the panel is editable.
      if(b) detailPanel_.markObject(detailPanel_.getPsarPanel());
      detailPanel_.markObject(detailPanel_.getRequeuePanel());
      // check which tab is shown
      if(getCurrentTab() == DETAIL_INDEX) {
        // Detail tab 1 is also the one opened by View/Add PMR Text. Submit and the reminder appear
        // only if that tab is really showing.
        detailPanel_.showTab(1);
        if(detailPanel_.getCurrentTab() ==
			 1){
           setActionMenuEnabled(true);
	   MessageBox.showMessage(serviceGuiFrame_,
			  "Dispatched Call Requeue",
			  1,
			  12,
			  "Please enter all required data for all tabs and then " +
			  "select\n'Action --> Submit' for this transaction to " +
			  "be processed.\n" +
			  "This action must be done or entered data will be " + 
			  "lost!");
        }
      }
   }
   public void doCreateAparByDispatchedCallTask() {
      // Does nothing unless a call is dispatched and its data is available.
      if(!DispatchedCallHandler.getDispatchFlag())
         return;
      CallData cdata =  DispatchedCallHandler.getCallData();
      if (cdata == null)
	return;
      // The APAR panel's skip flag is set before switching screens. Then its command type is set
      // to CREATE and its handler prepares the creation from the dispatched call data.
      serviceGuiFrame_.getAparPanel().setSkipSelection(true);
      serviceGuiFrame_.show("BPS-APARs");
      serviceGuiFrame_.getAparPanel().setCurrentCommandType(TaskCommand.CREATE);
      serviceGuiFrame_.getAparPanel().getHandler().prepareTaskCreate(cdata);
   }
   public void doWorkOnAparTask() {
       try{
          CallView callView = (CallView)callPanel_.getSelectedObject();
          // A call without a PMR view cannot lead to an APAR, so a message is shown and nothing
          // else happens.
          if(callView.getPmrView() == null) { //no PmrView for the call
             MessageBox.showMessage(serviceGuiFrame_,
                        "Error Message",
                        5,
                        13,
		        "There are no PMR associated with this call,\n"+
			"Therefore, no APAR associated with this call.");      
             return;
          }
          // The PMR number, branch and country must all be present and non-blank after trimming. A
          // branch of only spaces, for example, is rejected.
          if(callView.getPmrView().getPmrNo() == null || 
             callView.getPmrView().getPmrNo().trim().equals("") ||
             callView.getPmrView().getBranch() == null ||
             callView.getPmrView().getBranch().trim().equals("") ||
             callView.getPmrView().getCountry() == null ||
             callView.getPmrView().getCountry().trim().equals("")) {
             MessageBox.showMessage(serviceGuiFrame_,
                        "Error Message",
                        5,
                        13,
		        "The PMR view associated with this call is imcomplete,\n"+
			"Therefore, no APAR associated with this call.");      
             return;
          }
   
          //get associated APAR data
          AparView aparView=ServerHandler.getServiceGuiServer().getAssociatedAparForPmr(
                                ServerHandler.getBpsUserData(), callView);
          //setup filter to search the apar data in APAR_QUEUE
          AparFilter filter = serviceGuiFrame_.getAparPanel().getAparFilter();
          // The APAR panel's existing filter is reused, or a new one is set up when it has none.
          if(filter == null) 
             filter = serviceGuiFrame_.getAparPanel().setupAparFilter(true);
   
          // Clearing first keeps earlier criteria from narrowing the search. The APAR name is
          // always added, while defect filtering, defect name and family are added only when the
          // APAR has a defect name.
          filter.clear();
          filter.addName(aparView.getName());
          if(!aparView.getDefectName().equals("")) {
              filter.setDefectedApars(true);
              filter.addDefectName(aparView.getDefectName());
              filter.setFamilyName(aparView.getFamilyName());
          }
          //force getting the data from server no matter if the filter is changed.
          serviceGuiFrame_.getAparPanel().getAparPanel().setFilterChanged(true);
          // The APAR data is loaded with this filter before the screen is switched, and then the
          // APAR screen's first tab is shown.
          serviceGuiFrame_.getAparPanel().getAparPanel().displayData(filter);
          serviceGuiFrame_.show("BPS-APARs");
          serviceGuiFrame_.getAparPanel().showTab(0);
       }
       catch(Exception e) {
         // Any failure on the way, from the server call to the screen switch, is shown in one
         // error dialog.
         MessageBox.showErrorMessage(serviceGuiFrame_,"Error",
                        "Exception is thrown,please read details", e);
      }
   }
   public void performSubmit(ActionEvent ae) {
      PsarData pd=null;
      StringBuffer errMsg=null;
      CallData cdata=null;
      // Submits the form prepared by the last task. Codes other than 104, 119, 106, 113 and 112 do
      // nothing.
      switch(currentCommandType_) {
         case 104:
	      // For PMR text and scratch pad the Submit event is simply forwarded to the matching
	      // detail sub-panel, which handles it.
	      detailPanel_.getTextPanel().actionPerformed(ae);  	
              break;
            case 119:
	      detailPanel_.getScratchPadPanel().actionPerformed(ae);  
	      break;
         case 106: //update PSAR
            if(errMsg == null)
               errMsg = new StringBuffer();
            else
               errMsg.setLength(0);
            // isDataValid returns the collected error text. An empty buffer means the PSAR form
            // passed; any other text is shown with a retry hint, and nothing is sent.
            errMsg = detailPanel_.getPsarPanel().isDataValid();
	    if(errMsg.length() != 0) {
	       //there are errors occurred
               errMsg.append("\n\n");
      	       errMsg.append("Please fill in the required data and retry."+"\n");
               MessageBox.showMessage(getServiceGuiFrame(),"ERROR",
                          1,
                          13,
	       		 errMsg.toString());
	       return;
	    }
            cdata = null;
            try {
               // The displayed call data supplies the PMR view that the PSAR update is sent
               // against.
               cdata = detailPanel_.getCallData();
            }
            catch(Exception e) {
               MessageBox.showErrorMessage(serviceGuiFrame_ ,
                        "Failed to extract callData for updating PSAR\n"+
	                "data, please see details:", e);
               return;
            }
            if (cdata == null) {
               MessageBox.showMessage(serviceGuiFrame_,
                          "ERROR",
                          1,
                          13,
                          "CallData for updating PSAR is null. Unable to\n" +
		          "update PSAR data.");
               return;
	    }
	    // The PSAR data built from the panel is sent to the server with the user data and the
	    // call's PMR view.
	    pd =  detailPanel_.getPsarPanel().updateData();
	    GeneralUtil.println(this,"psarData="+pd.toString());
            try {
               ServerHandler.getServiceGuiServer().setPsarData(
			  ServerHandler.getBpsUserData(),
			  cdata.getPmrView(),pd);
	       // Submit is disabled and the marks are cleared only after the server accepts the
	       // update. On failure the method returns with Submit still enabled, so the user can try
	       // again.
	       setActionMenuEnabled(false);
               MessageBox.showMessage(serviceGuiFrame_,
			  "Update PSAR Data",
			  1, 
			  12, 
			  "Update PSAR Data Requeue Task is successfully submitted.");
  	       detailPanel_.unmarkAll();
            }
            catch(Exception e) {
               MessageBox.showErrorMessage(serviceGuiFrame_ ,
                        "Failed to perform updating PSAR\n"+
	                "data, please see details:", e);
               return;
            }
            break;
         case 113:
            if(errMsg == null)
               errMsg = new StringBuffer();
            else
               errMsg.setLength(0);
            // The requeue form is always validated. The PSAR errors are added only when the PSAR
            // panel is editable, matching how prepareRequeueTask marked the panels.
            errMsg = detailPanel_.getRequeuePanel().isDataValid();
            //If PSAR is editable, need validate its data
            if(detailPanel_.getPsarPanel().getEditableBoolean()) {
	       errMsg.append(detailPanel_.getPsarPanel().isDataValid());
	    }
	    if(errMsg.length() != 0) {
	       //there are errors occurred
               errMsg.append("\n\n");
      	       errMsg.append("Please fill in the required data and retry."+"\n");
               MessageBox.showMessage(getServiceGuiFrame(),"ERROR",
                          1,
                          13,
	       		 errMsg.toString());
	       return;
	    }
	    // The PSAR panel builds the PsarData first. The requeue panel's updateData then receives
	    // that object and returns the version that is submitted.
	    pd =  detailPanel_.getPsarPanel().updateData();
	    //update pmrData info
	    pd = detailPanel_.getRequeuePanel().updateData(pd);
            // pass the displayed call data on to the handler
            CallData cdata1 = null;
            try {
               cdata1 = detailPanel_.getCallData();
            }
            catch(Exception e) {
               MessageBox.showErrorMessage(serviceGuiFrame_ ,
                        "Failed to extract callData for requeuing\n"+
	                "dispatched call, please see details:", e);
               return;
            }
            // The handler gets the displayed call data.
            DispatchedCallHandler.setCallData(cdata1);
            // reQueueDispatchedCall reports success as a boolean. Only true disables Submit and
            // clears the marks; false leaves the form for another attempt.
            if(DispatchedCallHandler.reQueueDispatchedCall(
	       detailPanel_.getRequeuePanel().updateCallView(),
                    pd,detailPanel_.getTextPanel().getAddedText(),statusBar_)) {
	       setActionMenuEnabled(false);
               MessageBox.showMessage(serviceGuiFrame_,
		   "Information",
		   1, 
		   12, 
		   "Requeue Dispatched Call is \n successfully submitted.");
	       detailPanel_.unmarkAll();
            }	    
            break;
         case 112:
            if(errMsg == null)
               errMsg = new StringBuffer();
            else
               errMsg.setLength(0);
            // Complete checks and builds its data the same way as Requeue. It does not replace the
            // handler's stored call data and sends no updated call view.
            errMsg = detailPanel_.getRequeuePanel().isDataValid();
            //If PSAR is editable, need validate its data
            if(detailPanel_.getPsarPanel().getEditableBoolean()) {
	       errMsg.append(detailPanel_.getPsarPanel().isDataValid());
	    }
	    if(errMsg.length() != 0) {
	       //there are errors occurred
               errMsg.append("\n\n");
      	       errMsg.append("Please fill in the required data and retry."+"\n");
               MessageBox.showMessage(getServiceGuiFrame(),"ERROR",
                          1,
                          13,
	       		 errMsg.toString());
	       return;
	    }
	    pd =  detailPanel_.getPsarPanel().updateData();
	    //update pmrData info
	    pd = detailPanel_.getRequeuePanel().updateData(pd);
            // completeDispatchedCall receives the PSAR data, the text added in the text panel and
            // the status bar. Its boolean result decides whether Submit is turned off and the
            // marks are cleared.
            if(DispatchedCallHandler.completeDispatchedCall(
	       pd,detailPanel_.getTextPanel().getAddedText(),statusBar_)) {
	       setActionMenuEnabled(false);
               MessageBox.showMessage(serviceGuiFrame_,
		   "Information",
		   1, 
		   12, 
		   "Complete Dispatched Call is \n successfully submitted.");
	       detailPanel_.unmarkAll();
            }	    
            break;
         default:
            break;
      }
   }
   protected String getCurrentHelpTopic() {
      // The same help topic is returned whatever tab is showing.
      return "Introduction for Call Management Functions";
   }
   public void setActionMenuEnabled(boolean v) {
      // Relies on setupActionMenu having created actionMenu_. setCurrentCommandType calls this
      // method, so the menu must exist before any task starts.
      actionMenu_.setEnabled(v);
   }

   protected void selectAll() {
      // Select all applies only to the Queues and Search tabs. On the Calls and Details tabs it
      // does nothing.
      int currentTab = centreTabManager_.getCurrentTab();
      switch (currentTab) {
      case QUEUE_INDEX: 
	   queuePanel_.selectAll(); break;
      case SEARCH_INDEX: 
	   searchPanel_.selectAll(); break;
      default:
	   break;
      }
   }

   protected void deselectAll() {
      // Mirrors selectAll: only the Queues and Search tabs clear their selection, and the other
      // tabs ignore the request.
      int currentTab = centreTabManager_.getCurrentTab();
      switch (currentTab) {
      case QUEUE_INDEX: 
	  queuePanel_.deselectAll(); break;
      case SEARCH_INDEX: 
	  searchPanel_.deselectAll(); break;
      default:
	   break;
      }
   }   
}
