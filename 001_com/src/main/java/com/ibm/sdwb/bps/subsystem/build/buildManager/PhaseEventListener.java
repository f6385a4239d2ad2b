/*
 * Declares the callback through which listeners receive each delivered phase event.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.EventListener;

public interface PhaseEventListener extends EventListener
{
  public void onPhaseEvent( PhaseEvent pe );
}
