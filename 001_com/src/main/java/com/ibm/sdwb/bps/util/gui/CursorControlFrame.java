package com.ibm.sdwb.bps.util.gui;

import java.awt.Frame;

/**
 * <code>CursorControlFrame</code> is a <code>Frame</code> that supports
 * the <code>CursorControl</code> interface for making it easy to change
 * the application cursor so as the inform the user as to our current
 * and busy state.
 */
public class CursorControlFrame extends Frame {

   /**
    * The frame itself is the component whose cursor this control changes.
    */
   protected CursorControl cc_ = new CursorControl(this);

   /**
    * Get the cursor control interface to the frame.
    * @return a <code>CursorControl</code> object which can be
    * used to change the phase of the toplevel window cursor.
    */
   public CursorControl getCursorControl() { return cc_; }
}
