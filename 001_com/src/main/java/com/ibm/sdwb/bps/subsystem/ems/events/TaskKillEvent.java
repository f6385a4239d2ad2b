/*
 * A task event that adds pair 9 with value 4; docId fills TaskEvent's buildId.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

public class TaskKillEvent extends TaskEvent
{
  public TaskKillEvent()
  {
    addNVP(9, 4);
  }
  // task kill event
  public TaskKillEvent(String bp, String bd, int taskNum,
  										 String task, String type, int docId, int pid)
  {
    super(bp, bd, taskNum, task, type, docId, pid);
    addNVP(9, 4);
  }
}
