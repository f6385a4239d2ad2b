package com.ibm.sdwb.cmvc.client.api;

/**
 * Thrown before a command runs when a parameter value is longer than the remote call field it
 * fills allows.
 */
public class MaxLengthExceededException extends CommandConfigurationException
{
  private String parameterName_;
  private int maxLength_;

  public MaxLengthExceededException(String parameterName, int maxLength)
  {
    parameterName_ = parameterName;
    maxLength_ = maxLength;
  }

  public String getMessage()
  {
    return "The value of the " + parameterName_ + " parameter is longer than "
      + maxLength_ + " characters.";
  }
}
