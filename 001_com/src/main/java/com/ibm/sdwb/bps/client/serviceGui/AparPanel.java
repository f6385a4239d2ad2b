/*
 * Runs the APAR section of the service GUI as a three-tab panel: an APAR list, a details view and
 * search results. It also builds the Search, Task, Action and Filter menus. Task and action menu
 * choices are sent to the handler as TaskCommand codes, and filter choices open filter dialogs.
 * The tab listener checks the APAR selection before Details may open, using currentCommandType_
 * and skipSelection_. APAR change events update list rows that pass aparFilter_. displayGui must
 * build the subpanels, and the menus must exist, before the tab, event or menu-enabling methods
 * are used.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.UserPreferenceData;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.AparChangeEvent;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;
import jclass.util.JCVector;

/**
 * Main Panel of APAR section of Serviceability GUI. It contains APAR SubPanel, Search Panel
 * and APAR Detail Panel.
 */
public class AparPanel extends MainPanel implements JCTabManagerListener {
  /**
   * tabManagerChangeBegin and tabManagerChangeEnd pick their branch by comparing the tab's text
   * with these labels, so a label change here also changes which branch a tab reaches.
   */
  public static final String APAR_LABEL = "APARs";
  public static final String DETAIL_LABEL = "Details";
  public static final String SEARCH_LABEL = "SEARCH RESULTs";

  /**
   * These indexes follow the order of the labels and items arrays passed to setupCentreTabPanel in
   * displayGui, and refresh() switches on the same values; reorder both together.
   */
  public static final int APAR_INDEX = 0;
  public static final int DETAIL_INDEX = 1;
  public static final int SEARCH_INDEX = 2;

  /**
   * Null until displayGui runs; several methods return early or show a message while it is null.
   */
  private AparSubPanel aparPanel_;
  /**
   * Package-visible; setCurrentCommandType and the tab listener use it without a null check, so
   * displayGui must have run first.
   */
  AparDetailPanel detailPanel_;
  private AparSearchPanel searchPanel_;

  //Task Menu
  protected Menu closeRevReopMenu_;
  /**
   * The submenus and items held in fields are built in setupTaskMenu; setFailedAparsTasksEnabled
   * switches them as one group, so that menu must exist before a filter is applied to a built
   * panel.
   */
  protected Menu fixFeedReactMenu_;
  protected Menu reroSysrouMenu_;
  protected Menu viewUpdateMenu_;
  protected Menu miscellaneousMenu_;
  protected Menu defectTaskMenu_;
  protected Menu pmrTaskMenu_;
  protected Menu certifyMenu_;

  protected MenuItem assignOwnerItem_;
  protected MenuItem createItem_;
  protected MenuItem flagsetItem_;
  protected MenuItem receiveAparItem_;
  protected MenuItem s2updateItem_;
  /**
   * Retry and clear start disabled and are turned on only when multi-selection is on, through
   * setFailedAparsTasksEnabled(true).
   */
  protected MenuItem retryTransactionsItem_;
  protected MenuItem clearPendingItem_;

  protected MenuItem changeOwnerItem_;
  protected MenuItem modifyNotifyEmailItem_;
  protected MenuItem pullSpecificAparItem_;

  /**
   * Built in setupActionMenu; setActionMenuEnabled decides which of them may be enabled from the
   * current command.
   */
  protected MenuItem submitMenuItem_;
  protected MenuItem rejectMenuItem_;
  protected MenuItem saveClosingTextMenuItem_;

  protected Menu actionMenu_;

  /**
   * Every task and action menu listener calls doTask on this handler, so setHandler must be called
   * before a user can pick any of those items.
   */
  protected AparHandler handler_;
  /**
   * -1 means no task command is active; any other value is a TaskCommand code set through
   * setCurrentCommandType and read by the tab listener and setActionMenuEnabled.
   */
  protected int currentCommandType_ = -1;

  /**
   * When true, Details may open without an APAR selection; the flag is cleared when Details
   * finishes opening or when the APARs or Search tab is chosen.
   */
  protected boolean skipSelection_ = false;

  /**
   * receiveEvent uses this filter to decide whether a changed APAR belongs in the list; while it
   * is null, change events are ignored even in auto refresh mode.
   */
  protected AparFilter aparFilter_;

  /**
   * Construct a new AparPanel
   * @param aFrame the parent ServiceGuiFrame
   */
  public AparPanel(ServiceGuiFrame aFrame) {
    super(aFrame, true);
    setTitle("BPS-APARs");

    // Start in auto refresh mode when the user preference asks for it.
    BpsUserData user = ServerHandler.getBpsUserData();
    if ( user!=null && user.getUserPreference()!=null
        && user.getUserPreference().isAparAutoRefresh() ){
        triggerAutoRefreshButton(1);
    }
  }

