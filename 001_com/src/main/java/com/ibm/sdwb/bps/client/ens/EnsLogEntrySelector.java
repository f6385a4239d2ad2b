/*
 * Accepts log entries that match any of a list of ENS entries, for log filtering. The constructor
 * fixes the subsystem name and log id and zeroes type and catalog number. accepts checks only
 * entries with catalog number 1007 or 3042, comparing their first three parameters with each held
 * entry. The add and remove methods change that list between calls to accepts.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ens.EnsEntryData;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.LogEntryData;
import com.ibm.sdwb.bps.util.LogEntryDataSelector;

import java.util.Enumeration;
import java.util.Vector;

public class EnsLogEntrySelector extends LogEntryDataSelector implements LogEntryCatalogNumbers
{
Vector entries_ = new Vector();

public EnsLogEntrySelector()
{
	super();
	setLogId(-2);
	setSubsystemName(SubsystemName.getString(SubsystemName.ENS));
	setType(0);
	setCatalogNumber(0);
	setTimestamp(null);
}

public boolean accepts(Object x)
{
	if (x instanceof LogEntryData) {
		LogEntryData e = (LogEntryData)x;
		int c = e.getCatalogNumber();
		// Matching is by position: parameter 0 is the user id, 1 the event type and 2 the script
		// name. One matching entry is enough, so an empty list accepts nothing.
		if (c == 1007 || c == 3042) {
			String[] p = e.getParameters();
			for (int i = 0; i < entries_.size(); i++) {
				EnsEntryData entry_i = (EnsEntryData)entries_.elementAt(i);
				if (p[0].equals(entry_i.getUserId()) &&
					p[1].equals(entry_i.getEventType()) &&
					p[2].equals(entry_i.getScriptName())) {
					return true;
				}
			}
		}
	}

	return false;
}

public void addElement(EnsEntryData e)
{
	entries_.addElement(e);
}

public void removeElement(EnsEntryData e)
{
	// Vector removal and contains compare with equals, so the result depends on how EnsEntryData
	// defines equality.
	entries_.removeElement(e);
}

public void removeAllElements()
{
	entries_.removeAllElements();
}

public boolean contains(EnsEntryData e)
{
	return entries_.contains(e);
}

public Enumeration elements()
{
	return entries_.elements();
}

// Parameters are only available when exactly one entry is selected
public String[] getParameters()
{
	String[] parameters;
	if (entries_.size() == 1) {
		EnsEntryData e = (EnsEntryData)entries_.firstElement();
		parameters = new String[4];
		parameters[0] = e.getUserId();
		parameters[1] = e.getEventType();
		parameters[2] = e.getScriptName();
		// The fourth slot is always left null.
		parameters[3] = null;
	}
	else {
		parameters = null;
	}
	return parameters;
}
public void setParameters(String[] p)
{
}

}
