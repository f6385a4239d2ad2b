/*
 * A dialog for picking a configuration field of a CMVC family and setting its default value. After
 * displayGui has built the widgets inside DialogPW's constructor, the constructor fills the
 * attribute-name list from the given ConfigField array. When a field is passed, it selects that
 * field and loads its value choices; with no field, the value list stays disabled until a name is
 * picked. Picking a name asks Cmvc for the allowed values of that field's type, kept in hashMap_
 * as value-to-description pairs, and picking a value shows its description. OK and Apply write the
 * chosen name and value to the database and refresh the SysConfigField dialog, and updateFailed_
 * tells actionPerformed whether the write failed.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class DialogConfigField  extends DialogPW implements ActionListener {
	/**
	 * The widget fields are assigned during the super constructor, so none may gain an
	 * initializer, which would run afterwards and overwrite it.
	 */
	BpsTextField familyNameEntry_;
	ComboBox nameComboBox_;
	ComboBox defaultValueComboBox_;
	TextArea description_;
	/**
	 * Allowed values of the current field's type, mapped to their descriptions. It is replaced
	 * only when a Cmvc lookup returns, so a blank name or a failed lookup leaves the previous map
	 * in place.
	 */
	HashMap hashMap_;
	SysConfigField sysConfigFieldDialog_;
	ConfigField configField_;
	Label titleLabel_;
	private Array configFieldsArray_;
	private String familyName_;
	/**
	 * Field name to field type; the type is what Cmvc is queried by.
	 */
	private Hashtable ht_;
	/**
	 * Field name to its current default value; names without a default are absent, so get returns
	 * null for them.
	 */
	private Hashtable htDefault_;
	/**
	 * Reset at the start of each doTask and set only when the database write throws SQLException.
	 */
	private boolean updateFailed_;

	/**
	 * displayNames needs configFieldsArray_ assigned first and nameComboBox_ already built by
	 * displayGui; configFields must be non-null because displayNames enumerates it.
	 */
	public DialogConfigField(Frame pf, String title, ConfigField obj, SysConfigField dialog, Array configFields,
			String familyName) {
		super(pf, title);
		sysConfigFieldDialog_ = dialog;
		configField_ = obj;
		familyName_ = familyName;
		configFieldsArray_ = configFields;
		displayNames();
		if ( configField_ == null ) {
		defaultValueComboBox_.setEnabled( false );
		}
		else{
		displayData();
		}
	}
	/**
	 * Builds the widgets only: configFieldsArray_ stays null and displayNames is never called, so
	 * the name list starts empty.
	 */
	DialogConfigField(Frame pf,  String title) {
		super(pf, title);
	}
	
	// Fills the name list and maps each field name to its type and default value
	private void displayNames(){
		// Existing tables are cleared rather than replaced, so each call rebuilds both mappings;
		// the combo box, by contrast, is appended to.
		ConfigField cf = null;
		if(ht_==null) 
		ht_=new Hashtable();
		else
		ht_.clear();
		if(htDefault_==null) 
		htDefault_=new Hashtable();
		else
		htDefault_.clear();
		
		Enumeration iter = configFieldsArray_.elements();
		while(iter.hasMoreElements()) {
			cf = (ConfigField)iter.nextElement();	
			nameComboBox_.add(cf.getName());
			ht_.put(cf.getName(), cf.getType());   
			// Hashtable rejects null values, so a field without a default is removed instead. For
			// duplicate names the last field wins in both tables, while the name appears twice in
			// the list.
			if (cf.getDefaultValue() != null)
			htDefault_.put(cf.getName(), cf.getDefaultValue());
			else
			htDefault_.remove(cf.getName());
		}
	}

	/**
	 * Runs during DialogPW's constructor, before any constructor argument is stored, so
	 * titleLabel_ is normally still null and is created here. Both combo boxes send their OK
	 * button events to this dialog's actionPerformed.
	 */
	public void displayGui() {
		if ( titleLabel_ == null ) {
			titleLabel_ = new Label("Family Name :              ");
		}
		Panel titlePanel_ = new Panel();
		titlePanel_.add(titleLabel_);

		nameComboBox_ = new ComboBox("Attribute Name", 20, parent_, false);
 		nameComboBox_.addOkActionListener(this);
		defaultValueComboBox_ = new ComboBox("Values", 20, parent_, false);
 		defaultValueComboBox_.addOkActionListener(this);
		description_ = new TextArea(5, 40);

		GridBagLayout gridbag = new GridBagLayout();
		int row = 0, col = 0;
		Panel panel1 = new Panel();
		panel1.setLayout(gridbag);
		Label label = new Label("Attribute Name");
		Layout.constrain(panel1, label, col, row, 1, 1);
		col++;
		Layout.constrain(panel1, nameComboBox_, col, row, 1, 1, 2,18,1.0,0.0,0,0,0,0);

		col = 0;
		row++;
		label = new Label("Default Value");
		Layout.constrain(panel1, label, col, row, 1, 1);
		col++;
		Layout.constrain(panel1, defaultValueComboBox_, col, row, 1, 1, 2,18,1.0,0.0,0,0,0,0);

		col = 0;
		row++;
		label = new Label("Description");
		Layout.constrain(panel1, label, col, row, 1, 1, 2,18,1.0,0.0,0,0,0,0);
		col++;
		Layout.constrain(panel1, description_, col, row, 1, 1, 2,18,1.0,0.0,0,0,0,0);

		Panel basePanel_ = new Panel(new BorderLayout());
		basePanel_.add(titlePanel_, BorderLayout.NORTH);
		basePanel_.add(panel1, BorderLayout.CENTER);

		setOkButtonReq(true);
		setApplyButtonReq(true);
		setHelpButtonReq(true);
		setInfoPanel(basePanel_);

		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		applyButton_.addActionListener(this);
		helpButton_.addActionListener(this);
		
		pack();
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				if (getFocusOwner() == null) {
					nameComboBox_.requestFocus();
				}
			}			
		});

	}


	/**
	 * The value list, its text and the description are cleared first, so a blank name or any
	 * failure leaves them empty. Otherwise the selected name's type is looked up in ht_, and Cmvc
	 * is asked for that type's values within familyName_. Each key of the returned map becomes a
	 * list entry, in the map's enumeration order, and every failure is reported in a message box.
	 */
	public void displayDefaultValues() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			defaultValueComboBox_.removeAllElements();
			defaultValueComboBox_.setBlankTextField();			
			description_.setText("");
			if(!nameComboBox_.getSelectedItem().trim().equals(""))
			{
			hashMap_ = Cmvc.getConfigFieldDescription(familyName_,(String) ht_.get(nameComboBox_.getSelectedItem()));
			if (!hashMap_.isEmpty()) {
				Enumeration keyEnum = hashMap_.keys();
				while (keyEnum.hasMoreElements()) {
					String elem = (String) keyEnum.nextElement();
					defaultValueComboBox_.add(elem);
				}
			}
			}
		} catch (RemoteException re) {
			StringBuffer message = new StringBuffer("A Cmvc error occurred while trying to retrieve");
			message.append(" the data for this configuration field.");
			message.append("\n");
			message.append(" Please contact BPS system Administrator");
			message.append(" if this problem persists.");
			MessageBox.showErrorMessage(parent_, "Cmvc Error", message.toString(), re);
		} catch (IOException ioe) {
			StringBuffer message = new StringBuffer("An error occurred while trying to retrieve");
			message.append(" the data for this configuration field.");
			message.append("\n");
			message.append(" Please contact BPS system Administrator");
			message.append(" if this problem persists.");
			MessageBox.showErrorMessage(parent_, "Cmvc Error", message.toString(), ioe);
		} catch (InterruptedException ie) {
			StringBuffer message = new StringBuffer("An error occurred while trying to retrieve");
			message.append(" the data for this configuration field.");
			message.append("\n");
			message.append(" Please contact BPS system Administrator");
			message.append(" if this problem persists.");
			MessageBox.showErrorMessage(parent_, "Cmvc Error", message.toString(), ie);
		}		catch (CmvcPathException cpe) {
			StringBuffer message = new StringBuffer("An error occurred while trying to contact CMVC.");
			message.append("\n");
			message.append(" Please contact BPS system Administrator");
			message.append(" if this problem persists.");
			MessageBox.showErrorMessage(parent_, "Cmvc Path Error", message.toString(), cpe);
		} catch (CmvcException ce) {
			StringBuffer message = new StringBuffer("A Cmvc error occurred while trying to retrieve");
			message.append(" the data for this configuration field.");
			message.append("\n");
			message.append(" Please contact BPS system Administrator");
			message.append(" if this problem persists.");
			MessageBox.showErrorMessage(parent_, "Cmvc Error", message.toString(), ce);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Looks up the selected value in hashMap_; a value that is not in the map passes null to
	 * setText.
	 */
	public void showDescription() {
		// Shows nothing until displayDefaultValues has loaded hashMap_ for the current name.
		if (hashMap_ != null)
		description_.setText((String) hashMap_.get(defaultValueComboBox_.getSelectedItem()));
	}

	/**
	 * The constructor calls this only with a non-null configField_. It selects the field's name,
	 * loads that name's values, then selects the stored default and shows its description. A
	 * missing default, or a value list that came back empty, is reported as Missing Data instead.
	 */
	public void displayData() {
		String name = configField_.getName();
		String value = configField_.getDefaultValue();
		if (configField_ != null) {
			titleLabel_.setText("Family Name : " + familyName_ );
			nameComboBox_.setSelectedItem(name);
			displayDefaultValues();
			if ( value  == null ) {
				StringBuffer message = new StringBuffer("This configurable field does ");
				message.append(" not have a default value and can not be displayed.");
				MessageBox.showErrorMessage(parent_, "Missing Data", message.toString(), null);
			} else if (value != null) {
				defaultValueComboBox_.setSelectedItem(value);
				if (hashMap_ != null && !hashMap_.isEmpty()) {
					showDescription();
				} else {
					StringBuffer message = new StringBuffer("There is no default");
						message.append("  value for this configurable field.");
						MessageBox.showErrorMessage(parent_, "Missing Data", message.toString(), null);
				}
			}
		}
		else {
			if ( sysConfigFieldDialog_ != null && sysConfigFieldDialog_.getCmvcFamily() != null )
				familyNameEntry_.setText(sysConfigFieldDialog_.getCmvcFamily().getName());
		}
	}

	/**
	 * Events are told apart by source object. OK and Apply both run doTask; OK then closes only if
	 * updateFailed_ stayed false. Apply records the saved value in htDefault_, so reselecting that
	 * name later preselects it.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == okButton_) {
			// OK closes the dialog only after a successful write.
			doTask("OK");
			if (!updateFailed_) disposePW();
		}
		if (src == applyButton_) {
			doTask("Apply");
			if (updateFailed_) return;
			String name = nameComboBox_.getSelectedItem();
			String defaultValue = defaultValueComboBox_.getSelectedItem();
			htDefault_.remove(name);
			htDefault_.put(name,defaultValue);
		} else if (src == cancelButton_) disposePW();
		else if (src == helpButton_) ((ServiceSettingsNotebook)parent_).app_.showHelp("Defining/Editing a Family Configurable Fields");
		else if (src == nameComboBox_.getOkButton() ) {
			// Reloads the values for the newly chosen name, then enables the value list, which the
			// constructor disabled when no field was given.
			displayDefaultValues();
			if(!defaultValueComboBox_.isEnabled())
			{
			defaultValueComboBox_.setEnabled(true);
			}
			String name = nameComboBox_.getSelectedItem();
 			// Null when the name has no recorded default.
 			String defaultValue = (String)htDefault_.get(name);
 			defaultValueComboBox_.select(defaultValue);
			showDescription();		
		}
		else if (src == defaultValueComboBox_.getOkButton() ) {
			showDescription();		
		}	
	}

	/**
	 * Without a ConfigField there is nothing to write, so it returns with updateFailed_ false, and
	 * OK then closes the dialog. The trimmed name and the untrimmed value are stored before
	 * writeToDB, and the refresh in finally runs whether or not the write threw.
	 */
	public void doTask(String taskType) {
		updateFailed_ = false;
		if (isDataValid()) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if (configField_ == null) {
				setCursor(Cursor.getDefaultCursor());
				return;
			}
			configField_.setName(nameComboBox_.getSelectedItem().trim());
			configField_.setDefaultValue(defaultValueComboBox_.getSelectedItem());
				
			try {
				configField_.writeToDB();
				sysConfigFieldDialog_.refresh();
			} catch (SQLException se) {
				updateFailed_ = true;
				StringBuffer message = new StringBuffer("Edit configuraion field failed due ");
				message.append(" to the database error");
				message.append("\n");
				message.append(" Please contact BPS system Administrator");
				message.append("\n");
				message.append("if this problem persists.");
				MessageBox
					.showErrorMessage(parent_, "Database Error", message.toString(), se);
			} finally {
				if (sysConfigFieldDialog_ != null) {
					sysConfigFieldDialog_.refresh();
				}
				setCursor(Cursor.getDefaultCursor());
			}

		}
	}


	public boolean isDataValid() {
		return true;
	}


	/**
	 * Opens the dialog through the widget-only constructor, so the name list is empty.
	 */
	public static void main(String[] args) {
		DialogConfigField cr = new DialogConfigField(new Frame(), "Cmvc Release");

		cr.setVisible(true);
	}

}
