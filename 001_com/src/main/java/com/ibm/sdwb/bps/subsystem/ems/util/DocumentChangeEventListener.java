/*
 * Build listener whose documentChanged receives a DocumentChangeEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;

public interface DocumentChangeEventListener extends BuildEventListener{
	public void documentChanged(DocumentChangeEvent e);
}
