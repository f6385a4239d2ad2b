package com.ibm.sdwb.cmvc.client.api;

/**
 * Signals that a local file would have been overwritten by a command.
 */
public class FileOverWriteException extends Exception
{
}
