// Stand-in for the outside GUI widget library, written from the project's callers.
package com.klg.jclass.util.swing;

import java.awt.Component;

import jclass.bwt.JCAlignerLayout;

/** The aligning layout for Swing panels, whose fields may be set to take the space left over. */
public class JCAlignLayout extends JCAlignerLayout {

    public JCAlignLayout(int columns, int hgap, int vgap) {
        super(columns, hgap, vgap);
    }

    /** Whether the component, in the last column, takes the rest of the width. */
    public void setResizeWidth(Component c, boolean resize) {
        if (resize)
            resizeWidth.put(c, Boolean.TRUE);
        else
            resizeWidth.remove(c);
    }

    /** Whether the component's row takes a share of the height left over, and it the row's height. */
    public void setResizeHeight(Component c, boolean resize) {
        if (resize)
            resizeHeight.put(c, Boolean.TRUE);
        else
            resizeHeight.remove(c);
    }
}
