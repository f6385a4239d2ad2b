package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.LessNumber;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedMap;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.util.JavaString;
import com.ibm.sdwb.bps.util.LogEntryData;
import com.ibm.sdwb.bps.util.LogEntryDataSelector;
import com.ibm.sdwb.bps.util.LogEntryType;
import com.ibm.sdwb.bps.util.gui.CheckBoxMenu;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import jclass.bwt.JCSplitterWindow;

/**
 * This class is the GUI for the viewing of Log Entries for a specific Log.
 */
public class LogViewer extends BpsFrame
{
  /** 
   * The <code>sortType_</code> is an <code>int</code> which is for storing 
   * the current sort type for the Log Entries.
   */
  private int sortType_ = 8;
    
  /** 
   * The <code>viewByType_</code> is an <code>int</code> which is for storing 
   * the current view Type.
   */
  private int viewByType_=0;

  /** 
   * The <code>viewBySub_</code> is an <code>int</code> which is for storing 
   * the current view Subsystem number .
   */
  private int viewBySub_=1;

  /** 
   * The <code>currentLogId_</code> is an <code>int</code> which is for storing 
   * the current log Id .
   */
  private int currentLogId_=0;
    
  /** 
   * The <code>statusLabel_</code> is a <code>MultiLineLabel</code> which is for 
   * showing the current view settings of the Log Entries.
   */
  private MultiLineLabel statusLabel_;
    
  /** 
   * The <code>numOfLogsLabel_</code> is a <code>MultiLineLabel</code> which is for 
   * showing the number of Log entries returned.
   */
  private MultiLineLabel numOfLogsLabel_;

  /** 
   * The <code>layout_</code> is a <code>BorderLayout</code> which is the layout 
   * manager for this panel.
   */
  private BorderLayout layout_;

  /**
   * The <code>refreshNowMenuItem_</code> allows the users to retrieve the current log entries.
   */
  MenuItem refreshNowMenuItem_ ; 
	
  /**
   * The <code>autoRefreshMenuItem_</code> refreshes the log entries automatically when new logs
   * are being generated in the subsystem.
   */
  CheckboxMenuItem autoRefreshMenuItem_ ; 

  /**
   * The <code>details_</code> is the <code>MenuItem</code> which allows a 
   * toggle to the details of the log entry.
   */
  MenuItem details_;
	
  /**
   * The <code>myWindowListener_</code> is the <code>LogViewerWindowListener</code> which is used
   * to handle the log entry events for the current log entries displayed in the GUI.
   */
  LogViewerWindowListener myWindowListener_;

  /**
   * The <code>logEntriesInTheList_</code> is the <code>Array</code> which is used to 
   * store log entries.
   */
  Array logEntriesInTheList_=new Array();
  
  /**
   * The <code>logEntries_</code> is the <code>Array</code> which is used to 
   * store log entries.
   */
  Array logEntries_=new Array();
    
  /** 
   * The <code>logentryList_</code> is a <code>Listbox</code> which is for 
   * storing the selection of a log entry.
   */
  Listbox logentryList_;

  /** 
   * The <code>detailsEntry_</code> is a <code>TextArea</code> which is for 
   * storing the details of a log entry.
   */
  TextArea detailsEntry_;

  /** 
   * The <code>myParent_</code> is a <code>LogViewerParent</code> which is the 
   * application owning this log viewer.
   */
  LogViewerParent myParent_;

  /** 
   * The <code>mySelector_</code> is a <code>LogEntryDataSelector</code> which is for 
   * storing the info about the log Id.
   */
  LogEntryDataSelector mySelector_;

  /**
   * Creates a DMF Log Viewer.
   *
   * @param app the application object.
   */
  public LogViewer(LogViewerParent app)
  {
    // Plain viewer: no selector, so the Delete command stays enabled and setCurrentLogId only
    // retitles the window.
    super(null, "BPS - Log Viewer");
    myParent_ = app;
    // Fields must be set before setupGui, which reads both the parent and the selector.
    mySelector_ = null;
    
    setupGui();
  }

