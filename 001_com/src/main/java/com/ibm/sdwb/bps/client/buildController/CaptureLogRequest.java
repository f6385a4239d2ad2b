/*
 * Holds one capture-log delivery request as a serializable value object: a delivery type plus
 * email, FTP and file-name details. The dialog builds it and hands it to the build manager. Fields
 * are set only through the positional constructor and are read back through getters. The kind of
 * log to capture is not stored here; the SEND_ constants mirror the separate capture-type
 * argument.
 */
package com.ibm.sdwb.bps.client.buildController;

import java.io.Serializable;

public class CaptureLogRequest implements Serializable
{
   /**
    * Capture kinds that match the captureType values the dialog uses for its titles.
    */
   public static final int SEND_BUILDHISTORY = 1;
   public static final int SEND_BUILDSUMMARY = 2;
   public static final int SEND_TASKHISTORY = 3;

   /**
    * Delivery kinds stored in type; the dialog produces TYPE_FTP and TYPE_FILE.
    */
   public static final int TYPE_EMAIL = 1;
   public static final int TYPE_FTP = 2;
   public static final int TYPE_FILE = 3;

   private int type;
   private String emailAddress;
   private String emailSubject;
   private String ftpServer;
   private String ftpUserID;
   private String ftpPassword;
   private String ftpRemoteDir;
   private String fileName;

   /**
    * Positional: the sixth argument becomes ftpPassword, the seventh ftpRemoteDir and the eighth
    * fileName, so callers must keep this order.
    */
   public CaptureLogRequest(int t, String ea, String es,
      String fs, String fu, String fp, String fcd, String fn)
          {
             type = t;
             emailAddress = ea;
             emailSubject = es;
             ftpServer = fs;
             ftpUserID = fu;
             ftpPassword = fp;
             ftpRemoteDir = fcd;
             fileName = fn;
          }

   public int getType()
   {
      return type;
   }
   public String getEmailAddress()
   {
      return emailAddress;
   }
   public String getEmailSubject()
   {
      return emailSubject;
   }
   public String getFtpServer()
   {
      return ftpServer;
   }
   public String getFtpUserID()
   {
      return ftpUserID;
   }
   public String getFtpPassword()
   {
      return ftpPassword;
   }
   public String getFtpRemoteDir()
   {
      return ftpRemoteDir;
   }
   public String getFileName()
   {
      return fileName;
   }
}
