/*
 * Runs the BPS server and manages its subsystems over RMI. main loads the settings, creates the
 * RMI registry and binds the event server, this manager, the user server and the GUI servers, then
 * calls startMe. Each start creates a new subsystem object through createSubsystem, prechecks it
 * and records it in subsystems_ under its id, so the map holds the latest object for each id. A
 * stop publishes a StopSubsystemEvent and then polls that object's state until it leaves the
 * running states or the wait ends. Which subsystems exist comes from SUBSYSTEMS, and which are
 * enabled comes from the bps.<name>.enabled settings.
 */
package com.ibm.sdwb.bps.subsystem.systemManager;

import COM.objectspace.jgl.HashMap;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerInterface;
import com.ibm.sdwb.bps.api.user.UserServer;
import com.ibm.sdwb.bps.client.serviceGui.ServiceAdminServer;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiServer;
import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildSubsystem;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.Server;
import com.ibm.sdwb.bps.subsystem.ems.events.StopSubsystemEvent;
import com.ibm.sdwb.bps.subsystem.ens.EnsSubsystem;
import com.ibm.sdwb.bps.subsystem.rms.RMSSubsystem;
import com.ibm.sdwb.bps.subsystem.service390.Service390Subsystem;
import com.ibm.sdwb.bps.subsystem.service.ServiceSubsystem;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * The system manager: subsystem 2. It starts the subsystems enabled by the bps.*.enabled
 * settings and stops them through the StopSubsystemEvent they subscribe to. main() is the
 * server's start.
 */
public class SystemManager extends Subsystem implements SystemManagerInterface
{
	/** Ids of the subsystems that the system manager runs, in start order. */
	static final int[] SUBSYSTEMS = {SubsystemName.SERVICE, SubsystemName.BUILD, SubsystemName.RMS,
		SubsystemName.ENS, SubsystemName.SERVICE390, SubsystemName.SERVICE400};

	/**
	 * Wait used by the stop methods without timeToKill; the timed variants take seconds and
	 * multiply them by 1000.
	 */
	private static final long STOP_WAIT_MILLIS = 60000;

	/** The running (or last run) subsystem of each id. */
	private final java.util.HashMap subsystems_ = new java.util.HashMap();
	private Server ems_;
	private UserServer userServer_;

	public SystemManager()
	{
		super(new SubsystemName(SubsystemName.SYSTEM_MANAGER));
	}

	/** Called by run() in the system manager's own thread: starts every enabled subsystem. */
	public void start()
	{
		// The state becomes ACTIVE before any subsystem starts, so the manager counts as up even
		// if every start below fails.
		setState(SubsystemState.ACTIVE);
		for (int i = 0; i < SUBSYSTEMS.length; i++)
		{
			if (isEnabled(SUBSYSTEMS[i]))
			{
				try
				{
					// A failed start is logged and the loop goes on, so later subsystems in
					// SUBSYSTEMS still get their start.
					startSubsystem(SUBSYSTEMS[i]);
				}
				catch (Exception x)
				{
					Log.createEntry("Starting subsystem " + SubsystemName.getString(SUBSYSTEMS[i]), LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1,
						SubsystemName.getString(SUBSYSTEMS[i]), x);
				}
			}
		}
	}

	static boolean isEnabled(int id)
	{
		// The key is built from the lower-cased name, so a name "Build" would give
		// bps.build.enabled; a missing key counts as false.
		return BpsProperty.getBoolean("bps." + SubsystemName.getString(id).toLowerCase() + ".enabled", false);
	}

	private synchronized Subsystem subsystem(int id)
	{
		// Takes the same lock that startSubsystem holds while it replaces an entry.
		return (Subsystem) subsystems_.get(new Integer(id));
	}

	private static boolean isRunning(Subsystem s)
	{
		if (s == null)
			return false;
		int state = s.getState().getInt();
		// STARTING and STOPPING count as running, so a subsystem in transition can neither be
		// started again nor be reported as stopped.
		return state == SubsystemState.ACTIVE || state == SubsystemState.STARTING
			|| state == SubsystemState.STOPPING;
	}

