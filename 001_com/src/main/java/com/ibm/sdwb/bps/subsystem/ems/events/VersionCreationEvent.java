/*
 * Wraps a Version as an Event and calls addNVP(1, 37) in both constructors, the same pair
 * VersionCreationRegistration uses. Almost every accessor reads or writes straight through to the
 * wrapped Version, so the event and that Version share one state. The string accessors turn the
 * object type and creation date into text and back. originalObjectID_ is the only value held by
 * the event itself.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Date;

public class VersionCreationEvent extends Event 
{
	private Version version_;
	/**
	 * Stays -1 until setOriginalObjectID is called; it is kept outside the Version and is not
	 * printed by toString.
	 */
	private int originalObjectID_ = -1;

	/**
	 * Starts from an empty Version so the setters can fill it field by field.
	 */
	public VersionCreationEvent()
	{
		super();
		addNVP(1, 37);
		version_ = new Version();
	}

	/**
	 * Keeps the caller's Version by reference, so every setter here changes that object; a null
	 * Version makes the delegating accessors throw NullPointerException.
	 */
	public VersionCreationEvent(Version version)
	{
		super();
		addNVP(1, 37);
		version_ = version;
	}


	public int getVersionKey()
	{
		return version_.getKey();
	}
	
	public void setVersionKey(int key)
	{
		version_.setKey(key);
	}
	
	public int getObjectID()
	{
		return version_.getObjectID();
	}
	
	public void setObjectID(int objectID)
	{
		version_.setObjectID(objectID);
	}

	public BuildObjectType getObjectType()
	{
		return version_.getObjectType();
	}

	public void setObjectType(BuildObjectType objectType)
	{
		version_.setObjectType(objectType);
	}

	public String getCreatedBy()
	{
		return version_.getCreatedBy();
	}

	public void setCreatedBy(String userID)
	{
		version_.setCreatedBy(userID);
	}

	public Date getCreatedOn()
	{
		return version_.getCreatedOn();
	}

	public void setCreatedOn(Date creationDate)
	{
		version_.setCreatedOn(creationDate);
	}

	public String getVersionName()
	{
		return version_.getName();
	}
	
	public void setVersionName(String versionName)
	{
		version_.setName(versionName);
	}
	
	public String getVersionNote()
	{
		return version_.getNote();
	}

	public void setVersionNote(String versionNote)
	{
		version_.setNote(versionNote);
	}

	/**
	 * Returns the live wrapped Version, not a copy.
	 */
	public Version getVersion()
	{
		return version_;
	}
	
	/******************/
	/*String accessors*/
	/******************/

	public String getObjectTypeString()
	{
		// If the Version has no object type, this call throws NullPointerException.
		return version_.getObjectType().getString();
	}

	public void setObjectTypeString(String objectType)
	{
		// Only the PROCESSOR and DOCUMENT names are recognised; any other string leaves the
		// current object type unchanged, and a null argument throws NullPointerException.
		if ( objectType.equals( EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType") ) )
			version_.setObjectType( new BuildObjectType(BuildObjectType.PROCESSOR) );
		else if ( objectType.equals( EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType") ) )
			version_.setObjectType( new BuildObjectType(BuildObjectType.DOCUMENT) );
	}

	public String getCreatedOnString()
	{
		return DateConversion.toLocalDateTime( version_.getCreatedOn() );
	}

	public void setCreatedOnString(String createdOn)
	{
		version_.setCreatedOn( DateConversion.dateFromDBTimestamp(createdOn) );
	}

	public int getOriginalObjectID()
	{
		return originalObjectID_;
	}

	public void setOriginalObjectID(int objectID)
	{
		originalObjectID_ = objectID;
	}

	/**
	 * Relies on the Version's own toString; originalObjectID_ is left out.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("EMS VersionCreationEvent:\n").append(version_);
		return buff.toString();
	}

}
