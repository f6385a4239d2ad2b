/*
 * Decides whether an APAR can be closed for a build by running a CMVC track report over the
 * build's releases. A cheap existence check through Track.exists comes first, and the report query
 * only runs if some release has a track for the APAR. The closing criteria then decide two things:
 * the state filter added to the query, and whether an empty or a non-empty result means closable.
 * Utilities and CmvcServer supply the command prefix and view name for the given family.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.CmvcFamily;

import java.io.FileNotFoundException;
import java.io.IOException;

class Apar
{
		
        final static String RELEASE_IS_EMPTY = "Release Set is Empty"; 
        final static String CLOSING_CRITERIA_DOES_NOT_MATCH = "Closing criteria does not match"; 
    
		/**
		 * Requires a non-empty list of release names stored as Strings, since each element is cast
		 * to String. An empty list throws CmvcException before any command runs.
		 */
		static boolean isClosable( String aparName , Array listOfReleasesInBuild , 
				AparClosingCriteria closingCriteria , CmvcFamily cmvcFamily  )
			throws InterruptedException , IOException , CmvcException , CmvcPathException , FileNotFoundException
		{
            boolean anyTrackInTheBuildAndPresentInOneRelease = false ;
            boolean aparIsClosable = false ;

            if( listOfReleasesInBuild.isEmpty() )
                throw new CmvcException( RELEASE_IS_EMPTY );

            // Stops at the first release that has a track for the APAR. For releases r1, r2, r3
            // with a track only in r2, Track.exists is called for r1 and r2, and r3 is never
            // queried.
            ArrayIterator releaseIterator = listOfReleasesInBuild.begin();
            while( releaseIterator.hasMoreElements() && 
                    ( anyTrackInTheBuildAndPresentInOneRelease != true ))
            {
                anyTrackInTheBuildAndPresentInOneRelease 
                    = Track.exists(aparName , (String )releaseIterator.nextElement() , cmvcFamily);
            }

            // No track in any build release means false straight away, whatever the criteria, and
            // the report query is skipped.
            if( anyTrackInTheBuildAndPresentInOneRelease != true )
                return false;
            
			String releaseNamesInCommaSeparatedFormat = Utilities.getStringFromArray( listOfReleasesInBuild ) ;

			StringBuffer CMVCCommand = new StringBuffer();
			CMVCCommand.append( GetCmvcPath.getCmvcPath( cmvcFamily )) ;
			CMVCCommand.append( Utilities.commandPrefix( cmvcFamily ));
			CMVCCommand.append( " -general ");
			CMVCCommand.append( CmvcServer.trackViewCommand( cmvcFamily ));
			CMVCCommand.append( " -where \"releaseName in  ");
			CMVCCommand.append( releaseNamesInCommaSeparatedFormat );
			CMVCCommand.append( " And defectName=('");
			CMVCCommand.append( aparName );
			CMVCCommand.append( "') ");
			
            // Each branch adds its own state filter and also the closing double quote of the
            // -where clause. A new criterion must close that quote too, or the -select below lands
            // inside the where text.
            if( closingCriteria.getInt() == AparClosingCriteria.TRACK_FOR_APAR_COMPLETED_FOR_RELEASE )
				CMVCCommand.append(" AND state=('complete')\" ");
			else if( closingCriteria.getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES )
				CMVCCommand.append(" AND state not in ('integrate','commit','complete')\" ");
			else if( closingCriteria.getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES )
				CMVCCommand.append(" AND state not in ('complete')\" ");
			else if( closingCriteria.getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED )
				CMVCCommand.append(" AND state not in ('cancel')\" ");
			else 
				throw new CmvcException( CLOSING_CRITERIA_DOES_NOT_MATCH );

			CMVCCommand.append( " -select releaseName ");

			StringBuffer commandOutput = Utilities.executeCommand(CMVCCommand.toString() , cmvcFamily );

			/* criteria TRACK_FOR_APAR_COMPLETED_FOR_RELEASE and TRACK_FOR_APAR_INTEGRATED need matching tracks, criteria ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES and ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES need none */
			if( closingCriteria.getInt() == AparClosingCriteria.TRACK_FOR_APAR_COMPLETED_FOR_RELEASE &&
					commandOutput.length() != 0 )
				aparIsClosable = true ;
			else if( closingCriteria.getInt() == AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED &&
					commandOutput.length() != 0 )
				aparIsClosable = true ;
			else if( closingCriteria.getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES &&
					commandOutput.length() == 0 )
				aparIsClosable = true ;
			else if( closingCriteria.getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES &&
					commandOutput.length() == 0 )
				aparIsClosable = true ;

			// If the output does not have the shape its criterion needs, this stays false. For
			// example, ALL_TRACKS_FOR_APAR_COMPLETED_FOR_ALL_RELEASES with one releaseName row in
			// the output means some track is not complete, so the result is false.
			return aparIsClosable;
		}
}
