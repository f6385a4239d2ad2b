// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two values. Pairs are equal when both values are equal.
 */
public class Pair implements Serializable {
    public Object first;
    public Object second;

    public Pair() {
    }

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        return other instanceof Pair && Objects.equals(first, ((Pair) other).first)
            && Objects.equals(second, ((Pair) other).second);
    }

    public int hashCode() {
        return Objects.hash(first, second);
    }
}
