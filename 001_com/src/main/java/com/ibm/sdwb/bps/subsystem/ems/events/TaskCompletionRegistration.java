/*
 * A task registration that adds pair 9 with value 7 after TaskRegistration sets its pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskCompletionRegistration extends TaskRegistration
{
  public TaskCompletionRegistration()
  {
    addNVP(9, 7);
  }
  public TaskCompletionRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 7);
  }
}
