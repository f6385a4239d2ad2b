// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.AWTEvent;

/** A change from the current tab to the next one; a listener may stop it with setChangePage(false). */
public class JCTabManagerEvent extends AWTEvent {
    private final JCTabButton current;
    private final JCTabButton next;
    boolean changePage = true;

    JCTabManagerEvent(JCTabManager source, JCTabButton current, JCTabButton next) {
        super(source, RESERVED_ID_MAX + 1);
        this.current = current;
        this.next = next;
    }

    public JCTabButton getCurrentTab() {
        return current;
    }

    public JCTabButton getNextTab() {
        return next;
    }

    public void setChangePage(boolean changePage) {
        this.changePage = changePage;
    }
}
