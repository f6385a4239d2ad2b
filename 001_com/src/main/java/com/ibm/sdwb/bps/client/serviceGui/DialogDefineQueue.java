/*
 * A dialog for creating a new service queue or editing an existing one, with fields for name,
 * center, country and a PSAR flag. The constructors set the mode and the QueueData, then fill the
 * fields from it through displayData, which needs the fields that displayGui creates to exist
 * already. Button presses go to actionPerformed, which runs on a thread-pool thread and sends OK
 * and Apply to doTask. doTask checks the input with isDataValid, then creates or updates the queue
 * through ServiceAdminManager, and the owning SaQueuesPanel is refreshed afterwards.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Displays the GUI for the define Queue.
 *
 */

public class DialogDefineQueue extends DialogPW implements ActionListener{

  Panel centrePanel;
  Panel buttonsPanel;

  Label nameLabel;
  BpsTextField nameTextField;

  Label centerLabel;
  BpsTextField centerTextField;

  Label countryLabel;
  BpsTextField countryTextField;

  Checkbox psarCheckbox;


  // Modes....

  public static final int EDIT   = 1;
  public static final int DEFINE = 2;

  /**
   * Starts as DEFINE; the constructor then narrows it to EDIT or DEFINE, and doTask, the help
   * choice and displayData all branch on it.
   */
  protected int mode_ = DEFINE;

  /**the business object*/
  protected QueueData queueData_ = new QueueData();

  /**
   * Optional owning list panel, refreshed after OK or Apply; it stays null when the four-argument
   * constructor is used.
   */
  protected SaQueuesPanel  parentPanel_;

  /**
   * Constructs a Dialog from the parent frame
   * @param parent The parent frame
   * @param title The title of this Dialog Box
   * @param mode EDIT or DEFINE
   */
  public DialogDefineQueue( Frame parent, 
			    String title, 
			    int mode ) {

    super(parent, title);

    mode_ = mode;

    // Any other value falls back to DEFINE, so a mode of 3 behaves as a define dialog and the help
    // branches always find a match.
    if ( (mode_ != EDIT) && (mode_ != DEFINE) )      
      mode_ = DEFINE;
  }
 
  /**
   * Constructs a Dialog from the parent frame
   * @param parent The parent frame
   * @param title The title of this Dialog Box
   */
  public DialogDefineQueue( Frame parent, 
			    String title, 
			    int mode, 
			    QueueData queueData ){
    

     this (parent, 
	   title, 
	   mode);

    // A null QueueData is replaced by an empty one, so displayData and EDIT-mode updates never
    // dereference null.
    if(queueData == null)
      queueData_ = new QueueData();
    else
      queueData_ = queueData;

    displayData();
  }

  /**
   * Constructs a Dialog from the parent frame
   * @param parent The parent frame
   * @param title The title of this Dialog Box
   */
  public DialogDefineQueue( Frame parent, 
			    String title, 
			    int mode, 
			    QueueData queueData,
			    SaQueuesPanel parentPanel){
    

     this (parent, 
	   title, 
	   mode, 
	   queueData);

     // It is assigned only after the chained constructor has already shown the data, so nothing
     // during construction can refresh the panel.
     parentPanel_ = parentPanel;

  }

