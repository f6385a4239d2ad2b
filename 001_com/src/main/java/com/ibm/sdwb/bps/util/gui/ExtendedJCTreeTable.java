/*
 * Extends a JClass tree table so that mouse input turns into row notifications for registered
 * TableListener objects, and a popup-trigger click opens an optional popup menu. A mouse press or
 * release reports the current selection as selected or deselected. A double click reports only
 * when exactly one row is selected. A popup trigger first moves the selection to the row under the
 * cursor and then notifies listeners before the menu appears.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildHistoryModel;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class ExtendedJCTreeTable extends JCTreeTable {

    /**
     * Listeners are notified in the order they were added; adding the same listener twice makes it
     * fire twice.
     */
    private Vector tableListeners_ = new Vector();
    private JPopupMenu popupMenu_;

    public ExtendedJCTreeTable( JCTreeTableModel dm ) {
        super( dm );
        initialize();
    }

    public ExtendedJCTreeTable() {
        initialize();
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // Popup-trigger events are not passed to the superclass, so the mouse listener added in
        // initialize never sees them; showPopupMenu calls tableClicked itself instead.
        if (e.isPopupTrigger())
            showPopupMenu(e.getX(), e.getY());
        else
            super.processMouseEvent(e);
    }

    private void initialize() {
        // Both press and release call tableClicked, so one ordinary click notifies each listener
        // twice.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) { tableClicked(); }
            @Override
            public void mouseReleased(MouseEvent e) { tableClicked(); }
            @Override
            public void mouseClicked(MouseEvent e) {
                // Single clicks are already reported through the press and release, so only
                // multi-clicks go further.
                if (e.getClickCount() <= 1)
                    return;

                tableDoubleClicked();
            }
        });
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        popupMenu_ = popupMenu;
    }

    public void showPopupMenu(int x, int y) {
        if (popupMenu_ == null)
            return;

       // The whole selection is cleared before the row under the point is selected. A point below
       // the last row gives -1, which leaves nothing selected.
       if (getRowCount()>0)
        {
            this.removeRowSelectionInterval(0, getRowCount()-1);

            int row = rowAtPoint(new Point(x, y));
            if (row !=-1)
                setRowSelectionInterval(row, row);
        }

       // Called after the selection changes so that listeners can update menu state before the
       // menu is shown; with no selected row they get tableRowDeselected.
       tableClicked();
       popupMenu_.show(this, x, y);
    }

    public void addTableListener(TableListener tl) {
        tableListeners_.addElement(tl);
    }
    public void removeTableListener(TableListener tl) {
        tableListeners_.removeElement(tl);
    }

    protected void tableClicked() {
        TableEvent te = new TableEvent(this);

        // An empty selection sends only the deselected event and returns early.
        if(getSelectedRowCount() == 0 ) {
           	for(int i=0; i<tableListeners_.size(); i++)
           		((TableListener)tableListeners_.elementAt(i)).tableRowDeselected(te);
		
           	return;
        }	
       /*
        * fired any time we have a selected row
        */
        for(int i=0; i<tableListeners_.size(); i++)
	     ((TableListener)tableListeners_.elementAt(i)).tableRowSelected(te);
    }

    protected void tableDoubleClicked() {
        TableEvent te = new TableEvent(this);

        // Zero or several selected rows produce no event at all.
        if(getSelectedRowCount() == 1 ) {
            for(int i=0; i<tableListeners_.size(); i++)
                ((TableListener)tableListeners_.elementAt(i)).tableRowDoubleClicked(te);
            return;
        }	
    }

    /**
        Sets a value through a BuildHistoryModel, making the cell editable
        only for the duration of the update.
        @param aValue   the value to be set.
        @param node     node.  Typically a DefaultMutableTreeTableNode.
        @param col      the column index.
    */
    public void setValueAt(Object aValue, Object node, int col) {
		// With any other model the call does nothing. The cell is made editable only for the model
		// write and is then locked again.
		if (getModel() instanceof BuildHistoryModel) {
			BuildHistoryModel bhModel = (BuildHistoryModel) getModel();				
			bhModel.setCellEditable(node, col, true);				
			bhModel.setValueAt(aValue, node, col);				
			bhModel.setCellEditable(node, col, false);
		}
	}

    public Object getSelectedObject() {
        if (getSelectionPath() == null)
            return null;

        return getSelectionPath().getLastPathComponent();
    }

    public Object getObject(int row) {
        // A row outside 0 to getRowCount()-1, such as -1 from rowAtPoint, returns null instead of
        // asking for a path.
        if(row >= 0 && row < getRowCount())
            return getPathForRow(row).getLastPathComponent();
        else
            return null;
    }

}
