/*
 * Starts the whole server through SystemManager.main with the service subsystem enabled. The
 * server runs against an SDI host in this JVM on its own port and a newly created database holding
 * one logon, one initial host, two SDI nodes, one component and one release. Tests create APARs,
 * PMRs and calls directly on that host through the SDI client managers. They then check that the
 * subsystem pulls, closes, moves and retries them through Service, RetainSDI, the service GUI's
 * remote interface and ServiceServer. The host, database and running server are shared, so each
 * test creates its own APAR, PMR or call with distinct text rather than relying on another test's
 * data.
 */
package com.ibm.sdwb.bps.subsystem.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.HashMap;
import com.ibm.retain.sdi.AparMgr;
import com.ibm.retain.sdi.CallMgr;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.Cryptographer;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.client.serviceGui.PsarData;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiInterface;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.systemManager.SystemManager;
import com.ibm.sdwb.bps.util.RMIServerName;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.retain.SdiHost;

/**
 * The service subsystem as the server's start runs it, against the SDI host stand-in on a free
 * loopback port, the 3270 stand-in and a local H2 database holding the shipped schema, driven
 * through Service as the service GUI does.
 */
public class ServiceSubsystemTest
{
	private static SdiHost host;
	private static int releaseKey;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Port 0 picks a free port; the socket is closed again so the port can go into bps.portNo
		// and the service and CMVC URLs.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// The host is given port 0 and the port it chose is read back for retain.sdi.port. It runs
		// on its own thread so it can answer while the tests run.
		host = new SdiHost(0);
		new Thread(host).start();
		System.setProperty("retain.sdi.port", String.valueOf(host.getPort()));
		System.setProperty("bps.portNo", String.valueOf(port));
		System.setProperty("bps.service.url", "localhost:" + port + "/ServiceServer");
		System.setProperty("bps.cmvc.url", "localhost:" + port + "/CmvcServer");
		System.setProperty("bps.service.enabled", "true");
		// The retry limit is what aFailingTransactionIsMarkedFailedAfterItsLastRetry counts
		// against.
		System.setProperty("bps.service.max.retries", "2");
		Connection con = TestDatabase.create("svctest");
		Statement stmt = con.createStatement();
		// The password is stored encrypted through Cryptographer, while the RetainInfo objects
		// below pass the same ID and password in clear text.
		stmt.executeUpdate("INSERT INTO spadba.RtnLogonData (key, retainUserID, retainPassword, sessionID, clientID,"
			+ " countryCode, debugWindow) VALUES (1, 'TESTID', '" + Cryptographer.encrypt("PASSW0RD") + "', 'A', 'BILL1', '000', 'n')");
		stmt.executeUpdate("INSERT INTO spadba.RtnInitialHost (key, initialHost, rtnLogonDataKey, connectPosition) VALUES (1, 'localhost', 1, 1)");
		stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (1, 'RAL_TEST1', 1, 'y', 'y')");
		stmt.executeUpdate("INSERT INTO spadba.RtnSDINode (key, name, identity, software, active) VALUES (2, 'RAL_TEST1', 2, 'n', 'y')");
		con.close();
		Database.connect();
		RetainComponent component = new RetainComponent();
		component.setName("5655ABC00");
		component.writeToDB();
		RetainRelease release = new RetainRelease();
		release.setName("410");
		release.setRetainCompName("5655ABC00");
		release.setLastPollDate(new Date(0));
		release.writeToDB();
		// The key is kept so that pullApars can name this release.
		releaseKey = release.getDatabaseKey();
		Database.commit();
		Database.disconnect();

