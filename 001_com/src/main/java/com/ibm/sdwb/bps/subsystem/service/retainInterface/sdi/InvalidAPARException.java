package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import java.io.Serializable;

/**
 * Exception thrown when the APAR Number does not exist in RETAIN.
 */
public class InvalidAPARException extends Exception implements Serializable {

    public InvalidAPARException() {
        super();
    }

    /**
     * The message text is the only detail this exception carries.
     */
    public InvalidAPARException(String err) {
        super(err);
    }
}
