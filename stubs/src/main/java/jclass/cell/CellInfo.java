// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.cell;

/** Describes the cell a cell editor or renderer works in. */
public interface CellInfo {
}
