/*
 * Holds one recurring schedule rule (a time of day, a starting date, an optional ending date, a
 * repeat mode and a mode-specific step) and works out when it should next fire. Construction goes
 * through set(), which checks the date window and then moves the time to the first matching day
 * via validateSchedule. enable() registers an Alarm with the Timer singleton. When the Timer calls
 * tick(), the entry removes that alarm, advances its time with adjust(), re-registers if still
 * inside the window, and runs the Schedulable's work unless a previous run is still executing. The
 * string formatters produce exactly what the String-based set() parses back.
 */
package com.ibm.sdwb.bps.util;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
* Schedule entry.
*/
public class ScheduleEntry implements Serializable, Timed, Cloneable
{
	/**
	 * Repeat mode codes kept in mode_; BACK_TO_BACK is 6 while CUSTOM is 5, so MODES only covers
	 * codes 0 to 5 and toStringVector names BACK_TO_BACK separately.
	 */
	public static final transient int DAILY             = 0;
	public static final transient int WEEKDAY           = 1;
	public static final transient int WEEKLY            = 2;
	public static final transient int MONTHLY_BY_DATE   = 3;
	public static final transient int MONTHLY_BY_DAY    = 4;
	public static final transient int BACK_TO_BACK		= 6;
    public static final transient int CUSTOM            = 5;
    /**
     * Display names indexed by mode_.
     */
    public static final transient String[] MODES = new String[]{"Daily", "Weekday", "Weekly", "Monthly by Date", "Monthly by Day", "Custom"};

	public static final transient int A_WEEK = 7;	// A Week
	/**
	 * FIRST to FOURTH and LAST are Calendar DAY_OF_WEEK_IN_MONTH values; -1 makes Calendar pick
	 * the final occurrence of the weekday in the month.
	 */
	public static final transient int FIRST = 1;	// 1st
	public static final transient int SECOND = 2;	// 2nd
	public static final transient int THIRD = 3;	// 3rd
	public static final transient int FOURTH = 4;	// 4th
	public static final transient int LAST = -1;	// Last

	/**
	 * Indexed by every_ in WEEKLY mode; every_ 0 is Sunday, one less than Calendar.SUNDAY, which
	 * is why the scheduling code compares against every_ + 1.
	 */
	public static final transient String [] DAY_OF_WEEK = {"Sunday",
	                                                       "Monday",
	                                                       "Tuesday",
	                                                       "Wednesday",
	                                                       "Thursday",
	                                                       "Friday",
	                                                       "Saturday"
	                                                       };

	/**
	 * Indexed by every_ in MONTHLY_BY_DATE mode; every_ 0 means day 1, so the scheduling code
	 * walks to DAY_OF_MONTH every_ + 1.
	 */
	public static final transient String [] DAY_OF_MONTH = {" 1st day",
	                                                        " 2nd day",
	                                                        " 3rd day",
	                                                        " 4th day",
	                                                        " 5th day",
	                                                        " 6th day",
	                                                        " 7th day",
	                                                        " 8th day",
	                                                        " 9th day",
	                                                        "10th day",
	                                                        "11th day",
	                                                        "12th day",
	                                                        "13th day",
	                                                        "14th day",
	                                                        "15th day",
	                                                        "16th day",
	                                                        "17th day",
	                                                        "18th day",
	                                                        "19th day",
	                                                        "20th day",
	                                                        "21st day",
	                                                        "22nd day",
	                                                        "23rd day",
	                                                        "24th day",
	                                                        "25th day",
	                                                        "26th day",
	                                                        "27th day",
	                                                        "28th day",
	                                                        "29th day",
	                                                        "30th day",
	                                                        "31st day"
	                                                        };

