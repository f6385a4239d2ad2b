/*
 * A settings window with a single "Supported Media" page that lists media types and their
 * descriptions. When the window opens, the list is filled from the saved media properties if
 * bps.bms.configured.media has any entries, and from bps.bms.supported.media with blank
 * descriptions otherwise. updateDatabase connects, writes the list back into three properties
 * through storeConfiguredMedia, commits, rolls back on a failed write and always disconnects. Both
 * the Close button and closing the window hand control back to the applet's
 * closeBmsSettingsNotebook.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import jclass.bwt.JCTabManager;

public class BmsSettingsNotebook extends NotebookHolder {

	ConfigMediaPanel configMediaPanel_;
	String [] supportedMedia;
	String[] configured;

	public BmsSettingsNotebook(final BpsAdminApplet app, String title) {
		super(app, title);

		configMediaPanel_ = new ConfigMediaPanel(this);
		// Both property arrays are read once here, so the choice made when the window opens uses
		// their values from construction time.
		supportedMedia = BpsProperty.getStringArray("bps.bms.supported.media");
		configured = BpsProperty.getStringArray("bps.bms.configured.media");

		JCTabManager settingsNotebook = new JCTabManager();
		settingsNotebook.addPage("Supported Media", configMediaPanel_);

		// The window has no Cancel button; the OK button is relabelled Close and only closes the
		// window, without saving.
		setCancelButtonReq(false);
		okButton_.setLabel("Close");

		okButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				app_.closeBmsSettingsNotebook();
			}
		});

		helpButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				app_.showHelp("Configuring Build Management Subsystem");
			}
		});

		setNotebook(settingsNotebook);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent event ) {
				// An empty configured-media property means nothing has been saved yet, so the
				// defaults are loaded instead.
				if(configured.length != 0)
					try {
						// The wait cursor is reset in a finally block, so it is restored even if
						// loading the rows throws.
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						getConfiguredMedia();
					} finally {
						setCursor(Cursor.getDefaultCursor());
					}
				else
					try {
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						getDefaultSupportedMedia();
					} finally {
						setCursor(Cursor.getDefaultCursor());
					}

			}

			public void windowClosing(WindowEvent event ) {
				app_.closeBmsSettingsNotebook();
			}

		});
	}

	public void getDefaultSupportedMedia() {
		for(int next=0; next < supportedMedia.length; next++) {
			String[] values = new String[2];
			values[0] = supportedMedia[next];
			// A single space stands in for the empty description of a default media type.
			values[1] = " ";
			configMediaPanel_.mediaList_.addRow(values);
		}
	}

	/**
	 * Example: rows {"CD","disk"} and {"TAPE",""} give configured media "CD$disk,TAPE$", new media
	 * "CD,TAPE" and descriptions "disk, ". The pair string is built before a blank description is
	 * padded to a space, so only the descriptions list gets the space.
	 */
	public void storeConfiguredMedia() {
		int numOfRows = configMediaPanel_.mediaList_.getRows();
		StringBuffer mediaDesc = new StringBuffer();
		StringBuffer descr = new StringBuffer();
		StringBuffer mediaTypes = new StringBuffer();
		for(int count = 0; count < numOfRows; count++) {
			String[] rowData = configMediaPanel_.mediaList_.getRowData(count);
			mediaDesc.append(rowData[0] + "$" + rowData[1]);
			mediaTypes.append(rowData[0]);
			// Padding an empty description to one space keeps a visible slot for it in the
			// comma-separated descriptions list.
			if(rowData[1].equals(""))
				rowData[1] = rowData[1] + " ";
			descr.append(rowData[1]);
			// A comma goes after every row but the last, so the three lists keep the same number
			// of entries.
			if(count != numOfRows - 1) {
				mediaDesc.append(",");
				mediaTypes.append(",");
				descr.append(",");
			}
		}

		BpsProperty.setValue("bps.bms.configured.media", mediaDesc.toString(), true);
		BpsProperty.setValue("bps.bms.new.media", mediaTypes.toString(), true);
		BpsProperty.setValue("bps.bms.new.media.desc", descr.toString(), true);
	}

	public void getConfiguredMedia() {
		String[] allTypes, allDesc;
		allTypes = BpsProperty.getStringArray("bps.bms.new.media");
		allDesc = BpsProperty.getStringArray("bps.bms.new.media.desc");

		// Descriptions are looked up by the same index as types, so the descriptions property must
		// have at least as many entries as the types property.
		for(int next=0; next < allTypes.length; next++) {
			String[] values = new String[2];
			values[0] = allTypes[next];
			values[1] = allDesc[next];
			configMediaPanel_.mediaList_.addRow(values);
		}
	}

	public void updateDatabase() {
		// Commit information into database, if error occurs, ask the system administrator to check
		try {
			// If the connection fails, the user is shown an error and nothing is stored.
			Database.connect();
		} catch (SQLException sqle) {
			StringBuffer message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
			message.append("\n");
			message.append("if this problem persists.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqle);
			return;
		}

		try	{
			storeConfiguredMedia();
			// The commit runs only after all three properties have been written, so a failure in
			// any write reaches the rollback below.
			Database.commit();
		}

		catch (SQLException sqle) {
			StringBuffer message = new StringBuffer("An exception occurred while writing the Media Settings data to the database.");
			message.append("\n");
			message.append("Please see details.");
			MessageBox.showErrorMessage(this, "Database Error", message.toString(), sqle);

			// This is an attempt to properly handle the situation when something goes wrong
			// while executing multiple database commands
			try  {
				// A failed rollback is only printed; the user has already seen the original error.
				Database.rollback(true);
			} catch(SQLException rbe) {
				rbe.printStackTrace();
			}
		} finally {
			try  {
				// Disconnect runs whether the write succeeded or failed, but not when connecting
				// failed, because that path returns earlier.
				Database.disconnect();
			} catch(SQLException sqle) {
				sqle.printStackTrace();
			}
		}
	}
}
