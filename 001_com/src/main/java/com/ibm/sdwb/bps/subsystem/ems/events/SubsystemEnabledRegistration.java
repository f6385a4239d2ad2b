/*
 * Builds a registration whose only pair set here is pair 1 with value 25.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class SubsystemEnabledRegistration extends Registration
{
  public SubsystemEnabledRegistration()
  {
    addNVP(1, 25);
  }
}
