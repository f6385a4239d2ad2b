// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** A JCCalendarValidator whose format shows the date alone. */
public class JCDateValidator extends JCCalendarValidator {

    public JCDateValidator() {
        setFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern());
    }
}
