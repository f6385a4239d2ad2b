/*
 * Shows and edits the build schedule of the document selected in the build list tree, keeping an
 * embedded ScheduleJPanel in step with the build manager on the server. A selection change marks
 * the data dirty and, when the panel must refresh, reloads the schedule or clears it when nothing
 * is selected. Any schedule-panel action other than help saves the schedule to the server and then
 * reloads it, with lastSaveSucceeded_ carrying the save's outcome to the listener that reads it
 * right after. The panel registers with the EMS event monitor when constructed, unregisters in
 * cleanup, and reloads the schedule when a build-start event names the selected document.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildStartEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildStartEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.Schedule;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.ScheduleJPanel;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;

public class BuildSchedulePanel extends BuildControllerPanel
								implements BuildStartEventListener
{
	public static final String HELP_TOPIC = "Scheduling";

	private ScheduleJPanel schedulePanel_;
	/**
	 * Set false at the start of each save and true only after the server call and the clearing of
	 * both entry lists finish, so the action listener can tell whether to reload from the server.
	 */
	private boolean lastSaveSucceeded_;

	/**
	 * Order matters: the schedule panel must exist before setupGui adds it and addListeners hooks
	 * it, and the last two calls leave the panel read-only and not dirty until the first selection
	 * arrives.
	 */
	public BuildSchedulePanel()
	{
		schedulePanel_ = new ScheduleJPanel();
		schedulePanel_.setHelpManager(BuildController.getInstance().getHelpManager());

		setupGui();
		initialize();
		addListeners();

		setEditable(false);
		setDataDirty(false);
	}

	public void setupGui()
	{
		setLayout(new BorderLayout());
		setBorder(SwingGuiFactory.createEmptyBorder());
		schedulePanel_.setParentFrame(BuildController.getInstance().getMainFrame());
		add(schedulePanel_, BorderLayout.CENTER);
	}

	public void refreshData()
	{
		// Does nothing while the data is clean, so repeated refreshes make no server call;
		// editability is recomputed only when a document is selected, because
		// getServerScheduleData handles the no-selection case itself.
		if (isDataDirty())
		{
			if (BuildController.getInstance().getBuildListTree().isDocumentSelected())
				setEditable(BuildController.getInstance().getBuildListTree().isSelectedDocumentExecutable());
			getServerScheduleData();
			setDataDirty(false);
		}
	}

  public void initialize()
  {
    registerForEmsEvents();
  }

  public void valueChanged(BuildSelectionEvent bse)
  {
    // The flag is set before the mustRefreshData check, so a selection change that is not reloaded
    // now is still reloaded by a later refreshData call.
    setDataDirty(true);
    if (mustRefreshData())
    {
      CursorControl cursorControl = BuildController.getInstance().getMainFrame().getCursorControl();
      cursorControl.set(CursorControl.WAIT);
      if (BuildController.getInstance().getBuildListTree().isDocumentSelected())
      {
        setEditable(BuildController.getInstance().getBuildListTree().isSelectedDocumentExecutable());
        // refreshData sees the dirty flag set above, fetches the schedule and then clears the
        // flag.
        refreshData();
      }
      else
      {
        setEditable(false);
        clearSchedulePanel();
        // With no document there is nothing to fetch, so the flag is cleared here directly.
        setDataDirty(false);
      }
      cursorControl.set(CursorControl.READY);
    }
  }

	private void addListeners()
	{
		schedulePanel_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Only the help command is handled separately; every other action command from the
				// schedule panel triggers a save followed by a reload.
				if (ae.getActionCommand().equals("Schedule Help"))
					showHelp();
				else
				{
					CursorControl cursorControl = BuildController.getInstance().getMainFrame().getCursorControl();
					cursorControl.set(CursorControl.WAIT);

					// Writes first, then reads back only if the write succeeded, so the panel shows
					// what the server now holds for the selected document; after a failed write it
					// shows the unsaved schedule again.
					setServerScheduleData();
					if (lastSaveSucceeded_)
						getServerScheduleData();
					else
						schedulePanel_.setSchedule(schedulePanel_.getSchedule());

					cursorControl.set(CursorControl.READY);
				}
			}
		});
	}

	public void setEditable(boolean editable)
	{
		schedulePanel_.setEditable(editable);
	}

	public void clearSchedulePanel()
	{
		schedulePanel_.setSchedule(new Schedule());
	}

	/**
	 * Loads the selected document's schedule by fetching its BuildInfo with the client key; on any
	 * of the three handled errors a message box is shown and the panel keeps the schedule it
	 * already had.
	 */
	public void getServerScheduleData()
	{
		// This return comes before the try, so the finally block's setButtonStates is not called
		// in the no-selection case.
		if (!BuildController.getInstance().getBuildListTree().isDocumentSelected())
		{
			setEditable(false);
			clearSchedulePanel();
			return;
		}

		try
		{
			BuildInfo buildInfo = ServerAccess.getBuildManagerInterface().retrieveBuildInfo
				(BuildController.getInstance().getClientKey(), BuildController.getInstance().getBuildListTree().getSelectedDocumentId());
			schedulePanel_.setSchedule(buildInfo.getSchedule());
		}
		catch (RemoteException re)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "RemoteException",
										"RemoteException while attempting to retrieve schedule.", re);
		}
		catch (BuildManagerSecurityException bmse)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "SecurityException",
										"SecurityException while attempting to retrieve schedule.", bmse);
		}
		catch (SQLException sqle)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "SQLException",
										"SQLException while attempting to retrieve schedule.", sqle);
		}
		finally
		{
			// Runs after both success and a handled failure, so the panel's buttons match whatever
			// schedule it now shows.
			schedulePanel_.setButtonStates();
		}
	}

	public void setServerScheduleData()
	{
		// Cleared first so that every exception path below leaves it false.
		lastSaveSucceeded_ = false;
		try
		{
			// Sends the whole Schedule held by the panel, including its deleted and overwritten
			// entry lists.
			ServerAccess.getBuildManagerInterface().setScheduleData(BuildController.getInstance().getClientKey(),
			                                                        BuildController.getInstance().getBuildListTree().getSelectedDocumentId(),
																	schedulePanel_.getSchedule());
			// Once the schedule has been successfully updated, clear both the deleted and the overwritten lists.
			schedulePanel_.getSchedule().getDeletedEntries().clear();
			schedulePanel_.getSchedule().getOverwrittenEntries().clear();
			// Reached only if setScheduleData returned normally; after a failure the deleted and
			// overwritten lists stay on the schedule.
			lastSaveSucceeded_ = true;
		}
		catch (RemoteException re)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "RemoteException",
										"RemoteException while attempting to set schedule.", re);
		}
		catch (BuildManagerSecurityException bmse)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "SecurityException",
										"SecurityException while attempting to set schedule.", bmse);
		}
		catch (DatabaseException de)
		{
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
					"Database Exception", "Database Exception while attempting to retrieve schedule." ,de);
		}
	}

	public void showHelp()
	{
		CursorControl cursorControl = BuildController.getInstance().getMainFrame().getCursorControl();
		cursorControl.set(CursorControl.WAIT);

		BuildController.getInstance().getHelpManager().showHelp(HELP_TOPIC);

		cursorControl.set(CursorControl.READY);
	}

  public void selectedDocumentAuthorityChanged(boolean isExecutable)
  {
    setEditable(isExecutable);
  }

  public void cleanup()
  {
    finishEmsRegistration();
  }

  public void selectedDocumentChanged(DocumentChangeEvent e)
  {
  }

  /**
   * Reloads only when the started build's number equals the selected document's id; events for
   * other documents are ignored.
   */
  public void buildStarted(BuildStartEvent e)
  {
    if (BuildController.getInstance().getBuildListTree().getSelectedDocumentId() == e.getBuildNum())
      getServerScheduleData();
  }

  public void registerForEmsEvents()
  {
    try
    {
      // Registers this panel with the monitor singleton; finishEmsRegistration, called from
      // cleanup, removes it again.
      EmsEventMonitor.getInstance().addEventListener(this, 6);
    }
    catch (EmsEventMonitorException e)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
			"Exception", "EmsEventMonitorException while attempting to register for EMS events.", e);
    }
  }

  public void finishEmsRegistration()
  {
    try
    {
      EmsEventMonitor.getInstance().removeEventListener(this);
    }
    catch (EmsEventMonitorException e)
    {
		MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
			"Exception", "EmsEventMonitorException while attempting to un-subscribe from EMS events.", e);
    } 
  }
}
