/*
 * Reads and writes one BpsUser together with the rows tied to it. These are the spadba.BpsUser
 * row, its groups, authorities and access lists, its user preference with default apar and defect
 * filters, its queue monitor list and its previous passwords. Instance methods work on the single
 * BpsUser given to setContainer, while the static methods build BpsUserData lists or ID strings
 * straight from query results. Writers store the main row first, read its key back by userID, and
 * then rewrite each side table by deleting the user's rows and inserting fresh ones under that
 * key. A non-empty Retain password goes through Cryptographer.encrypt on writes and
 * Cryptographer.decrypt on reads, while null or empty ones are stored and returned unchanged.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.api.user.Cryptographer;
import com.ibm.sdwb.bps.client.serviceGui.WindowType;
import com.ibm.sdwb.bps.util.StringUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Persistence handler whose non-static methods all dereference container_, so setContainer must be
 * called before read, create, update, delete or any other instance method. A database key of -1 on
 * the container means no key is known. In that case read looks the row up by userID, verifyIsInDB
 * sets -1 after a miss, and the queue monitor methods resolve the key through a subselect on
 * userID.
 */
class BpsUserPH extends PersistenceHandler
{
   /**
    * The user whose fields are loaded and saved; the private writers such as setGroups and
    * setAparFilter take no arguments and read everything, the database key included, from here.
    */
   private BpsUser container_;

   //////////////////////////////////////////////////////////////////////////////
   ///
   /// PUBLIC AND PACKAGE-LEVEL METHODS
   ///
   //////////////////////////////////////////////////////////////////////////////

   public BpsUserPH()
   {
   }

   /**
    * Sets the BpsUser that is associated with this Handler
    *  
    */
   public void setContainer(BpsUser user)
   {
      // Only the first assignment onto a null field takes effect and later calls are ignored, so
      // one handler stays bound to the first user it was given.
      if (container_ == null)
         container_ = user;
   }

   /**
    * Reads a BpsUser object from the database.
    */
   public void read() throws SQLException
   {
      Statement stmt = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("SELECT * FROM spadba.BpsUser ");

         // With key -1 the row is found by userID, otherwise by key; either way a match overwrites
         // every field, the key itself included, from column 1.
         if (container_.getDatabaseKey() == -1)
            query.append("WHERE userID = "
               + PersistenceHandler.stringToDB(container_.getUserID()));
         else
            query.append("WHERE key = "
               + PersistenceHandler.intToDB(container_.getDatabaseKey()));

         // The lookup value is inlined into the SQL text through stringToDB or intToDB, so this is
         // a plain Statement rather than a prepared one.
         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         // Columns are read by position, so this mapping depends on the same table order that
         // create() binds: key, userID, password, name, email, Retain ID, Retain password,
         // reviewer flag, expiry date, login fail count, Retain login flag and login fail limit.
         if (rs.next())
         {
            container_.setDatabaseKey(rs.getInt(1));
            container_.setUserID(rs.getString(2));
            container_.setPassword(rs.getString(3));
            container_.setName(rs.getString(4));
            container_.setEmailAddr(rs.getString(5));
            container_.setRetainID(rs.getString(6));
            
          // The stored Retain password is decrypted only when it is non-null and non-empty; null
          // or "" is passed through as read, matching how create and update store those two
          // values.
          String rpswd = rs.getString(7);
          if ((rpswd != null) && (!rpswd.equals("")))
            container_.setRetainPassword(Cryptographer.decrypt(rpswd));
          else
            container_.setRetainPassword(rpswd);
          
            
            // Reviewer and Retain login flags are stored as "y" or "n" by the writers and turned
            // back into booleans by yesNoFromDB.
            container_.setIsReviewer(PersistenceHandler.yesNoFromDB(rs
               .getString(8)));
            container_.setPasswordExpiryDate(PersistenceHandler.dateFromDBTimestamp(rs.getString(9)));
            container_.setNumOfLoginFails(rs.getInt(10));
            container_.setIsLogedInRetain(PersistenceHandler.yesNoFromDB(rs.getString(11)));
            container_.setLoginFailLimit(rs.getInt(12));
            container_.setExistsInDB(true);
           
            // Side data is loaded with separate queries once the key from column 1 is on the
            // container. Previous passwords, groups and authorities are fetched by that database
            // key, while the access list and user preference are fetched by userID.
            container_.setPrevPasswords(readPrevPasswords(container_.getDatabaseKey())); 
             
            container_.setGroups(getGroups(container_.getDatabaseKey()));
            container_.setAuthorities(getAuthorities(container_
               .getDatabaseKey()));
            container_.setAccessList(AccessList.getAccessList(container_
               .getUserID()));
            // setupUserPreference runs first, and the preference is then replaced by whatever
            // UserPreference.getUserPreference returns for this user ID, which the next test
            // allows to be null.
            container_.setupUserPreference();
            container_.setUserPreference(UserPreference
               .getUserPreference(container_.getUserID()));
            // A loaded preference counts as initialized only when at least one of its window, apar
            // filter or defect filter flags is set, its color is non-zero, or apar auto refresh is
            // on. For example, a row with every flag "n" and color 0 falls to the else branch, and
            // the preference is dropped.
            if (container_.getUserPreference() != null
               && (container_.getUserPreference() == null
                  || container_.getUserPreference().initWindow()
                  || container_.getUserPreference().initAparFilter()
                  || container_.getUserPreference().initDefFilter()
                  || container_.getUserPreference().getColor() != 0 || container_
                  .getUserPreference().isAparAutoRefresh()))
            {
               container_.setInitUserPref(true);
               // A saved filter is read only when the matching flag is set, after setupAparFilter
               // or setupDefectFilter has prepared the preference to hold it.
               if (container_.getUserPreference().initAparFilter())
               {
                  container_.getUserPreference().setupAparFilter();
                  container_.getUserPreference().setAparFilter(
                     AparFilterP.getAparFilterP(container_.getUserID()));
               }
               if (container_.getUserPreference().initDefFilter())
               {
                  container_.getUserPreference().setupDefectFilter();
                  container_.getUserPreference().setDefFilter(
                     DefectFilterP.getDefectFilterP(container_.getUserID()));
               }
            }
            else
            {
               // With no usable preference, InitUserPref false makes a later update() write a
               // fresh default preference and filters instead of writing one from memory.
               container_.setInitUserPref(false);
               container_.setUserPreference(null);
            }
            // Clearing the modified flags right after loading means a following update() rewrites
            // groups, authorities and the access list only if something sets these flags again.
            container_.setGroupsModified(false);
            container_.setAuthsModified(false);
            container_.setAccessListModified(false);
         }
         else
         {
            // Without a match no other field is changed; only the existence flag records that the
            // user is not stored.
            container_.setExistsInDB(false);
         }
         
         return;
      }

