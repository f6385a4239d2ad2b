// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.AWTEvent;

/** A change of the selection state of an item; the state is 1 (selected) or 2 (deselected). */
public class JCItemEvent extends AWTEvent {
    private final int stateChange;

    public JCItemEvent(Object source, int id, Object item, int stateChange) {
        super(source, id);
        this.stateChange = stateChange;
    }

    public int getStateChange() {
        return stateChange;
    }
}
