package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.StringUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

/**
 * The GroupPH.java holds persistance data associated with a Group, 
 * and provides them to the Group class on demand.
 */

class GroupPH extends PersistenceHandler      
{
	private Group container_;

	public GroupPH()
	{
	}

	public void setContainer(Group g)
	{
		if (container_ == null)
			container_  = g;
	}

	public void read() throws SQLException
	{
           Statement sstmt = null;

	  try {
		    // Create an SQL statement as a string
		    String query  = null;
   
		    //Build query string 
                    if (container_.getDatabaseKey() == -1)
		    {
                      query = "SELECT * FROM spadba.Group"
			+ " WHERE name = "
			+ stringToDB(container_.getName());
	 	    }
		    else
                      query = "SELECT * FROM spadba.Group"
			+ " WHERE key = "
			+ intToDB(container_.getDatabaseKey());
			
		    // Perform the query
		    sstmt = Database.createStatement();
		    ResultSet answer = sstmt.executeQuery(query);
	
		    // Set values into the attributes based on the data returned	
		    if (answer.next()) 
		    {
		      // Set values into this pointer's attributes based on the data returned
		      container_.setDatabaseKey(answer.getInt(1));
		      container_.setName(answer.getString(2));
		      container_.setDescription(answer.getString(3));
		      container_.setExistsInDB(true);
		    }
		    else
		    {
		      container_.setExistsInDB(false);
		    }
	    }
	    finally
	    {
            if (sstmt!=null) sstmt.close(); 
	    }
    }

	public void create() throws SQLException
	{
   Statement stmt = null;
	 Statement stmt2 = null;

	 try {
	  container_.setDatabaseKey(0);

	    // Create an SQL statement as a string
	    String query  = "INSERT INTO spadba.Group VALUES ("
		        + intToDB(container_.getDatabaseKey())
                        + ", " + stringToDB(container_.getName())
		        + ", " + stringToDB(container_.getDescription())
						+ ")";
	   
	    String query2 = "SELECT key FROM spadba.Group WHERE name="
                + stringToDB(container_.getName());
	    
	    stmt = Database.createStatement();
				
	    // Perform the query
	    stmt.executeUpdate(query);
	
	    // Read back the key the database assigned to the new row
	    stmt2 = Database.createStatement();
	    ResultSet answer2 = stmt2.executeQuery(query2);
	
	    // Set values into the attributes based on the data returned	
	    if (answer2.next()) 
	    {
	      // Set values into this pointer's attributes based on the data returned
	      container_.setDatabaseKey(answer2.getInt("key"));
	    }
	 }
	 finally
	 {
           if (stmt!=null) stmt.close();
	   if (stmt2!=null) stmt2.close();
	 }
    }

	public void update() throws SQLException
	{
    Statement stmt =null;

    try {

	    // Create an SQL statement as a string
	    String query  = null;
	    if (container_.getDatabaseKey() != -1)
	    {
	      query = "UPDATE spadba.Group SET "
	        + "name="+stringToDB(container_.getName())
	        +", desc="+ stringToDB(container_.getDescription())
	        + " WHERE key=" + intToDB(container_.getDatabaseKey());
	    }
	    else
	    {
	      query = "UPDATE spadba.Group SET "
		        + "desc="+ stringToDB(container_.getDescription())
		        + " WHERE name=" + stringToDB(container_.getName());
	    }

	    
	    stmt = Database.createStatement();
	    
	    // Perform the query
	    int noOfUpdated = stmt.executeUpdate(query);
	    if (noOfUpdated == 0) {
	        StringBuffer msg = new StringBuffer();
	        msg.append("The object being updated does not exist in the database");
	        msg.append("\n");
	        msg.append(container_.toString());
	        throw new SQLException(msg.toString());
	    }
	   }
	   finally
	   {
	      if (stmt!=null) stmt.close();
	   }
    }

	public void delete() throws SQLException
	{
    Statement stmt = null;
    try 
    {
	    // Create an SQL statement as a string
	    stmt = Database.createStatement();
				
	    String query = null;
	    if (container_.getDatabaseKey() != -1)
	    {
	    	query = "DELETE FROM spadba.Group WHERE key = "
	      	   + intToDB(container_.getDatabaseKey());
	    }
	    else
	    {
	    	query = "DELETE FROM spadba.Group WHERE name = "
	        	+ stringToDB(container_.getName());
	    }
	    stmt.executeUpdate(query);
    }
    finally
    {
        if (stmt!=null ) stmt.close();
    } 
	}
	
