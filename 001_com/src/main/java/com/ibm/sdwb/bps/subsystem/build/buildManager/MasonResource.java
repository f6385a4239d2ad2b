/*
 * A resource with a name, an id, a type, an owner that starts as "nobody", and an access type
 * string. The permission getters derive their answers from that access type.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

  public class MasonResource
 {
  private String resourceName_;
  private int resourceId_;
  private String resourceType_;
  private String accessType_;
  private String owner_ = new String( "nobody" );
  
  public MasonResource()
   { accessType_ = ""; }
  
  public String getName()
   { return resourceName_; }
  
  public int getId()
   { return resourceId_; }
  
  public String getResourceType()
   { return resourceType_; }
  
  /**
   * Read is granted for "R", "RE" and "RWE". Write and delete are granted only for "RWE", and
   * execute for "RE" and "RWE".
   */
  public boolean getReadPermission()
   { if( accessType_.equals("R") || accessType_.equals("RE") || accessType_.equals("RWE") )
       return true;
     else
       return false; }
  
  public boolean getWritePermission()
   { if( accessType_.equals("RWE") )
       return true;
     else
       return false; }
  
  public boolean getDeletePermission()
   { if( accessType_.equals("RWE")  )
       return true;
     else
       return false; }
  
  public boolean getExecutePermission()
   { if(accessType_.equals("RWE") || accessType_.equals("RE") )
       return true;
     else
       return false; }
  
  public String getAccessType()
   { return accessType_; }
  
  public void setResourceId( int resourceId )
   { resourceId_ = resourceId; }
  
  public String getOwner()
   { return owner_; }
  
  public void setOwner( String owner )
   { owner_ = owner; }
  
  public void setResourceName( String resourceName )
   { resourceName_ = resourceName; }
  
  public void setResourceType( String resourceType )
   { resourceType_ = resourceType; }
  
  public void setAccessType( String accessType )
   { accessType_ = accessType; }
 }