  public void displayGui() {
    // Create the panel which will have the input fields
    centrePanel = new Panel();
    centrePanel.setLayout( new GridBagLayout() );

    nameLabel = new Label( "Name" );
    nameTextField = new BpsTextField(6,1);
    nameTextField.setLimit(6);

    centerLabel = new Label( "Center" );
    centerTextField = new BpsTextField(3,1);
    centerTextField.setLimit(3);

    countryLabel = new Label( "Country" );
    countryTextField = new BpsTextField(3,2);
    countryTextField.setLimit(3);

    psarCheckbox = new Checkbox( "PSAR Enabled" );

    // Each field pair takes one row: name on row 0, center on row 1, country on row 2, and the
    // checkbox on row 3 spanning two columns.
    int gridy = 0;
    
    Layout.constrain(centrePanel, nameLabel, 0, gridy, 1, 1);
    Layout.constrain(centrePanel, 
		     AwtGuiFactory.markRequired(nameTextField), 
		     1, gridy, 2, 1);
    gridy ++;

    Layout.constrain(centrePanel, centerLabel, 0, gridy, 1, 1);
    Layout.constrain(centrePanel, 
		     AwtGuiFactory.markRequired(centerTextField), 
		     1, gridy, 2, 1);
    gridy ++;
    
    Layout.constrain(centrePanel, countryLabel, 0, gridy,1, 1);
    Layout.constrain(centrePanel, 
		     AwtGuiFactory.markRequired(countryTextField),
		     1, gridy, 2, 1);  	 
    gridy ++;
    
    Layout.constrain(centrePanel, psarCheckbox, 0, gridy, 2, 1); 
    
    gridy ++;
    
    // set properties for the buttons panel
    setOkButtonReq(true);
    setApplyButtonReq(true);
    setHelpButtonReq(true);
    
    setInfoPanel(centrePanel);
    
    // All four buttons share this listener, which tells them apart by their action command string.
    okButton_.addActionListener(this);
    cancelButton_.addActionListener(this);
    applyButton_.addActionListener(this);
    helpButton_.addActionListener(this);
    
    setTitle( "Define Queue Dialog");
    // Handle window closing --> hide the dialog
    SymWindow aSymWindow = new SymWindow(this);
    // Closing the window only hides the dialog through Dialog1_WindowClosing, while the Cancel
    // button disposes it.
    this.addWindowListener(aSymWindow);
  }

  /**
   * Hides the dialog when its window is closed.
   */
  static class SymWindow extends WindowAdapter {

    private final DialogDefineQueue dialog;
    
    SymWindow(DialogDefineQueue dialog) {
      this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event) {
      
      Object object = event.getSource();
      // The event is handled only when it comes from the dialog this adapter was built for.
      if(object == dialog)
	dialog.Dialog1_WindowClosing(event);
    }
  }

  /**
   * Closes this Dialog Box.
   */
  void Dialog1_WindowClosing(WindowEvent event) {

    // to do: add code to check if user needs to save data

    setVisible(false);
  }


  /**
   * Enables or disables the components in this Dialog Box
   * @param aBoolean The new setting for component Enabled
   */
  void setPart1Enabled(boolean aBoolean) {

    nameLabel.setEnabled(aBoolean);
    nameTextField.setEnabled(aBoolean);

    centerLabel.setEnabled(aBoolean);
    centerTextField.setEnabled(aBoolean);

    countryLabel.setEnabled(aBoolean);
    countryTextField.setEnabled(aBoolean);

    psarCheckbox.setEnabled(aBoolean);
  }
  
  public void actionPerformed( ActionEvent e ) {

    // The work runs on a pool thread, and the finally resets the cursor to READY even if doTask or
    // the help display throws.
    ThreadPool.performWork( new Runnable() {
      public void run() {
	
	getCursorControl().set(CursorControl.WAIT);
	try {    
	  
	  String cmdString = e.getActionCommand();
	  if (cmdString.equals("OK")  ) {
	    GeneralUtil.println(this, "OK is pushed");
	    doTask("OK");
	    // The refresh runs after both OK and Apply, whether or not doTask saved anything, because
	    // doTask reports failure only through message boxes.
	    if(parentPanel_ != null){

	      parentPanel_.refresh();
	    }
	    
	  }else  if (cmdString.equals("Apply") ) {
	    GeneralUtil.println(this, "APPLY is pushed");	
	    doTask("Apply");
	    if(parentPanel_ != null){
	      parentPanel_.refresh();
	    }
	    
	  }else  if (cmdString.equals("Cancel") ) {
	    GeneralUtil.println(this, "CANCEL is pushed");
	    closeHelp();
	    dispose();
	    
	  }else  if (cmdString.equals("Help")  && mode_ == DEFINE) {
	    
	    ServiceGuiFrame.showHelp("Defining a Queue");
	    
	  }else  if (cmdString.equals("Help")  && mode_ == EDIT) {
	    
	    ServiceGuiFrame.showHelp("Editing a Queue");
	  }

	} finally {
	  getCursorControl().set(CursorControl.READY);
	}
      }
    });
  }
  
