/*
 * Opens a new APAR frame from the File > New Window > Apar item (MainPanel hands this Runnable to
 * ThreadPool), but only for users whose server data reports isServiceUser(); anyone else gets an
 * access-denied message box. The launching frame shows a wait cursor during the check, and the
 * finally block restores the ready cursor on every path, including an exception from the user
 * lookup.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Point;

class AparWin implements Runnable
{
  /**
   * Panel whose serviceGuiFrame_ gives the cursor, the message parent and the screen position; it
   * may be null, so each use is guarded.
   */
  private final MainPanel mainPanel;

  AparWin( MainPanel mainPanel )
  {
    this.mainPanel = mainPanel;
  }

  public void run()
  {
    if (mainPanel.serviceGuiFrame_ != null)
    {
      mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      GeneralUtil.println(this, "serviceGui Frame set to wait cursor");
    }
    try
    {
      BpsUserData user = ServerHandler.getBpsUserData();
      if (!user.isServiceUser())
      {
        StringBuffer msg = new StringBuffer();
        msg.append("To access the APARs Window, the userID must");
        msg.append("\nhave a valid accesslist entry or have service");
        msg.append("\nadmin authority. Please contact the BPS ");
        msg.append("\nAdministrator.");
        MessageBox.showMessage(mainPanel.serviceGuiFrame_,
          "Access Denied",
          1,
          13,
          msg.toString());
      }
      else
      {
        ServiceGuiFrame sf = new ServiceGuiFrame("BPS-APARs", user);
        if (mainPanel.serviceGuiFrame_ != null)
        {
          Point p = mainPanel.serviceGuiFrame_.getLocationOnScreen();
          // Cascades the new frame: a launcher at (100, 200) puts it at (145, 245).
          sf.setLocation(p.x+45, p.y+45);
        }
        // The new frame runs on its own thread, so run() does not wait for it before the cursor is
        // reset.
        Thread th = new Thread(sf);
        th.start();
      }
    }
    finally
    {
      if (mainPanel.serviceGuiFrame_ != null)
      {
        mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
        GeneralUtil.println(this, "serviceguiFrame set to default cursor.");
      }
    }
  }
}
