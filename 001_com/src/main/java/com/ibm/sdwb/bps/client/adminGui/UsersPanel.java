/*
 * Shows users in a two-column list box (id, name), with Add and Remove buttons mirrored by a popup
 * menu on the list. Remove deletes the selected user through UserInfoAPI and then drops its row.
 * After that it asks the owning notebook to check the row count and refresh its user/group panel.
 * Add opens an AddUserPW dialog, then refreshes that same panel. An item listener keeps the remove
 * controls enabled only while a row is selected. updateListBoxes clears every row and then calls
 * the notebook's getUsers.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.UserInfoAPI;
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

public class UsersPanel extends Panel
{

	protected ActionButton addButton_;
	protected ActionButton removeButton_;
	protected Listbox userList_;
	protected RmsSettingsNotebook parent_;
	protected MenuItem addMenuItem_, deleteMenuItem_;
	/**
	 * Set by the remove command from the list's selection at click time, then used both to read
	 * the row and to remove it.
	 */
	protected int selectedIndex_;
	protected AddUserPW addUserWin_;

	/**
	 * UsersPanel Constructor
	 */
	public UsersPanel(RmsSettingsNotebook frame)
	{
		parent_ = frame;
		Separator lineUnder = new Separator(getBounds().width - 1, 4);

		// Create the list box
		String[] titles = {"User Id", "User Name"};
		userList_ = new Listbox(2, 255, titles, 5);
		userList_.setColumnWidth(0, 150);
		userList_.setColumnWidth(1, 360);

		// Attach a Popup Menu to the List.
		PopupMenu popupMenu = new PopupMenu("Actions");
		addMenuItem_ = new MenuItem("Add a User...");
		addMenuItem_.setEnabled(true);
		deleteMenuItem_ = new MenuItem("Remove User");
		// Nothing is selected when the panel is built, so removal starts disabled until the item
		// listener sees a selection.
		deleteMenuItem_.setEnabled(false);
		popupMenu.add(addMenuItem_);
		popupMenu.add(deleteMenuItem_);
		userList_.add(popupMenu);

		// Create the Remove User button and its command
		removeButton_ = new ActionButton("Remove User");
		removeButton_.setEnabled(false);
		class RemoveUserCommand implements ActionListener
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					selectedIndex_ = userList_.getSelectedIndex();
					String[] selected = userList_.getRowData(selectedIndex_);
					// Only column 0, the user id, is passed to the delete call.
					UserInfoAPI.deleteUser(selected[0]);
					// The row is removed only after deleteUser returns, so an SQLException leaves
					// the list unchanged and skips the notebook refresh calls.
					userList_.removeRow(selectedIndex_);

					// Check for number of user records in Users listbox
					parent_.checkUserNumOfRows();

					// Update User/Group lists to reflect the user being deleted
					parent_.updateUserGroupPanel();
				}
				catch (SQLException sqlx)
				{
					StringBuffer text = new StringBuffer();
					text.append(
						"An exception occurred while deleting the user. The user was not deleted.");
					text.append("\n").append("Please see details.");
					// The exception is passed along so the dialog can show its details.
					MessageBox.showErrorMessage(parent_, "Database Error", text.toString(), sqlx);
				}
				finally
				{
					// Runs on success, on a caught SQLException and on any other exception, so the
					// wait cursor never stays on.
					parent_.setCursor(Cursor.getDefaultCursor());
				}
			}
		}
		// One listener instance serves both the button and the popup item, so both paths run
		// identical logic.
		RemoveUserCommand removeUserListener = new RemoveUserCommand();
		removeButton_.addActionListener(removeUserListener);
		deleteMenuItem_.addActionListener(removeUserListener);

		// Create Item Listener for List
		userList_.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						removeButton_.setEnabled(true);
						deleteMenuItem_.setEnabled(true);
					}
					else if (e.getStateChange() == ItemEvent.DESELECTED)
					{
						removeButton_.setEnabled(false);
						deleteMenuItem_.setEnabled(false);
					}
				}
			});

		// Create the Add a User button and its command
		addButton_ = new ActionButton("Add a User...");
		addButton_.setEnabled(true);
		class AddCommand implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// A new dialog is built on every click; updateUserGroupPanel is called right
					// after setVisible returns.
					addUserWin_ = new AddUserPW(parent_, "Add User");
					addUserWin_.setVisible(true);
					// Call function in order to fetch contents of User/Group panel
					// listboxes again. 	
					parent_.updateUserGroupPanel();
				}
				finally
				{
					parent_.setCursor(Cursor.getDefaultCursor());
				}
			}
		}
		AddCommand addCommandListener = new AddCommand();
		addButton_.addActionListener(addCommandListener);
		// Action events from the list itself also open the add dialog, alongside the button and
		// menu item.
		userList_.addActionListener(addCommandListener);
		addMenuItem_.addActionListener(addCommandListener);

		// Lay out the components of the UsersPanel
		GridBagLayout childGBL = new GridBagLayout();
		Panel top = new Panel();
		top.setLayout(childGBL);
		Layout.constrain(
			top,
			userList_,
			0,
			0,
			1,
			1,
			GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST,
			1.0,
			1.0,
			5,
			5,
			5,
			5);

		GroupBox bottom = new GroupBox();
		bottom.setLayout(new FlowLayout(FlowLayout.LEFT));
		bottom.add(addButton_);
		bottom.add(removeButton_);

		// The same GridBagLayout object lays out both this panel and the inner top panel.
		setLayout(childGBL);
		// The list panel fills both ways with weights 1.0, 1.0, taking the extra space; the button
		// box below fills only horizontally with a vertical weight of 0.
		Layout.constrain(this, top, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 0, 0);
		Layout.constrain(
			this,
			bottom,
			0,
			1,
			1,
			1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTHWEST,
			1.0,
			0.0,
			0,
			5,
			5,
			5);
	}

	public void updateListBoxes()
	{
		int curindex = userList_.getSelectedIndex();
		boolean curListEmpty = false;
		// The list is emptied here before getUsers is called on the notebook.
		userList_.removeAllRows();
		parent_.getUsers();
	}

} // end Class UsersPanel
