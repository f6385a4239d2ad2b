package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionListener;
import com.ibm.sdwb.bps.client.buildEditor.processor.StatusPanel;
import com.ibm.sdwb.bps.client.buildEditor.processor.Utils;
import com.ibm.sdwb.bps.client.ens.EnsEntryListPanel;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.EmbeddedObjectsDialog;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * BuildControllerFrame is the main frame where the BuildController
 * GUI is presented to the user.  The frame consists of a menubar,
 * toolbar, BuildListTree and many other visual GUI components.
 */
public class BuildControllerFrame extends JFrame
{

   //-- Constants -------------------------------------------------------
   public static final String HELP_TOPIC = "Build Controller Overview";

   //-- Member Variables ------------------------------------------------
   private JMenuBar menuBar;
   private JCheckBoxMenuItem viewToolBarMenuItem;
   private JCheckBoxMenuItem viewBuildListMenuItem;
   private JCheckBoxMenuItem viewVersionsMenuItem_;
   private JCheckBoxMenuItem viewStatusBarMenuItem;
   private JMenuItem embeddedBDMenuItem;

   private JToolBar toolBar;

   private JSplitPane controllerSplitPane;
   /**
    * Divider position saved when the sidebar is hidden and restored when it is shown again.
    */
   private int lastSplitPaneDividerLocation;
   /**
    * Divider width captured at setup; hiding the sidebar sets the width to 0, so this is the width
    * restored.
    */
   private int splitPaneDividerSize;

   private BuildControllerTabbedPane buildDataTabs;
   private SelectionSidebarPanel selectionSidebarPanel_;
   private BuildListPanel buildListPanel;
   private boolean sidebarPanelVisible_;
   private VersionListPanel versionListPanel_;
   private boolean versionListVisible_;

   private RuntimeVariablesPanel variablesPanel;
   private CommonSPTabPanel commonServiceProvidersPanel;

   private StatusPanel statusBar;

   private CursorControl cursorControl_;

   /**
    * Get the build list tree for the frame.
    */
   public BuildListTree getBuildListTree()
   {
      // Null until setupGui has created the panels.
      if (buildListPanel == null) 
         return null;
      else 
         return buildListPanel.getBuildListTree();
   }

   /**
    * Get the list of versions of the build document
    */
   public VersionList getVersionList()
   {
      if (versionListPanel_ == null)
         return null;
      else
         return versionListPanel_.getVersionList();
   }

   /**
    * Get the runtime variables panel for the frame.
    */
   public RuntimeVariablesPanel getVariablesPanel()
   {
      return variablesPanel;
   }

   /**
    * Get the common service providers panel for the frame.
    */
   public CommonSPTabPanel getCommonServiceProvidersPanel()
   {
      return commonServiceProvidersPanel;
   }


   /**
    * Return whether the toolbar is visible.
    */
   public boolean isToolBarVisible()
   {
      return toolBar.isVisible();
   }

   /**
    * Set the toolbar visibility state.
    */
   public void setToolBarVisible(boolean visible)
   {
      toolBar.setVisible(visible);
      viewToolBarMenuItem.setSelected(visible);
   }

   /**
    * Return whether the build list is visible.
    */
   public boolean isBuildListVisible()
   {
      return selectionSidebarPanel_.isBuildListVisible();
   }

   /**
    * Determine whether or not the selection panel should be added
    * to the GUI based on the new panel we wish to show.
    * @param newVisibleFlag The new visibility state of the panel the
    *        user wants to show.
    */
   private boolean shouldAddSidebarPanel(boolean newVisibleFlag)
   {
      // The sidebar holds no list, and is out of the split pane, only when neither list shows, so
      // showing one must put it back first. This reads the lists' old state, so callers must ask
      // before changing a list's flag.
      if (newVisibleFlag &&
          !selectionSidebarPanel_.isBuildListVisible() &&
          !selectionSidebarPanel_.isVersionListVisible())
         return true;
      else
         return false;
   }

