/*
 * Reads and writes PTF rows for the Ptf object that owns this handler, and offers static lookups
 * over the same tables. A Ptf holds the names of its APAR, RETAIN release and CMVC family, while
 * the spadba.Ptf row holds their keys. The create and update methods turn names into keys, and
 * read and getAllPtfs join the Apar, RetainRelease and CmvcFamily tables to turn keys back into
 * names. The instance methods use the shared Database connection as they find it. The static entry
 * points open a connection when none is open, then commit and disconnect only what they opened.
 * RETAIN release names are resolved per component through getRRKey.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class PtfPH extends PersistenceHandler {

  /**
   * The Ptf whose fields every instance method reads and fills. It must be set before any of them
   * runs, since they dereference it without a check.
   */
  private Ptf container_;

  public void setContainer( Ptf container )
  {
    // Only the first container is kept, so a later call with another Ptf is ignored; Ptf's
    // constructor makes that first call.
    if( container_ == null )
      container_ = container;
  }

  public boolean verifyIsInDB()
    throws java.sql.SQLException
  {
    boolean ret = false;

    Statement stmt = null;
    try{      
      StringBuffer query = new StringBuffer();
      stmt = Database.createStatement();

      query.append("SELECT key ");
      query.append("FROM spadba.Ptf ");
      query.append("WHERE name=");
      query.append( PersistenceHandler.stringToDB(container_.getName()) );

      ResultSet rs = stmt.executeQuery( query.toString() );
      // Only the first matching row is used. Its key is copied into the Ptf so that update and
      // delete, which address rows by key, hit that row.
      if( rs.next() ) {
        ret = true;
        container_.setDatabaseKey( rs.getInt(1) );
        container_.setExistsInDB( true );
      } else {
        ret = false;
        container_.setExistsInDB( false );
      }
    }finally{
      if( stmt != null )
        stmt.close();
    }
    return ret;
  }

  //---------------------------------------
  // Persistence Interface implementation
  //

  public void read()
    throws java.sql.SQLException
  {
    Statement stmt = null;
    try{
      StringBuffer query = new StringBuffer();
      stmt = Database.createStatement();

      query.append("SELECT A.name, R.name, F.name,");
      query.append("       P.key, P.name, P.builderName, P.levelName, ");
      query.append("       P.fileset ");

      query.append("FROM spadba.Ptf AS P, ");
      query.append("     spadba.Apar AS A, ");
      query.append("     spadba.RetainRelease AS R, ");
      query.append("     spadba.CmvcFamily AS F ");

      // These are inner joins: a Ptf row whose APAR, release or family key has no match in its
      // table is not returned, and the Ptf is then marked as not in the database.
      query.append("WHERE P.aparKey = A.key AND ");
      query.append("      P.retRelKey = R.key AND ");
      query.append("      P.cmvcFamilyKey = F.key AND");
      // When the key is -1 the row is found by name, otherwise by key, so new Ptf("X") reads by
      // name and new Ptf(42) reads key 42.
      if( container_.getDatabaseKey() == -1 ) {
        query.append("    P.name = ");
        query.append( PersistenceHandler.stringToDB(container_.getName()));
      } else { 
        query.append("    P.key = ");
        query.append( PersistenceHandler.intToDB(container_.getDatabaseKey()));
      }

      ResultSet rs = stmt.executeQuery( query.toString() );
      if( rs.next() ) { 
        // Column positions 1 to 8 follow the SELECT list above. The setters also flag the Ptf as
        // updated.
        container_.setAparName(rs.getString(1));
        container_.setRetainReleaseName(rs.getString(2));
        container_.setFamilyName(rs.getString(3));
        container_.setDatabaseKey( rs.getInt(4) );
        container_.setName( rs.getString(5) );
        container_.setBuilderName( rs.getString(6) );
        container_.setLevelName( rs.getString(7) );
        container_.setFileset( rs.getString(8) );
        container_.setExistsInDB( true );
      } else {
        container_.setExistsInDB( false );
      }
    }finally{
      if(stmt != null)
        stmt.close();
    }
  }

  public void create()
    throws java.sql.SQLException
  {
    Statement stmt = null;
    try{
      // The new key is stored in the Ptf before the insert, so it stays set even if a later step
      // throws.
      int key = PersistenceHandler.getNewDatabaseKey("Ptf");
      container_.setDatabaseKey( key );

      stmt = Database.createStatement();

      // Names become foreign keys here. The release is looked up within the APAR's component, and
      // getRRKey gives -1 when none matches, which is written as is.
      int aparKey = PersistenceHandler.getKeyForApar(
                         container_.getAparName() );
      int retRelKey = getRRKey(container_.getRetainReleaseName(), 
                               container_.getAparName());
      int familyKey = PersistenceHandler.getKeyForFamily(
                         container_.getFamilyName() );
 
      StringBuffer insert = new StringBuffer();

      // VALUES is positional: key, aparKey, retRelKey, cmvcFamilyKey, name, builderName,
      // levelName, fileset, which must match the table's column order.
      insert.append("INSERT INTO spadba.Ptf VALUES ( ");
      insert.append( PersistenceHandler.intToDB(container_.getDatabaseKey()) );
      insert.append(", ");
      insert.append( PersistenceHandler.intToDB(aparKey) );
      insert.append(", ");
      insert.append( PersistenceHandler.intToDB(retRelKey) );
      insert.append(", ");
      insert.append( PersistenceHandler.intToDB(familyKey) );
      insert.append(", ");
      insert.append( PersistenceHandler.stringToDB(container_.getName()) );
      insert.append(", ");
      insert.append( PersistenceHandler.stringToDB(container_.getBuilderName()) );
      insert.append(", ");
      insert.append( PersistenceHandler.stringToDB(container_.getLevelName()) );
      insert.append(", ");
      insert.append( PersistenceHandler.stringToDB(container_.getFileset()) );
      insert.append(") ");

      stmt.executeUpdate( insert.toString() );
    }finally{
      if(stmt != null)
        stmt.close();
    }
  }

  public void update()
    throws java.sql.SQLException
  {
    Statement stmt = null;
    try {
      // Every column except key is rewritten from the Ptf, with the foreign keys recomputed from
      // the current names as in create.
      int aparKey = PersistenceHandler.getKeyForApar(
                         container_.getAparName() );
      int retRelKey = getRRKey(container_.getRetainReleaseName(), 
                               container_.getAparName());
      int familyKey = PersistenceHandler.getKeyForFamily(
                         container_.getFamilyName());

      StringBuffer update = new StringBuffer();
      stmt = Database.createStatement();

      update.append("UPDATE spadba.Ptf SET ");
      update.append("aparKey=");
      update.append( PersistenceHandler.intToDB(aparKey)); 
      update.append(", ");
      update.append("retRelKey=");
      update.append( PersistenceHandler.intToDB(retRelKey) );
      update.append(", ");
      update.append("cmvcFamilyKey=");
      update.append( PersistenceHandler.intToDB(familyKey) );
      update.append(", ");
      update.append("name=");
      update.append( PersistenceHandler.stringToDB(container_.getName()) );
      update.append(", ");
      update.append("builderName=");
      update.append( PersistenceHandler.stringToDB(container_.getBuilderName()) );
      update.append(", ");
      update.append("levelName=");
      update.append( PersistenceHandler.stringToDB(container_.getLevelName()) );
      update.append(", ");
      update.append("fileset=");
      update.append( PersistenceHandler.stringToDB(container_.getFileset()) );
      // The row is chosen by key, so a name changed through setName is stored in the same row
      // rather than in a new one.
      update.append(" WHERE key=");
      update.append( 
         PersistenceHandler.intToDB(container_.getDatabaseKey()) );

      stmt.executeUpdate( update.toString() );
    }finally{
      if( stmt != null )
        stmt.close();
    }
  }

  public void delete()
    throws java.sql.SQLException
  {
    Statement stmt = null;
    try{
      StringBuffer delete = new StringBuffer();
      stmt = Database.createStatement();

      delete = new StringBuffer("DELETE FROM spadba.Ptf ");
      delete.append("WHERE key = ");
      // Only the row with the Ptf's key is removed; this method issues no delete against
      // PtfMapsApars.
      delete.append(PersistenceHandler.intToDB(container_.getDatabaseKey()));

      stmt.executeUpdate( delete.toString() );
    }finally{
      if (stmt != null )
        stmt.close();
    }
  }

  /**
   * Get an Array of Ptfs that exist in the database.
   * 
   * @return the created Array
   */
  static public Array getAllPtfs()
    throws java.sql.SQLException
  {
    // iConnected records whether this call opened the connection, so a caller's open connection is
    // neither committed nor closed here.
    boolean iConnected = false;
    if( !Database.isConnected() ) {
      Database.connect();
      iConnected = true;
    }
  
    Statement stmt = null;
    try{
      StringBuffer query = new StringBuffer();
      stmt = Database.createStatement();

      query.append("SELECT A.name, R.name, F.name,");
      query.append("       P.key, P.name, P.builderName, P.levelName, ");
      query.append("       P.fileset ");

      query.append("FROM spadba.Ptf AS P, ");
      query.append("     spadba.Apar AS A, ");
      query.append("     spadba.RetainRelease AS R, ");
      query.append("     spadba.CmvcFamily AS F ");

      query.append("WHERE P.aparKey = A.key AND ");
      query.append("      P.retRelKey = R.key AND ");
      query.append("      P.cmvcFamilyKey = F.key ");

      ResultSet rs = stmt.executeQuery( query.toString() );

      Array ptfArray = new Array();
      Ptf ptf;

      // Each row becomes a fresh Ptf marked as present in the database; an empty result gives an
      // empty Array.
      while( rs.next() ) { 
        ptf = new Ptf();
        ptf.setAparName(rs.getString(1));
        ptf.setRetainReleaseName(rs.getString(2));
        ptf.setFamilyName(rs.getString(3));
        ptf.setDatabaseKey( rs.getInt(4) );
        ptf.setName( rs.getString(5) );
        ptf.setBuilderName( rs.getString(6) );
        ptf.setLevelName( rs.getString(7) );
        ptf.setFileset(  rs.getString(8) );
        ptf.setExistsInDB( true );

        ptfArray.add( ptf );
      }
      return ptfArray;
    }finally{
      // A failure to close the statement is dropped so it neither hides the query's own exception
      // nor skips the disconnect.
      try{
        if(stmt != null) stmt.close();
      }catch( SQLException e ){}

      if ( iConnected ){
        try{
          // The disconnect sits in a finally, so the connection opened here is dropped even if the
          // commit throws.
          Database.commit(); // make the statements take effect
        }finally{
          Database.disconnect();
        }
      }
    }
  }
  
  /**
   * This method returns a real PTF.
   * 
   * @param aparName The name of the APAR for which the PTF is being created for
   * @param retRelName The name of the retain release
   * @return the PTF (if it exists, null otherwise)
   */
  static public String getRealPTF(String aparName, String retRelName,
                                  String fileset)
    throws java.sql.SQLException
  {
    boolean iConnected = false;
    if( !Database.isConnected() ) {
      Database.connect();
      iConnected = true;
    }
  
    Statement stmt = null;
    try{
      StringBuffer query = new StringBuffer();
      stmt = Database.createStatement();

      // The release is resolved within the APAR's component before the PTF query is built.
      int retRelKey = getRRKey(retRelName, aparName);

      query.append("SELECT name ");
      query.append("FROM spadba.Ptf ");

      // A PTF matches on APAR, release and fileset together. Ptf passes "" when no fileset is
      // given, so the fileset is always part of the match.
      query.append("WHERE aparKey=("); 
	  query.append("       SELECT key ");
	  query.append("       FROM spadba.Apar ");
	  query.append("       WHERE name="); 
	  query.append( PersistenceHandler.stringToDB(aparName) );
	  query.append("              ) AND");
	  query.append("      retRelKey="); 
	  query.append( PersistenceHandler.intToDB(retRelKey) );
	  query.append("      AND ");
	  query.append("      fileset="); 
	  query.append( PersistenceHandler.stringToDB(fileset) );

      ResultSet rs = stmt.executeQuery( query.toString() );

      String ptf = null;

      // Only the first matching name is returned, or null when none matches. Ptf's constructor
      // treats null and "" alike as no PTF.
      if( rs.next() )
        ptf = rs.getString(1);
      return ptf;
    }finally{
      try{
        if(stmt != null) stmt.close();
      }catch( SQLException e ){}
      
      if ( iConnected ){
        try{
          Database.commit(); // make the statements take effect
        }finally{
          Database.disconnect();
        }
      }
    }
  }

  /**
   * Finds the RetainRelease named retRelName in the same component as the release the APAR
   * records, returning -1 when there is no such row. For example, if APAR A1 has retRelKey 7 and
   * release 7 has retCompKey 3, the result is the key of the row named retRelName with retCompKey
   * 3. It does not connect, so its caller must have a connection open.
   */
  private static int getRRKey(String retRelName, String aparName)
      throws java.sql.SQLException
  {
      StringBuffer query = new StringBuffer();

      query.append("SELECT key ");
      query.append("FROM spadba.RetainRelease ");
      query.append("WHERE name="); 
      query.append( PersistenceHandler.stringToDB(retRelName) );

      query.append(" AND retCompKey=( ");
      query.append("   SELECT retCompKey ");
      query.append("   FROM spadba.RetainRelease ");
      query.append("   WHERE key= (");
      query.append("     SELECT retRelKey ");
      query.append("     FROM spadba.Apar ");
      query.append("     WHERE name=");
      query.append( PersistenceHandler.stringToDB(aparName) );

      query.append("              )");
      query.append("                )");

      // The statement is created outside the try, so if creation fails there is nothing to close.
      Statement stmt = Database.createStatement();
      try {
          ResultSet rs = stmt.executeQuery( query.toString() );
          if(rs.next() )
              return rs.getInt(1);
      } 
      finally {
          if(stmt != null) stmt.close();
      }
      return -1;       
  }

