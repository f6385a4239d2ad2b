/*
 * Drives the manager classes (PingMgr, AparMgr, PtfMgr, PmrMgr, CallMgr, QueueMgr) through one
 * RetainInfo against an SdiHost that its own thread serves on an OS-chosen loopback port. The host
 * is started before every test and closed after it. Most tests create records on that host and
 * then browse, search or query them back, with flag objects picking which elements are sent and
 * answered. Where the host holds no such data, an anonymous PmrMgr overrides makeTheCall to
 * capture the request bytes or to answer a hand-built reply. That reply is the request's 256-byte
 * header, an EBCDIC element count at offset 40, then elements that each open with a two-byte
 * big-endian length (counting their six-byte head) and a two-byte code.
 */
package com.ibm.retain.sdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordElement;
import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.FmtRecordLine;
import com.ibm.retain.sdi.dataflags.NlsTextLineHex;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.QueueData;
import com.ibm.retain.sdi.dataflags.QueueFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.SoftHard;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.IntHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.retain.SdiHost;

/**
 * Runs the transactions against the SDI host stand-in on a free loopback port.
 */
public class SDITransactionBaseTest {
	/**
	 * Recreated by start for every test; its port is what info is pointed at.
	 */
	private SdiHost host;
	private RetainInfo info;

	@Before
	public void start() throws Exception {
		// Port 0 lets the OS choose a free port, and getPort reads back the one bound, so the host
		// must exist before info's remote port is set; it runs on its own thread so this thread
		// can make calls against it.
		host = new SdiHost(0);
		new Thread(host).start();
		info = new RetainInfo("TESTID", "PASSW0RD", "BILL1", "EXTBILL", "000", RetainInfo.RAL_TEST1);
		info.setRemoteHost("localhost");
		info.setRemotePort(host.getPort());
	}

	@After
	public void stop() throws Exception {
		// Closes the host made by start, so the next test begins with a new one.
		host.close();
	}

	@Test
	public void pingAnswersGoodReturnCode() throws Exception {
		// ping answers true and leaves the host's return code on info, which the test expects to
		// be 23.
		assertTrue(new PingMgr().ping(info));
		assertEquals(23, info.getReturnCode());
	}

	/**
	 * Each call answers a new APAR with the fields a create sends, so tests may change it freely;
	 * reportedComp is a byte field and takes the component as EBCDIC, while the rest are Strings
	 * apart from the char iSeverity.
	 */
	private static AparData aparData() {
		AparData data = new AparData();
		data.aparCreateCountry = "000";
		data.branch = "123";
		data.country = "000";
		data.reportedComp = AsciiToEbcdic.asc2ebc("5655ABC00".getBytes());
		data.componentRelease = "410";
		data.customerNumber = "1234567";
		data.release = "410";
		data.ptfRequired = "Y";
		data.finCandidate = "N";
		data.iSeverity = '2';
		data.scratchpad = new String[] { "" };
		data.systemReleaseLevel = "410";
		data.externalSymptomCode = "IN";
		data.symptomKeyword = "ABEND";
		data.problemNumber = "";
		data.abstractText = "WIDGET ABENDS ON START";
		data.submitter = "TESTER";
		data.contactPhone = "555-1234";
		return data;
	}

	@Test
	public void aparCreatedIsBrowsedAndFound() throws Exception {
		AparData data = aparData();
		AparMgr mgr = new AparMgr();
		// create writes the new APAR number into data, where getAparNum reads it; trimmed, it is 7
		// characters.
		mgr.create(data, new AparFlags(), info);
		String number = data.getAparNum();
		assertEquals(7, number.trim().length());

		AparFlags flags = new AparFlags();
		flags.AparNumFlag = true;
		flags.AbstractTextFlag = true;
		flags.MSYSPLEXFlag = true;
		flags.IntegrationEntryPointFlag = true; // unset, so answered blank when asked for
		// Browse answers only the elements whose flags are set, so the abstract comes back and the
		// never-set integration entry point comes back as blanks.
		AparData browsed = mgr.browse(number, flags, info);
		assertEquals("WIDGET ABENDS ON START", browsed.getAbstractText().trim());
		assertEquals("", browsed.getIntegrationEntryPoint().trim());

		// Searching on the leading words of the abstract finds exactly the one APAR this test
		// created, with the number create gave.
		AparData[] found = mgr.search("WIDGET ABENDS", "", "", "", "", new IntHolder(), new IntHolder(), flags, info);
		assertEquals(1, found.length);
		assertEquals(number, found[0].getAparNum());
	}

