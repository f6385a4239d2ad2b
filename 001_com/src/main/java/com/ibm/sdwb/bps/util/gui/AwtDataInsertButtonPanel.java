/*
 * Row of Insert, Reset, Done and Help buttons, built by AwtGuiFactory inside a nested panel. The
 * default constructor creates all four. The other constructor takes a bit mask from the INSERT,
 * RESET, DONE and HELP flags and creates only the chosen buttons, leaving the others null.
 * getButton, setButtonStates and toString all allow for those null fields.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

/*********************************************************************/

public class AwtDataInsertButtonPanel extends Panel {
    /**
     * Flags are distinct powers of two so they can be OR-ed together: INSERT | DONE = 1 | 4 = 5
     * selects just those two buttons.
     */
    public static final int INSERT = 1;
    public static final int RESET = 2;
    public static final int DONE = 4;
    public static final int HELP = 8;
/*********************************************************************/
    protected Panel innerPanel_ = new Panel();
    protected ActionButton insertButton_ = null;
    protected ActionButton resetButton_ = null;
    protected ActionButton doneButton_ = null;
    protected ActionButton helpButton_ = null;
    protected final int NUM_BUTTONS = 4;
/*********************************************************************/
    public AwtDataInsertButtonPanel() {
    	super();
    	// The outer flow aligns the inner panel to the right with no vertical gap, while the inner
    	// layout spaces the buttons 6 pixels apart on both axes.
    	setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        innerPanel_.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 6));
        insertButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.INSERT_BUTTON);
        resetButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.RESET_BUTTON);
        doneButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.DONE_BUTTON);
        helpButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.HELP_BUTTON);
    	innerPanel_.add(insertButton_);
    	innerPanel_.add(resetButton_);
    	innerPanel_.add(doneButton_);
    	innerPanel_.add(helpButton_);
    	add(innerPanel_);
    	}
/*********************************************************************/
    public AwtDataInsertButtonPanel(int buttonSelection) {
    	super();
    	// Unlike the default constructor, this one left-aligns the row.
    	setLayout(new FlowLayout(FlowLayout.LEFT, 6, 0));
        innerPanel_.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 6));
    	// Each flag is tested by its own bit. For a mask of 5, the tests for 1 and 4 pass and
    	// those for 2 and 8 give 0. The buttons are added in the order insert, done, reset, help,
    	// which differs from the default constructor.
    	if ((buttonSelection & INSERT) != 0) {
        	insertButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.INSERT_BUTTON);
        	innerPanel_.add(insertButton_);
    		}
    	if ((buttonSelection & DONE) != 0) {
        	doneButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.DONE_BUTTON);
    	    innerPanel_.add(doneButton_);
    		}
    	if ((buttonSelection & RESET) != 0) {
            resetButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.RESET_BUTTON);
    	    innerPanel_.add(resetButton_);
    		}
    	if ((buttonSelection & HELP) != 0) {
            helpButton_ = AwtGuiFactory.createActionButton(GuiFactoryBase.HELP_BUTTON);
    	    innerPanel_.add(helpButton_);
    		}
    	add(innerPanel_);
    	}
/*********************************************************************/
public static String getString(int buttonLabel) {
	// Matches single flag values only. A combined mask such as 3 falls to the default case and
	// yields an empty string.
	switch (buttonLabel) {
		case INSERT:
			return "Insert";
		case RESET:
			return "Reset";
		case DONE:
			return "Done";
		case HELP:
			return "Help";
		default:
			return "";
		}
	}
/*********************************************************************/
public ActionButton getButton(int whichOne) {
	// Returns null for an unknown code, and also for a known flag whose button was not selected at
	// construction.
	switch (whichOne) {
		case INSERT:
			return insertButton_;
		case RESET:
			return resetButton_;
		case DONE:
			return doneButton_;
		case HELP:
			return helpButton_;
		default:
			return null;
	}
}
/*********************************************************************/
public void setButtonStates(boolean insertState,
							boolean resetState,
							boolean doneState,
							boolean helpState) {
	// Each null check skips buttons the mask left out, so their state argument is ignored.
	if (insertButton_ != null)
		insertButton_.setEnabled(insertState);
	if (resetButton_ != null)
		resetButton_.setEnabled(resetState);
	if (doneButton_ != null)
		doneButton_.setEnabled(doneState);
	if (helpButton_ != null)
		helpButton_.setEnabled(helpState);
}
/*********************************************************************/
public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("AwtDataInsertButtonPanel instance. Available buttons:\n");
    // Lists labels in the same insert, done, reset, help order used by the mask constructor.
    if (insertButton_ != null)
        s.append(getString(INSERT)).append(" ");
    if (doneButton_ != null)
        s.append(getString(DONE)).append(" ");
    if (resetButton_ != null)
        s.append(getString(RESET)).append(" ");
    if (helpButton_ != null)
        s.append(getString(HELP));
    return s.toString();
    }
/*********************************************************************/
public static void main(String[] args) {
    // Standalone demo that shows all four buttons in a 300 by 300 frame.
    Frame f = new Frame("AwtDataInsertButtonPanel");
    AwtDataInsertButtonPanel panel = new AwtDataInsertButtonPanel();
    f.add(panel);
    f.setSize(300, 300);
    f.show();
    }
}
