// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

/** The area of a JCList that shows its list; enabling or disabling it does so to the list. */
public class JCViewport extends Container {

    JCViewport(Component view) {
        setLayout(new BorderLayout());
        add(view, BorderLayout.CENTER);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).setEnabled(enabled);
    }
}
