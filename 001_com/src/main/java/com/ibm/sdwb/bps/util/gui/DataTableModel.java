/*
 * Table model over two Vectors: column names, and rows that are each a Vector of cell values
 * indexed by column. Row edits through addRow, replaceRow and removeRow tell listeners that the
 * whole table changed, while setValueAt changes a cell without telling them.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class DataTableModel extends AbstractTableModel {
    private Vector columnNameVector;
    private Vector dataVector;
    private boolean cellEditable_ = false;

    /**
     * Leaves both vectors null, so setColumnName and setData must be called before the table asks
     * for counts or values.
     */
    public DataTableModel() {}

    public DataTableModel(Vector colums, Vector data) {
        columnNameVector = colums;
        dataVector = data;
    }
    public void setColumnName(Vector colName) {
        columnNameVector = colName;
    }

    public void setData(Vector data) {
        dataVector = data;
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return columnNameVector.size();
    }

    public int getRowCount() {
        return dataVector.size();
    }

    public void addRow(Vector values) {
        dataVector.addElement(values);
        // A TableModelEvent built from the model alone tells listeners that all rows may have
        // changed.
        fireTableChanged(new TableModelEvent(this));
    }

    public void replaceRow(Vector values, int row) {
        dataVector.setElementAt(values, row);
        fireTableChanged(new TableModelEvent(this));
    }

    public void removeRow(int row) {
        dataVector.removeElementAt(row);
        fireTableChanged(new TableModelEvent(this));
    }

    public Object getValueAt(int row, int col) {
        return ((Vector)dataVector.elementAt(row)).elementAt(col);
    }

    public void setValueAt(Object aValue, int row, int col) {
        GeneralUtil.println(this, 
                      "Cell(" + row + ", " + col + ") changes to " + aValue);
        // Non-String values are stored as their toString form, so a cell set to Integer 5 holds
        // "5" afterwards.
        if (aValue instanceof String) {
            ((Vector)dataVector.elementAt(row)).setElementAt(aValue, col);
        } else {
            ((Vector)dataVector.elementAt(row)).setElementAt(aValue.toString(), col);
        }
    }

    // Notes: may have to write another DataTableModelEvent
    // for the setValueAt method
    public boolean isCellEditable(int row, int col) {
        // One flag covers every cell; setCellEditable(true) makes the whole table editable.
        return cellEditable_;
    }

    public void setCellEditable(boolean state) {
        cellEditable_ = state;
    }

    public String getColumnName(int column) {
        return (String) columnNameVector.elementAt(column);
    }

    protected Vector getColumnNameVector() {
        return columnNameVector;
    }

    protected Vector getDataVector() {
        return dataVector;
    }
}
