// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

/** Helpers for cell editors. */
public class Utilities {

    /** Returns a new array holding the given keys followed by key. */
    public static KeyModifier[] addKey(KeyModifier[] keys, KeyModifier key) {
        int n = (keys == null) ? 0 : keys.length;
        KeyModifier[] result = new KeyModifier[n + 1];
        if (n > 0)
            System.arraycopy(keys, 0, result, 0, n);
        result[n] = key;
        return result;
    }
}
