/*
 * Builds the processor editor's window, or a read-only viewer when viewer_ is set, and tracks
 * which build processor is loaded and which internal frame is active. Each menu item carries a
 * MasonAction bound to this window. Three JComponentGroups switch whole sets of items on or off as
 * a processor is loaded, as access is rechecked, or as closeAll resets the window.
 * createBuildProcessorFrame makes a processor frame and addBuildProcessorFrame shows it; every
 * desktop frame also gets a Window menu entry, found again by its title. destroy closes all frames
 * and help and, for the editor only, clears the tracker flag and unregisters the client key from
 * the build manager.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.client.BuildClientTracker;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.MDIFrame;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.versioning.VersionMenuItem;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.GuiSizes;
import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.JComponentGroup;
import com.ibm.sdwb.bps.util.gui.JMenuItemInfo;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Main window of the build processor editor, or, built as a viewer, of the read-only processor
 * view the document editor opens. It holds the loaded build processor, the BuildFrame that draws
 * it and the other internal frames on a desktop; its menus run MasonActions.
 */
public class MainWindow extends MDIFrame
{
  /**
   * Static, so one help window serves every MainWindow; showHelpContents creates it on first use
   * and closeHelp drops it.
   */
  private static Help helpWindow_ = null;

  protected boolean viewer_;
  protected LoginData loginData_;
  /**
   * -1 means no client key was set; destroy then skips unregistering.
   */
  protected Integer clientKey_ = new Integer(-1);
  /**
   * Stays true until the constructor has finished, and destroy sets it back.
   */
  protected boolean destroyed_ = true;
  /**
   * Set when the user may read but not write the loaded processor; addBuildProcessorFrame then
   * keeps the writer items off whatever the frame allows.
   */
  protected boolean usedByReader_ = false;
  protected int bpsAuthority_;
  protected BuildProcessor buildProcessor_;
  protected BuildFrame buildProcessorFrame_;
  protected MasonFrame active_;
  /**
   * Maps a processor name to its BuildFrame; viewBuildProcessor adds an entry and closeAll empties
   * the table.
   */
  protected Hashtable buildProcessorViews_ = new Hashtable();
  protected JDesktopPane desktop_;
  protected JMenu windowMenu_;
  protected StatusPanel statusPanel_;
  protected JCheckBoxMenuItem snapMenuItem_;
  /** Items that change a processor: on only with write access. */
  protected JComponentGroup writerItems_ = new JComponentGroup();
  /** Items that need a loaded processor. */
  protected JComponentGroup sensitiveItems_ = new JComponentGroup();
  /** Owner and groups items: on only for a stored processor. */
  protected JComponentGroup ownerItems_ = new JComponentGroup();

  public MainWindow()
  {
    this(false);
  }

  public MainWindow(boolean isViewer)
  {
    this(isViewer, null);
  }

