package com.ibm.sdwb.cmvc.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import standin.cmvc.FamilyServer;

/** The SampleExec job, typed in as a user would, against the family stand-in. */
public class SampleExecTest {

    @Test
    public void hostSessionRunsFileReleaseAndTrackCommands() throws Exception {
        FamilyServer server = new FamilyServer();
        server.addUser("alice", "abc123");
        int port = server.start(0);
        File root = Files.createTempDirectory("sample").toFile();
        new File(root, "src").mkdir();
        Files.write(new File(root, "src/a.c").toPath(), "hello family\n".getBytes());
        // Eight commands run in turn. The last File-extract comes after File-delete, so seven
        // report success and that one reports the file missing.
        String script = String.join("\n", "127.0.0.1", "" + port, "alice", "HOST", root.getPath(), "P",
            "File-create", "src/a.c", "r1", "comp1", "100", "", "", "N", "Y",
            "File-checkin", "src/a.c", "r1", "101", "", "", "N", "Y",
            "File-checkout", "src/a.c", "r1", "", "N", "Y",
            "File-extract", "src/a.c", "r1", "", "", "N", "N", "Y",
            "Release-extract", "r1", "", "", "", "", "", "N", "Y",
            "Coreq-create", "r1", "100 101", "", "N", "Y",
            "File-delete", "src/a.c", "r1", "", "", "N", "Y",
            "File-extract", "src/a.c", "r1", "", "", "N", "N", "Y", "Q", "");
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The finally block restores System.in and System.out and stops the server even if main
        // throws, so later tests see the real streams.
        try {
            System.setIn(new ByteArrayInputStream(script.getBytes()));
            System.setOut(new PrintStream(out, true));
            SampleExec.main(new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
            server.stop();
        }
        String text = out.toString();
        // Counting by split works only because more output follows the last success message, since
        // String.split drops trailing empty strings.
        assertEquals(text, 7, text.split("The command completed successfully").length - 1);
        assertTrue(text, text.contains("File src/a.c does not exist in release r1."));
        assertEquals("hello family\n", new String(Files.readAllBytes(new File(root, "src/a.c").toPath())));
    }
}
