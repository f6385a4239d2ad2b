// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.text.Collator;

/**
 * True when the first value's text comes after the second's in the default locale's collation.
 */
public class GreaterCollationKey implements BinaryPredicate {
    public boolean execute(Object first, Object second) {
        Collator collator = Collator.getInstance();
        return collator.getCollationKey(first.toString()).compareTo(collator.getCollationKey(second.toString())) > 0;
    }
}