   /**
    * Determine whether or not the selection panel should be removed
    * from the GUI based on the new panel setting we wish to do.
    * @param newVisibleFlag The new visibility state of the panel the
    *        user wants to hide.
    */
   private boolean shouldRemoveSidebarPanel(boolean newVisibleFlag)
   {
      // The XOR is true when exactly one list shows. The setters return early on no change, so the
      // list being hidden is that one, and hiding it would leave the sidebar empty. When both
      // show, the other list stays and so does the sidebar.
      if (!newVisibleFlag &&
           (selectionSidebarPanel_.isBuildListVisible() ^ 
            selectionSidebarPanel_.isVersionListVisible()))
         return true;
      else
         return false;
   }

   /**
    * Set the sidebar panel visibility state
    */
   public void setSidebarVisible(boolean visibleFlag)
   {
      // Putting the sidebar back alone would leave a zero-width divider, so the saved width and
      // position are restored with it.
      if (visibleFlag)
      {
         controllerSplitPane.setLeftComponent(selectionSidebarPanel_);
         controllerSplitPane.setDividerSize(splitPaneDividerSize);
         controllerSplitPane.setDividerLocation(lastSplitPaneDividerLocation);
         sidebarPanelVisible_ = true;
      }
      else
      {
         // Capture the position while the sidebar is still in place, so showing it again puts the
         // divider back where the user left it.
         lastSplitPaneDividerLocation = controllerSplitPane.getDividerLocation();
         controllerSplitPane.remove(selectionSidebarPanel_);
         // Set GUI to not show divider.
         controllerSplitPane.setDividerSize(0);
         sidebarPanelVisible_ = false;
      }
      // Revalidate so the change in components is laid out at once.
      controllerSplitPane.revalidate();
   }

   /**
    * Set the build list visibility state.
    */
   public void setBuildListVisible(boolean visible)
   {
      // This early return on no change is what keeps the XOR test in shouldRemoveSidebarPanel
      // correct.
      if (visible == isBuildListVisible())
         return;

      if (visible)
      {
         if (shouldAddSidebarPanel(visible))
            setSidebarVisible(true);
      }
      else
      {
         if (shouldRemoveSidebarPanel(visible))
            setSidebarVisible(false);
      }
      // The list flag changes only after the sidebar checks, which depend on the old state.
      // Setting the check mark keeps the menu in step when this is called from code rather than
      // from the menu.
      selectionSidebarPanel_.setBuildListVisible(visible);
      viewBuildListMenuItem.setSelected(visible);
   }

   /**
    * Return whether the version list panel is visible.
    */
   public boolean isVersionListVisible()
   {
      return selectionSidebarPanel_.isVersionListVisible();
   }

   /**
    * Set the version list panel visibility state.
    */
   public void setVersionListVisible(boolean visible)
   {
      // Same rules and order as setBuildListVisible, applied to the version list.
      if (visible == isVersionListVisible())
         return;

      if (visible)
      {
         if (shouldAddSidebarPanel(visible))
            setSidebarVisible(true);
      }
      else
      {
         if (shouldRemoveSidebarPanel(visible))
            setSidebarVisible(false);
      }
      selectionSidebarPanel_.setVersionListVisible(visible);
      viewVersionsMenuItem_.setSelected(visible);
   }

   /**
    * Return whether the status bar is visible.
    */
   public boolean isStatusBarVisible()
   {
      return statusBar.isVisible();
   }

   /**
    * Set the status bar visibility state.
    */
   public void setStatusBarVisible(boolean visible)
   {
      statusBar.setVisible(visible);
      viewStatusBarMenuItem.setSelected(visible);
   }

   /**
    * Return the cursor control object for the panel.
    */
   public CursorControl getCursorControl()
   {
      return cursorControl_;
   }