	public void startAllSubsystems() throws AlreadyStartedException, PrecheckException, RemoteException
	{
		boolean started = false;
		for (int i = 0; i < SUBSYSTEMS.length; i++)
		{
			// Only enabled subsystems that are not running are started, and the first failure ends
			// the loop with that exception.
			if (isEnabled(SUBSYSTEMS[i]) && !isRunning(subsystem(SUBSYSTEMS[i])))
			{
				startSubsystem(SUBSYSTEMS[i]);
				started = true;
			}
		}
		// Thrown only when nothing needed a start, which includes the case where no subsystem is
		// enabled.
		if (!started)
			throw new AlreadyStartedException("All enabled subsystems are already started.");
	}

	public void startSubsystem(int id) throws AlreadyStartedException, PrecheckException, RemoteException
	{
		String name = SubsystemName.getString(id);
		// Enabling is read from the settings at call time, before the lock is taken.
		if (!isEnabled(id))
			throw new PrecheckException("Subsystem " + name + " is not enabled (bps."
				+ name.toLowerCase() + ".enabled).");
		synchronized (this)
		{
			// The running check, creation, precheck and map update share one lock, so two callers
			// cannot start the same id twice; a failed precheck leaves the earlier map entry in
			// place.
			if (isRunning(subsystem(id)))
				throw new AlreadyStartedException("Subsystem " + name + " is already started.");
			Subsystem s = createSubsystem(id);
			s.precheck();
			subsystems_.put(new Integer(id), s);
			s.startMe();
		}
	}

	/** A new subsystem object for the id, in the system manager's thread group. */
	Subsystem createSubsystem(int id) throws PrecheckException
	{
		SubsystemName name = new SubsystemName(id);
		switch (id)
		{
			case SubsystemName.SERVICE:
				return new ServiceSubsystem(this, name);
			case SubsystemName.BUILD:
				return new BuildSubsystem(this, name);
			case SubsystemName.RMS:
				return new RMSSubsystem(this, name);
			case SubsystemName.ENS:
				return new EnsSubsystem(this, name);
			case SubsystemName.SERVICE390:
				return new Service390Subsystem(this, name);
			default:
				// Any id without a case here, including SERVICE400 from SUBSYSTEMS, gets a
				// PrecheckException; during start() that is logged like any other failed start.
				throw new PrecheckException("Subsystem " + name.getString() + " has no start in this server.");
		}
	}

	public void softStopAllSubsystems() throws AlreadyStoppedException, RemoteException
	{
		stopAll(SOFT_STOP, STOP_WAIT_MILLIS);
	}

	public void hardStopAllSubsystems() throws AlreadyStoppedException, RemoteException
	{
		stopAll(HARD_STOP, STOP_WAIT_MILLIS);
	}

	public void hardStopAllSubsystems(long timeToKill) throws AlreadyStoppedException, RemoteException
	{
		// timeToKill is in seconds, so 30 becomes a wait of 30000 ms.
		stopAll(HARD_STOP, timeToKill * 1000);
	}

	public void softStopSubsystem(int id) throws AlreadyStoppedException, RemoteException
	{
		stop(id, SOFT_STOP, STOP_WAIT_MILLIS);
	}

	public void hardStopSubsystem(int id) throws AlreadyStoppedException, RemoteException
	{
		stop(id, HARD_STOP, STOP_WAIT_MILLIS);
	}

	public void hardStopSubsystem(int id, long timeToKill) throws AlreadyStoppedException, RemoteException
	{
		stop(id, HARD_STOP, timeToKill * 1000);
	}

	private void stopAll(int how, long waitMillis) throws AlreadyStoppedException, RemoteException
	{
		boolean any = false;
		for (int i = 0; i < SUBSYSTEMS.length; i++)
			any |= isRunning(subsystem(SUBSYSTEMS[i]));
		if (!any)
			throw new AlreadyStoppedException("No subsystem is running.");
		// One event for ALL is published; each subsystem then gets its own full wait in turn, so
		// the total wait can reach SUBSYSTEMS.length times waitMillis.
		publishStop(SubsystemName.ALL, how);
		for (int i = 0; i < SUBSYSTEMS.length; i++)
			waitUntilStopped(subsystem(SUBSYSTEMS[i]), waitMillis);
	}

