/*
 * Shows a defect's current remarks read-only and lets the user type added remarks below them.
 * displayData fetches the remarks from the service GUI server by defect name and family, stores
 * them in the DefectData and shows them in the upper text area. The command type set through
 * setCurrentCommandType decides whether the remarks entry and the "Add to PMR" checkbox are
 * enabled. getUpdatedData then copies the typed remarks into the same DefectData and returns it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

public class DefectPanel3 extends Panel

{
    BpsTextArea textArea_;
    GroupBox remarksGroupBox_;
    BpsTextArea remarkTextArea_;
    Checkbox addToPmrCheckbox_;
    Panel actionPanel_;
    protected DefectData defectData_;
    protected boolean collectDataReq_;
    protected int currentCommandType_;

    /**
     * Only the one-argument constructor sets this, and the message boxes in displayData and
     * getUpdatedData use it as their frame.
     */
    DefectsPanel parentPanel_;

    public DefectPanel3(DefectsPanel parentPanel)
    {
	parentPanel_ = parentPanel;
	displayGui();
    }

    public DefectPanel3(){
	displayGui();
    }

    public void displayGui()
    {

	setLayout(new BorderLayout());

	// Added without constraints, this area goes to the BorderLayout centre, with the remarks group
	// placed south of it.
	textArea_ = new BpsTextArea(5,40);
 	textArea_.setText("From Defects - View");
	textArea_.setEditable(false);
	textArea_.setAllowSpecialChars(true);
	add(textArea_);

	remarksGroupBox_ = new GroupBox("");
	remarksGroupBox_.setLayout(new GridBagLayout());
	add("South",remarksGroupBox_);

	Label remarkLabel = new Label("Remarks");
	
	remarkTextArea_ = new BpsTextArea(2,40,"Remarks");
	remarkTextArea_.setAllowSpecialChars(true);
	remarkTextArea_.setupEditButton();
	Button remarkBtn = remarkTextArea_.getEditButton(); 

	addToPmrCheckbox_ = new Checkbox("Add to PMR");
	
	Layout.constrain(remarksGroupBox_,remarkLabel,0,0,1,1,GridBagConstraints.NONE,
			 GridBagConstraints.WEST,0.0,0.0,4,4,4,4);
	Layout.constrain(remarksGroupBox_,remarkBtn,1,0,1,1,GridBagConstraints.NONE,
			 GridBagConstraints.WEST,0.0,0.0,4,4,4,4);
	// The remarks entry spans four columns with weight 1.0 both ways, so it takes any extra space;
	// the label and edit button share row 0 and the checkbox sits on row 2.
	Layout.constrain(remarksGroupBox_,remarkTextArea_,0,1,4,1,GridBagConstraints.BOTH,
			 GridBagConstraints.CENTER,1.0,1.0,4,4,4,4);
	Layout.constrain(remarksGroupBox_,addToPmrCheckbox_,0,2,2,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,4,4,4,4);
    } 
    

    public void displayData(DefectData defectData){
	defectData_ = defectData;
	displayData();
    }

    public void displayData(){
	if( defectData_ == null){
	    GeneralUtil.println(this,"defectData_ is null");
	    return;
	}
        
	// Cleared before the fetch, so a failed fetch leaves the area empty instead of showing the
	// previous defect's remarks.
	textArea_.setText("");
	try{
	    ServiceGuiInterface sgs =  ServerHandler.getServiceGuiServer();
	    // The server's remarks replace those held in defectData_; on any exception an error box is
	    // shown and the editable state is left unchanged.
	    defectData_.setRemarks(sgs.getDefectRemarks(defectData_.getName(),defectData_.getFamilyName()));
 	}
	catch(Exception oe){
	    MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(),"Action failed. Please see details",oe);
	    return;
	}
	
	// Remarks made only of whitespace count as empty: an information message is shown and the area
	// stays cleared.
	if(defectData_.getRemarks().trim().length() == 0)
	    MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),"INFORMATION",1,12,"The Defect Remarks is empty.");
	else
	    textArea_.setText(defectData_.getRemarks());
	
	// Command type 2 enables entry; any other value first discards typed remarks and then disables
	// the entry and checkbox.
	if(currentCommandType_ == 2)
	    setEditable(true);
	else{
	    clearAddedRemarks();
	    setEditable(false);
	}
    }


    public void setDefectData(DefectData defectData){
	if(defectData_ != defectData)
	    defectData_ = defectData;

    }

    public DefectData getDefectData(){
	return defectData_;
    }

    public void setCollectDataReq( boolean value){
	collectDataReq_ = value;
    }

    public boolean getCollectDataReq(){
	return collectDataReq_;
    }

    public void setEditable(boolean value){
	addToPmrCheckbox_.setEnabled(value);
	remarkTextArea_.setEditable(value);
        setCollectDataReq(value);
    }


    public DefectData getUpdatedData(){
	if( defectData_ == null){
	    MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
				   "ERROR",
				   1,
				   13,
				   "DefectData_ is null, contact with development team.");
	    return (DefectData)null;
	}
	// The fetched remarks are overwritten with the text typed in the lower area, and the same
	// object is returned, not a copy.
	defectData_.setRemarks(remarkTextArea_.getText());

	return defectData_;
    }

    public void clearAddedRemarks(){
	remarkTextArea_.setText("");
    }

    /**
     * Refreshing fetches the remarks from the server again.
     */
    public void refresh(){
	displayData();
    }

    public int getCurrentCommandType(){
	return currentCommandType_;
    }

    public void setCurrentCommandType(int cmd){
	currentCommandType_ = cmd;
    }

    /**
     * Shows the panel alone in a frame with a scroll pane and no parent panel.
     */
    public static void main(String[] args){
	Frame aFrame = new Frame();
	ScrollPane sp = new ScrollPane();
	DefectPanel3 dp = new DefectPanel3();
	sp.add(dp);
	aFrame.add(sp);
	aFrame.setVisible(true);
    }
    
}
