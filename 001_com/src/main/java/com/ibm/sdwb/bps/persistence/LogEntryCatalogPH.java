package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.LogEntryCatalog;
import com.ibm.sdwb.bps.util.LogEntryType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class persists a LogEntryCatalog to a database.  It implements a
 * read operation that loads and instantiates a catalog object from a database.
 * The create(), update(), delete() and verifyIsInDB() operations are not
 * supported.
 */
public class LogEntryCatalogPH extends PersistenceHandler {

    /**
     *  The LogEntryCatalog object, to persist
     */
    private LogEntryCatalog container_ = null;

    /**
     *  sets the object to persist
     */
    public void setContainer(LogEntryCatalog logEntryCatalog) {
        if(container_== null) {
            container_ = logEntryCatalog;
        }
    }

  /**
   * This API is not supported at this time(see description of this class).
   *
   * @throws Error  if called
   */
    void create() throws SQLException  {
      throw new Error("API not supported");
    }
    /**
     * This API is not supported at this time(see description of this class).
     *
     * @throws Error  if called
     */
    void update( ) throws SQLException {
      throw new Error("API not supported");
    }
    /**
     * This API is not supported at this time(see description of this class).
     *
     * @throws Error if called
     */
    void delete( ) throws SQLException {
      throw new Error("API not supported");
    }

    /**
     * Read the data for this instance of the LogEntryCatalog from a database
     * and set the properties of the transient instance.
     * @throws SQLException on any SQLException
     */
    void read( ) throws SQLException {

       String query = "SELECT * FROM spadba.LogEntryCatalog WHERE key = " +
                           intToDB(container_.getDatabaseKey());

       Statement stmt = Database.createStatement();
       ResultSet rs = stmt.executeQuery(query);

       if (rs.next())
       {
         container_.setDatabaseKey(rs.getInt("key"));
         container_.setDescriptionTemplate(
                    rs.getString("descriptionTmpl"));
         container_.setUserActionTemplate(
                   rs.getString("userActionTmpl"));
         container_.setType(
                   new LogEntryType(rs.getString("type")));
         container_.setNumberOfParams(rs.getInt("numberOfParams"));
         container_.setExistsInDB(true);
       }
       else
       {
         container_.setExistsInDB(false);
       }
       stmt.close();
    }

   /**
    * This API is not supported at this time(see description of this class).
    *
    * @throws Error if called
    */
    boolean verifyIsInDB() throws SQLException {
      throw new Error("API not supported");
    }

} // end class LogEntryCatalogPH definition
