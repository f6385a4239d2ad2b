/*
 * Holds one provider's capabilities and state, and decides whether the provider can run a given
 * request. Configuration arrives as text lines, each a label word followed by parameters.
 * addProviderInfo maps the label through InfoLabels to an index and routes the rest to a setter
 * here or to a BpsProperty value. checkConfiguration rereads the config, base environment and
 * properties files whenever their modification time passes the one recorded by setConfigFile,
 * setBaseEnvFile or setPropertiesFile; setConfigFile must run first, and the other two files are
 * optional. checkProviderInfo tests a Criteria against the stored request types, qualifiers,
 * platforms, status and job state, and determineScore turns that verdict into a score of 100 or 0.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.OSName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ProviderInfo
 *
 * Contains all information about the capabilities of the provider.
 *
 *
 */


public class ProviderInfo implements Serializable
{
  /**
   * Keys are the request types this provider accepts; only the presence of a key matters, and each
   * value is a placeholder Integer 0. The table is cleared and refilled when checkConfiguration
   * rereads the config file.
   */
  private Hashtable requestValues_   = new Hashtable();
  /**
   * Platform names in insertion order, with case-insensitive duplicates dropped; the first entry
   * is what getPlatform reports.
   */
  private Vector platforms_  = new Vector();
  private String  hostname_ = null;
  private InetAddress inetAddr_ = null;
  /**
   * 0 means offline; isOnline treats any other value as online.
   */
  private int machineStatus_ = 0;
  /**
   * Transient fields are not serialized, so a deserialized copy holds 0 or null for them
   * regardless of the initializers. Its file handles must be set again before checkConfiguration
   * can work.
   */
  private transient int retries_ = 0;
  private transient int seconds_ = 0;

  private transient long lastModified_ = 0;
  private transient File configFile_ = null;
  /**
   * Qualifier names are stored trimmed and keyed like requestValues_, with placeholder values.
   */
  private Hashtable qualifiers_ = new Hashtable();
  private String versionNumber_ = "";
  /**
   * Group names, kept like platforms_: trimmed, in insertion order, with case-insensitive
   * duplicates dropped.
   */
  private Vector groups_ = new Vector();
  private String timeStamp_ = "";
  private Properties properties_ = new Properties();
  private transient long propertiesLastModified_ = 0;
  private transient File propertiesFile_ = null;
  private String dceLoginExecutable_ = "";
  private String configFileName_ = "";
  private transient long envLastModified_ = 0;
  private transient File baseEnvFile_ = null;
  private String baseEnvFileName_ = "";
  /**
   * Variables parsed from baseEnvFile_ as NAME=value lines; because the field is transient, it is
   * null on a deserialized copy.
   */
  private transient Hashtable envVariables_ = new Hashtable();
  /**
   * 0 means unset; getAlarmTime then substitutes 180000.
   */
  private long alarmTime_ = 0l;
  private String baseEnvCreation_ = "startup";
  private String keytabDirectory_ = "";
  private String rgyEdit_ = "";
  private String codeLibraryLocation_ = "";
  private String levelMemberCommand_ = "";
  private int jobCount_ = 0;
  private boolean isDedicated_ = false;

  /**
   * A fixed value lets instances serialized by one build be read by another, as long as the fields
   * stay compatible.
   */
  static final long serialVersionUID = 1139564198663490881l;

	/**
	 * ProviderInfo constructor
	 *
	 */

  public ProviderInfo() throws UnknownHostException
  {

    // Both the address and the name come from the local machine; a host that cannot be resolved
    // makes construction fail with UnknownHostException.
    inetAddr_ = InetAddress.getLocalHost();
    hostname_ = inetAddr_.getHostName();

  }

	/**
	 * ProviderInfo constructor
	 *
	 */

  public ProviderInfo(String version) throws UnknownHostException
  {

    inetAddr_ = InetAddress.getLocalHost();
    hostname_ = inetAddr_.getHostName();
    versionNumber_ = version;

  }

	/**
	 * ProviderInfo constructor.
	 *
	 */

  public ProviderInfo(Vector info, InetAddress inet)
  {

    // Each element must be a String holding one config line, parsed exactly as checkConfiguration
    // parses a line read from the file.
    Enumeration enumeration = info.elements();

    while (enumeration.hasMoreElements())
    {
      addProviderInfo((String)enumeration.nextElement());

    }

    // inet must be non-null; the hostname is taken from it rather than from the local machine.
    inetAddr_ = inet;
    hostname_ = inet.getHostName();

  }

  /**
   * Add information to provider info.
   *
   */

