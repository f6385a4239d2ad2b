// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A check box whose state is an int: 1 checked, 0 unchecked. */
public class JCCheckbox extends ItemContainer {
    final Checkbox box = new Checkbox();

    public JCCheckbox() {
        setLayout(new BorderLayout());
        add(box, BorderLayout.CENTER);
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fireItemEvent(JCCheckbox.this, e.getStateChange());
            }
        });
    }

    public JCCheckbox(String label) {
        this();
        setLabel(label);
    }

    /**
     * Makes a group of check boxes with the given labels; with radio only one is checked. The
     * values aren't used.
     */
    public static JCCheckboxGroup makeGroup(String[] labels, Object[] values, boolean radio) {
        JCCheckboxGroup group = new JCCheckboxGroup(null);
        group.setRadioBehavior(radio);
        for (int i = 0; i < labels.length; i++)
            group.add(new JCCheckbox(labels[i]));
        return group;
    }

    public int getState() {
        return box.getState() ? 1 : 0;
    }

    public void setState(int state) {
        box.setState(state != 0);
    }

    public void setLabel(String label) {
        box.setLabel(label);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        box.setEnabled(enabled);
    }

    void setGroup(CheckboxGroup group) {
        box.setCheckboxGroup(group);
    }
}
