package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.LastPollDateUpdateRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.LogEntryRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.RmsProviderPollingRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemEnabledRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * This class is responsible for handling all events related to the Admin GUI. It can be used simply 
 * to start and stop listening for events (StartEventGrabber and cleanup) or to 
 * subscribe and unsubscribe for the various types of events that our system can generate.
 */
public class EventHandler implements EventRecipient {
  /**
   * Line separator between the sentences of the error dialogs.
   */
  static final String NL = "\n";

  //our states
  private Subscriber subscriber_ = null;
  private EventGrabber eventGrabber_ = null;
  private SubsystemStateChangeRegistration subR_;
  private LastPollDateUpdateRegistration lastR_;
  private SubsystemEnabledRegistration subEnabledR_;
  private LogEntryRegistration logEntryR_;
  private RmsProviderPollingRegistration rmsPollingR_;
  private BuildRegistration bmsUpdateR_;
  private EventObservable observable_;
  private Frame app_;

  /**
   * Creates the handler and starts listening for events.
   * @param app the frame used as parent for error messages
   */
  public EventHandler (Frame app) throws RemoteException {
    // app_ and observable_ are set before the grabber starts. Events can reach receiveEvent as
    // soon as it runs, and that method publishes through observable_.
    app_ = app;
    //create an observable object
    observable_ = new EventObservable(this);
    //start listening for events
    StartEventGrabber();
  }

  /**
   * Observers receive the Event itself as the argument of update.
   */
  public void addEventObserver (Observer ob) {
    observable_.addObserver(ob);
  }
  public void deleteEventObserver (Observer ob) {
    observable_.deleteObserver(ob);
  }

  /**
   * This method starts listening for events
   */
  public void StartEventGrabber () throws RemoteException {
    // the Subscriber,  EventGrabber wants to be called back with an EventRecipient
    String subName = createSubscriberName ();
    // create (if necessary) the subscriber 
    if (subscriber_ == null ) subscriber_ = new Subscriber (subName);
    // create (if necessary) the grabber 
    if (eventGrabber_ == null ) eventGrabber_ = new EventGrabber (subscriber_, this);
    // Both objects are only created when null. After cleanup, a new call builds a new subscriber,
    // with a new name, and a new grabber.
    eventGrabber_.start ();
  }

