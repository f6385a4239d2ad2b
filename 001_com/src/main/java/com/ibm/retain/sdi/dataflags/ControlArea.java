/*
 * Keeps up to four ControlAreaData entries in fixed slots, which callers fill by index and then
 * read back or count.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class ControlArea implements Serializable
{

	private ControlAreaData	cad[]	= new ControlAreaData[4];


	public void addCAD(ControlAreaData cd, int index)
	{
		cad[index] = cd;
	}


	public final int getControlAreaDataLength()
	{
		// Counts only the filled slots: with slots 0 and 2 set this gives 2, while getCadCount
		// gives 4.
		int length = 0;
		for (int i = 0; i < 4; i++)
		{
			if (cad[i] != null)
			{
				length++;
			}	
		}	// EO for
		return(length);
	}


	public final ControlAreaData getControlArea(int cadIndex)
	{
		return(cad[cadIndex]);
	}
	
	
	public int getCadCount() 
	{
		return this.cad.length;
	}

}
