/*
 * Sort predicate that compares the cells at columnIndex_ of two Vector rows as integers, so "9"
 * sorts before "10", unlike a text comparison.
 */
package com.ibm.sdwb.bps.util.gui;

import java.util.Vector;

class TableIntegerDataComparator extends TableDataComparator
{
	public TableIntegerDataComparator(int column, boolean ascending)
	{	
		super(column, ascending);
	}
	
	public boolean execute(Object o1, Object o2)
	{
		try
		{
			int i1 = Integer.parseInt((String)(((Vector)o1).elementAt(columnIndex_)));
			int i2 = Integer.parseInt((String)(((Vector)o2).elementAt(columnIndex_)));
			
			// Ascending returns i1 < i2; descending returns i1 > i2.
			return ascendingOrder_ ? (i1 < i2) : (i1 > i2);
		}
		catch(NumberFormatException nfe)
		{
			// If either cell does not parse as an integer, the whole pair is compared as strings
			// instead.
			TableStringDataComparator comparator = new TableStringDataComparator(columnIndex_, ascendingOrder_);
			return comparator.execute(o1, o2);
		}
	}
}
