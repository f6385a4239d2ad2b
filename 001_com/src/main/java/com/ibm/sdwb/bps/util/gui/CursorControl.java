package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;
import java.awt.Cursor;

/**
 * <code>CursorControl</code> makes it easy to
 * control changing the toplevel window cursor
 * to indicate our status to the user.
 */
public class CursorControl {
   /**
    * State indicating that the application is no
    * longer busy.
    */
   public static final int READY = 0;
   /**
    * State indicating that the application is busy.
    */
   public static final int WAIT = 1;
   /**
    * The standard cursor used by the application to
    * indicate that it is not busy.
    */
   protected static final Cursor READY_CURSOR =
      new Cursor(Cursor.DEFAULT_CURSOR);
   /**
    * The wait cursor used by the application to
    * indicate that it is busy.
    */
   protected static final Cursor WAIT_CURSOR =
      new Cursor(Cursor.WAIT_CURSOR);

   /**
    * The toplevel component to receive cursor changes.
    */
   protected Component topLevelComponent_;

   /**
    * Number of outstanding <code>WAIT</code> requests.
    */
   protected int waitCount = 0;

   /**
    * Constructor for use when toplevel component is not a <code>Frame</code>
    * or <code>Dialog</code>.
    * @param topLevelComponent the toplevel component to receive cursor
    * changes.
    * @see CursorControlFrame
    * @see CursorControlDialog
    */
   public CursorControl(Component topLevelComponent) {
      topLevelComponent_ = topLevelComponent;
   }

   /**
    * Set the state so as to cause the appropriate cursor
    * to be put up.
    * @param state The required cursor type.  The legal
    * values are <code>READY</code> or <code>WAIT</code>.
    */
   public synchronized void set(int state) {
      // WAIT and READY nest by count. The wait cursor appears on the first WAIT and the ready
      // cursor returns only when every WAIT has a matching READY. For example, WAIT, WAIT, READY
      // leaves the count at 1 with the wait cursor still showing.
      switch (state) {
      case READY:
         // Calls must stay paired. A READY with no earlier WAIT takes the count below zero, and
         // the next WAIT then does not reach 1.
         --waitCount;
         if (waitCount == 0)
            topLevelComponent_.setCursor(READY_CURSOR);
         break;
      case WAIT:
         ++waitCount;
         if (waitCount == 1)
            topLevelComponent_.setCursor(WAIT_CURSOR);
         // Any other state value changes nothing.
         break;
      }
   }
}
