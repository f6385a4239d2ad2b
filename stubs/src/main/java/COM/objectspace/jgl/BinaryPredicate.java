// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;

/**
 * A two-argument test. For the sorted containers, Sorting and PriorityQueue, execute(a, b) is true
 * when a goes before b. Serializable so that containers holding one can pass through RMI.
 */
public interface BinaryPredicate extends Serializable {
    boolean execute(Object first, Object second);
}
