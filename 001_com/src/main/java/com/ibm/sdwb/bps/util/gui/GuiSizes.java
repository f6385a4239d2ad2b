package com.ibm.sdwb.bps.util.gui;

/** Interface for common GUI sizes used in the front end components. New sizes
 *  should be added as new constants in this file and not used directly in the
 *  source files so that the spacing remains consistent throughout the product.
 */

public interface GuiSizes {

    public static final java.awt.Dimension MAIN_FRAME_SIZE = new java.awt.Dimension(784, 588);
    /**
     * Derived from the main frame size: 784-64 by 588-143 gives 720x445.
     */
    public static final java.awt.Dimension INTERNAL_FRAME_SIZE =
        new java.awt.Dimension(MAIN_FRAME_SIZE.width-64, MAIN_FRAME_SIZE.height-143);

}
