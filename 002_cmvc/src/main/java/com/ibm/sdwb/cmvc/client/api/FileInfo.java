package com.ibm.sdwb.cmvc.client.api;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Describes one file a command moves between the family and the local file root: how it is
 * transferred, where it landed, and what is applied to it afterwards (mode, read-only flag,
 * timestamp).
 */
public class FileInfo implements Cloneable
{
  /** Transfer types: a check-in upload, a create upload, or a download. */
  public static final int CHECKIN = 0;
  public static final int CREATE = 1;
  public static final int DOWNLOAD = 2;

  /** Format of the GMT timestamps the family sends, e.g. "2024/01/31 13:45:00". */
  private static final String CMVC_TIMESTAMP_FORMAT = "yyyy/MM/dd HH:mm:ss";

  private int type_ = DOWNLOAD;
  private String localFileRoot_;
  private File file_;
  private String fileMode_;
  private String pathNameIn_;
  private String fileTypeIn_;
  private boolean readOnly_;
  private String oldName_;
  private boolean useNewTimestamp_;
  private long newTimestamp_;

  public void setType(int type)
  {
    type_ = type;
  }

  public String getLocalFileRoot()
  {
    return localFileRoot_;
  }

  public void setLocalFileRoot(String localFileRoot)
  {
    localFileRoot_ = localFileRoot;
  }

  /** The local file written or sent, or null if none was. */
  public File getFile()
  {
    return file_;
  }

  public void setFile(File file)
  {
    file_ = file;
  }

  public void setFileMode(String fileMode)
  {
    fileMode_ = fileMode;
  }

  public String getPathNameIn()
  {
    return pathNameIn_;
  }

  public void setPathNameIn(String pathNameIn)
  {
    pathNameIn_ = pathNameIn;
  }

  public String getFileTypeIn()
  {
    return fileTypeIn_;
  }

  public void setFileTypeIn(String fileTypeIn)
  {
    fileTypeIn_ = fileTypeIn;
  }

  /** Makes the downloaded file read-only once it is written. */
  public void set_to_read_only()
  {
    readOnly_ = true;
  }

  public String getOldName()
  {
    return oldName_;
  }

  public void setOldName(String oldName)
  {
    oldName_ = oldName;
  }

  public void setUseNewTimestamp(boolean useNewTimestamp)
  {
    useNewTimestamp_ = useNewTimestamp;
  }

  public void setNewTimestamp(long newTimestamp)
  {
    newTimestamp_ = newTimestamp;
  }

  /**
   * Applies the mode sent by the family (octal owner bits), the read-only flag and the family's
   * timestamp to the file written locally. Nothing is done when no file was written.
   */
  public void postprocess(ClientDefaults defaults, Command command) throws IOException
  {
    if (file_ == null || !file_.exists())
    {
      return;
    }
    if (fileMode_ != null && fileMode_.trim().length() != 0)
    {
      try {
        int mode = Integer.parseInt(fileMode_.trim(), 8);
        if (mode != 0)
        {
          file_.setReadable((mode & 0400) != 0);
          file_.setWritable((mode & 0200) != 0);
          file_.setExecutable((mode & 0100) != 0);
        }
      } catch (NumberFormatException e) {
        // not an octal mode: leave the file as written
      }
    }
    if (useNewTimestamp_ && newTimestamp_ >= 0)
    {
      file_.setLastModified(newTimestamp_);
    }
    if (readOnly_)
    {
      file_.setWritable(false);
    }
  }

  /**
   * Converts a family GMT timestamp to milliseconds since the epoch; -1 if it cannot be read.
   */
  public static long convertCmvcTimestamp(String cmvcTimestamp)
  {
    if (cmvcTimestamp == null)
    {
      return -1;
    }
    SimpleDateFormat format = new SimpleDateFormat(CMVC_TIMESTAMP_FORMAT);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    try {
      return format.parse(cmvcTimestamp.trim()).getTime();
    } catch (ParseException e) {
      return -1;
    }
  }

  /**
   * Returns the last-modified time of root/pathName, or -1 if there is no such file.
   */
  public static long getLocalFileLastModifiedTime(String localFileRoot, String pathName)
  {
    File f = new File(localFileRoot, pathName);
    if (!f.exists())
    {
      return -1;
    }
    return f.lastModified();
  }

  public Object clone()
  {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}
