package com.ibm.sdwb.bps.client.api.build.controller.record;

import com.ibm.sdwb.bps.client.api.BadParameterException;
import com.ibm.sdwb.bps.client.api.Record;
import com.ibm.sdwb.bps.util.ScheduleEntry;

import java.util.Calendar;

/**
 * This is the API version of the ScheduleEntry object used for
 * internal communication within the build manager susbsystem.
 * All records will have get/set methods implemented.
 * All records will have a null constructor implemented.
 * All records will have a fully parameterized constructor implemented.
 * @see ScheduleEntry
 */
public class ScheduleRecord implements Record{

	/**
	 * The schedule mode for a DAILY schedule, ie occurring once every day.
	 */
	public static final int DAILY = 0;
	
	/**
	 * The schedule mode for a WEEKDAY schedule, ie occuring once every day from Monday to Friday.
	 */
	public static final int WEEKDAY = 1;
	
	/**
	 * The schedule mode for a WEEKLY schedule, ie occuring once every week on a certain day of the 
	 * week.
	 */
	public static final int WEEKLY = 2;
	
	/**
	 * The schedule mode for a MONTHLY_BY_DATE schedule, ie occuring once every month on a certain day
	 * of the month.
	 */
	public static final int MONTHLY_BY_DATE = 3;
	
	/**
	 * The schedule mode for a MONTHLY_BY_DAY schedule, ie occuring once every month on a certain day
	 * of a the week.  For example, the second Monday in every month.
	 */
	public static final int MONTHLY_BY_DAY = 4;
	
	/**
	 * The schedule mode for a CUSTOM schedule, ie one with a specified repeat interval, 
	 * expressed in days, weeks, or months.
	 * Examples: 10 days, 3 weeks, 2 months
	 */
	public static final int CUSTOM = 5;

	/**
	 * The null constructor leaves mode_ at 0, which is DAILY, so checkData accepts such a record
	 * without an interval.
	 */
	private String documentName_;
	private String versionName_;
	private int id_;
	private Calendar time_;
	private Calendar startDate_;
	private Calendar endDate_;
	private int mode_;
	private String interval_;
	
	/**
	 * Null arg constructor required for bean conformance.
	 */
	public ScheduleRecord(){
	}
	
	/**
	 * Parameterized constructor.
	 */
	public ScheduleRecord( String documentName, 
							   String versionName, 
							   int id,
							   Calendar time,
							   Calendar startDate,
							   Calendar endDate,
							   int mode,
							   String interval )
	{
		this.documentName_ = documentName;
		this.versionName_ = versionName;
		this.id_ = id;
		this.time_ = time;
		this.startDate_ = startDate;
		this.endDate_ = endDate;
		this.mode_ = mode;
		this.interval_ = interval;
	}	
	
	/**
	 * Get method.
	 */
	public String getDocumentName(){
		return documentName_;
	}

	/**
	 * Set method.
	 */
	public void setDocumentName( String documentName ){
		this.documentName_ = documentName;
	}
	
	/**
	 * Get method.
	 */
	public String getVersionName(){
		return versionName_;
	}
	
	/**
	 * Set method.
	 */
	public void setVersionName( String versionName ){
		this.versionName_ = versionName;
	}
	
	/**
	 * Get method.
	 */
	public int getId(){
		return id_;
	}

	/**
	 * Set method.
	 */
	public void setId( int id ){
		this.id_ = id;
	}
	
	/**
	 * Get method.
	 */
	public Calendar getTime(){
		return time_;
	}

	/**
	 * Set method.
	 */
	public void setTime( Calendar time ){
		this.time_ = time;
	}
	
	/**
	 * Get method.
	 */
	public Calendar getStartDate(){
		return startDate_;
	}

	/**
	 * Set method.
	 */
	public void setStartDate( Calendar startDate ){
		this.startDate_ = startDate;
	}
	
	
	/**
	 * A null end date means the schedule never ends; toString prints it as FOREVER.
	 */
	public boolean isEndDateForever(){
		if(getEndDate()==null) return true;
		else return false;
	}
	/**
	 * Get method.
	 * @return null if set to FOREVER
	 */
	public Calendar getEndDate(){
		return endDate_;
	}

	/**
	 * Set method.
	 * @value FOREVER implies null end date.
	 */
	public void setEndDate( Calendar endDate ){
		this.endDate_ = endDate;
	}
	
	/**
	 * Get method.
	 */
	public int getMode(){
		return mode_;
	}

	/**
	 * Set method.
	 */
	public void setMode( int mode ){
		this.mode_ = mode;
	}
	
	/**
	 * Get method.
	 */
	public String getInterval(){
		return interval_;
	}

