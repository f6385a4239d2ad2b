package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEventPattern;
import com.ibm.sdwb.bps.subsystem.build.buildManager.SourceTypePair;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.HelpableJPanel;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class TaskCustomizer extends MasonFrame implements ActionListener, Customizer,
    ItemListener, PropertyChangeListener,  InternalFrameListener {



  protected boolean                 startValue_;
  protected boolean                 endValue_;
  protected Phase                   phase_;
  protected Task                    task_;
  protected TaskIcon                icon_;
  protected Vector                  patterns_;
  protected Vector                  comboBoxes_;
  protected JTextField              name_;
  protected JTextField              dataName_;
  protected JCheckBox               start_;
  protected JCheckBox               end_;
  protected JCheckBox               errors_;
  protected JCheckBox               saveHistory_;
  protected JCheckBox               disable_;
  protected JRadioButton            andButton_;
  protected JRadioButton            orButton_;
  protected JRadioButton            customButton_;
  protected JComboBox               patternBox_;
  protected JPanel                  panel_;
  protected JPanel                  patternPanel_;
  protected JTabbedPane             innerPanel_;
  protected int                     currentPatternIndex_;



  /**
   * The TaskCustomizer Constructor
   *
   * @param  mw     The main window.
   * @param  p      The task icon.
   */
  public TaskCustomizer(MainWindow mw, TaskIcon p) {

    // initialize must run before createPatterns and the panel builders, because it sets phase_,
    // icon_, panel_ and the input fields they use. innerPanel_ must exist before createInnerPanels
    // adds tabs to it.
    super(mw);

    initialize(p);
    createPatterns();

    getContentPane().setLayout(new BorderLayout());

    innerPanel_ = new JTabbedPane();

    createInnerPanels(p);
    JPanel buttonPanel = createButtonPanel(p);
    panel_.setLayout(new BorderLayout());
    panel_.add("Center", innerPanel_);
    panel_.add("South", buttonPanel);

    setMaximizable(false);
    setIconifiable(false);
    getContentPane().add("Center", panel_);

  }  // end TaskCustomizer()




  /**
   * Copy the phase's patterns into the working list.
   */

  protected void createPatterns() {

    Vector patternList = phase_.getPatternList();
    DEBUG.println("patterns before: " +
                   patternList.toString());

    patternList = phase_.getPatternList();
    // New pattern objects in a new Vector, so adding, deleting or replacing patterns here leaves
    // the phase's own list untouched until OK; Cancel simply discards them.
    patterns_ = new Vector(patternList.size());

    DEBUG.println("patterns before (-bp): " +
                   patternList.toString());
    for(int i=0; i<patternList.size(); i++) {

      // we create a new pattern identical to orig with SVTs
      PhaseEventPattern pattern = new PhaseEventPattern();
      PhaseEventPattern original =
        (PhaseEventPattern) patternList.elementAt(i);
      Vector svts = original.getSourceTypePairs();
      for(int j=0; j<svts.size(); j++) {
        pattern.addSourceTypePair(
          (SourceTypePair)svts.elementAt(j));
      }
      pattern.setPhaseEventSender(
        original.isPhaseEventSender());
      pattern.setTypeToSend(
        original.getTypeToSend());
      patterns_.addElement(pattern);
    }

  }  // end createPatterns()




  /**
   * Create panel to hold task name field.
   */

  protected HelpableJPanel createNamePanel() {

    HelpableJPanel namePanel = new HelpableJPanel();
    namePanel.setHelpTopic("Task Name");
    namePanel.setBorder(BorderFactory.createTitledBorder("Task Name"));
    namePanel.setLayout(new FlowLayout());

    namePanel.add(name_);

    return namePanel;

  }  // end createNamePanel()



  /**
   * Create panel to hold start, end, errors,
   * and disable fields.
   */

  protected HelpableJPanel createSettingsPanel() {

    HelpableJPanel miscPanel = new HelpableJPanel();
    miscPanel.setHelpTopic("Settings");
    miscPanel.setBorder(BorderFactory.createTitledBorder("Miscellaneous Settings"));
    miscPanel.setLayout(new RCLayout(6, 2));
    RCadd(miscPanel, new JLabel("Start Task?"), 1, 1);
    RCadd(miscPanel, start_, 1, 2);
    RCadd(miscPanel, new JLabel("End Task?"), 2, 1);
    RCadd(miscPanel, end_, 2, 2);
    RCadd(miscPanel, new JLabel("Fail Build On Error?"), 3, 1);
    RCadd(miscPanel, errors_, 3, 2);
    RCadd(miscPanel, new JLabel("Disable after Match?"), 4, 1);
    RCadd(miscPanel, disable_, 4, 2);

    return miscPanel;
  }



  /**
   * Create panel to hold radio buttons for and, or, and custom
   * for pattern logic.  p is passed in to query whether or not the
   * buttons should be enabled.
   */

  protected HelpableJPanel createLogicPanel(TaskIcon p) {

    HelpableJPanel logicPanel = new HelpableJPanel();
    logicPanel.setHelpTopic("Logic");
    logicPanel.setBorder(BorderFactory.createTitledBorder("Pattern Logic"));
    logicPanel.setLayout(new FlowLayout());

    int type = phase_.getPatternType();
    // and, or, custom
    ButtonGroup bg = new ButtonGroup();
    andButton_ = new JRadioButton("And");
    andButton_.setEnabled(p.isEditable());
    andButton_.addActionListener(this);
    // 11, 10 and 12 are the values actionOk writes for And, Or and Custom. Any other type selects
    // no button.
    if(type == 11)
      andButton_.setSelected(true);
    logicPanel.add(andButton_);
    bg.add(andButton_);

    orButton_ = new JRadioButton("Or");
    orButton_.setEnabled(p.isEditable());
    orButton_.addActionListener(this);
    if(type == 10)
      orButton_.setSelected(true);
    logicPanel.add(orButton_);
    bg.add(orButton_);

    customButton_ = new JRadioButton("Custom");
    customButton_.setEnabled(p.isEditable());
    customButton_.addActionListener(this);
    if(type == 12)
      customButton_.setSelected(true);
    bg.add(customButton_);
    logicPanel.add(customButton_);

    // warning message if and or or buttons are pushed
    String theWarning = "WARNING! Pushing either the AND or OR\n" +
                        "buttons will erase all existing patterns and\n" +
                        "replace them with the indicated (AND/OR)\n" +
                        "set of patterns.";

    JTextArea warning = new JTextArea(theWarning, 4, 25);
    com.ibm.sdwb.bps.util.gui.CopyPasteHelper.getCopyPasteHelper().addPopup(warning);
    warning.setForeground(Color.red);
    warning.setEditable(false);
    warning.setLineWrap(true);
    logicPanel.add(warning);

    return logicPanel;

  }  // end createLogicPanel()




  /**
   * Place the patterns panel into an instance.
   */

  protected void createPatternsPanel() {
    patternPanel_ = createPatternPanel(0);
    patternPanel_.setBorder(
      BorderFactory.createTitledBorder("Patterns"));
  }


  /**
   * Create OK/Cancel/Help buttons panel. p is passed in
   * to query for uneditable state.
   */

  protected JPanel createButtonPanel(TaskIcon p) {

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());

    JButton ok = new JButton("OK");
    ok.addActionListener(this);

    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(this);

    // add only if editable
    if (p.isEditable())
      buttonPanel.add(ok);
    buttonPanel.add(cancel);

    JButton help = new JButton("Help");
    help.addActionListener(this);
    buttonPanel.add(help);

    return buttonPanel;

  }  // end createButtonPanel()



  /**
   * Create four panels and add them to a tabbed pane:
   * name, settings, logic, and patterns.
   * p is passed into createLogicPanel() to query
   * for uneditable state.
   */

  protected void createInnerPanels(TaskIcon p) {

    HelpableJPanel namePanel = createNamePanel();
    // Tab order is fixed: name 0, settings 1, logic 2, patterns 3. actionNew, actionDelete and
    // actionPattern select index 3.
    innerPanel_.addTab("Task Name", null, namePanel, "Task Name");
    innerPanel_.setSelectedIndex(0);

    HelpableJPanel miscPanel = createSettingsPanel();
    innerPanel_.addTab("Settings", null, miscPanel, "Miscellaneous Settings");

    HelpableJPanel logicPanel = createLogicPanel(p);
    innerPanel_.addTab("Logic", null, logicPanel, "And/Or/Custom");

    createPatternsPanel();
    int type = phase_.getPatternType();

    innerPanel_.addTab("Patterns", null, patternPanel_, "Customize Patterns");
    // And (11) and Or (10) build their patterns themselves, so the Patterns tab is disabled.
    // Custom and any other type leave it enabled.
    if(type == 11) {
      innerPanel_.setEnabledAt(innerPanel_.indexOfTab("Patterns"), false);
    }
    else if(type == 10) {
      innerPanel_.setEnabledAt(innerPanel_.indexOfTab("Patterns"), false);
    }

  }  // end createInnerPanels()



  /**
   * Initialize many of the GUI components.
   *
   * @param  p     The TaskIcon for this task.
   */
  protected void initialize(TaskIcon p)
  {
    icon_ = p;
    phase_ = p.getPhase();
    task_ = p.getTask();
    panel_ = new JPanel();
    name_ = SwingGuiFactory.
      createBoundedLengthJTextField( icon_.getText(),
                                     251 );
    com.ibm.sdwb.bps.util.gui.CopyPasteHelper.getCopyPasteHelper().addPopup(name_);
    start_ = new JCheckBox("", phase_.isStart());
    start_.addActionListener(this);
    end_ = new JCheckBox("", phase_.isEnd());
    errors_ = new JCheckBox("", phase_.isReportErrors());
    disable_ = new JCheckBox("", phase_.isDisable());
    comboBoxes_ = new Vector();
    startValue_ = phase_.isStart();
    endValue_ = phase_.isEnd();
    currentPatternIndex_ = 0;

      /* set editable stuff */
    name_.setEditable(p.isEditable());
    name_.setBackground((p.isEditable()?Color.white:Color.lightGray));
    start_.setEnabled(p.isEditable());
    end_.setEnabled(p.isEditable());
    errors_.setEnabled(p.isEditable());
    disable_.setEnabled(p.isEditable());
  }

  /**
   * Catch-all event processor for all the buttons for thes customizer.
   *
   * @param  event   The Event
   */
  public void actionPerformed(ActionEvent event)
  {
    // Order of tests matters. start_ is matched by source, not by command. Anything not matched
    // above is treated as a pattern combo box, so any new button using this listener needs its own
    // branch before the final else.
    String command = event.getActionCommand();
    Object eventSource = event.getSource();

    if (command.equals("OK"))
      actionOk(command, eventSource);
    else
    if (eventSource.equals(start_))
      actionStart(command, eventSource);
    else
    if (command.equals("And"))
      actionAnd();
    else
    if (command.equals("Or"))
      actionOr();
    else
    if (command.equals("Custom"))
      actionCustom(command, eventSource);
    else
    if (command.equals("New"))  {
      // The pattern combo box is replaced when the panel is redrawn, so its popup is closed first.
      patternBox_.hidePopup();
      actionNew(command, eventSource);
    } else
    if (command.equals("Delete"))
      actionDelete(command, eventSource);
    else
    if (command.equals("Help"))
      showHelp();
    else
    if (command.equals("Cancel"))
      actionCancel(command, eventSource);
    else
      actionPattern(command, eventSource);
  }



  /**
   * Process InternalFrame 'closing' events by releasing the customizerLock
   * on the TaskIcon and destroying the frame.
   *
   * @param  e     The InternalFrame Event
   */

  public void internalFrameClosing(InternalFrameEvent e) {
    // Releases the lock so the icon can be customized again.
    icon_.setCustomizerLocked(false);
    destroy();

    context_.setActive(context_.getBuildProcessorFrame());
  }

  /**
   * Add an implementation for the required Customizer method.
   *
   * @param  listener   Ignored.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  /**
   * Remove an implementation for the required Customizer method.
   *
   * @param  listener   Ignored.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }


  /**
   * setObject implementation (required for a Customizer).
   *
   * @param  bean    Ignored.
   */
  public void setObject(Object bean) {

  }



  /**
   * itemStateChanged(); not used.
   */

  public void itemStateChanged(ItemEvent event) {
 
  }


  /**
   * Not used.
   */
  public void propertyChange(PropertyChangeEvent event) {
  }


  /**
   * Process an OK button press by updating the Phase and Task objects
   * with the new state; check that the Task has a unique name.
   *
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionOk(String command, Object eventSource) {

    // Trimmed before the uniqueness check so that surrounding blanks cannot make a duplicate name
    // look distinct.
    name_.setText(name_.getText().trim());

    if (icon_.isNameUnique(name_.getText()) ) {

      // clear the patterns list and update the current pattern
      // in editing with everything in the editing panels;
      // this handles any changes that the user made to the current
      // pattern in editing.

      phase_.clearPhaseEventPatterns();
      updatePattern(currentPatternIndex_);

      // add each pattern into the patterns table
      for(int i=0; i<patterns_.size(); i++) {

        // we create a new pattern identical to orig with SVTs
        PhaseEventPattern original = (PhaseEventPattern)
          patterns_.elementAt(i);
        PhaseEventPattern pattern;

        Vector svts = original.getSourceTypePairs();
        DEBUG.println("ok: svts: " + svts.toString());

        // a pattern with only one stp is dropped when its
        // source is the build processor
        if(svts.size() != 1) {
          pattern = new PhaseEventPattern();
          for(int j=0; j<svts.size(); j++) {
            SourceTypePair origstp = (SourceTypePair) svts.elementAt(j);
            SourceTypePair newstp = new SourceTypePair(origstp.getSource(),
                                                       origstp.getType());
            pattern.addSourceTypePair(newstp);
            DEBUG.println("ok: added stp:  " + newstp.toString());
          }
          pattern.setPhaseEventSender(
            original.isPhaseEventSender());
          pattern.setTypeToSend(
            original.getTypeToSend());
          phase_.addPhaseEventPattern(pattern);
        }
        else {
          SourceTypePair origstp = (SourceTypePair) svts.elementAt(0);
          if(origstp.getSource() instanceof BuildProcessor) {
            pattern = null;
          }
          else {
            pattern = new PhaseEventPattern();
            SourceTypePair newstp = new SourceTypePair(origstp.getSource(),
                                                       origstp.getType());
            pattern.addSourceTypePair(newstp);
            pattern.setPhaseEventSender(
              original.isPhaseEventSender());
            pattern.setTypeToSend(
              original.getTypeToSend());
            DEBUG.println("ok: added stp:  " + newstp.toString());
            phase_.addPhaseEventPattern(pattern);
          }
        }
      }  // end for patterns_
      
      // update the graph icon, its settings, and enable/disable
      icon_.setText(name_.getText());
      icon_.setStart(start_.isSelected());
      icon_.setEnd(end_.isSelected());
      icon_.setReportErrors(errors_.isSelected());
      setTaskDataName();

      // update the disable setting
      phase_.setDisable(disable_.isSelected());

      // and button check
      if(andButton_.isSelected())
        phase_.setPatternType(11);

      // or button check
      if(orButton_.isSelected())
        phase_.setPatternType(10);

      // custom button check
      if(customButton_.isSelected())
        phase_.setPatternType(12);

      DEBUG.println("ok: patterns after:  " + phase_.getPatternList().toString());

      icon_.setCustomizerLocked(false);
      destroy();

      context_.setActive(context_.getBuildProcessorFrame());

      // update the size of the TaskIcon graphically...
      icon_.context_.setConstraints(icon_);
      // The name may have changed length, so the icon's constraints are reset and the view
      // revalidated and repainted.
      icon_.invalidate();
      context_.validate();
      context_.paint(context_.getGraphics());

      // Marks the build as modified.
      Utils.changed = true;
    }
    else {

      // put up a warning message that name is not unique,
      // from a separate thread.
      final JDesktopPane desktop = Utils.getMainWindow().getDesktop();

      // The internal message dialog is modal. Showing it from its own thread lets actionOk return
      // at once. The customizer stays open, and nothing but the trimmed name has been changed.
      new Thread() {
        public void run() {
          JOptionPane.showInternalMessageDialog(
            desktop,
            "Task name is not unique",
            "Error",
            JOptionPane.ERROR_MESSAGE);

        }
      }.start();
    }
  }



  /**
   * Process the toggle of the 'Start Task?' check box.  If
   * start was turned on, we add a pattern with the starting
   * phase; otherwise we find that pattern and delete it.
   *
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionStart(String command, Object eventSource) {

    // start check
    if(start_.isSelected() == false) {
      // Only the first pattern whose first pair is the parent phase with type 1 is removed,
      // matching the pattern added when the box is checked. Each check adds one more such pattern.
      Phase bp = icon_.getParentPhase();
      // remove the starting pattern for this task.
      // start was turned off so we find the source for the
      // pattern and delete it.
      for(int i=0; i<patterns_.size(); i++) {
        PhaseEventPattern p = (PhaseEventPattern) patterns_.elementAt(i);
        Vector stps = p.getSourceTypePairs();

        // all start patterns have only one stp (source)
        if(stps.size() > 0) {
          SourceTypePair stp = (SourceTypePair) stps.elementAt(0);
          Phase source = (Phase) stp.getSource();
          int type = stp.getType();
          // we found the starting pattern
          if(source.equals(bp) &&
             type==1) {
            patterns_.removeElementAt(i);
            return;
          }
        }
      }  // end for patterns_
    }
    else {
      // we add a a new pattern with the starting phase
      PhaseEventPattern pattern = new PhaseEventPattern();
      Phase bp = icon_.getParentPhase();
      SourceTypePair newstp =
        new SourceTypePair(bp, 1);
      pattern.addSourceTypePair(newstp);
      pattern.setPhaseEventSender(false);
      pattern.setTypeToSend(4);
      patterns_.addElement(pattern);
    }
  }  // end actionStart()



  /**
   * Process an And button press by creating one pattern
   * containing all of its source icons.
   */

  protected void actionAnd() {
    // Discards every working pattern, as the warning on the Logic tab says. One pattern gets a
    // type 2 pair for each incoming connector. With no connectors the list is left empty.
    patterns_ = new Vector();
  PhaseEventPattern pattern = new PhaseEventPattern();
    // this is the And, get the input connections
    // and formulate the pattern.
    Vector inConnectors = icon_.getInConnectors();
    for(int j=0; j<inConnectors.size(); j++) {
      Connector connector = (Connector) inConnectors.elementAt(j);
      PhaseIcon sourceIcon = connector.getSource();
      Phase source = sourceIcon.getPhase();
      SourceTypePair newstp = new SourceTypePair(source,
                                                 2);
      pattern.addSourceTypePair(newstp);
    }
    pattern.setPhaseEventSender(false);
    pattern.setTypeToSend(4);
    if(inConnectors.size() > 0)
      patterns_.addElement(pattern);
    DEBUG.println("and: patterns after:  " + patterns_.toString());
    currentPatternIndex_ = 0;
    redrawPatternPanel(currentPatternIndex_);
    innerPanel_.setEnabledAt(innerPanel_.indexOfTab("Patterns"), false);
      repaint();
  }



  /**
   * Processs the Or button by creating a pattern for
   * each individual source end phase.
   */

  protected void actionOr() {
    // One pattern per incoming connector, each with a single type 2 pair for that source.
    patterns_ = new Vector();
    Vector inConnectors = icon_.getInConnectors();

    for(int j=0; j<inConnectors.size(); j++) {
      PhaseEventPattern pattern = new PhaseEventPattern();
      Connector connector = (Connector) inConnectors.elementAt(j);
      PhaseIcon sourceIcon = connector.getSource();
      Phase source = sourceIcon.getPhase();
      SourceTypePair newstp =
        new SourceTypePair(source, 2);
      pattern.addSourceTypePair(newstp);
      pattern.setPhaseEventSender(false);
      pattern.setTypeToSend(4);
      patterns_.addElement(pattern);
      DEBUG.println("or: added stp:  " + newstp.toString());
    }
    DEBUG.println("or: patterns after:  " + patterns_.toString());
    currentPatternIndex_ = 0;
    redrawPatternPanel(currentPatternIndex_);
    innerPanel_.setEnabledAt(innerPanel_.indexOfTab("Patterns"), false);
      repaint();
  }



  /**
   * Process the Custom button by redrawing the panel
   * with the currently selected pattern.
   *
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionCustom(String command, Object eventSource) {
    redrawPatternPanel(currentPatternIndex_);
  }



  /**
   * Process the New button press by creating a new
   * pattern and redrawing the pattern panel.
   *
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionNew(String command, Object eventSource) {

    PhaseEventPattern p =
      new PhaseEventPattern();
    p.setTypeToSend(4);
    p.setPhaseEventSender(false);
    patterns_.addElement(p);

    // The new pattern is appended first. The on-screen selections are then saved into the old
    // index before the index moves to the new last slot. Example: with 2 patterns and index 0
    // current, edits go to 0 and the new pattern becomes index 2.
    updatePattern(currentPatternIndex_);
    currentPatternIndex_ = patterns_.size()-1;
    redrawPatternPanel(currentPatternIndex_);
    // set the index to the patterns
    innerPanel_.setSelectedIndex(3);
  }



  /**
   * Process the Delete button press by removing the currently
   * selected pattern and redrawing the patterns panel.
   *
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionDelete(String command, Object eventSource) {
    // The index steps back so it stays in range. Example: with 3 patterns, deleting index 2 leaves
    // index 1. Deleting index 0 keeps 0, which now holds the former second pattern. Edits on the
    // deleted pattern are not saved.
    if(patterns_.size() > 0) {
      patterns_.removeElementAt(currentPatternIndex_);
      DEBUG.println("   patterns: " + patterns_.toString());

      // set the current index to the appropriate location
      if (currentPatternIndex_ > 0)
        currentPatternIndex_--;
      redrawPatternPanel(currentPatternIndex_);
      // set the index to the patterns
      innerPanel_.setSelectedIndex(3);
    }
  }



  /**
   * Process the the combo box click by redrawing the
   * pattern panel and updating the selected items in the
   * combo boxes.
   *
   * @param  command     The combo box command.
   * @param  eventSource     The event source.
   */

  protected void actionPattern(String command, Object eventSource) {

    DEBUG.println("command = " + command);

    JComboBox cb = (JComboBox) eventSource;
    String pattern = (String) cb.getSelectedItem();
    // Items in patternBox_ are the decimal indices written by createPatternPanel, so this parse
    // yields a pattern index.
    int n = Integer.parseInt(pattern);
    // update the current pattern with current
    // values placed on the screen
    updatePattern(currentPatternIndex_);
    redrawPatternPanel(n);
    // set the index to the patterns
    innerPanel_.setSelectedIndex(3);
  }



  /**
   * Cancels the edit.
   * @param  command     The button command.
   * @param  eventSource     The event source.
   */

  protected void actionCancel(String command, Object eventSource) {
    // Nothing has been written to the phase, icon or task, because all edits live in patterns_ and
    // the input fields.
    DEBUG.println("cancel: patterns after:  " + phase_.getPatternList().toString());

    icon_.setCustomizerLocked(false);
    destroy();

    // Focus is returned to the build processor frame only outside viewer mode.
    if (!(context_.isViewer()))
      context_.setActive(context_.getBuildProcessorFrame());
  }




  /**
   * Removes previous pattern panel.
   */

  protected void removePatternPanel() {

    if(patternPanel_ != null) {
      innerPanel_.remove(patternPanel_);
      patternPanel_.removeAll();
      patternPanel_ = null;
    }

  }  // end removePatternPanel()



  /**
   * Remove the previous pattern panel then create a new
   * one and place it back into the instance.
   *
   * @param n The index of the currently selected pattern.
   */

  protected void redrawPatternPanel(int n) {
    removePatternPanel();
    patternPanel_ = createPatternPanel(n);
    patternPanel_.setBorder(
      BorderFactory.createTitledBorder("Event Patterns"));
    // addTab appends the tab at the end and enabled. The Patterns tab therefore stays at index 3,
    // and a redraw re-enables it. actionAnd and actionOr disable it again after redrawing, and
    // Custom relies on the redraw to turn it back on.
    innerPanel_.addTab("Patterns", null, patternPanel_, "Customize Patterns");
    repaint();
  }



  /**
   * Create a new panel for patterns; provide the index
   * of the currently selected pattern.
   *
   * @param  n     The index of the pattern.
   */

  protected JPanel createPatternPanel(int n) {

    JPanel panel = new JPanel();
    // Side effect: the shown pattern becomes the current one. When patterns exist, n must be a
    // valid index into patterns_.
    currentPatternIndex_ = n;

    // PATTERN
    patternBox_ = null;
    patternBox_ = new JComboBox();
    patternBox_.setMaximumRowCount(4);
    patternBox_.setEditable(false);

    // list the pattern indices
    for(int i=0; i<patterns_.size(); i++) {
      patternBox_.addItem(Integer.toString(i));
    }

    Phase bp = icon_.getParentPhase();
    // this is the number of icon_ in Connectors
    Vector inConnectors = icon_.getInConnectors();
    int length = inConnectors.size();

    // Two header rows plus one row per connector. Example: 2 connectors give 5 rows, with sources
    // in rows 3 and 4.
    panel.setLayout(
      new RCLayout(length+3, 4));
    JButton newButton = new JButton("New");
    newButton.setEnabled(icon_.isEditable());
    JButton deleteButton = new JButton("Delete");
    deleteButton.setEnabled(icon_.isEditable());

    newButton.addActionListener(this);
    deleteButton.addActionListener(this);

    RCadd(panel, new JLabel("Pattern"),
          1, 1);
    RCadd(panel, patternBox_,
          1, 2, 1, 1);
    RCadd(panel, newButton,
          1, 3, 1, 1);
    RCadd(panel, deleteButton,
          1, 4, 1, 1);


    RCadd(panel, new JLabel("Source"),
          2, 1, 1, 2);
    RCadd(panel, new JLabel("Type"),
          2, 3, 1, 2);


    // fill the panel with the current pattern
    // or no contents if there currently is no patterns

    if(patterns_.size() == 0)
      return panel;

    patternBox_.setSelectedIndex(n);
    // The listener is attached only after the initial selection, so the programmatic
    // setSelectedIndex does not fire actionPerformed and recurse through actionPattern into
    // another redraw. With no patterns the box stays empty and gets no listener.
    patternBox_.addActionListener(this);

    // get the current pattern and place it in
    // the panel
    PhaseEventPattern pattern = (PhaseEventPattern)
      patterns_.elementAt(n);
    Vector sourceTypePairs = pattern.getSourceTypePairs();

    comboBoxes_ = new Vector(length);

    // one row per source phase, with a combo box of the event
    // types that source can send; rows stop at the parent phase.
    for(int i=0; i<length; i++) {

      // get the connectors and all necessary source information
      Connector connector = (Connector) inConnectors.elementAt(i);
      PhaseIcon sourceIcon = connector.getSource();
      Phase sourcePhase = sourceIcon.getPhase();
      Vector childTasks = sourcePhase.getChildTasksList();
      // Each source phase must have at least one child task; the first one supplies the type used
      // to build the combo box.
      Task sourceTask = (Task) childTasks.elementAt(0);
      String sourceTaskType = sourceTask.getType();

      BuildView bv = icon_.getContext();
      BuildFrame bf = (BuildFrame) bv.getContext();
      BuildPalette palette = bf.getBuildPalette();

      // this source is the starting source; stop here
      if(sourcePhase.equals(bp)) {
        i--;
        break;
      }

      // we proceed with normal behavior.  Create all the
      // combo boxes and set them to currently selected for
      // the pattern.
      String sourceName = sourceIcon.getName();
      JLabel label = new JLabel(sourceName);
      label.setForeground(Color.black);
      JComboBox cb = createComboBox(sourceTaskType, palette);
      cb.setMaximumRowCount(4);
      cb.setEditable(false);
      cb.setEnabled(icon_.isEditable());

      // set the combo box selected items to those in the
      // source type pairs
      for(int j=0; j<sourceTypePairs.size(); j++) {
        SourceTypePair stp = (SourceTypePair) sourceTypePairs.elementAt(j);
        Phase source = (Phase) stp.getSource();
        // get the type and set the selected item in the combo box
        if(sourcePhase.equals(source)) {
          int type = stp.getType();
          String typeName = findTypeName(type);
          cb.setSelectedItem(typeName);
        }
      }

      // finally, add the combo box to the places
      comboBoxes_.addElement(cb);

      // add the label and the combo box to the panel
      RCadd(panel, label,
            i+3, 1, 1, 2);
      RCadd(panel, cb,
            i+3, 3, 1, 2);
    }

    return panel;

  }  // end createPatternPanel()


  /**
   * Look up the name of the PhaseEvent constant with the given value.
   */
  protected String findTypeName(int type) {
    Field[] fields = null;
    int value;
    // Returned when no constant matches, which is also the first combo item, so an unknown type
    // shows as ignored.
    String typeName = "IGNORED";
    int mod = (Modifier.PUBLIC |
               Modifier.FINAL |
               Modifier.STATIC);
    try {
      Class c = Class.forName(
        "com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent");
      fields = c.getFields();
    }
    catch(ClassNotFoundException e) {
      DEBUG.printException(e);
    }

    for(int i=0; i<fields.length; i++) {
      Field f = fields[i];
      // Modifiers must be exactly public static final, so a constant with any extra modifier is
      // skipped. The first constant with a matching value wins.
      if (( f.getType() == int.class ) &&
         ( f.getModifiers() == mod )) {
        try {
          value = f.getInt(null);
          if(value == type) {
            typeName = f.getName();
            return typeName;
          }
        }
        catch(IllegalArgumentException e) {
          DEBUG.printException(e);
        }
        catch(IllegalAccessException e) {
          DEBUG.printException(e);
        }
      }
    }
    return typeName;
  }




  /**
   * Position of the PhaseEvent constant with the given value
   * among the PhaseEvent int constants.
   */
  protected int findTypeIndex(int type) {

    int index = 0;
    int value = -1;
    int mod = (Modifier.PUBLIC |
               Modifier.FINAL |
               Modifier.STATIC);
    Class c = null;
    Field[] fields = null;

    try {
      c = Class.forName(
        "com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent");
      fields = c.getFields();
    }
    catch(ClassNotFoundException e) {
      DEBUG.printException(e);
    }

    for(int i=0; i<fields.length; i++) {
      Field f = fields[i];
      if (( f.getType() == int.class ) &&
         ( f.getModifiers() == mod )) {
        try {
          // The field is static, so the phase_ argument is ignored by getInt.
          value = f.getInt(phase_);
        }
        catch(IllegalArgumentException e) {
          DEBUG.printException(e);
        }
        catch(IllegalAccessException e) {
          DEBUG.printException(e);
        }
        if(value == type) {
          return index;
        }
        index++;
      }
    }
// A missing type also yields 0, the same as the first constant.
return 0;
  }



  /**
   * Create a combo box for use in the patterns panel.  This
   * creates a combo box of the correct types for the source.
   *
   * @param  sourceTaskType     The source task type.
   */

  protected JComboBox createComboBox(String sourceTaskType, BuildPalette palette) {

    JComboBox cb = new JComboBox();
    int mod = (Modifier.PUBLIC |
               Modifier.FINAL |
               Modifier.STATIC);
    Class c = null;
    Field[] fields = null;
    String phaseEventType;

    // IGNORED is always first, so a new box starts with this source unused.
    cb.addItem( "IGNORED" );

    try {
      c = Class.forName(
        "com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent");
      fields = c.getFields();
    }
    catch(ClassNotFoundException e) {
      DEBUG.printException(e);
    }

    // COMPLETE and ERROR are always offered. RETURN_CODE is offered only for Activity sources or
    // for task types the palette does not list as standard. The order follows getFields, which
    // Java does not guarantee.
    for(int i=0; i<fields.length; i++) {
      Field f = fields[i];
      if (( f.getType() == int.class ) &&
         ( f.getModifiers() == mod )) {
        phaseEventType = f.getName();
        if(phaseEventType.equals("RETURN_CODE")) {
          if(sourceTaskType.equals("Activity") ||
             palette.isStandardTask(sourceTaskType + "Task") == false)
            cb.addItem( phaseEventType );
        }
        // ignore everything except COMPLETE and ERROR
        else if( !(phaseEventType.equals("COMPLETE")) &&
                 !(phaseEventType.equals("ERROR")) ) {
          continue;
        }
        else {
          cb.addItem( phaseEventType );
        }
      }
    }
    return cb;
  }


  /**
   * Rebuild the pattern at index from the current combo box selections.
   */
  protected void updatePattern(int index) {

    Class c = null;
    Field f = null;
    String type = null;
    int t = 0;
    PhaseEventPattern pattern = new PhaseEventPattern();
    pattern.setPhaseEventSender(false);
    pattern.setTypeToSend(-1);
    Vector stpVector = new Vector();

    // compare the items in the combo boxes.
    Vector inConnectors = icon_.getInConnectors();
    // Builds a fresh pattern from the screen, replacing the sender flag and type-to-send held by
    // the old one. Example: combos IGNORED and COMPLETE give one pair, the second connector's
    // phase with the COMPLETE value, and type to send 4. All IGNORED leaves no pairs and type -1.
    for(int i=0; i<comboBoxes_.size(); i++) {
      JComboBox cb = (JComboBox) comboBoxes_.elementAt(i);
      type = (String)cb.getSelectedItem();
      if(!type.equals("IGNORED")) {

        try {
          c = Class.forName(
            "com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent");
          // The combo text is the PhaseEvent constant's name, so the value is looked up by name.
          f = c.getField(type);
          t = f.getInt(phase_);
        }
        catch(ClassNotFoundException e) {
          DEBUG.printException(e);
        }
        catch(java.lang.NoSuchFieldException e2) {
          DEBUG.printException(e2);
        }
        catch(IllegalAccessException e3) {
          DEBUG.printException(e3);
        }

        pattern.setTypeToSend(4);
        Connector connector = (Connector) inConnectors.elementAt(i);
        PhaseIcon sourceIcon = connector.getSource();
        Phase p = sourceIcon.getPhase();
        SourceTypePair stp = new SourceTypePair(p, t);
        pattern.addSourceTypePair(stp);
      }
    }

      // Saving into an empty list throws for index 0. That is expected after And/Or produced no
      // patterns or after the last one was deleted, so it is reported only when patterns exist.
      try {
        patterns_.setElementAt(pattern, index);
      }
      catch(ArrayIndexOutOfBoundsException e) {
        // only report it when there were patterns to update
        if(patterns_.size() > 0)
          DEBUG.printException(e);
      }

  }



  /**
   * Convenience method; see other implementation.
   *
   */

  protected void RCadd(Container cont, Component comp,
                       int row, int col) {
    RCadd(cont, comp, row, col, 1, 1);
  }



  /**
   * Help method to add Component to Container; see other
   * implementation for details.
   */
  protected void RCadd(Container cont, Component comp,
                       int row, int col,
                       int rows, int cols) {
    // The container must use RCLayout. Positions are 1-based, and the last two arguments give the
    // row and column span.
    RCInfo rci = new RCInfo(row, col, rows, cols);
    ((RCLayout)cont.getLayout()).setRCInfo(comp, rci);
    cont.add(comp);
  }




  private void showHelp() {
    // The pattern panel is a plain JPanel rather than a HelpableObject, so it falls back to the
    // Patterns topic.
    if (innerPanel_.getSelectedComponent() instanceof
      HelpableObject) {
      MainWindow.showHelpContents(
        ((HelpableObject)innerPanel_.getSelectedComponent()).
          getHelpTopic());
    } else {
      MainWindow.showHelpContents("Patterns");
    }
  }  //end showHelp


  protected void setTaskDataName() {
    // The task's data name always follows the icon's text.
    task_.setDataName(name_.getText());
  }


  /** get the task
   * 
   * @return Task
   */

  public Task getTask() { return task_; }

}  // end TaskCustomizer
