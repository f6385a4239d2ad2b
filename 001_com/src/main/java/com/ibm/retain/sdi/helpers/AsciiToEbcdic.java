package com.ibm.retain.sdi.helpers;

import java.nio.charset.Charset;

/**
 * Converts between the single-byte characters the SDI classes build (one byte per Java char,
 * ISO-8859-1) and EBCDIC code page 037, the code page the SDI header names.
 */
public class AsciiToEbcdic
{
 private static final byte[] ASC2EBC = new byte[256];
 private static final byte[] EBC2ASC = new byte[256];

 static
 {
     byte[] latin = new byte[256];
     for (int i = 0; i < 256; i++)
         latin[i] = (byte) i;
     byte[] ebcdic = new String(latin, Charset.forName("ISO-8859-1")).getBytes(Charset.forName("Cp037"));
     for (int i = 0; i < 256; i++)
     {
         ASC2EBC[i] = ebcdic[i];
         EBC2ASC[ebcdic[i] & 0xff] = (byte) i;
     }
 }

 private AsciiToEbcdic()
 {
 }

 public final static byte asc2ebc(byte b)
 {
     return ASC2EBC[b & 0xff];
 }

 public final static byte[] asc2ebc(byte[] b)
 {
     byte[] out = new byte[b.length];
     for (int i = 0; i < b.length; i++)
         out[i] = ASC2EBC[b[i] & 0xff];
     return out;
 }

 public final static byte ebc2asc(byte b)
 {
     return EBC2ASC[b & 0xff];
 }

 /**
  * Converts len EBCDIC bytes of b from offset start.
  */
 public final static byte[] ebc2asc(byte[] b, int start, int len)
 {
     byte[] out = new byte[len];
     for (int i = 0; i < len; i++)
         out[i] = EBC2ASC[b[start + i] & 0xff];
     return out;
 }

 /**
  * Like ebc2asc, for the orthogonal problem class, whose unused positions are binary zeros:
  * those are left out.
  */
 public final static byte[] ebc2ascOPC(byte[] b, int start, int len)
 {
     int n = 0;
     byte[] out = new byte[len];
     for (int i = 0; i < len; i++)
         if (b[start + i] != 0)
             out[n++] = EBC2ASC[b[start + i] & 0xff];
     byte[] result = new byte[n];
     System.arraycopy(out, 0, result, 0, n);
     return result;
 }

 /**
  * Returns len characters of s from start, each char holding the EBCDIC byte of the original.
  */
 public final static String ascString2ebcString(String s, int start, int len)
 {
     StringBuffer buffer = new StringBuffer(len);
     for (int i = start; i < start + len; i++)
         buffer.append((char) (ASC2EBC[s.charAt(i) & 0xff] & 0xff));
     return buffer.toString();
 }
}
