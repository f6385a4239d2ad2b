/*
 * Holds the name, APAR name, retain release, builder, family, level and fileset of one PTF as
 * strings and prints them one per line. It is a plain value holder with a getter and setter per
 * field and no checks.
 */
package com.ibm.sdwb.bps.subsystem.service390;

public class PtfInfo {

  /**
   * Private member variables
  **/
	private String name_;
	private String aparName_;
	private String retainReleaseName_;
	private String builderName_;
	private String familyName_;
	private String levelName_;
  private String fileset_;


  /**
   * Empty Constructor - Set all variables
  **/
	public PtfInfo(){
		super();
		name_ = "";
		aparName_ = "";
		retainReleaseName_ = "";
		builderName_ = "";
    levelName_ = "";
    familyName_ = "";
    fileset_ = "";
	}


  /**
   *  Constructor
  **/
	public PtfInfo(String name, String aparName,
							String retainReleaseName, String builderName, 
							String levelName, String familyName, 
							String fileset){
		// Unlike the empty constructor, this one does not call this(), so a null argument stays
		// null and toString prints it as "null". It takes levelName before familyName, the reverse
		// of the order toString prints them in.
		name_ = name;
		aparName_ = aparName;
		retainReleaseName_ = retainReleaseName;
		builderName_ = builderName;
    levelName_ = levelName;
    familyName_ = familyName;
    fileset_  = fileset;
	}

  /**
   * toString Method used to print PtfInfo to a String
  **/
	public String toString(){
		// The buffer starts with the first label. Each field line ends with "\n" except the last,
		// Fileset, so the text has no trailing newline.
		StringBuffer s = new StringBuffer("Name:");

		s.append(name_);
		s.append("\n");
		s.append("Apar name:");
		s.append(aparName_);
		s.append("\n");
		s.append("RetainRelease name:");
		s.append(retainReleaseName_);
		s.append("\n");
		s.append("Builder's name:");
		s.append(builderName_);
		s.append("\n");
		s.append("Family Name:");
		s.append(familyName_);
		s.append("\n");
		s.append("Level Name:");
		s.append(levelName_);
		s.append("\n");
    s.append("Fileset:");
    s.append(fileset_);

		return s.toString();
	}

  /**
   * Setter & Getter methods for all the private variables
  **/
	public String getName(){
		return name_;
	}
	public void setName(String name){
		name_ = name;
	}
	public String getAparName(){
		return aparName_;
	}
	public void setAparName(String aparName){
		aparName_ = aparName;
	}
	public String getRetainReleaseName(){
		return retainReleaseName_;
	}
	public void setRetainReleaseName(String retainReleaseName){
		retainReleaseName_ = retainReleaseName;
	}
	public String getBuilderName(){
		return builderName_;
	}
	public void setBuilderName(String builderName){
		builderName_ = builderName;
	}
	public String getFamilyName(){
		return familyName_;
	}
	public void setFamilyName(String familyName){
		familyName_ = familyName;
	}
	public String getLevelName(){
		return levelName_;
	}
	public void setLevelName(String levelName){
		levelName_ = levelName;
	}
  public String getFileset(){
    return fileset_;
  }
  public void setFileset(String fileset){
    fileset_ = fileset;
  }


}
