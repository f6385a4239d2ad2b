package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.util.gui.HelpManager;
import com.ibm.sdwb.bps.util.gui.HelpModalDialog;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.HelpableModal;

import java.awt.Dialog;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This class is the main base class from which all MDI frames are subclassed. It
 * provides the intereface for displaying onscreen help.
 *
 */
public abstract class MDIFrame extends JFrame
        implements
            HelpManager,
            Helpable,
            HelpableModal
{
    /**
     * Listeners are held in registration order and called in that order. Adding the same listener
     * twice makes it run twice, and adding null leads to a NullPointerException when events are
     * fired.
     */
    private Vector                  internalFrameSelectionListeners_;
    private Vector                  saveAsListeners_;
    protected HelpModalDialog   helpModalDialog_;
    protected Helpable          helpModalCaller_;

    public MDIFrame()
    {
        internalFrameSelectionListeners_ = new Vector();
        saveAsListeners_ = new Vector();
    }

    /**
     * Shows modal help.
     *
     * @param helpable
     *            <code>Helpable</code>
     * @param parent
     *            <code>String</code>
     * @param helpID
     *            <code>String</code>
     */
    public void showHelpModal(Helpable helpable, String parent, String helpID)
    {
        // Closing the browser-window help first keeps it and the modal dialog from being open at
        // the same time.
        closeHelp();
        // The dialog is created only once and then reused. Later calls keep the first caller and
        // parent, and only the selected help ID changes.
        if (helpModalDialog_ == null)
        {
            helpModalCaller_ = helpable;
            // The helpable must be a Dialog, otherwise this cast throws ClassCastException.
            helpModalDialog_ = new HelpModalDialog((Dialog)helpable, parent, this);
        }
        helpModalDialog_.setVisible(true);
        helpModalDialog_.selectContentItem(helpID);
        // This raises the reused dialog even when it was already open behind other windows.
        helpModalDialog_.toFront();
    }

    /**
     * Adds a listener for <code>InternalFrameSelectionEvents</code>.
     *
     * @param l
     *                The <code>InternalFrameSelectionEvent</code> listener that should be called
     *                every time the state of the JInternalFrame changes.
     */
    public void addInternalFrameSelectionListener(
            InternalFrameSelectionListener l)
    {
        internalFrameSelectionListeners_.addElement(l);
    }

    public void addSaveAsListener(SaveAsListener l)
    {
        saveAsListeners_.addElement(l);
    }

    /**
     * Fires <code>InternalFrameSelectionEvents</code> to any listeners of
     * this object.
     *
     * @param flag
     *            indicates whether the internal frames is being selected or
     *            deselected
     *
     * @see InternalFrameSelectionListener
     */
    protected void fireInternalFrameSelectionChanged(boolean flag)
    {
        @SuppressWarnings("unchecked")
        Vector<InternalFrameSelectionListener> vector = (Vector<InternalFrameSelectionListener>)internalFrameSelectionListeners_
                .clone();
        // Each listener gets its own new event with this frame as the source. When the flag is
        // true internalFrameSelected is called, otherwise internalFrameDeselected.
        for (int i = 0; i < internalFrameSelectionListeners_.size(); i++)
        {
            if (flag)
            {
                InternalFrameSelectionEvent internalframeselectionevent = new InternalFrameSelectionEvent(
                        this, true);
                ((InternalFrameSelectionListener)internalFrameSelectionListeners_
                        .elementAt(i))
                        .internalFrameSelected(internalframeselectionevent);
            }
            else
            {
                InternalFrameSelectionEvent internalframeselectionevent = new InternalFrameSelectionEvent(
                        this, false);
                ((InternalFrameSelectionListener)internalFrameSelectionListeners_
                        .elementAt(i)).
                        internalFrameDeselected
                            (internalframeselectionevent);
            }
        }
    }

    /**
     * Fires <code>SaveAsEvents</code> to any listeners of this object.
     *
     * @param saveaselement
     *            The SaveAsEvent that describes the event.
     */
    public void fireObjectSavedAs(SaveAsEvent saveaselement)
    {
        @SuppressWarnings("unchecked")
        Vector<SaveAsListener> vector = (Vector<SaveAsListener>)saveAsListeners_.clone();
        // Every listener receives the same event instance, in registration order, so a listener
        // that changes the event affects those after it.
        for (int i = 0; i < saveAsListeners_.size(); i++)
        {
            ((SaveAsListener)saveAsListeners_.elementAt(i)).objectSavedAs(saveaselement);
        }
    }

    /**
     * Displays onscreen help for this <code>MDIFrame</code>.
     *
     * @param page
     */
    public abstract void showHelp(String page);

    /**
     * Closes onscreen help for this <code>MDIFrame</code> if it is open in a
     * browser window.
     */
    public abstract void closeHelp();
}