	/**
	 * Set method.
	 */
	public void setInterval( String interval ){
		this.interval_ = interval;
	}
	
	
	/**
	 * @return A string representation of int type
	 */
	public String modeToString( int mode ){
		// Unknown modes yield the fallback text; only checkData rejects them.
		switch(mode){
			case DAILY:
				return "DAILY";
			case WEEKDAY:
				return "WEEKDAY";
			case WEEKLY:
				return "WEEKLY"; 
			case MONTHLY_BY_DATE:
				return "MONTHLY_BY_DATE";
			case MONTHLY_BY_DAY:
				return "MONTHLY_BY_DAY";
			case CUSTOM:
				return "CUSTOM";
			default:
				return "Not a Valid mode";
		}
	}
	
	public String getModeAsString(){
		return this.modeToString( this.getMode() );
	}
	
	
	/**
	 * Validates interval_ against mode_ and throws BadParameterException on the first problem; the
	 * other fields are not checked.
	 */
	public void checkData() 
		throws BadParameterException 
	{
			switch(mode_){
				case DAILY:
					// DAILY and WEEKDAY ignore interval_, even when it is null or nonsense.
					return; //no interval required
				case WEEKDAY:
					return; //no interval required
				case WEEKLY:
					// The null check must come first, since trim() is called on interval_ below.
					if(interval_==null) throw new BadParameterException("ScheduleRecord interval may not be null for WEEKLY schedules");
					for(int index=0;index<ScheduleEntry.DAY_OF_WEEK.length;index++){
						// Surrounding spaces are trimmed, but the match against the ScheduleEntry
						// table is exact and case-sensitive.
						if(interval_.trim().equals(ScheduleEntry.DAY_OF_WEEK[index])) return; //valid
					}
					throw new BadParameterException("Inavlid Interval String : "+interval_);
				case MONTHLY_BY_DATE:
					if(interval_==null) throw new BadParameterException("ScheduleRecord interval may not be null for MONTHLY_BY_DATE schedules");
					for(int index=0;index<ScheduleEntry.DAY_OF_MONTH.length;index++){
						if(interval_.trim().equals(ScheduleEntry.DAY_OF_MONTH[index])) return; //valid
					}
					throw new BadParameterException("Inavlid Interval String : "+interval_);
				case MONTHLY_BY_DAY:
					if(interval_==null) throw new BadParameterException("ScheduleRecord interval may not be null for MONTHLY_BY_DAY schedules");
					for(int index=0;index<ScheduleEntry.DAY_OF_WEEK_IN_MONTH.length;index++){
						if(interval_.trim().equals(ScheduleEntry.DAY_OF_WEEK_IN_MONTH[index])) return; //valid
					}
					throw new BadParameterException("Inavlid Interval String : "+interval_);
				case CUSTOM:
					if(interval_==null) throw new BadParameterException("ScheduleRecord interval may not be null for CUSTOM schedules");
					// Expected form is "<count> <unit>", e.g. "10 days" gives freq 10 and unit
					// days.
					String tempInterval = interval_.trim();
					boolean valid = true;
					int spaceIdx = tempInterval.indexOf(" ");
					int freq=0;
					
					// With no space at all, as in "weeks" or "3", freq stays 0, so the count test
					// below also fails.
					if(spaceIdx==-1) valid=false;
					
					if(valid){
						try{
							// A non-numeric count, or one too large for an int, ends here with
							// BadParameterException.
							freq = Integer.parseInt(tempInterval.substring(0,spaceIdx).trim());
						}
						catch(NumberFormatException e){
							throw new BadParameterException("Invalid ScheduleRecord interval : "+interval_);
						}
						// Extra spaces between count and unit are dropped, so "2   months" is
						// accepted.
						tempInterval = tempInterval.substring(spaceIdx).trim();
					}
					
					// The unit is case-insensitive ("Weeks" passes) and the count must be
					// positive, so "0 days" and "-2 weeks" fail.
					if(
						!(
						  (tempInterval.equalsIgnoreCase("days") ||
						 (tempInterval.equalsIgnoreCase("weeks")) ||
						 (tempInterval.equalsIgnoreCase("months"))
						 ) &&
						 freq>0
						)
					)valid = false;
					
					if(!valid) throw new BadParameterException("Invalid ScheduleRecord interval : "+interval_);
					return;
				default:
					// Any mode outside 0 to 5 lands here.
					throw new BadParameterException("Invalid ScheduleRecord mode: "+mode_);
			}
	}
	
	

	/**
	 * Outputs the contents of the object to a string.  Useful for
	 * implementing a typical "getDetails()" method for a view object.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("documentName: " ).append( documentName_ ).append("\n");
		sb.append("versionName: " ).append( versionName_ ).append("\n");
		sb.append("id: " ).append( id_ ).append("\n");
		sb.append("time: " ).append( (time_==null)?null:time_.getTime() ).append("\n");
		sb.append("startDate: " ).append( (startDate_==null)?null:startDate_.getTime() ).append("\n");
		sb.append("endDate: " ).append( (endDate_==null)?"FOREVER":endDate_.getTime().toString() ).append("\n");
		sb.append("mode: " ).append( modeToString(mode_) ).append("\n");
		sb.append("interval: " ).append( interval_ ).append("\n");
		return sb.toString();
	}	
}
