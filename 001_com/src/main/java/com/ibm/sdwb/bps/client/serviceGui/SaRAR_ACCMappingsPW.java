/*
 * A dialog that maps a family's library return answers to APAR closing codes, in one of two modes
 * fixed at construction. In define mode it fills a list with the family's return answers, minus a
 * fixed set of standard ones, and a choice of closing codes. OK or Apply then records the selected
 * pair on the family data and writes the family through ServiceAdminManager. In view mode it shows
 * the family's existing pairs as read-only padded text. The constructor builds the controls for
 * the mode first, then calls updateControlsWithData, which writes into those controls.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SaRAR_ACCMappingsPW extends SaPW
{
	//MODES
	public static final int DEFINE = 1;
	public static final int VIEW = 2;
	
	
	/**
	 * The family whose mappings are shown in view mode, or changed and saved in define mode.
	 */
	FamilyData obj_;
	/**
	 * Defaults to VIEW. The constructor only overwrites it with DEFINE or VIEW, so any other mode
	 * value produces a view dialog.
	 */
	int mode_ = VIEW;
	
	/**
	 * Created only in define mode, together with accChoice_; both stay null in view mode.
	 */
	BpsList rarList_;
	Choice  accChoice_;
	
	/**
	 * Created only in view mode; null in define mode.
	 */
	TextArea mappings_;	
	SaFamilyPanel famPanel_;
  /**
   * 
   * SaRAR_ACCMappingsPW
   * <p>
   * Description:
   * This is the constructor for this class that expects a couple parameters and 
   * calls the super class constructor to create the GUI properties, and then 
   * creates the panel's with the controls.
   * 
   */ 
	public SaRAR_ACCMappingsPW(SaFamilyPanel famPanel, String title, FamilyData obj, int mode)
	{
    super(famPanel.getParentFrame(),title);
		
		famPanel_ = famPanel;
		obj_ = obj;
		//check the mode.
		switch(mode)
		{
			// Values other than DEFINE and VIEW match no case and leave the VIEW default in place.
			case DEFINE : case VIEW : mode_ = mode; break;
		}
    //
   	// add the listener class to the buttons
   	RAR_ACCMappingsPWCommand buttonCmd = new RAR_ACCMappingsPWCommand();
   	// One shared listener serves all four buttons and tells them apart by action command.
   	okButton_.addActionListener(buttonCmd);
   	applyButton_.addActionListener(buttonCmd);
   	helpButton_.addActionListener(buttonCmd);
   	cancelButton_.addActionListener(buttonCmd);
	    	    
   	// create a panel and put all of the GUI components onto it.
   	GridBagLayout gridbag = new GridBagLayout();
   	Panel panel1 = new Panel();
		panel1.setLayout(gridbag);
		Label label;
		
		//Two choices in this PW, Define and View only. Layout and display tuned for that.
		if(mode_ == DEFINE)
		{
			rarList_ = new BpsList(5);
			rarList_.setBackground(Color.white);
			rarList_.setForeground(Color.black);
			accChoice_ = new Choice();
			
			label = new Label("Library Return Answers");
			Layout.constrain(panel1,label,0,0,1,1);
			// The list fills both directions and takes the spare space in the first column, while
			// the choice at its side only stretches horizontally.
			Layout.constrain(panel1,AwtGuiFactory.markRequired(rarList_),0,1,1,1,GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);				

			label = new Label("APAR Closing Codes");
			Layout.constrain(panel1,label,1,0,1,1,0,
				15,0,0);	
			Layout.constrain(panel1,accChoice_,1,1,1,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,1.0,0.0,0,15,0,0);				
		}
		else if(mode_ == VIEW)
		{
			mappings_ = new TextArea();
			mappings_.setBackground(Color.white);
			mappings_.setForeground(Color.black);
			Font font = new Font("Courier", Font.PLAIN, 12);
			mappings_.setFont(font);
			mappings_.setEditable(false);

			label = new Label("Library Return Answers---->APAR Closing Codes");
			Layout.constrain(panel1,label,0,0,1,1);
			Layout.constrain(panel1,mappings_,0,1,1,1,GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);				
				
			// Nothing can be changed in view mode, so OK and Apply are turned off and only Help
			// and Cancel remain.
			setOkButtonReq(false);
			setHelpButtonReq(true);
			setApplyButtonReq(false);
		}
		
		setInfoPanel(panel1);
		
		// Must run after the mode's controls are created, because it fills them.
		updateControlsWithData();
		
		this.addWindowListener(new WindowAdapter() 
		 {
	  	   public void windowActivated(WindowEvent e) 
	  	   {	  	   	
	  	   	// Focus is set only when nothing in the window owns it: Cancel in view mode, where OK
	  	   	// is turned off, or OK in define mode.
	  	   	if(getFocusOwner() == null) {
	  	   		if(mode_ == VIEW)
	  	   			cancelButton_.requestFocus();
	  	   		else		  	   			  	    	       
	  	   			okButton_.requestFocus();
	  	   	}
	  	   }   
				
		 } );
			
		pack();
	}
  /**
   * 
   * updateControlsWithData
   * <p>
   * Description:
   * This method will populate the values for the lists on mappings with data from the database.
   * 
   */ 
	public void updateControlsWithData()
	{
		if(mode_ == DEFINE)
		{
			// Each entry is the closing type string, then " - ", then a label. updateFamily
			// recovers the code by cutting at the first hyphen, so a closing type string
			// containing '-' would be cut short.
			String elem = ClosingType.getString(ClosingType.CAN) + " - " + "Cancel";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.DUP) + " - " + "Duplicate";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(5) + " - " + "Independent Software Vendor";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(6) + " - " + "Machine(hardware) Error";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.PRS) + " - " + "Permanent Restriction";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.REJ) + " - " + "Requirement Rejected";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.REQ) + " - " + "Requirement For Development Consideration";
			accChoice_.addItem(elem);		
			elem = ClosingType.getString(ClosingType.RET) + " - " + "Return For Additional Data";
			accChoice_.addItem(elem);	
			elem = ClosingType.getString(ClosingType.STD) + " - " + "Open System Standard";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.SUG) + " - " + "Suggestion";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.UR1) + " - " + "Unable to reproduce in a future release";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(17) + " - " + "Fixed";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(4) + " - " + "Fixed If Next release will be delivered";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.DOC) + " - " + "Error Requires Document Changes";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(18) + " - " + "Unable to reproduce on the reported release";
			accChoice_.addItem(elem);
			elem = ClosingType.getString(ClosingType.USE) + " - " + "User Error";
			accChoice_.addItem(elem);
			// This last entry, No Close, is also selected as the default right after.
			elem = ClosingType.getString(ClosingType.NCL) + " - " + "No Close";
			accChoice_.addItem(elem);	
				
			//set a default value
			accChoice_.select(elem);
			
			// Starts empty so that if the lookup fails, the error is shown and the loop below adds
			// nothing.
			Array reasonSeq = new Array();
			
			try
			{				
				reasonSeq = ServiceAdminManager.getReturnAnswerTypes(obj_.getName());
			}
		    catch(Exception e){
				String title = "Family error";
				StringBuffer message = new StringBuffer();
				message.append("Error occured while trying to get return answer code ");
				message.append("\n");
				message.append("for family " + obj_.getName() + " Please see details.");
				MessageBox.showErrorMessage(famPanel_.getParentFrame(), title,message.toString(),e);			  

		    }
			ArrayIterator reasonIter = reasonSeq.begin();
			while (reasonIter.hasMoreElements())
			{
				String localElem = (String)reasonIter.nextElement();
				// Answers equal to any of these eleven standard constants are skipped; only the
				// family's other return answers are offered for mapping.
				if (( localElem.equals(CmvcFamily.RETURN_ANSWER_AS_DESIGNED )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_DEVIATION )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_SUGGESTION )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_INFO_NEEDED )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_USAGE_ERROR )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_HARDWARE_ERROR )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_LIMITATION )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_DUPLICATE )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_FUTURE )) || (localElem.equals(CmvcFamily.RETURN_ANSWER_UNRECREATABLE))|| (localElem.equals(CmvcFamily.RETURN_ANSWER_FIXED )))
				{

				}
				else
					rarList_.add(localElem);

			}
		 }
		else if(mode_ == VIEW)
		{
			// The two sequences are read in parallel: the i-th answer pairs with the i-th closing
			// type, and the loop stops at the end of the shorter one.
			Array answerSeq = obj_.getDefectReturnAnswerTypesAsStringSeq();
			Array aparSeq = obj_.getMappedAparClosingTypesAsStringSeq();
			
			// If either sequence is empty the text area is left as created, with no text.
			if(!answerSeq.isEmpty() && !aparSeq.isEmpty())
			{
				ArrayIterator answerIter = answerSeq.begin();
				ArrayIterator aparIter = aparSeq.begin();
			
				mappings_.setText("");
				int pad, i;
				String rar = "";
				while(answerIter.hasMoreElements() && aparIter.hasMoreElements())
				{
					rar = (String)answerIter.nextElement();
					mappings_.append(rar);
					// Pads each answer to column 40 so the closing codes line up in the
					// fixed-width font: a 10-character answer gets 30 hyphens and '>', while an
					// answer of 40 or more characters gets only '>'.
					pad = 40 - rar.length();
					// Math.max keeps the buffer capacity from going negative for long answers,
					// which StringBuffer would reject with an exception.
					StringBuffer padString = new StringBuffer(Math.max(pad, 0));
					for(i = 0; i < pad; i++) {
					    padString.append('-');
					}
					padString.append('>');
					mappings_.append(padString.toString());
                    mappings_.append((String)aparIter.nextElement());
					mappings_.append("\n");
				}
			}//end if
			// Scrolls the view back to the first mapping after appending.
			mappings_.setCaretPosition(0);
		}
		// Lays the window out again after its contents changed.
		invalidate();
		validate();		
	}//end updateControlsWithData()  
    
   	/**
     * 
     * Inner class used for the Listener to handle the events for the ACC Mapping panel.
     */ 
   	class RAR_ACCMappingsPWCommand implements ActionListener 
   	{
   		public RAR_ACCMappingsPWCommand() {};
   		
   		// Set by updateFamily when the database update of the family fails.
   		private boolean updateFailed_ = false;
   		
        public void actionPerformed(ActionEvent e) 
        {
			String cmdString = e.getActionCommand();
						
			// Commands are compared ignoring case against the button labels.
			if(cmdString.equalsIgnoreCase("OK")) 
			{
				try
				{
					setCursor(GuiConstants.WAIT_CURSOR);
					// The dialog closes only when acceptChanges reports success; on failure it
					// stays open with the current selections.
					if(acceptChanges()) {SaRAR_ACCMappingsPW.this.dispose();}
				}
				finally
				{
					// The finally block restores the cursor even if saving throws.
					setCursor(GuiConstants.DEFAULT_CURSOR);      
		
				}	
			}
			else if (cmdString.equalsIgnoreCase("Apply")) 
			{
				try
				{
                    setCursor(GuiConstants.WAIT_CURSOR);
					 // Apply saves the same way as OK but keeps the dialog open.
					 acceptChanges();					
				}
				finally
				{
					setCursor(GuiConstants.DEFAULT_CURSOR);      
		
				}	
			}				
			else if (cmdString.equalsIgnoreCase("Cancel"))
			{
				dispose();
			}
			else if (cmdString.equalsIgnoreCase("Help")) {
    			setCursor(GuiConstants.WAIT_CURSOR);
          		// The help topic is chosen by mode.
          		if(famPanel_ != null && mode_ == DEFINE)
          			ServiceGuiFrame.showHelp("Defining Library Return Answers to APAR Closing Code Mappings");
				else
          			ServiceGuiFrame.showHelp("Viewing Library Return Answers to APAR Closing Code Mappings");
				setCursor(GuiConstants.DEFAULT_CURSOR);				
	        }
		}//end actionPerformed
		
		public boolean isDataValid()
		{
			boolean isValid = true;
			StringBuffer message = new StringBuffer("");
			
			// Both checks run so that one message box can report both missing values at once.
			if(accChoice_.getSelectedItem()==null){
			   message.append("APAR Closing Code is required");
			   message.append("\n");
					
				isValid = false;
			} 
			if(rarList_.getSelectedItem()== null){
				message.append("Library Return Answer Reason is required");
					
				isValid = false;
			}
			if (!isValid) 
			{
				MessageBox.showErrorMessage(famPanel_.getParentFrame(), "Missing Data", message.toString(), null);
			}
			return isValid;
		}
		
		public void updateFamily()
		{
			String theAnswer = (String)rarList_.getSelectedItem();
			String theClosingType = accChoice_.getSelectedItem();
			// For an entry such as "ABC - Cancel" the hyphen is at index 4, and substring(0, 3)
			// gives "ABC", dropping the space before it.
			int index = theClosingType.indexOf('-');
			theClosingType = theClosingType.substring(0,index-1);
			// The mapping is recorded on obj_ first and stays there whether or not the database
			// write below succeeds.
			obj_.mapDefectReturnAnswerTypeToAparClosingType(theAnswer, theClosingType);

			// Cleared on each call so that an earlier failure does not make a later successful
			// save look failed.
			updateFailed_ = false;
			try{
		        ServiceAdminManager.updateFamily(obj_);
		    }catch(Exception e) {
				StringBuffer message = new StringBuffer("Unable to update the " + 
				"family " + obj_.getName() + " in the database");
				message.append("\n");
				MessageBox.showErrorMessage(famPanel_.getParentFrame(), "Database Error", message.toString(), e);
				// The exception is handled here, so this flag is how acceptChanges learns that the
				// write failed.
				updateFailed_ = true;
		    }
		}

				
		public boolean acceptChanges()
		{
			StringBuffer message = new StringBuffer("");
			boolean isValid = true;

		
			// isDataValid shows its own message; when it fails nothing is mapped or saved.
			if(isDataValid())
			{
				try
				{
					// Errors from the database write are caught inside updateFamily, so this catch
					// only sees exceptions from the mapping steps before it.
					updateFamily();
					if(updateFailed_)
						isValid = false;
				}
				catch(Exception ex)
				{
					message = new StringBuffer("An exception occurred due to a database error while updating the Family");
					message.append("\n");
					message.append("data in the database. Please see detials.");
					MessageBox.showErrorMessage(famPanel_.getParentFrame(), "Database Error", message.toString(), ex);
					isValid = false;
				}
			}
			else
				isValid = false;
				
			// true only when the data was valid and the family was written without error.
			return isValid;
		}
		
    }   
}
