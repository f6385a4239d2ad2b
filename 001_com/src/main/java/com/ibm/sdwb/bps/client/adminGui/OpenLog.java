/*
 * Shows a dialog that lists stored logs (timestamp, log ID and entry count) and either opens one
 * in the parent LogViewer or deletes the chosen ones, depending on the mode given to the
 * constructor. The constructor validates the mode, builds the list and the one action button that
 * mode needs, and registers OpenLogWindowCommand. That listener fills the list from the database
 * only when the window opens. OpenLogCommand handles the button presses: Open sets the parent's
 * current log ID and refreshes it, and Delete removes each selected log except the current one,
 * committing after each.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.GreaterNumber;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDialog;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
* This class brings up the OpenLog window.  It allows the user to select a
* log to open into the log viewer, or logs to delete.
*/
public class OpenLog extends BpsDialog {

    /**
     * These two values are the only modes setMode accepts; any other value makes the constructor
     * throw IllegalArgumentException.
     */
    public static final int DELETE_MODE = 1;
    public static final int OPEN_MODE = 2;
    /**
     * OpenLogCommand tells the buttons apart by comparing each event's action command against
     * these strings.
     */
    public static final String OPEN = "Open";
    public static final String CANCEL = "Cancel";
    public static final String DELETE = "Delete";
    /**
     * Each row holds three strings: the timestamp, the log ID and the entry count; column 1 is
     * parsed back into the log ID when opening or deleting.
     */
    Listbox logList_; // list of data elements
    /**
     * Only the button that matches mode_ is created; the other field stays null, so every use of
     * these buttons is guarded by a mode_ check.
     */
    ActionButton openButton_,
                 deleteButton_,
                 closeButton_; //button to close the dialog
    int mode_ = OPEN_MODE;
    /**
     * Constructor
     * @param frame LogViewer
     */
    public OpenLog(LogViewer frame, String title, int mode) {
        super(frame, title);

        // Runs before any widget is built so the mode checks below see a validated value; an
        // invalid mode aborts construction here.
        this.setMode( mode);

        closeButton_ = new ActionButton(CANCEL);
        // A single listener instance serves every button and branches on the action command.
        OpenLogCommand buttonCmd = new OpenLogCommand();
        closeButton_.addActionListener(buttonCmd);

        String titles[] = { "Timestamp", "Log ID", "Entries" };
        int width[] = { 150, 100, 70 };
        // Three columns, with pixel widths 150, 100 and 70 matching the titles in order.
        logList_ = new Listbox(titles.length, width, titles, 5);
        logList_.setBackground(Color.white);
        logList_.setForeground(Color.black);
        logList_.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // In open mode, selecting a row enables Open and deselecting it disables Open
                    // again.
                    if ( e.getStateChange() == ItemEvent.SELECTED )
                    {
                       if ( mode_ == OPEN_MODE )
                          openButton_.setEnabled(true);
                       else if ( mode_ == DELETE_MODE )
                          deleteButton_.setEnabled(true);
                    }
                    else if ( e.getStateChange() == ItemEvent.DESELECTED )
                    {
                        if ( mode_ == OPEN_MODE )
                           openButton_.setEnabled(false);
                        else if ( mode_ == DELETE_MODE )
                        {
                          // With multiple selection, Delete turns off only when no row is left
                          // selected, so deselecting one of several rows keeps it enabled.
                          if (logList_.getSelectedIndexs().size()==0)
                             deleteButton_.setEnabled(false);
                        }
                    }
                }
        });

        Panel panel = new Panel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 10));
        if ( mode_ == OPEN_MODE )
        {
             openButton_ = new ActionButton(OPEN);
             openButton_.setEnabled(false);
             openButton_.addActionListener(buttonCmd);
             panel.add(openButton_);
        }
        else if ( mode_ == DELETE_MODE )
        {
             deleteButton_ = new ActionButton(DELETE);
             deleteButton_.setEnabled(false);
             deleteButton_.addActionListener(buttonCmd);
             panel.add(deleteButton_);
             // Only delete mode allows several rows, because deleteLogs walks every selected row
             // while updateLogViewer reads just one.
             logList_.setMultipleselection(true);
        }

        panel.add(closeButton_);

        Panel infoPanel = new Panel( new BorderLayout());
        Label label = new Label("Logs");
        infoPanel.add( "North", label);
        infoPanel.add( "Center", logList_);

        // LayoutManager
        GridBagLayout gridbag = new GridBagLayout();
        this.setLayout(gridbag);
        // The log panel takes row 0 and all spare space; the separator and button panel below grow
        // only horizontally.
        Layout.constrain(this, infoPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

    	// The width comes from getBounds() before pack(), so it reflects the dialog's size at this
    	// point rather than its packed size.
    	Separator sep = new Separator(getBounds().width - 1, 4);
    	Layout.constrain(this, sep, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 5, 0);
        Layout.constrain(this, panel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5);
        this.pack();

        // The database is read only when the window opens, not during construction.
        this.addWindowListener(new OpenLogWindowCommand(this));
    }
    
    private void setMode( int mode)
    {
        switch( mode)
           {
             case DELETE_MODE:
             case OPEN_MODE:
               mode_ = mode; break;
             default:
                  throw new IllegalArgumentException(
                   "Wrong window mode. It should be either OpenLog.OPEN_MODE or OpenLog.DELETE_MODE.");
           }
     }

	/**
	 * Loads the logs from the database into the list when the dialog
	 * is opened.
	 */
	static class OpenLogWindowCommand extends WindowAdapter
	{
		private final OpenLog dialog;

		OpenLogWindowCommand(final OpenLog dialog)
		{
			this.dialog = dialog;
		}

		/**
		* This method sets up the log IDs to be displayed in the list.
		*/
		public void windowOpened(WindowEvent e)
		{
			dialog.logList_.requestFocus();
			// logIds maps each log ID to its timestamp and logEntries maps each log ID to its
			// entry count; both are ordered by GreaterNumber on the ID, so the rows follow that
			// ordering.
			OrderedMap logIds = new OrderedMap(new GreaterNumber());
			OrderedMap logEntries = new OrderedMap(new GreaterNumber());
			try {
				    // If connecting fails, an error is shown and the method returns with the list
				    // untouched.
				    Database.connect();
			} catch (SQLException se) {
					StringBuffer message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
					message.append("\n");
					message.append("if this problem persists.");
					MessageBox.showErrorMessage(dialog.getParentFrame(), "Database Error", message.toString(), se);

				return;
			}

			try {
					 // This makes one timestamp call, then one count call per ID; for example,
					 // three logs lead to three getNumberOfLogEntries calls.
					 Log.getAllLogTimestamps(logIds);
					 OrderedMapIterator i = logIds.begin();
					 while (!i.atEnd()) {
						logEntries.add( (Integer) i.key(),
						 new Integer(Log.getNumberOfLogEntries( ( (Integer) i.key()).intValue())));
						 i.advance();
					 }
					// Commits the read before the finally block disconnects.
					Database.commit();
			  } catch (SQLException e0) {
				  StringBuffer message = new StringBuffer(
						  "An exception occurred due to a database error while reading all Log IDs");
				  message.append("\n");
				  message.append("from the Database. Please see details.");
				  MessageBox.showErrorMessage(dialog.getParentFrame(), "Database Error", message.toString(), e0);
				  try {
					  Database.rollback(true);
				  } catch (SQLException se) {
					  se.printStackTrace();
				  }
				  // A failed read leaves the list as it was; the finally block still disconnects.
				  return;
			  } finally {
				  try {
					  Database.disconnect();
				  } catch (SQLException se) {
					  se.printStackTrace();
				  }
			  }

			// Existing rows are cleared before the rows are rebuilt, so the list holds only what
			// was just read.
			dialog.logList_.removeAllRows();
			String[] values;
			OrderedMapIterator i = logIds.begin();
			while( !i.atEnd())
			  {
			   values = new String[3];
			   values[0] = ( (Timestamp)i.value()).toString();
			   values[1] = ( (Integer)i.key()).toString();
			   // logEntries was filled with exactly the keys of logIds, so this lookup returns the
			   // count for the same ID.
			   values[2] = ( (Integer)logEntries.get( (Integer)i.key())).toString();
			   dialog.logList_.addRow(values);
			   i.advance();
			  }
		}

	}

    /**
     * Handles presses of the dialog's buttons.
     *
     **/
    class OpenLogCommand implements ActionListener {

        /** Sets up the OpenLogCommand object */
        public OpenLogCommand() {}

        /**
         * Determines the action to be taken when a button is pressed.
         *
         * @param	e the event generated by the button press.
         */
        public void actionPerformed(ActionEvent e) {
            String cmdString = e.getActionCommand();
            if (cmdString.equals(OPEN))
             try{
                // The wait cursor is restored in finally even if the refresh throws; the dialog is
                // disposed only after updateLogViewer returns normally.
                OpenLog.this.setCursor( new Cursor( Cursor.WAIT_CURSOR));
                updateLogViewer();
                OpenLog.this.dispose();
             }
             finally{
                OpenLog.this.setCursor( Cursor.getDefaultCursor());
             }
            else if (cmdString.equals(CANCEL))
                OpenLog.this.dispose();
            else if ( cmdString.equals( DELETE))
            {
                try{
                    OpenLog.this.setCursor( new Cursor( Cursor.WAIT_CURSOR));
                    // The dialog stays open after a delete so the user sees the remaining rows.
                    deleteLogs();
                }
                finally{
                    OpenLog.this.setCursor( Cursor.getDefaultCursor());
                }
            }
        }

        /**
        * This method is called when a log is selected to be opened into the
        * Log Viewer. Here the log id that is selected is displayed in the
        * Log Viewer.
        */
        public void updateLogViewer()
        {
            // With no rows or no selection, nothing happens, but the Open branch still disposes
            // the dialog.
            if (OpenLog.this.logList_.getRows() != 0 && OpenLog.this.logList_.getSelectedIndex() != -1 &&
                OpenLog.this.logList_.getSelectedRow() != null) {
                String[] selRow = OpenLog.this.logList_.getSelectedRow();
                // The constructor takes a LogViewer as its frame, which is what this cast relies
                // on.
                LogViewer parent = ( (LogViewer)OpenLog.this.getParentFrame());
                // For example, a selected row of {timestamp, "42", "10"} makes log 42 the viewer's
                // current log before the refresh.
                parent.setCurrentLogId(Integer.valueOf(selRow[ 1]));
                parent.refresh();
            }
        }
        
        /**
        * Deletes the selected logs from the database and the list.
        * The current log is never deleted.
        */
        public void deleteLogs()
        {
          // The selected rows are captured once, before any removal, so removing rows inside the
          // loop does not change what is iterated.
          Object[] selectedItems = OpenLog.this.logList_.getSelectedObjects();
          // Kept outside the loop so the error message can name the log being processed when a
          // failure happens; it stays 0 if the failure comes before the first row is parsed.
          int selectedLogId = 0;
          
        try
        {
  	       Database.connect();
        }
        catch (SQLException e)
        {

           StringBuffer message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
           message.append("\n");
           message.append("if this problem persists.");
           MessageBox.showErrorMessage(OpenLog.this.getParentFrame(), "Database Error", message.toString(), e);

           return;
        }

        try
        {
          // Commits straight after reading the current log ID, ending that read before any
          // deletion starts.
          int currentLogId = Log.getCurrentLogID();

          Database.commit();

          for (int idx = 0; idx < selectedItems.length; idx++)
          {
           String logid = ( (String[])selectedItems[ idx])[1];
           selectedLogId = Integer.parseInt( logid, 10);

              // A selected current log gets its own notification and is skipped; the other
              // selected logs are still processed.
              if(selectedLogId == currentLogId)
              {

                 StringBuffer message = new StringBuffer("The Current Log cannot be deleted");

                 MessageBox.showNotificationMessage(OpenLog.this.getParentFrame(), message.toString());
              }
              else {
			  			Log.deleteLog( selectedLogId);
	        			// Each deletion commits on its own, so logs deleted earlier stay deleted
	        			// if a later one fails and the rollback covers only the failing step.
	        			Database.commit();
                        // The row's index is looked up again each time because earlier removals
                        // shift the positions of later rows.
                        OpenLog.this.logList_.removeRow(OpenLog.this.logList_.getIndex((String[])selectedItems[ idx]));	 
                    }
          }
        }
        catch (SQLException e0)
        {
         StringBuffer message = new StringBuffer("An exception occurred due to a database error while deleting Log ");
         message.append(selectedLogId);
         message.append("\n");
         message.append("from the Database. Please see details");
         MessageBox.showErrorMessage(OpenLog.this.getParentFrame(), "Database Error", message.toString(), e0);
        	try
        	{
        		Database.rollback(true);
        	}
        	catch (SQLException se)
        	{
        		se.printStackTrace();
        	}
        }
        finally
        {
        	try
        	{
        		Database.disconnect();
        	}
        	catch (SQLException se)
        	{
        		se.printStackTrace();
        	}
        }
       }
   } // end of class
}
