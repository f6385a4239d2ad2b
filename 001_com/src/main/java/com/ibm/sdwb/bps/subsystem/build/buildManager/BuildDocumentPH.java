/*
 * Persists build documents to relational tables in the spadba schema and rebuilds them from those
 * tables. saveBuildDocument and retrieve(int, boolean) are the full entry points. Each opens a
 * connection only when none is open, then walks the document's parts in a fixed order: the
 * BuildInfo header row, note, level data, variables, schedule, common SP map, per-type task data,
 * then associations and groups. The lower-level write and retrieve methods throw SQLException when
 * no connection is open, so they run on the caller's connection and transaction. Within this
 * class, commits happen only in saveBuildDocument, deleteBuildDocument and
 * writeBuildDocumentForMigration.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.BuildEnvGeneral;
import com.ibm.sdwb.bps.persistence.BuildVariableEnvironment;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.persistence.VersionPH;
import com.ibm.sdwb.bps.util.SchedulePH;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Every member is static and the class declares no fields, so all state lives in the shared
 * Database connection and in the BuildDocument passed between methods.
 */
public class BuildDocumentPH
{
	/**
	 * Saves a build that carries no Version. A document with a Version is rejected with
	 * BuildManagerException before any row is written. Returns null for a null document; otherwise
	 * it returns the same instance, which holds its newly assigned build id if it was new.
	 */
	public static BuildDocument saveBuildDocument( BuildDocument buildDocument ) throws SQLException, Exception
	{
		// The entry and exit trace lines bracket the call, but the exit line is skipped when an
		// exception escapes, because it sits after the finally block.
		Trace.println( "Database Call -->",2, 1 );

		if( buildDocument == null )
			return null;

		// iConnected records whether this call opened the connection. The finally block then
		// disconnects only a connection this call owns and leaves a caller's connection open for
		// the caller's own transaction.
		boolean iConnected = false;
		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			// only save builds. versions can't be saved via this method.
			if (buildDocument.getVersion() != null)
				throw new BuildManagerException( "Attempted to save a version via BuildDocumentPH#saveBuildDocument!" );

			// write must come first. For a new document (build id -1) it allocates the build id
			// that every later step uses as its key. For example, a document with id -1 gets a
			// fresh key from GeneralPH.getNewDatabaseKey("BuildInfo"), and the note, level data,
			// variables, schedule and task rows are then all stored under that key.
			write( buildDocument );
			writeBuildNote( buildDocument );
			writeBuildLevelData( buildDocument );
			writeBuildVariables( buildDocument );
			// The schedule and common SP map are keyed only by build id, which is final by this
			// point.
			SchedulePH.write(buildDocument.getSchedule(), buildDocument.getBuildId());
			CommonSPDataPH.write(buildDocument.getCommonSPMap(), buildDocument.getBuildId());

			// Task data is written after the header and the general parts, and before associations
			// and groups are linked.
			writeTaskData( buildDocument );

			BuildManagerPH.setBuildDocumentAssociations( buildDocument, buildDocument.getEmbeddedDocumentList() );
			BuildManagerPH.addBuildDocumentToGroups( buildDocument );

			// One commit covers every write above. If any step throws before this point, nothing
			// written here is committed by this method.
			Database.commit();
		}
		catch( SQLException e )
		{
			// Only SQLException triggers the rollback. Any other exception, such as the
			// BuildManagerException above, propagates without one, although the finally block
			// still disconnects a connection this call opened.
			Database.rollback( false );
			throw e;
		}
		finally
		{
			if( iConnected )
				Database.disconnect();
		}

