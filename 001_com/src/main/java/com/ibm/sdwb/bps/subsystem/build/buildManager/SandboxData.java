/*
 * Holds the settings of one sandbox task: a sandbox name kept in the inherited workspace name, a
 * backing build path, and an action code from 0 to 3. checkData enforces the sandbox-specific
 * required fields before running the inherited checks. clone, updateData, toString and
 * getNameValuePairSummary each handle the backing build path alongside the inherited fields.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class SandboxData extends OdeWorkSpaceData {
    static public transient final String TYPE="Sandbox";
    /**
     * Starts as an empty string. clone replaces it with backingBuildPath_.clone() instead of
     * keeping the reference that super.clone copied.
     */
    protected BuildDataString backingBuildPath_ = new BuildDataString("");
    public SandboxData()
    {
        // type is the inherited field passed to EmptyRequiredFieldException in checkData, so
        // errors from this class report "Sandbox".
        type = TYPE;
    }
    public String getSandboxName()
    {
        return getOdeWorkSpaceName();
    }
    public void setSandboxName(String sandboxName)
    {
        setOdeWorkSpaceName(sandboxName);
    }
    public String getActionString ()
    {
        return getActionString (getAction());
    }
    /**
     * Maps an action code to text, for example 2 gives "Create a new sandbox if one does not
     * exist.". Any code outside 0 to 3, such as 4 or -1, falls out of the switch and returns the
     * internal error text rather than throwing.
     */
    public static String getActionString(int action)
    {
        switch(action)
        {
        case 0:
            return "Create a new sandbox.";
        case 1:
            return "Verify an existing sandbox.";
        case 2:
            return "Create a new sandbox if one does not exist.";
        case 3:
            return "Remove a sandbox.";
        }
        return "Internal Error:  "+"Unrecognized sandbox action!";
    }

    public String getBackingBuildPath()
    {
        return backingBuildPath_.getString();
    }
    public void setBackingBuildPath(String path)
    {
        backingBuildPath_.setString(path);
    }
    public String getDataType()
    {
        return TYPE;
    }
    public void checkData() throws TaskFieldException{
        // The sandbox name is checked first, so a task missing both fields reports only the
        // sandbox name. The inherited checks run only once both sandbox checks pass.
        if ( !checkString(getSandboxName()))
            throw new EmptyRequiredFieldException(type,name,"Sandbox Name");
        
        // actions 0 and 2 create a sandbox and therefore need a backing build
        if ((getAction() == 0 || getAction() == 2) && !checkString(getBackingBuildPath()))
            throw new EmptyRequiredFieldException(type,name,"Backing Build Path");
        
        super.checkData();
    }

    public Object clone()
    {
        SandboxData copy = (SandboxData) super.clone();
        try
        {
            copy.backingBuildPath_ = (BuildDataString) backingBuildPath_.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The checked exception is rethrown unchecked, so this clone override can keep a
            // signature without a throws clause.
            throw new RuntimeException(e.toString());
        }
        return copy;
    }

    public String toString()
    {
        return (new StringBuffer("SandboxData: ")).append(getName()).append(lineEnd).
                append  ("  Name - ").append(getSandboxName()).append(lineEnd).
                append  ("  Base - ").append(getBaseDirectory()).append(lineEnd).
                append  ("  BackingBuildPath - ").append(getBackingBuildPath()).append(lineEnd).
                append  ("  Action - ").append(getAction()).append(lineEnd).
                toString();
    }
    public void updateData(BuildDataBaseClass d)
    {
        // Updating from itself is skipped. Any other d must be a SandboxData, otherwise the cast
        // below throws ClassCastException.
        if (this != d)
        {
            super.updateData(d);
            SandboxData td = (SandboxData)d;
            setBackingBuildPath(td.getBackingBuildPath());
        }
    }

    public NameValuePairs getNameValuePairSummary()
    {
        NameValuePairs sandboxPairs = new NameValuePairs();

        sandboxPairs.addPair("SandboxName",getSandboxName());
        sandboxPairs.addPair("SandboxDir",getBaseDirectory());
        sandboxPairs.addPair("Action",getActionString());
        sandboxPairs.addPair("BackingBuildPath",getBackingBuildPath());
        sandboxPairs.addPair("CommandLineOptions", getCommandLineOptions());
        
        // The execution options go in as one nested NameValuePairs value rather than being
        // flattened into this summary.
        sandboxPairs.addPair("Execution Options",getRmsData().getNameValuePairSummary());
 
        return sandboxPairs;
    }


}
