package com.ibm.sdwb.cmvc.client.api;

import java.util.Map;

/**
 * Thrown when parameters the command does not define are given to a command whose remote calls
 * take no configurable fields.
 */
public class ConfigurableParameterException extends CommandConfigurationException
{
  private Map parameters_;

  public ConfigurableParameterException(Map parameters)
  {
    parameters_ = parameters;
  }

  public String getMessage()
  {
    return "The command does not accept the parameters " + parameters_.keySet() + ".";
  }
}
