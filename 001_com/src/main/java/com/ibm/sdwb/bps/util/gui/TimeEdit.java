/*
 * Masked text field for a time in hours and minutes, entered through the ##:## mask.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.AWTEvent;

public class TimeEdit extends MaskEdit 
{
	public TimeEdit()
	{
		super("##:##");
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}
	
	public int getHours()
	{
		// Reads the hour digits as the first two characters of getText() and the minutes as the
		// next two.
		return Integer.valueOf(getText().substring(0, 2));
	}
	
	public int getMinutes()
	{
		return Integer.valueOf(getText().substring(2, 4));
	}
	
	/**
	 * Returns the time in seconds: 09:30 gives (9*60 + 30)*60 = 34200.
	 */
	public int getTime()
	{
		int t = getHours();
		t = ((t * 60) + getMinutes()) * 60;
		return t;
	}
		
	/**
	 * Pads each part to two digits with a leading zero, so (7, 5) sets the text "0705".
	 */
	public void setTime(int hours, int minutes)
	{
		String text = "";
		
		if(hours <= 9)
			text = "0" + String.valueOf(hours);
		else
			text = String.valueOf(hours);
	
		if(minutes <= 9)
			text += "0" + String.valueOf(minutes);
		else
			text += String.valueOf(minutes);

		setText(text);
	}
}
