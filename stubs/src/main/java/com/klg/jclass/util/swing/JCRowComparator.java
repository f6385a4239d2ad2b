// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.swing;

/** Orders rows: negative, zero or positive as the first row sorts before, with or after the second. */
public interface JCRowComparator {

    int compare(JCComparableRow row, JCComparableRow otherRow);
}
