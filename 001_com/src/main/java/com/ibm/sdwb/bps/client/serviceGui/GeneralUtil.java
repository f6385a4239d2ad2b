/*
 * Holds shared constants for the service GUI, such as messages, tab sizes, a wait cursor and
 * group-box insets. It also has helpers to find the enclosing ServiceGuiFrame and to test text for
 * blankness. The print and println methods have empty bodies, so calls to them output nothing.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.TextComponent;

public class GeneralUtil {

	public static final String LINE_SEPERATOR = "\n";

	public static final String FAILED = "Action failed!! Click Details for more Information";
		
	final static int textFieldRows = 15;
	
	final static Cursor BPS_WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	final static int TAB_WIDTH = 832;
	final static int TAB_HEIGHT = 464;
	final static Insets GROUPBOX_INSETS = new Insets(2, 2, 6, 2);
	final static boolean DEBUG = false;
	final static int UNASSIGNED_VALUE = -1;
	final static int SCROLLBAR_SPEED = 20;

	/**
	 * The three sentences are joined with LINE_SEPERATOR, so the message shows as three lines.
	 */
	public static final String submitInfo =
		"Please enter all required data for all tabs and then select"
			+ LINE_SEPERATOR
			+ "'Action --> Submit' for this transaction to be processed."
			+ LINE_SEPERATOR
			+ "This action must be done or entered data will be lost!";
	public static final String SERVER_DOWN_INFO =
		"An exception occurred while contacting the BPS User server."
			+ LINE_SEPERATOR
			+ "The User server may be down.";
	public static final String NO_DEFECT_SELECTED = "No Defect is selected.  Please select a Defect.";
	public static final String NO_TRACK_SELECTED = "No Track is selected.  Please select a Track.";

	/**
	 * Constructor for GeneralUtil.
	 */
	public GeneralUtil() {
		super();
	}

	/**
	 * Walks up the parent chain of the given component to its ServiceGuiFrame.
	 */
	static ServiceGuiFrame getServiceGuiFrame(Component comp) {
		// The component must have a ServiceGuiFrame ancestor. If the chain ends first, comp
		// becomes null and the next getParent call throws NullPointerException.
		while (!(comp instanceof ServiceGuiFrame))
			comp = comp.getParent();
		return (ServiceGuiFrame) comp;
	}

	public static void println(Object obj, String s) {
	}

	public static void print(Object obj, String s) {
	}

	public static void println(String s) {
	}
	
	/**
	 * Reads and trims the text of a TextComponent or String. For example, "  " gives true. Any
	 * other type, including null, keeps the empty default and so counts as blank.
	 */
	public static boolean isBlank(Object tf){
		boolean anw = false;
		String str = new String("");

		if(tf instanceof TextComponent){
			str = ((TextComponent) tf).getText().trim();
		}else if(tf instanceof String){
			str = ((String) tf).trim();
		}	
		if(str.equals("")){	
			anw = true;
		}else{
			anw = false;
		}
		return anw;	
	}
	
}
