/*
 * Authority-level enumeration built on EnumBase: the static block registers ten int/string pairs
 * under the key name_, and every method passes that key so lookups stay within this set. An
 * instance holds one current value, starting at NONE, plus separate slots for an area name, user
 * ID, family name and DCE credentials.
 */
package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.util.EnumBase;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class BPSAuthority extends EnumBase implements Serializable
{
	public static final int NONE = 0, GENERAL = 1, DEVELOPER_PLUS = 2,
		COMPONENT_LEAD = 3, PROJECT_LEAD = 4, SERVICE_ADMIN = 5,
		BUILDER = 6, BUILDER_PLUS = 7, RELEASE_LEAD = 8, SYSADMIN = 9;

	// Static data
	private static final String name_ = "BPSAuthority";

	// Static constants
	private static final String BPSComponentName_ = "bps_authority";

	private String cmvcArea_ = null;
	private String userID_ = null;

	private String DCEUserID_ = null;
	private String DCEPasswd_ = null;

	private String familyName_ = null;

	// Register all the values this enumeration can assume
	static
	{
		EnumBase.addValuePair(NONE, "none", name_);
		EnumBase.addValuePair(GENERAL, "general", name_);
		EnumBase.addValuePair(DEVELOPER_PLUS, "developer+", name_);
		EnumBase.addValuePair(COMPONENT_LEAD, "componentlead", name_);
		EnumBase.addValuePair(PROJECT_LEAD, "projectlead", name_);
		EnumBase.addValuePair(SERVICE_ADMIN, "serviceadmin", name_);
		EnumBase.addValuePair(BUILDER, "builder", name_);
		EnumBase.addValuePair(BUILDER_PLUS, "builder+", name_);
		EnumBase.addValuePair(RELEASE_LEAD, "releaselead", name_);
		EnumBase.addValuePair(SYSADMIN, "sysadmin", name_);
	}

	public BPSAuthority()
	{
		super();
		setInt(NONE, name_);
	}

	/**
	 * Each converting constructor first runs this(), so the value is NONE before the requested int
	 * or string is applied.
	 */
	public BPSAuthority(int value)
	{
		this();
		setInt(value, name_);
	}

	/**
	 * Takes one of the registered names, e.g. "developer+" sets DEVELOPER_PLUS (2).
	 */
	public BPSAuthority(String stringValue)
	{
		this();
		setString(stringValue, name_);
	}

	public BPSAuthority(BPSAuthority orig)
	{
		this();
		copy(orig);
	}

	/**
	 * Copies only the enumeration value; the area, user ID, family name and DCE fields of orig are
	 * not carried over, so clone() returns an object with those fields null.
	 */
	public synchronized void copy(BPSAuthority orig)
	{
		setInt(orig.getInt(), name_);
	}

	public Object clone()
	{
		return new BPSAuthority(this);
	}

	public static Enumeration getAllInts()
	{
		return EnumBase.getAllInts(name_);
	}

	public static Enumeration getAllStrings()
	{
		return EnumBase.getAllStrings(name_);
	}

	/**
	 * Static lookup in the same table, e.g. "componentlead" returns 3.
	 */
	public static int getInt(String string) throws NoSuchElementException
	{
		return EnumBase.getInt(string, name_);
	}

	public String getString() throws NoSuchElementException
	{
		return getString(name_);
	}

	public void setInt(int value)
	{
		setInt(value, name_);
	}

	public void setString(String string)
	{
		setString(string, name_);
	}

	public String toString()
	{
		return toString(name_);
	}

	/**
	 * Returns the same value for every instance, whatever the current authority level.
	 */
	public static String getComponentName()
	{
		return BPSComponentName_;
	}

	public String getAreaName()
	{
		return cmvcArea_;
	}

	public void setAreaName(String name)
	{
		cmvcArea_ = name;
	}

	public String getUserID()
	{
		return userID_;
	}

	public void setUserID(String name)
	{
		userID_ = name;
	}

	public String getFamilyName()
	{
		return familyName_;
	}

	public void setFamilyName(String name)
	{
		familyName_ = name;
	}

	public static String getString(int value) throws NoSuchElementException
	{
		return EnumBase.getString(value, name_);
	}

	public String getDCEUserID()
	{
		return DCEUserID_;
	}

	public void setDCEUserID(String name)
	{
		DCEUserID_ = name;
	}

	public String getDCEPasswd()
	{
		return DCEPasswd_;
	}

	public void setDCEPasswd(String name)
	{
		DCEPasswd_ = name;
	}
}