  /**
   * The subscribe and unsubscribe methods use subscriber_, so they only work between
   * StartEventGrabber and cleanup. A RemoteException is shown in a dialog and is not passed on to
   * the caller.
   */
  public void subscribeStateChangeEvent (){
    try {
      // The registration is kept in a field so the matching unsubscribe passes the same object. It
      // is stored before the remote call, so it stays even when subscribing fails. Subscribing
      // again replaces it.
      subR_ = new SubsystemStateChangeRegistration ();
      subscriber_.subscribeEvent(subR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Subsystem State Change event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeStateChangeEvent () {
    try {
      // Passes whichever registration the last subscribeStateChangeEvent call stored.
      subscriber_.unsubscribeEvent(subR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while unsubscribing for Subsystem State Change event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  public void subscribeLastPollDateUpdateEvent (){
    try {
      lastR_ = new LastPollDateUpdateRegistration ();
      subscriber_.subscribeEvent(lastR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Last Poll Date Update event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeLastPollDateUpdateEvent () {
    try {
      subscriber_.unsubscribeEvent(lastR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while unsubscribing for Last Poll Date Update event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  public void subscribeSubsystemEnabledEvent (){
    try {
      subEnabledR_ = new SubsystemEnabledRegistration();
      subscriber_.subscribeEvent(subEnabledR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Subsystem Enabled event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeSubsystemEnabledEvent () {
    try {
      subscriber_.unsubscribeEvent(subEnabledR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while unsubscribing for Subsystem Enabled event. ");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  public void subscribeLogEntryEvent (){
    try {
      logEntryR_ = new LogEntryRegistration();
      subscriber_.subscribeEvent(logEntryR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Log Entry event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeLogEntryEvent () {
    try {
      subscriber_.unsubscribeEvent(logEntryR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An excetion occurred while unsubscribing for Log Entry event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  public void subscribeRmsProviderPollingEvent (){
    try {
      rmsPollingR_ = new RmsProviderPollingRegistration();
      subscriber_.subscribeEvent(rmsPollingR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Rms Provider Polling event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeRmsProviderPollingEvent () {
    try {
      subscriber_.unsubscribeEvent(rmsPollingR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while unsubscribing for Rms Provider Polling event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  public void subscribeBuildEvent (){
    try {
      bmsUpdateR_ = new BuildRegistration ();
      subscriber_.subscribeEvent(bmsUpdateR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while subscribing for Build event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }


  public void unSubscribeBuildEvent () {
    try {
      subscriber_.unsubscribeEvent(bmsUpdateR_);
    } catch (RemoteException re) {
      StringBuffer message = new StringBuffer ("An exception occurred while unsubscribing for Build event.");
      message.append(NL);
      message.append("Please see details.");
      MessageBox.showErrorMessage(app_, message.toString(), re);
    }
  }

  /**
   * The clean up function, which can be called from outside.
   * It finishes the subscriber and stops the Event Grabber.
  */
  public void cleanup() {
    // get rid of subscriber
    if (subscriber_ != null) {
      // StartEventGrabber always sets subscriber_ and eventGrabber_ together, so the grabber is
      // non-null here. A second cleanup finds subscriber_ null and does nothing.
      try {
        // Disconnect from the RMI
        subscriber_.finish ();
      } catch (RemoteException re) {
        StringBuffer message = new StringBuffer ("An exception occurred while disposing subscriber object.");
        message.append(NL);
        message.append("Please see details.");
        MessageBox.showErrorMessage(app_, message.toString(), re);
      }
      // Cleared even if finish failed, so a later StartEventGrabber builds a fresh subscriber
      // instead of reusing this one.
      subscriber_ = null;
      //stop consuming the events
      eventGrabber_.stop();
      eventGrabber_ = null;
    }
  }

   /**
     * When receive an event, notify observers
     * @param s the subscriber
     * @param e the event
     */
  public void receiveEvent (Subscriber s, Event e) {
    /*
     * publish this change to the observers
     */
    observable_.setChanged ();
    // java.util.Observable only notifies observers when the changed flag is set, so setChanged
    // must come first.
    observable_.notifyObservers(e);
    observable_.clearChanged ();

  }

/************************
 * Helper Methods
 ************************/
  /**
   * Builds a subscriber name from a fixed prefix and the current date.
   * @return the subscriber name
   */
  public static String createSubscriberName () {
    StringBuffer subName = new StringBuffer ("AdminGUISub");
    subName.append ('.');
    // Date.toString has one-second resolution, so two names built within the same second are
    // equal.
    subName.append ((new Date()).toString());
    return subName.toString ();
  }
  
  /**
   * Builds a publisher name from a fixed prefix and the current date.
   * @return the publisher name
   */
  public static String createPublisherName () {
    StringBuffer pubName = new StringBuffer ("AdminGUIPub");
    pubName.append ('.');
    pubName.append ((new Date()).toString());
    return pubName.toString ();
  }
  
  /**
   * The inner class of an Observable class
   */
  static class EventObservable extends Observable {
    private final EventHandler handler;
    
    public EventObservable (EventHandler handler) {
      super ();
      this.handler = handler;
    }

    /**
     * setChanged and clearChanged are protected in Observable. These overrides make them public so
     * EventHandler can call them.
     */
    public void setChanged () {
      super.setChanged ();
    }
    
    public boolean hasChanged () {
      return super.hasChanged ();
    }
    
    public void clearChanged () {
      super.clearChanged ();
    }    
  }
}
