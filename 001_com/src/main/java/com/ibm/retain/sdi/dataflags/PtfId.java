package com.ibm.retain.sdi.dataflags;

public class PtfId implements java.io.Serializable 
{
    private String aparNo = null;
    private String ptfNo = null;


   public PtfId() {}

    // Only the PTF number is used; the other arguments are ignored.
    public PtfId(String aptfNumber,
		 String unused1,
		 String unused2,
		 String unused3,
                 String unused4) throws IllegalArgumentException
    {
       // A PTF number that is not exactly 7 characters makes the constructor throw. aparNo stays
       // null.
       setPtfNo(aptfNumber);
    }

    public void setAparNo(String aValue) throws IllegalArgumentException
    {
        
        // Null skips the check and clears the stored number. Any other value must be exactly 7
        // characters and is kept uppercased, so "ab12345" becomes "AB12345".
        if( aValue != null )
        {
            // if entered apar not null, check for correct length
            if( aValue.length() != 7 )
            {
                throw new IllegalArgumentException("PtfId: Illegal APAR number");
            }
        }
        aparNo = (aValue == null) ? null : new String(aValue.toUpperCase());
    }

    public String getAparNo()
    { 
      return(aparNo);
    }

    public void setPtfNo(String aValue) throws IllegalArgumentException
    {
        // Same rule as setAparNo: null clears the value, anything else must be 7 characters and is
        // stored uppercased.
        if( aValue != null )
        {
            // if entered ptf not null, check for correct length
            if( aValue.length() != 7 )
            {
                throw new IllegalArgumentException("PtfId: Illegal ptf number");
            }
        }
        ptfNo = (aValue == null) ? null : new String(aValue.toUpperCase());
    }

    public String getPtfNo()
    { 
      return(ptfNo);
    }

}
