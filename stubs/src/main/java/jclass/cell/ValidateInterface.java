// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

/** An editor whose value is checked by validation that listeners may follow. */
public interface ValidateInterface {

    void addValidateListener(ValidateListener l);

    void removeValidateListener(ValidateListener l);
}
