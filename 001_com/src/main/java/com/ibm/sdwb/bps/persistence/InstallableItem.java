package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.ode.pkg.api.PkgApiInstallableItem;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.PackageClassification;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * An InstallableItem class for persisting and retrieving an
 * InstallableItem object from a data store.
 * 
 * The InstallableItem class is an object that is oriented towards
 * grouping together the Distribution Items that are created from a
 * Product Build which are applicable for installation on a single 
 * platform.
 */
public class InstallableItem extends Persistence implements Serializable
{

  private String buildAreaName_;
  private String name_;
  private String retainReleaseName_;
  private String retainComponentName_;
  private Timestamp dateTimeStamp_;
  private String memoToUsers_;
  private String labelText1_;
  private String labelText2_;
  private String contactName_;
  private String contactPhone_;
  private String contactNode_;
  private String contactUserid_;
  private String CIAProductIdentification_;
  private String productDescription_;
  private Array tracks_;
  private Apar[] apars_;
  private Platform platform_;
  private Array distributionList_;
  private boolean interim_;
  private Array solarisCompatibles_;
  private String version_;
  private String release_;
  /**
   * Combined modification and fix, read as modification * 10000 + fix. getModification and getFix
   * split it whenever their own fields are 0.
   */
  private int modificationfix_;
  private int fix_;
  private int modification_;  
  private boolean allApars_;
  private boolean autoIfreq_;
  private boolean SMSSupercede_;
  private boolean pkgPtf_;
  private String dir_;
  private boolean pkgPtfInstallableItem_;
  private boolean containedInPkgPtf_;
  private String dummyApar_;
  private String bffName_;
  private String aparTxt_;
  private Vector trackInfo_;

