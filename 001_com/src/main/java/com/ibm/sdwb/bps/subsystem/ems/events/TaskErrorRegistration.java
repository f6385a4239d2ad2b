/*
 * A task registration that adds pair 9 with value 5 after TaskRegistration sets its pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskErrorRegistration extends TaskRegistration
{
  public TaskErrorRegistration()
  {
    addNVP(9, 5);
  }
  public TaskErrorRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 5);
  }
}
