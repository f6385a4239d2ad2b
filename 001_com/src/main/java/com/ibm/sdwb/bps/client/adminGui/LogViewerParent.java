package com.ibm.sdwb.bps.client.adminGui;

/**
 * This interface should be implemented by a parent of log viewer.
 */
public interface LogViewerParent {
	
  /**
   * Everything a log viewer takes from its owner: events, database access, help and close notice.
   */
  public EventHandler getEventHandler();
  public LogViewerDatabaseAccess getLogViewerDatabaseAccess();
  public void showHelp(String topic);
  public void closeLogViewer(LogViewer dialog);
  
}
