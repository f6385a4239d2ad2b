package com.ibm.sdwb.bps.client;

/**
 * This interface is the listener for InternalFrameSelectionEvents.
 */
public interface InternalFrameSelectionListener
        extends
            BuildClientListener
{
    /**
     * MDIFrame calls this with an event whose selected flag is true, and internalFrameDeselected
     * with one whose flag is false.
     */
    public void internalFrameSelected(InternalFrameSelectionEvent evt);

    public void internalFrameDeselected(InternalFrameSelectionEvent evt);
}
