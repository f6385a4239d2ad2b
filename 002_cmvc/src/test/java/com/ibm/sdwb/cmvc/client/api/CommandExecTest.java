/*
 * Runs commands built by CommandFactory through Command.exec against a FamilyServer started on a
 * free local port for each test, then checks return codes, messages and thrown exceptions.
 * startFamily registers the user alice, reads the server version, makes a temporary directory the
 * CMVC_ROOT local file root and sets host authentication, and most tests use these fields. The run
 * helper fills a command's object and flag pairs before exec, and createFile writes a local file
 * and then creates it in release r1, component c1. The last few tests go below the command layer
 * to RPCFactory, TransactionExecutor and CommandXMLHandler.
 */
package com.ibm.sdwb.cmvc.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCFactory;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.client.api.ni.Transaction;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import standin.cmvc.FamilyServer;

/** Commands run through Command.exec against the family stand-in, and the rules they rest on. */
public class CommandExecTest {
    private FamilyServer server;
    private FamilyInfo family;
    private SessionData session;
    private File root;

    @Before
    public void startFamily() throws Exception {
        server = new FamilyServer();
        server.addUser("alice", "abc123");
        // The value start returns for the requested port 0 is passed to FamilyInfo as the port to
        // connect to.
        family = new FamilyInfo("fam", "127.0.0.1", server.start(0));
        // Later tests read this version through getServerVersion, and it decides which RPC fields
        // are sent.
        family.retrieveServerVersion();
        root = Files.createTempDirectory("cmvc").toFile();
        ClientDefaults defaults = new ClientDefaults();
        // Downloads must land under this temporary directory, which
        // downloadOutsideTheLocalRootIsRefused relies on.
        defaults.setProperty("CMVC_ROOT", root.getPath());
        session = new SessionData();
        session.setClientDefaults(defaults);
        // Host authentication sends no password, so alice's password matters only to the password
        // test.
        session.setAuthentication(new HostAuthentication("alice", "alice"));
    }

    @After
    public void stopFamily() throws IOException {
        server.stop();
    }

    /**
     * Flags are read as name and value pairs: run("FileExtract", "a.c", "-release", "r1") adds one
     * pair, and an odd count throws at flags[i + 1]. A null object leaves the object spec unset.
     */
    private CommandResults run(String name, String object, String... flags) throws Exception {
        Command cmd = CommandFactory.getInstance().getCommand(name);
        cmd.setFamilyInfo(family);
        cmd.setSessionData(session);
        if (object != null) {
            cmd.getObjectSpec().setValue(object);
        }
        for (int i = 0; i < flags.length; i += 2) {
            cmd.addParameterValue(flags[i], flags[i + 1]);
        }
        return cmd.exec();
    }

