/*
 * Builds a registration that sets pair 1 to 13 and, given a task number, sets pair 10 to that
 * number.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class TaskRegistration extends Registration
{
  public TaskRegistration()
  {
    addNVP(1, 13);
  }
  public TaskRegistration(int taskNum)
  {
    this();
    addNVP(10, taskNum);
  }
}
