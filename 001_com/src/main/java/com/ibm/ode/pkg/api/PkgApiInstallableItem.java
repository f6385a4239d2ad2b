/*
 * Holds the descriptive and version data of one installable item for packaging, as a serializable
 * bean with a getter and setter per field. Most setters raise iHaveBeenUpdated_, and the setters
 * for the retain release name and the build area name also raise aKeyHasBeenUpdated_, so a caller
 * can tell whether any field, or one of those key fields, was set. The modification and fix
 * numbers can be read from their own fields or derived from the combined modificationfix value.
 * Solaris compatible entries are kept as strings, and their version and release parts are split
 * out on request. Equality and hashing rest on the name, build area, version, release and
 * modificationfix.
 */
package com.ibm.ode.pkg.api;

import COM.objectspace.jgl.Array;

import java.io.Serializable;
import java.util.StringTokenizer;

public class PkgApiInstallableItem implements Serializable {

    private String buildAreaName_;
    private String name_;                       // Installable item name.
    private String retainReleaseName_;          // Retain release name,
    private String retainComponentName_;
    private String memoToUsers_;
    private String labelText1_;
    private String labelText2_;
    private String contactName_;
    private String contactPhone_;
    private String contactNode_;
    private String contactUserid_;
    private String CIAProductIdentification_;
    private String productDescription_;
    private String platform_;                                   // platform the products will be installed on
    /**
     * Elements are read back as PkgApiDistributionItem by getDistributionListItem, so an element
     * of another type stored here makes that getter throw ClassCastException.
     */
    private Array distributionList_;                            // the list of distributions this item is in
    private boolean interim_;
    /**
     * Created at declaration rather than in the constructor. For the element getters to read an
     * entry, it must be a string holding a version, then semicolons, then a release.
     */
    private Array solarisCompatibles_ = new Array();
    private String version_;
    private String release_;
    /**
     * Combined modification and fix number; the getters read it as modification times 10000 plus
     * fix, so 30012 means modification 3 and fix 12.
     */
    private int modificationfix_;
    private int fix_;
    private int modification_;
    private boolean allApars_;
    private boolean autoIfreq_;
    private boolean SMSSupercede_;
    private boolean pkgPtf_;
    private String dir_;
    private boolean pkgPtfInstallableItem_;
    private boolean containedInPkgPtf_;
    private String dummyApar_;
    private String bffName_;
    private String aparTxt_;

    // Flags To Support Optimizing By Application   
    protected boolean iHaveBeenUpdated_;
    /**
     * Raised only by the setters for the retain release name and the build area name, and each of
     * those also raises iHaveBeenUpdated_.
     */
    protected boolean aKeyHasBeenUpdated_;


    // ==== constructors ==========================================================================

    public PkgApiInstallableItem() {
        // Every string starts empty rather than null, so on a fresh item equals, hashCode and
        // toString can call methods on these fields without a NullPointerException.
        buildAreaName_ = "";
        name_ = "";
        retainReleaseName_="";
        retainComponentName_="";
        memoToUsers_="";
        labelText1_="";
        labelText2_="";
        contactName_="";
        contactPhone_="";
        contactNode_="";
        contactUserid_="";
        CIAProductIdentification_="";
        productDescription_="";
        platform_ = "";
        distributionList_ = new Array();
        interim_ = false;
        version_="";
        release_="";
        fix_=0;
        modification_=0;
        modificationfix_=0;
        SMSSupercede_=false;
        autoIfreq_=false;
        pkgPtf_=false;

        allApars_ = false;

        iHaveBeenUpdated_ = false;
        aKeyHasBeenUpdated_ = false;
        dir_ = "";
        pkgPtfInstallableItem_ = false;
        containedInPkgPtf_ = false;
        dummyApar_ = "";
        bffName_ = "";
        aparTxt_ = "";

    }



    public PkgApiInstallableItem(PkgApiInstallableItem orig) {
        // Runs the default constructor first, although copy then overwrites every field, including
        // both update flags.
        this();
        copy(orig);
    }


    // ==== cloneable methods ==========================================================================

    public synchronized Object clone() {
        // Delegates to the copy constructor, so the clone shares the two Array fields with this
        // item rather than holding its own lists.
        return new PkgApiInstallableItem(this);

    }


    // ==== equality methods ==========================================================================

