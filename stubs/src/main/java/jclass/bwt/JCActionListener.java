// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.util.EventListener;

public interface JCActionListener extends EventListener {

    void actionPerformed(JCActionEvent e);
}
