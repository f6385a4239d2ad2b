package com.ibm.sdwb.bps.client.serviceGui;

/**
 * This class is an exception thrown when an error occurs performing component
 * operations.
 */
public class ComponentException extends Exception
{
    public ComponentException()
    {
    }

    public ComponentException(String msg)
    {
        super(msg);
    }
}
