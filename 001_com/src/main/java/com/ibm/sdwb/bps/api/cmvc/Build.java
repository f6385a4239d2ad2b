/*
 * Builds CMVC or TeamConnection command lines as plain strings and runs them through
 * Utilities.executeCommand for a given family. Query methods use the report form "-general <view>
 * -where ... -select ...". They return the output either split into a JGL Array or as one trimmed
 * string. Action and extract methods check the requested verb, issue Level, LevelMember, Track or
 * Release commands and ignore the output. Each overload without a directory flag delegates with
 * false. The family type string ("CMVC95" or "TeamConnection") decides which flags are added.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.CmvcFamily;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

class Build
{
	private final static String DIRECT_STRING = "DIRECT" ;
	private final static String direct_STRING = "direct" ;

	/**
	 * Lists the defectName column of the level member view for one level in one release. The where
	 * column is the level command name lowercased plus "Name". If CmvcServer.levelCommand returns
	 * "Level", for example, the column is "levelName".
	 */
	static Array getTrackNamesInLevel( String levelName , String releaseName , CmvcFamily cmvcFamily )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( cmvcFamily )) ;
		CMVCCommand.append( Utilities.commandPrefix( cmvcFamily ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.levelMemberViewCommand( cmvcFamily ));
		CMVCCommand.append( " -where \"");
		CMVCCommand.append( CmvcServer.levelCommand( cmvcFamily ).toLowerCase() );
		CMVCCommand.append( "Name='");
		CMVCCommand.append( levelName );
		CMVCCommand.append( "' AND ");
		CMVCCommand.append( " releaseName='");
		CMVCCommand.append( releaseName );
		CMVCCommand.append( "'\" ");

		CMVCCommand.append( " -select defectName ");

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , cmvcFamily );
		// Output is split into an Array of names by Utilities.getArrayOfString, one entry per name
		// the helper finds.
		return ( Utilities.getArrayOfString( commandOutput.toString() ) );
	}

    /**
     * Same as the four-argument form, with the directory flag false.
     */
    public static Array getDefectTracksAndAbstracts( CmvcFamily family , String releaseName, 
                    String state )
                    throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
            {
                return getDefectTracksAndAbstracts( family , releaseName, state,false);
            }

	/**
	 * Selects prefix, name, state and abstract for defect-type tracks of one release in the given
	 * state. The state is placed as given inside a single quoted pair, "state in ('<state>')", so
	 * one state name is expected. Rows are split with getArrayOfStringWithSpace, unlike the plain
	 * split used for single-column queries.
	 */
	public static Array getDefectTracksAndAbstracts( CmvcFamily family , String releaseName, 
			String state , boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.trackViewCommand( family ));
		CMVCCommand.append( " -where \"");
		CMVCCommand.append( new StringBuffer()
				.append( "  releaseName='" )
				.append( releaseName )
				.append( "' and " ).toString());
		CMVCCommand.append( new StringBuffer()
				.append( "  state in ('" )
				.append( state )
				.append( "') and " ).toString());
		CMVCCommand.append( "  defectType='defect' " );
		// Closes the double-quoted where clause that was opened above; the -select must come after
		// it.
		CMVCCommand.append( " \" " );

		CMVCCommand.append( " -select defectPrefix,defectName,state,defectAbstract" );

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family , directory );
		return ( Utilities.getArrayOfStringWithSpace( commandOutput.toString() ) );
	}

    public static Array getFeatureTracksAndAbstracts( CmvcFamily family , String releaseName, 
                    String state )
                    throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
            {
                return getFeatureTracksAndAbstracts( family , releaseName, state,false);
            }

	/**
	 * Identical to the defect query except for defectType='feature'.
	 */
	public static Array getFeatureTracksAndAbstracts( CmvcFamily family , String releaseName, 
			String state , boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.trackViewCommand( family ));
		CMVCCommand.append( " -where \"");
		CMVCCommand.append( new StringBuffer()
				.append( "  releaseName='" )
				.append( releaseName )
				.append( "' and " ).toString());
		CMVCCommand.append( new StringBuffer()
				.append( "  state in ('" )
				.append( state )
				.append( "') and " ).toString());
		CMVCCommand.append( "  defectType='feature' " );
		CMVCCommand.append( " \" " );

		CMVCCommand.append( " -select defectPrefix,defectName,state,defectAbstract" );

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family , directory );
		return ( Utilities.getArrayOfStringWithSpace( commandOutput.toString() ) );

	}

	/**
	 * Shortcut for defect tracks in state "open", with the directory flag false.
	 */
	public static Array getOpenDefectNamesAndAbstracts( CmvcFamily family , String releaseName )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		return getDefectTracksAndAbstracts( family , releaseName, "open" );
	}

	/**
	 * Shortcut for feature tracks in state "open", with the directory flag false.
	 */
	public static Array getOpenFeatureNamesAndAbstracts( CmvcFamily family , String releaseName )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		return getFeatureTracksAndAbstracts( family , releaseName, "open" );
	}

	public static String check( CmvcFamily family , String releaseName, 
			String tracks )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		return check( family , releaseName, tracks, false );
	}

	/**
	 * Runs a Track -check on the given track names and returns the raw command output. Unlike the
	 * report queries, no Utilities.commandPrefix is inserted; the family is passed with -family.
	 * CMVC95 families also get a -defect flag before the names.
	 */
	public static String check( CmvcFamily family , String releaseName,
			String tracks , boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( CmvcServer.trackCommand( family ));
		CMVCCommand.append( " -check ");

		if( (family.getType().getString()).equals( "CMVC95" ))
			CMVCCommand.append( " -defect ");

		CMVCCommand.append( tracks );
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() ).append( " " );
		CMVCCommand.append( " -release " );
		CMVCCommand.append( releaseName );

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family , directory );
		return ( commandOutput.toString() );
	}

	public static void performLevelAction( CmvcFamily family , String releaseName, 
			String levelName , String action , String type, String owner )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		performLevelAction( family , releaseName, levelName, action, type, owner, false);
	}

	/**
	 * Runs a Level command with one of five verbs. create and modify also get -type. A non-blank
	 * owner adds -become. After a create, if that owner differs from the owner CMVC reports for
	 * the new level, a second Level -assign command hands the level to them.
	 */
	public static void performLevelAction( CmvcFamily family , String releaseName,
			String levelName , String action , String type , String owner, boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		// An unknown verb throws CmvcException before any command is built or executed.
		if( !(action.equals( "create" ) ||
				action.equals( "delete" ) ||
				action.equals( "commit" ) || 
				action.equals( "complete" ) || 
				action.equals( "modify" )))
		{
			throw new CmvcException( new StringBuffer()
						.append( "The type of action specified '" )
						.append( action )
						.append( "' is invalid" ).toString());
		}

		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( CmvcServer.levelCommand( family ));
		CMVCCommand.append( " -").append( action ).append( " ");
		CMVCCommand.append( levelName );
		CMVCCommand.append( " -release " );
		CMVCCommand.append( releaseName );
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() );

		if( action.equals( "create" ) || action.equals( "modify" ))
		{
			CMVCCommand.append( " -type " );
			CMVCCommand.append( type );
		}

		// A null or whitespace-only owner adds no -become. Note that -become here uses the owner
		// untrimmed, while the later -to uses the trimmed value.
		if( (owner != null) && (!owner.trim().equals( "" )) )
			CMVCCommand.append( new StringBuffer().append( " -become " ).append( owner ).toString());

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family , directory );

		if( action.equals( "create" ) )
		{
			// The order of the checks means getLevelOwner is only queried when an owner was given.
			// It compares the trimmed owner with the trimmed query output: an owner of " builder "
			// matching a reported "builder" skips the assign.
			if( (owner != null) && (!owner.trim().equals("")) &&
					(!((owner.trim()).equals( getLevelOwner( family , levelName )))))
			{
				/* assign ownership to the specified user */
				StringBuffer CMVCCommand1 = new StringBuffer();
				CMVCCommand1.append( GetCmvcPath.getCmvcPath( family )) ;
				CMVCCommand1.append( CmvcServer.levelCommand( family ));
				CMVCCommand1.append( " -assign ");
				CMVCCommand1.append( levelName );
				CMVCCommand1.append( " -to " );
				CMVCCommand1.append( (owner.trim()) );
				CMVCCommand1.append( " -release " );
				CMVCCommand1.append( releaseName );
				CMVCCommand1.append( " -family " );
				CMVCCommand1.append( family.getName() );
				CMVCCommand1.append( new StringBuffer()
							.append( " -become " )
							.append( owner ).toString());
				// The assign output replaces the earlier output in commandOutput, and neither
				// output is read afterwards.
				commandOutput = Utilities.executeCommand(CMVCCommand1.toString() , family , directory );
			}
		}
	}

	public static void performMemberAction( CmvcFamily family , String releaseName, 
			String levelName , String type , String action , String names )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		performMemberAction( family , releaseName, levelName , type , action , names , false);
	}

	/**
	 * Adds or removes members of a level through the LevelMember command; only create and delete
	 * are accepted. The member type becomes a lowercase flag, so type "Defect" with names "101
	 * 102" yields "-defect 101 102". The level flag is likewise the lowercased level command name.
	 */
	public static void performMemberAction( CmvcFamily family , String releaseName, 
			String levelName , String type, String action , String names,
			boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		if( !(action.equals( "create" ) ||
				action.equals( "delete" ) ))
		{
			throw new CmvcException( new StringBuffer()
						.append( "The type of action specified '" )
						.append( action )
						.append( "' is invalid" ).toString());
		}

		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( CmvcServer.levelMemberCommand( family ));
		CMVCCommand.append( " -").append( action );
		CMVCCommand.append( " -" ).append( CmvcServer.levelCommand( family ).toLowerCase());
		CMVCCommand.append( " ").append( levelName );
		CMVCCommand.append( " -" ).append( type.toLowerCase());
		CMVCCommand.append( " ").append( names );
		CMVCCommand.append( " -release " );
		CMVCCommand.append( releaseName );
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() );
		
		Utilities.executeCommand(CMVCCommand.toString() , family , directory );
		
	}

	/**
	 * Queries the Config view for entries whose type column (named by CmvcServer.typeCommand)
	 * equals 'leveltype', and returns their names as an Array.
	 */
	public static Array getLevelTypes( CmvcFamily family )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general Config ");
		CMVCCommand.append( " -where \" " );
		CMVCCommand.append( CmvcServer.typeCommand( family ));
		CMVCCommand.append( "='leveltype' \" " );
		CMVCCommand.append( " -select name ");

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family );
		return ( Utilities.getArrayOfString( commandOutput.toString() ) );
	}

	public static void performLevelExtract( CmvcFamily family, String releaseName,
			String levelName, String node , String rootDir, String dmask,
			String fmask, boolean full, String uid, String gid, 
			BPSAuthority dceID, StringBuffer command )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		performLevelExtract( family, releaseName, levelName, node , rootDir, dmask,
				fmask, full, uid, gid, dceID, command, false);
	}

	/**
	 * Extracts a level's files under rootDir. The command starts from the DCE prefix built for
	 * dceID, and it always ends with -become set to that identity's DCE user id. -full is only
	 * added when full is true.
	 */
	public static void performLevelExtract( CmvcFamily family, String releaseName,
			String levelName, String node , String rootDir, String dmask,
			String fmask, boolean full, String uid, String gid, 
			BPSAuthority dceID, StringBuffer command, boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		/* query the level owner before extracting */
		getLevelOwner( family , levelName );

		StringBuffer CMVCCommand = Utilities.getDCECommand( dceID );
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( CmvcServer.levelCommand( family ));
		CMVCCommand.append( " -extract ");
		CMVCCommand.append( levelName );
		CMVCCommand.append( " -release " );
		CMVCCommand.append( releaseName );
		CMVCCommand.append( " -root " );
		CMVCCommand.append( rootDir );

		// Only CMVC95 families get -node, -uid and -gid. For TeamConnection, node, uid and gid are
		// ignored.
		if( (family.getType().getString()).equals( "CMVC95" ))
		{
			CMVCCommand.append( " -node " );
			CMVCCommand.append( node );
			if( !(node.equals( "DIRECT" ) || node.equals( "direct" )) )
			{
				/* uid/gid are only passed for non-direct nodes */
				CMVCCommand.append( " -uid " );
				CMVCCommand.append( uid );
				CMVCCommand.append( " -gid " );
				CMVCCommand.append( gid );
			}
		}
		
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() );
		CMVCCommand.append( " -fmask " );
		CMVCCommand.append( fmask );
		CMVCCommand.append( " -dmask " );
		CMVCCommand.append( dmask );

		if( full == true )
			CMVCCommand.append( " -full " );

		CMVCCommand.append( new StringBuffer().append( " -become " ).append( dceID.getDCEUserID() ).toString());
		// The command text is appended to the caller's buffer with a '^' separator before it is
		// executed, so the buffer holds it even if execution throws. Two extract calls on one
		// buffer give "cmd1^cmd2^".
		command.append( CMVCCommand.toString() );
		command.append( "^" );
		Utilities.executeCommand(CMVCCommand.toString() , family , directory );
	}

	public static void performTrackExtract( CmvcFamily family, String releaseName,
			String listOfDefectTracks, String listOfFeatureTracks, String node, 
			String root, String fmask, String dmask, String uid, String gid,
			BPSAuthority dceID, StringBuffer command )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		performTrackExtract( family, releaseName, listOfDefectTracks, listOfFeatureTracks, node, 
				root, fmask, dmask, uid, gid, dceID, command, false);
	}

	/**
	 * Extracts the files of the given defect and feature tracks. Both lists are
	 * whitespace-separated names, and either may be null or empty. Before building the command,
	 * Track.getOwner is called once per name: "101 102" makes two calls, and their results are
	 * discarded.
	 */
	public static void performTrackExtract( CmvcFamily family, String releaseName,
			String listOfDefectTracks, String listOfFeatureTracks, 
			String node, String root, String fmask, String dmask, 
			String uid, String gid, BPSAuthority dceID, StringBuffer command, boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		/* query the owner of each defect track */
		if( listOfDefectTracks != null )
		{
			if( !listOfDefectTracks.equals( "" ))
			{
				StringTokenizer st = new StringTokenizer( listOfDefectTracks );

				while( st.hasMoreTokens() )
				{
					String trackName = st.nextToken();
					Track.getOwner( family , releaseName, trackName );
				}
			}
		}

		/* query the owner of each feature track */
		if( listOfFeatureTracks != null )
		{
			if( !listOfFeatureTracks.equals( "" ))
			{
				StringTokenizer st = new StringTokenizer( listOfFeatureTracks );

				while( st.hasMoreTokens() )
				{
					String trackName = st.nextToken();
					Track.getOwner( family , releaseName, trackName );
				}
			}
		}

		StringBuffer CMVCCommand = Utilities.getDCECommand( dceID );
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;

		CMVCCommand.append( CmvcServer.trackCommand( family ));
		CMVCCommand.append( " -extract " );

		// CMVC95 marks each list with -defect or -feature, while TeamConnection takes the names
		// bare. For any other family type no track names are added at all.
		if( (family.getType().getString()).equals( "CMVC95" ))
		{
			if( listOfDefectTracks != null )
			{
				if( !listOfDefectTracks.equals( "" ))
				{
					CMVCCommand.append( " -defect ");
					CMVCCommand.append( listOfDefectTracks );
				}
			}
			if( listOfFeatureTracks != null )
			{
				if( !listOfFeatureTracks.equals( "" ))
				{
					CMVCCommand.append( " -feature ");
					CMVCCommand.append( listOfFeatureTracks );
				}
			}
		}

		/* in case of TC, you dont need -feature or -defect */
		if( (family.getType().getString()).equals( "TeamConnection" ))
		{
			if( listOfDefectTracks != null )
			{
				if( !listOfDefectTracks.equals( "" ))
				{
					CMVCCommand.append( listOfDefectTracks ).append(" ");
				}
			}
			if( listOfFeatureTracks != null )
			{
				if( !listOfFeatureTracks.equals( "" ))
				{
					CMVCCommand.append( listOfFeatureTracks ).append(" ");
				}
			}
		}

		// The rest of the command follows the same layout as the level extract, but without the
		// -full option.
		CMVCCommand.append( " -release " );
		CMVCCommand.append( releaseName );
		CMVCCommand.append( " -root " );
		CMVCCommand.append( root );

		if( (family.getType().getString()).equals( "CMVC95" ))
		{
			CMVCCommand.append( " -node " );
			CMVCCommand.append( node );
			if( !(node.equals( "DIRECT" ) || node.equals( "direct" )) )
			{
				/* uid/gid are only passed for non-direct nodes */
				CMVCCommand.append( " -uid " );
				CMVCCommand.append( uid );
				CMVCCommand.append( " -gid " );
				CMVCCommand.append( gid );
			}
		}
		
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() );
		CMVCCommand.append( " -fmask " );
		CMVCCommand.append( fmask );
		CMVCCommand.append( " -dmask " );
		CMVCCommand.append( dmask );

		CMVCCommand.append( new StringBuffer().append( " -become " ).append( dceID.getDCEUserID() ).toString());
		command.append( CMVCCommand.toString() );
		command.append( "^" );
		Utilities.executeCommand(CMVCCommand.toString() , family , directory );
	}

	public static void performReleaseExtract( CmvcFamily family, String releaseName,
			String node, String root, String fmask, String dmask, String uid, 
			String gid, BPSAuthority dceID, StringBuffer command )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		performReleaseExtract( family, releaseName, node, 
				root, fmask, dmask, uid, gid, dceID, command, false);		
	}

	/**
	 * Extracts a whole release under root, after querying its owner through Release.getOwner.
	 * Unlike the level and track extracts, the command name is the literal "Release " rather than
	 * a name from CmvcServer.
	 */
	public static void performReleaseExtract( CmvcFamily family, String releaseName,
			String node, String root, String fmask, String dmask, String uid, 
			String gid, BPSAuthority dceID, StringBuffer command, boolean directory )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		/* query the release owner before extracting */
		Release.getOwner( family , releaseName );

		StringBuffer CMVCCommand = Utilities.getDCECommand( dceID );
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( "Release ");
		CMVCCommand.append( " -extract " );
		CMVCCommand.append( releaseName );
		CMVCCommand.append( " -root " );
		CMVCCommand.append( root );

		if( (family.getType().getString()).equals( "CMVC95" ))
		{
			CMVCCommand.append( " -node " );
			CMVCCommand.append( node );
			if( !(node.equals( "DIRECT" ) || node.equals( "direct" )) )
			{
				/* uid/gid are only passed for non-direct nodes */
				CMVCCommand.append( " -uid " );
				CMVCCommand.append( uid );
				CMVCCommand.append( " -gid " );
				CMVCCommand.append( gid );
			}
		}
		
		CMVCCommand.append( " -family " );
		CMVCCommand.append( family.getName() );
		CMVCCommand.append( " -fmask " );
		CMVCCommand.append( fmask );
		CMVCCommand.append( " -dmask " );
		CMVCCommand.append( dmask );

		CMVCCommand.append( new StringBuffer().append( " -become " ).append( dceID.getDCEUserID() ).toString());
		command.append( CMVCCommand.toString() );
		command.append( "^" );
		Utilities.executeCommand(CMVCCommand.toString() , family , directory );		
	}

	/**
	 * Returns the names of all levels in the release as one trimmed string, without splitting it
	 * into an Array.
	 */
	public static String getListOfLevels( CmvcFamily family , String releaseName )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family ));
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.levelViewCommand( family ));
		CMVCCommand.append( " -select name " );
		CMVCCommand.append( " -where \"" );
		CMVCCommand.append( new StringBuffer()
						.append( "  releaseName='" )
						.append( releaseName )
						.append( "'\"" ).toString());

		StringBuffer commandOutput = Utilities.executeCommand( CMVCCommand.toString() , family );
		return( commandOutput.toString().trim() );
	}

	/**
	 * Returns the trimmed userLogin column for levels whose name matches. Only the level name is
	 * filtered, not the release, and the result is used as-is by performLevelAction.
	 */
	static String getLevelOwner( CmvcFamily family , String levelName )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family ));
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.levelViewCommand( family ));
		CMVCCommand.append( " -where \"");
		CMVCCommand.append( " name =(\'" );
		CMVCCommand.append( levelName );
		CMVCCommand.append( "\')" );
		CMVCCommand.append( "\"" );
		CMVCCommand.append( " -select userLogin ");

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family );
		return ( commandOutput.toString().trim() );
	}

	/**
	 * Same query as getLevelOwner but selects the state column, returning the trimmed output.
	 */
	static String getLevelState( CmvcFamily family , String levelName )
		throws InterruptedException , IOException , CmvcException , FileNotFoundException , CmvcPathException
	{
		StringBuffer CMVCCommand = new StringBuffer();
		CMVCCommand.append( GetCmvcPath.getCmvcPath( family )) ;
		CMVCCommand.append( Utilities.commandPrefix( family ));
		CMVCCommand.append( " -general ");
		CMVCCommand.append( CmvcServer.levelViewCommand( family ));
		CMVCCommand.append( " -where \"");
		CMVCCommand.append( " name =(\'" );
		CMVCCommand.append( levelName );
		CMVCCommand.append( "\')" );
		CMVCCommand.append( "\"" );
		CMVCCommand.append( " -select state ");

		StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , family );
		return ( commandOutput.toString().trim() );
	}
}
