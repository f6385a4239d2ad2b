/*
 * Shows every CMVC family in a sorted, single-selection, multi-column list and runs the admin
 * actions on the selected family: edit, define or view return-answer mappings, configurable
 * fields, and stop servicing. displayGui builds the columns, buttons and popup menu. populateData
 * then fills the list from CmvcFamily.getAllFamilies, keeping each row's family in hashtable_
 * under the key of its cells. Selection callbacks enable actions according to the family's state
 * and, when the panel sits in a ServiceSettingsNotebook, turn the notebook's subpanel 2 on or off.
 * Button and popup events both arrive in actionPerformed, which branches on the action command
 * string.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * This class provides the GUI related to CMVC Families 
 */
public class ServFamilyPanel 
  extends 
    KeyedMultiColumnListPanel 
  implements 
    ActionListener 
{
  static final String REVIEW_LABEL = "Review";

  static final String NONE_LABEL = "None";

  static final String OPEN_LABEL = "Open";

  static final String CLOSE_LABEL = "Close";

  static final String ORIGINATOR_LABEL = "Originator";

  static final String APAR_LABEL = "APAR";

  static final String LIBRARY_LABEL = "Library";

  static final String ON_LABEL = "On";

  static final String OFF_LABEL = "Off";

  static final String DEFECT_IN_VERIFY_LABEL 
                          = "When a Defect is in verify state";

  static final String A_TRACK_LABEL 
                          = "When a Track for an APAR has been completed "
                          + "for a Release in service";

  static final String ALL_TRACKS_LABEL  =
    "When all Tracks for an APAR have been completed for all Releases in service";

  static final String ALL_TRACKS_LABEL_I =
    "When all Tracks for an APAR have been integrated for all Releases in service";

  static final String TCFAM_A_TRACK_LABEL =
    "When a Workarea for an APAR has been completed "
    + "for a Release in service";

  static final String TCFAM_ALL_TRACKS_LABEL  = 
    "When all Workareas for an APAR have been completed for all Releases in" +
    " service";

  static final String TCFAM_ALL_TRACKS_LABEL_I = 
    "When all Workareas for an APAR have been integrated for all Releases in" +
    " service";

  static final String UNINITIALIZED = "Uninitialized";

  /**
   * The Edit push button label
   */
  public static final String EDIT_ACTION_LABEL =
    "Edit...";
  /**
   * The Stop Servicing push button label
   */
  public static final String STOP_SERV_ACTION_LABEL =
    "Stop Servicing...";
  /**
   * The Define Mappings push button label
   */
  public static final String DEF_MAP_ACTION_LABEL =
    "Define Mappings...";
  /**
   * The view Mappings push button label
   */
  public static final String VIEW_MAP_ACTION_LABEL =
    "View Mappings...";
  
  /**
   * Label of the config-fields button and the command that actionPerformed matches to open the
   * configurable-fields dialog; the popup menu has no item for it.
   */
  public static final String CONFIG_FIELD = 
    "ConfigFields...";
  
  ActionButton stopServiceButton_;
  ActionButton editButton_;
  ActionButton defineMappingsButton_;
  ActionButton viewMappingsButton_;
  ActionButton configButton_;
  MenuItem editP_;
  MenuItem stopServiceP_;
  MenuItem defineM_;
  MenuItem viewM_;
  Menu mappingsP_;
  Label titleLabel_;
  MessageBox messageBox_;

  /**
   * Reused across populateData calls: created on the first load, cleared on later loads, then
   * refilled by CmvcFamily.getAllFamilies.
   */
  private Array families_;
  
  /**
   * public Constructor, used if this panel is under a notebook.
   * @param parentNotebook parent tabbedNotebook
   */
  public ServFamilyPanel(ServiceSettingsNotebook parentNotebook) 
  {
    // Data is not loaded here, unlike the no-argument constructor, which loads it at once.
    super(parentNotebook);
    displayGui();
  }

  /**
   * public Constructor, used if this panel is not under a notebook.
   */
  public ServFamilyPanel() 
  {
    // With no notebook, the GUI and the family data are both loaded immediately; the parent_ !=
    // null checks elsewhere cover this case.
    displayGui();
    displayData();
  }

  /**
   * Display the GUI.
   */
  public void displayGui()
  {
    //create column headers
    String titles[] = {
      "Family Name",
      "State",
      "Defect Prefix",
      "Defect Naming Convention",
      "Apar Owner"
    };
    
    int[] headAlignments = new int[] {3, 
                                      3, 
                                      3, 
                                      3, 
                                      3 };
    
    int[] listAlignments = new int[] {0, 
                                      0, 
                                      0, 
                                      0, 
                                      0 };
    
    // Keeps a list the superclass may already hold; a new one is made only when none exists.
    if (list_ == null)
    {
      list_ = new JCMultiColumnList();
    }
    
    setHeaderLabels(titles);
    
    //set the alignments
    list_.setColumnAlignments(listAlignments);
    list_.getHeader().setColumnAlignments(headAlignments);
    
    //add action buttons
    setupActionPanel(true);
    editButton_ = new ActionButton(EDIT_ACTION_LABEL);
    stopServiceButton_ = new ActionButton(STOP_SERV_ACTION_LABEL);
    defineMappingsButton_ = new ActionButton(DEF_MAP_ACTION_LABEL);
    viewMappingsButton_ = new ActionButton(VIEW_MAP_ACTION_LABEL);
    configButton_ = new ActionButton(CONFIG_FIELD);
    
    // Buttons and popup items all report to this panel, so every action goes through
    // actionPerformed.
    editButton_.addActionListener(this);
    stopServiceButton_.addActionListener(this);
    defineMappingsButton_.addActionListener(this);
    viewMappingsButton_.addActionListener(this);
    configButton_.addActionListener(this);
    
    actionPanel_.add(editButton_);
    actionPanel_.add(defineMappingsButton_);
    actionPanel_.add(viewMappingsButton_);
    actionPanel_.add(stopServiceButton_);
    actionPanel_.add(configButton_);
    
    PopupMenu pop = new PopupMenu("Actions");
    // Popup labels equal the button constants, and an AWT MenuItem with no explicit command
    // reports its label, so "Edit..." from the popup reaches the same EDIT_ACTION_LABEL branch as
    // the button.
    editP_ = new MenuItem("Edit...");
    mappingsP_ = new Menu(
        "Library Return Answer to Apar Closing Code Mappings");
    defineM_ = new MenuItem("Define Mappings...");
    viewM_ = new MenuItem("View Mappings...");
    stopServiceP_ = new MenuItem("Stop Servicing...");
    editP_.addActionListener(this);
    stopServiceP_.addActionListener(this);
    defineM_.addActionListener(this);
    viewM_.addActionListener(this);
    pop.add(editP_);

    pop.addSeparator();
    pop.add(mappingsP_);
    mappingsP_.add(defineM_);
    mappingsP_.add(viewM_);
    pop.add(mappingsP_);
    pop.add(stopServiceP_);
    list_.add(pop);
    
    //setup actual layout
    setupLayout();

    // Single selection limits getSelectedObject to one family, which every action branch casts
    // straight to CmvcFamily.
    setAllowMultipleSelections(false);
    // Column 0, the family name, is the initial sort column that populateData sorts by after each
    // reload.
    setSortedColumnIndex(0);
  }
  
  /**
   * display the data in the table
   */
  public void displayData() 
  {
	GeneralUtil.println(this,"displayData is called");
    populateData();
  }

  /**
   * populates data from Bps. 
   */
  public void populateData()
  {
    // The wait cursor is reset both on the failure return and at the normal end.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    GeneralUtil.println(this,"populateData is called");
    
    // Remembers the selection before clearData so that addItemToMultiList can select the same
    // family again after the reload.
    selectedKey_ = getSelectedKey();
    
    clearData();
    try
    {
      if (families_ == null )
      {
        families_ = new Array();
      }
      else
      {
        families_.clear();
      }
      // Any exception from the load goes to the catch below, which reports it, disables every
      // action and returns with the list left cleared.
      CmvcFamily.getAllFamilies(families_);
    }
    catch(Exception oe)
    {
      MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", oe);
      setMenusEnabled(false);
      
      if (parent_ != null)
      {
        ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
      }

      setCursor(Cursor.getDefaultCursor());
      return;
    }
    
    // An empty result leaves the list cleared and every action disabled.
    if( families_ == null 
        || families_.size()== 0  )
    {
      setMenusEnabled(false);
      
      if (parent_ != null)
      {
        ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
      }
    }
    else
    {
      CmvcFamily cf= null;
      int row= 0;
      // Rows are added inside a batched section and sorted once afterwards by the remembered sort
      // column.
      setBatched(true);
      for (Enumeration iter=families_.elements();iter.hasMoreElements();) 
      {
        cf = (CmvcFamily)iter.nextElement();
        addItemToMultiList( cf, row);
        row++;
      }
      setBatched(false);
      sortByColumn(getSortedColumnIndex());
      // Reads the key again: if the previously selected family did not come back, nothing is
      // selected and the actions stay disabled.
      selectedKey_ = getSelectedKey();
      if (selectedKey_ == null)
      {
        setMenusEnabled(false);
        
        if (parent_ != null)
        {
          ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
        }
      }
    }    
    setCursor(Cursor.getDefaultCursor());
  }
 
  /**
   * Set the menu items enabled/disabled.
   */
  protected void setMenusEnabled(boolean value)
  {

    // Turning mappingsP_ on or off covers the define and view popup items inside that submenu.
    stopServiceButton_.setEnabled(value);
    editButton_.setEnabled(value);
    defineMappingsButton_.setEnabled(value );
    viewMappingsButton_.setEnabled(value );
    editP_.setEnabled(value );
    stopServiceP_.setEnabled(value );
    mappingsP_.setEnabled(value );
    configButton_.setEnabled(value );
  }

  /**
   * Adds a CmvcFamily object to the multi column list.
   * @param item the CmvcFamily object to add to the list
   * @param row the row index.
   */
  protected void addItemToMultiList( CmvcFamily item,  int row)
  {
    // Cells must follow the column order set in displayGui: name, state, defect prefix, naming
    // convention, APAR owner.
    JCVector cells = new JCVector();

    //name
    cells.addElement(item.getName());
    
    //state of family
    cells.addElement(item.getState().getString());

    //defect prefix
    cells.addElement(item.getCmvcDefectPrefix());

    //defect naming convention
    cells.addElement(item.getDefectNamingConvention().getString());
    
    //apar owner
    cells.addElement(item.getAparOwner().getString());   
       
    //add the cells to the multilist
    list_.addItem(cells);
    // The family is stored under the key of its cells, which is how a selected row maps back to
    // its CmvcFamily.
    hashtable_.put(getKey(cells), item);

    // Example: if family X was selected before populateData, its newly inserted row is selected
    // again.
    if ( selectedKey_ != null && selectedKey_.equals(getKey(cells)))
    {
       select(row);
    }
  }
  
  /**
   * Notification of action in the tabbed panel. 
   */
  public void actionPerformed(ActionEvent ae)
  {
    // Each path through this method resets the default cursor, either in an early return or at the
    // end.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String cmd = ae.getActionCommand();
    
    //Edit command
    if (cmd.equals(EDIT_ACTION_LABEL))
    {
      if (getSelectedObject() == null  )
      {
        MessageBox.showMessage(
            new Frame(), 
            "Information", 
            5, 
            12, 
            "No Item is selected, please try again.");
        setCursor(Cursor.getDefaultCursor());
        return;
      }
      
      try
      {
        CmvcFamily cmvcFamily = 
          (CmvcFamily)getSelectedObject();
        
        // Fresh config fields are loaded and attached to the family before the required-field
        // check and the dialog.
        Array result = ConfigField.getAllConfigFields(cmvcFamily.getName());
        cmvcFamily.setConfigFields(result);
        ConfigField cf = new ConfigField();
        for (int i = 0; i < result.size(); i++)
        {
          cf= (ConfigField)result.at(i);
          // A single required field with a blank default value is enough to block the edit until
          // defaults are supplied.
          if (cf.isRequired() && cf.getDefaultValue().equals(""))
          {
            MessageBox.showMessage(
                new Frame(), 
                "Information", 
                5, 
                12, 
                "Please provide default values for all required config fields for this family.");
            setCursor(Cursor.getDefaultCursor());
            return;
          }
        }  
      
        // The dialog's owner is the notebook when one is present, otherwise a new Frame.
        if (parent_ != null)
        {
          new DialogServFamily(
            (ServiceSettingsNotebook) parent_,
            "BPS - Edit Family",
            cmvcFamily,
            this).setVisible(true);
        }
        else
        {
          new DialogServFamily(new Frame(),
                               "BPS - Edit Family",
                               cmvcFamily,
                               this).setVisible(true);
        }
      }
      catch(SQLException se)
      {
        // Only SQLException is caught here; the cursor is still reset at the end of the method.
        StringBuffer message = new StringBuffer(
          "Getting configuration fields failed due " +
          " to the database error");
        message.append(MultiColumnListPanel.NL); 
        message.append(" Please contact BPS system Administrator");
        message.append(MultiColumnListPanel.NL);
        message.append("if this problem persists.");
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, 
                                    "Database Error", 
                                    message.toString(), 
                                    se);
      }
    }
    else if (cmd.equals(DEF_MAP_ACTION_LABEL))
    {
      // Mapping windows open only under a notebook; define and view use the same window class and
      // differ only in the last argument, 1 or 2.
      if (parent_ != null)
      {
        RAR_ACCMappingsPW raraccMapWin = new RAR_ACCMappingsPW(          
          this,
          "BPS - Library Return Answer to Apar Closing Codes (View)",
          (CmvcFamily)getSelectedObject(), 
          1);
        raraccMapWin.setVisible(true);
      }
    }
    else if (cmd.equals(VIEW_MAP_ACTION_LABEL))
    {
      if (parent_ != null)
      {
        RAR_ACCMappingsPW raraccMapWin = new RAR_ACCMappingsPW(          
          this,
          "BPS - Library Return Answer to Apar Closing Codes (View)",
          (CmvcFamily)getSelectedObject(), 
          2);
        raraccMapWin.setVisible(true);
      }
    }
    else  if (cmd.equals(STOP_SERV_ACTION_LABEL))
   {
      try
      {
        
        int res = 5;
        StringBuffer message = new StringBuffer("");

        // Release names that the stop would take out of service, and retain release names taken
        // from their component-release pairs, gathered only for the warning text.
        Array outOfServiceCmvcRelNames = new Array();
        Array deactivatedRetRelNames = new Array();
        
        /*
         * Build a message string
         */
        CmvcFamily obj = 
          (CmvcFamily)getSelectedObject();
        
        // Releases come from both the database and CMVC, and each one is read again from the
        // database before its component-release pairs are examined.
        Array cmvcRels = 
          CmvcRelease.getAllReleasesFromDBAndCmvc( obj );
        
        for (int i = 0; i < cmvcRels.size(); i++)
        {
          ((CmvcRelease)cmvcRels.at(i)).readFromDB();
          Array compRelPairs = 
            ((CmvcRelease)cmvcRels.at(i)).getCompRelNames();
          
          // A release with component-release pairs is listed, along with the second element of
          // each pair; a release without pairs is listed only if it is in service.
          if (compRelPairs.size() != 0)
          {
            
            outOfServiceCmvcRelNames.add( 
                ((CmvcRelease)cmvcRels.at(i)).getName() );
            
            for (int j = 0; j < compRelPairs.size(); j++)
            {
              Pair compRelPair = (Pair)compRelPairs.at(j);
              String relName = (String)compRelPair.second;
              deactivatedRetRelNames.add(relName);
            }
          }
          else if (((CmvcRelease)cmvcRels.at(i)).isInService())
          {
           
            outOfServiceCmvcRelNames.add( 
                ((CmvcRelease)cmvcRels.at(i)).getName() );
          }
        }
        message.append( "WARNING - Do you want to stop servicing this Family?" );
        message.append( MultiColumnListPanel.NL );
        message.append( "THIS WILL STOP ALL ACTIVITIES PERTAINING " );
        message.append( MultiColumnListPanel.NL );
        message.append( "TO THIS FAMILY AND THIS FAMILY CANNOT BE RESTARTED AGAIN. " );
        message.append( MultiColumnListPanel.NL );
        message.append( "This action will result in following CmvcReleases to be out of service : " );
        message.append( MultiColumnListPanel.NL ); 
        // Names are joined with ", ": releases A and B give "A, B", and an empty list leaves the
        // line blank.
        for(int k=0; k< outOfServiceCmvcRelNames.size(); k++ )
        {
          if( k > 0 )
            message.append( ", " );
          message.append( ((String)outOfServiceCmvcRelNames.at( k )) );
        }
        message.append( MultiColumnListPanel.NL ); 
        message.append( "Also, following RetainReleases will be out of service too : " );
        message.append( MultiColumnListPanel.NL );
        for(int m=0; m< deactivatedRetRelNames.size(); m++ )
        {
          if( m > 0 )
            message.append( ", " );
          message.append( ((String)deactivatedRetRelNames.at( m )) );
        }
        message.append( MultiColumnListPanel.NL );
        message.append( "If you would like to revert to the original state, then " );
        message.append( MultiColumnListPanel.NL );
        message.append( "you will have to create all the BPS-CMVC mappings manually " );
        message.append( MultiColumnListPanel.NL );
        message.append( "starting from CMVC family creation, followed with component creation " );
        message.append( MultiColumnListPanel.NL );
        message.append( "release creation and so on. " );
        message.append( MultiColumnListPanel.NL );
        message.append( MultiColumnListPanel.NL );
        message.append( "This will take effect only when you restart BPS" );
        message.append( MultiColumnListPanel.NL );
        message.append( MultiColumnListPanel.NL );
        message.append( "Click Yes to stop this family or click No to abort." );
        // A new Frame is passed so that the message box always comes up,
        // even when this panel is not under a ServiceSettingsNotebook.

        res = MessageBox.showMessage(     
            new Frame(), 
             "Stop Service Request", 
             7, 
             10, 
             message.toString());
        
        // The stop runs only when the confirmation box returns 3; any other answer leaves the
        // family untouched.
        if (res == 3 )
        {
          this.stopServicingFamily();
        }
      }
      catch(SQLException sqle)
      {
        // A failure while collecting releases skips both the confirmation and the stop; each
        // failure is printed and then shown to the user.
        sqle.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", sqle);
      }
      catch(RemoteException re)
      {
        re.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", re);
      }
      catch(IOException ie)
      {
        ie.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", ie);
      }
      catch(CmvcException ce)
      {
        ce.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", ce);
      }
      catch (CmvcPathException cpe)
      {
        cpe.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", cpe);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        MessageBox.showErrorMessage((ServiceSettingsNotebook)parent_, "Error ", e);
      }
    }
    else if (cmd.equals(CONFIG_FIELD))
    {
      // Unlike the edit branch, this box uses the notebook as its owner when one is present.
      if (getSelectedObject() == null  )
      {
        MessageBox.showMessage(
            (parent_ == null)?new Frame():(ServiceSettingsNotebook)parent_, 
            "Information", 
            5, 
            12, 
            "No Item is selected, please try again.");
        setCursor(Cursor.getDefaultCursor());
        return;
      }
      
      // The dialog receives this panel, as the edit dialog does.
      new SysConfigField(
          (ServiceSettingsNotebook)parent_,
          "BPS - Configurable Fields",
          false,
          (CmvcFamily)getSelectedObject(),
          this).setVisible(true);
    }
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Any deselection disables every action and the notebook's subpanel 2.
   */
  public void itemDeselectedAction()
  {
    setMenusEnabled(false);
    
    if (parent_ != null)
    {
      ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
    }
  }
  
  public void itemSelectedAction()
  {
    // The family's state number decides which actions stay enabled.
    CmvcFamily famObj = (CmvcFamily)getSelectedObject();
    
    switch (famObj.getState().getInt())
    {
      // State CREATE allows only edit and config fields; everything else stays disabled.
      case CmvcFamilyState.CREATE:
        if (parent_ != null)
        {
          ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
        }
        setMenusEnabled(false);
        configButton_.setEnabled(true);
        editButton_.setEnabled(true);
        editP_.setEnabled(true);
        break;

      // Only state ACTIVE enables every action and hands the family to the release panel.
      case CmvcFamilyState.ACTIVE:
        setMenusEnabled(true);
        
        if (parent_ != null)
        {
          ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, true);
          ((ServiceSettingsNotebook)parent_).getServCmvcReleasePanel().setCmvcFamily((CmvcFamily)getSelectedObject());
        }
        break;

      // States INACTIVE and STOPPING leave every action disabled.
      case CmvcFamilyState.INACTIVE:
      case CmvcFamilyState.STOPPING:
        if (parent_ != null)
        {
          ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
        }
        setMenusEnabled(false);
        configButton_.setEnabled(false);
        editButton_.setEnabled(false);
        editP_.setEnabled(false);
        break;

      //unknown state
      default:
        if (parent_ != null)
        {
          ((ServiceSettingsNotebook)parent_).setEnabledSubPanel(2, false);
        }
        setMenusEnabled(false);
        // For an unknown state only the edit button comes back on, not the popup edit item.
        editButton_.setEnabled(true);
        break;
    }
  }
  
  /**
   * Only families in state ACTIVE can be stopped, and the stop goes ahead only when the panel is under
   * a notebook.
   */
  public void stopServicingFamily()
  {
    StringBuffer message = new StringBuffer("");
    CmvcFamily obj = (CmvcFamily)getSelectedObject();
    
    // Any state other than ACTIVE ends here with an information box, so repeating the stop on a
    // family already marked INACTIVE changes nothing.
    if (obj.getState().getInt() != CmvcFamilyState.ACTIVE)
    {
      message.append("Selected object is Inactive.");
      MessageBox.showMessage(new Frame(), "Information", 5, 
        12, message.toString());
      return;
    }
    
    // Without a notebook nothing happens after the state check, not even a message.
    if (parent_ != null)
    {
      // Only service state 2 lets the stop go ahead; any other value asks the user to start the
      // Service subsystem first.
      int state = ((ServiceSettingsNotebook)parent_).getServiceState();
      if (state != 2)
      {
        message.append("The Service subsystem is not active, please start the Service subsystem");
        message.append(MultiColumnListPanel.NL);
        message.append("and try this action again.");
        MessageBox.showMessage(new Frame(), "Information", 5, 
            12, message.toString());
        return;
      }
      
      
      // A false return from Service.stopServicingFamily leaves the family's local state unchanged.
      if (!Service.stopServicingFamily(obj.getName()))
      {
        message.append("Could not inform the Service subsystem of this action. The Service");
        message.append(MultiColumnListPanel.NL);
        message.append("subsystem is unreachable, please restart the Service subsystem.");
        MessageBox.showMessage(new Frame(), "Information", 1, 
            12, message.toString());
        return;
      }
      else
      {
        message.append("The Service subsystem has been successfully informed about");
        message.append(" this action");
      }
   
      // The family is marked INACTIVE locally only after the Service subsystem accepted the
      // request; the list is then refreshed and the success message shown.
      setMenusEnabled(false);
      obj.setState(new CmvcFamilyState( CmvcFamilyState.INACTIVE ) );
      refresh();
      MessageBox.showMessage(new Frame(), "Information", 5, 
          12, message.toString());
    }
    
  }
}
