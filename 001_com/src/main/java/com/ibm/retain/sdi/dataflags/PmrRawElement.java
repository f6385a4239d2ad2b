package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/** 
 * Class PmrRawElement for the following purpose:
 *    00. This class is for passing the raw data back in addition to the PmrTextLine object
 */

public class PmrRawElement implements Serializable {

    // VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    
    byte[]         rawline  = null;
    PmrTextLine       ptl   = null;
    
    public PmrRawElement() {
    }
    
    /**
     * Both references are kept as passed, and the byte array is not copied.
     */
    public PmrRawElement(byte[] rawline, PmrTextLine ptl) {
      this.rawline = rawline;
      this.ptl     = ptl;
    }
    
    public void setRawLine(byte[] rawline)
    {
      this.rawline = rawline;
    }
    public byte[] getRawLine()
    {
      return rawline;
    }

    public void setTextLine(PmrTextLine ptl)
    {
      this.ptl = ptl;
    }
    public PmrTextLine getTextLine()
    {
      return ptl;
    }
    
    public int getRawlineCount() {
      // Throws NullPointerException while rawline is unset, as it is after the no-argument
      // constructor.
      return rawline.length;
    }
}
