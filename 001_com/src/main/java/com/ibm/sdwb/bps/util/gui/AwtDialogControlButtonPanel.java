/*
 * Empty, right-aligned button bar for dialogs. Buttons are appended one at a time through
 * addButton into an inner panel, which keeps them packed together at the right edge.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

/*********************************************************************/
public class AwtDialogControlButtonPanel
    extends
        Panel
    implements
        DialogConstants
{
/*********************************************************************/
    protected Panel innerPanel_ = new Panel();
/*********************************************************************/
    public AwtDialogControlButtonPanel() {
    	super();
    	setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        // The 12-pixel vertical gap adds space above and below the buttons inside the
        // right-aligned outer flow.
        innerPanel_.setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 12));
    	add(innerPanel_);
    	}
/*********************************************************************/
public Component addButton(Button comp) {
    // Buttons appear in the order they are added. The same button is returned so the caller can
    // keep a reference in one expression.
    innerPanel_.add(comp);
    return comp;
    }
}