      finally
      {
         // Closing the statement also closes its ResultSet under JDBC rules, so rs is never closed
         // on its own here or in the other methods.
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /***************************************************************************
    * Creates this bps user into a database.
    *  
    */
   public void create() throws SQLException
   {
      PreparedStatement pstmt = null;
      PreparedStatement pstmt2 = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("INSERT INTO spadba.BpsUser VALUES ");
         query
            .append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

         pstmt = Database.createPrepareStatement(query.toString());

         // The row is inserted with key 0, and the key actually stored is read back by userID
         // after the insert; if several rows share that userID, the first one returned supplies
         // the key.
         container_.setDatabaseKey(0);

         pstmt.setInt(1, container_.getDatabaseKey());
         pstmt.setString(2, container_.getUserID());
         pstmt.setString(3, container_.getPassword());
         pstmt.setString(4, container_.getName());
         pstmt.setString(5, container_.getEmailAddr());
         pstmt.setString(6, container_.getRetainID());
 
         // Only a non-empty Retain password is encrypted; null and "" are bound unchanged so
         // read() can tell them apart from an encrypted value.
         String rpswd = container_.getRetainPassword();
         if ((rpswd != null) && (!rpswd.equals("")))
           pstmt.setString(7, Cryptographer.encrypt(rpswd));
         else
           pstmt.setString(7, rpswd);

         
         // Booleans are written as "y" or "n", the form yesNoFromDB turns back into booleans in
         // read().
         pstmt.setString(8, (container_.isReviewer() ? "y" : "n"));
         // write password expiry date
         String d = PersistenceHandler.dateToDBTimestamp(container_.getPasswordExpiryDate());
         // The first and last characters of the text from dateToDBTimestamp are cut before
         // binding; for a result of length n, only characters 1 through n-2 are kept.
         pstmt.setString(9, d.substring(1, d.length()-1) );
         pstmt.setInt(10, container_.getNumOfLoginFails());
         pstmt.setString(11, (container_.isLogedInRetain() ? "y" : "n"));
         pstmt.setInt(12, container_.getLoginFailLimit());
         pstmt.executeUpdate();

         //----- find the new key -----
         query = new StringBuffer();
         query.append("SELECT key FROM spadba.BpsUser WHERE userID=?");
         pstmt2 = Database.createPrepareStatement(query.toString());
         pstmt2.setString(1, container_.getUserID());
         ResultSet rs = pstmt2.executeQuery();
         // If the read-back finds no row, the container keeps key 0, and every side table below is
         // written under that key.
         if (rs.next())
            container_.setDatabaseKey(rs.getInt("key"));
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
         if (pstmt2 != null)
            pstmt2.close();
      }
      //write secondary data to database
      setGroups();
      setAuthorities();
      setAccessList();
      // setupUserPreference must leave a non-null preference, since it is dereferenced at once;
      // the preference and both filters get this user ID before being written. At the end the
      // preference is dropped from the container, so a freshly created user holds none until
      // read() loads it.
      container_.setupUserPreference();
      container_.getUserPreference().setUserID(container_.getUserID());
      setUserPrefs();
      container_.getUserPreference().setupAparFilter();
      container_.getUserPreference().getAparFilter().setBpsUserID(
         container_.getUserID());
      setAparFilter();
      container_.getUserPreference().setupDefectFilter();
      container_.getUserPreference().getDefFilter().setBpsUserID(
         container_.getUserID());
      setDefFilter();
      container_.setUserPreference(null);
   }

   /**
    * Updates this BpsUser in the database.
    * 
    * @exception SQLException
    *               using JDBC
    */
   public void update() throws SQLException
   {
      PreparedStatement pstmt = null;
      PreparedStatement pstmt2 = null;
      try
      {
         // write BpsUser
         StringBuffer query = new StringBuffer();
         query.append("UPDATE spadba.BpsUser ");
         // Only the listed columns change, and the row is matched by userID, so the user ID can't
         // be changed here; password and expiry date are left to updatePasswdInDB.
         query.append("SET (name, email,");
         query
            .append("retainID,retainPswd,isReviewer, numOfLoginFails, isLogedInRetain, loginFailLimit)=");
         query.append("(?, ?, ?, ?, ?, ?, ?, ?)");
         query.append("WHERE userID=? ");

         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.setString(1, container_.getName());
         pstmt.setString(2, container_.getEmailAddr());
         pstmt.setString(3, container_.getRetainID());
         
         String rpswd = container_.getRetainPassword();
         if ((rpswd != null) && (!rpswd.equals("")))
           pstmt.setString(4,  Cryptographer.encrypt(rpswd));
         else
           pstmt.setString(4,  rpswd);

         
         pstmt.setString(5, (container_.isReviewer() ? "y" : "n"));
         pstmt.setInt(6, container_.getNumOfLoginFails());
         pstmt.setString(7, (container_.isLogedInRetain() ? "y" : "n"));
         pstmt.setInt(8, container_.getLoginFailLimit());
         pstmt.setString(9, container_.getUserID());
         int noOfUpdated = pstmt.executeUpdate();
         // A count of zero or less means no row has this userID; this is reported as an
         // SQLException carrying the container's toString text, and no side table is touched.
         if (noOfUpdated <= 0)
         {
            StringBuffer msg = new StringBuffer();
            msg
               .append("The BpsUser being updated does not exist in the database.");
            msg.append(container_.toString());
            throw new SQLException(msg.toString());
         }

         //----- find the key -----
         query = new StringBuffer();
         // The key is read again because the UPDATE matched by userID, while the side-table
         // writers below work by key, which may still be -1 on a container that was never read.
         query.append("SELECT key FROM spadba.BpsUser WHERE userID=?");
         pstmt2 = Database.createPrepareStatement(query.toString());
         pstmt2.setString(1, container_.getUserID());
         ResultSet rs = pstmt2.executeQuery();
         if (rs.next())
            container_.setDatabaseKey(rs.getInt("key"));

         //write associate data items
         if (container_.getGroupsModified())
            setGroups();
         if (container_.getAuthsModified())
            setAuthorities();
         if (container_.getAccessListModified())
            setAccessList();
         // A preference loaded by read() is written back as it stands. A filter whose init flag is
         // false was never loaded, so a default one is set up, given the user ID and written, then
         // set back to null so the in-memory preference stays as read() left it.
         if (container_.getInitUserPref())
         {
            setUserPrefs();
            if (!container_.getUserPreference().initAparFilter())
            {
               container_.getUserPreference().setupAparFilter();
               container_.getUserPreference().getAparFilter().setBpsUserID(
                  container_.getUserID());
               setAparFilter();
               container_.getUserPreference().setAparFilter(null);
            }
            else
               setAparFilter();
            if (!container_.getUserPreference().initDefFilter())
            {
               container_.getUserPreference().setupDefectFilter();
               container_.getUserPreference().getDefFilter().setBpsUserID(
                  container_.getUserID());
               setDefFilter();
               container_.getUserPreference().setDefFilter(null);
            }
            else
               setDefFilter();
         }
         else
         {
            // When no preference was loaded, the same default preference and filters that create()
            // writes are stored, and the preference is removed from the container again
            // afterwards.
            container_.setupUserPreference();
            container_.getUserPreference().setUserID(container_.getUserID());
            setUserPrefs();
            container_.getUserPreference().setupAparFilter();
            container_.getUserPreference().getAparFilter().setBpsUserID(
               container_.getUserID());
            setAparFilter();
            container_.getUserPreference().setupDefectFilter();
            container_.getUserPreference().getDefFilter().setBpsUserID(
               container_.getUserID());
            setDefFilter();
            container_.setUserPreference(null);
         }
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
         if (pstmt2 != null)
            pstmt2.close();
      }
   }

