/*
 * Combines a text field with a "..." button that opens a dialog listing the allowed values held in
 * initVec_, so values can be typed or picked. Picks go through select, which keeps only values
 * found in the allowed list, records them in inputValues_, writes them comma-separated into the
 * field and fires an "InputValueChanged" property change. The initSelectionValuesChanged_ flag is
 * shared with the dialog: the setters raise it and the dialog clears it after reloading its list,
 * so the list is rebuilt only after the values change. isValidData rechecks whatever text the
 * field currently holds against the allowed list.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * BpsComboBox is a text box combination used to
 * enter data of multiple values. It be edited directly as
 * a general text field or selected the data from a list box.
 */
public class BpsComboBox extends Panel implements ActionListener {

   private BpsComboBox(){
      //Do nothing, not used
   }

   Frame parentFrame_;
   String title_;

   /**
    * Created on the first button press and reused after that.
    */
   protected DialogListWindow listDialog_;
   protected BpsTextField textField_;
   protected Button dropDownButton_;
   /**
    * Passed to the dialog only when the dialog is created.
    */
   protected boolean multiMode_;
   /**
    * Values accepted by the last select call; null until select first runs.
    */
   protected java.util.Vector inputValues_;
   /**
    * Allowed values. setInitSelectionValues stores the caller's Vector reference itself, and
    * addItem and clearInitVec then change that same object.
    */
   protected java.util.Vector initVec_;
   protected boolean initSelectionValuesChanged_;

   protected boolean isEmptyValid_ = true;
   /**
    * Number of visible rows requested for the dialog's list.
    */
   protected int listVisibleLength_ =5;

   public BpsComboBox(Frame pf, String title){
      this(pf, title, 15);
   }


   public BpsComboBox(Frame pf, String title, int textWidth){
      this(pf, title, textWidth, 5);
   }


   public BpsComboBox(Frame pf, String title, int textWidth, int listVLength){
      this(pf, title, textWidth, listVLength, false);
   }



   /**
    * The shorter constructors chain here with defaults of 15 text columns, 5 visible rows and
    * single selection. The field sits at the west and the button at the east of a BorderLayout.
    */
   public BpsComboBox(Frame pf, String title, int textWidth, int listVLength, boolean mode){

      parentFrame_ = pf;
      title_ = title;
      listVisibleLength_ = listVLength;
      multiMode_ = mode;

      textField_ = new BpsTextField(textWidth);
      dropDownButton_ = new Button("...");
      dropDownButton_.addActionListener(this);

      setLayout(new BorderLayout());
      add(textField_, BorderLayout.WEST);
      add(dropDownButton_, BorderLayout.EAST);
      invalidate();
   }


   /**
    * Return the selected string vector object.
    * The vector contains all the objects that have been selected from the list dialog.
    */
   public Vector getSelectedObjects(){

      // Returns the live vector rather than a copy, and null before any select.
      return inputValues_;
   }


   /**
    * Replaces the current selection. Each entry is checked against initVec_; known ones are kept
    * in order and unknown ones are gathered into one message, thrown only after the field is
    * updated. Unlike select(String, String), the field is written even when nothing matched, which
    * sets it to an empty string.
    */
   public void select (String[] newObj) throws NoSuchElementException{


      StringBuffer errMsg = new StringBuffer();

      //Reset the selected values
      if(inputValues_ == null){
         inputValues_ = new Vector();
      }else{
         inputValues_.removeAllElements();
      }

      if(newObj != null && newObj.length != 0){
         for(int i=0; i<newObj.length; i++){
            if(!initVec_.contains(newObj[i])){
               errMsg.append("Element:" + "'" + newObj[i] + "'" +" cannot be found.\n");
            }else{
               inputValues_.addElement(newObj[i]);
            }

         }
      }

      String str = inputValues_.toString();

      // Vector.toString gives "[One, Ten]"; stripping the brackets leaves "One, Ten", which the
      // comma branch of isValidData can split back into tokens.
      setSelectedString(str.substring(1, str.length() -1)); //Remove "[" and "]" from the last string.
      if(errMsg.length() != 0){
         throw new NoSuchElementException(errMsg.toString());
      }

   }