	/**
	 * Indexed by every_ in MONTHLY_BY_DAY mode, where every_ is week index * 7 + weekday index;
	 * for example 9 is "2nd Tue." and 28 to 34 are the "Last" entries.
	 */
	public static final transient String [] DAY_OF_WEEK_IN_MONTH = {"1st Sun.",
	                                                                 "1st Mon.",
	                                                                 "1st Tue.",
	                                                                 "1st Wed.",
	                                                                 "1st Thu.",
	                                                                 "1st Fri.",
	                                                                 "1st Sat.",
	                                                                 "2nd Sun.",
	                                                                 "2nd Mon.",
	                                                                 "2nd Tue.",
	                                                                 "2nd Wed.",
	                                                                 "2nd Thu.",
	                                                                 "2nd Fri.",
	                                                                 "2nd Sat.",
	                                                                 "3rd Sun.",
	                                                                 "3rd Mon.",
	                                                                 "3rd Tue.",
	                                                                 "3rd Wed.",
	                                                                 "3rd Thu.",
	                                                                 "3rd Fri.",
	                                                                 "3rd Sat.",
	                                                                 "4th Sun.",
	                                                                 "4th Mon.",
	                                                                 "4th Tue.",
	                                                                 "4th Wed.",
	                                                                 "4th Thu.",
	                                                                 "4th Fri.",
	                                                                 "4th Sat.",
	                                                                 "Last Sun.",
	                                                                 "Last Mon.",
	                                                                 "Last Tue.",
	                                                                 "Last Wed.",
	                                                                 "Last Thu.",
	                                                                 "Last Fri.",
	                                                                 "Last Sat."
	                                                                 };

    /**
     * In CUSTOM mode every_ packs unit and count: every_ / CUSTOM_UNIT_SKIP picks the unit (0
     * days, 1 weeks, 2 months) and every_ % CUSTOM_UNIT_SKIP is the count, so 10003 means every 3
     * weeks.
     */
    public static final transient String [] CUSTOM_UNIT = {"days", "weeks", "months"};
    public static final transient int CUSTOM_UNIT_SKIP = 10000;

	public static final transient SimpleDateFormat usTimeFormatter = new SimpleDateFormat("hh:mm:ss aa zzz", Locale.US);
	public static final transient SimpleDateFormat usDateFormatter = new SimpleDateFormat("MMM dd, yyyy EEE.", Locale.US);
	/**
	 * Pattern is the date pattern followed directly by the time pattern, so it parses a
	 * usDateFormatter string concatenated with a usTimeFormatter string.
	 */
	public static final transient SimpleDateFormat usTimeParser = new SimpleDateFormat("MMM dd, yyyy EEE.hh:mm:ss aa zzz", Locale.US);

	/**
	 * Next firing instant; adjust() and validateSchedule change this Calendar object in place
	 * rather than replacing it.
	 */
	private Calendar scheduleTime_;
	private Calendar startingDate_;
	private Calendar endingDate_;
	private int mode_ = DAILY;
	/**
	 * Meaning depends on mode_: weekday, day of month, packed week and weekday, or packed custom
	 * unit and count.
	 */
	private int every_;
	/**
	 * True means a missed run is ignorable; false means it is delayable, as the two accessors
	 * report.
	 */
	private boolean ignorable_;
	private Schedule parent_;

	/**
	 * Transient, so a deserialized entry has neither alarm nor Schedulable until enable() is
	 * called again.
	 */
	private transient Alarm alarm_;
	private transient Schedulable schedulable_;
	/**
	 * Also drives equals/hashCode and tells ScheduleEntryPH.write whether to insert or update.
	 */
	private int dbKey_ = -1;    // -1 for new; actual key for existing
	/**
	 * Read by ScheduleEntryPH.write, which skips the entry when false; set() never changes it, so
	 * callers must flag edits.
	 */
	private boolean changed_ = false;

	/**
	 * Leaves every Calendar null, so set() must run before any method that formats or compares
	 * them.
	 */
	public ScheduleEntry()
	{

	}

	/**
	 * Constructs ignorable schedule
	 */
	public ScheduleEntry(Calendar time, Calendar start, Calendar end,
						 int mode, int step)
	{
		// Delegates with ignorable true.
		this(time, start, end, mode, step, true);
	}

	public ScheduleEntry(Calendar time, Calendar start, Calendar end, int mode, int step, boolean ignorable)
	{
		set(time, start, end, mode, step, ignorable);
	}

	/**
	 * Used by ScheduleEntryPH.retrieve to rebuild an entry from its stored strings and key.
	 */
	public ScheduleEntry(int dbKey, String time, String start, String end, int mode, int every)
	{
		set(time, start, end, mode, every, true);
        // The alarm is only created here, not added to the Timer; enable() replaces it with a new,
        // registered one.
        alarm_ = new Alarm(this, scheduleTime_.getTime());
        dbKey_ = dbKey;
	}

	/**
	 * Constructs ignorable schedule
	 */
	public void set(Calendar schedule, Calendar start, Calendar end, int mode, int step)
	{
		set(schedule, start, end, mode, step, true);
	}