    public synchronized void copy(PkgApiInstallableItem right) {
        name_ = right.name_;
        buildAreaName_ = right.buildAreaName_;
        retainReleaseName_ = right.retainReleaseName_;
        retainComponentName_ = right.retainComponentName_;
        memoToUsers_ = right.memoToUsers_;
        labelText1_ = right.labelText1_;
        labelText2_ = right.labelText2_;
        contactName_ = right.contactName_;
        contactPhone_ = right.contactPhone_;
        contactNode_ = right.contactNode_;
        contactUserid_ = right.contactUserid_;
        CIAProductIdentification_ = right.CIAProductIdentification_;
        productDescription_ = right.productDescription_;
        platform_ = right.platform_;
        // References are assigned, not duplicated, so after copy both items hold the same
        // distribution and Solaris Arrays, and adding to one list shows in the other.
        distributionList_ = right.distributionList_;
        interim_ = right.interim_;
        solarisCompatibles_ = right.solarisCompatibles_;
        version_ = right.version_;
        release_ = right.release_;
        modificationfix_ = right.modificationfix_;
        fix_ = right.fix_;
        modification_ = right.modification_;
        allApars_ = right.allApars_;
        autoIfreq_ = right.autoIfreq_;
        SMSSupercede_ = right.SMSSupercede_;
        pkgPtf_ = right.pkgPtf_;
        dir_ = right.dir_;
        pkgPtfInstallableItem_ = right.pkgPtfInstallableItem_;
        containedInPkgPtf_ = right.containedInPkgPtf_;
        dummyApar_ = right.dummyApar_;
        bffName_ = right.bffName_;
        aparTxt_ = right.aparTxt_;

        // The update flags are carried over as well, so a copy reports the same changed state as
        // its source.
        iHaveBeenUpdated_ = right.iHaveBeenUpdated_;
        aKeyHasBeenUpdated_ = right.aKeyHasBeenUpdated_;

    }    


    public String toString() {

        // Lists most fields one per line; the distribution list, dummyApar_ and bffName_ are not
        // included.
        String s = "Name: " + name_ + "\n";
        s += "Build Area Name: " + buildAreaName_ + "\n";
        s += "Retain Release Name: " + retainReleaseName_ + "\n";
        s += "Retain Component Name: " + retainComponentName_+ "\n";
        s += "Memo to Users: " + memoToUsers_ + "\n";
        s += "Label Text 1: " + labelText1_ + "\n";
        s += "Label Text 2: " + labelText2_ + "\n";
        s += "Contact Name: " +contactName_ + "\n";
        s += "Contact Phone: " + contactPhone_ + "\n";
        s += "Contact Node: " + contactNode_ + "\n";
        s += "Contact User Id: "+contactUserid_ + "\n";
        s += "CIA Product Id: " + CIAProductIdentification_ + "\n";
        s += "Product Description: " + productDescription_ + "\n";
        s += "platform: " + platform_ + "\n";
        s += "Interim: " + interim_ + "\n";
        s += "Solaris compatibles list: " + solarisCompatibles_.toString() + "\n";
        s += "Version: " + version_ + "\n";
        s += "Release: " + release_ + "\n";
        s += "Modificationfix: " + new Integer(modificationfix_).toString() + "\n";
        s += "Modification: " + new Integer(modification_).toString() + "\n";
        s += "Fix: " + new Integer(fix_).toString() + "\n";
        s += "allApars: " + new Boolean(allApars_).toString() + "\n";
        s += "autoIfreq: " + new Boolean(autoIfreq_).toString() + "\n";
        s += "SMSSupercede_: " + new Boolean(SMSSupercede_).toString() + "\n";
        s += "pkgPtf: " + new Boolean(pkgPtf_).toString() + "\n";
        s += "directory: " + dir_ + "\n";
        s += "pkgPtfInstallableItem: " + new Boolean(pkgPtfInstallableItem_).toString() + "\n";
        s += "containedInPkgPtf: " + new Boolean(containedInPkgPtf_).toString() + "\n";
        s += "aparTxt: " + aparTxt_ + "\n";

        s += "iHaveBeenUpdated: " + new Boolean(iHaveBeenUpdated_).toString() + "\n";
        s += "aKeyHasBeenUpdated: " + new Boolean(aKeyHasBeenUpdated_).toString() + "\n";

        return s;
    }    


    public int hashCode() {
        // Uses only the name, which equals also compares, so equal items always hash alike. A null
        // name set through setName makes this throw NullPointerException.
        return name_.hashCode();
    }


    public boolean equals(Object obj) {
        if (!(obj instanceof PkgApiInstallableItem)) {
            return false;
        }
        PkgApiInstallableItem iiObj = (PkgApiInstallableItem)obj;

        // Items are equal when name, build area, version, release and the combined modificationfix
        // all match. Other fields, including the separate fix and modification values, do not
        // count.
        return (name_.equals(iiObj.getName())
                && buildAreaName_.equals(iiObj.getBuildAreaName()) 
                && version_.equals(iiObj.getVersion())
                && release_.equals(iiObj.getRelease())
                && modificationfix_==iiObj.getModificationfix()
               );
    }   



