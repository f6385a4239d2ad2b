package com.ibm.retain.sdi.helpers;

import java.io.Serializable;

/** 
 * This class is a helper class for manipulating native Java byte arrays.
 */
public class ByteHelper implements Serializable
{
 /**
  * All members are static, so the private constructor keeps the class from being instantiated.
  */
 private ByteHelper()
 {
 }

 // **************************************************************************
 // BytesFromInt(int, ByteHolder, ByteHolder, ByteHolder, ByteHolder) --> void
 // **************************************************************************
 /**
  * This method takes 1 Java integer and returns 4 bytes.
  * @param int i
  * @param ByteHolder byte0
  * @param ByteHolder byte1
  * @param ByteHolder byte2
  * @param ByteHolder byte3
  * @return void
  */
  public final static void BytesFromInt(int i, ByteHolder byte0, ByteHolder byte1,ByteHolder byte2,ByteHolder byte3)
  {
      // Big-endian order: byte0 gets the most significant byte, e.g. 0x12345678 gives 0x12, 0x34,
      // 0x56, 0x78. Each byte cast keeps only the low 8 bits, so sign bits shifted in from a
      // negative i are dropped.
      byte0.value = (byte)(i >> 24);
      byte1.value = (byte)(i >> 16);
      byte2.value = (byte)(i >> 8);
      byte3.value = (byte)(i);
  }

 // *****************************************************************
 // BytesFromInt(int, ByteHolder, ByteHolder) --> void
 // *****************************************************************
 /**
  * This method takes 1 Java integer and returns 2 bytes.
  * @param int i
  * @param ByteHolder high
  * @param ByteHolder low
  * @return void
  */
  public final static void BytesFromInt(int i, ByteHolder high, ByteHolder low)
  {
      // Only the low 16 bits of i survive; e.g. 0x12345 gives high 0x23 and low 0x45.
      high.value = ByteFromIntHigh(i);
      low.value = ByteFromIntLow(i);
  }

 // *****************************************************************
 // ByteFromIntHigh(int) --> byte
 // *****************************************************************
 /**
  * This method takes 1 Java integer and returns the high byte.
  * @param int x
  * @return byte
  */
  public final static byte ByteFromIntHigh(final int x)
  {
    return (byte)(x >> 8);
  }

 // *****************************************************************
 // ByteFromIntLow(int) --> byte
 // *****************************************************************
 /**
  * This method takes 1 Java integer and returns the low byte.
  * @param int x
  * @return byte
  */
  public final static byte ByteFromIntLow(final int x)
  {
    return (byte)x;
  }

 // *****************************************************************
 // IntFromBytes(byte, byte, byte, byte) --> int
 // *****************************************************************
 /**
  * This method takes 4 Java bytes and returns one integer
  * @param byte byte0
  * @param byte byte1
  * @param byte byte2
  * @param byte byte3
  * @return int
  */
  public final static int IntFromBytes(byte byte0, byte byte1,byte byte2,byte byte3)
  {
      // byte0 needs no mask because shifting by 24 pushes its sign extension out of the int. The
      // other bytes are masked so a negative byte cannot set higher bits. This reverses the
      // four-byte BytesFromInt.
      return byte0 << 24 | ( byte1 & 0xff) << 16 |( byte2 & 0xff) << 8 | byte3 & 0xff;
  }

 // *****************************************************************
 // IntFromBytes(byte, byte) --> int
 // *****************************************************************
 /**
  * This method takes 2 Java bytes and returns one integer
  * @param byte high
  * @param byte low
  * @return int
  */
  public final static int IntFromBytes(byte high, byte low)
  {
      // The result is always 0..65535; e.g. 0xFF, 0x01 gives 65281.
      return (high & 0xff) << 8 | (low & 0xff);
  }

 // *****************************************************************
 // IntFromByte(byte) --> int
 // *****************************************************************
 /**
  * This method takes 1 Java byte and returns one integer
  * @param byte b
  * @return int
  */
  public final static int IntFromByte(byte b)
  {
      // Masking makes the value unsigned: (byte)0xFF gives 255, not -1.
      return (b & 0xff);
  }

