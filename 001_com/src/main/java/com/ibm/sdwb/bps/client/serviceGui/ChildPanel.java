package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Frame;
import java.awt.Panel;

/**
 * Panel that keeps references to its parent frame and parent panel.
 * 
 */
public class ChildPanel extends Panel implements MarkRequiredInterface
{
    Frame parentFrame_;
    Panel parentPanel_;
    boolean isMarked_;
    
    /**
     * constructor
     * @param parentFrame
     * @param parentPanel
     */
    public ChildPanel( Frame parentFrame, Panel parentPanel )
    {
        parentFrame_ = parentFrame;
        parentPanel_ = parentPanel;
    }

    /**
     * mark required fields
     * 
     * @param v boolean
     */
    public void markRequiredFields(boolean v)
    {
        isMarked_ = v;
    }
    
    public boolean isMarkRequired()
    { 
        return isMarked_;
    }
}
