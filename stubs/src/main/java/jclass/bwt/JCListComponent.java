// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.List;

/** The list part of a JCList, which holds and shows the items. */
public class JCListComponent extends List {

    JCListComponent(int rows, boolean multipleMode) {
        super(rows, multipleMode);
    }

    public String[] getItemsStrings() {
        return getItems();
    }
}
