package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
* Acceptance Test Data Object
* 
*/
public class AcceptanceTestData extends BuildDataBaseClass implements java.io.Serializable, Cloneable, UserDefinedDataInterface {
 
  /** The only type this object handles. */
  public static final transient String TYPE = "AcceptanceTest";

  /**
   * Status codes kept in the Status column, from 0 to 4.
   */
  public static final int NOTACTIVE = 0;
  public static final int WAITING = 1;
  public static final int ACCEPT = 2;
  public static final int REJECT = 3;
  public static final int COMPLETE = 4;
  
  private String acceptanceTestName_;
  private int status_;
  private String defect_;

  private String errorMesg_;

  private boolean isDefectOpened = false;
  
  public AcceptanceTestData(){
    super();
    type = TYPE;
  }

  /**
   * Only this constructor sets defect and error message to empty strings; the other two leave them
   * null.
   */
  public AcceptanceTestData( String atName, int status ) {
    super(atName);
    type = TYPE;
    status_ = status;
    defect_ = "";
    errorMesg_ = "";
  }
  
  /**
   * Sets the database key, so a later write updates the existing row instead of inserting when the
   * key is not -1.
   */
  public AcceptanceTestData( int dbKey, String bpName, int status ) {
    super(bpName);
    type = TYPE;
    status_ = status;
    setDatabaseKey(dbKey);
  }
  
  /**
   * Marks the object as changed so the next write issues an UPDATE; the defect, defect-opened and
   * error message setters do not do this.
   */
  public void setStatus( int status )
  {
    status_ = status;
    
    dataHasBeenChanged = true;
  }
  
  public int getStatus()
  {
    return status_;
  }

  public String getDefect()
  {
    return defect_;
  }

  public void setDefect(String def)
  {
    defect_ = def;
  }

  public boolean getDefectOpened()
  {
    return isDefectOpened;
  }

  public void setDefectOpened(boolean defectOpened)
  {
    isDefectOpened = defectOpened;
  }

  public void setErrorMessage( String mesg )
  {
    errorMesg_ = mesg;
  }
  
  public String getErrorMessage()
  {
    return errorMesg_;
  }
  
  public Object clone()
  {
    return copyWithOwnRmsData();
  }
  
  public String toString()
  {
    return new StringBuffer()
      .append("AcceptanceTestData: ")
      .append(getName())
      .append(lineEnd)
      .append("  Status - ")
      .append(getStatus())
      .toString();
  }
   
  /**
   *  The update function is used to assign the data in this node with data from
   *  the passed in node of the same type (only the data fields).  It is mostly
   *  used by the cancel document to reset the document.
   *
   *  @parameter theData The object whose contents will replace this objects data
   *              fields.
   */
  public void updateData(BuildDataBaseClass theData)
  {
    // Besides the base fields, only status is copied; defect, the defect-opened flag and the error
    // message keep their current values.
    super.updateData( theData );
      
    // Throws ClassCastException if theData is some other data type.
    AcceptanceTestData acceptanceTestData = (AcceptanceTestData) theData;
    
    setStatus( acceptanceTestData.getStatus() );
  }
  
  /**
   *  This function overrides the one in BuildDataBaseClass and returns the
   *  Summary information in a NameValuePairs object.
   *
   *  @return The attribute information of this data object in a special
   *          NameValuePairs object.
   */
  public NameValuePairs getNameValuePairSummary()
  {
    NameValuePairs acceptanceTestPair = new NameValuePairs();

    acceptanceTestPair.addPair( "AcceptanceTest", getName() );
    acceptanceTestPair.addPair( "Status", getStatus() );
    
    return acceptanceTestPair;
  }
}
