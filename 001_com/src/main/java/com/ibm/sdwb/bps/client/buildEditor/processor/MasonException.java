package com.ibm.sdwb.bps.client.buildEditor.processor;

/**
 * A processor editor request that cannot be done; the message is shown to the user.
 */
public class MasonException extends Exception
{
  public MasonException(String message)
  {
    super(message);
  }
}
