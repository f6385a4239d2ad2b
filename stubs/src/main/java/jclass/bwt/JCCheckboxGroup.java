// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.GridLayout;

/** A titled column of JCCheckboxes; with radio behaviour checking one unchecks the others. */
public class JCCheckboxGroup extends JCGroupBox {
    private CheckboxGroup radio = new CheckboxGroup();

    public JCCheckboxGroup(String title) {
        super(title);
        setLayout(new GridLayout(0, 1));
    }

    public JCCheckbox getCheckbox(int index) {
        int n = 0;
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof JCCheckbox && n++ == index)
                return (JCCheckbox) getComponent(i);
        return null;
    }

    public void setRadioBehavior(boolean on) {
        radio = on ? new CheckboxGroup() : null;
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof JCCheckbox)
                ((JCCheckbox) getComponent(i)).setGroup(radio);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
        repaint();
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp instanceof JCCheckbox)
            ((JCCheckbox) comp).setGroup(radio);
        super.addImpl(comp, constraints, index);
    }
}
