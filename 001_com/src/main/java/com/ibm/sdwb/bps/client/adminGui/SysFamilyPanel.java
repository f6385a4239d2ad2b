/*
 * Lists every CMVC family from the database in a single-selection, four-column list and lets an
 * administrator define, edit or delete one through buttons or a popup menu. The constructor builds
 * the widgets, loads the rows, then disables edit and delete until itemStateChanged reports a
 * selection. Each row's cell vector, as a string, is the key into the inherited hashtable_, which
 * maps it back to its CmvcFamily; isFamilyAlreadyDefined scans those values. Define and Edit open
 * DialogSysFamily with this panel passed in. Delete asks for confirmation, checks over a
 * short-lived connection that no CMVC releases belong to the family, then removes it from the
 * database and from the list. refresh clears the list and map and reloads them.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class SysFamilyPanel 
	extends MultiColumnListPanel
	implements ActionListener, JCItemListener 
 {

	/**
	 * Popup-menu twins of the edit and delete buttons, switched on and off together by
	 * enableMenuItems.
	 */
	MenuItem addMenuItem_;
	MenuItem editMenuItem_;
	MenuItem deleteMenuItem_;

	/**
	 * These labels are also the command strings that actionPerformed compares, so renaming one
	 * changes which branch a button or menu item reaches.
	 */
	public static String DEFINE = "Define...";	    
    public static String EDIT = "Edit...";		    
    public static String DELETE = "Delete";		    
    public static String REFRESH = "Refresh...";		    
    public static String YES = "yes";
    
    ActionButton addButton_;
	ActionButton editButton_;
	ActionButton removeButton_;
	ActionButton refreshButton_;
	
	/**
	 * The order matters: enableMenuItems touches buttons that only exist after displayGui, and
	 * displayData fills the list_ that displayGui sets up.
	 */
	public SysFamilyPanel(SystemSettingsNotebook newparent)
	{
		super(newparent);
		displayGui();
		displayData();
		enableMenuItems(false);
	}
	
	//****** for main testing only ******
	public SysFamilyPanel()
	{
		displayGui();
		displayData();
		enableMenuItems(false);
	}
	
	public void displayGui()
	{
		String[] titles = {"Family Name", 
						   "Authentication Type",
						   "Cmvc Family Authentication ID",
						   "Path" };
		int[] headAlignments = {3, 
								3, 
								3, 
								3}; 
		
		int[] listAlignments = {0, 
								0, 
								0, 
								0};
		
	
		// An existing list_ is kept and only reconfigured.
		if (list_ == null) {
			list_ = new JCMultiColumnList();
		}
		list_.setColumnButtons(titles);
		list_.setColumnAlignments(listAlignments);
		list_.getHeader().setColumnAlignments(headAlignments);
		// Single selection keeps getSelectedObject tied to exactly one family for edit and delete.
		list_.setAllowMultipleSelections(false);

		setMultiColumnListbox(list_);

		
		setupActionPanel( true );

		addButton_ 	 		= new ActionButton(DEFINE);
		editButton_			= new ActionButton(EDIT);
		// These enabled states are overridden straight away by the constructor's
		// enableMenuItems(false).
		editButton_.setEnabled(true);
		removeButton_ 		= new ActionButton(DELETE);
		removeButton_.setEnabled(true);
		refreshButton_ 	= new ActionButton(REFRESH);
		refreshButton_.setEnabled(true);
		
		actionPanel_.add( addButton_ );
		actionPanel_.add( editButton_ );
		actionPanel_.add( removeButton_ );

		setupLayout();
		
		addButton_.addActionListener(this);
		editButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		refreshButton_.addActionListener(this);

		PopupMenu popup = new PopupMenu("Actions"); 

		addMenuItem_     = new MenuItem(DEFINE);
		editMenuItem_     = new MenuItem(EDIT);
		// Edit and delete stay off in the popup until a row is selected.
		editMenuItem_.setEnabled(false);
		deleteMenuItem_     = new MenuItem(DELETE);
		deleteMenuItem_.setEnabled(false);

		popup.add(addMenuItem_);
		popup.add(editMenuItem_);
		popup.add(deleteMenuItem_);
		list_.add(popup);
	
		list_.addItemListener(this);
		addMenuItem_.addActionListener(this);
		editMenuItem_.addActionListener(this);
		deleteMenuItem_.addActionListener(this);
	}
	
	public void displayData()
	{
	
		// getAllFamilies fills this array, and each family becomes one list row and one map entry.
		Array result = new Array();
		try
		{
			CmvcFamily.getAllFamilies(result);
			CmvcFamily cf = new CmvcFamily();
			// Batching is switched off in the finally block, so a failure part way through still
			// leaves the list unbatched; rows added before the failure stay in the list.
			setBatched(true);
			try {
				for (Enumeration iter = result.elements(); iter.hasMoreElements();) {
					cf = (CmvcFamily)iter.nextElement(); 
					addItemToMultiList(cf);
				}
			} finally {
				setBatched(false);
			}
		}
		catch (SQLException se)
		{
			StringBuffer message = new StringBuffer();
			message.append("An exception occurred due to SQL Exception. Please see detail.");
			MessageBox.showErrorMessage(((SystemSettingsNotebook)(parent_)) , "SQL Exception", message.toString(), se);
		} catch (Exception oe) 
		{
			StringBuffer message = new StringBuffer("Exception occured while getting family data ");
			message.append(NL);
			message.append(" Please contact BPS system Administrator");
			message.append(NL);
			message.append("if this problem persists.");
			MessageBox.showErrorMessage((SystemSettingsNotebook)(parent_), "Exception ", message.toString(), oe);	
		}
	}
	
	/**
	 * Linear, case-sensitive scan over the families held in hashtable_. It stops at the first name
	 * match and returns false when the map is empty.
	 */
	boolean isFamilyAlreadyDefined(String familyName)
	{
		boolean exist = false;
		CmvcFamily cf = new CmvcFamily();
		
		for (Enumeration e = hashtable_.elements(); e.hasMoreElements();)
		{
			cf = (CmvcFamily)(e.nextElement());
			if (cf.getName().equals(familyName))
			{
				exist  = true;
				break;
			}
		}
		return exist;		
	}													
	
	boolean isFamilyDeletable(CmvcFamily obj)
	{
		HashSet set = new HashSet();
		boolean hasChild = false;
		StringBuffer message = new StringBuffer();	

		try
		{ 
			// The connect call sits outside the second try, so a failed connect returns false
			// without reaching that try's disconnect.
			Database.connect();
		 }catch (SQLException e)
		 {
			 
			message.append("Unable to connect to the database. Please contact BPS system Administrator");
			message.append(NL);
			message.append("if this problem persists.");
			
			// With no notebook parent, as in the test constructor, a fresh Frame is used as the
			// dialog owner.
			if ((SystemSettingsNotebook)parent_ != null) {
				MessageBox.showErrorMessage((SystemSettingsNotebook)parent_, "Database Error", 
										message.toString(), e);
			}
			else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", 
										message.toString(), e);
			}
			return false;
		}
		try
		{
			// The boolean result decides deletability; the set of releases is not otherwise used
			// here.
			hasChild = obj.getAllCmvcReleases(set);
			Database.commit();
		}catch (SQLException e)
		{
			message.append("An exception occurred due to a database error while reading the Retain Components");
			message.append(NL);
			message.append("from the database. Please see details.");

			if ((SystemSettingsNotebook)parent_ != null) {
				MessageBox.showErrorMessage((SystemSettingsNotebook)parent_, "Database Error", 
										message.toString(), e);
			}
			else {
				MessageBox.showErrorMessage(new Frame(), "Database Error", 
										message.toString(), e);
			}

			try {
				 // A failed read is rolled back before returning false; a rollback failure is only
				 // printed.
				 Database.rollback(true);
			}catch (SQLException ex) {ex.printStackTrace();}
			return false;
		}
		finally
		{
			// the connection is released on every path
			try {
				Database.disconnect();
			}catch (SQLException e) {e.printStackTrace();}
		}

		// message is still empty here, because every path that appended to it has already
		// returned.
		if (hasChild)
		{
			message.append("The Family '"+obj.getName()+"' ");
			message.append("cannot not be deleted because there are one or more");
			message.append(NL);
			message.append("Cmvc Releases associated with it. ");
			message.append(" Please delete the Cmvc Releases first. ");
			message.append(NL);
			message.append("and try this action again.");

			if ((SystemSettingsNotebook)parent_ != null) {
				MessageBox.showNotificationMessage((SystemSettingsNotebook)parent_, message.toString());
			}
			else {
				MessageBox.showNotificationMessage(new Frame(), message.toString());
			}

			return false;
		} 
		else {
			return true;
		}
		
	}
	
	
	
	/**
	 * Define is never disabled. Only edit and delete follow the selection.
	 */
	public void enableMenuItems(boolean onOff)
	{
		removeButton_.setEnabled(onOff);
		deleteMenuItem_.setEnabled(onOff);
		editButton_.setEnabled(onOff); 
		editMenuItem_.setEnabled(onOff);
		addMenuItem_.setEnabled(true);
		deleteMenuItem_.setEnabled(onOff);

	}
	
	
	public void addItemToMultiList(CmvcFamily item)
	{
		// Cell order must match the four column titles set in displayGui.
		JCVector cells 	= new JCVector();
		cells.addElement(item.getName());
		cells.addElement (item.getAuthenticationType().getString());
		cells.addElement (item.getCmvcFamilyAuthID()); 
		cells.addElement (item.getPath());
		
		list_.addItem(cells);
		
		// The key is the joined cell text, so two families with identical cells would share one
		// key while still showing as two rows.
		hashtable_.put(cells.toString(), item);	
	}

	public void itemStateChanged(JCItemEvent ie)
	{
		// State value 1 enables edit and delete, 2 disables them, and any other value leaves them
		// unchanged.
		if (ie.getStateChange() == 1)
		{
			enableMenuItems(true);
		}
		else if (ie.getStateChange() == 2)
		{
			enableMenuItems(false);	
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// A wait cursor is set for the whole action. Every exit, including the early return for
		// Edit, restores the default cursor.
		setCursor( new Cursor(Cursor.WAIT_CURSOR) );

		String cmd = e.getActionCommand();
		if (cmd.equals(DEFINE))
		{
			if ((SystemSettingsNotebook)parent_ != null) {
				// A new, empty CmvcFamily is handed to the dialog for the define case.
				DialogSysFamily dsf = new DialogSysFamily(((SystemSettingsNotebook)parent_), 
													  "BPS - Define/Edit Family", 
													  new CmvcFamily(),
													  2,
													  this);
				dsf.setVisible(true);
			}
			else {
				DialogSysFamily dsf = new DialogSysFamily(new Frame(), 
													  "BPS - Define/Edit Family", 
													  new CmvcFamily(),
													  2,
													  this);
				dsf.setVisible(true);
			}
		}
		else if (cmd.equals(EDIT))
		{
			// getSelectedObject resolves the selected row through hashtable_; null means nothing
			// is selected.
			CmvcFamily tempFamily = (CmvcFamily) getSelectedObject();

			if ( tempFamily == null ) {
				MessageBox.showMessage( (SystemSettingsNotebook)parent_ == null ? 
										new Frame() : (SystemSettingsNotebook)parent_, 
									"Information", 
									5, 
									12,
									"No Item is selected, please try again." );
				setCursor( Cursor.getDefaultCursor() );
				return;
			}

			if ((SystemSettingsNotebook)parent_ != null) {
				DialogSysFamily  dsf = new DialogSysFamily(((SystemSettingsNotebook)parent_), 
													   "BPS - Define/Edit Family", 
													   (CmvcFamily) getSelectedObject(), 
													   1, 
													   this);
				dsf.setVisible(true);
			}
			else {
				DialogSysFamily  dsf = new DialogSysFamily(new Frame(), 
													   "BPS - Define/Edit Family", 
													   (CmvcFamily) getSelectedObject(), 
													   1, 
													   this);
				dsf.setVisible(true);
			}
		}
		else if (cmd.equals(DELETE))
		{
			int rc = MessageBox.showMessage(  ((SystemSettingsNotebook)parent_) == null ?
											  new Frame() : (SystemSettingsNotebook)parent_, 
								"Delete Family Confirmation ", 
								7, 
								10, 
								"Are you sure you want to delete this family ? ");
				// Only this return code from the confirmation box goes on to the delete.
				if (rc == 3)
				{
					deleteCmvcFamily();
				}
		}
		
		setCursor( Cursor.getDefaultCursor() );
	}


	public void refresh()
	{
		// Both the map and the list are cleared before reloading, so displayData does not add
		// duplicate rows or stale keys.
		if (hashtable_ != null) {
			hashtable_.clear();
		}
		if (list_ != null) {
			list_.clear();
		}
		displayData();
	}
	
	
	public void deleteCmvcFamily() 
	{
		// The check runs before any delete, so a family that still has releases, or a failed
		// check, leaves both the database and the list untouched.
		CmvcFamily obj = (CmvcFamily)getSelectedObject();
		if (isFamilyDeletable(obj))
		{
			try
			{
				// The database delete comes first; if it throws, removeSelectedObject is skipped
				// and the row stays visible.
				obj.deleteFromDB();
				((MultiColumnListPanel)(this)).removeSelectedObject();
			}catch (SQLException se)
			{
					
				StringBuffer message = new StringBuffer("Delete family  failed due  to the database error");
				message.append(NL);
				message.append(" Please contact BPS system Administrator");
				message.append(NL);
				message.append("if this problem persists.");
				MessageBox.showErrorMessage((SystemSettingsNotebook)this.parent_, "Database Error", message.toString(), se);
				
			}catch (Exception se)
			{
				StringBuffer message = new StringBuffer("Delete family failed. Please see detail.");
				MessageBox.showErrorMessage((SystemSettingsNotebook)this.parent_, "Exception ", message.toString(), se);
			}	
		}
		return;
	}



	/**
	 * Runs the panel alone in a bare Frame through the no-argument constructor, so parent_ is
	 * never set from a notebook.
	 */
	public static void main(String[] args)
	{
		Frame frame = new Frame();
		SysFamilyPanel fp = new SysFamilyPanel();
		frame.add(fp);
		frame.setVisible(true);
	}
									  	
}
