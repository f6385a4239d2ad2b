/*
 * Shows and edits the defect attached to an APAR in an AWT panel with fields for family, name,
 * originator, library component, library release and remarks. Picking a family, by hand or through
 * the synthetic ItemEvent that displayData sends, runs itemStateChanged. That calls
 * displayComboBoxData to reload the originator and component lists, then
 * displayLibReleaseComboBoxData to reload releases. Defect data is fetched lazily from the server
 * when it is not passed in, and updateData writes the widget values back into that same cached
 * object. currentTask_ (set by setCurrentCommand) picks the release source, the required-field
 * marking and the validation, and editableBoolean_ (set by setEditable) decides whether reloaded
 * labels and lists get enabled.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Button;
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
import java.util.Enumeration;

/**
 * Listens for item events on its own family Choice. actionPerformed only acts when the event
 * source is the drop-down button of one of the three combo boxes.
 */
public class AparDefectPanel extends ChildPanel implements ActionListener, ItemListener
{
  private Panel centrePanel_;
  private Choice familyChoice_;
  private ComboBox releaseComboBox_;
  private ComboBox componentComboBox_;
  private BpsTextField nameTextField_;
  private ComboBox originatorComboBox_;

  private Label releaseLabel_;
  private Label componentLabel_;
  private Label originatorLabel_;
  private Label nameLabel;

  private BpsTextArea remarkTextArea_;

  /**
   * Supplies the retain release and component names, the retain component used for reviewer
   * filtering, and the view sent when fetching defect details.
   */
  protected AparData aparData_;
  /**
   * Cached defect; null means not loaded yet, and getDefectData then fetches it from the server.
   */
  protected DefectData defectData_;

  /**
   * Mirrors the editable flag, because setEditable copies its value here through
   * setDataCollectRequest.
   */
  boolean collectDataRequest_;
  /**
   * Decides whether labels, and in itemStateChanged the combo boxes, get enabled after their lists
   * reload.
   */
  boolean editableBoolean_;
  /**
   * Starts at -1 so the first setCurrentCommand call with any other value counts as a change.
   */
  private int currentTask_ = -1;
  /**
   * Set to true by setCurrentCommand when the task moves into or out of a create task; the
   * accessors let other code read or change it.
   */
  boolean libRelRefreshRequest_;

  /**
   * Character limit given to the remarks area's setLimit.
   */
  public static final int MAX_REMARKS_SIZE = 15846;

  public AparDefectPanel(Frame aFrame, AparPanel parentPanel)
  {
    // The widgets are built here, so every field is non-null before any displayData or setEditable
    // call.
    super(aFrame, parentPanel);
    displayGui();
  }

