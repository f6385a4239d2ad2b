package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditor;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessorInfo;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Version control dialog for BuildDocumentEditor instances.
 */
public class DocumentVersioningDialog extends VersioningDialog
{
	/**
	 * Whether the user is allowed to make persistent changes to the selected 
	 * version object.  This instance variable is set in the constructor.
	 */
	private boolean hasWritePermissionToSelection_;

	/**
	 * Instantiate in modal mode with the specified parent
	 */
	public DocumentVersioningDialog(BuildDocumentEditorMain parent)
	{
		// The permission field is assigned only after super returns, so anything reading it during
		// the superclass constructor sees false.
		super(parent, parent.getSelectedEditor().getBuildDocumentName());

		hasWritePermissionToSelection_ = parent.getSelectedEditor().isBuildDocumentEditable();

		// Must follow the permission assignment, because the button states read that field.
		setButtonStatesToTableState();

		// Must invoke last
		show();
	}

	// Set the object type, object ID and client key for the selected document
	protected void setCommonData()
	{
		// The owner is the BuildDocumentEditorMain passed to the constructor. This cast and the
		// ones below depend on that.
		BuildDocumentEditorMain parent = (BuildDocumentEditorMain)this.getOwner();

		objectType_ = new BuildObjectType(BuildObjectType.DOCUMENT);
		objectID_ = parent.getSelectedEditor().getBuildId();

		clientKey_ = parent.getClientKey();
	}

	// Create a version with the specified data in the specified data object
	protected void createVersion(Version data)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			BuildDocumentEditorMain bdeMain = ((BuildDocumentEditorMain)getOwner());
			BuildDocumentEditor editor = bdeMain.getSelectedEditor();
			String bpName = bdeMain.getSelectedEditor().getBuildProcessorName();
			BuildProcessorInfo bpInfo = ServerAccess.getBuildManagerInterface().getBuildProcessorInfo(bpName);
			Date lastBpUpdatedDate = bpInfo.getUpdatedDate();
			int bpKey = bpInfo.getId();
			
			// A null result means the processor has no version yet. The document version cannot be
			// created without one, so the method stops here.
			Version latestBpVersion = ServerAccess.getBuildManagerInterface().getMostRecentVersion(clientKey_,new BuildObjectType(BuildObjectType.PROCESSOR),bpKey);
			if (latestBpVersion == null)
			{
				String message = 
					"Version creation cannot proceed.\n" +
					"No Build Processor version was found.\n"+
					"A version of Build Processor \"" + bpName + "\" must be \n" +
					"created before a Build Document version asociated with \n" +
					"that Build Processor may be created.\n";

				JOptionPane.showMessageDialog(this, message);
				return;
			}
			
			
			Date lastBpVersionCreationDate = latestBpVersion.getCreatedOn();
			// Refuses when the processor was saved after its newest version was created, e.g.
			// saved at 10:05 with the latest version from 10:00. after() is strict, so equal
			// timestamps pass.
			if (lastBpUpdatedDate.after(lastBpVersionCreationDate))
			{
				String message = 
					"Version creation cannot proceed.\n" +
					"Build Processor \"" + bpName + "\" has been saved \n" + 
					"since the most recent version creation." + 
					"\nA new version of Build Processor \"" + bpName + "\" must be \n" +
					"created before a Build Document version asociated with \n" +
					"that Build Processor may be created.\n";				

				JOptionPane.showMessageDialog(this, message);
				return;
			}
			
			// Runs only after both processor checks pass. On false it has already shown its own
			// warning, so this just returns.
			if (!checkEmbeddedBDs()) return;

			// The data object is filled in only after every check has passed. A refused attempt
			// leaves it unchanged.
			data.setObjectID(editor.getBuildId());
			data.setObjectType(new BuildObjectType(BuildObjectType.DOCUMENT));
			data.setCreatedBy(bdeMain.getLoginData().getUserID());

