/*
 * Holds the settings of one populate-level build step on top of the inherited code library data:
 * the level, its type and options, a set of "Y"/"N" flag strings, a track list and level member
 * options. Every setter stores its value and then calls setDataChanged(true), which
 * PopulateLevelDataPH.write reads to decide whether an existing row needs an update. checkData
 * requires Level and LevelType before running the inherited checks. updateData copies every field
 * from another instance through the same setters. toString and getNameValuePairSummary append
 * these fields after the parent's output.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class PopulateLevelData extends CodeLibraryData
{
	/**
	 * Text fields are wrapped in BuildDataString; their setters trim the value, except
	 * specificTracks_, which is stored as given.
	 */
	protected BuildDataString level_				  = new BuildDataString( "" );
	protected BuildDataString levelType_		      = new BuildDataString( "" );
	protected BuildDataString levelOptions_ 	      = new BuildDataString( "" );   
	/**
	 * Flag fields are plain strings that default to "N"; their setters store the argument
	 * unchanged, with no trim and no check that it is "Y" or "N".
	 */
	protected String createOnlyIfBool_         		  = "N";
	protected String removeExistingBool_       	      = "N";
	protected String addAdditionalBool_        		  = "N";
	protected String specificTracksBool_			  = "N";
	protected BuildDataString specificTracks_		  = new BuildDataString( "" );
	protected String integratedTracksBool_			  = "N";
	/**
	 * The one flag whose default is "Y", so a new object has this option on unless a setter or a
	 * loaded row changes it.
	 */
	protected String removeMissingBool_				  = "Y";
    protected BuildDataString levelMemberOptions_     = new BuildDataString( "" );
	
	/**
	 * Key under which lists of these objects are kept in a BuildDocument (setDataList and
	 * getDataList in PopulateLevelDataPH), and the value each constructor assigns to the inherited
	 * type field.
	 */
	public static final transient String TYPE = "PopulateLevel";
	
	/**********************************************************************************************/
	/* Purpose      : Constructor		                                                          */
    /* SpecialNotes : no parameters required                                                      */
	/**********************************************************************************************/	    
	public PopulateLevelData()
	{
		super();
		// Set after super() so the inherited type field names this subclass whatever the parent
		// constructor assigned.
		type = TYPE;
	}	
	
	/**********************************************************************************************/
	/* Purpose      : Constructor	                                                              */
    /*				: @param 'name' = name of this element	                                      */
	/**********************************************************************************************/	    
	public PopulateLevelData( String name )
	{
	    super( name );
		type = TYPE;
	}
	
	/**********************************************************************************************/
	/* Purpose      : Constructor	                                                              */
    /*				: String name, int key, RMSData rmsData                                       */
    /* SpecialNotes : standard constructor                                                        */
	/**********************************************************************************************/	    
	public PopulateLevelData( String name, int key, RMSData rmsData )
	{
		// The key and RMS data are handed to the parent unchanged; only the type is set here.
		super( name, key, rmsData );
		type = TYPE;
	}	
	
	/**********************************************************************************************/
	/* Purpose      : Constructor	                                                              */
    /*				: String family, String release, String level, String levelType, 
    				  String levelOptions, String createOnlyIfBool, String removeExistingBool, 
    				  String addAdditionalBool, String specificTracksBool, String specificTracks, 
    				  String integratedTracksBool, String removeMissingBool, 
    				  String levelMemberOptions                                                   */
	/**********************************************************************************************/		
	public PopulateLevelData( String family, String release, String level, String levelType, 
							  String levelOptions, String createOnlyIfBool, String removeExistingBool,
							  String addAdditionalBool, String specificTracksBool, String specificTracks,
							  String integratedTracksBool, String removeMissingBool, 
							  String levelMemberOptions )
	{
		// Family and release go to the parent with an empty third argument; the setters then run
		// in order, and since each calls setDataChanged(true), an object built this way always
		// reports itself changed.
		super( family, release, "" );
		type = TYPE;		
		setLevel( level );
		setLevelType( levelType );
		setLevelOptions( levelOptions );
		setCreateOnlyIfBool( createOnlyIfBool );
		setRemoveExistingBool( removeExistingBool );
		setAddAdditionalBool( addAdditionalBool );
		setSpecificTracksBool( specificTracksBool );
		setSpecificTracks( specificTracks );
		setIntegratedTracksBool( integratedTracksBool );
		setRemoveMissingBool( removeMissingBool );
        setLevelMemberOptions( levelMemberOptions );
	}		

	public void setLevel( String level )
	{
		// Trimming means " L1 " is stored as "L1"; a null argument throws NullPointerException
		// from trim, so callers must pass a string.
		level_.setString( level.trim() );
		// Any call marks the object changed, even when the new value equals the old one.
		this.setDataChanged( true );
	}
	
	public String getLevel()
	{
		return level_.getString();
	}
	
	public void setLevelType( String levelType )
	{
		levelType_.setString( levelType.trim() );
		this.setDataChanged( true );
	}
	
	public String getLevelType()
	{
		return levelType_.getString();
	}
	
	public void setLevelOptions( String levelOptions )
	{
		levelOptions_.setString( levelOptions.trim() );
		this.setDataChanged( true );
	}
	
	public String getLevelOptions()
	{
		return levelOptions_.getString();
	}
	
	public void setCreateOnlyIfBool( String createOnlyIfBool )
	{
		// Stored as passed, so a lowercase "y" or a null is kept exactly and written to the
		// database that way.
		createOnlyIfBool_ = createOnlyIfBool;
		this.setDataChanged( true );
	}	
	
	public String getCreateOnlyIfBool()
	{
		return createOnlyIfBool_;
	}
	
	public void setRemoveExistingBool( String removeExistingBool )
	{
		removeExistingBool_ = removeExistingBool;
		this.setDataChanged( true );
	}
	
	public String getRemoveExistingBool()
	{
		return removeExistingBool_;
	}
	
	public void setAddAdditionalBool( String addAdditionalBool )
	{
		addAdditionalBool_ = addAdditionalBool;
		this.setDataChanged( true );
	}	
	
	public String getAddAdditionalBool()
	{
		return addAdditionalBool_;
	}
	
	public void setSpecificTracksBool( String specificTracksBool )
	{
		specificTracksBool_ = specificTracksBool;
		this.setDataChanged( true );
	}	
	
	public String getSpecificTracksBool()
	{
		return specificTracksBool_;
	}
	
	public void setSpecificTracks( String specificTracks )
	{
		// Unlike the other text setters there is no trim, so leading and trailing spaces are kept
		// and a null is handed straight to BuildDataString.
		specificTracks_.setString( specificTracks );
		this.setDataChanged( true );
	}		
	
	public String getSpecificTracks()
	{
		return specificTracks_.getString();
	}
	
	public void setIntegratedTracksBool( String integratedTracksBool )
	{
		integratedTracksBool_ = integratedTracksBool;
		this.setDataChanged( true );
	}	
	
	public String getIntegratedTracksBool()
	{
		return integratedTracksBool_;
	}
	
	public void setRemoveMissingBool( String removeMissingBool )
	{
		removeMissingBool_ = removeMissingBool;
		this.setDataChanged( true );
	}	
	
	public String getRemoveMissingBool()
	{
		return removeMissingBool_;
	}
	
	public void setLevelMemberOptions( String levelMemberOptions )
	{
		// Same trim rule as setLevel: a null argument throws NullPointerException.
		levelMemberOptions_.setString( levelMemberOptions.trim() );
		this.setDataChanged( true );
	}
	
	public String getLevelMemberOptions()
	{
		return levelMemberOptions_.getString();
	}
	
	/**********************************************************************************************/
	/* Purpose      : CheckData - Validate data                                                   */
	/* SpecialNotes : no parameters required													  */
	/**********************************************************************************************/
	public void checkData() throws TaskFieldException
	{
		// Level is checked first, so an object missing both Level and LevelType reports only
		// "Level"; the exception names TYPE, this element's name and the field.
		if ( !checkString( getLevel() ) )
			throw new EmptyRequiredFieldException( TYPE, getName(), "Level" );

		if ( !checkString( getLevelType() ) )
			throw new EmptyRequiredFieldException( TYPE, getName(), "LevelType" );
			
		// Inherited checks run only once both required fields have passed.
		super.checkData();
	}	
	
   /**********************************************************************************************/
    /* Purpose      : Update the contents of this BuildData Object via the supplied 'data'        */
    /*              : - data = object to copy from                                                */
    /* SpecialNotes : none                                                                        */
    /**********************************************************************************************/
    
    public void updateData( BuildDataBaseClass data )
    {
       	// The parent copies its own fields first; the cast below throws ClassCastException if data
       	// is not a PopulateLevelData.
       	super.updateData( data );
       	
       	PopulateLevelData libraryData = ( PopulateLevelData )data;
 
		// Copying through the setters re-trims the text fields and leaves this object marked
		// changed, and a null in the source's Level, LevelType, LevelOptions or LevelMemberOptions
		// throws from trim.
		this.setLevel( libraryData.getLevel() );
		this.setLevelType( libraryData.getLevelType() );
		this.setLevelOptions( libraryData.getLevelOptions() );
		this.setCreateOnlyIfBool( libraryData.getCreateOnlyIfBool() );
		this.setRemoveExistingBool( libraryData.getRemoveExistingBool() );
		this.setAddAdditionalBool( libraryData.getAddAdditionalBool() );
		this.setSpecificTracksBool( libraryData.getSpecificTracksBool() );
		this.setSpecificTracks( libraryData.getSpecificTracks() );
		this.setIntegratedTracksBool( libraryData.getIntegratedTracksBool() );
		this.setRemoveMissingBool( libraryData.getRemoveMissingBool() );
		this.setLevelMemberOptions( libraryData.getLevelMemberOptions() );
    }
    
    /**********************************************************************************************/
    /* Purpose      : Build a String representation of this object's data                         */
    /**********************************************************************************************/
	public String toString()
	{
		// Each line of the text ends with the platform line separator, so the output differs
		// between systems.
		String linesep = System.getProperty( "line.separator" );
		StringBuffer value = new StringBuffer();
		value.append( "PopulateLevelData( " + getName() + " ) : " + linesep );
        // The parent's text sits between the header line and this class's fields; it supplies its
        // own line endings.
        value.append( super.toString() ); 
		value.append( "  Level                   - " + getLevel() + linesep );
		value.append( "  Level Type              - " + getLevelType() + linesep );
		value.append( "  Level Options           - " + getLevelOptions() + linesep );
		value.append( "  Create Only If (Y/N)    - " + getCreateOnlyIfBool() + linesep );
		value.append( "  Remove Existing (Y/N)   - " + getRemoveExistingBool() + linesep );
		value.append( "  Add Additional (Y/N)    - " + getAddAdditionalBool() + linesep );
		value.append( "  Specific Tracks (Y/N)   - " + getSpecificTracksBool() + linesep );
		value.append( "  Specific Tracks         - " + getSpecificTracks() + linesep );
		value.append( "  Integrated Tracks (Y/N) - " + getIntegratedTracksBool() + linesep );
		value.append( "  Remove Missing (Y/N)    - " + getRemoveMissingBool() + linesep );
		value.append( "  Level Member Options    - " + getLevelMemberOptions() + linesep );
		return( value.toString() );
	}

   /**********************************************************************************************/
    /* Purpose      : Return Name value pair object that represents this object's data            */
    /**********************************************************************************************/
	public NameValuePairs getNameValuePairSummary()
	{
		// Starts from the parent's pairs so inherited fields come first; the labels here are
		// longer than the ones toString uses for the same values.
		NameValuePairs summary = super.getNameValuePairSummary();
		
		summary.addPair( "Level", getLevel() );
		summary.addPair( "Level Type", getLevelType() );
		summary.addPair( "Level Options", getLevelOptions() );
		summary.addPair( "Create Only If Level Doesn't Exist", getCreateOnlyIfBool() );
		summary.addPair( "Remove Existing Level Members", getRemoveExistingBool() );
        summary.addPair( "Add Additional Level Members", getAddAdditionalBool() );
        summary.addPair( "Specific Tracks (Y/N)", getSpecificTracksBool() );
        summary.addPair( "Specific Tracks", getSpecificTracks() );
        summary.addPair( "Integrated Tracks (Y/N)", getIntegratedTracksBool() );
        summary.addPair( "Remove Tracks with Missing Requisites", getRemoveMissingBool() );
        summary.addPair( "Level Member Options", getLevelMemberOptions() );
          
		return( summary );
	}
}
