package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.Group;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * Provide GUI to create, edit and delete groups.
 */
public class
GroupSettingsPanel extends Panel {
    /* Attributes */
    public static final String NL = "\n";
    protected ActionButton addButton_;
    protected ActionButton deleteButton_;
    protected ActionButton editButton_;
    protected MenuItem addMenuItem_;
    protected MenuItem editMenuItem_;
    protected MenuItem deleteMenuItem_;
    protected JCMultiColumnList groupList_; 
    protected Frame parent_;
    protected GroupSettingsPW addGroupWin_;

    /**
     * Lists groups in two columns, name then description. Edit and delete act on the selected row,
     * and the list keeps those controls enabled only while a row is selected.
     */
    public GroupSettingsPanel(Frame frame) {
	// Store reference to parent frame...
	parent_ = frame;

	// Create and configure group list box...
	String titles[] = { "Group Name", "Group Description" };
	int buttonsAlignment[] = { 3, 3 };
	int itemsAlignment[] = { Label.LEFT, Label.LEFT };
	groupList_ = new JCMultiColumnList();
	groupList_.setSpacing(4);
	groupList_.setColumnButtonsStrings(titles);
	groupList_.setColumnAlignments(itemsAlignment);
	groupList_.getHeader().setColumnAlignments(buttonsAlignment);
	groupList_.getHeader().setFont(new Font("Helvetica",Font.BOLD, 12));
	groupList_.setColumnResizePolicy(0);
	
	// Create popup menu on top of group list...
	PopupMenu popup = new PopupMenu("Actions");
	addMenuItem_ = new MenuItem("Insert...");
	addMenuItem_.setEnabled(true);
	editMenuItem_ = new MenuItem("Edit...");
	editMenuItem_.setEnabled(false);
	deleteMenuItem_ = new MenuItem("Delete");
	deleteMenuItem_.setEnabled(false);
	popup.add(addMenuItem_);
	popup.add(editMenuItem_);
	popup.add(deleteMenuItem_);
	groupList_.add(popup);

	// Listen for group selection events (1 = selected, 2 = deselected)...
	groupList_.addItemListener(new JCItemListener() {
		// Runs only on later selection changes, so the buttons assigned further down in this
		// constructor already exist by then. The buttons and their menu items are always switched
		// together.
		public void itemStateChanged(JCItemEvent e) {
		    if (e.getStateChange() == 1) {
			deleteButton_.setEnabled(true);
			deleteMenuItem_.setEnabled(true);
			editButton_.setEnabled(true);
			editMenuItem_.setEnabled(true);
		    } else if (e.getStateChange() == 2) {
			deleteButton_.setEnabled(false);
			deleteMenuItem_.setEnabled(false);
			editButton_.setEnabled(false);
			editMenuItem_.setEnabled(false);
		    }
		}
	    });
	
	// Create button and menu items for insert operation...
	addButton_ = new ActionButton("Insert...");
	addButton_.setEnabled(true);
	// One listener serves the button and the menu item, so both open the same dialog. The finally
	// block restores the cursor even if building the dialog throws.
	class AddCommandListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
		try {
		    parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    addGroupWin_ = new GroupSettingsPW(parent_,"Add Group");
		    // Mode 1 is used for adding; the edit action uses mode 0.
		    addGroupWin_.setMode(1);
		    addGroupWin_.setVisible(true);
		} finally
		{
		    parent_.setCursor(Cursor.getDefaultCursor());
		}
	    }
	}
	AddCommandListener addCommandListener = new AddCommandListener();
	addButton_.addActionListener(addCommandListener);
	addMenuItem_.addActionListener(addCommandListener);

	// Create button and menu items for edit operation...
	editButton_ = new ActionButton("Edit...");
	editButton_.setEnabled(false);
	class EditCommandListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
		// Column 0 of the selected row holds the group name and column 1 the description.
		JCVector jv = getSelectedGroupListItem();
		// Nothing to edit when no group is selected...
		if (jv == null) return;
		addGroupWin_ = new GroupSettingsPW(parent_,"Modify " +
						  "Description");
		addGroupWin_.setMode(0);
		addGroupWin_.setGroupName((String) jv.at(0));
		addGroupWin_.setGroupDescription((String) jv.at(1));
		addGroupWin_.setVisible(true);
	    }
	}
	EditCommandListener editCommandListener = new EditCommandListener();
	editButton_.addActionListener(editCommandListener);
	editMenuItem_.addActionListener(editCommandListener);

	// Create buttons and menu items for delete command...
	deleteButton_ = new ActionButton("Delete");
	deleteButton_.setEnabled(false);
	class DeleteCommandListener implements ActionListener {
	    public void
	    actionPerformed(ActionEvent ae) {
		try {
		    parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		    JCVector jv = getSelectedGroupListItem();

		    // See if there are any users in the group being 
		    // deleted...
		    StringBuffer message = new StringBuffer(" ");
		    // The group is looked up by the name in column 0 of the selected row.
		    Group gr = new Group((String) jv.at(0));
		    Array arr = gr.getAllUsers();
		    // A group with no users is deleted without asking for confirmation. The later size
		    // check then skips the prompt.
		    if (arr.size() == 0) {
			// The database delete comes first, so an SQLException leaves the row in the list.
			gr.deleteFromDB();
			deleteSelectedItem();
		    } // if the group is empty, delete it.

		    // ... users are associated with this group, so see what 
		    // operator wants to do...
		    if (arr.size() > 0) {			
			message = new StringBuffer(
						   "The '" + (String) jv.at(0));
			message.append("' group has users associated with it.");
			message.append(NL);
			message.append("Deleting this group will result" +
			       " in deletion ");
			message.append("of those associations.");
			message.append(NL);
			message.append(NL);
			message.append(" Do you wish to proceed?");
			// Only results 3 and 4 are handled; any other result leaves the group and the list
			// unchanged.
			int res = MessageBox.showMessage(parent_, "Warning!",
			   7, 11,
							 message.toString());
		    
			// Delete group from database...
			if (res == 3) {
			    // Deleting from the database before touching the list means a failure keeps the
			    // list and database in step.
			    gr.deleteFromDB();
			    // Display notification message.
			    message = new StringBuffer( "The '" + 
							(String) jv.at(0));
			    message.append("' group has been deleted.");
			    message.append(NL);
			    MessageBox.showNotificationMessage(parent_,
							       message.toString());
			    // Remove group from list...
			    deleteSelectedItem();
			} // if delete was selected

			// ... do nothing, just pass through to finish.
			if (res == 4) {
			    message = new StringBuffer("The '" + 
						       (String) jv.at(0));
			    message.append("' group was not deleted.");
			    message.append(NL);
			    MessageBox.showNotificationMessage(parent_, 
							       message.toString());
			} // if no was clicked
		    } // if number of users in group > 0
		} catch (SQLException ex) {
		    // The finally block still restores the cursor after this early return.
		    StringBuffer message = new StringBuffer(
			      "An exception occurred while");
		    message.append("  deleting the group.");
		    message.append(NL);
		    message.append("The group was not deleted.");
		    MessageBox.showErrorMessage(parent_, "Database Error",
						message.toString(), ex);
		    return;
		} finally {
		    parent_.setCursor(Cursor.getDefaultCursor());
		}
	    }
	}
	DeleteCommandListener delListener = new DeleteCommandListener();
	deleteButton_.addActionListener(delListener);
	deleteMenuItem_.addActionListener(delListener);

	// Set panel layout to generic BorderLayout...
	setLayout(new BorderLayout());

	// Add the group list to the centre panel...
	Panel centrePanel = new Panel(new GridBagLayout());
	Layout.constrain(centrePanel, groupList_, 0 ,0 , 1, 1, GridBagConstraints.BOTH,GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4); 
	add(centrePanel);	
	
	Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
	GroupBox buttonPanel = new GroupBox();
	buttonPanel.add(addButton_);
	buttonPanel.add(editButton_);
	buttonPanel.add(deleteButton_);
	p.add(buttonPanel);
	add(p,"South");
    } 

    /* Methods */

    /**
     * Add an item to the groups list box.
     * 
     * @param item containing the information for the list item (ignored if null)
     */    
    public void
    addGroupItem(JCVector item) {
	// Add new item only if it is not null...
	if (item == null) return;
	// Rows are appended as given, with no check for a group already listed.
	groupList_.addItem(item);

    } // addGroupItem

    /**
     * Get the item selected in the Groups list box.
     * 
     * @return JCVector i.e., user selection in Groups list box
     * <i>[Group Name, Group Description]</i>
     */
    public JCVector
    getSelectedGroupListItem() {
	return(JCVector)groupList_.getSelectedItem();
    } // getSelectedGroupListItem

    /**
     * Delete the currently selected group list item 
     */    
    public void
    deleteSelectedItem() {
	// remove selected item from list box...
	int idx = groupList_.getSelectedIndex();
	groupList_.deleteItem(idx);
	
	// disable delete and edit buttons, and their corresp. menu items
	editButton_.setEnabled(false);
	deleteButton_.setEnabled(false);
	editMenuItem_.setEnabled(false);
	deleteMenuItem_.setEnabled(false);
    } // deleteSelectedItem
    
    /**
     * Replace the currently selected group list item with user supplied item.
     *
     * @param item JCVector containing the information about the list item (cannot be null)
     */
    public void
    replaceSelectedGroupListItem(JCVector item) {
	// Replace selected item in group list box and keep it selected...
	int idx = groupList_.getSelectedIndex();
	// Selecting the row again keeps it as the target of later edit and delete actions.
	groupList_.replaceItem(item, idx);
	groupList_.select(idx);
    } // replaceSelectedGroupListItem
    
    /**
     * Remove all the list item from the group list
     */    
    public void
    clearGroupList() {
	groupList_.clear();
    } // clearGroupList
    
} // class GroupSettingsPanel
