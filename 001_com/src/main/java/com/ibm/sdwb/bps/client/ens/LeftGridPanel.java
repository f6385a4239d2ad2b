/*
 * Lays out components in one row of equal-width cells, held against the left edge because the grid
 * sits in the west region of a BorderLayout.
 */
package com.ibm.sdwb.bps.client.ens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;

public class LeftGridPanel extends Panel {

    Panel p_ = new Panel();

    public LeftGridPanel() {
        p_.setLayout(new GridLayout(1,0));
        setLayout(new BorderLayout());
        add(p_, BorderLayout.WEST);
    }

    public Component add(Component c) {
        return p_.add(c);
    }

    public void remove(Component c) {
        p_.remove(c);
    }
}
