package com.ibm.sdwb.bps.util.gui;

import java.awt.FlowLayout;
import java.awt.Panel;

import jclass.bwt.JCMultiColumnList;

/**
 * A panel that holds buttons for actions (insert, edit, delete, delete all, help)
 * on a table. This panel requires no knowledge of the table it is controling; it's up
 * to the programmer to enable and disable this buttons as they see fit.
 */
public class AwtTableButtonPanel extends Panel{
   /**
    * The five constants are distinct powers of two, so they can be ORed into one selection value
    * for the constructor. getString and getButton expect exactly one flag; a combined value falls
    * to their default branch.
    */
   public static final int INSERT          = 1;
   public static final int EDIT            = 2;
   public static final int DELETE          = 4;
   public static final int DELETE_ALL      = 8;
   public static final int HELP            = 16;


   protected Panel innerPanel_ = new Panel();
   protected ActionButton insertButton_ = null;
   protected ActionButton editButton_   = null;
   protected ActionButton deleteButton_ = null;
   protected ActionButton deleteAllButton_ = null;
   protected ActionButton helpButton_ = null;

   protected final int NUM_BUTTONS = 5;

   /**
    * Create a table button panel with all the button options available
    */
   public AwtTableButtonPanel() {
      // The outer panel has no vertical gap, so the only padding around the buttons is the 6-pixel
      // gap of the inner panel.
      setLayout(new FlowLayout(FlowLayout.LEFT,6,0));
      innerPanel_.setLayout(new FlowLayout(FlowLayout.LEFT,6,6));
      insertButton_       = AwtGuiFactory.createActionButton(GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
      editButton_         = AwtGuiFactory.createActionButton(GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
      deleteButton_       = AwtGuiFactory.createActionButton(GuiFactoryBase.DELETE_BUTTON);
      deleteAllButton_    = AwtGuiFactory.createActionButton(GuiFactoryBase.DELETE_ALL_BUTTON);
      helpButton_         = AwtGuiFactory.createActionButton(GuiFactoryBase.HELP_BUTTON);


      //Put them in sequence in the panel
      innerPanel_.add(insertButton_);
      innerPanel_.add(editButton_);
      innerPanel_.add(deleteButton_);
      innerPanel_.add(deleteAllButton_);
      innerPanel_.add(helpButton_);

      add(innerPanel_);

   }

   /**
    * Create a table button panel from the specified choices. Example to create a panel with all it's available
    * buttons (same as default constructor):
    * <pre>
    *    AwtTableButtonPanel panel = new AwtTableButtonPanel(AwtTableButtonPanel.INSERT | AwtTableButtonPanel.EDIT | AwtTableButtonPanel.DELETE
    *                                                        | AwtTableButtonPanel.DELETE_ALL | AwtTableButtonPanel.HELP);
    * </pre>
    */
   public AwtTableButtonPanel(int buttonSelection) {
      // Only the buttons whose bit is set are created and added; the rest stay null. They always
      // appear in the order insert, edit, delete, delete all, help, however the flags are
      // combined. A selection of 0 gives an empty inner panel.
      setLayout(new FlowLayout(FlowLayout.LEFT,6,0));
      innerPanel_.setLayout(new FlowLayout(FlowLayout.LEFT,6,6));

      if ((buttonSelection & INSERT) != 0) {
         insertButton_       = AwtGuiFactory.createActionButton(GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
         innerPanel_.add(insertButton_);
      }
      if ((buttonSelection & EDIT) != 0) {
         editButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
         innerPanel_.add(editButton_);
      }
      if ((buttonSelection & DELETE) != 0) {
         deleteButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.DELETE_BUTTON);
         innerPanel_.add(deleteButton_);
      }
      if ((buttonSelection & DELETE_ALL) != 0) {
         deleteAllButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.DELETE_ALL_BUTTON);
         innerPanel_.add(deleteAllButton_);
      }
      if ((buttonSelection & HELP) != 0) {
         helpButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.HELP_BUTTON);
         innerPanel_.add(helpButton_);
      }

      add(innerPanel_);
   }


   /**
    * Returns the string form of the label for the specified button selection choice
    * possible choices are (see the constructor for more details)
    * <ul>
    *    <li>INSERT</li>
    *    <li>EDIT</li>
    *    <li>DELETE</li>
    *    <li>DELETE_ALL</li>
    *    <li>HELP</li>
    * </ul>
    * @param buttonLabel the button choice
    * @return the string name of the button type
    */
   public static String getString(int buttonLabel) {
      // Any value that is not exactly one flag, such as INSERT | EDIT (3), returns an empty
      // string.
      switch (buttonLabel) {
         case INSERT:
            return "Insert...";

         case EDIT:
            return "Edit...";

         case DELETE:
            return "Delete";

         case DELETE_ALL:
            return "Delete All";

         case HELP:
            return "Help";

         default:
            return "";
      }
   }

