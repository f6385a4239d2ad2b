/*
 * Builds an AWT admin panel where an operator edits the maximum log entry count and the auto-purge
 * settings (on/off, frequency in days, minimum and maximum entries), then applies them. Pressing
 * Apply runs a fixed sequence: isDataValid checks the text fields and caches parsed numbers in the
 * new* fields, isDataChanged compares those cached numbers with the stored BpsProperty values,
 * updateLoggerSettings writes the properties, and resetLogManager asks the server to reset its log
 * manager. isDataChanged reads only the cached fields, so it gives a meaningful answer only after
 * isDataValid has succeeded.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;

/**
 *  Specifies the log settings such as <br>
 *  Maximum Log Entries <br>
 *  Auto Purge Log Entries
 */
public class LogSettingsPanel extends Panel implements ActionListener {
    Label maxLogLabel_, purgeLabel_, frequencyLabel_, rangeLabel_,
		   minimumLabel_, maximumLabel_, minimumLabel2_,
		   maximumLabel2_, daysLabel_ ;
    /**
     * Six-character entry that holds the overall log entry limit; it is parsed as an int on
     * validation.
     */
    BpsTextField maxLogsEntry_;
    CheckboxGroup purgeToggle_;
    Checkbox onCheckbox_, offCheckbox_;
    BpsTextField purgeFrequencyEntry_, minimumEntry_, maximumEntry_;
	Separator separator ;
    SystemSettingsNotebook parent_ ;
    ActionButton applyButton_ ;
    /**
     * Line separator placed between the lines of each error message.
     */
    String NL = "\n";

    /**
     * These hold the values from the last successful validation. Except for newPurgeSetting_ and
     * newMax_, they are refreshed only when purge is on and all fields are filled.
     */
    int newMax_ ;
    boolean newPurgeSetting_ ;
    int newFreq_ ;
    int newPurgeMax_ ;
    int newPurgeMin_ ;

