// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

/** The event that started the editing of a cell. */
public class InitialEvent {
}
