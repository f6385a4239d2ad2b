/*
 * Builds one fixed version banner from four constant parts and exposes each part through a static
 * getter; the main method prints the combined banner without its leading marker.
 */
package com.ibm.sdwb.bps;

/**
 * Version indicator.
 */

public class Version {
	private static final String BpsVersionNumber_ = "SDWB/BPS 4.0";

	private static final String BpsBuildArea_ = "Service";

	private static final String BpsLevelName_ = "20090129.1201";

	private static final String BpsBuildTimestamp_ = "01_29_09";

	/**
	 * The banner is the version number, the level name and the build timestamp in parentheses,
	 * behind a four-character marker that getBpsVersion removes.
	 */
	private static final String BpsVersion_ = "@(#)" + BpsVersionNumber_ + " " + BpsLevelName_ + " (" + BpsBuildTimestamp_ + ")";

	/**
	 * Returns the version of this jar.
	 * <p>
	 * @return	A String containing the version number.
	 */
	public static String getBpsVersion() { 	

		// The marker's own length sets the cut, so the result begins at the version number and the
		// level and timestamp follow.
		return BpsVersion_.substring((new String("@(#)")).length()); 
	}
	
	public static String getBpsVersionNumber() {
		return BpsVersionNumber_;
	}
	
	public static String getBpsLevelName() {
		return BpsLevelName_;
	}
	
	public static String getBpsBuildArea() {
		return BpsBuildArea_;
	}
	
	public static String getBpsBuildTimestamp() {
		return BpsBuildTimestamp_;
	}
	/**
	 * Main stub.
	 */
	public static void main(String []args) { 
		System.out.println(getBpsVersion()); 
	}
	
}
