/*
 * A combo box whose drop-down button opens a dialog window holding a multi-column list instead of
 * an inline list. Header labels, rows and clearing are passed straight to that window, which is
 * handed a reference back to this box. Pressing the button shows a message in place of the window
 * while the list has no items.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.util.JCVector;

public class MultiComboBox extends ComboBoxUI implements ActionListener {

    //========================================================================
    // Data Members
    //========================================================================
    private Frame parentFrame_;
    private DialogComboMultiListWindow list_;
    private String emptyErrorMsg_ = "No item can be selected.";

    //========================================================================
    // Constructor
    //========================================================================
    public MultiComboBox(Frame pf,
                         String title,
                         int textWidth,
                         int listVLength,
                         boolean mode)
    {
        super(textWidth);
        parentFrame_ = pf;
        list_ = new DialogComboMultiListWindow(pf,
                                               title,
                                               listVLength, mode);
        // Links the window back to this box.
        list_.setComboBoxUI(this);

        //--Add a listener
       dropDownButton_.addActionListener(this);
    }

    //========================================================================
    // Listener
    //========================================================================
    public void actionPerformed(ActionEvent ae)
    {
        Object src = ae.getSource();

        if (src == dropDownButton_) {
            // An empty list gets the message set through setEmptyErrorMessage instead of an empty
            // window.
            if (list_.getItemCounts() == 0) {
                MessageBox.showMessage(parentFrame_,
                                       "ComboBox", 1,
                                       MessageBox.INFORMATIONAL_ICON,
                                       emptyErrorMsg_);
                return;
            }

            // Packing sizes the window to its current contents, including rows added since it was
            // last shown, before it is positioned and made visible.
            list_.pack();
            list_.setCenterPosition();
            list_.setVisible(true);
        }

    }


   //========================================================================
   // Methods
   //========================================================================
    public void setEmptyErrorMessage(String s) { emptyErrorMsg_ = s; }

    public void setHeaderLabels(String[] labs) { list_.setHeaderLabels(labs); }
    public void addItemToList(JCVector anItem) { list_.addItemToList(anItem); }
    public void removeAllElements() { list_.removeAllElements(); }
}
