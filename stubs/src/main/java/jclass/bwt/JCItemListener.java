// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.util.EventListener;

public interface JCItemListener extends EventListener {

    void itemStateChanged(JCItemEvent e);
}