  protected void displayGui() {
      // Builds the GUI only once; later calls return at once.
      if (isGuiLoaded()){
          return;
      }

      GeneralUtil.println(this, "start displayGui in AparPanel!");
      // Set up StatusBar
      setupStatusBar(true);
      if (statusBar_ != null){
        statusBar_.setStatusText("");
      }


      // Setup Progress Bar manager
      setupProgressBar(true);

      // Setup Bottum Panel
      setupButtomPanel(true);
    

      if (aparPanel_ == null){}
      // The subpanels must exist before setupCentreTabPanel, because the items array hands them
      // over in the order APAR_INDEX, DETAIL_INDEX, SEARCH_INDEX.
      aparPanel_ = new AparSubPanel(this);

      if (detailPanel_ == null){}
      detailPanel_ = new AparDetailPanel(this);

      if (searchPanel_ == null){}
      searchPanel_ = new AparSearchPanel(this);

      //Setting up tabbed panel
      String[] labels = new String[]{APAR_LABEL, DETAIL_LABEL, SEARCH_LABEL};
      Component[] items = new Component[]{aparPanel_, detailPanel_, searchPanel_} ;
      setupCentreTabPanel(labels, items);
      // Registered after the tabs exist, so every later tab switch passes through
      // tabManagerChangeBegin and tabManagerChangeEnd.
      centreTabManager_.addTabManagerListener(this);
      setupLayout();
      // Details stays disabled until a valid selection, a CREATE command or the skip flag opens it
      // in tabManagerChangeBegin.
      setTabEnabled(DETAIL_INDEX, false);

      // Diable ActionMenu & Edit menu.
      setActionMenuEnabled(false);
      disableEditMenu();

      //Apply UserPreference if available
      BpsUserData userData_ = ServerHandler.getBpsUserData();
      // A stored filter is applied only when the user data asks for initial preferences and the
      // preference asks for an initial APAR filter; setAparFilter also sets the list's
      // multi-selection mode from that filter.
      if (userData_ !=null && userData_.getInitUserPref() ) {
        if (userData_.getUserPreference().initAparFilter()) {
          UserPreferenceData userPrefs = userData_.getUserPreference();
          setAparFilter(userPrefs.getAparFilter());

          // Only display when the subpanel already holds data.
          Array aparsArray = aparPanel_.getAparsArray();
          if (aparsArray == null || aparsArray.size()==0) {
            GeneralUtil.println(this, "Apar Filter data is null or the size is 0");
          } else {
            aparPanel_.displayData();
          }
        }
      }

      GeneralUtil.println(this, "done!");
      // The APAR list is shown last; invalidate and validate then lay out the finished panel
      // again.
      showTab(APAR_INDEX);
      invalidate();
      validate();
  }

  public void setTitle(String titleString){
    title_ = titleString;
  }

  public String getTitle(){
    return title_;
  }

  /**
   * Display Data on the Panel.
   */
  public void displayData(){
    // empty method
  }

  /**
   * Display data on <code>tabIdx</code> centre. <code>tabIdx</code> can be
   * either <code>APAR_INDEX</code>, <code>DETAIL_INDEX</code>, or
   * <code>SEARCH_INDEX</code>.
   *
   * @param tabIdx the specified tab index.
   */
  public void displayData(int tabIdx) {
    // SEARCH_INDEX draws nothing here because displaySearchAparResult fills the search panel. A
    // missing subpanel shows an error box and draws nothing, and an unknown index is ignored.
    switch (tabIdx) {
      case APAR_INDEX:
          if (aparPanel_ == null) {
              MessageBox.showMessage(
              getServiceGuiFrame(),
              "APAR Panel Data canot not display",
              1,
              13,
              "No data can be displayed becuase of \n" +
              "null AparPanel in AparPanel, displayData()");
              return;
          } else {
             aparPanel_.displayData();
          }
          break;
      case DETAIL_INDEX:
          if (detailPanel_ == null) {
              MessageBox.showMessage(
              getServiceGuiFrame(),
              "Detail Panel Data can not display",
              1,
              13,
              "No data can be displayed becuase of \n" +
              "null detailPanel in AparPanel, displayData()");
              return;
          } else {
             detailPanel_.displayData();
          }
          break;
      case SEARCH_INDEX:
          break;
      default:
    }
  }

  /**
   * Displays the result of search.
   *
   * @param aparName the found APAR component's name.
   * @param releaseName the releaseName of the APAR.
   */
  public void displaySearchAparResult(String aparName, String releaseName) {
    // The search panel is filled before its tab is shown, so the tab opens on the new result; with
    // no search panel, an error box is shown and the tab does not change.
    GeneralUtil.println(this, "Try to show result");
    if (searchPanel_ == null) {
      MessageBox.showMessage(
      getServiceGuiFrame(),
      "APAR Search Panel Data canot not display",
      1,
      13,
      "No data can be displayed becuase of null \n" +
      "searchPanel in AparPanel, displaySearchAparResult()");
      return;
    }
    searchPanel_.displayData(aparName, releaseName);
    showTab(SEARCH_INDEX);
  }

