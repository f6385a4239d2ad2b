/*
 * Runs a modal dialog that adds or edits one access-list entry (a family, a library user id and an
 * authority) for the BPS user being defined in an AddBpsUserPW. Callers fill the family list with
 * populateFamilyChoice and choose EDIT or ADD with setMode, and picking a family reloads the
 * library ids CMVC knows for it. OK and Apply run isDataValid, then addOrModifyAccessListEntry
 * writes a row into the owner's service panel and logs an [AccessListData, "Added"/"Edited"] pair
 * in the notebook's changedAccList_. When the checkbox is set, importBecomesList adds rows for the
 * becomes-list users in the same family, reading the familyName_ that isDataValid has just set.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.user.AccessListData;
import com.ibm.sdwb.bps.persistence.AccessList;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.HelpModalDialog;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Cursor;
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
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.util.JCVector;

public class AddAccessListPW extends PW implements Helpable
{

// Data Members
static final int EDIT = 0;
/**
 * Values for mode_; an int field starts at 0, which equals EDIT, so a caller adding an entry must
 * call setMode(ADD) or duplicate rows will not be rejected.
 */
static final int ADD = 1;

Label instruct_;
Label familyLabel_;
Label libraryIdLabel_;

String userId_;
String familyName_;
String libraryId_;
ComboBox libraryIdCBox_;
Choice familyChoice_;
Choice authChoiceList_;
Checkbox becomesListCheckbox_;
/**
 * Owning user dialog: its general panel supplies the BPS user id and its service panel holds the
 * access-list table this dialog reads and changes.
 */
AddBpsUserPW addBpsUserPW_;
ActionListener okListener_;
int mode_;
Array becomesList_;
HelpModalDialog helpDlg_;


// Constructors
public AddAccessListPW(SystemSettingsNotebook frame, AddBpsUserPW pw,
                       String title)
{
  super(frame, title);
  setModal(true);
  addBpsUserPW_ = pw;
  // The user id is fixed when the dialog is built; later edits in the owner's id field are not
  // seen here.
  userId_ = pw.generalPropPanel_.userIdEntry_.getText().trim();

  familyChoice_ = new Choice();
  libraryIdCBox_ = new ComboBox("Library ID", 15, parent_);
  authChoiceList_ = new Choice();

  becomesListCheckbox_ =
    new Checkbox("Import Becomes list for this user");

  authChoiceList_.addItem("developer+");
  authChoiceList_.addItem("componentlead");
  authChoiceList_.addItem("projectlead");

  // Programmatic adds to a Choice fire no item event, so this listener only covers user
  // selections; populateFamilyChoice loads the library ids itself for the first family.
  familyChoice_.addItemListener(new ItemListener()
  {
    public void itemStateChanged(ItemEvent ie)
    {
      familyName_ = familyChoice_.getSelectedItem().trim();
      populateLibraryIdCBox(familyName_);
    }
  });

  libraryIdCBox_.addOkActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      libraryId_ = libraryIdCBox_.getSelectedItem();
    }
  });

  // OK closes the dialog only when validation passes, so a rejected entry leaves it open for
  // correction; the finally block restores the cursor even if a step throws.
  okButton_.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (isDataValid())
        {
          addOrModifyAccessListEntry();
          if (becomesListCheckbox_.getState() )
          {
            // The library id is read from the combo box, the same value checked in isDataValid.
            importBecomesList(libraryIdCBox_.getSelectedItem().trim());
          }
          dispose();
        }
      }
      finally
      {
        setCursor(Cursor.getDefaultCursor());
      }
    }
  });

  // Apply does the same work as OK but keeps the dialog open; a second Apply in ADD mode with the
  // same family and library id is caught as a duplicate by isDataValid.
  applyButton_.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (isDataValid())
        {
          addOrModifyAccessListEntry();
          if (becomesListCheckbox_.getState() )
          {
            importBecomesList(libraryIdCBox_.getSelectedItem().trim());
          }
        }
      }
      finally
      {
        setCursor(Cursor.getDefaultCursor());
      }
    }
  });

  cancelButton_.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      dispose();
    }
  });

  helpButton_.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The help dialog is created lazily and reused; closeHelp clears it so the next click builds
      // a new one.
      if (helpDlg_ == null)
      {
        helpDlg_ = new HelpModalDialog(AddAccessListPW.this, "BPS - Help",
                                       AddAccessListPW.this);
      }
      helpDlg_.setVisible(true);
      helpDlg_.selectContentItem("Defining/Editing a User");
      helpDlg_.toFront();
    }
  });

  // One GridBagLayout instance is shared by all panels, with an instruction label, a three-row
  // grid of Family, Library ID and Authority, and the checkbox stacked in rows 1, 3 and 5 of the
  // info panel.
  GridBagLayout gridBag = new GridBagLayout();
  Panel labelPanel = new Panel();
  labelPanel.setLayout(gridBag);

  userId_ = addBpsUserPW_.generalPropPanel_.userIdEntry_.getText().trim();
  instruct_ = new Label("Access list entry for " + userId_);
  Layout.constrain(labelPanel, instruct_, 0, 0, 1, 1);

  Panel textPanel = new Panel();
  textPanel.setLayout(gridBag);
  Layout.constrain(textPanel, new Label("Family"), 0, 0, 1, 1);
  Layout.constrain(textPanel, familyChoice_, 1, 0, 1, 1,
                   0, 0, 5, 0);
  Layout.constrain(textPanel, new Label("Library ID"), 0, 1, 1, 1);
  Layout.constrain(textPanel, libraryIdCBox_, 1, 1, 1, 1);
  Layout.constrain(textPanel, new Label("Authority"), 0, 2, 1, 1);
  Layout.constrain(textPanel, authChoiceList_, 1, 2, 1, 1);

  Panel cBoxPanel = new Panel();
  cBoxPanel.setLayout(gridBag);
  Layout.constrain(cBoxPanel, becomesListCheckbox_, 0, 1, 1, 1);

  Panel infopanel = new Panel();
  infopanel.setLayout(gridBag);
  Layout.constrain(infopanel, labelPanel, 1, 1, 1, 1);
  Layout.constrain(infopanel, textPanel, 1, 3, 1, 1);
  Layout.constrain(infopanel, cBoxPanel, 1, 5, 1, 1);
  setInfoPanel(infopanel);

  addWindowListener(new WindowAdapter()
  {
    public void windowActivated(WindowEvent event)
    {
      // Focus returns to the family choice each time the window is activated, not only on first
      // display.
      familyChoice_.requestFocus();
    }
  });
}


