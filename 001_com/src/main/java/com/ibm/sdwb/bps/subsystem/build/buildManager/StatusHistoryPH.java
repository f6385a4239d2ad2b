package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.rms.ExecutionSummary;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.rmi.Naming;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

/**
 *  StatusHistoryPH is used to update the build and phase
 *  history information in the database.
 */

public class StatusHistoryPH
{

    /**
     * The maximum number of characters stored in one BuildLogEntry row. writeLog splits longer
     * text when it numbers the chunks itself and rejects it when the caller supplies a sequence
     * number.
     */
    public static final int LOG_ENTRY_MAX = 32650;

    //Publisher instance for publishing build and task status
    protected static transient Publisher emsPublisher_ = null;

    public void StatusHistoryPH()
    {
    }

    /**
     *  This method is used to insert a record into the
     *  spadba.BuildHistory and the spadba.BuildInfo table.
     *  The spadba.BuildHistory table stores all the build information
     *  for a particular build.  The spadba.BuildInfo table stores the
     *  current status of the build.
     *
     *  @param 	drid		The DocumentRunID of the build
     *  @param 	mode		The status mode of the build
     *  @param		parentHistoryKey The parent history key of the build
     * @param startedDate The started date of the build
     * @param starter Who started the build
     */
    public static int startBuildHistoryLog( DocumentRunID drid,
        int mode, int parentHistoryKey, Date startedDate, String starter )
        throws SQLException
    {
        String startedDateString = DateConversion.dateToDBTimestamp( startedDate, "GMT" );
        // The BuildHistory key is taken from the DocumentRunID rather than from GeneralPH, so the
        // caller is responsible for its uniqueness. The same value is returned.
        int bhKey = drid.getPID();
        boolean dbConnected = false;
        StringBuffer sql;
        Statement statement = null;
        Statement statement2 = null;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                // The flag records that a connection was already open on entry. Only a connection
                // opened by this method is closed in the finally block, so a caller's connection
                // survives nested calls. Every method in this class follows the same rule.
                dbConnected = true;
            }

            ///Insert record into spadba.BuildHistory
            sql = new StringBuffer();
            sql.append("INSERT INTO spadba.BuildHistory")
                .append("( Key, BuildInfoKey, Mode, ParentHistoryKey, StartedDate, StartedBy ) VALUES( ")
                .append( bhKey ).append( ", " )
                .append( drid.getDocumentID() ).append( ", " )
                .append( mode ).append( ", " )
                .append( parentHistoryKey ).append( ", " )
                .append( PersistenceHandler.stringToDB( startedDateString ) )
                .append( ", " ).append( PersistenceHandler.stringToDB( starter ) )
                .append( ")" );
            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            // Each statement is committed on its own. If the BuildInfo update below fails, the
            // rollback cannot undo the BuildHistory row that is already committed.
            Database.commit();

