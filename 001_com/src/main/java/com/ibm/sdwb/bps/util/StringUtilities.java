/*
 * Static helpers for substring replacement, fixed-width line wrapping and padding, SQL-style
 * quoting of values into comma lists, escape-aware character search, and splitting or joining
 * delimited text. The class cannot be instantiated, and its methods keep no shared state apart
 * from the NL line separator. Several methods build on one another: stringToDB uses change,
 * getCommaSeparatedString uses stringToDB, and formatStringAsFixedLength uses padWithBlanks.
 */
package com.ibm.sdwb.bps.util;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class StringUtilities {

	public static final String NL = System.getProperty("line.separator");

	private StringUtilities() {
	}

	/**
	 * Copies the text between matches and emits the replacement for each one. Scanning resumes
	 * after the whole target, so matches never overlap: "aaa" with target "aa" gives one
	 * replacement plus "a".
	 */
	public static String change(String str, String target, String replacement) {
		int oldIndex = 0;
		int index = str.indexOf(target, oldIndex);

		if (index == -1) {
			return str;
		}

		StringBuffer sb = new StringBuffer();
		while (index != -1) {
			sb.append(str.substring(oldIndex, index));
			sb.append(replacement);
			oldIndex = index + target.length();
			index = str.indexOf(target, oldIndex);
		}
		if (oldIndex < str.length()) {
			sb.append(str.substring(oldIndex));
		}

		return sb.toString();
	}

	/**
	 * The character checked for exemption is the one just after the position where the match
	 * starts. With target "\\" and exceptions "n", the input "a\\nb" keeps its backslash.
	 */
	public static String changeExceptWhenPreceding(String str, String target, String replacement, String exceptions) {
		if ((exceptions == null) || (exceptions.length() == 0)) {
			return change(str, target, replacement);
		}

		StringBuffer sb = new StringBuffer();
		int oldIndex = 0;
		int index = str.indexOf(target, oldIndex);

		while (index != -1) {
			sb.append(str.substring(oldIndex, index));

			// a match at the very end of the string has no following character
			boolean isException = false;
			if (index + 1 < str.length()) {
				char maybeException = str.charAt(index + 1);
				isException = exceptions.indexOf(maybeException) != -1;
			}

			if (isException) {
				sb.append(target);
			} else {
				sb.append(replacement);
			}

			oldIndex = index + target.length();
			index = str.indexOf(target, oldIndex);
		}

		if (oldIndex < str.length()) {
			sb.append(str.substring(oldIndex));
		}

		return sb.toString();
	}

	/**
	 * Cuts the input into chunks of exactly length characters joined by NL. The last chunk holds
	 * whatever is left over.
	 */
	public static String formatStringWithNewlinesWithoutTrimming(String str, int length) {
		StringBuffer buf = new StringBuffer();

		while (str.length() > length) {
			buf.append(str.substring(0, length));
			buf.append(NL);
			str = str.substring(length);
		}
		buf.append(str);

		return buf.toString();
	}

	/**
	 * Works like the non-trimming variant, except each chunk is trimmed, so the output lines can
	 * be shorter than length.
	 */
	public static String formatStringWithNewlines(String str, int length) {
		StringBuffer buf = new StringBuffer();

		while (str.length() > length) {
			buf.append(str.substring(0, length).trim());
			buf.append(NL);
			str = str.substring(length);
		}
		buf.append(str.trim());

		return buf.toString();
	}

	/**
	 * Strings already at or beyond length come back unchanged.
	 */
	public static String padWithBlanks(String str, int length) {
		StringBuffer padded = new StringBuffer(str);
		for (int i = str.length(); i < length; i++) {
			padded.append(" ");
		}
		return padded.toString();
	}

	/**
	 * Every character of NL acts as a delimiter, so empty lines are dropped. Output lines are not
	 * separated; with lineLength 4, "abcdef" becomes "abcd" followed by "ef  ".
	 */
	public static String formatStringAsFixedLength(String str, int lineLength) {
		StringBuffer buf = new StringBuffer();
		StringTokenizer tokenizer = new StringTokenizer(str, NL);

		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (token.length() <= lineLength) {
				buf.append(padWithBlanks(token, lineLength));
			} else {
				while (token.length() > 0) {
					if (token.length() > lineLength) {
						buf.append(token.substring(0, lineLength));
						token = token.substring(lineLength);
					} else {
						buf.append(padWithBlanks(token, lineLength));
						token = "";
					}
				}
			}
		}

		return buf.toString();
	}

	/**
	 * Doubles each single quote and wraps the result in quotes, so it's becomes 'it''s'.
	 */
	public static String stringToDB(String str) {
		return new StringBuffer().append("'").append(change(str, "'", "''")).append("'").toString();
	}

	/**
	 * Every element must be a String, or the cast throws ClassCastException. An empty enumeration
	 * yields "".
	 */
	public static String getCommaSeparatedString(Enumeration enumeration) {
		String ret = "";

		while (enumeration.hasMoreElements()) {
			ret = ret + stringToDB((String) enumeration.nextElement());
			ret = ret + ",";
		}

		if (!ret.equals("")) {
			// Removes the comma left after the last element.
			ret = ret.substring(0, ret.length() - 1);
		}

		return ret;
	}

	public static String getCommaSeparatedInt(Enumeration enumeration) {
		String ret = "";

		while (enumeration.hasMoreElements()) {
			ret = ret + ((Integer) enumeration.nextElement()).toString();
			ret = ret + ",";
		}

		if (!ret.equals("")) {
			ret = ret.substring(0, ret.length() - 1);
		}

		return ret;
	}

	/**
	 * When the sought and escape characters are the same, a doubled pair is skipped as a unit. In
	 * "a''b'" searching for quote, the pair at 1 is skipped and 4 is returned.
	 */
	public static int unescapedIndexOf(String str, char soughtChar, char escapeChar, int fromIndex) {
		int cursor = fromIndex;
		int possibleIndex;

		while ((possibleIndex = str.indexOf(soughtChar, cursor)) != -1) {
			if (soughtChar == escapeChar) {
				if ((possibleIndex == str.length() - 1) || (escapeChar != str.charAt(possibleIndex + 1))) {
					return possibleIndex;
				}

				cursor = possibleIndex + 2;
			} else {
				// The character before fromIndex is never examined. In "a\\,b," searching for
				// comma with backslash as escape, 2 is rejected and 5 is returned.
				if ((possibleIndex == fromIndex) || (escapeChar != str.charAt(possibleIndex - 1))) {
					return possibleIndex;
				}

				cursor = possibleIndex + 1;
			}
		}

		return -1; // NOT_FOUND
	}

	/**
	 * Accepts only "true" or "false" in any letter case; anything else throws
	 * IllegalArgumentException.
	 */
	public static boolean getBooleanValueOf(String str) {
		if (str.equalsIgnoreCase("true")) {
			return true;
		}

		if (str.equalsIgnoreCase("false")) {
			return false;
		}

		throw new IllegalArgumentException("\"" + str + "\" is not a boolean value.");
	}

	/**
	 * Determines whether a string is either null or empty.
	 *
	 * @return boolean
	 * @param str java.lang.String
	 */
	public static boolean isEmptyOrNull(String str) {
		return ((str == null) || (str.length() == 0));
	}

	/**
	 * Returns the singular form when the count is one, otherwise the plural form.
	 *
	 * @return String
	 * @param num  int
	 * @param singularForm  String
	 * @param pluralForm  String
	 */
	public static String pluralizeAsNeeded(int num, String singularForm, String pluralForm) {
		if (num == 1) {
			return singularForm;
		}
		return pluralForm;
	}

	public static String[] getStringArrayFromText(String text) {
		// Consecutive newlines produce no empty entries. countTokens sizes the array before any
		// token is read.
		StringTokenizer st = new StringTokenizer(text, "\n");
		int count = st.countTokens();
		String[] toRet = new String[count];
		for (int i = 0; i < count; i++) {
			toRet[i] = st.nextToken();
		}
		return toRet;
	}

	public static String[] getStringArrayFromText(String text, String delim) {
		StringTokenizer st = new StringTokenizer(text, delim);
		int count = st.countTokens();
		String[] toRet = new String[count];
		for (int i = 0; i < count; i++) {
			toRet[i] = st.nextToken();
		}
		return toRet;
	}

	/**
	 * A null or empty array gives ""; otherwise the delimiter goes only between elements.
	 */
	public static String getTextFromArray(String[] array, String delim) {
		if (array == null || array.length == 0) {
			return "";
		}

		StringBuffer toRetBuffer = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			toRetBuffer.append(array[i]);
			if (i != (array.length - 1)) {
				toRetBuffer.append(delim);
			}//	if it's not the last element, append the delimiter
		}
		return toRetBuffer.toString();
	}

	/**
	 * Takes four arguments in this order: input, target, replacement and exception characters.
	 */
	public static void main(String args[]) {//test method
		String stringToChange = args[0];
		String toReplace = args[1];
		String replaceWith = args[2];
		String exceptWhenPrec = args[3];
		System.out.println(changeExceptWhenPreceding(stringToChange, toReplace, replaceWith, exceptWhenPrec));
		System.exit(0);
	}

}
