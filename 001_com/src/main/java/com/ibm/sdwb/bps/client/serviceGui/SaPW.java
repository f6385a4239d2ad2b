/*
 * Provides a dialog base that creates OK, Cancel, Apply and Help buttons in its constructor. When
 * setInfoPanel is called, it lays out the given content above a separator and a centered row of
 * the required buttons, then packs the dialog. The set...Req flags are read only inside
 * setInfoPanel, so they must be set before it. A button not required is dropped there and its
 * getter returns null afterwards, while Cancel is always added.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class SaPW extends BpsDialog {

  public static final String HELP = "Help";

  /**
   * Protected so subclasses can attach listeners; each one except Cancel can become null in
   * setInfoPanel.
   */
  protected ActionButton okButton_, cancelButton_, applyButton_, helpButton_;
  private Panel infoPanel_ = new Panel();

  public SaPW(Frame parentFrame, String title) {
    super(parentFrame, title);

    // INITIALIZE BUTTONS
    okButton_ = new ActionButton("OK");
    cancelButton_ = new ActionButton("Cancel");
    applyButton_ = new ActionButton("Apply");
    helpButton_ = new ActionButton(HELP);
  }

  public ActionButton getOKButton() {
    return okButton_;
  }

  public ActionButton getCancelButton() {
    return cancelButton_;
  }

  public ActionButton getHelpButton() {
    return helpButton_;
  }

  public ActionButton getApplyButton() {
    return applyButton_;
  }

  // default is true; set to false if not necessary
  private boolean okButtonReq_ = true,
                  applyButtonReq_ = true,
                  helpButtonReq_ = true;

  public void setOkButtonReq(boolean req) {
    okButtonReq_ = req;
  }
  public void setApplyButtonReq(boolean req) {
    applyButtonReq_ = req;
  }
  public void setHelpButtonReq(boolean req) {
    helpButtonReq_ = req;
  }

  /**
   * Reads the three Req flags, so changing them after this call has no effect on the layout.
   */
  public void setInfoPanel(Panel infoPanel) {
    infoPanel_ = infoPanel;

    // PREPARES PANELS FOR THEIR LOCATIONS
    GridBagLayout gridbag = new GridBagLayout();
    Panel buttonPanel = new Panel();
    // Centers the buttons with 20-pixel horizontal and 10-pixel vertical gaps.
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));

    // ATTACH EXISTING BUTTONS TO PANELS AND COMPONENTS TO DIALOGUE
    if (okButtonReq_) {
      buttonPanel.add(okButton_);
    }
    else
      okButton_ = null;
    buttonPanel.add(cancelButton_);
    if (applyButtonReq_) {
      buttonPanel.add(applyButton_);
    }
    else
      applyButton_ = null;
    if (helpButtonReq_) {
      buttonPanel.add(helpButton_);
    }
    else
      helpButton_ = null;

    this.setLayout(gridbag);
    // The info panel at row 0 takes all extra space (both weights 1.0). The separator and buttons
    // at rows 4 and 5 stretch only horizontally; rows 1 to 3 hold nothing, so they take no space.
    Layout.constrain(this, infoPanel_, 0, 0, 1, 1, GridBagConstraints.BOTH,
                    GridBagConstraints.NORTHWEST, 1.0, 1.0,
                    5, 5, 5, 5);

    // Width comes from the dialog's bounds at call time, minus one; the height is 4.
    Separator sep = new Separator(this.getBounds().width - 1,
                                  4);
    Layout.constrain(this, sep, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.NORTHWEST, 1.0, 0.0,
                        5, 0, 5, 0);

    Layout.constrain(this, buttonPanel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.NORTHWEST, 1.0, 0.0,
                    5, 5, 5, 5);

    // Sizes the dialog to the preferred sizes of the parts just laid out.
    this.pack();
  }
}
