/*
 * Moves Feedback data between a bound Feedback object and the spadba.Feedback table. Instance
 * methods read, create, update and delete the single row named by the container's database key.
 * The two static methods query or delete every row whose aparKey matches an apar found by name in
 * spadba.Apar. Columns are handled by position in the order key, aparKey, result, ibmRepName,
 * branchOffice, phoneNumber, country, dateApplied, details, feedbackResultText, so read, create
 * and getAllFeedbackForApar must change together if the table does.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 Persistence handler for the <code>Feedback</code> class. This class handles
 all of the persistence services for persistent <code>Feedback</code> data.<p>
 */
class FeedbackPH
    extends PersistenceHandler
{
    static final String DELIMITER     = "|";

    /**
     * Set once by setContainer. Every instance method reads or writes this object, so it must be
     * bound before any of them runs.
     */
    private Feedback container_;  // associated with a container

    public void setContainer(Feedback feedback)
    {
	// Later calls are ignored once a container is set, so a handler cannot be moved to another
	// Feedback.
	if (container_ == null)
	{
	    container_ = feedback;
	}
    }

    public boolean verifyIsInDB()
	throws SQLException
    {
	int thisFeedbacksDatabaseKey = container_.getDatabaseKey();
	// Decides from the in-memory key alone, without querying. -1 means absent, and any other value
	// counts as present, even one whose row was deleted.
	if(thisFeedbacksDatabaseKey == -1)
	{
	    return false;
	}
    return true;
    }






    public void read()
	throws SQLException
    {
	int feedbackKey = 0;
  
	String result_ = null;
	String  ibmRepName_ = null;
	String  branchOffice_ = null;
	String  phoneNumber_ = null;
	String  country_ = null;
	Date  dateApplied_ = null;
	String  details_ = null;
	String feedbackResultText_ = null;

	String dateAppliedString = null;

	int aparkey = -1;
	
	//Statement for internal execution
	Statement stmt = Database.createStatement();
	ResultSet rs = null;
	// The finally block closes the result set and then the statement, even when the query or a
	// setter throws.
	try
	{

	String query = "SELECT * FROM spadba.Feedback ";
	query += "WHERE key  = ";
	query += intToDB(container_.getDatabaseKey());

        rs = stmt.executeQuery(query);
	
	// Here we set the data into the container from the query results...
	boolean more = rs.next();
	// Only the first row is used. With no row, existsInDB is cleared and the container's fields
	// are left as they were.
	if (!more)
	{
	    //No results means that we do not have a feedback record in the
	    //database with that key...
	    container_.setExistsInDB(false);
	}
	else
        {
	  // The feedback record is already in the database
	  container_.setExistsInDB(true);
	  
	  // Columns are read by position, so this mapping relies on the table's column order matching
	  // the VALUES order in create.
	  feedbackKey = rs.getInt(1);
	  aparkey = rs.getInt(2);

	  result_ = rs.getString(3);
	  ibmRepName_ = rs.getString(4);
	  branchOffice_ = rs.getString(5);
	  phoneNumber_ = rs.getString(6);
	  country_ = rs.getString(7);
	  dateAppliedString = rs.getString(8);
	  details_  = rs.getString(9);
	  feedbackResultText_=rs.getString(10);
	
        }
	     
	if (container_.isInDB())
	{
	    container_.setDatabaseKey(feedbackKey);
	    // The row stores only the apar's key, and getNameFromKey turns it back into the name the
	    // container keeps.
	    container_.setAparName(PersistenceHandler.getNameFromKey(aparkey, "Apar"));
	    container_.setResult(new FeedbackResult(result_));
	    container_.setIbmRepName(ibmRepName_);
	    container_.setBranchOffice(branchOffice_);
	    container_.setPhoneNumber(phoneNumber_);
	    container_.setCountry(country_);

	    // A NULL dateApplied column stays null rather than being parsed.
	    if (dateAppliedString == null)
		dateApplied_ = null;
	    else
		dateApplied_ = PersistenceHandler.dateFromDBTimestamp(dateAppliedString);
	    container_.setDateApplied(dateApplied_);
	    container_.setDetails(details_);
	    container_.setFeedbackResultText(feedbackResultText_);
	}
	
	}
	finally
	{
	    // clean up...
	    if (rs != null)
		rs.close();
	    stmt.close();
	}
    }



    public void create()
	throws SQLException
    {
	String insert = null;
	
	    insert = "INSERT INTO spadba.Feedback VALUES ( ";

	    // A new key is taken before the insert but given to the container only after executeUpdate
	    // returns, so a failed insert leaves the container's key unchanged.
	    int newKey = PersistenceHandler.getNewDatabaseKey("Feedback");
	    insert += intToDB(newKey) + ", ";
	    // The apar key is resolved inside the INSERT by a subselect on the name, so parameter 1 is
	    // the apar name.
	    insert += "(SELECT key FROM spadba.Apar WHERE name=?";
	    insert += ")" ;
	    insert +=  "," ;
	    insert += "?, ?, ?, ?, ?,";
	    
	    // date applied, details and result text are bound as parameters
	    insert +="?, ?, ? )";
       
	PreparedStatement pstmt = Database.createPrepareStatement(insert);
	pstmt.setString(1, container_.getAparName());
	pstmt.setString(2, container_.getResult().getString());
	pstmt.setString(3, container_.getIbmRepName());
	pstmt.setString(4, container_.getBranchOffice());
	pstmt.setString(5, container_.getPhoneNumber());
	pstmt.setString(6, container_.getCountry());
	
	if (container_.getDateApplied() != null)
	    {
		String date =  PersistenceHandler.dateToDBTimestamp(container_.getDateApplied());
		// Binds the timestamp text without its first and last characters. For a returned string of
		// length 28, characters 1 through 26 are bound.
		pstmt.setString(7, date.substring(1, date.length()-1));
	    }
	else
	    pstmt.setNull(7, java.sql.Types.TIMESTAMP);
	    
	pstmt.setString(8, container_.getDetails());
	pstmt.setString(9, container_.getFeedbackResultText());
	pstmt.executeUpdate();
	container_.setDatabaseKey(newKey);
	pstmt.close();
    
    }

    public void update()
	throws SQLException
    {
	String update = null;

	    update = "UPDATE spadba.Feedback SET ";
	    // Unlike create, the apar key is found by getKeyForApar and written into the SQL text. The
	    // placeholders therefore start at result and run from 1 to 8, not 1 to 9.
	    update += "aparKey = " + intToDB(getKeyForApar(container_.getAparName())) + ", ";
	    update += "result = " + "?, ";
	    update += "ibmRepName = " + "?, " ;
	    update += "branchOffice = " + "?, ";
	    update += "phoneNumber = " + "?, ";
	    update += "country = " + "?, ";
	    update += "dateApplied = " + "?, ";
	    update += "details = " + "?, ";
	    update += "feedbackResultText = ?";
	    update += "WHERE key = ";
	    update += intToDB(container_.getDatabaseKey());
	
	PreparedStatement pstmt = Database.createPrepareStatement(update);
	    // getResult() must not be null here because getString() is called on it; the same holds in
	    // create.
	    pstmt.setString(1, container_.getResult().getString());
	    pstmt.setString(2, container_.getIbmRepName());
	    pstmt.setString(3, container_.getBranchOffice());
	    pstmt.setString(4, container_.getPhoneNumber());
	    pstmt.setString(5, container_.getCountry());
	    if (container_.getDateApplied() != null)
		{
  		    String date = PersistenceHandler.dateToDBTimestamp(container_.getDateApplied());
		    pstmt.setString(6, date.substring(1, date.length()-1));
		}
	    else 
		pstmt.setNull(6, java.sql.Types.TIMESTAMP);
	    
	    pstmt.setString(7, container_.getDetails());
	    pstmt.setString(8, container_.getFeedbackResultText());
	    pstmt.executeUpdate();
	    pstmt.close();
    }

  
    public void delete()
	throws SQLException
    {
	Statement stmt = Database.createStatement();

	String delet = "DELETE FROM spadba.Feedback ";
	delet += "WHERE key = ";
	// Removes only the row with the container's key and does not change the container object.
	delet += intToDB(container_.getDatabaseKey());

        stmt.executeUpdate(delet);
	
	stmt.close();

    }

    //Returns all the feedback records for this apar
    public static Array getAllFeedbackForApar(String aparName) 
	throws SQLException  {

	    // Records whether this call opened the connection, so the finally block closes only that
	    // connection and leaves a caller's open one alone.
	    boolean iconnected = false;

	    //if we're not connected, connect...
	    if (Database.isConnected() != true)
		{
		    Database.connect();
		    iconnected = true;
		}

	try
	{
	//Statement for this operation.  We do this so that we can have
	//more than one operation going at once without ruining the first
	//one.
	
	String query = "SELECT * FROM spadba.Feedback ";
	query += "WHERE aparKey  = ( SELECT key ";
	query += "                   FROM spadba.Apar";
	query += "                   WHERE name=?";
	
	query += ")";

	
	PreparedStatement stmt = Database.createPrepareStatement(query);
	stmt.setString(1, aparName);
 	ResultSet rs = stmt.executeQuery();

	Array feedbackArray = new Array();


	// Here we traverse the query results...
	boolean more = rs.next();
	while(more) {
   
	  // This feedback record is already in the database
	  Feedback fb = new Feedback();

	  //Variables from the result set
	  int feedbackKey = 0;
  
	  String result_ = null;
	  String  ibmRepName_ = null;
	  String  branchOffice_ = null;
	  String  phoneNumber_ = null;
	  String  country_ = null;
	  Date  dateApplied_ = null;
	  String  details_ = null;
	  String dateAppliedString = null;
	  String feedbackResultText_=null;
  
	  int aparkey_ = 0;

	  fb.setExistsInDB(true);
	  
	  feedbackKey = rs.getInt(1);
	  aparkey_ = rs.getInt(2);

	  result_ = rs.getString(3);
	  ibmRepName_ = rs.getString(4);
	  branchOffice_ = rs.getString(5);
	  phoneNumber_ = rs.getString(6);
	  country_ = rs.getString(7);
	  dateAppliedString = rs.getString(8);
	  details_  = rs.getString(9);
	  feedbackResultText_=rs.getString(10);

	    fb.setDatabaseKey(feedbackKey);
	    fb.setResult(new FeedbackResult(result_));
	    fb.setIbmRepName(ibmRepName_);
	    fb.setBranchOffice(branchOffice_);
	    fb.setPhoneNumber(phoneNumber_);
	    fb.setCountry(country_);

	    if (dateAppliedString == null)
		dateApplied_ = null;
	    else
		dateApplied_ = PersistenceHandler.dateFromDBTimestamp(dateAppliedString);
	    fb.setDateApplied(dateApplied_);
	    fb.setDetails(details_);
	    fb.setFeedbackResultText(feedbackResultText_);
	    // The name comes from the argument rather than from aparKey, since the WHERE clause makes
	    // every row share that apar.
	    fb.setAparName(aparName);



	    //Add this feedback to the array...
	    feedbackArray.add(fb);
	

	  // next please...
	  more = rs.next();

	}
	
	rs.close();
	stmt.close();

	// Returns an empty Array when the apar has no feedback or no apar has that name.
	return (feedbackArray);
	}
	finally
	{
	if (iconnected)
	    Database.disconnect();
	}
    }


    public static void deleteAllFeedbackForApar(String aparName) 
	throws SQLException {

	boolean iconnected = false;
	
	//if we're not connected, connect...
	if (Database.isConnected() != true)
	    {
		Database.connect();
		iconnected = true;
	    }


	String query = "Delete  FROM spadba.Feedback ";
	query += "WHERE aparKey  = ( SELECT key FROM spadba.Apar ";
	query += "                   WHERE name= ?";
	query += " )";

	try
	{
	PreparedStatement stmt = Database.createPrepareStatement(query);
	stmt.setString(1, aparName);
	stmt.executeUpdate();
	
	stmt.close();

	// Commits only on a connection this method opened; when the caller was already connected,
	// committing is left to the caller.
	if (iconnected)
	    Database.commit();
	}
	finally
	{
	if (iconnected)
	    Database.disconnect();
	}
    }


}
