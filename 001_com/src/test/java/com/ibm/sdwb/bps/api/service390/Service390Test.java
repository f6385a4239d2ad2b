/*
 * Starts one Service390 subsystem for the class and drives Service390's user-exit calls against
 * it. Results are checked in the BPS tables through the persistence classes, and on the RETAIN
 * side through AparMgr and PtfMgr. startSubsystem must run first: it seeds the logon, node,
 * family, component and release rows, the APAR AP1 and the user s390usr. It then starts an SdiHost
 * thread, an RMI registry holding the EMS and user servers, and the subsystem itself. closedApar
 * and newPtf make fresh records on each call, so the tests that use them share no APAR or PTF.
 */
package com.ibm.sdwb.bps.api.service390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.AparMgr;
import com.ibm.retain.sdi.PtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.Cryptographer;
import com.ibm.sdwb.bps.api.user.UserServer;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparHold;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.ems.Server;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.subsystem.service390.PartState;
import com.ibm.sdwb.bps.subsystem.service390.Service390Subsystem;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.retain.SdiHost;

/**
 * The 390 user-exit jobs through Service390 against the Service390 subsystem started as the
 * system manager starts it: its server in an RMI registry on a free loopback port, the SDI host
 * stand-in and a local H2 database holding the shipped schema.
 */
public class Service390Test
{
	/**
	 * The SdiHost answering this class's RETAIN calls on its own thread; retain.sdi.port is set
	 * from its getPort().
	 */
	private static SdiHost host;

	@BeforeClass
	public static void startSubsystem() throws Exception
	{
		Connection con = TestDatabase.create("s390test");
		Statement stmt = con.createStatement();
		// The rows hold the encrypted form of the same password that info() passes in plain.
		String password = Cryptographer.encrypt("PASSW0RD");
		// Two logon rows: i = 0 gives key 1 with session 'A', and i = 1 gives key 2 with session
		// 'B', taken from "AB".charAt(i).
		for (int i = 0; i < 2; i++)
			stmt.executeUpdate("INSERT INTO spadba.RtnLogonData (key, retainUserID, retainPassword, sessionID,"
				+ " clientID, countryCode, debugWindow) VALUES (" + (i + 1) + ", 'TESTID', '" + password
				+ "', '" + "AB".charAt(i) + "', 'BILL1', '000', 'n')");
		// Both active nodes carry the name RAL_TEST1, the node info() names; they differ only in
		// identity and in the software flag.
		stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (1, 'RAL_TEST1', 1, 'y', 'y')");
		stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (2, 'RAL_TEST1', 2, 'n', 'y')");
		stmt.executeUpdate("INSERT INTO spadba.CmvcFamily (key, name) VALUES (1, 'fam')");
		// Component 5655ABC00 and its release 410, linked by retCompKey 1, are the RETAIN names
		// that every APAR and PTF in this class uses.
		stmt.executeUpdate("INSERT INTO spadba.RetainComponent (key, name) VALUES (1, '5655ABC00')");
		stmt.executeUpdate("INSERT INTO spadba.RetainRelease (key, retCompKey, name) VALUES (1, 1, '410')");
		// Committed before closing, so the seeded rows are there for the connections opened later
		// by the persistence classes and the subsystem.
		con.commit();
		con.close();
		// AP1 is written only here; the hold data, part list, hold types and cancel tests all
		// build on it.
		Apar apar = new Apar();
		apar.setName("AP1");
		apar.setRetainCompName("5655ABC00");
		apar.setRetainRelName("410");
		apar.writeToDB();

		host = new SdiHost(0);
		new Thread(host).start();
		System.setProperty("retain.sdi.host", "localhost");
		System.setProperty("retain.sdi.port", String.valueOf(host.getPort()));

		// A free port is found by binding a ServerSocket to port 0 and closing it at once;
		// bps.portNo and the registry then both use that number.
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		BpsProperty.setValue("bps.hostName", "localhost");
		BpsProperty.setValue("bps.portNo", port);
		BpsProperty.setValue("bps.ssl.enabled", false);
		BpsProperty.setValue("bps.dce.enabled", false);
		BpsProperty.setValue("bps.service390.pingTimeout", 900000);
		BpsProperty.setValue("bps.service390.ptfPollInterval", 43200000);
		// The registry runs on the port just written to bps.portNo, and the EMS and user servers
		// are bound in it before the subsystem starts.
		LocateRegistry.createRegistry(port);
		Naming.rebind(RMIServerName.getURL(RMIServerName.EMS), new Server());
		new UserServer(false).bindToRegistry();
		BpsUserManager.resetToNull();
		BpsUserData user = new BpsUserData();
		user.setUserID("s390usr");
		user.setName("User s390usr");
		user.setPassword("s390#pw");
		// connectPingAndDisconnect makes one wrong-password attempt before its right one, which
		// stays below this limit of 3.
		user.setLoginFailLimit(3);
		Array auths = new Array();
		auths.add(new Authority(Authority.GENERAL));
		user.setAuthorities(auths);
		BpsUserManager.createUser(user);
		BpsUserManager.changePassword("s390usr", "s390#pw");

		RetainSDI.resetToNull();
		Service390Subsystem subsystem = new Service390Subsystem(new ThreadGroup("test"), new SubsystemName(SubsystemName.SERVICE390));
		subsystem.precheck();
		subsystem.startMe();
		// Checks up to 100 times, 100 ms apart (about 10 seconds), and leaves the loop as soon as
		// the state is ACTIVE; the assert below fails setup if it never got there.
		for (int i = 0; i < 100 && subsystem.getState().getInt() != SubsystemState.ACTIVE; i++)
			Thread.sleep(100);
		assertEquals(SubsystemState.ACTIVE, subsystem.getState().getInt());
		Service390.lookupInRegistry(null);
	}

