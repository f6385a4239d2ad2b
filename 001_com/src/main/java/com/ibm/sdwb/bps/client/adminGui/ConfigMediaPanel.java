/*
 * Builds the media configuration page of the BMS settings notebook: a two-column list of media
 * types and their descriptions, with Add, Modify Description and Remove offered as buttons and as
 * a popup menu on the list, plus an Apply button. Each button shares its listener with the
 * matching menu item. Modify and Remove are enabled only while the list reports a selected row.
 * Add and Modify open dialogs parented to the notebook, Remove only deletes the row from the list,
 * and Apply hands control to the notebook's updateDatabase method.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ConfigMediaPanel extends Panel
{
  Label instruct_;
  ActionButton addButton_;
  ActionButton modifyButton_;
  ActionButton removeButton_;
  ActionButton saveButton_;
  /**
   * Notebook that owns this page; dialogs are parented to it, and the wait cursor is set on it
   * rather than on this panel.
   */
  BmsSettingsNotebook parent_;
  /**
   * Holds the most recently opened description dialog; the Modify command and the list action each
   * replace it with a new one.
   */
  ModifyMediaDescPW modifyWin_;

  Listbox mediaList_;

  MenuItem modifyMenuItem_, addMenuItem_, deleteMenuItem_;

 
  public ConfigMediaPanel (BmsSettingsNotebook frame)
  {
    parent_ = frame;
        
    //Initialize the components
    String titles[] = new String[2];
    titles[0] = "Media Types";
    titles[1] = "Description";
    
    mediaList_ = new Listbox (2,300,titles,5);

    // Create popup menu
    PopupMenu popup = new PopupMenu("Actions");
    addMenuItem_ = new MenuItem("Add New Media...");
    modifyMenuItem_ = new MenuItem("Modify Description...");
    modifyMenuItem_.setEnabled(false);
    deleteMenuItem_ = new MenuItem("Remove Media");
    deleteMenuItem_.setEnabled(false);
    popup.add(addMenuItem_);
    popup.add(modifyMenuItem_);
    popup.add(deleteMenuItem_);
    mediaList_.add(popup);
 
    saveButton_ = new ActionButton("Apply");
    
    //Register the listeners
    saveButton_.addActionListener 
    ( 
      new ActionListener()
      {
        // Apply does no work of its own here; the whole step is delegated to the notebook.
        public void actionPerformed (ActionEvent ae)
        {
        parent_.updateDatabase();
	}
      }//ActionListener
    );//addActionListener (saveButton)
    
    addButton_ = new ActionButton("Add New Media...");

    class AddMediaCommand implements ActionListener
    {
      /**
       * The finally block restores the notebook's cursor even if building or showing the add
       * dialog throws.
       */
      public void actionPerformed (ActionEvent e)
      {
	try
	{
	  parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	  AddMediaPW addWin = new AddMediaPW(parent_,"BMS - Add New Media");
				
	  addWin.setVisible(true);
	}
	finally
	{
	  parent_.setCursor(Cursor.getDefaultCursor());
	}
      }
    }
    
    AddMediaCommand newMediaListener = new AddMediaCommand();
    addButton_.addActionListener(newMediaListener);
    addMenuItem_.addActionListener(newMediaListener);

    modifyButton_ = new ActionButton("Modify Description...");
    modifyButton_.setEnabled(false);
        
    class ModifyDescriptionCommand implements ActionListener
    {
      /**
       * Takes the media type from column 0 of the selected row and appends it to the fixed dialog
       * title prefix.
       */
      public void actionPerformed (ActionEvent e)
      {
        try
        {
          parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          String[] selected = mediaList_.getSelectedRow();
    
          modifyWin_ = new ModifyMediaDescPW(parent_,"BMS - Description for:  " + selected[0]);
          modifyWin_.setVisible(true);
        }
        finally
        {
          parent_.setCursor(Cursor.getDefaultCursor());
        }
      }
    }

    ModifyDescriptionCommand modifyListener = new ModifyDescriptionCommand();
    modifyButton_.addActionListener(modifyListener);
    modifyMenuItem_.addActionListener(modifyListener);
    
    mediaList_.addActionListener
    ( 
      new ActionListener()
      {
        // Opens the same description dialog as the Modify command, but from the list's own action
        // event and without the wait cursor or try/finally.
        public void actionPerformed (ActionEvent e)
        {
          String[] selected = mediaList_.getSelectedRow();
    
          modifyWin_ = new ModifyMediaDescPW(parent_,"BMS - Description for:  " + selected[0]);
          modifyWin_.setVisible(true);
        }
      }//ActionListener
    );//addActionListener (mediaList)
    
    removeButton_ = new ActionButton("Remove Media");
    removeButton_.setEnabled(false);

    class RemoveMediaCommand implements ActionListener
    {
      /**
       * Removes only the row at the selected index from the list; no server or database call is
       * made here.
       */
      public void actionPerformed (ActionEvent e)
      {
        try
        {
          parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          int selectedIndex = mediaList_.getSelectedIndex();
          mediaList_.getSelectedRow();
				
          mediaList_.removeRow(selectedIndex);
        }
        finally
        {
          parent_.setCursor(Cursor.getDefaultCursor());
        }
      }
    }
    
    RemoveMediaCommand removeMediaListener = new RemoveMediaCommand();
    removeButton_.addActionListener(removeMediaListener);
    deleteMenuItem_.addActionListener(removeMediaListener);
    
  
    // Make the Remove and Modify actions active while a row is selected
    mediaList_.addItemListener
    (
      new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // ItemEvent.SELECTED turns on Remove and Modify on both the buttons and the menu;
          // DESELECTED turns them off, and other state changes leave them alone.
          if (e.getStateChange() == ItemEvent.SELECTED)
          {
            removeButton_.setEnabled(true);
            modifyButton_.setEnabled(true);	
            deleteMenuItem_.setEnabled(true);
            modifyMenuItem_.setEnabled(true);
          }            		
          else if (e.getStateChange() == ItemEvent.DESELECTED)
          {
            removeButton_.setEnabled(false);	
            modifyButton_.setEnabled(false);	
            deleteMenuItem_.setEnabled(false);
            modifyMenuItem_.setEnabled(false);
          }
        }
      }//ItemListener
    );//addItemListener (mediaList)
    
    
    GridBagLayout gridBag = new GridBagLayout();
    
    // ****** Begin Placement of Components on Frame ********//
    
    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    
    buttonPanel.add(addButton_);
    buttonPanel.add(modifyButton_);       
    buttonPanel.add(removeButton_);

    // The list and the left-aligned button row share one group box; the list gets all extra space,
    // while the buttons keep their natural size.
    GroupBox listBoxPanel = new GroupBox();
    listBoxPanel.setLayout(gridBag);

    Layout.constrain(listBoxPanel,mediaList_,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
    Layout.constrain(listBoxPanel,buttonPanel,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,0,5,5,0);

    // Finish Laying Out Main Panel
    setLayout(gridBag);

    // The same GridBagLayout object also lays out this panel, since it keeps constraints per
    // component. The group box fills and grows in both directions, and Apply sits under it at its
    // preferred size.
    Layout.constrain(this,listBoxPanel,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,0,5,0,5);
    Layout.constrain(this,saveButton_,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,0.0,0.0,5,10,5,5);
  }//Constructor

}//ConfigMediaPanel
