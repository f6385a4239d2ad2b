/*
 * Mutable holder pairing a release database key with a start date, queued as the payload of an
 * SPA_POLL_APARS event.
 */
package com.ibm.sdwb.bps.subsystem.service;

import java.util.Date;

public class SpaPullNowStruct
{
	private int databaseKey_;
	/**
	 * addPollEventToQ fills this from the release's last poll date.
	 */
	private Date start_;
	public SpaPullNowStruct(int databaseKey, Date start)
	{
		databaseKey_ = databaseKey;
		start_ = start;
	}

	public void setDatabaseKey(int databaseKey)
	{
		databaseKey_ = databaseKey;
	}

	public void setStartDate(Date start)
	{
		start_ = start;
	}

	public int getDatabaseKey()
	{
		return databaseKey_;
	}

	public Date getStartDate()
	{
		return start_;
	}

}
