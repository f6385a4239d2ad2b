package com.ibm.sdwb.bps.util.gui;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * A class that allows the group of JComponents to be enabled/disabled by a single signal.
 * To add a component to the group, simply do JComponentGroup.add (jComponent_to_add);
 * To enable or disable the components, do:
 * <PRE>
 *
 *    componentGroup.setEnabled (false) to disable and
 *    componentGroup.setEnabled (true) to enable
 *
 * </PRE>
 */
public class JComponentGroup implements java.io.Serializable {

   private java.util.Vector components_ = new Vector();

   //constructor
   public JComponentGroup () {
   }


   //add a component to the group
   public void add(JComponent component) {
      // Null is ignored. The same component may be added more than once.
      if (component != null) { 
         components_.addElement (component);
         return;
      }
   }

   //remove a component from the group
   public void remove(JComponent component) {
      if (component != null) { 
         // Removes only the first occurrence of the component.
         components_.removeElement(component);
         return;
      }
   }

   
   //make all components in this group be enabled (or disabled)
   public void setEnabled (boolean state) {
      // Applies the state to each member in the order added; the group keeps no enabled flag of
      // its own.
      for (int i=0; i<components_.size(); i++) {
         ((JComponent) components_.elementAt(i)).setEnabled(state); 
      }
   }


}
