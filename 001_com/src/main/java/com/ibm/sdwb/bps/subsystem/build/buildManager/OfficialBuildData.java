/*
 * Extends the official-build data with a rebuild-target flag and a list of CMVC predecessor data
 * names, and leaves every other field to OfficialData. The long constructor passes all other
 * arguments to the base constructor in that constructor's own order, then stores the flag and list
 * and sets type. clone, updateData, checkData, toString and getNameValuePairSummary each call the
 * base version and add this class's part. checkData also requires a sandbox or backing-build
 * predecessor before the base checks run.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class OfficialBuildData extends OfficialData
    implements Serializable, Cloneable, UserDefinedDataInterface
{    
    /**
     * Key for this kind of data and the value each constructor assigns to type.
     */
    public static final  transient String TYPE = "OfficialBuild";
    
    private  boolean rebuildTargetFlag_ = false;
    /**
     * Starts as an empty Vector; the getter returns this same Vector and the setter stores the
     * caller's Vector by reference, so later changes on either side are shared.
     */
    private Vector cmvcDataNameList_ = new Vector();

    public OfficialBuildData() {
        super();
        type = OfficialBuildData.TYPE;;
    }

    public OfficialBuildData( String pkgClassification, 
                               String context, 
                               String targetDir, 
                               String[] globalVariableList,
                               String[] localVariableList,
                               String makefile,
                               String debugOptions,
         		       boolean fullDebugFlag,
                               boolean otherDebugFlag,
                               boolean overrideMacroFlag,
			       boolean rebuildTargetFlag,
                               String pass,
                               String buildAreaName,
                               String sandboxBaseDir,
                               String rcfile,
                               String url,
                               Vector backingBuildDataNameList,
                               Vector sandboxDataNameList,
                               Vector cmvcDataNameList ) {

        // The base constructor takes makefile and debug options before the variable lists, and the
        // flags before the lists, which is a different order from this constructor's parameters.
        super( pkgClassification, context, targetDir, makefile, debugOptions,
               fullDebugFlag, otherDebugFlag, overrideMacroFlag, 
               globalVariableList, localVariableList, pass, buildAreaName,
               sandboxBaseDir, rcfile, url, backingBuildDataNameList, sandboxDataNameList);

        setRebuildTargetFlag( rebuildTargetFlag );
        // Keep the empty default list when no list is given
        setExtractLevelDataNameList( cmvcDataNameList != null ? cmvcDataNameList : cmvcDataNameList_ );
        type = OfficialBuildData.TYPE;;
    }

    // Return the value of RebuildTargetFlag
    public boolean getRebuildTargetFlag() {
        return rebuildTargetFlag_;
    }
 
    public void setRebuildTargetFlag( boolean rebuildTargetFlag ) {
        rebuildTargetFlag_ = rebuildTargetFlag;
    }

    public Vector getCmvcDataNameList() {
        return cmvcDataNameList_;
    }

    public void setExtractLevelDataNameList( Vector dataNameList ) {
        cmvcDataNameList_ = dataNameList;
    }

    public Object clone() {
        // Relies on the base clone returning an OfficialBuildData; Vector.clone is shallow, so the
        // copy gets its own list but shares the name elements.
        OfficialBuildData copy = (OfficialBuildData) super.clone();
        copy.cmvcDataNameList_ = (Vector) cmvcDataNameList_.clone();
        return copy;
    }

    /**
     * Adds only the rebuild flag line to the base text; the CMVC name list is not printed.
     */
    public String toStringLocal() {
        StringBuffer sb = new StringBuffer(1000);
        String nl = "\n";

            sb.append( "Rebuild Target Flag: " ).
               append( new Boolean(getRebuildTargetFlag()).toString() ).append( nl );

        return sb.toString();
    }

    public String toString() {
	return super.toString() + toStringLocal ();
    }

    public void updateData(BuildDataBaseClass theData) {
        super.updateData(theData);

        // Fails with ClassCastException if theData is any other type.
        OfficialBuildData officialBuildData = (OfficialBuildData)theData;
        
        setPkgClassification( officialBuildData.getPkgClassification() );
        setContext( officialBuildData.getContext() );
        setTargetDir( officialBuildData.getTargetDir() );
        setMakefile( officialBuildData.getMakefile() );
        setFullDebugFlag( officialBuildData.getFullDebugFlag() );
        setOtherDebugFlag( officialBuildData.getOtherDebugFlag() );
        setDebugOptions( officialBuildData.getDebugOptions() );
        setOverrideMacroFlag( officialBuildData.getOverrideMacroFlag() );
        setGlobalVariableList( officialBuildData.getGlobalVariableList() );
        setLocalVariableList( officialBuildData.getLocalVariableList() );
	setRebuildTargetFlag(officialBuildData.getRebuildTargetFlag());
        setPass( officialBuildData.getPass() );
        setBuildAreaName( officialBuildData.getBuildAreaName() );
        setSandboxBaseDir( officialBuildData.getSandboxBaseDir() );
        setRcfile( officialBuildData.getRcfile() );
        setUrl( officialBuildData.getUrl() );
        // Stores the source object's Vector itself rather than a copy, so both objects then share
        // one list.
        setExtractLevelDataNameList( officialBuildData.getCmvcDataNameList() );
        setBackingBuildDataNameList( officialBuildData.getBackingBuildDataNameList() );
        setSandboxDataNameList( officialBuildData.getSandboxDataNameList() );

        return;
    }

    public void checkData() throws TaskFieldException {
        // At least one sandbox or backing build predecessor is required.
        if (!(checkVector(backingBuildDataNameList_) || checkVector(sandboxDataNameList_) ) ) {
		throw new EmptyRequiredFieldException(type, name, "\"Sandbox Predecessors\" and \"Backing Build Predecessors\"", 3);
        }
        super.checkData();
    }

    public NameValuePairs getNameValuePairSummary() {
        NameValuePairs officialBuildPairs = super.getNameValuePairSummary();

	officialBuildPairs.addPair("Rebuild Target Flag", rebuildTargetFlag_);

        // Adds one pair per name, labeled by index: for names a and b it adds "Cmvc Predecessor
        // Data Name List( 0)" with a and "Cmvc Predecessor Data Name List( 1)" with b; an empty
        // list adds no pairs.
        for (int i = 0; i < cmvcDataNameList_.size(); i++) {
	    officialBuildPairs.addPair("Cmvc Predecessor Data Name List( "
				       + i + ")", cmvcDataNameList_.elementAt(i));
        }

        return officialBuildPairs;
    }
}
