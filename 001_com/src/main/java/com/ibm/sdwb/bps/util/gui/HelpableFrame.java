/*
 * Runs an AWT frame with two buttons that each open a Help window: one built from a title and this
 * frame, one also given a resource path. Each window is created on its first press and re-shown on
 * later presses. closeHelp disposes both windows and clears the fields.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Button;
import java.awt.Frame;

class HelpableFrame extends Frame implements Helpable
         {
   Help help1_ = null ;
   Help help2_ = null ;
   public HelpableFrame (String title)
       {
      super (title) ;
      Button b1 = new Button ("Press this to bring up Help (Default Path)") ;
      Button b2 = new Button ("Press this to bring up Help (Specified Path)") ;
      add ("North", b1) ;
      add ("South", b2) ;
      pack () ;
      setVisible (true) ;
      b1.addActionListener (new java.awt.event.ActionListener () {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            // A null field means the window was never opened or was cleared by closeHelp, so a
            // fresh Help is built.
            if (help1_ == null)
               help1_ = new Help ("Help on HelpFrame", HelpableFrame.this) ;
            help1_.setVisible (true) ;
            } }) ;
      b2.addActionListener (new java.awt.event.ActionListener () {
         public void actionPerformed (java.awt.event.ActionEvent e) {
            if (help2_ == null)
               help2_ = new Help ("Help on HelpFrame", HelpableFrame.this,
                                  "/com/ibm/sdwb/bps/util/gui/help/Contents.txt") ;
            help2_.setVisible (true) ;
            } }) ;
      addWindowListener (new java.awt.event.WindowAdapter () {
         public void windowClosing (java.awt.event.WindowEvent e)
             {
            // Ends the whole JVM, not just this frame.
            System.exit (0) ;
            } }) ;
      }
   public void closeHelp ()
       {
      if (help1_ != null)
         help1_.dispose () ;
      help1_ = null ;
      if (help2_ != null)
         help2_.dispose () ;
      help2_ = null ;
      }
   }
