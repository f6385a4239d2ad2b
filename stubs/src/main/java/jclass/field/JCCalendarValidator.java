// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Validates Calendar values shown in a date format (a SimpleDateFormat pattern). Typed text is
 * read with that format or else with one of the edit formats. With masked input an empty field
 * shows the place holder characters.
 */
public class JCCalendarValidator extends JCValidator {
    private final TimeZone timeZone = TimeZone.getDefault();
    private String format;
    private String[] editFormats = new String[0];
    private boolean maskInput;
    private String placeHolderChars;
    private int defaultDetail;

    public JCCalendarValidator() {
        format = ((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale)).toPattern();
    }

    public Locale getLocale() {
        return locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String[] getEditFormats() {
        return editFormats;
    }

    public void setEditFormats(String[] formats) {
        editFormats = (formats == null) ? new String[0] : formats;
    }

    public void addEditFormat(String format) {
        String[] formats = new String[editFormats.length + 1];
        System.arraycopy(editFormats, 0, formats, 0, editFormats.length);
        formats[editFormats.length] = format;
        editFormats = formats;
    }

    public boolean getMaskInput() {
        return maskInput;
    }

    public void setMaskInput(boolean mask) {
        maskInput = mask;
    }

    public String getPlaceHolderChars() {
        return placeHolderChars;
    }

    public void setPlaceHolderChars(String chars) {
        placeHolderChars = chars;
    }

    /** Kept for the callers that read it back; the formats say which fields are shown. */
    public int getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(int detail) {
        defaultDetail = detail;
    }

    private SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        f.setTimeZone(timeZone);
        f.setLenient(false);
        return f;
    }

    public String format(Object value) {
        if (value == null)
            return (maskInput && placeHolderChars != null) ? placeHolderChars : "";
        if (!(value instanceof Calendar))
            throw new IllegalArgumentException("not a Calendar: " + value);
        return dateFormat(format).format(((Calendar) value).getTime());
    }

    Object parse(String text) {
        if (text.length() == 0 || text.equals(placeHolderChars))
            return null;
        for (int i = -1; i < editFormats.length; i++) {
            ParsePosition pos = new ParsePosition(0);
            Date d = dateFormat(i < 0 ? format : editFormats[i]).parse(text, pos);
            if (d != null && pos.getIndex() == text.length()) {
                Calendar value = Calendar.getInstance(timeZone, locale);
                value.setTime(d);
                return value;
            }
        }
        throw new IllegalArgumentException("not a date in the format " + format + ": " + text);
    }
}
