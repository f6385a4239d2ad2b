package com.ibm.sdwb.bps.persistence;

import java.io.Serializable;

/**
	
	TrackInfo
	-
	It contains information about a track

	METHOD DETAIL
	-
	getBuildAreaName()         - Retrieve the buildAreaName
 	setBuildAreaName()         - Set the buildAreaName
	getTrackName()             - Retrieve the trackName
	setTrackName()             - Set the trackName
	getReleaseName()           - Retrieve the releaseName
	setReleaseName()           - Set the releaseName
	getFamilyName()            - Retrieve the familyName
	setFamilyName()            - Set the familyName
	toString()                 - Returns a string containing a string 
                                     representation of all the track info

**/

public class TrackInfo implements Serializable {

	/**
	 * The no-argument form leaves every field as an empty string, never null. The four-argument
	 * form stores its arguments as given, nulls included.
	 */
	public TrackInfo() {
		buildAreaName_ = "";
		trackName_ = "";
		releaseName_ = "";
		familyName_ = "";
	}
	
	public TrackInfo( String inBuildAreaName, String inTrackName, String inReleaseName, String inFamilyName ) {
		buildAreaName_ = inBuildAreaName;
		trackName_ = inTrackName;
		releaseName_ = inReleaseName;
		familyName_ = inFamilyName;	
	}

	/**
	 * Copies through the getters. The fields are Strings, so sharing them with the source leaves
	 * the two objects independent.
	 */
	public TrackInfo( TrackInfo inTrackInfo ) {
		buildAreaName_ = inTrackInfo.getBuildAreaName();
		trackName_ = inTrackInfo.getTrackName();
		releaseName_ = inTrackInfo.getReleaseName();
		familyName_ = inTrackInfo.getFamilyName();	
	}
	
	public String getBuildAreaName() {
		return buildAreaName_;
	}
	
        public void setBuildAreaName( String inBuildAreaName) {
		buildAreaName_ = inBuildAreaName;
	}

	public String getTrackName() {
		return trackName_;
	}
	
        public void setTrackName( String inTrackName) {
		trackName_ = inTrackName;
	}

	public String getReleaseName() {
		return releaseName_;
	}
	
        public void setReleaseName( String inReleaseName) {
		releaseName_ = inReleaseName;
	}

	public String getFamilyName() {
		return familyName_;
	}
	
        public void setFamilyName( String inFamilyName) {
		familyName_ = inFamilyName;
	}

	/**
	 * Puts each field on its own line, ending with the platform line separator. Null fields print
	 * as "null".
	 */
	public String toString() {
		String nl = System.getProperty("line.separator");
		String s = new String();
		s += ( "buildAreaName: " + buildAreaName_ + nl );
		s += ( "trackName: " + trackName_ + nl );
		s += ( "releaseName: " + releaseName_ + nl );
		s += ( "familyName: " + familyName_ + nl );
		return s;
	}
	
	private String buildAreaName_;
	private String trackName_;
	private String releaseName_;
	private String familyName_;
}
