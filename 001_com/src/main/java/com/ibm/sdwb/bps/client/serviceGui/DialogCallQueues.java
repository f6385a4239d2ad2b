/*
 * Shows, in a three-column list that allows multiple selections, the queues returned by the source
 * panel's handler, and passes the rows the user selects back to that handler as monitored queues.
 * The constructor builds the widgets and then loads data, so displayGui must run before
 * displayData, which fills the list that displayGui creates. Button clicks run on a thread-pool
 * worker that sets a wait cursor, acts on the pressed button and restores the ready cursor in a
 * finally block. Queues go into the list as pipe-joined strings and come back as per-row cell
 * vectors, which are rebuilt into QueueView objects.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * Show the list of Queues supported in the Call Mgmt Par System
 *
 */
public class DialogCallQueues extends BpsDialog implements ActionListener {
	
   // components that compose this dialog
	Panel bottomPanel; // for the three buttons
  Button addButton;
  Button cancelButton;
  Button helpButton;
  /**
   * Columns are Queue, Center, Country in that order, and addMonitorQueues reads selected cells 0,
   * 1 and 2 in that same order.
   */
  JCMultiColumnList	 multiList;
  ServiceGuiServer guiServer;
  /**
   * May be null, and both displayData and addMonitorQueues check it and show a message instead of
   * acting.
   */
  CallMgmtQueuePanel source;
        
  /**
   *  Constructor
   * @param parent the parent frame (not null)
   * @param modal whether the dialog is modal
   * @param sourcePanel the panel the selected queues are added to
   */
	public DialogCallQueues(Frame parent, boolean modal, 
							CallMgmtQueuePanel sourcePanel) 
	{
		// call the super with the parent and the modal flag
		super(parent, modal);
		// Must be assigned before displayData runs, because displayData reads it to fetch the
		// queues.
		source = sourcePanel;
		displayGui();
		displayData();
	}
  
  public void displayGui() {
  	this.setLayout(new BorderLayout());
  	this.setSize(320,240);
  	this.setTitle("");
  	String [] columnLabels = {"Queue","Center", "Country"};
  	int[] headAlignments = {3, 3, 3}; 
  	int[] listAlignments = {0, 0, 0};
    multiList = new JCMultiColumnList();
    multiList.setColumnButtons(columnLabels);
    multiList.setColumnAlignments(listAlignments);
    multiList.getHeader().setColumnAlignments(headAlignments);
    multiList.setAllowMultipleSelections(true);
    // With BorderLayout, an add without a constraint puts the list in the center, above the
    // buttons placed at "South".
    this.add(multiList);
  	    	
  	bottomPanel = new Panel();
  	addButton = new Button("Add");
  	cancelButton = new Button("Cancel");
  	helpButton = new Button("Help");
  	bottomPanel.add(addButton);
  	bottomPanel.add(cancelButton);
  	bottomPanel.add(helpButton);
  	this.add("South", bottomPanel);
  	
  	addButton.addActionListener(this);
  	cancelButton.addActionListener(this);
  	helpButton.addActionListener(this);  	
  }
                           
	public DialogCallQueues(Frame parent, String title, 
													boolean modal, CallMgmtQueuePanel source) {
		// displayGui has already set an empty title, and this later setTitle replaces it.
		this(parent, modal, source);
		this.setTitle(title);
	}
  
  public void displayData() {
    Array qViews = null;
    
    if (source != null) {
    	qViews = source.getHandler().getAllQueues();
    	displayData(qViews);
    }
    else {
    	// With no source the list stays empty and only this message appears.
    	MessageBox.showMessage(parent_, "No Queue is displayed", 5, 
				11, "No source to add queue, source is not set." );
    }
    
  }
  
  public void displayData(Array qViews) {
  	// Clearing first makes a repeated call replace the rows instead of appending to them.
  	multiList.clear();
  	multiList.setBatched(true);
  	// Each element must be a QueueView; a queue named Q1 in center C1 and country XX becomes
  	// "Q1|C1|XX", which is split on '|' into the three cells.
  	for (int i=0;i<qViews.size();i++ )
    multiList.addItem(		
    		((QueueView) qViews.at(i)).getName()+"|"+
    		((QueueView) qViews.at(i)).getCenter()+"|"+
    		((QueueView) qViews.at(i)).getCountry()
    		,'|');  	
  	multiList.setBatched(false);
  	
  }
  
  /**
   * add all the selected multilist to the monitor config panel
   */
  public void addMonitorQueues () {
  	Object[] selectedItems;
  	
  	selectedItems = multiList.getSelectedObjects();
  	// A null or empty selection shows a message and returns without calling the handler.
  	if (selectedItems == null || selectedItems.length == 0) {
  		MessageBox.showMessage(parent_, "No Queue is selected", 5, 
  				           11, "No Queue is selected."+
                   "No Action can perform.");
  		return;
  	}
  	
		if (source != null) {			
			Array selectedQueues = new Array();
			JCVector cells;
			QueueView view;
			for (int i=0; i<selectedItems.length; i++) {		
				// Each selected object is the row's cell vector, built from the pipe-joined string
				// in displayData.
				cells = (JCVector) selectedItems[i];		
				view = new QueueView();
				view.setName((String)cells.at(0));
				view.setCenter((String)cells.at(1));
				view.setCountry((String)cells.at(2));
				selectedQueues.add(view);				
			}
			// The new QueueView objects carry only name, center and country, the three values the
			// list holds.
			source.getHandler().addMonitorQueues(selectedQueues);
		}
		else {
			MessageBox.showMessage(parent_, "No Queue is added", 5, 
					11, "No where to add queue, source is not set." );
		}

  }
  
  /**
   *  Handle the button actions
   */
  public void actionPerformed (final ActionEvent e) {
   	ThreadPool.performWork(new Runnable() {
   		public void run() {
      	// busy cursor while the action runs
      	getCursorControl().set(CursorControl.WAIT);      
     		try {
						// This local variable hides the source field only inside run;
						// addMonitorQueues still uses the panel field.
						Object source = e.getSource();
						if (source == addButton && e.getActionCommand().equals("Add")) {
							GeneralUtil.println("add buton");
							addMonitorQueues();
							// Dispose runs once addMonitorQueues returns, including when it only
							// showed the no-selection message.
							dispose();
						}
						else if (source == cancelButton && e.getActionCommand().equals("Cancel")) {
							dispose();
						}
						else if (source == helpButton && e.getActionCommand().equals("Help")) {
							ServiceGuiFrame.showHelp("Adding a Queue");
						}
      		} finally {
      			// The finally block restores the cursor even when the action throws.
      			getCursorControl().set(CursorControl.READY);
      		}
      }
    });
  }      

}
