/*
 * Lists every queue from the database in a four-column list (name, center, country, PSAR flag),
 * with Define, Edit, Owner and Delete buttons and matching popup items. Either constructor calls
 * displayGui, which builds the list, buttons and popup once. displayData then reloads the rows
 * through populateData, which remembers the selected key, clears the list, refills it and selects
 * the same queue again. Buttons and menu items share the same action command strings, so
 * actionPerformed handles both; it opens DialogQueue or DialogQueueOwner, and an OK or Apply
 * command reloads the list. Edit, Owner and Delete are switched on when a row is selected and off
 * when it is deselected, when a load fails, or when nothing is selected after a reload.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.Queue;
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

public class ServQueuePanel extends KeyedMultiColumnListPanel implements ActionListener
{
   
   ActionButton defineButton_, editButton_, deleteButton_, ownerButton_;
   MenuItem defineP_, deleteP_, ownerP_, editP_;
   
   
   private Array queues_;
   
   public ServQueuePanel(ServiceSettingsNotebook notebook)
   {
      super(notebook);
      displayGui();
   }
   
   
   
   public ServQueuePanel()
   {
      displayGui();
   }
   
   
   public void displayGui()
   {
      String [] titles = {"Queue Name ", "Center",  "Country", "PSAR" } ;
      int [] headAlignments = {3, 3, 3, 3 } ;
      int [] listAlignments = {0, 0, 0, 0 } ;
      
      // The list is created only if the superclass has not already supplied one.
      if ( list_ == null) {
         list_ = new JCMultiColumnList() ;
      }
      
      setHeaderLabels(titles) ;
      list_.setColumnAlignments(listAlignments) ;
      list_.getHeader().setColumnAlignments(headAlignments) ;
      
      
      setupActionPanel(true);
      
      defineButton_ = new ActionButton("Define...");
      editButton_ = new ActionButton("Edit...");
      ownerButton_ = new ActionButton("Owner...");
      deleteButton_ = new ActionButton("Delete");
      
      actionPanel_.add(defineButton_);
      actionPanel_.add(editButton_);
      actionPanel_.add(ownerButton_);
      actionPanel_.add(deleteButton_);
      
      setupLayout();
      
      // The popup items must exist before enableMenuItems runs below, because it enables and
      // disables them directly.
      addPopupItems();
      list_.add(popupMenu_);
      
      
      defineButton_.addActionListener(this);
      editButton_.addActionListener(this);
      ownerButton_.addActionListener(this);
      deleteButton_.addActionListener(this);

      setAllowMultipleSelections(false);
      sortByColumn(0);
      enableMenuItems(false);

      // A row is keyed by its name, center and country cells; the PSAR column is not part of the
      // key, and hashtable_ maps each key to its Queue.
      int[] k = {0, 1, 2};
      setKeyIndex(k);
   }


    public void displayData()
    {
       populateData();
    }


    private void populateData()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        // The key is read before clearData so that addItemToMultiList can select the same queue
        // again once the rows are rebuilt.
        selectedKey_ = getSelectedKey();
        clearData();
        
        try 
        {
           // If loading fails, the list stays empty, the selection controls are disabled and the
           // cursor is reset before returning.
           queues_ = Queue.getAllQueues();
        }
         catch (SQLException se)
          {
             enableMenuItems(false);
             setCursor(Cursor.getDefaultCursor());
             System.out.println("SQLException is caught:"+se.getMessage());
             return;
          }
         catch (Exception oe)
          {
             enableMenuItems(false);
             setCursor(Cursor.getDefaultCursor());
             System.out.println("Other Exception is caught:"+oe.getMessage());
             oe.printStackTrace();
             return;
          }
        
        Queue queue = null;
        
        setBatched(true);
        for (int i = 0; i < queues_.size(); i++)
        {
           queue = (Queue)queues_.at(i);
           addItemToMultiList(queue, i);
        }
        
        setBatched(false);
        // Rows arrive in database order, so the user's current sort column is applied again after
        // the batch.
        sortByColumn(getSortedColumnIndex());
        
        // If the previously selected queue is no longer in the result, nothing is selected and the
        // selection controls stay off.
        selectedKey_ = getSelectedKey();
        if (selectedKey_ == null)
          enableMenuItems(false);
        
        setCursor(Cursor.getDefaultCursor());
    }
    
    private void addPopupItems()
    {
      popupMenu_.add (defineP_ = new MenuItem("Define..."));
      defineP_.addActionListener(this);
      popupMenu_.add (editP_ = new MenuItem("Edit..."));
      editP_.addActionListener(this);
      popupMenu_.add (deleteP_ = new MenuItem("Delete"));
      deleteP_.addActionListener(this);
      popupMenu_.add (ownerP_ = new MenuItem("Owner..."));
      ownerP_.addActionListener(this);
    }
    
   
    public void setEnabledAllMenuItems(boolean value)
    {
       // Define is handled only here, because enableMenuItems covers just the controls that need a
       // selected row.
       enableMenuItems(value);
       defineButton_.setEnabled(value);
       defineP_.setEnabled(value);
    }
    
    public void enableMenuItems(boolean value)
    {
       deleteButton_.setEnabled(value);
       editButton_.setEnabled(value);
       editButton_.setEnabled(value);
       ownerButton_.setEnabled(value);
       editP_.setEnabled(value);
       deleteP_.setEnabled(value);
       ownerP_.setEnabled(value);
    }
    
    public void itemDeselectedAction() {
        enableMenuItems(false);
    }

    public void itemSelectedAction() {
        enableMenuItems(true);
    }


    public void actionPerformed(ActionEvent e)
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        String cmd = e.getActionCommand();
        // This is null when no row is selected, and in that case q also stays null.
        Queue selectedQ = (Queue) getSelectedObject();
        Queue q = null;
        
        // reload the selected queue; fall back to the listed object if that fails
        try
          {
             if (selectedQ != null)
                q = new Queue(selectedQ.getName(), selectedQ.getCountry(), selectedQ.getCenter());
          }
          catch (SQLException sqle) 
          {
             q = selectedQ;
          }
        
        if (cmd.equals("Define..."))
           {
              // When parent_ is null, a new Frame owns the dialog; otherwise the settings notebook
              // does, and this panel is passed to the dialog.
              if (((ServiceSettingsNotebook) parent_) == null)
                 new DialogQueue(new Frame(), "BPS - Queue Details (DEFINE)", 2, null, this).setVisible(true);
              else 
                 new DialogQueue((ServiceSettingsNotebook)parent_, "BPS - Queue Details (DEFINE)", 2, null,this).setVisible(true);
           }
        else if (cmd.equals("Edit..."))
           {
                GeneralUtil.println(this, "Edit button is clicked");
                if (((ServiceSettingsNotebook) parent_) == null)
                   new DialogQueue(new Frame(), "BPS - Queue Details (EDIT)", 1, q, this).setVisible(true);
                else 
                   new DialogQueue((ServiceSettingsNotebook)parent_, "BPS - Queue Details (EDIT)", 1, q, this).setVisible(true);
            }
        else if (cmd.equals("Owner..."))
        {
            if (((ServiceSettingsNotebook) parent_) == null)
               new DialogQueueOwner(new Frame(), "BPS - Queue Owner (EDIT)", q).setVisible(true);
            else
               new DialogQueueOwner((ServiceSettingsNotebook)parent_, "BPS - Queue Owner (EDIT)", q).setVisible(true);
        }
        
        else if (cmd.equals("Delete"))
            deleteQueue();
        else if (cmd.equals("OK") || cmd.equals("Apply"))
        {
           GeneralUtil.println(this, "Ok or Apply is clicked");
           refresh() ;
        }
        
        setCursor(Cursor.getDefaultCursor());
    }
    
    
    public void deleteQueue()
    {
        Queue obj = (Queue)getSelectedObject();
        try
        {
           // The row is removed only after the database delete succeeds, so a failed delete leaves
           // the queue visible and reports the error against the notebook.
           obj.deleteFromDB();
           removeSelectedObject();
        }
          catch (SQLException e)
	  {
    	      System.out.println("SQL Exception is caught:"+e.getMessage());
    	      MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "SQL Exception", "The queue could not be deleted. Please see detail.", e);
          }
         catch (Exception oe)
          {
             System.out.println("Other Exception is caught:"+oe.getMessage());
          }
           
    }
    
    
    /**
     * The cells follow the column titles, and the first three form the key, so a row matching the
     * remembered selectedKey_ is selected again as it is added.
     */
    protected void addItemToMultiList(Queue item, int row){
      JCVector cells = new JCVector();
   
      cells.addElement(item.getName());
      cells.addElement(item.getCenter());
      cells.addElement(item.getCountry());
      cells.addElement(new Boolean(item.isPsarEnabled()));
      
      
      list_.addItem(cells);
      hashtable_.put(getKey(cells), item);
      if ((selectedKey_ != null) && selectedKey_.equals(getKey(cells))){
         select(row);
      }
   }
   
   
   //Test method
  public Array getDummyQueues() throws SQLException
  {
     // Builds four fixed queues that share the same second and third constructor arguments; the
     // constructor can throw SQLException.
     Queue q1 = new Queue("spact1", "000", "140");
     Queue q2 = new Queue("spact2", "000", "140");
     Queue q3 = new Queue("spact3", "000", "140");
     Queue q4 = new Queue("spact4", "000", "140");
     
     Array qa = new Array();
     qa.add(q1);
     qa.add(q2);
     qa.add(q3);
     qa.add(q4);
     
     return qa;
  }
    
    
}
