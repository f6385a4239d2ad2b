/*
 * A task registration that adds pair 9 with value 3 after TaskRegistration sets its pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskStartRegistration extends TaskRegistration
{
  public TaskStartRegistration()
  {
    addNVP(9, 3);
  }
  public TaskStartRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 3);
  }
}
