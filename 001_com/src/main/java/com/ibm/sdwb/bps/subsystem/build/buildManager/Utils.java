package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.Log;

/**
 * <p>Utils Class.</p>
 * <p>Description: This class groups useful static methods used on build subsystem.</p>
 *
 */
public class Utils {

	/***** Constants *****/
	public static final String PACKAGE = "com.ibm.sdwb.bps.subsystem.build.buildManager";
	/**
	 * Line separator used by the build subsystem; always "\n", whatever the platform.
	 */
	public static final String LINE_END = "\n";

	/***** Private Constants *****/ 
	private static final int	LOG_ERROR	= 3040;
	private static final String	SUBSYSTEM	= "Build";	
	private static final String USER_ACTION	= "Please contact BPS support.";
	
	/***** Methods *****/	
	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param uniqueName unique name
	 * @param description error description (user friendly).
	 * @param action user action
	 * @param exception the exception raised
	 */
	public static void logError(String context, String name, String uniqueName, String description, String action, Throwable exception) {
		// Every overload ends here. A missing name or uniqueName becomes "", a missing action
		// becomes USER_ACTION, and a missing exception becomes null.
		try {
			Log.createEntry(context,
							SUBSYSTEM,
							LOG_ERROR,
							name,
							uniqueName,
							description,
							action,
							exception);
		} catch (Exception e) {
			System.out.println("Cannot log an error to database. " + USER_ACTION);
		}
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param uniqueName unique name
	 * @param description error description (user friendly).
	 * @param action user action
	 */
	public static void logError(String context, String name, String uniqueName, String description, String action) {
			// A literal null as the last argument is ambiguous between this overload and the
			// Throwable one and will not compile. Cast it.
			logError(context, name, uniqueName, description, action, null);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param uniqueName unique name
	 * @param description error description (user friendly).
	 */
	public static void logError(String context, String name, String uniqueName, String description) {
		logError(context, name, uniqueName, description, USER_ACTION);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param description error description (user friendly).
	 */
	public static void logError(String context, String name, String description) {
		logError(context, name, "", description);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param description error description (user friendly).
	 */
	public static void logError(String context, String description) {
		logError(context, "", description);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param uniqueName unique name
	 * @param description error description (user friendly).
	 * @param exception the exception raised
	 */
	public static void logError(String context, String name, String uniqueName, String description, Throwable exception) {
		// Picked over the String-action overload only when the last argument's static type is
		// Throwable.
		logError(context, name, uniqueName, description, USER_ACTION, exception);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param name name
	 * @param description error description (user friendly).
	 * @param exception the exception raised
	 */
	public static void logError(String context, String name, String description, Throwable exception) {
		logError(context, name, "", description, exception);
	}

	/**
	 * Logs an error to BPS database.
	 * @param context class name and method name in which exception was raised.
	 * @param description error description (user friendly).
	 * @param exception the exception raised
	 */
	public static void logError(String context, String description, Throwable exception) {
		logError(context, "", description, exception);
	}
}
