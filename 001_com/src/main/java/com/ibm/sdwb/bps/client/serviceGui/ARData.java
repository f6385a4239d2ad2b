/*
 * Holds a label string paired with a yes/no choice for one row of the yes/no list, and prints the
 * pair as the string followed by Y or N.
 */
package com.ibm.sdwb.bps.client.serviceGui;

public class ARData {

	String str_;
	boolean choice_; // yes = true, no = false

	public ARData() {
	}

	/**
	 * Any character other than Y or y, a blank included, gives a no choice; for example ("abc",
	 * 'n') prints as "abcN".
	 */
	public ARData(String str, char c) {
		this(str, true);
		if (c == 'Y' || c == 'y')
			return;
		else
			setChoice(false);
	}
	
	public ARData(String str, boolean c) {
		setString(str);
		setChoice(c);
	}

	public String getString() {
		return str_;
	}

	public void setString(String str) {
		if (str_ == null || !str_.equals(str))
			str_ = str;
	}

	public void setChoice(boolean choice) {
		choice_ = choice;
	}
	
	public boolean getChoice() {
		return choice_;
	}
	
	public boolean equals(ARData data) {
		if (data == null)
			return false;
		else
			return str_.equals(data.getString()) && 
					choice_ == data.getChoice();
	}
	
	public String toString() {
		if (getChoice())
			return str_ + "Y";
		else 
			return str_ + "N";
	}
}
