// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lays its children side by side (orientation 0) or one above the other (orientation 1), with a
 * bar between each two that the mouse drags to share the space out anew.
 */
public class JCSplitterWindow extends Container implements LayoutManager {
    private static final int BAR = 6;
    private final boolean vertical;
    /** Share of the length each child had at the last drag; empty means equal shares. */
    private double[] shares = new double[0];
    private int dragged = -1;

    public JCSplitterWindow(int orientation) {
        vertical = (orientation == 1);
        setLayout(this);
        setCursor(Cursor.getPredefinedCursor(vertical ? Cursor.N_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR));
        MouseAdapter drag = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                dragged = barAt(vertical ? e.getY() : e.getX());
            }

            public void mouseDragged(MouseEvent e) {
                if (dragged >= 0)
                    moveBar(dragged, vertical ? e.getY() : e.getX());
            }

            public void mouseReleased(MouseEvent e) {
                dragged = -1;
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }

    private int length() {
        Insets in = getInsets();
        int full = vertical ? getHeight() - in.top - in.bottom : getWidth() - in.left - in.right;
        return Math.max(0, full - BAR * (getComponentCount() - 1));
    }

    private double share(int i) {
        return shares.length == getComponentCount() ? shares[i] : 1.0 / getComponentCount();
    }

    /** The index of the bar after child i that lies under position p, or -1. */
    private int barAt(int p) {
        for (int i = 0; i < getComponentCount() - 1; i++) {
            Component c = getComponent(i);
            int end = vertical ? c.getY() + c.getHeight() : c.getX() + c.getWidth();
            if (p >= end && p < end + BAR)
                return i;
        }
        return -1;
    }

    private void moveBar(int bar, int p) {
        int n = getComponentCount();
        double[] s = new double[n];
        for (int i = 0; i < n; i++)
            s[i] = share(i);
        Component c = getComponent(bar);
        int start = vertical ? c.getY() : c.getX();
        double total = s[bar] + s[bar + 1];
        double len = length();
        if (len <= 0)
            return;
        s[bar] = Math.max(0, Math.min(total, (p - start) / len));
        s[bar + 1] = total - s[bar];
        shares = s;
        doLayout();
    }

    public void layoutContainer(Container parent) {
        Insets in = getInsets();
        int len = length();
        int pos = vertical ? in.top : in.left;
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            int size = (i == n - 1) ? (vertical ? getHeight() - in.bottom : getWidth() - in.right) - pos
                                    : (int) Math.round(share(i) * len);
            if (vertical)
                getComponent(i).setBounds(in.left, pos, getWidth() - in.left - in.right, size);
            else
                getComponent(i).setBounds(pos, in.top, size, getHeight() - in.top - in.bottom);
            getComponent(i).validate();
            pos += size + BAR;
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        int along = BAR * Math.max(0, getComponentCount() - 1), across = 0;
        for (int i = 0; i < getComponentCount(); i++) {
            Dimension d = getComponent(i).getPreferredSize();
            along += vertical ? d.height : d.width;
            across = Math.max(across, vertical ? d.width : d.height);
        }
        Insets in = getInsets();
        return vertical ? new Dimension(across + in.left + in.right, along + in.top + in.bottom)
                        : new Dimension(along + in.left + in.right, across + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        shares = new double[0];
    }
}
