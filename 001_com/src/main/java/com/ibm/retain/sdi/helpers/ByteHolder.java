package com.ibm.retain.sdi.helpers;

import java.io.Serializable;

/** 
 * This class is a holder class for byte values
 */
public class ByteHolder implements Serializable
{
 /**
  * Mutable holder, so methods such as BytesFromInt can hand bytes back through parameters.
  */
 public byte value;

 public ByteHolder()
 {
     value = 0;
 }

 public ByteHolder(byte value)
 {
   this.value = value;
 }
}
