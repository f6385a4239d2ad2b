package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class ActivityData extends BuildDataBaseClass implements UserDefinedDataInterface{

  /**
   * Starts as an empty string, and every setter trims the value it stores.
   */
  protected BuildDataString scriptName = new BuildDataString("");
  
  public static final transient String TYPE = "Activity";
  
  public ActivityData(){
    super();
    type = TYPE;
  }

  public ActivityData(String actName, String script){
    super(actName);
    type = TYPE;
    scriptName = new BuildDataString(script);
  }

  public ActivityData(int dbKey, String actName, String script, RMSData rms){
    super(actName, dbKey, rms);
    type = TYPE;
    scriptName = new BuildDataString(script);
  }
  
  /**
   * Same as setScript.
   */
  public void setScriptName( String script ){
    setScript(script);
  }

  /**
   * Throws NullPointerException on a null script; the stored value is trimmed and the object is
   * marked changed.
   */
  public void setScript( String script ){
    scriptName.setString( script.trim() );
    
    dataHasBeenChanged = true;
  }
  
  public String getScriptName(){
    return getScript();
  }

  public String getScript(){
    return scriptName.getString();
  }

  /**
   * The script is checked before the base class checks, so a missing script is reported first.
   */
  public void checkData() throws TaskFieldException{
    if ( !checkString( getScript() ) )
      throw (new EmptyRequiredFieldException("Activity", name, "Command and/or script name"));
    super.checkData();
  }
  
  public String toString(){
    return new StringBuffer()
      .append("ActivityData: ")
      .append(getName())
      .append(lineEnd)
      .append("  Script  - ")
      .append(getScript())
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
    super.updateData( theData );
      
    ActivityData activityData = (ActivityData) theData;
    
    // Goes through setScript, so the copied value is trimmed and the object is marked changed.
    setScriptName(activityData.getScriptName());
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
    NameValuePairs summary = new NameValuePairs();

    summary.addPair( "Command/Script Name", getScriptName() );

    // Requires RMS data to be set; its summary is nested as a single value.
    summary.addPair( "Execution Options", getRmsData().getNameValuePairSummary() );
        
    return summary;
  }
}