  /**
   * Builds a two-column grid with labels in column 0 and inputs in column 1. The rows are family,
   * name, originator, component and release, and a remarks panel spans both columns below them.
   * The three dependent labels start disabled until a family load enables them.
   */
  public void displayGui()
  {
    setLayout(new BorderLayout());
    centrePanel_ = new Panel();
    GridBagLayout fbl = new GridBagLayout();
    centrePanel_.setLayout(fbl);
    add(centrePanel_);

    Label familyLabel = new Label("Family");
    familyChoice_ = new Choice();
    familyChoice_.addItemListener(this);

    releaseLabel_ = new Label("Library Release");
    releaseLabel_.setEnabled(false);
    releaseComboBox_ = new ComboBox("Library Releases", 15, parentFrame_, false);

    componentLabel_ = new Label("Library Component");
    componentLabel_.setEnabled(false);
    componentComboBox_ = new ComboBox("Library Components", 15, parentFrame_, false);

    nameLabel = new Label("Name");
    nameTextField_ = new BpsTextField(31);
    nameTextField_.setLimit(31);
    // Name is display only, limited to 31 characters; it comes from the defect data.
    nameTextField_.setEditable(false);

    originatorLabel_ = new Label("Originator");
    originatorLabel_.setEnabled(false);
    originatorComboBox_ = new ComboBox("Defect Orginator Id", 15, parentFrame_, false);

    // Remarks sub-panel: label and edit button on row 0, and the text area on row 1 spanning four
    // columns and stretching both ways with weight 1.0.
    Panel remarkPanel = new Panel(new GridBagLayout());
    Label remarkLabel = new Label("Remarks");
    remarkTextArea_ = new BpsTextArea(4, 40, "Remarks");
    remarkTextArea_.setAllowSpecialChars(true);
    remarkTextArea_.setLimit(MAX_REMARKS_SIZE);
    remarkTextArea_.setupEditButton();
    Button remarkBtn = remarkTextArea_.getEditButton();

    Layout.constrain(remarkPanel, remarkLabel, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);
    Layout.constrain(remarkPanel, remarkBtn, 1, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);
    Layout.constrain(remarkPanel,
      AwtGuiFactory.markNotRequired(remarkTextArea_),
      0, 1, 4, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 4, 4, 4, 4);

    // Each row uses the current gridy and then increments it, so adding a row in the middle only
    // needs another constrain call and increment at that point.
    int gridy = 0;
    Layout.constrain(centrePanel_, familyLabel, 0, gridy, 1, 1, 1.0, 0.0, 20, 20, 6, 6);
    Layout.constrain(centrePanel_, familyChoice_, 1, gridy, 1, 1, 6, 6, 6, 20);
    gridy++;
    Layout.constrain(centrePanel_, nameLabel, 0, gridy, 1, 1, 1.0, 0.0, 20, 20, 6, 6);
    Layout.constrain(centrePanel_, nameTextField_, 1, gridy, 1, 1, 6, 6, 6, 20);
    gridy++;
    Layout.constrain(centrePanel_, originatorLabel_, 0, gridy, 1, 1, 1.0, 0.0, 20, 20, 6, 6);
    Layout.constrain(centrePanel_,
      AwtGuiFactory.markNotRequired(originatorComboBox_),
      1, gridy, 1, 1, 6, 6, 6, 20);
    gridy++;
    Layout.constrain(centrePanel_, componentLabel_, 0, gridy, 1, 1, 1.0, 0.0, 20, 20, 6, 6);
    Layout.constrain(centrePanel_,
      AwtGuiFactory.markNotRequired(componentComboBox_),
      1, gridy, 1, 1, 6, 6, 6, 20);
    gridy++;
    Layout.constrain(centrePanel_, releaseLabel_, 0, gridy, 1, 1, 1.0, 0.0, 20, 20, 6, 6);
    Layout.constrain(centrePanel_,
      AwtGuiFactory.markNotRequired(releaseComboBox_),
      1, gridy, 1, 1, 6, 6, 6, 20);
    gridy++;
    Layout.constrain(centrePanel_, remarkPanel, 0, gridy, 2, 1, 1.0, 0.0, 20, 20, 6, 6);
  }

  /**
   * The server fetch always runs first. It replaces defectData_ whenever the APAR name is
   * non-blank, even if a defect was already cached.
   */
  public void displayData(AparData data)
  {
    aparData_ = data;
    getDefectDataFromServer();
    displayData();
  }

  /**
   * No server call here unless defectData is null, in which case displayData() fetches one.
   */
  public void displayData(AparData aparData, DefectData defectData)
  {
    aparData_ = aparData;
    defectData_ = defectData;
    displayData();
  }

  public void displayData(DefectData defectData)
  {
    defectData_ = defectData;
    displayData();
  }

  /**
   * Fills every widget from defectData_, loading it first if needed. The family is selected before
   * the lists are loaded so that the loaded lists belong to that family.
   */
  public void displayData()
  {
    if (defectData_ == null)
      getDefectData();
    // Still null when there is no APAR or the server returned null, and the panel is then left
    // unchanged.
    if (defectData_ == null)
      return;
    // Rebuilds the family list and selects its blank entry; the defect's family is selected just
    // below.
    displayFamilyData();

    nameTextField_.setText(defectData_.getName());

    GeneralUtil.println(this, "isAllowRemember=" + isAllowRemember());
    if (defectData_.getFamilyName() != null)
      familyChoice_.select(defectData_.getFamilyName().trim());

    // When the defect has no name and the parent command is neither CREATE nor CREATE_NEW_DEFECT, the three lists
    // are only blanked and never loaded for the family.
    if (GeneralUtil.isBlank(nameTextField_) && !isAllowRemember())
    {
      releaseComboBox_.setBlankTextField();
      componentComboBox_.setBlankTextField();
      originatorComboBox_.setBlankTextField();
    }
    else
    {
      // dispatchEvent runs itemStateChanged on this thread, as if the user picked the family. The
      // lists are reloaded before the three selects below, which would otherwise find nothing to
      // match.
      familyChoice_.dispatchEvent(
        new ItemEvent(
          familyChoice_, 
          ItemEvent.ITEM_STATE_CHANGED, 
          familyChoice_, ItemEvent.SELECTED));

      releaseComboBox_.select(defectData_.getCmvcRelName().trim());
      componentComboBox_.select(defectData_.getCmvcCompName().trim());
      originatorComboBox_.select(defectData_.getOriginator().trim());
    }

    // Remarks are filled in both branches.
    remarkTextArea_.setText(defectData_.getRemarks());
  }

