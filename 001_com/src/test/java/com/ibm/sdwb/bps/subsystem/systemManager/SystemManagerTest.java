/*
 * Starts one system manager for all the tests, on a free port with ENS enabled, after seeding a
 * test family database with two defects, then drives it through SystemManagerAPI and an EMS
 * subscriber. The tests check that the status map holds only enabled subsystems, that repeated
 * start and stop requests are refused, that an ENS state change reaches a subscriber, and that the
 * server's Cmvc reads the seeded defect rows. All tests share the one running server and its
 * subsystem states, so a stop made in one test is seen by any test that runs after it.
 */
package com.ibm.sdwb.bps.subsystem.systemManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.client.serviceGui.DefectData;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeRegistration;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.Statement;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server's start with ENS enabled, driven through SystemManagerAPI and an EMS subscriber
 * as the clients do, and its Cmvc with a family on the family-tool stand-ins.
 */
public class SystemManagerTest
{
	@BeforeClass
	public static void startServer() throws Exception
	{
		// Binding port 0 lets the system pick a free port; closing the socket frees it for the
		// server, which is told the number through bps.portNo.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		System.setProperty("bps.portNo", String.valueOf(port));
		// The Cmvc URL names the same port, so Cmvc calls go to the server started below.
		System.setProperty("bps.cmvc.url", "localhost:" + port + "/CmvcServer");
		System.setProperty("bps.ens.enabled", "true");
		try (Connection con = TestDatabase.create("smtest");
			 Connection family = TestDatabase.createFamily(con, "smfam");
			 Statement rows = family.createStatement())
		{
			// Defect 102 gets an abstract and 103 a NULL one; the Cmvc test reads both rows.
			rows.executeUpdate("INSERT INTO DefectView (name, releaseName, compName, severity, state, ownerLogin, originLogin, abstract)"
				+ " VALUES ('102', 'rel', 'comp', '2', 'open', 'alice', 'bob', 'Leap day loop'),"
				+ " ('103', 'rel', 'comp', '3', 'open', 'alice', 'bob', NULL)");
		}
		// main starts the server in this JVM before the registry lookup, which needs it running.
		SystemManager.main(new String[0]);
		SystemManagerAPI.lookupInRegistry();
		// The tests begin only once ENS is ACTIVE, up to the 20 second limit of waitForState.
		waitForState(SubsystemName.ENS, SubsystemState.ACTIVE);
	}

	/**
	 * Reads the state int of one subsystem from the full status map; a subsystem missing from the
	 * map makes getState throw a NullPointerException.
	 */
	private static int state(int id) throws Exception
	{
		HashMap all = SystemManagerAPI.getAllSubsystemsStatus();
		return ((SubsystemStatus) all.get(new Integer(id))).getState().getInt();
	}

	/**
	 * Polls every 100 ms for up to 20 seconds, then asserts, so a timeout fails showing the
	 * expected and actual states.
	 */
	private static void waitForState(int id, int state) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (state(id) != state && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(state, state(id));
	}

	@Test
	public void statusListsOnlyEnabledSubsystems() throws Exception
	{
		HashMap all = SystemManagerAPI.getAllSubsystemsStatus();
		assertTrue(all.get(new Integer(SubsystemName.ENS)) != null);
		// SERVICE is not enabled here, so it has no status entry and a start request fails its
		// precheck.
		assertTrue(all.get(new Integer(SubsystemName.SERVICE)) == null);
		try
		{
			SystemManagerAPI.startSubsystem(SubsystemName.SERVICE);
			fail("a disabled subsystem started");
		}
		catch (PrecheckException expected)
		{
		}
	}

	@Test
	public void stopAndStartASubsystemWhileTheStateChangesReachASubscriber() throws Exception
	{
		Subscriber sub = new Subscriber("SystemManagerTest/sub");
		// The subscription is made before the stop so that the INACTIVE change is delivered to it.
		sub.subscribeEvent(new SubsystemStateChangeRegistration(new SubsystemName(SubsystemName.ENS)));
		try
		{
			SystemManagerAPI.startSubsystem(SubsystemName.ENS);
			fail("a started subsystem started again");
		}
		catch (AlreadyStartedException expected)
		{
		}
		SystemManagerAPI.softStopSubsystem(SubsystemName.ENS);
		// A soft stop is checked at once, while a start is waited for below.
		assertEquals(SubsystemState.INACTIVE, state(SubsystemName.ENS));
		try
		{
			SystemManagerAPI.softStopSubsystem(SubsystemName.ENS);
			fail("a stopped subsystem stopped again");
		}
		catch (AlreadyStoppedException expected)
		{
		}
		SystemManagerAPI.startSubsystem(SubsystemName.ENS);
		waitForState(SubsystemName.ENS, SubsystemState.ACTIVE);

		// Takes events for up to 10 seconds until an ENS change to INACTIVE arrives; any other
		// event is passed over.
		boolean sawInactive = false;
		long end = System.currentTimeMillis() + 10000;
		while (!sawInactive && System.currentTimeMillis() < end)
		{
			if (!sub.nextEventIsAvailable())
			{
				Thread.sleep(50);
				continue;
			}
			Event e = sub.handOverEvent();
			sawInactive = e instanceof SubsystemStateChangeEvent
				&& ((SubsystemStateChangeEvent) e).getState().getInt() == SubsystemState.INACTIVE;
		}
		// finish runs before the assertion, so the subscriber is closed whether or not the event
		// came.
		sub.finish();
		assertTrue("the INACTIVE state change reached the subscriber", sawInactive);

		SystemManagerAPI.hardStopAllSubsystems();
		assertEquals(SubsystemState.INACTIVE, state(SubsystemName.ENS));
		try
		{
			// With every subsystem already stopped, a second hard stop throws
			// AlreadyStoppedException.
			SystemManagerAPI.hardStopAllSubsystems();
			fail("stopping with nothing running");
		}
		catch (AlreadyStoppedException expected)
		{
		}
	}

	@Test
	public void theServersCmvcFillsDefectAbstractsAndListsDefectsWithAnEmptyFilter() throws Exception
	{
		DefectFilter filter = new DefectFilter("tuser");
		filter.setFamilyName("smfam");
		HashMap abstracts = new HashMap();
		// The key 102 starts with an empty abstract, which getDefectAbstracts replaces with the
		// defect's one.
		abstracts.add("102", "");
		Cmvc.getDefectAbstracts(filter, abstracts);
		assertEquals("Leap day loop", abstracts.get("102"));

		Array defects = Cmvc.getDefectNamesNotHavingApars(filter);
		// 103 has no abstract, which leaves its row's last field empty
		assertEquals(2, defects.size());
		// Defect 102 comes first in the returned list.
		assertEquals("102", ((DefectData) defects.at(0)).getName());
	}
}
