/*
 * Shows, in a vertical split, a sortable table of the past builds of the document selected in the
 * build list tree and, below it, a tree table of the task histories of the one selected build,
 * padded with entries for tasks that have no history. Selection events from both tables call
 * retrieveTaskHistory and setButtonState, which switch three component groups on or off for view,
 * delete and task actions. While shown, the panel listens to the EMS monitor. History change
 * events are filtered by document name and timestamp, then written into the tables on the event
 * thread. Log dialogs are kept in a window pool keyed by "B" or "P" plus a history key, so a
 * second request brings the open window to the front. setupGui must run before any refresh,
 * because it creates the tables and models that the other methods use.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildEditor.document.XYSpacing;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildHistoryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonParameters;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseHistoryData;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildHistoryChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildStartEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.TimeZones;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.ExtendedJCTreeTable;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.JComponentGroup;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Renderer;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;
import com.ibm.sdwb.bps.util.gui.WindowPool;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**  This class represents the build history panel that displays the build
   history of the selected document and the task history of the selected
   build. While the panel is shown it is registered for EMS build start and
   build history change events. During buildStarted(), it records the embedded
   documents of the top-level doc for which the build just got started.
 */
public class
BuildHistoryPanel
		extends BuildControllerPanel
		implements Serializable, BuildHistoryChangeEventListener,
		BuildStartEventListener, TableListener {

	/**
	 * Topic passed to showHelp by the Help button of the build part.
	 */
	public static final String BUILD_HELP_TOPIC = "Build History";

	/**
	 * Topic passed to showHelp by the Help button of the task part.
	 */
	public static final String TASK_HELP_TOPIC = "Task History";

	/** Does this panel become visible? */
	private boolean active_;

	/** Determines whether or not this panel allows deletion of build history */
	private boolean canDeleteEntries_;

	/** Has this panel registered for EMS events? */
	private boolean emsRegistered_;

	/**
	 * getBuildHistory and getSelectedBuildHistory cast what this table returns for a row to
	 * BuildHistoryData.
	 */
	private SortableJTable buildHistoryTable_;

	/**
	 * Holds one string vector per build, produced by BuildHistoryData.toStringVector in
	 * displayBuildHistoryTable.
	 */
	private SortableDataTableModel buildHistoryDataModel_;

	/**
	 * Tree table of the tasks of one build. Its root is hidden, so each task shows as a top row.
	 */
	private ExtendedJCTreeTable phaseHistoryTable_;

	/**
	 * Gets new data through setPhaseHistoryDataVector. Each time, setTreeTableModel is called on
	 * the table again with this same model.
	 */
	private BuildHistoryModel phaseHistoryDataModel_;

	/**
	 * Builds last fetched for the selected document. Its size guards the task retrieval and delete
	 * paths. It has no access modifier, so other classes in this package can reach it.
	 */
	Vector buildHistoryDataList_;

	/**
	 * Task histories of the build whose key is in buildHistoryKey_, followed by the entries
	 * appended by addNotStartedTasks. hasTaskHistory scans it by task name.
	 */
	private Vector phaseHistoryDataList_;

	/**
	 * Zone string used to format every timestamp written into the build table.
	 */
	private String timeZone_ = TimeZones.getCurrentTimeZoneString();

	/**
	 * Maps a build history key (as Integer) to the raw timestamp string of the last event applied
	 * to that row, so setBuildHistoryState can skip older events separately for each build.
	 */
	private Hashtable buildUpdateTimeStamps_ = new Hashtable();

	/**
	 * Timestamp of the last applied task event. Unlike the build map, it is one value shared by
	 * all tasks of all builds.
	 */
	private String previousTaskUpdateTimeStamp_;

	/**
	 * Marks that no build has been chosen yet for buildHistoryKey_.
	 */
	private final static transient int NON_EXISTING = -1;

	private JButton deleteButton_;

	/**
	 * Key of the build whose tasks are in phaseHistoryDataList_. It is passed into each entry that
	 * addNotStartedTasks creates.
	 */
	private transient int buildHistoryKey_ = NON_EXISTING;

	/**
	 * Names of the documents embedded in the selected top-level document, filled by buildStarted.
	 * It stays null until a build of that document starts; while null, filterEvent accepts only
	 * events for the top-level name.
	 */
	private Vector allEmbeddedDocsOfTopLevelDoc = null;

	/**
	 * Time of the incoming event with sub-second nanos dropped. The two state setters compare it
	 * with previousTimestamp.
	 */
	private Timestamp currentTimestamp;

	/**
	 * Reassigned only when an earlier time exists. When it does not, this may hold a stale value,
	 * but the state setters then skip it because previousDate is null and the check
	 * short-circuits.
	 */
	private Timestamp previousTimestamp;

	/**
	 * Open log dialogs, keyed "B" plus build key or "P" plus task key. Lookups and additions lock
	 * on the pool, because log windows are opened both from the event thread and from threads
	 * started by ButtonActionListener.
	 */
	private transient WindowPool windowPool_ = new WindowPool();

	private JButton viewBuildButton;

	private JButton viewTaskButton;

	/** These selective component-groups are used primarily in figuring out
		whether a component should be turned 'on' or 'off' (grayed-out). */
	private transient JComponentGroup
			selective_ = new JComponentGroup(),
					selective2_ = new JComponentGroup(),
							taskPanelSelective_ = new JComponentGroup();

	/**
	 * Column positions in the build history table.
	 */
	private static final int BUILD_STARTED_BY_COL = 0;

	private static final int BUILD_STATUS_COL = 1;

	private static final int BUILD_STARTED_ON_COL = 2;

	private static final int BUILD_UPDATED_ON_COL = 3;

	/**
	 * Column positions in the task tree table. setPhaseHistoryState reads TASK_STATUS_COL to spot
	 * an empty status cell.
	 */
	private static final int TASK_NAME_COL = 0;

	private static final int TASK_TYPE_COL = 1;

	private static final int TASK_STATUS_COL = 2;

	private static final int TASK_STARTED_ON_COL = 3;

	private static final int TASK_UPDATED_ON_COL = 4;

	private JButton buildHelpButton_;

	private JButton taskHelpButton_;

	/**
	 * One listener serves every button and popup item and dispatches on the action command string.
	 * The command strings set in the create methods must therefore match those tested in
	 * actionPerformed.
	 */
	private final ButtonActionListener buttonActionListener
			= new ButtonActionListener();

	/** A vector of Integers (row-numbers) that indicate currently selected
		rows pertaining to "History" entries which the user is prohibited from
		deleting because the build associated with that history is currently
		active. This vector is populated on a deletion event, and is used
		to determine (during that deletion event) whether or not a given
		history entry in the history-list table shall be exempted from
		deletion. */
	private Vector rowsExemptFromDeletion_;

	/**
	 * Starts with data marked clean. valueChanged marks it dirty once a document is selected.
	 */
	public
	BuildHistoryPanel() {
		super();
		setDataDirty(false);
	}

	@Override
	public void
	valueChanged(BuildSelectionEvent e) {
		// With a document selected, the data is marked dirty and reloaded only if mustRefreshData
		// agrees, then the delete right is taken from the event. With no document selected, the
		// tables are emptied and EMS listening ends.
		if( e.isDocumentSelected() ) {
			setDataDirty(true);
			if( mustRefreshData() ) {
				refreshData();
			}
			canDeleteEntries_ = e.isExecutable();
		} else {
			clearData();
		}
	}

	private void
	clearData() {
		// Leaving with no selection goes through cleanup, which stops EMS listening and also
		// closes every log window.
		if( emsRegistered_ ) {
			cleanup();
		}
		BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.WAIT);
		// clearTableSelections reloads from the server first. With no document selected,
		// displayBuildHistoryTable returns early, and the lines below then set both models to
		// empty vectors.
		clearTableSelections();
		buildHistoryDataModel_.setData(new Vector());
		phaseHistoryDataModel_.setPhaseHistoryDataVector(new Vector());
		// The tree table is given the model again after its data vector changes; refreshData and
		// replacePhaseHistoryData do the same.
		phaseHistoryTable_.setTreeTableModel(phaseHistoryDataModel_);
		buildHistoryTable_.revalidate();
		buildHistoryTable_.repaint();
		phaseHistoryTable_.revalidate();
		phaseHistoryTable_.repaint();
		BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.READY);
	}

	@Override
	public void
	refreshData() {
		// Without a selected document nothing is reloaded, and the dirty flag stays set because
		// the method returns before it is cleared.
		if( !BuildController.getInstance().getBuildListTree()
				.isDocumentSelected() ) {
			return;
		}
		if( !emsRegistered_ ) {
			registerForEmsEvents();
		}
		// The reload is queued on the event thread. It clears selections, fetches the builds, then
		// empties the task table, because no build row is selected after the reload.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void
			run() {
				BuildController.getInstance().getMainFrame()
						.getCursorControl().set(CursorControl.WAIT);
				clearTableSelections();
				retrieveBuildHistory();
				phaseHistoryDataModel_
						.setPhaseHistoryDataVector(new Vector());
				phaseHistoryTable_.setTreeTableModel(
						phaseHistoryDataModel_);
				phaseHistoryTable_.revalidate();
				phaseHistoryTable_.repaint();
				BuildController.getInstance().getMainFrame()
						.getCursorControl().set(CursorControl.READY);
			}
		});
		// Queued as a second task, so it runs after the reload above and sees the new rows.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void
			run() {
				setButtonState();
			}
		});
		// Cleared immediately, before the queued reload has run.
		setDataDirty(false);
	}

	public void
	setupGui() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel buildHistoryPanel = createBuildHistoryPanel();
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				buildHistoryPanel, createTaskHistoryPanel());
		add(splitPane);
		splitPane.setOneTouchExpandable(true);
		// The divider starts at the preferred height of the build part, whose scroll pane asks for
		// 700 by 100 pixels. The task part takes the rest.
		splitPane.setDividerLocation((int)buildHistoryPanel
				.getPreferredSize().getHeight());
		setBorder(SwingGuiFactory.createEmptyBorder());
		// Listeners are added last because they use buildHistoryTable_, which
		// createBuildHistoryPanel creates.
		addListeners();
		validate();
		repaint();
	}

	private void
	addListeners() {
		// Arrow keys move the selection without a mouse click. On key release the task table is
		// reloaded for the new row, but only when builds exist.
		buildHistoryTable_.addKeyListener(new KeyAdapter() {
			@Override
			public void
			keyReleased(KeyEvent e) {
				int keyCode = e.getKeyCode();
				if( (keyCode == KeyEvent.VK_UP
						|| keyCode == KeyEvent.VK_DOWN)
						&& buildHistoryDataList_.size() > 0 ) {
					retrieveTaskHistory();
				}
			}
		});
		// Showing and hiding this panel call setActive, which starts or stops EMS listening.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void
			componentShown(ComponentEvent e) {
				setActive(true);
			}

			@Override
			public void
			componentHidden(ComponentEvent e) {
				setActive(false);
			}
		});
	}

	public void
	setActive(boolean active) {
		// Registers only on a false-to-true change when not already registered. On a true-to-false
		// change it unregisters and marks the data dirty so the next refresh reloads. A call with
		// an unchanged value only stores it.
		if( active && !active_ && !emsRegistered_ ) {
			registerForEmsEvents();
		} else if( !active && active_ ) {
			if( emsRegistered_ ) {
				finishEmsRegistration();
			}
			setDataDirty(true);
		}
		active_ = active;
	}

	/** Creates build history panel. */
	private JPanel
	createBuildHistoryPanel() {
		JPanel bhPanel = new JPanel();
		bhPanel.setLayout(new BoxLayout(bhPanel, BoxLayout.Y_AXIS));
		bhPanel.setAlignmentX(LEFT_ALIGNMENT);
		bhPanel.setAlignmentY(TOP_ALIGNMENT);
		// The model starts empty; displayBuildHistoryTable fills its rows.
		buildHistoryDataModel_ = new SortableDataTableModel(
				BuildHistoryData.getColumnNames(), new Vector());
		// Column 0 sorts as numbers rather than as text.
		int[] intCols = {
				0
		};
		buildHistoryDataModel_.setIntegerSortingColumns(intCols);
		buildHistoryTable_ = new SortableJTable(buildHistoryDataModel_);
		// createPopupMenu adds its items to selective_ and selective2_, so they are switched on
		// and off together with the buttons below.
		buildHistoryTable_.setPopupMenu(createPopupMenu());
		buildHistoryTable_.addTableListener(this);
		buildHistoryTable_.setShowGrid(false);
		buildHistoryTable_.setColumnSelectionAllowed(false);
		// Multiple selection lets several builds be deleted at once. The view actions and the task
		// table need exactly one selected row.
		buildHistoryTable_.setSelectionMode(ListSelectionModel
				.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane scrollPane = new JScrollPane(buildHistoryTable_);
		scrollPane.setPreferredSize(new Dimension(700, 100));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		// Each button's action command equals its tooltip text. ButtonActionListener dispatches on
		// that command.
		viewBuildButton = SwingGuiFactory.createJButton("View Log");
		String viewCommand = "View Build History";
		viewBuildButton.setEnabled(false);
		viewBuildButton.setToolTipText(viewCommand);
		viewBuildButton.setActionCommand(viewCommand);
		viewBuildButton.addActionListener(buttonActionListener);
		JButton viewInfoButton = SwingGuiFactory.createJButton("View Info");
		viewInfoButton.setEnabled(false);
		viewInfoButton.setToolTipText("View Runtime Data and Build Environment");
		viewInfoButton.setActionCommand("View Archived Build Data");
		viewInfoButton.addActionListener(buttonActionListener);
		deleteButton_ = SwingGuiFactory.createJButton("Delete");
		String deleteCommand = "Delete Build History";
		deleteButton_.setEnabled(false);
		deleteButton_.setToolTipText(deleteCommand);
		deleteButton_.setActionCommand(deleteCommand);
		deleteButton_.addActionListener(buttonActionListener);
		buildHelpButton_ = SwingGuiFactory.createJButton(
				GuiFactoryBase.HELP_BUTTON);
		// The Help button takes the Delete button's preferred size.
		buildHelpButton_.setPreferredSize(deleteButton_.getPreferredSize());
		buildHelpButton_.addActionListener(
				new ActionListener() {
					@Override
					public void
					actionPerformed(ActionEvent ae) {
						showHelp(BUILD_HELP_TOPIC);
					}
				});
		// selective_ holds the view controls, which are enabled for exactly one build row.
		// selective2_ holds the delete controls, which also need permission and at least one build
		// that is not running.
		selective_.add(viewBuildButton);
		selective_.add(viewInfoButton);
		selective2_.add(deleteButton_);
		buttonPanel.add(viewBuildButton);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(viewInfoButton);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(deleteButton_);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(buildHelpButton_);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(Box.createGlue());
		bhPanel.add(scrollPane);
		bhPanel.add(buttonPanel);
		Border innerBorder = BorderFactory.createTitledBorder("Build History");
		Border outerBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);
		bhPanel.setBorder(BorderFactory.createCompoundBorder(outerBorder,
				innerBorder));
		return bhPanel;
	}

	/** Creates task history panel. */
	private JPanel
	createTaskHistoryPanel() {
		JPanel thPanel = new JPanel();
		thPanel.setLayout(new BoxLayout(thPanel, BoxLayout.Y_AXIS));
		thPanel.setAlignmentX(LEFT_ALIGNMENT);
		thPanel.setAlignmentY(TOP_ALIGNMENT);
		// The tree table starts on an empty model. replacePhaseHistoryData fills it later.
		phaseHistoryDataModel_ = new BuildHistoryModel();
		phaseHistoryTable_ = new ExtendedJCTreeTable(phaseHistoryDataModel_);
		phaseHistoryTable_.setRootVisible(false);
		phaseHistoryTable_.setShowsRootHandles(false);
		phaseHistoryTable_.setPopupMenu(createTaskPopupMenu());
		// 0 is the value of ListSelectionModel.SINGLE_SELECTION.
		phaseHistoryTable_.setSelectionMode(0);
		phaseHistoryTable_.addTableListener(this);
		// Column 0 gets its own header renderer, built from the column's name.
		String col = phaseHistoryTable_.getColumnName(0);
		phaseHistoryTable_.getColumn(col).setHeaderRenderer(new Renderer(col));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		viewTaskButton = SwingGuiFactory.createJButton("View Log");
		String viewCommand = "View Task History";
		viewTaskButton.setEnabled(false);
		viewTaskButton.setToolTipText(viewCommand);
		viewTaskButton.setActionCommand(viewCommand);
		viewTaskButton.addActionListener(buttonActionListener);
		taskPanelSelective_.add(viewTaskButton);
		JButton viewInfoButton = SwingGuiFactory.createJButton("View Info");
		viewInfoButton.setEnabled(false);
		viewInfoButton.setToolTipText("View Task Environment");
		viewInfoButton.setActionCommand("View Archived Task Data");
		viewInfoButton.addActionListener(buttonActionListener);
		taskPanelSelective_.add(viewInfoButton);
		taskHelpButton_ = SwingGuiFactory.createJButton(
				GuiFactoryBase.HELP_BUTTON);
		// The mnemonic is set on the task Help button only.
		taskHelpButton_.setMnemonic('e');
		taskHelpButton_.addActionListener(
				new ActionListener() {
					@Override
					public void
					actionPerformed(ActionEvent ae) {
						showHelp(TASK_HELP_TOPIC);
					}
				});
		buttonPanel.add(viewTaskButton);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(viewInfoButton);
		buttonPanel.add(Box.createRigidArea(XYSpacing.xspacing4));
		buttonPanel.add(taskHelpButton_);
		buttonPanel.add(Box.createGlue());
		thPanel.add(new JScrollPane(phaseHistoryTable_));
		thPanel.add(buttonPanel);
		Border innerBorder = null;
		innerBorder = BorderFactory.createTitledBorder("Task History");
		Border outerBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);
		thPanel.setBorder(BorderFactory.createCompoundBorder(outerBorder,
				innerBorder));
		return thPanel;
	}

	private JPopupMenu
	createPopupMenu() {
		JPopupMenu popup = new JPopupMenu();
		// Popup items reuse the button commands, so menu and buttons take the same paths in
		// ButtonActionListener.
		JMenuItem viewLog = SwingGuiFactory.createJMenuItem("View Log");
		viewLog.addActionListener(buttonActionListener);
		viewLog.setActionCommand("View Build History");
		JMenuItem viewInfo = SwingGuiFactory.createJMenuItem("View Info");
		viewInfo.addActionListener(buttonActionListener);
		viewInfo.setActionCommand("View Archived Build Data");
		JMenuItem delete = SwingGuiFactory.createJMenuItem("Delete");
		delete.addActionListener(buttonActionListener);
		delete.setActionCommand("Delete Build History");
		selective_.add(viewLog);
		selective_.add(viewInfo);
		selective2_.add(delete);
		popup.add(viewLog);
		popup.add(viewInfo);
		popup.addSeparator();
		popup.add(delete);
		return popup;
	}

	private JPopupMenu
	createTaskPopupMenu() {
		JPopupMenu popup = new JPopupMenu();
		// Task popup items join taskPanelSelective_, so setButtonState enables them only when
		// exactly one task row is selected.
		JMenuItem viewLog = SwingGuiFactory.createJMenuItem("View Log");
		viewLog.addActionListener(buttonActionListener);
		viewLog.setActionCommand("View Task History");
		JMenuItem viewInfo = SwingGuiFactory.createJMenuItem("View Info");
		viewInfo.addActionListener(buttonActionListener);
		viewInfo.setActionCommand("View Archived Task Data");
		taskPanelSelective_.add(viewLog);
		taskPanelSelective_.add(viewInfo);
		popup.add(viewLog);
		popup.add(viewInfo);
		return popup;
	}

	public void
	initialize() {
	}

	public void
	displayBuildHistoryTable() {
		// Fetches every build of the selected document from the server, turns each into a string
		// row for the sortable model, and queues a button update. Any failure is reported in a
		// dialog and leaves the rows already shown.
		try {
			if( !BuildController.getInstance().getBuildListTree()
					.isDocumentSelected() ) {
				return;
			}
			buildHistoryDataList_ = ServerAccess.getBuildManagerInterface()
					.retrieveBuildHistory(
					BuildController.getInstance().getBuildListTree()
					.getSelectedDocumentId());
			Vector rowVector = new Vector();
			int i;
			// Rows are added in the order the server returns them; sorting is left to the model.
			for( i = 0; i < buildHistoryDataList_.size(); i++ ) {
				BuildHistoryData bhData =
						(BuildHistoryData)buildHistoryDataList_.elementAt(i);
				rowVector.addElement(bhData.toStringVector());
			}
			buildHistoryDataModel_.setData(rowVector);
			if( rowVector.size() > 0 ) {
			}
			buildHistoryTable_.revalidate();
			buildHistoryTable_.repaint();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void
				run() {
					setButtonState();
				}
			});
		} catch( Exception e ) {
			MessageBox.showErrorMessage(BuildController.getInstance()
					.getMainFrame(),
					"Exception",
					"Exception while attempting to retrieve build history.", e);
		}
	}

	public void
	displayPhaseHistoryTable() {
		// Only revalidates and repaints. The rows come from the runnable queued in
		// replacePhaseHistoryData.
		phaseHistoryTable_.revalidate();
		phaseHistoryTable_.repaint();
	}

	/** Returns the BuildHistoryData shown in the given row. */
	private BuildHistoryData
	getBuildHistory(int row) {
		return (BuildHistoryData)buildHistoryTable_.getObject(row);
	}

	private BuildHistoryData
	getSelectedBuildHistory() {
		return (BuildHistoryData)buildHistoryTable_.getSelectedObject();
	}

	/** Returns the PhaseHistoryData at the end of the tree path of the given
		row, or null where there is no such path. */
	private PhaseHistoryData
	getPhaseHistory(int row) {
		// getPathForRow is called twice: once to test for null, once to read the last component.
		if( phaseHistoryTable_.getPathForRow(row) == null ) {
			return null;
		} else {
			return (PhaseHistoryData)phaseHistoryTable_.getPathForRow(
					row).getLastPathComponent();
		}
	}

	/** Returns the PhaseHistoryData at the end of the selected tree path,
		or null where nothing is selected. */
	private PhaseHistoryData
	getSelectedPhaseHistory() {
		if( phaseHistoryTable_.getSelectionPath() == null ) {
			return null;
		} else {
			return (PhaseHistoryData)phaseHistoryTable_.getSelectionPath()
					.getLastPathComponent();
		}
	}

	/** Displays the log of the selected build, together with its task
		histories, in a LogEntryDialog. */
	protected void
	showBuildHistoryLog() {
		// Fetches the task list of the selected build, pads it with addNotStartedTasks (which also
		// queues a task table update), then opens or raises a LogEntryDialog keyed "B" plus the
		// build key.
		try {
			BuildHistoryData buildData = getSelectedBuildHistory();
			if( buildData == null ) { // nothing selected
				return;
			}
			phaseHistoryDataList_ = ServerAccess.getBuildManagerInterface()
					.retrievePhaseHistory(buildData.getDatabaseKey());
			addNotStartedTasks();
			buildHistoryKey_ = buildData.getDatabaseKey();
			// Lookup and add happen under the same lock, so two requests for one build create a
			// single dialog.
			synchronized( windowPool_ ) {
				final Window logWindow =
						windowPool_.get("B"
						+ buildData.getDatabaseKey());
				if( logWindow == null ) {
					final Window w = new LogEntryDialog(this,
							buildData, phaseHistoryDataList_, 0);
					((LogEntryDialog)w).setAutoClosing(true);
					BuildController.getInstance().positionChildWindow(w);
					Runnable showFrame = new Runnable() {
						@Override
						public void
						run() {
							w.show();
						}
					};
					// The dialog is shown from the event thread, because this method also runs on
					// background threads started by ButtonActionListener.
					SwingUtilities.invokeLater(showFrame);
					// Added to the pool before its queued show runs, so a request that comes in
					// the meantime raises this window instead of making a second one.
					windowPool_.add("B" + buildData.getDatabaseKey(), w);
				} else {
					logWindow.toFront();
				}
			}
		} catch( Exception e ) {
			MessageBox.showErrorMessage(BuildController.getInstance()
					.getMainFrame(),
					"Exception",
					"Exception while attempting to retrieve task history.", e);
		}
	}

	/** This method reacts to a double-click in the Table, displaying
		a View-Log if it is appropriate. */
	@Override
	public void
	tableRowDoubleClicked(TableEvent te) {
		try {
			// The cursor is set back to READY in finally, even when a dialog or an exception
			// interrupts.
			BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.WAIT);
			// When the table-row associated with the "build history" table
			// is double-clicked:
			if( te.getSource() == buildHistoryTable_ ) {
				showBuildHistoryLog();
			}
			// When a table-row of the "task history" table is
			// double-clicked:
			else
			if( te.getSource() == phaseHistoryTable_ ) {
				BuildHistoryData buildData = getSelectedBuildHistory();
				PhaseHistoryData phaseData = getSelectedPhaseHistory();
				if( buildData != null && phaseData != null ) {
					// Mode 0 is treated as not started, and a message replaces the log. Compound
					// tasks open nothing on double-click, while the View Log command for tasks has
					// no such check.
					if( phaseData.getMode() != 0 ) {
						if( !phaseData.getTaskType().equals("Compound") ) {
							showTaskHistoryLog(buildData, phaseData);
						}
					} else {
						JOptionPane.showMessageDialog(this,
								"This task has not started",
								"Information",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		} catch( Exception e ) {
			MessageBox.showErrorMessage(BuildController.getInstance().
					getMainFrame(), "Exception",
					"Exception while attempting to retrieve history.", e);
		} finally {
			BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.READY);
		}
	}

	protected void
	showTaskHistoryLog(final BuildHistoryData buildData,
			final PhaseHistoryData phaseData) {
		// Wraps the one task in a vector for LogEntryDialog. The "P" and "B" prefixes keep task
		// keys and build keys apart in the shared pool.
		Vector tasks = new Vector();
		tasks.addElement(phaseData);
		synchronized( windowPool_ ) {
			final Window logWindow =
					windowPool_.get("P" + phaseData.getDatabaseKey());
			if( logWindow == null ) {
				final Window w = new LogEntryDialog(this, buildData, tasks,
						1);
				((LogEntryDialog)w).setAutoClosing(true);
				BuildController.getInstance().positionChildWindow(w);
				Runnable showFrame = new Runnable() {
					@Override
					public void
					run() {
						w.show();
					}
				};
				SwingUtilities.invokeLater(showFrame);
				windowPool_.add("P" + phaseData.getDatabaseKey(), w);
			} else {
				logWindow.toFront();
			}
		}
	}

	@Override
	public void
	tableRowSelected(TableEvent te) {
		// A task row selection only enables the task controls. A build row selection reloads the
		// tasks when builds exist. The finally block queues setButtonState and the READY cursor,
		// so both run after the selection has settled, even if an exception escapes.
		try {
			BuildController.getInstance().getMainFrame().getCursorControl().
					set(CursorControl.WAIT);
			// If a row has been selected in the "task history" table, then
			// enable the task components and don't retrieve a "build history":
			if( te.getSource() == phaseHistoryTable_ ) {
				taskPanelSelective_.setEnabled(true);
			}
			// If a row has been selected in the "build history" table, then
			// retrieve the associated task history for the selected:
			else
			if( te.getSource() == buildHistoryTable_
					&& buildHistoryDataList_.size() > 0 ) {
				retrieveTaskHistory();
			}
		} finally {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void
				run() {
					setButtonState();
					BuildController.getInstance().getMainFrame().
							getCursorControl().set(CursorControl.READY);
				}
			});
		}
	}

	public void
	setButtonState() {
		int selectedRowCountBuild = 0;
		int selectedRowCountTask = 0;
		// The null checks allow calls before setupGui has created the tables.
		if( buildHistoryTable_ != null ) {
			selectedRowCountBuild = buildHistoryTable_.getSelectedRowCount();
		}
		if( phaseHistoryTable_ != null ) {
			selectedRowCountTask = phaseHistoryTable_.getSelectedRowCount();
		}
		// View actions need exactly one selected build row. Deletion also needs permission and at
		// least one non-running build. Task buttons need exactly one task row. Task popup items
		// were added to taskPanelSelective_, so they follow the task-row count.
		if( selectedRowCountBuild == 0 ) {
			selective_.setEnabled(false);
			selective2_.setEnabled(false);
			taskPanelSelective_.setEnabled(false);
		} else {
			selective_.setEnabled(selectedRowCountBuild == 1);
			// Example: two rows selected, one of them running, deletion allowed. View is off
			// because the count is 2, delete is on because one row is not running, and the task
			// controls are off because retrieveTaskHistory empties the task table for a count
			// other than 1.
			selective2_.setEnabled(canDeleteEntries_ && isValidDeletionSelection());
			taskPanelSelective_.setEnabled(selectedRowCountTask == 1);
		}
	}

	@Override
	public void
	tableRowDeselected(TableEvent te) {
		// Deselecting a task disables the task controls and returns before setButtonState.
		// Deselecting a build reloads the tasks, which empties the task table unless exactly one
		// build is still selected.
		if( te.getSource() == phaseHistoryTable_ ) {
			taskPanelSelective_.setEnabled(false);
			return;
		} else
		if( te.getSource() == buildHistoryTable_ ) {
			retrieveTaskHistory();
		}
		setButtonState();
	}

	public void
	clearTableSelections() {
		// Clears both selections, then reloads the builds from the server. With no build selected,
		// the task table ends up empty, so callers use this as a full reload.
		buildHistoryTable_.clearSelection();
		phaseHistoryTable_.clearSelection();
		displayBuildHistoryTable();
		retrieveTaskHistory();
		setButtonState();
	}

	/** Retrieves and displays the build history of the selected document. */
	public void
	retrieveBuildHistory() {
		displayBuildHistoryTable();
	}

	/** Get the current build history key and build the task history table. */
	public void
	retrieveTaskHistory() {
		// Exactly one selected build is required. Otherwise the task table is emptied, for example
		// after selecting two builds or when the list comes back empty.
		if( buildHistoryDataList_ == null
				|| buildHistoryDataList_.size() == 0
				|| buildHistoryTable_ == null
				|| buildHistoryTable_.getSelectedRowCount() != 1 ) {
			replacePhaseHistoryData(new Vector());
			displayPhaseHistoryTable();
			return;
		}
		try {
			BuildHistoryData bldHistData =
					(BuildHistoryData)buildHistoryTable_.getSelectedObject();
			int bldHistKey = bldHistData.getDatabaseKey();
			phaseHistoryDataList_ = ServerAccess.getBuildManagerInterface().
					retrievePhaseHistory(bldHistKey);
			// Set before addNotStartedTasks, so the entries it creates carry this build's key.
			buildHistoryKey_ = bldHistKey;
			addNotStartedTasks();
			displayPhaseHistoryTable();
		} catch( Exception e ) {
			MessageBox.showErrorMessage(BuildController.getInstance()
					.getMainFrame(),
					"Exception",
					"Exception while attempting to retrieve task history.", e);
		}
	}

	private void
	replacePhaseHistoryData(final Vector newDataVector) {
		// The model swap runs on the event thread, so background callers such as
		// showBuildHistoryLog can use this method.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void
			run() {
				phaseHistoryDataModel_.setPhaseHistoryDataVector(newDataVector);
				phaseHistoryTable_.setTreeTableModel(phaseHistoryDataModel_);
			}
		});
	}

	/** Adds an entry to phaseHistoryDataList_ for every task of the selected
		document that has no history yet, then shows the list in the task
		history table. */
	private void
	addNotStartedTasks() {
		PhaseHistoryData phData = null;
		Vector taskTypeNamePairs = null;
		try {
			// The task list comes from the selected document, not from the build being shown.
			taskTypeNamePairs = ServerAccess.getBuildManagerInterface().
					getTaskTypeNamePairsForDocument(
					BuildController.getInstance().getBuildListTree()
					.getSelectedDocumentId());
		} catch( SQLException sqle ) {
			MessageBox.showErrorMessage(
					BuildController.getInstance().getMainFrame(), "SQLException",
					"SQLException while attempting to retrieve task names/types.",
					sqle);
		} catch( RemoteException re ) {
			MessageBox.showErrorMessage(
					BuildController.getInstance().getMainFrame(),
					"RemoteException",
					"RemoteException while attempting to retrieve task names/types.",
					re);
		}
		// If retrieval fails, the task table shows the fetched history without placeholders.
		if( taskTypeNamePairs == null ) {
			replacePhaseHistoryData(phaseHistoryDataList_);
			return; // null vector or error while retrieving
		}
		// Each pair is {type, name}. An entry is added only when no entry with that name exists. A
		// name listed twice therefore gets one entry, because hasTaskHistory finds the first one
		// on the second pass. Example: pairs for tasks a and b, with history only for a, add one
		// entry, for b.
		for( int i = 0; i < taskTypeNamePairs.size(); i++ ) {
			String[] curPair = (String[])taskTypeNamePairs.elementAt(i);
			String curTaskType = curPair[0];
			String curTaskName = curPair[1];
			if( !hasTaskHistory(curTaskName) ) {
				// Built with -1, mode-like 0 and empty strings. setPhaseHistoryState treats a row
				// whose key is -1 as needing the key from the first event for that task.
				phData = new PhaseHistoryData(-1, "", curTaskName,
						curTaskType, 0, buildHistoryKey_,
						"", "", "");
				phaseHistoryDataList_.addElement(phData);
			}
		}
		replacePhaseHistoryData(phaseHistoryDataList_);
	}

	private boolean
	hasTaskHistory(String taskName) {
		// Matches on task name only; the task type is ignored.
		for( int i = 0; i < phaseHistoryDataList_.size(); i++ ) {
			if( ((PhaseHistoryData)phaseHistoryDataList_.elementAt(i))
					.getTaskName().equals(taskName) ) {
				return true;
			}
		}
		return false;
	}

	public void
	tabPanelStateChanged() {
		// Reloads the builds. Tasks are reloaded only when builds exist, and with no build
		// selected retrieveTaskHistory just empties the task table.
		displayBuildHistoryTable();
		if( buildHistoryDataList_.size() > 0 ) {
			retrieveTaskHistory();
		}
		setButtonState();
	}

	private void
	registerForEmsEvents() {
		try {
			// Registers the panel once for each code passed, 2 and 6. emsRegistered_ becomes true
			// only if both calls succeed. finishEmsRegistration removes the panel with a single
			// call.
			EmsEventMonitor.getInstance().addEventListener(this, 2);
			EmsEventMonitor.getInstance().addEventListener(this, 6);
			emsRegistered_ = true;
		} catch( EmsEventMonitorException e ) {
			MessageBox.showErrorMessage(
					BuildController.getInstance().getMainFrame(),
					"EmsEventMonitorException",
					"Exception while attempting to register for EMS events.", e);
		}
	}

	/** When a build of the selected document starts, records the names of
		its embedded documents, so that history events of those documents
		are accepted as well. */
	@Override
	public void
	buildStarted(BuildStartEvent bse) {
		// Marks the data dirty for any build start. Embedded names are fetched only when the
		// started build is the selected document, and each such start replaces them. On failure
		// the previous list is kept.
		setDataDirty(true);
		String topLevelDocName = BuildController.getInstance()
				.getBuildListTree().getSelectedDocumentName();
		if( bse.getBuildDocName().equals(topLevelDocName) ) {
			try {
				allEmbeddedDocsOfTopLevelDoc =
						ServerAccess.getBuildManagerInterface().
						getEmbeddedDocumentVector(topLevelDocName);
			} catch( SQLException sqle ) {
				MessageBox.showErrorMessage(
						BuildController.getInstance().getMainFrame(),
						"SQLException",
						"SQLException while attempting to retrieve embedded docs.",
						sqle);
			} catch( RemoteException re ) {
				MessageBox.showErrorMessage(
						BuildController.getInstance().getMainFrame(),
						"RemoteException",
						"RemoteException while attempting to retrieve embedded docs.",
						re);
			}
		}
	}

	protected boolean
	filterEvent(BuildHistoryChangeEvent bhce) {
		// Accepts an event for the selected document or for one of its recorded embedded
		// documents, then rejects any event with a null or blank timestamp whatever its name.
		// Example: selected A with embedded [B, C]; an event for C with a timestamp passes, and an
		// event for A with a blank timestamp is dropped.
		boolean isOK = false;
		String eventBuildName = bhce.getBuildDocName();
		String topLevelDocName = BuildController.getInstance().
				getBuildListTree().getSelectedDocumentName();
		if( eventBuildName.equals(topLevelDocName) ) {
			isOK = true;
		}
		// The loop stops at the first matching name.
		if( !isOK && allEmbeddedDocsOfTopLevelDoc != null ) {
			for( int i = 0; i < allEmbeddedDocsOfTopLevelDoc.size()
					&& !isOK; i++ ) {
				String embeddedDocName =
						(String)allEmbeddedDocsOfTopLevelDoc.elementAt(i);
				if( embeddedDocName.equals(eventBuildName) ) {
					isOK = true;
				}
			}
		}
		// filter through Timestamp
		String timeStamp = bhce.getTimeStamp();
		if( timeStamp == null || timeStamp.trim().equals("") ) {
			isOK = false;
		}
		return isOK;
	}

	/** Handles a build history change event on the event thread. */
	@Override
	public void
	buildHistoryChanged(final BuildHistoryChangeEvent bhce) {
		setDataDirty(true);
		// The event is queued to the event thread, so events are processed one at a time in the
		// order they arrive. The timestamp checks in setBuildHistoryState and setPhaseHistoryState
		// keep an older event from overwriting a newer one. The dirty flag is set on the calling
		// thread, even for events that filterEvent later rejects.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void
			run() {
				if( !filterEvent(bhce) ) {
					return; // ignore
				}
				// Type "B" updates a build row. Any other type is handled as a task event.
				if( bhce.getType().equals("B") ) {
					setBuildHistoryState(bhce.getBuildHistoryKey(),
							bhce.getTimeStamp(),
							bhce.getMode());
				} else {
					setPhaseHistoryState(bhce.getBuildHistoryKey(),
							bhce.getTimeStamp(),
							bhce.getTaskName(),
							bhce.getTaskDBKey(),
							bhce.getMode());
				}
			}
		});
	}

	/** Returns -1 if it does not exist. */
	private int
	getRowWithBuildHistoryKey(int key) {
		// Linear scan by database key; the first match wins. Rows whose object is null are
		// skipped.
		for( int i = 0; i < buildHistoryTable_.getRowCount(); i++ ) {
			if( getBuildHistory(i) != null ) {
				if( key == getBuildHistory(i).getDatabaseKey() ) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Returns -1 if it does not exist. */
	private int
	getRowWithTaskHistoryKey(int key) {
		for( int i = 0; i < phaseHistoryTable_.getRowCount(); i++ ) {
			if( getPhaseHistory(i) != null ) {
				if( getPhaseHistory(i).getDatabaseKey() == key ) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Returns the first row with the given task name, or -1 if it does not
		exist. */
	private int
	getRowWithTaskName(String name) {
		// setPhaseHistoryState searches by name first, because entries added for tasks with no
		// history do not yet have a real key.
		for( int i = 0; i < phaseHistoryTable_.getRowCount(); i++ ) {
			if( getPhaseHistory(i) != null ) {
				if( name.equals(getPhaseHistory(i).getTaskName()) ) {
					return i;
				}
			}
		}
		return -1;
	}

	/** @param timeStamp Timestamp in String format.
	 */
	public void
	setBuildHistoryState(int bhKey, String timeStamp, int mode) {
		int row = getRowWithBuildHistoryKey(bhKey);
		// The task table is reloaded for the selected build before any check, so even an event for
		// a build that is not shown refreshes the tasks.
		retrieveTaskHistory();
		if( row == -1 ) {
			return;
		}
		Date currentDate = DateConversion.dateFromDBTimestamp(timeStamp);
		String previousBuildTimeStamp =
				(String)buildUpdateTimeStamps_.get(new Integer(bhKey));
		// With no earlier event for this key, an empty string is parsed instead. If that gives
		// null, the update is applied without comparing times.
		Date previousDate =
				DateConversion.dateFromDBTimestamp(previousBuildTimeStamp == null
				? "" : previousBuildTimeStamp);
		currentTimestamp = new Timestamp(currentDate.getTime());
		// Nanos are zeroed on both times, so two events within the same second compare as equal
		// and the later one is applied. Example: 10:00:05.700 applied earlier and 10:00:05.200
		// arriving now both become 10:00:05, and not before means apply.
		currentTimestamp.setNanos(0);
		if( previousDate != null ) {
			previousTimestamp = new Timestamp(previousDate.getTime());
			previousTimestamp.setNanos(0);
		}
		// Mode 1 writes the event time into BUILD_UPDATED_ON_COL even when the event is older than
		// the last one applied.
		if( mode == 1 ) {
			buildHistoryTable_.setValueAt(DateConversion.getTimestamp(
					currentDate, timeZone_), row,
					BUILD_UPDATED_ON_COL);
		}
		// ignore events that are older than the last one applied
		if( previousDate == null || !currentTimestamp.before(previousTimestamp) ) {
			// Column 2 gets the mode as text; isValidDeletionSelection and
			// checkForActiveBuildDeletionAttempt read the same column to detect running builds.
			// Column 4 gets the formatted time, and the map then records this raw timestamp for
			// the key.
			buildHistoryTable_.setValueAt(CommonParameters.getBuildModeString(
					mode),
					row, 2);
			buildHistoryTable_.setValueAt(DateConversion.getTimestamp(
					currentDate, timeZone_), row,
					4);
			buildUpdateTimeStamps_.put(new Integer(bhKey), timeStamp);
		}
		setButtonState();
		buildHistoryTable_.revalidate();
		buildHistoryTable_.repaint();
	}

	/** @param timeStamp Timestamp in String format.
	 */
	public void
	setPhaseHistoryState(int bhKey, String timeStamp, String taskName,
			int thKey, int mode) {
		// Finds the task by name first. An unknown name causes a full task reload instead of an
		// update.
		int row = getRowWithTaskName(taskName);
		if( row == -1 ) {
			retrieveTaskHistory();
			return;
		}
		PhaseHistoryData phData = getPhaseHistory(row);
		// A row with a real key (not -1) is found again by the event's task key, so the update
		// goes to that exact history entry. A -1 row adopts the event's key.
		if( phData.getDatabaseKey() != -1 ) {
			row = getRowWithTaskHistoryKey(thKey);
			if( row == -1 ) {
				retrieveTaskHistory();
				return;
			}
			phData = getPhaseHistory(row);
		} else {
			phData.setDatabaseKey(thKey);
		}
		Date currentDate = DateConversion.dateFromDBTimestamp(timeStamp);
		// Compares against the single last task timestamp, so an event for one task is checked
		// against the last applied event of any task.
		Date previousDate =
				DateConversion.dateFromDBTimestamp(previousTaskUpdateTimeStamp_);
		currentTimestamp = new Timestamp(currentDate.getTime());
		currentTimestamp.setNanos(0);
		setButtonState();
		if( previousDate != null ) {
			previousTimestamp = new Timestamp(previousDate.getTime());
			previousTimestamp.setNanos(0);
		}
		// Mode 1 sets the start date on the data object whatever the age of the event.
		if( mode == 1 ) {
			phData.setStartedDate(timeStamp);
		}
		// ignore events that are older than the last one applied
		if( previousDate == null || !currentTimestamp.before(previousTimestamp) ) {
			phData.setMode(mode);
			// An empty status cell causes a reload before the update date is set.
			if( ((String)phaseHistoryTable_.getValueAt(row,
					TASK_STATUS_COL))
					.trim().equals("") ) {
				retrieveTaskHistory();
			}
			phData.setUpdatedDate(timeStamp);
			previousTaskUpdateTimeStamp_ = timeStamp;
		}
		// Every path that gets here ends with a reload. The task table is rebuilt from a new
		// server fetch, or emptied when not exactly one build is selected.
		retrieveTaskHistory();
	}

	private void
	deleteBuildHistory() {
		// Depends on rowsExemptFromDeletion_ having been filled by
		// checkForActiveBuildDeletionAttempt in the same action; the list is read here and then
		// emptied. Example: rows 0, 1 and 2 selected, row 1 running, user agreed; the keys of rows
		// 0 and 2 are sent.
		int[] rows = buildHistoryTable_.getSelectedRows();
		Vector keys = new Vector();
		for( int i = 0; i < rows.length; i++ ) {
			// Don't delete any of the exempt "History" entries.
			if( !rowsExemptFromDeletion_.contains(new Integer(rows[i])) ) {
				keys.addElement(new Integer(getBuildHistory(rows[i]).
						getDatabaseKey()));
			}
		}
		rowsExemptFromDeletion_.clear();
		try {
			// All keys go to the server in one call. On success the tables are reloaded; on
			// failure a dialog is shown and the rows stay.
			ServerAccess.getBuildManagerInterface().deleteBuildHistory(keys);
			clearTableSelections();
			displayBuildHistoryTable();
		} catch( Exception e ) {
			MessageBox.showErrorMessage(BuildController.getInstance()
					.getMainFrame(),
					"Exception",
					"Exception while attempting to delete build history entry.", e);
		}
	}

	@Override
	public void
	selectedDocumentChanged(DocumentChangeEvent e) {
	}

	/** Records whether the selected document may be executed, which decides
		whether history entries may be deleted. */
	@Override
	public void
	selectedDocumentAuthorityChanged(boolean isExecutable) {
		// Only stored here; the buttons change at the next setButtonState.
		canDeleteEntries_ = isExecutable;
	}

	/** Removes the EMS listener and closes all log windows opened by this
		panel. */
	public void
	cleanup() {
		finishEmsRegistration();
		windowPool_.close();
	}

	/** Unregisters this panel from EMS events. Unlike cleanup(), the log
		windows stay open. */
	public void
	finishEmsRegistration() {
		try {
			EmsEventMonitor.getInstance().removeEventListener(this);
			// The flag is cleared only if removal succeeds, so after a failed removal setActive
			// and clearData still treat the panel as registered.
			emsRegistered_ = false;
		} catch( EmsEventMonitorException e ) {
			MessageBox.showErrorMessage(
					BuildController.getInstance().getMainFrame(),
					"EmsEventMonitorException",
					"EmsEventMonitorException while attempting to remove EmsEventMonitor listener.",
					e);
		}
	}

	/** Handles all button and menu events. */
	class ButtonActionListener
			implements ActionListener {
		/**
		 * Private constructor; the buttonActionListener field holds the one instance.
		 */
		private
		ButtonActionListener() {
		}

		@Override
		public void
		actionPerformed(ActionEvent event) {
			Vector definitions = new Vector();
			try {
				/** View build history. */
				if( event.getActionCommand().equals("View Build History") ) {
					// Viewing a log runs on a new thread, so the server fetch in
					// showBuildHistoryLog does not hold up the event thread.
					Thread t = new Thread() { // background thread
						@Override
						public void
						run() {
							BuildController.getInstance().getMainFrame().
									getCursorControl().set(CursorControl.WAIT);
							showBuildHistoryLog();
							BuildController.getInstance().getMainFrame().
									getCursorControl().set(CursorControl.READY);
						}
					};
					t.start();
					return;
				}
				/** View archived build data. */
				if( event.getActionCommand().equals("View Archived Build Data") ) {
					// Both ids are read on the event thread before the worker starts. The controls
					// that send this command are enabled only with exactly one build row selected
					// (setButtonState).
					final int buildId =
							BuildController.getInstance().getBuildListTree().
							getSelectedDocumentId();
					final int pid = getSelectedBuildHistory().getDatabaseKey();
					Thread viewInfoThread = new Thread() { // background thread
						@Override
						public void
						run() {
							BuildController.getInstance().showArchivedBuildData(
									buildId, pid);
						}
					};
					viewInfoThread.start();
					return;
				}
				/** View task history. */
				if( event.getActionCommand().equals("View Task History") ) {
					final BuildHistoryData buildData = getSelectedBuildHistory();
					final PhaseHistoryData phaseData = getSelectedPhaseHistory();
					// Tasks in mode 0 get a message instead of a log, the same as on double-click.
					if( buildData != null && phaseData != null ) {
						if( phaseData.getMode() == 0 ) {
							JOptionPane.showMessageDialog(BuildHistoryPanel.this,
									"This task has not started",
									"Information",
									JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						Thread t = new Thread() { // background thread
							@Override
							public void
							run() {
								BuildController.getInstance().getMainFrame().
										getCursorControl().set(CursorControl.WAIT);
								showTaskHistoryLog(buildData, phaseData);
								BuildController.getInstance().getMainFrame().
										getCursorControl().set(CursorControl.READY);
							}
						};
						t.start();
					}
					return;
				}
				/** View archived task data. */
				if( event.getActionCommand().equals("View Archived Task Data") ) {
					// The key is read before the worker thread starts, so a later change of
					// selection does not change which task is shown.
					final int taskHistoryKey =
							getSelectedPhaseHistory().getDatabaseKey();
					Thread viewInfoThread = new Thread() { // background thread
						@Override
						public void
						run() {
							BuildController.getInstance().showArchivedTaskData(
									taskHistoryKey);
						}
					};
					viewInfoThread.start();
					return;
				}
				/** Delete build history. */
				if( event.getActionCommand().equals("Delete Build History") ) {
					// Two guards come before the running-build check: an empty history and an
					// empty selection each get an information message.
					if( buildHistoryDataList_.size() == 0 ) {
						JOptionPane.showMessageDialog(BuildHistoryPanel.this,
								"Build History is empty ",
								"Information",
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					if( buildHistoryTable_.getSelectedRowCount() == 0 ) {
						JOptionPane.showMessageDialog(BuildHistoryPanel.this,
								"At least one row needs to be selected",
								"Information",
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					// See if the selection includes any currently active builds.
					if(checkForActiveBuildDeletionAttempt()) {
						if (rowsExemptFromDeletion_.size() == 0) {
							int
								SELECTION = JOptionPane.showConfirmDialog(
										BuildHistoryPanel.this,
										"Do you want to delete the selected Build Histor"
										+(buildHistoryTable_.getSelectedRowCount() == 1 ? "y" : "ies")
										+" ?", "Delete Build History", JOptionPane
										.YES_NO_OPTION);
							if( SELECTION == JOptionPane.NO_OPTION
									|| SELECTION == JOptionPane.CLOSED_OPTION ) {
								return;
							}
						}
						BuildController.getInstance().getMainFrame().
								getCursorControl().set(CursorControl.WAIT);
						// Deletion runs on the event thread. The task reload is queued after it,
						// so it sees the reloaded build table.
						deleteBuildHistory();
						BuildController.getInstance().getMainFrame().
								getCursorControl().set(CursorControl.READY);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void
							run() {
								retrieveTaskHistory();
							}
						});
					}
					return;
				}
			} finally {
				// The buttons are refreshed after every command, including those that return
				// early.
				setButtonState();
			}
		}
	}


	/** Returns TRUE if the selection in the BUILD-HISTORY-table contains
			at least one entry that is NOT an active build (which should never
			be deleted). */
	private boolean
	isValidDeletionSelection() {
		// Column 2 holds the status text written from the build mode; it is turned back into a
		// mode to test whether the build is running. Example: three rows, two running, gives
		// numActive 2, not 3, so the result is true.
		int[] selectedRows = buildHistoryTable_.getSelectedRows();
		if( selectedRows.length == 0 ) {
			return false;
		}
		// Count the number of the SELECTED rows which are ACTIVE:
		int numActive = 0;
		for(int i = 0; i < selectedRows.length; i++) {
			String status = (String) buildHistoryTable_.getValueAt(
					selectedRows[i],
					2);
			if (CommonParameters.isBuildRunning(CommonParameters.
					getBuildModeFromString(status))) {
				numActive++;
			}
			// If all selected rows are ACTIVE builds, return FALSE:
			if (numActive == selectedRows.length) {
				return false;
			}
		}
		// Otherwise return TRUE because at least one of the builds
		// is NOT an active build:
		return true;
	}

	/** Returns TRUE if it is fine to proceed with intended deletion. Only
		entries of builds that are not running may be deleted. */
	private boolean
	checkForActiveBuildDeletionAttempt() {
		// A new exempt list is made on every call, so deleteBuildHistory never sees rows from an
		// earlier attempt.
		rowsExemptFromDeletion_ = new Vector();
		int[] selectedRows = buildHistoryTable_.getSelectedRows();
		Vector activeIndices = new Vector();

		// Use the current Build-History status to determine which rows are active.
		for(int i = 0; i < selectedRows.length; i++) {
			String status = (String) buildHistoryTable_.getValueAt(
					selectedRows[i],
					2);
			if (CommonParameters.isBuildRunning(CommonParameters.
					getBuildModeFromString(status))) {
				activeIndices.addElement(new Integer(selectedRows[i]));
			}
		}

		int numActiveIndices = activeIndices.size();
		// When every selected row is running, a message is shown and false is returned, so nothing
		// is deleted.
		if( numActiveIndices == selectedRows.length && numActiveIndices > 0 ) {
			JOptionPane.showMessageDialog(this,
					"You cannot delete history entries\nfor active builds.",
					"Cannot Delete History Entries",
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		} else
		if( numActiveIndices > 0 ) {
			// When some rows are running, the user confirms deleting the rest. numOk counts those
			// rows; for example, 5 selected with 2 running gives 3.
			int numOk = selectedRows.length - activeIndices.size();
			int answer = JOptionPane.showConfirmDialog(this, StringUtilities.
					pluralizeAsNeeded(numActiveIndices,
					"A selected build history",
					numActiveIndices + " selected build histories")
					+ StringUtilities.pluralizeAsNeeded(numActiveIndices,
					" is for an active build",
					" are for active builds")
					+ " and cannot be deleted.\n"
					+ "Would you like to proceed with deletion"
					+ " of the "
					+ StringUtilities.pluralizeAsNeeded(numOk,
					"inactive build history?",
					numOk + " inactive build"
					+ " histories?"), "Attempted to Delete Active Build Histories",
					JOptionPane.YES_NO_OPTION);
			if( answer == JOptionPane.YES_OPTION ) {
				// The running rows become the exempt list that deleteBuildHistory reads.
				rowsExemptFromDeletion_ = activeIndices;
				return true;
			} else {
				return false;
			}
		} else { // no active builds selected for deletion. no need to warn--just delete.
			return true;
		}
	}

	public void
	showHelp(String topic) {
		BuildController buildController = BuildController.getInstance();
		CursorControl cursorControl =
				buildController.getMainFrame().getCursorControl();
		// The wait cursor is shown while the help manager opens the topic, then set back to READY
		// after it returns.
		cursorControl.set(CursorControl.WAIT);
		buildController.getHelpManager().showHelp(topic);
		cursorControl.set(CursorControl.READY);
	}

}
