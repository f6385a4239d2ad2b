/*
 * Builds a plain-text report of a build document. It covers header fields, build note, level data
 * and variables, a fixed-width build history table, a one-line-per-task list, and a detailed
 * name/value dump of every task. getSummary drives the sections in that order, fetching history
 * through the BuildManager singleton. The detail section walks task types in
 * BuildConstants.TASK_TYPES order. For Compound tasks, summarizeEmbeddedDocument looks the
 * embedded document up by name and calls getSummary on it, so each embedded document's full report
 * is nested inside its parent's.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.TimeZones;

import java.util.Enumeration;
import java.util.Vector;

public class BuildDocumentSummary
{
  private static final String EMBEDDED_DOCUMENT_SUMMARY_BEGIN = "----------------->>> Embedded Document Summary Begins Here <<<----------------\n";
  private static final String EMBEDDED_DOCUMENT_SUMMARY_END   = "------------------>>> Embedded Document Summary Ends Here  <<<-----------------\n";

  /**
   * Read once when the class initializes, so every summary produced in this JVM prints the same
   * zone text.
   */
  protected static String timeZone_ = TimeZones.getCurrentTimeZoneString();

	/**
	 * SQLException is declared because the detail section may raise it, through getNameValuePairs
	 * and summarizeEmbeddedDocument.
	 */
	public static String getSummary( BuildDocument buildDocument )
	 throws java.sql.SQLException
	{
		StringBuffer summary = new StringBuffer();
		summary.append( "Build Document Summary for: " );
		summary.append( buildDocument.getBuildName() );
		summary.append( "\n" );
		summary.append( "  " );
		summary.append( timeZone_ );
		summary.append( "\n" );
		summary.append( "Build Processor: " );
		summary.append( buildDocument.getBuildProcessorName() );
		summary.append( "\n" );
		summary.append( "Owner: " );
		summary.append( buildDocument.getOwner() );
		summary.append( "\n" );
		summary.append( "Created by: " );
		summary.append( buildDocument.getCreateUserId() );
		summary.append( "\n" );
		summary.append( "Last Updated by: " );
		summary.append( buildDocument.getUpdateUserId() );
		summary.append( "\n\n" );
		summary.append( "------------------------------------------------------------------------------\n");
		summary.append( "Build Note:\n\n" );
		summary.append( buildDocument.getBuildNote().getNote() );
		summary.append( "\n" );

		summary.append( "------------------------------------------------------------------------------\n");
		summary.append( "Build Level Data:\n\n" );
		BuildLevelData env = buildDocument.getBuildLevelData();
		BuildVariableList buildVariables = buildDocument.getBuildVariables();
		summary.append( "Build Working Directory: ");
		summary.append( env.getWorkingDir());
		summary.append( "\n" );
		summary.append( "Interleaving On? =" );
		summary.append( env.isInterleaveOn() );
		summary.append( "\n" );
		summary.append( "Service Provider Task Monitor On for Entire Build? =" );
		summary.append( env.isMonitorOn() );
		summary.append( "\n" );
		summary.append( "Build Variables:\n");
		summary.append( buildVariables.toString() );
		summary.append( "\n" );

		summary.append( "------------------------------------------------------------------------------\n");
		summary.append( "Build History:\n\n" );
		summary.append( "Build Name  " );
		summary.append( "Status        " );
		summary.append( "Scheduled         " );
		summary.append( "Last Started      " );
		summary.append( "Last Updated\n" );
		// History rows come from the BuildManager singleton by build id; a null result leaves the
		// header line with no rows under it.
		Vector buildHistoryDataList = BuildManager.getInstance().retrieveBuildHistory( buildDocument.getBuildId() );
		if ( buildHistoryDataList != null) {
			for ( int i=0; i<buildHistoryDataList.size(); i++) {
				BuildHistoryData buildHistoryData = ( BuildHistoryData ) buildHistoryDataList.elementAt( i );
				String name = buildHistoryData.getBuildName();
				// Each clip length plus the two-space gap matches its header: 'Build Name  ' is 12
				// characters, 10 + 2, and 'Status        ' is 14, 12 + 2.
				summary.append( Summary.clipString( name, 10 ));
				summary.append( "  " );
				// The stored mode is an int code; the column shows its text form.
				String status = CommonParameters.getBuildModeString( buildHistoryData.getMode() );
				summary.append( Summary.clipString( status, 12 ));
				summary.append( "  " );
				// The Scheduled column is left blank: 16 characters plus the two-space gap.
				summary.append( "                  " );
				String startedGMT = buildHistoryData.getStartedDate();
				// Dates are held as GMT strings and shown in local time, clipped to 16 to fit the
				// 18-character Last Started and Last Updated columns, 16 + 2.
				String started = convertFromGMT( startedGMT ); 							 
				summary.append( Summary.clipString( started, 16 ));
				summary.append( "  " );
				String updatedGMT = buildHistoryData.getUpdatedDate();
				String updated = convertFromGMT( updatedGMT );
				summary.append( Summary.clipString( updated, 16 ));
				summary.append( "\n" );
			}
		}
		summary.append( "\n" );

		summary.append( "------------------------------------------------------------------------------\n");
		summary.append( "Summary List of Tasks:\n\n" );
		summary.append( "Task Type           Task Name\n" );
		summary.append( getTaskSummary( buildDocument ));
	    summary.append( "\n" );

		summary.append( "------------------------------------------------------------------------------\n");
		summary.append( "Detailed List of Task Data:\n\n" );
        summary.append( getNameValuePairs( buildDocument ).toString());
		
		return summary.toString();
	}

	private static String convertFromGMT( String dateGMT ) {
		return DateConversion.toLocalDateTime( dateGMT );
	}

	
    /**
     * Returns one pair per task, keyed by type, the word Task and the task name, and holding that
     * task's own name/value summary. A Compound task named sub gives the key 'Compound Task sub'.
     * Types are visited in TASK_TYPES order and tasks in list order.
     */
    protected static NameValuePairs getNameValuePairs( BuildDocument buildDocument )
	 throws java.sql.SQLException
    {
      NameValuePairs nvp = new NameValuePairs();
      Vector dataSectionList = null;
      BuildDataBaseClass bdbc = null;
      NameValuePairs taskDataSummary;

			Enumeration types = BuildConstants.TASK_TYPES.elements();
			while (types.hasMoreElements()) {
				String type = (String)types.nextElement();

        dataSectionList = buildDocument.getDataList(type);
        // A type with no list contributes nothing.
        if (dataSectionList != null) {
          for (int j=0; j<dataSectionList.size(); j++) {
            bdbc = (BuildDataBaseClass )dataSectionList.elementAt(j);
            taskDataSummary = bdbc.getNameValuePairSummary();		

            // special case for embedded Build Documents
            if ( type.equals( "Compound" )) {
              String summary = summarizeEmbeddedDocument(( CompoundData )bdbc);
              StringBuffer embeddedDocumentSummary = new StringBuffer();
              embeddedDocumentSummary.append("\n\n");
              embeddedDocumentSummary.append(EMBEDDED_DOCUMENT_SUMMARY_BEGIN);
              embeddedDocumentSummary.append(summary);
              embeddedDocumentSummary.append(EMBEDDED_DOCUMENT_SUMMARY_END);
              
              // The nested report is attached to this task's own pairs before they are added under
              // the task's key.
              taskDataSummary.addPair( "Embedded Document Summary",
                                       embeddedDocumentSummary.toString());
            }
                 
            nvp.addPair( type + " Task " + bdbc.getName(), taskDataSummary );
          }
        }
      }
      return nvp;
    }


	/**
	 * Produces one line per task: the type clipped to 19 characters and a space, matching the
	 * 20-character 'Task Type' header column, then the task name. Types with no list are skipped.
	 */
	protected static String getTaskSummary(BuildDocument buildDocument)
	{
		StringBuffer taskSummary = new StringBuffer();
		Vector dataSectionList = null;
		BuildDataBaseClass bdbc;

		Enumeration types = BuildConstants.TASK_TYPES.elements();
		while (types.hasMoreElements()) {
			String type = (String)types.nextElement();

			dataSectionList = buildDocument.getDataList(type);
	        if (dataSectionList !=null){
	        	for (int j = 0; j < dataSectionList.size(); j++) {
	        		bdbc = (BuildDataBaseClass )dataSectionList.elementAt(j);
					taskSummary.append( Summary.clipString( type, 19 ));
					taskSummary.append( " " );
					taskSummary.append( bdbc.getName() );
	    			taskSummary.append("\n");
	    		}
			}
        }
        return taskSummary.toString();
	}
    

  /**
   * Builds the string that describes the embedded (sub) build document.
   *
   * @param compoundTask  the compound task which defines the embedded subdoc
   * @return the summary of the embedded document, or a message saying it
   *         could not be found
   */
  protected static String summarizeEmbeddedDocument( CompoundData compoundTask ) 
	throws java.sql.SQLException
  {
    String embeddedDocumentName = compoundTask.getBuildDocumentName();
    // An id of -1 is taken to mean no document has that name, and a message string replaces the
    // summary.
    int embeddedBuildId = BuildDocumentPH.getBuildId( embeddedDocumentName );
    
    if (embeddedBuildId == -1) {
      return "Build document <" + embeddedDocumentName + "> could not be found.";
    }

    BuildDocument embeddedDocument = 
      BuildManager.getInstance().
		retrieveBuildDocument(embeddedBuildId);
    
    // Uses the full getSummary, so the embedded report carries its own history and its own
    // embedded documents.
    return getSummary( embeddedDocument );
  }

}

// END BuildDocumentSummary
