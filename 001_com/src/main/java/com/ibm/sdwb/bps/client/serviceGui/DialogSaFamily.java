/*
 * Edits and saves a CMVC family's service properties: name, authentication type and ID, path,
 * defect prefix, defect naming convention and APAR owner. displayGui builds the controls and wires
 * the buttons. displayData copies an existing familyData_ into those controls and locks the
 * identity fields. doTask runs isDataValid, copies the controls back into familyData_ and writes
 * it with ServiceAdminManager.createFamily. Button and choice events run on ThreadPool workers
 * under a wait cursor, and OK or Apply refresh familyPanel_ when one was given.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.DefectNamingConvention;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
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

public class DialogSaFamily extends DialogPW
implements ActionListener
{
BpsTextField nameEntry_;
Choice prefixChoice_;
Choice defectNameConventionChoice_;
Choice stateChoice_;
Choice authTypeChoice_;
BpsTextField path_;
Choice aparOwnerChoice_;
BpsTextField familyAuthId_;
Label familyAuthIdLabel_;
Label label_;

/**
 * Starts as an empty FamilyData and is replaced by the constructor argument, which may be null;
 * doTask creates a fresh one in that case.
 */
FamilyData familyData_ = new FamilyData();
SaFamilyPanel familyPanel_;
/**
 * Prefixes fetched by getDefectPrefixArray and cached here; stays null when there is no family or
 * the fetch fails.
 */
Array cmvcDefectPrefixes_;

// --------------------------------------------------------------------------
public DialogSaFamily(Frame parent, String title,
                      FamilyData obj, SaFamilyPanel panel)
{
  super(parent,title);
  familyPanel_ = panel;
  familyData_ = obj;
  // displayData writes into the Choice and text fields, so the controls built by displayGui must
  // already exist when it runs.
  displayData();
}// constructor

// --------------------------------------------------------------------------
public DialogSaFamily(Frame parent, String title)
{
  // familyPanel_ stays null here, so OK and Apply refresh no panel.
  super(parent,title);
}// constructor

// --------------------------------------------------------------------------
public void displayGui(){
  nameEntry_ = new BpsTextField(8);
  // Family names are held to 8 characters.
  nameEntry_.setLimit(8);  
  path_      = new BpsTextField(20,4);
  path_.setText("/usr/lpp/cmvc/bin/");

  familyAuthIdLabel_ = new Label("Cmvc Family Authentication ID");
  familyAuthIdLabel_.setEnabled(false);
  familyAuthId_ = new BpsTextField(30,4);
  familyAuthId_.setText(" ");
  familyAuthId_.setLimit(256);
  // The authentication ID starts disabled, with a 256-character limit, and becomes usable only
  // when DCE is chosen.
  familyAuthId_.setEnabled(false);

  authTypeChoice_ = new Choice();
  Enumeration authTypes = AuthenticationType.getAllStrings();
  while (authTypes.hasMoreElements())
    authTypeChoice_.add((String) authTypes.nextElement());
  // The second authentication type is preselected; the ID label and field stay disabled until the
  // listener sees DCE.
  authTypeChoice_.select(1);

  authTypeChoice_.addItemListener
    (new ItemListener()
      { public void itemStateChanged(final ItemEvent ie)
        {
    ThreadPool.performWork(
      new Runnable()
      {
        public void run()
        {
          getCursorControl().set(CursorControl.WAIT);
          try{
          // Only "HostList" and "DCE" change the field state; any other selection leaves the label
          // and ID field as they were.
          if (authTypeChoice_.getSelectedItem().equals("HostList")) {
            familyAuthIdLabel_.setEnabled(false);
            familyAuthId_.setEnabled(false);
          } else if (authTypeChoice_.getSelectedItem().equals("DCE")) {
            familyAuthIdLabel_.setEnabled(true);
            familyAuthId_.setEnabled(true);
          }
          }finally {getCursorControl().set(CursorControl.READY);}
        }
      });
        }});
  prefixChoice_ = new Choice();
  defectNameConventionChoice_ = new Choice();
  String item = "";
  Enumeration conventions = DefectNamingConvention.getAllStrings();
  while ( conventions.hasMoreElements() ) {
    item = (String)conventions.nextElement();
    // Empty strings are skipped, so index 0 selected below is the first non-empty convention.
    if ( !item.equals("") )
      defectNameConventionChoice_.add(item);
  }
  defectNameConventionChoice_.select(0);
  stateChoice_ = new Choice();

  aparOwnerChoice_ = new Choice() ;
  // The Array only counts the owner strings. Each index below that count is then looked up through
  // AparOwner.getString, and empty entries are dropped. With three owner strings, indexes 0, 1 and
  // 2 are looked up.
  Array array = new Array() ;
  Enumeration aparOwners = AparOwner.getAllStrings() ;
  while (aparOwners.hasMoreElements())
    array.add((String) aparOwners.nextElement()) ;
  for ( int i=0 ; i<array.size(); i++ ) {
    item = AparOwner.getString(i);
    if ( !item.equals("") )
      aparOwnerChoice_.add(item) ;
  }
  aparOwnerChoice_.select(0) ;

  // ---
  GridBagLayout gridbag = new GridBagLayout();
  GroupBox panel = new GroupBox("System Configuration");
  panel.setLayout(gridbag);
  label_ = new Label("Family Name");
  Layout.constrain(panel, label_,0,0,1,1,5,5,5,0);
  Layout.constrain(panel, nameEntry_,1,0,1,1,5,0,5,0);
  label_ = new Label("Authentication Type");
  Layout.constrain(panel, label_,0,1,1,1,5,5,0,0);
  Layout.constrain(panel, authTypeChoice_,1,1,1,1,5,0,0,0);
  Layout.constrain(panel, familyAuthIdLabel_,0,2,1,1,5,5,0,0);
  Layout.constrain(panel, familyAuthId_,1,2,1,1,5,0,0,0);
  Layout.constrain(panel, new Label("Path"),0,3,1,1,5,5,0,0);
  Layout.constrain(panel, path_,1,3,1,1,5,0,0,0);

  int row = 0;
  Panel panel2 = new Panel() ;
  panel2.setLayout(gridbag) ;
  label_ = new Label("Defect Prefix");
  Layout.constrain(panel2, label_,0,row,1,1,5,5,5,0);
  Layout.constrain(panel2, prefixChoice_,1,row++,1,1,5,0,5,0);
  label_ = new Label("Defect Name Convention");
  Layout.constrain(panel2, label_,0,row,1,1,5,5,5,0);
  Layout.constrain(panel2, defectNameConventionChoice_,1,row++,1,1,5,0,5,0);
  label_ = new Label("APAR Owner");
  Layout.constrain(panel2, label_,0,row,1,1,5,5,5,0);
  Layout.constrain(panel2, aparOwnerChoice_,1,row++,1,1,5,0,5,0);

  Panel infoPanel = new Panel();
  infoPanel.setLayout(gridbag);
  // Both group panels stack in column 0 and fill the space in both directions.
  Layout.constrain(infoPanel,panel,0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,1,5,1,5);
  Layout.constrain(infoPanel,panel2,0,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,1,5,1,5);
  setOkButtonReq(true);
  setApplyButtonReq(true);
  setHelpButtonReq(true);
  setInfoPanel(infoPanel);
  okButton_.addActionListener(this);
  applyButton_.addActionListener(this);
  helpButton_.addActionListener(this);
  cancelButton_.addActionListener(this);

  // When the dialog is activated and nothing holds focus, focus goes to the family name field.
  this.addWindowListener(new WindowAdapter(){
    @Override
    public void windowActivated(WindowEvent we){
      if (getFocusOwner() == null)
        nameEntry_.requestFocus();
    }
  });
}// displayGui()