// Methods
public void setMode(int mode)
{
  mode_ = mode;
  // In EDIT mode family and library id identify the row being replaced, so only the authority
  // stays editable; ADD leaves every control enabled.
  if (mode_ == EDIT)
  {
    familyChoice_.setEnabled(false);
    libraryIdCBox_.setEnabled(false);
  }
}

public void populateFamilyChoice()
{
  try
  {
    Array families = new Array();
    // getAllFamilies fills the passed Array and returns whether any family was found; with none,
    // the choice stays empty and no library ids are loaded.
    boolean familiesInDb = CmvcFamily.getAllFamilies(families);
    if (familiesInDb)
    {
      Enumeration iterator = families.elements();
      while (iterator.hasMoreElements())
      {
        CmvcFamily family = (CmvcFamily)iterator.nextElement();
        familyChoice_.add(family.getName());
      }

      // An AWT Choice selects its first added item, so this is the first family read from the
      // database.
      familyName_ = familyChoice_.getSelectedItem();
      populateLibraryIdCBox(familyName_);
    }
  }
  catch (SQLException se)
  {
    StringBuffer message = new StringBuffer("Unable to read ");
    message.append("Families from the database." );
    message.append("\n");
    message.append("Please see details.");
    MessageBox.showErrorMessage(parent_, "Database Error",
                                message.toString(), se);
  }
        // Runs whether or not the database read failed, so the dialog re-lays out with whatever
        // entries were added.
        familyChoice_.invalidate();
        validate();
}

