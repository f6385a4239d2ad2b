/*
 * Stores a build's per-platform settings, a yes/no flag and a host name, in spadba.CommonSPData,
 * keyed by BuildInfoKey. Each method opens a connection only when none exists, and only in that
 * case does it commit and disconnect itself. On an existing connection the caller owns the
 * transaction.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

public class CommonSPDataPH {

    private CommonSPDataPH() {
    } // end of CommonSPDataPH()

    /**
     * Removes every row of the build, and finding no rows is not an error.
     */
    public static void delete(int buildInfoKey) throws SQLException {
	boolean     iConnected  = false;
	Statement   stmt        = null;
	try {
	    if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }
	    String sqlCommand = "delete from spadba.CommonSPData where BuildInfoKey=" + buildInfoKey;
	    stmt = Database.createStatement();
	    stmt.executeUpdate( sqlCommand );
	    if (iConnected)
		Database.commit();
	} finally {
	    if (null != stmt)
		stmt.close();
	    if (iConnected)
		Database.disconnect();
	}
    } // end of delete(int)

    /**
     * Returns an empty map when the build has no rows. The yes/no column is turned into a boolean
     * through PersistenceHandler.
     */
    public static CommonSPMap read(int buildInfoKey) throws SQLException {
	boolean     iConnected  = false;
	Statement   stmt        = null;
	try {
	    if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }
	    String sqlCommand = "select Platform, UseCommonSP, Hostname" +
				" from spadba.CommonSPData where BuildInfoKey=" + buildInfoKey;
	    stmt = Database.createStatement();
	    ResultSet resultSet = stmt.executeQuery( sqlCommand );
	    String      platform;
	    boolean     useCommonSP;
	    String      hostname;
	    CommonSPMap commonSPMap = new CommonSPMap();
	    while( resultSet.next() ) {
		platform    = resultSet.getString( 1 );
		useCommonSP = PersistenceHandler.yesNoFromDB( resultSet.getString( 2 ) );
		hostname    = resultSet.getString( 3 );
		commonSPMap.add( platform, new CommonSPData( useCommonSP, hostname ) );
	    }
	    // The finally block still runs after this return, so the statement is closed, and any
	    // connection opened here is dropped, before the caller gets the map.
	    return commonSPMap;
	} finally {
	    if (null != stmt)
		stmt.close();
	    if (iConnected)
		Database.disconnect();
	}
    } // end of read(int)

    /**
     * Replaces the build's rows: it deletes all of them, then inserts one row per map entry, each
     * with a fresh key.
     */
    public static void write(CommonSPMap commonSPMap, int buildInfoKey) throws SQLException {
	boolean     iConnected  = false;
	PreparedStatement   stmt        = null;
	try {
	    if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	    }
	    // The connection is already open at this point, so delete neither commits nor disconnects,
	    // and the delete and the inserts commit together below.
	    delete( buildInfoKey );
	    if( 0 != commonSPMap.size() ) {
		String sqlCommand = "insert into spadba.CommonSPData ( Key, BuildInfoKey, Platform, UseCommonSP, Hostname ) values ( ?, " + buildInfoKey + ", ?, ?, ? )";
		stmt = Database.createPrepareStatement( sqlCommand );
		String      platform;
		CommonSPData commonSPData;
		boolean     useCommonSP;
		String      hostname;
		for (Enumeration e = commonSPMap.keys(); e.hasMoreElements();) {
		    platform = (String) e.nextElement();
		    commonSPData = commonSPMap.get( platform );
		    useCommonSP = commonSPData.getUseCommonSP();
		    hostname = commonSPData.getHostname();
		    stmt.setInt( 1, PersistenceHandler.getNewDatabaseKey( "CommonSPData" ) );
		    stmt.setString( 2, platform );
		    stmt.setString( 3, PersistenceHandler.yesNoToDB( useCommonSP, false ) );
		    stmt.setString( 4, hostname );
		    stmt.executeUpdate();
		}
	    }
	    if (iConnected)
		Database.commit();
	} finally {
	    if (null != stmt)
		stmt.close();
	    if (iConnected)
		Database.disconnect();
	}
    } // end of write(CommonSPMap, int)


} // end of CommonSPDataPH