		// main starts the server as a normal start does. The subsystem comes up asynchronously, so
		// the loop checks its state every 200 ms for up to 60 seconds, and
		// startLogsOnAndBindsTheServiceServer fails later if it never reaches ACTIVE.
		SystemManager.main(new String[0]);
		SystemManagerAPI.lookupInRegistry();
		long end = System.currentTimeMillis() + 60000;
		while (state() != SubsystemState.ACTIVE && System.currentTimeMillis() < end)
			Thread.sleep(200);
		// Service is looked up only after the wait, so its calls reach a bound service server.
		Service.lookupInRegistry();
	}

	private static int state() throws Exception
	{
		// The status map is keyed by the subsystem number as an Integer; if there is no SERVICE
		// entry, the cast result is null and getState throws.
		HashMap all = SystemManagerAPI.getAllSubsystemsStatus();
		return ((SubsystemStatus) all.get(new Integer(SubsystemName.SERVICE))).getState().getInt();
	}

	/** Creates an APAR of the registered component and release on the SDI host stand-in. */
	private static String createAparOnHost(String text) throws Exception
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
		// The reported component is sent as EBCDIC bytes, while the other fields are plain
		// strings.
		data.reportedComp = AsciiToEbcdic.asc2ebc("5655ABC00".getBytes());
		data.componentRelease = "410";
		data.release = "410";
		data.iSeverity = '2';
		data.severity = '2';
		data.abstractText = text;
		data.scratchpad = new String[] { "" };
		data.errorDescription = new String[] { text };
		AparFlags flags = new AparFlags();
		flags.ErrorDescriptionFlag = true;
		new AparMgr().create(data, flags, new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1));
		// The APAR number is read from data after create, so create is what fills it in.
		return data.getAparNum();
	}

	/**
	 * Each check opens and closes its own connection, so it can see rows the server has stored in
	 * the meantime.
	 */
	private static boolean inDatabase(String aparName) throws Exception
	{
		Database.connect();
		try
		{
			return new Apar(aparName).isInDB();
		}
		finally
		{
			Database.disconnect();
		}
	}

	/**
	 * Polls every 500 ms for up to 30 seconds and checks once more after the deadline, so the
	 * result reflects the last state.
	 */
	private static boolean waitForApar(String aparName) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (!inDatabase(aparName) && System.currentTimeMillis() < end)
			Thread.sleep(500);
		return inDatabase(aparName);
	}

	@Test
	public void startLogsOnAndBindsTheServiceServer() throws Exception
	{
		assertEquals(SubsystemState.ACTIVE, state());
	}

	@Test
	public void pollPullsAnAparOfTheReleaseIntoTheDatabase() throws Exception
	{
		String aparName = createAparOnHost("WIDGET ABENDS ON START");
		// The window starts 86400000 ms, one day, before now, so an APAR created just now falls
		// inside it. The APAR is then awaited, whereas after pullSpecificApar it is checked at
		// once.
		assertTrue(Service.pullApars(releaseKey, new Date(System.currentTimeMillis() - 86400000L)));
		assertTrue(waitForApar(aparName));
	}

	@Test
	public void pullsOneAparByNumberAgainAndAgain() throws Exception
	{
		String aparName = createAparOnHost("WIDGET HANGS ON STOP");
		assertTrue(Service.pullSpecificApar(aparName, "tester@localhost", false));
		assertTrue(inDatabase(aparName));
		// A second pull of the same APAR must succeed and leave exactly as many IP page rows as
		// the host has pages, not twice as many.
		assertTrue(Service.pullSpecificApar(aparName, "tester@localhost", false));
		int pages = RetainSDI.getSpecificApar(aparName).getAparIPPage().size();
		Database.connect();
		assertEquals(pages, AparIPPage.getAllAparIPPage(aparName).size());
		Database.disconnect();
	}

	@Test
	public void closeFromTheServiceGuiClosesTheAparHereAndOnTheHost() throws Exception
	{
		String aparName = createAparOnHost("WIDGET MANUAL IS WRONG");
		assertTrue(Service.pullSpecificApar(aparName, "tester@localhost", false));
		Database.connect();
		com.ibm.sdwb.bps.client.serviceGui.AparData data = new Apar(aparName).toAparData();
		Database.disconnect();
		// The closing type doc must come back from the host as close code DOC, with status CLOSED.
		data.setClosingType("doc");
		data.setComments("MANUAL CORRECTED");
		((ServiceGuiInterface) Naming.lookup(RMIServerName.getURL(RMIServerName.SERVICE_GUI))).closeAparTP(data);
		Database.connect();
		assertEquals(AparState.CLOSED, new Apar(aparName).getState().getInt());
		Database.disconnect();
		AparFlags flags = new AparFlags();
		flags.StatusFlag = true;
		flags.CloseCodeFlag = true;
		AparData onHost = new AparMgr().browse(aparName, flags, new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1));
		assertEquals("CLOSED", onHost.getStatus().trim());
		assertEquals("DOC", onHost.getCloseCode().trim());
	}

	/** The SDI menu's PMR items: text added to a PMR is read back, and the PMR is found by a word of it. */
	@Test
	public void pmrTextAddedIsViewedAndSearched() throws Exception
	{
		PmrData data = new PmrData();
		data.pmrId = new PmrId();
		data.pmrId.setBranch("165");
		data.pmrId.setCountry("000");
		data.pmrId.setSoftHard(SoftHard.SOFTWARE);
		data.customerNo = "1234567";
		PmrFlags flags = new PmrFlags();
		flags.PmrNoFlag = true;
		// Only the PMR number flag is set. The number the host returns is used with branch 165 and
		// country 000 for the text calls below.
		String number = new PmrMgr().createPMROnly(data, flags, new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1)).pmrId.getPmrNo();
		RetainSDI.updatePMRText(number, "165", "000", "CUSTOMER SENT A DUMP");
		assertTrue(RetainSDI.viewPMRText(number, "165", "000").contains("CUSTOMER SENT A DUMP"));
		BpsUser user = new BpsUser();
		user.setRetainID("TESTID");
		user.setRetainPassword("PASSW0RD");
		// DUMP is a single word of the added text, and the first search hit must be this PMR.
		assertEquals(number, RetainSDI.searchPmr(user, "DUMP")[0].getPmrNo());
	}

	/**
	 * The host's answers the service GUI's tasks rest on: FixTest then Reactivate, a sysroute's new
	 * APAR, the queue's calls counted per priority, a call generated on the PMR named and the
	 * dispatched call read back.
	 */
	@Test
	public void hostAnswersTheAparAndCallTasks() throws Exception
	{
		String aparName = createAparOnHost("WIDGET FAILS TO SAVE");
		assertTrue(Service.pullSpecificApar(aparName, "tester@localhost", false));
		// The APAR is receipted before FixTest; reactivating after FixTest must leave it in state
		// REACT on the host.
		RetainSDI.receiptApar(aparName);
		Database.connect();
		Apar apar = new Apar(aparName);
		Database.disconnect();
		apar.setTemporaryFix("SAVE TO A COPY");
		RetainSDI.fixtest(apar);
		RetainSDI.reactivateApar(apar);
		assertEquals(AparState.REACT, RetainSDI.getSpecificApar(aparName).getState().getInt());

		// With a parent and release 420 set, sysrouteApar creates a new APAR. Afterwards apar's
		// name is the child's, which must differ from the parent and point back to it.
		apar.setSysroutedParentInRetain(aparName);
		apar.setRetainRelName("420");
		apar.setOwner("TESTER");
		Database.connect();
		RetainSDI.sysrouteApar(apar, 10);
		Database.disconnect();
		Apar child = RetainSDI.getSpecificApar(apar.getName());
		assertTrue(!aparName.equals(child.getName()));
		assertEquals(aparName, child.getSysroutedParentInRetain());
		assertEquals("420", child.getRetainRelName());

		// A call on queue TSTQ1 at center ABC is created directly on the host, so the queue holds
		// one call before generateCallForPmr adds a second for the same PMR.
		CallData call = new CallData();
		call.pmrId = new PmrId();
		call.pmrId.setBranch("165");
		call.pmrId.setCountry("000");
		call.pmrId.setSoftHard(SoftHard.SOFTWARE);
		call.customerNo = "1234567";
		call.callId = new CallId();
		call.callId.setQueue("TSTQ1");
		call.callId.setCenter("ABC");
		new CallMgr().createCall(call, new CallFlags(), new RetainInfo("TESTID", "PASSW0RD", "BILL1", "BILL1", "000", RetainInfo.RAL_TEST1), true);
		BpsUser user = new BpsUser();
		user.setRetainID("TESTID");
		user.setRetainPassword("PASSW0RD");
		QueueView queue = new QueueView("000", "ABC", "TSTQ1");
		CallView[] calls = RetainSDI.listCalls(user, new QueueView[] { queue });
		RetainSDI.generateCallForPmr(user, calls[0]);
		calls = RetainSDI.listCalls(user, new QueueView[] { queue });
		// After generating there are 2 calls with the same PMR number and a queue count of 2.
		// Dispatching one drops the count to 1, and the dispatched call read back has the same PPG
		// and type.
		assertEquals(2, calls.length);
		assertEquals(calls[0].getPmrView().getPmrNo(), calls[1].getPmrView().getPmrNo());
		assertEquals(2, RetainSDI.getQueueDetails(user, queue).getNumCalls());
		RetainSDI.dispatchCall(user, calls[1]);
		CallView dispatched = RetainSDI.viewDispatchedCall(user);
		assertEquals(calls[1].getPpg(), dispatched.getPpg());
		assertEquals(calls[1].getType(), dispatched.getType());
		assertEquals(1, RetainSDI.getQueueDetails(user, queue).getNumCalls());
	}

	/** A dispatched call requeued to another queue as the service GUI's Requeue does: it moves there and is dispatched from there. */
	@Test
	public void aRequeueToAnotherQueueIsReadBackFromTheHost() throws Exception
	{
		BpsUserData user = new BpsUserData();
		user.setRetainID("TESTID");
		user.setRetainPassword("PASSW0RD");
		// Queue names are compared trimmed below, because the values read back are compared only
		// after trim.
		QueueView[] first = { new QueueView("000", "ABC", "PMRQ1") }, second = { new QueueView("000", "ABC", "PMRQ2") };
		ServiceGuiInterface gui = (ServiceGuiInterface) Naming.lookup(RMIServerName.getURL(RMIServerName.SERVICE_GUI));
		com.ibm.sdwb.bps.client.serviceGui.CallData call = new com.ibm.sdwb.bps.client.serviceGui.CallData();
		com.ibm.sdwb.bps.client.serviceGui.PmrData pmr = new com.ibm.sdwb.bps.client.serviceGui.PmrData();
		pmr.setCompID("5655ABC00");
		pmr.setCountry("000");
		call.setPmrData(pmr);
		call.setProbType("N");
		call.setCustomerNumber("1234567");
		call.setPriority("3");
		call.setQueueLevel("");
		call.setQueueName("PMRQ1");
		call.setCenter("ABC");
		gui.createCallAndPmr(user, call);
		// The call is dispatched from PMRQ1 first. The requeue target carries only the new queue,
		// the center and the dispatched call's PPG.
		gui.dispatchCall(user, gui.listCalls(user, first)[0]);
		CallView target = new CallView();
		target.setQueueName("PMRQ2");
		target.setCenter("ABC");
		target.setPpg(gui.viewDispatchedCall(user).getPpg());
		gui.reQueueCall(user, target, new PsarData(), "");
		// listCalls returns null, not an empty array, for a queue with no calls left.
		assertEquals(null, gui.listCalls(user, first));
		CallView[] calls = gui.listCalls(user, second);
		assertEquals(1, calls.length);
		assertEquals("PMRQ2", calls[0].getQueueName().trim());
		gui.dispatchCall(user, calls[0]);
		assertEquals("PMRQ2", gui.viewDispatchedCall(user).getQueueName().trim());
	}

	/** A transaction the poll leaves alone (a review), failing as the host's errors make it fail. */
	@Test
	public void aFailingTransactionIsMarkedFailedAfterItsLastRetry() throws Exception
	{
		String aparName = createAparOnHost("WIDGET LOSES TEXT");
		assertTrue(Service.pullSpecificApar(aparName, "tester@localhost", false));
		Database.connect();
		try
		{
			Apar apar = new Apar(aparName);
			apar.addTransactionPendingToList(new TransactionPending(TransactionPending.REVIEW_WCC));
			apar.writeToDB();
			// Committed so that the pending transaction is in the database when
			// handleRetainException gets only the APAR's database key.
			Database.commit();
			for (int attempt = 1; attempt <= 3; attempt++)
			{
				// Each call is one failed host attempt with error ID 15, and the APAR is reread
				// after it. The edit level rises by one each time. With bps.service.max.retries at
				// 2, attempts 1 and 2 keep REVIEW_WCC and attempt 3 turns it into FAILED_APAR.
				ServiceServer.handleRetainException(new RetainException("HOST DOWN", new ErrorID(15)), 1, apar.getDatabaseKey());
				apar = new Apar(aparName);
				assertEquals(attempt, apar.getEditLevel());
				assertEquals(attempt == 3 ? TransactionPending.FAILED_APAR : TransactionPending.REVIEW_WCC, ((TransactionPending) apar.getTransactionPending().at(0)).getInt());
			}
		}
		finally
		{
			Database.disconnect();
		}
	}
}
