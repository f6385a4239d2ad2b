/*
 * Runs a Swing desktop that hosts build document editor frames and drives them against a remote
 * build manager over RMI. The login constructor exports a callback object, registers it with the
 * server to get clientKey_, builds the menus and toolbar, subscribes to build processor change
 * events, and disables creation when the server denies access. Menu and toolbar actions all go
 * through actionPerformed, which dispatches to the create, open, save, delete, tab and view flows.
 * Those flows share dialogSelection_: it is cleared before a selection dialog is built, filled
 * through setSelection while the dialog runs, and read after it returns. Open editors are tracked
 * in editorHashtable_ by frame id, and frame activation events switch the editingGroup_ and
 * viewingGroup_ controls on and off.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.client.BuildClientTracker;
import com.ibm.sdwb.bps.client.BuildServerRestartListener;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.MDIFrame;
import com.ibm.sdwb.bps.client.SaveAsEvent;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.CaptureLogDialog;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.client.buildEditor.processor.StatusPanel;
import com.ibm.sdwb.bps.client.ens.EnsEntryListPanel;
import com.ibm.sdwb.bps.client.versioning.VersionMenuItem;
import com.ibm.sdwb.bps.subsystem.build.buildManager.AccessCheckObject;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildProcessorChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildProcessorChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Schedule;
import com.ibm.sdwb.bps.util.gui.EmbeddedObjectsDialog;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.GuiSizes;
import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.JComponentGroup;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class BuildDocumentEditorMain extends MDIFrame implements ActionListener, WindowListener, Serializable, InternalFrameListener, BuildListInterface, TableSelectionInterface,
	BuildProcessorChangeEventListener, BuildServerRestartListener {

	/**
	 * Starts true and goes false only at the end of a constructor, once the whole UI exists.
	 * destroy sets it true again only after every editor has agreed to close, and isDestroyed
	 * reports it.
	 */
	private boolean						destroy_	= true;

	private JMenuItem					newMenuItem_;
	private JMenuItem					openMenuItem_;
	private JMenuItem					saveMenuItem_;
	private JMenuItem					saveAsMenuItem_;
	private JMenuItem					deleteMenuItem_;
	private JMenuItem					closeMenuItem_;
	private JMenuItem					exitMenuItem_;
	private JMenuItem					viewMenuItem_;
	private JMenuItem					selectBpMenuItem_;
	private JMenuItem					renameBdMenuItem_;
	private JMenuItem					addTabMenuItem_;
	private JMenuItem					rmvTabMenuItem_;
	private JMenuItem					viewBpMenuItem_;
	private JMenuItem					captureSummaryMenuItem_;
	private JMenuItem					ensGuiBpMenuItem_;
	private JMenuItem					viewBdAssociationsMenuItem_;
	private JMenuItem					viewAllBdAssociationsMenuItem_;
	private JMenuItem					changeOwnerAndGroupsMenuItem_;
	private JMenuItem					changeGroupsMenuItem_;
	private JButton						newButtonToolBar_;
	private JButton						openButtonToolBar_;
	private JButton						saveButtonToolBar_;
	/**
	 * Holds save, save as, reselect processor, add and remove tab, and the toolbar save button.
	 * setSensitiveButtonStates enables it only when the selected editor is editable and not
	 * locked.
	 */
	private JComponentGroup				editingGroup_					= new JComponentGroup();
	/**
	 * Holds close, view processor, embedded documents for the current document, and capture
	 * summary. It is enabled whenever any editor is selected, read-only ones included.
	 */
	private JComponentGroup				viewingGroup_					= new JComponentGroup();
	private JPanel						mainPanel_;
	private JDesktopPane				desktopPane_;
	private JScrollPane					scrollPane_;
	/**
	 * Pre-incremented before each use, so the first frame gets id 1. Ids are never reused, even
	 * after frames close.
	 */
	private int							internalFrameId_				= 0;
	/**
	 * Remote callback object. initialize exports it and registerThisClient hands it to the build
	 * manager; destroy unexports it.
	 */
	private BuildDocumentEditorClient	editorInterface;

	/**
	 * Stays -1 until registerThisClient gets a key from the server. It is passed to every server
	 * call that needs the client's identity.
	 */
	private Integer						clientKey_						= new Integer(-1);

	private StatusPanel					statusPanel_;

	/**
	 * Scratch value shared by the open and delete flows. It holds the database key of the document
	 * picked in the dialog.
	 */
	private int							buildId_						= -1;

	private boolean						isServerDone_					= true;

	private boolean						isServerError_					= false;

	/**
	 * Cache of BuildInfo objects filled by retrieveBuildList and searched by both getBuildInfo
	 * overloads. It is null after a failed retrieval.
	 */
	private Vector						buildDocListFromDB_				= null;

	private BuildManagerInterface		buildManagerInterface_;

	/**
	 * Maps an Integer frame id to its BuildDocumentEditor, which closeInternalFrame, destroy and
	 * reconnectBuildDocument walk or look up.
	 */
	private Hashtable					editorHashtable_				= new Hashtable();

	private LoginData					loginData_						= null;

	private MainWindow					processorViewer_;

	/**
	 * SELECT_BD and SELECT_BP are the values stored in selectionDialog_, so showInfo can tell
	 * which kind of list the dialog is showing.
	 */
	private static final transient int	SELECT_BD			= 0;

	private static final transient int	SELECT_BP			= 1;

	/**
	 * Result of the last selection dialog. A null or empty value means the user cancelled.
	 */
	private String						dialogSelection_				= null;

	private int							selectionDialog_;

	/**
	 * Re-entrancy guard: while a selection or error dialog from these flows is up, a second
	 * request returns at once instead of stacking another dialog.
	 */
	private boolean						dialogOpened_					= false;

	/**
	 * Static, so one help window is shared by every instance of this class. showHelpContents
	 * creates it on demand and closeHelp disposes of it.
	 */
	private static Help					helpWindow_						= null;

	/**
	 * Only value 2 changes anything, in setDisplayComponents.
	 */
	private int							displayMode_					= 0;

	/**
	 * Groups chosen in a dialog that reports a NameAndGroups. saveBuildDocumentAs applies them to
	 * the renamed document.
	 */
	private Array						groupsSelection_				= null;

	/**
	 * Cascade step per open frame. With two frames already open, the third is placed at (40, 60).
	 */
	public static final int				X_OFFSET	= 20;

	public static final int				Y_OFFSET	= 30;

	/**
	 * Standalone constructor used by main. It does not export the callback, register with the
	 * server, add a status panel or subscribe to EMS events. A failed RMS lookup is shown in a
	 * message box instead of being thrown.
	 */
	public BuildDocumentEditorMain() {
		editorInterface = new BuildDocumentEditorClient();
		Utils.desktop = this;

		setSize(GuiSizes.MAIN_FRAME_SIZE);
		getContentPane().setLayout(new BorderLayout());

		setupMainPanel();
		setupDesktop();
		setupMenu();
		setupToolBar();

		addWindowListener(this);
		// The frame counts as live only after the panels, menus and toolbar exist.
		destroy_ = false;

		try {
			// Caches the server's RMS name as a property so that other client code reading
			// bps.rms.url sees it.
			String rmsName = ServerAccess.getBuildManagerInterface().getrmsName();
			BpsProperty.setValue("bps.rms.url", rmsName);
		} catch (RemoteException re) {
			MessageBox.showErrorMessage(this, "RMI Exception", "Failed to access BuildManager", re);
		}

		// Listen for a server restart
		ServerAccess.getInstance();
		ServerAccess.addBuildServerRestartListener(this);
	}

	/**
	 * initialize runs first so the callback object is exported and the build manager is looked up
	 * before registerThisClient hands editorInterface to the server. The login data is cloned, so
	 * later changes by the caller do not reach loginData_.
	 */
	public BuildDocumentEditorMain(LoginData loginData) throws RemoteException {

		editorInterface = new BuildDocumentEditorClient();
		Utils.desktop = this;
		loginData_ = (LoginData) loginData.clone();

		initialize();

		registerThisClient(loginData);

		// Unlike the no-argument constructor, a RemoteException here propagates out of the
		// constructor.
		String rmsName = ServerAccess.getBuildManagerInterface().getrmsName();
		BpsProperty.setValue("bps.rms.url", rmsName);

		setSize(GuiSizes.MAIN_FRAME_SIZE);
		getContentPane().setLayout(new BorderLayout());

		setupMainPanel();
		setupDesktop();
		setupMenu();
		setupToolBar();

		// Has to follow setupMainPanel, because the status panel is added to mainPanel_.
		statusPanel_ = new StatusPanel(loginData);
		mainPanel_.add(statusPanel_, BorderLayout.SOUTH);

		// Closing the window does nothing by itself; windowClosing calls destroy, and the window
		// stays open if any editor refuses to close.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		destroy_ = false;

		// From here on buildProcessorChanged may be called for processor changes.
		// finishEmsRegistration in destroy undoes this.
		registerEmsEvents();

		// Check the user's access for a new build document
		AccessCheckObject aco = new AccessCheckObject(1, "Untitled", loginData_.getUserID(), loginData_.getFamilyName(),
			1);
		BuildManagerInterface bmi = ServerAccess.getBuildManagerInterface();
		// With no build manager no check is made, so new and delete stay enabled.
		if (bmi != null) {
			aco = bmi.checkBuildObjectAccess(aco);
			// A false last access disables both ways of creating a document, plus deletion.
			if (!aco.getLastAccess()) {
				// Do not allow new Build Document
				newButtonToolBar_.setEnabled(false);
				newMenuItem_.setEnabled(false);
				deleteMenuItem_.setEnabled(false);
			}
		}

		// Listen for a server restart
		ServerAccess.getInstance();
		ServerAccess.addBuildServerRestartListener(this);
	}

	/**
	 * Only mode 2 has an effect: it disables new, save, save as and delete. Any other value leaves
	 * the current enablement as it is and re-enables nothing.
	 */
	public void setDisplayMode(int mode) {
		displayMode_ = mode;
		setDisplayComponents();
	}

	private void setDisplayComponents() {
		switch (displayMode_) {
		case 2:
			newButtonToolBar_.setEnabled(false);
			newMenuItem_.setEnabled(false);
			saveMenuItem_.setEnabled(false);
			saveAsMenuItem_.setEnabled(false);
			deleteMenuItem_.setEnabled(false);
			break;
		}

	}

	/**
	 * Must run before setupDesktop and before the status panel is added, since both add into
	 * mainPanel_.
	 */
	private void setupMainPanel() {
		mainPanel_ = SwingGuiFactory.createJPanel(false);
		mainPanel_.setLayout(new BorderLayout());
		getContentPane().add(mainPanel_, BorderLayout.CENTER);
	}

	/**
	 * The desktop is not opaque, so the scroll pane's white background shows behind the frames.
	 * Scroll bars appear only when frames extend past the view.
	 */
	protected void setupDesktop() {
		desktopPane_ = new JDesktopPane();
		desktopPane_.setOpaque(false);
		desktopPane_.setDoubleBuffered(true);
		scrollPane_ = new JScrollPane();
		scrollPane_.setBackground(Color.white);
      scrollPane_.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane_.getViewport().add(desktopPane_);
		mainPanel_.add(scrollPane_, BorderLayout.CENTER);
	}

	/**
	 * Each menu getter also creates the item fields that actionPerformed compares against and adds
	 * them to editingGroup_ or viewingGroup_.
	 */
	public void setupMenu() {
		setTitle("Build Document Editor");

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(getFileMenu());
		menuBar.add(getEditMenu());
		menuBar.add(getViewMenu());
		menuBar.add(getUtilitiesMenu());
		menuBar.add(getHelpMenu());
		setJMenuBar(menuBar);
	}

	/**
	 * Save, save as and close start disabled until a frame is selected. The VersionMenuItem is
	 * registered both for selection changes and for save-as events, so it follows the current
	 * document and renames.
	 */
	private JMenu getFileMenu() {
		JMenu file = SwingGuiFactory.createJMenu(GuiFactoryBase.FILE_MENU);

		newMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.NEW_MENU_ITEM);
		newMenuItem_.addActionListener(this);
		openMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.OPEN_ELLIPSIS_MENU_ITEM);
		openMenuItem_.addActionListener(this);
		viewMenuItem_ = SwingGuiFactory.createJMenuItem("View...");
		viewMenuItem_.addActionListener(this);
		saveMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.SAVE_MENU_ITEM);
		saveMenuItem_.addActionListener(this);
		saveMenuItem_.setEnabled(false);
		saveAsMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.SAVE_AS_ELLIPSIS_MENU_ITEM);
		saveAsMenuItem_.addActionListener(this);
		saveAsMenuItem_.setEnabled(false);
		deleteMenuItem_ = SwingGuiFactory.createJMenuItem("Delete...");
		deleteMenuItem_.setMnemonic('d');
		deleteMenuItem_.addActionListener(this);
		VersionMenuItem versionMenuItem = new VersionMenuItem(this, 0);
		addInternalFrameSelectionListener(versionMenuItem);
		addSaveAsListener(versionMenuItem);
		closeMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.CLOSE_MENU_ITEM);
		closeMenuItem_.addActionListener(this);
		closeMenuItem_.setEnabled(false);
		exitMenuItem_ = SwingGuiFactory.createJMenuItem(SwingGuiFactory.EXIT_MENU_ITEM);
		exitMenuItem_.addActionListener(this);

		file.add(newMenuItem_);
		file.add(openMenuItem_);
		file.add(viewMenuItem_);
		file.add(saveMenuItem_);
		file.add(saveAsMenuItem_);
		file.add(new JSeparator());
		file.add(deleteMenuItem_);
		file.add(new JSeparator());
		file.add(versionMenuItem);
		file.add(new JSeparator());
		file.add(closeMenuItem_);
		file.add(exitMenuItem_);

		editingGroup_.add(saveMenuItem_);
		editingGroup_.add(saveAsMenuItem_);
		viewingGroup_.add(closeMenuItem_);

		return file;
	}

	/**
	 * Tab and reselect items start disabled and join editingGroup_, so they are enabled only for
	 * an editable, unlocked document.
	 */
	private JMenu getEditMenu() {
		JMenu edit = SwingGuiFactory.createJMenu(GuiFactoryBase.EDIT_MENU);

		addTabMenuItem_ = new JMenuItem("Add Task Tab", KeyEvent.VK_A);
		addTabMenuItem_.addActionListener(this);
		addTabMenuItem_.setEnabled(false);
		rmvTabMenuItem_ = new JMenuItem("Remove Task Tab", KeyEvent.VK_R);
		rmvTabMenuItem_.addActionListener(this);
		rmvTabMenuItem_.setEnabled(false);
		renameBdMenuItem_ = new JMenuItem("Rename Build Document", KeyEvent.VK_D);
		renameBdMenuItem_.addActionListener(this);
		renameBdMenuItem_.setEnabled(false);
		selectBpMenuItem_ = new JMenuItem("Reselect Build Processor", KeyEvent.VK_P);
		selectBpMenuItem_.addActionListener(this);
		selectBpMenuItem_.setEnabled(false);

		edit.add(selectBpMenuItem_);
		edit.add(new JSeparator());
		edit.add(addTabMenuItem_);
		edit.add(rmvTabMenuItem_);

		editingGroup_.add(selectBpMenuItem_);
		editingGroup_.add(addTabMenuItem_);
		editingGroup_.add(rmvTabMenuItem_);

		return edit;
	}

	/**
	 * The view processor item joins viewingGroup_ and is enabled whenever an editor is selected.
	 */
	private JMenu getViewMenu() {
		JMenu view = SwingGuiFactory.createJMenu(GuiFactoryBase.VIEW_MENU);

		viewBpMenuItem_ = new JMenuItem("Build Processor", KeyEvent.VK_P);
		viewBpMenuItem_.addActionListener(this);
		viewBpMenuItem_.setEnabled(false);
		view.add(getAssociationsMenu());
		view.add(viewBpMenuItem_);

		viewingGroup_.add(viewBpMenuItem_);

		return view;
	}

	/**
	 * The current-document item needs a selected editor and joins viewingGroup_. The all-documents
	 * item does not, so it starts enabled and stays outside any group.
	 */
	private JMenu getAssociationsMenu() {
		JMenu associations = new JMenu("Associations");
		associations.setMnemonic('A');

		viewBdAssociationsMenuItem_ = new JMenuItem("Embedded Build Documents for Current Document");
		viewBdAssociationsMenuItem_.addActionListener(this);
		viewBdAssociationsMenuItem_.setEnabled(false);
		viewAllBdAssociationsMenuItem_ = new JMenuItem("Embedded Build Documents for All Documents");
		viewAllBdAssociationsMenuItem_.addActionListener(this);
		viewAllBdAssociationsMenuItem_.setEnabled(true);

		associations.add(viewBdAssociationsMenuItem_);
		associations.add(viewAllBdAssociationsMenuItem_);

		viewingGroup_.add(viewBdAssociationsMenuItem_);

		return associations;
	}

	/**
	 * The owner and group items are in neither component group. Only setOwnerAndGroupsFunctions
	 * turns them on or off.
	 */
	private JMenu getUtilitiesMenu() {
		JMenu view = SwingGuiFactory.createJMenu(GuiFactoryBase.UTILITIES_MENU);
		view.setMnemonic('U');

		changeOwnerAndGroupsMenuItem_ = SwingGuiFactory.createJMenuItem("Change Owner and Groups...");
		changeOwnerAndGroupsMenuItem_.addActionListener(this);
		changeOwnerAndGroupsMenuItem_.setEnabled(false);
		changeGroupsMenuItem_ = SwingGuiFactory.createJMenuItem("Change Groups...");
		changeGroupsMenuItem_.addActionListener(this);
		changeGroupsMenuItem_.setEnabled(false);
		captureSummaryMenuItem_ = new JMenuItem("Capture Summary...", KeyEvent.VK_C);
		captureSummaryMenuItem_.addActionListener(this);
		captureSummaryMenuItem_.setEnabled(false);

		view.add(changeOwnerAndGroupsMenuItem_);
		view.add(changeGroupsMenuItem_);
		view.add(captureSummaryMenuItem_);

		viewingGroup_.add(captureSummaryMenuItem_);

		return view;
	}

	private JMenu getHelpMenu() {
		JMenu help = SwingGuiFactory.createJMenu(GuiFactoryBase.HELP_MENU);
		help.setMnemonic('H');

		JMenuItem contentsMenuItem = SwingGuiFactory.createJMenuItem(SwingGuiFactory.CONTENTS_MENU_ITEM);
		// Shows a wait cursor while the help window is created or raised; the finally block
		// restores the previous cursor even if help fails.
		contentsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cursor cursor = BuildDocumentEditorMain.this.getCursor();
				try {
					BuildDocumentEditorMain.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					GeneralUtil.println(this, "Set cursor to WAIT in actionPerformed");

					BuildDocumentEditorMain.showHelpContents(null);
				} finally {
					BuildDocumentEditorMain.this.setCursor(cursor);
					GeneralUtil.println(this, "Reset cursor in actionPerformed");
				}
			}
		});
		JMenuItem helpMenuItem = SwingGuiFactory.createJMenuItem(SwingGuiFactory.ABOUT_BPS_MENU_ITEM);
		helpMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(BuildDocumentEditorMain.this, new StringBuffer().append("BPS Version ").append(Version.getBpsVersion()).toString(),
					"About BPS", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		help.add(contentsMenuItem);
		help.add(helpMenuItem);

		return help;
	}

	/**
	 * Builds the toolbar along the north edge. Save starts disabled and is governed by
	 * editingGroup_, while the help button repeats the contents menu action.
	 */
	public void setupToolBar() {
		JToolBar toolBar = new JToolBar();
		newButtonToolBar_ = com.ibm.sdwb.bps.client.buildEditor.processor.Utils.addTool(toolBar, "New");
		newButtonToolBar_.addActionListener(this);
		openButtonToolBar_ = com.ibm.sdwb.bps.client.buildEditor.processor.Utils.addTool(toolBar, "Open");
		openButtonToolBar_.addActionListener(this);
		saveButtonToolBar_ = com.ibm.sdwb.bps.client.buildEditor.processor.Utils.addTool(toolBar, "Save");
		saveButtonToolBar_.addActionListener(this);
		saveButtonToolBar_.setEnabled(false);
		JButton helpIconButton = com.ibm.sdwb.bps.client.buildEditor.processor.Utils.addTool(toolBar, "Help");
		helpIconButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cursor cursor = BuildDocumentEditorMain.this.getCursor();
				try {
					BuildDocumentEditorMain.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					GeneralUtil.println(this, "Set cursor to WAIT in actionPerformed");

					BuildDocumentEditorMain.showHelpContents(null);
				} finally {
					BuildDocumentEditorMain.this.setCursor(cursor);
					GeneralUtil.println(this, "Reset cursor in actionPerformed");
				}
			}
		});
		// Asks the look and feel to draw the buttons with rollover borders.
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

		getContentPane().add(toolBar, BorderLayout.NORTH);

		editingGroup_.add(saveButtonToolBar_);
	}

	/**
	 * toStub throws NoSuchObjectException when the object is not exported yet, so it is exported
	 * only once, on an anonymous port (0). That makes calling this again, as setLoginData does,
	 * harmless.
	 */
	public void initialize() {

		try {
			try {
				UnicastRemoteObject.toStub(editorInterface);
			} catch (java.rmi.NoSuchObjectException nsoe) {
				UnicastRemoteObject.exportObject(editorInterface, 0);
			}

			lookUpBuildManagerServer();

		} catch (java.rmi.RemoteException e) {
			MessageBox.showErrorMessage(this, "Exception", "Error initializing the Build Document Editor.", e);
		}
	}

	public void lookUpBuildManagerServer() {
		buildManagerInterface_ = ServerAccess.getBuildManagerInterface();
	}

	/**
	 * The cascade offset uses the frame count from before the new editor is stored. With one frame
	 * open, the next one goes to (20, 30) and gets the next id.
	 */
	public void addBuildDocEditorToDesktop(String title, BuildDocumentEditor docEditor) {

		docEditor.setTitle(title);
		docEditor.addInternalFrameListener(this);

		final int OPEN_FRAME_COUNT = editorHashtable_.size();
		editorHashtable_.put(new Integer(++internalFrameId_), docEditor);
		docEditor.setInternalFrameId(new Integer(internalFrameId_));
		docEditor.setLocation(OPEN_FRAME_COUNT * X_OFFSET, OPEN_FRAME_COUNT * Y_OFFSET);

		desktopPane_.add(docEditor, JLayeredPane.DEFAULT_LAYER);
		desktopPane_.moveToFront(docEditor);
	}

	/**
	 * A null or empty processor choice cancels. The current editor is deselected first so that the
	 * new Untitled editor becomes the only selected frame.
	 */
	protected void createBuildDocument() {
		try {
			dialogSelection_ = selectBuildProcessor();
			if (dialogSelection_ == null || dialogSelection_.equals(""))
				return;

			if (getSelectedEditor() != null) {
				getSelectedEditor().setSelected(false);
			}

			BuildDocumentEditor bde = new BuildDocumentEditor(this, dialogSelection_);

			addBuildDocEditorToDesktop("Untitled", bde);
			bde.setVisible(true);
			bde.setSelected(true);
		} catch (Exception e) {
			MessageBox.showErrorMessage(this, "Exception", "Cound not create document", e);
		}
	}

	protected void openBuildDocument() {
		openBuildDocument(false);
	}

	/**
	 * Fetches the list first, which also refreshes the cache that getBuildInfo reads. When the
	 * list is empty, the guard keeps a second error box from opening over a visible one.
	 */
	protected void openBuildDocument(boolean readOnly) {
		Vector buildDocList = retrieveBuildList();
		if (buildDocList == null || buildDocList.size() == 0) {
			// if the dialog is opened, return;
			if (dialogOpened_)
				return;

			// using dialogOpened_ to control if the dialog opened.
			dialogOpened_ = true;
			JOptionPane.showMessageDialog(this, "No Build Document in Database", "Open Build Document", JOptionPane.ERROR_MESSAGE);
			dialogOpened_ = false;

			return;
		}

		try {
			// Cleared so that a cancelled dialog leaves null rather than a previous choice. The
			// result is read right after the dialog constructor returns.
			dialogSelection_ = null;

			// if dialog opened, return;
			if (dialogOpened_)
				return;

			Cursor cursor = getCursor();

			dialogOpened_ = true;
			new SelectBuildDocumentDialog(this, true, buildDocList);
			dialogOpened_ = false;

			setCursor(cursor);
			GeneralUtil.println(this, "Reset cursor in openBuildDocument");

			if (dialogSelection_ == null || dialogSelection_.equals(""))
				return;

			// If the chosen document is already open, its editor is brought forward instead of
			// opening a second copy.
			BuildDocumentEditor editor = findEditor(dialogSelection_);
			if (editor != null) {
				setEditorSelected(editor);
				return;
			}
			GeneralUtil.println(this, "Open a BD <" + dialogSelection_ + ">");

			buildId_ = getBuildInfo(dialogSelection_).getDatabaseKey();

			GeneralUtil.println(this, "ID of BD <" + dialogSelection_ + "> is " + buildId_);
			// Only a positive database key opens an editor. buildId_ is reset afterwards, and the
			// processor-change check runs once the editor is visible and selected.
			if (buildId_ > 0) {
				// Deselect the currently selected editor.
				if (getSelectedEditor() != null) {
					getSelectedEditor().setSelected(false);
				}

				BuildDocumentEditor docEditor = new BuildDocumentEditor(this, buildId_, readOnly);

				String buildName = docEditor.getBuildDocumentInterface().getBuildName();
				addBuildDocEditorToDesktop(buildName, docEditor);
				docEditor.setVisible(true);
				docEditor.setSelected(true);
				buildId_ = 0;
				docEditor.checkBuildProcessorChangedLately();

			} else {
				JOptionPane.showMessageDialog(this, "No BuildDocument in list", "Exception", JOptionPane.ERROR_MESSAGE);
			}
		} catch (java.rmi.RemoteException e) {
			MessageBox.showErrorMessage(this, "RemoteException", "Remote Exception while attempting to open the Build Document.", e);
		} catch (java.beans.PropertyVetoException pve) {
			MessageBox.showErrorMessage(this, "PropertyVetoException Occurred", "A PropertyVetoException occurred while calling setSelected()", pve);
		}
	}

	/**
	 * Offers the groups of the document's current owner, then rejects a name another document
	 * already uses. Otherwise the document is renamed, given the chosen groups and a fresh
	 * Schedule, and has its database keys and id reset, so the save creates a new record. It
	 * returns the save result, or false on cancel, a name clash or any exception.
	 */
	public boolean saveBuildDocumentAs() {
		try {
			BuildDocumentEditor editor = getSelectedEditor();
			String owner = editor.getBuildDocumentInterface().getOwner();
			BpsUserData userData = BpsUserManager.getBpsUserData(owner);
			Array theGroups = userData.getGroups();
			// Copies the owner's group Array into a String array sized to match, for the selection
			// dialog.
			String[] groups = new String[theGroups.size()];
			theGroups.copyTo(groups);

			dialogSelection_ = selectBuildDocument("Save Build Document As", 1, groups);
			if (dialogSelection_ == null || dialogSelection_.equals("")) {
				return false;
			} else {

				GeneralUtil.println(this, "Save a build document as " + dialogSelection_);

				if (ServerAccess.getBuildDocumentEditManagerInterface().isBuildNameInUsedByOther(dialogSelection_, -1)) {
					String msg = new StringBuffer()
						.append(" Build Document <")
						.append(dialogSelection_)
						.append("> is already in database. Please enter different name.")
						.toString();
					JOptionPane.showMessageDialog(this, msg, "Save Build Document", JOptionPane.INFORMATION_MESSAGE, null);
					return false;
				}

				GeneralUtil.println(this, "<" + dialogSelection_ + "> is unique");

				int oldId = editor.getBuildDocumentInterface().getBuildId();
				String oldName = editor.getBuildDocumentName();
				GeneralUtil.println(this, "now the ID is " + oldId);

				editor.getBuildDocumentInterface().setBuildName(dialogSelection_);
				editor.getBuildDocumentInterface().setGroups(groupsSelection_);
				editor.getBuildDocumentInterface().setSchedule(new Schedule());
				editor.getBuildDocumentInterface().resetDatabaseKey();

				editor.updateBuildInfoGroups(groupsSelection_);
				editor.setBuildDocumentChanged(true);
				// An id of -1 is the same marker actionPerformed uses for a document that has
				// never been saved.
				editor.setBuildId(-1);
				editor.resetDatabaseKey();
				boolean returnVal = editor.saveBuildDocument();

				// The Build Document ID will have changed .
				int newId = editor.getBuildId();
				// Listeners such as the version menu item receive both the old and new names and
				// ids, along with whether the editor is selected.
				SaveAsEvent e = new SaveAsEvent(this, editor.isSelected(), oldName, dialogSelection_, oldId, newId);
				fireObjectSavedAs(e);

				return returnVal;
			}
		} catch (Exception e) {
			MessageBox.showErrorMessage(this, "Exception", "An error occurred during Save As operation", e);
			return false;
		}
	}

	/**
	 * Checks run in order: write permission, an open-editor confirmation, the server lock,
	 * embedding references, then a final confirmation. Any of them can stop the delete. The wait
	 * cursor is not reset here because actionPerformed resets it in its finally block.
	 */
	private void deleteBuildDocument() {

		dialogSelection_ = selectBuildDocument("Delete Build Document", 0);
		if (dialogSelection_ == null || dialogSelection_.equals("")) {
			return;
		} else {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			GeneralUtil.println(this, "Set cursor to WAIT in deleteBuildDocument 2");
			try {
				BuildInfo buildInfo = getBuildInfo(dialogSelection_);
				buildId_ = buildInfo.getDatabaseKey();

				if (canDeleteBuildDocument(buildId_, dialogSelection_) == false) {
					return;
				}

				BuildDocumentEditor editor = findEditor(dialogSelection_);
				if (editor != null) {
					// Let the user decide whether to cancel the delete.

					String msg = new StringBuffer()
						.append("You currently are editing this Build Document.\nDo you still wish to continue with deletion?\n(If you answer \"Yes\", <")
						.append(dialogSelection_)
						.append(">\n")
						.append("will be closed.)")
						.toString();
					int rc = JOptionPane.showConfirmDialog(this, Utils.cutoffString(msg),
						"Build Document Is Open", JOptionPane.YES_NO_OPTION);

					if (rc != JOptionPane.YES_OPTION) {
						return;
					}
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					GeneralUtil.println(this, "Set cursor to WAIT in deleteBuildDocument 3");

					// The open editor is destroyed at this point, so it stays closed even if a
					// later check stops the deletion.
					editor.destroy();
				}

				String lockedBy = ServerAccess.getBuildDocumentEditManagerInterface().getDocumentLockedBy(buildId_);
				if (lockedBy != null) {
					String message = new StringBuffer()
						.append("Document <")
						.append(dialogSelection_)
						.append("> cannot be deleted.\nUser ")
						.append(lockedBy)
						.append(" has locked that document\n")
						.append("(has the document open in write mode).\n")
						.append("The document must be unlocked before deletion can succeed.\n")
						.toString();
					String title = "Cannot Delete Build Document";
					JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
					return;
				}

				// Making sure the document is not embedded in another document.
				boolean okToDelete = areThereReferencingParentDocuments(buildId_, dialogSelection_);
				if (okToDelete) {
					// Final confirmation before deleting.
					int confirm = JOptionPane.showConfirmDialog(this, new StringBuffer()
						.append("Are you sure you want to delete Build Document\n")
						.append("<")
						.append(dialogSelection_)
						.append("> ?\n")
						.append("(The document will be permanently removed from\n")
						.append("the BPS database.)")
						.toString(), "Deletion - Final Confirmation", JOptionPane.YES_NO_OPTION);
					if (confirm == JOptionPane.YES_OPTION) {
						ServerAccess.getBuildManagerInterface().deleteBuildDocument(buildId_, getClientKey());
					}
				}
			} catch (Exception e) {
				Utils.showException(this, e);
			}
		}
	}

	/**
	 * Column order must match the cell order built by getBDDataList.
	 */
	private Vector getBDColumnNames() {
		Vector columnNames = new Vector();
		columnNames.addElement("Name");
		columnNames.addElement("Status");
		columnNames.addElement("Owner");
		columnNames.addElement("Last Updated");
		columnNames.addElement("Created");
		return columnNames;
	}

	/**
	 * Builds one row per BuildInfo: name, mode text, creating user, last update (blank when null)
	 * and creation time. A null or empty input gives an empty list.
	 */
	private Vector getBDDataList(Vector bdInfoList) {
		Vector dataList = new Vector();
		Vector data = new Vector();

		if (bdInfoList == null || bdInfoList.size() == 0)
			return dataList;

		for (int i = 0; i < bdInfoList.size(); i++) {
			BuildInfo bdInfo = (BuildInfo) bdInfoList.elementAt(i);
			data = new Vector();
			data.addElement(bdInfo.getName());
			data.addElement(bdInfo.getBuildModeString());
			data.addElement(bdInfo.getCreateUserId()); // Shows the person that created the build document.
			Date lastUpdated = bdInfo.getLastUpdatedDate();
			Date created = bdInfo.getCreatedDate();
			if (lastUpdated == null) {
				data.addElement("");
			} else {
				data.addElement(formateDate(lastUpdated));
			}
			data.addElement(formateDate(created));

			dataList.addElement(data);
		}
		return dataList;
	}

	private Vector getBPColumnNames() {
		Vector columnNames = new Vector();
		columnNames.addElement("Name");
		columnNames.addElement("Owner");
		columnNames.addElement("Last Updated");
		columnNames.addElement("Created");
		return columnNames;
	}

	/**
	 * The server list is flat, so it is read in groups of as many items as there are processor
	 * columns (four). Eight items give two rows. A size that is not a multiple of four makes
	 * nextElement throw NoSuchElementException, which selectBuildProcessor catches and shows.
	 */
	private Vector getBPDataList(Vector bpInfoList) {
		Vector dataList = new Vector();
		Vector data = new Vector();

		if (bpInfoList == null || bpInfoList.size() == 0)
			return dataList;

		Enumeration bpInfo = bpInfoList.elements();
		while (bpInfo.hasMoreElements()) {
			data = new Vector();
			for (int i = 0; i < getBPColumnNames().size(); i++) {
				data.addElement(bpInfo.nextElement());
			}
			dataList.addElement(data);
		}
		return dataList;
	}

	/**
	 * Uses the default time zone. Calendar months count from 0, so 1 is added; month index 2
	 * becomes 03 and hour 9 becomes 09.
	 */
	private String formateDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return new StringBuffer()
			.append(calendar.get(Calendar.YEAR))
			.append("-")
			.append(twoDigit(calendar.get(Calendar.MONTH) + 1))
			.append("-")
			.append(twoDigit(calendar.get(Calendar.DAY_OF_MONTH)))
			.append(" ")
			.append(twoDigit(calendar.get(Calendar.HOUR_OF_DAY)))
			.append(":")
			.append(twoDigit(calendar.get(Calendar.MINUTE)))
			.append(":")
			.append(twoDigit(calendar.get(Calendar.SECOND)))
			.toString();
	}

	/**
	 * Values below 10 get a leading zero; 7 becomes 07, while 12 stays 12.
	 */
	private String twoDigit(int i) {
		return (i < 10) ? new StringBuffer().append("0").append(i).toString() : new StringBuffer().append("").append(i).toString();
	}

	/**
	 * A linear search of the cache by exact name, so retrieveBuildList must have filled the cache
	 * first. Returns null and logs when nothing matches.
	 */
	private BuildInfo getBuildInfo(String bdName) {
		for (int i = 0; i < buildDocListFromDB_.size(); i++) {
			BuildInfo bdInfo = (BuildInfo) buildDocListFromDB_.elementAt(i);
			if (bdInfo.getName().equals(bdName))
				return bdInfo;
		}
		GeneralUtil.println(this, new StringBuffer().append("Couldn't find the BuildInfo with BD name <").append(bdName).append(">").toString());
		return null;
	}

	/**
	 * Same search as the name overload, but by database key.
	 */
	private BuildInfo getBuildInfo(int buildId) {
		for (int i = 0; i < buildDocListFromDB_.size(); i++) {
			BuildInfo bdInfo = (BuildInfo) buildDocListFromDB_.elementAt(i);
			if (bdInfo.getDatabaseKey() == buildId)
				return bdInfo;
		}
		GeneralUtil.println(this, new StringBuffer().append("Couldn't find the BuildInfo with BD's ID <").append(buildId).append(">").toString());
		return null;
	}

	/**
	 * The frame is closed at once, then closed again on a later event-queue turn. At that point it
	 * is removed from the desktop and the map, and another editor is selected. An unknown id does
	 * nothing.
	 */
	public void closeInternalFrame(final Integer internalFrameId) {

		final JInternalFrame internalFrame = (JInternalFrame) editorHashtable_.get(internalFrameId);

		if (internalFrame != null) {
			desktopPane_.getDesktopManager().closeFrame(internalFrame);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					desktopPane_.getDesktopManager().closeFrame(internalFrame);

					desktopPane_.remove(internalFrame);
					editorHashtable_.remove(internalFrameId);
					selectEditor();

				}
			});
		}
	}

	/**
	 * Only the desktop's children are removed; editorHashtable_ is not changed.
	 */
	public void closeAllInternalFrame() {

		desktopPane_.removeAll();
	}

	/**
	 * Replaces the cache and returns the same vector. On any failure the cache becomes null and an
	 * error box is shown.
	 */
	protected Vector retrieveBuildList() {
		try {
			return buildDocListFromDB_ = getServer().getBuildList();
		} catch (Exception e) {
			MessageBox.showErrorMessage(this, "Exception", "Could not retrieve document list", e);
			buildDocListFromDB_ = null;
			return null;
		}

	}

	public void setBuildDocList(Vector buildList) {
		buildDocListFromDB_ = buildList;
	}

	public void setServerDone() {
		isServerDone_ = true;
	}

	/**
	 * Records the error and shows the server's message in a modal box.
	 */
	public void setServerError(String error) {
		isServerError_ = true;
		JOptionPane.showMessageDialog(this, error, "BuildManagerError", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Dispatches on the event source under a wait cursor that the finally block resets to the
	 * default cursor, not the previous one. Only RemoteException is caught here; the other
	 * handlers report their own failures.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (source == newMenuItem_ || source == newButtonToolBar_) {
				createBuildDocument();
			} else if (source == openMenuItem_ || source == openButtonToolBar_) {
				openBuildDocument(false);
			} else if (source == viewMenuItem_) {
				openBuildDocument(true);
			} else if (source == saveMenuItem_ || source == saveButtonToolBar_) {
				// A document that was never saved gets a name first
				if (getSelectedEditor().getBuildDocumentInterface().getBuildId() == -1) {
					saveBuildDocumentAs();
				} else {
					getSelectedEditor().saveBuildDocument();
				}
			} else if (source == saveAsMenuItem_) {
				saveBuildDocumentAs();
			} else if (source == changeOwnerAndGroupsMenuItem_) {
				changeOwnerAndGroups();
			} else if (source == changeGroupsMenuItem_) {
				changeGroups();
			} else if (source == deleteMenuItem_) {
				deleteBuildDocument();
			} else if (source == addTabMenuItem_) {
				addDataTab();
			} else if (source == rmvTabMenuItem_) {
				removeDataTab();
			} else if (source == closeMenuItem_) {
				closeSelectedEditor();
			} else if (source == exitMenuItem_) {
				destroy();
			} else if (source == renameBdMenuItem_) {
				Utils.showUnderConstruction(this, "Rename a Build Document");
			} else if (source == selectBpMenuItem_) {
				// The chosen processor goes to the selected editor, if there is one.
				String bpName = selectBuildProcessor();
				if (getSelectedEditor() != null)
					getSelectedEditor().reselectBuildProcessor(bpName);
			} else if (source == viewBpMenuItem_) {
				processorViewer_ = getSelectedEditor().viewBuildProcessor();
			} else if (source == captureSummaryMenuItem_) {
				new CaptureLogDialog(this, ServerAccess.getBuildManagerInterface(), 2, getSelectedEditor()
					.getBuildDocumentInterface().getBuildId(), 0);
			} else if (source == viewBdAssociationsMenuItem_) {
				showEmbeddedDocuments(ServerAccess.getBuildManagerInterface());
			} else if (source == viewAllBdAssociationsMenuItem_) {
				showAllEmbeddedDocuments(ServerAccess.getBuildManagerInterface());
			} else if (source == ensGuiBpMenuItem_) {
				// The notification panel is a shared instance, so the user's data is set only on
				// first use.
				try {
					EnsEntryListPanel ensFrame = EnsEntryListPanel.getInstance();
					if (!ensFrame.isInitialized()) {
						ensFrame.setData(loginData_.getUserID());
					}
					ensFrame.show();
				} catch (Exception e) {
					MessageBox.showErrorMessage(this,
						"The Event Notification client could not be started.  There are\nseveral reasons why this might happen:\n\n  * The ENS subsystem might be inactive.\n  * The BPS server might be down.\n  * Your client machine might have lost Internet connectivity.\n\nPlease contact your system administrator or BPS support for help.",
						e);
				}
			}
		} catch (java.rmi.RemoteException e) {
			MessageBox.showErrorMessage(this, "RemoteException", "Remote Exception while performing action on the Build Document.", e);
		} finally {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Each open editor is asked to close. The first refusal stops here, leaving the window open
	 * and destroy_ false, although editors closed before it stay closed. After that, help and the
	 * event subscription are torn down, the window is hidden and the tracker is told the editor is
	 * gone.
	 */
	public void destroy() {

		Enumeration enumeration = editorHashtable_.keys();
		while (enumeration.hasMoreElements()) {
			Integer key = (Integer) enumeration.nextElement();
			BuildDocumentEditor editor = (BuildDocumentEditor) editorHashtable_.get(key);
			if (!editor.close())
				return;
		}
		closeHelp();
		finishEmsRegistration();
		setVisible(false);

		BuildClientTracker.getInstance().setBdeOpen(false);

		// Stop Listening for a server restart
		ServerAccess.getInstance();
		ServerAccess.removeBuildServerRestartListener(this);

		// Unregistering and unexporting come last, after all editors are closed. A remote failure
		// here is ignored so that the window still ends up marked destroyed.
		try {
			ServerAccess.getBuildManagerInterface().unregisterClient(clientKey_);
		} catch (RemoteException x) {}
		try {
			// Forced unexport, so calls still in progress on the callback object do not keep it
			// exported.
			UnicastRemoteObject.unexportObject(editorInterface, true);
		} catch (java.rmi.NoSuchObjectException x) {}

		destroy_ = true;
	}

	public boolean isDestroyed() {
		return destroy_;
	}

	/**
	 * Because of DO_NOTHING_ON_CLOSE, this is the only way the close box acts.
	 */
	public void windowClosing(WindowEvent e) {
		destroy();
	}

	public void windowClosed(WindowEvent e) {}

	public void windowOpened(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowActivated(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	/**
	 * The editor's close decides whether the frame really closes; its boolean result is not used
	 * here.
	 */
	public void internalFrameClosing(InternalFrameEvent e) {
		((BuildDocumentEditor) e.getSource()).close();

	}

	/**
	 * Closing and deactivating a frame both disable the controls. Opening and activating it
	 * re-evaluate them for the newly selected editor.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
		internalFrameDeselected();
	}

	public void internalFrameOpened(InternalFrameEvent e) {
		internalFrameSelected();
	}

	/**
	 * Iconifying deselects the frame, so another frame that is not an icon is selected where one
	 * exists.
	 */
	public void internalFrameIconified(InternalFrameEvent e) {
		selectEditor();
	}

	public void internalFrameDeiconified(InternalFrameEvent e) {}

	public void internalFrameActivated(InternalFrameEvent e) {
		internalFrameSelected();
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
		internalFrameDeselected();
	}

	/**
	 * Looks up the server lazily. When a reference is already held, isAlive is called only as a
	 * probe. The method returns null if the lookup itself yields nothing.
	 */
	public BuildManagerInterface getBuildManagerInterface() {
		if (buildManagerInterface_ == null) {
			lookUpBuildManagerServer();
		} else {
			try {
				// Probe the connection; a failure triggers a new lookup
				if (!buildManagerInterface_.isAlive());
			} catch (Exception eX) {
				buildManagerInterface_ = null;
				lookUpBuildManagerServer();
			}
		}
		return buildManagerInterface_;
	}

	public BuildManagerInterface getServer() {
		return getBuildManagerInterface();
	}

	/**
	 * For each editor with a saved id, fetches the document again from the edit manager and
	 * reports success in a separate dialog. The first exception ends the loop, so the remaining
	 * editors are not reconnected. Unsaved editors (id -1) are skipped.
	 */
	public void reconnectBuildDocument() {
		Enumeration internalFrames = editorHashtable_.elements();
		int buildId = -1;

		try {

			JOptionPane.showMessageDialog(this, "Re-connect Build Document(s) to BpsServer.", "Connect", JOptionPane.INFORMATION_MESSAGE);

			while (internalFrames.hasMoreElements()) {
				JInternalFrame aFrame = (JInternalFrame) internalFrames.nextElement();
				BuildDocumentEditor aBuildDocEditor = (BuildDocumentEditor) aFrame;
				buildId = aBuildDocEditor.getBuildId();

				if (buildId != -1) {
					BuildDocumentInterface buildDocumentInterface = ServerAccess.getBuildDocumentEditManagerInterface().retrieveBuildDocument(aBuildDocEditor, buildId, clientKey_);
					aBuildDocEditor.setBuildDocument(buildDocumentInterface);
					JOptionPane.showMessageDialog(
						this,
						new StringBuffer().append("Successfully reconnected BuildDocument \n").append(buildDocumentInterface.getBuildName()).append(" to BpsServer").toString(),
						"Connect", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (Exception e) {
			MessageBox.showErrorMessage(this, "Exception", "Could not reconnect document to server", e);
		}

	}

	/**
	 * Without earlier login data, it only builds a status panel along the south edge of the
	 * content pane. Otherwise it updates that panel, re-runs initialize and registers again with
	 * the new login, which replaces clientKey_.
	 */
	public void setLoginData(LoginData loginData) {

		if (loginData_ == null) {
			statusPanel_ = new StatusPanel(loginData);
			getContentPane().add(BorderLayout.SOUTH, statusPanel_);
		} else {
			statusPanel_.setLoginData(loginData);
			initialize();
			registerThisClient(loginData);
			repaint();

		}
		loginData_ = loginData;
	}

	public LoginData getLoginData() {
		return loginData_;
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane_;
	}

	/**
	 * Unknown ids are ignored.
	 */
	public void setInternalFrameTitle(Integer internalFrameId, String title) {
		JInternalFrame internalFrame = (JInternalFrame) editorHashtable_.get(internalFrameId);
		if (internalFrame != null) {
			internalFrame.setTitle(title);
		}
	}

	public Integer getClientKey() {
		return clientKey_;
	}

	/**
	 * Closes the first editor whose document id matches and stops there. A RemoteException from
	 * any editor also stops the search, after an error box.
	 */
	public void closeDeletedBuildDoc(int buildId) {
		BuildDocumentEditor bldDocEditor;
		String errMsg;
		JInternalFrame internalFrame;
		String linesep = System.getProperty("line.separator");
		Integer aKey;

		Enumeration keys = editorHashtable_.keys();
		while (keys.hasMoreElements()) {
			aKey = (Integer) keys.nextElement();
			internalFrame = (JInternalFrame) editorHashtable_.get(aKey);
			bldDocEditor = (BuildDocumentEditor) internalFrame;

			try {
				if (bldDocEditor.getBuildDocumentInterface().getBuildId() == buildId) {
					closeInternalFrame(aKey);
					break;
				}
			} catch (RemoteException e) {
				errMsg = new StringBuffer().append("A RemoteException occurred in the").append(linesep).append("\n").append("closeDeletedBuildDoc method of").append(linesep).append(
					"BuildDocumentEditorMain.").toString();
				MessageBox.showErrorMessage(this, "RemoteException", errMsg, e);
				break;
			}
		}
	}

	public static void main(String[] args) {
		BuildDocumentEditorMain main = new BuildDocumentEditorMain();
		main.setVisible(true);
	}

	public void internalFrameSelected() {
		fireInternalFrameSelectionChanged(true);
		setSensitiveButtonStates(true);
	}

	private void internalFrameDeselected() {
		fireInternalFrameSelectionChanged(false);
		setSensitiveButtonStates(false);
	}

	/**
	 * State is forced false when no editor is selected, the editor is not editable, its document
	 * is locked, or the lock check fails remotely. For a selected read-only document, the editing
	 * controls go off while the viewing controls stay on.
	 */
	protected void setSensitiveButtonStates(boolean state) {
		BuildDocumentEditor selectedBD = getSelectedEditor();

		try {
			if (state && (selectedBD == null || !selectedBD.isBuildDocumentEditable() || selectedBD.getBuildDocumentInterface().isBuildDocumentLocked())) {
				state = false;
			}
		} catch (RemoteException e) {
			state = false;
		}

		editingGroup_.setEnabled(state);

		// 1st State = Does the BDE support supports owner and groups functions.
		// 2nd  State = Is this specific Build Doc Editor selected.
		if (selectedBD != null && selectedBD.getOwnerAndGroupsFunctions() == true) {
			// The owner and group items need both the resulting state and the editor's own support
			// for these functions.
			setOwnerAndGroupsFunctions(state);
		} else {
			setOwnerAndGroupsFunctions(false);
		}

		if (getSelectedEditor() == null) {
			viewingGroup_.setEnabled(false);
		} else {
			viewingGroup_.setEnabled(true);
		}
	}

	private JInternalFrame[] getAllEditors() {
		return desktopPane_.getAllFrames();
	}

	/**
	 * Returns the first selected frame. Every frame is cast to BuildDocumentEditor, so the desktop
	 * must hold nothing else.
	 */
	public BuildDocumentEditor getSelectedEditor() {
		JInternalFrame[] frames = getAllEditors();
		for (int i = 0; i < frames.length; i++)
			if (frames[i].isSelected()) {
				return (BuildDocumentEditor) frames[i];
			}
		return null;
	}

	/**
	 * Compares against the name held by the remote document interface. Frames whose remote call
	 * fails are skipped, not reported.
	 */
	private BuildDocumentEditor findEditor(String bdName) {
		JInternalFrame[] frames = desktopPane_.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			BuildDocumentEditor editor = (BuildDocumentEditor) frames[i];
			try {
				if (editor.getBuildDocumentInterface().getBuildName().equals(bdName))
					return editor;
			} catch (RemoteException e) {}
		}
		return null;
	}

	/**
	 * Same scan as the name lookup, matching the document's id.
	 */
	public BuildDocumentEditor findEditor(int buildId) {
		JInternalFrame[] frames = desktopPane_.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			BuildDocumentEditor editor = (BuildDocumentEditor) frames[i];
			try {
				if (editor.getBuildDocumentInterface().getBuildId() == buildId)
					return editor;
			} catch (RemoteException e) {}
		}
		return null;
	}

	/**
	 * Does nothing if an editor is already selected. Otherwise it selects the first frame that is
	 * not an icon and refreshes the controls; a vetoed selection is reported and the next frame is
	 * tried.
	 */
	private void selectEditor() {
		if (getSelectedEditor() != null)
			return;

		JInternalFrame[] frames = desktopPane_.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				try {
					((BuildDocumentEditor) frames[i]).setSelected(true);
					internalFrameSelected();
					return;
				} catch (java.beans.PropertyVetoException pve) {
					MessageBox.showErrorMessage(this, "PropertyVetoException Occurred", "A PropertyVetoException occurred while calling setSelected()", pve);
				}
			}
		}
	}

	/**
	 * Does nothing for null or an already selected editor. Otherwise it deselects the current
	 * editor, selects this one and restores it from an icon.
	 */
	private void setEditorSelected(BuildDocumentEditor editor) throws java.beans.PropertyVetoException {
		if (editor == null || editor.isSelected()) {
			return;
		}

		if (getSelectedEditor() != null) {
			getSelectedEditor().setSelected(false);
		}
		editor.setSelected(true);
		editor.setIcon(false);
	}

	/**
	 * Checks the task type by loading a class named after it. Input " Foo " is trimmed to Foo, and
	 * the class com.ibm.sdwb.bps.subsystem.build.buildManager.FooData must load. A false result
	 * from addNewDataTab means the tab is already there.
	 */
	public void addDataTab() {
		String title = "Add Task Tab";
		String dataType = JOptionPane.showInputDialog(this, "Enter Task Type", title, JOptionPane.QUESTION_MESSAGE);
		if (dataType == null || dataType.equals("")) {
			return;
		} else {
			BuildDocumentEditor editor = getSelectedEditor();
			if (editor == null) {
				JOptionPane.showMessageDialog(this, "Can not find the active BuildDocument", title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				Class.forName(new StringBuffer().append("com.ibm.sdwb.bps.subsystem.build.buildManager.").append(dataType.trim()).append("Data").toString());
			} catch (ClassNotFoundException e) {
				String errMsg = new StringBuffer().append("The task type entered is invalid.\n\nThe class ").append(dataType.trim()).append("Data.class could not be loaded").append(" from the").append(
					"\n").append("com.ibm.sdwb.bps.subsystem.build.buildManager package.").toString();
				JOptionPane.showMessageDialog(this, errMsg, title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (editor.addNewDataTab(dataType.trim())) {
				editor.repaint();
			} else {
				JOptionPane.showMessageDialog(this, new StringBuffer().append("Tab (").append(dataType.trim()).append(") ").append("exists now!").toString(), title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Unlike addDataTab, no class check is made. A false result means the editor has no such tab.
	 */
	public void removeDataTab() {
		String title = "Remove Task Tab";
		String dataType = JOptionPane.showInputDialog(this, "Enter Task Type", title, JOptionPane.QUESTION_MESSAGE);
		if (dataType == null || dataType.equals("")) {
			return;
		} else {
			BuildDocumentEditor editor = getSelectedEditor();
			if (editor == null) {
				JOptionPane.showMessageDialog(this, "Can not find the active BuildDocument!", title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (editor.removeDataTab(dataType.trim())) {
				editor.repaint();
			} else {
				JOptionPane.showMessageDialog(this, new StringBuffer().append("Tab (").append(dataType.trim()).append(") ").append("does not exist !").toString(), title, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Trims the choice; the selection dialogs deliver their result here.
	 */
	public void setSelection(String selection) {
		dialogSelection_ = selection.trim();
	}

	/**
	 * Only NameAndGroups values are used, giving both the name and the groups. Any other object is
	 * ignored and leaves the previous selection.
	 */
	public void setSelection(Object selection) {
		if (selection instanceof NameAndGroups) {
			NameAndGroups nameAndGroups = (NameAndGroups) selection;
			dialogSelection_ = nameAndGroups.getName().trim();
			groupsSelection_ = nameAndGroups.getGroups();
		}
	}

	/**
	 * Which list is shown is known from selectionDialog_, set by the select methods. Document
	 * details come from the cached list, while processors get only a fixed message.
	 */
	public void showInfo(String selection) {
		if (selectionDialog_ == SELECT_BD) {
			BuildInfo bdInfo = getBuildInfo(selection);
			String lineEnd = System.getProperty("line.separator");
			StringBuffer info = new StringBuffer(new StringBuffer()
				.append("Name - ")
				.append(bdInfo.getName())
				.append(lineEnd)
				.append("Status - ")
				.append(bdInfo.getBuildModeString())
				.append(lineEnd)
				.append("Created On - ")
				.append(bdInfo.getCreatedDate())
				.append(lineEnd)
				.append("        By - ")
				.append(bdInfo.getCreateUserId())
				.append(lineEnd)
				.append("Last Started - ")
				.append(bdInfo.getLastStartedDate())
				.append(lineEnd)
				.append("Last Completed - ")
				.append(bdInfo.getLastCompletedDate())
				.toString());

			JOptionPane.showMessageDialog(this, info.toString(), "About Build Document", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "No info about the selected Build Processor", "About Build Processor", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Subscribes this frame so that buildProcessorChanged is called. destroy removes the
	 * subscription through finishEmsRegistration.
	 */
	private void registerEmsEvents() {
		try {
			EmsEventMonitor.getInstance().addEventListener(this, 4);
		} catch (EmsEventMonitorException e) {
			MessageBox.showErrorMessage(this, "EmsEventMonitorException", "Could not register for EMS events", e);
		}
	}

	private void finishEmsRegistration() {
		try {
			EmsEventMonitor.getInstance().removeEventListener(this);
		} catch (EmsEventMonitorException e) {
			MessageBox.showErrorMessage(this, "EmsEventMonitorException", "Could not deregister for EMS events", e);
		}
	}

	/**
	 * Each editor using the changed processor, and not in working mode 2, is brought forward and
	 * asked. A No answer returns at once, so later editors are not asked and the earlier selection
	 * is not restored. Closing the dialog counts as Yes, since only NO_OPTION stops the reload.
	 */
	public void buildProcessorChanged(BuildProcessorChangeEvent bpe) {
		try {
			BuildDocumentEditor selectedEditor = getSelectedEditor();

			JInternalFrame[] editors = getAllEditors();
			for (int i = 0; i < editors.length; i++) {
				BuildDocumentEditor editor = (BuildDocumentEditor) editors[i];

				if (bpe.getProcessorName().equals(editor.getBuildProcessorName())) {
					// Do not ask about Build documents that are in View mode.
					if (editor.getWorkingMode() != 2) {
						setEditorSelected(editor);

						int answer = JOptionPane.showConfirmDialog(editor,
							Utils.cutoffString(new StringBuffer().append("Build Processor (").append(bpe.getProcessorName()).append(
								") has been changed.  Do you want to reload it for Build Docum").append("ent (").append(
								editor.getBuildDocumentName()).append(") ?").toString()), "Build Processor Change", JOptionPane.YES_NO_OPTION);

						if (answer == JOptionPane.NO_OPTION) {
							return;
						}
						editor.reselectBuildProcessor(bpe.getProcessorName());
					}
				}
			}
			// Restores the selection held before the loop, after every matching editor has
			// answered Yes or been skipped.
			setEditorSelected(selectedEditor);
		} catch (java.beans.PropertyVetoException pve) {
			MessageBox.showErrorMessage(this, "PropertyVetoException Occurred", "A PropertyVetoException occurred while calling setSelected()", pve);
		}
	}

	/**
	 * Returns null when there are no processors, when another dialog is already open, or when the
	 * user cancels. The cursor is restored in the finally block on every path.
	 */
	private String selectBuildProcessor() {

		Cursor cursor = getCursor();
		try {
			dialogSelection_ = null;

			selectionDialog_ = SELECT_BP;
			Vector bpInfo = getServer().getListOfBuildProcessorsAndOwners();
			if (bpInfo == null || bpInfo.size() == 0) {
				JOptionPane.showMessageDialog(this, "No Build Processor in Database", "Select Build Processor", JOptionPane.ERROR_MESSAGE);
				return dialogSelection_;
			}

			// if the dialog is opened, return;
			if (dialogOpened_)
				return dialogSelection_;

			// using dialogOpened_ to control if the dialog opened.
			dialogOpened_ = true;
			new TableSelectionDialog(this, "Select Build Processor", getBPColumnNames(), getBPDataList(bpInfo), 0);

			dialogOpened_ = false;

		} catch (Exception e) {
			Utils.showException(this, e);
		} finally {
			setCursor(cursor);
			GeneralUtil.println(this, "Reset cursor in selectBuildProcessor");
		}
		return dialogSelection_;
	}

	/**
	 * Mode 1 is allowed to show an empty list, so a new name can still be entered. This method
	 * only checks dialogOpened_ and never sets it.
	 */
	public String selectBuildDocument(String title, int mode) {
		Cursor cursor = getCursor();
		try {
			dialogSelection_ = null;

			selectionDialog_ = SELECT_BD;
			Vector buildDocList = retrieveBuildList();
			if ((buildDocList == null || buildDocList.size() == 0) && mode != 1) {
				JOptionPane.showMessageDialog(this, "No BuildDocument in Database", title, JOptionPane.ERROR_MESSAGE);
				return dialogSelection_;
			}

			// if the dialog is opened, return;
			if (dialogOpened_)
				return dialogSelection_;

			new TableSelectionDialog(this, title, getBDColumnNames(), getBDDataList(buildDocList), mode);

		} catch (Exception e) {
			Utils.showException(this, e);
		} finally {
			setCursor(cursor);
			GeneralUtil.println(this, "Reset cursor in selectBuildDocument");
		}
		return dialogSelection_;
	}

	/**
	 * Same as the two-argument version, but also passes the groups to offer in the dialog.
	 */
	public String selectBuildDocument(String title, int mode, String[] groups) {
		Cursor cursor = getCursor();
		try {
			dialogSelection_ = null;

			selectionDialog_ = SELECT_BD;
			Vector buildDocList = retrieveBuildList();
			if ((buildDocList == null || buildDocList.size() == 0) && mode != 1) {
				JOptionPane.showMessageDialog(this, "No BuildDocument in Database", title, JOptionPane.ERROR_MESSAGE);
				return dialogSelection_;
			}

			// if the dialog is opened, return;
			if (dialogOpened_)
				return dialogSelection_;

			new TableSelectionDialog(this, title, getBDColumnNames(), getBDDataList(buildDocList), mode, groups);

		} catch (Exception e) {
			Utils.showException(this, e);
		} finally {
			setCursor(cursor);
			GeneralUtil.println(this, "Reset cursor in selectBuildDocument");
		}
		return dialogSelection_;
	}

	/**
	 * Creates the shared window on first use, with a Helpable whose closeHelp does nothing. A null
	 * or blank keyword just shows and raises the window.
	 */
	public static void showHelpContents(String keyWord) {
		if (helpWindow_ == null) {
			helpWindow_ = new Help("Help - Build Document Editing Desktop", new Helpable() {
				public void closeHelp() {}
			});
		}
		helpWindow_.setVisible(true);

		if (keyWord != null && !keyWord.trim().equals("")) {
			helpWindow_.selectContentItem(keyWord);
		}
		helpWindow_.toFront();
	}

	/**
	 * The old cursor is restored after showHelpContents returns normally; it is not restored in a
	 * finally block.
	 */
	public void showHelp(String keyWord) {
		Cursor oldCursor = this.getCursor();
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		showHelpContents(keyWord);
		this.setCursor(oldCursor);
	}

	/**
	 * Changes visibility only when a help window exists and differs from the wanted state.
	 */
	public static void setHelpVisible(boolean state) {
		if (helpWindow_ != null) {
			if (helpWindow_.isVisible() != state) {
				helpWindow_.setVisible(state);
			}
		}
	}

	/**
	 * Uses the selected editor's name as both arguments to the server. A null tree means the
	 * document has not been saved.
	 */
	protected void showEmbeddedDocuments(BuildManagerInterface bmi) {
		String title = "Embedded Build Documents";
		EmbeddedObjectsDialog dialog = new EmbeddedObjectsDialog(this, title, true);

		BuildDocumentEditor editor = getSelectedEditor();
		String bdName = editor.getBuildDocumentName();
		try {
			DefaultMutableTreeNode nodes = bmi.getEmbeddedDocumentTree(bdName, bdName);
			if (nodes == null) {
				String errmsg = "The build document has not been saved yet.\nThe associations are only available after the build document has been saved.\n";
				MessageBox.showErrorMessage(this, "Cannot Show the Associations", errmsg, null);
			} else {
				dialog.setTree(nodes);
			}
		} catch (SQLException x) {
			String msg = "An SQLException occurred while trying to view the build document associations.\n";
			MessageBox.showErrorMessage(this, "Cannot Show the Associations", msg, x);
		} catch (RemoteException x) {
			String msg = "A RemoteException occurred while trying to view the\nbuild document associations.\n";
			MessageBox.showErrorMessage(this, "Cannot Show the Associations", msg, x);
		}
	}

	/**
	 * Returns true at once when the server reports no parents. Otherwise it shows every parent
	 * name, one per line, and returns false.
	 */
	public boolean areThereReferencingParentDocuments(int id, String name) throws java.sql.SQLException, java.rmi.RemoteException {
		boolean okToDelete = true;
		Vector refs = getServer().getParentDocumentsReferencingDocument(id);
		if (refs == null || refs.isEmpty()) {
			return okToDelete;
		}

		StringBuffer listOfBDs = new StringBuffer("");
		Enumeration enumeration = refs.elements();
		while (enumeration.hasMoreElements()) {
			listOfBDs.append(new StringBuffer().append((String) enumeration.nextElement()).append("\n").toString());
		}

		String msg = new StringBuffer()
			.append("Build document <")
			.append(name)
			.append(">")
			.append(" is embedded in the following build documents:\n\n")
			.append(listOfBDs.toString())
			.append("\n")
			.append("It cannot be deleted when it is being referenced.\n")
			.append("Please either delete the parent build document(s) or choose\n")
			.append("a new build document for the embedded build document.\n")
			.toString();
		MessageBox.showErrorMessage(this, "Cannot Delete the Build Document", msg, null);

		okToDelete = false;

		return okToDelete;
	}

	/**
	 * The tree root needs at least one child; a null root or a root without children is reported
	 * as an empty database.
	 */
	protected void showAllEmbeddedDocuments(BuildManagerInterface bmi) {
		String title = "Embedded Build Documents for All Build Documents";
		EmbeddedObjectsDialog dialog = new EmbeddedObjectsDialog(this, title, true);

		try {
			DefaultMutableTreeNode nodes = bmi.getAllBDAssociations();

			// Need to check that at least one build document is in the database.
			if (nodes != null && nodes.getChildCount() >= 1) {
				dialog.setTree(nodes);
			} else {
				String errmsg = "There are no build documents in the database.";
				MessageBox.showErrorMessage(this, "Cannot Show the Associations", errmsg, null);
			}
		} catch (SQLException x) {
			String msg = "An SQLException occurred while trying to view the build document associations.\n";
			MessageBox.showErrorMessage(this, "Cannot Show the Associations", msg, x);
		} catch (RemoteException x) {
			String msg = "A RemoteException occurred while trying to view the build document associations.\n";
			MessageBox.showErrorMessage(this, "Cannot Show the Associations", msg, x);
		}
	}

	/**
	 * This method will check to see if the user has the ability to delete the build document.
	 *
	 * @return boolean: Return true if the user has the authority to delete the Build Document, otherwise false.
	 */
	public boolean canDeleteBuildDocument(int buildid, String bdname) {

		// Currently we only check's from the database to see
		// if the user has the ability to delete the build document.
		try {
			// Reads the owner from the server, not from an open editor, then asks for write
			// permission. Any exception is reported and treated as no permission.
			String owner = ServerAccess.getBuildManagerInterface().retrieveBuildInfo(clientKey_, bdname).getOwner();

			boolean okToDelete = ServerAccess.getBuildManagerInterface().getBuildWritePermission(clientKey_, buildid, owner);

			if (!okToDelete) {
				MessageBox.showMessage(
					this,
					"Cannot Delete Build Document",
					5,
					13,
					new StringBuffer().append("You do not have the proper authority to delete build\n").append("document <").append(bdname).append(">.").toString());
			}
			return okToDelete;
		} catch (Exception x) {
			MessageBox.showErrorMessage(this, "Exception Occurred", "An Exception occurred while trying to get the user's\nauthority.  The delete operation could not be performed.", x);
			return false;
		}
	}

	/**
	 * Checks write permission against the server-side owner before opening the dialog with the
	 * document's current owner and groups. Any exception is reported in a single error box.
	 */
	public void changeOwnerAndGroups() {
		try {
			BuildManagerInterface bmi = ServerAccess.getBuildManagerInterface();
			BuildDocumentEditor editor = getSelectedEditor();
			String owner = bmi.retrieveBuildInfo(clientKey_, editor.getBuildDocumentName()).getOwner();
			boolean okToWrite = bmi.getBuildWritePermission(clientKey_, editor.getBuildId(), owner);
			if (okToWrite) {
				BuildDocumentInterface docInterface = editor.getBuildDocumentInterface();
				new ChangeDocumentOwnerGroupsDialog(this, "Change Owner and Groups", true, docInterface.getOwner(), docInterface.getGroups());
			} else {
				MessageBox.showErrorMessage(this, "Invalid Authority", "Sorry.  The user does not have the proper authority\nto change the owner and groups of the build document.", null);
			}
		} catch (Exception x) {
			MessageBox.showErrorMessage(this, "Exception Occurred", "An Exception occurred while trying to retrieve the\ncurrent owner and groups of the build document.", x);
		}
	}

	/**
	 * Opens the groups dialog with the selected document's current owner and groups.
	 */
	public void changeGroups() {
		try {
			BuildDocumentInterface docInterface = getSelectedEditor().getBuildDocumentInterface();
			new ChangeDocumentGroupsDialog(this, "Change Groups", true, docInterface.getOwner(), docInterface.getGroups());
		} catch (RemoteException x) {
			MessageBox.showErrorMessage(this, "RemoteException Occurred", "A RemoteException occurred while trying to retrieve the\ncurrent owner and groups of the build document.", x);
		}
	}

	/**
	 * Switches only the two owner and group items.
	 */
	protected void setOwnerAndGroupsFunctions(boolean flag) {
		changeOwnerAndGroupsMenuItem_.setEnabled(flag);
		changeGroupsMenuItem_.setEnabled(flag);
	}

	/**
	 * The editor may decline to close.
	 */
	protected void closeSelectedEditor() {
		BuildDocumentEditor editor = getSelectedEditor();
		if (editor != null) {
			editor.close();
		}
	}

	/**
	 * Tells the modal help dialog's caller, then disposes of the dialog. It then disposes of the
	 * shared static help window and clears it, so every instance gets a new one on next use.
	 */
	public void closeHelp() {
		if (helpModalDialog_ != null) {
			helpModalCaller_.closeHelp();
			helpModalDialog_.dispose();
			helpModalDialog_ = null;
		}

		if (helpWindow_ != null) {
			helpWindow_.dispose();
			helpWindow_ = null;
		}
	}

	/**
	 * Register this client with the BMI server
	 */
	public void buildServerRestarted() {
		// Registers again with the stored login data, which replaces clientKey_ with the key from
		// the restarted server.
		registerThisClient(loginData_);
	}

	/**
	 * Register this client with the BMI server
	 */
	private void registerThisClient(LoginData loginData) {
		// With null login data nothing is sent, and the key stays as it was. On failure, the error
		// is shown and the previous key is kept.
		try {
			// ensure we have data to work with
			if (loginData != null) {
				clientKey_ = ServerAccess.getBuildManagerInterface().registerClient(editorInterface, loginData);
			}
		} catch (SQLException sqle) {
			MessageBox.showErrorMessage( this, "SQL Exception", 
				"A database error occurred while\nattempting to register BDE client", sqle );
		} catch (RemoteException re) {
			MessageBox.showErrorMessage( this, "SQL Exception", 
				"A database error occurred while\nattempting to register BDE client", re );
		}
	}
}
