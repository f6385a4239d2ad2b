/*
 * Carries the parts of a formatted record: center, line count, panel number, title, node, operand,
 * business unit, a position character, a raw byte table and an array of FmtRecordLine rows, each
 * holding FmtRecordElement byte chunks. Every field is public, so callers can assign fields
 * directly as well as through the setters.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class FmtRecordData implements Serializable
{
  public String center                     = null;
  public String formatLineCount            = null;
  public String formattedPanelNumber       = null;
  /**
   * No setter exists for this array, so it can only be assigned directly, and that must happen
   * before getFormatRecordLineCount is called.
   */
  public FmtRecordLine formatRecordLine[]  = null;
  public String formatBusinessUnit         = null;
  public String formatNode                 = null;
  public String formatOperand              = null;
  /**
   * Starts as a space character, because a char field cannot hold null like the String fields.
   */
  public char formatPosition               = ' ';
  public byte formatTable[]                = null;
  public String formatTitle                = null;

  public FmtRecordData()
   { }

  public void setCenter (String s )
   { center = s; }

  public String getCenter()
   { return center; }

  public void setFormatLineCount (String s )
   { formatLineCount = s; }

  public String getFormatLineCount()
   { return formatLineCount; }

  public void setFormattedPanelNumber (String s )
   { formattedPanelNumber = s; }

  public String getFormattedPanelNumber()
   { return formattedPanelNumber; }

  public void setFormatBusinessUnit (String s )
   { formatBusinessUnit = s; }

  public String getFormatBusinessUnit()
   { return formatBusinessUnit; }

  public void setFormatNode (String s )
   { formatNode = s; }

  public String getFormatNode()
   { return formatNode; }

  public void setFormatOperand (String s )
   { formatOperand = s; }

  public String getFormatOperand()
   { return formatOperand; }

  public void setFormatPosition (char c )
   { formatPosition = c; }

  public char getFormatPosition()
   { return formatPosition; }

  /**
   * Keeps the caller's array itself, so later changes to that array show through getFormatTable.
   */
  public void setFormatTable (byte[] b )
   { formatTable = b; }

  public byte[] getFormatTable()
   { return formatTable; }

  public void setFormatTitle( String s)
   { formatTitle = s; }

  public String getFormatTitle()
   { return formatTitle; }

  /**
   * Throws NullPointerException while formatRecordLine is still null, and returns 0 for an empty
   * array.
   */
  public int getFormatRecordLineCount()
   { return formatRecordLine.length; }


}
