package com.ibm.sdwb.bps.util.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/*
 * Construct a simple object providing  a separator line
 * between columns
 */

public class Separator extends Canvas { 

// column's length

	private int length_ = 0;

// line thickness

	private int thickness_ = 4;

	/**
	 * Construct a Separator element
	 */
	public Separator(int length, int thickness) {
		length_ = length;
		thickness_ = thickness;
		// Giving the canvas a size up front means it has a drawable area before layout runs.
		this.setSize(length, thickness);
	}

	// Painting is delegated to update
	public void paint(Graphics gc) {
		// update is overridden without clearing the background, so paint and update draw the same
		// way.
		update(gc);
	}

	/** handling update
	 *  ------------
	 * Refresh the image
	 * @param gc current graphic context.
	 */

	public void update(final Graphics gc) {

		Dimension dim = this.getSize();

		int startX, endX, startY, endY;

		startX = 0;
		endX = dim.width - 1;
		// The dark line sits at the vertical middle. For a height of 4 it is at y=1, with the
		// light line at y=2.
		startY = endY = dim.height / 2 - 1;
		gc.setColor(SystemColor.controlShadow.darker());
		gc.drawLine(startX, startY, endX, endY);

		startX = 0;
		startY = endY = dim.height / 2 - 1;
		endX = dim.width - 1;
		gc.setColor(SystemColor.controlHighlight.brighter());
		// The lighter line one pixel below the dark one gives an etched look.
		gc.drawLine(startX, startY + 1, endX, endY + 1);
	}
	/** getPreferredSize
	 *  ------------------
	 * Return the required component size
	 * @return a Dimension indicating the needed size
	 */
	public Dimension getPreferredSize() {
		Dimension pref = new Dimension();
		// The preferred size is length wide and thickness tall, so the separator is horizontal.
		pref.height = thickness_;
		pref.width = length_;
		return pref;
	}
}
