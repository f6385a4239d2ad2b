/*
 * Shows the service-admin queues in a sortable four-column list and runs the define, edit, owner
 * and delete actions on them. displayData loads from ServiceAdminManager only on first display or
 * when a refresh was requested. populateData rebuilds the rows, stores each QueueData in
 * hashtable_ under its row key, and reselects the row whose key was selected before. Selection
 * callbacks turn the edit, owner and delete buttons on and off, while define changes only through
 * setEnabledAllMenuItems. Button clicks run on a ThreadPool worker with a wait cursor, and the
 * edit and owner dialogs get a copy of the selected queue.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class SaQueuesPanel extends KeyedMultiColumnListPanel implements ActionListener
{
  public static String DEFINE_ACTION_LABEL = "Define";
  public static String DELETE_ACTION_LABEL = "Delete";
  public static String OWNER_ACTION_LABEL = "Owner";
  public static String EDIT_ACTION_LABEL = "Edit";
  
  /**
   * Null when built with the no-arg constructor; dialogs then get a fresh Frame, and cursor
   * changes are skipped.
   */
  Frame parentFrame_;
  ActionButton defineButton_ = new ActionButton(DEFINE_ACTION_LABEL);
  ActionButton deleteButton_ = new ActionButton(DELETE_ACTION_LABEL);
  ActionButton ownerButton_ = new ActionButton(OWNER_ACTION_LABEL);
  ActionButton editButton_ = new ActionButton(EDIT_ACTION_LABEL);
  /**
   * Last fetched queue list; null means nothing has loaded yet, which displayData treats as
   * needing a load.
   */
  Array queues_;

public SaQueuesPanel() 
{
  super();
  displayGui();
}

public SaQueuesPanel(SaPanel saPanel) 
{
  super(saPanel);
  parentFrame_ = saPanel.getServiceGuiFrame();
  displayGui();
}

public void displayGui() 
{
  String sizeString[] = { "Queue Name", "Center", "Country", "PSAR" };
  // Both alignment arrays have one entry per column, matching the four headers.
  int columnHeadingAlignment[] = { 3, 3, 3, 3 };
  int columnAlignment[] = { 0, 0, 0, 0 };
      
  // The superclass may already have created the list; a new one is made only if it is missing.
  if (list_ == null) 
  {
    list_ = new JCMultiColumnList();
  }
    
  setHeaderLabels(sizeString);

  list_.setColumnAlignments(columnAlignment);
  list_.getHeader().setColumnAlignments(columnHeadingAlignment);

  setupActionPanel(true);
  actionPanel_.add(defineButton_);
  actionPanel_.add(editButton_);
  actionPanel_.add(ownerButton_);
  actionPanel_.add(deleteButton_);      
      
  defineButton_.addActionListener(this);
  editButton_.addActionListener(this);
  ownerButton_.addActionListener(this);
  deleteButton_.addActionListener(this);
        
  setupTitlePanel(false);
  setupLayout();
  
  setAllowMultipleSelections(false);
  // Edit, owner and delete start disabled and come on only through itemSelectedAction.
  enableMenuItems(false);
  sortByColumn(0);
}

public void displayData() 
{
  // For example, a second display with the refresh flag false returns without calling the server.
  if ((queues_ != null) && (getRefreshRequest() == false)) 
  {
    return;
  }
  populateData();
}

private void populateData() 
{
  // The key is saved before clearData so that addItemToMultiList can reselect the matching row
  // after the reload.
  selectedKey_ = getSelectedKey();
  clearData();
  
  try 
  {
    queues_ = ServiceAdminManager.getAllQueues();
  } 
  catch (Exception oe) 
  {
    // queues_ and the refresh flag are left unchanged, so the next displayData tries the load
    // again.
    MessageBox.showErrorMessage(new Frame(), "Error ", oe.getMessage(), oe);
    enableMenuItems(false);
    return;
  }
        
  if ((queues_ == null) || (queues_.size() == 0))
  {
    enableMenuItems(false);
    return;
  }
    
  QueueData q = null;
  // Both early returns above happen before batching starts, so no path leaves batching switched
  // on.
  setBatched(true);
  
  for (int i = 0; i < queues_.size(); i++) 
  {
    q = (QueueData) queues_.at(i);
    addItemToMultiList(q, i);
  }
  setBatched(false);
    
  // Rows arrive in server order, so the list is re-sorted by the column the user last chose.
  sortByColumn(this.getSortedColumnIndex());
  
  setRefreshRequest(false);
  // The selection is read back after the adds; if no new row matched the saved key, the buttons
  // stay disabled.
  selectedKey_ = this.getSelectedKey();
  if(selectedKey_ == null)
  {
  	enableMenuItems(false);
  }
}

/**
 * Unlike enableMenuItems, this also switches the define button.
 */
protected void setEnabledAllMenuItems(boolean value)
{
  enableMenuItems(value);
  
  defineButton_.setEnabled(value);
}

public void enableMenuItems(boolean value)
{
  GeneralUtil.println(this, "value="+value);
  deleteButton_.setEnabled(value);
  editButton_.setEnabled(value);
  ownerButton_.setEnabled(value);
}

public void itemDeselectedAction() 
{    
  GeneralUtil.println(this, "item deselected action.");
    
  enableMenuItems(false);
}

public void itemSelectedAction() 
{
  GeneralUtil.println(this, "item selected action.");
  
  enableMenuItems(true);
}

