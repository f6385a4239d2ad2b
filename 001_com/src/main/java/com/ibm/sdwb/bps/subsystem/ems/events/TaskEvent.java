/*
 * Builds a task event that sets pair 1 to 13 and keeps the bp and bd names, the task number, name
 * and type, the build id and the pid in a serializable body. The full constructor also adds pairs
 * from the two names' hash codes and from the task number. Subclasses then add pair 9. Accessors
 * cast the inherited body to Body and delegate to it, and getDrid combines three body values into
 * a DocumentRunID.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class TaskEvent extends Event
{
  /**
   * Subclasses' no-argument constructors reach this through the implicit super() call, which
   * leaves an empty body with null strings and zero numbers.
   */
  public TaskEvent()
  {
    addNVP(1, 13);
    body = new Body();
  }
  public TaskEvent(String bp, String bd, int taskNum, String task,
  								 String type, int buildId, int pid)
  {
    // The body is built before the pairs are added, so a null bp or bd throws NullPointerException
    // at hashCode after the body is already set.
    body = new Body(bp, bd, taskNum, task, type, buildId, pid);
    addNVP(1, 13);
        // Pairs 24 and 25 hold String.hashCode values; for example, "ab" gives 97*31+98 = 3105.
        addNVP(24, bp.hashCode());
        addNVP(25, bd.hashCode());
        // Pair 10 is the same task number that TaskRegistration(int) puts in its pair 10.
        addNVP(10, taskNum);
  }

  class Body implements Serializable
  {
  	int    taskNum_;
  	String taskName_;
  	String taskType_;
  	String BDName_;
  	String BPName_;
  	int    pid_;
  	int    buildId_;
  	public Body()
  	{ }
  	public Body(String bp, String bd, int taskNum,
  							String task, String type, int buildId, int pid)
  	{
  		BDName_ = bd;
  		BPName_ = bp;
  		taskNum_ = taskNum;
  		taskName_ = task;
  		taskType_ = type;
  		pid_ = pid;
  		buildId_ = buildId;
  	}
  	public int getTaskNum()
  	{
  		return taskNum_;
  	}
  	public String getTaskName()
  	{
  		return taskName_;
  	}
  	public String getTaskType()
  	{
  		return taskType_;
  	}
  	public String getBuildDocName()
  	{
  		return BDName_;
  	}
  	public String getBuildProcName()
  	{
  		return BPName_;
  	}
  	public int getBuildId()
  	{
  		return buildId_;
  	}
  	public int getPid()
  	{
  		return pid_;
  	}
  	public void setTaskNum(int i)
  	{
  		taskNum_ = i;
  	}
  	public void setTaskName(String s)
  	{
  		taskName_ = s;
  	}
  	public void setTaskType(String s)
  	{
  		taskType_ = s;
  	}
  	public void setBuildDocName(String s)
  	{
  		BDName_ = s;
  	}
  	public void setBuildProcName(String s)
  	{
  		BPName_ = s;
  	}
  	public void setBuildId(int buildId)
  	{
  		buildId_ = buildId;
  	}
  	public void setPid(int pid)
  	{
  		pid_ = pid;
  	}
  }

  public int getTaskNum()
  {
  	return ((Body)body).getTaskNum();
  }
  public String getTaskName()
  {
  	return ((Body)body).getTaskName();
  }
  public String getTaskType()
  {
  	return ((Body)body).getTaskType();
  }
  public String getBuildDocName()
  {
  	return ((Body)body).getBuildDocName();
  }
  public String getBuildProcName()
  {
  	return ((Body)body).getBuildProcName();
  }
  public int getPid()
  {
  	return ((Body)body).getPid();
  }
  /**
   * Builds a new DocumentRunID on each call from the document name, the build id and the pid.
   */
  public DocumentRunID getDrid() {
    return new DocumentRunID(
      (((Body)body).getBuildDocName()), 
      (((Body)body).getBuildId()), 
      (((Body)body).getPid()));
  }
  public int getBuildId()
  {
  	return ((Body)body).getBuildId();
  }


  /**
   * Setters update only the body, so pairs 24, 25 and 10 keep the constructor's values.
   */
  public void setTaskNum(int i)
  {
  	((Body)body).setTaskNum(i);
  }
  
  public void setTaskName(String s)
  {
  	((Body)body).setTaskName(s);
  }
  public void setTaskType(String s)
  {
  	((Body)body).setTaskType(s);
  }
  public void setBuildDocName(String s)
  {
  	((Body)body).setBuildDocName(s);
  }
  public void setBuildProcName(String s)
  {
  	((Body)body).setBuildProcName(s);
  }
  public void setBuildId(int id)
  {
  	((Body)body).setBuildId(id);
  }
}
