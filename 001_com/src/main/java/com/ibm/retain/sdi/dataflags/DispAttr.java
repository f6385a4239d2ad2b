/*
 * Wraps one display attribute byte with an optional position, and classifies raw attribute bytes
 * through static checks.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class DispAttr implements Serializable
{

	int		position;
	byte	attr;


	public DispAttr()
	{

	}


	public DispAttr(byte attr)
	{
		this.attr = attr;
	}


	public DispAttr(byte attr, int position)
	{
		this.attr = attr;
		this.position = position;
	}


	public void setAttr(byte attr)
	{
		this.attr = attr;
	}


	public void setPos(int position)
	{
		this.position = position;
	}


	public byte getAttr()
	{
		return(attr);
	}


	public int getPos()
	{
		return(position);
	}


	/**
	 * This overloads Object.equals rather than overriding it. It compares only the attribute byte
	 * with a raw byte and ignores the position.
	 */
	public boolean equals(byte attr)
	{
		return(this.attr == attr);
	}


	public boolean isInput()
	{
		return(isInput(attr));
	}


	/**
	 * Both bytes accepted here are also in the isAttr set, so any input attribute passes isAttr
	 * too. The default value 0 passes neither check.
	 */
	public static boolean isInput(byte attr)
	{
		switch (attr)
		{
			case 0x01:
			case 0x04:
				return(true);
			default:
				return(false);
		}
	}


	public static boolean isAttr(byte attr)
	{
		switch (attr)
		{
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x0A:
			case 0x14:
				return(true);
			default:
				return(false);
		}
	}

}
