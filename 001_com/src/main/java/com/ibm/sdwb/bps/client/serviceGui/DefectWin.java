/*
 * Opens a new defects frame from the File > New Window > Defect item, after two checks in order:
 * the user's access list must be non-empty, then ServiceAdminManager.hasActiveFamily() must return
 * true. Failing either check, or an exception from the family check, shows a message box instead
 * of a frame. There is no enclosing finally, so each early return restores the launching frame's
 * cursor itself, and the normal path restores it at the end of run().
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Point;

class DefectWin implements Runnable
{
  private final MainPanel mainPanel;

  DefectWin( MainPanel mainPanel )
  {
    this.mainPanel = mainPanel;
  }

  public void run()
  {
    if (mainPanel.serviceGuiFrame_ != null)
    {
      mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
      GeneralUtil.println(this, "set serviceGuiFrame_ wait cursor.");
    }
    BpsUserData user = ServerHandler.getBpsUserData();

    // Only an empty access list is rejected here, a stricter gate than the isServiceUser check in
    // AparWin.
    if (user.getAccessList().isEmpty())
    {
      StringBuffer msg = new StringBuffer();
      msg.append("To access the Defects Window, a valid accesslist ");
      msg.append("entry\nis required for this userID. ");
      msg.append("Please contact the BPS ");
      msg.append("Administrator.");
      MessageBox.showMessage(mainPanel.serviceGuiFrame_,
        "Access Denied",
        1,
        13,
        msg.toString());
    }
    else
    {
      // an active family must exist in order
      // to open the defects window
      try
      {
        // The family check only runs for users who passed the access-list check.
        if (!ServiceAdminManager.hasActiveFamily()){
          StringBuffer msg = new StringBuffer();
          msg.append("To access the Defects Window, at least one\n");
          msg.append("family must be configured and be active in\n");
          msg.append("BPS. Please check the family configuration\n");
          msg.append("in BPS or contact BPS Administrator.\n");
          MessageBox.showMessage(mainPanel.serviceGuiFrame_,
            "Access Denied",
            1,
            13,
            msg.toString());

          // The return below skips the cursor reset at the end of run(), so the ready cursor is
          // restored here first.
          if (mainPanel.serviceGuiFrame_ != null)
          {
          	mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
          	GeneralUtil.println(this, "serviceGuiFrame set to default cursor");
      	  }
          return;
        }
      }
      catch (Exception ex)
      {
        // Any exception from the family lookup is shown with its details and ends run() without
        // opening a frame, again restoring the cursor before returning.
        MessageBox.showErrorMessage(
          mainPanel.serviceGuiFrame_,
          "Error Message",
          "Failed to get check active family, please\ntry later. See exception details:",
          ex);
         if (mainPanel.serviceGuiFrame_ != null)
          {
          	mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
          	GeneralUtil.println(this, "serviceGuiFrame set to default cursor");
          }
          return;

      }
      // Same title string that the Window > BPS-DEFECTs item in MainPanel passes to
      // serviceGuiFrame_.show.
      ServiceGuiFrame sf = new ServiceGuiFrame("BPS-DEFECTs", user);
      if (mainPanel.serviceGuiFrame_ != null)
      {
        Point p = mainPanel.serviceGuiFrame_.getLocationOnScreen();
        sf.setLocation(p.x+45, p.y+45);
      }
      Thread th = new Thread(sf);
      th.start();
    }
    if (mainPanel.serviceGuiFrame_ != null)
    {
      mainPanel.serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
      GeneralUtil.println(this, "serviceGuiFrame set to default cursor.");
    }
  }
}
