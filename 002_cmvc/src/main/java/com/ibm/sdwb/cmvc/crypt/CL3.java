package com.ibm.sdwb.cmvc.crypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the JDK's provider, in counter mode so the output has the length of the input and can
 * be written over it.
 */
public class CL3
{
  private SecretKeySpec key_;

  private CL3(SecretKeySpec key)
  {
    key_ = key;
  }

  /**
   * Builds a key from keyLen bytes of raw at offset (the length argument is the bytes
   * available there).
   */
  public static CL3 aesKey(byte[] raw, int offset, int length, int keyLen)
  {
    return new CL3(new SecretKeySpec(raw, offset, Math.min(length, keyLen), "AES"));
  }

  /**
   * Encrypts (mode 0) or decrypts (mode 1) len bytes of in at inOff into out at outOff; a len of
   * 0 or less means all of in from inOff. A null iv is an all-zero one.
   */
  public static void aes(CL3 key, int mode, byte[] iv, int ivOff,
                         byte[] in, int inOff, byte[] out, int outOff, int len)
  {
    if (len <= 0)
    {
      len = in.length - inOff;
    }
    byte[] counter = new byte[16];
    if (iv != null)
    {
      System.arraycopy(iv, ivOff, counter, 0, Math.min(16, iv.length - ivOff));
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
      cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                  key.key_, new IvParameterSpec(counter));
      cipher.doFinal(in, inOff, len, out, outOff);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
