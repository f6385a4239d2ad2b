/*
 * Table view of the active builds model that allows multiple row selection and turns the selected
 * rows into the pids eligible for stop, pause or resume by asking the model. It also sets the
 * model active while the table is shown and inactive while it is hidden.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.SortableJTable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;

public class ActiveBuildsTable extends SortableJTable
{
  private ActiveBuildsTableModel tableModel_;
  public ActiveBuildsTable(ActiveBuildsTableModel tableModel)
  {
	super(tableModel);
	setupGui();
  }

  public void setupGui()
  {
	// Preferred widths are set only for columns 1 and 2; the other columns keep the table's
	// default sizing.
	int PID_COLUMN_WIDTH = 10;
	int STARTED_BY_COLUMN_WIDTH = 16;
	setShowGrid(false);
	setColumnSelectionAllowed(false);
	// Multiple intervals let one action apply to several builds at once, and columns cannot be
	// selected.
	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	getColumnModel().getColumn(1).setPreferredWidth(PID_COLUMN_WIDTH);
	getColumnModel().getColumn(2).setPreferredWidth(STARTED_BY_COLUMN_WIDTH);
	addComponentListener(
		new ComponentAdapter()
		{
		  // Ties the model's active state to the table's visibility.
		  public void componentShown(ComponentEvent e)
		  {
			((ActiveBuildsTableModel) getModel()).setActive(true);
		  }
		  public void componentHidden(ComponentEvent e)
		  {
			((ActiveBuildsTableModel) getModel()).setActive(false);
		  }
		}
	);
  }

  public Vector getSelectedPidsForStop()
  {
	// Passes the selected row indices straight to the model, which picks the pids valid for stop.
	return ((ActiveBuildsTableModel) getModel()).getPidsForStop(getSelectedRows());
  }

  public Vector getSelectedPidsForPause()
  {
	return ((ActiveBuildsTableModel) getModel()).getPidsForPause(getSelectedRows());
  }

  public Vector getSelectedPidsForResume()
  {
	return ((ActiveBuildsTableModel) getModel()).getPidsForResume(getSelectedRows());
  }
}
