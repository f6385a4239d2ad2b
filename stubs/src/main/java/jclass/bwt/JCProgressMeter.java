// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.Container;

/** A progress meter; the project only places it. */
public class JCProgressMeter extends Container {
}