  public void addProviderInfo(String inString)
  {

    // inLabel is the first whitespace-delimited word, lower-cased; remainder is the second word
    // alone; params is everything from that second word to the end, trimmed.
    String inLabel = "", remainder = "", params = "";

    StringTokenizer tokenizer = new StringTokenizer(inString);

    try
    {

      // An empty or blank line throws NoSuchElementException here; the outer handler catches it,
      // so the line is ignored.
      inLabel = tokenizer.nextToken().toLowerCase().trim();


      try
      {

        // A label with no value throws here; the inner catch leaves remainder and params empty,
        // and the label is still dispatched.
        remainder = tokenizer.nextToken().trim();

        /* The parameters are taken from the original line, starting where
           the second token appears after the label. */

        String theparams = inString.substring(inString.indexOf(remainder,
                                                         inLabel.length()+1));
        // For "Label a b" the search starts at index 6, just past the label and one separator,
        // finds "a" at 6, and params becomes "a b".
        params = theparams.trim();

      }
      catch (NoSuchElementException x)
      {
      }

      // Use InfoLabels to get label index

      InfoLabels newLabels = new InfoLabels();

      // Any index not handled by a case below falls to the default branch, so the line is silently
      // ignored.
      int theLabelIndex = newLabels.getInt(inLabel);


      switch (theLabelIndex)
      {

        // Cases 1, 3, 4 and 5 take only the single word after the label; every other case takes
        // the whole parameter text.
        case 1:
          addRequest(remainder);
          break;

        case 2:
          String plat = params;
          setPlatform(plat);
          break;

        case 3:
          setMachineStatus(remainder);
          break;

        case 4:
          setRetries(remainder);
          break;

        case 5:
          setSeconds(remainder);
          break;

        case 6:
          addQualifier(params);
          break;

	case 7:
          String grparams = params;
          setGroup(grparams);
          break;

        case 8:
          String os = System.getProperty("os.name");
          // If the parameters contain 2 or more words
          if (os.equals(OSName.getString(OSName.WINDOWS_NT)) && (params.indexOf(' ') != -1))
          {
	    // The literal adds a backslash and a quote on each side of the value. Other platforms, and
	    // values without a space, are stored as given apart from trimming.
	    setDceLoginExecutable("\\\"" + params + "\\\"");
          }
          else
          {
	    setDceLoginExecutable(params);
          }
          break;

        case 9:
          setAlarmTime(params);
          break;

        case 10:
          // Cases 10 to 13 and 20 to 25 set nothing in this object; they write BpsProperty values
          // by key. Labels 13 and 20 both write the systemCall script key, so whichever line comes
          // later wins.
          BpsProperty.setValue("bps.perl.command", params);
          break;

        case 11:
          BpsProperty.setValue("bps.perl.options", params);
          break;

        case 12:
          BpsProperty.setValue("bps.pidData.command", params);
          break;

        case 13:
          BpsProperty.setValue("bps.systemCall.script", params);
          break;

        case 14:
          // Setting the file also records its current modification time, so checkConfiguration
          // loads it only after a later change.
          setBaseEnvFile(params);
          break;

	case 15:
          setBaseEnvCreation(params);
          break;

        case 16:
          setKeytabDirectory(params);
          break;

        case 17:
          setRgyEdit(params);
          break;

        case 18:
          setCodeLibraryLocation(params);
          break;

        case 19:
          setLevelMemberCommand(params);
          break;

	case 20:
	  BpsProperty.setValue("bps.systemCall.script", params);
	  break;
	case 21:
	  BpsProperty.setValue("bps.ntKill.script", params);
	  break;
	case 22:
	  BpsProperty.setValue("bps.tlist.command", params);
	  break;
	case 23:
	  BpsProperty.setValue("bps.kill.command", params);
	  break;
	case 24:
	  BpsProperty.setValue("bps.system.root", params);
	  break;
	case 25:
	  BpsProperty.setValue("bps.perl.installDir", params);
	  break;

        default:
          break;

      }//switch inLabel

    }//try
    catch (NoSuchElementException x)
    {
    }


  }

  /**
   * Add a request type to the provider
   *
   */

  public void addRequest(String requestName)
  {
    // Null and empty names are ignored; a duplicate just replaces the placeholder value.
    if ((requestName != null) && (!requestName.equals("")))
    {
      // Only the key is used; the value is a placeholder.
      Integer val  = new Integer(0);
      requestValues_.put(requestName, val);
    }

  }

  /**
   * Add a qualifier to the provider.
   *
   */

