package com.ibm.sdwb.bps.api.user;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The class <code>PasswordCipher</code> encrypts the BPS passwords before they are stored and
 * compared. The same input always gives the same output, so an encrypted password can be
 * compared with the stored one, and decrypt reverses encrypt. The result is printable ASCII
 * (Base64), so callers can carry it in a String.
 */
public class PasswordCipher
{
	private static final SecretKeySpec KEY =
		new SecretKeySpec("BpsUserPassword!".getBytes(), "AES");


	public static byte[] encrypt(byte[] plain)
	{
		return Base64.getEncoder().encode(run(Cipher.ENCRYPT_MODE, plain));
	}


	public static byte[] decrypt(byte[] encrypted)
	{
		return run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encrypted));
	}


	private static byte[] run(int mode, byte[] data)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalArgumentException("Password cannot be processed: " + e);
		}
	}
}
