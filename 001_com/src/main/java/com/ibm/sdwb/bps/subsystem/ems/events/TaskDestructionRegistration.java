/*
 * A task registration that adds pair 9 with value 1 after TaskRegistration sets pair 1 and the
 * optional pair 10.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskDestructionRegistration extends TaskRegistration
{
  public TaskDestructionRegistration()
  {
    addNVP(9, 1);
  }
  public TaskDestructionRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 1);
  }
}