   /**
    * Create all the widgets of the frame.
    */
   public void setupGui(BuildListTreeModel buildListTreeModel)
   {
      cursorControl_ = new CursorControl(this);

      getContentPane().setLayout(new BorderLayout());

      // MENU BAR
      createMenuBar();
      setJMenuBar(menuBar);

      // TOOL BAR
      createToolBar();
      getContentPane().add(toolBar, BorderLayout.NORTH);

      // Main Panel
      JPanel mainPanel = SwingGuiFactory.createJPanel(false);
      mainPanel.setLayout(new BorderLayout());
      getContentPane().add(mainPanel, BorderLayout.CENTER);

      // BUILD LIST
      buildListPanel = new BuildListPanel(buildListTreeModel);
      // Both list panels must exist before the sidebar panel, which is built from them, and before
      // updateState, which reads both.
      versionListPanel_ = new VersionListPanel();

      // BUILD DATA
      buildDataTabs = new BuildControllerTabbedPane();

      // Add the tabs to the JTabbedPane
      buildDataTabs.add("Document Info", new DocumentInfoPanel());
      buildDataTabs.add("Execution", new BuildExecutionPanel());

      BuildHistoryPanel historyPanel = new BuildHistoryPanel();
      historyPanel.setupGui();
      historyPanel.setPreferredSize(new Dimension(400, 500));
      buildDataTabs.add("History", historyPanel);

      variablesPanel = new RuntimeVariablesPanel();
      buildDataTabs.add("Variables", variablesPanel);

      commonServiceProvidersPanel = new CommonSPTabPanel();
      buildDataTabs.add("Common Service Providers",
                        commonServiceProvidersPanel);
      
      BuildSchedulePanel schedulePanel = new BuildSchedulePanel();
      buildDataTabs.add("Scheduling", schedulePanel);

      buildDataTabs.add("Runtime Interaction", new RuntimeInteractionPanel());

      // Get the selection panel and the build panel tabs into the same
      // split pane.
      selectionSidebarPanel_ = new SelectionSidebarPanel(buildListPanel,
                                                         versionListPanel_);
      // Continuous layout is off, so the panes are laid out again only when a divider drag ends.
      controllerSplitPane =
         new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
                        selectionSidebarPanel_, buildDataTabs);
      controllerSplitPane.setOneTouchExpandable(true);  
      // Starts the divider at the sidebar's preferred width so the whole sidebar is shown.
      controllerSplitPane.setDividerLocation(
         (int) selectionSidebarPanel_.getPreferredSize().getWidth());
      sidebarPanelVisible_ = true;
      // Record the starting position and divider width; setSidebarVisible restores both after the
      // sidebar has been hidden.
      lastSplitPaneDividerLocation = controllerSplitPane.getDividerLocation();
      splitPaneDividerSize = controllerSplitPane.getDividerSize();

      mainPanel.add(controllerSplitPane, BorderLayout.CENTER);

      // STATUS BAR
      statusBar = new StatusPanel(
         BuildController.getInstance().getLoginData());

      mainPanel.add(statusBar, BorderLayout.SOUTH);

      // WINDOW LISTENER
      addWindowListener(new WindowAdapter()
         {
            // Closing the window exits through the controller rather than only closing this frame.
            public void windowClosing(WindowEvent e)
            {
               BuildController.getInstance().exit();
            }
         });


      // Retitle the frame and re-enable menu items each time the build selection changes.
      getBuildListTree().addBuildSelectionListener(new BuildSelectionListener()
      {
         public void valueChanged(BuildSelectionEvent e)
         {
            updateState();
         }
      });

