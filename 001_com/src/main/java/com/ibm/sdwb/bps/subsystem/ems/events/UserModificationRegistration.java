/*
 * Registration subclass calling addNVP(1, 35), the same pair UserModificationEvent uses.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Registration;

public class UserModificationRegistration extends Registration {
  public UserModificationRegistration() {
    addNVP(1, 35);
  }
}
