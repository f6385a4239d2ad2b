package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.persistence.RMSPersistence;
import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.rmi.server.UnicastRemoteObject;

/**
 * The RMS subsystem (id 6): runs the resource manager at bps.rms.url and takes it off the network
 * on a stop, leaving the server's JVM running (RMS.quit() would end it).
 */
public class RMSSubsystem extends Subsystem
{
	private RMS rms_;

	public RMSSubsystem(ThreadGroup parentThreadGroup, SubsystemName name)
	{
		super(parentThreadGroup, name);
	}

	public void start()
	{
		try
		{
			rms_ = new RMS(BpsProperty.getString("bps.rms.url"));
			rms_.setRMSPersistence(new RMSPersistence());
			rms_.start();
			rms_.bindRMSInRegistry();
		}
		catch (Exception x)
		{
			throw new RuntimeException("RMS could not be started: " + x, x);
		}
		setState(SubsystemState.ACTIVE);
	}

	public void softStop()
	{
		hardStop();
	}

	public void hardStop()
	{
		if (rms_ == null)
			return;
		try
		{
			rms_.unbindFromRegistry();
		}
		catch (Exception x)
		{
		}
		try
		{
			rms_.doCleanup();
			UnicastRemoteObject.unexportObject(rms_, true);
		}
		catch (Exception x)
		{
		}
		rms_ = null;
	}
}
