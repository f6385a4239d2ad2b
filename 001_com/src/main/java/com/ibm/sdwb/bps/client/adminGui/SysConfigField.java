package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.client.serviceGui.ConfigFieldData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.sql.SQLException;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * This provides a user interface for the Family Configurable Fields.<br>
 * This allows to edit configurable fiedlds via <code>DialogConfigField</code> dialog.<p>
 *
 * @see         DialogConfigField
 */

public class SysConfigField extends BpsDialog implements ActionListener, JCItemListener{
	public static String EDIT_ACTION_LABEL = "Edit";
	public static String CLOSE_ACTION_LABEL = "Close";
	public static String HELP_ACTION_LABEL = "Help";
	public static String YES = "Yes";
    public static String NO = "No";

	ActionButton editButton_, closeButton_, helpButton_;
	MenuItem editMenuItem_, closeMenuItem_, helpMenuItem_;
	Label titleLabel_;
	MultiColumnListPanel list_;
	private CmvcFamily cmvcFamily_;
	ServFamilyPanel familyPanel_;
	Array configFields_; /* <ConfigField> cmvc config definitions*/
    Array bpsConfigFields_;


	/**
	 * Constructs an instance of SysConfigField
	 * @param pf    the parent Frame for this dialog
	 * @param modal modal dialog
	 *
	 */
	public SysConfigField(Frame pf, boolean modal){
		// This constructor only builds the widgets and loads no data.
		super(pf, modal);
        displayGui();
	}

	/**
	 * Constructs an instance of SysConfigField
	 * @param pf    the parent Frame for this dialog
	 * @param title the title of this dialog
	 * @param modal modal dialog
	 * @param family cmvc family which this dialog gets data of
	 * @param panel the family panel refreshed when this dialog is closed
	 */
	public SysConfigField(Frame pf, String title, boolean modal, CmvcFamily family, ServFamilyPanel panel){
		// displayGui runs inside this() before the family is set, so displayData has to come after
		// cmvcFamily_ is assigned.
		this(pf,  modal);
		setTitle(title);
		familyPanel_ = panel;
		cmvcFamily_ = family;
		displayData();
	}

	/**
	 * Display GUI components
	 */
	public void displayGui(){
        // An existing label or list panel is reused, but the buttons, menu items and list box are
        // always created new.
        if (titleLabel_ == null)
            titleLabel_ = new Label("Family Name");

        Panel titlePanel_ = new Panel();
        titlePanel_.add(titleLabel_);

        /* Initialize multicolumn list box */
	    String [] titles = { "Attribute Name", "Type", "Default Value",
                "Required for Create", "Required for Accept", "Optional for Create"};
	    // The header and the rows get separate alignment arrays, one entry per column.
	    int [] headAlignments = {3, 3, 3, 3, 3, 3};

	    int [] listAlignments = {0, 0, 0, 0, 0, 0};

        if (list_ == null)
            list_ = new MultiColumnListPanel();
        JCMultiColumnList aList = new JCMultiColumnList();
        aList.setColumnButtons(titles);
        aList.setColumnAlignments(listAlignments);
        aList.getHeader().setColumnAlignments(headAlignments);

        aList.setAllowMultipleSelections(false);
        list_.setMultiColumnListbox(aList);

        /* Initializing the list panel */
        editButton_ = new ActionButton (EDIT_ACTION_LABEL);
        closeButton_ = new ActionButton (CLOSE_ACTION_LABEL);
        helpButton_ = new ActionButton(HELP_ACTION_LABEL);
        list_.setupActionPanel(true);
        list_.getActionPanel().add(editButton_);
        list_.getActionPanel().add(closeButton_);
        list_.getActionPanel().add(helpButton_);
        list_.setupLayout();
        editButton_.addActionListener(this);
        closeButton_.addActionListener(this);
        helpButton_.addActionListener(this);

        /* Initializing the menus with popup menu */
        PopupMenu popup = new PopupMenu("Actions");
        editMenuItem_ = new MenuItem (EDIT_ACTION_LABEL);
        helpMenuItem_ = new MenuItem(HELP_ACTION_LABEL);
        closeMenuItem_ = new MenuItem (CLOSE_ACTION_LABEL);
        popup.add (editMenuItem_);
        popup.add (closeMenuItem_);
        popup.add (helpMenuItem_);
        /* add the popup menu to list in the panel */
        list_.getList().add(popup);

        /* Listen for mouse clicks in the list to get selection state changed
             events */
		list_.getList().addItemListener(this);


        editMenuItem_.addActionListener(this);
        closeMenuItem_.addActionListener(this);
        helpMenuItem_.addActionListener(this);

		setLayout(new BorderLayout());
        add ("North", titlePanel_);
        add(list_);
		pack();
        // Nothing is selected yet, so editing starts disabled.
        enableMenuItems(false);
	}

