/*
 * AWT button that attaches one shared key listener, created once for the class, from both
 * constructors, so every instance reacts to keys the same way.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Button;
import java.awt.event.KeyListener;

/*********************************************************************/
public class ActionButton extends Button {
    /**
     * Static, so a single listener object is registered on every ActionButton instead of one per
     * button.
     */
    static final KeyListener buttonEnterCommand = new ComponentEntered();
    public ActionButton() {
        super();
        addKeyListener(buttonEnterCommand);
    }
    public ActionButton(String label) {
        super(label);
        addKeyListener(buttonEnterCommand);
        }
    }
