/*
 * Dialog that shows the configurable defect fields of one family and keeps the stored field list
 * in step with the list reported by CMVC. displayGui builds the six-column list, buttons and popup
 * menu; displayData then fetches the CMVC fields, stores each one, loads the stored list, deletes
 * stored entries CMVC no longer has, and fills the table. Edit opens DialogConfigField on the
 * selected row, Close checks required defaults for an active family before refreshing the owning
 * family panel and disposing, and refresh reloads everything. configFields_ holds the CMVC list
 * and bpsConfigFields_ the stored list.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class SysConfigField extends BpsDialog
implements ActionListener, JCItemListener {

  /**
   * Button labels double as action commands; actionPerformed compares the event command against
   * these strings, so changing one changes which branch runs for both the button and the matching
   * popup item.
   */
  public static String EDIT_ACTION_LABEL = "Edit";
  public static String CLOSE_ACTION_LABEL = "Close";
  public static String HELP_ACTION_LABEL = "Help";

  /**
   * Cell text for the three yes/no columns of each row.
   */
  public static String YES = "Yes";
  public static String NO  = "No";

  ActionButton editButton_;
  ActionButton closeButton_;
  ActionButton helpButton_;
  MenuItem     editMenuItem_;
  MenuItem     closeMenuItem_;
  MenuItem     helpMenuItem_;

  Label titleLabel_;
  MultiColumnListPanel list_;

  private FamilyData cmvcFamily_;
  SaFamilyPanel familyPanel_;
  /**
   * Fields from CMVC for the current family, minus the excluded names; Edit refuses to run while
   * this is empty.
   */
  Array configFields_;
  /**
   * Fields stored for the family, after pruning those no longer in configFields_; this is what the
   * table shows.
   */
  Array bpsConfigFields_;

  /**
   * With this constructor alone no family is set, so a later displayData call reports "Invalid
   * Family" until setCmvcFamily or displayData(FamilyData) supplies one.
   */
  public SysConfigField(Frame pf, boolean modal) {
    super(pf, modal);
    displayGui();
  }

  public SysConfigField(Frame pf, String title, boolean modal,
			FamilyData family, SaFamilyPanel panel) {
    // Builds the widgets first; displayData needs list_ and titleLabel_ to exist before it fills
    // them.
    this(pf,modal);
    setTitle(title);
    familyPanel_ = panel;
    cmvcFamily_ = family;
    displayData();
  }

  public void displayGui() {
    if (titleLabel_ == null)
      titleLabel_ = new Label("Family Name");

    Panel titlePanel_ = new Panel();
    titlePanel_.add(titleLabel_);

    String titles[] = new String[] {
      "Attribute Name", "Type", "Default Value",
      "Required for Create", "Required for Accept", "Optional for Create"
    };
    int [] headAlignments = new int[] { 3, 3, 3, 3, 3, 3 };
    int [] listAlignments = new int[] { 0, 0, 0, 0, 0, 0 };

    // The null checks keep an existing label and list panel if displayGui runs again, but the
    // columns, buttons and popup are rebuilt each time.
    if (list_ == null)
      list_ = new MultiColumnListPanel();
    JCMultiColumnList aList = new JCMultiColumnList();
    aList.setColumnButtons(titles);
    aList.setColumnAlignments(listAlignments);
    aList.getHeader().setColumnAlignments(headAlignments);
    aList.setAllowMultipleSelections(false);
    list_.setMultiColumnListbox(aList);

    editButton_ = new ActionButton(EDIT_ACTION_LABEL);
    closeButton_ = new ActionButton(CLOSE_ACTION_LABEL);
    helpButton_ = new ActionButton(HELP_ACTION_LABEL);
    list_.setupActionPanel(true);
    list_.getActionPanel().add(editButton_);
    list_.getActionPanel().add(closeButton_);
    list_.getActionPanel().add(helpButton_);
    list_.setupLayout();

    editButton_.addActionListener(this);
    closeButton_.addActionListener(this);
    helpButton_.addActionListener(this);

    PopupMenu popup = new PopupMenu("Actions");
    editMenuItem_ = new MenuItem(EDIT_ACTION_LABEL);
    helpMenuItem_ = new MenuItem(HELP_ACTION_LABEL);
    closeMenuItem_ = new MenuItem(CLOSE_ACTION_LABEL);
    popup.add(editMenuItem_);
    popup.add(closeMenuItem_);
    popup.add(helpMenuItem_);
    // The same Edit, Close and Help choices are offered as a popup on the list, all routed to
    // actionPerformed.
    list_.getList().add(popup);

    list_.getList().addItemListener(this);
    editMenuItem_.addActionListener(this);
    closeMenuItem_.addActionListener(this);
    helpMenuItem_.addActionListener(this);

    setLayout(new BorderLayout());
    add("North",titlePanel_);
    add(list_);

    pack();

    // Editing starts disabled and is enabled only once a row event arrives in itemStateChanged.
    enableMenuItems(false);
  }
  
  /**
   * Makes cf the current family and reloads the table for it.
   */
  public void displayData(FamilyData cf){
  	if(cmvcFamily_ == null || cmvcFamily_ != cf){
  	  cmvcFamily_ = cf;
  	}
  	displayData();
  
  }

  public void displayData() { 
    // The reused array is emptied so a reload does not append to the previous CMVC list.
    if (configFields_ == null)
      configFields_ = new Array();
    else
      configFields_.clear();
      
    if(cmvcFamily_ == null){
    	StringBuffer message = new StringBuffer("Invalid Family");
    	MessageBox.showErrorMessage(parent_,
                          "Database Error",
                          message.toString(),
                          null);
    	return;
    }
    	
    setTitleLabel( cmvcFamily_.getName());

    try {
      Array configs = ServiceAdminManager.getDefectConfigFields(cmvcFamily_);
      for (int i=0;i<configs.size();i++){
        ConfigFieldData cfgData =(ConfigFieldData) configs.at(i);
	// The prefix, hasApar and severity fields are left out: they are neither stored nor shown, and
	// the pruning pass below deletes any stored copies of them.
	if(!cfgData.getName().equals("prefix") &&
	   !cfgData.getName().equals("hasApar") &&
	   !cfgData.getName().equals("severity")){
          ServiceAdminManager.insertConfigField(cfgData);
	  configFields_.add(cfgData);
	}	  
      }
    } catch (CmvcException ce) {
    	StringBuffer message = new StringBuffer("Getting configuraion fields failed due"
    	                                        + "  to the library error");
    	message.append("\n");
    	message.append(" Please contact BPS system Administrator");
    	message.append("\n");
    	message.append("if this problem persists.");
    	MessageBox.showErrorMessage(parent_,
                          "Cmvc Error",
                          message.toString(),
                          ce);
	return;
	
    } catch(SQLException se){
        StringBuffer message = new StringBuffer("Updating configuraion fields "
                                                + "failed due "
                                                + " to the database error");
      	message.append("\n");
    	message.append(" Please contact BPS system Administrator");
    	message.append("\n");
    	message.append("if this problem persists.");
    	MessageBox.showErrorMessage(parent_,
                          "Database Error",
                          message.toString(),
                          se);
	return;
    } catch(Exception oe){
	StringBuffer message = new StringBuffer("Exception occured while getting "
						+ "family data ");
	message.append("\n");
    	message.append(" Please contact BPS system Administrator");
    	message.append("\n");
    	message.append("if this problem persists.");
    	MessageBox.showErrorMessage(parent_,
                          "Exception ",
                          message.toString(),
                          oe);
	return;
    } 
    	
    try {
    	bpsConfigFields_ = 
		ServiceAdminManager.getAllConfigFields(cmvcFamily_.getName());
    } catch(Exception se){
        StringBuffer message = new StringBuffer("Getting configuraion fields "
    	                                        + "failed due to a database error");
      	message.append("\n");
    	message.append(" Please contact BPS system Administrator");
    	message.append("\n");
    	message.append("if this problem persists.");
    	MessageBox.showErrorMessage(parent_,
                          "Database Error",
                          message.toString(),
                          se);
      return;
    }

    // delete defectConfigs which does not exist in cmvc. 
    // Keep it synchronized with cmvc defectConfigs list
    ConfigFieldData cf = new ConfigFieldData();
    // i only advances when the entry is kept, because remove(i) shifts the next entry into slot i.
    // Example: stored [a,b,c] with CMVC [a,c]: a is kept (i=1), b is deleted and c moves to index
    // 1, then c is kept (i=2) and the loop ends.
    for (int i = 0; i<bpsConfigFields_.size();) {
      ConfigFieldData cField=(ConfigFieldData) bpsConfigFields_.at(i);
      String name = cField.getName();
      boolean foundInCmvc = false;
      // find out if defectConfig in the db is also in cmvc
      for (int j = 0;j<configFields_.size();j++){
        cf = (ConfigFieldData) configFields_.at(j);
        if (cf.getName().equals(name)) {
          foundInCmvc = true;
          break;
        }
      }
      // if not found in cmvc delete from db.
      if (!foundInCmvc) {
        // If the delete fails the error is shown but the entry is still dropped from
        // bpsConfigFields_, so it vanishes from the table.
        deleteConfigField(cField);
        bpsConfigFields_.remove(i);
      } else {
        i++;
      }
    }

    list_.setBatched(true);
    for (int i=0;i<bpsConfigFields_.size();i++){
      cf = (ConfigFieldData) bpsConfigFields_.at(i);
        addItemToMultiList(cf);
    }  
    list_.setBatched(false);
  } 

  /**
   * Errors are shown to the user and not rethrown, so callers continue whatever the outcome.
   */
  public void deleteConfigField(ConfigFieldData data){
    try {
      ServiceAdminManager.deleteConfigField(data);
    } catch(Exception oe){
      StringBuffer message = new StringBuffer();
      message.append("An exception occurred  Please see detail.");
      MessageBox.showErrorMessage(parent_,
                          "Exception",
                          message.toString(),
                          oe);
    }  
  }
	
  /**
   * Builds one row in the column order set in displayGui. The last column is Yes only when neither
   * required flag is set; e.g. required false and required-on-accept true gives No, Yes, No.
   */
  public void addItemToMultiList(ConfigFieldData item) {
    JCVector cells = new JCVector();
    cells.addElement(item.getName());
    cells.addElement(item.getType());
    cells.addElement(item.getDefaultValue());
    if(item.isRequired())
      cells.addElement(YES);
    else
      cells.addElement(NO);

    if(item.isRequiredOnAccept())
      cells.addElement(YES);
    else
      cells.addElement(NO);

    if ((item.isRequired() == false) && (item.isRequiredOnAccept() == false))
      cells.addElement(YES);
    else
      cells.addElement(NO);

    list_.getList().addItem(cells);
    // The row's cell text is the key under which the field data is kept with the list panel,
    // pairing the displayed row with its ConfigFieldData.
    list_.getHashtable().put(cells.toString(),item);
  }
	
  public void enableMenuItems(boolean flag){
    editButton_.setEnabled(flag);
    editMenuItem_.setEnabled(flag);
  }

  /**
   * Either state-change code 1 or 2 enables editing; nothing in this class disables it again
   * afterwards.
   */
  public void itemStateChanged(JCItemEvent ie){
    if(ie.getStateChange() == 1){
      enableMenuItems(true);
    } else if(ie.getStateChange() == 2){
      enableMenuItems(true);
    }
  }

  /**
   * Every exit path, including the early returns, resets the wait cursor set here.
   */
  public void actionPerformed(ActionEvent e){
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String cmd = e.getActionCommand();
    // Read before the command is known; only the Edit branch uses it.
    ConfigFieldData cf = (ConfigFieldData)list_.getSelectedObject();
		
    if(cmd.equals(EDIT_ACTION_LABEL)){
      GeneralUtil.println(this,"edit is clicked.");
      if (configFields_ == null || configFields_.size() == 0) {
        MessageBox.showMessage(parent_,
                          "WARNING",
	                  1,
	                  11,
	                  "Unable to edit because none configFields\n"
	                  + "cannot retrieved from CMVC. please contact\n"
	                  +"BPS system adminnistrator.\n");
        setCursor(Cursor.getDefaultCursor());
        return;
      }
      new DialogConfigField(parent_,"BPS - Edit Configurable Fields", cf, this,
            configFields_, cmvcFamily_.getName()).setVisible(true);
    } 
    else if(cmd.equals(CLOSE_ACTION_LABEL)){
      // in family state ACTIVE, required fields must have default values
      if (cmvcFamily_.getState().getInt() == CmvcFamilyState.ACTIVE) {
        bpsConfigFields_ = null;
        try {
          bpsConfigFields_ = 
         	ServiceAdminManager.getAllConfigFields(cmvcFamily_.getName());
        } catch(SQLException se){
          StringBuffer message = new StringBuffer("Getting configuration "
      	                                          + "fields failed due to "
      	                                          + "a database error");
          message.append("\n");
    	  message.append(" Please contact BPS system Administrator");
      	  message.append("\n");
  	  message.append("if this problem persists.");
	  MessageBox.showErrorMessage(parent_,
                              "Database Error",
                               message.toString(),
                               se);
          setCursor(Cursor.getDefaultCursor());
          return;
        } catch (Exception ex){
          StringBuffer message = new StringBuffer("Getting configuration "
      	                                  + "fields failed ");
          message.append("\n");
    	  message.append(" Please contact BPS system Administrator");
      	  message.append("\n");
  	  message.append("if this problem persists.");
	  MessageBox.showErrorMessage(parent_,
                              "Exception",
                               message.toString(),
                               ex);
          setCursor(Cursor.getDefaultCursor());
          return;
        }

        int i = 0;
        while (i < bpsConfigFields_.size()) {
          cf = (ConfigFieldData) bpsConfigFields_.at(i);
	  if ((cf.isRequired() || cf.isRequiredOnAccept()) && 
	      cf.getDefaultValue().equals("")) {
	    StringBuffer message = new StringBuffer("There is no default value for "
	                                            + cf.getName() 
	                                            + " configurable field. ");
            message.append(" The auto defect accept/creation for this family will fail. ");
            MessageBox.showErrorMessage(parent_,
                                     "Missing Data",
                                     message.toString(),
                                     null);
            setCursor(Cursor.getDefaultCursor());
	    return;
	  } else {
            i++;
	  }
        }
      } 	
      // Reached only when the check passed or was skipped; the family panel is refreshed before
      // this dialog is disposed.
      familyPanel_.refresh();
      this.dispose();	
    } 
    else if(cmd.equals(HELP_ACTION_LABEL)){
      ServiceGuiFrame.showHelp("Defining/Editing the Configurable Fields");
    }

    setCursor(Cursor.getDefaultCursor());
  }
	
  public void setTitleLabel(String familyName){
    if(titleLabel_ != null){
      titleLabel_.setText("Family Name : " + familyName);
      titleLabel_.invalidate();
      // Invalidating the label and validating the dialog re-lays it out so the longer text fits.
      this.validate();
	}
  }
  
  /**
   * Returns "Family Name" until setTitleLabel runs, then "Family Name : " followed by the family
   * name.
   */
  public String getTitleLable(){
  	return  titleLabel_.getText();
  
  }
  
  public void setCmvcFamily(FamilyData cf){
  	cmvcFamily_ = cf;
  }
  
  public FamilyData getCmvcFamily(){
  	return cmvcFamily_;
  }
  
  /**
   * Refreshes the list panel, then runs the full load again, including storing and pruning fields.
   */
  public void refresh() {
    list_.refresh();
    displayData();
  }
  

}
