package com.ibm.sdwb.bps.client.buildEditor.processor;

/**
 * RCInfo acts as a struct for holding row/column and span information. Its
 * purpose is to allow for easy retrieval of positioning information in
 * RCLayout's layoutContainer() function.
*/
public class RCInfo implements Cloneable {
  /**
   * RCLayout treats row and col as 1-based; rows and cols are the span, so a span of 0 gives a
   * zero-sized cell.
   */
  public int row, col, rows, cols;

  /**
   * Default constructor.
   */
  public RCInfo() {
    setValues(0, 0, 0, 0);
  }

  /**
   * Create RCInfo object with given row, column, row span, and column span.
   *
   * @param r the row the component will be displayed in
   * @param c the column the component will be displayed in
   * @param rs the number of rows the component will span
   * @param cs the number of columns the component will span
  */
  public RCInfo(int r, int c, int rs, int cs) {
    setValues(r, c, rs, cs);
  }

  /**
   * Reinitialize the RCInfo struct with possibly new data.
   *
   * @param r the targeted row
   * @param c the targeted column
   * @param rs the number of rows the component will span
   * @param cs the number of columns the component will span
  */
  public void reinitialize(int r, int c, int rs, int cs) {
    setValues(r, c, rs, cs);
  }

  /**
   * Clone this struct and return the clone.
  */
  public Object clone() {
    try {
      // All fields are ints, so the shallow copy from Object.clone is a complete, independent
      // copy.
      RCInfo rci = (RCInfo)super.clone();
      return rci;
    } catch (CloneNotSupportedException e) {
      // Cannot happen, because we implement Cloneable
      throw new InternalError();
    }
  }

  /**
   * Helper function to set the fields of the RCInfo object.
   *
   * @param r the row to target the information
   * @param c the column to target the information
   * @param rs the number of rows the view will span
   * @param cs the number of columns the view will span
  */
  void setValues(int r, int c, int rs, int cs) {
    this.row  = r;
    this.col  = c;
    this.rows = rs;
    this.cols = cs;
  }

}
