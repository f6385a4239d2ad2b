/*
 * Builds a registration that sets pair 1 to 1 and, when given a subsystem name, also sets pair 2
 * to that name's integer.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class StopSubsystemRegistration extends Registration
{
  public StopSubsystemRegistration()
  {
    addNVP(1, 1);
  }
  public StopSubsystemRegistration(SubsystemName who)
  {
    // this() runs first, so pair 1 is added before any check; a null name fails at getInt, and an
    // UNINITIALIZED one is rejected before pair 2 is added.
    this();
    if (who.getInt() == SubsystemName.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemName");
    this.addNVP(2, who.getInt());
  }
}
