/*
 * Reads text in which each line ends at a marker string instead of a newline; the marker is
 * removed, and newline characters stay in the line.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Refined version of BufferedReader where readLine() ends when it
 * sees the string "MYSOCKETENDOFLINE".
 */
public class SpecialBufferedReader extends BufferedReader {
    
    public SpecialBufferedReader(Reader in) {
	super(in);
    }
    
    public String readLine() throws IOException {
	final String marker = "MYSOCKETENDOFLINE";
	StringBuffer line = new StringBuffer(512);
	int c;
	
	try {
	    while ((c = read()) != -1) {
		line.append((char) c);
		int foundIndex = line.length() - marker.length();
		// Only the tail is checked after each character: for "abcMYSOCKETENDOFLINE" (20 chars,
		// marker 17), foundIndex is 3 and "abc" is returned.
		if (foundIndex >= 0 && line.indexOf(marker, foundIndex) == foundIndex) {
		    return line.substring(0, foundIndex);
		}
	    }
	}
	catch (IOException x) {
	    throw(x);
	}
	
	// At end of stream, leftover text with no marker is still returned; null only when nothing was
	// read.
	return (line.length() == 0) ? null : line.toString();
    }
}
