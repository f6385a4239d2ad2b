// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.util.EventListener;

/** Hears a tab change before it happens (and may veto it) and after it has happened. */
public interface JCTabManagerListener extends EventListener {

    void tabManagerChangeBegin(JCTabManagerEvent e);

    void tabManagerChangeEnd(JCTabManagerEvent e);
}
