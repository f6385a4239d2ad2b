package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Panel;

/**
 Shows selected elements for users.  This component should only
 be used in user interface when the user can only select.
 It is not used when the user can enter new data into the
 list of elements.

 <p>This class also fires a property change of type {@link #INPUT_VALUE_CHANGE} when the selected item in the list changes.

 @memo Shows selected elements for users for user interface.
 */
public class ComboBoxUI extends Panel {
    /**
     Property change string used for when the input value changes
     on this component.
     */
   public static final String INPUT_VALUE_CHANGE = "InputValueChanged";

    protected BpsTextField textField_;
  protected Button dropDownButton_;

    /**
       Creates a list that browses the users selection only.

       @param textWidth is the width of the box that displays
              the users selection.
       */
   public ComboBoxUI (int textWidth) {
        textField_ = new BpsTextField(textWidth);
        dropDownButton_ = new Button("...");
        setLayout(new BorderLayout());
        add(textField_, BorderLayout.WEST);
        add(dropDownButton_, BorderLayout.EAST);
    }

    public void select (String s) {
        // Fires only when the trimmed text differs from s. The old value is passed as null, so the
        // property change is always delivered.
        if (!textField_.getText().trim().equals(s)) {
            textField_.setText(s);
            firePropertyChange(INPUT_VALUE_CHANGE, null, s);
        }
    }

    public String getSelectedItem() {
        return textField_.getText().trim();
    }

    public void setEditable(boolean v) {
        textField_.setEditable(v);
    }

    public void setEnabled(boolean v) {
        textField_.setEnabled(v);
        dropDownButton_.setEnabled(v);
    }

    /**
       If the textfield was disabled, enable it to become editable. otherwise leave it alone.
       The editable state of the textfield and the enabled state of the button follow the value.
       */
   public void setImprovedEnabled(boolean v) {
        // The field is enabled but never disabled here, so with v false it stays enabled yet
        // cannot be edited, while the button is disabled.
        if (!textField_.isEnabled()) textField_.setEnabled(true);
        textField_.setEditable(v);
        dropDownButton_.setEnabled(v);
    }
}
