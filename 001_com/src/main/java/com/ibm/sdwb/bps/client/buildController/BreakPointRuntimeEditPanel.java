/*
 * Lets a user answer a BreakPoint task in a running build document by choosing Continue or Fail,
 * then sends that choice to the server. The constructor first builds the base panel's GUI, then
 * adds the action choice, then resets the choice to Continue. updateData maps the selected button
 * to a status code and returns true or false to say whether the server call succeeded.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * An edit panel for BreakPoint tasks.
 */
public class BreakPointRuntimeEditPanel extends RuntimeEditPanel
{

  protected JRadioButton  continueButton_;
  protected JRadioButton  failButton_;

  /**
   * Creates the edit panel.
   */
  public BreakPointRuntimeEditPanel(String taskType, String taskName, DocumentRunID drid)
  {
    super(taskType, taskName, drid);
    setupGui();
    setDefaults();
  }

  /**
   * Creates and initializes the gui.
   */
  public void setupGui()
  {
    // The base panel's GUI is built first, and the action choice is then placed in the CENTER
    // region.
    super.setupGui();

    JPanel infoPanel  = SwingGuiFactory.createJPanel();
    JPanel buttonGroupPanel = SwingGuiFactory.createJPanel();
    buttonGroupPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    continueButton_ = new JRadioButton("Continue", true);
    failButton_ = new JRadioButton("Fail");
    buttonGroupPanel.add(continueButton_);
    buttonGroupPanel.add(failButton_);
    buttonGroupPanel.setBorder(BorderFactory.createTitledBorder("Action"));
    // The ButtonGroup makes the two buttons mutually exclusive, so selecting one clears the other.
    ButtonGroup actionButtonGroup = new ButtonGroup();
    actionButtonGroup.add(continueButton_);
    actionButtonGroup.add(failButton_);
    infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    infoPanel.add(buttonGroupPanel);
    add(infoPanel,BorderLayout.CENTER);
  }

  /**
   * Send updates to the server.
   */
  public boolean updateData()
  {
    int status;
    int mode;

    // Continue sends status 4 and Fail sends status 5, together with the inherited drid_ and
    // taskName_.
    if (continueButton_.isSelected()) {
      status = 4;
      mode = 8;
    }
    else {
      status = 5;
      mode = 7;
    }

    try {
      ServerAccess.getBuildDocumentRunManagerInterface().setBreakPointStatus(drid_, taskName_, status);
      return true;
    }
    catch(Exception e) {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
                                  "Exception",
                                  "Exception while attempting to update the BreakPoint task.",
                                  e);
      return false;
    }
  }

  /**
   * Sets default values for all fields.
   */
  protected void setDefaults()
  {
    continueButton_.setSelected(true);
  }

  public String getHelpTopic() {
    return "Runtime Interaction: BreakPoint";
  }

}
