package jclass.field;

import java.util.Date;

/**
 * Like JCDateField except that it uses a TextField for the UI Peer.
 */

public class JCDateTextField extends JCCalendarTextField {
    /**
     * Create a JCDateTextField using a JCDateValidator and default
     * Date value of "today".
     */
    public JCDateTextField() {
	// JCDateValidator is passed where a JCCalendarValidator is expected, so the value is still
	// held as a Calendar built by the parent constructor.
	super(new JCDateValidator());
    }

    /**
     * Create a JCDateTextField with a given default value and using
     * a JCDateValidator.
     */
    public JCDateTextField(Date initial_value) {
	super(new JCDateValidator(), initial_value);
    }

    /**
     * Create a JCDateTextField with a given default value and using
     * a JCDateValidator.
     */
    public JCDateTextField(long initial_value) {
	super(new JCDateValidator(), initial_value);
    }
}
