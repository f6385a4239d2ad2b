package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.util.EnumBase;

//
//Typesafe Enum class for the different types of 
//Common Service Providers (runtime or persistent)
//

public class CommonSPDataType extends EnumBase {

	/**
	 * Key under which this enum's value pairs are registered with EnumBase; every constructor
	 * passes it.
	 */
	private final static String name_ = "CommonSPDataType";
	public final static int UNDEFINED = 0;
	public final static int RUNTIME = 1;
	public final static int PERSISTENT = 2;

	static {
		// The int and string forms of each value are tied here, so either constructor can resolve
		// the other form.
		EnumBase.addValuePair(UNDEFINED, "undefined", name_);
		EnumBase.addValuePair(RUNTIME, "runtime",   name_);
		EnumBase.addValuePair(PERSISTENT, "persistent",   name_);
			
	}

	//
	// Construct to undefined
	//
	public CommonSPDataType() {
		super.setInt(UNDEFINED, name_);
	}

	//
	// Construct to given integer
	//
	public CommonSPDataType(int i) {
		super.setInt(i, name_);
	}

	//
	// Construct to given string
	//
	public CommonSPDataType(String s) {
		super.setString(s, name_);
	}
	
}