    // ==== distributionList attribute methods ==========================================================================

    public int getDistributionListCount() {
        return distributionList_.size();
    }

    public Array getDistributionList() {
        return distributionList_;
    }

    public void setDistributionList(Array d1) {
        distributionList_ = d1;
    }

    public PkgApiDistributionItem getDistributionListItem(int index) {
        // The element at index is cast, so any other type stored there throws ClassCastException.
        return(PkgApiDistributionItem)(distributionList_.at(index));

    }


    public void setDistributionListItem(int index, PkgApiDistributionItem d1) {
        // Writes into the Array this item holds, so any item that shares that list after copy or
        // clone sees the change. Neither update flag is raised.
        distributionList_.put(index,d1);
    }

    public void setRetainReleaseName(String temp) {
        // Both flags are raised because the retain release name counts as a key field.
        retainReleaseName_ = temp;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }
    public String getRetainReleaseName() {
        return retainReleaseName_;
    }

    public void setRetainComponentName(String temp) {
        // Unlike most setters, this leaves both update flags unchanged; setDir, setFix,
        // setModification, setDummyApar, setAparTxt and setBffName behave the same way.
        retainComponentName_ = temp;
    }
    public String getRetainComponentName() {
        return retainComponentName_;
    }


    public String getName() {
        return name_;
    }
    public void setName(String temp) {
        name_ = temp;
        iHaveBeenUpdated_ = true;
    }


    public String getMemoToUsers() {
        return memoToUsers_;
    }

    public void setMemoToUsers(String memo) {
        memoToUsers_ = memo;
        iHaveBeenUpdated_ = true;

    }

    public String getLabelText1() {
        return labelText1_;
    }

    public void setLabelText1(String label) {
        labelText1_ = label;
        iHaveBeenUpdated_ = true;

    }
    public String getLabelText2() {
        return labelText2_;
    }

    public void setLabelText2(String label) {
        labelText2_ = label;
        iHaveBeenUpdated_ = true;

    }

    public String getContactName() {
        return contactName_;
    }

