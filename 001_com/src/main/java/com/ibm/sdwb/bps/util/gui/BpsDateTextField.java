package com.ibm.sdwb.bps.util.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jclass.field.JCDateTextField;

/**
 * This class is an extension from JCDateTextField to set and get the value
 * with the proper format. The default format is "MM-dd-yyyy", which is set by
 * method setFormat(), and the width is sized to fit that format.<br>
 * The Date value should be set through the following two methods only:
 * <UL>
 * <li>setTextValue(String dateString)</li>
 * <li>setTextValue(String dateString, String format)</li>
 * </UL>
 * Another wrapped value-changing method is inherited from class
 * JCDateTextField:
 * <UL>
 * <li>setValue(java.util.Date date)</li>
 * </UL>
 * You can also get the string value by method getDateString(String format).
 * Refer to java.text.SimpleDateFormat for format definitions.
 */
public class BpsDateTextField extends JCDateTextField implements FocusListener {

	/**
	 * Database date format, usable as the format argument of getDateString, getDate and
	 * setTextValue.
	 */
	public static String DB_DATE_FORMAT = "yyyy-MM-dd";
	public static String RETAIN_DATE_FORMAT = "yy/MM/dd";

	public BpsDateTextField() {
		super();

		setMaskInput(true);

		// The format also serves as the placeholder text and sets the column count, so
		// "MM-dd-yyyy" gives a 10-column field.
		setFormat("MM-dd-yyyy");
		setPlaceHolderChars(getFormat());
		setCursorPosition(0);
		setColumns(getFormat().length());

		addFocusListener(this);
	}

	/**
	 * @return Returns the date value contained by this date text field, and the
	 *         time will be ignored. And if this text field is blank, return
	 *         null.
	 */

