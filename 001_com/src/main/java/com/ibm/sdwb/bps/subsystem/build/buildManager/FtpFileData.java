/*
 * Holds one FTP file transfer entry of a build: a local name, a remote name, a file type and an
 * ftp type, each wrapped in a BuildDataString, along with its database key and flags for changed
 * and locked. Every setter, setDatabaseKey included, marks the entry changed, and FtpDataPH.write
 * reads that flag to decide which rows to update. Both constructors start the entry unchanged and
 * unlocked. Paired method names such as isDataLock and isDataLocked delegate to one another and
 * share one field.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class FtpFileData extends BuildDataBaseClass implements Serializable,
    Cloneable, UserDefinedDataInterface {
  private boolean dataLock;
  private boolean dataHasBeenChanged;
  /**
   * -1 means the entry has no database row yet.
   */
  private int databaseKey;
  private BuildDataString local;
  private BuildDataString remote;
  private BuildDataString fileType;
  private BuildDataString ftpType;

  public FtpFileData() {
    databaseKey = -1;
    local = new BuildDataString("");
    remote = new BuildDataString("");
    fileType = new BuildDataString("");
    ftpType = new BuildDataString("");
    dataHasBeenChanged = false;
    dataLock = false;
    type = "FtpFile";
  }

  /**
   * Used when loading a row: the stored key is kept and the changed flag stays false, so a row
   * just read is not seen as edited.
   */
  public FtpFileData(int aDatabaseKey, String anLocal, String anRemote,
      String anFileType, String anFtpType) {
    databaseKey = aDatabaseKey;
    local = new BuildDataString(anLocal);
    remote = new BuildDataString(anRemote);
    fileType = new BuildDataString(anFileType);
    ftpType = new BuildDataString(anFtpType);
    dataLock = false;
    dataHasBeenChanged = false;
    type = "FtpFile";
  }

  public int getDatabaseKey() {
    return databaseKey;
  }

  /**
   * This also marks the entry changed, so a file given a key during an insert then counts as
   * changed.
   */
  public void setDatabaseKey(int aDatabaseKey) {
    databaseKey = aDatabaseKey;
    dataHasBeenChanged = true;
  }

  public String getLocal() {
    return local.getString();
  }

  public void setLocal(String aLocal) {
    local = new BuildDataString(aLocal);
    dataHasBeenChanged = true;
  }

  public String getRemote() {
    return remote.getString();
  }

  public void setRemote(String aRemote) {
    remote = new BuildDataString(aRemote);
    dataHasBeenChanged = true;
  }

  public String getFileType() {
    return fileType.getString();
  }

  public void setFileType(String aFileType) {
    fileType = new BuildDataString(aFileType);
    dataHasBeenChanged = true;
  }

  public String getFtpType() {
    return ftpType.getString();
  }

  public void setFtpType(String aFtpType) {
    ftpType = new BuildDataString(aFtpType);
    dataHasBeenChanged = true;
  }

 //for data changed
  public boolean isDataHasBeenChanged() {
    return isDataChanged();
  }

  public boolean isDataChanged() {
    return dataHasBeenChanged;
  }

  public void setDataHasBeenChanged(boolean flag) {
    setDataChanged(flag);
  }

  public void setDataChanged(boolean flag) {
    dataHasBeenChanged = flag;
  }
  //for data lock
  public void setDataLock(boolean flag) {
    setDataLocked(flag);
  }

  public void setDataLocked(boolean flag) {
    dataLock = flag;
  }

  public boolean isDataLock() {
    return isDataLocked();
  }

  public boolean isDataLocked() {
    return dataLock;
  }

  /**
   * After the base copy, each of the four string wrappers is cloned so the copy and the original
   * do not share them. A CloneNotSupportedException becomes a RuntimeException.
   */
  public Object clone() {
    FtpFileData copy = (FtpFileData) copyWithOwnRmsData();
    try {
      copy.local = (BuildDataString) local.clone();
      copy.remote = (BuildDataString) remote.clone();
      copy.fileType = (BuildDataString) fileType.clone();
      copy.ftpType = (BuildDataString) ftpType.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.toString());
    }
    return copy;
  }

  public String toString() {
    String lineEnd = System.getProperty("line.separator");
    StringBuffer buf = new StringBuffer();
    buf.append("    Local  - " + getLocal() + lineEnd);
    buf.append("    Remote - " + getRemote() + lineEnd);
    buf.append("    Type _ " + getFileType());
    return buf.toString();
  }

  /**
   * Checks local, remote and file type in that order and throws for the first empty one, naming
   * that field; the ftp type is not checked. The base checks run only after all three pass.
   */
  public void checkData() throws TaskFieldException {
    //Local
    if (!checkString(getLocal())) {
      throw new EmptyRequiredFieldException(type, name, "Local");
    }

    //Remote
    if (!checkString(getRemote())) {
      throw new EmptyRequiredFieldException(type, name, "Remote");
    }

    //File type
    if (!checkString(getFileType())) {
      throw new EmptyRequiredFieldException(type, name, "File Type");
    }
    super.checkData();
  }

  /**
   * Copies local, remote and file type through the setters, which marks this entry changed; the
   * ftp type is kept unchanged.
   */
  public void updateData(BuildDataBaseClass data) {
    super.updateData(data);
    FtpFileData networkData = (FtpFileData) data;
    setLocal(networkData.getLocal());
    setRemote(networkData.getRemote());
    setFileType(networkData.getFileType());
  }

  public NameValuePairs getNameValuePairSummary() {
    NameValuePairs nameValuePairs = new NameValuePairs();
    nameValuePairs.addPair("Local ", getLocal());
    nameValuePairs.addPair("Remote", getRemote());
    nameValuePairs.addPair("File Type", getFileType());
    return (nameValuePairs);
  }

  /**
   * Returns the four live wrappers, including the ftp type, which toString and the summary leave
   * out.
   */
  public Enumeration getBuildDataStrings() {
    Vector buildDataStrings = new Vector(4);
    buildDataStrings.addElement(local);
    buildDataStrings.addElement(remote);
    buildDataStrings.addElement(fileType);
    buildDataStrings.addElement(ftpType);
    return (buildDataStrings.elements());
  }
}
