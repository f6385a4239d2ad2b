/*
 * Carries a failed transaction's return code, reason code, transaction name, request type, server
 * node and an optional cause, all fixed when the exception is built. The int-code constructors set
 * both rc and rcString, while the string-code constructors set rcString and reasonString but leave
 * rc at -1, so callers should read whichever form matches how the exception was created.
 */
package com.ibm.retain.sdi;

import java.io.Serializable;

public class RETAINSDIException extends Exception implements Serializable {
	// local error codes
	private final static int LOCAL_ERRORS = 5000;
	/**
	 * Codes defined on top of LOCAL_ERRORS, giving 5001, 5002 and 5003.
	 */
	public final static int INVALID_ID = LOCAL_ERRORS + 1;
	public final static int INVALID_PW = LOCAL_ERRORS + 2;
	public final static int RETAIN_DOWN = LOCAL_ERRORS + 3;

	// the class variable.
	String trans = null; // transaction in error
	String type = null; // behavior of transaction in error (browse/update/...)
	String rcString = null; // return code
	String reasonString = null; // reason code
	String node = null; // name of the server
	Throwable t = null;
	
	/**
	 * -1 marks a numeric code that was not supplied, such as rc when a string-code constructor is
	 * used.
	 */
	int	rc = -1;
	int reason = -1;


	//constructors. node and throwable are optional
	public RETAINSDIException(int rc, String message, String trans, String type, Throwable t){
		this(rc, message, trans, type);
		this.t = t;
	}
	
	public RETAINSDIException(int rc, String message, String trans, String type) {
		super(message);
		this.rc = rc;
		this.rcString = Integer.toString(rc);
		this.trans = trans;
		this.type = type;
	}
	
	/**
	 * rc stays -1 here, so getRC returns -1 while getRcString returns the given text.
	 */
	public RETAINSDIException(String returnCode, String reasonCode, String message, String trans, String type) {
		super(message);
		this.rcString = returnCode;
		this.reasonString = reasonCode;
		this.trans = trans;
		this.type = type;

	}
	
	public RETAINSDIException(int rc, String message, String trans, String type, String node) {
		this(rc, message,trans,type);
		this.node = node;
	}
	
	public RETAINSDIException(int rc, String message, String trans, String type, String node, Throwable t) {
		this(rc, message,trans,type);
		this.node = node;
		this.t = t;
	}


	public RETAINSDIException(String returnCode, String reasonCode, String message, String trans, String type, String node) {
		super(message);
		this.rcString = returnCode;
		this.reasonString = reasonCode;
		this.trans = trans;
		this.type = type;
		this.node = node;

	}
	
	public final String getError() {
		return getMessage();
	}
	
	public final String getTrans() {
			return this.trans;
	}

	public final String getType() {
		return this.type;
	}

	
	public final String getRcString() {
		return this.rcString;
	}

	public final String getReasonString() {
		return this.reasonString;
	}
	
	public final int getRC() {
		return this.rc;
	}
	
	public final int getReason() {
		return this.reason;
	}
	
	public final String getNode() {
		return this.node;
	}
	public final Throwable getThrowable(){
		return this.t;
	}
}
