/*
 * Binds one of four command codes to a RequestFrame and, when an AWT action event arrives, runs
 * the matching frame method or exits.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RequestCommand implements ActionListener
{
   static final int EXIT = 0;
   static final int ACTIVITY = 1;
   static final int STATUS = 2;
   static final int TASK_CONTROL = 3;
 
   private int eventId_;
   private RequestFrame form_;
   
   public RequestCommand(int id, RequestFrame app) 
   {
      eventId_ = id;
      form_ = app;
   }

   public void actionPerformed(ActionEvent  e) 
   {
      switch (eventId_)
      {
	 // Ends the whole JVM with status zero, not just this window.
	 case EXIT :  System.exit(0); break;
         case ACTIVITY : form_.runActivity(); break;
         case STATUS : form_.showStatus(); break;
         case TASK_CONTROL : form_.showTaskControl(); break;
      }
   }
}
