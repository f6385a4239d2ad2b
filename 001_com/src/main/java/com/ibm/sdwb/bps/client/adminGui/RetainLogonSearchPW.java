/*
 * A dialog for adding or editing one RETAIN logon search screen entry, made of a reference name, a
 * screen access criteria and the navigation to the next screen. The constructor builds three
 * required fields and fills them from the given RetainLogonSearch only in EDIT mode. One inner
 * listener handles OK, Apply, Cancel and Help. On OK or Apply the fields are validated and copied
 * into obj_ together with the initial host text from the owning RetainInitialHostPanel. The entry
 * then either replaces the selected entry (EDIT) or is added with the mode passed as the insert
 * position. Apply keeps the dialog open for further entries.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.persistence.RetainLogonSearch;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RetainLogonSearchPW extends PW 
{
	public static final int EDIT = 1;
	public static final int ADD_AFTER = 2;
	public static final int ADD_BEFORE = 3;
	public static final int ADD_ATEND = 4;

	/**
	 * Stays ADD_ATEND when the constructor passes a mode other than 1 to 4, because setMode
	 * ignores such values.
	 */
	int mode_ = ADD_ATEND;
	/**
	 * Replaced by the caller's object when one is given; otherwise this fresh object receives a
	 * new entry.
	 */
	RetainLogonSearch obj_ = new RetainLogonSearch();

	BpsTextField refNameEntry_;
	BpsTextField screenAcessCriteriaEntry_;
	BpsTextField navigationEntry_;
	RetainInitialHostPanel initHostPanel_;

	public RetainLogonSearchPW (Frame frame, String title, RetainInitialHostPanel initPanel, RetainLogonSearch obj, int mode) 
	{
		super(frame, title);
		if (obj != null)
			obj_ = obj;
		initHostPanel_ = initPanel;

		setMode(mode);

		refNameEntry_ = new BpsTextField(30);
		// The field shows 30 columns but accepts up to 31 characters; the other two fields accept
		// 80.
		refNameEntry_.setLimit(31);
		screenAcessCriteriaEntry_ = new BpsTextField(30);
		screenAcessCriteriaEntry_.setLimit(80);
		navigationEntry_ = new BpsTextField(30);
		navigationEntry_.setLimit(80);
			
		RetainLogonSearchPWCommand buttonCmd = new RetainLogonSearchPWCommand();
		okButton_.addActionListener(buttonCmd);
		applyButton_.addActionListener(buttonCmd);
		helpButton_.addActionListener(buttonCmd);
		cancelButton_.addActionListener(buttonCmd);

		GridBagLayout gridbag = new GridBagLayout();
		Panel panel = new Panel();
		panel.setLayout(gridbag);

		Label label;
		label = new Label("Reference Name");
		Layout.constrain(panel, label, 0, 0, 1, 1, 
			5, 5, 0, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(refNameEntry_), 1, 0, 1, 1, 
			5, 0, 0, 0);

		label = new Label("Screen Access Criteria");
		Layout.constrain(panel, label, 0, 1, 1, 1, 
			5, 5, 0, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(screenAcessCriteriaEntry_), 1, 1, 1, 1, 
			5, 0, 0, 0);

		label = new Label("Navigation to Next Screen");
		Layout.constrain(panel, label, 0, 2, 1, 1, 
			5, 5, 5, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(navigationEntry_), 1, 2, 1, 1, 
			5, 0, 5, 0);
		
		setInfoPanel(panel);

		// Only edit mode pre-fills the fields; every add mode starts with them empty.
		if (mode_ == RetainLogonSearchPW.EDIT)
		{
			setRefNameEntryText(obj_.getName());
			setScreenAcessCriteriaEntryText(obj_.getSearchString());
			setNavigationEntryText(obj_.getCommandString());
		}

		//Setting focus on first field
		addWindowListener( new WindowAdapter()
 		{
			public void windowActivated(WindowEvent event)
			{
				// Focus is set only when no component owns it yet, so reactivating the dialog does
				// not pull focus away from a field the user was in.
				if(getFocusOwner() == null)
					refNameEntry_.requestFocus();
			}
		});
	}	
	
	public void setRefNameEntryText(String refName) {
		refNameEntry_.setText(refName);
	}

	public void setScreenAcessCriteriaEntryText(String criteria) {
		screenAcessCriteriaEntry_.setText(criteria);
	}

	public void setNavigationEntryText(String nav) {
		navigationEntry_.setText(nav);
	}

	public String getRefNameEntryText() {
		return refNameEntry_.getText();
	}

	public String getScreenAcessCriteriaEntryText() {
		return screenAcessCriteriaEntry_.getText();
	}

	public String getNavigationEntryText() {
		return navigationEntry_.getText();
	}

	/**
	 * Field initializers run before the constructor body, so setMode(99) leaves mode_ at
	 * ADD_ATEND.
	 */
	protected void setMode(int mode)
	{
		switch(mode)
		{
		case EDIT:
		case ADD_AFTER:
		case ADD_BEFORE:
		case ADD_ATEND:
			mode_ = mode;
			break;

		default:
			break;
		}
	}

	class RetainLogonSearchPWCommand implements ActionListener
	{
		public RetainLogonSearchPWCommand()
		{
		}

		public void actionPerformed(ActionEvent e)
		{
			String cmdString = e.getActionCommand();
			// Compared against the buttons' action commands; a command other than OK, Apply,
			// Cancel or Help does nothing.
			if (cmdString.equals("OK"))
			{
				if ( isDataValid() )
				{
					acceptChanges();
					// dispose
					RetainLogonSearchPW.this.dispose();
				}
			}
			else if (cmdString.equals("Apply"))
			{
				if ( isDataValid() )
				{
					acceptChanges();
					if (mode_ != EDIT)
					{
						// Without a new object, the next Apply would change and re-add the same
						// instance that was just passed to addRetLgnScrn.
						obj_ = new RetainLogonSearch();
					}
					// ready for the next entry
					refNameEntry_.requestFocus();
					refNameEntry_.selectAll();
				}
			}
			else if (cmdString.equals("Cancel"))
			{
				// dispose
				RetainLogonSearchPW.this.dispose();
			}
			else if (cmdString.equals("Help"))
			{
				((RetainLogonInterface)RetainLogonSearchPW.this.initHostPanel_.parent_).showHelp("Defining/Editing Retain Logon search screens");
			}
		}

		/**
		 * Text is trimmed before each check, so whitespace counts as empty. Every missing field
		 * adds its own line to one dialog instead of stopping at the first; for example, a blank
		 * name and navigation give two lines.
		 */
		public boolean isDataValid()
		{
			boolean isValid = true;
			StringBuffer message = new StringBuffer("");

			//Ref Name is required
			if( refNameEntry_.getText().trim().length() == 0)
			{
				isValid = false;
				message.append("Reference Name is required");
				message.append("\n");
			}

			//Navigation is required
			if( navigationEntry_.getText().trim().length() == 0)
			{
				isValid = false;
				message.append("Navigation to Next Screen is required");
				message.append("\n");
			}

			//Screen Access Criteria is required
			if( screenAcessCriteriaEntry_.getText().trim().length() == 0)
			{
				isValid = false;
				message.append("Screen Access Criteria is required");
			}

			// show error
			if (!isValid)
			{
				MessageBox error = new MessageBox(getParentFrame(), "Missing Data");
				error.show(message.toString(), 5, 13);
				error = null;
			}


			return isValid;
		}

		public void acceptChanges()
		{
			/** get data from UI ==> obj_ **/
			obj_.setName( refNameEntry_.getText() );
			// Values are stored as typed, untrimmed, even though validation trimmed them. The host
			// ID comes from the owning panel, not this dialog. EDIT replaces the panel's selected
			// entry; the other modes go to addRetLgnScrn as the insert position.
			obj_.setCommandString( navigationEntry_.getText() );
			obj_.setSearchString( screenAcessCriteriaEntry_.getText() );
			obj_.setRtnInitialHostID(initHostPanel_.getInitialHostText());

			/** update table, list, or store **/
			if (mode_ == EDIT)
				// update:
				initHostPanel_.setSelectedRetLgnScrn(obj_);
			else
				// add
				initHostPanel_.addRetLgnScrn(obj_, mode_);
		}
	}
}
