package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.InternalFrameSelectionEvent;
import com.ibm.sdwb.bps.client.InternalFrameSelectionListener;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.HelpableModal;
import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Modal dialog listing the versions of one object, with buttons to create, view, read notes and
 * delete. The constructor calls setCommonData() before building the title, the type text and the
 * data panel, so subclasses must set objectType_, objectID_ and clientKey_ there. Those values are
 * read during construction. Any subclass field with its own initializer is reset after this
 * constructor returns, so setCommonData must not rely on storing into such fields. The owner frame
 * keeps a wait cursor until close().
 */
public abstract class VersioningDialog extends JDataDialog 
	implements Helpable {
	
	// Title of this dialog
	private static final String TITLE = "Versions";
	
	// Data Members
	// TextField used to hold the name of the node with which the contained versions are associated
	private JTextField versionableObjectNameTextField_;	
	
    // VersionTable used to hold the contained names of this node's versions
	private VersionTable versionTable_;
	
    // Buttons used to interact with the table and create and delete versions.
    private JButton createButton_;
	private JButton viewButton_;
	private JButton deleteButton_;
	private JButton deleteAllButton_;
    private JButton noteButton_;

    protected String objectName_;
	private String objectString_;
    
    // Whether the current user has write permission for the table selection
    protected boolean hasWritePermissionToSelection_;
    
    // The type of the object that is to be versioned
    protected BuildObjectType objectType_;
    
    // The unique ID of the particular object to be versioned
    protected int objectID_;
    
    // The unique ID of the client which spawned this dialog
    protected Integer clientKey_;
    
	/** Constructor for this class.
	 * 
	 * @param ownerFrame Frame which will contain this dialog
	 * @param objectName - name of the object that is to be versioned
	 */
	public VersioningDialog(Frame ownerFrame, String objectName) {
        // Modal dialog box with versioning help
		super(12, ownerFrame, true);
        
        // Gets the name of the object in question
        objectName_ = objectName;
        
        // Gets the type of the object in question
        setCommonData();
		
		// Sets title of dialog
		setTitle(createTitle());
		
		// Sets default button to be the standard close button
		setStandardDefaultButton();
		// Sets cursor to wait (hours glass) cursor
		ownerFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
		// Gets an English representation of this object's type
		objectString_ = BuildObjectType.toEnglish(objectType_);

		// Sets up this dialog's data panel
		setupDataPanel();
		
		// Packs this dialog
		pack();	
		
		// Sets this dialogs location to be relative to it's owner frame
		this.setLocationRelativeTo(ownerFrame);
	}
	
    // Gets the name of the version currently selected in the table.
	public String getSelectedVersionName() {
		// Every selection accessor delegates to versionTable_, which exists only after
		// setupDataPanel has built it without an exception.
		return versionTable_.getSelectedVersionName();
	}
	
    // Gets the object ID of the version currently selected in the table.
    public int getSelectedObjectID() {
        return versionTable_.getSelectedObjectID();
    }
	
    // Gets the names of the versions currently selected in the table.
    // Note that both getSelectedVersionName() and getSelectedVersionNames() should return one name
    // if only one row is selected in the table.
	public String [] getSelectedVersionNames() {
		return versionTable_.getSelectedVersionNames();
	}
	
    /** Method to return an array of keys of the versions currently selected in the table model 
     *  associated with the internal VersionTable member of this class. */
	public int [] getSelectedVersionKeys() {
		return versionTable_.getSelectedVersionKeys();
	}
    
	// Gets the names of all versions in the table.
	public String [] getAllVersionNames() {
	    return versionTable_.getAllVersionNames();
	}
    
    /** Method to return an array of keys of all versions in the table model associated with the 
     *  internal VersionTable member of this class. */
    public int [] getAllVersionKeys() {
        return versionTable_.getAllVersionKeys();
    }

	/** Pops up a dialog showing a VersionCreationDialog.
     * If the user cancels the operation null will be returned; otherwise a Version holding
     * the entered name and note will be returned. */
	public Version getVersionCreationDataFromUser() {
		// Sets the cursor to be wait (hourglass)
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Creates an instance of the VersionCreationDialog for this object type and name specified
		VersionCreationDialog theDialog = new VersionCreationDialog(this, objectType_, objectName_);
		
		// Sets the cursor to be default again.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// The cursor is already reset here. Returns null on cancel, and create() treats null as an
		// abort.
		if (!theDialog.pleaseCreateVersion()) {
			// user has canceled operation
			return null;
		}
			
		// User has finished providing input for version creation.
			
        // Gets the name associated with the new version being created. 
		String versionName = theDialog.getVersionName();
			
        // Gets the note associated with the version being created.
		String versionNote = theDialog.getVersionNote();
			
        // Constructs a new Version and
        // returns the appropriate Version object to the caller.
        return new Version(versionName, versionNote);
	}
	
	// Accessor method to the object type associated with this dialog
	public BuildObjectType getObjectType() {
		return objectType_;
	}
     
	// Returns the name of the object associated with this dialog
	public String getVersionableObjectName() {
        // Text of the read-only field filled from objectName_, trimmed.
        return versionableObjectNameTextField_.getText().trim();
    }
    
	// Sets up this dialog's data panel
	protected void setupDataPanel() {
        try {
		// Gets a reference to this dialog's data panel
		JPanel thePanel = getDataPanel();
		thePanel.setBorder(SwingGuiFactory.createEmptyBorder());

		thePanel.setLayout(new BorderLayout());

		// Generates a panel holding the common information
		JPanel northPanel = new JPanel();
		// Pairs the label with the read-only name field, and the field resizes with the dialog.
		JCAlignLayout layout = new JCAlignLayout(2, 12, 12);
		northPanel.setLayout(layout);
		northPanel.add(SwingGuiFactory.createJLabel(getNameLabel()));
		versionableObjectNameTextField_ = SwingGuiFactory.createJTextField();
		versionableObjectNameTextField_.setText(objectName_);
		versionableObjectNameTextField_.setEditable(false);
		northPanel.add(versionableObjectNameTextField_);
		layout.setResizeWidth(versionableObjectNameTextField_, true);
		layout.setResizeHeight(versionableObjectNameTextField_, true);
		
		// Generates the panel holding the version table and buttons
		versionTable_ = new VersionTable(clientKey_, objectType_, objectID_, objectName_);
		versionTable_.addTableListener(
				new TableListener() {
					// Every selection change, including a double click, re-evaluates which buttons
					// are enabled.
					public void tableRowSelected(TableEvent e) { setButtonStatesToTableState(); }
					public void tableRowDeselected(TableEvent e) { setButtonStatesToTableState(); }
					public void tableRowDoubleClicked(TableEvent e) { setButtonStatesToTableState(); }
				} );
	
        versionTable_.getModel().addTableModelListener(
                new TableModelListener() {
                    public void tableChanged(TableModelEvent e) {
                        // Deferred to a later event so the button states are computed after the
                        // table has finished handling the model change. This includes rows added
                        // or removed by version events.
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        setButtonStatesToTableState();
                                    }
                                } );
                    }
                } );
        

		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
		
		Box tableBox = Box.createVerticalBox();
		JScrollPane scrollPane = new JScrollPane(versionTable_);
		scrollPane.setPreferredSize(new Dimension(240, 200));
		tableBox.add(scrollPane);

		Box tableButtonBox = Box.createHorizontalBox();
		createButton_ = SwingGuiFactory.createJButton("Create...");
		createButton_.setMnemonic('t');
		tableButtonBox.add(createButton_);
		tableButtonBox.add(Box.createHorizontalStrut(6));
		createButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { create(); }} );

        noteButton_ = SwingGuiFactory.createJButton("Read Note");
        noteButton_.setMnemonic('r');
        tableButtonBox.add(noteButton_);
        tableButtonBox.add(Box.createHorizontalStrut(6));
        noteButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) { readNote(); }} );
        
		viewButton_ = SwingGuiFactory.createJButton("View");
		viewButton_.setMnemonic('v');
		tableButtonBox.add(viewButton_);
		tableButtonBox.add(Box.createHorizontalStrut(6));
		viewButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { view(); }} );

		deleteButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_BUTTON);
		tableButtonBox.add(deleteButton_);
		tableButtonBox.add(Box.createHorizontalStrut(6));
		deleteButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { delete(); }} );

		deleteAllButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_ALL_BUTTON);
		tableButtonBox.add(deleteAllButton_);
		tableButtonBox.add(Box.createHorizontalGlue());
		deleteAllButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { deleteAll(); }} );
	
		tableBox.add(Box.createVerticalStrut(6));
		tableBox.add(tableButtonBox);
		
		tablePanel.add(tableBox);
        tablePanel.setBorder(SwingGuiFactory.createTitledBorder("Available Versions"));
        
		// Adds the two panels to this container
		thePanel.add(northPanel, BorderLayout.NORTH);
		thePanel.add(tablePanel, BorderLayout.CENTER);
    } catch (EmsEventMonitorException e) { 
        MessageBox.showErrorMessage((Frame) getOwner(), "EmsEventMonitorException", 
        "Exception while attempting to register  for EmsEvents.", e);
    } catch (DatabaseException e) {
        MessageBox.showErrorMessage((Frame) getOwner(), "DatabaseException", 
        "Exception while attempting to initialize Versioning Dialog.", e);
    } catch (RemoteException e) {
        MessageBox.showErrorMessage((Frame) getOwner(), "RemoteException", 
        "Exception while attempting to initialize Versioning Dialog.", e);
    }
  }
		
    protected VersionTable getVersionTable() {
        return versionTable_;
    }
               
    /**
     * Restores the owner cursor set to wait in the constructor. The table's event registration is
     * removed before the dialog is disposed.
     */
    protected void close() {
		// Sets the owning frames cursor to be the default (normal select)
		getOwner().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        cleanup();
		// Disposes of this dialog
		dispose();
	}
    
    protected void create() {
		// The order matters: confirm, then save, then ask for the name and note. The user is asked
		// for version data only once unsaved changes are resolved.
		if (objectChanged()) {
			// If object is currently in the edit area and has been changed, gives
			// the user an option to abort version creation, or to save the object 
			// then continue with version creation.
			// If the user chooses to save and continue, the node will be saved.
			if (!confirmSaveAndCreateVersion()) {
				// user aborted version creation
				return;
			}
			// A failed save stops creation after a message, so no version is made from an unsaved
			// object.
			if (!saveObject()) {
				showObjectNotSavedMessage();
				return;
			}
			// object has been saved; user has chosen not to abort.
		}
		
		// Calls the getVersionCreationDataFromUser() method which is responsible for
		// querying the user for the name and note to associate with the proposed version
		Version data = getVersionCreationDataFromUser();
		// If the user has canceled version creation, return
		if (data == null) {
			return;
		}
		// Reached only with data from a user who confirmed creation.
		createVersion(data);
	}
		
    /** Takes care of this dialog's portion of setting common data needed by this class */
    protected abstract void setCommonData();
    
	/** Creates a version of this dialog's associated object with the passed in name and note. */
	protected abstract void createVersion(Version data);
     
    protected abstract void view();
    protected abstract void delete();
    protected abstract void deleteAll();
    
    /**
     * A true result sends create() through the confirm-and-save path first.
     */
    protected abstract boolean objectChanged();
    
	/** Saves the object being configured based on current state held here.	*/
    protected abstract boolean saveObject();
    
    
	/** Gives the user an option to abort version creation, or to save the associated object	
     * then continue with version creation. */
	protected boolean confirmSaveAndCreateVersion() {
		// Sets the cursor to wait cursor (hourglass)
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		String message = objectString_ + " " + getVersionableObjectName() + "\n" +
		"may have changed since the last save. " + "\n" + 
        "In order for a version to be created," + "\n" + 
        "the " + objectString_ + " must be saved first." + "\n" + 
		"Do you wish to save the " + objectString_ + " \n" +
		"and proceed with version creation?"; 
		String title = "Save " + objectString_ + " and Create Version?";
		int answer = JOptionPane.showConfirmDialog(this,
				message, title, JOptionPane.YES_NO_OPTION);
		
		// Sets the cursor to the default cursor
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		// Any answer other than Yes, including closing the prompt, counts as a refusal.
		if (answer == JOptionPane.YES_OPTION) {
			return true;
		}
		else {
			return false;
		}
	}
	
	protected void showObjectNotSavedMessage() {
		// Sets the cursor to wait cursor (hourglass)
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		String message = objectString_ + " " + getVersionableObjectName() + "\n" +
            "could not be saved. " + "\n" + 
			"Version creation cannot proceed."; 
		String title = "Version Creation Cannot Proceed";
		JOptionPane.showMessageDialog(this,	message, title, JOptionPane.ERROR_MESSAGE);
		
		// Sets the cursor to the default cursor
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
    /** Queries the user for a confirmation to delete all of the currently selected versions. */
    protected boolean confirmDelete() {
		String [] versionNames = getVersionTable().getSelectedVersionNames();
        
        // Plural suffix for the message and title. One selected name gives "version", while zero
        // or two selected names give "versions".
        String pluralSuffix = ((versionNames.length == 1) ? "" : "s"); 
		String message = "Are you sure you want to delete the selected version" + 
							pluralSuffix + "?";
		// Sets the cursor to wait cursor (hourglass)
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean answer = JOptionPane.showConfirmDialog(this,
              message, "Delete Version" + pluralSuffix + "?", 
              JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		// Sets the cursor to be the default cursor
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return answer;
	}
	
	/** Queries the user for a confirmation to delete all versions. */
	protected boolean confirmDeleteAll() {
		String message = "Are you sure you want to delete all versions?";
		// Sets the cursor to wait cursor (hourglass)
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean answer = JOptionPane.showConfirmDialog(this, message, 
				"Delete All Versions?",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		// Sets the cursor to be the default cursor
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return answer;
	}
    
    protected abstract boolean confirmView();
    
    private void readNote() {
        new VersionNoteDisplayDialog(this, versionTable_.getSelectedVersionName(), 
                versionTable_.getSelectedVersionNote());
    }
	
	/** Method configures the buttons based on the current state of the table and selection.*/
	protected void setButtonStatesToTableState() {
        if (versionTable_ == null) {
            return;
        }
        // Create needs only write permission. View and Read Note need exactly one selected row.
        // Delete needs write permission and at least one selected row. Delete All needs write
        // permission and a non-empty table.
        boolean hasWritePermission = hasWritePermissionToSelection();
		int numSelectedRows = versionTable_.getSelectedRowCount();
        createButton_.setEnabled(hasWritePermission);
		viewButton_.setEnabled(numSelectedRows == 1);
		deleteButton_.setEnabled(hasWritePermission && numSelectedRows != 0);
		deleteAllButton_.setEnabled(hasWritePermission && versionTable_.getRowCount() != 0);
		noteButton_.setEnabled(numSelectedRows == 1);
	}
	
    private String createTitle() {
    	return BuildObjectType.toEnglish(objectType_) + " " + TITLE;
    }
    
    private String getNameLabel() {
        return BuildObjectType.toEnglish(objectType_) + " Name";
    }
    
    /**
     * Decides whether the create and delete buttons are enabled.
     */
    protected abstract boolean hasWritePermissionToSelection();
    
    protected void help() {
    	// Sets the cursor to a wait cursor (hourglass) for this dialog
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The title stays empty for type values other than DOCUMENT and PROCESSOR. The owner must
        // implement HelpableModal, or the cast below fails.
        String title = "";
        if (objectType_.getInt() == BuildObjectType.DOCUMENT) {
            title = "Help - Build Document Editing Desktop";
        } else if (objectType_.getInt() == BuildObjectType.PROCESSOR) {
            title = "Help - Build Processor Editor";
        }
        ((HelpableModal) getOwner()).showHelpModal(this, title, getHelpTopic());
    	// Sets the cursor to a default cursor again
    	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    public void closeHelp() {}
    
    protected abstract String getHelpTopic();
    
	protected void cleanup() {
        if (versionTable_ == null) {
            return;
        }
        try {
            // Failures are reported to the user rather than rethrown, so close() still disposes
            // the dialog.
            versionTable_.cleanup();
        } catch (EmsEventMonitorException e) {
            MessageBox.showErrorMessage((Frame) getOwner(), "EmsEventMonitorException", 
            "Exception while attempting to unregister  from EmsEvents.", e);
        }
    }
    // InternalFrameSelectionListener support code and methods
    // First manage listeners . . . 
    // Container for internal frame selection listeners
    private Vector internalFrameSelectionListeners_ = new Vector();
    
    public void addInternalFrameSelectionListener(InternalFrameSelectionListener listener) {
        internalFrameSelectionListeners_.addElement(listener);
    }

    protected void fireInternalFrameSelectionChanged(boolean selected) {
        Vector listeners = (Vector) internalFrameSelectionListeners_.clone();
    	// Each listener gets its own new event. The selected flag decides whether
    	// internalFrameSelected or internalFrameDeselected is called.
    	for (int i = 0; i < internalFrameSelectionListeners_.size(); i++) {
            if(selected)
                ((InternalFrameSelectionListener) internalFrameSelectionListeners_.elementAt(i)).
                   internalFrameSelected(new InternalFrameSelectionEvent(this, true));
            else 
                ((InternalFrameSelectionListener) internalFrameSelectionListeners_.elementAt(i)).
                   internalFrameDeselected(new InternalFrameSelectionEvent(this, false));
        }
        
    }
}
