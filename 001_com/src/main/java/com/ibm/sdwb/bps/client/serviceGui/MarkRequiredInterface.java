package com.ibm.sdwb.bps.client.serviceGui;

/**
 * Title:	MarkRequiredInterface
 * 
 * Description: Interface to be implemented by all the Panels to support
 * displaying of fields as mark required.
 * 
 */

public interface MarkRequiredInterface {

    /**
     * Mark and unmark all the required fields or text area
     * 
     * @param b
     *            true to mark the required fields, false to unmark them
     */

    public void markRequiredFields(boolean b);

    /**
     * Returns the current state of display for this panel
     *  
     */

    public boolean isMarkRequired();

}
