// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.Enumeration;

/**
 * A position in a container that can be read as an Enumeration.
 */
public interface InputIterator extends Enumeration {
}
