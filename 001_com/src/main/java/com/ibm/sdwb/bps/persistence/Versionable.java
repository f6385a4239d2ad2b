/*
 * Declares getter and setter for an object's Version, plus an isVersion check.
 */
package com.ibm.sdwb.bps.persistence;

public interface Versionable {

	Version getVersion();

	void setVersion(Version version);

	boolean isVersion();

}
