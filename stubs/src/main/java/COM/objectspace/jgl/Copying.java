// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * Copies the elements of one sequence to another.
 */
public final class Copying {
    private Copying() {
    }

    /** Adds the source's elements at the end of the destination. */
    public static void copy(Array source, Array destination) {
        synchronized (destination) {
            destination.list.addAll(source.list);
        }
    }
}
