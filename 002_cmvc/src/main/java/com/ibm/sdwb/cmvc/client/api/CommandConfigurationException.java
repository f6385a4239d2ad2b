package com.ibm.sdwb.cmvc.client.api;

/**
 * The common exception class that represents a configuration problem
 * associated with a Command object.
 */
public abstract class CommandConfigurationException extends Exception
{
}