  public void addQualifier(String qualifierName)
  {
    // Null and empty names are ignored; the key is trimmed so that lookups with surrounding spaces
    // still match.
    if ((qualifierName != null) && (!qualifierName.equals("")))
    {

      String qn = qualifierName.trim();
      Integer val = new Integer(0);
      qualifiers_.put(qn, val);
    }

  }

  /**
   * Delete a request type from the provider
   *
   */

  public void deleteRequest(String requestName)
  {

    // The name is not trimmed, so it must match the stored key exactly; removing an absent key
    // does nothing.
    requestValues_.remove(requestName);

  }

  /**
   * Delete qualifier from provider.
   *
   */

  public void deleteQualifier(String qualifierName)
  {

    // Trimmed to match how addQualifier stored the key; a null argument throws.
    String qn = qualifierName.trim();
    if (qualifiers_.containsKey(qn))
    {
      qualifiers_.remove(qn);

    }


  }


  /**
   * Set platform
   *
   */

  public void setPlatform(String plat)
  {
    boolean isInList = false;

    // Recreated if null so the loop below and callers always see a Vector.
    if (platforms_ == null)
    {
      platforms_ = new Vector();

    }

    if ((plat != null) && (!plat.equals("")))
    {
      // Clean-up the space.
      String cleanplat = plat.trim();

	// A linear case-insensitive scan in which the first spelling stored wins: adding "linux" after
	// "Linux" leaves only "Linux".
	for (int i = 0; i < platforms_.size(); i++)
	{
	  String listplat = (String)(platforms_.elementAt(i));
	  if (listplat.equalsIgnoreCase(cleanplat))
	  {
	    isInList = true;
	    break;
	  }
	}

	if (!isInList)
	{
	  platforms_.addElement(cleanplat);
	}

    }

  }

  /**
   * getPlatform
   *
   */

  public String getPlatform()
  {
    if (platforms_ == null)
    {
      platforms_ = new Vector();

    }

    String plat = "";

    // An empty list makes firstElement throw; the catch leaves the empty string as the result.
    try
    {
      plat = (String)platforms_.firstElement();
    }
    catch (NoSuchElementException x)
    {
    }

    return plat;

  }

  /**
   * getAllPlatforms.
   *
   */

  public Vector getAllPlatforms()
  {
    if (platforms_ == null)
    {
      platforms_ = new Vector();

    }

    // Returns the live Vector, so changes made by the caller alter this provider's platforms
    // directly.
    return platforms_;

  }

  /**
   * setGroup
   *
   */

  public void setGroup(String group)
  {
	// Uses the same de-duplicating add as setGroups(String).
	setGroups(group);
  }

  /**
   * setGroups
   *
   */

  public void setGroups(String[] groups)
  {
	// A null array throws; null or empty elements are skipped by the single-name overload.
	for(int i = 0; i < groups.length; i++)
	{
	  setGroups(groups[i]);
	}
  }

  /**
   * setGroups
   *
   */

  public void setGroups(String group)
  {
	boolean isInList = false;

	if (groups_ == null)
	{
	  groups_ = new Vector();
	}

	// The trimmed name is added unless a case-insensitive match is already present; null and empty
	// names are ignored.
	if( (group != null) && (!group.equals("")) )
	{
	  // Clean-up the space.
	  String cleangroup = group.trim();

	  for( int i = 0; i < groups_.size(); i++ )
	  {
	    String listgroup = (String)(groups_.elementAt(i));
	    if (listgroup.equalsIgnoreCase(cleangroup))
	    {
		isInList = true;
		break;
	    }
	  }

	  if (!isInList)
	  {
	    groups_.addElement(cleangroup);
	  }

	}

  }

  /**
   * getGroups
   *
   */

  public Vector getGroups()
  {
    if (groups_ == null)
    {
	groups_ = new Vector();
    }
	// Returns the live Vector, not a copy.
	return groups_;
  }

  /**
   * Sets the dceLoginExecutable_ to the value passed.
   *
   */

  public void setDceLoginExecutable(String dle)
  {
    // Trimmed; a null argument throws NullPointerException.
    dceLoginExecutable_ = dle.trim();

  }

  /**
   * getDceLoginExecutable
   *
   */

  public String getDceLoginExecutable()
  {
    return dceLoginExecutable_;

  }

  /**
   * Sets the hostname
   *
   */

  public void setHostname(String hn)
  {
    // Only the name changes; inetAddr_ keeps the address set by the constructor.
    String hname = hn.trim();
    hostname_ = hname;

  }

