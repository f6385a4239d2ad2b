// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import jclass.util.JCVector;

/** The table part of a JCMultiColumnList, which shows the rows. */
public class JCMultiColumnListComponent extends JTable {
    private final JCVector items;

    JCMultiColumnListComponent(TableModel model, JCVector items) {
        super(model);
        this.items = items;
    }

    /** The index of the row equal to the given one, or -1. */
    public int find(JCVector row) {
        return items.indexOf(row);
    }
}
