/*
 * Persists an InfoFile container to the spadba.InfoFile table, building each SQL statement as text
 * through intToDB and stringToDB. setContainer must be called first, since every other operation
 * reads the container. Each operation except delete reloads the distribution item key from the
 * container and throws SQLException when it is -1. create takes a fresh key from
 * PersistenceHandler and stores it on the container before inserting. verifyIsInDB and read locate
 * data by the distribution item key and write what they find back into the container.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

 public class InfoFilePH extends PersistenceHandler
 {
   private InfoFile container_;
   private String myTable_ = "spadba.InfoFile";

   private String myFTable1_ = "spadba.DistributionItem";

   private int myKey_;
   /**
    * -1 means no distribution item has been set; each operation refreshes this from the container
    * rather than trusting an earlier value.
    */
   private int myFKey1_ = -1;

   public void create() throws SQLException {

     Trace.println("Database Call -->", 2, 1);

     myFKey1_ = container_.getDistributionItemKey();

     if (myFKey1_ == -1)
       {
         throw new SQLException("DistributionItemKey must be set...");
       }

    // The key is written to the container before the insert runs, so if the insert fails, the
    // container still holds the new key.
    myKey_ = PersistenceHandler.getNewDatabaseKey("InfoFile");
    container_.setDatabaseKey(myKey_);

     // Prepare the SQL statement
     Statement stmt = Database.createStatement();
     String insert = "INSERT into " + myTable_ + " values (";

     // Values are positional and must follow the table's column order: key, distribution item key,
     // prereqs, coreqs, ifreqs, supercedes, fileName; read depends on the same positions.
     insert = insert + intToDB(myKey_) + ", ";
     insert = insert + intToDB(myFKey1_) + ", ";
     insert = insert + stringToDB(container_.getPrereqs()) + ", ";
     insert = insert + stringToDB(container_.getCoreqs()) + ", ";
     insert = insert + stringToDB(container_.getIfreqs()) + ", ";
     insert = insert + stringToDB(container_.getSupercedes()) + ", ";
     insert = insert + stringToDB(container_.getFileName());
     insert = insert + ")";


     Trace.println("Executing Insert Statement: " + insert, 2, 2);
     try {
       stmt.executeUpdate(insert);
     } finally {
       stmt.close();
     }

     Trace.println("Database Call <--", 2, 1);

   }

   public void update() throws SQLException {

     Trace.println("Database Call -->", 2, 1);

     myFKey1_ = container_.getDistributionItemKey();

     if (myFKey1_ == -1)
       {
         throw new SQLException("DistributionItemKey must be set...");
       }

     // Prepare the SQL statement
     Statement stmt = Database.createStatement();
     String update = "UPDATE " + myTable_ + " set ";


     // The distItemKey column is rewritten only when the container reports a changed key;
     // otherwise the stored value stays.
     if (container_.keyHasBeenUpdated())
         update = update + "distItemKey = " + intToDB(myFKey1_) + ", ";

     update = update + "prereqs = " + stringToDB(container_.getPrereqs()) + ", ";
     update = update + "coreqs = " + stringToDB(container_.getCoreqs()) + ", ";
     update = update + "ifreqs = " + stringToDB(container_.getIfreqs()) + ", ";
     update = update + "supercedes = " + stringToDB(container_.getSupercedes()) + ", ";
     update = update + "fileName = " + stringToDB(container_.getFileName()) + " ";
     // The row is chosen by the container's database key, not myKey_, so update works after read
     // or verifyIsInDB have set that key.
     update = update + "where key = " + intToDB(container_.getDatabaseKey());

     Trace.println("Executing Update Statement: " + update, 2, 2);
     try {
       stmt.executeUpdate(update);
     } finally {
       stmt.close();
     }

     Trace.println("Database Call <--", 2, 1);

   }

   public void delete() throws SQLException {

     Trace.println("Database Call -->", 2, 1);

     // Prepare the SQL statement
     Statement stmt = Database.createStatement();
     String delete = "DELETE  from " + myTable_;
     delete = delete + " where key = ";
     // delete needs only the container's database key and does not check the distribution item
     // key.
     delete = delete + container_.getDatabaseKey();

     Trace.println("Executing Delete Statement: " + delete, 2, 2);
     try {
       stmt.executeUpdate(delete);
     } finally {
       stmt.close();
     }

     Trace.println("Database Call <--", 2, 1);

   }

   public boolean verifyIsInDB() throws SQLException {

   Trace.println("Getting Key For InfoFile", 2, 1);

     myFKey1_ = container_.getDistributionItemKey();

     if (myFKey1_ == -1)
       {
         throw new SQLException("DistributionItemKey must be set...");
       }

     // A lookup result of -1 is also copied into the container, replacing any key it held.
     myKey_ = PersistenceHandler.getKeyForInfoFile(myFKey1_);

     container_.setDatabaseKey(myKey_);

     return myKey_ != -1;

   }

   public void setContainer( InfoFile infoFile) {

         container_ = infoFile;

   }

   public void read() throws SQLException {

     Trace.println("Database Call -->", 2, 1);

     myFKey1_ = container_.getDistributionItemKey();

     if (myFKey1_ == -1)
       throw new SQLException("DistributionItemKey must be set...");

     // Create statement to talk to database and select an InfoFile row
     //
     Statement stmt = Database.createStatement();
     String select = "SELECT  * from " + myTable_;
     select = select + " where DistItemKey  = ";
     select = select + intToDB(myFKey1_);

     Trace.println("Executing Select Statement: " + select, 2, 2);
     ResultSet rs = null;
     try {
     rs = stmt.executeQuery(select);

     // Store the properties of interest for the returned row
     //
     if (rs.next())
       {
          // Only the first matching row is used; when no row matches, existsInDB and the other
          // properties are left unchanged.
          container_.setExistsInDB(true);

          // Column 2 (distribution item key) is skipped because the container already supplied it
          // for the query.
          container_.setDatabaseKey(rs.getInt(1));
          container_.setPrereqs(rs.getString(3));
          container_.setCoreqs(rs.getString(4));
          container_.setIfreqs(rs.getString(5));
            container_.setSupercedes(rs.getString(6));
          container_.setFileName(rs.getString(7));


       }

     } finally {
       // rs is still null when executeQuery itself threw, so only the statement needs closing
       // then.
       if (rs != null)
         rs.close();
       stmt.close();
     }

     Trace.println("Database Call <--", 2, 1);

   }

   /**
    * Prints only when the system property bps.db.pkgDBTest equals "yes", ignoring case.
    */
   private static void printForDebug(String opName, String query)
   {
     String debug = System.getProperty("bps.db.pkgDBTest");
     if (debug != null && debug.equalsIgnoreCase("yes"))
       {
         System.out.println(opName + ": " + query);
       }
   }

 }