  /**
   * Get hostname of provider
   *
   */

  public String getHostname()
  {
    return hostname_;


  }

  /**
   * getInetAddr
   *
   * Return the internet address of the provider that is serialized..
   *
   */

  public InetAddress getInetAddr()
  {

    return inetAddr_;

  }

  /**
   * Return the version of bps of this provider
   *
   */

  public String getVersion()
  {
    // setVersion accepts null, so null is normalised to the empty string here.
    if (versionNumber_ == null)
    {
      versionNumber_ = "";
    }

    return versionNumber_;
  }

  /**
   * Set the version of the provider.
   *
   */

  public void setVersion(String version)
  {

    versionNumber_ = version;

  }

  /**
   * setStatus
   *
   */

  public void setStatus(int status)
  {
    machineStatus_ = status;

  }

  /**
   * setMachineStatus
   *
   */

  public void setMachineStatus(int status)
  {

    machineStatus_ = status;

  }

  /**
   * Set machine status to whether it is on or offline. 0 = offline, 1 = online.
   *
   */

  public void setMachineStatus(String status)
  {
    try
    {
      // A value that is not a whole number, such as "on", or a null sets the provider offline (0).
      machineStatus_ = Integer.parseInt(status);

    }
    catch (NumberFormatException x)
    {
      machineStatus_ = 0;
    }

  }

  /**
   * getStatusAsString
   *
   */

  public String getStatusAsString()
  {

    // Only exactly 1 reads as Online; 0, 2 and -1 all give Offline.
    if (machineStatus_ == 1)
    {
      return "Online";
    }
    else
    {
      return "Offline";

    }

  }

  /**
   * getStatus
   *
   */

  public int getStatus()
  {

    return machineStatus_;
  }

  /**
   * Return whether or not machine is online.
   *
   */

  public boolean isOnline()
  {

    // Any non-zero status counts as online, so a status of 2 returns true.
    if (machineStatus_ == 0)
    {
      return false;
    }
    else
    {
      return true;
    }

  }

  /**  Returns the number of jobs currently running on this provider.
   */

  public int getJobCount()
  {

    return jobCount_;  //get num of jobs currently running on this provider

  }

  /**  Sets the number of jobs currently running on this provider.
   */

  public void setJobCount( int numJobs )
  {

    this.jobCount_ = numJobs;

  }

  /**  Increments the number of jobs currently running on this provider.
   */

  public void incrementJobCount()
  {

    // checkProviderInfo treats any count above 0 as busy when a request asks for a dedicated
    // machine.
    jobCount_++;

  }

  /**  Decrements the number of jobs currently running on this provider,
       never going below zero.
   */

  public void decrementJobCount()
  {

    if ( jobCount_ > 0 )
    {
      jobCount_--;
    }

  }

  /**  Returns whether this provider is dedicated to a request.
   */
 
  public boolean isDedicated()
  {

    return this.isDedicated_;

  }

  /**  Sets whether this provider is dedicated to a request.
   */

  public void setDedicated( boolean state )
  {

    // While this is true, checkProviderInfo marks the provider unable (-1) for every request that
    // passes the earlier tests.
    this.isDedicated_ = state;

  }

  /**
   * Set the config file for reading in the information when changed.
   *
   */

  public void setConfigFile(String name)
  {

    // The current modification time is recorded now, so checkConfiguration reads the file only
    // after it changes later. A file that does not exist yet reports 0, so once it is created it
    // is read on the next check.
    configFile_ = new File(name);
    lastModified_ = configFile_.lastModified();
    configFileName_ = name;
  }

  /**
   * Returns the config file to be reread.
   *
   */

  public File getConfigFile()
  {

    return configFile_;
  }

  public String getConfigFileName()
  {

    return configFileName_;
  }

  /**
   * Sets the base environment file.
   *
   */

  public void setBaseEnvFile(String name)
  {

    // As with setConfigFile, the current modification time is treated as already read, so the file
    // is not loaded until it changes after this call.
    baseEnvFile_ = new File(name);
    envLastModified_ = baseEnvFile_.lastModified();
    baseEnvFileName_ = name;
  }

  /**
   * Returns the base env file.
   *
   */

  public File getBaseEnvFile()
  {

    return baseEnvFile_;
  }

  public String getBaseEnvFileName()
  {

    return baseEnvFileName_;
  }

  /**
   * Set the properties file for reading in the properties when changed.
   *
   */

  public void setPropertiesFile(String name)
  {

    // No name is kept here, unlike the other two files; loading waits for a later change, as with
    // them.
    propertiesFile_ = new File(name);
    propertiesLastModified_ = propertiesFile_.lastModified();
  }

