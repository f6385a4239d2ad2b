/*
 * Checks the Crypt command-line output and its password helpers: the crypt(3) form salted from the
 * user name, and an AES round trip.
 */
package com.ibm.sdwb.cmvc.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CryptTest {

    @Test
    public void mainPrintsTheCrypt3PasswordSaltedFromTheUserName() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(out, true));
            Crypt.main(new String[] {"alice", "abc123"});
        } finally {
            System.setOut(old);
        }
        // crypt(3) of "abc123" with the salt "ea" (last and first letter of the user name)
        assertEquals("[alice] [abc123] => [" + CL.unixCrypt3("ea", "abc123").substring(2) + "]",
                     out.toString().trim());
        // crypt(3) gives 13 characters, and without the two salt characters 11 remain, matching
        // the substring(2) above.
        assertEquals(11, Crypt.encryptPassword("alice", "abc123").length());
        // Different user names give different salts, so the same password encrypts differently.
        assertNotEquals(Crypt.encryptPassword("alice", "abc123"), Crypt.encryptPassword("bob", "abc123"));
    }

    @Test
    public void aesPasswordRoundTrips() {
        String stored = Crypt.encryptPasswordAES("ftp-secret");
        // decryptSecondLevel alone does not give back the plain text, but decryptPasswordAES does.
        assertNotEquals("ftp-secret", Crypt.decryptSecondLevel(stored));
        assertEquals("ftp-secret", Crypt.decryptPasswordAES(stored));
    }
}