  /**
   * Lists only active families, trimmed, and adds a blank entry at the end. On a fetch failure an
   * error is shown and the old choice contents stay.
   */
  public void displayFamilyData()
  {
    Array families = new Array();
    FamilyData cfm = null;

    try
    {
      families = ServiceAdminManager.getAllFamilies();
    }
    catch (Exception e)
    {
      MessageBox.showErrorMessage(parentFrame_, "Exception ","Exception. Please see details.", e);
      return;
    }
    // Programmatic removeAll, add and select on an AWT Choice fire no ItemEvent, so rebuilding
    // here does not reload the dependent lists.
    familyChoice_.removeAll();
    Enumeration iter = families.elements();
    while (iter.hasMoreElements())
    {
      cfm = (FamilyData) iter.nextElement();
      if(cfm.isActive())
         familyChoice_.add(cfm.getName().trim());
    }
    // The blank entry trims to empty, which itemStateChanged, setEditable and markRequiredFields
    // all treat as no family chosen.
    familyChoice_.add("     ");
    familyChoice_.select("     ");

  }

  /**
   * Clears all three lists first, so an empty family name leaves them empty. Users, components and
   * releases load in separate stages: a failure in one shows an error, and the later stages still
   * run.
   */
  public void displayComboBoxData(String familyName)
  {
    componentComboBox_.removeAllElements();
    releaseComboBox_.removeAllElements();
    originatorComboBox_.removeAllElements();

    if (familyName.trim().equals(""))
      return;
    Array arr = new Array();

    try
    {
      HashSet userHashSet = new HashSet();
      String user = null;

      userHashSet = ServiceAdminManager.getListOfUsersForFamily(familyName);

      //
      // Find out if user needs to be a reviewer and filter library IDs if
      // necessary.
      //
      ComponentData compData = ServiceAdminManager.getRetainComponent(aparData_.getRetainCompName());
      // The originator list is narrowed to reviewers only when the APAR's retain component has
      // review enabled and its default reviewer type code is DEFECTORIGINATOR.
      if (compData.isReviewEnabled() && compData.getDfltReviewerType().getInt() == DfltReviewerType.DEFECTORIGINATOR)
        userHashSet = getLibraryIDsWithReviewAuthority(userHashSet);

      // Each user is trimmed before being added, and the list is sorted once all are in.
      Enumeration iter = userHashSet.elements();
      while (iter.hasMoreElements())
      {
        user = iter.nextElement().toString().trim();
        originatorComboBox_.add(user);
      }
      originatorComboBox_.sortElements();
      // Only the label follows the editable flag here; itemStateChanged and setEditable enable the
      // combo box itself.
      if (editableBoolean_)
        originatorLabel_.setEnabled(true);
      else
        originatorLabel_.setEnabled(false);
    }
    catch (Exception e)
    {
      MessageBox.showErrorMessage(parentFrame_, "Exception ","Exception. Please see details.", e);
    }

    try
    {
      // Components are trimmed, added in server order and then sorted.
      arr = ServiceAdminManager.getLibraryComponents(familyName);
      for (int i = 0; i < arr.size(); i++)
      {
        componentComboBox_.add(arr.at(i).toString().trim());
      }
      componentComboBox_.sortElements();
      if (editableBoolean_)
        componentLabel_.setEnabled(true);
      else
        componentLabel_.setEnabled(false);
    }
    catch (Exception ce)
    {
      MessageBox.showErrorMessage(parentFrame_, "Cmvc Exception ","Cmvc Exception. Please see details.", ce);
    }

    // Releases are loaded last and always, even when the earlier stages failed.
    displayLibReleaseComboBoxData(familyName);

  }
  /**
   * Only the release label's enabled state changes; the release combo box is enabled or disabled
   * by setEditable and itemStateChanged.
   */
  public void setReleaseComboBoxEnabled(boolean v)
  {
    releaseLabel_.setEnabled(v);
  }

