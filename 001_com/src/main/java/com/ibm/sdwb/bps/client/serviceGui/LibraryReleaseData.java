/*
 * Holds one library release: its name, its family name, two flags, a list of component release
 * names and a list of PartData entries. copy, the copy constructor and clone all work through
 * copy. They duplicate the component release name list but share the part data list with the
 * original. Getters return the live lists, so changing a returned list changes this object.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.PartData;

import java.io.Serializable;

public class LibraryReleaseData implements Cloneable, Serializable {
    //-------------------------------------------------------------------------
    // Private Data
    //-------------------------------------------------------------------------
    private String familyName_;

    private String name_;

    private boolean inService_;

    private boolean autoSysroute_;

    private Array compRelNames_;

    /**
     * This initializer runs before either constructor body. The copy constructor then overwrites
     * the list with the original's.
     */
    private Array partDataArray_ = new Array();;

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------
    public LibraryReleaseData() {
        // A new object starts with empty strings, both flags false and two empty lists, so the
        // getters never return null until a setter stores null.
        familyName_ = "";
        name_ = "";
        inService_ = false;
        autoSysroute_ = false;
        compRelNames_ = new Array();
        partDataArray_ = new Array();
    }

    /**
     * Copy Constructor
     */
    public LibraryReleaseData(LibraryReleaseData orig) {
        copy(orig);
    }

    /**
     * Assignment
     */
    public void copy(LibraryReleaseData right) {
        // Throws NullPointerException if right is null, or if right's component release name list
        // was set to null.
        name_ = right.name_;
        familyName_ = right.familyName_;
        inService_ = right.inService_;
        autoSysroute_ = right.autoSysroute_;
        // The component release name list is cloned, so adding a name to the copy does not touch
        // the original.
        compRelNames_ = (Array) right.compRelNames_.clone();
        // This list is shared rather than cloned: after b = new LibraryReleaseData(a), a call to
        // b.addPartData(p) also puts p in a.getPartData().
        partDataArray_ = right.partDataArray_;
    }

    /**
     * Clone
     */
    public Object clone() {
        // Goes through the copy constructor, so a clone shares the part data list just as a copy
        // does.
        return new LibraryReleaseData(this);
    }

    
    public String toString() {
        // Shows only the release name, for example LibraryReleaseData[abc] when the name is "abc".
        return "LibraryReleaseData[" + name_ + "]";
    }

    public String getName() {
        return name_;
    }

    public String getFamilyName() {
        return familyName_;
    }

    public boolean isInService() {
        return inService_;
    }

    public boolean autoSysroute() {
        return autoSysroute_;
    }

    public Array getCompRelNames() {
        return compRelNames_;
    }

    public Array getPartData() {
        return partDataArray_;
    }

    public void setName(String name) {
        name_ = name;
    }

    public void setFamilyName(String familyName) {
        familyName_ = familyName;
    }

    public void setInService(boolean inService) {
        inService_ = inService;
    }

    public void setAutoSysroute(boolean autoSysroute) {
        autoSysroute_ = autoSysroute;
    }

    public void setCompRelNames(Array names) {
        compRelNames_ = names;
    }

    public void setPartData(Array partData) {
        partDataArray_ = partData;
    }

    public void addPartData(PartData data) {
        // Appends to whatever list is current. After setPartData(null), this throws
        // NullPointerException.
        partDataArray_.add(data);
    }

}
