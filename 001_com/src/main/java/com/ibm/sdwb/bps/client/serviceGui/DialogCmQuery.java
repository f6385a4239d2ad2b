/*
 * Shows the details of one service queue. The queue, country and center are either typed into
 * three required fields or filled in from a QueueView passed to the constructor. The constructors
 * build the form first and then fill it, so the panel and view must be set before displayData
 * runs. Pressing OK checks the fields, upper-cases and trims them into a QueueView, and asks the
 * server for that queue's QueueData. The result is shown in a message box and the dialog then
 * closes itself.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogCmQuery extends PW implements ActionListener  {

  /**
   * The only task type handled by the switches below. Any other value gives a dialog with an empty
   * centre panel, and OK does nothing.
   */
  public static final int QUEUE_DETAIL_QUERY = 1;     // Task types:

  protected Panel centrePanel_ = new Panel(new GridBagLayout());
  protected Label queueLabel_ = new Label ("Queue");
  protected Label countryLabel_ = new Label ("Country");
  protected Label centerLabel_ = new Label ("Center");
  protected BpsTextField queueTextField_ = new BpsTextField(5);
  protected BpsTextField countryTextField_ = new BpsTextField(3);
  protected BpsTextField centerTextField_ = new BpsTextField(3);
  
  protected int taskType_; 

  // Data Members
  protected Panel guiPanel_;
  protected QueueView queueView_;
  protected QueueData queueData_;


  public DialogCmQuery ( Frame parent, String title, int taskType )  {
    super (parent, title);
    taskType_ = taskType;
    displayGui();    
  }


  
  public DialogCmQuery( Frame parent, String title, int taskType, Panel panel, QueueView qv ) 
  {
    // Chaining builds the GUI while guiPanel_ and queueView_ are still null. Because of this,
    // displayData must run only after both fields are assigned below.
    this (parent, title, taskType );
    GeneralUtil.println (this, "DialogCmQuery() is invoked." );	  
    guiPanel_ = panel;
    queueView_ = qv;
    displayData();
  } 


  
  public void displayGui ()  {
	switch ( taskType_ )  {
	  case QUEUE_DETAIL_QUERY : 			  	      
        displayGui_1();
        break;
    }
	
	// This runs for every task type, so the buttons and their listeners are wired even when no
	// case matched.
	setOkButtonReq(true);
    setApplyButtonReq(false);
    setHelpButtonReq(true);
		        
    setInfoPanel(centrePanel_);
    
    okButton_.addActionListener(this);    
    cancelButton_.addActionListener(this);
    helpButton_.addActionListener(this);
    
    addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent e) { dispose(); }
    });
    	
    repaint();
        
  }
  
  
  
  /**
   * The labels sit in column 0 and the required text fields in column 1, one row each for queue,
   * country and center.
   */
  public void displayGui_1 ()  {
	
	setSize (240, 180);
	
    Layout.constrain( centrePanel_, queueLabel_,      0, 0, 1, 1 );
    Layout.constrain( centrePanel_, AwtGuiFactory.markRequired(queueTextField_),  1, 0, 1, 1 );
      
    Layout.constrain( centrePanel_, countryLabel_,      0, 1, 1, 1 );
    Layout.constrain( centrePanel_, AwtGuiFactory.markRequired(countryTextField_),  1, 1, 1, 1 );
      
    Layout.constrain( centrePanel_, centerLabel_,    0, 2, 1, 1 );
    Layout.constrain( centrePanel_, AwtGuiFactory.markRequired(centerTextField_),  1, 2, 1, 1 );
    	
  }  
  

  public void displayGui (QueueData qd) {
  
    StringBuffer msg = new StringBuffer();      	
    msg.append ("Name = " + qd.getName() );
    msg.append ("\n");
    msg.append ("Country = " + qd.getCountry() );
    msg.append ("\n");
    msg.append ("Center = " + qd.getCenter() );
    msg.append ("\n");
	msg.append ("Number of Calls = " + qd.getNumCalls() );
    msg.append ("\n");
	msg.append ("Number of Alarmed Calls = " + qd.getNumAlarmedCalls() );
	msg.append ("\n");
	msg.append ("Psar Enabled = " + qd.getPsarEnabled() );
	msg.append ("\n");
	
	Array qMonitors =  qd.getMonitorList();
	// A null list is reported as zero monitors, and its entries are skipped.
	msg.append ("Number of Monitors = " + (qMonitors == null ? 0 : qMonitors.size()) );
	msg.append ("\n");
	if ( qMonitors != null && qMonitors.size() != 0 ) {
      for ( int i=0; i<qMonitors.size(); i++ )  {
        // Entries are numbered from 1, so the list element at index 0 prints as "Monitor #1".
        msg.append ("    Monitor #" + (i+1) +  ":" + qMonitors.at(i).toString() );
        msg.append ("\n");
      }
	}
	
	Array qOwners =  qd.getOwnerList();
	msg.append ("Number of Owners = " + (qOwners == null ? 0 : qOwners.size()) ); 
	msg.append ("\n");
	if ( qOwners != null && qOwners.size() != 0 ) {
      for ( int i=0; i<qOwners.size(); i++ )  {
        msg.append ("    Owner #" + (i+1) + ":" + qOwners.at(i).toString() );
        msg.append ("\n");
      }
	}
	
	
	MessageBox.showMessage (parent_, "Show Queue Details", 1, 
	          12, msg.toString());
	// The dialog closes once the message box call returns.
	dispose();

  }


  public void displayData() {
	  
	GeneralUtil.println (this, "displayData is called");
    switch ( taskType_ )  {
      case QUEUE_DETAIL_QUERY : 
      	// A null panel means the short constructor was used and the form was not meant to be
      	// prefilled. A warning is shown and the fields stay blank.
      	if ( guiPanel_ == null )  {
      	  MessageBox.showMessage (parent_, "WARNING", 1, 
                       11, "Program Internal Error.Please contact programmer on it.");
      	  break;
      	}      	
      	displayQueueCoreData();      	  
      	// The queue text is selected so that typing replaces it at once.
      	queueTextField_.selectAll();
        break;
        
    }
  
  } 

    
  // Help Function 
  protected void displayQueueCoreData () {
 
    // With no view, the fields keep whatever text they already hold.
    if ( queueView_ == null ) {
       return;
    }
    
    queueTextField_.setText(queueView_.getName());
    countryTextField_.setText(queueView_.getCountry());
    centerTextField_.setText(queueView_.getCenter());
 
  }
  
  
 

  
  public void actionPerformed (final ActionEvent e)   {
  
  	// Button work runs on a pool thread so the server call does not hold the AWT event thread. The
  	// cursor is set to WAIT for the work and reset to READY in finally, even if the task throws.
  	ThreadPool.performWork (new Runnable()  {
	  public void run()  {
	  
	    getCursorControl().set(CursorControl.WAIT);
	    try {
	      // Only the OK button runs a task, and it is dispatched on taskType_.
	      if (e.getSource() == getOKButton ())   {
	
            switch ( taskType_ ) {
          	  case QUEUE_DETAIL_QUERY: 
          		doTaskShowQueueDetails();
          		break;            	
            }
	      }  
		  else if (e.getSource() == getCancelButton ())  {
		    dispose();
	      }
	      else if (e.getSource() == getHelpButton ()) {	
	        ServiceGuiFrame.showHelp("Show Queue Details");
	      }   
	    }	  
	    finally {
	      getCursorControl().set(CursorControl.READY);
	    }	  
	  }  
	
	});

  }


 
  public void doTaskShowQueueDetails() 
  {
    if ( isDataValid() ) {
      // Input is trimmed and upper-cased, so " us " becomes "US" before it is compared or sent to
      // the server.
      QueueView qv =	
        new QueueView( countryTextField_.getText().toUpperCase().trim(),
                       centerTextField_.getText().toUpperCase().trim(),
                       queueTextField_.getText().toUpperCase().trim() );			            
            
      // queueView_ is replaced only when it differs from the typed values. Either way, it ends up
      // equal to qv.
      if ( queueView_ == null ||  ( !queueView_.equals(qv) ) )  {
        queueView_ = qv;	
      }
      
      try {
            
        QueueData qd = ServerHandler.getServiceGuiServer().
              getQueueDetails(ServerHandler.getBpsUserData(), queueView_, true);
        displayGui(qd);          

      } 
      catch (Exception e) {	  
        // On failure the error is shown and the dialog stays open, so the user can correct the
        // fields and retry.
        MessageBox.showErrorMessage(parent_, "Show Queue Detail Fails, please see details:", e);
      }   
    }          	
  } 

 
 

  public boolean isDataValid() {
    StringBuffer errString = new StringBuffer();
    String nl = "\n";

    // Every field is checked, so the warning lists all empty fields at once. For example, a blank
    // queue and center give two lines.
    if (isBlank(queueTextField_))  {
      errString.append("Queue Name is empty."+nl);
    }
    if (isBlank(countryTextField_))  {
      errString.append("Country is empty."+nl);
    }
    if (isBlank(centerTextField_))  {
      errString.append("Center is empty."+nl);
    }
    
    if (errString.length() != 0)  {
      MessageBox.showMessage(parent_,"Warning", 5, 
                                   11, errString.toString());
      return false;
    }
    
    return true;
  }
  

   
  public boolean isBlank(TextField tf)  {
	  
    // Text made only of spaces counts as blank.
    if (tf.getText().trim().equals(""))  {
      return true;
    }
    else return false;
    
  }
  
  
  
}
