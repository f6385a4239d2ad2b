/*
 * A task event that adds pair 9 with value 5; its docId argument fills TaskEvent's buildId
 * parameter.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskErrorEvent extends TaskEvent
{
  public TaskErrorEvent()
  {
    addNVP(9, 5);
  }
  // task error event
  public TaskErrorEvent(String bp, String bd, int taskNum,
  											String task, String type, int docId, int pid)
  {
    super(bp, bd, taskNum, task, type, docId, pid);
    addNVP(9, 5);
  }
}
