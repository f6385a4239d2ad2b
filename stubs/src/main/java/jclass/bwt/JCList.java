// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.util.JCVector;

/**
 * A scrolling list of text items with single or multiple selection. A selection the user makes
 * is sent to the item listeners; selecting from the code sends nothing.
 */
public class JCList extends ItemContainer {
    private final JCListComponent list;
    private final JCViewport viewport;

    public JCList() {
        this(4, false);
    }

    public JCList(JCVector items) {
        this();
        for (int i = 0; i < items.size(); i++)
            addItem(String.valueOf(items.elementAt(i)));
    }

    /** Applet resources don't configure this widget: it shows the given items. */
    public JCList(JCVector items, Applet applet, String name) {
        this(items);
    }

    /** The resource type doesn't configure this widget: it shows the given items. */
    public JCList(String[] items, String resourceType) {
        this(new JCVector(items));
    }

    public JCList(int rows, boolean multipleSelections) {
        list = new JCListComponent(rows, multipleSelections);
        viewport = new JCViewport(list);
        setLayout(new BorderLayout());
        super.add(viewport, BorderLayout.CENTER);
        list.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fireItemEvent(list.getItem(((Integer) e.getItem()).intValue()), e.getStateChange());
            }
        });
    }

    public void addItem(String item) {
        list.add(item);
    }

    public void addItem(String item, int index) {
        list.add(item, index);
    }

    public int countItems() {
        return list.getItemCount();
    }

    public Object getItem(int index) {
        return list.getItem(index);
    }

    /** Removes the first item equal to the given one. */
    public void remove(String item) {
        list.remove(item);
    }

    /** Removes all the items. */
    public void removeAll() {
        list.removeAll();
    }

    public void select(int index) {
        list.select(index);
    }

    public void deselect(int index) {
        list.deselect(index);
    }

    public boolean isSelected(int index) {
        return list.isIndexSelected(index);
    }

    public int[] getSelectedIndexes() {
        return list.getSelectedIndexes();
    }

    /** The first selected item, or null. */
    public Object getSelectedItem() {
        int[] selected = list.getSelectedIndexes();
        return selected.length == 0 ? null : list.getItem(selected[0]);
    }

    /** The selected items, or null when none is selected. */
    public Object[] getSelectedObjects() {
        String[] selected = list.getSelectedItems();
        return selected.length == 0 ? null : selected;
    }

    public void setAllowMultipleSelections(boolean allow) {
        list.setMultipleMode(allow);
    }

    public JCListComponent getList() {
        return list;
    }

    public JCViewport getViewport() {
        return viewport;
    }

    /** The width that shows the widest item, with room for the scroll bar. */
    protected int preferredWidth() {
        Font f = list.getFont() != null ? list.getFont() : new Font(Font.DIALOG, Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(f);
        int width = 0;
        for (int i = 0; i < list.getItemCount(); i++)
            width = Math.max(width, fm.stringWidth(list.getItem(i)));
        return width + 30;
    }

    public Dimension getPreferredSize() {
        return new Dimension(preferredWidth(), list.getPreferredSize().height);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        viewport.setEnabled(enabled);
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        list.setBackground(c);
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        list.setForeground(c);
    }
}
