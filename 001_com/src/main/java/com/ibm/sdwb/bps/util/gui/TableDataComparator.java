/*
 * Base for JGL BinaryPredicate row comparators, holding the column index and sort direction that
 * subclasses read.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.BinaryPredicate;

abstract class TableDataComparator implements BinaryPredicate 
{
	int		columnIndex_;
	boolean ascendingOrder_;
	
	public TableDataComparator(int column, boolean ascending)
	{
		columnIndex_    = column;
		ascendingOrder_ = ascending;
	}
	
	public abstract boolean execute(Object o1, Object o2);
}
