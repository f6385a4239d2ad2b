/*
 * Disposes the given CursorControlFrame when its window is closing, and keeps the frame and the
 * owning AparHandler that were passed to its constructor.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControlFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the frame when its window is closed.
 */
class AparHandler$1 extends WindowAdapter
{
    private final CursorControlFrame fm;
            private final AparHandler handler;

    AparHandler$1(AparHandler handler, CursorControlFrame frame)
    {
        this.handler = handler;
        this.fm = frame;
    }

    public void windowClosing(WindowEvent e)
    {
        fm.dispose();
    }
}
