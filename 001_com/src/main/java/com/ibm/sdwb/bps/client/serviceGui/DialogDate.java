/*
 * Abstract base for a dialog that edits one date: a labelled date field, a Default button and a
 * multi-line message, with OK, Cancel and Help. Subclasses supply doTask, doHelp and isDataValid,
 * and may override getMultiLabelMessage. The field receives the given date when the window opens,
 * and Default puts the constructor's date back into it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

public abstract class DialogDate extends PW implements ActionListener {
  protected BpsDateTextField dateEntry_;
  protected String labelString_;
  protected Object callingObject_;
  protected Frame parentFrame_;
  protected Date date_;
  protected MultiLineLabel mLabel_;
  protected Button defaultButton_;
  protected boolean accept_ = false;
  /**
   * Same reference as date_ at construction; setToDefault restores the field from it.
   */
  protected Date origDate_;

  public DialogDate(Frame f, String title, Object callingObj,
                    Date d, String labelName) {
    super(f, title);

    callingObject_ = callingObj;
    date_ = d;
    origDate_ = date_;
    labelString_ = labelName;

    // Runs inside the constructor, so a subclass's getMultiLabelMessage override executes before
    // that subclass's own field initializers and constructor body.
    displayGui();
  }

  /**
      Adds the components to the dialog
  */

  private void displayGui() {
    /**
        Creates the date TextFields
    */

    dateEntry_ = new BpsDateTextField();

    // An empty entry is allowed.
    dateEntry_.setAllowNull(true);

    dateEntry_.setEditable(true);

    defaultButton_ = new Button("Default");

    defaultButton_.addActionListener(this);

    
    mLabel_ = new MultiLineLabel();
    mLabel_.setLabel(getMultiLabelMessage());

    okButton_.addActionListener(this);
    helpButton_.addActionListener(this);
    cancelButton_.addActionListener(this);

    Panel panel = new Panel(new GridBagLayout());

    Label label = new Label(labelString_);
    // Row 0 holds the label, the required date field and the Default button; row 1 holds the
    // message across all three columns.
    Layout.constrain(panel, label, 0, 0, 1, 1, 5, 0, 5, 0);
    Layout.constrain(panel,
                     AwtGuiFactory.markRequired(dateEntry_), 1, 0, 1, 1, 5, 0,
                     5, 0);
    Layout.constrain(panel, defaultButton_, 2, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 0);

    Layout.constrain(panel, mLabel_, 0, 1, 3, 1, 5, 0, 5, 0);

    // No Apply button, and actionPerformed has no branch for one.
    setApplyButtonReq(false);

    setInfoPanel(panel);

    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent event) {
        if (getFocusOwner() == null) {
         dateEntry_.requestFocus();
        }
      }
        public void windowOpened(WindowEvent event) {
                // The field is filled when the window first opens, not when it is built.
                dateEntry_.setValue(date_);
        }
        public void windowClosing(WindowEvent e) {
                dispose();
        }
    });

  }

  /** All action events from children are are treated here ***/

  public void actionPerformed(java.awt.event.ActionEvent e) {
    Object src = e.getSource();

    // OK only calls doTask and does not dispose here; Cancel and the window's close box do.
    if (src == okButton_) {
      doTask();
    } else if (src == cancelButton_) {
      dispose();
    } else if (src == helpButton_) {
      doHelp();
    }else if (src == defaultButton_) {
    	setToDefault();
    }
  }

  public abstract void doTask();

  /**
   * accept_ starts false and nothing in this class changes it.
   */
  public boolean isAccept() {
    return accept_;
  }

  /**
   * Returns date_, which this class sets only in the constructor.
   */
  public Date getDate() {
    return date_;
  }

  
  /**
   * Returns an empty message by default; override to fill the message area.
   */
  public String getMultiLabelMessage() {

    return "";
  }

  public abstract void doHelp();

  public abstract boolean isDataValid();

  
  public void setToDefault(){
	  // Restores only the text field; date_ is left unchanged.
	  dateEntry_.setValue(origDate_);

  }
}
