/*
 * Builds an AWT window of four stacked buttons for a Requester and routes each button, through its
 * own RequestCommand, back to a method here that opens a new activity, status or task-control
 * frame on the same Requester, or exits. The constructor only lays out the components; showFrame
 * must then be called to size and display the window.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class RequestFrame extends Frame
{


   private Requester theRequester_;
   private Button activityButton_;
   private Button statusButton_;
   private Button exitButton_;
   private Button tcButton_;


   public RequestFrame( Requester r )
   {
      theRequester_ = r;

      Panel p = new Panel();
      p.setLayout( new BorderLayout() );
      p.add( "North", new Label("Actions") );

      Panel buttonP = new Panel();
      // Zero rows with one column lets the grid grow one row per button, stacking them vertically
      // in the order they are added.
      buttonP.setLayout( new GridLayout(0,1) );

      activityButton_ = new Button("Submit an Activity Request");
      buttonP.add( activityButton_ );

      statusButton_ = new Button("Query Request");
      buttonP.add( statusButton_ );

      tcButton_ = new Button("Interact with Request");
      buttonP.add( tcButton_ );

      exitButton_ = new Button("Exit this Window");
      buttonP.add( exitButton_ );


      // Each command holds this frame, so its action event calls back into runActivity, showStatus
      // or showTaskControl here.
      RequestCommand actCmd = new RequestCommand( RequestCommand.ACTIVITY, this );
      RequestCommand statusCmd = new RequestCommand ( RequestCommand.STATUS, this );
      RequestCommand exitCmd = new RequestCommand ( RequestCommand.EXIT, this );
      RequestCommand tcCmd = new RequestCommand ( RequestCommand.TASK_CONTROL, this );
      activityButton_.addActionListener ( actCmd );
      statusButton_.addActionListener ( statusCmd );
      exitButton_.addActionListener ( exitCmd );
      tcButton_.addActionListener ( tcCmd );

      p.add( "Center", buttonP );
      setLayout(new BorderLayout());
      add( "Center", p );
      this.validate();
   }


   public void showFrame()
   {
       try
       {
         this.validate();
         this.setTitle("Requests");
         this.pack();
         this.show();
       }
       catch (Exception e) {}
   }




   /**
    * Handles the Activity Request button.  Pops open
    * a new panel for requesting activities to run.
    *
    */
   public void runActivity()
   {
        // The new frame is not stored here, so each click creates a separate one.
        new ActivityRequestFrame ( theRequester_ );
   }

   public void showStatus()
   {
        new StatusFrame ( theRequester_ );
   }

   public void showTaskControl()
   {
       new TaskControlFrame ( theRequester_);
   }


}
