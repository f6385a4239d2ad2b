/*
 * Edits a user's service properties: a Retain user id, a password field masked with '*', a
 * reviewer checkbox and an access-list table with Family, ID, Authority and Is Becomes columns.
 * Insert opens AddAccessListPW in ADD mode only when CmvcFamily reports families. Edit opens the
 * same dialog in EDIT mode, prefilled from the selected row. Delete removes the row from the table
 * and appends an AccessListData with a "Deleted" marker to the notebook's shared changedAccList_.
 * It also flags the owning AddBpsUserPW as modified. An item listener enables edit and delete from
 * the selection and the row's becomes flag, and the public helpers let the dialog add, replace and
 * read rows.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.AccessListData;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagLayout;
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

public class UsersServicePropertiesPanel extends Panel
{
	/**
	 * Mode values handed to AddAccessListPW.setMode, choosing between editing an existing row and
	 * inserting a new one.
	 */
	final static int EDIT = 0;
	final static int ADD = 1;
	String NL = "\n";
	BpsTextField retainUserIdEntry_, retainPswdEntry_;
	JCMultiColumnList accessList_;
	Checkbox isReviewer_;
	ActionButton addButton_, editButton_, deleteButton_;
	MenuItem addMenuItem_, editMenuItem_, deleteMenuItem_;
	SystemSettingsNotebook parent_;
	String userID_;
	/**
	 * The owning add-user dialog, passed on to each AddAccessListPW and told when the access list
	 * changes.
	 */
	AddBpsUserPW addBpsUserPW_;

	public UsersServicePropertiesPanel(SystemSettingsNotebook notebookFrame, AddBpsUserPW addpw)
	{
		super();

		parent_ = notebookFrame;
		addBpsUserPW_ = addpw;

		retainUserIdEntry_ = new BpsTextField(10, 4);
		retainUserIdEntry_.setLimit(6);

		retainPswdEntry_ = new BpsTextField(10, 4);
		retainPswdEntry_.setLimit(8);
		retainPswdEntry_.setEchoChar('*');

		isReviewer_ = new Checkbox("BpsUser is a reviewer");

		String[] title = { "Family", "ID", "Authority", "Is Becomes"};
		int[] columnAlignStrings = { 0, 0, 0, 0};
		int[] headerLabelAlignmentStrings = { 3, 3, 3, 3};

		accessList_ = new JCMultiColumnList();
		accessList_.setColumnLabels(title);
		accessList_.setColumnAlignments(columnAlignStrings);
		accessList_.getHeader().setColumnAlignments(headerLabelAlignmentStrings);
		accessList_.setVisibleRows(4);
		accessList_.setSpacing(4);
		accessList_.getHeader().setFont(new Font("Helvetica", Font.BOLD, 12));
		accessList_.setColumnResizePolicy(0);

		// Attach a Popup Menu to the List.
		PopupMenu popupMenu = new PopupMenu("Actions");
		addMenuItem_ = new MenuItem("Insert...");
		editMenuItem_ = new MenuItem("Edit...");
		// Edit and delete need a selected row, so they start disabled until the item listener
		// enables them.
		editMenuItem_.setEnabled(false);
		deleteMenuItem_ = new MenuItem("Delete");
		deleteMenuItem_.setEnabled(false);
		popupMenu.add(addMenuItem_);
		popupMenu.add(editMenuItem_);
		popupMenu.add(deleteMenuItem_);
		accessList_.add(popupMenu);

		// add ActionListener for add button
		addButton_ = new ActionButton("Insert...");
		ActionListener addCommandListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						setCursor(new Cursor(Cursor.WAIT_CURSOR));

						// fetch the BPS Family List
						Array families = new Array();
						try
						{
							// The fetched families are used only for this check; a false result
							// shows a message and returns without opening the dialog.
							if (CmvcFamily.getAllFamilies(families) == false)
							{
								// no families defined - inform user
								MessageBox.showMessage(
									parent_,
									"Unable to get Family",
									1,
									13,
									new StringBuffer()
										.append("Please retry after at least one family")
										.append(NL)
										.append("has been defined to BPS.")
										.toString());
								setCursor(Cursor.getDefaultCursor());
								return;
							}

							AddAccessListPW addAccessListPw =
								new AddAccessListPW(parent_, addBpsUserPW_, "Add Access List");
							// The mode is set before the family choice is populated and before the
							// dialog is shown.
							addAccessListPw.setMode(ADD);
							addAccessListPw.populateFamilyChoice();
							addAccessListPw.show();
						}
						catch (SQLException sqlx)
						{
							// unable to get list of Families from db - inform user
							StringBuffer text = new StringBuffer();
							text.append("Unable to read Families from the database.");
							text.append(NL);
							text.append("Please see details.");
							// A database failure while reading families is reported with its
							// details and no dialog is opened.
							MessageBox.showErrorMessage(
								parent_,
								"Database Error",
								text.toString(),
								sqlx);
							setCursor(Cursor.getDefaultCursor());
							return;
						}
					}
					finally
					{
						// The finally block restores the cursor on every exit, including the early
						// returns above.
						setCursor(Cursor.getDefaultCursor());
					}
				}

			};
		addButton_.addActionListener(addCommandListener);
		addMenuItem_.addActionListener(addCommandListener);

		// add ActionListener for edit button
		editButton_ = new ActionButton("Edit...");
		editButton_.setEnabled(false);
		class EditCommandListener implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Reads the selected row before the dialog is built; the edit controls are
					// enabled only while a row is selected.
					JCVector item = getSelectedAccessListItem();
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					AddAccessListPW addAccessListPw =
						new AddAccessListPW(
							parent_,
							addBpsUserPW_,
							"Edit Access List Entry");
					addAccessListPw.setMode(EDIT);
					addAccessListPw.populateFamilyChoice();

					// Row columns map to dialog controls by position: 0 family, 1 library id, 2
					// authority, 3 becomes flag.
					addAccessListPw.familyChoice_.select((String) item.at(0));
					addAccessListPw.libraryIdCBox_.setSelectedItem((String) item.at(1));
					addAccessListPw.authChoiceList_.select((String) item.at(2));
					// The flag is compared case-insensitively, so "y" or "Y" checks the box and
					// any other value clears it.
					addAccessListPw.becomesListCheckbox_.setState(
						((String) item.at(3)).equalsIgnoreCase("y") ? true : false);
					addAccessListPw.show();
				}
				finally
				{
					setCursor(Cursor.getDefaultCursor());
				}
			}
		}
		EditCommandListener editCommandListener = new EditCommandListener();
		editMenuItem_.addActionListener(editCommandListener);
		editButton_.addActionListener(editCommandListener);

		// add ActionListener for delete button
		deleteButton_ = new ActionButton("Delete");
		deleteButton_.setEnabled(false);
		class DeleteCommandListener implements ActionListener
		{
			public void actionPerformed(ActionEvent ae)
			{
				// get index of item to delete from the list of access list items
				int index = accessList_.getSelectedIndex();
				// get vector of selected object to delete
				JCVector jv = getSelectedAccessListItem();
				// delete item from the visual access list list box
				accessList_.deleteItem(index);
				//add item to be deleted (on the hidden AccessListData list) to a vector 
				//containing items to delete from the database.
				AccessListData objToRemove = new AccessListData();
				// Only the family name and authority are copied into the record; the ID and
				// becomes columns are not set.
				objToRemove.setFamilyName((String) jv.at(0));
				objToRemove.setAuthority((String) jv.at(2)); 

				// Each entry is a two-element array pairing the data object with the marker
				// string, appended to the notebook's shared change list.
				Object[] arr = {objToRemove, "Deleted"};
				parent_.changedAccList_.addElement(arr);

				// Marks the add-user dialog's access list as changed.
				addBpsUserPW_.setAccessListModified(true);
				objToRemove = null;
			}
		}
		DeleteCommandListener deleteCommandListener = new DeleteCommandListener();
		deleteButton_.addActionListener(deleteCommandListener);
		deleteMenuItem_.addActionListener(deleteCommandListener);

		// Create Item Listener for List
		accessList_.addItemListener(new JCItemListener()
			{
				public void itemStateChanged(JCItemEvent e)
				{
					//
					// Disable edit button and menu items if Is Becomes flag is set to "y"
					//
					JCVector jv = getSelectedAccessListItem();
					// With no selection the flag becomes "" and neither SELECTED branch matches.
					// For example, a selected row with "y" enables delete only, "n" enables edit
					// and delete, and any other value leaves the buttons as they were.
					String become = jv == null ? "" : ((String) jv.at(3)).trim();
					//
					if (e.getStateChange() == ItemEvent.SELECTED
						&& become.equals("y"))
					{
						editButton_.setEnabled(false);
						editMenuItem_.setEnabled(false);
						deleteButton_.setEnabled(true);
						deleteMenuItem_.setEnabled(true);
					}
					else if (e.getStateChange() == ItemEvent.SELECTED
						&& become.equals("n"))
					{
						editButton_.setEnabled(true);
						editMenuItem_.setEnabled(true);
						deleteButton_.setEnabled(true);
						deleteMenuItem_.setEnabled(true);
					}
					else if (e.getStateChange() == ItemEvent.DESELECTED)
					{
						editButton_.setEnabled(false);
						editMenuItem_.setEnabled(false);
						deleteButton_.setEnabled(false);
						deleteMenuItem_.setEnabled(false);
					}
				}

			});

		// Lay out the GUI
		// Rows are numbered from top to bottom starting with zero
		GridBagLayout childGBL = new GridBagLayout();
		Panel top = new Panel();

		Label inst = new Label("Enter the Service Properties for this User.");
		top.add(inst);

		Panel RetainPanel = new Panel();
		RetainPanel.setLayout(childGBL);
		Layout.constrain(RetainPanel, new Label("Retain UserID"), 0, 0, 1, 1);
		Layout.constrain(
			RetainPanel,
			retainUserIdEntry_,
			1,
			0,
			1,
			1,
			0,
			0,
			5,
			0);
		Layout.constrain(RetainPanel, new Label("Retain Password"), 0, 1, 1, 1);
		Layout.constrain(
			RetainPanel,
			retainPswdEntry_,
			1,
			1,
			1,
			1,
			0,
			0,
			5,
			0);

		Panel checkPanel = new Panel();
		checkPanel.setLayout(childGBL);
		Layout.constrain(checkPanel, isReviewer_, 0, 0, 1, 1);

		GroupBox bottom = new GroupBox();
		bottom.add(addButton_);
		bottom.add(editButton_);
		bottom.add(deleteButton_);

		Label gl = new Label("Access List");
		/* Add them row by row */
		setLayout(childGBL);
		Layout.constrain(this, top, 0, 0, 1, 1);
		Layout.constrain(this, RetainPanel, 0, 1, 1, 1);
		Layout.constrain(this, checkPanel, 0, 2, 1, 1);
		Layout.constrain(this, gl, 0, 3, 1, 1);
		// Only the access list gets the 1.0, 1.0 arguments, so it is the row that grows when the
		// panel is resized.
		Layout.constrain(this, accessList_, 0, 4, 1, 1, 1.0, 1.0);
		Layout.constrain(this, bottom, 0, 5, 1, 1);
	}

	public void addAccessItem(JCVector item)
	{
		// Null rows are ignored, so callers may pass an unbuilt item without a check.
		if (item == null) return;
		accessList_.addItem(item);
	}

	public JCVector getSelectedAccessListItem()
	{
		// Cast to JCVector because rows go in as JCVector through addAccessItem.
		return ((JCVector) accessList_.getSelectedItem());
	}

	public void replaceAccessListItem(JCVector item, int idx)
	{
		// no need to destroy item first, etc...
		accessList_.replaceItem(item, idx);
		// The replaced row is re-selected at the same index.
		accessList_.select(idx);
	}

	public void replaceSelectedAccessListItem(JCVector item)
	{
		// first get index of selected item
		int i = accessList_.getSelectedIndex();
		replaceAccessListItem(item, i);
	}

	public JCVector getAllAccessList()
	{
		// Returns the list's item collection cast to JCVector, one entry per access-list row.
		return (JCVector) (accessList_.getItems());
	}

}
