package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.Transaction;
import com.ibm.sdwb.cmvc.util.PlatformInfo;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Specifies all of the information needed about each command-level parameter
 */
public class CommandParameter implements Cloneable{

  /** don't build from another parm value - overwrite */
  static final int DIRECT_BUILD_VALUE = 1;
  /** build value by appending to parm or setting to first arg if not already set */
  static final int APPEND_BUILD_VALUE = 2;
  /** don't auto-generate a value   */
  static final int NO_AUTO_VALUE = 0;
  /** auto-generate a value using 'count up' method   */
  static final int COUNT_UP_AUTO_VALUE = 1;

  /**
   * DIRECT_BUILD_VALUE and COUNT_UP_AUTO_VALUE share the value 1, but they are kept in different
   * fields, so they never collide.
   */
  private String name_ ;
  /** list of 'ValueSetting' objects  */
  private List setValueToList_;
  /**
   * A new parameter generates no value of its own and overwrites rather than appends until these
   * are set.
   */
  private int autoValue_ = NO_AUTO_VALUE;
  private int valueBuildMethod_ = DIRECT_BUILD_VALUE;
  private String defaultValue_;
  /** mapping for replaced true, false flags  */
  private HashMap valueMappings_ = new HashMap();
  private boolean objectSpec_;
  /** Constraints that apply to the value for this command's parameter   */
  private List constraints_ = new Vector();
  private String value_ ;
  private boolean invisible_;
  private boolean maxLengthSet_;
  /** what the length of the parameter should be.  (set from rpc param maxlen) */
  private int maxLength_;
  /** was this parameter set based on the client-defaults? */
  private boolean usingClientDefault_;
  private boolean cmvcPath_;

  /**
   * Default CommandParameter constructor
   */
  CommandParameter(){
    setValueToList_ = new Vector();
  }

  /**
   * @return the type of generated value
   * @see CommandParameter#NO_AUTO_VALUE
   * @see CommandParameter#COUNT_UP_AUTO_VALUE
   */
  int getAutoValue() {
    return autoValue_;
  }

  /**
   * Set the automatically generated value type for this parameter.
   * @param autoValue the type of generated value
   * @see CommandParameter#NO_AUTO_VALUE
   * @see CommandParameter#COUNT_UP_AUTO_VALUE
   */
  void setAutoValue(int autoValue) {
    autoValue_ = autoValue;
  }

  int getValueBuildMethod() {
    return valueBuildMethod_;
  }
  void setValueBuildMethod(int valueBuildMethod) {
    valueBuildMethod_ = valueBuildMethod;
  }
  /**
   * Return Constraints that apply to the value for this command's parameter
   * @return a list of your command's Constraints
   */
  public List getConstraints() {
    return constraints_;
  }
  List getSetValueToList() {
    return setValueToList_;
  }
  /**
   * Determine if the parameter takes a value
   * @return a boolean indicating whether the parm takes a value
   */
  public boolean takesValue() {
    // A parameter counts as a flag, taking no value, once a "true" or "false" mapping has been
    // added; with neither mapping it takes a value.
    Object o1 = valueMappings_.get("true");
    Object o2 = valueMappings_.get("false");
    if (o1 == null && o2 == null)
      return true;
    return false;
  }
  boolean isMaxLengthSet() {
    return maxLengthSet_;
  }
  void setMaxLengthSet(boolean maxLengthSet) {
    this.maxLengthSet_ = maxLengthSet;
  }

  int getMaxLength() {
    return maxLength_;
  }
  void setMaxLength(int maxLength) {
    this.maxLength_ = maxLength;
  }
  /**
   * Determine if the parameter is constrained
   * @return a boolean indicating whether the parameter is constrained
   */
  public boolean isConstrained() {
    if (constraints_ == null || constraints_.size() <= 0) {
      return false;
    }
    return true;
  }

  /**
   * Determine if the parameter has the given constraint
   * @param constraintType the type of constraint
   * @return a boolean indicating whether parm has the given constraint
   */
  public boolean hasConstraint(int constraintType) {
    if (!isConstrained())
      return false;
    Iterator i = constraints_.iterator();
    while (i.hasNext()) {
      Constraint c = (Constraint) i.next();
      if (c.getType() == constraintType)
        return true;
    }
    return false;
  }
  String getDefaultValue() {
    return defaultValue_;
  }
  void setDefaultValue(String defaultValue) {
    defaultValue_ = defaultValue;
  }
  /**
   * Determine if the parameter represents an object-type parm
   * @return a boolean indicating whether the param is an object arg
   */
  public boolean isObjectSpec() {
    return objectSpec_;
  }
  /**
   * Specifies whether the parameter is for an object
   * @param objectSpec a boolean indicating whether the parameter is for an object
   */
  public void setObjectSpec(boolean objectSpec) {
    objectSpec_ = objectSpec;
  }
  /**
   * Determine the name of the parameter
   * @return the name of the parameter
   */
  public String getName() {
    return name_;
  }
  /**
   * Specifies the parameter name (ex: -release)
   * @param name the name of the parameter
   */
  public void setName(String name) {
    name_ = name;
  }
  /**
   * Specifies whether the parameter is for a path name (either full or relative path)
   * @param cmvcPath a boolean indicating whether the parameter is for a CMVC path.  
   * If true, the parm value will automatically have OS path seperators set to
   * the CMVC path seperator.   
   */
  public void setCmvcPath(boolean cmvcPath) {
    cmvcPath_ = cmvcPath;
  }

