// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

import java.util.EventListener;

/** Listens to the changes of a field's value. */
public interface JCFieldListener extends EventListener {
}