  /**
   * Default constructor.
   */
  public InstallableItem()
  {
    // Each instance gets its own InstallableItemPH. The casts of ph_ to InstallableItemPH
    // throughout this class rely on it.
    super(new InstallableItemPH());
    tracks_ = new Array();
    solarisCompatibles_ = new Array();
    trackInfo_ = new Vector();
    // The empty-string defaults are what equals and the required-field checks compare against. Any
    // field left untouched by a later constructor keeps them.
    buildAreaName_ = "";
    name_ = "";
    retainReleaseName_ = "";
    retainComponentName_ = "";
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(System.getProperty("user.timezone")));
    // Defaults to the time of construction. The PkgApiInstallableItem constructor keeps this value
    // because it does not copy a timestamp.
    dateTimeStamp_ = new Timestamp(System.currentTimeMillis());
    memoToUsers_ = "";
    labelText1_ = "";
    labelText2_ = "";
    contactName_ = "";
    contactPhone_ = "";
    contactNode_ = "";
    contactUserid_ = "";
    CIAProductIdentification_ = "";
    productDescription_ = "";
    platform_ = new Platform();
    distributionList_ = new Array();
    interim_ = false;
    version_ = "";
    release_ = "";
    fix_ = 0;
    modification_ = 0;
    modificationfix_ = 0;
    SMSSupercede_ = false;
    autoIfreq_ = false;
    pkgPtf_ = false;
    allApars_ = false;
    dir_ = "";
    pkgPtfInstallableItem_ = false;
    containedInPkgPtf_ = false;
    ((InstallableItemPH)ph_).setContainer(this);
    dummyApar_ = "";
    bffName_ = "";
    aparTxt_ = "";
  }

  /**
   * Constructor using the segments of the InstallableItem primary key.
   * 
   * @param name  The name that identifies this InstallableItem.
   * @param buildAreaName  The build area that this InstallableItem
   *        was created from.
   * @param version  The version component of the defect support track
   *        that this InstallableItem ships for.
   * @param release  The release component of the defect support track
   *        that this InstallableItem ships for.
   * @param modificationfix  The modificationfix component of the defect
   *        support track that this InstallableItem ships for.
   * @param platform  The platform (operating system and architecture)
   *        that this InstallableItem ships for.
   * @throws SQLException  Thrown when there are problems working with
   *         the SQL or with the data store in the course of trying to
   *         construct this Persistence object.
   */
  public InstallableItem(String name, String buildAreaName, String version, String release, int modificationfix, Platform platform) throws SQLException
  {
    this();
    name_ = name;
    buildAreaName_ = buildAreaName;
    version_ = version;
    release_ = release;
    // The key segments are assigned before readFromDB is called.
    modificationfix_ = modificationfix;
    platform_ = platform;

    readFromDB();
  }

  /**
   * Constructor using the databaseKey as the primary key of the
   * persistent module.
   * 
   * @param databaseKey  The key used by the data store to uniquely
   *        identify this persistent object.
   * @throws SQLException  Thrown when there are problems working with
   *         the SQL or with the data store in the course of trying to
   *         construct this Persistence object.
   */
  public InstallableItem(int databaseKey) throws SQLException
  {
    this();
    // The key is set before readFromDB is called.
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  /**
   * Constructor that clones an associated InstallableItem.
   * 
   * @param orig  The InstallableItem to be cloned into this 
   *        InstallableItem.
   */
  public InstallableItem(InstallableItem orig)
  {
    this();
    copy(orig);
  }

  /**
   * Constructor that converts Product Build API InstallableItems into
   * a Persistence API InstallableItem.
   */
  public InstallableItem(PkgApiInstallableItem right)
  {
    this();
    name_ = right.getName();
    buildAreaName_ = right.getBuildAreaName();
    retainReleaseName_ = right.getRetainReleaseName();
    retainComponentName_ = right.getRetainComponentName();
    memoToUsers_ = right.getMemoToUsers();
    labelText1_ = right.getLabelText1();
    labelText2_ = right.getLabelText2();
    contactName_ = right.getContactName();
    contactPhone_ = right.getContactPhone();
    contactNode_ = right.getContactNode();
    contactUserid_ = right.getContactUserid();
    CIAProductIdentification_ = right.getCIAProductIdentification();
    productDescription_ = right.getProductDescription();

    // The platform is wrapped in a new Platform. The distribution list on the next line is the
    // same Array that right returns.
    platform_ = new Platform(right.getPlatform());
    distributionList_ = right.getDistributionList();
    interim_ = right.isInterim();
    // right supplies the compatibles as one newline-separated string, which is split into one
    // entry per line.
    solarisCompatibles_ = convertToArrayOfStrings(right.getSolarisCompatibles());
    version_ = right.getVersion();
    release_ = right.getRelease();
    modificationfix_ = right.getModificationfix();
    fix_ = right.getFix();
    modification_ = right.getModification();
    allApars_ = right.isAllApars();
    autoIfreq_ = right.isAutoIfreq();
    SMSSupercede_ = right.isSMSSupercede();
    pkgPtf_ = right.isPkgPtf();
    dir_ = right.getDir();
    pkgPtfInstallableItem_ = right.isPkgPtfInstallableItem();
    containedInPkgPtf_ = right.isContainedInPkgPtf();
    dummyApar_ = right.getDummyApar();
    bffName_ = right.getBffName();
    aparTxt_ = right.getAparTxt();
  }

  String convertArrayOfStrings(Array scs)
  {
    // Every entry, including the last, is followed by "\n". An empty Array gives "".
    StringBuffer sb = new StringBuffer();
    for(int i=0; i < scs.size(); i++) {
      String scString = (String)scs.at(i);
      sb.append(scString + "\n");
    }
    return sb.toString();
  }

  Array convertToArrayOfStrings(String scs)
  {
    Array ofStrings = new Array();
    // Splitting on "\n" inverts convertArrayOfStrings. For example, "a;;b\nc;;d\n" becomes
    // ["a;;b", "c;;d"]. Null gives an empty Array, and empty lines are dropped because consecutive
    // delimiters collapse.
    StringTokenizer st = new StringTokenizer(scs == null ? "" : scs, "\n");
    String token = "";
    String entry = "";

    while (st.hasMoreTokens())
      {
	token = st.nextToken();
	ofStrings.add(token);
      }
    return ofStrings;
  }

  /**
   * Clone method that is used to duplicate a InstallableItem Persistence object.
   * 
   * @return A copy of the cloned Object.
   */
  public synchronized Object clone()
  {
    // The key is read first and set on the clone explicitly. This way the clone carries the same
    // database key whatever the copy constructor leaves.
    int key = getDatabaseKey();
    InstallableItem clone = new InstallableItem(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  /**
   * Method to allow one InstallableItem to be copied into another
   * InstallableItem.
   * 
   * @param right  The InstallableItem to be copied into this 
   *        InstallableItem.
   */
  public synchronized void copy(InstallableItem right)
  {
    // Field references are assigned, not duplicated. The Arrays, the Apar array and the Platform
    // are shared with right, so later changes through either object show in both.
    super.copy(right);
    Trace.println("", 2, 1);
    name_ = right.name_;
    buildAreaName_ = right.buildAreaName_;
    retainReleaseName_ = right.retainReleaseName_;
    retainComponentName_ = right.retainComponentName_;
    dateTimeStamp_ = right.dateTimeStamp_;
    memoToUsers_ = right.memoToUsers_;
    labelText1_ = right.labelText1_;
    labelText2_ = right.labelText2_;
    contactName_ = right.contactName_;
    contactPhone_ = right.contactPhone_;
    contactNode_ = right.contactNode_;
    contactUserid_ = right.contactUserid_;
    CIAProductIdentification_ = right.CIAProductIdentification_;
    productDescription_ = right.productDescription_;
    tracks_ = right.tracks_;
    apars_ = right.apars_;
    platform_ = right.platform_;
    distributionList_ = right.distributionList_;
    interim_ = right.interim_;
    solarisCompatibles_ = right.solarisCompatibles_;
    version_ = right.version_;
    release_ = right.release_;
    modificationfix_ = right.modificationfix_;
    fix_ = right.fix_;
    modification_ = right.modification_;
    allApars_ = right.allApars_;
    autoIfreq_ = right.autoIfreq_;
    SMSSupercede_ = right.SMSSupercede_;
    pkgPtf_ = right.pkgPtf_;
    dir_ = right.dir_;
    pkgPtfInstallableItem_ = right.pkgPtfInstallableItem_;
    containedInPkgPtf_ = right.containedInPkgPtf_;
    dummyApar_ = right.dummyApar_;
    bffName_ = right.bffName_;
    aparTxt_ = right.aparTxt_;
  }

  /**
   * Returns a descriptive String for this InstallableItem Object.
   * 
   * @return A descriptive string for this InstallableItem Object, one
   *         attribute per line.
   */
  public String toString()
  {
    String s;
    s = "Name: " + name_ + "\n";
    s += "Build Area Name: " + buildAreaName_ + "\n";
    s += "Retain Release Name: " + retainReleaseName_ + "\n";
    s += "Retain Component Name" + retainComponentName_ + "\n";
    s += "Date Time Stamp: " + dateTimeStamp_.toString() + "\n";
    s += "Memo to Users: " + memoToUsers_ + "\n";
    s += "Label Text 1: " + labelText1_ + "\n";
    s += "Label Text 2: " + labelText2_ + "\n";
    s += "Contact Name: " + contactName_ + "\n";
    s += "Contact Phone: " + contactPhone_ + "\n";
    s += "Contact Node: " + contactNode_ + "\n";
    s += "Contact User Id: " + contactUserid_ + "\n";
    s += "CIA Product Id: " + CIAProductIdentification_ + "\n";
    s += "Product Description: " + productDescription_ + "\n";
    s += "platform: " + platform_.toString() + "\n";
    s += "Interim: " + interim_ + "\n";
    s += "Solaris compatibles list: " + solarisCompatibles_.toString() + "\n";
    s += "Version: " + version_ + "\n";
    s += "Release: " + release_ + "\n";
    s += "Modificationfix: " + new Integer(modificationfix_).toString() + "\n";
    s += "Modification: " + new Integer(modification_).toString() + "\n";    
    s += "Fix: " + new Integer(fix_).toString() + "\n";
    s += "allApars: " + new Boolean(allApars_).toString() + "\n";
    s += "autoIfreq: " + new Boolean(autoIfreq_).toString() + "\n";
    s += "SMSSupercede_: " + new Boolean(SMSSupercede_).toString() + "\n";
    s += "pkgPtf: " + new Boolean(pkgPtf_).toString() + "\n";
    s += "directory: " + dir_ + "\n";
    s += "pkgPtfInstallableItem: " + new Boolean(pkgPtfInstallableItem_).toString() + "\n";
    s += "containedInPkgPtf: " + new Boolean(containedInPkgPtf_).toString() + "\n";
    s += "aparTxt: " + aparTxt_ + "\n";
    return s;
  }

  /**
   * Uses only name_, which equals also compares, so equal items always share a hash code. A null
   * name_ throws here.
   */
  public int hashCode()
  {
    return name_.hashCode();
  }

  /**
   * Equality uses name, build area, version, release and modificationfix only. Two items that
   * differ just in platform or any other field are equal. name_, buildAreaName_, version_ and
   * release_ must not be null here.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof InstallableItem))
      return false;
    InstallableItem iiObj = (InstallableItem)obj;
    return (
        (name_.equals((iiObj).getName())) &&
            (buildAreaName_.equals((iiObj).getBuildAreaName())) &&
            (version_.equals((iiObj).getVersion())) &&
            (release_.equals((iiObj).getRelease())) &&
            (modificationfix_ == (iiObj).getModificationfix()));
  }

  /**
   * Returns the number of items in the distribution list.
   * 
   * @return The size of distributionList_.
   */
  public int getDistributionListCount()
  {
    return distributionList_.size();
  }
  
  /**
   * Returns the distributionList_ Array.
   * 
   * @return The distributionList_ value.
   */
  public Array getDistributionList()
  {
    return distributionList_;
  }

  public void setDistributionList(Array distributionList)
  {
    distributionList_ = distributionList;
  }
  
  public DistributionItem getDistributionListItem(int index)
  {
    // Every entry in distributionList_ must be a DistributionItem, or this cast throws
    // ClassCastException.
    return (DistributionItem)distributionList_.at(index);
  }

  public void setDistributionListItem(int index, DistributionItem distributionItem)
  {
    // Stores the item at the given index in distributionList_ through put.
    distributionList_.put(index, distributionItem);
  }
  
  /**
   * Sets the retainReleaseName_ Attribute of the InstallableItem object
   * 
   * @param temp
   *          The new retainReleaseName value
   */
  public void setRetainReleaseName(String temp)
  {
    // Only this setter and setBuildAreaName also raise aKeyHasBeenUpdated_. The other setters mark
    // just iHaveBeenUpdated_.
    retainReleaseName_ = temp;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  /**
   * Gets the retainReleaseName_ Attribute of the InstallableItem object
   * 
   * @return The retainReleaseName value
   */
  public String getRetainReleaseName()
  {
    return retainReleaseName_;
  }

  /**
   * Sets the retainComponentName_ Attribute of the InstallableItem object
   * 
   * @param temp
   *          The new retainComponentName value
   */
  public void setRetainComponentName(String temp)
  {
    retainComponentName_ = temp;
  }

  /**
   * Gets the retainComponentName_ Attribute of the InstallableItem object
   * 
   * @return The retainComponentName value
   */
  public String getRetainComponentName()
  {
    return retainComponentName_;
  }

  /**
   * Gets the name_ Attribute of the InstallableItem object
   * 
   * @return The name value
   */
  public String getName()
  {
    return name_;
  }

  /**
   * Sets the name_ Attribute of the InstallableItem object
   * 
   * @param temp
   *          The new name value
   */
  public void setName(String temp)
  {
    name_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the dateTimeStamp_ Attribute of the InstallableItem object
   * 
   * @return The dateTimeStamp value
   */
  public Timestamp getDateTimeStamp()
  {
    return dateTimeStamp_;
  }

  /**
   * Sets the dateTimeStamp_ Attribute of the InstallableItem object
   * 
   * @param temp
   *          The new dateTimeStamp value
   */
  public void setDateTimeStamp(Timestamp temp)
  {
    dateTimeStamp_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the memoToUsers text.
   * 
   * @return The memoToUsers text.
   */
  public String getMemoToUsers()
  {
    return memoToUsers_;
  }

  /**
   * Sets the memoToUsers text.
   * 
   * @param memo The new memoToUsers text.
   */
  public void setMemoToUsers(String memo)
  {
    memoToUsers_ = memo;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the first line of text to be used on a label in a shipping kit.
   * 
   * @return The first line of text to be used on a label in a shipping kit.
   */
  public String getLabelText1()
  {
    return labelText1_;
  }

  /**
   * Sets the first line of text to be used on a label in a shipping kit.
   * 
   * @param label The first line of text to be used on a label in a shipping kit.
   */
  public void setLabelText1(String label)
  {
    labelText1_ = label;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the second line of text to be used on a label in a shipping kit.
   * 
   * @return The second line of text to be used on a label in a shipping kit.
   */
  public String getLabelText2()
  {
    return labelText2_;
  }

  /**
   * Sets the second line of text to be used on a label in a shipping kit.
   * 
   * @param label The second line of text to be used on a label in a shipping kit.
   */
  public void setLabelText2(String label)
  {
    labelText2_ = label;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the contactName_ returned by this InstallableItem.
   * 
   * @return The contactName_.
   */
  public String getContactName()
  {
    return contactName_;
  }

  /**
   * Sets the contact name returned by this InstallableItem.
   * 
   * @param temp  The contact name returned by this InstallableItem.
   */
  public void setContactName(String temp)
  {
    contactName_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the contact phone returned by this InstallableItem.
   * 
   * @return The contact phone returned by this InstallableItem.
   */
  public String getContactPhone()
  {
    return contactPhone_;
  }

  /**
   * Sets the contact phone returned by this InstallableItem.
   * 
   * @param temp  The contact phone returned by this InstallableItem.
   */
  public void setContactPhone(String temp)
  {
    contactPhone_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the contact node returned by this InstallableItem.
   * 
   * @return The contact node returned by this InstallableItem.
   */
  public String getContactNode()
  {
    return contactNode_;
  }

  /**
   * Sets the contact node returned by this InstallableItem.
   * 
   * @param temp  The contact node returned by this InstallableItem.
   */
  public void setContactNode(String temp)
  {
    contactNode_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the contactUserid_ returned by this InstallableItem.
   * 
   * @return The contactUserid_.
   */
  public String getContactUserid()
  {
    return contactUserid_;
  }

  /**
   * Sets the contact userid returned by this InstallableItem.
   * 
   * @param temp  The contact userid returned by this InstallableItem.
   */
  public void setContactUserid(String temp)
  {
    contactUserid_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Returns the CIAProductIdentification_ returned by thisInstallableItem.
   * 
   * @return The CIAProductIdentification_.
   */
  public String getCIAProductIdentification()
  {
    return CIAProductIdentification_;
  }

  /**
   * Sets the CIA Product Identification returned by this InstallableItem.
   * 
   * @param temp  The CIA Product Identification returned by this InstallableItem.
   */
  public void setCIAProductIdentification(String temp)
  {
    CIAProductIdentification_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Sets the productDescription_ Attribute of the InstallableItem object
   * 
   * @param temp
   *          The new productDescription value
   */
  public void setProductDescription(String temp)
  {
    productDescription_ = temp;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the productDescription_ Attribute of the InstallableItem object
   * 
   * @return The productDescription value
   */
  public String getProductDescription()
  {
    return productDescription_;
  }

  public String getDir()
  {
    return dir_;
  }
  
  public void setDir(String temp)
  {
    dir_ = temp;
  }
  
  /**
   * Sets the tracks_ Attribute of the InstallableItem object
   * 
   * @param tracks The new tracks array value.
   */
  public void setTracks(Array tracks)
  {
    tracks_ = tracks;
  }

  /**
   * Gets the tracks_ Array from the InstallableItem Persistence object
   * using the installableItemKey associated with the InstallableItem
   * as the key to drive the data store query.
   * 
   * @return The tracks_ value.
   */
  public Track[] getTracks()
  {
    Trace.println("", 2, 1);
    // Tracks are loaded lazily, and only while tracks_ is empty. A lookup that finds nothing
    // leaves it empty, so the next call queries again.
    if (tracks_.isEmpty())
      {
	try
	  {
	    Array trackInfo = getTrackInfo();
	    for (int i=0; i<trackInfo.size(); i++)
	      {
		String trackName = ((TrackInfo)trackInfo.at(i)).getTrackName();
		tracks_.add(new Track(
				      trackName,
				      ((TrackInfo)trackInfo.at(i)).getReleaseName(),
				      ((TrackInfo)trackInfo.at(i)).getFamilyName()));
	      }
	  } catch (SQLException e)
	    {
	      e.printStackTrace();
	    }
      }
    // Returns a fresh array on every call. The Track objects are the same ones held in tracks_.
    Track[] tracks = new Track[tracks_.size()];
    for (int t1 = 0; t1 < tracks_.size(); t1++)
      tracks[t1] = (Track)tracks_.at(t1);
    return tracks;
  }

  public Array getTrackInfo() throws SQLException
  {
    boolean iConnected = false;
    Array trackInfo = new Array();
    try
      {
	// The connection is opened only when none is active. Commit, rollback and disconnect run only
	// when this method opened it. When the caller already holds a connection, the work joins the
	// caller's transaction, and committing or rolling back is left to the caller.
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	// The result comes from the persistence helper each time. The trackInfo_ Vector is not
	// consulted.
	trackInfo = ((InstallableItemPH)ph_).getTrackInfo();
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  // Failures are rolled back only on a connection this method opened. The exception is always
	  // rethrown, so callers still see it.
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      // Runs on success and failure alike, so a connection opened here is never left open.
	      if (iConnected)
		Database.disconnect();
	    }
    return trackInfo;
  }

  public void setTrackInfo(Array trackInfoArray) throws SQLException
  {
    boolean iConnected = false;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	((InstallableItemPH)ph_).setTrackInfo(trackInfoArray);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
  }
  
  public void setTrackInfoData(Vector trackInfo)
  {
    // Only replaces the trackInfo_ field. Nothing is written to the data store, unlike
    // setTrackInfo.
    trackInfo_ = trackInfo;
  }

  public static Array getInstallableItemsByTrackInfo(String _buildAreaName, String _trackName, String _releaseName, String _familyName) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	// Returns whatever the helper returns. items keeps null only if the helper returns null.
	items = InstallableItemPH.getInstallableItemsByTrackInfo(_buildAreaName, _trackName, _releaseName, _familyName);
	if (iConnected)
	  Database.commit();
	}
    catch (SQLException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    catch (RuntimeException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    finally
      {
	if (iConnected)
	  Database.disconnect();
      }
    return items;
  }

  /**
   * Gets the platform_ Attribute of the InstallableItem object
   * 
   * @return The platform value
   */
  public Platform getPlatform()
  {
    return platform_;
  }

  /**
   * Sets the platform_ Attribute of the InstallableItem object
   * 
   * @param platform
   *          The new platform value
   */
  public void setPlatform(Platform platform)
  {
    // The value is copied into the existing Platform object rather than replacing the reference.
    // Any other InstallableItem sharing this Platform through copy() or clone() sees the change
    // too. A null platform throws.
    platform_.setInt(platform.getInt());
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the version_ Attribute of the InstallableItem object
   * 
   * @return The version value
   */
  public String getVersion()
  {
    return version_;
  }

  /**
   * Sets the version_ Attribute of the InstallableItem object
   * 
   * @param version
   *          The new version value
   */
  public void setVersion(String version)
  {
    version_ = version;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the release_ Attribute of the InstallableItem object
   * 
   * @return The release value
   */
  public String getRelease()
  {
    return release_;
  }

  /**
   * Sets the release_ Attribute of the InstallableItem object
   * 
   * @param release
   *          The new release value
   */
  public void setRelease(String release)
  {
    release_ = release;
    iHaveBeenUpdated_ = true;
  }
  
  public int getFix()
  {
    // If fix_ is 0, but modificationfix has been set, then we will have to use the modificationfix_ information.
    if ((modificationfix_ != 0) && (fix_ == 0))
       return modificationfix_ - (getModification() * 10000);
    else
       return fix_;
  }
  /**
   * This setter and setModification do not mark the object as updated, unlike setModificationfix.
   * The same holds for setRetainComponentName, setDir, setTracks, setApars, setDummyApar,
   * setAparTxt and setBffName.
   */
  public void setFix(int fix)
  {
    fix_ = fix;
  }

  /**
   * modificationfix_ packs both parts as modification * 10000 + fix, so integer division recovers
   * the modification. For example, 30012 / 10000 = 3. A stored 0 is treated as unset, so
   * modificationfix_ is used only while modification_ is 0.
   */
  public int getModification()
  {
    // If modification is 0, but modificationfix has been set, then we will have to use the modificationfix_ information.
    if ((modificationfix_ != 0) && (modification_ == 0))
       return (modificationfix_/10000);
    else
       return modification_;
  }
  public void setModification(int modification)
  {
    modification_ = modification;
  }


  public void setModificationfix(int modificationfix)
  {
    modificationfix_ = modificationfix;
    iHaveBeenUpdated_ = true;
  }

  public int getModificationfix()
  {
    return modificationfix_;
  }

  public void setAllApars(boolean flag)
  {
    allApars_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isAllApars()
  {
    return allApars_;
  }

  public void setAutoIfreq(boolean flag)
  {
    autoIfreq_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isAutoIfreq()
  {
    return autoIfreq_;
  }

  public void setSMSSupercede(boolean flag)
  {
    SMSSupercede_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isSMSSupercede()
  {
    return SMSSupercede_;
  }
 
  public void setPkgPtf(boolean flag)
  {
    pkgPtf_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isPkgPtf()
  {
    return pkgPtf_;
  }
  
  public void setPkgPtfInstallableItem(boolean flag)
  {
    pkgPtfInstallableItem_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isPkgPtfInstallableItem()
  {
    return pkgPtfInstallableItem_;
  }

  public void setContainedInPkgPtf(boolean flag)
  {
    containedInPkgPtf_ = flag;
    iHaveBeenUpdated_ = true;
  }

  public boolean isContainedInPkgPtf()
  {
    return containedInPkgPtf_;
  }
 
  public void setDummyApar(String name)
  {
    dummyApar_ = name;
  }

  public String getDummyApar()
  {
    return dummyApar_;
  }

  public void setAparTxt(String txt)
  {
    aparTxt_ = txt;
  }

  public String getAparTxt()
  {
    return aparTxt_;
  }
  
  public void setBffName(String name)
  {
    bffName_ = name;
  }
  
  public String getBffName()
  {
    return bffName_;
  }

  /**
   * Gets the solarisCompatibles_ Attribute of the InstallableItem object
   * 
   * @return The solaris compatibles string value, with a "\n" after each entry
   */
  public String getSolarisCompatibles()
  {
    Trace.println("", 2, 1);
    int i=0;
    String entry = "";
    // Each entry is followed by "\n", giving the same format as convertArrayOfStrings. An empty
    // list returns "".
    for (i=0; i<solarisCompatibles_.size(); i++)
      {
	entry += (String)solarisCompatibles_.at(i) + "\n";
      }
    return entry;
  }

  /**
   * Replaces the solarisCompatibles_ Attribute of the InstallableItem
   * object with the newline-separated entries of the input string.
   *
   * @param list solaris compatible string input
   */
  public void setSolarisCompatibles(String list)
  {
    Trace.println("", 2, 1);
    // Splits on "\n", the format getSolarisCompatibles produces, so entries may contain spaces.
    // The entries replace the existing list.
    solarisCompatibles_ = new Array();
    StringTokenizer st = new StringTokenizer(list, "\n");
    String token = "";
    String entry = "";
    while (st.hasMoreTokens())
      {
	token = st.nextToken();
	if (!token.equals("\n"))
	  solarisCompatibles_.add(token);
	else
	  {
	    solarisCompatibles_.add(entry);
	    entry = "";
	  }
      }
    iHaveBeenUpdated_ = true;
  }
    
  /**
   * Gets the solarisCompatiblesArray Attribute of the InstallableItem object
   * 
   * @return The solaris compatibles Array
   */
  public Array getSolarisCompatiblesArray()
  {
    Trace.println("", 2, 1);
    return solarisCompatibles_;
  }

  /**
   * Sets the solarisCompatiblesArray Attribute of the InstallableItem object
   * 
   * @param list solaris compatible Array input
   */
  public void setSolarisCompatiblesArray(Array list)
  {
    solarisCompatibles_ = list;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the Version Element of the SolarisCompatible
   * 
   * @return The version string value
   */

  public String getSolarisCompatiblesVersionElement(int j)
  {
    Trace.println("", 2, 1);
    // StringTokenizer treats each ';' as its own delimiter, and runs of delimiters collapse. For
    // example, "A ;; B" yields the tokens "A " and " B". The first token, trimmed, is returned. An
    // entry with no token throws NoSuchElementException.
    String solComp = (String)solarisCompatibles_.at(j);
    StringTokenizer st = new StringTokenizer(solComp, ";;");
    String version = "";
    version = st.nextToken();
    version = version.trim();
    return version;
  }

  /**
   * Gets the Release Element of the SolarisCompatible
   * 
   * @return The release string value
   */

  public String getSolarisCompatiblesReleaseElement(int j)
  {
    Trace.println("", 2, 1);
    String solComp = (String)solarisCompatibles_.at(j);
    StringTokenizer st = new StringTokenizer(solComp, ";;");
    String release = "";
    // The first token is skipped and the second returned trimmed. For example, "A ;; B" gives "B".
    // An entry with fewer than two tokens throws NoSuchElementException.
    release = st.nextToken();
    release = st.nextToken();
    release = release.trim();
    return release;
  }


  /**
   * Sets the interim_ Attribute of the InstallableItem object
   * 
   * @param flag
   *          The new interim boolean
   */
  public void setInterim(boolean flag)
  {
    interim_ = flag;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Gets the interim_ Attribute of the InstallableItem object
   * 
   * @return The interim boolean
   */
  public boolean isInterim()
  {
    return interim_;
  }

  /**
   * Sets the buildAreaName_ Attribute of the InstallableItem object
   * 
   * @param buildAreaName
   *          The new buildAreaName value
   */
  public void setBuildAreaName(String buildAreaName)
  {
    buildAreaName_ = buildAreaName;
    iHaveBeenUpdated_ = true;
    aKeyHasBeenUpdated_ = true;
  }

  /**
   * Gets the buildAreaName_ Attribute of the InstallableItem object
   * 
   * @return The buildAreaName value
   */
  public String getBuildAreaName()
  {
    return buildAreaName_;
  }

  public void setApars(Apar[] apars)
  {
    apars_ = apars;
  }

  public Apar[] getApars()
  {
    return apars_;
  }

  /**
   * Returns an Array of the InstallableItems in the data store with the
   * given name.
   * 
   * @return The InstallableItem Array that was found in the data store
   *         that best fits the input parameter.
   * @throws SQLException  Thrown if an exception occurs in connecting
   *         to the data source or in executing statements against the
   *         database.
   */
  public static Array getInstallableItemsByName(String _iiName) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByName(_iiName);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public static Array getInstallableItemsByNameVersionAndRelease(String _iiName, String _version, String _release) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByNameVersionAndRelease(_iiName, _version, _release);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public static Array getInstallableItemsByNameVersionReleaseAndPlatform(String iiName, String version, String release, Platform platform) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByNameVersionReleaseAndPlatform(iiName, version, release, platform);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public static Array getInstallableItemsByNameVersionReleaseAndModificationRange(String _iiName, String _version, String _release,
										  int _greaterThan, int _lessThan) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByNameVersionReleaseAndModificationRange(_iiName, _version, _release, _greaterThan, _lessThan);
	if (iConnected)
	  Database.commit();
	}
    catch (SQLException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    catch (RuntimeException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    finally
      {
	if (iConnected)
	  Database.disconnect();
      }
    return items;
  }

  public static Array getInstallableItemsByNameVersionReleaseModificationRangeAndPlatform(String _iiName, String _version, String _release,
											  int _greaterThan, int _lessThan, Platform _platform) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByNameVersionReleaseModificationRangeAndPlatform(_iiName, _version,
												      _release, _greaterThan,
												      _lessThan, _platform);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public static Array getInstallableItemsByBuildAreaAndPlatform(String _buildAreaName, Platform _platform) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByBuildAreaAndPlatform(_buildAreaName, _platform);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public static Array getInstallableItemsByPlatform(Platform _platform) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	items = InstallableItemPH.getInstallableItemsByPlatform(_platform);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public Array getDistributionItemsByInstallableItem(int _installableItemKey) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	// The lookup uses the key passed in, not this object's database key.
	items = DistributionItemPH.getDistributionItemsByInstallableItem(_installableItemKey);
	if (iConnected)
	  Database.commit();
      } catch (SQLException x)
	{
	  if (iConnected)
	    Database.rollback(false);
	  throw x;
	} catch (RuntimeException x)
	  {
	    if (iConnected)
	      Database.rollback(false);
	    throw x;
	  } finally
	    {
	      if (iConnected)
		Database.disconnect();
	    }
    return items;
  }

  public Array getDistributionItemsByInstallableItemAndName(int _installableItemKey, String _name) throws SQLException
  {
    Trace.println("", 2, 1);
    boolean iConnected = false;
    Array items = null;
    try
      {
	if (!Database.isConnected())
	  {
	    iConnected = true;
	    Database.connect();
	  }
	// The lookup uses the key passed in, not this object's database key.
	items = DistributionItemPH.getDistributionItemsByInstallableItemAndName(_installableItemKey, _name);
	if (iConnected)
	  Database.commit();
	}
    catch (SQLException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    catch (RuntimeException x)
      {
	if (iConnected)
	  Database.rollback(false);
	throw x;
      }
    finally
      {
	if (iConnected)
	  Database.disconnect();
      }
    return items;
  }

  /**
   * Tests this InstallableItem object to make sure that the fields
   * required for the given package classification have been filled in.
   * Classification 1 only needs name, version and release; any other
   * classification also needs the retain, memo, label, contact and CIA
   * product fields.
   * 
   * @return boolean true if all the required fields are non-empty.
   */
  public boolean checkForRequiredFields(Platform context, PackageClassification pkgClass)
  {
    // Classification 1 needs only name, version and release. Every other classification value also
    // needs the retain, memo, label, contact and CIA fields. productDescription_ is checked in
    // neither branch. Any of the compared fields being null throws NullPointerException.
    if (pkgClass.getInt() == 1)
      {
	if ((name_.equals("")) ||
	    (version_.equals("")) ||
	    (release_.equals("")))
	  return false;
      }
    else
      {
	if ((name_.equals("")) ||
	    (version_.equals("")) ||
	    (release_.equals("")) ||
	    (retainReleaseName_.equals("")) ||
	    (retainComponentName_.equals("")) ||
	    (memoToUsers_.equals("")) ||
	    (labelText1_.equals("")) ||
	    (labelText2_.equals("")) ||
	    (contactName_.equals("")) ||
	    (contactPhone_.equals("")) ||
	    (contactUserid_.equals("")) ||
	    (contactNode_.equals("")) ||
	    (CIAProductIdentification_.equals("")))
	  return false;
      }
    return true;
  }

  public boolean checkForMinimumRequiredFields()
  {
    // Same test as the classification 1 branch of checkForRequiredFields.
    if ((name_.equals("")) ||
	(version_.equals("")) ||
	(release_.equals("")))
      return false;
    return true;
  }
}
