// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Button;

/** The button of one tab of a JCTabManager; a disabled tab can't be chosen. */
public class JCTabButton extends Button {

    JCTabButton(String text) {
        super(text);
    }

    public String getText() {
        return getLabel();
    }
}
