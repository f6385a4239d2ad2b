/*
 * Dialog for creating or editing one queue record: its name, center and three-character country
 * code, plus a PSAR flag. The constructor stores the mode and queue, then displayData copies the
 * queue into the widgets that displayGui builds, so those widgets must exist before the
 * constructor body finishes. Button presses arrive at actionPerformed, which sends OK and Apply
 * through doTask. doTask runs isDataValid, builds a fresh Queue from the trimmed field text and
 * writes it, rejecting a duplicate in define mode. After OK or Apply, the owning ServQueuePanel,
 * if one was given, is refreshed.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

public class DialogQueue extends DialogPW implements ActionListener {

  /**
   * Dialog modes; the constructor treats any other value as DEFINE.
   */
  public static final int EDIT = 1;
  public static final int DEFINE = 2;
  protected BpsTextField nameEntry_;
  protected BpsTextField countryCodeEntry_;
  protected BpsTextField centerEntry_;
  protected java.awt.Checkbox psarEnabledCheckbox_;
  /**
   * doTask replaces this with a new Queue built from the fields on each save that passes
   * validation, so this dialog's own code never modifies the Queue passed to the constructor.
   */
  protected Queue queue_ = new Queue();
  protected ServQueuePanel parentPanel_;
  protected int mode_ = DEFINE;

  public DialogQueue(Frame aFrame, String title, int mode, Queue obj) {
    this(aFrame, title, mode, obj, null);
  }

  public DialogQueue(Frame aFrame, String title, int mode, Queue obj,
      ServQueuePanel panel) {
    super(aFrame, title);
    parentPanel_ = panel;
    mode_ = mode;
    if ((mode_ != EDIT) && (mode_ != DEFINE)) {
      mode_ = DEFINE;
    }
    if (obj == null) {
      queue_ = new Queue();
    }
    else {
      queue_ = obj;
    }
    // Needs the text fields and checkbox created by displayGui; a null obj shows the fields of an
    // empty new Queue.
    displayData();
  }

  public void displayGui() {
    // These limits cap entry length; isDataValid then requires country and center to be exactly 3
    // characters after trimming and the name to be non-blank.
    nameEntry_ = new BpsTextField(6, 1);
    nameEntry_.setLimit(6);
    countryCodeEntry_ = new BpsTextField(3, 2);
    countryCodeEntry_.setLimit(3);
    centerEntry_ = new BpsTextField(3, 1);
    centerEntry_.setLimit(3);
    psarEnabledCheckbox_ = new java.awt.Checkbox("  PSAR Enabled");
    // add listener
    okButton_.addActionListener(this);
    applyButton_.addActionListener(this);
    helpButton_.addActionListener(this);
    cancelButton_.addActionListener(this);

    int row = 0;
    GridBagLayout gridbag = new GridBagLayout();
    Panel panel1 = new Panel();
    panel1.setLayout(gridbag);

    Label label = new Label("Queue Name ");
    Layout.constrain(panel1, label, 0, row, 1, 1);
    Layout.constrain(panel1, AwtGuiFactory.markRequired(nameEntry_), 1, row, 1,
        1);
    row++;

    label = new Label("Center ");
    Layout.constrain(panel1, label, 0, row, 1, 1);
    Layout.constrain(panel1, AwtGuiFactory.markRequired(centerEntry_), 1, row,
        1, 1);
    row++;

    label = new Label("Country Code");
    Layout.constrain(panel1, label, 0, row, 1, 1);
    Layout.constrain(panel1, AwtGuiFactory.markRequired(countryCodeEntry_), 1,
        row, 1, 1);

    row++;
    row++;
    // psar enabled
    Layout.constrain(panel1, psarEnabledCheckbox_, 0, row, 1, 1);

    // setup the top panel
    row = 0;
    Panel infopanel = new Panel();
    infopanel.setLayout(gridbag);
    infopanel.setLayout(gridbag);
    Layout.constrain(infopanel, panel1, 0, row, 1, 1, 1,
        GridBagConstraints.WEST, 1.0, 1.0, 5, 5, 5, 5);
    setOkButtonReq(true);
    setApplyButtonReq(true);
    setHelpButtonReq(true);
    setInfoPanel(infopanel);
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent event) {
        // Gives the name field focus only when nothing in the dialog owns focus yet, so
        // reactivating the window does not move focus away from another field.
        if (getFocusOwner() == null) {
          nameEntry_.requestFocus();
        }
      }

      public void windowClosing(WindowEvent e) {
        disposePW();
      }
    });
  }

  protected void displayData() {
    if (queue_ != null) {
      nameEntry_.setText(queue_.getName());
      countryCodeEntry_.setText(queue_.getCountry());
      centerEntry_.setText(queue_.getCenter());
      psarEnabledCheckbox_.setState(queue_.isPsarEnabled());
      // In EDIT mode the three identifying fields are locked and only the PSAR flag can be
      // changed, because doTask rebuilds the queue from these fields.
      if (mode_ == EDIT) {
        nameEntry_.setEditable(false);
        countryCodeEntry_.setEditable(false);
        centerEntry_.setEditable(false);
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    String cmdString = e.getActionCommand();
    if (cmdString.equals("OK")) {
      GeneralUtil.println(this, "OK is pushed");
      doTask("OK");
      // Refresh all queues in queue main panel
      if (parentPanel_ != null) {
        parentPanel_.refresh();
      }
    }
    else if (cmdString.equals("Apply")) {
      GeneralUtil.println(this, "APPLY is pushed");
      doTask("Apply");
      // Refresh all queues in queue main panel
      if (parentPanel_ != null) {
        parentPanel_.refresh();
      }
    }
    else if (cmdString.equals("Cancel")) {
      GeneralUtil.println(this, "CANCEL is pushed");
      disposePW();
    }
    else if (cmdString.equals("Help")) {
      // The cast below assumes the parent of this dialog is a ServiceSettingsNotebook; the help
      // topic depends on the mode.
      GeneralUtil.println(this, "HELP is pushed");
      ((ServiceSettingsNotebook) parent_).app_
          .showHelp( (mode_ == DEFINE)
              ? "Defining a Queue"
              : "Editing a Queue");
    }
  }

  /**
   * Sets a wait cursor, validates, then saves. On invalid input nothing is written and isDataValid
   * restores the cursor, because this method's finally block is only reached when validation
   * passes. Apply writes and keeps the dialog open. OK closes it after a successful write.
   * Defining a queue that already exists shows an error and leaves the dialog open for either
   * button. SQL errors are shown with the exception's message.
   */
  public void doTask(String taskType) {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    if (isDataValid()) {
      try {
        String name = nameEntry_.getText().trim();
        String center = centerEntry_.getText().trim();
        String country = countryCodeEntry_.getText().trim();
        queue_ = new Queue(name, country, center);
        queue_.setPsarEnabled(psarEnabledCheckbox_.getState());
        // Only DEFINE rejects a queue already in the database; in EDIT mode the write goes ahead
        // whether or not it exists.
        if (queue_.isInDB() && mode_ == DEFINE) {
          MessageBox.showErrorMessage(parent_, "Invalid Data",
              "This queue already exists!", null);
        }
        else {
          queue_.writeToDB();
          if (taskType.equals("OK")) {
            disposePW();
          }
        }
        if (taskType.equals("Cancel")) {
          disposePW();
        }

      }
      catch (SQLException se) {
        MessageBox.showErrorMessage(parent_, "Error ", se.getMessage(), se);
      }
      finally {
        setCursor(Cursor.getDefaultCursor());
      }
    }
  }

  /**
   * Checks all three fields and collects one line per failure before showing a single error box.
   * For example, a blank name and country "12" produce two lines, while a valid center adds none.
   * Only the trimmed length is checked, not which characters are used.
   */
  protected boolean isDataValid() {
    boolean isValid = true;
    StringBuffer message = new StringBuffer("");
    if (nameEntry_.getText().trim().length() == 0) {
      message.append("Queue name  is required");
      message.append("\n");
      isValid = false;
    }
    if (countryCodeEntry_.getText().trim().length() != 3) {
      message.append("Enter a valid 3 digit Country Code  ");
      message.append("\n");
      isValid = false;
    }
    if (centerEntry_.getText().trim().length() != 3) {
      message.append("Enter a valid 3 digit Center id  ");
      message.append("\n");
      isValid = false;
    }
    if (isValid == false) {
      MessageBox.showErrorMessage(parent_, "Invalid Data", message.toString(),
          null);
      // Restores the cursor that doTask set, since doTask skips its finally block when validation
      // fails.
      setCursor(Cursor.getDefaultCursor());

    }
    GeneralUtil.println(this, "isValid=" + isValid);

    return isValid;
  }
}
