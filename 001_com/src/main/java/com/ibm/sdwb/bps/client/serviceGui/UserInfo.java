/*
 * Shows a DialogUserInformation over the panel's frame between wait and ready cursors, the finally
 * restoring the cursor if the dialog throws; without a frame it only logs.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;

class UserInfo implements Runnable
{
  private final MainPanel mainPanel;

  UserInfo( MainPanel mainPanel )
  {
    this.mainPanel = mainPanel;
  }

  public void run()
  {
    GeneralUtil.println(this, "User Information Item invoked.");
    if (mainPanel.serviceGuiFrame_ != null)
    {
      mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      try
      {
        (new DialogUserInformation(mainPanel.serviceGuiFrame_, "User Information")).setVisible(true);
      }
      finally
      {
        mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
      }
    }
  }
}
