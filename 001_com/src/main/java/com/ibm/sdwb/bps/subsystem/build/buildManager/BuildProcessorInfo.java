/*
 * Serializable record of one build processor's key, name, owner, and create and update dates,
 * filled by the five-argument constructor or by the setters. Dates are stored as strings and
 * converted by DateConversion.dateFromDBTimestamp on each getCreatedDate or getUpdatedDate call.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Date;

public class BuildProcessorInfo implements Serializable {
	/**
	 * -1 marks an unassigned id; only the five-argument constructor and setId change it.
	 */
	private int			id_ = -1;		
	private String		name_ = null;
	private String		owner_ = null;
	private String		updateDate_ = null;
	private String		createDate_ = null;

	public BuildProcessorInfo() {
	}

	public BuildProcessorInfo(String procName) {
		name_ = procName;
	}

	public BuildProcessorInfo(int procID, String procName, String procOwner, String procUDate, String procCDate) {
		id_ = procID;
		name_ = procName;
		owner_ = procOwner;
		updateDate_ = procUDate;
		createDate_ = procCDate;
	}

	public void setId(int v)		 {
		id_ = v;
	}
	public void setName(String v)			{
		name_ = v;
	}
	public void setOwnerName(String v)		{
		owner_ = v;
	}
	public void setUpdateDate(String v)	{
		updateDate_ = v;
	}
	public void setCreateDate(String v)	{
		createDate_ = v;
	}
	
	public String getName() {
		return (name_);
	}
	public String getOwnerName() {
		return (owner_);
	}
	public String getUpdateDate() {
		return (updateDate_);
	}
	public String getCreateDate() {
		return (createDate_);
	}
	public int getId() {
		return (id_);
	}

	/**
	 * getCreateDate returns the stored string, whereas getCreatedDate returns the converted Date.
	 */
	public Date getCreatedDate() 
	{
		return (DateConversion.dateFromDBTimestamp(createDate_));
	}
	public Date getUpdatedDate() 
	{
		return (DateConversion.dateFromDBTimestamp(updateDate_));
	}

}
