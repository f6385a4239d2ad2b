/*
 * Event whose source is the JTable it reports on, returned already cast by getTable.
 */
package com.ibm.sdwb.bps.util.gui;

import java.util.EventObject;

import javax.swing.JTable;

public class TableEvent extends EventObject 
{
	public TableEvent(JTable source)
	{	
		super(source);
	}
	
	public JTable getTable()
	{
		return (JTable)getSource();
	}
}
