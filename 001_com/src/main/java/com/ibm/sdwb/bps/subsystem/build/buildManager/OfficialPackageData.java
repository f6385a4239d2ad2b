/*
 * Holds the settings for a packaging step that follows official builds: the fix strategy and type,
 * MVS job card, user id and password, media and directory paths, dummy placeholder values, host
 * names, a phase id and the names of official build predecessors. Some string values live in
 * BuildDataString holders and others in plain String fields, and each String setter turns null
 * into "". The full constructor hands the shared build settings to OfficialData, then sends every
 * package value through its setter so the null rule applies. updateData copies another instance
 * field by field. clone gives the copy its own holders and its own predecessor Vector. checkData,
 * toString and getNameValuePairSummary validate and render the values, and every rendering masks
 * the password.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class OfficialPackageData extends OfficialData implements
        Serializable, Cloneable, UserDefinedDataInterface {

    /**
     * TYPE
     */
    public static final transient String TYPE = "OfficialPackage";

    /**
     * pkgCmfFile_
     */
    protected BuildDataString pkgCmfFile_ = new BuildDataString("");

    /**
     * pkgFixStrategy_
     */
    private String pkgFixStrategy_ = "REFRESH";

    /**
     * pkgFixType_
     */
    private String pkgFixType_ = "MAINTENANCE";

    /**
     * pkgMvsJobCard_
     */
    protected BuildDataString pkgMvsJobCard_ = new BuildDataString("");

    /**
     * pkgMvsUserId_
     */
    protected BuildDataString pkgMvsUserId_ = new BuildDataString("");

    /**
     * pkgMvsPassword_
     */
    private String pkgMvsPassword_ = "";

    /**
     * pkgWin32Media_
     */
    protected BuildDataString pkgWin32Media_ = new BuildDataString("");

    /**
     * pkgControlDir_
     */
    protected BuildDataString pkgControlDir_ = new BuildDataString("");

    /**
     * pkgOutputDir_
     */
    protected BuildDataString pkgOutputDir_ = new BuildDataString("");

    /**
     * pkgShipRootDir_
     */
    private String pkgShipRootDir_ = "";

    /**
     * pkgTempDir_
     */
    private String pkgTempDir_ = "";

    /**
     * dummyBffName_
     */
    protected BuildDataString dummyBffName_ = new BuildDataString("");

    /**
     * dummyApar_
     */
    protected BuildDataString dummyApar_ = new BuildDataString("");

    /**
     * dummyRetainComponent_
     */
    protected BuildDataString dummyRetainComponent_ = new BuildDataString("");

    /**
     * dummyRetainRelease_
     */
    protected BuildDataString dummyRetainRelease_ = new BuildDataString("");

    /**
     * interimFlag_
     */
    private boolean interimFlag_ = false;

    /**
     * spaVmHost_
     */
    protected BuildDataString spaVmHost_ = new BuildDataString("");

    /**
     * bpsHost_
     */
    private String bpsHost_ = "";

    /**
     * phaseId_
     */
    private String phaseId_ = "";

    /**
     * officialBuildDataNameList_
     */
    private Vector officialBuildDataNameList_ = new Vector();

    /**
     * Constructor 1
     */
    public OfficialPackageData() {
        // The no-argument form keeps the field defaults, so the fix strategy reads "REFRESH", the
        // fix type reads "MAINTENANCE" and every other string reads "".
        super();
        // Assigned after super() so that the type tag names this class, whatever the superclass
        // constructor stored there.
        type = TYPE;
    }

    /**
     * Replacement Constructor
     *
     * @param pkgClassification
     * @param context
     * @param targetDir
     * @param makefile
     * @param debugOptions
     * @param fullDebugFlag
     * @param otherDebugFlag
     * @param overrideMacroFlag
     * @param globalVariableList
     * @param localVariableList
     * @param pkgFixStrategy
     * @param pkgFixType
     * @param pkgMvsJobCard
     * @param pkgMvsUserId
     * @param pkgMvsPassword
     * @param pkgWin32Media
     * @param pkgCmfFile
     * @param pkgControlDir
     * @param pkgOutputDir
     * @param pkgShipRootDir
     * @param pkgTempDir
     * @param pass
     * @param buildAreaName
     * @param sandboxBaseDir
     * @param dummyBffName
     * @param dummyApar
     * @param dummyRetainComponent
     * @param dummyRetainRelease
     * @param rcfile
     * @param interimFlag
     * @param spaVmHost
     * @param bpsHost
     * @param url
     * @param backingBuildDataNameList
     * @param sandboxDataNameList
     * @param officialBuildNameList
     */
    public OfficialPackageData(String pkgClassification, String context,
            String targetDir, String makefile, String debugOptions,
            boolean fullDebugFlag, boolean otherDebugFlag,
            boolean overrideMacroFlag, String[] globalVariableList,
            String[] localVariableList, String pkgFixStrategy,
            String pkgFixType, String pkgMvsJobCard, String pkgMvsUserId,
            String pkgMvsPassword, String pkgWin32Media, String pkgCmfFile,
            String pkgControlDir, String pkgOutputDir, String pkgShipRootDir,
            String pkgTempDir, String pass, String buildAreaName,
            String sandboxBaseDir, String dummyBffName, String dummyApar,
            String dummyRetainComponent, String dummyRetainRelease,
            String rcfile, boolean interimFlag, String spaVmHost,
            String bpsHost, String url, Vector backingBuildDataNameList,
            Vector sandboxDataNameList, Vector officialBuildNameList) {
        // Only the settings that OfficialData owns go up; the package values, including the
        // official build list, are applied below by this class's own setters.
        super(pkgClassification, context, targetDir, makefile, debugOptions,
                fullDebugFlag, otherDebugFlag, overrideMacroFlag,
                globalVariableList, localVariableList, pass, buildAreaName,
                sandboxBaseDir, rcfile, url, backingBuildDataNameList,
                sandboxDataNameList);

        // Because each value passes through its setter, a null argument is stored as "" and not as
        // the field default, so passing null here gives an empty fix strategy rather than
        // "REFRESH".
        setPkgFixStrategy(pkgFixStrategy);
        setPkgFixType(pkgFixType);
        setPkgMvsJobCard(pkgMvsJobCard);
        setPkgMvsUserId(pkgMvsUserId);
        setPkgMvsPassword(pkgMvsPassword);
        setPkgWin32Media(pkgWin32Media);
        setPkgCmfFile(pkgCmfFile);
        setPkgControlDir(pkgControlDir);
        setPkgOutputDir(pkgOutputDir);
        setPkgShipRootDir(pkgShipRootDir);
        setPkgTempDir(pkgTempDir);
        setDummyBffName(dummyBffName);
        setDummyApar(dummyApar);
        setDummyRetainComponent(dummyRetainComponent);
        setDummyRetainRelease(dummyRetainRelease);
        setInterimFlag(interimFlag);
        setSpaVmHost(spaVmHost);
        setBpsHost(bpsHost);
        // The Vector is stored by reference, so the caller and this object share one list until
        // clone or a later set replaces it.
        setOfficialBuildDataNameList(officialBuildNameList);
        // Set last so the tag is this class's TYPE even if a setter or the superclass constructor
        // changed it.
        type = TYPE;
    }

    /**
     * Get pkgCmfFile
     *
     * @see setPkgCmfFile
     */
    public String getPkgCmfFile() {
        // Reads through the holder, so any code that shares this holder sees the same value.
        return pkgCmfFile_.getString();
    }

    /**
     * Set pkgCmfFile
     *
     * @see getPkgCmfFile
     */
    public void setPkgCmfFile(String pkgCmfFile) {

        // Storing "" for null keeps the getter free of null, so toStringLocal and the summary can
        // append the value without a check.
        if (pkgCmfFile == null) {
            pkgCmfFile_.setString("");
        } else {
            pkgCmfFile_.setString(pkgCmfFile);
        }
    }

    /**
     * Get pkgShipRootDir
     *
     * @see setPkgShipRootDir
     */
    public String getPkgShipRootDir() {
        return pkgShipRootDir_;
    }

    /**
     * Set pkgShipRootDir
     *
     * @see getPkgShipRootDir
     */
    public void setPkgShipRootDir(String pkgShipRootDir) {
        // This value is kept in a plain String field and not in a holder, so clone can share it
        // between copies without harm.
        pkgShipRootDir_ = (pkgShipRootDir == null) ? "" : pkgShipRootDir;
    }

    /**
     * Get pkgFixStrategy
     *
     * @see setPkgFixStrategy
     */
    public String getPkgFixStrategy() {
        return pkgFixStrategy_;
    }

    /**
     * Set pkgFixStrategy
     *
     * @see getPkgFixStrategy
     */
    public void setPkgFixStrategy(String pkgFixStrategy) {
        // A null argument clears the value to "" and does not restore the "REFRESH" default.
        pkgFixStrategy_ = (pkgFixStrategy == null) ? "" : pkgFixStrategy;
    }

    /**
     * Get pkgFixType
     *
     * @see setPkgFixType
     */
    public String getPkgFixType() {
        return pkgFixType_;
    }

    /**
     * Set pkgFixType
     *
     * @see getPkgFixType
     */
    public void setPkgFixType(String pkgFixType) {
        // As with the strategy, null gives "" and not the "MAINTENANCE" default.
        pkgFixType_ = (pkgFixType == null) ? "" : pkgFixType;
    }

    /**
     * Get pkgMvsJobCard
     *
     * @see setPkgMvsJobCard
     */
    public String getPkgMvsJobCard() {
        return pkgMvsJobCard_.getString();
    }

    /**
     * Set pkgMvsJobCard
     *
     * @see getPkgMvsJobCard
     */
    public void setPkgMvsJobCard(String pkgMvsJobCard) {

        if (pkgMvsJobCard == null) {
            pkgMvsJobCard_.setString("");
        } else {
            pkgMvsJobCard_.setString(pkgMvsJobCard);
        }
    }

    /**
     * Get pkgMvsUserId
     *
     * @see setPkgMvsUserId
     */
    public String getPkgMvsUserId() {
        return pkgMvsUserId_.getString();
    }

    /**
     * Set pkgMvsUserId
     *
     * @see getPkgMvsUserId
     */
    public void setPkgMvsUserId(String pkgMvsUserId) {

        if (pkgMvsUserId == null) {
            pkgMvsUserId_.setString("");
        } else {
            pkgMvsUserId_.setString(pkgMvsUserId);
        }
    }

    /**
     * Get pkgMvsPassword
     *
     * @see setPkgMvsPassword
     */
    public String getPkgMvsPassword() {
        return pkgMvsPassword_;
    }

    /**
     * Set pkgMvsPassword
     *
     * @see getPkgMvsPassword
     */
    public void setPkgMvsPassword(String pkgMvsPassword) {
        // The value is stored as given; only toStringLocal and getNameValuePairSummary mask it.
        pkgMvsPassword_ = (pkgMvsPassword == null) ? "" : pkgMvsPassword;
    }

    /**
     * Get pkgWin32Media
     *
     * @see setPkgWin32Media
     */
    public String getPkgWin32Media() {
        return pkgWin32Media_.getString();
    }

    /**
     * Set pkgWin32Media
     *
     * @see getPkgWin32Media
     */
    public void setPkgWin32Media(String pkgWin32Media) {

        if (pkgWin32Media == null) {
            pkgWin32Media_.setString("");
        } else {
            pkgWin32Media_.setString(pkgWin32Media);
        }
    }

    /**
     * Get pkgControlDir
     *
     * @see setPkgControlDir
     */
    public String getPkgControlDir() {
        return pkgControlDir_.getString();
    }

    /**
     * Set pkgControlDir
     *
     * @see getPkgControlDir
     */
    public void setPkgControlDir(String pkgControlDir) {

        if (pkgControlDir == null) {
            pkgControlDir_.setString("");
        } else {
            pkgControlDir_.setString(pkgControlDir);
        }
    }

    /**
     * Get pkgOutputDir
     *
     * @see setPkgOutputDir
     */
    public String getPkgOutputDir() {
        return pkgOutputDir_.getString();
    }

    /**
     * Set pkgOutputDir
     *
     * @see getPkgOutputDir
     */
    public void setPkgOutputDir(String pkgOutputDir) {

        if (pkgOutputDir == null) {
            pkgOutputDir_.setString("");
        } else {
            pkgOutputDir_.setString(pkgOutputDir);
        }
    }

    /**
     * Get pkgTempDir
     *
     * @see setPkgTempDir
     */
    public String getPkgTempDir() {
        return pkgTempDir_;
    }

    /**
     * Set pkgTempDir
     *
     * @see getPkgTempDir
     */
    public void setPkgTempDir(String pkgTempDir) {
        pkgTempDir_ = (pkgTempDir == null) ? "" : pkgTempDir;
    }

    /**
     * Get dummyBffName
     *
     * @see setDummyBffName
     */
    public String getDummyBffName() {
        return dummyBffName_.getString();
    }

    /**
     * Set dummyBffName
     *
     * @see getDummyBffName
     */
    public void setDummyBffName(String dummyBffName) {

        if (dummyBffName == null) {
            dummyBffName_.setString("");
        } else {
            dummyBffName_.setString(dummyBffName);
        }
    }

    /**
     * Get dummyApar
     *
     * @see setDummyApar
     */
    public String getDummyApar() {
        return dummyApar_.getString();
    }

    /**
     * Set dummyApar
     *
     * @see getDummyApar
     */
    public void setDummyApar(String dummyApar) {

        if (dummyApar == null) {
            dummyApar_.setString("");
        } else {
            dummyApar_.setString(dummyApar);
        }
    }

    /**
     * Get dummyRetainComponent
     *
     * @see setDummyRetainComponent
     */
    public String getDummyRetainComponent() {
        return dummyRetainComponent_.getString();
    }

    /**
     * Set dummyRetainComponent
     *
     * @see getDummyRetainComponent
     */
    public void setDummyRetainComponent(String dummyRetainComponent) {

        if (dummyRetainComponent == null) {
            dummyRetainComponent_.setString("");
        } else {
            dummyRetainComponent_.setString(dummyRetainComponent);
        }
    }

    /**
     * Get dummyRetainRelease
     *
     * @see setDummyRetainRelease
     */
    public String getDummyRetainRelease() {
        return dummyRetainRelease_.getString();
    }

    /**
     * Set dummyRetainRelease
     *
     * @see getDummyRetainRelease
     */
    public void setDummyRetainRelease(String dummyRetainRelease) {

        if (dummyRetainRelease == null) {
            dummyRetainRelease_.setString("");
        } else {
            dummyRetainRelease_.setString(dummyRetainRelease);
        }
    }

    /**
     * Get interimFlag
     *
     * @see setInterimFlag
     */
    public boolean getInterimFlag() {
        return interimFlag_;
    }

    /**
     * Set interimFlag
     *
     * @see getInterimFlag
     */
    public void setInterimFlag(boolean interimFlag) {
        interimFlag_ = interimFlag;
    }

    /**
     * Get spaVmHost
     *
     * @see setSpaVmHost
     */
    public String getSpaVmHost() {
        return spaVmHost_.getString();
    }

    /**
     * Set spaVmHost
     *
     * @see getSpaVmHost
     */
    public void setSpaVmHost(String spaVmHost) {

        if (spaVmHost == null) {
            spaVmHost_.setString("");
        } else {
            spaVmHost_.setString(spaVmHost);
        }
    }

    /**
     * Get bpsHost
     *
     * @see setBpsHost
     */
    public String getBpsHost() {
        return bpsHost_;
    }

    /**
     * Set bpsHost
     *
     * @see getBpsHost
     */
    public void setBpsHost(String bpsHost) {
        bpsHost_ = (bpsHost == null) ? "" : bpsHost;
    }

    /**
     * Get PhaseId
     *
     * @see setPhaseId
     */
    public String getPhaseId() {
        // Starts as "" and changes only through setPhaseId(int), so once set it holds a decimal
        // number as text.
        return phaseId_;
    }

    /**
     * Get officialBuildDataNameList_
     *
     * @see setOfficialBuildDataNameList
     */
    public Vector getOfficialBuildDataNameList() {
        // Returns the live Vector and not a copy, so changes a caller makes to it change this
        // object's predecessor list.
        return officialBuildDataNameList_;
    }

    /**
     * Set officialBuildDataNameList_
     *
     * @see getOfficialBuildDataNameList
     */
    public void setOfficialBuildDataNameList(Vector dataNameList) {
        // Unlike the String setters this one has no null check, and it keeps the caller's Vector
        // itself.
        officialBuildDataNameList_ = dataNameList;
    }

    /**
     * Overrides Object.clone with a copy that has its own value holders and official build list.
     *
     * @return Object
     *
     */
    public Object clone() {
        // After super.clone the reference fields declared in this class still point at this
        // object's holders and list, so the lines below replace the mutable ones.
        OfficialPackageData copy = (OfficialPackageData) super.clone();
        // Vector.clone is shallow: the copy gets a new Vector that holds the same name objects, so
        // adding or removing names on one object leaves the other's list unchanged.
        copy.officialBuildDataNameList_ = (Vector) officialBuildDataNameList_.clone();
        // Each BuildDataString holder gets its own clone so that a setter on the copy cannot
        // change the original. The plain String fields and the boolean need no copy, because
        // strings are immutable and primitives are copied by value.
        try {
            copy.pkgCmfFile_ = (BuildDataString) pkgCmfFile_.clone();
            copy.pkgMvsJobCard_ = (BuildDataString) pkgMvsJobCard_.clone();
            copy.pkgMvsUserId_ = (BuildDataString) pkgMvsUserId_.clone();
            copy.pkgWin32Media_ = (BuildDataString) pkgWin32Media_.clone();
            copy.pkgControlDir_ = (BuildDataString) pkgControlDir_.clone();
            copy.pkgOutputDir_ = (BuildDataString) pkgOutputDir_.clone();
            copy.dummyBffName_ = (BuildDataString) dummyBffName_.clone();
            copy.dummyApar_ = (BuildDataString) dummyApar_.clone();
            copy.dummyRetainComponent_ = (BuildDataString) dummyRetainComponent_.clone();
            copy.dummyRetainRelease_ = (BuildDataString) dummyRetainRelease_.clone();
            copy.spaVmHost_ = (BuildDataString) spaVmHost_.clone();
        } catch (CloneNotSupportedException e) {
            // clone() declares no checked exception, so a refusal from a holder is rethrown
            // unchecked, and only the cause's text is kept.
            throw new RuntimeException(e.toString());
        }
        return copy;
    }

    /**
     * Sets phaseId_
     */
    public void setPhaseId(int phaseId) {
        // The int is stored as its decimal text: 7 becomes "7" and -3 becomes "-3".
        phaseId_ = new Integer(phaseId).toString();
    }

    /**
     * toString Local
     *
     * @return java.lang.String
     *
     */
    public String toStringLocal() {
        // 1000 is only the starting capacity; the buffer grows if the values are longer.
        StringBuffer sb = new StringBuffer(1000);
        String nl = "\n";
        // Each line is "Label: value" followed by a newline. The password shows as eight asterisks
        // when it is non-empty and as nothing when it is empty, so its length is never shown.
        // These labels differ from the ones getNameValuePairSummary uses.
        sb.append("Package Fix Strategy: ").append(getPkgFixStrategy()).append(
                nl).append("Package Fix Type: ").append(getPkgFixType())
                .append(nl).append("Package MVS Job Card: ").append(
                        getPkgMvsJobCard()).append(nl).append(
                        "Package MVS User Id: ").append(getPkgMvsUserId())
                .append(nl).append("Package MVS Password: ").append(
                        getPkgMvsPassword().length() > 0 ? "********" : "").append(nl).append(
                        "Package Win32 Media: ").append(getPkgWin32Media())
                .append(nl).append("Package Common Metadata file: ").append(
                        getPkgCmfFile()).append(nl).append(
                        "Package Control Directory: ").append(
                        getPkgControlDir()).append(nl).append(
                        "Package Output Dir: ").append(getPkgOutputDir())
                .append(nl).append("Ship Tree Root: ").append(
                        getPkgShipRootDir()).append(nl).append(
                        "Package Temp Dir: ").append(getPkgTempDir()).append(
                        nl).append("Dummy Bff Name: ").append(
                        getDummyBffName()).append(nl).append("Dummy Apar: ")
                .append(getDummyApar()).append(nl).append(
                        "Dummy Retain Component: ").append(
                        getDummyRetainComponent()).append(nl).append(
                        "Dummy Retain Release: ").append(
                        getDummyRetainRelease()).append(nl).append(
                        "Interim Flag: ").append(
                        new Boolean(getInterimFlag()).toString()).append(nl)
                .append("MVS spa host: ").append(getSpaVmHost()).append(nl)
                .append("Bps host: ").append(getBpsHost()).append(nl).append(
                        "Phase Id: ").append(getPhaseId()).append(nl);

        return sb.toString();
    }

    /**
     * toString
     *
     * @return java.lang.String
     *
     */
    public String toString() {
        // The superclass text comes first and this class's lines follow it, so the package
        // settings end the output.
        return super.toString() + toStringLocal();
    }

    /**
     * updateData
     *
     * @param theData
     *
     */
    public void updateData(BuildDataBaseClass theData) {
        // The superclass updates its own part first. If theData is not an OfficialPackageData, the
        // cast below then throws a ClassCastException after that part has already changed.
        super.updateData(theData);

        OfficialPackageData officialPackageData = (OfficialPackageData) theData;

        // The inherited settings are set again here through this object's setters, in addition to
        // whatever super.updateData copied.
        setPkgClassification(officialPackageData.getPkgClassification());
        setContext(officialPackageData.getContext());
        setTargetDir(officialPackageData.getTargetDir());
        setMakefile(officialPackageData.getMakefile());
        setDebugOptions(officialPackageData.getDebugOptions());
        setFullDebugFlag(officialPackageData.getFullDebugFlag());
        setOtherDebugFlag(officialPackageData.getOtherDebugFlag());
        setOverrideMacroFlag(officialPackageData.getOverrideMacroFlag());
        setGlobalVariableList(officialPackageData.getGlobalVariableList());
        setLocalVariableList(officialPackageData.getLocalVariableList());
        // String values travel through the getters and setters, so the target gets fresh values in
        // its own holders and shares no holder with the source.
        setPkgFixStrategy(officialPackageData.getPkgFixStrategy());
        setPkgFixType(officialPackageData.getPkgFixType());
        setPkgMvsJobCard(officialPackageData.getPkgMvsJobCard());
        setPkgMvsUserId(officialPackageData.getPkgMvsUserId());
        setPkgMvsPassword(officialPackageData.getPkgMvsPassword());
        setPkgWin32Media(officialPackageData.getPkgWin32Media());
        setPkgCmfFile(officialPackageData.getPkgCmfFile());
        setPkgControlDir(officialPackageData.getPkgControlDir());
        setPkgOutputDir(officialPackageData.getPkgOutputDir());
        setPkgShipRootDir(officialPackageData.getPkgShipRootDir());
        setPkgTempDir(officialPackageData.getPkgTempDir());
        setPass(officialPackageData.getPass());
        setBuildAreaName(officialPackageData.getBuildAreaName());
        setSandboxBaseDir(officialPackageData.getSandboxBaseDir());
        setDummyBffName(officialPackageData.getDummyBffName());
        setDummyApar(officialPackageData.getDummyApar());
        setDummyRetainComponent(officialPackageData.getDummyRetainComponent());
        setDummyRetainRelease(officialPackageData.getDummyRetainRelease());
        setRcfile(officialPackageData.getRcfile());
        setInterimFlag(officialPackageData.getInterimFlag());
        setSpaVmHost(officialPackageData.getSpaVmHost());
        setBpsHost(officialPackageData.getBpsHost());
        setUrl(officialPackageData.getUrl());
        // The three name-list Vectors are passed by reference, so after this call the source and
        // this object share those lists.
        setOfficialBuildDataNameList(officialPackageData
                .getOfficialBuildDataNameList());
        setBackingBuildDataNameList(officialPackageData
                .getBackingBuildDataNameList());
        setSandboxDataNameList(officialPackageData.getSandboxDataNameList());
    }

    /**
     * Overrides BuildDataBaseClass
     *
     * @throws TaskFieldException
     *
     */
    public void checkData() throws TaskFieldException {
        // At least one of the backing-build and sandbox predecessor lists must pass checkVector;
        // both have to fail before the error is thrown.
        if (!checkVector(backingBuildDataNameList_)
                && !checkVector(sandboxDataNameList_))
            throw new EmptyRequiredFieldException(type, name,
                    "\"Backing Build Predecessors\" and "
                            + "\"Sandbox Predecessors\"",
                    3);

        // The official build predecessor list is required on its own. This check runs after the
        // backing and sandbox check, so when both fail only the first error is reported.
        if (!checkVector(officialBuildDataNameList_))
            throw new EmptyRequiredFieldException(type, name,
                    "Official Build Predecessors",
                    1);
        // The superclass checks run only after the predecessor checks pass, so a predecessor error
        // is reported ahead of any superclass error.
        super.checkData();
    }

    /**
     * NameValuePairs
     *
     * @return NameValuePairs
     *
     */
    public NameValuePairs getNameValuePairSummary() {
        // Starts from the superclass pairs and appends this class's pairs after them, in the order
        // shown.
        NameValuePairs officialPackagePairs = super.getNameValuePairSummary();
        // Reading the field directly gives the same value as the getter, which returns this field
        // unchanged.
        officialPackagePairs.addPair("Package Fix Strategy", pkgFixStrategy_);
        officialPackagePairs.addPair("Package Fix Type", pkgFixType_);
        officialPackagePairs.addPair("Package Mvs Job Card",
                getPkgMvsJobCard());
        officialPackagePairs.addPair("Package Mvs UserId", getPkgMvsUserId());
        // Masked the same way as in toStringLocal: eight asterisks for any non-empty password and
        // "" for an empty one.
        officialPackagePairs.addPair("Package Mvs Password",
                pkgMvsPassword_.length() > 0 ? "********" : "");
        officialPackagePairs.addPair("Package Win32 Media", getPkgWin32Media());
        officialPackagePairs.addPair("Package Cmf File", getPkgCmfFile());
        officialPackagePairs.addPair("Package Control Directory",
                getPkgControlDir());
        officialPackagePairs.addPair("Package Output Directory",
                getPkgOutputDir());
        officialPackagePairs.addPair("Package ShipRoot Directory",
                pkgShipRootDir_);
        officialPackagePairs.addPair("Package Temp Directory", pkgTempDir_);
        officialPackagePairs.addPair("Dummy Bff Name", getDummyBffName());
        officialPackagePairs.addPair("Dummy Apar", getDummyApar());
        officialPackagePairs.addPair("Dummy Retain Component",
                getDummyRetainComponent());
        officialPackagePairs.addPair("Dummy Retain Release",
                getDummyRetainRelease());
        officialPackagePairs.addPair("Interim Flag", interimFlag_);
        officialPackagePairs.addPair("SpaVm Host", getSpaVmHost());
        officialPackagePairs.addPair("Bps Host", bpsHost_);
        // Adds one pair for each predecessor name, labelled with its index; two names give labels
        // ending "(0)" and "(1)", and an empty list adds none.
        for (int i = 0; i < officialBuildDataNameList_.size(); i++) {
            officialPackagePairs.addPair("OfficialBuild Predecessor Data Name List("
                    + i + ")", officialBuildDataNameList_.elementAt(i));
        }
        return officialPackagePairs;
    }
}