    public void setContactName(String temp) {
        contactName_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public String getContactPhone() {
        return contactPhone_;
    }

    public void setContactPhone(String temp) {
        contactPhone_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public String getContactNode() {
        return contactNode_;
    }

    public void setContactNode(String temp) {
        contactNode_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public String getContactUserid() {
        return contactUserid_;
    }

    public void setContactUserid(String temp) {
        contactUserid_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public String getCIAProductIdentification() {
        return CIAProductIdentification_;
    }

    public void setCIAProductIdentification(String temp) {
        CIAProductIdentification_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public void setProductDescription(String temp) {
        productDescription_ = temp;
        iHaveBeenUpdated_ = true;
    }

    public String getProductDescription() {
        return productDescription_ ;
    }

    public String getDir() {
        return dir_ ;
    }

    public void setDir(String temp) {
        dir_ = temp;
    }


    public String getPlatform() {
        return platform_;
    }

    public void setPlatform(String p1) {
        platform_ = p1;
        iHaveBeenUpdated_ = true;
    }

    public String getVersion() {
        return version_;
    }

    public void setVersion(String v1) {
        version_ = v1;
        iHaveBeenUpdated_ = true;
    }

    public String getRelease() {
        return release_;
    }

    public void setRelease(String r1) {
        release_ = r1;
        iHaveBeenUpdated_ = true;
    }

    public int getFix() {
        // derive the fix from the combined modification/fix value when not set explicitly
        if (modificationfix_ != 0 && fix_ == 0) {
             // Uses getModification, which may itself be derived. With modificationfix 30012 and
             // both separate fields zero, modification is 3 and the result is 30012 - 30000 = 12.
             // If modification_ was set to 2 instead, the result is 30012 - 20000 = 10012.
             return (modificationfix_ - 
                 getModification() * 10000);
        }
        else {
            return fix_;
        }
    }

    public void setFix(int f1) {
        // A non-zero value here takes precedence over the value derived in getFix. Zero means the
        // fix is derived again whenever modificationfix is non-zero.
        fix_ = f1;
    }

    public int getModification() {
        // derive the modification from the combined modification/fix value when not set explicitly
           if (modificationfix_ != 0 && modification_ == 0) {
            // Integer division drops the fix part: 30012 / 10000 gives 3. A non-zero modification_
            // takes precedence over this.
            return (modificationfix_/10000);
        }
        else {
            return modification_;
        }
    }

    public void setModification(int m1) {
        modification_ = m1;
    }

    public void setModificationfix(int no) {
        // Raises iHaveBeenUpdated_ only. Non-zero separate fix or modification values still take
        // precedence over this value in their getters.
        modificationfix_ = no;
        iHaveBeenUpdated_ = true;
    }

    public int getModificationfix() {
        return modificationfix_;
    }





    public void setAllApars(boolean flag) {
        allApars_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isAllApars() {
        return allApars_;
    }

    public void setAutoIfreq(boolean flag) {
        autoIfreq_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isAutoIfreq() {
        return autoIfreq_;
    }

    public void setSMSSupercede(boolean flag) {
        SMSSupercede_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isSMSSupercede() {
        return SMSSupercede_;
    }
    public void setPkgPtf(boolean flag) {
        pkgPtf_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isPkgPtf() {
        return pkgPtf_;
    }
    public void setPkgPtfInstallableItem(boolean flag) {
        pkgPtfInstallableItem_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isPkgPtfInstallableItem() {
        return pkgPtfInstallableItem_;
    }


    public void setContainedInPkgPtf(boolean flag) {
        containedInPkgPtf_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isContainedInPkgPtf() {
        return containedInPkgPtf_;
    }

    public void setDummyApar(String name) {
        // The dummy APAR, the APAR text and the BFF name are stored without raising either update
        // flag.
        dummyApar_ = name;
    }

    public String getDummyApar() {
        return dummyApar_;
    }

    public void setAparTxt(String txt) {
        aparTxt_ = txt;
    }

    public String getAparTxt() {
        return aparTxt_;
    }

    public void setBffName(String name) {
        bffName_ = name;
    }

    public String getBffName() {
        return bffName_;
    }

    public String getSolarisCompatibles() {
        String entry = "";
        // Appends each element followed by a newline, so an empty list gives an empty string. Each
        // element must be a String or the cast throws ClassCastException.
        for (int i = 0; i< solarisCompatibles_.size(); i++) {
            entry += (String)solarisCompatibles_.at(i) + "\n";
        }    
        return entry;
    }   

    public void setSolarisCompatibles(String list) {

        // The default delimiters split on whitespace, so each whitespace-free run becomes one
        // element, for example 5.8;;01. Tokens are added to the existing list, so calling this
        // twice adds to the entries rather than replacing them.
        StringTokenizer st = new StringTokenizer(list);
        String token = "";
        String entry = "";
        while (st.hasMoreTokens()) {
            token=st.nextToken();
            if(!token.equals("\n")) {
                solarisCompatibles_.add(token);
            }
            else {
                solarisCompatibles_.add(entry);
                entry = "";
            }
        }
        iHaveBeenUpdated_ = true;
    }

    public Array getSolarisCompatiblesArray() {
        return solarisCompatibles_;
    }

    public void setSolarisCompatiblesArray(Array list) {
        // The caller's Array becomes this item's list directly, so later changes the caller makes
        // to it show here.
        solarisCompatibles_ = list;
        iHaveBeenUpdated_ = true;
    }

    public String getSolarisCompatiblesVersionElement(int j) {

        String solComp = (String)solarisCompatibles_.at(j);
        // Each single semicolon counts as a delimiter and runs of them merge, so 5.8;;01 and
        // 5.8;01 both give 5.8. An element with no token throws NoSuchElementException.
        StringTokenizer st = new StringTokenizer(solComp, ";;");
        String version = "";
        version = st.nextToken();
        version = version.trim();
        return version;

    }

    public String getSolarisCompatiblesReleaseElement(int j) {

        String solComp = (String)solarisCompatibles_.at(j);
        StringTokenizer st = new StringTokenizer(solComp, ";;");
        String release = "";
        // The first token is skipped and the second becomes the release, so 5.8;;01 gives 01. An
        // element with fewer than two tokens throws NoSuchElementException.
        release = st.nextToken();
        release = st.nextToken();
        release = release.trim();
        return release;

    }


    public void setInterim(boolean flag) {
        interim_ = flag;
        iHaveBeenUpdated_ = true;
    }
    public boolean isInterim() {
        return interim_;
    }


    // ==== buildAreaName attribute methods ==========================================================================
    public void setBuildAreaName(String s1) {
        // Both flags are raised because the build area is a key field and also one of the fields
        // equals compares.
        buildAreaName_ = s1;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }
    public String getBuildAreaName() {
        return buildAreaName_;
    }



}
