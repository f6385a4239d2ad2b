package com.ibm.sdwb.bps.util.gui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A specific JTable component that can setup sortable accessing the
 * SortableTableModel.
 */

public class SortableJTable extends JTable {

	private Vector tableListeners_;

	private JPopupMenu popupMenu_;

	/*
	 * sortingDirections_[] keeps the current sorting direction of each column.
	 * true means ascending order.
	 */
	boolean[] sortingDirections_;

	public SortableJTable(TableModel dm) {
		super(dm);
		initialize();
	}

	public SortableJTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		initialize();
	}

	public SortableJTable(TableModel dm, TableColumnModel cm,
			ListSelectionModel sm) {
		super(dm, cm, sm);
		initialize();
	}

	private void initialize() {
		tableListeners_ = new Vector();
		setTableSortable();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Single clicks and popup triggers are ignored. tableClicked runs for any
				// multi-click, but tableDoubleClicked runs only for exactly two.
				if (e.isPopupTrigger() || e.getClickCount() <= 1) {
					return;
				}
				tableClicked();
				if (e.getClickCount() == 2) {
					tableDoubleClicked();
				}
			}
		});
		getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Deferred to the event queue, so the selection is read when the task
						// runs, not when the event fired. It fires for every selection event,
						// including adjusting ones.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								TableEvent te = new TableEvent(
										SortableJTable.this);
								if (SortableJTable.this.isRowSelected()) {
									fireTableRowSelected(te);
								} else {
									fireTableRowDeselected(te);
								}
							}
						});
					}
				});
		// Sized once from the column count at construction; every column starts ascending.
		sortingDirections_ = new boolean[getColumnCount()];
		for (int i = 0; i < getColumnCount(); i++) {
			sortingDirections_[i] = true;
		}
	}

	/**
	 * Process mouse events for this table
	 */
	protected void processMouseEvent(MouseEvent e) {
		// Create popup menu
		if (e.isPopupTrigger()) {
			// Popup triggers never reach JTable's own handling, which is why showPopupMenu sets
			// the selection itself.
			this.showPopupMenu(e.getX(), e.getY());
		} else {
			super.processMouseEvent(e);
		}
	}

	/**
	 * Show the popup menu for this JTable
	 * 
	 * @param x
	 *            The x coordinate to show the popup menu at
	 * @param y
	 *            The y coordinate to show the popup menu at
	 */
	public void showPopupMenu(int x, int y) {
		// Without a popup menu, popup-trigger clicks are swallowed and do nothing.
		if (popupMenu_ == null) {
			return;
		}
		if (getRowCount() > 0) {
			// The selection is cleared first, so right-clicking empty space leaves no row
			// selected.
			removeRowSelectionInterval(0, getRowCount() - 1);
			int row = rowAtPoint(new Point(x, y));
			if (row != -1) {
				setRowSelectionInterval(row, row);
			}
		}
		tableClicked();
		popupMenu_.show(this, x, y);
	}

	public void addTableListener(TableListener tl) {
		tableListeners_.addElement(tl);
	}

	public void removeTableListener(TableListener tl) {
		tableListeners_.removeElement(tl);
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		popupMenu_ = popupMenu;
	}

	/**
	 * Structure the contents of this object into a sortable table. This
	 * requires the TableModel of this object to be a SortableTableModel and the
	 * table header a MouseListener
	 */
	private void setTableSortable() {
		// Make sure we have a sortable model
		if (!(getModel() instanceof SortableTableModel)) {
			return;
		}
		getModel().addTableModelListener(this);
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 1) {
					return;
				}
				// Get the column that is sorted
				JTable table = SortableJTable.this;
				int index = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (index == -1) {
					return;
				}
				// Directions are indexed by model column, so the view index is converted in case
				// columns were reordered.
				index = table.convertColumnIndexToModel(index);
				// The current direction is used for this sort and then flipped. The first click
				// sorts ascending, the next descending.
				boolean direction = sortingDirections_[index];
				sortingDirections_[index] = !direction;
				int selectedRowIndex = ((SortableTableModel) table.getModel())
						.sortColumn(index, direction, getSelectedRow());
				if (selectedRowIndex != -1) {
					// The selection is restored at the selected row's position after the sort.
					setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
				}
			}
		});
	}

	protected void tableClicked() {
	}

	protected void tableDoubleClicked() {
		TableEvent te = new TableEvent(this);
		if (getSelectedRowCount() == 1) {
			fireTableRowDoubleClicked(te);
		}
	}

	public void addRow(Vector rowData) {
		if (getModel() instanceof DataTableModel) {
			((DataTableModel) getModel()).addRow(rowData);
			tableClicked();
		}
	}

	public void replaceRow(Vector rowData, int row) {
		if (getModel() instanceof DataTableModel) {
			((DataTableModel) getModel()).replaceRow(rowData, row);
			tableClicked();
		}
	}

	public void removeRow(int row) {
		if (getModel() instanceof DataTableModel) {
			((DataTableModel) getModel()).removeRow(row);
			tableClicked();
		}
	}

	public void setValueAt(java.lang.Object aValue, int row, int col) {
		// The model is editable only for the duration of this call and is switched back off
		// afterwards.
		if (getModel() instanceof DataTableModel) {
			((DataTableModel) getModel()).setCellEditable(true);
		}
		super.setValueAt(aValue, row, col);
		if (getModel() instanceof DataTableModel) {
			((DataTableModel) getModel()).setCellEditable(false);
		}
	}

	/**
	 * Get the object contained by this JTable representing the currently
	 * selected row.
	 * 
	 * @return The Object contained by this JTable representing the currently
	 *         selected row
	 */
	public Object getSelectedObject() {
		// There must be only one row selected for this to work
		if (this.getSelectedRowCount() != 1) {
			return null;
		}
		Object obj = null;
		// Any failure reading the extra column yields null.
		try {
			// The row object is kept in the model column after the displayed ones
			obj = getModel().getValueAt(getSelectedRow(), getColumnCount());
		} catch (Throwable t) {
			return obj;
		}
		return obj;
	}

	/**
	 * Get the object contained by this JTable representing the row passed.
	 * 
	 * @return The Object contained by this JTable representing the row passed
	 */
	public Object getObject(int row) {
		// Out-of-range rows return null instead of reaching the model.
		if (row < 0 || row >= getRowCount()) {
			return null;
		}
		Object obj = null;
		try {
			// The row object is kept in the model column after the displayed ones
			obj = getModel().getValueAt(row, getColumnCount());
		} catch (Throwable t) {
			return obj;
		}
		return obj;
	}

	/**
	 * Returns true if this JTable has any rows seleted
	 * 
	 * @return true if this JTable has a row seleted
	 */
	public boolean isRowSelected() {
		return (getSelectedRowCount() > 0) ? true : false;
	}

	protected void fireTableRowSelected(TableEvent e) {
		// Listeners are notified in the order they were added.
		for (int i = 0; i < tableListeners_.size(); i++) {
			((TableListener) tableListeners_.elementAt(i)).tableRowSelected(e);
		}
	}

	protected void fireTableRowDeselected(TableEvent e) {
		for (int i = 0; i < tableListeners_.size(); i++) {
			((TableListener) tableListeners_.elementAt(i))
					.tableRowDeselected(e);
		}
	}

	protected void fireTableRowDoubleClicked(TableEvent e) {
		for (int i = 0; i < tableListeners_.size(); i++) {
			((TableListener) tableListeners_.elementAt(i))
					.tableRowDoubleClicked(e);
		}
	}
}