  /**
   * Determine if the param is specified as a CMVC path
   * @return a boolean indicating whether the parameter is a CMVC path
   */
  public boolean isCmvcPath() {
    return cmvcPath_;
  }
  /**
   * Return the value of the parameter
   * @return the parameter's value
   */
  public String getValue() {
    return value_;
  }
  /**
   * Specifies the value of the parameter (i.e. "myproj" for the '-project' parameter)
   * @param value the parameters value. This method automatically converts OS Path seperators
   * to CMVC seperators if the parameter is designated as a CMVC path. 
   */
  public void setValue(String value) {
    // The conversion happens before storing, so getValue returns the value with CMVC separators,
    // not the caller's original string.
    if (isCmvcPath()) {
      value = StringUtilities.convertToCmvcPathSeparators(value);
    }
    value_ = value;
  }
  /**
   * Returns a boolean indicating if the param is invisible (i.e. -resync)
   * @return a boolean indicating whether parm is invisible
   */
  public boolean isInvisible() {
    return invisible_;
  }
  /**
   * Specifies whether the parameter is 'invisible' (ex: -resync parm)
   * @param invisible a boolean indicating whether parm is invisible
   */
  public void setInvisible(boolean invisible) {
    invisible_ = invisible;
  }
  /**
   * Determine if the user specified a value for the parameter
   * @return a boolean indicating whether the parameter value was specified
   */
  public boolean isValueSpecified() {
    // A value of only whitespace counts as not specified, the same as null or empty.
    if (value_ == null || value_.trim().length() == 0) {
      return false;
    }
    else {
      return true;
    }
  }
  /**
   * Specifies whether the parameter is 'iterating' (i.e. copyin -file fA -file fB)
   * @return a boolean indicating whether the parm is 'iterating'
   */
  public boolean isIterating() {
    // Iterating means at least one ValueSetting has a non-zero iteration; an empty settings list
    // is never iterating.
    Iterator j = setValueToList_.iterator();
    ValueSetting s;
    while (j.hasNext()) {
      s = (ValueSetting) j.next();
      if (s.getIteration() != 0)
        return true;
    }
    return false;
  }
  /**
   * Returns a boolean indicating whether the parm value is to be kept in as-is format
   * (-remarks, -abstract, -description and -targetConf) rather than being collapsed
   * from its expanded multi-line form into one-lined format.
   * @param name the name of the parameter.
   * @return a boolean indicating whether the parm value needs to be returned to the engine as-is or 
   * if the value can be shortened to one-lined format.
   */
  public static boolean IsAsIsField(String name) {
    // name must not be null, since equals is called on it; getMaxValueLength passes name_, so the
    // name must be set first.
    if (name.equals("-remarks") 
        || name.equals("-abstract") 
          || name.equals("-description") 
            || name.equals("-targetConf")) {
      return true;
    }
    return false;
  }
  /**
   * Get the maximum length of the parm value.  This is comprised of finding the longest and 
   * returning that number
   * @return the longest of the param's value lengths
   */
  protected int getMaxValueLength() {
    int maxLen = 0;
    if (value_ == null) 
      return maxLen;
    
    // An iterating value holds several expanded tokens, and the longest one is measured, e.g.
    // tokens "fA" and "fBBB" give 4.
    if (isIterating()) {
      List tokens = StringUtilities.tokenizeExpandedString(value_);
      Iterator i = tokens.iterator();
      while (i.hasNext()) {
        String curToken = (String) i.next();
        int curLen = curToken.length();
        if (curLen > maxLen) {
          maxLen = curLen;
        }
      }
      return maxLen;
    }
    else {
      String curValue;
      // As-is fields are measured exactly as stored, including their line breaks; other values are
      // measured after collapsing to one line.
      if (IsAsIsField(name_)) {
        curValue = value_;
      }
      else {
        curValue = StringUtilities.collapseExpandedToken(value_);
      }
      maxLen = curValue.length();
      return maxLen;
    }
  }
  /**
   * Determine if the parm is valid for a particular server version. Some parms may not
   * be valid to use for certain server versions.
   * @param serverVersion the version of the server for which we test parm validity
   * @param t the transaction
   * @return a boolean indicating whether the parameter is valid for the server version
   */
  boolean isValidForVersion(int serverVersion, Transaction t) {
    // The parm is valid if any of its settings maps to an rpc field introduced at or before
    // serverVersion. An empty settings list gives false. Every rpc and field named by a setting
    // must exist in t, because the calls are chained without checks.
    Iterator i = setValueToList_.iterator();
    while (i.hasNext()) {
      ValueSetting vs = (ValueSetting) i.next();
      String rpcName = vs.getRpcName();
      String rpcFieldName = vs.getRpcFieldName();
      int versionIntroduced = t.getRPCByName(rpcName).getFieldByName(rpcFieldName).getVersionIntroduced();
      if (serverVersion >= versionIntroduced) {
        return true;
      }
    }
    return false;
  }
  HashMap getValueMappings() {
    return valueMappings_;
  }
  void addValueMapping(String externalValue, String rpcValue) {
    valueMappings_.put(externalValue, rpcValue);
  }