	/**
	 * The RETAIN logon for the direct AparMgr and PtfMgr calls: the seeded user TESTID with its
	 * password in plain, client BILL1, country 000 and the RAL_TEST1 node.
	 */
	private static RetainInfo info() throws Exception
	{
		return new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1);
	}

	/** An APAR made and closed on the mainframe stand-in, also recorded in BPS, as a PTF is routed for. */
	private static AparData closedApar() throws Exception
	{
		AparData data = new AparData();
		data.aparCreateCountry = "000";
		data.branch = "123";
		data.country = "000";
		data.customerNumber = "1234567";
		data.ptfRequired = "Y";
		data.finCandidate = "N";
		data.systemReleaseLevel = "410";
		data.externalSymptomCode = "IN";
		data.symptomKeyword = "ABEND";
		data.problemNumber = "";
		data.submitter = "TESTER";
		data.contactPhone = "555-1234";
		data.componentRelease = "410";
		data.iSeverity = '2';
		// reportedComp is the one field given as EBCDIC bytes, converted from the ASCII bytes of
		// the component name.
		data.reportedComp = AsciiToEbcdic.asc2ebc("5655ABC00".getBytes());
		data.release = "410";
		data.abstractText = "WIDGET ABENDS";
		data.scratchpad = new String[] { "" };
		// The APAR number is never set in this method, so what getAparNum returns below comes from
		// these AparMgr calls; create must run before the close.
		new AparMgr().create(data, new AparFlags(), info());
		data.setComments(new String[] { "FIXED BY A PTF" });
		new AparMgr().closeCANApar(data, info());
		Apar apar = new Apar();
		// The BPS record takes the number RETAIN assigned, along with the same component, release,
		// branch and customer and the seeded family fam.
		apar.setName(data.getAparNum());
		apar.setRetainCompName("5655ABC00");
		apar.setRetainRelName("410");
		apar.setBranch("123");
		apar.setCustomerID("1234567");
		apar.setFamilyName("fam");
		apar.writeToDB();
		return data;
	}

	/** A PTF routed on the mainframe stand-in for a closed APAR, also recorded in BPS. */
	private static String newPtf() throws Exception
	{
		AparData data = closedApar();
		// The APAR number is read before routeD, because after routing getAparNum gives the name
		// that is stored and returned as the PTF.
		String aparName = data.getAparNum();
		data.setPmr("99999");
		AparFlags flags = new AparFlags();
		flags.AparNumFlag = true;
		new AparMgr().routeD(data, flags, info());
		Ptf ptf = new Ptf();
		// Ties the routed PTF to its closed APAR, with release 410 and family fam.
		ptf.setName(data.getAparNum());
		ptf.setAparName(aparName);
		ptf.setRetainReleaseName("410");
		ptf.setFamilyName("fam");
		ptf.writeToDB();
		return data.getAparNum();
	}

	@Test
	public void connectPingAndDisconnect() throws Exception
	{
		// Looked up directly so the server can be pinged with a user ID, apart from Service390's
		// own static connection.
		Service390Interface server = (Service390Interface) Naming.lookup(RMIServerName.getURL(RMIServerName.SERVICE_390));
		// Switched off for this test only; the finally block switches it back on for the tests
		// that follow.
		Service390.useUserExitConnection(false);
		try
		{
			try
			{
				// A wrong password must raise RemoteException and leave Service390 disconnected.
				Service390.connect("s390usr", "wrong");
				fail("a wrong password connects");
			}
			catch (RemoteException e)
			{
				assertFalse(Service390.isConnected());
			}
			Service390.connect("s390usr", "s390#pw");
			assertTrue(Service390.isConnected());
			server.ping("s390usr");
			Service390.disconnect();
			// After disconnect, a ping for the same user must be refused with a RemoteException.
			try
			{
				server.ping("s390usr");
				fail("ping after disconnect");
			}
			catch (RemoteException e)
			{
			}
		}
		finally
		{
			Service390.useUserExitConnection(true);
		}
	}

	@Test
	public void holdDataAndClosingTextAreReadBack() throws Exception
	{
		// Loads the AP1 row written in setup and adds the two closing texts that the getters below
		// read back.
		Apar apar = new Apar("AP1");
		apar.setProbDescription("WIDGET ABENDS");
		apar.setTestComments("TESTED ON 410");
		apar.writeToDB();
		// One hold of type D with selection 1 and no hold text, for component 5655ABC00.
		AparHold.addHoldDataForApar("AP1", new AparHoldData("D", null, 1, "5655ABC00", null));

		assertEquals("WIDGET ABENDS", Service390.getClosingText("AP1").getProbDescription());
		assertEquals("TESTED ON 410", Service390.getTestComments("AP1"));
		AparHoldData[] holds = Service390.getHOLDData("AP1");
		assertEquals(1, holds.length);
		assertEquals("D", holds[0].getHoldType());
		assertEquals(1, holds[0].getHoldSelection());
		try
		{
			Service390.getClosingText("NOSUCH");
			fail("closing text of an unknown APAR");
		}
		catch (RemoteException e)
		{
		}
	}

	@Test
	public void partListOfAnAparIsStored() throws Exception
	{
		PartData part = new PartData("PART1", "CLASS1", "fam", "rel1");
		part.setAction(new PartState(PartState.NEW));
		// Stores a one-part list marked NEW for AP1; the part is then looked up by name, class,
		// family and release.
		Service390.setPartListForApar("AP1", new PartData[] { part }, false);
		assertTrue(new Part("PART1", "CLASS1", "fam", "rel1").isInDB());
	}

	@Test
	public void holdTypesStringListsThePartsHoldTypes() throws Exception
	{
		PartData part = new PartData("PART2", "CLASS2", "fam", "rel1");
		part.setAction(new PartState(PartState.NEW));
		Service390.setPartListForApar("AP1", new PartData[] { part }, false);
		// Reads back every part of family fam, release rel1, and keeps the stored PART2; if none
		// matched, the local part would stay in use.
		Array parts = Part.getAllPartsForCmvcRelease("fam", "rel1");
		for (int i = 0; i < parts.size(); i++)
			if (((PartData) parts.at(i)).getName().equals("PART2"))
				part = (PartData) parts.at(i);
		// With no hold types the string is empty; two types are joined with a comma and a space,
		// giving "A, P".
		assertEquals("", part.getHoldTypesString());
		part.addHoldType("A");
		part.addHoldType("P");
		assertEquals("A, P", part.getHoldTypesString());
	}

	@Test
	public void cancelPTFCancelsOnTheMainframeAndDropsThePtf() throws Exception
	{
		try
		{
			// Three cases in turn: a name BPS does not know, a PTF that only BPS knows, and a
			// routed PTF known to both sides.
			Service390.cancelPTF("NOSUCH", "no such PTF");
			fail("cancel of an unknown PTF");
		}
		catch (RemoteException e)
		{
		}
		// UK99999 exists in BPS only, so the cancel must fail on the RETAIN side and leave the BPS
		// record in place.
		Ptf unknown = new Ptf();
		unknown.setName("UK99999");
		unknown.setAparName("AP1");
		unknown.setRetainReleaseName("410");
		unknown.setFamilyName("fam");
		unknown.writeToDB();
		try
		{
			Service390.cancelPTF("UK99999", "not on the mainframe");
			fail("cancel of a PTF the mainframe does not know");
		}
		catch (RemoteException e)
		{
			assertTrue(new Ptf("UK99999").isInDB());
		}

		String name = newPtf();
		// A routed PTF is cancelled on the host and its BPS record is dropped; PtfMgr.browse with
		// StatusFlag set then reports CAN, compared after trimming.
		Service390.cancelPTF(name, "superseded");
		assertFalse(new Ptf(name).isInDB());
		PtfFlags status = new PtfFlags();
		status.StatusFlag = true;
		assertEquals("CAN", new PtfMgr().browse(name, status, info()).getStatus().trim());
	}

	@Test
	public void copySentPtfIsTrackedAndNotCopySentAgain() throws Exception
	{
		String name = newPtf();
		String apar = new Ptf(name).getAparName();
		// COPYSENT starts undone for a new PTF and is done after one request; a second request for
		// the same APAR, release and PTF raises RemoteException.
		assertFalse(Service390.isCOPYSENTDone(apar, "410", name));
		Service390.requestCOPYSENT(apar, "410", name);
		assertTrue(Service390.isCOPYSENTDone(apar, "410", name));
		try
		{
			Service390.requestCOPYSENT(apar, "410", name);
			fail("a second copy-send");
		}
		catch (RemoteException e)
		{
		}
	}

	@Test
	public void realPtfOfAClosedAparIsRoutedOnceAndKept() throws Exception
	{
		String apar = closedApar().getAparNum();
		// getRealPTF records the PTF with the closed APAR and the builder; a second call with the
		// same arguments must return the same name.
		String name = Service390.getRealPTF(apar, "410", "builder", "fam");
		assertEquals(apar, new Ptf(name).getAparName());
		assertEquals("builder", new Ptf(name).getBuilderName());
		assertEquals(name, Service390.getRealPTF(apar, "410", "builder", "fam"));
	}
}
