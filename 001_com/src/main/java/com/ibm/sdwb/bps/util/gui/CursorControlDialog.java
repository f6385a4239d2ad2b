package com.ibm.sdwb.bps.util.gui;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * <code>CursorControlDialog</code> is a <code>Dialog</code> that supports
 * the <code>CursorControl</code> interface for making it easy to change
 * the application cursor so as the inform the user as to our current
 * and busy state.
 */
public class CursorControlDialog extends Dialog {

   /**
    * Built during field initialization, which runs after the Dialog constructor, so this is
    * already a dialog when passed in.
    */
   protected CursorControl cc_ = new CursorControl(this);

   /**
    * Contruct a cursor-aware dialog.
    * @param a_parent the parent frame for the dialog.
    * @param a_title The title for the dialog.
    */
   public CursorControlDialog(Frame a_parent, String a_title) {
      // A null parent is replaced by a new Frame that is never shown, so the dialog always has a
      // Frame owner; the same holds in the other constructors.
      super(a_parent == null ? new Frame() : a_parent, a_title);
   }

   /**
    * Create a Dialog.
    * @param a_parent indicates the parent object
    * @param a_modal if true, causes the Dialog to be modal
    */
   public CursorControlDialog(java.awt.Frame a_parent, boolean a_modal) {
      super(a_parent == null ? new Frame() : a_parent, a_modal);
   }

   /**
    * Create a Dialog with the specified title.
    * @param a_parent indicates the parent object
    * @param a_title specifies the title of the Dialog
    * @param a_modal if true, causes the Dialog to be modal
    */
   public CursorControlDialog(java.awt.Frame a_parent,
                              String a_title,
                              boolean a_modal) {
      super(a_parent == null ? new Frame() : a_parent, a_title, a_modal);
   }

   /**
    * Get the cursor control interface to the dialog.
    * @return a <code>CursorControl</code> object which can be
    * used to change the phase of the toplevel window cursor.
    */
   public CursorControl getCursorControl() { return cc_; }

   /**
    * Centers the dialog on the screen and sets its visibility state.
    */
   public void setVisible(boolean v) {
      // Runs on every call, including setVisible(false), and before the superclass shows the
      // dialog, so it appears already placed. The dialog should be sized before this is called.
      GuiFactoryBase.locateInCenter(this);
      super.setVisible(v);
   }
}