public void populateLibraryIdCBox(String family)
{
  try
  {
    // The box is cleared before the CMVC call, so a failed lookup leaves it empty rather than
    // showing the previous family's ids.
    libraryIdCBox_.removeAllElements();
    HashSet user = Cmvc.getListOfUsersForFamily(family);
    HashSetIterator itr = user.begin();

     // Ids come from a hash set, so their order in the box is not sorted or stable between
     // families.
     while (itr.hasMoreElements())
    {
      String id = itr.nextElement().toString();
      libraryIdCBox_.add(id, true);
    }
  }
  catch (CmvcException ce)
  {
     StringBuffer message = new StringBuffer("An exception occured ");
     message.append("while retrieving the ids.  Please see details.");
     MessageBox.showErrorMessage(parent_, "Remote Error",  message.toString(), ce);
  }
}

public void importBecomesList(String userID)
{
   AccessListData newObj = new AccessListData();
  JCVector jcVector = null;
  boolean isBecomes = true;
   try
   {
     SystemSettingsNotebook parent = (SystemSettingsNotebook)parent_;
     // The registry lookup must come before the becomes-list call; its RMI and URL failures are
     // reported by the remote-host handlers below.
     Cmvc.lookupInRegistry();

     // Each Pair holds a family name and an Array of library user ids; for example pairs
     // (famA,[u1,u2]) and (famB,[u3]) with familyName_ famA yield candidate rows for u1 and u2
     // only.
     Array arrayOfPairs = Cmvc.getBecomeListForUser(userID);

     if (! arrayOfPairs.isEmpty())
     {
       ArrayIterator iterator = arrayOfPairs.begin();
       while (! iterator.equals(arrayOfPairs.end()))
       {
         Pair aPair = (Pair)iterator.get();
         String familyname = (String)aPair.first;
         // familyName_ was set by isDataValid just before this method runs from the OK or Apply
         // handlers.
         if(familyname.equals(familyName_))
         {
           Array users = (Array)aPair.second;

           if (! users.isEmpty())
           {
             ArrayIterator itr = users.begin();
             while(! itr.equals(users.end()))
             {
               String user = (String)itr.get();
               Array accesslistArray = AccessList.
                 getAccessListForLibraryID(
                   familyName_, user);
               // Each becomes user gets its own AccessListData flagged as a become entry, while
               // the table row records the same flag as "y" in its fourth column.
               newObj = new AccessListData();
               newObj.setBpsUserID(userId_);
               newObj.setFamilyName(familyName_);
               newObj.setLibraryUserID(user);
               newObj.setBecome(isBecomes);
               jcVector = new JCVector();
               jcVector.addElement(familyName_);
               jcVector.addElement(user);
               if(accesslistArray.isEmpty())
               {
                 // A becomes user with no stored access list entry gets Authority(DEVELOPER_PLUS) by
                 // default. Otherwise the authority of the first stored entry is copied.
                 newObj.setAuthority(new Authority(Authority.DEVELOPER_PLUS).getString());
                 jcVector.addElement(new Authority(Authority.DEVELOPER_PLUS).getString());
               }
               else
               {
                 AccessList al = (AccessList)accesslistArray.at(0);
                 newObj.setAuthority(al.getAuthority());
                 jcVector.addElement(al.getAuthority());
               }

               jcVector.addElement("y");
               // Rows already present for this family and library id are skipped, whatever their
               // authority, so importing twice adds nothing new.
               if (! authorityAlreadyExists(jcVector))
               {
                 addBpsUserPW_.servicePropPanel_.addAccessItem(jcVector);
                 Object[] arr = new Object[2];
                 arr[0] = newObj;
                 arr[1] = "Added";
                 parent.changedAccList_.addElement(arr);
               }
               // Each advance must stay where it is: the inner one runs once per user and the
               // outer one runs for every pair, matching or not, else the equals(end()) loops
               // never end.
               itr.advance();
             }
           }
          }
         iterator.advance();
       }
     }
   }
   catch (SQLException sqle )
   {
     StringBuffer message = new StringBuffer("An error occured ");
     message.append("while trying to retrieve ");
     message.append("the users in the becomes list.");
     message.append("\n");
     message.append("Please see details.");
    MessageBox.showErrorMessage(parent_,
                                "Sql Error",
                                message.toString(), sqle);
   }
   catch (CmvcException ce)
   {
     StringBuffer message = new StringBuffer("An error occured ");
     message.append("while trying to retrieve ");
     message.append("the users in the becomes list.");
     message.append("\n");
     message.append("Please see details.");
    MessageBox.showErrorMessage(parent_,
                                "Cmvc Error",
                                message.toString(), ce);
   }
   catch (java.rmi.NotBoundException ne)
  {
    MessageBox error = new MessageBox(parent_, "Remote Host Error");
    error.show("An error occured while trying to contact the Cmvc server.\n"
               +"Please contact the BPS System Administrator.", 
               5, 13, ne);
  }
  
 catch (MalformedURLException me)
 {
  MessageBox error = new MessageBox(parent_, "Remote Host Error");
   error.show("An error occurred while trying to contact Cmvc server.\n"
               +"Please contact the BPS System Administrator.", 
               5, 13, me);
 }
 catch (java.rmi.UnknownHostException ue)
 {
   MessageBox error = new MessageBox(parent_, "Remote Host Error");
   error.show("An error occured while trying to contact the Cmvc server.\n" 
              +"Please contact the BPS System Administrator.", 
              5, 13, ue);
 }
 catch (RemoteException re)
 {
  MessageBox error = new MessageBox(parent_, "Remote Host Error");
  error.show("An error occured while trying to contact the Cmvc server.\n" 
              +"Please contact the BPS System Administrator.", 
              5, 13, re);
 }

}

