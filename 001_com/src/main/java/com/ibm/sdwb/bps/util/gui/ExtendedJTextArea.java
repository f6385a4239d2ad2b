package com.ibm.sdwb.bps.util.gui;

import javax.swing.JTextArea;

public class ExtendedJTextArea extends JTextArea {
    public ExtendedJTextArea() {
        super();
    }

    public ExtendedJTextArea(String text) {
        super(text);
    }

    public ExtendedJTextArea(int rows, int columns) {
        super(rows, columns);
    }

    public ExtendedJTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    /**
     * row height of JTextArea is dependent on the font associated
     * with it. Note : If no font is set then the default font is used
     */
    public int getRowHeight() {
        // JTextArea declares this protected. Overriding it here widens access to public.
        return super.getRowHeight();
    }

    /**
     * column width of JTextArea is dependent on the font associated
     * with it. Note : If no font is set then the default font is used
     */
    public int getColumnWidth() {
        // Widened from protected to public in the same way as getRowHeight.
        return super.getColumnWidth();
    }
}
