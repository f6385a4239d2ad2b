/*
 * Collects the shared layout spacing values, the label-and-character pairs for common buttons and
 * menus, the default fonts and a field length, plus static helpers that position windows and find
 * enclosing containers. The positioning helpers read screen and component sizes, work out a
 * centred top-left corner with integer halving, and leave the component where it was if that
 * corner would fall outside the accepted area. The parent lookups walk up getParent until they
 * reach a container of the wanted type.
 */
package com.ibm.sdwb.bps.util.gui;

public abstract class GuiFactoryBase {

    /**
     * Spacing values are in pixels; FRAME_SPACING and COMPONENT_GROUP_SPACING are twice
     * COMPONENT_SPACING.
     */
    public static final int FRAME_SPACING = 12;
    public static final int COMPONENT_SPACING = 6;
    public static final int COMPONENT_GROUP_SPACING = 12;

    public static final int DEFAULT_TOP_INSET = 12;
    /**
     * The bottom and right insets are 11, one less than the top and left insets of 12.
     */
    public static final int DEFAULT_BOTTOM_INSET = 11;
    public static final int DEFAULT_LEFT_INSET = 12;
    public static final int DEFAULT_RIGHT_INSET = 11;

    /**
     * Tied to COMPONENT_SPACING, so changing that value also changes the gap between buttons.
     */
    public static final int BUTTON_SPACER_SIZE = COMPONENT_SPACING;

    // Button info for commonly used button labels
    public static final ButtonInfo YES_BUTTON = new ButtonInfo("Yes", 'y');
    public static final ButtonInfo NO_BUTTON = new ButtonInfo("No", 'n');
    public static final ButtonInfo OK_BUTTON = new ButtonInfo("OK", 'o');
    /**
     * Each entry pairs a label with a character. CANCEL and CLOSE both use 'c', and each ellipsis
     * entry reuses the character of its plain form.
     */
    public static final ButtonInfo CANCEL_BUTTON = new ButtonInfo("Cancel", 'c');
    public static final ButtonInfo DISMISS_BUTTON = new ButtonInfo("Dismiss", 'm');
    public static final ButtonInfo CLOSE_BUTTON = new ButtonInfo("Close", 'c');
    public static final ButtonInfo APPLY_BUTTON = new ButtonInfo("Apply", 'p');
    public static final ButtonInfo NEXT_BUTTON = new ButtonInfo("Next >", 'x');
    public static final ButtonInfo BACK_BUTTON = new ButtonInfo("< Back", 'b');
    public static final ButtonInfo INSTALL_BUTTON = new ButtonInfo("Install", 'l');
    public static final ButtonInfo CLEAR_BUTTON = new ButtonInfo("Clear", 'r');
    public static final ButtonInfo INSERT_BUTTON = new ButtonInfo("Insert", 'i');
    public static final ButtonInfo INSERT_ELLIPSIS_BUTTON = new ButtonInfo("Insert...", 'i');
    public static final ButtonInfo DELETE_BUTTON = new ButtonInfo("Delete", 'd');
    public static final ButtonInfo DELETE_ELLIPSIS_BUTTON = new ButtonInfo("Delete...", 'd');
    public static final ButtonInfo DELETE_ALL_BUTTON = new ButtonInfo("Delete All", 'a');
    public static final ButtonInfo EDIT_BUTTON = new ButtonInfo("Edit", 't');
    public static final ButtonInfo EDIT_ELLIPSIS_BUTTON = new ButtonInfo("Edit...", 't');
    public static final ButtonInfo HELP_BUTTON = new ButtonInfo("Help", 'h');
    public static final ButtonInfo HELP_ELLIPSIS_BUTTON = new ButtonInfo("Help...", 'h');
    public static final ButtonInfo SEARCH_BUTTON = new ButtonInfo("Search", 's');
    public static final ButtonInfo SEARCH_ELLIPSIS_BUTTON = new ButtonInfo("Search...", 's');
    /**
     * These three entries are built from the label alone, with no character.
     */
    public static final ButtonInfo ADVANCED_ELLIPSIS_BUTTON = new ButtonInfo("Advanced...");
    public static final ButtonInfo DONE_BUTTON = new ButtonInfo("Done");
    public static final ButtonInfo RESET_BUTTON = new ButtonInfo("Reset");

