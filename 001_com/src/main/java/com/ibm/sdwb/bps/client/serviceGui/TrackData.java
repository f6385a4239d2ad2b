/*
 * Serializable value holder for a track: its name, CMVC release name, family name and APAR mode
 * text, all starting as empty strings. The copy constructor, copy and clone all copy the four
 * references, which is enough because strings are immutable.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class TrackData implements Cloneable, Serializable {

    private String name_;
    private String cmvcReleaseName_;
    private String familyName_;
    private String aparModeAsString_;

    public TrackData() {
        name_ = "";
        cmvcReleaseName_ = "";
        familyName_ = "";
        aparModeAsString_ = "";
    }

    public TrackData(TrackData orig) {
        copy(orig);
    }

    public void copy(TrackData orig) {
        name_ = orig.name_;
        cmvcReleaseName_ = orig.cmvcReleaseName_;
        familyName_ = orig.familyName_;
        aparModeAsString_ = orig.aparModeAsString_;
    }

    /**
     * Built through the copy constructor instead of Object.clone, so no CloneNotSupportedException
     * handling is needed.
     */
    public Object clone() {
        return new TrackData(this);
    }

    /**
     * Shows only the name, e.g. a track named T1 prints as TrackData[T1].
     */
    public String toString() {
        return "TrackData[" + name_ + "]";
    }

    public String getName() {
        return name_;
    }

    public String getCmvcReleaseName() {
        return cmvcReleaseName_;
    }

    public String getFamilyName() {
        return familyName_;
    }

    public String getAparModeAsString() {
        return aparModeAsString_;
    }

    public void setName(String name) {
        name_ = name;
    }

    public void setCmvcReleaseName(String relName) {
        cmvcReleaseName_ = relName;
    }

    public void setFamilyName(String familyName) {
        familyName_ = familyName;
    }

    public void setAparModeAsString(String aparModeAsString) {
        aparModeAsString_ = aparModeAsString;
    }
}
