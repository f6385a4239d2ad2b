// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

import java.util.EventListener;

/** Listens to the validation of an editor's value. */
public interface ValidateListener extends EventListener {
}
