/*
 * Lets the user pick a Retain component and one of its releases. Both lists come from the service
 * GUI server. The constructor builds the widgets, loads the components, selects the first one and
 * loads that component's releases. Choosing another component reloads the release list and blanks
 * the combo box text. OK closes the dialog only when the checks in isValidData pass.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Choice;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

public class DialogCompRelSelect extends PW implements ActionListener,ItemListener {

  // Gui data members 
  protected Panel centrePanel_ ;
  protected Label componentLabel_ ;
  protected Choice componentChoice_ ;
  protected Label releaseLabel_ ;
  protected ComboBox releaseComboBox_ ;

  
  int taskType_ = -1;

 
  public DialogCompRelSelect(ServiceGuiFrame parent, String title, int task) {
	  super (parent, title);
	  taskType_ = task;
	  displayGui();	  
      displayData();
  }

 
  public void displayGui() {
    
    // The widgets are created here rather than in field initializers, so they exist only after
    // displayGui has run.
    centrePanel_ = new Panel(new GridBagLayout());
    
    componentLabel_ = new Label ("Component");
    componentChoice_ = new Choice();
    // The item listener is registered before the list is filled. From then on, every later
    // selection change reloads the releases.
    componentChoice_.addItemListener(this);
    
    releaseLabel_ = new Label ("Release" );
    // The parent frame is passed to the combo box.
    releaseComboBox_ = new ComboBox("Release", 15,parent_);
 
    Layout.constrain( centrePanel_, componentLabel_,      0, 0, 1, 1 );
    Layout.constrain( centrePanel_, componentChoice_,     1, 0, 1, 1, 6, 10, 6, 6 );
    Layout.constrain( centrePanel_, releaseLabel_,        0, 1, 1, 1 );
    Layout.constrain( centrePanel_, releaseComboBox_,     1, 1, 1, 1);
    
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
    	        
  }
  
  
 
  public void displayData() {
  	
	getListOfRetainComponent();
	// Selecting index 0 on an empty Choice would throw, so the call is guarded. With no
	// components, the release lookup below gets the Choice's null selection.
	if ( componentChoice_.getItemCount() > 0 ) {
	  componentChoice_.select(0);
	}
    getListOfRetainRelease();
    
  }
   
    
  public void getListOfRetainComponent () {
  	  
    try {
      // Names are trimmed before display. If the call or any cast fails, an error box is shown and
      // any names already added stay in the list.
      Array retCompArray = ServerHandler.getServiceGuiServer().listRetainComponents ();
      for (Enumeration iter = retCompArray.elements(); iter.hasMoreElements();  ) {
        componentChoice_.add(((ComponentData)iter.nextElement()).getName().trim());
      }
      	  
    } catch (Exception e) {
      MessageBox.showErrorMessage(parent_, "Error", e);	  
    }
  
  }


    
  public void actionPerformed (final ActionEvent e) {
  	
  	// Button work runs on a pool thread; the cursor is reset to READY in finally even if validation
  	// throws.
  	ThreadPool.performWork (new Runnable() {
	  public void run() {
	
	    getCursorControl().set(CursorControl.WAIT);
	    try {
	      Object src = e.getSource();
	      // OK closes only on valid data. On invalid data the warning from isValidData is shown
	      // and the dialog stays open.
	      if (e.getSource() == getOKButton ()) { 
	        if ( isValidData() )  {  
	          dispose();
	        } 	      
	      }      	      	      
	      else if (src  == getHelpButton()) {	
	        ServiceGuiFrame.showHelp("Attach Track to Comp/Rel");
	      } 
	      else if (src  == getCancelButton()) {
	        dispose();
	      }
	    }
	    finally {
	      getCursorControl().set(CursorControl.READY);
	    }	  
	  }  
	
	});

  }


  public boolean isValidData () {
  
    // The checks run in order, and the first one that fails shows its own message and returns
    // false. Empty lists are checked before the typed release text, and that text is checked
    // before the combo box's own check.
    if ( componentChoice_.getItemCount() <= 0 )  {
	  MessageBox.showMessage( parent_, "Invalid Data", 1, 
	                           13, "Retain Component is empty. Retain component may \nnot be configured. ");
      return false;
    }	
    
    if ( releaseComboBox_.getItemCount() <= 0 )  {
	  MessageBox.showMessage( parent_, "Invalid Data", 1, 
	                           13, "Retain release is empty. Retain release may \nnot be configured. ");
      return false;
    }	
    
    // This catches a release that is blank or only spaces, even when the list has entries.
    if ( releaseComboBox_.getSelectedItem().trim().equals("") ) { 
      MessageBox.showMessage( parent_, "Invalid Data", 1, 
                             13, "Retain Release is empty, Please enter valid \ndata or select a valid one. ");
      return false;
    }    

    
    if ( !releaseComboBox_.isValidData() ) {
      MessageBox.showMessage( parent_, "Invalid Data", 1, 
                             13, "Retain Release is invalid, Please enter valid \ndata or select a valid one. ");
      return false;
    }

  
    return true; 
  
  }

  


  public void itemStateChanged ( ItemEvent e ) {
	
	// Unlike the button handler, this reload runs on the event thread, so the wait cursor covers a
	// blocking server call.
	setCursor(GuiConstants.WAIT_CURSOR);  
    getListOfRetainRelease();
    // The text is blanked so that a release typed for the old component is not kept.
    releaseComboBox_.setBlankTextField();
    setCursor(GuiConstants.DEFAULT_CURSOR);  
  
  }


   
  public void getListOfRetainRelease () {
  	  
    try {
      Array retRelArray = 
            ServerHandler.getServiceGuiServer().listRetainReleasesForComponent(componentChoice_.getSelectedItem());
      GeneralUtil.println(this,"relRelArray size="+retRelArray.size());
      // The old entries are cleared only after the server call has returned. If that call throws,
      // the previous release list stays as it was.
      releaseComboBox_.removeAllElements();
      for (Enumeration iter = retRelArray.elements(); iter.hasMoreElements(); ) {
      	ReleaseData rd = (ReleaseData)iter.nextElement();
        releaseComboBox_.add(rd.getName().trim());
      }
      	  
    } catch (Exception e) {
      MessageBox.showErrorMessage(parent_, "Error", e );	  
    }
  
  }

  
  
}
