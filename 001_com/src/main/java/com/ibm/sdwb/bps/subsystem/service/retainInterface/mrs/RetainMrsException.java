/*
 * Checked exception with an optional message, serializable like every Throwable, for the mrs
 * classes to share.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface.mrs;

import java.io.Serializable;

/**
 * Parent Exception for the mrs classes.
 */
public class RetainMrsException extends Exception implements Serializable {

    public RetainMrsException() {
        super();
    }

    public RetainMrsException(String err) {
        super(err);
    }

}
