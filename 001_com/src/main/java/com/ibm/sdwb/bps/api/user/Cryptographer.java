package com.ibm.sdwb.bps.api.user;

import java.nio.charset.StandardCharsets;

/**
 * The class <code>Cryptographer</code> encrypts and decrypts the mainframe (Retain) passwords
 * kept in the database, as Strings, through PasswordCipher.
 */
public class Cryptographer
{
	public static String encrypt(String plain)
	{
		return new String(PasswordCipher.encrypt(plain.getBytes(StandardCharsets.UTF_8)),
						  StandardCharsets.US_ASCII);
	}


	public static String decrypt(String encrypted)
	{
		return new String(PasswordCipher.decrypt(encrypted.getBytes(StandardCharsets.US_ASCII)),
						  StandardCharsets.UTF_8);
	}
}
