/*
 * Declares how a source registers, removes and notifies phase event listeners.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

interface PhaseEventGenerator extends EventGenerator
{
	public void addPhaseEventListener(PhaseEventListener pel);
    public void removePhaseEventListener(PhaseEventListener pel);
	public void firePhaseEvent( PhaseEvent e );
}