public void addOrModifyAccessListEntry()
{
  // Row layout shared with the service panel table: family, library id, authority, then "n"
  // marking an entry that did not come from a becomes list.
  JCVector item = new JCVector();
  item.addElement(familyChoice_.getSelectedItem().trim());
  item.addElement(libraryIdCBox_.getSelectedItem().trim());
  item.addElement(authChoiceList_.getSelectedItem().trim());
  item.addElement("n");

  SystemSettingsNotebook parent =
    (SystemSettingsNotebook)parent_;

  AccessListData newALObj = new AccessListData();
  newALObj.setBpsUserID(userId_);
  // The AccessListData is filled from the trimmed row values so the logged change matches the
  // table exactly.
  newALObj.setFamilyName((String)item.at(0));
  newALObj.setLibraryUserID((String)item.at(1));
  newALObj.setAuthority((String)item.at(2));
  newALObj.setBecome(false);
  Object[] arr = new Object[2];

  if (mode_ == EDIT)
  {
    // EDIT overwrites whichever row is selected in the service panel, so that selection must still
    // be the row this dialog was opened for.
    addBpsUserPW_.servicePropPanel_.replaceSelectedAccessListItem(item);
    arr[0] = newALObj;
    arr[1] = "Edited";
  }
  else
  {
    addBpsUserPW_.servicePropPanel_.addAccessItem(item);
    arr[0] = newALObj;
    arr[1] = "Added";
  }

  parent.changedAccList_.addElement(arr);
  // Flags the owning dialog so the collected changes in changedAccList_ are known to need saving.
  addBpsUserPW_.setAccessListModified(true);
  newALObj = null;
}

