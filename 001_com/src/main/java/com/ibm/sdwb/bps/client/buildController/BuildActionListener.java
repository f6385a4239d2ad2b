package com.ibm.sdwb.bps.client.buildController;

/******************************************************************************
 *  Called when the user chooses to start, stop, pause or resume a build
 *  to alert those interested that they must stop refreshing the data while
 *  the buildActionBegun and buildActionEnded are done
 */

public interface BuildActionListener {
  /**
   * Calls come in pairs. Between buildActionBegun and buildActionEnded, listeners must not refresh
   * their data.
   */
  public void buildActionBegun();
  public void buildActionEnded();
}