    // Menu info for commonly used menu labels
    public static final MenuInfo FILE_MENU = new MenuInfo("File", 'f');
    public static final MenuInfo EDIT_MENU = new MenuInfo("Edit", 'e');
    public static final MenuInfo UTILITIES_MENU = new MenuInfo("Utilities", 'u');
    public static final MenuInfo WINDOW_MENU = new MenuInfo("Window", 'w');
    public static final MenuInfo VIEW_MENU = new MenuInfo("View", 'v');
    public static final MenuInfo HELP_MENU = new MenuInfo("Help", 'h');

    public static final java.awt.Font PLAIN_FONT = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12);
    public static final java.awt.Font BOLD_FONT = new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12);

    /**
     * A field length, not a pixel size.
     */
    public static final int DEFAULT_FIELD_LENGTH = 25;

/**
  * This method locates the specified component in the center of the screen,
  * unless the component is larger than the screen.
  *
  * @param c component to locate in the center of the screen
  */
    public static void locateInCenter(java.awt.Component c) {
        java.awt.Dimension sSize = c.getToolkit().getScreenSize();
        java.awt.Dimension cSize = c.getSize();
        // If the component is wider or taller than the screen, its location is left unchanged.
        if (cSize.width > sSize.width ||
            cSize.height > sSize.height)
            return;

        // For example, a 1024x768 screen and a 401x300 component give (512-200, 384-150) = (312,
        // 234), because each half is rounded down on its own.
        c.setLocation(new java.awt.Point(sSize.width/2 - cSize.width/2,
                                         sSize.height/2 - cSize.height/2));
    }

/**
  * This method finds the center of the specified component and locates the
  * parameter component in the center of the other component.
  *
  * @param c1 component to find the center of
  * @param c2 component to locate in the center of <code>c1</code>
  */
    public static void locateInCenter(java.awt.Component c1, java.awt.Component c2) {
        // With no reference component, the second component is centred on the screen instead.
        if (c1 == null) {
            locateInCenter(c2);
            return;
        }

        // getLocationOnScreen requires c1 to be showing on screen; otherwise AWT throws
        // IllegalComponentStateException.
        java.awt.Point c1Location = c1.getLocationOnScreen();
        java.awt.Dimension c1Size = c1.getSize();
        java.awt.Dimension c2Size = c2.getSize();

        java.awt.Dimension scSize = c2.getToolkit().getScreenSize();

        // Only the computed top-left corner is tested. It must not be negative and must lie more
        // than 10 pixels inside the right and bottom screen edges, or else c2 keeps its current
        // location.
        if (c1Location.x + c1Size.width/2 - c2Size.width/2 < 0 ||
            c1Location.y + c1Size.height/2 - c2Size.height/2 < 0 ||
            c1Location.x + c1Size.width/2 - c2Size.width/2 >= scSize.width-10 ||
            c1Location.y + c1Size.height/2 - c2Size.height/2 >= scSize.height-10)
            return;

        // For example, c1 at (100, 50) of size 600x400 and c2 of size 200x100 give (100+300-100,
        // 50+200-50) = (300, 200).
        c2.setLocation(new java.awt.Point(c1Location.x + c1Size.width/2 - c2Size.width/2,
                                          c1Location.y + c1Size.height/2 - c2Size.height/2));
    }

public static java.awt.Frame getParentFrameOf(java.awt.Component comp) {
		// The search starts at the parent, so comp itself is never returned even if it is a Frame.
		java.awt.Container parent = comp.getParent();
		while (parent != null) {
				if (parent instanceof java.awt.Frame)
						return (java.awt.Frame) parent;

				parent = parent.getParent();
		}
		// Null means no Frame contains the component, for example when it has not been added to a
		// container.
		return null;
}

public static java.awt.Window getParentWindowOf(java.awt.Component comp) {
		java.awt.Container parent = comp.getParent();
		while (parent != null) {
				// A Dialog is a Window, so the nearest Dialog is returned before any Frame further
				// up the chain.
				if (parent instanceof java.awt.Window)
						return (java.awt.Window) parent;

				parent = parent.getParent();
		}
		return null;
}

}
