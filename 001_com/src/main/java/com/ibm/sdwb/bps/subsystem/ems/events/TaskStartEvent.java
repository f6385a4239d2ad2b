/*
 * A task event that adds pair 9 with value 3; its docId argument fills TaskEvent's buildId
 * parameter.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskStartEvent extends TaskEvent
{
  public TaskStartEvent()
  {
    addNVP(9, 3);
  }
  // task start event
  public TaskStartEvent(String bp, String bd, int taskNum,
  											String task, String type, int docId, int pid)
  {
    super(bp, bd, taskNum, task, type, docId, pid);
    addNVP(9, 3);
  }
}
