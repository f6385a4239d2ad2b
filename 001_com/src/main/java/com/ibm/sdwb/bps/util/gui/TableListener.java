/*
 * Callbacks for row selection, deselection and double-click, each given a TableEvent naming the
 * table.
 */
package com.ibm.sdwb.bps.util.gui;

import java.util.EventListener;

public interface TableListener extends EventListener {

	public abstract void tableRowSelected(TableEvent event);    
    public abstract void tableRowDeselected(TableEvent event);    
	public abstract void tableRowDoubleClicked(TableEvent event);				
}