  /**
   * Returns the properties file to be reread.
   *
   */

  public File getPropertiesFile()
  {

    return propertiesFile_;
  }


  /**
   * checkConfiguration
   *
   * Tests the date last modified on the config file, the base
   * environment file and the properties file, and rereads each
   * one that is newer than when it was last read.
   * returns boolean indicating whether a file was changed.
   *
   */

  public boolean checkConfiguration()
  {

    boolean changed = false;
    String s;
    BufferedReader provfile = null;

    try
    {

      // configFile_ must already be set by setConfigFile, because it is used without a null check.
      // Only a strictly newer time triggers a reread.
      if (lastModified_ < configFile_.lastModified())
      {
        provfile = new BufferedReader(new FileReader(configFile_.getAbsolutePath()));
        // Request types, qualifiers, platforms and groups are emptied before the replay so removed
        // lines disappear. Other settings, such as retries or the DCE values, keep their old value
        // unless a line sets them again.
        requestValues_.clear();
        qualifiers_.clear();
        if (platforms_ == null)
        {
          platforms_ = new Vector();

        }
        platforms_.removeAllElements();
        if (groups_ == null)
        {
          groups_ = new Vector();
	}
        groups_.removeAllElements();

        // Every line goes through addProviderInfo, so BpsProperty values are rewritten as well.
        while ( (s = provfile.readLine()) != null)
        {
          addProviderInfo(s);
        }
        provfile.close();
        // The stored time advances only after a full read; an IOException leaves it old, so the
        // next call tries again.
        lastModified_ = configFile_.lastModified();
        changed = true;
      }

      if ( (baseEnvFile_ != null) &&
           (envLastModified_ < baseEnvFile_.lastModified()))
      {
        provfile = new BufferedReader(new FileReader(baseEnvFile_.getAbsolutePath()));
        envVariables_.clear();
        while ( (s = provfile.readLine()) != null)
        {
          // Each line is split at the first '=': "PATH=a=b" gives the name "PATH" and the value
          // "a=b". Lines without '=' are skipped, and neither part is trimmed.
          int index = s.indexOf("=");

          if (index != -1)
          {
            String var = s.substring(0, index);
            String val = s.substring(index+1);
            envVariables_.put(var, val);
          }
        }
        provfile.close();
        envLastModified_ = baseEnvFile_.lastModified();
        changed = true;
      }
      // Optional, like the environment file: this step is skipped while propertiesFile_ is null.
      if ( (propertiesFile_ != null) &&
           (propertiesLastModified_ < propertiesFile_.lastModified()))
      {

        if (properties_ == null)
        {
          properties_ = new Properties();
        }
        properties_.clear();
        // The stream is closed in finally even when load fails; the IOException then ends the
        // whole check.
        FileInputStream fis = new FileInputStream(propertiesFile_);
        try
        {
          properties_.load(fis);
        }
        finally
        {
          fis.close();
        }
        propertiesLastModified_ = propertiesFile_.lastModified();
        changed = true;
      }

    }
    catch (IOException x)
    {
    }

    // An IOException skips any remaining files and returns what changed before it; true means at
    // least one file was reread.
    return changed;
  }

  /**
   * isInTable
   *
   */

  public boolean isInTable(String requestName)
  {

    // An exact, case-sensitive key lookup; the name is not trimmed.
    return requestValues_.containsKey(requestName);

  }


  /**
   * isQualifierInTable
   *
   */

  public boolean isQualifierInTable(String qName)
  {
    // Trimmed to match how addQualifier stored its keys; the lookup below is then exact and
    // case-sensitive.
    String qualifierName = qName.trim();
    Enumeration qualifierKeys = getQualifierKeys();
    while (qualifierKeys.hasMoreElements())
    {
      String theQ = (String)qualifierKeys.nextElement();
    }

    return qualifiers_.containsKey(qualifierName);

  }

  /**
   * getRequestValueKeys
   *
   */

  public Enumeration getRequestValueKeys()
  {
    return requestValues_.keys();

  }

  /**
   * getQualifierKeys
   *
   */

  public Enumeration getQualifierKeys()
  {
    return qualifiers_.keys();

  }

  /**
   * setRetries
   *
   */

  public void setRetries(String retry)
  {

    try
    {
      // Non-numeric input gives 0. The field is transient, so a deserialized copy reports 0 until
      // the config is reread.
      retries_ = Integer.parseInt(retry);

    }
    catch (NumberFormatException x)
    {
      retries_ = 0;
    }

  }

