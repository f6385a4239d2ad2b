/*
 * Enumerates build object kinds, document or processor, on top of EnumBase's shared value table,
 * and gives English labels for display.
 */
package com.ibm.sdwb.bps.subsystem.build;

import com.ibm.sdwb.bps.util.EnumBase;

public class BuildObjectType extends EnumBase
{
    public static final String ENUM_NAME = "BuildObjectType";
    public static final int DOCUMENT = 0;
    public static final int PROCESSOR = 1;

    /**
     * Registers each int with its one-letter code under ENUM_NAME when the class loads, before any
     * instance or lookup uses them.
     */
    static
    {
        addValuePair(DOCUMENT, "D", ENUM_NAME);
        addValuePair(PROCESSOR, "P", ENUM_NAME);
    }

    public BuildObjectType(int value)
    {
        setInt(value, ENUM_NAME);
    }

    /**
     * Maps an int constant straight to its label; any other value, such as 2, gives "Unknown".
     */
    public static String toEnglish(int value)
    {
        switch (value)
        {
            case (DOCUMENT):
                return "Build Document";
            case (PROCESSOR):
                return "Build Processor";
            default:
                return "Unknown";
        }
    }

    /**
     * Compares the instance's stored code with the codes registered above, so new
     * BuildObjectType(PROCESSOR) matches the PROCESSOR code and yields "Build Processor".
     */
    public static String toEnglish(BuildObjectType type)
    {
		String thisType = type.getString();
  		  if (thisType.equals(getString(PROCESSOR, ENUM_NAME)))
        	return "Build Processor";
      	else if (thisType.equals(getString(DOCUMENT, ENUM_NAME)))
        	return "Build Document";
      	else
        	return "Unknown";
    }

    /**
     * Gives the English label rather than the code.
     */
    public String toString()
    {
        return toEnglish(this);
    }
}