  /**
   * Always clears the list and its typed text first. For example, in CREATE with retain release R1
   * and component C1 on the APAR, the server's releases for R1/C1 are fetched and only those whose
   * family name equals familyName exactly are listed. In other tasks the family's in-service
   * release names are listed. The release label is disabled whenever the list ends up empty.
   */
  public void displayLibReleaseComboBoxData(String familyName)
  {
    releaseComboBox_.removeAllElements();
    releaseComboBox_.setBlankTextField();
    LibraryReleaseData lrd = null;
    Array libReleaseArray = null;
    Array libReleaseNameArray = null;
    boolean createFlag = false;
    try
    {
      //
      // For CREATE and CREATE_NEW_DEFECT the library releases are derived from the
      // APAR's retain release and component; otherwise the family's
      // "in service" library releases are listed.
      //
      if (currentTask_ == TaskCommand.CREATE || currentTask_ == TaskCommand.CREATE_NEW_DEFECT)
      {

        // Without an APAR there are no retain names to look up, so the list stays empty.
        if (aparData_ == null)
        {
          setReleaseComboBoxEnabled(false);
          return;
        }
        createFlag = true;
        ReleaseData rd = new ReleaseData();
        // A blank or missing retain release or component also skips the lookup.
        if (aparData_.getRetainRelName() == null
          || aparData_.getRetainRelName().trim().equals("")
          || aparData_.getRetainCompName() == null
          || aparData_.getRetainCompName().trim().equals(""))
        {

          setReleaseComboBoxEnabled(false);
          return;
        }
        rd.setName(aparData_.getRetainRelName());
        rd.setRetainCompName(aparData_.getRetainCompName());
        libReleaseArray = ServerHandler.getServiceGuiServer().getLibraryReleasesForDefectCreate(rd);

      }
      else
      {
        FamilyData fd = new FamilyData();
        fd.setName(familyName);
        //
        // Get library releases for the family that has "in service" as
        // status
        //
        libReleaseNameArray = ServiceAdminManager.getLibraryReleaseNamesInService(fd);
      }

      if (createFlag)
      {
        // Ends with an empty list, a blank text field and the label disabled.
        if (libReleaseArray == null || libReleaseArray.size() == 0)
        {
          releaseComboBox_.setBlankTextField();
          releaseComboBox_.add("");
          releaseComboBox_.removeAllElements();
          setReleaseComboBoxEnabled(false);
          return;
        }
        Enumeration iter = libReleaseArray.elements();

        while (iter.hasMoreElements())
        {
          lrd = (LibraryReleaseData) iter.nextElement();
          // Releases with no family name are skipped, and the compare is exact and case sensitive.
          if (lrd.getFamilyName() != null && lrd.getFamilyName().equals(familyName))
            releaseComboBox_.add(lrd.getName().trim());
        }
      }
      else
      {
        if (libReleaseNameArray == null || libReleaseNameArray.size() == 0)
        {
          releaseComboBox_.setBlankTextField();
          releaseComboBox_.add("");
          releaseComboBox_.removeAllElements();
          setReleaseComboBoxEnabled(false);
          return;
        }

        Enumeration iter = libReleaseNameArray.elements();
        while (iter.hasMoreElements())
        {
          // Names are added untrimmed here, unlike the create branch.
          releaseComboBox_.add((String) iter.nextElement());
        }
      }
      // A thrown exception skips the sort and the label update, leaving whatever was already
      // added.
      releaseComboBox_.sortElements();
      if (editableBoolean_)
        setReleaseComboBoxEnabled(true);
      else
        setReleaseComboBoxEnabled(false);

    }
    catch (Exception e)
    {
      MessageBox.showErrorMessage(parentFrame_, "Exception ","Exception. Please see details.", e);
    }

  }
  /**
   * Dropping the cached defect makes the next getDefectData fetch again. The family choice and
   * aparData_ are left as they are.
   */
  public void reset()
  {
    defectData_ = null;
    releaseComboBox_.setBlankTextField();
    componentComboBox_.setBlankTextField();
    nameTextField_.setText("");
    originatorComboBox_.setBlankTextField();
    remarkTextArea_.setText("");
    releaseComboBox_.removeAllElements();
    componentComboBox_.removeAllElements();
    originatorComboBox_.removeAllElements();
  }

