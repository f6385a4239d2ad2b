/*
 * Describes a copy step by a source directory and a destination directory, each kept in a
 * BuildDataString, on top of the base build data and its RMS execution options. The setters mark
 * the object as changed, so the persistence code knows to update it. clone gives the copy its own
 * string holders, and checkData requires both directories. The summary and toString render the
 * settings.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public class CopyData extends BuildDataBaseClass
	implements Serializable, Cloneable, UserDefinedDataInterface
{
	public static final transient String TYPE = "Copy";
	
	/**
	 * Set by every constructor; the getters and setters read and change these holders rather than
	 * replace them.
	 */
	protected BuildDataString sourceDir;
	protected BuildDataString destinationDir;

	public CopyData()
	{
		//  Instantiate Elements
		sourceDir = new BuildDataString("");
		destinationDir = new BuildDataString("");

		type = TYPE;
	}
	
	public CopyData(String name, String sourceDir, String destinationDir)
	{
		//  Instantiate Elements
		super(name);
		this.sourceDir = new BuildDataString(sourceDir);
		this.destinationDir = new BuildDataString(destinationDir);

		type = TYPE;
	}
	
	public CopyData(int key, String name, String sourceDir, String destinationDir, RMSData rsdata)
	{
		//  Instantiate Elements
		super(name, key, rsdata);
		this.sourceDir = new BuildDataString(sourceDir);
		this.destinationDir = new BuildDataString(destinationDir);

		type = TYPE;
	}
	public void setSourceDir(String dir)
  	{
  		this.sourceDir.setString(dir);
  		// The change flag is set even when the value is the same, which is why the loader resets
  		// it after filling a freshly read object.
  		dataHasBeenChanged = true;
  	}

	public String getSourceDir()
  	{
  		return sourceDir.getString();
  	}

	public void setDestinationDir(String dir)
  	{
  		this.destinationDir.setString(dir);
  		dataHasBeenChanged = true;
  	}

	public String getDestinationDir()
  	{
  		return destinationDir.getString();
  	}

    public Object clone()
    {
    	try
    	{
    		// copyWithOwnRmsData builds the copy. The string holders are then cloned, so setting a
    		// directory on the copy leaves this object's values unchanged.
    		CopyData copy = (CopyData) copyWithOwnRmsData();
    		copy.sourceDir = (BuildDataString) sourceDir.clone();
    		copy.destinationDir = (BuildDataString) destinationDir.clone();
    		return copy;
    	}
    	catch (CloneNotSupportedException e)
    	{
    		// Turns the checked exception into an unchecked one, so clone keeps a signature
    		// without a throws clause.
    		throw new RuntimeException(e.toString());
    	}
    }

	public void checkData() throws TaskFieldException
	{
    	if(!checkString(getSourceDir()))
    	{
    		throw new EmptyRequiredFieldException(type, name, "Source Directory");
    	}
    	if(!checkString(getDestinationDir()))
    	{
    		throw new EmptyRequiredFieldException(type, name, "Destination Directory");
    	}
    	super.checkData();
	}

   	public String toString()
  	{
  		return new StringBuffer("CopyData: ").append(getName()).append(lineEnd)
	  	  .append("  Source - ").append(getSourceDir()).append(lineEnd)
		  	  .append("  Target - ").append(getDestinationDir())
	  		  .toString();
  	}

	public void updateData(BuildDataBaseClass theData)
	{
		super.updateData(theData);
		CopyData copyData = (CopyData)theData;
		setSourceDir(copyData.getSourceDir());
		setDestinationDir(copyData.getDestinationDir());
	}

	public NameValuePairs getNameValuePairSummary()
	{
		NameValuePairs copyPairs = new NameValuePairs();
		copyPairs.addPair("Source Directory", getSourceDir());
		copyPairs.addPair("Destination Directory", getDestinationDir());
		// getRmsData() is dereferenced, so a null RMS object would throw here; the RMS object's
		// own pairs are nested under one entry.
		copyPairs.addPair("Execution Options", getRmsData().getNameValuePairSummary());
		return copyPairs;
	}

}
