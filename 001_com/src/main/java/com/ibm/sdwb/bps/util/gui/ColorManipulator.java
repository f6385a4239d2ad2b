package com.ibm.sdwb.bps.util.gui;

import java.awt.Color;

/**
 * Manipulates background colors for different
 * parts of the widget that the user sees.  Allows computation
 * of opposite color, darker color, and brighter color.
 * All methods are static.
 */
public class ColorManipulator {

	private final static double BRIGHTER_FACTOR = 0.8;
	private final static double DARKER_FACTOR = 0.65;
	/**
	 * Return a darker colour than that passed in.
	 */
	public static Color darker(Color color) {
		// Each channel is scaled by 0.65 and truncated, e.g. (200, 100, 10) becomes (130, 65, 6).
		// The result is always opaque.
		Color newColor = new Color(Math.max((int)(color.getRed() * DARKER_FACTOR), 0),
				Math.max((int)(color.getGreen() * DARKER_FACTOR), 0),
				Math.max((int)(color.getBlue() * DARKER_FACTOR), 0));
		// Only black maps to itself, so black stays black.
		if (newColor.equals(color))
			return Color.black;
		else
			return newColor;
	}

	/**
	 * Return a lighter colour than that passed in.
	 */
	public static Color brighter(Color color) {
		// Each channel is scaled by 1.25 and capped at 255, e.g. (100, 220, 3) becomes (125, 255,
		// 3).
		Color newColor =  new Color(Math.min((int)(color.getRed() * (1 / BRIGHTER_FACTOR)), 255),
				Math.min((int)(color.getGreen() * (1 / BRIGHTER_FACTOR)), 255),
				Math.min((int)(color.getBlue() * (1 / BRIGHTER_FACTOR)), 255));
		// Equal when every channel is 0 to 3 or 255, as with black or white; white is returned
		// then.
		if (newColor.equals(color))
			return Color.white;
		else
			return newColor;		
	}

	/**
	 * Return an opposite colour to that passed in.
	 */
	public static Color opposite(Color color) {
		int red, green, blue;

		// Each channel becomes its extreme opposite, e.g. (200, 50, 128) gives (0, 255, 0).
		red = (color.getRed() < 128) ? 255 : 0;
		green = (color.getGreen() < 128) ? 255 : 0;
		blue = (color.getBlue() < 128) ? 255 : 0;

		return(new Color(red, green, blue));
	}

}