  /**
   * The dependent combo boxes follow value only while a family is selected, and otherwise stay
   * disabled. The name label is enabled only when the panel is not editable.
   */
  public void setEditable(boolean value)
  {
    editableBoolean_ = value;
    familyChoice_.setEnabled(value);
    if((familyChoice_.getSelectedItem() == null)
       ||(familyChoice_.getSelectedItem().trim().equals("")))
    {
      releaseComboBox_.setEnabled(false);
      componentComboBox_.setEnabled(false);
      originatorComboBox_.setEnabled(false);
    }
    else
    {
      releaseComboBox_.setEnabled(value);
      componentComboBox_.setEnabled(value);
      originatorComboBox_.setEnabled(value);
    }
    remarkTextArea_.setEditable(value);
    setDataCollectRequest(value);
    if(value == true)
      nameLabel.setEnabled(false);
    else
      nameLabel.setEnabled(true);

  }

  /**
   * Lazy accessor: fetches from the server only when nothing is cached.
   */
  public DefectData getDefectData()
  {
    if (defectData_ == null)
      getDefectDataFromServer();
    return defectData_;
  }

  /**
   * Writes the widgets back into the cached object and returns it, or null if none is loaded. The
   * family is stored untrimmed, so the blank entry is saved as five spaces.
   */
  public DefectData updateData()
  {
    if (defectData_ == null)
      return null;

    defectData_.setFamilyName(familyChoice_.getSelectedItem());
    defectData_.setCmvcRelName(releaseComboBox_.getSelectedItem().trim());
    defectData_.setCmvcCompName(componentComboBox_.getSelectedItem().trim());
    defectData_.setName(nameTextField_.getText().trim());
    defectData_.setOriginator(originatorComboBox_.getSelectedItem().trim());
    defectData_.setRemarks(remarkTextArea_.getText());
    return defectData_;
  }

  /**
   * Refetches when nothing is cached or when the APAR has a non-blank name, so a named APAR always
   * gets a fresh object and edits made by updateData are replaced.
   */
  public DefectData getDefectDataFromServer()
  {
    if (aparData_ == null)
    {
      MessageBox.showMessage(
        parentFrame_,
        "APAR Data is empty",
        1,
        11,
        "APAR Data is empty, no data is shown.");
      return null;
    }

    if (defectData_ == null || aparData_.getName().trim().length() != 0)
    {
      // If the server call throws, this empty defect stays cached instead of null.
      defectData_ = new DefectData();

      try
      {
        // The current user's ID is put on the APAR before it becomes a view, so the request
        // carries it.
        aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();
        defectData_ = guiServer.getDefectDetails(aparData_.toAparView());

      }
      catch (Exception e)
      {
        MessageBox.showErrorMessage(parentFrame_, "Error", e);
      }
    }

    return defectData_;
  }

  /**
   * Family and name are ignored; only the four editable fields count.
   */
  public boolean isDataEmpty()
  {

    return GeneralUtil.isBlank(releaseComboBox_.getSelectedItem())
      && GeneralUtil.isBlank(componentComboBox_.getSelectedItem())
      && GeneralUtil.isBlank(originatorComboBox_.getSelectedItem())
      && GeneralUtil.isBlank(remarkTextArea_.getText());
  }

  /**
   * Verify that user entered valid data or selected a valid item.
   */
  public StringBuffer isDataValid(int taskType)
  {
    StringBuffer errMsg = new StringBuffer("");
    // Leaving every defect field empty counts as valid, except for CREATE_NEW_DEFECT. An empty buffer means
    // no errors, and only CREATE and CREATE_NEW_DEFECT are checked.
    if (isDataEmpty() && (taskType != TaskCommand.CREATE_NEW_DEFECT))
    {
      return errMsg;
    }
    switch (taskType)
    {
      case TaskCommand.CREATE:
      case TaskCommand.CREATE_NEW_DEFECT:
        errMsg.append(isDataValid_CREATE());
        break;

    }
    return errMsg;
  }

