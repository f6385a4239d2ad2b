package com.ibm.sdwb.bps.subsystem.ems;

import java.io.Serializable;

/**

heading pattern of a specific client's interest

<p>
see EMS documentation for a full description

@see EventDescr

*/
public class Registration implements Serializable
{
    ClientInterface		who;
    EventDescr			heading;

    /**
     * Default constructor creates null subscriber and empty interest
     */
    public Registration()
    {
	this(null, null);
    }

    /**
     * Constructor sets interest and turns subscriber to be null
     */
    public Registration(EventDescr heading)
    {
	this(heading, null);
    }

    /**
     * Constructor sets subscriber and turns interest to be empty
     */
    public Registration(ClientInterface who)
    {
	this(null, who);
    }

    /**
     * Constructor sets both interest and subscriber
     */
    public Registration(EventDescr heading, ClientInterface who)
    {
	// heading is never null after construction, but who may be.
	if (heading==null)
	    heading = new EventDescr();
	this.heading = heading;
	this.who = who;
    }

    /**
     * set new subscriber
     */
    protected void setSubscriber(ClientInterface who)
    {
	// Changing who changes hashCode, so a Registration must not be changed while it sits in a
	// hash-based collection.
	this.who = who;
    }

	public void addNVP(NameValuePair nvp)
	{
		heading.addNVP(nvp);
	}

	public void addNVP(int n, int v)
	{
		heading.addNVP(n, v);
	}

	public void removeNVP(NameValuePair nvp)
	{
		heading.removeNVP(nvp);
	}

	public void removeNVP(int n, int v)
	{
		heading.removeNVP(n, v);
	}

    /* override from Object */


    public int hashCode()
    {
	// who may be null here and in equals and toString; a null who hashes as 0. For example,
	// heading hash 7 and who hash 2 give 7*3+2 = 23.
	return (heading.hashCode()*3 + (who == null ? 0 : who.hashCode()));
    }


    public boolean equals(Object x)
    {
	if (!(x instanceof Registration))
	    return false;
	Registration r2 = (Registration) x;
	boolean	eq = (heading.equals(r2.heading) &&
		      (who == null ? r2.who == null : who.equals(r2.who)));
	return eq;
    }


    public String toString()
    {
	return	(heading.toString() + " --> " + String.valueOf(who));
    }





}
