/*
 * Builds GridBagConstraints from plain arguments and adds the component to the container with
 * them. Each shorter constrain overload fills in defaults and passes on to a longer one, ending in
 * the full form. The forms with weights but no fill derive the fill from which weights are
 * positive and anchor north-west. Forms without weights use 0.0, and forms without insets use zero
 * insets.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a container laid out by a GridBagLayout, in one call per component.
 */
public class Layout
{
    /**
     * Adds component to container at the grid cell given, with the fill, anchor, weights and
     * insets (top, left, bottom, right) given.
     */
    public static void constrain(Container container, Component component, int gridX, int gridY,
                                 int gridWidth, int gridHeight, int fill, int anchor,
                                 double weightX, double weightY, int top, int left, int bottom,
                                 int right)
    {
        // A new constraints object is made on each call, so no setting made for one component
        // carries over to the next.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridX;
        c.gridy = gridY;
        c.gridwidth = gridWidth;
        c.gridheight = gridHeight;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weightX;
        c.weighty = weightY;
        c.insets = new Insets(top, left, bottom, right);
        container.add(component, c);
    }

    /**
     * The component fills the directions in which it has weight, anchored north-west.
     */
    public static void constrain(Container container, Component component, int gridX, int gridY,
                                 int gridWidth, int gridHeight, double weightX, double weightY,
                                 int top, int left, int bottom, int right)
    {
        // Example: weights 1.0 and 0.0 give HORIZONTAL, so the component stretches across its
        // cell's width but keeps its preferred height. Negative weights count as no weight here.
        int fill;
        if (weightX > 0 && weightY > 0)
            fill = GridBagConstraints.BOTH;
        else if (weightX > 0)
            fill = GridBagConstraints.HORIZONTAL;
        else if (weightY > 0)
            fill = GridBagConstraints.VERTICAL;
        else
            fill = GridBagConstraints.NONE;
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, fill,
                  GridBagConstraints.NORTHWEST, weightX, weightY, top, left, bottom, right);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY,
                                 int gridWidth, int gridHeight, double weightX, double weightY)
    {
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, weightX, weightY,
                  0, 0, 0, 0);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY,
                                 int gridWidth, int gridHeight, int top, int left, int bottom,
                                 int right)
    {
        // Zero weights lead to fill NONE, so the component keeps its preferred size in the
        // north-west corner of its cell.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0.0, 0.0,
                  top, left, bottom, right);
    }

    public static void constrain(Container container, Component component, int gridX, int gridY,
                                 int gridWidth, int gridHeight)
    {
        // Zero weights and zero insets: the component sits at its preferred size with no margin
        // around it.
        constrain(container, component, gridX, gridY, gridWidth, gridHeight, 0, 0, 0, 0);
    }
}
