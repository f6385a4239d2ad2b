/*
 * Shows a date in a read-only text field beside an icon button that opens a modal calendar dialog
 * for picking a new one. The date is held in calendar_ and shown through a shared formatter;
 * defValue_ is shown when no date is set. The OK button accepts a date only inside the minimum and
 * maximum days. OK and the optional reset button each pass an event, re-sourced to this field, to
 * every registered listener, while calendarOpen keeps the button from opening a second dialog.
 */
package com.ibm.sdwb.bps.util.gui;

import com.klg.jclass.util.calendar.JCDateChooser;
import com.klg.jclass.util.calendar.YearSpin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CalendarField extends JComponent implements ActionListener, Serializable{

	private static final transient ImageIcon icon = 
		new ImageIcon(CalendarField.class.getResource("images/calendar.gif"));
	/**
	 * Abbreviated month, two-digit day, four-digit year and abbreviated weekday followed by a
	 * period, always in US English whatever the default locale.
	 */
	private static final transient SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy EEE.",Locale.US);
	private JTextField field_ = SwingGuiFactory.createJTextField();
	private JButton button_ = new JButton(icon);
	/**
	 * Held as private clones, so later changes to the caller's objects do not move the limits;
	 * null means no limit on that side.
	 */
	private Calendar minDate_=null, maxDate_=null;
	private Calendar calendar_=null;
	private boolean clearDate_=false;
	/**
	 * Only read when setCalendar(null) runs, so a new default shows after the next clear, not at
	 * once.
	 */
	private String defValue_ = "";
	private String buttonLab_ = "Reset";
	private Vector listeners_ = new Vector();
	private boolean calendarOpen=false;


	public CalendarField(){
		this(null);
		// Set after the delegated constructors finish, so only this no-argument form offers the
		// reset button unless setClearDate is called.
		clearDate_=true;
	}
	
	public CalendarField(Calendar date) {
		this(date,null,null);
	}
	/**
	 * The limits are stored before the date is shown, but setCalendar does not check the date
	 * against them; only the dialog's OK button does.
	 */
	public CalendarField(Calendar date, Calendar minDate, Calendar maxDate) {		
		setMinimumDate(minDate);
		setMaximumDate(maxDate);
		field_.setEditable(false);
		field_.setBackground(Color.white);		
		setCalendar( date );
		button_.setPreferredSize(new Dimension(18,18));
		button_.addActionListener(this);
		setLayout(new BorderLayout());
		add("Center",field_);
		add("East",button_);
	}
	
	JButton getButton(){
		return button_;
	}
	
	/**
	 * Stores the given object itself, not a copy; the caret goes back to 0 so the start of the
	 * text stays in view.
	 */
	public void setCalendar(Calendar date){
		if (date==null) {
			calendar_ = null;
			field_.setText(defValue_);
			field_.setCaretPosition(0);
			return;
		}else {
			calendar_ = date;
			field_.setText(dateFormatter.format(calendar_.getTime()));
			field_.setCaretPosition(0);
		}
	}
	
	public void setMinimumDate(Calendar min){
		if (min != null ){
			minDate_ = (Calendar)(min.clone());
		}else {
			minDate_ = null;
		}
	}
	
	public void setMaximumDate(Calendar max){
		if (max != null ) {
			maxDate_ = (Calendar)(max.clone());
		}else {
			maxDate_ = null;
		}
	}
	
	public void setDefaultValue(String val){
		defValue_=val;
	}
	
	public void setButtonLabel(String label){
		buttonLab_ = label;
	}
	
	public void setClearDate(boolean state){
		clearDate_=state;
	}
	
	/**
	 * Returns the stored object itself, so changing it changes this field's value without updating
	 * the shown text.
	 */
	public Calendar getCalendar() {
		if ( calendar_ != null) {
			return calendar_;
		}
		return null;
	}
	
	/**
	 * Null listeners are ignored; a listener added twice is called twice, and each removal drops
	 * one entry.
	 */
	public void addActionListener( ActionListener listener){
		if (listener != null){
			listeners_.addElement(listener);
		}
	}
	
	public void removeActionListener(ActionListener listener){
		if (listener != null){
			listeners_.removeElement(listener);
		}
	}
	
	
	private void notifyListeners (ActionEvent e){
		for (int i =0; i < listeners_.size(); i++){
			((ActionListener)listeners_.elementAt(i)).actionPerformed(e);
		}
	}

	public Dimension getPreferredSize(){
		return (new Dimension(130,18));
	}

	
	public void actionPerformed(ActionEvent e){
		if (e.getSource() == button_){
			if (!calendarOpen){
				openCalendar();
			}
		}
		
	}
	

	/**
	 * Moves a limit to the start of its day, so any time on the minimum day passes; for a minimum
	 * at 15:30 the bound becomes 00:00:00.000 and a choice at 09:00 that day is accepted.
	 */
	private Calendar minDay(Calendar cal){
		Calendar c= (Calendar)(cal.clone());
		//Set hours, minutes, seconds, milleseconds equal to 0
		c.set(Calendar.HOUR_OF_DAY,0);
		c.set(Calendar.MINUTE,0);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND,0);
		return c;
	}
	
	/**
	 * Moves a limit to the last millisecond of its day, so the whole maximum day is accepted.
	 */
	private Calendar maxDay(Calendar cal){
		Calendar c= (Calendar)(cal.clone());
		//Calendar.HOUR_OF_DAY gets hours(0-23), Calendar.HOUR gets hours (0-11)
		c.set(Calendar.HOUR_OF_DAY,23);
		c.set(Calendar.MINUTE,59);
		c.set(Calendar.SECOND,59);
		c.set(Calendar.MILLISECOND,999);
		return c;
	}
	
	
	private void openCalendar(){
		calendarOpen=true;
		final JDialog dateDialog = new JDialog(GuiFactoryBase.getParentFrameOf(this), true );
		final JCDateChooser dateChooser= new JCDateChooser();
		
		// The chooser gets a new default-locale Calendar holding the same instant rather than
		// calendar_ itself; with no date it starts at the current time.
		if (calendar_ != null){
			Calendar chooserCalendar=Calendar.getInstance(Locale.getDefault());
			chooserCalendar.setTime(calendar_.getTime());
			dateChooser.setValue(chooserCalendar);			
		}else {
			dateChooser.setValue(Calendar.getInstance(Locale.getDefault()));
		}
		
		dateChooser.setChooserType(3);
		// The cast requires the chooser's year component to be a YearSpin; making it editable lets
		// the year be typed.
		YearSpin yearSpin= (YearSpin)dateChooser.getYearComponent();
		yearSpin.setEditable(true);
		JPanel southPanel = SwingGuiFactory.createJPanel();
		
		JPanel southButtonPanel = new JPanel();
		
		if (clearDate_ ){
			final JButton clearDate= SwingGuiFactory.createJButton(buttonLab_);
				clearDate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { setCalendar(null); 
					calendarOpen=false;
					// The new event has this field as its source, with the button event's id,
					// command and modifiers, so listeners can call getCalendar on it.
					notifyListeners(new ActionEvent(CalendarField.this, e.getID(), e.getActionCommand(), e.getModifiers()));
					dateDialog.dispose(); }
				});
			southPanel.add(clearDate,"North");
		}
		
		JButton okButton= SwingGuiFactory.createJButton(GuiFactoryBase.OK_BUTTON);
		okButton.addActionListener(new ActionListener(){
			// If the chooser gives null, the range test is skipped and setCalendar(null) shows the
			// default value.
			public void actionPerformed(ActionEvent e){Calendar chosen=dateChooser.getValue();
				// A date outside the minimum/maximum range is not accepted; the dialog stays open.
				if (chosen != null && ((minDate_ != null && chosen.before(minDay(minDate_)))
						|| (maxDate_ != null && chosen.after(maxDay(maxDate_))))) {
					return;
				}
				setCalendar(chosen);
				notifyListeners(new ActionEvent(CalendarField.this,e.getID(),e.getActionCommand(),e.getModifiers()));
				calendarOpen=false;
				dateDialog.dispose();}
			});
		southButtonPanel.add(okButton);
		
		JButton cancelButton= SwingGuiFactory.createJButton(GuiFactoryBase.CANCEL_BUTTON);
		// Cancel leaves the date unchanged and notifies no one.
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				calendarOpen=false;
				dateDialog.dispose();}
			});
		
		southButtonPanel.add(cancelButton);
		
		southPanel.add(southButtonPanel);
		
		dateDialog.getContentPane().add("South",southPanel);
		dateDialog.setTitle("Calendar");
		dateDialog.getContentPane().add("Center",dateChooser);
		dateDialog.pack();
		dateDialog.setLocationRelativeTo(GuiFactoryBase.getParentWindowOf(this));
		dateDialog.validate();
		dateDialog.show();
		// the dialog is modal, so it has been closed here, also when closed from its title bar
		calendarOpen=false;
		
	}
	

}
