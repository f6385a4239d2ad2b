/*
 * Holds one line of NLS text as raw bytes, stored by reference; NLSTextBytesHex(byte[]) and
 * setNLSTextBytesHex make the same assignment.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class NlsTextLineHex implements Serializable
{
  protected byte[] NLSTextBytesHex = null;

  public NlsTextLineHex(  ) { }

  public NlsTextLineHex(byte[] t)
  { setNLSTextBytesHex(t); }

  public void NLSTextBytesHex(byte[] t)
   { NLSTextBytesHex = t; }

  public void setNLSTextBytesHex(byte[] t)
   { NLSTextBytesHex = t; }

  public final byte[] getNLSTextBytesHex()
   { return NLSTextBytesHex; }

  /**
   * Throws NullPointerException until an array has been set.
   */
  public int getNLSTextBytesHexCount()
   { return NLSTextBytesHex.length; }

}
