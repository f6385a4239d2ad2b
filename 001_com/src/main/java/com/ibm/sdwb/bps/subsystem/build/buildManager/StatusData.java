package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Date;

/**
 * StatusData stores information about the status of a task or build.
 */

public class StatusData implements Serializable, Cloneable
{
    /**
     * Text fields default to the empty string. The getters return "" rather than null unless a
     * caller passes null in.
     */
    private String buildName_ = "";					//the build name
    private String phaseName_ = "";					//the phase name
    private String taskName_ = "";					//the task name
    private String taskType_ = "";					//the task type
       
    private String  dataName_ = "";					//name of thing started, in progress, or finished
    /**
     * 0 until a caller sets it.
     */
    private int mode_ = 0;							//kind of action taken or data status
    private int returnCode_ = 0;					//user-defined return code
    private String objectType_ = "";				//type of object the status refers to

    /**
     * Only the no-argument constructor sets this to the current time. The other constructors take
     * the caller's Date, which may be null.
     */
    private Date statusDate_;						//time this message was generated
    private String textString_ = "";				//any text describing the status   
    /**
     * -1 in both fields means the value has not yet been assigned.
     */
    private int seqNum_ = -1;						//sequence number of update
    private int buildLogKey_ = -1;					//build log key this status data relates to

    /**
     * Constructs a new empty StatusData
     */
    public StatusData()
    {
        super();
        // Stamped with the creation time so that even an empty status carries a date.
        statusDate_ = new Date();
    }    

    /**
     * Constructs a new StatusData
     * <br><br><b>See:</b>  Task
     * @param	bName 		name of the related part
     * @param	mode		kind of action taken or data status
     * @param	statusDate	date of this message
     * @param	text		the detail statement
     * @param	objType		type of object (from Task)
     * @see			com.ibm.sdwb.bps.subsystem.build.buildManager.Task
     */
    public StatusData(String bName, int mode, Date statusDate, String text, String objType)
    {
        // Phase, task, task type and data name stay empty, and the return code starts at 0.
        super();
        buildName_ = bName;
        mode_ = mode;
        objectType_ = objType;
        statusDate_ = statusDate;
        textString_ = text;
    } 
    /**
     * Constructs a new StatusData
     * <br><br><b>See:</b>  Task
     * @param	bName 		name of the related part
     * @param	mode		kind of action taken or data status
     * @param	pName		name of the phase where the task is running
     * @param	tName		name of the task
     * @param	aDate 		date of this message
     * @param	text		the detail statement
     * @param	objType		type of object (from Task)
     * @see			com.ibm.sdwb.bps.subsystem.build.buildManager.Task
     */
    public StatusData(String bName, int mode, String pName, String tName, Date aDate, String text, String objType)
    {
        // Like the five-argument form, but this one also fills in the phase and task names. The
        // task type and data name stay empty.
        super();
        buildName_ = bName;
        mode_ = mode;
        phaseName_ = pName;
        taskName_ = tName;
        statusDate_ = aDate;
        textString_ = text;
        objectType_ = objType;

    }
    /**
     * Sets the Object Type of the StatusData.
     * <br><br><b>See:</b>  Task constants
     * @param	type		the type of object that this status data refers to
     * @see     com.ibm.sdwb.bps.subsystem.build.buildManager.Task
     */
    public void setObjectType(String type)
    {
        objectType_ = type;
    }
    /**
     * Gets the Object Type of the StatusData.
     */
    public String getObjectType()
    {
        return objectType_;
    }
    /**
     * Gets the name of the Build that this StatusData refers to.
     */
    public String getBuildName()
    {
        return buildName_;
    }
    /**
     * Sets the name of the Build that this StatusData refers to.
     * @param	name		the name of the Build that this StatusData refers to
     */
    public void setBuildName(String name)
    {
        buildName_ = name;
    }
    /**
     * Set the name of the Phase that this StatusData refers to.
     * @param	name		the name of the Phase that this StatusData refers to
     */
    public void setPhaseName(String name)
    {
        phaseName_ = name;
    }
    /**
     * Get the name of the Phase that this StatusData refers to.
     */
    public String getPhaseName()
    {
        return phaseName_;
    }
    /**
     * Set the name of the Task that this StatusData refers to.
     * @param	name		the name of the Task that this StatusData refers to
     */
    public void setTaskName(String name)
    {
        taskName_ = name;
    }
    /**
     * Get the name of the Task that this StatusData refers to.
     */
    public String getTaskName()
    {
        return taskName_;
    }

    /**
     * Gets the current Mode of operation for this StatusData.
     */
    public int getMode()
    {
        return mode_;
    }
    /**
     * Sets the current Mode of operation for this StatusData.
     * @param	m		new operation mode
     */
    public void setMode(int m)
    {
        mode_ = m;
    }
    /**
     * Set the date/time that this StatusData was built.
     * @param	aDate	time of StatusData's creation
     */
    public void setStatusDate(Date aDate)
    {
        // Keeps the caller's Date object itself, so later changes to that object show up here.
        statusDate_ = aDate;
    }
    /**
     * Get the date the status data was set.
     */
    public Date getStatusDate()
    {
        // Returns the stored Date object itself, not a copy.
        return statusDate_;
    }
    /**
     * Get the text String of the StatusData.
     */
    public String getTextString()
    {
        return textString_;
    }
    /**
     * Set the text String of the StatusData.
     * @param	text	status text
     */
    public void setTextString(String text)
    {
        textString_ = text;
    }
    /**
     * Sets the return code (usually filled in by an executable) into
     * the StatusData.
     * @param	rc		return code for this status data
     */
    public void setReturnCode(int rc)
    {
        returnCode_ = rc;
    }
    /**
     * Gets the return code from the StatusData.
     */
    public int getReturnCode()
    {
        return returnCode_;
    }
    /**
     * Sets the name of the Data stored in the BuildLog.
     * @param	dname	file name to set in the StatusData
     */
    public void setDataName(String dname)
    {
        dataName_ = dname;
    }
    /**
     * Gets the name of the Data stored in the BuildLog.
     */
    public String getDataName()
    {
        return dataName_;
    }
    /** Set the status data sequence number.
      * Typically used by the Database facility to assign status data
      * to a buildstatus query
      * @param  num     sequence number to assign 
      */
    public void setSequenceNum(int num)
    {
        seqNum_ = num;
    }
    /** Get the status data sequence number.
      * Typically used by the Database facility to assign status data
      * to a buildstatus query
      */
    public int getSequenceNum()
    {
        return seqNum_;
    }
    /** Set the BuildLog key.
      * Assigned by the Database facility
      * @param  key     BuildLog key value to assign 
      */
    public void setBuildLogKey(int key)
    {
        buildLogKey_ = key;
    }
    /**
     * Get the BuildLog key.
     */
    public int getBuildLogKey()
    {
        return buildLogKey_;
    }
    /**
     * Returns a field copy, which shares the status Date object.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new RuntimeException(e.toString());
        }
    }
    /**
     * Gets the Task Type of the StatusData.
     * <br><br><b>See:</b>  Task constants
     * @see     com.ibm.sdwb.bps.subsystem.build.buildManager.Task
     */
    public String getTaskType()
    {
        return taskType_;
    }
    /**
     * Sets the Task Type of the StatusData.
     * <br><br><b>See:</b>  Task constants
     * @param type	the task type
     * @see     com.ibm.sdwb.bps.subsystem.build.buildManager.Task
     */
    public void setTaskType(String type)
    {
        taskType_ = type;
    }
}
