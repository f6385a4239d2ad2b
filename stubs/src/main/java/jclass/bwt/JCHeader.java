// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.JTableHeader;

import jclass.util.JCVector;

/**
 * The row of column buttons over a JCMultiColumnList. A click on a button sends a JCActionEvent
 * whose command is the button's label.
 */
public class JCHeader extends JTableHeader {
    private final JCMultiColumnList owner;
    private final Vector listeners = new Vector();
    int[] alignments = new int[0];

    JCHeader(JCMultiColumnList owner, JTable table) {
        super(table.getColumnModel());
        this.owner = owner;
        setReorderingAllowed(false);
        final TableCellRenderer plain = getDefaultRenderer();
        setDefaultRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                                                           boolean focus, int row, int column) {
                Component c = plain.getTableCellRendererComponent(t, value, selected, focus, row, column);
                if (c instanceof JLabel)
                    ((JLabel) c).setHorizontalAlignment(JCMultiColumnList.swingAlignment(alignments, column));
                return c;
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (column >= 0)
                    fireAction(getTable().getColumnName(column));
            }
        });
    }

    public void addActionListener(JCActionListener l) {
        listeners.addElement(l);
    }

    private void fireAction(String command) {
        JCActionEvent e = new JCActionEvent(this, command);
        for (int i = 0; i < listeners.size(); i++)
            ((JCActionListener) listeners.elementAt(i)).actionPerformed(e);
    }

    /** Aligns the button labels; see JCMultiColumnList.setColumnAlignments. */
    public void setColumnAlignments(int[] alignments) {
        this.alignments = alignments;
        repaint();
    }

    /** Sets the labels of the column buttons. */
    public void setColumnButtons(JCVector labels) {
        String[] s = new String[labels.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = String.valueOf(labels.elementAt(i));
        owner.setColumnLabels(s);
    }
}
