/*
 * Exception carrying a message and an int error code; the code stays SPA_GOOD_RC (0) unless a
 * constructor or setErrorCode supplies another value, such as SPA_BAD_RC (-1).
 */
package com.ibm.sdwb.bps.cmvcUserExits;

public class UserExitException extends Exception 
{
	int errorCode = SPA_GOOD_RC;
    static final int SPA_GOOD_RC = 0;
    static final int SPA_BAD_RC  = -1;

    public UserExitException(String s, int errorCode) {
        this(s);
        this.errorCode = errorCode;
    }
 
	public UserExitException(String s) {
		super(s);
	}

	public UserExitException() {
	}
    
    public void setErrorCode(int code) {
    	this.errorCode = code;
    }
    
    public int getErrorCode() {
    	return errorCode;
    }
}
