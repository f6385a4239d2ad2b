/*
 * Shows a bar of three labels with bevelled borders: the login's user ID, its highest authority
 * string and the build server's host and port, side by side in a horizontal box. The setters
 * rewrite only the user and authority labels. The server label is set once, in the constructor.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
* Panel showing the user, highest authority and build server.
*/
public class StatusPanel extends JPanel {

	private JLabel userLabel_;
	private JLabel authLabel_;
	private JLabel serverLabel_;
	
	/**
	* StatusPanel Constructor
	*/
	public StatusPanel(LoginData ld) {
		String user = ld.getUserID(); 
		String authority = ld.getBpsAuthority().getString();

		// Host and port both come from this one RMI URL. For example, host buildhost and port 1099
		// give the label "Server: buildhost:1099".
		String buildURL=RMIServerName.getURL(7);
		String server = BpsEnvironment.getRMIURLHost(buildURL);
		int port = BpsEnvironment.getRMIURLPort(buildURL);
		

		userLabel_ = createLabel("User: " + user);
		authLabel_ = createLabel("Highest Authority: " + authority);
		serverLabel_ = createLabel("Server: " + server + ":" + port);
		

		Box box = Box.createHorizontalBox();
		box.add(userLabel_);
		box.add(authLabel_);
		box.add(serverLabel_);
		
		// A left-aligned FlowLayout keeps the box at its preferred size, pinned to the left, with
		// 3-pixel gaps.
		setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
		add(box);	
	}
	
	/**
	* Set the login data.
	*/
	public void setLoginData(LoginData ld) {
		String user = ld.getUserID();
		String authority = ld.getBpsAuthority().getString();

		userLabel_.setText("User: " + user);
		authLabel_.setText("Highest Authority: " + authority);
		
		// Longer or shorter text changes a label's preferred width, so the panel is laid out again
		// before it repaints.
		revalidate();
		repaint();
	}

	/**
	* Set the bps authority level string
	*/
	public void setBpsAuthority(String auth) {
		authLabel_.setText("Highest Authority: " + auth);
		revalidate();
		repaint();
	}

	/**
	* Set the bps authority based on an authority int
	*/
	public void setBpsAuthority(int auth) {
		// Turns the int level into its display string, then reuses the string setter so the label
		// format stays in one place.
		String authorizationString = BPSAuthority.getString(auth);
		setBpsAuthority(authorizationString);
	}

	/**
	* Create a label
	*/
	protected JLabel createLabel(String text) {
		Font font = new Font("Helvetica", Font.BOLD, 12);
		Border outside = BorderFactory.createLoweredBevelBorder();
		Border inside = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		Border compound = BorderFactory.createCompoundBorder(outside, inside);

		JLabel label = new JLabel(text);
		label.setFont(font);
		label.setForeground(Color.black);
		label.setBorder(compound);
		
		return label;
	}
}
