/*
 * Holds one hold-data record: a hold type, the header text (function affected, description,
 * timing), free-form comments, and optional APAR hold fields such as module names, libraries and
 * the modTypes, locNames, fmids, aliasNames and SMPE statement arrays. The no-argument constructor
 * sets every string to "" and leaves every array null. The other constructors call it first and
 * then overwrite the fields they receive. The constructors and setters keep the caller's arrays as
 * given, while copy, the copy constructor and clone make fresh arrays. toString renders the record
 * as 64-column text, and the AsString and Str methods turn arrays into and out of comma-separated
 * text.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import java.io.Serializable;
import java.util.StringTokenizer;

public class HoldText implements Serializable {


  //Definition of private class variables
  private String holdType_;
  /**
   * toString calls length() on functionAffected_, description_ and timing_ and trim() on the last
   * two, so for a boxed hold type none of them may be null.
   */
  private String functionAffected_ ;
  private String description_ ;
  private String timing_ ;
  /**
   * toString reads comments_ through length() for every hold type, so it must not be null when
   * printing.
   */
  private String comments_ ;

  //Additional class variables used for APAR Hold Data
  private boolean temp_;
  /**
   * The no-argument constructor sets this to "" again; only the APAR Hold Data constructor, copy
   * and setAparName change it afterwards.
   */
  private String aparName_ = "";
  private String modName_ ;
  private String newName_ ;
  /**
   * These four arrays stay null unless a full constructor, an array setter, a Str setter or copy
   * sets them; the AsString getters print null as an empty string.
   */
  private String modTypes_[];
  private String locNames_[];
  private String oldDistLib_;
  private String newDistLib_;
  private String fmids_[];
  private String aliasNames_[];
  /**
   * Stays null until setSMPEStatements is called or a copy takes it from another HoldText.
   */
  private String SMPEStatements_[];

  //Additional class variables used for MVS APAR driven APAR Hold Data
  String oldSysLib_;  //also used for APAR Hold Data case
  /**
   * Package-private, like oldSysLib_, so classes in this package can read and write both without
   * the accessors.
   */
  String newSysLib_;  //also used for APAR Hold Data case

  /**
   * Empty constructor to initialize variables
  **/
  public HoldText(){
    super();
    // holdType_ starts as "" so the equals checks in toString never see null. It stays "" until
    // setHoldType is called or a copy takes it from another HoldText.
    holdType_ = "" ;
    functionAffected_ = "";
    description_ = "";
    timing_= "";
    comments_ = "";
    temp_ = false;
    aparName_ = "";
    modName_ = "";
    newName_ = "";
    modTypes_ = null;
    locNames_ = null;
    oldDistLib_ ="";
    newDistLib_ = "";
    fmids_ = null;
    aliasNames_ = null;
    oldSysLib_ = "";
    newSysLib_ = "";
  }


  /**
   * Basic Constructor
  **/
  public HoldText(String functionAffected, String description,
                        String timing, String comments){
		// this() runs first so every field not passed here holds "", false or null rather than
		// Java's default null for strings.
		this();
    functionAffected_ = functionAffected;
    description_ = description;
    timing_ = timing;
    comments_ = comments;
  }


  /**
   * Constructor for MVS APAR driven APAR Hold
  **/
  public HoldText(String functionAffected, String description,
                        String timing, String comments,
                        String modName, String newName,
                        String[] modTypes, String[] locations,
                        String oldDist, String newDist,
                        String[] fmids, String[] aliasNames,
                        String oldSys, String newSys){
		// The MVS APAR driven form leaves temp_ false and aparName_ "" from this(). The arrays are
		// kept by reference, so later changes the caller makes to them show through the getters.
		this();
    functionAffected_ = functionAffected;
    description_ = description;
    timing_ = timing;
    comments_ = comments;

    modName_ = modName;
    newName_ = newName;
    modTypes_ = modTypes;
    locNames_ = locations;
    oldDistLib_ = oldDist;
    newDistLib_ = newDist;
    fmids_ = fmids;
    aliasNames_ = aliasNames;
    oldSysLib_ = oldSys;
    newSysLib_ = newSys;
  }

  /**
   * Constructor for APAR Hold Data
  **/
  public HoldText(String functionAffected, String description,
                        String timing, String comments, 
												boolean temp, String aparName, String  modName,
												String newName, String modTypes[], String locations[],
												String oldDist, String newDist,
												String fmids[], String aliasNames[],
												String oldSys, String newSys){
		// Same assignments as the MVS APAR driven constructor, plus temp_ and aparName_.
		this();
    functionAffected_ = functionAffected;
    description_ = description;
    timing_ = timing;
    comments_ = comments;
		temp_ = temp;

    aparName_ = aparName;
    modName_ = modName;
    newName_ = newName;
    modTypes_ = modTypes;
    locNames_ = locations;
    oldDistLib_ = oldDist;
    newDistLib_ = newDist;
    fmids_ = fmids;
    aliasNames_ = aliasNames;
    oldSysLib_ = oldSys;
    newSysLib_ = newSys;
  }


  /**
   * Constructor using another HoldText object
   * @param orig  the HoldText to copy
  **/
	public HoldText(HoldText orig){
		// copy overwrites every field this() set, SMPEStatements_ included; a null orig throws
		// NullPointerException at its first getter.
		this();
    copy(orig);
	}


  /**
   * Clone the object
   * @return  HoldText object
  **/
  public synchronized Object clone(){
    // Goes through the copy constructor, so the new object gets its own modTypes, locNames,
    // fmids, aliasNames and SMPE statements arrays.
    return (new HoldText(this));
  }


  /**
   * Copy the HoldText object
   * @param orig  the HoldText to copy from
  **/
  public synchronized void copy(HoldText orig){

    // Strings are taken by reference because String is immutable; only the arrays need the new
    // copies made below. The lock is held on this object, not on orig.
    holdType_ = orig.getHoldType();
    functionAffected_ = orig.getFunctionAffected();
    description_ = orig.getDescription();
    timing_ = orig.getTiming();
    comments_ = orig.getComments();
		temp_ = orig.isTemp();
		aparName_ =	orig.getAparName();
    modName_ = orig.getModName();
    newName_ = orig.getNewName();
    // All the arrays are copied into new arrays.
    modTypes_ = copyOf(orig.getModTypes());
    locNames_ = copyOf(orig.getLocNames());
    fmids_ = copyOf(orig.getFmids());
    oldDistLib_ = orig.getOldDistLib();
    newDistLib_ = orig.getNewDistLib();
    aliasNames_ = copyOf(orig.getAliasNames());
    oldSysLib_ = orig.getOldSysLib();
    newSysLib_ = orig.getNewSysLib();
    // Copying SMPEStatements_ lets the copy constructor and clone carry SMPE statements, which no
    // other constructor can set.
    SMPEStatements_ = copyOf(orig.getSMPEStatements());
	}

  /**
   * A new array holding the entries of a, or null when a is null.
  **/
  private static String[] copyOf(String a[]){
    if( a == null )
      return null;
    // Shallow copy: the new array holds the same String references, and a zero-length array gives
    // a new zero-length array.
    String c[] = new String[a.length];
    System.arraycopy((Object)a, 0, (Object)c,0,a.length);
    return c;
  }



  /**
   * Converts the HoldText object to a String.
   * Hold types E, L and M, and hold types K and P without function
   * affected, description and timing, print only the comments.
   * Other hold data print a boxed header with the function affected,
   * description and timing, followed by the comments split into
   * lines of 64 characters.
  **/
  public String toString(){
    StringBuffer s = new StringBuffer();
    int numLines;
    int counter;
    String line;

    // The negated test picks the layout. E, L, M, or K and P with all three header fields empty,
    // skip the box. For example, hold type "K" with timing "IPL" and the other two fields empty
    // still gets the box.
    if (!( (holdType_.equals("E")) ||
           (holdType_.equals("L")) ||
           (holdType_.equals("M")) ||
           ((holdType_.equals("K")) && 
            (functionAffected_.length() == 0) && 
            (description_.length() == 0) && (timing_.length() == 0)) ||
           ((holdType_.equals("P")) && 
            (functionAffected_.length() == 0) && 
            (description_.length() == 0) && (timing_.length() == 0))
         ) ){
      s.append("****************************************************************");
      s.append("\n");
      s.append("* Function Affected : ");
      if(functionAffected_.length() != 0){
        // Function affected is wrapped into 41-character slices by ceiling division. For example,
        // 90 characters give (90+40)/41 = 3 lines, covering characters 0-40, 41-81 and 82-89.
        numLines = (functionAffected_.length() + 40)/41;
        counter = 0;
        for(int i = 0; i < numLines; i++){
          line = functionAffected_.substring(counter,Math.min(counter + 41, functionAffected_.length()));
          if(i != 0){
            // Continuation rows start with 22 characters, the width of "* Function Affected : ",
            // so each slice lines up under the first.
            s.append("*                     ");
          }
          s.append(line.trim());
          // Padding each trimmed slice to 41, plus the 22-character prefix and the closing "*",
          // makes every row 64 characters, the width of the border.
          int spaceCount = 41 - (line.trim()).length();
          for(int j = 0; j < spaceCount; j++){
            s.append(" ");
          }
          s.append("*");
          s.append("\n");
          counter+=41;
        }
      }
      else {
        // With no function affected, 41 spaces and "*" fill the row to the same 64 columns.
        s.append("                                         *");
        s.append("\n");
      }
      s.append("****************************************************************");
      s.append("\n");
      s.append("* Description : ");
    
      s.append(description_);
      //Pad the line up to the closing border
      int spaceCount = 47 - (description_.trim()).length();
      for(int j = 0; j < spaceCount; j++){
        s.append(" ");
      }
      s.append("*");
      s.append("\n");
      s.append("****************************************************************");
      s.append("\n");
      s.append("* Timing : ");
      s.append(timing_);
      // "* Timing : " is 11 characters, so 52 reaches the same 64 columns.
      spaceCount = 52 - (timing_.trim()).length();
      for(int j = 0; j < spaceCount; j++){
        s.append(" ");
      }
      s.append("*");
      s.append("\n");
      s.append("****************************************************************");
      s.append("\n");
    }
    
    if(comments_.length() != 0){
      // Comments are cut into 64-character lines by ceiling division. For example, 130 characters
      // give (130+63)/64 = 3 lines of 64, 64 and 2 characters.
      numLines = (comments_.length() + 63)/64;
      counter = 0;
      for(int i = 0; i < numLines; i++){
        line = comments_.substring(counter,Math.min(counter + 64, comments_.length()));
        s.append(line);
        // A newline goes only between comment lines, so the result never ends with one after the
        // comments; a boxed record with no comments ends with the border's newline.
        if(numLines - i > 1) {
          s.append("\n");
        }
        counter+=64;
      }
    }
    return (s.toString());
  }


  /**
   * Getter Methods
  **/

  public String getHoldType(){
    return holdType_;
  }
  public String getFunctionAffected(){
    return functionAffected_;
  }
  public String getDescription(){
    return description_;
  }
  public String getTiming(){
    return timing_;
  }
  public String getComments(){
    return comments_;
  }
  public boolean isTemp(){
    return temp_;
  }
  public String getAparName(){
    return aparName_;
  }
  public String getModName(){
    return modName_;
  }
  public String getNewName(){
    return newName_;
  }
  public String[] getModTypes(){
    return modTypes_;
  }
	/**
	 * Joins the entries with ", ", so {"A","B"} gives "A, B". A null array gives "" and a null
	 * element prints as "null".
	 */
	public String getModTypesAsString(){
		StringBuffer modTypesStr = new StringBuffer("");

		if( modTypes_ != null ){
			for(int i=0;i<modTypes_.length;i++){
				if(i!=0) modTypesStr.append(", ");
				modTypesStr.append(modTypes_[i]);
			}
		}
		return(modTypesStr.toString());
	}
  public String[] getLocNames(){
    return locNames_;
  }
	/**
	 * Same joining as getModTypesAsString, applied to locNames_.
	 */
	public String getLocNamesAsString(){
		StringBuffer locNamesStr = new StringBuffer("");

		if( locNames_ != null ){
			for(int i=0;i<locNames_.length;i++){
				if(i!=0) locNamesStr.append(", ");
				locNamesStr.append(locNames_[i]);
			}
		}
		return(locNamesStr.toString());
	}
  public String getOldDistLib(){
    return oldDistLib_;
  }
  public String getNewDistLib(){
    return newDistLib_;
  }
  public String getOldSysLib(){
    return oldSysLib_;
  }
  public String getNewSysLib(){
    return newSysLib_;
  }
  public String[] getFmids(){
    return fmids_;
  }
	/**
	 * Same joining as getModTypesAsString, applied to fmids_.
	 */
	public String getFmidsAsString(){
		StringBuffer fmidsStr = new StringBuffer("");

		if( fmids_ != null ){
			for(int i=0;i<fmids_.length;i++){
				if(i!=0) fmidsStr.append(", ");
				fmidsStr.append(fmids_[i]);
			}
		}
		return(fmidsStr.toString());
	}
  public String[] getAliasNames(){
    return aliasNames_;
  }
	/**
	 * Same joining as getModTypesAsString, applied to aliasNames_.
	 */
	public String getAliasNamesAsString(){
		StringBuffer aliasNamesStr = new StringBuffer("");

		if( aliasNames_ != null ){
			for(int i=0;i<aliasNames_.length;i++){
				if(i!=0) aliasNamesStr.append(", ");
				aliasNamesStr.append(aliasNames_[i]);
			}
		}
		return(aliasNamesStr.toString());
	}
  /**
   * Returns the stored array itself, as every array getter here does, so changes to it reach this
   * object.
   */
  public String[]  getSMPEStatements() {
    return SMPEStatements_;
  }


  /**
   * Setter Methods
  **/

  public void setHoldType(String holdType){
    // A null hold type makes toString throw NullPointerException at its first equals call.
    holdType_ = holdType;
  }
  public void setFunctionAffected(String functionAffected){
    functionAffected_ = functionAffected;
  }
  public void setDescription(String description){
    description_ = description;
  }
  public void setTiming(String timing){
    timing_ = timing;
  }
  public void setComments(String comments){
    comments_ = comments;
  }
	public void setTemp(boolean temp){
		temp_ = temp;
	}
	public void setAparName(String aparName){
		aparName_ = aparName;
	}
  public void setModName(String modName){
    modName_ = modName;
  }
  public void setNewName(String newName){
    newName_ = newName;
  }
  public void setModTypes(String[] modTypes){
    modTypes_ = modTypes;
  }
	/**
	 * Splits on commas with StringTokenizer, which drops empty tokens between adjacent commas and
	 * keeps spaces, so text from getModTypesAsString such as "A, B" comes back as {"A", " B"}. An
	 * empty string, or one of only commas, has zero tokens and leaves the current array unchanged.
	 */
	public void setModTypesStr(String modTypeStr){
		int counter = 0;
		StringTokenizer st = new StringTokenizer(modTypeStr,",");
		int tokenCount = st.countTokens();

		if(tokenCount != 0){
			modTypes_ = new String[tokenCount];
			while (st.hasMoreTokens()){
				String modType = st.nextToken();
				modTypes_[counter] = modType;
		  	counter++;
			}
		}
	}
  public void setLocNames(String[] locations){
    locNames_ = locations;
  }
	/**
	 * Splits like setModTypesStr; zero tokens leave locNames_ as it was.
	 */
	public void setLocNamesStr(String locStr){
		int counter = 0;
		StringTokenizer st = new StringTokenizer(locStr,",");
		int tokenCount = st.countTokens();

		if(tokenCount != 0){
			locNames_ = new String[tokenCount];
			while (st.hasMoreTokens()){
				String location = st.nextToken();
				locNames_[counter] = location;
		  	counter++;
			}
		}
	}
  public void setOldDistLib(String oldDist){
    oldDistLib_ = oldDist;
  }
  public void setNewDistLib(String newDist){
    newDistLib_ = newDist;
  }
  public void setOldSysLib(String oldSys){
    oldSysLib_ = oldSys;
  }
  public void setNewSysLib(String newSys){
    newSysLib_ = newSys;
  }
  public void setFmids(String[] fmids){
    fmids_ = fmids;
  }
	/**
	 * Splits like setModTypesStr; zero tokens leave fmids_ as it was.
	 */
	public void setFmidsStr(String fmidStr){
		int counter = 0;
		StringTokenizer st = new StringTokenizer(fmidStr,",");
		int tokenCount = st.countTokens();

		if(tokenCount != 0){
			fmids_ = new String[tokenCount];
			while (st.hasMoreTokens()){
				String fmid = st.nextToken();
				fmids_[counter] = fmid;
		  	counter++;
			}
		}
	}
  public void setAliasNames(String[] aliasNames){
    aliasNames_ = aliasNames;
  }
	/**
	 * Splits like setModTypesStr; zero tokens leave aliasNames_ as it was.
	 */
	public void setAliasNamesStr(String aliasStr){
		int counter = 0;
		StringTokenizer st = new StringTokenizer(aliasStr,",");
		int tokenCount = st.countTokens();

		if(tokenCount != 0){
			aliasNames_ = new String[tokenCount];
			while (st.hasMoreTokens()){
				String alias = st.nextToken();
				aliasNames_[counter] = alias;
		  	counter++;
			}
		}
	}
	/**
	 * Stored by reference. This setter and copy are the only ways SMPEStatements_ becomes
	 * non-null.
	 */
	public void setSMPEStatements(String[] SMPEStatements){
		SMPEStatements_ =	SMPEStatements;
	}
}
