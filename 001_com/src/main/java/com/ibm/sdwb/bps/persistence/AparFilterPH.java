package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * PersistentHandler for the aparFilter.
 * This handles all database manipulation for AparFilter.
 */
class AparFilterPH extends PersistenceHandler {
   
   /**
    * Default constructor for the AparFilterPH.
    */
   public AparFilterPH() {}

   
   /**
    * Connect this PersistentHandler to the AparFilterP
    * container. Only the first container set is kept.
    * 
    * @param aparFilterP - the container connects to this
    */
   public void setContainer(AparFilterP aparFilterP) {
      // A second call is ignored, so a handler cannot be re-pointed at another container.
      if (container_ == null) {
         container_ = aparFilterP;
      }
   }

   
   /**
    * Read the AparFilter into this object.
    */
   public void read() throws SQLException {

      Statement stmt = null;

      try {
         // Set columns
         StringBuffer query = new StringBuffer();
         query.append("SELECT filterType, states, names, defectNames, ");
         query.append("       originators, reviewers, retComs, severities,  ");
         query.append("       familyName, defectedApars, readyForReview, showFailedApars  ");

         // Set from tables
         query.append("FROM spadba.DefaultAparFilter as a, ");
         query.append("     spadba.BpsUser as u ");

         // Set join
         query.append("WHERE a.userKey=u.key AND ");

         // Set selection
         query.append("      u.userID=" + stringToDB(container_.getBpsUserID()));

         // Execute the statement
         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         // Only the first matching row is read. The list columns must not be SQL NULL: getString
         // returns null for them, and the token helpers call equals on the value.
         if (rs.next()) {
            // Set the Apar Filter Type.
            container_.setFilterType(rs.getInt("filterType"));
      
            // Set the Apar Filter States.
            container_.setStates(getStringTokens( rs.getString("states")));
      
            // Set the Apar Filter Names.
            container_.setNames( getStringTokens( rs.getString("names")));
      
            // Set the Apar Filter Defect Names.
            container_.setDefectNames( getStringTokens(rs.getString("defectNames")));
      
            // Set the Apar Filter Originators.
            container_.setOriginators( getStringTokens(rs.getString("originators")));
      
            // Set the Apar Filter Reviewers.
            container_.setReviewers( getStringTokens(rs.getString("reviewers")));                 
            
            // Set the Apar Filter Components to retain.
            container_.setRetComps( getStringTokens(rs.getString("retComs")));                  

            // Set the Apar Filter Severities.
            container_.setSeverities( getIntegerTokens(rs.getString("severities")));                  

            // Set the Apar Filter Family Name.
            container_.setFamilyName( rs.getString("familyName") );

            // Set the Apar Filter Defected Apars . boolean it y 
            container_.setDefectedApars(yesNoFromDB(rs.getString("defectedApars")));

            // Set the Apar Filter Ready For Review . boolean it y 
            container_.setReadyForReview(yesNoFromDB(rs.getString("readyForReview")));
            
            // Set the Apar Filter showFailedApars.
            container_.setShowFailedApars(yesNoFromDB(rs.getString("showFailedApars")));
            
            // This true since the data was in the Database.
            container_.setExistsInDB(true);
         } else {
            // When no row matches, the container's other fields keep their current values.
            container_.setExistsInDB(false);
         }
      } finally {
         // Closing the statement also closes its ResultSet.
         if (stmt != null) stmt.close();
      }
   }
   

