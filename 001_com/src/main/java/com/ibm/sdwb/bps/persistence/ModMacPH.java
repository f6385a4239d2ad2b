package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persistence handler for one ModMac container. It maps the container to a row of spadba.ModMac,
 * where the list of modmacs is kept as a single space-separated string.
 */
public class ModMacPH extends PersistenceHandler
{

   /////////////////////  Attributes
   private ModMac container_;


   /////////////////////  Methods

   public final void setContainer(ModMac mac)
   {
      container_ = mac;
   }


   public final ModMac getContainer()
   {
      return container_;
   }



   /**
    * Loads the row whose key equals the container's database key. A connection must already be
    * open, because this method throws rather than connecting. When no row matches, only the exists
    * flag is changed and the other container fields keep their values.
    */
   public void read() throws java.sql.SQLException
   {

      int modMacKey = 0;
      int aparKey = 0;
      String uniqueKey = "";
      String cmvcFamily = "";
      String modmacString = "";
      Vector modmacs = new Vector();
      String query = "";

      // initialize Statement and ResultSet
      Statement stmt = null;
      ResultSet rs = null;

      if ( !Database.isConnected() )
         throw new SQLException( "A valid DB connection does not exist." );

      try
      {
         stmt = Database.createStatement();
         query = "SELECT * FROM spadba.ModMac WHERE key = "
         + PersistenceHandler.intToDB(container_.getDatabaseKey());

         rs = stmt.executeQuery( query );

         boolean moreRows = rs.next();
         if ( moreRows == false )                 // ModMac entry does not exist in DB
         {
            container_.setExistsInDB( false );
         }
         else
         {
            // Columns are read by position: key, apar key, unique key, family, modmac string. A
            // change to the table's column order breaks this mapping.
            modMacKey = rs.getInt(1);
            aparKey = rs.getInt(2);
            uniqueKey =  rs.getString(3);
            cmvcFamily = rs.getString(4);
            modmacString = rs.getString(5);
            container_.setExistsInDB( true );
         }

         if( container_.isInDB() )
         {
            container_.setDatabaseKey( modMacKey );
            // The tokenizer splits on any whitespace, so an empty string gives an empty list and
            // "A  B" gives two entries.
            StringTokenizer tokenizer = new StringTokenizer(modmacString);
            while( tokenizer.hasMoreTokens() )
               modmacs.add( (String) tokenizer.nextElement() );

            container_.setModMacList( modmacs );
            // The row stores the apar's key, so it is turned back into a name here.
            container_.setAparName( PersistenceHandler.getNameFromKey(aparKey, "Apar") );
            container_.setUniqueKey( uniqueKey );
            container_.setCmvcFamilyName( cmvcFamily );
         }
      }
      finally                     // Clean up DB resources used
      {
         if ( rs != null )
            rs.close();
         if ( stmt != null )
            stmt.close();
      }
   }


   /**
   *  create()  creates a MODMAC in the DB. We do not allow a duplicate MODMAC in
   *  the DB. Therefore, we wil do an update if a duplicate is found, else a new
   *  entry will be created in the DB.
   */
   public void create() throws java.sql.SQLException
   {
      String insert = null;
      PreparedStatement pstmt = null;
      int aparKey = -1;

      // verifyIsInDB also sets the container's database key to the matching row, which lets
      // update() target that row.
      if( verifyIsInDB() )
      {
         update();
      }
      else
      {
         try
         {
            aparKey = PersistenceHandler.getKeyForApar(container_.getAparName());
            // Values are given in table column order. Only the modmac list is bound as a
            // parameter.
            insert  = new StringBuffer().append("INSERT INTO spadba.ModMac VALUES ( ")
            .append(PersistenceHandler.intToDB(container_.getDatabaseKey()))
            .append(", ")
            .append(PersistenceHandler.intToDB(aparKey))
            .append(", ")
            .append(PersistenceHandler.stringToDB(container_.getUniqueKey()))
            .append(", ")
            .append(PersistenceHandler.stringToDB(container_.getCmvcFamilyName()))
            .append(", ")
            .append("? )")
            .toString();

            pstmt = Database.createPrepareStatement( insert );
            pstmt.setString(1, this.getModMacsAsString() );
            pstmt.executeUpdate();
	 }
         finally                     // Clean up DB resources used
         {
            if ( pstmt != null )
              pstmt.close();
	 }
      }
   }


