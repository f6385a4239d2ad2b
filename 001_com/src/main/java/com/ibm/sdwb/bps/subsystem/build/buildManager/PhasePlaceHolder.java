package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * class PhasePlaceHolder - a placeholder Phase object that only records a phase index.
 */

public class PhasePlaceHolder extends Phase {

	//----------------------------------------------------
	//                      MEMBERS
	//----------------------------------------------------	
	
	int phaseNum_;
	
	//----------------------------------------------------
	//                   PUBLIC METHODS
	//----------------------------------------------------
	
/**
 * PhasePlaceHolder constructor
 */
public PhasePlaceHolder( int index ) {
	super();
	// Only the index is kept. The lists and supports set up by super() are cleared to null below,
	// so a placeholder has no children, connectors, patterns or listeners.
	phaseNum_ = index;
	
	// we need to initialize all our usually initialized things to null.

	childPhasesList = null;
	childTasksList = null;
	connectorList = null;
	patternList = null;
	phaseEventListenerList = null;
	taskEventListenerList = null;
	propertyChangeSupport = null;
	
}

}
