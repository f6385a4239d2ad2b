/*
 * Builds an event that sets pair 1 to 25 and carries a subsystem number and an enabled flag in a
 * serializable body. The outer getters and setters cast the inherited body field to Body and
 * delegate to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class SubsystemEnabledEvent extends Event
{
  public SubsystemEnabledEvent()
  {
    addNVP(1, 25);
    body = new Body();
  }
  /**
   * The subsystem number and flag travel only in the body; no pair is added for them.
   */
  public SubsystemEnabledEvent(int subsystemName, boolean enabled)
  {
    addNVP(1, 25);
    body = new Body(subsystemName, enabled);
  }

  class Body implements Serializable
  {
    int subsystemName_;
    boolean enabled_;
    /**
     * Leaves the number at 0 and the flag false until the setters are called.
     */
    public Body() {}
    public Body(int subsystemName, boolean enabled)
    {
      subsystemName_ = subsystemName;
      enabled_ = enabled;
    }
    public int getSubsystemName()
    {
      return subsystemName_;
    }
    public boolean getEnabled()
    {
      return enabled_;
    }
    public void setSubsystemName(int n)
    {
      subsystemName_ = n;
    }
    public void setEnabled(boolean b)
    {
      enabled_ = b;
    }

  }
  public int getSubsystemName()
  {
    return ((Body)body).getSubsystemName();
  }

  public boolean getEnabled()
  {
    return ((Body)body).getEnabled();
  }
  public void setSubsystemName(int i)
  {
    ((Body)body).setSubsystemName(i);
  }

  public void setEnabled(boolean b)
  {
    ((Body)body).setEnabled(b);
  }
}