   /**
    * Set the list of selectable values; marks it changed only if it differs from the current one.
    */
   public void setInitSelectionValues(Vector value){
         // Uses Vector.equals, so a vector with the same elements in the same order counts as
         // unchanged and the dialog keeps its current list.
         if(initVec_ == null || !initVec_.equals(value)){
            initVec_ = value;
            initSelectionValuesChanged_ = true;
         }
   }



   /**
    * Append item to list to be displayed in list dialog
    */
   public void addItem(String s){
      if(initVec_ == null){
         initVec_ = new Vector();
      }
      initVec_.addElement(s);
      // Raising the flag makes the next button press reload the dialog's list.
      initSelectionValuesChanged_ = true;
   }


   /**
    * Clear current vector data
    */
   public void clearInitVec(){
      if(initVec_ == null){
         initVec_ = new Vector();
      }else{
         initVec_.removeAllElements();
      }

      // Setting the text directly, not through setSelectedString, fires no property change, and
      // inputValues_ keeps its old contents.
      textField_.setText("");
      initSelectionValuesChanged_ = true;
   }



   public Vector getInitSelectionValues(){
      return initVec_;
   }


   protected boolean isInitSelectionValuesChanged(){
      return initSelectionValuesChanged_;
   }


   protected void setInitSelectionValuesChanged(boolean v){

      initSelectionValuesChanged_ = v;
   }


   /**
    * Set the selectable(highlight) values to panel according to string
    *
    * @param s String delimited by "," or blank space(default)
    * @exception NoSuchElementException when the element cannot be found in initVec list
    */
   public void select(String s) throws NoSuchElementException
   {

      //Use "," as delimiter if the string contains one, otherwise blank space.
      if(s.indexOf(',')>= 0){
         // For "One,Two" the comma is the delimiter and for "One Two" the blank; in "One Two, Ten"
         // commas win, and trimming yields the single token "One Two".
         select(s,",");
      }else{
         select(s, " ");
      }
   }


   /**
    * Set the selectable(highlight) values to panel according to string
    * by delimiter.
    *
    * @param s String data to be set to panel
    * @param delim String delimiter
    * @exception NoSuchElementException when the element cannot be found in selection list
    */
    public void select(String s, String delim) throws NoSuchElementException{

      StringBuffer errMsg = new StringBuffer();
      // StringTokenizer skips empty tokens, so "One,,Two" yields two tokens; trimming each token
      // lets "One, Two" match entries stored without spaces.
      StringTokenizer st = new StringTokenizer(s, delim);
      String token = null;

      //Reset the selected values
      if(inputValues_ == null){
         inputValues_ = new Vector();
      }else{
         inputValues_.removeAllElements();
      }


      while(st.hasMoreTokens()){
         token = st.nextToken().trim();
         if(!initVec_.contains(token)){
            errMsg.append("Element:" + "'" + token + "'" +" cannot be found.\n");
         }else{
            inputValues_.addElement(token);
         }
      }

      String str = inputValues_.toString();
      // When no token matched, the field keeps its previous text even though inputValues_ is now
      // empty.
      if(inputValues_.size() != 0){
         setSelectedString(str.substring(1, str.length() -1)); //Remove "[" and "]" from the last string
      }

      //Exception must be catched to interactive the GUI
      if(errMsg.length() != 0){
         // Thrown after the valid tokens have been applied, so a caller that catches it still sees
         // the partial selection.
         throw new NoSuchElementException(errMsg.toString());
      }
   }


   public String getSelectedItems(){
      return textField_.getText();
   }



   /**
    * Set string to text field.
    * The string must contain all selected items.
    * @param s String contain all selected object string and delimited by "," or blank
    */
   private void setSelectedString(String s){

      // Comparing against the trimmed current text avoids refiring for identical content; with a
      // null old value, PropertyChangeSupport always delivers the event.
      if(!textField_.getText().trim().equals(s)){
         textField_.setText(s);
         firePropertyChange("InputValueChanged", null, s);
      }
   }


   public void setEditable(boolean v){
      textField_.setEditable(v);
      dropDownButton_.setEnabled(true);
   }


