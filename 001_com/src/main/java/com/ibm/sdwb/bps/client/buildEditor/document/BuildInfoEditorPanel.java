package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Read-only "info" tab showing the document's build processor, owner, audit fields, lock holder
 * and groups. Only the build processor name is written back.
 */
public class BuildInfoEditorPanel extends BuildDocumentTabPanel implements CalendarInterface, 
			PropertyChangeListener, Serializable, BuildDocumentTabPanelInterface 
{

	private static final String SCHEDULE = "1";
	private static final String DELETE = "2";
	
	/**
	 * The date 
	 */
	 private Date dateTime_;
	
	/**
	 * The build processor choice
	 */
	 private JTextField buildProcessorChoice_;
	 
	/**
	 * The owner name
	 */
	 private JTextField owner_;
	 
	/**
	 * The last started date text field
	 */
	 private JTextField lastStartedDateTextField_;
	 
	/**
	 * The SDWB name for the user/group that created this build document
	 */
	 private JTextField createdBy_;

	/**
	 * The SDWB name for the last user/group who updated the build document
	 */
	 private JTextField updatedBy_;

	/**
	 * The date when the build document was created
	 */
	 private JTextField createdOn_;

	/**
	 * The date when the build document was last updated 
	 */
	 private JTextField updatedOn_;

	/**
	 * The SDWB name for the user who currently checked out the build document
	 */
	 private JTextField lockedBy_;

     /**
     * The SDWB group(s) to which this build document belongs 
     */
	 private JList groups_;

	 /**
	  * Stays false until setupGui runs setForVersion. It also stays false if reading the version
	  * flag fails.
	  */
	 private boolean forVersion_;
	 
	 public BuildInfoEditorPanel() {
	 }

	/**
	 * When creating a new BuildInfoEditorPanel just pass the parent panel to this
	 * constructor.
	 *
	 */ 
	 public BuildInfoEditorPanel(BuildDocumentEditor buildDocEditor) {
		// will call its parent's constructor and
		// sets a reference to the parent panel
		super(buildDocEditor);
	 }
	 
	/**
	 * Return true for a version
	 */
	public boolean isForVersion()
	{
		return forVersion_;
	}
 	
	/**
	 * Determine if this panel is being used for a version
	 */
	 private void setForVersion() {
	 	try {
	 		forVersion_ = getBuildDocumentEditor().getBuildDocumentInterface().isVersion();
		} catch (RemoteException e) {
			// On failure forVersion_ keeps its previous value, so the Version Info button is not
			// added.
			MessageBox.showErrorMessage(getBuildDocumentEditorMain(),"An error occurred while accessing document data.",e);		
		}
	 }
	 
	/**
	 * Sets up the GUI for this tab document editor panel
	 */
	public void setupGui() {
		this.setBorder( new LineBorder( Color.white ) );
		setLayout(new BorderLayout());
		// Two columns: each add below puts a label followed by its field. The order of the adds
		// decides which label sits next to which field.
		JCAlignLayout jal = new JCAlignLayout(2, 6, 12);
		buildProcessorChoice_ = SwingGuiFactory.createJTextField();
		buildProcessorChoice_.setEditable(false);
		owner_ = SwingGuiFactory.createJTextField();
		owner_.setEditable(false);
		createdBy_ = SwingGuiFactory.createJTextField();
		createdBy_.setEditable(false);
		updatedBy_ = SwingGuiFactory.createJTextField();
		updatedBy_.setEditable(false); 
		createdOn_ = SwingGuiFactory.createJTextField();
		createdOn_.setEditable(false);
		updatedOn_ = SwingGuiFactory.createJTextField();
		updatedOn_.setEditable(false);
		lockedBy_ = SwingGuiFactory.createJTextField();
		lockedBy_.setEditable(false);
		groups_ = new JList();
		JScrollPane scrollpane = new JScrollPane(groups_);
		groups_.setVisibleRowCount(3);
		groups_.setPreferredSize(new Dimension(300, 50));
		scrollpane.setPreferredSize(new Dimension(300, 50));
		
		JPanel panel = new JPanel();
		panel.setLayout(jal);
		panel.setBorder( new EmptyBorder( 20,20,20,20 ) );
		
		panel.add(SwingGuiFactory.createJLabel("Build Processor"));
		// Set up build processor choice
		panel.add(buildProcessorChoice_);
		
		panel.add(SwingGuiFactory.createJLabel("Owner"));
		panel.add(owner_);
		panel.add(SwingGuiFactory.createJLabel("Created By"));
		panel.add(createdBy_);
		panel.add(SwingGuiFactory.createJLabel("Last Updated By"));
		panel.add(updatedBy_);
		panel.add(SwingGuiFactory.createJLabel("Created Date"));
		panel.add(createdOn_);
		panel.add(SwingGuiFactory.createJLabel("Updated Date"));
		panel.add(updatedOn_);
		panel.add(SwingGuiFactory.createJLabel("Locked By"));
		panel.add(lockedBy_);
		JLabel groupLabel = SwingGuiFactory.createJLabel("Group(s)");
		panel.add(groupLabel);
		panel.add(groups_);
		jal.setLabelVerticalAlignment(groupLabel, SwingConstants.TOP);
		jal.setResizeWidth(buildProcessorChoice_, true);
		jal.setResizeHeight(buildProcessorChoice_, true);
		jal.setResizeWidth(owner_, true);
		jal.setResizeHeight(owner_, true);
		jal.setResizeWidth(createdBy_, true);
		jal.setResizeHeight(createdBy_, true);
		jal.setResizeWidth(updatedBy_, true);
		jal.setResizeHeight(updatedBy_, true);
		jal.setResizeWidth(createdOn_, true);
		jal.setResizeHeight(createdOn_, true);
		jal.setResizeWidth(updatedOn_, true);
		jal.setResizeHeight(updatedOn_, true);
		jal.setResizeWidth(lockedBy_, true);
		jal.setResizeHeight(lockedBy_, true);
		jal.setResizeWidth(groups_, true);
		jal.setResizeHeight(groups_, true);

		// Must run before the version check below, since it sets forVersion_.
		setForVersion();
		// We're looking at a version
		if (forVersion_)
		{
			// The spacer fills the label column so the button lands in the field column.
			panel.add(SwingGuiFactory.createSpacer());
			JButton versionInfoButton = SwingGuiFactory.createJButton("Version Info");
			panel.add(versionInfoButton);
			
			versionInfoButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Runs on a pool thread, so the remote version lookup does not block the Swing
					// event thread.
					ThreadPool.performWork(new Runnable()
					{
						public void run()
						{
							showVersionInfo();
						}
					});
				}
			});
		}
		
		add(new JScrollPane(panel), BorderLayout.CENTER);
	}
	
	/**
	 * initialize 
	 */
	public void initialize() {
			
	}
	
	/**
	 * returns the displayed build processor name
	 */
	public String getBuildProcessorChoice() {
		return buildProcessorChoice_.getText();
	}

	/**
	 * sets the build processor name shown in the build processor field
	 *
	 * bldProcessorChoice the name of the build processor to show 
	 */
	public void setBuildProcessorChoice(String bldProcessorChoice) {
		buildProcessorChoice_.setText( bldProcessorChoice );
	}

	/**
	 * Return who locked the document
	 */
	public String getLockedBy()
	{
		return lockedBy_.getText().trim();
	}
	/**
	 * Set the data for this panel to the document
	 */
	public void setDataToBuildDocument() {
		try {
			// Only the build processor name is sent; every other field on this tab is
			// display-only.
			getBuildDocumentInterface().setBuildProcessorName(getBuildProcessorChoice());
		} catch (RemoteException e) {
			MessageBox.showErrorMessage(getParentFrame(), "Exception", "Could not set document data to server.", e);
		}		
	}

	/**
	 * Get data for this panel from the document 
	 */
	public void getDataFromBuildDocument() {
		try {
			getBuildDocumentInterface().getBuildName();

			// Display the name of the build processor
			String bpName = getBuildDocumentInterface().getBuildProcessorName();
			// A null name leaves the field's previous text in place.
			if ( bpName != null )
			{
				this.setBuildProcessorChoice(bpName);
			}

			// Display the owner
			owner_.setText(getBuildDocumentInterface().getOwner());
			createdBy_.setText(getBuildDocumentInterface().getCreateUserId());
			updatedBy_.setText(getBuildDocumentInterface().getUpdateUserId());
			// Dates are set only when present; a null date leaves the field's previous text.
			if (getBuildDocumentInterface().getCreateDate() != null)
			{
				String createDate = convertDate(getBuildDocumentInterface().getCreateDate());
				createdOn_.setText(createDate);
			}
			if (getBuildDocumentInterface().getUpdateDate() != null)
			{
				String updateDate = convertDate(getBuildDocumentInterface().getUpdateDate());
				updatedOn_.setText(updateDate);
			}

			// Disable if the document is locked
			boolean bldLocked = getBuildDocumentInterface().isBuildDocumentLocked();
			if (bldLocked)
			{
				// setEnabled is overridden below with an empty body, so neither branch changes
				// what the panel shows.
				this.setEnabled(false);
			}
			else 
			{
				this.setEnabled(true);
			}

			String lockedByHost = getBuildDocumentInterface().getLockByHost();
			// Shown as "user@host" when the lock host is known, otherwise just the user id.
			if (lockedByHost == null)
			{
				lockedBy_.setText(getBuildDocumentInterface().getLockByUserId());
			}
			else
			{
				lockedBy_.setText(getBuildDocumentInterface().getLockByUserId() + "@" + lockedByHost);
			}

			// Display SDWB groups
			Array userGroups = getBuildDocumentInterface().getGroups();
			setGroups(userGroups);

		} catch (RemoteException e) {
			MessageBox.showErrorMessage(getParentFrame(), "Exception", "An error occurred while retrieving\ndocument data.", e);	
		}
	}
	
	/**
	 * Return a human readable date time
	 */
	private String convertDate(Date date)
	{
		// Formats for the client's local time zone through DateConversion.
		return DateConversion.toLocalDateTime(date);
	}

	public void setDateTime(String option, String flag, Date dTime) {
			
	}


	public boolean checkRequiredData() {
		return true;
	}

	public void propertyChange(PropertyChangeEvent event) {
			
	}

	/**
	 * Empty override of JComponent.setEnabled, so calls on this panel leave it and its fields as
	 * they are.
	 */
	public void setEnabled(boolean enable) {
	}

	/** Retrieve the groups as a Jgl Array
	 */
	 protected Array getGroups()
	 {
	 	Array groupArray = new Array();
		ListModel model = groups_.getModel();
		for (int i = 0; i < model.getSize(); i++)
		{
	 		// Every list element must be a String, or the cast throws ClassCastException.
	 		String groupName = (String)model.getElementAt(i);
	 		groupArray.add(groupName);
		}
	 	return groupArray;
	 }

	/** Set the new group list in the document
	 */
	 protected void setGroups(Array theGroups)
	 {
	 	// The target array is sized to exactly the JGL Array's size. Any element that is not a
	 	// String makes the copy fail with ArrayStoreException.
	 	String[] groupArray = new String[theGroups.size()];
	 	theGroups.copyTo(groupArray);
		groups_.setListData(groupArray);
	 }
	 
	/** Set the owner in the document
	 */
	 protected void setOwner(String theOwner)
	 {
		owner_.setText(theOwner);
	 }

    /**
     * Runs off the event thread (see setupGui). The wait cursor is reset whether or not the
     * version lookup succeeds.
     */
    private void showVersionInfo()
	{
		try 
		{
			// Set cursor to indicate we are working
			getBuildDocumentEditorMain().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			InfoDialog.showVersionInfoDialog(getBuildDocumentEditorMain(),getBuildDocumentInterface().getVersion());
			// Done working, reset cursor
			getBuildDocumentEditorMain().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		catch (RemoteException re)
		{
			getBuildDocumentEditorMain().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			MessageBox.showErrorMessage(getBuildDocumentEditorMain(),"An error occurred while retrieving version information.",re);
		}
	}
}
