// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.field;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.text.DefaultFormatterFactory;

import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.util.value.DateValueModel;

/**
 * A field holding a date whose minutes step up and down with the arrow buttons, shown and read
 * by the validator. Invalid text gives way to the last valid value whatever the invalid policy.
 */
public class JCSpinField extends JComponent {
    private final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
    private JCInvalidInfo invalidInfo = new JCInvalidInfo();

    public JCSpinField(DateValueModel model, JCTimeValidator validator) {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setFormatterFactory(new DefaultFormatterFactory(validator));
        setLayout(new BorderLayout());
        add(spinner, BorderLayout.CENTER);
    }

    /** The value, a Date. */
    public Object getValue() {
        return spinner.getValue();
    }

    /** Sets the value from a Calendar or a Date. */
    public void setValue(Object value) {
        spinner.setValue(value instanceof Calendar ? ((Calendar) value).getTime() : value);
    }

    public JCInvalidInfo getInvalidInfo() {
        return invalidInfo;
    }

    public void setInvalidInfo(JCInvalidInfo info) {
        invalidInfo = info;
    }
}
