/*
 * Carries four strings describing a PTF: its name, the Apar it belongs to, the builder's name and
 * the family name, with getters, setters and a labelled toString report. Under the no-argument
 * constructor each field starts as an empty string; otherwise each takes its argument value
 * unchanged.
 */
package com.ibm.sdwb.bps.subsystem.service400;

import java.io.Serializable;

public class PtfInfo implements Serializable{
   
     public PtfInfo(){
          name_ = "";
          aparName_ = "";
          builderName_ = "";
          familyName_ = "";
     }
    public PtfInfo(String name, String aparName,
                 String builderName, String familyName){
        name_ = name;
        aparName_ = aparName;
        builderName_ = builderName;
        familyName_ = familyName;

    }

    /**
      * Convert to a human readable string
     */
    public String toString(){
        // Emits Name, Apar name, Builder's name and Family Name as label:value lines in that
        // order. The last line has no trailing newline, and a null field prints as null.
        StringBuffer s = new StringBuffer("Name:");
        s.append(name_);
        s.append("\n");
        s.append("Apar name:");
        s.append(aparName_);
        s.append("\n");
        s.append("Builder's name:");
        s.append(builderName_);
        s.append("\n");
        s.append("Family Name:");
        s.append(familyName_);
        return s.toString();
    }

    public String getName() {
       return name_;
    }
    public void setName(String name) {
       name_ = name;
    }
    public String getAparName() {
      return aparName_;
    }
    public void setAparName(String aparName) {
      aparName_ = aparName;
    }
    public String getBuilderName() {
      return builderName_;
    }
    public void setBuilderName(String builderName) {
      builderName_ = builderName;
    }
    public String getFamilyName() {
      return familyName_;
    }
    public void setFamilyName(String familyName) {
      familyName_ = familyName;
    }

    private String name_;
    private String aparName_;
    private String builderName_;
    private String familyName_;

}
