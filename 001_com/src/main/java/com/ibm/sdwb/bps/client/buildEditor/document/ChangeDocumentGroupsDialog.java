package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.buildEditor.ChangeGroupsDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * Dialog which allows the user to change the set of groups associated
 * with the selected build document.  If the parent is not a build document
 * editor, no action will be taken.  This dialog also handles informing the
 * BuildDocument object of the new groups.
 */

public class ChangeDocumentGroupsDialog extends ChangeGroupsDialog
{
    /**
     * Constructor.
     * @param parent Frame containing the dialog.
     * @param title Title of the dialog.
     * @param modal True if the dialog should be modal.
     * @param oldOwner Owner of the build object.
     * @param oldGroups Existing groups for the build object.
     */
    public ChangeDocumentGroupsDialog(Frame parent, String title,
	boolean modal, String oldOwner, Array oldGroups)
    {
	// Initialize superclass
	super(parent, title, modal, oldOwner, oldGroups);
    }

    /**
     * The document is updated first, then the database. A database failure restores the old groups
     * on the document. The editor's shown groups change only after both succeed, and the dialog
     * stays open on failure. If the parent is not a BuildDocumentEditorMain, nothing happens.
     */
    protected void updateBuildObject(Object[] groups)
    {
	boolean changeSucceeded = false;
	Array newGroups = new Array(groups);
	if (parent_ instanceof BuildDocumentEditorMain) {
	    BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)parent_;
	    BuildDocumentEditor selectedEditor = bdeMain.getSelectedEditor();

	    // Enable a wait cursor while we do all the updates
	    selectedEditor.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    changeSucceeded = this.updateBuildDocument(selectedEditor, newGroups);
	    if (changeSucceeded)
		changeSucceeded = this.updateDatabase(selectedEditor, newGroups);
	    if (changeSucceeded) {
		selectedEditor.updateBuildInfoGroups(newGroups);
		setVisible(false);
		showConfirmationMessage();
		try {
		    // A failed authority recheck is only reported; the saved groups are not rolled back.
		    selectedEditor.recheckUserAuthority();
		}
		catch (Exception x) {
		    MessageBox.showErrorMessage(parent_,
			"Exception",
			"An Exception occurred while trying to recheck the\n" +
			"user's authority after changing the groups of the\n" +
			"build document.", x);
		}
	    }

	    // Remove the wait cursor
	    selectedEditor.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    protected void showConfirmationMessage()
    {
	JOptionPane.showMessageDialog(parent_,
	    "The groups have been updated.  The current user's access\n" +
	    "to the build document will now be rechecked and certain\n" +
	    "menu items and/or buttons may be enabled or disabled if\n" +
	    "necessary.", "Updates Successful",
	    JOptionPane.INFORMATION_MESSAGE);
    }

    protected boolean updateBuildDocument(BuildDocumentEditor editor,
			Array newGroups)
    {
	try {
	    editor.getBuildDocumentInterface().setGroups(newGroups);
	    return (true);
	}
	catch (RemoteException x) {
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to save the\n" +
		"groups for the build document.  The changes\n" +
		"were not saved.", x);
	    return (false);
	}
    }

    protected boolean updateDatabase(BuildDocumentEditor editor,
			Array newGroups)
    {
	try {
	    // This dialog changes only groups, so the owner argument is null.
	    editor.getBuildManagerInterface().updateOwnerAndGroupsForDocument(
		editor.getBuildDocumentInterface().getBuildId(), null,
		newGroups);
	    return (true);
	}
	catch (Exception x) {
	    // The document's groups are restored before the error is shown.
	    this.restoreGroups(editor);
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to save the\n" +
		"groups for the build document.  The changes\n" +
		"were not saved.", x);
	    return (false);
	}
    }

    protected void restoreGroups(BuildDocumentEditor editor)
    {
	// A RemoteException during restore is reported, since the document may keep the new groups.
	try {
	    // Restore the old values.
	    editor.getBuildDocumentInterface().setGroups(getOldGroups());
	}
	catch (RemoteException x) {
	    MessageBox.showErrorMessage(parent_,
		"RemoteException",
		"An Exception occurred while trying to restore the\n" +
		"previous groups for the build document.  The build\n" +
		"document may still have the new groups.", x);
	}
    }
}