            //Update the spadba.BuildInfo table
            sql = new StringBuffer();
            // LastCompletedDate is overwritten at every start, so a completed date from an earlier
            // run is not kept in BuildInfo.
            sql.append("UPDATE spadba.BuildInfo SET Mode = ")
                .append( mode ).append( ", " )
                .append( "LastStartedDate = " )
                .append( PersistenceHandler.stringToDB( startedDateString ) )
                .append( ", " ).append( "LastCompletedDate = " )
                .append( PersistenceHandler.stringToDB( "" ) )
                .append( " WHERE BuildId = " ).append(drid.getDocumentID() );
            statement2 = Database.createStatement();
            statement2.executeUpdate(sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if (statement2 != null)
            {
                statement2.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() )
                {
                    Database.disconnect();
                }
            }
        }
        return bhKey;
    }

    /**
     *  This methos is used to update a recored in the
     *  spadba.BuildHistory and spadba.BuildInfo tables.
     *  The mode and the completed date are updated.
     *
     *  @param buildId			The buildId of the build
     *  @param buildHistoryKey	The build history key
     *  @param mode				The build history mode
     *  @param completedDate	The completed date of the build
     */
    public static void closeBuildHistoryLog( int buildId, int buildHistoryKey,
        int mode, Date completedDate ) throws SQLException
    {
        StringBuffer sql;
        Statement statement = null;
        Statement statement2 = null;
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            String date = DateConversion.dateToDBTimestamp( completedDate, "GMT" );

            //Update the spadba.BuildHistory table
            sql = new StringBuffer();
            // The row must match both the history key and the build id. With a mismatched pair no
            // BuildHistory row changes, but the BuildInfo update below still runs.
            sql.append( "UPDATE spadba.BuildHistory" ).append( " SET " )
                .append( "Mode = " ).append( mode ).append( ", " )
                .append( "CompletedDate = " )
                .append( PersistenceHandler.stringToDB( date ) )
                .append( " WHERE " ).append( "Key = " ).append( buildHistoryKey )
                .append( " AND " )
                .append( "BuildInfoKey = " ).append( buildId );
            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();

            //Update the spadba.BuildInfo table
            sql = new StringBuffer();
            sql.append( "UPDATE spadba.BuildInfo" )
                .append( " SET " ).append( "Mode = " ).append( mode ).append( ", " )
                .append( "LastCompletedDate = " )
                .append( PersistenceHandler.stringToDB( date ) )
                .append( " WHERE BuildId = " ).append( buildId );
            statement2 = Database.createStatement();
            statement2.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( statement2 != null )
            {
                statement2.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This methos is used to update a recored in the
     *  spadba.BuildHistory and spadba.BuildInfo tables.
     *  The mode and the completed date are updated.  The current
     *  date is used as the completed date.
     *
     *  @param buildId			The buildId of the build
     *  @param buildHistoryKey	The build history key
     *  @param mode				The build history mode
     */
    public static void closeBuildHistoryLog( int buildId,
        int buildHistoryKey, int mode ) throws SQLException
    {
        closeBuildHistoryLog( buildId, buildHistoryKey, mode, new Date() );
    }

    /**
      *  This method is used to set the mode of a particular build
      *	 in the spadba.BuildHistory and spadba.BuildInfo tables.
      *
      *  @param buildId			The buildId of the build
      *  @param buildHistoryKey	The key of the build
      *  @param mode			The mode of the build
      */
    public static void writeBuildMode(int buildId, int buildHistoryKey,
        int mode )
    throws SQLException
    {
        Statement statement = null;
        boolean dBConnected = false;
        StringBuffer sql;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            sql = new StringBuffer();
            sql.append( "UPDATE spadba.BuildHistory" )
                .append( " SET " ).append( "Mode = " ).append( mode )
                .append( " WHERE " ).append( "Key = " )
                .append( buildHistoryKey );
            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            // The first statement is closed before the variable is reused, since the finally block
            // only sees the second one.
            statement.close();
            Database.commit();

            sql = new StringBuffer();
            sql.append( "UPDATE spadba.BuildInfo" )
                .append( " SET " ).append( "Mode = " ).append( mode )
                .append( " WHERE " ).append( "BuildId = " )
                .append(buildId);
            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This method is used to insert a record into the
     *  spadba.PhaseHistory table.
     *
     *  @param bhKey			The build history key
     *  @param statusData		The status information for the phase
     */
    public static int startPhaseHistoryLog( int bhKey, StatusData statusData )
        throws SQLException
    {
        PreparedStatement statement = null;
        int phKey = -1;
        String date = DateConversion.dateToDBTimestamp( statusData.getStatusDate(),
            "GMT" );

        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            //Inset record into spadba.PhaseHistory
            phKey = GeneralPH.getNewDatabaseKey( "PhaseHistory" );
            StringBuffer buf = new StringBuffer();
            buf.append( "INSERT INTO spadba.PhaseHistory" )
                .append( "( Key, PhaseName, TaskName, Mode, BuildHistoryKey, " )
                .append( "StartedDate, DataName, TaskType ) VALUES( ?, ?, ?, ?, ?, ?, ?, ? )" );
            String sql = buf.toString();
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, phKey );
            statement.setString( 2, statusData.getPhaseName() );
            statement.setString( 3, statusData.getTaskName() );
            statement.setInt( 4, statusData.getMode() );
            statement.setInt( 5, bhKey );
            statement.setString( 6, date );
            statement.setString( 7, statusData.getDataName() );
            statement.setString( 8, statusData.getTaskType() );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return phKey;
    }

    /**
     * Sets StartedDate on an existing PhaseHistory row. The date string must already be in the
     * database timestamp format.
     */
    private static void writePhaseStartedDate( int key, String date )
    throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        sql.append( "UPDATE spadba.PhaseHistory" )
            .append( " SET " ).append( "StartedDate = " )
            .append( PersistenceHandler.stringToDB( date ) )
            .append( " WHERE " ).append( "Key = " ).append( key );
        Statement statement = null;
        boolean dbConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dbConnected = true;
            }

            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() == true )
                {
                    Database.disconnect();
                }
            }
        }

    }

    /**
     *  This method is used to write a record for a phase
     *  into the spadba.PhaseHistory table when this phase
     *  is not going to be processed.
     *
     *  @param buildHistoryKey	The build history key
     *  @param statusData		The status information for the phase
     */
    public static int writePhaseNotStarted( int buildHistoryKey, StatusData statusData )
        throws SQLException, Exception
    {
        PreparedStatement statement = null;
        int phaseHistoryKey = -1;
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            // Inset record into spadba.PhaseHistory
            phaseHistoryKey = GeneralPH.getNewDatabaseKey( "PhaseHistory" );
            StringBuffer buf = new StringBuffer();
            // Unlike startPhaseHistoryLog, this insert sets no StartedDate and no TaskType.
            buf.append( "INSERT INTO spadba.PhaseHistory" )
                .append( "( Key, PhaseName, TaskName, Mode, BuildHistoryKey, " )
                .append( "DataName ) VALUES( ?, ?, ?, ?, ?, ? )" );
            String sql = buf.toString();
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, phaseHistoryKey );
            statement.setString( 2, statusData.getPhaseName() );
            statement.setString( 3, statusData.getTaskName() );
            statement.setInt( 4, statusData.getMode() );
            statement.setInt( 5, buildHistoryKey );
            statement.setString( 6, statusData.getDataName() );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return phaseHistoryKey;
    }

    /**
     *  This method is used to update a record with completed date
     *  and mode into the spadba.PhaseHistory table.
     *
     *  @param phaseHistoryKey	The phase history key
     *  @param aStatusData		The status information for the phase
     */
    public static void closePhaseHistoryLog( int phaseHistoryKey,
        StatusData aStatusData ) throws SQLException, Exception
    {
        PreparedStatement statement = null;
        // The completed date is always the current time. The status date in aStatusData is not
        // used; only its mode is.
        String currentDate = DateConversion.dateToDBTimestamp( new java.util.Date(), "GMT" );
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            //Update the record in spadba.PhaseHistory
            String sql = "UPDATE spadba.PhaseHistory" +
                 " SET Mode = ?, CompletedDate = ? WHERE Key = ? ";
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, aStatusData.getMode() );
            statement.setString( 2, currentDate );
            statement.setInt( 3, phaseHistoryKey );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     * Sets CompletedDate on an existing PhaseHistory row. The date string must already be in the
     * database timestamp format.
     */
    private static void writePhaseCompletedDate( int key, String date )
    throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        sql.append( "UPDATE spadba.PhaseHistory" )
            .append( " SET " ).append( "CompletedDate = " )
            .append( PersistenceHandler.stringToDB( date ) )
            .append( " WHERE " ).append( "Key = " ).append( key );

        Statement statement = null;
        boolean dbConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dbConnected = true;
            }

            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() == true )
                {
                    Database.disconnect();
                }
            }
        }
    }

    /**
     *  This method is used to set the mode for a phase
     *
     *  @param key			The primary key of the phase history
     *  @param mode			The mode of the phase history
     */
    public static void writePhaseMode( int key, int mode ) throws SQLException
    {
        StringBuffer sql = new StringBuffer();

    sql.append( "UPDATE spadba.PhaseHistory" )
            .append( " SET " ).append( "Mode = " ).append( mode )
            .append( " WHERE " ).append( "Key = " ).append( key );

        Statement statement = null;
        boolean dbConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dbConnected = true;
            }

            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() == true )
                {
                    Database.disconnect();
                }
            }
        }

    }

    /**
     *  Writes a new log entry into the buildlog and buildlogentry tables.
     *
     *  @param  bd			The BuildDocument, or null for no event
     *  @param  buildId		The buildId of the build
     *  @param  objType		B for build history, P for phase history
     *  @param  phaseOrBuildHistoryKey	The phase or build history key
     *  @param  mode			The new mode
     *  @param  logType		The type of log, message(0), private(1)
     *  @param  text			The log text
     *  @param  transactionReturnCode	The return code
     *  @param  buildHistoryKey	The build history key
     *  @param  seqNum			The sequential log number to identify the chunks of one log entry
     *  @param  buildLogKey	The key of the buildlog record
     *  @param  taskName		The task name
     *
     *  @return the key of the BuildLog record.
     */

    public static int writeLog( BuildDocument bd, int buildId, String objType,
        int phaseOrBuildHistoryKey, int mode, int logType, String text,
        int transactionReturnCode, int buildHistoryKey, int seqNum,
        int buildLogKey, String taskName )
        throws SQLException
    {
        // Passes a null date so writeLog stamps the current time.
        return writeLog( bd, buildId, objType, phaseOrBuildHistoryKey,
                mode,
                logType,
                text, transactionReturnCode, buildHistoryKey, seqNum, buildLogKey, taskName, null);
    }


    /**
     * Writes a log entry with an explicit entry date. A null updateDate means the current time.
     * The connection is opened before the try block, so the same ownership rule applies to the
     * whole method.
     */
    public static int writeLog( BuildDocument bd, int buildId, String objType,
        int phaseOrBuildHistoryKey, int mode, int logType, String text,
        int transactionReturnCode, int buildHistoryKey, int seqNum,
        int buildLogKey, String taskName, String updateDate )
        throws SQLException
    {
        int key = 0;
        String date;
        boolean dbConnected = false;

        if ( Database.isConnected() == false )
        {
            Database.connect();
        }
        else
        {
            dbConnected = true;
        }

        //Check if the date is passed in.  If it is null insert the
        //current system date.
        if ( updateDate == null )
        {
            // With no date passed in, the current time is used, in the same GMT database format
            // used elsewhere in this class.
            date = DateConversion.dateToDBTimestamp( new java.util.Date(), "GMT" );
        }
        else
        {
            date = updateDate;
        }

        PreparedStatement insertBuildLogStatement = null;
        PreparedStatement insertBuildLogEntryStatement = null;
        try
        {
            insertBuildLogStatement = createInsertBuildLogPreparedStatement();
            insertBuildLogEntryStatement = createInsertBuildLogEntryPreparedStatement();
            //Insert a new build log into spadba.BuildLog
            if ( buildLogKey == -1 )
            {
                // A buildLogKey of -1 means a new BuildLog record is created and its key is
                // returned. Any other value adds entries to that existing record.
                buildLogKey = insertBuildLog( insertBuildLogStatement, objType,
                                              phaseOrBuildHistoryKey, logType,
                                              date, mode, transactionReturnCode,
                                              buildId, buildHistoryKey );
            }

            //If the sequence number is initialized to -1 then
            //log text is broken up into multiple seuqnce numbers.
            if ( seqNum == -1 )
            {
                int i = 1;
                // Text longer than LOG_ENTRY_MAX is cut into chunks of exactly LOG_ENTRY_MAX
                // characters, numbered from 1. For example, 70000 characters become entries of
                // 32650, 32650 and 4700 characters with Seq 1, 2 and 3. Empty text still gives one
                // entry with Seq 1. Null text fails here with a NullPointerException.
                while ( text.length() > LOG_ENTRY_MAX )
                {
                    key = insertBuildLogEntry( insertBuildLogEntryStatement,
                                               buildLogKey, i++,
                                               text.substring( 0,
                                                               LOG_ENTRY_MAX ) );
                    if (bd != null)
                    {
                        // Events are published as each chunk is inserted, which is before the
                        // commit at the end of the method. A later rollback does not withdraw
                        // events already sent.
                        StatusHistoryPH.emsPublish( new
                            BuildHistoryChangeEvent( bd.getBuildProcessorName(),
                                                     bd.getBuildName(),
                                                     buildHistoryKey, buildId,
                                                     date, objType, mode,
                                                     taskName, buildLogKey,
                                                     key, i - 1,
                                                     countLineNumber( text.substring( 0, LOG_ENTRY_MAX ) ),
                                                     phaseOrBuildHistoryKey ) );
                    }
                    text = text.substring( LOG_ENTRY_MAX, text.length() );

                }
                key = insertBuildLogEntry( insertBuildLogEntryStatement,
                                           buildLogKey, i, text );
                if (bd != null)
                {
                    StatusHistoryPH.emsPublish( new
                        BuildHistoryChangeEvent( bd.getBuildProcessorName(),
                                                 bd.getBuildName(),
                                                 buildHistoryKey, buildId, date,
                                                 objType, mode, taskName,
                                                 buildLogKey, key, i,
                                                 countLineNumber( text ),
                                                 phaseOrBuildHistoryKey ) );
                }
            }
            else
            {
                // With an explicit sequence number the text must already fit in one entry. Longer
                // text is rejected and nothing from this call is committed.
                if ( text.length() > LOG_ENTRY_MAX )
                {
                    // This text repeats the value of LOG_ENTRY_MAX, so the two must change
                    // together.
                    throw new SQLException(
                        "Log entry size can not exceed 32650" );
                }
                key = insertBuildLogEntry( insertBuildLogEntryStatement,
                                           buildLogKey, seqNum, text );
                if (bd != null)
                {
                    StatusHistoryPH.emsPublish( new
                        BuildHistoryChangeEvent( bd.getBuildProcessorName(),
                                                 bd.getBuildName(),
                                                 buildHistoryKey, buildId, date,
                                                 objType, mode, taskName,
                                                 buildLogKey, key, seqNum,
                                                 countLineNumber( text ),
                                                 phaseOrBuildHistoryKey ) );
                }
            }
            // A single commit covers the BuildLog insert and every BuildLogEntry chunk. A failure
            // on any chunk rolls back the whole log, including a BuildLog record created in this
            // call.
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( insertBuildLogStatement != null )
            {
                insertBuildLogStatement.close();
            }

            if ( insertBuildLogEntryStatement != null )
            {
                insertBuildLogEntryStatement.close();
            }

            if ( !dbConnected && Database.isConnected() )
            {
                Database.disconnect();
            }
        }
        return buildLogKey;
    }

    /**
     *  Writes a new log entry into the buildlog and buildlogentry tables.
     *  A new BuildLog record is created and the text is split into
     *  entries of at most LOG_ENTRY_MAX characters.
     *
     *  @param  bd			The BuildDocument, or null for no event
     *  @param  buildId		The buildId of the build
     *  @param  objType		B for build history, P for phase history
     *  @param  phaseOrBuildHistoryKey	The phase or build history key
     *  @param  mode			The new mode
     *  @param  logType		The type of log, message(0), private(1)
     *  @param  text			The log text
     *  @param  transactionReturnCode	The return code
     *  @param  buildHistoryKey	The build history key
     *
     *  @return the key of the BuildLog record just inserted.
     */

    public static int writeLog( BuildDocument bd, int buildId, String objType,
        int phaseOrBuildHistoryKey, int mode, int logType, String text,
        int transactionReturnCode, int buildHistoryKey )
        throws SQLException
    {
        // Passing -1 for both the sequence number and the BuildLog key always creates a new
        // BuildLog and splits long text automatically.
        return writeLog( bd, buildId, objType, phaseOrBuildHistoryKey, mode,
            logType,
            text, transactionReturnCode, buildHistoryKey, -1, -1, "" );
    }

    /**
     *	Creates a prepared statement to insert a BuildLog record.
     *
     *  @return PreparedStatement for buildlog
     *
     */
    private static PreparedStatement createInsertBuildLogPreparedStatement()
    throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        sql.append( "INSERT INTO spadba.BuildLog" )
            .append( "( Key, IdType, " )
            .append( "BldOrPhaseHistKey, LogTypeKey, EntryDate, Mode, " )
            .append( "ReturnCode, BuildInfoKey, BuildHistoryKey ) " )
            .append( "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )" );
        PreparedStatement statement =
            Database.createPrepareStatement( sql.toString() );
        return statement;
    }

    /**
     *  Inserts a BuildLog record given a prepared statement
     *
     *  @param  statement	Prepared statement used to insert buildlog records.
     *  @param  idType		    The id type B for build history, P for phase history
     *  @param  historyKey		    Build History or Phase History key depending on the id of the previous parameter
     *  @param  logType	    The type of log, message(0), private(1)
     *  @param  date		    The date to be inserted into the buildlog
     *  @param  mode		    The mode to be inserted into the buildlog
     *  @param  transactionReturnCode		    The return code to be inserted into buildlog
     *  @param  buildId	    The buildId of the build
     *  @param  buildHistoryKey    The build History key of the buildlog
     *
     *  @return the key of the BuildLog record just inserted.
     */

    private static int insertBuildLog( PreparedStatement statement,
        String idType, int historyKey, int logType, String date, int mode,
        int transactionReturnCode, int buildId, int buildHistoryKey )
        throws SQLException
    {
        int key = GeneralPH.getNewDatabaseKey( "BuildLog" );
        statement.setInt( 1, key );
        statement.setString( 2, idType );
        statement.setInt( 3, historyKey );
        statement.setInt( 4, logType );
        statement.setString( 5, date );
        statement.setInt( 6, mode );
        statement.setInt( 7, transactionReturnCode );
        statement.setInt( 8, buildId );
        statement.setInt( 9, buildHistoryKey );
        statement.executeUpdate();
        return key;
    }

    /**
     *  Creates a prepared statement to insert a BuildLog
     *  Entry entry.
     *
     *  @return PreparedStatement for buildlogentry
     */

    private static PreparedStatement
        createInsertBuildLogEntryPreparedStatement()
        throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        sql.append( "INSERT INTO spadba.BuildLogEntry" )
            .append( "( Key, BuildLogKey, Seq, " )
            .append( "LogText, Size ) VALUES( ?, ?, ?, ?, ? )" );
        PreparedStatement statement =
            Database.createPrepareStatement( sql.toString() );
        return statement;
    }

    /**
     *  Inserts a BuildLogEntry given a prepared statement
     *
     *  @param  statement	Prepared statement used to insert buildlogentry records.
     *  @param  buildLogKey		The build log key for the buildlogentry
     *  @param  seqnum			The sequence number for the buildlogentry
     *  @param  text			The log text for the buildlogentry
     *
     *  @return the key of the BuildLogEntry record just inserted.
     */

    private static int insertBuildLogEntry( PreparedStatement statement,
        int buildLogKey, int seqnum, String text )
        throws SQLException
    {
        int key = GeneralPH.getNewDatabaseKey( "BuildLogEntry" );
        statement.setInt( 1, key );
        statement.setInt( 2, buildLogKey );
        statement.setInt( 3, seqnum );
        statement.setString( 4, text );
        // The Size column holds the line count of the chunk as computed by countLineNumber, not
        // its character length.
        statement.setInt( 5, countLineNumber( text ) );
        statement.executeUpdate();
        return key;
    }

    /**
     *  This writes a build status into BuildHistory, and BuildLog and
     *  BuildLogEntry tables.  In these tables, the build history key is
     *  used in place of a phase history key since this is a build status.
     *
     *  @param  bd    	        the BuildDocument
     *  @param  buildId		The buildId of the build
     *  @param  buildHistoryKey		The build history key
     *  @param  aStatusData	        StatusData objects that contains
     *                            build infromation.
     */

    public static void writeBuildStatus( BuildDocument bd, int buildId,
        int buildHistoryKey, StatusData aStatusData )
        throws SQLException
    {
        writeBuildStatus( bd, buildId, buildHistoryKey, aStatusData, true );
    }

    /**
     *  This writes a build status into BuildHistory, and BuildLog and
     *  BuildLogEntry tables.  In these tables, the build history key is
     *  used in place of a phase history key since this is a build status.
     *  If updateDateFlag is false, the status date of aStatusData is used
     *  as log entry date and status changed date instead of the current date.
     *
     *  @param  bd    	        the BuildDocument
     *  @param  buildId		The buildId of the build
     *  @param  buildHistoryKey		The build history key
     *  @param  aStatusData	        StatusData objects that contains
     *                            build infromation.
     *  @param  updateDateFlag             false to use the status date
     *                            of aStatusData.
     */

    public static void writeBuildStatus( BuildDocument bd, int buildId,
        int buildHistoryKey, StatusData aStatusData, boolean updateDateFlag )
        throws SQLException
    {
        int buildMode = aStatusData.getMode();
        String msg = "";
        int buildLogKey;

        // StatusChangedDate is first set to the current time. When updateDateFlag is false it is
        // overwritten further down with the status date.
        writeBuildStatusChangedDate( buildHistoryKey,
            DateConversion.dateToDBTimestamp( new java.util.Date(), "GMT" ) );

        switch ( buildMode )
        {
            // Modes 1 to 10 map to a status phrase. Any other mode gets no phrase, so the log text
            // becomes the build name, a space and the text.
            case 1:
                msg = " is started.";
                break;
            case 2:
                msg = " is running.";
                break;
            case 3:
                msg = " is waiting.";
                break;
            case 4:
                msg = " is paused.";
                break;
            case 5:
                msg = " is stopped.";
                break;
            case 6:
                msg = " is aborted.";
                break;
            case 7:
                msg = " is failed.";
                break;
            case 8:
                msg = " is completed.";
                break;
            case 9:
                msg = " has errors.";
                break;
            case 10:
                msg = " is incomplete.";
                break;
        }

        // With updateDateFlag false, the status date of aStatusData is used both as the log entry
        // date and as the StatusChangedDate. Otherwise writeLog stamps the current time.
        if ( !updateDateFlag )
        {
            buildLogKey = writeLog( bd, buildId, "B", buildHistoryKey, buildMode,
                1,
                new StringBuffer().append( aStatusData.getBuildName() )
                .append( msg ).append( " " ).append( aStatusData.getTextString() )
                .toString(),
                0, buildHistoryKey,
                aStatusData.getSequenceNum(), aStatusData.getBuildLogKey(), "",
                DateConversion.dateToDBTimestamp(aStatusData.getStatusDate(),
                    "GMT") );
            writeBuildStatusChangedDate(buildHistoryKey,
                DateConversion.dateToDBTimestamp(aStatusData.getStatusDate(),
                    "GMT"));
        }
        else
        {
            buildLogKey = writeLog( bd, buildId, "B", buildHistoryKey, buildMode,
                1,
                new StringBuffer().append( aStatusData.getBuildName() )
                .append( msg ).append( " " ).append( aStatusData.getTextString() )
                .toString(),
                0, buildHistoryKey,
                aStatusData.getSequenceNum(), aStatusData.getBuildLogKey(), "" );
        }
        // The BuildLog key used or created by writeLog is stored back on the status data so it
        // travels with it to later calls.
        aStatusData.setBuildLogKey( buildLogKey );
    }

    /**
     *  This StatusData dataobject that contains a task status into spadba.PhaseHistory,
     *  spadba.BuildLog and spadba.BuildLogEntry tables.
     *  Since Task History shares the same table with Phase History, data names, types,
     *  etc. and Task History key are used instead of phase history key.
     *  To accomplish this, writePhaseStatus method is called
     *
     *  @param  bd    	        the BuildDocument
     *  @param  buildId	        The buildId of the build
     *  @param  buildHistoryKey	The build history key
     *  @param  taskHistoryKey		The Task History Key ( instead of the Phase History Key )
     *  @param  statusData	        The StatusData object that contains task status
     */
    public static void writeTaskStatus( BuildDocument bd, int buildId,
        int buildHistoryKey, int taskHistoryKey, StatusData statusData )
        throws SQLException
    {
        // Task history rows live in spadba.PhaseHistory, so the task history key goes where a
        // phase history key is expected.
        writePhaseStatus( bd, buildId, buildHistoryKey, taskHistoryKey,
            statusData );
    }

    /**
     *  This StatusData dataobject that contains a phase status into spadba.PhaseHistory,
     *  spadba.BuildLog and spadba.BuildLogEntry tables.
     *
     *  @param  bd    	    the BuildDocument
     *  @param  buildId	    The buildId of the build
     *  @param	buildHistoryKey	The build history key
     *  @param	phaseHistoryKey	The phase history key
     *  @param	aStatusData		The StatusData object that contains phase status
     */
    public static void writePhaseStatus( BuildDocument bd, int buildId,
        int buildHistoryKey, int phaseHistoryKey, StatusData aStatusData )
        throws SQLException
    {
        writePhaseStatus( bd, buildId, buildHistoryKey, phaseHistoryKey,
            aStatusData, true, true );
    }

    /**
     *  This StatusData dataobject that contains a phase status into spadba.PhaseHistory,
     *  spadba.BuildLog and spadba.BuildLogEntry tables.  When a phase is started, a new
     *  task history record is created in the spadba.PhaseHistory table unless
     *  createTaskHistoryFlag is false.
     *
     *  @param  bd    	    the BuildDocument
     *  @param  buildId		The buildId of the build
     *  @param  buildHistoryKey		The build history key
     *  @param  phaseHistoryKey		The phase history key
     *  @param  aStatusData		The StatusData object that contains phase status
     *  @param  createTaskHistoryFlag The flag used to specify if we want to create a task history
     *  @param  updateDateFlag  false to use the status date of aStatusData for the log entry
     */
    public static void writePhaseStatus( BuildDocument bd, int buildId,
        int buildHistoryKey, int phaseHistoryKey, StatusData aStatusData,
        boolean createTaskHistoryFlag, boolean updateDateFlag )
        throws SQLException
    {
        int phaseMode = aStatusData.getMode();
        int returnCode = aStatusData.getReturnCode();
        // Only the phase name is trimmed, so a task name of spaces counts as non-empty. Neither
        // name may be null.
        String phaseName = aStatusData.getPhaseName().trim();
        String taskName = aStatusData.getTaskName();
        String msg = aStatusData.getTextString();
        String phaseTaskName = "";
        int buildLogKey;
        String date = "";

        // A missing status date falls back to the current time for the started, completed and
        // status changed columns.
        if ( aStatusData.getStatusDate() != null )
        {
            date = DateConversion.dateToDBTimestamp(aStatusData.getStatusDate(),
                "GMT");
        }
        else
        {
            date = DateConversion.dateToDBTimestamp(new java.util.Date(), "GMT");
        }

        //Need to concatenate phase name and task name.
        if ( !phaseName.equals( "" ) && taskName.equals( "" ) )
        {
            // Phase "compile" with task "link" gives "compile/link". If only one name is set, that
            // name is used alone, and the placeholder is used when both are empty.
            phaseTaskName = phaseName;
        }
        else if ( phaseName.equals( "" ) && !taskName.equals( "" ) )
        {
            phaseTaskName = taskName;
        }
        else if ( !phaseName.equals( "" ) && !taskName.equals( "" ) )
        {
            phaseTaskName = new StringBuffer().append( phaseName ).append( "/" )
                .append( taskName ).toString();
        }
        else
        {
            phaseTaskName = "NO PHASE/TASK NAME";
        }

        switch ( phaseMode )
        {
            case 1:
                // For mode 1 the PhaseHistory row keyed by phaseHistoryKey is inserted here, so it
                // must come before writePhaseStartedDate, writePhaseMode and
                // writePhaseStatusChangedDate. Those are UPDATEs on that key and would match no
                // row if the insert had not happened yet. With createTaskHistoryFlag false, the
                // caller must already have created the row.
                if ( createTaskHistoryFlag )
                {
                    createTaskHistory( buildHistoryKey, phaseHistoryKey,
                        aStatusData );
                }
                writePhaseStartedDate( phaseHistoryKey, date );
                msg = new StringBuffer().append( " task is started. " )
                .append( msg ).toString();
                break;
            case 2:
                msg = new StringBuffer().append( " task is running. " )
                .append( msg ).toString();
                break;
            case 3:
                msg = new StringBuffer().append( " task is waiting. " )
                .append( msg ).toString();
                break;
            case 4:
                msg = new StringBuffer().append( " task is paused. " )
                .append( msg ).toString();
                break;
            case 5:
                msg = new StringBuffer().append( " task is stopped. " )
                .append( msg ).toString();
                break;
            case 6:
                msg = new StringBuffer().append( " task is aborted. " )
                .append( msg ).toString();
                break;
            case 7:
                msg = new StringBuffer().append( " task is failed. " )
                .append( msg ).toString();
                break;
            case 8:
                // Only mode 8 sets CompletedDate, and only mode 1 sets StartedDate. The other
                // modes leave both columns untouched.
                writePhaseCompletedDate( phaseHistoryKey, date );
                msg = new StringBuffer().append( " task is completed. " )
                .append( msg ).toString();
                break;
            case 9:
                msg = new StringBuffer().append( " task has errors. " )
                .append( msg ).toString();
                break;
            case 10:
                msg = new StringBuffer().append( " task is incomplete. " )
                .append( msg ).toString();
                break;
        }

        // The mode and status changed date are written for every status, not only for starts and
        // completions.
        writePhaseMode( phaseHistoryKey, phaseMode );
        writePhaseStatusChangedDate( phaseHistoryKey, date );
        if ( aStatusData.getSequenceNum() == -1 ||
             aStatusData.getSequenceNum() == 1 )
        {
            msg = new StringBuffer().append( phaseTaskName ).append( msg ).
                toString();
        }
        else
        {
            // Only the first chunk (sequence -1 or 1) is prefixed with the phase/task name. Later
            // chunks drop everything up to and including the first ". ", which strips the " task
            // is ... . " status phrase added by the switch for modes 1 to 10. For example, mode 2
            // with text "abc" gives " task is running. abc", and a continuation chunk keeps only
            // "abc".
            msg = msg.indexOf( ". " ) < 0 ? msg : msg.substring( msg.indexOf( ". " ) + 2 );
        }

        if ( !updateDateFlag )
        {
            buildLogKey =
                writeLog( bd, buildId, "P", phaseHistoryKey, phaseMode, 0, msg,
                returnCode, buildHistoryKey,
                aStatusData.getSequenceNum(), aStatusData.getBuildLogKey(),
                taskName,
                DateConversion.dateToDBTimestamp(aStatusData.getStatusDate(),
                    "GMT") );
            // The status changed date written above is replaced by the status date, which matches
            // the date given to the log entry.
            writePhaseStatusChangedDate(phaseHistoryKey,
                DateConversion.dateToDBTimestamp(aStatusData.getStatusDate(),
                    "GMT"));
        }
        else
        {
            buildLogKey =
                writeLog( bd, buildId, "P", phaseHistoryKey, phaseMode, 0, msg,
                returnCode, buildHistoryKey,
                aStatusData.getSequenceNum(), aStatusData.getBuildLogKey(),
                taskName );
        }
        aStatusData.setBuildLogKey( buildLogKey );
    }

    /**
     *  This writes a phase result into the PhaseHistory and ProviderLog
     *  tables.
     *
     *  @param  bd    	        the BuildDocument
     *  @param  buildId		The buildId of the build
     *  @param  buildHistoryKey		The build history key
     *  @param  phaseHistoryKey		The phase history key
     *  @param  statusData	        The StatusData object
     *  @param  resultData          The ResultData object that contains phase results
     */
    public static void writeResult( BuildDocument bd, int buildId,
        int buildHistoryKey, int phaseHistoryKey, StatusData statusData,
        ResultData resultData )
        throws SQLException, Exception
    {
        Statement statement = null;
        StringBuffer sql = new StringBuffer();
        boolean dBConnected = false;
        int logKey;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            //First update mode attribute in spadba.PhaseHistory
            writePhaseMode( phaseHistoryKey, statusData.getMode() );

            //Write ProviderLog information if the build log key is not -1
            logKey = statusData.getBuildLogKey();
            if ( !resultData.getExecutionSummary().getExecutionHostname().
                equals( "" ) )
            {
                ExecutionSummary executionSummary = resultData.
                    getExecutionSummary();
                //Get the host name
                String executionHost = executionSummary.
                    getExecutionHostname();
                //Get execution dates and use the date in java.util.Date format
                Date providerStartedDate = executionSummary.
                    getExecStartedDate();
                Date providerCompletedDate = executionSummary.
                    getExecCompletedDate();

                String command = resultData.getExecutionInfo();

                if ( logKey != -1 )
                {
                    if ( !Database.isConnected() )
                    {
                        Database.connect();
                    }
                    int providerLogKey = GeneralPH.getNewDatabaseKey(
                        "ProviderLog" );
                    sql.append( "INSERT INTO spadba.ProviderLog" )
                        .append( "( Key, BuildLogKey, " )
                        .append( "HostName, Command, StartedDate, CompletedDate ) " )
                        .append( "VALUES( " ).append( providerLogKey )
                        .append( ", " )
                        .append( logKey )
                        .append( ", " )
                        .append( PersistenceHandler.stringToDB(
                        executionHost ) )
                        .append( ", " )
                        .append( PersistenceHandler.stringToDB( command ) )
                        .append( ", " )
                        .append( PersistenceHandler.stringToDB(
                        DateConversion.dateToDBTimestamp( providerStartedDate,
                        "GMT" ) ) )
                        .append( ", " )
                        .append( PersistenceHandler.stringToDB(
                        DateConversion.dateToDBTimestamp(
                        providerCompletedDate, "GMT" ) ) ).append( ")" );
                    statement = Database.createStatement();
                    statement.executeUpdate( sql.toString() );
                    Database.commit();
                }

            }
        }
        catch ( SQLException e )
        {
            // The rollback is skipped when no connection exists, for example when the connect call
            // itself threw.
            if ( Database.isConnected() )
            {
                Database.rollback( false );
            }
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This updates the spadba.PhaseHistory recored to set the
     *  phase started date.
     *
     *  @param  phaseHistKey		The phase history key
     *  @param  date		The date when a phase started.
     */
    public static void writePhaseStartDate( int phaseHistKey, Date date )
        throws SQLException
    {
        String startedDate = DateConversion.dateToDBTimestamp( date, "GMT" );

        boolean dBConnected = false;

        if ( Database.isConnected() == false )
        {
            Database.connect();
        }
        else
        {
            dBConnected = true;
        }

        String sql =
            "UPDATE spadba.PhaseHistory SET StartedDate = " +
            " ? WHERE Key = ?";
        PreparedStatement statement = Database.createPrepareStatement( sql );
        try
        {
        statement.setString( 1, startedDate );
        statement.setInt( 2, phaseHistKey );
        statement.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw abandonPhaseUpdate( statement, dBConnected, e );
        }
        statement.close();
        if ( Database.isConnected() )
        {
            // The commit only runs if a connection is still open. The connection is closed only if
            // this method opened it.
            Database.commit();
            if ( !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This updates the spadba.PhaseHistory recored to set the
     *  phase completed date.
     *
     *  @param  phaseHistKey		The phase history key
     *  @param  date		The date when a phase completed.
     */
    public static void updatePhaseCompleteDate( int phaseHistKey, Date date )
        throws SQLException
    {
        String completedDate = DateConversion.dateToDBTimestamp( date, "GMT" );

        boolean dBConnected = false;

        if ( Database.isConnected() == false )
        {
            Database.connect();
        }
        else
        {
            dBConnected = true;
        }

        String sql =
            "UPDATE spadba.PhaseHistory SET CompletedDate = " +
            " ? WHERE Key = ?";
        PreparedStatement statement = Database.createPrepareStatement( sql );
        try
        {
        statement.setString( 1, completedDate );
        statement.setInt( 2, phaseHistKey );
        statement.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw abandonPhaseUpdate( statement, dBConnected, e );
        }
        statement.close();
        if ( Database.isConnected() )
        {
            Database.commit();
            if ( !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  Error path of a phase date update: closes the statement, rolls back, and disconnects
     *  when the updating method opened the connection. Returns the error for the caller to throw.
     */
    private static SQLException abandonPhaseUpdate( PreparedStatement statement,
        boolean dBConnected, SQLException e )
        throws SQLException
    {
        statement.close();
        Database.rollback( false );
        if ( !dBConnected )
        {
            Database.disconnect();
        }
        return e;
    }

    /**
     *  This method is used to write a data name for a particular
     * phase history.
     *
     *  @param phaseHistoryKey	The phase history key
     *  @param dataName			The data name for the phase history
     */
    public static void writeDataName( int phaseHistoryKey, String dataName )
        throws SQLException, Exception
    {
        Statement statement = null;
        StringBuffer sql = new StringBuffer();
        sql.append( "UPDATE spadba.PhaseHistory" )
            .append( " SET DataName = " ).append( PersistenceHandler.stringToDB(
            dataName ) )
            .append( " WHERE Key = " ).append( phaseHistoryKey );
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
            statement.close();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This method returns the key for the last entry from the
     *  spadba.BuildHistory table for a particular buildId.  When
     *  returning the last build history key, the buildHistoryKey
     *  is groupped by Key and checked to find records that have
     *  the latest started date.
     *
     *  @param buildId	The buildId to search
     *  @return The key of the last build history entry of the specified buildId
     */
    public static int getLastBuildHistoryKey( int buildId )
        throws SQLException
    {
        Statement statement = null;
        int buildHistoryKey = -1;
        boolean dBConnected = false;

        StringBuffer sql = new StringBuffer();
        // Selects the history key or keys whose StartedDate equals the latest StartedDate for this
        // build. With ties only the first row returned is used, and the order is not fixed. The
        // result is -1 when the build has no history.
        sql.append( "SELECT spadba.BuildHistory.Key FROM " )
            .append( "spadba.BuildHistory WHERE BuildinfoKey = " )
            .append( buildId )
            .append( " GROUP BY Key HAVING MAX(TIMESTAMP(StartedDate)) = (" )
            .append( "SELECT MAX(TIMESTAMP(StartedDate)) FROM " )
            .append( "spadba.BuildHistory WHERE " ).append( "spadba" )
            .append( ".BuildHistory.BuildinfoKey = " ).append( buildId )
            .append( " )" );

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createStatement();
            ResultSet resultSet = statement.executeQuery( sql.toString() );
            if ( resultSet.next() )
            {
                // The value stays -1 when the query returns no row.
                buildHistoryKey = resultSet.getInt( 1 );
            }
            resultSet.close();
            statement.close();
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return buildHistoryKey;
    }

    /**
     *  This method is used to get the mode for the task
     *
     *  @param taskName		The task name
     *  @param buildId		The buildId of the build the task belongs to
     *
     *  @return PhaseHistory mode of the task in the latest build history
     */
    public static int getPhaseMode( String taskName, int buildId )
        throws SQLException
    {
        Statement statement = null;
        int mode = 0;
        boolean dBConnected = false;
        StringBuffer sql = new StringBuffer();
        // Only PhaseHistory rows under the build history with the latest StartedDate for this
        // build are considered. The mode is 0 when no row matches, and the first row wins when
        // several tasks share the name.
        sql.append( "SELECT spadba.PhaseHistory.Mode, " )
            .append( "spadba.BuildHistory.starteddate " )
            .append( "FROM spadba.PhaseHistory, " )
            .append( "spadba.BuildHistory " )
            .append( "WHERE Taskname = " ).append( PersistenceHandler.
            stringToDB( taskName ) )
            .append( " AND " )
            .append( "spadba.PhaseHistory.BuildHistoryKey = " )
            .append( "spadba.BuildHistory.Key and " )
            .append( "spadba.BuildHistory.BuildInfoKey = " )
            .append( buildId )
            .append( " AND " )
            .append( "timestamp( spadba.buildhistory.starteddate ) = " )
            .append( "(SELECT MAX( TIMESTAMP(StartedDate)) " ).append(
            "FROM " )
            .append( "spadba.BuildHistory WHERE " )
            .append( "spadba.Buildhistory.BuildInfoKey = " )
            .append( buildId )
            .append( " )" );

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createStatement();

            ResultSet resultSet = statement.executeQuery( sql.toString() );

            if ( resultSet.next() )
            {
                mode = resultSet.getInt( 1 );
            }
            resultSet.close();
            statement.close();
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return mode;
    }

    /**
     *  This mathod is used to get the current mode of a task
     *
     *  @param taskName		The name of the phase
     *  @param pid			The build history key for the specified phase
     *
     *  @return The current mode of the specified phase
     */
    public static int getCurrentPhaseMode( String taskName, int pid )
        throws SQLException
    {
        Statement statement = null;
        int mode = 0;
        boolean dBConnected = false;
        StringBuffer sql = new StringBuffer();
        sql.append( "SELECT spadba.PhaseHistory.Mode " )
            .append( "FROM spadba.PhaseHistory " )
            .append( "WHERE Taskname = " ).append( PersistenceHandler.
            stringToDB( taskName ) )
            .append( " AND " )
            .append( "spadba.PhaseHistory.BuildHistoryKey = " )
            .append( pid );

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createStatement();
            ResultSet resultSet = statement.executeQuery( sql.toString() );

            if ( resultSet.next() )
            {
                // The mode is 0 when the task has no row under this build history key. If several
                // match, the first row returned is used.
                mode = resultSet.getInt( 1 );
            }
            resultSet.close();
            statement.close();
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return mode;
    }

    /**
     *  This methos is used to get the data mode for a particular
     *  phase history key
     *
     *  @param dataName		The data name
     *  @param buildHistoryKey	The build history key
     *
     *  @return	A vector that contains phase history information
     */
    public static Vector getDataMode( String dataName, int buildHistoryKey )
        throws SQLException
    {
        PreparedStatement statement = null;
        int mode = 0;
        boolean dBConnected = false;
        String sql;
        Vector returnData = new Vector();

        sql = "SELECT Key, TaskName, Mode " +
            "FROM spadba.PhaseHistory " +
            "WHERE BuildHistoryKey = ? AND DataName = ? ";

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, buildHistoryKey );
            statement.setString( 2, dataName );
            ResultSet resultSet = statement.executeQuery();
            // Only the first matching row is read. The vector is either empty or holds exactly
            // three elements: the key as Integer, the task name as String and the mode as Integer.
            if ( resultSet.next() )
            {
                returnData.addElement( new Integer( resultSet.getInt( 1 ) ) );
                returnData.addElement( resultSet.getString( 2 ) );
                returnData.addElement( new Integer( resultSet.getInt( 3 ) ) );
            }
            resultSet.close();
            statement.close();
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }
        return returnData;
    }

    /**
     *  This method is used to write the completed date into the
     *  spadba.BuildHistoy table for a particular build history key
     *
     *  @param buildHistoryKey		The build history key
     *  @param dateString	The completed date
     */
    public static void writeBuildCompleteDate( int buildHistoryKey,
        String dateString )
        throws SQLException
    {
        PreparedStatement statement = null;
        boolean dBConnected = false;
        String sql;
        sql =
            "UPDATE spadba.BuildHistory SET CompletedDate = ? " +
            "WHERE Key = ? ";

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createPrepareStatement( sql );
            statement.setString( 1, dateString );
            statement.setInt( 2, buildHistoryKey );
            statement.executeUpdate();
            statement.close();
            Database.commit();
        }
        finally
        {
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
            // Closing a statement that is already closed has no effect in JDBC, so this second
            // close is harmless after the close in the try block.
            if ( statement != null )
            {
                statement.close();
            }
        }
    }

    /**
     *  This method is used to write the completed date into the
     *  spadba.PhaseHistory table for a particular phase history key
     *
     *  @param phaseHistoryKey		The phase history for the specified date
     *  @param dateString	The completed date
     */
    public static void writePhaseCompleteDate( int phaseHistoryKey,
        String dateString )
        throws SQLException
    {
        PreparedStatement statement = null;
        boolean dBConnected = false;
        String sql;
        sql =
            "UPDATE spadba.PhaseHistory SET CompletedDate = ? " +
            "WHERE Key = ? ";

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }
            statement = Database.createPrepareStatement( sql );
            statement.setString( 1, dateString );
            statement.setInt( 2, phaseHistoryKey );
            statement.executeUpdate();
            statement.close();
            Database.commit();
        }
        finally
        {
            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
            if ( statement != null )
            {
                statement.close();
            }
        }
    }

    /**
     * Publishes a BuildHistoryChangeEvent if the EMS server can be reached. Failures are
     * swallowed, so logging never fails because of publishing; the event is simply dropped.
     */
    public static void emsPublish( BuildHistoryChangeEvent bhce )
    {
        new String("");

		if( emsPublisher_ == null )
        {
            try
            {
                // The lookup runs before the Publisher is created, so a Publisher is built only
                // when the RMI name resolves. Any exception leaves the field null, and the next
                // call tries again.
                Naming.lookup(RMIServerName.getURL(8));
                // emsPublisher may not be initialized so try it now.
                emsPublisher_ = new Publisher(false,true, "StatusHistory");
            }
            catch( Exception eXc )
            {
                // Ems not initialized so just keep going. We wont publish any BuildHistoryChangeEvent.
                emsPublisher_ = null;
                return;
            }
        }

        try
        {
            // On a publish failure the publisher is discarded, so the next call reconnects from
            // scratch instead of reusing a broken connection.
            emsPublisher_.publish( bhce );
        }
        catch( Exception eXc )
        {
            // An error occured while publishing. The connection might be broken because the EMS server is not available anymore.
            // So set emsPublisher back to null, a new connection is tried on the next publish.
            emsPublisher_ = null;
        }
    }

    /**
     *  This method is used to write the status changed date into the
     *  spadba.BuildHistory table for a particular build history key
     *
     *  @param buildHistoryKey		The build history key
     *  @param dateString	The date
     */
    public static void writeBuildStatusChangedDate( int buildHistoryKey,
        String dateString )
        throws SQLException
    {
        PreparedStatement statement = null;
        boolean dbConnected = false;
        String sql;
        sql =
            "UPDATE spadba.BuildHistory SET StatusChangedDate = ? "
              + "WHERE Key = ? ";

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dbConnected = true;
            }

            statement = Database.createPrepareStatement( sql );
            statement.setString( 1, dateString );
            statement.setInt( 2, buildHistoryKey );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() == true )
                {
                    Database.disconnect();
                }
            }
        }

    }

    /**
     *  This method is used to write the status changed date into the
     *  spadba.PhaseHistory table for a particular phase history key
     *
     *  @param phaseHistoryKey		The phase history key
     *  @param dateString	The status changed date
     */
    public static void writePhaseStatusChangedDate( int phaseHistoryKey,
        String dateString )
        throws SQLException
    {
        Statement statement = null;
        boolean dbConnected = false;
        StringBuffer sql = new StringBuffer();
        sql.append( "UPDATE spadba.PhaseHistory" )
            .append( " SET StatusChangedDate = " ).append( PersistenceHandler.
            stringToDB( dateString ) )
            .append( " WHERE Key = " ).append( phaseHistoryKey );

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dbConnected = true;
            }

            statement = Database.createStatement();
            statement.executeUpdate( sql.toString() );
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected )
            {
                if ( Database.isConnected() == true )
                {
                    Database.disconnect();
                }
            }
        }

    }

    /**
     *  This is a helper method used to get the line number of the text
     *  string
     *
     *  @param str		The text string
     *  @return The number of lines of the text
     */
    public static int countLineNumber( String str )
    {
        // Null, empty and whitespace-only strings count as 0 lines, not 1.
        if ( ( str == null ) || ( str.trim().equals( "" ) ) )
        {
            return 0;
        }

        str = str.trim();
        int count = 1;
        int index = 0;
        // The loop counts newline characters in the trimmed text and adds one. For example,
        // "a\nb\nc" gives 3, and "a\nb\n" gives 2 because the trailing newline is trimmed first.
        while ( ( index = ( str.indexOf( '\n', index ) ) + 1 ) > 0 )
        {
            count++;
        }

        return count;
    }

    /**
     *  This method is used to create a record that holds
     *  build information into the buildhistory table.
     *
     *  @param buildId				The buildId of the build
     *  @param mode					The mode of the build status
     *  @param schedule				The build schedule
     *  @param started				The started date of the build
     *  @param completed			Time the build completed
     *  @param starter				Specifies who started the build
     *
     *  @return The build history of the build
     */
    public static int createBuildHistoryLog( int buildId, int mode,
                                             String schedule, String started,
                                             String completed, String starter )
        throws SQLException, Exception
    {
        int buildHistoryInfoKey = -1;
        String sql;
        PreparedStatement statement = null;
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            String startedDate = started;
            String completedDate = completed;
            String scheduleDate = schedule;

            //Insert a record into the spadba.BuildHistory table first
            buildHistoryInfoKey = GeneralPH.getNewDatabaseKey( "BuildHistory" );
            sql =
                "INSERT INTO spadba.BuildHistory( Key, BuildInfoKey, Mode," +
                " StartedDate, completedDate, parentHistoryKey, startedBy ) VALUES( ?, ?, ?, ?, ?, ?, ? ) ";
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, buildHistoryInfoKey );
            statement.setInt( 2, buildId );
            statement.setInt( 3, mode );
            statement.setString( 4, startedDate );
            statement.setString( 5, completedDate );
            // Rows created here always carry -1 as parentHistoryKey.
            statement.setInt( 6, -1 );
            statement.setString( 7, starter );
            statement.executeUpdate();
            statement.close();
            // Clearing the reference after closing keeps the finally block from closing it a
            // second time if preparing the next statement fails.
            statement = null;
            Database.commit();

            // Update a record in spadba.BuildInfo
            sql =
                "UPDATE spadba.BuildInfo SET Mode = ?," +
                " LastStartedDate = ?, " +
                "LastCompletedDate = ?  WHERE BuildId = ? ";
            statement = Database.createPrepareStatement( sql );
            statement.setInt( 1, mode );
            statement.setString( 2, startedDate );
            statement.setString( 3, completedDate );
            statement.setInt( 4, buildId );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }

        return buildHistoryInfoKey;
    }

    /**
     * Inserts the PhaseHistory row for a task under the given build history, with
     * StatusChangedDate taken from the status date. writePhaseStatus calls this for mode 1 when
     * createTaskHistoryFlag is true.
     */
    public static void createTaskHistory( int bhKey, int thKey,
        StatusData statusData )
        throws SQLException
    {
        String sql =
            "INSERT INTO spadba.PhaseHistory( Key, PhaseName, TaskName, Mode, BuildHistoryKey," +
            " DataName, StatusChangedDate, TaskType ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement statement = null;
        boolean dbConnected = false;

        try
        {
            if ( Database.isConnected() == true )
            {
                dbConnected = true;
            }
            else
            {
                Database.connect();
            }

            statement = Database.createPrepareStatement( sql );
            // The key comes from the caller and is not drawn from GeneralPH. A key already present
            // in PhaseHistory makes the insert fail.
            statement.setInt( 1, thKey );
            statement.setString( 2, statusData.getPhaseName() );
            statement.setString( 3, statusData.getTaskName() );
            statement.setInt( 4, statusData.getMode() );
            statement.setInt( 5, bhKey );
            statement.setString( 6, statusData.getDataName() );
            statement.setString( 7,
                DateConversion.dateToDBTimestamp( statusData.getStatusDate() ) );
            statement.setString( 8, statusData.getTaskType() );
            statement.executeUpdate();
            Database.commit();
        }
        catch ( SQLException sqle )
        {
            Database.rollback( false );
            throw sqle;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( !dbConnected && Database.isConnected() )
            {
                Database.disconnect();
            }
        }
    }

    /**
     *  This method is used to create a PhaseHistory record
     *  Phase information into the PhaseHistory table.
     *
     *  @param buildHistoryKey			The  build history key
     *  @param statusData			The status instance containg phase status
     *  @param started			The phase start time
     *  @param completed			Time the phase completed
     *
     *  @return the phase history of the phase
     */

    public static int createPhaseHistoryLog( int buildHistoryKey,
        StatusData statusData, String started, String completed )
        throws SQLException, Exception
    {
        PreparedStatement statement = null;
        String sql;
        int phaseHistoryKey = -1;
        String startDate = started;
        String completedDate = completed;
        boolean dBConnected = false;

        try
        {
            if ( Database.isConnected() == false )
            {
                Database.connect();
            }
            else
            {
                dBConnected = true;
            }

            //Insert record into spadba.PhaseHistory
            phaseHistoryKey = GeneralPH.getNewDatabaseKey( "PhaseHistory" );

            //Check if the phase started and completed date parameters are initialized blank
            if ( startDate.equals( "" ) && completedDate.equals( "" ) )
            {
                // The branch is chosen by which of started and completed are empty strings. An
                // empty value leaves that column out of the insert, and a non-empty value is
                // stored exactly as given. Neither argument may be null.
                sql =
                    "INSERT INTO spadba.PhaseHistory( Key, PhaseName, TaskName, Mode, BuildHistoryKey," +
                    " DataName, StatusChangedDate, TaskType ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?)";
                statement = Database.createPrepareStatement( sql );
                statement.setInt( 1, phaseHistoryKey );
                statement.setString( 2, statusData.getPhaseName() );
                statement.setString( 3, statusData.getTaskName() );
                statement.setInt( 4, statusData.getMode() );
                statement.setInt( 5, buildHistoryKey );
                statement.setString( 6, statusData.getDataName() );
                statement.setString( 7,
                    DateConversion.dateToDBTimestamp(
                    statusData.getStatusDate() ) );
                statement.setString( 8, statusData.getTaskType() );
                statement.executeUpdate();
                Database.commit();
            }
            else if ( startDate.equals( "" ) )
            {
                sql =
                    "INSERT INTO spadba.PhaseHistory( Key, PhaseName, TaskName, Mode, BuildHistoryKey," +
                    "  completedDate, DataName, StatusChangedDate, TaskType ) VALUES( ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?)";
                statement = Database.createPrepareStatement( sql );
                statement.setInt( 1, phaseHistoryKey );
                statement.setString( 2, statusData.getPhaseName() );
                statement.setString( 3, statusData.getTaskName() );
                statement.setInt( 4, statusData.getMode() );
                statement.setInt( 5, buildHistoryKey );
                statement.setString( 6, completedDate );
                statement.setString( 7, statusData.getDataName() );
                statement.setString( 8,
                    DateConversion.dateToDBTimestamp(
                    statusData.getStatusDate() ) );
                statement.setString( 9, statusData.getTaskType() );
                statement.executeUpdate();
                Database.commit();

            }
            else if ( completedDate.equals( "" ) )
            {
                sql =
                    "INSERT INTO spadba.PhaseHistory( Key, PhaseName, TaskName, Mode, BuildHistoryKey," +
                    " StartedDate, DataName, StatusChangedDate, TaskType ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
                statement = Database.createPrepareStatement( sql );
                statement.setInt( 1, phaseHistoryKey );
                statement.setString( 2, statusData.getPhaseName() );
                statement.setString( 3, statusData.getTaskName() );
                statement.setInt( 4, statusData.getMode() );
                statement.setInt( 5, buildHistoryKey );
                statement.setString( 6, startDate );
                statement.setString( 7, statusData.getDataName() );
                statement.setString( 8,
                    DateConversion.dateToDBTimestamp(
                    statusData.getStatusDate() ) );
                statement.setString( 9, statusData.getTaskType() );
                statement.executeUpdate();
                Database.commit();
            }
            else
            {
                sql =
                    "INSERT INTO spadba.PhaseHistory( Key, PhaseName, TaskName, Mode," +
                    " BuildHistoryKey, StartedDate, completedDate, DataName, StatusChangedDate, TaskType ) VALUES"
                    + "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                statement = Database.createPrepareStatement( sql );
                statement.setInt( 1, phaseHistoryKey );
                statement.setString( 2, statusData.getPhaseName() );
                statement.setString( 3, statusData.getTaskName() );
                statement.setInt( 4, statusData.getMode() );
                statement.setInt( 5, buildHistoryKey );
                statement.setString( 6, startDate );
                statement.setString( 7, completedDate );
                statement.setString( 8, statusData.getDataName() );
                statement.setString( 9,
                    DateConversion.dateToDBTimestamp(
                    statusData.getStatusDate() ) );
                statement.setString( 10, statusData.getTaskType() );
                statement.executeUpdate();
                Database.commit();
            }
        }
        catch ( SQLException e )
        {
            Database.rollback( false );
            throw e;
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }

            if ( Database.isConnected() && !dBConnected )
            {
                Database.disconnect();
            }
        }

        return phaseHistoryKey;
    }

}
