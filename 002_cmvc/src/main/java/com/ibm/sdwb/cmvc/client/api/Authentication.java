package com.ibm.sdwb.cmvc.client.api;

/**
 * How a session identifies its user to the family: the login name and, optionally, the user
 * being become.
 */
public abstract class Authentication
{
  private String userName_;
  private String becomeName_;

  public Authentication()
  {
  }

  public Authentication(String userName, String becomeName)
  {
    userName_ = userName;
    becomeName_ = becomeName;
  }

  public String getUserName()
  {
    return userName_;
  }

  public String getBecomeName()
  {
    return becomeName_;
  }
}
