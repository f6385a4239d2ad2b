/*
 * Reassigns an APAR to a new owner. The dialog shows the APAR's name and current owner read-only
 * and offers a combo box of service users as the new owner. The three-argument constructor caches
 * the APAR data, builds the form, fills the fields and loads the combo box from
 * ServiceAdminManager.getAllUsers(), keeping only service users and sorting them. OK runs on a
 * thread-pool worker: it checks the panel and the combo selection, sets the new owner and the
 * current user ID on the object from the detail panel, and submits it through changeAparOwner. If
 * that call throws, the old owner is restored. Either way, the selected APAR is then refreshed and
 * the dialog closed, and a success message follows only when the call returned normally.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
  <p> Class <code>DialogChangeOwner</code> represents a dialog box which contains 
  	three labels, two text fields, a combo box, and three buttons. It is used 
	to modify the owner of an APAR and re-assign the APAR <br>  
    The Dialog contains:
     <ul>
		<li> Three Labels (AparName, Old Owner, New Owner) </li>
		<li> Two TextFields and a ComboBox of service users </li> 
		<li> Three Push Buttons</li>
   	 </ul>

 */
public class DialogChangeOwner extends PW
                          implements ActionListener                          
{
	protected Label aparNameLabel_;
	protected Label oldLabel_;
	protected Label newLabel_;
	protected BpsTextField  aparNameTextField_;
	protected BpsTextField  oldTextField_;
	/**
	 * Lists user IDs of service users only, filled and sorted in displayData.
	 */
	protected ComboBox  newComboBox_ = null;
	protected Panel assignOwnerPanel_;
	protected AparDetailPanel detailPanel_;
	/**
	 * Cached at construction for display; the OK handler fetches the data from detailPanel_ again.
	 */
	protected AparData aparData_;
	
	/**
	 * Used by main: no panel is given, so the fields and the user list are never filled.
	 */
	public DialogChangeOwner (Frame parent, String title) {		
		super(parent, title);
		aparNameLabel_ = new Label("AparName");
		oldLabel_ = new Label("Old Owner");
		newLabel_ = new Label("New Owner");
		aparNameTextField_ = new BpsTextField(7);
		oldTextField_ = new BpsTextField(15);
		newComboBox_=new ComboBox("Apar Owner", 15, parent);
		assignOwnerPanel_ = new Panel(new GridBagLayout());			
		displayGui();			
	}
		
	public DialogChangeOwner (Frame parent, String title, AparDetailPanel panel) {
		super(parent, title);
		aparNameLabel_ = new Label("AparName");
		oldLabel_ = new Label("Old Owner");
		newLabel_ = new Label("New Owner");
		aparNameTextField_ = new BpsTextField(7);
		oldTextField_ = new BpsTextField(15);		
		newComboBox_=new ComboBox("Apar Owner", 15, parent);
		assignOwnerPanel_ = new Panel(new GridBagLayout());
		this.detailPanel_ = panel;	
		// Must run before displayData, which returns early while aparData_ is null.
		getAparData();				
		displayGui();
		displayData();
	}

	/**
	 * Set up Gui 
	 */
	public void displayGui() {		
		setSize(378,196);
		// The limit of 7 matches the field's 7-column width.
		aparNameTextField_.setLimit(7);
		aparNameTextField_.setEditable(false);
		oldTextField_.setLimit(31);
		oldTextField_.setEditable(false);

		int gridy = 0;
		Layout.constrain( assignOwnerPanel_, aparNameLabel_, 0, gridy, 
									   1, 1, 5, 5, 5, 5 );
		// The post-increment advances gridy, so the rows are name 0, old owner 1 and new owner 2.
		Layout.constrain( assignOwnerPanel_, aparNameTextField_, 1, gridy++, 
									   1, 1, 5, 5, 5, 5 );	
	    Layout.constrain( assignOwnerPanel_, oldLabel_, 0, gridy, 
									   1, 1, 5, 5, 5, 5 );
		Layout.constrain( assignOwnerPanel_, oldTextField_, 1, gridy++, 
									   1, 1, 5, 5, 5, 5 );
		Layout.constrain( assignOwnerPanel_, newLabel_, 0, gridy, 
									   1, 1, 5, 5, 5, 5 );
		Layout.constrain( assignOwnerPanel_, AwtGuiFactory.markRequired(newComboBox_), 
				1, gridy,  1, 1, 5, 5, 5, 5 );							   
		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);
		setInfoPanel(assignOwnerPanel_);
		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);		
	}
	
	/**
	 *  Display the apar data using the aparData_ ojbect
	 */
	public void displayData() {
		if ( aparData_ == null ) return;
		 
		//	Set to aparNameTextField_ name
		aparNameTextField_.setText(aparData_.getName());
							 		
		// Set to old owner, not editable
		if (!aparData_.getOwner().trim().equals("")) {
		   oldTextField_.setText(aparData_.getOwner());
		}

		/*put list of users in combo box*/
		try {
			// Clearing first keeps a repeated call from listing users twice.
			newComboBox_.removeAllElements();
			Array serviceUsers = ServiceAdminManager.getAllUsers();
			BpsUserData user;
			for (ArrayIterator iter = serviceUsers.begin(); iter.hasMoreElements();) {
				user = (BpsUserData) iter.nextElement();
				// Users whose isServiceUser is false are skipped, so only service users can be
				// chosen.
				if (user.isServiceUser()) newComboBox_.add(user.getUserID());
			}
			newComboBox_.sortElements();
		} catch (Exception e) {
			MessageBox.showMessage(parent_,"Error",1,
			                       13,"Could not retrieve service users."); 
			return;
		}
	}

	/** Handle the buttons at the bottom
	 * @param ae an ActionEvent object for the button 
	 */
	public void actionPerformed ( final ActionEvent ae ) {
		ThreadPool.performWork( new Runnable() {
			public void run() {
			    // busy cursor while the action runs
			    getCursorControl().set(CursorControl.WAIT);		
			    try {
			    // Set only after changeAparOwner returns, and read in the finally block to decide
			    // whether to show the success message.
			    boolean changeSuccessful = false;
			    String cmdString = ae.getActionCommand();
			    // Inside the Runnable, this refers to the Runnable and not to the dialog.
			    GeneralUtil.println(this, cmdString);
				if (ae.getSource()==getOKButton())	// OK button
				{
			        GeneralUtil.println(this, "OK Button clicked");
					if (detailPanel_ == null)				 
				    {							    	    		    		    
				    	MessageBox.showMessage(getParentFrame(),"Apar Panel is not setup correctly",1, 13, "Dialog Search Apar cannot complete because of"+
				                      "apar_ is null. ");				    				    			    		    
				    }
					else if(!newComboBox_.isValidData()) {
						MessageBox.showMessage(getParentFrame(),"Invalid Data",1,13,
										"Invalid BPS user. Please select a valid user.");	    							
					}
				    else
				    {	
				        AparData aparData = detailPanel_.getAparData();
				    	String oldOwner = aparData.getOwner();
				    	// Changes the object returned by the detail panel directly, which is why
				    	// the catch block puts oldOwner back.
				    	aparData.setOwner(newComboBox_.getSelectedItem());
				        // Stamps the request with the ID of the logged-in BPS user.
				        aparData.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
				        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();
				    	
				        try{				            
				            guiServer.changeAparOwner(aparData);
				            changeSuccessful = true;
				    	 }catch ( Exception e ) {
				    	     // Missing authority gets a warning, any other exception gets the
				    	     // error dialog with details, and both cases restore the owner.
				    	     if ( e instanceof NoAuthorityException ) {
				    	         MessageBox.showMessage(getParentFrame(),"Warning",1,
		                             11,"The user does not have authority to perform this action.");
				    	     }
				    	     else {
				    	         MessageBox.showErrorMessage(getParentFrame(),"Action failed!,  Please check details for further information", e);
				    	     }
				    	     aparData.setOwner(oldOwner);
				    	}
				    	finally{
				            // refresh the selected APAR and close the dialog
				            AparPanel parent = ((ServiceGuiFrame)getParentFrame()).getAparPanel();
				    		AparHandler ah =  parent.getHandler(); 
				    		// A null handler skips the refresh, but the dialog is still closed.
				    		if (ah != null) ah.refreshSelectedItem();
			                // The dialog is disposed before the success message, so that message
			                // appears after the dialog has closed.
			                DialogChangeOwner.this.dispose();	
				            if (changeSuccessful) {
			                  MessageBox.showMessage(getParentFrame(),"Information",1,
                        		                    12, "Change APAR Owner in BPS (and assign APAR) request is successfully submitted.");			            
				            }
				    	 }
				    } 						        
		        } // end of if ok
		        else if (ae.getSource()==getCancelButton())	
		        {	
				    DialogChangeOwner.this.dispose();	 
		        }
		        else if (ae.getSource() == getHelpButton()) {
					ServiceGuiFrame.showHelp( "Changing an APAR Owner" );
					   
				}	
			    }
				finally{		
					// The cursor is reset here on every path, including the early validation
					// messages.
					getCursorControl().set(CursorControl.READY);
				}		 				
			}
	 });	
  }
  
  public void getAparData(){
  	// Despite its name this returns nothing; it fills aparData_ and leaves it null when there is
  	// no detail panel.
  	if (detailPanel_ == null) return;	  		
	aparData_ = detailPanel_.getAparData();
  	
  }
	
	/**
	 *  Main line for testing
	 */
	public static void main ( String args[] ) {
		// The test dialog has no detail panel, so OK only reports that the panel is not set up.
		Frame a = new Frame();
		DialogChangeOwner b = new DialogChangeOwner(a, "Test Search APAR");		
		b.setVisible( true );
	}
}
