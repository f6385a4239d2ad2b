/*
 * Checked exception carrying only a message, declared by Subsystem.precheck.
 */
package com.ibm.sdwb.bps.subsystem;

import java.io.Serializable;

public class PrecheckException extends Exception implements Serializable
{
    public PrecheckException(String message)
    {
        super(message);
    }
}
