/*
 * Groups an array of FmtRecordElement objects into one formatted line; the array stays null until
 * setFmtRecordElement is called.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class FmtRecordLine implements Serializable
{
  private FmtRecordElement[] fre = null;

  public FmtRecordLine( )
   { }

  public void setFmtRecordElement(FmtRecordElement[] f)
   { fre = f; }

  public FmtRecordElement [] getFmtRecordElement()
   { return fre; }

}