   /**
    * Stores the password and expiry date by database key, so the container's key must already be
    * set, for example by read() or verifyIsInDB(); the previous-password rows are then replaced as
    * well.
    */
   public void updatePasswdInDB() throws SQLException
   {
      PreparedStatement pstmt = null;
      try
      {
         StringBuffer query = new StringBuffer();
         query.append("UPDATE spadba.BpsUser ");
         query.append("SET ( passwd, passwdExpiryDate )=");
         query.append("(?, ?)");
         query.append("WHERE key=? ");

         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.setString(1, container_.getPassword());
         // write updated password expiry date
         String d = PersistenceHandler.dateToDBTimestamp(container_.getPasswordExpiryDate());
         // The expiry text is trimmed of its first and last characters exactly as in create()
         // before it is bound.
         pstmt.setString(2, d.substring(1, d.length()-1) );
         pstmt.setInt(3, container_.getDatabaseKey());
         int noOfUpdated = pstmt.executeUpdate();
         // Only a count of exactly zero is treated as a missing user here, and the
         // previous-password rows are then left alone.
         if (noOfUpdated == 0)
         {
            StringBuffer msg = new StringBuffer();
            msg
               .append("The BpsUser being updated does not exist in the database.");
            msg.append(container_.toString());
            throw new SQLException(msg.toString());
         }
         // update the table containing all the previous passwords used by this user
         writePrevPasswords(container_.getDatabaseKey()); 
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /**
    * Deletes this user from the database.
    */
   public void delete() throws SQLException
   {
      Statement stmt = null;

      try
      {
         // Only the BpsUser row with the container's key is deleted; this method issues no
         // statement against any side table.
         String query = new StringBuffer().append(
            "DELETE FROM spadba.BpsUser WHERE key="
               + PersistenceHandler.intToDB(container_.getDatabaseKey()))
            .toString();

         stmt = Database.createStatement();
         stmt.executeUpdate(query);
      }
      finally
      {
         if (stmt != null)
            stmt.close();
      }
   }

   /**
    * Verifies that this object exists in the db
    */
   public boolean verifyIsInDB() throws SQLException
   {
      Statement stmt = null;

      try
      {
         String query = new StringBuffer().append(
            "SELECT key FROM spadba.BpsUser WHERE userID = "
               + PersistenceHandler.stringToDB(container_.getUserID()))
            .toString();

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query);

         // -1 is the same marker that read() and the queue methods test, so after a miss the
         // container is marked as having no known key.
         int key = -1;

         if (rs.next())
            key = rs.getInt(1);

         container_.setDatabaseKey(key);

         return key != -1;
      }

      finally
      {
         if (stmt != null)
            stmt.close();
      }
   }

   //////////////////////////////////////////////////////////////////////////////
   ///
   /// STATIC METHODS
   ///
   //////////////////////////////////////////////////////////////////////////////

   /**
    * Gets all users in the database. Include groups and authorities associated
    * with each user.
    */
   public static Array getAllUsers() throws SQLException
   {
      Statement stmt = null;

      try
      {
         String query = "SELECT * FROM spadba.BpsUser";

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query);

         // Each row becomes a BpsUserData holding ID, password, name, email, Retain ID and
         // password, reviewer flag and login fail limit; expiry date, login fail count and Retain
         // login flag are not copied.
         Array users = new Array();
         while (rs.next())
         {
            BpsUserData user = new BpsUserData();
            int databasekey = rs.getInt(1);
            user.setUserID(rs.getString(2));
            user.setPassword(rs.getString(3));
            user.setName(rs.getString(4));
            user.setEmailAddress(rs.getString(5));
            user.setRetainID(rs.getString(6));
            
            String rpswd = rs.getString(7);
            if ((rpswd != null) && (!rpswd.equals("")))
              user.setRetainPassword(Cryptographer.decrypt(rpswd));
            else
              user.setRetainPassword(rpswd);
            
            user.setIsReviewer(PersistenceHandler.yesNoFromDB(rs.getString(8)));
            user.setLoginFailLimit(rs.getInt(12));  
            // Every user costs further queries for groups, authorities and access list, issued
            // while the outer result set is still open on its own statement.
            user.setGroups(getGroups(databasekey));
            user.setAuthorities(getAuthorities(databasekey));
            

            // Access list entries are turned into plain data by toAccessListData; when
            // getAccessList returns null, setAccessList is not called for that user.
            Array accessList_ = AccessList.getAccessList(rs.getString(2));
            if (accessList_ != null)
            {
               Array accessListDataArray = new Array();
               ArrayIterator iter = (ArrayIterator) accessList_.begin();
               while (iter.hasMoreElements())
               {
                  AccessList list = (AccessList) iter.nextElement();
                  accessListDataArray.add(list.toAccessListData());
               }
               user.setAccessList(accessListDataArray);
            }
            
            users.add(user);
         }
         return users;
      }
      finally
      {
         if (stmt != null)
            stmt.close();
      }
   }

