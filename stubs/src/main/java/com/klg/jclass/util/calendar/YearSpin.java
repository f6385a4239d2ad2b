// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.calendar;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The year of a JCDateChooser, stepped with arrow buttons or, when editable, typed. */
public class YearSpin extends JComponent {
    final SpinnerNumberModel model = new SpinnerNumberModel(2000, 1, 9999, 1);
    private final JSpinner spinner = new JSpinner(model);

    YearSpin() {
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "#"));
        setEditable(false);
        setLayout(new BorderLayout());
        add(spinner, BorderLayout.CENTER);
    }

    public void setEditable(boolean editable) {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setEditable(editable);
    }
}
