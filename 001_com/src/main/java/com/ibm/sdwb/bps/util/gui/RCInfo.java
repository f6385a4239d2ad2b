/*
 * Mutable holder for four public integers named row, col, rows and cols, all zero by default;
 * every constructor and reinitialize set them through setValues.
 */
package com.ibm.sdwb.bps.util.gui;

public class RCInfo implements Cloneable {

        //========================================================================
        // Data Members
        //========================================================================

    public int row;
    public int col;
    public int rows;
    public int cols;


        //========================================================================
        // Constructors
        //========================================================================
    public RCInfo() { setValues(0,0,0,0); }

    public RCInfo(int r, int c, int rs,int cs)
    {
        setValues(r,c,rs,cs);
    }


        //========================================================================
        // Methods
        //========================================================================
    public void reinitialize(int r, int c, int rs,int cs)
    {
        // Gives the same state as constructing anew, but reuses this instance.
        setValues(r,c,rs,cs);;
    }

    public Object clone() {
      try {
          // Object.clone copies the four int fields, so the copy can change without affecting the
          // original.
          return super.clone();
      } catch (CloneNotSupportedException e) {
          // this shouldn't happen, since we are Cloneable
          throw new InternalError();
      }
    }


    void setValues(int r, int c, int rs,int cs)
    {
        row = r;
        col = c;
        rows = rs;
        cols = cs;
    }

}