	/**
	 * Assign the specified cmvcFamliy to cmvcFamily_ and call the method to display data in the list
	 */
	public void displayData(CmvcFamily cf){
		// Both branches store cf, so the family is always replaced and reloaded. A null cf leads
		// to the "Invalid Family" message.
		if (cmvcFamily_ == null){
			cmvcFamily_ = cf;
		}else if (cmvcFamily_ != cf){
			cmvcFamily_ = cf;
		}
		displayData();
	}

	/**
	 * Display cmvc family data in the list.
	 */
	public void displayData(){
		// configFields_ is emptied before every load. If the CMVC fetch fails, it stays empty or
		// partly filled, and the Edit action checks this.
		if(configFields_ == null)
			configFields_ = new Array();
		else{
			configFields_.clear();
		}

 		if (cmvcFamily_ == null){
            /*  error dialog with detail message */
			StringBuffer message = new StringBuffer("Invalid Family");
            MessageBox.showErrorMessage(parent_, "Database Error",
                            message.toString(), null);
		}else{
            setTitleLabel(cmvcFamily_.getName());
            try{
                // Fetch the family's defect fields from CMVC. Each one except the three excluded
                // names is written to the database and kept in configFields_. If an exception is
                // thrown partway, fields handled before it stay written.
                Array configs = Cmvc.getDefectConfigFields (cmvcFamily_);
                for (int i = 0; i < configs.size(); i++) {
                    ConfigFieldData cfgData = (ConfigFieldData) configs.at(i);
                    ConfigField c = new ConfigField(cfgData.getFamilyName(), cfgData.getName());
                    c.setType(cfgData.getType());
                    c.setIsRequiredOnAccept(cfgData.isRequiredOnAccept());
                    c.setIsRequired(cfgData.isRequired());
                        /* exclude prefix, hasApar and severity fields */
                    if ((!cfgData.getName().equals("prefix")) &&
                    (!cfgData.getName().equals("hasApar") &&
                    (!cfgData.getName().equals("severity")))){
                        c.writeToDB();
                        configFields_.add (c);
                    }
                }
            }
            catch (CmvcException ce)
            {
                    /*  error dialog with detail message */
                StringBuffer message = new StringBuffer("Getting configuraion fields failed due "+
                                                        " to the library error");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_, "Cmvc Error",
                                    message.toString(), ce);
                // Returning here skips the cleanup, so a failed CMVC fetch never deletes database
                // rows.
                return;
            }
            catch (SQLException se)
            {
                    /*  error dialog with detail message */
                StringBuffer message = new StringBuffer("Updating configuraion fields failed due "+
                                                        " to the database error");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_, "Database Error",
                                    message.toString(), se);
                return;
            }
            catch (Exception oe)
            {
                /*  error dialog with detail message */
                StringBuffer message =
                    new StringBuffer("Exception occured while getting family data ");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_, "Exception ",
                        message.toString(), oe);
                return;
            }
            // The database copy is read only after the CMVC fields have been written, so it
            // includes them.
            try{
                bpsConfigFields_ = ConfigField.getAllConfigFields(cmvcFamily_.getName());
            }
            catch (SQLException se)
            {
                    /*  error dialog with detail message */
                StringBuffer message = new StringBuffer("Getting configuraion fields failed due "+
                                                        " to a database error");
                message.append("\n");
                message.append(" Please contact BPS system Administrator");
                message.append("\n");
                message.append("if this problem persists.");
                MessageBox.showErrorMessage(parent_, "Database Error",
                                    message.toString(), se);
                return;
            }

            /* cleaning up the ConfigFields in the database */
            ConfigField cField;
            String name;
            ConfigField cf = new ConfigField();
            boolean foundInCmvc;
            for(int i=0; i<bpsConfigFields_.size(); i++){
                cField = (ConfigField)bpsConfigFields_.at(i);
                name = cField.getName();
                foundInCmvc = false;
                for(int j=0; j<configFields_.size(); j++){
                    cf = (ConfigField)configFields_.at(j);
                    if (cf.getName().equals(name)){
                        foundInCmvc = true;
                    }
                }
                if (! foundInCmvc){
                    deleteConfigField(cField);
                    bpsConfigFields_.remove(i);
                    /* the next field has moved into position i */
                    i--;
                }
            }
            /* Display in the MultiColumnList */
			list_.setBatched (true);
			for (int k  = 0;  k < bpsConfigFields_.size(); k++) {
				cf = ((ConfigField) bpsConfigFields_.at(k));
				addItemToMultiList(cf);
			}
			list_.setBatched (false);
		}
	}

	/**
	 * Errors are reported in a dialog and not rethrown, so the caller cannot tell whether the
	 * delete succeeded.
	 */
	public void deleteConfigField(ConfigField cField){
		try{

			cField.deleteFromDB();

		}catch (SQLException e){
				StringBuffer message = new StringBuffer();
	            message.append("An exception occurred due to SQL Exception. Please see detail.");
	            MessageBox.showErrorMessage (parent_, "SQL Exception",
				                               message.toString(), e);
	            return;
        }catch (Exception oe){
				StringBuffer message = new StringBuffer();
	            message.append("An exception occurred  Please see detail.");
	            MessageBox.showErrorMessage (parent_, "Exception",
				                               message.toString(), oe);
        }

	}
	/**
	 * Add the specified <code>ConfigField</code> object item to the list
	 * in the panel. Set this object into the hashtable with the key string
	 * generated by JCVector.
	 * List items indeicate field informations
	 * @param item the <code>ConfigField</code> object that will be added to the
	 * the list
	 */
    public void addItemToMultiList(ConfigField item)
    {
		// The six cells follow the six column titles set in displayGui, in the same order.
		JCVector cells = new JCVector();
		cells.addElement (item.getName());
		cells.addElement (item.getType());
		cells.addElement (item.getDefaultValue());
        if (item.isRequired()) {
            cells.addElement (YES);
        } else {
            cells.addElement (NO);
        }
        if (item.isRequiredOnAccept()) {
            cells.addElement (YES);
        } else {
            cells.addElement (NO);
        }
        // "Optional for Create" is Yes only when the field is required neither on create nor on
        // accept.
        if (!item.isRequired() && !item.isRequiredOnAccept()) {
            cells.addElement (YES);
        } else {
            cells.addElement (NO);
        }
		list_.getList().addItem(cells);
		// The key is the row's text. Two rows with identical cells share one key, and the later
		// item replaces the earlier one.
		list_.getHashtable().put (cells.toString (), item);
	}

    /**
     * Enable or Disable the edit button and the edit menu item.
     *
     * @param flag true to enable, false to disable
     */
    public void enableMenuItems(boolean flag)
    {
		editButton_.setEnabled (flag);
        editMenuItem_.setEnabled (flag);
    }

    /** Called when a list item is selected or deselected; turns the edit
     * button and menu item on or off
     * @param ie JCItemEvent object
     */
    public void itemStateChanged(JCItemEvent ie) {
		if (ie.getStateChange() == ItemEvent.SELECTED) {
            enableMenuItems(true);
        } else if (ie.getStateChange() == ItemEvent.DESELECTED) {
            enableMenuItems(false);
        }
    }


    /**
     * Called when  action buttons or menu items are pressed.
     *
     * It compares the title of the button that will be pressed with set of predefined labels to
     * figure out the button that the user pressed, and do tasks regarding to that button
     *
     * @param e  The event that is generated when button is pressed.
     */
    public void actionPerformed(ActionEvent e) {
		// Every return path below puts the default cursor back before leaving.
		setCursor (new Cursor(Cursor.WAIT_CURSOR));
		String cmd = e.getActionCommand();
		// This may be null when no row is selected, and it is passed as is to the edit dialog.
		ConfigField cf = (ConfigField) list_.getSelectedObject();

        if (cmd.equals(EDIT_ACTION_LABEL)){
            GeneralUtil.println(this, "edit is clicked.");
			// Editing needs the CMVC field list. It is empty when the last load failed, or when
			// CMVC returned only excluded fields.
			if (configFields_ == null || configFields_.size() == 0){
				MessageBox.showMessage(parent_, "WARNING",
	                    1, 11,
	                    "Unable to edit because none configFields\n"+
	                    "cannot retrieved from CMVC. please contact\n"+
	                    "BPS system adminnistrator.\n");
                setCursor (Cursor.getDefaultCursor());
				return;
			}

            DialogConfigField configFieldDialog = new DialogConfigField(parent_, "BPS - Edit Configurable Fields", cf,
                                                                    this, configFields_, cmvcFamily_.getName());
            configFieldDialog.setVisible (true);
        } else if (cmd.equals(CLOSE_ACTION_LABEL)){
/* for family state 2, verify that every required field has a default value */
            if (cmvcFamily_ != null && cmvcFamily_.getState().getInt() == CmvcFamilyState.ACTIVE){
                bpsConfigFields_ = null;
				try{
					bpsConfigFields_ =   ConfigField.getAllConfigFields(cmvcFamily_.getName());
				}
		        catch (SQLException se)
		        {
		                /*  error dialog with detail message */
		                StringBuffer message = new StringBuffer("Getting configuraion fields failed due to a database error");
		                message.append("\n");
		                message.append(" Please contact BPS system Administrator");
		                message.append("\n");
		                message.append("if this problem persists.");
		                MessageBox.showErrorMessage(parent_, "Database Error",
		                                    message.toString(), se);
		                setCursor (Cursor.getDefaultCursor());
		                return;
		        }
				for (int j = 0; j < bpsConfigFields_.size(); j++){
					cf = (ConfigField)bpsConfigFields_.at(j);
					// A field required on create or on accept, with an empty default, blocks
					// closing. getDefaultValue must not return null here.
					if (((cf.isRequired())||(cf.isRequiredOnAccept()))&&((cf.getDefaultValue()).equals(""))){
						StringBuffer message = new StringBuffer( new StringBuffer("There is no default value for ").
											   append(cf.getName()).append(" configurable field. ").toString());
		                message.append(" The auto defect creation for this family will fail. ");
		 				MessageBox.showErrorMessage(parent_, "Missing Data",
		                                   message.toString(), null);
		                setCursor (Cursor.getDefaultCursor());
						return;
					}
				}
			}
			// The family panel is refreshed only when closing passes the check above.
			if (familyPanel_ != null)
				familyPanel_.refresh();
            dispose();
        }else if (cmd.equals(HELP_ACTION_LABEL)){
            ((ServiceSettingsNotebook)parent_).app_.showHelp(
                                "Defining/Editing a Family Configurable Fields");
        }
		setCursor (Cursor.getDefaultCursor());
    }

	 /**
	  * Set the label with the family name
	  * @param familyName family name shown on the label
	  */
	public void setTitleLabel(String familyName){
		if (titleLabel_ != null){
			titleLabel_.setText("Family Name : "+familyName);
			// Invalidating and then validating lets the layout resize the label to fit its new
			// text.
			titleLabel_.invalidate();
			validate();
		}
	}

	/**
	  * Get the text of the label with the family name
	  * @return text on the label
	  */
	public String getTitleLable(){
		// The text includes the "Family Name : " prefix, not just the name.
		return titleLabel_.getText();
	}

	/**
	 * Set the cmvc family of this dialog
	 * @param cf the cmvc family
	 *
	 * */
	public void setCmvcFamily(CmvcFamily cf){
		// This does not reload the list; call displayData to show the new family.
		cmvcFamily_ = cf;
	}
	/**
	 * Get the cmvc family of this dialog
	 * @return the cmvc family
	 *
	 * */
	public CmvcFamily getCmvcFamily(){
		return cmvcFamily_;
	}

    /* refresh data on the panel */
    public void refresh(){
        // displayData only appends rows and never clears the list itself, so the list is refreshed
        // first.
        list_.refresh();
        displayData();
    }

    static public void main( String args[] ) {

    /* to instantiate the dialog and show on top of frame */

        SysConfigField dialog = new SysConfigField(new Frame(), true);
        dialog.setVisible (true);
     }

}
