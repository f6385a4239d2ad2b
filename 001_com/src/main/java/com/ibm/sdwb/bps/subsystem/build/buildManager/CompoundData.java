/*
 * Holds the settings of a compound build step: the build processor and build document it embeds,
 * an optional version name for each, and three flags for which parent variables the embedded
 * document inherits. The fields are public and also have accessors. checkData validates the two
 * required names before the base checks run. updateData copies settings from another instance, and
 * getNameValuePairSummary renders the settings as labelled pairs.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class CompoundData extends BuildDataBaseClass 
	implements UserDefinedDataInterface
{
	/**
	 * Type tag that every constructor assigns to type and getType returns; checkData passes type
	 * to the exceptions it throws.
	 */
	public static final transient String TYPE = "Compound";
	/**
	 * Required by checkData, so the empty default fails validation until a name is set.
	 */
	public String buildProcessorName_ = "";
	public String buildDocumentName_ = "";
	public String versionName_ = "";
	public String processorVersionName_ = ""; 
	/**
	 * The three inheritance flags default to false and always appear in the summary, unlike the
	 * two version names.
	 */
	public boolean inheritsBuildVariables_ = false;
	public boolean inheritsTaskVariables_ = false;
	public boolean inheritsRuntimeVariables_ = false;
	
	public CompoundData()
	{
		super();
		type = TYPE;
	}

	public CompoundData(String name, String processorName, String bdocName)
	{
		super(name);
		buildProcessorName_ = processorName;
		buildDocumentName_ = bdocName;
		type = TYPE;	
	}

	/**
	 * Same as the three-argument constructor, but it also sets the database key.
	 */
	public CompoundData(int key, String name, String processorName,
						String bdocName)
	{
		super(name);
		buildProcessorName_ = processorName;
		buildDocumentName_ = bdocName;
		setDatabaseKey(key);
		type = TYPE;	
	}
	
	public String getType()
	{
		return TYPE;
	}

	public void checkData() throws TaskFieldException
    {
    	// Null and empty both count as missing. The processor name is checked first, so when both
    	// names are missing only the processor name is reported.
    	if (buildProcessorName_ == null || buildProcessorName_.equals(""))
    	{
    		throw new EmptyRequiredFieldException(type, name, "Build Processor Name");
    	}
    	if (buildDocumentName_ == null || buildDocumentName_.equals(""))
    	{
    		throw new EmptyRequiredFieldException(type, name, "Build Document Name");
    	}
    	
    	// Base checks run only after both names here have passed.
    	super.checkData();
    }

	public void updateData(BuildDataBaseClass data)
	{
		super.updateData(data);
		// The cast throws ClassCastException unless data is a CompoundData. The two names and the
		// three flags are then copied through the setters.
		CompoundData compound = (CompoundData)data;
		setBuildProcessorName(compound.getBuildProcessorName());
		setBuildDocumentName(compound.getBuildDocumentName());
		setInheritsBuildVariables(compound.getInheritsBuildVariables());
		setInheritsTaskVariables(compound.getInheritsTaskVariables());
		setInheritsRuntimeVariables(compound.getInheritsRuntimeVariables());
	}
	
	public NameValuePairs getNameValuePairSummary()
	{
		NameValuePairs summary = new NameValuePairs();

		summary.addPair("Build Processor Name", 
			getBuildProcessorName());
		
		// A version entry is added only when the name is non-null and non-empty. With
		// processorVersionName_ = "", the summary goes straight from the processor name to the
		// document name.
		if (processorVersionName_!=null && processorVersionName_.length()!=0)
				summary.addPair("Processor version name", processorVersionName_);
		
		summary.addPair("Build Document Name", 
			getBuildDocumentName());
		
		if (versionName_!=null && versionName_.length()!=0)
			summary.addPair("Document version name", versionName_);
		
		summary.addPair("Embedded document inherits parent build-level variables as runtime variables", 
			getInheritsBuildVariables());

		summary.addPair("Embedded document inherits parent task-level variables as runtime variables", 
			getInheritsTaskVariables());

		summary.addPair("Embedded document inherits parent runtime variables", 
			getInheritsRuntimeVariables());

		return summary;
	}
	
	public void setBuildProcessorName(String buildProcessorName)
	{
		buildProcessorName_ = buildProcessorName;
	}
	
	public String getBuildProcessorName()
	{
		return buildProcessorName_;
	}
	
	public void setBuildDocumentName(String buildDocumentName)
	{
		buildDocumentName_ = buildDocumentName;
	}

	public String getBuildDocumentName()
	{
		return buildDocumentName_;
	}
	
	public void setVersionName(String versionName)
	{
		versionName_ = versionName;
	}

	public String getVersionName()
	{
		return versionName_;
	}
	
	public void setProcessorVersionName(String procVersionName)
	{
		processorVersionName_ = procVersionName;
	}

	public String getProcessorVersionName()
	{
		return processorVersionName_;
	}

	
	public void setInheritsBuildVariables(boolean b)
	{
		inheritsBuildVariables_ = b;
	}
	
	public boolean getInheritsBuildVariables()
	{
		return inheritsBuildVariables_;
	}
	
	public void setInheritsTaskVariables(boolean b)
	{
		inheritsTaskVariables_ = b;
	}
	
	public boolean getInheritsTaskVariables()
	{
		return inheritsTaskVariables_;
	}
	
	public void setInheritsRuntimeVariables(boolean b)
	{
		inheritsRuntimeVariables_ = b;
	}
	
	public boolean getInheritsRuntimeVariables()
	{
		return inheritsRuntimeVariables_;
	}
	
}
