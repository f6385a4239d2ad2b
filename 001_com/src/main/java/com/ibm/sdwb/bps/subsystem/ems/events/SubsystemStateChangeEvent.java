/*
 * Builds an event that sets pair 1 to 2 and carries a subsystem name, state and status in a
 * serializable body. The full constructor also puts the name's and the state's integers into pairs
 * 2 and 3. The status stays in the body only. Accessors cast the inherited body to Body and
 * delegate to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class SubsystemStateChangeEvent extends Event
{
  public SubsystemStateChangeEvent()
  {
    addNVP(1, 2);
    body = new Body();
  }

  public SubsystemStateChangeEvent(SubsystemName who, SubsystemState state, SubsystemStatus status)
  {
    // this() adds pair 1 and an empty body first; a null who or state fails with
    // NullPointerException at getInt, and an UNINITIALIZED value throws the same type with a
    // message.
    this();
    if (who.getInt() == SubsystemName.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemName");
    if (state.getInt() == SubsystemState.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemState");
    // Replaces the empty body from this(); status is not checked and may be null.
    body = new Body(who, state, status);
    addNVP(2, who.getInt());
    addNVP(3, state.getInt());
  }

  class Body implements Serializable
  {
    SubsystemName who_;
    SubsystemState state_;
    SubsystemStatus status_;
    public Body() { }
    public Body(SubsystemName who, SubsystemState state, SubsystemStatus status)
    {
      who_ = who;
      state_ = state;
      status_ = status;
    }
    public SubsystemName getWho()
    {
      return who_;
    }
    public SubsystemState getState()
    {
      return state_;
    }
    public SubsystemStatus getStatus()
    {
      return status_;
    }
    public void setWho(SubsystemName n)
    {
      who_ = n;
    }
    public void setState(SubsystemState s)
    {
      state_ = s;
    }
    public void setStatus(SubsystemStatus s)
    {
      status_ = s;
    }
  }

  public SubsystemName getWho()
  {
    return ((Body)body).getWho();
  }

  public SubsystemState getState()
  {
    return ((Body)body).getState();
  }

  public SubsystemStatus getStatus()
  {
    return ((Body)body).getStatus();
  }
  /**
   * Setters change only the body, so pairs 2 and 3 keep the values the constructor added.
   */
  public void setWho(SubsystemName n)
  {
    ((Body)body).setWho(n);
  }
  public void setState(SubsystemState s)
  {
    ((Body)body).setState(s);
  }
  public void setStatus(SubsystemStatus s)
  {
    ((Body)body).setStatus(s);
  }
}
