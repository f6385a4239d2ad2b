/*
 * Holds a persistent distribution item that belongs to one installable item, identified by name,
 * build area, version, release, modification fix and platform. Its fields move to and from the
 * database through a DistributionItemPH helper handed to the Persistence superclass. Constructors
 * that take identifying values or a database key fill in fields and then call readFromDB, while
 * the copy and package-API constructors only copy values in memory. Most setters record changes in
 * the inherited iHaveBeenUpdated_ and aKeyHasBeenUpdated_ flags. Database writes are serialized
 * across all instances by one static lock, and the file name list is loaded lazily.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.ode.pkg.api.PkgApiDistributionItem;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiState;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiTransactionPending;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.sql.SQLException;

public class DistributionItem extends Persistence implements Serializable {

  /**
   * Sole field used by equals and hashCode, so two items with the same name are equal whatever
   * their installable item.
   */
  private String name_;
  /**
   * These six installable-item fields are also used to rebuild an InstallableItem when the retain
   * release name has to be looked up.
   */
  private String installableItemName_;
  private String installableItemBuildAreaName_;
  private String installableItemVersion_;
  private String installableItemRelease_;
  /**
   * The only numeric part of the installable-item identity; it defaults to 0, not to an empty
   * string.
   */
  private int installableItemModificationfix_;
  /**
   * Held as the string form of a Platform; getRetainReleaseName turns it back with new
   * Platform(...).
   */
  private String installableItemPlatform_;
  private String description_;
  /**
   * Empty until set or looked up; getRetainReleaseName stores its lookup result here as a cache.
   */
  private String retainReleaseName_;
  private String aparName_;
  private String mediaCreationInput_;
  /**
   * Stays null unless setInfoFile or copy assigns it; toString prints it only when non-null.
   */
  private InfoFile infoFile_ = null;
  private String fixId_;

  private int phaseGroupId_;
  /**
   * setState and setTransactionPending copy an int into these objects instead of replacing them,
   * so the object returned by a getter keeps tracking later changes.
   */
  private DiState state_;
  private DiTransactionPending transactionPending_;

  private String errorText_;

  /**
   * File names kept in memory; the two flags below record whether the list has been changed
   * locally and whether it has already been read from the database.
   */
  private Array distributionItemFileNames_ = new Array();
  private boolean distributionItemFileNamesHasBeenUpdated_ = false;
  private boolean distributionItemFileNamesHasBeenRead_ = false;
  /**
   * Static, so one monitor is shared by every DistributionItem in the JVM and only one of them can
   * write, update or create at a time.
   */
  private static Integer lock_ = new Integer(0);

  //Constructors

  public DistributionItem() {

    // Each instance gets its own DistributionItemPH, which the methods below reach through the
    // inherited ph_ field.
    super(new DistributionItemPH());

    // Strings start empty rather than null, so equals and toString work on a newly built object.
    name_ = "";
    description_ = "";
    aparName_ = "";
    mediaCreationInput_ = "";
    installableItemName_ = "";
    installableItemBuildAreaName_ = "";
    installableItemVersion_ = "";
    installableItemRelease_ = "";
    installableItemModificationfix_ = 0;
    installableItemPlatform_ = "";
    retainReleaseName_ = "";
    state_ = new DiState();
    transactionPending_ = new DiTransactionPending();

    errorText_ = "";
    fixId_ = "";

    distributionItemFileNames_ = new Array();
    distributionItemFileNamesHasBeenUpdated_ = false;
    distributionItemFileNamesHasBeenRead_ = false;

    phaseGroupId_ = 0;

    ( (DistributionItemPH) ph_).setContainer(this);
  }

  public DistributionItem(String name,
                          String installableItemName,
                          String installableItemBuildAreaName,
                          String installableItemVersion,
                          String installableItemRelease,
                          int installableItemModificationfix,
                          String installableItemPlatform) throws SQLException {
    // The identifying fields are assigned before readFromDB, so the read sees these values rather
    // than the empty defaults set by this().
    this();
    name_ = name;
    installableItemName_ = installableItemName;
    installableItemBuildAreaName_ = installableItemBuildAreaName;
    installableItemVersion_ = installableItemVersion;
    installableItemRelease_ = installableItemRelease;
    installableItemModificationfix_ = installableItemModificationfix;
    installableItemPlatform_ = installableItemPlatform;

    readFromDB();
  }

  public DistributionItem(String name, InstallableItem installableItemObj) throws
      SQLException {
    this();
    name_ = name;
    installableItemName_ = installableItemObj.getName();
    installableItemBuildAreaName_ = installableItemObj.getBuildAreaName();
    installableItemVersion_ = installableItemObj.getVersion();
    installableItemRelease_ = installableItemObj.getRelease();
    installableItemModificationfix_ = installableItemObj.getModificationfix();
    // The Platform object is stored as its string; getRetainReleaseName rebuilds it with new
    // Platform(installableItemPlatform_).
    installableItemPlatform_ = installableItemObj.getPlatform().getString();

    readFromDB();
  }

  /**
   * Loads an existing row by key; the key is set before readFromDB so the read knows which row to
   * fetch.
   */
  public DistributionItem(int databaseKey) throws SQLException {
    this();
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  /**
   * Builds in memory only, with no database access; see copy for which objects end up shared.
   */
  public DistributionItem(DistributionItem orig) {
    this();
    copy(orig);
  }

  public synchronized Object clone() {
    // The key is read from this object and set on the clone explicitly, so the clone refers to the
    // same database row.
    int key = getDatabaseKey();
    DistributionItem clone = new DistributionItem(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  /**
   * Fields are assigned by reference, so afterwards both objects share the same DiState,
   * DiTransactionPending, InfoFile and file-name Array, and setState on one changes the state seen
   * by the other.
   */
  public synchronized void copy(DistributionItem right) {
    super.copy(right);
    name_ = right.name_;
    installableItemName_ = right.installableItemName_;
    installableItemBuildAreaName_ = right.installableItemBuildAreaName_;
    installableItemVersion_ = right.installableItemVersion_;
    installableItemRelease_ = right.installableItemRelease_;
    installableItemModificationfix_ = right.installableItemModificationfix_;
    installableItemPlatform_ = right.installableItemPlatform_;
    description_ = right.description_;
    retainReleaseName_ = right.retainReleaseName_;
    aparName_ = right.aparName_;
    mediaCreationInput_ = right.mediaCreationInput_;
    infoFile_ = right.infoFile_;

    phaseGroupId_ = right.phaseGroupId_;
    state_ = right.state_;
    transactionPending_ = right.transactionPending_;

    errorText_ = right.errorText_;
    fixId_ = right.fixId_;

    distributionItemFileNames_ = right.distributionItemFileNames_;
    distributionItemFileNamesHasBeenUpdated_ = right.
        distributionItemFileNamesHasBeenUpdated_;
    distributionItemFileNamesHasBeenRead_ = right.
        distributionItemFileNamesHasBeenRead_;
  }

  /**
   * Constructs a DistributionItem object from a PkgApiDistributionItem object
   *
   * @param right The PkgApiDistributionItem object
   */
  public DistributionItem(PkgApiDistributionItem right) {
    // Unlike the key-based constructors, this one never calls readFromDB; retain release name,
    // APAR name, fix id, state and file names keep their defaults.
    this();
    name_ = right.getName();
    installableItemName_ = right.getInstallableItemName();
    installableItemBuildAreaName_ = right.getInstallableItemBuildAreaName();
    installableItemVersion_ = right.getInstallableItemVersion();
    installableItemRelease_ = right.getInstallableItemRelease();
    installableItemModificationfix_ = right.getInstallableItemModificationfix();
    installableItemPlatform_ = right.getInstallableItemPlatform();

    description_ = right.getDescription();
    mediaCreationInput_ = right.getMediaCreationInput();
  }

  /**
   * Builds a multi-line dump with one "label: value" line per field; the info file line appears
   * only when infoFile_ is set.
   */
  public String toString() {
    String s = "Printing Distribution Item \n";
    s += "Name: " + name_ + "\n";
    s += "installableItemName: " + installableItemName_ + "\n";
    s += "installableItemBuildAreaName: " + installableItemBuildAreaName_ +
        "\n";
    s += "installableItemVersion: " + installableItemVersion_ + "\n";
    s += "installableItemRelease: " + installableItemRelease_ + "\n";
    s += "installableItemModificationfix: " + new Integer(
        installableItemModificationfix_).toString() + "\n";

    s += "Description: " + description_ + "\n";
    s += "Retain Release Name: " + retainReleaseName_ + "\n";
    s += "Apar Name: " + aparName_ + "\n";
    s += "Media Creation Input: " + mediaCreationInput_ + "\n";

    s += "fixid: " + fixId_ + "\n";
    s += "phase group id: " + new Integer(phaseGroupId_).toString() + "\n";
    s += "state : " + state_ + "\n";
    s += "transaction pending: " + transactionPending_ + "\n";
    s += "error Text : " + errorText_ + "\n";
    s += "Distribution Item File Names : " +
        distributionItemFileNames_.toString() + "\n";
    s += "distributionItemFileNamesHasBeenUpdated: " + new Boolean(
        distributionItemFileNamesHasBeenUpdated_).toString() + "\n";
    s += "distributionItemFileNamesHasBeenRead: " + new Boolean(
        distributionItemFileNamesHasBeenRead_).toString() + "\n";
    if (infoFile_ != null) {
      s += "Info File : " + infoFile_.toString() + "\n";
    }

    return s;
  }

  public int hashCode() {
    // Built from name_ only, the same field that equals compares.
    return String.valueOf(name_).hashCode();
  }

  /**
   * Any DistributionItem with an equal name matches, whatever its installable item or database
   * key.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof DistributionItem)) {
      return false;
    }
    DistributionItem diObj = (DistributionItem) obj;
    return name_.equals(diObj.getName());
  }

  /**
   * Holds the class-wide lock_ around the superclass write so that no two DistributionItem writes
   * run at once.
   */
  public void writeToDB() throws SQLException {
    synchronized (lock_) {
      Trace.println("", 2, 5);

      super.writeToDB();
    }
  }

  public void updateInDB() throws SQLException {
    synchronized (lock_) {
      Trace.println("", 2, 5);

      super.updateInDB();
    }
  }

  public void createInDB() throws SQLException {
    synchronized (lock_) {
      Trace.println("", 2, 5);

      super.createInDB();
    }
  }

  public String getName() {
    return name_;
  }

  /**
   * Changing the name marks the object updated, but unlike the installable-item setters it does
   * not set aKeyHasBeenUpdated_.
   */
  public void setName(String name) {

    name_ = name;

    iHaveBeenUpdated_ = true;
  }

  public String getAparName() {
    return aparName_;
  }

  public void setAparName(String aparName) {

    aparName_ = aparName;

    iHaveBeenUpdated_ = true;
  }

  public String getDescription() {
    return description_;
  }

  public void setDescription(String description) {

    description_ = description;

    iHaveBeenUpdated_ = true;
  }

  public String getFixid() {
    return fixId_;
  }

  public void setFixid(String id) {

    fixId_ = id;

    iHaveBeenUpdated_ = true;
  }

  public com.ibm.sdwb.bps.persistence.InfoFile getInfoFile() {
    return infoFile_;
  }

  /**
   * Along with the installable-item setters, this is one of the setters that also sets
   * aKeyHasBeenUpdated_.
   */
  public void setInfoFile(com.ibm.sdwb.bps.persistence.InfoFile infoFile) {

    infoFile_ = infoFile;
    iHaveBeenUpdated_ = true;

    aKeyHasBeenUpdated_ = true;
  }

  public DiState getState() {
    return state_;
  }

  public void setState(DiState state) {

    // Copies only the int value into the existing state_, so the caller's DiState object is not
    // kept.
    state_.setInt(state.getInt());

    iHaveBeenUpdated_ = true;
  }

  public DiTransactionPending getTransactionPending() {
    return transactionPending_;
  }

  public void setTransactionPending(DiTransactionPending transactionPending) {

    transactionPending_.setInt(transactionPending.getInt());

    iHaveBeenUpdated_ = true;
  }

  public String getErrorText() {
    return errorText_;
  }

  public void setErrorText(String errorText) {

    errorText_ = errorText;
    iHaveBeenUpdated_ = true;
  }

  public int getPhaseGroupId() {
    return phaseGroupId_;
  }

  public void setPhaseGroupId(int phaseGroupId) {

    phaseGroupId_ = phaseGroupId;

    iHaveBeenUpdated_ = true;
  }

  public String getInstallableItemName() {
    return installableItemName_;
  }

  /**
   * Each installable-item setter sets both iHaveBeenUpdated_ and aKeyHasBeenUpdated_, since these
   * fields tie the item to its installable item.
   */
  public void setInstallableItemName(String installableItemName) {

    installableItemName_ = installableItemName;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public String getInstallableItemBuildAreaName() {
    return installableItemBuildAreaName_;
  }

  public void setInstallableItemBuildAreaName(String
                                              installableItemBuildAreaName) {

    installableItemBuildAreaName_ = installableItemBuildAreaName;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public String getInstallableItemRelease() {
    return installableItemRelease_;
  }

  public void setInstallableItemRelease(String installableItemRelease) {

    installableItemRelease_ = installableItemRelease;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public String getInstallableItemVersion() {
    return installableItemVersion_;
  }

  public String getInstallableItemPlatform() {
    return installableItemPlatform_;
  }

  public void setInstallableItemPlatform(String platform) {
    installableItemPlatform_ = platform;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public void setInstallableItemVersion(String installableItemVersion) {

    installableItemVersion_ = installableItemVersion;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public int getInstallableItemModificationfix() {
    return installableItemModificationfix_;
  }

  public void setInstallableItemModificationfix(int
      installableItemModificationfix) {

    installableItemModificationfix_ = installableItemModificationfix;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  public String getMediaCreationInput() {
    return mediaCreationInput_;
  }

  public void setMediaCreationInput(String mediaCreationInput) {

    mediaCreationInput_ = mediaCreationInput;

    iHaveBeenUpdated_ = true;
  }

  public void getInfoFileByDistributionItem(int _distributionItemKey) throws
      SQLException {
  }

  /**
   * When no retain release name is set, it is looked up from the owning installable item and
   * cached, so later calls skip the lookup. For example, with an empty field and a lookup that
   * yields "R1", the field becomes "R1" and the next call returns it directly.
   */
  public String getRetainReleaseName() {

    // fall back to the installable item's retain release when none is set
    if (retainReleaseName_ == null || retainReleaseName_.equals("")) {
      InstallableItem ii;

      // If building the InstallableItem throws SQLException, "" is returned and the field is left
      // empty, so the next call tries the lookup again.
      try {
        ii = new InstallableItem(installableItemName_,
                                 installableItemBuildAreaName_,
                                 installableItemVersion_,
                                 installableItemRelease_,
                                 installableItemModificationfix_,
                                 new Platform(installableItemPlatform_));

      }
      catch (SQLException se) {
        Trace.println("retainRelase is empty" + retainReleaseName_,
                      2, 1);
        return "";
      }

      retainReleaseName_ = ii.getRetainReleaseName();
    }
    Trace.println("retainRelase" + retainReleaseName_, 2, 1);

    return retainReleaseName_;
  }

  /**
   * Sets the value without touching the update flags.
   */
  public void setRetainReleaseName(String retainReleaseName) {
    retainReleaseName_ = retainReleaseName;
  }

  /**
   * Connects only when no connection is open yet; in that case this call commits, rolls back on
   * SQLException or RuntimeException, and disconnects. A connection that was already open is left
   * for its owner to commit.
   */
  public Array getDistributionItemFileNames() throws
      SQLException {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        iConnected = true;
        Database.connect();
      }
      // The read happens only once: after it the read flag stays true, so an empty result is not
      // queried again. If names were added before the first call, the list is non-empty and the
      // database read is skipped.
      if (distributionItemFileNames_.size() == 0 &&
          !distributionItemFileNamesHasBeenRead_) {
        distributionItemFileNames_ =
            ( (DistributionItemPH) ph_).getDistributionItemFileNames();
        distributionItemFileNamesHasBeenRead_ = true;
      }
      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
    return this.distributionItemFileNames_;
  }

  // Returns the file names held in memory without reading them from the database
  public Array getDistributionItemFileNamesArray() {
    return this.distributionItemFileNames_;
  }

  /**
   * Stores a new String copy of the entry, so a null entry throws NullPointerException. Sets both
   * the general update flag and the file-name flag.
   */
  public void addDistributionItemFileNames(String
                                           _distributionItemFileNamesEntry) throws
      SQLException {
    Trace.println("", 2, 1);

    distributionItemFileNames_.add(new String(_distributionItemFileNamesEntry));
    this.iHaveBeenUpdated_ = true;
    this.distributionItemFileNamesHasBeenUpdated_ = true;
  }

  public void deleteDistributionItemFileNames(int index) throws SQLException {
    this.distributionItemFileNames_.remove(index);
    this.iHaveBeenUpdated_ = true;
    this.distributionItemFileNamesHasBeenUpdated_ = true;
  }

  /**
   * Replaces the list reference without changing the updated or read flags.
   */
  public void setDistributionItemFileNames(Array fileNames) {
    this.distributionItemFileNames_ = fileNames;
  }

  public boolean isDistributionItemFileNamesHasBeenUpdated() {
    return distributionItemFileNamesHasBeenUpdated_;
  }

  public void setDistributionItemFileNamesHasBeenUpdated(boolean value) {
    distributionItemFileNamesHasBeenUpdated_ = value;
  }

  /**
   * Static, with the same pattern as getDistributionItemFileNames: it commits, rolls back or
   * disconnects only a connection it opened itself.
   */
  public static void unassignPhaseGroupId(int _phaseGroupId) throws SQLException {

    Trace.println("", 2, 1);
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        iConnected = true;
        Database.connect();
      }

      DistributionItemPH.unassignPhaseGroupId(_phaseGroupId);

      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }

    }
  }

  /**
   * Static query that delegates to DistributionItemPH, opening and closing a connection only when
   * none is open.
   */
  public static Array getDistributionItemsByInstallableItemAndName(int
      _installableItemKey,
      String _name) throws SQLException {
    Trace.println("", 2, 1);

    Array items;

    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        iConnected = true;
        Database.connect();
      }

      items = DistributionItemPH.getDistributionItemsByInstallableItemAndName(
          _installableItemKey, _name);

      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
    return items;

  }

  /**
   * Same connection handling as the query above, filtering by installable item key alone.
   */
  public static Array getDistributionItemsByInstallableItem(int
      _installableItemKey) throws SQLException {
    Trace.println("", 2, 1);

    Array items;

    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        iConnected = true;
        Database.connect();
      }

      items = DistributionItemPH.getDistributionItemsByInstallableItem(
          _installableItemKey);

      if (iConnected) {
        Database.commit();
      }
    }
    catch (SQLException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    catch (RuntimeException x) {
      if (iConnected) {
        Database.rollback(false);
      }
      throw x;
    }
    finally {
      if (iConnected) {
        Database.disconnect();
      }
    }
    return items;

  }

  /**
   * Creates the DistributionItem for the given InstallableItems
   * @param iis An array of the InstallableItems which the DI maps to
   * @throws SQLException
   */
  public void createDistributionItemForIpp(Array iis) throws SQLException {
    ( (DistributionItemPH) ph_).createDIForIpp(iis);
  }

  /**
   * Gets the list of InstallableItems that use/package this DI
   * @return Array of InstallableItems
   * @throws SQLException
   */
  public  Array getInstallableItemsByDI() throws SQLException {
    // Delegates to the helper, which reads the distribution-item-to-installable-item mapping; no
    // connection is opened here.
    return ((DistributionItemPH) ph_).getIIsByDIFromDistItem2InstItemTable();
  }
}
