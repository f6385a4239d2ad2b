package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * A named breakpoint in a build. Its status is stored in BreakPointInfo.
 */
public class BreakPointData extends BuildDataBaseClass
		implements Serializable, Cloneable, UserDefinedDataInterface
{
    public static final transient String TYPE = "BreakPoint";

    //
    // Breakpoint status
    //
    public static final int NOTACTIVE = 0;
    /**
     * Statuses 0 to 3 are the ones the object starts with.
     */
    public static final int WAITING = 1;
    public static final int RELEASED = 2;
    public static final int COMPLETE = 3;

    //
    // Breakpoint status (transient)
    //
    public static final transient int CONTINUE = 4;
    /**
     * transient has no effect on a static field. CONTINUE and FAIL differ from the other statuses
     * only in how callers use them.
     */
    public static final transient int FAIL = 5;

    private int status_ = NOTACTIVE;

    /**
     * Default constructor
     */
    public BreakPointData()
    {
        super();
        type = TYPE;
    }

    /**
     * Constructor for the BreakPointData object
     *
     * @param  bpName  Name of the breakpoint
     * @param  status  Status of the breakpoint
     */
    public BreakPointData(String bpName, int status)
    {
        super(bpName);
        type = TYPE;
        status_ = status;
    }


    /**
     * Constructor for the BreakPointData object
     *
     * @param  dbKey   Database key of the breakpoint
     * @param  bpName  Name of the breakpoint
     * @param  status  Status of the breakpoint
     */
    public BreakPointData(int dbKey, String bpName, int status)
    {
        super(bpName);
        type = TYPE;
        status_ = status;
        setDatabaseKey( dbKey );
    }


    /**
     * Set the status of the breakpoint
     *
     * @param  status  The new status of the breakpoint
     */
    public void setStatus(int status)
    {
        status_ = status;
        // Marks the object changed, so BreakPointDataPH.write issues an UPDATE for it.
        dataHasBeenChanged = true;
    }

    /**
     * Set status for user
     *
     * @param  user The user updating the status
     * @param  status  New breakpoint status
     * @exception  SQLException Database Exception
     * @exception  Exception  General Exception
     */
    public void setStatus( String user, int status) throws SQLException, Exception
    {
        status_ = status;
        dataHasBeenChanged = true;
        // A key of -1 means the breakpoint was never stored. In that case only the in-memory
        // status changes.
        if ( this.getDatabaseKey() != -1 )
			BreakPointDataPH.setStatus( this.getDatabaseKey(), user, status );
    }

    /**
     * Set the status of the breakpoint
     *
     * @param  status  The new status of the breakpoint
     */
    public void setStatus(BuildDocument doc, int status) throws SQLException, Exception
    {
        status_ = status;
        dataHasBeenChanged = true;
        // Always writes to the database, scoped to the document's build, with no key check.
        BreakPointDataPH.setStatus(doc, this.getDatabaseKey(), status);
    }


    /**
     * The current status of the breakpoint
     *
     * @return    The status
     */
    public int getStatus()
    {
        return (status_);
    }


    /**
     * Clone the breakpoint
     *
     * @return    A cloned version of the breakpoint
     */
    public Object clone()
    {
        return (copyWithOwnRmsData());
    }

    /**
     * Gets the data as a String.
     */
    public String toString()
    {
        return (new StringBuffer()
                .append("BreakPointData: ").append(getName()).append(lineEnd)
                .append("  Status - ").append(getStatus())
                .toString());
    }


    /**
     * Updates the Data with information from theValue
     *
     * @param  theValue  The new value
     */
    public void updateData(BuildDataBaseClass theValue)
    {
        super.updateData(theValue);
        // theValue must be a BreakPointData, or the cast throws ClassCastException.
        BreakPointData bpData = (BreakPointData)theValue;
        setStatus(bpData.getStatus());
    }

    /**
     * Returns the name/value pair data for display as a summary.
     * This summary is used by the Data Display Panel.
     *
     * @return The name/value pair summary data
     */
	public NameValuePairs getNameValuePairSummary()
	{
		NameValuePairs nvpPairs = new NameValuePairs();
		// The status is shown as its raw number, for example 2 rather than a name.
		nvpPairs.addPair("Status", status_);
		return nvpPairs;
	} // End of getNameValuePairSummary()


}
