/*
 * Represents a release within a family: its name, family name, in-service and auto-sysroute flags,
 * a list of component-release Pairs, and per-part data that is loaded only when first needed. It
 * is stored through a CmvcReleasePH helper handed to Persistence. The plain database write methods
 * throw, so each create, update or delete goes through an *AndCmvc variant, which writes the row
 * and then calls Cmvc.updateRelease. Every multi-step operation opens a database connection only
 * when none is open. Only in that case does it commit, roll back on failure and disconnect;
 * otherwise the caller keeps control of the transaction.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.LibraryReleaseData;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Equality and hashing use only the family name and release name, so two objects with different
 * flags or parts still compare equal.
 */
public class CmvcRelease
  extends Persistence
  implements CmvcPersistence
{
  private String familyName_;
  private String name_;
  private boolean inService_;
  private boolean autoSysroute_;
  /**
   * Holds Pair objects; getFirstCompRelNameInList casts each element to Pair.
   */
  private Array compRelNames_;
  /**
   * Null means part data has not been loaded yet; checkPartData uses that state to decide whether
   * to fetch it.
   */
  private Array partDataArray_;

  public CmvcRelease()
  {
    // The helper cannot receive this during the super call, so setContainer links it back after
    // the fields are set.
    super(new CmvcReleasePH());
    this.familyName_ = "";
    this.name_ = "";
    this.inService_ = false;
    this.autoSysroute_ = false;

    this.compRelNames_ = new Array();
    // Left null rather than empty so that checkPartData can later load the parts of a stored
    // release.
    this.partDataArray_ = null;

    ((CmvcReleasePH)this.ph_).setContainer(this);
  }

  /**
   * Name and family must be assigned before readFromDB, which runs last and fills the remaining
   * fields from the stored row.
   */
  public CmvcRelease(String name, String familyName)
    throws SQLException
  {
    this();
    this.name_ = name;
    this.familyName_ = familyName;
    readFromDB();
  }

  public CmvcRelease(int databaseKey)
    throws SQLException
  {
    this();
    // The key is set first so that readFromDB can locate the row by it.
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  public CmvcRelease(CmvcRelease orig)
  {
    this();
    copy(orig);
  }

  public CmvcRelease(LibraryReleaseData data)
    throws SQLException
  {
    this();
    setName(data.getName());
    setFamilyName(data.getFamilyName());
    setInService(data.isInService());
    setAutoSysroute(data.autoSysroute());
    setCompRelNames(data.getCompRelNames());
    setPartData(data.getPartData());
    ((CmvcReleasePH) this.ph_).setContainer(this);
  }

  /**
   * copy does not itself set the database key, so the key is set explicitly on the new object to
   * match this one.
   */
  public synchronized Object clone()
  {
    int key = getDatabaseKey();
    CmvcRelease clone = new CmvcRelease(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  public synchronized void copy(CmvcRelease right)
  {
    super.copy(right);
    this.name_ = right.name_;
    this.familyName_ = right.familyName_;
    this.inService_ = right.inService_;
    this.autoSysroute_ = right.autoSysroute_;

    // The copy gets its own Array object, so adding or removing pairs on one object does not
    // change the other's list.
    this.compRelNames_ = ((Array)right.compRelNames_.clone());
    // When the source has not loaded its parts, the target keeps its own value, which is null for
    // a freshly constructed object.
    if (right.partDataArray_ != null)
      this.partDataArray_ = ((Array) right.partDataArray_.clone());
  }

  public LibraryReleaseData toLibraryReleaseData()
  {
    LibraryReleaseData ld = new LibraryReleaseData();
    ld.setName(this.name_);
    ld.setFamilyName(this.familyName_);
    ld.setInService(this.inService_);
    ld.setAutoSysroute(this.autoSysroute_);
    ld.setCompRelNames((Array)this.compRelNames_.clone());
    // Ensures partDataArray_ is non-null before it is iterated; for a stored release this may
    // query the database.
    checkPartData();
    ArrayIterator iter = this.partDataArray_.begin();
    while (iter.hasMoreElements()) {
      PartData partData = (PartData)iter.nextElement();
      ld.addPartData(partData);
    }

    return ld;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append("Name: " + this.name_ + "\n");
    s.append("Family Name: " + this.familyName_ + "\n");
    s.append("InService: " + this.inService_ + "\n");
    s.append("Auto Sysroute: " + this.autoSysroute_ + "\n");

    s.append("Comp-Rels: ");
    ArrayIterator iter = this.compRelNames_.begin();
    while (iter.hasMoreElements()) {
      s.append(iter.nextElement() + "\n");
    }

    // Part data is printed only if it is already loaded; toString never triggers a load.
    iter = null;
    if (this.partDataArray_ != null) {
      iter = this.partDataArray_.begin();
      while (iter.hasMoreElements()) {
        s.append(((PartData)iter.nextElement()).toString());
        s.append(" ");
      }
    }

    return super.toString() + s.toString();
  }

  public int hashCode()
  {
    // Builds the hash from family then name, for example "fam" and "r1" give the hash of "fam" +
    // "r1". Pairs that concatenate to the same text collide, but equals still tells them apart.
    return new StringBuffer().append(this.familyName_).append(this.name_).toString().hashCode();
  }

  public boolean equals(Object obj)
  {
    // Null and objects of other types return false here.
    if (!(obj instanceof CmvcRelease)) {
      return false;
    }
    CmvcRelease relObj = (CmvcRelease)obj;
    return (this.name_.equals(relObj.getName())) && (this.familyName_.equals(relObj.getFamilyName()));
  }

  public void writeToDB()
    throws SQLException
  {
    // Throws unconditionally, so no row is written without the matching Cmvc update.
    throw new Error("deprecated: use writeToDBAndCmvc()");
  }

  public void updateInDB()
    throws SQLException
  {
    throw new Error("deprecated: use updateInDBAndCmvc()");
  }

  public void createInDB()
    throws SQLException
  {
    throw new Error("deprecated: use createInDBAndCmvc()");
  }

  public void createInDBForMigration()
    throws SQLException
  {
    // Calls Persistence's createInDB directly, skipping the Cmvc update and the hold records that
    // createInDBAndCmvc writes.
    super.createInDB();
  }

  public void deleteFromDB()
    throws SQLException
  {
    throw new Error("deprecated: use deleteFromDBAndCmvc()");
  }

  public void writeToDBAndCmvc()
    throws SQLException, CmvcException
  {
    // Chooses update or create by whether the row already exists, so callers need not check first.
    boolean exists = verifyIsInDB();
    if (exists)
      updateInDBAndCmvc();
    else
      createInDBAndCmvc();
  }

  public void createInDBAndCmvc()
    throws SQLException, CmvcException
  {
    // Records whether this method owns the connection, which decides if it commits, rolls back and
    // disconnects.
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      // The row is inserted before Cmvc is told. If Cmvc.updateRelease or a hold write fails, the
      // insert is undone only when this method opened the connection.
      super.createInDB();

      Cmvc.updateRelease(this.inService_, this.name_, this.familyName_);

      if ((this.partDataArray_ != null) && (!this.partDataArray_.isEmpty())) {
        ArrayIterator iter = this.partDataArray_.begin();
        while (iter.hasMoreElements()) {
          PartData partData = (PartData)iter.nextElement();

          Array aparHoldDataArray = partData.getAparHoldDataArray();
          if (aparHoldDataArray != null) {
            // Existing holds for the part are cleared before the new ones are written. A non-null
            // but empty hold array therefore removes every hold and adds none.
            PartHold.deleteHoldDataForPart(partData.getName(), partData.getClassName(), partData.getFamilyName(), partData.getCmvcRelName());

            ArrayIterator aparHoldDataIter = aparHoldDataArray.begin();
            while (aparHoldDataIter.hasMoreElements()) {
              AparHoldData ahd = (AparHoldData)aparHoldDataIter.nextElement();
              // Each hold record is tagged with the part's own family, release, part name and
              // class before it is saved.
              PartHold data = PartHold.getHoldData(ahd);
              data.setFamilyName(partData.getFamilyName());
              data.setCmvcRelName(partData.getCmvcRelName());
              data.setPartName(partData.getName());
              data.setClassName(partData.getClassName());

              data.writeToDB();
            }
          }
        }
      }

      if (iConnected)
        Database.commit();
    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    } catch (CmvcException ce) {
      if (iConnected)
        Database.rollback(false);
      throw ce;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

  /**
   * Unlike createInDBAndCmvc, this writes permanent holds and clears existing ones only in some
   * cases; see the test below.
   */
  public void updateInDBAndCmvc()
    throws SQLException, CmvcException
  {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      super.updateInDB();

      Cmvc.updateRelease(this.inService_, this.name_, this.familyName_);

      if ((this.partDataArray_ != null) && (!this.partDataArray_.isEmpty())) {
        ArrayIterator iter = this.partDataArray_.begin();
        while (iter.hasMoreElements()) {
          PartData partData = (PartData)iter.nextElement();
          Array aparHoldDataArray = partData.getAparHoldDataArray();
          if (aparHoldDataArray != null) {
            Array holdTypes = partData.getHoldTypes();
            // Permanent holds are cleared when the hold data and hold types are both empty or both
            // non-empty. With 2 hold entries and 0 hold types there is no delete, and the 2
            // entries are written alongside any existing ones.
            if (((aparHoldDataArray.size() == 0) && (holdTypes.size() == 0)) || ((aparHoldDataArray.size() != 0) && (holdTypes.size() != 0)))
            {
              PartHold.deletePermHoldDataForPart(partData.getName(), partData.getClassName(), partData.getFamilyName(), partData.getCmvcRelName());
            }

            ArrayIterator aparHoldDataIter = aparHoldDataArray.begin();
            while (aparHoldDataIter.hasMoreElements()) {
              AparHoldData ahd = (AparHoldData)aparHoldDataIter.nextElement();
              PartHold data = PartHold.getHoldData(ahd);
              data.setFamilyName(partData.getFamilyName());
              data.setCmvcRelName(partData.getCmvcRelName());
              data.setPartName(partData.getName());
              data.setClassName(partData.getClassName());

              data.writePermHoldsToDB();
            }
          }
        }
      }

      if (iConnected)
        Database.commit();
    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    } catch (CmvcException ce) {
      if (iConnected)
        Database.rollback(false);
      throw ce;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

  public void deleteFromDBAndCmvc()
    throws SQLException, CmvcException
  {
    boolean iConnected = false;
    try {
      if (!Database.isConnected()) {
        Database.connect();
        iConnected = true;
      }
      // Parts are removed only if part data is already loaded; checkPartData is not called, so an
      // unloaded release deletes no parts here. Parts go before the release row.
      if (this.partDataArray_ != null) {
        ArrayIterator iter = this.partDataArray_.begin();
        while (iter.hasMoreElements()) {
          PartData partData = (PartData)iter.nextElement();
          Part part = new Part();
          // Each Part is keyed by this release's family and name, not by the fields stored in the
          // PartData.
          part.setFamilyName(this.familyName_);
          part.setCmvcRelName(this.name_);
          part.setName(partData.getName());
          part.deleteFromDB();
        }
      }
      super.deleteFromDB();

      // Passing false marks the release as out of service in Cmvc once its row is gone.
      Cmvc.updateRelease(false, this.name_, this.familyName_);
      if (iConnected)
        Database.commit();
    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    } catch (CmvcException ce) {
      if (iConnected)
        Database.rollback(false);
      throw ce;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

  public void createAssociatedDefectsAndTracks()
    throws SQLException, CmvcException
  {
    boolean iConnected = false;
    // The connection is opened outside the try, so a failure while connecting skips the rollback
    // and disconnect below.
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    Trace.println("CmvcRelease::createAssociatedTracksAndDefects() .begin", 2, 2);
    try
    {
      Array trackNames = Cmvc.getTrackNamesForRelease(this.name_, this.familyName_);

      trackNames.begin();

      // A track name counts as a defect name: each track whose name is not among the stored
      // defects is queued for defect creation.
      Array defectsInDBArray = Defect.getDefectsInDB(trackNames, this.familyName_);
      Array defectsToCreate = new Array();

      ArrayIterator iterator = trackNames.begin();
      while (iterator.hasMoreElements()) {
        String defectname = (String)iterator.nextElement();
        if (!defectsInDBArray.contains(defectname)) {
          defectsToCreate.add(defectname);
        }

      }

      // Fetches component and release names only for the defects that still need creating, then
      // passes that map to Defect.createDefectsInDB.
      HashMap defectsData = Cmvc.getCompNamesAndReleaseNamesForDefects(defectsToCreate, this.familyName_);

      Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() compnames, release  for defects=> ").append(defectsData).toString(), 2, 2);

      Defect.createDefectsInDB(defectsData, this.familyName_);
      // Defects are committed before any track work. A later failure rolls back only work done
      // after this commit, and only when this method owns the connection.
      if (iConnected) {
        Database.commit();
        Trace.println("CmvcRelease::createAssociatedTracksAndDefects() Commited Defects to DB  ", 2, 2);
      }

      // The resulting map is keyed by track name, as the loop below reads each key as a String
      // track name.
      HashMap tracksToCreate = Apar.getAparKeys(trackNames);

      Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() Total Tracks that needs to be created in DB => ").append(tracksToCreate).toString(), 2, 2);

      // Tracks that Cmvc reports as completed for this release are handled as sysroutes, not
      // created directly as tracks.
      Array sysrouteArray = Cmvc.getCompletedTracks(tracksToCreate, this.name_, this.familyName_);

      Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() Tracks for sysroute => ").append(sysrouteArray).toString(), 2, 2);

      HashMap tracksToCreateInDBNow = new HashMap();

      HashMapIterator tracksToCreateIterator = tracksToCreate.begin();

      Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() TracksToCreateNow size()  => ").append(tracksToCreate.size()).toString(), 2, 2);

      // Copies every track not in the sysroute list into tracksToCreateInDBNow. The iterator is
      // advanced by hand because key() and value() read its current position.
      while (tracksToCreateIterator.hasMoreElements())
      {
        String trackname = (String)tracksToCreateIterator.key();
        if (!sysrouteArray.contains(trackname))
        {
          tracksToCreateInDBNow.put(trackname, tracksToCreateIterator.value());
          Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() Added Track   => ").append(trackname).toString(), 2, 2);
        }

        tracksToCreateIterator.advance();
      }

      Trace.println(new StringBuffer().append("CmvcRelease::createAssociatedTracksAndDefects() Tracks to create now  => ").append(tracksToCreateInDBNow).toString(), 2, 2);

      Track.createTracksInDB(tracksToCreateInDBNow, this.familyName_, this.name_);
      if (iConnected) {
        Database.commit();
        Trace.println("CmvcRelease::createAssociatedTracksAndDefects() Commited Tracks to DB  ", 2, 2);
      }

      // Sysroute defects are processed only when the family itself is stored.
      CmvcFamily cmvcFamily = new CmvcFamily(this.familyName_);
      if (cmvcFamily.isInDB()) {
        ArrayIterator sysrouteIterator = sysrouteArray.begin();
        while (sysrouteIterator.hasMoreElements()) {
          String defectname = (String)sysrouteIterator.nextElement();
          // The Defect constructor is called for each sysroute name only for what it does; the
          // object is discarded.
          new Defect(defectname, this.familyName_);
        }

        if (iConnected) {
          Database.commit();
          Trace.println("CmvcRelease::createAssociatedTracksAndDefects() Commited sysroute to DB  ", 2, 2);
        }

      }

    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    } catch (CmvcException ce) {
      if (iConnected)
        Database.rollback(false);
      throw ce;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
    // Reached only on success; an exception leaves no end trace.
    Trace.println("CmvcRelease::createAssociatedTracksAndDefects() ......end", 2, 2);
  }

  public void addCompRelNameToList(Pair p)
  {
    // Duplicates are not checked, so the same pair can appear more than once.
    this.compRelNames_.add(p);
  }

  public int removeCompRelNameFromList(Pair p)
  {
    // Returns the count reported by Array.remove for the matching pairs.
    return this.compRelNames_.remove(p);
  }

  public Pair getFirstCompRelNameInList()
  {
    if (!this.compRelNames_.isEmpty()) {
      return (Pair)this.compRelNames_.at(0);
    }
    // An empty list yields null rather than an exception.
    return null;
  }

  public Array getCompRelNames()
  {
    // Returns the live list, so callers who change it alter this object without setting the update
    // flag.
    return this.compRelNames_;
  }

  public void setCompRelNames(Array compRelNames) {
    // Stores the caller's Array itself, not a copy.
    this.compRelNames_ = compRelNames;
    this.iHaveBeenUpdated_ = true;
  }

  public String getName() {
    return this.name_;
  }

  public String getFamilyName() {
    return this.familyName_;
  }

  public Array getPartData()
  {
    // May load parts from the database; a failed load surfaces as an Error from checkPartData.
    checkPartData();
    return this.partDataArray_;
  }

  public boolean isInService() {
    return this.inService_;
  }

  public boolean autoSysroute() {
    return this.autoSysroute_;
  }

  public void setName(String name) {
    this.name_ = name;
    this.iHaveBeenUpdated_ = true;
  }

  /**
   * Unlike setName, this also sets aKeyHasBeenUpdated_.
   */
  public void setFamilyName(String familyName) {
    this.familyName_ = familyName;
    this.iHaveBeenUpdated_ = true;
    this.aKeyHasBeenUpdated_ = true;
  }

  public void setInService(boolean inService) {
    this.inService_ = inService;
    this.iHaveBeenUpdated_ = true;
  }

  public void setAutoSysroute(boolean autoSysroute) {
    this.autoSysroute_ = autoSysroute;
    this.iHaveBeenUpdated_ = true;
  }

  public void setPartData(Array partData) {
    this.partDataArray_ = partData;
    this.iHaveBeenUpdated_ = true;
  }

  public void addPartData(PartData pd) {
    // Creating the list here means parts of a stored release will no longer be loaded by
    // checkPartData, since it loads only while the list is null.
    if (this.partDataArray_ != null)
      this.partDataArray_.add(pd);
    else {
      this.partDataArray_ = new Array();
      this.partDataArray_.add(pd);
    }
    this.iHaveBeenUpdated_ = true;
  }

  public static boolean getAllCmvcReleases(HashSet cmvcReleaseSet)
    throws SQLException
  {
    // Delegates directly, with no connection handling, so the caller must provide a connection.
    return CmvcReleasePH.getAllCmvcReleases(cmvcReleaseSet);
  }

  public static boolean getAllDefectsHavingApar(Array defectArray, String cmvcRelName)
    throws SQLException
  {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      // A read with no commit; on SQLException or RuntimeException it rolls back only an owned
      // connection, and it always disconnects an owned one.
      return CmvcReleasePH.getAllDefectsHavingApar(defectArray, cmvcRelName);
    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    }
    catch (RuntimeException re)
    {
      if (iConnected)
        Database.rollback(false);
      throw re;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

  public static boolean getAllTracksForRelease(Array trackArray, String cmvcRelName)
    throws SQLException
  {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      return CmvcReleasePH.getAllTracksForRelease(trackArray, cmvcRelName);
    }
    catch (SQLException se)
    {
      if (iConnected)
        Database.rollback(false);
      throw se;
    }
    catch (RuntimeException re)
    {
      if (iConnected)
        Database.rollback(false);
      throw re;
    }
    finally
    {
      if (iConnected)
        Database.disconnect();
    }
  }

  public static Array getAllReleasesFromDBAndCmvc(CmvcFamily family)
    throws RemoteException, SQLException, IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException
  {
    CmvcRelease cl = new CmvcRelease();
    Pair aPair = new Pair();

    // Each Cmvc result is a Pair whose first item gives the name and whose second is a Boolean
    // in-service flag.
    Array resultFromCmvc = Cmvc.getCmvcReleasesFromCmvc(family);

    GeneralUtil.println(new StringBuffer().append("result size").append(resultFromCmvc.size()).toString());
    Array array = new Array();
    for (int i = 0; i < resultFromCmvc.size(); i++) {
      aPair = (Pair)resultFromCmvc.at(i);
      // Each release is built fresh and unsaved, so it has no database key of its own.
      cl = new CmvcRelease();
      cl.setName(aPair.first.toString());
      cl.setInService(((Boolean)aPair.second).booleanValue());
      cl.setFamilyName(family.getName());
      GeneralUtil.println(new StringBuffer().append("name is:").append(cl.getName()).toString());
      array.add(cl);
    }

    return array;
  }

  public static Array getLibraryReleases(boolean mapped)
    throws SQLException
  {
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    try {
      Array result = CmvcReleasePH.getLibraryReleases(mapped);
      // Commits only an owned connection. Failures are not rolled back here; the finally block
      // just disconnects.
      if (iConnected) {
        Database.commit();
      }

      return result;
    }
    finally
    {
      if (iConnected) {
        Database.disconnect();
      }
    }
  }

  public boolean isMapped() {
    // True only when the list exists and holds at least one pair.
    return (this.compRelNames_ != null) && (this.compRelNames_.size() > 0);
  }

  // Loads the part data lazily; a release not yet stored gets an empty list.
  private void checkPartData()
  {
    // A key of -1 marks an unsaved release, which gets an empty list without any query.
    if (this.partDataArray_ == null)
      if (getDatabaseKey() == -1)
        this.partDataArray_ = new Array();
      else
        try {
          this.partDataArray_ = Part.getAllPartsForCmvcRelease(this.familyName_, this.name_);
        } catch (SQLException e) {
          // Turns SQLException into an unchecked Error, so getPartData and toLibraryReleaseData
          // need not declare it.
          throw new Error(new StringBuffer().append("Part(s) for Cmvc Release ").append(this.name_).append(" does not exist").toString());
        }
  }
}
