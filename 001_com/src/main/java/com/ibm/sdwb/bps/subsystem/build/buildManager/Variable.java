/*
 * Holds one named string value with a free-text description and an integer database key, where -1
 * marks a variable not yet stored. The constructors that take no key set -1, while the
 * four-argument constructor or setDatabaseKey records a real key. isNew and toString read these
 * fields without changing them.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public class Variable implements Serializable {

	private String name_;
	private String value_;
	private String description_;
	/**
	 * -1 is the sentinel for "never written to the database"; isNew tests exactly this value.
	 */
	private int databaseKey_;

	public Variable() {
		name_ = "";
		value_ = "";
		description_ = "";
		databaseKey_ = -1;
	}

	public Variable(String name, String value, String description) {
		name_ = name;
		value_ = value;
		description_ = description;
		databaseKey_ = -1;
	}

	public Variable(String name, String value, String description, int databaseKey) {
		name_ = name;
		value_ = value;
		description_ = description;
		databaseKey_ = databaseKey;
	}

	public String getName() {
		return name_;
	}

	public void setName( String name ) {
		name_=name;
	}

	public String getValue() {
		return value_;
	}

	public void setValue( String value ) {
		value_=value;
	}

	public String getDescription() {
		return description_;
	}

	public void setDescription( String description ) {
		description_=description;
	}

	public int getDatabaseKey() {
		return databaseKey_;
	}

	public void setDatabaseKey( int databaseKey) {
		databaseKey_=databaseKey;
	}

	/** returns true if this variable has never been written to the database */
	public boolean isNew() {
		return (databaseKey_==-1);
	}


	/** returns a string representation of this variable as "name=value  [description]".
	 */
	public String toString() {
		// For name "HOME", value "/u" and description "base" the result is "HOME=/u  [base]"; with
		// an empty description it is just "HOME=/u".
		String variableString = name_ + "=" + value_;
		// description_ must not be null here: only the no-argument constructor defaults it to "",
		// while the other constructors and setDescription store whatever they are given.
		if (!description_.equals("")) {
			variableString = variableString + "  [" +  description_  + "]";
		}
		return variableString;
	}

}
