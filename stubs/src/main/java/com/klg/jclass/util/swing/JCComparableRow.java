// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.swing;

/** A row whose cells a JCRowComparator compares. */
public interface JCComparableRow {

    Object getValueAt(int column);
}
