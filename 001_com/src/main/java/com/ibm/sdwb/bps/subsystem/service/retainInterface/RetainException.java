/*
 * Checked exception that records when it was built and carries an error identifier, which stays an
 * uninitialized ErrorID until a constructor or setErrorID replaces it.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface;

import java.util.Date;

public 
class RetainException extends java.lang.Exception {

private Date when_;
private ErrorID errorID_ = new ErrorID(ErrorID.UNINITIALIZED);

/**
 * Unlike the message constructors, this leaves the timestamp unset, so getWhen returns null.
 */
public RetainException() {
	super();
}

public RetainException(String msg) {
	super(msg);
	when_ = new Date();
}

public RetainException(String msg, ErrorID errorID) {
	this(msg);
	errorID_ = errorID;
}

public void setErrorID(ErrorID errorID) {
	errorID_ = errorID;
}

public ErrorID getErrorID() {
	return errorID_;
}

public Date getWhen() {
	return when_;
}
}
