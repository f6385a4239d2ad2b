/*
 * Builds registrations that set pair 1 to 2 and can narrow by subsystem name through pair 2 and by
 * state through pair 3.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class SubsystemStateChangeRegistration extends Registration
{
  public SubsystemStateChangeRegistration()
  {
    addNVP(1 , 2);
  }
  public SubsystemStateChangeRegistration(SubsystemName who)
  {
    // Validation runs before any pair is added; this constructor adds pair 1 itself instead of
    // calling this().
    if (who.getInt() == SubsystemName.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemName");
    addNVP(1 , 2);
    // A who value of ALL adds no pair 2, so only pair 1 (and pair 3 below) is set.
    if (who.getInt() != SubsystemName.ALL)
      addNVP(2, who.getInt());
  }
  public SubsystemStateChangeRegistration(SubsystemName who, SubsystemState state)
  {
    if (who.getInt() == SubsystemName.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemName");
    if (state.getInt() == SubsystemState.UNINITIALIZED) throw new NullPointerException("Uninitialized SubsystemState");
    addNVP(1 , 2);
    // State has no ALL case, so a valid state always adds pair 3.
    if (who.getInt() != SubsystemName.ALL)
      addNVP(2, who.getInt());
    addNVP(3, state.getInt());
  }
}
