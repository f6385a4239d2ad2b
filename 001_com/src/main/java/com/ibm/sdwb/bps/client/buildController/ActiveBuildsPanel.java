/*
 * Shows the active runs of the document selected in the build list tree and lets the user view,
 * stop, pause or resume them. Button enablement is recomputed from the table's selection whenever
 * the selection or the model data changes, using the model's pid lists for each action. Stop,
 * pause and resume run on ThreadPool workers. Each one sets busy_ and notifies
 * BuildActionListeners, shows the wait cursor, and sends one remote call per eligible pid. It then
 * restores the cursor and notifies the listeners again. While busy_ is set, selection and data
 * changes leave the buttons as they are.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Shows a list of presently active builds and lets the controller stop, pause or resume them.
 **/

public class ActiveBuildsPanel extends JPanel
{
  public static final String HELP_TOPIC = "Execution: Active Builds";
  public static final String PANEL_TITLE = "Active Builds";

  private ActiveBuildsTable activeBuildsTable_;
  /**
   * Created when the field is initialized, so setupGui can hand it to the table and register
   * listeners on it.
   */
  private ActiveBuildsTableModel tableModel_ = new ActiveBuildsTableModel();

  private JButton viewInfoButton_;
  private JButton stopButton_;
  private JButton pauseButton_;
  private JButton resumeButton_;
  private JButton helpButton_;

  // Button titles
  private static final String VIEW_INFO_BUTTON_TEXT = "View Info";
  private static final String STOP_BUTTON_TEXT = "Stop";
  private static final String PAUSE_BUTTON_TEXT = "Pause";
  private static final String RESUME_BUTTON_TEXT = "Resume";

  /**
   * Listeners told when a stop, pause or resume starts and ends. The vector is created at the end
   * of the constructor, after the GUI and the actions exist.
   */
  private Vector buildActionListeners_;
  /**
   * True between notifyBuildActionBegun and notifyBuildActionEnded. It is volatile because worker
   * threads write it while listener callbacks read it in setButtonStatesToTableState.
   */
  private volatile boolean busy_;

  public ActiveBuildsPanel()
  {
	setupGui();
	defineActions();
	buildActionListeners_ = new Vector();
  }

  protected void setupGui()
  {
	setLayout(new BorderLayout());

	activeBuildsTable_ = new ActiveBuildsTable(tableModel_);
	activeBuildsTable_.addTableListener(
		new TableListener()
		{
		  // just update the button states to match recent selection changes
		  public void tableRowDoubleClicked(TableEvent te)
		  {
			setButtonStatesToTableState();
		  }
		  public void tableRowSelected(TableEvent te)
		  {
			setButtonStatesToTableState();
		  }
		  public void tableRowDeselected(TableEvent te)
		  {
			setButtonStatesToTableState();
		  }
		}
	);
	// The table listens to its own model so it sees data changes. The second listener re-derives
	// the button states after each change, because the pid lists for the current selection depend
	// on the data.
	tableModel_.addTableModelListener(activeBuildsTable_);
	tableModel_.addTableModelListener(
		new TableModelListener()
		{
		  public void tableChanged(TableModelEvent e)
		  {
			setButtonStatesToTableState();
		  }
		}
	);
	JScrollPane scrollPane = new JScrollPane(activeBuildsTable_);
	add(scrollPane, BorderLayout.CENTER);

	Box outerButtonBox = Box.createVerticalBox();
	outerButtonBox.add(Box.createVerticalStrut(6));
	Box buttonBox = Box.createHorizontalBox();

	viewInfoButton_ = SwingGuiFactory.createJButton(VIEW_INFO_BUTTON_TEXT);
	buttonBox.add(viewInfoButton_);
	buttonBox.add(Box.createHorizontalStrut(6));

	stopButton_ = SwingGuiFactory.createJButton(STOP_BUTTON_TEXT);
	buttonBox.add(stopButton_);
	buttonBox.add(Box.createHorizontalStrut(6));
	pauseButton_ = SwingGuiFactory.createJButton(PAUSE_BUTTON_TEXT);
	buttonBox.add(pauseButton_);
	buttonBox.add(Box.createHorizontalStrut(6));
	resumeButton_ = SwingGuiFactory.createJButton(RESUME_BUTTON_TEXT);
	buttonBox.add(resumeButton_);
	buttonBox.add(Box.createHorizontalStrut(6));
	helpButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON);
	buttonBox.add(helpButton_);
	helpButton_.addActionListener(
		new ActionListener()
		{
		  public void actionPerformed(ActionEvent ae)
		  {
			showHelp();
		  }
		}
	);

	buttonBox.add(Box.createHorizontalGlue());
	outerButtonBox.add(buttonBox);
	add(outerButtonBox, BorderLayout.SOUTH);