	public void set(Calendar schedule, Calendar start, Calendar end,
			   int mode, int step, boolean ignorable) {

		// start must be non-null; a null end means open-ended, and equal start and end pass.
		if ((end != null) && (start.after(end))) {
			throw new IllegalArgumentException("Starting date ("+start+") must "+
											   "be before Ending date ("+end+")");
		}

		// Fields are assigned before validateSchedule because it reads startingDate_, mode_ and
		// every_.
		startingDate_ = start;
		endingDate_ = end;
		mode_ = mode;
		every_ = step;
		ignorable_ = ignorable;

		// validateSchedule edits and returns the passed Calendar itself, so the caller's object
		// becomes scheduleTime_.
		scheduleTime_ = validateSchedule(schedule);
	}

	public void set(String time, String start, String end, int mode, int every, boolean ignorable)
	{
		// Parses the starting date plus the time as one string so the time comes with a full date,
		// matching usTimeParser's combined pattern.
		Calendar t = Calendar.getInstance();

		// Parsing with a ParsePosition returns null on text that does not match, and setTime then
		// throws instead of using a wrong time.
		t.setTime(usTimeParser.parse(start + time, new ParsePosition(0)));

		Calendar s = Calendar.getInstance();

		s.setTime(usDateFormatter.parse(start, new ParsePosition(0)));


		Calendar e = Calendar.getInstance();
		// A null or blank ending date string becomes a null Calendar, the same open-ended case
		// getEndingDateString writes as "".
		if ((end == null) || end.trim().equals("")) {
			e = null;
		} else {
			e.setTime(usDateFormatter.parse(end, new ParsePosition(0)));
		}

		set(t, s, e, mode, every, ignorable);
	}

	public void setParent(Schedule parent)
	{
		parent_ = parent;
	}

	public int getScheduleMode()
	{
		return mode_;
	}

	public int getEvery()
	{
		return every_;
	}

	public Calendar getScheduleTime()
	{
		return scheduleTime_;
	}

	public Calendar getStartingDate()
	{
		return startingDate_;
	}

    public void setStartingDate(Calendar d) {
        startingDate_ = d;
    }

	public Calendar getEndingDate()
	{
		return endingDate_;
	}

	public int getDatabaseKey()
	{
		return dbKey_;
	}

	public void setDatabaseKey(int key)
	{
		dbKey_ = key;
	}

	/**
	 * This string and the date strings are what ScheduleEntryPH stores and set(String...) parses
	 * back.
	 */
	public String getScheduleTimeString()
	{
		return usTimeFormatter.format(scheduleTime_.getTime());
	}

	public String getStartingDateString()
	{
		return usDateFormatter.format(startingDate_.getTime());
	}

	public String getEndingDateString()
	{
		// Empty string for an open-ended entry, which set(String...) reads back as null.
		if (endingDate_ == null) {
			return "";
		}

		return usDateFormatter.format(endingDate_.getTime());
	}

	public boolean isIgnoralbe()
	{
		// Always the opposite of isDelayable.
		return ignorable_; //if false, it's delayable
	}

	public boolean isDelayable()
	{
		return !ignorable_; //if false, it's ignorable
	}

	public boolean isChanged() {

		return changed_;
	}

	public void setChanged(boolean state) {

		changed_ = state;
	}

