/*
 * Holds shared label text for buttons, menus and menu items, along with a few other strings and
 * two cursors, so dialogs use the same wording everywhere. The private constructor means that only
 * the static members are used. The ButtonInfo and MenuInfo constants in GuiFactoryBase repeat
 * these labels as their own literals, so a label changed here keeps its old text there.
 */
package com.ibm.sdwb.bps.util.gui;

public class GuiConstants
{
	// Commonly used button names
	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String OK = "OK";
	public static final String CANCEL = "Cancel";
	public static final String DISMISS = "Dismiss";
	public static final String APPLY = "Apply";
	public static final String BROWSE_ELLIPSIS = "Browse...";

	/**
	 * The arrow characters are part of the label text for wizard-style navigation buttons.
	 */
	public static final String NEXT = "Next >";
	public static final String BACK = "< Back";
	public static final String INSTALL = "Install";
	public static final String CLEAR = "Clear";

	/**
	 * An ELLIPSIS variant carries a trailing "..." and sits beside its plain form, as with NEW and
	 * NEW_ELLIPSIS below.
	 */
	public static final String ADVANCED_ELLIPSIS = "Advanced...";

	// Commonly used menus
	public static final String FILE = "File";
	public static final String UTILITIES = "Utilities";
	public static final String WINDOW = "Window";
	public static final String VIEW = "View";

	// Commonly used file menu items
	public static final String NEW = "New";
	public static final String NEW_ELLIPSIS = "New...";
	public static final String CLOSE = "Close";
	public static final String EXIT = "Exit";
	public static final String EXIT_ELLIPSIS = "Exit...";
	public static final String OPEN = "Open";
	public static final String OPEN_ELLIPSIS = "Open...";
	public static final String SAVE = "Save";
	public static final String SAVE_AS_ELLIPSIS = "Save As...";

	// Commonly used edit menu items
	public static final String CUT = "Cut";
	public static final String COPY = "Copy";
	public static final String PASTE = "Paste";

	// Commonly used help menu items
	public static final String CONTENTS = "Contents";
	public static final String ABOUT_BPS = "About BPS";

	// Other commonly used GUI elements
	public static final String INSERT = "Insert";
	public static final String INSERT_ELLIPSIS = "Insert...";
	public static final String DELETE = "Delete";
	public static final String DELETE_ELLIPSIS = "Delete...";
	public static final String DELETE_ALL = "Delete All";
	public static final String EDIT = "Edit";
	public static final String EDIT_ELLIPSIS = "Edit...";
	public static final String HELP = "Help";
	public static final String HELP_ELLIPSIS = "Help...";
	public static final String SEARCH = "Search";
	public static final String SEARCH_ELLIPSIS = "Search...";
	public static final String DONE = "Done";
	public static final String RESET = "Reset";
	public static final String DEFAULT = "Default";

	// Additional strings
	public static final String SOURCE_DIRECTORY = "Source Directory";
	public static final String DESTINATION_DIRECTORY = "Destination Directory";
	/**
	 * A single line-feed character used for joining text, not a platform-specific line separator.
	 */
	public static final String NL = "\n";

	/**
	 * Five space characters.
	 */
	public static final String DUMMY_STRING = "     ";

	// Cursors
	public static final java.awt.Cursor WAIT_CURSOR = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
	/**
	 * Both cursors are created once when the class loads and are then shared by every component
	 * that sets them.
	 */
	public static final java.awt.Cursor DEFAULT_CURSOR = java.awt.Cursor.getDefaultCursor();

	// not instantiatable
	private GuiConstants() { }
}
