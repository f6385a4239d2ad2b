package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.util.Trace;

/**
 * Debug output of the processor editor, written through Trace like the rest of the build client.
 */
public class DEBUG
{
  public static void println(String s)
  {
    Trace.println(s, 12, 3);
  }

  public static void printException(Throwable e)
  {
    Trace.println(e, 12, 1);
  }
}