	// Sets the initial button states from the table's starting selection.
	setButtonStatesToTableState();
	setBorder(SwingGuiFactory.createTitledBorder(PANEL_TITLE));
  }

  protected void defineActions()
  {
	viewInfoButton_.addActionListener(new ViewInfoAction());
	stopButton_.addActionListener(new StopAction());
	pauseButton_.addActionListener(new PauseAction());
	resumeButton_.addActionListener(new ResumeAction());
  }

  public void refreshData()
  {
	// The table has rows only when a document is selected; otherwise it is emptied. After a
	// refresh, the buttons are set by whether the selected document is executable.
	if (BuildController.getInstance().getBuildListTree().isDocumentSelected())
	{
	  tableModel_.refreshData();
	  setComponentsAccordingToAuthority(BuildController.getInstance().getBuildListTree().isSelectedDocumentExecutable());
	}
	else
	{
	  tableModel_.clearData();
	}
  }

  public void setComponentsAccordingToAuthority(boolean isExecutable)
  {
	// Stop, Pause and Resume are disabled when the document is not executable or an action is
	// still running. Only otherwise are the buttons re-derived from the selection.
	// disableExecutionControls does not touch View Info.
	if (!(isExecutable && !busy_))
	{
	  disableExecutionControls();
	}
	else
	{
	  setButtonStatesToTableState();
	}
  }

  protected void setButtonStatesToTableState()
  {
	// Skipped while busy_ is set, so a running action keeps the controls as they were. View Info
	// needs exactly one stop-eligible pid: two such selected rows give a list of size 2, which
	// disables it while Stop stays enabled. Stop, Pause and Resume each need at least one pid
	// eligible for that action.
	if (!busy_)
	{
	  viewInfoButton_.setEnabled(activeBuildsTable_.getSelectedPidsForStop().size() == 1);
	  stopButton_.setEnabled(activeBuildsTable_.getSelectedPidsForStop().size() != 0);
	  pauseButton_.setEnabled(activeBuildsTable_.getSelectedPidsForPause().size() != 0);
	  resumeButton_.setEnabled(activeBuildsTable_.getSelectedPidsForResume().size() != 0);
	}
  }

  public void disableExecutionControls()
  {
	stopButton_.setEnabled(false);
	pauseButton_.setEnabled(false);
	resumeButton_.setEnabled(false);
  }

  public void reEnableExecutionControls()
  {
	setButtonStatesToTableState();
  }

  public void cleanup()
  {
	// Cleanup passes to the model by ending its EMS registration.
	tableModel_.finishEmsRegistration();
  }

  public void showHelp()
  {
	BuildController buildController = BuildController.getInstance();
	CursorControl cursorControl = buildController.getMainFrame().getCursorControl();
	// The wait cursor covers the help lookup and is set back to ready afterward.
	cursorControl.set(CursorControl.WAIT);
	buildController.getHelpManager().showHelp(HELP_TOPIC);
	cursorControl.set(CursorControl.READY);
  }

  public void addBuildActionListener(BuildActionListener listener)
  {
	buildActionListeners_.add(listener);
  }

  private void notifyBuildActionBegun()
  {
	busy_ = true;
	// busy_ is set before any listener runs. The loop walks a copy, so listeners added during a
	// callback do not disturb the iteration.
	Vector listeners = (Vector) buildActionListeners_.clone();
	for (int i = 0; i < listeners.size(); i++)
	{
	  ((BuildActionListener) listeners.get(i)).buildActionBegun();
	}
  }
  private void notifyBuildActionEnded()
  {
	// busy_ is cleared first, so a listener that calls reEnableExecutionControls gets the buttons
	// re-derived instead of skipped.
	busy_ = false;
	Vector listeners = (Vector) buildActionListeners_.clone();
	for (int i = 0; i < listeners.size(); i++)
	{
	  ((BuildActionListener) listeners.get(i)).buildActionEnded();
	}
  }

  protected class ViewInfoAction implements ActionListener
  {
	public void actionPerformed(ActionEvent ae)
	{
	  // Reads the selection on the calling thread and fixes the build id and pid in finals before
	  // a worker shows the archived data. Any pid count other than one does nothing.
	  Vector pids = activeBuildsTable_.getSelectedPidsForStop();
	  if (pids.size() != 1)
	  {
		return;
	  }
	  final int buildId = BuildController.getInstance().getBuildListTree().getSelectedDocumentId();
	  final int pid = ((Integer) pids.elementAt(0)).intValue();
	  ThreadPool.performWork(
		new Runnable()
		{
		  public void run()
		  {
			BuildController.getInstance().showArchivedBuildData(buildId, pid);
		  }
		}
	  );
	}
  }

  protected class StopAction implements ActionListener
  {
	public void actionPerformed(ActionEvent ae)
	{
	  ThreadPool.performWork(
		new Runnable()
		{
		  public void run()
		  {
			// The panel is marked busy first, so the selection read below and the remote calls
			// happen while selection changes leave the buttons alone.
			ActiveBuildsPanel.this.notifyBuildActionBegun();

			BuildControllerFrame mainFrame = BuildController.getInstance().getMainFrame();
			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.WAIT);
			}

			// The selection is read on the worker thread after busy_ is set. An empty list
			// restores the cursor and ends the action without a server call.
			Vector pids = activeBuildsTable_.getSelectedPidsForStop();
			if (pids.size() == 0)
			{
			  if (mainFrame != null)
			  {
				mainFrame.getCursorControl().set(CursorControl.READY);
			  }
			  ActiveBuildsPanel.this.notifyBuildActionEnded();
			  return;
			}
			for (int i = 0; i < pids.size(); i++)
			{
			  // The tree is fetched for each pid, and the pid is skipped if the tree is null. Each
			  // call names the run by the selected document's name and id plus the pid.
			  BuildListTree tree = BuildController.getInstance().getBuildListTree();
			  if (tree != null)
			  {
				try
				{
				  ServerAccess.getBuildDocumentRunManagerInterface().stopBuild(
					new DocumentRunID(tree.getSelectedDocumentName(), tree.getSelectedDocumentId(), ((Integer) pids.elementAt(i)).intValue()));
				}
				catch (Exception e)
				{
				  // An exception for one pid is reported, and the loop goes on to the next pid.
				  if (mainFrame != null)
				  {
					MessageBox.showErrorMessage(mainFrame,
												"RemoteException",
												"RemoteException while attempting to stop the build.",
												e);
				  }
				}
			  }
			}

			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.READY);
			}
			// Ends the action on the normal path, so listeners then see busy_ as false.
			ActiveBuildsPanel.this.notifyBuildActionEnded();
		  }
		}
	  );
	}
  }

  protected class PauseAction implements ActionListener
  {
	public void actionPerformed(ActionEvent ae)
	{
	  ThreadPool.performWork(
		new Runnable()
		{
		  public void run()
		  {
			// Follows the same sequence as StopAction, using the pause-eligible pids and
			// pauseBuild.
			ActiveBuildsPanel.this.notifyBuildActionBegun();

			BuildControllerFrame mainFrame = BuildController.getInstance().getMainFrame();
			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.WAIT);
			}

			Vector pids = activeBuildsTable_.getSelectedPidsForPause();
			if (pids.size() == 0)
			{
			  if (mainFrame != null)
			  {
				mainFrame.getCursorControl().set(CursorControl.READY);
			  }
			  ActiveBuildsPanel.this.notifyBuildActionEnded();
			  return;
			}
			for (int i = 0; i < pids.size(); i++)
			{
			  BuildListTree tree = BuildController.getInstance().getBuildListTree();
			  if (tree != null)
			  {
				try
				{
				  ServerAccess.getBuildDocumentRunManagerInterface().pauseBuild(
					new DocumentRunID(tree.getSelectedDocumentName(), tree.getSelectedDocumentId(), ((Integer) pids.elementAt(i)).intValue()));
				}
				catch (RemoteException re)
				{
				  // Only RemoteException is caught for each pid here; after reporting it, the loop
				  // goes on.
				  if (mainFrame != null)
				  {
					MessageBox.showErrorMessage(mainFrame,
												"RemoteException",
												"RemoteException while attempting to pause the build.",
												re);
				  }
				}
			  }
			}

			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.READY);
			}
			ActiveBuildsPanel.this.notifyBuildActionEnded();
		  }
		}
	  );
	}
  }

  protected class ResumeAction implements ActionListener
  {
	public void actionPerformed(ActionEvent ae)
	{
	  ThreadPool.performWork(
		new Runnable()
		{
		  public void run()
		  {
			// Follows the same sequence as StopAction, using the resume-eligible pids and
			// resumeBuild.
			ActiveBuildsPanel.this.notifyBuildActionBegun();

			BuildControllerFrame mainFrame = BuildController.getInstance().getMainFrame();
			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.WAIT);
			}

			Vector pids = activeBuildsTable_.getSelectedPidsForResume();
			if (pids.size() == 0)
			{
			  if (mainFrame != null)
			  {
				mainFrame.getCursorControl().set(CursorControl.READY);
			  }
			  ActiveBuildsPanel.this.notifyBuildActionEnded();
			  return;
			}
			for (int i = 0; i < pids.size(); i++)
			{
			  BuildListTree tree = BuildController.getInstance().getBuildListTree();
			  if (tree != null)
			  {
				try
				{
				  ServerAccess.getBuildDocumentRunManagerInterface().resumeBuild(
					new DocumentRunID(tree.getSelectedDocumentName(), tree.getSelectedDocumentId(), ((Integer) pids.elementAt(i)).intValue()));
				}
				catch (RemoteException re)
				{
				  // A RemoteException for one pid is reported, and the remaining pids are still
				  // tried.
				  if (mainFrame != null)
				  {
					MessageBox.showErrorMessage(mainFrame,
												"RemoteException",
												"RemoteException while attempting to resume the build.",
												re);
				  }
				}
			  }
			}

			if (mainFrame != null)
			{
			  mainFrame.getCursorControl().set(CursorControl.READY);
			}
			ActiveBuildsPanel.this.notifyBuildActionEnded();
		  }
		}
	  );
	}
  }
}