	@Test
	public void modulesMacrosPinnedToAnAparAreBrowsedBack() throws Exception {
		AparData data = aparData();
		AparMgr mgr = new AparMgr();
		mgr.create(data, new AparFlags(), info);
		AparFlags flags = new AparFlags();
		flags.AparNumFlag = true;
		flags.ModulesMacrosFlag = true;
		// The modules are set after create and sent by pinAPAR with ModulesMacrosFlag; browsing
		// with the same flags returns them, and the last entry is compared.
		data.setModulesMacros(new String[] { "ABCDEFGH IJKLMNOP", "QRSTUVWX" });
		mgr.pinAPAR(data, flags, info);
		String[] browsed = mgr.browse(data.getAparNum(), flags, info).getModulesMacros();
		assertEquals("QRSTUVWX", browsed[browsed.length - 1].trim());
	}

	@Test
	public void releaseReliefFlagsetForHiperReachesTheHost() throws Exception {
		AparData data = aparData();
		AparMgr mgr = new AparMgr();
		mgr.create(data, new AparFlags(), info);
		AparFlags flags = new AparFlags();
		flags.AparNumFlag = true;
		flags.ReleaseReliefFlag = true;
		// flagsetForHiper sends the release relief picked by ReleaseReliefFlag with operand "H",
		// while the read-back goes through the HiperRelief element; matching text shows the value
		// reached the host.
		data.setOperand("H");
		data.setReleaseRelief("LVLS/R410FIX     0");
		mgr.flagsetForHiper(data, flags, info);
		AparFlags read = new AparFlags();
		read.AparNumFlag = true;
		read.HiperReliefFlag = true; // the relief element that browse reads back
		assertEquals("LVLS/R410FIX     0", mgr.browse(data.getAparNum(), read, info).getHiperRelief().trim());
	}

	@Test
	public void ptfEditedIsBrowsedBackAndReopened() throws Exception {
		AparData apar = aparData();
		AparMgr aparMgr = new AparMgr();
		aparMgr.create(apar, new AparFlags(), info);
		apar.setComments(new String[] { "FIXED BY A PTF" });
		// The APAR is closed CAN with a comment, given PMR "99999" and routed; PtfMgr then browses
		// a PTF under the same number as the APAR.
		aparMgr.closeCANApar(apar, info);
		apar.setPmr("99999");
		AparFlags routeFlags = new AparFlags();
		routeFlags.AparNumFlag = true;
		aparMgr.routeD(apar, routeFlags, info);
		String number = apar.getAparNum();

		PtfFlags flags = new PtfFlags();
		flags.FieldFeedbackFlag = true;
		flags.LastChangeDateFlag = true;
		// This first browse supplies the PTF object, lastAlterTime included, that edit and
		// reopenPtf send back.
		PtfData ptf = new PtfMgr().browse(number, flags, info);
		ptf.ptfNum = number;
		ptf.fieldFeedback = "Y";
		ptf.lastChangeDate = "26/12/17";
		new PtfMgr().edit(ptf, flags, info);
		PtfData browsed = new PtfMgr().browse(number, flags, info);
		assertEquals("Y", browsed.fieldFeedback.trim());
		assertEquals("26/12/17", browsed.lastChangeDate.trim());

		PtfFlags reopen = new PtfFlags();
		reopen.CurrentChangeTeamFlag = true;
		ptf.setCurrentChangeTeam("TEAM1");
		// reopenPtf passes the alter time held on ptf; StatusFlag is set only after the reopen, so
		// the reopen sends just the change team while the browse that follows also asks for the
		// status, expected "REOP".
		new PtfMgr().reopenPtf(ptf, reopen, ptf.lastAlterTime, info);
		reopen.StatusFlag = true;
		assertEquals("REOP", new PtfMgr().browse(number, reopen, info).getStatus().trim());
	}