// ---------------------------------------------------------------------------
public void displayData() {
  if (familyData_ != null) {
    // The prefix list is fetched only on the first call; later calls reuse the cached array.
    if (cmvcDefectPrefixes_==null)
      getDefectPrefixArray();
    if (cmvcDefectPrefixes_ != null) {
      ArrayIterator iter = cmvcDefectPrefixes_.begin();
      while (iter.hasMoreElements()) {
        prefixChoice_.add((String)iter.nextElement());
      }
      // With more than one prefix the second is preselected; selecting the family's own prefix
      // further down replaces this when that prefix is an item.
      if (prefixChoice_.getItemCount() > 1)
        prefixChoice_.select(1);
    }

    GeneralUtil.println(this,"Display Data"+familyData_.getName());

    nameEntry_.setText(familyData_.getName());
    authTypeChoice_.select(familyData_.getAuthenticationType().getString());
    authTypeChoice_.setEnabled(true);
    // The stored ID is shown only for DCE families, and the field is enabled so its text can be
    // set.
    if (authTypeChoice_.getSelectedItem().equals("DCE")) {
      familyAuthIdLabel_.setEnabled(true);
      familyAuthId_.setEnabled(true);
      familyAuthId_.setText(familyData_.getCmvcFamilyAuthID());
    }
    path_.setText(familyData_.getPath());
    prefixChoice_.select(familyData_.getCmvcDefectPrefix());
    prefixChoice_.setEnabled(true);
    defectNameConventionChoice_.select(familyData_.getDefectNamingConvention().getString());
    defectNameConventionChoice_.setEnabled(true);
    stateChoice_.select(familyData_.getState().getString());
    stateChoice_.setEnabled(true);
    aparOwnerChoice_.select(familyData_.getAparOwner().getString());
    aparOwnerChoice_.setEnabled(true);
    // Name, authentication type, ID and path are locked once shown. Because familyAuthId_ ends
    // disabled, doTask keeps the ID already stored in familyData_.
    nameEntry_.setEditable(false);
    authTypeChoice_.setEnabled(false);
    familyAuthId_.setEnabled(false);
    path_.setEditable(false);
  } //if !null
} //displayData

