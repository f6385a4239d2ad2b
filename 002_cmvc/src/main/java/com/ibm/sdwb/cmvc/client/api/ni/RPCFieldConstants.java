/*
 * String tags for field direction, data type and suppression mode, compared with equals in
 * RPCField, RPC and PacketWriter. NO_MAX is the "no limit" maxLength that the no-argument RPCField
 * constructor uses.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

public interface RPCFieldConstants {

	// Field types
	static final String IN = "in";
	static final String OUT = "out";
	static final String CINI = "cini";
	static final String STRING= "string";
	static final String STRING_N = "stringN";
	static final String GLOBAL_LONG = "globallong";
	static final String TEXT_BUFFER = "textbuff";
	static final String GLOBAL_TEXT = "globaltext";
	static final String LONG = "long";
	static final String LONG_N = "longN";
	static final String AUTH_INFO = "authinfo";
	static final String XFER_FILE = "xferfile";

	// Field ctrl strings
	static final int NO_MAX = -1;

	// Message string ctrl strings
	static final String SUPPRESS_NEVER = "never";
	/**
	 * RPCField.isSuppressingResult treats return code 0 as success. SUPPRESS_NEVER is not matched
	 * there, so it never suppresses.
	 */
	static final String SUPPRESS_ALWAYS = "always";
	static final String SUPPRESS_ON_SUCCESS = "success";
	static final String SUPPRESS_ON_FAILURE = "failure";

}
