/*
 * Button listener whose constructor-set id chooses the action: EXIT hides the TaskControlFrame,
 * STOP asks it to stop the selected request, and other ids ignore the press.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event Listener for TaskControlFrame panel of requests submitted.
 */
public class TaskControlCommand implements ActionListener 
{
    static final int EXIT = 0;
    static final int STOP = 1;

    private int eventId_;
    private TaskControlFrame form_;


    public TaskControlCommand(int id, TaskControlFrame app)
    {
	eventId_ =  id;
	form_ = app;
    }

    public void actionPerformed(ActionEvent e)
    {
	switch(eventId_)
	{
	case EXIT:
	    form_.setVisible(false);
	    break;
	case STOP:
	    form_.stopRequest();
	    break;
	default:
	    break;
	}
    }

}
