package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;

import java.sql.SQLException;

/**
 *	Update the owner of the given BuildProcessor in the database on a separate thread.
 *	The thread opens its own database connection, commits on success, and rolls back
 *	and reports the exception to the given handler on failure.
 */
public class SetBuildProcessorOwnerThread extends Thread
{
	private BuildProcessor buildProcessor_;
	private String ownerID_;
	private ThreadExceptionHandler exceptionHandler_;
	
	public SetBuildProcessorOwnerThread(BuildProcessor bp, String ownerID, ThreadExceptionHandler eh)
	{
		buildProcessor_ = bp;
		ownerID_ = ownerID;
		exceptionHandler_ = eh;
	}
	
	public void run()
	{
		try {
			// Each run opens its own connection. The commit happens only after the owner update
			// returns without throwing.
			Database.connect();
			BuildManagerPH.setBuildProcessorOwner(buildProcessor_, ownerID_);
			Database.commit();
			Database.disconnect();
		} catch (Exception e)
		{
			// The handler is told before the rollback runs. A failure in the rollback or
			// disconnect is only logged.
			exceptionHandler_.receivedException(e);
			try {
				Database.rollback(false);
				Database.disconnect();
			} catch (SQLException se)
			{
				Log.createEntry("SetBuildProcessorOwnerThread",LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,se);
			}
		} finally {
			try {
				// Disconnects here only if an earlier path left the connection open.
				if (Database.isConnected()) Database.disconnect();
			} catch (SQLException se)
			{
				Log.createEntry("SetBuildProcessorOwnerThread",LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,se);
			}
		}
	}
		
}
