package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.util.gui.SearchableTextJFrame;

/**
 * A frame for archived task data.
 */
public class ArchivedTaskDataFrame extends SearchableTextJFrame
{

  /**
   * Creates and initializes the frame with the task data.
   *
   * @param data   The data.
   */
  public ArchivedTaskDataFrame(ArchivedTaskData data)
  {
    setupGui(data);
  }

  /**
   * Closes the frame.
   */
  protected void close() {
    // Disposing releases the frame's window resources instead of only hiding it.
    dispose();
  }

  /**
   * Creates and initializes all gui components.
   */
  private void setupGui(ArchivedTaskData data)
  {
    setTitle("Archived Task Data");

    TaskEnvironmentPanel taskEnvironmentPanel = new TaskEnvironmentPanel(data.getEnvironment());
    // The search box works on the task-environment text, the only content of this frame.
    setSearchableJTextArea(taskEnvironmentPanel.getTextArea());
    getContentPane().add(taskEnvironmentPanel);
  }
}
