/*
 * Abstract base whose subclasses must supply their cells as a JCVector.
 */
package com.ibm.sdwb.bps.util.gui;

import jclass.util.JCVector;

public abstract class MclCellInterface {
	public abstract JCVector getCellsVector();
}