   /**
    * Gets the userid, email and password expiry date of the first super user,
    * separated by blanks.
    *  
    */
   public static String getInstallAdmin() throws SQLException
   {
      Statement stmt = null;

      StringBuffer query = new StringBuffer();
      String userid = "";
      String email = "";
      String expiry = "";
      String rtnString = "";
      int auth = 9;
     
      query.append("SELECT userid,email,passwdexpirydate FROM spadba.BpsUser "  );
      query.append("WHERE key IN ");
      query.append("("); 
      query.append("   SELECT userKey FROM spadba.BpsUserAuth ");
      query.append("   WHERE name=" + stringToDB(Authority.getString(auth)));
      // The subquery collects every user key that holds the authority named by
      // Authority.getString(auth), and ascending key order puts the lowest such key first; only
      // that first row is read.
      query.append(") order by key ASC" );
      try
      {
      stmt   = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());
         rs.next();
         userid =rs.getString(1);
         email = rs.getString(2);
         expiry = rs.getString(3);
         // The three columns are joined by single spaces, so userid "a", email "b" and expiry "c"
         // give "a b c"; a null column shows up as the text null, by Java string concatenation.
         rtnString = userid + " " + email+" "+expiry;
      }
      finally
      {
         if (stmt != null)
            stmt.close();
      }
     