		Trace.println( "Database Call <--",2, 1 );
		return buildDocument;
	}

	/**
	 * Walks every type key in the document's data-list hashtable and dispatches to the matching
	 * type-specific persistence helper, handing it the whole document. Any key not listed falls
	 * through to GenericDataPH. Keys are visited in hashtable enumeration order, which is
	 * unspecified, so no type's rows may depend on another type being written first.
	 */
	private static void writeTaskData( BuildDocument buildDocument ) throws SQLException, Exception
	{
		Enumeration types = buildDocument.getDataListHashtable().keys();
		while( types.hasMoreElements() )
		{
			String type = ( String ) types.nextElement();
			// Keys are matched with case-sensitive equals. A key such as "copy" instead of "Copy"
			// is therefore written by GenericDataPH.write.
			if (  type.equals("AcceptanceTest") ) AcceptanceTestDataPH.write( buildDocument );
			else if (  type.equals("Activity") ) ActivityDataPH.write( buildDocument );
			else if (  type.equals("BackingBuild") ) BackingBuildDataPH.write( buildDocument );
			else if (  type.equals("BreakPoint") ) BreakPointDataPH.write( buildDocument );
			else if (  type.equals("Copy") ) CopyDataPH.write( buildDocument );
			else if (  type.equals("CopySentFixManagement") ) CopySentFixManagementDataPH.write( buildDocument );
			else if (  type.equals("CreateMedia") ) CreateMediaDataPH.write( buildDocument );
			else if (  type.equals("CommitLevel") ) CommitLevelDataPH.write( buildDocument );
			else if (  type.equals("PopulateLevel") ) PopulateLevelDataPH.write( buildDocument );
			else if (  type.equals("ExtractIntegratedTrack") ) ExtractIntegratedTrackDataPH.write( buildDocument );
			else if (  type.equals("ExtractLevel") ) ExtractLevelDataPH.write( buildDocument );
			else if (  type.equals("ExtractRelease") ) ExtractReleaseDataPH.write( buildDocument );
			else if (  type.equals("ExtractSpecificTrack") ) ExtractSpecificTrackDataPH.write( buildDocument );
			else if (  type.equals("Ftp") ) FtpDataPH.write( buildDocument );
			else if (  type.equals("ImageCreation") ) ImageCreationDataPH.write( buildDocument );
			else if (  type.equals("OdeMake") ) OdeMakeDataPH.write( buildDocument );
			else if (  type.equals("OfficialBuild") ) OfficialBuildDataPH.write( buildDocument );
			else if (  type.equals("OfficialPackage") ) OfficialPackageDataPH.write( buildDocument );
			else if (  type.equals("PrepareForDistribution") ) PrepareForDistributionDataPH.write( buildDocument );
			else if (  type.equals("Publish") ) PublishDataPH.write( buildDocument );
			else if (  type.equals("Sandbox") ) SandboxDataPH.write( buildDocument );
			else if (  type.equals("UpdateMedia") ) UpdateMediaDataPH.write( buildDocument );
			else GenericDataPH.write( buildDocument );

			// Runs for every key, including those handled by GenericDataPH, and always after that
			// type's own rows have been written.
			insertCommonBuildDataForType( buildDocument, type );
		}
	}

	/**
	 * Calls insertCommonBuildData with the document's build id on each element of the type's list;
	 * an empty list writes nothing. Every element must be a BuildDataBaseClass, or the cast throws
	 * ClassCastException.
	 */
	private static void insertCommonBuildDataForType( BuildDocument bd, String type ) throws SQLException
	{
		Vector dataList = bd.getDataList( type );
		for( int i = 0; i < dataList.size(); i++ )
		{
			BuildDataBaseClass data = ( BuildDataBaseClass ) dataList.elementAt( i );
			data.insertCommonBuildData( bd.getBuildId() );
		}
	}

	/**
	 * Read-side counterpart of the per-type insert. It fills common build data into each element
	 * already loaded, so it must run after the type-specific retrieves have populated the data
	 * lists; otherwise there are no keys to walk.
	 */
	private static void retrieveCommonBuildData( BuildDocument bd ) throws SQLException
	{
		Enumeration types = bd.getDataListHashtable().keys();
		while( types.hasMoreElements() )
		{
			String type = ( String ) types.nextElement();
			retrieveCommonBuildDataForType( bd, type );
		}
	}

	/**
	 * Calls retrieveCommonBuildData on each element of the type's list with the document's build
	 * id; an empty list reads nothing.
	 */
	private static void retrieveCommonBuildDataForType( BuildDocument bd, String type ) throws SQLException
	{
		Vector dataList = bd.getDataList( type );
		for( int i = 0; i < dataList.size(); i++ )
		{
			BuildDataBaseClass data = ( BuildDataBaseClass ) dataList.elementAt( i );
			data.retrieveCommonBuildData( bd.getBuildId() );
		}
	}

	/**
	 * Loads a full document for buildId, opening a connection only when none is open; no commit is
	 * issued because nothing is written here. dataLock is applied to the document and passed to
	 * every part retriever. A build id with no BuildInfo row raises no error: the header fields
	 * stay at their defaults and the document is still returned.
	 */
	public static BuildDocument retrieve( int buildId, boolean dataLock ) throws SQLException, Exception
	{
		Trace.println( "Database Call -->",2, 1 );

		BuildDocument buildDocument = new BuildDocument();
		boolean iConnected = false;
		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			// The id must be set before the header query, because retrieve(BuildDocument) reads
			// the id from the document.
			buildDocument.setBuildId( buildId );
			if( dataLock )
				buildDocument.lockBuildDocument();
			else
				buildDocument.unlockBuildDocument();

			// The header is read first. The Version it sets from VersionInfoKey is later replaced
			// by the lookup through VersionPH.
			retrieve( buildDocument );
			retrieveBuildNote( buildDocument, dataLock );
			retrieveBuildLevelData( buildDocument, dataLock );
			retrieveBuildVariables( buildDocument, dataLock );
			buildDocument.setSchedule( SchedulePH.retrieve( buildId ) );
			buildDocument.setCommonSPMap( CommonSPDataPH.read( buildId ) );

			// Every type-specific helper is called unconditionally with the same lock flag,
			// whatever types the build actually has.
			AcceptanceTestDataPH.retrieve( buildDocument, dataLock );
			ActivityDataPH.retrieve( buildDocument, dataLock );
			BackingBuildDataPH.retrieve( buildDocument, dataLock );
			BreakPointDataPH.retrieve( buildDocument, dataLock );
			CopyDataPH.retrieve( buildDocument, dataLock );
			CopySentFixManagementDataPH.retrieve( buildDocument, dataLock );
			CreateMediaDataPH.retrieve( buildDocument, dataLock );
			FtpDataPH.retrieve( buildDocument, dataLock );
			ImageCreationDataPH.retrieve( buildDocument, dataLock );
			OdeMakeDataPH.retrieve( buildDocument, dataLock );
			OfficialBuildDataPH.retrieve( buildDocument, dataLock );
			OfficialPackageDataPH.retrieve( buildDocument, dataLock );
			PrepareForDistributionDataPH.retrieve( buildDocument, dataLock );
			PublishDataPH.retrieve( buildDocument, dataLock );
			SandboxDataPH.retrieve( buildDocument, dataLock );
			UpdateMediaDataPH.retrieve( buildDocument, dataLock );

			CommitLevelDataPH.retrieve( buildDocument, dataLock );
			PopulateLevelDataPH.retrieve( buildDocument, dataLock );
			ExtractIntegratedTrackDataPH.retrieve( buildDocument, dataLock );
			ExtractLevelDataPH.retrieve( buildDocument, dataLock );
			ExtractReleaseDataPH.retrieve( buildDocument, dataLock );
			ExtractSpecificTrackDataPH.retrieve( buildDocument, dataLock );

			GenericDataPH.retrieve( buildDocument, dataLock );

			// VersionPH returns -1 when the build has no version. In that case the document's
			// version is set to null; otherwise a Version is built from the key and filled from
			// the database.
			int versionKey = -1;

			versionKey = VersionPH.getVersionKeyForBuildId(buildId);
			Version v = null;
			if (versionKey != -1) {
				v = new Version(versionKey);
				v.readFromDB();
			}
			buildDocument.setVersion(v);
			// Common build data is read last, once every type list has been loaded and its keys
			// exist in the hashtable.
			retrieveCommonBuildData( buildDocument );			
			// This exit trace sits inside the try block, so it is skipped when an exception
			// escapes.
			Trace.println( "Database Call <--",2, 1 );
		}
		finally
		{
			if( iConnected )
				Database.disconnect();
		}

		return buildDocument;
	}

	/**
	 * Needs an already open connection. Reads the BuildInfo header row for the document's build id
	 * and copies it onto the same instance, then resolves the processor name and groups. If
	 * several rows match, the last one wins. If none match, the locals keep their defaults: name
	 * null, mode 0, processor key -1.
	 */
	public static BuildDocument retrieve( BuildDocument buildDocument ) throws SQLException, Exception
	{
		Trace.println( "Database Call -->",2, 1 );

		PreparedStatement statement = null;
		ResultSet resultSet = null;

		String buildName = null;
		String buildProcessorName = null;
		int buildProcessorKey = -1;
		String deleteDate = null;
		String owner = null;
		int mode = 0;
		String createUserId = null;
		String updateUserId = null;
		String createDate = null;
		String updateDate = null;
		String lastStartedDate = null;
		String lastCompletedDate = null;
		String runStatus = null;
		String family = null;
		String timeZone = System.getProperty("user.timezone");

		Date setDate;
		int buildId							= -1;
		int versionInfoKey					= -1;

		try
		{
			if( !Database.isConnected() )
				throw new SQLException( "No database connection." );

			String sql = "SELECT BuildId, BuildName, BuildProcessorKey, DeleteDate, Owner, Mode, CreateUserId, UpdateUserId, CreateDate, UpdateDate, LastStartedDate, LastCompletedDate, Family, VersionInfoKey FROM spadba.BuildInfo WHERE BuildId = ?";

			buildId = buildDocument.getBuildId();
			statement = Database.createPrepareStatement(sql);
			statement.setInt(1, buildId);

			Trace.println("Executing Select Statement: " + sql, 2, 2);
			resultSet = statement.executeQuery();

			// A loop rather than a single next(), so with duplicate rows the values of the final
			// row are the ones applied.
			while(resultSet.next())
			{
				buildId				= resultSet.getInt( 1 );
				buildName			= resultSet.getString( 2 );
				buildProcessorKey	= resultSet.getInt( 3 );
				deleteDate			= resultSet.getString( 4 );
				owner				= resultSet.getString( 5 );
				mode				= resultSet.getInt( 6 );
				createUserId		= resultSet.getString( 7 );
				updateUserId		= resultSet.getString( 8 );
				createDate			= resultSet.getString( 9 );
				updateDate			= resultSet.getString( 10 );
				lastStartedDate		= resultSet.getString( 11 );
				lastCompletedDate	= resultSet.getString( 12 );
				family				= resultSet.getString( 13 );
				versionInfoKey		= resultSet.getInt( 14 );

				// getInt returns 0 for SQL NULL, so wasNull is what tells "no version" apart from
				// key 0. NULL clears the version; any other value attaches a Version that holds
				// only its key and is not read from the database here.
				if (resultSet.wasNull()) {
					buildDocument.setVersion(null);
				}
				else {
					buildDocument.setVersion(new Version(versionInfoKey));
				}
			}
			// The statement is set to null after closing so that the finally block does not close
			// it a second time; the variable is then reused for the processor-name query.
			statement.close();
			statement = null;

			// Resolves the processor key into a name. When no row matches, including the default
			// key -1 from an empty header read, the name stays null.
			sql = "SELECT Name FROM spadba.BuildProcessorInfo WHERE Key = ?";
			statement = Database.createPrepareStatement( sql );
			statement.setInt( 1, buildProcessorKey );

			resultSet = statement.executeQuery();
			if( resultSet.next() )
				buildProcessorName = resultSet.getString( 1 );

			resultSet.close();
			statement.close();
			statement = null;

			buildDocument.setBuildId( buildId );
			buildDocument.setBuildName( buildName );
			buildDocument.setBuildProcessorName( buildProcessorName );

			// Dates are stored as timestamp strings. Each date field is set only when the
			// conversion gives non-null, so otherwise the document keeps whatever value it already
			// had.
			setDate = DateConversion.dateFromDBTimestamp( deleteDate );
			if( setDate != null )
				buildDocument.setDeleteDate( setDate );

			buildDocument.setOwner( owner );
			buildDocument.setBuildMode( mode );

			buildDocument.setCreateUserId( createUserId );
			buildDocument.setUpdateUserId( updateUserId );

			setDate = DateConversion.dateFromDBTimestamp( createDate );
			if( setDate != null )
				buildDocument.setCreateDate( setDate );

			setDate = DateConversion.dateFromDBTimestamp( updateDate );
			if( setDate != null )
				buildDocument.setUpdateDate( setDate );

			setDate = DateConversion.dateFromDBTimestamp( lastStartedDate );
			if( setDate != null )
				buildDocument.setLastStartedDate( setDate );

			setDate = DateConversion.dateFromDBTimestamp( lastCompletedDate );
			if( setDate != null )
				buildDocument.setLastCompletedDate( setDate );

			buildDocument.setFamily( family );
			// Groups are loaded by the id held on the document, which is the id just read back
			// from the row.
			buildDocument.setGroups( BuildManagerPH.getBuildDocumentGroups( buildDocument.getBuildId() ) );
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();
		}

		Trace.println( "Database Call <--",2, 1 );
		return buildDocument;
	}

	/**
	 * The one-argument form always stamps the current time as the update date.
	 */
	public static BuildDocument write( BuildDocument buildDocument ) throws SQLException, Exception
	{
		return write( buildDocument, true );
	}

	// If second arg is true, set updatetime to now. Otherwise, use
	// time in buildDocument object
	public static BuildDocument write( BuildDocument buildDocument, boolean updateDateFlag ) throws SQLException, Exception
	{
		// Inserts or updates the single BuildInfo header row. Build id -1 selects insert, which
		// allocates the key; any other id selects update. Only this row is written here; the note,
		// variables and other parts are written by their own methods.
		Trace.println( "Database Call -->",2, 1 );

		PreparedStatement statement = null;

		String owner = null;

		try
		{
			// No connection is opened here, so the caller owns the connection and the transaction.
			if( !Database.isConnected() )
				throw new SQLException( "No database connection." );

			// A document that is both changed and locked is returned untouched, with no SQL run;
			// every other combination of the two flags goes on to write.
			if( buildDocument.isBuildDocumentChanged() == true &&
				buildDocument.isBuildDocumentLocked() == true )
				return buildDocument;

			int buildId = buildDocument.getBuildId();
			// Both names are trimmed. A null processor name or build name throws
			// NullPointerException before any SQL runs.
			String buildProcessorName = buildDocument.getBuildProcessorName().trim();
			String buildName = buildDocument.getBuildName().trim();
			Date deleteDate = buildDocument.getDeleteDate();
			String currentUserId = buildDocument.getCurrentUserId();

			// A new build is owned by the current user. An existing build keeps the owner already
			// held on the document, so saving it does not transfer ownership.
			if( buildId == -1 )
				owner = currentUserId;
			else
				owner = buildDocument.getOwner();

			// A single GMT timestamp serves as both create and update time for this write, so a
			// new row's two dates are identical.
			String currentDate = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
			int buildProcessorKey = GeneralPH.getBuildProcessorKey( buildProcessorName );
			// isVersion adds the VersionInfoKey column to either statement. Both placeholder
			// counts and parameter indexes depend on it.
			boolean isVersion = (buildDocument.getVersion() != null);

			String sql = null;
			if( buildId == -1 )
			{
				// The key is allocated before the insert because BuildId is one of the inserted
				// columns rather than being generated by the database.
				buildId = GeneralPH.getNewDatabaseKey( "BuildInfo" );

				// Fourteen columns and fourteen placeholders, plus one more of each when a version
				// is attached. For example, with a version, parameter 15 carries the version's
				// key.
				sql = new StringBuffer()
				.append( "INSERT INTO spadba.BuildInfo( " )
				.append( "BuildName, DeleteDate, UpdateDate, BuildProcessorKey, UpdateUserId, BuildId, CreateDate, CreateUserId, Owner, LastStartedDate, LastCompletedDate, Family, ScheduleFlag, ScheduleDate" )
				.append((isVersion) ? ", VersionInfoKey " : "" )
				.append( ") " )
				.append( "VALUES( " )
				.append( "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" )
				.append((isVersion) ? ", ? " : "" )
				.append( " )")
				.toString();

				statement = Database.createPrepareStatement( sql );
				statement.setString( 1, buildName );
				statement.setString( 2, DateConversion.dateToDBTimestamp( deleteDate, "GMT" ));
				// When updateDateFlag is false, the document's own update and create dates are
				// stored instead of the current time.
				if (!updateDateFlag)
				statement.setString( 3, DateConversion.dateToDBTimestamp(buildDocument.getUpdateDate(), "GMT"));
				else
				statement.setString( 3, currentDate );
				statement.setInt( 4, buildProcessorKey );
				statement.setString( 5, currentUserId );
				statement.setInt( 6, buildId );
				if (!updateDateFlag)
				statement.setString( 7, DateConversion.dateToDBTimestamp(buildDocument.getCreateDate(), "GMT"));
				else
				statement.setString( 7, currentDate );
				statement.setString( 8, currentUserId );
				statement.setString( 9, owner );
				// LastStartedDate, LastCompletedDate, ScheduleFlag and ScheduleDate start as empty
				// strings on a new row.
				statement.setString( 10, "" );
				statement.setString( 11, "" );
				statement.setString( 12, buildDocument.getFamily() );
				statement.setString( 13, "" );
				statement.setString( 14, "" );
				
				if( isVersion ) statement.setInt( 15, buildDocument.getVersion().getKey() );
				// The new id is written back to the document so that every later part write uses
				// it as its key.
				buildDocument.setBuildId( buildId );
				// The in-memory create date changes only when the current time was stored. When
				// the flag is false, the document already holds the date that was written.
				if (updateDateFlag)
				buildDocument.setCreateDate( DateConversion.dateFromDBTimestamp( currentDate ) );
				buildDocument.setCreateUserId( currentUserId );
				buildDocument.setOwner( owner );
			}
			else
			{
				// The update leaves CreateDate, CreateUserId and Family untouched. VersionInfoKey
				// is set only when a version is attached; otherwise the column keeps its stored
				// value.
				sql = new StringBuffer()
				.append( "UPDATE spadba.BuildInfo SET BuildName = ?, DeleteDate = ?, UpdateDate = ?, BuildProcessorKey= ?, UpdateUserId = ?, Owner = ? ")
				.append( (isVersion) ? ", VersionInfoKey = ? " : "") 
				.append( "WHERE buildId = ?" )
				.toString();

				statement = Database.createPrepareStatement( sql );
				statement.setString( 1, buildName );
				statement.setString( 2, DateConversion.dateToDBTimestamp( deleteDate, "GMT" ) );
				if (!updateDateFlag)
				statement.setString( 3, DateConversion.dateToDBTimestamp(buildDocument.getUpdateDate(), "GMT"));
				else
				statement.setString( 3, currentDate );
				statement.setInt( 4, buildProcessorKey );
				statement.setString( 5, currentUserId );
				statement.setString( 6, owner );
				if( isVersion ) statement.setInt( 7, buildDocument.getVersion().getKey() );
				// The WHERE parameter shifts with the optional column: index 8 with a version, 7
				// without.
				statement.setInt( isVersion ? 8 : 7, buildId );
			}
			statement.executeUpdate();
			statement.close();

			// On both paths the in-memory update user is set to this write's user, and the update
			// date to this write's time when updateDateFlag is true.
			if (updateDateFlag)
			buildDocument.setUpdateDate( DateConversion.dateFromDBTimestamp( currentDate ) );
			buildDocument.setUpdateUserId( currentUserId );
		}
		finally
		{
			if( statement != null )
				statement.close();
		}

		Trace.println( "Database Call <--",2, 1 );
		return buildDocument;
	}

	/**
	 * Writes the note only when it is flagged as changed. Database key -1 means insert with a
	 * newly allocated key; any other key means update by key and build id. The insert lists its
	 * first five columns in the same order as the update's placeholders (Note, UpdateDate,
	 * UpdateUserId, Key, BuildInfoKey), so the shared setters below serve both statements.
	 */
	public static BuildDocument writeBuildNote( BuildDocument buildDocument ) throws SQLException, Exception
	{
		Trace.println( "Database Call -->",2, 1 );

		PreparedStatement statement = null;
		try
		{
			if( !Database.isConnected() )
				throw new SQLException( "No database connection." );

			BuildNoteData buildNoteData = buildDocument.getBuildNote();
			if( buildNoteData.isDataHasBeenChanged() )
			{
				String currentDate = DateConversion.dateToDBTimestamp( new Date(), "GMT" );
				if( buildNoteData.getDatabaseKey() == -1 )
				{
					StringBuffer insertStatement = new StringBuffer();
					insertStatement.append( "INSERT INTO spadba.BuildNote( " );
					insertStatement.append( "Note, " );
					insertStatement.append( "UpdateDate, " );
					insertStatement.append( "UpdateUserId, " );
					insertStatement.append( "Key, " );
					insertStatement.append( "BuildInfoKey, " );
					insertStatement.append( "CreateDate, " );
					insertStatement.append( "CreateUserId " );
					insertStatement.append(") " );
					insertStatement.append( "VALUES( ?, ?, ?, ?, ?, ?, ? ) " );

					int databaseKey = GeneralPH.getNewDatabaseKey( "BuildNote" );
					statement = Database.createPrepareStatement( insertStatement.toString() );
					// Parameters 6 and 7 (CreateDate, CreateUserId) exist only in the insert.
					statement.setString( 6, currentDate );
					statement.setString( 7, buildDocument.getCurrentUserId() );
					// The new key is stored on the note before parameter 4 is bound from
					// getDatabaseKey. That order is what puts the new key into the inserted row
					// and makes the next save take the update path.
					buildNoteData.setDatabaseKey( databaseKey );
				}
				else
				{
					StringBuffer updateStatement = new StringBuffer();
					updateStatement.append( "UPDATE spadba.BuildNote " );
					updateStatement.append( "SET " );
					updateStatement.append( "Note = ?, " );
					updateStatement.append( "UpdateDate = ?, " );
					updateStatement.append( "UpdateUserId = ? " );
					updateStatement.append( "WHERE " );
					updateStatement.append( "Key = ? " );
					updateStatement.append( "AND " );
					updateStatement.append( "BuildInfoKey = ?" );

					statement = Database.createPrepareStatement( updateStatement.toString() );
				}

				// Parameters 1 to 5 are bound the same way for both branches. In the update,
				// parameters 4 and 5 fill the WHERE clause.
				statement.setString( 1, buildNoteData.getNote() );
				statement.setString( 2, currentDate );
				statement.setString( 3, buildDocument.getCurrentUserId() );
				statement.setInt( 4, buildNoteData.getDatabaseKey() );
				statement.setInt( 5, buildDocument.getBuildId() );
				statement.executeUpdate();
			}
		}
		finally
		{
			if( statement != null )
				statement.close();
		}

		Trace.println( "Database Call <--",2, 1 );
		return( buildDocument );
	}

	/**
	 * Reads the note for the document's build id. With no row, the document gets a fresh
	 * BuildNoteData with its default values; with several rows, the last one wins. The loaded note
	 * is marked unchanged and carries the lock flag.
	 */
	public static BuildDocument retrieveBuildNote( BuildDocument buildDocument, boolean dataLock ) throws SQLException, Exception
	{
		Trace.println( "Database Call -->", 2, 1 );

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		BuildNoteData buildNoteData = new BuildNoteData();

		String note = null;
		int databaseKey = 0;

		try
		{
			if( !Database.isConnected() )
				throw new SQLException( "No database connection." );

			String sql = "SELECT Key, Note FROM spadba.BuildNote WHERE BuildInfoKey = ? ";

			statement = Database.createPrepareStatement( sql );
			statement.setInt( 1, buildDocument.getBuildId() );
			resultSet = statement.executeQuery();
			while( resultSet.next() )
			{
				databaseKey = resultSet.getInt( 1 );
				note = resultSet.getString( 2 );

				buildNoteData.setDatabaseKey( databaseKey );
				buildNoteData.setDataLock( dataLock );
				buildNoteData.setNote( note );
				buildNoteData.setDataHasBeenChanged( false );
			}

			buildDocument.setBuildNote( buildNoteData );
			// Clears the document's changed flag. Each part retriever does the same, so a freshly
			// loaded document starts unchanged.
			buildDocument.setBuildDocumentChanged( false );

			resultSet.close();
			statement.close();
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();
		}

		Trace.println( "Database Call <--", 2, 1 );
		return buildDocument;
	}

	/**
	 * Inserts the working directory, interleave and monitor flags under the build id through
	 * BuildEnvGeneral on every call, whether or not the level data changed.
	 */
	public static void writeBuildLevelData( BuildDocument buildDocument ) throws SQLException, Exception
	{
		BuildLevelData buildLevelData = buildDocument.getBuildLevelData();
		BuildEnvGeneral envGeneral = new BuildEnvGeneral( buildLevelData.getWorkingDir(), buildLevelData.isInterleaveOn(), buildLevelData.isMonitorOn(), buildDocument.getBuildId() );
		envGeneral.insert();
	}

	/**
	 * BuildEnvGeneral is built from a new BuildLevelData's defaults plus the build id, and
	 * retrieve then replaces those values with the stored ones. The stored database key is carried
	 * over so the level data can be matched to its row.
	 */
	public static void retrieveBuildLevelData( BuildDocument buildDocument, boolean dataLock ) throws SQLException, Exception
	{
		Vector dataList = new Vector();
		BuildLevelData buildLevelData = new BuildLevelData();
		BuildEnvGeneral envGeneral = new BuildEnvGeneral( buildLevelData.getWorkingDir(), buildLevelData.isInterleaveOn(), buildLevelData.isMonitorOn(), buildDocument.getBuildId() );
		envGeneral.retrieve();

		buildLevelData.setWorkingDir( envGeneral.getWorkingDir() );
		buildLevelData.setInterleaveOn( envGeneral.isInterleaveOn() );
		buildLevelData.setMonitorOn( envGeneral.isMonitorOn() );
		buildLevelData.setDataLock( dataLock );
		buildLevelData.setDataHasBeenChanged( false );
		buildLevelData.setDatabaseKey( envGeneral.getDatabaseKey() );

		buildDocument.setBuildLevelData( buildLevelData );
		buildDocument.setBuildDocumentChanged( false );
	}

	/**
	 * Hands the document's variables and build id to BuildVariableEnvironment, which writes them
	 * on every call with no change check.
	 */
	public static void writeBuildVariables( BuildDocument buildDocument ) throws SQLException
	{
		BuildVariableEnvironment buildVariableEnvironment = new BuildVariableEnvironment( buildDocument.getBuildId(), buildDocument.getBuildVariables() );
		buildVariableEnvironment.writeToDB();
	}

	/**
	 * Reads the variables for the build. The list is cast to BuildVariableList, so any other list
	 * type throws ClassCastException. The result is marked unchanged and given the lock flag
	 * before it is attached.
	 */
	public static void retrieveBuildVariables( BuildDocument buildDocument, boolean dataLocked ) throws SQLException
	{
		BuildVariableEnvironment buildVariableEnvironment = new BuildVariableEnvironment( buildDocument.getBuildId() );
		buildVariableEnvironment.readFromDB();
		BuildVariableList variables = ( BuildVariableList ) buildVariableEnvironment.getVariableList();
		variables.setDataLocked( dataLocked );
		variables.setDataChanged( false );
		buildDocument.setBuildVariables( variables );
		buildDocument.setBuildDocumentChanged( false );
	}

	/**
	 * Marks the build inactive by setting Status to "I". retrieveBuildList selects only Status
	 * "A", so a disabled build drops out of that list while its rows stay in place. No commit is
	 * issued; the caller's transaction carries the change.
	 */
	public static void disableBuildDocument( int buildId ) throws SQLException, Exception
	{
		Trace.println( "Database Call -->",2, 1 );
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try
		{
			if( !Database.isConnected() )
				throw new SQLException( "No database connection." );

			String sql = "UPDATE spadba.BuildInfo SET Status = ? WHERE BuildId = ?";
			statement = Database.createPrepareStatement( sql );
			statement.setString( 1, "I" );
			statement.setInt( 2, buildId );
			statement.executeUpdate();
			statement.close();
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();
		}

		Trace.println( "Database Call <--",2, 1 );
	}

	/**
	 * Returns summaries of active builds with no version, highest build id first. For each row it
	 * runs further lookups for groups, schedule, processor name and note, so the work grows with
	 * the number of builds. Unlike the full entry points, it does not open a connection and throws
	 * SQLException when none exists.
	 */
	public static Vector retrieveBuildList() throws SQLException
	{       
		Trace.println( "Database Call -->", 2, 1 );

		PreparedStatement statement = null;
		PreparedStatement statement2 = null;
		ResultSet resultSet = null;
		ResultSet resultSet2 = null;

		Vector buildList = new Vector();
		if( Database.isConnected() )
		{
			// The VersionInfoKey IS NULL condition keeps versioned copies out of the list.
			String sql = "SELECT BuildId, BuildName, Mode, LastStartedDate, LastCompletedDate, CreateDate, CreateUserId, BuildProcessorKey, Owner, UpdateDate, UpdateUserId FROM spadba.BuildInfo WHERE Status = ? AND VersionInfoKey IS NULL ORDER BY BuildId DESC";

			statement = Database.createPrepareStatement( sql );
			statement.setString( 1, "A" );

			try
			{
				resultSet = statement.executeQuery();

				while( resultSet.next() )
				{
					BuildInfo buildInfo = new BuildInfo();
					int buildId = resultSet.getInt( 1 );
					buildInfo.setDatabaseKey( buildId );
					buildInfo.setName( resultSet.getString( 2 ) );
					buildInfo.setMode( resultSet.getInt( 3 ) );
					buildInfo.setLastStartedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 4 ) ) );
					buildInfo.setLastCompletedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 5 ) ) );
					buildInfo.setCreatedDate( DateConversion.dateFromDBTimestamp(resultSet.getString( 6 )));
					buildInfo.setCreateUserId( resultSet.getString( 7 ) );

					int bpKey = resultSet.getInt( 8 );
					buildInfo.setOwner( resultSet.getString( 9 ) );
					buildInfo.setLastUpdatedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 10 ) ) );
					buildInfo.setUpdatedUserId( resultSet.getString( 11 ) );							

					buildInfo.setGroups( BuildManagerPH.getBuildDocumentGroups( buildId ) );
					buildInfo.setSchedule( SchedulePH.retrieve( buildId ) );

					// Get Build Processor Name
					sql = "SELECT Name FROM spadba.BuildProcessorInfo WHERE Key = ?";
					// statement2 is reused for each per-row lookup. Each use is closed before the
					// next is created, and the variable is nulled at the end of the row so the
					// finally block closes only one still open after a failure.
					statement2 = Database.createPrepareStatement( sql );
					statement2.setInt( 1, bpKey );

					Trace.println("Executing Select Statement: " + sql, 2, 2);
					resultSet2 = statement2.executeQuery();

					// A processor key with no matching row is shown as "Unknown" rather than left
					// null.
					if( resultSet2.next() )
						buildInfo.setBuildProcessorName( resultSet2.getString( 1 ) );
					else
						buildInfo.setBuildProcessorName( "Unknown" );
					statement2.close();
					// end of build processor name

					// get the build note
					sql = "SELECT Note FROM spadba.BuildNote WHERE BuildInfoKey = ?";
					statement2 = Database.createPrepareStatement( sql );
					statement2.setInt( 1, buildId );
					resultSet2 = statement2.executeQuery();
					// When there is no note, the note is left unset on the summary; when there are
					// several, the first returned is used.
					if( resultSet2.next() )
						buildInfo.setNote( resultSet2.getString( 1 ) );
					// end get build note
					buildList.addElement( buildInfo );

					statement2.close();
					statement2 = null;
				}
			}
			finally
			{
				if( statement != null )
					statement.close();

				if( statement2 != null )
					statement2.close();

			}
			Trace.println( "Database Call <--", 2, 1 );
			return buildList;
		}
		else
			throw new SQLException( "No database connection." );
	}

	/**
	 * Same as retrieveBuildList but without the VersionInfoKey filter, so active builds that carry
	 * a version are included too.
	 */
	public static Vector retrieveBuildListForMigration() throws SQLException
	{       
		Trace.println( "Database Call -->", 2, 1 );

		PreparedStatement statement = null;
		PreparedStatement statement2 = null;
		ResultSet resultSet = null;
		ResultSet resultSet2 = null;

		Vector buildList = new Vector();
		if( Database.isConnected() )
		{
			String sql = "SELECT BuildId, BuildName, Mode, LastStartedDate, LastCompletedDate, CreateDate, CreateUserId, BuildProcessorKey, Owner, UpdateDate, UpdateUserId FROM spadba.BuildInfo WHERE Status = ? ORDER BY BuildId DESC";

			statement = Database.createPrepareStatement( sql );
			statement.setString( 1, "A" );

			try
			{
				resultSet = statement.executeQuery();

				while( resultSet.next() )
				{
					BuildInfo buildInfo = new BuildInfo();
					int buildId = resultSet.getInt( 1 );
					buildInfo.setDatabaseKey( buildId );
					buildInfo.setName( resultSet.getString( 2 ) );
					buildInfo.setMode( resultSet.getInt( 3 ) );
					buildInfo.setLastStartedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 4 ) ) );
					buildInfo.setLastCompletedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 5 ) ) );
					buildInfo.setCreatedDate( DateConversion.dateFromDBTimestamp(resultSet.getString( 6 )));
					buildInfo.setCreateUserId( resultSet.getString( 7 ) );

					int bpKey = resultSet.getInt( 8 );
					buildInfo.setOwner( resultSet.getString( 9 ) );
					buildInfo.setLastUpdatedDate( DateConversion.dateFromDBTimestamp( resultSet.getString( 10 ) ) );
					buildInfo.setUpdatedUserId( resultSet.getString( 11 ) );							

					buildInfo.setGroups( BuildManagerPH.getBuildDocumentGroups( buildId ) );
					buildInfo.setSchedule( SchedulePH.retrieve( buildId ) );

					// Get Build Processor Name
					sql = "SELECT Name FROM spadba.BuildProcessorInfo WHERE Key = ?";
					statement2 = Database.createPrepareStatement( sql );
					statement2.setInt( 1, bpKey );

					Trace.println("Executing Select Statement: " + sql, 2, 2);
					resultSet2 = statement2.executeQuery();

					if( resultSet2.next() )
						buildInfo.setBuildProcessorName( resultSet2.getString( 1 ) );
					else
						buildInfo.setBuildProcessorName( "Unknown" );
					statement2.close();
					// end of build processor name

					// get the build note
					sql = "SELECT Note FROM spadba.BuildNote WHERE BuildInfoKey = ?";
					statement2 = Database.createPrepareStatement( sql );
					statement2.setInt( 1, buildId );
					resultSet2 = statement2.executeQuery();
					if( resultSet2.next() )
						buildInfo.setNote( resultSet2.getString( 1 ) );
					// end get build note
					buildList.addElement( buildInfo );

					statement2.close();
					statement2 = null;
				}
			}
			finally
			{
				if( statement != null )
					statement.close();

				if( statement2 != null )
					statement2.close();

			}
			Trace.println( "Database Call <--", 2, 1 );
			return buildList;
		}
		else
			throw new SQLException( "No database connection." );
	}

	/**
	 * Returns a BuildInfo summary for one build, or null when no BuildInfo row exists. It opens a
	 * connection only if needed and disconnects only that connection.
	 */
	public static BuildInfo retrieveBuildInfo( int buildId ) throws SQLException
	{
		BuildInfo buildInformation = new BuildInfo();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		boolean iConnected = false;
		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			String selectStatement = "SELECT BuildName, Mode, LastStartedDate, LastCompletedDate, CreateDate, CreateUserId, BuildProcessorKey, Owner, UpdateDate, UpdateUserId FROM spadba.BuildInfo WHERE BuildId = ?";
			preparedStatement = Database.createPrepareStatement( selectStatement );
			preparedStatement.setInt( 1, buildId );
			resultSet = preparedStatement.executeQuery();
			if( resultSet.next() )
			{
				buildInformation.setDatabaseKey( buildId );
				buildInformation.setName( resultSet.getString( 1 ) );
				buildInformation.setMode( resultSet.getInt( 2 ) );

				String databaseTimestamp = resultSet.getString( 3 );
				Date date = DateConversion.dateFromDBTimestamp( databaseTimestamp );
				buildInformation.setLastStartedDate( date );

				databaseTimestamp = resultSet.getString( 4 );
				date = DateConversion.dateFromDBTimestamp( databaseTimestamp );
				buildInformation.setLastCompletedDate( date );

				databaseTimestamp = resultSet.getString(5);
				date = DateConversion.dateFromDBTimestamp(databaseTimestamp);
				buildInformation.setCreatedDate(date);
				buildInformation.setCreateUserId(resultSet.getString(6));

				int buildProcessorKey = resultSet.getInt( 7 );
				buildInformation.setOwner( resultSet.getString( 8 ) );        

				databaseTimestamp = resultSet.getString(9);
				date = DateConversion.dateFromDBTimestamp(databaseTimestamp);
				buildInformation.setLastUpdatedDate(date);
				buildInformation.setUpdatedUserId( resultSet.getString( 10 ) );

				// Each statement is closed before the variable is reassigned, because the finally
				// block closes only the last one.
				preparedStatement.close();

				String sql = "SELECT Name FROM spadba.BuildProcessorInfo WHERE Key = ?";

				preparedStatement = Database.createPrepareStatement( sql );
				preparedStatement.setInt( 1, buildProcessorKey );
				resultSet = preparedStatement.executeQuery();
				// When the processor key has no row, the processor name stays unset, unlike the
				// list methods, which use "Unknown".
				if( resultSet.next() )
					buildInformation.setBuildProcessorName( resultSet.getString( 1 ) );

				buildInformation.setGroups( BuildManagerPH.getBuildDocumentGroups( buildId ) );
				buildInformation.setSchedule( SchedulePH.retrieve( buildId ) );

				preparedStatement.close();
				sql = "SELECT Note FROM spadba.BuildNote WHERE BuildInfoKey = ?";

				preparedStatement = Database.createPrepareStatement( sql );
				preparedStatement.setInt( 1, buildId );
				resultSet = preparedStatement.executeQuery();
				if( resultSet.next() )
					buildInformation.setNote( resultSet.getString( 1 ) );

				// Returning from inside the try block still runs the finally block, so the
				// statement is closed and an owned connection released.
				return buildInformation;
			}
		}
		finally
		{
			if (preparedStatement != null)
			preparedStatement.close();
			if( iConnected )
				Database.disconnect();
		}

		return null;
	}

	/**
	 * Returns the stored owner. It returns an empty string when no row matches, and the last row's
	 * value when several match. The connection is opened and closed here only if none was already
	 * open.
	 */
	public static String retrieveBuildOwner( int buildId ) throws SQLException
	{
		Trace.println( "Database Call -->",2, 1 );
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		String owner = "";
		boolean iConnected = false;

		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			String sql = "SELECT Owner FROM spadba.BuildInfo WHERE BuildId = ?";

			statement = Database.createPrepareStatement( sql );
			statement.setInt( 1, buildId );

			resultSet = statement.executeQuery();
			while( resultSet.next() )
				owner = resultSet.getString( 1 );
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();

			if( iConnected )
				Database.disconnect();
		}

		Trace.println( "Database Call <--",2, 1 );
		return owner;
	}

	/**
	 * Deletes a build in dependency order within one commit. First it removes every version of the
	 * build and the groups of each version's object id, then the build's own groups and
	 * associations, and last the BuildInfo row. For example, two versions keyed 11 and 12 produce
	 * versionKeys {11, 12} for deleteVersions.
	 */
	public static void deleteBuildDocument( int buildId ) throws SQLException
	{
		Trace.println( "Database Call -->",2, 1 );
		PreparedStatement statement = null;
		boolean iConnected = false;

		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			// first - delete all versions and remove any relevant groups
			Vector allVersions = VersionPH.getAllBDVersions(buildId);
			int numVersions = allVersions.size();
			int[] versionKeys = new int[numVersions];
			for(int i=0; i < numVersions; i++)
			{
				Version curVersion = (Version)allVersions.elementAt(i);
				versionKeys[i] = curVersion.getKey();
				// A version's object id is the build id of the build row that version belongs to,
				// so that row's groups are cleared as well.
				int curBuildId = curVersion.getObjectID();
				BuildManagerPH.deleteBuildDocumentGroups(curBuildId);

			}

			VersionPH.deleteVersions(versionKeys, "");
			// end first part
			BuildManagerPH.deleteBuildDocumentGroups( buildId );
			BuildManagerPH.deleteDocumentAssociations( buildId );

			String sql = "DELETE FROM spadba.BuildInfo WHERE BuildId = ?";
			statement = Database.createPrepareStatement( sql );
			statement.setInt( 1, buildId );
			statement.executeUpdate();
			Database.commit();
		}
		catch( SQLException e )
		{
			// Rollback is attempted only while a connection still exists; the original
			// SQLException is always rethrown.
			if( Database.isConnected() )
				Database.rollback( false );
			throw e;
		}
		finally
		{
			if( statement != null )
				statement.close();

			if( iConnected )
				Database.disconnect();
		}
		Trace.println( "Database Call <--",2, 1 );
	}

	/**
	 * With a null version name, delegates to the lookup for unversioned builds. Otherwise it finds
	 * a build with the given name whose VersionInfoKey belongs to any version of the given name.
	 * When several match, the last row's id is returned.
	 */
	public static int getBuildId( String buildName, String versionName ) throws SQLException
	{
		if( versionName == null )
			return getBuildId( buildName );

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int buildid = -1;
		boolean iconnected = false;

		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iconnected = true;
			}

			// The values are embedded in the SQL text through PersistenceHandler.stringToDB rather
			// than bound as parameters, so that helper's formatting determines the literal.
			String sql = new StringBuffer()
			.append( "SELECT buildid FROM spadba.BuildInfo WHERE Buildname = " )
			.append( PersistenceHandler.stringToDB( buildName ) )
			.append( " AND VersionInfoKey IN ( SELECT Key FROM spadba.VersionInfo " )
			.append ("WHERE Name = " )
			.append (PersistenceHandler.stringToDB( versionName ) )
			.append(")")
			.toString();

			statement = Database.createPrepareStatement( sql );
			resultSet = statement.executeQuery();

			while( resultSet.next() )
				buildid = resultSet.getInt( 1 );
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();

			if( iconnected )
				Database.disconnect();

			// errors are swallowed; -1 is returned when nothing was found
			return buildid;
		}
	}

	/**
	 * Looks up only builds with no version, so a versioned copy that shares the name is never
	 * returned.
	 */
	public static int getBuildId( String buildName ) throws SQLException
	{
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int buildid = -1;
		boolean iconnected = false;

		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iconnected = true;
			}

			String sql = new StringBuffer()
			.append( "SELECT buildid FROM spadba.BuildInfo WHERE Buildname = " )
			.append( PersistenceHandler.stringToDB( buildName ) )
			.append(" AND VersionInfoKey IS NULL")
			.toString();

			statement = Database.createPrepareStatement( sql );
			resultSet = statement.executeQuery();

			while( resultSet.next() )
				buildid = resultSet.getInt( 1 );
		}
		finally
		{
			if( resultSet != null )
				resultSet.close();

			if( statement != null )
				statement.close();

			if( iconnected )
				Database.disconnect();

			// errors are swallowed; -1 is returned when nothing was found
			return buildid;
		}
	}

	/**
	 * Returns the build's processor key, or -1 when no BuildInfo row exists. Because the id is an
	 * int, it is appended straight into the SQL text.
	 */
	public static int getBpKeyForBd(int buildId) throws SQLException
	{
		boolean iConnected = false;
		Statement stmt = null;
		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				iConnected = true;
			}

			int bpKey = -1;

			String sql = new StringBuffer()
			.append( "SELECT BuildProcessorKey FROM spadba.BuildInfo " )
			.append( " WHERE BuildId = ").append(buildId)
			.toString();

			stmt = Database.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			if (rs.next())
			bpKey = rs.getInt(1);

			// Returning from inside the try block still runs the finally block, which closes the
			// statement and releases an owned connection.
			return bpKey;
		}
		finally
		{
			if (stmt != null)
			stmt.close();
			if (iConnected)
			Database.disconnect();
		}
	}

	/**
	 * Does nothing when the document has no version. Otherwise it points the version at the build
	 * id, creates the version row, and then stores the version key on the build's BuildInfo row.
	 * The build id must therefore already be assigned and the BuildInfo row already inserted.
	 */
	public static void writeVersion(BuildDocument bd) throws SQLException, Exception
	{
		Version version = bd.getVersion();

		if (version != null) {
			version.setObjectID(bd.getBuildId());
			bd.setVersion(version);
			version.createInDB();
			VersionPH.updateBDVersionInfoKey(bd.getBuildId(), version.getKey());
		}
	}

	// For data migration
	public static void writeBuildDocumentForMigration( BuildDocument bd ) throws SQLException, Exception
	{
		// Inserts a build for migration under a newly allocated id, keeping the document's own
		// dates, users and owner, and using its title as BuildName. It then writes the same parts
		// as saveBuildDocument, plus the version. There is no rollback here, and it commits only
		// when it opened the connection itself; otherwise the caller commits.
		boolean isConnected = false;
		Statement insertStatement= null;

		// Any id already on the document is replaced, so every migrated document becomes a new
		// BuildInfo row.
		bd.setBuildId(GeneralPH.getNewDatabaseKey("BuildInfo"));
		int buildProcessorKey = GeneralPH.getBuildProcessorKey( bd.getBuildProcessorName() );

		// make the date sql-ready.
		String deleteDate = DateConversion.dateToDBTimestamp( bd.getDeleteDate() );
		String lastStartedDate = DateConversion.dateToDBTimestamp( bd.getLastStartedDate() );
		String lastCompletedDate = DateConversion.dateToDBTimestamp( bd.getLastCompletedDate() );
		String updateDate = DateConversion.dateToDBTimestamp( bd.getUpdateDate() );
		String createDate = DateConversion.dateToDBTimestamp( bd.getCreateDate() );

		try
		{
			if( !Database.isConnected() )
			{
				Database.connect();
				isConnected = true;
			}

			// All values are embedded as literals through PersistenceHandler. A null date becomes
			// an empty string, and ScheduleFlag and ScheduleDate are always empty.
			String insertSqlCommand = new StringBuffer()
			.append( "INSERT INTO spadba.BuildInfo ( BuildId, BuildName, ScheduleFlag, ScheduleDate, BuildProcessorKey, DeleteDate, Owner, LastStartedDate, LastCompletedDate, UpdateDate, CreateDate, CreateUserId, UpdateUserId, Family ) VALUES ( " )
			.append( PersistenceHandler.intToDB(bd.getBuildId()) ).append( ", " )
			.append( PersistenceHandler.stringToDB(bd.getTitle()) ).append( ", " )
			.append( PersistenceHandler.stringToDB("") ).append( ", " )
			.append( PersistenceHandler.stringToDB("") ).append( ", " )
			.append( PersistenceHandler.intToDB(buildProcessorKey) ).append( ", " )
			.append( PersistenceHandler.stringToDB( (deleteDate != null) ? deleteDate : "" ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( bd.getOwner() ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( (lastStartedDate != null) ? lastStartedDate : "" ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( (lastCompletedDate != null) ? lastCompletedDate : "" ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( (updateDate != null) ? updateDate : "" ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( (createDate != null) ? createDate : "" ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( bd.getCreateUserId() ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( bd.getUpdateUserId() ) ).append( ", " )
			.append( PersistenceHandler.stringToDB( bd.getFamily() ) ).append( " )" )
			.toString();

			insertStatement = Database.createStatement();
			insertStatement.executeUpdate( insertSqlCommand );
			writeBuildNote( bd );
			writeBuildLevelData( bd );
			writeBuildVariables( bd );
			SchedulePH.write(bd.getSchedule(), bd.getBuildId());

			// The version is written after the header insert because writeVersion updates that
			// row's VersionInfoKey.
			writeVersion(bd);
			// The common SP map is written only when present, whereas saveBuildDocument passes it
			// through unchecked.
			if(bd.getCommonSPMap()!=null) CommonSPDataPH.write(bd.getCommonSPMap(), bd.getBuildId());		

			writeTaskData( bd );

			BuildManagerPH.setBuildDocumentAssociations( bd, bd.getEmbeddedDocumentList() );

			BuildManagerPH.addBuildDocumentToGroups( bd);

			if (isConnected) Database.commit();
		}
		finally
		{
			if( insertStatement != null )
				insertStatement.close();

			if( isConnected )
				Database.disconnect();
		}
	}

	/**
	 * Prints the unversioned build id for three names, with -1 for each name that has no row.
	 */
	public static void main( String args[] ) throws Exception
	{
		System.out.println( "buildid " + getBuildId( "test-build" ) );
		System.out.println( "buildid " + getBuildId( "testbuild2" ) );
		System.out.println( "buildid " + getBuildId( "testbuild" ) );
	}
}
