/*
 * Opens a new service administration frame from the File > New Window > Service Administration
 * item, but only for users holding authority 9 or 5 per BpsUserData.hasAuthority. A null user
 * counts as lacking authority and gets the access-denied message. The launching frame shows a wait
 * cursor during the check and the finally block restores it on every path.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Point;

class SaWin implements Runnable
{
  private final MainPanel mainPanel;

  SaWin( MainPanel mainPanel )
  {
    this.mainPanel = mainPanel;
  }

  public void run()
  {
    if (mainPanel.serviceGuiFrame_ != null)
    {
      mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      GeneralUtil.println(this, "serviceGuiFrame set to wait cursor.");
    }
    try
    {
      BpsUserData user = ServerHandler.getBpsUserData();
      if (user != null && (user.hasAuthority(9)
      || user.hasAuthority(5)))
      {
        ServiceGuiFrame sf = new ServiceGuiFrame(
        "BPS-SERVICE ADMINISTRATION", user);
        if (mainPanel.serviceGuiFrame_ != null)
        {
          Point p = mainPanel.serviceGuiFrame_.getLocationOnScreen();
          // Same 45-pixel cascade as AparWin, applied only when a launching frame exists.
          sf.setLocation(p.x+45, p.y+45);
        }
        Thread th = new Thread(sf);
        th.start();
      }
      else
      {
        StringBuffer msg = new StringBuffer();
        msg.append("You must have either sysadmin or serviceadmin ");
        msg.append("authority\nto perform Service Administration tasks.");
        MessageBox.showMessage(mainPanel.serviceGuiFrame_,
          "Access Denied",
          1,
          13,
          msg.toString());
      }
    }
    finally
    {
      if (mainPanel.serviceGuiFrame_ != null)
      {
        mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
        GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
      }
    }
  }
}
