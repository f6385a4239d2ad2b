/*
 * Unchecked exception carrying the offending string and one of three cause codes, which getMessage
 * turns into readable text.
 */
package com.ibm.sdwb.cmvc.util;

/** Indicates that there was a problem parsing a String. */
public class ParseException extends RuntimeException {
    public static final int MISMATCHED_QUOTES = 0;
    public static final int PIPE = 1;
    public static final int SEPERATOR = 2;
    private int cause_;
    private String badString_;
    public ParseException(String badString, int cause) {
	cause_ = cause;
	badString_ = badString;
    }
    public int getType() { return  cause_; }
    public String getBadString() { return badString_; }
    /**
     * Builds the message from the cause code, with PlatformInfo.NEWLINE before the indented bad
     * string. A code outside the three constants gives null, and toString returns the same.
     */
    public String getMessage() {
	String msg = null;
	switch(cause_) {
	case MISMATCHED_QUOTES:
	    msg = "Mismatched quotes were found in the input string:"+
		PlatformInfo.NEWLINE+"   "+badString_;
	    break;
	case PIPE:
	    msg = "A pipe ('|') character was found in the input string:"+
		PlatformInfo.NEWLINE+"   "+badString_;
	    break;
	case SEPERATOR:
	    msg = "A file seperator ('\\' or '/') character cannot be at " +
		"the beginning or end of the input string:" +
		PlatformInfo.NEWLINE + "   "+badString_;
	    break;
	}
	return msg;
    }
    public String toString() {
	return getMessage();
    }
}
