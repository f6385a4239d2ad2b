/*
 * VariableList subclass that overrides clone only to call the superclass clone.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class TaskVariableList extends VariableList
{
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
