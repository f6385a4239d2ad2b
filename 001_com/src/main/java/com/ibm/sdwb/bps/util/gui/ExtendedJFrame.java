package com.ibm.sdwb.bps.util.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A JFrame whose close box and own Close actions end in one method, windowClosing. An
 * auto-closing frame is disposed there; any other is only hidden, to be shown again.
 */
public class ExtendedJFrame extends JFrame
{
  private boolean autoClosing_ = false;

  public ExtendedJFrame()
  {
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        ExtendedJFrame.this.windowClosing(e);
      }
    });
  }

  public void setAutoClosing(boolean autoClosing)
  {
    autoClosing_ = autoClosing;
  }

  public void windowClosing(WindowEvent e)
  {
    setVisible(false);
    if (autoClosing_)
      dispose();
  }
}
