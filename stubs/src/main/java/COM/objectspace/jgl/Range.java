// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * The positions from begin up to, not including, end.
 */
public class Range {
    public HashMapIterator begin;
    public HashMapIterator end;

    Range(HashMapIterator begin, HashMapIterator end) {
        this.begin = begin;
        this.end = end;
    }
}
