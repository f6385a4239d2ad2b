// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.field.validate;

import java.text.DateFormat;

import javax.swing.text.DateFormatter;

/** Reads and shows times of day in the short time format of the locale. */
public class JCTimeValidator extends DateFormatter {

    public JCTimeValidator() {
        super(DateFormat.getTimeInstance(DateFormat.SHORT));
    }

    /** With masked input typing replaces the characters of the time instead of inserting. */
    public void setMaskInput(boolean mask) {
        setOverwriteMode(mask);
    }
}
