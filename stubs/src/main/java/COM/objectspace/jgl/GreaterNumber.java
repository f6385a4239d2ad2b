// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * True when the first number is larger than the second.
 */
public class GreaterNumber implements BinaryPredicate {
    public boolean execute(Object first, Object second) {
        return ((Number) first).doubleValue() > ((Number) second).doubleValue();
    }
}
