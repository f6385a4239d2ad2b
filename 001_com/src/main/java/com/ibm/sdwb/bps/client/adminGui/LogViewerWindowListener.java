package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.ems.events.LogEntryEvent;
import com.ibm.sdwb.bps.util.LogEntryData;
import com.ibm.sdwb.bps.util.LogEntryDataSelector;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Observable;
import java.util.Observer;

/**
 * This class is a listener for window events and it connects to the database
 * when the LogViewer is opened, gathers information, and closes the connection
 * to the database.
 */
public class LogViewerWindowListener extends WindowAdapter implements Observer {
	
  private LogViewer				parent_;

  private EventHandler 			eventHandler_;
  private LogViewerDatabaseAccess db_;
  /**
   * May be null: reads then use the viewer's current log id without filtering, and all events are
   * passed on.
   */
  private LogEntryDataSelector 	entrySelector_;

  public LogViewerWindowListener(LogViewer frame,
		  						 EventHandler eventHandler,
		  						 LogViewerDatabaseAccess databaseAccess,
		  						 LogEntryDataSelector entrySelector) {
	super();
	parent_ = frame;
	eventHandler_ = eventHandler;
	db_ = databaseAccess;
	entrySelector_ = entrySelector;
  }


/**
 * Connects to the database, gets the current Log ID being used from the
 * database and updates itself with those log entries belonging to the log
 * id.
 */
  public void windowOpened(WindowEvent we) {
	try {
      db_.connect();
	} catch(SQLException exception) {
	  StringBuffer message = new StringBuffer(
	  	"Unable to connect to the database. Please contact BPS system Administrator");
      message.append("\n");
      message.append("if this problem persists.");
      MessageBox.showErrorMessage(parent_,
      	"Database Error", message.toString(), exception);
	  // Returning here skips the subscription and the first refresh, so the viewer stays empty.
	  return;
	}
	try {
	  // Request to have keyboard focus initially
      parent_.logentryList_.requestFocus();

      int currentLogId = db_.getCurrentLogID();
      db_.commit();
      // The log id changes only after a successful read and commit; on failure the old id stays,
      // but subscription and refresh still run below.
      parent_.setCurrentLogId(currentLogId);
	} catch(SQLException e) {
	  StringBuffer message = new StringBuffer(
	  	"An exception occurred due to a database error while reading the current Log ID");
      message.append("\n");
      message.append("from the database. Please see details.");
      MessageBox.showErrorMessage(parent_,
      	"Database Error", message.toString(), e);
      try {
        db_.rollback(true);
      } catch(SQLException e2) {
      	e2.printStackTrace();
      }
	} finally {
	  try {
	    // Runs whether the read succeeded or not, so the connection never stays open.
	    db_.disconnect();
	  } catch(SQLException ignored) {
	  	ignored.printStackTrace();
	  }
	}

	// Paired with the same check in windowClosing.
	if(parent_.autoRefreshMenuItem_.getState()) {
	  subscribeLogEntryEvent();
	}

	parent_.refresh();
  }
  
  public void windowClosing(WindowEvent event) {
	if(parent_.autoRefreshMenuItem_.getState()) {
	  unSubscribeLogEntryEvent();
	}
    parent_.close();
  }

  /**
   * Reads the log entries newer than the given entry, filtered by the entry
   * selector if there is one.
   *
   * Note: make sure to handle exceptions so rollback/disconnect can be
   * always called.
   */
  public Array getLogEntryData(LogEntryData latest) {
	// A failed connect returns this empty Array, never null, so callers see no new entries.
	Array logEntries = new Array();
	try {
      db_.connect();
	} catch(SQLException exception) {
	  StringBuffer message = new StringBuffer(
	  	"Unable to connect to the database. Please contact BPS system Administrator");
      message.append("\n");
      message.append("if this problem persists.");
      MessageBox.showErrorMessage(parent_,
      	"Database Error", message.toString(), exception);
	  return logEntries;
	}
	try {

	  // A null latest gives no lower bound unless the selector has a timestamp.
	  Timestamp oldest = (latest != null) ? latest.getTimestamp() : null;
	  logEntries = new Array();
	  if (entrySelector_ != null) {
	    Array allEntries = new Array();
	    Timestamp t = entrySelector_.getTimestamp();
	    if (t != null) {
		  // Take the later of the two timestamps.
	      if (oldest == null || oldest.before(t)) {
	        oldest = t;
	      }
	    }
	    db_.getLogEntryData(entrySelector_.getLogId(),
	    				    entrySelector_.getSubsystemName(),
	    				    entrySelector_.getType(),
	    				    entrySelector_.getCatalogNumber(),
	    				    oldest, allEntries);
	    for (int i=0; i<allEntries.size(); i++) {
	      LogEntryData entryData = (LogEntryData)allEntries.at(i);
		  // Only entries the selector accepts reach the caller, whatever the query returned.
		  if (entrySelector_.accepts(entryData)) {
			logEntries.add(entryData);
		  }
	    }
	  } else {
  	    // Without a selector, reads use the current log id set in windowOpened.
  	    int logId = parent_.getCurrentLogId();
	    db_.getLogEntryData(logId, 
	    	   null, 0, 0, oldest, logEntries);
	  }
	  db_.commit();
	} catch(SQLException e)	{
      // The list is still returned after an error, so callers cannot tell it from no new entries;
      // the error has already been shown.
      StringBuffer message = new StringBuffer(
      	"An exception occurred due to a database error while reading the Log Entries");
      message.append("\n");
      message.append("from the database. Please see details.");
      MessageBox.showErrorMessage(parent_,
      	"Database Error", message.toString(), e);
      try {
        db_.rollback(true);
      } catch (SQLException e2) {
      	e2.printStackTrace();
      }
	} finally {
	  try {
	    db_.disconnect();
	  } catch(SQLException ignored) {
	  	ignored.printStackTrace();
	  }
	}
	return logEntries;
  }
  
  
  /**
   * Reacts to the observable. Log entry events accepted by the entry selector
   * are passed on to the parent.
   */
  public void update(Observable ob, Object e) {
    if (e instanceof LogEntryEvent) {
      LogEntryEvent le = (LogEntryEvent)e;
      LogEntryData d = le.getLogEntryData();
      // Live events pass through the same selector as database reads, so both paths filter alike.
      if (entrySelector_ == null || entrySelector_.accepts(d)) {
        parent_.updateLogEntryData(d);
      }
    }
  }
  
  
  public final void subscribeLogEntryEvent() {
	if (eventHandler_ != null) {
      // The observer is added before subscribing, so events arriving right away have a receiver;
      // unsubscribing removes it first.
      eventHandler_.addEventObserver(this);
	  eventHandler_.subscribeLogEntryEvent();
	}
  }
  
  public final void unSubscribeLogEntryEvent() {
	if (eventHandler_ != null) {
      eventHandler_.deleteEventObserver(this);
	  eventHandler_.unSubscribeLogEntryEvent();
	}
  }

}
