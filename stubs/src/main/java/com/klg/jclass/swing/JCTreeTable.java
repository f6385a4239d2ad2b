// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

import com.klg.jclass.util.treetable.JCTreeTableModel;

/**
 * A table whose rows are the shown nodes of a tree: the first column shows each node indented
 * by its depth, with + or - before a node that has children; a click on that sign opens or
 * closes the node. A node's children are asked for only when it is opened. Setting the model
 * again shows the tree anew, closed.
 */
public class JCTreeTable extends JTable {
    private static final int INDENT = 16;
    /** Keeps which nodes are open and which rows they give; it isn't shown. */
    private final JTree tree = new JTree((javax.swing.tree.TreeModel) null);
    private JCTreeTableModel treeModel;

    private final AbstractTableModel rows = new AbstractTableModel() {
        public int getRowCount() {
            return treeModel == null ? 0 : tree.getRowCount();
        }

        public int getColumnCount() {
            return treeModel == null ? 0 : treeModel.getColumnCount();
        }

        public String getColumnName(int column) {
            return treeModel.getColumnName(column);
        }

        public Class getColumnClass(int column) {
            return treeModel.getColumnClass(column);
        }

        public Object getValueAt(int row, int column) {
            return treeModel.getValueAt(getPathForRow(row).getLastPathComponent(), column);
        }

        public boolean isCellEditable(int row, int column) {
            return treeModel.isCellEditable(getPathForRow(row).getLastPathComponent(), column);
        }

        public void setValueAt(Object value, int row, int column) {
            treeModel.setValueAt(value, getPathForRow(row).getLastPathComponent(), column);
        }
    };

    public JCTreeTable() {
        setModel(rows);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (row < 0 || columnAtPoint(e.getPoint()) != convertColumnIndexToView(0))
                    return;
                TreePath path = getPathForRow(row);
                int x = e.getX() - getCellRect(row, convertColumnIndexToView(0), true).x;
                int depth = depth(path);
                if (!treeModel.isLeaf(path.getLastPathComponent()) && x >= depth * INDENT && x < (depth + 1) * INDENT)
                    toggle(row);
            }
        });
    }

    public JCTreeTable(JCTreeTableModel model) {
        this();
        setTreeTableModel(model);
    }

    /** Shows the given tree, with its first level of nodes. */
    public void setTreeTableModel(JCTreeTableModel model) {
        treeModel = model;
        tree.setModel(null);
        tree.setModel(model);
        rows.fireTableStructureChanged();
        getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                                                           boolean focus, int row, int column) {
                JLabel c = (JLabel) super.getTableCellRendererComponent(t, value, selected, focus, row, column);
                TreePath path = getPathForRow(row);
                String sign = treeModel.isLeaf(path.getLastPathComponent()) ? "   " : tree.isExpanded(path) ? "-  " : "+  ";
                c.setText(sign + (value == null ? "" : value));
                c.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, depth(path) * INDENT + 2, 0, 0));
                return c;
            }
        });
    }

    private int depth(TreePath path) {
        return path.getPathCount() - (tree.isRootVisible() ? 1 : 2);
    }

    private void toggle(int row) {
        if (tree.isExpanded(row))
            tree.collapseRow(row);
        else
            tree.expandRow(row);
        rows.fireTableDataChanged();
        setRowSelectionInterval(row, row);
    }

    public void setRootVisible(boolean visible) {
        tree.setRootVisible(visible);
        rows.fireTableDataChanged();
    }

    /** The first column shows the signs of all the nodes that have children, whatever is set. */
    public void setShowsRootHandles(boolean shows) {
        tree.setShowsRootHandles(shows);
    }

    public TreePath getPathForRow(int row) {
        return tree.getPathForRow(row);
    }

    /** The path of the first selected row, or null. */
    public TreePath getSelectionPath() {
        int row = getSelectedRow();
        return row < 0 ? null : getPathForRow(row);
    }
}
