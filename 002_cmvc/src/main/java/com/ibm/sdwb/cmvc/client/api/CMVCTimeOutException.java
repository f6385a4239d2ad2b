package com.ibm.sdwb.cmvc.client.api;

/**
 * Thrown when the server does not answer within the timeout set on the packet reader.
 */
public class CMVCTimeOutException extends Exception
{
  public CMVCTimeOutException(int seconds)
  {
    super("The CMVC server did not answer within " + seconds + " seconds.");
  }
}