	public boolean verifyIsInDB() throws SQLException
	{
          Statement stmt  = null;
	  
          try 
          {
		    
		    // Create an SQL statement as a string
		    String query = "SELECT key FROM spadba.Group"
		       + " WHERE name = "
		       + stringToDB(container_.getName());
		    
		    // Perform the query
		    stmt = Database.createStatement();
		    ResultSet answer = stmt.executeQuery(query);
			    	    
		    //Set the key of this group according to the result
		    if (answer.next())
		    {
		      container_.setDatabaseKey(answer.getInt(1));
		    }
		    else
		      container_.setDatabaseKey(-1);
		    
		    return (container_.getDatabaseKey() != -1);
          }
          finally
          {
            if (stmt != null) stmt.close();
          }
	}
	
	public static Array getAllGroups() throws SQLException
	{
       Statement sstmt = null;
	   
	   try {
		    
		    // Create an SQL statement as a string
		    String  query = "SELECT * FROM spadba.Group";
						
		    // Perform the query
		    sstmt = Database.createStatement();
		    ResultSet answer = sstmt.executeQuery(query);
	
		    // Create an array to hold the result set
		    Array groups = new Array();	            
		    while(answer.next())
		    {
		      Group gr              = new Group();
		      gr.setDatabaseKey(answer.getInt(1));
		      gr.setName(answer.getString(2));
		      gr.setDescription(answer.getString(3));
		      
		      gr.setExistsInDB(true);
		      gr.setIHaveBeenUpdated(false);
              gr.setAKeyHasBeenUpdated(false);
		      groups.add(gr);
		    }
		    return groups;
	   	}
	   	finally
	   	{
		  	if (sstmt!=null) sstmt.close();
	   	}
	}
	
	public Array getAllUsers() throws SQLException
	{
	   Statement sstmt = null;
	
	   try {
		    
		    // Create an SQL statement as a string
		    String  query = "SELECT UserKey FROM spadba.BpsUserGroup "
	                + " WHERE groupKey = "
	                + intToDB(container_.getDatabaseKey());
						
		    // Perform the query
		    sstmt = Database.createStatement();
		    ResultSet answer = sstmt.executeQuery(query);
	
		    // Create an array to hold the result set
		    Array users = new Array();
				
		    while(answer.next())
		    {
		      BpsUser user     = new BpsUser(answer.getInt(1));
		      users.add(user);
		    }
		    return users;
	   }
	   finally
	   {
	     if (sstmt!=null) sstmt.close();
	   }
	}
	
	// Returns an array of unique BpsUsers associated with a set of Groups
	public static Array getUsersForGroups(Array groups) throws SQLException
	{
	
	   Statement sstmt = null;
	   
	   try{
	
		    Array users     = new Array();	                
		    StringBuffer groupNames = new StringBuffer();
		    for (Enumeration e = groups.elements(); e.hasMoreElements(); e.nextElement())
		    {
		      if (groupNames.length() > 0)
		        groupNames.append(", ");
		      groupNames.append("?");
		    }
					
		    // no group names were given
		    if (groupNames.length() == 0)
		    {
		      return users;
		    }
		    
		    // Create an SQL statement as a string
		    String query = "  SELECT DISTINCT userKey"
						+ " FROM spadba.BpsUserGroup"
						+ "   WHERE groupKey IN ("
						+ "     SELECT key FROM spadba.Group"
						+ "     WHERE name IN ( "+ groupNames.toString() +" ) )";
						
		    // Perform the query
		    PreparedStatement psQuery = Database.createPrepareStatement(query);
		    sstmt = psQuery;
		    int index = 1;
		    for (Enumeration e = groups.elements(); e.hasMoreElements(); )
		    {
		      psQuery.setString(index++, String.valueOf(e.nextElement()));
		    }
		    ResultSet answer = psQuery.executeQuery();
				
		    while(answer.next())
		    {
		      BpsUser user     = new BpsUser(answer.getInt(1));
		      users.add(user);
		    }
	
		    return users;
		}
		finally
		{
		  if (sstmt!=null) sstmt.close();
		}
	} 
}