  /**
   * JCTabManager event. Invoked just before a tab begins to change.
   *
   * @param jte JCTabManagerEvent
   */
  public void tabManagerChangeBegin(JCTabManagerEvent jte){
      // Tab events fired while the GUI is still being built are ignored.
      if (!isGuiLoaded()) {
          return;
      }
      // The cursor shows WAIT during the switch; the finally block sets it back to READY on every
      // return path, including the early ones below.
      serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      try {
        // The label of the tab being switched to decides which branch runs.
        String label = jte.getNextTab().getText();

        //When mouse click on a diferent tab, the change page flag will be set to "true".
        jte.setChangePage(true);


        // The detail panel's GUI is loaded lazily, on the first visit to Details.
        if (label.equals(DETAIL_LABEL)) {
            // load the detail panel here if it is not loaded yet
            if (!detailPanel_.isGuiLoaded())
                detailPanel_.loadGui(serviceGuiFrame_);

            // CREATE, or the skip flag, opens Details without checking the selection.
            // tabManagerChangeEnd clears the flag after the tab is shown.
            if (((currentCommandType_ != -1) &&
                 (currentCommandType_ == TaskCommand.CREATE) ) ||
                skipSelection_){
                GeneralUtil.println(this, "skip the selection");
                setTabEnabled(DETAIL_INDEX, true);
                return;
            }
            // With nothing selected in the list, the switch is blocked, Details is disabled again
            // and the user is warned.
            if (aparPanel_.getSelectedObject() == null) {
                jte.setChangePage(false);
                setTabEnabled(DETAIL_INDEX, false);
                MessageBox.showMessage(getServiceGuiFrame(),
                                    "No APAR is selected",
                                    1,
                                    11,
                                    "No APAR is selected, please selected an APAR first. ");
               return;
            }
            else {
               // With multi-selection on, as under the failed-transactions filter, two or more
               // selected rows block the switch, because Details shows one APAR at a time.
               if (isAparSubPanelMultiSelectionEnabled() &&
                    aparPanel_.getSelectedObjects() != null &&
                    aparPanel_.getSelectedObjects().size() > 1) {

                    jte.setChangePage(false);
                    MessageBox.showMessage(getServiceGuiFrame(),
                                        "Error in APAR selections",
                                        1,
                                        11,
                                        "Please select only one APAR to be displayed.");
                   return;
               }
               else {
                  GeneralUtil.println(this, "display data in DETAIL INDEX");
                  // without a running command the detail panel reloads its data
                  if (currentCommandType_ == -1)
                    detailPanel_.setRefreshRequest(true);

                  // If the detail panel holds no APAR data, the switch is blocked without a
                  // message.
                  if (detailPanel_.getAparData() != null) {
                      // The selected list object is cast to AparView, so the list must hold
                      // AparView objects.
                      detailPanel_.displayData((AparView) aparPanel_.getSelectedObject());
                      // With no command, or VIEW, every detail tab is opened
                      // read-only. Other commands keep their own tab and edit state.
                      if ((currentCommandType_ == -1) ||
                          (currentCommandType_ == TaskCommand.VIEW)) {
                          detailPanel_.setAllTabsEnabled(true);
                          detailPanel_.setAllEditable(false);
                      }
                    }
                    else {
                       jte.setChangePage(false);
                    }
                }
           }
       }
       else if(label.equals(APAR_LABEL)) {
           // Going back to the list clears the skip flag and disables Details, so the next Details
           // visit needs a selection again.
           if (skipSelection_) {
               skipSelection_ = false;
               setTabEnabled(DETAIL_INDEX, false);
           }
	       // Resets the handler's command type when a handler is set, then redraws the list.
	       if (handler_ != null)
              handler_.resetCurrentCommandType();

           displayData(APAR_INDEX);
       }
       else if (label.equals(SEARCH_LABEL)){
           if (skipSelection_) {
              skipSelection_ = false;
           }

           // Disabling the action menu also unmarks the detail panel and makes it read-only when
           // its GUI is loaded; see setActionMenuEnabled.
           setActionMenuEnabled(false);
           displayData(SEARCH_INDEX);
       }
     } finally {
        serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
     }
  }

  /**
   * Invoked when tabs change has just been finished.
   *
   * @param jte JCTabManagerEvent
   */
  public void tabManagerChangeEnd(JCTabManagerEvent jte){
    // Runs after the tab has changed; like the begin handler, it is ignored before the GUI is
    // loaded.
    if (!isGuiLoaded()) {
      return;
    }

    String currentTabLabel = jte.getCurrentTab().getText();
    if (currentTabLabel.equals(DETAIL_LABEL)) {
         GeneralUtil.println(this, "tabManger End Apar is called");

         detailPanel_.getCentreTabManager().getCurrentTab();
         detailPanel_.getCentreTabManager().setCurrentTab(-1);
	  // For CLOSE, REVIEW and UPDATE_CLOSING_TEXT, the responder's defect remarks are reset each time
	  // Details is reached.
	  if (currentCommandType_ == TaskCommand.CLOSE
	    || currentCommandType_ == TaskCommand.REVIEW
	    || currentCommandType_ == TaskCommand.UPDATE_CLOSING_TEXT){
           detailPanel_.getResponderPanel().resetDefectRemarks();
         }
         // Clears the skip flag after Details is shown, so a later visit checks the selection
         // again.
         setSkipSelection(false);
    }
  }

