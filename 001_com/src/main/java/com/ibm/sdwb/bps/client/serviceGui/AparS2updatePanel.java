/*
 * Builds an AWT panel for viewing and editing an APAR's S2 update fields: a read-only name, four
 * choice lists and four date fields laid out in a grid. displayData copies an AparData object into
 * the controls, and updateData copies the controls back into that same object, held in aparData_.
 * The command type set with setCurrentCommand decides whether the original target date can be
 * edited and which checks isDataValid runs. Each validation method returns a StringBuffer with one
 * newline-terminated message per invalid date, empty when all pass.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.S2updateStatusDetailEnum;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;
import java.util.Enumeration;

public class AparS2updatePanel extends Panel
{
  /**
   * These are the relief and solution items; updateData keeps only the first character of the
   * selected one, so N_TYPE is saved as "N" and EMPTY_TYPE as a single space.
   */
  final public static String N_TYPE = "N or Blank";
  final public static String B_TYPE = "B - Bypass";
  final public static String C_TYPE = "C - Circumvention";
  final public static String P_TYPE = "P - Package";
  final public static String Z_TYPE = "Z - Zap";
  final public static String EMPTY_TYPE = " ";
  Label aparNameLabel_;
  BpsTextField aparNameTextField_; // Name TextField 
  Choice statusDetailChoice_;
  Choice projCloseCodeChoice_;
  Choice reliefAvailChoice_;
  Choice solutionTypeChoice_;
  BpsDateTextField origDate_;      // Orig. target date field 
  BpsDateTextField currentDate_;   // Current target date field 
  BpsDateTextField fixDate_;       // Fix required by date field 
  BpsDateTextField ptfDate_;       // PTF target date field 
  /**
   * This is the object shown by displayData and written by updateData; while it is null both
   * return at once, and updateData returns null.
   */
  AparData aparData_; // data object containing the data taken
  /**
   * setEditable sets this to the editable value passed in; setDataCollectRequest can also set it
   * directly.
   */
  boolean collectDataRequest_;// data collection flag to update data object.
  Frame parentFrame_;
  /**
   * setEditable reads this to decide whether the original target date is editable.
   */
  protected int currentCommandType_;
  
  /**
    CTOR1
  */
  public AparS2updatePanel(Frame aFrame)
  {
    super();
    parentFrame_ = aFrame;
    displayGui();
  } 
  
  /**
    Build the components and layout of the S2 update panel
  */
  public void displayGui()
  {
    // The name field holds at most seven characters and is never editable, so updateData writes
    // back whatever name displayData put there.
    aparNameLabel_ = new Label("Apar Name");
    aparNameTextField_ = new BpsTextField(7); // Name TextField 
    aparNameTextField_.setLimit(7);
    aparNameTextField_.setEditable(false);    
    Label projCloseCodeLabel = new Label("Proj. Close Code",Label.LEFT);
    Label statusDetailChoice_Label = new Label("Status Detail",Label.LEFT);
    Label reliefAvailLabel = new Label("Relief Available",Label.LEFT);
    Label solutionTypeLabel = new Label("Solution Type",Label.LEFT);
        
    statusDetailChoice_ = new Choice();
    // displayData selects by the stored string, so a stored status detail must exactly match one
    // of these enumeration strings to be shown.
    Enumeration statusDetailIter = S2updateStatusDetailEnum.getAllStrings();
    while (statusDetailIter.hasMoreElements())
    {
      statusDetailChoice_.add((String) statusDetailIter.nextElement());
    }
    
    projCloseCodeChoice_ = new Choice();
    Enumeration closeCodeIter = ClosingType.getAllGuiStrings();
    while (closeCodeIter.hasMoreElements())
    {
      String s = (String) closeCodeIter.nextElement();
      // The "ncl" closing type string is left out, so it cannot be shown or chosen in this panel.
      if (!s.equals("ncl"))
          projCloseCodeChoice_.add(s);
    }
    // The first letters N, B, C, P, Z and space are all different, which lets selectType and
    // updateData map a one-letter code to exactly one item.
    reliefAvailChoice_ = new Choice(); // Relief Avail choice 
    reliefAvailChoice_.addItem(N_TYPE);
    reliefAvailChoice_.addItem(B_TYPE);
    reliefAvailChoice_.addItem(C_TYPE);
    reliefAvailChoice_.addItem(P_TYPE);
    reliefAvailChoice_.addItem(Z_TYPE);
    reliefAvailChoice_.addItem(EMPTY_TYPE);
    solutionTypeChoice_ = new Choice();
    solutionTypeChoice_.addItem(N_TYPE);
    solutionTypeChoice_.addItem(B_TYPE);
    solutionTypeChoice_.addItem(C_TYPE);
    solutionTypeChoice_.addItem(P_TYPE);
    solutionTypeChoice_.addItem(Z_TYPE);
    solutionTypeChoice_.addItem(EMPTY_TYPE);
    
    Label currentDate_Label = new Label("Current Target Date",Label.LEFT);
    Label origDate_Label = new Label("Orig. Target Date",Label.LEFT);
    Label fixDate_Label = new Label("Fix Required By Date",Label.LEFT);
    Label ptfDate_Label = new Label("PTF Target Date",Label.LEFT);    
    
    // All four date fields accept an empty value; only the original target date starts read-only.
    origDate_ = new BpsDateTextField(); // Orig. target date field 
    origDate_.setAllowNull(true);
    origDate_.setEditable(false);
    currentDate_ = new BpsDateTextField(); // Current target date field 
    currentDate_.setAllowNull(true);
    fixDate_ = new BpsDateTextField(); // Fix required by date field 
    fixDate_.setAllowNull(true);
    ptfDate_ = new BpsDateTextField(); // PTF target date field 
    ptfDate_.setAllowNull(true);
    
    // upperPanel is added without a constraint, so BorderLayout puts it in the center.
    setLayout(new BorderLayout());
    Panel upperPanel = new Panel();
    upperPanel.setLayout(new GridBagLayout());
    
    // Column 0 holds each row's label and column 1 its control; from the second row on, column 2
    // holds a date label and column 3 its date field. Each gridy++ starts a new row.
    int gridy = 0;
    
    Layout.constrain(upperPanel,aparNameLabel_,
      0,gridy,1,1,0.0,0.0,10,6,6,6);
    Layout.constrain(upperPanel,aparNameTextField_,
      1,gridy,1,1,1.0,0.0,6,6,6,6);
    
    gridy++;
    Layout.constrain(upperPanel,statusDetailChoice_Label,
      0,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,6,6,6);
    Layout.constrain(upperPanel,statusDetailChoice_,
      1,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,6);      
    Layout.constrain(upperPanel,origDate_Label,
      2,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,6,6,6,6);
    Layout.constrain(upperPanel,origDate_,
      3,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,10);      
    
    gridy++;       
    Layout.constrain(upperPanel,projCloseCodeLabel,
      0,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,6,6,6);
    Layout.constrain(upperPanel,projCloseCodeChoice_,      
      1,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,6);      
    Layout.constrain(upperPanel,currentDate_Label,
      2,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,6,6,6,6);      
    Layout.constrain(upperPanel,currentDate_,
      3,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,10);
    
    gridy++;    
    Layout.constrain(upperPanel,reliefAvailLabel,
      0,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,6,6,6);      
    Layout.constrain(upperPanel,reliefAvailChoice_,
      1,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,6);      
    Layout.constrain(upperPanel,fixDate_Label,
      2,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,6,6,6,6);              
    Layout.constrain(upperPanel,fixDate_,
      3,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,10);
    
    gridy++;    
    Layout.constrain(upperPanel,solutionTypeLabel,
      0,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,10,6,6,6);      
    Layout.constrain(upperPanel,solutionTypeChoice_,
      1,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,6);      
    Layout.constrain(upperPanel,ptfDate_Label,
      2,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0.0,0.0,6,6,6,6);              
    Layout.constrain(upperPanel,ptfDate_,
      3,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,1.0,0.0,6,6,6,10);
            
    add(upperPanel);
  }    
  
  /**
    set the AparData object, then display the data.
    
    @param AparData
  */
  public void displayData(AparData data)
  {
    // The shared object is replaced before the refresh, so a later updateData() with no argument
    // writes into this same object.
    this.aparData_ = data;
    displayData();
  }
  
  /**
    Display the current AparData object in the S2 update panel
  */
  public void displayData()
  {
    if (aparData_ == null)
    {
      return;
    }
    aparNameTextField_.setText(aparData_.getName());
    // A status detail of only spaces shows the enumeration's UNINITIALIZED string instead.
    if (aparData_.getStatusDetail().trim().equals(""))
       statusDetailChoice_.select(S2updateStatusDetailEnum.getString(S2updateStatusDetailEnum.UNINITIALIZED));
    else
       statusDetailChoice_.select(aparData_.getStatusDetail());
    if (aparData_.getProjectedCloseCode().trim().equals(""))
       projCloseCodeChoice_.select(ClosingType.getString(ClosingType.UNINITIALIZED));
    else
       projCloseCodeChoice_.select(aparData_.getProjectedCloseCode());
    
    // A blank relief type selects the single-space item; otherwise selectType matches the code, so
    // "Z" selects "Z - Zap".
    if (aparData_.getReliefType().trim().equals(""))
       reliefAvailChoice_.select(EMPTY_TYPE);
    else
       selectType(reliefAvailChoice_, aparData_.getReliefType());
    if (aparData_.getSolutionType().trim().equals(""))
       solutionTypeChoice_.select(EMPTY_TYPE);
    else
       selectType(solutionTypeChoice_, aparData_.getSolutionType());
    
    // The stored date strings are read with DB_DATE_FORMAT, the same format updateData uses to
    // write them back.
    origDate_.setTextValue(aparData_.getOriginalTargetDateString(), BpsDateTextField.DB_DATE_FORMAT); 
    currentDate_.setTextValue(aparData_.getCurrentTargetDateString(), BpsDateTextField.DB_DATE_FORMAT); 
    fixDate_.setTextValue(aparData_.getFixRequiredByDateString(), BpsDateTextField.DB_DATE_FORMAT); 
    ptfDate_.setTextValue(aparData_.getPtfTargetDateString(), BpsDateTextField.DB_DATE_FORMAT); 
  
  }
  
  /**
    Select the item that equals the type or begins with its one-letter code.
  */
  private static void selectType(Choice choice, String type)
  {
    // Items are checked in order, and the first one equal to the type or starting with it is
    // selected. For example, "C" picks index 2, "C - Circumvention"; with no match the selection
    // stays as it was.
    for (int i = 0; i < choice.getItemCount(); i++)
    {
      String item = choice.getItem(i);
      if (item.equals(type) || item.substring(0,1).equals(type))
      {
        choice.select(i);
        return;
      }
    }
  }
  
  /**
    reset the panel
  */
  public void reset()
  {
    // Dropping the shared object makes displayData() and updateData() return early until a new
    // object is given.
    aparData_ = null;
    aparNameTextField_.setText("");
    
    statusDetailChoice_.select("");
    projCloseCodeChoice_.select("");
    reliefAvailChoice_.select(EMPTY_TYPE);
    solutionTypeChoice_.select(EMPTY_TYPE);
    
    // The cast picks the Date overload of setValue, so each field is cleared to a null date.
    origDate_.setValue((java.util.Date) null); 
    currentDate_.setValue((java.util.Date) null); 
    fixDate_.setValue((java.util.Date) null); 
    ptfDate_.setValue((java.util.Date) null); 
  }
  
  /**
    set the panel editable.
    
    @param boolean to indicate if it is editable
  */
  public void setEditable(boolean value)
  {
     // The original date ignores value and follows currentCommandType_ alone, so setCurrentCommand
     // must be called before this for the new command to take effect.
     statusDetailChoice_.setEnabled(value);
     projCloseCodeChoice_.setEnabled(value);
     reliefAvailChoice_.setEnabled(value);
     solutionTypeChoice_.setEnabled(value);
     // The original target date is only editable for the create commands
     if (currentCommandType_ == TaskCommand.CREATE || currentCommandType_ == 315)
       origDate_.setEditable(true); 
     else
       origDate_.setEditable(false);
     currentDate_.setEditable(value);
     fixDate_.setEditable(value);
     ptfDate_.setEditable(value);
     
     setDataCollectRequest(value);
  }
  /**
    Update the data
    
    @param AparData
    @return AparData
  */
  public AparData updateData(AparData data)
  {
    aparData_ = data;
    return updateData();
  }
  /**
    Update the data
    
    @return AparData
  */
  public AparData updateData()
  {
    if (aparData_ == null)
    {
      return null;
    }
    // Every control is written into the shared object in place, and that same object is returned.
    aparData_.setName(aparNameTextField_.getText());
    aparData_.setStatusDetail(statusDetailChoice_.getSelectedItem());
    aparData_.setProjectedCloseCode(projCloseCodeChoice_.getSelectedItem());
    // substring(0,1) keeps only the code letter: "P - Package" becomes "P", and the blank item
    // becomes " ".
    aparData_.setReliefType(reliefAvailChoice_.getSelectedItem().substring(0,1));
    aparData_.setSolutionType(solutionTypeChoice_.getSelectedItem().substring(0,1));
    // Each date is stored twice, once as the field's Date value and once as a DB_DATE_FORMAT
    // string.
    aparData_.setOriginalTargetDate(origDate_.getDateValue());
    aparData_.setCurrentTargetDate(currentDate_.getDateValue());
    aparData_.setFixRequiredByDate(fixDate_.getDateValue());
    aparData_.setPtfTargetDate(ptfDate_.getDateValue());
    aparData_.setOriginalTargetDateString(origDate_.getDateString(BpsDateTextField.DB_DATE_FORMAT));  
    aparData_.setCurrentTargetDateString(currentDate_.getDateString(BpsDateTextField.DB_DATE_FORMAT));   
    aparData_.setFixRequiredByDateString(fixDate_.getDateString(BpsDateTextField.DB_DATE_FORMAT));    
    aparData_.setPtfTargetDateString(ptfDate_.getDateString(BpsDateTextField.DB_DATE_FORMAT));
    return aparData_;
  }
  /**
    set the data collection flag
    
    @param boolean
  */
  public void setDataCollectRequest(boolean value)
  {
    collectDataRequest_ = value;
  }
  /**
    return the data collection flag
    
    @return boolean
  */
  public boolean getDataCollectRequest()
  {
    return collectDataRequest_;
  }
  /**
   isDataValid
  */
  public StringBuffer isDataValid(int typeType)
  {
    StringBuffer errMsg = new StringBuffer("");
    
    // Command 315 and TaskCommand.CREATE share the create checks, S2UPDATE runs only the S2 update
    // checks, and any other command returns an empty buffer.
    switch (typeType)
    {
        
      case 315:
      case TaskCommand.CREATE:        
        errMsg.append(isDataValid_Create());
        break;
      case TaskCommand.S2UPDATE:
        errMsg.append(isDataValid_S2update());
        break;      
    }
    
    return errMsg;
  }
  
  /** 
    isDataValid_Create
  */
  protected StringBuffer isDataValid_Create()
  {
    StringBuffer errMsg = new StringBuffer("");    
    BpsDateTextField.getCoreDate(new Date());
    
    // A nonzero field state counts as invalid; the original-date message comes before the shared
    // S2 update messages.
    if (origDate_.getState() != 0)
    {
      errMsg.append("S2update - Original Date is invalid, valid data is required.");
      errMsg.append("\n");
    }
    errMsg.append(isDataValid_S2update());
    return errMsg;
  }  
  
  /** 
    isDataValid_S2update 
  */
  protected StringBuffer isDataValid_S2update()
  {
    StringBuffer errMsg = new StringBuffer();    
    BpsDateTextField.getCoreDate(new Date());
   
    // The three dates are checked separately, so one call can return up to three messages.
    if (currentDate_.getState() != 0)
    {
      // The two println calls only log details; they do not change the returned message.
      if (currentDate_.getState() != 0)
        GeneralUtil.println(this,"currentDate is not valid.");
      if (currentDate_.getDateValue() == null)
        GeneralUtil.println(this,"currentDate is null.");
      errMsg.append("S2update - Current Date is invalid, valid data is required.");
      errMsg.append("\n");
    }
    
    if (fixDate_.getState() != 0)
    {
      errMsg.append("S2update - Fix Date is invalid, valid data is required.");
      errMsg.append("\n");
    }
    
    if (ptfDate_.getState() != 0)
    {
      errMsg.append("S2update - Ptf Date is invalid, valid data is required.");
      errMsg.append("\n");
    }
    
    return errMsg;

  }
  /**
    return the current command 
    
    @return int
  */
  public int getCurrentCommand()
  {
    return currentCommandType_;
  }
  /**
    Set the current command 
  */
  public void setCurrentCommand(int cmd)
  {
    currentCommandType_ = cmd;
  }
  /**
   Use to test 
  */
  public static void main(String args[])
  {
    // Shows the panel alone in a frame with no data, which is enough to check the layout.
    Frame frame = new Frame();
    AparS2updatePanel panel = new AparS2updatePanel(frame);
    frame.setSize(832,464);
    frame.add(panel);
    frame.setVisible(true);
  }
}