  /**
   * getRetries
   *
   */

  public int getRetries()
  {

    return retries_;

  }

  /**
   * setSeconds
   *
   */

  public void setSeconds(String secs)
  {

    try
    {
      // Non-numeric input gives 0, and a deserialized copy reports 0 as well, since the field is
      // transient.
      seconds_ = Integer.parseInt(secs);

    }
    catch (NumberFormatException x)
    {
      seconds_ = 0;
    }

  }

  /**
   * getSecondsBetweenRetries
   *
   */

  public int getSecondsBetweenRetries()
  {

    return seconds_;

  }



  /** matchPlatform
   *  returns true if the given platform is "Any platform" or matches one of
   *  this provider's platforms (ignoring case); false otherwise.
   *
   */

  public boolean matchPlatform(String inPlatform)
  {
    String inPlat = inPlatform.trim();
    boolean matches = false;

    if (platforms_ == null)
    {
      platforms_ = new Vector();

    }

    // "Any platform", in any case, matches even when this provider lists no platforms; any other
    // value needs a case-insensitive match with a listed platform. A null argument throws at the
    // trim above.
    if (!inPlat.equalsIgnoreCase("Any platform"))
    {
      Enumeration enumeration = platforms_.elements();
      while (enumeration.hasMoreElements())
      {
        String platform = (String)enumeration.nextElement();
        if (inPlat.equalsIgnoreCase(platform))
        {
          matches = true;
          break;
        }
      }
    }
    else
    {
      matches = true;
    }

    return matches;

  }

/**
 *  isInGroup
 *  returns whether this provider is in the group
 */

  public boolean isInGroup(Vector groups)
  {
	boolean found = false;
	Enumeration enumeration = groups.elements();
	while (enumeration.hasMoreElements())
	{
	  String lookForGroup = (String)enumeration.nextElement();
	  // Vector.contains uses equals, so this match is case-sensitive, unlike matchGroup. The
	  // method returns true at the first requested group found, and false for an empty list.
	  if (groups_.contains(lookForGroup))
        {
          found = true;
          break;
        }
      }
      return found;
  }

/**
 * matchGroup
 *
 *
 */

  public boolean matchGroup(String inGroup)
  {
	// The trimmed input is compared case-insensitively with each stored group; an empty group list
	// never matches.
	String inGrp = inGroup.trim();
	boolean matches = false;

	if (groups_ == null)
	{
	  groups_ = new Vector();
	}

        Enumeration enumeration = groups_.elements();
        while ( enumeration.hasMoreElements() )
	{
          String group = (String)enumeration.nextElement();
          if ( inGrp.equalsIgnoreCase(group) )
          {
            matches = true;
            break;
          }
	}

	return matches;
  }

  /**
   * isDceEnabled
   *
   */

