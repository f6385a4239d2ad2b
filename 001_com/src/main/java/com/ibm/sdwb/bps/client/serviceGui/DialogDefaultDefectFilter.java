/*
 * Lets the user build a defect filter from a family, owner and originator lists, severities and an
 * APAR flag, and writes it into the DefectFilter held by the parent FiltersPanel. displayGui lays
 * out the fields and fills the family choice with active families. It then fills the owner and
 * originator boxes with the users of the selected family, and reloads a stored filter of type NONE
 * into the fields. Changing the family refills both user boxes on a ThreadPool worker. OK and
 * Apply check the family, parse the severities, clear the stored filter, mark it NONE and copy the
 * fields in; OK and Cancel then dispose the dialog.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/** The DialogDefaultDefectFilter
 *
 *<br> This class allows the user to enter a selection criteria for the defects 
 * shown on the default defects panel.
 * 
 * Family 		 : [select-box]
 * Owner 		 : [combo-box]
 * Originator    : [combo-box]
 * Severities    : [combo-box]
 * [x] Has Apar
 * <br><br> The HashSet data types are converted
 * from the combo box (i.e. the String returned) using string tokens breaking 
 * the input String using white space as a delimiter   
 */

public class DialogDefaultDefectFilter
   extends PW
   implements ActionListener, ItemListener
{

   protected Label familyLabel_ = new Label("Family");
   protected Choice familyChoice_;

   protected Label ownerLabel_ = new Label("Owners");
   protected ComboBox ownerComboBox_;

   protected Label originatorLabel_ = new Label("Originators");
   protected ComboBox originatorComboBox_;

   protected Label severityLabel_ = new Label("Severities");
   protected ComboBox severityComboBox_;

   protected Label stateLabel_ = new Label("States");
   protected ComboBox stateComboBox_;

   protected Checkbox hasAparCheckbox_ = new Checkbox("Has Apar");
   protected Panel filterPanel_ = new Panel(new GridBagLayout());

   protected DefectsPanel defectsPanel_;

   /**
    * Blank placeholder kept in the family choice whenever no family is listed. It trims to an
    * empty string, so OK and Apply reject it as an invalid family.
    */
   private String dummyFamily_ = "    ";

   /**
    * Holds the DefectFilter this dialog reads on open and writes on OK or Apply. The constructor
    * casts the passed Panel to FiltersPanel, so any other panel type fails there with a
    * ClassCastException.
    */
   protected FiltersPanel parent_;
   protected DialogUserInformation grandParent_;
   /**
    * Owner frame for every combo box and message box; displayFamilyComboBoxData falls back to a
    * new Frame for its error boxes when this is null.
    */
   protected Frame greatGrandParent_;

   /**
     * Constructor.
     *
     *
     */
   public DialogDefaultDefectFilter(
      Frame greatGrandParent,
      Dialog grandParent,
      Panel parent,
      String title)
   {
      super(greatGrandParent, title);
      parent_ = (FiltersPanel) parent;
      grandParent_ = (DialogUserInformation) grandParent;
      greatGrandParent_ = greatGrandParent;

      // The fields set just above must be in place before displayGui runs, because it reads
      // parent_.getDefectFilter() and passes greatGrandParent_ to each combo box it creates.
      displayGui();
   }

   /**
       * Display gui.
       * 
       */
   public void displayGui()
   {
      familyChoice_ = new Choice();
      // Keeps the choice non-empty until the family list is loaded further down, where removeAll
      // drops it again.
      familyChoice_.add(dummyFamily_);
      familyChoice_.addItemListener(this);   

      // Offers the fixed values 1 to 4; on OK or Apply the selected text is split on spaces, so a
      // text such as "1 3" stands for two severities.
      severityComboBox_ =
         new ComboBox("Severity", 15, greatGrandParent_);
      severityComboBox_.add("1");
      severityComboBox_.add("2");
      severityComboBox_.add("3");
      severityComboBox_.add("4");

      stateComboBox_ = new ComboBox("State", 15, greatGrandParent_);
      stateComboBox_.add("open");
      stateComboBox_.add("close");
      stateComboBox_.add("working");

      // At the moment ownerComboBox_ and originatorComboBox_ are empty but on enable
      // or after first family selection they are filled up 
      ownerComboBox_ = new ComboBox("Owner", 15, greatGrandParent_);

      originatorComboBox_ =
         new ComboBox("Originator", 15, greatGrandParent_);

      Panel choicePanel = new Panel();
      // Each field takes one grid row, with its label in column 0 and its control in column 1. The
      // counter is advanced after each pair, giving rows 0 to 4 with the Has Apar checkbox alone
      // in row 4.
      int row = 0;

      choicePanel.setLayout(new GridBagLayout());

      Layout.constrain(
         choicePanel,
         familyLabel_,
         0,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);
      Layout.constrain(
         choicePanel,
         familyChoice_,
         1,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);

      row++;

      Layout.constrain(
         choicePanel,
         ownerLabel_,
         0,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);
      Layout.constrain(
         choicePanel,
         ownerComboBox_,
         1,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);

      row++;

      Layout.constrain(
         choicePanel,
         originatorLabel_,
         0,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);
      Layout.constrain(
         choicePanel,
         originatorComboBox_,
         1,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);

      row++;

      Layout.constrain(
         choicePanel,
         severityLabel_,
         0,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);
      Layout.constrain(
         choicePanel,
         severityComboBox_,
         1,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);

      row++;

      Layout.constrain(
         choicePanel,
         hasAparCheckbox_,
         0,
         row,
         1,
         1,
         GridBagConstraints.BOTH,
         GridBagConstraints.NORTHWEST,
         1.0,
         1.0,
         5,
         5,
         5,
         5);

      setOkButtonReq(true);
      setApplyButtonReq(true);
      setHelpButtonReq(true);

      setInfoPanel(choicePanel);

      // All four inherited buttons route to actionPerformed, which tells them apart by comparing
      // the event source.
      okButton_.addActionListener(this);
      applyButton_.addActionListener(this);
      cancelButton_.addActionListener(this);
      helpButton_.addActionListener(this);

      // displayFamilyComboBoxData clears the choice itself as well, and puts the placeholder back
      // when no active family is found.
      familyChoice_.removeAll();
      displayFamilyComboBoxData();

      // Fill the owner and originator lists for the selected family
      displayDefectOrigOwnerData();

      // The parent's filter may be null when none has been set up yet; nothing is then loaded and
      // every field keeps its default.
      DefectFilter defectFilter = parent_.getDefectFilter();

      if (defectFilter != null)
      {
         // Only a filter stored with type NONE, which OK and Apply in this dialog write, is loaded
         // back. A filter of any other type leaves the fields at their defaults.
         if (defectFilter.getInt() == DefectFilter.NONE)
         {
            if (defectFilter.getFamilyName() != null)
            {
               // Choice.select(String) has no effect when the stored family is not listed, for
               // example when it is no longer active, so the first family stays selected in that
               // case.
               familyChoice_.select(defectFilter.getFamilyName());
               // The owner and originator lists were built for the family selected before this
               // select call, so they are refilled for the one now selected.
               displayDefectOrigOwnerData();
            }

            // Stored sets come back as space-separated text with a trailing space, for example
            // owners {ann, bob} become "ann bob " or "bob ann ", following the set's iteration
            // order.
            if (defectFilter.getOwners() != null)
               ownerComboBox_.setSelectedItem(
                  getStringfromHashset(defectFilter.getOwners()));

            if (defectFilter.getOriginators() != null)
               originatorComboBox_.setSelectedItem(
                  getStringfromHashset(defectFilter.getOriginators()));

            // Severities {1, 3} are shown as "1 3 " or "3 1 " in the same way.
            if (defectFilter.getSeverities() != null)
               severityComboBox_.setSelectedItem(
                  getStringfromIntHashset(defectFilter.getSeverities()));

            if (defectFilter.hasApars())
               hasAparCheckbox_.setState(true);
         }
      }

      repaint();
   }

   public void itemStateChanged(final ItemEvent itemEvent)
   {
      // The refill calls ServiceAdminManager, so it runs on a ThreadPool worker rather than the
      // AWT event thread. The wait cursor stays up until it ends, and the finally block restores
      // it even if the refill throws.
      ThreadPool.performWork(new Runnable()
      {
         public void run()
         {
            getCursorControl().set(CursorControl.WAIT);
            try
            {
               Object src = itemEvent.getSource();
               itemEvent.getStateChange();

               //If family choice is changed, then change owner and originator basis on selected family
               if (src == familyChoice_)
               {
                  displayDefectOrigOwnerData();
               }
            }
            finally
            {
               getCursorControl().set(CursorControl.READY);
            }
         }
      });
   }
   /** Action performed.
     * 
     * @param ae.
     */
   public void actionPerformed(final ActionEvent ae)
   {
      // Every button is handled on a ThreadPool worker under a wait cursor. The finally block
      // restores the ready cursor on every path, including the early returns after a family
      // warning and the severity warning.
      ThreadPool.performWork(new Runnable()
      {
         public void run()
         {
            try
            {
               getCursorControl().set(CursorControl.WAIT);

               DefectFilter defectFilter = null;
               String cmdString = ae.getActionCommand();
               GeneralUtil.println(this, cmdString);

               if (ae.getSource() == getOKButton())
               {
                  // The filter is dereferenced below without another check, so setupDefectFilter
                  // must leave a non-null filter on the parent when none existed.
                  defectFilter = parent_.getDefectFilter();
                  if (defectFilter == null)
                  {
                     parent_.setupDefectFilter();
                     defectFilter = parent_.getDefectFilter();
                  }

                  GeneralUtil.println(this, "OK Button clicked");

                  // A blank selection, such as the placeholder, stops here with a warning. The
                  // stored filter is untouched and the dialog stays open.
                  if (familyChoice_
                     .getSelectedItem()
                     .trim()
                     .length()
                     == 0)
                  {
                     MessageBox.showMessage(
                        greatGrandParent_,
                        "WARNING",
                        1,
                        11,
                        "Family Name is invalid. Please select\na valid one.\n");
                     return;
                  }

                  // Severities must be whole numbers separated by spaces, so "1 3" gives {1, 3}. A
                  // token such as "1,3" is refused with a warning and the stored filter is kept.
                  HashSet severities = severityComboBox_.getSelectedItem() == null ? null
                     : getIntegerTokens(severityComboBox_.getSelectedItem());

                  // The stored filter is cleared and given type NONE only once the input is accepted.
                  defectFilter.clear();
                  defectFilter.setInt(DefectFilter.NONE);

                  defectFilter.setFamilyName(
                     familyChoice_.getSelectedItem());

                  // The trimmed text is split on spaces. StringTokenizer skips empty tokens, so
                  // "ann  bob" gives {ann, bob}, and an empty text gives an empty set rather than
                  // null.
                  if (ownerComboBox_.getSelectedItem() != null)
                  {
                     defectFilter.setOwners(
                        getStringTokens(
                           ownerComboBox_.getSelectedItem().trim()));
                  }

                  if (originatorComboBox_.getSelectedItem() != null)
                  {
                     // No trim here, but the tokenizer ignores leading and trailing spaces, so the
                     // result is the same as in the owners case.
                     defectFilter.setOriginators(
                        getStringTokens(originatorComboBox_.getSelectedItem()));
                  }

                  if (severities != null)
                  {
                     defectFilter.setSeverities(severities);
                  }

                  // The flag is always written, so an unticked box stores false rather than
                  // leaving a previous value.
                  defectFilter.setHasApars(hasAparCheckbox_.getState());

                  // Apply below repeats these steps without dispose, so there the dialog stays
                  // open for further edits.
                  dispose();
               }
               else if (ae.getSource() == getApplyButton())
               {
                  defectFilter = parent_.getDefectFilter();
                  if (defectFilter == null)
                  {
                     parent_.setupDefectFilter();
                     defectFilter = parent_.getDefectFilter();
                  }

                  // Same order as OK: the filter is cleared only once the input is accepted, so a
                  // rejected Apply keeps it.
                  if (familyChoice_
                     .getSelectedItem()
                     .trim()
                     .length()
                     == 0)
                  {
                     MessageBox.showMessage(
                        greatGrandParent_,
                        "WARNING",
                        1,
                        11,
                        "Family Name is invalid. Please select\na valid one.");
                     return;
                  }

                  HashSet severities = severityComboBox_.getSelectedItem() == null ? null
                     : getIntegerTokens(severityComboBox_.getSelectedItem());

                  defectFilter.clear();
                  defectFilter.setInt(DefectFilter.NONE);

                  defectFilter.setFamilyName(
                     familyChoice_.getSelectedItem());

                  if (ownerComboBox_.getSelectedItem() != null)
                  {
                     defectFilter.setOwners(
                        getStringTokens(
                           ownerComboBox_.getSelectedItem().trim()));
                  }

                  if (originatorComboBox_.getSelectedItem() != null)
                  {
                     defectFilter.setOriginators(
                        getStringTokens(originatorComboBox_.getSelectedItem()));
                  }

                  if (severities != null)
                  {
                     defectFilter.setSeverities(severities);
                  }

                  defectFilter.setHasApars(hasAparCheckbox_.getState());
               }
               else if (ae.getSource() == getCancelButton())
               {
                  // Cancel does nothing to the DefectFilter
                  // Therefore it is not stored. Just dispose the
                  // the popup.
                  dispose();
               }
               else if (ae.getSource() == getHelpButton())
               {
                  ServiceGuiFrame.showHelp("Advanced Defect Filter");
               } // end help
            }
            catch (NumberFormatException nfe)
            {
               // Only getIntegerTokens throws this, and it runs before clear(), so the stored
               // filter keeps its previous contents and the dialog stays open.
               MessageBox.showMessage(
                  greatGrandParent_,
                  "WARNING",
                  1,
                  11,
                  "Severities must be whole numbers separated\nby spaces.\n");
            }
            finally
            {
               getCursorControl().set(CursorControl.READY);
            }
         }
      });
   }

   /** Get string tokens.
     *
     * @param txt.
     * @return HashSet.
     */
   HashSet getStringTokens(String txt)
   {
      // Splits on the space character only, so tabs or commas stay inside tokens. Duplicates
      // collapse because the result is a set: "ann bob ann" gives {ann, bob}.
      HashSet set = new HashSet();
      StringTokenizer st = new StringTokenizer(txt, " ");
      while (st.hasMoreTokens())
      {
         set.add(st.nextToken());
      }

      return set;
   }

   /** Get integer tokens.
     *
     * @param txt.
     * @return HashSet.
     */
   HashSet getIntegerTokens(String txt)
   {
      // Each token goes through Integer.valueOf, so "1 3" gives {1, 3}, while "1,3" or "x" throws
      // NumberFormatException for actionPerformed to catch. Any integer that parses is accepted,
      // including values outside 1 to 4 such as "7" or "-2".
      HashSet set = new HashSet();
      StringTokenizer st = new StringTokenizer(txt, " ");
      while (st.hasMoreTokens())
      {
         set.add(Integer.valueOf(st.nextToken()));
      }

      return set;
   }

   /** Get string from int hash set.
     *
     * @param set.
     * @return String.
     */
   String getStringfromIntHashset(HashSet set)
   {
      // Inverse of getIntegerTokens: each Integer is written in base 10 followed by a space. For
      // example {1, 3} gives "1 3 " or "3 1 ", following set order; a null or empty set gives an
      // empty string.
      StringBuffer st = new StringBuffer();
      if (set != null)
      {
         HashSetIterator iter = set.begin();

         while (iter.hasMoreElements())
         {
            st.append(
               Integer.toString(((Integer) iter.nextElement()).intValue(), 10));
            st.append(" ");
         }
      }

      return st.toString();
   }

   /** Get string from hash set.
     *
     * @param set.
     * @return String.
     */
   String getStringfromHashset(HashSet set)
   {
      // Inverse of getStringTokens: each element is cast to String and followed by a space, so
      // {ann, bob} gives "ann bob " in set order. A null or empty set gives an empty string.
      StringBuffer st = new StringBuffer();
      if (set != null)
      {
         HashSetIterator iter = set.begin();

         while (iter.hasMoreElements())
         {
            st.append((String) iter.nextElement());
            st.append(" ");
         }
      }

      return st.toString();
   }

   /** Display family combo box data.
     * This function populates the family choice with the active families
     * 
     */
   public void displayFamilyComboBoxData()
   {
      // Only active families are listed. On any failure an error box is shown and the choice keeps
      // whatever was added before the failure, or the placeholder when nothing was.
      try
      {
         /* Clean all of the previous element inside the choice field first */
         familyChoice_.removeAll();

         Array families = new Array();
         FamilyData cfm = null;
         // An SQLException here is reported by its own handler below. A null result fails on
         // elements() and is reported by the generic handler.
         families = ServiceAdminManager.getAllFamilies();
         Enumeration iter = families.elements();

         while (iter.hasMoreElements())
         {
            cfm = (FamilyData) iter.nextElement();
            // Inactive families are skipped, so a stored filter naming one cannot be reselected in
            // this dialog.
            if (cfm.isActive())
               familyChoice_.add(cfm.getName());
         }

         if (greatGrandParent_ != null)
            greatGrandParent_.validate();
         
         // With no items getSelectedItem would return null, and OK and Apply call trim() on it.
         // The placeholder makes them return the blank item instead, which they reject with a
         // warning.
         if (familyChoice_.getItemCount() == 0)
            familyChoice_.add(dummyFamily_);
         
         repaint();
      }
      catch (SQLException se)
      {
         if (greatGrandParent_ != null)
            MessageBox.showErrorMessage(
               greatGrandParent_,
               "Sql Exception ",
               "SQL Exception. Please see details.",
               se);
         else
            MessageBox.showErrorMessage(
               new Frame(),
               "Sql Exception ",
               "SQL Exception. Please see details.",
               se);
      }
      catch (Exception e)
      {
         if (greatGrandParent_ != null)
            MessageBox.showErrorMessage(
               greatGrandParent_,
               "Exception ",
               "Exception. Please see details.",
               e);
         else
            MessageBox.showErrorMessage(
               new Frame(),
               "Exception ",
               "Exception. Please see details.",
               e);
      }
      // Repeated outside the try so the placeholder is also added when an exception stopped the
      // work before any family was added.
      if (familyChoice_.getItemCount() == 0)
         familyChoice_.add(dummyFamily_);
   }

   public void displayDefectOrigOwnerData()
   {
      HashSet defectOriginatorsHashSet_ = new HashSet();

      // Remove everything from the comboboxes
      ownerComboBox_.removeAllElements();
      // Both boxes are cleared first, so after a failed lookup they stay empty rather than showing
      // the previous family's users.
      originatorComboBox_.removeAllElements();
            
      try
      {
        // The selected item is passed as it is, including the blank placeholder when no family is
        // listed.
        defectOriginatorsHashSet_ = 
        	 ServiceAdminManager.getListOfUsersForFamily(familyChoice_.getSelectedItem());
         Enumeration iter = defectOriginatorsHashSet_.elements();

         // Populate comboboxes with user list
         while (iter.hasMoreElements())
         {
            // The same user list fills both boxes; each entry goes through toString and trim, so
            // surrounding spaces are dropped.
            String user = (iter.nextElement()).toString().trim();
            ownerComboBox_.add(user);
            originatorComboBox_.add(user);
         }

         // Finally sort elements for every combobox
         ownerComboBox_.sortElements();
         originatorComboBox_.sortElements();
      }
      catch (Exception e)
      {
         // Failure is reported in a box and the boxes stay empty; the dialog itself stays usable.
         MessageBox.showErrorMessage(
         greatGrandParent_,
            "Failed to get Defect Originators/Owners",
            e);

         if (defectOriginatorsHashSet_ != null)
            defectOriginatorsHashSet_ = new HashSet();
      }
   }
}
