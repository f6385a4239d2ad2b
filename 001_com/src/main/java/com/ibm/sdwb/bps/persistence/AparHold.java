/*
 * Represents one hold record for an APAR, identified by APAR name and hold type, and persisted
 * through an AparHoldPH handler that the default constructor creates and links back to this
 * object. The static helpers open a database connection only when none is open. They run their
 * reads or writes through AparHoldPH or through new AparHold instances. They commit and disconnect
 * only if they opened the connection themselves, so a caller's own connection and transaction are
 * left as they were. If an exception escapes, the finally block disconnects a connection opened
 * here without committing.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;

import java.sql.SQLException;

public class AparHold extends HoldData
{
   private String aparName_ = "";
   
   /**
    * The handler needs a back reference so it can read and write this object's fields, and
    * setContainer keeps only the first container it receives.
    */
   public AparHold() 
   {
      super(new AparHoldPH());
      ((AparHoldPH)ph_).setContainer(this);
   }
   
   public AparHold(String aparName, 
         HoldDataType type) 
      throws SQLException
   {
      this();
      
      // Name and type are set before readFromDB because, when no database key is set,
      // AparHoldPH.read finds the row by APAR name and hold type.
      setAparName(aparName);
      setHoldType(type);
      
      readFromDB();
   }
   
   public synchronized void copy(AparHold right) 
   {
      super.copy(right);
      
      aparName_ = right.aparName_;   
   }
   
   public boolean equals(Object obj) 
   {
      if (obj instanceof AparHold) 
      {
         // Equality rests only on the database key, so two holds with the same key are equal even
         // when their other fields differ.
         return(getDatabaseKey() == ((AparHold)obj).getDatabaseKey());
      }
      return(false);
   }   
   
   public String toString() 
   {
      StringBuffer s = new StringBuffer(super.toString());
      s.append("Apar Name: "); s.append(getAparName()); s.append("\n");
            
      return(s.toString());
   }   
   
   public String getAparName() 
   {
      return(aparName_);
   }
   
   public void setAparName(String aparName) 
   {
      aparName_ = aparName;
   }
   
   public static AparHold getHoldData
      (AparHoldData data)
   {
      // Builds the object in memory only: the APAR name stays empty and nothing is read from or
      // written to the database.
      AparHold ah = new AparHold();

      ah.setHoldType(new HoldDataType(data.getHoldType()));
      ah.setRetCompName(data.getRetCompName());
      ah.applyAparHoldData(data);

      return ah;
   }

   public static Array getAllHoldDataForApar
      (String aparName) 
         throws SQLException
   {
      // Records whether this call opened the connection, so a caller that already holds one keeps
      // control of commit and disconnect.
      boolean iConnected = false;
      if( ! Database.isConnected() ) {
         Database.connect();
         iConnected = true;
      }

      Array array = null;
      try {
         array = AparHoldPH.getAllHoldDataForApar(aparName);
         if( iConnected )
            Database.commit();
      } finally {
         if( iConnected )
            Database.disconnect();
      }
      return(array);   
   }
   
   public static void deleteHoldDataForApar
      (String aparName) 
         throws SQLException
   {
      boolean iConnected = false;
      if( ! Database.isConnected() ) {
         Database.connect();
         iConnected = true;
      }
      try {
         AparHoldPH.deleteHoldDataForApar(aparName);
         if( iConnected )
            Database.commit();
      } finally {
         if( iConnected )
            Database.disconnect();
      }
   }
   
   public static void addHoldDataForApar
      (String aparName, AparHoldData ahd) throws SQLException
   {
      boolean iConnected = false;
      if( ! Database.isConnected() ) {
         Database.connect();
         iConnected = true;
      }
      try {
         HoldDataType holdType = new HoldDataType(ahd.getHoldType());
         // The constructor reads any existing row for this APAR and type before the write. The
         // remaining fields of ahd are then applied over it.
         AparHold holdData = new AparHold(aparName, holdType);
         holdData.setRetCompName(ahd.getRetCompName());
         holdData.applyAparHoldData(ahd);
         holdData.writeToDB();
         if( iConnected )
            Database.commit();
      } finally {
         if( iConnected )
            Database.disconnect();
      }
   }
   
   public static void setHoldDataArrayForApar
      (String aparName, Array aparHoldDataArray) 
         throws SQLException
   {
      boolean iConnected = false;
      if( ! Database.isConnected() ) {
         Database.connect();
         iConnected = true;
      }
      try {
         // Every entry is read and written before the single commit, so an exception in any entry
         // skips the commit for all of them.
         for (java.util.Enumeration e = aparHoldDataArray.begin(); e.hasMoreElements(); )
         {
            AparHoldData ahd = (AparHoldData)e.nextElement();
            HoldDataType holdType = new HoldDataType(ahd.getHoldType());
            AparHold holdData = new AparHold(aparName, holdType);
            holdData.setRetCompName(ahd.getRetCompName());
            holdData.applyAparHoldData(ahd);
            holdData.writeToDB();
         }
         if( iConnected )
            Database.commit();
      } finally {
         if( iConnected )
            Database.disconnect();
      }      
   }

}
