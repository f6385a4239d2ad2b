/*
 * Pairs a text string with a one-byte attribute and classifies that byte against six fixed
 * attribute values. The constructors and setters store whatever they are given without checks. The
 * is... tests compare the stored byte for equality, so at most one of them is true for any
 * element. The static isAnyAttribute checks a raw byte before an element is built, and it differs
 * from the instance form for 0x00.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/** 
 * Class PmrTextElement for the following purpose:
 *    Holds a piece of PMR text together with its attribute byte.
 */

public class PmrTextElement implements Serializable {

    // ***********************************************************************************
    //    Constants      Constants      Constants      Constants      Constants
    // ***********************************************************************************

    protected static final byte ATTR_SIGLINE                = (byte)0x3f;  // byte value 63
    protected static final byte ATTR_SYSTEMTEXT             = (byte)0x3d;  // byte value 61
    protected static final byte ATTR_PROTECTED              = (byte)0x32;  // byte value 50
    protected static final byte ATTR_INTENSIFIED_UNPROTECTED= (byte)0x2a;  // byte value 42
    protected static final byte ATTR_UNPROTECTED            = (byte)0x22;  // byte value 34
    protected static final byte ATTR_INTENSIFIED_PROTECTED  = (byte)0x3a;  // byte value 58
    
    // ***********************************************************************************
    //    VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    // ***********************************************************************************

    protected byte     attr  = 0x00;
    protected String   text  = null;
    
    // ***********************************************************************************
    //    CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS     CONSTRUCTORS
    // ***********************************************************************************

    public PmrTextElement() {
    }

    /**
     * Both two-argument constructors store the same fields and differ only in argument order. The
     * one-argument form leaves attr at 0x00, which isProtected reports as protected.
     */
    public PmrTextElement(byte attr, String text) {
      setText(text);
      setAttribute(attr);
    }

    public PmrTextElement(String text, byte attr) {
      setText(text);
      setAttribute(attr);
    }

    public PmrTextElement(String text) {
      setText(text);
    }

    // ***********************************************************************************
    //    SETTER AND GETTER METHODS SETTER AND GETTER METHODS SETTER AND GETTER METHODS
    // ***********************************************************************************
    
    public void setText(String text) {
      this.text = text;
    }
    public final String getText() {
      return text;
    }
    /**
     * Accepts any byte, including values that match none of the constants; the static
     * isAnyAttribute can screen a byte beforehand when only known attributes are wanted.
     */
    public void setAttribute(byte attr) {
      this.attr = attr;
    }
    public final byte getAttribute() {
      return attr;
    }
    
    public void setAttr(byte attr) {
          setAttribute(attr);
    }
    public final byte getAttr() {
          return attr;
    }


    // ***********************************************************************************
    //    MISCELLANEOUS METHODS MISCELLANEOUS METHODS MISCELLANEOUS METHODS MISCELLANEOUS
    // ***********************************************************************************


    public final byte getIsSigLine() {
      // Returns the raw attribute byte, the same value as getAttribute, not a yes/no answer;
      // isSigLine gives the boolean test against 0x3f.
      return attr;
    }

    public final boolean isSigLine() {
        return attr==ATTR_SIGLINE;
    }

    public final boolean isSystemText() {
        return attr==ATTR_SYSTEMTEXT;
    }

    // an unset attribute (0) counts as protected
    public final boolean isProtected() {
        return attr==ATTR_PROTECTED || attr==(byte)0x00;
    }

    public final boolean isIntensifiedUnprotected() {
        return attr==ATTR_INTENSIFIED_UNPROTECTED;
    }

    public final boolean isUnprotected() {
        return attr==ATTR_UNPROTECTED;
    }

    public final boolean isIntensified() {
        return attr==ATTR_INTENSIFIED_PROTECTED;
    }

    /**
     * For an unset attribute this returns true through isProtected. The static form below returns
     * false for (byte)0x00, because it lists only the six constants.
     */
    public boolean isAnyAttribute() {
        return isSigLine()
                || isSystemText()
                || isProtected()
                || isIntensifiedUnprotected()
                || isUnprotected()
                || isIntensified();
    }

    public static boolean isAnyAttribute(byte attr) {
        return attr==ATTR_SIGLINE
                || attr==ATTR_SYSTEMTEXT
                || attr==ATTR_PROTECTED
                || attr==ATTR_INTENSIFIED_UNPROTECTED
                || attr==ATTR_UNPROTECTED
                || attr==ATTR_INTENSIFIED_PROTECTED;
    }

}
