package com.ibm.sdwb.cmvc.client.api;

// Description: Thrown when a family short name cannot be found in the
//              property file.
//

/**
 * Thrown when a family short name cannot be found in the
 * property file.
 *
 */
public class FamilyNotFoundException extends Exception
{
  /**
   * FamilyMappings throws this no-message form for missing and malformed entries.
   */
  public FamilyNotFoundException()
  {
    super();
  }
  
  public FamilyNotFoundException(String message)
  {
      super(message);
  }
}