// ---------------------------------------------------------------------------
public void actionPerformed(final ActionEvent e)
{

  ThreadPool.performWork(
    new Runnable()
    {
      public void run()
      {
    getCursorControl().set(CursorControl.WAIT);
    try{
  String cmdString = e.getActionCommand();
  // Commands are matched by action-command text. The refresh after doTask runs even when
  // validation failed and nothing was written.
  if (cmdString.equals("OK")) {
    GeneralUtil.println(this,"OK is pushed");
    doTask("OK");
    if (familyPanel_ != null)
      familyPanel_.refresh();
  }
  else if (cmdString.equals("Apply")) {
    GeneralUtil.println(this,"APPLY is pushed");
    doTask("Apply");
    if (familyPanel_ != null)
      familyPanel_.refresh();
  }
  else if (cmdString.equals("Cancel")) {
    GeneralUtil.println(this,"CANCEL is pushed");
    // The help window is closed before the dialog itself is disposed.
    closeHelp();
    dispose();
  }
  else if (cmdString.equals("Help"))  {
    ServiceGuiFrame.showHelp("Editing the Service properties for a Family");
  }
}
finally  { getCursorControl().set(CursorControl.READY); }
}
});//end of WIP adapter
}//actionPerformed

// ---------------------------------------------------------------------------
public void doTask(String taskType) {
  // Invalid input leaves familyData_ untouched and the dialog open; isDataValid has already shown
  // the reasons.
  if (isDataValid()) {
    if (familyData_== null) {
      familyData_ = new FamilyData();
    }
    familyData_.setName(nameEntry_.getText().trim());
    // The family type is always CMVC95 and the state always ACTIVE; stateChoice_ is not read here.
    familyData_.setType(new CmvcFamilyType("CMVC95"));
    familyData_.setAuthenticationType(new AuthenticationType(authTypeChoice_.getSelectedItem()));
    if (familyAuthId_.isEnabled()) {
      familyData_.setCmvcFamilyAuthID(familyAuthId_.getText().trim());
    }
    familyData_.setPath(path_.getText().trim());
    familyData_.setCmvcDefectPrefix(prefixChoice_.getSelectedItem());
    familyData_.setDefectNamingConvention(new DefectNamingConvention(defectNameConventionChoice_.getSelectedItem()));
    familyData_.setState(new CmvcFamilyState(CmvcFamilyState.ACTIVE));
    familyData_.setAparOwner(new AparOwner(aparOwnerChoice_.getSelectedItem()));
    try {
      GeneralUtil.println(this,"preparing to write to DB...");
      // A failed write is reported in a message box and not rethrown, so the finally block still
      // runs.
      ServiceAdminManager.createFamily(familyData_);
      GeneralUtil.print(this,"Done");
    }
    catch(Exception e){
      MessageBox.showErrorMessage(parent_,"Error",
                                  "Action Failed. Please see details.",e);
    }
    finally{
      // OK closes the dialog even after a failed write; Apply keeps it open and selects the name
      // text for the next entry.
      if (taskType.equals("OK")) {
        disposePW();
      }
      else if (taskType.equals("Apply")) {
        nameEntry_.requestFocus() ;
        nameEntry_.selectAll() ;
      }
    }//finally
  }//if is valid
}//end of do task

// --------------------------------------------------------------------------
public boolean isDataValid(){
  boolean isValid = true;
  StringBuffer message = new StringBuffer("");
  // Both checks always run, so one message can list both problems.
  if (authTypeChoice_.getSelectedItem().equals("DCE") 
      && familyAuthId_.getText().trim().length() == 0) {
    message.append("Valid DCE Authentication ID is required. ");
    message.append("\n");
    isValid = false;
  }
  // The item count is tested first because an empty Choice has no selected item to trim.
  if (prefixChoice_.getItemCount() == 0
      || prefixChoice_.getSelectedItem().trim().length() == 0) {
    message.append("Defect Prefix is required");
    isValid = false;
  }
  // Validation errors are shown without an exception attached.
  if (!isValid)
    MessageBox.showErrorMessage(parent_,"Invalid Data",message.toString(),null);
  return isValid;
}//isValid

// --------------------------------------------------------------------------
public boolean getDefectPrefixArray(){
  // Without familyData_ there is no family name to query, so the prefixes stay null.
  if (familyData_ == null)
    return false;
  try {
    cmvcDefectPrefixes_ = ServiceAdminManager.getDefectPrefixesForFamily(familyData_.getName());
    return true;
  }
  catch(Exception ex){
    String title = "";
    StringBuffer message = new StringBuffer();
    message.append("An Exception has occurred");
    message.append("for the Family ");
    message.append(familyData_.getName());
    message.append(". Please see details.");
    // When the dialog has no parent frame, a new Frame is used as the message box owner.
    if (parent_==null)
        MessageBox.showErrorMessage(new Frame(),title,message.toString(),ex);
    else
        MessageBox.showErrorMessage(parent_,title,message.toString(),ex);
    return false;
  }
}//getDefectPrefixArray

// --------------------------------------------------------------------------
public static void main(String[] args)
{
  // Runs the dialog alone through the two-argument constructor: default FamilyData and no family
  // panel.
  DialogSaFamily sf = new DialogSaFamily(new Frame(),"Service Family");
  sf.setVisible(true);
}//main
}//end of class
