/*
 * Checks hold data entered in a dialog and keeps the resulting error and warning texts for the
 * caller to read afterwards. Both isDataValid forms treat a non-empty pre-check string as a
 * failure. The four-argument form also requires at least one Retain Comp-Rel for specific holds. A
 * passing 'P' code on a part-admin or close-APAR hold records a warning. checkDataRules validates
 * hold text against the persistence rule class that matches the hold type.
 */
package com.ibm.sdwb.bps.client.common;

import com.ibm.sdwb.bps.persistence.AparHoldDataRules;
import com.ibm.sdwb.bps.persistence.PartHoldDataRules;
import com.ibm.sdwb.bps.persistence.VersionHoldDataRules;

public class HoldDataValidator
{
    /**
     * Compared with the HoldDataCategory constants to choose warnings and rule classes.
     */
    private int holdType_;

    /**
     * Null until first needed, so getErrorDetails returns null before any error text is recorded;
     * afterwards the buffer is reused and cleared with setLength(0).
     */
    private StringBuffer error_;

    private StringBuffer warning_;

    public HoldDataValidator( int holdType )
    {
        super();
        holdType_ = holdType;
    }

    /**
     * The pre-check string carries errors the caller found earlier; null or whitespace-only means
     * the data is valid.
     */
    public boolean isDataValid(String selectedCode, String preCheckString)
    {
        boolean ans = false;

        if( preCheckString == null || preCheckString.trim().length() == 0 )
        {
            ans = true;
        }
        else
        {
            if( error_ == null )
            {
                error_ = new StringBuffer();
            }
            else
            {
                error_.setLength( 0 );
            }

            error_.append( preCheckString );
        }
        
        // selectedCode is only compared when the check passed, so it must be non-null in that
        // case.
        if (ans && selectedCode.equals("P")
                && ((holdType_ == HoldDataCategory.PART_ADMIN)  || (holdType_ == HoldDataCategory.PART_CLOSE_APAR)))
        {
            if (warning_ == null)
            {
                warning_ = new StringBuffer();
            }
            else
            {
                warning_.setLength( 0 );
            }
		        warning_.append("If the part has been deleted in the library,\n the 'P' HOLD is not required.\n");
        }
        return ans;
    }

    /**
     * Clears error_ on every call and appends each failure in turn: first a non-empty pre-check
     * string, then the Retain Comp-Rels message when isSpecific is true and none is selected. For
     * example, a blank pre-check with isSpecific true and an empty array returns false with only
     * the Comp-Rels text.
     */
    public boolean isDataValid( String selectedCode, String preCheckString,
            boolean isSpecific, String[] selectedRetCompRels )
    {
        boolean ans = true;

        if( error_ == null )
        {
            error_ = new StringBuffer();
        }
        else
        {
            error_.setLength( 0 );
        }

        if( preCheckString != null && preCheckString.trim().length() > 0 )
        {
            ans = false;
            error_.append( preCheckString );
        }

        if( isSpecific == true )
        {
            if( selectedRetCompRels == null || selectedRetCompRels.length == 0 )
            {
                ans = false;

                error_
                        .append( "Invalid 'Retain Comp-Rels'. You must select at \n" );
                error_.append( "least one from 'Retain Comp-Rels' list.\n" );
            }
        }
        
        // The warning needs all three conditions: a passing result, code "P", and a PART_ADMIN or
        // PART_CLOSE_APAR hold type.
        if (ans && selectedCode.equals("P")
                && ((holdType_ == HoldDataCategory.PART_ADMIN)  || (holdType_ == HoldDataCategory.PART_CLOSE_APAR)))
        {
            if (warning_ == null)
            {
                warning_ = new StringBuffer();
            }
            else
            {
                warning_.setLength( 0 );
            }
		        warning_.append("If the part has been deleted in the library," +
		                        "\nthe 'P' HOLD is not required.\n");
        }
        return ans;
    }
    
    public String getErrorDetails()
    {
        return error_ == null ? null : error_.toString();
    }

    /**
     * Replaces any stored error text with s.
     */
    public void setErrorDetails( String s )
    {
        if( error_ == null )
        {
            error_ = new StringBuffer();
        }
        else
        {
            error_.setLength( 0 );
        }
        error_.append( s );
    }

    public String getWarningDetails()
    {
        return warning_ == null ? null : warning_.toString();
    }

    /**
     * Each rule class is built from the code's int value, and its isValidHoldText signals bad text
     * by throwing; the exception message is then appended to errMsg and false is returned. Hold
     * types without a branch, such as PART, are accepted.
     */
    private boolean checkDataRules( String selectedCode, String text,
            StringBuffer errMsg )
    {
        boolean ans = true;

        if( holdType_ == HoldDataCategory.APAR )
        {
            AparHoldDataRules aparRule = new AparHoldDataRules(
                    AparHoldDataRules.getInt( selectedCode ) );
            try
            {
                aparRule.isValidHoldText( text );
                ans = true;
            }
            catch( Exception e )
            {
                ans = false;
                errMsg.append( "Failed to validate the data, exception is caught:\n" );
                errMsg.append( e.getMessage() );
            }
        }

        else if( holdType_ == HoldDataCategory.VERSION )
        {
            VersionHoldDataRules verRule = new VersionHoldDataRules(
                    VersionHoldDataRules.getInt( selectedCode ) );
            try
            {
                verRule.isValidHoldText( text );
                ans = true;
            }
            catch( Exception e )
            {
                ans = false;
                errMsg.append( "Failed to validate the data, exception is caught:\n" );
                errMsg.append( e.getMessage() );
            }
        }
        else if( holdType_ == HoldDataCategory.PART_ADMIN 
                 || holdType_ == HoldDataCategory.PART_CLOSE_APAR)
        {
            PartHoldDataRules partRule = new PartHoldDataRules(
                    PartHoldDataRules.getInt( selectedCode ) );
            try
            {
                partRule.isValidHoldText( text );
                ans = true;
            }
            catch( Exception e )
            {
                ans = false;
                errMsg.append( "Failed to validate the data, exception is caught:\n" );
                errMsg.append( e.getMessage() );
            }
        }

        return ans;
    }
}
