package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;
import java.io.Serializable;
import java.util.Vector;

/**
 * <code>ComponentGroup</code> is a simple container
 * used to group components together and enable / disable
 * them as a group.
 */
public class ComponentGroup
implements Serializable {
   /**
    * The components in this group.
    */
   protected Vector components_ = new Vector();

   /**
    * Whether the components in this group are enabled.
    */
   protected boolean enabled_ = true;
   
   /**
    * Adds the specified component to this group.
    * @param component the <code>Component</code>
    * to add to this group.
    */
   public void add(Component component) {
      // A null component is ignored rather than stored.
      if (component != null) {
         // A new member takes the group's current state, so adding to a disabled group disables
         // the component.
         component.setEnabled(enabled_);
         components_.addElement(component);
      }
   }

   /**
    * Removes the specified component from this group.
    * @param component the <code>Component</code>
    * to remove from this group.
    */
   public void remove(Component component) {
      if (component != null) {
         // Removal leaves the component in whatever enabled state the group last gave it.
         components_.removeElement(component);
      }
   }
   
   /**
    * Enables / disables the components in this group.
    * @param enabled <code>true</code> if this
    * group is to be enabled; <code>false</code> otherwise.
    */
   public void setEnabled(boolean enabled) {
      // Stored first so that components added later follow this state as well.
      enabled_ = enabled;
      // Every member is set, including those already in that state.
      for (int i = 0 ; i < components_.size() ; i++) {
         ((Component)components_.elementAt(i)).setEnabled(enabled);
      }
   }
   
   /**
    * Returns <code>true</code> if this group is enabled.
    * @return <code>true</code> if this group of components
    * is enabled; <code>false</code> otherwise.
    */
   public boolean isEnabled() {
      return enabled_;
   }
   
   /**
    * Returns the number of components in this group.
    * @return the number of components.
    */
   public int size() {
      return components_.size();
   }
}
