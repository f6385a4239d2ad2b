/*
 * Holds the elements of one attachment text line as an array kept by reference.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class PmrAttachmentTextLine implements Serializable
{
  private PmrAttachmentTextElement[] pate = null;

  public PmrAttachmentTextLine()
   { }

  public void setPmrAttachmentElements(PmrAttachmentTextElement[] t)
   { pate = t; }

  public PmrAttachmentTextElement[] getPmrAttachmentTextElements()
   { return pate; }

  /**
   * Throws NullPointerException until setPmrAttachmentElements has been called.
   */
  public int getPateCount()
   { return pate.length; }

}