public boolean isDataValid()
{
  boolean isValid = true;
  StringBuffer message = new StringBuffer("");
  // An empty Choice returns null, which is mapped to "" so the empty-family check below catches
  // it.
  String family = familyChoice_.getSelectedItem() == null ? ""
                  : familyChoice_.getSelectedItem().trim();
  String libraryId = libraryIdCBox_.getSelectedItem().trim();
  String authority = authChoiceList_.getSelectedItem().trim();
  // In EDIT mode the family is selected without an item event, so it is read from the choice.
  familyName_ = family;

  SystemSettingsNotebook parent =
    (SystemSettingsNotebook)parent_;

  // Missing family and missing library id are collected into one message; with both blank the user
  // sees two lines in a single error box.
  if (family.length() == 0)
  {
    message.append("A Family must be selected from the list.");
    message.append("\n");
    isValid = false;
  }

  if (libraryId.length() == 0)
  {
    message.append("A Library ID must be selected from the list.");
    message.append("\n");
    isValid = false;
  }
  else
  {
    try
    {
      // Only a thrown CmvcException marks the id as not in the family; the call's return value is
      // not used.
      Cmvc.isUserInFamily(libraryId,family);
    }
    catch (CmvcException ce)
    {
      message = new StringBuffer("'"  + libraryId +
                                 "' is not a valid user for the " +
                                 "'" + family + "'" + " family.");
      message.append("\n");
      message.append("Please try again.");
      MessageBox.showErrorMessage(parent_, "Invalid Data",
                                  message.toString(), null);
      return false;
    }
  }

  if (! isValid)
  {
    if (! message.toString().equals(""))
    {
      MessageBox.showErrorMessage(parent_,
                                  "Invalid/Missing Data", message.toString(), null);
      return false;
    }
  }

  JCVector jv = new JCVector();
  jv.addElement(family);
  jv.addElement(libraryId);
  jv.addElement(authority);
  jv.addElement("n");

  // In EDIT mode the row being edited always matches itself, so the duplicate check applies only
  // to ADD.
  if (authorityAlreadyExists(jv) && mode_ == ADD)
  {
    isValid = false;
    MessageBox error = null;

    if (parent_ != null)
    {
      error =  new MessageBox(parent_, "Access List Error ");
    }
    else
    {
      error =  new MessageBox(new Frame(), "Access List Error ");
    }
    error.show("Accesslist already  exists for this User",
               5, 13);
  }
  else
  {
    Array accesslistArray = null;

    try
    {
      // The stored entry for this family and library id is checked even when the id is new to this
      // dialog, to catch an authority conflict with the database.
      accesslistArray = AccessList.getAccessListForLibraryID(familyName_,libraryId);
    }
    catch (SQLException sqle)
    {
      StringBuffer msg  = new StringBuffer("An error occured ");
      msg.append("while trying to retrieve ");
      msg.append("the users in the becomes list.");
      msg.append("\n");
      msg.append("Please see details.");
      MessageBox.showErrorMessage(parent_, "Sql Error", msg.toString(), sqle);
      return false;
    }

    if (!accesslistArray.isEmpty())
    {
      AccessList al = (AccessList)accesslistArray.at(0);
      // A stored authority equal to the chosen one needs no prompt; a different one asks for
      // confirmation, and only a result of 1 continues.
      if (! authority.equals(al.getAuthority()))
      {
        MessageBox messageBox = new MessageBox(parent_, "AccessList Confirmation");
        String mesg = new StringBuffer().append("Library id \"").append(libraryId).append("\" is already defined ")
          .append("with \"").append(al.getAuthority()).append("\" authority.\n")
          .append("Click OK to update \"").append(libraryId).append("'s\" authority.\n").toString();
        int res = messageBox.show(mesg, 6, 10);
        if (res != 1)
        {
          return false;
        }
        else
        {
          try
          {
            // On confirmation the stored entries for this family and library id are updated at
            // once, before any table change, so a later Cancel does not undo it.
            AccessList.updateAccessListsForFamilyAndLibraryID(familyName_,libraryId,authority);
          }
          catch (SQLException se)
          {
            StringBuffer mg = new StringBuffer("An error occured ");
            mg.append("while trying to update Access list.");
            mg.append("\n");
            mg.append("Please see details.");
            MessageBox.showErrorMessage(parent_, "Sql Error", mg.toString(), se);
            return false;
          }
        }
      }
    }
  }

  return isValid;
}

public boolean authorityAlreadyExists(JCVector values)
{
  // Each row is a JCVector of family, library id, authority and become flag; the loop scans every
  // row and reports true if any one matches.
  JCVector data = addBpsUserPW_.servicePropPanel_.getAllAccessList();
  boolean alreadyExistsFlag  = false;

  for (int i = 0; i < data.size(); i++)
  {
    JCVector oldvalues = (JCVector)data.at(i);

    // An entry matches when both the library id and the family are equal
    if ((oldvalues.at(1)).equals(values.at(1))
        && (oldvalues.at(0)).equals(values.at(0)))
    {
      alreadyExistsFlag = true;
    }
  }
  return alreadyExistsFlag;
}


 /**
  * Called through Helpable by the help dialog to release it; helpDlg_ must be non-null here, which
  * holds once Help has been pressed.
  */
 public void closeHelp()
{
	  helpDlg_.dispose();
	  helpDlg_ = null;	  
}




} // End of AddAccessListPW.java
