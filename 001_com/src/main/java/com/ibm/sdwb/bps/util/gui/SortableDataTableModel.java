package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.Finding;
import COM.objectspace.jgl.ForwardIterator;
import COM.objectspace.jgl.InputIterator;
import COM.objectspace.jgl.Sorting;
import COM.objectspace.jgl.VectorArray;

import java.util.Vector;

/**
 * A JTable model that keeps the data for each cell in an Object and that can be
 * sorted
 * 
 *  
 */

public class SortableDataTableModel extends DataTableModel implements
		SortableTableModel {

	/**
	 * Stores the column indexes of which columns contain integers that need to
	 * be sorted as integers
	 */
	private int[] integerSortingColumns_;

	public SortableDataTableModel() {
		super();
	}

	public SortableDataTableModel(Vector columnNames, Vector data) {
		super(columnNames, data);
	}

	/**
	 * Sort this table by the elements in the column with index columnIndex.
	 * 
	 * @param columnIndex
	 *            The zero relative index of the column to sort
	 * @param ascendingOrder
	 *            true if to be sorted in ascending order
	 */
	public synchronized void sortColumn(int columnIndex, boolean ascendingOrder) {
		// The sort runs through the JGL adapter over the model's data vector. Listeners are then
		// told that every row may have changed.
		VectorArray array = new VectorArray(getDataVector());
		Sorting.sort(array, getComparator(columnIndex, ascendingOrder));
		fireTableDataChanged();
	}

	/**
	 * Sort this table by the elements in the column with index columnIndex.
	 * 
	 * @param columnIndex
	 *            The zero relative index of the column to sort
	 * @param ascendingOrder
	 *            true if to be sorted in ascending order
	 * @return the index of the selected row after the sort
	 */
	public synchronized int sortColumn(int columnIndex, boolean ascendingOrder,
			int selectedRow) {
		VectorArray array = new VectorArray(getDataVector());
		Object selectedObject = null;

		// -1 means no selection, and it is returned unchanged.
		if (selectedRow != -1) {
			// The selected row object is remembered so its new position can be found after the
			// sort.
			selectedObject = array.at(selectedRow);
		}
		Sorting.sort(array, getComparator(columnIndex, ascendingOrder));
		if (selectedObject != null) {
			InputIterator pos = Finding.find(array, selectedObject);
			// Counting steps from the start up to the found position gives the new index. If the
			// row is the third element, the result is 2.
			selectedRow = 0;
			ForwardIterator j = array.start();
			while (!j.equals(array.finish()) && !j.equals(pos)) {
				j.advance();
				selectedRow++;
			}
		}
		fireTableDataChanged();
		return selectedRow;
	}

	protected BinaryPredicate getComparator(int columnIndex,
			boolean ascendingOrder) {
		// Listed columns compare numerically; all others compare as strings.
		if (isIntegerSortingColumn(columnIndex)) {
			return new TableIntegerDataComparator(columnIndex, ascendingOrder);
		} else {
			return new TableStringDataComparator(columnIndex, ascendingOrder);
		}
	}

	/**
	 * Set the columns that contain integer data and so must be integer sorted
	 * 
	 * @param integerSortingColumns
	 *            An array containing the column numbers of the columns that
	 *            need to be integer sorted
	 */
	public void setIntegerSortingColumns(int[] integerSortingColumns) {
		// The array is kept as given, so later changes to it affect how columns are sorted.
		integerSortingColumns_ = integerSortingColumns;
	}

	/**
	 * Return true if the column at columnIndex in the table requires to be
	 * integer sorted
	 * 
	 * @param columnIndex
	 *            The index of the column in the table
	 * @return true if the column at columnIndex in the table requires to be
	 *         integer sorted
	 */
	public boolean isIntegerSortingColumn(int columnIndex) {
		// With no list set, every column sorts as strings.
		if (integerSortingColumns_ == null) {
			return false;
		}
		for (int i = 0; i < integerSortingColumns_.length; i++) {
			if (columnIndex == integerSortingColumns_[i]) {
				return true;
			}
		}
		return false;
	}
}
