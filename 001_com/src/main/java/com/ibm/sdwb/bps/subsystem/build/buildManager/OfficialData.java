/*
 * Holds the configuration of an official build: package classification, context, target directory,
 * makefile, debug options and flags, global and local variable lists, pass, build area, sandbox
 * base directory, rc file, URL, and the names of the backing-build and sandbox data it depends on.
 * String setters turn null into an empty string, so the getters never return null for those
 * fields. Text fields and variable entries are kept in BuildDataString holders, and their getters
 * unwrap them. The class can render its state as NameValuePairs or as text. clone copies the
 * holder objects and name vectors so that a copy can be edited apart from its source. An execution
 * summary and the originating OfficialRequest are attached after construction through their
 * setters.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.ExecutionSummary;
import com.ibm.sdwb.bps.subsystem.rms.OfficialRequest;

import java.io.Serializable;
import java.util.Vector;

/**
 * Subclasses must supply toStringLocal. Inherited state such as the lock and change flags, the
 * database key, the name, the RMS data and the result list is reset by both constructors.
 */
public abstract class OfficialData
    extends BuildDataBaseClass
    implements Serializable, Cloneable
{
    /**
     * Only the no-argument constructor keeps these two defaults; the full constructor passes its
     * arguments through the setters, so a null there gives "" rather than the default.
     */
    protected String pkgClassification_ = "IPP";
    protected String context_ = "X86_NT_4";
    /**
     * These holders are changed in place by their setters, which is why clone must give the copy
     * its own holders.
     */
    protected BuildDataString targetDir_ = new BuildDataString("");
    protected BuildDataString makefile_ = new BuildDataString("");
    protected BuildDataString debugOptions_ = new BuildDataString("");
    protected boolean fullDebugFlag_ = false;
    protected boolean otherDebugFlag_ = false;
    protected boolean overrideMacroFlag_ = false;
    /**
     * Both lists start empty, not null, so the getters and the summary loops can read .length
     * without a check.
     */
    protected BuildDataString []globalVariableList_ = new BuildDataString[0];
    protected BuildDataString []localVariableList_ = new BuildDataString[0];

    /**
     * Each setter below maps null to "", so these strings stay non-null.
     */
    protected String pass_ = "";
    protected String buildAreaName_ = "";
    protected String sandboxBaseDir_ = "";
    protected String rcfile_ = "";
    protected String url_ = "";

    protected Vector sandboxDataNameList_ = new Vector(); //  指定所有依赖沙盒数据对象的名称列表。 
    protected Vector backingBuildDataNameList_ = new Vector();  //  指定所有依赖数据构建数据对象的名称列表。 
    /**
     * Stays null until setExecutionSummary is called; no constructor sets it.
     */
    protected ExecutionSummary executionSummary_ = null;

    /**
     * Stays null until setRequest is called.
     */
    protected OfficialRequest officialReq_ = null;

    /**
     * Leaves every build field at its declared default and only resets the inherited bookkeeping
     * state.
     */
    public OfficialData()
    {
        super();
        dataLock = false;
        dataHasBeenChanged = false;
        dataHasBeenWorkedOn = false;
        this.databaseKey = -1;
        this.name = new String("");
        new RMSData();
        // Each new object starts with its own empty result list.
        resultList = new Vector();

    }

    /**
     * Every argument goes through its setter so the null-to-empty rules apply; the two Vectors are
     * stored as the same objects, not copies.
     */
    public OfficialData (String pkgClassification,
                        String context,
                        String targetDir,
                        String makefile,
                        String debugOptions,
                        boolean fullDebugFlag,
                        boolean otherDebugFlag,
                        boolean overrideMacroFlag,
                        String globalVariableList[],
                        String localVariableList[],
                        String pass,
                        String buildAreaName,
                        String sandboxBaseDir,
                        String rcfile,
                        String url,
                        Vector backingBuildList,
                        Vector sandboxList)
    {
        super();
        setPkgClassification(pkgClassification);
        setContext(context);
        setTargetDir(targetDir);
        setMakefile(makefile);
        setDebugOptions(debugOptions);
        setFullDebugFlag(fullDebugFlag);
        setOtherDebugFlag(otherDebugFlag);
        setOverrideMacroFlag(overrideMacroFlag);
        setGlobalVariableList(globalVariableList);
        setLocalVariableList(localVariableList);

        setPass(pass);
        setBuildAreaName(buildAreaName);
        setSandboxBaseDir(sandboxBaseDir);
        setRcfile(rcfile);
        setUrl(url);

        setBackingBuildDataNameList(backingBuildList);
        setSandboxDataNameList(sandboxList);

        // The inherited state is reset after the setters run, so the new object starts unlocked
        // and unchanged, with key -1.
        dataLock = false;
        dataHasBeenChanged = false;
        dataHasBeenWorkedOn = false;
        this.databaseKey = -1;
        this.name = new String("");
        new RMSData();
        resultList = new Vector();
    }

    public String getBuildAreaName()
    {
        return buildAreaName_;
    }
    public void setBuildAreaName(String buildAreaName )
    {
        // For example, setBuildAreaName(null) makes getBuildAreaName() return "".
        buildAreaName_ = (buildAreaName == null ) ? "" : buildAreaName;
    }

    public String getSandboxBaseDir()
    {
        return sandboxBaseDir_;
    }
    public void setSandboxBaseDir(String sandboxBaseDir )
    {
        sandboxBaseDir_ = (sandboxBaseDir == null ) ? "" : sandboxBaseDir;
    }

    public String getPkgClassification()
    {
        return pkgClassification_;
    }
    public void setPkgClassification(String pkgClassification)
    {
        pkgClassification_ = (pkgClassification == null) ? "" : pkgClassification;
    }

    public String getContext ()
    {
        return context_;
    }
    public void setContext(String context)
    {
        context_ = (context == null) ? "" : context;
    }
    public String getPass()
    {
        return pass_;
    }
    public void setPass(String passString)
    {
        pass_ = (passString == null) ? "" : passString;
    }

    public String getRcfile()
    {
        return rcfile_;
    }
    public void setRcfile(String rcfile )
    {
        rcfile_ = (rcfile == null ) ? "" : rcfile;
    }


    public String getTargetDir()
    {
        return targetDir_.getString();
    }
    /**
     * This writes into the existing holder instead of replacing it, so a clone that shared the
     * holder would see the change.
     */
    public void setTargetDir(String targetDir)
    {
        if (targetDir == null)
            targetDir_.setString("");
        else
            targetDir_.setString(targetDir);
    }
    public boolean getFullDebugFlag()
    {
        return fullDebugFlag_;
    }
    public void setFullDebugFlag(boolean fullDebugFlag)
    {
        fullDebugFlag_ = fullDebugFlag;
    }
    public String getMakefile()
    {
        return makefile_.getString();
    }
    public void setMakefile(String makefile)
    {
        if (makefile == null)
            makefile_.setString("");
        else
            makefile_.setString(makefile);
    }
    public String getDebugOptions()
    {
        return debugOptions_.getString();
    }
    public void setDebugOptions(String debugOptions)
    {
        if (debugOptions == null)
            debugOptions_.setString("");
        else
            debugOptions_.setString(debugOptions);
    }
    public boolean getOtherDebugFlag()
    {
        return otherDebugFlag_;
    }
    public void setOtherDebugFlag(boolean otherDebugFlag)
    {
        otherDebugFlag_ = otherDebugFlag;
    }
    public boolean getOverrideMacroFlag()
    {
        return overrideMacroFlag_;
    }
    public void setOverrideMacroFlag(boolean overrideMacroFlag)
    {
        overrideMacroFlag_ = overrideMacroFlag;
    }
    /**
     * Builds a new String array on each call, so changing the returned array does not change the
     * stored list.
     */
    public String[] getGlobalVariableList()
    {
        String vars[] = new String[globalVariableList_.length];
        for (int i = 0; i < globalVariableList_.length; i++)
            vars[i] = globalVariableList_[i].getString();
        return vars;
    }
    /**
     * For example, {"A=1","B=2"} gives two new BuildDataString entries holding "A=1" and "B=2".
     */
    public void setGlobalVariableList(String globalVariableList[])
    {
        int size = 0;

        if (globalVariableList != null)
        {
            size = globalVariableList.length;
        }

        // A null argument and a zero-length array give the same result: an empty list.
        if (size > 0)
        {
            globalVariableList_ = new BuildDataString[size];
            for (int i = 0; i < size; i++)
            {
                globalVariableList_[i] = new BuildDataString();
                globalVariableList_[i].setString(globalVariableList[i]);
            }
        }
        else
        {
            globalVariableList_ = new BuildDataString[0];
        }
    }

    public String[] getLocalVariableList()
    {
        String vars[] = new String[localVariableList_.length];
        for (int i = 0; i < localVariableList_.length; i++)
            vars[i] = localVariableList_[i].getString();
        return vars;
    }
    public void setLocalVariableList(String localVariableList[])
    {
        int size = 0;

        if (localVariableList != null)
        {
            size= localVariableList.length;
        }

        if (size > 0)
        {
            localVariableList_ = new BuildDataString[size];
            for (int i = 0; i < size; i++)
            {
                localVariableList_[i] = new BuildDataString();
                localVariableList_[i].setString(localVariableList[i]);
            }
        }
        else
        {
            localVariableList_ = new BuildDataString[0];
        }
    }

    public String getUrl()
    {
        return url_;
    }
    public void setUrl(String url)
    {
        url_ = (url == null) ? "" : url;
    }

    /**
     * Returns the stored Vector itself, so changes made by the caller show up in this object.
     */
    public Vector getBackingBuildDataNameList()
    {
        return backingBuildDataNameList_;
    }
    /**
     * The Vector is kept by reference without a null check; getNameValuePairSummary and clone both
     * call methods on it.
     */
    public void setBackingBuildDataNameList(Vector dataNameList)
    {
        backingBuildDataNameList_ = dataNameList;
    }

    public Vector getSandboxDataNameList()
    {
        return sandboxDataNameList_;
    }
    public void setSandboxDataNameList(Vector dataNameList)
    {
        sandboxDataNameList_ = dataNameList;
    }

    /**
     * Adds entries in a fixed order: classification, context, target dir, the indexed variable
     * entries, makefile, debug options, the two debug flags, the indexed predecessor names, and
     * then the execution options. The override flag, pass, build area, sandbox dir, rc file and
     * URL are left out.
     */
    public NameValuePairs getNameValuePairSummary()
    {
        NameValuePairs officialDataPairs = new NameValuePairs();
        officialDataPairs.addPair("Package Classification", pkgClassification_);
        officialDataPairs.addPair("Context", context_);
        officialDataPairs.addPair("Target Directory", getTargetDir());
        // Keys carry the index, so a two-entry list adds "Global Variable List(0)" and "Global
        // Variable List(1)".
        for (int i = 0 ; i < globalVariableList_.length; i++)
            officialDataPairs.addPair("Global Variable List(" + i + ")",
                                         globalVariableList_[i].getString());
        for (int i = 0 ; i < localVariableList_.length; i++)
            officialDataPairs.addPair("Locgal Variable List(" + i + ")",
                                         localVariableList_[i].getString());
        officialDataPairs.addPair("Makefile", getMakefile());
        officialDataPairs.addPair("Debug Options", getDebugOptions());
        officialDataPairs.addPair("Full Debug Flag", fullDebugFlag_);
        officialDataPairs.addPair("Other Debug Flag", otherDebugFlag_);
        // Each predecessor name is added as the Vector element itself, with its index in the key.
        for (int i = 0; i < backingBuildDataNameList_.size(); i++)
            officialDataPairs.addPair("BackingBuild Predecessor Data Name List("+i+")",
                                         backingBuildDataNameList_.elementAt(i));
        for (int i = 0; i < sandboxDataNameList_.size(); i++)
            officialDataPairs.addPair("Sandbox Predecessor Data Name List("+i+")",
                                         sandboxDataNameList_.elementAt(i));
        // The inherited RMS data gives its own pair summary, which is nested under a single key.
        officialDataPairs.addPair("Execution Options", getRmsData().getNameValuePairSummary());
        return officialDataPairs;
    }


    public abstract String toStringLocal();

    /**
     * Starts from the inherited copyWithOwnRmsData and then replaces the references the copy would
     * still share with fresh copies.
     */
    public Object clone()
    {
        OfficialData copy = (OfficialData) copyWithOwnRmsData();
        // Vector.clone is shallow: the copy gets its own list, so adding or removing names does
        // not touch the source, but the elements are the same objects.
        copy.backingBuildDataNameList_ = (Vector) backingBuildDataNameList_.clone();
        copy.sandboxDataNameList_ = (Vector) sandboxDataNameList_.clone();
        try
        {
            // Separate holders are needed because the setters change holders in place; with shared
            // holders, setTargetDir on the copy would also change the source.
            copy.targetDir_ = (BuildDataString) targetDir_.clone();
            copy.makefile_ = (BuildDataString) makefile_.clone();
            copy.debugOptions_ = (BuildDataString) debugOptions_.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The checked exception is turned into an unchecked one, and only its message text is
            // kept.
            throw new RuntimeException(e.toString());
        }
        return copy;
    }

    /**
     * Writes one labelled line per field; the 1000-character starting capacity only sizes the
     * buffer.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(1000);
        String nl = "\n";
        sb.append("Package Classification: "+ getPkgClassification() + nl);
        sb.append("Context: "+ getContext() + nl);
        sb.append("Target Directory: " + getTargetDir() + nl);
        sb.append("Makefile: " + getMakefile() + nl);
        sb.append("Debug Options: " + getDebugOptions() + nl);
        sb.append("Full Debug Flag: " + new Boolean(getFullDebugFlag()).toString() + nl);
        sb.append("Other Debug Flag: " + new Boolean(getOtherDebugFlag()).toString() + nl);
        sb.append("Override Macro Flag: " + new Boolean(getOverrideMacroFlag()).toString() + nl);
        sb.append("Global Variable List: ");
        // The getter builds a new array on each call, so each list is built twice here.
        if (getGlobalVariableList() == null)
            sb.append("null");
        else
            sb.append(getGlobalVariableList().toString());
        sb.append(nl);
        sb.append("Local Variable List: ");
        if (getLocalVariableList() == null)
            sb.append("null");
        else
            sb.append(getLocalVariableList().toString());
        // From here on, each entry begins with a newline, and the URL line also ends with one, so
        // the text ends with a line break.
        sb.append(nl + "Pass: "+ getPass());
        sb.append(nl + "BuildArea Name: "+ getBuildAreaName());
        sb.append(nl + "Sandbox Base Directory: " + getSandboxBaseDir());
        sb.append(nl + "RC File: " + getRcfile());
        sb.append(nl + "URL: " + getUrl() + nl);
        return sb.toString();
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field.
     */
    public void setExecutionSummary(ExecutionSummary executionSummary_)
    {
        this.executionSummary_ = executionSummary_;
    }
        
    public ExecutionSummary getExecutionSummary()
    {
        return this.executionSummary_;
    }
    
    /**
     * The request is kept by reference and is returned as the same object by getRequest.
     */
    public void setRequest(OfficialRequest officialReq)
    {
        officialReq_=officialReq;
    }

    public OfficialRequest getRequest()
    {
        return officialReq_;
    }
}
