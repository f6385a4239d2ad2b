/*
 * Lets a user define or edit the service settings of a CMVC family and save them to the database.
 * displayGui builds the fields and choice lists. displayData fills them from the held CmvcFamily,
 * fetching its defect prefixes from CMVC first, and relies on the widgets from displayGui already
 * existing. actionPerformed sends OK and Apply through doTask, which checks input with
 * isDataValid, copies the widgets into cmvcFamily_ and writes it. After valid input OK closes the
 * dialog, while Apply keeps it open with the name field selected.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.TeamConnectionException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.DefectNamingConvention;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Enumeration;

public class DialogServFamily
	extends DialogPW
	implements ActionListener
{
	BpsTextField nameEntry_;
	Choice prefixChoice_, defectNameConventionChoice_;
	Choice stateChoice_, authTypeChoice_;
	BpsTextField path_;
	Choice aparOwnerChoice_;
	BpsTextField familyAuthId_;
	Label familyAuthIdLabel_;
	Label label_;
	/**
	 * Set by getDefectPrefixArray; stays null when no family is held or the CMVC query fails, and
	 * then displayData adds no prefixes.
	 */
	Array cmvcDefectPrefixes_;

	/**
	 * The four-argument constructor replaces this default with obj, which may be null; doTask
	 * creates a new family in that case.
	 */
	CmvcFamily cmvcFamily_ = new CmvcFamily();
	ServFamilyPanel familyPanel_;

	/**
	 * With obj null, displayData does nothing and the defaults set in displayGui stay in place.
	 */
	public DialogServFamily( Frame frame, String title,
		CmvcFamily obj, ServFamilyPanel panel )
	{
		super( frame, title );
		familyPanel_ = panel;
		cmvcFamily_ = obj;
		displayData();
	}

	/**
	 * Keeps the default empty CmvcFamily and leaves familyPanel_ null, so OK and Apply skip the
	 * panel refresh.
	 */
	public DialogServFamily( Frame frame, String title )
	{
		super( frame, title );
	}

	public void displayGui()
	{
		nameEntry_= new BpsTextField( 8 );
		nameEntry_.setLimit( 8 );
		path_ = new BpsTextField( 20, 4 );
		path_.setText( "/usr/lpp/cmvc/bin/" );

		familyAuthIdLabel_ = new Label( "Cmvc Family Authentication ID");
		familyAuthIdLabel_.setEnabled( false );
		familyAuthId_ = new BpsTextField( 30, 4 );
		// The ID field starts disabled and only becomes editable when DCE is chosen as the
		// authentication type.
		familyAuthId_.setText( " " );
		familyAuthId_.setLimit( 256 );
		familyAuthId_.setEnabled( false );

		authTypeChoice_ = new Choice();
		Enumeration authTypes = AuthenticationType.getAllStrings();
		while ( authTypes.hasMoreElements() )
		{
			authTypeChoice_.add( (String) authTypes.nextElement() );
		}
		// Index 1 picks the second string from AuthenticationType.getAllStrings, so the default
		// depends on that enumeration's order.
		authTypeChoice_.select( 1 );
		authTypeChoice_.addItemListener( new ItemListener()
			{
				public void itemStateChanged( ItemEvent ie )
				{
					// Only "HostList" and "DCE" change the ID field; any other type leaves its
					// enabled state as it was.
					if ( authTypeChoice_.getSelectedItem().equals( "HostList" ) )
					{
						familyAuthIdLabel_.setEnabled( false );
						familyAuthId_.setEnabled( false );
					}
					else if ( authTypeChoice_.getSelectedItem().equals( "DCE" ) )
					{
						familyAuthIdLabel_.setEnabled( true );
						familyAuthId_.setEnabled( true );
					}
				}
			} );

		prefixChoice_ = new Choice();
		defectNameConventionChoice_ = new Choice();
		String item = "";
		Enumeration conventions = DefectNamingConvention.getAllStrings();
		while ( conventions.hasMoreElements() )
		{
			item = (String) conventions.nextElement();
			// Empty convention strings are skipped, so the list holds only non-empty names.
			if ( !item.equals( "" ) )
			{
				defectNameConventionChoice_.add( item );
			}
		}
		defectNameConventionChoice_.select( 0 );

		stateChoice_ = new Choice();

		aparOwnerChoice_ = new Choice();
		Array ownerArray = new Array();
		Enumeration ownerStrings = AparOwner.getAllStrings();
		while ( ownerStrings.hasMoreElements() )
		{
			ownerArray.add( (String) ownerStrings.nextElement() );
		}
		// ownerArray serves only as a count; each name is fetched again by index through
		// AparOwner.getString, so three owner strings lead to lookups of indices 0, 1 and 2, with
		// empty names skipped.
		for ( int i = 0; i < ownerArray.size(); i++ )
		{
			item = AparOwner.getString( i );
			if ( !item.equals( "" ) )
			{
				aparOwnerChoice_.add( item );
			}
		}
		aparOwnerChoice_.select( 0 );

		GridBagLayout gridbag = new GridBagLayout();
		GroupBox panel = new GroupBox( "System Configuration" );
		panel.setLayout( gridbag );
		label_ = new Label( "Family Name" );
		Layout.constrain( panel, label_, 0, 0, 1, 1, 5, 5, 5, 0 );
		Layout.constrain( panel, nameEntry_, 1, 0, 1, 1, 5, 0, 5, 0 );
		label_ = new Label( "Authentication Type" );
		Layout.constrain( panel, label_, 0, 1, 1, 1, 5, 5, 0, 0 );
		Layout.constrain( panel, authTypeChoice_, 1, 1, 1, 1, 5, 0, 0, 0 );
		Layout.constrain( panel, familyAuthIdLabel_, 0, 2, 1, 1, 5, 5, 0, 0 );
		Layout.constrain( panel, familyAuthId_, 1, 2, 1, 1, 5, 0, 0, 0 );
		Layout.constrain( panel, new Label( "Path" ), 0, 3, 1, 1, 5, 5, 0, 0 );
		Layout.constrain( panel, path_, 1, 3, 1, 1, 5, 0, 0, 0 );

		// Rows of detailPanel: prefix at row 0, naming convention at row 1, APAR owner at row 2.
		int counter = 0;
		Panel detailPanel = new Panel();
		detailPanel.setLayout( gridbag );
		label_ = new Label( "Defect Prefix" );
		Layout.constrain( detailPanel, label_, 0, counter, 1, 1, 5, 5, 5, 0 );
		Layout.constrain( detailPanel, prefixChoice_, 1, counter, 1, 1, 5, 0, 5, 0 );
		counter++;
		label_ = new Label( "Defect Name Convention" );
		Layout.constrain( detailPanel, label_, 0, counter, 1, 1, 5, 5, 5, 0 );
		Layout.constrain( detailPanel, defectNameConventionChoice_, 1, counter, 1, 1,
			5, 0, 5, 0 );
		counter++;
		label_ = new Label( "APAR Owner" );
		Layout.constrain( detailPanel, label_, 0, counter, 1, 1, 5, 5, 5, 0 );
		Layout.constrain( detailPanel, aparOwnerChoice_, 1, counter, 1, 1, 5, 0, 5, 0 );
		counter++;

		Panel infoPanel = new Panel();
		infoPanel.setLayout( gridbag );

		Layout.constrain( infoPanel, panel, 0, 1, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 1, 5, 1, 5 );
		Layout.constrain( infoPanel, detailPanel, 0, 2, 1, 1, GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 1, 5, 1, 5 );
		// Button requirements are set before setInfoPanel, and the listeners are added after it.
		setOkButtonReq( true );
		setApplyButtonReq( true );
		setHelpButtonReq( true );
		setInfoPanel( infoPanel );
		okButton_.addActionListener( this );
		applyButton_.addActionListener( this );
		helpButton_.addActionListener( this );
		cancelButton_.addActionListener( this );
		addWindowListener( new WindowAdapter()
			{ public void windowActivated( WindowEvent we )
			{
				// Focus goes to the name field only when nothing in the window holds focus, so a
				// reactivated dialog keeps the user's last focus.
				if( getFocusOwner() == null )
				{
					nameEntry_.requestFocus();
				}
			}
			} );

	}

	public void displayData()
	{
		if ( cmvcFamily_ != null )
		{
			// Add the defect prefixes for the family
			if ( cmvcDefectPrefixes_ == null )
			{
				// Prefixes are queried from CMVC only once; later calls reuse the cached array.
				getDefectPrefixArray();
			}
			if ( cmvcDefectPrefixes_ != null )
			{
				ArrayIterator iter = cmvcDefectPrefixes_.begin();
				while ( iter.hasMoreElements() )
				{
					prefixChoice_.add( (String) iter.nextElement() );
				}
				// With more than one prefix, index 1 becomes the default; the select by the
				// family's stored prefix further down overrides it when that prefix is in the
				// list.
				if ( prefixChoice_.getItemCount() > 1 )
				{
					prefixChoice_.select( 1 );
				}
			}

			GeneralUtil.println( this, "Display Data" + cmvcFamily_.getName() );
			nameEntry_.setText( cmvcFamily_.getName() );
			authTypeChoice_.select( cmvcFamily_.getAuthenticationType().getString() );
			authTypeChoice_.setEnabled( true );
			// For DCE the stored ID is shown; for other types the field keeps the placeholder text
			// from displayGui.
			if ( authTypeChoice_.getSelectedItem().equals( "DCE" ) )
			{
				familyAuthIdLabel_.setEnabled( true );
				familyAuthId_.setEnabled( true );
				familyAuthId_.setText( cmvcFamily_.getCmvcFamilyAuthID() );
			}
			path_.setText( cmvcFamily_.getPath() );
			prefixChoice_.select( cmvcFamily_.getCmvcDefectPrefix() );
			prefixChoice_.setEnabled( true );
			defectNameConventionChoice_.
				select(cmvcFamily_.getDefectNamingConvention().getString() );
			defectNameConventionChoice_.setEnabled( true );
			stateChoice_.select( cmvcFamily_.getState().getString() );
			stateChoice_.setEnabled( true );
			aparOwnerChoice_.select( cmvcFamily_.getAparOwner().getString() );
			aparOwnerChoice_.setEnabled( true );

			// Once an existing family is loaded, its name, authentication type, ID and path are
			// locked, so only prefix, naming convention and APAR owner can be changed.
			nameEntry_.setEditable( false );
			authTypeChoice_.setEnabled( false );
			familyAuthId_.setEnabled( false );
			path_.setEditable( false );
		}
	}

	/**
	   Method required to implement ActionListener.
     */

	public void actionPerformed( ActionEvent e )
	{
		String cmdString = e.getActionCommand();

		// Commands are matched by button label text; the family panel is refreshed after OK or
		// Apply even when validation failed and nothing was written.
		if ( cmdString.equals( "OK" ) )
		{
			GeneralUtil.println( this, "OK is pushed" );
			doTask( "OK" );
			if ( familyPanel_ != null )
			{
				familyPanel_.refresh();
			}
		}
		else if ( cmdString.equals( "Apply" ) )
		{
			GeneralUtil.println( this, "APPLY is pushed" );
			doTask( "Apply" );
			if ( familyPanel_ != null )
			{
				familyPanel_.refresh();
			}
		}
		else if ( cmdString.equals( "Cancel" ) )
		{
			GeneralUtil.println( this, "CANCEL is pushed" );
			disposePW();
		}
		else if ( cmdString.equals( "Help" ) )
		{
			GeneralUtil.println( this, "HELP is pushed" );
			((ServiceSettingsNotebook)parent_).app_.showHelp(
				"Defining/Editing Service properties of a Family" );
		}
	}

	/**
	 * The taskType "OK" disposes the dialog after the write attempt; "Apply" keeps it open and
	 * selects the name for the next entry.
	 */
	public void doTask(String taskType)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (isDataValid())
		{
			if (cmvcFamily_ == null)
				cmvcFamily_ = new CmvcFamily();

			cmvcFamily_.setName( nameEntry_.getText().trim());
			// Type is always CMVC95 and state is always ACTIVE, whatever stateChoice_ holds.
			cmvcFamily_.setType( new CmvcFamilyType( "CMVC95" ) );
			cmvcFamily_.setAuthenticationType(
				new AuthenticationType(authTypeChoice_.getSelectedItem()) );
			// The ID is written only while its field is enabled; displayData disables it for
			// existing families, so their stored ID is left unchanged.
			if ( familyAuthId_.isEnabled() )
			{
				cmvcFamily_.setCmvcFamilyAuthID( familyAuthId_.getText().trim() );
			}
			cmvcFamily_.setPath( path_.getText().trim() );
			cmvcFamily_.setCmvcDefectPrefix( prefixChoice_.getSelectedItem() );
			cmvcFamily_.setDefectNamingConvention(
				new DefectNamingConvention(
					defectNameConventionChoice_.getSelectedItem()) );
			cmvcFamily_.setState( new CmvcFamilyState( CmvcFamilyState.ACTIVE ) );
			cmvcFamily_.setAparOwner( new AparOwner(
				aparOwnerChoice_.getSelectedItem() ) );

			// A failed write shows an error box with the SQLException; the finally block still
			// runs, so OK closes the dialog even after a failure.
			try
			{
				GeneralUtil.println( this, "preparing to write to DB..." );
				cmvcFamily_.writeToDB();
				GeneralUtil.print( this, "Done" );
			}
			catch ( SQLException se )
			{
				MessageBox.showErrorMessage(
					( parent_ == null ) ? new Frame() :
					parent_,
					"Error",
					"Action Failed. Please see details.",
					se );
			}
			finally
			{
				if ( taskType.equals( "OK" ) )
				{
					disposePW();
				}
				else if ( taskType.equals( "Apply" ) )
				{
					nameEntry_.requestFocus();
					nameEntry_.selectAll();
				}
			}
		}
		// Runs after both valid and invalid input, so the wait cursor is always cleared.
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Collects every problem into one message before showing it; for example, DCE with a blank ID
	 * and no prefix reports both lines and returns false.
	 */
	public boolean isDataValid()
	{
		boolean isValid = true;
		StringBuffer message = new StringBuffer("");
		if ( ( authTypeChoice_.getSelectedItem().equals( "DCE" ) ) &&
			( familyAuthId_.getText().trim().length() == 0 ) )
		{
			message.append( "Valid DCE Authentication ID is required. ");
			message.append( "\n" );
			isValid = false;
		}
		// The item count is checked first because an empty AWT Choice returns null from
		// getSelectedItem, which trim would fail on.
		if ( prefixChoice_.getItemCount() == 0 ||
			prefixChoice_.getSelectedItem().trim().length() == 0 )
		{
			message.append( "Defect Prefix is required" );
			isValid = false;
		}

		if ( !isValid )
		{
			MessageBox.showErrorMessage(
				( parent_ == null ) ? new Frame() : parent_,
				"Invalid Data",
				message.toString(),
				null );
		}
		return isValid;
	}

	/**
	 * Returns false when no family is held or CMVC fails; on failure the cached array keeps its
	 * previous value and an error box names the family.
	 */
	public boolean getDefectPrefixArray()
	{
		if ( cmvcFamily_ == null )
			return false;

		try
		{
			cmvcDefectPrefixes_ = Cmvc.getDefectPrefixesForFamily(
				cmvcFamily_.getName() );
		}
		catch ( CmvcException ex )
		{
			String title = "";
			StringBuffer message = new StringBuffer();
			// TeamConnectionException is tested first so that subtype gets its own title and
			// wording; any other CmvcException is reported as a CMVC error.
			if (ex instanceof TeamConnectionException)
			{
				title = "Team Connection Error";
				message.append
					("An exception occurred due to a Team Connection error while querying Team Connection for Defect prefixes");
			}
			else
			{
				title = "CMVC Error";
				message.append
					("An exception occurred due to a CMVC error while querying CMVC for Defect prefixes");
			}
			message.append("\n");
			message.append("for the Family ");
			message.append(cmvcFamily_.getName());
			message.append(". Please see details.");
			// With no parent frame, a new Frame becomes the owner of the error box.
			if (parent_ == null)
				MessageBox.showErrorMessage(new Frame(), title, message.toString(), ex);
			else
				MessageBox.showErrorMessage(parent_, title, message.toString(), ex);
			return false;
		}

		return true;
	}
    
    /**
     * <p>Used for testing.
     */
	public static void main(String[] args)
	{
		// Uses the two-argument constructor, so the dialog opens with the defaults and no family
		// panel.
		DialogServFamily sf = new DialogServFamily(new Frame(), "Service Family");
		sf.setVisible(true);
	}
}
