/*
 * An AWT panel of checkboxes lets an administrator switch six subsystems on or off and apply the
 * choice. Item listeners couple the Service 390 and Service 400 boxes to the Service box: checking
 * either one checks Service, and unchecking Service clears and disables both. Apply calls
 * updateSubsystemSettings, which compares each box with its saved boolean property and returns at
 * once if nothing differs. Otherwise it creates a Publisher and checks each changed subsystem in
 * the status map from the parent's app_. A subsystem is changed only when it is absent from that
 * map or inactive: its property is written and a SubsystemEnabledEvent is published. Refused
 * changes are gathered into one information message, and the publisher is finished at the end.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemEnabledEvent;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 The Panel for the Subsystem Settings tab
 */


public class SubsystemSettingsPanel extends Panel
implements ActionListener
{

  Checkbox bms_;
  Checkbox ens_;
  Checkbox rms_;
  Checkbox service_;
  Checkbox service390_;
  Checkbox service400_;
  /**
   * The owning notebook: the dialog parent for message boxes and, through its app_, the source of
   * live subsystem status.
   */
  SystemSettingsNotebook parent_;
  ActionButton applyButton_;
  /**
   * Line separator for the multi-line messages built in updateSubsystemSettings.
   */
  String NL = "\n";
  
  public SubsystemSettingsPanel(SystemSettingsNotebook frame)
  {
    parent_      = frame;
    bms_         = new Checkbox("Build Manager");
    ens_         = new Checkbox("Event Notification");
    rms_         = new Checkbox("Resource Manager");
    service_     = new Checkbox("Service");
    service390_  = new Checkbox("Service 390");
    service400_  = new Checkbox("Service 400");
    applyButton_ = new ActionButton("Apply");
    applyButton_.addActionListener(this);
    
    // Selecting Service 390 checks Service if it was unchecked; unchecking the sub-service leaves
    // Service as it is.
    service390_.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent ie)
        {
            if (( ie.getStateChange() == ItemEvent.SELECTED ) && 
                ( !service_.getState() ))
              service_.setState(true);
        }
    });
    
    // Same coupling as Service 390: selecting Service 400 checks Service if it was unchecked.
    service400_.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent ie)
        {
            if (( ie.getStateChange() == ItemEvent.SELECTED ) && 
                ( !service_.getState() ))
              service_.setState(true);
        }
    });

    // Unchecking Service clears and disables both sub-services. Checking it only re-enables them
    // and leaves them unchecked, so the user must tick them again.
    service_.addItemListener(new ItemListener(){
        public void itemStateChanged(ItemEvent ie)
        {
            if ( ie.getStateChange() == ItemEvent.DESELECTED )
            {
              service390_.setState(false);
              service390_.setEnabled(false);
              service400_.setState(false);
              service400_.setEnabled(false);
            }
            else
            {
              service390_.setEnabled(true);
              service400_.setEnabled(true);
            }
        }
    });
    
    GridBagLayout gridBag = new GridBagLayout();
    setLayout(gridBag);

    Label label = new Label("Select subsystems to enable");
    Layout.constrain(this,label,0,0,1,1,GridBagConstraints.HORIZONTAL,
                     GridBagConstraints.NORTHWEST,1.0,0.0,10,5,5,0);
    Layout.constrain(this,bms_,0,1,1,1,GridBagConstraints.NONE,
                     GridBagConstraints.NORTHWEST,0.0,0.0,5,5,5,0);
    Layout.constrain(this,ens_,0,2,1,1,GridBagConstraints.NONE,
                     GridBagConstraints.NORTHWEST,0.0,0.0,5,5,5,0);
    Layout.constrain(this,rms_,0,3,1,1,GridBagConstraints.NONE,
                     GridBagConstraints.NORTHWEST,0.0,0.0,5,5,5,0);
    
    GroupBox serviceGroup = new GroupBox("RETAIN-Interface Subsystems");
    serviceGroup.setLayout(new GridLayout(2,2,20,5));
    serviceGroup.add(service_);
    // Blank spacer in the top-right cell of the 2x2 grid, which puts Service 390 and Service 400
    // together on the second row under Service.
    serviceGroup.add(new Label("                             "));
    serviceGroup.add(service390_);
    serviceGroup.add(service400_);
    Layout.constrain(this,serviceGroup,0,4,4,1,GridBagConstraints.NONE,
                     GridBagConstraints.NORTHWEST,0.1,0.0,5,5,5,0);

    Layout.constrain(this,applyButton_,0,5,1,1,GridBagConstraints.NONE,
                     GridBagConstraints.NORTHWEST,0.0,0.0,5,5,5,0);
    // An empty label with fill BOTH and weights 1.0, 1.0 takes up the leftover space, which keeps
    // the real controls pinned to the north-west corner.
    Layout.constrain(this,new Label(),
                     0,6,1,1,GridBagConstraints.BOTH,
                     GridBagConstraints.NORTHWEST,1.0,1.0,0,0,0,0);
  }
  public void actionPerformed(ActionEvent ae)
  {
    // Only the Apply button is registered with this listener, so other sources are ignored.
    if ( ae.getSource() == applyButton_) 
    {
      updateSubsystemSettings();
    }
  }
  
  /**
   * The wait cursor is reset by the finally blocks on every exit, including the early return when
   * nothing changed.
   */
  public void updateSubsystemSettings()
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Checkbox states are read once up front, so every later comparison uses the same snapshot
    // even if the user clicks again during the update.
    boolean buildState = bms_.getState();
    boolean ensState = ens_.getState();
    boolean rmsState = rms_.getState();
    boolean serviceState = service_.getState();
    boolean service390State = service390_.getState();
    boolean service400State = service400_.getState();
    boolean createdPublisher = false;
    try
    {
        // These are the currently saved values. A subsystem counts as changed only where its saved
        // value differs from the snapshot above.
        boolean buildEnabled_ = BpsProperty.getBoolean("bps.build.enabled");
        boolean ensEnabled_   = BpsProperty.getBoolean("bps.ens.enabled");
        boolean rmsEnabled_   = BpsProperty.getBoolean("bps.rms.enabled");
        boolean serviceEnabled_   = BpsProperty.getBoolean("bps.service.enabled");
        boolean service390Enabled_   = BpsProperty.getBoolean("bps.service390.enabled");
        boolean service400Enabled_   = BpsProperty.getBoolean("bps.service400.enabled");
        Publisher publisher = null;
        // A publisher is needed only when at least one subsystem changed. If none did, the method
        // returns here, and the outer finally still restores the cursor.
        if(   (buildEnabled_ != buildState) 
           || (ensEnabled_   != ensState) 
           || (rmsEnabled_   != rmsState)
           || (serviceEnabled_   != serviceState)
           || (service390Enabled_   != service390State)
           || (service400Enabled_   != service400State)){

            String pubName = EventHandler.createPublisherName();
            publisher = new Publisher(pubName);
            createdPublisher = true;
        }
        else{
            // return w/o doing anything, none of the states have changed
            return;
        }
        setCursor(Cursor.getDefaultCursor());
        try
        {
            // Status is keyed by Integer subsystem id. The code pairs 5 with build, 7 with ENS, 6
            // with RMS, 4 with service, 8 with service390 and 9 with service400, and each event
            // below carries the same id.
            HashMap status = parent_.app_.getStatus();
            SubsystemStatus subsystemstatus_ = null;
            boolean gotToShowMessage = false;
            StringBuffer message = new StringBuffer("");

            if( buildEnabled_ != buildState )  {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(5));
                // A subsystem missing from the status map counts as inactive. For example, if
                // build is checked, its property is false and its status is not INACTIVE, nothing
                // is written and a line is added to the message instead.
                if ( subsystemstatus_ == null 
                         || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                {
                    // The property is written before the event is published. If publish throws
                    // RemoteException, the catch below runs Database.rollback, and the changes
                    // already made before the failure are not reapplied.
                    BpsProperty.setValue("bps.build.enabled", buildState, true);
                    SubsystemEnabledEvent buildEnabledEvent 
                        = new SubsystemEnabledEvent(5,buildState);
                    publisher.publish(buildEnabledEvent);
                }
                else
                {
                    gotToShowMessage = true;
                    message.append("Build subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }
            
            // ENS uses the same rule as build: change it only when it is absent or inactive,
            // otherwise report it.
            if( ensEnabled_ != ensState ) {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(7));
                if ( subsystemstatus_ == null 
                     || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                {
                    BpsProperty.setValue("bps.ens.enabled", ensState, true);
                    SubsystemEnabledEvent ensEnabledEvent 
                        = new SubsystemEnabledEvent(7,ensState);
                    publisher.publish(ensEnabledEvent);
                }
                else {
                    gotToShowMessage = true;
                    message.append("ENS subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }
                
            // RMS uses the same rule, with id 6.
            if( rmsEnabled_ != rmsState )
            {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(6));
                if ( subsystemstatus_ == null 
                         || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                { 
                    BpsProperty.setValue("bps.rms.enabled", rmsState, true);
                    SubsystemEnabledEvent rmsEnabledEvent 
                        = new SubsystemEnabledEvent(6,rmsState);
                    publisher.publish(rmsEnabledEvent);
                }
                else {
                    gotToShowMessage = true;
                    message.append("RMS subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }
                
            // Service uses the same rule, with id 4. It is checked independently of the
            // sub-services, so a sub-service can change even when Service itself is refused.
            if( serviceEnabled_ != serviceState )
            {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(4));
                if ( subsystemstatus_ == null 
                         || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                {
                    BpsProperty.setValue("bps.service.enabled", serviceState, true);
                    SubsystemEnabledEvent serviceEnabledEvent 
                        = new SubsystemEnabledEvent(4,serviceState);
                    publisher.publish(serviceEnabledEvent);
                }
                else
                {
                    gotToShowMessage = true;
                    message.append("Service subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }
                    
            // Service 390 uses the same rule, with id 8.
            if( service390Enabled_ != service390State )
            {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(8));
                if ( subsystemstatus_ == null 
                         || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                {
                    BpsProperty.setValue("bps.service390.enabled", service390State, true);
                    SubsystemEnabledEvent service390EnabledEvent 
                        = new SubsystemEnabledEvent(8,service390State);
                    publisher.publish(service390EnabledEvent);
                }
                else
                {
                    gotToShowMessage = true;
                    message.append("Service390 subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }
                        
            // Service 400 uses the same rule, with id 9.
            if( service400Enabled_ != service400State )
            {
                subsystemstatus_ 
                    = (SubsystemStatus)status.get(new Integer(9));
                if ( subsystemstatus_ == null 
                         || ( subsystemstatus_.getState().getInt() == SubsystemState.INACTIVE))
                {
                    BpsProperty.setValue("bps.service400.enabled", service400State, true);
                    SubsystemEnabledEvent service400EnabledEvent 
                        = new SubsystemEnabledEvent(9,service400State);
                    publisher.publish(service400EnabledEvent);
                }
                else
                {
                    gotToShowMessage = true;
                    message.append("Service400 subsystem could not be enabled/disabled ");
                    message.append("because it is not inactive");
                    message.append(NL);
                }
            }

            // A single dialog lists every refused subsystem, one per line, after all six checks
            // have run; subsystems that were accepted stay accepted.
            if (gotToShowMessage){
                MessageBox.showMessage(parent_, "Information", 
                                       5, 12,
                                       message.toString());
            }

        }
        catch( RemoteException e)
        {
            // A RemoteException here comes from reading status or from publishing. Changes already
            // published before the failure are not undone by this handler.
            StringBuffer message = new StringBuffer("Unable to publish a ");
            message.append("subsystem enabled event. Subsystem settings will");
            message.append(NL);
            message.append("not be updated. The EMS server might be down. ");
            message.append("Please contact BPS");
            message.append(NL);
            message.append("system Administrator");
            MessageBox.showErrorMessage(parent_, message.toString(),e);
            try
            {
                // The rollback runs after the error dialog has been shown. A database failure
                // during it gets a second, separate error dialog.
                Database.rollback(true);
            }
            catch (SQLException ee)
            {
                message = new StringBuffer("An exception occurred");
                message.append(" due to a database error.");
                message.append(NL);
                message.append("Please see details.");
                MessageBox.showErrorMessage(parent_, "Database Error", 
                                            message.toString(), ee);
            }

        }
        finally
        {
            setCursor(Cursor.getDefaultCursor());
        }
        // The publisher is finished after the inner block has completed or its RemoteException has
        // been handled. A failure to finish is reported on its own and does not undo anything.
        if (createdPublisher){
            try{
                publisher.finish();
            }
            catch (RemoteException re){
                StringBuffer sb = new StringBuffer("Unable to finish the publisher.");
                MessageBox.showErrorMessage(parent_,sb.toString(),re);
            }
        }
    }
    catch( RemoteException e)
    {
        // This handler catches a RemoteException thrown before the inner try, for example while
        // reading the properties, building the publisher name or creating the publisher. No
        // setting has been written at that point.
        StringBuffer message = new StringBuffer("Unable to create a ");
        message.append("publisher to publish");
        message.append(" subsystem enabled events.");
        message.append(NL);
        message.append("Subsystem settings will not be updated.");
        message.append("  EMS server might be down.");
        message.append(NL);
        message.append("Please contact the BPS System Administrator");
        MessageBox.showErrorMessage(parent_,message.toString(),e);
    }
    finally
    {
        setCursor(Cursor.getDefaultCursor());
    }
  }
}
