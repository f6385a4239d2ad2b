/*
 * Lets the user start a run of the selected build document, either as a whole or from or for a
 * single task chosen in a combo box. The combo box is filled from the server with a "Build: name"
 * entry followed by "Task: name" entries for the document's build processor, and its selection
 * decides whether the two task radio buttons can be used. Pressing Start runs startBuild on a
 * ThreadPool worker, bracketed by a wait cursor and by notifications to the registered
 * BuildActionListeners. refreshData and setComponentsAccordingToAuthority set the controls from
 * the tree's current selection and the user's execute authority, and startBuild parses the
 * selected combo text again to pick the server call.
 */
package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.Sorting;
import COM.objectspace.jgl.VectorArray;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildStateException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.UnrecognizedDocumentNameException;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class BuildStartPanel extends JPanel
{
	public static final String HELP_TOPIC = "Execution: Build Start";
	public static final String PANEL_TITLE = "Build Start";

	private JButton startButton_;
	private JComboBox contextComboBox_;
	private JButton helpButton_;
	private JRadioButton startFromTaskOption_;
	private JRadioButton runOnlyTaskOption_;
	private JRadioButton deselectBothTaskOption_;
	/**
	 * Remembers which visible radio button the user chose last, so that choice can be restored
	 * when a task entry is selected again after the build entry cleared both.
	 */
	private JRadioButton lastSelected_;
	/**
	 * Created last in the constructor; it is read only by addBuildActionListener and by the two
	 * notify methods inside the Start runnable.
	 */
	private Vector buildActionListeners_;

	public BuildStartPanel()
	{
		setupGui();
		defineActions();
		buildActionListeners_ = new Vector();
	}

	protected void setupGui()
	{
		setLayout(new FlowLayout(FlowLayout.CENTER, 6, 6));

		startButton_ = SwingGuiFactory.createJButton("Start");
		startButton_.setVerticalAlignment(SwingConstants.TOP);
		Box startBox = Box.createVerticalBox();
		startBox.add(startButton_);
		startBox.add(Box.createVerticalGlue());
		Box mainBox = Box.createHorizontalBox();
		mainBox.add(startBox);
		mainBox.add(Box.createHorizontalStrut(12));
		Box taskBox = Box.createVerticalBox();
		contextComboBox_ = new JComboBox();
		taskBox.add(contextComboBox_);
		startFromTaskOption_ = new JRadioButton("Start From This Task");
		runOnlyTaskOption_ = new JRadioButton("Run Only This Task");
		// Put in the group but never added to a container, so it stays hidden; selecting it is how
		// the code clears both visible radio buttons, since a ButtonGroup otherwise keeps one
		// member selected once any has been chosen.
		deselectBothTaskOption_ = new JRadioButton();
		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(startFromTaskOption_);
		bGroup.add(runOnlyTaskOption_);
		bGroup.add(deselectBothTaskOption_);
		taskBox.add(Box.createVerticalStrut(6));
		taskBox.add(startFromTaskOption_);
		taskBox.add(runOnlyTaskOption_);

		// Disable the radio buttons until we can read the build document
		startFromTaskOption_.setEnabled(false);
		runOnlyTaskOption_.setEnabled(false);
		// Defaults to Start From This Task, which becomes the selected option the first time a
		// task entry is chosen.
		lastSelected_ = startFromTaskOption_;

		startFromTaskOption_.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Only selections are recorded, so the deselection fired when the hidden button is
				// chosen leaves lastSelected_ pointing at a visible button.
				if (e.getStateChange() == ItemEvent.SELECTED)
					lastSelected_ = startFromTaskOption_;
			}
		});

		runOnlyTaskOption_.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
					lastSelected_ = runOnlyTaskOption_;
			}
		});

		contextComboBox_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				String item = (String)contextComboBox_.getSelectedItem();
				if (item == null)
				{
					startFromTaskOption_.setEnabled(false);
					runOnlyTaskOption_.setEnabled(false);
				}
				else if (item.startsWith("Build"))
				{
					startFromTaskOption_.setEnabled(false);
					runOnlyTaskOption_.setEnabled(false);
					deselectBothTaskOption_.setSelected(true);
				}
				else
				{
					startFromTaskOption_.setEnabled(true);
					runOnlyTaskOption_.setEnabled(true);
					lastSelected_.setSelected(true);
				}
			}
		});

		mainBox.add(taskBox);
		mainBox.add(Box.createHorizontalStrut(12));

		Box helpBox = Box.createVerticalBox();
		helpButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON);
			helpButton_.setMnemonic('e');
			helpButton_.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					showHelp();
				}
			});
			helpBox.add(helpButton_);
			helpBox.add(Box.createVerticalGlue());
		mainBox.add(helpBox);
		add(mainBox);

		setBorder(SwingGuiFactory.createTitledBorder(PANEL_TITLE));
	}

	protected void defineActions()
	{
		startButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disabled at once so a second click cannot start another run while this one is
				// under way; this listener never re-enables it, reEnableExecutionControls sets it
				// again from the selected document's authority.
				startButton_.setEnabled(false);
				// The server call runs on a pool thread, so the event thread is not blocked while
				// the build is being started.
				ThreadPool.performWork(new Runnable()
				{
					public void run()
					{
						notifyBuildActionBegun();

						BuildControllerFrame bf = BuildController.getInstance().getMainFrame();
						CursorControl cursor = null;
						// The frame and its cursor control may be absent, so the cursor is changed
						// only when both exist; startBuild runs either way.
						if (bf != null)
							cursor = bf.getCursorControl();
						if (cursor != null)
							cursor.set(CursorControl.WAIT);

						startBuild();

						if (cursor != null)
							cursor.set(CursorControl.READY);

						// Sent after startBuild returns, including when it reported an error,
						// because startBuild catches its checked exceptions and shows them in a
						// message box.
						notifyBuildActionEnded();
					}
				});
			}
		});
	}

	public void refreshData()
	{
		if (BuildController.getInstance().getBuildListTree().isDocumentSelected())
		{
			// Repopulates the combo box from the server when the user may execute, or replaces its
			// contents with a message otherwise, and enables Start and the combo box to match.
			setComponentsAccordingToAuthority(BuildController.getInstance().getBuildListTree().isSelectedDocumentExecutable());

			// Gray out the radio buttons if the build entry is selected in the
			//   combo box (the radio buttons do not pertain to build-level execution).
			String item = (String)contextComboBox_.getSelectedItem();
			// Applies the same rule as the combo box listener to whatever entry is now selected,
			// so the radio buttons agree with it after a refresh.
			if (item == null || item.startsWith("Build"))
			{
				startFromTaskOption_.setEnabled(false);
				runOnlyTaskOption_.setEnabled(false);
				deselectBothTaskOption_.setSelected(true);
			}
			else
			{
				startFromTaskOption_.setEnabled(true);
				runOnlyTaskOption_.setEnabled(true);
				lastSelected_.setSelected(true);
			}
		}
		else
		{
			// With no selection the combo box shows a single message entry and every control is
			// disabled.
			clearComboBox("No Document Selected");
			contextComboBox_.setEnabled(false);
			startButton_.setEnabled(false);
			startFromTaskOption_.setEnabled(false);
			runOnlyTaskOption_.setEnabled(false);
			deselectBothTaskOption_.setSelected(true);
		}
	}

	public void setComponentsAccordingToAuthority(boolean isExecutable)
	{
		if (isExecutable)
			setComboBox(BuildController.getInstance().getBuildListTree().getSelectedDocumentName());
		else
			clearComboBox("You Do Not Have Execute Authority");

		startButton_.setEnabled(isExecutable);
		contextComboBox_.setEnabled(isExecutable);
	}

	protected void startBuild()
	{
		try
		{
			// Returns without starting anything if the controller has no tree.
			BuildListTree tree = BuildController.getInstance().getBuildListTree();
			if (tree == null)
			{
				return;
			}
			int buildId = tree.getSelectedDocumentId();
			String item = (String)contextComboBox_.getSelectedItem();
			// Null when the combo box holds no items, so nothing is started.
			if (item == null)
				return;
			Integer clientKey = BuildController.getInstance().getClientKey();
  			RuntimeVariableList runtimeVariables = BuildController.getInstance().getRuntimeVariables();
			CommonSPMap commonSPs = BuildController.getInstance().getCommonSPMap();

			// A build entry starts the whole document with a null task name.
			if (item.startsWith("Build"))
				ServerAccess.getBuildDocumentRunManagerInterface().startBuild(clientKey, buildId, null, runtimeVariables, commonSPs, 1);
			else
			{
				// Task entries have the form "Task: name", so skipping the colon and the space
				// after it yields the name; for "Task: compile" indexOf gives 4, the substring
				// starts at 6 and returns "compile".
				String task = item.substring(item.indexOf(":") + 2);
				// Start From This Task uses the six-argument call; any other radio state uses the
				// seven-argument call with true.
				if (startFromTaskOption_.isSelected())
					ServerAccess.getBuildDocumentRunManagerInterface().startBuild(clientKey, buildId, task, runtimeVariables, commonSPs, 1);
				else
					ServerAccess.getBuildDocumentRunManagerInterface().startBuild(clientKey, buildId, task, runtimeVariables, commonSPs, 1, true);
			}
		}
		catch (RemoteException re)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"Remote Exception while attempting to start the build.", re);
		}
		catch (BuildStateException bse)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"BuildStateException while attempting to start the build.", bse);
		}
		catch (BuildManagerException bme)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"BuildManagerException while attempting to start the build.", bme);
		}
		catch (SQLException sqle)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"SQL Exception while attempting to start the build.", sqle);
        	}
	}

	/**
	 * Replaces every entry with a single message entry, used when there is no document or no
	 * execute authority.
	 */
	protected void clearComboBox(String message)
	{
		contextComboBox_.removeAllItems();
		contextComboBox_.addItem(message);
	}


	protected void setComboBox(String docName)
	{
		if (contextComboBox_.getItemCount() > 0)
			contextComboBox_.removeAllItems();

		try
		{
			// A null or blank name leaves the combo box empty, which refreshData and the combo
			// listener treat as a null selection.
			if (docName == null || docName.trim().equals(""))
				return;

			// The build entry is added before any server call, so it remains the only entry if
			// retrieving the build info or the task names fails, or if the document has no build
			// processor name.
			contextComboBox_.addItem("Build: " + docName);

			BuildInfo buildInfo = ServerAccess.getBuildManagerInterface().retrieveBuildInfo
				(BuildController.getInstance().getClientKey(), docName);
			String procName = buildInfo.getBuildProcessorName();
			if (procName == null || procName.trim().equals(""))
				return;

			// Task names are looked up by the build processor's name, not by the document.
			Vector tasks = ServerAccess.getBuildManagerInterface().getTaskNamesOfBuildProc(procName);
			VectorArray vectoryArray = new VectorArray(tasks);
			// Sort the task names in descending order, then add them from the end
			// so the combo box lists them in ascending order.
			Sorting.sort(vectoryArray,
				new BinaryPredicate()
				{
					public boolean execute(Object first, Object second)
					{
						String s1 = (String)first;
						String s2 = (String)second;
						// String.compareTo is case-sensitive, so names starting with upper-case
						// letters come before lower-case ones in the final list, for example "Zip"
						// before "archive".
						return s1.compareTo(s2) > 0;
					}
				}
			);
			for (int i = tasks.size() - 1; i >= 0; i--)
			{
				contextComboBox_.addItem("Task: " + tasks.elementAt(i));
			}
			contextComboBox_.repaint();
		}
		catch (RemoteException e)
		{
			// Each handled failure is shown in a message box, and the combo box keeps whatever
			// entries were added before it.
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"A RemoteException occurred while\nattempting to retrieve list of tasks",
										e);
		}
		catch (SQLException sqle)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"A SQLException occurred while\nattempting to retrieve list of tasks",
										sqle);
		}
		catch (UnrecognizedDocumentNameException ure)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"BPS did not recognize a given\ndocument name",
										ure);
		}
		catch (BuildManagerSecurityException bmse)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception",
										"A Security violation was detected\n",
										bmse);
		}
	}

	public void showHelp()
	{
		BuildController buildController = BuildController.getInstance();
		CursorControl cursorControl = buildController.getMainFrame().getCursorControl();
		cursorControl.set(CursorControl.WAIT);

		// The wait cursor spans only the help manager call for HELP_TOPIC.
		buildController.getHelpManager().showHelp(HELP_TOPIC);

		cursorControl.set(CursorControl.READY);
	}

	public void disableExecutionControls()
	{
		startButton_.setEnabled(false);
	}

	public void reEnableExecutionControls()
	{
		// Sets Start from the tree's execute authority for the selected document rather than
		// simply enabling it, so a user without authority keeps it disabled; nothing changes if
		// there is no tree.
		BuildListTree tree = BuildController.getInstance().getBuildListTree();
		if (tree != null)
			startButton_.setEnabled(tree.isSelectedDocumentExecutable());
	}

	public void addBuildActionListener(BuildActionListener listener)
	{
		buildActionListeners_.add(listener);
	}

	private void notifyBuildActionBegun()
	{
		// Iterates over a shallow copy, so a listener added during notification does not change
		// this loop.
		Vector listeners = (Vector) buildActionListeners_.clone();
		for (int i=0; i<listeners.size(); i++)
			((BuildActionListener)listeners.get(i)).buildActionBegun();
	}

	private void notifyBuildActionEnded()
	{
		// Uses the same copy-then-notify pattern as notifyBuildActionBegun.
		Vector listeners = (Vector) buildActionListeners_.clone();
		for (int i=0; i<listeners.size(); i++)
			((BuildActionListener)listeners.get(i)).buildActionEnded();
	}
}
