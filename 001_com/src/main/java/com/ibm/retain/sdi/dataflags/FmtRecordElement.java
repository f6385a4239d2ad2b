/*
 * Wraps one byte array as a single element of a formatted record line, keeping the array by
 * reference.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class FmtRecordElement implements Serializable
{
  public byte[] formattedRecordElement = null;

  public FmtRecordElement (byte[] b)
   { setFmtRecordElement(b); }

  public FmtRecordElement ( )
   { }

  public void setFmtRecordElement(byte[] b)
   { formattedRecordElement = b; }

  public final byte[] getFmtRecordElement()
   { return formattedRecordElement; }

  /**
   * Throws NullPointerException if no array was ever set.
   */
  public int getFormattedRecordElementCount()
   { return formattedRecordElement.length; }

}
