package com.ibm.sdwb.bps.api.database;

import java.sql.SQLException;

/** 
* DuplicateKeyException does the following things :-
# throw this when a SQLException occurs in order to identify if the exception was because
# of a duplicate Primary key write error
*/
public class DuplicateKeyException extends SQLException
{
    /**
     * constructor
     */
    public DuplicateKeyException()
    {
    }
    /**
     * constructor
     */
    public DuplicateKeyException(String reason)
    {
       super(reason);
    }

    /**
     * constructor
     */
    public DuplicateKeyException(String reason, String SQLState)
    {
       // The SQLState lets callers tell a duplicate key apart by code. The vendor code defaults to
       // 0 here.
       super(reason, SQLState);
    }
    /**
     * constructor
     */
    public DuplicateKeyException(String reason, String SQLState, int vendorCode)
    {
        super(reason, SQLState, vendorCode);
    }
}
