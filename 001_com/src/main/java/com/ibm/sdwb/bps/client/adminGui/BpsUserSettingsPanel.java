/*
 * Builds the user-administration page of the settings notebook: a three-column list of users (ID,
 * name, e-mail) with Insert, Edit and Delete offered both as buttons and as a popup menu on the
 * list. Each button shares one listener object with its matching menu item, so both always run the
 * same command. Edit and Delete stay disabled until the list reports a selection, and are disabled
 * again on deselection or after a row is deleted. Insert and Edit open an AddBpsUserPW dialog in
 * mode 1 and mode 0. Delete asks BpsUserManager to remove the user and then drops the row. Other
 * code fills and updates the list through the public clear, add, replace and delete methods.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.UserException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class BpsUserSettingsPanel extends Panel
{
  /**
   * Line separator used inside the multi-line error texts shown in message boxes.
   */
  protected static final String NL = "\n";
  
  /**
   * Each row is a JCVector whose first element is the user ID; the edit and delete commands read
   * it with at(0).
   */
  JCMultiColumnList usersList_;

  ActionButton addButton_;
  ActionButton removeButton_;
  ActionButton editButton_;

  /**
   * Owning notebook; it is the parent for the add/edit dialogs and for every error message box.
   */
  SystemSettingsNotebook parent_;
  
  /**
   * Popup counterparts of the three buttons; their enabled state is always switched together with
   * the matching button.
   */
  MenuItem addMenuItem_, deleteMenuItem_, editMenuItem_;
  
  UsersGeneralPropertiesPanel  genPropPanel_;
  UsersServicePropertiesPanel  servPropPanel_;
          
  public BpsUserSettingsPanel(SystemSettingsNotebook frame)
  {
    parent_ = frame;        
        
    // Column Names   
    String[] titles = new String[3];
    titles[0] = "User ID";
    titles[1] = "Name";
    titles[2] = "E-Mail Address";

    int[] headerAlignments = {3,3,3};
    int[] listAlignments = {0,0,0};
    
    // Create User List
    usersList_= new JCMultiColumnList();
    usersList_.setSpacing(4);
    usersList_.setColumnButtonsStrings(titles);		

    // Set column alignments for both the items in the list and the list header
    usersList_.setColumnAlignments(listAlignments);
    usersList_.getHeader().setColumnAlignments(headerAlignments);
    usersList_.getHeader().setFont(new Font("Helvetica", Font.BOLD, 12));
    
    // Turn off the default column resize policy
    usersList_.setColumnResizePolicy(0);

    // Create popup menu
    PopupMenu popup = new PopupMenu("Actions");
    addMenuItem_ = new MenuItem("Insert...");
    addMenuItem_.setEnabled(true);
    popup.add(addMenuItem_);

    deleteMenuItem_ = new MenuItem("Delete");
    deleteMenuItem_.setEnabled(false);
    popup.add(deleteMenuItem_);

    editMenuItem_ = new MenuItem("Edit...");
    editMenuItem_.setEnabled(false);
    popup.add(editMenuItem_);
    usersList_.add(popup);

    
    addButton_ = new ActionButton("Insert...");
    
    // One listener serves both the Insert button and the Insert menu item; it shows a wait cursor
    // while the add dialog is built and shown, then restores the default cursor.
    ActionListener addUserCommand =
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          BpsUserSettingsPanel.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          AddBpsUserPW pw = new AddBpsUserPW(BpsUserSettingsPanel.this.parent_,"Add Bps User");
          // Mode 1 is used for adding a user; the edit command passes 0 instead.
          pw.setMode(1);
          pw.show();
          BpsUserSettingsPanel.this.setCursor(Cursor.getDefaultCursor());
        }//actionPerformed

      };//ActionListener
    addButton_.addActionListener(addUserCommand);
    addMenuItem_.addActionListener(addUserCommand);
    
    

    editButton_ = new ActionButton("Edit...");
    editButton_.setEnabled(false);
		
    // Loads the selected user into a modify dialog: the user ID from column 0 is passed to
    // getSelectedUser and also written into the dialog's user ID field before the dialog is shown.
    class EditUserCommand implements ActionListener
    {			
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          BpsUserSettingsPanel.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          JCVector jv = BpsUserSettingsPanel.this.getSelectedUserListItem();
          AddBpsUserPW pw = new AddBpsUserPW(BpsUserSettingsPanel.this.parent_,"Modify Bps User");
          pw.setMode(0);
          pw.getSelectedUser((String)jv.at(0));
          pw.generalPropPanel_.userIdEntry_.setText((String)jv.at(0));
          pw.show();
        }
        catch(Exception se)
        {
          // Any failure here is reported in a message box, and the finally block still restores the cursor.
          se.printStackTrace();
          MessageBox.showErrorMessage (
                                          BpsUserSettingsPanel.this.parent_,
                                          "User Server Error",
                                          "An exception occurred while loading the selected User." + NL + "Please see details.",
                                          se
                                      );
        }
        finally
        {
          BpsUserSettingsPanel.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    

        }
      }
    }

    EditUserCommand editUserListener = new EditUserCommand();
    editButton_.addActionListener(editUserListener);
    editMenuItem_.addActionListener(editUserListener);
 
    // When a list item is selected, make the Delete and Edit actions active
    usersList_.addItemListener
    (
      new JCItemListener()
      {
        // A state change of 1 enables Edit and Delete on buttons and menu, 2 disables them, and
        // any other value leaves them as they are. removeButton_ is only assigned further down the
        // constructor, so this listener relies on no item event arriving before the constructor
        // has finished.
        public void itemStateChanged(JCItemEvent e)
        {
          if(e.getStateChange() == 1)
          {
            removeButton_.setEnabled(true);	
            editButton_.setEnabled(true);	
            deleteMenuItem_.setEnabled(true);
            editMenuItem_.setEnabled(true);
          }
          else if(e.getStateChange() == 2)
          {
            removeButton_.setEnabled(false);	
            editButton_.setEnabled(false);	
            deleteMenuItem_.setEnabled(false);
            editMenuItem_.setEnabled(false);
          }
        }
      }
    );			

    removeButton_ = new ActionButton("Delete");
    removeButton_.setEnabled(false);
		
    // Deletes the selected user and removes it from the list.
    class RemoveUserCommand implements ActionListener
    {
      /**
       * deleteUser runs first, and the row is removed from the list only if that call returns
       * without throwing, so a failed server call leaves the list unchanged. Each failure type
       * gets its own message, and the finally block resets the cursor even after the early
       * returns.
       */
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          BpsUserSettingsPanel.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          
          JCVector jv = BpsUserSettingsPanel.this.getSelectedUserListItem();

          // Delete the user based on the userId
          new BpsUserData();
          // The user ID is taken from the first column of the selected row.
          BpsUserManager.deleteUser((String)jv.at(0));
          BpsUserSettingsPanel.this.deleteSelectedItem();
        }
        catch (UserException ue)
        {
          StringBuffer message = new StringBuffer("An exception occurred");
          message.append(" while trying to access the Bps User Manager.");
          message.append(NL);
          message.append("Please see details.");
                    	
          MessageBox.showErrorMessage (
                                          BpsUserSettingsPanel.this.parent_,
                                          "User Server Error",
                                          message.toString(),
                                          ue
                                      );
          return;
        } 
        catch (RemoteException re)
        {
          StringBuffer message = new StringBuffer("An exception occurred");
          message.append(" while trying to contact the User Server.");
          message.append(NL);
          message.append("Please see details.");
                        
          MessageBox.showErrorMessage 
          (
            BpsUserSettingsPanel.this.parent_,
            "User Server Error",
            message.toString(),
            re
          );
          return;
        }
        catch (Throwable th)
        {
          StringBuffer message = new StringBuffer("An unexpected error occurred");
          message.append(" while removing the User.");
          message.append(NL);
          message.append("Please see details.");
                    	
          MessageBox.showErrorMessage (
                                          BpsUserSettingsPanel.this.parent_,
                                          "Unexpected Error",
                                          message.toString(),
                                          th
                                      );
          return;
        }
        finally
        {
          BpsUserSettingsPanel.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));    
        }
      }
    }
    
    RemoveUserCommand removeUserListener = new RemoveUserCommand();
    removeButton_.addActionListener(removeUserListener);
    deleteMenuItem_.addActionListener(removeUserListener);
    
    // BUILD GUI //
    
    GridBagLayout gridBag = new GridBagLayout();

    // The buttons go in a group box, which is wrapped in a left-aligned flow panel so they keep
    // their preferred size at the left edge.
    GroupBox buttonPanel = new GroupBox();
    buttonPanel.add(addButton_);
    buttonPanel.add(editButton_);
    buttonPanel.add(removeButton_);
    Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
    p.add(buttonPanel);
        
    // Add to Panel
    setLayout(gridBag);
    // The list takes all extra space (weights 1.0 and 1.0); the button row below it has a vertical
    // weight of 0, so it does not grow in height.
    Layout.constrain(this,usersList_,	0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,10,5,0,5);
    Layout.constrain(this,p,		0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,0.0,5,5,5,5);
  }//Constructor

  public void clearUserList()
  {
    usersList_.clear();
  }//clearUserList

	
  /**
   * Null rows are ignored rather than passed to the list.
   */
  public void addUserItem(JCVector item)
  {	
    if (item == null)
      return;
	
    usersList_.addItem(item); // Add to list
  }//addUserItem

	
  /**
   * Returns the selected row as a JCVector; callers read the user ID from element 0.
   */
  public JCVector getSelectedUserListItem()
  {
    return (JCVector)usersList_.getSelectedItem();
  }//getSelectedUserListItem

	
  /**
   * Removes the row at the selected index, then disables Edit and Delete on both the buttons and
   * the menu, so they stay off until a new selection event turns them back on.
   */
  public void deleteSelectedItem() 
  {
    int idx = usersList_.getSelectedIndex();
    usersList_.deleteItem(idx);		

    editButton_.setEnabled(false);
    removeButton_.setEnabled(false);
    editMenuItem_.setEnabled(false);
    deleteMenuItem_.setEnabled(false);
}//deleteSelectedItem
  
  
  /**
   * Overwrites the selected row in place with the new data, then selects the same index again so
   * the selection remains on the updated row.
   */
  public void replaceSelectedUserListItem(JCVector item)
  {	
    int idx = usersList_.getSelectedIndex();
    usersList_.replaceItem(item,idx); 	
    // Keep selected index in sync
    usersList_.select(idx);
  }//replaceSelectedUserListItem
  
}//BpsUserSettingsPanel
