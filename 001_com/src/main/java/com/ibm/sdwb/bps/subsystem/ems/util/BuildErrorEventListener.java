/*
 * Build listener whose buildError receives a BuildErrorEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.BuildErrorEvent;

public interface BuildErrorEventListener extends BuildEventListener {
  public void buildError(BuildErrorEvent event);
}
