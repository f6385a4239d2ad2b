/*
 * Holds one defect's fields for the service GUI as a serializable, cloneable value object: an APAR
 * name set alongside plain strings, counters and flags. The no-argument constructor fills every
 * field with an empty string, zero, false, an empty set or a starting severity of 4. The copy
 * constructor, copy and clone all go through copy, which clones the APAR set so that copies do not
 * share it. equals compares only name and family name, so objects that differ in any other field
 * still count as equal.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.HashSet;

import java.io.Serializable;

public class DefectData implements Cloneable, Serializable {
    private static final String nl = ("\n");

    private String familyName_;

    private int severity_;

    /**
     * Holds APAR names as Strings; DefectPanel1.addItemToMultiList casts each element to String
     * when it builds the list cell.
     */
    private HashSet listOfAparNames_;

    private String name_;

    private String cmvcRelName_;

    private String cmvcCompName_;

    private String originator_;

    private String owner_;

    /**
     * Set independently of listOfAparNames_; nothing in this class keeps the flag in step with
     * whether the set is empty.
     */
    private boolean hasApar_;

    private int editLevel_;

    private boolean createPending_;

    public String remarks_;

    public int retryCount_;

    public String state_;

    public String bpsUserID_;

    public String abstract_;

    public DefectData() {

        familyName_ = "";
        severity_ = 4;
        listOfAparNames_ = new HashSet();
        name_ = "";
        cmvcRelName_ = "";
        cmvcCompName_ = "";
        owner_ = "";
        originator_ = "";
        hasApar_ = false;
        editLevel_ = 0;
        createPending_ = false;
        remarks_ = "";
        retryCount_ = 0;
        state_ = "";
        bpsUserID_ = "";
        abstract_ = "";
    }

    /**
     * Skips the no-argument defaults and takes every field from orig through copy, so orig and its
     * APAR set must both be non-null.
     */
    public DefectData(DefectData orig) {
        copy(orig);
    }

    /**
     * Overwrites every field of this object with orig's values; strings and primitives are
     * assigned directly, and only the mutable APAR set gets its own clone.
     */
    public void copy(DefectData orig) {
        name_ = orig.name_;
        familyName_ = orig.familyName_;
        cmvcRelName_ = orig.cmvcRelName_;
        cmvcCompName_ = orig.cmvcCompName_;
        originator_ = orig.originator_;
        owner_ = orig.owner_;
        severity_ = orig.severity_;
        hasApar_ = orig.hasApar_;
        // Cloning keeps the two objects' APAR sets separate, so a name added through one object's
        // getListOfAparNames does not appear in the other.
        listOfAparNames_ = (HashSet) orig.listOfAparNames_.clone();
        editLevel_ = orig.editLevel_;
        createPending_ = orig.createPending_;
        remarks_ = orig.remarks_;
        retryCount_ = orig.retryCount_;
        state_ = orig.state_;
        bpsUserID_ = orig.bpsUserID_;
        abstract_ = orig.abstract_;
    }

    /**
     * Builds the result through the copy constructor rather than Object.clone, so it gets its own
     * APAR set like any other copy.
     */
    public Object clone() {
        return new DefectData(this);
    }

    public String toString() {

        StringBuffer buf = new StringBuffer();
        // Only the name is followed by a line break; the other fields run on as Label[value]
        // pairs, and the edit level and the APAR set are not printed.
        buf.append("Name[" + name_ + "]");
        buf.append(nl);
        buf.append("HasApar[" + hasApar_ + "]");
        buf.append("CmvcRel[" + cmvcRelName_ + "]");
        buf.append("CmvcComp[" + cmvcCompName_ + "]");
        buf.append("FamilyName[" + familyName_ + "]");
        buf.append("Severity[" + severity_ + "]");
        buf.append("Originator[" + originator_ + "]");
        buf.append("Owner[" + owner_ + "]");
        buf.append("CreatePending[" + createPending_ + "]");
        buf.append("Remarks[" + remarks_ + "]");
        buf.append("Retry Count[" + retryCount_ + "]");
        buf.append("State [" + state_ + "]");
        buf.append("BpsUser ID [" + bpsUserID_ + "]");
        buf.append("Abstract [" + abstract_ + "]");
        return (buf.toString());

    }

    /**
     * Returns the live set, so a caller that adds or removes names changes this defect directly.
     */
    public HashSet getListOfAparNames() {
        return listOfAparNames_;
    }

    public String getName() {
        return name_;
    }

    public boolean isHasApar() {
        return hasApar_;
    }

    public String getCmvcRelName() {
        return cmvcRelName_;
    }

    public String getCmvcCompName() {
        return cmvcCompName_;
    }

    public String getFamilyName() {
        return familyName_;
    }

    public int getSeverity() {
        return severity_;
    }

    public String getOriginator() {
        return originator_;
    }

    public String getOwner() {
        return owner_;
    }

    public int getEditLevel() {
        return editLevel_;
    }

    public boolean isCreatePending() {
        return createPending_;
    }

    public String getState() {
        return state_;
    }

    public String getBpsUserID() {
        return bpsUserID_;
    }

    public String getRemarks() {
        return remarks_;
    }

    public int getRetryCount() {
        return retryCount_;
    }

    public void setName(String name) {
        name_ = name;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show through this object; a
     * null here would make copy fail when it clones the set.
     */
    public void setListOfAparNames(HashSet listOfAparNames) {
        listOfAparNames_ = listOfAparNames;
    }

    public void setHasApar(boolean hasApar) {
        hasApar_ = hasApar;
    }

    public void setCmvcRelName(String cmvcRelName) {
        cmvcRelName_ = cmvcRelName;
    }

    public void setCmvcCompName(String cmvcCompName) {
        cmvcCompName_ = cmvcCompName;
    }

    public void setOwner(String owner) {
        owner_ = owner;
    }

    public void setOriginator(String originator) {
        originator_ = originator;
    }

    public void setFamilyName(String familyName) {
        familyName_ = familyName;
    }

    public void setSeverity(int severity) {
        severity_ = severity;
    }

    public void setEditLevel(int editLevel) {
        editLevel_ = editLevel;
    }

    public void setCreatePending(boolean createPending) {
        createPending_ = createPending;
    }

    public void setRemarks(String remarks) {
        remarks_ = remarks;
    }

    public void setState(String state) {
        state_ = state;
    }

    public void setBpsUserID(String bpsUserID) {
        bpsUserID_ = bpsUserID;
    }

    public void setRetryCount(int retryCount) {
        retryCount_ = retryCount;
    }

    public String getAbstract() {
        return abstract_;
    }

    public void setAbstract(String abstractText) {
        abstract_ = abstractText;
    }

    /**
     * Identity is name plus family name only: defects "123" in family "a" with severities 1 and 4
     * are equal. This object's two fields must be non-null, while nulls in obj's fields just give
     * false.
     */
    public boolean equals(Object obj) {
        return (obj instanceof DefectData)
          && name_.equals(((DefectData)obj).getName())
          && familyName_.equals(((DefectData)obj).getFamilyName());
    }

}
