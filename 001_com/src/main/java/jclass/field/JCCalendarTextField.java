package jclass.field;

import java.awt.Event;
import java.util.Calendar;
import java.util.Date;

/**
 * Like JCDateField except that it uses a TextField for the UI Peer.
 */

public class JCCalendarTextField extends JCFieldText {

    /**
     * Create a JCCalendarTextField using a JCCalendarValidator and default
     * Calendar value of "today".
     */
    public JCCalendarTextField() {
	// Uses a new JCCalendarValidator and today's date as the initial value.
	this(new JCCalendarValidator());
    }

    /**
     * Create a JCCalendarTextField using the given validator and default
     * Calendar value of "today".<br>
     *
     * @param validator the validator to use (must validate Calendar objects)
     */
    public JCCalendarTextField(JCCalendarValidator validator) {
	// The Calendar is built in the validator's time zone and locale, so its fields agree with the
	// way the validator formats them.
	Calendar value = Calendar.getInstance(validator.getTimeZone(),
					      validator.getLocale());
	value.setTime(new Date());
	// No default value is passed here. The constructors that take a date pass that date as both
	// the default and the initial value.
	createField(validator, null, (Object)value);
    }

    /**
     * Create a JCCalendarTextField with a given default value and using
     * a JCCalendarValidator.
     */
    public JCCalendarTextField(Date initial_value) {
	this(new JCCalendarValidator(), initial_value);
    }

    /**
     * Create a JCCalendarTextField using the given validator and using the
     * given value.
     *
     * @param validator the validator to use (validator must validate
     * Calendar objects
     * @param initial_value the initial/default value to set
     */
    public JCCalendarTextField(JCCalendarValidator validator,
			       Date initial_value) {
	Calendar value = Calendar.getInstance(validator.getTimeZone(),
					      validator.getLocale());
	// initial_value must not be null, because Calendar.setTime dereferences it.
	value.setTime(initial_value);
	// The same Calendar object is passed as both default and initial value.
	createField(validator, value, value);
    }

    /**
     * Create a JCCalendarTextField with a given default value and using
     * a JCCalendarValidator.
     */
    public JCCalendarTextField(long initial_value) {
	this(new JCCalendarValidator(), initial_value);
    }

    /**
     * Create a JCCalendarTextField using the given validator and using the
     * given value.
     *
     * @param validator the validator to use (validator must validate
     * Calendar objects
     * @param initial_value the initial/default value to set
     */
    public JCCalendarTextField(JCCalendarValidator validator,
			       long initial_value) {
	Calendar value = Calendar.getInstance(validator.getTimeZone(),
					      validator.getLocale());
	value.setTime(new Date(initial_value));
	createField(validator, value, value);
    }

    // Override to ensure peer exists before formatting
    public void addNotify() {
	super.addNotify();
	field.addNotify();
    }
    
    /**
     * Set the value of this JCCalendarField. Note that the validator will
     * validate this value to ensure that it is of the correct type.
     * This may cause an exception to be thrown.
     *
     * @param value must be of type Calendar
     */
    public void setValue(Calendar value) {
	super.setValue((Object)value);
    }

    /**
     * Get the Calendar value for this field
     */
    public Calendar getValue() {
	// The field's value must be a Calendar or null, or this cast throws ClassCastException.
	return (Calendar)field.getValue();
    }

    /**
     * Set the value of this JCCalendarField via a Date.
     */
    public void setValue(Date date) {
	// The cast selects the Calendar overload. A bare null would be ambiguous between the Calendar
	// and Date overloads.
	if (date == null) setValue((Calendar)null);
	else {
	    // Requires the current validator to be a JCCalendarValidator, because its time zone and
	    // locale build the Calendar.
	    JCCalendarValidator v = (JCCalendarValidator)field.getValidator();
	    Calendar cal = Calendar.getInstance(v.getTimeZone(), v.getLocale());
	    cal.setTime(date);
	    super.setValue((Object)cal);
	}
    }

    /**
     * Set the value of this JCCalendarField via a long millisecond value
     * (ie. milliseconds since 1970)
     */
    public void setValue(long milliseconds) {
	// milliseconds is epoch time. Unlike the Date overload, this one cannot clear the value.
	JCCalendarValidator v = (JCCalendarValidator)field.getValidator();
	Calendar cal = Calendar.getInstance(v.getTimeZone(), v.getLocale());
	cal.setTime(new Date(milliseconds));
	super.setValue((Object)cal);
    }
    
