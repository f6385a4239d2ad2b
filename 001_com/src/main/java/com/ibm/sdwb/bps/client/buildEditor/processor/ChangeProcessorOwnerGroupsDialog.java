/*
 * Applies a new owner and a new set of groups, chosen in the inherited dialog, to the build
 * processor of the owning MainWindow. Both values are first written to the processor in memory. A
 * processor kept on the server is then saved through the build manager, and both values are
 * restored if the save fails. A local file is only marked changed and must be saved by the user.
 * On success the title is refreshed, the dialog hidden, a confirmation shown and the user's
 * authority rechecked, since a new owner or new groups can change what the user may do.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.buildEditor.ChangeOwnerGroupsDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ChangeProcessorOwnerGroupsDialog extends ChangeOwnerGroupsDialog
{
  /**
   * Set once a local-file update succeeds, so showConfirmationMessage adds the reminder to save.
   */
  private boolean localFile_ = false;


  public ChangeProcessorOwnerGroupsDialog (JFrame parent, String title, boolean modal, String currentOwner, Array currentGroups)
  {
    super (parent, title, modal, currentOwner, currentGroups);
  }

  protected void updateBuildObject (String newOwner, Object[] newGroups)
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
	updateBuildProcessor (bp, newOwner, groups);

	// Merely update the file if it's just a local file.
	if (!bp.isLocalFile())
	  ok = updateDatabase (bp, newOwner, groups, bmi);
	else
	  {
	    ok=true;
	    Utils.changed=true;
	    localFile_=true;
	  }

	// After a failed save the dialog stays visible and the processor holds its old owner and
	// groups again.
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
                                             "An Exception occurred while trying to recheck the\nuser's authority after changing the owner and groups\nof the build processor.", x);
	      }
	  }

	// Reached whether or not the update succeeded, so the wait cursor set above is cleared on both
	// paths.
	mainWin.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      }
  }


  protected void showConfirmationMessage()
  {
    if (localFile_)
      JOptionPane.showMessageDialog (parent_, "The owner and groups have been updated.  The current user's access\nto the build processor will now be rechecked and certain\nmenu items and/or buttons may be enabled or disabled if\nnecessary.\n\nYou must SAVE the build processor to keep these changes.", "Updates Successful", JOptionPane.INFORMATION_MESSAGE);
    else
      JOptionPane.showMessageDialog (parent_, "The owner and groups have been successfully updated.\nThe current user's access to the build processor will\nnow be rechecked and certain menu items and/or buttons\nmay be enabled or disabled if necessary.", "Updates Successful", JOptionPane.INFORMATION_MESSAGE);
  }


  /**
   * Groups are set before the owner; restoreOwnerAndGroups later puts both back from getOldGroups
   * and getOldOwner.
   */
  protected void updateBuildProcessor (BuildProcessor bp, String newOwner, Array newGroups)
  {
    bp.setGroups (newGroups);
    bp.setOwner (newOwner);
  }


  protected boolean updateDatabase (BuildProcessor bp, String newOwner, Array newGroups, BuildManagerInterface bmi)
  {
    try
      {
	// The new owner is passed explicitly, while the groups travel inside bp, which already holds
	// them from updateBuildProcessor; that call must therefore run first.
	bmi.updateOwnerAndGroupsForProcessor (bp, newOwner);
	return true;
      }
    catch (Exception x)
      {
	// Return object to its old copy.
	restoreOwnerAndGroups (bp);

	// The owner and groups were already restored in memory, so the processor again matches what
	// the server holds.
	MessageBox.showErrorMessage (parent_, "RemoteException",
				     "An Exception occurred while trying to save the\nowner and groups for the build processor.  The changes\nwere not saved.", x);
	return false;
      }
  }


  protected void restoreOwnerAndGroups (BuildProcessor bp)
  {
    bp.setGroups (getOldGroups());
    bp.setOwner (getOldOwner());
  }



}