      return  rtnString;
   }
    

   /**
    * Gets users that have the given authority.
    * Include groups and authorities associated with each user.
    * 
    * @param auth
    *            identifies the authorization (see Authority)
    */
   public static Array getAllUsersHavingAuthority(int auth) throws SQLException
   {
      Statement stmt = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("SELECT * FROM spadba.BpsUser ");
         query.append("WHERE key IN ");
         query.append("(");
         query.append("   SELECT userKey FROM spadba.BpsUserAuth ");
         // Authority codes are turned into their stored names by Authority.getString before being
         // inlined as SQL literals; the result is ordered by ascending key.
         query.append("   WHERE name=" + stringToDB(Authority.getString(auth)));
         query.append(") order by key");

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         Array users = new Array();
         while (rs.next())
         {
            BpsUserData user = new BpsUserData();

            int databasekey = rs.getInt(1);
            user.setUserID(rs.getString(2));
            user.setPassword(rs.getString(3));
            user.setName(rs.getString(4));
            user.setEmailAddress(rs.getString(5));
            user.setRetainID(rs.getString(6));
            String rpswd = rs.getString(7);
            if ((rpswd != null) && (!rpswd.equals("")))
              user.setRetainPassword(Cryptographer.decrypt(rpswd));
            else
              user.setRetainPassword(rpswd);
            user.setIsReviewer(PersistenceHandler.yesNoFromDB(rs.getString(8)));
            user.setLoginFailLimit(rs.getInt(12));
            // Groups and authorities are loaded per user by key, as in getAllUsers, so each
            // returned user triggers extra queries.
            user.setGroups(getGroups(databasekey));
            user.setAuthorities(getAuthorities(databasekey));
            
            Array accessList_ = AccessList.getAccessList(rs.getString(2));
            if (accessList_ != null)
            {
               Array accessListDataArray = new Array();
               ArrayIterator iter = (ArrayIterator) accessList_.begin();
               while (iter.hasMoreElements())
               {
                  AccessList list = (AccessList) iter.nextElement();
                  accessListDataArray.add(list.toAccessListData());
               }
               user.setAccessList(accessListDataArray);
            }
            
            users.add(user);
         }

         return users;
      }

      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /**
    * Gets users that have any of the given authorities. Include groups and
    * authorities associated with each user.
    * 
    * @param auths
    *            array of Integers that identify authorizations (see Authority)
    */
   public static Array getAllUsersHavingAuthorityAmong(Array auths)
      throws SQLException
   {
      Statement stmt = null;
      StringBuffer query = new StringBuffer();

      try
      {
         query.append("SELECT * FROM spadba.BpsUser ");
         query.append("WHERE key IN ");
         query.append("(");
         // DISTINCT and the outer IN together return each matching user once, even when the user
         // holds several of the listed authorities.
         query.append("   SELECT DISTINCT userKey FROM spadba.BpsUserAuth ");
         query.append("   WHERE name=");
         // For two entries whose names are A and B, the loop appends the literal for A, then " or
         // name=", then the literal for B, so the condition reads name=A or name=B; each element
         // of auths must be an Integer, or the cast throws ClassCastException.
         for (int i = 0; i < auths.size(); ++i)
         {
            int iAuth = ((Integer) auths.at(i)).intValue();
            query.append(stringToDB(Authority.getString(iAuth)));
            if (i < auths.size() - 1)
               query.append(" or name=");
         }
         // No ORDER BY is added here, so users come back in whatever order the database returns.
         query.append(")");

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         Array users = new Array();
         while (rs.next())
         {
            BpsUserData user = new BpsUserData();

            int databasekey = rs.getInt(1);
            user.setUserID(rs.getString(2));
            user.setPassword(rs.getString(3));
            user.setName(rs.getString(4));
            user.setEmailAddress(rs.getString(5));
            user.setRetainID(rs.getString(6));
            String rpswd = rs.getString(7);
            if ((rpswd != null) && (!rpswd.equals("")))
              user.setRetainPassword(Cryptographer.decrypt(rpswd));
            else
              user.setRetainPassword(rpswd);
            
            user.setIsReviewer(PersistenceHandler.yesNoFromDB(rs.getString(8)));
            user.setLoginFailLimit(rs.getInt(12));
            user.setGroups(getGroups(databasekey));
            user.setAuthorities(getAuthorities(databasekey));
            
            Array accessList_ = AccessList.getAccessList(rs.getString(2));
            if (accessList_ != null)
            {
               Array accessListDataArray = new Array();
               ArrayIterator iter = (ArrayIterator) accessList_.begin();
               while (iter.hasMoreElements())
               {
                  AccessList list = (AccessList) iter.nextElement();
                  accessListDataArray.add(list.toAccessListData());
               }
               user.setAccessList(accessListDataArray);
            }
            
            users.add(user);
         }
         return users;
      }

      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /**
    * Gets all users that have Super authority. Included are user ID, name,
    * email address, Retain ID and Password, isReviewer flag and loginFailLimit
    */
   public static Array getAllAdministrators() throws SQLException
   {
      Statement stmt = null;

      try
      {
         StringBuffer query = new StringBuffer();
         // The join yields one row per matching BpsUserAuth row, and the alias userName keeps the
         // user's name apart from auth.name. Columns are fetched by name rather than position.
         query.append("SELECT userID, user.name AS userName, email, ");
         query.append("retainID, retainPswd, isReviewer, loginFailLimit ");
         query.append("FROM spadba.BpsUser AS user, spadba.BpsUserAuth AS auth ");
         query.append("WHERE user.key=auth.userKey AND ");
         query.append("auth.name=");
         query.append(stringToDB(Authority.getString(Authority.SYSADMIN)));
         query.append(" order by key");

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         Array users = new Array();
         while (rs.next())
         {
            BpsUserData user = new BpsUserData();
            user.setUserID(rs.getString("userID"));
            user.setName(rs.getString("userName"));
            user.setEmailAddress(rs.getString("email"));
            user.setRetainID(rs.getString("retainID"));
            
          String rpswd = rs.getString("retainPswd");
          if ((rpswd != null) && (!rpswd.equals("")))
            user.setRetainPassword(Cryptographer.decrypt(rpswd));
          else
            user.setRetainPassword(rpswd);
            
            
            user
               .setIsReviewer(PersistenceHandler.yesNoFromDB(rs
                  .getString("isReviewer")));
            user.setLoginFailLimit(rs.getInt("loginFailLimit"));
            // Unlike the other list methods, no groups, authorities or access list are loaded for
            // these users.
            users.add(user);
         }

         return users;
      }

      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /**
    * Gets all groups that are associated with the user with the given key.
    */
   private static Array getGroups(int databasekey) throws SQLException
   {
      Statement stmt = null;
      try
      {
         // The subquery turns the user's BpsUserGroup rows into group keys, and the outer query
         // returns those groups' names as Strings; a user with no groups gets an empty Array, not
         // null.
         StringBuffer query = new StringBuffer();
         query.append("SELECT name ");
         query.append("FROM spadba.Group ");
         query.append("WHERE key IN (");
         query.append("            SELECT groupKey ");
         query.append("            FROM spadba.BpsUserGroup ");
         query.append("            WHERE userKey=");
         query.append(intToDB(databasekey));
         query.append("           )");

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         Array groups = new Array();

         while (rs.next())
            groups.add(rs.getString(1));

         return groups;
      }

      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /**
    * Gets all authorities that are associated with the user with the given key.
    */
   private static Array getAuthorities(int databasekey) throws SQLException
   {
      Statement stmt = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("SELECT name ");
         query.append("FROM spadba.BpsUserAuth ");
         query.append("WHERE userKey=");
         query.append(intToDB(databasekey));

         stmt = Database.createStatement();
         ResultSet rs = stmt.executeQuery(query.toString());

         Array auths = new Array();

         // Each stored name is wrapped in an Authority object; a user with no authority rows gets
         // an empty Array.
         while (rs.next())
            auths.add(new Authority(rs.getString(1)));

         return auths;
      }

      finally
      {
         if (stmt != null)
         {
            stmt.close();
         }
      }
   }

   /***************************************************************************
    * Writes the given bps user's groups in the database.
    */
   private void setGroups() throws SQLException
   {
      // A null group list leaves the stored groups untouched, while an empty Array deletes them
      // all and inserts nothing.
      if (container_.getGroups() == null)
         return;

      PreparedStatement pstmt = null;
      try
      {
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.BpsUserGroup ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         // The delete statement is closed before pstmt is reused for the insert, so the finally
         // block only has to close the last statement assigned.
         pstmt.close();
         query.setLength(0); // empties the string

         query.append("INSERT INTO spadba.BpsUserGroup VALUES ");
         // Each group is inserted by name through a subselect on spadba.Group, so the name has to
         // exist there; the inserted row is the group key followed by the user key.
         query.append("( (SELECT key FROM spadba.Group WHERE name=?), ? )");

         pstmt = Database.createPrepareStatement(query.toString());

         ArrayIterator iter = (ArrayIterator) container_.getGroups().begin();
         while (iter.hasMoreElements())
         {
            String group = (String) iter.nextElement();

            pstmt.setString(1, group);
            // The same prepared statement is rebound and executed once per group name, all under
            // the container's current key.
            pstmt.setInt(2, container_.getDatabaseKey());
            pstmt.executeUpdate();
         }
      }

      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /***************************************************************************
    * Writes the given bps user's authorities in the database. An
    * iterator is used to select each authority from the given array.
    */
   private void setAuthorities() throws SQLException
   {
      // Same null rule as setGroups: a null list skips the write, and an empty one clears every
      // stored authority for this key.
      if (container_.getAuthorities() == null)
         return;

      PreparedStatement pstmt = null;
      try
      {
         // delete all authorities for the given user
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.BpsUserAuth ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         pstmt.close();
         query.setLength(0); // empties the string

         query.append("INSERT INTO spadba.BpsUserAuth VALUES ");
         // Rows here are the user key followed by the authority name, the opposite column order
         // from BpsUserGroup.
         query.append("(?, ?) ");

         // make new entries for each authority
         pstmt = Database.createPrepareStatement(query.toString());
         ArrayIterator iter = (ArrayIterator) container_.getAuthorities()
            .begin();
         while (iter.hasMoreElements())
         {
            // Each element must be an Authority; its string form is the name that getAuthorities
            // later wraps again.
            String auth = ((Authority) iter.nextElement()).getString();

            pstmt.setInt(1, container_.getDatabaseKey());
            pstmt.setString(2, auth);
            pstmt.executeUpdate();
         }
      }

      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /***************************************************************************
    * Writes the given bps user's access list in the database.
    */
   private void setAccessList() throws SQLException
   {
      // A null access list leaves stored entries alone; otherwise the old rows are deleted here
      // and each AccessList then inserts its own rows.
      if (container_.getAccessList() == null)
         return;

      PreparedStatement pstmt = null;
      try
      {
         // delete the old accesslists from the database
         // and create new ones

         // delete all accesslists for the given user
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.AccessList ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         // make new entries for each accesslist
         ArrayIterator iter = (ArrayIterator) container_.getAccessList()
            .begin();
         while (iter.hasMoreElements())
         {
            AccessList list = (AccessList) iter.nextElement();
            // Rows are inserted by AccessList.writeToDB, not by this method, so whatever that
            // method writes is what the next read will find.
            list.writeToDB();
         }
      }

      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /***************************************************************************
    * Writes the given bps user's user preferences in the database.
    */
   private void setUserPrefs() throws SQLException
   {
      // The container must hold a non-null preference, which every caller prepares through
      // setupUserPreference or read().
      UserPreference userprefs = container_.getUserPreference();
      userprefs.getAparFilter();
      userprefs.getDefFilter();
      PreparedStatement pstmt = null;
      try
      {
         // delete the old userPreferences from the database
         // and create new ones

         // delete all userPreferences for the given user
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.UserPreference ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         // The user's old UserPreference rows are deleted first, so after this method exactly one
         // row holds the current settings.
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         pstmt.close();
         query.setLength(0); // empties the string

         query.append("INSERT INTO spadba.UserPreference VALUES ");
         query.append("(?, ?, ?, ?, ?, ?, ?) ");

         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.setInt(1, container_.getDatabaseKey());
         pstmt.setString(2, userprefs.initWindow() ? "y" : "n");
         // The window flags become one "y" or "n" character per window, taking
         // WindowType.getNumberOfWindows() entries from the array; see yesNoArrayToString.
         pstmt.setString(3, yesNoArrayToString(userprefs.getWindows(),
            WindowType.getNumberOfWindows()));
         pstmt.setInt(4, userprefs.getColor());
         pstmt.setString(5, userprefs.initAparFilter() ? "y" : "n");
         pstmt.setString(6, userprefs.initDefFilter() ? "y" : "n");
         pstmt.setString(7, userprefs.isAparAutoRefresh() ? "y" : "n");
         pstmt.executeUpdate();
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /***************************************************************************
    * Writes the given bps user's apar filter in the database.
    */
   private void setAparFilter() throws SQLException
   {
      // The preference must hold a non-null apar filter, because its getters are called below;
      // create() and update() call setupAparFilter before reaching here whenever none was loaded.
      AparFilterP aparF = container_.getUserPreference().getAparFilter();
      PreparedStatement pstmt = null;
      try
      {
         // delete the old apar filter from the database
         // and create new one

         // delete all apar filter for the given user
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.DefaultAparFilter ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         pstmt.close();
         query.setLength(0); // empties the string

         query.append("INSERT INTO spadba.DefaultAparFilter VALUES ");
         query.append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
         pstmt = Database.createPrepareStatement(query.toString());

         pstmt.setInt(1, container_.getDatabaseKey());
         pstmt.setInt(2, aparF.getFilterType());
         // Each string set is stored as space-separated text through getStringfromHashset, and
         // severities through getStringfromIntHashset; a null set is stored as "".
         pstmt.setString(3, getStringfromHashset(aparF.getStates()));
         pstmt.setString(4, getStringfromHashset(aparF.getNames()));
         pstmt.setString(5, getStringfromHashset(aparF.getDefectNames()));
         pstmt.setString(6, getStringfromHashset(aparF.getOriginators()));
         pstmt.setString(7, getStringfromHashset(aparF.getReviewers()));
         pstmt.setString(8, getStringfromHashset(aparF.getRetComps()));
         pstmt.setString(9, getStringfromIntHashset(aparF.getSeverities()));
         pstmt.setString(10, aparF.getFamilyName());
         pstmt.setString(11, aparF.defectedApars() ? "y" : "n");
         pstmt.setString(12, aparF.readyForReview() ? "y" : "n");
         pstmt.setString(13, aparF.showFailedApars() ? "y" : "n");
         pstmt.executeUpdate();
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /***************************************************************************
    * Writes the given bps user's defect filter in the database.
    */
   private void setDefFilter() throws SQLException
   {
      // The preference must hold a non-null defect filter; callers call setupDefectFilter first
      // whenever none was loaded.
      DefectFilterP defF = container_.getUserPreference().getDefFilter();
      PreparedStatement pstmt = null;
      try
      {
         // delete the old defect filter from the database
         // and create new one

         // delete all defect filter for the given user
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.DefaultDefFilter ");
         query.append("WHERE userKey="
            + PersistenceHandler.intToDB(container_.getDatabaseKey()));
         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.executeUpdate();

         pstmt.close();
         query.setLength(0); // empties the string

         query.append("INSERT INTO spadba.DefaultDefFilter VALUES ");
         query.append("(?, ?, ?, ?, ?, ?, ?) ");

         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.setInt(1, container_.getDatabaseKey());
         pstmt.setInt(2, defF.getFilterType());
         // Owners, originators and severities are flattened to space-separated text in the same
         // way as the apar filter sets.
         pstmt.setString(3, getStringfromHashset(defF.getOwners()));
         pstmt.setString(4, getStringfromHashset(defF.getOriginators()));
         pstmt.setString(5, getStringfromIntHashset(defF.getSeverities()));
         pstmt.setString(6, defF.getFamilyName());
         pstmt.setString(7, defF.hasApar() ? "y" : "n");
         pstmt.executeUpdate();
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }

   /**
    * Writes one character per flag; for {true, false, true} and num 3 the result is "yny". A null
    * array gives "", and num must not exceed the array's length.
    */
   static String yesNoArrayToString(boolean[] yesNo, int num)
   {
      StringBuffer strBuf = new StringBuffer("");
      if (yesNo != null)
         for (int i = 0; i < num; i++)
            if (yesNo[i])
               strBuf.append("y");
            else
               strBuf.append("n");
      return strBuf.toString();
   }

   /**
    * Reverses yesNoArrayToString. An empty string returns null rather than an array; otherwise the
    * first num characters are read, 'y' becoming true and any other character false, so "yn" with
    * num 2 gives {true, false}. The string must be non-null and at least num characters long.
    */
   static boolean[] yesNoArrayFromString(String yesNo, int num)
   {
      boolean[] bo = new boolean[num];
      if (!yesNo.equals(""))
      {
         for (int i = 0; i < num; i++)
            if (yesNo.charAt(i) == 'y')
               bo[i] = true;
            else
               bo[i] = false;
         return bo;
      }
      return null;
   }

   /**
    * Each Integer is written in base 10 followed by one space, so {3, 12} gives "3 12 " or "12 3 "
    * depending on the set's iteration order; a null set gives "".
    */
   static String getStringfromIntHashset(HashSet set)
   {
      StringBuffer st = new StringBuffer("");
      if (set != null)
      {
         HashSetIterator iter = (HashSetIterator) set.begin();
         while (iter.hasMoreElements())
         {
            st.append(Integer.toString(((Integer) iter.nextElement())
               .intValue(), 10));
            st.append(" ");
         }
      }
      return st.toString();
   }

   /**
    * Each String is appended followed by one space, trailing space included; a null set gives "",
    * the same as an empty one.
    */
   static String getStringfromHashset(HashSet set)
   {
      StringBuffer st = new StringBuffer("");
      if (set != null)
      {
         HashSetIterator iter = (HashSetIterator) set.begin();
         while (iter.hasMoreElements())
         {
            st.append((String) iter.nextElement());
            st.append(" ");
         }
      }
      return st.toString();
   }

   /**
    * Creates a list of queues to be monitored by a user.
    * @param qArray the array (ArrayObject) of Queues to be monitored
    * @throws SQLException
    */
   public void addQueuesToMonitorList(Array qArray) throws SQLException
   {
      // A null or empty list returns before the delete, so passing nothing does not clear the
      // stored monitor list.
      if (qArray == null || qArray.isEmpty())
         return;

      Statement stmt = null;
      PreparedStatement pstmt = null;

      try
      {
         // First delete any existing queues
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.QueueMonitorList ");
         query.append("WHERE userKey=");
         // With key -1 the user key is resolved inside the SQL by a subselect on userID, so this
         // works on a container that was never read.
         int dbKey = container_.getDatabaseKey();
         if (dbKey != -1)
            query.append(PersistenceHandler.intToDB(dbKey));
         else
         {
            query.append("(SELECT key FROM spadba.BpsUser "
               + "WHERE userID=");
            query.append(StringUtilities.stringToDB(container_.getUserID()));
            query.append(")");
         }
         stmt = Database.createStatement();
         // Every existing entry is deleted first, so the list passed in replaces the whole stored
         // monitor list.
         stmt.executeUpdate(query.toString());

         // Now insert the queues with specified names
         query = new StringBuffer();
         query.append("INSERT INTO spadba.QueueMonitorList VALUES(");
         if (dbKey != -1)
            query.append(PersistenceHandler.intToDB(dbKey));
         else
         {
            query.append("(SELECT key FROM spadba.BpsUser "
               + "WHERE userID=");
            query.append(StringUtilities.stringToDB(container_.getUserID()));
            query.append(")");
         }
         // Each queue is matched by name, center and country together, all bound per queue on the
         // one prepared statement.
         query.append(", (SELECT key FROM spadba.Queue WHERE name=? AND "
            + " center=? AND country=? ) )");

         pstmt = Database.createPrepareStatement(query.toString());

         ArrayIterator iter = (ArrayIterator) qArray.begin();
         while (iter.hasMoreElements())
         {
            Queue v = (Queue) iter.nextElement();

            pstmt.setString(1, v.getName());
            pstmt.setString(2, v.getCenter());
            pstmt.setString(3, v.getCountry());
            pstmt.executeUpdate();
         }
      }
      finally
      {
         if (stmt != null)
            stmt.close();
         if (pstmt != null)
            pstmt.close();
      }
   }

   /**
    * Removes from the QueueMonitorList Queues specified in the input list
    * @param qArray the array (ArrayObject) of Queues to be removed from
    * the QueueMonitorList
    */
   public void removeQueuesFromMonitorList(Array qArray) throws SQLException
   {
      // Only the listed queues are deleted; other entries in the user's monitor list stay.
      if (qArray == null || qArray.isEmpty())
         return;

      PreparedStatement pstmt = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("DELETE FROM spadba.QueueMonitorList ");
         query.append("WHERE userKey=");
         // The user key is inlined or looked up by userID exactly as in addQueuesToMonitorList.
         int dbKey = container_.getDatabaseKey();
         if (dbKey != -1)
            query.append(PersistenceHandler.intToDB(dbKey));
         else
         {
            query.append("(SELECT key FROM spadba.BpsUser "
               + "WHERE userID=");
            query.append(StringUtilities.stringToDB(container_.getUserID()));
            query.append(") ");
         }
         query.append("AND queueKey=(SELECT key FROM spadba.Queue WHERE "
            + "name=? AND center=? AND country=?)");

         pstmt = Database.createPrepareStatement(query.toString());

         ArrayIterator iter = (ArrayIterator) qArray.begin();
         while (iter.hasMoreElements())
         {
            Queue v = (Queue) iter.nextElement();

            pstmt.setString(1, v.getName());
            pstmt.setString(2, v.getCenter());
            pstmt.setString(3, v.getCountry());
            pstmt.executeUpdate();
         }
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
      }
   }
   /**
    * Reads the previous passwords used by this user
    * 
    * @param key user unique db key
    * @return <HashMap> previously used passwords 
    * @throws SQLException
    */
  private HashMap readPrevPasswords(int key) throws SQLException
    {
       Statement stmt = null;
       // Maps the stored position, as an Integer, to the password text at that position; no rows
       // gives an empty map, not null.
       HashMap passwdData = new HashMap();       
       try
       {
              StringBuffer query = new StringBuffer();
              query.append("SELECT position, passwd ");
              query.append(" FROM spadba.PrevPasswds ");
              query.append(" WHERE userKey= " + key);
              stmt = Database.createStatement();
              ResultSet  rs = stmt.executeQuery(query.toString());
              while (rs.next())
              {
                 passwdData.put(new Integer(rs.getInt(1)), rs.getString(2));
              }
           return passwdData;
       }
       finally
       {
          if ( stmt != null )
             stmt.close();
       }
    }
    /**
     * Stores previous passwords used by this user
     * 
     * @param userKey user unique db key
     * @throws SQLException
     */
   public void writePrevPasswords(int userKey) throws SQLException
    {
       // A null or empty map returns before the delete, so stored history is only ever replaced by
       // a non-empty one.
       HashMap prevPasswds = container_.getPrevPasswords();
       if ( (prevPasswds == null) || (prevPasswds.isEmpty()) )
          return;
       
       Statement stmt = null;
       PreparedStatement pstmt = null;
       try
       {   
          // First delete any existing passwords used by this user 
          StringBuffer query = new StringBuffer();
          query.append("DELETE FROM spadba.PrevPasswds  ");
          query.append("WHERE userKey=");
          query.append(userKey);
          
          stmt = Database.createStatement();
          stmt.executeUpdate(query.toString());
          
          // Now insert the existing passwords used by the user 
          query = new StringBuffer();
          query.append("INSERT INTO spadba.PrevPasswds VALUES(");
          query.append("?, ? , ? )");  
          
          pstmt = Database.createPrepareStatement(query.toString());
          
          // The JGL iterator's key() and value() read the current entry and advance() moves to the
          // next, so advance() must come after both reads.
          HashMapIterator iterator = (HashMapIterator)prevPasswds.begin();
          while (iterator.hasMoreElements())
          {
             pstmt.setInt(1, userKey);
             pstmt.setInt(2, ((Integer)iterator.key()).intValue());
             pstmt.setString(3, (String)iterator.value());
             
             pstmt.executeUpdate();
             iterator.advance();
          }
       }
       finally
       {
          if ( stmt != null )
             stmt.close();
          if ( pstmt != null )
             pstmt.close();
       }
    }
   
    /**
     * Gets all the retain users that are loged in to this bps system(among all bps clients)
     *
     */
   public static Array getAllMrsLogedInUsers() throws SQLException
    {
       Statement stmt = null;

       try
       {
          StringBuffer query = new StringBuffer();
          query.append("SELECT userid ");
          query.append("FROM spadba.BpsUser ");
          // Only rows whose flag is the "y" that the writers store for true are returned, and only
          // their user IDs.
          query.append("WHERE isLogedInRetain= 'y'");  
          
          stmt = Database.createStatement();
          ResultSet rs = stmt.executeQuery(query.toString());

          Array users = new Array();
          while (rs.next())
          {
             users.add(rs.getString(1));
          }

          return users;
       }

       finally
       {
          if (stmt != null)
          {
             stmt.close();
          }
       }
    }
    
       
    /**
     * Writes the main row exactly as create() does and reads the key back, then writes groups,
     * authorities and previous passwords; no access list, preference or filter rows are created.
     */
    public void createInDBForMigration() throws SQLException
   {
      PreparedStatement pstmt = null;
      PreparedStatement pstmt2 = null;

      try
      {
         StringBuffer query = new StringBuffer();
         query.append("INSERT INTO spadba.BpsUser VALUES ");
         query
            .append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

         pstmt = Database.createPrepareStatement(query.toString());

         container_.setDatabaseKey(0);

         pstmt.setInt(1, container_.getDatabaseKey());
         pstmt.setString(2, container_.getUserID());
         pstmt.setString(3, container_.getPassword());
         pstmt.setString(4, container_.getName());
         pstmt.setString(5, container_.getEmailAddr());
         pstmt.setString(6, container_.getRetainID());
         // As in create(), an empty or null Retain password is stored as given. Only a non-empty
         // one is encrypted.
         String rpswd = container_.getRetainPassword();
         if ((rpswd != null) && (!rpswd.equals("")))
           pstmt.setString(7, Cryptographer.encrypt(rpswd));
         else
           pstmt.setString(7, rpswd);
         pstmt.setString(8, (container_.isReviewer() ? "y" : "n"));
         // write password expiry date
         String d = PersistenceHandler.dateToDBTimestamp(container_.getPasswordExpiryDate());
         pstmt.setString(9, d.substring(1, d.length()-1) );
         pstmt.setInt(10, container_.getNumOfLoginFails());
         pstmt.setString(11, (container_.isLogedInRetain() ? "y" : "n"));
         pstmt.setInt(12, container_.getLoginFailLimit());
         pstmt.executeUpdate();

         //----- find the new key -----
         query = new StringBuffer();
         query.append("SELECT key FROM spadba.BpsUser WHERE userID=?");
         pstmt2 = Database.createPrepareStatement(query.toString());
         pstmt2.setString(1, container_.getUserID());
         ResultSet rs = pstmt2.executeQuery();
         if (rs.next())
            container_.setDatabaseKey(rs.getInt("key"));
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
         if (pstmt2 != null)
            pstmt2.close();
      }
      //write secondary data to database
      setGroups();
      setAuthorities();
      // Previous passwords are written under the key just read back; a null or empty map writes
      // nothing.
      writePrevPasswords(container_.getDatabaseKey());
   }

   /**
    * Updates this BpsUser in the database during migration.
    * 
    * @exception SQLException
    *               using JDBC
    */
   public void updateInDBForMigration() throws SQLException
   {
      PreparedStatement pstmt = null;
      PreparedStatement pstmt2 = null;
      try
      {
         // write BpsUser
         StringBuffer query = new StringBuffer();
         query.append("UPDATE spadba.BpsUser ");
         query.append("SET (name, email,");
         query
            .append("retainID,retainPswd,isReviewer, numOfLoginFails, isLogedInRetain, loginFailLimit)=");
         query.append("(?, ?, ?, ?, ?, ?, ?, ?)");
         query.append("WHERE userID=? ");

         pstmt = Database.createPrepareStatement(query.toString());
         pstmt.setString(1, container_.getName());
         pstmt.setString(2, container_.getEmailAddr());
         pstmt.setString(3, container_.getRetainID());
         
         String rpswd = container_.getRetainPassword();
         if ((rpswd != null) && (!rpswd.equals("")))
           pstmt.setString(4,  Cryptographer.encrypt(rpswd));
         else
           pstmt.setString(4,  rpswd);

         
         pstmt.setString(5, (container_.isReviewer() ? "y" : "n"));
         pstmt.setInt(6, container_.getNumOfLoginFails());
         pstmt.setString(7, (container_.isLogedInRetain() ? "y" : "n"));
         pstmt.setInt(8, container_.getLoginFailLimit());
         pstmt.setString(9, container_.getUserID());
         int noOfUpdated = pstmt.executeUpdate();
         if (noOfUpdated <= 0)
         {
            StringBuffer msg = new StringBuffer();
            msg
               .append("The BpsUser being updated does not exist in the database.");
            msg.append(container_.toString());
            throw new SQLException(msg.toString());
         }

         //----- find the key -----
         query = new StringBuffer();
         query.append("SELECT key FROM spadba.BpsUser WHERE userID=?");
         pstmt2 = Database.createPrepareStatement(query.toString());
         pstmt2.setString(1, container_.getUserID());
         ResultSet rs = pstmt2.executeQuery();
         // The side-table writers below use this key, so the read-back has to come before them.
         if (rs.next())
            container_.setDatabaseKey(rs.getInt("key"));

         //write associate data items
            setGroups();
            setAuthorities();
            writePrevPasswords(container_.getDatabaseKey());
      }
      finally
      {
         if (pstmt != null)
            pstmt.close();
         if (pstmt2 != null)
            pstmt2.close();
      }
   }
    
   
   /**
    * Loads settings, writes the two groups, then creates one user holding both groups and three
    * authorities through BpsUserManager.createUser. The groups are written first because setGroups
    * resolves group names through spadba.Group.
    */
   public static void main(String[] args) throws Exception
   {
    // creates two groups and a user in the db
      com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
      Group serviceGroup = new Group();
      serviceGroup.setName("service");
      serviceGroup.setDescription("Service Users");
      serviceGroup.writeToDB();
      Group buildGroup = new Group();
      buildGroup.setName("build");
      buildGroup.setDescription("Build Users");
      buildGroup.writeToDB();


      BpsUserData data = new BpsUserData();
      data.setUserID("tuser");
      data.setEmailAddress("tuser@corp.example");
      data.setName("Test User");
      data.setRetainID("000000");
      data.setRetainPassword("000000");

      Array groups = new Array();
      groups.add("service");
      groups.add("build");
      data.setGroups(groups);

      Array auths = new Array();
      auths.add(new Authority(Authority.SYSADMIN));
      auths.add(new Authority(Authority.BUILDER_PLUS));
      auths.add(new Authority(Authority.SERVICE_ADMIN));
      data.setAuthorities(auths);

      BpsUserManager.createUser(data);
   }
}
