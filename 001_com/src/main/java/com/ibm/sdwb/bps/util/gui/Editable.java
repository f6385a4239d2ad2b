package com.ibm.sdwb.bps.util.gui;

/**
 * <code>Editable</code> is an interface for use by
 * non-text components that provides ability to
 * enter into a pseudo edit mode. For example,
 * a Tree or a List may be in editable mode and require
 * a different cut and paste mechanism.
 * 
 */
public interface Editable {
   public boolean isEditable();

   /**
    * Turns the pseudo edit mode on or off.
    */
   public void setEditable(boolean editable); 
}
