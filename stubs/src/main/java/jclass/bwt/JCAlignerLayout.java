// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
 * Lays the children out in rows of the given number of columns, in the order they were added,
 * so that the labels of the first columns line up and the last column holds the fields. Each
 * column is as wide as its widest child and each row as high as its highest child. A label is
 * centred on its row, or set at the top with alignment 1. A child of the last column may be set
 * to take the rest of the width, or the height its row gets from the space left over.
 */
public class JCAlignerLayout implements LayoutManager {
    private final int columns;
    private final int hgap;
    private final int vgap;
    private final Hashtable labelAlignment = new Hashtable();
    protected final Hashtable resizeWidth = new Hashtable();
    protected final Hashtable resizeHeight = new Hashtable();

    public JCAlignerLayout(int columns, int hgap, int vgap) {
        this.columns = Math.max(1, columns);
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void setLabelVerticalAlignment(Component label, int alignment) {
        labelAlignment.put(label, Integer.valueOf(alignment));
    }

    private int[] columnWidths(Container parent) {
        int[] widths = new int[columns];
        for (int i = 0; i < parent.getComponentCount(); i++)
            widths[i % columns] = Math.max(widths[i % columns], parent.getComponent(i).getPreferredSize().width);
        return widths;
    }

    private int[] rowHeights(Container parent) {
        int[] heights = new int[(parent.getComponentCount() + columns - 1) / columns];
        for (int i = 0; i < parent.getComponentCount(); i++)
            heights[i / columns] = Math.max(heights[i / columns], parent.getComponent(i).getPreferredSize().height);
        return heights;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = in.left + in.right, h = in.top + in.bottom;
        int[] widths = columnWidths(parent), heights = rowHeights(parent);
        for (int i = 0; i < widths.length; i++)
            w += widths[i] + (i > 0 ? hgap : 0);
        for (int i = 0; i < heights.length; i++)
            h += heights[i] + (i > 0 ? vgap : 0);
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int[] widths = columnWidths(parent), heights = rowHeights(parent);
        int n = parent.getComponentCount();
        int stretchRows = 0;
        boolean[] stretch = new boolean[heights.length];
        for (int i = 0; i < n; i++)
            if (resizeHeight.containsKey(parent.getComponent(i)) && !stretch[i / columns]) {
                stretch[i / columns] = true;
                stretchRows++;
            }
        int extra = parent.getHeight() - preferredLayoutSize(parent).height;
        if (stretchRows > 0 && extra > 0)
            for (int r = 0; r < heights.length; r++)
                if (stretch[r])
                    heights[r] += extra / stretchRows;
        int y = in.top;
        for (int r = 0; r < heights.length; r++) {
            int x = in.left;
            for (int c = 0; c < columns && r * columns + c < n; c++) {
                Component comp = parent.getComponent(r * columns + c);
                Dimension d = comp.getPreferredSize();
                int w = Math.min(d.width, widths[c]), h = Math.min(d.height, heights[r]), top;
                if (c == columns - 1 && resizeWidth.containsKey(comp))
                    w = Math.max(w, parent.getWidth() - in.right - x);
                if (resizeHeight.containsKey(comp))
                    h = heights[r];
                if (c < columns - 1 && Integer.valueOf(1).equals(labelAlignment.get(comp)))
                    top = y;
                else
                    top = y + (heights[r] - h) / 2;
                comp.setBounds(x, top, w, h);
                x += widths[c] + hgap;
            }
            y += heights[r] + vgap;
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        labelAlignment.remove(comp);
        resizeWidth.remove(comp);
        resizeHeight.remove(comp);
    }
}
