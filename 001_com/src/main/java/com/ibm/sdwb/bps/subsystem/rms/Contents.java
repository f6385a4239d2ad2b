/*
 * Holds the elements of a socket message as Strings, each ended on the wire by the marker
 * MYSOCKETENDOFLINE. Elements come from the add and prepare methods, which can append the marker,
 * or from parsing text split at each marker. convertContents joins them with one marker per
 * element, and getSize gives the length of that joined text. The reader constructor reads a fixed
 * number of characters and parses them the same way.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.io.IOException;
import java.util.Vector;

public class Contents extends Vector
{
    public Contents()
    {
		super();
    }


    public Contents(SpecialBufferedReader reader, int dataSize)
	{
		// the number of characters returned by the last read
		int numRead=0;

		// the number of characters remaining to be read
		int numBytes=dataSize;

		try
		{
			// A negative size and an early end of stream both raise IOException, which is logged
			// and rethrown unchecked, so no partly built object is returned.
			if (dataSize < 0)
			{
				throw new IOException("Invalid data size : " + dataSize);
			}

			// the buffer grows with the characters actually received
			char[] chunk = new char[Math.min(dataSize, 8192)];
			StringBuffer data = new StringBuffer();
	
			// stops once all of the remaining characters have been read
			while (numBytes > 0)
			{
				// Reads no more than the characters still owed, so input past dataSize stays in
				// the reader; a size of 0 skips the loop and parses an empty string into no
				// elements.
				numRead = reader.read(chunk, 0, Math.min(chunk.length, numBytes));
				if (numRead < 0)
				{
					throw new IOException("End of stream before " + dataSize + " characters were read");
				}
				data.append(chunk, 0, numRead);
				numBytes-=numRead;
			}
	
			parseData(data.toString());
		}
		catch (IOException x)
		{
			RMSDebug.println("IOException in Contents : "+x+" "+x.getMessage());
			Trace.println("IOException in Contents : "+x+" "+x.getMessage(), 3, 6);
			throw new RuntimeException("IOException in Contents : "+x.getMessage(), x);
		}
    }

    public Contents(String allData)
    {
		parseData(allData);
    }


    public int addElementToFront(String theData, boolean addEndOfLine)
    {
		String str = prepareString(theData, addEndOfLine);

		// Index 0 puts the element at the front, and any other index appends it.
		addElement(str, 0);

		// The returned length counts the marker when one was added: "abc" with addEndOfLine gives
		// 3 + 17 = 20.
		return str.length();
    }

    public int addElement(String theData, boolean addEndOfLine)
    {
		String str = prepareString(theData, addEndOfLine);

		addElement(str, -1);

		return str.length();
    }

 public void addElement(String theData, int index)
    {
		try
		{
			if (index == 0)
			{
			   super.insertElementAt(theData, 0);
			}
			else
			{
			   super.addElement(theData);
			}
		}
		catch (ArrayIndexOutOfBoundsException x)
		{
		   super.addElement(theData);
		}
    }


 public String prepareString(String theData, boolean addEndOfLine)
    {
		String str;

		// Elements added without the marker still get one in convertContents and are counted with
		// one in getSize.
		if (addEndOfLine)
		{
			str = new String(theData +
				"MYSOCKETENDOFLINE");
		}
		else
		{
	    	str = new String(theData);
		}

		return str;
    }

    public int addElementToFront(int theData, boolean addEndOfLine)
    {
		String str = prepareInt(theData, addEndOfLine);

		addElement(str, 0);

		return str.length();
    }

    public int addElement(int theData, boolean addEndOfLine)
    {
		String str = prepareInt(theData, addEndOfLine);


		addElement(str, -1);

		return str.length();
    }

 public String prepareInt(int theData, boolean addEndOfLine)
    {
		String str;

		if (addEndOfLine)
		{
			str = new String(String.valueOf(theData) +
				"MYSOCKETENDOFLINE");
		}
		else
		{
	    	str = new String(String.valueOf(theData));
		}

		return str;
    }

    public int addElementToFront(float theData, boolean addEndOfLine)
    {
		String str = prepareFloat(theData, addEndOfLine);

		addElement(str, 0);

		return str.length();
    }

    public int addElement(float theData, boolean addEndOfLine)
    {
		String str = prepareFloat(theData, addEndOfLine);


		addElement(str, -1);

		return str.length();
    }

 public String prepareFloat(float theData, boolean addEndOfLine)
    {
		String str;

		if (addEndOfLine)
		{
			str = new String(String.valueOf(theData) +
				"MYSOCKETENDOFLINE");
		}
		else
		{
	    	str = new String(String.valueOf(theData));
		}

		return str;
    }

    public int addElementToFront(boolean theData, boolean addEndOfLine)
    {
		String str = prepareBoolean(theData, addEndOfLine);

		addElement(str, 0);

		return str.length();
    }

    public int addElement(boolean theData, boolean addEndOfLine)
    {
		String str = prepareBoolean(theData, addEndOfLine);


		addElement(str, -1);

		return str.length();
    }

 public String prepareBoolean(boolean theData, boolean addEndOfLine)
    {
		String str;

		if (addEndOfLine)
		{
			str = new String(String.valueOf(theData) +
				"MYSOCKETENDOFLINE");
		}
		else
		{
	    	str = new String(String.valueOf(theData));
		}

		return str;
    }

    /**
     * Splits at each marker: "aMYSOCKETENDOFLINEbcMYSOCKETENDOFLINE" (length 37) gives "a", then
     * startIndex 18 and len 19, then "bc", startIndex 37, len 0. Text after the last marker is not
     * added.
     */
    public void parseData(String allInput)
	{
		int len = allInput.length();
		String keepme;
		int endlineIndex;

		int startIndex = 0, endIndex = len-1, endlineSize;
		endlineSize = "MYSOCKETENDOFLINE".length();

		// keep extracting until length == 0
		while (len > 0)
		{
			// get the index of the end of line marker
			endlineIndex = allInput.indexOf("MYSOCKETENDOFLINE", startIndex);

			if (endlineIndex < 0)
			{
				break;
			}

			keepme = allInput.substring(startIndex, endlineIndex);

			startIndex = startIndex + keepme.length() + endlineSize;
			// len is the number of characters not yet consumed and goes down by the element plus
			// its marker.
			len = len - keepme.length() - endlineSize;

			// Adds the element without its marker.
			addElement(keepme);
		}
    }

    public void parseData(char[] buffer)
    {
		String allData = new String(buffer);
		parseData(allData);
    }


    public int getSize()
    {
		int totalSize = 0;
	
		try
		{
			for (int i=0;i<size();i++)
			{
		    	String str = (String) elementAt(i);
		    	// Each element counts once with its marker: "a" and "bcMYSOCKETENDOFLINE" give 18
		    	// + 19 = 37.
		    	if (str.endsWith("MYSOCKETENDOFLINE"))
		    	{
		    	    totalSize += str.length();
		    	}
		    	else
		    	{
		    	    totalSize += str.length() + "MYSOCKETENDOFLINE".length();
		    	}
			}
		}
		catch (Exception x)
		{
	    	// An element that is not a String makes the cast fail, and -1 is returned.
	    	totalSize = -1;
		}
		catch (Throwable e)
		{
		}
		return totalSize;
    }

    public String convertContents()
    {
		StringBuffer sb = new StringBuffer();
	
		try
		{
			for (int i=0;i<size();i++)
			{
			    String anElement = (String) elementAt(i);
		
			    // Adds the marker only where it is missing, so no element ends up with two.
			    if (!anElement.endsWith("MYSOCKETENDOFLINE"))
			    {
			       anElement += "MYSOCKETENDOFLINE";
			    }
			    sb.append(anElement);
			}
		}
		catch (Exception x)
		{
		    RMSDebug.println("Exception in convertContents : "+x+" "+x.getMessage());
		    Trace.println("Exception in convertContents : "+x+" "+x.getMessage(), 3, 6);
		}
		catch (Throwable e)
		{
		}
		return sb.toString();
    }
}