  public MainWindow(boolean isViewer, LoginData loginData)
  {
    viewer_ = isViewer;
    loginData_ = loginData;
    setTitle(isViewer ? "View Build Processor" : "Build Processor Editor");
    setSize(GuiSizes.MAIN_FRAME_SIZE);
    getContentPane().setLayout(new BorderLayout());

    desktop_ = new JDesktopPane();
    getContentPane().add(desktop_, BorderLayout.CENTER);
    // Without login data no status panel is added and bpsAuthority_ keeps its default of 0.
    if (loginData != null)
      {
        statusPanel_ = new StatusPanel(loginData);
        bpsAuthority_ = loginData.getBpsAuthority().getInt();
        getContentPane().add(statusPanel_, BorderLayout.SOUTH);
      }
    setJMenuBar(createMenuBar());
    // Nothing is loaded yet, so the items that need a processor and the owner and groups items
    // start off.
    setSensitiveButtonStates(false);
    setOwnerAndGroupsFunctions(false);

    // Closing is left to the listener: a viewer destroys itself at once, while the editor goes
    // through the same EXIT action as the menu item.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        if (viewer_)
          destroy();
        else
          new MasonAction(MasonAction.EXIT, MainWindow.this).actionPerformed(null);
      }
    });
    destroyed_ = false;
  }

  protected JMenuBar createMenuBar()
  {
    JMenuBar bar = new JMenuBar();

    JMenu file = SwingGuiFactory.createJMenu(GuiFactoryBase.FILE_MENU);
    // A viewer's File menu holds only Exit, and it gets no Edit, Options or View menu at all.
    if (!viewer_)
      {
        writerItems_.add(addItem(file, SwingGuiFactory.NEW_MENU_ITEM, MasonAction.NEW));
        addItem(file, SwingGuiFactory.OPEN_ELLIPSIS_MENU_ITEM, MasonAction.OPEN);
        JMenuItem save = addItem(file, SwingGuiFactory.SAVE_MENU_ITEM, MasonAction.SAVE);
        JMenuItem saveAs = addItem(file, SwingGuiFactory.SAVE_AS_ELLIPSIS_MENU_ITEM, MasonAction.SAVE_AS);
        // Save needs write access and a processor, while Save As needs only a processor, so a user
        // without write access can still use Save As once a processor is loaded.
        writerItems_.add(save);
        sensitiveItems_.add(save);
        sensitiveItems_.add(saveAs);
        file.add(new JSeparator());
        writerItems_.add(addItem(file, "Delete...", MasonAction.DELBP));
        file.add(new JSeparator());
        // The version item listens both to frame selection changes and to Save As.
        VersionMenuItem versionMenuItem = new VersionMenuItem(this, 1);
        addInternalFrameSelectionListener(versionMenuItem);
        addSaveAsListener(versionMenuItem);
        file.add(versionMenuItem);
        file.add(new JSeparator());
        sensitiveItems_.add(addItem(file, SwingGuiFactory.CLOSE_MENU_ITEM, MasonAction.CLOSE));
      }
    addItem(file, SwingGuiFactory.EXIT_MENU_ITEM, MasonAction.EXIT);
    bar.add(file);

    if (!viewer_)
      {
        JMenu edit = SwingGuiFactory.createJMenu(GuiFactoryBase.EDIT_MENU);
        JMenuItem[] items = {
          addItem(edit, SwingGuiFactory.CUT_MENU_ITEM, MasonAction.CUT),
          addItem(edit, SwingGuiFactory.COPY_MENU_ITEM, MasonAction.COPY),
          addItem(edit, SwingGuiFactory.PASTE_MENU_ITEM, MasonAction.PASTE),
          addItem(edit, SwingGuiFactory.DELETE_MENU_ITEM, MasonAction.DELETE) };
        // Each edit item joins both groups, so loading a processor and changing write access both
        // touch it.
        for (int i = 0; i < items.length; i++)
          {
            writerItems_.add(items[i]);
            sensitiveItems_.add(items[i]);
          }
        edit.add(new JSeparator());
        ownerItems_.add(addItem(edit, "Change Owner and Groups...", MasonAction.CHANGE_OWNER));
        ownerItems_.add(addItem(edit, "Change Groups...", MasonAction.CHANGE_GROUPS));
        edit.add(new JSeparator());
        // The three task items belong to no group, so the groups never switch them off.
        addItem(edit, "Add Task...", MasonAction.ADD_TASK);
        addItem(edit, "Delete Task...", MasonAction.DELETE_TASK);
        addItem(edit, "Change Task Owner...", MasonAction.CHANGE_TASK_OWNER);
        bar.add(edit);

        JMenu options = new JMenu("Options");
        options.setMnemonic('o');
        snapMenuItem_ = new JCheckBoxMenuItem("Snap to Grid");
        // The SNAP action is bound to the check box; setSnapToGrid keeps the box and the open
        // views in step.
        snapMenuItem_.addActionListener(new MasonAction(MasonAction.SNAP, this));
        options.add(snapMenuItem_);
        bar.add(options);

        JMenu view = SwingGuiFactory.createJMenu(GuiFactoryBase.VIEW_MENU);
        sensitiveItems_.add(addItem(view, "Embedded Build Processors", MasonAction.EMBEDDED_BP));
        sensitiveItems_.add(addItem(view, "Associated Build Documents", MasonAction.BUILD_DOCS));
        addItem(view, "Embedded Build Processors for All Processors", MasonAction.ALL_EMBEDDED_BP);
        addItem(view, "Associated Build Documents for All Processors", MasonAction.ALL_BUILD_DOCS);
        bar.add(view);
      }

    windowMenu_ = SwingGuiFactory.createJMenu(GuiFactoryBase.WINDOW_MENU);
    bar.add(windowMenu_);

    JMenu help = SwingGuiFactory.createJMenu(GuiFactoryBase.HELP_MENU);
    addItem(help, SwingGuiFactory.CONTENTS_MENU_ITEM, MasonAction.CONTENTS);
    addItem(help, SwingGuiFactory.ABOUT_BPS_MENU_ITEM, MasonAction.ABOUT);
    bar.add(help);
    return bar;
  }

  private JMenuItem addItem(JMenu menu, JMenuItemInfo info, int action)
  {
    return addItem(menu, SwingGuiFactory.createJMenuItem(info), action);
  }

  private JMenuItem addItem(JMenu menu, String text, int action)
  {
    return addItem(menu, SwingGuiFactory.createJMenuItem(text), action);
  }

  /**
   * Both other addItem overloads end up here, so every menu item made through them gets a
   * MasonAction for this window.
   */
  private JMenuItem addItem(JMenu menu, JMenuItem item, int action)
  {
    item.addActionListener(new MasonAction(action, this));
    menu.add(item);
    return item;
  }

  //---------------------------------------------------------------- state

  public boolean isViewer() { return viewer_; }

  public boolean isDestroyed() { return destroyed_; }

  public void setDestroyed(boolean destroyed) { destroyed_ = destroyed; }

  public Integer getClientKey() { return clientKey_; }

  public void setClientKey(Integer clientKey) { clientKey_ = clientKey; }

  public LoginData getLoginData() { return loginData_; }

  public String getUserID() { return loginData_ == null ? null : loginData_.getUserID(); }

  public BuildManagerInterface getBuildManagerInterface()
  {
    return ServerAccess.getBuildManagerInterface();
  }

  public JDesktopPane getDesktop() { return desktop_; }

  public BuildProcessor getBuildProcessor() { return buildProcessor_; }

  public void setBuildProcessor(BuildProcessor bp)
  {
    buildProcessor_ = bp;
    // Passes on whether a processor is now loaded, so frame selection listeners such as the
    // version menu item can follow.
    fireInternalFrameSelectionChanged(bp != null);
  }

  public boolean hasBuildProcessor() { return buildProcessor_ != null; }

  public BuildFrame getBuildProcessorFrame() { return buildProcessorFrame_; }

  public void setBuildProcessorFrame(BuildFrame bf) { buildProcessorFrame_ = bf; }

  public Hashtable getBuildProcessorViews() { return buildProcessorViews_; }

  public void setUsedByReader(boolean usedByReader) { usedByReader_ = usedByReader; }

  //---------------------------------------------------------------- frames

  public BuildFrame createBuildProcessorFrame(int mode)
  {
    return createBuildProcessorFrame("(untitled)", mode);
  }

  /**
   * The frame is made here; addBuildProcessorFrame puts it on the desktop.
   */
  public BuildFrame createBuildProcessorFrame(String title, int mode)
  {
    BuildFrame bf = new BuildFrame(title, this, mode);
    // A new view takes the menu's snap setting; a viewer has no snap item, so its views start
    // without snapping.
    bf.getBuildView().panel_.setSnap(snapMenuItem_ != null && snapMenuItem_.isSelected());
    // The frame becomes the current processor frame here, before it is shown.
    buildProcessorFrame_ = bf;
    return bf;
  }

  /**
   * Shows the processor's frame. Closing it runs the Close action, which asks to save first.
   */
  public void addBuildProcessorFrame(BuildFrame bf)
  {
    buildProcessorFrame_ = bf;
    // The default close is turned off, so only the Close action below decides whether the frame
    // goes.
    bf.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    bf.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosing(InternalFrameEvent e)
      {
        new MasonAction(MasonAction.CLOSE, MainWindow.this).actionPerformed(null);
      }
    });
    // Before the desktop has been laid out its width is 0, so the main frame size is used in place
    // of the desktop's size.
    bf.setSize(desktop_.getWidth() > 0 ? desktop_.getSize() : GuiSizes.MAIN_FRAME_SIZE);
    addFrame(bf);
    setSensitiveButtonStates(true);
    // Writer items follow the frame's editability, but never come on while usedByReader_ is set.
    setWriterButtonStates(bf.isEditable() && !usedByReader_);
    setActive(bf);
  }

  /**
   * An empty frame on the desktop, for a customizer to fill.
   */
  public MasonFrame createMasonFrame()
  {
    MasonFrame f = new MasonFrame("Customizer", "", this);
    f.setSize(400, 300);
    addFrame(f);
    setActive(f);
    return f;
  }

  public void createTaskCustomizer(TaskIcon icon)
  {
    // A CompoundTask gets the compound customizer; any other task gets the plain one.
    TaskCustomizer customizer = icon.getTask() instanceof CompoundTask
        ? new CompoundTaskCustomizer(this, icon) : new TaskCustomizer(this, icon);
    customizer.setTitle("Customize " + icon.getText());
    customizer.pack();
    addFrame(customizer);
    setActive(customizer);
  }

  protected void addFrame(JInternalFrame f)
  {
    desktop_.add(f);
    f.setVisible(true);
    // The Window menu entry carries the title that the ACTIVATE action later matches against.
    addWindow(f);
  }

  /** Adds the frame to the Window menu, under its title. */
  public void addWindow(JInternalFrame f)
  {
    JMenuItem item = new JMenuItem(f.getTitle());
    item.addActionListener(new MasonAction(MasonAction.ACTIVATE, this));
    windowMenu_.add(item);
  }

  public void removeWindow(String title)
  {
    // Scans from the end and removes only the first match, so with two frames of one title only
    // the later-added entry goes.
    for (int i = windowMenu_.getItemCount() - 1; i >= 0; i--)
      if (windowMenu_.getItem(i).getText().equals(title))
        {
          windowMenu_.remove(i);
          return;
        }
  }

  public MasonFrame getActive() { return active_; }

  /**
   * Also reached from MasonFrame.internalFrameActivated; the isSelected check stops a frame that
   * is already selected from being selected again.
   */
  public void setActive(MasonFrame f)
  {
    active_ = f;
    if (f != null && !f.isSelected())
      {
        try
          {
            f.setSelected(true);
          }
        catch (PropertyVetoException e)
          {
            // If selection is vetoed it is only logged, and active_ still names f.
            DEBUG.printException(e);
          }
      }
  }

  /** Activates the frame of that title, as chosen in the Window menu. */
  public void setActive(String title)
  {
    JInternalFrame[] frames = desktop_.getAllFrames();
    // Every MasonFrame with that title is brought forward; with duplicate titles the last one in
    // the desktop's list ends up active.
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof MasonFrame && frames[i].getTitle().equals(title))
        {
          frames[i].toFront();
          setActive((MasonFrame) frames[i]);
        }
  }

  /** The frame title: the processor's name, owner and groups. */
  public void updateProcessorTitle()
  {
    if (buildProcessor_ == null || buildProcessorFrame_ == null)
      return;
    // With name "bp1", owner "u1" and groups string "g1" the title is "bp1 [u1] [g1]"; an empty
    // owner or an empty groups string leaves out its bracket.
    StringBuffer title = new StringBuffer(buildProcessor_.getName());
    if (buildProcessor_.getOwner() != null && !buildProcessor_.getOwner().equals(""))
      title.append(" [").append(buildProcessor_.getOwner()).append("]");
    String groups = buildProcessor_.getGroups() == null ? ""
        : Utils.getGroupsAsString(buildProcessor_.getGroups());
    if (!groups.equals(""))
      title.append(" [").append(groups).append("]");
    // The Window menu entry is found by the old title and renamed too, otherwise setActive(String)
    // could no longer match it.
    String oldTitle = buildProcessorFrame_.getTitle();
    buildProcessorFrame_.setTitle(title.toString());
    for (int i = 0; i < windowMenu_.getItemCount(); i++)
      if (windowMenu_.getItem(i).getText().equals(oldTitle))
        {
          windowMenu_.getItem(i).setText(title.toString());
          break;
        }
  }

  /** Closes every frame and drops the processor. */
  public void closeAll()
  {
    JInternalFrame[] frames = desktop_.getAllFrames();
    for (int i = 0; i < frames.length; i++)
      {
        frames[i].setVisible(false);
        desktop_.remove(frames[i]);
        frames[i].dispose();
      }
    // Every menu entry goes, because every frame it named has just been removed.
    windowMenu_.removeAll();
    buildProcessorViews_.clear();
    buildProcessorFrame_ = null;
    active_ = null;
    setBuildProcessor(null);
    setSensitiveButtonStates(false);
    setOwnerAndGroupsFunctions(false);
    // Clears the shared unsaved-changes flag, so nothing counts as modified after the reset.
    Utils.changed = false;
    desktop_.repaint();
  }

  /** Closes the window; the editor can be started again from the choice panel. */
  public void destroy()
  {
    closeAll();
    closeHelp();
    setVisible(false);
    dispose();
    destroyed_ = true;
    // A viewer neither clears the tracker's open flag nor unregisters a client.
    if (viewer_)
      return;
    BuildClientTracker.getInstance().setBpeOpen(false);
    try
      {
        // A failure while unregistering is only logged; by then the window is already gone.
        if (clientKey_.intValue() != -1)
          getBuildManagerInterface().unregisterClient(clientKey_);
      }
    catch (Exception e)
      {
        DEBUG.printException(e);
      }
  }

  //---------------------------------------------------------------- access

  /**
   * Runs before the window is shown: without create access, New and the other writing items
   * stay off.
   */
  public void checkAccess(MasonApplet applet)
  {
    // Only the writer items depend on this check; the other groups are left as they are.
    setWriterButtonStates(MasonAction.checkAccess(this, 1, false));
  }

  /**
   * After owner or groups changed: write access to the loaded processor decides whether it stays
   * editable.
   */
  public void recheckUserAuthority()
  {
    boolean canWrite = MasonAction.checkAccess(this, 2, false);
    // A user who can no longer write the processor is then treated as a reader, which also keeps
    // later processor frames from turning the writer items on.
    usedByReader_ = !canWrite;
    if (buildProcessorFrame_ != null)
      buildProcessorFrame_.setEditable(canWrite);
    setWriterButtonStates(canWrite);
  }

  public void setBpsAuthority(int authority)
  {
    bpsAuthority_ = authority;
    if (statusPanel_ != null)
      statusPanel_.setBpsAuthority(authority);
  }

  public void setWriterButtonStates(boolean state)
  {
    writerItems_.setEnabled(state);
  }

  public void setSensitiveButtonStates(boolean state)
  {
    sensitiveItems_.setEnabled(state);
  }

  public void setOwnerAndGroupsFunctions(boolean state)
  {
    ownerItems_.setEnabled(state);
  }

  /** Turns snapping on or off in every processor view. */
  public void setSnapToGrid(boolean snap)
  {
    if (snapMenuItem_ != null)
      snapMenuItem_.setSelected(snap);
    JInternalFrame[] frames = desktop_.getAllFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof BuildFrame)
        ((BuildFrame) frames[i]).getBuildView().panel_.setSnap(snap);
  }

  //---------------------------------------------------------------- viewer

  /**
   * Shows the named processor read-only, replacing whatever this window showed.
   */
  public void viewBuildProcessor(BuildManagerInterface bmi, String bpName) throws MasonException
  {
    // An empty or missing name fails before the server is asked.
    if (bpName == null || bpName.equals(""))
      throw new MasonException("The build document has no build processor.");
    BuildProcessor bp;
    try
      {
        // Read with this window's client key; any read failure becomes a MasonException carrying
        // the cause's text.
        bp = BuildProcessor.readBuildProcessor(bmi, bpName, clientKey_);
      }
    catch (Exception e)
      {
        throw new MasonException("The build processor " + bpName + " could not be read:\n" + e);
      }
    if (bp == null)
      throw new MasonException("The build processor " + bpName + " was not found.");
    // The current contents are cleared only once the new processor has been read, so a failed or
    // empty read leaves what was shown before.
    closeAll();
    setBuildProcessor(bp);
    BuildFrame bf = createBuildProcessorFrame(bpName, BuildFrame.VIEW);
    try
      {
        // Task icons are rebuilt from the processor with the server's list of customized tasks.
        MasonAction.reconstructIcons(bp, bf.getBuildView(), bmi.getAllCustomizedTasks());
      }
    catch (Exception e)
      {
        throw new MasonException("The tasks of " + bpName + " could not be read:\n" + e);
      }
    buildProcessorViews_.put(bpName, bf);
    addBuildProcessorFrame(bf);
    // Marks the processor as loaded only after the frame is on the desktop.
    bf.setBuildProcessor(true);
    // A freshly viewed processor counts as unchanged.
    Utils.changed = false;
  }

  //---------------------------------------------------------------- help

  public static void showHelpContents(String keyWord)
  {
    // The help window is built on first use with a Helpable whose closeHelp does nothing.
    if (helpWindow_ == null)
      helpWindow_ = new Help("Help - Build Processor Editor", new Helpable() {
        public void closeHelp() { }
      });
    helpWindow_.setVisible(true);
    // A null or blank keyword just shows the contents without selecting an entry.
    if (keyWord != null && !keyWord.trim().equals(""))
      helpWindow_.selectContentItem(keyWord);
    helpWindow_.toFront();
  }

  public void openHelpWindow()
  {
    showHelp(null);
  }

  public void showHelp(String page)
  {
    Cursor oldCursor = getCursor();
    // The wait cursor shows while the help window may be built, and the old cursor comes back
    // afterwards.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    showHelpContents(page);
    setCursor(oldCursor);
  }

  public void closeHelp()
  {
    // A modal help dialog, if one is open, tells its caller to close, then it and the shared
    // window are disposed; both are set to null so the next request builds them again.
    if (helpModalDialog_ != null)
      {
        helpModalCaller_.closeHelp();
        helpModalDialog_.dispose();
        helpModalDialog_ = null;
      }
    if (helpWindow_ != null)
      {
        helpWindow_.dispose();
        helpWindow_ = null;
      }
  }
}
