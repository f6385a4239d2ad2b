/*
 * Runs the Service390 subsystem. start initializes RetainSDI, first in general and then for 390,
 * binds a new Service390Server and starts the PtfPoller, and only then marks the subsystem active;
 * a failure is logged and rethrown. A soft stop is a hard stop, which stops the poller, unbinds
 * the server and shuts down the 390 connection, clearing both fields.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;

/**
 * The Service390 subsystem (id 8): opens the Service 390 RETAIN connection, binds the
 * Service390Server under RMIServerName 6 and starts the PtfPoller.
 */
public class Service390Subsystem extends Subsystem
{
	private Service390Server server_ = null;
	private PtfPoller poller_ = null;

	public Service390Subsystem(ThreadGroup parent, SubsystemName name)
	{
		super(parent, name);
	}

	public void start()
	{
		try
		{
			RetainSDI.initialize();
			RetainSDI.initialize390();
			server_ = new Service390Server();
			server_.bindToRegistry();
			poller_ = new PtfPoller();
			poller_.start();
		}
		catch (Exception e)
		{
			Log.createEntry("Error trying to start the Service390 subsystem.", LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0, e);
			throw new RuntimeException(e);
		}
		setState(SubsystemState.ACTIVE);
	}

	public void softStop()
	{
		hardStop();
	}

	public void hardStop()
	{
		try
		{
			if (poller_ != null)
				poller_.stop();
			if (server_ != null)
				server_.unbindFromRegistry();
			RetainSDI.unInitialize390();
		}
		catch (Exception e)
		{
			Log.createEntry("Failure during stop of the Service390 subsystem.", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, e);
		}
		finally
		{
			poller_ = null;
			server_ = null;
			// stop() runs in finally, so the subsystem ends even when a step above fails.
			stop();
		}
	}
}