   public void setEnabled(boolean v){
      textField_.setEnabled(v);
      dropDownButton_.setEnabled(v);
   }


   public void setEmptyValid(boolean v){
      isEmptyValid_ = v;
   }


   public boolean isEmptyValid(){

      return isEmptyValid_;
   }



   /**
    * Returns an empty string when the content is acceptable and a message otherwise, so callers
    * test its length. An empty or missing allowed list is reported before the text is read, and an
    * empty field passes only when isEmptyValid_ is set.
    */
   public String isValidData(){

      //Exception message to be returned as string.
      if(initVec_ == null || initVec_.size() == 0){
         return  "Initial Vector is null or empty, no selectable value.\n";
      }

      String s = textField_.getText();
      if(s==null || s.trim().length()==0){

         if(isEmptyValid()){
            //return an empty string if empty data is allowed.
            return "";

         }else{
            return "Invalid, data is empty.";
         }

      }

      String delim = null;
      // Same delimiter rule as select(String): comma if one is present, else a blank space.
      if(s.indexOf(',')>=0){
         delim = new String(",");

      }else{
         delim =new String(" ");
      }

      StringBuffer errMsg = new StringBuffer();
      StringTokenizer st = new StringTokenizer(s, delim);
      String token = null;

      while(st.hasMoreTokens()){

         token = st.nextToken().trim();
         if(!initVec_.contains(token)){
            // Every unknown token is reported on its own line instead of stopping at the first
            // one.
            errMsg.append("Element ' ").append(token).append(" ' is not a valid selectable value.\n");
         }
      }

      //Return error message string
      return errMsg.toString();
   }


   public void setMultipleMode(boolean v){
      multiMode_ = v;
   }


   public void actionPerformed(ActionEvent ae){

      // Each exit from the button branch restores the default cursor.
      setCursor(GuiConstants.WAIT_CURSOR);

      if(ae.getSource() == dropDownButton_){

         if(initVec_ == null || initVec_.size() == 0){
            MessageBox.showMessage(parentFrame_, "ComboBox", 1, MessageBox.INFORMATIONAL_ICON, "No available data to select");
            setCursor(GuiConstants.DEFAULT_CURSOR);
            return;
         }

         // A new dialog reads initVec_ itself; an existing dialog reloads only while the changed
         // flag is up.
         if(listDialog_ == null ){
            listDialog_ = new DialogListWindow( this, parentFrame_, "Combo Box", listVisibleLength_, multiMode_);

         }else{
            if(isInitSelectionValuesChanged()){
               listDialog_.setListData(initVec_);
            }
         }

         // Old highlights are cleared so each opening starts empty; pack must run before
         // setCenterPosition, since centering uses the packed size.
         listDialog_.clearSelection();
         listDialog_.pack();
         listDialog_.setCenterPosition();
         listDialog_.setVisible(true);

         setCursor(GuiConstants.DEFAULT_CURSOR);


      }
   }

   /**
    * Pop-up list of the owner's allowed values: OK passes the highlighted items to owner.select,
    * and Cancel only hides the dialog.
    */
   static class DialogListWindow extends Dialog{

      List list_;
      Button okButton_;
      Button cancelButton_;
      Panel buttonsPanel_;

      final BpsComboBox owner;

