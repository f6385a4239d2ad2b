package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class acts as the action listener 
 * for the activity request
 * form, responding correctly to the 
 * given action.
**/
public class ActivityCommand implements ActionListener
{
	// identifiers for the button choices
	final static int EXIT_WINDOW = 0;
	final static int SUBMIT = 1;
	final static int CLEAR = 2;
	final static int ACTIVITY_DATA = 3;
	final static int OPTIONS_DATA = 4;

	// declare private variables
	private int eventId_;
	private ActivityRequestFrame form_;

	/**
	* ActivityCommand is the constructor for instances
	* of this class.
	*
	* @param  id is the desired action
	* @param  app is the parent frame
	**/
	public ActivityCommand(int id, ActivityRequestFrame app)
	{
		eventId_ = id;
		form_ = app;
	}	

	/**
	* actionPerformed implements the actionPerformed
	* method.  Depending upon the identifying number,
	* the method either closes the activity window,
	* submits a request, clears a request, or shows
	* one of the data pages.
	*
	* @param  e is the desired action
	**/
	public void actionPerformed(ActionEvent e)
	{
		// determine which action was performed
		switch(eventId_)
		{
			case EXIT_WINDOW:
				// hide and close the window
				form_.setVisible(false);
				form_.dispose();	
			break;
			case SUBMIT:
				// submit the request
				form_.submitRequest();
			break;
			case CLEAR:
				// clear the textfields
				form_.clear();
			break;
			case ACTIVITY_DATA:
				// show the activity data
				form_.showFirst();
			break;
			case OPTIONS_DATA:
				// show the execution options data
				form_.showLast();
			break;
			default:
			break;
		}
	}	
}
