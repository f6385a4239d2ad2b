package com.ibm.sdwb.bps.util.gui;

import javax.swing.table.TableModel;

/**
 * Defines an interface for a TableModel that can be sorted
 * 
 */

public interface SortableTableModel extends TableModel {

	/**
	 * Sort the elements in the column of index specified by columnIndex. If
	 * ascendingOrder is true, the sort will be in ascending order, otherwise,
	 * it will sort in descending order.
	 * 
	 * @param columnIndex
	 *            the index of the column to sort
	 * @param ascendingOrder
	 *            true if sort in ascending order
	 */
	public void sortColumn(int columnIndex, boolean ascendingOrder);

	/**
	 * Sort the elements in the column of index specified by columnIndex. If
	 * ascendingOrder is true, the sort will be in ascending order, otherwise,
	 * it will sort in descending order. The selected row is tracked through
	 * the sort.
	 * 
	 * @param columnIndex
	 *            the index of the column to sort
	 * @param ascendingOrder
	 *            true if sort in ascending order
	 * @param selectedRow
	 *            the index of the selected row, or -1 if none
	 * @return the index of the selected row after the sort
	 */
	public int sortColumn(int columnIndex, boolean ascendingOrder,
			int selectedRow);
}