 // *****************************************************************
 // IntFromEBCString(byte[]) --> int
 // *****************************************************************
 /**
  * This method takes an array of EBCDIC digit bytes and returns the
  * integer they spell. Bytes that are not EBCDIC digits are skipped.
  * @param byte[] b
  * @return int
  */
  public final static int IntFromEBCString(byte[] b)
  {
        // An empty array returns 0.
        String s="";
        int achar = 0;

        for (int x = 0; x < b.length; x++)
        {

            // Digits are appended in order and s is parsed again after every byte, so F1 40 F2
            // gives 12, with 0x40 skipped.
            switch(b[x])
            {
                case(byte)0xf0:
                    s = s + 0;
                    break;
                case(byte)0xf1:
                    s = s + 1;
                    break;
                case(byte)0xf2:
                    s = s + 2;
                    break;
                case(byte)0xf3:
                    s = s + 3;
                    break;
                case(byte)0xf4:
                    s = s + 4;
                    break;
                case(byte)0xf5:
                    s = s + 5;
                    break;
                case(byte)0xf6:
                    s = s + 6;
                    break;
                case(byte)0xf7:
                    s = s + 7;
                    break;
                case(byte)0xf8:
                    s = s + 8;
                    break;
                case(byte)0xf9:
                    s = s + 9;
                    break;
            }

            if (s.length() > 0)
                achar = Integer.parseInt(s);

        }

        return achar;
  }

 // *****************************************************************
 // DisplayByte(byte) --> String
 // *****************************************************************
/**
 * This method takes 1 Java byte and returns it as a two-digit hex string.
 *
 * @param byte x
 * @return String
 */
 public final static String DisplayByte(byte x)
 {
     String byteString = null;
     byte y = x;

     // Only 0..15 need a leading zero. Negative bytes mask to 128..255 and already print two
     // digits. Digits are lowercase, e.g. 10 gives "0a" and -1 gives "ff".
     if (y >= 0 && y < 16)
         byteString = "0" + Integer.toString(y & 0xff, 16);
     else
         byteString = Integer.toString(y & 0xff, 16);

     return byteString;
 }

 // *****************************************************************
 // StringToBytes(String, int) --> byte[]
 // *****************************************************************
/**
 * This method takes one Java string and outputs a Java byte array.
 *
 * @param String str
 * @param int len
 * @return byte[]
 */
 public final static byte[] StringToBytes(String str, int len)
 {
     byte[] byteArray = new byte[len];

     // str must hold at least len characters. Each char keeps only its low 8 bits.
     for (int x=0;x<len;x++)
       byteArray[x] = (byte)(str.charAt(x));

     return byteArray;
 }

 // *****************************************************************
 // StringToBytes(String, int, int) --> byte[]
 // *****************************************************************
/**
 * This method takes one Java string and outputs a Java byte array.  The array will be
 * padded based on pad asc 0's and result array size passed in.
 *
 * @param String str
 * @param int strLen
 * @param int outArrayLen
 * @return byte[]
 */
 public final static byte[] StringToBytes(String str, int strLen, int outArrayLen)
 {
     // The result is right-justified and left-padded with ASCII '0' (0x30): "42", 2, 5 gives
     // "00042". This requires strLen <= outArrayLen and str.length() >= strLen.
     byte[] byteArray = new byte[outArrayLen];

     // Prepad the array first based on size.
     for (int y=0;y<outArrayLen;y++)
       byteArray[y] = 0x30;

     // Now stuff rest of any value from the length
     int index = 0;
     // The first slot written is outArrayLen - strLen, so the last strLen slots hold the string.
     for (int z=outArrayLen - strLen;z<outArrayLen;z++)
     {
         byteArray[z] = (byte)(str.charAt(index));
         index ++;
     }

     return byteArray;
 }

