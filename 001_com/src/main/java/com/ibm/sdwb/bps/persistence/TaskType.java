/*
 * Maps each task type to a fixed int code and a string label in the shared EnumBase table. The
 * static block registers 22 pairs, codes 0 to 21, under this class's name string. Every instance
 * and static method passes that same name, so lookups stay within this type's table. An instance
 * holds one current code: construction starts it at 0 and then applies the int, label or source
 * object given. The static helpers convert between codes and labels without needing an instance.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class TaskType extends EnumBase
{

    /**
     * Each constant must equal the int paired with its label in the static block below, so the two
     * lists have to change together.
     */
    public static final int ACTIVITY_INFO = 0;
    public static final int ACCEPTANCE_INFO = 1;
    public static final int BACKING_BUILD_INFO = 2;
    public static final int CMVC_INFO = 3;
    public static final int CMVC_EXTRACT_INFO = 4;
    public static final int CMVC_LEVEL_INFO = 5;
    public static final int COPY_INFO = 6;
    public static final int COPY_SENT_FIX_MGNT = 7;
    public static final int CREATE_MEDIA_INFO = 8;
    public static final int DATA_NAME_INFO = 9;
    public static final int FTP_INFO = 10;
    public static final int IMAGE_CREATION_INFO = 11;
    public static final int ODE_MAKE_INFO = 12;
    public static final int OFFICIAL_BLD_AND_PKG_INFO = 13;
    public static final int OFFICIAL_BUILD_INFO = 14;
    public static final int OFFICIAL_PKG_INFO = 15;
    public static final int POPULATE_LEVEL_INFO = 16;
    public static final int PREPARE_FOR_DISTR = 17;
    public static final int PUBLISH_INFO = 18;
    public static final int SANDBOX_INFO = 19;
    public static final int UPDATE_MEDIA_INFO = 20;
    public static final int RMS_INFO = 21;
    private static final String name_ = "com.ibm.sdwb.bps.persistence.TaskType";

    /**
     * Runs once when the class is initialized, which the language guarantees happens before any
     * constructor or static method here runs, so the table is filled before first use.
     */
    static
    {
        addValuePair(0, "spadba.ActivityInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(1, "spadba.AcceptanceInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(2, "spadba.BackingBuildInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(3, "spadba.CmvcInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(4, "spadba.CmvcExtractInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(5, "spadba.CmvcLevelInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(6, "spadba.CopyInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(7, "spadba.CopySentFixMgnt", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(8, "spadba.CreateMediaInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(9, "spadba.DataNameInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(10, "spadba.FtpInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(11, "spadba.ImageCreationInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(12, "spadba.OdeMakeInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(13, "spadba.OfficialBldAndPkgInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(14, "spadba.OfficialBuildInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(15, "spadba.OfficialPkgInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(16, "spadba.PopulateLevelInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(17, "spadba.PrepareForDistr", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(18, "spadba.PublishInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(19, "spadba.SandboxInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(20, "spadba.UpdateMediaInfo", "com.ibm.sdwb.bps.persistence.TaskType");
        addValuePair(21, "spadba.RmsInfo", "com.ibm.sdwb.bps.persistence.TaskType");
    }

    /**
     * Every other constructor calls this first, so an instance holds 0 (ACTIVITY_INFO) until the
     * requested value is applied.
     */
    public TaskType()
    {
        setInt(0, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public TaskType(int value)
    {
        this();
        setInt(value, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    /**
     * The default 0 is set first and then replaced through setString with the given label.
     */
    public TaskType(String value)
    {
        this();
        setString(value, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public TaskType(TaskType orig)
    {
        this();
        copy(orig);
    }

    /**
     * Takes only the source's int code and stores it through setInt; a null orig fails with
     * NullPointerException at orig.getInt().
     */
    public synchronized void copy(TaskType orig)
    {
        setInt(orig.getInt(), "com.ibm.sdwb.bps.persistence.TaskType");
    }

    /**
     * Builds a separate instance through the copy constructor, so changing the clone's code leaves
     * this one unchanged.
     */
    public Object clone()
    {
        return new TaskType(this);
    }

    public static Enumeration getAllInts()
    {
        return getAllInts("com.ibm.sdwb.bps.persistence.TaskType");
    }

    public static Enumeration getAllStrings()
    {
        return getAllStrings("com.ibm.sdwb.bps.persistence.TaskType");
    }

    /**
     * Converts a label to its code without an instance; the NoSuchElementException it declares is
     * what callers must be ready for when the label is not in this type's table.
     */
    public static int getInt(String string)
        throws NoSuchElementException
    {
        return getInt(string, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public String getString()
        throws NoSuchElementException
    {
        return getString("com.ibm.sdwb.bps.persistence.TaskType");
    }

    /**
     * Static counterpart of getString() for a bare code, such as 5, looked up in this type's
     * table.
     */
    public static String getString(int value)
        throws NoSuchElementException
    {
        return getString(value, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public void setInt(int value)
    {
        setInt(value, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public void setString(String string)
    {
        setString(string, "com.ibm.sdwb.bps.persistence.TaskType");
    }

    public String toString()
    {
        return toString("com.ibm.sdwb.bps.persistence.TaskType");
    }
}
