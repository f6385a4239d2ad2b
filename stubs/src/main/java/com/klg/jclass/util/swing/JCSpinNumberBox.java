// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** A whole number between a minimum and a maximum that the arrow buttons step up and down. */
public class JCSpinNumberBox extends JComponent {
    private final SpinnerNumberModel model = new SpinnerNumberModel(0, null, null, 1);
    private final JSpinner spinner = new JSpinner(model);

    public JCSpinNumberBox() {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(4);
        setLayout(new BorderLayout());
        add(spinner, BorderLayout.CENTER);
    }

    public Integer getValue() {
        return (Integer) model.getValue();
    }

    public void setValue(Integer value) {
        model.setValue(value);
    }

    public void setValueRange(Integer minimum, Integer maximum) {
        model.setMinimum(minimum);
        model.setMaximum(maximum);
    }

    /** Whether the number may be typed; the arrow buttons work either way. */
    public void setEditable(boolean editable) {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setEditable(editable);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setBackground(c);
    }
}
