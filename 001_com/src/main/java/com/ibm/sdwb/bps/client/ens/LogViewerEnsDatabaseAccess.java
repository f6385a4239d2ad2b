/*
 * Adapts the ENS server's remote calls to the log viewer's database access interface. It turns
 * each RemoteException into an SQLException carrying its text. The connection and transaction
 * methods are empty, and each query is a single remote call.
 */
package com.ibm.sdwb.bps.client.ens;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.adminGui.LogViewerDatabaseAccess;
import com.ibm.sdwb.bps.subsystem.ens.EnsServerInterface;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;

public class LogViewerEnsDatabaseAccess
    implements LogViewerDatabaseAccess {

	EnsServerInterface _server_;

    public LogViewerEnsDatabaseAccess(EnsServerInterface s) {
		_server_ = s;
    }

    public void connect()          { }
    public void disconnect()       { }
    public void commit()           { }
    public void rollback(boolean checkForErrors) { }

    public int getCurrentLogID() throws SQLException {
		try { return _server_.getCurrentLogID(); }
		catch (RemoteException x) { throw new SQLException(x.toString()); }
    }

    public boolean getLogEntryData(int logId, String subsys, int type,
                                   int catNo, Timestamp oldest,
                                   Array dataPlaceHolder)
        throws SQLException {
		try {
			Array entries = _server_.getLogEntryData(logId, subsys, type, catNo, oldest);
			// The caller's array takes the server's entries; true comes back only when at least
			// one entry arrived, so an empty result gives false.
			dataPlaceHolder.copy(entries);
			return entries.size() > 0;
		} catch (RemoteException x) { throw new SQLException(x.toString()); }
    }
}
