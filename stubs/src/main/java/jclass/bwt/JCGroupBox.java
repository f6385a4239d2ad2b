// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/** A container drawn with a frame and an optional title around its children. */
public class JCGroupBox extends Container {
    String title;
    private Insets insets = new Insets(5, 5, 5, 5);

    public JCGroupBox() {
        this(null);
    }

    public JCGroupBox(String title) {
        this.title = title;
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    /** Sets the space between the frame and the children. */
    public void setInsets(Insets insets) {
        this.insets = insets;
        invalidate();
    }

    public Insets getInsets() {
        int top = (title == null || getFont() == null) ? 6 : getFontMetrics(getFont()).getHeight() + 2;
        return new Insets(insets.top + top, insets.left + 6, insets.bottom + 6, insets.right + 6);
    }

    public void paint(Graphics g) {
        int y = 3;
        if (title != null && getFont() != null) {
            FontMetrics fm = g.getFontMetrics(getFont());
            y = fm.getAscent() / 2 + 1;
        }
        g.setColor(Color.gray);
        g.drawRect(1, y, getWidth() - 3, getHeight() - y - 2);
        if (title != null && getFont() != null) {
            FontMetrics fm = g.getFontMetrics(getFont());
            g.setColor(getBackground());
            g.fillRect(8, 0, fm.stringWidth(title) + 6, fm.getHeight());
            g.setColor(isEnabled() ? getForeground() : Color.gray);
            g.setFont(getFont());
            g.drawString(title, 11, fm.getAscent());
        }
        super.paint(g);
    }
}