	//Adjust the execution date to a suitable date in the future
	public void adjust()
	{

		// Works on scheduleTime_ itself, and advances at most one period per call, so a time
		// several periods behind is still in the past afterwards.
		Calendar schedule = scheduleTime_;
		Calendar now = Calendar.getInstance();

		// Only a time that is not in the future is moved; a future time is left alone.
		if (!schedule.after(now)) {
			switch (mode_) {
				case DAILY:
					schedule.add(Calendar.DAY_OF_MONTH, 1);
					break;

				case WEEKDAY:
					//Weekday means M-F
					if (schedule.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
						schedule.add(Calendar.DAY_OF_MONTH, 3);  // Move to Monday
					else
						schedule.add(Calendar.DAY_OF_MONTH, 1);
					break;

				case WEEKLY:
					schedule.add(Calendar.DAY_OF_MONTH, A_WEEK);
					break;

				case MONTHLY_BY_DATE:
					// Steps one day first so the current matching day is left, then walks to day
					// every_ + 1; every_ 14 lands on the 15th of the next month.
					schedule.add(Calendar.DAY_OF_MONTH, 1);
					while (schedule.get(Calendar.DAY_OF_MONTH) != (every_ + 1)) {
						schedule.add(Calendar.DAY_OF_MONTH, 1);
					}
					break;

				// every_ is week * 7 + weekday; the week passed is FIRST to FOURTH or LAST.
				case MONTHLY_BY_DAY:
					// addMonthByDay moves a month ahead and sets the week in month, then the
					// weekday is set; every_ 9 gives the second Tuesday of the next month.
					schedule = addMonthByDay(schedule, weekInMonth());
					schedule.set(Calendar.DAY_OF_WEEK, (every_ % 7) + 1);
					break;

				case CUSTOM:
					// Unit 2 adds whole months, otherwise days, multiplied by 7 for unit 1: 20002
					// adds 2 months, 10003 adds 21 days, 5 adds 5 days.
					if (every_ / CUSTOM_UNIT_SKIP == 2)
						schedule.add(Calendar.MONTH, every_ % CUSTOM_UNIT_SKIP);
					else
						schedule.add(Calendar.DAY_OF_MONTH, (every_ % CUSTOM_UNIT_SKIP) * ((every_ / CUSTOM_UNIT_SKIP == 1) ? A_WEEK : 1));
					break;

				default:
					break;
			}
		}
	}

	public void enable(Schedulable scheduler)
	{
		if (scheduler == null) {
			// Rejected because tick() calls methods on schedulable_ without checking it.
			throw new IllegalArgumentException("Schedulable object cannot be null");
		}

		schedulable_ = scheduler;

		// A fresh Alarm for the current scheduleTime_ replaces alarm_ and is handed to the Timer.
		alarm_ = new Alarm(this, scheduleTime_.getTime());
		Timer timer = Timer.getInstance();
		timer.addAlarm(alarm_);
	}

	public void disable()
	{
		// Builds a new Alarm from this entry and the current scheduleTime_, the same inputs
		// enable() used, so it must run before the time is advanced; tick() calls it first.
		Timer.getInstance().removeAlarm(new Alarm(this, scheduleTime_.getTime()));
	}

	public Schedulable getSchedulable()
	{
		return schedulable_;
	}

	/**
	 * Order matters: the old alarm is removed, the time is advanced, and the next alarm is added
	 * before the work runs. When the previous work is still executing, the time is advanced and the
	 * next alarm is added, but the work does not run. Passing scheduleTime_ to onSchedule makes the
	 * not-after test always true, so only the start/end window is checked there.
	 */
	public void tick(Timer timer)
	{
		//Remove current alarm
		disable();

		//Be sure we are on schedule
		if (onSchedule(new Date())) {
			// Moves scheduleTime_ one period forward before re-arming, so the next alarm is for
			// the following run.
			adjust();

			if (onSchedule(scheduleTime_.getTime())) {
				// If the advanced time falls on or after the day after the ending date, no alarm
				// is added and the entry stops firing.
				enable(schedulable_);
			}

			//Check if previous work is done . . . .
			if (schedulable_.isExecuting()) {
				schedulable_.logMessage("A previous scheduled work is executing. the current schedule ("+
										new Date().toString()+"will be ignored");
			} else {
				// Runs with scheduleTime_ already pointing at the next run.
				schedulable_.doScheduledWork();
			}
		}
	}

	private Calendar validateSchedule(Calendar schedule)
	{
		// Time of day is captured before the date fields are overwritten and restored at the end,
		// so only the date part moves.
		int hour = schedule.get(Calendar.HOUR);
		int hourofday = schedule.get(Calendar.HOUR_OF_DAY);
		int minute = schedule.get(Calendar.MINUTE);
		int second = schedule.get(Calendar.SECOND);

		Calendar now = Calendar.getInstance();

		// Starts from the starting date's calendar day.
		schedule.set(Calendar.YEAR, startingDate_.get(Calendar.YEAR));
		schedule.set(Calendar.MONTH, startingDate_.get(Calendar.MONTH));
		schedule.set(Calendar.DAY_OF_MONTH, startingDate_.get(Calendar.DAY_OF_MONTH));

		//Starting date is still in the future . . . . then use the entered starting date to start
		if (now.after(startingDate_)) {
			//Set to today
			schedule.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		}

		//Today has past the scheduled hour . . . . move to tomorrow(min - requirement)
		if (now.after(schedule)) {
			// For example with now at 10:00 and a schedule time of 09:30 today, the first run
			// becomes 09:30 tomorrow.
			schedule.add(Calendar.DAY_OF_MONTH, 1);
		}

		//The second pass correction . . .Make sure day of week matches requirement
		switch (mode_) {
			case WEEKLY:
				// every_ + 1 is the Calendar weekday constant, so every_ 3 walks forward at most
				// six days to a Wednesday.
				while (schedule.get(Calendar.DAY_OF_WEEK) != (every_ + 1)) {
					schedule.add(Calendar.DAY_OF_MONTH, 1);
				}
				break;

			case WEEKDAY:
				// A weekend date moves to the next Monday: two days from Saturday, one from
				// Sunday.
				if (schedule.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
					schedule.add(Calendar.DAY_OF_MONTH, 2);
				else if (schedule.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
					schedule.add(Calendar.DAY_OF_MONTH, 1);
				break;

			case MONTHLY_BY_DATE:
				// Walks forward day by day to day every_ + 1; with every_ 30 it skips months that
				// have no 31st.
				while (schedule.get(Calendar.DAY_OF_MONTH) != (every_ + 1)) {
					schedule.add(Calendar.DAY_OF_MONTH, 1);
				}
				break;
			case MONTHLY_BY_DAY:
				// Set Day Of Week In Month if that monthly by day

				int dow = (every_ % 7) + 1;			// Day Of Week
				// For example every_ 9 gives dow 3 (Calendar.TUESDAY) and wom 2; every_ 28 or more
				// gives wom -1.
				int wom = weekInMonth();		// Week Of Month( 1..4, -1)

				// Sets week in month first and then weekday, giving that weekday within the
				// current month.
				schedule.set(Calendar.DAY_OF_WEEK_IN_MONTH, wom);
				schedule.set(Calendar.DAY_OF_WEEK, dow);
				// If that date is already past, or before the starting date, the same week and
				// weekday in the next month are used.
				if (now.after(schedule) || startingDate_.after(schedule)) {
					schedule = addMonthByDay(schedule, wom);
					schedule.set(Calendar.DAY_OF_WEEK, dow);
				}
				break;
			default:
				break;
		}

		//Restore the hour/minute/second
		schedule.set(Calendar.MILLISECOND, 0);
		schedule.set(Calendar.HOUR, hour);
		// HOUR_OF_DAY is set after HOUR, so as the most recently set field it fixes the hour
		// including AM/PM.
		schedule.set(Calendar.HOUR_OF_DAY, hourofday);
		schedule.set(Calendar.MINUTE, minute);
		schedule.set(Calendar.SECOND, second);

		return schedule;
	}

	public boolean onSchedule(Date currentTime)
	{
		// Builds an exclusive upper bound at midnight starting the day after the ending date, so
		// runs at any time on the ending day still count.
		Calendar myEndingDate = null;
		if (endingDate_ != null) {
			myEndingDate = (Calendar)endingDate_.clone();
			myEndingDate.add(Calendar.DAY_OF_MONTH, 1);
			myEndingDate.set(Calendar.MILLISECOND, 0);
			myEndingDate.set(Calendar.SECOND, 0);
			myEndingDate.set(Calendar.MINUTE, 0);
			// HOUR 0 with AM_PM 0 is midnight; an ending date at 3 PM on some day becomes
			// 00:00:00.000 of the next day.
			myEndingDate.set(Calendar.HOUR, 0);
			myEndingDate.set(Calendar.AM_PM, 0);
		}
		// scheduleTime_ must be strictly after startingDate_, and before the bound above when an
		// ending date exists.
		if (  (scheduleTime_.after(startingDate_))  &&
			  (!scheduleTime_.after(currentTime))   &&
			  ((endingDate_ == null) || scheduleTime_.before(myEndingDate)) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Week in month of a MONTHLY_BY_DAY entry, whose every_ is week * 7 + weekday: FIRST to FOURTH,
	 * or LAST for every_ 28 and up.
	 */
	private int weekInMonth() {
		return (every_/7>3) ? LAST : every_/7 + 1;
	}

	private Calendar addMonthByDay(Calendar cal, int week) {

		// Any value other than FIRST to FOURTH or LAST is rejected before the Calendar is touched.
		if ((week != FIRST)  &&
			(week != SECOND) &&
			(week != THIRD)  &&
			(week != FOURTH) &&
			(week != LAST)) {
			throw new IllegalArgumentException("Week in month can not be "+week);
		}

		// Mutates and returns the same Calendar; only week in month is set, so callers set
		// DAY_OF_WEEK afterwards.
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, week);

		return cal;
	}

	public static Vector getColumnNames()
	{
		// Headers for the first five elements of toStringVector, in the same order.
		Vector columnNames = new Vector();
		columnNames.addElement("Schedule Mode");
		columnNames.addElement("Every");
		columnNames.addElement("Schedule Time");
		columnNames.addElement("Starting Date");
		columnNames.addElement("Ending Date");
        return columnNames;
	}

	public Vector toStringVector() {
		Vector stringVector = new Vector();

		// BACK_TO_BACK (6) lies outside MODES, so it is named here instead of indexed.
		stringVector.addElement(mode_ == BACK_TO_BACK ? "Back to Back" : MODES[mode_]);
		stringVector.addElement(convertEveryToString());
		stringVector.addElement(usTimeFormatter.format(scheduleTime_.getTime()));
		stringVector.addElement(usDateFormatter.format(startingDate_.getTime()));
		if (endingDate_ == null) {
			stringVector.addElement("");
		} else {
			stringVector.addElement(usDateFormatter.format(endingDate_.getTime()));
		}
		// Sixth element is the entry itself, beyond the five columns, so a table row can carry its
		// object.
		stringVector.addElement(this);
		return stringVector;
	}

	private String convertEveryToString() {
		String every = "";

		switch(mode_) {
			case DAILY:
			case WEEKDAY:
			case BACK_TO_BACK:
				every = "";
				break;

			case WEEKLY:
				every = DAY_OF_WEEK[every_];
				break;

			case MONTHLY_BY_DATE:
				every = DAY_OF_MONTH[every_];
				break;

			case MONTHLY_BY_DAY:
				every = DAY_OF_WEEK_IN_MONTH[every_];
				break;

            case CUSTOM:
                // For example every_ 10003 yields "3 weeks".
                every = (every_ % CUSTOM_UNIT_SKIP) + " " + CUSTOM_UNIT[every_/CUSTOM_UNIT_SKIP];
                break;

            default:
                every = "";
                break;
		}

		return every;
	}

    //Two entries are the same if they have the same Database key
    public boolean equals(Object o) {
        // Comparing classes means an instance of a subclass never equals a plain ScheduleEntry.
        if (!getClass().equals(o.getClass()))
        {
            return false;
        }
        ScheduleEntry other = (ScheduleEntry)o;
        // Unsaved entries all have key -1, so they are equal to one another and hash alike.
        return (dbKey_ == other.dbKey_);
    }

    public int hashCode() {
        return dbKey_;
    }

    public String toString() {
        return "ScheduleEntry [ " +
            "ScheduleTime = " + getScheduleTimeString() + ", " +
            "startingDate = " + getStartingDateString() + ", " +
            (endingDate_ != null ? "endingDate = " + getEndingDateString() + ", " : ", ") +
            "repeatMode = " + mode_ + ", " +
            "repeatStep = " + every_ +
            " ]";
    }
    
    /**
     * Joins mode, step and time from toStringVector, for example "Weekly, Monday at " followed by
     * the formatted time.
     */
    public String getConciseDescription() {
        StringBuffer conciseDescription = new StringBuffer();
        Vector toStringVector = toStringVector();
        conciseDescription.append(toStringVector.elementAt(0));
        conciseDescription.append(", ");
        conciseDescription.append(toStringVector.elementAt(1));
        conciseDescription.append(" at ");
        conciseDescription.append(toStringVector.elementAt(2));
        return conciseDescription.toString();
    }
    //Shallow copy, except for Schedule date objects

    public Object clone() {
        ScheduleEntry newObject = null;
        try {
            // super.clone() copies every field, so parent_, alarm_ and schedulable_ are shared
            // with the original.
            newObject = (ScheduleEntry)super.clone();
            if (scheduleTime_ != null) {
                // The Calendars are copied so adjust() or validateSchedule on the copy does not
                // move the original's times.
                newObject.scheduleTime_ = (Calendar)scheduleTime_.clone();
            }
            if (startingDate_ != null) {
                newObject.startingDate_ = (Calendar)startingDate_.clone();
            }
            if (endingDate_ != null) {
                newObject.endingDate_ = (Calendar)endingDate_.clone();
            }
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
        return newObject;
    }
}