   /**
    * Create the AparFilterP into the DB
    */
   public void create() throws SQLException {

      PreparedStatement pstmt = null;

      try {
         StringBuffer query = new StringBuffer();
         // No column list is given, so the values must follow the table's column order: the user
         // key first, then the twelve filter columns in the order bound below.
         query.append("INSERT INTO spadba.DefaultAparFilter VALUES ");
         // The user key is looked up from the user ID inside the insert. An unknown user ID makes
         // this subquery yield NULL for the key.
         query.append("( (SELECT key FROM spadba.BpsUser WHERE userID=?), ");
         // Together with the subquery this makes 13 parameters: 1 is the user ID, and 2 to 13 are
         // the filter values.
         query.append("  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
         query.append(")");

         // Prepare the statement
         pstmt = Database.createPrepareStatement(query.toString());

         // Set the user key lookup variable userID
         pstmt.setString(1, container_.getBpsUserID());

         // Set the Apar Filter Type.
         pstmt.setInt(2, container_.getFilterType());

         // Set the Apar Filter States.
         pstmt.setString(3, getStringfromHashset(container_.getStates()));

         // Set the Apar Filter Names.
         pstmt.setString(4, getStringfromHashset(container_.getNames()));

         // Set the Apar Filter Defect Names.
         pstmt.setString(5, getStringfromHashset(container_.getDefectNames()));

         // Set the Apar Filter Originators.
         pstmt.setString(6, getStringfromHashset(container_.getOriginators()));

         // Set the Apar Filter Reviewers.
         pstmt.setString(7, getStringfromHashset(container_.getReviewers()));                       
         
         // Set the Apar Filter Components to retain.
         pstmt.setString(8, getStringfromHashset(container_.getRetComps()));                        

         // Set the Apar Filter Severities.
         pstmt.setString(9, getStringfromIntHashset(container_.getSeverities()));                      

         // Set the Apar Filter Family Name.
         pstmt.setString(10, container_.getFamilyName() );

         // Set the Apar Filter Defected Apars . boolean it y 
         pstmt.setString(11, (container_.defectedApars() ? "y":"n"));

         // Set the Apar Filter Ready for review Apars . boolean it y 
         pstmt.setString(12, (container_.readyForReview() ? "y":"n"));

         // Set the Apar Filter showFailedApars. boolean it y
         pstmt.setString(13, (container_.showFailedApars() ? "y":"n"));

         // Execute the Insert.
         pstmt.executeUpdate();
      } finally {
         if (pstmt != null) pstmt.close();
      }
   }


   /**
    * Update AparFilterP in the DB
    */
   public void update() throws SQLException {

      PreparedStatement pstmt = null;

      try {
         StringBuffer query = new StringBuffer();
         query.append("UPDATE spadba.DefaultAparFilter ");

         // Parameters 1 to 12 fill these columns in order, and parameter 13 is the user ID in the
         // WHERE clause.
         query.append("SET filterType=?, ");
         query.append("    states=?, ");
         query.append("    names=?, ");
         query.append("    defectNames=?, ");
         query.append("    originators=?, ");
         query.append("    reviewers=?, ");
         query.append("    retComs=?, ");
         query.append("    severities=?, ");
         query.append("    familyName=?, ");
         query.append("    defectedApars=?, ");
         query.append("    readyForReview=?, ");
         query.append("    showFailedApars=? ");

         query.append("WHERE userKey=");
         query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

         // Prepare the statement
         pstmt = Database.createPrepareStatement(query.toString());

         // Set the Apar Filter Type.
         pstmt.setInt(1, container_.getFilterType());

         // Set the Apar Filter States.
         pstmt.setString(2, getStringfromHashset(container_.getStates()));

         // Set the Apar Filter Names.
         pstmt.setString(3, getStringfromHashset(container_.getNames()));

         // Set the Apar Filter Defect Names.
         pstmt.setString(4, getStringfromHashset(container_.getDefectNames()));

         // Set the Apar Filter Originators.
         pstmt.setString(5, getStringfromHashset(container_.getOriginators()));

         // Set the Apar Filter Reviewers.
         pstmt.setString(6, getStringfromHashset(container_.getReviewers()));

         // Set the Apar Filter Components to retain.
         pstmt.setString(7, getStringfromHashset(container_.getRetComps()));                      
         
         // Set the Apar Filter Severities.
         pstmt.setString(8, getStringfromIntHashset(container_.getSeverities()));                      
         
         // Set the Apar Filter Family Name.
         pstmt.setString(9, container_.getFamilyName() );

         // Set the Apar Filter Defected Apars . boolean it y
         pstmt.setString(10, (container_.defectedApars() ? "y":"n"));

         // Set the Apar Filter Ready For Review. boolean it y
         pstmt.setString(11, (container_.readyForReview() ? "y":"n"));
         
         // Set the Apar Filter showFailedApars. boolean it y
         pstmt.setString(12, (container_.showFailedApars() ? "y":"n"));

         // Set the where clause variable userID
         pstmt.setString(13, container_.getBpsUserID());

         // Execute the Update.
         int noOfUpdated = pstmt.executeUpdate();
         // Zero updated rows means no filter row is joined to this user ID. This is reported as an
         // SQLException that carries the container's toString text.
         if (noOfUpdated == 0) {
            StringBuffer msg = new StringBuffer();
            msg.append("The AparFilter being updated does not exist ");
            msg.append("in the database.\n");
            msg.append(container_.toString());
            throw new SQLException(msg.toString());
         }
      } finally {
         if (pstmt != null) pstmt.close();
      }
   }


   /**
    * Delete AparFilterP from the DB
    */
   public void delete() throws SQLException {
      // Unlike update, a delete that matches no row is not reported.
      PreparedStatement pstmt = null;

      try {
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.DefaultAparFilter ");
         query.append("WHERE userKey=");
         query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

         // Prepare the statement
         pstmt = Database.createPrepareStatement(query.toString());

         // Set the where clause variable userID
         pstmt.setString(1, container_.getBpsUserID());

         // Execute the Delete.
         pstmt.executeUpdate();
      } finally {
         if (pstmt != null) pstmt.close();
      }
   }


   /**
    * Verify whether the AparFilterP is in the DB
    */
   public boolean verifyIsInDB() throws SQLException {

      Statement stmt = null;

      try {
         // Set columns
         StringBuffer query = new StringBuffer();
         query.append("SELECT filterType ");

         // Set from tables
         query.append("FROM spadba.DefaultAparFilter as a, ");
         query.append("     spadba.BpsUser as u ");

         // Set join
         query.append("WHERE a.userKey=u.key AND ");

         // Set selection
         query.append("      u.userID=" + stringToDB(container_.getBpsUserID()));

         // Execute the statement
         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         // Returns true when at least one filter row exists for the user ID.
         return rs.next();
      } finally {
         if (stmt != null) stmt.close();
      }
   }


   /**
    * The stored form is space separated with a trailing space. StringTokenizer skips empty tokens,
    * so "A B " and "A  B" both give {A, B}. Repeated tokens collapse into one element, "" gives an
    * empty set, and null throws NullPointerException.
    */
   static HashSet getStringTokens(String txt) {
      HashSet set = new HashSet();

      if (txt.equals("")) return set;

      StringTokenizer st = new StringTokenizer(txt, " ");

      while (st.hasMoreTokens()) {
         set.add(st.nextToken());
      }
      
      return set;
   }

    static HashSet getIntegerTokens(String txt) {
       HashSet set = new HashSet();

       if (txt.equals("")) return set;

       StringTokenizer st = new StringTokenizer(txt, " ");

       while (st.hasMoreTokens()) {
          // A token that is not a decimal integer throws NumberFormatException and aborts the
          // read. For example, "3 1 " gives {3, 1}.
          set.add(Integer.valueOf(st.nextToken()));
       }
       
       return set;
    }

    /**
     * Get a string representation of the integer data from the HashSet.
     * @param HashSet contains data.
     */
    static String getStringfromIntHashset(HashSet set)   {
          // This is the inverse of getIntegerTokens: each value is written in base 10 followed by
          // a space, in hash iteration order. The column text for the same set may therefore
          // differ in order between writes.
          StringBuffer st = new StringBuffer("");
          Integer aInt;
          if ( set != null) {
             HashSetIterator iter = (HashSetIterator) set.begin();
             while (iter.hasMoreElements() ) {
                aInt = (Integer) iter.nextElement();
                st.append(Integer.toString( aInt.intValue(), 10 )).append(" ");
             }
          }
          return st.toString();
    }
    
    /**
     * Get a string representation of the string data from the HashSet.
     * @param HashSet contains data.
     */
    static String getStringfromHashset(HashSet set)   {
          // A string containing a space does not survive a round trip, because getStringTokens
          // splits it into separate elements.
          StringBuffer st = new StringBuffer("");
          if ( set != null) {
             HashSetIterator iter = (HashSetIterator) set.begin();
             while (iter.hasMoreElements() ) {
                st.append( (String) iter.nextElement()).append(" ");
             }
          }
          return st.toString();
    }
    
   /**
    * Return the first AparFilterP from the DB matching a userID
    * key, or null if none exists.
    */
   public static AparFilterP getAparFilterP(String bpsUserID) throws SQLException {
 
      // A null bpsUserID drops the user condition, so the first row across all users' filters is
      // returned, with its user ID left null.
      Statement stmt = null;

      try {
         // Set columns
         StringBuffer query = new StringBuffer();
         query.append("SELECT filterType, states, names, defectNames, ");
         query.append("       originators, reviewers, retComs, severities,  ");
         query.append("       familyName, defectedApars, readyForReview, showFailedApars  ");

         // Set from tables
         query.append("FROM spadba.DefaultAparFilter as a, ");
         query.append("     spadba.BpsUser as u ");

         // Set join
         query.append("WHERE a.userKey=u.key ");

         // Set selection
         if (bpsUserID != null) 
            query.append("AND u.userID="+stringToDB(bpsUserID));

         // Execute the statement
         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         // Only the first row is used, and later rows are ignored.
         if (rs.next()) {
            // Create the AparFilterP if it exists.
            AparFilterP aparFilterP = new AparFilterP();

            // Set the User ID.
            aparFilterP.setBpsUserID( bpsUserID );

            // Set the Apar Filter Type.
            aparFilterP.setFilterType(rs.getInt("filterType"));

            // Set the Apar Filter States.
            aparFilterP.setStates(getStringTokens( rs.getString("states")));

            // Set the Apar Filter Names.
            aparFilterP.setNames( getStringTokens( rs.getString("names")));

            // Set the Apar Filter Defect Names.
            aparFilterP.setDefectNames( getStringTokens(rs.getString("defectNames")));

            // Set the Apar Filter Originators.
            aparFilterP.setOriginators( getStringTokens(rs.getString("originators")));

            // Set the Apar Filter Reviewers.
            aparFilterP.setReviewers( getStringTokens(rs.getString("reviewers")));
            
            // Set the Apar Filter Components to retain.
            aparFilterP.setRetComps( getStringTokens(rs.getString("retComs")));                      
            
            // Set the Apar Filter Severities.
            aparFilterP.setSeverities( getIntegerTokens(rs.getString("severities")));                      
            
            // Set the Apar Filter Family Name.
            aparFilterP.setFamilyName( rs.getString("familyName") );

            // Set the Apar Filter Defected Apars . boolean it y
            aparFilterP.setDefectedApars(yesNoFromDB(rs.getString("defectedApars")));

            // Set the Apar Filter Ready For Review . boolean it y
            aparFilterP.setReadyForReview(yesNoFromDB(rs.getString("readyForReview")));
            
            // Set the Apar Filter showFailedApars . boolean it y
            aparFilterP.setShowFailedApars(yesNoFromDB(rs.getString("showFailedApars")));

            // This true since the data was in the Database.
            aparFilterP.setExistsInDB(true);

            return aparFilterP;
         }
         // No matching row gives null, not an empty filter.
         return null;
      } finally {
         if (stmt != null) stmt.close();
      }
   }


   /**
    * Get all APAR Filters
    */
   static boolean getAllAparFilters(HashSet resultSet) throws SQLException {

      // Rows are added to the caller's set without clearing it first. The return value only says
      // whether any row was read.
      Statement stmt = null;
      ResultSet rs = null;
      try {
         stmt = Database.createStatement();

         // Create the SELECT statement
         String select = "SELECT * FROM spadba.DefaultAparFilter";

         // execute the statement and return the results
         rs = stmt.executeQuery(select);

         // Populate the Result Set with all the APAR filters found in
         // the database.
         boolean aparFilterFound = false;
         while (rs.next()) {
            aparFilterFound = true;
            // Column 1 is read as the user key, which matches the insert placing the user key
            // first.
            AparFilterP aparFilterP = new AparFilterP();

            // Set the User ID.
            aparFilterP.setBpsUserID( getUserIDFromKey(rs.getInt(1)) );
            
            // Set the Apar Filter Type.
            aparFilterP.setFilterType(rs.getInt("filterType"));

            // Set the Apar Filter States.
            aparFilterP.setStates(getStringTokens( rs.getString("states")));

            // Set the Apar Filter Names.
            aparFilterP.setNames( getStringTokens( rs.getString("names")));

            // Set the Apar Filter Defect Names.
            aparFilterP.setDefectNames( getStringTokens(rs.getString("defectNames")));

            // Set the Apar Filter Originators.
            aparFilterP.setOriginators( getStringTokens(rs.getString("originators")));

            // Set the Apar Filter Reviewers.
            aparFilterP.setReviewers( getStringTokens(rs.getString("reviewers")));
            
            // Set the Apar Filter Components to retain.
            aparFilterP.setRetComps( getStringTokens(rs.getString("retComs")));                      

            // Set the Apar Filter Severities.
            aparFilterP.setSeverities(getIntegerTokens( rs.getString("severities")));                      
            
            // Set the Apar Filter Family Name.
            aparFilterP.setFamilyName( rs.getString("familyName") );

            // Set the Apar Filter Defected Apars.
            aparFilterP.setDefectedApars(yesNoFromDB(rs.getString("defectedApars")));

            // Set the Apar Filter Ready For Review.
            aparFilterP.setReadyForReview(yesNoFromDB(rs.getString("readyForReview")));

            // Set the Apar Filter ShowFailedApars.
            aparFilterP.setShowFailedApars(yesNoFromDB(rs.getString("showFailedApars")));

            // This true since the data was in the Database.
            aparFilterP.setExistsInDB(true);

            resultSet.add(aparFilterP);
         }
         return aparFilterFound;
      } finally {
        // The result set is closed before its statement.
        if (rs != null)   rs.close();
        if (stmt != null) stmt.close();
      }
   }


   // Container for the Persistent Handler
   private AparFilterP container_;
}
