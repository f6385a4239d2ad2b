/*
 * Sort predicate that orders two Vector rows by the toString text of their cells at columnIndex_,
 * using String.compareTo. Equal cells return false in either direction, and "10" sorts before "9".
 */
package com.ibm.sdwb.bps.util.gui;

import java.util.Vector;

class TableStringDataComparator extends TableDataComparator
{
	public TableStringDataComparator(int column, boolean ascending)
	{	
		super(column, ascending);
	}
	
	public boolean execute(Object o1, Object o2)
	{
		Vector row1 = (Vector)o1;
		Vector row2 = (Vector)o2;
		
		if(ascendingOrder_)
		{
			return (row1.elementAt(columnIndex_).toString()
				   .compareTo(row2.elementAt(columnIndex_).toString()) < 0);
		}
		else
		{
			return (row1.elementAt(columnIndex_).toString()
				   .compareTo(row2.elementAt(columnIndex_).toString()) > 0);
		}
	}
}
