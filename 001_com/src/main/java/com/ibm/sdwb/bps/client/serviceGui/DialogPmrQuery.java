/*
 * A modal-style form that collects a PMR number, branch and country, plus an APAR name and
 * customer details for some tasks, and submits one of four PMR tasks to the server. The type code
 * given to the constructor decides three things: which layout displayGui builds, which fields
 * displayData prefills from AparData or CallData, and which task the OK button runs. Every
 * constructor first builds the layout through this(...), and only then stores the data object and
 * fills the fields. Button presses are handled on a pool thread. Each task checks the input with
 * isDataValid, builds a PmrView from the trimmed PMR, branch and country, calls the server, then
 * reports by message box and closes on success.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.gui.StatusBar;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The type codes 2 to 5 select the layout, the prefill and the OK action. Any other value leaves
 * the centre panel empty, and OK and Help then do nothing.
 */
public class DialogPmrQuery extends PW implements ActionListener  
{
	public static final int APAR_ATTATCH_PMR_TO_APARIP = 2;
	public static final int APAR_ORIGINATE_PMR = 3;
	public static final int CALLMGMT_ATTATCH_PMR_TO_APARIP = 4;
	public static final int CALLMGMT_CONNECT_PMR_TO_LOST_CALL = 5;

	/**
	 * Filled with label and field pairs by exactly one of displayGui_1, _2 or _3, then installed
	 * as the dialog body by setInfoPanel.
	 */
	protected Panel centrePanel_     = new Panel(new GridBagLayout());
	
	protected Label pmrLabel_        = new Label("PMR Number");
	protected Label countryLabel_    = new Label("Country");
	protected Label branchLabel_     = new Label("Branch");
	protected Label customerIdLabel_ = new Label("Customer");
	protected Label contactUserIdLabel_ = new Label("Contact Name");
	protected Label aparNameLabel_		= new Label("APAR Name");
	protected Label areaLabel_		= new Label("Area");
	
	/**
	 * Each column width matches the character limit that displayGui sets, so the PMR field holds 5
	 * characters and the contact field 16.
	 */
	protected BpsTextField pmrTextField_        = new BpsTextField(5);
	protected BpsTextField countryTextField_    = new BpsTextField(3);
	protected BpsTextField branchTextField_     = new BpsTextField(3);
	protected BpsTextField aparNameTextField_	= new BpsTextField(7);
	protected BpsTextField customerIdTextField_ = new BpsTextField(7); 
	protected BpsTextField contactUserIdTextField_ = new BpsTextField(16);
	protected BpsTextField areaTextField_       = new BpsTextField(2);
	protected Checkbox customerRepCheckbox_     = new Checkbox("Customer Representative");

	/**
	 * Set before displayGui runs, because every layout, prefill, validation and OK branch switches
	 * on it.
	 */
	protected int taskType_;
	/**
	 * Only the lost-call task reads this; the other constructors leave it null.
	 */
	protected StatusBar statusBar_;
	protected AparData  aparData_;
	protected CallData	callData_;

	public DialogPmrQuery(Frame parent, String title, int type)
	{
		super(parent, title);
		taskType_ = type;
		displayGui();
	}
	
	/**
	 * aparData is dereferenced at once to stamp the current user ID, so it must not be null.
	 */
	public DialogPmrQuery(Frame parent, String title, int type, AparData aparData)
	{				
		this(parent, title, type);

		GeneralUtil.println(this, "DialogPmrQuery() is invoked.");
		aparData_ = aparData;
		aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());

