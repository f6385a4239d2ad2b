package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.rms.UserIdAndName;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * These are static helpers over spadba.UserInfo, using the shared Database connection.
 */
public class UserInfoPH {
    public static void connect() throws SQLException {
	try {
	    if (!Database.isConnected())
		Database.connect();
	} catch (SQLException x) {
	    throw x;
	} }


    public static void disconnect() throws SQLException {
	try {
	    if (Database.isConnected())
		Database.disconnect();
	} catch (SQLException x) {
	    throw x;
	} }


    static public Vector getUsers() throws SQLException {
		Vector users = new Vector();
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		try {
	    String sqlQuery = "SELECT UserId FROM spadba.UserInfo";

	    // Create the query object
	    pst = Database.createPrepareStatement(sqlQuery);

	    // Execute the query, and process the results
	    rs = pst.executeQuery();

	    while ( rs.next() ) {
		users.addElement( rs.getString(1) );
	    }
		}
		catch ( SQLException e ) {
		    // Rollback the failed transaction
		    Database.rollback( false );
		    throw e;
		} finally {
		    // Close the database connections
		    if ( rs != null ) rs.close();
		    if ( pst != null ) pst.close();
		}
		return users;
    }
    
	/**
	 * The SELECT * columns are read by position. Column 1 is taken as the id and column 3 as the
	 * name, so this depends on the table's column order.
	 */
	static public Vector getUserIdsAndNames() throws SQLException {
		Vector users = new Vector();
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
		    String sqlQuery = "SELECT * FROM spadba.UserInfo";

		    // Create the query object
		    pst = Database.createPrepareStatement(sqlQuery);

		    // Execute the query, and process the results
		    rs = pst.executeQuery();

		    while ( rs.next() ) {
		    	String id = rs.getString(1);
		    	String name = rs.getString(3);
		    	UserIdAndName user = new UserIdAndName(id, name);
			users.addElement( user );
		    }
		}
		catch ( SQLException e ) {
		    // Rollback the failed transaction
		    Database.rollback( false );
		    throw e;
		} finally {
		    // Close the database connections
		    if ( rs != null ) rs.close();
		    if ( pst != null ) pst.close();
		}
		return users;
    }

    /**
     * COUNT always yields one row. A result above zero means the user exists.
     */
    static public boolean verifyInDB( String userid )
	throws SQLException { 
	    int recCount = 0;
	    String sqlQuery = "SELECT Count(UserId) FROM spadba.UserInfo "
		                                            +"WHERE UserId = ?";
	    PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
	    ResultSet rs = null;
	    try {
	    pst.setString( 1, userid );

	    // Execute the query, and process the results
	    rs = pst.executeQuery();

	    rs.next();

	    // Get the row count
	    recCount = rs.getInt( 1 );
	    } finally {
		if ( rs != null ) rs.close();
		pst.close();
	    }
	    // Return the result
	    return recCount > 0;
    }


	synchronized static public void addUser( String userid )
					throws SQLException {
		// The insert only runs when the user is absent, so a repeated add leaves one row. The Name
		// column is not set by this overload.
		if( !verifyInDB( userid ) ) {
			PreparedStatement pst = null;
			try {
		   	  	String sqlQuery = "INSERT INTO spadba.UserInfo ( UserId, CreateDate ) "
			       	+"VALUES( ?, ? )";
		    	pst = Database.createPrepareStatement( sqlQuery );
		    	pst.setString( 1, userid );
		    	// CreateDate is stored as formatted text, not as a date type. Its form depends on
		    	// the JVM's default locale and time zone.
		    	String currentDate = UserInfoPH.getCurrentDate();
		    	pst.setString( 2, currentDate );
	
		    	//We want to make sure that if this fails, we can throw it out
		    	pst.executeUpdate();
	
		    	// Close the statement
		    	pst.close();
	
		    	// Commit our change to the database
		    	Database.commit();
		        } catch (SQLException e) {
		    	Database.rollback(false);
		    	throw e;
			} finally {
				if ( pst != null ) pst.close();
			} //finally
		} //if
	}
	
	/**
	 * Name goes into the column that getUserIdsAndNames reads as position 3. That only lines up if
	 * Name is the table's third column.
	 */
	synchronized static public void addUser( String userid, String userName )
	throws SQLException {
		if( !verifyInDB( userid ) ) {
	    		try {
    				String sqlQuery = "INSERT INTO spadba.UserInfo ( UserId, CreateDate, Name ) "
				    		+"VALUES( ?, ?, ? )";
	    			PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
	    			pst.setString( 1, userid );
	    			String currentDate = UserInfoPH.getCurrentDate();
  	    		pst.setString( 2, currentDate );
	    			pst.setString( 3, userName );

    				//We want to make sure that if this fails, we can throw it out
	    			pst.executeUpdate();

    				// Close the statement
	    			pst.close();

   				// Commit our change to the database
	    			Database.commit();
				} catch (SQLException e) {
    					Database.rollback(false);
	    				throw e;
				} //catch
		} //if
	}
	
	synchronized static public void deleteUser( String userid )
	throws SQLException {
	    // Only the spadba.UserInfo row is removed. This method leaves the user's
	    // spadba.UserGroupInfo rows in place.
	    if( verifyInDB( userid ) ) {
			try {
	    		String sqlQuery = "DELETE FROM spadba.UserInfo WHERE UserId = ?";
		    	PreparedStatement pst = Database.createPrepareStatement( sqlQuery );
	    		pst.setString( 1, userid );
	    	//We want to make sure that if this fails, we can throw it out
			pst.executeUpdate();

			// Close the statement
			pst.close();
			// Commit our change to the database
			Database.commit();
			} catch ( SQLException e ) {
				Database.rollback( false );
				throw e;
			} //catch
	    } //if
	}
	
	/**
	 * A new DateFormat is made on every call, since DateFormat instances are not safe to share
	 * across threads.
	 */
	public static String getCurrentDate(){
		//gets the current time
		Date date = new Date();
		//gets the default time zone
		TimeZone tz = TimeZone.getDefault();
		//gets the format style of the date
		DateFormat df = DateFormat.getDateTimeInstance(
								DateFormat.SHORT,DateFormat.SHORT);
		// This sets the default zone explicitly on the formatter, so the stored text reflects the
		// server's zone at the time of the call.
		df.setTimeZone(tz);
		return df.format(date);
	}
}
