package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * An AWT panel framed by a sunken border, with its children set inside the frame.
 */
public class BorderPanel extends Panel
{
    public Insets getInsets()
    {
        return new Insets(3, 3, 3, 3);
    }

    public void paint(Graphics g)
    {
        g.setColor(getBackground());
        g.draw3DRect(0, 0, getSize().width - 1, getSize().height - 1, false);
        super.paint(g);
    }
}
