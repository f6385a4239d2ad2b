/*
 * Adds two independent flags, a data lock and a data-changed marker, to VariableList. Both start
 * false, neither setter touches the other, and clone defers entirely to VariableList.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class BuildVariableList extends VariableList
{
	private boolean isDataLocked_ = false;;
	private boolean hasDataBeenChanged_ = false;

	public BuildVariableList()
	{
		super();
	}

	public Object clone() throws CloneNotSupportedException
	{
		return (super.clone());
	}

	public boolean isDataLocked()
	{
		return isDataLocked_;
	}
	public void setDataLocked(boolean value)
	{
		isDataLocked_ = value;
	}

	public boolean hasDataBeenChanged()
	{
		return hasDataBeenChanged_;
	}

	public void setDataChanged(boolean value)
	{
		hasDataBeenChanged_ = value;
	}

}
