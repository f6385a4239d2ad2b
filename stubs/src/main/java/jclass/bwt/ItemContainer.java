// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.AWTEvent;
import java.util.Vector;

/**
 * Base of the widgets that send JCItemEvents. An event reaches the listeners through
 * dispatchEvent, so events the code dispatches by hand arrive the same way.
 */
abstract class ItemContainer extends AccessibleContainer {
    private final Vector itemListeners = new Vector();

    ItemContainer() {
        enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    public void addItemListener(JCItemListener l) {
        itemListeners.addElement(l);
    }

    /** Sends a state change of item to the listeners. */
    void fireItemEvent(Object item, int stateChange) {
        dispatchEvent(new JCItemEvent(this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, item, stateChange));
    }

    protected void processEvent(AWTEvent e) {
        if (e instanceof JCItemEvent) {
            for (int i = 0; i < itemListeners.size(); i++)
                ((JCItemListener) itemListeners.elementAt(i)).itemStateChanged((JCItemEvent) e);
        }
        else
            super.processEvent(e);
    }
}
