/*
 * Checked exception that carries only a message for capture-log failures.
 */
package com.ibm.sdwb.bps.client.buildController;

public class CaptureLogException extends Exception
{
    public CaptureLogException(String msg)
    {
        super(msg);
    }
}
