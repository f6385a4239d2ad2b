package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.PropertiesUrlOrFile;
import com.ibm.sdwb.cmvc.util.Singleton;

/**
 * Contains a mapping from a family name to that family's host name
 * and port number.
 *
 */
public class FamilyMappings extends PropertiesUrlOrFile implements Singleton
{
  private static FamilyMappings instance_;

  private FamilyMappings()
  {
  }

  /**
   * Returns the singleton instance, creating it the first
   * time this method is called.
   */
  public static synchronized FamilyMappings getInstance()
  {
    // Created lazily under the class lock, so concurrent first calls share one instance.
    if(instance_ == null)
    {
      instance_ = new FamilyMappings();
    }
    return instance_;
  }

  /**
   * Constructs a FamilyInfo instance based on the specified short family name.
   * @throws FamilyNotFoundException if no property with the given family name
   *         is found, or if the property value is improperly formatted.
   */
  public FamilyInfo createFamilyInfo(String shortName)
    throws FamilyNotFoundException
  {
    // Values have the form host@port, split at the first @. A missing @, an empty host or a
    // non-numeric or empty port all throw FamilyNotFoundException. The server version is left
    // unknown.
    String value = getProperty(shortName);
    if(value == null)
    {
      throw new FamilyNotFoundException();
    }

    int sepIndex = value.indexOf('@');
    if(sepIndex <= 0)
    {
      throw new FamilyNotFoundException();
    }
    String host = value.substring(0, sepIndex);
    String port = value.substring(sepIndex + 1);
    
    int portNumber = 0;
    try
    {
      portNumber = Integer.parseInt(port);
    }
    catch(NumberFormatException e)
    {
      throw new FamilyNotFoundException();
    }
    FamilyInfo fi = new FamilyInfo(shortName);
    fi.setFamilyName(shortName);
    fi.setHostName(host);
    fi.setPortNumber(portNumber);
    return fi;
  }
}
