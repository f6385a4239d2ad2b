/*
 * Builds a dialog that asks where a captured build log should be delivered, then passes the
 * request to a build manager. The constructor builds an FTP tab and a server-file tab and then
 * shows the dialog. Key listeners and a tab-change listener keep the OK button enabled only while
 * the selected tab's required fields are non-blank. ok() turns the selected tab into a delivery
 * type and calls send(). send() packs the fields into a CaptureLogRequest and calls capture() on
 * the BuildManagerInterface with the stored build and phase ids.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildEditor.document.XYSpacing;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CaptureLogDialog extends JDataDialog
    implements KeyListener
{

  private JTextField emailAddress_;
  private JTextField emailSubject_;
  private JTextField ftpServer_;
  private JTextField ftpUserID_;
  private JPasswordField ftpPassword_;
  private JTextField ftpRemoteDir_;
  private JTextField ftpFileName_;
  private JTextField fileName_;

  private JTabbedPane tabbedPane_;
  private JPanel ftpPanel_;
  private JPanel filePanel_;

  /**
   * Passed unchanged to bmi_.capture() together with the capture type.
   */
  private int buildId_, phaseId_;
  private BuildManagerInterface bmi_;
  /**
   * Owner of the error message boxes; send() also gives it the wait cursor, reading its cursor
   * first, so it must be non-null when send() runs.
   */
  private Frame parent_;
  
  // Two more variables for internal code (not for the user)
  // Delivery type of the request, taken from the selected tab: 2=ftp, 3=file
  private int type_internal;
  // The capture type passed to BuildManager.capture():
  // 1=Build History, 2=Build Summary, 3=Task History
  private int capture_internal;

  public CaptureLogDialog (Frame parent, BuildManagerInterface bmi,
      int captureType, int buildId, int phaseId) {

    this (parent, bmi, captureType, buildId, phaseId, true);
  }

  /**
   * captureType picks the title for 1, 2 or 3 and is kept for send(); any other value leaves the
   * title unset but is still stored.
   */
  public CaptureLogDialog (Frame parent, BuildManagerInterface bmi,
      int captureType, int buildId, int phaseId, boolean locateInCenterOfParent) {

    super(3, parent, true);
    getDataPanel().setLayout(new BorderLayout());
    getDataPanel().setBorder(BorderFactory.createEmptyBorder(0,0,11,0));

    parent_ = parent;
    bmi_ = bmi;
    buildId_ = buildId;
    phaseId_ = phaseId;
    if (captureType == 1) {
      setTitle("Capture Build History");
    }
    if (captureType == 3) {
      setTitle("Capture Task History");
    }
    else if (captureType == 2) {
      setTitle("Capture Build Summary");
    }
    capture_internal = captureType;

    tabbedPane_ = new JTabbedPane();

    //
    // FTP interface
    //

    ftpPanel_ = new JPanel();
    VRCLayout vrc = new VRCLayout(5, 2, 10, 5);
    ftpPanel_.setLayout(vrc);
    ftpPanel_.setBorder(SwingGuiFactory.createEmptyBorder());

    vrc.addVRC(ftpPanel_, SwingGuiFactory.createJLabel("Server:"), 1, 1, 1, 1);
    vrc.addVRC(ftpPanel_, SwingGuiFactory.createJLabel("User ID:"), 2, 1, 1,
        1);
    vrc.addVRC(ftpPanel_, SwingGuiFactory.createJLabel("Password:"), 3, 1, 1,
        1);
    vrc.addVRC(ftpPanel_, SwingGuiFactory.createJLabel("Remote Dir:"), 4, 1,
        1, 1);
    vrc.addVRC(ftpPanel_, SwingGuiFactory.createJLabel("File Name:"), 5, 1, 1,
        1);
    ftpServer_ = SwingGuiFactory.createJTextField(17);
    ftpUserID_ = SwingGuiFactory.createJTextField(17);
    ftpPassword_ = new JPasswordField(17);
    ftpRemoteDir_ = SwingGuiFactory.createJTextField(17);
    ftpFileName_ = SwingGuiFactory.createJTextField(17);

    SwingGuiFactory.markRequired(ftpServer_);
    SwingGuiFactory.markRequired(ftpUserID_);
    SwingGuiFactory.markRequired(ftpPassword_);
    SwingGuiFactory.markRequired(ftpRemoteDir_);
    SwingGuiFactory.markRequired(ftpFileName_);

    // Each FTP field reports keystrokes to this dialog, so the OK button is re-evaluated as the
    // user types.
    ftpServer_.addKeyListener(this);
    ftpUserID_.addKeyListener(this);
    ftpPassword_.addKeyListener(this);
    ftpRemoteDir_.addKeyListener(this);
    ftpFileName_.addKeyListener(this);

    vrc.addVRC(ftpPanel_, ftpServer_, 1, 2, 1, 1);
    vrc.addVRC(ftpPanel_, ftpUserID_, 2, 2, 1, 1);
    vrc.addVRC(ftpPanel_, ftpPassword_, 3, 2, 1, 1);
    vrc.addVRC(ftpPanel_, ftpRemoteDir_, 4, 2, 1, 1);
    vrc.addVRC(ftpPanel_, ftpFileName_, 5, 2, 1, 1);

    //
    // Server file interface
    //

    JPanel filePanel_ = new JPanel();
    filePanel_.setLayout(new BorderLayout());
    filePanel_.setBorder(SwingGuiFactory.createEmptyBorder());
    // Panel for File Name
    Box panel = Box.createHorizontalBox();
    panel.add(SwingGuiFactory.createJLabel("File Name:"));
    panel.add(Box.createRigidArea(XYSpacing.xspacing16));
    fileName_ = SwingGuiFactory.createJTextField(17);
    panel.add(fileName_);
    SwingGuiFactory.markRequired(fileName_);
    fileName_.addKeyListener(this);
    filePanel_.add(panel, BorderLayout.NORTH);

    // add panels to the tabbedPanel
    tabbedPane_.addTab("FTP", ftpPanel_);
    tabbedPane_.addTab("Server file", filePanel_);

    // Each tab has its own required fields, so switching tabs re-checks completeness for the newly
    // selected tab.
    tabbedPane_.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        updateComponentStates();
      }
    });

    // Runs after both tabs exist; the FTP tab, added first, is selected and starts empty, so OK
    // begins disabled.
    updateComponentStates();
    setStandardDefaultButton();

    getDataPanel().add(tabbedPane_, BorderLayout.CENTER);

    pack();

    // Centering is skipped when there is no parent frame or when the caller passed false.
    if (locateInCenterOfParent && parent != null) {
      GuiFactoryBase.locateInCenter(parent, this);
    }
    // Comes after pack() and positioning, so the dialog appears at its final size and place.
    setVisible(true);
  }

  protected void ok() {
    // Example: with the Server file tab selected, type_internal becomes 3 and send() takes the
    // file name from fileName_.
    if (tabbedPane_.getSelectedComponent() == ftpPanel_) {
      type_internal=2;
    }
    else {
      type_internal=3;
    }
    try {
      send(type_internal, capture_internal);
      dispose();
    } catch (CaptureLogException e) {
      MessageBox.showErrorMessage(parent_, "Error", e.getMessage(), e);
    }
  }

  protected void cancel() {
    dispose();
  }

  /**
   * The request always carries the FTP server, user, password and remote directory whatever the
   * type; the email fields are empty strings and only the file name depends on type.
   */
  private void send (int type, int captureType)
      throws CaptureLogException {

    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // line.separator
    String linesep = System.getProperty("line.separator");
    Cursor defCursor = null;
    String fileName;

    if (type==2) {
        fileName = ftpFileName_.getText();
    }
    else {
        fileName = fileName_.getText();
    }
    
    CaptureLogRequest c = new CaptureLogRequest(
        type,
        "",
        "",
        ftpServer_.getText(),
        ftpUserID_.getText(),
        new String(ftpPassword_.getPassword()),
        ftpRemoteDir_.getText(),
        fileName);
    
    // The parent's current cursor is saved before it is changed so that the finally block can
    // restore it; finally runs on success and after both caught errors, resetting both cursors.
    try {
      defCursor = parent_.getCursor();
      parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      bmi_.capture(captureType, buildId_, phaseId_, c);
    } catch (RemoteException e) {
      // The message is split over three lines using the platform line separator read above.
      String errMsg = new StringBuffer().append(
          "A RemoteException occurred in the").append(linesep).append(
          "capture method of the").append(linesep).append(
          "Capture dialog.").toString();
      MessageBox.showErrorMessage(parent_, "Error", errMsg, e);
      return;
    } catch (SQLException sqle) {
      String errMsg = new StringBuffer().append(
          "An SQLException occurred in the").append(linesep).append(
          "capture method of the").append(linesep).append(
          "Capture dialog.").toString();
      MessageBox.showErrorMessage(parent_, "Error", errMsg, sqle);
      return;
    } finally {
        parent_.setCursor(defCursor);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * keyTyped and keyReleased both re-check, so the OK state is evaluated again once the key is
   * released.
   */
  public void keyTyped(KeyEvent event) {
  	updateComponentStates();
  }

  private void updateComponentStates() {
    // Only the fields of the selected tab decide whether OK is enabled.
    if (tabbedPane_.getSelectedComponent() == ftpPanel_) {
        okButton_.setEnabled(isFtpDataComplete());
    } else {
        okButton_.setEnabled(isFileDataComplete());
    }
  }

  private boolean isFileDataComplete() {
    // Whitespace-only text counts as empty: "   " trims to "" and leaves OK disabled.
    return !fileName_.getText().trim().equals("");
  }

  private boolean isFtpDataComplete() {
      // All five FTP fields must be non-blank; a form with every field filled but Remote Dir set
      // to a single space returns false.
      return !ftpServer_.getText().trim().equals("")
          && !ftpUserID_.getText().trim().equals("")
          && !ftpPassword_.getText().trim().equals("")
          && !ftpRemoteDir_.getText().trim().equals("")
          && !ftpFileName_.getText().trim().equals("");
  }

  public void keyReleased(KeyEvent event) {
  	updateComponentStates();
  }

  public void keyPressed(KeyEvent event) {
  }

  /**
   * Each setter does nothing when its field has not been created.
   */
  public void setEmailAddress(String s) {
    if (emailAddress_!=null) {
      emailAddress_.setText(s);
    }
  }

  public void setEmailSubject(String s) {
    if (emailSubject_!=null) {
      emailSubject_.setText(s);
    }
  }

  public void setFtpServer(String s) {
    if (ftpServer_!=null) {
      ftpServer_.setText(s);
    }
  }

  public void setFtpUserID(String s) {
    if (ftpUserID_!=null) {
      ftpUserID_.setText(s);
    }
  }

  public void setFtpPassword(String s) {
    if (ftpPassword_!=null) {
      ftpPassword_.setText(s);
    }
  }

  public void setFtpRemoteDir(String s) {
    if (ftpRemoteDir_!=null) {
      ftpRemoteDir_.setText(s);
    }
  }

  /**
   * Writes both file name fields so the value is present whichever tab is chosen.
   */
  public void setFileName(String s) {
    if (ftpFileName_!=null) {
      ftpFileName_.setText(s);
    }
    if (fileName_!=null) {
      fileName_.setText(s);
    }
  }
}
