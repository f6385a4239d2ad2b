/*
 * Holds a set of public boolean flags, all false at construction, with no methods to set or read
 * them, so callers change the fields directly.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class FmtRecordFlags implements Serializable
{
  public boolean InAltSignonFlag     = false;
  public boolean InFmtBusinessUnitFlag       = false;
  public boolean InFmtNodeFlag       = false;
  public boolean InFmtOperandFlag    = false;
  public boolean InFmtPositionFlag   = false;

  /**
   * These flags are separate fields from the In-prefixed group above, so setting one flag never
   * changes another.
   */
  public boolean CenterFlag          = false;
  public boolean FmtLineCountFlag    = false;
  public boolean FmtPanelFlag        = false;
  public boolean FmtPanelNumberFlag  = false;
  public boolean FmtBusinessUnitFlag         = false;
  public boolean FmtNodeFlag         = false;
  public boolean FmtPositionFlag     = false;
  public boolean FmtTitleFlag        = false;

  public FmtRecordFlags() { }


}
