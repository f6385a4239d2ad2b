package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/** 
 * Class PmrTextLine for the following purpose:
 *    Holds the text elements that make up one PMR text line.
 */

public class PmrTextLine implements Serializable {

    // VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    
    private PmrTextElement[] pte = null;
    
    public void setPmrTextElements(PmrTextElement[] value) {
      pte = value;
    }
    public PmrTextElement[] getPmrTextElements() {
      return pte;
    }

    /**
     * Throws NullPointerException until setPmrTextElements() is called. The array is kept as
     * passed, not copied.
     */
    public int getPteCount() {
      return pte.length;
    }
}
