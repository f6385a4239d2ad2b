/*
 * Passes the settings notebook's window events to it: opening starts its data load and event
 * subscription, and the close box runs the same close path as the Close button.
 */
package com.ibm.sdwb.bps.client.adminGui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ServiceSettingsWindowListener extends WindowAdapter {
   private final ServiceSettingsNotebook  owner;
  ServiceSettingsWindowListener(ServiceSettingsNotebook owner){
   this.owner = owner;
  }
   public void windowOpened(WindowEvent event) {
        owner.handleWindowOpened(event);
    }
   public  void windowClosing(WindowEvent event){
     owner.close();
  }
}