 // *****************************************************************
 // StringToBytesEBC(String, int, int) --> byte[]
 // *****************************************************************
/**
 * This method takes one Java string and outputs a Java byte array of EBCDIC characters.
 * The array will be padded with EBCDIC 0's to the result array size passed in.
 *
 * @param String str
 * @param int asciiLen
 * @param int ebcArrayLen
 * @return byte[]
 */
 public final static byte[] StringToBytesEBC(String str, int asciiLen, int ebcArrayLen)
 {
  String strBuffer ="";

  strBuffer = AsciiToEbcdic.ascString2ebcString(str,0,asciiLen);

  int index = 0;

  byte[] byteArray = new byte[ebcArrayLen];

  // Prepad the array first based on size.
   for (int y=0;y<ebcArrayLen;y++)
       byteArray[y] = (byte)0xf0;

  // Now stuff rest of any value from the length
   index = 0;
   // 0xf0 is the same EBCDIC '0' that IntFromEBCString reads as 0. The value is right-justified,
   // so asciiLen must not exceed ebcArrayLen. The converted string must also hold asciiLen
   // characters.
   for (int z=ebcArrayLen - asciiLen;z<ebcArrayLen;z++)
   {
       byteArray[z] = (byte)(strBuffer.charAt(index));
       index ++;
   }

  return byteArray;
 }

 // **********************************************************
 // BytesToString(byte[],int,int) --> String
 // **********************************************************
 /**
  * This method takes a byte array and returns a Java String built from the
  * bytes between start and length. Note that no check is performed to ensure
  * that the byteArray passed in contains a valid character in all bytes.
  *
  * @param byte[] byteArray
  * @return String
  */
  public final static String BytesToString(byte[] byteArray, int start, int length)
  {
      String result = "";
      char oneChar;

      for (int x=start;x<length;x++)
      {
          oneChar = (char)byteArray[x];

          result = result + oneChar;
      }

      return result;
  }

 // **********************************************************
 // StringHexToBytes(String, int) --> byte[]
 // **********************************************************
 /**
  * This method takes a character string of hex characters and returns a byte array.
  *
  * @param String byteString
  * @param int outLen
  * @return byte[]
  */
  public final static byte[] StringHexToBytes(String byteString, int outLen)
  {
      byte[] byteArray = new byte[outLen];
      int i = 0;

      int upperbyte = 32;

      int x1 = 0;
      int y1 = 0;
      int z1 = 0;

      int byte1 = 0;
      int byte2 = 0;

      // Do the pair at a time
      int y = 0;
      // Exactly outLen bytes are filled, two characters each, so byteString needs 2 * outLen
      // characters.
      for (int x=0;x<outLen;x++)
      {
          char aChar = byteString.charAt(y);
          // Hex digits of either case are accepted; any other character throws NumberFormatException.
          byte1 = Character.digit(aChar, 16);
          if (byte1 < 0) throw new NumberFormatException("Invalid hex character: " + aChar);
          if(aChar == '0') byte1=0; if(aChar == '1') byte1=1;
          if(aChar == '2') byte1=2; if(aChar == '3') byte1=3;
          if(aChar == '4') byte1=4; if(aChar == '5') byte1=5;
          if(aChar == '6') byte1=6; if(aChar == '7') byte1=7;
          if(aChar == '8') byte1=8; if(aChar == '9') byte1=9;
          if(aChar == 'A') byte1=10; if(aChar == 'B') byte1=11;
          if(aChar == 'C') byte1=12; if(aChar == 'D') byte1=13;
          if(aChar == 'E') byte1=14; if(aChar == 'F') byte1=15;

          aChar = byteString.charAt(y + 1);
          byte2 = Character.digit(aChar, 16);
          if (byte2 < 0) throw new NumberFormatException("Invalid hex character: " + aChar);
          if(aChar == '0') byte2=0; if(aChar == '1') byte2=1;
          if(aChar == '2') byte2=2; if(aChar == '3') byte2=3;
          if(aChar == '4') byte2=4; if(aChar == '5') byte2=5;
          if(aChar == '6') byte2=6; if(aChar == '7') byte2=7;
          if(aChar == '8') byte2=8; if(aChar == '9') byte2=9;
          if(aChar == 'A') byte2=10; if(aChar == 'B') byte2=11;
          if(aChar == 'C') byte2=12; if(aChar == 'D') byte2=13;
          if(aChar == 'E') byte2=14; if(aChar == 'F') byte2=15;

          // The high nibble times 16 plus the low nibble: "A5" gives 165, which is stored as byte
          // -91.
          byteArray[x] = (byte)((byte1 * 16) + byte2);

          // Start at the beginning of the next byte
          y += 2;
      }

      return byteArray;
  }
}
