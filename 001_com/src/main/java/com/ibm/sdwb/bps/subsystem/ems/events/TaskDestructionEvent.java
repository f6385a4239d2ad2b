/*
 * A task event that adds pair 9 with value 1 after TaskEvent's constructor has set its own pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskDestructionEvent extends TaskEvent
{
  public TaskDestructionEvent()
  {
    addNVP(9, 1);
  }
  // task destruction event
  public TaskDestructionEvent(String bp, String bd, int taskNum,
  													  String task, String type, int buildId, int pid)
  {
    super(bp, bd, taskNum, task, type, buildId, pid);
    addNVP(9, 1);
  }
}
