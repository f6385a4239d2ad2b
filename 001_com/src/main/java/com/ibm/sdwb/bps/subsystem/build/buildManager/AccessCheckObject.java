/*
 * Holds one access-check request and its outcome for build processors and build documents. A
 * caller supplies the object type, the target (either by name, or by owner, groups and a
 * local-file flag), the user, the family and the requested operation through one of the two
 * constructors. The remaining fields, namely last access, role, area, authority, reason, reason
 * string and throwable, are filled in afterwards through setters and read back through getters.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import java.io.Serializable;

public class AccessCheckObject implements Serializable
{
  //Types
  public static final int BUILD_PROCESSOR = 0;
  /**
   * Type, operation and access-level constants reuse the same small integers; for example, 0 is
   * BUILD_PROCESSOR, READ and NO_ACCESS at once, so an int means nothing without knowing which
   * field holds it.
   */
  public static final int BUILD_DOCUMENT = 1;
  
  //Operations
  public static final int READ = 0;
  public static final int CREATE = 1;
  public static final int UPDATE = 2;
  public static final int DELETE = 3;
  public static final int CHANGEOWNER = 4;
  public static final int EXECUTE  = 5;
  public static final int STOP	   = 6;
  public static final int PAUSE	   = 7;
  
  //Access levels
  public static final int NO_ACCESS = 0;
  public static final int LIMITED_ACCESS = 1;
  public static final int FULL_ACCESS = 2;
  public static final int EXCEPTION = 3;
  
  private boolean lastAccess_;
  private int type_;
  private String name_;
  private int operation_;
  private String user_;
  private String family_;
  private Throwable throwable_;
  private int reason_;
  private String reasonString_;
  private String area_;
  private int role_;
  private String authority_;
  private String owner_;
  /**
   * Starts empty so that objects built with the name-based constructor have a non-null group list;
   * the owner-based constructor replaces it with whatever the caller passes.
   */
  private Array groups_ = new Array();
  private boolean localFile_ = false;
  
  /**
   * Name-based form: the owner stays null, the groups stay empty and the local-file flag stays
   * false.
   */
  public AccessCheckObject( int type, String name, String user, String family, int operation ){
    type_ = type;
    name_ = name;
    user_ = user;
    family_ = family;
    operation_ = operation;
  }
  
  /**
   * Owner-based form leaves the name null; the groups Array reference is stored as given, so later
   * changes the caller makes to it show through getGroups.
   */
  public AccessCheckObject( int type, String owner, Array groups, String user, String family, int operation, boolean localFile ){
    type_ = type;
    owner_ = owner;
    groups_ = groups;
    user_ = user;
    family_ = family;
    operation_ = operation;
    localFile_ = localFile;
  }
  
  public void setType( int type ){
    type_ = type;
  }
  
  public void setOwner( String owner ){
    owner_ = owner;
  }
  
  public void setName( String name ){
    name_ = name;
  }
  
  public void setUser( String user ){
    user_ = user;
  }
  
  public void setFamily( String family ){
    family_ = family;
  }
  
  public void setOperation( int operation ){
    operation_ = operation;
  }
  
  public void setLastAccess(boolean lastaccess){
    lastAccess_ = lastaccess;
  }
  
  public void setThrowable( Throwable throwable ){
    throwable_ = throwable;
  }
  
  public void setReason( int reason ){
    reason_ = reason;
  }
  
  public void setReasonString( String reasonString ){
    reasonString_ = reasonString;
  }
  
  public void setUserArea( String area ){
    area_ = area;
  }
  
  public void setUserAuthority( String authority ){
    authority_ = authority;
  }
  
  public void setRole( int role ){
    role_ = role;
  }
  
  public int getType(){
    return type_;
  }
  
  public String getName(){
    return name_;
  }
  
  public String getUser(){
    return user_;
  }
  
  public String getFamily(){
    return family_;
  }
  
  public String getOwner(){
    return owner_;
  }

  public int getOperation(){
    return operation_;
  }
  
  public boolean getLastAccess(){
    return lastAccess_;
  }
  
  public Throwable getThrowable(){
    return throwable_;
  }
  
  public int getReason(){
    return reason_;
  }
  
  public String getReasonString(){
    return reasonString_;
  }
  
  public int getRole(){
    return role_;
  }
  
  public String getUserArea(){
    return area_;
  }
  
  public String getUserAuthority(){
    return authority_;
  }
  
  /**
   * Builds a multi-line dump with one "label = value" line per field; the groups and the
   * local-file flag are not included, and unset fields print as null, 0 or false.
   */
  public String toString(){
    StringBuffer ts = new StringBuffer();
    ts.append("User Name = " + user_ + "\n");
    ts.append("Object Name = " + name_ + "\n");
    ts.append("Operation Requested = " + operation_ + "\n");
    ts.append("Operation Type = " + type_ + "\n");
    ts.append("User Family = " + family_ + "\n");
    ts.append("User Area = " + area_ + "\n");
    ts.append("User's Last Access = " + lastAccess_ + "\n");
    ts.append("User Role = " + role_ + "\n");
    ts.append("User Authority = " + authority_ + "\n");
    ts.append("Object's Owner = " + owner_ + "\n");
    ts.append("Reason = " + reason_ + "\n");
    ts.append("Reason String = " + reasonString_ + "\n");
    ts.append("Throwable = " + throwable_ + "\n");
    
    return ts.toString();
  }
  
  /**
   * Returns the stored Array itself, so changes made through it change this object's groups.
   */
  public Array getGroups(){
    return groups_;
  }
  
  public boolean getLocalFile(){
    return localFile_;
  }
}
