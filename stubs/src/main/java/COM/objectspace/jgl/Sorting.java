// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * Sorts a sequence in place.
 */
public final class Sorting {
    private Sorting() {
    }

    /** Sorts the array so that an element the predicate puts before another comes first; the sort is stable. */
    public static void sort(Array array, BinaryPredicate predicate) {
        synchronized (array) {
            array.list.sort((first, second) -> {
                boolean firstBefore = predicate.execute(first, second);
                return firstBefore == predicate.execute(second, first) ? 0 : firstBefore ? -1 : 1;
            });
        }
    }
}