  /**
   * Returns the currently assigned AparSubPanel.
   */
  public AparSubPanel getAparPanel(){
    return aparPanel_;
  }

  public AparDetailPanel getDetailPanel(){
    return detailPanel_;
  }

  /**
   * Returns the currently assigned AparSearchPanel.
   */
  public AparSearchPanel getSearchPanel(){
    return searchPanel_;
  }

  /**
   * Set the flag for skip selection value.
   * @param value<code>value</code>set to true if want to skip, otherwise false.
   */
  public void setSkipSelection(boolean value) {
    skipSelection_ = value;
  }

  /**
   * Return the skip selection flager value: true or false.
   */
  public boolean getSkipSelection() {
    return skipSelection_;
  }

  /**
   * Checking user own data selection. If user hasn't seleceted own data, a
   * Warning Message Dialog is promped.
   *
   * @return boolean value.
   *         <code>true</code> if data is selected, otherwise <code>false</code>.
   */
  public boolean canContinueByAparSelection() {
    // Returns false and warns when no APAR is selected; a new Frame stands in as the dialog parent
    // when the service frame is null.
    boolean canContinue = true;
    if (aparPanel_.getSelectedObject() == null) {
        MessageBox.showMessage(((serviceGuiFrame_ == null) ? new Frame() : serviceGuiFrame_),
                               "No APAR Selection Warning Message",
                               1,
                               11,
                               "No APAR is selected.You must select an APAR before this task is invoked.");
        canContinue = false;
    }
    return canContinue;
  }

  //Set The hander that will handle the tasks commands

   /**
    * Set the <code>handler</code> who will maintain Task operations.
    *
    * @param aHandler AparHandler.
    */
   public void setHandler(AparHandler aHandler) {
       // All menu listeners in this panel forward their task codes to this handler.
       handler_ = aHandler;
   }

   /**
    * Return the current handler of this panel.
    *
    * @return AparHandler
    */
   public AparHandler getHandler() {
     return handler_;
   }


   /**
    * Set up <code>Search</code> Menu.
    *
    * @return Menu.
    */
   protected Menu setupSearchMenu() {
	 // The APARs item opens the search dialog on a ThreadPool worker rather than on the AWT event
	 // thread; the cursor shows WAIT while the dialog is built and shown, and returns to READY in
	 // finally once setVisible returns.
	 Menu searchMenu = new Menu("Search");

 	 MenuItem aparsItem = new MenuItem("APARs");
 	   aparsItem.addActionListener(new ActionListener() {
 	     public void actionPerformed(ActionEvent e) {
 	     class SearchApar implements Runnable {
 	     public void run() {
 	     GeneralUtil.println("APARs item invoked.");
 	      // Without a service frame, the worker does nothing.
 	      if (serviceGuiFrame_ != null) {
 	        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
 	        try{
 	           new DialogSearchApar(serviceGuiFrame_, "Search APAR in RETAIN", AparPanel.this).setVisible(true);
 	        } finally {
 	           serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
 	        }
 	      }
            }
            } // SearchApar class def

             SearchApar searchRun = new SearchApar();
             ThreadPool.performWork(searchRun);
 	     }
           } );

 	 searchMenu.add(aparsItem);

 	 return searchMenu;
   }

