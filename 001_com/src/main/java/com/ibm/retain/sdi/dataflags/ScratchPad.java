package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * This structure is used to hold Scratch Pad lines from RETAIN.
 */

public class ScratchPad implements Serializable {
 
  /**
   * The fields are public and signatureLine has no setter, so it changes only by direct field
   * assignment.
   */
  public String signatureLine = null;
 
  public String line1 = null;
    
  public String line2 = null;
    
  public String line3 = null;

  
    /**
     * Get the Scratch Pad signatureLine message
     * @return String representing the Scratch Pad signatureLine message
     */
    public String getSignatureLine() {
        return signatureLine;
    }

    
    /**
     * Set the Scratch Pad line1 message
     * @param line1  String representing the Scratch Pad line1 message
     */
    public void setLine1(String line1) {
        this.line1 = line1;
    }

    /**
     * Get the Scratch Pad line1 message
     * @return String representing the Scratch Pad line1 message
     */    
    public String getLine1() {
        return line1;
    }
    
    /**
     * Set the Scratch Pad line2 message
     * @param line2  String representing the Scratch Pad line2 message
     */
    public void setLine2(String line2) {
        this.line2 = line2;
    }

    /**
     * Get the Scratch Pad line2 message
     * @return String representing the Scratch Pad line2 message
     */    
    public String getLine2() {
        return line2;
    }
    
    /**
     * Set the Scratch Pad line3 message
     * @param line3  String representing the Scratch Pad line3 message
     */
    public void setLine3(String line3) {
        this.line3 = line3;
    }

    /**
     * Get the Scratch Pad line3 message
     * @return String representing the Scratch Pad line3 message
     */    
    public String getLine3() {
        return line3;
    }
    
    /**
     * Convenience method to get all 3 lines.  
     * @return String containing all 3 lines.
     */
    public String getLines() {
    	// Null lines are skipped, and a newline goes before line2 and line3 only. With line1 null
    	// and line2 set, the result starts with "\n"; with all three null it is "". signatureLine
    	// is never included.
    	StringBuffer buffer = new StringBuffer();
		if ( line1 != null ) {
		    buffer.append(line1);
		}
		if ( line2 != null ) {
		    buffer.append("\n" + line2);
		}
		if ( line3 != null ) {
		    buffer.append("\n" + line3);
		}
    	return buffer.toString();
    }
}
