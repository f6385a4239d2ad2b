/*
 * Holds a serializable time-limit setting, made of a limit count, a TimeUnitEnum unit and two
 * flags for killing the task and publishing an event, with getters, setters and a copy method. The
 * int-unit constructor wraps the code in a new TimeUnitEnum, and the no-argument constructor
 * yields limit 0, unit code 2 and both flags off.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.TimeUnitEnum;

import java.io.Serializable;

public class TimeLimitData implements Serializable {

	private int timeLimit_;
	private TimeUnitEnum timeUnit_;
	private boolean killTask_;
	private boolean publishEvent_;
	
	
	public TimeLimitData() {
		this(0, 2, false, false);
	}
	
	public TimeLimitData(int timeLimit, int timeUnit, boolean killTask, boolean publishEvent) {
		this(timeLimit, new TimeUnitEnum(timeUnit), killTask, publishEvent);
	}
	
	public TimeLimitData(int timeLimit, TimeUnitEnum timeUnit, boolean killTask, boolean publishEvent) {
		timeLimit_ = timeLimit;
		timeUnit_ = timeUnit;
		killTask_ = killTask;
   		publishEvent_ = publishEvent;
	}

	public int getTimeLimit() {
		return timeLimit_;
	}
	
	public TimeUnitEnum getTimeUnit() {
		return timeUnit_;
	}
	
	public boolean getKillTask() {
		return killTask_;
	}
	
	public boolean getPublishEvent() {
		return publishEvent_;
	}
	
	public void setTimeLimit(int timeLimit) {
		timeLimit_ = timeLimit;
	}
	
	public void setTimeUnit(TimeUnitEnum timeUnit) {
		timeUnit_ = timeUnit;
	}
	
	public void setKillTask(boolean killTask) {
		killTask_ = killTask;
	}
	
	public void setPublishEvent(boolean publishEvent) {
		publishEvent_ = publishEvent;
	}
	
	/**
	 * Copies every field from theData into this object, and a null argument leaves it unchanged.
	 * The unit is rebuilt from its int code so the two objects never share one TimeUnitEnum, which
	 * requires theData's unit to be non-null.
	 */
	public void updateData(TimeLimitData theData) {
		if (theData != null) {
			setTimeLimit(theData.getTimeLimit());
			setTimeUnit(new TimeUnitEnum(theData.getTimeUnit().getInt()));
			setKillTask(theData.getKillTask());
			setPublishEvent(theData.getPublishEvent());
		}
	}
}
