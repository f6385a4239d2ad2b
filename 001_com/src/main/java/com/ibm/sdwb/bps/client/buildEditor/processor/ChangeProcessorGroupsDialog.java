/*
 * Applies a new set of groups, chosen in the inherited groups dialog, to the build processor of
 * the owning MainWindow. The processor in memory is changed first. A processor kept on the server
 * is then saved through the build manager and rolled back to its old groups if the save fails. A
 * local file is only marked changed and must be saved by the user. On success the title is
 * refreshed, the dialog hidden, a confirmation shown and the user's authority rechecked, so menus
 * and buttons match the new groups.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.buildEditor.ChangeGroupsDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class ChangeProcessorGroupsDialog extends ChangeGroupsDialog
{
  /**
   * Set once a local-file update succeeds, so showConfirmationMessage adds the reminder to save.
   */
  private boolean localFile_ = false;

  public ChangeProcessorGroupsDialog (Frame parent, String title, boolean modal, String owner, Array currentGroups)
  {
    super (parent, title, modal, owner, currentGroups);
  }

  protected void updateBuildObject (Object[] newGroups)
  {
    boolean ok=false;

    Array groups = new Array (newGroups);

    // When the parent is not a MainWindow nothing is updated and the dialog stays open.
    if (parent_ instanceof MainWindow)
      {
	MainWindow mainWin = (MainWindow) parent_;

	BuildProcessor bp = mainWin.getBuildProcessor();

	mainWin.setCursor (new Cursor (Cursor.WAIT_CURSOR));

	BuildManagerInterface bmi = mainWin.getBuildManagerInterface();

	// First update the build processor object in memory.
	bp.setGroups (groups);

	// Merely update the file if it's just a local file.
	if (!bp.isLocalFile())
	  ok = updateDatabase (bp, bmi);
	else
	  {
	    ok=true;
	    Utils.changed=true;
	    localFile_=true;
	  }

	// After a failed save the dialog stays visible and the processor holds its old groups again.
	if (ok)
	  {
	    // Change the title of the build processor frame and of the list of frames.
	    mainWin.updateProcessorTitle();
 
 	    setVisible (false);
 
 	    showConfirmationMessage();

	    /* Recheck the user's authority on the build processor if file is
	       successfully updated.  Then enable/disable buttons and functionality
	       as needed/necessary. */
	    try 
	      {
		mainWin.recheckUserAuthority();
	      }
	    catch (Exception x)
	      {
                MessageBox.showErrorMessage (parent_, "Exception",
                                             "An Exception occurred while trying to recheck the\nuser's authority after changing the groups\nof the build processor.", x);
	      }
	  }

	// Reached whether or not the update succeeded, so the wait cursor set above is cleared on both
	// paths.
	mainWin.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      }
  }


  protected boolean updateDatabase (BuildProcessor bp, BuildManagerInterface bmi)
  {
    try
      {
	// Passes null for the owner, since only the groups are being changed here; bp already carries
	// the new groups.
	bmi.updateOwnerAndGroupsForProcessor (bp, null);
	return true;
      }
    catch (Exception x)
      {
	// Return object to its old copy.
	bp.setGroups (getOldGroups());

	// The groups were already restored in memory, so what is on screen matches the unsaved state.
	MessageBox.showErrorMessage (parent_, "RemoteException",
				     "An Exception occurred while trying to save the\ngroups for the build processor.  The changes\nwere not saved.", x);
	return false;
      }
  }


  protected void showConfirmationMessage()
  {
    if (localFile_)
      JOptionPane.showMessageDialog (parent_, "The groups have been updated.  The current user's access\nto the build processor will now be rechecked and certain\nmenu items and/or buttons may be enabled or disabled if\nnecessary.\n\nYou must SAVE the build processor to keep these changes.", "Updates Successful", JOptionPane.INFORMATION_MESSAGE);
    else
      JOptionPane.showMessageDialog (parent_, "The groups have been updated.  The current user's access\nto the build processor will now be rechecked and certain\nmenu items and/or buttons may be enabled or disabled if\nnecessary.", "Updates Successful", JOptionPane.INFORMATION_MESSAGE);
  }

}
