package com.ibm.sdwb.bps.util;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

/**
 * This class contains Java Strings with non-Java carriage returns removed
 * or non-Java carriage returns added.
 *
 */

public class JavaString {

	public static final String LF = "\n";
	public static final String CR = "\r";
	public static final String WIN_LINE_TERMINATOR =  "\r\n";
	public static final String UNIX_LINE_TERMINATOR = "\n";

	// private since it shouldn't be instantiated
	private JavaString() {}

	/**
	 * Get a Java String from a String with non-Java carriage returns removed
	 *
	 * @param   str - get Java String from this String.
	 * @return  String - The Java String
	 * @exception java.io.IOException - Unable to read the input String stream.
	 */
	public static String getJavaString(String str) throws IOException {
		// A null input is returned unchanged.
		if (str == null) {
			return str;
		}
		// readLine() accepts "\n", "\r" and "\r\n" as line ends, so all of them become "\n":
		// "a\r\nb\rc" gives "a\nb\nc". An empty string gives "".
		LineNumberReader lineReader_ = new LineNumberReader(new StringReader(str));
		String temp = lineReader_.readLine();
		StringBuffer javaString = new StringBuffer();
		while (temp != null) {
			javaString.append(temp);
			temp = lineReader_.readLine();
			if (temp != null) {
				javaString.append(UNIX_LINE_TERMINATOR);
			}
		}

		// readLine() drops a final terminator, so one "\n" is restored when the input ended with
		// one: "a\r\n" gives "a\n".
		if (str.endsWith(UNIX_LINE_TERMINATOR) ||
                    str.endsWith(CR)) {
			javaString.append(UNIX_LINE_TERMINATOR);
		}
		return javaString.toString();
	}

	/**
	 * Get a Windows String from a String with non-Windows carriage returns added
	 *
	 * @param	str -  get a Windows String from this String
	 * @return  String - the Windows String
	 * @exception java.io.IOException - Unable to read the input String stream.
	 */
	public static String getWindowsString(String str) throws IOException {
		if (str == null) {
			return str;
		}
		// Same parsing as getJavaString(), but lines are joined with "\r\n": "a\nb\n" gives
		// "a\r\nb\r\n".
		LineNumberReader lineReader_ = new LineNumberReader(new StringReader(str));
		String temp = lineReader_.readLine();
		StringBuffer winString = new StringBuffer();
		while (temp != null) {
			winString.append(temp);
			temp = lineReader_.readLine();
			if (temp != null) {
				winString.append(WIN_LINE_TERMINATOR);
			}
		}
		if (str.endsWith(UNIX_LINE_TERMINATOR) || str.endsWith(CR)) {
			winString.append(WIN_LINE_TERMINATOR);
		}
		return winString.toString();
	}

	/**
	 * Get a Unix String from a String with non-Unix carriage returns added
	 *
	 * @param   str -  get a Unix String from this String.
	 * @return  String - the Unix String
	 * @exception java.io.IOException - Unable to read the input String stream.
	 */
	public static String getUnixString(String str) throws IOException {
		// Java and Unix have the same carriage returns(s)...
		return getJavaString(str);
	}


} // JavaString
