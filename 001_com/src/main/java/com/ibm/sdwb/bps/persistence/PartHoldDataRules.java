package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class defines a listing of all options that are available for
 * Part Holds.
 */

public class PartHoldDataRules extends HoldDataRules {
	private static final String name_ = "PartHoldDataRules";

	static {
		// Required holds :

		// HoldDecision
		EnumBase.addValuePair(0, " ", name_);

		// Processing Required
		EnumBase.addValuePair(1, "D", name_);

		//Queued
		EnumBase.addValuePair(2, "Q", name_);

		// ESO Shipping
		EnumBase.addValuePair(3, "E", name_);

		// CSO
		EnumBase.addValuePair(4, "C", name_);

		// design review/ SMP normal
		EnumBase.addValuePair(5, "A", name_);

		// Packaging Required
		EnumBase.addValuePair(18, "P", name_);

		// Final Testing Required
		EnumBase.addValuePair(6, "F", name_);

		// Build Before Preview Required
		EnumBase.addValuePair(7, "B", name_);

		// Host Verification Required
		EnumBase.addValuePair(8, "H", name_);

		// Install Verification Required
		EnumBase.addValuePair(9, "I", name_);

		// Ship without Finals/Bake Period
		EnumBase.addValuePair(19, "M", name_);

		// Resolve Conflicts
		EnumBase.addValuePair(10, "R", name_);

		// Function Required
		EnumBase.addValuePair(11, "G", name_);

		// XTold Required
		EnumBase.addValuePair(12, "X", name_);

		// ProductEdition update required
		EnumBase.addValuePair(13, "S", name_);

		// Update Required

		EnumBase.addValuePair(14, "T", name_);

		// Each code is paired with the letter on its own line. The listing is not in numeric
		// order, and codes 17 and 20 are not registered under this name.
		EnumBase.addValuePair(16, "O", name_);

		// Verification Required
		EnumBase.addValuePair(15, "Y", name_);

		// 7x24 Update Rules
		EnumBase.addValuePair(21, "J", name_);

		// Online Viewing Required
		EnumBase.addValuePair(22, "U", name_);

		EnumBase.addValuePair(23, "V", name_);

		// Only "P" and "M" get a description in this class.
		descMap_.put(
			"P",
			"++<element> DELETE , can have comments following -- provide part name and update MetaData (APAR only)");

		descMap_.put(
			"M",
			"++MOVE, following comments are ignored - provide part name and update MetaData (APAR only)");
	}

	/**
	 * Construct default instance of PartHoldDataRules with initial value of 0.
	 */
	public PartHoldDataRules() {
		// The value starts at 0, the " " code. Every other constructor starts from here and then
		// overwrites it.
		setInt(0, name_);
	}

	/**
	 * Construct PartHoldDataRules object with specified value.
	 * 
	 * @param value Code value to start with.
	 */
	public PartHoldDataRules(int value) {
		this();
		setInt(value, name_);
	}

	/**
	 * Construct PartHoldDataRules object with specified value.
	 * 
	 * @param value Value to start with.
	 */
	public PartHoldDataRules(String value) {
		this();
		setString(value, name_);
	}

	/**
	 * Construct PartHoldDataRules object with specified value.
	 * 
	 * @param orig PartHoldDataRules to use as the start value.
	 */
	public PartHoldDataRules(PartHoldDataRules orig) {
		this();
		copy(orig);
	}

	/**
	 * Copy the specified PartHoldDataRules to the current instance. 
	 * 
	 * @param orig PartHoldDataRules to use as the start value.
	 */
	synchronized public void copy(PartHoldDataRules orig) {
		// Only the integer code is copied. The string form is looked up from it under this class's
		// name.
		setInt(orig.getInt(), name_);
	}

	/**
	 * Return an independent copy.
	 * 
	 * @return Independent copy.
	 */	
	public Object clone() {
		return new PartHoldDataRules(this);
	}

	/**
	 * Return Enumeration of all codes for this data type.
	 * 
	 * @return Enumeration of all codes for this data type.
	 */	
	public static Enumeration getAllInts() {
		return EnumBase.getAllInts(name_);
	}

	/**
	 * Return Enumeration of all codes for this data type.
	 * 
	 * @return Enumeration of all codes for this data type.
	 */	
	public static Enumeration getAllStrings() {
		return EnumBase.getAllStrings(name_);
	}

	/**
	 * Return the integer value associated with the specified string.
	 * 
	 * @param string String to translate.
	 * @return The integer value associated with the specified string.
	 * @exception NoSuchElementException The specified Code is not found.
	 */	
	public static int getInt(String string) throws NoSuchElementException {
		return EnumBase.getInt(string, name_);
	}