    /**
    * Returns a reference to a specific button.
    * possible values are (see the constructor for more details)
    * <ul>
    *    <li>INSERT</li>
    *    <li>EDIT</li>
    *    <li>DELETE</li>
    *    <li>DELETE_ALL</li>
    *    <li>HELP</li>
    * </ul>
    * @param whichOne the button type
    * @return the button, or null if there is none for the type
    */
   public ActionButton getButton(int whichOne) {
      // Returns null both for a button left out at construction and for a value that is not a
      // single flag.
      switch(whichOne){
         case INSERT:
            return insertButton_;

         case EDIT:
            return editButton_;

         case DELETE:
            return deleteButton_;

         case DELETE_ALL:
            return deleteAllButton_;

         case HELP:
            return helpButton_;

         default:
      }
      return null;
   }


   /**
    * This method set each button's enabled state based on the amount of rows selected and in the list.
    * This is just a default method provided for convenience. It's upto the developer to enable and disable
    * the states of the buttons as they see fit.
    * <ul>
    *    <li>Disables the edit and delete button when zero rows are selected</li>
    *    <li>Disables the edit button when more than one row is selected</li>
    *    <li>Enables only the delete button when more than one row is selected</li>
    *    <li>Disables the delete all button when the list is totally empty</li>
    * </ul>
    */
   public void setButtonStates(JCMultiColumnList table) {
      // A null table leaves every button as it is. Insert and help are never changed by this
      // method.
      if (table != null) {
         int rowsSelected[] = table.getSelectedIndexes();
         // A null index array from the list counts as no selection.
         int numRowsSelected = rowsSelected==null?0:rowsSelected.length;

         //Based on the amount of rows selected, set button states
         if (numRowsSelected == 0) {
            //Disable all but insert (insert and delete all are done separately)
            if (editButton_ != null) editButton_.setEnabled(false);
            if (deleteButton_ != null) deleteButton_.setEnabled(false);

         }
         else if (numRowsSelected == 1) {
            //Enable edit and delete
            if (editButton_ != null) editButton_.setEnabled(true);
            if (deleteButton_ != null) deleteButton_.setEnabled(true);

         }
         else if (numRowsSelected > 1) {
            //Disable edit only and enable only delete
            if (editButton_ != null) editButton_.setEnabled(false);
            if (deleteButton_ != null) deleteButton_.setEnabled(true);

         }

         //Check the state of the delete all button
         int numItemsInList = table.countItems();
         // Delete all depends only on how many items the list holds, not on the selection.
         if (numItemsInList == 0) {
            if (deleteAllButton_ != null) deleteAllButton_.setEnabled(false);

         }else{
            if (deleteAllButton_ != null) deleteAllButton_.setEnabled(true);
         }

      }

   }

   /**
    * This method allows the programmer to set the state of each individual button.
    */
   public void setButtonStates(boolean insertState, boolean editState, boolean deleteState, boolean deleteAllState, boolean helpState) {

      // The null checks let this be used on a panel built with only some of the buttons. The state
      // given for an absent button is ignored.
      if (insertButton_ != null) {
         insertButton_.setEnabled(insertState);
      }

      if (editButton_ != null) {
         editButton_.setEnabled(editState);
      }

      if (deleteButton_ != null) {
         deleteButton_.setEnabled(deleteState);
      }

      if (deleteAllButton_ != null) {
         deleteAllButton_.setEnabled(deleteAllState);
      }

      if (helpButton_ != null) {
         helpButton_.setEnabled(helpState);
      }
   }


   /**
    * Return a string form of this object.
    */
   public String toString() {
      // Buttons are listed in fixed order, each followed by a space except help.
      StringBuffer s = new StringBuffer();
      s.append("AwtTableButtonPanel instance. Available buttons:\n");

      if(insertButton_ != null){
         s.append(getString(INSERT)).append(" ");
      }
      if(editButton_ != null){
         s.append(getString(EDIT)).append(" ");
      }
      if(deleteButton_ != null){
         s.append(getString(DELETE)).append(" ");
      }
      if(deleteAllButton_ != null){
         s.append(getString(DELETE_ALL)).append(" ");
      }
      if(helpButton_ != null){
         s.append(getString(HELP));
      }

      return s.toString();
   }
}
