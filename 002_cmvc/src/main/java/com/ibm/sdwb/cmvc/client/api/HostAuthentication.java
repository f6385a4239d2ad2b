package com.ibm.sdwb.cmvc.client.api;

/**
 * HOST authentication: the family trusts the user name coming from the client's host, so no
 * password is sent.
 */
public class HostAuthentication extends Authentication
{
  public HostAuthentication(String userName, String becomeName)
  {
    super(userName, becomeName);
  }
}