  /**
   * Creates a DMF Log Viewer.
   *
   * @param app the application object.
   */
  public LogViewer(LogViewerParent app, LogEntryDataSelector sel)
  {
    // A non-null selector gives the ENS viewer; initializeMenus disables Delete for it.
    super(null, "BPS - ENS Log Viewer");
    myParent_ = app;
    mySelector_ = sel;
    
    setupGui();
  }

  /**
   * This method is used to create the GUI for this log viewer.
   */
  private void setupGui()
  {
    //set the layout

    setLayout(new BorderLayout());

    //setup the details text area
		
    detailsEntry_ = new TextArea();
    detailsEntry_.setEditable(false);
    detailsEntry_.setBackground(Color.white);
    detailsEntry_.setForeground(Color.black);	
		
    // Temporary font; addNotify replaces it once the frame has its own font.
    detailsEntry_.setFont(Font.decode("Monospaced-plain")); 
		
		
    //get a column headers 
    String []columnHeaders = new String[5];
    columnHeaders[0] = "Timestamp";
    columnHeaders[1] = "Subsystem";
    columnHeaders[2] = "Type";
    columnHeaders[3] = "Context";
    columnHeaders[4] = "Description";		
		
    //set up the table 
    int []colWidths = new int[5];
    colWidths[0] = 150;
    colWidths[1] = 90;
    colWidths[2] = 100;
    colWidths[3] = 200;
    colWidths[4] = 350;
                        
    logentryList_ = new Listbox(5, colWidths, columnHeaders, 15);
    // Details are fetched only while the text area is shown; showDetails fills it when it becomes
    // visible again.
    logentryList_.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent ie)
        {
          if(ie.getStateChange() ==ItemEvent.SELECTED)
          {
            if(detailsEntry_.isVisible())
            {
              updateDetailsText();
            }
          }
          else if(ie.getStateChange() ==ItemEvent.DESELECTED)
          {
            detailsEntry_.setText("");
          }
        }
      });
		
    //setup the status label
    statusLabel_ = new MultiLineLabel();
    //setup the no. of logs label
    numOfLogsLabel_ = new MultiLineLabel();
		
    //pack them into their panels
    layout_ = new BorderLayout(1,15);
    Panel panel=new Panel(layout_);
    panel.add("Center",logentryList_);
	    

    //status panel
    Panel panel2=new Panel(new GridBagLayout());
    Layout.constrain(panel2, statusLabel_,
                     0, 1, 1, 1, GridBagConstraints.BOTH,
                     GridBagConstraints.NORTHWEST,
                     1, 1, 0, 0, 0, 0);
    Layout.constrain(panel2, numOfLogsLabel_,
                     1, 1, 1, 1, GridBagConstraints.BOTH,
                     GridBagConstraints.NORTHWEST,
                     1, 1, 0, 0, 0, 0);

	    
    Panel panel1=new Panel(new BorderLayout(2,2));
    panel1.add("Center",detailsEntry_);
    panel1.add("South",panel2);

	    
    // The list panel goes into the splitter first, so it sits above the details and status panel.
    JCSplitterWindow window=new JCSplitterWindow(1);
    window.add(panel);
    window.add(panel1);
	    
    add("Center",window);

    // Menus are built before the window listener exists; their listeners only use
    // myWindowListener_ later, when menu events arrive.
    initializeMenus();

    //add the window listeners and publishers.
    myWindowListener_=new LogViewerWindowListener(this,myParent_.getEventHandler(),myParent_.getLogViewerDatabaseAccess(),mySelector_);
    addWindowListener(myWindowListener_);

    pack();
  }
    
  /**
   * This method is used to create the different menus and
   * their sub menus for this log viewer.
   */
  public void initializeMenus()
  {
    //setup the menu bar

    MenuBar mbar = new MenuBar();
        
    // File Menu
        
    Menu m = new Menu("File");

    MenuItem mi;
    mi = new MenuItem("Close", new MenuShortcut(113));
    mi.addActionListener(new LogViewerMenuCommand(this,5));
    m.add(mi);
    mbar.add(m);

    // Log Menu 
    m = new Menu("Log");

    // Auto Refresh starts checked, so Refresh Now starts disabled to match.
    autoRefreshMenuItem_ = new CheckboxMenuItem("Auto Refresh",true);
    autoRefreshMenuItem_.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent ie)
        {
          if(ie.getStateChange() ==ItemEvent.SELECTED)
          {
            refreshNowMenuItem_.setEnabled(false);
            // New entries are fetched before subscribing again, to catch up on entries logged
            // while auto refresh was off.
            refreshWithNew();
            myWindowListener_.subscribeLogEntryEvent();
          }
          else
          {
            refreshNowMenuItem_.setEnabled(true);
            myWindowListener_.unSubscribeLogEntryEvent();
          }
        }
      });
    m.add(autoRefreshMenuItem_);

    refreshNowMenuItem_ = new MenuItem("Refresh Now", new MenuShortcut(114));
    refreshNowMenuItem_.setEnabled(false);
    refreshNowMenuItem_.addActionListener(new LogViewerMenuCommand(this,4));
    m.add(refreshNowMenuItem_);
    mi = new MenuItem("Open...", new MenuShortcut(111));
    mi.addActionListener(new LogViewerMenuCommand(this,1));
    m.add(mi);
    mi = new MenuItem("Show As Text...", new MenuShortcut(115));
    mi.addActionListener(new LogViewerMenuCommand(this,2));
    m.add(mi);
    mi = new MenuItem("Delete...", new MenuShortcut(100));
    // Delete is only offered in the plain viewer, never when a selector was given.
    if(mySelector_ == null)
    {
      mi.addActionListener(new LogViewerMenuCommand(this,3));
    }
    else
    {
      mi.setEnabled(false);
    }
    m.add(mi);
    mbar.add(m);
        
        
    //Sort menu
        
    CheckBoxMenu sort=new CheckBoxMenu("Sort");

    CheckboxMenuItem cmi=new CheckboxMenuItem("By Timestamp",true);
    // The command codes 8, 6 and 7 are the same values setSortType accepts.
    cmi.addItemListener(new LogViewerMenuCommand(this,8));
    sort.add(cmi);
    cmi=new CheckboxMenuItem("By Log Entry types",false);
    cmi.addItemListener(new LogViewerMenuCommand(this,6));
    sort.add(cmi);
    cmi=new CheckboxMenuItem("By Subsystem",false);
    cmi.addItemListener(new LogViewerMenuCommand(this,7));
    sort.add(cmi);
    mbar.add(sort);

        
    //View menu
        
    m=new Menu("View");


    CheckBoxMenu sb=new CheckBoxMenu("Log Entry types");
    m.add(sb);
    sb.add(cmi=new CheckboxMenuItem("Informational",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,10));
    sb.add(cmi=new CheckboxMenuItem("Warning",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,12));
    sb.add(cmi=new CheckboxMenuItem("Error",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,11));
    sb.add(cmi=new CheckboxMenuItem("All",true));
    cmi.addItemListener(new LogViewerMenuCommand(this,9));


    //		log entries generated by
    mbar.add(m);

    CheckBoxMenu om=new CheckBoxMenu("LogEntries generated by");
    m.add(om);
    om.add(cmi=new CheckboxMenuItem("Build Management subsystem",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,14));
    om.add(cmi=new CheckboxMenuItem("Event Notification subsystem",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,16));
    om.add(cmi=new CheckboxMenuItem("Resource Management subsystem",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,13));
    om.add(cmi=new CheckboxMenuItem("Service subsystem",false));
    cmi.addItemListener(new LogViewerMenuCommand(this,15));
    om.add(cmi=new CheckboxMenuItem("All subsystems",true));
    cmi.addItemListener(new LogViewerMenuCommand(this,17));
    

    details_ = new MenuItem("Hide Details");
    details_.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          showDetails();
        }
      });
    m.add(details_);
    mbar.add(m);

    // Help menu
        
    m = new Menu("Help");
    mi = new MenuItem("On Window...");
    mi.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          myParent_.showHelp("Viewing Logs");
        }
      });
    m.add(mi);
    mbar.setHelpMenu(m);
        
    setMenuBar(mbar);
  } 
    
	
  /**
   * This method is for refreshing the window with the selected logs.
   */
  public void refresh()
  {
    try
    {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // The cursor is reset in the finally block even if the fetch throws; a failure then skips
      // the message and update.
      logEntries_=myWindowListener_.getLogEntryData(null);
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
		
    if(logEntries_.isEmpty())
    {
      String message = new String("There are no Log Entries available in the specified Log");
      MessageBox.showNotificationMessage(this, message);
    }
		
    // False suppresses a second "no entries" message from update.
    update(false);
  }
	
  /**
   * This method is used to refresh the window with the log entries
   * newer than the latest one already shown.
   */
  public void refreshWithNew()
  {
    // With nothing shown there is no latest entry to fetch after, so a full reload is done.
    if(logEntries_.isEmpty())
    {
      refresh();
      return;
    }

    try
    {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // logEntries_ is kept newest first, so index 0 is the latest entry shown.
      LogEntryData latest=(LogEntryData)logEntries_.at(0);
      Array newEntries=myWindowListener_.getLogEntryData(latest);
      // Walking backwards and pushing each to the front keeps the fetched order at the head: with
      // [C] shown and [E, D] fetched, the result is [E, D, C].
      for(int idx=newEntries.size()-1;idx>=0;idx--)
      {
        LogEntryData obj=(LogEntryData)newEntries.at(idx);
        // Entries from other logs are dropped.
        if(obj.getLogId() == currentLogId_)
        {
          logEntries_.pushFront(obj);
        }
      }
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
    update(false);
  }
	

  /**
   * This method is used to refresh the window with the filtered and sorted
   * log entries.
   *
   * @param update whether to notify the user when no log entries match.
   */
  public void update(boolean update)
  {
    try
    {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Array filLogEntries = filterLogEntries();
      
      // The message only appears when the caller asks for it; refresh paths pass false.
      if(filLogEntries.isEmpty()&&(update))
      {
        StringBuffer message = new StringBuffer("No Log Entries were found in the selected Log");
        // 1 for subsystem and 0 for type mean no filter, so the extra wording only appears when a
        // filter is set.
        if(viewBySub_!=1||viewByType_!=0)
        {
          message.append(" for the selected view types");
        }
        MessageBox.showNotificationMessage(this, message.toString());
        message=null;
      }
      updateVisualComponent(sortLogEntries(filLogEntries));
      showStatus();
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * This method is used to update the window for the select log id
   * with new log entries.
   */
  public void updateLogEntryData(LogEntryData le)
  {
    // Entries for other logs are ignored; pushFront keeps the newest-first order refreshWithNew
    // relies on.
    if(le.getLogId() == getCurrentLogId())
    {
      logEntries_.pushFront(le);
      update(false);
    }
  }

  /**
   * This method is used to return the log entries which match 
   * the selected subsystem and log entry type.
   */
  public Array filterLogEntries()
  {
    // No filter returns logEntries_ itself, not a copy.
    if(viewBySub_ == 1 && viewByType_==0)
    {
      return logEntries_;
    }

    Array filteredArray = new Array();

    // Looked up once; only compared when a single subsystem is selected.
    String subsystem = SubsystemName.getString(viewBySub_);

    boolean allSub=(viewBySub_ == 1);
    boolean allTyp=(viewByType_ == 0);


    for(Enumeration e=logEntries_.elements();e.hasMoreElements();)
      {
        LogEntryData entryData=(LogEntryData)e.nextElement();
        if (allSub||subsystem.equals(entryData.getSubsystemName()))
          if (allTyp||viewByType_==entryData.getType())
            {
              filteredArray.add(entryData);
            }
      }
		
    return filteredArray;
  }

  /**
   * This method is to show the title and status of the current logs
   * in the status label 'statusLabel_'
   */
  public void showStatus()
  {
    StringBuffer label=null;
    StringBuffer label1=null;

    // 0 means all entry types.
    if(viewByType_ == 0)
    {
      label  = new StringBuffer("'ALL'");
    }
    else
    {
      label  = new StringBuffer("'");
      label.append(LogEntryType.getString(viewByType_));
      label.append("'");
    }
    label.append(" Logs Entries for Subsystem '");
    label.append(SubsystemName.getString(viewBySub_));
    label.append("'");
    statusLabel_.setLabel(label.toString());
		
    label1=new StringBuffer("No. Of Log Entries: ");
    // Shown rows against all loaded entries, e.g. "No. Of Log Entries: 12 of 40" when a filter
    // leaves 12 of 40.
    label1.append(String.valueOf(logentryList_.getRows()));
    label1.append(" of ");
    label1.append(String.valueOf(logEntries_.size()));
    numOfLogsLabel_.setLabel(label1.toString());
    validate();
  }
	
  /**
   * This method is used to sort the log entries by 
   * 1. Timestamp
   * 2. Subsystem Name
   * 3. Log Type
   *
   * @param logEntries the Array of LogEntryData elements
   */
  private Enumeration sortLogEntries(Array logEntries)
  {
    OrderedMap sortedLogEntries=null;
	
    if(sortType_ == 8)
    {
      // Duplicates are allowed, so entries sharing a key are all kept.
      sortedLogEntries=new OrderedMap(new LessNumber(),true);
	    
      // a single key keeps the entries in their current order
      Integer key=new Integer(0);
	    
      for (int idx=0;idx<logEntries.size(); idx++)
      {
        LogEntryData entryData = (LogEntryData)logEntries.at(idx);
        sortedLogEntries.add(key,entryData);
      }
      return sortedLogEntries.elements();
    }
    else if((sortType_ == 7)&&(viewBySub_ == 1))
    {
      sortedLogEntries=new OrderedMap(new LessString(),true);
	    
      for (int idx=0; idx<logEntries.size(); idx++)
      {
        LogEntryData entryData = (LogEntryData)logEntries.at(idx);
        sortedLogEntries.add(entryData.getSubsystemName(),entryData);
      }
	        
      return sortedLogEntries.elements();
    }
    else if((sortType_ == 6)&&(viewByType_ == 0))
    {
      sortedLogEntries=new OrderedMap(new LessNumber(),true);
	    
      for (int idx=0; idx<logEntries.size(); idx++)
      {
        LogEntryData entryData = (LogEntryData)logEntries.at(idx);
        sortedLogEntries.add(new Integer(entryData.getType()),entryData);
      }
		
      return sortedLogEntries.elements();
    }
    else
      return logEntries.elements();
  }

  /**
   * This method is used to update the view of the component.
   */
  public void updateVisualComponent()
  {
    updateVisualComponent(logEntries_);
  }

  public void setCurrentLogId(int val)
  {
    currentLogId_ = val;
    // The selector shared with the window listener must carry the new log id too.
    if(mySelector_ != null)
    {
      mySelector_.setLogId(currentLogId_);
    }
    StringBuffer title = new StringBuffer("BPS - Log Viewer ( showing log entries of Log ");
    title.append(String.valueOf(currentLogId_));
    title.append(" )");
    setTitle(title.toString());
  }

  public int getCurrentLogId()
  {
    return currentLogId_;
  }

  public void setSortType(int val)
  {
    // Only 6, 7 and 8 are valid sort types; anything else falls back to 8, the timestamp sort.
    switch(val)
    {
      case 6:
      case 7:
      case 8:
        sortType_ = val;
        break;
      default:
        sortType_ = 8;
        break;
    }
  }
  public void setViewByType(int val)
  {
    // Only 0 to 3 are valid; anything else falls back to 0, all types.
    switch(val)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        viewByType_ = val;
        break;
      default:
        viewByType_ = 0;
        break;
    }
  }
  public void setViewBySub(int val)
  {
    // Only 1, 4, 5, 6 and 7 are valid; anything else falls back to 1, all subsystems.
    switch(val)
    {
      case 1:
      case 4:
      case 5:
      case 6:
      case 7:
        viewBySub_ = val;
        break;
      default:
        viewBySub_ = 1;
        break;
    }
  }

  public int getViewBySub()
  {
    return viewBySub_;
  }
  public int getViewByType()
  {
    return viewByType_;
  }
  public int getSortType()
  {
    return sortType_;
  }
  public void addNotify()
  {
    super.addNotify();
    Font f=getFont();
    // Runs after super.addNotify so the frame font is set; the details area takes its name and
    // size in plain style.
    detailsEntry_.setFont(new Font(f.getName(),Font.PLAIN,f.getSize()));
  }

  /**
   * We ignore any close events on the app itself, we tell the Parent
   * to clean up and then shut down.
   */
  public final void close()
  {
    myParent_.closeLogViewer(this);
  }
  
  /**
   * invoked when details menu item is chosen
   */

  public void showDetails()
  {
    if(detailsEntry_.isVisible())
    {
      detailsEntry_.setVisible(false);
      layout_.setVgap(2);
      validate();
      // The menu label names the action the next click performs.
      details_.setLabel("Show Details");
    }
    else
    {
      updateDetailsText();
      detailsEntry_.setVisible(true);
      // The gap is widened again only while the details area is shown.
      layout_.setVgap(15);
      validate();
      details_.setLabel("Hide Details");
    }
  }
  
  /**
   * This method is to update the details text area
   * with the details of the selected log entry in the list.
   */

  final void updateDetailsText()
  {
    // The selected row index is used straight into logEntriesInTheList_, so that array must hold
    // entries in the listbox's row order.
    int idx = logentryList_.getSelectedIndex();
    if(idx>=0)
    {
      try
      {
        LogEntryData obj=(LogEntryData)logEntriesInTheList_.at(idx);
        String text = obj.toString();
        text = JavaString.getJavaString(text);
        detailsEntry_.setText(text);
      }
      catch(IOException e)
      {
        StringBuffer message = new StringBuffer(" An error occured while");
        message.append("trying to display the log entry.");
        message.append("\n");
        message.append("Please see details.");
        MessageBox.showErrorMessage(this, "Data Access Error", 
                                    message.toString(), e);
      }
    }
  }

  /**
   * This method is used to update the view of the component.
   */
  private void updateVisualComponent(Enumeration logEntries)
  {
    logentryList_.removeAllRows();
    // Rebuilt alongside the rows so a selected row index maps to the same entry.
    logEntriesInTheList_.clear();

    Vector rows=new Vector();
    while(logEntries.hasMoreElements())
    {
      LogEntryData obj=(LogEntryData)logEntries.nextElement();
      logEntriesInTheList_.add(obj);
      rows.addElement(getRow(obj));
    }
    logentryList_.addRows(rows);
  }

  /**
   * This method is used to update the view of the component.
   */
  private void updateVisualComponent(Array logEntries)
  {
    logEntriesInTheList_ = new Array(logEntries);
    logentryList_.removeAllRows();
    Vector rows=new Vector();
    for(int idx=0;idx<logEntries.size();idx++)
    {
      LogEntryData obj=(LogEntryData)logEntries.at(idx);
      rows.addElement(getRow(obj));
    }
    logentryList_.addRows(rows);
  }
  
  private final String[] getRow(LogEntryData obj)
  {
    //expect them in order Timestamp,Subsystem,Type,Context,Description 
    String []values=new String[5];
    values[0] = obj.getTimestamp().toString();
    values[1]=obj.getSubsystemName();
    values[2]=obj.getTypeName();
    values[3]=obj.getContext();
    // Descriptions over 40 characters are cut to their first 40 for the table; a 55 character text
    // shows only 40, and the details area holds the full entry.
    if(obj.getDescription().length()>40)
    {
      values[4]=obj.getDescription().substring(0,40);
    }
    else
    {
      values[4]=obj.getDescription();
    }
    return values;
  }
  /**
   * This method is called by the Parent to do Clean up before we close 
   * down, it should unsubscribe any Esm Event Listener to prevent hanging
   * references kept around the ESM.
   */
  public void dispose()
  {
    // The subscription is only dropped while Auto Refresh is checked, matching the item listener
    // that unsubscribes when it is unchecked.
    if(autoRefreshMenuItem_!=null && autoRefreshMenuItem_.getState())
    {
      if(myWindowListener_!=null)
      {
        myWindowListener_.unSubscribeLogEntryEvent();
        // Cleared so a second dispose does not unsubscribe again.
        myWindowListener_ = null;
      }
    }
    super.dispose();
  }
}
