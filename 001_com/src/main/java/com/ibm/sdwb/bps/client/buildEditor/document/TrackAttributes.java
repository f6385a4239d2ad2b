/*
 * Holds four strings, a prefix, a name, a state and an abstract, in a Serializable object with a
 * plain getter and setter for each. The no-argument constructor starts every field as an empty
 * string, while the four-argument constructor and the setters store the values exactly as given,
 * so they may store null.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import java.io.Serializable;

public class TrackAttributes 
	implements Serializable
{
	private String prefix_;
	private String name_;
	private String state_;
	private String abstractInfo_;

	/**
	 * Empty strings rather than null, so a default instance returns "" from every getter.
	 */
	public TrackAttributes ()
	{
		prefix_ = "";
		name_ = "";
		state_ = "";
		abstractInfo_ = "";
	}
	
	public TrackAttributes ( String prefix , String name , String state , 
		String abstractInfo )
	{
		prefix_ = prefix;
		name_   = name;
		state_ = state;
		abstractInfo_ = abstractInfo;
	}
	
	public String getPrefix()
	{
		return prefix_;
	}

	public void setPrefix( String prefix )
	{
		prefix_ = prefix;
	}

	public String getName()
	{
		return name_;
	}

	public void setName( String name )
	{
		name_ = name;
	}

	public String getState()
	{
		return state_;
	}

	public void setState( String state )
	{
		state_ = state;
	}

	public String getAbstract()
	{
		return abstractInfo_;
	}

	public void setAbstract( String abstractInfo )
	{
		abstractInfo_ = abstractInfo;
	}


}
