/*
 * Carries the old and new EnsEntryData of an ENS entry change in a serializable inner Body. Both
 * constructors add name 1 with 33; the parameterized one also adds, under name 13, the hash code
 * of each side's user id. Accessors cast body to Body and delegate to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ens.EnsEntryData;

import java.io.Serializable;

/**
 * This class represents a data structure for EnsEntryChangeEvents.
 *
 */

public class EnsEntryChangeEvent extends Event
{
	// Constructor: empty Body.
	public EnsEntryChangeEvent()
	{
		super();
		// topic: ENS entry change
		addNVP(1, 33);
		body = new Body();
	}

	// Constructor: Parameterized Body constructor.
	public EnsEntryChangeEvent(EnsEntryData oldData, EnsEntryData newData)
	{
		addNVP(1, 33);

		body = new Body(oldData, newData);

		// Either side, or its user id, may be null and then adds nothing; when both are present,
		// both hashes go under name 13, even if the two user ids are equal.
		if ((oldData != null) && (oldData.getUserId() != null)) {
			String user = oldData.getUserId();
			addNVP(13, user.hashCode());
		}

		if ((newData != null) && (newData.getUserId() != null)) {
			String user = newData.getUserId();
			addNVP(13, user.hashCode());
		}
	}

	public EnsEntryData getOldData()
	{
		return ((Body)body).getOldData();
	}

	public EnsEntryData getNewData()
	{
		return ((Body)body).getNewData();
	}

	public void setOldData(EnsEntryData d)
	{
		((Body)body).setOldData(d);
	}

	public void setNewData(EnsEntryData d)
	{
		((Body)body).setNewData(d);
	}


	// Serializable payload of the event.
	class Body implements Serializable
	{
		public Body()
		{
		}

		public Body(EnsEntryData oldData, EnsEntryData newData)
		{
			oldData_ = oldData;
			newData_ = newData;
		}

	    public EnsEntryData getOldData()
	    {
		    return oldData_;
	    }

	    public EnsEntryData getNewData()
	    {
		    return newData_;
	    }

	    public void setOldData(EnsEntryData d)
	    {
		    oldData_ = d;
	    }

	    public void setNewData(EnsEntryData d)
	    {
		    newData_ = d;
	    }

		EnsEntryData oldData_;
		EnsEntryData newData_;
	}
}
