package com.ibm.sdwb.bps.util;

/**
   Helpers for working with lines of text.
 */
public class Utils {
  /**
     counts the number of lines in a string
     @param text the text to count the lines of
   */
  public static int countNumberOfLines (String text) {
    if(text == null || text.equals("")) return 0;

    // indexOf returns -1 once no "\n" remains, so start+1 becomes 0 and the loop ends.
    int counter=0, start=0;
    while((start=text.indexOf("\n", start)+1) > 0) counter++;

    // A trailing newline does not start a new line: "a\nb" counts 2 and "a\n" counts 1.
    if(text.endsWith("\n"))
      return counter;
    else
      return counter+1;
  }

  /**
     returns the offset into the string where a line number starts
     @param text the text to locate the line in
     @param line the line to locate(zero-based)
     @return -1 if not found, an offset into 'text' otherwise
   */
  public static int getLineStartOffset (String text, int line) {
    int start = 0;

    if(line < 0) return -1;

    while(line>0 && (start=(text.indexOf("\n", start)+1)) > 0) line--;

    // A line past the last newline returns -1. For example, in "a\nb" line 1 starts at offset 2,
    // and line 2 gives -1.
    if(line!=0) return -1;
    return start;
  }
}
