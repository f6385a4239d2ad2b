/*
 * Carries an ENS script's name and an EditMap of argument name changes in a serializable inner
 * Body. Both constructors add name 1 with 34; the parameterized one also adds the script name's
 * hash code under name 23. Accessors cast body to Body and delegate to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.ens.EditMap;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
 * This class represents a data structure for EnsArgNameChangeEvents.
 */

public class EnsArgNameChangeEvent extends Event
{
	// Constructor: empty Body.
	public EnsArgNameChangeEvent()
	{
		super();
		// topic: ENS script argument name change
		addNVP(1, 34);
		body = new Body();
	}

	// Constructor: Parameterized Body constructor.
	public EnsArgNameChangeEvent(
		String scriptName,
		EditMap argNameChanges)
	{

		addNVP(1, 34);
		// scriptName must be non-null: its hashCode is taken here, so a null throws before body is
		// assigned.
		addNVP(23, scriptName.hashCode());

		body = new Body(scriptName, argNameChanges);
	}

	public String getScriptName()
	{
		return ((Body)body).getScriptName();
	}

	public EditMap getChanges()
	{
		return ((Body)body).getChanges();
	}


	public void setScriptName(String s)
	{
		((Body)body).setScriptName(s);
	}

	public void setChanges(EditMap m)
	{
		((Body)body).setChanges(m);
	}

	// Serializable payload of the event.
	class Body implements Serializable
	{
		public Body()
		{
		}

		public Body(
			String scriptName,
			EditMap argNameChanges)
		{
			scriptName_ = scriptName;
			argNameChanges_ = argNameChanges;
		}

	    public String getScriptName()
	    {
		    return scriptName_;
	    }

	    public EditMap getChanges()
	    {
		    return argNameChanges_;
	    }

	    public void setScriptName(String s)
	    {
		    scriptName_ = s;
	    }

	    public void setChanges(EditMap m)
	    {
		    argNameChanges_ = m;
	    }

		String scriptName_;
		EditMap argNameChanges_;
	}
}
