/*
 * Stores build processors and the data around them in a relational database through static JDBC
 * helpers that share one Database connection. A processor is kept as a Java-serialized blob in
 * BuildProcessorInfo, beside its name, owner and dates. Name lookups that filter on VersionInfoKey
 * IS NULL treat that row as the current copy of the name. The association tables link a parent
 * processor or document to its children, and the group tables map an object's id to group names.
 * Some methods open the connection when none is open and close it only if they opened it; the
 * others expect the caller to be connected already.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.persistence.VersionPH;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.util.SchedulePH;
import com.ibm.sdwb.bps.util.Trace;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A stateless holder of static helpers: it has no fields, so all state lives in the database
 * tables and in the shared Database connection.
 */
public class BuildManagerPH
{

/**
 * Loads a processor by primary key. The blob is deserialized first, and then the key, update date
 * and owner from the row are set on it, so the column values override whatever the blob carried.
 * Its group names come from BuildProcGroups, not from the blob. It connects only when needed and
 * disconnects only when it made the connection itself.
 */
public static BuildProcessor retrieveBuildProcessor(int id)
throws SQLException, java.io.IOException, Exception
{
	boolean iConnected = false;
	Statement stmt = null;

	try
	{	
		// Opening only when no connection exists lets a caller run several calls on one
		// connection. iConnected records whether this method owns the connection, so the finally
		// block never closes a caller's connection.
		if(Database.isConnected() == false)
		{
			Database.connect();
			iConnected = true;
		}

		byte[] bytes = null;
		String lastUpdateDate = "";
		String owner = "";

		String sql = "SELECT BlobObject, UPDATEDATE, Owner FROM spadba.BuildProcessorInfo WHERE Key = ? ";

		PreparedStatement pstmt = Database.createPrepareStatement(sql);
		pstmt.setInt( 1, id );

		Trace.println("Excecuting Select statement: " + sql,
					  0, 1);

		ResultSet rs = pstmt.executeQuery();

		if (rs.next())
		{
			bytes = rs.getBytes(1);
			lastUpdateDate = rs.getString(2);
			owner = rs.getString(3);
		}

		rs.close();
		pstmt.close(); 

		// A key with no row and a row whose blob column is NULL both give null, so callers must
		// check the result before using it.
		if (bytes == null)
		{
			return null;
		}

		BuildProcessor newBuildProcessor = (BuildProcessor)deserialize( bytes );
		newBuildProcessor.setDatabaseKey( id );
		newBuildProcessor.setLastUpdateDate( lastUpdateDate );
		newBuildProcessor.setOwner( owner );

		// This runs while this method's connection is still open, so getBuildProcessorGroups finds
		// it connected and reuses it instead of opening its own.
		Array bpGroups = getBuildProcessorGroups( id );
		newBuildProcessor.setGroups( bpGroups );

		return newBuildProcessor;
	}
	finally
	{
		if(stmt != null)
		{
			stmt.close();
		}
		if(iConnected)
		{
			Database.disconnect();
		}
		
	}
}

/**
 * Looks up the current copy by name. Unlike the key variant it never connects, so the caller must
 * already hold a connection. If several current rows share the name, only the first row returned
 * is used.
 */
public static BuildProcessor retrieveBuildProcessor(String name)
throws SQLException, java.io.IOException, Exception
{
	
	Trace.println("Retrieving BuildProcessor by Name:" + name,
				  0, 1);

	byte[] bytes = null;
	int id = -1;
	String lastUpdateDate = "";
	String owner = "";
	BuildProcessor newBuildProcessor = null;

	String sql = "SELECT BlobObject,KEY, UPDATEDATE, Owner FROM spadba.BuildProcessorInfo WHERE Name = ? AND VersionInfoKey IS NULL";

	PreparedStatement pstmt = Database.createPrepareStatement(sql);
	pstmt.setString( 1, name );

	Trace.println("Excecuting Select statement: " + sql,
				  0, 1);

	ResultSet rs = pstmt.executeQuery();

	if (rs.next())
	{
		bytes = rs.getBytes(1);
		id = rs.getInt(2);
		lastUpdateDate = rs.getString(3);
		owner = rs.getString(4);
	}

	rs.close();
	pstmt.close(); 

	if (bytes == null)
	{
		return null;
	}

	newBuildProcessor = (BuildProcessor)deserialize( bytes );
	newBuildProcessor.setDatabaseKey( id );
	newBuildProcessor.setLastUpdateDate( lastUpdateDate );
	newBuildProcessor.setOwner( owner );

	Array bpGroups = getBuildProcessorGroups( id );
	newBuildProcessor.setGroups( bpGroups );

	return newBuildProcessor;
}

/**
 * Returns "" when no current row has the name, and null when the row's UpdateDate is SQL NULL. The
 * caller must already be connected.
 */
public static String getLastUpdateDate(String name)
throws SQLException
{
	Trace.println("Retrieving LastUpdateDate for the BuildProcessor: " + name,
				  	0, 1);

	String sql = "SELECT UPDATEDATE from spadba.BuildProcessorInfo WHERE Name = ? AND VersionInfoKey IS NULL";

	PreparedStatement pstmt = Database.createPrepareStatement(sql);
	pstmt.setString( 1, name );

	Trace.println("Excecuting Select statement: " + sql, 0, 1);

	ResultSet rs = pstmt.executeQuery();

	String lastUpdateDate = "";
	if(rs.next())
	{
		lastUpdateDate = rs.getString(1);
	}

	rs.close();
	pstmt.close();

	return lastUpdateDate;
}

/**
 * An upsert keyed on the processor's database key: -1 means the processor has never been stored,
 * and any other value updates that row. Both SQL strings take their five placeholders in the same
 * order (blob, name, date, owner, key), so the parameter code below serves both statements. Any
 * edit to one statement must keep that order.
 */
public static void writeBuildProcessor(BuildProcessor processor)
	throws SQLException, java.io.IOException, Exception
{
	
	Trace.println("Writing BuildProcessor " + processor.getName(),
				  0, 1);

	String sql = new String("");
	int key = processor.getDatabaseKey();
	Trace.println("buildProcessorId = " + key, 0, 1);

	String name = processor.getName();
	String owner = processor.getOwner();
	// One timestamp is used both for UpdateDate and for the CreateDate literal of an INSERT, so a
	// new row starts with equal create and update dates.
	String date = DateConversion.dateToDBTimestamp(new Date());

	// if the key is -1, create new key
	if ( key != -1 )
	{
		sql = "UPDATE spadba.BuildProcessorInfo SET BlobObject = ?, Name = ?, UpdateDate = ? , Owner = ? WHERE Key = ? ";
	}
	else
	{
		key = GeneralPH.getNewDatabaseKey( "BuildProcessorInfo" );
	
		// The commit runs between key allocation and the INSERT, so whatever the allocation wrote
		// is committed on its own, before the row insert.
		Database.commit();
		
		sql = "INSERT INTO spadba.BuildProcessorInfo( BlobObject, Name, UpdateDate, CreateDate, Owner, Key ) " +
				"VALUES( ?, ?, ?, \'" + date + "\', ?, ? )" ;

		// The key is set before serialize() runs below, so the stored blob already contains its
		// own key. The caller's object also leaves with its key set, which sends a later write
		// down the UPDATE path.
		processor.setDatabaseKey( key );
		Trace.println("Setting the buildProcessorId = " + key, 0, 1);
	}
	
	

	byte[ ] bytes = serialize( processor );
	ByteArrayInputStream bais = new ByteArrayInputStream( bytes );

	PreparedStatement pstmt = Database.createPrepareStatement( sql );
	// The stream length is the exact byte count of the serialized form, so the driver reads the
	// whole array and nothing more.
	pstmt.setBinaryStream( 1, bais, bytes.length );
	pstmt.setString( 2, name );
	pstmt.setString( 3, date );
	pstmt.setString( 4, owner );
	pstmt.setInt( 5, key );

	Trace.println("Executing insert statement: " + sql, 0, 1);
	pstmt.executeUpdate();
	pstmt.close();
}

/**
 * Stores bytes that are already serialized, with the same rule: id -1 inserts and any other id
 * updates. Neither statement has an Owner column. A newly drawn id stays in the local variable and
 * is not returned, so the caller does not learn the key of an inserted row. Both statements take
 * blob, name, date and key in that order.
 */
public static void writeBuildProcessor(byte[] bytes, int id, String bpName)
throws SQLException, java.io.IOException, Exception
{
	Trace.println("Writing BuildProcessor " + bpName,
				  0, 1);

	String sql = new String("");
	String date = DateConversion.dateToDBTimestamp(new Date());

	if ( id != -1 )
	{
		sql = "UPDATE spadba.BuildProcessorInfo SET BlobObject = ?, Name = ?, UpdateDate = ? WHERE Key = ? ";
	}
	else
	{
		id = GeneralPH.getNewDatabaseKey( "BuildProcessorInfo" );

		Database.commit();

		sql = "INSERT INTO spadba.BuildProcessorInfo( BlobObject, Name, UpdateDate, CreateDate , Key ) " +
				"VALUES( ?, ?, ?, \'" + date + "\', ? )" ;
	}


	ByteArrayInputStream bais = new ByteArrayInputStream( bytes );      

	PreparedStatement pstmt = Database.createPrepareStatement( sql );
	pstmt.setBinaryStream( 1, bais, bytes.length );
	pstmt.setString( 2, bpName );
	pstmt.setString(3, date);
	pstmt.setInt( 4, id);

	Trace.println("Executing insert statement: " + sql, 0, 1);

	pstmt.executeUpdate();
	pstmt.close();

}

/**
 * Draws the next key for "BuildProcessorInfo" from the same GeneralPH sequence the write methods
 * use, without writing a row.
 */
public static int getNewBuildProcessorId()
throws SQLException, Exception
{ 
	Trace.println("Getting the new BuildProcessor ID from the database",
				  0, 1);
	return GeneralPH.getNewDatabaseKey( "BuildProcessorInfo" );
}


// Utility method to serialize objects into byte arrays
public static byte[] serialize( java.io.Serializable object )
throws java.io.IOException, Exception
{    
	// Java serialization writes the whole object graph reachable from the argument, so every
	// object a processor holds must be Serializable, or writeObject throws. The resulting bytes
	// are the blob format that deserialize reads back.
	java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
	java.io.ObjectOutputStream out = new java.io.ObjectOutputStream( bytes );
	out.writeObject( object );
	
	return bytes.toByteArray();
}


// Utility method to de-serialize objects from byte arrays
public static java.io.Serializable deserialize( byte[] bytes )
throws java.io.IOException, Exception
{        
	try
	{
		// readObject must load the class of every object stored in the blob, so a blob whose
		// classes are not on the classpath fails here.
		java.io.ObjectInputStream in = new java.io.ObjectInputStream( new java.io.ByteArrayInputStream( bytes ) );
		java.io.Serializable object = (java.io.Serializable)in.readObject();
   
		return object;
	}
	catch ( ClassNotFoundException x )
	{
	    // ClassNotFoundException is wrapped in an IOException, so callers handle a single
	    // exception type for any blob that cannot be read.
	    throw new java.io.IOException( "Exception while deserializing - " + x ); 
	}        
}
    

// retrieve all the scheduled BuildDocument 
public static Vector retrieveScheduledBuild() throws SQLException
{
	// Reads every BuildInfo row, with no filter on ScheduleFlag or VersionInfoKey, into
	// ScheduledBuild objects. It then attaches each build's schedule in a second pass. The finally
	// block disconnects only when this method connected and the connection is still open, which
	// also covers a nested call having already closed it.
	Trace.println("Retrieve scheduled builds",0,2);
	Vector scheduledBuilds = new Vector();

	ScheduledBuild newBuild;
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	int i;

	boolean iConnected = false;
	String sql = "SELECT BuildId, BuildName, BuildProcessorKey FROM spadba.BuildInfo";
	try
	{	
		if(Database.isConnected() == false)
		{
			Database.connect();
			iConnected = true;
		}

		pstmt = Database.createPrepareStatement(sql);
		rs = pstmt.executeQuery();

		while(rs.next())
		{
			// The column order (build id, build name, processor key) must match the argument order
			// of the ScheduledBuild constructor.
			newBuild = new ScheduledBuild(rs.getInt(1),rs.getString(2),rs.getInt(3));
			Trace.println("Retrieve a ScheduledBuild(build ID:" + newBuild.getBuildId() +
						   ", build name:" + newBuild.getBuildName() +
						  ", build processor ID:" + newBuild.getBuildProcessorId() + ")", 
					      0, 5);
			scheduledBuilds.addElement(newBuild);
		}
		pstmt.close();
		// Nulling the statement after closing it stops the finally block from closing it a second
		// time.
		pstmt = null;
		for(i = 0; i < scheduledBuilds.size(); i++)
		{
			ScheduledBuild tb = (ScheduledBuild)scheduledBuilds.elementAt(i);
			// Each build costs one SchedulePH.retrieve call, on the connection this method still
			// holds. With N builds that is N extra lookups after the main query.
			tb.setSchedule(SchedulePH.retrieve(tb.getBuildId()));
		}

		return scheduledBuilds;
	}
	finally
	{
		if(pstmt != null)
		{
			pstmt.close();
		}
		if((iConnected == true) && (Database.isConnected() == true))
		{
			Database.disconnect();
		}
		
	}
}


public static Vector retrieveScheduledBuild( Date d )
throws SQLException, Exception
{
   // Calls d.toString() first, so a null date throws before any SQL is built.
   Trace.println("Retrieving scheduled build for date: " + d.toString(), 
				  0, 1);

   Vector v = new Vector();
   
   //note this Simple DateFormatter is thread unsafe
   SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
   // Formatting in GMT makes the date and time strings independent of the JVM's default zone. For
   // example, 23:30 in a zone five hours behind GMT becomes 04:30:00 on the next GMT day.
   sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
   String date = sdf.format(d);

   //note this Simple DateFormatter is thread unsafe
   sdf = new SimpleDateFormat("HH:mm:ss");
   sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
   String time = sdf.format(d);   
	
   // Matches rows whose date part is earlier than the given date, or whose date part equals it and
   // whose time part is earlier. Together that means scheduledate lies strictly before the instant
   // d. The date and time go into the SQL as literals; only the flag is bound.
   String sql =
		"SELECT BuildId, BuildName, ScheduleDate, ScheduleFlag,BuildProcessorKey " +
		 "FROM spadba.BuildInfo " +
		 "WHERE ScheduleFlag = ?  and ( ( date(scheduledate) < date( \'" +
		  date + "\' ) ) " +
		" OR ( ( date( scheduledate ) = date( '" + date + "\' ) )" +
		" and ( time(scheduledate) < time( \'" + time + "\' ) ) ) )";
      
   PreparedStatement pstmt = Database.createPrepareStatement( sql );
   // Only rows whose ScheduleFlag is "Y" can match.
   pstmt.setString(1, "Y");
      
   Trace.println("Executing select statement: " + sql, 
				  0, 1);

   ResultSet rs = pstmt.executeQuery();

   while (rs.next())
   {
	   // rows are read but not collected
   }
   
   rs.close();
   pstmt.close();

   return v;
}

public static Vector retrieveStartedBuild()
throws SQLException, Exception
{
	// Collects the BuildId of every BuildInfo row whose mode is 1, 2 or 4, as Integer objects. The
	// other two selected columns are not read. The caller must already be connected.
	Trace.println("Retrieving started build",
				  0, 1);

	Vector v = new Vector();

	String sql = "SELECT BuildId, BuildName, BuildProcessorKey FROM spadba.BuildInfo WHERE mode = ? or mode = ? or mode = ?";

	PreparedStatement pstmt = Database.createPrepareStatement( sql );

	pstmt.setInt(1, 1);
	pstmt.setInt(2, 2);
	pstmt.setInt(3, 4);

	
	Trace.println("Excecuting select statement: " + sql, 
				  0, 1);

	ResultSet rs = pstmt.executeQuery();

	while (rs.next())
	{
		v.addElement( new Integer(rs.getInt(1)));
	}

	rs.close();
	pstmt.close();

	return v;
}


/**  Delete a BuildProcessor from the database
  *  @param bName the name of the BuildProcessor to delete 
  */
public static void deleteBuildProcessor( String bName )
throws SQLException, java.io.IOException, Exception
{
	// Deletes in order: first every version of the processor through VersionPH, then every
	// BuildProcessorInfo row with the name. The name delete has no VersionInfoKey filter, so
	// current and versioned rows go alike. Association and group rows are not removed here;
	// deleteProcessorAssociations and deleteBuildProcessorGroups do that.
	Trace.println("Deleting a BuildProcessor " + bName,
				   2, 1);
	
	/**********DELETE ALL VERSIONS OF THIS BP***************/
	Vector allVersions = VersionPH.getAllBPVersions(bName);
	// When there are no versions the array is empty and deleteVersions receives a zero-length
	// array.
	int n = allVersions.size();
	int[] versionKeys = new int[n];
	for (int i = 0; i < n; i++) {
		Version thisVersion = (Version) allVersions.elementAt(i);
		versionKeys[i] = thisVersion.getKey();
	}
	VersionPH.deleteVersions(versionKeys,"");                    // delete all versions corresponding
	                                                            // to versionKeys

	byte[] bytes = null;
	BuildProcessor newBuildProcessor = null;
	String sql =  "delete from spadba.BuildProcessorInfo where name = ?";

	PreparedStatement pstmt = Database.createPrepareStatement( sql );
	pstmt.setString( 1, bName );

	Trace.println("Excecuting Update Statement: " + sql,
				  2, 1);

	pstmt.executeUpdate();
	pstmt.close(); 
}


/**  Return a HashMap of BuildProcessorInfo objects from the database,
  *  keyed by name.  It contains an entry for every BuildProcessor in the
  *  database; each entry holds the key, name, owner, update date and
  *  create date.
  */
public static HashMap getBuildProcessorInfoList()
throws SQLException
{
	// There is no VersionInfoKey filter, so versioned rows that share a name with the current row
	// all try to use the same map key. The caller must already be connected.
	Trace.println("Retrieving BP Info objects",
				  2, 1);

	String sql = "select key, name, owner, updatedate, createdate from spadba.BuildProcessorInfo";

	Statement stmt = null;

	try
	{
		stmt = Database.createStatement();

		Trace.println("Executing Select Statement: " + sql,
					  2, 2);

		ResultSet rs = stmt.executeQuery( sql );

		HashMap v = new HashMap();

		while (rs.next())
		{
				int id = rs.getInt(1);
				String name = rs.getString(2);
				String owner = rs.getString(3);
				String uDate = rs.getString(4);
				String cDate = rs.getString(5);

				BuildProcessorInfo bpInfo = new BuildProcessorInfo( id, name, owner, uDate, cDate );
				// The name is the map key and the BuildProcessorInfo is the value, following the
				// key-then-value argument order of JGL HashMap.add.
				v.add( name, bpInfo );
		}

		return v;
	}
	finally
	{
		// Closing the Statement also closes its ResultSet under JDBC rules, so rs needs no close
		// of its own.
		if(stmt != null)
		{
			stmt.close();
		}
	}
}

/**
 * Looks up the current row by name and returns null when there is none. dbConnected is true when
 * the caller was already connected, and the finally block disconnects only when it is false.
 */
public static BuildProcessorInfo getBuildProcessorInfo(String bpName)
	throws SQLException
{
	String sql = "SELECT key, owner, updatedate, createdate FROM spadba.BuildProcessorInfo " +
		"WHERE name = ? AND VersionInfoKey IS NULL";
	BuildProcessorInfo newInfo = null;

	PreparedStatement pstmt = null;
	ResultSet rs = null;
	boolean dbConnected = false;
	try
	{
		if (Database.isConnected()) {
			dbConnected = true;
		} else {
			Database.connect();
		}
		pstmt = Database.createPrepareStatement( sql );
		pstmt.setString( 1, bpName );

		rs = pstmt.executeQuery();
		if (rs.next())
		{
			// The name comes from the argument and is not read from the row, since the WHERE
			// clause already fixes it.
			newInfo = new BuildProcessorInfo( rs.getInt(1), bpName, rs.getString(2),rs.getString(3),rs.getString(4));
		}
		rs.close();
		pstmt.close();
	}
	finally
	{
		if( rs != null ){
			rs.close();
		}
		if(pstmt != null) {
			pstmt.close();
		}
		if( dbConnected == false ){
			Database.disconnect();
		}
	}
	return newInfo;
}


/**
 * Looks up by key with no VersionInfoKey filter, so versioned rows are found as well. Both returns
 * inside the try still pass through the finally block, which closes the statement and disconnects
 * if this method connected.
 */
public static BuildProcessorInfo getBuildProcessorInfo(int bpKey)
throws SQLException
{
    Statement stmt = null;
    boolean iConnected = false;
    
	try {
        if (Database.isConnected() == false) {
            Database.connect();
            iConnected = true;
        }
        // The int key is concatenated into the SQL rather than bound, so the text changes with
        // each key.
        String sql = "SELECT name, owner, updatedate, createdate FROM spadba.BuildProcessorInfo WHERE key = " + bpKey;
        stmt = Database.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        
        if (rs.next()) {
            return new BuildProcessorInfo(bpKey, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
        } else {
            return null;
        }
    } finally {
        if (stmt != null) {
            stmt.close();
        }
        if (iConnected) {
            Database.disconnect();
        }
    }
}


/**
 * Updates only the Owner column of the row whose key matches the processor's key; the blob is not
 * rewritten. A processor that was never stored has key -1. The caller must already be connected.
 */
public static void setBuildProcessorOwner( BuildProcessor bp, String ownerID )
throws SQLException
{
	String sql = "UPDATE spadba.BuildProcessorInfo  SET owner = ? WHERE Key = ?";

	PreparedStatement pstmt = Database.createPrepareStatement( sql );
	pstmt.setString( 1, ownerID );
	pstmt.setInt( 2, bp.getDatabaseKey() );
	pstmt.executeUpdate();
	pstmt.close();
}

/**
 * Returns "" when no current row has the name. The name is quoted by PersistenceHandler.stringToDB
 * and concatenated into the SQL, so this statement has no bound parameters.
 */
public static String getBuildProcessorOwner( String name )
throws SQLException
{
	Trace.println("Getting BP owner for: " + name, 0, 6);

	boolean dbConnected = true;
	if (!Database.isConnected()) {
		dbConnected = false;
		Database.connect();
	}
	String owner = "";

	PreparedStatement pstmt = null;
	try
	{
		String sql = "SELECT owner from spadba.BuildProcessorInfo WHERE name = " +
					PersistenceHandler.stringToDB(name) + " AND VersionInfoKey IS NULL";

		pstmt = Database.createPrepareStatement( sql );

		ResultSet rs = pstmt.executeQuery();

		if ( rs.next() ){
			owner = rs.getString(1);
		}

		pstmt.close();
	}
	finally
	{
		if(pstmt != null)
		{
			pstmt.close();
		}
		if(dbConnected == false)
		{
			Database.disconnect();
		}
	}
	
	Trace.println("Owner found: " + owner, 0, 6);

	return owner;
}


/**
 * Reads the owner of the current build document from BuildInfo.buildname. Unlike the processor
 * variant it returns null, not "", when no row matches.
 */
public static String getBuildDocumentOwner( String vName )
throws SQLException
{
	Trace.println("Getting BD owner for: " + vName, 0, 6);
	
	boolean dbConnected = true;
	if (!Database.isConnected()) {
		dbConnected = false;
		Database.connect();
	}
	PreparedStatement pstmt = null;
	String owner = null;

	try
	{
		String sql = "select owner from spadba.BuildInfo WHERE buildname = " + PersistenceHandler.stringToDB(vName) + " AND VersionInfoKey IS NULL";
		pstmt = Database.createPrepareStatement( sql );
		ResultSet rs = pstmt.executeQuery();
	
		if ( rs.next() ){
			owner = rs.getString(1);
		}	
		pstmt.close();
	}
	finally
	{
		if(pstmt != null)
		{
			pstmt.close();
		}
		if(dbConnected == false)
		{
			Database.disconnect();
		}
	}
	
	Trace.println("Owner found: " + owner, 0, 6);
	
	return owner;
}

/**
 * Overwrites UpdateDate, Owner and CreateDate of the current row with the given name, using bpi's
 * values as they stand; the blob is unchanged. The caller must already be connected.
 */
public static void updateBuildProcessorInfo( BuildProcessorInfo bpi )
throws SQLException
{
	Trace.println("Updating BuildProcessorInfo for " + bpi.getName(),
				  0, 1);

	String sql = "UPDATE spadba.BuildProcessorInfo SET UpdateDate = ? , Owner = ?, CreateDate = ? WHERE name = ? AND VersionInfoKey IS NULL";

	PreparedStatement pstmt = Database.createPrepareStatement( sql );
	pstmt.setString( 1, bpi.getUpdateDate() );
	pstmt.setString( 2, bpi.getOwnerName() );
	pstmt.setString( 3, bpi.getCreateDate() );
	pstmt.setString( 4, bpi.getName() );
	
	Trace.println("Excecuting Update statement: " + sql,
				  0, 1);

	pstmt.executeUpdate();
	pstmt.close();
}



public static DefaultMutableTreeNode getBPBDAsscTree( String name ) throws SQLException
{
	// Builds a one-level tree: the root is labelled with the processor name and holds one leaf per
	// build document that uses that processor.
	DefaultMutableTreeNode top = new DefaultMutableTreeNode( name );
    Vector v = getBPBDAssociations( name );
	for (int i = 0; i < v.size(); i++)
	{
		String element = (String)v.elementAt( i );
		DefaultMutableTreeNode node = new DefaultMutableTreeNode( element );
		top.add( node );
	}
	                    
	return top;
}

/**
 * Joins BuildInfo.buildProcessorKey to the key of the processor's current row, and keeps only
 * current document rows. Returns an empty Vector when there are none, where
 * getImmediateObjectAssociations would return null.
 */
public static Vector getBPBDAssociations( String BPName ) 
throws SQLException
{
	boolean iConnected = false;
	PreparedStatement stmt = null;

	try
	{	
		if(Database.isConnected() == false)
		{
			Database.connect();
			iConnected = true;
		}

		String select = "select spadba.BuildInfo.buildName " +
					"from spadba.BuildInfo, spadba.BuildProcessorInfo " + 
					" where spadba.BuildInfo.buildProcessorKey=spadba.BuildProcessorInfo.key " +
					" and spadba.BuildProcessorInfo.Name=?" +
                    " AND spadba.BuildProcessorInfo.VersionInfoKey IS NULL " +
                    "AND spadba.BuildInfo.VersionInfoKey IS NULL";
                            
                            
		Trace.println("select = " + select, 0, 1);
		stmt = Database.createPrepareStatement(select);
		stmt.setString(1, BPName);
		ResultSet rs = stmt.executeQuery();
		Vector bds = new Vector();

		while(rs.next())
		{
			String bd = rs.getString(1);
			bds.addElement(bd);
		}

		return bds;
	}
	finally
	{
		if(stmt != null)
		{
			stmt.close();
		}
		if(iConnected)
		{
			Database.disconnect();
		}
		
	}
}




/*** sets BuildDocument Associations ***/
public static void setBuildDocumentAssociations(BuildDocument parentBD,Vector childBPs)
throws SQLException
{
	// The document's build id is the parent id in BuildDocumentAssc.
	setObjectAssociations("BUILD_DOCUMENT",parentBD.getBuildId(),childBPs);
}


public static void setBuildProcessorAssociations(BuildProcessor bp, Vector children)
throws SQLException
{
	// A processor that was never written still has key -1 here, and its association rows are then
	// stored under parent -1.
	Trace.println("bp.getDatabaseKey() = " + bp.getDatabaseKey(),0,1);
	setObjectAssociations("BUILD_PROCESSOR",bp.getDatabaseKey(),children);
}


// sets associations
public static void setObjectAssociations(String objectType,int parentId, Vector children) throws SQLException
{
	// Replaces a parent's children: all association rows for the parent are deleted, then one row
	// is inserted per child name that resolves to an id. Processor names resolve through their
	// current row and document names through BuildDocumentPH.getBuildId. Unresolved names (-1) are
	// skipped without error. The caller must already be connected.
	String sql_insert = "";
	String sql_delete = "";
	boolean alreadyExists = false;
	if ( objectType.equals("BUILD_DOCUMENT") ) {
		sql_delete = "delete from spadba.BuildDocumentAssc where parentId=?";
		// The INSERT fills columns by position, so the table's first column must be the parent id
		// and the second the child id.
		sql_insert = "insert into spadba.BuildDocumentAssc values(?,?)";
	}
	else if ( objectType.equals("BUILD_PROCESSOR") ) {
		sql_delete = "delete from spadba.BuildProcessorAssc where parentId=?";
		sql_insert = "insert into spadba.BuildProcessorAssc values(?,?)";
	}

	PreparedStatement pstmt_delete = Database.createPrepareStatement(sql_delete);
	PreparedStatement pstmt_insert = Database.createPrepareStatement(sql_insert);

	pstmt_delete.setInt(1,parentId);
	pstmt_insert.setInt(1,parentId);

	// The delete runs before the loop, so the existence check below only catches duplicates within
	// this call. A name listed twice is inserted once, because its second pass finds the row its
	// first pass inserted on the same connection.
	pstmt_delete.executeUpdate();

	for(int i = 0; i < children.size(); i++)
	{
		String child = (String)children.elementAt(i);
		int childId = -1;
      alreadyExists = false;
		if ( objectType.equals("BUILD_PROCESSOR") ) {
			childId = getBuildProcessorId(child);
			alreadyExists = verifyProcessorAssocIsInDB(parentId,childId);
		} else {
			childId = BuildDocumentPH.getBuildId(child);
			alreadyExists = verifyDocumentAssocIsInDB(parentId,childId);
		}
		
		if (!alreadyExists) {
			if ( childId != -1 ){
				pstmt_insert.setInt(2,childId);
				pstmt_insert.executeUpdate();
			}
		}
	}

	pstmt_delete.close();
	pstmt_insert.close();
}

/**   Sets the Build Processor Associations for a private Copy.
 *    Assumes the childNames are In the Version table
 *
 */
public static void setBuildProcessorVersionAssociations(final int parentKey, final Vector childBpNames)
	throws SQLException
{
	// Unlike setObjectAssociations, children resolve to the object id of their most recent version
	// rather than the current row, and existing rows for the parent are not deleted first. An
	// empty list returns before any connection is made.
	final int numChildren = childBpNames.size();
	
	//if there are no children, just return
	if(numChildren == 0)
	{
		return;
	}
	
	boolean iConnected = false;
	PreparedStatement stmt = null;
	
	try
	{
		if(Database.isConnected() == false)
		{
			Database.connect();
			iConnected = true;
		}

		// parentKey is concatenated into the SQL, so the only bound parameter is the child id.
		final String sql = "INSERT INTO spadba.BuildProcessorAssc values ( " + parentKey + ", ? )"; 
			
		stmt = Database.createPrepareStatement(sql);
		// note the set won't let two copies of the same value in.
		HashSet childKeySet = new HashSet();
		
		// Names that resolve to the same version object id are stored once, because the HashSet
		// keeps one Integer per id.
		for (int i = 0; i< numChildren; i++){
			String curChildName = (String) childBpNames.elementAt(i);
			Version curVersion = VersionPH.getMostRecentVersionOf(new BuildObjectType(BuildObjectType.PROCESSOR),curChildName);
			childKeySet.add(new Integer(curVersion.getObjectID()));			
		}
		
		// add all the objects to the Database.
		Iterator i = childKeySet.iterator();
		// The insert order follows HashSet iteration, not the order of the input names.
		while (i.hasNext()) {
			int curChildId = ((Integer) i.next()).intValue();
			stmt.setInt(1,curChildId);
			stmt.executeUpdate();		
		}
	}
	finally
	{
		if( stmt != null )
		{
			stmt.close();
		}
		
		if(iConnected == true)
		{
			Database.disconnect();
		}
		
	}
	return;
	
}


/**   Sets the Build Document Associations for a private Copy.
 *    Assumes the childNames are In the Version table
 *
 */
public static void setBuildDocumentVersionAssociations(final int parentBuildId, final Vector childBdNames)
	throws SQLException
{
	// Mirrors setBuildProcessorVersionAssociations for build documents: children resolve to their
	// most recent version's object id, are deduplicated, and are added without deleting existing
	// rows.
	final int numChildren = childBdNames.size();
	
	//if there are no children, just return
	if(numChildren == 0)
	{
		return;
	}
	
	boolean iConnected = false;
	PreparedStatement stmt = null;
	
	try
	{
		if(Database.isConnected() == false)
		{
			Database.connect();
			iConnected = true;
		}

		final String sql = "INSERT INTO spadba.BuildDocumentAssc values ( " + parentBuildId + ", ? )"; 
			
		stmt = Database.createPrepareStatement(sql);
		// note the set won't let two copies of the same value in.
		HashSet childKeySet = new HashSet();
		
		for (int i = 0; i< numChildren; i++){
			String curChildName = (String) childBdNames.elementAt(i);
			Version curVersion = VersionPH.getMostRecentVersionOf(new BuildObjectType(BuildObjectType.DOCUMENT),curChildName);
			childKeySet.add(new Integer(curVersion.getObjectID()));			
		}
		
		// add all the objects to the Database.
		Iterator i = childKeySet.iterator();
		while (i.hasNext()) {
			int curChildId = ((Integer) i.next()).intValue();
			stmt.setInt(1,curChildId);
			stmt.executeUpdate();		
		}
	}
	finally
	{
		if( stmt != null )
		{
			stmt.close();
		}
		
		if(iConnected == true)
		{
			Database.disconnect();
		}
		
	}
	return;	
}







// get the BP ASSC Tree
public static DefaultMutableTreeNode getBuildProcessorAsscTree(String pName,String nodeName)
throws SQLException
{
	// Returns null when the name has no current processor row; nodeName only labels the root.
	int parentId = getBuildProcessorId(pName);
    if (parentId == -1) {
        return null;
    }
	return getObjectAsscTree("BUILD_PROCESSOR",parentId,nodeName);
}

// get the BD Ass Tree
public static DefaultMutableTreeNode getBuildDocumentAsscTree(String pName,String nodeName)
throws SQLException
{
	// Returns null when BuildDocumentPH.getBuildId finds no document with the name.
	int parentId = BuildDocumentPH.getBuildId(pName);
  if (parentId == -1)
  {
      return null;
  }
	return getObjectAsscTree("BUILD_DOCUMENT",parentId,nodeName);
}

// get the Ass Tree 
public static DefaultMutableTreeNode getObjectAsscTree(String objectType, int parentId,String pName) throws SQLException
{
	// Expands the tree depth first: each child name is looked up again by name to find its own
	// children. A child shared along two paths appears under each path. For example, if A has
	// children B and C and B also has child C, then C shows up under A and under B. The
	// association rows must form no cycle, since nothing tracks visited names.
	DefaultMutableTreeNode top = new DefaultMutableTreeNode( pName );

	Vector v = getImmediateObjectAssociations(objectType,parentId);

	// A null result means the parent has no children, so the root stays a leaf.
	if (v != null){
		for (int i = 0; i < v.size(); i++)
		{
			String childName = (String)v.elementAt( i );

			if ( objectType.equals("BUILD_PROCESSOR") ) {
				DefaultMutableTreeNode childNode = getBuildProcessorAsscTree(childName,childName);
				top.add(childNode);
			} else if ( objectType.equals("BUILD_DOCUMENT") ) {
				DefaultMutableTreeNode childNode = getBuildDocumentAsscTree(childName,childName);
				top.add(childNode);
			}
		}
	}     	                    
	return top;
}


// has a vector of the children nodes, if there are children nodes.
// otherwise returns null
public static Vector getImmediateObjectAssociations(String objectType, int parentId)
throws SQLException
{
	PreparedStatement pstmt;
	ResultSet resultsSet;
	String query = "";
	Vector v;
	String childName = "";

	// The processor query joins BuildProcessorInfo with no VersionInfoKey filter, so a child id
	// that points at a versioned row still yields that row's name. The caller must already be
	// connected.
	if ( objectType.equals("BUILD_DOCUMENT") ) {
		query = " select spadba.BuildInfo.buildName from spadba.BuildInfo, spadba.BuildDocumentAssc where spadba.BuildDocumentAssc.parentId=? " +
		" AND spadba.BuildInfo.buildId=spadba.BuildDocumentAssc.childId";
	}
	else if ( objectType.equals("BUILD_PROCESSOR") )  {
		query = " select spadba.BuildProcessorInfo.Name from spadba.BuildProcessorInfo, spadba.BuildProcessorAssc where " +
			"spadba.BuildProcessorAssc.parentId=? AND spadba.BuildProcessorInfo.key=spadba.BuildProcessorAssc.childId";
		Trace.println("sql = " + query, 0, 10);
	}
	pstmt = Database.createPrepareStatement(query);
	pstmt.setInt(1,parentId);

	resultsSet = pstmt.executeQuery();
	v = new Vector();
	while (resultsSet.next()){
		 childName = resultsSet.getString(1);
		Trace.println("getImmediateObjectAssociations, child=" + childName, 0, 10);
		v.addElement(childName);
	}
	pstmt.close();
	// Returns null instead of an empty Vector, so every caller must check for null before using
	// the result.
	return (v.size() > 0 ? v : null);
}

// returns -1 if no current BuildProcessor has that name or the lookup fails
public static int getBuildProcessorId(String bpName)
throws SQLException
{
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	int key = -1;
	boolean iconnected = false;
	try
	{
		if(Database.isConnected() == false)
		{
			Database.connect();
			iconnected = true;
		}
	
		// Only the current row with the name counts.
		String sql = "SELECT key FROM spadba.BuildProcessorInfo WHERE name = ?" + " AND VersionInfoKey IS NULL";
		pstmt = Database.createPrepareStatement( sql );
		pstmt.setString( 1, bpName );
	
		rs = pstmt.executeQuery();
	
		// The loop reads every row, so when several current rows share the name the last one read
		// wins.
		while(rs.next())
		{
			key = rs.getInt(1);
		}
	} catch(Throwable e) {} finally {
		if( rs != null ){
			rs.close();
		}
		if( pstmt != null ){
			pstmt.close();
		}
		if(iconnected){
			Database.disconnect();
		}
	}
	return key;
}

/**
 * Checks BuildProcessorAssc for the parent/child pair.
 */
public static boolean verifyProcessorAssocIsInDB(int parent, int child) throws SQLException
{
	String tableName = "spadba.BuildProcessorAssc";	
	return verifyObjectAssocIsInDB(parent,child,tableName);		
}

/**
 * Checks BuildDocumentAssc for the parent/child pair.
 */
public static boolean verifyDocumentAssocIsInDB(int parent, int child) throws SQLException
{
	String tableName = "spadba.BuildDocumentAssc";		
	return verifyObjectAssocIsInDB(parent,child,tableName);			
}


// verify if these object associations are in the database, so 
// we don't attempt to re-add them.
public static boolean verifyObjectAssocIsInDB(int parent, int child, String tableName) throws SQLException
{
	Statement stmt = null;
	ResultSet rs = null;
	boolean result = false;
	int tmp = 0;
	try {
		stmt = Database.createStatement();
		// Both ids are concatenated into the SQL, and every column is selected.
		java.lang.String selectStatement = "SELECT * from " + tableName + " WHERE" +
			" ParentId = " + Integer.toString(parent)+ " AND ChildId = " + Integer.toString(child);
		Trace.println("query = " + selectStatement, 0, 10);
		rs = stmt.executeQuery(selectStatement);
		// True needs a matching row whose first column, the parent id under the positional
		// inserts, is positive. For example, the pair (0, 7) gives false even when the row exists.
		if(rs.next())
		{
			tmp = rs.getInt(1);
			if (tmp > 0){
				result = true;
			}
		}
	} catch(SQLException e) {
		// A SQLException is rethrown; any other Throwable is dropped, and the method then returns
		// false.
		throw e;
	} catch(Throwable e) {} finally {
		if( rs != null ){
			rs.close();
		}
		if( stmt != null ){
			stmt.close();
		}		
	}
	return result;
}

public static Vector getParentBuildObjectNames(String query) throws SQLException 
{
	Statement stmt = null;
	ResultSet rs = null;	
	Vector v = new Vector();
	try {
		stmt = Database.createStatement();
		Trace.println("query = " + query, 0, 10);
		rs = stmt.executeQuery(query);
		while(rs.next()){		
			v.addElement( rs.getString(1) );
		}
	} finally {
		if( rs != null ){
		rs.close();
		}
		if( stmt != null ){
		stmt.close();
		}
	}
	return v;
}


// returns the names of parents that have that child embedded in it.
public static Vector getParentProcessors(String childName) throws SQLException
{
	String query = "";
	// An unknown child name gives -1, which the query then looks for as a childId.
	int child = getBuildProcessorId(childName);

	// Only parent processors that have a current row are returned.
	query = 
		"SELECT spadba.BuildProcessorInfo.Name from spadba.BuildProcessorInfo, spadba.BuildProcessorAssc where " +
		"spadba.BuildProcessorAssc.childId = " + child +
		" AND spadba.BuildProcessorInfo.key = spadba.BuildProcessorAssc.parentId AND spadba.BuildProcessorInfo.VersionInfoKey IS NULL";

	return getParentBuildObjectNames( query );
}


// get the parents that have this child embedded in it
public static Vector getParentDocuments(int childId) throws SQLException
{
	// Takes a build id rather than a name, and returns the build names of every parent document
	// that links to it.
	String query;

// not modified for the VersionInfoKey

	query = "SELECT spadba.BuildInfo.BuildName from spadba.BuildInfo, spadba.BuildDocumentAssc where " +
	 "spadba.BuildDocumentAssc.childId = " + Integer.toString(childId) + " AND " +
	 "spadba.BuildInfo.BuildId=" + "spadba.BuildDocumentAssc.parentId";

	return getParentBuildObjectNames( query );
}

public static void deleteProcessorAssociations(String bpName) throws SQLException
{
	// Removes only the rows in which this processor is the parent; rows naming it as a child
	// remain. An unknown name resolves to -1, and then rows with parentId -1 are deleted.
	Trace.println("Deleting a BP-Embedded BP record (parent BP = " + bpName + ")",2, 1);
  Statement stmt = null;
	try {
    stmt = Database.createStatement();
		int parent = getBuildProcessorId(bpName);
		String sqlcmd = "DELETE from spadba.BuildProcessorAssc WHERE parentId = "+parent;
		stmt.executeUpdate(sqlcmd);
	} finally {
		if ( stmt != null ) {
			stmt.close();
		}
	}
}


public static void deleteDocumentAssociations(int docId) throws SQLException
{
	// Removes only the rows in which this document is the parent.
	Trace.println("Deleting a BD-Embedded BD record (parent BD = " + docId + ")",2, 1);
 	Statement stmt = null;
	try {
		stmt = Database.createStatement();
		String sqlcmd = "DELETE from spadba.BuildDocumentAssc WHERE parentId=" + Integer.toString(docId);
		Trace.println("sqlcmd = " + sqlcmd, 0, 10);
		stmt.executeUpdate(sqlcmd);
	} finally {
		if ( stmt != null ) {
			stmt.close();
		}
	} 
}

// groups methods

public static void addBuildDocumentToGroups(BuildDocument buildDoc)
	throws SQLException
{
	addBuildObjectToGroups((java.lang.Object) buildDoc);
}

public static void addBuildProcessorToGroups(BuildProcessor buildProc)
	throws SQLException
{
	addBuildObjectToGroups((java.lang.Object) buildProc);
}

// this works for both build classes.
public static void addBuildObjectToGroups(Object objectRef) throws SQLException
{
	// Replaces an object's group rows: all rows for its id are deleted, then one row is inserted
	// per entry. BuildDocument and BuildProcessor are told apart with instanceof, and any other
	// type does nothing. Each entry must be a String, or the cast throws. Duplicate entries become
	// duplicate rows. The caller must already be connected.
	Array groups = new Array();
	Trace.println("Adding BuildObject to groups",2, 1);	

	String delProcGroups = "delete from spadba.BuildProcGroups where processorId=?";
	String delDocGroups = "delete from spadba.BuildDocGroups where buildId=?";
	String insProcGroups = "insert into spadba.BuildProcGroups values( ?, ? )";
	String insDocGroups = "insert into spadba.BuildDocGroups values( ?, ? )";
	PreparedStatement delStmt = null;
	PreparedStatement insStmt = null;
	try {
		if(objectRef instanceof BuildDocument) {
			Trace.println("Adding BuildDocument to groups",2, 1);
			delStmt = Database.createPrepareStatement(delDocGroups);
			insStmt = Database.createPrepareStatement(insDocGroups);
			BuildDocument buildDoc = (BuildDocument)objectRef;
			groups = buildDoc.getGroups();

			delStmt.setInt(1,buildDoc.getBuildId());
			Trace.println("Deleting groups for BuildDocument",2, 1);	
			delStmt.executeUpdate();		
			
			// insert the groups for the buildDocument
			Trace.println("Inserting groups for BuildDocument",2, 1);	
			for (int i=0; i<groups.size(); i++) {			
				insStmt.setInt(1,buildDoc.getBuildId());
				insStmt.setString(2,(String)groups.at(i));
				insStmt.executeUpdate();	
			}
		} else if(objectRef instanceof BuildProcessor) {
			Trace.println("Adding BuildProcessor to groups",2, 1);	
			delStmt = Database.createPrepareStatement(delProcGroups);
			insStmt = Database.createPrepareStatement(insProcGroups);
			BuildProcessor tmpBP = (BuildProcessor)objectRef;
			groups = tmpBP.getGroups();

			// A processor that was never written still has key -1, so its groups are stored under
			// processorId -1.
			delStmt.setInt(1,tmpBP.getDatabaseKey());
			Trace.println("Deleting groups for BuildProcessor",2, 1);	
			delStmt.executeUpdate();		
			
			// insert the groups for the buildProcesssor
			Trace.println("Inserting groups for BuildProcessor",2, 1);	
			for (int i=0; i<groups.size(); i++) {			
				insStmt.setInt(1,tmpBP.getDatabaseKey());
				insStmt.setString(2,(String)groups.at(i));
				insStmt.executeUpdate();	
			}			
		}
	} finally {
		if ( delStmt != null ) {
			delStmt.close();
		}
		if ( insStmt != null ) {
			insStmt.close();
		}		
	} 	
}


public static void deleteBuildProcessorGroups(int bpId) throws SQLException
{
	// Deletes every group row for the processor key. The caller must already be connected.
	Trace.println("deleting BuildProcessor Groups for id: " + bpId,2, 1);
	Statement stmt = null;
	try {
		stmt = Database.createStatement();
		String sqlcmd = "delete from spadba.BuildProcGroups where processorId="+bpId;
		stmt.executeUpdate(sqlcmd);
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
	}
}


public static void deleteBuildDocumentGroups(int buildId) throws SQLException
{
	// Deletes every group row for the build id. The caller must already be connected.
	Trace.println("deleting BuildDocument Groups for id: " + buildId,2, 1);
	Statement stmt = null;
	try {
		stmt = Database.createStatement();
		String sqlcmd = "delete from spadba.BuildDocGroups where buildId="+buildId;
		stmt.executeUpdate(sqlcmd);
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
	}
}


// gets the groups of a BuildDocument by its build id
public static Array getBuildDocumentGroups(int bdId) throws SQLException
{
	// Returns an empty Array when the build has no groups. It connects only if needed and
	// disconnects only when it made the connection.
	boolean iconnected = false;
	Array groups = new Array();
	Statement stmt = null;
	ResultSet rs = null;
	
	Trace.println("Getting BuildDocument Groups for id: " + bdId,2, 1);
	try {
		if(Database.isConnected() == false)
		{
			Database.connect();
			iconnected = true;
		}
	
		stmt = Database.createStatement();
		String sqlcmd = "select groupName from spadba.BuildDocGroups where buildId = "+bdId;

		rs = stmt.executeQuery(sqlcmd);
		while ( rs.next() )
		{
			String groupName = rs.getString(1);
			groups.add(groupName);			
		}	
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
		if( iconnected ){
			Database.disconnect();
		}		
	}
	return groups;
}

// gets the groups of the current BuildDocument with the given name
public static Array getBuildDocumentGroups(String bdName) throws SQLException
{
	// Joins BuildInfo to get only the groups of the current document with the given name.
	boolean iconnected = false;	
	Array groups = new Array();
	Statement stmt = null;
	ResultSet rs = null;
	
	Trace.println("Getting BuildDocument Groups for " + bdName, 2, 1);
	try {
		if(Database.isConnected() == false)
		{
			Database.connect();
			iconnected = true;
		}
	
		stmt = Database.createStatement();
		String sqlcmd = "select groupName from spadba.BuildDocGroups,spadba.buildInfo " +
							" where buildName = " + PersistenceHandler.stringToDB(bdName) +
								" AND  spadba.buildInfo.buildId=spadba.BuildDocGroups.buildId " +
								"AND spadba.BuildInfo.VersionInfoKey IS NULL";

		rs = stmt.executeQuery(sqlcmd);
		while ( rs.next() )
		{
			String groupName = rs.getString(1);
			groups.add(groupName);			
		}	
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
		if( iconnected ){
			Database.disconnect();
		}
	}
	return groups;
}



// gets the groups of a BuildProcessor by its database key
public static Array getBuildProcessorGroups(int bpId) throws SQLException
{
		// Returns an empty Array when the processor has no groups. retrieveBuildProcessor calls it
		// while that method's connection is open, so it does not reconnect there.
		Array groups = new Array();
		Statement stmt = null;
		ResultSet rs = null;
		boolean iconnected = false;	
	
		Trace.println("Getting BuildProcessor Groups for id: " + bpId, 2, 1);
	try {
		if(Database.isConnected() == false)
		{
			Database.connect();
			iconnected = true;
		}
	
		stmt = Database.createStatement();
		String sqlcmd = "select groupName from spadba.BuildProcGroups where processorId = "+bpId;

		rs = stmt.executeQuery(sqlcmd);
		while ( rs.next() )
		{
			String groupName = rs.getString(1);
			groups.add(groupName);			
		}	
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
		if( iconnected ){
			Database.disconnect();
		}		
	}		
	return groups;
}

// gets the groups of the current BuildProcessor with the given name
public static Array getBuildProcessorGroups(String bpName) throws SQLException
{
	// Joins BuildProcessorInfo to get only the groups of the current processor with the given
	// name.
	boolean iconnected = false;
	
	Array groups = new Array();
	Statement stmt = null;
	ResultSet rs = null;
	
	Trace.println("Getting BuildProcessor Groups for  " + bpName, 2, 1);
	try {
		if(Database.isConnected() == false)
		{
			Database.connect();
			iconnected = true;
		}
	
		stmt = Database.createStatement();
		String sqlcmd = "select groupName from spadba.BuildProcGroups,spadba.BuildProcessorInfo " +
							"where spadba.BuildProcessorInfo.name=" + PersistenceHandler.stringToDB(bpName)+ " AND " +
							"spadba.BuildProcessorInfo.key=spadba.BuildProcGroups.processorId" +
							" AND spadba.BuildProcessorInfo.VersionInfoKey IS NULL";

		rs = stmt.executeQuery(sqlcmd);
		while ( rs.next() )
		{
			String groupName = rs.getString(1);
			groups.add(groupName);			
		}	
	} finally {
		if ( stmt != null ){
			stmt.close();
		}
		if( iconnected ){
			Database.disconnect();
		}		
	}		
	return groups;
}


// removes the old groups of a BuildDocument and adds the new ones
public static void updateBuildDocumentGroups(int id, Array groups) throws SQLException
{
	// Does the same delete-then-insert as the document branch of addBuildObjectToGroups, but takes
	// the id and groups directly instead of reading them from a BuildDocument.
	String delDocGroups = "delete from spadba.BuildDocGroups where buildId=?";
	String insDocGroups = "insert into spadba.BuildDocGroups values( ?, ? )";
	PreparedStatement delStmt = null;
	PreparedStatement insStmt = null;
	try {
		delStmt = Database.createPrepareStatement(delDocGroups);
		insStmt = Database.createPrepareStatement(insDocGroups);
		delStmt.setInt(1,id);
		Trace.println("Deleting groups for BuildDocument",2, 1);	
		delStmt.executeUpdate();		
				
		// insert the groups for the buildDocument
		Trace.println("Inserting groups for BuildDocument",2, 1);	
		for (int i=0; i<groups.size(); i++) {			
			insStmt.setInt(1,id);
			insStmt.setString(2,(String)groups.at(i));
			insStmt.executeUpdate();	
		}	
	}
	finally
	{
		if ( delStmt != null ) {
			delStmt.close();
		}
		if ( insStmt != null ) {
			insStmt.close();
		}		
	}
}


public static void updateBuildDocumentOwner(int id, String bpOwner) throws SQLException
{
	// Changes only BuildInfo.owner for the given build id. The caller must already be connected.
	PreparedStatement stmt = Database.createPrepareStatement("update spadba.buildinfo set owner = ? where buildid = ?");
	try {
		stmt.setString(1, bpOwner);
		stmt.setInt(2, id);
		stmt.executeUpdate();
	} finally {
		if(stmt != null) {
			stmt.close();
		}
	}
}

}