/**
 * Associates the given Apars with the PTF, skipping those already associated.
 * 
 * @param ptf The PTF
 * @param apars The array of apar names
 */
  static public void associateAparsToPtf (Ptf ptf, Array apars)
    throws java.sql.SQLException
  {
    boolean iConnected = false;
    if( !Database.isConnected() ) {
      Database.connect();
      iConnected = true;
    }

    try {
      PreparedStatement pstmt = null;
      try{
        StringBuffer query = new StringBuffer();
        // One prepared insert is reused for every APAR. The PTF key comes from the PTF's name, and
        // only the APAR name is bound for each row.
        query.append("INSERT INTO spadba.PtfMapsApars VALUES (");
          query.append(" ( SELECT key FROM spadba.Ptf WHERE NAME="); 
            query.append( PersistenceHandler.stringToDB(ptf.getName()) );
          query.append("), ");
          query.append(" ( SELECT key FROM spadba.Apar WHERE NAME=? ) ");
        query.append(")");

        pstmt = Database.createPrepareStatement(query.toString());

        ArrayIterator iter = apars.begin();

        while(iter.hasMoreElements()) {
          String aparName = (String) iter.nextElement();

          // Existing pairs are checked before inserting, so an APAR already mapped to this PTF is
          // skipped.
          StringBuffer query1 = new StringBuffer();
          query1.append("SELECT * ");
          query1.append("FROM spadba.PtfMapsApars ");
          query1.append("WHERE ptfKey="); 
             query1.append(" ( SELECT key FROM spadba.Ptf WHERE NAME="); 
               query1.append( PersistenceHandler.stringToDB(ptf.getName()));
             query1.append(" ) ");
          query1.append(" AND aparKey= ");
             query1.append(" ( SELECT key FROM spadba.Apar WHERE NAME="); 
               query1.append( PersistenceHandler.stringToDB(aparName));
             query1.append(" )");
  
          Statement stmt = Database.createStatement();
          try{
            ResultSet rs = stmt.executeQuery( query1.toString() );
            if(!rs.next()){
              pstmt.setString(1, aparName);
              pstmt.executeUpdate();
            }
          }finally{
            if (stmt != null) stmt.close();
          }
        }
      }finally{
        if (pstmt != null) pstmt.close();
      }

      // The commit only runs when no exception escaped the loop, and only for a connection this
      // call opened; the disconnect below runs in either case.
      if ( iConnected ){
        Database.commit(); // make the statements take effect
      }
    }finally{
      if ( iConnected ){
        Database.disconnect();
      }
    }
  }
}
