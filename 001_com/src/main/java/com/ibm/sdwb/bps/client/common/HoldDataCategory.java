/*
 * Enumerates the hold data categories as int/name pairs: version, APAR, part and two part
 * variants. The pairs are registered with EnumBase under the column name "Hold Data Category". The
 * class wraps EnumBase's lookups so that callers need not pass that name. Instances start
 * uninitialized and can then be set from an int or a display string.
 */
package com.ibm.sdwb.bps.client.common;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.NoSuchElementException;

public class HoldDataCategory extends EnumBase
{
    public static final int UNINITIALIZED = -1;

    public static final int VERSION = 1;

    public static final int APAR = 2;

    public static final int PART = 3;
    
    public static final int PART_ADMIN = 4;

    public static final int PART_CLOSE_APAR = 5;

    /**
     * Not among the registered pairs; these are hold-data source values that PartHoldEditPanel
     * compares its source against to decide which entries may be changed.
     */
    public static int ADMIN_SRC = 100;

    public static int CLOSE_APAR_SRC = 101;

    static
    {
        // name_ is a compile-time constant, so it already holds its value here even though it is
        // declared below the static block.
        String columnName = HoldDataCategory.name_;

        EnumBase.addValuePair(HoldDataCategory.UNINITIALIZED, "", columnName);
        EnumBase.addValuePair(HoldDataCategory.VERSION, "Version", columnName);
        EnumBase.addValuePair(HoldDataCategory.APAR, "Apar", columnName);
        EnumBase.addValuePair(HoldDataCategory.PART, "Part", columnName);
        EnumBase.addValuePair(HoldDataCategory.PART_ADMIN, "PartAdmin",
                columnName);
        EnumBase.addValuePair(HoldDataCategory.PART_CLOSE_APAR,
                "PartCloseApar", columnName);
    }

    private static final String name_ = "Hold Data Category";

    /**
     * Starts at UNINITIALIZED; the other constructors then overwrite that value.
     */
    public HoldDataCategory()
    {
        super();
        super.setInt(UNINITIALIZED, HoldDataCategory.name_);
    }

    public HoldDataCategory(int val)
    {
        this();
        super.setInt(val, HoldDataCategory.name_);
    }

    public HoldDataCategory(String str)
    {
        this();
        super.setString(str, HoldDataCategory.name_);
    }
    
    public static int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt(string, HoldDataCategory.name_);
    }

    public static String getString(int value) throws NoSuchElementException
    {
        return EnumBase.getString(value, HoldDataCategory.name_);
    }

    public String getString() throws NoSuchElementException
    {
        return super.getString(HoldDataCategory.name_);
    }

    public void setInt(int value)
    {
        super.setInt(value, HoldDataCategory.name_);
    }

    public void setString(String string)
    {
        super.setString(string, HoldDataCategory.name_);
    }
}
