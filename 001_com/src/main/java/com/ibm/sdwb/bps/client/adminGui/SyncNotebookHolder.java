/*
 * Frame that places a tab manager above a centred row of buttons and a status label. The
 * set*ButtonReq flags are read only when setNotebook builds the button row, so they must be set
 * before it is called. OK and Cancel are included by default and Apply is not, while Help is
 * always added.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

import jclass.bwt.JCTabManager;

public class SyncNotebookHolder extends BpsFrame
{

  protected ActionButton okButton_;
  protected ActionButton cancelButton_;
  protected ActionButton applyButton_;
  protected ActionButton helpButton_;
  protected Label text;
  private JCTabManager notebook_;
  private boolean applyButtonReq_ = false;
  private boolean cancelButtonReq_ = true;
  private boolean oKButtonReq_ = true;

  /**
   * The buttons and status label are created here but placed on the frame only by setNotebook.
   */
  public SyncNotebookHolder (BpsAdminApplet app, String title)
  {
    super(app, title);
    okButton_ = new ActionButton("OK");
    cancelButton_ = new ActionButton("Cancel");
    applyButton_ = new ActionButton("Apply");
    helpButton_ = new ActionButton("Help");
    text = new Label();
  }

  public void setOkButtonReq(boolean flag)
  {
          oKButtonReq_ = flag;
  }

  public void setCancelButtonReq(boolean flag)
  {
          cancelButtonReq_ = flag;
  }

  public void setApplyButtonReq(boolean flag)
  {
          applyButtonReq_ = flag;
  }

  /**
   * Row 0 holds the notebook and stretches both ways; row 1 holds the buttons above the status
   * label and stretches horizontally. pack then sizes the frame to this layout.
   */
  public void setNotebook(JCTabManager book)
  {
    notebook_=book;
    Panel panel = new Panel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER)); //for aligning buttons to center horiz
    if(oKButtonReq_)
    {
            panel.add(okButton_);
    }
    if(cancelButtonReq_)
    {
            panel.add(cancelButton_);
    }
    if(applyButtonReq_)
    {
            panel.add(applyButton_);
    }
    panel.add(helpButton_);

    Panel panel2 = new Panel();
    panel2.setLayout(new BorderLayout());
    panel2.add(panel,BorderLayout.NORTH);
    panel2.add(text,BorderLayout.SOUTH);

    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    Layout.constrain(this, book, 0, 0, 1, 1, GridBagConstraints.BOTH,
               GridBagConstraints.NORTHWEST, 1.0, 1.0, 15, 0, 0, 0);

    Layout.constrain(this, panel2, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
               GridBagConstraints.NORTHWEST, 1.0,1.0, 5, 0, 0, 0);
    pack();
  }

  /**
   * Replaces the status line below the buttons and repaints so the change shows at once.
   */
  public synchronized void setStatusText(String s)
  {
    text.setText(s);
    repaint();
  }

  public String getStatusText()
  {
    return text.getText();
  }
}
