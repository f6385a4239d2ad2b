/*
 * A user profile holding name, id, phone, e-mail and LoginData. It also holds two Vectors, of
 * MasonResource and MasonGroup, that grow through setResource and setGroup.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.client.LoginData;

import java.util.Vector;

  public class MasonUser
 {
  private String name_;
  private String userId_;
  private String phone_;
  private String email_;
  
  /**
   * Both Vectors start empty, so getUserResources and getGroups never return null. They return the
   * live Vectors.
   */
  private Vector resourceList_ = new Vector();
  private Vector groupList_ = new Vector();
  
  private LoginData loginData_;
 
  public MasonUser()
   { ; }
  
  public String getName()
   { return name_; }
  
  public String getUserId()
   { return userId_; }
  
  public String getPhone()
   { return phone_; }
  
  public String getEmail()
   { return email_; }
  
  public Vector getGroups()
   { return groupList_; }
  
  public Vector getUserResources()
   { return resourceList_; }
  
  public void setName(String name)
   { name_ = name; }

  public void setUserId(String userid )
   { userId_ = userid; }
  
  public void setPhone(String phone)
   { phone_ = phone; }

  public void setEmail(String email )
   { email_ = email; }
  
  /**
   * Both adders append and keep duplicates.
   */
  public void setResource ( MasonResource mr )
   { resourceList_.addElement( mr ); }
  
  public void setGroup ( MasonGroup mg )
   { groupList_.addElement( mg ); }
  
  public void setLoginData ( LoginData ld )
   { loginData_ = ld; }
  
  public LoginData getLoginData()
   { return loginData_; }
 }
