package com.ibm.sdwb.bps.util.gui;

/**
 * Defines a self marking component.
 */

public interface SelfMarkingComponent {

	/**
	 * Mark this component as required.
	 */
	public void markRequired();

	/**
	 * Mark this component as not required.
	 */
	public void markNotRequired();

	/**
	 * Returns true if this component is marked.
	 */
	public boolean isSelfMarked();
}
