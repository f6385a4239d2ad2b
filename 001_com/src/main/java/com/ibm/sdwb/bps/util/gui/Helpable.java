package com.ibm.sdwb.bps.util.gui;

/**
 * Classes that implement the Helpable interface are able to use the help
 * resources.
 */
public interface Helpable
{
	/**
	 * Closes help window.
	 */
  public void closeHelp();
}
