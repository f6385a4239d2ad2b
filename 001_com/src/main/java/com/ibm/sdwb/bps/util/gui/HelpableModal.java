/*
 * Declares one call that shows help modally, given a Helpable, path and title.
 */
package com.ibm.sdwb.bps.util.gui;

public interface HelpableModal
   {
   public void showHelpModal (Helpable helpable, String path, String title) ;
   }