  /**
   * Does nothing.
   */
  public static void main( String args[] ) {
  }

  /**
   * Processes an "OK", "Apply" and "Cancel" action
   */
  public void doTask(String taskType) {

    if (taskType.equals("Cancel")) {
      disposePW();
    }

    boolean success = false;

    if (isDataValid()){

      try {

	String name = nameTextField.getText().trim() ;
	String center = centerTextField.getText().trim();
	String  country = countryTextField.getText().trim();

	// DEFINE builds a fresh QueueData from the fields and ignores queueData_; EDIT writes the
	// fields into the object that was passed in.
	if (mode_ == DEFINE){
	  QueueData queueData = new QueueData();
	  queueData.setName(name);
	  queueData.setCenter(center);
	  queueData.setCountry(country);
	  queueData.setPsarEnabled(psarCheckbox.getState());
	  	
	
	  ServiceAdminManager.createQueue(queueData);

	}else if (mode_ == EDIT){
	  queueData_.setName(name);
	  queueData_.setCenter(center);
	  queueData_.setCountry(country);
	  queueData_.setPsarEnabled(psarCheckbox.getState());

	  // The owner and monitor lists are cleared on the object before it is sent to updateQueue.
	  queueData_.setOwnerList(null);
	  queueData_.setMonitorList(null);

	  ServiceAdminManager.updateQueue(queueData_);
	}
	
	// Only OK closes the dialog after a successful save; Apply leaves it open, and an exception
	// shows an error box and also keeps it open.
	if (taskType.equals("OK"))
	  disposePW();

      }catch (Exception oe){
	// show the error on the present window
	MessageBox.showErrorMessage(parent_, "Other Exception ",
				    oe.getMessage(),
				    oe);
      }
    }
    return;
  }

  protected boolean isDataValid(){
    
    boolean isValid = true;
    
    StringBuffer message = new StringBuffer("");
    
    // Every check runs, so all problems are listed in one message box; for example, a blank name
    // and country "12" produce two lines.
    if (nameTextField.getText().trim().length()==0 ) { 
			
      message.append("Queue name  is required");
      message.append("\n");
      isValid = false;
    }

    // The trimmed text must be exactly three characters long, so "12" and "1234" are both
    // rejected.
    if (countryTextField.getText().trim().length() != 3 ) { 
			
      message.append("Enter a valid 3 digit Country Code  ");
      message.append("\n");
      isValid = false;
    }

    if (centerTextField.getText().trim().length() != 3 ) { 
			
      message.append("Enter a valid 3 digit Center id  ");
      message.append("\n");
      isValid = false;
    }


    if (!isValid) {
      
      MessageBox.showErrorMessage(parent_, "Invalid Data",
			     message.toString(),
			     null);
    }

    GeneralUtil.println(this,"isValid="+isValid);    
    return isValid;
  }


  /**
   * Displays the data for this Dialog Box
   */
  protected void  displayData(){
    if (queueData_ != null) {
      nameTextField.setText(queueData_.getName());
      countryTextField.setText(queueData_.getCountry());
      centerTextField.setText(queueData_.getCenter());
      psarCheckbox.setState(queueData_.getPsarEnabled());	
      // In EDIT mode the name, country and center become read-only, and only the PSAR checkbox can
      // still change.
      if (mode_ == EDIT) {
	nameTextField.setEditable(false);
	countryTextField.setEditable(false);
	centerTextField.setEditable(false);	
      }
    }
  }
}
