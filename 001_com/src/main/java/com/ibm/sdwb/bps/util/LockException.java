package com.ibm.sdwb.bps.util;

/**
 * This class is a checked exception for locking errors.
 */

public class LockException extends Exception {

/**
 * A checked exception, so callers must catch or declare it.
 */
public LockException(){
	super();
	}

public LockException(String e){
	super(e);
    }

}
