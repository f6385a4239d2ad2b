/*
 * Builds the group list page of the admin settings notebook: a two-column list of group ids and
 * descriptions, with Add and Remove buttons that the list's popup menu mirrors. Selecting a row
 * turns the remove controls on and deselecting turns them off. Removal deletes the group through
 * GroupInfoAPI, drops its row and then asks the parent notebook to recheck the row count and
 * refresh the user-group panel. Adding opens an AddGroupPW dialog.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;

public class GroupsPanel extends Panel
{
    /* Attributes */
    protected ActionButton addButton_;
    protected ActionButton removeButton_;
    protected Listbox groupList_;

    protected RmsSettingsNotebook parent_;
    protected MenuItem addMenuItem_;
    protected MenuItem deleteMenuItem_;
    /**
     * Row index captured when Remove is invoked; it picks both the group id to delete and the row
     * to drop afterwards.
     */
    protected int selectedIndex_;

    protected AddGroupPW addGroupWin_;

    // Constructor - Groups Panel
    public GroupsPanel(RmsSettingsNotebook frame)
    {
	parent_=frame;

	// Create the separator...
	new Separator(getBounds().width-1, 4);
	String[] titles = new String[2];
	titles[0] = "Group Id";
	titles[1] = "Group Description";
	groupList_ = new Listbox(2,255,titles, 
				 5);
	groupList_.setColumnWidth(0, 150);
	groupList_.setColumnWidth(1, 360);

	// Create popup menu on top of list panel...
	PopupMenu popup = new PopupMenu("Actions");
	addMenuItem_ = new MenuItem("Add a Group...");
	addMenuItem_.setEnabled(true);
	deleteMenuItem_ = new MenuItem("Remove Group");
	// Starts disabled, like removeButton_, because no row is selected yet; the item listener below
	// turns both on.
	deleteMenuItem_.setEnabled(false);
	popup.add(addMenuItem_);
	popup.add(deleteMenuItem_);
	groupList_.add(popup);

	// Create button for Remove command...
	removeButton_ = new ActionButton("Remove Group");
	removeButton_.setEnabled(false);
	class
	    RemoveGroupCommand implements ActionListener {
	    public void
		actionPerformed(ActionEvent ae) {
		try {
		    parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		    // The selection is read at click time. Column 0 of the row data holds the group id
		    // passed to deleteGroup.
		    selectedIndex_ = groupList_.getSelectedIndex();
		    String selected[] = groupList_.getRowData(selectedIndex_);

		    // Exact, case-sensitive match, so only a group named exactly "world" is blocked here.
		    if (selected[0].equals("world")) 
			cannotDeleteGroup();
		    else {
			// The database delete runs before the row removal. If it throws SQLException, the row
			// stays in the list and the error box is shown instead.
			GroupInfoAPI.deleteGroup(selected[0]);
			groupList_.removeRow(selectedIndex_);
			// Parent views are refreshed only after a successful delete, so they never see a row
			// that is still in the database.
			parent_.checkGroupNumOfRows();
			parent_.updateUserGroupPanel();		
		    }

		} catch (SQLException x) {
		    StringBuffer buffer = new StringBuffer();
		    buffer.append("An exception occurred while deleting the group.");
		    buffer.append("The group was not deleted.");
		    String message = buffer.append("\n").append("Please see details.").toString();
		    
		    MessageBox.showErrorMessage(parent_,"Database Error",message,x);
		    return;
		}
                finally
		{
		    // Runs on every exit path, including the early return from the catch block, so the
		    // wait cursor never sticks.
		    parent_.setCursor(Cursor.getDefaultCursor());
		}
		
	    }
	}
    
	RemoveGroupCommand removeGroupListener = new RemoveGroupCommand();
	removeButton_.addActionListener(removeGroupListener);
	deleteMenuItem_.addActionListener(removeGroupListener);
	
	// Listen for group selection events...
	groupList_.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    // Keeps the button and the menu item in step, so both enable and disable together.
		    if (e.getStateChange() == ItemEvent.SELECTED) {
			removeButton_.setEnabled(true);
			deleteMenuItem_.setEnabled(true);
		    } else if (e.getStateChange() == ItemEvent.DESELECTED) {
			removeButton_.setEnabled(false);
			deleteMenuItem_.setEnabled(false);
		    }
		}
	});

	// Create button for Add command...
	addButton_ = new ActionButton("Add a Group...");
	addButton_.setEnabled(true);
	    
	class
	    AddCommand implements ActionListener {
	    	public void actionPerformed(ActionEvent e) {
		try {
		    parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    addGroupWin_     =  new AddGroupPW(parent_,"Add Group");
		    addGroupWin_     .setVisible(true);
		} finally
		{
		    parent_.setCursor(Cursor.getDefaultCursor());
		}
	    }
	}
	AddCommand addCommandListener = new AddCommand();
	addButton_.addActionListener(addCommandListener);
	// Action events from the list itself also open the Add dialog, not an edit of the chosen row.
	groupList_.addActionListener(addCommandListener);
	addMenuItem_.addActionListener(addCommandListener);

	GridBagLayout gridBag = new GridBagLayout();

	Panel listBoxPanel=new Panel();
	listBoxPanel.setLayout(gridBag);
	Layout.constrain(listBoxPanel, groupList_,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST, 1.0, 1.0,5,5,5,5);
 
	GroupBox buttonPanel = new GroupBox();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	buttonPanel.add(addButton_);
	buttonPanel.add(removeButton_);

	// The same GridBagLayout instance lays out both listBoxPanel and this panel.
	setLayout(gridBag);
	// The list area takes all spare space (weights 1.0, 1.0). The button row below only stretches
	// sideways, with zero vertical weight.
	Layout.constrain(this, listBoxPanel, 0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST, 1.0, 1.0,5,0,0,0);
	Layout.constrain(this, buttonPanel, 0,1,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0,0,5,5,5);

    }
    
    public void updateListBoxes()
    {
	int index = groupList_.getSelectedIndex();
	boolean showing = false;

	// Rows are cleared first, and then parent_.getGroups() is called.
	groupList_.removeAllRows();
	parent_.getGroups();	
    }
 
    /**
     * Create message box indicating that the world group cannot be deleted
     */    
    public void
    cannotDeleteGroup() {
	String linesep = "\n";
	String msg =  new StringBuffer("The group world is the default group ").append(linesep).append("and cannot be deleted.").toString();
	MessageBox.showMessage(parent_, "Error", 6,13,msg);
    } // cannotDeleteGroup
}
