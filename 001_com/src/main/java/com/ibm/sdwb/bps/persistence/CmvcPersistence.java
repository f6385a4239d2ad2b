package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;

import java.sql.SQLException;

/**
 * CMVC aware implementations of Persistence interfaces.
 */

public interface CmvcPersistence {
    /**
     *  Create in DB if not already existing. If existi, update the info 
     *  in DB.  If the object has access to CMVC objects, create them
     *  first and then if sucessful, update DB.
     */
    void writeToDBAndCmvc() 
	throws SQLException, CmvcException;

    /**
     *  Create in DB if not already existing.
     *  If the object has access to CMVC objects, create them
     *  first and then if sucessful, update DB.
     */
    void createInDBAndCmvc()
	throws SQLException, CmvcException;

    /**
     *  Update DB with the info we have. 
     *  If the object has access to CMVC objects, update them
     *  first and then if sucessful, update DB.
     */
    void updateInDBAndCmvc()
	throws SQLException, CmvcException;

    /**
     *  Delete from DB. Note that if the object holds a reference to CMVC
     *  objects, we DO NOT delete them.
     */
    void deleteFromDBAndCmvc()
	throws SQLException, CmvcException;
}