	/**
	 * Return the string value associated with this integer.
	 * 
	 * @return The string value associated with this integer.
	 * @exception NoSuchElementException The specified Code is not found.
	 */	
	public String getString() throws NoSuchElementException {
		return getString(name_);
	}

	/**
	 * Return the string value associated with the specified integer.
	 * 
	 * @param value Integer value to translate.
	 * @return The string value associated with the specified integer.
	 * @exception NoSuchElementException The specified Code is not found.
	 */	
	public static String getString(int value) throws NoSuchElementException {
		return EnumBase.getString(value, name_);
	}

	/**
	 * Set the value of the current instance from the specified Code.
	 * 
	 * @param value The value of the current instance from the specified Code.
	 */	
	public void setInt(int value) {
		setInt(value, name_);
	}

	/**
	 * Set the code for the current instance from the specified value.
	 * 
	 * @param string Value to set.
	 */	
	public void setString(String string) {
		setString(string, name_);
	}

	/**
	 * Return the english keyword description associated with this data type.
	 * 
	 * @return The english keyword description associated with this data type.
	 */
	public String getDescription() {
		// getString can throw NoSuchElementException for an unregistered code. Codes with no entry
		// in descMap_ have no description from this class.
		return (String) descMap_.get(getString());
	}

	/**
	 * Return whether specified object is equivalent to this instance.
	 * 
	 * @param o Object to compare.
	 * @return True if specified object is equivalent to this instance. Otherwise, False.
	 */	
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
		// The cast assumes super.equals has already returned false for any object that is not a
		// PartHoldDataRules.
		if (getInt() == ((PartHoldDataRules) o).getInt())
			return true;
		else
			return false;
	}

	/**
	 * Return the string value associated with this object.
	 * 
	 * @return The string value associated with this object.
	 */
	public String toString() {
		return toString(name_);
	}

	/**
	 * Determine if specified holdText is valid for this HoldDataType.
	 * 
	 * @param holdText Hold string to validate.
	 * @exception ServiceGuiWarning holdText, as executed, is invalid for this HoldDataType.
	 */
	public void isValidHoldText(String holdText) throws ServiceGuiWarning {
		int val = getInt();
		StringBuffer msg = new StringBuffer("");
		// The case list must stay in step with the registered codes. Code 0 and any unlisted value
		// fall to default and are accepted without checks.
		switch (val) {
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 :
			case 10 :
			case 11 :
			case 12 :
			case 13 :
			case 14 :
			case 15 :
			case 16 :
			case 18 :
			case 19 :
			case 21 :
			case 22 :
			case 23 :
				{
					//check for brackets and check for ++
					if (!checkBrackets(holdText)) {
						msg.append(
							"\nBrackets not paired correctly. \nCheck that the number of '(' and ')' brackets match and try again.");
						msg.append("\n");
					} else if (!checkPlusPlusFormat(holdText)) {
						msg.append("\nStatements that have a '++' must have it ");
						msg.append("\nin the beginning and must also have a '.' at the end.");
						msg.append("\n");
					}

					// An empty message means the text passed. Any text in it is wrapped with a
					// heading and a closing line and thrown as a warning.
					if (msg.length() != 0) {
						msg.insert(
							0,
							"Text entered was invalid due to the following reasons :\n");
						msg.append("\nEnter valid text and try again");
						throw new ServiceGuiWarning(msg.toString());
					}

					break;
				}
			default :
				{
					break;
				}
		}
	}

	public static void main(String[] args) {
		// Code 21 is a checked code, so both strings below go through the bracket and '++' checks.
		PartHoldDataRules rules = new PartHoldDataRules(21);

		try {
			String str = "++asdfasdf.";
			rules.isValidHoldText(str);

		} catch (Exception e) {
			System.out.println(" Exc for : " + "++asdfasdf.");
			System.out.println(e.getMessage());
			System.out.println(" **** \n\n");
		}

		PartHoldDataRules rules1 = new PartHoldDataRules(21);
		try {
			String str = "asdf++asdf.";
			rules1.isValidHoldText(str);

		} catch (Exception e) {
			System.out.println(" Exc for : " + "asdf++asdf.");
			System.out.println(e.getMessage());
			System.out.println(" **** \n\n");
		}
		// rules holds code 21, which has no descMap_ entry in this class.
		System.out.println(
			"Description is " + rules.getDescription());

	}
}
