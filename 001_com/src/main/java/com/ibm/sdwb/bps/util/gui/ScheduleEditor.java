/*
 * Shows an editor dialog for one ScheduleEntry, where the user picks a schedule mode, a
 * mode-specific "every" value, a time of day, a starting date and an optional ending date. The
 * constructors build the widgets in guiSetup, load the entry's values through setValues and then
 * show the dialog. Changing the mode rebuilds the "Every" row through updateGui, and each
 * date-field action re-runs checkDates to enable or disable OK. ok() checks the computed start
 * against the ending date and the current time, then writes the inputs back into the entry;
 * cancel() nulls the entry.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.buildController.BuildControllerHelpManager;
import com.ibm.sdwb.bps.util.ScheduleEntry;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.util.calendar.JCDateChooser;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCSpinNumberBox;
import com.klg.jclass.util.value.DateValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ScheduleEditor extends JDataDialog implements ActionListener,
                                                           ItemListener,
                                                           Helpable {
    private JComboBox mode;
    private JComboBox everyMode;
    private JComboBox monthlyByDate;
    private JComboBox monthlyByDay;
    /**
     * selectBox is recreated by updateGui each time modes 0 to 4 are shown, so a reference to an
     * older instance goes stale.
     */
    private JComboBox selectBox;
    private JComboBox customNumber;
    private JComboBox customUnit;

    /**
     * customNumber_ and customUnit exist only after createCustomizedPanel has run for mode 5;
     * getEvery reads them in that mode.
     */
    private JCSpinNumberBox customNumber_;
    private JCSpinField timeField;
    private CalendarField startingDateField_;
    private CalendarField endingDateField_;

    private String[] wklyIndex = {"Sunday", "Monday", "Tuesday", "Wedesday",
                                  "Thursday", "Friday", "Saturday"};

    private JPanel mainPanel;
    private Box customPanel;
    private JPanel selectPanel;
    private JDialog dialog;
    private JDialog secondDialog;

    private Vector monByDateIndex;
    private Vector monByDayIndex;
    private Date date;

    private ScheduleEntry entry_ = null;
    private transient JCDateChooser dateChooser;
    private transient JCDateChooser secondDateChooser;

    private Calendar startCal;
    private Calendar endCal;

    /**
     * Holds the mode index last applied by updateGui; ok() stores this value, not the combo box's,
     * into the entry.
     */
    private transient int scheduleMode_ = 0;
    /**
     * Caches the last value computed by getEvery and is returned unchanged when the mode index
     * falls outside 0 to 5.
     */
    private transient int every_;
    private transient Calendar scheduleTime_;
    private transient Calendar startingDate_;
    private transient Calendar endingDate_;
    private Frame owner_ = null;
    private HelpManager helpManager_;

    protected HelpModalDialog       helpModalDialog_;

    // the constants used in comparing dates
    private static final int BEFORE	= -1;
    private static final int EQUAL	= 0;
    private static final int AFTER	= 1;

    private JCAlignLayout mainLayout_ =
	new JCAlignLayout(2,
			  17,
			  12);

    private JLabel everyLabel_ = SwingGuiFactory.createJLabel("Every");
    /**
     * Delegates with a null entry, so a fresh ScheduleEntry is edited.
     */
    public ScheduleEditor(Frame owner) {
	this(owner, null);
    }

    public ScheduleEditor(Frame owner, ScheduleEntry entry) {
	super(7,
              owner, true);
	owner_ = owner;
	// A null entry is replaced by a new ScheduleEntry so guiSetup and setValues can read entry_
	// without null checks.
	entry_ = entry == null ? new ScheduleEntry() : entry;
	// guiSetup fills and packs the data panel before the dialog is positioned and shown;
	// positioning first would use an unpacked size.
	guiSetup();
        setStandardDefaultButton();
	setLocationRelativeTo(owner);
	setVisible(true);
    }
    /**
     * Same sequence as the two-argument constructor, but keeps helpManager_ so help() can route to
     * a BuildControllerHelpManager.
     */
    public ScheduleEditor(Frame owner, ScheduleEntry entry, HelpManager helpManager){
        super(7,
              owner, true);
	owner_ = owner;
	helpManager_ = helpManager;
	entry_ = entry == null ? new ScheduleEntry() : entry;
	guiSetup();
        setStandardDefaultButton();
	setLocationRelativeTo(owner);
	setVisible(true);
    }

    public void guiSetup() {
	setTitle("Schedule Editor");
        getDataPanel().setLayout(new BorderLayout(0,0));
	mainPanel = new JPanel();
	mainPanel.setLayout(mainLayout_);
	
	// mode panel

	mode = SwingGuiFactory.createJComboBox(ScheduleEntry.MODES);
	// Selecting the entry's mode before the listener is added keeps this call from reaching
	// updateGui while selectPanel is still null.
	mode.setSelectedIndex(entry_.getScheduleMode());
	mode.addItemListener(this);
	JLabel scheduleModeLabel =
	    SwingGuiFactory.createJLabel("Schedule Mode");
	mainPanel.add(scheduleModeLabel);
	mainPanel.add(mode);
        mode.requestFocus();
	SwingGuiFactory.associateLabelWithComponent(scheduleModeLabel, mode,
						    'm');
	mainLayout_.setResizeWidth(mode, true);
	mainLayout_.setResizeHeight(mode, true);
	// select(by) panel
	mainPanel.add(everyLabel_);
	selectPanel = SwingGuiFactory.createJPanel();
        selectPanel.setLayout(new BorderLayout(0,0));
	mainPanel.add(selectPanel);
        SwingGuiFactory.associateLabelWithComponent(everyLabel_,
                                                    selectPanel);
	mainLayout_.setResizeWidth(everyLabel_, true);
	mainLayout_.setResizeHeight(everyLabel_, true);



	// Schedule Time Panel -------------------
        timeField = getScheduleTimeField();
	
	JLabel scheduleTimeLabel =
	    SwingGuiFactory.createJLabel("Schedule Time");
	mainPanel.add(scheduleTimeLabel);
	mainPanel.add(timeField);
	SwingGuiFactory.associateLabelWithComponent(scheduleTimeLabel,
						    timeField,
						    't');
	mainLayout_.setResizeWidth(timeField, true);
	mainLayout_.setResizeHeight(timeField, true);

	// Starting date calendar Field panel
	startingDateField_ = new CalendarField(getToday());
	timeField.setNextFocusableComponent(startingDateField_.getButton());
	startingDateField_.setMinimumDate(getToday());
	startingDateField_.addActionListener(this);
	JLabel startingDateLabel =
	    SwingGuiFactory.createJLabel("Starting Date");
	mainPanel.add(startingDateLabel);
	mainPanel.add(startingDateField_);
	SwingGuiFactory.associateLabelWithComponent(startingDateLabel,
						    startingDateField_.getButton()
						    );
	mainLayout_.setResizeWidth(startingDateField_, true);
	mainLayout_.setResizeHeight(startingDateField_, true);
        // Ending date calendar Field panel
	endingDateField_ = new CalendarField();
	// With no calendar set the ending field shows "Forever"; a null ending calendar means no end
	// to compareCalendars and checkDates.
	endingDateField_.setDefaultValue("Forever");
	endingDateField_.setButtonLabel("Forever");
	endingDateField_.setMinimumDate(getToday());
	endingDateField_.addActionListener(this);
	JLabel endingDateLabel =
	    SwingGuiFactory.createJLabel("Ending Date");
	mainPanel.add(endingDateLabel);
	mainPanel.add(endingDateField_);
	SwingGuiFactory.associateLabelWithComponent(endingDateLabel,
						    endingDateField_.getButton()
						    );
	startingDateField_.getButton().setNextFocusableComponent(endingDateField_.getButton());
	mainLayout_.setResizeWidth(endingDateField_, true);
	mainLayout_.setResizeHeight(endingDateField_, true);

	// setValues needs every field created above, since updateGui links focus to timeField and
	// setValues writes into the time and date fields.
	setValues();		// set values come from entry_
	JPanel containerPanel = new JPanel();
	containerPanel.setLayout(new BorderLayout());
	containerPanel.setBorder(BorderFactory.createEmptyBorder(6,0,0,17));
	containerPanel.add(mainPanel, BorderLayout.CENTER);
	getDataPanel().add(containerPanel,
			   BorderLayout.CENTER);

	setResizable(false);
	pack();
    }

    /**
     * Creates the time spin field only once; later calls return the existing field. The
     * invalid-info object is read from the field, changed and set back.
     */
    private JCSpinField getScheduleTimeField(){
        if (timeField != null){
            return timeField;
        }
        JCTimeValidator validator =
	    new JCTimeValidator();
        validator.setMaskInput(true);
        timeField = new JCSpinField(new DateValueModel(), validator);
        JCInvalidInfo invalid = timeField.getInvalidInfo();
        invalid.setInvalidPolicy(2);
        timeField.setInvalidInfo(invalid);
        return timeField;
    }
	private void setValues() {
	    if (entry_ == null)
		return;
	    // Setting the same index fires no item event, so updateGui is called directly to build the
	    // "Every" row for the entry's mode.
	    mode.setSelectedIndex(entry_.getScheduleMode());
	    updateGui(entry_.getScheduleMode());
	    // Only a non-null schedule time is copied, through a fresh Calendar, into the time field;
	    // otherwise the field keeps its initial value.
	    if (entry_.getScheduleTime() != null) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(entry_.getScheduleTime().getTime());
		timeField.setValue(calendar);
	    }

	    // The date fields are filled on the event dispatch thread after the current task finishes,
	    // not during setup. A null ending date clears the ending field, leaving it at "Forever".
	    SwingUtilities.invokeLater(new Runnable(){
		    public void run(){
			if (entry_.getStartingDate() != null)
			    startingDateField_.setCalendar(entry_.getStartingDate());
			if (entry_.getEndingDate() == null)
			    endingDateField_.setCalendar(null);
			else
			    endingDateField_.setCalendar(entry_.getEndingDate());
		    }
		});
	}
    /**
     * Returns the current day at midnight: HOUR is the 12-hour field, so HOUR 0 with AM_PM 0 gives
     * 00:00. A call at 3:45 PM yields 0:00 of the same day.
     */
    private Calendar getToday() {
	Calendar c = Calendar.getInstance();
	c.set(Calendar.HOUR, 0);
	c.set(Calendar.MINUTE, 0);
	c.set(Calendar.SECOND, 0);
	c.set(Calendar.MILLISECOND, 0);
	c.set(Calendar.AM_PM, 0);
	return c;
    }
    /**
     * Compares the days of cal1 and cal2, ignoring the time of day.
     * A null calendar stands for "forever".
     * Returns BEFORE if cal1 is before cal2, EQUAL if both fall on
     * the same day, and AFTER if cal1 is after cal2.
     */
    private int compareCalendars(Calendar cal1, Calendar cal2) {
	// Because cal2 is tested first, two null calendars compare as BEFORE.
	if (cal2 == null) // you can always find that date before "forever"
	    return BEFORE;
	if (cal1 == null) // "forever" is after any date
	    return AFTER;
	// Days of year are compared only within one year; across years the year checks decide, so day
	// 365 of one year is BEFORE day 1 of the next.
	if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR))
	    return BEFORE;
	if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR))
	    return AFTER;
	// years are the same, doing days
	if (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
	    return EQUAL;
	if (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR))
	    return BEFORE;
	return AFTER;
    }
    /**
     * Returns true only when a starting date is set and not before today, and the ending date is
     * empty or falls on or after both today and the start. A start of tomorrow with an end of
     * today fails the last test.
     */
    private boolean checkDates() {
	Calendar today = getToday();

	Calendar start = startingDateField_.getCalendar();
	Calendar end = endingDateField_.getCalendar();

	if (start == null)
	    return false;
	if (compareCalendars(start, today)==BEFORE)
	    return false;
	// starting date is today or after today

	if (end == null)
	    return true;
	if (compareCalendars(end, today)==BEFORE)
	    return false;
	// ending date is today or after today
	
	if (compareCalendars(end, start)==BEFORE)
	    return false;
	// ending is equal to or after starting

	return true;
    }
    
    /**
     * Only the two date fields are registered here; each change re-runs checkDates to enable or
     * disable OK. The owner shows a wait cursor during the check, reset in finally even if the
     * check throws; a null owner, as from main, skips both.
     */
    public void actionPerformed(ActionEvent act) {
	try {
	    if (owner_ != null)
		owner_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    if (act.getSource() == startingDateField_) {
		okButton_.setEnabled(checkDates());
	    } else if (act.getSource() == endingDateField_) {
		okButton_.setEnabled(checkDates());
	    }
	} finally {
	    if (owner_ != null)
		owner_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * Returns the edited entry after OK, which is the same object passed in when one was given, or
     * null after cancel.
     */
    public ScheduleEntry getScheduleEntry() {
	return entry_;
    }
    /**
     * Only the mode combo box registers this listener; each change rebuilds the "Every" row for
     * the new index.
     */
    public void itemStateChanged(ItemEvent evt) {
	if (evt.getSource()==mode) {
	    updateGui(mode.getSelectedIndex());
	}
    }
    /**
     * Empties selectPanel and builds a fresh selector: modes 0 and 1 show one disabled item, 2 to
     * 4 a list from ScheduleEntry, 5 the custom count-and-unit panel, and unknown indexes leave it
     * empty. Focus from the mode box goes to the selector when enabled, otherwise straight to the
     * time field.
     */
    private void updateGui(int modeIndex) {
	selectPanel.removeAll();
	switch(modeIndex) {
	case 0:
		selectBox = SwingGuiFactory.createJComboBox();
		selectBox.setPreferredSize(mode.getPreferredSize());
		selectBox.addItem("Day");
		selectPanel.add(selectBox, BorderLayout.NORTH);
		selectBox.setEnabled(false);
                mode.setNextFocusableComponent(timeField);
                selectBox.setNextFocusableComponent(timeField);
		break;
	case 1:
		selectBox = SwingGuiFactory.createJComboBox();
		selectBox.setPreferredSize(mode.getPreferredSize());
		selectBox.addItem("Weekday");
		selectPanel.add(selectBox, BorderLayout.NORTH);
		selectBox.setEnabled(false);
                mode.setNextFocusableComponent(timeField);
                selectBox.setNextFocusableComponent(timeField);
		break;
	case 2:
		selectBox = SwingGuiFactory.
		    createJComboBox(ScheduleEntry.DAY_OF_WEEK);
		// An every value from another mode, such as an encoded custom interval of 20003, exceeds
		// the item count and leaves the default selection.
		if (entry_.getEvery() < selectBox.getItemCount())
		    selectBox.setSelectedIndex(entry_.getEvery());
		selectBox.setPreferredSize(mode.getPreferredSize());
		selectBox.setEnabled(true);
		selectPanel.add(selectBox, BorderLayout.NORTH);
                mode.setNextFocusableComponent(selectBox);
                selectBox.setNextFocusableComponent(timeField);
		break;
	case 3:
		selectBox = SwingGuiFactory.
		    createJComboBox(ScheduleEntry.DAY_OF_MONTH);
		if (entry_.getEvery() < selectBox.getItemCount())
		    selectBox.setSelectedIndex(entry_.getEvery());
		selectBox.setPreferredSize(mode.getPreferredSize());
		selectBox.setEnabled(true);
		selectPanel.add(selectBox, BorderLayout.NORTH);
                mode.setNextFocusableComponent(selectBox);
                selectBox.setNextFocusableComponent(timeField);
		break;
	case 4:
		selectBox = SwingGuiFactory.
		    createJComboBox(ScheduleEntry.DAY_OF_WEEK_IN_MONTH);
		if (entry_.getEvery() < selectBox.getItemCount())
		    selectBox.setSelectedIndex(entry_.getEvery());
		selectBox.setPreferredSize(mode.getPreferredSize());
		selectBox.setEnabled(true);
		selectPanel.add(selectBox, BorderLayout.NORTH);
                mode.setNextFocusableComponent(selectBox);
                selectBox.setNextFocusableComponent(timeField);
		break;
	case 5:
		// createCustomizedPanel creates customUnit, so it must run before the focus links below
		// use it.
		customPanel = createCustomizedPanel();
		customPanel.setEnabled(true);
		selectPanel.add(customPanel, BorderLayout.NORTH);
                mode.setNextFocusableComponent(customUnit);
                customUnit.setNextFocusableComponent(timeField);
		break;
	default:

	}
	// Children were swapped on a panel that is already laid out, so it must be revalidated and
	// repainted to show the new selector.
	selectPanel.revalidate();
	selectPanel.repaint();
	scheduleMode_ = modeIndex;
    }
    /**
     * Modes 0 to 4 return the selector's index, which is 0 for the single-item modes 0 and 1. In
     * mode 5 a count of 3 with unit index 2 gives 20003, which createCustomizedPanel splits back
     * with % and /.
     */
    public int getEvery() {
	int selectedIndex = mode.getSelectedIndex();
	switch(selectedIndex) {
	case 0:
	case 1:
	case 2:
	case 3:
	case 4:
	    // A null selectBox leaves every_ at its previous value.
	    if (selectBox != null)
		every_ = selectBox.getSelectedIndex();
	    break;
	case 5:
	    // custom interval: count plus unit index times 10000
	    every_ = customNumber_.getValue().intValue()+
		customUnit.getSelectedIndex()*10000;
	    break;
	default:
	    break;
	}
	return every_;
    }

    /**
     * Builds the count spinner and unit list for mode 5. A stored every of 0 starts at a count of
     * 1; otherwise 20003 decodes to count 20003 % 10000 = 3 and unit index 20003 / 10000 = 2.
     */
    private Box createCustomizedPanel() {
        
	Box cusPanel = Box.createHorizontalBox();
	customUnit = SwingGuiFactory.createJComboBox(ScheduleEntry.CUSTOM_UNIT);
	customNumber_ = new JCSpinNumberBox();
	customNumber_.setEditable(false);
	customNumber_.setBackground(Color.white);

	// The 1 to 9999 range keeps the count below the 10000 multiplier used for the unit, so the two
	// parts never overlap.
	customNumber_.setValueRange(new Integer(1),
		new Integer(9999));
	if (entry_.getEvery() == 0)
	    customNumber_.setValue(new Integer(1));
	else {
	    customNumber_.setValue(new Integer(entry_.getEvery()%10000));
	    customUnit.setSelectedIndex(entry_.getEvery()/10000);
	}
	cusPanel.add(customNumber_);
	cusPanel.add(Box.createHorizontalStrut(6));
	cusPanel.add(customUnit);
	cusPanel.add(Box.createHorizontalGlue());
	return cusPanel;
    }

    /**
     * Stays open and returns early when the computed schedule time falls on a day after the ending
     * date, or when the user declines the advance prompt; otherwise it writes entry_, marks it
     * changed and disposes.
     */
    protected void ok() {
	Calendar tempScheduleTime = null;
	if (timeField.getValue() instanceof Calendar)
	    tempScheduleTime = (Calendar)timeField.getValue();
	else if (timeField.getValue() instanceof Date) {
	    tempScheduleTime = Calendar.getInstance();
	    tempScheduleTime.setTime((Date)timeField.getValue());
	}


        // put the time with the date
        Calendar beforeTime = (Calendar)tempScheduleTime.clone();
        Calendar startingDate = startingDateField_.getCalendar();
        beforeTime.set(startingDate.get(Calendar.YEAR),
                    startingDate.get(Calendar.MONTH),
                    startingDate.get(Calendar.DATE));
	Calendar now = Calendar.getInstance();

	// A scratch entry is set from the same inputs so its resulting schedule time and starting date
	// can be checked before entry_ is changed.
	ScheduleEntry tempEntry = new ScheduleEntry();
	tempEntry.set(tempScheduleTime,
		   startingDateField_.getCalendar(),
		   endingDateField_.getCalendar(),
		   scheduleMode_,
		   getEvery());

	scheduleTime_ = tempEntry.getScheduleTime();

	// compare the times at one-second resolution
	long stSeconds = scheduleTime_.getTime().getTime()/1000L;
	long beforeSeconds = beforeTime.getTime().getTime()/1000L;

	Calendar endingDate = endingDateField_.getCalendar();
	long nowSeconds = now.getTime().getTime()/1000L;

	// A null ending date makes compareCalendars return BEFORE, so an open-ended schedule never
	// fails here. The check is by day, so a schedule time on the ending day itself passes.
	if (compareCalendars(scheduleTime_, endingDate) == AFTER) {
	    String msg = "The start time and date you have entered:\n" +
		"    " + beforeTime.getTime() + "\n" +
		"is before the current time/date of\n" +
		"    " + now.getTime() + ".\n" +
	        "Advancing the start date to the next approprate day:\n" +
		"    " + scheduleTime_.getTime() + ".\n" +
		"would cause the start date to be after the end date.\n\n" +
		"The operation cannot proceed.\n";
	    JOptionPane.showMessageDialog(this, msg,
			"Schedule Operation Cannot Proceed",
			JOptionPane.WARNING_MESSAGE);
	    return;
	}
	else if (stSeconds != beforeSeconds && beforeSeconds < nowSeconds) {
	    String msg = "The start time and date you have entered:\n" +
		"    " + beforeTime.getTime() + "\n" +
		"is before the current time/date of\n" +
		"    " + now.getTime() + ".\n" +
		"This schedule entry's first " +
		"run will take place at:\n    " +
		scheduleTime_.getTime();
	    int answer = JOptionPane.showConfirmDialog(this, msg,
			"Schedule Being Advanced",
		        JOptionPane.OK_CANCEL_OPTION);
	    // Any answer other than OK_OPTION, which is 0, including closing the prompt, aborts and
	    // keeps the dialog open.
	    if (answer != 0)
		return;		// !OK answer
	    // keep the advanced time as the starting date
	    tempEntry.setStartingDate(scheduleTime_);
	}
	// entry_ is set from the same inputs, then its starting date is replaced by the scratch
	// entry's, which holds the advanced time when the user confirmed it.
	entry_.set(tempScheduleTime,
		   startingDateField_.getCalendar(),
		   endingDateField_.getCalendar(),
		   scheduleMode_,
		   getEvery());
	entry_.setStartingDate(tempEntry.getStartingDate());
	entry_.setChanged(true);
	dispose();
    }

    /**
     * Nulling entry_ makes getScheduleEntry return null, which lets callers tell a cancel from OK.
     */
    protected void cancel() {
        entry_ = null;
        dispose();
    }
    protected void help() {
        // A BuildControllerHelpManager shows its own modal help; any other or null manager gets a
        // new help dialog opened at the "Scheduling" item.
        if(helpManager_ instanceof BuildControllerHelpManager){
	    ((BuildControllerHelpManager)helpManager_).showHelpModal(this, "BPS Build Controller Help", "Scheduling");
	}else{
            helpModalDialog_ = new HelpModalDialog(this, "BPS Build Controller Help", this);
	    helpModalDialog_.setVisible(true);
	    helpModalDialog_.selectContentItem("Scheduling");
	    helpModalDialog_.toFront();
        }
    }

    public void closeHelp(){
    }
    public boolean isManagingFocus(){
        return true;
    }

    /**
     * Test entry point with no owner, so setLocationRelativeTo centers the dialog and
     * actionPerformed skips cursor changes. The constructor already shows the dialog; the calls
     * below pack and show it again.
     */
    public static void main(String[] args){
    	ScheduleEditor aScheduler = new ScheduleEditor(null);
        aScheduler.pack();
	aScheduler.setVisible(true);
    }
	
}
