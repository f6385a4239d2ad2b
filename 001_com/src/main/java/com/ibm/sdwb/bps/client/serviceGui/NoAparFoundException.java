/*
 * A checked exception for an APAR lookup that finds nothing, with a default message.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class NoAparFoundException extends Exception implements Serializable {
    public NoAparFoundException() {
        super("No such Apar found in Bps database");
    }

    public NoAparFoundException(String ex) {
        super(ex);
    }
}
