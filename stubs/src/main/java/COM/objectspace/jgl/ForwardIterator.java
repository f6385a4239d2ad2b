// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * A position in a container. get() reads the element there without moving; advance() moves on.
 * Two iterators are equal when they stand at the same position of the same container.
 */
public interface ForwardIterator extends InputIterator {
    Object get();

    void advance();

    void advance(int n);

    boolean atEnd();

    Object clone();
}
