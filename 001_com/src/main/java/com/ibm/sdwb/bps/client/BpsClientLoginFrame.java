/*
 * Top-level window of the login applets: it owns a DCE login panel and a change-password panel and
 * shows one at a time through displayPanel, keyed by the BPS_LOGIN and CHANGE_PASSWD names. The
 * File menu offers Change Password and Quit, and the Help menu shows a bundled text file and the
 * version. The Change Password item is enabled only while BpsUserManager reports DCE as disabled,
 * and this is re-read each time either panel is requested. Closing the window or choosing Quit
 * calls the owning BpsClientLogin's destroy.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

public class BpsClientLoginFrame extends Frame
{
	static final String CHANGE_PASSWD = "Change Password";
	static final String BPS_LOGIN = "BPS Login";

	BpsClientLogin parent_;

	DceLoginPanel dceLoginPanel_;
	ChangePasswordPanel changePasswordPanel_;

	MenuItem changeP_;

	BpsTextField dceIdEntry_;
	BpsTextField pswdEntry_;

	ActionButton okButton_;
	ActionButton cancelButton_;

	public BpsClientLoginFrame(BpsClientLogin parent)
	{
		super(parent.getTitle());

		setFont(new Font("helvetica", Font.BOLD, 12));
		setForeground(SystemColor.windowText);
		setBackground(SystemColor.window);

		parent_ = parent;

		// The menu bar must exist before displayPanel(BPS_LOGIN) and checkForDce below, because
		// both dereference changeP_.
		MenuBar bar = createMenuBar();
		setMenuBar(bar);

		dceLoginPanel_ = new DceLoginPanel(parent_);
		changePasswordPanel_ = new ClientChangePasswordPanel(parent_, this);

		displayPanel(BPS_LOGIN);

		checkForDce();

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				parent_.destroy();
			}
		});
	}

	/**
	 * Replaces whatever panel is showing: removeAll clears the frame, the panel goes in the center
	 * of the frame's BorderLayout, and pack resizes the window to fit it.
	 */
	public void displayPanel(Panel panel)
	{
		removeAll();
		add(panel, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Names other than BPS_LOGIN and CHANGE_PASSWD are ignored. Showing the login panel re-enables
	 * the menu item whenever DCE is off, undoing the disable done when the change-password panel
	 * opened.
	 */
	public void displayPanel(String name)
	{
		if (name.equals(BPS_LOGIN))
		{
			checkForDce();
			displayPanel(dceLoginPanel_);
		}
		else if (name.equals(CHANGE_PASSWD))
		{
			if (checkForDce() == false)
			{
				/*
				    The DCE information could not be read, e.g. because the server went down
				    after the login panel was displayed. Show an error instead of the change
				    password panel.
				 */
				MessageBox.showMessage(this, "Change Password Failed", 1, 13,
					"Failed to access DCE information, server may be down.\nChange password cannot be invoked.");
				return;
			}

			// Disabling the item blocks a second request while the panel is up; the panel gets its
			// user ID from the parent's current BpsUserData.
			changeP_.setEnabled(false);
			changePasswordPanel_.setUserID(parent_.getBpsUserData().getUserID());
			displayPanel(changePasswordPanel_);
		}
	}

	private MenuBar createMenuBar()
	{
		MenuBar bar = new MenuBar();

		Menu fileMenu = AwtGuiFactory.createMenu("File");
		Menu helpMenu = AwtGuiFactory.createMenu("Help");

		changeP_ = new MenuItem(CHANGE_PASSWD, new MenuShortcut(KeyEvent.VK_P));
		changeP_.addActionListener(new CPActionListener());

		MenuItem quitItem = new MenuItem("Quit", new MenuShortcut(KeyEvent.VK_Q));
		quitItem.addActionListener(new QuitActionListener());

		MenuItem contentsItem = AwtGuiFactory.createMenuItem(AwtGuiFactory.CONTENTS_MENU_ITEM);
		contentsItem.addActionListener(new ContentsActionListener());

		MenuItem aboutItem = AwtGuiFactory.createMenuItem(AwtGuiFactory.ABOUT_BPS_MENU_ITEM);
		aboutItem.addActionListener(new AboutActionListener());

		fileMenu.add(changeP_);
		fileMenu.addSeparator();
		fileMenu.add(quitItem);

		helpMenu.add(contentsItem);
		helpMenu.add(aboutItem);

		bar.add(fileMenu);
		bar.setHelpMenu(helpMenu);

		return bar;
	}

	/**
	 * Returns true when the DCE setting could be read and applied to the menu item, and false when
	 * the remote call fails; on failure the item keeps its previous enabled state.
	 */
	private boolean checkForDce()
	{
		boolean ans = false;
		try {
			changeP_.setEnabled(!BpsUserManager.isDceEnabled());
			ans = true;
		}
		catch (RemoteException e) {
			ans = false;
		}
		return ans;
	}

	class QuitActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae) {
			parent_.destroy();
		}
	}

	class CPActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae) {
			displayPanel(CHANGE_PASSWD);
		}
	}

	class AboutActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			MessageBox aboutMessage = new MessageBox(BpsClientLoginFrame.this, "About BPS");
			StringBuffer message = new StringBuffer("BPS Version ");
			message.append(Version.getBpsVersion());
			aboutMessage.show(message.toString(), 5, 12);
		}
	}

	class ContentsActionListener implements ActionListener
   {
	  public void actionPerformed(ActionEvent e)
	  {
		MessageBox contentsBox = new MessageBox(BpsClientLoginFrame.this,  "BpsClientLogin help");

		StringBuffer displayText = null;
		BufferedReader dIn = null;
		try
		{
		 // Read in the contents
		 InputStream is = getClass().getResourceAsStream("help/Login.txt");
		 // The path is resolved relative to this listener class's package. If the resource is
		 // absent the stream is null, the reader constructor throws, and the catch branch shows
		 // the error box instead.
		 dIn = new BufferedReader(new InputStreamReader(is));

		 String fileText = null;
		 int iter = 0;
		 while( (fileText = dIn.readLine()) != null)
		 {
			// Every line, including the last, ends with a newline in the shown text.
			if( iter == 0 )
			{
			   displayText = new StringBuffer(fileText);
			   displayText.append("\n");
			   iter = iter + 1;
			}
			else
			{
			   displayText.append(fileText);
			   displayText.append("\n");
			}
		 }

		 // Now show the contents
		 contentsBox.show
		 (
			displayText.toString(),
			5,
			12
		 );

		}
		catch(Exception ioe)
		{

		 displayText = new StringBuffer("Error reading help file:");
		 displayText.append(StringUtilities.NL);

		 displayText.append(ioe.getMessage());
		 contentsBox.show
		 (
			displayText.toString(),
			5,
			12,
			ioe
		 );
		}
		finally
		{
		 // The reader is closed on both paths; a failure while closing is ignored.
		 if (dIn != null)
		 {
			try
			{
			   dIn.close();
			}
			catch (IOException closeEx)
			{
			}
		 }
		}
	  }
   }
}