	public Date getDateValue() {
		// Returns null when the state is 2 or there is no value. getState() may commit a pending
		// edit first, so it is called before getValue().
		if (getState() == 2 || getValue() == null) {
			return null;
		}
		// Keeps only year, month and day in the default time zone. For example, 2001-04-12 15:30
		// becomes 2001-04-12 00:00:00.000.
		Calendar cal = getValue();
		GregorianCalendar c = new GregorianCalendar(cal.get(Calendar.YEAR), cal
				.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	/**
	 * @return Returns a String containing the date value, with one given format
	 *         like
	 *         "yyyy-MM-dd", if this text field is blank, return null.
	 * @see java.text.SimpleDateFormat
	 */

	public String getDateString(String format) {
		if (getValue() == null) {
			return null;
		}
		return getDateString(getValue().getTime(), format);
	}

	public static String getDateString(Date d, String format) {
		// A null format falls back to the field's default "MM-dd-yyyy".
		if (format == null) {
			format = "MM-dd-yyyy";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

	public static Date getDate(String s, String format) {
		if (s == null) {
			return (Date) null;
		}
		if (format == null) {
			format = "MM-dd-yyyy";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		ParsePosition ppos = new ParsePosition(0);

		// This parse overload returns null instead of throwing when no date can be read, and text
		// after the parsed date is ignored. The formatter is lenient by default, so "13-01-2001"
		// in MM-dd-yyyy gives January 1, 2002.
		return sdf.parse(s, ppos);
	}

	/**
	 * @param dateString:
	 *            the string value in "MM-dd-yyyy"(yes,length is 10) format.
	 */
	public void setTextValue(String dateString) {
		setTextValue(dateString, null);
	}

	/**
	 * @param dateString
	 *            the string value
	 * */

	public void setTextValue(String dateString, String format) {
		if (format == null) {
			format = "MM-dd-yyyy";
		}

		if (dateString == null) {
			setValue((java.util.Date) null);
		}
		else {
			if (!(dateString.trim().length() == 10)
					&& format.trim().length() == 10) {
				System.out.println("dateString: " + dateString
						+ "is not compatible with format: " + format);
				return;
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format,
					new java.text.DateFormatSymbols());

			ParsePosition pos = new ParsePosition(0);
			sdf.getCalendar().clear(Calendar.HOUR);
			sdf.getCalendar().set(Calendar.HOUR, 0);
			sdf.getCalendar().clear(Calendar.MINUTE);
			sdf.getCalendar().clear(Calendar.SECOND);
			sdf.getCalendar().clear(Calendar.MILLISECOND);
			// A string that does not match the format parses to null, which clears the field just
			// as a null dateString does.
			java.util.Date d = sdf.parse(dateString, pos);
			setValue(d);
		}
	}

	/**
	 * @param dt
	 *            the date value for compaing.
	 * @return true, if the Date value(YYYY-MM-DD) contained by BpsDate class is
	 *         different from the parameter's value, or the Date value is null
	 *         but the parameter's value is not null.
	 */

	public boolean different(java.util.Date dt) {
		java.util.Date value = getDateValue();
		if (value == null) {
			return dt != null;
		}
		// getDateValue() is already at midnight, so dt is reduced to its date as well and only the
		// day is compared.
		return dt == null || !value.equals(getCoreInstanceOfGregorianCalendar(dt).getTime());
	}

	public static boolean isEqual(java.util.Date dt1, java.util.Date dt2) {
		return !different(dt1, dt2);
	}

	public static boolean different(java.util.Date dt1, java.util.Date dt2) {
		// Two nulls count as equal and exactly one null counts as different. Otherwise only year,
		// month and day are compared.
		if (dt1 == null) {
			return !(dt2 == null);
		}
		if (dt2 == null) {
			return !(dt1 == null);
		}
		return !getCoreInstanceOfGregorianCalendar(dt1).equals(
				getCoreInstanceOfGregorianCalendar(dt2));
	}

	public static java.util.Date getCoreDate(java.util.Date d) {
		return getCoreInstanceOfGregorianCalendar(d).getTime();
	}

	public int getState() {
		// When the inherited state is 1, the field's pending edit is committed and the state is
		// read again, so the result can differ from the first read.
		if (super.getState() == 1) {
			super.getField().commitEdit();
		}
		return super.getState();
	}

	public static GregorianCalendar getCoreInstanceOfGregorianCalendar(
			java.util.Date d) {
		// Uses the default time zone, so the same instant can fall on different days on machines
		// in different zones.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return new GregorianCalendar(c.get(Calendar.YEAR), c
				.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

	}

	public void setEditable(boolean b) {
		super.setEditable(b);
		// The background follows editability: white when editable, the system control colour when
		// not.
		if (b) {
			setBackground(java.awt.Color.white);
		}
		else {
			setBackground(java.awt.SystemColor.control);
		}
	}

	/** Methods from FocusListener */
	public void focusGained(FocusEvent fe) {
		// A field that is not editable sends itself a FOCUS_LOST as soon as it gains focus.
		if (!isEditable()) {
			this.dispatchEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
		}
	}

	public void focusLost(FocusEvent fe) {
	}

	// End FocusListener methods

	public static void main(String[] args) {
		// Manual demo. The buttons print the first field's value and comparisons, clear it, and
		// toggle editability of two other fields.
		final java.awt.Frame af = new java.awt.Frame();
		af.setLayout(new java.awt.FlowLayout());
		java.awt.Label bpsLabel = new java.awt.Label(" Date:");
		af.add(bpsLabel);

		final BpsDateTextField bpsDate = new BpsDateTextField();
		bpsDate.setAllowNull(true);
		af.add(bpsDate);

		af.setVisible(true);

		java.awt.Button aButton = new java.awt.Button("...");
		af.add(aButton);
		java.awt.Button bButton = new java.awt.Button("...");
		af.add(bButton);
		java.awt.Label label = new java.awt.Label("Date 2:");
		af.add(label);

		final BpsDateTextField df = new BpsDateTextField();
		df.setTextValue("2001-04-12", "yyyy-MM-dd");
		af.add(df);
		java.awt.event.ActionListener al = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				System.out.println("bpsDate.getState()=" + bpsDate.getState());

				String dateString = bpsDate.getDateString("yyyy-MM-dd");
				System.out.println("Date string =" + dateString);
				System.out.println("Data value="
						+ BpsDateTextField.getDate(dateString,
								BpsDateTextField.DB_DATE_FORMAT));
				java.util.Date dt = bpsDate.getDateValue();
				if (dt == null) {
					System.out.println("value is null");
				}
				else {
					if (BpsDateTextField.different(dt, df.getDateValue())) {
						System.out.println("diffent");
					}
					else {
						System.out.println("equal");
					}
					if (BpsDateTextField.different(dt, new java.util.Date())) {
						System.out.println("current diffent");
					}
					else {
						System.out.println("current equal");
					}
				}
			}
		};

		aButton.addActionListener(al);

		java.awt.event.ActionListener al2 = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				System.out.println("I'm going to set the value as null.");
				bpsDate.setTextValue(null);
			}
		};

		bButton.addActionListener(al2);
		final BpsDateTextField editTestField = new BpsDateTextField();

		final BpsTextField bt = new BpsTextField();

		java.awt.Button editButton = new java.awt.Button("Edit");
		editButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				editTestField.setEditable(true);
				bt.setEditable(true);
			}
		});

		java.awt.Button unEditButton = new java.awt.Button("UnEdit");
		unEditButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				editTestField.setEditable(false);
				bt.setEditable(false);
			}
		});

		af.add(editTestField);
		af.add(editButton);
		af.add(unEditButton);
		af.add(bt);

	}

}
