package com.ibm.sdwb.bps.util.gui;

/**
 * Implemented by components that can report a help topic name.
 */
public interface HelpableObject {

    /**
     * Returns the name of the corresponding topic.
     */
    public String getHelpTopic();
}
