/*
 * An AWT frame base that keeps the owning applet in app_ for callbacks and gives each window a
 * bold 12-point Helvetica font with the system window colours.
 */
package com.ibm.sdwb.bps.client.adminGui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;

public class BpsFrame extends Frame
 {
  protected final static String NL = "\n";

  protected BpsAdminApplet app_;

  public BpsFrame(BpsAdminApplet app, String title) {
    super(title);
    this.app_= app;
    setFont(new Font("Helvetica", Font.BOLD, 12));
    setBackground(SystemColor.window);
    setForeground(SystemColor.windowText);
  }

  public BpsAdminApplet getBpsAdminApplet() {
     return app_;
  }
}
