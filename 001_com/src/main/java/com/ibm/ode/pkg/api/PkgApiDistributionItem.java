/*
 * A serializable record describing one distribution item: its name, description, retain release
 * name and media creation input; the name, build area, version, release, modification fix and
 * platform of an installable item; and a JGL Array of file names. Most setters raise
 * iHaveBeenUpdated_, and those for the installable item's name, build area, release, version and
 * modification fix also raise aKeyHasBeenUpdated_, so callers can tell a plain change from a
 * change to those fields. Equality and hashing use the name alone. The copy constructor and clone
 * both go through copy, which assigns every field.
 */
package com.ibm.ode.pkg.api;

import COM.objectspace.jgl.Array;

import java.io.Serializable;

public class PkgApiDistributionItem
        implements Serializable {

    // Member Variables
    private String name_;
    private String installableItemName_;
    private String installableItemBuildAreaName_;
    private String installableItemVersion_;
    private String installableItemRelease_;
    private int installableItemModificationfix_;
    private String installableItemPlatform_;
    private String description_;
    private String retainReleaseName_;
    private String mediaCreationInput_;
    private Array distributionItemFileNames_ = new Array();
    private boolean distributionItemFileNamesHasBeenUpdated_ = false;
    private boolean distributionItemFileNamesHasBeenRead_ = false;

    /**
     * Raised by most setters to show that some field has changed. setInstallableItemPlatform and
     * setDistributionItemFileNames leave it as it is, and copy takes the source's value.
     */
    protected boolean iHaveBeenUpdated_;
    /**
     * Raised only by the setters for installable item name, build area name, release, version and
     * modification fix. copy overwrites it with the source's value.
     */
    protected boolean aKeyHasBeenUpdated_;

    /**
     * Every String field starts as an empty string, not null, so hashCode, equals and toString
     * work on a fresh item without a NullPointerException. The file name Array starts empty, and
     * all flags start false.
     */
    public PkgApiDistributionItem() {
        this.name_ = "";
        this.description_ = "";
        this.mediaCreationInput_ = "";
        this.installableItemName_ = "";
        this.installableItemBuildAreaName_ = "";
        this.installableItemVersion_ = "";
        this.installableItemRelease_ = "";
        this.installableItemModificationfix_ = 0;
        this.installableItemPlatform_ = "";
        this.retainReleaseName_ = "";
        this.distributionItemFileNames_ = new Array();
        this.distributionItemFileNamesHasBeenUpdated_ = false;
        this.distributionItemFileNamesHasBeenRead_ = false;
        // Default values for other misc variables
        this.iHaveBeenUpdated_ = false;
        this.aKeyHasBeenUpdated_ = false;
    }

    public PkgApiDistributionItem(PkgApiDistributionItem right) {
        // copy overwrites every default set by this(), so the new item matches right field for
        // field. The one exception is that the file name Array object is the same instance in both
        // items.
        this();
        this.copy(right);
    }

    public synchronized Object clone() {
        // The file name array is shared with the clone, not copied
        return new PkgApiDistributionItem(this);
    }

    public synchronized void copy(PkgApiDistributionItem right) {
        name_ = right.name_;
        installableItemName_ = right.installableItemName_;
        installableItemBuildAreaName_ = right.installableItemBuildAreaName_;
        installableItemVersion_ = right.installableItemVersion_;
        installableItemRelease_ = right.installableItemRelease_;
        installableItemModificationfix_ = right.installableItemModificationfix_;
        installableItemPlatform_ = right.installableItemPlatform_;
        description_ = right.description_;
        retainReleaseName_ = right.retainReleaseName_;
        mediaCreationInput_ = right.mediaCreationInput_;
        // Only the reference is assigned, so both items hold one Array and an element added
        // through either is seen through the other. A later setDistributionItemFileNames on either
        // item gives it its own Array and breaks that link.
        distributionItemFileNames_ = right.distributionItemFileNames_;
        distributionItemFileNamesHasBeenUpdated_ = right.distributionItemFileNamesHasBeenUpdated_;
        distributionItemFileNamesHasBeenRead_ = right.distributionItemFileNamesHasBeenRead_;
        iHaveBeenUpdated_ = right.iHaveBeenUpdated_;
        aKeyHasBeenUpdated_ = right.aKeyHasBeenUpdated_;
    }

    /**
     * Builds a multi-line dump with one "label: value" line per field, omitting the platform. The
     * file names are printed through the Array's own toString, and the int and booleans go through
     * boxed wrappers.
     */
    public String toString() {
        String text = "Printing Distribution Item \n";
        text += "Name: " + name_ + "\n";
        text += "installableItemName: " + installableItemName_ + "\n";
        text += "installableItemBuildAreaName: " + installableItemBuildAreaName_ + "\n";
        text += "installableItemVersion: " + installableItemVersion_ + "\n";
        text += "installableItemRelease: " + installableItemRelease_ + "\n";
        text += "installableItemModificationfix: " + (new Integer(installableItemModificationfix_)).toString() + "\n";
        text += "Description: " + description_ + "\n";
        text += "Retain Release Name: " + retainReleaseName_ + "\n";
        text += "Media Creation Input: " + mediaCreationInput_ + "\n";
        text += "Distribution Item File Names : " + distributionItemFileNames_.toString() + "\n";
        text += "distributionItemFileNamesHasBeenUpdated: "
                + (new Boolean(distributionItemFileNamesHasBeenUpdated_)).toString() + "\n";
        text += "distributionItemFileNamesHasBeenRead: " + (new Boolean(distributionItemFileNamesHasBeenRead_)).toString()
                + "\n";
        text += "iHaveBeenUpdated: " + (new Boolean(iHaveBeenUpdated_)).toString() + "\n";
        text += "aKeyHasBeenUpdated: " + (new Boolean(aKeyHasBeenUpdated_)).toString() + "\n";
        return text;
    }

    /**
     * Uses the name only, which keeps it consistent with equals. After setName(null) this throws a
     * NullPointerException.
     */
    public int hashCode() {
        return name_.hashCode();
    }

    /**
     * Items with the same name are equal whatever their other fields hold; for example, two items
     * both named "x" with versions "1" and "2" compare equal. A null or non-item argument gives
     * false, because instanceof is false for null.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof PkgApiDistributionItem)) {
            return false;
        }
        PkgApiDistributionItem diObj = (PkgApiDistributionItem) obj;
        return name_.equals(diObj.getName());
    }

    // Methods to access data members
    public String getName() {
        return name_;
    }

    public void setName(String name) {
        name_ = name;
        iHaveBeenUpdated_ = true;
    }

    public String getDescription() {
        return description_;
    }

    public void setDescription(String description) {
        description_ = description;
        iHaveBeenUpdated_ = true;
    }

    public String getInstallableItemName() {
        return installableItemName_;
    }

    public void setInstallableItemName(String name) {
        installableItemName_ = name;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getInstallableItemBuildAreaName() {
        return installableItemBuildAreaName_;
    }

    public void setInstallableItemBuildAreaName(String buildAreaName) {
        installableItemBuildAreaName_ = buildAreaName;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getInstallableItemRelease() {
        return installableItemRelease_;
    }

    public void setInstallableItemRelease(String release) {
        installableItemRelease_ = release;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getInstallableItemVersion() {
        return installableItemVersion_;
    }

    public void setInstallableItemVersion(String version) {
        installableItemVersion_ = version;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getInstallableItemPlatform() {
        return installableItemPlatform_;
    }

    /**
     * Unlike the other installable item setters, this one raises neither update flag.
     */
    public void setInstallableItemPlatform(String platform) {
        installableItemPlatform_ = platform;
    }

    public int getInstallableItemModificationfix() {
        return installableItemModificationfix_;
    }

    public void setInstallableItemModificationfix(int modificationfix) {
        installableItemModificationfix_ = modificationfix;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getMediaCreationInput() {
        return mediaCreationInput_;
    }

    public void setMediaCreationInput(String input) {
        mediaCreationInput_ = input;
        iHaveBeenUpdated_ = true;
    }

    public Array getDistributionItemFileNamesArray() {
        return distributionItemFileNames_;
    }

    /**
     * Stores the caller's reference without copying it and without touching any flag, including
     * distributionItemFileNamesHasBeenUpdated_. Callers must set that flag separately through
     * setDistributionItemFileNamesHasBeenUpdated.
     */
    public void setDistributionItemFileNames(Array fileNames) {
        distributionItemFileNames_ = fileNames;
    }

    public boolean isDistributionItemFileNamesHasBeenUpdated() {
        return distributionItemFileNamesHasBeenUpdated_;
    }

    public void setDistributionItemFileNamesHasBeenUpdated(boolean value) {
        distributionItemFileNamesHasBeenUpdated_ = value;
    }

}
