package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

/**
 * <code>ComponentEntered</code> responds to an ENTER 
 * (i.e. KeyEvent.VK_ENTER) key press on any component
 * and causes a value of the component to be dispatched to
 * the component as an ActionEvent with a command.
 *
 */
public class ComponentEntered
extends KeyAdapter {
   /**
    * Only ENTER acts. The action command is the String returned by the first public method named
    * getLabel, or the component's name if none is found or the call throws.
    */
   public void keyPressed(KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         String value = "";
         Component component = event.getComponent();
         // Try to get the component's label. 
         try {
            Class clas = component.getClass();
            Method[] methods = clas.getMethods();
            String className = clas.getName();
            String methodToLookFor = "getLabel";
            for (int idx = 0 ; idx < methods.length ; idx++) {
               if (methods[idx].getName().equals(methodToLookFor)) {
                  // The method is invoked with no arguments, so a getLabel that takes parameters
                  // throws and falls through to the name.
                  value = (String)methods[idx].invoke(component);
                  component.dispatchEvent(new ActionEvent(event.getSource(),
                     ActionEvent.ACTION_PERFORMED, value));
                  // Returning here ensures only one ActionEvent is dispatched per key press.
                  return;
               }
            }
         } catch (Exception e) {
            System.err.println("Exception caught: " + e);
         }
         component.dispatchEvent(new ActionEvent(event.getSource(),
            ActionEvent.ACTION_PERFORMED, component.getName()));
      }
   }
}