	/**
	 * Walks the elements from offset 256, each one's first two bytes giving its big-endian length,
	 * and requires the walk to end exactly at the request's end. The header's EBCDIC digits at
	 * 24..31 must give the total length and those at 40..47 the element count. The length >= 6
	 * guard stops on a zero length instead of looping. Example: a 256-byte header plus elements of
	 * 14 and 20 bytes ends at 290, so the header must read 290 and 2.
	 */
	private static void assertHeaderCountsTheElements(byte[] request) {
		int count = 0, pos = 256;
		for (int length; pos + 6 <= request.length && (length = ((request[pos] & 0xff) << 8) | (request[pos + 1] & 0xff)) >= 6; pos += length)
			count++;
		assertEquals(request.length, pos);
		assertEquals(request.length, Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(request, 24, 8))));
		assertEquals(count, Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(request, 40, 8))));
	}

	@Test
	public void pmrCreatedIsBrowsed() throws Exception {
		PmrData data = new PmrData();
		data.pmrId = new PmrId();
		data.pmrId.setBranch("123");
		data.pmrId.setCountry("000");
		data.pmrId.setSoftHard(SoftHard.SOFTWARE);
		data.customerNo = "1234567";
		data.contactName = "JOE";
		data.authorizedName = "ANN AUTHORIZED";
		PmrFlags flags = new PmrFlags();
		flags.InContactNameFlag = true;
		flags.InNSSAuthorizedNameFlag = true;
		flags.PmrNoFlag = true;
		// The alternate signon is one element, and the header counts the elements and bytes sent.
		final byte[][] sent = new byte[1][];
		// Records every request mgr sends in sent[0] before passing it on, so the last one can be
		// checked; it is a one-slot array because the inner class can capture only a final local.
		PmrMgr mgr = new PmrMgr() {
			protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info, boolean flag) throws RETAINSDIException {
				sent[0] = request;
				return super.makeTheCall(node, request, header, timeout, info, flag);
			}
		};
		info.setAltSignon("123");
		flags.InAltSignonFlag = true;
		// createPMROnly answers the PMR data with the number the host assigned.
		String number = mgr.createPMROnly(data, flags, info).pmrId.getPmrNo();
		assertHeaderCountsTheElements(sent[0]);

		PmrFlags browseFlags = new PmrFlags();
		browseFlags.ContactNameFlag = true;
		browseFlags.NSSAuthorizedNameFlag = true;
		PmrData browsed = new PmrMgr().browse(new PmrId(number, "123", "000", "", SoftHard.SOFTWARE), "", 1, browseFlags, info);
		assertEquals("JOE", browsed.contactName.trim());
		assertEquals("ANN AUTHORIZED", browsed.authorizedName.trim());

		// A PMR made with NLS text keeps each line once, and its NSS fields are sent.
		data.nlsTextHex = new NlsTextLineHex[] { new NlsTextLineHex(new byte[74]) };
		flags.InNLSPmrTextFlag = true;
		mgr.createPMR(data, flags, info);
		assertHeaderCountsTheElements(sent[0]);
		browseFlags.NLSPmrTextFlag = true;
		browsed = new PmrMgr().browse(new PmrId("00002", "123", "000", "", SoftHard.SOFTWARE), "", 1, browseFlags, info);
		assertEquals(1, browsed.nlsTextHex.length);
		assertEquals("ANN AUTHORIZED", browsed.authorizedName.trim());
	}

	@Test
	public void attachmentTextOfAReplyIsKeptApartFromTheText() throws Exception {
		// The stand-in keeps no attachments, so this host answers one attachment text line (2055).
		PmrMgr mgr = new PmrMgr() {
			protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info, boolean flag) {
				// Header (256) + one element head (6) + 36 data bytes; the length byte 42 goes at
				// 257, the code 2055 at 258..259 and the line from 262, with count 1 at offset 40.
				byte[] reply = new byte[256 + 6 + 36];
				System.arraycopy(request, 0, reply, 0, 256);
				System.arraycopy(AsciiToEbcdic.asc2ebc("00000001".getBytes()), 0, reply, 40, 8);
				reply[257] = 6 + 36;
				reply[258] = 2055 >> 8;
				reply[259] = (byte) 2055;
				System.arraycopy(AsciiToEbcdic.asc2ebc("..........LINE ONE  ................".getBytes()), 0, reply, 262, 36);
				return reply;
			}
		};
		PmrData data = new PmrData();
		data.setAttachmentSymbol(new byte[16]);
		// The reply's 2055 element must land in attachmentText, with nothing added to text.
		PmrData found = mgr.attachmentRetrieve(data, new PmrFlags(), info);
		assertEquals(1, found.getAttachmentTextCount());
		assertEquals("LINE ONE", found.attachmentText[0].getPmrAttachmentTextElements()[0].getAttachmentText().trim());
		assertEquals(0, found.text.length);
	}

	/**
	 * Creates a PMR asking for just its number and answers the id with that number filled in, for
	 * tests that need an existing PMR.
	 */
	private PmrId createdPmrId() throws Exception {
		PmrData data = new PmrData();
		data.pmrId = new PmrId("", "123", "000", "", SoftHard.SOFTWARE);
		data.customerNo = "1234567";
		PmrFlags flags = new PmrFlags();
		flags.PmrNoFlag = true;
		data.pmrId.setPmrNo(new PmrMgr().createPMROnly(data, flags, info).pmrId.getPmrNo());
		return data.pmrId;
	}

	@Test
	public void kcsAttachmentActionSentIsRetrievedWithADescription() throws Exception {
		PmrData data = new PmrData();
		data.pmrId = createdPmrId();
		data.setAttachmentDesc("NOTES");
		data.setAttachmentType('K');
		data.setKcsAttachmentAction('U');
		PmrFlags flags = new PmrFlags();
		flags.InPmrNoFlag = true;
		flags.InBranchFlag = true;
		flags.InCountryFlag = true;
		flags.InKcsAttachmentActionFlag = true;
		// attachData sends the KCS action 'U' with type 'K' and description "NOTES" for the PMR
		// named by the In number, branch and country flags.
		new PmrMgr().attachData(data, flags, info);

		PmrFlags retrieve = new PmrFlags();
		retrieve.KcsAttachmentActionFlag = true;
		retrieve.InAttachmentDescriptionFlag = true;
		// The retrieve carries the description set on data through InAttachmentDescriptionFlag and
		// must answer the action attached before.
		assertEquals('U', new PmrMgr().kcsAttachmentRetrieve(data, retrieve, info).getKcsAttachmentAction());
	}

	@Test
	public void kcsAttachmentUpdateSendsItsData() throws Exception {
		// The stand-in keeps no attachment symbols, so this host keeps the request and answers its header.
		final byte[][] sent = new byte[1][];
		PmrMgr mgr = new PmrMgr() {
			protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info, boolean flag) {
				sent[0] = request;
				// Answers only the request's 256-byte header, which is enough for the call to
				// return, while the whole request stays in sent[0].
				return java.util.Arrays.copyOf(request, 256);
			}
		};
		PmrData data = new PmrData();
		data.setAttachmentSymbol(new byte[16]);
		data.setAttachmentType('K');
		data.setKcsAttachmentAction('U');
		data.setKcsAttachmentData(new String[] { "KCS TEXT" });
		PmrFlags flags = new PmrFlags();
		flags.InKcsAttachmentDataFlag = true;
		// The data element is found at 256 + 69 + 6 = 331: the header, the six elements before it,
		// then its own six-byte head, and its text is read as 8 EBCDIC bytes.
		mgr.kcsAattachmentUpdate(data, flags, info);
		// After the header and the signon, password, symbol, type, action and contribution elements.
		assertEquals("KCS TEXT", new String(AsciiToEbcdic.ebc2asc(sent[0], 256 + 69 + 6, 8)));
	}

	@Test
	public void pmrFormatPanelRowIsBrowsedBack() throws Exception {
		PmrId id = createdPmrId();
		byte[] row = AsciiToEbcdic.asc2ebc("NAME: JOE".getBytes());
		// Index 5 is the blank after "NAME:", so the browsed text must still equal "NAME: JOE".
		row[5] = 0; // a zero byte of the row reads as a blank
		FmtRecordLine line = new FmtRecordLine();
		line.setFmtRecordElement(new FmtRecordElement[] { new FmtRecordElement(row) });
		FmtRecordData panel = new FmtRecordData();
		panel.formattedPanelNumber = "0123";
		panel.formatRecordLine = new FmtRecordLine[] { line };
		// The panel is stored under number "0123" with "FA", and the browse below asks for the
		// same number.
		new PmrMgr().formatPanel(id, "FA", panel, new FmtRecordFlags(), "", info);
		FmtRecordFlags flags = new FmtRecordFlags();
		flags.FmtPanelFlag = true;
		PmrData browsed = new PmrMgr().pmrFormatBrowse(id.getPmrNo(), "123", "000", "0123", panel, flags, info);
		assertEquals("NAME: JOE", browsed.formatText[0].getPmrTextElements()[0].getText().trim());
	}

	@Test
	public void pmrFormatElementOfTwoRowsIsBrowsedAsTwoLines() throws Exception {
		// The stand-in keeps no format records, so this host answers a control area naming format
		// 7, the format's marker row, then one format element of two 72-byte rows.
		PmrMgr mgr = new PmrMgr() {
			protected byte[] makeTheCall(int node, byte[] request, SdiHeader header, int timeout, RetainInfo info, boolean flag) {
				// Header 256, control area 26, marker row 78 (6 + 72), format element 150 (6 + two
				// 72-byte rows), 510 bytes in all, with count 3 at offset 40.
				byte[] reply = new byte[256 + 26 + 78 + 150];
				System.arraycopy(request, 0, reply, 0, 256);
				System.arraycopy(AsciiToEbcdic.asc2ebc("00000003".getBytes()), 0, reply, 40, 8);
				reply[257] = 26;
				reply[258] = 341 >> 8;
				reply[259] = (byte) 341;
				// Byte 16 of the control area's data holds the format number 7 that the browse
				// below asks for; byte 19 is set to 1.
				reply[262 + 16] = 7;
				reply[262 + 19] = 1;
				// The marker element starts at 282 (256 + 26), with its data at 288; the format
				// element then starts at 360 (282 + 78), with its data at 366.
				reply[283] = 78;
				reply[284] = 340 >> 8;
				reply[285] = (byte) 340;
				reply[288] = 0x3F;
				System.arraycopy(AsciiToEbcdic.asc2ebc("0007".getBytes()), 0, reply, 288 + 32, 4);
				reply[361] = (byte) 150;
				reply[362] = 340 >> 8;
				reply[363] = (byte) 340;
				// %-72s pads each row to 72 characters, giving the 144 data bytes of the 150-byte
				// element.
				System.arraycopy(AsciiToEbcdic.asc2ebc(String.format("%-72s%-72s", "FIRST ROW", "SECOND ROW").getBytes()), 0, reply, 366, 144);
				return reply;
			}
		};
		PmrFlags flags = new PmrFlags();
		flags.AlterableFormatFlag = true;
		FmtRecordLine[] lines = mgr.browsePmrFormatData(new PmrId("00001", "123", "000", "", SoftHard.SOFTWARE), flags, "7", info).formatRecordLine;
		assertEquals(2, lines.length);
		// Each 72-byte row becomes its own line; the second line's element bytes hold the row text
		// from offset 1, so the 10 characters there read "SECOND ROW".
		assertEquals("SECOND ROW", new String(lines[1].getFmtRecordElement()[0].getFmtRecordElement(), 1, 10));
	}

	@Test
	public void callCreatedIsListedBrowsedAndCountedOnItsQueue() throws Exception {
		CallData data = new CallData();
		data.pmrId = new PmrId();
		data.pmrId.setBranch("123");
		data.pmrId.setCountry("000");
		data.pmrId.setSoftHard(SoftHard.SOFTWARE);
		data.customerNo = "1234567";
		data.contactName = "ANN";
		data.callId = new CallId();
		data.callId.setQueue("WIDGET");
		data.callId.setCenter("ABC");
		CallFlags flags = new CallFlags();
		flags.InContactNameFlag = true;
		new CallMgr().createCall(data, flags, info, true);

		CallFlags listFlags = new CallFlags();
		listFlags.PPGFlag = true;
		listFlags.QueueFlag = true;
		listFlags.CenterFlag = true;
		// Listing the queue must find the one call just created on it.
		CallData[] calls = new CallMgr().search(new QueueId("WIDGET", "ABC", SoftHard.SOFTWARE), listFlags, info);
		assertEquals(1, calls.length);
		CallFlags browseFlags = new CallFlags();
		browseFlags.InQueueFlag = true;
		browseFlags.InCenterFlag = true;
		browseFlags.InPPGFlag = true;
		browseFlags.ContactNameFlag = true;
		// Sets the software/hardware indicator on the listed call's id before it is browsed by
		// queue, center and PPG.
		calls[0].callId.setSwHd(SoftHard.SOFTWARE);
		assertEquals("ANN", new CallMgr().browse(calls[0].callId, browseFlags, info).contactName.trim());

		QueueFlags queueFlags = new QueueFlags();
		queueFlags.NumOfCallsFlag = true;
		// The queue details report one call, the one created above.
		QueueData queue = new QueueMgr().getQueueDetails("WIDGET", "ABC", SoftHard.SOFTWARE, queueFlags, info);
		assertEquals(1, queue.queueId.numOfCalls);

		// The details may ask for the country too, and a query asks for the counts it names.
		queueFlags.CountryFlag = true;
		assertEquals(1, new QueueMgr().getQueueDetails("WIDGET", "ABC", SoftHard.SOFTWARE, queueFlags, info).queueId.numOfCalls);
		QueueData query = new QueueData();
		query.queueId = new QueueId("WIDGET", "ABC", SoftHard.SOFTWARE);
		queueFlags.InQueueIdFlag = true;
		// queueQuery writes the count into the queueId of the query object it is given, here with
		// a null third argument.
		new QueueMgr().queueQuery(query, queueFlags, null, info);
		assertEquals(1, query.queueId.numOfCalls);
	}

	@Test
	public void unknownAparRaisesTheHostErrorText() throws Exception {
		AparFlags flags = new AparFlags();
		flags.AparNumFlag = true;
		// With error messages requested, the host's error text goes into the exception message;
		// the host's return code is expected to be 256.
		info.setReturnErrorMessage(true);
		try {
			new AparMgr().browse("PK99999", flags, info);
			fail();
		} catch (RETAINSDIException e) {
			assertEquals(256, e.getRC());
			assertTrue(e.getMessage(), e.getMessage().contains("PK99999 NOT FOUND"));
		}
	}

	@Test
	public void headerCarriesTheQualityCodeAfterItsSeparator() {
		// For these arguments the header's EBCDIC bytes 48..55 must read "00 04001".
		byte[] header = new SdiHeader().getHeader(info, 412, 8, "PMCE");
		assertEquals("00 04001", new String(AsciiToEbcdic.ebc2asc(header, 48, 8)));
	}

	@Test
	public void ebcdicIsCodePage037() {
		// Code page 037 maps 'A' to 0xC1 and 0x81, 0xF1, 0x40 to "a", "1" and a space.
		assertEquals((byte) 0xC1, AsciiToEbcdic.asc2ebc((byte) 'A'));
		assertEquals("a1 ", new String(AsciiToEbcdic.ebc2asc(new byte[] { (byte) 0x81, (byte) 0xF1, 0x40 }, 0, 3)));
	}
}
