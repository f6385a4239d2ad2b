package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import java.io.Serializable;

/**
 * Exception thrown when the PMR Number does not exist in RETAIN.
 */
public class InvalidPMRException extends Exception implements Serializable {

    public InvalidPMRException() {
        super();
    }

    /**
     * The message text is the only detail this exception carries.
     */
    public InvalidPMRException(String err) {
        super(err);
    }
}