      public DialogListWindow( BpsComboBox owner, Frame pf, String title, int vLength, boolean mMode){
         super(pf, title);
         this.owner = owner;

           if(list_ == null){
               list_ = new java.awt.List(vLength);
               list_.setMultipleMode(mMode);
               // Fills the list from the owner's current values, which also clears the owner's
               // changed flag.
               setListData(owner.initVec_);

           }else{
            if(owner.isInitSelectionValuesChanged()){
               setListData(owner.initVec_);
            }
         }

           if(okButton_ == null){
               okButton_ = new Button("OK");
               okButton_.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent ae){

                     setCursor(GuiConstants.WAIT_CURSOR);

                     // OK with nothing highlighted shows an error and leaves the dialog open.
                     if(list_.getSelectedItems() == null ||
                        list_.getSelectedItems().length==0){

                         MessageBox.showMessage(owner.parentFrame_, "ERROR", 1, MessageBox.ERROR_ICON, "No item is selected. Please select at lease one item.");

                         setCursor(GuiConstants.DEFAULT_CURSOR);
                         return;
                     }

                     try{
                           // A failure from select is printed and the dialog still closes; the
                           // field already holds whatever items matched.
                           owner.select(list_.getSelectedItems());
                     }catch(Exception ex){
                        ex.printStackTrace();
                     }finally{

                        setCursor(GuiConstants.DEFAULT_CURSOR);
                     }
                     setVisible(false);
                  }
               });
            }

            if(cancelButton_ == null){
               cancelButton_ = new Button("Cancel");
               cancelButton_.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent ae){
                     setVisible(false);

                  }
               });

            }


            if(buttonsPanel_ == null){
               buttonsPanel_ =new Panel();
               buttonsPanel_.add(okButton_);
               buttonsPanel_.add(cancelButton_);
            }

            setLayout(new BorderLayout());
            add(list_, BorderLayout.CENTER);
            add(buttonsPanel_, BorderLayout.SOUTH);
      }


      public void clearSelection(){

         int[] idx = list_.getSelectedIndexes();
         if(idx == null || idx.length == 0){
            return;
         }

         for(int i=0; i<idx.length; i++){
            list_.deselect(idx[i]);
         }
      }


      public void setListData(Vector v){

         if(v == null){

            return;
         }
            // Items are shown in sorted String order whatever the vector's order: the demo values
            // appear as Eight, Five, Four, Nine, One, Seven, Ten, Three, Two. Each element must be
            // a String for the cast below.
            Object[] strArray = v.toArray();
            Arrays.sort(strArray);
            list_.removeAll();
            for(int i=0; i<strArray.length; i++){
               list_.add((String)strArray[i]);
           }

         // Clearing the owner's flag here is what stops actionPerformed from reloading the list on
         // every press.
         owner.setInitSelectionValuesChanged(false);
         //invalidate the dialog to show the new list data
         invalidate();
      }


      public void setMultipleMode(boolean v){
         list_.setMultipleMode(v);
      }


      public void setCenterPosition(){

         Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
         // Centers on the whole screen, not on the parent frame; a 300x200 dialog on a 1920x1080
         // screen lands at (810, 440).
         int x = (d.width - this.getBounds().width)/2;
         int y = (d.height - this.getBounds().height)/2;

         this.setLocation(x, y);
      }
}


   //Test main
   public static void main(String[] args){


      Frame jf = new Frame();
      Panel jp = new Panel();

      // Demo: the box gets nine values; Test marks it required and selects "One,Two,Ten", and Push
      // prints the validation result and removes the required marker.
      final BpsComboBox myComboBox = new BpsComboBox(jf, "BpsComboBox");
      myComboBox.addPropertyChangeListener(new PropertyChangeListener(){
         public void propertyChange(PropertyChangeEvent e){
            String name = e.getPropertyName();

            System.out.println("property name=" + name);
         }

      });

      Vector vec = new Vector();
      vec.addElement(new String("Nine"));
      vec.addElement(new String("Ten"));
      vec.addElement(new String("One"));
      vec.addElement(new String("Two"));
      vec.addElement(new String("Three"));
      vec.addElement(new String("Four"));
      vec.addElement(new String("Five"));
      vec.addElement(new String("Seven"));
      vec.addElement(new String("Eight"));


      myComboBox.setInitSelectionValues(vec);

      Button test = new Button("Test");
      test.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ae){
            AwtGuiFactory.markRequired(myComboBox);
            try{
               myComboBox.select("One,Two,Ten", ",");
            }catch(NoSuchElementException ne){
               System.out.println("Catch Exception:" + ne.getMessage());
            }
         }
      });

      Button test2 = new Button("Push");
      test2.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ae){

            System.out.println(myComboBox.isValidData());
            AwtGuiFactory.markNotRequired(myComboBox);
         }

      });

      jp.add(AwtGuiFactory.markRequired(myComboBox));
      jp.add(test);
      jp.add(test2);
      jf.add(jp);

      jf.setVisible(true);



   }
}
