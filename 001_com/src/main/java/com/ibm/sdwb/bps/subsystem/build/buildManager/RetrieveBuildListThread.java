/*
 * Loads the build list from the database on its own thread and pushes it to a remote
 * BuildListInterface client, then signals completion. On an SQL or remote error it disconnects if
 * still connected, then calls setServerDone and setServerError with the error text. If the client
 * cannot be reached, the error is printed to standard output.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildListInterface;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

public class RetrieveBuildListThread implements Runnable
{

	private BuildListInterface client;

	// constructor
	public RetrieveBuildListThread(BuildListInterface clientInt)
	{
		client = clientInt;
	}

	public void run()
	{
		int buildId = 0;

		try
		{
			// The connection is opened per run and closed before the client is called, so no
			// database connection is held during the remote calls.
			Database.connect();
			Vector buildList = BuildDocumentPH.retrieveBuildList();
			Database.disconnect();
			client.setBuildDocList(buildList);
			client.setServerDone();
		}
		catch (SQLException e)
		{
			try
			{
				// close open connection when error occurs
				if (Database.isConnected()) {
					Database.disconnect();
				}
				client.setServerDone();
				client.setServerError(e.toString());
			}
			catch (RemoteException e3)
			{
				System.out.println(e3.toString());
			}
			catch (SQLException e4) {
				// The client still gets done and the original error text.
				try {
					client.setServerDone();
					client.setServerError(e.toString());
				} catch (RemoteException e5) {
					System.out.println(e5.toString());
				}
			}
		}
		catch (RemoteException re) {
			try {
				if (Database.isConnected()) {
					Database.disconnect();
				}
				client.setServerDone();
				client.setServerError(re.toString());
			} catch (RemoteException re2) {
				System.out.println(re2.toString());
			}
			catch (SQLException sqle) {
				// ignored
			}
		}
		finally {
			// This runs on every path. A disconnect failure here is reported to the client as a
			// server error along with a done signal.
			try {
				if (Database.isConnected()) {
					Database.disconnect();
				}
			} catch (SQLException se) {
				try {
					client.setServerDone();
					client.setServerError(se.toString());
				} catch(RemoteException re) {
					System.out.println(re.toString());
				}
			}
		}
	}
}
