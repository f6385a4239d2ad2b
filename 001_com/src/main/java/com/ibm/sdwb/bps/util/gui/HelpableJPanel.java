/*
 * A Swing panel carrying a help topic name for HelpableObject callers; the name is null until
 * setHelpTopic.
 */
package com.ibm.sdwb.bps.util.gui;

import javax.swing.JPanel;

public class HelpableJPanel extends JPanel implements HelpableObject {

    private String helpTopic_ = null;

    public void setHelpTopic(String helpTopic) {
        helpTopic_ = helpTopic;
    }

    public String getHelpTopic() {
        return helpTopic_;
    }
}