  String getValueFromMapping(String macro) {
    return (String)valueMappings_.get(macro);
  }
  boolean isUsingClientDefault() {
    return this.usingClientDefault_;
  }
  void setUsingClientDefault(boolean usingClientDefault) {
    usingClientDefault_ = usingClientDefault;
  }
  /**
   * The mappings, constraints and value settings are copied into new containers, with each
   * constraint and setting cloned. Edits on the copy's lists then leave this parameter alone. The
   * string fields are shared, which is harmless because strings are immutable.
   */
  public Object clone() {
    CommandParameter newParam = null;
    try {
      newParam = (CommandParameter)super.clone();
      //clone the hashmap
      newParam.valueMappings_ = new HashMap();
      Iterator keys = valueMappings_.keySet().iterator();
      while (keys.hasNext()) {
        Object curKey = keys.next();
        newParam.valueMappings_.put(curKey, valueMappings_.get(curKey));
      }
      //clone constraints
      newParam.constraints_ = new Vector();
      int numConstr = constraints_.size();
      for (int i =0; i < numConstr; i++) {
        newParam.constraints_.add(((Constraint)constraints_.get(i)).clone());
      }
      //clone setValueToList_
      newParam.setValueToList_ = new Vector();
      int num = setValueToList_.size();
      for (int i =0; i < num; i++) {
        newParam.setValueToList_.add(((ValueSetting)setValueToList_.get(i)).clone());
      }

    }
    catch (CloneNotSupportedException em) {
    }
    return newParam;
  }
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("CommandParameter '").append(name_).append("':").append (PlatformInfo.NEWLINE) ;
    sb.append("  objectSpec?     ").append(objectSpec_).append(PlatformInfo.NEWLINE);
    sb.append("  value:          ").append(value_).append(PlatformInfo.NEWLINE);
    sb.append("  default value:  ").append(defaultValue_).append(PlatformInfo.NEWLINE);
    sb.append("  invisible?:     ").append( invisible_).append(PlatformInfo.NEWLINE);
    sb.append("  autoValue:      ").append( autoValue_).append(PlatformInfo.NEWLINE);
    Iterator i = constraints_.iterator();
    while (i.hasNext()){
      sb.append(i.next()).append(PlatformInfo.NEWLINE);
    }
    Iterator vmKeys = valueMappings_.keySet().iterator();
    while (vmKeys.hasNext()) {
      String ex = (String) vmKeys.next();
      String rpc = (String) valueMappings_.get(ex);
      sb.append("value mapping - extern '").append(ex).append("' rpc '").append(rpc).append("'").append(PlatformInfo.NEWLINE);
    }
    // Build methods other than DIRECT and APPEND print no line.
    switch (valueBuildMethod_) {
    case DIRECT_BUILD_VALUE:
      sb.append("DIRECT").append(PlatformInfo.NEWLINE);
      break;
    case APPEND_BUILD_VALUE:
          sb.append("APPEND").append(PlatformInfo.NEWLINE);
      break;
    }
    sb.append("maxlen set? ").append( maxLengthSet_).append("-->").append(maxLength_).append(PlatformInfo.NEWLINE);
    sb.append("VALUE TO LIST:").append(PlatformInfo.NEWLINE);
    Iterator j = setValueToList_.iterator();
    while (j.hasNext())
      sb.append(j.next()).append(PlatformInfo.NEWLINE);
    return sb.toString();
  }
}
