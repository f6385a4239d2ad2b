package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.test.awt.VerticalPanel;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.HelpableObject;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**  Application execution subscription-argument instantiation panel

EnsArgPanel is a dialog panel used to edit data for a
single ENS script argument description.

@see FieldInfo
*/
public class EnsArgPanel extends VerticalPanel
                         implements DataEditGui, HelpableObject {

   Checkbox passFileCB_;
   Checkbox killFileCB_;
   Choice sourceC_;
   // listbox for selecting the event field providing the value for this arg
   ComboBox fieldNameC_;
   TextField constTF_;

   NamedItemPanel fieldP1_;
   NamedItemPanel fieldP2_;

   DataEditFrame parentFrame_;
   FieldInfo data_;
   FieldDescr[] fields_;
   boolean guiSetUp_;

   // constants for strings that occur in multiple places
   private static final String IGNORED = "ignored";
   private static final String NONE = "none";

   /**
    * guiSetUp_ stays false until setupGui runs, so refreshGui does nothing before the gadgets
    * exist.
    */
   public EnsArgPanel (FieldDescr[] fields) {
      fields_ = fields;
      data_ = null;
      guiSetUp_ = false;
      }

   /**
    * The argument object is kept, not copied; okay() writes the user's choices back into it.
    */
   public EnsArgPanel (FieldDescr[] fields, FieldInfo arg) {
      fields_ = fields;
      data_ = arg;
      guiSetUp_ = false;
      } // end FieldInfo constructor

   /**  Create and populate certain GUI listboxes and other gadgets */
   public void setupGui () {

      // create gadgets
      sourceC_ = new Choice();
      sourceC_.add("Value from event");
      sourceC_.add("Constant string");
      constTF_ = new TextField(30);
      passFileCB_ = new Checkbox();
      killFileCB_ = new Checkbox();

      // long field lists get the larger combo box variant
      fieldNameC_ = (fields_.length > 10)?
                    new ComboBox("Field names", 30, parentFrame_, false):
                    new ComboBox();

      // fill the field list with the display names of the event fields
      for (int i = 0; i < fields_.length; i++) {
         FieldDescr desc = fields_[i];
         fieldNameC_.add(desc.getDisplayName());
         } // end for
      // With no event fields a placeholder entry is added so that the list always has an index 0
      // to select.
      if (fields_.length == 0) fieldNameC_.add(NONE);
      fieldNameC_.setSelectedIndex(0);

      // Dynamically update GUI as user makes choices
      sourceC_.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            sourceChanged();
            } // end itemStateChanged
         });
      fieldNameC_.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            fieldChoiceChanged();
            } // end actionPerformed
         }); // end listener
      passFileCB_.addItemListener(new ItemListener() {
         public void itemStateChanged (ItemEvent e) {
            passByFileChanged();
            } // end itemStateChanged
         }); // end listener

      // arrange components of first panel
      fieldP1_ = new NamedItemPanel();
      fieldP1_.add("Source of data", AwtGuiFactory.markRequired(sourceC_));
      fieldP1_.add("Event field", fieldNameC_);
      fieldP1_.add("Constant value", constTF_);
      add(fieldP1_);

      // arrange other components
      fieldP2_ = new NamedItemPanel();
      fieldP2_.addLabel("");
      fieldP2_.add("Pass argument by file?", passFileCB_);
      fieldP2_.add("Delete file afterward?", killFileCB_);
      add(fieldP2_);

      // make sure that correct fields are gray
      if (fields_.length == 0) {
         // Without event fields only a constant can be used, so the constant source is selected
         // before the source choice and field list are grayed out.
         sourceC_.select(1);
         fieldP1_.setEnabled(sourceC_, false);
         fieldP1_.setEnabled(fieldNameC_, false);
         } // end if
      // Brings the enabled states in line with the initial selections even when there is no data
      // to display.
      validateData();

      // make sure data gets displayed at start time, not just context switch
      guiSetUp_ = true;
      // Must follow setting guiSetUp_, or refreshGui would return without showing the data.
      refreshGui();
      } // end setupGui

   /** display contained data in the panel gadgets */
   public void refreshGui() {

      // Before setupGui the gadgets are still null, and without data there is nothing to show.
      if (data_ == null || !guiSetUp_) return;

      // select the field matching the stored vocabulary name and getter
      for (int i = 0; i < fields_.length; i++) {
         FieldDescr desc = fields_[i];
         // A field matches only when both vocabulary name and getter agree, nulls included; with
         // no match the current selection is left unchanged.
         if (stringsEqual(desc.getVocabName(), data_.getVocabName())
         && stringsEqual(desc.getGetter(), data_.getGetter())) {
            fieldNameC_.select(i);
            break;
            } // end if found
         } // end for

      // select whether the argument is a constant value
      sourceC_.select((data_.getConstant() != null || fields_.length == 0)? 1: 0);
      constTF_.setText(data_.getConstant());

      passFileCB_.setState(data_.getPassByFile());
      killFileCB_.setState(data_.getDeleteFile());

      // the selections may have changed, so validate again
      validateData();
      } // end refreshGui

   /** Remember the owning frame */
   public void setFrame (DataEditFrame parent) {
      parentFrame_ = parent;
      } // end setFrame

   /** Make sure GUI is internally self-consistent */
   private void validateData() {
      // Order matters: fieldChoiceChanged may force pass-by-file on and enable the delete box
      // after passByFileChanged has run. sourceChanged comes last so that constant mode gets the
      // final say on the field list and the pass-by-file box.
      passByFileChanged();
      fieldChoiceChanged();
      sourceChanged();
      } // end validateData

   /**  Enable and disable gadgets based on the user's data-source selection */
   private void sourceChanged() {

      // The source choice is disabled only when there are no event fields; the state set in
      // setupGui is then kept.
      if (!sourceC_.isEnabled()) return;       // if source choice disabled

      // enable the constant-string field only when instructed
      int source = sourceC_.getSelectedIndex();
      if (source == 1) {
         fieldP1_.setEnabled(constTF_, true);
         // While the constant source is selected, the field list shows "ignored" and stays
         // disabled. This keeps the extra entry from being read as an index into fields_.
         try { fieldNameC_.remove(IGNORED); } catch (IllegalArgumentException x) {}
         fieldNameC_.add(IGNORED);
         fieldNameC_.select(IGNORED);
         fieldP1_.setEnabled(fieldNameC_, false);
         // A constant has no field that could force pass-by-file, so the user may always choose
         // it.
         fieldP2_.setEnabled(passFileCB_, true);
         }

      // *otherwise*, enable the event field
      else {
         // the 'ignored' entry may not be present
         try { int sel = fieldNameC_.getSelectedIndex();
               fieldNameC_.remove(IGNORED);
               // Falls back to the first event field when the previous selection was "ignored".
               if (sel >= fields_.length) fieldNameC_.setSelectedIndex(0);
            } catch (IllegalArgumentException x) {}
         fieldP1_.setEnabled(fieldNameC_, true);
         // Switching to an event field discards any constant the user had typed.
         constTF_.setText("");
         fieldP1_.setEnabled(constTF_, false);
         } // end else not using constant

      } // end sourceChanged

   /** Auto-enable and disable arguments-via-file when user picks an event field */
   private void fieldChoiceChanged() {

      if (!fieldNameC_.isEnabled()) return; // if field list disabled
      // Without fields there is no descriptor to look up.
      if (fields_.length == 0) return;      // if no event fields

      // List positions match fields_ positions because the list is filled in order. The extra
      // entries only appear while the list is disabled or fields_ is empty.
      FieldDescr desc = fields_[fieldNameC_.getSelectedIndex()];

      // pass-by-file is mandatory if the arg has to be passed by file
      if (desc.getFileArgOnly()) {
         // The delete box is enabled here directly, because passByFileChanged returns early once
         // the pass box is disabled just below.
         passFileCB_.setState(true);
         fieldP2_.setEnabled(killFileCB_, true);
         }

      // the user may only choose pass-by-file when it is not mandatory
      fieldP2_.setEnabled(passFileCB_, !desc.getFileArgOnly());
      } // end fieldChoiceChanged

   /**  Handle pass-by-file down-select enable/disable */
   private void passByFileChanged() {

      // A disabled pass box means the field requires a file, so the delete box keeps the state
      // fieldChoiceChanged gave it.
      if (!passFileCB_.isEnabled()) return; // if pass-by-file disabled

      // the kill-file check box is enabled only when the pass-by-
      // file box is checked
      boolean passByFile = passFileCB_.getState();
      if (passByFile) fieldP2_.setEnabled(killFileCB_, true);
      else {
         // The box is cleared before it is disabled, so a grayed-out delete option is never saved
         // as checked.
         killFileCB_.setState(false);
         fieldP2_.setEnabled(killFileCB_, false);
         } // end if pass by file
      } // end passByFileChanged

   /** Copy the GUI selections into the data object */
   public boolean okay () {

      // With no argument yet, a new one is created and becomes the result of getData.
      if (data_ == null) data_ = new FieldInfo();
      // An argument is never a filter, and no filter value is carried over.
      data_.setIsFilter(false);               // start with default
      data_.setValue(null);

      // if user specified a constant-string value, copy from GUI to data
      if (sourceC_.getSelectedIndex() == 1) {
         // For a constant the field metadata is cleared, so later remapping in EnsEntryPanel
         // leaves this argument alone.
         data_.setConstant(constTF_.getText());
         data_.setVocabName(null);
         data_.setGetter(null);
         data_.setTypeIsString(false);
         }

      // otherwise, fill in field metadata based on user's selection
      else {
         data_.setConstant(null);
         // Source 0 is only selectable when fields exist, so the selected index is within fields_.
         FieldDescr desc = fields_[fieldNameC_.getSelectedIndex()];
         data_.setVocabName(desc.getVocabName());
         data_.setGetter(desc.getGetter());
         // The display name is stored because EnsEntryPanel matches arguments to a new event
         // type's fields by display name.
         data_.setDisplayName(desc.getDisplayName());
         data_.setTypeIsString(desc.getTypeIsString());
         } // end else

      // handle file-pass information
      data_.setPassByFile(passFileCB_.getState());
      data_.setDeleteFile(killFileCB_.getState());

      // No checks are made here; this panel always accepts.
      return true;
      } // end okay

   /** There is no non-default action required on cancel() */
   public void cancel () {
      } // end cancel
 
   /** There is no non-default action required on close() */
   public void close () {
      }
 
   /** set the source of data for the panel */
   public void setData (Object x) {
      // Anything other than a FieldInfo fails with a ClassCastException.
      data_ = (FieldInfo)x;
      refreshGui();
      } // end setData

   /** return this object's current data */
   public Object getData () {
      return data_;
      } // end getData

   /** private trivial null-tolerant string equality predicate */
   private boolean stringsEqual (String s1, String s2) {
      // Two nulls count as equal; null and a non-null string do not.
      return (s1 == s2) ||
             (s1 != null && s2 != null && s1.equals(s2));
      } // end stringsEqual

   /** Returns the name of the help topic for associated documentation */
   public String getHelpTopic () { return "Command line arguments"; }

   // main program -- demonstrate unit
   public static void main (String[] argv) {

      Frame f1 = new Frame("Script command-line argument selection");
      f1.add(new EnsArgPanel(FieldDescr.getTestData()));
      f1.pack();
      f1.show();
      } // end main

   } // end EnsArgPanel
