/*
 * Holds the settings of one backing-build task by reusing its parent's workspace fields, so the
 * backing build name is stored as the workspace name and the type tag is fixed to TYPE. It adds a
 * text form of the numeric action, a required-field check that runs before the parent's checks,
 * and two summaries for display.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class BackingBuildData extends OdeWorkSpaceData
{
	public static final transient String TYPE = "BackingBuild";

	public BackingBuildData()
	{
		super();
		// Overwrites the type that the parent constructor set, so that code reading the type sees
		// this task as a backing build.
		type = TYPE;
	}

	public String getBackingBuildName()
    {
		return( getOdeWorkSpaceName() );
	}

	public void setBackingBuildName( String newVal )
	{
		setOdeWorkSpaceName( newVal );
	}

	public String getActionString()
	{
		return( getActionString( getAction() ));
	}

	public static String getActionString( int action )
	{
		String rval;

		switch( action )
		{
			case 0:
				rval = "Create a new backing build.";
				break;
			case 1:
				rval = "Verify an existing backing build.";
				break;
			case 2:
				rval = "Create a new backing build if one does not exist.";
				break;
			case 3:
				rval = "Remove a backing build.";
				break;
			// Any action outside 0 to 3, such as -1 or 4, yields this error text instead of
			// throwing.
			default:
				rval = "Internal Error:  Unrecognized action!";
				break;
		}

		return( rval );
	}

	public String getDataType()
    {
		return(TYPE);
	}

	public void checkData() throws TaskFieldException
	{
		// The name is checked before the parent's checks run, so an empty name is reported first.
		if ( ! checkString( getBackingBuildName() ) )
		{
			throw ( new EmptyRequiredFieldException( type, name, "Backing Build Name" ) );
		}

		super.checkData();
	}

	public String toString()
	{
		return( ( new StringBuffer() ).
					append( "BackingBuildData: " ).	append( getName() ).	append( lineEnd ).
					append( "  BackingBuildName - " ).	append( getBackingBuildName() ).	append( lineEnd ).
					append( "  BaseDir - " ).	append( getBaseDirectory() ).	append( lineEnd ).
					append( "  Action  - " ).	append( getActionString() ).toString() );
	}

	public NameValuePairs getNameValuePairSummary()
	{
		NameValuePairs retval = new NameValuePairs();
		retval.addPair( "BackingBuildName", getBackingBuildName());
		retval.addPair( "BaseDir", getBaseDirectory());
		retval.addPair( "Action", getActionString());
		retval.addPair( "Execution Options", getRmsData().getNameValuePairSummary());
		return( retval );
	}
}
