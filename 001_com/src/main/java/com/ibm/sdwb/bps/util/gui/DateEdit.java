/*
 * Masked field for dates typed as eight digits behind the mask "##/##/####", ordered
 * month-day-year or day-month-year by dateFormat_. setDate writes a Date as eight digits, getDate
 * reads the first eight characters back into a Date, and isValidDate classifies the raw text as
 * valid, invalid or incomplete using a non-lenient Calendar.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateEdit extends MaskEdit {
    public static final String MMDDYYYY = "mm/dd/yyyy";
    public static final String DDMMYYYY = "dd/mm/yyyy";


    public static final int VALID = 0;
    public static final int INVALID = 1;
    public static final int INCOMPLETE = 2;

    private boolean error_status_ = false;
    protected String dateFormat_ = MMDDYYYY;      // default format

    /**
     * Only the two format constants are accepted; any other string throws InvalidDateMaskException
     * before the format is stored.
     */
    public DateEdit (String format) {
        super("##/##/####");
        if (!(format.equals(DDMMYYYY) || format.equals(MMDDYYYY))) {
            throw new InvalidDateMaskException(format 
                                               + " : Invalid date format ");
        }
        dateFormat_ = format;
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    // setDate will set all the components with the date
    // based on the format
    public void setDate(Date date) {
        // A null date clears the field instead of being formatted.
        if (date == null) {
            setEmpty();
            return;
        }
        String format;
        if ( dateFormat_.equals(MMDDYYYY) ) {
            // SimpleDateFormat needs capital MM for month, so each format constant maps to its own
            // pattern; a date on day 7 of month 3 gives text starting "0307" under MMDDYYYY and
            // "0703" under DDMMYYYY.
            format = "MMddyyyy";
        } else if ( dateFormat_.equals(DDMMYYYY) ) {
            format = "ddMMyyyy";
        } else {
            throw new InvalidDateMaskException(dateFormat_ 
                                               + " : Invalid date format ");
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = formatter.format(date);
        setText(dateString);
    }

    // This method returns the date based on the format
    public Date getDate() { 
        // Characters 0 to 3 hold month and day in the order set by dateFormat_ and characters 4 to
        // 7 the year; a zero in any part returns null.
        String text = getText();
        String da = "01";
        String mo = "01";
        if (dateFormat_.equals(MMDDYYYY)) {
            mo = text.substring(0,2);
            da = text.substring(2,4);
        } else if (dateFormat_.equals(DDMMYYYY)) {
            da = text.substring(0,2);
            mo = text.substring(2,4);
        }
        String ye = text.substring(4,8);

        if (Integer.parseInt(mo) == 0 || Integer.parseInt(da) == 0 || Integer.parseInt(ye) ==0) {
            return null;
        } else {
            // parse the date
            int month = Integer.parseInt(mo, 10);
            int day = Integer.parseInt(da, 10);
            int year = Integer.parseInt(ye, 10);
            Calendar calendar = Calendar.getInstance();
            calendar.setLenient(false);
            // Calendar months start at 0, hence month - 1; the time becomes 00:00:01 with
            // milliseconds cleared. Because the calendar is not lenient, an impossible day such as
            // 31 in month 2 makes getTime throw IllegalArgumentException to the caller.
            calendar.set(year, month - 1, day, 0, 0, 1);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }

    private final void beep() {
        Toolkit.getDefaultToolkit().beep();
    }
    /**
     * Walks up the container chain and returns the first Frame, or null when the chain ends
     * without one.
     */
    public Frame getParentFrame() {
        Container parent = getParent();
        if (parent == null)
            return null;
        if ((parent instanceof Frame))
            return (Frame)parent;
        do {
            if (parent.getParent() == null)
                return null;
            parent = parent.getParent();
        } while (!(parent instanceof Frame));
        return (Frame)parent;
    }

    public int isValidDate() {
        try {
            // Blank text counts as VALID, so an empty field passes.
            String text = getRawText().trim();
            if(text.length() == 0) {
                return VALID;
            }
            // Fewer than eight characters or any embedded space means typing is not finished,
            // reported as INCOMPLETE.
            if( text.length() >= 8 && text.indexOf(' ') == -1) { 
            
                String da = "01";
                String mo = "01";
                if(dateFormat_.equals(MMDDYYYY)) {
                    mo = text.substring(0,2);
                    da = text.substring(2,4);
                }
                else if(dateFormat_.equals(DDMMYYYY)) {
                    da = text.substring(0,2);
                    mo = text.substring(2,4);
                }
                String ye = text.substring(4,8);
            
                // A zero month, day or year is INVALID; non-digit characters make parseInt throw,
                // and the outer catch reports INCOMPLETE.
                if(Integer.parseInt(mo) == 0 || Integer.parseInt(da) == 0 || Integer.parseInt(ye) ==0) {
                    return INVALID;
                }
                else {
                int month = Integer.parseInt(mo, 10);
                int date = Integer.parseInt(da, 10);
                int year = Integer.parseInt(ye, 10);
                Calendar cal = Calendar.getInstance();
                cal.setLenient(false);
                // Month 13 or day 30 in month 2 is rejected by getTime on the non-lenient calendar
                // and reported as INVALID.
                try {
                cal.set(year, month-1, date, 0, 0, 1);
                // a non-lenient calendar rejects an impossible date here
                Date dd = cal.getTime();
            
                return VALID;
                }
                catch (IllegalArgumentException ie) {
                return INVALID;
                }
                }
            }
            else {
                return INCOMPLETE;
            }
        } catch (NumberFormatException ne){
            return INCOMPLETE;
        }
    }
   

    /**
     * True for both INVALID and INCOMPLETE, so only an empty field or a complete, real date counts
     * as acceptable.
     */
    public boolean isComponentInvalid() {
        boolean flag = false;
        if(isValidDate() == INVALID  || isValidDate() == INCOMPLETE)
            flag = true;
        return flag;
    }


    /**
     * Demo frame: the ok button prints the parsed date of the first field and the test button
     * clears it.
     */
    public static void main(String[] args) {
        Frame frame = new Frame("Date Edit test");
        final DateEdit de1 = new DateEdit(MMDDYYYY);
        final DateEdit de2 = new DateEdit(DDMMYYYY);

        de1.setDate(null);
        frame.setLayout  (new GridLayout(5,5,5,5));
        frame.add(de1);
        Button ok = new Button("ok");
        Button cancel;
        final Button test = new Button("test");
        frame.add(ok);
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.out.println("In actionevent");
                System.out.println(de1.getDate());
            }
        });
        test.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            de1.setEmpty();
           
            }
        });


        frame.add(test);
        cancel = new Button("cancel");
        frame.add(cancel);
        frame.setBounds (50,50,300,200);
        frame.show();

    }

}
