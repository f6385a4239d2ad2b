// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

/** A key code together with its modifier mask, as reserved by a cell editor. */
public class KeyModifier {
    private final int key;
    private final int modifiers;

    public KeyModifier(int key, int modifiers) {
        this.key = key;
        this.modifiers = modifiers;
    }
}