    /**
     * The notebook passed in is used only as the owner of the message dialogs.
     */
    public LogSettingsPanel(SystemSettingsNotebook frame) {
		parent_ = frame;

		//create main panel components
		maxLogLabel_ = new Label("Maximum Log Entries");
		maxLogsEntry_ = new BpsTextField(6, 2 );
		maxLogsEntry_.setLimit(6);
		applyButton_ = new ActionButton("Apply");
		applyButton_.addActionListener(this);

		purgeLabel_ = new Label("Auto Purge");
		purgeToggle_ = new CheckboxGroup();
		offCheckbox_ = new Checkbox("Off", purgeToggle_, false);
    	onCheckbox_ = new Checkbox("On", purgeToggle_, true);

    	//create supportive component of auto purging
		onCheckbox_.addItemListener( new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		    	if( e.getStateChange() == ItemEvent.SELECTED ) {
					frequencyLabel_.setEnabled(true);
					daysLabel_.setEnabled(true);
					purgeFrequencyEntry_.setEnabled(true);
					rangeLabel_.setEnabled(true);
					minimumLabel_.setEnabled(true);
					minimumEntry_.setEnabled(true);
					minimumLabel2_.setEnabled(true);
					maximumLabel_.setEnabled(true);
					maximumEntry_.setEnabled(true);
					maximumLabel2_.setEnabled(true);
		    	}
		    }
		});
    	// Selecting Off greys out the frequency and range controls. Their text is kept, and
    	// isDataValid still requires it to be non-empty.
    	offCheckbox_.addItemListener( new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		    	if( e.getStateChange() == ItemEvent.SELECTED ) {
					frequencyLabel_.setEnabled(false);
					daysLabel_.setEnabled(false);
					purgeFrequencyEntry_.setEnabled(false);
					rangeLabel_.setEnabled(false);
					minimumLabel_.setEnabled(false);
					minimumEntry_.setEnabled(false);
					minimumLabel2_.setEnabled(false);
					maximumLabel_.setEnabled(false);
					maximumEntry_.setEnabled(false);
					maximumLabel2_.setEnabled(false);
		    	}
		    }
		});
		frequencyLabel_ = new Label("Purging Frequency");
		daysLabel_ = new Label("day(s)", Label.LEFT);
		rangeLabel_ = new Label("Purging Range");
    	minimumLabel_ = new Label("Minimum of");
    	minimumLabel2_ = new Label("Log Entries");
		maximumLabel_ = new Label("Maximum of");
		maximumLabel2_ = new Label("Log Entries");
	    purgeFrequencyEntry_ = new BpsTextField(3, 2);
	    purgeFrequencyEntry_.setLimit(3);
	    minimumEntry_ = new BpsTextField(6, 2);
	    minimumEntry_.setLimit(6);
	    maximumEntry_ = new BpsTextField(6, 2);
	    maximumEntry_.setLimit(6);

		// Layout the panel
		// Max Log Entries layout
		GridBagLayout gridBag = new GridBagLayout();
		Panel maxLogPanel = new Panel();
		maxLogPanel.setLayout(gridBag);
		Layout.constrain(maxLogPanel, maxLogLabel_, 0, 0, 1, 1, 0, 0, 0, 0);
		Layout.constrain(maxLogPanel, AwtGuiFactory.markRequired(maxLogsEntry_), 1, 0, 1, 1, 0, 0, 0, 0);

		// Auto purging setting layout
		GroupBox purgeBox = new GroupBox( "Auto Purge Settings" );
		purgeBox.setLayout(gridBag);
    	Layout.constrain(purgeBox, purgeLabel_, 0, 0, 1, 1, 0, 0, 0, 0);
    	Layout.constrain(purgeBox, offCheckbox_, 1, 0, 1, 1, 0, 0, 0, 0);
    	Layout.constrain(purgeBox, onCheckbox_, 2, 0, 1, 1, 0, 0, 0, 0);
    	Layout.constrain(purgeBox, frequencyLabel_, 0, 1, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, AwtGuiFactory.markRequired(purgeFrequencyEntry_), 1, 1, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, daysLabel_, 2, 1, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, rangeLabel_, 0, 2, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, minimumLabel_, 1, 2, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, AwtGuiFactory.markRequired(minimumEntry_), 2, 2, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, minimumLabel2_, 3, 2, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, maximumLabel_, 1, 3, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, AwtGuiFactory.markRequired(maximumEntry_), 2, 3, 1, 1, 5, 0, 0, 0);
    	Layout.constrain(purgeBox, maximumLabel2_, 3, 3, 1, 1, 5, 0, 0, 0);

		// Main Panel layout
		setLayout(gridBag);
		Layout.constrain(this, maxLogPanel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 5, 5, 5);
		Layout.constrain(this, purgeBox,	0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 5);
		Layout.constrain(this, applyButton_,	0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 5);
	    // magic labels to move component to top-left corner
		Layout.constrain(this, new Label(),	1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5);
		Layout.constrain(this, new Label(),	0, 3, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 5, 5, 5, 5);
    }

    public void actionPerformed(ActionEvent ae) {
		// Validation must come first, because isDataChanged compares against the values that
		// isDataValid caches.
		if( ae.getSource() == applyButton_ ) {
			if( ! isDataValid() ) {
				return;
			}
			if( isDataChanged() ) {
				updateLoggerSettings();
				resetLogManager();
			}
	    }
	}

    /**
     * Stores the raw field text rather than the parsed values. The three purge keys are written
     * only when purge is on, so switching it off leaves their earlier stored values in place.
     */
    public void updateLoggerSettings() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		BpsProperty.setValue( "bps.logger.max", maxLogsEntry_.getText(), true ) ;
		BpsProperty.setValue( "bps.logger.purge.enabled", onCheckbox_.getState(), true ) ;
		if( onCheckbox_.getState() ) {
			BpsProperty.setValue( "bps.logger.purge.frequency", purgeFrequencyEntry_.getText(), true ) ;
			BpsProperty.setValue( "bps.logger.purge.min", minimumEntry_.getText(), true ) ;
			BpsProperty.setValue( "bps.logger.purge.max", maximumEntry_.getText(), true ) ;
		}

		setCursor(Cursor.getDefaultCursor());
    }

    public boolean isDataValid() {
		StringBuffer msg = new StringBuffer();

		// check if required field is empty.
		try {
			// Each of the four fields is checked for emptiness whatever the purge state, so a
			// message lists every blank field at once.
			if( maxLogsEntry_.getText().trim().equals("")  ) {
				msg.append( "Maximum Log Entries is required." );
				msg.append( NL );
			}
			if( purgeFrequencyEntry_.getText().trim().equals("") ) {
				msg.append( "Purge frequency is required." );
				msg.append( NL );
			}
			if( maximumEntry_.getText().trim().equals("")  ) {
				msg.append( "Purge maximum is required." );
				msg.append( NL );
			}
			if( minimumEntry_.getText().trim().equals("") ) {
				msg.append( "Purge minimum is required.");
				msg.append( NL );
			}

			// The purge flag is cached even when validation later fails.
			newPurgeSetting_ = onCheckbox_.getState();
			// Numbers are cross-checked only when no field is empty and purge is on.
			if( msg.length() == 0 && onCheckbox_.getState() ) {
				int max = Integer.parseInt( maxLogsEntry_.getText().trim() );
				int purge_max = Integer.parseInt(maximumEntry_.getText().trim());
				int purge_min = Integer.parseInt(minimumEntry_.getText().trim());

				if( purge_min > purge_max ) {
					msg.append( "Purge maximum can't be less than purge minimum." );
					msg.append( NL );
				}
				if( max < purge_max ) {
					msg.append( "Maximum log entries can't be less than purge maximum." );
					msg.append( NL );
				}
				newMax_ = max;
			    // Frequency is parsed only here, so a non-numeric frequency is rejected only when
			    // purge is on.
			    newFreq_ = Integer.parseInt(purgeFrequencyEntry_.getText().trim());
			   	newPurgeMax_ = purge_max;
			   	newPurgeMin_ = purge_min;
			} else if( msg.length() == 0 ) {
				newMax_ = Integer.parseInt( maxLogsEntry_.getText().trim() );
			}
		}
		catch(NumberFormatException nfe) {
			msg.append( "All the fields should be valid integer." );
			msg.append( NL );
		}
		if( msg.length() != 0 ) {
		    MessageBox.showMessage(parent_, "Invalid Data",
						      1, 13,
						      msg.toString());
			// Restores the default cursor in case a wait cursor was left showing.
			setCursor(Cursor.getDefaultCursor());
		    return false;
		}
		return true;
    }

    public boolean isDataChanged() {

		// Returns true as soon as any cached value differs from its stored property. With purge
		// off, the three purge fields still hold whatever an earlier purge-on validation left, or
		// their default of 0.
		if(
			(newMax_ != BpsProperty.getInteger("bps.logger.max") ) ||
			(newPurgeSetting_ != BpsProperty.getBoolean("bps.logger.purge.enabled") ) ||
			(newFreq_ != BpsProperty.getInteger("bps.logger.purge.frequency") ) ||
			(newPurgeMax_ != BpsProperty.getInteger("bps.logger.purge.max") ) ||
			(newPurgeMin_ != BpsProperty.getInteger("bps.logger.purge.min") )
		  )
		{
	    	return true;
		}

		// The dialog tells the operator why nothing was saved. The caller then skips both the
		// property update and the log manager reset.
		MessageBox.showMessage(parent_, "No Data Change",
					      1,
					      12,
					      "No data is changed. No further action is taken.");
		return false;
    }

    /**
     * Runs only after the properties are written. If the remote call fails, the saved settings
     * stay in place and the RemoteException is shown in an error dialog instead of being rethrown.
     */
    public void resetLogManager() {
    	try {
    		SystemManagerAPI.resetLogManager();
    	}
		catch(RemoteException re) {
	    	StringBuffer message = new StringBuffer();
	    	message.append("Unable to contact BPS server while trying to reset the Log Manager."); message.append(NL);
	    	message.append("The Log Manager will not be reset. The BPS server might be down."); message.append(NL);
	    	message.append("Please contact the BPS system Administrator");
	    	MessageBox.showErrorMessage(parent_, "Log Manager Reset Error", message.toString(), re);
		}
    }
}
