package com.ibm.sdwb.bps.api.database;

/** 
 * TableExistsException does the following things :-
 #     - thrown when a table to be created already exists
 */
public class TableExistsException extends DatabaseException
{
    /**
     * constructor
     */
    public TableExistsException()
    {
    }

    /**
     * constructor
     * @param err Message associated to the Exception
     */
    public TableExistsException(String err)
    {
        // Database.createTable throws this for SQLState 42710, passing on the driver's message.
        super(err);
    }
}
