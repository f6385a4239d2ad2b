// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

/** Turns the values of a field into the text it shows. */
public interface JCValidateInterface {

    /** The text for value; IllegalArgumentException if value isn't of the type validated. */
    String format(Object value);
}
