package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.BpsProperty;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * Helpers shared by RMS requests and providers: multi-line data kept as a Vector of lines.
 */
public class Utils
{
	/**
	 * Splits data into its lines, one String per line.
	 */
	public static Vector parseData(String data) throws IOException
	{
		Vector lines = new Vector();
		if (data == null)
			return lines;
		BufferedReader in = new BufferedReader(new StringReader(data));
		String line;
		while ((line = in.readLine()) != null)
			lines.addElement(line);
		return lines;
	}

	/**
	 * Joins the elements of lines, each followed by a line separator; parseData reads it back.
	 */
	public static StringBuffer createStringBuffer(Vector lines)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			sb.append(lines.elementAt(i)).append('\n');
		return sb;
	}

	/**
	 * DCE is supported when bps.dce.enabled is set.
	 */
	public static boolean isDCESupported()
	{
		return BpsProperty.getBoolean("bps.dce.enabled", false);
	}
}
