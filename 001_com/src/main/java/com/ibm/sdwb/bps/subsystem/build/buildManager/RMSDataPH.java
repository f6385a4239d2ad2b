package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.PersistenceHandler;
import com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RMSDataPH
{
   /*
    * Retrieves an RMSData object from the Database.
    *
    * @param dbKey The Database key of the RMSData to retrieve.
    *
    * @return The RMSData with the given key, or a default RMSData if
    *         no row is found.
    *
    * @exception SQLException If problem with DB.
   */
   public static RMSData retrieve(int dbKey) throws SQLException
   {
      String sql = "SELECT SpecificProvider, Platform, HostName, Command, " + 
                   "ReqPriority, DedicateProvider, DceRequired, DcePassword, "+ 
                   "Group, DceId, MonitorOn, "+ 
                   "StdoutToHistory, StderrToHistory, StdoutToFile, StderrToFile, "+ 
                   "UseCommonFile, CommonOutputFile, StdoutFile, StderrFile "+ 
                   "FROM spadba.RmsInfo WHERE Key = ? ";

      PreparedStatement statement = Database.createPrepareStatement(sql);
   
      RMSData rmsData = new RMSData();
      ResultSet resultSet  = null;
      try
      {
      statement.setInt(1, dbKey);
   
      resultSet  = statement.executeQuery();
   
      if (resultSet.next())
      {
         rmsData.setDatabaseKey(dbKey);
         rmsData.selectProviderBySpecificHostname( PersistenceHandler.yesNoFromDB( resultSet.getString(1) ) );
         rmsData.setPlatform(resultSet.getString(2));
         rmsData.setProviderHostName(resultSet.getString(3));
         rmsData.setCommandQualifier(resultSet.getString(4));
         rmsData.setRequestPriority(resultSet.getInt(5));
         rmsData.setRequestDedicatedProviderFlag( PersistenceHandler.yesNoFromDB( resultSet.getString(6) ));
         
         RmsLoggingOptions loggingOptions = new RmsLoggingOptions();
         
         rmsData.setDceAuthenticationRequired( PersistenceHandler.yesNoFromDB( resultSet.getString(7) ));
         rmsData.setDceLoginPassword(resultSet.getString(8));
    
         rmsData.setGroup(resultSet.getString(9));
    
         rmsData.setDceLoginUserId(resultSet.getString(10));
   		rmsData.setMonitorOn( PersistenceHandler.yesNoFromDB( resultSet.getString(11)  ));
         
         loggingOptions.sendStdoutToHistory( PersistenceHandler.yesNoFromDB(resultSet.getString(12)) );
         loggingOptions.sendStderrToHistory( PersistenceHandler.yesNoFromDB(resultSet.getString(13)) );
         loggingOptions.sendStdoutToFile( PersistenceHandler.yesNoFromDB(resultSet.getString(14)) );
         loggingOptions.sendStderrToFile( PersistenceHandler.yesNoFromDB(resultSet.getString(15)) );
         loggingOptions.useCommonOutputFile( PersistenceHandler.yesNoFromDB(resultSet.getString(16)) );
         loggingOptions.setCommonOutputFile(resultSet.getString(17));
         loggingOptions.setStdoutFile(resultSet.getString(18));
         loggingOptions.setStderrFile(resultSet.getString(19));   
         
         rmsData.setLoggingOptions( loggingOptions );
         	
         // Set this back to false since the current values
         // match the values in the Database.
         rmsData.setDataHasBeenChanged(false);
      }
      }
      finally
      {
      //  Get rid of stuff
      if (resultSet != null)
         resultSet.close();
      statement.close();
      }
   
      return rmsData;
   }
   
   /*
    * Method call write() for RMSData object.  If the RMSData object has
    * been previously saved to the Database, ie, its DatabaseKey is not -1,
    * then call update() if its data has changed.  If the RMSData has not
    * previously been saved to the Database, ie, its DatabaseKey is -1,
    * then call insert(). Locked data is not written.
    * dataHasBeenChanged is set back to false upon return.
    *
    * @param buildKey - Key to parent BuildInfo object
    *
    * @return None - returns void if successfull.
    *
    * @exception SQLException
    */
   public static void write(RMSData data, int buildKey, String date, String userId) 
   throws SQLException  
   {
      // Locked data is not written out to the database.
      if ( data.isDataLock() ) {
         return;
      }
      
      if ( data.getDatabaseKey() == -1 )
         insert(data, buildKey, date, userId);
      else if (data.isDataHasBeenChanged())
         update(data, buildKey, date, userId);
         
      data.setDataHasBeenChanged(false);      
   }
   public static void insert(int buildKey,String date, String userId, RMSData data)
   throws java.sql.SQLException {insert(data, buildKey, date, userId);}
   /**
    * This method writes a new row into the RMSData Database.
    *
    * @param data 
    * @param buildKey 
    * @param date 
    * @param userId 
    *
    * @exception SQLException
    *
    */
   public static void insert(RMSData data, int buildKey, String date, String userId) 
   throws SQLException
   {
      String sql = "INSERT INTO spadba.RmsInfo( SpecificProvider, Platform, HostName, Command, "+ 
                   "ReqPriority, DedicateProvider, UpdateDate, UpdateUserId, "+ 
                   "Key, BuildInfoKey, CreateDate, CreateUserId, "+ 
                   "DceRequired, DcePassword, DceId, Group, MonitorOn, "+ 
                   "StdoutToHistory, StderrToHistory, StdoutToFile, StderrToFile, "+ 
                   "UseCommonFile, CommonOutputFile, StdoutFile, StderrFile ) "+ 
                   "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+ 
                   "?, ?, ?, ?, ?, ?, ?, ? ) ";
   
      int dbKey = GeneralPH.getNewDatabaseKey("RmsInfo");
      
      PreparedStatement statement = Database.createPrepareStatement(sql);
   	
      try
      {
      statement.setString(1, PersistenceHandler.yesNoToDB(data.selectProviderBySpecificHostname(), false)); // Specific provider
      
      statement.setString(2, data.getPlatform().trim());
      statement.setString(3, data.getProviderHostName().trim());
      statement.setString(4, data.getCommandQualifier().trim());
      statement.setInt(5, data.getRequestPriority());
      statement.setString(6, PersistenceHandler.yesNoToDB(data.getRequestDedicatedProviderFlag(), false));
		statement.setString(7, date);
		statement.setString(8, userId);
		statement.setInt(9, dbKey);
		statement.setInt(10, buildKey);
		statement.setString(11, date);
		statement.setString(12, userId);
		statement.setString(13,  PersistenceHandler.yesNoToDB(data.isDceAuthenticationRequired(), false));
		statement.setString(14, data.getDceLoginPassword()); // DCE Password
		statement.setString(15, data.getDceLoginUserId()); // DCE Login Id
      statement.setString(16, data.getGroup());
		statement.setString(17,  PersistenceHandler.yesNoToDB(data.isMonitorOn(), false));
		
      // Now write the logging options
		RmsLoggingOptions loggingOptions = data.getLoggingOptions();
		statement.setString(18, PersistenceHandler.yesNoToDB(loggingOptions.sendStdoutToHistory(), false));
		statement.setString(19, PersistenceHandler.yesNoToDB(loggingOptions.sendStderrToHistory(), false));
		statement.setString(20, PersistenceHandler.yesNoToDB(loggingOptions.sendStdoutToFile(), false));
		statement.setString(21, PersistenceHandler.yesNoToDB(loggingOptions.sendStderrToFile(), false));
		statement.setString(22, PersistenceHandler.yesNoToDB(loggingOptions.useCommonOutputFile(), false));
		statement.setString(23, loggingOptions.getCommonOutputFile());
		statement.setString(24, loggingOptions.getStdoutFile());
		statement.setString(25, loggingOptions.getStderrFile()); 
		   
      statement.executeUpdate();
   
      }
      finally
      {
      statement.close();
      }
   
      data.setDatabaseKey(dbKey);
   }
   public static void update(int buildKey,String date, String userId, RMSData data)
   throws java.sql.SQLException {update(data, buildKey, date, userId);}
   /**
    * Method updates an existing RMSData object in the Database.
    * Note, the databaseKey field of the given RMSData object is used
    * as the Key to the RMSData row to update.
    *
    * @param date 
    * @param userId 
    *
    * @exception SQLException
    *
   */
   public static void update( RMSData data, int buildKey, String date, String userId )
   throws SQLException
   {
      String sql = "UPDATE spadba.RmsInfo SET SpecificProvider = ?, Platform = ?, "+ 
                   "HostName = ?, Command = ?, ReqPriority = ?, DedicateProvider = ?, "+  
                   "UpdateDate = ?, UpdateUserId = ?, DceRequired = ?, DcePassword = ?, "+ 
                   "DceId = ?, Group = ?, MonitorOn = ?, StdoutToHistory = ?, "+ 
                   "StderrToHistory = ?, StdoutToFile = ?, StderrToFile = ?, UseCommonFile = ?, "+ 
                   "CommonOutputFile = ?, StdoutFile = ?, StderrFile = ? WHERE Key = ? ";
      
      PreparedStatement statement = Database.createPrepareStatement(sql);   
      
      try
      {
      statement.setString(1, PersistenceHandler.yesNoToDB(data.selectProviderBySpecificHostname(), false)); 
      statement.setString(2, data.getPlatform().trim());
      statement.setString(3, data.getProviderHostName().trim());
      statement.setString(4, data.getCommandQualifier().trim());
      statement.setInt(5, data.getRequestPriority());
      statement.setString(6, PersistenceHandler.yesNoToDB(data.getRequestDedicatedProviderFlag(), false));
      statement.setString(7, date);
      statement.setString(8, userId);
      statement.setString(9, PersistenceHandler.yesNoToDB(data.isDceAuthenticationRequired(), false));
      statement.setString(10, data.getDceLoginPassword()); 
      statement.setString(11, data.getDceLoginUserId());
      statement.setString(12, data.getGroup());
      statement.setString(13, PersistenceHandler.yesNoToDB(data.isMonitorOn(), false));
      
      // Now write the logging options
      RmsLoggingOptions loggingOptions = data.getLoggingOptions();
      statement.setString(14, PersistenceHandler.yesNoToDB(loggingOptions.sendStdoutToHistory(), false));
      statement.setString(15, PersistenceHandler.yesNoToDB(loggingOptions.sendStderrToHistory(), false));
      statement.setString(16, PersistenceHandler.yesNoToDB(loggingOptions.sendStdoutToFile(), false));
      statement.setString(17, PersistenceHandler.yesNoToDB(loggingOptions.sendStderrToFile(), false));
      statement.setString(18, PersistenceHandler.yesNoToDB(loggingOptions.useCommonOutputFile(), false));
      statement.setString(19, loggingOptions.getCommonOutputFile());
      statement.setString(20, loggingOptions.getStdoutFile());
      statement.setString(21, loggingOptions.getStderrFile());
      statement.setInt(22, data.getDatabaseKey()); 
      
      statement.executeUpdate();
   
      }
      finally
      {
      statement.close(); 
      }
   }

   /**
    * Method deletes the given RMSData object from the Database.
    *
    * @return void
    *
    * @exception SQLException
    *
   */   
   public static void delete(RMSData data) throws SQLException {
      
      if (data.getDatabaseKey() == -1) {
         return;
      }
      
      String sql = "DELETE FROM spadba.RmsInfo WHERE Key = ? ";
      
      PreparedStatement statement = Database.createPrepareStatement(sql);		
      
      try
      {
      statement.setInt(1, data.getDatabaseKey());
      
      statement.executeUpdate();
      }
      finally
      {
      statement.close();
      }
      
   }	
}
