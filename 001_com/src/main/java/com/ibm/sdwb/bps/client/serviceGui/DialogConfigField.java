/*
 * Edits the default value of an existing configuration field within a family. The name combo box
 * is filled from the supplied field list, and two tables remember each field's type and default
 * value by name. Confirming a name fetches that type's allowed values and their descriptions
 * through ServiceAdminManager and fills the value combo box; confirming a value shows its
 * description. OK and Apply write the selected name and value back to the field being edited, save
 * it, and refresh the calling SysConfigField dialog. Button and combo-box events run on ThreadPool
 * workers, with a wait cursor shown meanwhile.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public class DialogConfigField extends DialogPW implements ActionListener {
		
	BpsTextField familyNameEntry_;
	ComboBox nameComboBox_, defaultValueComboBox_;
	TextArea description_;
	/**
	 * Maps each allowed value of the current attribute's type to its description; it is replaced
	 * with an empty map on every reload in displayDefaultValues.
	 */
	HashMap hashMap_;
	SysConfigField sysConfigFieldDialog_;
	ConfigFieldData configField_;
    Label titleLabel_;

    private Array configFieldsArray_;
    private String familyName_;

    /**
     * Field name to field type, used to turn the selected name into the type sent to the server.
     */
    private Hashtable ht_;
    /**
     * Field name to default value; after a successful Apply it holds the applied value, so
     * re-confirming that name pre-selects it.
     */
    private Hashtable htDefault_;
    /**
     * Set by doTask and read by actionPerformed to decide whether OK closes the dialog and whether
     * Apply records the new default.
     */
    private boolean updateFailed_;

	public DialogConfigField(Frame pf, String title, ConfigFieldData obj,
                             SysConfigField dialog, Array configFields,
                             String familyName) {
		super(pf, title);
		sysConfigFieldDialog_ = dialog;
		configField_ = obj;
        familyName_ = familyName;
        configFieldsArray_ = configFields;
		// displayNames and displayData use the combo boxes, which are created in displayGui, so
		// that must already have run or these calls fail with a NullPointerException.
		displayNames();
        // With no field to edit, the value list stays disabled until a name is confirmed, which
        // enables it in actionPerformed.
        if (configField_ == null)
            defaultValueComboBox_.setEnabled(false);
        else
		    displayData();
	}

	/**
	 * Sets none of the dialog's data fields and fills no lists; the combo boxes stay empty.
	 */
	DialogConfigField(Frame pf, String title) {
		super(pf, title);
	}

    //add all the exisitng Configuration fields to the combobox
    private void displayNames() {
        // The tables are reused across calls and cleared first so entries from an earlier field
        // list do not remain.
        if (ht_ == null)
            ht_ = new Hashtable();
        else
            ht_.clear();

        if (htDefault_ == null)
            htDefault_ = new Hashtable();
        else
            htDefault_.clear();

        ConfigFieldData cf = null;
        Enumeration iter = configFieldsArray_.elements();
        while (iter.hasMoreElements()) {
            cf = (ConfigFieldData)iter.nextElement();
            nameComboBox_.add(cf.getName());
            // Hashtable rejects null keys and values, so a field whose name, type or default value
            // is null makes put throw and stops the fill at that field.
            ht_.put(cf.getName(), cf.getType());
            htDefault_.put(cf.getName(), cf.getDefaultValue());
        }
    }

    public void displayGui() {
        // Created only once; displayData later replaces its text with the family name.
        if (titleLabel_ == null)
            titleLabel_ = new Label("Family Name :              ");
        Panel titlePanel_ = new Panel();
        titlePanel_.add(titleLabel_);

		nameComboBox_ = new ComboBox("Attribute Name", 20, parent_, false);
		// Confirming either combo box reaches actionPerformed, which tells them apart by comparing
		// the event source with each box's getOkButton().
		nameComboBox_.addOkActionListener(this);

		defaultValueComboBox_ = new ComboBox("Values", 20, parent_, false);
		defaultValueComboBox_.addOkActionListener(this);

		description_ = new TextArea(5, 40);

		GridBagLayout gridbag = new GridBagLayout();
		int row = 0;
		int col = 0;

		// Three rows, each with a label in column 0 and its control in column 1 stretched
		// horizontally.
		Panel panel1 = new Panel();
		panel1.setLayout(gridbag);

		Label label = new Label("Attribute Name");
		Layout.constrain(panel1, label, col, row, 1, 1);

		col++;
		Layout.constrain(panel1, nameComboBox_, col, row, 1, 1,
				 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				 1.0, 0.0, 0, 0, 0, 0);

		col = 0;
		row++;
		label = new Label("Default Value");
		Layout.constrain(panel1, label, col, row, 1, 1);

		col++;
		Layout.constrain(panel1, defaultValueComboBox_, col, row, 1, 1,
				 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				 1.0, 0.0, 0, 0, 0, 0);

		col = 0;
		row++;
		label = new Label("Description");
		Layout.constrain(panel1, label, col, row, 1, 1,
				 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				 1.0, 0.0, 0, 0, 0, 0);

		col++;
		Layout.constrain(panel1, description_, col, row, 1, 1,
				 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
				 1.0, 0.0, 0, 0, 0, 0);

        Panel basePanel_ = new Panel(new BorderLayout());
        basePanel_.add(titlePanel_, BorderLayout.NORTH);
        basePanel_.add(panel1, BorderLayout.CENTER);

		setOkButtonReq(true);
		setApplyButtonReq(true);
		setHelpButtonReq(true);
		setInfoPanel(basePanel_);
		// All four dialog buttons share actionPerformed, which dispatches on the event source.
		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		applyButton_.addActionListener(this);
		helpButton_.addActionListener(this);
		pack();

        // When the window gains focus and no component owns it, focus goes to the name list.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent we) {
                if (getFocusOwner() == null) {
                    nameComboBox_.requestFocus();
                }
            }});
	}

	public void displayDefaultValues() {
        getCursorControl().set(CursorControl.WAIT);
        try {
            try {
                //remove any values from last attribute selection
                defaultValueComboBox_.removeAllElements();
                //Set the value displayed in defaultValueComboBox_ as blank
                defaultValueComboBox_.setBlankTextField();

                //set the description appropriately
                description_.setText("");
                // Reset before the early return and the remote call, so a blank name or a failed
                // lookup leaves an empty map rather than the previous attribute's descriptions.
                hashMap_ = new HashMap();
                // A blank name loads nothing; the outer finally still restores the cursor after
                // this return.
                if (nameComboBox_.getSelectedItem().trim().equals(""))
                    return;

                // The selected name is turned into its type through ht_, and the type with the
                // family name is sent; the returned map's keys become the selectable values.
                hashMap_ = ServiceAdminManager.
                    getConfigFieldDescription(familyName_,
                                              (String)ht_.get(nameComboBox_.
                                                          getSelectedItem()));
                if (hashMap_.isEmpty() == false) {
                    Enumeration keyEnum = hashMap_.keys();
                    while (keyEnum.hasMoreElements()) {
                        String elem = (String)keyEnum.nextElement();
                        defaultValueComboBox_.add(elem);
                    }
                }
            } catch (Exception ex) {
                StringBuffer message = new StringBuffer(
                    "A Cmvc error occurred while trying to retrieve");
                message.append(" the data for this configuration field.");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append(" if this problem persists.");
                MessageBox.showErrorMessage(this.parent_, "Cmvc Error",
                                            message.toString(),
                                            ex);
            }
        } finally {
            getCursorControl().set(CursorControl.READY);
        }
    }

    public void showDescription () {
        // For example, selecting a value V shows hashMap_.get(V) as the description.
        description_.setText((String)hashMap_.get(defaultValueComboBox_.
                                    getSelectedItem()));
    }

    /**
     * Reached from the constructor only when a field is being edited.
     */
    public void displayData() {
        String name = configField_.getName();
        String value = configField_.getDefaultValue();

        if (configField_ != null) {
            titleLabel_.setText("Family Name : " + familyName_);
            nameComboBox_.setSelectedItem(name);
            // Values must be loaded for the field's type before its stored value can be selected
            // in the list.
            displayDefaultValues();
            if (value == null) {
                StringBuffer message = new StringBuffer(
                    "This configurable field does  not have a default value and can not be displayed.");
                MessageBox.showErrorMessage(this.parent_, "Missing Data",
                                            message.toString(), null);
            } else if (value != null) {
                defaultValueComboBox_.setSelectedItem(value);
                // An empty map means no values came back for this type, or the lookup failed.
                if (hashMap_.isEmpty() == false) {
                    showDescription();
                } else {
                    StringBuffer message = new StringBuffer(
                        "There is no default");
                    message.append(
                        "  value for this configurable field.");
                    MessageBox.
                        showErrorMessage(this.parent_,
                                         "Missing Data",
                                         message.toString(), null);
                }
            }
        } else if (sysConfigFieldDialog_ != null &&
                   sysConfigFieldDialog_.getCmvcFamily() != null) {
            familyNameEntry_.setText(sysConfigFieldDialog_.
                                     getCmvcFamily().getName());
        }
    }

	public void actionPerformed(final ActionEvent e) {
        // The whole handler, including remote lookups and saves, runs on a ThreadPool worker
        // rather than the AWT event thread; the event parameter is final so the Runnable can read
        // it.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {
                    Object src = e.getSource();
                    //If the user presses the 'Ok' button
                    if (src == getOKButton()) {
                        doTask("OK");
                        // The dialog closes only when the save succeeded; on failure it stays open
                        // with the entered values.
                        if (!updateFailed_) {
                            closeHelp();
                            dispose();
                        }
                    }
                    //If the user presses the 'Apply' button
                    else if (src == getApplyButton()) {
                        doTask("Apply");
                        if (!updateFailed_) {

                        //Update the hashtable with the default value
                        // associated with the current attribute
                        String name = nameComboBox_.getSelectedItem();
                        String defaultValue = defaultValueComboBox_.
                            getSelectedItem();
                        // Records the applied value so returning to this name later pre-selects
                        // it.
                        htDefault_.remove(name);
                        htDefault_.put(name, defaultValue);
                        }
                    }
                    //If the user presses the 'Cancel' button
                    else if (src == getCancelButton()) {
                        closeHelp();
                        dispose();
                    }
                    //If the user presses the 'Help' button
                    else if (src == getHelpButton()) {
                        ServiceGuiFrame
                            .showHelp("Defining/Editing the Configurable Fields");
                    } else {
                        //If the user hits the 'Ok' button in the attribute name combo box
                        if (src == nameComboBox_.getOkButton()) {
                            //Retreive the values and descriptions attached to the selected config field
                            displayDefaultValues();
                            //enable the default value combo box
                            if (defaultValueComboBox_.isEnabled() != true)
                                defaultValueComboBox_.setEnabled(true);

                            //retreive any previously set default value from the hashtable
                            String name = nameComboBox_.getSelectedItem();
                            // Null when the name has no recorded default, such as a name not in
                            // the supplied list.
                            String defaultValue = (String)htDefault_.get(name);
                            defaultValueComboBox_.select(defaultValue);
                            showDescription();
                        }
                        //If the user hits the 'Ok' button in the default value combo box
                        else if (src == defaultValueComboBox_.getOkButton()) {
                            showDescription();
                        }
                    }
                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
	}

	public void doTask(String taskType) {
		// Cleared first so a failure from an earlier attempt does not keep the dialog open now.
		updateFailed_ = false;
		if (isDataValid()) {
			// With no field to edit nothing is saved and updateFailed_ stays false, so OK still
			// closes the dialog.
			if (configField_ == null) { //add
				{ return; }
			} else { //modify
				configField_.setName(nameComboBox_.getSelectedItem().
									 trim());
                configField_.setDefaultValue(defaultValueComboBox_.getSelectedItem());
                try {
                    // Saves the edited field, then refreshes the calling dialog's list.
                    ServiceAdminManager.updateConfigField(configField_);
                    sysConfigFieldDialog_.refresh();
                } catch (Exception se) {
                    // Marks the failure so OK keeps the dialog open and Apply leaves htDefault_
                    // unchanged.
                    updateFailed_ = true;
                    StringBuffer message = new StringBuffer(
                        "Edit configuraion field failed due to a possible database error");
                    message.append("\n");
                    message.append(" Please contact BPS system Administrator");
                    message.append("\n");
                    message.append("if this problem persists.");
            
                    MessageBox.
                        showErrorMessage(this.parent_, "Database Error",
                                         message.toString(), se);
                } finally {
                    // Runs after both success and failure, so the calling dialog is refreshed
                    // again either way.
                    if (sysConfigFieldDialog_ != null)
                        sysConfigFieldDialog_.refresh();
                }
            }
		}
	}

    /**
     * Always true, so doTask always goes on to save.
     */
    public boolean isDataValid() {
        return true;
    }
}
