package com.ibm.sdwb.bps.api.database;

import com.ibm.sdwb.bps.util.RuntimeStack;

import java.sql.SQLException;

/** 
 * DatabaseException does the following things :-
 #     - base class for database related exceptions
 */
public class DatabaseException extends SQLException
{
    /**
     * constructor
     */
    public DatabaseException()
    {
    }
    
    /**
     * constructor
     */
    public DatabaseException(String err)
    {
        super(err);
    }

    /**
     * constructor
     * @param se SQLException
     */
    public DatabaseException(SQLException se)
    {
        // Keeps the SQL state and vendor code of se. The message is the text RuntimeStack builds
        // from se.
        super(RuntimeStack.getStackFrames(se),
              se.getSQLState(),
              se.getErrorCode());
    }
}
