/*
 * Shows the entries of a Schedule in a sortable, single-selection table, with an optional bar of
 * buttons and a right-click popup menu whose items all go through actionPerformed by shared
 * command strings. Add, edit and delete commands change the Schedule first and then bring the
 * table in line, either by removing rows or by reloading the whole model from getEntriesForTable.
 * After each change the panel sends an ActionEvent with the same command to its own registered
 * listeners, so outside code can react. The editable flag gates button states, double-click
 * editing and table enablement, and button updates are queued on the Swing event thread. The
 * parent frame is found on first use and cached for cursors and dialogs.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.util.Schedule;
import com.ibm.sdwb.bps.util.ScheduleEntry;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * ScheduleJPanel.java is a JPanel which has a SortableJTable of schedule entries on top and
 * a TableButtonPanel which allows users to manipulate the 
 * table (add new entries, edit existing ones, remove them, etc.).
 */
public class ScheduleJPanel extends JPanel
  implements ActionListener, TableListener {
  //their action listener commands:
  public static final String HELP_TOPIC        = "Scheduling";
  /**
   * Buttons and popup items share these command strings, so actionPerformed dispatches on them
   * with equals, and fireActionEvent reuses them so listeners learn which change happened.
   */
  public static final String ADD_ENTRY         = "Add Entry";
  public static final String EDIT_ENTRY        = "Edit Entry";
  public static final String DELETE_ENTRY      = "Delete Entry";
  public static final String DELETE_ALL_ENTRIES = "Delete All Entries";
  public static final String SCHEDULE_HELP      = "Schedule Help";

  SortableJTable entryTable_;
  private Schedule schedule_ = null;
  private Frame parentFrame_ = null;
  private boolean editable_ = true;
  /**
   * Built at field initialisation and only added to the panel when showButton is true, but
   * setButtonStates still updates it either way.
   */
  private TableButtonPanel buttonPanel = SwingGuiFactory.createTableButtonPanel();
  private HelpManager helpManager_; 

  /**
   * default constructor: initializes empty schedule
   */
  public ScheduleJPanel() {
    this(null);
  }
  /**
   * create with a pre-existing schedule.
   */
  public ScheduleJPanel(Schedule schedule) {
    this(schedule, true);
  }
  /**
   * create with a pre-existing schedule and a boolean whether the panel
   * should have bottom bar of buttons.
   */
  public ScheduleJPanel(Schedule schedule, boolean showButton) {
    // A null argument becomes an empty Schedule, so schedule_ is non-null from here on.
    schedule_ = (schedule == null ? new Schedule() : schedule);
    setupGui(showButton);
  }
  
  /**
   * setup GUI components
   */
  private void setupGui(boolean showButton) {
    setLayout(new BorderLayout());
    entryTable_ = (schedule_ == null ? 
           new SortableJTable(new SortableDataTableModel(ScheduleEntry.getColumnNames(), new Vector())) :
           new SortableJTable(new SortableDataTableModel(ScheduleEntry.getColumnNames(), 
                  schedule_.getEntriesForTable())));
    entryTable_.setColumnSelectionAllowed(false);
    entryTable_.setSelectionMode(1);
    entryTable_.setPopupMenu(createPopupMenu());
    entryTable_.addTableListener(this);
    // Single selection means getSelectedRow and getSelectedObject always name one entry, which the
    // delete and edit paths rely on.
    entryTable_.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollPane_ = new JScrollPane();
    scrollPane_.getViewport().add(entryTable_);
    scrollPane_.setPreferredSize(new Dimension(400,200));
    // Presses on the scroll pane outside the table's rows still open the table's popup at the
    // press coordinates.
    scrollPane_.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) entryTable_.showPopupMenu(e.getX(), e.getY());
      }
    });
    add("Center", scrollPane_);
    if (showButton) {
      buttonPanel.getInsertButton().setActionCommand(ADD_ENTRY);
      buttonPanel.getEditButton().setActionCommand(EDIT_ENTRY);
      buttonPanel.getDeleteButton().setActionCommand(DELETE_ENTRY);
      buttonPanel.getDeleteAllButton().setActionCommand(DELETE_ALL_ENTRIES);
      buttonPanel.getHelpButton().setActionCommand(SCHEDULE_HELP);
      buttonPanel.getInsertButton().addActionListener(this);
      buttonPanel.getEditButton().addActionListener(this);
      buttonPanel.getDeleteButton().addActionListener(this);
      buttonPanel.getDeleteAllButton().addActionListener(this);
      // The initial enablement is queued with invokeLater, so it runs after construction has
      // finished.
      setButtonStates();

      buttonPanel.getHelpButton().addActionListener(this);
      add("South", buttonPanel);
    }
  }

  /**
   * Queued on the event thread; when editable, the state comes from the table's selection,
   * otherwise the first four flags are false and the last is true.
   */
  public void setButtonStates() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (editable_) {
          buttonPanel.setButtonStates(entryTable_);
        } else {
          buttonPanel.setButtonStates(false, false, false, false, true);
        }
      }
    });
  }

