/*
 * Dialog that sets the APAR filter of an AparPanel. Checking "Has Defect" loads the active
 * families into the family choice and enables it, and unchecking disables the choice. OK and Apply
 * check that an enabled choice holds a non-blank family, then filterApar builds the panel's
 * AparFilter from the filter type given at construction and from the dialog's controls. OK also
 * closes the dialog. Item and button events run on pool threads, with the cursor set to WAIT and
 * restored in finally.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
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

public class DialogAparFilter2 extends PW implements ActionListener,ItemListener
{

    protected Panel centrePanel_;
    protected Checkbox hasDefectCheckBox_;
    
    protected Label familyLabel_;
    protected Choice familyChoice_;   
    /**
     * Passed to the filter through setInt, and compared with AparFilter.FAILED to decide whether
     * failed APARs are shown.
     */
    protected int filterType_;
    /**
     * Must be an AparPanel, since filterApar casts it.
     */
    protected Panel guiPanel_;


    public DialogAparFilter2(Frame parent,String strTitle,int filterType,Panel e)
    {
	super(parent,strTitle);
	centrePanel_ = new Panel(new GridBagLayout());
	hasDefectCheckBox_ = new Checkbox("Has Defect");

	familyLabel_ = new Label("Family");
	filterType_ = filterType;
	guiPanel_= e;
	displayGui();	
    }

    public void displayGui()
    {
	setSize(240,180);
	familyLabel_.setEnabled(false);
	familyChoice_ = new Choice();
	// Placeholder item so the choice is not empty while it is disabled.
	familyChoice_.add("     ");
	familyChoice_.setEnabled(false);

	Layout.constrain(centrePanel_,hasDefectCheckBox_,0,0,2,1,10,10,6,10);
	Layout.constrain(centrePanel_,familyLabel_,0,1,1,1,6,10,6,6);
	Layout.constrain(centrePanel_,familyChoice_,1,1,1,1,6,6,6,10);
	

	setOkButtonReq(true);
	setApplyButtonReq(true);
	setHelpButtonReq(true);
	setInfoPanel(centrePanel_);
	
	hasDefectCheckBox_.addItemListener(this);	
		
	okButton_.addActionListener(this);
	applyButton_.addActionListener(this);
	cancelButton_.addActionListener(this);
	helpButton_.addActionListener(this);

	addWindowListener(new WindowAdapter(){
	    public void windowClosing(WindowEvent e)
		{
		    dispose();
		}   
	    });
    }

    public void itemStateChanged(final ItemEvent ie)
    {
	// The family list is loaded on a pool thread. The cursor control is set back to READY in finally.
	ThreadPool.performWork(new Runnable(){
		public void run(){
		    getCursorControl().set(CursorControl.WAIT);
		    try{
			Object source = ie.getSource();
			// On deselection the label and choice are only disabled; their items stay in place.
			if (ie.getStateChange()==ItemEvent.SELECTED) 
			    {
				familyLabel_.setEnabled(true);
				familyChoice_.setEnabled(true);
				displayFamilyData();
			    }   
			else
			    {
				familyLabel_.setEnabled(false);
				familyChoice_.setEnabled(false);
			    }   
		    }
		    finally{
			getCursorControl().set(CursorControl.READY);
		    }
		}
	    });
    }   
    
    public void actionPerformed(final ActionEvent e)
    {
	ThreadPool.performWork(new Runnable(){
		public void run(){
		    getCursorControl().set(CursorControl.WAIT);
		    try{
			// An invalid OK shows a message and returns with the dialog still open; finally still
			// restores the cursor.
			if(e.getSource() == getOKButton()){
			    if(! isDataValid()){
				MessageBox.showMessage(getParentFrame(),"Data Invalid",1,
						       13,"Family Name is blank or invalid. Please select\na valid family.\n");
				return;
			    }
			    filterApar();
			    dispose();
			}   
			else if(e.getSource() == getApplyButton()){
			    if(isDataValid())
				filterApar();
			    else{
				MessageBox.showMessage(getParentFrame(),"Data Invalid",1,
						       13,"Family Name is blank or invalid. Please select\na valid family.\n");
			    }
			    return;
			}
			else if(e.getSource() == getCancelButton()){
			    dispose();
			}   
			else if(e.getSource()== getHelpButton()){
			    ServiceGuiFrame.showHelp("Filtering APARs");
			}
		    }
		    finally{
			getCursorControl().set(CursorControl.READY);
		    }
		}
	    });
    }
    
    public void displayFamilyData()
    {
	// removeAll drops the placeholder, so after loading, the first active family added becomes the
	// selection.
	familyChoice_.removeAll();
	Array families = new Array();
	FamilyData cfm = null;
	
	try{
	    // If the fetch throws, families keeps the empty Array created above, so the error box is
	    // followed by the no-family warning below.
	    families = ServiceAdminManager.getAllFamilies();    
	}
	catch(Exception e){
	    MessageBox.showErrorMessage(parent_,"Exception ","Exception. Please see details.",e);
	}// end of try,catch
	
	if(families == null || families.size() == 0){
	    GeneralUtil.println(this,"families is null or empty");
	    MessageBox.showMessage(parent_,"No Active Family Warning",1,
				   11,"No family is found. Please check\nfamily configuration in BPS.\n");
	    // setState alone does not notify item listeners, so a DESELECTED event is dispatched to
	    // run itemStateChanged, which disables the label and choice on a pool thread; the
	    // placeholder is added back first.
	    hasDefectCheckBox_.setState(false);
	    familyChoice_.add("     ");
	    hasDefectCheckBox_.dispatchEvent(new ItemEvent(hasDefectCheckBox_,ItemEvent.ITEM_STATE_CHANGED,hasDefectCheckBox_,ItemEvent.DESELECTED));
	    return;
	}

	GeneralUtil.println(this,"families not null or not empty");
	    
	Enumeration iter = families.elements();
	    
	while(iter.hasMoreElements()){
	    cfm = (FamilyData)iter.nextElement();
	    // Inactive families are skipped; if none is active, the same fallback as above runs.
	    if(cfm.isActive())
		familyChoice_.add(cfm.getName());
	}

	if( familyChoice_.getItemCount() == 0){
	    MessageBox.showMessage(parent_,"No Active Family Warning",1,
				   11,"No active family is found. Please check\nfamily configuration in BPS.\n");
	    hasDefectCheckBox_.setState(false);
	    familyChoice_.add("     ");
	    hasDefectCheckBox_.dispatchEvent(new ItemEvent(hasDefectCheckBox_,ItemEvent.ITEM_STATE_CHANGED,hasDefectCheckBox_,ItemEvent.DESELECTED));
	}
		
	else{
	    // Lays the dialog out again now that the choice holds new items.
	    invalidate();
	    validate();
	}
	
    }
    
    public boolean isDataValid(){
	boolean value = true;
	// With the box unchecked the choice is disabled, so the data always counts as valid.
	if(familyChoice_.isEnabled()){
	    if(GeneralUtil.isBlank(familyChoice_.getSelectedItem())) value = false;
	}

	return value;
    }

    public void  filterApar(){
	// Reuses the panel's filter or creates one through setupAparFilter; if none can be created,
	// nothing is filtered.
	AparFilter af = ((AparPanel)guiPanel_).getAparFilter();
	if( af == null) {
	    af = ((AparPanel)guiPanel_).setupAparFilter(true);
	    if(af == null) return;
	}
	// Cleared first so no setting from an earlier filter carries over.
	af.clear();

	af.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
	af.setInt(filterType_);
	af.setDefectedApars(hasDefectCheckBox_.getState());
	// filter type FAILED also shows failed APARs
	if( filterType_ == AparFilter.FAILED)
	    af.setShowFailedApars(true);
	// The family name is set only when the box is checked; for example, with the box unchecked and
	// filter type FAILED, the filter gets defected APARs false, failed APARs shown and no family.
	// The panel then receives the filter, is flagged as changed and switches to tab 0.
	if(hasDefectCheckBox_.getState()){
	    af.setFamilyName(familyChoice_.getSelectedItem());
	    af.setDefectedApars(hasDefectCheckBox_.isEnabled());
	}
	
	((AparPanel)guiPanel_).setAparFilter(af);
	((AparPanel)guiPanel_).getAparPanel().setFilterChanged(true);
	((AparPanel)guiPanel_).showTab(0);
    }   

}