	private void stop(int id, int how, long waitMillis) throws AlreadyStoppedException, RemoteException
	{
		Subsystem s = subsystem(id);
		// A subsystem never started is null in the map and counts as not running.
		if (!isRunning(s))
			throw new AlreadyStoppedException("Subsystem " + SubsystemName.getString(id) + " is not running.");
		publishStop(id, how);
		waitUntilStopped(s, waitMillis);
	}

	private void publishStop(int id, int how) throws RemoteException
	{
		Publisher p = new Publisher("SystemManager/stopPub");
		try
		{
			p.publish(new StopSubsystemEvent(new SubsystemName(id), how));
		}
		finally
		{
			// The publisher is finished in finally, so it is closed even when publish throws.
			p.finish();
		}
	}

	private static void waitUntilStopped(Subsystem s, long waitMillis)
	{
		long end = System.currentTimeMillis() + waitMillis;
		// Polls every 100 ms until the subsystem leaves the running states or the deadline passes;
		// a timeout or an interrupt simply returns, with no error.
		while (isRunning(s) && System.currentTimeMillis() < end)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException x)
			{
				return;
			}
		}
	}

	public void resetLogManager() throws RemoteException
	{
		Log.changedLog_ = true;
	}

	/** Integer(id) -> SubsystemStatus of each enabled subsystem. */
	public HashMap getAllSubsystemsStatus() throws RemoteException
	{
		HashMap map = new HashMap();
		for (int i = 0; i < SUBSYSTEMS.length; i++)
		{
			int id = SUBSYSTEMS[i];
			// Disabled subsystems are left out; an enabled one that never started is reported
			// INACTIVE with a new status object.
			if (!isEnabled(id))
				continue;
			Subsystem s = subsystem(id);
			SubsystemStatus status;
			if (s != null)
				status = s.getStatus();
			else
			{
				status = new SubsystemStatus(new SubsystemName(id));
				status.setState(new SubsystemState(SubsystemState.INACTIVE));
			}
			map.add(new Integer(id), status);
		}
		return map;
	}

	/** Stops every subsystem, then ends the server after the answer has gone back. */
	public void shutdown(final long timeToKillInSeconds) throws RemoteException
	{
		// The work runs in its own thread so that this remote call returns at once; any stop
		// failure, including nothing running, is ignored and the exit still follows.
		new Thread("SystemManager shutdown")
		{
			public void run()
			{
				try
				{
					hardStopAllSubsystems(timeToKillInSeconds);
				}
				catch (Exception x)
				{
				}
				try
				{
					Thread.sleep(1000);	// lets the caller's answer go out first
				}
				catch (InterruptedException x)
				{
				}
				System.exit(0);
			}
		}.start();
	}

	public boolean authenticate(String userID, String password) throws RemoteException
	{
		try
		{
			// Any exception, including one from a userServer_ that main has not set yet, gives
			// false.
			return userServer_.authenticate(userID, password) != null;
		}
		catch (Exception x)
		{
			return false;
		}
	}

	public boolean isValidHost(String hostName) throws RemoteException
	{
		try
		{
			// A resolvable name or a literal IP address succeeds; only UnknownHostException gives
			// false.
			InetAddress.getByName(hostName);
			return true;
		}
		catch (UnknownHostException x)
		{
			return false;
		}
	}

	public boolean isValidScript(String fileAndPathName) throws RemoteException
	{
		File f = new File(fileAndPathName);
		// True only for a regular file this JVM may execute, so directories give false.
		return f.isFile() && f.canExecute();
	}

	/** A DCE id is valid when the DCE control program shows it. */
	public boolean isValidDceID(String id) throws RemoteException
	{
		try
		{
			// Ids with brackets, braces, dollar, semicolon, hash, backslash, double quote or any
			// whitespace are refused without running dcecp; (?s) makes the dot match line breaks
			// too.
			if (id.matches("(?s).*[\\[\\]{}$;#\\\\\"\\s].*"))
				return false;
			// stderr is merged into stdout so draining one stream is enough; exit code 0 gives
			// true, and any failure to run dcecp gives false.
			Process p = new ProcessBuilder("dcecp", "-c", "principal", "show", id).redirectErrorStream(true).start();
			return drainAndWait(p) == 0;
		}
		catch (Exception x)
		{
			return false;
		}
	}

	public String getDBID() throws RemoteException
	{
		return BpsProperty.getString("bps.db.userID");
	}

	public String getDBPassword() throws RemoteException
	{
		return BpsProperty.getString("bps.db.passwd");
	}

	public boolean pathExists(String path) throws RemoteException
	{
		return new File(path).exists();
	}

	/** 0 when an X server answers at the display, else the exit code of the check. */
	public int isValidDisplay(String display) throws RemoteException, InterruptedException, IOException
	{
		Process p = new ProcessBuilder("xdpyinfo", "-display", display).redirectErrorStream(true).start();
		return drainAndWait(p);
	}

	/** Reads the process output to its end, closes its streams and returns its exit code. */
	private static int drainAndWait(Process p) throws InterruptedException, IOException
	{
		InputStream out = p.getInputStream();
		try
		{
			byte[] buf = new byte[1024];
			// The output is read to its end before waitFor, because a child that fills its pipe
			// blocks and waitFor would then never return.
			while (out.read(buf) != -1)
				;
		}
		finally
		{
			// All three streams are closed in finally, even when reading fails.
			out.close();
			p.getErrorStream().close();
			p.getOutputStream().close();
		}
		return p.waitFor();
	}

	public String getServerDisplayName() throws RemoteException, UnknownHostException
	{
		// host:0 is the first X display on this host.
		return InetAddress.getLocalHost().getHostName() + ":0";
	}

	public String getBpsInfo() throws RemoteException
	{
		return new BpsEnvironment().toString();
	}

	/** Loads the settings file into the system properties, where BpsProperty reads them. */
	public static void loadSettings(String file) throws IOException
	{
		Properties p = new Properties();
		InputStream in = (file != null) ? new FileInputStream(file)
			: SystemManager.class.getResourceAsStream("/bps.properties");
		try
		{
			p.load(in);
		}
		finally
		{
			in.close();
		}
		for (java.util.Iterator i = p.keySet().iterator(); i.hasNext();)
		{
			String key = (String) i.next();
			// Only keys not yet set in the system properties are copied from the file.
			if (System.getProperty(key) == null)
				System.setProperty(key, p.getProperty(key));
		}
	}

	/**
	 * The server's start: java ... SystemManager [settings file]. Without a file, the
	 * bps.properties on the class path is used; -D settings win over the file.
	 * "SystemManager stop [settings file]" asks the running server to stop its subsystems and end.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length > 0 && args[0].equals("stop"))
		{
			// The stop form loads the same settings so the lookup finds this server's registry,
			// then asks for a shutdown with 30 seconds to kill and starts nothing.
			loadSettings(args.length > 1 ? args[1] : null);
			SystemManagerAPI.lookupInRegistry();
			SystemManagerAPI.shutdown(30);
			return;
		}
		loadSettings(args.length > 0 ? args[0] : null);
		Trace.parseOptions();
		Log.enabled = true;
		// The registry lives in this JVM at bps.portNo, and every bind below goes to it, so it
		// must come first.
		LocateRegistry.createRegistry(BpsProperty.getInteger("bps.portNo"));
		SystemManager manager = new SystemManager();
		manager.ems_ = new Server();
		// The event server is bound before the manager, since stops go out as events.
		Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), manager.ems_);
		// The manager does not extend UnicastRemoteObject, so it is exported here on an anonymous
		// port before it is bound.
		UnicastRemoteObject.exportObject(manager, 0);
		Naming.rebind(RMIServerName.getURL(RMIServerName.SYSTEM_MANAGER), manager);
		manager.userServer_ = new UserServer(BpsProperty.getBoolean("bps.ssl.enabled", false));
		manager.userServer_.bindToRegistry();
		Cmvc.setLocalFlag(true);
		Cmvc.lookupInRegistry();
		new ServiceGuiServer().bindToRegistry();
		new ServiceAdminServer().bindToRegistry();
		// Subsystems start last, after every binding above is in place.
		manager.startMe();
		System.out.println("BPS server ready at " + RMIServerName.getURL(RMIServerName.SYSTEM_MANAGER));
	}
}
