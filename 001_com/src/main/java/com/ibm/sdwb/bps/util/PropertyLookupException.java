package com.ibm.sdwb.bps.util;

/**
 * Class to handle exceptions for bps.property lookup failures.
 */

public class PropertyLookupException extends RuntimeException
{
    /**
     * Constructor for simple propertyLookupException.
     * 
     */
    public PropertyLookupException()
    {
        // This is a RuntimeException, so callers need not declare or catch it.
        super("A BPS Property lookup failed!");
    }

    /**
     * Constructor for propertyLookupException with specifc name.
     * 
     *@param property Offending property name
     */
    public PropertyLookupException(String property)
    {
        // A null property name appears as "null" in the message.
        super(new StringBuffer().append("The BPS Property ").append(property)
                .append(" lookup failed!").toString());
    }

    /**
     * Constructor for propertyLookupException with specific name and message.
     * 
     *@param property Offending property name
     *@param message problem identifier
     */
    public PropertyLookupException(String property, String message)
    {
        super(new StringBuffer().append("The BPS Property ").append(property)
                .append(" lookup failed: ").append(message).toString());
    }
}
