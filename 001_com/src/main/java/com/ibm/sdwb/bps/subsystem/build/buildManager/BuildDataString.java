/*
 * Holds a string with a persistent value, a runtime value and a running flag that picks which
 * value reads return. While running, setString writes both values; otherwise it writes only the
 * persistent value. Equality and hashing use only the persistent value, so objects with different
 * runtime values can be equal.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public class BuildDataString implements Serializable, Cloneable
{
	private String persistentValue_ = null;
	private String runtimeValue_ = null;
	private boolean running_ = false;

	public BuildDataString()
	{
	}

	public BuildDataString( String persistentValue )
	{
		persistentValue_ = persistentValue;
	}

	public String getInitialValue()
	{
		return getPersistentValue();
	}

	public void setInitialValue( String initialValue )
	{
		setPersistentValue( initialValue );
	}

	public String getPersistentValue()
	{
		return persistentValue_;
	}

	public void setPersistentValue( String persistentValue )
	{
		persistentValue_ = persistentValue;
	}

	public String getRuntimeValue()
	{
		return runtimeValue_;
	}

	public void setRuntimeValue( String runtimeValue )
	{
		runtimeValue_ = runtimeValue;
	}

	public boolean isRunning()
	{
		return running_;
	}

	public void setRunning( boolean state )
	{
		running_ = state;
	}

	public String getString()
	{
		return toString();
	}

	/**
	 * The persistent value is written even while running, so after setRunning(false) reads return
	 * the last value set.
	 */
	public void setString( String value )
	{
		if( isRunning() )
		{
			setRuntimeValue( value );
		}

		setInitialValue( value );
	}

	public String toString()
	{
		if( isRunning() )
		{
			return runtimeValue_;
		}
		else return persistentValue_;
	}

	public boolean equals( Object o )
	{
		if( o != null && o.getClass().equals( this.getClass() ) )
		{
			BuildDataString otherString = (BuildDataString)o;
			if( persistentValue_ == null )
			{
				return otherString.persistentValue_ == null;
			}
			return persistentValue_.equals( otherString.persistentValue_ );
		}
		return false;
	}

	public int hashCode()
	{
		return persistentValue_ == null ? 0 : persistentValue_.hashCode();
	}

	/**
	 * Throws NullPointerException when the value picked by the running flag is null, such as
	 * running with no runtime value set.
	 */
	public int length()
	{
		return getString().length();
	}

	/**
	 * super.clone already copies all three fields, so the clone shares the same immutable strings
	 * as the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BuildDataString buildDataStringClone = (BuildDataString)super.clone();
		if( persistentValue_ != null ) buildDataStringClone.persistentValue_ = persistentValue_;
		if( runtimeValue_ != null ) buildDataStringClone.runtimeValue_ = runtimeValue_;
		buildDataStringClone.running_ = running_;

		return buildDataStringClone;
	}
}
