/*
 * Serializable log entry holding a date string, a mode, a return code, types and its text as a
 * Vector of String chunks. toString prints the date in local time, then a mode name taken from
 * CommonParameters, then the chunks. The id type picks the mode: "P" uses phase mode names and
 * adds the return code, and any other value uses build mode names. LogEntryDataPacket carries only
 * the fields that toString needs and formats them the same way, line for line.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.JavaString;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

 public class LogEntryData implements Serializable, Cloneable 
 {
  private String taskName_ = "";
  private int databaseKey_ = -1;
  private String entryDate_ = "";
  private int mode_ = 0;
  private int returnCode_ = 0;
  /**
   * toString never prints this field; only the chunks appear in the text.
   */
  private String logEntry_ = "";
  private String logType_ = "";
  private int length_ = 0;
  private String idType_ = "";
  /**
   * Elements must be Strings, because toString casts each one to String.
   */
  private Vector chunks_ = new Vector();
  
  public LogEntryData() 
   { ; }

  public LogEntryData( String aEntryDate, 
                       int aMode, 
                       int aReturnCode,
                       String aLogType )
   { entryDate_ = aEntryDate;
     mode_ = aMode;
     returnCode_ = aReturnCode;
     logType_ = aLogType; }

  public LogEntryData( String aEntryDate, 
                       int aMode, 
                       int aReturnCode,
                       String aLogEntry,
                       String aLogType )
   { entryDate_ = aEntryDate;
     mode_ = aMode; 
     returnCode_ = aReturnCode;
     logEntry_ = aLogEntry;
     logType_ = aLogType; }

  public void setDatabaseKey( int key ) 
   { databaseKey_ = key; }

  public int getDatabaseKey()
   { return databaseKey_; }

  public void setEntryDate( String ed ) 
   { entryDate_ = ed; }

  public String getEntryDate()
   { return entryDate_; }

  public void setMode( int mode ) 
   { mode_ = mode; }

  public int getMode()
   { return mode_; }

  public void setReturnCode( int rc ) 
   { returnCode_ = rc; }

  public int getReturnCode()
   { return returnCode_; }

  public void setLogEntry( String le ) 
   { logEntry_ = le; }

  public String getLogEntry()
   { return logEntry_; }
  
  public void setLogType( String lt ) 
   { logType_ = lt; }

  public String getLogType()
   { return logType_; }
  
  public void setTaskName( String tn )
   { taskName_ = tn; }

  public String getTaskName()
   { return taskName_; }

  public void addChunk( String aChunk )
   { chunks_.addElement(aChunk); }

  /**
   * Returns the live Vector, so callers can add or remove chunks directly.
   */
  public Vector getChunks() 
   { return chunks_;}

  /**
   * Always throws, even though the class declares Cloneable.
   */
  public Object clone() throws CloneNotSupportedException 
   { throw new CloneNotSupportedException("LogEntryData objects cannot be cloned."); }

  public void setIdType( String idt )
   { idType_ = idt; }

  public String getIdType()
   { return idType_; }

  /**
   * A null Vector makes toString throw NullPointerException at size().
   */
  public void setChunk (Vector newChunk)
  {
    chunks_ = newChunk;
  }

  public String toString() 
   { StringBuffer rtnString = new StringBuffer();
     try 
      { if(entryDate_ != null && !entryDate_.equals(""))
         rtnString.append(DateConversion.toLocalDateTime(entryDate_));
        else
         rtnString.append( "Timestamp unavailable" );
        rtnString.append(", Mode: ");
        // The default idType_ "" takes the build branch. A null idType_ throws
        // NullPointerException here.
        if(idType_.equals("P")){
          rtnString.append(CommonParameters.getPhaseModeString(mode_));
          rtnString.append(", Return Code: ").append(returnCode_);
        }else{
          rtnString.append(CommonParameters.getBuildModeString(mode_));
        }
        rtnString.append("\n");
        int chunksSize = chunks_.size();
        for(int i = 0; i < chunksSize; i++) {
          rtnString.append(JavaString.getJavaString((String)chunks_.elementAt(i)));
        }
      } catch ( IOException ex ) {ex.printStackTrace(); }
      // Guarantees the text ends in a newline. For example, a last chunk ending in 'b' gets "\n"
      // added, while one ending in '\n' is left as it is.
      if(rtnString.length() == 0 || rtnString.charAt(rtnString.length() - 1) != '\n')
        rtnString.append("\n");
    return rtnString.toString(); }

   /**
    * Stores the given Vector itself, not a copy, and the fields have package access.
    */
   public static class LogEntryDataPacket implements Serializable 
   {
      String idType_;
      String entryDate_;
      int mode_;
      int returnCode_;
      Vector chunks_;

      public LogEntryDataPacket (String aIdType, String aEntryDate, int aMode, int aReturnCode, Vector aChunks)
       { idType_ = aIdType;
         entryDate_ = aEntryDate; 
         mode_ = aMode;
         returnCode_ = aReturnCode;
         chunks_ = aChunks; }

      public String toString() 
       { StringBuffer rtnString = new StringBuffer();
         try 
          { if(entryDate_ != null && !entryDate_.equals(""))
             rtnString.append(DateConversion.toLocalDateTime(entryDate_));
            else
             rtnString.append( "Timestamp unavailable" );
          rtnString.append(", Mode: ");
          if(idType_.equals("P"))
            rtnString.append(CommonParameters.getPhaseModeString(mode_)).append(", Return Code: ").append(returnCode_);
          else
            rtnString.append(CommonParameters.getBuildModeString(mode_));

          rtnString.append("\n");
          int chunksSize = chunks_.size();
          for(int i = 0; i < chunksSize; i++) {
            rtnString.append(JavaString.getJavaString((String)chunks_.elementAt(i)));
          }
          } catch ( IOException ex ) {ex.printStackTrace(); }
          
          if(rtnString.length() == 0 || rtnString.charAt(rtnString.length() - 1) != '\n')
            rtnString.append("\n");

        return rtnString.toString();
      }
   }
}