  /**
   * Adds one newline-terminated message per blank field, in the order originator, component,
   * release, remarks.
   */
  public StringBuffer isDataValid_CREATE()
  {
    StringBuffer errMsg = new StringBuffer("");

    if (GeneralUtil.isBlank(originatorComboBox_.getSelectedItem()))
    {
      errMsg.append("Defect - Originator is empty, valid data is required.");
      errMsg.append("\n");
    }
    if (GeneralUtil.isBlank(componentComboBox_.getSelectedItem()))
    {
      errMsg.append("Defect - Library Component is empty, valid data is required.");
      errMsg.append("\n");
    }
    if (GeneralUtil.isBlank(releaseComboBox_.getSelectedItem()))
    {
      errMsg.append("Defect - Library Release is empty, valid data is required.");
      errMsg.append("\n");
    }
    if (GeneralUtil.isBlank(remarkTextArea_))
    {
      errMsg.append("Defect - Remark  is empty, valid data is required.");
      errMsg.append("\n");
    }
    return errMsg;
  }

  public void setDataCollectRequest(boolean value)
  {
    collectDataRequest_ = value;
  }
  public boolean getDataCollectRequest()
  {
    return collectDataRequest_;
  }

  /**
   * Warns only when a drop-down button is clicked while its list is empty; for releases it also
   * clears the list again.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object src = ae.getSource();
    ae.getActionCommand();
    StringBuffer errMsg = new StringBuffer("");
    if(src == releaseComboBox_.getDropDownButton())
    {
       if(releaseComboBox_.getItemCount() < 1)
       {
         errMsg.append("Library Release Choices is empty.");
         errMsg.append("\n");
         errMsg.append("Possible reson:");
         errMsg.append("\n");
         errMsg.append("  No Retain Component/Release in Apar.");
         MessageBox.showMessage(parentFrame_, "Library Release choices is empty", 1, 11, errMsg.toString());
         releaseComboBox_.removeAllElements();
       }
    }
    else if(src == componentComboBox_.getDropDownButton())
    {
      if(componentComboBox_.getItemCount() < 1)
      {
         errMsg.append("Retain Component Choices is empty.");
         errMsg.append("\n");
         errMsg.append("Possible reson:");
         errMsg.append("\n");
         errMsg.append("  No Retain Component is configured.");
         MessageBox.showMessage(parentFrame_, "Retain Component choices is empty", 1, 11, errMsg.toString());
      }
    }
    else if(src == originatorComboBox_.getDropDownButton())
    {
      if(originatorComboBox_.getItemCount() < 1)
      {
         errMsg.append("Originator Choices is empty.");
         errMsg.append("\n");
         MessageBox.showMessage(parentFrame_, "Retain Component choices is empty", 1, 11, errMsg.toString());
      }
    }
  }

  /**
   * Blanks the typed text of all three lists before anything else. With no family, everything
   * dependent is disabled. Otherwise the lists are reloaded, and the combo boxes are enabled and
   * marked required only when editable. When not editable, their enabled state is left unchanged.
   */
  public void itemStateChanged(ItemEvent ie)
  {
     releaseComboBox_.setBlankTextField();
     componentComboBox_.setBlankTextField();
     originatorComboBox_.setBlankTextField();
    
     if(familyChoice_.getSelectedItem().trim().equals(""))
     {
       releaseLabel_.setEnabled(false);
       componentLabel_.setEnabled(false);
       originatorLabel_.setEnabled(false);
       releaseComboBox_.setEnabled(false);
       componentComboBox_.setEnabled(false);
       originatorComboBox_.setEnabled(false);
       // For CREATE_NEW_DEFECT the required markings stay in place even with no family selected.
       if(currentTask_ != TaskCommand.CREATE_NEW_DEFECT)
         markRequiredFields(false);
     }
     else
     {
       displayComboBoxData(familyChoice_.getSelectedItem());
       GeneralUtil.println("editableBoolean =" + editableBoolean_);
       if(editableBoolean_ == true)
       {
         releaseComboBox_.setEnabled(true);
         componentComboBox_.setEnabled(true);
         originatorComboBox_.setEnabled(true);
         markRequiredFields(true);
       }
     }
     
  }
  /**
   * Reads the parent's current command rather than currentTask_, so the two can differ until
   * setCurrentCommand is called.
   */
  public boolean isAllowRemember()
  {
    int command = ((AparPanel) parentPanel_).getCurrentCommandType();
    return (command == TaskCommand.CREATE) || (command == TaskCommand.CREATE_NEW_DEFECT);
  }

  public void setLibRelRefreshRequest(boolean v)
  {
    libRelRefreshRequest_ = v;
  }

  public boolean getLibRelRefreshRequest()
  {
    return libRelRefreshRequest_;
  }