			// The new document version is tied to the processor version found above.
			ServerAccess.getBuildManagerInterface().createVersion(clientKey_, data, latestBpVersion);
		}
		catch (DatabaseException dbe)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "DatabaseException", 
					"Exception while attempting to create " +
					"Build Document version.", dbe);
		}
		catch (RemoteException re)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "RemoteException", 
					"Exception while attempting to create " +
					"Build Document version.", re);
		}
		catch (Exception e)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "Exception", 
					"Exception while attempting to create " +
					"Build Document version.", e);
		}
		finally
		{
			// Also runs on the early returns above, so the wait cursor is always cleared.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	// Open the selected version in the editor for viewing
	protected void view()
	{
		// confirmView sets and clears its own cursor, so the wait cursor here starts only after
		// the user says yes.
		if (!confirmView()) return;

		BuildDocumentEditorMain bdeMain = 
			(BuildDocumentEditorMain)this.getOwner();

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			// Find this ID in the editor virtual desktop
			int i = getSelectedObjectID();

			// Yes, we want to unselect the currently selected editor here
			if (bdeMain.getSelectedEditor() != null) 
				bdeMain.getSelectedEditor().setSelected(false);

			// Reuses an editor already open on this ID, so a version gets at most one window.
			BuildDocumentEditor editor = bdeMain.findEditor(i);
			if (editor == null)
			{
				editor = new BuildDocumentEditor(bdeMain, i, true);	
				String name = objectName_ + " [Version: " + 
					getSelectedVersionName() + "]";

				bdeMain.addBuildDocEditorToDesktop(name, editor);
			}
			// Make sure the window is brought to the front if it is hidden 
			// behind other windows.
			bdeMain.internalFrameSelected();
			// setSelected and setIcon may veto with PropertyVetoException, which is reported
			// below.
			editor.setSelected(true);
			editor.setIcon(false);
			editor.setVisible(true);
		}
		catch (PropertyVetoException pve)
		{
			MessageBox.showErrorMessage(new Frame(), "PropertyVetoException Occurred", 
					"A PropertyVetoException occurred while " +
					"calling setSelected()", pve);
		}
		finally
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	// Delete the selected version(s)
	protected void delete()
	{
		if (!confirmDelete()) return;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		int keys[] = getSelectedVersionKeys();

		try
		{
			// If any selected version is a parent document, nothing is deleted, not even the other
			// selected keys. Errors thrown by this check reach the outer catches.
			if (!checkParentVersions(keys))
			{
				return;
			}
			
			try
			{
				// Deletion errors are handled by these inner catches, so the outer catches only
				// see failures from the parent check.
				ServerAccess.getBuildManagerInterface().deleteVersions(clientKey_, 
					keys, ((BuildDocumentEditorMain)getOwner()).getLoginData().getUserID());
			}
			catch (DatabaseException dbe)
			{
				MessageBox.showErrorMessage((Frame)getOwner(), 
					"DatabaseException", "Exception while attempting " +
					"to delete Build Document version.", dbe);
			}
			catch (Exception e)
			{
				MessageBox.showErrorMessage((Frame)getOwner(), "Exception", 
					"Exception while attempting to delete Build Document version.", e);
			}
		}
		catch (DatabaseException dbe)
		{
			MessageBox.showErrorMessage((Frame)getOwner(),
				"DatabaseException", "Exception while attempting " +
				"to delete Build Document version.", dbe);
			return;
		}
		catch (Exception e)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "Exception", 
				"Exception while attempting to delete Build Document version.", e);
			return;
		}
		finally
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	// Delete all versions
	protected void deleteAll()
	{
		if (!confirmDeleteAll()) return;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			ServerAccess.getBuildManagerInterface().deleteVersions(clientKey_, 
				getAllVersionKeys(), ((BuildDocumentEditorMain)getOwner()).getLoginData().getUserID());
		}
		catch (DatabaseException dbe)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "DatabaseException", 
					"Exception while attempting to delete " +
					"all Build Document versions.", dbe);
		}
		catch (Exception e)
		{
			MessageBox.showErrorMessage((Frame)getOwner(), "Exception", 
					"Exception while attempting to delete " +
					"all Build Document versions.", e);
		}
		finally
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	// Return true iff the user confirms the view operation
	protected boolean confirmView()
	{
		String message = 		
			"This action will open the selected\n" +
			"Build Document version in the editor.\n" +
			"The document will be in read-only mode.\n\n" +
			"Proceed?";

		String title = "Load Version Into Editor for Viewing?";

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		boolean answer = 
			(JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION) 
			== JOptionPane.YES_OPTION);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		return answer;
	}

	// Return true iff the user has permission to create new versions
	protected boolean hasWritePermissionToSelection()
	{
		return hasWritePermissionToSelection_;
	}

	// Return true iff the user has changed the object associated with
	// the owner but not saved the changes
	protected boolean objectChanged()
	{
		BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)getOwner();
		BuildDocumentEditor editor = bdeMain.getSelectedEditor();

		return editor.isBuildDocumentChanged();
	}

	// Save the changes in the object associated with owner; return true
	// if the save was successful, and false otherwise
	protected boolean saveObject()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)getOwner();
		BuildDocumentEditor editor = bdeMain.getSelectedEditor();

		boolean success = editor.saveBuildDocument();

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		return success;
	}

	/**
	 * Return the help topic to be used when Help menu item is clicked
	 */
	protected String getHelpTopic()
	{
		return "Versioning: Build Documents";
	}

	// Check the versions of embedded Build Documents to make sure that there
	// is a version available for each one, returning true if so and false
	// otherwise
	private boolean checkEmbeddedBDs()
	throws DatabaseException, RemoteException
	{
		BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)this.getOwner();

		Vector embeddedBDs = bdeMain.getSelectedEditor().getBuildDocumentInterface().getEmbeddedDocumentList();

		// With no embedded documents there is nothing to check, and the server call is skipped.
		if (embeddedBDs.size() == 0) return true;

		// Uses objectType_ as set in setCommonData.
		String error = ServerAccess.getBuildManagerInterface().
			checkEmbeddedVersions(clientKey_, objectType_, embeddedBDs);

		// An empty string means every embedded document has a version. Otherwise the returned text
		// lists the missing ones and is shown as is.
		if (error.length() != 0)
		{
			String title = "Cannot Create Version";
			String message = 
				"The following embedded Build Documents\n" +
				"do not have versions:\n\n" + 
				error +
				"\nA version of each of these Build Documents" +
				"\nmust be created before a version of this" + 
				"\nBuild Document may be created.";

			JOptionPane.showMessageDialog(this, message, title, 
				JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	// Check to see if any of the specified versions are parent documents,
	// returning true if they are not and false otherwise
	private boolean checkParentVersions(int keys[])
	throws DatabaseException, RemoteException
	{
		Vector v = ServerAccess.getBuildManagerInterface().
			getParentVersionsOfVersions(clientKey_, 
			new BuildObjectType(BuildObjectType.DOCUMENT), keys);
		
		// Any parent version found blocks the whole request.
		if (v.size() != 0)
		{
			String title = "Cannot Delete Version";
			StringBuffer s = new StringBuffer();
			s.append("Version deletion cannot proceed.\n" + 
				"The following Build Document version" + 
				(v.size() == 1 ? " is a parent document" : "s are parent documents") + 
				" for\n" +
				"a document to be deleted:\n\n");

			for (int i=0; i<v.size(); i++)
				s.append((String)v.elementAt(i)).append("\n");

			s.append("\n");

				JOptionPane.showMessageDialog(this, 
				s.toString(), title, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}
}
