// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import jclass.util.JCVector;

/**
 * A scrolling list of rows shown in columns under a header of column buttons. A row is a JCVector
 * of cells, or any other object shown in the first column. A selection the user makes is sent to
 * the item listeners; selecting from the code sends nothing. getSelectedIndex() answers -999 when
 * no row is selected.
 */
public class JCMultiColumnList extends ItemContainer {
    private final JCVector items = new JCVector();
    private String[] labels = new String[0];
    private int[] alignments = new int[0];
    private int columns;
    private boolean batched;
    private boolean quiet;
    private final BitSet selected = new BitSet();
    private Insets insets = new Insets(0, 0, 0, 0);

    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return items.size();
        }

        public int getColumnCount() {
            return columns;
        }

        public String getColumnName(int column) {
            return column < labels.length ? labels[column] : "";
        }

        public Object getValueAt(int row, int column) {
            return cell(items.elementAt(row), column);
        }
    };
    private final JCMultiColumnListComponent table = new JCMultiColumnListComponent(model, items);
    private final JCHeader header = new JCHeader(this, table);

    public JCMultiColumnList() {
        table.setTableHeader(header);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
                                                           boolean focus, int row, int column) {
                JLabel c = (JLabel) super.getTableCellRendererComponent(t, value, isSelected, false, row, column);
                c.setHorizontalAlignment(swingAlignment(alignments, column));
                return c;
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    selectionChanged();
            }
        });
        setVisibleRows(10);
        setLayout(new BorderLayout());
        super.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Alignment codes count across a 3 by 3 grid: code % 3 is 0 left, 1 centre, 2 right. */
    static int swingAlignment(int[] alignments, int column) {
        int code = column < alignments.length ? alignments[column] % 3 : 0;
        return code == 1 ? SwingConstants.CENTER : code == 2 ? SwingConstants.RIGHT : SwingConstants.LEFT;
    }

    /** Sends the user's selection changes to the item listeners. */
    private void selectionChanged() {
        selected.clear(items.size(), Math.max(items.size(), selected.length()));
        for (int i = 0; i < items.size(); i++) {
            boolean now = table.isRowSelected(i);
            if (now != selected.get(i)) {
                selected.set(i, now);
                if (!quiet)
                    fireItemEvent(items.elementAt(i), now ? 1 : 2);
            }
        }
    }

    /**
     * Tells the table of a change (firstRow -1: of all the rows); while batched only a removal is
     * told, by dropping the selection. Selection changes it causes send nothing.
     */
    private void changed(int firstRow, int lastRow, boolean deleted) {
        if (batched && !deleted && firstRow >= 0)
            return;
        quiet = true;
        try {
            if (batched)
                table.clearSelection();
            else if (firstRow < 0)
                model.fireTableStructureChanged();
            else if (deleted)
                model.fireTableRowsDeleted(firstRow, lastRow);
            else
                model.fireTableRowsInserted(firstRow, lastRow);
            selectionChanged();
        }
        finally {
            quiet = false;
        }
    }

    private boolean widen(Object item) {
        if (item instanceof Vector && ((Vector) item).size() > columns) {
            columns = ((Vector) item).size();
            return true;
        }
        return false;
    }

    public void addItem(JCVector row) {
        items.addElement(row);
        boolean wider = widen(row);
        changed(wider ? -1 : items.size() - 1, items.size() - 1, false);
    }

    /** Adds a row whose cells are the parts of item between the delimiters. */
    public void addItem(String item, char delimiter) {
        JCVector row = new JCVector();
        int start = 0;
        for (int end; (end = item.indexOf(delimiter, start)) >= 0; start = end + 1)
            row.addElement(item.substring(start, end));
        row.addElement(item.substring(start));
        addItem(row);
    }

    public void replaceItem(Object row, int index) {
        items.setElementAt(row, index);
        if (widen(row))
            changed(-1, 0, false);
        else if (!batched)
            model.fireTableRowsUpdated(index, index);
    }

    public void deleteItem(int index) {
        if (index < 0 || index >= items.size())
            return;
        items.removeElementAt(index);
        changed(index, index, true);
    }

    public void clear() {
        items.removeAllElements();
        changed(-1, 0, false);
    }

    public int countItems() {
        return items.size();
    }

    /** The rows themselves. */
    public JCVector getItems() {
        return items;
    }

    /** While batched the display isn't updated; ending the batch shows all the changes. */
    public void setBatched(boolean batched) {
        this.batched = batched;
        if (!batched)
            changed(-1, 0, false);
    }

    public void select(int index) {
        quiet = true;
        try {
            if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
                table.setRowSelectionInterval(index, index);
            else
                table.addRowSelectionInterval(index, index);
        }
        finally {
            quiet = false;
        }
    }

    public void deselect(int index) {
        quiet = true;
        try {
            table.removeRowSelectionInterval(index, index);
        }
        finally {
            quiet = false;
        }
    }

    public boolean isSelected(int index) {
        return table.isRowSelected(index);
    }

    public int getSelectedIndex() {
        int row = table.getSelectedRow();
        return row < 0 ? -999 : row;
    }

    public int[] getSelectedIndexes() {
        return table.getSelectedRows();
    }

    /** The first selected row, or null. */
    public Object getSelectedItem() {
        int row = table.getSelectedRow();
        return row < 0 ? null : items.elementAt(row);
    }

    /** The selected rows, or null when none is selected. */
    public Object[] getSelectedObjects() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0)
            return null;
        Object[] result = new Object[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = items.elementAt(rows[i]);
        return result;
    }

    public void setAllowMultipleSelections(boolean allow) {
        table.setSelectionMode(allow ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                     : ListSelectionModel.SINGLE_SELECTION);
    }

    public boolean getAllowMultipleSelections() {
        return table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
    }

    public boolean allowsMultipleSelections() {
        return getAllowMultipleSelections();
    }

    /** Sets the labels of the column buttons. */
    public void setColumnButtons(String[] labels) {
        setColumnLabels(labels);
    }

    public void setColumnButtonsStrings(String[] labels) {
        setColumnLabels(labels);
    }

    public void setColumnLabels(String[] labels) {
        this.labels = labels;
        columns = Math.max(columns, labels.length);
        changed(-1, 0, false);
    }

    /**
     * Aligns the cells of each column; the codes count across a 3 by 3 grid (top, middle and
     * bottom rows of left, centre and right), so 0 and 3 are both left.
     */
    public void setColumnAlignments(int[] alignments) {
        this.alignments = alignments;
        table.repaint();
    }

    /** The columns keep the table's own resize behaviour whatever the policy. */
    public void setColumnResizePolicy(int policy) {
    }

    /** Sets the space between two columns. */
    public void setSpacing(int spacing) {
        table.setIntercellSpacing(new Dimension(spacing, 0));
    }

    public void setVisibleRows(int rows) {
        table.setPreferredScrollableViewportSize(new Dimension(400, rows * table.getRowHeight()));
        invalidate();
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        invalidate();
    }

    public Insets getInsets() {
        return insets;
    }

    public JCHeader getHeader() {
        return header;
    }

    public JCMultiColumnListComponent getList() {
        return table;
    }

    /** Orders numbers by value and other cells by their text; empty cells come first. */
    public Comparator getColumnLabelSortMethod() {
        return new Comparator() {
            public int compare(Object a, Object b) {
                if (a == null || b == null)
                    return (a == null ? 0 : 1) - (b == null ? 0 : 1);
                if (a instanceof Number && b instanceof Number)
                    return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                return a.toString().compareTo(b.toString());
            }
        };
    }

    public void sortByColumn(int column, Comparator method) {
        sortByColumn(column, method, 0);
    }

    /** Sorts the rows by the cells of a column, ascending (0) or descending (1), keeping the selection. */
    public void sortByColumn(final int column, Comparator method, int direction) {
        final Comparator cells = (method != null) ? method : getColumnLabelSortMethod();
        Comparator rows = new Comparator() {
            public int compare(Object a, Object b) {
                return cells.compare(cell(a, column), cell(b, column));
            }
        };
        Object[] kept = getSelectedObjects();
        Collections.sort(items, direction == 1 ? Collections.reverseOrder(rows) : rows);
        changed(-1, 0, false);
        for (int i = 0; kept != null && i < kept.length; i++)
            select(items.indexOf(kept[i]));
    }

    private static Object cell(Object row, int column) {
        if (row instanceof Vector)
            return column < ((Vector) row).size() ? ((Vector) row).elementAt(column) : null;
        return column == 0 ? row : null;
    }
}
