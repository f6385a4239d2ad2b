/*
 * Shows every Retain component from the database in a keyed three-column list and offers Define,
 * Edit and Delete through buttons and a matching popup menu. populateData fills a shared set from
 * the database, turns each component into a row, maps the row key to its object in hashtable_, and
 * reselects the row whose key was selected before the reload. Selecting a row enables Edit, Delete
 * and sub-panel 4 of the parent notebook, and hands the component to the notebook's release panel.
 * Deleting the selected row is refused while any Retain release is still mapped to it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class RetainComponentPanel extends KeyedMultiColumnListPanel
							implements ActionListener
{
  // constants
  static final int NUM_OF_COLUMNS = 3;
  /**
   * Column indexes follow the cell order in addItemToMultiList: name, reference name, submitter.
   */
  static final int COMPONENTID_C_INDEX  = 0;
  static final int REFERENCENAME_C_INDEX   = 1;
  static final int SUBMITTERNAME_C_INDEX = 2;

  // instance-variables
  ActionButton defineButton_;
  ActionButton editButton_;
  ActionButton deleteButton_;
  ActionButton refreshButton_;

  MenuItem defineP_;
  MenuItem deleteP_;
  MenuItem editP_;

  /**
   * Reused across reloads: cleared rather than replaced, then refilled from the database.
   */
  private HashSet components_;

  public RetainComponentPanel(ServiceSettingsNotebook parent)
  {
    super(parent);
    displayGui();
  }

  public RetainComponentPanel()
  {
    displayGui();
  }

  public void displayGui()
  {

    String[] titles = { "Retain Component ID", "Reference Name", "Submitter Name",
			"Reviewer ID" };
    int[] headAlignments = { 3, 3, 3, 3 };
    int[] listAlignments = { 0, 0, 0, 0 };


    // The list may already exist from the superclass; it is only created when absent.
    if (list_ == null)
      list_ = new JCMultiColumnList();
 
    setHeaderLabels(titles);
    list_.setColumnAlignments(listAlignments);
    list_.getHeader().setColumnAlignments(headAlignments);
    setupActionPanel(true);

    defineButton_ = new ActionButton("Define...");
    editButton_ = new ActionButton("Edit...");
    deleteButton_ = new ActionButton("Delete");
    refreshButton_ = new ActionButton("Refresh...");

    actionPanel_.add(defineButton_);
    actionPanel_.add(editButton_);
    actionPanel_.add(deleteButton_);
    
    setupLayout();
    addPopupItems();
    // The popup is attached after addPopupItems has filled it.
    list_.add(popupMenu_);

    defineButton_.addActionListener(this);
    editButton_.addActionListener(this);
    deleteButton_.addActionListener(this);
    refreshButton_.addActionListener(this);

    setAllowMultipleSelections(false);
    // Starts sorted by component ID; populateData later keeps whatever column is current.
    sortByColumn(COMPONENTID_C_INDEX);

    // Nothing is selected yet, so only Edit and Delete are disabled; Define stays enabled.
    setEnabledMenuItems(false);
  }

  public void displayData()
  {
    populateData();
  }


  private void populateData()
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // The key is saved before clearData empties the list, so addItemToMultiList can find and
    // reselect the same component after the reload.
    selectedKey_ = getSelectedKey();
    clearData();

    try
      {
	if (components_ == null)
	  components_ = new HashSet();
	else
	  components_.clear();

	// The call fills the passed set; clearing it first keeps components from the last load from
	// reappearing.
	RetainComponent.getAllRetainComponents(components_);
      }
    catch (SQLException se)
      {
	StringBuffer message = new StringBuffer();
	message.append("An exception occurred due to SQL Exception. Please see detail.");
	MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, 
				    "SQL Exception", 
				    message.toString(),
				    se);
	// The cursor is reset here because the return skips the reset at the end; the list stays empty
	// after a failed load.
	setCursor(Cursor.getDefaultCursor());
	return;
      }
    catch (Exception oe)
      {
	StringBuffer message = new StringBuffer();
	message.append("An exception occurred  Please see detail.");
	MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, 
				    "Exception", 
				    message.toString(),
				    oe);
	setCursor(Cursor.getDefaultCursor());
	return;
      }

    com.ibm.sdwb.bps.persistence.RetainComponent rc = null;

    // add list items
    int row = 0;
    setBatched(true);
    
    HashSetIterator iter = components_.begin();
    while(iter.hasMoreElements())
      {
	rc = (RetainComponent)iter.nextElement();
	addItemToMultiList(rc,row);
	row++;
      }

    setBatched(false);
    // Rows arrive in set iteration order, so they are re-sorted by the column the user last chose.
    sortByColumn(getSortedColumnIndex());

    // make sure we still have selection
    selectedKey_ = getSelectedKey();

    // A null key means the previously selected component is gone or nothing was selected, so Edit,
    // Delete and sub-panel 4 are turned off.
    if (selectedKey_ == null)
      {
	setEnabledMenuItems(false);
	if((ServiceSettingsNotebook)parent_ != null)
	  ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(4, false);
      }
    
    setCursor(Cursor.getDefaultCursor());
  }


  private void addPopupItems()
  {
    popupMenu_.add(defineP_ = new MenuItem("Define..."));
    defineP_.addActionListener(this);
    
    popupMenu_.add(editP_ = new MenuItem("Edit..."));
    editP_.addActionListener(this);

    popupMenu_.add(deleteP_ = new MenuItem("Delete"));
    deleteP_.addActionListener(this);
  }

  /**
   * Has the same effect as setEnabledMenuItems(false).
   */
  final void disableMenuItems()
  {
    deleteButton_.setEnabled(false);
    editButton_.setEnabled(false);
    
    editP_.setEnabled(false);
    deleteP_.setEnabled(false);
  }

  // Enables or disables all actions, including Define
  public void setEnabledAllMenuItems(boolean value)
  {
    setEnabledMenuItems(value);
    defineButton_.setEnabled(value);
    defineP_.setEnabled(value);
  }

  // Enables or disables the Edit and Delete actions
  public void setEnabledMenuItems(boolean value)
  {
    deleteButton_.setEnabled(value);
    editButton_.setEnabled(value);
    editP_.setEnabled(value);
    deleteP_.setEnabled(value);
  }


  public void itemDeselectedAction()
  {
    // disable all actions
    setEnabledMenuItems(false);

    if((ServiceSettingsNotebook)parent_ != null)
    	((ServiceSettingsNotebook)parent_).setEnabledSubPanel(4, false);
   
  }

  public void itemSelectedAction()
  {
    // enable delete and edit button
    RetainComponent rc = (RetainComponent)getSelectedObject();

    // The release panel is given the selected component so that sub-panel 4 works on it.
    setEnabledMenuItems(true);
    if((ServiceSettingsNotebook)parent_ != null)
    	{
	    ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(4, true);
	    ((ServiceSettingsNotebook)parent_).getServRetainReleasePanel().setRetainComponent(rc);
	}
  }

  //Interface-method of ActionListener
  public void actionPerformed(ActionEvent e)
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String cmd = e.getActionCommand();  
    // Buttons and popup items use the same labels, so both take the same branch; for a MenuItem
    // the action command defaults to its label.
    if (cmd.equals("Define..."))
      {
	GeneralUtil.println(this, "Define button is clicked");
	// With no parent notebook a new Frame owns the dialog; Define passes no component, while Edit
	// passes the selected one.
	if((ServiceSettingsNotebook)parent_ == null)
		new DialogRetComp(new Frame(),"BPS - Retain Component Details (DEFINE)",
				  2, 
				  null,
				  this).setVisible(true);
	else
	new DialogRetComp((ServiceSettingsNotebook)parent_,
			      "BPS - Retain Component Details (DEFINE)",
			      2, 
			      null,
			      this).setVisible(true);
      }
    else if (cmd.equals("Edit..."))
      {
	GeneralUtil.println(this, "Edit button is clicked");
	if((ServiceSettingsNotebook)parent_ == null)
		new DialogRetComp(new Frame(),"BPS - Retain Component Details (EDIT)",
				  1, 
				  (RetainComponent) getSelectedObject(),
				  this).setVisible(true);
	else
	new DialogRetComp((ServiceSettingsNotebook)parent_,
			      "BPS - Retain Component Details (EDIT)",
			      1, 
			      (RetainComponent) getSelectedObject(),
			      this).setVisible(true);
      }
    else if (cmd.equals("Delete"))
      {
	// The component is deleted only when the box returns 1.
	MessageBox messageBox = new MessageBox((ServiceSettingsNotebook)parent_, "Delete");
	String message = "Do you want to delete this Retain Component?";
	int res = messageBox.show(message, 6, 10);
	if(res == 1)
		deleteRetainComponent();
	
      }
    else if (cmd.equals("Refresh..."))
      {
	GeneralUtil.println(this, "Refresh button is clicked");
	refresh();
      }
    else if (cmd.equals("OK") || cmd.equals("Apply"))
      {
	// Any event whose command is OK or Apply reloads the list through refresh().
	GeneralUtil.println(this, "Ok or Apply is clicked");
	refresh();
      }
    setCursor(Cursor.getDefaultCursor());
  }

  public void deleteRetainComponent()
  {
    RetainComponent obj = (RetainComponent)getSelectedObject();
    try{
	    HashSet list = new HashSet();
	    // The list is filled with the releases mapped to this component; a non-zero count blocks
	    // the delete.
	    obj.getAllRetainReleases(list);
	    if(list.size() > 0)
	    {
    		StringBuffer message = new StringBuffer();
    		message.append("One or more Retain Releases are mapped" +
			    " to this Retain component.\nDelete them before" +
			    " deleting this component.");
		MessageBox.showNotificationMessage(
			(ServiceSettingsNotebook)parent_, 
			message.toString());
	    }
	    else{
	    	// The database row is removed first, so if deleteFromDB throws, the list row stays and
	    	// the error box is shown.
	    	obj.deleteFromDB();
		removeSelectedObject();
	    }
	    
	    // Edit and Delete stay enabled only if a row is still selected after the removal.
	    setEnabledMenuItems(list_.getSelectedItem() != null);
    }
    catch (SQLException e)
      {
	StringBuffer message = new StringBuffer();
	message.append("An exception occurred due to SQL Exception. Please see detail.");
	MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, 
				    "SQL Exception", 
				    message.toString(),
				    e);
	return;
      }
    catch (Exception oe)
      {
	StringBuffer message = new StringBuffer();
	message.append("An exception occurred  Please see detail.");
	MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, 
				    "Exception", 
				    message.toString(),
				    oe);
      }
  }

  /**
   * The key is built from the cells, so a reloaded component gets the same key as before and can
   * be matched with selectedKey_. For example, if the saved key belongs to component X and X is
   * added as the fourth row, row is 3 and select(3) is called.
   */
  public void addItemToMultiList(RetainComponent item, int row)
  {
    JCVector cells = new JCVector();
    
    cells.addElement(item.getName());

    cells.addElement(item.getRefName());
    cells.addElement(item.getSubmitter());
    list_.addItem(cells);

    // put item into the Hashtable
    hashtable_.put(getKey(cells), item);

    // reselect the previously selected item
    if (selectedKey_ != null && selectedKey_.equals(getKey(cells)))
      {
	select(row);
      }
  }

  /**
   * Runs the panel on its own through the no-argument constructor, so parent_ is left unset.
   * Dialogs then get a new Frame, and the notebook calls are skipped.
   */
  public static void main(String args[])
  {
    Frame f = new Frame();
    RetainComponentPanel cp = new RetainComponentPanel();
    f.add(cp);
    f.setVisible(true);
  }
}
