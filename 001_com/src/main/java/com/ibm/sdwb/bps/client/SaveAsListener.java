package com.ibm.sdwb.bps.client;

/**
 * This interface is the listener for SaveAsEvents.
 */
public interface SaveAsListener extends BuildClientListener
{
    /**
     * Called by MDIFrame.fireObjectSavedAs, which passes every listener the same event instance.
     */
    public void objectSavedAs(SaveAsEvent saveaselement);
}
