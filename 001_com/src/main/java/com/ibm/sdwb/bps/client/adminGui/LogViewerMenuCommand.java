/*
 * Turns LogViewer menu clicks into viewer actions. Each instance is bound to one menu item through
 * the command constant given to its constructor. Plain menu items arrive through actionPerformed,
 * which opens log dialogs, shows the text view, refreshes or closes. Checkbox items arrive through
 * itemStateChanged, which sets a sort, type filter or subsystem filter on the viewer and then
 * calls update. Sorting passes false, with no database access, while filtering passes true, which
 * makes a database call.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.LogEntryData;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

/**
 * This class handles all the menu commands invoked in the LogViewer.
 */

public class LogViewerMenuCommand implements ActionListener, ItemListener {

  // Generic Menu Commands
  public final static int OPEN = 1;
  public final static int SHOW_AS = 2;
  public final static int DELETE = 3;
  public final static int REFRESH = 4;
  public final static int CLOSE = 5;

  // Sort and view menu commands
  public final static int SORT_BY_LOGENTRY_TYPES = 6;
  public final static int SORT_BY_SUBSYSTEM = 7;
  public final static int SORT_BY_TIMESTAMP = 8;
  
  public final static int ALL_LOG_ENTRIES = 9;
  public final static int INFO_LOG_ENTRIES = 10;
  public final static int ERROR_LOG_ENTRIES = 11;
  public final static int WARNING_LOG_ENTRIES = 12;

  public final static int RMS_LOG_ENTRIES = 13;
  public final static int BMS_LOG_ENTRIES = 14;
  public final static int SERVICE_LOG_ENTRIES = 15;
  public final static int ENS_LOG_ENTRIES = 16;
  public final static int ALLSUB_LOG_ENTRIES = 17;

  private LogViewer parent_;
  /**
   * The value -1 matches no case in either switch, but the constructor always replaces it.
   */
  private int type_ = -1;

  /**
   * This constructor takes in LogViewer and an integer that specifies which
   * menu command is invoked.
   */
  public LogViewerMenuCommand(LogViewer frame, int type) {
    parent_ = frame;
    type_ = type;
  }


  /**
   * Automatically called when one of the menu items are clicked on from the
   * LogViewer
   */
  public void actionPerformed(ActionEvent e) {
	  
	  switch (type_) {
	  	case OPEN:
	  {
	  		// Open and delete share the OpenLog dialog and differ only in the last argument: 2
	  		// here, 1 for delete.
	  		OpenLog openLog = new OpenLog(parent_, "BPS - Open Log", 2);
	  		openLog.setVisible(true);
	  	}
	  	break;
	  	case SHOW_AS:
	  		showAsText();
	  		break;
	  	case DELETE:
			// here is where delete a log....
	  	{
	  		OpenLog openLog = new OpenLog(parent_, "BPS - Delete Log", 1);
	  		openLog.setVisible(true);
	  	}
	  	break;
	  	case REFRESH:
	  		parent_.refreshWithNew();
	  		break;
	  	case CLOSE:
	  		parent_.close();
	  		break;
	  	default:
	  }
  }
  
  /**
   * Automatically called when one of the CheckboxMenuItem are clicked.
   */
  public void itemStateChanged(ItemEvent ie) {
    // Only selection acts, so unchecking an item leaves the sort and filters as they were.
    if (ie.getStateChange() == ItemEvent.SELECTED) {
	  	switch (type_) {
	  		case SORT_BY_LOGENTRY_TYPES:
	  		case SORT_BY_SUBSYSTEM:
	  		case SORT_BY_TIMESTAMP:
	  			// The command constant itself is passed as the sort type, so setSortType receives
	  			// 6, 7 or 8.
	  			parent_.setSortType(type_);
	  	  		parent_.update(false); 	// No database access
	  	  		break;
	  		case ALL_LOG_ENTRIES:
	  			parent_.setViewByType(0);
	  			parent_.update(true);	 // Database call is made
	  			break;
	  		case INFO_LOG_ENTRIES:
	  			parent_.setViewByType(1);
	  			parent_.update(true);
	  			break;
	  		// The type codes do not follow the order of the constants: info passes 1, warning 2
	  		// and error 3.
	  		case ERROR_LOG_ENTRIES:
	  			parent_.setViewByType(3);
	  			parent_.update(true);
	  			break;
	  		case WARNING_LOG_ENTRIES:
	  			parent_.setViewByType(2);
	  			parent_.update(true);
	  			break;
	  		case RMS_LOG_ENTRIES:
	  			// Subsystem codes: all subsystems passes 1, service 4, BMS 5, RMS 6 and ENS 7.
	  			parent_.setViewBySub(6);
	  			parent_.update(true);
	  			break;
	  		case BMS_LOG_ENTRIES:
	  			parent_.setViewBySub(5);
	  			parent_.update(true);
	  			break;
	  		case SERVICE_LOG_ENTRIES:
	  			parent_.setViewBySub(4);
	  			parent_.update(true);
	  			break;
	  		case ENS_LOG_ENTRIES:
	  			parent_.setViewBySub(7);
	  			parent_.update(true);
	  			break;
	  		case ALLSUB_LOG_ENTRIES:
	  			parent_.setViewBySub(1);
	  			parent_.update(true);
	  			break;
	  		default:
	  	}
    }
  }

  
  /**
   * Shows the entries currently held by the viewer as read-only text in a dialog closed by its
   * Cancel button.
   */
  public void showAsText() {
	try {
	  // The wait cursor is reset in the finally block, so the default cursor comes back even if
	  // building the dialog throws.
	  parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    
	  // Reads the viewer's logEntries_ field directly and puts a dashed separator line after each
	  // entry's toString.
	  Enumeration e = parent_.logEntries_.elements();
	  StringBuffer logentries = new StringBuffer("");
	  while (e.hasMoreElements()) {
		logentries.append(((LogEntryData)e.nextElement()).toString());
		logentries.append("------------------");
		logentries.append("\n");
	  }

      // Declared final so the anonymous Cancel listener can dispose it.
      final BpsDialog textDialog = new BpsDialog(parent_, "Bps - LogEntries as text");
      // Sized to 20 rows by 83 columns, holding the full text built above.
      TextArea textArea = new TextArea(logentries.toString(), 20, 83);
      ActionButton cancelButton = new ActionButton("Cancel");
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          textDialog.dispose();
        }
      });
      textArea.setEditable(false);
      textArea.setBackground(Color.white);
      textArea.setForeground(Color.black);
      
      textDialog.add("Center", textArea);
      Panel buttonPanel = new Panel();
      buttonPanel.add(cancelButton);
      textDialog.add("South", buttonPanel);
      textDialog.pack();
      textDialog.setVisible(true);
	} finally {
      parent_.setCursor(Cursor.getDefaultCursor());
	}
  }
}
