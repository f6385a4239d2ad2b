package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 *   BuildManagerSubsystem Class
 *
 * The UnrecognizedDocumentName Exception indicates an unrecognized document name.
 *
 */
public class UnrecognizedDocumentNameException extends BuildManagerException {
	/**
	 * UnrecognizedDocumentNameException - default constructor.
	 */
	public UnrecognizedDocumentNameException() {
		// No message is set; the message constructor is preferred when the document name is known.
		super();
	}
	
	/**
	 * UnrecognizedDocumentNameException constructor with a message string.
	 * @param msg - Exception message string
	 */
	public UnrecognizedDocumentNameException(String msg) {
		// The message is handed unchanged to BuildManagerException.
		super(msg);
	}
}
