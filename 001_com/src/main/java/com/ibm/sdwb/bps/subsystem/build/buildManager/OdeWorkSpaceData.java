package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * Abstract representation for data associated with an Ode Workspace.
 */
public abstract class OdeWorkSpaceData extends BuildDataBaseClass implements Serializable, 
	Cloneable, UserDefinedDataInterface
{
	/**
	 * Action defines for the Ode Workspace.
	 */
        public static final int CREATE = 0;
	/**
	 * Action codes run from 0 to 3. setAction stores any int without checking it against this
	 * range.
	 */
	public static final int VERIFY_EXISTING = 1;
	public static final int CREATE_ONLY_IF_NECESSARY = 2;
	public static final int REMOVE = 3;

	protected BuildDataString odeWorkSpaceName_;
	protected BuildDataString baseDirectory_;
	protected BuildDataString resourceFile_;
	/**
	 * Unlike the other fields, the action is a plain int. It starts as CREATE.
	 */
	private int action_;
        protected BuildDataString commandLineOptions_;
	
	/**
	 * Default constructor.
	 */
	public OdeWorkSpaceData()
	{
		super();
		odeWorkSpaceName_ = new BuildDataString("");
		baseDirectory_ = new BuildDataString("");
		resourceFile_ = new BuildDataString("");
                action_ = CREATE;
		commandLineOptions_ = new BuildDataString("");
	}

	/**
	 * Gets the OdeWorkSpace Name.
	 * @return Returns the workspace name as a string.
	 */
	public String getOdeWorkSpaceName()
	{
		return odeWorkSpaceName_.getString();
	}

	/**
	 * Sets the OdeWorkSpace name.
	 */
	public void setOdeWorkSpaceName( String odeWorkSpaceName )
	{
		odeWorkSpaceName_.setString( odeWorkSpaceName );
	}

	/**
	 * Gets the OdeWorkSpace base directory (where the workspace is stored).
	 * @return The base directory as a string.
	 */
	public String getBaseDirectory()
	{
		return baseDirectory_.getString();
	}
	
	/**
	 * An empty string counts as no base directory.
	 */
	public boolean hasBaseDirectory()
	{
		return getBaseDirectory().length() != 0;
	}

	/**
	 * Sets the OdeWorkSpace base directory.
	 */
	public void setBaseDirectory( String baseDirectory )
	{
		baseDirectory_.setString( baseDirectory );
	}

	/**
	 * Gets the path to the resource file used for the OdeWorkSpace.
	 * @return resource file path as a string.
	 */
	public String getResourceFile()
	{
		return resourceFile_.getString();
	}
	
	/**
	 * Checks to see if a resource file has been defined for this workspace.
	 * @return True if a resource file has been specified, false otherwise.
	 */
	public boolean hasResourceFile()
	{
		return getResourceFile().length() != 0;
	}

	/**
	 * Sets the resource file for the OdeWorkSpace.
	 */
	public void setResourceFile( String resourceFilePath )
	{
		resourceFile_.setString( resourceFilePath );
	}

	/**
	 * Gets the action type for the workspace.
	 * @return Returns one of the specified defines: CREATE, VERIFY_EXISTING, CREATE_ONLY_IF_NECESSARY, or REMOVE.
	 */
	public int getAction()
	{
		return action_;
	}

	/**
	 * Sets the action type for the workspace.  Should be one of the specified defines: CREATE, VERIFY_EXISTING, 
	 *		CREATE_ONLY_IF_NECESSARY, or REMOVE.
	 */
	public void setAction( int action )
	{
		action_ = action;
	}
	
	/**
	 * Get the action type as a string for the workspace.
	 */
	public abstract String getActionString();
	
	public String getCommandLineOptions()
	{
		return commandLineOptions_.getString();
	}
	
	public boolean hasCommandLineOptions()
	{
		return getCommandLineOptions().length() != 0;
	}
        
	public void setCommandLineOptions( String commandLineOptions ) 
	{
		commandLineOptions_.setString( commandLineOptions );
	}

	/**
	 * Each subclass supplies its own data type name.
	 */
	public abstract String getDataType();

	public Object clone()
	{
		OdeWorkSpaceData copy = (OdeWorkSpaceData) copyWithOwnRmsData();
		try
		{
			copy.odeWorkSpaceName_ = (BuildDataString) odeWorkSpaceName_.clone();
			copy.baseDirectory_ = (BuildDataString) baseDirectory_.clone();
			copy.resourceFile_ = (BuildDataString) resourceFile_.clone();
			copy.commandLineOptions_ = (BuildDataString) commandLineOptions_.clone();
		}
		catch( CloneNotSupportedException e )
		{
			throw new RuntimeException( e.toString() );
		}
		return( copy );
	}
	
	/**
	 * Method to copy the data from the passed OdeWorkSpaceData instance into this instance.
	 * @param buildDataBaseClass - The instance of OdeWorkSpaceData whose data will be copied into this object.
	 */	
	public void updateData( BuildDataBaseClass buildDataBaseClass  )
	{		
		// Updating from itself is skipped. Otherwise base data is copied first, and the argument
		// must be an OdeWorkSpaceData or the cast throws ClassCastException. Values are copied
		// into this object's own holders through the setters.
		if( this != buildDataBaseClass )
		{
			super.updateData( buildDataBaseClass );		// Copy the BaseClass data.
		
			// Copy AbstractOdeWorkSpace data
			OdeWorkSpaceData odeWorkSpaceData = (OdeWorkSpaceData) buildDataBaseClass;
			setOdeWorkSpaceName( odeWorkSpaceData.getOdeWorkSpaceName() );
			setBaseDirectory( odeWorkSpaceData.getBaseDirectory() );
			setResourceFile( odeWorkSpaceData.getResourceFile() );
			setAction( odeWorkSpaceData.getAction() );
			setCommandLineOptions( odeWorkSpaceData.getCommandLineOptions() );
		}
		return;	
	}
}
