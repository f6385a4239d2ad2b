package com.ibm.sdwb.bps.client.ens;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * A GridBagLayout panel that eliminates some of the most common boiler
 *   plate in constructing name/value pair panels.
 */
public class NamedItemPanel extends Panel {

    /** The next add should add a name */
    private static final int NAME = 0;
    /** The next add should add an item */
    private static final int ITEM = NAME+1;

    /* LAYOUT CONSTANTS (in case you want to make changes in just one place) */
    /** Anchor for the label before a given entity */
    private static final int _ANCHOR = GridBagConstraints.EAST;
    /** Fill for all entries */
    private static final int _FILL = GridBagConstraints.HORIZONTAL;
    /** Anchor for a given entity */
    private static final int _ITEM_ANCHOR = GridBagConstraints.WEST;
    /** Inset values */
    private static final int _TOP = 4;
    private static final int _BOTTOM = 4;
    private static final int _LEFT = 4;
    private static final int _RIGHT = 4;

    /** The layout of the panel. */
    private GridBagLayout layout_;

    /** The object indicator, used again and again. */
    private GridBagConstraints cons_;

    /** The way the next added entity or single element will be treated. */
    private int nextToAdd_;

    /** Construct a new empty NamedItemPanel. */
    public NamedItemPanel() {
        layout_ = new GridBagLayout();
        setLayout(layout_);
        cons_   = new GridBagConstraints();
        cons_.fill = _FILL;
        cons_.insets = new Insets(_TOP, _LEFT, _BOTTOM, _RIGHT);
        // Adds alternate between a name and an item, starting with a name.
        nextToAdd_ = NAME;
    }

    /**
     * Add a new item to the panel with an associated name label.
     * @param  name  The name associated with item.
     * @param  item  The component that the name is being associated with.
     * @return       Item, to make for easy adds that also assign to a member.
     */
    public Component add(String name, Component item) {
        addName(name);
        addItem(item);
        return item;
    }

    /**
     * Add a new single element to the panel.  Adds alternatives between names
     *   and items depending on the state.
     * @param  nameOrItem  The name or the item to be added.
     * @return       The item that was added.
     * @see #add(String, Component)
     */
    public Component add(Object nameOrItem) {
        // The argument must be a String when a name is due and a Component when an item is due;
        // any other type fails with a ClassCastException.
        return nextToAdd_==NAME ?
               addName((String) nameOrItem) :
               addItem((Component) nameOrItem);
    }

    /**
     * Add a single label to the panel.
     * @param  label  The text for the label, or <code>null</code>.
     * @return        The label that was added.
     */
    public Component addLabel(String label) {
        if (label==null) label = "";
        Label l = new Label(label);
        // The label takes a whole row, so the next single add is a name again.
        cons_.gridwidth = GridBagConstraints.REMAINDER;
        cons_.anchor = GridBagConstraints.CENTER;
        // setConstraints keeps its own copy, so later changes to the shared cons_ do not affect
        // components already added.
        layout_.setConstraints(l, cons_);
        super.add(l);
        nextToAdd_ = NAME;
        return l;
    }

    /**
     * Add a new name to the panel, and reset the state appropriately.
     * @param  name  The text of the label.
     * @return       The resulting label.
     */
    private Component addName(String name) {
        // Unlike addLabel, a null name is rejected rather than shown as an empty label.
        if (name==null) throw new NullPointerException();
        Label l = new Label(name);
        // The name takes one column and its item takes the rest of the row.
        cons_.gridwidth = 1;
        cons_.anchor = _ANCHOR;
        layout_.setConstraints(l, cons_);
        super.add(l);
        nextToAdd_ = ITEM;
        return l;
    }

    /**
     * Add a new item to the panel, and reset the state appropriately.
     * @param  item  The new item window.
     * @return       The same item.
     */
    private Component addItem(Component item) {
        if (item==null) throw new NullPointerException();
        cons_.gridwidth = GridBagConstraints.REMAINDER;
        cons_.anchor = _ITEM_ANCHOR;
        layout_.setConstraints(item, cons_);
        super.add(item);
        nextToAdd_ = NAME;
        return item;
    }

    /**
     * The NamedItemPanel adds the label of each entry before the entry.
     *   This insures that both the identifying label and the entry
     *   are disabled or enabled together.
     * @param  item     The item to be disabled.
     * @param  enabled  <code>true</code> if it a field is enabled and
     *                  <code>false</code> otherwise.
     */
    public void setEnabled(Component item, boolean enabled) {
        int n = getComponentCount();
        // Starts at 1 because a matched item needs a label before it; every occurrence of the item
        // is changed together with the component just before it.
        for (int i=1; i<n; i++) {
            Component c = getComponent(i);
            if (c==item) {
                c.setEnabled(enabled);
                Component c2 = getComponent(i-1);
                c2.setEnabled(enabled);
            }
        }
    }
}
