/*
 * Abstract AWT panel shared by the service GUI windows: it builds the frame's menu bar, an
 * optional bottom strip with status bar and user and server labels, and a tab manager in the
 * centre, leaving title, help topic and content loading to subclasses. Parts must be built before
 * setupLayout, which adds only what exists, and setupStatusBar must precede setupButtomPanel,
 * which adds only an existing status bar. The frame-taking constructors build the menu bar once
 * and install it on serviceGuiFrame_. File and Edit actions hand their work to ThreadPool, while
 * Window menu items run their checks in the listener itself. loadGui calls the subclass's
 * displayGui and then records that the GUI is loaded.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.ens.EnsEntryListPanel;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.StatusBar;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import jclass.bwt.JCProgressMeter;
import jclass.bwt.JCTabManager;

public abstract class MainPanel extends Panel implements Runnable
{
  /////////////////////////////////
  // Data from BPS
  /////////////////////////////////
  protected ServiceGuiFrame serviceGuiFrame;
  /**
   * Frame hosting this panel; AparWin, DefectWin, SaWin and UserInfo read it for the cursor,
   * message parent and position. It can be null, and many handlers test for that before use.
   */
  protected ServiceGuiFrame serviceGuiFrame_;

  /////////////////////////////////
  // Layout stuff
  /////////////////////////////////
  protected Panel               bottomPanel_;
  /**
   * Null unless setupStatusBar(true) has run; setStatusText and resetStatusText do nothing while
   * it is null.
   */
  protected StatusBar           statusBar_;
  /**
   * setupProgressBar only ever assigns null, so setupButtomPanel adds a meter only if a subclass
   * assigns one directly.
   */
  protected JCProgressMeter     progressBar_;
  /**
   * Null until setupCentreTabPanel or setCentreTabPanel sets it; setTabEnabled and isTabEnabled
   * dereference it without a check, so they need it set.
   */
  protected JCTabManager        centreTabManager_;
  protected String              title_;

  /////////////////////////////////
  // Menu stuff
  /////////////////////////////////
  protected MenuBar             menuBar_;
  protected Menu                fileMenu_;
  protected Menu                editMenu_;
  protected Menu                searchMenu_;
  protected Menu                taskMenu_;
  protected Menu                actionMenu_;
  protected Menu                filterMenu_;
  protected Menu                windowMenu_;
  protected Menu                helpMenu_;
  protected Menu                utilitiesMenu_;
  /**
   * Disabled while auto refresh is on and enabled again when it is turned off, by the AutoRefresh
   * item listener.
   */
  protected MenuItem            refreshItem_;

  /////////////////////////////////////
  // Misc
  /////////////////////////////////////
  protected boolean             loadGui_;
  /**
   * Mirrors the AutoRefresh checkbox; written only by its item listener and read through
   * isAutoRefresh().
   */
  protected boolean             isAutoRefresh_;
  /**
   * Read by setupFileMenu to decide whether the AutoRefresh checkbox is created.
   */
  protected boolean             setupAutoRefreshFlag_;

  /**
   * Exists only if setupAutoRefreshFlag_ was true when the file menu was built;
   * triggerAutoRefreshButton needs it non-null.
   */
  protected CheckboxMenuItem    autoRefreshItem_;

  /**
  * Constructors
  */
  public MainPanel()
  {
    super();
    // Default size; setupLayout later installs a fresh BorderLayout again.
    setSize(580, 360);
    setLayout(new BorderLayout());
    loadGui_ = false;
  }

  public MainPanel(ServiceGuiFrame sg)
  {
    // this() runs first so size and layout exist before the menu bar is built.
    this();
    serviceGuiFrame_ = sg;
    // serviceGuiFrame_ is assigned first so setupMenuBar can install the bar on the frame;
    // subclass overrides of the setup*Menu methods run here, before the subclass constructor body.
    setupMenuBar();
  }

  public MainPanel(ServiceGuiFrame sg, boolean flag)
  {
    this();
    serviceGuiFrame_ = sg;
    // Set before setupMenuBar because setupFileMenu reads it; the one-argument constructor leaves
    // it false, so no AutoRefresh item.
    setupAutoRefreshFlag_ = flag;
    setupMenuBar();
  }

  public void setupStatusBar(boolean flag)
  {
    // true creates a status bar only when none exists, so repeated calls keep the same one; false
    // drops it.
    if (flag && statusBar_ == null)
    {
      statusBar_ = new StatusBar();
      statusBar_.setBounds(getInsets().left + 2, 2, 400, 24);
    }
    else if (!flag)
    {
      statusBar_ = null;
    }
  }

  public void setStatusText(String statusTxt)
  {
    // Null text is ignored, and so is any text when no status bar was set up, so callers need not
    // check either.
    if (statusTxt != null && statusBar_ != null)
    {
      statusBar_.setStatusText(statusTxt);
    }
  }

  public void setupProgressBar(boolean flag)
  {
    progressBar_ = null;
  }

  public void setupButtomPanel(boolean flag)
  {
    // true builds a grid panel with the status strip and, below it, the user ID and server host
    // labels; false drops the bottom panel so setupLayout leaves the south area empty.
    if (flag)
    {
      bottomPanel_ = new Panel(new GridBagLayout());
      Label l;
      Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
      // The status label and bar appear only if setupStatusBar(true) ran earlier.
      if (statusBar_ != null)
      {
        l = new Label("Status Message: ");
        p.add(l);
        p.add(statusBar_);
      }
      if (progressBar_ != null)
      {
        p.add(progressBar_);
      }
      // User ID and host are read once here from ServerHandler, so user data must already be
      // available and the labels do not change later.
      Label labelUserId  = new Label(new StringBuffer().append("User: ").append(ServerHandler.getBpsUserData().getUserID() ).toString());
      Label labelBpsHost = new Label(new StringBuffer().append("Server: ").append(ServerHandler.getServerHostName() ).toString());

      Layout.constrain(bottomPanel_, p,           0, 0, 2, 1, 1.0, 0.0, 0,  0,  0, 10);
      Layout.constrain(bottomPanel_, labelUserId, 0, 1, 1, 1, 0.0, 0.0, 0,  6,  6,  6);
      Layout.constrain(bottomPanel_, labelBpsHost,1, 1, 1, 1, 0.0, 0.0, 0,  6,  6,  6);
    }
    else
    {
      bottomPanel_ = null;
    }
  }

  public void setupCentreTabPanel(String[] tabNames, Component[] tabContents)
  {
    // The arrays are paired by index; a length mismatch logs and returns, leaving
    // centreTabManager_ as it was, possibly null.
    if (tabNames.length != tabContents.length)
    {
      GeneralUtil.println(this, "lables.length != pageItems.length");
      return;
    }
    centreTabManager_ = new JCTabManager();
    centreTabManager_.setSize(832, 356);
    // E.g. names {"A","B"} with contents {x,y} give page 0 "A" showing x and page 1 "B" showing y.
    for (int i=0; i<tabNames.length; i++)
    {
      centreTabManager_.addPage(tabNames[i], tabContents[i]);
    }
  }

  public void setCentreTabPanel(JCTabManager tabManager)
  {
    // Replaces any existing manager; setupLayout must run afterwards for it to appear.
    centreTabManager_ = tabManager;
  }

  public void setupLayout()
  {
    setLayout(new BorderLayout());
    if (centreTabManager_ != null)
    {
      centreTabManager_.setTabColorPolicy(1);
      centreTabManager_.setInsets(new Insets(10, 4, 4, 4) );
      // add without a constraint puts the tabs in the BorderLayout centre.
      add(centreTabManager_);
    }
    if (bottomPanel_ != null)
    {
      // Bottom strip goes in the south area, below the tabs.
      add("South", bottomPanel_);
    }
  }

  public void showTab(int currentIndx)
  {
    // Does nothing without a tab manager; otherwise a tab turned off by setTabEnabled(i, false) is
    // re-enabled before it is selected.
    if (centreTabManager_ != null)
    {
      if (isTabEnabled(currentIndx) == false)
      {
        setTabEnabled(currentIndx, true);
      }
      centreTabManager_.setCurrentTab(currentIndx);
    }
  }

  public int getCurrentTab()
  {
    if (centreTabManager_ != null)
    {
      return centreTabManager_.getCurrentTab();
    }
    // -1 signals that no tab manager exists yet.
    return -1;
  }

  public void setTabEnabled(int indx, boolean value)
  {
    GeneralUtil.println(this, "setTabEnabled:" + indx);
    // No null or range check: the tab manager must be set and indx should name an existing page.
    centreTabManager_.getTab(indx).setEnabled(value);
  }

  public boolean isTabEnabled(int indx)
  {
    return centreTabManager_.getTab(indx).isEnabled();
  }

  protected abstract void setTitle(String title);

  protected abstract String getTitle();

  protected MenuBar getMenuBar(Frame f)
  {
    // The frame argument is not read; returns the bar built by setupMenuBar, null before it has
    // run.
    return menuBar_;
  }

  protected void setupMenuBar()
  {
    // Builds the bar only once, so later calls change nothing; Help is set through setHelpMenu
    // instead of add.
    if (menuBar_ == null)
    {
      menuBar_ = new MenuBar();
      menuBar_.add(fileMenu_=setupFileMenu());
      menuBar_.add(editMenu_=setupEditMenu());
      menuBar_.add(searchMenu_=setupSearchMenu());
      menuBar_.add(taskMenu_=setupTaskMenu());
      menuBar_.add(actionMenu_=setupActionMenu());
      menuBar_.add(filterMenu_=setupFilterMenu());
      menuBar_.add(windowMenu_=setupWindowMenu());
      menuBar_.setHelpMenu(helpMenu_=setupHelpMenu());

      if (serviceGuiFrame_ != null)
      {
        serviceGuiFrame_.setMenuBar(menuBar_);
     }
    }
  }

  /**
   * Each New Window item passes a Runnable to ThreadPool.performWork instead of working in the
   * listener; each Runnable checks the user's access and, if allowed, opens a separate
   * ServiceGuiFrame.
   */
  protected Menu setupFileMenu()
  {
    Menu fileMenu = new Menu("File");
    final Menu newWinMenu = new Menu("New Window");
    MenuItem cmWinItem = new MenuItem("Call Management");
    MenuItem aparWinItem = new MenuItem("Apar");
    MenuItem defectWinItem = new MenuItem("Defect");
    MenuItem saWinItem = new MenuItem("Service Administration");
    cmWinItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Local class for the Call Management window, following the same pattern as AparWin but
          // gated on the RETAIN ID.
          class CmWin implements Runnable
          {
            public void run()
            {
              if (serviceGuiFrame_ != null)
              {
                serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                GeneralUtil.println(this, "serviceGui set to wait cursor");
              }
              try
              {
                BpsUserData user = ServerHandler.getBpsUserData();
                // Only an empty RETAIN ID blocks the window; the user is sent to the User
                // Information settings.
                if (user.getRetainID().equals(""))
                {
                  StringBuffer msg = new StringBuffer();
                  msg.append("To access the Call Management Window, a RETAIN ID");
                  msg.append("\nis required. Please use the File->Settings->");
                  msg.append("UserInformation \nmenu to provide a valid RETAIN ");
                  msg.append("ID and password and then retry.");
                  MessageBox.showMessage(serviceGuiFrame_,
                    "Invalid RETAIN ID",
                    1,
                    13,
                    msg.toString());
                }
                else
                {
                  ServiceGuiFrame sf = new ServiceGuiFrame("BPS-CALL MANAGEMENT", user);
                  if (serviceGuiFrame_ != null)
                  {
                    Point p = serviceGuiFrame_.getLocationOnScreen();
                    sf.setLocation(p.x+45, p.y+45);
                  }
                  // Started on its own thread so the finally block below can restore the cursor
                  // without waiting for the new frame.
                  Thread th = new Thread(sf);
                  th.start();
                }
              }
              finally
              {
                if (serviceGuiFrame_ != null)
                {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  GeneralUtil.println(this, "set serviceGuiFrame into default cursor");
                }
              }
            }
          }
          CmWin cmWinRun = new CmWin();
          ThreadPool.performWork(cmWinRun);
        }
      });
    aparWinItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          AparWin aparWinRun = new AparWin(MainPanel.this);
          ThreadPool.performWork(aparWinRun);
        }
      });
    defectWinItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          DefectWin defectWinRun = new DefectWin(MainPanel.this);
          ThreadPool.performWork(defectWinRun);
        }
      });
    saWinItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          SaWin saWinRun = new SaWin(MainPanel.this);
          ThreadPool.performWork(saWinRun);
        }
      });
    // Uses the platform menu shortcut key with R; calls refresh(), which does nothing unless a
    // subclass overrides it.
    refreshItem_ = new MenuItem("Refresh", new MenuShortcut(KeyEvent.VK_R));
    refreshItem_.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          refresh();
        }
      });
    Menu settingsMenu = new Menu("Settings");
    MenuItem userInfoItem = new MenuItem("User Information");
    userInfoItem.addActionListener(
    new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        UserInfo userInfoRun = new UserInfo(MainPanel.this);
        ThreadPool.performWork(userInfoRun);
      }
    });
    MenuItem closeItem = new MenuItem("Close Window");
    closeItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Closes only this panel's frame, while Exit calls ServiceGuiFrame.closeAll.
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.dispose();
          }
        }
      });
    MenuItem exitItem = new MenuItem("Exit Service Interface");
    exitItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GeneralUtil.println(this, "Exit...");
          ServiceGuiFrame.closeAll();
        }
      });
    fileMenu.add(newWinMenu);
    // The checkbox starts unticked, so isAutoRefresh_ stays false until the user or
    // triggerAutoRefreshButton selects it.
    if (setupAutoRefreshFlag_)
    {
      autoRefreshItem_ = new CheckboxMenuItem("AutoRefresh", false);
      autoRefreshItem_.addItemListener(
        new ItemListener()
        {
          public void itemStateChanged(ItemEvent e)
          {
            // Keeps checkbox, Refresh item and isAutoRefresh_ in step: SELECTED turns auto refresh
            // on and disables manual Refresh, any other change turns it off. The setState calls
            // matter for events dispatched by triggerAutoRefreshButton, which do not change the
            // tick themselves.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
              if (autoRefreshItem_.getState() == false)
              {
                autoRefreshItem_.setState(true);
              }
              refreshItem_.setEnabled(false);
              isAutoRefresh_ = true;
            }
            else
            {
              if (autoRefreshItem_.getState() == true)
              {
                autoRefreshItem_.setState(false);
              }
              refreshItem_.setEnabled(true);
              isAutoRefresh_ = false;
            }
          }
        });
      fileMenu.add(autoRefreshItem_);
    }
    fileMenu.add(refreshItem_);
    // A "-" label becomes a separator in an AWT menu.
    fileMenu.add("-");
    fileMenu.add(settingsMenu);
    fileMenu.add("-");
    newWinMenu.add(cmWinItem);
    newWinMenu.add(aparWinItem);
    newWinMenu.add(defectWinItem);
    newWinMenu.add(saWinItem);
    settingsMenu.add(userInfoItem);
    fileMenu.add(closeItem);
    fileMenu.add(exitItem);
    return fileMenu;
  }

  /**
   * Select All and Deselect All run the overridable selectAll and deselectAll on a pool thread
   * between wait and ready cursors; these Runnables use serviceGuiFrame_ without a null test, so
   * the edit items need a panel built with a frame.
   */
  protected Menu setupEditMenu()
  {
    Menu editMenu = new Menu("Edit");
    MenuItem selectAllItem = new MenuItem("Select All", new MenuShortcut(KeyEvent.VK_A));
    selectAllItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ThreadPool.performWork(
            new Runnable()
            {
              public void run()
              {
                serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                selectAll();
                serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
              }
            });
        }
      });
    MenuItem deSelectAllItem = new MenuItem("Deselect All");
    deSelectAllItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ThreadPool.performWork(
            new Runnable()
            {
              public void run()
              {
                serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
                deselectAll();
                serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
              }
            });
        }
      });
    editMenu.add(selectAllItem);
    editMenu.add(deSelectAllItem);
    return editMenu;
  }

  protected void enableEditIfAllowMultiSel(boolean flag)
  {
    // Enables Edit exactly when flag is true; editMenu_ exists only after setupMenuBar.
    if (flag)
    {
      editMenu_.setEnabled(true);
    }
    else
    {
      editMenu_.setEnabled(false);
    }
  }

  protected boolean enableEditMenu()
  {
    // Returns the previous state for a later setEditToOrig: if Edit was disabled this returns
    // false, and setEditToOrig(false) disables it again.
    boolean orig = editMenu_.isEnabled();
    editMenu_.setEnabled(true);
    return orig;
  }

  protected boolean disableEditMenu()
  {
    // Same pattern as enableEditMenu, returning the state before disabling.
    boolean orig = editMenu_.isEnabled();
    editMenu_.setEnabled(false);
    return orig;
  }

  protected void setEditToOrig(boolean flag)
  {
    if (flag)
    {
      editMenu_.setEnabled(true);
    }
    else
    {
      editMenu_.setEnabled(false);
    }
  }

  protected  Menu setupSearchMenu()
  {
    // Search, Task, Action and Filter start empty here; the bar still shows them unless a subclass
    // override returns something else.
    return new Menu("Search");
  }

  protected  Menu setupTaskMenu()
  {
    return new Menu("Task");
  }

  protected  Menu setupActionMenu()
  {
    return new Menu("Action");
  }

  protected  Menu setupFilterMenu()
  {
    return new Menu("Filter");
  }

  /**
   * These items run in the listener itself and pass the window title to serviceGuiFrame_.show,
   * after the same access checks as CmWin, AparWin, DefectWin and SaWin.
   */
  protected  Menu setupWindowMenu()
  {
    Menu windowsMenu = new Menu("Window");
    MenuItem callManagementItem = new MenuItem("BPS-CALL MANAGEMENT");
    callManagementItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GeneralUtil.println(this, "Call Management Item invoked.");
          // Without a frame this item does nothing beyond the log line.
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
            try
            {
              GeneralUtil.println(this, "serviceGuiFrame set to wait cursor");
              BpsUserData user = ServerHandler.getBpsUserData();
              if (user.getRetainID().equals(""))
              {
                StringBuffer msg = new StringBuffer();
                msg.append("To access the Call Management Window, a RETAIN ID");
                msg.append("\nis required. Please use the File->Settings->");
                msg.append("UserInformation \nmenu to provide a valid RETAIN ");
                msg.append("ID and password and then retry.");
                MessageBox.showMessage(serviceGuiFrame_,
                  "Invalid RETAIN ID",
                  1,
                  13,
                  msg.toString());
              }
              else
              {
                serviceGuiFrame_.show("BPS-CALL MANAGEMENT");
              }
            }
            finally
            {
              serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
              GeneralUtil.println(this, "serviceGuiFrame set to default cursor");
            }
          }
        }
      });
    MenuItem aparsWinItem = new MenuItem("BPS-APARs");
    aparsWinItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
            GeneralUtil.println(this, "serviceGuiFrame set to wait cursor.");
            try
            {
              BpsUserData user = ServerHandler.getBpsUserData();
              if (!user.isServiceUser())
              {
                StringBuffer msg = new StringBuffer();
                msg.append("To access the APARs Window, the userID must");
                msg.append("\nhave a valid accesslist entry or have service");
                msg.append("\nadmin authority. Please contact the BPS ");
                msg.append("\nAdministrator.");
                MessageBox.showMessage(serviceGuiFrame_,
                  "Access Denied",
                  1,
                  13,
                  msg.toString());
              }
              else
              {
                serviceGuiFrame_.show("BPS-APARs");
              }
            }
            finally
            {
              if (serviceGuiFrame_ != null)
              {
                serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
              }
              GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
            }
          }
        }
      });
    MenuItem defectsItem = new MenuItem("BPS-DEFECTs");
    defectsItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
            GeneralUtil.println(this, "serviceGuiFrame set to wait cursor.");
          }
          GeneralUtil.println(this, "Defects Item invoked.");
          BpsUserData user = ServerHandler.getBpsUserData();
          // Repeats DefectWin's two checks; the early returns restore the cursor themselves
          // because there is no finally here.
          if (user.getAccessList().isEmpty())
          {
            StringBuffer msg = new StringBuffer();
            msg.append("To access the Defects Window, a valid accesslist ");
            msg.append("entry\nis required for this userID. ");
            msg.append("Please contact the BPS ");
            msg.append("Administrator.");
            MessageBox.showMessage(serviceGuiFrame_,
              "Access Denied",
              1,
              13,
              msg.toString());
          }
          else
          {
            try
              {
               if (!ServiceAdminManager.hasActiveFamily()){
                StringBuffer msg = new StringBuffer();
                msg.append("To access the Defects Window, at least one\n");
                msg.append("family must be configured and be active in.\n");
                msg.append("BPS. Please check the family configuration\n");
                msg.append("in BPS or contact BPS Administrator.");
                MessageBox.showMessage(serviceGuiFrame_,
                                      "Access Denied",
                                      1,
                                      13,
                                      msg.toString());

                if (serviceGuiFrame_ != null)
                {
                  serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                  GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
                }
                return;
              }
            }
            catch (Exception ex)
            {
              MessageBox.showErrorMessage(
                serviceGuiFrame_,
                "Error Message",
                "Failed to get check active family, please\ntry later. See exception details:",
                ex);
                if (serviceGuiFrame_ != null)
                {
                   serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                   GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
                }
                 return;
            }
            serviceGuiFrame_.show("BPS-DEFECTs");

          }
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
            GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
          }
        }
      });
    MenuItem serviceAdminItem = new MenuItem("BPS-SERVICE ADMINISTRATION");
    serviceAdminItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (serviceGuiFrame_ != null)
          {
            serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
            GeneralUtil.println(this, "serviceGuiFrmae set to wait cursor.");
          }
          try
          {
            GeneralUtil.println(this, "Service Administration Item invoked.");
            BpsUserData user = ServerHandler.getBpsUserData();
            // Allows authority 9 or 5, the same pair SaWin checks.
            if (user.hasAuthority(9)
            || user.hasAuthority(5))
            {
              serviceGuiFrame_.show("BPS-SERVICE ADMINISTRATION");
            }
            else
            {
              StringBuffer msg = new StringBuffer();
              msg.append("You must have either sysadmin or serviceadmin ");
              msg.append("authority\nto perform Service Administration tasks.");
              MessageBox.showMessage(serviceGuiFrame_,
                "Access Denied",
                1,
                13,
                msg.toString());
            }
          }
          finally
          {
            if (serviceGuiFrame_ != null)
            {
              serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
              GeneralUtil.println(this, "serviceGuiFrame_set to default cursor.");
            }
          }
        }
      });
    windowsMenu.add(callManagementItem);
    windowsMenu.add(aparsWinItem);
    windowsMenu.add(defectsItem);
    windowsMenu.add(serviceAdminItem);
    return windowsMenu;
  }

  protected Menu setupUtilitiesMenu()
  {
    Menu utilitiesMenu = new Menu("Utilities");

    MenuItem eventNotificationItem = new MenuItem("EVENT NOTIFICATION");
    eventNotificationItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GeneralUtil.println(this, "Event Notification Item invoked.");
          try
          {
            // Reuses the single EnsEntryListPanel instance, giving it the user ID only while it
            // reports not initialized; any exception, including from ServerHandler, becomes an
            // error dialog.
            EnsEntryListPanel ensFrame = EnsEntryListPanel.getInstance();
            if (!ensFrame.isInitialized())
            {
              String userId = ServerHandler.getBpsUserData().getUserID();
              ensFrame.setData(userId);
            }
            ensFrame.show();
          }
          catch (Exception x)
          {
            MessageBox.showErrorMessage(
              serviceGuiFrame_,
              "The Event Notification client could not be started.  There are\n" +
              "several reasons why this might happen:\n\n" +
              "  * The ENS subsystem might be inactive.\n" +
              "  * The BPS server might be down.\n" +
              "  * Your client machine might have lost Internet connectivity.\n\n" +
              "Please contact your system administrator or BPS support for help.",
              x);
          }
        }
      });

    utilitiesMenu.add(eventNotificationItem);
    return utilitiesMenu;
  }

  protected Menu setupHelpMenu()
  {
    Menu helpMenu = new Menu("Help");
    MenuItem contentsItem = new MenuItem("Contents");
    contentsItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GeneralUtil.println(this, "Contents Item invoked.");
          String helpTopic = getCurrentHelpTopic();
          // Subclass topic when given; a null topic falls back to the general help topic.
          if (helpTopic != null)
          {
            ServiceGuiFrame.showHelp(helpTopic);
          }
          else
          {
            ServiceGuiFrame.showHelp("BPS Service GUI General Help");
          }
        }
      });

    MenuItem aboutItem = new MenuItem("About BPS");
    aboutItem.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          GeneralUtil.println(this, "About Item is invoked.");
          showAbout();
        }
      });
    helpMenu.add(contentsItem);
    helpMenu.add(aboutItem);
    return helpMenu;
  }

  protected abstract String getCurrentHelpTopic();

  public void showAbout()
  {
    MessageBox aboutMessage = new MessageBox(serviceGuiFrame_, "About BPS");
    StringBuffer message = new StringBuffer("BPS Version ");
    // The dialog text is "BPS Version " followed by Version.getBpsVersion().
    message.append(Version.getBpsVersion());
    aboutMessage.show(message.toString(), 5, 12);
    aboutMessage = null;
  }

  /**
   * refresh is reached from File > Refresh, and selectAll and deselectAll below from the Edit
   * menu; in this class all of these hooks do nothing.
   */
  protected void refresh()
  {
    // do nothing;
  }

  protected void clear()
  {
    // do nothing;
  }

  protected void selectAll()
  {
    // do nothing;
  }

  protected void deselectAll()
  {
    // do nothing;
  }

  public ServiceGuiFrame getServiceGuiFrame()
  {
    return serviceGuiFrame_;
  }

  public JCTabManager getCentreTabManager()
  {
    return centreTabManager_;
  }

  public void resetStatusText()
  {
    if (statusBar_ != null )
    {
      // Clears the text only when both the status bar and the server user data exist.
      if (ServerHandler.getBpsUserData() != null)
      {
        statusBar_.setStatusText("");
      }
    }
  }

  public void run()
  {
    // Lets a pool thread load the panel; same as calling loadGui() directly.
    loadGui();
  }

  public void loadGui(Frame beingLoad)
  {
    // These messages appear only if a status bar was set up, and the line ends empty.
    setStatusText("Loading  GUI, please wait...");
    loadGui();
    setStatusText("Loading GUI...Done");
    setStatusText("");
  }

  public void loadGui()
  {
    // The loaded flag is set only after displayGui returns normally; if it throws, isGuiLoaded
    // stays false.
    displayGui();
    loadGui_ = true;
  }

  public boolean isGuiLoaded()
  {
    return loadGui_;
  }

  protected void notifyParent()
  {
  // do nothing
  }

  protected abstract void displayGui();

  protected boolean isAutoRefresh()
  {
    return isAutoRefresh_;
  }

  protected void triggerAutoRefreshButton(int status)
  {
    // Dispatches a synthetic change so the AutoRefresh listener runs: ItemEvent.SELECTED turns
    // auto refresh on, any other status turns it off. autoRefreshItem_ must exist.
    autoRefreshItem_.dispatchEvent(
      new ItemEvent(
        autoRefreshItem_,
        ItemEvent.ITEM_STATE_CHANGED,
        autoRefreshItem_,
        status)
      );
  }

}
