// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;

/** An action on a widget, such as a click on a column button of a list header. */
public class JCActionEvent extends AWTEvent {
    private final String command;

    JCActionEvent(Object source, String command) {
        super(source, ActionEvent.ACTION_PERFORMED);
        this.command = command;
    }

    public String getActionCommand() {
        return command;
    }
}
