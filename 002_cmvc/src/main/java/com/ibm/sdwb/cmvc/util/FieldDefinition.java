/*
 * Holds one field line of a net.ni transaction block as the raw text of its columns: direction,
 * version introduced, data type, optional maximum length and usage name. The constants list
 * direction and data type strings that may appear in those columns.
 */
package com.ibm.sdwb.cmvc.util;

 class  FieldDefinition {
        
    /**
     * Direction values for the inOut column.
     */
    public static final String IN = "in";
    public static final String OUT = "out";
    public static final String CINI = "cini";

    /**
     * Data type names that may appear in the data type column.
     */
    public static final String STRING = "string";
    public static final String STRING_N = "stringN";
    public static final String GLOBAL_LONG = "globallong";
    public static final String TEXT_BUFFER = "textbuff";
    public static final String GLOBAL_TEXT = "globaltext";
    public static final String LONG = "long";
    public static final String LONG_N = "longN";
    public static final String AUTH_INFO = "authinfo";
    public static final String XFER_FILE = "xferfile";
    
    String inOut_;
    String versionIntroduced_;
    String dataType_;
    /**
     * Null when the field line had no length column. Otherwise it holds a decimal number or a
     * sizes.h define name, which ConvertNiToXml resolves when writing XML.
     */
    String maxLength_;
    String usageFieldName_;

    public FieldDefinition()
    {
    
    }
    public FieldDefinition(String inOut,String versionIntroduced,
                            String dataType,String maxLength,String usageFieldName)
    {
        inOut_ = inOut;
        versionIntroduced_ = versionIntroduced;
        dataType_ = dataType;
        maxLength_ = maxLength;
        usageFieldName_ = usageFieldName;
    }
    
    public void setInOut(String inOut)
    {
        inOut_ = inOut;
    }
    public String getInOut()
    {
        return inOut_;
    }
    
    public void setVersionIntroduced(String versionIntroduced)
    {
        versionIntroduced_ = versionIntroduced;
    }
    /**
     * Parses the stored text on every call, so a non-numeric or null version throws
     * NumberFormatException.
     */
    public int getVersionIntroduced()
    {
        return Integer.parseInt(versionIntroduced_);
    }
    
    public void setDataType(String dataType)
    {
        dataType_ = dataType;
    }
    public String getDataType()
    {
        return dataType_;
    }
    
    public void setMaxLength(String maxLength)
    {
        maxLength_ = maxLength;
    }
    public String getMaxLength()
    {
        return maxLength_;
    }

    public void setUsageFieldName(String usageFieldName)
    {
        usageFieldName_ = usageFieldName;
    }
    public String getUsageFieldName()
    {
        return usageFieldName_;
    }

    /**
     * Lists each raw column on its own line, printing "null" for unset values.
     */
    public String toString()
    {
    	StringBuffer s = new StringBuffer();
    	s.append("FIELD\n");
    	s.append("inOut: ").append(inOut_).append("\n");
    	s.append("versionIntroduced: ").append(versionIntroduced_).append("\n");
    	s.append("dataType: ").append(dataType_).append("\n" );
    	s.append("maxLength: ").append(maxLength_).append("\n" );
    	s.append("usageFieldName: ").append(usageFieldName_).append("\n" );
    	return s.toString();
    }
}
