/*
 * A task event that adds pair 9 with value 7 after TaskEvent's constructor has set its own pairs.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskCompletionEvent extends TaskEvent
{
  public TaskCompletionEvent()
  {
    addNVP(9, 7);
  }
  // task completion event
  public TaskCompletionEvent(String bp, String bd, int taskNum,
  													 String task, String type, int buildId, int pid)
  {
    super(bp, bd, taskNum, task, type, buildId, pid);
    addNVP(9, 7);
  }
}
