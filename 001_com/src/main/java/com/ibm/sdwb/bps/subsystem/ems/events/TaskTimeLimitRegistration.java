/*
 * A task registration that adds pair 9 with value 8 after TaskRegistration sets its pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskTimeLimitRegistration extends TaskRegistration
{
  public TaskTimeLimitRegistration()
  {
    addNVP(9, 8);
  }
  public TaskTimeLimitRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 8);
  }
}
