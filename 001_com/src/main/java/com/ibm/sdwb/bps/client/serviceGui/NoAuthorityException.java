package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

/**
 * This is the class that is given when user does not have authority to access a
 * certain function
 */
public class NoAuthorityException extends ServiceGuiWarning implements
        Serializable {

    /**
     * Default message for when no more specific text is given. Use the String form to describe the
     * refused action.
     */
    public NoAuthorityException() {
        super("The user does not have authority to perform this action.");
    }

    public NoAuthorityException(String err) {
        super(err);
    }

}
