/*
 * Carries one control-area entry made of a center, a format number, a line count and a global
 * flag.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class ControlAreaData implements Serializable
{

	private String	center		= null;
	private int	formatNo	= 0;
	private int	numLines	= 0;
	private boolean	isGlobal	= false;


	/**
	 * The constructor goes through the final setters, so subclasses cannot change how it stores
	 * values. No value is checked, and a null center or a negative count is kept as given.
	 */
	public ControlAreaData(String center, int formatNo, int numLines, boolean isGlobal)
	{
		setCenter(center);
		setFormatNo(formatNo);
		setNumLines(numLines);
		setIsGlobal(isGlobal);
	}


	public final void setCenter(String center)
	{
		this.center = center;
	}


	public final void setFormatNo(int formatNo)
	{
		this.formatNo = formatNo;
	}


	public final void setNumLines(int numLines)
	{
		this.numLines = numLines;
	}


	public final void setIsGlobal(boolean isGlobal)
	{
		this.isGlobal = isGlobal;
	}


	public final String getCenter()
	{
		return(center);
	}


	public final int getFormatNo()
	{
		return(formatNo);
	}


	public final int getNumLines()
	{
		return(numLines);
	}


	public final boolean getIsGlobal()
	{
		return(isGlobal);
	}

}
