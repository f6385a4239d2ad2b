/*
 * A task registration that adds pair 9 with value 4 after TaskRegistration sets its pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskKillRegistration extends TaskRegistration
{
  public TaskKillRegistration()
  {
    addNVP(9, 4);
  }
  public TaskKillRegistration(int taskNum)
  {
    super(taskNum);
    addNVP(9, 4);
  }
}
