// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.treetable;

import javax.swing.tree.TreeModel;

/** A tree whose nodes have a value in each column, as a JCTreeTable shows it. */
public interface JCTreeTableModel extends TreeModel {

    Class getColumnClass(int column);

    int getColumnCount();

    String getColumnName(int column);

    Object getValueAt(Object node, int column);

    boolean isCellEditable(Object node, int column);

    void setValueAt(Object value, Object node, int column);
}
