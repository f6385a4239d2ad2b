package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 *   BPS BuildManagerSubsystem Class
 *
 * The UnrecognizedTaskName Exception indicates an unrecognized task name.
 *
 */
public class UnrecognizedTaskNameException extends BuildManagerException {
	/**
	 * UnrecognizedTaskNameException - default constructor.
	 */
	public UnrecognizedTaskNameException() {
		// No message is set; the message constructor is preferred when the task name is known.
		super();
	}
	
	/**
	 * UnrecognizedTaskNameException constructor with a message string.
	 * @param msg - Exception message string
	 */
	public UnrecognizedTaskNameException(String msg) {
		// The message is handed unchanged to BuildManagerException.
		super(msg);
	}
}
