/*
 * Lets the user accept or reject an acceptance-test task at runtime and reports the choice to the
 * build document run manager on the server. setupGui adds a titled Accept/Reject radio pair below
 * the parent panel's components. updateData reads which button is selected, runs a defect dialog
 * on rejection, and sends at most one setAcceptanceTestRuntimeData call for the outcome. The
 * drid_, taskName_ and parentDialog_ fields it uses are inherited from RuntimeEditPanel.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AcceptanceTestRuntimeEditPanel extends RuntimeEditPanel
{

  private JRadioButton acceptButton_;
  private JRadioButton rejectButton_;
  /**
   * Holds the dialog from the most recent rejection; updateData creates a new one on each reject.
   */
  private AcceptanceTestDefectDialog defectDialog_;

  public AcceptanceTestRuntimeEditPanel(String taskType, String taskName, DocumentRunID drid)
  {
	super(taskType, taskName, drid);
	// Runs after the superclass constructor; setupGui calls super.setupGui() itself before it adds
	// the radio buttons at BorderLayout.CENTER.
	setupGui();
  }

  public void setupGui()
  {
	super.setupGui();

	JPanel infoPanel = SwingGuiFactory.createJPanel();

	JPanel buttonGroupPanel = new JPanel();
	// Accept starts selected, and the ButtonGroup below keeps the pair mutually exclusive, so
	// updateData can treat Accept not being selected as a rejection.
	acceptButton_ = new JRadioButton("Accept", true);
	rejectButton_ = new JRadioButton("Reject");
	buttonGroupPanel.add(acceptButton_);
	buttonGroupPanel.add(rejectButton_);
	buttonGroupPanel.setBorder(BorderFactory.createTitledBorder("Action"));
	ButtonGroup actionButtonGroup = new ButtonGroup();
	actionButtonGroup.add(acceptButton_);
	actionButtonGroup.add(rejectButton_);

	infoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	infoPanel.add(buttonGroupPanel);
	infoPanel.setBorder(SwingGuiFactory.createEmptyBorder());

	add(infoPanel, BorderLayout.CENTER);
  }

  /**
   * @return true if the task's runtime data was handled, false otherwise
   **/
  public boolean updateData()
  {
	boolean defectOpened = false;
	String defectName = null;
	String errorMessage = null;
	boolean returnValue = false;

	try
	{
	  int status;
	  if (acceptButton_.isSelected())
	  {
		// Accepting sends status 2 with defectOpened false and a null defect name and error
		// message, then reports the data as handled.
		status = 2;
		ServerAccess.getBuildDocumentRunManagerInterface().setAcceptanceTestRuntimeData(drid_, taskName_, status, defectOpened, defectName, errorMessage);
		returnValue = true;
	  }
	  else
	  {
		// Each rejection path that reaches the server sends status 3. The wait cursor stays on
		// until the reset after the try/catch.
		status = 3;
		parentDialog_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		defectDialog_ = new AcceptanceTestDefectDialog(parentDialog_);
		// Cancelling has two outcomes. Going back to the Accept/Reject choice sends nothing and
		// returns false. Failing the task without a defect sends status 3 with a fixed message and
		// returns true.
		if (defectDialog_.wasCanceled())
		{
		  if (defectDialog_.returnToAcceptRejectDialog())
		  {
			returnValue = false;
		  }
		  else
		  {
			defectOpened = false;
			errorMessage = "User chose to fail task without opening a defect.";
			ServerAccess.getBuildDocumentRunManagerInterface().setAcceptanceTestRuntimeData(drid_, taskName_, status, defectOpened, defectName, errorMessage);
			returnValue = true;
		  }
		}
		else
		{
		  // Set before the remote call; if that call throws, the catch blocks set it back to
		  // false.
		  returnValue = true;
		  if (defectDialog_.isDefectOpened())
		  {
			defectOpened = true;
			defectName = defectDialog_.getDefectName();
			ServerAccess.getBuildDocumentRunManagerInterface().setAcceptanceTestRuntimeData(drid_, taskName_, status, defectOpened, defectName, errorMessage);
			// The defect number is shown only after the server call has returned without an
			// exception.
			JOptionPane.showMessageDialog(this, new StringBuffer().append("A new defect was opened successfully.\nThe new defect number is ").append(defectDialog_.getDefectName()).append(".").toString(), "Defect Info", JOptionPane.INFORMATION_MESSAGE);
		  }
		  else
		  {
			defectOpened = false;
			// No defect was opened, so the dialog's own error message is sent in place of a defect
			// name.
			errorMessage = defectDialog_.getErrorMessage();
			ServerAccess.getBuildDocumentRunManagerInterface().setAcceptanceTestRuntimeData(drid_, taskName_, status, defectOpened, defectName, errorMessage);
		  }
		}
	  }
	}
	catch (RemoteException e)
	{
	  // A failure is shown against the main frame, and updateData reports it as not handled.
	  MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Remote Exception", "Remote Exception while attempting to update the task's data.", e);
	  returnValue = false;
	}
	catch (Exception e)
	{
	  MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception", "Exception while attempting to update the task's data.", e);
	  returnValue = false;
	}
	// Runs after both the normal path and the caught exceptions, so the wait cursor set on
	// rejection is cleared either way.
	parentDialog_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	return returnValue;
  }

  public String getHelpTopic()
  {
	return "Runtime Interaction: AcceptanceTest";
  }
}
