/*
 * A dialog that shows one APAR hold-data record in an AparHoldDataPanel, inside a scroll pane, for
 * defining, editing or only viewing it. The constructors store the owning list adapter and the
 * mode, then build the panel from either an AparHoldData or an array of hold types to exclude. In
 * actionPerformed, OK and Apply validate the panel and read its data back. The data is then passed
 * to the adapter's define action for mode 1 or its edit action for mode 2. Mode 3 is view-only and
 * gets no OK or Apply button.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.HoldDataActionConstants;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.CursorControlDialog;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Creates a Dialog window and displays the hold data 
 * Used to define /Edit a apar hold data 
 * Contains a AparHoldDataPanel.
 */

public class DialogHoldData extends CursorControlDialog 
  implements ActionListener,HoldDataActionConstants {

  Frame  parentFrame_;

  ActionMultiColumnListAdapter  parentPanel_;
  
  AparHoldDataPanel     	centrePanel_;  

  Button               applyButton_;
  Button               okButton_;
  Button               cancelButton_;
  Button               helpButton_;

  //Business Object

  AparHoldData         holdData_;

  /**
   * Set only by the exclusion-array constructor, which leaves holdData_ null until OK or Apply
   * reads data back from the panel.
   */
  Array                excludedTypes_;
  
  int mode_;

  private MultiLineLabel topLabel_;

  /**
   * Constructor
   */
  public DialogHoldData( Frame frame, 
			 ActionMultiColumnListAdapter panel, 
			 int mode, 
			 String title, 
			 MultiLineLabel topLabel, 
			 AparHoldData data,
			 String retCompName) {

    super(frame,  title);
    
    parentFrame_ = frame; 
    parentPanel_ = panel; 
    mode_        = mode;
    holdData_    = data;

    topLabel_ = topLabel;

    centrePanel_ = new AparHoldDataPanel(mode_, holdData_, retCompName);

    displayGui();
  }

  /**
   * Constructor that also takes the list of all retained releases
   */
  public DialogHoldData( Frame frame, 
			 ActionMultiColumnListAdapter panel, 
			 int mode, 
			 String title, 
			 MultiLineLabel topLabel, 
			 AparHoldData data,
			 String retCompName,	
			 String[] allRetRels) {

    super(frame, title);
    parentFrame_ = frame; 
    parentPanel_ = panel; 
    mode_ = mode;
    holdData_ = data;

    topLabel_ = topLabel;

    centrePanel_ = new AparHoldDataPanel(mode_, holdData_, retCompName, allRetRels);

    displayGui();
  }

	
  /**
   * Constructor that takes the hold types to exclude instead of hold data
   */
  public DialogHoldData( Frame frame, 
			 ActionMultiColumnListAdapter panel, 
			 int mode, 
			 String title, 
			 MultiLineLabel topLabel, 
			 Array exclusionArray,
			 String retCompName,
			 String[] allRetRels) {

    super(frame, title);
    parentFrame_ = frame; 
    parentPanel_ = panel; 
    mode_ = mode;
    excludedTypes_ = exclusionArray;

    topLabel_ = topLabel;

    centrePanel_ = new AparHoldDataPanel(mode, exclusionArray, retCompName, allRetRels);

    displayGui();

  }

  
  /**
   * Displays Dialog Gui.
   */
  private void displayGui() {

    applyButton_   = new Button("Apply");
    applyButton_.addActionListener(this);

    okButton_      = new Button("OK");
    okButton_.addActionListener(this);

    cancelButton_  = new Button("Cancel");
    cancelButton_.addActionListener(this);

    helpButton_    = new Button("Help");
    helpButton_.addActionListener(this);
    
    // layout this Dialog
    GridBagLayout layout = new GridBagLayout();
    setLayout( layout );

    int row = 0;

    // With a top label, the label and a separator take rows 0 and 1, which moves the scroll pane
    // to row 2, its separator to row 3 and the buttons to row 4; without it they use rows 0, 1 and
    // 2.
    if (topLabel_ != null) {
      Layout.constrain( this, topLabel_,
			0,row,1,1, 1, GridBagConstraints.NORTHWEST,
			0.0,0.0,20,20, 20,20);
      row++;

      Layout.constrain( this, new Separator(600,2),
			0,row++,4,1,1,GridBagConstraints.CENTER,
			0.0,0.0,5,0,20,0);
    }
    	
    ScrollPane sp = new ScrollPane();

    // A fixed 800 by 500 size is given before pack, so the scroll pane, not the dialog, grows to
    // fit a large panel.
    sp.setSize(800,500);

    sp.add(centrePanel_);
    
    Layout.constrain(this, sp,
		     0,row++,1,1,1,GridBagConstraints.NORTHWEST, 
		     0.0,0.0,0,10, 0,0);
    
    Layout.constrain( this, new Separator(600,2),
		      0,row++,4,1,1,GridBagConstraints.CENTER,
		      0.0,0.0,20,0,0,0);
    
    Panel p = new Panel();
    
    // mode 3 only views the data
    if (mode_ != 3) {
      p.add(okButton_);
    }
    p.add(cancelButton_);

    // In view-only mode Cancel is the only way out besides Help, so it is relabelled Close.
    if (mode_ == 3) {
      cancelButton_.setLabel("Close");
    }
    
    if (mode_ != 3) {
      p.add(applyButton_);
    }

    p.add(helpButton_);
    
    Layout.constrain(this, p, 
		     0,row,1,1, 0, GridBagConstraints.CENTER,
		     0.0,0.0,10,0,10,0);
    
    // lets us override windows closing
    addWindowListener(new WindowAdapter() {
	public void windowClosing( WindowEvent event )	{
	  dispose();
	}
      });
    invalidate();
    validate();
    pack();
  }

  public void actionPerformed( ActionEvent e){

    // Unlike the queue dialog, this work runs on the calling event thread, and the finally puts
    // the cursor back to READY even if an action throws.
    getCursorControl().set(CursorControl.WAIT);
    
    try {
    
	  Object obj =  e.getSource();
	  if (obj == okButton_ || obj == applyButton_) {
	    // The adapter's hashtable is passed to the panel's validation; if it fails, the error
	    // details are shown and nothing is sent to the adapter.
	    if (centrePanel_.isDataValid(parentPanel_.getHashtable())) {
	      showWarningMessage();
	      holdData_ = centrePanel_.updateData();
	      // Modes other than 1 and 2 send nothing to the adapter, though the data is still read
	      // back.
	      switch(mode_) {

	      case 1 : parentPanel_.performDefineAction(holdData_);
		                   break;
	      case 2 : parentPanel_.performEditAction(holdData_);
                                 break;
	      }
	      
	      // After Apply in exclusion mode, the hold type just used is removed from the panel's
	      // list while the dialog stays open for the next entry.
	      if (obj == applyButton_ && excludedTypes_ != null) {
		
		String item = centrePanel_.getHoldTypeItem();
		centrePanel_.removeHoldTypeItem(item);
	      }
	      
	      if (obj == okButton_) {
		dispose();
	      }

	    } else {

		showErrorMessage();

	    }

	  } else if (obj == cancelButton_) {
	    dispose();
	    
	  } else if (obj == helpButton_) {
	    
	    ServiceGuiFrame parentFrame = (ServiceGuiFrame)parentFrame_;
	    ServiceGuiFrame.showHelp("Add/View/Edit a Hold Data for an APAR");
	    
	    }
    } finally {
	  getCursorControl().set(CursorControl.READY);
	}   
  }

  private void showWarningMessage() {

    String msg = centrePanel_.getWarningDetails();
    
    // Blank or null details show nothing, so the flow goes straight on to updateData.
    if (msg != null && msg.trim().length() != 0) {

      MessageBox.showNotificationMessage((parentFrame_ == null)
					 ?
					 new Frame()
					 :
					 parentFrame_,
					 msg,
					 false);
    }
  }

  private void showErrorMessage() {

    String msg = centrePanel_.getErrorDetails();
    
    if (msg != null && msg.trim().length() != 0) {
      
      // When no parent frame was given, a new Frame is made as the message owner; blank error
      // details mean no message is shown at all.
      MessageBox.showMessage((parentFrame_ == null)
			     ?
			     new Frame()
			     :
			     parentFrame_,
			     "Invalid Data",		     
			     5,
			     13,
			     msg);
    }
  }
}
