package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.Schedule;

/**
 *  Wrapper class to hold information regarding scheduled builds.
 *
 *  ScheduledBuild may not have information for all fields when built from this 
 *  constructor. 
 *  @see ScheduledBuild#ScheduledBuild(int, String, int)
 */

public class ScheduledBuild 
{
	/**
	 * -1 and the empty name mark a build ID or name that has not been set. The no-argument
	 * constructor leaves them that way.
	 */
	private transient int buildId_ = -1;	
	private transient String buildName_ = "";
	/**
	 * Stays null until setSchedule is called; neither constructor assigns it.
	 */
	private transient Schedule schedule_ = null;	
	private transient int bpId_ = -1;
	private transient String scheduleFlag;
	
	/**	 
	 *	Construct a new empty scheduled build.
	 */
	public ScheduledBuild(){
		super();
	}
	
	/**
	 *	Construct a new scheduled build with the minimum required fields.
	 * 
	 *  @param		buildId		The ID of the build definition.
	 *  @param		buildName	The name of the build definition.
	 *  @param		bpId		The ID of the build processor associated with this build definition.
	 */
	public ScheduledBuild(int buildId, String buildName, int bpId){
		// The schedule is left null here. Only the build ID, name and processor ID are filled in.
		super();
		buildId_ = buildId;
		buildName_ = buildName;		
		bpId_ = bpId;
	}

	/** 
	 *	Get the ID of the build definition.  Both buildId and buildName should correspond to 
	 * 	return a valid build definition.
	 *  
	 *	@see		com.ibm.sdwb.bps.util.Schedule
	 *  
	 *	@return		The ID of the build.
	 */
	public int getBuildId(){
		// Returns -1 when no ID was ever supplied.
		return buildId_;
	}

	/** 
	 *	Get the name of  the build definition.  This may not be unique.  Both buildId and buildName should correspond to 
	 * 	return a valid build definition.
	 *  
	 *	@see		com.ibm.sdwb.bps.util.Schedule
	 *  
	 *	@return		The name of the build.
	 */ 
	public String getBuildName(){
		return buildName_;		
	}
	
	/**
	 *	Return the schedule for the build.  If the scheduled build is represents a build 
	 *  that has just run, the schedule may not be available.
	 * 	
	 *  @see com.ibm.sdwb.bps.util.Schedule
	 * 
	 *	@return		The schedule.
	 */
	public Schedule getSchedule(){
		// May be null, since no constructor assigns a schedule.
		return schedule_;		
	}
	
	/** 
	 *	Return the build processor ID associated with  the build.
	 *  
	 *	@see		com.ibm.sdwb.bps.util.Schedule
	 *  
	 *	@return		The ID of the build processor associated with the build.
	 */ 	
	public int getBuildProcessorId(){ 
		// Returns -1 until a processor ID is supplied.
		return bpId_;
	}
	
	/**
	 *	Update the build ID for the scheduled build.
	 * 
	 *	@param		bdId		The build ID to use.
	 */
	public void setBuildId(int bdId){
		buildId_ = bdId;
	}	
	
	/**
	 *	Update the build name for the scheduled build.
	 * 
	 *	@param		name		The build name.
	 */
	public void setBuildName(String name){
		buildName_ = name;
	}		
	
	/**
	 *	Update the schedule information for the build.
	 * 
	 *	@param 		schd		The schedule.
	 *  @see com.ibm.sdwb.bps.util.Schedule
	 */
	public void setSchedule(Schedule schd){
		schedule_ = schd;
	}
	
	/**
	 *	Update the build processor ID for the scheduled build.
	 * 
	 *	@param		bpId		The build processor ID to use.
	 */		
	public void setBuildProcessorId(int bpId){
		bpId_ = bpId;
	}		
}