public void deleteQueue() 
{
  // getSelectedObject can return null; actionPerformed calls this only when a row is selected.
  QueueData queueData = (QueueData)getSelectedObject();
    
  // The row leaves the list only after the server delete; if that delete throws, the row stays.
  try 
  {            
    ServiceAdminManager.deleteQueue(queueData);
    removeSelectedObject();
  } 
  catch (Exception oe) 
  {
    MessageBox.showErrorMessage(new Frame(), "Error ", oe.getMessage(), oe);
  }
}

/**
 * The row key is derived from the cells, so two queues with equal keys leave only the later one in
 * hashtable_. The row index is used only to reselect the row.
 */
protected void addItemToMultiList(QueueData item, int row) 
{
  JCVector cells = new JCVector();

  cells.addElement(item.getName());
  cells.addElement(item.getCenter());
  cells.addElement(item.getCountry());
  // The PSAR column holds a Boolean object rather than text.
  cells.addElement(new Boolean(item.getPsarEnabled()));
  
  list_.addItem(cells);
  hashtable_.put(getKey(cells), item);
  if (selectedKey_ != null && selectedKey_.equals(getKey(cells))) 
  {
    select(row);
  }
}

/**
 * Builds four fixed sample queues that share one country and center, with PSAR left unset.
 */
public Array getDummyQueues() throws SQLException 
{
  QueueData q1 = new QueueData();
  q1.setName("spact1");
  q1.setCountry("000");
  q1.setCenter("140");

  QueueData q2 = new QueueData();
  q2.setName("spact2");
  q2.setCountry("000");
  q2.setCenter("140");
  
  QueueData q3 = new QueueData();
  q3.setName("spact3");
  q3.setCountry("000");
  q3.setCenter("140");
 
  QueueData q4 = new QueueData();
  q4.setName("spact4");
  q4.setCountry("000");
  q4.setCenter("140");

  Array qa = new Array();
  qa.add(q1);  qa.add(q2);  qa.add(q3);  qa.add(q4);
 
  return qa;
} 
/**
 * Process button clicks.
 * @param e the ActionEvent
 */
public void actionPerformed(final java.awt.event.ActionEvent e)
{
	// Runs the work on a pool thread so the click handler returns at once; e is final so the
	// Runnable can read it.
	ThreadPool.performWork(new Runnable()
	{
		public void run()
		{
		  // busy cursor while the action runs, reset afterwards
		  if (parentFrame_ != null) ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.WAIT);
		  try
		  {
		    // The selection is read when the worker runs, not when the button was clicked.
		    QueueData selectedQ = (QueueData) getSelectedObject();
		    QueueData q = null;
		    if(selectedQ != null)
		    {
		    	// A copy is passed so that a dialog changing q does not alter the object stored in
		    	// the list.
		    	q = new QueueData();
		    	q.setName(selectedQ.getName());
		    	q.setCountry(selectedQ.getCountry());
		    	q.setCenter(selectedQ.getCenter());
		    	q.setPsarEnabled(selectedQ.getPsarEnabled());
		    }
		    
		    String cmd = e.getActionCommand();
		    
		      // Matches either the button itself or an event carrying the same command label.
		      if (e.getSource() == defineButton_ || cmd.equals(DEFINE_ACTION_LABEL))
		      {
		        // Define passes no queue, while edit and owner pass the copied selection.
		        DialogDefineQueue dialog = new DialogDefineQueue((parentFrame_ == null) ? new Frame() : parentFrame_, "BPS - Queue Details (DEFINE)", 2, null, SaQueuesPanel.this);
		        dialog.setVisible(true);
		        return;
		      }
		      if (e.getSource() == editButton_ || cmd.equals(EDIT_ACTION_LABEL))
		      {
		        GeneralUtil.println(SaQueuesPanel.this, "Edit button is clicked");  
		        // Edit, owner and delete each show the same message when nothing is selected.
		        if(selectedQ == null)
		        {
		          MessageBox.showMessage(new Frame(),
		          "Information",
		          5,
		          12,
		          "No Item is selected, please try again.");
		          
		          return;
		        }
		        DialogDefineQueue dialog = new DialogDefineQueue((parentFrame_ == null) ? new Frame() : parentFrame_, "BPS - Queue Details (EDIT)", 1, q, SaQueuesPanel.this);
		        dialog.setVisible(true);
		        
		        return;
		      }      
		      if (e.getSource() == ownerButton_ || cmd.equals(OWNER_ACTION_LABEL))
		      {
		        
		        if(selectedQ == null)
		        {
		        MessageBox.showMessage(new Frame(),
		          "Information",
		          5,
		          12,
		          "No Item is selected, please try again.");
		          
		          return;
		        }
		        SaQueueOwner dialog = new SaQueueOwner((parentFrame_ == null) ? new Frame() : parentFrame_, "BPS - Queue Owner (EDIT)", q, SaQueuesPanel.this);
		        dialog.setVisible(true);
		      
		        return;      
		      }
	  
	    if (e.getSource() == deleteButton_ || cmd.equals(DELETE_ACTION_LABEL))
	    {            
	      if(selectedQ != null)
	        deleteQueue();
	      else
	      {        
	        MessageBox.showMessage(new Frame(),
	          "Information",
	          5,
	          12,
	          "No Item is selected, please try again.");
	      }
	    }      
	  
		  }
		  finally
		  {
		    // Runs on every path, including early returns and exceptions, so the cursor never
		    // stays busy.
		    if (parentFrame_ != null) ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.READY);
		  }
	}});
}
public static void main (String[] args)    
{
}
}