  /**
   * For example, going from CREATE to any other task, or into CREATE_NEW_DEFECT, requests a
   * refresh. Going between two other tasks only updates currentTask_, and repeating the same task
   * does nothing.
   */
  public void setCurrentCommand(int task)
  {
    // Moving into or out of CREATE or CREATE_NEW_DEFECT changes where library releases come from, so a release
    // refresh is requested. Changes between other tasks do not request one.
    if (currentTask_ != task)
    {
      if (currentTask_ == TaskCommand.CREATE
        || task == TaskCommand.CREATE
        || currentTask_ == TaskCommand.CREATE_NEW_DEFECT
        || task == TaskCommand.CREATE_NEW_DEFECT)
      {
        setLibRelRefreshRequest(true);
      }
      currentTask_ = task;
    }
  }

  public int getCurrentCommand()
  {
    return currentTask_;
  }

  /**
   * The APAR's retain names are updated whenever the task is CREATE. The release list is reloaded
   * only when the release combo box is enabled and a family is selected.
   */
  public void refreshLibRelComboBox(String compName, String relName)
  {
    // Only CREATE refreshes here. The new retain names are stored on the APAR first, because the
    // release lookup reads them from there.
    if (currentTask_ != TaskCommand.CREATE)
      return;
    aparData_.setRetainRelName(relName);
    aparData_.setRetainCompName(compName);
    if (releaseComboBox_.isEnabled()
      && (familyChoice_.getSelectedItem() != null)
      && (!familyChoice_.getSelectedItem().trim().equals("")))
    {
      displayLibReleaseComboBoxData(familyChoice_.getSelectedItem().trim());
    }
  }

  /**
   * Runs the parent's marking first, then sets the four defect fields.
   */
  public void markRequiredFields(boolean v)
  {
     GeneralUtil.println(this, "markRequiredFields(v) is invoked.");
     super.markRequiredFields(v);
     if(v == true)
     {
       // For CREATE_NEW_DEFECT all four fields are required whether or not a family is chosen. For other
       // tasks they are required only when a family is selected.
       if(currentTask_ == TaskCommand.CREATE_NEW_DEFECT)
       {
         AwtGuiFactory.markRequired(releaseComboBox_);
         AwtGuiFactory.markRequired(releaseComboBox_);
         AwtGuiFactory.markRequired(componentComboBox_);
         AwtGuiFactory.markRequired(originatorComboBox_);
         AwtGuiFactory.markRequired(remarkTextArea_);
       }
       else if(familyChoice_.getSelectedItem().trim().equals(""))
       {
         AwtGuiFactory.markNotRequired(releaseComboBox_);
         AwtGuiFactory.markNotRequired(componentComboBox_);
         AwtGuiFactory.markNotRequired(originatorComboBox_);
         AwtGuiFactory.markNotRequired(remarkTextArea_);
       }
       else
       {
         AwtGuiFactory.markRequired(releaseComboBox_);
         AwtGuiFactory.markRequired(componentComboBox_);
         AwtGuiFactory.markRequired(originatorComboBox_);
         AwtGuiFactory.markRequired(remarkTextArea_);
       }
     }
     else
     {
       AwtGuiFactory.markNotRequired(releaseComboBox_);
       AwtGuiFactory.markNotRequired(componentComboBox_);
       AwtGuiFactory.markNotRequired(originatorComboBox_);
       AwtGuiFactory.markNotRequired(remarkTextArea_);
     }
  }

  /**
   * Reduce the given <code>libIDs</code> hashset of library IDs to only those
   * with the review authority assigned to them. The reduced library IDs are
   * returned.
   */
  private HashSet getLibraryIDsWithReviewAuthority(HashSet libIDs)
  {
    // Looks each ID up one by one. Any exception shows an error and returns the IDs collected so
    // far, so the result can be partial. The elements must be Strings, or the cast throws.
    HashSet libIDsWithReviewAuthority = new HashSet();

    try
    {
      Enumeration iter = libIDs.elements();
      while (iter.hasMoreElements())
      {
        String id = (String) iter.nextElement();
        BpsUserData userData = ServiceAdminManager.getBpsUser(id);
        if (userData.isReviewer())
          libIDsWithReviewAuthority.add(id);
      }
      return libIDsWithReviewAuthority;
    }
    catch (Exception e)
    {
      MessageBox.showErrorMessage(parentFrame_, "SQL Exception ","SQL Exception. Please see details.", e);
    }

    return libIDsWithReviewAuthority;
  }

}
