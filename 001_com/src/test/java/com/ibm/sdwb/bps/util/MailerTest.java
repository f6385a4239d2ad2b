/*
 * Runs a minimal SMTP server on a free local port in its own thread, points Mailer at it through
 * bps.smtp.hostName and bps.smtp.portNo, and sends one mail. The server records every line it
 * receives, and the test checks the recipient, the subject and the body in that transcript.
 */
package com.ibm.sdwb.bps.util;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * A mail sent with Mailer reaches the SMTP server named by bps.smtp.hostName and bps.smtp.portNo:
 * here a minimal one on this machine that records what it receives.
 */
public class MailerTest
{
    @Test
    public void sendsOverSmtp() throws Exception
    {
        // Port 0 gives a free port, which is passed to Mailer below.
        final ServerSocket server = new ServerSocket(0);
        final StringBuffer received = new StringBuffer();
        // It greets with 220, answers 250 to each command, answers 354 to DATA and then collects
        // message lines until a lone ".", and answers 221 to QUIT and ends.
        Thread smtp = new Thread()
        {
            public void run()
            {
                // It accepts a single connection, which is all one send needs.
                try (Socket s = server.accept())
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                    // The greeting goes out first because an SMTP client waits for it before
                    // sending any command.
                    out.print("220 test\r\n");
                    out.flush();
                    boolean data = false;
                    for (String line; (line = in.readLine()) != null; )
                    {
                        received.append(line).append('\n');
                        if (data)
                        {
                            // A line holding only "." ends the message data and is answered with
                            // 250.
                            if (line.equals("."))
                            {
                                data = false;
                                out.print("250 ok\r\n");
                            }
                        }
                        else if (line.startsWith("DATA"))
                        {
                            data = true;
                            out.print("354 go on\r\n");
                        }
                        else if (line.startsWith("QUIT"))
                        {
                            out.print("221 bye\r\n");
                            out.flush();
                            return;
                        }
                        else
                            out.print("250 ok\r\n");
                        // Each reply is flushed at once because the client waits for it before
                        // sending its next line.
                        out.flush();
                    }
                }
                catch (Exception x) {}
            }
        };
        smtp.start();
        // Both properties are set before Mailer.send, which uses them to reach the server.
        System.setProperty("bps.smtp.hostName", "localhost");
        System.setProperty("bps.smtp.portNo", String.valueOf(server.getLocalPort()));

        Mailer.send("bps@localhost", "From the BPS ServiceSubsystem", "builder@localhost", "",
                    "PTF closed", "PTF UK00001 has been COR CLOSED");
        // The join waits at most 10 seconds, and closing the server afterwards also ends an accept
        // that never got a connection.
        smtp.join(10000);
        server.close();
        String mail = received.toString();
        // The whole transcript is the assertion message, so a failure shows what the server
        // received.
        assertTrue(mail, mail.contains("RCPT TO:<builder@localhost>"));
        assertTrue(mail, mail.contains("Subject: PTF closed"));
        assertTrue(mail, mail.contains("PTF UK00001 has been COR CLOSED"));
    }
}
