/*
 * Exception for a failed service provider removal; its message names the host, says BPS still
 * drops its references, warns that the remote process may need stopping by hand, and ends with any
 * extra text.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class ServiceProviderRemovalException extends Exception {
    String message_ = "";
    String additionalMsg_ = "";

    public ServiceProviderRemovalException(String hn) {
	this(hn, "");
    }
    
    public ServiceProviderRemovalException(String hn, String msg) {
	message_ =
	    "An exception occurred while trying to remove service provider " + hn + ".\n"	+
	    "All references to that service provider will be removed" +
	    " from BPS.\n" +
	    "However, the service provider process that is running on" +
	    " the service provider machine must be stopped manually\n" +
	    "(if it has not already been stopped).\n" +
	    msg;
    }

    /**
     * Overridden because the text is kept in message_ and never passed to the superclass
     * constructor.
     */
    public String getMessage() {
	return message_;
    }
}