		// Runs after the delegated constructor has already laid out the fields, so the prefill
		// writes into fields that are on screen.
		displayData();
	}

	public DialogPmrQuery(Frame parent, String title, int type, CallData callData)
	{				
		this(parent, title, type);

		GeneralUtil.println(this, "DialogPmrQuery() is invoked.");
		// Unlike the APAR constructor, no user ID is stamped here; the call-management attach task
		// stamps it later on the APAR it looks up.
		callData_ = callData;

		displayData();
	}

	public DialogPmrQuery(Frame parent, String title, int type, StatusBar statusBar)
	{				
		this(parent, title, type);

		statusBar_ = statusBar;
	}
		
	public void displayGui()
	{
		
		// Set the Text Limit
		this.pmrTextField_.setLimit(5);
		this.countryTextField_.setLimit(3);
		this.branchTextField_.setLimit(3);
		this.aparNameTextField_.setLimit(7);
		this.customerIdTextField_.setLimit(7);
		this.contactUserIdTextField_.setLimit(16);
		this.areaTextField_.setLimit(2);
		
		// There is no default branch, so an unknown type adds no fields but still gets the OK,
		// Cancel and Help buttons below.
		switch (taskType_)
		{
			case APAR_ATTATCH_PMR_TO_APARIP:
			case CALLMGMT_ATTATCH_PMR_TO_APARIP:
				displayGui_2();
				break;		
			case APAR_ORIGINATE_PMR:
				displayGui_3();
				break;		
			case CALLMGMT_CONNECT_PMR_TO_LOST_CALL:
				displayGui_1();
				break;		
		}

		// These flags and the button fields used just after come from the superclass. The
		// listeners route all three buttons through actionPerformed.
		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);

		setInfoPanel(centrePanel_);
		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);

		// Closing the window discards the input without running any task.
		this.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent ev)	{
					DialogPmrQuery.this.dispose();
				}
			}
		);
	}
	
	public void displayGui_1()
	{
		// Fields : 1. PMR
		//   		2. Branch
		//          3. Country
		setSize(240, 180);
		Layout.constrain(centrePanel_, pmrLabel_, 0, 0, 1, 1, 
			20, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(pmrTextField_), 1, 0, 1, 1, 
			20, 5, 5, 5);
		Layout.constrain(centrePanel_, branchLabel_, 0, 1, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(branchTextField_), 1, 1, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, countryLabel_, 0, 2, 1, 1, 
			5, 5, 20, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(countryTextField_), 1, 2, 1, 1, 
			5, 5, 20, 5);
	}

	public void displayGui_2()
	{
		// Fields : 1. APAR name
		// 			2. PMR
		//  		3. Branch
		//          4. Country
		//			5. Customer
		// 			6. Contact Name
		//			7. Area
		//			8. Customer Representative Checkbox
		setSize(260, 320);
		// Rows are numbered with a running counter so that a row can be inserted without
		// renumbering the rest.
		int currentRow = 0;
		Layout.constrain(centrePanel_, aparNameLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, aparNameTextField_, 1, currentRow, 1, 1, 
			5, 5, 5, 5);

		if (taskType_ == APAR_ORIGINATE_PMR)
			aparNameTextField_.setEditable(false);
		currentRow++;

		Layout.constrain(centrePanel_, pmrLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(pmrTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;
		
		Layout.constrain(centrePanel_, branchLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(branchTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;
		
		Layout.constrain(centrePanel_, countryLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(countryTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);

		// disable the PMR, Country and Branch textFields if 
		// taskType is the call management attach task			
		if (taskType_ == CALLMGMT_ATTATCH_PMR_TO_APARIP)
		{
			pmrTextField_.setEditable(false);
			countryTextField_.setEditable(false);
			branchTextField_.setEditable(false);
			// Undoes the required marking applied to these three fields above, because the
			// call-management attach task takes them from the call and shows them read-only.
			AwtGuiFactory.markNotRequired(pmrTextField_);
			AwtGuiFactory.markNotRequired(countryTextField_);
			AwtGuiFactory.markNotRequired(branchTextField_);								
		}

		currentRow++;
		// The width is taken from the dialog bounds that setSize gave at the top of this method,
		// so a width of 260 yields a 259-pixel separator.
		Separator sep = new Separator(this.getBounds().width-1, 4);
		Layout.constrain(centrePanel_, sep, 0, currentRow, 2, 1, 1.0, 0.0,
			5, 5, 5, 5);
		currentRow++;
				
		Layout.constrain(centrePanel_, customerIdLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(customerIdTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;
				
		Layout.constrain(centrePanel_, contactUserIdLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(contactUserIdTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;

		Layout.constrain(centrePanel_, areaLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(areaTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;

		// Spans both grid columns, since the checkbox carries its own label.
		Layout.constrain(centrePanel_, customerRepCheckbox_, 0, currentRow, 2, 1,
			5, 5, 5, 5);				
							
	}
	
	/**
	 * Shows the APAR name and the three PMR identity fields; the APAR name becomes read-only
	 * because this layout serves only the originate task.
	 */
	public void displayGui_3()
	{
		// Fields : 1. APAR name
		// 			2. PMR
		//  		3. Branch
		//          4. Country
		int currentRow = 0;
		Layout.constrain(centrePanel_, aparNameLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, aparNameTextField_, 1, currentRow, 1, 1, 
			5, 5, 5, 5);

		if (taskType_ == APAR_ORIGINATE_PMR)
			aparNameTextField_.setEditable(false);
		currentRow++;

		Layout.constrain(centrePanel_, pmrLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(pmrTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;
		
		Layout.constrain(centrePanel_, branchLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(branchTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);
		currentRow++;
		
		Layout.constrain(centrePanel_, countryLabel_, 0, currentRow, 1, 1, 
			5, 5, 5, 5);
		Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(countryTextField_), 1, currentRow, 1, 1, 
			5, 5, 5, 5);

	}
		
	/**
	 * Prefills and locks fields for the task. The lost-call task has no case here, so its fields
	 * start empty.
	 */
	public void displayData()
	{
		GeneralUtil.println(this, "displayData is called");	
		switch (taskType_)
		{
			case APAR_ATTATCH_PMR_TO_APARIP:
				// Warns only when both data objects are null. The APAR name field is made
				// read-only in either outcome.
				if (aparData_ == null && callData_ == null) 
					MessageBox.showMessage(parent_, "WARNING", 1, 11, 
                        "Program Internal Error. Internal data is null." +
						"Please contact programmer on it.");
				else
					displayAparName();
				// disable the APAR Name textField
				aparNameTextField_.setEditable(false);
				break;
			case APAR_ORIGINATE_PMR:
				GeneralUtil.println(this, "type =" + taskType_);
				if (aparData_ == null && callData_ == null) 
				{
					MessageBox.showMessage(parent_, "WARNING", 1, 11, 
                        "Program Internal Error. Internal data is null." +
						"Please contact programmer on it.");
					break;
				}
				// For this task the PMR fields come from aparData_. The PMR number is selected so
				// that typing replaces it.
				displayAparName();
				displayPmrData();
				pmrTextField_.selectAll();
				break;
			case CALLMGMT_ATTATCH_PMR_TO_APARIP:
				GeneralUtil.println(this, "type =" + taskType_);
				if (aparData_ == null && callData_ == null) 
					MessageBox.showMessage(parent_, "WARNING", 1, 11, 
                        "Program Internal Error. Internal data is null." +
						"Please contact programmer on it.");
				else
				{
					displayAparName();
					displayPmrData();
					displayCallData();
					aparNameTextField_.selectAll();
				}
				// These editability settings apply even after the null-data warning, so the form
				// stays usable for manual entry.
				aparNameTextField_.setEditable(true);
				pmrTextField_.setEditable(false);
				countryTextField_.setEditable(false);
				branchTextField_.setEditable(false);
				customerIdTextField_.setEditable(true);
				contactUserIdTextField_.setEditable(true);
				areaTextField_.setEditable(true);
				customerRepCheckbox_.setEnabled(true);
				break;
		}
	}
	
	protected void displayPmrData()
	{
		// When both data objects are set, aparData_ takes precedence over the call's PMR view.
		if (aparData_ == null && callData_ == null) return;
		if (aparData_ != null)
		{
			pmrTextField_.setText(aparData_.getPmrNumber());
			countryTextField_.setText(aparData_.getCountryCode());
			branchTextField_.setText(aparData_.getBranch());	
		}
		else if (callData_ != null)
		{
			// The call must carry a PmrView, since it is dereferenced without a check.
			PmrView pv = callData_.getPmrView();

			pmrTextField_.setText(pv.getPmrNo());
			countryTextField_.setText(pv.getCountry());
			branchTextField_.setText(pv.getBranch());	
		}
	}
	
	protected void displayAparName()
	{
		if (aparData_ == null) return;
		aparNameTextField_.setText(aparData_.getName());
	}
	
	public void displayCallData()
	{
		if (callData_ == null) return;
		// Each value is trimmed before display, and a null value leaves its field unchanged.
		if(callData_.getCustomerNumber() != null)
			customerIdTextField_.setText(callData_.getCustomerNumber().trim());
		if(callData_.getContactName() != null)
			contactUserIdTextField_.setText(callData_.getContactName().trim());
		if(callData_.getPmrData() != null && callData_.getPmrData().getArea() != null)
		{
			// keep the area from its first digit on
			String text = callData_.getPmrData().getArea().trim();
			// For example, " AB12" trims to "AB12". The first digit is at index 2, so the field
			// shows "12". Text with no digit is shown whole after trimming.
			for ( int i = 0; i< text.length(); i++)
			{
				if (Character.isDigit(text.charAt(i)))
				{
					text = text.substring(i);
					break;
				}
			}
			this.areaTextField_.setText(text);
		}
	}

/**
     * The actionPerformed method in this class responds to the events detected on this Dialog box
     */
	public void actionPerformed(final ActionEvent e) 
	{
		// The task runs on a pool thread rather than the AWT event thread, so server calls do not
		// freeze the window. The finally block restores the ready cursor even if a task throws.
		ThreadPool.performWork(
			new Runnable()
			{
				public void run()
				{
					getCursorControl().set( CursorControl.WAIT );
					try
					{
						// Compares the event source by identity with the inherited buttons to
						// decide which action runs.
						if (e.getSource() == DialogPmrQuery.this.getOKButton())
						{
							// Only Actions for OK button
							switch (taskType_)
							{
								case APAR_ATTATCH_PMR_TO_APARIP:
								case CALLMGMT_ATTATCH_PMR_TO_APARIP: doTaskAttachPmrToAparIp(); break;		
								case APAR_ORIGINATE_PMR: doTaskOriginatePmr(); break;		
								case CALLMGMT_CONNECT_PMR_TO_LOST_CALL: doTaskConnectPmrToLostCall(); break;		
							}
						}
						else if (e.getSource() == DialogPmrQuery.this.getCancelButton())
							dispose();
						else if (e.getSource() == DialogPmrQuery.this.getHelpButton())
						{
							// The help topic is chosen by task type; both attach tasks share one
							// topic.
							if((taskType_ == APAR_ATTATCH_PMR_TO_APARIP) || (taskType_ == CALLMGMT_ATTATCH_PMR_TO_APARIP))
								ServiceGuiFrame.showHelp("Attaching a PMR to an APARs Interested Parties Page");
							else if(taskType_ == APAR_ORIGINATE_PMR)	
								ServiceGuiFrame.showHelp("Originating a PMR");
							else if(taskType_ == CALLMGMT_CONNECT_PMR_TO_LOST_CALL)	
								ServiceGuiFrame.showHelp("Connect to PMR for a Dispatched Call");
						}	
					}
					finally
					{
						getCursorControl().set( CursorControl.READY );
					}
				}
			}
		);
	}	

/**
   *This method is Attaching PMR to APAR Interested Parties Page
   */
	public void doTaskAttachPmrToAparIp()
	{	
		// If validation fails, the user has already seen a warning, and the dialog stays open for
		// correction.
		if (!isDataValid()) return;
		PmrView pv = new PmrView(pmrTextField_.getText().trim(), branchTextField_.getText().trim(), countryTextField_.getText().trim()); 
		CallData cdata = new CallData();
        cdata.setCustomerNumber(this.customerIdTextField_.getText().trim());
        cdata.setContactName(this.contactUserIdTextField_.getText().trim());		
		try 
		{
			// Area and checkbox values are passed as typed; only the PMR, branch, country,
			// customer and contact values are trimmed.
			if (taskType_ == APAR_ATTATCH_PMR_TO_APARIP)
				ServerHandler.getServiceGuiServer().addPmrToAparsIpPage(pv, cdata, this.areaTextField_.getText(), 
					this.customerRepCheckbox_.getState(), aparData_);
			else if (taskType_ == CALLMGMT_ATTATCH_PMR_TO_APARIP)
			{
				// Replaces aparData_ with the APAR found on the server under the upper-cased typed
				// name, then stamps the user ID before attaching.
				aparData_ = ServerHandler.getServiceGuiServer().viewApar(aparNameTextField_.getText().toUpperCase());
				aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
				ServerHandler.getServiceGuiServer().addPmrToAparsIpPage(pv, cdata, this.areaTextField_.getText(), 
					this.customerRepCheckbox_.getState(), aparData_);
			}
			else
				return;
			// Reached only after the server call returns normally, so the dialog closes only on
			// success.
			MessageBox.showMessage(parent_, "Information", 1, 
                12, 
				"Attach PMR to APAR IP Task is successfully submitted!");
			this.dispose();
		}
		catch(Exception e)
		{
			if (e instanceof NoAuthorityException)
			{
		        MessageBox.showMessage(parent_, "Warning", 1, 
                    11, "The user does not have authority to perform this action.");
			}
			else if (e instanceof NoAparFoundException)
			{
				// The dialog is closed before the not-found error is shown, so the user must
				// reopen it to try another APAR name.
				this.dispose();
				MessageBox.showErrorMessage(parent_, "Exception thrown",
					"Apar " + aparNameTextField_.getText().toUpperCase() +
					" was not found in Bps database",
					e);
			}
			else
				MessageBox.showErrorMessage(parent_, "Failed to Add PMR to APARs IP , see details:", e);
		}
		finally	
		{	  
			// Refreshes the selected APAR in the parent's APAR panel whether the attach succeeded
			// or failed, but only for the APAR-side task. parent_ must be a ServiceGuiFrame or the
			// cast throws.
			if(taskType_ == APAR_ATTATCH_PMR_TO_APARIP)
			{
				AparHandler handler = ((ServiceGuiFrame)parent_).getAparPanel().getHandler();
				if (handler != null) 
					handler.refreshSelectedItem();
			}
		}
	}
	
/**
   *This method is Originating PMR
   */
	public void doTaskOriginatePmr()
	{
		if (!isDataValid()) return;
		PmrView pv = new PmrView(pmrTextField_.getText().trim(),
			branchTextField_.getText().trim(), 
			countryTextField_.getText().trim()); 
		
		 try 
		 {
			 // The user data is passed together with the PMR view and the APAR given to the
			 // constructor.
			 ServerHandler.getServiceGuiServer().attachPmrToApar(ServerHandler.getBpsUserData(), pv, aparData_); 
			 MessageBox.showMessage(parent_, "Information", 1, 
                   12, 
				 "Originate PMR Task is successfully submitted!");
			 this.dispose();
		 }
		 catch(Exception e)
		 {
		 	if (e instanceof NoAuthorityException)
		 	{
		 		MessageBox.showMessage(parent_, "Warning", 1, 
                    11, "The user does not have authority to perform this action.");
		 	}
		 	else
		 		MessageBox.showErrorMessage(parent_, "Failed to Originate PMR , see details:", e);
		 }
		 finally	
		 {
			// Runs on success, failure and authority errors alike, so the APAR panel reflects
			// whatever the server recorded.
			AparHandler handler = ((ServiceGuiFrame)parent_).getAparPanel().getHandler();
			if (handler != null) 
				handler.refreshSelectedItem();
		 }
	}

/**
   *This method is Connect PMR to a Lost Call
   */
	public void doTaskConnectPmrToLostCall()
	{
		if (!isDataValid()) return;
		PmrView pv = new PmrView(pmrTextField_.getText().trim(),
			branchTextField_.getText().trim(), 
			countryTextField_.getText().trim()); 

		// The outcome is reported by the handler through the status bar. On failure the dialog
		// stays open with focus on the PMR number for another attempt.
		boolean isSuccess = DispatchedCallHandler.connectPmrToLostCall(pv, statusBar_);
		if (isSuccess)
			this.dispose();		
		else
			pmrTextField_.requestFocus();		
	}
	
/**
* To check the validation.
*/
	public boolean isDataValid()
	{
		// Every problem is collected and shown in one warning. For example, an empty PMR and a
		// branch of "999" produce "PMR is empty." and "Branch is invalid." on separate lines, and
		// the method returns false.
		StringBuffer errString = new StringBuffer();
		String nl = "\n";
		if (this.isBlank(pmrTextField_))
			errString.append("PMR is empty." + nl);
		else // check for PMR Number as 99999 which is not valid
		{
			// The all-nines PMR number is rejected even though it is not blank.
			if (pmrTextField_.getText().trim().equals("99999"))
				errString.append("PMR is invalid." + nl);
		}
		
		if (this.isBlank(countryTextField_))
			errString.append("Country is empty." + nl);
		if (this.isBlank(branchTextField_))
			errString.append("Branch is empty." + nl);
		else // check for Branch as 999 which is not valid
		{
			if (branchTextField_.getText().trim().equals("999"))
				errString.append("Branch is invalid." + nl);
		}
		
		// Customer, contact and area are required only for the APAR-side attach. The
		// call-management attach skips these checks even though its layout marks them required.
		if (taskType_ == APAR_ATTATCH_PMR_TO_APARIP)
		{
			if(this.isBlank(customerIdTextField_))
				errString.append("Customer is empty." + nl);
			if(this.isBlank(contactUserIdTextField_))
				errString.append("Contact Name is empty." + nl);
			if(this.isBlank(areaTextField_))
				errString.append("Area is empty." + nl);
		}
		
		if(errString.length() != 0)
		{
			MessageBox.showMessage(parent_, "Warning", 
				5, 
                11, 
                errString.toString());
        	return false;
		}
		else
			return true;
	}

/**
* To check whether a text field is blank or not.
*/	
	public boolean isBlank(TextField textField)
	{
		// Text that is only whitespace counts as blank.
		if(textField.getText().trim().equals(""))
			return true;
		return false;
	}	
}
