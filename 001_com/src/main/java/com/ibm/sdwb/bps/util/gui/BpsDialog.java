package com.ibm.sdwb.bps.util.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class is the default dialog used by BPS programs. It sets the
 * font used by the dialog to
 * <code>Helvetica</code> bold 12. It
 * also provides easy access to the parent frame.
 */
public class BpsDialog extends CursorControlDialog {

  public final static String NL = "\n";
  protected Frame parent_;

  /**
   * Constructor.
   *
   * @param frame associated Frame (parent).
   * @param title Title for the dialog
   */
  public BpsDialog (Frame frame, String title) {
    // A null frame is replaced by a new Frame as owner, but parent_ keeps the null, so
    // getParentFrame() then returns null.
    super(frame == null ? new Frame() : frame, title);
    parent_ = frame;
    setFont(new Font("Helvetica", Font.BOLD, 12));
    this.setBackground(SystemColor.window);
    this.setForeground(SystemColor.windowText);

    // Closing the window disposes the dialog rather than only hiding it.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        dispose();
      }
    });
  }// end BpsDialog()

  /**
   * Constructor.
   *
   * @param frame associated Frame (parent).
   * @param modal modality of the Dialog
   */
  public BpsDialog (Frame frame, boolean modal) {
    super(frame == null ? new Frame() : frame, modal);
    parent_ = frame;
    setFont(new Font("Helvetica", Font.BOLD, 12));
    this.setBackground(SystemColor.window);
    this.setForeground(SystemColor.windowText);

    addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent event) {
        dispose();
      }
    });
  }// end BpsDialog()

  /**
 * Places the dialog in the middle of the screen and then display it.
 *
 * @param show value to show or hide
 */
  public void setVisible(boolean show) {
    if (show) {
      //place the dialog in the middle of the screen
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centering uses the current bounds, so the size must be set, for example by pack(), before
      // showing. A 400-wide dialog on a 1024-wide screen goes to x 312.
      setLocation((screenSize.width-getBounds().width)/2,
        (screenSize.height-getBounds().height)/2);
    }
    super.setVisible(show);
  }// end setVisible()

  /**
 * Provides access to the parent frame of this dialog.
 *
 * @return the parent frame.
 */
  public Frame getParentFrame() {
    return(parent_);
  }// end getParentFrame()

}// end BpsDialog class
