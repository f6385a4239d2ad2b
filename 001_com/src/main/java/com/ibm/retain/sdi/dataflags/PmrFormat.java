package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/** 
 * Class PmrFormat for the following purpose:
 *    Holds a PMR format: its number, center, signature line and text lines.
 */

public class PmrFormat implements Serializable {

    // ***********************************************************************************
    //    VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES     VARIABLES
    // ***********************************************************************************
    
    private int        formatNo   = 0;
    /**
     * All references start null. getAllLines() and getLinesCount() throw NullPointerException
     * until setLines() has been called.
     */
    private String     center     = null;
    private PmrTextLine   sigline = null;
    private PmrTextLine[] lines   = null;
    private boolean    isGlobal   = false;
    private FmtRecordData formatPanel;

    // ***********************************************************************************
    //    SETTER AND GETTER METHODS SETTER AND GETTER METHODS SETTER AND GETTER METHODS
    // ***********************************************************************************
    
    public final void setFormatNo(int value) {
      formatNo = value ;
    }
    public final int getFormatNo() {
      return formatNo;
    }

    public final void setCenter(String value) {
      center = value ;
    }
    public final String getCenter() {
      return center;
    }

    public final void setSigLine(PmrTextLine sigline) {
      this.sigline = sigline ;
    }
    public final PmrTextLine getSigLine() {
      return sigline;
    }
    
    public final void setIsGlobal(boolean value) {
      isGlobal = value ;
    }
    public final boolean getIsGlobal() {
      return isGlobal;
    }

    /**
     * The array is kept as passed, not copied, so later changes made by the caller show through
     * here.
     */
    public final void setLines(PmrTextLine[] value) {
      lines = value ;
    }
    public final PmrTextLine[] getLines() {
      return lines;
    }

    // signature line first, followed by the text lines
    public final PmrTextLine[] getAllLines() {
      // The result is one slot longer than lines, e.g. 3 text lines give an array of 4 with the
      // signature line at index 0. That slot is null if setSigLine() was never called.
      PmrTextLine[] temp = new PmrTextLine[lines.length+1];
      temp[0] = sigline;
      System.arraycopy(lines, 0, temp, 1, lines.length);
      return temp;
    }

    public void setFmtRecordData(FmtRecordData frd) {
      formatPanel = frd;
    }
    public FmtRecordData getFmtRecordData() {
      return formatPanel;
    }
    
    // ***********************************************************************************
    //    MISCELLANEOUS METHODS MISCELLANEOUS METHODS MISCELLANEOUS METHODS MISCELLANEOUS
    // ***********************************************************************************

    public int getLinesCount() {
      return lines.length;
    }

}
