/*
 * A task event that adds pair 9 with value 8; its docId argument fills TaskEvent's buildId
 * parameter.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskTimeLimitEvent extends TaskEvent
{
  public TaskTimeLimitEvent()
  {
    addNVP(9, 8);
  }
  // task time limit event
  public TaskTimeLimitEvent(String bp, String bd, int taskNum,
  													String task, String type, int docId, int pid)
  {
    super(bp, bd, taskNum, task, type, docId, pid);
    addNVP(9, 8);
  }
}