/**
 * Create and return the popup menu for this panel.
 */
  private JPopupMenu createPopupMenu() {
    // Offers Add, Edit, Delete and Help but no Delete All; each item carries the same command
    // string as its button, so both take one path through actionPerformed.
    JPopupMenu popup   = new JPopupMenu();
    JMenuItem  add     = new JMenuItem("Add");
    JMenuItem  edt     = new JMenuItem("Edit");
    JMenuItem  del     = new JMenuItem("Delete");
    JMenuItem  hlp     = new JMenuItem("Help");

    add.addActionListener(this);
    edt.addActionListener(this);
    del.addActionListener(this);
    hlp.addActionListener(this);

    add.setActionCommand(ADD_ENTRY);
    edt.setActionCommand(EDIT_ENTRY);
    del.setActionCommand(DELETE_ENTRY);
    hlp.setActionCommand(SCHEDULE_HELP);

    popup.add(add);
    popup.addSeparator();
    popup.add(edt);
    popup.add(del);
    popup.addSeparator();
    popup.add(hlp);

    return popup;

  }
  public void setHelpManager(HelpManager hm) {helpManager_ = hm;}
  /**
   * returns schedule that is being viewed by this object.
   */
  public Schedule getSchedule() { return schedule_; }
  
  /**
   * sets the specified schedule as the schedule to view in this object.
   */
  public void setSchedule(Schedule schedule) {
    // The argument must be non-null, since getEntriesForTable is called on it right away to reload
    // the table model.
    schedule_ = schedule;
    ((DataTableModel)entryTable_.getModel()).setData(schedule_.getEntriesForTable());
  }

  public void actionPerformed(ActionEvent act) {
    // handles all events generated from schedule controls 
    // containted in this panel.
    try {
      // The wait cursor is set before dispatch; the finally block restores the default cursor and
      // refreshes the buttons even when a declined confirmation returns early.
      getParentFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      if (act.getActionCommand().equals(ADD_ENTRY)) {
        //creating--display Schedule Edit Window
        editScheduleEntry(null);
      } else if (act.getActionCommand().equals(EDIT_ENTRY)) {
        //editing--display Schedule Edit Window
        editScheduleEntry((ScheduleEntry)entryTable_.getSelectedObject());
      } else if (act.getActionCommand().equals(DELETE_ENTRY)) {
        int answer = 
          JOptionPane.showConfirmDialog(parentFrame_, 
            "Are you sure you want to delete this schedule entry?", 
            "Delete Schedule Entry?", JOptionPane.YES_NO_OPTION);
        // Only NO or closing the dialog cancels; YES goes on to delete.
        if (answer == JOptionPane.NO_OPTION || 
            answer == JOptionPane.CLOSED_OPTION) return;
        schedule_.removeEntry((ScheduleEntry)entryTable_.getSelectedObject());
        int selectedRow = entryTable_.getSelectedRow();
        // Computed before the row is removed: with 3 rows and row 2 selected the flag is true, and
        // the selection is cleared once that last row is gone.
        boolean clearSelection = (entryTable_.getSelectedRow() == entryTable_.getRowCount()-1);
        entryTable_.removeRow(selectedRow);
        if (clearSelection) {
          entryTable_.getSelectionModel().clearSelection();
        }
        fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, act.getActionCommand()));
      } else if (act.getActionCommand().equals(DELETE_ALL_ENTRIES)) {
        int answer = 
          JOptionPane.showConfirmDialog(parentFrame_, 
            "Are you sure you want to delete all schedule entries?", 
            "Delete All Schedule Entries?", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.NO_OPTION || 
            answer == JOptionPane.CLOSED_OPTION) return;
        int numEntries = entryTable_.getRowCount();
        // Goes from the last row down so removing row i leaves the indexes of rows still to visit
        // unchanged; with 3 rows it removes 2, then 1, then 0.
        for (int i=numEntries-1; i>=0; i--) {
          schedule_.removeEntry((ScheduleEntry)entryTable_.getObject(i));
          entryTable_.removeRow(i);
        }
        entryTable_.getSelectionModel().clearSelection();
        fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, act.getActionCommand()));
      } else if (act.getActionCommand().equals(SCHEDULE_HELP)) {
        // Help is shown directly when the parent frame is a HelpManager; otherwise SCHEDULE_HELP
        // is passed on to this panel's listeners.
        if (getParentFrame() instanceof HelpManager) {
          ((HelpManager)getParentFrame()).showHelp(HELP_TOPIC);
        } else {
          fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, SCHEDULE_HELP));
        }
      }
    } finally {
      getParentFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      setButtonStates();
    }
  }

  public boolean isEditable() {return editable_;}
  /**
   * Acts only on a real change; the queued runnable reads editable_ when it runs, so if the flag
   * flips twice before that, the latest value wins.
   */
  public void setEditable(boolean state) {
    if (state != editable_) {
      editable_ = state;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (editable_) {
            buttonPanel.setTableEditEnabled(true);
            buttonPanel.setButtonStates(entryTable_);
            entryTable_.setEnabled(true);
          } else {
            buttonPanel.setTableEditEnabled(false);
            entryTable_.setEnabled(false);
          }
        }
      });
    }
  }  

  /**
   * While not editable, selection changes leave the buttons as setButtonStates set them.
   */
  public void tableRowSelected(TableEvent te) {
    if (editable_) buttonPanel.setButtonStates(entryTable_);
  }
  public void tableRowDeselected(TableEvent te) {
    if (editable_) buttonPanel.setButtonStates(entryTable_);
  }
  /**
   * Double-click opens the editor on the selected entry only while editable.
   */
  public void tableRowDoubleClicked(TableEvent te) {
    if (editable_) {
      getParentFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      editScheduleEntry((ScheduleEntry)entryTable_.getSelectedObject());
      getParentFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Displays Schedule Edit Dialog Window with the specified schedule
   * entry as the initial settings.
   * After the dialog returns, application applies any changes, etc.
   * Passing a null entry adds a new entry to the schedule.
   */
  private void editScheduleEntry(ScheduleEntry entry) {
    // A null entry means a new entry is being added; otherwise the selected row is edited.
    boolean addingEntry = (entry == null);
    ScheduleEntry oldEntry=null;
    int selectedRow = -1;

    if (!addingEntry) {
      // The original entry is looked up by the selected table row index in schedule_.getEntries(),
      // so that index must match the entry's position in the schedule.
      selectedRow = entryTable_.getSelectedRow();
      ScheduleEntry origEntry = 
        (ScheduleEntry)schedule_.getEntries().elementAt(selectedRow);
      // The clone keeps the pre-edit values, which replaceEntry receives along with the new entry
      // and the row.
      oldEntry = (ScheduleEntry)origEntry.clone();
    }

    ScheduleEditor editor = new ScheduleEditor(getParentFrame(), entry, helpManager_);

    ScheduleEntry newEntry = editor.getScheduleEntry();
    // getScheduleEntry is read right after the editor is built; a null result leaves the schedule
    // and table unchanged and fires no event.
    if (newEntry == null) return;

    if (addingEntry) {
      schedule_.addEntry(newEntry);
      fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ADD_ENTRY));
    } else {
      schedule_.replaceEntry(oldEntry,newEntry, selectedRow);
      fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, EDIT_ENTRY));
    }
    ((DataTableModel)entryTable_.getModel()).setData(schedule_.getEntriesForTable());
    entryTable_.invalidate();
    entryTable_.repaint();

  } // editScheduleEntry()
  
  public void setParentFrame(Frame frame) { parentFrame_ = frame; }
  /**
   * Found once and cached; actionPerformed calls this before any confirm dialog, so parentFrame_
   * is filled by the time those dialogs use it.
   */
  public Frame getParentFrame() {
    if (parentFrame_ != null) return parentFrame_;
    return parentFrame_ = GuiFactoryBase.getParentFrameOf( this );
  }
  /**
   * A fixed 600x200 preference for the whole panel; the scroll pane inside prefers 400x200.
   */
  public Dimension getPreferredSize() { return new Dimension(600,200); }

  //
  // ---------- methods to act as an ActionListener source ------
  //
  private Vector actionListeners_ = new Vector();
  /**
   * Vector allows duplicates, so a listener added twice gets each event twice, and removeElement
   * takes out only the first occurrence.
   */
  public void addActionListener(ActionListener listener) {
    actionListeners_.addElement(listener);
  }
  public void removeActionListener(ActionListener listener) {
    actionListeners_.removeElement(listener);
  }
  /**
   * Listeners are called one after another on the caller's thread, in the order they were added.
   */
  private void fireActionEvent(ActionEvent e) {
    for (int i=0; i<actionListeners_.size(); i++) {
      ((ActionListener)actionListeners_.elementAt(i)).actionPerformed(e);
    }
  }

//------ main() ----------------------------------

  /**
   * standalone entry-point for testing/development purposes.
   */
  public static void main(String[] args) {
    // Standalone demo with an empty schedule; setParentFrame is called so the cursor and dialogs
    // use this frame.
    JFrame aFrame = new JFrame("Schedule JPanel");
    ScheduleJPanel schListPanel = new ScheduleJPanel(new Schedule());
    aFrame.getContentPane().add(schListPanel);
    schListPanel.setParentFrame(aFrame);
    aFrame.setSize(500,350);
    aFrame.pack();
    aFrame.setVisible(true);
  }

} // ScheduleJPanel class
