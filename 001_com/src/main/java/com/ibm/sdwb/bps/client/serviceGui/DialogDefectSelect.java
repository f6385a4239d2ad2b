package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

/**
 * A Dialog that displays Family List and Defect Name data.
 */

public class DialogDefectSelect extends BpsDialog
  implements ActionListener {

  // Variables declaration
  protected ActionButton okButton_;
  protected ActionButton cancelButton_;
  protected ActionButton helpButton_;
  protected Panel buttonsPanel_;
  protected Panel centrePanel_;
  protected Choice familyChoice_ ;
  protected BpsTextField nameTextField_ ;

  /**
   * -1 matches no case in the OK handler, so a dialog built with the two-argument constructor
   * simply closes on OK without acting.
   */
  int taskType_ = -1;
  
  /**
   * Constructs a Dialog from this frame.
   * @param parent The parent frame
   * @param title The title of this Dialog Box
   * @param modal Whether this Dialog Box is modal
   * @param aTaskType The task to perform when OK is pressed
   */
  public DialogDefectSelect( Frame parent, String title , boolean modal,int aTaskType){
    // displayGui runs inside this call and sets a fixed title; setTitle below replaces it with the
    // caller's title.
    this (parent,modal);
    setTitle(title);
    taskType_ = aTaskType;
  }
  
  /**
   * Constructs a Dialog from this frame.
   * @param parent The parent frame
   * @param modal Whether this Dialog Box is modal
   */
  public DialogDefectSelect( Frame parent,boolean modal ) {
    super(parent, modal);
    displayGui();
  }

  /**
   * Main method to be called to set up the GUI of this Dialog Box
   */
  public void displayGui() {

    // Create the panel which will have the input fields
    centrePanel_ = new Panel();
    centrePanel_.setLayout( new GridBagLayout() );
    add ( centrePanel_);


    Label familyLabel = new Label("Family Name");
    familyChoice_ = new Choice();
  
    // Must run after familyChoice_ is created, since displayFamilyData returns at once while it is
    // null.
    displayFamilyData();
    Label nameLabel = new Label("Defect Name");

    nameTextField_ = new BpsTextField(20);

    Layout.constrain(centrePanel_, familyLabel, 0,0,1,1,
		     0.0, 0.0, 
		     4,4,4,4);
    Layout.constrain(centrePanel_, familyChoice_, 1,0,1,1,
		     1.0, 0.0, 
		     4,4,4,4); 
    Layout.constrain(centrePanel_, nameLabel, 0,1,1,1,
		     0.0, 0.0, 
		     4,4,4,4);
    Layout.constrain(centrePanel_, AwtGuiFactory.markRequired( nameTextField_), 1,1,1,1,
		     1.0, 0.0, 
		     4,4,4,4);


    // create the panels
    buttonsPanel_ = new Panel();
    add("South", buttonsPanel_);

    okButton_ = new ActionButton();
    okButton_.setLabel("OK");
    okButton_.setSize(60,24);
    buttonsPanel_.add(okButton_);
    okButton_.addActionListener(this);

    cancelButton_ = new ActionButton();
    cancelButton_.setLabel("Cancel");
    cancelButton_.setSize(60,24);
    // listen to the cancel button
    cancelButton_.addActionListener( new ActionListener() 
      {
	public void actionPerformed( ActionEvent e )
	{
	  dispose();
	}
      }
      );
    buttonsPanel_.add(cancelButton_);
    helpButton_ = new ActionButton();
    helpButton_.setLabel("Help");
    helpButton_.addActionListener(new ActionListener() {
	public void actionPerformed( ActionEvent e )
	{
	  // Help runs on a pool thread; the finally resets the cursor control even if showHelp throws.
	  ThreadPool.performWork(new Runnable(){
	    public void run(){
	      getCursorControl().set(CursorControl.WAIT);
	      try{
		ServiceGuiFrame.showHelp("Attaching a Defect to an APAR");
	      }finally{
		getCursorControl().set(CursorControl.READY);
	      }
	    }
	  });
	}
      });
    buttonsPanel_.add(helpButton_);
    setTitle( "Select Defect Dialog");

    // lets us override windows closing
    this.addWindowListener(new WindowAdapter() {
	public void windowClosing( WindowEvent e )
	{
	  Object object = e.getSource();
	  // Only closes when the event comes from this dialog itself.
	  if ( object == DialogDefectSelect.this )
	    dispose();
	}
      });

    
    pack();
  }


  public void actionPerformed( ActionEvent e ) {

    // The work runs on a pool thread. The finally resets the cursor control to READY on every path,
    // including the early return for a blank name.
    ThreadPool.performWork( new Runnable() {
      public void run() {
	
	getCursorControl().set(CursorControl.WAIT);

	try {

	  if (e.getSource() == okButton_){
	    switch (taskType_) {
	    // attach a defect to an APAR
	    case TaskCommand.ATTACH_DEFECT:
	      if (nameTextField_.getText().trim().length() == 0) {
		MessageBox.showMessage(getParentFrame(), "Warning",
			     1,
			     11,
			     "Defect Name is blank. Please fill in valid data.");
		// Returning here skips dispose, so the dialog stays open for the user to enter a name.
		return;
	      }

	      // With no break, control falls into the empty default and then reaches dispose.
	      doAttachDefect_Apar();
	    default:
	    }
	    dispose();
	  }
	} finally {
	  getCursorControl().set(CursorControl.READY);
	}
      }
    });
  }

  public void doAttachDefect_Apar() {

    // parent_ must be a ServiceGuiFrame, or this cast throws ClassCastException.
    ServiceGuiFrame sgf = (ServiceGuiFrame)(parent_);
    // If no family was listed, the AWT Choice returns null for the selected item.
    sgf.getAparPanel().getHandler().doAttachDefectToApar(nameTextField_.getText().trim(),
							 familyChoice_.getSelectedItem());
  }

  /**
   * Populates the list of families.
   */  
  public void displayFamilyData() {

    if (familyChoice_ == null){
      return;
    }
    Array result = new Array();
    try {
      result = ServiceAdminManager.getAllFamilies();

    }catch (Exception oe){
      // show the error on the present window
      MessageBox.showErrorMessage(parent_, 
				  "Error ",
				  oe.getMessage(),
				  oe);
      // On a lookup failure the family list is left empty.
      return;
    }

    FamilyData cf = new FamilyData();
    Enumeration iter = result.elements();
    while (iter.hasMoreElements()) {
      cf = (FamilyData)iter.nextElement();
      // Inactive families are left out of the list.
      if (cf.isActive()) {
	familyChoice_.addItem(cf.getName());
      }
    }
  }

  
}
