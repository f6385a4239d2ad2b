/*
 * Contract for selection handling: read the selected objects, select one by index, clear the
 * selection, allow or forbid multiple selection, and replace or remove the selected item.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.Array;

import jclass.util.JCVector;

public interface MclSelectionInterface {

	public abstract Array getSelectedObjects();

	public abstract Object getSelectedObject();

	public abstract void deselectAll();

	public abstract void select(int index);

	public abstract void setAllowMultipleSelections(boolean allow);

	public abstract void updateSelectedItem(JCVector vector, Object item);

	public abstract void removeSelectedObject();

}
