package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.buildEditor.ChangeOwnerGroupsDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Dialog which allows the user to change the owner and groups
 * associated with the selected build document.  If the parent is not a
 * build document editor, no action will be taken.  This dialog also
 * handles informing the BuildDocument object of the new owner/groups.
 */

public class ChangeDocumentOwnerGroupsDialog extends ChangeOwnerGroupsDialog
{
    /**
     * Constructor.
     * @param parent Frame containing the dialog.
     * @param title Title of the dialog.
     * @param modal True if the dialog should be modal.
     * @param oldOwner Existing owner of the build object.
     * @param oldGroups Existing groups for the build object.
     */
    public ChangeDocumentOwnerGroupsDialog(JFrame parent, String title,
	boolean modal, String oldOwner, Array oldGroups)
    {
	// Initialize superclass
	super(parent, title, modal, oldOwner, oldGroups);
    }

    /**
     * The document is updated first, then the database; a database failure restores the old owner
     * and groups on the document. The editor's shown owner and groups change only after both
     * succeed, and the dialog stays open on failure.
     */
    protected void updateBuildObject(String owner, Object[] groups)
    {
	boolean changeSucceeded = false;
	Array newGroups = new Array(groups);
	if (parent_ instanceof BuildDocumentEditorMain) {
	    BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)parent_;
	    BuildDocumentEditor selectedEditor = bdeMain.getSelectedEditor();

	    // Enable a wait cursor while we do all the updates
	    selectedEditor.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    changeSucceeded = this.updateBuildDocument(selectedEditor, owner, newGroups);
	    if (changeSucceeded)
		changeSucceeded = this.updateDatabase(selectedEditor, owner,
			newGroups);
	    if (changeSucceeded) {
		selectedEditor.updateBuildInfoGroups(newGroups);
		selectedEditor.updateBuildInfoOwner(owner);
		setVisible(false);
		showConfirmationMessage();
		try {
		    // A failed authority recheck is only reported; the saved owner and groups are not
		    // rolled back.
		    selectedEditor.recheckUserAuthority();
		}
		catch (Exception x) {
		    MessageBox.showErrorMessage(parent_,
			"Exception",
			"An Exception occurred while trying to recheck the\n" +
			"user's authority after changing the owner and groups\n" +
			"of the build document.", x);
		}
	    }

	    // Remove the wait cursor
	    selectedEditor.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    protected void showConfirmationMessage()
    {
	JOptionPane.showMessageDialog(parent_,
	    "The owner and groups have been successfully updated.\n" +
	    "The current user's access to the build document will\n" +
	    "now be rechecked and certain menu items and/or buttons\n" +
	    "may be enabled or disabled if necessary.", "Updates Successful",
	    JOptionPane.INFORMATION_MESSAGE);
    }

    protected boolean updateBuildDocument(BuildDocumentEditor editor,
			String owner, Array newGroups)
    {
	try {
	    // Groups are set before the owner; if setGroups throws, the owner is never sent.
	    editor.getBuildDocumentInterface().setGroups(newGroups);
	    editor.getBuildDocumentInterface().setOwner(owner);
	    return (true);
	}
	catch (RemoteException x) {
	    this.restoreOwnerAndGroups(editor);
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to save the\n" +
		"owner and groups for the build document.  The changes\n" +
		"were not saved.", x);
	    return (false);
	}
    }

    protected boolean updateDatabase(BuildDocumentEditor editor,
			String owner, Array newGroups)
    {
	try {
	    editor.getBuildManagerInterface().updateOwnerAndGroupsForDocument(
		editor.getBuildDocumentInterface().getBuildId(), owner,
		newGroups);
	    return (true);
	}
	catch (Exception x) {
	    // The document's old owner and groups are restored before the error is shown.
	    this.restoreOwnerAndGroups(editor);
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to save the\n" +
		"owner and groups for the build document.  The changes\n" +
		"were not saved.", x);
	    return (false);
	}
    }

    protected void restoreOwnerAndGroups(BuildDocumentEditor editor)
    {
	try {
	    // Restore the old values.
	    editor.getBuildDocumentInterface().setGroups(getOldGroups());
	    // Not reached if restoring the groups throws; that RemoteException is reported.
	    editor.getBuildDocumentInterface().setOwner(getOldOwner());
	}
	catch (RemoteException x) {
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to restore the\n" +
		"previous owner and groups of the build document.\n" +
		"The build document may not match the database.", x);
	}
    }
}
