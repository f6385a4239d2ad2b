package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.util.BpsEnvironment;

import java.util.Properties;

/**
 *	Class to generate a summary of the environment of the 
 *	BPS server.
 *
 *	<p>
 *	Example:<br>
 *  <code>
 *	ServerEnvironmentSummary serverEnvSum = new ServerEnvironmentSummary();<br>
 *	serverEnvSum.capture();		
 *	String serverEnvStr = serverEnvSum.toString();
 *	</code>
 *  <p>
 */ 

public class ServerEnvironmentSummary extends Summary {
	private BpsEnvironment serverEnvironment = null;
	private Properties javaProperties = null;
	/**
	 * Holds the placeholder text until capture() replaces it, so getSummaryString() does not
	 * return null before a capture.
	 */
	private StringBuffer summary = new StringBuffer("Not captured."); 
	
	/**
	 *	Capture the server environment and Java Properties.
	 */
	public void capture() {
		// Both captures must run before createSummaryString, which dereferences serverEnvironment
		// and javaProperties.
		captureServerEnvironment();
		captureJavaProperties();
		createSummaryString();
	}
	
	/**
	 *	Return the summary string.
	 */
	public String getSummaryString() {
		return summary.toString();
	}
	
	public String toString() {
		return getSummaryString();
	}

	/** 
	 *	Print a property if it does not begin with "bps."
	 */
	protected boolean printProperty(String propertyName) {
		// A key such as "bps.x" is left out, while "java.version" is listed.
		return !propertyName.startsWith("bps.");
	}
	
	private void captureServerEnvironment() {
		serverEnvironment = new BpsEnvironment();
	}
	
	private void captureJavaProperties() {
		javaProperties = System.getProperties();
	}
	
	private String createSectionHeader(String headerText) {
		StringBuffer header = new StringBuffer();
		header.append("------------------------------------------------------------------------------\n");
		header.append(headerText);
		header.append('\n');
		header.append("------------------------------------------------------------------------------\n");
		header.append('\n');
		return header.toString();
	}
	
	private void createSummaryString() {
		// A fresh buffer is used each time, so calling capture() again replaces the previous
		// summary instead of appending to it.
		summary = new StringBuffer();
		summary.append(createSectionHeader("BPS Server Environment"));
		summary.append(Version.getBpsVersion());
		summary.append("\n");
		summary.append("\n");
		summary.append(serverEnvironment.toString()); 
		summary.append("\n");
		summary.append("--------------- ");
		summary.append("Java Properties for BPS Server");		
		summary.append(" ---------------\n");
		summary.append(formatProperties(javaProperties));			
	}
}