      // Runs once for the initial selection. It needs the menu bar and both list panels, so it
      // stays last.
      updateState();
   }

   /**
    * Tell the status bar to draw the bps icon for the authority in its
    * status bar.
    */
   public void setHighestAuthority(int newAuthority)
   {
      statusBar.setBpsAuthority(newAuthority);
   }

   /**
    * Tell the frame that the selected build document has changed.  The
    * frame can then notify internal components and commence refreshing
    * the displayed data.
    */
   public void selectedDocumentChanged(DocumentChangeEvent e)
   {
      buildDataTabs.selectedDocumentChanged(e);
   }

   /**
    * Tell the frame that the selected build document authority has changed.
    */
   public void selectedDocumentAuthorityChanged(boolean isExecutable)
   {
      buildDataTabs.selectedDocumentAuthorityChanged(isExecutable);
   }

   /**
    * Clean up the GUI components of the main frame.
    */
   public void cleanup()
   {
      buildDataTabs.cleanup();
      versionListPanel_.cleanup();
   }

   /**
    * Private method to create the menubar for the Build Controller.
    */
   private void createMenuBar()
   {
      menuBar = new JMenuBar();
      // FILE Menu
      menuBar.add(createFileMenu());
      // VIEW Menu
      menuBar.add(createViewMenu());
      // HELP Menu
      menuBar.add(createHelpMenu());
   }


   /**
    * Create the File menu
    */
   private JMenu createFileMenu()
   {
      JMenu fileMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.FILE_MENU);
      JMenuItem exitMenuItem 
         = SwingGuiFactory.createJMenuItem(SwingGuiFactory.EXIT_MENU_ITEM);
      exitMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               BuildController.getInstance().exit();
            }
         });
      
      fileMenu.add(exitMenuItem);
      
      return fileMenu;
   }

   /**
    * Create the View menu
    */
   private JMenu createViewMenu()
   {
      JMenu viewMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.VIEW_MENU);

      // Toolbar
      viewToolBarMenuItem =
         new JCheckBoxMenuItem("Tool Bar");
      // Unchecked to match createToolBar, which hides the tool bar by default.
      viewToolBarMenuItem.setSelected(false);
      viewToolBarMenuItem.setMnemonic('t');
      viewToolBarMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {              
               setToolBarVisible(viewToolBarMenuItem.isSelected());
            }
         });
      viewMenu.add(viewToolBarMenuItem);

      // Build List
      viewBuildListMenuItem =
         new JCheckBoxMenuItem("Build List");
      viewBuildListMenuItem.setSelected(true);
      viewBuildListMenuItem.setMnemonic('l');
      viewBuildListMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               setBuildListVisible(viewBuildListMenuItem.isSelected());
            }
         });
      viewMenu.add(viewBuildListMenuItem);

      // Version List
      viewVersionsMenuItem_ =
         new JCheckBoxMenuItem("Versions");
      viewVersionsMenuItem_.setSelected(false);
      viewVersionsMenuItem_.setMnemonic('v');
      viewVersionsMenuItem_.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               setVersionListVisible(viewVersionsMenuItem_.isSelected());
            }
         });
      viewMenu.add(viewVersionsMenuItem_);

      // Status Bar
      viewStatusBarMenuItem =
         new JCheckBoxMenuItem("Status Bar");
      viewStatusBarMenuItem.setSelected(true);
      viewStatusBarMenuItem.setMnemonic('s');
      viewStatusBarMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               setStatusBarVisible(viewStatusBarMenuItem.isSelected());
            }
         });
      viewMenu.add(viewStatusBarMenuItem);

      viewMenu.addSeparator();

      // Embedded Document Associations
      JMenu associationsMenu = 
         SwingGuiFactory.createJMenu("Associations");
      associationsMenu.setMnemonic('a');

      embeddedBDMenuItem = SwingGuiFactory.createJMenuItem("Embedded Build Documents for Selected Build Document");
      embeddedBDMenuItem.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e) {
               // The server call's failures are reported here; the called method has already
               // restored the normal cursor in its finally block.
               try
               {
                  showEmbeddedDocumentsForSelection();
               }
               catch (SQLException x)
               {
                  MessageBox.showErrorMessage(
                     BuildControllerFrame.this,
                     "A database error occurred while retrieving the embedded document list.",
                     x);
               }
               catch (RemoteException x)
      {
                  MessageBox.showErrorMessage(
                     BuildControllerFrame.this,
                     "An error occurred while trying to contact the Build subsystem.",
                     x);
               }
            }
         });
      associationsMenu.add(embeddedBDMenuItem);

      JMenuItem allEmbeddedBDMenuItem = SwingGuiFactory.createJMenuItem("Embedded Build Documents for All Build Documents");
      allEmbeddedBDMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e) {
            try
            {
               showAllEmbeddedDocuments();
            }
            catch (SQLException x)
            {
                  MessageBox.showErrorMessage(
                     BuildControllerFrame.this,
                     "A database error occurred while retrieving the embedded document list.",
                     x);
            }
            catch (RemoteException x)
            {
                  MessageBox.showErrorMessage(
                     BuildControllerFrame.this,
                     "An error occurred while trying to contact the Build subsystem.",
                     x);
            }
         }
      });
      associationsMenu.add(allEmbeddedBDMenuItem);
      viewMenu.add(associationsMenu);

      return viewMenu;
   }

   /**
    * Create the Utilities menu
    */
   private JMenu createUtilitiesMenu()
   {
      JMenu utilitiesMenu =
         SwingGuiFactory.createJMenu(GuiFactoryBase.UTILITIES_MENU);

      // Event Notification
      JMenuItem eventNotificationMenuItem
         = SwingGuiFactory.createJMenuItem("Event Notification");
      eventNotificationMenuItem.setMnemonic('e');
      eventNotificationMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // busy cursor
               cursorControl_.set(CursorControl.WAIT);

               try
               {
                  EnsEntryListPanel ensFrame = EnsEntryListPanel.getInstance();
                  // The notification panel is a shared instance; its data is set with the user ID
                  // only on first use and kept after that.
                  if (!ensFrame.isInitialized())
                  {
                     ensFrame.setData(
                        BuildController.getInstance().getLoginData().getUserID());
                  }

                  ensFrame.show();
               }
               catch (Exception x)
               {
                  // Any failure, including server or network errors, ends in this one message, and
                  // the finally block still restores the cursor.
                  MessageBox.showErrorMessage(BuildControllerFrame.this,
                     "The Event Notification client could not be started.  There are\n" +
                     "several reasons why this might happen:\n\n" +
                     "  * The ENS subsystem might be inactive.\n" +
                     "  * The BPS server might be down.\n" +
                     "  * Your client machine might have lost Internet connectivity.\n\n" +
                     "Please contact your system administrator or BPS support for help.",
                     x);
               }
               finally
               {
                  // normal cursor
                  cursorControl_.set(CursorControl.READY);
               }
            }
         });
      utilitiesMenu.add(eventNotificationMenuItem);

      return utilitiesMenu;
   }

   /**
    * Create the Help menu
    */
   private JMenu createHelpMenu()
   {
      JMenu helpMenu = SwingGuiFactory.createJMenu(GuiFactoryBase.HELP_MENU);

      // Contents
      JMenuItem contentsMenuItem =
         SwingGuiFactory.createJMenuItem(SwingGuiFactory.CONTENTS_MENU_ITEM);
      helpMenu.add(contentsMenuItem);
      contentsMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               showHelp();
            }
         });

      // About
      JMenuItem aboutMenuItem =
         SwingGuiFactory.createJMenuItem(SwingGuiFactory.ABOUT_BPS_MENU_ITEM);
      aboutMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {
               SwingGuiFactory.showBpsVersion(BuildControllerFrame.this);          
}
         });
      helpMenu.add(aboutMenuItem);

      return helpMenu;
   }


   /**
    * Private method to create the toolbar for the Build Controller.
    */
   private void createToolBar()
   {
      toolBar = new JToolBar();

      Utils.addTool(toolBar, "Help").addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e) {

               showHelp();
            }
         });

      toolBar.setVisible(false); // Tool Bar default is invisible
   }

   /**
    * Show a modeless dialog listing the BDs that are embedded in the current
    * build doc.
    */
   private void showEmbeddedDocumentsForSelection()
      throws SQLException, RemoteException
   {
      // The finally block resets the cursor whether the server call or the dialog fails;
      // exceptions go on to the menu handler.
      cursorControl_.set(CursorControl.WAIT);
      try
      {
         // The menu item is enabled only while a document is selected, so a selected name is
         // expected here.
         String documentName = getBuildListTree().getSelectedDocumentName();
         DefaultMutableTreeNode embeddedDocuments =
            ServerAccess.getBuildManagerInterface().
               getEmbeddedDocumentTree(documentName, documentName);

         // Modeless, so the frame stays usable while the tree is shown.
         EmbeddedObjectsDialog embeddedDocumentsDialog =
            new EmbeddedObjectsDialog(
               this, "Embedded Build Documents", false);
         embeddedDocumentsDialog.setTree(embeddedDocuments);
         embeddedDocumentsDialog.show();
      }
      finally
      {
         cursorControl_.set(CursorControl.READY);
      }
   }

   /**
    * Show a modeless dialog listing the BDs that are embedded in each of the
    * other BDs in the database.
    */
   private void showAllEmbeddedDocuments()
      throws SQLException, RemoteException
   {
      cursorControl_.set(CursorControl.WAIT);
      try
      {
         // Associations for every build document come back in one call.
         DefaultMutableTreeNode allEmbeddedDocuments =
            ServerAccess.getBuildManagerInterface().getAllBDAssociations();
            
         EmbeddedObjectsDialog embeddedDocumentsDialog =
            new EmbeddedObjectsDialog(
               this, "Embedded Build Documents for All Build Documents", false);
         embeddedDocumentsDialog.setTree(allEmbeddedDocuments);
         embeddedDocumentsDialog.show();      
      }
      finally
      {
         cursorControl_.set(CursorControl.READY);
      }    
   }

   /**
    * Enable/disable GUI menu items and set the program title
    * according to the status of the selection in the BuildListTree.
    */
   private void updateState()
   {
      final String TITLE_PREFIX = "BPS Build Controller";

      BuildListTree buildList = getBuildListTree();
      boolean isDocumentSelected = buildList.isDocumentSelected();
      boolean isVersion = getVersionList().isVersionSelected();

      // Example titles: "BPS Build Controller: Doc1 (Version: 2)", or "BPS Build Controller: No
      // Document Selected" when nothing is selected.
      StringBuffer titleText = new StringBuffer(TITLE_PREFIX);
      if (isDocumentSelected) 
      {
         titleText.append(
            ": " + buildList.getSelectedDocumentName());
         // A version is named only when a document is selected and the version list yields a
         // non-null version.
         if (isVersion)
         {
            Version v = getVersionList().getSelectedVersion();
            if (v != null)
            {
               titleText.append(
                  " (Version: " + v.getName() + ")");
            }
         }
      }
      else
      {
         titleText.append(": No Document Selected");
      }
      setTitle(titleText.toString());

      // Enable/disable menu items which are affected by the selection.

      embeddedBDMenuItem.setEnabled(
         getBuildListTree().isDocumentSelected());
   }

   /**
    * Display help
    */
   public void showHelp()
   {
      // Uses the main frame's cursor control, reached through the controller, not this frame's own
      // field.
      BuildController buildController = BuildController.getInstance();

      CursorControl cursorControl =
         buildController.getMainFrame().getCursorControl();

      cursorControl.set(CursorControl.WAIT);

      buildController.getHelpManager()
                     .showHelp(HELP_TOPIC);
      
      cursorControl.set(CursorControl.READY);
   }
}
