/*
 * Shows an APAR's current notifier email address read-only and sends a new address entered by the
 * user to the service GUI server. The three-argument constructor caches the APAR data from the
 * detail panel, builds the form and then fills in the old address; the two-argument constructor
 * only builds the form. OK is handled on a thread-pool worker: it rejects a blank new address,
 * writes the new notifier and user ID into the object returned by the detail panel, submits it,
 * and puts the old notifier back if the call throws. Once a submit has been attempted, the
 * selected APAR is refreshed and the dialog closes, whether the call succeeded or failed.
 */
package com.ibm.sdwb.bps.client.serviceGui;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
  <p> Class <code>DialogChangeEmail</code> represents a dialog box which contains 
  	two labels, two text fields, and three buttons. It is used 
        to modify the notify email address of an APAR  <br>  
                
 */
public class DialogChangeEmail extends PW
                       implements ActionListener      
{
	protected Label oldLabel_;
	protected Label newLabel_;
	protected BpsTextField  oldTextField_;
	protected BpsTextField  newTextField_;
	protected Panel chgEmailPanel_;
	/**
	 * Null when the two-argument constructor is used; OK then shows a setup message and submits
	 * nothing.
	 */
	protected AparDetailPanel detailPanel_;
	/**
	 * Cached at construction and used only to fill the read-only field; the OK handler fetches the
	 * data from detailPanel_ again.
	 */
	protected AparData aparData_;
        String nl = "\n";

	
	/**
	 * Used by main: with no panel, displayData is not called and the old address field stays
	 * empty.
	 */
	public DialogChangeEmail (Frame parent, String title) {		
		super(parent, title);
		oldLabel_ = new Label("Email Address");
		newLabel_ = new Label("New Email Address");
		oldTextField_ = new BpsTextField(30);
		newTextField_ = new BpsTextField(30);
		chgEmailPanel_ = new Panel(new GridBagLayout());			
		displayGui();			
	}
		
	public DialogChangeEmail (Frame parent, String title, AparDetailPanel panel) {
		super(parent, title);
		oldLabel_ = new Label("Email Address");
		newLabel_ = new Label("New Email Address");
		oldTextField_ = new BpsTextField(30);
		newTextField_ = new BpsTextField(30);
		chgEmailPanel_ = new Panel(new GridBagLayout());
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

		// The current address is shown only for reference; the OK handler reads only the new
		// field.
		oldTextField_.setEditable(false);
		int gridy = 0;
		Layout.constrain( chgEmailPanel_, oldLabel_, 0, gridy, 
									   1, 1, 5, 5, 5, 5 );
		// The post-increment places this field in row 0 and moves the new-address widgets down to
		// row 1.
		Layout.constrain( chgEmailPanel_, oldTextField_, 1, gridy++, 
									   1, 1, 5, 5, 5, 5 );
		Layout.constrain( chgEmailPanel_, newLabel_, 0, gridy, 
									   1, 1, 5, 5, 5, 5 );
		Layout.constrain( chgEmailPanel_, AwtGuiFactory.markRequired(newTextField_), 
				1, gridy,  1, 1, 5, 5, 5, 5 );							   
		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);
		setInfoPanel(chgEmailPanel_);
		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);		
	}
	
	/**
	 *  Display Change Email Dialog
	 */
	public void displayData() {
		
		// Without APAR data the old address field is left blank.
		if ( aparData_ == null ) return;
		 
		// Set to old email, not editable
		oldTextField_.setText(aparData_.getNotifier());		 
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
				if (ae.getSource()==getOKButton())	
				{
			        // Inside the Runnable, this refers to the Runnable and not to the dialog.
			        GeneralUtil.println(this, "OK Button clicked");
					if (detailPanel_ == null)				 
				    {							    	    		    		    
				    	MessageBox.showMessage(getParentFrame(),"Apar Panel is not setup correctly",1, 13, "Dialog Change Email Apar complete because of"+
				                      "apar data is null. ");				    				    			    		    
				    }
				    else
				    {	
				        // An empty or whitespace-only address is rejected; the return still passes
				        // through the outer finally, so the cursor is reset and the dialog stays
				        // open.
				        if (newTextField_.getText().trim().length() == 0) {
				            MessageBox.showMessage(getParentFrame(),"Missing Input",1, 13, "New Email Address is required.");
				            return;
				        }
				        AparData aparData = detailPanel_.getAparData();						    	
				        String oldNotifier = aparData.getNotifier();
				        // The untrimmed text is stored, so leading or trailing spaces in the field
				        // are kept.
				        aparData.setNotifier(newTextField_.getText());
				        // Stamps the request with the ID of the logged-in BPS user.
				        aparData.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
				        try{				            
				            ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();	   				    	
				            guiServer.changeNotifyEmail(aparData);
						    MessageBox.showMessage(getParentFrame(),"Information",1,
                        		                    12,"Change notify email address successfully submitted.");
				        
				    	 }catch ( Exception e ) {
				    	     // Restores the previous notifier on the same object so it does not
				    	     // keep an address the server rejected.
				    	     aparData.setNotifier(oldNotifier);
				    	     MessageBox.showErrorMessage(getParentFrame(),"Action failed!,  Please check details for further information", e);
				    		}
				    	finally{				    		
				    		// The cast requires the parent frame to be a ServiceGuiFrame, which
				    		// holds for the dialogs launched with a detail panel; the main test
				    		// never reaches this point.
				    		AparPanel parent = ((ServiceGuiFrame)getParentFrame()).getAparPanel();
				    		AparHandler ah =  parent.getHandler(); 
				    		// A null handler skips the refresh, but the dialog is still closed.
				    		if (ah != null) ah.refreshSelectedItem();
                            // The qualified this is needed because a bare this here would be the
                            // anonymous Runnable.
                            DialogChangeEmail.this.dispose();   
				    	 }
				    } 						        
		        } // end of if ok
		        else if (ae.getSource()==getCancelButton())	
		        {			     		     
								    			    
				    DialogChangeEmail.this.dispose();	 						    		
		        }
		        else if (ae.getSource() == getHelpButton()) {
					ServiceGuiFrame.showHelp( "Modify Notifier Email" );
					   
				}	
				}
				finally{		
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
		DialogChangeEmail b = new DialogChangeEmail(a, "Test Change email of APAR");		
		b.setVisible( true );
	}
}
