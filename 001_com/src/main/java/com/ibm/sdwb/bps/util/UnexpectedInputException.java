package com.ibm.sdwb.bps.util;

import java.io.IOException;

/**
   If you are developing a tool that parses text input files, and finds
   a string other than the one it was expecting, you can throw this 
   exception to explain what happened.
 */
public class UnexpectedInputException extends IOException {
  public final String expected, got;

  public UnexpectedInputException(String s) {
    super(s);
    // The one-argument form leaves both fields null.
    expected = got = null;
  }

  public UnexpectedInputException(String e, String g) {
    // For example, ("END", "EOF") gives the message "Expected 'END', Got 'EOF'.".
    super("Expected '" + e + "', Got '" + g + "'.");
    expected = e; got = g;
  }
}
