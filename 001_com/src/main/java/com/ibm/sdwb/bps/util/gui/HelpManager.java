package com.ibm.sdwb.bps.util.gui;

/**
 * Implemented by objects that can open help for a named topic.
 */
public interface HelpManager
{
	/**
	 * Displays help for a topic.
	 * 
	 * @param helpTopic help handout specifier
	 */
	public void showHelp(String helpTopic);
}
