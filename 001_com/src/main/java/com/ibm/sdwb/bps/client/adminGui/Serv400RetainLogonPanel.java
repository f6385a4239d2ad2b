/*
 * A panel holding a RETAIN user ID, a masked password field and an Apply button. Apply does not
 * read the fields itself; it calls updateRetainLogonData on the parent frame, which is expected to
 * use isDataValid and the trimmed getters. displayData fills both fields from a RetainLogonData
 * object.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	This class handles the creation, display, and modification of the Serv400RetainLogonPanel
 *	window.
 */
public class Serv400RetainLogonPanel extends Panel
{

	/**
	 *	String constants.
	 */
	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String NL = "\n";


	/**
	 *	User interface components.
	 */
	BpsTextField userIdEntry_;
	BpsTextField passwordEntry_;
	ActionButton applyButton_;
	
	/**
	 *	Miscellaneous objects.
	 */
	Frame parent_;


	/**
	 *	
	 *	Creates the Serv400 RETAIN logon panel for the given frame.
	 *
	 */
	public Serv400RetainLogonPanel(Frame frame)
	{
		parent_ = frame;
		displayGui();
	}


	/**
	 *	Builds the graphical user interface and displays it.
	 */
	public void displayGui()
	{
		applyButton_ = new ActionButton( "Apply" );

		// user id text
		userIdEntry_ = new BpsTextField( 20, 1);
		// Both the user ID and the password accept at most eight characters.
		userIdEntry_.setLimit(8);

		// password text
		passwordEntry_ = new BpsTextField(20);
		passwordEntry_.setLimit(8);
		// The password is displayed as asterisks.
		passwordEntry_.setEchoChar('*');

		applyButton_.addActionListener( new ActionListener()
		{
			// The parent frame must implement RetainLogonInterface, or this cast throws
			// ClassCastException when Apply is pressed.
			public void actionPerformed( ActionEvent ae )
			{
				((RetainLogonInterface)parent_).updateRetainLogonData();
			}
		});
		
		//Package the Info panel
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);

		Label label;

		label = new Label( "User ID" );
		Layout.constrain( this, label, 0, 0, 1, 1,
			15, 5, 0, 0);
		Layout.constrain(this, AwtGuiFactory.markRequired(userIdEntry_), 1, 0, 1, 1,
			15, 5, 0, 15 );

		label = new Label( "Password" );
		Layout.constrain(this, label, 0, 1, 1, 1,
			5, 5, 0, 0);
		Layout.constrain(this, AwtGuiFactory.markRequired(passwordEntry_), 1, 1, 1, 1,
			5, 5, 0, 15 );

		Layout.constrain(this, applyButton_, 0, 2, 1, 1,
			10, 5, 5, 5);
				
		this.invalidate();

	}			// end displayGui()


	public void displayData(RetainLogonData data)
	{
		// A null argument leaves whatever text the fields already hold.
		if (data == null)
			return;
		
		userIdEntry_.setText(data.getRetainUserID());
		passwordEntry_.setText(data.getRetainPassword());

		this.invalidate();
	}


	/**
	 *	Makes sure the data is valid.
	 */
 	public boolean isDataValid()
 	{
 		// Validity is decided by whether this buffer is still empty. Each missing field adds one
 		// line, so with both fields blank the error dialog shows two lines.
 		StringBuffer message = new StringBuffer("");

 		//User ID is required
 		if( userIdEntry_.getText().trim().length() == 0)
 		{
			message.append("RETAIN User ID is required");
			message.append(NL);
 		}

 		//Password is required
 		if( passwordEntry_.getText().trim().length() == 0)
 		{
			message.append("RETAIN Password is required");
			message.append(NL);
 		}
		
 		// show error
 		if (message.length() != 0)
 		{
			MessageBox.showErrorMessage(parent_, "Invalid/Missing Data", message.toString(), null);
 			return false;
 		}
		
		return true;
 	}


	public String getUserID()
	{
		// Trimmed here just as in isDataValid, so the text that passed validation is the text
		// returned.
		return userIdEntry_.getText().trim();
	}
	
	public String getPassword()
	{
		return passwordEntry_.getText().trim();
	}
	
	
	/**
	 * Shows the panel alone in a plain frame.
	 */
	public static void main(String[] args)
	{
		Frame fr = new Frame("Testing");
		fr.add(new Serv400RetainLogonPanel(fr));
		fr.pack();
		fr.show();
	}
}
