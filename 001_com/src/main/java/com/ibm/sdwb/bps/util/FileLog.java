package com.ibm.sdwb.bps.util;

import com.ibm.sdwb.bps.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides the means of creating a file log on the system.
 */
public class FileLog {

   /**
    * All state is static, so there is one log per JVM. The log file is named after the current
    * day.
    */
   private static String directory_;
   private static File directoryFile_;
   private static boolean settingFlagBoolean_;
   private static String fileName_;
   private static File file_;
   private static String fieldSeparator_;
   private static String bpsVersion_;
   private static InetAddress hostAddr_;
   private static String hostname_;
   private static OutputStreamWriter outputWriter_ = null;
   private static boolean init_;

   public static void init() {
      try {
         settingFlagBoolean_ = com.ibm.sdwb.bps.util.BpsProperty.getBoolean("bps.fileLog.enabled");
         // When logging is disabled in the properties, init_ stays false, so init() runs again on
         // every createEntry().
         if (settingFlagBoolean_ == false) {
            return;
         }
         directory_ = com.ibm.sdwb.bps.util.BpsProperty.getValue("bps.log.dir");
         directoryFile_ = new File(directory_);
         // Get the name of the file to use for logging
         fileName_ = getCurrentFileName();
         file_ = new File(fileName_);
         fieldSeparator_ = "|";
         bpsVersion_ = Version.getBpsVersion();
         // Make sure the directory exists. If not, create it.
         if (!directoryFile_.exists()) {
            // mkdir() creates only the last directory level, so the parent directory must already
            // exist.
            directoryFile_.mkdir();
         }
         // Retrieve host address information for use in each log entry
         hostAddr_ = InetAddress.getLocalHost();
         // The host name is resolved once and reused in every entry.
         hostname_ = hostAddr_.getHostName();

         // Create a stream writer.  Open the file for append (not replace)
         outputWriter_ = new OutputStreamWriter(new FileOutputStream(fileName_, true));
         // init_ is set only after every step above succeeds. Any exception leaves it false, so
         // the next entry retries init().
         init_ = true;
      }
      catch (Exception e) {
         // Every failure in init() is printed.
         e.printStackTrace();
      }
   }

   /**
    * Synchronized so that entries from different threads are not interleaved and the daily file
    * swap cannot happen mid-write.
    */
   public static synchronized void createEntry(LogEntry aLogEntry) {
      try {
         // If the setting flag is not already set, set it to true.
         if (settingFlagBoolean_ == false) {
            // init() reloads this flag from "bps.fileLog.enabled", so it overwrites the value
            // forced here.
            setSettingFlagBoolean(true);
         }

         if (!init_) {
            init();
            if (!init_) {
               return;
            }
         }
         // Check to make sure the file name is still correct
         String currentFileName = getCurrentFileName();
         // Daily rollover: the first entry after local midnight closes the previous day's writer
         // and opens the new day's file in append mode.
         if (!currentFileName.equals(fileName_)) {
            // The file name has changed.  Close the old writer and set the new values.
            if (outputWriter_ != null) {
               outputWriter_.close();
            }
            fileName_ = currentFileName;
            file_ = new File(fileName_);
            outputWriter_ = new OutputStreamWriter(new FileOutputStream(fileName_, true));
         }

         // Build the log entry
         // Format:  bps.version | log ID | time stamp | subsystem | type | hostname | context | description | user action |
         String entryString = new StringBuffer().append(bpsVersion_).
                                              append("|").
                                              append(aLogEntry.getLogID()).
                                              append("|").
                                              append(aLogEntry.getTimeStamp()).
                                              append("|").
                                              append(aLogEntry.getSubsystemName()).
                                              append("|").
                                              append(aLogEntry.getType().getString()).
                                              append("|").
                                              append(hostname_).
                                              append("|").
                                              append(aLogEntry.getContext()).
                                              append("|").
                                              append(aLogEntry.getDescription()).
                                              append("|").
                                              append(aLogEntry.getUserAction()).
                                              append("|").
                                              append(System.getProperty("line.separator")).
                                              append(System.getProperty("line.separator")).toString();
         // Each entry ends with '|' and two line separators, which leaves a blank line between
         // entries. Flushing after every write puts each entry on disk even if close() is never
         // called.
         outputWriter_.write(entryString);
         outputWriter_.flush();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Rereads the property on every call, which replaces any value set through
    * setSettingFlagBoolean().
    */
   public static boolean getSettingFlagBoolean() {
      settingFlagBoolean_ = com.ibm.sdwb.bps.util.BpsProperty.getBoolean("bps.fileLog.enabled");
      return settingFlagBoolean_;
   }

   public static synchronized void setSettingFlagBoolean(boolean aBoolean) {
      settingFlagBoolean_ = aBoolean;
   }

   static String getCurrentFileName() {
      // Get the current java date
      Date currentDate = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
      // Build the file name
      String currentFileName = new StringBuffer().append(directory_).
                                           append(System.getProperty("file.separator")).
                                           append(formatter.format(currentDate)).
                                           append(".log").toString();
      return currentFileName;
   }

   /**
    * Close errors are printed, not thrown.
    */
   public static void close() {
      try
      {
         if (outputWriter_ != null) {
         	outputWriter_.close();
         }
		}
		catch (Exception e) {
         e.printStackTrace();
		}
   }
}