  public boolean isDceEnabled()
  {

    // Both dceLoginExecutable_ and rgyEdit_ must be non-empty; if either is an empty string, the
    // result is false.
    if ( (dceLoginExecutable_ != null) && (!dceLoginExecutable_.equals("")) &&
         (rgyEdit_ != null) && (!rgyEdit_.equals("")) )
    {
        return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * getProviderNotFoundMsg
   *
   */

  public String getProviderNotFoundMsg(String inType, String inQualifier, String inPlatform)
  {
    // Unlike checkProviderInfo, every failing test appends its own reason, so the result may hold
    // several lines, and the DCE and dedicated tests are not made. An empty string means all tests
    // passed; a null qualifier throws here.
    String inQ = inQualifier.trim();
    // separate entry on the error list
    String sep = System.getProperty("line.separator");
    StringBuffer errorMsg = new StringBuffer("");

    if (!matchPlatform(inPlatform))
    {
      errorMsg.append("[Provider " + hostname_ + " did not match platform of "  +
                       inPlatform + "]" + sep);
    }
    if (!isOnline())
    {
      errorMsg.append("[Provider " + hostname_ + " is offline]" + sep);
    }
    if (!isInTable(inType))
    {
      errorMsg.append("[Provider " + hostname_ + " cannot execute requests of" +
                       " type " + inType + "]" + sep);
    }

    // An empty qualifier, or NO_QUALIFIER in any case, means no qualifier is required.
    if ( (!inQ.equals("")) && (!inQ.equalsIgnoreCase("NO_QUALIFIER")) &&
         (inQ != null) && (!isQualifierInTable(inQ)) )
    {
      errorMsg.append("[Provider " + hostname_ + " does not have command " +
                      "qualifier to match " + inQualifier + "]" + sep);
    }

    return errorMsg.toString();

  }

  /**
   * checkProviderInfo
   *
   * This will check to see if you can execute this request.  If any of the
   * matches fail, then you can not execute the request.  This will return
   * a value of -1 if it does NOT match, and it will have a string of reasons
   * why it did not match.
   *
   */

  public ProviderAbility checkProviderInfo( Criteria inCriteria, boolean inDceFlag )
  {
    // The tests run in a fixed order and stop at the first failure, which returns ability -1 with
    // one reason; passing all of them gives 0. For example, an offline provider that also lacks
    // the request type reports only that it is offline.
    String type = inCriteria.getRequestType();
    String qual = inCriteria.getCommandQualifier();
    String qualifier = qual.trim();
    // separate entry on the error list
    String sep = System.getProperty("line.separator");

    StringBuffer errorMsg = new StringBuffer("");
    int ability = 0;

    // The platform test is skipped when the criteria name a specific host.
    if (!inCriteria.selectProviderBySpecificHostname())
    {
	if (!matchPlatform(inCriteria.getPlatform()))
        {
          ability--;
          errorMsg.append("[Provider " + hostname_ + " did not match platform "
                          + "of '" + inCriteria.getPlatform() + "'.]" + sep );
          return new ProviderAbility(ability, errorMsg.toString());
        }
    }

    if (!isOnline())
    {
      ability--;
      errorMsg.append("[Provider " + hostname_ + " is offline.]" + sep);
      return new ProviderAbility(ability, errorMsg.toString());
    }
    if (!isInTable(type))
    {
      ability--;
      errorMsg.append("[Provider " + hostname_ + " cannot execute requests of"
                          + " type '" + type + "'.]" + sep );
      return new ProviderAbility(ability, errorMsg.toString());
    }
    // As in getProviderNotFoundMsg, an empty qualifier or NO_QUALIFIER skips the qualifier test.
    if ((!qualifier.equals("")) && (!qualifier.equalsIgnoreCase("NO_QUALIFIER"))
              && (qualifier != null))
    {
      if (!isQualifierInTable(qualifier))
      {
        ability--;
        errorMsg.append("[Provider " + hostname_ + " does not have a command" +
              " qualifier to match '" + qualifier +"'.]" + sep );
        return new ProviderAbility(ability, errorMsg.toString());
      }
    }
    if ((inDceFlag) && (!isDceEnabled()))
    {
      ability--;
      errorMsg.append("[Provider " + hostname_ + " is not DCE enabled " +
             "and the request requires DCE authentication.]" + sep );
      return new ProviderAbility(ability, errorMsg.toString());
    }
    // A request that wants a dedicated machine fails while any job is counted on this provider.
    if ((inCriteria.getRequestDedicatedProviderFlag()) &&
	(jobCount_ > 0))
    {
      ability--;
      errorMsg.append( "[Provider " + hostname_ + " is servicing another request, " +
	"but this request requires a dedicated machine.]" + sep );
      return new ProviderAbility(ability, errorMsg.toString());
    }
    // This test does not return at once, but it is the last one, so the result is still -1 with
    // its reason.
    if (isDedicated())
    {
      ability--;
      errorMsg.append( "[Provider " + hostname_ + " is dedicated to another request.]" + sep );
    }
    return new ProviderAbility(ability, errorMsg.toString());

  }

  /**
   * determineScore
   *
   * This will check to see if you can execute this request.  If any of the
   * matches fail, the score is 0; otherwise the score is 100.  The reasons
   * from checkProviderInfo are kept.
   *
   */

  public ProviderAbility determineScore( Criteria inCriteria, boolean inDceFlag )
  {

    ProviderAbility provAbility = checkProviderInfo(inCriteria, inDceFlag);

    int ability;
    // A passing check (ability 0) scores 100 and a failure (-1) scores 0; the reasons pass through
    // unchanged.
    if (provAbility.getAbility() >= 0)
      ability = 100;
    else ability = 0;

    ProviderAbility provAbility2 = new ProviderAbility(ability, provAbility.getReasons());

    return provAbility2;

  }

  /**
   * Stored as given; getTimeStamp turns a null into the empty string.
   */
  public void setTimeStamp(String timedate)
  {
    timeStamp_ = timedate;

  }

  public String getTimeStamp()
  {
    if (timeStamp_ == null)
    {
      timeStamp_ = "";
    }

    return timeStamp_;

  }

  /**
   * Replaces the object by reference; checkConfiguration later clears and reloads this same object
   * when the properties file changes.
   */
  public void setProperties(Properties properties)
  {
    properties_ = properties;

  }

  public Properties getProperties()
  {
    if (properties_ == null)
    {
      properties_ = new Properties();
    }

    return properties_;
  }

  // toString

  public String toString()
  {

    // Null lists are recreated so the loops below cannot fail.
    if (platforms_ == null)
    {
      platforms_ = new Vector();

    }
    if (groups_ == null)
    {
	groups_ = new Vector();
    }

    // HashTable is unordered so build the string of elements using an
    // Enumeration
    StringBuffer requestBuffer = new StringBuffer();
    Enumeration requestValueKeys = getRequestValueKeys();
    while(requestValueKeys.hasMoreElements())
    {
      requestBuffer.append((String)requestValueKeys.nextElement() + " ");
    }
    String requests = new String(" Request Types : " +
                                 requestBuffer.toString());

    // Build The Qualifiers
    StringBuffer qualifierBuffer = new StringBuffer();
    requestValueKeys = getQualifierKeys();
    while(requestValueKeys.hasMoreElements())
    {
      qualifierBuffer.append((String)requestValueKeys.nextElement() + " ");
    }
    String q = new String(" Command Qualifiers : " +
                          qualifierBuffer.toString());


    // Build the platforms using a vector
    StringBuffer platBuffer = new StringBuffer();
    // Platforms and groups are listed in insertion order, while request types and qualifiers
    // follow the Hashtable's order.
    requestValueKeys = platforms_.elements();
    while(requestValueKeys.hasMoreElements())
    {
      platBuffer.append((String)requestValueKeys.nextElement() + " ");
    }
    String p = new String(" Platforms : " + platBuffer.toString());


    // Build the groups using a vector
    StringBuffer groupBuffer = new StringBuffer();
    requestValueKeys = groups_.elements();
    while(requestValueKeys.hasMoreElements())
    {
      groupBuffer.append((String)requestValueKeys.nextElement() + " ");
    }
    String g = new String(" Groups : " + groupBuffer.toString());


    // Version, timestamp, job count and file settings are left out, and each list ends with a
    // trailing space.
    return ("ProviderInfo( " + p + " Hostname : " + hostname_ +
       " Internet Address : " + inetAddr_ + " Status : " + machineStatus_ +
       requests + q + g + " )");

   }

   public Hashtable getEnvVariables()
   {
     // Returns the live table filled by checkConfiguration; on a deserialized copy it is null,
     // because the field is transient.
     return envVariables_;
   }

  public void setAlarmTime(long timeForAlarm)
  {
    alarmTime_ = timeForAlarm;
  }

  public void setAlarmTime(String timeForAlarm)
  {
    try
    {
      // A non-numeric string or a null falls back to 180000.
      alarmTime_ = (Long.parseLong(timeForAlarm));
    }
    catch (NumberFormatException x)
    {
      alarmTime_ = 180000l;
    }
  }

  public long getAlarmTime()
  {
    // Zero or negative values are replaced by 180000, which is stored as well as returned.
    if (alarmTime_ > 0)
    {
      return alarmTime_;
    }
    else
    {
      setAlarmTime(180000l);
    }
    return alarmTime_;
  }

  public void setKeytabDirectory(String keytabDir)
  {
    // Stored without trimming, unlike most setters here.
    keytabDirectory_ = keytabDir;
  }

  public String getKeytabDirectory()
  {
    return keytabDirectory_;
  }

  public void setRgyEdit(String rgyedit)
  {
    // Trimmed, and a null argument throws; isDceEnabled needs this to be non-empty.
    rgyEdit_ = rgyedit.trim();
  }

  public String getRgyEdit()
  {
    return rgyEdit_;
  }

  public void setBaseEnvCreation(String creation)
  {
    // Trimmed; before any call the value is "startup".
    baseEnvCreation_ = creation.trim();
  }

  public String getBaseEnvCreation()
  {
    return baseEnvCreation_;
  }

  public void setCodeLibraryLocation(String codeLibraryLoc)
  {
    // Trimmed; a null argument throws.
    codeLibraryLocation_ = codeLibraryLoc.trim();
  }

  public String getCodeLibraryLocation()
  {
    return codeLibraryLocation_;
  }

  public void setLevelMemberCommand(String levelMemberCommand)
  {
    // Trimmed; a null argument throws.
    levelMemberCommand_ = levelMemberCommand.trim();
  }

  public String getLevelMemberCommand()
  {
    return levelMemberCommand_;
  }

}
