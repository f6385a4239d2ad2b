/*
 * Holds one publish task: a source and a destination directory, plus the name, key and RMS
 * settings kept by BuildDataBaseClass, with type set to "Publish". The setters mark the object
 * changed, so PublishDataPH.write rewrites it. checkData rejects empty directories before running
 * the base checks. clone gives the copy its own directory holders, and updateData copies another
 * instance's values through the setters.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/*******************************************************************************
 * Publish definition: copies a source directory to a target directory.
 */
public class PublishData
extends BuildDataBaseClass
  implements Serializable, Cloneable, UserDefinedDataInterface {
	
    /**
     * Every constructor assigns this to the inherited type field, and checkData reports it with
     * any error.
     */
    public static final transient String TYPE = "Publish";

    /**
     * The directories are wrapped in BuildDataString objects, which clone copies separately.
     */
    protected BuildDataString fromDir;
    protected BuildDataString toDir;
    
    /**
     * Both directories start empty, and checkData rejects them until they are set.
     */
    public PublishData()
    {
        super();
        fromDir = new BuildDataString("");
        toDir = new BuildDataString("");
        type = TYPE;
    }

    public PublishData( String aName, String aFromDir, String aToDir )
    {
        super(aName);
        fromDir = new BuildDataString(aFromDir);
        toDir = new BuildDataString(aToDir);
        type = TYPE;
    }

    /**
     * Key and RMS data go to the base class, as when a task is rebuilt from stored values.
     */
    public PublishData( int key, String name,
                        String aFromDir, String aToDir, RMSData rmsData)
    {
        super(name, key, rmsData);
        fromDir = new BuildDataString(aFromDir);
        toDir = new BuildDataString(aToDir);
        type = TYPE;
    }

    public void setFromDir(String d) {
        fromDir.setString(d);
        // The flag lets PublishDataPH.write issue an UPDATE for a saved, unlocked task.
        dataHasBeenChanged = true;
    }

    public String getFromDir() {
        return fromDir.getString();
    }

    public void setToDir(String d) {
        toDir.setString(d);
        dataHasBeenChanged = true;
    }

    public String getToDir() {
        return toDir.getString();
    }

    ////////////////////////////////////////
    // methods implemented from
    // Cloneable
    ////////////////////////////////////////
    public Object clone() {
        try {
            // The directory holders are cloned so that the copy does not hold the same directory
            // objects as this instance.
            PublishData copy = (PublishData) copyWithOwnRmsData();
            copy.fromDir = (BuildDataString) fromDir.clone();
            copy.toDir = (BuildDataString) toDir.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // The checked exception is rethrown unchecked because clone does not declare it.
            throw new RuntimeException(e.toString());
        }
    }

    ////////////////////////////////////////
    // methods implemented from
    // UserDefinedDataInterface
    ////////////////////////////////////////

    /**********************************************************************
     *  Check that the publish data follows the validation rules.
     */
    public void checkData()
    throws TaskFieldException {
        // The directories are checked before super.checkData, so an empty source directory is
        // reported first even when base fields are also invalid.
        if (!checkString(getFromDir())) {
            throw new EmptyRequiredFieldException(type, name, "Source Directory");
        }
        if (!checkString(getToDir())) {
            throw new EmptyRequiredFieldException(type, name, "Destination Directory");
        }
        super.checkData();
    }

    /*******************************************************************************
     * Return a string representation for this data.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("PublishData: ").append(getName()).append(lineEnd);
        buf.append("  Source Dir - ").append(getFromDir()).append(lineEnd);
        buf.append("  Target Dir - ").append(getToDir());
        return buf.toString();
    }

    ////////////////////////////////////////////
    // Methods of the class BuildDataBaseClass
    ///////////////////////////////////////////
    
    /************************************************************************************************************************************************************
     * Copy data from an instance of this class.
     */
    public void updateData(BuildDataBaseClass aTaskData) {
        // Base fields are copied first. The cast throws ClassCastException for any argument that
        // is not a PublishData, and going through the setters marks this object changed even when
        // the values are equal.
        super.updateData(aTaskData);
        PublishData pubData = (PublishData) aTaskData;
        setFromDir(pubData.getFromDir());
        setToDir(pubData.getToDir());
    }
    
    /************************************************************************************************************************************************************
     * Used in the generic task interfaces to get the name/value pair summary for the task data.
     */
    public NameValuePairs getNameValuePairSummary() {
        NameValuePairs pairs = new NameValuePairs();
        pairs.addPair( "SourceDir", getFromDir() );
        pairs.addPair( "TargetDir", getToDir() );
    	// The RMS settings are nested as a single pair whose value is their own summary.
    	pairs.addPair( "Execution Options", getRmsData().getNameValuePairSummary() );
        return pairs;
    }
    
}
