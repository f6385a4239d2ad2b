package com.klg.jclass.util.swing;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * A DefaultRowComparator orders JCComparableRows via one or more key columns.
 * The sort order may be FORWARD or REVERSE. Here's an example:<br>
 * Create a DefaultRowComparator that orders items by columns 0, 3 and 5 with
 * column 0 have highest priority<br>
 * <code><pre>
 * int fwd_order = DefaultRowComparator.FORWARD;
 * int[] keys    = { 0, 3, 5 };
 * DefaultRowComparator rc = new DefaultRowComparator(fwd_order, keys);
 * </pre></code>
 */

public class DefaultRowComparator implements JCRowComparator, Serializable {
    /**
     * Forward Order
     */
    public static final int FORWARD = 1;
    /**
     * Reverse Order
     */
    public static final int REVERSE = -1;

    protected int order = FORWARD;
    /**
     * Defaults to one key column, index 0, so a comparator built with only a sort order compares
     * rows by column 0.
     */
    protected int[] keyColumns = new int[1];

    /**
     * Create a Row Comparator with the given sort order
     * @param sort_order the sort order which must be one of FORWARD or REVERSE
     */
    public DefaultRowComparator(int sort_order) {
	setSortOrder(sort_order);
    }

    /**
     * Create a Row Comparator with the given sort order and key columns.
     * @param sort_order the sort order which must be one of FORWARD or REVERSE
     * @param keys the columns which compose the key
     * @see #setKeyColumns(int[])
     */
    public DefaultRowComparator(int sort_order, int[] keys) {
	setSortOrder(sort_order);
	setKeyColumns(keys);
    }
    
    /**
     * Set the indices of the key columns of these rows.  For a multi column
     * sort the order of the columns in the array determines the significance.
     * Columns earliest in the array are more significant
     */
    public void setKeyColumns(int[] columns) {
     	if (columns == null || columns.length == 0)
	    throw new IllegalArgumentException
		("KeyColumns must by non-null and non-empty");
	// The array is stored by reference, not copied, and getKeyColumns returns that same array, so
	// later edits to it change how rows compare.
	this.keyColumns = columns;
    }
    /**
     * Get the currently set key columns array
     */
    public int[] getKeyColumns() {
	return keyColumns;
    }

    /**
     * Set the sort order. Must be one of FORWARD or REVERSE
     */
    public void setSortOrder(int order) {
     	if (order != FORWARD && order != REVERSE)
	    throw new IllegalArgumentException
		("SortOrder must be one of FORWARD or REVERSE");
	this.order = order;
    }

    /**
     * Return the sort order.
     */
    public int getSortOrder() {
	return order;
    }

    /************************************************************
     * Comparison
     */

    /**
     * Compare two comparable rows
     *
     * @param row first row to compare
     * @param other_row second row to compare
     * @returns Negative, zero or positive integer depending on whether
     * the first row is less than, equal to or greater than the second row,
     * multiplied by the sort order.
     */
    public int compare(JCComparableRow row, JCComparableRow other_row) {
	int result = 0, i = 0;
	// Columns are tried in array order, and the loop stops at the first column that gives a
	// nonzero result. Later columns only break ties.
	while (i < keyColumns.length && result == 0) {
	    Object obj1 = row.getValueAt(keyColumns[i]);
	    Object obj2 = other_row.getValueAt(keyColumns[i]);
	    
	    // The same reference, or null on both sides, counts as equal for this column.
	    if (obj1 != obj2 ) {
		// In FORWARD order a null value sorts before any non-null value. REVERSE puts it last.
		if (obj1 == null)
		    result = -1;
		else if (obj2 == null)
		    result = 1;
		
		else if ( (obj1 instanceof com.sun.java.util.collections.Comparable) &&
			  (obj2 instanceof com.sun.java.util.collections.Comparable) ) {
		    // This test comes before the built-in type checks, so it wins for any value that
		    // implements this Comparable.
		    int r = ((com.sun.java.util.collections.Comparable)obj1).compareTo((com.sun.java.util.collections.Comparable)obj2);
		    result = r;
		}
		else if ((obj1 instanceof String) && (obj2 instanceof String)){
		    int r = ((String)obj1).compareTo((String)obj2);
		    result = r;
		} 
		else if (obj1 instanceof Boolean && obj2 instanceof Boolean) {
		    boolean b1 = ((Boolean)obj1).booleanValue();
		    boolean b2 = ((Boolean)obj2).booleanValue();
		    // false sorts before true.
		    result =  (b1 == b2 ) ? 0 : 
			(b2 ? -1 : 1);
		}
		else if (obj1 instanceof Date && obj2 instanceof Date) {
		    long l1 = ((Date)obj1).getTime();
		    long l2 = ((Date)obj2).getTime();
		    result =  (l1 < l2) ? -1 :
			(l1 == l2 ? 0 : 1);
		}
		
		else if (obj1 instanceof Float && obj2 instanceof Float) {
		     float f1 = ((Float)obj1).floatValue();
		     float f2 = ((Float)obj2).floatValue();
		     result = (f1 < f2) ? -1 :
			 (f1 == f2 ? 0 : 1);
		}
		
		else if (obj1 instanceof Double && obj2 instanceof Double) {
		     double d1 = ((Double)obj1).doubleValue();
		     double d2 = ((Double)obj2).doubleValue();
		     result = (d1 < d2) ? -1 :
			 (d1 == d2 ? 0 : 1);
		}
		
		else if (obj1 instanceof Integer && obj2 instanceof Integer) {
		     int l1 = ((Integer)obj1).intValue();
		     int l2 = ((Integer)obj2).intValue();
		     result = (l1 < l2) ? -1 :
			 (l1 == l2 ? 0 : 1);
		}

		else if (obj1 instanceof Long && obj2 instanceof Long) {
		     long l1 = ((Long)obj1).longValue();
		     long l2 = ((Long)obj2).longValue();
		     result = (l1 < l2) ? -1 :
			 (l1 == l2 ? 0 : 1);
		}
		else if (obj1 instanceof BigInteger && obj2 instanceof BigInteger) {
		    BigInteger l1 = ((BigInteger)obj1);
		    BigInteger l2 = ((BigInteger)obj2);
		    result = l1.compareTo(l2);
		}
		
	    }
	    // Values of different or unlisted types leave the result at 0, so the next key column
	    // decides the order.
	    i++;
	}
	// Apply the sort order; REVERSE flips the result.
	return (result * order);
    }

}
