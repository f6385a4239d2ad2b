/*
 * Pairs a piece of attachment text with a one-byte display attribute, and the is-predicates
 * classify that byte against six constants. setAttr and getAttr forward to setAttribute and
 * getAttribute, so both pairs of names use the same attr field.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class PmrAttachmentTextElement implements Serializable
{
  protected static final byte ATTR_SIGLINE                  = 0x3F;
  protected static final byte ATTR_SYSTEMTEXT               = 0x3D;
  protected static final byte ATTR_PROTECTED                = 0x32;
  protected static final byte ATTR_INTENSIFIED_UNPROTECTED  = 0x2A;
  protected static final byte ATTR_UNPROTECTED	            = 0x22;
  protected static final byte ATTR_INTENSIFIED_PROTECTED    = 0x3A;

  protected byte attr = 0;
  protected String text = null;

  public PmrAttachmentTextElement ( ) { }

  /**
   * This constructor and the next one differ only in parameter order and do the same work.
   */
  public PmrAttachmentTextElement(byte attribute, String text)
  {
    setAttachmentText(text);
    setAttribute(attribute);
  }

  public PmrAttachmentTextElement(String text, byte attribute)
  {
    setAttachmentText(text);
    setAttribute(attribute);
  }

  /**
   * Leaves attr at its default 0, which isProtected counts as protected.
   */
  public PmrAttachmentTextElement(String text)
  {
    setAttachmentText(text);
  }

  public void setAttachmentText (String s)
    { text = s; }

  public final String getAttachmentText ()
   { return text; }

  public void setAttr(byte b)
  { setAttribute( b ); }

  public final byte getAttr()
  { return getAttribute(); }

  public void setAttribute(byte b)
  { attr = b; }

  public final byte getAttribute()
  { return attr; }

  public final boolean isSigLine()
  { return (attr == ATTR_SIGLINE); }

  public final boolean isSystemText()
  { return (attr == ATTR_SYSTEMTEXT); }

  /**
   * A zero attribute also counts as protected, so an element built without an attribute reports as
   * protected.
   */
  public final boolean isProtected()
  { return ((attr == ATTR_PROTECTED)||(attr == 0x00)); }

  public final boolean isIntensifiedUnprotected()
  { return (attr == ATTR_INTENSIFIED_UNPROTECTED); }

  public final boolean isUnprotected()
  { return (attr == ATTR_UNPROTECTED); }

  public final boolean isIntensified()
  { return (attr == ATTR_INTENSIFIED_PROTECTED); }

  /**
   * For attr 0 this returns true through isProtected, while the static overload below returns
   * false for 0 because 0x00 is not one of its six constants.
   */
  public boolean isAnyAttribute()
  {
    return ( ( isSigLine() || isSystemText() || isProtected() ||
      isIntensifiedUnprotected() || isUnprotected() || isIntensified() ) );
  }

  /**
   * Tests a raw byte without needing an instance.
   */
  public static boolean isAnyAttribute(byte b)
  {
    return ( ( b == ATTR_SIGLINE || b == ATTR_SYSTEMTEXT || b == ATTR_PROTECTED ||
      b == ATTR_INTENSIFIED_UNPROTECTED || b == ATTR_UNPROTECTED || b == ATTR_INTENSIFIED_PROTECTED ) );
  }

}
