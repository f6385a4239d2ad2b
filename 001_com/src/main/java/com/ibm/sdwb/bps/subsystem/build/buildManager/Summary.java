package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Enumeration;
import java.util.Properties;

/**
 *	Base class defining abstract methods for concrete classes 
 *	implementing summaries.  Implements utility methods for use by derived classes.
 *
 *  @see ServerEnvironmentSummary
 */ 
public abstract class Summary {
	public static final String SEPARATOR = "------------------------------------------------------------------------------\n";
		
	public abstract void capture() throws BuildManagerException;
	public abstract String getSummaryString();
	
	/**
	 *	Create a formatted string for the properties.
	 * 
	 *	@param		properties	The Properties passed in.
	 * 	@return		Return a formatted string with each Property on its own line.
	 */
	protected String formatProperties(Properties properties) {
		StringBuffer formattedString = new StringBuffer();
		// propertyNames() also lists keys that come only from default properties. The order is not
		// defined, neither by insertion nor by name.
		Enumeration propertyNames = properties.propertyNames();
		while (propertyNames.hasMoreElements()) {
			String propertyName = (String) propertyNames.nextElement();
			// Subclasses filter keys through printProperty. The base version keeps all of them.
			if (printProperty(propertyName)) {
				String propertyValue = properties.getProperty(propertyName);
				formattedString.append(propertyName);
				formattedString.append('=');
				formattedString.append(propertyValue);
				formattedString.append('\n');
			}
		}
		return formattedString.toString();
	}
	
	/* 
	 *	Derived classes should override this method to disable printing of certain properties.
	 */
	protected boolean printProperty(String propertyName) {
		return true;
	}
	
	/**
	 *	Clip a string at the given column, adding padding if necessary.
	 * 
	 *	@param		s	The string.
	 *	@param		col The column.
	 * 	@return		Return the clipped or padded string.
	 */
	public static String clipString(String s, int col) {
		// s must not be null, and col must not be negative. For example, ("abc", 5) gives "abc  "
		// and ("abcdef", 3) gives "abc".
		if (s.length() < col) {
			StringBuffer buffer = new StringBuffer(s);
			for (int i = s.length(); i < col; i++) {
				buffer.append(" "); //$NON-NLS-1$
			}
			return buffer.toString();
		} else if (s.length() > col) {
			return s.substring(0, col);
		}
		return s;
	}
}
