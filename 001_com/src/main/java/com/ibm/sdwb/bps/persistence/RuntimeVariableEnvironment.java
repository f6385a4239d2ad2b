/*
 * Extends VariableEnvironment with a process id. Each constructor replaces ph_ with a
 * RuntimeVariableEnvironmentPH bound to this instance, so persistence goes through that handler.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;

public class RuntimeVariableEnvironment extends VariableEnvironment
{
   private int pid;

   public RuntimeVariableEnvironment()
   {
	   super();
	   ph_ = new RuntimeVariableEnvironmentPH(this);
	   // The default constructor starts pid at -1; the other constructors take it as given.
	   pid = -1;
   }

   public RuntimeVariableEnvironment(int buildId, int pid)
   {
      super(buildId);
      ph_ = new RuntimeVariableEnvironmentPH(this);
      this.pid = pid;
   }

   public RuntimeVariableEnvironment(int buildId, int pid, RuntimeVariableList variables)
   {
      super(buildId, variables);
      ph_ = new RuntimeVariableEnvironmentPH(this);
      this.pid = pid;
   }

   public int getPid()
   {
      return pid;
   }

   public void setPid(int pid)
   {
      this.pid = pid;
   }
}