    private void createFile(String path, String content, String defect) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes());
        // A return code of -1 is what these tests take as success, and the defect names the track
        // the creation is done under.
        assertEquals(-1, run("FileCreate", path, "-release", "r1", "-component", "c1", "-defect", defect).getReturnCode());
    }

    @Test
    public void passwordResetFollowsTheRulesAndReplacesThePassword() throws Exception {
        PasswordAuthentication auth = new PasswordAuthentication("alice", "alice", "abc123", "s1");
        // The login must succeed before this authentication goes into the session, because the
        // reset runs under it.
        assertEquals(-1, auth.login(family, session).getReturnCode());
        session.setAuthentication(auth);
        try {
            // "alice99" holds the login "alice", so the command is refused before anything
            // changes.
            auth.resetPassword(family, session, "alice99");
            fail("a password holding the login was accepted");
        } catch (CommandConstraintException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("can not contain user login"));
        }
        assertEquals(-1, auth.resetPassword(family, session, "new42pw").getReturnCode());
        // After the reset the old password must fail with PASSWORD_BAD, and the new one must log
        // in.
        assertEquals(PasswordAuthentication.PASSWORD_BAD,
            new PasswordAuthentication("alice", "alice", "abc123", "s2").login(family, session).getReturnCode());
        assertEquals(-1, new PasswordAuthentication("alice", "alice", "new42pw", "s3").login(family, session).getReturnCode());
    }

    @Test
    public void failingCallReturnsTheServersCodeAndMessage() throws Exception {
        createFile("a.c", "x", "100");
        // Track 7 was never created, so the server's code 25 and its message reach the results
        // unchanged.
        CommandResults res = run("PrereqCreate", null, "-release", "r1", "-defect", "100", "-preqDefect", "7");
        assertEquals(25, res.getReturnCode());
        assertTrue(res.getMessagesString(), res.getMessagesString().contains("There is no track for 7"));
        assertEquals(-1, run("PrereqCreate", null, "-release", "r1", "-defect", "100", "-preqDefect", "100",
                             "-preqRel", "r9", "-preqFam", "other").getReturnCode());
    }

    @Test
    public void brokenConstraintsStopTheCommandBeforeItIsSent() throws Exception {
        try {
            // Both faults, the missing -release and the two track flags -defect and -feature, are
            // gathered in one exception with two bad pairs.
            run("FileCheckin", "a.c", "-defect", "1", "-feature", "2");
            fail("missing -release and two track flags were accepted");
        } catch (CommandConstraintException e) {
            assertEquals(2, e.getBadPairsList().size());
            assertTrue(e.getMessage(), e.getMessage().contains("The -release parameter must be supplied a value."));
        }
        try {
            // A single track is refused before sending, because a corequisite needs at least two
            // tracks.
            run("CoreqCreate", null, "-release", "r1", "-defect", "100");
            fail("a corequisite of one track was accepted");
        } catch (CommandConstraintException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("at least two tracks"));
        }
        try {
            // The release name is "r" followed by 70 digits, 71 characters in all, above the 64
            // allowed, so the command fails before it is sent.
            run("FileExtract", "a.c", "-release", "r1234567890123456789012345678901234567890123456789012345678901234567890");
            fail("an over-long release name was accepted");
        } catch (MaxLengthExceededException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("64"));
        }
    }

    @Test
    public void coreqCreatePairsTheFirstTrackWithEachOther() throws Exception {
        createFile("a.c", "x", "100");
        createFile("b.c", "y", "101");
        createFile("c.c", "z", "102");
        // Three tracks give three messages.
        CommandResults res = run("CoreqCreate", null, "-release", "r1", "-defect", "100 101 102");
        assertEquals(-1, res.getReturnCode());
        assertEquals(3, res.getMessages().length);
        // A second request naming 100 and 102 must end with code 27, not -1.
        assertEquals(27, run("CoreqCreate", null, "-release", "r1", "-defect", "100 102").getReturnCode());
    }

    @Test
    public void coreqOfOneTrackNamedTwiceIsNotReportedDone() throws Exception {
        createFile("a.c", "x", "100");
        // One track named twice may end with any code except -1.
        assertFalse(run("CoreqCreate", null, "-release", "r1", "-defect", "100 100").getReturnCode() == -1);
    }

    @Test
    public void downloadOutsideTheLocalRootIsRefused() throws Exception {
        // A file beside the root, reached through "../": with a root of /tmp/cmvc1 the path
        // ../cmvc1-out.c is /tmp/cmvc1-out.c. Creating it from there succeeds, but extracting it
        // must throw.
        Files.write(new File(root.getParentFile(), root.getName() + "-out.c").toPath(), "x".getBytes());
        String path = "../" + root.getName() + "-out.c";
        assertEquals(-1, run("FileCreate", path, "-release", "r1", "-component", "c1").getReturnCode());
        try {
            run("FileExtract", path, "-release", "r1");
            fail("a file outside the local root was written");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("outside the local file root"));
        }
    }

    @Test
    public void fieldsAreSentOnlyToServersThatKnowThem() throws Exception {
        RPC extract = RPCFactory.getInstance().getRPC("FileExtract");
        // The server version must be set first, because the list of fields sent depends on it.
        extract.setServerVersion(family.getServerVersion());
        Vector names = new Vector();
        for (Iterator i = extract.getFieldsToServerList().iterator(); i.hasNext(); ) {
            names.add(((RPCField) i.next()).getName());
        }
        assertTrue(names.contains("pathName"));
        assertFalse(names.contains("usingName"));
        // usingName is defined for FileExtract but is not sent to a server of this version.
        assertNotNull(extract.getFieldByName("usingName"));
    }

    @Test(timeout = 10000)
    public void serverThatClosesTheConnectionEndsTheCall() throws Exception {
        // Accepts one connection, reads one byte and closes it, so retrieveServerVersion must end
        // with an IOException; the timeout fails the test if the call hangs instead.
        final ServerSocket closer = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    Socket peer = closer.accept();
                    peer.getInputStream().read();
                    peer.close();
                } catch (IOException e) {
                }
            }
        }.start();
        try {
            new FamilyInfo("gone", "127.0.0.1", closer.getLocalPort()).retrieveServerVersion();
            fail("a closed connection gave a server version");
        } catch (IOException e) {
        } finally {
            // Closing the listener here frees the port whether or not the call threw.
            closer.close();
        }
    }

    @Test(expected = SAXException.class)
    public void commandNamingAnRpcWithNoDefinitionIsNotBuilt() throws Exception {
        // NoSuchCall has no RPC definition, so the handler must reject the command while parsing.
        String xml = "<CmvcCommand name=\"FileExtract\" type=\"executable\"><Transaction>"
            + "<RPC name=\"LogIn\"/><RPC name=\"NoSuchCall\"/></Transaction></CmvcCommand>";
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),
            new CommandXMLHandler());
    }

    @Test
    public void transactionWithNoFilesRunsWithoutAFileMap() throws Exception {
        Transaction t = new Transaction();
        t.addRPC(RPCFactory.getInstance().getRPC("LogOut"));
        TransactionExecutor te = new TransactionExecutor();
        te.setClientDefaults(session.getClientDefaults());
        // A null file map is passed because LogOut moves no files, and the transaction must still
        // report SUCCESS.
        assertEquals(TransactionExecutor.SUCCESS, te.exec(t, family, session.getClientDefaults(), null, new Vector(),
                null, null, false, TransactionExecutor.NONE_TO_STREAM, null));
    }

    @Test(expected = UnknownRPCException.class)
    public void callTheServerDoesNotKnowIsRejected() throws Exception {
        RPC rpc = RPCFactory.getInstance().getRPC("LogOut");
        // Setting the key to 999 gives a call this server does not know, so exec must throw
        // UnknownRPCException.
        rpc.getAttributes().setKey(999);
        Transaction t = new Transaction();
        t.addRPC(rpc);
        TransactionExecutor te = new TransactionExecutor();
        te.setClientDefaults(session.getClientDefaults());
        te.exec(t, family, session.getClientDefaults(), new HashMap(), new Vector(), null, null, false,
                TransactionExecutor.NONE_TO_STREAM, null);
    }
}