  /**
   * Set up <code>Task</code> Menu.
   *
   * @return Menu
   */
  protected Menu setupTaskMenu() {
    // Each item maps to one TaskCommand code passed to handler_.doTask; items kept in fields can
    // later be switched by setFailedAparsTasksEnabled, and local items are reachable only through
    // their submenu.
    Menu taskMenu_ = new Menu("Task");

    closeRevReopMenu_ = new Menu("Close/Review/Reopen");
    fixFeedReactMenu_ = new Menu("Fixtest/Feedback/React");

    reroSysrouMenu_ = new Menu("Reroute/Sysroute");
    viewUpdateMenu_ = new Menu("View/Update");
    miscellaneousMenu_ = new Menu("Miscellaneous APAR Tasks");
    defectTaskMenu_ = new Menu("Defect Tasks");
    pmrTaskMenu_ = new Menu("PMR Tasks");

    MenuItem viewItem = new MenuItem("View");
    viewItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                   handler_.doTask(TaskCommand.VIEW);
                 }
    });
    MenuItem updateItem = new MenuItem("Update");
    updateItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.UPDATE);
      }
    });

    changeOwnerItem_ = new MenuItem("Change APAR Owner In Bps (And Assign APAR)");
    changeOwnerItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.CHANGE_APAR_OWNER_IN_BPS);
      }
    });

    createItem_ = new MenuItem("Create");
    createItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.CREATE);
      }
    });

    s2updateItem_ = new MenuItem("S2update");
    s2updateItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.S2UPDATE);
      }
    });
    MenuItem sysrouteItem = new MenuItem("Sysroute");
    sysrouteItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.SYSROUTE);
      }
    });

    MenuItem closeAparItem = new MenuItem("Close");
    closeAparItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.CLOSE);
      }
    });
    MenuItem reviewAparItem = new MenuItem("Review");
    reviewAparItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.REVIEW);
      }
    });
    MenuItem reopenAparItem = new MenuItem("Reopen");
    reopenAparItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.REOPEN);
      }
    });
    receiveAparItem_ = new MenuItem("Receipt");
    receiveAparItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.RECEIPT);
      }
    });
    MenuItem rerouteAparItem = new MenuItem("Reroute");
    rerouteAparItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.REROUTE);
      }
    });
    assignOwnerItem_ = new MenuItem("Assign");
    assignOwnerItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handler_.doTask(TaskCommand.ASSIGN);
      }
    });

    pullSpecificAparItem_ = new MenuItem("Pull Specific APAR(s)");
    pullSpecificAparItem_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        GeneralUtil.println(this, "doing add Tasks Jobs");
        handler_.doTask(TaskCommand.PULL_SPECIFIED_APARS);
      }
    });

    MenuItem fixTestItem = new MenuItem("FixTest");
    fixTestItem.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                    handler_.doTask(TaskCommand.FIXTEST);
                 }
    });
    MenuItem reactivateItem = new MenuItem("Reactivate");
    reactivateItem.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                    handler_.doTask(TaskCommand.REACTIVATE);
                 }
    });
    MenuItem feedbackItem = new MenuItem("Feedback");
    feedbackItem.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                      handler_.doTask(TaskCommand.FEEDBACK);
                   }
    });
    MenuItem updateClosingTextItem = new MenuItem("UpdateClosingText");
    updateClosingTextItem.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                        handler_.doTask(TaskCommand.UPDATE_CLOSING_TEXT);
                     }
    });

    //Defects Tasks
    MenuItem createDefectItem = new MenuItem("Create Defect");
    createDefectItem.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
             handler_.doTask(TaskCommand.CREATE_NEW_DEFECT);
             }
           }
     );
    MenuItem attachDefectItem = new MenuItem("Attach Defect");
    attachDefectItem.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                 handler_.doTask(TaskCommand.ATTACH_DEFECT);
                   }
                  }
   );
    MenuItem detachDefectItem = new MenuItem("Detach Defect");
    detachDefectItem.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                 handler_.doTask(TaskCommand.DETACH_DEFECT);
                   }
    }
   );
    MenuItem reopenDefectItem = new MenuItem("Reopen Defect");
   reopenDefectItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                 handler_.doTask(TaskCommand.REOPEN_DEFECT);
                  }
   });

	MenuItem viewUpdatePmrItem = new MenuItem("View/Update PMR Text");
	viewUpdatePmrItem.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    handler_.doTask(TaskCommand.VIEW_UPDATE_PMR);
	  }
	});

	MenuItem attachPmrItem = new MenuItem("Attach PMR To APAR IP");
	attachPmrItem.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    handler_.doTask(TaskCommand.ATTACH_PMR_TO_APAR_IP);
	  }
        });

	MenuItem originatingPmrItem = new MenuItem("Change Originating PMR");
        originatingPmrItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            handler_.doTask(TaskCommand.CHANGE_ORIGINATING_PMR);
          }
        });

	flagsetItem_ = new MenuItem("Flagset");
	flagsetItem_.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    handler_.doTask(TaskCommand.FLAGSET);
	  }
	});

	modifyNotifyEmailItem_ = new MenuItem("Modify Notify Email");
	modifyNotifyEmailItem_.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    handler_.doTask(TaskCommand.MODIFY_NOTIFY_EMAIL);
	  }
	});

    //Certify Tasks
        MenuItem certStartItem = new MenuItem("Start");
           certStartItem.addActionListener(new ActionListener() {
                         public void actionPerformed(ActionEvent e) {
           handler_.doTask(TaskCommand.START_CERTIFY);
                         }
         });
        certifyMenu_ = new Menu("Certify");
        MenuItem certifyEndItem = new MenuItem("End");
           certifyEndItem.addActionListener(new ActionListener() {
                         public void actionPerformed(ActionEvent e) {
           handler_.doTask(TaskCommand.END_CERTIFY);
                         }
         });

        // Retry and clear pass numeric codes to doTask directly and start disabled; only
        // setFailedAparsTasksEnabled(true) turns them on.
        retryTransactionsItem_ = new MenuItem("Retry Failed Transactions");
        retryTransactionsItem_.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   handler_.doTask(328);
               }
         });
         retryTransactionsItem_.setEnabled(false);

        clearPendingItem_ = new MenuItem("Clear Failed Transactions");
        clearPendingItem_.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
               handler_.doTask(329);
             }});
        clearPendingItem_.setEnabled(false);

        certifyMenu_.add(certStartItem);
        certifyMenu_.add(certifyEndItem);


    // Items and submenus appear in the Task menu in the order added; a "-" label added to an AWT
    // Menu is drawn as a separator.
    taskMenu_.add(assignOwnerItem_);
    taskMenu_.add(certifyMenu_);
    taskMenu_.add(closeRevReopMenu_);
    taskMenu_.add(createItem_);
    taskMenu_.add(flagsetItem_);
    taskMenu_.add(fixFeedReactMenu_);
    taskMenu_.add(reroSysrouMenu_);
    taskMenu_.add(receiveAparItem_);
    taskMenu_.add(s2updateItem_);
    taskMenu_.add(viewUpdateMenu_);
    taskMenu_.add(miscellaneousMenu_);
    taskMenu_.add("-");
    taskMenu_.add(defectTaskMenu_);
    taskMenu_.add("-");
    taskMenu_.add(pmrTaskMenu_);

    closeRevReopMenu_.add(closeAparItem);
    closeRevReopMenu_.add(reviewAparItem);
    closeRevReopMenu_.add(reopenAparItem);

    fixFeedReactMenu_.add(fixTestItem);
    fixFeedReactMenu_.add(feedbackItem);
    fixFeedReactMenu_.add(reactivateItem);

    reroSysrouMenu_.add(rerouteAparItem);
    reroSysrouMenu_.add(sysrouteItem);

    viewUpdateMenu_.add(viewItem);
    viewUpdateMenu_.add(updateItem);
    viewUpdateMenu_.add(updateClosingTextItem);

    miscellaneousMenu_.add(changeOwnerItem_);
    miscellaneousMenu_.add(modifyNotifyEmailItem_);
    miscellaneousMenu_.add(pullSpecificAparItem_);
    miscellaneousMenu_.add(retryTransactionsItem_);
    miscellaneousMenu_.add(clearPendingItem_);

    defectTaskMenu_.add(createDefectItem);
    defectTaskMenu_.add(attachDefectItem);
    defectTaskMenu_.add(detachDefectItem);
    defectTaskMenu_.add(reopenDefectItem);

    pmrTaskMenu_.add(attachPmrItem);
    pmrTaskMenu_.add(viewUpdatePmrItem);
    pmrTaskMenu_.add(originatingPmrItem);

    return taskMenu_;
  }

  /**
   * Set up <code>Action</code> Menu.
   *
   * @return Menu
   */
  protected Menu setupActionMenu() {
     // Submit, Reject and Save Closing Text send their task codes to the handler; they are kept in
     // fields so the setEnabled methods and setActionMenuEnabled can switch them.
     actionMenu_ = new Menu("Action");

     submitMenuItem_ = new MenuItem("Submit");
        submitMenuItem_.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                      handler_.doTask(TaskCommand.SUBMIT_TASK);
                      }
        });
     rejectMenuItem_ = new MenuItem("Reject");
        rejectMenuItem_.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    handler_.doTask(TaskCommand.REJECT_TASK);
                    }
       });
     saveClosingTextMenuItem_ = new MenuItem("Save Closing Text");
        saveClosingTextMenuItem_.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                      handler_.doTask(TaskCommand.SAVE_CLOSING_TEXT);
                    }
       });
     actionMenu_.add(submitMenuItem_);
     actionMenu_.add(rejectMenuItem_);
     actionMenu_.add(saveClosingTextMenuItem_);

     return actionMenu_;
  }

  /**
   * Set up <code>Filter</code> Menu.
   *
   * @return Menu
   */
  protected Menu setupFilterMenu() {

    // Own, Review and Failed open DialogAparFilter2 on the event thread with the matching
    // AparFilter mode; Work On uses WorkonListener, and Advanced opens DialogAparFilter on a
    // ThreadPool worker.
    Menu filterMenu_ = new Menu("Filter");

    MenuItem ownItem = new MenuItem("APARs I Own");
    ownItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new DialogAparFilter2(serviceGuiFrame_, "APAR Filter", AparFilter.OWN, AparPanel.this).setVisible(true);
                }
     }
    );

    MenuItem reviewItem = new MenuItem("APARs I Can Review");
    reviewItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new DialogAparFilter2(serviceGuiFrame_, "APAR Filter", AparFilter.REVIEW, AparPanel.this).setVisible(true);
                }
     }
    );

    MenuItem workOnItem = new MenuItem("APARs I Can Work On");
    workOnItem.addActionListener(new WorkonListener(this));

    MenuItem failedAparItem = new MenuItem("APARs With Failed Transactions");
    failedAparItem.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new DialogAparFilter2(serviceGuiFrame_, "APAR Filter", AparFilter.FAILED, AparPanel.this).setVisible(true);
                }
     }
    );

    MenuItem advancedItem = new MenuItem("Advanced");
    advancedItem.addActionListener(new ActionListener() {
      class ApplyFilter implements Runnable
      {
        public void run() {
   	  DialogAparFilter adf =  new DialogAparFilter(((serviceGuiFrame_ == null) ? new Frame() :
	          serviceGuiFrame_),"Set APARs Filter",
                                      AparPanel.this);
	  adf.setVisible(true);
        }
      }
      public void actionPerformed(ActionEvent e) {
        ApplyFilter af = new ApplyFilter();
	GeneralUtil.println(this, "Extending the APPLY FILTER  Helper Worker class is good?");
	ThreadPool.performWork(af);
      }
    });


    filterMenu_.add(ownItem);
    filterMenu_.add(workOnItem);
    filterMenu_.add(reviewItem);
    filterMenu_.add(failedAparItem);
    filterMenu_.add("-");
    filterMenu_.add(advancedItem);

    return filterMenu_;
  }


  /**
   * Enable Submit Task Menu Item
   */
  public void setEnabledSubmitTask(boolean value){
    // Needs setupActionMenu to have run first; the same holds for the Reject and Save Closing Text
    // setters below.
    submitMenuItem_.setEnabled(value);
  }

   /**
    * Enable Reject Task Menu Item
    */
   public void setEnabledRejectTask(boolean value){
     rejectMenuItem_.setEnabled(value);
   }

  public void setEnabledSaveClosingTextTask(boolean value){
    saveClosingTextMenuItem_.setEnabled(value);
  }

  /**
   * Return the current command type. If no command is set, it returns -1.
   *
   * @return int
   */
  public int getCurrentCommandType() {
     return currentCommandType_;
  }

  /**
   * Records the command and passes it to the detail panel, loading that panel's GUI first if
   * needed; detailPanel_ must exist, so displayGui must have run.
   */
  public void setCurrentCommandType(int command) {
     currentCommandType_ = command;
     if (!detailPanel_.isGuiLoaded()){
       detailPanel_.loadGui();
     }
     detailPanel_.setCurrentCommand(command);
  }

  protected void refresh() {
    // Refreshes only the visible tab. On the list tab it also marks the detail panel for reload,
    // so the next Details visit shows fresh data for the selection.
    serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
    int currentTabIndex = centreTabManager_.getCurrentTab();
    switch (currentTabIndex) {
        case APAR_INDEX:
            aparPanel_.refresh();
            detailPanel_.setRefreshRequest(true);
            break;
        case DETAIL_INDEX:
            detailPanel_.refresh();
            break;
        case SEARCH_INDEX:
            searchPanel_.refresh();
            break;
        default:
            break;
    }
    serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
  }

  /**
   * Handles Apar Changed event.
   * @param e the newly arrived event
   */
  public synchronized void receiveEvent(Subscriber s, Event e) {
    // Synchronized so that change events are handled one at a time; only AparChangeEvent is
    // handled, and nothing happens before the list subpanel exists.
    if( !(e instanceof AparChangeEvent) )
      return;

    if( aparPanel_ == null )
      return;

    //Without auto refresh the user is asked to refresh the list himself
    if( !isAutoRefresh() ){
        // Without auto refresh the list stays as it is and only the status text asks for a
        // refresh.
        setStatusText("Please refresh the list.");
    }
    //With auto refresh the row of the changed apar is updated
    else{
        if( aparFilter_!=null ){
            String aparName = ((AparChangeEvent)e).getApar();
            AparData ad = null;
            // The changed APAR is fetched again from the server; an exception or a null result
            // leaves the list unchanged.
            try{
                ad = ServerHandler.getServiceGuiServer().viewApar(aparName);
            }catch(Exception ex){
                return;
            }
            if( ad==null )
                return;


            int idx = -1;
            JCVector cells = new JCVector();

            // The old row is found by rebuilding its cells in column order: name,
            // component_release, owner, state, severity, abstract, defect name. For example,
            // component "C1" with release "R2" gives the cell "C1_R2". If the APAR is not in the
            // list, idx stays -1.
            AparView oldAv = (AparView)aparPanel_.find(aparName);
            if (oldAv == null){ //its not there
              idx = -1;
            } else {
              cells.addElement(""+(oldAv.getName()).trim());
              cells.addElement(""+(oldAv.getRetCompName()).trim()+"_"+""+(oldAv.getRetRelName()).trim());
              cells.addElement(""+(oldAv.getDefectOwner()).trim());
              cells.addElement(""+(oldAv.getState()).trim());
              cells.addElement(""+(oldAv.getSeverity()));
              cells.addElement(""+(oldAv.getAbstract()).trim());
              cells.addElement(""+(oldAv.getDefectName()).trim());
              idx = aparPanel_.findRow(cells);
            }

            // If the filter accepts the new data, the row is added when idx is below zero, or
            // updated in place, and the list is refreshed. If the filter rejects it and the row
            // exists, the row is deleted. If neither holds, nothing changes.
            if( aparFilter_.accepts(ad) ){
                cells = new JCVector();
                cells.addElement(""+(ad.getName()).trim());
                cells.addElement(""+(ad.getRetCompName()).trim()+"_"+""+(ad.getRetRelName()).trim());
                cells.addElement(""+(ad.getDefectOwner()).trim());
                cells.addElement(""+(ad.getState()).trim());
                cells.addElement(""+(ad.getSeverity()));
                cells.addElement(""+(ad.getAbstract()).trim());
                cells.addElement(""+(ad.getDefectName()).trim());
                if (idx < 0) {
                  aparPanel_.addItemToMultiList(ad.toAparView(),-1, false);
                  aparPanel_.refresh();
                }
                else {
                  aparPanel_.updateItem(aparName, idx, cells, ad.toAparView());
                  aparPanel_.refresh();
                }
            }else if( idx>=0 ){
				aparPanel_.deleteItem(aparName, idx);
            }
        }//end if( aparFilter_!=null )
    }//end if isAutoRefresh
  }

  /*
   * Setup Apar Filter.
   *
   * @param value
   *        <code>true</code> set AparFilter to be setup ,
   *        <code>false</code> return null.
   * @return AparFilter <code>aparFilter_</code> if <code>value</code> is true.
   *         otherwise null
   */
  public AparFilter setupAparFilter(boolean value) {
     // With false, or when user data cannot be read, returns null and leaves aparFilter_
     // unchanged; in the failure case an error box is also shown. Otherwise it replaces
     // aparFilter_ with a new filter for the user's ID and returns it.
     if (!value) {
       return null;
     }
     BpsUserData bpsUserData = ServerHandler.getBpsUserData();
     if (bpsUserData == null){
       Frame f = (serviceGuiFrame_ == null) ? new Frame() : serviceGuiFrame_;
       MessageBox.showMessage(f, "Error", 1,
                              13, "Failed to get BpsUserData for AparFilter.");
       return null;
     }
     aparFilter_ = new AparFilter(bpsUserData.getUserID());
     return aparFilter_;
  }


  public AparFilter getAparFilter() {
    return aparFilter_;
  }

  public void setAparFilter(AparFilter af) {
    // Before the list subpanel exists, only the field is stored; displayGui later applies the
    // stored preference filter through this method.
    aparFilter_ = af;
    if (aparPanel_ == null)
       return;

    // Multi-selection is on only when the filter shows failed APARs or getInt() returns FAILED. Turning
    // it on also swaps the task menu over to the failed-transaction tasks. af must be non-null
    // once aparPanel_ exists.
    if (!af.showFailedApars() && af.getInt() != AparFilter.FAILED )
      setAparSubPanelMultiSelectionEnabled(false);
    else
      setAparSubPanelMultiSelectionEnabled(true);
   }


   // Return a string which will be used in help topic search
   public String getCurrentHelpTopic() {
     // Returns a fixed topic string used to search the help.
     return "APARs Panel";
   }

   public void setActionMenuEnabled(boolean v) {
      // Needs actionMenu_ to have been built by setupActionMenu.
      actionMenu_.setEnabled(v);


      // Reject is enabled only while REVIEW is current. Save Closing Text is enabled
      // only while CLOSE is current. Submit is left as it is.
      if ((currentCommandType_ == TaskCommand.REVIEW) && v)
	      setEnabledRejectTask(v);
      else
	      setEnabledRejectTask(false);

      if ((currentCommandType_ == TaskCommand.CLOSE) && v)
	      setEnabledSaveClosingTextTask(v);
      else
	      setEnabledSaveClosingTextTask(false);

      // Disabling also clears the detail panel's marks and makes its fields read-only, but only
      // when that panel's GUI is loaded.
      if ( v == false) {
          if (detailPanel_!= null && detailPanel_.isGuiLoaded()){
            detailPanel_.unmarkAll();
            detailPanel_.setAllEditable(false);
          }
      }
   }

   public boolean isActionMenuEnabled() {
     return actionMenu_.isEnabled();
   }

   /**
    * The list's multi-selection, the edit menu state and the failed-transaction task set are
    * always switched together; without a list subpanel, nothing changes.
    */
   protected void setAparSubPanelMultiSelectionEnabled(boolean v) {
     if (aparPanel_ == null)
       return;
     aparPanel_.setAllowMultipleSelections(v);
     enableEditIfAllowMultiSel(v);
     setFailedAparsTasksEnabled(v);
   }

   protected boolean isAparSubPanelMultiSelectionEnabled() {
     if (aparPanel_ == null)
       return false;
     return aparPanel_.isAllowMultipleSelections();
   }

  /**
   * With v true, only Retry and Clear Failed Transactions are enabled and every other task menu
   * and item listed here is disabled; v false reverses this. Needs setupTaskMenu to have run.
   */
  protected void setFailedAparsTasksEnabled(boolean v) {
   retryTransactionsItem_.setEnabled(v);
   clearPendingItem_.setEnabled(v);
   closeRevReopMenu_.setEnabled(!v);
   fixFeedReactMenu_.setEnabled(!v);
   reroSysrouMenu_.setEnabled(!v);
   viewUpdateMenu_.setEnabled(!v);
   defectTaskMenu_.setEnabled(!v);
   pmrTaskMenu_.setEnabled(!v);
   certifyMenu_.setEnabled(!v);
   assignOwnerItem_.setEnabled(!v);
   createItem_.setEnabled(!v);
   flagsetItem_.setEnabled(!v);
   receiveAparItem_.setEnabled(!v);
   s2updateItem_.setEnabled(!v);
   changeOwnerItem_.setEnabled(!v);
   modifyNotifyEmailItem_.setEnabled(!v);
   pullSpecificAparItem_.setEnabled(!v);
  }

  /**
   * Selects every row, then shows the list tab so the selection is visible.
   */
  protected void selectAll() {
    aparPanel_.selectAll();
    showTab(APAR_INDEX);
  }

  /**
   * Clears the selection and shows the list tab, in the same way as selectAll.
   */
  protected void deselectAll() {
    aparPanel_.deselectAll();
    showTab(APAR_INDEX);
  }



}