   /**
   *  update() updates an existing MODMAC in the DB. If the MODMAC does not
   *  exist in the DB, then create() will be called.
   */
   public void update() throws java.sql.SQLException
   {
      String update = null;
      PreparedStatement pstmt = null;

      if( verifyIsInDB())
      {
         try
         {
            // The WHERE key is the one verifyIsInDB has just copied from the row that matches the
            // apar and unique key.
            update  = new StringBuffer().append("UPDATE spadba.ModMac SET AparKey = ")
            .append(PersistenceHandler.intToDB(PersistenceHandler.getKeyForApar(container_.getAparName())))
            .append(", ")
            .append(" UniqueKey = ")
            .append(PersistenceHandler.stringToDB(container_.getUniqueKey()))
            .append(", ")
            .append(" CmvcFamily = ")
            .append(PersistenceHandler.stringToDB(container_.getCmvcFamilyName()))
            .append(", ")
            .append(" ModMac = ?")
            .append(" WHERE key = ")
            .append(PersistenceHandler.intToDB(container_.getDatabaseKey()))
            .toString();

            pstmt = Database.createPrepareStatement( update );
            pstmt.setString(1, this.getModMacsAsString() );
            pstmt.executeUpdate();
         }
         finally                     // Clean up DB resources used
         {
            if ( pstmt != null )
              pstmt.close();
         }
      }
      else
         this.create();
   }


   /**
    * Deletes only by the container's database key. The apar and unique key play no part here.
    */
   public void delete() throws java.sql.SQLException
   {
      String delete = null;
      Statement stmt = null;

      try
      {
         stmt = Database.createStatement();
         delete = new StringBuffer().append("DELETE FROM spadba.ModMac WHERE key = ")
            .append(PersistenceHandler.intToDB(container_.getDatabaseKey()))
            .toString();

         stmt.executeUpdate( delete );
      }
      finally                     // Clean up DB resources used
      {
         if ( stmt != null )
            stmt.close();
      }

   }


   /**
   *  verifyIsInDB() validates whether an entry is in the database
   *  before creating a duplicate entry
   *  @return boolean
   */
   public boolean verifyIsInDB() throws java.sql.SQLException
   {
      // Stays false until a matching row is read; failures are passed on to the caller.
      boolean foundInDB = false;

      // initialize Statement and ResultSet
      Statement stmt = null;
      ResultSet rs = null;

      // this var will be used to receive ModMac key in DB
      int modmackey = 0;

      String query = "";

      try
      {
        query = new StringBuffer().append("SELECT key from spadba.ModMac WHERE AparKey = ")
          .append(PersistenceHandler.intToDB(PersistenceHandler.getKeyForApar(container_.getAparName())))
          .append(" AND UniqueKey = ")
          .append(PersistenceHandler.stringToDB(container_.getUniqueKey()))
          .toString();

         stmt = Database.createStatement();
         rs = stmt.executeQuery( query );

         boolean moreRows = rs.next();
         if ( moreRows == false )                 // ModMac entry does not exist in DB
         {
            foundInDB = false;
         }
         else
         {
            modmackey = rs.getInt(1);
            container_.setDatabaseKey( modmackey );
            foundInDB = true;
         }
      }
      catch ( Throwable e )       // any failure is passed on to the caller
      {
         if ( e instanceof SQLException )
            throw (SQLException) e;
         throw new SQLException( e.toString() );
      }
      finally                     // Clean up DB resources used
      {
         if ( rs != null )
            rs.close();
         if ( stmt != null )
            stmt.close();
      }

      return foundInDB;
   }


  /**
   *  getModMacsAsString() returns a Vector of MODMACs as a String, seperated
   *  by one space.
   */
  private String getModMacsAsString()
  {
    StringBuffer modmacs = new StringBuffer("");

    Vector modmacList = container_.getModMacList();
    if ( modmacList != null )
    {
      for ( Enumeration enumeration = modmacList.elements(); enumeration.hasMoreElements(); )
      {
        modmacs.append( new StringBuffer().append( (String) enumeration.nextElement() ).append( " " ).toString() );
      }
    }

    return modmacs.toString().trim();
  }

  
  /**
   * Returns the Integer keys of every ModMac row for the named apar, and an empty Vector when
   * there are none. The container is not used.
   */
  public Vector getAllModMacKeysForApar( String aparName) throws java.sql.SQLException
  {
	String query = "";
	
	// initialize Statement and ResultSet
	Statement stmt = null;
	ResultSet rs = null;
	
	Vector modMacKeys = new Vector();
	
	int aparKey;
	
	try
	{
		aparKey = PersistenceHandler.getKeyForApar( aparName );
		
		stmt = Database.createStatement();
		query = new StringBuffer().append("SELECT key FROM spadba.ModMac WHERE AparKey = ")
			.append(PersistenceHandler.intToDB( aparKey))
			.toString();
		
		rs = stmt.executeQuery( query );
		
		for (boolean moreRows = rs.next(); moreRows == true; moreRows = rs.next())
		{
			int modmackey = rs.getInt(1);
			modMacKeys.add( new Integer ( modmackey ));
		}
	}
	finally                     // Clean up DB resources used
	{
		if ( rs != null )
			rs.close();
		if ( stmt != null )
			stmt.close();
	}
	
	return modMacKeys;
}  
}