    /**
     * See JCCalendarValidator.getMaskInput
     * @includeDoc
     */
    public boolean getMaskInput() {
	return ((JCCalendarValidator)field.getValidator()).getMaskInput();
    }

    /**
     * See JCCalendarValidator.setMaskInput
     * @includeDoc
     */
    public void setMaskInput(boolean allow) {
	((JCCalendarValidator)field.getValidator()).setMaskInput(allow);
	// Reapplies the stored value so the display is reformatted under the new mask setting.
	field.setValue(field.internal_value);
	// Overstrike is used to enforce slot widths when masking
	if (allow)
	    super.setOverstrike(true);
	else
	    super.setOverstrike(false);
    }
    
    /**
     * See JCCalendarValidator.getFormat
     * @includeDoc
     */
    public String getFormat() {
	return ((JCCalendarValidator)field.getValidator()).getFormat();
    }

    /**
     * See JCCalendarValidator.setFormat
     * @includeDoc
     */
    public void setFormat(String format) {
	((JCCalendarValidator)field.getValidator()).setFormat(format);
	// Reformats the stored value with the new format. Validation runs only once a peer exists.
	field.setValue(field.internal_value);
	if (getPeer() != null)
	    field.validate(null);

	// Overstrike is used to enforce slot widths when masking
	if (getMaskInput())
	    super.setOverstrike(true);
	else
	    super.setOverstrike(false);
    }

    /**
     * See JCCalendarValidator.getPlaceHolderChars
     * @includeDoc
     */
    public String getPlaceHolderChars() {
	return ((JCCalendarValidator)field.getValidator()).getPlaceHolderChars();
    }

    /**
     * See JCCalendarValidator.setPlaceHolderChars
     * @includeDoc
     */
    public void setPlaceHolderChars(String value) {
	((JCCalendarValidator)field.getValidator()).setPlaceHolderChars(value);
	// Reformats the value so the new placeholder characters show.
	field.setValue(field.internal_value);
	if (getPeer() != null)
	    field.validate(null);
    }

    /**
     * Change overstrike mode; ignored while input is masked.
     * @includeDoc
     */
    public void setOverstrike(boolean state) {
	// While input is masked, overstrike stays forced on and requests to change it are ignored.
	if (getMaskInput() == false)
	    super.setOverstrike(state);
    }

    // Ignore Insert-key toggling while input is masked
    protected void toggleOverstrike(Event e) {
	if (getMaskInput() == false)
	    super.toggleOverstrike(e);
    }

    /**
     * See JCCalendarValidator.getDefaultDetail
     * @includeDoc
     */
    public int getDefaultDetail() {
	return ((JCCalendarValidator)field.getValidator()).getDefaultDetail();
    }

    /**
     * See JCCalendarValidator.setDefaultDetail
     * @includeDoc
     */
    public void setDefaultDetail(int value) {
	((JCCalendarValidator)field.getValidator()).setDefaultDetail(value);
	// Reapplies the stored value so the new default detail takes effect.
	field.setValue(field.internal_value);
    }

    /**
     * See JCCalendarValidator.getEditFormats
     * @includeDoc
     */
    public String[] getEditFormats() {
	return ((JCCalendarValidator)field.getValidator()).getEditFormats();
    }

    /**
     * See JCCalendarValidator.setEditFormats
     * @includeDoc
     */
    public void setEditFormats(String[] formats) {
	((JCCalendarValidator)field.getValidator()).setEditFormats(formats);
    }

    /**
     * See JCCalendarValidator.addEditFormat
     * @includeDoc
     */
    public void addEditFormat(String format) {
	((JCCalendarValidator)field.getValidator()).addEditFormat(format);
    }

    /**
     * Get the default value (initial value) for this field
     */
    public Calendar getDefaultValue() {
	// The default value must be a Calendar or null for this cast to succeed.
	return (Calendar)field.getDefaultValue();
    }

    /**
     * Set the default value (initial value) for this field
     */
    public void setDefaultValue(Calendar value) {
	field.setDefaultValue(value);
    }
}
