/*
 * Holds one part's name, class, family and cmvcRelName, its hold types, a PartState action, delete
 * and temp flags, and a list of AparHoldData. The no-argument constructor, which the four-argument
 * constructor calls first, creates both JGL Arrays empty, and their getters return the live
 * objects. getCompleteAparHoldDataArray copies the part's identity onto each AparHoldData. When
 * hold types exist but no hold data is held, it loads the data through ServiceAdminManager and
 * shows an error dialog if that fails. toString prints the fields for display.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.client.serviceGui.ServiceAdminManager;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.io.Serializable;

public class PartData implements Serializable {

  //private member variables
  private String name_;
  private String className_;
  private String familyName_;
  private String cmvcRelName_;
  private Array holdTypes_;
  private PartState action_;
  /**
   * Only setMarkDeleted changes this; the constructors leave it false.
   */
  private boolean markedDeleted_ = false;
  private boolean temp_;
  private Array holdDataArray_;

  /**
   * Empty constructor
   */
  public PartData(){
    super();
    name_ = "";
    className_ = "";
    familyName_ = "";
    cmvcRelName_ = "";
    holdTypes_ = new Array();
    temp_ = false;
    holdDataArray_ = new Array();
    // action_ starts as a new PartState holding UNINITIALIZED, so getAction returns null only
    // after setAction(null).
    action_ = new PartState();
  }

  /**
   * Constructor used to initialize the object
   **/
  public PartData(String name, String className, String familyName,
                  String cmvcRelName){
		this();
    name_ = name;
    className_ = className;
    familyName_ = familyName;
    cmvcRelName_ = cmvcRelName;
  }

  /**
   * Used to convert PartData object to String, listing the part fields,
   * the hold types, the action and the APAR hold data
   **/
  public String toString(){
    StringBuffer s = new StringBuffer();

    s.append("Name: ");
    s.append(name_);
    s.append("\n");
    s.append("Class Name: ");
    s.append(className_);
    s.append("\n");
    s.append("Family Name: ");
    s.append(familyName_);
    s.append("\n");
    s.append("Cmvc Release Name: ");
    s.append(cmvcRelName_);
    s.append("\n");
    s.append("Mark Deleted: ");
    s.append(markedDeleted_);
    s.append("\n");
    // Hold types print on one unlabeled line, each followed by a space; every element must be a
    // String or the cast throws ClassCastException.
    ArrayIterator iter = holdTypes_.begin();
		for(; iter.hasMoreElements(); ){
      s.append((String)iter.nextElement());
      s.append(" ");
    }
    s.append("\n");
    s.append("Temp: ");
    s.append(temp_);
    s.append("\n");
    s.append("Action: ");
    s.append(action_.getString());
    s.append("\n");
    iter = holdDataArray_.begin();
		// Each entry prints through its own toString, followed by a space; every element must be
		// an AparHoldData.
		for(; iter.hasMoreElements(); ){
      s.append(((AparHoldData)iter.nextElement()).toString());
      s.append(" ");
    }

    return s.toString();
  }


  /**
   * Getter methods
   */
  public String getName(){
    return name_;
  }
  public String getClassName(){
    return className_;
  }
  public Array getHoldTypes(){
    return holdTypes_;
  }
  public String getHoldTypesString(){
    // Returns the Array's toString text without its first six characters and its last one; text
    // shorter than seven characters makes substring throw.
    String str = holdTypes_.toString();
    return str.substring(6,str.length()-1);
  }
  public boolean isMarkDeleted(){
    return markedDeleted_;
  }
  public String getFamilyName(){
    return familyName_;
  }
  public String getCmvcRelName(){
    return cmvcRelName_;
  }
  public PartState getAction(){
    return action_;
  }
  public boolean isTemp(){
    return temp_;
  }


	/**
	 * Setter methods
	 */
	public void setName(String name){
		name_ = name;
	}
	public void setClassName(String className){
		className_ = className;
	}
	public void addHoldType(String holdType){
		// Appends to the live list; duplicates are kept.
		holdTypes_.add(holdType);
	}
	public void setHoldType(Array holdTypes){
		// Replaces the list with the caller's Array, which is then shared.
		holdTypes_ = holdTypes;
	}
	public void setMarkDeleted(boolean markedDeleted){
		markedDeleted_ = markedDeleted;
	}
	public void setFamilyName(String familyName){
		familyName_ = familyName;
	}
	public void setCmvcRelName(String cmvcRelName){
		cmvcRelName_ = cmvcRelName;
	}
  public void setAparHoldDataArray(Array updatedAparHoldDataArray){
    holdDataArray_ = updatedAparHoldDataArray;
  }
	public void setAction(PartState action){
		action_ = action;
	}
	public void setTemp(boolean temp){
		temp_ = temp;
	}

  /**
   * Add an AparHoldData object to the array for the part
   **/
  public void addAparHoldData(AparHoldData data){
    holdDataArray_.add(data);
  }
  /**
   * Get an array of AparHoldData objects associated with this entry
   **/
  public Array getAparHoldDataArray(){
    return holdDataArray_;
  }
  /**
   * Get an array of AparHoldData objects associated with this entry
   * and fill in all the part fields of each object
   */
  public Array getCompleteAparHoldDataArray(){
    // This first pass stamps the part's identity and the "Part" category onto entries already
    // held, and it runs even when a load follows.
    ArrayIterator iter = holdDataArray_.begin();
    while (iter.hasMoreElements()) {
      AparHoldData ahd = (AparHoldData) iter.nextElement();
      ahd.setPartName(name_);
      ahd.setClassName(className_);
      ahd.setFamilyName(familyName_);
      ahd.setCmvcRelName(cmvcRelName_);
      ahd.setHoldCategory("Part");
    }

    try{
      //hold types exist but no hold data is loaded yet, so fetch it for the part
      if ((holdTypes_.size() != 0) && (holdDataArray_.size() == 0)) {
				// The fetched Array replaces the field, so later calls return it without fetching
				// again, unless it came back empty while hold types remain.
				holdDataArray_ = ServiceAdminManager.getAllHoldDataForPart(familyName_,
					                                                         cmvcRelName_, 
                                                                   name_, 
                                                                   className_);
        ArrayIterator holdIter = holdDataArray_.begin();
        while (holdIter.hasMoreElements()) {
          AparHoldData ahd = (AparHoldData) holdIter.nextElement();
          ahd.setPartName(name_);
          ahd.setClassName(className_);
          ahd.setFamilyName(familyName_);
          ahd.setCmvcRelName(cmvcRelName_);
          ahd.setHoldCategory("Part");
        }
      }
    }
    catch(Exception e){
			// If the fetch throws, the field is unchanged and the empty array is returned after
			// the dialog. A failure inside the stamping loop returns the fetched array partly
			// stamped.
			MessageBox.showErrorMessage(new Frame(),"Error",e);
      return (holdDataArray_);
    }

    return(holdDataArray_);
  }


}
